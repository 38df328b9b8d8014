/*
 * Describes the WeChat top-up offer: a bound flag, the product list, a notice, and the
 * confirmation content held in the nested ConfirmV2. Lombok generates the accessors and
 * constructors for both classes.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class WeChatProducts extends DataModel {
    private static final long serialVersionUID = -5709953006757546548L;

    private boolean bound;

    private List<TopUpProduct> products;

    private String notice;

    private ConfirmV2 confirmV2;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * The confirm content has a title, a list of terms to check, and the labels for the confirm
     * and cancel actions.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ConfirmV2 extends DataModel {
        private static final long serialVersionUID = -948485968433540034L;

        private String title;
        private List<String> checkTerms;
        private String confirmText;
        private String cancelText;

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
