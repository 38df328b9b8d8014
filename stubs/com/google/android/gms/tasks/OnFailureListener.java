// Stand-in for Google Play services tasks: plain code, loads nothing, no network.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
