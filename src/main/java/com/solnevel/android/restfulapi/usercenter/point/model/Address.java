/*
 * Models a mall shipping address that is read by getAddresses and sent by submitAddress and
 * updateAddress. getFormattedAddress joins its street, unit and post code into one display line.
 */
package com.solnevel.android.restfulapi.usercenter.point.model;

import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@AllArgsConstructor
@NoArgsConstructor
@ToString
public class Address extends DataModel {

    /**
     * Fixed version id for Java serialization; changing it stops earlier serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = -5369128969421806963L;

    /**
     * 地址 ID
     */
    private Integer id;

    /**
     * 姓名
     */
    private String fullName;

    /**
     * 手機號碼
     */
    private String phone;

    /**
     * 國碼
     */
    private int phoneCountry;

    /**
     * 電子信箱
     */
    private String email;

    /**
     * 郵遞區號
     */
    private String postCode;

    /**
     * 地址
     */
    private Detail detail;

    /**
     * 是否為預設收件地址
     */
    private boolean isDefault;

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Builds "street, unitFloor, postCode" and skips an empty unit or post code. For example,
     * street "1 Main St" with an empty unit and post code "100" gives "1 Main St, 100". When
     * detail is null the result is an empty string, even if postCode is set.
     */
    public String getFormattedAddress() {
        StringBuilder builder = new StringBuilder();

        if (detail != null) {
            builder.append(detail.getStreet());
            if (!TextUtils.isEmpty(detail.getUnitFloor())) {
                builder.append(", ").append(detail.getUnitFloor());
            }
            if (!TextUtils.isEmpty(postCode)) {
                builder.append(", ").append(postCode);
            }
        }

        return builder.toString();
    }

    /**
     * Holds the street and unit lines nested under Address.detail; it is equal to another Detail
     * when both fields match.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @ToString
    public static class Detail extends DataModel {

        private static final long serialVersionUID = 1747203531453228550L;

        private String street;
        private String unitFloor;

        @Override
        public boolean isValid() {
            return true;
        }
    }
}
