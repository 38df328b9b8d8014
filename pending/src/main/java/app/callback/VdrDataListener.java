/*
 * Callback through which a VdrData value is handed to the implementing object.
 */
package app.callback;

import app.vdr.VdrData;

public interface VdrDataListener {
    public void onVdrDataReceived(VdrData vdrData);
}
