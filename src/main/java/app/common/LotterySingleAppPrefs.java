/*
 * Stores one app-wide boolean through PrefsUtils. The setter writes the flag and the getter reads
 * it back, and both use the same literal key.
 */
package app.common;

import android.content.Context;

import app.util.PrefsUtils;

public class LotterySingleAppPrefs {
    /**
     * 获取单独应用的状态
     * true 是，false 否
     */
    public static boolean isLotterySingleApp(Context context) {
        // Passes false as the fallback, so the answer is false until setLotterySingleApp has
        // stored a value. This key must stay identical to the one the setter writes, or reads and
        // writes would use different entries.
        return PrefsUtils.getBoolean(context, "SP_KEY_IS_LOTTERY_SINGLE_APP", false);
    }

    /**
     * 设置单独应用的状态
     *
     * @param flag 是否单独应用，true 是，false 否
     */
    public static void setLotterySingleApp(Context context, boolean flag) {
        PrefsUtils.putValue(context, "SP_KEY_IS_LOTTERY_SINGLE_APP", flag);
    }

}
