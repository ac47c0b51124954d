/*
 * Lets the user pick a point on a map and returns its latitude, longitude and a geocoded street
 * name to the launching screen. onCreate checks the GPS provider, then either shows a settings
 * dialog or checks the location permission. Once the permission is settled, the map fragment
 * loads; onMapReady builds and connects the Play services client, and onConnected installs the
 * handlers that move the marker. The selection lives in selectedLatLng and is drawn by
 * selectedMarker; the tap, my-location, update and connect handlers all write to these two fields,
 * and the confirm button reads them.
 */
package com.valreria.register;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.hamirt.wp.R;
import com.hamirt.wp.api.ThemeConfig;
import com.hamirt.wp.custome.LanguageContext;
import com.hamirt.wp.prefs.AppBootstrap;
import com.valreria.register.dialog.LocationSettingsDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity registers itself as the callback for the map, the Play services client and fused
 * location updates, so each of those interfaces is served by methods in this class.
 */
public class Act_Map extends AppCompatActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    ThemeConfig themeConfig;
    Typeface typefaceText, fontAwesome,materialFont;
    Context context;
    /**
     * Built only in onMapReady, so it stays null until the map is ready; onDestroy checks for that
     * before touching it.
     */
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    /**
     * Assigned in onMapReady; onConnected and onLocationChanged dereference it, which works
     * because the client is connected only after the map is ready.
     */
    GoogleMap googleMap;
    SupportMapFragment mapFragment;
    /**
     * The tap, my-location and update handlers remove the previous marker before adding the
     * replacement; onConnected adds one without removing.
     */
    Marker selectedMarker;
    /**
     * Null means nothing is picked, and the confirm button refuses to finish while it is null; it
     * is set from intent extras, the last known fix, the first update, a map tap or the
     * my-location button.
     */
    LatLng selectedLatLng = null;

    /**
     * Must run after setContentView and after the three typefaces are loaded, because it reads
     * typefaceText, materialFont and fontAwesome.
     */
    private void setupActionBar() {
        ActionBar abar = getSupportActionBar();
        abar.setDisplayShowHomeEnabled(false);
        abar.setDisplayShowCustomEnabled(true);
        abar.setDisplayShowTitleEnabled(false);

        @SuppressLint("InflateParams") View viewActionBar = getLayoutInflater().inflate(R.layout.actionbar_main, null);
        abar.setCustomView(viewActionBar);

        // The custom view's parent is the support Toolbar; zeroing its insets lets the custom view
        // span the full width.
        Toolbar parent = (Toolbar) viewActionBar.getParent();
        parent.setContentInsetsAbsolute(0, 0);

        TextView txttitle = viewActionBar.findViewById(R.id.textView_title_actionbar);
        txttitle.setText("عضویت");
        txttitle.setTypeface(this.typefaceText);
        txttitle.setTextSize(15.0f);
        // The title text is set but then hidden, so only the two menu items show.
        txttitle.setVisibility(View.GONE);

        TextView txtMenuRightIcon = viewActionBar.findViewById(R.id.textview_menu_right_icon);
        TextView txtMenuRightTitle = viewActionBar.findViewById(R.id.textView_menu_right_title);
        txtMenuRightTitle.setText(getResources().getString(R.string.back));
        txtMenuRightTitle.setTypeface(this.typefaceText);
        txtMenuRightTitle.setTextColor(Color.parseColor(themeConfig.getTextColor()));
        txtMenuRightIcon.setText(getResources().getString(R.string.material2_back));
        txtMenuRightIcon.setTypeface(this.materialFont);
        txtMenuRightIcon.setTextColor(Color.parseColor(themeConfig.getTextColor()));
        LinearLayout layoutItemMenuRight = viewActionBar.findViewById(R.id.linearLayout_right_icon);
        layoutItemMenuRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView txtMenuLeftIcon = viewActionBar.findViewById(R.id.textview_menu_left_icon);
        TextView txtMenuLeftTitle = viewActionBar.findViewById(R.id.textView_menu_left_title);
        txtMenuLeftTitle.setText(getResources().getString(R.string.register_act_map_title));
        txtMenuLeftTitle.setTypeface(this.typefaceText);
        txtMenuLeftTitle.setTextColor(Color.parseColor(themeConfig.getTextColor()));
        txtMenuLeftIcon.setText(getResources().getString(R.string.material_map));
        // The left icon is drawn with the FontAwesome font, while the right icon uses the material
        // font.
        txtMenuLeftIcon.setTypeface(this.fontAwesome);
        txtMenuLeftIcon.setTextColor(Color.parseColor(themeConfig.getTextColor()));


        // Both the custom view and the bar itself get the primary colour, so no default bar colour
        // shows around the view.
        viewActionBar.setBackgroundColor(Color.parseColor(themeConfig.getPrimaryColor()));
        abar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(themeConfig.getPrimaryColor())));
    }

    /**
     * Shown when the GPS provider is off; opening settings starts the system Settings screen with
     * request code 0, and the return lands in onActivityResult. Cancelling goes straight to the
     * permission check, so the map still loads without GPS.
     */
    private void showLocationSettingsDialog() {
        new LocationSettingsDialog(Act_Map.this, new LocationSettingsDialog.LocationSettingsListener() {
            @Override
            public void onOpenSettings() {
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }

            @Override
            public void onCancel() {
                checkLocationPermission();
            }
        }, "موقعیت یاب دستگاه را روشن کنید.", "تنظیمات گوشی", "انصراف").show();
    }

    /**
     * getMapAsync calls onMapReady later; this runs only once the permission is granted, or on
     * versions before M.
     */
    private void setupMapFragment() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.act_map_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * On M and later, a missing permission triggers a request with code 124 and this returns, so
     * the flow resumes in onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> permissionsNeeded = new ArrayList<String>();
            List<String> permissionsList = new ArrayList<String>();
            // The list, not the return value, decides whether a request is made: the permission is
            // added whenever it is not granted.
            if (!addPermissionIfMissing(permissionsList, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                permissionsNeeded.add("ACCESS_COARSE_LOCATION");
            }
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 124);
                return;
            } else {
                setupMapFragment();
            }
        } else {
            setupMapFragment();
        }
    }

    /**
     * Runs once the client connects, after onMapReady calls connect. If a last known fix exists, a
     * marker is placed at the preselected point or at that fix. Without a fix, no marker appears
     * until onLocationChanged. It then installs the tap and my-location handlers and subscribes to
     * updates.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {
        Location mLastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (mLastLocation != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            // A selection taken from the intent extras wins over the device's last location; only
            // a fix-based selection gets a title.
            if (selectedLatLng == null) {
                selectedLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                markerOptions.position(selectedLatLng);
                markerOptions.title("موقعیت جاری");
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
            } else {
                markerOptions.position(selectedLatLng);
                markerOptions.title("");
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
            }
            selectedMarker = googleMap.addMarker(markerOptions);
        }
        // A tap replaces both the marker and the selection with the tapped point.
        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (selectedMarker != null)
                    selectedMarker.remove();
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
                selectedMarker = googleMap.addMarker(markerOptions);
                selectedLatLng = latLng;
            }
        });
        googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                // Without a device fix yet, the marker and selection stay as they are.
                if (googleMap.getMyLocation() == null)
                    return false;
                if (selectedMarker != null)
                    selectedMarker.remove();

                LatLng myLoc = new LatLng(googleMap.getMyLocation().getLatitude(), googleMap.getMyLocation().getLongitude());
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(myLoc);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
                selectedMarker = googleMap.addMarker(markerOptions);

                selectedLatLng = myLoc;
                // Returning false lets the map also run its default action of moving the camera to
                // the user's location.
                return false;
            }
        });

        // Asks for updates every 5000 ms, but no faster than every 3000 ms; onLocationChanged
        // unsubscribes on its first call, so in practice one update is handled.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(5000L);
        locationRequest.setFastestInterval(3000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    /**
     * Builds the client with this activity as its connection and failure listener but does not
     * connect it; onMapReady calls connect right afterwards.
     */
    protected synchronized void createGoogleApiClient() {
        GoogleApiClient.Builder gab = new GoogleApiClient.Builder(this);
        gab.addConnectionCallbacks(this);
        gab.addOnConnectionFailedListener(this);
        gab.addApi(LocationServices.API);
        googleApiClient = gab.build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CANCELED is what the settings screen returns when the
        // user backs out. The permission check then runs again whether or not GPS was turned on.
        if (resultCode == RESULT_CANCELED) {
            checkLocationPermission();
        }
    }

    /**
     * The confirm button calls this after setResult, so the result set there reaches the caller
     * when the activity closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Updates are removed only while the client is connected, because the fused location call
        // needs a connected client.
        if (googleApiClient != null) {
            if (googleApiClient.isConnected())
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * The order matters: the language context comes before ThemeConfig, the content view comes
     * before the action bar setup, and the fonts are loaded before setupActionBar reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        context = this;
        LanguageContext languageContext = new LanguageContext(context);
        // The context is replaced by the language-adjusted one, so ThemeConfig is built with it;
        // the dialogs and toasts use Act_Map.this instead.
        context = languageContext.getContext();
        this.themeConfig = new ThemeConfig(context);
        new AppBootstrap();

        // The status bar colour and the layout direction are applied only on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(this.themeConfig.getPrimaryColor()));
            getWindow().getDecorView().setLayoutDirection(languageContext.getLayoutDirection());
        }

        setContentView(R.layout.act_map);

        this.typefaceText = themeConfig.getTypeface();
        this.fontAwesome = Typeface.createFromAsset(getAssets(), "font/fontawesome-webfont.ttf");
        this.materialFont= Typeface.createFromAsset(getAssets(),"font/material2.ttf");

        setupActionBar();

        Button btnConfirm = findViewById(R.id.act_map_btn);
        btnConfirm.setTypeface(typefaceText);
        btnConfirm.setBackgroundColor(Color.parseColor(themeConfig.getPrimaryColor()));
        btnConfirm.setTextColor(Color.parseColor(this.themeConfig.getTextColor()));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedLatLng != null) {
                    // Copies the launching intent, so the caller's own extras come back too, with
                    // lat, lng and name_street added or overwritten.
                    Intent intent = new Intent(getIntent());
                    intent.putExtra("lat", selectedLatLng.latitude);
                    intent.putExtra("lng", selectedLatLng.longitude);
                    // getAddressName completes before setResult, so the click waits for the
                    // geocoder lookup.
                    intent.putExtra("name_street", getAddressName(Act_Map.this, selectedLatLng.latitude, selectedLatLng.longitude));
                    // The result code is 2 rather than RESULT_OK, so callers must check for 2.
                    setResult(2, intent);
                    onBackPressed();
                } else {
                    Toast.makeText(Act_Map.this, "موقعیت انتخاب نشده است", Toast.LENGTH_SHORT).show();
                }
            }
        });

        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        // "gps" is the value of LocationManager.GPS_PROVIDER; only this provider is checked, so a
        // device with network location alone still gets the dialog.
        if (!lm.isProviderEnabled("gps")) {
            showLocationSettingsDialog();
        } else {
            checkLocationPermission();
        }
    }

    /**
     * If there is no selection yet, the fix becomes the selection; otherwise the marker is redrawn
     * at the existing selection, for example coordinates passed in through the extras, and the fix
     * is ignored. The camera then zooms to level 11 on the selection, and updates are removed.
     */
    @Override
    public void onLocationChanged(Location mLastLocation) {
        if (selectedMarker != null)
            selectedMarker.remove();
        MarkerOptions markerOptions = new MarkerOptions();
        if (selectedLatLng == null) {
            selectedLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
            markerOptions.position(selectedLatLng);
            markerOptions.title("موقعیت جاری");
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
        } else {
            markerOptions.position(selectedLatLng);
            markerOptions.title("");
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
        }
        selectedMarker = googleMap.addMarker(markerOptions);
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, 11.0f));
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
    }

    /**
     * A grant loads the map; on M and later a refusal shows a toast and closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 124:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_DENIED);
                // Results are copied by index, pairing each permission name with its result.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // The key is seeded with PERMISSION_DENIED before the results are copied in, so
                // the empty arrays of an interrupted request count as a refusal.
                if (perms.get(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    setupMapFragment();
                    return;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Toast.makeText(getApplicationContext(), "برای استفاده از این بخش نیاز به دسترسی ACCESS_COARSE_LOCATION می باشد.", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                } else {
                    return;
                }
            // Request codes other than 124 are passed to the superclass.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    /**
     * Runs after the permission has been checked, hence the lint suppression. selectedLatLng is
     * set before connect, so onConnected sees the preselection.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setMyLocationEnabled(true);
        createGoogleApiClient();
        // Requires the launching intent to carry extras, and both coordinates must be nonzero: for
        // example, lat 0.0 with lng 51.4 counts as no preselection.
        if(getIntent().getExtras().getDouble("lat")!=0 && getIntent().getExtras().getDouble("lng")!=0){
            selectedLatLng = new LatLng(getIntent().getExtras().getDouble("lat"),getIntent().getExtras().getDouble("lng"));
        }
        googleApiClient.connect();
    }

    /**
     * The client reports suspension and failure only through these toasts; no reconnect is
     * attempted here.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(this, "onConnectionSuspended", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(this, "onConnectionFailed", Toast.LENGTH_SHORT).show();
    }

    // Joins admin area, locality and thoroughfare of the first geocoder result with commas, skipping missing parts.
    public static String getAddressName(Context context, double latitude, double longitude) {
        String address= "";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asks for at most one result, and only the first is used.
            List<Address> results = geocoder.getFromLocation(latitude, longitude, 1);
            if (results == null || results.isEmpty()) {
                // A fixed fallback string is returned when there is no result, and also when the
                // geocoder throws IOException.
                return "نامشخص";
            }
            Address myAddress = results.get(0);
             String adminArea = myAddress.getAdminArea();
             String city = myAddress.getLocality();
             String area = myAddress.getThoroughfare();

            // A field that is null or holds the literal text "null" counts as missing. Trace:
            // adminArea "A", city "B", area missing gives "A,B"; adminArea missing, city "B", area
            // "C" gives "B,C"; all three missing gives "".
            if(adminArea==null || adminArea.equals("null")){adminArea = "";}
            if(city==null || city.equals("null")){city = adminArea;} else if(!adminArea.equals("")){city = adminArea + "," + city;}
            if(area==null || area.equals("null")){area = city;} else if(!city.equals("")){area = city + "," + area;}
            address = area;
        } catch (IOException e) {
            e.printStackTrace();
            address = "نامشخص";
        }
        return address;
    }

    /**
     * Adds the permission to the list when it is not granted on M and later. It returns false only
     * when the permission was added and no rationale should be shown, and true otherwise,
     * including before M and when the permission is already granted.
     */
    private boolean addPermissionIfMissing(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }
}
