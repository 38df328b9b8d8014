/*
 * Holds one advertisement's display data: owner, cover picture and its size, button and text copy,
 * sponsor, link, start and end times, colour and corner style. Values are set only through the
 * full constructor or by copying another instance, and are read through Lombok getters, since no
 * setters exist.
 */
package com.solnevel.android.restfulapi.ad.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Equality, hash code and string form are built only from the fields declared here; callSuper =
 * false keeps any DataModel state out of equals and hashCode.
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class Advertising extends DataModel {
    private static final long serialVersionUID = 449526218833462868L;

    public Advertising() {}

    public Advertising(int id,
                       Advertiser advertiser,
                       String coverPicture,
                       int width,
                       int height,
                       String buttonText,
                       String adsTitle,
                       String adsDesc,
                       String sponsor,
                       String url,
                       long startTime,
                       long endTime,
                       String color,
                       boolean roundedCorner) {
        this.id = id;
        this.advertiser = advertiser;
        this.coverPicture = coverPicture;
        this.width = width;
        this.height = height;
        this.buttonText = buttonText;
        this.adsTitle = adsTitle;
        this.adsDesc = adsDesc;
        this.sponsor = sponsor;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
        this.color = color;
        this.roundedCorner = roundedCorner;
    }

    /**
     * Copies every field one by one. The advertiser field is a reference, so the copy and the
     * source share the same Advertiser object. Passing null throws NullPointerException on the
     * first read.
     */
    public Advertising(Advertising adv) {
        this.id = adv.id;
        this.advertiser = adv.advertiser;
        this.coverPicture = adv.coverPicture;
        this.width = adv.width;
        this.height = adv.height;
        this.buttonText = adv.buttonText;
        this.adsTitle = adv.adsTitle;
        this.adsDesc = adv.adsDesc;
        this.sponsor = adv.sponsor;
        this.url = adv.url;
        this.startTime = adv.startTime;
        this.endTime = adv.endTime;
        this.color = adv.color;
        this.roundedCorner = adv.roundedCorner;
    }

    @Getter
    private int id;
    @Getter
    private Advertiser advertiser;
    @Getter
    private String coverPicture;
    @Getter
    private int width;
    @Getter
    private int height;
    @Getter
    private String buttonText;
    @Getter
    private String adsTitle;
    @Getter
    private String adsDesc;
    @Getter
    private String sponsor;
    @Getter
    private String url;
    @Getter
    private long startTime;
    @Getter
    private long endTime;
    @Getter
    private String color;
    @Getter
    private boolean roundedCorner;

    /**
     * An ad counts as valid only when its id is positive. The no-argument constructor leaves id at
     * 0, so it yields an invalid instance, as does an id of -5.
     */
    @Override
    public boolean isValid() {
        return id > 0;
    }
}
