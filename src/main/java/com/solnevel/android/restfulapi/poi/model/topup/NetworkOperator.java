/*
 * Describes one network operator with its numeric id, name and icon, country code, country icon
 * and telephone code, the top-up types it offers and its phone formatter list. The two boolean
 * flags stay false until set. Lombok builds the accessors, and isValid accepts any instance.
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
public class NetworkOperator extends DataModel {

  private static final long serialVersionUID = -7211151419115564202L;

  private int networkOperator;
  private String networkOperatorName;
  private String networkOperatorIcon;
  private List<TopUpType> topupTypes;
  private String countryIcon;
  private String countryCode;
  private List<PhoneFormatter> phoneFormatter;
  private String telCode;
  private boolean hideOperator;
  private boolean hideCategoryTab;
  private String title;

  @Override
  public boolean isValid() {
    return true;
  }
}
