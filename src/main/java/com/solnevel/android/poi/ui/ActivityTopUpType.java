/*
 * Shows the list of top-up types and sends the user to the matching top-up screen. It loads the
 * top-up activity texts first, then the top-up configuration, so that the configuration can be
 * drawn together with those texts. The first two general texts fill the labels above the list.
 * Texts tied to an entry id become subtitles of the matching rows. Tapping a row opens the phone
 * or WeChat top-up and closes this picker. Retrying runs the same two requests again, in the same
 * order.
 */
package com.solnevel.android.poi.ui;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.Activities;
import com.solnevel.android.restfulapi.common.model.ActivityContent;
import com.solnevel.android.restfulapi.common.model.ActivityContents;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.topup.model.TopUpConfig;
import com.solnevel.android.restfulapi.topup.model.TopUpEntry;
import com.solnevel.lottery.R;

import app.binding5.TitledListBinding;

import deeplink.DeepLinkRouter;

import java.util.List;

import app.network.ApiClient;

import app.helper.DialogHelper;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class ActivityTopUpType extends BaseActivity {

    private TitledListBinding binding;
    private TopUpAdapter adapter;
    /**
     * Top-up activity texts from the activities request. This stays null when that request fails
     * on first load, and onTopUpConfigLoaded then treats it as having no texts.
     */
    private ActivityContents contents;

    /**
     * One row per TopUpEntry. The activity contents passed with the entries are matched to rows by
     * entry id to fill the subtitle.
     */
    private class TopUpAdapter extends RecyclerView.Adapter<TopUpAdapter.TopUpViewHolder> {

        private List<TopUpEntry> topUps;
        private List<ActivityContent> activityContents;

        @NonNull
        @Override
        public TopUpViewHolder onCreateViewHolder(@NonNull final ViewGroup p, final int viewType) {
            final View v = LayoutInflater.from(p.getContext())
                    .inflate(R.layout.item_top_up_type, p, false);
            return new TopUpViewHolder(v);
        }

        /**
         * Replaces both lists and redraws every row. A null contents list means no row gets a
         * subtitle.
         */
        public void setData(final List<TopUpEntry> topUps,
                            @Nullable final List<ActivityContent> contents) {
            this.topUps = topUps;
            this.activityContents = contents;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull final TopUpViewHolder h, final int i) {
            // topUps cannot be null here, because getItemCount reports 0 rows while it is null.
            h.bind(topUps.get(i));
        }

        @Override
        public int getItemCount() {
            return topUps != null ? topUps.size() : 0;
        }

        private class TopUpViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            private TextView title;
            private TextView subtitle;

            TopUpViewHolder(@NonNull final View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.icon);
                title = itemView.findViewById(R.id.title);
                subtitle = itemView.findViewById(R.id.subtitle);
            }

            /**
             * The type picks the screen. A default operator id above 0 skips operator selection,
             * while 0 or less opens operator selection with the entry id. A type other than 1 or 2
             * opens nothing but still closes the picker.
             */
            private void onItemClick(final TopUpEntry entry, final View v) {
                // Type 1 opens the phone top-up, type 2 the WeChat top-up.
                if (entry.getType() == 1) {
                    if (entry.getDefaultOperatorId() > 0) {
                        ActivityPhoneTopUp.startWithType(v.getContext(),
                                entry.getDefaultOperatorId());
                    } else {
                        ActivityPhoneTopUpSelectOperator.start(v.getContext(), entry.getId(), null);
                    }
                } else if (entry.getType() == 2) {
                    ActivityWeChatTopUp.start(v.getContext());
                }
                ActivityTopUpType.this.finish();
            }

            void bind(final TopUpEntry entry) {
                Glide.with(itemView.getContext())
                        .load(entry.getIcon())
                        .into(image);
                title.setText(entry.getTitle());
                // Rows are recycled, so the subtitle is hidden first and only shown again by a
                // match. Otherwise a previous entry's subtitle would stay on the row. The first
                // matching content wins, so with two contents for entry 5 only the first one is
                // shown.
                subtitle.setVisibility(View.GONE);
                if (activityContents != null) {
                    for (final ActivityContent ac : activityContents) {
                        if (entry.getId() != ac.getEntryId()) {
                            continue;
                        }
                        subtitle.setText(ac.getContent());
                        subtitle.setVisibility(View.VISIBLE);
                        break;
                    }
                }
                // The listener is set again on each bind so that a recycled row opens its current
                // entry, not the one it showed before.
                itemView.setOnClickListener(v -> onItemClick(entry, v));
            }
        }
    }

    public static void start(final Context context) {
        final Intent i = new Intent(context, ActivityTopUpType.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TitledListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupViews();
        // Only the activities request starts here. Both of its callbacks go on to load the
        // configuration, so contents is set, or left as it was, before the configuration is drawn.
        loadActivities();
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    private void loadTopUpConfig() {
        disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                .getTopupConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTopUpConfigLoaded, this::onTopUpConfigError)
        );
    }

    private void loadActivities() {
        disposeOnDestroy(ApiClient.getService(CommonApi.class)
                .getActivities()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onActivitiesLoaded, this::onActivitiesError));
    }

    private void setupViews() {
        initToolbar();
        // The retry button on the state view restarts the whole chain through retry().
        binding.stateView.setOnRetryListener(this::retry);
        adapter = new TopUpAdapter();
        binding.listView.setAdapter(adapter);
    }

    /**
     * With no general activity texts, textView is shown and both labels are hidden. Otherwise the
     * first text goes to labelOne and the second to labelTwo, when each is non-empty. labelTwo is
     * clickable only when its content has a scheme.
     */
    private void onTopUpConfigLoaded(final TopUpConfig config) throws Exception {
        binding.stateView.showContent();
        if (contents == null || contents.getActivityContents() == null ||
                contents.getActivityContents().size() <= 0) {
            binding.textView.setVisibility(View.VISIBLE);
            binding.labelOne.setVisibility(View.GONE);
            binding.labelTwo.setVisibility(View.GONE);
        } else {
            final List<ActivityContent> acs = contents.getActivityContents();
            ActivityContent ac = acs.get(0);
            if (!TextUtils.isEmpty(ac.getContent())) {
                binding.labelOne.setText(ac.getContent());
                binding.labelOne.setVisibility(View.VISIBLE);
            }
            if (acs.size() > 1) {
                final ActivityContent finalAc = acs.get(1);
                if (!TextUtils.isEmpty(finalAc.getContent())) {
                    binding.labelTwo.setText(finalAc.getContent());
                    binding.labelTwo.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(finalAc.getScheme())) {
                        binding.labelTwo.setOnClickListener(v ->
                                openContentLink(finalAc, v));
                    }
                }
            }
        }
        // The per-entry texts are a separate list from the label texts. They are null when no
        // activities were loaded.
        final List<ActivityContent> entryContents =
                contents != null ? contents.getEntryActivityContents() : null;
        adapter.setData(config.getEntries(), entryContents);
    }

    private void onTopUpConfigError(final Throwable t) throws Exception {
        DialogHelper.showNetworkError(this);
        // The error state's retry leads back to retry().
        binding.stateView.showError();
    }

    private void retry() {
        binding.stateView.showLoading();
        // The retry starts again from the activities request rather than the configuration, so the
        // texts are refreshed too.
        loadActivities();
    }

    private static void openContentLink(final ActivityContent content, final View v) {
        // The content's scheme string is parsed as a URI and handed to the deep-link router with
        // the view's context.
        DeepLinkRouter.launchUriDefault(v.getContext(), Uri.parse(content.getScheme()));
    }

    private void onActivitiesLoaded(final Activities activities) throws Exception {
        // This is stored before the configuration request starts, so onTopUpConfigLoaded reads the
        // fresh texts.
        contents = activities.getTopup();
        loadTopUpConfig();
    }

    private void onActivitiesError(final Throwable t) {
        // A failed activities request shows no error. The page still loads the configuration, with
        // contents unchanged.
        loadTopUpConfig();
    }
}
