/*
 * Request body for sending a message: receiver and sender ids, a type code, two MessageContent
 * bodies in zh and en, and a notification flag. isValid checks nothing, so any field may be null.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class MessagePost extends DataModel {
    private static final long serialVersionUID = -2110748082054845117L;
    private Integer receiverId;
    private Integer senderId;
    private Integer type;
    private MessageContent zh;
    private MessageContent en;
    private Boolean sendNotification;

    public MessagePost(){

    }

    /**
     * References are stored, not copied, so later changes to a passed MessageContent show up in
     * this post.
     */
    public MessagePost(Integer receiverId, Integer senderId, Integer type, MessageContent zh, MessageContent en, Boolean sendNotification){
        this.receiverId = receiverId;
        this.senderId = senderId;
        this.type = type;
        this.zh = zh;
        this.en = en;
        this.sendNotification = sendNotification;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
