// Stand-in for Huawei HMS Push: plain code, loads nothing, no network.
package com.huawei.hms.push;

/** A push message: its data payload, a JSON string. */
public class RemoteMessage {

    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
