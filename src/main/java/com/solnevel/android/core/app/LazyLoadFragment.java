package com.solnevel.android.core.app;

import android.os.Bundle;

import com.solnevel.android.base.view.BaseFragment;

/**
 * Defers fetchData() until the view exists and the fragment is visible, whichever happens last,
 * and runs it once per view.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    /**
     * if all corresponding layouts were initiated, the layout value is true
     */
    protected boolean mIsViewInitiated;
    /**
     * if the view is visible to user, the layout value is true
     */
    protected boolean mIsVisibleToUser;
    /**
     * if all the initialization corresponding to the view was done(fetching data,
     * dynamically add fragments), the value is true
     */
    protected boolean mIsDataInitiated;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * fetch data, override this method to init data,
     * use {@link LazyLoadFragment#prepareFetchData()}
     * instead of {@link LazyLoadFragment#fetchData()}
     */
    public abstract void fetchData();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mIsViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so data is fetched again for a new view. mIsViewInitiated stays true.
        mIsDataInitiated = false;
    }

    public void prepareFetchData() {
        // Marked done only after fetchData() returns. If it throws, the flag stays false.
        if (mIsVisibleToUser && mIsViewInitiated && !mIsDataInitiated) {
            fetchData();
            mIsDataInitiated = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        prepareFetchData();
    }
}
