/* Stand-in for Google Maps' GroundOverlay: an image laid on an area of the map. */
package com.google.android.gms.maps.model;

public final class GroundOverlay {
    private final BitmapDescriptor image;
    private final LatLngBounds bounds;

    public GroundOverlay(GroundOverlayOptions options) {
        this.image = options.image;
        this.bounds = options.bounds;
    }

    public BitmapDescriptor getImage() {
        return image;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }
}
