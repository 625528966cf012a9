/*
 * Shows one location on the Baidu map: the constructor converts the location's geographic point to
 * screen pixels, moves the shared popup view to sit near that pixel, and registers a single
 * overlay item at the same point. populate() comes last, after the item list is filled, so the
 * overlay reads size() and createItem() from a complete list.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.tallania.ui.MapLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图覆盖物。
 */
public final class LocationOverlay extends ItemizedOverlay {

    /** OverlayItem. */
    private List items = new ArrayList();

    /**
     * 构造.
     * 
     * @param locationMap the map location
     * @param marker the marker
     */
    public LocationOverlay(MapLocation locationMap, Drawable marker) {
        // boundCenterBottom places the bottom centre of the marker drawable on the point.
        super(boundCenterBottom(marker));
        Projection proj = MapLocation.getMapView().getProjection();
        Point pt = proj.toPixels(MapLocation.getPoint(locationMap), null);
        // The popup is offset from the point's pixel, e.g. a point at (200, 300) puts the popup at
        // (185, 250).
        MapLocation.getMapView().updateViewLayout(
            MapLocation.getPopupView(),
            new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
                MapLocation.getPoint(locationMap), pt.x - 15, pt.y - 50, 81));
        items.add(new OverlayItem(MapLocation.getPoint(locationMap), null, "point1"));
        populate();
    }

    @Override
    protected final OverlayItem createItem(int i) {
        return (OverlayItem) items.get(0);
    }

    @Override
    public final int size() {
        return items.size();
    }
}
