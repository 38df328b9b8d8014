/*
 * Base fragment that ties RxJava subscriptions and a handler to the fragment lifecycle and
 * forwards finish and loading-dialog requests to the host activity. Subclasses hand disposables to
 * disposeOnStop or disposeOnDestroy, and these are cleared in onStop and onDestroy. The handler
 * created in onCreate has its pending work removed in onStop. The dialog calls act only while the
 * fragment is added and its host is a BaseActivity; otherwise they do nothing.
 */
package com.solnevel.android.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends Fragment {

    /**
     * Cleared rather than disposed in onStop, so a CompositeDisposable can keep taking new
     * disposables after the fragment starts again.
     */
    @NonNull
    protected final CompositeDisposable compositeDisposableForOnStop = new CompositeDisposable();
    @NonNull
    protected final CompositeDisposable compositeDisposableForOnDestroy = new CompositeDisposable();

    public void finish() {
        // Returns early when the fragment is not added, because it may then have no host activity
        // to finish.
        if (!isAdded()) return;
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void hideLoadingDialog() {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideLoadingDialog();
            }
        }
    }

    protected Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public void onDestroy() {
        compositeDisposableForOnDestroy.clear();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        compositeDisposableForOnStop.clear();
        // Passing null removes every callback and message pending on this handler, so delayed work
        // never runs while the fragment is stopped.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    public void showLoadingDialog(int msgId) {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoadingDialog(msgId);
            }
        }
    }

    public void showLoadingDialog() {
        if (isAdded()) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showLoadingDialog();
            }
        }
    }



    protected void disposeOnDestroy(@NonNull Disposable disposable) {
        compositeDisposableForOnDestroy.add(disposable);
    }

    protected void disposeOnStop(@NonNull Disposable disposable) {
        compositeDisposableForOnStop.add(disposable);
    }


    /**
     * Finishes the host activity and returns true, which reports the back press as handled.
     */
    public boolean onBackPressed() {
        getActivity().finish();
        return true;
    }

    /**
     * Empty hooks; subclasses override them to react when the keyboard is shown or hidden.
     */
    public void onShowKeyboard(int keyboardHeight) {

    }

    public void onHideKeyboard() {

    }
}
