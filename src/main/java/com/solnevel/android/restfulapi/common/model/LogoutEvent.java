package com.solnevel.android.restfulapi.common.model;

import java.io.Serializable;

/** Posted on the event bus when the session ends. */
public class LogoutEvent implements Serializable {

    private static final long serialVersionUID = 1L;
}
