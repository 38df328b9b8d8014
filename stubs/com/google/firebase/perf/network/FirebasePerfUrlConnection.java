// Stand-in for Firebase performance: plain code, loads nothing, no network.
package com.google.firebase.perf.network;

/** No measuring: the connection is handed back unchanged. */
public class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
