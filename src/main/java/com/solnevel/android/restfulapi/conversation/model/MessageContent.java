/*
 * Holds the body of a conversation message: text fields, a User, numeric action and target codes,
 * a price, a MessageExt and an Image. Lombok generates accessors, and equals/hashCode compare only
 * these fields and skip DataModel's state.
 */
package com.solnevel.android.restfulapi.conversation.model;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.User;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class MessageContent extends DataModel {
    private static final long serialVersionUID = 3059606563029051437L;

    private String title;
    private String text;
    private String scheme;
    private String image;
    private User user;
    private Integer action;
    private Integer target;
    private Float price;
    private MessageExt ext;
    private Image photo;

    public MessageContent() {

    }

    public MessageContent(String title, String text, String scheme, String image, User user, Integer action, Integer target,
                          Float price, MessageExt ext, Image photo) {
        this.title = title;
        this.text = text;
        this.scheme = scheme;
        this.image = image;
        this.user = user;
        this.action = action;
        this.target = target;
        this.price = price;
        this.ext = ext;
        this.photo = photo;
    }

    /**
     * Makes a shallow copy. Strings and boxed numbers are immutable, but user, ext and photo point
     * to the same objects as the source, so changing them through the copy also changes the
     * original. A null argument throws NullPointerException.
     */
    public MessageContent(MessageContent messageContent) {
        this.title = messageContent.title;
        this.text = messageContent.text;
        this.scheme = messageContent.scheme;
        this.image = messageContent.image;
        this.user = messageContent.user;
        this.action = messageContent.action;
        this.target = messageContent.target;
        this.price = messageContent.price;
        this.ext = messageContent.ext;
        this.photo = messageContent.photo;
    }

    /**
     * Every combination of values passes, including all fields null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
