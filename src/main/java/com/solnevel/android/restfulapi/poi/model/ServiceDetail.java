/*
 * Holds one service entry: scalar fields, a cover Image, a list of OpeningHours and a
 * RelatedMerchant. Lombok @Data generates getters, setters, equals, hashCode and toString over the
 * fields declared here. An instance is either built whole through the full constructor or created
 * empty and filled through the setters. isValid accepts any state.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.property.model.SimpleDataModel;

import java.util.List;

import lombok.Data;

@Data
public class ServiceDetail extends SimpleDataModel {
    private static final long serialVersionUID = -9093738676524814345L;

    private int id;

    private String title;

    private int price;

    private boolean startFrom;

    private Image cover;

    private List<OpeningHours> serviceTimes;

    private int type;

    private RelatedMerchant relatedMerchant;

    private String description;

    private int businessLine;

    private boolean tbd;

    /**
     * Stores serviceTimes by reference rather than copying it, so later edits to the caller's list
     * stay visible here.
     */
    public ServiceDetail(int id, String title, int price, boolean startFrom, Image cover, List<OpeningHours> serviceTimes, int type, RelatedMerchant relatedMerchant, String description, int businessLine, boolean tbd) {
        this.id = id;
        this.title = title;
        this.price = price;
        this.startFrom = startFrom;
        this.cover = cover;
        this.serviceTimes = serviceTimes;
        this.type = type;
        this.relatedMerchant = relatedMerchant;
        this.description = description;
        this.businessLine = businessLine;
        this.tbd = tbd;
    }

    public ServiceDetail() {

    }

    @Override
    public boolean isValid() {
        return true;
    }
}
