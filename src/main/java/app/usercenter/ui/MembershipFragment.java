/*
 * Shows a membership card and a privilege list built from a MembershipInfo, and lets the user
 * collect privileges one at a time or all at once. The MembershipInfo comes from the fragment
 * arguments the first time a view is built. It is replaced whenever a RefreshHomepageEvent carries
 * a UserPage with membership data, and every such change goes through bindMembership. Collect
 * requests run on the io scheduler, with results delivered on the main thread. On success, the
 * affected privileges are set to status 2 in the held MembershipInfo, the list is redrawn, and a
 * RefreshHomepageEvent is posted when the response asks for a refresh.
 */
package app.usercenter.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.CollectPrivilegeResponse;
import com.solnevel.android.restfulapi.usercenter.point.model.Membership;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipPrivilege;
import com.solnevel.android.restfulapi.usercenter.point.model.UserPrivilege;
import com.solnevel.android.usercenter.activity.ActivityMembershipRanking;
import com.solnevel.android.usercenter.event.RefreshHomepageEvent;

import app.helper.UrlHelper;
import app.helper2.MembershipUtils;
import app.network.ApiClient;
import app.ui.adapter.MembershipPrivilegeAdapter;
import app.helper.DialogHelper;
import app.icons.DimensionUtils;

import deeplink.DeepLinkRouter;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.DateFormatter;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import usercenter.R;

public class MembershipFragment extends BaseFragment {
    private ViewGroup membershipContainer;
    private TextView levelText;
    private TextView nameText;
    private TextView pointsText;
    private TextView expiryText;
    private TextView benefitText;
    private TextView valueText;
    private TextView rulesText;
    private TextView statusText;
    private ImageView cardImage;
    private TextView validityText;

    private ViewGroup emptyPrivilegeContainer;
    private ViewGroup privilegeContainer;
    private Button collectButton;
    private MembershipPrivilegeAdapter privilegeAdapter;
    /**
     * Source for every bind and for both collect handlers. It is read from the arguments only
     * while it is still null.
     */
    private MembershipInfo membershipInfo;

    public static MembershipFragment newInstance(MembershipInfo info) {
        MembershipFragment fragment = new MembershipFragment();
        Bundle arguments = new Bundle();
        // Stored as a Serializable, so MembershipInfo has to be serializable to go into the
        // arguments bundle.
        arguments.putSerializable("extra_membership_info", info);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered without an isRegistered check; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_membership_page, container, false);
        // Must run before bindMembership. The arguments are read only while membershipInfo is
        // unset, so a value taken from an event is kept when the view is rebuilt.
        if (membershipInfo == null) {
            readArguments();
        }
        initView(rootView);
        bindMembership();
        return rootView;
    }

    private void initView(View rootView) {
        membershipContainer = rootView.findViewById(R.id.membership_container);
        levelText = rootView.findViewById(R.id.tv_level);
        nameText = rootView.findViewById(R.id.tv_name);

        // The click handlers set here are static and use only the clicked view's context, so they
        // keep no reference to the fragment.
        nameText.setOnClickListener(MembershipFragment::onBenefitDetailClick);

        pointsText = rootView.findViewById(R.id.tv_points);
        expiryText = rootView.findViewById(R.id.tv_expiry);
        benefitText = rootView.findViewById(R.id.tv_benefit);
        valueText = rootView.findViewById(R.id.tv_value);

        rulesText = rootView.findViewById(R.id.tv_rules);
        rulesText.setOnClickListener(MembershipFragment::onRulesClick);

        statusText = rootView.findViewById(R.id.tv_status);

        cardImage = rootView.findViewById(R.id.iv_card);
        validityText = rootView.findViewById(R.id.tv_validity);

        Button detailButton = rootView.findViewById(R.id.btn_detail);
        detailButton.setOnClickListener(MembershipFragment::onPointsDetailClick);

        Button rankingView = rootView.findViewById(R.id.btn_ranking);
        rankingView.setOnClickListener(MembershipFragment::onRankingClick);

        emptyPrivilegeContainer = rootView.findViewById(R.id.rl_privilege_empty);
        Button pointsHistoryView = rootView.findViewById(R.id.btn_points_flow);
        pointsHistoryView.setOnClickListener(MembershipFragment::onPointsHistoryClick);

        privilegeContainer = rootView.findViewById(R.id.fl_privilege);
        collectButton = rootView.findViewById(R.id.btn_collect);
        collectButton.setOnClickListener(this::onCollectClick);

        RecyclerView recyclerView = rootView.findViewById(R.id.rv_privileges);
        // A 1dp divider in a fixed light grey, inset 16dp on both sides, with each size converted
        // to pixels for the current screen density.
        new DividerBuilder(requireContext())
                .color(Color.parseColor("#F2F2F2"))
                .size(DimensionUtils.dp2px(requireContext(), 1.0F))
                .insets(DimensionUtils.dp2px(requireContext(), 16.0F), DimensionUtils.dp2px(requireContext(), 16.0F))
                .build()
                .addTo(recyclerView);

        privilegeAdapter = new MembershipPrivilegeAdapter();
        recyclerView.setAdapter(privilegeAdapter);
    }

    private void bindMembership() {
        // With no info, the views keep their layout defaults.
        if (membershipInfo == null) {
            return;
        }

        // Membership
        Membership membership = membershipInfo.getMembership();
        if (membership != null) {
            membershipContainer.setVisibility(View.VISIBLE);
            levelText.setText(MembershipUtils.getLevelName(requireContext(), membership.getMembershipLevel()));
            membershipContainer.setBackground(MembershipUtils.getLevelDrawable(requireContext(), membership.getMembershipLevel()));
            // Levels 3, 4 and 5 get the dark text colour and an unselected name view. Any other
            // level, for example 1 or 2, gets white text and a selected name view. Both branches
            // set the same eight text views, so a rebind after a level change leaves no colour
            // from the earlier level.
            if (membership.getMembershipLevel() == 5 || membership.getMembershipLevel() == 4 || membership.getMembershipLevel() == 3) {
                levelText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                nameText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                nameText.setSelected(false);
                pointsText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                expiryText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                benefitText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                valueText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                rulesText.setTextColor(getResources().getColor(R.color.membership_text_dark));
                statusText.setTextColor(getResources().getColor(R.color.membership_text_dark));
            } else {
                levelText.setTextColor(Color.WHITE);
                nameText.setTextColor(Color.WHITE);
                nameText.setSelected(true);
                pointsText.setTextColor(Color.WHITE);
                expiryText.setTextColor(Color.WHITE);
                benefitText.setTextColor(Color.WHITE);
                valueText.setTextColor(Color.WHITE);
                rulesText.setTextColor(Color.WHITE);
                statusText.setTextColor(Color.WHITE);
            }

            pointsText.setText(MembershipUtils.describeMembership(requireContext(), membership));
            // The expiry line names the level from getEstMembershipLevel, not the current level.
            expiryText.setText(getString(R.string.membership_expiry, MembershipUtils.getLevelName(requireContext(), membership.getEstMembershipLevel())));
            valueText.setText(String.valueOf(membership.getCurrentExp()));

            statusText.setText(MembershipUtils.getPointsText(requireContext(), membership));

            cardImage.setImageDrawable(MembershipUtils.getMembershipBadge(requireContext(), membership));

            // getMembershipExpiry is handed to Date as milliseconds since the epoch. It is printed
            // as a two-digit day, a two-digit month and a four-digit year.
            String expiryDate = DateFormatter.format(new Date(membership.getMembershipExpiry()), "dd/MM/yyyy");
            validityText.setText(getString(R.string.membership_validity, expiryDate));
            validityText.setVisibility(View.VISIBLE);
        } else {
            // Only the container is hidden; the card fields keep whatever an earlier bind put in
            // them.
            membershipContainer.setVisibility(View.GONE);
        }

        // Privilege
        UserPrivilege userPrivilege = membershipInfo.getUserPrivilege();
        // A null UserPrivilege, a null list and an empty list all show the empty-state container
        // instead of the list.
        if (userPrivilege == null || userPrivilege.getPrivileges() == null || userPrivilege.getPrivileges().isEmpty()) {
            privilegeContainer.setVisibility(View.GONE);
            emptyPrivilegeContainer.setVisibility(View.VISIBLE);
        } else {
            emptyPrivilegeContainer.setVisibility(View.GONE);
            privilegeContainer.setVisibility(View.VISIBLE);

            // On each bind, the collect-all button's enabled state follows hasPrivilege().
            collectButton.setEnabled(userPrivilege.hasPrivilege());
            privilegeAdapter.setPrivileges(userPrivilege.getPrivileges());
            // The item listener is set again on each bind, and notifyDataSetChanged redraws the
            // whole list for the new data.
            privilegeAdapter.setOnItemClickListener(this::onPrivilegeClicked);
            privilegeAdapter.notifyDataSetChanged();
        }
    }

    private void onPrivilegeClicked(MembershipPrivilege privilege, int position) {
        requestCollectPrivilege(privilege, position);
    }

    /**
     * The privilege and its adapter position are captured in the success lambda, so the same row
     * is updated when the response arrives on the main thread.
     */
    private void requestCollectPrivilege(MembershipPrivilege privilege, int position) {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(PointApi.class)
                .collectPrivilege(privilege.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onCollectPrivilegeSuccess(privilege, position, response), this::onCollectPrivilegeError));
    }

    /**
     * Hides the dialog and shows a generic error. No privilege status is changed, so the row keeps
     * its previous state.
     */
    private void onCollectPrivilegeError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(requireContext());
    }

    private void onCollectPrivilegeSuccess(MembershipPrivilege privilege, int position, CollectPrivilegeResponse response) throws Exception {
        hideLoadingDialog();

        // Marks the clicked privilege with status 2 locally instead of reloading, and redraws only
        // its row.
        privilege.setStatus(2);
        privilegeAdapter.notifyItemChanged(position);

        // hasPrivilege() is asked again after the status change, so the collect-all button
        // reflects the updated list.
        UserPrivilege userPrivilege = membershipInfo.getUserPrivilege();
        collectButton.setEnabled(userPrivilege.hasPrivilege());

        // This fragment's own subscriber also receives the posted event. It rebinds only if the
        // event carries a UserPage with membership info.
        if (response.isRefresh()) {
            EventBus.getDefault().post(new RefreshHomepageEvent());
        }
    }

    private static void onBenefitDetailClick(View v) {
        DeepLinkRouter.openUrlWithoutTitle(v.getContext(), UrlHelper.getNotifyUrl(v.getContext()));
    }

    private static void onRulesClick(View v) {
        MembershipUtils.showDialog(v.getContext());
    }

    private static void onPointsDetailClick(View v) {
        DeepLinkRouter.openUrlWithoutTitle(v.getContext(), UrlHelper.getBannerUrl(v.getContext()));
    }

    private static void onRankingClick(View v) {
        ActivityMembershipRanking.startCurrentMonth(v.getContext());
    }

    /**
     * Opens the same banner URL as onPointsDetailClick.
     */
    private static void onPointsHistoryClick(View v) {
        DeepLinkRouter.openUrlWithoutTitle(v.getContext(), UrlHelper.getBannerUrl(v.getContext()));
    }

    private void onCollectClick(View v) {
        requestCollectAll();
    }

    private void requestCollectAll() {
        showLoadingDialog();

        disposeOnDestroy(ApiClient.getService(PointApi.class)
                .collectAllPrivileges()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCollectAllSuccess, this::onCollectAllError));
    }

    /**
     * Nothing is marked as collected on failure.
     */
    private void onCollectAllError(Throwable throwable) throws Exception {
        hideLoadingDialog();
        DialogHelper.showError(requireContext());
    }

    private void onCollectAllSuccess(CollectPrivilegeResponse response) throws Exception {
        hideLoadingDialog();
        // Disabled directly instead of asking hasPrivilege(), since every privilege is set to
        // status 2 just below.
        collectButton.setEnabled(false);

        // Every privilege in the held MembershipInfo's list gets status 2, and then the whole list
        // is redrawn at once.
        List<MembershipPrivilege> privileges = membershipInfo.getUserPrivilege().getPrivileges();
        for (MembershipPrivilege p : privileges) {
            p.setStatus(2);
        }

        privilegeAdapter.notifyDataSetChanged();

        if (response.isRefresh()) {
            EventBus.getDefault().post(new RefreshHomepageEvent());
        }
    }

    /**
     * Leaves membershipInfo unchanged when there are no arguments. The cast expects the value that
     * newInstance stored under this key.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        membershipInfo = (MembershipInfo) arguments.getSerializable("extra_membership_info");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomepageEvent(RefreshHomepageEvent event) {
        // An event without a UserPage, or with a page that has no membership info, leaves the
        // current data and views as they are.
        UserPage userPage = event.getUserPage();
        if (userPage == null) {
            return;
        }

        MembershipInfo membershipInfo = userPage.getMembershipInfo();
        if (membershipInfo != null) {
            // The local variable shadows the field. The new info is stored before bindMembership
            // reads it.
            this.membershipInfo = membershipInfo;
            bindMembership();
        }
    }
}
