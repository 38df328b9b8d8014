/*
 * Serializable holder for one push payload, shared by the Firebase and Huawei services. Lombok
 * generates the accessors, equals, hashCode, toString and both constructors. The fixed
 * serialVersionUID keeps serialized instances readable.
 */
package com.solnevel.android.core.notification.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class NotificationData implements Serializable {
    private static final long serialVersionUID = 2426615498169325417L;
    private String scheme;
    /**
     * push badge
     */
    private String badge;
    /**
     * push title
     */
    private String title;
    /**
     * push message body
     */
    private String body;
    /**
     * push picture url
     */
    private String imageUrl;
    /**
     * record id
     */
    private String recordId;
    /**
     * On the Firebase path, this is 0 when the value is missing or not numeric.
     */
    private int displayType;
    private int notificationDataType;
}
