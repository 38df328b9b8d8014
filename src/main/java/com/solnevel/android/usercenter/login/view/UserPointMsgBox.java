/*
 * Shows the point value for one event type, taken from the upmEventType attribute. init inflates
 * the layout and calls loadPoints. loadPoints first shows the value cached in PreferenceStore for
 * that type, then asks PointApi for the rules on the io scheduler and handles the answer on the
 * main thread. A usable first rule replaces both the text and the cache, while an error shows the
 * cached value again. The pending request is disposed when the view leaves the window.
 */
package com.solnevel.android.usercenter.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPointRule;
import com.solnevel.lottery.R;

import app.network.ApiClient;

import io.reactivex.schedulers.Schedulers;

import prefs.PreferenceStore;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 Show message box for user points.
 */

public class UserPointMsgBox extends FrameLayout {

    /**
     * Event types known to the cache switches; each maps to one PreferenceStore key below. Other
     * types get no cached value and are never cached.
     */
    private static final String EVENT_TYPE_SHOW_UP = "SHOW_UP";
    private static final String EVENT_TYPE_USER_REGISTER = "USER_REGISTER";
    private static final String EVENT_TYPE_POST_REVIEW = "POST_REVIEW";

    private static final String USER_POINT_SHOW_UP =
            "com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_SHOW_UP";
    private static final String USER_POINT_USER_REGISTER =
            "com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_USER_REGISTER";
    private static final String USER_POINT_POST_REVIEW =
            "com.solnevel.living.base.point.UserPointMsgBox.USER_POINT_POST_REVIEW";

    private PointApi pointApi;
    private TextView pointText;
    private List<String> eventTypes = new ArrayList<>();

    private Disposable subscription;

    public UserPointMsgBox (Context ctx, AttributeSet attrs) {
        super (ctx, attrs);
        init (ctx, attrs);
    }

    private void init (Context ctx, AttributeSet attrs) {
        pointApi = ApiClient.getService(PointApi.class);
        // Elevation is given in dp and converted to pixels.
        setElevation(AppUtils.dpToPx(ctx, 12.0F));
        LayoutInflater.from(ctx).inflate (R.layout.viewUserPointMsgBox, this, true);
        pointText = findViewById (R.id.userPointText);
        // The list holds one entry, taken from the attribute. loadPoints reads index 0, so the
        // view needs attrs with upmEventType set, or get(0) or the string switch throws.
        if (attrs != null) {
            TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.UserPointMsgBox);
            eventTypes.add (ta.getString (R.styleable.UserPointMsgBox_upmEventType));
            ta.recycle();
        }
        loadPoints (ctx, eventTypes);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disposing stops a pending request from calling back into a detached view; only the
        // latest subscription is held.
        if (subscription != null)
            subscription.dispose();
        super.onDetachedFromWindow();
    }

    /**
     Shows the cached points for the first event type, then requests the rules of this box's
     event types and shows and caches the returned points.
     */
    public void loadPoints (Context ctx, List<String> eventTypes) {

        int point = 0;
        switch (eventTypes.get(0)) {
            case EVENT_TYPE_USER_REGISTER:
                point = PreferenceStore.getInstance(ctx).get (USER_POINT_USER_REGISTER, Integer.class) != null ?
                        PreferenceStore.getInstance(ctx).get (USER_POINT_USER_REGISTER, Integer.class) : 0;
                break;
            case EVENT_TYPE_POST_REVIEW:
                point = PreferenceStore.getInstance(ctx).get (USER_POINT_POST_REVIEW, Integer.class) != null ?
                        PreferenceStore.getInstance(ctx).get (USER_POINT_POST_REVIEW, Integer.class) : 0;
                break;
            case EVENT_TYPE_SHOW_UP:
                point = PreferenceStore.getInstance(ctx).get (USER_POINT_SHOW_UP, Integer.class) != null ?
                        PreferenceStore.getInstance(ctx).get (USER_POINT_SHOW_UP, Integer.class) : 0;
                break;
        }
        // A missing or zero cached value leaves the layout's text as it is, e.g. before the first
        // successful load.
        if (point != 0) {
            pointText.setText (String.valueOf (point));
        }
        // The request uses the field list, while the switch above and the callbacks use the
        // argument; init passes the field, so both match there.
        subscription = pointApi.getRules (this.eventTypes)
                .subscribeOn (Schedulers.io())
                .observeOn (AndroidSchedulers.mainThread())
                .subscribe (r -> onRulesLoaded(eventTypes, ctx, r),
                        e -> onRulesError (eventTypes, ctx, e));
    }

    // 网络错误，使用sp中的缓存
    private void onRulesError(List eventTypes, Context ctx, Throwable e) throws Exception {
        // Same lookup as the start of loadPoints, so an error only shows again what is already
        // cached.
        int point = 0;
        switch (((String)eventTypes.get(0))) {
            case EVENT_TYPE_USER_REGISTER:
                point = PreferenceStore.getInstance(ctx).get (USER_POINT_USER_REGISTER, Integer.class) != null ?
                        PreferenceStore.getInstance(ctx).get (USER_POINT_USER_REGISTER, Integer.class) : 0;
                break;
            case EVENT_TYPE_POST_REVIEW:
                point = PreferenceStore.getInstance(ctx).get (USER_POINT_POST_REVIEW, Integer.class) != null ?
                        PreferenceStore.getInstance(ctx).get (USER_POINT_POST_REVIEW, Integer.class) : 0;
                break;
            case EVENT_TYPE_SHOW_UP:
                point = PreferenceStore.getInstance(ctx).get (USER_POINT_SHOW_UP, Integer.class) != null ?
                        PreferenceStore.getInstance(ctx).get (USER_POINT_SHOW_UP, Integer.class) : 0;
                break;
        }
        if (point != 0) {
            pointText.setText (String.valueOf (point));
        }
    }

    private void onRulesLoaded (List eventTypes, Context ctx, List<UserPointRule> r) throws Exception {
        // Only the first rule counts, and only with a name and a value above zero. For example,
        // value 20 shows "20" and is stored under the key for the event type, while value 0
        // changes nothing.
        if (r != null
                && r.get(0) != null
                && r.get(0).getValue() > 0
                && r.get(0).getName () != null) {

            int value = r.get(0).getValue();
            pointText.setText (String.valueOf (value));
            switch (((String)eventTypes.get(0))) {
                case EVENT_TYPE_USER_REGISTER:
                    PreferenceStore.getInstance(ctx).put (USER_POINT_USER_REGISTER, value);
                    break;
                case EVENT_TYPE_POST_REVIEW:
                    PreferenceStore.getInstance(ctx).put (USER_POINT_POST_REVIEW, value);
                    break;
                case EVENT_TYPE_SHOW_UP:
                    PreferenceStore.getInstance(ctx).put (USER_POINT_SHOW_UP, value);
                    break;
            }
        }
    }

}
