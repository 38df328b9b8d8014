/*
 * A search box built on LinearLayout that inflates its own layout, finds an edit field and a clear
 * button in it, and reads hint, editable and icon settings from XML attributes. While the box is
 * editable, a text watcher shows the clear button when there is text and hides it when the text is
 * empty, also calling the clear listener. The keyboard search action hands the current text to the
 * search listener. search() links text changes to a caller-supplied task and result handler
 * through a debounced reactive chain, and each new call disposes the previous chain.
 */
package com.solnevel.android.uikit.searchview;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.solnevel.lottery.R;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import app.icons.DimensionUtils;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class SearchView extends LinearLayout {


    /**
     * Holds the subscription made by the latest search() call, so that a later call can dispose it
     * before replacing it.
     */
    private Disposable disposable;
    private EditText editText;
    private ImageView clearButton;
    private CharSequence hint;
    private OnSearchListener searchListener;
    private OnClearListener clearListener;
    private boolean editable;
    /**
     * The constructor sets this to true before applying the XML value, so an attribute value of
     * true returns early and leaves the edit field's drawables as inflated, while false strips
     * them.
     */
    private boolean searchIconEnabled;

    public interface OnSearchListener {
        void onSearch(CharSequence keyword);
    }

    public interface OnClearListener {
        void onClear();
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Returns the cached hint, which the constructor and setHint keep in step with the edit field.
     */
    @Nullable
    public CharSequence getHint() {
        editText.getHint();
        return hint;
    }

    public EditText getEditText() {
        return editText;
    }

    public OnSearchListener getOnSearchListener() {
        return searchListener;
    }

    public <T> void search(@NonNull Function<CharSequence, Observable<T>> searchTask, @NonNull Consumer<T> resultHandler,
                           @Nullable OnClearListener clearListener) {
        // Passing a null error handler makes search errors fall back to ignoreError.
        search(searchTask, resultHandler, clearListener, null);
    }

    public <T> void search(@NonNull Function<CharSequence, Observable<T>> searchTask, @NonNull Consumer<T> resultHandler,
                           @Nullable OnClearListener clearListener,
                           @Nullable Consumer<Throwable> errorHandler) {
        if (disposable != null) {
            disposable.dispose();
        }

        // Read by the text watcher when the text becomes empty, so it only fires while the watcher
        // is attached, that is while the box is editable.
        this.clearListener = clearListener;

        Consumer<Throwable> onError = errorHandler == null ? SearchView::ignoreError : errorHandler;

        // Debounce text changes, skip empty input, run the search off the main thread and deliver results on it
        disposable = RxTextView.textChanges(editText)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(150L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(SearchView::isNotEmpty)
                .observeOn(Schedulers.io())
                .switchMap(text -> searchTask.apply(text)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(onError)
                        .onErrorResumeNext(Observable.<T>empty()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultHandler, onError);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come first, because the findViewById lookups below search the inflated
        // children.
        init(context);

        editText = (EditText) findViewById(R.id.searchEditText);
        clearButton = (ImageView) findViewById(R.id.searchClearButton);

        searchIconEnabled = true;

        // Editable and icon default to true when the attributes are absent. The TypedArray is
        // recycled as soon as the values are read.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.PlacesSearchView, defStyleAttr, 0);
        hint = attributes.getString(R.styleable.PlacesSearchView_svHint);
        editable = attributes.getBoolean(R.styleable.PlacesSearchView_svEditable, true);
        boolean iconEnabled = attributes.getBoolean(R.styleable.PlacesSearchView_svShowIcon, true);
        attributes.recycle();

        editText.setHint(hint);
        // Starts GONE. After that the watcher switches it between VISIBLE and INVISIBLE, which
        // keeps its space in the layout.
        clearButton.setVisibility(GONE);
        if (editable) {
            editText.addTextChangedListener(textWatcher);
            editText.setOnEditorActionListener(editorActionListener);
        } else {
            // TYPE_NULL turns off keyboard text input for a read-only box.
            editText.setInputType(InputType.TYPE_NULL);
        }

        setSearchIconEnabled(iconEnabled);
        // Setting empty text fires the watcher, if it is attached, which hides the button and
        // notifies the clear listener.
        clearButton.setOnClickListener(this::clearText);
    }

    public void init(Context context) {
        inflate(context, R.layout.search_view_layout, this);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.searchListener = onSearchListener;
    }

    public void setSearchIconEnabled(boolean enabled) {
        if (searchIconEnabled == enabled) {
            return;
        }

        searchIconEnabled = enabled;
        if (searchIconEnabled) {
            editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.search_icon, 0, 0, 0);
            // 8 dp is converted to pixels for the current screen density.
            editText.setCompoundDrawablePadding(DimensionUtils.dpToPx(getContext(), 8.0F));
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            editText.setCompoundDrawablePadding(0);
        }
    }

    public void setEditable(boolean editable) {
        if (this.editable == editable) {
            return;
        }

        this.editable = editable;
        if (editable) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            editText.setOnEditorActionListener(editorActionListener);
            editText.addTextChangedListener(textWatcher);
            // Restores the button to match any text already present when editing is switched back
            // on.
            clearButton.setVisibility(editText.getText().length() > 0 ? VISIBLE : INVISIBLE);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
            clearButton.setVisibility(GONE);
            editText.setOnEditorActionListener(null);
            // Detaching the watcher also stops clear-listener callbacks while the box is
            // read-only.
            editText.removeTextChangedListener(textWatcher);
        }
    }

    private void clearText(View view) {
        editText.setText("");
    }

    public void setHint(@Nullable CharSequence hint) {
        this.hint = hint;
        editText.setHint(hint);
    }

    private EditText.OnEditorActionListener editorActionListener = new EditText.OnEditorActionListener() {
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Returns true only for the search action, which consumes it even when no listener is
            // set. Other actions return false and keep their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (searchListener != null) {
                    searchListener.onSearch(view.getText());
                }
                return true;
            } else {
                return false;
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            if (s.length() > 0) {
                clearButton.setVisibility(VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
                if (clearListener != null) {
                    clearListener.onClear();
                }
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Declared with throws Exception to fit RxJava's Predicate signature as a method reference.
     */
    private static boolean isNotEmpty(CharSequence str) throws Exception {
        return !TextUtils.isEmpty(str);
    }

    private static void ignoreError(Throwable error) throws Exception {
    }
}
