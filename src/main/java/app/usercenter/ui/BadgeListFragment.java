/*
 * Shows a user's badges in a RecyclerView inside a MultiStateView that switches between the list
 * and an empty view. newInstance stores a personal flag and the badge list in the arguments, and
 * onCreateView reads them. A RefreshHomepageEvent delivered on the main thread later replaces the
 * list. In personal mode, tapping a badge opens a detail dialog. Its wear button calls the wear
 * API on the io scheduler, and on success only that badge is marked worn in the local list. The
 * fragment is registered with EventBus from onCreate until onDestroy, so that span is longer than
 * any single view.
 */
package app.usercenter.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.helper.UrlHelper;
import app.helper.DialogHelper;
import app.icons.DimensionUtils;
import app.image.ImageLoader;
import app.network.ApiClient;
import app.ui.adapter.BadgeAdapter;

import com.fondesa.recyclerviewdivider.Orientation;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Badge;
import com.solnevel.android.restfulapi.usercenter.point.model.WearBadgeRequestBody;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.event.RefreshHomepageEvent;

import deeplink.DeepLinkRouter;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Divider;
import com.fondesa.recyclerviewdivider.Grid;
import com.solnevel.lottery.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;

/**
 * 徽章列表Fragment
 */
public class BadgeListFragment extends BaseFragment {


    // Views
    private MultiStateView stateView;
    /**
     * Created in initView over the current badges list. The event handler later gives it a new
     * list through setBadges.
     */
    private BadgeAdapter badgeAdapter;

    // Args
    private boolean isPersonal;
    /**
     * One list shared by the adapter, clearWearingState and the empty check. It is null when the
     * arguments held no serializable list.
     */
    private List<Badge> badges;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_badge_list, container, false);

        // 读取参数. Read only while badges is unset, so badges taken from an event are kept when
        // the view is rebuilt.
        if (badges == null) {
            readArguments();
        }

        // View
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so events are received across view
        // rebuilds while the fragment instance exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the adapter and the state view. An event whose
     * user page is null is ignored, and the current list stays as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomepageEvent(RefreshHomepageEvent event) {
        UserPage userHomepage = event.getUserPage();
        if (userHomepage != null) {
            // Keeping the new list in the field means a later onCreateView skips readArguments,
            // and clearWearingState walks this list rather than the one from the arguments.
            this.badges = userHomepage.getBadges();
            badgeAdapter.setBadges(badges);
            badgeAdapter.notifyDataSetChanged();
            // A null list and an empty list both show the empty state.
            if (badges == null || badges.isEmpty()) {
                showEmptyView();
            } else {
                showContent();
            }
        }
    }

    /**
     * Builds a new dialog on each call, from a custom layout filled with one badge's image, title,
     * description, level progress and upgrade text. The wear button inside it starts the wear
     * request.
     */
    public void showBadgeDetail(Badge badge) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
        View view = View.inflate(requireContext(), R.layout.dialog_badge_detail, null);
        AlertDialog dialog = alertDialogBuilder.setView(view).create();
        // Clears the window's default background, leaving only what the inflated layout draws.
        dialog.getWindow().setBackgroundDrawable(null);

        ImageView imageView = view.findViewById(R.id.image_badge);
        // The image is loaded only when the badge has a photo with a non-empty URL. Otherwise the
        // ImageView keeps whatever the layout gives it.
        if (badge.getImage() != null && !TextUtils.isEmpty(badge.getImage().getUrl())) {
            ImageLoader.with(requireContext()).fromUrl(badge.getImage().getUrl())
                .useOriginalImage()
                .into(imageView);
        }

        TextView titleView = view.findViewById(R.id.text_title);
        titleView.setText(badge.getTitle());

        TextView descView = view.findViewById(R.id.text_desc);
        descView.setText(badge.getDesc());

        ProgressBar levelProgress = view.findViewById(R.id.progress_level);
        // Count is the maximum and amount is the current value. For example, count 10 and amount 4
        // fill the bar to 40%.
        levelProgress.setMax(badge.getCount());
        levelProgress.setProgress(badge.getAmount());

        TextView levelTips = view.findViewById(R.id.text_level_tips);
        levelTips.setText(badge.getUpgradeDesc());

        Button wearBtn = view.findViewById(R.id.btn_wear);
        // Enabled only for a badge that is owned and not already worn. The wear request can
        // therefore be started only for a different badge the user owns.
        wearBtn.setEnabled(badge.isOwned() && !badge.isWear());
        // The dialog is passed along so that the success path can dismiss it.
        wearBtn.setOnClickListener(view1 -> wearBadge2(badge, dialog, view1));
        dialog.show();
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showEmptyView() {
        stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    //region InitView
    private void initView(View rootView) {
        // The points title and the info button are shown only in personal mode, and the info
        // button opens the rules page.
        TextView pointTitleView = rootView.findViewById(R.id.text_points_title);
        pointTitleView.setVisibility(isPersonal ? View.VISIBLE : View.GONE);

        TextView infoView = rootView.findViewById(R.id.btn_info);
        infoView.setOnClickListener(view -> openInfo(view));
        infoView.setVisibility(isPersonal ? View.VISIBLE : View.GONE);

        // State View
        stateView = rootView.findViewById(R.id.state_view);
        // Registers the view used whenever showEmptyView switches the state to empty.
        stateView.addViewForState(new EmptyView(requireContext()), MultiStateView.STATE_EMPTY);

        // 列表
        RecyclerView recyclerView = rootView.findViewById(R.id.list);
        // Adds spacing as blank space, not as drawn lines. Its size comes from getDividerSize: 16
        // dp for horizontal dividers and 18 dp for the others.
        DividerBuilder dividerBuilder = new DividerBuilder(requireContext());
        dividerBuilder.sizeProvider((provider, params, drawable) -> getDividerSize(provider, params, drawable))
            .asSpace()
            .build()
            .addTo(recyclerView);

        // The adapter is built over badges as read so far, which may be null.
        badgeAdapter = new BadgeAdapter(badges);
        badgeAdapter.setOnBadgeClickListener((badge, index) -> onBadgeClicked(badge, index));
        recyclerView.setAdapter(badgeAdapter);

        // Sets the first state from the initial list. A later event runs the same check again.
        if (badges == null || badges.isEmpty()) {
            showEmptyView();
        } else {
            showContent();
        }
    }
    //endregion

    //region BadgeAdapter - OnBadgeClickListener
    private void onBadgeClicked(Badge badge, int index) {
        // Outside personal mode, taps on a badge do nothing.
        if (isPersonal) {
            showBadgeDetail(badge);
        }
    }
    //endregion

    //region Wear Badge
    private void wearBadge2(Badge badge, AlertDialog dialog, View view) {
        // Both onWearSuccess and onWearError hide this loading dialog again.
        showLoadingDialog();

        // The request is subscribed on the io scheduler and observed on the main thread, and the
        // subscription is handed to disposeOnDestroy.
        disposeOnDestroy(ApiClient.getService(PointApi.class).wearBadge(new WearBadgeRequestBody(badge.getId()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onWearSuccess(badge, dialog, response),
                throwable -> onWearError(throwable)));
    }

    /**
     * Clears the worn flag on every badge in the list and then sets it on the chosen one, so at
     * most one local badge shows as worn. The order matters: setting it first would let the clear
     * undo it. It then redraws the list, posts a RefreshHomepageEvent for subscribers and closes
     * the dialog.
     */
    private void onWearSuccess(Badge badge, AlertDialog dialog, Response response) throws Exception {
        hideLoadingDialog();

        Toast.makeText(requireContext(), R.string.badge_worn, Toast.LENGTH_SHORT).show();
        clearWearingState();
        badge.setWear(true);
        badgeAdapter.notifyDataSetChanged();

        // Subscribers such as the profile header react to this event. This fragment is subscribed
        // too, and replaces its list only if the event carries a user page.
        EventBus.getDefault().post(new RefreshHomepageEvent());
        dialog.dismiss();
    }

    /**
     * On failure the detail dialog stays open and only a generic error dialog is shown, so the
     * wear button can be pressed again.
     */
    private void onWearError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(requireContext());
    }
    //endregion

    public static BadgeListFragment newInstance(boolean isPersonal, @Nullable List<Badge> badges) {
        // The list is stored only when it is Serializable, for example an ArrayList. Otherwise the
        // arguments carry just the flag, and the fragment starts with badges null and shows the
        // empty state until an event supplies a list.
        BadgeListFragment fragment = new BadgeListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("extra_is_personal", isPersonal);
        if (badges instanceof Serializable) {
            bundle.putSerializable("extra_badges", (Serializable) badges);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private void clearWearingState() {
        // Changes the Badge objects in place, so the adapter sees the new flags once notified.
        for (Badge badge : badges) {
            badge.setWear(false);
        }
    }

    /**
     * Opens the rules page through the deep link router, using the context of the clicked view.
     */
    private static void openInfo(View view) {
        DeepLinkRouter.openUrl(view.getContext(), UrlHelper.getRulesUrl(view.getContext()));
    }

    /**
     * With no arguments, isPersonal stays false and badges stays null. The unchecked cast relies
     * on newInstance having stored a List of Badge.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isPersonal = bundle.getBoolean("extra_is_personal");
            badges = (List<Badge>) bundle.getSerializable("extra_badges");
        }
    }

    /**
     * Only the divider's orientation is used. For example, a horizontal divider gets dpToPx of 16,
     * and any other orientation gets dpToPx of 18.
     */
    private int getDividerSize(Grid dividerProvider, Divider dividerParams, Drawable drawable) {
        if (dividerParams.getOrientation() == Orientation.HORIZONTAL) {
            return DimensionUtils.dpToPx(requireContext(), 16f);
        } else {
            return DimensionUtils.dpToPx(requireContext(), 18f);
        }
    }
}
