/*
 * Models one order as the API returns it. Lombok @Data supplies accessors for the flat fields, and
 * the nested OrderProperty and PayProperties carry data for each kind of business. The
 * hand-written getters walk those nested objects with null checks, so callers get null, false or
 * zero instead of an exception when a level is missing. fetchDataTimeMillis is left out of JSON
 * and is set only through the constructor or its setter.
 */
package com.solnevel.android.restfulapi.usercenter.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.mart.model.MartData;
import com.solnevel.android.restfulapi.mart.model.ShopProduct;

import java.util.List;

import lombok.Data;

@Data
public class Order extends DataModel {
    private static final long serialVersionUID = -4776467490737764382L;

    private String orderNo;
    private String title;
    private int businessLine;
    private String relatedOrderNo;
    private Photo coverPicture;
    private int businessStatus;
    private int status;
    private long payRemainingTime;
    private int quantity;
    private double unitPrice;
    private double totalPrice;
    private long createTime;
    private long payTime;
    private int paymentModuleId;
    private OrderProperty properties;
    private PayProperties payProperties;
    /**
     * The full constructor has no resumePayment parameter, so it stays false unless set through
     * its Lombok setter.
     */
    private boolean resumePayment;
    @JsonIgnore private long fetchDataTimeMillis;

    public Order() {

    }

    /**
     * Returns properties.remittanceData.statusDesc, or null when properties or remittanceData is
     * absent.
     */
    public String getRemittanceStatusDesc() {
        if (null != properties) {
            RemittanceData remittanceData = properties.getRemittanceData();
            if (null != remittanceData) {
                return remittanceData.getStatusDesc();
            }
        }
        return null;
    }

    /**
     * Delegates to payProperties. An order without payProperties counts as not pay-now.
     */
    public boolean isPayNow() {
        if (payProperties != null) {
            return payProperties.isPayNow();
        } else {
            return false;
        }
    }

    @Nullable
    public List<ShopProduct> getShopProducts() {
        if (null != properties) {
            MartData martData = properties.getMartData();
            if (null != martData) {
                return martData.getProducts();
            }
        }
        return null;
    }

    /**
     * Sums ShopProduct quantities from getShopProducts only, not from the ticket products. For
     * quantities 2 and 3 it returns 5, and for a null or empty list it returns 0. The order's own
     * quantity field is not used.
     */
    public int getTotalQuantity() {
        int totalQty = 0;
        List<ShopProduct> shopProducts = getShopProducts();
        if (null != shopProducts && shopProducts.size() > 0) {
            for (ShopProduct shopProduct : shopProducts) {
                totalQty += shopProduct.getQuantity();
            }
        }
        return totalQty;
    }

    /**
     * Unlike getShopProducts, this returns martData's ticket products. It returns null when
     * properties or martData is absent.
     */
    @Nullable
    public List<ShopProduct> getMartShopProducts() {
        if (null != properties) {
            MartData martData = properties.getMartData();
            if (null != martData) {
                return martData.getTicketProducts();
            }
        }
        return null;
    }

    public Order(String orderNo, String title, int businessLine, String relatedOrderNo, Photo coverPicture, int businessStatus, int status, long payRemainingTime, int quantity, double unitPrice, double totalPrice, long createTime, long payTime, int paymentModuleId, OrderProperty properties, PayProperties payProperties, long fetchDataTimeMillis) {
        this.orderNo = orderNo;
        this.title = title;
        this.businessLine = businessLine;
        this.relatedOrderNo = relatedOrderNo;
        this.coverPicture = coverPicture;
        this.businessStatus = businessStatus;
        this.status = status;
        this.payRemainingTime = payRemainingTime;
        this.quantity = quantity;
        this.unitPrice = unitPrice;
        this.totalPrice = totalPrice;
        this.createTime = createTime;
        this.payTime = payTime;
        this.paymentModuleId = paymentModuleId;
        this.properties = properties;
        this.payProperties = payProperties;
        this.fetchDataTimeMillis = fetchDataTimeMillis;
    }

    @JsonIgnore
    public void setFetchDataTimeMillis(long fetchDataTimeMillis) {
        this.fetchDataTimeMillis = fetchDataTimeMillis;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
