/*
 * Carries 4D dictionary lookup results: a boolean isMore and a list of entries. Each entry has an
 * icon, a number, an image, and Chinese and English descriptions. Lombok supplies getters,
 * toString, and field-based equals and hashCode that ignore the DataModel superclass.
 */
package com.solnevel.android.restfulapi.lottery.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class FourDDictionaryResults extends DataModel {
    private static final long serialVersionUID = 3383846465153571429L;
    private boolean isMore;
    private List<DictionaryResult> results;

    /**
     * One dictionary entry. Every field is a string that may be null, and isValid accepts any
     * combination of values, even all null.
     */
    @Getter
    @ToString
    @EqualsAndHashCode(callSuper = false)
    public static class DictionaryResult extends DataModel {
        private static final long serialVersionUID = -763904081360946686L;
        private String icon;
        private String number;
        private String image;
        private String descZh;
        private String descEn;

        public DictionaryResult() {
        }

        public DictionaryResult(String icon, String number, String image, String descZh, String descEn) {
            this.icon = icon;
            this.number = number;
            this.image = image;
            this.descZh = descZh;
            this.descEn = descEn;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }

    /**
     * Stores the list reference as given, without copying it; a null list stays null.
     */
    public FourDDictionaryResults(boolean isMore, List<DictionaryResult> results) {
        this.isMore = isMore;
        this.results = results;
    }

    public FourDDictionaryResults() {
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
