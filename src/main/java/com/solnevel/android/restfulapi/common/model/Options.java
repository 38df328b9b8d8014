/*
 * Holds a read-only bundle of option lists, mostly NameValue pairs plus country entries, and a
 * nested DocumentStyle of nine strings. No setter is declared, so the content is fixed when the
 * object is built. Each list getter passes its field through the unmodifiableList helper inherited
 * from DataModel, while getDocumentStyle hands back the stored object itself. isValid reports true
 * for both classes, so no field is ever checked.
 */
package com.solnevel.android.restfulapi.common.model;

import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
@ToString
public class Options extends DataModel {

    private static final long serialVersionUID = 5494334627870073347L;

    private List<NameValue> idTypes;
    private List<CountryDict> countries;
    private List<NameValue> fundsSources;
    private List<NameValue> transferReasons;
    private List<NameValue> wechatTransferReasons;
    private List<NameValue> supportBanks;
    private List<NameValue> relationships;
    /**
     * Returned as is by getDocumentStyle, unlike the lists, so every caller gets this same
     * instance.
     */
    private DocumentStyle documentStyle;
    private List<SupportCountry> supportCountries;
    private List<SupportCountry> wechatSupportCountries;

    @Override
    public boolean isValid() {
        return true;
    }

    public List<CountryDict> getCountries() {
        // Goes through the inherited unmodifiableList helper, as do the other list getters below.
        return unmodifiableList(countries);
    }

    public DocumentStyle getDocumentStyle() {
        return documentStyle;
    }

    public List<NameValue> getFundsSources() {
        return unmodifiableList(fundsSources);
    }

    public List<NameValue> getIdTypes() {
        return unmodifiableList(idTypes);
    }

    public List<NameValue> getRelationships() {
        return unmodifiableList(relationships);
    }

    public List<NameValue> getSupportBanks() {
        return unmodifiableList(supportBanks);
    }

    public List<SupportCountry> getSupportCountries() {
        return unmodifiableList(supportCountries);
    }

    public List<NameValue> getTransferReasons() {
        return unmodifiableList(transferReasons);
    }

    public List<SupportCountry> getWechatSupportCountries() {
        return unmodifiableList(wechatSupportCountries);
    }

    public List<NameValue> getWechatTransferReasons() {
        return unmodifiableList(wechatTransferReasons);
    }

    /**
     * Holds nine string slots in front and back pairs, except passportFront, which has no back.
     * With no setters, the all-args constructor is the shown way to fill them, taking nricFront
     * first and epBack last.
     */
    @NoArgsConstructor
    @AllArgsConstructor
    @EqualsAndHashCode(callSuper = false)
    @ToString
    public static class DocumentStyle extends DataModel {

        private static final long serialVersionUID = -6809775413735736498L;

        private String nricFront;
        private String nricBack;
        private String prFront;
        private String prBack;
        private String passportFront;
        private String wpFront;
        private String wpBack;
        private String epFront;
        private String epBack;

        @Override
        public boolean isValid() {
            // Always true, so a DocumentStyle with every field null still passes.
            return true;
        }

        public String getEpBack() {
            return epBack;
        }

        public String getEpFront() {
            return epFront;
        }

        public String getNricBack() {
            return nricBack;
        }

        public String getNricFront() {
            return nricFront;
        }

        public String getPassportFront() {
            return passportFront;
        }

        public String getPrBack() {
            return prBack;
        }

        public String getPrFront() {
            return prFront;
        }

        public String getWpBack() {
            return wpBack;
        }

        public String getWpFront() {
            return wpFront;
        }

    }

}
