/*
 * Shows a user's page from a UserPage passed in the arguments, on top of the header and tabs that
 * BaseProfileFragment builds. It supplies two tabs: a feed for the page's user and a badge list
 * from the page's badges, with the owned-badge count as the tab subtitle. It also supplies a
 * header button that opens a conversation with that user. userPage is read in onCreate and used
 * without null checks by the later hooks, so the arguments must carry it.
 */
package app.usercenter.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnevel.android.restfulapi.usercenter.model.UserInfo;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.point.model.UserBadge;

import deeplink.DeepLinkRouter;

import java.util.ArrayList;
import java.util.List;

import usercenter.R;

public class UserPageFragment extends BaseProfileFragment {
    private Button actionButton;

    public static UserPageFragment newInstance(UserPage userPage) {
        UserPageFragment fragment = new UserPageFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("key_user_page", userPage);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_page;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            userPage = (UserPage) arguments.getSerializable("key_user_page");
        }
    }

    @Override
    protected float getBounceDiffY() {
        return 0;
    }

    @Override
    protected int getCustomTabIndex() {
        // Index 1 is the badges tab, in the order getTabTitles returns.
        return 1;
    }

    @Override
    protected List<String> getTabTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tab_feed));
        titles.add(getString(R.string.tab_badges));

        return titles;
    }

    @Override
    protected String getTabSubtitle() {
        // Returns the owned count only when it is positive, so 4 gives "4". Missing membership
        // info, a missing badge record or a count of zero gives null.
        if (userPage.getMembershipInfo() != null && userPage.getMembershipInfo().getUserBadge() != null) {
            UserBadge userBadge = userPage.getMembershipInfo().getUserBadge();
            if (userBadge.getOwnedCount() > 0) {
                return String.valueOf(userBadge.getOwnedCount());
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Looked up after the base view is built and before refreshHeader, which writes to it.
        actionButton = rootView.findViewById(R.id.btn_facebook);

        refreshHeader();

        return rootView;
    }

    @Override
    protected Fragment createTabFragment(int pos) {
        // Any position other than 0 gets the badge list.
        if (pos == 0) {
            return UserFeedFragment.newInstance(userPage.getUser().getId(), false);
        } else {
            return BadgeListFragment.newInstance(false, userPage.getBadges());
        }
    }

    @Override
    protected void refreshHeader() {
        super.refreshHeader();
        // Reset first to the disabled, unavailable state, so each refresh starts from it and only
        // the checks below can enable the button.
        actionButton.setText(R.string.send_message_unavailable);
        actionButton.setEnabled(false);

        UserInfo userInfo = userPage.getUser();
        // privacy type 2: conversations closed
        if (userInfo == null || userInfo.isInOwnerBlockedList() || userInfo.getConversationPrivacyType() == 2) {
            return;
        }
        actionButton.setText(R.string.send_message);
        actionButton.setEnabled(true);
        // The listener captures this UserInfo; a later refresh installs a new listener.
        actionButton.setOnClickListener(v -> openUserChat(userInfo, v));
    }

    private static void openUserChat(UserInfo userInfo, View v) {
        DeepLinkRouter.openConversation(v.getContext(), userInfo.getId());
    }
}
