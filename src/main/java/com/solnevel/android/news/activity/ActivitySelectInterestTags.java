/*
 * Lets the user pick interest tags from a list passed in the launch intent and then save them. The
 * tags arrive as a serializable extra; with none, the activity finishes at once. A three-column
 * grid shows each tag, and a tap toggles that tag's own selected flag. Save collects the ids of
 * the selected tags and posts them to the server; on success it publishes an InterestTagEvent on
 * EventBus and closes, and on failure it shows a toast and keeps the screen open.
 */
package com.solnevel.android.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.news.event.InterestTagEvent;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.InterestTag;
import com.solnevel.android.restfulapi.news.model.InterestTagsRequestBody;
import com.solnevel.lottery.R;

import app.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ActivitySelectInterestTags extends BaseActivity {
    /**
     * Shared by the adapter and the save handler: the adapter changes each tag's selected flag in
     * place, and onSaveClick reads those flags.
     */
    List<InterestTag> interestTags;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_interest_tags);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("EXTRA_INTEREST_TAGS")) {
            interestTags = (List<InterestTag>) intent.getSerializableExtra("EXTRA_INTEREST_TAGS");
        }

        // The return stops setup, so setupViews never runs with a null or empty list.
        if (interestTags == null || interestTags.isEmpty()) {
            finish();
            return;
        }

        setupImmersiveMode();

        setupViews();
    }

    private void setupViews() {
        RecyclerView recyclerView = findViewById(R.id.rv_interest_tags);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new TagAdapter());
        TextView saveButton = findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    private void onSaveClick(View view) {
        // tags stays null until the first selected tag, so null and empty both mean nothing was
        // chosen and lead only to the hint toast.
        List<InterestTagsRequestBody.TagId> tags = null;
        for (InterestTag tag : interestTags) {
            if (tag.isSelected()) {
                if (tags == null) {
                    tags = new ArrayList<>();
                }
                tags.add(new InterestTagsRequestBody.TagId(tag.getId()));
            }
        }

        if (tags == null || tags.isEmpty()) {
            Toast.makeText(view.getContext(), R.string.select_interest_tag_hint, Toast.LENGTH_SHORT).show();
        } else {
            submitTags(new InterestTagsRequestBody(tags));
        }
    }

    private void onSaveSuccess(List<?> tags) throws Exception {
        // The response list is not used; the event is posted before finishing.
        EventBus.getDefault().post(new InterestTagEvent(2));
        finish();
    }

    private void onSaveError(Throwable e) throws Exception {
        // The screen stays open, so the user can press Save again with the same selections.
        Toast.makeText(this, R.string.save_interest_tags_failed, Toast.LENGTH_SHORT).show();
    }

    private void submitTags(InterestTagsRequestBody body) {
        // The request runs on the io scheduler and its result comes back on the main thread, where
        // the toast, event and finish run.
        disposeOnDestroy(ApiClient.getService(NewsApiRx.class)
                .postSelectInterestTags(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tags -> onSaveSuccess(tags), e -> onSaveError(e)));
    }

    private class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
        @NonNull
        @Override
        public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_interest_tag, parent, false);
            return new TagViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TagViewHolder holder, int position) {
            holder.bind(interestTags.get(position));
        }

        @Override
        public int getItemCount() {
            return interestTags != null ? interestTags.size() : 0;
        }

        private class TagViewHolder extends RecyclerView.ViewHolder {
            private TextView label;

            TagViewHolder(@NonNull View itemView) {
                super(itemView);
                // The item layout's root must be a TextView, or this cast throws.
                label = (TextView) itemView;
            }

            /**
             * The model is updated first, then its state is mirrored onto the label's selected
             * state.
             */
            private void onTagClick(InterestTag tag, View view) {
                tag.setSelected(!tag.isSelected());
                label.setSelected(tag.isSelected());
            }

            void bind(InterestTag tag) {
                label.setText(tag.getName());
                label.setSelected(tag.isSelected());
                // The listener is reset on every bind, so a recycled holder toggles the tag it now
                // shows rather than the one it showed before.
                label.setOnClickListener(view -> onTagClick(tag, view));
            }
        }
    }
}
