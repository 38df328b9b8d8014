/*
 * Maps flag names to drawable resource ids in two sets, primary and secondary, built from three
 * parallel resource arrays, and returns the drawable for a bracketed name. The maps are static and
 * are filled once, by the first getInstance call, with the Context given then.
 */
package app.garbenia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.solnevel.lottery.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 表情图片提供
 */
public class FlagDrawableProvider {

    private static Map<String, Integer> primaryIds;

    private static Map<String, Integer> secondaryIds;

    private static FlagDrawableProvider instance;

    private Context context;

    /**
     * Does not fill the maps; they exist only after getInstance has run once.
     */
    public FlagDrawableProvider(Context context) {
        this.context = context;
    }

    public static FlagDrawableProvider getInstance(Context context){
        if (instance == null){
            instance = new FlagDrawableProvider(context);
            loadResourceMaps(context);
        }
        return instance;
    }

    private static void loadResourceMaps(Context context) {
        primaryIds = new HashMap<>();
        secondaryIds = new HashMap<>();
        TypedArray type = context.getResources().obtainTypedArray(R.array.flag_primary_icons);
        TypedArray minute = context.getResources().obtainTypedArray(R.array.flag_secondary_icons);
        // Entry i of flag_names pairs with entry i of both icon arrays, and only indexes present
        // in all three are used; with 30 names, 28 primary and 29 secondary icons, 28 names are
        // mapped.
        int minCount = Math.min(minute.length(), type.length());

        String[] names = context.getResources().getStringArray(R.array.flag_names);
        for (int i = 0; i < Math.min(minCount, names.length); ++i){
            // An entry that is not a resource gets -1.
            primaryIds.put(names[i], type.getResourceId(i, -1));
            secondaryIds.put(names[i], minute.getResourceId(i, -1));
        }
        // Each TypedArray is recycled once read, as the platform requires.
        type.recycle();
        minute.recycle();
    }

    public Drawable getDrawable2(String symbol, boolean isPrimary){
        Drawable drawable = null;
        // Only names of the form [x] are looked up; anything else returns null.
        if (symbol.startsWith("[") && symbol.endsWith("]")) {
            int resId = isPrimary ? primaryIds.get(symbol) : secondaryIds.get(symbol);
            drawable = context.getResources().getDrawable(resId);
        }
        return drawable;
    }
}
