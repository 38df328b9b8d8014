/*
 * Supplies map tile bytes to the CityTileCallback interface by handing the timestamp to a
 * GarriRioReader built for this tile's x and y, recreating that reader from the stored coordinates
 * if the field is empty.
 */
package app.garririo;

import com.huawei.riemann.common.api.location.CityTileCallback;

import app.tiles.GarriRioReader;

public class GarriRioSource implements CityTileCallback {
    private int tileX;

    private int tileY;

    private GarriRioReader delegate;

    public GarriRioSource(int tileX, int tileY) {
        this.tileX = tileX;
        this.tileY = tileY;
        this.delegate = new GarriRioReader(tileX, tileY);
    }

    @Override
    public byte[] get(long timestamp) {
        if(delegate == null) {
            delegate = new GarriRioReader(tileX, tileY);
        }
        return delegate.readTile(timestamp);
    }
}
