/*
 * Holds one shop's share of a mart order as a Lombok data class: its products, refund amount and
 * refund state, delivery info, shipments and ticket products. The generated equals and hashCode
 * compare only the fields declared here and ignore those of DataModel.
 */
package com.solnevel.android.restfulapi.mart.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * One shop's part of a mart order: its products and the amount refunded for it.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class MartShop extends DataModel {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private List<ShopProduct> products;
    private double refundAmount;
    private int channelId;
    private String qcodeUrl;
    private boolean refundable;
    private String refundTips;
    private boolean receivable;
    private DeliveryInfo deliveryInfo;
    private List<ShippingData> shippingList;
    private List<TicketItem> ticketProducts;
}
