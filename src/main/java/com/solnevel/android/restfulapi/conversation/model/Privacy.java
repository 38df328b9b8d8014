/*
 * Wraps a single privacy type code. Unlike the other models, isValid returns false while
 * privacyType is null.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Privacy extends DataModel {
    private static final long serialVersionUID = 1279078345173854535L;
    private Integer privacyType;

    public Privacy(){

    }

    public Privacy(Integer privacyType){
        this.privacyType = privacyType;
    }

    /**
     * Copies the code. A null argument throws NullPointerException.
     */
    public Privacy(Privacy privacy){
        this.privacyType = privacy.privacyType;
    }

    @Override
    public boolean isValid() {
        // For example, new Privacy() stays invalid until setPrivacyType is called.
        return privacyType != null;
    }
}
