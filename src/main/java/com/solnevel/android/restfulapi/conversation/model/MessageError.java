/*
 * Pairs an error code with a message. Lombok gives accessors and equality over these two fields
 * only, and isValid accepts any values, including both null.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class MessageError extends DataModel {
    private static final long serialVersionUID = -4871723494478892844L;
    private Integer code;
    private String msg;

    public MessageError(){}

    public MessageError(Integer code, String msg){
        this.code = code;
        this.msg = msg;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
