/*
 * Holds one sender, a receiver list and an integer wallet status, and treats any content as valid.
 */
package com.solnevel.android.restfulapi.payment.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class RemittanceContacts extends DataModel {
    private static final long serialVersionUID = -2834025247211296199L;
   private RemittanceSender sender;
   private List<RemittanceReceiver> receivers;
   private int walletKycStatus;

   @Override
   public boolean isValid() {
       return true;
   }

   /**
    * Hand-written, so Lombok skips this getter but still generates the setter; it returns the
    * field passed through DataModel.unmodifiableList rather than the field itself.
    */
   public List<RemittanceReceiver> getReceivers() {
       return DataModel.unmodifiableList(receivers);
   }
}
