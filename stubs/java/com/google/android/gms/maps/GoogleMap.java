/*
 * Stand-in for Google Play services' map, whose renderer this host lacks (see README). Its view is a
 * plain area with a plain projection: the view's centre is the camera target, and one pixel spans
 * 360 / (256 * 2^zoom) degrees of latitude and of longitude alike. Markers show as red dots; a tap reports the LatLng under it; with my-location on, a button reports its click.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    final FrameLayout view;
    private final List<Marker> markers = new ArrayList<>();
    private final GoogleApiClient locationClient;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;
    private OnMapClickListener mapClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;

    GoogleMap(Context context) {
        locationClient = new GoogleApiClient.Builder(context).build();
        paint.setColor(Color.RED);
        view = new FrameLayout(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                double scale = degreesPerPixel();
                for (Marker marker : markers) {
                    float x = (float) (getWidth() / 2.0 + (marker.getPosition().longitude - target.longitude) / scale);
                    float y = (float) (getHeight() / 2.0 - (marker.getPosition().latitude - target.latitude) / scale);
                    canvas.drawCircle(x, y, 12, paint);
                }
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                // Any finger lift is a tap and nothing pans. The point comes from a linear scale
                // rather than Play services' Mercator projection: at zoom 2 a pixel is 360 / 1024
                // = 0.3515625 degrees, so 64 px right of centre is target longitude + 22.5.
                if (event.getAction() == MotionEvent.ACTION_UP && mapClickListener != null) {
                    double scale = degreesPerPixel();
                    mapClickListener.onMapClick(new LatLng(target.latitude - (event.getY() - getHeight() / 2.0) * scale,
                            target.longitude + (event.getX() - getWidth() / 2.0) * scale));
                }
                return true;
            }
        };
        view.setWillNotDraw(false);
        view.setBackgroundColor(Color.rgb(0xDD, 0xE8, 0xCF));
    }

    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, zoom));
    }

    /** Moves the camera. */
    public void animateCamera(CameraUpdate update) {
        // Jumps at once with no animation, unlike Play services.
        target = update.target;
        zoom = update.zoom;
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    /** The device position from the fused location provider, or null without a fix. */
    public Location getMyLocation() {
        return LocationServices.FusedLocationApi.getLastLocation(locationClient);
    }

    /** Only turning it on is called here. */
    public void setMyLocationEnabled(boolean enabled) {
        // The flag and the location permission go unchecked, and each call adds another button;
        // Play services toggles the layer and throws SecurityException without permission.
        Button button = new Button(view.getContext());
        button.setText("موقعیت من");
        button.setOnClickListener(v -> {
            if (myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick()) {
                return;
            }
            Location location = getMyLocation();
            if (location != null) {
                animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
            }
        });
        view.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }
}
