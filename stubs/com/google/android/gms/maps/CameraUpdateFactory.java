// Stand-in for the Google Maps renderer's camera moves (Play services, a host this machine lacks):
// the targets and zoom levels of Web Mercator tiles of 256 pixels, as the renderer computes them.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(camera -> new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(camera -> new CameraPosition(target, clamp(zoom), camera.tilt, camera.bearing));
    }

    /** The bounds' centre, at the highest zoom at which they fit into width x height less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        int w = width - 2 * padding, h = height - 2 * padding;
        if (w <= 0 || h <= 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int, int, int): "
                    + "View size is too small after padding is applied.");
        }
        double dx = (bounds.northeast.longitude - bounds.southwest.longitude + 360) % 360 / 360;
        double dy = mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude);
        double zoom = Math.min(log2(w / (256 * dx)), log2(h / (256 * dy)));
        return new CameraUpdate(camera -> new CameraPosition(bounds.getCenter(), clamp((float) zoom), camera.tilt,
                camera.bearing));
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
