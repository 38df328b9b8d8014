/*
 * Places a single ad inside this frame: loadAd fetches the slot configuration from the server,
 * picks the matching AdSource and passes it to showAdSource, which can also be called directly
 * with a source already in hand. showAdSource reuses a cell from AdCachePool when one is returned,
 * or else creates and loads a new AdCellView. It then wires the lifecycle owner, listener, dark
 * mode and size into the cell before adding it. Cell events are relayed to an AdViewListener with
 * this view as the argument. The ad size comes from the adWidth and adHeight layout attributes.
 */
package com.solnevel.android.ads.adview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import ad.cache.AdCachePool;
import app.network.ApiClient;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.ads.utils.AcceptedAdSources;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.lottery.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AdView extends FrameLayout implements DefaultLifecycleObserver {

    private LifecycleOwner lifecycleOwner;

    private AdCellView cellView;

    private int adWidth, adHeight;
    private boolean darkMode;
    /**
     * Becomes true as soon as showAdSource accepts a source, before the cell has finished loading,
     * and is never reset.
     */
    private boolean loaded = false;
    /**
     * Pending configuration request, disposed when the lifecycle owner is destroyed.
     */
    private Disposable disposable;
    private AdViewListener adListener;
    private SizeChangedListener sizeChangedListener;

    public AdController getAd() {
        if (cellView != null) return cellView.getAd();
        return null;
    }


    /**
     * Relays every cell event to adListener, reading it at event time so a listener set later
     * still receives events.
     */
    private final AdCellView.CellListener cellListener = new AdCellView.CellListener() {

        @Override
        public void onLoaded(@NonNull AdCellView cell) {
            if (adListener != null) adListener.onLoaded(AdView.this);
        }

        @Override
        public void onClicked(@NonNull AdCellView cell) {
            if (adListener != null) adListener.onClicked(AdView.this);
        }

        @Override
        public void onFailed(@NonNull AdCellView cell) {
            if (adListener != null) adListener.onFailed(AdView.this);
        }

        @Override
        public void onImpression(@NonNull AdCellView cell) {
            if (adListener != null) adListener.onImpression(AdView.this);
        }
    };

    public AdView(@NonNull Context context) {
        this(context, null);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdView);
        adWidth = ta.getDimensionPixelSize(R.styleable.AdView_adWidth, 0);
        adHeight = ta.getDimensionPixelSize(R.styleable.AdView_adHeight, 0);
        ta.recycle();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void setAdListener(AdViewListener listener) {
        adListener = listener;
    }

    public AdViewListener getAdListener() {
        return adListener;
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    public SizeChangedListener getOnSizeChangedListener() {
        return sizeChangedListener;
    }

    /**
     * 加载广告
     * 该方法会从服务器拉取指定广告源的配置，适合仅需要指定广告源名称和版位名称来加载的情形
     *
     * @param lifecycleOwner 生命周期管理者
     * @param adSourceName   广告源名称
     * @param pageName       版位名称
     */
    public void loadAd(@NonNull LifecycleOwner lifecycleOwner, @NonNull String adSourceName, @NonNull String pageName) {
        loadAdWithListener(lifecycleOwner, adSourceName, pageName, null);
    }

    /**
     * 加载广告
     *
     * @param lifecycleOwner 生命周期管理者
     * @param adSourceName   广告源名称
     * @param pageName       版位名称
     * @param adListener     广告的监听器
     */
    public void loadAdWithListener(@NonNull LifecycleOwner lifecycleOwner, @NonNull String adSourceName, @NonNull String pageName, @Nullable AdViewListener adListener) {
        // The owner must be registered before the request, because showAdSource throws when no
        // lifecycle owner is set.
        setLifecycleOwner(lifecycleOwner);

        // A null listener keeps any listener set earlier.
        if (adListener != null) {
            setAdListener(adListener);
        }

        AdView self = this;
        // The request runs on an IO thread and its result or error is delivered on the main
        // thread, where views can be changed.
        disposable = ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs(adSourceName, pageName, AcceptedAdSources.buildAcceptSources(getContext()), AdConfigHelper.getCarrierName(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sources -> self.handleSources(adSourceName, pageName, sources)
                        , error -> self.onError(error));
    }

    /**
     * When no source matches the name and page, the listener gets onFailed and no cell is created.
     */
    private void handleSources(String adSourceName, String pageName, List sources) throws Exception {
        AdSource source = AdConfigHelper.findAdSource(sources, adSourceName, pageName);
        if (source != null) {
            showAdSource(source);
        } else {
            if (adListener != null) {
                adListener.onFailed(this);
            }
        }
    }

    private void onError(Throwable error) throws Exception {
        if (adListener != null) {
            adListener.onFailed(AdView.this);
        }
    }

    /**
     * 加载广告的第二种方式，适合已经通过其他API获取到广告源的情形
     *
     * @param adSource 此前从服务器拉取到的广告源配置
     */
    public void showAdSource(AdSource adSource) {
        // An unavailable source returns silently, before the lifecycle and single-use checks.
        if (!AdConfigHelper.isSourceAvailable(adSource)) return;

        if (lifecycleOwner == null) {
            throw new RuntimeException("No lifecycle owner.");
        }
        // Only one source may be shown per view; a second call throws.
        if (loaded) {
            throw new RuntimeException("AcmeAdView can load Ad only once.");
        }
        loaded = true;

        boolean immediately = false;
        cellView = AdCachePool.getInstance().obtain(getContext(), adSource, false, true);
        // A pooled cell is treated as already loaded, so its onLoaded is fired manually after it
        // is added.
        if (cellView != null) {
            immediately = true;
        }

        if (cellView == null) {
            cellView = new AdCellView(getContext());
            cellView.load(adSource);
        }

        // Wiring happens for both pooled and new cells; a new cell may already have reported a
        // result during load, before this listener was added.
        cellView.setLifecycleOwner(this.lifecycleOwner);
        cellView.addListener(cellListener);
        cellView.setDarkMode(darkMode);
        cellView.setSize(adWidth, adHeight);

        addView(cellView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (immediately) {
            cellListener.onLoaded(cellView);
        }
    }

    /**
     * Only forwards to an existing cell and does not update adWidth or adHeight, so calls before
     * showAdSource have no effect.
     */
    public void setAdSize(int adWidth, int adHeight) {
        if (cellView != null) {
            cellView.setSize(adWidth, adHeight);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Cancels an unfinished configuration request so its callbacks do not reach a destroyed
        // owner.
        if (disposable != null) disposable.dispose();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dispatch is posted so the listener runs after the current layout pass rather than during
        // it.
        post(() -> dispatchSizeChanged(w, h, oldw, oldh));
    }

    private void dispatchSizeChanged(int w, int h, int oldw, int oldh) {
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setDarkMode(boolean darkMode) {
        if (this.darkMode != darkMode) {
            this.darkMode = darkMode;
            if (cellView != null) {
                cellView.setDarkMode(darkMode);
            }
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // Registers this view as an observer so onDestroy can dispose the request.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    public interface AdViewListener {
        void onLoaded(@NonNull AdView adView);
        default void onImpression(@NonNull AdView adView) {}
        default void onClicked(@NonNull AdView adView) {}
        default void onFailed(@NonNull AdView adView) {}
    }

    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
