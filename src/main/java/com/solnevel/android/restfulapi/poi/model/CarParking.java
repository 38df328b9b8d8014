/*
 * Parking details for a place: charge and parking type codes, capacity, price tables for
 * short-term, weekday, Saturday and Sunday/public-holiday rates with matching text lines, and
 * free, night and season parking info. A second group, priceTables, note, availability and url,
 * has hand-written getters and is not set by the full constructor. @Data adds the remaining
 * accessors, equality and toString, and Lombok leaves the hand-written getters in place.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

public @Data
class CarParking extends DataModel {

  private static final long serialVersionUID = -4136401030078521580L;
  /**
   * These codes are boxed Integers that may be null, so unboxing them without a check can throw
   * NullPointerException.
   */
  private Integer chargeType;
  private Integer carParkingType;
  private Integer hdbParkingType;
  private List<PriceTable> shortTermParking;
  private String freeParking;
  /**
   * A Boolean object, so it can be null as well as true or false.
   */
  private Boolean nightParking;
  private String seasonParking;
  private Integer capacity;
  private List<PriceTable> weekday;
  private List<PriceTable> saturday;
  private List<PriceTable> sunPh;
  private String remarks;
  private List<String> weekdayText;
  private List<String> saturdayText;
  /**
   * Capitalised field name; the constructor copies the sunPhText parameter into it.
   */
  private List<String> SunPhText;
  // The parking section of the place detail: a short summary with an optional link.
  private List<PriceTable> priceTables;
  private String note;
  private Boolean availability;
  private String url;

  /**
   * Hand-written getter, so Lombok does not generate another with the same name.
   */
  public List<PriceTable> getPriceTables() {
    return priceTables;
  }

  public String getNote() {
    return note;
  }

  public Boolean getAvailability() {
    return availability;
  }

  public String getUrl() {
    return url;
  }

  public CarParking() {
  }

  /**
   * Leaves priceTables, note, availability and url null; they can be set only through the
   * generated setters.
   */
  public CarParking(Integer chargeType, Integer carParkingType, Integer hdbParkingType,
                    List<PriceTable> shortTermParking, String freeParking, Boolean nightParking,
                    String seasonParking, Integer capacity, List<PriceTable> weekday, List<PriceTable> saturday,
                    List<PriceTable> sunPh, String remarks, List<String> weekdayText, List<String> saturdayText,
                    List<String> sunPhText) {
    this.chargeType = chargeType;
    this.carParkingType = carParkingType;
    this.hdbParkingType = hdbParkingType;
    this.shortTermParking = shortTermParking;
    this.freeParking = freeParking;
    this.nightParking = nightParking;
    this.seasonParking = seasonParking;
    this.capacity = capacity;
    this.weekday = weekday;
    this.saturday = saturday;
    this.sunPh = sunPh;
    this.remarks = remarks;
    this.weekdayText = weekdayText;
    this.saturdayText = saturdayText;
    this.SunPhText = sunPhText;
  }

  /**
   * Always true.
   */
  @Override
  public boolean isValid() {
    return true;
  }
}
