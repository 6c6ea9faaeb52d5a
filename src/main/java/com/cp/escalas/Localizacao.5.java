package com.cp.escalas;

import android.content.Context;
import android.database.Cursor;
import android.location.LocationListener;
import android.view.GestureDetector;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Map activity that draws the recorded track and shows one paged info line. state.refreshInterval
 * selects the page (1..pageCount), and the last page means updates are paused.
 */
public class Localizacao extends AppCompatActivity implements OnMapReadyCallback, LocationListener,
        GestureDetector.OnGestureListener {
    public CoordinatorLayout coordinatorLayout;
    public Polyline overlayPolyline;
    public Polyline routePolyline;
    private Helper helper;
    public Polyline trackPolyline;
    private TrackState state;
    public Polyline pathPolyline;
    public Polyline segmentPolyline;
    public int currentIndex;
    public Polyline boundaryPolyline;
    public GoogleMap map;
    public Context context = this;
    public int mode = 0;
    /**
     * 0 when no slowdown was shown on the last refresh, 1 while one is.
     */
    public int currentLine = 0;
    public int step = 0;
    /**
     * The page equal to pageCount is the pause page. It stops camera following and replaces the
     * title.
     */
    public int pageCount = 11;
    public boolean alertEnabled = true;
    /**
     * Measured in metres and divided by 1000 to compare with PKs in km.
     */
    public int alertDistance = 2000;
    public String statusText = "";
    public ArrayList entries = new ArrayList<>();
    public ArrayList labels = new ArrayList<>();
    public ArrayList values = new ArrayList<>();
    public ArrayList codes = new ArrayList<>();
    public ArrayList times = new ArrayList<>();
    public ArrayList extras = new ArrayList<>();
    public ArrayList lineLabel1 = new ArrayList<>();
    public ArrayList lineLabel2 = new ArrayList<>();
    public ArrayList guimaraesLineNames = new ArrayList<>();
    public ArrayList bragaLineNames = new ArrayList<>();
    public ArrayList lineLabel5 = new ArrayList<>();
    public ArrayList lineLabel6 = new ArrayList<>();
    public ArrayList lineLabel7 = new ArrayList<>();
    public ArrayList lineLabel8 = new ArrayList<>();
    public ArrayList barreiroLineNames = new ArrayList<>();
    public ArrayList lineLabel10 = new ArrayList<>();
    public ArrayList aveiroVougaLineNames = new ArrayList<>();
    public ArrayList lineLabel12 = new ArrayList<>();
    public ArrayList alcantaraLineNames = new ArrayList<>();
    public ArrayList lineLabel14 = new ArrayList<>();
    public ArrayList evoraLineNames = new ArrayList<>();
    public ArrayList laresLineNames = new ArrayList<>();
    public ArrayList cascaisLineNames = new ArrayList<>();
    public ArrayList elvasLineNames = new ArrayList<>();
    public ArrayList algarveLineNames = new ArrayList<>();
    public ArrayList lineLabel20 = new ArrayList<>();
    public ArrayList lineLabel21 = new ArrayList<>();
    public ArrayList entroncamentoLineNames = new ArrayList<>();
    public ArrayList guardaLineNames = new ArrayList<>();
    public ArrayList lineLabel24 = new ArrayList<>();
    public ArrayList lineLabel25 = new ArrayList<>();
    public ArrayList ermesindeLineNames = new ArrayList<>();
    public ArrayList alcantaraShortLineNames = new ArrayList<>();
    public ArrayList lineLabel28 = new ArrayList<>();
    public ArrayList chelasLineNames = new ArrayList<>();
    public ArrayList contumilLineNames = new ArrayList<>();
    public ArrayList gemilLineNames = new ArrayList<>();
    public ArrayList lineLabel32 = new ArrayList<>();
    public ArrayList coimbraBLineNames = new ArrayList<>();
    public ArrayList lineLabel34 = new ArrayList<>();
    public ArrayList amvLineNames = new ArrayList<>();
    public ArrayList linePk1 = new ArrayList<>();
    public ArrayList linePk2 = new ArrayList<>();
    public ArrayList breakPoints = new ArrayList<>();
    public ArrayList bragaLineDistances = new ArrayList<>();
    public ArrayList items2 = new ArrayList<>();
    public ArrayList linePk6 = new ArrayList<>();
    public ArrayList linePk7 = new ArrayList<>();
    public ArrayList history = new ArrayList<>();
    public ArrayList barreiroLineDistances = new ArrayList<>();
    public ArrayList items4 = new ArrayList<>();
    public ArrayList aveiroVougaLineDistances = new ArrayList<>();
    public ArrayList linePk12 = new ArrayList<>();
    public ArrayList alcantaraLineDistances = new ArrayList<>();
    public ArrayList ignored = new ArrayList<>();
    public ArrayList evoraLineDistances = new ArrayList<>();
    public ArrayList events = new ArrayList<>();
    public ArrayList cascaisLineDistances = new ArrayList<>();
    public ArrayList elvasLineDistances = new ArrayList<>();
    public ArrayList algarveLineDistances = new ArrayList<>();
    public ArrayList linePk20 = new ArrayList<>();
    public ArrayList altitudePoints = new ArrayList<>();
    public ArrayList entroncamentoLineDistances = new ArrayList<>();
    public ArrayList guardaLineDistances = new ArrayList<>();
    public ArrayList linePk24 = new ArrayList<>();
    public ArrayList linePk25 = new ArrayList<>();
    public ArrayList linePk26 = new ArrayList<>();
    public ArrayList linePk27 = new ArrayList<>();
    public ArrayList linePk28 = new ArrayList<>();
    public ArrayList linePk29 = new ArrayList<>();
    public ArrayList linePk30 = new ArrayList<>();
    public ArrayList linePk31 = new ArrayList<>();
    public ArrayList linePk32 = new ArrayList<>();
    public ArrayList linePk33 = new ArrayList<>();
    public ArrayList linePk34 = new ArrayList<>();
    public ArrayList linePk35 = new ArrayList<>();
    private final View.OnTouchListener touchListener;

    // Redraws the track on the map and rebuilds the info line for the current page.
    public void refreshView() {
        MarkerOptions markerBuilder2;
        String distTxt;
        // Page 8 shows this text when no PK could be looked up.
        String avgTxt = "Sem informação";

        // This default survives only when the map block throws and the current page sets no title
        // of its own.
        String newTitle="Erro ao mostrar o mapa";
        // Any map error is swallowed so the text pages below still update. The title then stays
        // "Erro ao mostrar o mapa" unless a later page overwrites it.
        try {
            map.g(state.mapType);
            map.h(true);

            // The track is drawn only on tab 1 and only once it has at least one point. Otherwise
            // the title falls back to "Sem informação".
            if (state.tabIndex == 1 && state.trackPoints.size() > 0) {
                // first draw: start marker, zoom and track line
                if (alertEnabled) {
                    markerBuilder2 = new MarkerOptions();
                    markerBuilder2.position((LatLng) state.trackPoints.get(0)).x("Início");
                    map.addMarker(markerBuilder2);
                    map.f(CameraUpdateFactory.newLatLng(new LatLng(state.startLat, state.startLng)));
                    map.c(CameraUpdateFactory.b(18.0f));
                    state.polyline = map.addPolyline(state.polylineOptions);
                    alertEnabled = false;
                } else if (state.refreshInterval != pageCount) {
                    map.f(CameraUpdateFactory.newLatLng(new LatLng(state.startLat, state.startLng)));
                }
                // The whole track is replaced on every refresh, not appended.
                state.polyline.setPoints(state.trackPoints);
                // pointCount is shown as the speed on tab 1.
                newTitle = "Velocidade: " + state.pointCount + " km/h";
            } else
                newTitle="Sem informação";
        } catch (Throwable e) {
        }

        // All three formats use a comma separator and no grouping, for example 1234.5678 gives
        // "1234,568", "1234,57" and "1235". DecimalFormat rounds half-even by default.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(',');

        DecimalFormat commaFormat = new DecimalFormat();
        commaFormat.setDecimalSeparatorAlwaysShown(true);
        commaFormat.setMinimumFractionDigits(3);
        commaFormat.setMaximumFractionDigits(3);
        commaFormat.setGroupingUsed(false);
        commaFormat.setDecimalFormatSymbols(symbols);

        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setDecimalFormatSymbols(symbols);

        DecimalFormat decimalFormat2 = new DecimalFormat();
        // No fraction digits and no trailing separator, so whole numbers print bare.
        decimalFormat2.setDecimalSeparatorAlwaysShown(false);
        decimalFormat2.setMinimumFractionDigits(0);
        decimalFormat2.setMaximumFractionDigits(0);
        decimalFormat2.setGroupingUsed(false);
        decimalFormat2.setDecimalFormatSymbols(symbols);

        // refreshInterval is the page number. Pages 2 to 4 format lastLat, lastLng and
        // totalDistance with 3, 2 and 0 decimals respectively.
        if (state.refreshInterval == 2) {
            distTxt = commaFormat.format(state.lastLat);
            newTitle = "Percorridos: " + distTxt + " km";
        }
        if (state.refreshInterval == 3) {
            avgTxt = decimalFormat.format(state.lastLng);
            newTitle = "Velocidade média: " + avgTxt + " km/h";
        }
        if (state.refreshInterval == 4) {
            avgTxt = decimalFormat2.format(state.totalDistance);
            newTitle = "Velocidade máxima: " + avgTxt + " km/h";
        }
        if (state.refreshInterval == 5) {
            String selectedLine;
            // satellitesUsed 1..35 chooses which name list selectedIndex indexes into. Values
            // outside that range keep "Sem informação". The same numbering selects the PK lists on
            // page 8.
            if (state.selectedIndex > -1 && state.satellitesUsed > 0) {
                selectedLine = "Sem informação";
                if (state.satellitesUsed == 1)
                    selectedLine = (String) lineLabel1.get(state.selectedIndex);
                if (state.satellitesUsed == 2)
                    selectedLine = (String) lineLabel2.get(state.selectedIndex);
                if (state.satellitesUsed == 3)
                    selectedLine = (String) guimaraesLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 4)
                    selectedLine = (String) bragaLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 5)
                    selectedLine = (String) lineLabel5.get(state.selectedIndex);
                if (state.satellitesUsed == 6)
                    selectedLine = (String) lineLabel6.get(state.selectedIndex);
                if (state.satellitesUsed == 7)
                    selectedLine = (String) lineLabel7.get(state.selectedIndex);
                if (state.satellitesUsed == 8)
                    selectedLine = (String) lineLabel8.get(state.selectedIndex);
                if (state.satellitesUsed == 9)
                    selectedLine = (String) barreiroLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 10)
                    selectedLine = (String) lineLabel10.get(state.selectedIndex);
                if (state.satellitesUsed == 11)
                    selectedLine = (String) aveiroVougaLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 12)
                    selectedLine = (String) lineLabel12.get(state.selectedIndex);
                if (state.satellitesUsed == 13)
                    selectedLine = (String) alcantaraLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 14)
                    selectedLine = (String) lineLabel14.get(state.selectedIndex);
                if (state.satellitesUsed == 15)
                    selectedLine = (String) evoraLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 16)
                    selectedLine = (String) laresLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 17)
                    selectedLine = (String) cascaisLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 18)
                    selectedLine = (String) elvasLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 19)
                    selectedLine = (String) algarveLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 20)
                    selectedLine = (String) lineLabel20.get(state.selectedIndex);
                if (state.satellitesUsed == 21)
                    selectedLine = (String) lineLabel21.get(state.selectedIndex);
                if (state.satellitesUsed == 22)
                    selectedLine = (String) entroncamentoLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 23)
                    selectedLine = (String) guardaLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 24)
                    selectedLine = (String) lineLabel24.get(state.selectedIndex);
                if (state.satellitesUsed == 25)
                    selectedLine = (String) lineLabel25.get(state.selectedIndex);
                if (state.satellitesUsed == 26)
                    selectedLine = (String) ermesindeLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 27)
                    selectedLine = (String) alcantaraShortLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 28)
                    selectedLine = (String) lineLabel28.get(state.selectedIndex);
                if (state.satellitesUsed == 29)
                    selectedLine = (String) chelasLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 30)
                    selectedLine = (String) contumilLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 31)
                    selectedLine = (String) gemilLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 32)
                    selectedLine = (String) lineLabel32.get(state.selectedIndex);
                if (state.satellitesUsed == 33)
                    selectedLine = (String) coimbraBLineNames.get(state.selectedIndex);
                if (state.satellitesUsed == 34)
                    selectedLine = (String) lineLabel34.get(state.selectedIndex);
                if (state.satellitesUsed == 35)
                    selectedLine = (String) amvLineNames.get(state.selectedIndex);
            } else
                selectedLine = "Sem informação";

            // Only a two-element result is used. [0] decides whether a status is appended at all,
            // and [1] picks "Eclipse" over "Aberta".
            boolean[] eclInfo = helper.getEclipseStatus(selectedLine, state.satellitesUsed, currentIndex);
            String lastWaypoint = helper.formatName(selectedLine);

            if (eclInfo[0] == true) {
                if (eclInfo[1] == true)
                    lastWaypoint += " <font color=" + helper.colorToHex(context, 2131034126) + ">Eclipse</font>";
                else
                    lastWaypoint += " <font color=" + helper.colorToHex(context, 2131034124) + ">Aberta</font>";
            }
            newTitle = "Último PI: " + lastWaypoint;

            String boardInfo;
            // Both sides are upper-cased, so the match with state.segments ignores case. Every
            // matching segment appends its own bracket, so duplicates add several.
            selectedLine = selectedLine.toUpperCase();

            for (int i = 0; i < state.segments.size(); i++) {
                if (selectedLine.equals(((String) state.segments.get(i)).toUpperCase())) {
                    Calendar myCalendar = Calendar.getInstance();
                    long minutes = myCalendar.get(Calendar.HOUR_OF_DAY);
                    long seconds = myCalendar.get(Calendar.MINUTE);
                    long days = myCalendar.get(Calendar.SECOND);
                    // Despite the names, minutes holds the hour, seconds the minute and days the
                    // second. Each is zero-padded, so 9:5:7 becomes "09:05:07".
                    String hours = (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds + ":" + (days < 10 ? "0" : "") + days;
                    boardInfo = ((String) state.waypoints.get(i)).trim();
                    // Portrait puts the bracket on its own line. Landscape keeps it on the title
                    // line.
                    newTitle += isPortrait() ? "<br>" : " ";
                    // A 4-character value gets a leading 0, so "1234" is shown as "01234". Other
                    // lengths are shown unchanged.
                    newTitle += "(" + (boardInfo.length() == 4 ? "0" : "") + boardInfo.trim() + " - " + hours + ")";
                }
            }
        }
        if (state.refreshInterval == 6) {
            // The PK grows with altitude when direction is 1 and shrinks when it is -1. For
            // example, 10.0 + 0.25 * -1 = 9.75 is shown as "9,750".
            avgTxt = commaFormat.format(state.speed + state.altitude * state.direction);
            newTitle = "PK: " + avgTxt ;
        }
        if (state.refreshInterval == 7) {
            String selectedLine;
            try {
                // direction 0 is excluded because there is no "next" point without a direction. An
                // index past either list end is caught below and shown as "Sem informação".
                if (state.selectedIndex > -1 && state.satellitesUsed > 0 && state.direction != 0) {
                    selectedLine = "Sem informação";
                    if (state.satellitesUsed == 1)
                        selectedLine = (String) lineLabel1.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 2)
                        selectedLine = (String) lineLabel2.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 3)
                        selectedLine = (String) guimaraesLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 4)
                        selectedLine = (String) bragaLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 5)
                        selectedLine = (String) lineLabel5.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 6)
                        selectedLine = (String) lineLabel6.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 7)
                        selectedLine = (String) lineLabel7.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 8)
                        selectedLine = (String) lineLabel8.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 9)
                        selectedLine = (String) barreiroLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 10)
                        selectedLine = (String) lineLabel10.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 11)
                        selectedLine = (String) aveiroVougaLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 12)
                        selectedLine = (String) lineLabel12.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 13)
                        selectedLine = (String) alcantaraLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 14)
                        selectedLine = (String) lineLabel14.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 15)
                        selectedLine = (String) evoraLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 16)
                        selectedLine = (String) laresLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 17)
                        selectedLine = (String) cascaisLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 18)
                        selectedLine = (String) elvasLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 19)
                        selectedLine = (String) algarveLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 20)
                        selectedLine = (String) lineLabel20.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 21)
                        selectedLine = (String) lineLabel21.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 22)
                        selectedLine = (String) entroncamentoLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 23)
                        selectedLine = (String) guardaLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 24)
                        selectedLine = (String) lineLabel24.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 25)
                        selectedLine = (String) lineLabel25.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 26)
                        selectedLine = (String) ermesindeLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 27)
                        selectedLine = (String) alcantaraShortLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 28)
                        selectedLine = (String) lineLabel28.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 29)
                        selectedLine = (String) chelasLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 30)
                        selectedLine = (String) contumilLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 31)
                        selectedLine = (String) gemilLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 32)
                        selectedLine = (String) lineLabel32.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 33)
                        selectedLine = (String) coimbraBLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 34)
                        selectedLine = (String) lineLabel34.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.satellitesUsed == 35)
                        selectedLine = (String) amvLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                } else
                    selectedLine = "Sem informação";
            } catch (Throwable th) {
                selectedLine = "Sem informação";
            }

            boolean[] eclInfo = helper.getEclipseStatus(selectedLine, state.satellitesUsed, currentIndex);
            String lastWaypoint = helper.formatName(selectedLine);

            if (eclInfo[0] == true) {
                if (eclInfo[1] == true)
                    lastWaypoint += " <font color=" + helper.colorToHex(context, 2131034126) + ">Eclipse</font>";
                else
                    lastWaypoint += " <font color=" + helper.colorToHex(context, 2131034124) + ">Aberta</font>";
            }
            newTitle = "Próximo PI: " + lastWaypoint;

            String boardInfo;
            selectedLine = selectedLine.toUpperCase();

            for (int i = 0; i < state.segments.size(); i++) {
                if (selectedLine.equals(((String) state.segments.get(i)).toUpperCase())) {
                    boardInfo = ((String) state.waypoints.get(i)).trim();
                    newTitle += isPortrait() ? "<br>" : " ";
                    newTitle += "(" + (boardInfo.length() == 4 ? "0" : "") + boardInfo.trim() + ")";
                }
            }
        }
        if (state.refreshInterval == 8) {
            float selectedPK = 0.0f;
            try {
                if (state.selectedIndex > -1 && state.satellitesUsed > 0 && state.direction != 0) {
                    // The next point is the neighbour in the travel direction: +1 for direction 1,
                    // -1 otherwise. Running past either end of a list throws and is caught,
                    // leaving avgTxt at "Sem informação". A satellitesUsed above 35 matches no
                    // list, so selectedPK stays 0 and shows "0,000".
                    int index = state.selectedIndex + (state.direction == 1 ? 1 : -1);
                    if (state.satellitesUsed == 1)
                        selectedPK = (Float) linePk1.get(index);
                    if (state.satellitesUsed == 2)
                        selectedPK = (Float) linePk2.get(index);
                    if (state.satellitesUsed == 3)
                        selectedPK = (Float) breakPoints.get(index);
                    if (state.satellitesUsed == 4)
                        selectedPK = (Float) bragaLineDistances.get(index);
                    if (state.satellitesUsed == 5)
                        selectedPK = (Float) items2.get(index);
                    if (state.satellitesUsed == 6)
                        selectedPK = (Float) linePk6.get(index);
                    if (state.satellitesUsed == 7)
                        selectedPK = (Float) linePk7.get(index);
                    if (state.satellitesUsed == 8)
                        selectedPK = (Float) history.get(index);
                    if (state.satellitesUsed == 9)
                        selectedPK = (Float) barreiroLineDistances.get(index);
                    if (state.satellitesUsed == 10)
                        selectedPK = (Float) items4.get(index);
                    if (state.satellitesUsed == 11)
                        selectedPK = (Float) aveiroVougaLineDistances.get(index);
                    if (state.satellitesUsed == 12)
                        selectedPK = (Float) linePk12.get(index);
                    if (state.satellitesUsed == 13)
                        selectedPK = (Float) alcantaraLineDistances.get(index);
                    if (state.satellitesUsed == 14)
                        selectedPK = (Float) ignored.get(index);
                    if (state.satellitesUsed == 15)
                        selectedPK = (Float) evoraLineDistances.get(index);
                    if (state.satellitesUsed == 16)
                        selectedPK = (Float) events.get(index);
                    if (state.satellitesUsed == 17)
                        selectedPK = (Float) cascaisLineDistances.get(index);
                    if (state.satellitesUsed == 18)
                        selectedPK = (Float) elvasLineDistances.get(index);
                    if (state.satellitesUsed == 19)
                        selectedPK = (Float) algarveLineDistances.get(index);
                    if (state.satellitesUsed == 20)
                        selectedPK = (Float) linePk20.get(index);
                    if (state.satellitesUsed == 21)
                        selectedPK = (Float) altitudePoints.get(index);
                    if (state.satellitesUsed == 22)
                        selectedPK = (Float) entroncamentoLineDistances.get(index);
                    if (state.satellitesUsed == 23)
                        selectedPK = (Float) guardaLineDistances.get(index);
                    if (state.satellitesUsed == 24)
                        selectedPK = (Float) linePk24.get(index);
                    if (state.satellitesUsed == 25)
                        selectedPK = (Float) linePk25.get(index);
                    if (state.satellitesUsed == 26)
                        selectedPK = (Float) linePk26.get(index);
                    if (state.satellitesUsed == 27)
                        selectedPK = (Float) linePk27.get(index);
                    if (state.satellitesUsed == 28)
                        selectedPK = (Float) linePk28.get(index);
                    if (state.satellitesUsed == 29)
                        selectedPK = (Float) linePk29.get(index);
                    if (state.satellitesUsed == 30)
                        selectedPK = (Float) linePk30.get(index);
                    if (state.satellitesUsed == 31)
                        selectedPK = (Float) linePk31.get(index);
                    if (state.satellitesUsed == 32)
                        selectedPK = (Float) linePk32.get(index);
                    if (state.satellitesUsed == 33)
                        selectedPK = (Float) linePk33.get(index);
                    if (state.satellitesUsed == 34)
                        selectedPK = (Float) linePk34.get(index);
                    if (state.satellitesUsed == 35)
                        selectedPK = (Float) linePk35.get(index);
                    avgTxt = commaFormat.format(selectedPK);
                }
            } catch (Throwable th) {
            }

            newTitle = "Próximo PK: " + avgTxt;
        }
        if (state.refreshInterval == 10) {
            // The filename is added only when segments were loaded. " T<height>" is added only for
            // a positive height.
            newTitle = "Painel de bordo" + (state.segments.size() > 0 ? " (" + state.filename + (state.height > 0 ? " T" + state.height : "") + ")" : "");
            // The board panel is visible only on page 10 and its text is cleared each time it is
            // shown.
            findViewById(2131296754).setVisibility(View.VISIBLE);
            ((TextView) findViewById(2131296773)).setText("");
        }
        else
            findViewById(2131296754).setVisibility(View.GONE);

        // The pause page overrides whatever title a page above set.
        if (state.refreshInterval == pageCount)
            newTitle = "Pausa na actualização";

        refreshDisplay();

        // Column 1 is read as the lower PK, column 2 as the upper PK and column 4 as the limit in
        // km/h.
        Cursor kmData = helper.querySlowdowns(-1, state.satellitesUsed);

        // shows the first slowdown ahead (or being passed) in the direction of travel
        boolean found = false;
        if (kmData.moveToFirst()) {
            for (int i = 0; i < kmData.getCount(); i++) {

                kmData.moveToPosition(i);

                if (state.direction != 0 && state.satellitesUsed > 0) {
                    double currentKm = state.speed + state.altitude * state.direction;
                    double minKm = kmData.getFloat(1);
                    double maxKm = kmData.getFloat(2);

                    // The window opens alertDistance/1000 km before the slowdown in the direction
                    // of travel and closes at its far end. For example, with alertDistance 2000,
                    // min PK 10 and max PK 12, direction 1 matches current PK 8.0 to 12.0, and
                    // direction -1 matches 14.0 down to 10.0. Only rows whose column 4 is below
                    // state.height count.
                    if ((state.direction == 1 && (currentKm >= (minKm - ((float) alertDistance / 1000)) && currentKm <= maxKm) && kmData.getInt(4) < state.height) ||
                            ((state.direction == -1) && (currentKm <= (maxKm + ((float) alertDistance / 1000)) && currentKm >= minKm) && kmData.getInt(4) < state.height)) {

                        double remainingKm;

                        // A positive value is the distance still to go before the slowdown starts.
                        // Zero or negative means the train is already inside it. With direction 1,
                        // min PK 10 and current PK 9.5, this gives 0.5, shown as "0,500".
                        remainingKm = state.direction == 1 ? minKm - currentKm : currentKm - maxKm;

                        String infoText = "<font color=" + helper.colorToHex(context, 2131034114) + ">Afrouxamento  de </font><b>" + kmData.getInt(4) + "</b><font color=" + helper.colorToHex(context, 2131034114) + "> km/h</font>";

                        // Entry and exit PKs are swapped for direction -1, so the range always
                        // reads in the order it is travelled.
                        double currentKm2 = kmData.getFloat(state.direction == 1 ? 1 : 2);
                        double maxKm2 = kmData.getFloat(state.direction == 1 ? 2 : 1);

                        infoText += "<br><br><font color=" + helper.colorToHex(context, 2131034114) + ">Entre os PK </font><b>" + commaFormat.format(currentKm2) + "</b><font color=" + helper.colorToHex(context, 2131034114) + "> e </font><b>" + commaFormat.format(maxKm2) + "</b>";

                        // A limit of 0 replaces the limit text and PK range, but the distance
                        // suffix below is still appended to it.
                        if (kmData.getInt(4) == 0)
                            infoText = "Paragem extraordinária";

                        boolean isStopped = true;

                        // Inside the slowdown there is no " a ... km" suffix, isStopped stays true
                        // and the distance passed on is clamped to 0.
                        if (remainingKm > 0) {
                            infoText += "<font color=" + helper.colorToHex(context, 2131034114) + "> a </font><i>" + commaFormat.format(remainingKm) + "</i><font color=" + helper.colorToHex(context, 2131034114) + "> km</font>";
                            isStopped = false;
                        }
                        else
                            remainingKm = 0.0;

                        boolean shouldAlert = false;

                        // currentLine 0 means no slowdown was shown on the last refresh. Flipping
                        // it to 1 makes shouldAlert true only on the first refresh after entering
                        // a window, not on every refresh inside it.
                        if (currentLine == 0) {
                            currentLine = 1;
                            shouldAlert = true;
                        }

                        updateDisplay(infoText, isStopped, shouldAlert, commaFormat.format(currentKm2), commaFormat.format(maxKm2), commaFormat.format(remainingKm), kmData.getInt(4));

                        found = true;
                        // Only the first matching row in cursor order is shown. Later overlapping
                        // rows are ignored.
                        break;
                    }
                }
            }
        }
        // With no matching row, currentLine is reset so the next window entered alerts again, and
        // the slowdown display is cleared.
        if (!found) {
            currentLine = 0;
            updateDisplay("", false, false, "", "", "", 0);
        }

        kmData.close();

        TextView t = (TextView) findViewById(R.id.time);

        // The listener is reattached on every refresh of page 9 and removed on all other pages, so
        // taps on the title do nothing there.
        if (state.refreshInterval == 9) {

            final Localizacao callback;
            callback = this;

            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are read at tap time, so the list shown follows the state at the
                    // moment of the tap, not at the last refresh.
                    callback.helper.showEclipses(callback.context, callback.state.satellitesUsed, callback.currentIndex, callback.coordinatorLayout);
                }
            });

            newTitle = "Eclipses (toque para abrir)";
        } else {
            t.setOnClickListener(null);
        }

        // The counter reads "n / 11" with the default pageCount.
        t.setText(helper.fromHtml(highlightIfChecked(newTitle)));
        ((TextView) findViewById(2131296753)).setText(state.refreshInterval + " / " + pageCount);
    }
}
