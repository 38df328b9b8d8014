/*
 * Holds everything chosen for an aircon service order in one serializable model, with Lombok @Data
 * generating accessors, equals, hashCode and toString. It can be created empty and filled through
 * setters, or filled in one step through the full constructor; isValid accepts any state.
 */
package com.solnevel.android.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.poi.model.AirconOption;

import java.util.List;

import lombok.Data;

/**
 * aircon的选项总结
 */
@Data
public class AirconChosenData extends DataModel {
    
    private static final long serialVersionUID = -1917919254369867886L;
    
    private AirconOption aircon;
    private AirconOption service;
    private AirconOption problem;
    
    private int quantity;
    
    private String details;
    
    /**
     * Holds path strings, separate from the Image list below; nothing here keeps the two in step.
     */
    private List<String> photoPathList;
    
    private double totalAmount;
    
    private int tabIndex;
    private int shippingAddressId;
    
    private String serviceDate;
    private AirconOption serviceTime;
    
    private List<Image> images;

    /**
     * Boxed so it can be null, unlike the int fields, which default to zero.
     */
    private Integer voucherId;
    private String voucherCode;

    public AirconChosenData() {

    }

    /**
     * Stores the given lists by reference, so later changes to them show through this object.
     */
    public AirconChosenData(AirconOption aircon, AirconOption service, AirconOption problem, int quantity, String details,
            List<String> photoPathList, double totalAmount, int tabIndex,
            int shippingAddressId, String serviceDate, AirconOption serviceTime, List<Image> images, Integer voucherId, String voucherCode) {
        this.aircon = aircon;
        this.service = service;
        this.problem = problem;
        this.quantity = quantity;
        this.details = details;
        this.photoPathList = photoPathList;
        this.totalAmount = totalAmount;
        this.tabIndex = tabIndex;
        this.shippingAddressId = shippingAddressId;
        this.serviceDate = serviceDate;
        this.serviceTime = serviceTime;
        this.images = images;
        this.voucherId = voucherId;
        this.voucherCode = voucherCode;
    }
    
    @Override
    public boolean isValid() {
        return true;
    }
}
