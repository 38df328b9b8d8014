/*
 * Lucky draw settings parsed from an ad's JSON config: the games, the type to open first, a points
 * flag and an ad id.
 */
package com.solnevel.android.ad.interactivead.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class LuckyDrawConfig implements Serializable {

    private static final long serialVersionUID = -724335891354374502L;

    private List<Game> games;
    /**
     * "default" is a Java keyword, so the JSON key maps to defaultType instead.
     */
    @JsonProperty("default")
    private int defaultType;
    private boolean points;
    private String adId;

}
