/*
 * Map screen for choosing a report location, built on osmdroid tiles and Android location updates.
 * onActivityCreated takes the draft ReportData from MainActivity, wires the confirm button, starts
 * GPS and network updates and then builds the map. currentPoint follows every fix, selectedPoint
 * holds a tapped or restored point, and markerOverlay is the single marker that tap handling and
 * showLocation replace. Confirm writes the chosen point into the draft, shows the submit fragment
 * and stops updates, which onDestroyView also does.
 */
package com.aldetor.argodflite.ui.fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.aldetor.argodflite.MainActivity;
import com.aldetor.argodflite.lib.R;
import com.aldetor.argodflite.model.ReportData;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.api.IGeoPoint;
import org.osmdroid.api.IMapController;
import org.osmdroid.tileprovider.tilesource.TileSourceFactory;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayItem;

/**
 * Lets the user pick the report location. Until a point is tapped or saved, the first two fixes
 * move the marker to the device position. Confirm saves one of the two into the draft report.
 */
public class LocationFragment extends Fragment implements LocationListener {
  private View view;
  private MainActivity activity;
  private MapView mapView;
  private Button confirmButton;
  private IMapController mapController;
  private ItemizedIconOverlay<OverlayItem> markerOverlay;
  private ReportData reportData;
  private LocationManager locationManager;

  /**
   * Starts at 0,0, so confirming before any fix or tap saves latitude 0 and longitude 0, which
   * setupMap later treats as no saved location.
   */
  private GeoPoint currentPoint = new GeoPoint(0.0, 0.0);
  /**
   * Null until the user taps the map, or the draft's saved location when the map opens. On
   * confirm, it always takes precedence over the device fix.
   */
  private GeoPoint selectedPoint;
  /**
   * Scratch point written both when a saved location is restored and when confirm picks the point
   * to save.
   */
  private GeoPoint targetPoint = new GeoPoint(0.0, 0.0);
  private int updateCount = 0;

  /**
   * @return New instance of `LocationFragment`
   */
  public static LocationFragment newInstance() {
    LocationFragment fragment = new LocationFragment();
    fragment.setArguments(new Bundle());

    return fragment;
  }

  /**
   * Setup the map and register for the tap event
   */
  private void setupMap() {
    // Fixed origin at 0,0 used to center the map before a saved point or a fix is known.
    IGeoPoint startPoint = new IGeoPoint() {
      @Override
      public double getLatitude() {
        return 0.0;
      }

      @Override
      public double getLongitude() {
        return 0.0;
      }

      @Override
      public int getLatitudeE6() {
        return 0;
      }

      @Override
      public int getLongitudeE6() {
        return 0;
      }
    };

    mapView = (MapView) view.findViewById(R.id.map_view);
    mapView.setTileSource(TileSourceFactory.MAPNIK);
    mapView.setBuiltInZoomControls(true);
    mapView.setMultiTouchControls(true);
    mapView.setTilesScaledToDpi(true);

    // Watch for tap events
    Overlay touchOverlay = new Overlay() {
      @Override
      public boolean onSingleTapConfirmed(MotionEvent event, MapView map) {
        // Converts the tap's screen pixels to map coordinates with the current projection, so the
        // result depends on the zoom and scroll at tap time.
        GeoPoint p = (GeoPoint) map.getProjection().fromPixels((int) event.getX(), (int) event.getY());
        selectedPoint = new GeoPoint(p.getLatitude(), p.getLongitude());

        List<OverlayItem> touchMarkers = new ArrayList<OverlayItem>();
        OverlayItem touchMarker = new OverlayItem("GPSLocation", "GPSLocation", p);
        touchMarker.setMarker(activity.getResources().getDrawable(R.drawable.touch_marker));
        touchMarkers.add(touchMarker);

        // Removing the old marker first keeps at most one marker overlay on the map; showLocation
        // follows the same rule.
        if (markerOverlay != null) {
          mapView.getOverlays().remove(markerOverlay);
        }

        markerOverlay = new ItemizedIconOverlay<>(activity, touchMarkers, null);
        mapView.getOverlays().add(markerOverlay);
        mapView.invalidate();

        return super.onSingleTapConfirmed(event, map);
      }

      // Draws nothing; this overlay exists only to receive taps.
      @Override
      public void draw(Canvas canvas, MapView map, boolean shadow) {
      }
    };

    mapView.getOverlays().add(touchOverlay);

    mapController = mapView.getController();
    mapController.setZoom(15);

    mapController.setCenter( startPoint );
    mapController.animateTo(startPoint);
    mapView.invalidate();

    // Use the report's saved location as the target if available
    selectedPoint = null;
    // Both coordinates must be nonzero; a saved point with latitude or longitude exactly 0 is
    // ignored, and the map stays at the origin until fixes arrive.
    if (reportData.getLatitude() != 0 && reportData.getLongitude() != 0) {
      targetPoint = new GeoPoint(reportData.getLatitude(), reportData.getLongitude());
      // Storing it in selectedPoint also stops onLocationChanged from moving the marker, since
      // that only happens while selectedPoint is null.
      selectedPoint = targetPoint;
      showLocation(targetPoint);
      mapView.invalidate();
    }
  }

  /**
   * Recenters on p and swaps the single marker overlay for one at p; both callers invalidate the
   * map afterwards so it redraws.
   */
  private void showLocation(GeoPoint p) {
    if (markerOverlay != null) {
      mapView.getOverlays().remove(markerOverlay);
    }

    mapController.setCenter(p);

    List<OverlayItem> touchMarkers = new ArrayList<OverlayItem>();
    OverlayItem touchMarker = new OverlayItem("NowLocation", "NowLocation", p);
    touchMarker.setMarker(activity.getResources().getDrawable(R.drawable.touch_marker));
    touchMarkers.add(touchMarker);

    markerOverlay = new ItemizedIconOverlay<>(activity, touchMarkers, null);
    mapView.getOverlays().add(markerOverlay);
  }

  /**
   * Registers this fragment with the GPS and network providers when each exists, at a 500 ms
   * minimum interval and 0 m minimum distance, so fixes from both sources reach onLocationChanged
   * interleaved.
   */
  public void startUpdates() {
    locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);

    try {
      if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                                               500, 0, this);
      }
      if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                                               500, 0, this);
      }
    } catch (SecurityException | IllegalArgumentException e) {
      Log.e("LocationFragment", String.format("Exception: %s", e.toString()));
      e.printStackTrace();
    }
  }

  /**
   * Called from confirm and from onDestroyView, so it can run twice for one registration.
   */
  public void stopUpdates() {
    try {
      locationManager.removeUpdates(this);
    } catch (SecurityException | IllegalArgumentException e) {
      Log.e("LocationFragment", String.format("Exception: %s", e.toString()));
      e.printStackTrace();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d("LocationFragment", "onCreateView");
    view = inflater.inflate(R.layout.fragment_location, container, false);
    confirmButton = (Button) view.findViewById(R.id.bt_location_confirm);

    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Log.d("LocationFragment", "onActivityCreated");

    activity = (MainActivity) getActivity();
    activity.headerBlackBar.setBackground(getResources().getDrawable(R.drawable.action_bar_background));
    activity.nextButton.setVisibility(View.GONE);
    activity.profileButton.setVisibility(View.VISIBLE);
    activity.headerTitle.setText(getString(R.string.activity_main_fragment_location_title));

    reportData = activity.draftReport;

    // Save location and advance to the submit screen
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Example: the user tapped 52.1, 4.3 while the latest fix was 52.0, 4.2; selectedPoint is
        // set, so 52.1, 4.3 is saved.
        if ( selectedPoint == null ) {
          targetPoint = currentPoint;
        } else {
          targetPoint = selectedPoint;
        }

        reportData.setLatitude(targetPoint.getLatitude());
        reportData.setLongitude(targetPoint.getLongitude());

        activity.showFragment(activity.submitFragment);
        // The coordinates are already written above, so fixes that arrive before updates stop no
        // longer change what is saved.
        stopUpdates();
      }
    });

    // Fixes are delivered on the main thread after this method returns, so setupMap below has
    // created mapView before onLocationChanged uses it.
    startUpdates();

    setupMap();
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    Log.d("LocationFragment", "onDestroyView");
    stopUpdates();
  }

  @Override
  public void onLocationChanged(Location location) {
    // Every fix overwrites currentPoint, even after the marker stops following, so confirm without
    // a tap saves the latest fix.
    currentPoint = new GeoPoint(location.getLatitude(), location.getLongitude());
    Log.d("LocationFragment", "onLocationChanged:: Lat:" + location.getLatitude() + " Lng:" + location.getLongitude());

    // Example: fixes A, B and C arrive with no tap; A and B move the marker, C only updates
    // currentPoint, so the marker can lag behind the point confirm saves.
    if ( updateCount < 2 && selectedPoint == null ) {
      showLocation(currentPoint);
      mapView.invalidate();

      updateCount += 1;
    }
  }

  /**
   * Required by LocationListener; provider state changes are ignored.
   */
  @Override
  public void onProviderDisabled(String provider) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }
}
