/*
 * Holds one user's profile as a mutable data object that can be read and written by both Jackson
 * and Gson. Lombok generates accessors, equals, hashCode and toString from the fields, and
 * equality ignores any state held in DataModel. Instances are built empty, from a full argument
 * list, or as a field-by-field copy of another instance. isValid accepts only a positive id.
 */
package com.solnevel.android.restfulapi.common.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class UserRequest extends DataModel {

    /**
     * Pins the version Java serialization checks. Changing it makes instances serialized under the
     * old value unreadable.
     */
    private static final long serialVersionUID = 5033484847011948859L;

    Integer id;
    String name;
    Integer gender;
    Integer age;

    Integer occupation;
    Integer countryCode;
    String phone;
    String email;
    String password;
    Integer nationality;
    Integer icType;
    String moveInDate;
    Integer leaseTermMin;
    Integer leaseTermMax;
    Integer tenantsNumber;
    String remarks;
    String avatar;
    Integer unreadMsg;
    /**
     * Serialized under the key agent_id instead of cea, in both Jackson and Gson, so the JSON key
     * differs from the field name.
     */
    @JsonProperty("agent_id")
    @SerializedName("agent_id")
    String cea;
    /**
     * Maps licenceNo to the key agency_id in both libraries. Changing only one of the two
     * annotations would make the serializers disagree.
     */
    @SerializedName("agency_id")
    @JsonProperty("agency_id")
    String licenceNo;
    String agency;
    Integer isMe;
    String occupationName;
    String birthday;
    String telCode;
    Boolean hasPayPin;

    Boolean isGroupAdmin;
    Boolean isUmbrellaAdmin;

    public UserRequest() {

    }

    /**
     * Copies all 28 fields one by one, password included. The values are strings and immutable
     * wrappers, so the copy shares no mutable state with the source. A null source throws
     * NullPointerException.
     */
    public UserRequest(UserRequest request) {
        this.id = request.id;
        this.name = request.name;
        this.gender = request.gender;
        this.age = request.age;
        this.occupation = request.occupation;
        this.occupationName = request.occupationName;
        this.countryCode = request.countryCode;
        this.phone = request.phone;
        this.email = request.email;
        this.password = request.password;
        this.nationality = request.nationality;
        this.icType = request.icType;
        this.moveInDate = request.moveInDate;
        this.leaseTermMin = request.leaseTermMin;
        this.leaseTermMax = request.leaseTermMax;
        this.tenantsNumber = request.tenantsNumber;
        this.remarks = request.remarks;
        this.avatar = request.avatar;
        this.birthday = request.birthday;
        this.unreadMsg = request.unreadMsg;
        this.cea = request.cea;
        this.licenceNo = request.licenceNo;
        this.agency = request.agency;
        this.isMe = request.isMe;
        this.telCode = request.telCode;
        this.hasPayPin = request.hasPayPin;
        this.isGroupAdmin = request.isGroupAdmin;
        this.isUmbrellaAdmin = request.isUmbrellaAdmin;

    }

    /**
     * Assigns arguments by position. Many share the type Integer or String, so swapped arguments
     * still compile without error.
     */
    public UserRequest(Integer id, String name, Integer gender, Integer age,
                       Integer occupation, Integer countryCode, String phone, String email,
                       String password, Integer nationality, Integer icType, String moveInDate,
                       Integer leaseTermMin, Integer leaseTermMax,
                       Integer tenantsNumber, String remarks, String avatar,
                       Integer unreadMsg, String cea, String licenceNo,
                       String agency, Integer isMe,
                       String occupationName, String birthday, String telCode,
                       Boolean hasPayPin, Boolean isGroupAdmin, Boolean isUmbrellaAdmin) {
        super();
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.age = age;
        this.occupation = occupation;
        this.countryCode = countryCode;
        this.phone = phone;
        this.email = email;
        this.password = password;
        this.nationality = nationality;
        this.icType = icType;
        this.moveInDate = moveInDate;
        this.leaseTermMin = leaseTermMin;
        this.leaseTermMax = leaseTermMax;
        this.tenantsNumber = tenantsNumber;
        this.remarks = remarks;
        this.avatar = avatar;
        this.unreadMsg = unreadMsg;
        this.cea = cea;
        this.licenceNo = licenceNo;
        this.agency = agency;
        this.isMe = isMe;
        this.occupationName = occupationName;
        this.birthday = birthday;
        this.telCode = telCode;
        this.hasPayPin = hasPayPin;
        this.isGroupAdmin = isGroupAdmin;
        this.isUmbrellaAdmin = isUmbrellaAdmin;
    }


    @Override
    public boolean isValid() {
        // Unboxes id, so a null id throws NullPointerException rather than returning false. An id
        // of 0 or -1 gives false, and an id of 7 gives true.
        return this.id > 0;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setOccupation(Integer occupation) {
        this.occupation = occupation;
    }

    public void setIcType(Integer icType) {
        this.icType = icType;
    }

    public void setNationality(Integer nationality) {
        this.nationality = nationality;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
