/*
 * Extra data attached to a MessageContent: a nullable related id and a style value. isValid
 * accepts any values.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class MessageExt extends DataModel {
    private static final long serialVersionUID = -2751517919574008499L;
    private Integer relatedId;
    /** The look of a product card (its layout variant). */
    private int style;

    public MessageExt(){}

    /**
     * style is a primitive int, so it stays 0 here until it is set.
     */
    public MessageExt(Integer relatedId){
        this.relatedId = relatedId;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
