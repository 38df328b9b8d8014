/*
 * Base for profile screens. Subclasses supply the layout, the tab titles and fragments, one tab
 * index that gets a subtitle, and a bounce offset. onCreate reads the user page and the starting
 * page index from the arguments, looks up the accelerometer and registers with EventBus.
 * onCreateView then binds the header views and joins a ViewPager2, with swiping turned off, to a
 * TabLayout. The sensor listener is active only between onResume and onPause. Its readings,
 * throttled to one every 50 ms, pull the BounceLayout. That layout holds the owned badge icons,
 * which refreshHeader rebuilds along with the name, avatar, membership icon and worn badge
 * whenever an event brings a new user page.
 */
package app.usercenter.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.image.ImageLoader;
import app.util.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.restfulapi.common.model.Photo;
import com.solnevel.android.restfulapi.usercenter.model.UserInfo;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.point.model.Badge;
import com.solnevel.android.restfulapi.usercenter.point.model.MembershipInfo;
import com.solnevel.android.restfulapi.usercenter.point.model.UserBadge;
import com.solnevel.android.usercenter.event.RefreshHomepageEvent;
import com.solnevel.android.usercenter.view.BounceLayout;
import com.solnevel.imagegallery.model.Image;
import com.solnevel.lottery.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.gallery.ImageGalleryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.image.transform.CircleCropTransformation;
import app.image.transform.ImageTransformFitCenter;

/**
 * The fragment is its own SensorEventListener, and this instance is registered in onResume and
 * unregistered in onPause.
 */
public abstract class BaseProfileFragment extends BaseFragment implements SensorEventListener {

    /**
     * Read by refreshHeader, by the layout callback in addBadgeViews and by showAvatarPreview, and
     * replaced by onRefreshHomepageEvent. It stays null if the fragment had no arguments.
     */
    protected UserPage userPage;

    // UI
    private BounceLayout bounceLayout;
    private TextView nameView;
    private ImageView avatarView;
    private ImageView membershipIconView;
    /**
     * Shows the badge the membership info reports as worn.
     */
    private ImageView badgeView;

    private TabLayout tabLayout;

    // Tabs
    private int pageIndex;

    /**
     * Fetched once per onCreateView. The adapter's item count, each tab's text and the offscreen
     * limit all come from this list, so tab positions and page positions match.
     */
    private List<String> tabTitles;
    private HomeTabAdapter tabAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            userPage = (UserPage) bundle.getSerializable("key_user_page");
            pageIndex = bundle.getInt("key_page_index");
        }

        // getSystemService may return null, so the sensor lookup and the later register and
        // unregister calls each check for it.
        mSensorManager = (SensorManager) requireContext().getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            // mSensor stays null on devices without an accelerometer, and onResume then registers
            // nothing.
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);

        // Bind UI
        bounceLayout = rootView.findViewById(R.id.bounce);
        // The subclass's bounce offset is given to the layout before any badge views are added.
        bounceLayout.setDiffY(getBounceDiffY());

        nameView = rootView.findViewById(R.id.text_name);
        avatarView = rootView.findViewById(R.id.icon_avatar);


        membershipIconView = rootView.findViewById(R.id.icon_membership);
        badgeView = rootView.findViewById(R.id.icon_badge);

        ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
        // With swiping off, pages change only through tab clicks handled by the mediator or
        // through setCurrentItem.
        viewPager.setUserInputEnabled(false);

        tabLayout = rootView.findViewById(R.id.tabs);

        // Init Tabs
        tabTitles = getTabTitles();
        tabAdapter = new HomeTabAdapter(this);
        viewPager.setAdapter(tabAdapter);

        // Attaching creates one tab per adapter item and names each one through bindTabTitle. The
        // custom-view loop below depends on these tabs already existing.
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> bindTabTitle(tab, position));
        mediator.attach();
        // Keeps every page other than the current one attached. For example, with 3 titles the
        // limit is 2, so all three fragments stay alive.
        viewPager.setOffscreenPageLimit(tabTitles.size() - 1);
        // Switches to pageIndex 100 ms later on the pager's own handler. pageIndex is 0 when the
        // arguments did not set it.
        viewPager.postDelayed(() -> selectInitialPage(viewPager), 100);

        // Replaces the view of at most one tab, the one whose index equals getCustomTabIndex, and
        // only when the subtitle is not empty. An index outside the tab range leaves every tab as
        // plain text.
        for (int index = 0; index < tabLayout.getTabCount(); index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null && (index == getCustomTabIndex()) && !TextUtils.isEmpty(getTabSubtitle())) {
                tab.setCustomView(tabAdapter.createTabView(requireContext(), index));
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSensorManager != null && mSensor != null) {
            // SENSOR_DELAY_UI sets the rate at which the system delivers readings. The throttle in
            // onSensorChanged drops readings further.
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    //region Sensor
    private float x;
    private float y;
    private float z;
    private long currentUpdateTime = 0;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * The minimum gap, in milliseconds, between two readings that are processed.
     */
    private static final int UPDATE_INTERVAL_TIME = 50; // 50ms

    @Override
    public void onSensorChanged(SensorEvent event) {
        // bounceLayout is null until onCreateView has run, so readings that arrive earlier are
        // dropped.
        if (bounceLayout == null || event == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - currentUpdateTime;
        // For example, with the last update at 1000 and a reading at 1030, the 30 ms gap is under
        // 50 and the reading is skipped. The first reading always passes because currentUpdateTime
        // starts at 0.
        if (timeInterval < UPDATE_INTERVAL_TIME) {
            return;
        }
        if (event.values.length < 3) {
            return;
        }

        // The time is stored only after both checks pass, so readings that were dropped don't
        // restart the 50 ms window.
        currentUpdateTime = currentTime;

        // 传感器度量值
        float x1 = event.values[0];
        float y1 = event.values[1];
        float z1 = event.values[2];

        // Each change is measured against the previous processed reading. x, y and z start at 0,
        // so the first change is the raw reading itself.
        float diffX = x1 - x;
        float diffY = y1 - y;
        float diffZ = z1 - z;

        x = x1;
        y = y1;
        z = z1;

        // 运动加速度
        double speed = Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ) * 1000 / timeInterval;
        if (speed < 1) {
            return;
        }

        // The pull uses the raw reading, not the change. For example, values 2 and 3 become
        // pull(-2, 6): the x axis is negated and the y axis doubled.
        bounceLayout.pull(-event.values[0], event.values[1] * 2);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomepageEvent(RefreshHomepageEvent event) {
        // An event without a user page leaves both the header and userPage as they are.
        UserPage userHomepage = event.getUserPage();
        if (userHomepage != null) {
            this.userPage = userHomepage;
            refreshHeader();
        }
    }


    /**
     * Resets every header view before filling it, so fields missing from a new page clear the old
     * ones instead of leaving stale data. Subclasses may override it because it is protected.
     */
    protected void refreshHeader() {
        addBadgeViews();

        // Clearing the text and resetting the style ensures member styling applied for an earlier
        // page does not carry over.
        nameView.setText(null);
        AppUtils.resetTextStyle(nameView);

        UserInfo userInfo = userPage.getUser();
        if (userInfo != null) {
            nameView.setText(userInfo.getName());
        }

        // The default avatar, with no click action, stays in place whenever the page has no avatar
        // URL.
        avatarView.setImageResource(R.drawable.account_default);
        avatarView.setOnClickListener(null);
        if (!TextUtils.isEmpty(userPage.getAvatarUrl())) {
            ImageLoader.with(this).fromUrl(userPage.getAvatarUrl())
                .useOriginalImage()
                .transform(new CircleCropTransformation(), new ImageTransformFitCenter())
                .error(R.drawable.account_default)
                .placeholder(R.drawable.account_default)
                .into(avatarView);
            // Only a real avatar URL makes the avatar open the full-screen gallery preview.
            avatarView.setOnClickListener(view -> showAvatarPreview(view));

        }

        membershipIconView.setImageDrawable(null);
        badgeView.setImageDrawable(null);

        MembershipInfo membershipInfo = userPage.getMembershipInfo();
        if (membershipInfo != null) {
            Photo privilegePic = membershipInfo.getActivePrivilegePhoto();
            if (privilegePic != null && !TextUtils.isEmpty(privilegePic.getUrl())) {
                ImageLoader.with(this).fromUrl(privilegePic.getUrl())
                    .useOriginalImage()
                    .into(membershipIconView);
            }

            // This check reads the name as set just above, so a user without a name never gets
            // member styling.
            if (membershipInfo.isActivePrivilegeEnabled() && !TextUtils.isEmpty(nameView.getText())) {
                AppUtils.applyMemberTextStyle(nameView);
            }

            UserBadge userBadge = membershipInfo.getUserBadge();
            if (userBadge != null) {
                // Only a worn badge whose photo has a non-empty URL is loaded. Otherwise badgeView
                // stays empty after being cleared above.
                Badge badge = userBadge.getWornBadge();
                if (badge != null && badge.getImage() != null && !TextUtils.isEmpty(badge.getImage().getUrl())) {
                    ImageLoader.with(requireContext()).fromUrl(badge.getImage().getUrl())
                        .useOriginalImage()
                        .into(badgeView);
                }
            }
        }

    }

    /**
     * Removes the old icons at once but adds the new ones in the next global layout callback,
     * reading userPage at that moment. Each owned badge with an image URL gets a circle-cropped
     * icon of the same size, centered in the layout.
     */
    private void addBadgeViews() {
        bounceLayout.removeAllViews();

        ViewTreeObserver observer = bounceLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener inside its first call makes it run once. Without that,
                // every later layout pass, including those triggered by addView, would add the
                // icons again.
                bounceLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                List<Badge> badges = userPage.getBadges();
                if (badges != null && !badges.isEmpty()) {

                    int badgeWidth = getResources().getDimensionPixelOffset(R.dimen.badge_icon_size);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(badgeWidth, badgeWidth);
                    layoutParams.gravity = Gravity.CENTER;

                    for (Badge badge : badges) {
                        if (!badge.isOwned()) {
                            continue;
                        }

                        if (badge.getImage() == null || TextUtils.isEmpty(badge.getImage().getUrl())) {
                            continue;
                        }

                        String url = badge.getImage().getUrl();

                        ImageView iconView = new ImageView(requireContext());
                        ImageLoader.with(requireContext()).fromUrl(url)
                            .useOriginalImage()
                            .transform(new CircleCropTransformation(), new ImageTransformFitCenter())
                            .into(iconView);
                        // Marks each added view as a badge icon under the badge_wall_key tag.
                        iconView.setTag(R.id.badge_wall_key, Boolean.TRUE);

                        bounceLayout.addView(iconView, layoutParams);
                    }
                }
            }
        });
    }

    /**
     * Called once per onCreateView. The size of the list sets the tab count and the offscreen
     * limit.
     */
    protected abstract List<String> getTabTitles();

    /**
     * Called by the adapter for each position, from 0 up to one less than the number of tab
     * titles.
     */
    protected abstract Fragment createTabFragment(int position);

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Compared against each tab position to choose which tab gets the subtitle view.
     */
    protected abstract int getCustomTabIndex();

    /**
     * A null or empty value means no tab gets a custom view.
     */
    protected abstract String getTabSubtitle();

    protected abstract float getBounceDiffY();

    private void bindTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(tabTitles.get(position));
    }

    /**
     * Run 100 ms after the pager is set up, through the postDelayed in onCreateView.
     */
    private void selectInitialPage(ViewPager2 viewPager) {
        viewPager.setCurrentItem(pageIndex);
    }

    /**
     * Opens the gallery with a single image, the current avatar URL.
     */
    private void showAvatarPreview(View view) {
        ArrayList<Image> images = new ArrayList<>();
        Image image = new Image();
        image.setUrl(userPage.getAvatarUrl());
        images.add(image);
        ImageGalleryBuilder.getInstance().builder().setImages(images).build().start(view.getContext());
    }

    /**
     * An inner class, so it reads the outer fragment's tabTitles and calls its abstract hooks
     * directly.
     */
    private class HomeTabAdapter extends FragmentStateAdapter {

        public HomeTabAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public HomeTabAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        public View createTabView(Context context, int position) {
            // Inflated without a parent, and the text comes from the same tabTitles entry used for
            // the plain tabs.
            View view = LayoutInflater.from(context).inflate(R.layout.item_pack_channel_tab, null);
            TextView textView = view.findViewById(R.id.text_title);
            textView.setText(tabTitles.get(position));

            TextView subtitleView = view.findViewById(R.id.text_subtitle);
            subtitleView.setText(getTabSubtitle());
            return view;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return createTabFragment(position);
        }

        @Override
        public int getItemCount() {
            // Reports zero pages while tabTitles is still unset.
            return tabTitles == null ? 0 : tabTitles.size();
        }
    }

}
