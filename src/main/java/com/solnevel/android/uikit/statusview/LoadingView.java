/*
 * Shows a white loading screen from the view_loading layout, starts its image animation at once if
 * the drawable supports it, and makes the loading_content view visible half a second after
 * construction.
 */
package com.solnevel.android.uikit.statusview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.lottery.R;

public class LoadingView extends ConstraintLayout {

    private View indicator;

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        inflate(context, R.layout.view_loading, this);

        setBackgroundColor(Color.WHITE);

        indicator = findViewById(R.id.loading_content);

        // The delayed call runs 500 ms later on the Looper of the thread that constructed the
        // view, whether or not the view is still attached by then.
        new Handler().postDelayed(this::showIndicator, 500);

        ImageView imageView = findViewById(R.id.loading_image);
        Drawable drawable = imageView.getDrawable();
        // Only drawables implementing Animatable are started; any other drawable stays static.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
    /**
     * Reached only through the delayed post in the constructor.
     */
    private void showIndicator() {
        indicator.setVisibility(VISIBLE);
    }
}
