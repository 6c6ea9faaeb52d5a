package com.cp.escalas;

import android.app.AlertDialog;
import android.location.LocationListener;
import android.media.ToneGenerator;
import android.view.GestureDetector;
import androidx.appcompat.app.AppCompatActivity;
import callbacks.MapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import overlays.MapOverlay;

/**
 * Places the latest position on one of 35 lines by snapping it to the nearest reference point and
 * deriving a kilometre from it. It then asks for the direction of travel when that is unknown.
 */
public class Localizacao extends AppCompatActivity implements MapReadyCallback,
        LocationListener, GestureDetector.OnGestureListener {

    private DatabaseHelper helper;
    public MapOverlay firstOverlay;
    private TrackViewModel state;
    public MapOverlay secondOverlay;
    public MapOverlay thirdOverlay;
    public int currentIndex;
    public int dialogShown = 0;
    public int currentLine = 0;
    public int currentDirection = 0;

    // Reference points of each line, indexed by line number
    public ArrayList linePoints1 = new ArrayList<>();
    public ArrayList linePoints2 = new ArrayList<>();
    public ArrayList linePoints3 = new ArrayList<>();
    public ArrayList linePoints4 = new ArrayList<>();
    public ArrayList linePoints5 = new ArrayList<>();
    public ArrayList linePoints6 = new ArrayList<>();
    public ArrayList linePoints7 = new ArrayList<>();
    public ArrayList linePoints8 = new ArrayList<>();
    public ArrayList linePoints9 = new ArrayList<>();
    public ArrayList linePoints10 = new ArrayList<>();
    public ArrayList linePoints11 = new ArrayList<>();
    public ArrayList linePoints12 = new ArrayList<>();
    public ArrayList linePoints13 = new ArrayList<>();
    public ArrayList linePoints14 = new ArrayList<>();
    public ArrayList linePoints15 = new ArrayList<>();
    public ArrayList linePoints16 = new ArrayList<>();
    public ArrayList linePoints17 = new ArrayList<>();
    public ArrayList linePoints18 = new ArrayList<>();
    public ArrayList linePoints19 = new ArrayList<>();
    public ArrayList linePoints20 = new ArrayList<>();
    public ArrayList linePoints21 = new ArrayList<>();
    public ArrayList linePoints22 = new ArrayList<>();
    public ArrayList linePoints23 = new ArrayList<>();
    public ArrayList linePoints24 = new ArrayList<>();
    public ArrayList linePoints25 = new ArrayList<>();
    public ArrayList linePoints26 = new ArrayList<>();
    public ArrayList linePoints27 = new ArrayList<>();
    public ArrayList linePoints28 = new ArrayList<>();
    public ArrayList linePoints29 = new ArrayList<>();
    public ArrayList linePoints30 = new ArrayList<>();
    public ArrayList linePoints31 = new ArrayList<>();
    public ArrayList linePoints32 = new ArrayList<>();
    public ArrayList linePoints33 = new ArrayList<>();
    public ArrayList linePoints34 = new ArrayList<>();
    public ArrayList linePoints35 = new ArrayList<>();

    // Kilometre points matching the reference points of each line
    public ArrayList linePk1 = new ArrayList<>();
    public ArrayList linePk2 = new ArrayList<>();
    public ArrayList linePk3 = new ArrayList<>();
    public ArrayList linePk4 = new ArrayList<>();
    public ArrayList linePk5 = new ArrayList<>();
    public ArrayList linePk6 = new ArrayList<>();
    public ArrayList linePk7 = new ArrayList<>();
    public ArrayList linePk8 = new ArrayList<>();
    public ArrayList linePk9 = new ArrayList<>();
    public ArrayList linePk10 = new ArrayList<>();
    public ArrayList linePk11 = new ArrayList<>();
    public ArrayList linePk12 = new ArrayList<>();
    public ArrayList linePk13 = new ArrayList<>();
    public ArrayList linePk14 = new ArrayList<>();
    public ArrayList linePk15 = new ArrayList<>();
    public ArrayList linePk16 = new ArrayList<>();
    public ArrayList linePk17 = new ArrayList<>();
    public ArrayList linePk18 = new ArrayList<>();
    public ArrayList linePk19 = new ArrayList<>();
    public ArrayList linePk20 = new ArrayList<>();
    public ArrayList linePk21 = new ArrayList<>();
    public ArrayList linePk22 = new ArrayList<>();
    public ArrayList linePk23 = new ArrayList<>();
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

    /**
     * The selected train value becomes lastTrainCode: 1 is ascending, -1 descending and 0 unknown,
     * and 0 makes locateOnLine ask for the direction. dialogShown is cleared first so a new prompt
     * can open.
     */
    void onSegmentSelected(int selectedLine, int selectedTrain) {
        TrackViewModel current = state;
        current.lastTrainCode = selectedTrain;
        dialogShown = 0;
        currentDirection = 0;

        // line changed: forget the previous point
        if (current.lineCode != selectedLine) {
            // -1 marks that there is no previous point, so locateOnLine cannot fall back to a fix
            // taken on another line.
            current.pointIndex = -1;
            current.lineCode = selectedLine;
            refreshLine();
        }
        locateOnLine(selectedLine);
    }

    void locateOnLine(int selectedLine) {
        TrackViewModel current = state;
        // These locals snapshot the state before this call changes it. Ignorar and cancel write
        // them back to undo the call.
        int currentSelection = current.lineCode;
        int trainIdx = current.lastTrainCode;
        double speedKmh = current.speed;
        double kmFrac = current.trainDirection;
        int pointIdx = current.pointIndex;
        // This only runs when locateOnLine is called directly, because onSegmentSelected has
        // already updated lineCode. Clearing lastTrainCode forces the direction prompt.
        if (currentSelection != selectedLine) {
            current.lineCode = selectedLine;
            current.lastTrainCode = 0;
        }
        // Any value outside 2 to 35, including 0 or negatives, uses line 1's lists. Each
        // linePointsN must be parallel to linePkN, with the same length and a Float kilometre at
        // the same index.
        ArrayList listForLine = linePoints1;
        ArrayList pkForLine = linePk1;
        if (selectedLine == 2) {
            listForLine = linePoints2;
            pkForLine = linePk2;
        }
        if (selectedLine == 3) {
            listForLine = linePoints3;
            pkForLine = linePk3;
        }
        if (selectedLine == 4) {
            listForLine = linePoints4;
            pkForLine = linePk4;
        }
        if (selectedLine == 5) {
            listForLine = linePoints5;
            pkForLine = linePk5;
        }
        if (selectedLine == 6) {
            listForLine = linePoints6;
            pkForLine = linePk6;
        }
        if (selectedLine == 7) {
            listForLine = linePoints7;
            pkForLine = linePk7;
        }
        if (selectedLine == 8) {
            listForLine = linePoints8;
            pkForLine = linePk8;
        }
        if (selectedLine == 9) {
            listForLine = linePoints9;
            pkForLine = linePk9;
        }
        if (selectedLine == 10) {
            listForLine = linePoints10;
            pkForLine = linePk10;
        }
        if (selectedLine == 11) {
            listForLine = linePoints11;
            pkForLine = linePk11;
        }
        if (selectedLine == 12) {
            listForLine = linePoints12;
            pkForLine = linePk12;
        }
        if (selectedLine == 13) {
            listForLine = linePoints13;
            pkForLine = linePk13;
        }
        if (selectedLine == 14) {
            listForLine = linePoints14;
            pkForLine = linePk14;
        }
        if (selectedLine == 15) {
            listForLine = linePoints15;
            pkForLine = linePk15;
        }
        if (selectedLine == 16) {
            listForLine = linePoints16;
            pkForLine = linePk16;
        }
        if (selectedLine == 17) {
            listForLine = linePoints17;
            pkForLine = linePk17;
        }
        if (selectedLine == 18) {
            listForLine = linePoints18;
            pkForLine = linePk18;
        }
        if (selectedLine == 19) {
            listForLine = linePoints19;
            pkForLine = linePk19;
        }
        if (selectedLine == 20) {
            listForLine = linePoints20;
            pkForLine = linePk20;
        }
        if (selectedLine == 21) {
            listForLine = linePoints21;
            pkForLine = linePk21;
        }
        if (selectedLine == 22) {
            listForLine = linePoints22;
            pkForLine = linePk22;
        }
        if (selectedLine == 23) {
            listForLine = linePoints23;
            pkForLine = linePk23;
        }
        if (selectedLine == 24) {
            listForLine = linePoints24;
            pkForLine = linePk24;
        }
        if (selectedLine == 25) {
            listForLine = linePoints25;
            pkForLine = linePk25;
        }
        if (selectedLine == 26) {
            listForLine = linePoints26;
            pkForLine = linePk26;
        }
        if (selectedLine == 27) {
            listForLine = linePoints27;
            pkForLine = linePk27;
        }
        if (selectedLine == 28) {
            listForLine = linePoints28;
            pkForLine = linePk28;
        }
        if (selectedLine == 29) {
            listForLine = linePoints29;
            pkForLine = linePk29;
        }
        if (selectedLine == 30) {
            listForLine = linePoints30;
            pkForLine = linePk30;
        }
        if (selectedLine == 31) {
            listForLine = linePoints31;
            pkForLine = linePk31;
        }
        if (selectedLine == 32) {
            listForLine = linePoints32;
            pkForLine = linePk32;
        }
        if (selectedLine == 33) {
            listForLine = linePoints33;
            pkForLine = linePk33;
        }
        if (selectedLine == 34) {
            listForLine = linePoints34;
            pkForLine = linePk34;
        }
        if (selectedLine == 35) {
            listForLine = linePoints35;
            pkForLine = linePk35;
        }

        // find the line point nearest to the current position
        int selectedLineCoord = -1;
        // -1 means no candidate yet. The comparison is strict, so on equal distances the lowest
        // index wins. With an empty point list the state is left unchanged and only the prompt or
        // refresh follows.
        double bestChoordProximity = -1.0d;
        for (int i = 0; i < listForLine.size(); i++) {
            // The last entry of state.path is the current position, so path must not be empty.
            ArrayList path = state.path;
            double temp_choordsProximityScore = distance((LatLng) path.get(path.size() - 1),
                    (LatLng) listForLine.get(i));
            if (bestChoordProximity == -1.0d || temp_choordsProximityScore < bestChoordProximity) {
                selectedLineCoord = i;
                bestChoordProximity = temp_choordsProximityScore;
            }
        }
        if (selectedLineCoord > -1) {
            state.pointIndex = selectedLineCoord;
            // From here on, speed holds a kilometre and trainDirection holds the offset from the
            // snapped point.
            state.speed = ((Float) pkForLine.get(selectedLineCoord)).floatValue();
            state.trainDirection = 0.0d;
            // Within 0.05 of a reference point, that point's kilometre is used as is, with zero
            // offset.
            if (bestChoordProximity > 0.05d) {
                // If the position is far from every point on the same line and a previous point is
                // known, the previous fix is kept rather than jumping to a distant point.
                if (selectedLine == currentSelection && pointIdx != -1) {
                    state.trainDirection = kmFrac;
                    state.speed = speedKmh;
                    state.pointIndex = pointIdx;
                } else {
                    // Comparing how far the snapped point and the position each lie from the first
                    // point tells which side of the snapped point the position is on. Example:
                    // snapped point 3.0 from the first, position 3.2 from it, nearest distance
                    // 0.2, giving offset +0.2.
                    double proximity_end = distance((LatLng) listForLine.get(selectedLineCoord),
                            (LatLng) listForLine.get(0));
                    ArrayList path = state.path;
                    double proximity_start = distance((LatLng) path.get(path.size() - 1),
                            (LatLng) listForLine.get(0));
                    // signed distance to the nearest point, positive when moving away from the start
                    double offset = (proximity_end < proximity_start ? 1 : -1) * bestChoordProximity;
                    state.trainDirection = offset;
                    // When the offset points back against the chosen direction (beyond the point
                    // while descending, before it while ascending), the snap moves one point
                    // onward. The offset is then re-expressed from the new point.
                    if (offset > 0.0d && state.lastTrainCode == -1 || offset < 0.0d && state.lastTrainCode == 1) {
                        if (state.lastTrainCode == -1) {
                            // Example: kilometre 10.0 at the snapped index and 10.5 at the next,
                            // offset +0.2. speed becomes 10.5 and trainDirection 10.5 - 10.0 - 0.2
                            // = 0.3. At the last index no step is made, and speed keeps the
                            // snapped kilometre without the offset.
                            if (state.pointIndex < pkForLine.size() - 1) {
                                double oldSpeed = state.speed;
                                state.speed = ((Float) pkForLine.get(++state.pointIndex)).floatValue();
                                state.trainDirection = state.speed - oldSpeed - state.trainDirection;
                            }
                        } else if (state.pointIndex > 0) {
                            double oldSpeed = state.speed;
                            state.pointIndex--;
                            state.speed = ((Float) pkForLine.get(state.pointIndex)).floatValue();
                            state.trainDirection = oldSpeed - state.speed + state.trainDirection;
                        }
                    } else {
                        // In every other case, including an unknown direction, the signed offset
                        // is added to the kilometre, e.g. 10.0 + 0.2 = 10.2.
                        state.speed += offset;
                    }
                }
            }
        }
        // direction unknown: ask the user
        if (state.lastTrainCode == 0 && dialogShown == 0) {
            // The beep is best effort, and any failure is swallowed so the prompt still opens.
            try {
                new ToneGenerator(4, 100).startTone(93, 200);
            } catch (Throwable ignored) {
            }
            // Blocks a second dialog on later fixes until a button or cancel clears the flag.
            dialogShown = 1;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(2131165312);
            builder.setTitle(helper.lineNames()[selectedLine - 1]);
            builder.setMessage("Seleccione o sentido da marcha");
            builder.setPositiveButton("Ascendente", (dialog, which) -> {
                currentDirection = 0;
                dialogShown = 0;
                // Only the direction buttons call refreshLine. Ignorar and cancel restore the
                // snapshot and refresh the view alone.
                state.lastTrainCode = 1;
                refreshLine();
                refreshView();
            });
            builder.setNegativeButton("Descendente", (dialog, which) -> {
                currentDirection = 0;
                dialogShown = 0;
                state.lastTrainCode = -1;
                refreshLine();
                refreshView();
            });
            // Ignorar and dismissing the dialog behave the same. The whole snapshot is restored,
            // undoing the line change and the position computed above.
            builder.setNeutralButton("Ignorar", (dialog, which) -> {
                currentDirection = 0;
                dialogShown = 0;
                TrackViewModel restored = state;
                restored.lineCode = currentSelection;
                restored.lastTrainCode = trainIdx;
                restored.trainDirection = kmFrac;
                restored.speed = speedKmh;
                restored.pointIndex = pointIdx;
                refreshView();
            });
            builder.setOnCancelListener(dialog -> {
                currentDirection = 0;
                dialogShown = 0;
                TrackViewModel restored = state;
                restored.lineCode = currentSelection;
                restored.lastTrainCode = trainIdx;
                restored.trainDirection = kmFrac;
                restored.speed = speedKmh;
                restored.pointIndex = pointIdx;
                refreshView();
            });
            builder.show();
            // Returns without refreshing, because the view is refreshed by whichever dialog action
            // closes the prompt.
            return;
        }
        currentDirection = 0;
        refreshView();
    }

}
