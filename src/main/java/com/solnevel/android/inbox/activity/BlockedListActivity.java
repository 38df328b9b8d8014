/*
 * Lists the users the account has blocked and reloads them from the server each time the screen
 * resumes. The response's blocks are flattened into one user list on the IO thread, then on the
 * main thread the multi-state view switches to empty, content or error. The error state's retry
 * shows loading and starts the same load again. Tapping a user opens that user's profile through
 * the deep-link router, and thin dividers separate neighbouring rows of view type 2.
 */
package com.solnevel.android.inbox.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.fondesa.recyclerviewdivider.Grid;
import com.fondesa.recyclerviewdivider.Divider;

import app.binding.ToolbarRecyclerBinding;
import app.chat.UserListAdapter;
import app.icons.DimensionUtils;
import app.network.ApiClient;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.conversation.api.ConversationApiRx;
import com.solnevel.android.restfulapi.conversation.model.Block;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import deeplink.DeepLinkRouter;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class BlockedListActivity extends BaseActivity {

    private ToolbarRecyclerBinding binding;
    private UserListAdapter adapter;

    private void setupViews() {
        initToolbar();

        BlockedListActivity self = this;
        // The third argument is the retry callback, which leads to retryLoad.
        binding.multiStateView.setupStates(R.drawable.inbox_blocked_list_icon, R.string.blockedListHint, () -> self.retryLoad());
        // Each divider's size comes from getItemOffset per position; the divider is inset 16dp at
        // both ends.
        new DividerBuilder(this).colorRes(R.color.dividerColor)
                        .sizeProvider((dividerContext, itemPosition, drawable) -> self.getItemOffset(dividerContext, itemPosition, drawable))
                        .insets(DimensionUtils.dpToPx(this, 16.0F), DimensionUtils.dpToPx(this, 16.0F))
                        .build().addTo(binding.recyclerView);
        adapter = new UserListAdapter();
        binding.recyclerView.setAdapter(adapter);

        adapter.setListener((user) -> self.openUserProfile(user));

    }
    
    private void retryLoad() {
        binding.multiStateView.showLoading();
        loadBlockList();
    }

    // a 1dp divider only between two consecutive rows of view type 2
    private int getItemOffset(Grid dividerContext, Divider itemPosition, Drawable drawable) {
            // getOriginY is used as the adapter position. For view types [2, 2, 1, 2], position 1
            // gets 1dp, while position 3 gets 0 because the row above it has type 1.
            if (adapter.getItemViewType(itemPosition.getOriginY()) == 2
                            && adapter.getItemViewType(itemPosition.getOriginY() - 1) == 2) {
                        return DimensionUtils.dpToPx(this, 1.0F);
                    }
            return 0;
    }

    /**
     * Flattens blocks into users on the IO thread: each block adds its blocked users. Blocks
     * [[A, B], [C]] give [A, B, C]. Duplicates are kept. A null list gives an empty list.
     */
    private static List<User> extractBlockedUsers(List<Block> blockList)throws Exception {
            List<User> users = new ArrayList<>();
            if (blockList == null) {
                        return users;
                    }
            for (Block block : blockList) {
                        if (block.getBlockedUsers() != null) {
                                    users.addAll(block.getBlockedUsers());
                                }
                    }
            return users;
    }

    /**
     * userList is never null here, since extractBlockedUsers returns an empty list rather than
     * null.
     */
    private void onBlockListLoaded(List<User> userList) throws Exception {
        if (userList.isEmpty()) {
           binding.multiStateView.showEmpty();
        } else {
            binding.multiStateView.showContent();
            // Content is shown before the items are set; the empty branch leaves the adapter's
            // earlier items untouched.
            adapter.setItems(userList, true);
        }
    }

    private void loadBlockList() {
        BlockedListActivity self = this;
        // map sits upstream of subscribeOn, so the flattening runs on the IO thread; the
        // subscription is handed to disposeOnDestroy to be released with the activity.
        disposeOnDestroy(ApiClient.getService(ConversationApiRx.class).getBlockList(null)
                .map(blockList -> extractBlockedUsers(blockList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((userList) -> self.onBlockListLoaded(userList), self::onBlockListError));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ToolbarRecyclerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume issues a new request, including the first one after onCreate, so the list is
        // fetched fresh every time the screen comes back to the front.
        loadBlockList();
    }

    private void openUserProfile(User user) {
        DeepLinkRouter.openUserProfile(this,user.getId());
    }

    private void onBlockListError(Throwable e)throws Exception {
        // The error view replaces any list already shown, since this is reached on every failed
        // load.
        binding.multiStateView.showError();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, BlockedListActivity.class);
        context.startActivity(intent);
    }
}
