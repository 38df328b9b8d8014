/*
 * A serializable pair of game type and id; LuckyDrawConfig holds a list of these and matches type
 * against its default.
 */
package com.solnevel.android.ad.interactivead.model;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class Game implements Serializable {

    private static final long serialVersionUID = 5846824879450212663L;

    private int type;
    private int id;

}
