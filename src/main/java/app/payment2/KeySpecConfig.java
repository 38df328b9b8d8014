/*
 * Holds the settings for generating and storing a symmetric key: alias, block mode, padding, size,
 * algorithm and entry password. The Builder fills one instance in place, and build returns that
 * same instance, so setters called after build change the returned config. The fields are
 * package-private so KeyStoreManager can read them.
 */
package app.payment2;

public final class KeySpecConfig {

    String alias;
    String blockModes;
    String encryptionPaddings;
    int keySize;
    String algorithm;
    char[] password;

    public static final class Builder {

        private KeySpecConfig config = new KeySpecConfig();

        public KeySpecConfig build() {
            return config;
        }

        public Builder alias(String value) {
            config.alias = value;
            return this;
        }

        public Builder blockModes(String value) {
            config.blockModes = value;
            return this;
        }

        public Builder encryptionPaddings(String value) {
            config.encryptionPaddings = value;
            return this;
        }

        public Builder keySize(int value) {
            config.keySize = value;
            return this;
        }

        public Builder algorithm(String value) {
            config.algorithm = value;
            return this;
        }

        public Builder password(char[] value) {
            config.password = value;
            return this;
        }
    }
}
