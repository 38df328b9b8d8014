/*
 * Bundles eight String values for a WeChat payment, each copied unchanged by the constructor, with
 * accessors generated by @Data.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class WechatPayment extends DataModel {
    private static final long serialVersionUID = -2134226866622175342L;

    public WechatPayment() {
    }

    /**
     * Timestamp and sign stay Strings, so nothing here converts or checks them.
     */
    public WechatPayment(String appId, String merchantId, String prepayId, String packageStr,
                         String nonceStr, String timestamp, String tradeType, String sign) {
        this.appId = appId;
        this.merchantId = merchantId;
        this.prepayId = prepayId;
        this.packageStr = packageStr;
        this.nonceStr = nonceStr;
        this.timestamp = timestamp;
        this.tradeType = tradeType;
        this.sign = sign;
    }

    String appId;
    String merchantId;
    String prepayId;
    String packageStr;
    String nonceStr;
    String timestamp;
    String tradeType;
    String sign;

    @Override
    public boolean isValid() {
        return true;
    }
}
