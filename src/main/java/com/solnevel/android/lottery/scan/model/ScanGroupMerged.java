/*
 * Extends ScanGroup with four extra Integer values, using Lombok-generated accessors and a
 * constructor that sets only these four.
 */
package com.solnevel.android.lottery.scan.model;

import com.solnevel.android.restfulapi.lottery.model.ScanGroup;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code use only the four fields declared here, because callSuper is false.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ScanGroupMerged extends ScanGroup {
  private static final long serialVersionUID = -3389397361812003719L;
  private Integer itotoUnit;
  private Integer groupTotoUnit;
  private Integer groupSize;
  private Integer type;

  public ScanGroupMerged() {}

  public ScanGroupMerged(
      Integer itotoUnit, Integer groupTotoUnit, Integer groupSize, Integer type) {
    this.itotoUnit = itotoUnit;
    this.groupTotoUnit = groupTotoUnit;
    this.groupSize = groupSize;
    this.type = type;
  }
}
