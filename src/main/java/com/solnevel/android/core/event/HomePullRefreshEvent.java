/*
 * Serializable event with a status code and a refresh position. Lombok adds getters, equals,
 * hashCode and toString.
 */
package com.solnevel.android.core.event;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class HomePullRefreshEvent implements Serializable {
    private static final long serialVersionUID = -1201490947640398273L;
    @Getter
    private int status;
    @Getter
    private int refreshPosition;

    public HomePullRefreshEvent(int status, int refreshPosition) {
        this.status = status;
        this.refreshPosition = refreshPosition;
    }

    /**
     * refreshPosition stays 0 with this constructor.
     */
    public HomePullRefreshEvent(int status) {
        this.status = status;
    }
}
