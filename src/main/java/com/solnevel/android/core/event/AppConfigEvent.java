/*
 * Serializable event carrying the updated app config, which may be null, and whether the region
 * changed. Lombok adds getAppConfig and isRegionChanged, plus equals, hashCode and toString.
 */
package com.solnevel.android.core.event;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.common.model.AppConfig;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 *   A bean listening the event of updating the app config.
 */
@EqualsAndHashCode
@ToString
public class AppConfigEvent implements Serializable {

    private static final long serialVersionUID = 3014702988790803996L;
    @Getter
    @Nullable
    private AppConfig appConfig;
    @Getter
    private boolean regionChanged;

    /**
     * Leaves appConfig null and regionChanged false.
     */
    public AppConfigEvent() { }

    public AppConfigEvent(@Nullable AppConfig appConfig, boolean regionChanged) {
        this.appConfig = appConfig;
        this.regionChanged = regionChanged;
    }

}
