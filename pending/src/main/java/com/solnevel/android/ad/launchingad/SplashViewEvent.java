/*
 * Posted on the EventBus by LauncherSplashView with status 1 when the splash shows and 2 when it
 * hides.
 */
package com.solnevel.android.ad.launchingad;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Data
public class SplashViewEvent implements Serializable {

    private static final long serialVersionUID = 7348599471673578923L;

    private int status;

}
