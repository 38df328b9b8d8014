/*
 * Keeps ad views that have finished loading, grouped in lists under a key made of source API id
 * plus display type, each list ordered oldest-first by creation time. prefetch creates a view,
 * starts its load and tracks it in pendingViews; the shared viewListener then moves it into the
 * keyed lists on success or destroys it on failure. obtain expands a source into its primary entry
 * followed by its backups, tries each key in that order and hands out the first view that is
 * neither finished nor impressed. Depending on its flags, obtain may start a replacement prefetch,
 * but not while an equivalent source is already pending. recycle returns views to the pool, and
 * all callers share the one instance from getInstance.
 */
package ad.cache;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.solnevel.android.ads.adview.AdCellView;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public class AdCachePool {
    /**
     * Created on the first getInstance call and reused afterwards, so every caller shares the same
     * lists.
     */
    private static AdCachePool instance;
    /**
     * Attached to each view while the pool waits on its load, and removed when obtain hands the
     * view out, so a view's later callbacks stop reaching the pool.
     */
    private final AdCellView.CellListener viewListener = new AdCellView.CellListener() {
        @Override
        public void onLoaded(@NonNull AdCellView view) {
            pendingViews.remove(view);
            // The key uses the view's current source API id rather than the id of the AdSource it
            // was loaded with.
            addSorted(view);
            Logger.log(statusLine("pending load successfully"));
        }

        @Override
        public void onFailed(@NonNull AdCellView view) {
            pendingViews.remove(view);
            // Failed views are destroyed and never enter the keyed lists.
            view.destroy();
            Logger.log(statusLine("pending load failed"));
        }

        @Override
        public void onClicked(@NonNull AdCellView view) {
            AdCellView.CellListener.super.onClicked( view );
        }

        @Override
        public void onImpression(@NonNull AdCellView view ) {
            AdCellView.CellListener.super.onImpression( view );
        }
    };
    /**
     * Each list is kept in ascending getTimeCreated order by addSorted, so pickAvailable always
     * looks at the oldest view first.
     */
    private final Map<String, List<AdCellView>> viewsByKey = new ConcurrentHashMap<>();
    /**
     * Views with a load in flight; hasPendingFor scans it to avoid starting a second load for an
     * equivalent source.
     */
    private final List<AdCellView> pendingViews = new ArrayList<>();

    private AdCachePool() {
        Logger.log(statusLine("init"));
    }

    public static AdCachePool getInstance() {
        if (instance == null) {
            instance = new AdCachePool();
        }
        return instance;
    }

    /**
     * Two sources match when display type, source and API id are equal and their backup lists have
     * the same length with pairwise equal source, display type and API id in the same order;
     * properties are not compared.
     */
    private boolean isSameSource(@NonNull AdSource s1, @NonNull AdSource s2) {
        if (s1 == s2) {
            return true;
        }
        if (!TextUtils.equals(s1.getDisplayType(), s2.getDisplayType())) {
            return false;
        }
        if (s1.getSource() != s2.getSource() || !TextUtils.equals(s1.getSourceApiId(), s2.getSourceApiId())) {
            return false;
        }
        // A null backup list counts as size 0, so null and empty lists match each other.
        int nBackup1 = s1.getBackupSources() == null? 0 : s1.getBackupSources().size();
        int nBackup2 = s2.getBackupSources() == null? 0 : s2.getBackupSources().size();
        if (nBackup1 != nBackup2) {
            return false;
        }
        if (nBackup1 == 0) {
            return true;
        }
        for (int i = 0; i < nBackup1; i++) {
            int source1 = s1.getBackupSources().get(i).getSource();
            String type1 = s1.getBackupSources().get(i).getDisplayType();
            String apiId1 = s1.getBackupSources().get(i).getSourceApiId();
            int source2 = s2.getBackupSources().get(i).getSource();
            String type2 = s2.getBackupSources().get(i).getDisplayType();
            String apiId2 = s2.getBackupSources().get(i).getSourceApiId();
            if (source1 != source2 || !TextUtils.equals(type1, type2) || !TextUtils.equals(apiId1, apiId2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inserts before the first view created later, so equal times go after existing ones; e.g.
     * times [10, 20, 30] plus a new 20 gives [10, 20, 20, 30] with the new view at index 2.
     */
    private void addSorted( AdCellView view ) {
        String key = makeKey( view.getCurrentSourceApiId(), view.getAdSource().getDisplayType() );
        List<AdCellView> views = viewsByKey.get(key);
        if (views == null) {
            views = new ArrayList<>();
            viewsByKey.put(key, views);
        }
        boolean inserted = false;
        for (int i = 0; i < views.size(); i++) {
            long created = views.get(i).getTimeCreated();
            if (view.getTimeCreated() < created) {
                views.add(i, view);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            views.add(view);
        }
    }

    /**
     * True if any pending view's source matches under isSameSource.
     */
    private boolean hasPendingFor(AdSource s1) {
        for (AdCellView view : pendingViews) {
            AdSource s2 = view.getAdSource();
            if (isSameSource(s1, s2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts pending views, distinct keys and the total views across all lists, for the log line.
     */
    private String statusLine(String action) {
        int n = 0;
        for (List<AdCellView> views : viewsByKey.values()) {
            n += views.size();
        }
        return String.format(Locale.getDefault(),
                "Pending: %d; Key: %d; Total: %d; Action: %s\n",
                pendingViews.size(), viewsByKey.keySet().size(), n, action);
    }

    /**
     * The primary entry is copied without its backups and only when its API id is non-empty, then
     * the backups follow in their own order, which is the order obtain tries keys; no API id and
     * no backups gives an empty list.
     */
    private List<AdSource> expandSources( AdSource source ) {
        List<AdSource> sources = new ArrayList<>();
        if (!TextUtils.isEmpty(source.getSourceApiId())) {
            AdSource s = new AdSource();
            s.setSource(source.getSource());
            s.setSourceApiId(source.getSourceApiId());
            s.setDisplayType(source.getDisplayType());
            s.setProperties(source.getProperties());
            sources.add(s);
        }
        if (source.getBackupSources() != null) {
            sources.addAll(source.getBackupSources());
        }
        return sources;
    }

    /**
     * Every view walked over, including the one picked, is removed from the list, and the skipped
     * ones are destroyed; e.g. [finished A, impressed B, fresh C, fresh D] returns C and leaves
     * [D]. If none is usable, the list ends up empty and null is returned.
     */
    private AdCellView pickAvailable(List<AdCellView> views) {
        if (views == null || views.size() == 0) {
            return null;
        }
        AdCellView got = null;
        List<AdCellView> theRest = new ArrayList<>();
        for (AdCellView view : views) {
            theRest.add(view);
            if (!view.isAdFinished() && !view.isImpressed()) {
                got = view;
                break;
            }
        }
        views.removeAll(theRest);
        for (AdCellView view : theRest) {
            if (view != got) {
                view.destroy();
            }
        }
        return got;
    }

    /**
     * The listener is attached before load starts so the outcome reaches the pool; the returned
     * view stays in pendingViews until a callback removes it.
     */
    public AdCellView prefetch(Context context, AdSource source) {
        AdCellView view = new AdCellView(context);
        view.addListener(viewListener);
        view.load(source);
        pendingViews.add(view);
        Logger.log(statusLine("fetch"));
        return view;
    }

    /**
     * A view that is returned has already been taken out of its list. fetchIfObtain refills only
     * when that take left the list empty; fetchIfNotFound prefetches on a miss. A miss returns
     * null even when a prefetch has just started.
     */
    public AdCellView obtain(@NonNull Context context, @NonNull AdSource source, boolean fetchIfNotFound, boolean fetchIfObtain) {
        AdCellView view;
        List<AdSource> sources = expandSources(source);
        if (sources != null) {
            for ( AdSource s : sources ) {
                List<AdCellView> views = viewsByKey.get(keyOf(s));
                view = pickAvailable(views);
                if (view != null) {
                    // views is non-null here because pickAvailable returned a view from it.
                    if (fetchIfObtain && views.isEmpty()) {
                        if (!hasPendingFor(source)) {
                            prefetch(context, source);
                        }
                    }
                    view.removeListener(viewListener);
                    Logger.log(statusLine("get"));
                    return view;
                }
            }
        }
        if (fetchIfNotFound && !hasPendingFor(source)) {
            prefetch(context, source);
        }
        Logger.log(statusLine("get"));
        return null;
    }

    /**
     * Impressed views, and finished views that are not loading, are left out without being cached
     * or destroyed. Unfinished views go straight into the keyed lists; finished views still
     * loading wait in pendingViews.
     */
    public void recycle(@NonNull AdCellView view) {
        if ((view.isAdFinished() && !view.isLoading()) || view.isImpressed()) {
            Logger.log(statusLine("put"));
            return;
        }
        if (!view.isAdFinished()) {
            addSorted(view);
        } else if (view.isLoading()) {
            // The listener is attached again because obtain removed it when the view was handed
            // out.
            view.addListener(viewListener);
            pendingViews.add(view);
        }
        Logger.log(statusLine("put"));
    }

    private String keyOf(@NonNull AdSource source) {
        return makeKey(source.getSourceApiId(), source.getDisplayType());
    }

    private String makeKey(String apiId, String displayType) {
        return apiId + displayType;
    }
}
