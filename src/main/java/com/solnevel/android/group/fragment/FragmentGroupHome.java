/*
 * Drives a two-tab feed whose content is rebuilt by show. Each switch resets the paging offset,
 * disposes any request still in flight and installs a new FeedAdapter, so a late response for the
 * old tab never reaches the new list. The popular tab pages through hot posts: loadPosts asks from
 * offset, and onPostsLoaded fills the adapter and advances offset by the count received. The
 * adapter also gets loadPosts as its load-more callback. The group tab makes one request and marks
 * its list complete. The fragment is on the default EventBus only while its view exists, from the
 * end of onCreateView to onDestroyView.
 */
package com.solnevel.android.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseFragment;
import com.solnevel.android.group.event.GroupPostEvent;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.event.GroupHomeScrollToTopEvent;
import com.solnevel.android.restfulapi.group.model.CategoryWithGroup;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.lottery.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.network.ApiClient;
import app.ui2.FeedAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * Tab 1 of the main screen, the groups home. Sub-tab 0 ("popular") lists the hot posts, a page at a
 * time; sub-tab 1 ("group") the quick-view groups, by category. The main screen names the sub-tab
 * to show (group/home?show_tab=popular|group).
 */
public class FragmentGroupHome extends BaseFragment {

    public static final int SUB_TAB_POPULAR = 0;
    public static final int SUB_TAB_GROUP = 1;

    private static final String ARG_SUB_TAB = "sub_tab";
    /**
     * Posts per request; a page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 15;

    private TabLayout tabs;
    private RecyclerView list;
    private FeedAdapter adapter;
    @Nullable
    private Disposable loading;
    private int subTab;
    /**
     * Posts already loaded in the popular tab, sent as the next request's start; show resets it to
     * 0.
     */
    private int offset;

    /**
     * The sub-tab goes into the arguments; onCreateView treats any value other than SUB_TAB_GROUP
     * as popular.
     */
    public static FragmentGroupHome newInstance(int subTab) {
        FragmentGroupHome fragment = new FragmentGroupHome();
        Bundle args = new Bundle();
        args.putInt(ARG_SUB_TAB, subTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.group_home_fragment, container, false);
        list = view.findViewById(R.id.group_home_list);
        tabs = view.findViewById(R.id.group_home_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.group_home_popular));
        tabs.addTab(tabs.newTab().setText(R.string.group_home_groups));
        // Any stored value other than 1 falls back to popular, so 5 opens the popular sub-tab.
        int first = requireArguments().getInt(ARG_SUB_TAB, SUB_TAB_POPULAR) == SUB_TAB_GROUP
                ? SUB_TAB_GROUP : SUB_TAB_POPULAR;
        // The tab is selected before the listener is added, so this selection does not call show;
        // show(first) below loads it exactly once.
        tabs.selectTab(tabs.getTabAt(first));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting the shown tab only scrolls to the top and does not reload.
                list.scrollToPosition(0);
            }
        });
        show(first);
        // Registration comes last because both handlers use list and subTab, which are set above.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Disposing keeps a pending response from reaching an adapter whose view is gone.
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroyView();
    }

    /** Shows the sub-tab (0 popular, 1 group), as a new link to the shown groups home asks. */
    public void selectSubTab(int subTab) {
        // Before onCreateView, tabs is null and the call does nothing; an out-of-range index gives
        // a null tab and is ignored. Selecting the tab already shown goes to onTabReselected,
        // which scrolls instead of reloading.
        TabLayout.Tab tab = tabs == null ? null : tabs.getTabAt(subTab);
        if (tab != null) {
            tab.select();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(GroupHomeScrollToTopEvent event) {
        list.scrollToPosition(0);
    }

    /** A post made or changed elsewhere: the popular list loads anew. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupPostEvent(GroupPostEvent event) {
        // Only the popular list shows posts; show resets offset, so it starts again from page one.
        if (subTab == SUB_TAB_POPULAR) {
            show(SUB_TAB_POPULAR);
        }
    }

    private void show(int subTab) {
        this.subTab = subTab;
        offset = 0;
        if (loading != null) {
            loading.dispose();
        }
        // Only popular gets a load-more callback; the group list has no further pages, so it gets
        // null.
        adapter = new FeedAdapter(requireContext(), getViewLifecycleOwner(),
                subTab == SUB_TAB_POPULAR ? this::loadPosts : null, false);
        list.setAdapter(adapter);
        if (subTab == SUB_TAB_POPULAR) {
            loadPosts();
        } else {
            // A failed groups request shows an empty list, marked complete.
            loading = ApiClient.getService(GroupApi.class)
                    .getHomeGroups()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onGroupsLoaded, t -> adapter.setItems(null, true));
        }
    }

    private void loadPosts() {
        // Asks for PAGE_SIZE posts from offset, with a header built by AdConfigHelper for the
        // group post list; a network error makes the adapter show its load-more error.
        loading = ApiClient.getService(GroupApi.class)
                .getHotPostsList(offset, PAGE_SIZE,
                        AdConfigHelper.buildAcceptHeader(requireContext(), "group", "post_list"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPostsLoaded, t -> adapter.showLoadMoreError());
    }

    private void onPostsLoaded(Response<List<Post>> response) {
        List<Post> posts = response.body();
        if (!response.isSuccessful() || posts == null) {
            adapter.showLoadMoreError();
            return;
        }
        // With 15 per page, a page of 15 posts means more may follow, and a page of 9 means this
        // was the last.
        boolean noMore = posts.size() < PAGE_SIZE;
        // Offset 0 means the first page, which replaces the items; later pages are appended.
        if (offset == 0) {
            adapter.setItems(posts, noMore);
        } else {
            adapter.appendItems(posts, noMore);
        }
        // Offset advances only on success, so a retry after an error asks for the same page again.
        offset += posts.size();
    }

    private void onGroupsLoaded(Response<List<CategoryWithGroup>> response) {
        // An unsuccessful response shows null items; the list is marked complete either way.
        adapter.setItems(response.isSuccessful() ? response.body() : null, true);
    }
}
