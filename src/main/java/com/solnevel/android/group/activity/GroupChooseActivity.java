/*
 * Lets the user pick one group from a list. In topic mode the choice is returned to the caller; in
 * business-card mode it opens the post editor. onCreate reads the extras, builds the views and
 * loads groups, from the topic endpoint when topicId is positive and otherwise from chooseGroupV2.
 * The Done action reads the adapter's selected group. The nested adapter keeps single selection in
 * selectedPosition, which its view holders read when binding and update on click.
 */
package com.solnevel.android.group.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.BusinessCard;
import com.solnevel.android.restfulapi.group.model.Group;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;

import app.binding4.AppBarListBinding;
import app.binding4.GroupItemBinding;
import app.group.view.GroupItemViewHolder;
import app.network.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GroupChooseActivity extends BaseActivity {

    private AppBarListBinding binding;
    private GroupAdapter adapter;
    private int topicId;
    /**
     * Set only through startForBusinessCard, and decides which branch the Done action takes.
     */
    private boolean fromShare;
    private BusinessCard businessCard;

    public static void startForTopic(Activity activity, int topicId, int requestCode) {
        Intent intent = new Intent(activity, GroupChooseActivity.class);
        intent.putExtra("INTENT_EXTRA_TOPIC_ID", topicId);
        // The caller receives the chosen group under "INTENT_KEY_GROUP" when RESULT_OK is
        // returned.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForBusinessCard(Context context, BusinessCard businessCard) {
        Intent intent = new Intent(context, GroupChooseActivity.class);
        intent.putExtra("INTENT_EXTRA_BUSINESS_CARD", businessCard);
        intent.putExtra("INTENT_EXTRA_FROM_SHARE", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = AppBarListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        businessCard = (BusinessCard) getIntent().getSerializableExtra("INTENT_EXTRA_BUSINESS_CARD");
        fromShare = getIntent().getBooleanExtra("INTENT_EXTRA_FROM_SHARE", false);
        // The default 0 means no topic, which selects the chooseGroupV2 endpoint.
        topicId = getIntent().getIntExtra("INTENT_EXTRA_TOPIC_ID", 0);

        setupViews();

        loadGroups();
    }

    private void setupViews() {
        initToolbar(this::onMenuItemClick);
        setupStates();

        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.dividerHeight))
                .asSpace()
                .build()
                .addTo(binding.recyclerView);

        adapter = new GroupAdapter();
        binding.recyclerView.setAdapter(adapter);
    }

    private boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.actionDone) {
            submitSelection();
            return true;
        }

        return false;
    }

    private void submitSelection() {
        Group group = adapter.getSelectedGroup();
        // With nothing selected, Done does nothing and the screen stays open.
        if (group != null) {
            int id = group.getId();
            if (fromShare) {
                // The editor is started before finish(), so it takes this screen's place; no
                // result is set on this path.
                GroupPostEditorActivity.startWithBusinessCard(this, id, businessCard);
            } else {
                Intent intent = new Intent();
                intent.putExtra("INTENT_KEY_GROUP", group);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    private void setupStates() {
        binding.multiStateView.addStateViewAndSwitch(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        binding.multiStateView.addStateView(new EmptyView(this), MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        // Retry shows the loading view again and repeats the same request.
        errorView.setRetryListener(() -> reload());
        binding.multiStateView.addStateView(errorView, MultiStateView.STATE_ERROR);
    }

    private void hideLoading() {
        binding.multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showLoading() {
        binding.multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showError() {
        binding.multiStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void reload() {
        showLoading();
        loadGroups();
    }

    private void loadGroups() {
        Observable<List<Group>> single;
        if (topicId > 0) {
            single = ApiClient.getService(GroupApi.class).getTopicGroups(topicId);
        } else {
            single = ApiClient.getService(GroupApi.class).chooseGroupV2();
        }

        disposeOnDestroy(single
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupsLoaded, this::onLoadError));
    }

    private void onGroupsLoaded(List<Group> groups) throws Exception {
        // Switches to content first, and the empty check below may override it.
        hideLoading();

        // A null or empty list shows the empty state and leaves the adapter's current items in
        // place.
        if (groups != null && groups.size() > 0) {
            adapter.setGroups(groups);
        } else {
            binding.multiStateView.setViewState(MultiStateView.STATE_EMPTY);
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        showError();
    }

    private static class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

        private final List<Group> items = new ArrayList<>();
        /**
         * Holds the adapter index of the chosen row; setGroups leaves it unchanged.
         */
        private int selectedPosition = RecyclerView.NO_POSITION;

        private void setGroups(List<Group> groups) {
            items.clear();
            if (groups != null)
                items.addAll(groups);
            notifyDataSetChanged();
        }

        public Group getSelectedGroup() {
            if (selectedPosition != RecyclerView.NO_POSITION) {
                return items.get(selectedPosition);
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
            holder.bind(items.get(position), position);
        }

        @NonNull
        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GroupViewHolder(GroupItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class GroupViewHolder extends GroupItemViewHolder {

            private final GroupItemBinding binding;
            /**
             * The index from the last bind, used by the click handler to record the selection.
             */
            private int position;

            private GroupViewHolder(GroupItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                binding.getRoot().setOnClickListener(this::onItemClick);
            }

            private void onItemClick(View v) {
                // Checks this row directly and rebinds only the previous row, whose bind clears
                // its box. Clicking the already selected row rebinds it as checked.
                binding.checkBox.setChecked(true);
                int lastSelectedPosition = selectedPosition;
                selectedPosition = position;
                if (lastSelectedPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(lastSelectedPosition);
                }
            }

            public void bind(Group group, int position) {
                super.bind(group);
                this.position = position;
                // Recycled holders get their checkbox state from selectedPosition, so only the
                // chosen row shows as checked.
                binding.checkBox.setChecked(selectedPosition == position);
            }
        }
    }
}
