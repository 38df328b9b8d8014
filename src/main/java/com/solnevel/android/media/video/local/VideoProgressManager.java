/*
 * Keeps playback positions in a process-wide LRU cache of at most 100 entries, keyed by the hash
 * code of the source id and reached through a lazily created shared instance; nothing is written
 * to disk.
 */
package com.solnevel.android.media.video.local;

import android.text.TextUtils;

import androidx.collection.LruCache;

import xyz.doikki.videoplayer.player.ProgressManager;

/**
 * @Description: 进度管理
 */

public class VideoProgressManager extends ProgressManager {

    // 缓存最多100个视频的进度
    private static final LruCache<Integer, Long> progressCache = new LruCache<>(100);
    private static VideoProgressManager instance;

    public static VideoProgressManager getInstance() {
        if (instance == null) {
            instance = new VideoProgressManager();
        }
        return instance;
    }

    @Override
    public long getSavedProgress(String sourceId) {
        if (TextUtils.isEmpty(sourceId)) {
            return 0;
        }
        Long progress = progressCache.get(sourceId.hashCode());
        return progress == null ? 0 : progress;
    }

    @Override
    public void saveProgress(String sourceId, long progress) {
        if (TextUtils.isEmpty(sourceId)) {
            return;
        }
        // Positions of one second or less count as not started: the entry is dropped, so a later
        // getSavedProgress returns 0. For example, 800 removes the entry and 1500 is stored.
        if (progress <= 1000) {
            removeProgress(sourceId);
            return;
        }
        progressCache.put(sourceId.hashCode(), progress);
    }

    public void removeProgress(String sourceId) {
        progressCache.remove(sourceId.hashCode());
    }
}
