/*
 * Builds a profile screen on BaseProfileFragment with membership, posts and badges tabs filled
 * from a UserPage. It also decorates the header with the membership level, the last-month rank and
 * the owned badge count. newInstance stores the page and the starting tab index in arguments. The
 * header hooks read userPage, a field from the base class. refreshHeader runs once the header
 * views are found, and again when an EditProfileEvent changes the avatar or the name.
 */
package app.usercenter.ui;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.helper2.MembershipUtils;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.point.model.Membership;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.UserBadge;
import com.solnevel.android.usercenter.event.EditProfileEvent;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class UserProfileFragment extends BaseProfileFragment {

    private TextView levelView;
    private TextView pointsView;
    private TextView badgeCountView;

    public static UserProfileFragment newInstance(UserPage userPage, int initIndex) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_user_page", userPage);
        args.putInt("key_page_index", initIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getTabSubtitle() {
        // Returns "owned/total", so 3 owned of 12 gives "3/12". It returns null when there is no
        // badge info or the total is 0. Locale.US keeps the digits ASCII.
        if (userPage.getMembershipInfo() != null && userPage.getMembershipInfo().getUserBadge() != null) {
            UserBadge userBadge = userPage.getMembershipInfo().getUserBadge();
            if (userBadge.getCount() > 0) {
                return String.format(Locale.US, "%d/%d", userBadge.getOwnedCount(), userBadge.getCount());
            }
        }
        return null;
    }

    @Override
    protected List<String> getTabTitles() {
        // The tab order must match the indices handled in createTabFragment: 0 is membership, 1 is
        // posts and 2 is badges.
        List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.tab_membership));
        tabs.add(getString(R.string.tab_posts));
        tabs.add(getString(R.string.tab_badges));
        return tabs;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        levelView = (TextView) view.findViewById(R.id.membership_level);
        pointsView = (TextView) view.findViewById(R.id.member_rank);
        badgeCountView = (TextView) view.findViewById(R.id.badge_count);

        // All three start hidden, and refreshHeader shows each one only when it has data.
        // INVISIBLE keeps the badge count's space in the layout, while GONE removes the other two.
        levelView.setVisibility(View.GONE);
        pointsView.setVisibility(View.GONE);
        badgeCountView.setVisibility(View.INVISIBLE);

        // This must come after the three views are assigned, because the override writes to them.
        refreshHeader();

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditProfileEvent(EditProfileEvent event) {
        // A field is updated only when both the old and the new values are non-empty and differ.
        // The old avatar is read from userPage, but the new one is written through
        // userPage.getUser(). If both the avatar and the name change, the header is refreshed
        // twice.
        User user = event.getUser();
        if (user != null && userPage != null) {
            if (!TextUtils.isEmpty(userPage.getAvatarUrl()) && !TextUtils.isEmpty(user.getAvatar()) && !TextUtils.equals(userPage.getAvatarUrl(), user.getAvatar())) {
                userPage.getUser().setAvatarUrl(user.getAvatar());
                refreshHeader();
            }
            if (!TextUtils.isEmpty(userPage.getUserName()) && !TextUtils.isEmpty(user.getName()) && !TextUtils.equals(userPage.getUserName(), user.getName())) {
                userPage.getUser().setName(user.getName());
                refreshHeader();
            }
        }
    }

    @Override
    protected Fragment createTabFragment(int tabIndex) {
        // Tab 1 passes true for isPersonal, so the posts feed gets its header item. Any index
        // other than 0 or 1 gives the badges tab.
        if (tabIndex == 0) {
            return MembershipFragment.newInstance(userPage.getMembershipInfo());
        } else if (tabIndex == 1) {
            return UserFeedFragment.newInstance(userPage.getUser().getId(), true);
        } else {
            return BadgeListFragment.newInstance(true, userPage.getBadges());
        }
    }

    @Override
    protected void refreshHeader() {
        // Visibility is reset first, so a badge, level or rank shown by an earlier call disappears
        // when the updated data no longer has it.
        super.refreshHeader();
        levelView.setVisibility(View.GONE);
        pointsView.setVisibility(View.GONE);
        badgeCountView.setVisibility(View.INVISIBLE);
        MembershipInfo membershipInfo = userPage.getMembershipInfo();
        if (membershipInfo != null) {
            Membership membership = membershipInfo.getMembership();
            if (membership != null) {
                String levelName = MembershipUtils.getLevelName(requireContext(), membership.getMembershipLevel());
                if (!TextUtils.isEmpty(levelName)) {
                    levelView.setVisibility(View.VISIBLE);
                    levelView.setText(levelName);
                    levelView.setTextColor(MembershipUtils.getLevelTextColor(requireContext(), membership.getMembershipLevel()));
                    int levelColor = MembershipUtils.getLevelColor(membership.getMembershipLevel());
                    ColorStateList bgColor = ColorStateList.valueOf(levelColor);
                    levelView.setBackgroundTintList(bgColor);
                }
                // The rank shows only for values from 1 to 100; for example, 37 gives the rank
                // prefix followed by 37, while 0 or 150 stays hidden.
                int pointsLastMonth = membership.getTopLastMonth();
                if (pointsLastMonth > 0 && pointsLastMonth <= 100) {
                    pointsView.setVisibility(View.VISIBLE);
                    pointsView.setText(String.format(Locale.US, "%s%d", getString(R.string.rank_prefix), pointsLastMonth));
                }
            }
            UserBadge userBadge = membershipInfo.getUserBadge();
            if (userBadge != null && userBadge.getOwnedCount() > 0) {
                badgeCountView.setVisibility(View.VISIBLE);
                // The plural form is chosen by the owned count, which is also the number formatted
                // into the text.
                badgeCountView.setText(getResources().getQuantityString(R.plurals.badge_count, userBadge.getOwnedCount(), userBadge.getOwnedCount()));
            }
        }
    }

    @Override
    protected int getCustomTabIndex() {
        // 2 is the position of the badges tab in getTabTitles.
        return 2;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_user_profile;
    }

    @Override
    protected float getBounceDiffY() {
        return 48f;
    }
}
