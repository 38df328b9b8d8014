/*
 * Routes points-centre deep links to their screens and then closes itself. The handled paths are
 * redeem history, the upgrade task, the ads task, redeem/<id>, product/<id> and home. Redeem
 * history, redeem and product need a logged-in user. When logged out, the activity opens login
 * with channel 615, 614 or 613, and onLoginEvent later uses that value to open the intended
 * screen. While login is pending, the activity stays open and finishes on the next resume.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.usercenter.point.task.AdTaskActivity;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreExchangeHistory;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreOrder;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreProductDetails;

import account.AccountManager;

import app.util.AppUtils;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Intercept scheme urls.
 */
public class ActivityPointsSchemeMatcher extends BaseSchemeMatcherActivity {

	/**
	 * Parsed from the last path segment and kept so that onLoginEvent can open the same item after
	 * login.
	 */
	private int pointItemId;

	private int pendingRequestCode;
	private boolean loginPending;
	/**
	 * Skips the first onResume after onCreate, so a pending login is not cut short before the
	 * login screen appears.
	 */
	private boolean pendingResumeCheck = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			Intent intent = getIntent();
			Uri uri = intent.getData();
			if (uri != null) {

				String path = uri.getPath();
				if (path != null) {

					if (TextUtils.equals(path, "/redeem_history")) {

						if (AccountManager.getInstance().isLoggedIn()) {
							ActivityPointCentreExchangeHistory.start(this);
						} else {
							loginPending = true;
							pendingRequestCode = BaseActivity.getUniqueId();
							DeepLinkRouter.openLoginWithChannelAndId(this, 615, pendingRequestCode);
						}

					} else if (TextUtils.equals(path, "/task/upgrade")) {
						AppUtils.openAppStore(this, getPackageName());

					} else if (TextUtils.equals(path, "/task/ads")) {
						// Both query values are passed on as they are and may be null.
						String module = uri.getQueryParameter("module");
						String areaId = uri.getQueryParameter("area_id");
						AdTaskActivity.start(this, module, areaId);

					} else if (path.matches("^/redeem/\\d+$")) {
						// The regex allows only digits, but a number too large for an int makes
						// parseInt throw; the exception is swallowed and the activity finishes.
						pointItemId = Integer.parseInt(uri.getLastPathSegment());

						if (AccountManager.getInstance().isLoggedIn()) {
							ActivityPointCentreOrder.startWithProductId(this, pointItemId);
						} else {
							loginPending = true;
							pendingRequestCode = BaseActivity.getUniqueId();
							DeepLinkRouter.openLoginWithChannelAndId(this, 614, pendingRequestCode);
						}
					} else if (path.matches("^/product/\\d+$")) {
						pointItemId = Integer.parseInt(uri.getLastPathSegment());

						if (AccountManager.getInstance().isLoggedIn()) {
							ActivityPointCentreProductDetails.launch(this, pointItemId);
						} else {
							loginPending = true;
							pendingRequestCode = BaseActivity.getUniqueId();
							DeepLinkRouter.openLoginWithChannelAndId(this, 613, pendingRequestCode);
						}

					} else if (TextUtils.equals(path, "/home")) {
						AppUtils.openTab(this, 2);
					}
				}
			}
		} catch (Exception ignore) {
		} finally {
			// The catch above drops exceptions without logging; whatever happened, this finishes
			// unless a login is pending.
			if (!loginPending) {
				finish();
			}
		}
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent event) {
		// Matches this instance's request id, then uses the event type to choose the screen that
		// was requested before login.
		if (event.getRequestId() == pendingRequestCode) {
			if (event.getEventType() == 614) {
				ActivityPointCentreOrder.startWithProductId(this, pointItemId);
			} else if (event.getEventType() == 613) {
				ActivityPointCentreProductDetails.launch(this, pointItemId);
			} else if (event.getEventType() == 615) {
				ActivityPointCentreExchangeHistory.start(this);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume only clears the flag; any later resume while login is pending finishes
		// the activity.
		if (loginPending && !pendingResumeCheck) {
			this.finish();
		}
		pendingResumeCheck = false;
	}
}
