/*
 * The constructor builds a four-column RecyclerView grid, fills a FlagAdapter with the strings of
 * the flag_names array and starts the panel GONE. showPanel and hidePanel both go through
 * setPanelVisible, which sets the visibility and then tells the state listener. isPanelVisible
 * only reads the view's visibility, so a direct setVisibility call changes the state without
 * notifying anyone.
 */
package com.solnevel.android.uikit.emojipanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.garbenia.FlagAdapter;
import app.garbenia.FlagSelectListener;

import com.solnevel.lottery.R;

/**
 * The sticker panel under the chat input: a grid of the app's stickers. Hidden until shown; a tap
 * on a sticker goes to the emoji click listener, and every show or hide to the state listener.
 */
public class EmojiPanelView extends FrameLayout {

    /**
     * Receives true after the panel is made visible and false after it is hidden.
     */
    public interface OnEmojiPanelStateChangedListener {
        void onEmojiPanelStateChanged(boolean isPanelShown);
    }

    private final FlagAdapter adapter = new FlagAdapter();
    private OnEmojiPanelStateChangedListener stateListener;

    public EmojiPanelView(@NonNull Context context) {
        this(context, null);
    }

    public EmojiPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(adapter);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The items are the strings of the flag_names resource array, in resource order, read once
        // at construction.
        adapter.setItems(Arrays.asList(context.getResources().getStringArray(R.array.flag_names)));
        // GONE rather than INVISIBLE, so the hidden panel takes no space in its parent.
        setVisibility(View.GONE);
    }

    public void setOnEmojiClickListener(FlagSelectListener listener) {
        // The adapter holds this listener, so grid taps are delivered from the adapter, not from
        // this view.
        adapter.setListener(listener);
    }

    public void setOnEmojiPanelStateChangedListener(OnEmojiPanelStateChangedListener listener) {
        this.stateListener = listener;
    }

    public boolean isPanelVisible() {
        return getVisibility() == View.VISIBLE;
    }

    public void showPanel() {
        setPanelVisible(true);
    }

    public void hidePanel() {
        setPanelVisible(false);
    }

    /**
     * Notifies even when nothing changes; for example, hidePanel on a hidden panel still reports
     * false.
     */
    private void setPanelVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
        if (stateListener != null) {
            stateListener.onEmojiPanelStateChanged(visible);
        }
    }
}
