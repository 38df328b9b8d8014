/*
 * Adds a bottom-end text label to a DKPlayer controller as a control component, naming the stream
 * whose URL matches the one playing. A tap builds a PopupMenu from the stream list, with each item
 * id set to the stream's list index. Choosing an item looks the stream up by that index, updates
 * the label through setData and passes the new URL to the listener. The component stays hidden
 * until the controller shows its controls and a non-empty stream list has been set.
 */
package com.solnevel.android.media.video.local;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.news.model.News;

import java.util.List;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * The quality picker of the news video player (a DKPlayer control component): a label naming the
 * stream in use, which on a tap lists the streams; picking another one hands its URL to the
 * listener. It shows and hides with the other controls.
 */
public class DKDefinitionControlView extends FrameLayout implements IControlComponent {

    public interface OnDefinitionChangeListener {
        void onDefinitionChange(String url);
    }

    private final TextView label;
    private List<News.VideoStream> streams;
    private String currentUrl;
    private OnDefinitionChangeListener listener;

    public DKDefinitionControlView(@NonNull Context context) {
        super(context);
        label = new TextView(context);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        label.setTextColor(0xFFFFFFFF);
        label.setOnClickListener(this::showChoices);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        // Hidden until onVisibilityChanged decides otherwise; setData alone never shows it.
        setVisibility(GONE);
    }

    public void setOnDefinitionChangeListener(OnDefinitionChangeListener listener) {
        this.listener = listener;
    }

    /** The streams to choose from (best first) and the URL now playing. */
    public void setData(List<News.VideoStream> streams, String currentUrl) {
        this.streams = streams;
        this.currentUrl = currentUrl;
        // The label is empty when no stream has the current URL.
        label.setText(nameOf(find(currentUrl)));
    }

    private News.VideoStream find(String url) {
        if (streams != null) {
            for (News.VideoStream stream : streams) {
                // TextUtils.equals treats two nulls as equal, so a null URL matches a stream whose
                // URL is null.
                if (stream != null && TextUtils.equals(stream.getUrl(), url)) {
                    return stream;
                }
            }
        }
        return null;
    }

    /** The stream's dimensions, else its quality number; empty for no stream. */
    private static String nameOf(News.VideoStream stream) {
        if (stream == null) {
            return "";
        }
        // For example, dimensions "1280x720" are shown as they are, while empty dimensions with
        // quality 2 show "2".
        return TextUtils.isEmpty(stream.getDimensions()) ? String.valueOf(stream.getQuality()) : stream.getDimensions();
    }

    private void showChoices(View anchor) {
        // With fewer than two streams there is nothing to switch to, so the tap does nothing.
        if (streams == null || streams.size() < 2) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        for (int i = 0; i < streams.size(); i++) {
            if (streams.get(i) != null && streams.get(i).isValid()) {
                // The item id and order are the stream's index in the list, so the click handler
                // can index back into it. Null or invalid streams are left out without shifting
                // the indices of the others.
                menu.getMenu().add(Menu.NONE, i, i, nameOf(streams.get(i)));
            }
        }
        menu.setOnMenuItemClickListener(item -> {
            // The list is read when the item is clicked, so the id indexes whatever list setData
            // last stored.
            String url = streams.get(item.getItemId()).getUrl();
            // Picking the stream already playing changes nothing, and the listener is not called.
            if (!TextUtils.equals(url, currentUrl)) {
                setData(streams, url);
                if (listener != null) {
                    listener.onDefinitionChange(url);
                }
            }
            return true;
        });
        menu.show();
    }

    /**
     * The wrapper is not kept, so a stream switch reaches the player only through the listener.
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Shown only while the controller's controls are visible and there is at least one stream.
        setVisibility(isVisible && streams != null && !streams.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
