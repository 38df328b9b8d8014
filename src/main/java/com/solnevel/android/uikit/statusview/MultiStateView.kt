package com.solnevel.android.uikit.statusview

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import callback.ErrorRetryListener

/**
 * Container that shows one of four states over its content: 0 content, 1 error, 2 empty,
 * 3 loading. The child given in the layout is the content; the other states get their views
 * through setViewForState (or its other names), else the uikit status views are made the first
 * time their state is shown. The error view (and the empty view, when it is an ErrorView) calls
 * the retry listener.
 */
open class MultiStateView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var contentView: View? = null
    private val stateViews = SparseArray<View>()
    private var addingStateView = false
    private var retryListener: ErrorRetryListener? = null

    /** The state shown now; setting it shows that state's view and hides the others. */
    var viewState: Int = STATE_CONTENT
        set(value) {
            field = value
            if (value != STATE_CONTENT && stateViews.get(value) == null) {
                createDefaultView(value)?.let { putStateView(it, value) }
            }
            updateVisibility()
        }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        if (!addingStateView && contentView == null) {
            contentView = child
            child.visibility = if (viewState == STATE_CONTENT) View.VISIBLE else View.GONE
        }
    }

    // --- views for the states ---

    @JvmOverloads
    fun setViewForState(view: View, state: Int, switchToState: Boolean = false) {
        if (state == STATE_CONTENT) {
            contentView?.let { removeView(it) }
            contentView = null
            addView(view)
        } else {
            putStateView(view, state)
        }
        if (switchToState) viewState = state else updateVisibility()
    }

    @JvmOverloads
    fun addViewForState(view: View, state: Int, switchToState: Boolean = false) =
        setViewForState(view, state, switchToState)

    @JvmOverloads
    fun addStateView(view: View, state: Int, switchToState: Boolean = false) =
        setViewForState(view, state, switchToState)

    @JvmOverloads
    fun addState(view: View, state: Int, switchToState: Boolean = false) = setViewForState(view, state, switchToState)

    fun addStateViewAndSwitch(view: View, state: Int, switchToState: Boolean) =
        setViewForState(view, state, switchToState)

    // --- switching ---

    fun showContent() { viewState = STATE_CONTENT }
    fun showError() { viewState = STATE_ERROR }
    fun showEmpty() { viewState = STATE_EMPTY }
    fun showLoading() { viewState = STATE_LOADING }

    fun viewContent() = showContent()
    fun viewEmpty() = showEmpty()
    fun viewMoreStatus() = showLoading()

    fun showContentView() = showContent()
    fun showEmptyView() = showEmpty()
    fun showProgressView() = showLoading()

    // --- retry ---

    /** Sets the retry listener that the error view calls. */
    fun setRetryListener(listener: ErrorRetryListener) {
        retryListener = listener
        (stateViews.get(STATE_ERROR) as? ErrorView)?.setRetryListener(listener)
        (stateViews.get(STATE_EMPTY) as? ErrorView)?.setRetryListener(listener)
    }

    fun setOnRetryListener(listener: ErrorRetryListener) = setRetryListener(listener)
    fun setErrorClickListener(listener: ErrorRetryListener) = setRetryListener(listener)
    fun setOnRetry(listener: ErrorRetryListener) = setRetryListener(listener)

    /** Gives the loading, error and empty states their default views and sets the retry listener. */
    fun setup(onRetry: ErrorRetryListener) {
        setRetryListener(onRetry)
        for (state in intArrayOf(STATE_ERROR, STATE_EMPTY, STATE_LOADING)) {
            if (stateViews.get(state) == null) createDefaultView(state)?.let { putStateView(it, state) }
        }
        updateVisibility()
    }

    fun setupRetry(onRetry: ErrorRetryListener) = setup(onRetry)
    fun setupStates(onRetry: ErrorRetryListener) = setup(onRetry)
    fun configure(onRetry: ErrorRetryListener) = setup(onRetry)
    fun init(onRetry: ErrorRetryListener) = setup(onRetry)

    /** Error state with the given icon (0: the default) and message, calling onRetry on a tap. */
    fun configureErrorState(iconRes: Int, messageRes: Int, onRetry: ErrorRetryListener) {
        setup(onRetry)
        val errorView = stateViews.get(STATE_ERROR) as? ErrorView ?: return
        if (iconRes != 0) errorView.setIconRes(iconRes)
        if (messageRes != 0) errorView.setTitleRes(messageRes)
    }

    /** As setup, with the empty state's title (0: the default). */
    fun setup(emptyRes: Int, onRetry: ErrorRetryListener) {
        setup(onRetry)
        val emptyView = stateViews.get(STATE_EMPTY) as? EmptyView ?: return
        if (emptyRes != 0) emptyView.setTitleRes(emptyRes)
    }

    /** As setup, with the empty state's icon and title (0: the default for either). */
    fun configure(emptyIconRes: Int, emptyRes: Int, onRetry: ErrorRetryListener) {
        setup(emptyRes, onRetry)
        val emptyView = stateViews.get(STATE_EMPTY) as? EmptyView ?: return
        if (emptyIconRes != 0) emptyView.setIconRes(emptyIconRes)
    }

    fun setupStates(emptyIconRes: Int, emptyRes: Int, onRetry: ErrorRetryListener) = configure(emptyIconRes, emptyRes, onRetry)

    @JvmOverloads
    fun setStateView(view: View, state: Int, switchToState: Boolean = false) = setViewForState(view, state, switchToState)

    // --- inside ---

    private fun createDefaultView(state: Int): View? = when (state) {
        STATE_ERROR -> ErrorView(context).also { view -> retryListener?.let { view.setRetryListener(it) } }
        STATE_EMPTY -> EmptyView(context)
        STATE_LOADING -> LoadingView(context)
        else -> null
    }

    private fun putStateView(view: View, state: Int) {
        stateViews.get(state)?.let { removeView(it) }
        if ((state == STATE_ERROR || state == STATE_EMPTY) && view is ErrorView) retryListener?.let { view.setRetryListener(it) }
        (view.parent as? ViewGroup)?.removeView(view)
        addingStateView = true
        try {
            addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } finally {
            addingStateView = false
        }
        stateViews.put(state, view)
    }

    private fun updateVisibility() {
        contentView?.visibility = if (viewState == STATE_CONTENT) View.VISIBLE else View.GONE
        for (i in 0 until stateViews.size()) {
            stateViews.valueAt(i).visibility =
                if (stateViews.keyAt(i) == viewState) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val STATE_CONTENT = 0
        const val STATE_ERROR = 1
        const val STATE_EMPTY = 2
        const val STATE_LOADING = 3
    }
}
