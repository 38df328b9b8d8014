/*
 * Shows a user's homepage, either the signed-in user's own or another user's, depending on whether
 * the intent carries a user id. The page is fetched on create and again on retry. Once it arrives,
 * a self-profile or other-user fragment is placed in the container and a matching toolbar menu is
 * inflated. Later refreshes run through EventBus: a RefreshHomepageEvent without a page makes this
 * activity fetch again, and the fetched page is posted back in a new RefreshHomepageEvent. The
 * other-user menu can block or unblock that user and retitles itself from a locally flipped flag.
 */
package com.solnevel.android.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.restfulapi.usercenter.model.UserInfo;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.event.RefreshHomepageEvent;
import com.solnevel.lottery.R;

import app.network.ApiClient;

import app.usercenter.ui.UserPageFragment;
import app.usercenter.ui.UserProfileFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.Completable;

import io.reactivex.schedulers.Schedulers;

import logging.Logger;

import app.util.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ActivityUserProfile extends BaseActivity {

    private MultiStateView stateView;
    private Toolbar toolbar;
    /**
     * Latest fetched page, set only by a successful fetch; read by the fragments, the menu and the
     * block toggle.
     */
    private UserPage userPage;
    /**
     * Taken from the fetched user's isMe flag and used to choose the fragment and the menu. It
     * keeps its previous value, false at first, when the page has no user.
     */
    private boolean isSelf;
    /**
     * Only forwarded to the self-profile fragment.
     */
    private int pageIndex;
    private int userId;

    private void readIntentExtras(){
        Intent intent = getIntent();
        if (intent!=null){
            this.pageIndex = intent.getIntExtra(KEY_PAGE_INDEX,0);
            // -1 means no specific user and sends requestUserPage to the own-homepage endpoint.
            this.userId = intent.getIntExtra(KEY_USER_ID,-1);
        }
    }

    private void initViews(){
        toolbar = initToolbar(this::onMenuItemClick);
        stateView =  findViewById(R.id.state_view);
        // The loading view is the state shown until the first fetch finishes.
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING,true);
        ErrorView errorView = new ErrorView(this);
        errorView.setOnRetryListener(this::onRetry);
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        // Loading and error states use a solid toolbar; showContent makes it transparent once the
        // page is shown.
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_background));
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        setupImmersiveMode();
        // Extras must be read before loadHomepage, because requestUserPage picks its endpoint from
        // userId.
        readIntentExtras();
        initViews();
        loadHomepage(false);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void loadHomepage(final boolean isForRefresh) {
        // Fetches on the IO scheduler and delivers on the main thread. isForRefresh is passed to
        // both callbacks to decide how the result or failure is shown.
        disposeOnDestroy(requestUserPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userPage1 -> onUserPageLoaded(isForRefresh, userPage1),throwable -> onUserPageError(isForRefresh, throwable)));
    }

    private void onUserPageLoaded(boolean isForRefresh, UserPage page) throws Exception {
        this.userPage = page;
        UserInfo user = page.getUser();
        if (user!=null){
          isSelf = user.isMe();
        }
        // A refresh only republishes the new page. This activity's own subscriber receives that
        // event too but ignores it because it carries a page, so no fetch loop starts.
        if (isForRefresh){
            //refresh call back
            EventBus.getDefault().post(new RefreshHomepageEvent(userPage));
        }else{
            // first load & error retry
            showHomeFragment();
            // Posted to the view's queue, so the switch to content runs on a later main-thread
            // pass after this callback has returned.
            stateView.post(this::showContent);
        }
    }

    private void onUserPageError(boolean isForRefresh, Throwable throwable) throws Exception {
        // A failed refresh leaves the current content in place; only a failure on first load or
        // retry replaces the screen with the error view.
        if (isForRefresh){
            // refresh without dialog,just log.
            Logger.log("refresh homepage failed ");
        }else{
            // first load & error retry
            showError();
        }
    }

    private void onRetry(){
        showLoading();
        loadHomepage(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomepageEvent(RefreshHomepageEvent event){
        // Only an event without a page counts as a refresh request; events carrying a page, like
        // the one posted after a refresh, are ignored here.
        if (event.getUserPage()==null){
            loadHomepage(true);
        }
    }

    private void showHomeFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Fragments are tagged with their class simple name. commitAllowingStateLoss lets the
        // commit go through even after the activity state has been saved, at the cost that the
        // change may be lost on restore.
        if (isSelf){
            Fragment fragment = UserProfileFragment.newInstance(userPage,pageIndex);
            transaction.replace(R.id.fragment_user_homepage_container, fragment,UserProfileFragment.class.getSimpleName());
        } else {
            Fragment fragment = UserPageFragment.newInstance(userPage);
            transaction.replace(R.id.fragment_user_homepage_container, fragment,UserPageFragment.class.getSimpleName());
        }
        transaction.commitAllowingStateLoss();
        // The menu is built here, after the fetch, because its content depends on isSelf.
        initMenu();
    }

    private Observable<UserPage> requestUserPage(){
        // Example: startMyProfile puts -1, so getMeHomePage is used, while startUserProfile with
        // 42 calls getUserHomePage(42).
        if (this.userId==-1){
            return ApiClient.getService(UserCenterApiRx.class).getMeHomePage();
        }else{
            return ApiClient.getService(UserCenterApiRx.class).getUserHomePage(this.userId);
        }

    }

    private void initMenu() {
        Menu menu = toolbar.getMenu();
        getMenuInflater().inflate(isSelf?R.menu.menu_activity_self_profile:R.menu.menu_activity_other_user_profile, menu);
        MenuItem blockItem = menu.findItem(R.id.menu__activity_other_user_profile__block);
        // Only the other-user menu has the block item. Its title reflects the current block state:
        // the end-block text for a blocked user and the block text otherwise.
        if (!isSelf && blockItem!=null&& this.userPage.getUser()!=null){
            String title = getString(this.userPage.getUser().isInBlockedList()?R.string.profile_end_block_user:R.string.profile_block_user);
            SpannableString spannableString = new SpannableString(title);
            int color = Color.parseColor("#EB5757");
            // The color span covers the whole title, from 0 to its length.
            spannableString.setSpan(new ForegroundColorSpan(color), 0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockItem.setTitle(spannableString);
        }
    }

    /**
     * Returns true for each handled item and false for unknown ids.
     */
    private boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu__activity_self_profile__edit) {
            ActivityEditProfile.start(this);
            return true;
        } else if (id == R.id.menu__activity_self_profile__privacy) {
            ActivityPrivacySetting.start(this);
            return true;
        } else if (id == R.id.menu__activity_self_profile__notification) {
            ActivityNotificationManage.startDefault(this);
            return true;
        }else if (id == R.id.menu__activity_other_user_profile__block) {
            toggleBlock();
            return true;

        } else if (id == R.id.menu__activity_other_user_profile__report) {
            AppUtils.report(this);
            return true;
        } else {
            return false;
        }
    }

    private void toggleBlock() {
        // Without a page or a user there is no id to send, so nothing happens and no dialog is
        // shown.
        if (this.userPage==null ||this.userPage.getUser()==null){
            return;
        }
        showLoadingDialog();
        // The current local flag picks the call: a blocked user is unblocked, and any other user
        // is blocked.
        Completable completable = this.userPage.getUser().isInBlockedList()?
                ApiClient.getService(ConversationApiRx.class)
                        .postUnblock(this.userPage.getUser().getId())
                :ApiClient.getService(ConversationApiRx.class)
                        .postBlock(this.userPage.getUser().getId());
        disposeOnDestroy(completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onToggleBlockSuccess, this::onToggleBlockError));
    }

    private void onToggleBlockSuccess() throws Exception {
        hideLoadingDialog();
        // The flag is flipped locally instead of re-fetched, and the toast and menu title then
        // read the new value.
        this.userPage.getUser().setInBlockedList(!this.userPage.getUser().isInBlockedList());
        Toast.makeText(this,this.userPage.getUser().isInBlockedList()?R.string.profile_have_been_blocked:R.string.profile_have_been_unblocked,Toast.LENGTH_SHORT).show();
        MenuItem blockItem = toolbar.getMenu().findItem(R.id.menu__activity_other_user_profile__block);
        if (blockItem!=null){
            String title = getString(this.userPage.getUser().isInBlockedList()?R.string.profile_end_block_user:R.string.profile_block_user);
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EB5757")), 0,spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            blockItem.setTitle(spannableString);
        }
    }

    /**
     * On failure only the dialog is closed; the flag and title keep the old state, so the user can
     * try again.
     */
    private void onToggleBlockError(Throwable throwable) throws Exception {
        hideLoadingDialog();
    }


    private void showError() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_background));
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showContent() {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }


    /**
     * Opens the signed-in user's own homepage at page index 0.
     */
    public static void startMyProfile(Context context){
        launch(context,-1,0);
    }

    public static void startUserProfile(Context context,int userId){
        launch(context,userId,0);
    }

    /**
     * Both extras are always written, so readIntentExtras never uses its defaults for activities
     * started here.
     */
    private static void launch(Context context,int userId,int pageIndex){
        Intent intent = new Intent(context,ActivityUserProfile.class);
        intent.putExtra(KEY_USER_ID,userId);
        intent.putExtra(KEY_PAGE_INDEX,pageIndex);
        context.startActivity(intent);
    }

    private static final String KEY_PAGE_INDEX = "intent_key_page_index";
    private static final String KEY_USER_ID = "intent_key_user_id";

}
