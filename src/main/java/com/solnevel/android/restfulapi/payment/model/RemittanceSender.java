/*
 * Carries a remittance sender's identity, contact and residence data, plus one nested
 * RemittanceSenderAuthentication holding ID photos. Lombok's @Data supplies accessors and
 * value-style equals, hashCode and toString over the fields declared here.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

@Data
public class RemittanceSender extends DataModel {
    private static final long serialVersionUID = 5588581809663353992L;

    public RemittanceSender() {
    }

    /**
     * Takes fourteen arguments in a fixed order, and many neighbouring ones share a type (int or
     * String), so swapped arguments still compile. Each one is assigned unchanged.
     */
    public RemittanceSender(int id, String name, int idType, String idNumber, String birthday,
                            int phoneCountry, String phoneNumber, int nationality, int prCountry, String prCity,
                            String address, RemittanceSenderAuthentication authentication, int status, int type) {
        this.id = id;
        this.name = name;
        this.idType = idType;
        this.idNumber = idNumber;
        this.birthday = birthday;
        this.phoneCountry = phoneCountry;
        this.phoneNumber = phoneNumber;
        this.nationality = nationality;
        this.prCountry = prCountry;
        this.prCity = prCity;
        this.address = address;
        this.authentication = authentication;
        this.status = status;
        this.type = type;
    }

    private int id;
    private String name;
    private int idType;
    private String idNumber;
    /**
     * Kept as a raw String; nothing here parses it or checks its format.
     */
    private String birthday;
    private int phoneCountry;
    private String phoneNumber;
    private int nationality;
    private int prCountry;
    private String prCity;
    private String address;
    private com.solnevel.android.restfulapi.payment.model.RemittanceSenderAuthentication authentication;
    private int status;
    private int type;

    /**
     * Returns true for every instance, even one built by the no-arg constructor, whose strings are
     * null and whose codes are 0.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
