/*
 * Shows the user's membership ranking for either the current month or the previous month.
 * processOrder reads the launch extra into monthOffset, and that one value picks the toolbar
 * title, the month label and the argument sent to getMembershipRanking. The request runs on the io
 * scheduler and reports back on the main thread. On success the result is stored in rankingData
 * and bound to the header and the list. On failure the page switches to an error view whose retry
 * repeats the request. The switch-month action is shown only on the current-month page, and it
 * opens a fresh instance for the previous month.
 */
package com.solnevel.android.usercenter.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.helper2.MembershipUtils;
import app.image.ImageLoader;
import app.image.transform.ImageTransformFitCenter;
import app.network.ApiClient;
import app.resources.R;
import app.ui.adapter.MembershipRankingAdapter;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.usercenter.model.UserInfo;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Membership;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipRanking;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipRankingData;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ActivityMembershipRanking extends BaseActivity {

	/**
	 * Intent extra key; when the extra is missing, getBooleanExtra falls back to true, so the page
	 * opens on the current month.
	 */
	private static final String EXTRA_IS_CURRENT_MONTH = "extra_is_current_month";

	private ImageView backgroundView;
	private ImageView avatarView;
	private TextView rankText;
	private TextView pointsText;
	private TextView actionView;

	private MultiStateView multiStateView;
	private MultiStateView listStateView;

	/** 0 for the current month, -1 for the last month. */
	private int monthOffset;

	private MembershipRankingAdapter adapter;
	private MembershipRankingData rankingData;

	/**
	 * Returns the previous month's name, formatted with %tB in the default locale. Calendar is
	 * lenient by default, so in January the month index 0 - 1 = -1 normalises to December of the
	 * year before.
	 */
	private String getLocalizedMonth() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		// Day 1 keeps the previous month from rolling over on long months.
		cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) - 1, 1);
		return String.format("%tB", cal.getTime());
	}

	/**
	 * If there is no intent, monthOffset keeps its field default of 0, which means the current
	 * month.
	 */
	private void processOrder() {
		Intent intent = getIntent();
		if (intent != null) {
			monthOffset = intent.getBooleanExtra(EXTRA_IS_CURRENT_MONTH, true) ? 0 : -1;
		}
	}

	private void initViews() {
		Toolbar toolbar = initToolbar();
		if (monthOffset == 0) {
			toolbar.setTitle(R.string.membershipRankingTitle);
		} else {
			toolbar.setTitle(R.string.membershipRankingTitleLastMonth);
		}

		multiStateView = findViewById(R.id.multiStateView);
		multiStateView.addStateView(new LoadingView(this), MultiStateView.STATE_LOADING, true);
		ErrorView errorView = new ErrorView(this);
		// Retry first puts the page back into the loading state and then issues the same request
		// again.
		errorView.setRetryListener(this::onRetryClicked);
		multiStateView.setStateView(errorView, MultiStateView.STATE_ERROR);

		// A second state view used only for the ranking list; bindRanking switches it between
		// empty and content on its own, while multiStateView stays in content.
		listStateView = findViewById(R.id.listStateView);
		EmptyView emptyView = new EmptyView(this);
		emptyView.setBackgroundColor(Color.TRANSPARENT);
		listStateView.setStateView(emptyView, MultiStateView.STATE_EMPTY);

		avatarView = findViewById(R.id.avatarView);
		backgroundView = findViewById(R.id.backgroundView);

		TextView rulesView = findViewById(R.id.rulesView);
		rulesView.setOnClickListener(this::onRulesClicked);

		rankText = findViewById(R.id.rankText);
		pointsText = findViewById(R.id.pointsText);

		TextView monthTextView = findViewById(R.id.monthTextView);
		if (monthOffset == 0) {
			monthTextView.setText(getString(R.string.membershipRankingTab1));
		} else {
			// The previous-month label is built by inserting getLocalizedMonth's month name into a
			// format string resource.
			monthTextView.setText(getString(R.string.membershipRankingTab2, getLocalizedMonth()));
		}
		actionView = findViewById(R.id.actionView);
		// The handler is static and starts a new activity with currentMonth false; this page stays
		// on the back stack underneath it.
		actionView.setOnClickListener(ActivityMembershipRanking::onSwitchMonthClicked);

		RecyclerView list = findViewById(R.id.list);
		adapter = new MembershipRankingAdapter();
		list.setAdapter(adapter);
	}

	private void onRetryClicked() {
		multiStateView.setViewState(MultiStateView.STATE_LOADING);
		loadRanking();
	}

	/**
	 * Only the page-level state changes; rankingData keeps whatever an earlier successful load
	 * stored.
	 */
	private void onRankingError(Throwable t) throws Exception {
		multiStateView.setViewState(MultiStateView.STATE_ERROR);
	}

	private void onRankingLoaded(MembershipRankingData data) throws Exception {
		// Stored before bindRanking is called, because bindRanking reads every value from this
		// field.
		rankingData = data;
		multiStateView.setViewState(MultiStateView.STATE_CONTENT);
		bindRanking();
	}

	private void bindRanking() {
		// The default drawable is set first, so if there is no user or avatar URL the background
		// still ends up with a known image.
		backgroundView.setImageResource(R.drawable.guide_image_background);
		UserInfo userInfo = rankingData.getUser();
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatarUrl())) {
			ImageLoader.with(this)
					.fromUrl(userInfo.getAvatarUrl())
					.useOriginalImage()
					.transform(new ImageTransformFitCenter())
					.error(R.drawable.guide_image_background)
					.placeholder(R.drawable.guide_image_background)
					.into(backgroundView);
		}

		// Cleared so that a photo from an earlier bind does not stay visible when the new data has
		// no privilege photo.
		avatarView.setImageDrawable(null);
		MembershipInfo membershipInfo = rankingData.getMembershipInfo();
		if (membershipInfo != null) {
			Photo avatar = membershipInfo.getActivePrivilegePhoto();
			if (avatar != null && !TextUtils.isEmpty(avatar.getUrl())) {
				ImageLoader.with(this)
						.fromUrl(avatar.getUrl())
						.useOriginalImage()
						.into(avatarView);
			}

			Membership membership = membershipInfo.getMembership();
			if (membership != null) {
				rankText.setText(MembershipUtils.getPointsText(this, membership));
				pointsText.setText(String.valueOf(membership.getCurrentExp()));
			}
		}

		// Shown only when the page is on monthOffset 0 and the server reports a previous month, so
		// the previous-month page never offers another switch.
		if (monthOffset == 0 && rankingData.isHasLastMonth()) {
			actionView.setVisibility(View.VISIBLE);
		} else {
			actionView.setVisibility(View.GONE);
		}

		List<MembershipRanking> rankings = rankingData.getRankings();
		// A null or empty list shows the empty view; the adapter is not updated in that case, so
		// any older rows stay in it, hidden.
		if (rankings == null || rankings.isEmpty()) {
			listStateView.setViewState(MultiStateView.STATE_EMPTY);
		} else {
			listStateView.setViewState(MultiStateView.STATE_CONTENT);
			adapter.setRankings(rankings);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_membership_ranking);
		processOrder();
		initViews();
		// Called after initViews because both result callbacks write to views and the adapter that
		// initViews creates.
		loadRanking();
	}

	private void loadRanking() {
		// The network call runs on io threads and the callbacks run on the main thread, since they
		// touch views; the subscription is handed to disposeOnDestroy.
		disposeOnDestroy(
				ApiClient.getService(PointApi.class)
				.getMembershipRanking(monthOffset)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onRankingLoaded, this::onRankingError)
		);
	}

	private void onRulesClicked(View view) {
		MembershipUtils.showDialog(this);
	}

	private static void onSwitchMonthClicked(View view) {
		start(view.getContext(), false);
	}

	public static void startCurrentMonth(Context context) {
		start(context, true);
	}

	public static void start(Context context, boolean currentMonth) {
		Intent starter = new Intent(context, ActivityMembershipRanking.class);
		starter.putExtra(EXTRA_IS_CURRENT_MONTH, currentMonth);
		context.startActivity(starter);
	}
}
