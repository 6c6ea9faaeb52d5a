/*
 * Holds the state of the map tracking screen in a ViewModel so it outlives configuration changes.
 * That state covers the drawn polyline and its style, a GNSS callback, the recorded points and GPX
 * lists, measurement values and view settings.
 */
package com.cp.escalas;

import android.graphics.Color;
import android.location.GnssStatus;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

public class TrackViewModel extends ViewModel {
    Polyline polyline;
    GnssStatus.Callback gnssCallback;
    boolean recording = false;
    int mapType;
    int offset, tabIndex;
    double startLat, startLng, distanceTravelled, averageSpeed, snapPk, kmFromSnap, maxSpeed;
    int page;
    int speedKmh, itemCount, selectedIndex;
    String trackName, note;
    /**
     * Only trackPoints is typed; fixLog, gpxPoints, segments, waypoints and routes are raw lists,
     * so readers must cast their elements.
     */
    ArrayList<LatLng> trackPoints = new ArrayList<>();
    ArrayList fixLog = new ArrayList<>();
    ArrayList gpxPoints = new ArrayList<>();
    boolean tracking;
    int zoom;
    long lastFixTime;
    boolean measuring;
    long startTime;
    boolean autoCenter, paused;
    PolylineOptions polylineOptions;
    String filename, title;
    boolean visible;
    ArrayList segments = new ArrayList<>();
    ArrayList waypoints = new ArrayList<>();
    ArrayList routes = new ArrayList<>();
    int width, height, displayMode;
    // The chosen line (1 to 35) and direction (1, -1; 0 = none)
    int line, direction;

    /**
     * Sets map type 1, zoom 18, page 10, a 300 by 220 size, auto-centre on, and nothing recording,
     * tracking, measuring or paused; selectedIndex and lastFixTime start at -1.
     */
    public TrackViewModel() {
        this.mapType = 1;
        this.offset = 0;
        this.tabIndex = 0;
        this.startLat = 0.0;
        this.startLng = 0.0;
        this.distanceTravelled = 0.0;
        this.averageSpeed = 0.0;
        this.snapPk = 0.0;
        this.kmFromSnap = 0.0;
        this.maxSpeed = 0;
        this.page = 10;
        this.speedKmh = 0;
        this.itemCount = 0;
        this.selectedIndex = -1;
        this.trackName = "";
        this.note = "";
        this.tracking = false;
        this.zoom = 18;
        this.lastFixTime = -1;
        this.measuring = false;
        this.startTime = 0;
        this.autoCenter = true;
        this.paused = false;
        // Template for the track line: blue, 4 px wide, visible, straight rather than geodesic
        // segments, drawn at z-index 30.
        this.polylineOptions = new PolylineOptions()
                .color(Color.BLUE)
                .width(4f)
                .visible(true)
                .geodesic(false)
                .zIndex(30f);
        this.filename = "";
        this.title = "";
        this.visible = true;
        this.width = 300;
        this.height = 220;
        this.displayMode = 0;
    }
}
