/*
 * Holds a purchasable top-up product with its current and original price, discount, label, cover
 * photo, share data and payment gateways. Lombok generates getters for every field except
 * paymentGateways, which has its own accessor; equality and toString cover these fields but not
 * DataModel state.
 */
package com.solnevel.android.restfulapi.topup.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.social.model.ShareContent;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class TopUpProduct extends DataModel {

    private static final long serialVersionUID = -7757491118496951942L;

    /**
     * Fields have package access, so code in this package can read them directly as well as
     * through the getters.
     */
    int                         id;
    String                      name;
    double                      price;
    double                      origPrice;
    String                      content;
    DiscountContent             discountContent;
    int                         topupType;
    List<Object>                paymentGateways;
    ShareContent                shareData;
    Photo                       coverPhoto;
    TopUpProductLabel           label;

    public TopUpProduct() {}

    public TopUpProduct(int id,
                        String name,
                        double price,
                        double origPrice,
                        String content,
                        DiscountContent discountContent,
                        int topupType,
                        List<Object> paymentGateways,
                        ShareContent shareData,
                        Photo coverPhoto,
                        TopUpProductLabel label) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.origPrice = origPrice;
        this.content = content;
        this.discountContent = discountContent;
        this.topupType = topupType;
        this.paymentGateways = paymentGateways;
        this.shareData = shareData;
        this.coverPhoto = coverPhoto;
        this.label = label;
    }


    /**
     * Hand-written, so Lombok skips this getter; callers receive the list through unmodifiableList
     * rather than the field itself, while the constructor stores whatever list it is given.
     */
    public List<Object> getPaymentGateways() {
        return unmodifiableList(paymentGateways);
    }


    @Override
    public boolean isValid() {
        return true;
    }
}
