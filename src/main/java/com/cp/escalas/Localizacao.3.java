package com.cp.escalas;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.LocationListener;
import android.view.GestureDetector;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;

/**
 * Activity that selects a route segment from track state and shows a dialog of percentage bars. It
 * also receives location updates through LocationListener and gestures through
 * GestureDetector.OnGestureListener.
 */
public class Localizacao extends AppCompatActivity implements Z1.e_2, LocationListener, GestureDetector.OnGestureListener {
    private DatabaseHelper helper;
    private TrackViewModel state;
    public b2.j_2 startMarker;
    public b2.j_2 endMarker;
    /**
     * Set during construction to the activity itself; the view code in showResultsDialog uses it
     * and this interchangeably.
     */
    public Context context = this;
    public int currentDirection = 0;
    /**
     * labels and listD are read in parallel by index in showResultsDialog. listD needs at least as
     * many entries as labels, and each entry at the same index must be a Float, or the dialog
     * fails while it is being built.
     */
    public ArrayList labels = new ArrayList<>();
    public ArrayList listD = new ArrayList<>();
    /**
     * A negative value means no accuracy has been recorded. The results dialog shows "N/D" for any
     * negative value, not only this initial -1.
     */
    public float lastAccuracy = -1.0F;
    public ArrayList listP = new ArrayList<>();
    public ArrayList listS = new ArrayList<>();
    public ArrayList listV = new ArrayList<>();
    public ArrayList listX = new ArrayList<>();
    public ArrayList items2 = new ArrayList<>();
    public ArrayList history = new ArrayList<>();
    public ArrayList ignored = new ArrayList<>();
    public ArrayList extraItems = new ArrayList<>();

    /**
     * Picks one segment for the route named by state.trackName + state.note and passes it to
     * onSegmentSelected, or calls refreshView when none applies. Every case returns true on every
     * path, so a known route always returns true even when nothing is selected. Only an empty
     * route string or a string that matches no case returns false. Java concatenation turns a null
     * part into the text "null", which passes the empty check, matches no case and reaches the
     * final return false.
     */
    boolean applyRules(ArrayList active) {
        // d feeds the window test below and two route-specific thresholds further down (d > 8.0
        // for segment 32 on ORIFAR/PCAFAR, d < 40.0 for segment 9 on FARORI/FARPCA). With speed
        // 10, satellitesVisible 2 and altitude 25, d is 10 + 2 * 25 = 60.0. A negative
        // satellitesVisible subtracts altitude instead.
        double d = state.speed + state.satellitesVisible * state.altitude;

        // The upper bound of the window depends on state.satellitesUsed. It is 87.517 only when
        // satellitesUsed is 35 and 94.75 for any other value, including 32, the other value
        // isEqual accepts. A d of 90.0 falls inside the window for 32 and outside it for 35.
        double maxLimit = 87.517D;
        if (state.satellitesUsed != 35) {
            maxLimit = 94.75D;
        }
        // Both ends are exclusive here. The next statement admits each end separately: 58.741
        // counts only when satellitesVisible is 1, and maxLimit only when it is -1. These are
        // exact double comparisons, so a d that differs from an end in its last bit does not
        // count.
        boolean isBetween = d > 58.741D && d < maxLimit;
        // Segment 35 can only be chosen when this is true. Every branch that offers 35 checks
        // isEqual first, so a route with 35 active or current but isEqual false moves on to its
        // next candidate. isEqual needs the checkbox ticked, satellitesUsed equal to 32 or 35, and
        // d inside or on the window described above. For example, with the box ticked,
        // satellitesUsed 32 and d = 60.0, isEqual is true. With satellitesUsed 33 it is false
        // whatever d is.
        boolean isEqual = ((CheckBox) findViewById(2131296377)).isChecked() &&
                (state.satellitesUsed == 32 || state.satellitesUsed == 35) &&
                (isBetween || (state.satellitesVisible == 1 && d == 58.741D) || (state.satellitesVisible == -1 && d == maxLimit));

        String str = (state.trackName) + (state.note);
        int fileIn = 0;
        try {
            // fileIn keeps its initial 0 when state.filename is null, empty or not a whole decimal
            // number, since every Throwable from parsing is swallowed. A 0 falls outside 540..550,
            // so those routes take the segment 25 path below.
            fileIn = Integer.parseInt(state.filename);
        } catch (Throwable ignoredError) {
        }
        // The route string is built and fileIn is parsed before this check, so an empty route
        // still costs one parse attempt. Nothing is selected and the view is not refreshed on this
        // path.
        if (str.equals("")) return false;

        // Each route tries its segments in order; the first one that is active or current is selected
        switch (str) {
            case "LAGFAR":
            case "LAGTUN":
                // The common pattern: a segment qualifies if it is in active or equals
                // state.satellitesUsed, but the last candidate in most chains qualifies only from
                // active. So the current segment alone never selects that final one. LAGFAR/LAGTUN
                // try 19 with 1, then 20 with -1. FARLAG/TUNLAG use 20 with 1, then 19 with -1.
                if (active.contains(19) || state.satellitesUsed == 19) {
                    onSegmentSelected(19, 1);
                    return true;
                } else if (active.contains(20)) {
                    onSegmentSelected(20, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // LAGPAO offers only an active segment 20 with -1; PAOLAG offers the same segment with
            // 1.
            case "LAGPAO":
                if (active.contains(20)) {
                    onSegmentSelected(20, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // These routes take segment 24 with -1 only when it is active. The reverse group
            // further down (MELCRA, RLCLOL, CRALEI and others) takes 24 with 1.
            case "LEICRA":
            case "LOLRLC":
            case "LOLRLS":
            case "MELACE":
            case "TVEMEL":
            case "CRAMEL":
            case "CRATVE":
                if (active.contains(24)) {
                    onSegmentSelected(24, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Order 1, 21, 30, all with -1; only 30 is limited to active. TBOLES/ALFLES/GAILES try
            // the same three segments in reverse order, all with 1.
            case "LESALF":
            case "LESSOS":
            case "LESTBO":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(30)) {
                    onSegmentSelected(30, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // The LESALF chain with 13 put in front; every candidate passes -1. ATELES tries 30,
            // 21, 1, 13 with 1.
            case "LESATE":
                if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(30)) {
                    onSegmentSelected(30, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // LESCOL passes -1 for an active 30; COLLES passes 1.
            case "LESCOL":
                if (active.contains(30)) {
                    onSegmentSelected(30, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 21 with 1, then 31 and 30 with -1. RESLES reverses the order to 30, 31, 21 and flips
            // each second argument.
            case "LESRES":
                if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(31) || state.satellitesUsed == 31) {
                    onSegmentSelected(31, -1);
                    return true;
                } else if (active.contains(30)) {
                    onSegmentSelected(30, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "LESTLR":
                if (active.contains(8) || state.satellitesUsed == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(30)) {
                    onSegmentSelected(30, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 26 and 21 with 1, then an active 30 with -1. TMCLES tries 30 with 1, then 21 and 26
            // with -1.
            case "LESTMC":
                if (active.contains(26) || state.satellitesUsed == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(30)) {
                    onSegmentSelected(30, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 with -1, then 16 and an active 24 with 1. Same three segments as the LOLGAI group
            // below, except for the second argument passed with segment 1.
            case "LOLENT":
            case "LOLTBO":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1, 16 and an active 24, all with 1. PAMRAM/GAILOL try 24, 16, 1 with -1.
            case "LOLGAI":
            case "RAMPAM":
            case "RLCPAM":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Seven candidates. 32 leads with -1, 34 and 12 pass 1, 9 and 1 pass -1, and 16 and
            // the active-only 24 pass 1.
            case "LOLSBM":
                if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 24, 16 and 1 with -1, then an active 21 with -1. RLCVAL/RLSVAL walk 21, 1, 16, 24
            // with 1.
            case "LOORLC":
            case "TTDLOL":
            case "VALRLC":
            case "VALRLS":
                if (active.contains(24) || state.satellitesUsed == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21)) {
                    onSegmentSelected(21, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 8 with 1, then 32 and an active 19 with -1. ASFLOU walks 19, 32, 8 with the
            // arguments flipped.
            case "LOUASF":
                if (active.contains(8) || state.satellitesUsed == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(19)) {
                    onSegmentSelected(19, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 14 qualifies, with 1; SIACAE/SIALRO/SIAPMA/CAELRO pass -1.
            case "LROCAE":
            case "LROSIA":
            case "PMASIA":
            case "ACEPMA":
            case "CAEPMA":
            case "CAESIA":
                if (active.contains(14)) {
                    onSegmentSelected(14, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 24 (active or current) then an active 14, both with 1. MELCAE/MELLRO try 14 then 24
            // with -1.
            case "LROMEL":
            case "CAEMEL":
                if (active.contains(24) || state.satellitesUsed == 24) {
                    onSegmentSelected(24, 1);
                    return true;
                } else if (active.contains(14)) {
                    onSegmentSelected(14, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 and 13 qualify from active or current, 14 only from active; every candidate passes
            // 1.
            case "LROORI":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(14)) {
                    onSegmentSelected(14, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 13 with -1 comes first, then 29 and an active 1 with 1. ATELSA tries 1, 29, 13 and
            // flips each argument.
            case "LSAATE":
            case "LSACAE":
                if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(29) || state.satellitesUsed == 29) {
                    onSegmentSelected(29, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Largest single-segment group: only an active segment 1, with 1. The ORILSA group
            // passes -1 for the same segment.
            case "LSAAZA":
            case "LSACRI":
            case "LSAENT":
            case "LSAORI":
            case "LSAPCA":
            case "LSATBO":
            case "OVAPCA":
            case "PAMPCC":
            case "SOSGAI":
            case "SOSPAM":
            case "SOSPCC":
            case "TBOACI":
            case "TBOENT":
            case "TPAPCC":
            case "ALFPAM":
            case "AVOOVA":
            case "AVOPCA":
            case "COBPCA":
            case "CRIAZA":
            case "ENTPCA":
                if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 4, 21 and an active 1, all with 1. BRALSA tries them in reverse with -1.
            case "LSABRA":
                if (active.contains(4) || state.satellitesUsed == 4) {
                    onSegmentSelected(4, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 23, 22 and an active 1, all with 1. CBOLSA/COALSA/GUACBO/GUACOA try 1, 22, 23 with
            // -1.
            case "LSACBO":
            case "LSACOA":
            case "CBOGUA":
            case "COAGUA":
                if (active.contains(23) || state.satellitesUsed == 23) {
                    onSegmentSelected(23, 1);
                    return true;
                } else if (active.contains(22) || state.satellitesUsed == 22) {
                    onSegmentSelected(22, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 13 is the only candidate here passed with -1; 9, 2, 29 and the active-only 1 pass 1.
            case "LSACBR":
                if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, 1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(29) || state.satellitesUsed == 29) {
                    onSegmentSelected(29, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Six candidates. 24, 14, 28, 29 and 1 pass 1, while 13 passes -1. CRALSA walks the
            // same six in reverse with each argument flipped.
            case "LSACRA":
                if (active.contains(24) || state.satellitesUsed == 24) {
                    onSegmentSelected(24, 1);
                    return true;
                } else if (active.contains(14) || state.satellitesUsed == 14) {
                    onSegmentSelected(14, 1);
                    return true;
                } else if (active.contains(28) || state.satellitesUsed == 28) {
                    onSegmentSelected(28, 1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(29) || state.satellitesUsed == 29) {
                    onSegmentSelected(29, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "LSAGUA":
            case "LSAVFO":
            case "TBOVFO":
            case "ALFVFO":
            case "ENTMAN":
            case "ENTVFO":
                // Only on this group of routes, fileIn chooses between two chains. Inclusive
                // 540..550 tries 23 and then 22, both with 1. Any other value, including the 0
                // left by a failed parse, tries 25 with 1 instead. Segment 25 is never considered
                // while fileIn is in range, and 23/22 never out of range. Either way, segment 1
                // from active is the last candidate.
                if (fileIn >= 540 && fileIn <= 550) {
                    if (active.contains(23) || state.satellitesUsed == 23) {
                        onSegmentSelected(23, 1);
                        return true;
                    }
                    if (active.contains(22) || state.satellitesUsed == 22) {
                        onSegmentSelected(22, 1);
                        return true;
                    }
                } else if (active.contains(25) || state.satellitesUsed == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                }
                if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 3, 21 and an active 1, all with 1. GUSLSA reverses the order and passes -1.
            case "LSAGUS":
                if (active.contains(3) || state.satellitesUsed == 3) {
                    onSegmentSelected(3, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Same as LSACBR with 32 tried first; again only 13 passes -1.
            case "LSAPSD":
                if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, 1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(29) || state.satellitesUsed == 29) {
                    onSegmentSelected(29, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 5 (active or current) then an active 1, both with 1; TOMENT/TOMLSA reverse the order
            // and pass -1.
            case "LSATOM":
                if (active.contains(5) || state.satellitesUsed == 5) {
                    onSegmentSelected(5, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 11, with 1; AVVAGU/AVVMAC/AVVSVO pass -1.
            case "MACAVV":
            case "SVOAVV":
            case "SVOMAC":
            case "AGUAVV":
                if (active.contains(11)) {
                    onSegmentSelected(11, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "MANENT":
            case "MANPAM":
            case "VFOALF":
            case "VFOENT":
            case "VFOLSA":
            case "VFOTBO":
            case "GUALSA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                }
                // Here segment 1, active or current, is tried before the fileIn split, the reverse
                // of the LSAGUA group. Inside 540..550 the order is 22 (active or current) then 23
                // (active only), both with -1. Outside the range only an active 25 with -1 is
                // tried. No segment 1 fallback follows.
                if (fileIn >= 540 && fileIn <= 550) {
                    if (active.contains(22) || state.satellitesUsed == 22) {
                        onSegmentSelected(22, -1);
                        return true;
                    }
                    if (active.contains(23)) {
                        onSegmentSelected(23, -1);
                        return true;
                    }
                } else if (active.contains(25)) {
                    onSegmentSelected(25, -1);
                    return true;
                }
                refreshView();
                return true;
            // Only an active 26, with -1; the PENCAI group passes 1 for the same segment.
            case "MCACAI":
            case "MCAREG":
            case "POCREG":
            case "REGCAI":
            case "REGPEN":
            case "TUAREG":
            case "CAIPEN":
                if (active.contains(26)) {
                    onSegmentSelected(26, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 14 (active or current) then an active 24, both with -1.
            case "MELCAE":
            case "MELLRO":
                if (active.contains(14) || state.satellitesUsed == 14) {
                    onSegmentSelected(14, -1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 24, with 1.
            case "MELCRA":
            case "MELTVE":
            case "RLCLOL":
            case "RLSLOL":
            case "TVECRA":
            case "CRALEI":
                if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 9 (active or current) then an active 15, both with -1. POOMFL tries 15 then 9 with
            // 1.
            case "MFLPOO":
                if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(15)) {
                    onSegmentSelected(15, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 25, 1, 16 and an active 24, all with 1.
            case "MMAMAN":
                if (active.contains(25) || state.satellitesUsed == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 26, 21, 1, 16 and an active 24, all with 1. RIRLOL/RIRRLS/TMCLOL try them in reverse
            // with -1.
            case "MMARIR":
            case "RLSRIR":
                if (active.contains(26) || state.satellitesUsed == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // The MMARIR chain with 4 in place of 26; all candidates pass 1.
            case "MMATTD":
                if (active.contains(4) || state.satellitesUsed == 4) {
                    onSegmentSelected(4, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 7, with -1; DPIMNC passes 1.
            case "MNCDPI":
                if (active.contains(7)) {
                    onSegmentSelected(7, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 35 (only with isEqual), 32, 9 and an active 7, all with -1. PSOMNC tries 7, 9, 35,
            // 32 with 1.
            case "MNCPSO":
                if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(7)) {
                    onSegmentSelected(7, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 21, with 1; the RESCOL group passes -1.
            case "NINVCA":
            case "PCACOL":
            case "PCALOO":
            case "PCAVAL":
            case "PCAVCA":
            case "PCAVIG":
            case "RCIVAL":
            case "VCAVAL":
            case "COLERE":
            case "COLFAM":
                if (active.contains(21)) {
                    onSegmentSelected(21, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // The first argument is segment 10 both here and in the next group. Only the second
            // argument differs: -1 here, 1 for OAZSVO/ESVOAZ.
            case "OAZESV":
            case "SVOOAZ":
                if (active.contains(10)) {
                    onSegmentSelected(10, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "OAZSVO":
            case "ESVOAZ":
                if (active.contains(10)) {
                    onSegmentSelected(10, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 17, with 1; the OEICSO group below passes -1 for the same segment.
            case "OEICOS":
            case "CSOCIS":
            case "CSOCOS":
            case "CSOOEI":
                if (active.contains(17)) {
                    onSegmentSelected(17, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "OEICSO":
            case "CISCSO":
            case "COSCSO":
            case "COSOEI":
                if (active.contains(17)) {
                    onSegmentSelected(17, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 13 (active or current) then an active 1, both with -1. CAEORI and its group try 1
            // then 13 with 1.
            case "ORICAE":
            case "TBOATE":
            case "ACACAE":
            case "AZAATE":
            case "CRIATE":
                if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 15, 9 and 2 with 1, then 13 and an active 1 with -1. EVOORI walks the same five in
            // reverse with each argument flipped.
            case "ORIEVO":
                if (active.contains(15) || state.satellitesUsed == 15) {
                    onSegmentSelected(15, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, 1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Eight candidates. 19, 35, 32, 34, 9 and 2 pass 1, and 13 and the active-only 1 pass
            // -1. 35 also needs isEqual.
            case "ORIFAR":
            case "PCAFAR":
                if (active.contains(19) || state.satellitesUsed == 19) {
                    onSegmentSelected(19, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if ((active.contains(32) || state.satellitesUsed == 32) && d > 8.0D) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, 1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active segment 1, with -1.
            case "ORILSA":
            case "PCAAVO":
            case "PCACOB":
            case "PCAGRA":
            case "PCALSA":
            case "PCAOVA":
            case "PCCPAM":
            case "PCCSOS":
            case "PCCTPA":
            case "RCOENT":
            case "TBOLSA":
            case "AZACRI":
            case "AZALSA":
            case "CRILSA":
            case "ENTLSA":
            case "ENTTBO":
                if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 14 and 28 with 1, then 13 and an active 1 with -1. SIAACA/SIAORI walk 1, 13, 28, 14
            // with each argument flipped.
            case "ORISIA":
            case "ACASIA":
                if (active.contains(14) || state.satellitesUsed == 14) {
                    onSegmentSelected(14, 1);
                    return true;
                } else if (active.contains(28) || state.satellitesUsed == 28) {
                    onSegmentSelected(28, 1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 26, 21 and an active 1, all with 1. PENOVA/CAIOVA try 1, 21, 26 with -1.
            case "OVACAI":
            case "OVAPEN":
                if (active.contains(26) || state.satellitesUsed == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 6 (active or current) then an active 1, both with 1. PSBAVO/PSBOVA try 1 then 6 with
            // -1.
            case "OVAPSB":
            case "AVOPSB":
                if (active.contains(6) || state.satellitesUsed == 6) {
                    onSegmentSelected(6, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 24, 16 and an active 1, all with -1.
            case "PAMMMA":
            case "PAMRAM":
            case "SOSMMA":
            case "SOSPAT":
            case "GAILOL":
                if (active.contains(24) || state.satellitesUsed == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "PAOLAG":
                if (active.contains(20)) {
                    onSegmentSelected(20, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 30, 21, 1, 16 and an active 24, all with 1.
            case "PATLES":
                if (active.contains(30) || state.satellitesUsed == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 26 and 21 pass 1, but the active-only 6 passes -1.
            case "PCAPOC":
            case "PCAREG":
            case "PCATUA":
            case "PSBCAI":
            case "PSBPEN":
            case "PSBPOC":
            case "PSBREG":
                if (active.contains(26) || state.satellitesUsed == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(6)) {
                    onSegmentSelected(6, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Same chain as LESTLR without the trailing 21 and 30, and segment 1 qualifies only
            // from active. 35 also needs isEqual.
            case "PCCTLR":
            case "RCEPSN":
            case "SOSRSE":
            case "ENTASF":
            case "ENTTLR":
            case "GAITLR":
                if (active.contains(8) || state.satellitesUsed == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 9 (active or current) then an active 2, both with 1.
            case "PEAPOO":
            case "TSNPOO":
                if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2)) {
                    onSegmentSelected(2, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 32 (active or current) then an active 2, both with 1. The PSOPEA group tries 2 then
            // 32 with -1.
            case "PEAPSO":
            case "TSNPSO":
            case "TSNSBM":
                if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(2)) {
                    onSegmentSelected(2, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 2, with -1; TSNPEA passes 1.
            case "PEATSN":
                if (active.contains(2)) {
                    onSegmentSelected(2, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 21, 1, 9 and the active-only 2 pass 1; 12 passes -1. VALPEA walks 2, 9, 12, 1, 21
            // with each argument flipped.
            case "PEAVAL":
            case "TSNGAI":
                if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2)) {
                    onSegmentSelected(2, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Same as PEAVAL with 25 in place of 21. VFOPEA/VFOTSN walk it in reverse with each
            // argument flipped.
            case "PEAVFO":
            case "TSNVFO":
                if (active.contains(25) || state.satellitesUsed == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2)) {
                    onSegmentSelected(2, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 26, with 1.
            case "PENCAI":
            case "PENREG":
            case "REGPCO":
            case "REGTUA":
            case "CAIMCA":
            case "CAIREG":
                if (active.contains(26)) {
                    onSegmentSelected(26, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1, 21 and an active 26, all with -1.
            case "PENOVA":
            case "CAIOVA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(26)) {
                    onSegmentSelected(26, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 6 with 1, then 21 and an active 26 with -1.
            case "PENPSB":
            case "POCPSB":
            case "REGPCA":
            case "REGPSB":
            case "CAIPSB":
                if (active.contains(6) || state.satellitesUsed == 6) {
                    onSegmentSelected(6, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(26)) {
                    onSegmentSelected(26, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Same chain and arguments as PENOVA/CAIOVA.
            case "POCGAI":
            case "RIRSOS":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(26)) {
                    onSegmentSelected(26, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 21 (active or current) then an active 26, both with -1.
            case "POCPCA":
            case "RIRERE":
            case "TMCERE":
            case "CAICOL":
                if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(26)) {
                    onSegmentSelected(26, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "POOMFL":
                if (active.contains(15) || state.satellitesUsed == 15) {
                    onSegmentSelected(15, 1);
                    return true;
                } else if (active.contains(9)) {
                    onSegmentSelected(9, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 8, 35, 32 and 34 with 1, then an active 9 with -1. PSNPOO walks 9, 34, 35, 32, 8
            // with each argument flipped. 35 needs isEqual in both directions.
            case "POOPSN":
                if (active.contains(8) || state.satellitesUsed == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9)) {
                    onSegmentSelected(9, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 32 with -1, 34 with 1, then an active 9 with -1. PSOPOO/SBMPOO walk 9, 34, 32 with
            // each argument flipped.
            case "POOPSO":
                if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9)) {
                    onSegmentSelected(9, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 9, with -1; RBQPOO/VNBBEJ/CBRBEJ pass 1.
            case "POORBQ":
            case "BEJCBR":
            case "BEJVNB":
                if (active.contains(9)) {
                    onSegmentSelected(9, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 with 1, 12 with -1, then an active 9 with 1.
            case "POORCE":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9)) {
                    onSegmentSelected(9, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 2 (active or current) then an active 9, both with -1.
            case "POOTSN":
                if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(9)) {
                    onSegmentSelected(9, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 22 (active or current) then an active 18, both with -1. ENTPOR tries 18 then 22 with
            // 1.
            case "PORENT":
                if (active.contains(22) || state.satellitesUsed == 22) {
                    onSegmentSelected(22, -1);
                    return true;
                } else if (active.contains(18)) {
                    onSegmentSelected(18, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "PSBAVO":
            case "PSBOVA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(6)) {
                    onSegmentSelected(6, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 4 and 21 with 1, then an active 6 with -1. BRAPSB tries 6, 21, 4 with each argument
            // flipped.
            case "PSBBRA":
                if (active.contains(4) || state.satellitesUsed == 4) {
                    onSegmentSelected(4, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(6)) {
                    onSegmentSelected(6, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 21 with 1, then an active 6 with -1. COLPSB/EREPSB try 6 then 21 with each argument
            // flipped.
            case "PSBCOL":
            case "PSBERE":
                if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(6)) {
                    onSegmentSelected(6, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 3 and 21 with 1, then an active 6 with -1. STIPSB/GUSPSB walk 6, 21, 3 with each
            // argument flipped.
            case "PSBGUS":
            case "PSBSTI":
            case "SROGUS":
                if (active.contains(3) || state.satellitesUsed == 3) {
                    onSegmentSelected(3, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(6)) {
                    onSegmentSelected(6, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 6, with -1.
            case "PSBPCA":
                if (active.contains(6)) {
                    onSegmentSelected(6, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 9 (active or current) then an active 32, both with -1. BAOPSD/BAOSAL try 32 then 9
            // with 1.
            case "PSDBAO":
            case "SALBAO":
                if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(32)) {
                    onSegmentSelected(32, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "PSNPOO":
                if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(8)) {
                    onSegmentSelected(8, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 and 9 pass 1; 12, 34, 35, 32 and the active-only 8 pass -1. 35 also needs isEqual.
            case "PSNRCE":
            case "ASFENT":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(8)) {
                    onSegmentSelected(8, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 and 9 pass 1, 12 and 34 pass -1, and the active-only 32 passes 1. ENTPSO/GAIPSO
            // walk 32, 34, 9, 12, 1 with each argument flipped.
            case "PSOENT":
            case "PSOGAI":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (active.contains(32)) {
                    onSegmentSelected(32, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 24 and 16 with -1 lead the PSOENT chain, whose arguments follow unchanged.
            case "PSOLOL":
                if (active.contains(24) || state.satellitesUsed == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (active.contains(32)) {
                    onSegmentSelected(32, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // The PSOENT chain led by 25 with 1. VFOVRO walks it in reverse with each argument
            // flipped.
            case "PSOMAN":
            case "VROVFO":
                if (active.contains(25) || state.satellitesUsed == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (active.contains(32)) {
                    onSegmentSelected(32, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 7, 9, 35 (only with isEqual) and an active 32, all with 1.
            case "PSOMNC":
                if (active.contains(7) || state.satellitesUsed == 7) {
                    onSegmentSelected(7, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32)) {
                    onSegmentSelected(32, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 2 (active or current) then an active 32, both with -1.
            case "PSOPEA":
            case "PSOTSN":
            case "SBMPEA":
            case "SBMTSN":
                if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(32)) {
                    onSegmentSelected(32, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 9 with 1, 34 with -1, then an active 32 with 1.
            case "PSOPOO":
            case "SBMPOO":
                if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (active.contains(32)) {
                    onSegmentSelected(32, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only 35 (with isEqual) and an active 32 are candidates, both with 1. With the box
            // unticked, a current 35 selects nothing unless 32 is active.
            case "PSORSO":
                if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32)) {
                    onSegmentSelected(32, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 and 12 pass -1, 9 passes 1, 34 passes -1 and the active-only 32 passes 1.
            // TBOPSO/TBOSBM/ACISBM walk the same five in reverse.
            case "PSOTBO":
            case "SBMACI":
            case "SBMTBO":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (active.contains(32)) {
                    onSegmentSelected(32, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "PSOTLR":
                if (active.contains(8) || state.satellitesUsed == 8) {
                    onSegmentSelected(19, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9)) {
                    onSegmentSelected(9, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1, 22 and an active 18, all with -1. ENTPSR and its group walk 18, 22, 1 with 1.
            case "PSRENT":
            case "BADENT":
            case "BADTBO":
            case "ELVENT":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(22) || state.satellitesUsed == 22) {
                    onSegmentSelected(22, -1);
                    return true;
                } else if (active.contains(18)) {
                    onSegmentSelected(18, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 25 and 1 pass 1, then 22 and the active-only 18 pass -1.
            case "PSRMAN":
                if (active.contains(25) || state.satellitesUsed == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(22) || state.satellitesUsed == 22) {
                    onSegmentSelected(22, -1);
                    return true;
                } else if (active.contains(18)) {
                    onSegmentSelected(18, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "RBQPOO":
            case "VNBBEJ":
            case "CBRBEJ":
                if (active.contains(9)) {
                    onSegmentSelected(9, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 32 (active or current) then an active 9, both with 1.
            case "RBQPSO":
            case "BAOPSD":
            case "BAOSAL":
                if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(9)) {
                    onSegmentSelected(9, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Same chain and arguments as POORCE.
            case "RBQRCO":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9)) {
                    onSegmentSelected(9, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 (active or current) then an active 21, both with -1. SOSRCI and its group try 21
            // then 1 with 1.
            case "RCISOS":
            case "RESGAI":
            case "VALGAI":
            case "COLGAI":
            case "COLOVA":
            case "COLSOS":
            case "EREGAI":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21)) {
                    onSegmentSelected(21, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 21, with -1.
            case "RESCOL":
            case "TUYCOL":
            case "VALPCA":
            case "VALVCA":
            case "VCANIN":
            case "VCAPCA":
            case "VIGPCA":
            case "COLPCA":
            case "ERECOL":
                if (active.contains(21)) {
                    onSegmentSelected(21, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 30 and 31 pass 1; the active-only 21 passes -1.
            case "RESLES":
                if (active.contains(30) || state.satellitesUsed == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(31) || state.satellitesUsed == 31) {
                    onSegmentSelected(31, 1);
                    return true;
                } else if (active.contains(21)) {
                    onSegmentSelected(21, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 25 with 1, then 1 and an active 21 with -1. VFORES walks 21, 1, 25 with each
            // argument flipped.
            case "RESVFO":
                if (active.contains(25) || state.satellitesUsed == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21)) {
                    onSegmentSelected(21, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Five candidates, all with -1; 26 is the active-only fallback.
            case "RIRLOL":
            case "RIRRLS":
            case "TMCLOL":
                if (active.contains(24) || state.satellitesUsed == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(26)) {
                    onSegmentSelected(26, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 21, 1, 16 and an active 24, all with 1.
            case "RLCVAL":
            case "RLSVAL":
                if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 with -1, then 16 and an active 24 with 1.
            case "RLSENT":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Up to 32 this is the PSNRCE chain; 35 again needs isEqual. The final candidate is
            // tested against active alone.
            case "RLSSOS":
            case "TLRENT":
            case "TLRGAI":
            case "TLRPCC":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(8)) {
                    onSegmentSelected(19, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 and 22 with -1, then an active 23 with -1. ENTROD walks 23, 22, 1 with 1.
            case "RODENT":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(22) || state.satellitesUsed == 22) {
                    onSegmentSelected(22, -1);
                    return true;
                } else if (active.contains(23)) {
                    onSegmentSelected(23, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Six candidates; only 13 passes 1, the rest -1, and 32 is the active-only fallback.
            case "SALLSA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(29) || state.satellitesUsed == 29) {
                    onSegmentSelected(29, -1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(32)) {
                    onSegmentSelected(32, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 32, with 1.
            case "SALPSD":
            case "SBMPSO":
                if (active.contains(32)) {
                    onSegmentSelected(32, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 and 13 pass 1, 28 and the active-only 14 pass -1.
            case "SIAACA":
            case "SIAORI":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(28) || state.satellitesUsed == 28) {
                    onSegmentSelected(28, -1);
                    return true;
                } else if (active.contains(14)) {
                    onSegmentSelected(14, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 14, with -1.
            case "SIACAE":
            case "SIALRO":
            case "SIAPMA":
            case "CAELRO":
                if (active.contains(14)) {
                    onSegmentSelected(14, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 21 (active or current) then an active 1, both with 1.
            case "SOSRCI":
            case "GAICOL":
            case "GAIERE":
            case "GAIRCI":
            case "GAIRES":
            case "GAITUY":
            case "GAIVAL":
                if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 6 with 1, then 21 and an active 3 with -1.
            case "STIPSB":
            case "GUSPSB":
                if (active.contains(6) || state.satellitesUsed == 6) {
                    onSegmentSelected(6, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(3)) {
                    onSegmentSelected(3, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 18, 22 and an active 1, all with 1.
            case "TBOBAD":
            case "ENTBAD":
            case "ENTELV":
            case "ENTPSR":
                if (active.contains(18) || state.satellitesUsed == 18) {
                    onSegmentSelected(18, 1);
                    return true;
                } else if (active.contains(22) || state.satellitesUsed == 22) {
                    onSegmentSelected(22, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 30, 21 and an active 1, all with 1.
            case "TBOLES":
            case "ALFLES":
            case "GAILES":
                if (active.contains(30) || state.satellitesUsed == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 24 and 16 pass -1, but the active-only 1 passes 1.
            case "TBOLOL":
            case "ENTFOA":
            case "ENTLOL":
            case "ENTRLS":
                if (active.contains(24) || state.satellitesUsed == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 32 with -1, 34 with 1, 9 with -1, 12 with 1, and the active-only 1 with 1.
            case "TBOPSO":
            case "TBOSBM":
            case "ACISBM":
                if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // The PCCTLR chain, except the active-only 1 passes 1 instead of -1. 35 also needs
            // isEqual.
            case "TBOTLR":
            case "ACIASF":
                if (active.contains(8) || state.satellitesUsed == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Eight candidates ending in an active 8. 21, 1 and 9 pass 1, and the rest pass -1.
            // ERETLR walks the same eight in reverse with each argument flipped, except its 35
            // sits before 32.
            case "TLRERE":
                if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(8)) {
                    onSegmentSelected(8, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // The TLRERE chain with 30 placed first; 30 and 21 pass 1.
            case "TLRLES":
                if (active.contains(30) || state.satellitesUsed == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(8)) {
                    onSegmentSelected(8, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "TLRPSO":
                if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(8)) {
                    onSegmentSelected(19, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // All candidates pass -1 except 9, which passes 1. TBOTLR/ACIASF walk the same seven
            // in reverse.
            case "TLRTBO":
            case "ASFACI":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(8)) {
                    onSegmentSelected(8, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1, 21 and an active 26, all with -1. GAITMC and its group walk 26, 21, 1 with 1.
            case "TMCGAI":
            case "GODGAI":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(26)) {
                    onSegmentSelected(26, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 30 with 1, then 21 and an active 26 with -1.
            case "TMCLES":
                if (active.contains(30) || state.satellitesUsed == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(26)) {
                    onSegmentSelected(26, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 (active or current) then an active 5, both with -1.
            case "TOMENT":
            case "TOMLSA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(5)) {
                    onSegmentSelected(5, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 4 (active or current) then an active 21, both with 1. BRAFAM tries 21 then 4 with
            // -1.
            case "TROBRA":
            case "COLBRA":
            case "FAMBRA":
                if (active.contains(4) || state.satellitesUsed == 4) {
                    onSegmentSelected(4, 1);
                    return true;
                } else if (active.contains(21)) {
                    onSegmentSelected(21, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 2, with 1.
            case "TSNPEA":
                if (active.contains(2)) {
                    onSegmentSelected(2, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1, 21 and an active 4, all with -1.
            case "TTDSOS":
            case "BRALSA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(4)) {
                    onSegmentSelected(4, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 20 may qualify as the current segment; 19 only from active.
            case "TUNLAG":
            case "FARLAG":
                if (active.contains(20) || state.satellitesUsed == 20) {
                    onSegmentSelected(20, 1);
                    return true;
                } else if (active.contains(19)) {
                    onSegmentSelected(19, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 18 and 22 pass 1, then 1 and the active-only 21 pass -1.
            case "VALELV":
                if (active.contains(18) || state.satellitesUsed == 18) {
                    onSegmentSelected(18, 1);
                    return true;
                } else if (active.contains(22) || state.satellitesUsed == 22) {
                    onSegmentSelected(22, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21)) {
                    onSegmentSelected(21, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 2, 9 and 1 pass -1, 12 passes 1, and the active-only 21 passes -1.
            case "VALPEA":
                if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21)) {
                    onSegmentSelected(21, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 25, with -1; GUAVFO passes 1.
            case "VFOGUA":
                if (active.contains(25)) {
                    onSegmentSelected(25, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Same arguments as VALPEA with 25 as the active-only fallback instead of 21.
            case "VFOPEA":
            case "VFOTSN":
                if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(25)) {
                    onSegmentSelected(25, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 21 and 1 pass 1, then an active 25 passes -1.
            case "VFORES":
                if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(25)) {
                    onSegmentSelected(25, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 32 with -1, 34 with 1, 9 with -1, 12 with 1, 1 with -1, and the active-only 25 with
            // -1.
            case "VFOVRO":
                if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(25)) {
                    onSegmentSelected(25, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 19, with -1; FARVSA passes 1.
            case "VSAFAR":
                if (active.contains(19)) {
                    onSegmentSelected(19, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 22, with -1; ENTABR passes 1.
            case "ABRENT":
                if (active.contains(22)) {
                    onSegmentSelected(22, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 26, 21 and an active 1, all with 1.
            case "ALFTMC":
            case "ERETMC":
            case "GAIGOD":
            case "GAIPOC":
            case "GAIRIR":
            case "GAITMC":
                if (active.contains(26) || state.satellitesUsed == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 19 and 32 pass 1, then an active 8 passes -1.
            case "ASFLOU":
                if (active.contains(19) || state.satellitesUsed == 19) {
                    onSegmentSelected(19, 1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(8)) {
                    onSegmentSelected(8, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 13, with 1; CAEATE passes -1.
            case "ATECAE":
                if (active.contains(13)) {
                    onSegmentSelected(13, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 (active or current) then an active 13, both with 1.
            case "ATECRI":
            case "ATETBO":
            case "CAEACA":
            case "CAEORI":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(13)) {
                    onSegmentSelected(13, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 30, 21 and 1 qualify from active or current, 13 only from active; every candidate
            // passes 1.
            case "ATELES":
                if (active.contains(30) || state.satellitesUsed == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(13)) {
                    onSegmentSelected(13, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 and 29 pass -1, then an active 13 passes 1.
            case "ATELSA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(29) || state.satellitesUsed == 29) {
                    onSegmentSelected(29, -1);
                    return true;
                } else if (active.contains(13)) {
                    onSegmentSelected(13, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 33 with 1, then an active 1 with -1. COIAVO/COIPCA try 1 then 33 with each argument
            // flipped.
            case "AVOCOI":
                if (active.contains(33) || state.satellitesUsed == 33) {
                    onSegmentSelected(33, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "AVVAGU":
            case "AVVMAC":
            case "AVVSVO":
                if (active.contains(11)) {
                    onSegmentSelected(11, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // The SALLSA chain ending at an active 9 instead of 32.
            case "BEJLSA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(29) || state.satellitesUsed == 29) {
                    onSegmentSelected(29, -1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(9)) {
                    onSegmentSelected(9, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 21 (active or current) then an active 4, both with -1.
            case "BRAFAM":
                if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(4)) {
                    onSegmentSelected(4, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 6 with 1, then 21 and an active 4 with -1.
            case "BRAPSB":
                if (active.contains(6) || state.satellitesUsed == 6) {
                    onSegmentSelected(6, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(4)) {
                    onSegmentSelected(4, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "CAEATE":
                if (active.contains(13)) {
                    onSegmentSelected(13, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 23, with 1; COACBO passes -1.
            case "CBOCOA":
                if (active.contains(23)) {
                    onSegmentSelected(23, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 22 (active or current) then an active 23, both with -1. ENTCBO tries 23 then 22 with
            // 1.
            case "CBOENT":
                if (active.contains(22) || state.satellitesUsed == 22) {
                    onSegmentSelected(22, -1);
                    return true;
                } else if (active.contains(23)) {
                    onSegmentSelected(23, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1, 22 and an active 23, all with -1.
            case "CBOLSA":
            case "COALSA":
            case "GUACBO":
            case "GUACOA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(22) || state.satellitesUsed == 22) {
                    onSegmentSelected(22, -1);
                    return true;
                } else if (active.contains(23)) {
                    onSegmentSelected(23, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "COACBO":
                if (active.contains(23)) {
                    onSegmentSelected(23, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 33, with 1. The reverse route COICOB sits in the next group and also
            // tries 1 first.
            case "COBCOI":
                if (active.contains(33)) {
                    onSegmentSelected(33, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 24, 16 and an active 1, all with -1. CRACOB walks 1, 16, 24 with 1.
            case "COBCRA":
                if (active.contains(24) || state.satellitesUsed == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 (active or current) then an active 33, both with -1.
            case "COIALF":
            case "COICOB":
            case "COIENT":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(33)) {
                    onSegmentSelected(33, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 with 1, then an active 33 with -1.
            case "COIAVO":
            case "COIPCA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(33)) {
                    onSegmentSelected(33, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 24 passes 1; 16, 1 and the active-only 33 pass -1. FFOCOI walks 33, 1, 16, 24 with
            // each argument flipped.
            case "COIFFO":
                if (active.contains(24) || state.satellitesUsed == 24) {
                    onSegmentSelected(24, 1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(33)) {
                    onSegmentSelected(33, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 25 and 1 with 1, then an active 33 with -1. GUACOI walks 33, 1, 25 with each
            // argument flipped.
            case "COIGUA":
                if (active.contains(25) || state.satellitesUsed == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(33)) {
                    onSegmentSelected(33, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 30, with 1.
            case "COLLES":
                if (active.contains(30)) {
                    onSegmentSelected(30, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 26 (active or current) then an active 21, both with 1.
            case "COLPEN":
            case "COLRCI":
            case "COLRES":
            case "ERERIR":
                if (active.contains(26) || state.satellitesUsed == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21)) {
                    onSegmentSelected(21, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 6 with 1, then an active 21 with -1.
            case "COLPSB":
            case "EREPSB":
                if (active.contains(6) || state.satellitesUsed == 6) {
                    onSegmentSelected(6, 1);
                    return true;
                } else if (active.contains(21)) {
                    onSegmentSelected(21, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1, 16 and an active 24, all with 1.
            case "CRACOB":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Six candidates ending in an active 24. Only 13 passes 1.
            case "CRALSA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(29) || state.satellitesUsed == 29) {
                    onSegmentSelected(29, -1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(28) || state.satellitesUsed == 28) {
                    onSegmentSelected(28, -1);
                    return true;
                } else if (active.contains(14) || state.satellitesUsed == 14) {
                    onSegmentSelected(14, -1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 31, with -1; EREDLI passes 1.
            case "DLIERE":
                if (active.contains(31)) {
                    onSegmentSelected(31, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 7, with 1.
            case "DPIMNC":
                if (active.contains(7)) {
                    onSegmentSelected(7, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "ENTABR":
                if (active.contains(22)) {
                    onSegmentSelected(22, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 23 (active or current) then an active 22, both with 1.
            case "ENTCBO":
                if (active.contains(23) || state.satellitesUsed == 23) {
                    onSegmentSelected(23, 1);
                    return true;
                } else if (active.contains(22)) {
                    onSegmentSelected(22, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 33 (active or current) then an active 1, both with 1.
            case "ENTCOI":
                if (active.contains(33) || state.satellitesUsed == 33) {
                    onSegmentSelected(33, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 18 (active or current) then an active 22, both with 1.
            case "ENTPOR":
                if (active.contains(18) || state.satellitesUsed == 18) {
                    onSegmentSelected(18, 1);
                    return true;
                } else if (active.contains(22)) {
                    onSegmentSelected(22, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 32 with -1, 34 with 1, 9 with -1, 12 with 1, and the active-only 1 with -1.
            case "ENTPSO":
            case "GAIPSO":
                if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 9 with -1, 12 with 1, then an active 1 with -1.
            case "ENTRBQ":
                if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 23, 22 and an active 1, all with 1.
            case "ENTROD":
                if (active.contains(23) || state.satellitesUsed == 23) {
                    onSegmentSelected(23, 1);
                    return true;
                } else if (active.contains(22) || state.satellitesUsed == 22) {
                    onSegmentSelected(22, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            case "EREDLI":
                if (active.contains(31)) {
                    onSegmentSelected(31, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Like LESTLR, but 21 is the last candidate and 30 is not tried. 35 again needs
            // isEqual.
            case "ERETLR":
                if (active.contains(8) || state.satellitesUsed == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.satellitesUsed == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 and 13 pass 1, and 2, 9 and the active-only 15 pass -1.
            case "EVOORI":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(9) || state.satellitesUsed == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(15)) {
                    onSegmentSelected(15, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Eight candidates, ending in an active 19. Only 1 and 13 pass 1.
            case "FARORI":
            case "FARPCA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(13) || state.satellitesUsed == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(2) || state.satellitesUsed == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if ((active.contains(9) || state.satellitesUsed == 9) && d < 40.0D) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(34) || state.satellitesUsed == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.satellitesUsed == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.satellitesUsed == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(19)) {
                    onSegmentSelected(19, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 19, with 1.
            case "FARVSA":
                if (active.contains(19)) {
                    onSegmentSelected(19, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 33, 1 and 16 pass 1, but the active-only 24 passes -1.
            case "FFOCOI":
                if (active.contains(33) || state.satellitesUsed == 33) {
                    onSegmentSelected(33, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.satellitesUsed == 16) {
                    onSegmentSelected(16, 1);
                    return true;
                } else if (active.contains(24)) {
                    onSegmentSelected(24, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 4, 21 and an active 1, all with 1.
            case "GAITTD":
                if (active.contains(4) || state.satellitesUsed == 4) {
                    onSegmentSelected(4, 1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1)) {
                    onSegmentSelected(1, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 33 with 1, then 1 and an active 25 with -1.
            case "GUACOI":
                if (active.contains(33) || state.satellitesUsed == 33) {
                    onSegmentSelected(33, 1);
                    return true;
                } else if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(25)) {
                    onSegmentSelected(25, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 25, with 1.
            case "GUAVFO":
                if (active.contains(25)) {
                    onSegmentSelected(25, 1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1, 21 and an active 3, all with -1.
            case "GUSLSA":
                if (active.contains(1) || state.satellitesUsed == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.satellitesUsed == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else if (active.contains(3)) {
                    onSegmentSelected(3, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // Only an active 3, with -1.
            case "GUSSTI":
                if (active.contains(3)) {
                    onSegmentSelected(3, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
        }
        // Reached only when the route string matched no case, since every case returns on every
        // path.
        return false;
    }

    /**
     * Builds and shows a fresh dialog: the accuracy line, then one bar, label and divider per
     * entry in labels. The negative button calls this method again, so each press shows a new
     * dialog built from the current contents of labels, listD and lastAccuracy.
     */
    public void showResultsDialog() {
        // The 20 pixels taken from the screen width match the 10-pixel left and right padding set
        // on each bar below. On a 1080-pixel-wide screen each bar bitmap is 1060 by 50.
        int size = getBaseContext().getResources().getDisplayMetrics().widthPixels - 20;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(2131165432);
        builder.setTitle(2131820844);
        builder.setPositiveButton("Fechar", null);
        // The button click dismisses the current dialog before the rebuilt one appears, so
        // refreshes do not stack dialogs.
        builder.setNegativeButton("Actualizar", (dialog, which) -> showResultsDialog());
        LinearLayout linearLayout = new LinearLayout(context);
        ScrollView root = new ScrollView(this);
        // 1 is LinearLayout.VERTICAL, so bars, labels and dividers stack top to bottom.
        linearLayout.setOrientation(1);
        TextView view2 = new TextView(this);
        view2.setTextColor(z.b_2.c(context, 2131034116));
        view2.setTextSize(20.0F);
        // Only a negative lastAccuracy shows "N/D"; zero and positive values are formatted to two
        // decimals.
        view2.setText("Precisão: " + (lastAccuracy < 0 ? "N/D" : helper.formatDecimal(lastAccuracy, 2)));
        linearLayout.addView(view2);
        // Entries are paired by index. listD must have a Float at every index below labels.size(),
        // or the cast or get fails before the dialog is shown.
        for (int i = 0; i < labels.size(); i++) {
            String label = (String) labels.get(i);
            float per = (Float) listD.get(i);

            ImageView view = new ImageView(this);

            // A new ARGB_8888 bitmap is allocated per entry at 4 bytes per pixel. A 1060-pixel bar
            // takes 1060 * 50 * 4 = 212,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(size, 50, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


            paint.setColor(z.b_2.c(context, 2131034121));
            // The full-width rectangle in one colour is the empty track; the next rectangle
            // overdraws the filled part in another.
            canvas.drawRect(0, 0, size, 50, paint);

            paint.setColor(z.b_2.c(context, 2131034113));
            // per is read as a percentage of the bar width and the result is truncated to whole
            // pixels. With per 37.5 and size 1060, the filled part is 37.5 * 1060 / 100 = 397.5,
            // drawn 397 pixels wide. At 100 the bar is full.
            canvas.drawRect(0, 0, (int) (per * size / 100), 50, paint);
            view.setImageBitmap(bitmap);
            view.setPadding(10, 10, 10, 10);


            TextView labelV = new TextView(this);
            labelV.setTextColor(z.b_2.c(context, 2131034116));
            labelV.setTextSize(20.0f);
            labelV.setText(helper.formatLabel(label));
            labelV.setPadding(10, 10, 10, 10);

            TextView line = new TextView(this);
            line.setBackgroundResource(2131034117);
            // A one-pixel-high view with only a background colour serves as the divider between
            // entries.
            line.setHeight(1);
            line.setPadding(0, 0, 0, 0);


            linearLayout.addView(view);
            linearLayout.addView(labelV);
            linearLayout.addView(line);
        }
        root.addView(linearLayout);

        // With no labels, the dialog shows only the "Sem informação" message. The layout built
        // above, including the accuracy line, is not shown.
        if (labels.size() > 0)
            builder.setView(root);
        else
            builder.setMessage("Sem informação");
        builder.show();
    }
}
