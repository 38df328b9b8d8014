/*
 * Slides a marker from its current position to a target over three seconds. A ValueAnimator feeds
 * its animated fraction to a LatLngInterpolator on every frame. The included interpolator moves
 * along the great circle between the two points, so the marker takes the shortest path on the
 * sphere rather than a straight line in latitude and longitude.
 */
package com.solnevel.android.base.map;

import android.animation.ValueAnimator;

public class MarkerAnimator {

    private static void updateMarkerPosition(LatLngInterpolator latLngInterpolator,
                                             MapLatLng startPosition,
                                             MapLatLng endPosition,
                                             MarkerWrapper screenMarker,
                                             ValueAnimator valueAnimator) {
        // getAnimatedFraction already includes the animator's time interpolator, so the fraction
        // may ease in and out rather than grow linearly.
        float v = valueAnimator.getAnimatedFraction();
        MapLatLng newPostion;
        newPostion = latLngInterpolator.interpolate(v, startPosition, endPosition);
        screenMarker.setPosition(newPostion);
    }

    public static void animateMarker(MarkerWrapper screenMarker,
                              MapLatLng endPosition,
                              LatLngInterpolator latLngInterpolator) {
        // The start is read once here, so moving the marker elsewhere during the animation is
        // overwritten on the next frame. start() needs a thread with a Looper, usually the main
        // thread.
        final MapLatLng startPosition = screenMarker.getPosition();
        final MapLatLng finalEndPosition = endPosition;
        final LatLngInterpolator finalLatLngInterpolator = latLngInterpolator;
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.addUpdateListener(valueAnimator1 ->
                updateMarkerPosition(finalLatLngInterpolator, startPosition, finalEndPosition, screenMarker, valueAnimator1));
        valueAnimator.setFloatValues(0, 1);
        valueAnimator.setDuration(3000);
        valueAnimator.start();
    }

    public interface LatLngInterpolator {
        MapLatLng interpolate(float fraction, MapLatLng a, MapLatLng b);

        class DefaultCameraCallback implements LatLngInterpolator {

            /**
             * Haversine formula giving the central angle, in radians, between two points whose
             * coordinates are given in radians.
             */
            private double greatCircleAngle(double latA, double longA, double latB, double longB) {
                return 2 * Math.asin(
                        Math.sqrt(
                                Math.pow(Math.sin((latA - latB) / 2), 2)
                                        + Math.cos(latA) * Math.cos(latB)
                                        * Math.pow(Math.sin((longA - longB) / 2), 2)));
            }

            @Override
            public MapLatLng interpolate(float fraction, MapLatLng a, MapLatLng b) {
                double latA = Math.toRadians(a.getLatitude());
                double longA = Math.toRadians(a.getLongitude());
                double latB = Math.toRadians(b.getLatitude());
                double longB = Math.toRadians(b.getLongitude());

                double cLatA = Math.cos(latA);
                double cLatB = Math.cos(latB);

                // Example: a=(0,0) and b=(0,90) give an angle of π/2 and sinAngle 1. At fraction
                // 0.5, fa=fb≈0.7071, so x≈0.7071, y≈0.7071 and z=0, which is latitude 0, longitude
                // 45.
                double angle = greatCircleAngle(latA, longA, latB, longB);
                // A sine near zero means the points coincide or are antipodal; there the weights
                // would divide by almost zero, so the start point is returned.
                double sinAngle = Math.sin(angle);
                // Catch angle error
                if (sinAngle < 1e-6)
                    return a;

                double fa, fb;
                // Spherical interpolation weights: fraction 0 gives fa=1 and fb=0, returning a,
                // and fraction 1 returns b.
                fa = Math.sin((1F - fraction) * angle) / sinAngle;
                fb = Math.sin((fraction) * angle) / sinAngle;

                double x;
                // Blends the two points as unit vectors in 3D, then converts the result back to
                // latitude and longitude in degrees.
                x = fa * cLatA * Math.cos(longA) + fb * cLatB * Math.cos(longB);
                double y;
                y = fa * cLatA * Math.sin(longA) + fb * cLatB * Math.sin(longB);
                double z;
                z = fa * Math.sin(latA) + fb * Math.sin(latB);

                latA = Math.atan2(z, Math.sqrt(x * x + y * y));
                longA = Math.atan2(y, x);

                return new MapLatLng(Math.toDegrees(latA), Math.toDegrees(longA));
            }
        }
    }
}
