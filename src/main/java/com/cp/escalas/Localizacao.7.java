package com.cp.escalas;
import android.content.Context;
import android.location.LocationListener;
import android.media.ToneGenerator;
import android.view.GestureDetector;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Screen that follows the position along a line of stops. It shows PK, next stop, distance,
 * scheduled time and delay, all read from the shared TrackViewModel.
 */
public class Localizacao extends AppCompatActivity implements callbacks.ScreenCallback, LocationListener,
        GestureDetector.OnGestureListener {
    private DatabaseHelper helper;
    public data.RouteRecord routeRecord;
    private TrackViewModel state;
    public int scheduleMode;
    public Context context = this;
    public int currentLine = 0;
    public int currentDirection = 0;
    public boolean alertNear = false;
    public boolean alertActive = false;
    /**
     * Alert radius in metres. Distances are in km, so this is divided by 1000 before each
     * comparison.
     */
    public int alertDistance = 2000;
    /**
     * Summary text from the last update. The next update reads it to decide whether to beep.
     */
    public String infoText = "";
    public ArrayList routes = new ArrayList<>();
    public ArrayList tracks = new ArrayList<>();
    public ArrayList markers = new ArrayList<>();
    public ArrayList positions = new ArrayList<>();
    public ArrayList labels = new ArrayList<>();
    /**
     * stopsLineN and kmLineN belong together for each line and are selected by satellitesUsed from
     * 1 to 35.
     */
    public ArrayList stopsLine1 = new ArrayList<>();
    public ArrayList stopsLine2 = new ArrayList<>();
    public ArrayList stopsLine3 = new ArrayList<>();
    public ArrayList stopsLine4 = new ArrayList<>();
    public ArrayList stopsLine5 = new ArrayList<>();
    public ArrayList stopsLine6 = new ArrayList<>();
    public ArrayList stopsLine7 = new ArrayList<>();
    public ArrayList stopsLine8 = new ArrayList<>();
    public ArrayList stopsLine9 = new ArrayList<>();
    public ArrayList stopsLine10 = new ArrayList<>();
    public ArrayList stopsLine11 = new ArrayList<>();
    public ArrayList stopsLine12 = new ArrayList<>();
    public ArrayList stopsLine13 = new ArrayList<>();
    public ArrayList stopsLine14 = new ArrayList<>();
    public ArrayList stopsLine15 = new ArrayList<>();
    public ArrayList stopsLine16 = new ArrayList<>();
    public ArrayList stopsLine17 = new ArrayList<>();
    public ArrayList stopsLine18 = new ArrayList<>();
    public ArrayList stopsLine19 = new ArrayList<>();
    public ArrayList stopsLine20 = new ArrayList<>();
    public ArrayList stopsLine21 = new ArrayList<>();
    public ArrayList stopsLine22 = new ArrayList<>();
    public ArrayList stopsLine23 = new ArrayList<>();
    public ArrayList stopsLine24 = new ArrayList<>();
    public ArrayList stopsLine25 = new ArrayList<>();
    public ArrayList stopsLine26 = new ArrayList<>();
    public ArrayList stopsLine27 = new ArrayList<>();
    public ArrayList stopsLine28 = new ArrayList<>();
    public ArrayList stopsLine29 = new ArrayList<>();
    public ArrayList stopsLine30 = new ArrayList<>();
    public ArrayList stopsLine31 = new ArrayList<>();
    public ArrayList stopsLine32 = new ArrayList<>();
    public ArrayList stopsLine33 = new ArrayList<>();
    public ArrayList stopsLine34 = new ArrayList<>();
    public ArrayList stopsLine35 = new ArrayList<>();
    public ArrayList kmLine1 = new ArrayList<>();
    public ArrayList kmLine2 = new ArrayList<>();
    public ArrayList kmLine3 = new ArrayList<>();
    public ArrayList kmLine4 = new ArrayList<>();
    public ArrayList kmLine5 = new ArrayList<>();
    public ArrayList kmLine6 = new ArrayList<>();
    public ArrayList kmLine7 = new ArrayList<>();
    public ArrayList kmLine8 = new ArrayList<>();
    public ArrayList kmLine9 = new ArrayList<>();
    public ArrayList kmLine10 = new ArrayList<>();
    public ArrayList kmLine11 = new ArrayList<>();
    public ArrayList kmLine12 = new ArrayList<>();
    public ArrayList kmLine13 = new ArrayList<>();
    public ArrayList kmLine14 = new ArrayList<>();
    public ArrayList kmLine15 = new ArrayList<>();
    public ArrayList kmLine16 = new ArrayList<>();
    public ArrayList kmLine17 = new ArrayList<>();
    public ArrayList kmLine18 = new ArrayList<>();
    public ArrayList kmLine19 = new ArrayList<>();
    public ArrayList kmLine20 = new ArrayList<>();
    public ArrayList kmLine21 = new ArrayList<>();
    public ArrayList kmLine22 = new ArrayList<>();
    public ArrayList kmLine23 = new ArrayList<>();
    public ArrayList kmLine24 = new ArrayList<>();
    public ArrayList kmLine25 = new ArrayList<>();
    public ArrayList kmLine26 = new ArrayList<>();
    public ArrayList kmLine27 = new ArrayList<>();
    public ArrayList kmLine28 = new ArrayList<>();
    public ArrayList kmLine29 = new ArrayList<>();
    public ArrayList kmLine30 = new ArrayList<>();
    public ArrayList kmLine31 = new ArrayList<>();
    public ArrayList kmLine32 = new ArrayList<>();
    public ArrayList kmLine33 = new ArrayList<>();
    public ArrayList kmLine34 = new ArrayList<>();
    public ArrayList kmLine35 = new ArrayList<>();

    /**
     * Redraws every field from state and writes straight into the views. It must run on the UI
     * thread, after the layout holding these ids has been set.
     */
    public void updateDisplay() {
        Integer red = R.color.red;
        this.alertActive = false;
        ArrayList stops = new ArrayList<>();
        ArrayList kms = new ArrayList<>();
        // The number format always shows exactly three decimals after a comma and never groups
        // digits, so 1234.5 becomes "1234,500".
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols();
        decimalFormatSymbols.setDecimalSeparator(',');
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setDecimalSeparatorAlwaysShown(true);
        decimalFormat.setMinimumFractionDigits(3);
        decimalFormat.setMaximumFractionDigits(3);
        decimalFormat.setGroupingUsed(false);
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        TextView textView = (TextView) findViewById(R.id.ttbs);
        textView.setTextSize(this.state.zoom);
        String lineText;
        // The order matters. Missing GPS signal takes priority over everything else. A
        // satellitesUsed of 0 or less shows nothing. Otherwise satellitesUsed is a 1-based index,
        // so 1 picks lineNames()[0].
        if (!this.state.measuring) {
            lineText = "<font color=" + this.helper.htmlColor(this.context, red) + ">Sem sinal de GPS</font>";
        } else if (this.state.satellitesUsed <= 0) {
            lineText = "";
        } else {
            int direction = this.state.satellitesVisible;
            // direction 1 shows " A", any other non-zero direction " D"
            lineText = this.helper.lineNames()[this.state.satellitesUsed - 1]
                    + (direction != 0 ? direction == 1 ? " A" : " D" : "");
        }
        textView.setText(this.helper.fromHtml(formatHtml(lineText)));
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 11, 12 and 13 are HOUR_OF_DAY (0-23), MINUTE and SECOND. Each part is
        // zero-padded, so 9:05:07 shows as "09:05:07".
        long hours = calendar.get(11);
        long minutes = calendar.get(12);
        long seconds = calendar.get(13);
        String clockText = (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":"
                + (seconds < 10 ? "0" : "") + seconds;
        TextView textView2 = (TextView) findViewById(R.id.tdt);
        textView2.setTextSize(this.state.zoom);
        textView2.setText(clockText);
        String countText = "" + this.state.pointCount;
        TextView textView3 = (TextView) findViewById(R.id.ttp);
        textView3.setTextSize(this.state.zoom);
        textView3.setText(countText);
        TrackViewModel current = this.state;
        if (current.satellitesVisible != 0) {
            int line = current.satellitesUsed;
            if (line != 0) {
                int selected = current.selectedIndex;
                if (selected >= 0) {
                    // Values 1 to 35 of satellitesUsed each pick their own stops and km lists. Any
                    // other value leaves both lists empty.
                    if (line == 1) {
                        stops = this.stopsLine1;
                        kms = this.kmLine1;
                    }
                    if (line == 2) {
                        stops = this.stopsLine2;
                        kms = this.kmLine2;
                    }
                    if (line == 3) {
                        stops = this.stopsLine3;
                        kms = this.kmLine3;
                    }
                    if (line == 4) {
                        stops = this.stopsLine4;
                        kms = this.kmLine4;
                    }
                    if (line == 5) {
                        stops = this.stopsLine5;
                        kms = this.kmLine5;
                    }
                    if (line == 6) {
                        stops = this.stopsLine6;
                        kms = this.kmLine6;
                    }
                    if (line == 7) {
                        stops = this.stopsLine7;
                        kms = this.kmLine7;
                    }
                    if (line == 8) {
                        stops = this.stopsLine8;
                        kms = this.kmLine8;
                    }
                    if (line == 9) {
                        stops = this.stopsLine9;
                        kms = this.kmLine9;
                    }
                    if (line == 10) {
                        stops = this.stopsLine10;
                        kms = this.kmLine10;
                    }
                    if (line == 11) {
                        stops = this.stopsLine11;
                        kms = this.kmLine11;
                    }
                    if (line == 12) {
                        stops = this.stopsLine12;
                        kms = this.kmLine12;
                    }
                    if (line == 13) {
                        stops = this.stopsLine13;
                        kms = this.kmLine13;
                    }
                    if (line == 14) {
                        stops = this.stopsLine14;
                        kms = this.kmLine14;
                    }
                    if (line == 15) {
                        stops = this.stopsLine15;
                        kms = this.kmLine15;
                    }
                    if (line == 16) {
                        stops = this.stopsLine16;
                        kms = this.kmLine16;
                    }
                    if (line == 17) {
                        stops = this.stopsLine17;
                        kms = this.kmLine17;
                    }
                    if (line == 18) {
                        stops = this.stopsLine18;
                        kms = this.kmLine18;
                    }
                    if (line == 19) {
                        stops = this.stopsLine19;
                        kms = this.kmLine19;
                    }
                    if (line == 20) {
                        stops = this.stopsLine20;
                        kms = this.kmLine20;
                    }
                    if (line == 21) {
                        stops = this.stopsLine21;
                        kms = this.kmLine21;
                    }
                    if (line == 22) {
                        stops = this.stopsLine22;
                        kms = this.kmLine22;
                    }
                    if (line == 23) {
                        stops = this.stopsLine23;
                        kms = this.kmLine23;
                    }
                    if (line == 24) {
                        stops = this.stopsLine24;
                        kms = this.kmLine24;
                    }
                    if (line == 25) {
                        stops = this.stopsLine25;
                        kms = this.kmLine25;
                    }
                    if (line == 26) {
                        stops = this.stopsLine26;
                        kms = this.kmLine26;
                    }
                    if (line == 27) {
                        stops = this.stopsLine27;
                        kms = this.kmLine27;
                    }
                    if (line == 28) {
                        stops = this.stopsLine28;
                        kms = this.kmLine28;
                    }
                    if (line == 29) {
                        stops = this.stopsLine29;
                        kms = this.kmLine29;
                    }
                    if (line == 30) {
                        stops = this.stopsLine30;
                        kms = this.kmLine30;
                    }
                    if (line == 31) {
                        stops = this.stopsLine31;
                        kms = this.kmLine31;
                    }
                    if (line == 32) {
                        stops = this.stopsLine32;
                        kms = this.kmLine32;
                    }
                    if (line == 33) {
                        stops = this.stopsLine33;
                        kms = this.kmLine33;
                    }
                    if (line == 34) {
                        stops = this.stopsLine34;
                        kms = this.kmLine34;
                    }
                    if (line == 35) {
                        stops = this.stopsLine35;
                        kms = this.kmLine35;
                    }
                    String stop;
                    if (selected > -1) {
                        stop = (String) stops.get(selected);
                    } else {
                        stop = "";
                    }
                    String stopLabel = this.helper.stopLabel(stop);
                    boolean[] flags = this.helper.stopFlags(stop, this.state.satellitesUsed, this.scheduleMode);
                    // flags[0] decides whether a status is shown at all, and flags[1] picks the
                    // red "Eclipse" over the green "Aberta".
                    String statusText = flags[0]
                            ? flags[1] ? " <font color=" + this.helper.htmlColor(this.context, red) + ">Eclipse</font>"
                            : " <font color=" + this.helper.htmlColor(this.context, Integer.valueOf(R.color.green)) + ">Aberta</font>" : "";
                    TextView textView6 = (TextView) findViewById(R.id.tts);
                    textView6.setTextSize(this.state.zoom);
                    textView6.setText(this.helper.fromHtml(formatHtml(stopLabel + statusText)));
                    bindStopView(textView6, stop);
                    TrackViewModel model = this.state;
                    // Example: speed 12.5, altitude 0.3 and satellitesVisible 1 give 12.8,
                    // formatted as "12,800".
                    double pk = model.speed + model.altitude * model.satellitesVisible;
                    String pkText = "PK: " + decimalFormat.format(pk) + " km";
                    TextView textView7 = (TextView) findViewById(R.id.tv3);
                    textView7.setTextSize(this.state.zoom);
                    textView7.setText(decimalFormat.format(pk));
                    TrackViewModel searchModel = this.state;
                    String nextTime;
                    String nextStop;
                    double nextKm;
                    if (searchModel.satellitesVisible == 1) {
                        // look ahead for the next stop that has a scheduled time
                        int i = searchModel.selectedIndex + 1;
                        nextStop = "";
                        nextTime = "";
                        nextKm = 0.0;
                        while (i < stops.size()) {
                            // The stops and kms of one line are parallel lists: the km of
                            // stops.get(i) is kms.get(i), stored as a Float.
                            String candidate = (String) stops.get(i);
                            int j = 0;
                            while (true) {
                                // A stop not found in stopNames leaves candidate equal to
                                // nextStop, which is still empty at this point, so the search
                                // moves on to the following stop.
                                if (j >= this.state.stopNames.size()) {
                                    candidate = nextStop;
                                    break;
                                }
                                // Matching ignores case on both sides. stopNames and stopTimes are
                                // parallel, so index j gives the scheduled time.
                                String name = ((String) this.state.stopNames.get(j)).toUpperCase();
                                if (candidate.toUpperCase().equals(name)) {
                                    nextTime = (String) this.state.stopTimes.get(j);
                                    nextKm = ((Float) kms.get(i)).floatValue();
                                    break;
                                }
                                j++;
                            }
                            if (!candidate.equals("")) {
                                nextStop = candidate;
                                break;
                            }
                            i++;
                            nextStop = candidate;
                        }
                    } else {
                        // look back for the previous stop that has a scheduled time
                        int i = searchModel.selectedIndex - 1;
                        nextStop = "";
                        nextTime = "";
                        nextKm = 0.0;
                        // Stops without a scheduled time are skipped. If none is found before
                        // index 0, nextStop stays empty and the no-stops message is shown.
                        for (; i >= 0; i--) {
                            String candidate = (String) stops.get(i);
                            for (int j = 0; j < this.state.stopNames.size(); j++) {
                                String name = ((String) this.state.stopNames.get(j)).toUpperCase();
                                if (candidate.toUpperCase().equals(name)) {
                                    nextTime = (String) this.state.stopTimes.get(j);
                                    nextKm = ((Float) kms.get(i)).floatValue();
                                    nextStop = candidate;
                                    break;
                                }
                            }
                            if (!nextStop.equals("")) {
                                break;
                            }
                        }
                    }
                    double distance;
                    if (this.state.satellitesVisible == 1) {
                        // A positive distance means the stop is still ahead in the travel
                        // direction. Example going forward: a next stop at 13.250 and a PK of
                        // 12.800 give 0.450 km. A negative value marks the stop as passed.
                        distance = nextKm - pk;
                    } else {
                        distance = pk - nextKm;
                    }
                    this.alertNear = false;
                    String stopLine;
                    if (!nextStop.equals("")) {
                        String nextLabel = this.helper.stopLabel(nextStop);
                        if (distance >= 0.0) {
                            String time = nextTime.trim();
                            // Example: a trimmed time of "9:30" has length 4 and becomes "09:30".
                            if (time.length() == 4) {
                                time = "0" + time;
                            }
                            TextView textView8 = (TextView) findViewById(R.id.td5);
                            textView8.setTextSize(this.state.zoom);
                            textView8.setText(time);
                            String timeSuffix = " (" + time + ")";
                            String nextText = nextLabel + " a " + decimalFormat.format(distance) + " km" + timeSuffix;
                            // alertDistance is in metres and distance is in km. The default of
                            // 2000 gives a 2.0 km threshold: 1.999 km turns the text red and 2.000
                            // does not.
                            if (distance < this.alertDistance / 1000.0F) {
                                this.alertNear = true;
                                // beep only when the previous text was not already highlighted
                                if (!this.infoText.contains("font")) {
                                    try {
                                        new ToneGenerator(4, 100).startTone(93);
                                    } catch (Throwable ignored) {
                                    }
                                }
                                nextText = "<font color=" + this.helper.htmlColor(this.context, red) + ">" + nextText + "</font>";
                            }
                            TextView textView9 = (TextView) findViewById(R.id.td10);
                            textView9.setTextSize(this.state.zoom);
                            textView9.setText(this.helper.fromHtml(formatHtml(distance < this.alertDistance / 1000.0F
                                    ? "<font color=" + this.helper.htmlColor(this.context, red) + ">" + decimalFormat.format(distance) + "</font>"
                                    : decimalFormat.format(distance))));
                            boolean[] nextFlags = this.helper.stopFlags(nextStop, this.state.satellitesUsed, this.scheduleMode);
                            String nextStatusText;
                            if (nextFlags[0]) {
                                if (nextFlags[1]) {
                                    nextStatusText = " <font color=" + this.helper.htmlColor(this.context, red) + ">Eclipse</font>";
                                } else {
                                    nextStatusText = " <font color=" + this.helper.htmlColor(this.context, R.color.green) + ">Aberta</font>";
                                }
                            } else {
                                nextStatusText = "";
                            }
                            String fullNext = nextText + nextStatusText;
                            TextView textView10 = (TextView) findViewById(R.id.td6);
                            textView10.setTextSize(this.state.zoom);
                            textView10.setText(this.helper.fromHtml(formatHtml(nextLabel + nextStatusText)));
                            bindStopView(textView10, nextStop);
                            stopLine = fullNext + "<br>";
                        } else {
                            // stop already passed: advance the selection in the travel direction
                            stopLine = nextLabel + "?!<br>";
                            String passedText = nextLabel + " ?!";
                            TextView textView11 = (TextView) findViewById(R.id.td6);
                            textView11.setTextSize(this.state.zoom);
                            textView11.setText(passedText);
                            TrackViewModel moveModel = this.state;
                            if (moveModel.satellitesVisible == 1) {
                                moveModel.selectedIndex++;
                            } else {
                                moveModel.selectedIndex--;
                            }
                            int index = moveModel.selectedIndex;
                            // Running past either end sets -1. The next update then skips the stop
                            // block and shows only the PK and location text.
                            if (index < 0 || index >= stops.size()) {
                                this.state.selectedIndex = -1;
                            }
                        }
                    } else {
                        TextView textView12 = (TextView) findViewById(R.id.td6);
                        textView12.setTextSize(this.state.zoom);
                        textView12.setText("Sem paragens neste tro\u00e7o");
                        stopLine = "Sem paragens neste tro\u00e7o<br>";
                    }
                    String summary = this.infoText = stopLine + pkText;
                    String fullText = summary
                            + (!this.state.measuring ? "<br><font color=" + this.helper.htmlColor(this.context, red) + ">Sem sinal de GPS</font>" : "")
                            + extraInfo();
                    TrackViewModel pauseModel = this.state;
                    // While paused with an altitude of exactly 0.0, the count is reset, which
                    // triggers the "Parado" case below.
                    if (pauseModel.paused && pauseModel.altitude == 0.0) {
                        pauseModel.pointCount = 0;
                    }
                    // stopIndex ends as the position of the current stop in stopNames, or -1 when
                    // that stop has no scheduled time. Both delay steps below need it to be 0 or
                    // more.
                    String currentStop = pauseModel.selectedIndex >= 0 ? (String) stops.get(pauseModel.selectedIndex) : "";
                    int stopIndex = 0;
                    while (true) {
                        if (stopIndex >= this.state.stopNames.size()) {
                            stopIndex = -1;
                            break;
                        }
                        String name = ((String) this.state.stopNames.get(stopIndex)).toUpperCase();
                        if (!currentStop.toUpperCase().equals(name)) {
                            stopIndex++;
                            continue;
                        }
                        String timeText = formatTime((String) this.state.stopTimes.get(stopIndex), true);
                        TextView textView13 = (TextView) findViewById(R.id.tt3);
                        textView13.setTextSize(this.state.zoom);
                        textView13.setText(timeText);
                        break;
                    }
                    // startTime holds the signed offset in ms. Example: 5,025,000 ms gives 1 h,
                    // the remaining 1,425,000 ms give 23 min and the remaining 45,000 ms give 45
                    // s, shown as "1:23:45". Hours are not zero-padded.
                    long delay = this.state.startTime;
                    String delayText;
                    if (delay != 0L) {
                        String sign;
                        if (delay < 0L) {
                            // up to 20 hours early counts as negative, beyond that it wraps to the next day
                            if (delay >= -72000000L) {
                                delay *= -1L;
                                sign = "-";
                            } else {
                                // Example: -73,800,000 ms (20.5 hours early) plus 86,400,000 gives
                                // 12,600,000 ms, shown as a delay of "3:30:00".
                                delay += 86400000L;
                                sign = "";
                            }
                        } else {
                            sign = "";
                        }
                        long delayHours = delay / 1000L / 60L / 60L;
                        long rest = delay - 3600000L * delayHours;
                        long delayMinutes = rest / 1000L / 60L;
                        long delaySeconds = (rest - 60000L * delayMinutes) / 1000L;
                        delayText = sign + delayHours + ":" + (delayMinutes < 10L ? "0" : "") + delayMinutes + ":"
                                + (delaySeconds < 10L ? "0" : "") + delaySeconds;
                    } else {
                        delayText = "";
                    }
                    TrackViewModel delayModel = this.state;
                    // The offset is computed only while startTime is 0, which means "not yet set",
                    // so an offset of exactly zero is recomputed on the next update. It also needs
                    // altitude below 0.25, at least three points and a current stop that has a
                    // scheduled time.
                    if (delayModel.altitude < 0.25 && delayModel.startTime == 0L && delayModel.pointCount >= 3 && stopIndex >= 0) {
                        try {
                            DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                            Date scheduled = timeFormat.parse(formatTime((String) this.state.stopTimes.get(stopIndex), false));
                            Date now = timeFormat.parse(timeFormat.format(new Date()));
                            // The stored offset is the raw time-of-day difference now minus
                            // scheduled, in milliseconds. Both values are parsed through the same
                            // HH:mm:ss pattern, so they share one calendar day and the date drops
                            // out. The value is stored unwrapped, so the 20-hour rule above is
                            // applied again on every later update.
                            this.state.startTime = now.getTime() - scheduled.getTime();
                            long elapsed = this.state.startTime;
                            if (elapsed < 0L) {
                                if (elapsed < -72000000L) {
                                    elapsed += 86400000L;
                                } else {
                                    delayText = "-";
                                    elapsed *= -1L;
                                }
                            }
                            long elapsedHours = elapsed / 1000L / 60L / 60L;
                            long rest = elapsed - 3600000L * elapsedHours;
                            long elapsedMinutes = rest / 1000L / 60L;
                            long elapsedSeconds = (rest - 60000L * elapsedMinutes) / 1000L;
                            delayText = delayText + elapsedHours + ":" + (elapsedMinutes < 10L ? "0" : "") + elapsedMinutes + ":"
                                    + (elapsedSeconds < 10L ? "0" : "") + elapsedSeconds;
                        } catch (Throwable ex) {
                            this.state.startTime = 0L;
                            delayText = "Erro interno";
                        }
                    }
                    TrackViewModel stopModel = this.state;
                    // This runs after the computation, so "Parado" replaces any delay text.
                    // Clearing startTime lets the offset be measured again once the count reaches
                    // three.
                    if (stopModel.altitude < 0.25 && stopModel.pointCount == 0 && stopIndex >= 0) {
                        stopModel.startTime = 0L;
                        delayText = "Parado";
                    }
                    String withDelay = fullText + "<br>Atraso: " + (delayText.equals("") ? "indeterminado" : delayText);
                    TextView textView14 = (TextView) findViewById(R.id.tt4);
                    textView14.setTextSize(this.state.zoom);
                    textView14.setText(delayText.equals("") ? "indeterminado" : delayText);
                    // With refreshInterval 10 the combined text is cleared, and only the
                    // individual fields stay filled.
                    String finalText = this.state.refreshInterval == 10 ? "" : withDelay;
                    ((TextView) findViewById(R.id.tv4)).setText(this.helper.fromHtml(formatHtml(finalText)));
                    return;
                }
            }
        }
        // This is reached when there is no direction, no line or no selected stop. With
        // refreshInterval 10 only the PK field is updated.
        if (current.refreshInterval == 10) {
            TextView textView15 = (TextView) findViewById(R.id.tv3);
            textView15.setTextSize(this.state.zoom);
            TrackViewModel model = this.state;
            textView15.setText(decimalFormat.format(model.speed + model.altitude * model.satellitesVisible));
            return;
        }
        TextView textView16 = (TextView) findViewById(R.id.tv4);
        textView16.setTextSize(this.state.zoom);
        TrackViewModel model = this.state;
        String pkLine;
        // The PK line needs both a line and a direction. LOC is added only while paused.
        if (model.satellitesUsed != 0 && model.satellitesVisible != 0) {
            TrackViewModel pkModel = this.state;
            pkLine = "PK: " + decimalFormat.format(pkModel.speed + pkModel.altitude * pkModel.satellitesVisible) + " km<br>";
        } else {
            pkLine = "";
        }
        String withLocation = this.state.paused
                ? pkLine + "LOC: " + this.state.startLat + "," + this.state.startLng + "<br>" : pkLine;
        String statusLine = withLocation
                + (!this.state.measuring ? "<font color=" + this.helper.htmlColor(this.context, red) + ">Sem sinal de GPS</font>" : "");
        textView16.setText(this.helper.fromHtml(formatHtml(statusLine)));
    }
}
