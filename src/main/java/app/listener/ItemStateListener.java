package app.listener;

import android.view.View;

/**
 * 监听  选中 状态 改变。
 */
public interface ItemStateListener {
    /**
     * selected is the new state of the item at position.
     */
    void onItemStateChanged(View view, int position, boolean selected);
}
