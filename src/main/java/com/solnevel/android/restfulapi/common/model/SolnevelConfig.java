/*
 * Configuration data model holding user, search and wallet settings, a region string and entry
 * lists, with Lombok generating getters, equality, toString and both constructors; isValid accepts
 * any instance.
 */
package com.solnevel.android.restfulapi.common.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@SuppressWarnings({"WeakerAccess", "unused"})
@Getter
@EqualsAndHashCode
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class SolnevelConfig extends DataModel {

    private static final long serialVersionUID = 703795273265740723L;

    private UserConfig user;
    private Search search;
    private WalletConfig wallet;
    private String region;
    private Entries entries;

    @Getter
    @EqualsAndHashCode
    @ToString
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Entries extends DataModel {

        private static final long serialVersionUID = 2547363357136384422L;

        private List<Object> entriesFeatured;
        private List<Object> entriesAll;

        /**
         * These hand-written getters take the place of the Lombok-generated ones and return the
         * result of unmodifiableList instead of the raw field.
         */
        public List<Object> getEntriesAll() {
            return unmodifiableList(entriesAll);
        }

        public List<Object> getEntriesFeatured() {
            return unmodifiableList(entriesFeatured);
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
