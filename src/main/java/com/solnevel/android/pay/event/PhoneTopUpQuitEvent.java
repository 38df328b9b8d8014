/*
 * Empty serializable object with no fields or behaviour; only its type carries meaning.
 */
package com.solnevel.android.pay.event;

import java.io.Serializable;

public class PhoneTopUpQuitEvent implements Serializable {

    private static final long serialVersionUID = -6039103580898526367L;
}
