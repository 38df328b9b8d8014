/*
 * Brand record with an id, name and Chinese name, with Lombok-generated accessors, equality and
 * toString.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;

public @Data
class Brand extends DataModel {

  private static final long serialVersionUID = 2905678737873770090L;
  Integer id;
  String name;
  String chineseName;

  public Brand() {
  }

  public Brand(Integer id, String name, String chineseName) {
    this.id = id;
    this.name = name;
    this.chineseName = chineseName;
  }

  @Override
  public boolean isValid() {
    return true;
  }
}
