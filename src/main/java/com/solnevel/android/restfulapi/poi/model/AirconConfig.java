/*
 * Holds the aircon booking configuration: option groups for aircon type, service, problem and
 * service time, a unit-count option, a cover string and a list of price tables. findPrice walks
 * the price tables to turn a type id, service id and unit count into a price. getNoOfAirconValue
 * reads the unit-count option's title. Lombok's @Data supplies the accessors, equals, hashCode and
 * toString.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;

@Data
public class AirconConfig extends DataModel {

  private static final long serialVersionUID = 1092381648729629420L;
  private AirconOptionData airconType;
  private AirconOptionData service;
  private List<AirconServicePriceTable> airconServicePriceTable;
  private AirconOptionData problem;
  private AirconOptionData serviceTime;
  private NoOfAircon noOfAircon;
  private String cover;

  public AirconConfig() {
  }

  /**
   * Looks up the price for the given aircon type, service and number of units; 0 if none matches.
   */
  public double findPrice(int aircontype, int servicename, int number) {
    // A null or empty table list skips the search and falls through to 0.0.
    if ((this.airconServicePriceTable != null) && (!this.airconServicePriceTable.isEmpty())) {
      for (AirconServicePriceTable tb : this.airconServicePriceTable) {
        // A table that matches type and service but lacks the requested unit count does not end
        // the search, so later tables with the same pair are still checked.
        if (aircontype == tb.getType() && servicename == tb.getService()) {
          List<AirconServicePriceTable.Price> ps = tb.getPrices();
          if ((ps == null) || (ps.isEmpty())) {
            continue;
          }
          for (AirconServicePriceTable.Price p : ps) {
            // Example: type 1, service 2, number 3 against a table {type 1, service 2, prices [(3,
            // 80.0)]} returns 80.0.
            if (number == p.getNumber()) {
              return p.getPrice();
            }
          }
        }
      }
    }
    // The same 0.0 comes back for no match and for a stored price of zero, so callers cannot tell
    // the two apart.
    return 0.0D;
  }

  /**
   * Returns the title of the number-of-aircon option, or null if it is not set.
   */
  public String getNoOfAirconValue() {
    return noOfAircon != null ? noOfAircon.getTitle() : null;
  }

  public AirconConfig(
      AirconOptionData airconType,
      AirconOptionData service,
      List<AirconServicePriceTable> airconServicePriceTable,
      AirconOptionData problem,
      AirconOptionData serviceTime,
      NoOfAircon noOfAircon,
      String cover) {
    this.airconType = airconType;
    this.service = service;
    this.airconServicePriceTable = airconServicePriceTable;
    this.problem = problem;
    this.serviceTime = serviceTime;
    this.noOfAircon = noOfAircon;
    this.cover = cover;
  }

  /**
   * Reports valid without checking any field.
   */
  @Override
  public boolean isValid() {
    return true;
  }
}
