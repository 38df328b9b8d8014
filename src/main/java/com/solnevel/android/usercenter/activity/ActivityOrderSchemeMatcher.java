/*
 * Routes an order deep link to the matching screen and then closes itself. A path of /order/
 * followed by digits opens an order-detail screen chosen by a business-line number taken from the
 * query. A path of /orders opens the order list, or opens login first if the user is logged out.
 * While login is pending, the activity stays alive, listens for a LoginEvent through EventBus, and
 * finishes on the next resume.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.base.view.BaseSchemeMatcherActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.usercenter.myorder.CouponOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.HomeServiceOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MartOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MovieBookingOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MovieProxyBookingOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MyOrderListActivity;
import com.solnevel.android.usercenter.myorder.PhoneTopUpOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.RemittanceOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.UmbrellaOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.WeChatTopUpOrderDetailActivity;

import account.AccountManager;

import deeplink.DeepLinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityOrderSchemeMatcher extends BaseSchemeMatcherActivity {

	/**
	 * Lets the activity skip the onResume that follows onCreate, so a pending-login activity
	 * finishes only when it comes back from the login screen.
	 */
	private boolean pendingResumeCheck = true;
	/**
	 * When true, the finally block does not finish, and the activity waits for the login result.
	 */
	private boolean loginPending;
	private int pendingRequestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri == null) {
			finish();
			return;
		}

		try {
			String path = uri.getPath();
			// If getPath returns null, this throws; the catch logs it and the finally block still
			// finishes.
			if (path.matches("^/order/\\d+$")) {
				String orderId = uri.getLastPathSegment();
				String type = uri.getQueryParameter("type");
				boolean isBackToAppHome = Boolean.parseBoolean(uri.getQueryParameter("is_back_to_app_home"));
				String businessLineString = uri.getQueryParameter("business_line");

				// "type" takes precedence over "business_line". For example,
				// type=3&business_line=5 gives 3 and opens UmbrellaOrderDetailActivity. Missing
				// values, or numbers outside 1 to 9, open nothing. A non-numeric value throws,
				// which is caught.
				int businessLine = -1;
				if (!TextUtils.isEmpty(type)) {
					businessLine = Integer.parseInt(type);
				} else if (!TextUtils.isEmpty(businessLineString)) {
					businessLine = Integer.parseInt(businessLineString);
				}

				if (businessLine > 0) {
					if (businessLine == 1) {
						CouponOrderDetailActivity.launch(this, orderId, isBackToAppHome);
					} else if (businessLine == 2) {
						PhoneTopUpOrderDetailActivity.launchForOrderNo(this, orderId, isBackToAppHome);
					} else if (businessLine == 3) {
						UmbrellaOrderDetailActivity.startSimple(this, orderId, isBackToAppHome);
					} else if (businessLine == 4) {
						WeChatTopUpOrderDetailActivity.startByOrderNo(this, orderId, isBackToAppHome);
					} else if (businessLine == 5) {
						MovieBookingOrderDetailActivity.startOrderDetail(this, orderId, isBackToAppHome);
					} else if (businessLine == 6) {
						RemittanceOrderDetailActivity.startSimple(this, orderId, isBackToAppHome);
					} else if (businessLine == 7) {
						MovieProxyBookingOrderDetailActivity.startProxyOrderDetail(this, orderId, isBackToAppHome);
					}else if(businessLine == 8){
						HomeServiceOrderDetailActivity.startWithOrderNo(this, orderId, isBackToAppHome);
					} else if (businessLine == 9) {
						MartOrderDetailActivity.startWithOrderNo(this, orderId, isBackToAppHome);
					}
				}
			} else if ("/orders".equals(path)) {
				if (AccountManager.getInstance().isLoggedIn()) {
					MyOrderListActivity.startOrderList(this);
				} else {
					loginPending = true;
					pendingRequestCode = BaseActivity.getUniqueId();
					// 1901 is passed here as the channel and is checked again as the event type in
					// onLoginEvent.
					DeepLinkRouter.openLoginWithChannelAndId(this, 1901, pendingRequestCode);
				}
			}
		} catch (Exception ignore) {
			ignore.printStackTrace();
		} finally {
			// This runs on every path, including after an exception, so the activity only stays
			// open while a login is pending.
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
		// The request code ties the event to this instance's own login request, so logins started
		// elsewhere are ignored.
		if (event.getRequestCode() == pendingRequestCode) {
			if (event.getEventType() == 1901) {
				MyOrderListActivity.startOrderList(this);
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
