/*
 * Serializable value that carries a single int status for the L1 launch ad.
 */
package com.solnevel.android.ads.launchingad;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * Lombok generates the getter, equals/hashCode, toString and both constructors.
 */
@Getter
@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class L1AdEvent implements Serializable
{
    //region Constants
    private static final long serialVersionUID = 6662837003874633813L;

    //region Fields
    private int status;
}
