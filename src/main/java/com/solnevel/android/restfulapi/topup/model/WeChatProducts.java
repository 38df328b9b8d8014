/*
 * Holds the WeChat top-up listing: whether the account is bound, the products, a notice and the
 * confirmation text kept in the nested ConfirmV2. Neither class has setters, so values come only
 * from the constructors, and each reports itself valid without checking any field.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class WeChatProducts extends DataModel {
    private static final long serialVersionUID = -5709953006757546548L;

    private boolean bound;
    private List<TopUpProduct> products;
    private String notice;
    private ConfirmV2 confirmV2;

    public WeChatProducts(boolean bound, List<TopUpProduct> products, String notice, ConfirmV2 confirmV2) {
        this.bound = bound;
        this.products = products;
        this.notice = notice;
        this.confirmV2 = confirmV2;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Getter
    @ToString
    @EqualsAndHashCode(callSuper = false)
    @NoArgsConstructor
    public static class ConfirmV2 extends DataModel {
        private static final long serialVersionUID = -948485968433540034L;

        private String title;
        private List<String> checkTerms;
        private String confirmText;
        private String cancelText;

        public ConfirmV2(String title, List<String> checkTerms, String confirmText, String cancelText) {
            this.title = title;
            this.checkTerms = checkTerms;
            this.confirmText = confirmText;
            this.cancelText = cancelText;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
