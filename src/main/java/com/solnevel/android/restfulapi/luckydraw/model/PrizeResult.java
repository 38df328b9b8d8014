/*
 * Holds one lucky-draw prize result and, as a nested type, that prize's properties. Neither class
 * has setters: Lombok generates getters, equals/hashCode and toString for them. Each isValid
 * override accepts an object only when its own name is non-empty.
 */
package com.solnevel.android.restfulapi.luckydraw.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Photo;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class PrizeResult extends DataModel {
    private static final long serialVersionUID = -197698322674962632L;
    private long          id;
    private int           position;
    private int           prizeId;
    private Photo         image;
    private String                       name;
    private int           propertiesType;
    private Properties    properties;
    private List<String>                 descriptions;

    /**
     * Leaves every field at its default (0 or null), so isValid returns false for an instance
     * built this way.
     */
    public PrizeResult() {
    }

    public PrizeResult(long id, int position, int prizeId, Photo image,
                       String name, int propertiesType, Properties properties,
                       List<String> descriptions){
        this.id=id;
        this.position=position;
        this.prizeId=prizeId;
        this.image=image;
        this.name=name;
        this.propertiesType=propertiesType;
        this.properties=properties;
        this.descriptions=descriptions;
    }


    /**
     * TextUtils.isEmpty treats null and "" alike, so either one fails validation. Image,
     * properties and descriptions are not checked, so a valid result may still carry null
     * properties.
     */
    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }
    @Getter
    @EqualsAndHashCode(callSuper = false)
    @ToString
    public static class Properties extends DataModel {
        private static final long  serialVersionUID = 3574723858783277974L;
        private String  name;
        private int     cumulativeVoucherId;
        private double  value;
        private double  redeemValue;
        private double  valuePercent;

        public Properties(){}

        public Properties(String name, int cumulativeVoucherId, double value, double redeemValue, double valuePercent){
            this.name=name;
            this.cumulativeVoucherId=cumulativeVoucherId;
            this.value=value;
            this.redeemValue=redeemValue;
            this.valuePercent=valuePercent;
        }
        @Override
        public boolean isValid() {
            return !TextUtils.isEmpty(name);
        }
    }
}
