/*
 * Bundles phone formatting data: an integer splitter list, separator strings, regex patterns and a
 * length. No code here ties the sizes of the three lists together, and isValid returns true
 * without checking them.
 */
package com.solnevel.android.restfulapi.poi.model.topup;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class PhoneFormatter extends DataModel {
  private static final long serialVersionUID = 1466180883430163628L;

  private List<Integer> splitter;
  private List<String> separator;
  private List<String> phoneRegex;
  private int length;

  @Override
  public boolean isValid() {
    return true;
  }
}
