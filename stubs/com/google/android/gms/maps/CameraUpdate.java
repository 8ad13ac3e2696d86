// Stand-in for the Google Maps renderer's camera move (Play services, a host this machine lacks):
// computes the camera position it leads to from the one before.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

public final class CameraUpdate {
    private final UnaryOperator<CameraPosition> move;

    CameraUpdate(UnaryOperator<CameraPosition> move) {
        this.move = move;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return move.apply(camera);
    }
}
