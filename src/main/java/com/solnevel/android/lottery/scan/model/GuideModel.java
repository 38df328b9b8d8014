/*
 * Holds the Android resource ids for one guide page: a cover drawable plus title, description and
 * action strings, with accessors, equality and both constructors generated by Lombok.
 */
package com.solnevel.android.lottery.scan.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GuideModel implements Serializable {
  private static final long serialVersionUID = -4095310781931324236L;
  @DrawableRes private int coverRes;
  @StringRes private int titleRes;

  @StringRes private int descRes;

  @StringRes private int actionRes;
}
