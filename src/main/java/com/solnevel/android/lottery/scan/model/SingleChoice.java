/*
 * One option of a single-choice control, identified by an int id with an optional display name
 * that stays null when built from an id alone.
 */
package com.solnevel.android.lottery.scan.model;

import java.io.Serializable;

public class SingleChoice implements Serializable {
  private static final long serialVersionUID = -6159912469375652186L;
  private int id;
  private String name;

  public SingleChoice(int id) {
    this.id = id;
  }

  /**
   * Two choices are equal when their ids match, whatever their names, so a bare id instance can
   * find a named one with List.indexOf.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    SingleChoice that = (SingleChoice) o;

    return id == that.id;
  }

  public SingleChoice(String name, int id) {
    this.name = name;
    this.id = id;
  }

  public SingleChoice() {}

  @Override
  public int hashCode() {
    return id;
  }

  public int getId() {
    return id;
  }

  public String getName() {
    return name;
  }
}
