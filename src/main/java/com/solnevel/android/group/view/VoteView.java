/*
 * RecyclerView that shows the options of a poll and sends the user's choice. setData picks a
 * one-column list for type 1 and a two-column grid otherwise, then gives the vote to the inner
 * VoteAdapter. Each VoteItemHolder draws an option's index, text, percentage and a ClipDrawable
 * progress bar, and becomes clickable only while the vote is still open. A click posts the vote,
 * after disposing any earlier request. The server's updated Vote then rebinds every row and is
 * reported through UploadVoteListener. voteRequest is the one shared in-flight request and is
 * disposed on detach.
 */
package com.solnevel.android.group.view;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountManager;

import com.solnevel.android.restfulapi.group.api.GroupApi;
import com.solnevel.android.restfulapi.group.model.Vote;
import com.solnevel.android.restfulapi.group.model.VoteDetail;

import deeplink.DeepLinkRouter;

import app.helper.StatusBarHelper;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import logging.Logger;

import app.network.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VoteView extends RecyclerView
{
    /**
     * submitVote calls onStart before the request goes out; then onUploaded or onUploadError
     * follows, on the main thread.
     */
    public interface UploadVoteListener
    {
        void onUploaded(Vote vote, String selectText);
        void onUploadError();
        void onStart();
    }

    private Disposable voteRequest;
    private final VoteAdapter adapter;
    private UploadVoteListener uploadListener;

    public VoteView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Adds an empty gap of vote_item_spacing between option rows instead of a drawn divider
        // line.
        new DividerBuilder(context)
                .asSpace()
                .size(context.getResources().getDimensionPixelSize(R.dimen.vote_item_spacing))
                .build()
                .addTo(this);

        adapter = new VoteAdapter();
        setAdapter(adapter);
    }

    public void setUploadVoteListener(UploadVoteListener listener)
    {
        this.uploadListener = listener;
    }

    /**
     * vote must not be null, since its type is read before the adapter sees it. Type 1 gets a
     * single column; any other type gets a two-column grid.
     */
    public void setData(Vote vote)
    {
        RecyclerView.LayoutManager layoutManager = vote.getType() ==
                1 ? new LinearLayoutManager(getContext()) : new GridLayoutManager(getContext(), 2);
        setLayoutManager(layoutManager);
        adapter.setVote(vote);
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Disposing here stops the success and error callbacks from running after the view has
        // left the window.
        super.onDetachedFromWindow();
        if (voteRequest != null) {
            voteRequest.dispose();
            voteRequest = null;
        }
    }

    private class VoteAdapter extends RecyclerView.Adapter<VoteAdapter.VoteItemHolder>
    {
        private Vote vote;
        private final List<VoteDetail> details = new ArrayList<>();

        @NonNull
        @Override
        public VoteItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // View type 1 inflates the text row; any other type inflates the image row.
            final int layoutId = viewType == 1 ? R.layout.vote_text_item : R.layout.vote_image_item;
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(layoutId, parent, false);
            return new VoteItemHolder(view);
        }

        public void setVote(Vote vote)
        {
            details.clear();
            this.vote = vote;
            // The options are copied into details, so a null vote or an empty option list leaves
            // the adapter with zero rows.
            if (this.vote != null && this.vote.getVotes() != null && this.vote.getVotes().size() > 0) {
                details.addAll(this.vote.getVotes());
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull VoteItemHolder holder, int position)
        {
            // The index is 1-based and zero-padded to two digits: position 0 shows "01", and
            // position 99 shows "100".
            String INDEX_FORMAT = "%02d";
            holder.bind(details.get(position),
                    String.format(Locale.getDefault(), INDEX_FORMAT, position + 1));
        }

        @Override
        public int getItemCount()
        {
            return details.size();
        }

        @Override
        public int getItemViewType(int position)
        {
            // vote is non-null whenever this runs, because details can only have rows after a
            // non-null vote was set. Type 1 maps to 1 and everything else to 2, matching
            // onCreateViewHolder.
            int vType = vote.getType();
            return vType != 1 ? 2 : 1;
        }

        class VoteItemHolder extends RecyclerView.ViewHolder
        {
            private VoteDetail detail;
            private final TextView indexText;
            private final TextView titleText;
            private final TextView percentText;
            private final ImageView avatarImage;
            private final ClipDrawable normalBar;
            private final ClipDrawable highlightBar;

            public VoteItemHolder(@NonNull View itemView)
            {
                super(itemView);
                indexText = itemView.findViewById(R.id.vote_index);
                titleText = itemView.findViewById(R.id.vote_title);
                percentText = itemView.findViewById(R.id.vote_percent);
                avatarImage = itemView.findViewById(R.id.vote_image);

                // get layer list.
                View procView = itemView.findViewById(R.id.vote_progress);
                // The background must be a LayerDrawable whose two layer ids are ClipDrawables.
                // mutate() gives each row its own drawable state, so setting levels on one row
                // does not change others that share the resource.
                Drawable d = procView.getBackground();
                LayerDrawable layerDrawable = (LayerDrawable)d.mutate();
                normalBar = (ClipDrawable)layerDrawable.findDrawableByLayerId(R.id.vote_progress_normal).mutate();
                highlightBar = (ClipDrawable)layerDrawable.findDrawableByLayerId(R.id.vote_progress_highlight).mutate();
            }

            public void bind(VoteDetail d, String index)
            {
                this.detail = d;
                String updateTxt = vote.getType() == 2 ? d.getTitle() : d.getOption();
                titleText.setText(updateTxt);

                String numberStr = index;
                indexText.setText(numberStr);

                String STR_PERCENT_FORMAT = "%.1f%%";
                float fVotePercent = 0;
                if (vote.getTotalCount() > 0) {
                    // The percentage is this option's count over the total, and a total of 0 keeps
                    // it at 0. Example: 3 of 8 votes gives 0.375, shown as "37.5%", with a bar
                    // level of 3750.
                    fVotePercent = d.getCount() * 1f / vote.getTotalCount();
                }
                percentText.setText(String.format(Locale.getDefault(), STR_PERCENT_FORMAT, fVotePercent * 100));

                // set fg progress.
                int MAX_PROGRESS_LEVEL = 10000;
                int progressLevel = (int)(MAX_PROGRESS_LEVEL * fVotePercent);

                // A chosen option shows its progress on the highlight layer; any other option uses
                // the normal layer. The unused layer is set to level 0 and hidden.
                if (d.isChosen()) {
                    highlightBar.setLevel(progressLevel);
                    normalBar.setLevel(0);
                    normalBar.setVisible(false, false);
                    highlightBar.setVisible(true, false);
                } else {
                    normalBar.setLevel(progressLevel);
                    highlightBar.setLevel(0);
                    highlightBar.setVisible(false, false);
                    normalBar.setVisible(true, false);
                }

                if (vote.getType() == 2) {
                    if (detail.getImage() == null || TextUtils.isEmpty(detail.getImage().getUrl())) {
                        avatarImage.setImageResource(R.drawable.vote_image_placeholder);
                    } else {
                        // Image options load at half the screen width; with no image URL the
                        // placeholder is shown and no request is made.
                        int w = (int)(StatusBarHelper.getScreenWidth() / 2.f);
                        ImageLoader.with(itemView.getContext())
                                .fromUrl(d.getImage().getUrl()).overrideSize(w, 0)
                                .error(R.drawable.vote_image_placeholder)
                                .placeholder(R.drawable.vote_image_placeholder)
                                .into(avatarImage);
                    }

                    avatarImage.setOnClickListener(this::onAvatarClick);
                    titleText.setOnClickListener(this::onTitleClick);
                }

                // For type 2, only the chosen option's row is locked, so other rows stay
                // clickable. For any other type, every row is locked once any option in the vote
                // has been chosen.
                boolean voteComplete = vote.getType() == 2 ? d.isChosen() : vote.hasChosenDetail();
                if (!voteComplete) {
                    itemView.setOnClickListener(this::onItemClick);
                    itemView.setEnabled(true);
                } else {
                    itemView.setOnClickListener(null);
                    itemView.setEnabled(false);
                }
            }

            private void onAvatarClick(View view)
            {
                if (!TextUtils.isEmpty(detail.getScheme())) {
                    DeepLinkRouter.openUrlWithoutTitle(view.getContext(), detail.getScheme());
                }
            }

            private void onTitleClick(View view)
            {
                if (!TextUtils.isEmpty(detail.getScheme())) {
                    DeepLinkRouter.openUrlWithoutTitle(view.getContext(), detail.getScheme());
                }
            }

            private void onItemClick(View view)
            {
                submitVote(detail);
            }

            private void onVoteSuccess(VoteDetail detail, Vote vote) throws Exception
            {
                // Calls VoteAdapter.setVote with the server's updated vote, which replaces all
                // rows and refreshes counts, percentages and lock states.
                setVote(vote);

                if (uploadListener != null) {
                    // The selected text comes from the option that was clicked, picked by type the
                    // same way bind does: title for type 2, option text otherwise.
                    String selectText = vote.getType() == 2 ? detail.getTitle() : detail.getOption();
                    uploadListener.onUploaded(vote, selectText);
                }
            }

            private void onVoteError(Throwable throwable) throws Exception
            {
                Logger.log(throwable.toString());
                if (uploadListener != null) {
                    uploadListener.onUploadError();
                }
            }

            private void submitVote(VoteDetail d)
            {
                // A signed-out user is sent to login before any listener callback or request takes
                // place.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    DeepLinkRouter.openLogin(getContext());
                    return;
                }

                if (uploadListener != null) {
                    uploadListener.onStart();
                }

                // Only one vote request is kept at a time: an earlier one is disposed, so its
                // callbacks no longer run.
                if (voteRequest != null) {
                    voteRequest.dispose();
                    voteRequest = null;
                }

                // The clicked option is captured in the lambda, so the success handler reports
                // that option even though the holder may have been rebound by then.
                voteRequest = ApiClient.getService(GroupApi.class)
                        .postVote(d.getId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(vote -> onVoteSuccess(d, vote), throwable -> onVoteError(throwable));
            }
        }
    }
}
