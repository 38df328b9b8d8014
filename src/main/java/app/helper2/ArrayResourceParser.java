/*
 * Turns a string-array resource into a SparseArray keyed by integers.
 */
package app.helper2;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.ArrayRes;

public class ArrayResourceParser {
    // Each array entry has the form "key|value" with an integer key.
    public static SparseArray<String> loadSparseArray(Context context, @ArrayRes int arrayResId) {
        String[] array = context.getResources().getStringArray(arrayResId);
        SparseArray<String> map = new SparseArray<>(array.length);
        for (String a : array) {
            // A limit of 2 keeps any later "|" in the value, so "3|a|b" gives key 3 and value
            // "a|b".
            String[] split = a.split("\\|", 2);
            map.put(Integer.valueOf(split[0]), split[1]);
        }
        return map;
    }
}
