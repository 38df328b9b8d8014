/*
 * Serializable event carrying one enabled flag; Lombok generates its accessors, equals, hashCode,
 * toString and both constructors.
 */
package com.solnevel.android.restfulapi.usercenter.event;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class SyncToWatchEvent implements Serializable {
    private static final long serialVersionUID = -1045294720541268585L;
    private boolean enabled;
}
