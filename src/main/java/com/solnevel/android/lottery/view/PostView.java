/*
 * Shows a titled list of posts with a more button; the title and the more button both open the
 * same group category link, and setData hands the list contents to the adapter. The constructor
 * inflates the layout, adds space dividers and attaches the adapter. Because it casts the context
 * to a LifecycleOwner, the view must be created with a lifecycle-owning context such as an
 * activity, or the cast throws.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.android.restfulapi.group.model.Post;
import com.solnevel.lottery.R;

import java.util.List;

import deeplink.DeepLinkRouter;

import app.ui2.PostAdapter;

public class PostView extends LinearLayout {
    private TextView titleView;
    private FrameLayout moreButton;
    private RecyclerView recyclerView;
    private PostAdapter postAdapter;

    public PostView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.view_post, this);

        titleView = findViewById(R.id.tv_post_title);
        moreButton = findViewById(R.id.fl_post_more);
        recyclerView = findViewById(R.id.rv_posts);

        titleView.setOnClickListener(this::onTitleClick);
        moreButton.setOnClickListener(this::onMoreClick);

        // Dividers are empty space of post_divider_height between the items.
        new DividerBuilder(context)
                .size(context.getResources().getDimensionPixelSize(R.dimen.post_divider_height))
                .asSpace()
                .build()
                .addTo(recyclerView);

        // Load-more is off (no list host), so the list shows only what setData passes in.
        postAdapter = new PostAdapter(getContext(), (LifecycleOwner) getContext(), null);
        recyclerView.setAdapter(postAdapter);
    }

    private void onTitleClick(View view) {
        // The title and the more button share this target: group category 1 with the "joinedontop"
        // argument.
        DeepLinkRouter.openGroupCategory(getContext(), 1, "joinedontop");
    }

    private void onMoreClick(View view) {
        DeepLinkRouter.openGroupCategory(getContext(), 1, "joinedontop");
    }

    /**
     * Posts go straight to the adapter; nothing is filtered here.
     */
    public void setData(List<Post> posts) {
        postAdapter.setItems(null, posts, true);
    }
}
