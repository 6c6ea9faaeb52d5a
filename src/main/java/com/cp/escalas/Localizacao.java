package com.cp.escalas;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.InputType;
import android.text.Spanned;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Localizacao extends AppCompatActivity implements
        OnMapReadyCallback,
        LocationListener,
        GestureDetector.OnGestureListener {

    public Context context = this;

    public int dialogShown = 0;
    public int currentLine = 0;
    public int currentDirection = 0;
    public int pageCount = 11;
    public boolean alertEnabled = true;
    public boolean alertNear = false;
    public boolean alertPending = false;
    public boolean alertActive = false;
    public ArrayList labels = new ArrayList<>();
    public ArrayList signalLevels = new ArrayList<>();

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

    public ArrayList elvasLinePoints = new ArrayList<>();
    public ArrayList algarveLinePoints = new ArrayList<>();
    public ArrayList linePoints20 = new ArrayList<>();
    public ArrayList minhoLinePoints = new ArrayList<>();
    public ArrayList linePoints22 = new ArrayList<>();
    public ArrayList guardaLinePoints = new ArrayList<>();
    public ArrayList oesteLinePoints = new ArrayList<>();
    public ArrayList linePoints25 = new ArrayList<>();
    public ArrayList ermesindeLinePoints = new ArrayList<>();
    public ArrayList alcantaraShortLinePoints = new ArrayList<>();
    public ArrayList benficaLinePoints = new ArrayList<>();
    public ArrayList chelasLinePoints = new ArrayList<>();
    public ArrayList contumilLinePoints = new ArrayList<>();
    public ArrayList gemilLinePoints = new ArrayList<>();
    public ArrayList sulLinePoints = new ArrayList<>();
    public ArrayList coimbraBLinePoints = new ArrayList<>();
    public ArrayList poceiraoLinePoints = new ArrayList<>();
    public ArrayList amvLinePoints = new ArrayList<>();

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
    public ArrayList linePk3 = new ArrayList<>();
    public ArrayList bragaLineDistances = new ArrayList<>();
    public ArrayList linePk5 = new ArrayList<>();
    public ArrayList linePk6 = new ArrayList<>();
    public ArrayList linePk7 = new ArrayList<>();
    public ArrayList linePk8 = new ArrayList<>();
    public ArrayList barreiroLineDistances = new ArrayList<>();
    public ArrayList linePk10 = new ArrayList<>();
    public ArrayList aveiroVougaLineDistances = new ArrayList<>();
    public ArrayList linePk12 = new ArrayList<>();
    public ArrayList alcantaraLineDistances = new ArrayList<>();
    public ArrayList linePk14 = new ArrayList<>();
    public ArrayList evoraLineDistances = new ArrayList<>();
    public ArrayList linePk16 = new ArrayList<>();
    public ArrayList cascaisLineDistances = new ArrayList<>();
    public ArrayList elvasLineDistances = new ArrayList<>();
    public ArrayList algarveLineDistances = new ArrayList<>();
    public ArrayList linePk20 = new ArrayList<>();
    public ArrayList linePk21 = new ArrayList<>();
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

    private TrackViewModel state;

    private final boolean isSetupDone = false;
    public GoogleMap map;
    public Polyline locationOverlay, lastLocation, currentMarker, endMarker, kmOverlay, eclipseOverlay;
    public Polyline auxPanel, secondaryPanel;
    public int currentIndex;
    public float lastAccuracy = -1.0F;
    /**
     * The two styles differ only in colour: red here and dark grey for idleStyle.
     */
    public PolylineOptions alertStyle = new PolylineOptions()
            .color(Color.RED)
            .width(8f)
            .visible(true)
            .geodesic(false)
            .zIndex(30f);
    public PolylineOptions idleStyle = new PolylineOptions()
            .color(Color.DKGRAY)
            .width(8f)
            .visible(true)
            .geodesic(false)
            .zIndex(30f);
    private DatabaseHelper helper;
    static int modeA;
    static int lockScreenMode;
    static int modeC;
    static int wakeLockMode;
    PowerManager.WakeLock wakeLock = null;
    public CoordinatorLayout coordinatorLayout;

    public int alertDistance = 2000;
    public String infoText = "";

    public Polyline slot1, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10, slot11, slot12, slot13, slot14, slot15, slot16, slot17, slot19, slot22, slot23, slot24, slot26, slot29, slot30, slot31, slot32, slot33, slot34, slot35;
    public LocationManager locationManager;
    public GestureDetector gestureDetector;

    private final BroadcastReceiver gpsStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("Localizacao")) {
                    String msg = intent.getStringExtra("mensagem");
                    // Empty messages are not shown.
                    if(!msg.isEmpty())
                        helper.showSnackbar(coordinatorLayout, msg);
                }
                if (action.equals("Comboios2")) {
                    try{
                        state.filename = intent.getStringExtra("com1");
                        state.title = intent.getStringExtra("com2");
                        state.visible = intent.getBooleanExtra("com3",true);
                        state.segments = intent.getStringArrayListExtra("com4");
                        state.waypoints = intent.getStringArrayListExtra("com5");
                        state.routes = intent.getStringArrayListExtra("com6");
                        // Missing extras fall back to visible true, width 300, height 220 and
                        // offset 0. The catch block restores the same values for everything except
                        // offset.
                        state.width = intent.getIntExtra("com7",300);
                        state.height = intent.getIntExtra("com8",220);
                        state.offset= intent.getIntExtra("com9",0);

                        // A non-numeric train number throws here. The catch then resets state to
                        // empty lists and the default sizes, and refreshView still runs
                        // afterwards.
                        int trainNum1 = Integer.parseInt(state.filename);
                        Cursor c1 = helper.getServiceInfo(trainNum1);
                        if(c1.moveToFirst()){
                            // Only the first row is read. When there is no row, trackName and note
                            // keep their previous values.
                            state.trackName = c1.getString(1);
                            state.note = c1.getString(2);
                        }
                        c1.close();

                        // Train numbers 5100 to 5215 inclusive, plus 27001, 27002 and 27004, take
                        // their stops from the Vouga crossings instead of the broadcast lists.
                        if((trainNum1 >= 5100) && (trainNum1 <= 5215) || (trainNum1 == 27001) || (trainNum1 == 27002) || (trainNum1 == 27004)) {
                            Cursor c = helper.queryTrainSchedule(state.filename);
                            // With no crossing rows, the broadcast lists are kept and the view is
                            // refreshed at once.
                            if(c.getCount() == 0) {
                                refreshView();
                                return;
                            }
                            // The three lists are cleared and refilled together, one entry per
                            // row, so they stay the same length; routes gets "" for every row.
                            state.segments.clear();
                            state.waypoints.clear();
                            state.routes.clear();
                            while(c.moveToNext()) {
                                state.segments.add(helper.getStationName(c.getString(0)));
                                // The second column is the time. A non-empty third column is
                                // appended after a space.
                                state.waypoints.add(c.getString(1) + ((c.getString(2).equals(""))?"":" " + c.getString(2)));
                                state.routes.add("");
                            }
                            c.close();
                        }
                    } catch(Throwable ex){
                        state.filename = "";
                        state.title = "";
                        state.visible = true;
                        state.segments = new ArrayList<>();
                        state.waypoints = new ArrayList<>();
                        state.routes = new ArrayList<>();
                        state.width = 300;
                        state.height = 220;
                    }
                    refreshView();
                }
            }
        }
    };

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // pass the events to the gesture detector
            // a return value of true means the detector is handling it
            // a return value of false means the detector didn't
            // recognize the event
            return gestureDetector.onTouchEvent(event);
        }
    };
    public ArrayList entries = new ArrayList<>();
    public ArrayList rows = new ArrayList<>();
    public ArrayList items = new ArrayList<>();
    public ArrayList extras = new ArrayList<>();
    public ArrayList points = new ArrayList<>();
	public boolean comboios = false;
    public int mode = 0;
    public int step = 0;
    public String statusText = "";
    public ArrayList values = new ArrayList<>();
    public ArrayList times = new ArrayList<>();
    public ArrayList routes = new ArrayList<>();
    public ArrayList markers = new ArrayList<>();
    public Polyline slot2;
    public Polyline slot18;
    public Polyline slot20;
    public Polyline slot21;
    public Polyline slot25;
    public Polyline slot27;
    public Polyline slot28;

    private void openComboiosActivity() {
        // The broadcast handled below brings these same fields back under "com1" to "com9".
        Intent intent = new Intent(context, Comboios.class);
        intent.putExtra("cTex",state.filename);
        intent.putExtra("cAtr",state.title);
        intent.putExtra("lIni",state.visible);
        intent.putExtra("estacoes",state.segments);
        intent.putExtra("horas",state.waypoints);
        intent.putExtra("linhas",state.routes);
        intent.putExtra("nSel",state.width);
        intent.putExtra("nTip",state.height);
        intent.putExtra("nTipoComboio",state.offset);
        startActivity(intent);
    }

    private String highlightIfChecked(String input){
        CheckBox checkBox = findViewById(R.id.vSelected);
        // Every "ff0000" in the string becomes "ffff00" while vSelected is ticked; otherwise the
        // input is returned unchanged.
        return checkBox.isChecked() ? input.replace("ff0000", "ffff00") : input;
    }

    private boolean isPortrait() {
        // A square display counts as not portrait.
        return getResources().getDisplayMetrics().heightPixels > getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Takes a boolean result and ignores it.
     */
    private void checkResult(boolean result) {
        // Não faz nada
    }

    private void exportSchedulePdf(){
        String trainNumber = helper.getScheduleName(state.filename);
        // An empty schedule name means no schedule is set, and nothing is exported.
        if(!trainNumber.equals("")){
            try{
                String destinationFolder = "";
                boolean storageAvailable = false;
                // External storage is used only when it is mounted and the escalas folder can be
                // written. Every other outcome falls back to the app's internal files directory,
                // so both output paths always have a folder.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    destinationFolder = Environment.getExternalStorageDirectory().getAbsolutePath()+"/escalas";
                    try{
                        File destDir = new File(destinationFolder);
                        // mkdirs returns false when the folder already exists, so its result is
                        // discarded and canWrite decides instead.
                        checkResult(destDir.mkdirs());
                        storageAvailable = destDir.canWrite();} catch(Throwable ex1){storageAvailable = false;}
                }
                if(!storageAvailable)
                    destinationFolder = context.getFilesDir().getAbsolutePath();

                // The names are fixed, so every export reuses the same two paths. The decoded
                // document goes to horario1.pdf and the selected page range to horario2.pdf.
                String tempPdfPath = destinationFolder+"/horario1.pdf";
                String resultPdfPath = destinationFolder+"/horario2.pdf";

                String pdfContent = helper.getScheduleDocument(trainNumber);
                // An empty document stops the export before any file is written.
                if(pdfContent.length()==0){
                    helper.showSnackbar(coordinatorLayout, "Não foi encontrado um documento válido");
                    return;
                }
                FileOutputStream os = helper.openOutputStream(tempPdfPath);
                // The document is held as Base64 text and is decoded to raw bytes before writing.
                // Malformed Base64 throws and ends up in the "Erro: " message below.
                byte[] decoded = Base64.decode(pdfContent, Base64.DEFAULT);
                os.write(decoded);
                os.close();

                // Se o PDF não puder ser lido, é apresentado o documento completo
                PdfReader reader;
                int lastPage;
                // When lastPage stays 0 the loop is skipped and pageMatch stays 0, so the full
                // file at tempPdfPath is the one opened.
                try {
                    reader = new PdfReader(tempPdfPath);
                    lastPage = reader.getNumberOfPages();
                } catch (Throwable ex3) {
                    reader = null;
                    lastPage = 0;
                }
                int pageMatch = 0;
                int matchedPage = 0;
                // Only the first contiguous run of pages containing "Comboio Nº " plus the train
                // number is kept. With 8 pages where 3 to 5 match, page 6 ends the run and "3-5"
                // is written. If the run reaches the last page, as when 7 and 8 match, "7-8" is
                // written at page 8. Matches after a gap are never looked at, because the loop
                // breaks.
                for (int i = 1; i <= lastPage; i++) {
                    String text = "";
                    // A page whose text cannot be extracted keeps text empty and counts as
                    // non-matching, so it can end a run.
                    try{text = new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(i);} catch(Throwable ex2){}
                    try {
                        String comboioStr = "Comboio Nº " + state.filename;
                        boolean lPg = text.contains(comboioStr);
                        if (lPg) {
                            if (pageMatch == 0) {
                                pageMatch = i;
                            }
                            if (i == lastPage) { // last page
                                String pageNumbers = pageMatch + "-" + i;
                                reader.selectPages(pageNumbers);
                                PdfStamper stamp = new PdfStamper(reader, helper.openOutputStream(resultPdfPath));
                                stamp.close();
                            }
                            matchedPage = i;
                        } else {
                            if (pageMatch > 0) {
                                // once page numb !=0 and find no pattern we know that all pages were found
                                String pageNumbers = pageMatch + "-" + matchedPage;
                                reader.selectPages(pageNumbers);
                                PdfStamper stamp = new PdfStamper(reader, helper.openOutputStream(resultPdfPath));
                                stamp.close();
                                break;
                            }
                        }
                    } catch (Throwable ex4) {
                        // Em caso de erro fica o intervalo de páginas já encontrado
                        break;
                    }
                }
                // The choice depends only on pageMatch. Any matching page selects resultPdfPath;
                // otherwise the whole decoded document at tempPdfPath is opened.
                helper.openDocument((pageMatch != 0)?resultPdfPath:tempPdfPath,0, this, coordinatorLayout);
            }catch(Throwable ex){
                String errmsg = ex.getMessage();
                errmsg = "Erro: " + errmsg;
                // Any message containing "Permission" is replaced by a prompt to review
                // permissions. A null message still produces "Erro: null".
                if(errmsg.contains("Permission"))
                    errmsg = "Reveja as permissões";
                helper.showSnackbar(coordinatorLayout, errmsg);
            }
        } else {
            helper.showSnackbar(coordinatorLayout, "Horário não definido");
        }
    }

    private void openSinaisActivity() {
        String esc = "";
        // With zero satellites "pk" is sent empty. Otherwise the sum is cast to int, truncating
        // toward zero: snapPk 10.5, kmFromSnap 2 and direction 3 give 16.5, sent as "16".
        if(state.direction != 0)
            esc = "" + (int)(state.snapPk + state.kmFromSnap * state.direction);
        Intent intent = new Intent(context, Sinais.class);
        intent.putExtra("pk",esc);
        startActivity(intent);
    }

    // Acrescenta o zero inicial e, se não for completa, normaliza para HH:MM:SS
    private String formatTime(String str, boolean complete) {
        String result = str.trim();
        // A single-digit hour gets a leading zero, so "9:05" becomes "09:05". The trimmed input
        // must have at least two characters.
        result = (result.substring(1,2).equals(":"))?"0"+result:result;
        if(complete){
            return result;
        } else {
            // Short forms gain seconds: "09:05" gives "09:05:00", "09:05:30 x" gives "09:05:30"
            // and "09:05x" gives "09:05:00". When the sixth character is ":", at least eight
            // characters are required.
            return (result.length() > 5)?(result.substring(5, 6).equals(":"))?result.substring(0, 8):result.substring(0, 5)+":00":result + ":00";
        }
    }

    public void updateWakeLock() {
        // Only wake-lock mode 1 is handled; in any other mode this method neither acquires nor
        // releases the lock.
        if (wakeLockMode != 1) return;
        // Any alert flag, any of the three counters equal to 1, or fewer than 5 points keeps the
        // lock held.
        boolean shouldKeep = alertNear
                || alertPending
                || alertActive
                || dialogShown == 1
                || currentLine == 1
                || currentDirection == 1
                || state.speedKmh < 5;

        if (shouldKeep) {
            // The isHeld checks matter because a default wake lock is reference-counted. Acquiring
            // twice needs two releases, and releasing a lock that is not held throws. A null
            // wakeLock is left alone in both branches.
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public void showHelpDialog() {

        String m = ""
                + "Para utilizar o sistema de localização, necessitará de activar a "
                + "localização nas definições do Android, através da ligação a uma rede "
                + "ou GPS..."
                + "<br><br>"
                + "Deslizar sobre o texto para mudar indicações"
                + "<br><br>"
                + "De notar que a localização através da rede tem um comportamento "
                + "errático, devendo ser sempre preferido o GPS, em exclusivo, quando disponível"
                + "<br>"
                + "Para informação sobre paragens introduzir o número do comboio "
                + "nos Horários e atrasos, disponível no menu do lado direito, "
                + "a partir daí serão apresentadas no ecrã principal"
                + "<br>"
                + "Permite utilizar escuras (Escurecer), considerar a variante de Alcácer "
                + "(VA, apenas relevante no modo automático), para TVM do Alfa Pendular, "
                + "marcar a checkbox respectiva (AP)"
                + "<br>"
                + "Nos comboios do Vouga a informação obtida do servidor é substituída pelos "
                + "dados dos Cruzamentos do Vouga, afim de obter informações das horas nos "
                + "apeadeiros e cruzamentos nas estações..."
                + "<br>"
                + "";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.icon);
        builder.setTitle(R.string.help);
        Spanned formattedMessage = helper.fromHtml(m);
        builder.setMessage(formattedMessage);
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }


    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        helper = new DatabaseHelper(this);
        // The ViewModel survives configuration changes, so flags kept on state (autoCenter,
        // tracking, measuring, zoom) persist across a rotation while the plain fields of this
        // activity are rebuilt.
        state = new ViewModelProvider(this).get(TrackViewModel.class);

        LocalBroadcastManager.getInstance(context).registerReceiver(gpsStatusReceiver, new IntentFilter("Localizacao"));
        LocalBroadcastManager.getInstance(context).registerReceiver(gpsStatusReceiver, new IntentFilter("Comboios2"));
        ContentValues cvF = helper.getSettings(context);
        // getAsInteger returns an Integer, so each of these keys must be present in the settings
        // row. A missing key unboxes null and throws NullPointerException.
        currentIndex = cvF.getAsInteger("nEsc");
        lockScreenMode = cvF.getAsInteger("nBlo");
        modeA = cvF.getAsInteger("nMaq");
        modeC = cvF.getAsInteger("nTdi");
        wakeLockMode = cvF.getAsInteger("nCom");
        // Both mechanisms are applied because setShowWhenLocked only exists from API 27. Older
        // devices rely on the window flag alone.
        if (lockScreenMode == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            if (Build.VERSION.SDK_INT >= 27) {
                setShowWhenLocked(true);
            }
        }

        // A value of 0 keeps the screen on through the window flag. Any other value only builds
        // the wake lock here without acquiring it, and wakeLock stays null if that fails.
        if (wakeLockMode == 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            try {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "escalas:acorda");
            } catch (Throwable ignored) {
                wakeLock = null;
            }
        }

        // This replaces the default of 2000. The preference must hold an integer string, otherwise
        // parseInt throws NumberFormatException.
        alertDistance = Integer.parseInt(helper.getSetting(context, "avisos"));

        try {
            // On failure the error is only shown in a dialog and onCreate carries on. The view
            // lookups below still expect this layout to be loaded.
            setContentView(R.layout.aktua1);
        } catch (Throwable erro) {
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setIcon(R.drawable.describeai0);
            dlg.setTitle("Erro interno");
            dlg.setMessage("Erro: " + erro);
            dlg.setPositiveButton("Fechar", null);
            dlg.show();
        }
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        Toolbar tb9 = findViewById(R.id.toolbar);
        tb9.setTitle(R.string.app_name);
        tb9.setSubtitle(helper.fromHtml(getResources().getString(R.string.setting2)
                + ((modeC == helper.getTdiCode(context)) ? " GT <font color=" + helper.getColorHex(context, R.color.verdeLeve) + ">TDi</font>" : "")));
        setSupportActionBar(tb9);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.aka1)).getMapAsync(this);

        CheckBox ckPb = findViewById(R.id.detail_ck);
        // Checked selects the dark palette. Panels get 0x18e0e0e0 (alpha 0x18, about 9% opaque)
        // instead of opaque 0xffe0e0e0, and the scroll area turns 0xff404040. linha_round shows
        // only when checked and page is not 10.
        ckPb.setOnCheckedChangeListener((view, isChecked) -> {

                    ((SeekBar) findViewById(R.id.seekBarTam)).setBackgroundColor(isChecked ? 0x18e0e0e0 : 0xffe0e0e0);
                    ((TextView) findViewById(R.id.linha_round)).setVisibility(isChecked && state.page != 10 ? View.VISIBLE : View.GONE);
                    ((TextView) findViewById(R.id.cidadeD)).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    ((RelativeLayout) findViewById(R.id.linha_yar)).setBackgroundColor(isChecked ? 0x18e0e0e0 : 0xffe0e0e0);
                    ((RelativeLayout) findViewById(R.id.linha_rund)).setBackgroundColor(isChecked ? 0x18e0e0e0 : 0xffe0e0e0);
                    ((TextView) findViewById(R.id.gpsD)).setBackgroundColor(isChecked ? 0x18e0e0e0 : 0xffe0e0e0);
                    ((TextView) findViewById(R.id.gpsD)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((ScrollView) findViewById(R.id.scrollView)).setBackgroundColor(isChecked ? 0xff404040 : 0xffe0e0e0);
                    ((TextView) findViewById(R.id.gsl)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));

                    ((TextView) findViewById(R.id.vmaID2)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.vmaIDProxima)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.vmaIDDistancia)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.ttbs)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.tdt)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.ttp)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.tts)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.tv3)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.td5)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.td10)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.td6)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.tt3)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.tt4)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.tv4)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.tx1)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.tx2)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.tx3)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(R.id.tx4)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));

                    ((TextView) findViewById(R.id.time)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.titx1)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.tv_paragem)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel10)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel11)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel12)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel16)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel17)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel18)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel22)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel23)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel24)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel28)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel29)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel30)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel34)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel35)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                    ((TextView) findViewById(R.id.painel36)).setTextColor(ContextCompat.getColor(context, (isChecked ? R.color.branco : R.color.plusA)));
                }
        );

        int horaB = cvF.getAsInteger("nHIN");
        int horaC = cvF.getAsInteger("nHFN");

        Calendar time0 = Calendar.getInstance();
        int hora = time0.get(Calendar.HOUR_OF_DAY);
        // The box is checked when the hour is outside [horaB, horaC). With 7 and 20, hours 0–6 and
        // 20–23 get the dark palette. If horaB >= horaC, every hour matches. Checking the box runs
        // the listener above when it changes the state.
        if (hora < horaB || hora >= horaC) {
            ckPb.setChecked(true);
        }

        SeekBar seekBarTam = findViewById(R.id.seekBarTam);
        // Progress is zoom minus 10, and onProgressChanged adds the 10 back. Zoom 16 gives
        // progress 6. Both offsets must change together.
        seekBarTam.setProgress(state.zoom - 10);
        seekBarTam.setPadding(8, 0, 8, 0);
        seekBarTam.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Zoom is used directly as the text size in sp, so it is never below 10.
                state.zoom = progress + 10;
                ((TextView) findViewById(R.id.gsl)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.estacoes)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.vmaID2)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.vmaIDProxima)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.vmaIDDistancia)).setTextSize(state.zoom);

                ((TextView) findViewById(R.id.ttbs)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.tdt)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.ttp)).setTextSize(state.zoom);

                ((TextView) findViewById(R.id.tts)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.tv3)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.td5)).setTextSize(state.zoom);

                ((TextView) findViewById(R.id.td10)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.td6)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.tt3)).setTextSize(state.zoom);

                ((TextView) findViewById(R.id.tt4)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.tv4)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.tx1)).setTextSize(state.zoom);

                ((TextView) findViewById(R.id.tx2)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.tx3)).setTextSize(state.zoom);
                ((TextView) findViewById(R.id.tx4)).setTextSize(state.zoom);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The detector receives events through touchListener on gpsD, and this activity handles
        // the gestures.
        gestureDetector = new GestureDetector(this, this);
        ((TextView) findViewById(R.id.gpsD)).setOnTouchListener(touchListener);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        try {
            // GnssStatus.Callback needs API 24 and fine location permission. Without either, no
            // satellite list is collected and the signal-loss logic below never runs.
            if (Build.VERSION.SDK_INT >= 24) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    state.gnssCallback = new GnssStatus.Callback() {
                        @Override
                        public void onSatelliteStatusChanged(GnssStatus status) {
                            // The order matches the GnssStatus constellation constants 0 to 7,
                            // because the type is used directly as the index.
                            String[] tipos = {"Desconhecido", "GPS", "SBAS", "GLONASS", "QZSS", "BEIDOU", "GALILEO", "IRNSS"};

                            // Both lists are refilled on every callback and stay parallel. Index i
                            // in labels describes the same satellite as signalLevels[i].
                            labels.clear();
                            signalLevels.clear();
                            if (status != null) {
                                int total = status.getSatelliteCount();
                                for (int i = 0; i < total; i++) {
                                    int constellationType = status.getConstellationType(i);
                                    boolean usedInFix = status.usedInFix(i);
                                    float cn0 = status.getCn0DbHz(i);

                                    labels.add("Nº " + (i + 1) + ", "
                                            + tipos[constellationType] + ", em uso: "
                                            + (usedInFix ? "Sim" : "Não"));

                                    // Carrier-to-noise density in dB-Hz.
                                    signalLevels.add(cn0);
                                }
                            }

                            // sem posição recebida nos últimos 2 segundos
                            boolean semSinal = (state.lastFixTime <= 0 ||
                                    SystemClock.elapsedRealtime() - state.lastFixTime >= 2000);
                            // Actions run only on transitions. tracking makes the alarm tone sound
                            // once per loss of fixes, and measuring makes refreshDisplay run once
                            // per change of state.
                            if (semSinal) {
                                // -1 marks "no accuracy", the same as the initial value of the
                                // field.
                                lastAccuracy = -1;
                                if (!state.tracking) {
                                    state.tracking = true;
                                    try {
                                        // Volume 100 on the alarm stream for 200 ms. Failures are
                                        // swallowed so a missing tone cannot abort the status
                                        // callback.
                                        new ToneGenerator(android.media.AudioManager.STREAM_ALARM, 100)
                                                .startTone(93, 200);
                                    } catch (Throwable ignored) {
                                    }
                                }
                                if (state.measuring) {
                                    state.measuring = false;
                                    refreshDisplay();
                                }
                            } else {
                                // Resetting tracking when fixes return lets the next loss sound
                                // the tone again.
                                state.tracking = false;
                                if (!state.measuring) {
                                    state.measuring = true;
                                    refreshDisplay();
                                }
                            }
                        }
                    };
                    locationManager.registerGnssStatusCallback(state.gnssCallback);
                }
            }
        } catch (Throwable err) {
            // Any failure while registering, not only a permission refusal, ends up showing this
            // message.
            helper.showSnackbar(coordinatorLayout, "Active a Localização nas permissões da aplicação !");
        }

        try {
            // Distance and time of 0 ask for every update. Each provider has its own try, so a
            // missing provider or permission on one does not stop the other.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
        } catch (Throwable ignored) {
        }
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        } catch (Throwable ignored) {
        }

        // The warning appears only when both providers are off.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            helper.showSnackbar(coordinatorLayout, "Ligue o GPS !");
        }

        // mensagem inicial
        boolean doLoadStations = (b == null);
        // autoCenter is cleared before asking, so the question appears once per ViewModel rather
        // than on every rotation.
        if (state.autoCenter) {
            state.autoCenter = false;
            // Any row returned means a previous session was saved. "Não" clears it, while "Sim"
            // leaves it untouched.
            Cursor cURg = helper.querySlowdowns(-1, 0);
            int regisT = 0;
            if (cURg.moveToFirst()) regisT = 1;
            cURg.close();
            if (regisT == 1) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(context);
                dlg.setIcon(R.drawable.describe49);
                dlg.setTitle(R.string.app_name);
                dlg.setMessage("Deseja manter activos os afrouxamentos e nº comboio da sessão anterior ?");
                dlg.setPositiveButton("Sim, manter", null);
                dlg.setNegativeButton("Não, desactivar", (dialogInterface, i) -> {
                    helper.clearSession();
                });
                dlg.show();
            }
        }

        // Back goes through confirmExit instead of closing the activity directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmExit();
            }
        });

        // The argument is true only when there is no saved instance state, that is, on a fresh
        // start rather than a recreation.
        loadStations(doLoadStations);

        // On a fresh start with no segments loaded, the train screen is opened right away.
        if (doLoadStations && state.segments.size() == 0) {
            openComboiosActivity();
        }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean retorno = super.onCreateOptionsMenu(menu);
		// The item ids are the keys used in onOptionsItemSelected and onPrepareOptionsMenu. Every
		// item has order 0, so they appear in the order they are added.
		menu.add(0, 1, 0, R.string.settings_help);
		menu.add(0, 3, 0, "Sem mapa");
		menu.add(0, 4, 0, "Mapa normal");
		menu.add(0, 5, 0, "Mapa satélite");
		menu.add(0, 6, 0, "Mapa híbrido");
		menu.add(0, 7, 0, "Mapa terreno");
		menu.add(0, 8, 0, "Reiniciar");
		menu.add(0, 9, 0, "Ver registos");
		menu.add(0, 10, 0, "Exportar GPX");
        menu.add(0, 20, 0, R.string.exportar_pdf);
        menu.add(0, 23, 0, R.string.abrir_tvm);
        menu.add(0, 11, 0, "Afrouxamentos (antigo)");
        menu.add(0, 22, 0, "Afrouxamentos (novo)");
        menu.add(0, 16, 0, R.string.Cruzamentos);
        menu.add(0, 17, 0, R.string.m_name_mrc);
        menu.add(0, 18, 0, R.string.atrib_Mercadorias);
        menu.add(0, 19, 0, R.string.titulo_mercadorias3);
        menu.add(0, 21, 0, R.string.merc);
		menu.add(0, 13, 0, R.string.toolbar_title_sinais);
		menu.add(0, 12, 0, R.string.search_comboios);
        menu.add(0, 14, 0, "Satélites Info");
        menu.add(0, 2, 0, "Definições do Android");
		menu.add(0, 15, 0, "Configuração");

        // Only help (1) and PDF export (20) may show in the action bar.
        menu.findItem(1).setIcon(R.drawable.ic_menu_help);
	    menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(20).setIcon(R.drawable.ic_menu_run);
	    menu.findItem(20).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return retorno;
	}
	
	@Override
	public void onDestroy() {
		try {
	        if (wakeLock != null && wakeLock.isHeld()) {
	            wakeLock.release();
	        }
		} catch (Throwable e) {}
		// The service is stopped only when the activity is really finishing, not when it is
		// recreated.
		if (isFinishing()) {
			try {
				stopService(new Intent(context, LocalizacaoServico.class));
			} catch (Throwable e) {}
		}
        // GNSS status callbacks exist only from API N, so they are unregistered only there.
        if (state.gnssCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locationManager.unregisterGnssStatusCallback(state.gnssCallback);
        }
		locationManager.removeUpdates(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(false);
        }
		helper.close();
		// The local broadcast receiver is unregistered before super.onDestroy.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(gpsStatusReceiver);
		super.onDestroy();
	}
	
    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        int itemId = item.getItemId();

        // Items 3..7 map to mapType 0, 1, 2, 4, 3 in that order. onPrepareOptionsMenu uses the
        // same pairs.
        switch (itemId) {
            case 15:
                editWarningDistance();
                break;
            case 14:
                showResultsDialog();
                break;
            case 11:
                startActivity(new Intent(context, Afrouxamentos.class));
                break;
            case 16:
                startActivity(new Intent(context, Mercadorias.class));
                break;
            case 17:
                startActivity(new Intent(context, Mercadorias2.class));
                break;
            case 18:
                startActivity(new Intent(context, Mercadorias4.class));
                break;
            case 19:
                startActivity(new Intent(context, Mercadorias3.class));
                break;
            case 20:
                exportSchedulePdf();
                break;
            case 21:
                startActivity(new Intent(context, Mercadorias5.class));
                break;
            case 23: {
                Intent t = new Intent(context, Tvm.class);
                t.putExtra("linha", state.line);
                t.putExtra("sentido", state.direction);
                startActivity(t);
                break;
            }
            case 22: {
                Intent t = new Intent(context, Afrouxamentos.class);
                t.putExtra("linha", state.line);
                t.putExtra("sentido", state.direction);
                startActivity(t);
                break;
            }
            case android.R.id.home:
                confirmExit();
                break;
            case 1:
                showHelpDialog();
                break;
            case 2:
                openLocationSettings();
                break;
            case 3:
                state.mapType = 0;
                alertEnabled = true;
                refreshView();
                break;
            case 4:
                state.mapType = 1;
                alertEnabled = true;
                refreshView();
                break;
            case 5:
                state.mapType = 2;
                alertEnabled = true;
                refreshView();
                break;
            case 6:
                state.mapType = 4;
                alertEnabled = true;
                refreshView();
                break;
            case 7:
                state.mapType = 3;
                alertEnabled = true;
                refreshView();
                break;
            case 8:
                resetTrip();
                break;
            case 9:
                showRecentLog();
                break;
            case 10:
                startDataLoad();
                break;
            case 13:
                openSinaisActivity();
                break;
            case 12:
                openComboiosActivity();
                break;
        }

        // Every item, including the ones handled above, still falls through to the superclass
        // result.
        return super.onOptionsItemSelected(item);
    }

    @Override
	public boolean onPrepareOptionsMenu (Menu menu){
		boolean retorno = super.onPrepareOptionsMenu(menu);
		menu.findItem(3).setEnabled(true);
		menu.findItem(4).setEnabled(true);
		menu.findItem(5).setEnabled(true);
		menu.findItem(6).setEnabled(true);
		menu.findItem(7).setEnabled(true);
		// Disables the menu entry for the map type already shown. Its mapType must match the value
		// set for the same id in onOptionsItemSelected.
		if (state.mapType == 0) menu.findItem(3).setEnabled(false);
		if (state.mapType == 1) menu.findItem(4).setEnabled(false);
		if (state.mapType == 2) menu.findItem(5).setEnabled(false);
		if (state.mapType == 4) menu.findItem(6).setEnabled(false);
		if (state.mapType == 3) menu.findItem(7).setEnabled(false);
		return retorno;
	}
	
    @Override
    public void onLocationChanged(Location l) {
		// The position and accuracy are stored before any filtering. A fix at exactly 0,0 or an
		// ignored network fix still overwrites them.
		state.startLat = l.getLatitude();
        state.startLng = l.getLongitude();
		lastAccuracy = l.getAccuracy();
		CheckBox ignorarRede = findViewById(R.id.checkneworks);
		if ((state.startLat != 0) || (state.startLng != 0)) {
        	// This returns before lastFixTime is set, so ignored network fixes do not count as a
        	// fresh fix.
        	if (ignorarRede.isChecked() && l.getProvider().contains("network")) return;

            // Atualiza o tempo da última correção recebida
            state.lastFixTime = SystemClock.elapsedRealtime();

            state.recording = true;
            state.tracking = false;

            // Converts m/s to km/h and truncates. For example, 10 m/s gives 36 and 4.9 m/s gives
            // 17.
            state.speedKmh = (int) (l.getSpeed()*3.6f);
            state.tabIndex = 1;

			// One text entry per accepted fix: accuracy, provider, speed in km/h, latitude and
			// longitude.
			String zzz = l.getAccuracy() + " - " + l.getProvider() + " - " + state.speedKmh + " - " + state.startLat + " - " + state.startLng;
			state.fixLog.add(zzz);
			// GPX track point for this fix, appended to state.gpxPoints. The time is built from two
			// separate Date instances.
			String mmm = "<trkpt lat=\"" + state.startLat + "\" lon=\"" + state.startLng +
				 "\"><ele>" + l.getAltitude() + "</ele><time>" + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + "T" + new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date()) + "Z</time>" +
				 "</trkpt>";
			state.gpxPoints.add(mmm);
			state.trackPoints.add(new LatLng(state.startLat, state.startLng));

			// A distance needs two points, so the first fix adds nothing. Both accumulators
			// receive the same increment.
			if (state.trackPoints.size() > 1) {
				double distancia = distanceBetween(state.trackPoints.get(state.trackPoints.size()-2), state.trackPoints.get(state.trackPoints.size()-1));
		        state.distanceTravelled += distancia;
				state.kmFromSnap += distancia;
			}

			if (state.trackPoints.size() > 0) {
				// Running mean of speedKmh over all track points: new = (old*(n-1) + speed)/n.
				// For example, old 30, n = 3 and speed 60 give (60+60)/3 = 40.
				state.averageSpeed = (((state.averageSpeed*(state.trackPoints.size()-1))+state.speedKmh))/state.trackPoints.size();
			}
		
			// Keeps the highest speed seen so far.
			if (state.speedKmh > state.maxSpeed) state.maxSpeed = state.speedKmh;

			// Índices de todas as linhas cujo traçado passa a menos de 50 da posição atual.
            ArrayList<Integer> listb = new ArrayList<>();
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints1, false, 50.0)) listb.add(1);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints2, false, 50.0)) listb.add(2);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints3, false, 50.0)) listb.add(3);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints4, false, 50.0)) listb.add(4);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints5, false, 50.0)) listb.add(5);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints6, false, 50.0)) listb.add(6);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints7, false, 50.0)) listb.add(7);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints8, false, 50.0)) listb.add(8);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints9, false, 50.0)) listb.add(9);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints10, false, 50.0)) listb.add(10);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints11, false, 50.0)) listb.add(11);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints12, false, 50.0)) listb.add(12);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints13, false, 50.0)) listb.add(13);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints14, false, 50.0)) listb.add(14);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints15, false, 50.0)) listb.add(15);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints16, false, 50.0)) listb.add(16);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints17, false, 50.0)) listb.add(17);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), elvasLinePoints, false, 50.0)) listb.add(18);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), algarveLinePoints, false, 50.0)) listb.add(19);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints20, false, 50.0)) listb.add(20);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), minhoLinePoints, false, 50.0)) listb.add(21);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints22, false, 50.0)) listb.add(22);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), guardaLinePoints, false, 50.0)) listb.add(23);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), oesteLinePoints, false, 50.0)) listb.add(24);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePoints25, false, 50.0)) listb.add(25);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), ermesindeLinePoints, false, 50.0)) listb.add(26);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), alcantaraShortLinePoints, false, 50.0)) listb.add(27);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), benficaLinePoints, false, 50.0)) listb.add(28);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), chelasLinePoints, false, 50.0)) listb.add(29);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), contumilLinePoints, false, 50.0)) listb.add(30);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), gemilLinePoints, false, 50.0)) listb.add(31);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), sulLinePoints, false, 50.0)) listb.add(32);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), coimbraBLinePoints, false, 50.0)) listb.add(33);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), poceiraoLinePoints, false, 50.0)) listb.add(34);
			if (PolyUtil.isLocationOnPath(new LatLng(state.startLat, state.startLng), amvLinePoints, false, 50.0)) listb.add(35);

			// No path is near the fix, so only the view is refreshed and no line is matched.
			if (listb.size() == 0) {
				refreshView();
				return;
			}
			CheckBox regras = findViewById(R.id.regras);
			// When the rules checkbox is ticked and applyRules returns true, nothing more happens
			// here. Otherwise the match is done by this method.
			if (!regras.isChecked() || !applyRules(listb)) {
				// currentDirection = 1 means the selection dialog is open. Later fixes skip the whole block
				// until it is reset.
				if ((currentDirection != 1)) {

					// Se apenas há uma correspondência, trata-a diretamente.
					if (listb.size() == 1) {
						locateOnLine(listb.get(0));
						return;
					}

					// Caso existam múltiplas rotas/linhas próximas, permite ao utilizador escolher.
                    currentDirection = 1;
	                updateWakeLock();

					String[] items = new String[listb.size()];
					for (int i = 0; i < listb.size(); i++) {
						// Marks the entry whose index equals state.line, which is the
						// value passed to Tvm and Afrouxamentos as "linha".
						items[i] = helper.getLineNames()[(listb.get(i)-1)] + (state.line == listb.get(i) ? " (actual)" : "");
					}

					AlertDialog.Builder b = new AlertDialog.Builder(context);
					b.setTitle("Selecção da linha");

					b.setItems(items, (dialog, which) -> locateOnLine(listb.get(which)));
					b.setOnCancelListener(dialog -> currentDirection = 0);
					AlertDialog alerta = b.create();
					ListView lv = alerta.getListView();
					lv.setDivider(new ColorDrawable(getResources().getColor(R.color.marker)));
					lv.setDividerHeight(1);
					lv.setSelector(new ColorDrawable(getResources().getColor(R.color.selected)));
					alerta.show();
					// A failure to create or play the tone is swallowed, so the dialog stays shown
					// either way.
					try {
						ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
						toneG.startTone(93, 200);
					} catch (Throwable e) {}
				}
	        }
        }
    }

    @Override
	public void onProviderDisabled(String provider) {
		try {
			// The map may not be ready, so errors are ignored. tabIndex and refreshView still run.
			map.moveCamera(CameraUpdateFactory.zoomTo(1.0F));
		} catch (Throwable e) {}
	    state.tabIndex = 0;
	    refreshView();
	}
	
    @Override
	public void onProviderEnabled(String provider) {
		state.tabIndex = 1;
		alertEnabled = true;
		try {
			// Clearing fails if the map is not ready. In that case a message is shown and
			// rebindSlots still runs.
			map.clear();
		} catch (Throwable e) {
			helper.showSnackbar(coordinatorLayout, "Erro: o mapa não está pronto...");
		}
		rebindSlots();
	}
	
    @Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    	// Positive means a swipe to the right, negative a swipe to the left. A fling with no
    	// horizontal movement changes nothing but is still consumed.
    	float esquerda = e2.getRawX() - e1.getRawX();
    	if (esquerda < 0) {
    		// A left swipe steps page up through 1..modocomboios and wraps to 1.
    		if (++state.page > pageCount) state.page = 1;
    		refreshView();
    	}
    	if (esquerda > 0) {
    		// A right swipe steps page down and wraps to pageCount.
    		if (--state.page < 1) state.page = pageCount;
    		refreshView();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

	@Override
	public void onMapReady(GoogleMap map) {
		this.map = map;
		map.getUiSettings().setZoomControlsEnabled(true);
		this.map.setOnMapClickListener(latLng -> {
			// In test mode a click on the map feeds a fake location fix
			if ((modeA == 1001 || modeA == 1201)) {
				state.paused = true;

				Location location = new Location("Teste");

				//Simulate your coordinates
				location.setLatitude(latLng.latitude);
				location.setLongitude(latLng.longitude);
				// 33.333336 m/s is 120 km/h.
				location.setSpeed(33.333336f);//m/s
				location.setProvider("teste");
				location.setTime(new Date().getTime());
				onLocationChanged(location);
			}
		});
		// Slots are rebound before the first refreshView.
		rebindSlots();

		refreshView();
	}

	public void resetTrip() {
		state.displayMode = 0;
		state.tabIndex = 0;
		state.startLat = 0.0;
		state.startLng = 0.0;
		state.distanceTravelled = 0.0;
		state.maxSpeed = 0.0;
		state.averageSpeed = 0.0;
		state.snapPk = 0.0;
		state.line = 0;
		state.direction = 0;
		state.kmFromSnap = 0.0;
		dialogShown = 0;
		currentLine = 0;
		currentDirection = 0;
		state.selectedIndex = -1;
		alertEnabled = true;
		state.paused = false;
		state.measuring = false;
		state.tracking = false;
		state.startTime = 0L;
		state.lastFixTime = -1L;
		state.trackPoints = new ArrayList<>();
		state.fixLog = new ArrayList<>();
		state.gpxPoints = new ArrayList<>();
		// Clearing comes before rebindSlots and refreshView so whatever they add survives the
		// reset; before onMapReady there is no map to clear.
		if (map != null) map.clear();
		rebindSlots();
		refreshView();
	}

	void setPhoneClick(TextView textView, String station) {
		textView.setOnClickListener(v -> {
			// The station name is stored in the "telefones" preference before Telefones is
			// started.
			helper.saveSetting(context, "telefones", "Estação " + station.toUpperCase());
			startActivity(new Intent(context, Telefones.class));
		});
	}

	/**
	 * Builds the HTML alert text for the current and next limit, and also fills vmaID2,
	 * vmaIDProxima and vmaIDDistancia and sets alertActive. It returns "" when direction
	 * or line is 0 or the table is empty, and then those fields keep their old text.
	 */
	public String buildSpeedText() {
		boolean marginLow = ((CheckBox) findViewById(R.id.cbResultLow)).isChecked();

		if (state.direction == 0) {
			return "";
		} else {
			if (state.line != 0) {
				double speedVal = state.snapPk;
				// trackSpeed is the position checked against the segment bounds in columns 0 and
				// 1, not a speed. It is snapPk plus direction times kmFromSnap.
				double trackSpeed = speedVal + state.direction * state.kmFromSnap;
				MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
				// line picks the table from 1 to 35. Any other value keeps the empty
				// four-column cursor, so count is 0 and the method returns "".
				if (state.line == 1) {
					cursor = (new ScaleProfileTable()).buildProfileCursor(state.direction);
				}

				if (state.line == 2) {
					cursor = (new ScaleProfileTable()).buildSeriesTableB(state.direction);
				}

				if (state.line == 3) {
					cursor = (new ScaleProfileTable()).buildRouteCursor(state.direction);
				}
				if (state.line == 4) {
					cursor = (new ScaleProfileTable()).buildSpeedTableD(state.direction);
				}
				if (state.line == 5) {
					cursor = (new ScaleProfileTable()).buildSpeedTableE(state.direction);
				}
				if (state.line == 6) {
					cursor = (new ScaleProfileTable()).buildSpeedTableF(state.direction);
				}
				if (state.line == 7) {
					cursor = (new ScaleProfileTable()).buildSpeedTableG(state.direction);
				}
				if (state.line == 8) {
					cursor = (new ScaleProfileTable()).buildSpeedTableH(state.direction);
				}
				if (state.line == 9) {
					cursor = (new ScaleProfileTable()).buildTable(state.direction);
				}
				if (state.line == 10) {
					cursor = (new ScaleProfileTable()).buildSpeedTableA2(state.direction);
				}
				if (state.line == 11) {
					cursor = (new ScaleProfileTable()).buildSpeedTableB2(state.direction);
				}
				if (state.line == 12) {
					cursor = (new ScaleProfileTable()).buildSpeedTableC2(state.direction);
				}
				if (state.line == 13) {
					cursor = (new ScaleProfileTable()).buildSpeedTableD2(state.direction);
				}
				if (state.line == 14) {
					cursor = (new ScaleProfileTable()).buildSegmentsKm0To27(state.direction);
				}
				if (state.line == 15) {
					cursor = (new ScaleProfileTable()).buildSegmentsKm90To117(state.direction);
				}
				if (state.line == 16) {
					cursor = (new ScaleProfileTable()).buildSegmentsKm207To221(state.direction);
				}
				if (state.line == 17) {
					cursor = (new ScaleProfileTable()).buildSegmentsKm0To25(state.direction);
				}
				if (state.line == 18) {
					cursor = (new ScaleProfileTable()).buildSegmentsKm134To275(state.direction);
				}
				if (state.line == 19) {
					cursor = (new ScaleProfileTable()).buildSeriesTableA(state.direction);
				}
				if (state.line == 20) {
					cursor = (new ScaleProfileTable()).buildSeriesTableC(state.direction);
				}
				if (state.line == 21) {
					cursor = (new ScaleProfileTable()).buildSpeedProfile(state.direction);
				}
				if (state.line == 22) {
					cursor = (new ScaleProfileTable()).buildShortSpeedProfile(state.direction);
				}
				if (state.line == 23) {
					cursor = (new ScaleProfileTable()).buildCurveCursor(state.direction);
				}
				if (state.line == 24) {
					cursor = (new ScaleProfileTable()).buildPairTable(state.direction);
				}
				if (state.line == 25) {
					cursor = (new ScaleProfileTable()).buildCursor(state.direction);
				}
				if (state.line == 26) {
					cursor = (new ScaleProfileTable()).buildSpeedProfile2(state.direction);
				}
				if (state.line == 27) {
					cursor = (new ScaleProfileTable()).buildZeroOffsetTable(state.direction);
				}
				if (state.line == 28) {
					cursor = (new ScaleProfileTable()).buildAltOffsetTable(state.direction);
				}
				if (state.line == 29) {
					cursor = (new ScaleProfileTable()).buildSwitchTable(state.direction);
				}
				if (state.line == 30) {
					cursor = (new ScaleProfileTable()).buildCurveTableB(state.direction);
				}
				if (state.line == 31) {
					cursor = (new ScaleProfileTable()).buildCurveTableC(state.direction);
				}
				if (state.line == 32) {
					cursor = (new ScaleProfileTable()).buildCurveTableD(state.direction);
				}
				if (state.line == 33) {
					cursor = (new ScaleProfileTable()).buildSpeedTableA(state.direction);
				}
				if (state.line == 34) {
					cursor = (new ScaleProfileTable()).buildSpeedTableB(state.direction);
				}
				if (state.line == 35) {
					cursor = (new ScaleProfileTable()).buildSpeedTableC(state.direction);
				}

				// Distances get exactly three decimals with a comma and no grouping, so 1.5
				// formats as "1,500" and 1234.5 as "1234,500".
				DecimalFormatSymbols symbols = new DecimalFormatSymbols();
				symbols.setDecimalSeparator(',');

				DecimalFormat format = new DecimalFormat();
				format.setDecimalSeparatorAlwaysShown(true);
				format.setMinimumFractionDigits(3); //Setting desired length
				format.setMaximumFractionDigits(3); //Setting desired length
				format.setGroupingUsed(false);

				format.setDecimalFormatSymbols(symbols);
				int count = cursor.getCount();
				if (count == 0) {
					return "";
				}

				String alertText = "";
				int currentVma = 0;
				int nextVma = 0;
				double distance = 0.0;
				int index;

				// When direction is 1, rows run with start below end. Any other value
				// walks rows whose start is above their end, so the position falls along the
				// table.
				if (state.direction == 1) {
					// Find the segment that holds the current position
					for (index = 0; index < count; ++index) {
						cursor.moveToPosition(index);
						float segmentStart = cursor.getFloat(0);
						float segmentEnd = cursor.getFloat(1);
						// Column 3 is read when cbResultLow is checked and column 2 otherwise.
						// Both the current and the next limit are capped at state.height.
						int vma = (int) cursor.getFloat(marginLow ? 3 : 2);
						if (vma > state.height) {
							vma = state.height;
						}

						if (trackSpeed >= segmentStart && trackSpeed < segmentEnd) {
							alertText = "<br>VMA: " + vma + " km/h";
							currentVma = vma;
							break;
						}
					}

					// If no row matched, index equals count and the next-row check is skipped,
					// leaving currentVma at 0.
					int nextIdx = index + 1;
					if (nextIdx < count) {
						cursor.moveToPosition(nextIdx);
						float nextStart = cursor.getFloat(0);
						nextVma = (int) cursor.getFloat(marginLow ? 3 : 2);
						if (nextVma > state.height) {
							nextVma = state.height;
						}

						// A change is announced only when the next row starts within alertDistance
						// / 1000 ahead and its limit differs. With 2000 the window is 2.0 km, so
						// at 10.5 a row starting at 12.0 gives a distance of 1.5, shown as
						// "1,500".
						if (trackSpeed + alertDistance / 1000.0F > nextStart && currentVma != nextVma) {
							distance = nextStart - trackSpeed;
							String colorRed = "";
							if( nextVma<currentVma){
								colorRed = "<font color=" + helper.getColorHex(context, R.color.red) + ">";
							}
							alertText = alertText + colorRed+" » " + nextVma + " km/h (a " + format.format(distance) + " km)"+(( nextVma<currentVma)?"</font>":"");
						} else {
							// Clearing nextVma keeps the next-limit field blank. Distance stays
							// 0.0, which blanks the distance field too.
							nextVma = 0;
						}
					}
				} else {
					// Find the segment that holds the current position
					for (index = 0; index < count; ++index) {
						cursor.moveToPosition(index);
						float segmentStart = cursor.getFloat(0);
						float segmentEnd = cursor.getFloat(1);
						int vma = (int) cursor.getFloat(marginLow ? 3 : 2);
						if (vma > state.height) {
							vma = state.height;
						}

						if (trackSpeed <= segmentStart && trackSpeed > segmentEnd) {
							alertText = "<br>VMA: " + vma + " km/h";
							currentVma = vma;
							break;
						}
					}
					int nextIndex = index + 1;
					if ((nextIndex) < count) {

						cursor.moveToPosition(nextIndex);
						float nextStart = cursor.getFloat(0);
						nextVma = (int) cursor.getFloat(marginLow ? 3 : 2);
						if (nextVma > state.height) {
							nextVma = state.height;
						}
						float convertedMeters = alertDistance / 1000.0F;
						// Here ahead means lower. At 12.5, a row starting at 11.0 is inside the
						// 2.0 window and the distance is 12.5 - 11.0 = 1.5.
						if (trackSpeed - convertedMeters < nextStart && currentVma != nextVma) {
							distance = trackSpeed - nextStart;
							String colorRed = "";
							if( nextVma<currentVma) {
								colorRed = "<font color=" + helper.getColorHex(context, R.color.red) + ">";
							}
							alertText = alertText + colorRed +" » " + nextVma+ " km/h (a " + format.format(distance) + " km)" + (( nextVma<currentVma)?"</font>":"");
						} else {
							nextVma = 0;
						}

					}
				}

				// Only the red tag added for a lower next limit contains "font", so alertActive is
				// true just for an upcoming reduction.
				alertActive = alertText.contains("font");

				String vmaTextTmp = ""+currentVma;
				TextView vmaText =(TextView)findViewById(R.id.vmaID2);
				vmaText.setTextSize(state.zoom);
				vmaText.setText(vmaTextTmp) ;

				String proximaTmp ="";
				if( nextVma!=0) {
					if( nextVma<currentVma) {
						proximaTmp = "<font color=" + helper.getColorHex(context, R.color.red) + ">" + nextVma + "</font>";
					} else {
						proximaTmp = nextVma + "";
					}
				}

				TextView proximaText =(TextView)findViewById(R.id.vmaIDProxima);
				proximaText.setTextSize(state.zoom);
				proximaText.setText(helper.fromHtml(highlightIfChecked(proximaTmp))) ;
				String distanciaTmp ="";

				if( distance!=0.0) {
					if( nextVma<currentVma) {
						distanciaTmp = "<font color=" + helper.getColorHex(context, R.color.red) + ">" + format.format(distance) + "</font>";
					} else {
						distanciaTmp = format.format(distance);
					}
				}

				TextView distanciaText =(TextView)findViewById(R.id.vmaIDDistancia);
				distanciaText.setTextSize(state.zoom);
				distanciaText.setText(helper.fromHtml(highlightIfChecked(distanciaTmp))) ;

				return alertText;
			} else {
				return "";
			}
		}
	}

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
            map.setMapType(state.mapType);
            map.setMyLocationEnabled(true);

            // The track is drawn only on tab 1 and only once it has at least one point. Otherwise
            // the title falls back to "Sem informação".
            if (state.tabIndex == 1 && state.trackPoints.size() > 0) {
                // first draw: start marker, zoom and track line
                if (alertEnabled) {
                    markerBuilder2 = new MarkerOptions();
                    markerBuilder2.position((LatLng) state.trackPoints.get(0)).title("Início");
                    map.addMarker(markerBuilder2);
                    map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(state.startLat, state.startLng)));
                    map.animateCamera(CameraUpdateFactory.zoomTo(18.0f));
                    state.polyline = map.addPolyline(state.polylineOptions);
                    alertEnabled = false;
                } else if (state.page != pageCount) {
                    map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(state.startLat, state.startLng)));
                }
                // The whole track is replaced on every refresh, not appended.
                state.polyline.setPoints(state.trackPoints);
                // speedKmh is shown as the speed on tab 1.
                newTitle = "Velocidade: " + state.speedKmh + " km/h";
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

        // page is the page number. Pages 2 to 4 format distanceTravelled, averageSpeed and
        // maxSpeed with 3, 2 and 0 decimals respectively.
        if (state.page == 2) {
            distTxt = commaFormat.format(state.distanceTravelled);
            newTitle = "Percorridos: " + distTxt + " km";
        }
        if (state.page == 3) {
            avgTxt = decimalFormat.format(state.averageSpeed);
            newTitle = "Velocidade média: " + avgTxt + " km/h";
        }
        if (state.page == 4) {
            avgTxt = decimalFormat2.format(state.maxSpeed);
            newTitle = "Velocidade máxima: " + avgTxt + " km/h";
        }
        if (state.page == 5) {
            String selectedLine;
            // line 1..35 chooses which name list selectedIndex indexes into. Values
            // outside that range keep "Sem informação". The same numbering selects the PK lists on
            // page 8.
            if (state.selectedIndex > -1 && state.line > 0) {
                selectedLine = "Sem informação";
                if (state.line == 1)
                    selectedLine = (String) lineLabel1.get(state.selectedIndex);
                if (state.line == 2)
                    selectedLine = (String) lineLabel2.get(state.selectedIndex);
                if (state.line == 3)
                    selectedLine = (String) guimaraesLineNames.get(state.selectedIndex);
                if (state.line == 4)
                    selectedLine = (String) bragaLineNames.get(state.selectedIndex);
                if (state.line == 5)
                    selectedLine = (String) lineLabel5.get(state.selectedIndex);
                if (state.line == 6)
                    selectedLine = (String) lineLabel6.get(state.selectedIndex);
                if (state.line == 7)
                    selectedLine = (String) lineLabel7.get(state.selectedIndex);
                if (state.line == 8)
                    selectedLine = (String) lineLabel8.get(state.selectedIndex);
                if (state.line == 9)
                    selectedLine = (String) barreiroLineNames.get(state.selectedIndex);
                if (state.line == 10)
                    selectedLine = (String) lineLabel10.get(state.selectedIndex);
                if (state.line == 11)
                    selectedLine = (String) aveiroVougaLineNames.get(state.selectedIndex);
                if (state.line == 12)
                    selectedLine = (String) lineLabel12.get(state.selectedIndex);
                if (state.line == 13)
                    selectedLine = (String) alcantaraLineNames.get(state.selectedIndex);
                if (state.line == 14)
                    selectedLine = (String) lineLabel14.get(state.selectedIndex);
                if (state.line == 15)
                    selectedLine = (String) evoraLineNames.get(state.selectedIndex);
                if (state.line == 16)
                    selectedLine = (String) laresLineNames.get(state.selectedIndex);
                if (state.line == 17)
                    selectedLine = (String) cascaisLineNames.get(state.selectedIndex);
                if (state.line == 18)
                    selectedLine = (String) elvasLineNames.get(state.selectedIndex);
                if (state.line == 19)
                    selectedLine = (String) algarveLineNames.get(state.selectedIndex);
                if (state.line == 20)
                    selectedLine = (String) lineLabel20.get(state.selectedIndex);
                if (state.line == 21)
                    selectedLine = (String) lineLabel21.get(state.selectedIndex);
                if (state.line == 22)
                    selectedLine = (String) entroncamentoLineNames.get(state.selectedIndex);
                if (state.line == 23)
                    selectedLine = (String) guardaLineNames.get(state.selectedIndex);
                if (state.line == 24)
                    selectedLine = (String) lineLabel24.get(state.selectedIndex);
                if (state.line == 25)
                    selectedLine = (String) lineLabel25.get(state.selectedIndex);
                if (state.line == 26)
                    selectedLine = (String) ermesindeLineNames.get(state.selectedIndex);
                if (state.line == 27)
                    selectedLine = (String) alcantaraShortLineNames.get(state.selectedIndex);
                if (state.line == 28)
                    selectedLine = (String) lineLabel28.get(state.selectedIndex);
                if (state.line == 29)
                    selectedLine = (String) chelasLineNames.get(state.selectedIndex);
                if (state.line == 30)
                    selectedLine = (String) contumilLineNames.get(state.selectedIndex);
                if (state.line == 31)
                    selectedLine = (String) gemilLineNames.get(state.selectedIndex);
                if (state.line == 32)
                    selectedLine = (String) lineLabel32.get(state.selectedIndex);
                if (state.line == 33)
                    selectedLine = (String) coimbraBLineNames.get(state.selectedIndex);
                if (state.line == 34)
                    selectedLine = (String) lineLabel34.get(state.selectedIndex);
                if (state.line == 35)
                    selectedLine = (String) amvLineNames.get(state.selectedIndex);
            } else
                selectedLine = "Sem informação";

            // Only a two-element result is used. [0] decides whether a status is appended at all,
            // and [1] picks "Eclipse" over "Aberta".
            boolean[] eclInfo = helper.stopFlags(selectedLine, state.line, currentIndex);
            String lastWaypoint = helper.stopLabel(selectedLine);

            if (eclInfo[0] == true) {
                if (eclInfo[1] == true)
                    lastWaypoint += " <font color=" + helper.getColorHex(context, R.color.cores_TDI) + ">Eclipse</font>";
                else
                    lastWaypoint += " <font color=" + helper.getColorHex(context, R.color.aberta) + ">Aberta</font>";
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
        if (state.page == 6) {
            // The PK grows with kmFromSnap when direction is 1 and shrinks when it is -1. For
            // example, 10.0 + 0.25 * -1 = 9.75 is shown as "9,750".
            avgTxt = commaFormat.format(state.snapPk + state.kmFromSnap * state.direction);
            newTitle = "PK: " + avgTxt ;
        }
        if (state.page == 7) {
            String selectedLine;
            try {
                // direction 0 is excluded because there is no "next" point without a direction. An
                // index past either list end is caught below and shown as "Sem informação".
                if (state.selectedIndex > -1 && state.line > 0 && state.direction != 0) {
                    selectedLine = "Sem informação";
                    if (state.line == 1)
                        selectedLine = (String) lineLabel1.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 2)
                        selectedLine = (String) lineLabel2.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 3)
                        selectedLine = (String) guimaraesLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 4)
                        selectedLine = (String) bragaLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 5)
                        selectedLine = (String) lineLabel5.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 6)
                        selectedLine = (String) lineLabel6.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 7)
                        selectedLine = (String) lineLabel7.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 8)
                        selectedLine = (String) lineLabel8.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 9)
                        selectedLine = (String) barreiroLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 10)
                        selectedLine = (String) lineLabel10.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 11)
                        selectedLine = (String) aveiroVougaLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 12)
                        selectedLine = (String) lineLabel12.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 13)
                        selectedLine = (String) alcantaraLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 14)
                        selectedLine = (String) lineLabel14.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 15)
                        selectedLine = (String) evoraLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 16)
                        selectedLine = (String) laresLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 17)
                        selectedLine = (String) cascaisLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 18)
                        selectedLine = (String) elvasLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 19)
                        selectedLine = (String) algarveLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 20)
                        selectedLine = (String) lineLabel20.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 21)
                        selectedLine = (String) lineLabel21.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 22)
                        selectedLine = (String) entroncamentoLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 23)
                        selectedLine = (String) guardaLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 24)
                        selectedLine = (String) lineLabel24.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 25)
                        selectedLine = (String) lineLabel25.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 26)
                        selectedLine = (String) ermesindeLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 27)
                        selectedLine = (String) alcantaraShortLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 28)
                        selectedLine = (String) lineLabel28.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 29)
                        selectedLine = (String) chelasLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 30)
                        selectedLine = (String) contumilLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 31)
                        selectedLine = (String) gemilLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 32)
                        selectedLine = (String) lineLabel32.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 33)
                        selectedLine = (String) coimbraBLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 34)
                        selectedLine = (String) lineLabel34.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                    if (state.line == 35)
                        selectedLine = (String) amvLineNames.get(state.selectedIndex + (state.direction == 1 ? 1 : -1));
                } else
                    selectedLine = "Sem informação";
            } catch (Throwable th) {
                selectedLine = "Sem informação";
            }

            boolean[] eclInfo = helper.stopFlags(selectedLine, state.line, currentIndex);
            String lastWaypoint = helper.stopLabel(selectedLine);

            if (eclInfo[0] == true) {
                if (eclInfo[1] == true)
                    lastWaypoint += " <font color=" + helper.getColorHex(context, R.color.cores_TDI) + ">Eclipse</font>";
                else
                    lastWaypoint += " <font color=" + helper.getColorHex(context, R.color.aberta) + ">Aberta</font>";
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
        if (state.page == 8) {
            float selectedPK = 0.0f;
            try {
                if (state.selectedIndex > -1 && state.line > 0 && state.direction != 0) {
                    // The next point is the neighbour in the travel direction: +1 for direction 1,
                    // -1 otherwise. Running past either end of a list throws and is caught,
                    // leaving avgTxt at "Sem informação". A line above 35 matches no
                    // list, so selectedPK stays 0 and shows "0,000".
                    int index = state.selectedIndex + (state.direction == 1 ? 1 : -1);
                    if (state.line == 1)
                        selectedPK = (Float) linePk1.get(index);
                    if (state.line == 2)
                        selectedPK = (Float) linePk2.get(index);
                    if (state.line == 3)
                        selectedPK = (Float) linePk3.get(index);
                    if (state.line == 4)
                        selectedPK = (Float) bragaLineDistances.get(index);
                    if (state.line == 5)
                        selectedPK = (Float) linePk5.get(index);
                    if (state.line == 6)
                        selectedPK = (Float) linePk6.get(index);
                    if (state.line == 7)
                        selectedPK = (Float) linePk7.get(index);
                    if (state.line == 8)
                        selectedPK = (Float) linePk8.get(index);
                    if (state.line == 9)
                        selectedPK = (Float) barreiroLineDistances.get(index);
                    if (state.line == 10)
                        selectedPK = (Float) linePk10.get(index);
                    if (state.line == 11)
                        selectedPK = (Float) aveiroVougaLineDistances.get(index);
                    if (state.line == 12)
                        selectedPK = (Float) linePk12.get(index);
                    if (state.line == 13)
                        selectedPK = (Float) alcantaraLineDistances.get(index);
                    if (state.line == 14)
                        selectedPK = (Float) linePk14.get(index);
                    if (state.line == 15)
                        selectedPK = (Float) evoraLineDistances.get(index);
                    if (state.line == 16)
                        selectedPK = (Float) linePk16.get(index);
                    if (state.line == 17)
                        selectedPK = (Float) cascaisLineDistances.get(index);
                    if (state.line == 18)
                        selectedPK = (Float) elvasLineDistances.get(index);
                    if (state.line == 19)
                        selectedPK = (Float) algarveLineDistances.get(index);
                    if (state.line == 20)
                        selectedPK = (Float) linePk20.get(index);
                    if (state.line == 21)
                        selectedPK = (Float) linePk21.get(index);
                    if (state.line == 22)
                        selectedPK = (Float) entroncamentoLineDistances.get(index);
                    if (state.line == 23)
                        selectedPK = (Float) guardaLineDistances.get(index);
                    if (state.line == 24)
                        selectedPK = (Float) linePk24.get(index);
                    if (state.line == 25)
                        selectedPK = (Float) linePk25.get(index);
                    if (state.line == 26)
                        selectedPK = (Float) linePk26.get(index);
                    if (state.line == 27)
                        selectedPK = (Float) linePk27.get(index);
                    if (state.line == 28)
                        selectedPK = (Float) linePk28.get(index);
                    if (state.line == 29)
                        selectedPK = (Float) linePk29.get(index);
                    if (state.line == 30)
                        selectedPK = (Float) linePk30.get(index);
                    if (state.line == 31)
                        selectedPK = (Float) linePk31.get(index);
                    if (state.line == 32)
                        selectedPK = (Float) linePk32.get(index);
                    if (state.line == 33)
                        selectedPK = (Float) linePk33.get(index);
                    if (state.line == 34)
                        selectedPK = (Float) linePk34.get(index);
                    if (state.line == 35)
                        selectedPK = (Float) linePk35.get(index);
                    avgTxt = commaFormat.format(selectedPK);
                }
            } catch (Throwable th) {
            }

            newTitle = "Próximo PK: " + avgTxt;
        }
        if (state.page == 10) {
            // The filename is added only when segments were loaded. " T<height>" is added only for
            // a positive height.
            newTitle = "Painel de bordo" + (state.segments.size() > 0 ? " (" + state.filename + (state.height > 0 ? " T" + state.height : "") + ")" : "");
            // The board panel is visible only on page 10 and its text is cleared each time it is
            // shown.
            findViewById(R.id.painel_bordo).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.painel_texto)).setText("");
        }
        else
            findViewById(R.id.painel_bordo).setVisibility(View.GONE);

        // The pause page overrides whatever title a page above set.
        if (state.page == pageCount)
            newTitle = "Pausa na actualização";

        refreshDisplay();

        // Column 1 is read as the lower PK, column 2 as the upper PK and column 4 as the limit in
        // km/h.
        Cursor kmData = helper.querySlowdowns(-1, state.line);

        // shows the first slowdown ahead (or being passed) in the direction of travel
        boolean found = false;
        if (kmData.moveToFirst()) {
            for (int i = 0; i < kmData.getCount(); i++) {

                kmData.moveToPosition(i);

                if (state.direction != 0 && state.line > 0) {
                    double currentKm = state.snapPk + state.kmFromSnap * state.direction;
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

                        String infoText = "<font color=" + helper.getColorHex(context, R.color.botao_opcao) + ">Afrouxamento  de </font><b>" + kmData.getInt(4) + "</b><font color=" + helper.getColorHex(context, R.color.botao_opcao) + "> km/h</font>";

                        // Entry and exit PKs are swapped for direction -1, so the range always
                        // reads in the order it is travelled.
                        double currentKm2 = kmData.getFloat(state.direction == 1 ? 1 : 2);
                        double maxKm2 = kmData.getFloat(state.direction == 1 ? 2 : 1);

                        infoText += "<br><br><font color=" + helper.getColorHex(context, R.color.botao_opcao) + ">Entre os PK </font><b>" + commaFormat.format(currentKm2) + "</b><font color=" + helper.getColorHex(context, R.color.botao_opcao) + "> e </font><b>" + commaFormat.format(maxKm2) + "</b>";

                        // A limit of 0 replaces the limit text and PK range, but the distance
                        // suffix below is still appended to it.
                        if (kmData.getInt(4) == 0)
                            infoText = "Paragem extraordinária";

                        boolean isStopped = true;

                        // Inside the slowdown there is no " a ... km" suffix, isStopped stays true
                        // and the distance passed on is clamped to 0.
                        if (remainingKm > 0) {
                            infoText += "<font color=" + helper.getColorHex(context, R.color.botao_opcao) + "> a </font><i>" + commaFormat.format(remainingKm) + "</i><font color=" + helper.getColorHex(context, R.color.botao_opcao) + "> km</font>";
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
        if (state.page == 9) {

            final Localizacao callback;
            callback = this;

            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fields are read at tap time, so the list shown follows the state at the
                    // moment of the tap, not at the last refresh.
                    callback.helper.showEclipses(callback.context, callback.state.line, callback.currentIndex, callback.coordinatorLayout);
                }
            });

            newTitle = "Eclipses (toque para abrir)";
        } else {
            t.setOnClickListener(null);
        }

        // The counter reads "n / 11" with the default pageCount.
        t.setText(helper.fromHtml(highlightIfChecked(newTitle)));
        ((TextView) findViewById(R.id.pagina)).setText(state.page + " / " + pageCount);
    }

    /**
     * Redraws every field from state and writes straight into the views. It must run on the UI
     * thread, after the layout holding these ids has been set.
     */
    public void refreshDisplay() {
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
        // line of 0 or less shows nothing. Otherwise line is a 1-based index,
        // so 1 picks getLineNames()[0].
        if (!this.state.measuring) {
            lineText = "<font color=" + this.helper.getColorHex(this.context, red) + ">Sem sinal de GPS</font>";
        } else if (this.state.line <= 0) {
            lineText = "";
        } else {
            int direction = this.state.direction;
            // direction 1 shows " A", any other non-zero direction " D"
            lineText = this.helper.getLineNames()[this.state.line - 1]
                    + (direction != 0 ? direction == 1 ? " A" : " D" : "");
        }
        textView.setText(this.helper.fromHtml(highlightIfChecked(lineText)));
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
        String countText = "" + this.state.speedKmh;
        TextView textView3 = (TextView) findViewById(R.id.ttp);
        textView3.setTextSize(this.state.zoom);
        textView3.setText(countText);
        TrackViewModel current = this.state;
        if (current.direction != 0) {
            int line = current.line;
            if (line != 0) {
                int selected = current.selectedIndex;
                if (selected >= 0) {
                    // Values 1 to 35 of line each pick their own stops and km lists. Any
                    // other value leaves both lists empty.
                    if (line == 1) {
                        stops = this.lineLabel1;
                        kms = this.linePk1;
                    }
                    if (line == 2) {
                        stops = this.lineLabel2;
                        kms = this.linePk2;
                    }
                    if (line == 3) {
                        stops = this.guimaraesLineNames;
                        kms = this.linePk3;
                    }
                    if (line == 4) {
                        stops = this.bragaLineNames;
                        kms = this.bragaLineDistances;
                    }
                    if (line == 5) {
                        stops = this.lineLabel5;
                        kms = this.linePk5;
                    }
                    if (line == 6) {
                        stops = this.lineLabel6;
                        kms = this.linePk6;
                    }
                    if (line == 7) {
                        stops = this.lineLabel7;
                        kms = this.linePk7;
                    }
                    if (line == 8) {
                        stops = this.lineLabel8;
                        kms = this.linePk8;
                    }
                    if (line == 9) {
                        stops = this.barreiroLineNames;
                        kms = this.barreiroLineDistances;
                    }
                    if (line == 10) {
                        stops = this.lineLabel10;
                        kms = this.linePk10;
                    }
                    if (line == 11) {
                        stops = this.aveiroVougaLineNames;
                        kms = this.aveiroVougaLineDistances;
                    }
                    if (line == 12) {
                        stops = this.lineLabel12;
                        kms = this.linePk12;
                    }
                    if (line == 13) {
                        stops = this.alcantaraLineNames;
                        kms = this.alcantaraLineDistances;
                    }
                    if (line == 14) {
                        stops = this.lineLabel14;
                        kms = this.linePk14;
                    }
                    if (line == 15) {
                        stops = this.evoraLineNames;
                        kms = this.evoraLineDistances;
                    }
                    if (line == 16) {
                        stops = this.laresLineNames;
                        kms = this.linePk16;
                    }
                    if (line == 17) {
                        stops = this.cascaisLineNames;
                        kms = this.cascaisLineDistances;
                    }
                    if (line == 18) {
                        stops = this.elvasLineNames;
                        kms = this.elvasLineDistances;
                    }
                    if (line == 19) {
                        stops = this.algarveLineNames;
                        kms = this.algarveLineDistances;
                    }
                    if (line == 20) {
                        stops = this.lineLabel20;
                        kms = this.linePk20;
                    }
                    if (line == 21) {
                        stops = this.lineLabel21;
                        kms = this.linePk21;
                    }
                    if (line == 22) {
                        stops = this.entroncamentoLineNames;
                        kms = this.entroncamentoLineDistances;
                    }
                    if (line == 23) {
                        stops = this.guardaLineNames;
                        kms = this.guardaLineDistances;
                    }
                    if (line == 24) {
                        stops = this.lineLabel24;
                        kms = this.linePk24;
                    }
                    if (line == 25) {
                        stops = this.lineLabel25;
                        kms = this.linePk25;
                    }
                    if (line == 26) {
                        stops = this.ermesindeLineNames;
                        kms = this.linePk26;
                    }
                    if (line == 27) {
                        stops = this.alcantaraShortLineNames;
                        kms = this.linePk27;
                    }
                    if (line == 28) {
                        stops = this.lineLabel28;
                        kms = this.linePk28;
                    }
                    if (line == 29) {
                        stops = this.chelasLineNames;
                        kms = this.linePk29;
                    }
                    if (line == 30) {
                        stops = this.contumilLineNames;
                        kms = this.linePk30;
                    }
                    if (line == 31) {
                        stops = this.gemilLineNames;
                        kms = this.linePk31;
                    }
                    if (line == 32) {
                        stops = this.lineLabel32;
                        kms = this.linePk32;
                    }
                    if (line == 33) {
                        stops = this.coimbraBLineNames;
                        kms = this.linePk33;
                    }
                    if (line == 34) {
                        stops = this.lineLabel34;
                        kms = this.linePk34;
                    }
                    if (line == 35) {
                        stops = this.amvLineNames;
                        kms = this.linePk35;
                    }
                    String stop;
                    if (selected > -1) {
                        stop = (String) stops.get(selected);
                    } else {
                        stop = "";
                    }
                    String stopLabel = this.helper.stopLabel(stop);
                    boolean[] flags = this.helper.stopFlags(stop, this.state.line, this.currentIndex);
                    // flags[0] decides whether a status is shown at all, and flags[1] picks the
                    // red "Eclipse" over the green "Aberta".
                    String statusText = flags[0]
                            ? flags[1] ? " <font color=" + this.helper.getColorHex(this.context, red) + ">Eclipse</font>"
                            : " <font color=" + this.helper.getColorHex(this.context, Integer.valueOf(R.color.green)) + ">Aberta</font>" : "";
                    TextView textView6 = (TextView) findViewById(R.id.tts);
                    textView6.setTextSize(this.state.zoom);
                    textView6.setText(this.helper.fromHtml(highlightIfChecked(stopLabel + statusText)));
                    setPhoneClick(textView6, stop);
                    TrackViewModel model = this.state;
                    // Example: snapPk 12.5, kmFromSnap 0.3 and direction 1 give 12.8,
                    // formatted as "12,800".
                    double pk = model.snapPk + model.kmFromSnap * model.direction;
                    String pkText = "PK: " + decimalFormat.format(pk) + " km";
                    TextView textView7 = (TextView) findViewById(R.id.tv3);
                    textView7.setTextSize(this.state.zoom);
                    textView7.setText(decimalFormat.format(pk));
                    TrackViewModel searchModel = this.state;
                    String nextTime;
                    String nextStop;
                    double nextKm;
                    if (searchModel.direction == 1) {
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
                                if (j >= this.state.segments.size()) {
                                    candidate = nextStop;
                                    break;
                                }
                                // Matching ignores case on both sides. stopNames and stopTimes are
                                // parallel, so index j gives the scheduled time.
                                String name = ((String) this.state.segments.get(j)).toUpperCase();
                                if (candidate.toUpperCase().equals(name)) {
                                    nextTime = (String) this.state.waypoints.get(j);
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
                            for (int j = 0; j < this.state.segments.size(); j++) {
                                String name = ((String) this.state.segments.get(j)).toUpperCase();
                                if (candidate.toUpperCase().equals(name)) {
                                    nextTime = (String) this.state.waypoints.get(j);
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
                    if (this.state.direction == 1) {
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
                                nextText = "<font color=" + this.helper.getColorHex(this.context, red) + ">" + nextText + "</font>";
                            }
                            TextView textView9 = (TextView) findViewById(R.id.td10);
                            textView9.setTextSize(this.state.zoom);
                            textView9.setText(this.helper.fromHtml(highlightIfChecked(distance < this.alertDistance / 1000.0F
                                    ? "<font color=" + this.helper.getColorHex(this.context, red) + ">" + decimalFormat.format(distance) + "</font>"
                                    : decimalFormat.format(distance))));
                            boolean[] nextFlags = this.helper.stopFlags(nextStop, this.state.line, this.currentIndex);
                            String nextStatusText;
                            if (nextFlags[0]) {
                                if (nextFlags[1]) {
                                    nextStatusText = " <font color=" + this.helper.getColorHex(this.context, red) + ">Eclipse</font>";
                                } else {
                                    nextStatusText = " <font color=" + this.helper.getColorHex(this.context, R.color.green) + ">Aberta</font>";
                                }
                            } else {
                                nextStatusText = "";
                            }
                            String fullNext = nextText + nextStatusText;
                            TextView textView10 = (TextView) findViewById(R.id.td6);
                            textView10.setTextSize(this.state.zoom);
                            textView10.setText(this.helper.fromHtml(highlightIfChecked(nextLabel + nextStatusText)));
                            setPhoneClick(textView10, nextStop);
                            stopLine = fullNext + "<br>";
                        } else {
                            // stop already passed: advance the selection in the travel direction
                            stopLine = nextLabel + "?!<br>";
                            String passedText = nextLabel + " ?!";
                            TextView textView11 = (TextView) findViewById(R.id.td6);
                            textView11.setTextSize(this.state.zoom);
                            textView11.setText(passedText);
                            TrackViewModel moveModel = this.state;
                            if (moveModel.direction == 1) {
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
                            + (!this.state.measuring ? "<br><font color=" + this.helper.getColorHex(this.context, red) + ">Sem sinal de GPS</font>" : "")
                            + buildSpeedText();
                    TrackViewModel pauseModel = this.state;
                    // While paused with a kmFromSnap of exactly 0.0, the count is reset, which
                    // triggers the "Parado" case below.
                    if (pauseModel.paused && pauseModel.kmFromSnap == 0.0) {
                        pauseModel.speedKmh = 0;
                    }
                    // stopIndex ends as the position of the current stop in stopNames, or -1 when
                    // that stop has no scheduled time. Both delay steps below need it to be 0 or
                    // more.
                    String currentStop = pauseModel.selectedIndex >= 0 ? (String) stops.get(pauseModel.selectedIndex) : "";
                    int stopIndex = 0;
                    while (true) {
                        if (stopIndex >= this.state.segments.size()) {
                            stopIndex = -1;
                            break;
                        }
                        String name = ((String) this.state.segments.get(stopIndex)).toUpperCase();
                        if (!currentStop.toUpperCase().equals(name)) {
                            stopIndex++;
                            continue;
                        }
                        String timeText = formatTime((String) this.state.waypoints.get(stopIndex), true);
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
                    // kmFromSnap below 0.25, at least three points and a current stop that has a
                    // scheduled time.
                    if (delayModel.kmFromSnap < 0.25 && delayModel.startTime == 0L && delayModel.speedKmh >= 3 && stopIndex >= 0) {
                        try {
                            DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                            Date scheduled = timeFormat.parse(formatTime((String) this.state.waypoints.get(stopIndex), false));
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
                    if (stopModel.kmFromSnap < 0.25 && stopModel.speedKmh == 0 && stopIndex >= 0) {
                        stopModel.startTime = 0L;
                        delayText = "Parado";
                    }
                    String withDelay = fullText + "<br>Atraso: " + (delayText.equals("") ? "indeterminado" : delayText);
                    TextView textView14 = (TextView) findViewById(R.id.tt4);
                    textView14.setTextSize(this.state.zoom);
                    textView14.setText(delayText.equals("") ? "indeterminado" : delayText);
                    // With page 10 the combined text is cleared, and only the
                    // individual fields stay filled.
                    String finalText = this.state.page == 10 ? "" : withDelay;
                    ((TextView) findViewById(R.id.tv4)).setText(this.helper.fromHtml(highlightIfChecked(finalText)));
                    return;
                }
            }
        }
        // This is reached when there is no direction, no line or no selected stop. With
        // page 10 only the PK field is updated.
        if (current.page == 10) {
            TextView textView15 = (TextView) findViewById(R.id.tv3);
            textView15.setTextSize(this.state.zoom);
            TrackViewModel model = this.state;
            textView15.setText(decimalFormat.format(model.snapPk + model.kmFromSnap * model.direction));
            return;
        }
        TextView textView16 = (TextView) findViewById(R.id.tv4);
        textView16.setTextSize(this.state.zoom);
        TrackViewModel model = this.state;
        String pkLine;
        // The PK line needs both a line and a direction. LOC is added only while paused.
        if (model.line != 0 && model.direction != 0) {
            TrackViewModel pkModel = this.state;
            pkLine = "PK: " + decimalFormat.format(pkModel.snapPk + pkModel.kmFromSnap * pkModel.direction) + " km<br>";
        } else {
            pkLine = "";
        }
        String withLocation = this.state.paused
                ? pkLine + "LOC: " + this.state.startLat + "," + this.state.startLng + "<br>" : pkLine;
        String statusLine = withLocation
                + (!this.state.measuring ? "<font color=" + this.helper.getColorHex(this.context, red) + ">Sem sinal de GPS</font>" : "");
        textView16.setText(this.helper.fromHtml(highlightIfChecked(statusLine)));
    }

    /**
     * Mostra o aviso de paragem (a piscar e/ou com sinal sonoro) e, no modo 10,
     * preenche a tabela de informação da paragem.
     */
    public void updateDisplay(String t1, boolean blink, boolean beep, String Linha1, String Linha2, String retorno, int trocaMaquinista) {
        // alertPending is true when there is stop text, or when blink or beep is set, even if
        // nothing is shown on screen below.
        alertPending = !t1.equals("") || blink || beep;

        final TextView tv = (TextView) this.findViewById(R.id.tv_paragem);
        Animation anim = new AlphaAnimation(0.1f, 1.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setStartOffset(0);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        // The blinking banner is used only when this activity's own currentLine is 1 (not
        // state.line) and the refresh mode is not 10. Every other case hides the banner.
        if (currentLine == 1 && state.page != 10) {
            tv.setTextSize(state.zoom);
            tv.setText(helper.fromHtml(t1));
            tv.setVisibility(View.VISIBLE);

            // The fade runs only when blink is false. A true blink clears any fade that is
            // running, so the text stays steady.
            if(!blink) tv.startAnimation(anim);
            else {
                try {
                    tv.clearAnimation();
                } catch (Throwable ignored){ }
            }
            if (beep) {
                try {
                    // A new ToneGenerator is created on the alarm stream at volume 100, the top of
                    // its 0 to 100 range, each time a beep is requested.
                    ToneGenerator toneGen1 = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
                    toneGen1.startTone(93);
                } catch (Throwable ignored) {}
            }

        }
        else {
            // Text is cleared and the view set to GONE so no old stop text or fade is left from an
            // earlier call.
            tv.setText("");
            tv.setVisibility(View.GONE);
            try {
                tv.clearAnimation();
            } catch (Throwable ignored){ }

            if (beep) {
                // Mode 10 still beeps even though the banner is hidden. Outside mode 10, a beep
                // here is dropped silently.
                if(state.page == 10){
                    try {
                        ToneGenerator toneGen1 = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
                        toneGen1.startTone(93);
                    } catch (Throwable ignored) {}

                }
            }
        }

        if (state.page == 10) {
            TextView titutloParagem = (TextView) this.findViewById(R.id.titx1);
            titutloParagem.setTextSize(state.zoom);
            // "Afrouxamento" wins whenever trocaMaquinista is positive. Otherwise the title is
            // "Paragem ext." only if t1 is non-empty, else blank.
            String txtTitulo = (trocaMaquinista>0? "Afrouxamento":("".equals(t1)?"":"Paragem ext."));
            titutloParagem.setText(txtTitulo);
            TextView textitem = (TextView) this.findViewById(R.id.tx1);
            textitem.setTextSize(state.zoom);
            String col0html = "";
            // Linha1 and Linha2 are shown only when t1 is non-empty. With t1 = "" both cells are
            // blank whatever they hold.
            if (!"".equals(t1)) col0html= "<font color=" + helper.getColorHex(context, R.color.cores_TDI) + ">" + Linha1 + "</font>";
            textitem.setText(helper.fromHtml(highlightIfChecked(col0html)));
            TextView textitem2 = (TextView) this.findViewById(R.id.tx2);
            textitem2.setTextSize(state.zoom);
            String col1html = "";
            if (!"".equals(t1)) col1html = "<font color=" + helper.getColorHex(context, R.color.cores_TDI) + ">" + Linha2 + "</font>";
            textitem2.setText(helper.fromHtml(highlightIfChecked(col1html)));
            TextView textitem3 = (TextView) this.findViewById(R.id.tx3);
            textitem3.setTextSize(state.zoom);
            String col2html = "";
            // Any non-zero value is shown, negatives included, although the title above only
            // reacts to positive values.
            if (trocaMaquinista!=0) col2html = "<font color=" + helper.getColorHex(context, R.color.cores_TDI) + ">" + trocaMaquinista + "</font>";
            textitem3.setText(helper.fromHtml(highlightIfChecked(col2html)));
            TextView textitem4 = (TextView) this.findViewById(R.id.tx4);
            textitem4.setTextSize(state.zoom);
            String col3html = "";
            // This is an exact string match. Only "0,000" with a comma is hidden, so "0.000" or
            // "0" would still be displayed.
            if (!retorno.equals("0,000")) col3html = "<font color=" + helper.getColorHex(context, R.color.cores_TDI) + ">" + retorno + "</font>";
            textitem4.setText(helper.fromHtml(highlightIfChecked(col3html)));
        }
        // alertPending has already been set at the top, so the wake lock update sees this call's
        // state on every path.
        updateWakeLock();
    }

    // Permite alterar a distância (em metros) de antecedência dos avisos
    public void editWarningDistance(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.aviso_distancia);
        builder.setTitle(R.string.distancia_aviso);
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the current distance so confirming without edits keeps it.
        input.setText(alertDistance+"");
        input.setBackgroundResource(R.drawable.textbox);
        input.setPadding(0,10,0,10);
        input.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        input.setHint("Antecedência dos avisos em metros...");
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(14,30,14,10);
        container.addView(input, layoutParams);
        builder.setView(container);
        builder.setPositiveButton("Processar", (dialog, which) -> {
            try {

                // Empty, non-numeric or out-of-int-range input throws here. The catch below
                // swallows it, so the dialog closes with no change and no message.
                int value = Integer.parseInt(input.getText().toString());
                // Both bounds are inclusive: 500 and 4000 are accepted, 499 and 4001 are rejected
                // and the old value is kept.
                if (value<500 || value >4000) helper.showSnackbar(coordinatorLayout,"O valor deverá estar compreendido entre 500 e 4000 metros...");
                else {
                    alertDistance = value;
                    // The field changes first, then the value is stored as text under "avisos".
                    helper.saveSetting(context, "avisos", value + "");
                }

            } catch (Throwable ex){}

        });
        builder.setNegativeButton("Cancelar", null);
        builder.show();
    }

    void confirmExit(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.manager);
        builder.setTitle(R.string.localizacao_sair);
        builder.setMessage("Deseja sair ?");
        // The activity closes only on "Sim". "Não" just dismisses the dialog.
        builder.setPositiveButton("Sim", (dialog, which) -> finish());
        builder.setNegativeButton("Não", null);
        builder.show();
    }

    // Distância em quilómetros entre dois pontos (fórmula de haversine)
    double distanceBetween(LatLng p1, LatLng p2) {
        double lat1 = p1.latitude;
        double lng1 = p1.longitude;
        double lat2 = p2.latitude;
        double lng2 = p2.longitude;
        // Deltas are narrowed to float, as is a below, so the result carries single-precision
        // accuracy.
        float dLat = (float) Math.toRadians(lat2 - lat1);
        float dLng = (float) Math.toRadians(lng2 - lng1);

        double halfLat = dLat / 2.0F;
        double sinLat = Math.sin(halfLat) * Math.sin(halfLat);
        double cosProduct = Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double halfLng = dLng / 2.0F;
        double a = (float) (sinLat + cosProduct * Math.sin(halfLng) * Math.sin(halfLng));

        // Central angle times a 6371 km Earth radius gives kilometres, while alertDistance is in
        // metres. Two points 1 degree of latitude apart give about 0.01745 × 6371 ≈ 111.2 km.
        return (float) (Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * 2.0) * 6371.0;
    }

    public void openLocationSettings(){
        Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(i);
    }

    // Remove todas as linhas do mapa e recria-as, destacando a linha selecionada
    public void rebindSlots(){
        // Before the map exists nothing is removed or added, and the line fields keep their
        // previous values.
        if (map == null) return ;

        // On the first call every field is still null, so the first remove throws and the catch
        // skips the rest of the block.
        try {
            this.slot1.remove();
            this.slot2.remove();
            this.slot3.remove();
            this.slot4.remove();
            this.slot5.remove();
            this.slot6.remove();
            this.slot7.remove();
            this.slot8.remove();
            this.slot9.remove();
            this.slot10.remove();
            this.slot11.remove();
            this.slot12.remove();
            this.slot13.remove();
            this.slot14.remove();
            this.slot15.remove();
            this.slot16.remove();
            this.slot17.remove();
            this.slot18.remove();
            this.slot19.remove();
            this.slot20.remove();
            this.slot21.remove();
            this.slot22.remove();
            this.slot23.remove();
            this.slot24.remove();
            this.slot25.remove();
            this.slot26.remove();
            this.slot27.remove();
            this.slot28.remove();
            this.slot29.remove();
            this.slot30.remove();
            this.slot31.remove();
            this.slot32.remove();
            this.slot33.remove();
            this.slot34.remove();
            this.slot35.remove();
        }
        catch (Throwable ignored){

        }

        // The highlight follows state.line, not this activity's currentLine. Values 1 to 35
        // make exactly one line active; any other value leaves all 35 inactive.
        this.slot1 = this.map.addPolyline(state.line==1?alertStyle:idleStyle);
        this.slot2 = this.map.addPolyline(state.line==2?alertStyle:idleStyle);
        this.slot3 = this.map.addPolyline(state.line==3?alertStyle:idleStyle);
        this.slot4 = this.map.addPolyline(state.line==4?alertStyle:idleStyle);
        this.slot5 = this.map.addPolyline(state.line==5?alertStyle:idleStyle);
        this.slot6 = this.map.addPolyline(state.line==6?alertStyle:idleStyle);
        this.slot7 = this.map.addPolyline(state.line==7?alertStyle:idleStyle);
        this.slot8 = this.map.addPolyline(state.line==8?alertStyle:idleStyle);
        this.slot9 = this.map.addPolyline(state.line==9?alertStyle:idleStyle);
        this.slot10 = this.map.addPolyline(state.line==10?alertStyle:idleStyle);
        this.slot11 = this.map.addPolyline(state.line==11?alertStyle:idleStyle);
        this.slot12 = this.map.addPolyline(state.line==12?alertStyle:idleStyle);
        this.slot13 = this.map.addPolyline(state.line==13?alertStyle:idleStyle);
        this.slot14 = this.map.addPolyline(state.line==14?alertStyle:idleStyle);
        this.slot15 = this.map.addPolyline(state.line==15?alertStyle:idleStyle);
        this.slot16 = this.map.addPolyline(state.line==16?alertStyle:idleStyle);
        this.slot17 = this.map.addPolyline(state.line==17?alertStyle:idleStyle);
        this.slot18 = this.map.addPolyline(state.line==18?alertStyle:idleStyle);
        this.slot19 = this.map.addPolyline(state.line==19?alertStyle:idleStyle);
        this.slot20 = this.map.addPolyline(state.line==20?alertStyle:idleStyle);
        this.slot21 = this.map.addPolyline(state.line==21?alertStyle:idleStyle);
        this.slot22 = this.map.addPolyline(state.line==22?alertStyle:idleStyle);
        this.slot23 = this.map.addPolyline(state.line==23?alertStyle:idleStyle);
        this.slot24 = this.map.addPolyline(state.line==24?alertStyle:idleStyle);
        this.slot25 = this.map.addPolyline(state.line==25?alertStyle:idleStyle);
        this.slot26 = this.map.addPolyline(state.line==26?alertStyle:idleStyle);
        this.slot27 = this.map.addPolyline(state.line==27?alertStyle:idleStyle);
        this.slot28 = this.map.addPolyline(state.line==28?alertStyle:idleStyle);
        this.slot29 = this.map.addPolyline(state.line==29?alertStyle:idleStyle);
        this.slot30 = this.map.addPolyline(state.line==30?alertStyle:idleStyle);
        this.slot31 = this.map.addPolyline(state.line==31?alertStyle:idleStyle);
        this.slot32 = this.map.addPolyline(state.line==32?alertStyle:idleStyle);
        this.slot33 = this.map.addPolyline(state.line==33?alertStyle:idleStyle);
        this.slot34 = this.map.addPolyline(state.line==34?alertStyle:idleStyle);
        this.slot35 = this.map.addPolyline(state.line==35?alertStyle:idleStyle);

        // Points are applied after every line exists. Each line is given its own list field, so
        // line N always shows linePointsN.
        this.slot1.setPoints(linePoints1);
        this.slot2.setPoints(linePoints2);
        this.slot3.setPoints(linePoints3);
        this.slot4.setPoints(linePoints4);
        this.slot5.setPoints(linePoints5);
        this.slot6.setPoints(linePoints6);
        this.slot7.setPoints(linePoints7);
        this.slot8.setPoints(linePoints8);
        this.slot9.setPoints(linePoints9);
        this.slot10.setPoints(linePoints10);
        this.slot11.setPoints(linePoints11);
        this.slot12.setPoints(linePoints12);
        this.slot13.setPoints(linePoints13);
        this.slot14.setPoints(linePoints14);
        this.slot15.setPoints(linePoints15);
        this.slot16.setPoints(linePoints16);
        this.slot17.setPoints(linePoints17);
        this.slot18.setPoints(elvasLinePoints);
        this.slot19.setPoints(algarveLinePoints);
        this.slot20.setPoints(linePoints20);
        this.slot21.setPoints(minhoLinePoints);
        this.slot22.setPoints(linePoints22);
        this.slot23.setPoints(guardaLinePoints);
        this.slot24.setPoints(oesteLinePoints);
        this.slot25.setPoints(linePoints25);
        this.slot26.setPoints(ermesindeLinePoints);
        this.slot27.setPoints(alcantaraShortLinePoints);
        this.slot28.setPoints(benficaLinePoints);
        this.slot29.setPoints(chelasLinePoints);
        this.slot30.setPoints(contumilLinePoints);
        this.slot31.setPoints(gemilLinePoints);
        this.slot32.setPoints(sulLinePoints);
        this.slot33.setPoints(coimbraBLinePoints);
        this.slot34.setPoints(poceiraoLinePoints);
        this.slot35.setPoints(amvLinePoints);

    }

    // Lança a tarefa de carregamento em segundo plano
    public void startDataLoad(){
        // THREAD_POOL_EXECUTOR runs tasks in parallel instead of the serial default of execute(),
        // so repeated calls can load at the same time.
        new GpxExportTask(context, state.gpxPoints).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * The selected train value becomes lastTrainCode: 1 is ascending, -1 descending and 0 unknown,
     * and 0 makes locateOnLine ask for the direction. dialogShown is cleared first so a new prompt
     * can open.
     */
    void onSegmentSelected(int selectedLine, int selectedTrain) {
        TrackViewModel current = state;
        current.direction = selectedTrain;
        dialogShown = 0;
        currentDirection = 0;

        // line changed: forget the previous point
        if (current.line != selectedLine) {
            // -1 marks that there is no previous point, so locateOnLine cannot fall back to a fix
            // taken on another line.
            current.selectedIndex = -1;
            current.line = selectedLine;
            rebindSlots();
        }
        locateOnLine(selectedLine);
    }

    void locateOnLine(int selectedLine) {
        TrackViewModel current = state;
        // These locals snapshot the state before this call changes it. Ignorar and cancel write
        // them back to undo the call.
        int currentSelection = current.line;
        int direction = current.direction;
        double snapPk = current.snapPk;
        double kmFrac = current.kmFromSnap;
        int pointIdx = current.selectedIndex;
        // This only runs when locateOnLine is called directly, because onSegmentSelected has
        // already updated lineCode. Clearing lastTrainCode forces the direction prompt.
        if (currentSelection != selectedLine) {
            current.line = selectedLine;
            current.direction = 0;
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
            pkForLine = bragaLineDistances;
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
            pkForLine = barreiroLineDistances;
        }
        if (selectedLine == 10) {
            listForLine = linePoints10;
            pkForLine = linePk10;
        }
        if (selectedLine == 11) {
            listForLine = linePoints11;
            pkForLine = aveiroVougaLineDistances;
        }
        if (selectedLine == 12) {
            listForLine = linePoints12;
            pkForLine = linePk12;
        }
        if (selectedLine == 13) {
            listForLine = linePoints13;
            pkForLine = alcantaraLineDistances;
        }
        if (selectedLine == 14) {
            listForLine = linePoints14;
            pkForLine = linePk14;
        }
        if (selectedLine == 15) {
            listForLine = linePoints15;
            pkForLine = evoraLineDistances;
        }
        if (selectedLine == 16) {
            listForLine = linePoints16;
            pkForLine = linePk16;
        }
        if (selectedLine == 17) {
            listForLine = linePoints17;
            pkForLine = cascaisLineDistances;
        }
        if (selectedLine == 18) {
            listForLine = elvasLinePoints;
            pkForLine = elvasLineDistances;
        }
        if (selectedLine == 19) {
            listForLine = algarveLinePoints;
            pkForLine = algarveLineDistances;
        }
        if (selectedLine == 20) {
            listForLine = linePoints20;
            pkForLine = linePk20;
        }
        if (selectedLine == 21) {
            listForLine = minhoLinePoints;
            pkForLine = linePk21;
        }
        if (selectedLine == 22) {
            listForLine = linePoints22;
            pkForLine = entroncamentoLineDistances;
        }
        if (selectedLine == 23) {
            listForLine = guardaLinePoints;
            pkForLine = guardaLineDistances;
        }
        if (selectedLine == 24) {
            listForLine = oesteLinePoints;
            pkForLine = linePk24;
        }
        if (selectedLine == 25) {
            listForLine = linePoints25;
            pkForLine = linePk25;
        }
        if (selectedLine == 26) {
            listForLine = ermesindeLinePoints;
            pkForLine = linePk26;
        }
        if (selectedLine == 27) {
            listForLine = alcantaraShortLinePoints;
            pkForLine = linePk27;
        }
        if (selectedLine == 28) {
            listForLine = benficaLinePoints;
            pkForLine = linePk28;
        }
        if (selectedLine == 29) {
            listForLine = chelasLinePoints;
            pkForLine = linePk29;
        }
        if (selectedLine == 30) {
            listForLine = contumilLinePoints;
            pkForLine = linePk30;
        }
        if (selectedLine == 31) {
            listForLine = gemilLinePoints;
            pkForLine = linePk31;
        }
        if (selectedLine == 32) {
            listForLine = sulLinePoints;
            pkForLine = linePk32;
        }
        if (selectedLine == 33) {
            listForLine = coimbraBLinePoints;
            pkForLine = linePk33;
        }
        if (selectedLine == 34) {
            listForLine = poceiraoLinePoints;
            pkForLine = linePk34;
        }
        if (selectedLine == 35) {
            listForLine = amvLinePoints;
            pkForLine = linePk35;
        }

        // find the line point nearest to the current position
        int selectedLineCoord = -1;
        // -1 means no candidate yet. The comparison is strict, so on equal distances the lowest
        // index wins. With an empty point list the state is left unchanged and only the prompt or
        // refresh follows.
        double bestChoordProximity = -1.0d;
        for (int i = 0; i < listForLine.size(); i++) {
            // The last entry of state.trackPoints is the current position, so path must not be empty.
            ArrayList path = state.trackPoints;
            double temp_choordsProximityScore = distanceBetween((LatLng) path.get(path.size() - 1),
                    (LatLng) listForLine.get(i));
            if (bestChoordProximity == -1.0d || temp_choordsProximityScore < bestChoordProximity) {
                selectedLineCoord = i;
                bestChoordProximity = temp_choordsProximityScore;
            }
        }
        if (selectedLineCoord > -1) {
            state.selectedIndex = selectedLineCoord;
            // From here on, snapPk holds a kilometre and kmFromSnap holds the offset from the
            // snapped point.
            state.snapPk = ((Float) pkForLine.get(selectedLineCoord)).floatValue();
            state.kmFromSnap = 0.0d;
            // Within 0.05 of a reference point, that point's kilometre is used as is, with zero
            // offset.
            if (bestChoordProximity > 0.05d) {
                // If the position is far from every point on the same line and a previous point is
                // known, the previous fix is kept rather than jumping to a distant point.
                if (selectedLine == currentSelection && pointIdx != -1) {
                    state.kmFromSnap = kmFrac;
                    state.snapPk = snapPk;
                    state.selectedIndex = pointIdx;
                } else {
                    // Comparing how far the snapped point and the position each lie from the first
                    // point tells which side of the snapped point the position is on. Example:
                    // snapped point 3.0 from the first, position 3.2 from it, nearest distanceBetween
                    // 0.2, giving offset +0.2.
                    double proximity_end = distanceBetween((LatLng) listForLine.get(selectedLineCoord),
                            (LatLng) listForLine.get(0));
                    ArrayList path = state.trackPoints;
                    double proximity_start = distanceBetween((LatLng) path.get(path.size() - 1),
                            (LatLng) listForLine.get(0));
                    // signed distanceBetween to the nearest point, positive when moving away from the start
                    double offset = (proximity_end < proximity_start ? 1 : -1) * bestChoordProximity;
                    state.kmFromSnap = offset;
                    // When the offset points back against the chosen direction (beyond the point
                    // while descending, before it while ascending), the snap moves one point
                    // onward. The offset is then re-expressed from the new point.
                    if (offset > 0.0d && state.direction == -1 || offset < 0.0d && state.direction == 1) {
                        if (state.direction == -1) {
                            // Example: kilometre 10.0 at the snapped index and 10.5 at the next,
                            // offset +0.2. snapPk becomes 10.5 and kmFromSnap 10.5 - 10.0 - 0.2
                            // = 0.3. At the last index no step is made, and snapPk keeps the
                            // snapped kilometre without the offset.
                            if (state.selectedIndex < pkForLine.size() - 1) {
                                double oldSpeed = state.snapPk;
                                state.snapPk = ((Float) pkForLine.get(++state.selectedIndex)).floatValue();
                                state.kmFromSnap = state.snapPk - oldSpeed - state.kmFromSnap;
                            }
                        } else if (state.selectedIndex > 0) {
                            double oldSpeed = state.snapPk;
                            state.selectedIndex--;
                            state.snapPk = ((Float) pkForLine.get(state.selectedIndex)).floatValue();
                            state.kmFromSnap = oldSpeed - state.snapPk + state.kmFromSnap;
                        }
                    } else {
                        // In every other case, including an unknown direction, the signed offset
                        // is added to the kilometre, e.g. 10.0 + 0.2 = 10.2.
                        state.snapPk += offset;
                    }
                }
            }
        }
        // direction unknown: ask the user
        if (state.direction == 0 && dialogShown == 0) {
            // The beep is best effort, and any failure is swallowed so the prompt still opens.
            try {
                new ToneGenerator(4, 100).startTone(93, 200);
            } catch (Throwable ignored) {
            }
            // Blocks a second dialog on later fixes until a button or cancel clears the flag.
            dialogShown = 1;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.manager);
            builder.setTitle(helper.getLineNames()[selectedLine - 1]);
            builder.setMessage("Seleccione o sentido da marcha");
            builder.setPositiveButton("Ascendente", (dialog, which) -> {
                currentDirection = 0;
                dialogShown = 0;
                // Only the direction buttons call rebindSlots. Ignorar and cancel restore the
                // snapshot and refresh the view alone.
                state.direction = 1;
                rebindSlots();
                refreshView();
            });
            builder.setNegativeButton("Descendente", (dialog, which) -> {
                currentDirection = 0;
                dialogShown = 0;
                state.direction = -1;
                rebindSlots();
                refreshView();
            });
            // Ignorar and dismissing the dialog behave the same. The whole snapshot is restored,
            // undoing the line change and the position computed above.
            builder.setNeutralButton("Ignorar", (dialog, which) -> {
                currentDirection = 0;
                dialogShown = 0;
                TrackViewModel restored = state;
                restored.line = currentSelection;
                restored.direction = direction;
                restored.kmFromSnap = kmFrac;
                restored.snapPk = snapPk;
                restored.selectedIndex = pointIdx;
                refreshView();
            });
            builder.setOnCancelListener(dialog -> {
                currentDirection = 0;
                dialogShown = 0;
                TrackViewModel restored = state;
                restored.line = currentSelection;
                restored.direction = direction;
                restored.kmFromSnap = kmFrac;
                restored.snapPk = snapPk;
                restored.selectedIndex = pointIdx;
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
        // for segment 32 on ORIFAR/PCAFAR, d < 40.0 for segment 9 on FARORI/FARPCA). With snapPk
        // 10, direction 2 and kmFromSnap 25, d is 10 + 2 * 25 = 60.0. A negative
        // direction subtracts kmFromSnap instead.
        double d = state.snapPk + state.direction * state.kmFromSnap;

        // The upper bound of the window depends on state.line. It is 87.517 only when
        // line is 35 and 94.75 for any other value, including 32, the other value
        // isEqual accepts. A d of 90.0 falls inside the window for 32 and outside it for 35.
        double maxLimit = 87.517D;
        if (state.line != 35) {
            maxLimit = 94.75D;
        }
        // Both ends are exclusive here. The next statement admits each end separately: 58.741
        // counts only when direction is 1, and maxLimit only when it is -1. These are
        // exact double comparisons, so a d that differs from an end in its last bit does not
        // count.
        boolean isBetween = d > 58.741D && d < maxLimit;
        // Segment 35 can only be chosen when this is true. Every branch that offers 35 checks
        // isEqual first, so a route with 35 active or current but isEqual false moves on to its
        // next candidate. isEqual needs the checkbox ticked, line equal to 32 or 35, and
        // d inside or on the window described above. For example, with the box ticked,
        // line 32 and d = 60.0, isEqual is true. With line 33 it is false
        // whatever d is.
        boolean isEqual = ((CheckBox) findViewById(R.id.variante_alcacer)).isChecked() &&
                (state.line == 32 || state.line == 35) &&
                (isBetween || (state.direction == 1 && d == 58.741D) || (state.direction == -1 && d == maxLimit));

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
                // state.line, but the last candidate in most chains qualifies only from
                // active. So the current segment alone never selects that final one. LAGFAR/LAGTUN
                // try 19 with 1, then 20 with -1. FARLAG/TUNLAG use 20 with 1, then 19 with -1.
                if (active.contains(19) || state.line == 19) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(31) || state.line == 31) {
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
                if (active.contains(8) || state.line == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(26) || state.line == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(24) || state.line == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(8) || state.line == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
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
                if (active.contains(24) || state.line == 24) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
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
                if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(29) || state.line == 29) {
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
                if (active.contains(4) || state.line == 4) {
                    onSegmentSelected(4, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(23) || state.line == 23) {
                    onSegmentSelected(23, 1);
                    return true;
                } else if (active.contains(22) || state.line == 22) {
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
                if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2) || state.line == 2) {
                    onSegmentSelected(2, 1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(29) || state.line == 29) {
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
                if (active.contains(24) || state.line == 24) {
                    onSegmentSelected(24, 1);
                    return true;
                } else if (active.contains(14) || state.line == 14) {
                    onSegmentSelected(14, 1);
                    return true;
                } else if (active.contains(28) || state.line == 28) {
                    onSegmentSelected(28, 1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(29) || state.line == 29) {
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
                    if (active.contains(23) || state.line == 23) {
                        onSegmentSelected(23, 1);
                        return true;
                    }
                    if (active.contains(22) || state.line == 22) {
                        onSegmentSelected(22, 1);
                        return true;
                    }
                } else if (active.contains(25) || state.line == 25) {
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
                if (active.contains(3) || state.line == 3) {
                    onSegmentSelected(3, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2) || state.line == 2) {
                    onSegmentSelected(2, 1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, -1);
                    return true;
                } else if (active.contains(29) || state.line == 29) {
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
                if (active.contains(5) || state.line == 5) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                }
                // Here segment 1, active or current, is tried before the fileIn split, the reverse
                // of the LSAGUA group. Inside 540..550 the order is 22 (active or current) then 23
                // (active only), both with -1. Outside the range only an active 25 with -1 is
                // tried. No segment 1 fallback follows.
                if (fileIn >= 540 && fileIn <= 550) {
                    if (active.contains(22) || state.line == 22) {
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
                if (active.contains(14) || state.line == 14) {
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
                if (active.contains(9) || state.line == 9) {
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
                if (active.contains(25) || state.line == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(26) || state.line == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(4) || state.line == 4) {
                    onSegmentSelected(4, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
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
                if (active.contains(13) || state.line == 13) {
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
                if (active.contains(15) || state.line == 15) {
                    onSegmentSelected(15, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2) || state.line == 2) {
                    onSegmentSelected(2, 1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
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
                if (active.contains(19) || state.line == 19) {
                    onSegmentSelected(19, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if ((active.contains(32) || state.line == 32) && d > 8.0D) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(2) || state.line == 2) {
                    onSegmentSelected(2, 1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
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
                if (active.contains(14) || state.line == 14) {
                    onSegmentSelected(14, 1);
                    return true;
                } else if (active.contains(28) || state.line == 28) {
                    onSegmentSelected(28, 1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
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
                if (active.contains(26) || state.line == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(6) || state.line == 6) {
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
                if (active.contains(24) || state.line == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(30) || state.line == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(26) || state.line == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(8) || state.line == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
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
                if (active.contains(9) || state.line == 9) {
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
                if (active.contains(32) || state.line == 32) {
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
                if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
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
                if (active.contains(25) || state.line == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(6) || state.line == 6) {
                    onSegmentSelected(6, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(21) || state.line == 21) {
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
                if (active.contains(15) || state.line == 15) {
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
                if (active.contains(8) || state.line == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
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
                if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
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
                if (active.contains(2) || state.line == 2) {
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
                if (active.contains(22) || state.line == 22) {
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
                if (active.contains(1) || state.line == 1) {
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
                if (active.contains(4) || state.line == 4) {
                    onSegmentSelected(4, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(21) || state.line == 21) {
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
                if (active.contains(3) || state.line == 3) {
                    onSegmentSelected(3, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(9) || state.line == 9) {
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
                if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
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
                if (active.contains(24) || state.line == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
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
                if (active.contains(25) || state.line == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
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
                if (active.contains(7) || state.line == 7) {
                    onSegmentSelected(7, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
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
                if (active.contains(2) || state.line == 2) {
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
                if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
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
                if (isEqual && (active.contains(35) || state.line == 35)) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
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
                if (active.contains(8) || state.line == 8) {
                    onSegmentSelected(19, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(22) || state.line == 22) {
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
                if (active.contains(25) || state.line == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(22) || state.line == 22) {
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
                if (active.contains(32) || state.line == 32) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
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
                if (active.contains(1) || state.line == 1) {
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
                if (active.contains(30) || state.line == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(31) || state.line == 31) {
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
                if (active.contains(25) || state.line == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(24) || state.line == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(22) || state.line == 22) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(29) || state.line == 29) {
                    onSegmentSelected(29, -1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(2) || state.line == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(28) || state.line == 28) {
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
                if (active.contains(21) || state.line == 21) {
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
                if (active.contains(6) || state.line == 6) {
                    onSegmentSelected(6, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(18) || state.line == 18) {
                    onSegmentSelected(18, 1);
                    return true;
                } else if (active.contains(22) || state.line == 22) {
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
                if (active.contains(30) || state.line == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(24) || state.line == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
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
                if (active.contains(8) || state.line == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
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
                if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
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
                if (active.contains(30) || state.line == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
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
                if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(30) || state.line == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(1) || state.line == 1) {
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
                if (active.contains(4) || state.line == 4) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(20) || state.line == 20) {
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
                if (active.contains(18) || state.line == 18) {
                    onSegmentSelected(18, 1);
                    return true;
                } else if (active.contains(22) || state.line == 22) {
                    onSegmentSelected(22, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(2) || state.line == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(2) || state.line == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(26) || state.line == 26) {
                    onSegmentSelected(26, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(19) || state.line == 19) {
                    onSegmentSelected(19, 1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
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
                if (active.contains(1) || state.line == 1) {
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
                if (active.contains(30) || state.line == 30) {
                    onSegmentSelected(30, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(29) || state.line == 29) {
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
                if (active.contains(33) || state.line == 33) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(29) || state.line == 29) {
                    onSegmentSelected(29, -1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(2) || state.line == 2) {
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
                if (active.contains(21) || state.line == 21) {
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
                if (active.contains(6) || state.line == 6) {
                    onSegmentSelected(6, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(22) || state.line == 22) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(22) || state.line == 22) {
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
                if (active.contains(24) || state.line == 24) {
                    onSegmentSelected(24, -1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(1) || state.line == 1) {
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
                if (active.contains(1) || state.line == 1) {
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
                if (active.contains(24) || state.line == 24) {
                    onSegmentSelected(24, 1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
                    onSegmentSelected(16, -1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(25) || state.line == 25) {
                    onSegmentSelected(25, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(26) || state.line == 26) {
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
                if (active.contains(6) || state.line == 6) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(29) || state.line == 29) {
                    onSegmentSelected(29, -1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(28) || state.line == 28) {
                    onSegmentSelected(28, -1);
                    return true;
                } else if (active.contains(14) || state.line == 14) {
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
                if (active.contains(23) || state.line == 23) {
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
                if (active.contains(33) || state.line == 33) {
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
                if (active.contains(18) || state.line == 18) {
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
                if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, -1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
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
                if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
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
                if (active.contains(23) || state.line == 23) {
                    onSegmentSelected(23, 1);
                    return true;
                } else if (active.contains(22) || state.line == 22) {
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
                if (active.contains(8) || state.line == 8) {
                    onSegmentSelected(8, 1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, 1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
                    onSegmentSelected(32, 1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, 1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(12) || state.line == 12) {
                    onSegmentSelected(12, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
                    onSegmentSelected(21, -1);
                    return true;
                } else {
                    refreshView();
                    return true;
                }
            // 1 and 13 pass 1, and 2, 9 and the active-only 15 pass -1.
            case "EVOORI":
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(2) || state.line == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if (active.contains(9) || state.line == 9) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(13) || state.line == 13) {
                    onSegmentSelected(13, 1);
                    return true;
                } else if (active.contains(2) || state.line == 2) {
                    onSegmentSelected(2, -1);
                    return true;
                } else if ((active.contains(9) || state.line == 9) && d < 40.0D) {
                    onSegmentSelected(9, -1);
                    return true;
                } else if (active.contains(34) || state.line == 34) {
                    onSegmentSelected(34, -1);
                    return true;
                } else if (isEqual && (active.contains(35) || state.line == 35)) {
                    onSegmentSelected(35, -1);
                    return true;
                } else if (active.contains(32) || state.line == 32) {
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
                if (active.contains(33) || state.line == 33) {
                    onSegmentSelected(33, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, 1);
                    return true;
                } else if (active.contains(16) || state.line == 16) {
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
                if (active.contains(4) || state.line == 4) {
                    onSegmentSelected(4, 1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
                if (active.contains(33) || state.line == 33) {
                    onSegmentSelected(33, 1);
                    return true;
                } else if (active.contains(1) || state.line == 1) {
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
                if (active.contains(1) || state.line == 1) {
                    onSegmentSelected(1, -1);
                    return true;
                } else if (active.contains(21) || state.line == 21) {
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
     * dialog built from the current contents of labels, signalLevels and lastAccuracy.
     */
    public void showResultsDialog() {
        // The 20 pixels taken from the screen width match the 10-pixel left and right padding set
        // on each bar below. On a 1080-pixel-wide screen each bar bitmap is 1060 by 50.
        int size = getBaseContext().getResources().getDisplayMetrics().widthPixels - 20;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.refresh);
        builder.setTitle(R.string.localizacao_sair);
        builder.setPositiveButton("Fechar", null);
        // The button click dismisses the current dialog before the rebuilt one appears, so
        // refreshes do not stack dialogs.
        builder.setNegativeButton("Actualizar", (dialog, which) -> showResultsDialog());
        LinearLayout linearLayout = new LinearLayout(context);
        ScrollView root = new ScrollView(this);
        // 1 is LinearLayout.VERTICAL, so bars, labels and dividers stack top to bottom.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView view2 = new TextView(this);
        view2.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
        view2.setTextSize(20.0F);
        // Only a negative lastAccuracy shows "N/D"; zero and positive values are formatted to two
        // decimals.
        view2.setText("Precisão: " + (lastAccuracy < 0 ? "N/D" : helper.formatNumber(lastAccuracy, 2)));
        linearLayout.addView(view2);
        // Entries are paired by index. signalLevels must have a Float at every index below labels.size(),
        // or the cast or get fails before the dialog is shown.
        for (int i = 0; i < labels.size(); i++) {
            String label = (String) labels.get(i);
            float per = (Float) signalLevels.get(i);

            ImageView view = new ImageView(this);

            // A new ARGB_8888 bitmap is allocated per entry at 4 bytes per pixel. A 1060-pixel bar
            // takes 1060 * 50 * 4 = 212,000 bytes.
            Bitmap bitmap = Bitmap.createBitmap(size, 50, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


            paint.setColor(ContextCompat.getColor(context, R.color.primario));
            // The full-width rectangle in one colour is the empty track; the next rectangle
            // overdraws the filled part in another.
            canvas.drawRect(0, 0, size, 50, paint);

            paint.setColor(ContextCompat.getColor(context, R.color.cinzento_escuro));
            // per is read as a percentage of the bar width and the result is truncated to whole
            // pixels. With per 37.5 and size 1060, the filled part is 37.5 * 1060 / 100 = 397.5,
            // drawn 397 pixels wide. At 100 the bar is full.
            canvas.drawRect(0, 0, (int) (per * size / 100), 50, paint);
            view.setImageBitmap(bitmap);
            view.setPadding(10, 10, 10, 10);


            TextView labelV = new TextView(this);
            labelV.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            labelV.setTextSize(20.0f);
            labelV.setText(helper.fromHtml(label));
            labelV.setPadding(10, 10, 10, 10);

            TextView line = new TextView(this);
            line.setBackgroundResource(R.color.gray);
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

    // Fills every line's station coordinates, names and kilometre points; starts the
    // location service first when asked to.
    public void loadStations(boolean isBackgroundLoad) {
        // Shared by three lists at Tunes: it is the first kilometre of algarveLineDistances and
        // linePk20 and the last of linePk32. Using one variable keeps all three at 301.889, so
        // both lists leaving Tunes continue exactly where the line from Pinhal Novo ends.
        Float tunesDistance = 301.889f;
        // One boxed Float, reused as the first kilometre of every line that starts its own count.
        // Float is immutable, so sharing the instance cannot let one list change another's value.
        Float zeroDistance = 0f;
        // startForegroundService exists only from API 26. Below that, and whenever
        // isBackgroundLoad is false, the service is not started here at all. Nothing here clears
        // the lists, so calling this method twice appends every station a second time and doubles
        // each list.
        if (isBackgroundLoad && Build.VERSION.SDK_INT >= 26) {
            // A service started with startForegroundService must call startForeground within a few
            // seconds or the system stops the app with an error, so LocalizacaoServico has to do
            // that early in its start-up.
            startForegroundService(new Intent(context, LocalizacaoServico.class));
        }
        // linePoints1, lineLabel1 and linePk1 run from LISBOA-APOLÓNIA at 0 to PORTO-CAMPANHÃ at
        // 336.079, in travel order, with the kilometre rising at every step. Later lists repeat
        // some of these stations with the same coordinates and carry on from their kilometre. For
        // example, the Entroncamento list begins at 106.302, the value Entroncamento has here.
        linePoints1.add(new LatLng(38.715131, -9.121538));
        lineLabel1.add("LISBOA-APOLÓNIA");
        linePk1.add(zeroDistance);
        linePoints1.add(new LatLng(38.726128, -9.112855));
        lineLabel1.add("AMV3");
        linePk1.add(1.75f);
        linePoints1.add(new LatLng(38.746632, -9.102991));
        lineLabel1.add("Braço de Prata");
        linePk1.add(3.992f);
        linePoints1.add(new LatLng(38.76787000000001, -9.099104));
        lineLabel1.add("LISBOA-ORIENTE");
        linePk1.add(6.48f);
        linePoints1.add(new LatLng(38.77753100000001, -9.099534));
        lineLabel1.add("Moscavide");
        linePk1.add(7.6f);
        linePoints1.add(new LatLng(38.79547, -9.099448));
        lineLabel1.add("Sacavém");
        linePk1.add(9.6f);
        linePoints1.add(new LatLng(38.806971, -9.094695));
        lineLabel1.add("Bobadela");
        linePk1.add(11.0f);
        linePoints1.add(new LatLng(38.840318, -9.080501));
        lineLabel1.add("Santa Iria");
        linePk1.add(14.9f);
        linePoints1.add(new LatLng(38.859335, -9.064375));
        lineLabel1.add("Póvoa");
        linePk1.add(17.5f);
        linePoints1.add(new LatLng(38.88973, -9.034098));
        lineLabel1.add("Alverca");
        linePk1.add(21.81f);
        linePoints1.add(new LatLng(38.923756, -9.011511));
        lineLabel1.add("Alhandra");
        linePk1.add(26.014f);
        linePoints1.add(new LatLng(38.94283, -8.995196));
        lineLabel1.add("Quinta das Torres");
        linePk1.add(28.567f);
        linePoints1.add(new LatLng(38.955846, -8.985797));
        lineLabel1.add("VILA FR. DE XIRA");
        linePk1.add(30.2f);
        linePoints1.add(new LatLng(38.988869, -8.965681));
        lineLabel1.add("CASTANH.RIBATEJO");
        linePk1.add(34.234f);
        linePoints1.add(new LatLng(39.00522, -8.954222));
        lineLabel1.add("Carregado");
        linePk1.add(36.5f);
        linePoints1.add(new LatLng(39.036286, -8.928248));
        lineLabel1.add("V. NV. DA RAINHA");
        linePk1.add(40.6f);
        linePoints1.add(new LatLng(39.050519, -8.902895));
        lineLabel1.add("ESPADANAL AZAMB.");
        linePk1.add(43.2f);
        linePoints1.add(new LatLng(39.068105, -8.866718));
        lineLabel1.add("Azambuja");
        linePk1.add(46.945f);
        linePoints1.add(new LatLng(39.086337, -8.828888));
        lineLabel1.add("Virtudes");
        linePk1.add(50.9f);
        linePoints1.add(new LatLng(39.099335, -8.794041000000002));
        lineLabel1.add("Reguengo");
        linePk1.add(54.3f);
        linePoints1.add(new LatLng(39.11363, -8.77828));
        lineLabel1.add("Setil");
        linePk1.add(56.4f);
        linePoints1.add(new LatLng(39.144523, -8.758839));
        lineLabel1.add("Santana-Cartaxo");
        linePk1.add(60.3f);
        linePoints1.add(new LatLng(39.18866, -8.723756));
        lineLabel1.add("Vale de Santarém");
        linePk1.add(66.3f);
        linePoints1.add(new LatLng(39.242399, -8.675063));
        lineLabel1.add("Santarém");
        linePk1.add(74.4f);
        linePoints1.add(new LatLng(39.313449, -8.629879));
        lineLabel1.add("Vale de Figueira");
        linePk1.add(83.8f);
        linePoints1.add(new LatLng(39.368461, -8.55435));
        lineLabel1.add("Mato de Miranda");
        linePk1.add(93.654f);
        linePoints1.add(new LatLng(39.432208, -8.504544));
        lineLabel1.add("RIACHOS");
        linePk1.add(102.095f);
        linePoints1.add(new LatLng(39.461553, -8.473869));
        lineLabel1.add("Entroncamento");
        linePk1.add(106.302f);
        // Same coordinates as the first entry of linePoints5, where Lamarosa counts as 0 instead of
        // 114.413. Kilometres from two different lists can only be related through shared stations
        // like this one.
        linePoints1.add(new LatLng(39.529161, -8.469219));
        lineLabel1.add("Lamarosa");
        linePk1.add(114.413f);
        linePoints1.add(new LatLng(39.542103826, -8.472880683));
        lineLabel1.add("Correcção");
        linePk1.add(115.713f);
        linePoints1.add(new LatLng(39.579606, -8.473775));
        lineLabel1.add("Paialvo");
        linePk1.add(120.678f);
        linePoints1.add(new LatLng(39.616503, -8.495028));
        lineLabel1.add("Fungalvaz");
        linePk1.add(125.24f);
        linePoints1.add(new LatLng(39.653425, -8.493558));
        lineLabel1.add("Fátima");
        linePk1.add(129.563f);
        linePoints1.add(new LatLng(39.678441, -8.507752));
        lineLabel1.add("Seiça-Ourém");
        linePk1.add(132.5f);
        linePoints1.add(new LatLng(39.714268, -8.545046));
        lineLabel1.add("Caxarias");
        linePk1.add(139.011f);
        linePoints1.add(new LatLng(39.79393, -8.589056));
        lineLabel1.add("ALBERG. DOS DOZE");
        linePk1.add(149.293f);
        linePoints1.add(new LatLng(39.838076, -8.593717));
        lineLabel1.add("LITÉM");
        linePk1.add(155.6f);
        linePoints1.add(new LatLng(39.851182, -8.652248));
        lineLabel1.add("Vermoil");
        linePk1.add(161.232f);
        linePoints1.add(new LatLng(39.916912, -8.630018));
        lineLabel1.add("Pombal");
        linePk1.add(169.604f);
        linePoints1.add(new LatLng(39.967780000000005, -8.633022));
        lineLabel1.add("Pelariga");
        linePk1.add(175.3f);
        linePoints1.add(new LatLng(40.010787, -8.633366));
        lineLabel1.add("SIMÕES");
        linePk1.add(180.1f);
        linePoints1.add(new LatLng(40.055147, -8.639374));
        lineLabel1.add("Soure");
        linePk1.add(185.347f);
        linePoints1.add(new LatLng(40.1088, -8.638));
        lineLabel1.add("V. N. DE ANÇOS");
        linePk1.add(191.4f);
        linePoints1.add(new LatLng(40.164969, -8.634567));
        lineLabel1.add("Alfarelos");
        linePk1.add(198.339f);
        linePoints1.add(new LatLng(40.179517, -8.607069));
        lineLabel1.add("Formoselha");
        linePk1.add(201.211f);
        linePoints1.add(new LatLng(40.186414, -8.5847));
        lineLabel1.add("Pereira");
        linePk1.add(203.3f);
        linePoints1.add(new LatLng(40.1923, -8.544153));
        lineLabel1.add("AMEAL");
        linePk1.add(206.916f);
        linePoints1.add(new LatLng(40.192971, -8.52479));
        lineLabel1.add("V. P. DO CAMPO");
        linePk1.add(208.5f);
        linePoints1.add(new LatLng(40.206148, -8.499641));
        lineLabel1.add("Taveiro");
        linePk1.add(211.159f);
        linePoints1.add(new LatLng(40.204903, -8.484192));
        lineLabel1.add("Casais");
        linePk1.add(212.6f);
        linePoints1.add(new LatLng(40.209032, -8.470888));
        lineLabel1.add("Espadaneira");
        linePk1.add(213.8f);
        linePoints1.add(new LatLng(40.214604, -8.456211));
        lineLabel1.add("Bencanta");
        linePk1.add(215.2f);
        linePoints1.add(new LatLng(40.224828, -8.44059));
        lineLabel1.add("Coimbra-B");
        linePk1.add(217.294f);
        linePoints1.add(new LatLng(40.251298, -8.450203));
        lineLabel1.add("Adémia");
        linePk1.add(220.5f);
        linePoints1.add(new LatLng(40.263349, -8.441226));
        lineLabel1.add("VILELA-FORNOS");
        linePk1.add(222.1f);
        linePoints1.add(new LatLng(40.28627, -8.425784));
        lineLabel1.add("Souselas");
        linePk1.add(224.971f);
        linePoints1.add(new LatLng(40.338465, -8.431449));
        lineLabel1.add("Pampilhosa");
        linePk1.add(231.303f);
        linePoints1.add(new LatLng(40.37489600000001, -8.453979));
        lineLabel1.add("Mealhada");
        linePk1.add(236.086f);
        linePoints1.add(new LatLng(40.415097, -8.457069));
        lineLabel1.add("Aguim");
        linePk1.add(240.7f);
        linePoints1.add(new LatLng(40.423625, -8.45634));
        lineLabel1.add("Curia");
        linePk1.add(241.7f);
        linePoints1.add(new LatLng(40.450474, -8.459387));
        lineLabel1.add("Mogofores");
        linePk1.add(244.643f);
        linePoints1.add(new LatLng(40.480871, -8.480201000000001));
        lineLabel1.add("PARAIMO");
        linePk1.add(248.5f);
        linePoints1.add(new LatLng(40.510308, -8.498912));
        lineLabel1.add("OLIVEIRA BAIRRO");
        linePk1.add(252.24f);
        linePoints1.add(new LatLng(40.543809, -8.550367));
        lineLabel1.add("Oiã");
        linePk1.add(258.046f);
        linePoints1.add(new LatLng(40.590884, -8.612938));
        lineLabel1.add("Quintans");
        linePk1.add(266.0f);
        linePoints1.add(new LatLng(40.643461, -8.6405));
        lineLabel1.add("Aveiro");
        linePk1.add(272.676f);
        linePoints1.add(new LatLng(40.684739, -8.598475000000002));
        lineLabel1.add("Cacia");
        linePk1.add(278.718f);
        linePoints1.add(new LatLng(40.715289, -8.563843));
        lineLabel1.add("Canelas");
        linePk1.add(283.4f);
        linePoints1.add(new LatLng(40.728914, -8.564856));
        lineLabel1.add("Salreu");
        linePk1.add(284.815f);
        linePoints1.add(new LatLng(40.750866, -8.575602));
        lineLabel1.add("Estarreja");
        linePk1.add(287.421f);
        linePoints1.add(new LatLng(40.781061, -8.578936));
        lineLabel1.add("Samouqueiro");
        linePk1.add(290.767f);
        linePoints1.add(new LatLng(40.807735, -8.585086));
        lineLabel1.add("Avanca");
        linePk1.add(293.8f);
        linePoints1.add(new LatLng(40.833839, -8.601244));
        lineLabel1.add("VÁLEGA");
        linePk1.add(296.973f);
        linePoints1.add(new LatLng(40.864134, -8.616757));
        lineLabel1.add("Ovar");
        linePk1.add(300.776f);
        linePoints1.add(new LatLng(40.924862, -8.626156));
        lineLabel1.add("CARV-MACEDA");
        linePk1.add(307.5f);
        linePoints1.add(new LatLng(40.940587, -8.630104));
        lineLabel1.add("Cortegaça");
        linePk1.add(309.4f);
        linePoints1.add(new LatLng(40.962822, -8.635726));
        lineLabel1.add("Esmoriz");
        linePk1.add(311.9f);
        linePoints1.add(new LatLng(40.975103, -8.636627));
        lineLabel1.add("Paramos");
        linePk1.add(313.3f);
        linePoints1.add(new LatLng(40.990372, -8.640717));
        lineLabel1.add("Silvalde");
        linePk1.add(314.992f);
        linePoints1.add(new LatLng(41.006208, -8.644303));
        lineLabel1.add("Espinho");
        linePk1.add(316.792f);
        linePoints1.add(new LatLng(41.038287, -8.64697));
        lineLabel1.add("Granja");
        linePk1.add(320.394f);
        linePoints1.add(new LatLng(41.050198, -8.651047));
        lineLabel1.add("Aguda");
        linePk1.add(321.8f);
        linePoints1.add(new LatLng(41.06751, -8.649673));
        lineLabel1.add("Miramar");
        linePk1.add(323.8f);
        linePoints1.add(new LatLng(41.08113, -8.647571));
        lineLabel1.add("Francelos");
        linePk1.add(325.4f);
        linePoints1.add(new LatLng(41.099146, -8.631992));
        lineLabel1.add("Valadares");
        linePk1.add(327.8f);
        linePoints1.add(new LatLng(41.111725, -8.637786));
        lineLabel1.add("Madalena");
        linePk1.add(329.3f);
        linePoints1.add(new LatLng(41.124383, -8.634061));
        lineLabel1.add("COIMBRÕES");
        linePk1.add(330.943f);
        linePoints1.add(new LatLng(41.129732, -8.620405));
        lineLabel1.add("GAIA-DEVESAS");
        linePk1.add(332.239f);
        linePoints1.add(new LatLng(41.133127, -8.609204));
        lineLabel1.add("GAIA-GEN. TORRES");
        linePk1.add(333.3f);
        linePoints1.add(new LatLng(41.148762, -8.584776));
        lineLabel1.add("PORTO-CAMPANHÃ");
        linePk1.add(336.079f);
        // Campolide at 0 to Pinhal Novo at 36.806. Pinhal Novo has the same coordinates in linePoints9
        // and sulLinePoints, where it is 15.439, so one position maps to different kilometres
        // depending on which list it is read from.
        linePoints2.add(new LatLng(38.732531, -9.168208));
        lineLabel2.add("Campolide");
        linePk2.add(zeroDistance);
        linePoints2.add(new LatLng(38.710478, -9.17675));
        lineLabel2.add("Alvito-A");
        linePk2.add(2.2f);
        linePoints2.add(new LatLng(38.666028, -9.179839));
        lineLabel2.add("Pragal");
        linePk2.add(7.3f);
        linePoints2.add(new LatLng(38.636483, -9.151764));
        lineLabel2.add("Corroios");
        linePk2.add(12.38f);
        linePoints2.add(new LatLng(38.620636, -9.128847));
        lineLabel2.add("FOROS DE AMORA");
        linePk2.add(14.96f);
        linePoints2.add(new LatLng(38.609886, -9.101519));
        lineLabel2.add("Fogueteiro");
        linePk2.add(17.73f);
        linePoints2.add(new LatLng(38.58475, -9.051556));
        lineLabel2.add("Coina");
        linePk2.add(22.935f);
        linePoints2.add(new LatLng(38.590208, -8.9954));
        lineLabel2.add("Penalva");
        linePk2.add(28.15f);
        linePoints2.add(new LatLng(38.630172, -8.912958));
        lineLabel2.add("Pinhal Novo");
        linePk2.add(36.806f);
        // Starts at Lousado with 25.52, the value Lousado has in linePk21, at identical
        // coordinates. The Guimarães kilometres continue that count instead of restarting at zero.
        linePoints3.add(new LatLng(41.3507916, -8.5265493));
        guimaraesLineNames.add("Lousado");
        linePk3.add(25.52f);
        linePoints3.add(new LatLng(41.3510292, -8.4733772));
        guimaraesLineNames.add("Santo Tirso");
        linePk3.add(30.4f);
        linePoints3.add(new LatLng(41.3636444, -8.4378755));
        guimaraesLineNames.add("Caniços");
        linePk3.add(34.904f);
        linePoints3.add(new LatLng(41.3575787, -8.4060162));
        guimaraesLineNames.add("Vila das Aves");
        linePk3.add(37.954f);
        linePoints3.add(new LatLng(41.36472340000001, -8.3881903));
        guimaraesLineNames.add("Giesteira");
        linePk3.add(39.612f);
        linePoints3.add(new LatLng(41.3654722, -8.3637285));
        guimaraesLineNames.add("Lordelo");
        linePk3.add(42.298f);
        linePoints3.add(new LatLng(41.376472, -8.341881));
        guimaraesLineNames.add("Cuca");
        linePk3.add(44.585f);
        linePoints3.add(new LatLng(41.3774284, -8.3241392));
        guimaraesLineNames.add("Pereirinhas");
        linePk3.add(46.165f);
        linePoints3.add(new LatLng(41.379139, -8.312403));
        guimaraesLineNames.add("Vizela");
        linePk3.add(47.728f);
        linePoints3.add(new LatLng(41.4031833, -8.3195419));
        guimaraesLineNames.add("Nespereira");
        linePk3.add(50.492f);
        linePoints3.add(new LatLng(41.4214846, -8.3008951));
        guimaraesLineNames.add("Covas");
        linePk3.add(53.249f);
        linePoints3.add(new LatLng(41.435292, -8.295058));
        guimaraesLineNames.add("GUIMARÃES");
        linePk3.add(55.693f);
        // Starts at Nine with 39.003, the same value and coordinates Nine has in linePk21,
        // so the Braga kilometres continue that count up to 53.893.
        linePoints4.add(new LatLng(41.454958, -8.544403));
        bragaLineNames.add("Nine");
        bragaLineDistances.add(39.003f);
        linePoints4.add(new LatLng(41.48175, -8.528728));
        bragaLineNames.add("COUTO CAMBESES");
        bragaLineDistances.add(42.276f);
        linePoints4.add(new LatLng(41.489935, -8.508739));
        bragaLineNames.add("Arentim");
        bragaLineDistances.add(44.381f);
        linePoints4.add(new LatLng(41.497521, -8.496466));
        bragaLineNames.add("RUÍLHE");
        bragaLineDistances.add(45.685f);
        linePoints4.add(new LatLng(41.508922, -8.483286));
        bragaLineNames.add("Tadim");
        bragaLineDistances.add(47.344f);
        linePoints4.add(new LatLng(41.520282, -8.468217));
        bragaLineNames.add("Aveleda");
        bragaLineDistances.add(49.118f);
        linePoints4.add(new LatLng(41.527158, -8.458099));
        bragaLineNames.add("Mazagão");
        bragaLineDistances.add(50.308f);
        linePoints4.add(new LatLng(41.530829, -8.441437));
        bragaLineNames.add("Ferreiros");
        bragaLineDistances.add(51.794f);
        linePoints4.add(new LatLng(41.547299, -8.43514));
        bragaLineNames.add("Braga");
        bragaLineDistances.add(53.893f);
        // Lamarosa at 0 to Tomar at 14.8. Lamarosa's coordinates equal those in linePoints1, where it is
        // 114.413.
        linePoints5.add(new LatLng(39.529161, -8.469219));
        lineLabel5.add("Lamarosa");
        linePk5.add(zeroDistance);
        linePoints5.add(new LatLng(39.5425069, -8.4718752));
        lineLabel5.add("SOUDOS-VILA NOVA");
        linePk5.add(1.3f);
        linePoints5.add(new LatLng(39.5486125, -8.4628415));
        lineLabel5.add("CARRASCAL-DELONG");
        linePk5.add(2.4f);
        linePoints5.add(new LatLng(39.547868, -8.4299684));
        lineLabel5.add("Curvaceiras");
        linePk5.add(5.7f);
        linePoints5.add(new LatLng(39.5528646, -8.3931792));
        lineLabel5.add("Santa Cita");
        linePk5.add(9.1f);
        linePoints5.add(new LatLng(39.5706396, -8.3951533));
        lineLabel5.add("CARVALHOS DE FIG");
        linePk5.add(11.2f);
        linePoints5.add(new LatLng(39.5984096, -8.4126896));
        lineLabel5.add("Tomar");
        linePk5.add(14.8f);
        // Only two entries: PORTO-CAMPANHÃ at 0 and PORTO-SÃO BENTO at 2.532. Campanhã's
        // coordinates are the same as the last entry of linePoints1 and the first of minhoLinePoints.
        linePoints6.add(new LatLng(41.148762, -8.584776));
        lineLabel6.add("PORTO-CAMPANHÃ");
        linePk6.add(zeroDistance);
        linePoints6.add(new LatLng(41.145466, -8.609193));
        lineLabel6.add("PORTO-SÃO BENTO");
        linePk6.add(2.532f);
        // Ourique at 0 to Neves Corvo at 30.8. Ourique has the same coordinates in linePoints9, where it
        // is 206.27, so this short list restarts its count at the junction.
        linePoints7.add(new LatLng(37.745831, -8.226514));
        lineLabel7.add("Ourique");
        linePk7.add(zeroDistance);
        linePoints7.add(new LatLng(37.580747, -7.987047));
        lineLabel7.add("Neves Corvo");
        linePk7.add(30.8f);
        // Starts at Ermidas-Sado with 129.631, the same value and coordinates as ERMIDAS-SADO in
        // linePk32. The two names differ in case, so an exact string comparison between the lists
        // does not match them.
        linePoints8.add(new LatLng(38.002567, -8.414094));
        lineLabel8.add("Ermidas-Sado");
        linePk8.add(129.631f);
        linePoints8.add(new LatLng(38.017631, -8.703697));
        lineLabel8.add("Santiago do Cacém");
        linePk8.add(160.77f);
        linePoints8.add(new LatLng(37.972842, -8.771839));
        lineLabel8.add("Raquete");
        linePk8.add(169.345f);
        linePoints8.add(new LatLng(37.94, -8.845625));
        lineLabel8.add("Porto de Sines");
        linePk8.add(180.17f);
        // Barreiro at 0 to Funcheira at 217.638. Several other lists hang off stations here with
        // identical coordinates: Pinhal Novo at 15.439, where sulLinePoints begins with the same
        // value; Bif.Poceirão at 27.6, where poceiraoLinePoints begins at 0; Casa Branca at
        // 90.406, which the Évora list continues; Vendas Novas, which linePoints12 reaches at 69.375
        // instead of 56.838; Ourique; and Funcheira, whose 217.638 reappears in linePk32.
        linePoints9.add(new LatLng(38.652433, -9.080044));
        barreiroLineNames.add("Barreiro");
        barreiroLineDistances.add(zeroDistance);
        linePoints9.add(new LatLng(38.65965, -9.071833));
        barreiroLineNames.add("Barreiro-A");
        barreiroLineDistances.add(1.114f);
        linePoints9.add(new LatLng(38.661847, -9.058469));
        barreiroLineNames.add("Lavradio");
        barreiroLineDistances.add(2.388f);
        linePoints9.add(new LatLng(38.659717, -9.044906));
        barreiroLineNames.add("BXA. DA BANHEIRA");
        barreiroLineDistances.add(3.622f);
        linePoints9.add(new LatLng(38.652, -9.027217));
        barreiroLineNames.add("Alhos Vedros");
        barreiroLineDistances.add(5.352f);
        linePoints9.add(new LatLng(38.644881, -8.996531));
        barreiroLineNames.add("Moita");
        barreiroLineDistances.add(8.137f);
        linePoints9.add(new LatLng(38.638181, -8.956422));
        barreiroLineNames.add("Penteado");
        barreiroLineDistances.add(11.752f);
        linePoints9.add(new LatLng(38.630172, -8.912958));
        barreiroLineNames.add("Pinhal Novo");
        barreiroLineDistances.add(15.439f);
        linePoints9.add(new LatLng(38.630986, -8.881019));
        barreiroLineNames.add("Lagoa da Palha");
        barreiroLineDistances.add(18.45f);
        linePoints9.add(new LatLng(38.631775, -8.848906));
        barreiroLineNames.add("Valdera");
        barreiroLineDistances.add(21.202f);
        linePoints9.add(new LatLng(38.633795, -8.766415));
        barreiroLineNames.add("Bif.Poceirão");
        barreiroLineDistances.add(27.6f);
        linePoints9.add(new LatLng(38.634347, -8.74345));
        barreiroLineNames.add("Poceirão");
        barreiroLineDistances.add(30.407f);
        linePoints9.add(new LatLng(38.636506, -8.691553));
        barreiroLineNames.add("Fernando Pó");
        barreiroLineDistances.add(34.9f);
        linePoints9.add(new LatLng(38.644892, -8.670011));
        barreiroLineNames.add("Fonte");
        barreiroLineDistances.add(37.098f);
        linePoints9.add(new LatLng(38.662269, -8.619017));
        barreiroLineNames.add("Pegões");
        barreiroLineDistances.add(41.894f);
        linePoints9.add(new LatLng(38.66805, -8.585611));
        barreiroLineNames.add("S. J. CRAVEIRAS");
        barreiroLineDistances.add(44.9f);
        linePoints9.add(new LatLng(38.686628, -8.513181));
        barreiroLineNames.add("Bombel");
        barreiroLineDistances.add(51.625f);
        linePoints9.add(new LatLng(38.679542, -8.4545));
        barreiroLineNames.add("Vendas Novas");
        barreiroLineDistances.add(56.838f);
        linePoints9.add(new LatLng(38.641575, -8.384633));
        barreiroLineNames.add("Cabrela");
        barreiroLineDistances.add(64.29f);
        linePoints9.add(new LatLng(38.582875, -8.287431));
        barreiroLineNames.add("Torre da Gadanha");
        barreiroLineDistances.add(75.222f);
        linePoints9.add(new LatLng(38.544703, -8.204347));
        barreiroLineNames.add("Escoural");
        barreiroLineDistances.add(83.725f);
        linePoints9.add(new LatLng(38.498122, -8.157725));
        barreiroLineNames.add("Casa Branca");
        barreiroLineDistances.add(90.406f);
        linePoints9.add(new LatLng(38.406822, -8.095539));
        barreiroLineNames.add("Alcáçovas");
        barreiroLineDistances.add(102.253f);
        linePoints9.add(new LatLng(38.352381, -8.042394));
        barreiroLineNames.add("Viana");
        barreiroLineDistances.add(110.015f);
        linePoints9.add(new LatLng(38.293789, -8.03505));
        barreiroLineNames.add("V.N. DA BARONIA");
        barreiroLineDistances.add(116.728f);
        linePoints9.add(new LatLng(38.232767, -7.999956));
        barreiroLineNames.add("Alvito");
        barreiroLineDistances.add(124.958f);
        linePoints9.add(new LatLng(38.162814, -7.894375));
        barreiroLineNames.add("Cuba");
        barreiroLineDistances.add(137.183f);
        linePoints9.add(new LatLng(38.082942, -7.887681));
        barreiroLineNames.add("São Matias");
        barreiroLineDistances.add(146.568f);
        linePoints9.add(new LatLng(38.018206, -7.858192));
        barreiroLineNames.add("Beja");
        barreiroLineDistances.add(153.937f);
        linePoints9.add(new LatLng(37.989953, -7.917614));
        barreiroLineNames.add("Penedo Gordo");
        barreiroLineDistances.add(161.617f);
        linePoints9.add(new LatLng(37.823917, -8.106011));
        barreiroLineNames.add("Castro Verde-Almodôvar");
        barreiroLineDistances.add(191.535f);
        linePoints9.add(new LatLng(37.779533, -8.180286));
        barreiroLineNames.add("Casével");
        barreiroLineDistances.add(200.483f);
        linePoints9.add(new LatLng(37.745831, -8.226514));
        barreiroLineNames.add("Ourique");
        barreiroLineDistances.add(206.27f);
        linePoints9.add(new LatLng(37.746456, -8.292608));
        barreiroLineNames.add("Panóias");
        barreiroLineDistances.add(212.242f);
        linePoints9.add(new LatLng(37.728973, -8.336696));
        barreiroLineNames.add("Funcheira");
        barreiroLineDistances.add(217.638f);
        // The first kilometre here is 0.694, not zero. The list ends at Sernada do Vouga with
        // 61.65, and linePoints11 restarts at 0 at the same coordinates, so the route through Sernada is
        // not one running count.
        linePoints10.add(new LatLng(41.002131, -8.643456));
        lineLabel10.add("Espinho-Vouga");
        linePk10.add(0.694f);
        linePoints10.add(new LatLng(40.988853, -8.630283));
        lineLabel10.add("SILVALDE-VOUGA");
        linePk10.add(2.56f);
        linePoints10.add(new LatLng(40.982272, -8.625469));
        lineLabel10.add("Monte de Paramos");
        linePk10.add(3.402f);
        linePoints10.add(new LatLng(40.983792, -8.605358));
        lineLabel10.add("Lapa");
        linePk10.add(5.463f);
        linePoints10.add(new LatLng(40.984011, -8.593281));
        lineLabel10.add("Sampaio-Oleiros");
        linePk10.add(6.553f);
        linePoints10.add(new LatLng(40.972081, -8.5839));
        lineLabel10.add("Paços de Brandão");
        linePk10.add(9.042f);
        linePoints10.add(new LatLng(40.960989, -8.5712));
        lineLabel10.add("Rio Meão");
        linePk10.add(11.004f);
        linePoints10.add(new LatLng(40.955328, -8.551006));
        lineLabel10.add("São João de Ver");
        linePk10.add(14.094f);
        linePoints10.add(new LatLng(40.939561, -8.537419));
        lineLabel10.add("Cavaco");
        linePk10.add(16.712f);
        linePoints10.add(new LatLng(40.926622, -8.530975));
        lineLabel10.add("Sanfins");
        linePk10.add(18.83f);
        linePoints10.add(new LatLng(40.924131, -8.535453));
        lineLabel10.add("Vila da Feira");
        linePk10.add(19.502f);
        linePoints10.add(new LatLng(40.919606, -8.516417));
        lineLabel10.add("Escapães");
        linePk10.add(21.496f);
        linePoints10.add(new LatLng(40.909286, -8.501056));
        lineLabel10.add("Arrifana");
        linePk10.add(23.507f);
        linePoints10.add(new LatLng(40.898581, -8.495189));
        lineLabel10.add("S.J. DA MADEIRA");
        linePk10.add(24.867f);
        linePoints10.add(new LatLng(40.879197, -8.494992));
        lineLabel10.add("Faria");
        linePk10.add(27.347f);
        linePoints10.add(new LatLng(40.86805, -8.494106));
        lineLabel10.add("C. DE CUCUJÃES");
        linePk10.add(28.59f);
        linePoints10.add(new LatLng(40.851281, -8.489606));
        lineLabel10.add("S.TIAGO R-UL");
        linePk10.add(30.75f);
        linePoints10.add(new LatLng(40.840244, -8.481794));
        lineLabel10.add("OLIV. AZEMÉIS");
        linePk10.add(32.747f);
        linePoints10.add(new LatLng(40.823194, -8.491117));
        lineLabel10.add("Ul");
        linePk10.add(35.3f);
        linePoints10.add(new LatLng(40.814889, -8.481325));
        lineLabel10.add("TRAVANCA-MACIN.");
        linePk10.add(38.156f);
        linePoints10.add(new LatLng(40.798569, -8.489061));
        lineLabel10.add("Figueiredo");
        linePk10.add(41.363f);
        linePoints10.add(new LatLng(40.783644, -8.486894));
        lineLabel10.add("PIN. DA BEMPOSTA");
        linePk10.add(43.638f);
        linePoints10.add(new LatLng(40.76505, -8.483275));
        lineLabel10.add("Branca");
        linePk10.add(45.949f);
        linePoints10.add(new LatLng(40.744306, -8.489361));
        lineLabel10.add("ALBERGARIA NOVA");
        linePk10.add(48.466f);
        linePoints10.add(new LatLng(40.703164, -8.481128));
        lineLabel10.add("Urgueiras");
        linePk10.add(53.2f);
        linePoints10.add(new LatLng(40.690239, -8.479681));
        lineLabel10.add("ALBERGARIA VELHA");
        linePk10.add(54.949f);
        linePoints10.add(new LatLng(40.672133, -8.452639));
        lineLabel10.add("Sernada do Vouga");
        linePk10.add(61.65f);
        // Sernada do Vouga at 0 to Aveiro-Vouga at 34.6. Aveiro-Vouga has the same coordinates as
        // Aveiro in linePoints1.
        linePoints11.add(new LatLng(40.672133, -8.452639));
        aveiroVougaLineNames.add("Sernada do Vouga");
        aveiroVougaLineDistances.add(zeroDistance);
        linePoints11.add(new LatLng(40.653422, -8.458367));
        aveiroVougaLineNames.add("MACINHATA");
        aveiroVougaLineDistances.add(2.7f);
        linePoints11.add(new LatLng(40.635414, -8.452856));
        aveiroVougaLineNames.add("CARV. DA PORTELA");
        aveiroVougaLineDistances.add(4.77f);
        linePoints11.add(new LatLng(40.624169, -8.44995));
        aveiroVougaLineNames.add("VALONGO VOUGA");
        aveiroVougaLineDistances.add(6.4f);
        linePoints11.add(new LatLng(40.6132, -8.453231));
        aveiroVougaLineNames.add("Aguieira");
        aveiroVougaLineDistances.add(8.9f);
        linePoints11.add(new LatLng(40.6053, -8.460039));
        aveiroVougaLineNames.add("MOURISCA VOUGA");
        aveiroVougaLineDistances.add(10.1f);
        linePoints11.add(new LatLng(40.577456, -8.448353));
        aveiroVougaLineNames.add("Águeda");
        aveiroVougaLineDistances.add(14.4f);
        linePoints11.add(new LatLng(40.572075, -8.476758));
        aveiroVougaLineNames.add("Oronhe");
        aveiroVougaLineDistances.add(17.1f);
        linePoints11.add(new LatLng(40.579358, -8.487933));
        aveiroVougaLineNames.add("CASAL DO ÁLVARO");
        aveiroVougaLineDistances.add(18.3f);
        linePoints11.add(new LatLng(40.587217, -8.498047));
        aveiroVougaLineNames.add("Cabanões");
        aveiroVougaLineDistances.add(19.7f);
        linePoints11.add(new LatLng(40.594139, -8.514528));
        aveiroVougaLineNames.add("Travassô");
        aveiroVougaLineDistances.add(21.3f);
        linePoints11.add(new LatLng(40.601069, -8.524381));
        aveiroVougaLineNames.add("TAIPA-REQUEIXO");
        aveiroVougaLineDistances.add(22.6f);
        linePoints11.add(new LatLng(40.609403, -8.531711));
        aveiroVougaLineNames.add("Eirol");
        aveiroVougaLineDistances.add(23.7f);
        linePoints11.add(new LatLng(40.622164, -8.548036));
        aveiroVougaLineNames.add("SÃO JOÃO LOURE");
        aveiroVougaLineDistances.add(25.8f);
        linePoints11.add(new LatLng(40.631056, -8.568244));
        aveiroVougaLineNames.add("Eixo");
        aveiroVougaLineDistances.add(27.8f);
        linePoints11.add(new LatLng(40.639911, -8.591844));
        aveiroVougaLineNames.add("Azurva");
        aveiroVougaLineDistances.add(30.183f);
        linePoints11.add(new LatLng(40.641517, -8.617994));
        aveiroVougaLineNames.add("Esgueira");
        aveiroVougaLineDistances.add(32.5f);
        linePoints11.add(new LatLng(40.643461, -8.6405));
        aveiroVougaLineNames.add("Aveiro-Vouga");
        aveiroVougaLineDistances.add(34.6f);
        // Setil at 0 to Vendas Novas at 69.375. This Setil point, (39.113611, -8.778056), is about
        // 20 m from linePoints1's Setil at (39.11363, -8.77828), so exact coordinate equality does not
        // link the two entries.
        linePoints12.add(new LatLng(39.113611, -8.778056));
        lineLabel12.add("Setil");
        linePk12.add(zeroDistance);
        linePoints12.add(new LatLng(39.085569, -8.719422));
        lineLabel12.add("Muge");
        linePk12.add(6.647f);
        linePoints12.add(new LatLng(39.048894, -8.687181));
        lineLabel12.add("Marinhais");
        linePk12.add(11.9f);
        linePoints12.add(new LatLng(38.956197, -8.569867));
        lineLabel12.add("Agolada");
        linePk12.add(27.15f);
        linePoints12.add(new LatLng(38.950339, -8.540794));
        lineLabel12.add("Coruche");
        linePk12.add(31.602f);
        linePoints12.add(new LatLng(38.941031, -8.517178));
        lineLabel12.add("Quinta Grande");
        linePk12.add(34.096f);
        linePoints12.add(new LatLng(38.894875, -8.499522));
        lineLabel12.add("Salgueirinha");
        linePk12.add(39.84f);
        linePoints12.add(new LatLng(38.846122, -8.511744));
        lineLabel12.add("São Torcato");
        linePk12.add(45.804f);
        linePoints12.add(new LatLng(38.803606, -8.511169));
        lineLabel12.add("Lavre");
        linePk12.add(50.95f);
        linePoints12.add(new LatLng(38.748794, -8.510353));
        lineLabel12.add("Canha");
        linePk12.add(57.63f);
        linePoints12.add(new LatLng(38.702192, -8.478494));
        lineLabel12.add("Vidigal");
        linePk12.add(65.23f);
        linePoints12.add(new LatLng(38.679542, -8.4545));
        lineLabel12.add("Vendas Novas");
        linePk12.add(69.375f);
        // ALCÂNTARA-TERRA at 0 to Braço de Prata at 10.5. Campolide has one coordinate pair in
        // linePoints2, here and in linePoints14, but three kilometres: 0, 2.69 and 3.1.
        linePoints13.add(new LatLng(38.707428, -9.173267));
        alcantaraLineNames.add("ALCÂNTARA-TERRA");
        alcantaraLineDistances.add(zeroDistance);
        linePoints13.add(new LatLng(38.732531, -9.168208));
        alcantaraLineNames.add("Campolide");
        alcantaraLineDistances.add(2.69f);
        linePoints13.add(new LatLng(38.740158, -9.166858));
        alcantaraLineNames.add("Sete Rios");
        alcantaraLineDistances.add(4.05f);
        linePoints13.add(new LatLng(38.742481, -9.152817));
        alcantaraLineNames.add("ENTRECAMPOS-POEN");
        alcantaraLineDistances.add(5.377f);
        linePoints13.add(new LatLng(38.744567, -9.148667));
        alcantaraLineNames.add("Entrecampos");
        alcantaraLineDistances.add(5.93f);
        linePoints13.add(new LatLng(38.745692, -9.135528));
        alcantaraLineNames.add("Roma-Areeiro");
        alcantaraLineDistances.add(7.014f);
        linePoints13.add(new LatLng(38.738914, -9.118836));
        alcantaraLineNames.add("Chelas");
        alcantaraLineDistances.add(8.689f);
        linePoints13.add(new LatLng(38.739092, -9.108706));
        alcantaraLineNames.add("Marvila");
        alcantaraLineDistances.add(9.684f);
        linePoints13.add(new LatLng(38.746653, -9.103042));
        alcantaraLineNames.add("Braço de Prata");
        alcantaraLineDistances.add(10.5f);
        // Lisboa-Rossio at 0 to Sintra at 27.17. Agualva-Cacém is 17.343 here, while the first
        // oeste entry has the same coordinates with 17.3.
        linePoints14.add(new LatLng(38.714389, -9.141622));
        lineLabel14.add("Lisboa-Rossio");
        linePk14.add(zeroDistance);
        linePoints14.add(new LatLng(38.732531, -9.168208));
        lineLabel14.add("Campolide");
        linePk14.add(3.1f);
        linePoints14.add(new LatLng(38.744356, -9.199725));
        lineLabel14.add("Benfica");
        linePk14.add(6.275f);
        linePoints14.add(new LatLng(38.746942, -9.213156));
        lineLabel14.add("S.CRUZ-DAMAIA");
        linePk14.add(7.468f);
        linePoints14.add(new LatLng(38.750978, -9.223011));
        lineLabel14.add("Reboleira");
        linePk14.add(8.4f);
        linePoints14.add(new LatLng(38.759869, -9.236053));
        lineLabel14.add("Amadora");
        linePk14.add(10.01f);
        linePoints14.add(new LatLng(38.7587, -9.256711));
        lineLabel14.add("Queluz-Belas");
        linePk14.add(12.054f);
        linePoints14.add(new LatLng(38.755631, -9.265231));
        lineLabel14.add("Monte Abraão");
        linePk14.add(12.975f);
        linePoints14.add(new LatLng(38.751567, -9.28415));
        lineLabel14.add("MASSAMÁ-BARCAREN");
        linePk14.add(15.11f);
        linePoints14.add(new LatLng(38.766553, -9.298603));
        lineLabel14.add("Agualva-Cacém");
        linePk14.add(17.343f);
        linePoints14.add(new LatLng(38.784469, -9.321631));
        lineLabel14.add("Rio de Mouro");
        linePk14.add(20.74f);
        linePoints14.add(new LatLng(38.793028, -9.330589));
        lineLabel14.add("Mercês");
        linePk14.add(21.86f);
        linePoints14.add(new LatLng(38.797622, -9.341436));
        lineLabel14.add("ALGUEIRÃO");
        linePk14.add(23.1f);
        linePoints14.add(new LatLng(38.802258, -9.376403));
        lineLabel14.add("PORTELA SINTRA");
        linePk14.add(26.307f);
        linePoints14.add(new LatLng(38.79965, -9.385));
        lineLabel14.add("Sintra");
        linePk14.add(27.17f);
        // Continues linePoints9's count from Casa Branca at 90.406, same coordinates, up to ÉVORA at
        // 116.57.
        linePoints15.add(new LatLng(38.498122, -8.157725));
        evoraLineNames.add("Casa Branca");
        evoraLineDistances.add(90.406f);
        linePoints15.add(new LatLng(38.485644, -8.024794));
        evoraLineNames.add("Tojal");
        evoraLineDistances.add(102.585f);
        linePoints15.add(new LatLng(38.523089, -7.947181));
        evoraLineNames.add("Monte das Flores");
        evoraLineDistances.add(111.139f);
        linePoints15.add(new LatLng(38.560469, -7.907114));
        evoraLineNames.add("ÉVORA");
        evoraLineDistances.add(116.57f);
        // Continues the oeste count from BIF. DE LARES at 207.247, so Alfarelos ends at 221.38
        // here. Alfarelos in linePoints1 is 198.339, at a point about 30 m away.
        linePoints16.add(new LatLng(40.122333, -8.764569));
        laresLineNames.add("BIF. DE LARES");
        linePk16.add(207.247f);
        linePoints16.add(new LatLng(40.131503, -8.745483));
        laresLineNames.add("Reveles");
        linePk16.add(208.982f);
        linePoints16.add(new LatLng(40.139572, -8.7032));
        laresLineNames.add("Verride");
        linePk16.add(213.835f);
        linePoints16.add(new LatLng(40.140269, -8.676244));
        laresLineNames.add("Marujal");
        linePk16.add(216.259f);
        linePoints16.add(new LatLng(40.1601, -8.654103));
        laresLineNames.add("Montemor");
        linePk16.add(219.569f);
        linePoints16.add(new LatLng(40.165133, -8.634233));
        laresLineNames.add("Alfarelos");
        linePk16.add(221.38f);
        // Cais do Sodré at 0 to Cascais at 25.45. Alcântara-Mar's 2.668 and coordinates match the
        // second entry of alcantaraShortLinePoints.
        linePoints17.add(new LatLng(38.705975, -9.145731));
        cascaisLineNames.add("Cais do Sodré");
        cascaisLineDistances.add(zeroDistance);
        linePoints17.add(new LatLng(38.706208, -9.155356));
        cascaisLineNames.add("Santos");
        cascaisLineDistances.add(0.947f);
        linePoints17.add(new LatLng(38.702392, -9.174131));
        cascaisLineNames.add("Alcântara-Mar");
        cascaisLineDistances.add(2.668f);
        linePoints17.add(new LatLng(38.696147, -9.198036));
        cascaisLineNames.add("BELÉM");
        cascaisLineDistances.add(4.861f);
        linePoints17.add(new LatLng(38.698419, -9.229497));
        cascaisLineNames.add("Algés");
        cascaisLineDistances.add(7.805f);
        linePoints17.add(new LatLng(38.699883, -9.252217));
        cascaisLineNames.add("Cruz Quebrada");
        cascaisLineDistances.add(9.793f);
        linePoints17.add(new LatLng(38.698811, -9.274406));
        cascaisLineNames.add("Caxias");
        cascaisLineDistances.add(11.763f);
        linePoints17.add(new LatLng(38.697067, -9.291));
        cascaisLineNames.add("Paço de Arcos");
        cascaisLineDistances.add(13.206f);
        linePoints17.add(new LatLng(38.686972, -9.312042));
        cascaisLineNames.add("Santo Amaro");
        cascaisLineDistances.add(15.571f);
        linePoints17.add(new LatLng(38.688483, -9.319058));
        cascaisLineNames.add("Oeiras");
        cascaisLineDistances.add(16.207f);
        linePoints17.add(new LatLng(38.687831, -9.337028));
        cascaisLineNames.add("Carcavelos");
        cascaisLineDistances.add(17.805f);
        linePoints17.add(new LatLng(38.689708, -9.356142));
        cascaisLineNames.add("Parede");
        cascaisLineDistances.add(19.513f);
        linePoints17.add(new LatLng(38.695425, -9.37195));
        cascaisLineNames.add("S. PEDRO ESTORIL");
        cascaisLineDistances.add(21.062f);
        linePoints17.add(new LatLng(38.701369, -9.386108));
        cascaisLineNames.add("S. JOÃO ESTORIL");
        cascaisLineDistances.add(22.517f);
        linePoints17.add(new LatLng(38.703286, -9.39875));
        cascaisLineNames.add("Estoril");
        cascaisLineDistances.add(23.668f);
        linePoints17.add(new LatLng(38.703586, -9.406569));
        cascaisLineNames.add("Monte Estoril");
        cascaisLineDistances.add(24.356f);
        linePoints17.add(new LatLng(38.700772, -9.418442));
        cascaisLineNames.add("Cascais");
        cascaisLineDistances.add(25.45f);
        // Begins at Abrantes with 134.919, the value that ends entroncamentoLineDistances, so this
        // list continues the Entroncamento count. guardaLineDistances instead restarts at 0 at the
        // same Abrantes point.
        elvasLinePoints.add(new LatLng(39.440236, -8.194272));
        elvasLineNames.add("Abrantes");
        elvasLineDistances.add(134.919f);
        elvasLinePoints.add(new LatLng(39.352425, -8.135703));
        elvasLineNames.add("Bemposta");
        elvasLineDistances.add(146.328f);
        elvasLinePoints.add(new LatLng(39.265519, -8.013039));
        elvasLineNames.add("Ponte de Sôr");
        elvasLineDistances.add(163.242f);
        elvasLinePoints.add(new LatLng(39.289967, -7.985489));
        elvasLineNames.add("Fazenda");
        elvasLineDistances.add(166.846f);
        elvasLinePoints.add(new LatLng(39.309731, -7.908564));
        elvasLineNames.add("TRE. DAS VARGENS");
        elvasLineDistances.add(174.211f);
        elvasLinePoints.add(new LatLng(39.2758, -7.8085));
        elvasLineNames.add("Chança");
        elvasLineDistances.add(183.8f);
        elvasLinePoints.add(new LatLng(39.280461, -7.733439));
        elvasLineNames.add("Mata");
        elvasLineDistances.add(190.281f);
        elvasLinePoints.add(new LatLng(39.269417, -7.635231));
        elvasLineNames.add("Crato");
        elvasLineDistances.add(199.323f);
        elvasLinePoints.add(new LatLng(39.198908, -7.461086));
        elvasLineNames.add("Portalegre");
        elvasLineDistances.add(216.559f);
        elvasLinePoints.add(new LatLng(39.138919, -7.382286));
        elvasLineNames.add("ASSUMAR");
        elvasLineDistances.add(226.773f);
        elvasLinePoints.add(new LatLng(39.096808, -7.333422));
        elvasLineNames.add("ARRONCHES");
        elvasLineDistances.add(233.212f);
        elvasLinePoints.add(new LatLng(39.015225, -7.256739));
        elvasLineNames.add("Santa Eulália");
        elvasLineDistances.add(245.616f);
        elvasLinePoints.add(new LatLng(39.006053, -7.253406));
        elvasLineNames.add("SANTA EULÁLIA-A");
        elvasLineDistances.add(246.698f);
        // This entry and the next, Elvas-Fronteira, share one coordinate pair but carry 264.896
        // and 275.611. Position alone cannot tell them apart; only the index can.
        elvasLinePoints.add(new LatLng(38.895575, -7.142381));
        elvasLineNames.add("ELVAS");
        elvasLineDistances.add(264.896f);
        elvasLinePoints.add(new LatLng(38.895575, -7.142381));
        elvasLineNames.add("Elvas-Fronteira");
        elvasLineDistances.add(275.611f);
        // East from Tunes: 301.889 (tunesDistance) to V.R.STO.ANTÓNIO at 395.978. Tunes has the
        // same coordinates as the first entry of linePoints20 and the last of sulLinePoints.
        algarveLinePoints.add(new LatLng(37.164975, -8.256408));
        algarveLineNames.add("Tunes");
        algarveLineDistances.add(tunesDistance);
        algarveLinePoints.add(new LatLng(37.128681, -8.233072));
        algarveLineNames.add("Albufeira");
        algarveLineDistances.add(307.082f);
        algarveLinePoints.add(new LatLng(37.122728, -8.152756));
        algarveLineNames.add("Boliqueime");
        algarveLineDistances.add(315.611f);
        algarveLinePoints.add(new LatLng(37.113503, -8.099703));
        algarveLineNames.add("Vale de Judeu");
        algarveLineDistances.add(320.4f);
        algarveLinePoints.add(new LatLng(37.104383, -8.058347));
        algarveLineNames.add("LOULÉ");
        algarveLineDistances.add(324.22f);
        algarveLinePoints.add(new LatLng(37.095058, -8.023994));
        algarveLineNames.add("Almancil");
        algarveLineDistances.add(327.634f);
        algarveLinePoints.add(new LatLng(37.080144, -7.984706));
        algarveLineNames.add("PARQUE CIDADES");
        algarveLineDistances.add(331.87f);
        algarveLinePoints.add(new LatLng(37.018403, -7.939811));
        algarveLineNames.add("Faro");
        algarveLineDistances.add(340.008f);
        algarveLinePoints.add(new LatLng(37.014011, -7.921086));
        algarveLineNames.add("Bom João");
        algarveLineDistances.add(342.2f);
        algarveLinePoints.add(new LatLng(37.030281, -7.839839));
        algarveLineNames.add("Olhão");
        algarveLineDistances.add(349.951f);
        algarveLinePoints.add(new LatLng(37.0536, -7.749717));
        algarveLineNames.add("Fuseta-A");
        algarveLineDistances.add(358.645f);
        algarveLinePoints.add(new LatLng(37.060189, -7.751756));
        algarveLineNames.add("Fuseta");
        algarveLineDistances.add(359.496f);
        algarveLinePoints.add(new LatLng(37.0737, -7.731328));
        algarveLineNames.add("Livramento");
        algarveLineDistances.add(362.385f);
        algarveLinePoints.add(new LatLng(37.088833, -7.700064));
        algarveLineNames.add("Luz");
        algarveLineDistances.add(365.716f);
        algarveLinePoints.add(new LatLng(37.120947, -7.655742));
        algarveLineNames.add("Tavira");
        algarveLineDistances.add(371.127f);
        algarveLinePoints.add(new LatLng(37.133078, -7.648192));
        algarveLineNames.add("Porta Nova");
        algarveLineDistances.add(372.77f);
        algarveLinePoints.add(new LatLng(37.144369, -7.605644));
        algarveLineNames.add("Conceição");
        algarveLineDistances.add(376.941f);
        algarveLinePoints.add(new LatLng(37.161283, -7.577939));
        algarveLineNames.add("Santa Rita");
        algarveLineDistances.add(380.124f);
        algarveLinePoints.add(new LatLng(37.176353, -7.538175));
        algarveLineNames.add("Cacela");
        algarveLineDistances.add(384.058f);
        algarveLinePoints.add(new LatLng(37.196336, -7.512594));
        algarveLineNames.add("Aroeira");
        algarveLineDistances.add(387.323f);
        algarveLinePoints.add(new LatLng(37.196753, -7.483931));
        algarveLineNames.add("Castro Marim");
        algarveLineDistances.add(389.911f);
        algarveLinePoints.add(new LatLng(37.190053, -7.448392));
        algarveLineNames.add("Monte Gordo");
        algarveLineDistances.add(393.354f);
        algarveLinePoints.add(new LatLng(37.199689, -7.421567));
        algarveLineNames.add("V.R.STO.ANTÓNIO");
        algarveLineDistances.add(395.978f);
        // West from Tunes to Lagos at 347.21. This list and the Algarve list both count on from
        // 301.889, so one kilometre value names two different places: 310.444 is Alcantarilha here
        // but falls between Albufeira and Boliqueime there.
        linePoints20.add(new LatLng(37.164975, -8.256408));
        lineLabel20.add("Tunes");
        linePk20.add(tunesDistance);
        linePoints20.add(new LatLng(37.167853, -8.303292));
        lineLabel20.add("Algoz");
        linePk20.add(306.251f);
        linePoints20.add(new LatLng(37.169886, -8.348756));
        lineLabel20.add("Alcantarilha");
        linePk20.add(310.444f);
        linePoints20.add(new LatLng(37.163614, -8.388867));
        lineLabel20.add("Poço Barreto");
        linePk20.add(314.08f);
        linePoints20.add(new LatLng(37.17565, -8.440594));
        lineLabel20.add("Silves");
        linePk20.add(319.181f);
        linePoints20.add(new LatLng(37.143475, -8.485544));
        lineLabel20.add("Estômbar-Lagoa");
        linePk20.add(325.186f);
        linePoints20.add(new LatLng(37.138722, -8.519147));
        lineLabel20.add("FERRAGUDO");
        linePk20.add(328.329f);
        linePoints20.add(new LatLng(37.144642, -8.537503));
        lineLabel20.add("Portimão");
        linePk20.add(330.281f);
        linePoints20.add(new LatLng(37.154219, -8.6096));
        lineLabel20.add("MEXILHOE. GRANDE");
        linePk20.add(339.173f);
        linePoints20.add(new LatLng(37.118564, -8.647544));
        lineLabel20.add("Meia Praia");
        linePk20.add(344.575f);
        linePoints20.add(new LatLng(37.108536, -8.671672));
        lineLabel20.add("Lagos");
        linePk20.add(347.21f);
        // PORTO-CAMPANHÃ at 0 to Valença at 129.769. Four lists branch from stations here with
        // identical coordinates: contumilLinePoints at Contumil with 2.443, ermesindeLinePoints at
        // Ermesinde with 8.43 (gemilLinePoints restarts at 0 there), linePoints3 at Lousado with 25.52
        // and linePoints4 at Nine with 39.003.
        minhoLinePoints.add(new LatLng(41.148762, -8.584776));
        lineLabel21.add("PORTO-CAMPANHÃ");
        linePk21.add(zeroDistance);
        minhoLinePoints.add(new LatLng(41.16786, -8.575862));
        lineLabel21.add("Contumil");
        linePk21.add(2.443f);
        minhoLinePoints.add(new LatLng(41.185017, -8.556912));
        lineLabel21.add("Rio Tinto");
        linePk21.add(4.749f);
        minhoLinePoints.add(new LatLng(41.200725, -8.556553));
        lineLabel21.add("ÁGUAS SANTAS");
        linePk21.add(6.418f);
        minhoLinePoints.add(new LatLng(41.202317, -8.556811));
        lineLabel21.add("Palmilheira");
        linePk21.add(6.62f);
        minhoLinePoints.add(new LatLng(41.216693, -8.554401));
        lineLabel21.add("Ermesinde");
        linePk21.add(8.43f);
        minhoLinePoints.add(new LatLng(41.22954, -8.551719));
        lineLabel21.add("Travagem");
        linePk21.add(9.711f);
        minhoLinePoints.add(new LatLng(41.243804, -8.55674));
        lineLabel21.add("Leandro");
        linePk21.add(11.48f);
        minhoLinePoints.add(new LatLng(41.257727, -8.558114));
        lineLabel21.add("São Frutuoso");
        linePk21.add(13.116f);
        minhoLinePoints.add(new LatLng(41.277887, -8.553693));
        lineLabel21.add("São Romão");
        linePk21.add(15.425f);
        minhoLinePoints.add(new LatLng(41.30083, -8.548715));
        lineLabel21.add("Portela");
        linePk21.add(18.391f);
        minhoLinePoints.add(new LatLng(41.337393, -8.547615));
        lineLabel21.add("Trofa");
        linePk21.add(22.445f);
        minhoLinePoints.add(new LatLng(41.3507916, -8.5265493));
        lineLabel21.add("Lousado");
        linePk21.add(25.52f);
        minhoLinePoints.add(new LatLng(41.379292, -8.521272));
        lineLabel21.add("Esmeriz");
        linePk21.add(28.953f);
        minhoLinePoints.add(new LatLng(41.389592, -8.526175));
        lineLabel21.add("Barrimau");
        linePk21.add(30.2f);
        minhoLinePoints.add(new LatLng(41.405439, -8.529403));
        lineLabel21.add("Famalicão");
        linePk21.add(32.149f);
        minhoLinePoints.add(new LatLng(41.429328, -8.522217));
        lineLabel21.add("Mouquim");
        linePk21.add(34.92f);
        minhoLinePoints.add(new LatLng(41.437092, -8.538397));
        lineLabel21.add("Louro");
        linePk21.add(36.751f);
        minhoLinePoints.add(new LatLng(41.454958, -8.544403));
        lineLabel21.add("Nine");
        linePk21.add(39.003f);
        minhoLinePoints.add(new LatLng(41.486953, -8.564058));
        lineLabel21.add("Carreira");
        linePk21.add(43.078f);
        minhoLinePoints.add(new LatLng(41.508247, -8.581878));
        lineLabel21.add("Midões");
        linePk21.add(46.046f);
        minhoLinePoints.add(new LatLng(41.536597, -8.60915));
        lineLabel21.add("Barcelos");
        linePk21.add(50.289f);
        minhoLinePoints.add(new LatLng(41.565908, -8.627697));
        lineLabel21.add("Silva");
        linePk21.add(54.007f);
        minhoLinePoints.add(new LatLng(41.585572, -8.632903));
        lineLabel21.add("CARAPECOS");
        linePk21.add(57.175f);
        minhoLinePoints.add(new LatLng(41.608856, -8.634903));
        lineLabel21.add("Tamel");
        linePk21.add(59.98f);
        minhoLinePoints.add(new LatLng(41.639053, -8.667094));
        lineLabel21.add("Durrães");
        linePk21.add(64.974f);
        minhoLinePoints.add(new LatLng(41.646272, -8.701092));
        lineLabel21.add("Barroselas");
        linePk21.add(68.137f);
        minhoLinePoints.add(new LatLng(41.646653, -8.720997));
        lineLabel21.add("SRA. DAS NEVES");
        linePk21.add(69.807f);
        minhoLinePoints.add(new LatLng(41.648406, -8.739592));
        lineLabel21.add("Alvarães");
        linePk21.add(71.369f);
        minhoLinePoints.add(new LatLng(41.680228, -8.781847));
        lineLabel21.add("Darque");
        linePk21.add(76.777f);
        minhoLinePoints.add(new LatLng(41.684056, -8.799294));
        lineLabel21.add("Areia-Darque");
        linePk21.add(78.3f);
        minhoLinePoints.add(new LatLng(41.695194, -8.831333));
        lineLabel21.add("VIANA CASTELO");
        linePk21.add(81.653f);
        minhoLinePoints.add(new LatLng(41.701722, -8.847444));
        lineLabel21.add("Povoença");
        linePk21.add(83.5f);
        minhoLinePoints.add(new LatLng(41.721172, -8.855606));
        lineLabel21.add("Areosa");
        linePk21.add(85.649f);
        minhoLinePoints.add(new LatLng(41.734375, -8.860233));
        lineLabel21.add("Troviscoso");
        linePk21.add(87.2f);
        minhoLinePoints.add(new LatLng(41.750358, -8.863422));
        lineLabel21.add("Carreço");
        linePk21.add(89.049f);
        minhoLinePoints.add(new LatLng(41.775383, -8.861431));
        lineLabel21.add("Afife");
        linePk21.add(91.847f);
        minhoLinePoints.add(new LatLng(41.796908, -8.864717));
        lineLabel21.add("Gelfa");
        linePk21.add(94.314f);
        minhoLinePoints.add(new LatLng(41.813056, -8.862511));
        lineLabel21.add("ÂNCORA-PRAIA");
        linePk21.add(96.456f);
        minhoLinePoints.add(new LatLng(41.818422, -8.869003));
        lineLabel21.add("Ancora");
        linePk21.add(97.241f);
        minhoLinePoints.add(new LatLng(41.847931, -8.864383));
        lineLabel21.add("Moledo do Minho");
        linePk21.add(100.809f);
        minhoLinePoints.add(new LatLng(41.869503, -8.843553));
        lineLabel21.add("SRA. DA AGONIA");
        linePk21.add(103.788f);
        minhoLinePoints.add(new LatLng(41.874014, -8.834531));
        lineLabel21.add("Caminha");
        linePk21.add(104.676f);
        minhoLinePoints.add(new LatLng(41.881592, -8.822494));
        lineLabel21.add("Coura");
        linePk21.add(106.0f);
        minhoLinePoints.add(new LatLng(41.896367, -8.819358));
        lineLabel21.add("Seixas");
        linePk21.add(107.76f);
        minhoLinePoints.add(new LatLng(41.900417, -8.813594));
        lineLabel21.add("São Sebastião");
        linePk21.add(108.0f);
        minhoLinePoints.add(new LatLng(41.904219, -8.800067));
        lineLabel21.add("Lanhelas");
        linePk21.add(109.647f);
        minhoLinePoints.add(new LatLng(41.909417, -8.792883));
        lineLabel21.add("Esqueiro");
        linePk21.add(110.494f);
        minhoLinePoints.add(new LatLng(41.92005, -8.763075));
        lineLabel21.add("GONDARÉM");
        linePk21.add(113.358f);
        minhoLinePoints.add(new LatLng(41.925969, -8.753919));
        lineLabel21.add("Santa Marinha");
        linePk21.add(114.371f);
        minhoLinePoints.add(new LatLng(41.936106, -8.748331));
        lineLabel21.add("V.N. DE CERVEIRA");
        linePk21.add(115.582f);
        minhoLinePoints.add(new LatLng(41.952169, -8.739958));
        lineLabel21.add("Breia");
        linePk21.add(117.504f);
        minhoLinePoints.add(new LatLng(41.979842, -8.702506));
        lineLabel21.add("Carvalha");
        linePk21.add(122.118f);
        minhoLinePoints.add(new LatLng(41.993658, -8.666294));
        lineLabel21.add("SÃO PEDRO TORRE");
        linePk21.add(125.505f);
        minhoLinePoints.add(new LatLng(42.013692, -8.653333));
        lineLabel21.add("Segadães");
        linePk21.add(128.064f);
        minhoLinePoints.add(new LatLng(42.024775, -8.6394));
        lineLabel21.add("Valença");
        linePk21.add(129.769f);
        // Entroncamento at 106.302 to Abrantes at 134.919, continuing linePoints1's count. The Elvas
        // list starts with the same Abrantes point and value.
        linePoints22.add(new LatLng(39.461553, -8.473869));
        entroncamentoLineNames.add("Entroncamento");
        entroncamentoLineDistances.add(106.302f);
        linePoints22.add(new LatLng(39.466253, -8.451989));
        entroncamentoLineNames.add("Atalaia");
        entroncamentoLineDistances.add(108.58f);
        linePoints22.add(new LatLng(39.464231, -8.444414));
        entroncamentoLineNames.add("Moita do Norte");
        entroncamentoLineDistances.add(109.2f);
        linePoints22.add(new LatLng(39.461589, -8.435244));
        entroncamentoLineNames.add("Barquinha");
        entroncamentoLineDistances.add(110.098f);
        linePoints22.add(new LatLng(39.461269, -8.395325));
        entroncamentoLineNames.add("Tancos");
        entroncamentoLineDistances.add(113.748f);
        linePoints22.add(new LatLng(39.462264, -8.374042));
        entroncamentoLineNames.add("Almourol");
        entroncamentoLineDistances.add(115.678f);
        linePoints22.add(new LatLng(39.467211, -8.347553));
        entroncamentoLineNames.add("PRAIA RIBATEJO");
        entroncamentoLineDistances.add(118.224f);
        linePoints22.add(new LatLng(39.447475, -8.296528));
        entroncamentoLineNames.add("Santa Margarida");
        entroncamentoLineDistances.add(124.046f);
        linePoints22.add(new LatLng(39.460478, -8.247983));
        entroncamentoLineNames.add("Tramagal");
        entroncamentoLineDistances.add(129.502f);
        linePoints22.add(new LatLng(39.440236, -8.194272));
        entroncamentoLineNames.add("Abrantes");
        entroncamentoLineDistances.add(134.919f);
        // Abrantes at 0 to Guarda at 211.7. The Guarda point is identical to the one in linePoints25,
        // which gives it 206.307 on its own count.
        guardaLinePoints.add(new LatLng(39.440236, -8.194272));
        guardaLineNames.add("Abrantes");
        guardaLineDistances.add(zeroDistance);
        guardaLinePoints.add(new LatLng(39.473669, -8.186847));
        guardaLineNames.add("Alferrarede");
        guardaLineDistances.add(5.577f);
        guardaLinePoints.add(new LatLng(39.477878, -8.100442));
        guardaLineNames.add("Mouriscas");
        guardaLineDistances.add(13.56f);
        guardaLinePoints.add(new LatLng(39.467878, -8.085061));
        guardaLineNames.add("Mouriscas-A");
        guardaLineDistances.add(15.325f);
        guardaLinePoints.add(new LatLng(39.472383, -8.044692));
        guardaLineNames.add("Alvega-Ortiga");
        guardaLineDistances.add(19.004f);
        guardaLinePoints.add(new LatLng(39.481994, -8.0013));
        guardaLineNames.add("BARR. DE BELVER");
        guardaLineDistances.add(23.537f);
        guardaLinePoints.add(new LatLng(39.491969, -7.958753));
        guardaLineNames.add("Belver");
        guardaLineDistances.add(27.512f);
        guardaLinePoints.add(new LatLng(39.526042, -7.835181));
        guardaLineNames.add("BARCA DA AMIEIRA");
        guardaLineDistances.add(40.994f);
        guardaLinePoints.add(new LatLng(39.613558, -7.715625));
        guardaLineNames.add("Fratel");
        guardaLineDistances.add(56.796f);
        guardaLinePoints.add(new LatLng(39.655094, -7.672797));
        guardaLineNames.add("Ródão");
        guardaLineDistances.add(63.548f);
        guardaLinePoints.add(new LatLng(39.716556, -7.682089));
        guardaLineNames.add("Tojeirinha");
        guardaLineDistances.add(72.1f);
        guardaLinePoints.add(new LatLng(39.756353, -7.623789));
        guardaLineNames.add("Sarnadas");
        guardaLineDistances.add(79.731f);
        guardaLinePoints.add(new LatLng(39.769664, -7.591217));
        guardaLineNames.add("Retaxo");
        guardaLineDistances.add(83.106f);
        guardaLinePoints.add(new LatLng(39.788239, -7.562197));
        guardaLineNames.add("Benquerenças");
        guardaLineDistances.add(86.506f);
        guardaLinePoints.add(new LatLng(39.818094, -7.490703));
        guardaLineNames.add("Castelo Branco");
        guardaLineDistances.add(93.759f);
        guardaLinePoints.add(new LatLng(39.919978, -7.436144));
        guardaLineNames.add("Alcains");
        guardaLineDistances.add(106.874f);
        guardaLinePoints.add(new LatLng(39.988644, -7.440892));
        guardaLineNames.add("Lardosa");
        guardaLineDistances.add(114.585f);
        guardaLinePoints.add(new LatLng(40.026831, -7.455139));
        guardaLineNames.add("Soalheira");
        guardaLineDistances.add(119.241f);
        guardaLinePoints.add(new LatLng(40.064158, -7.460967));
        guardaLineNames.add("Castelo Novo");
        guardaLineDistances.add(124.343f);
        guardaLinePoints.add(new LatLng(40.095197, -7.461883));
        guardaLineNames.add("Alpedrinha");
        guardaLineDistances.add(128.624f);
        guardaLinePoints.add(new LatLng(40.114739, -7.424222));
        guardaLineNames.add("Vale de Prazeres");
        guardaLineDistances.add(132.6f);
        guardaLinePoints.add(new LatLng(40.149225, -7.410397));
        guardaLineNames.add("Fatela-Penamacor");
        guardaLineDistances.add(138.878f);
        guardaLinePoints.add(new LatLng(40.133878, -7.448828));
        guardaLineNames.add("Alcaide");
        guardaLineDistances.add(142.779f);
        guardaLinePoints.add(new LatLng(40.132536, -7.473475));
        guardaLineNames.add("Donas");
        guardaLineDistances.add(144.93f);
        guardaLinePoints.add(new LatLng(40.141356, -7.496414));
        guardaLineNames.add("Fundão");
        guardaLineDistances.add(147.348f);
        guardaLinePoints.add(new LatLng(40.200553, -7.51735));
        guardaLineNames.add("Alcaria");
        guardaLineDistances.add(155.318f);
        guardaLinePoints.add(new LatLng(40.23905, -7.512325));
        guardaLineNames.add("Tortosendo");
        guardaLineDistances.add(160.325f);
        guardaLinePoints.add(new LatLng(40.277503, -7.496125));
        guardaLineNames.add("Covilhã");
        guardaLineDistances.add(165.194f);
        guardaLinePoints.add(new LatLng(40.306017, -7.370719));
        guardaLineNames.add("Caria");
        guardaLineDistances.add(178.907f);
        guardaLinePoints.add(new LatLng(40.333267, -7.336253));
        guardaLineNames.add("BELMONTE-MANTEIG");
        guardaLineDistances.add(183.226f);
        guardaLinePoints.add(new LatLng(40.388789, -7.287289));
        guardaLineNames.add("Maçainhas");
        guardaLineDistances.add(191.393f);
        guardaLinePoints.add(new LatLng(40.434917, -7.268275));
        guardaLineNames.add("Benespera");
        guardaLineDistances.add(197.259f);
        guardaLinePoints.add(new LatLng(40.511567, -7.238878));
        guardaLineNames.add("Sabugal");
        guardaLineDistances.add(206.709f);
        guardaLinePoints.add(new LatLng(40.551981, -7.239631));
        guardaLineNames.add("Guarda");
        guardaLineDistances.add(211.7f);
        // Starts at 17.3 on Agualva-Cacém's coordinates and runs to Figueira da Foz at 215.185.
        // BIF. DE LARES at 207.247 is where the Lares list (linePoints16) starts with the same value.
        oesteLinePoints.add(new LatLng(38.766553, -9.298603));
        lineLabel24.add("Agualva-Cacém");
        linePk24.add(17.3f);
        oesteLinePoints.add(new LatLng(38.789583, -9.312683));
        lineLabel24.add("MELEÇAS");
        linePk24.add(20.32f);
        oesteLinePoints.add(new LatLng(38.809097, -9.302672));
        lineLabel24.add("Telhal");
        linePk24.add(22.932f);
        oesteLinePoints.add(new LatLng(38.830564, -9.300047));
        lineLabel24.add("Sabugo");
        linePk24.add(25.377f);
        oesteLinePoints.add(new LatLng(38.870086, -9.295486));
        lineLabel24.add("Pedra Furada");
        linePk24.add(29.931f);
        oesteLinePoints.add(new LatLng(38.897506, -9.291428));
        lineLabel24.add("Mafra");
        linePk24.add(33.212f);
        oesteLinePoints.add(new LatLng(38.916303, -9.283231));
        lineLabel24.add("Alcainça-Moinhos");
        linePk24.add(35.574f);
        oesteLinePoints.add(new LatLng(38.928756, -9.257317));
        lineLabel24.add("Malveira");
        linePk24.add(38.367f);
        oesteLinePoints.add(new LatLng(38.949864, -9.232981));
        lineLabel24.add("Jerumelo");
        linePk24.add(41.65f);
        oesteLinePoints.add(new LatLng(38.968817, -9.1993));
        lineLabel24.add("Sapataria");
        linePk24.add(45.797f);
        oesteLinePoints.add(new LatLng(38.988689, -9.197392));
        lineLabel24.add("Pero Negro");
        linePk24.add(48.213f);
        oesteLinePoints.add(new LatLng(39.006031, -9.183472));
        lineLabel24.add("Zibreira");
        linePk24.add(50.55f);
        oesteLinePoints.add(new LatLng(39.022447, -9.17935));
        lineLabel24.add("Feliteira");
        linePk24.add(52.509f);
        oesteLinePoints.add(new LatLng(39.042553, -9.184625));
        lineLabel24.add("Dois Portos");
        linePk24.add(55.018f);
        oesteLinePoints.add(new LatLng(39.073003, -9.209831));
        lineLabel24.add("Runa");
        linePk24.add(59.31f);
        oesteLinePoints.add(new LatLng(39.092453, -9.253942));
        lineLabel24.add("Torres Vedras");
        linePk24.add(64.157f);
        oesteLinePoints.add(new LatLng(39.139428, -9.216069));
        lineLabel24.add("Ramalhal");
        linePk24.add(71.236f);
        oesteLinePoints.add(new LatLng(39.191242, -9.177178));
        lineLabel24.add("Outeiro");
        linePk24.add(78.166f);
        oesteLinePoints.add(new LatLng(39.227608, -9.166006));
        lineLabel24.add("Camarão");
        linePk24.add(82.84f);
        oesteLinePoints.add(new LatLng(39.265092, -9.153653));
        lineLabel24.add("Bombarral");
        linePk24.add(87.26f);
        oesteLinePoints.add(new LatLng(39.294281, -9.162683));
        lineLabel24.add("PAUL");
        linePk24.add(90.81f);
        oesteLinePoints.add(new LatLng(39.321947, -9.179347));
        lineLabel24.add("São Mamede");
        linePk24.add(94.367f);
        oesteLinePoints.add(new LatLng(39.3445, -9.172428));
        lineLabel24.add("Dagorda-Peniche");
        linePk24.add(97.033f);
        oesteLinePoints.add(new LatLng(39.364856, -9.159078));
        lineLabel24.add("Óbidos");
        linePk24.add(99.597f);
        oesteLinePoints.add(new LatLng(39.406497, -9.140594));
        lineLabel24.add("Caldas da Rainha");
        linePk24.add(105.014f);
        oesteLinePoints.add(new LatLng(39.43545, -9.14985));
        lineLabel24.add("Campo-Serra");
        linePk24.add(108.36f);
        oesteLinePoints.add(new LatLng(39.492453, -9.1473));
        lineLabel24.add("Salir do Porto");
        linePk24.add(114.77f);
        oesteLinePoints.add(new LatLng(39.508211, -9.133128));
        lineLabel24.add("S. M. DO PORTO");
        linePk24.add(117.08f);
        oesteLinePoints.add(new LatLng(39.531508, -9.085883));
        lineLabel24.add("FAMAL. DA NAZARÉ");
        linePk24.add(122.084f);
        oesteLinePoints.add(new LatLng(39.553433, -9.055308));
        lineLabel24.add("Cela");
        linePk24.add(125.735f);
        oesteLinePoints.add(new LatLng(39.585122, -9.016697));
        lineLabel24.add("Valado");
        linePk24.add(130.617f);
        oesteLinePoints.add(new LatLng(39.625461, -8.999236));
        lineLabel24.add("Fanhais");
        linePk24.add(135.755f);
        oesteLinePoints.add(new LatLng(39.655511, -8.984986));
        lineLabel24.add("Pataias");
        linePk24.add(139.495f);
        oesteLinePoints.add(new LatLng(39.687225, -8.945897));
        lineLabel24.add("Martingança");
        linePk24.add(144.696f);
        oesteLinePoints.add(new LatLng(39.736792, -8.926167));
        lineLabel24.add("Marinha Grande");
        linePk24.add(150.666f);
        oesteLinePoints.add(new LatLng(39.756644, -8.827931));
        lineLabel24.add("Leiria");
        linePk24.add(160.692f);
        oesteLinePoints.add(new LatLng(39.856019, -8.847808));
        lineLabel24.add("Monte Real");
        linePk24.add(172.625f);
        oesteLinePoints.add(new LatLng(39.900283, -8.834381));
        lineLabel24.add("Monte Redondo");
        linePk24.add(177.782f);
        oesteLinePoints.add(new LatLng(39.948183, -8.801825));
        lineLabel24.add("Guia");
        linePk24.add(184.107f);
        oesteLinePoints.add(new LatLng(39.98, -8.810989));
        lineLabel24.add("Carriço");
        linePk24.add(187.889f);
        oesteLinePoints.add(new LatLng(40.015828, -8.815328));
        lineLabel24.add("Louriçal");
        linePk24.add(191.918f);
        oesteLinePoints.add(new LatLng(40.122333, -8.764569));
        lineLabel24.add("BIF. DE LARES");
        linePk24.add(207.247f);
        oesteLinePoints.add(new LatLng(40.125831, -8.777067));
        lineLabel24.add("Lares");
        linePk24.add(209.416f);
        oesteLinePoints.add(new LatLng(40.141936, -8.813803));
        lineLabel24.add("Fontela");
        linePk24.add(212.094f);
        oesteLinePoints.add(new LatLng(40.146392, -8.824956));
        lineLabel24.add("Fontela-A");
        linePk24.add(213.179f);
        oesteLinePoints.add(new LatLng(40.148528, -8.847856));
        lineLabel24.add("Figueira da Foz");
        linePk24.add(215.185f);
        // Pampilhosa at 50.426 to Vilar Formoso at 251.894. This first point, (40.342612,
        // -8.434009), is about half a kilometre from linePoints1's Pampilhosa, which also carries
        // 231.303 rather than 50.426.
        linePoints25.add(new LatLng(40.342612, -8.434009));
        lineLabel25.add("Pampilhosa");
        linePk25.add(50.426f);
        linePoints25.add(new LatLng(40.356764, -8.412067));
        lineLabel25.add("VACARIÇA");
        linePk25.add(54.052f);
        linePoints25.add(new LatLng(40.3655, -8.389969));
        lineLabel25.add("Pego");
        linePk25.add(56.32f);
        linePoints25.add(new LatLng(40.390239, -8.38495));
        lineLabel25.add("Luso-Buçaco");
        linePk25.add(59.22f);
        linePoints25.add(new LatLng(40.394689, -8.340556));
        lineLabel25.add("Trezói");
        linePk25.add(63.2f);
        linePoints25.add(new LatLng(40.4148, -8.301497));
        lineLabel25.add("Soito");
        linePk25.add(67.407f);
        linePoints25.add(new LatLng(40.408097, -8.264417));
        lineLabel25.add("MONTE DE LOBOS");
        linePk25.add(70.8f);
        linePoints25.add(new LatLng(40.390861, -8.241206));
        lineLabel25.add("Mortágua");
        linePk25.add(73.549f);
        linePoints25.add(new LatLng(40.390478, -8.124378));
        lineLabel25.add("SANTA COMBA-DÃO");
        linePk25.add(85.474f);
        linePoints25.add(new LatLng(40.408039, -8.084281));
        lineLabel25.add("Castelejo");
        linePk25.add(89.83f);
        linePoints25.add(new LatLng(40.420522, -8.049697));
        lineLabel25.add("Papízios");
        linePk25.add(93.629f);
        linePoints25.add(new LatLng(40.433281, -8.007564));
        lineLabel25.add("Carregal do Sal");
        linePk25.add(97.96f);
        linePoints25.add(new LatLng(40.450414, -7.963425));
        lineLabel25.add("OLIVEIRINHA-CAB.");
        linePk25.add(102.368f);
        linePoints25.add(new LatLng(40.480603, -7.915519));
        lineLabel25.add("Lapa do Lobo");
        linePk25.add(107.05f);
        linePoints25.add(new LatLng(40.491064, -7.906508));
        lineLabel25.add("CANAS-FELGUEIRAS");
        linePk25.add(109.097f);
        linePoints25.add(new LatLng(40.512347, -7.893622));
        lineLabel25.add("Urgueiriça");
        linePk25.add(111.9f);
        linePoints25.add(new LatLng(40.517522, -7.858831));
        lineLabel25.add("Folhadal");
        linePk25.add(115.453f);
        linePoints25.add(new LatLng(40.530208, -7.849886));
        lineLabel25.add("Nelas");
        linePk25.add(117.212f);
        linePoints25.add(new LatLng(40.574533, -7.809558));
        lineLabel25.add("MOIMENTA-ALCAF.");
        linePk25.add(123.87f);
        linePoints25.add(new LatLng(40.586586, -7.760253));
        lineLabel25.add("Mangualde");
        linePk25.add(128.509f);
        linePoints25.add(new LatLng(40.566981, -7.715508));
        lineLabel25.add("Contenças");
        linePk25.add(133.799f);
        linePoints25.add(new LatLng(40.573056, -7.649575));
        lineLabel25.add("Abrunhosa");
        linePk25.add(139.888f);
        linePoints25.add(new LatLng(40.573517, -7.6019));
        lineLabel25.add("Gouveia");
        linePk25.add(144.208f);
        linePoints25.add(new LatLng(40.610386, -7.527114));
        lineLabel25.add("FORNOS ALGODRES");
        linePk25.add(152.243f);
        linePoints25.add(new LatLng(40.627556, -7.477253));
        lineLabel25.add("Muxagata");
        linePk25.add(157.617f);
        linePoints25.add(new LatLng(40.665242, -7.382561));
        lineLabel25.add("CELORICO BEIRA");
        linePk25.add(167.919f);
        linePoints25.add(new LatLng(40.677372, -7.327833));
        lineLabel25.add("Baraçal");
        linePk25.add(173.154f);
        linePoints25.add(new LatLng(40.694969, -7.305903));
        lineLabel25.add("Maçal do Chão");
        linePk25.add(176.008f);
        linePoints25.add(new LatLng(40.724775, -7.258186));
        lineLabel25.add("V. F. DAS NAVES");
        linePk25.add(181.834f);
        linePoints25.add(new LatLng(40.711056, -7.249683));
        lineLabel25.add("Pinhel");
        linePk25.add(187.268f);
        linePoints25.add(new LatLng(40.610036, -7.25675));
        lineLabel25.add("Sobral");
        linePk25.add(199.572f);
        linePoints25.add(new LatLng(40.551981, -7.239631));
        lineLabel25.add("Guarda");
        linePk25.add(206.307f);
        linePoints25.add(new LatLng(40.521775, -7.214514));
        lineLabel25.add("Gata");
        linePk25.add(210.395f);
        linePoints25.add(new LatLng(40.505981, -7.185342));
        lineLabel25.add("Vila Garcia");
        linePk25.add(213.516f);
        linePoints25.add(new LatLng(40.497767, -7.148092));
        lineLabel25.add("Vila Fernando");
        linePk25.add(216.894f);
        linePoints25.add(new LatLng(40.507075, -7.090581));
        lineLabel25.add("Rochoso");
        linePk25.add(222.008f);
        linePoints25.add(new LatLng(40.511581, -7.047261));
        lineLabel25.add("Cerdeira");
        linePk25.add(225.872f);
        linePoints25.add(new LatLng(40.522158, -7.004744));
        lineLabel25.add("Miuzela");
        linePk25.add(229.085f);
        linePoints25.add(new LatLng(40.534261, -6.976581));
        lineLabel25.add("NOEMI");
        linePk25.add(232.712f);
        linePoints25.add(new LatLng(40.546658, -6.952322));
        lineLabel25.add("Castelo Mendo");
        linePk25.add(237.275f);
        linePoints25.add(new LatLng(40.593561, -6.904133));
        lineLabel25.add("Freineda");
        linePk25.add(244.241f);
        linePoints25.add(new LatLng(40.600475, -6.885911));
        lineLabel25.add("Aldeia");
        linePk25.add(246.883f);
        linePoints25.add(new LatLng(40.606083, -6.829833));
        lineLabel25.add("Vilar Formoso");
        linePk25.add(251.894f);
        // Ermesinde at 8.43, the Minho value at the same coordinates, to Pocinho at 171.522 in
        // linePk26.
        ermesindeLinePoints.add(new LatLng(41.216693, -8.554401));
        ermesindeLineNames.add("Ermesinde");
        linePk26.add(8.43f);
        ermesindeLinePoints.add(new LatLng(41.220578, -8.535661));
        ermesindeLineNames.add("Cabeda");
        linePk26.add(10.406f);
        ermesindeLinePoints.add(new LatLng(41.197169, -8.502122));
        ermesindeLineNames.add("Suzão");
        linePk26.add(14.3f);
        ermesindeLinePoints.add(new LatLng(41.188217, -8.487381));
        ermesindeLineNames.add("Valongo");
        linePk26.add(15.965f);
        ermesindeLinePoints.add(new LatLng(41.169983, -8.468014));
        ermesindeLineNames.add("S.MART. DO CAMPO");
        linePk26.add(18.622f);
        ermesindeLinePoints.add(new LatLng(41.163844, -8.438686));
        ermesindeLineNames.add("Terronhas");
        linePk26.add(21.815f);
        ermesindeLinePoints.add(new LatLng(41.161289, -8.418881));
        ermesindeLineNames.add("Trancoso");
        linePk26.add(23.387f);
        ermesindeLinePoints.add(new LatLng(41.153478, -8.39895));
        ermesindeLineNames.add("Recarei-Sobreira");
        linePk26.add(25.332f);
        ermesindeLinePoints.add(new LatLng(41.160122, -8.372536));
        ermesindeLineNames.add("Parada");
        linePk26.add(28.17f);
        ermesindeLinePoints.add(new LatLng(41.172142, -8.354158));
        ermesindeLineNames.add("Cête");
        linePk26.add(30.169f);
        ermesindeLinePoints.add(new LatLng(41.181386, -8.342083));
        ermesindeLineNames.add("Irivo");
        linePk26.add(31.76f);
        ermesindeLinePoints.add(new LatLng(41.192833, -8.337614));
        ermesindeLineNames.add("Oleiros");
        linePk26.add(33.154f);
        ermesindeLinePoints.add(new LatLng(41.203839, -8.324161));
        ermesindeLineNames.add("Paredes");
        linePk26.add(34.94f);
        ermesindeLinePoints.add(new LatLng(41.212683, -8.299342));
        ermesindeLineNames.add("Santiago");
        linePk26.add(37.4f);
        ermesindeLinePoints.add(new LatLng(41.217719, -8.294678));
        ermesindeLineNames.add("Penafiel");
        linePk26.add(37.99f);
        ermesindeLinePoints.add(new LatLng(41.235286, -8.274322));
        ermesindeLineNames.add("Bustelo");
        linePk26.add(40.785f);
        ermesindeLinePoints.add(new LatLng(41.24905, -8.257553));
        ermesindeLineNames.add("Meinedo");
        linePk26.add(43.057f);
        ermesindeLinePoints.add(new LatLng(41.252492, -8.226897));
        ermesindeLineNames.add("Caíde");
        linePk26.add(46.075f);
        ermesindeLinePoints.add(new LatLng(41.257208, -8.199292));
        ermesindeLineNames.add("Oliveira");
        linePk26.add(48.815f);
        ermesindeLinePoints.add(new LatLng(41.246092, -8.184861));
        ermesindeLineNames.add("Vila Meã");
        linePk26.add(50.814f);
        ermesindeLinePoints.add(new LatLng(41.230864, -8.1749));
        ermesindeLineNames.add("Recesinhos");
        linePk26.add(50.817f);
        ermesindeLinePoints.add(new LatLng(41.216583, -8.155053));
        ermesindeLineNames.add("Livração");
        linePk26.add(55.323f);
        ermesindeLinePoints.add(new LatLng(41.180922, -8.136936));
        ermesindeLineNames.add("MARCO CANAVESES");
        linePk26.add(59.954f);
        ermesindeLinePoints.add(new LatLng(41.14065, -8.119444));
        ermesindeLineNames.add("Juncal");
        linePk26.add(64.91f);
        ermesindeLinePoints.add(new LatLng(41.103517, -8.090511));
        ermesindeLineNames.add("Pala");
        linePk26.add(69.851f);
        ermesindeLinePoints.add(new LatLng(41.094606, -8.069358));
        ermesindeLineNames.add("Mosteirô");
        linePk26.add(72.362f);
        ermesindeLinePoints.add(new LatLng(41.096544, -8.038161));
        ermesindeLineNames.add("Portuzelo");
        linePk26.add(75.318f);
        ermesindeLinePoints.add(new LatLng(41.106494, -8.007661));
        ermesindeLineNames.add("Aregos");
        linePk26.add(78.374f);
        ermesindeLinePoints.add(new LatLng(41.117575, -7.972517));
        ermesindeLineNames.add("Mirão");
        linePk26.add(81.658f);
        ermesindeLinePoints.add(new LatLng(41.124083, -7.951678));
        ermesindeLineNames.add("Ermida");
        linePk26.add(84.09f);
        ermesindeLinePoints.add(new LatLng(41.121942, -7.910617));
        ermesindeLineNames.add("PORTO DE REI");
        linePk26.add(87.669f);
        ermesindeLinePoints.add(new LatLng(41.140678, -7.887567));
        ermesindeLineNames.add("Barqueiros");
        linePk26.add(91.412f);
        ermesindeLinePoints.add(new LatLng(41.160672, -7.865853));
        ermesindeLineNames.add("Rede");
        linePk26.add(94.614f);
        ermesindeLinePoints.add(new LatLng(41.153006, -7.826758));
        ermesindeLineNames.add("Caldas de Moledo");
        linePk26.add(98.034f);
        ermesindeLinePoints.add(new LatLng(41.166356, -7.798297));
        ermesindeLineNames.add("Godim");
        linePk26.add(101.815f);
        ermesindeLinePoints.add(new LatLng(41.158492, -7.783561));
        ermesindeLineNames.add("Régua");
        linePk26.add(103.297f);
        ermesindeLinePoints.add(new LatLng(41.146994, -7.733558));
        ermesindeLineNames.add("Bagaúste");
        linePk26.add(107.769f);
        ermesindeLinePoints.add(new LatLng(41.15265, -7.687806));
        ermesindeLineNames.add("Covelinhas");
        linePk26.add(112.237f);
        ermesindeLinePoints.add(new LatLng(41.160928, -7.643722));
        ermesindeLineNames.add("Gouvinhas");
        linePk26.add(116.411f);
        ermesindeLinePoints.add(new LatLng(41.161903, -7.611231));
        ermesindeLineNames.add("Ferrão");
        linePk26.add(119.219f);
        ermesindeLinePoints.add(new LatLng(41.168281, -7.567786));
        ermesindeLineNames.add("Chanceleiros");
        linePk26.add(123.369f);
        ermesindeLinePoints.add(new LatLng(41.190411, -7.545133));
        ermesindeLineNames.add("Pinhão");
        linePk26.add(126.83f);
        ermesindeLinePoints.add(new LatLng(41.201069, -7.496928));
        ermesindeLineNames.add("Cotas");
        linePk26.add(132.321f);
        ermesindeLinePoints.add(new LatLng(41.203706, -7.464361));
        ermesindeLineNames.add("Castedo");
        linePk26.add(135.186f);
        ermesindeLinePoints.add(new LatLng(41.213194, -7.434578));
        ermesindeLineNames.add("SÃO MAMEDE TUA");
        linePk26.add(138.428f);
        ermesindeLinePoints.add(new LatLng(41.207194, -7.419281));
        ermesindeLineNames.add("Tua");
        linePk26.add(139.826f);
        ermesindeLinePoints.add(new LatLng(41.176431, -7.377783));
        ermesindeLineNames.add("Alegria");
        linePk26.add(145.136f);
        ermesindeLinePoints.add(new LatLng(41.144481, -7.331697));
        ermesindeLineNames.add("Ferradosa");
        linePk26.add(150.612f);
        ermesindeLinePoints.add(new LatLng(41.143131, -7.315939));
        ermesindeLineNames.add("Vargelas");
        linePk26.add(153.133f);
        ermesindeLinePoints.add(new LatLng(41.141158, -7.262033));
        ermesindeLineNames.add("Vesúvio");
        linePk26.add(158.4f);
        ermesindeLinePoints.add(new LatLng(41.134644, -7.211175));
        ermesindeLineNames.add("FRXO. NUMÃO-MÓS");
        linePk26.add(162.962f);
        ermesindeLinePoints.add(new LatLng(41.130767, -7.122617));
        ermesindeLineNames.add("Pocinho");
        linePk26.add(171.522f);
        // Two entries. Alcântara-Terra has linePoints13's first coordinates and Alcântara-Mar has linePoints17's
        // coordinates and its kilometre, 2.668.
        alcantaraShortLinePoints.add(new LatLng(38.707428, -9.173267));
        alcantaraShortLineNames.add("Alcântara-Terra");
        linePk27.add(zeroDistance);
        alcantaraShortLinePoints.add(new LatLng(38.702392, -9.174131));
        alcantaraShortLineNames.add("Alcântara-Mar");
        linePk27.add(2.668f);
        // Each end keeps the kilometre of the list it comes from: Sete Rios 4.05 as in linePoints13,
        // Benfica 6.275 as in linePoints14, at the same coordinates.
        benficaLinePoints.add(new LatLng(38.740158, -9.166858));
        lineLabel28.add("Sete Rios");
        linePk28.add(4.05f);
        benficaLinePoints.add(new LatLng(38.744356, -9.199725));
        lineLabel28.add("Benfica");
        linePk28.add(6.275f);
        // As in benficaLinePoints, each end keeps its own list's kilometre: AMV3 1.75 from linePoints1,
        // Chelas 8.689 from linePoints13.
        chelasLinePoints.add(new LatLng(38.726128, -9.112855));
        chelasLineNames.add("AMV3");
        linePk29.add(1.75f);
        chelasLinePoints.add(new LatLng(38.738914, -9.118836));
        chelasLineNames.add("Chelas");
        linePk29.add(8.689f);
        // Contumil at 2.443, the Minho value, to Leixões at 20.984. São Gemil is 6.326 here and
        // 3.738 in linePk31 at the same coordinates.
        contumilLinePoints.add(new LatLng(41.16786, -8.575862));
        contumilLineNames.add("Contumil");
        linePk30.add(2.443f);
        contumilLinePoints.add(new LatLng(41.178933, -8.571564));
        contumilLineNames.add("Vila Cova");
        linePk30.add(3.7f);
        contumilLinePoints.add(new LatLng(41.188758, -8.573139));
        contumilLineNames.add("Triana");
        linePk30.add(4.395f);
        contumilLinePoints.add(new LatLng(41.197217, -8.5791));
        contumilLineNames.add("São Gemil");
        linePk30.add(6.326f);
        contumilLinePoints.add(new LatLng(41.191369, -8.591764));
        contumilLineNames.add("Pedrouços da Maia");
        linePk30.add(7.5f);
        contumilLinePoints.add(new LatLng(41.190353, -8.613297));
        contumilLineNames.add("S.MAMEDE INFESTA");
        linePk30.add(10.034f);
        contumilLinePoints.add(new LatLng(41.196478, -8.630139));
        contumilLineNames.add("Arroteia (A)");
        linePk30.add(11.6f);
        contumilLinePoints.add(new LatLng(41.208447, -8.629572));
        contumilLineNames.add("Leça do Balio");
        linePk30.add(13.053f);
        contumilLinePoints.add(new LatLng(41.217214, -8.635275));
        contumilLineNames.add("Custió-Araújo");
        linePk30.add(14.32f);
        contumilLinePoints.add(new LatLng(41.211928, -8.647767));
        contumilLineNames.add("Gondivinho");
        linePk30.add(15.553f);
        contumilLinePoints.add(new LatLng(41.214936, -8.658894));
        contumilLineNames.add("Guifões");
        linePk30.add(16.65f);
        contumilLinePoints.add(new LatLng(41.214903, -8.666975));
        contumilLineNames.add("Ponte do Carro");
        linePk30.add(17.435f);
        contumilLinePoints.add(new LatLng(41.189986, -8.684761));
        contumilLineNames.add("Leixões");
        linePk30.add(20.984f);
        // Ermesinde restarts at 0 here, though its coordinates match minhoLinePoints, where it is
        // 8.43.
        gemilLinePoints.add(new LatLng(41.216693, -8.554401));
        gemilLineNames.add("Ermesinde");
        linePk31.add(zeroDistance);
        gemilLinePoints.add(new LatLng(41.197217, -8.5791));
        gemilLineNames.add("São Gemil");
        linePk31.add(3.738f);
        // Pinhal Novo at 15.439 to Tunes at 301.889. This is the only list whose kilometres do not
        // just rise: 15.439 to 47.0 at Bif.Aguas Moura, then 0 and 20.0 to Pinheiro, then 57.777
        // up to Funcheira at 164.681, then 217.638 (linePoints9's Funcheira) up to Tunes. Code reading
        // linePk32 cannot assume the values are sorted, or that two consecutive entries are
        // different places.
        sulLinePoints.add(new LatLng(38.630172, -8.912958));
        lineLabel32.add("Pinhal Novo");
        linePk32.add(15.439f);
        sulLinePoints.add(new LatLng(38.606186, -8.888681));
        lineLabel32.add("Venda do Alcaide");
        linePk32.add(19.255f);
        sulLinePoints.add(new LatLng(38.577083, -8.874025));
        lineLabel32.add("Palmela");
        linePk32.add(22.732f);
        sulLinePoints.add(new LatLng(38.571569, -8.872794));
        lineLabel32.add("Palmela-A");
        linePk32.add(23.3f);
        sulLinePoints.add(new LatLng(38.530556, -8.884983));
        lineLabel32.add("Setúbal");
        linePk32.add(28.222f);
        sulLinePoints.add(new LatLng(38.524958, -8.886497));
        lineLabel32.add("Praça do Quebedo");
        linePk32.add(28.868f);
        sulLinePoints.add(new LatLng(38.520125, -8.879475));
        lineLabel32.add("Setúbal-Mar");
        linePk32.add(29.76f);
        sulLinePoints.add(new LatLng(38.513881, -8.842308));
        lineLabel32.add("Praias-Sado");
        linePk32.add(33.224f);
        sulLinePoints.add(new LatLng(38.517381, -8.838172));
        lineLabel32.add("Praias-Sado-A");
        linePk32.add(33.799f);
        sulLinePoints.add(new LatLng(38.523314, -8.823097));
        lineLabel32.add("Vale da Rosa");
        linePk32.add(35.556f);
        // The same point is added twice in a row, with 47.0 and then 0. The pair marks where one
        // count ends and the next begins, and the step between them has zero length on the map.
        sulLinePoints.add(new LatLng(38.579172, -8.725263));
        lineLabel32.add("Bif.Aguas Moura");
        linePk32.add(47.0f);
        sulLinePoints.add(new LatLng(38.579172, -8.725263));
        lineLabel32.add("Bif.Aguas Moura");
        linePk32.add(zeroDistance);
        // Pinheiro likewise appears twice at identical coordinates, first with 20.0 and then with
        // 57.777. From here the count is the one AMV1 shares with amvLinePoints (58.741).
        sulLinePoints.add(new LatLng(38.474144, -8.679222));
        lineLabel32.add("Pinheiro");
        linePk32.add(20.0f);
        sulLinePoints.add(new LatLng(38.474144, -8.679222));
        lineLabel32.add("Pinheiro");
        linePk32.add(57.777f);
        sulLinePoints.add(new LatLng(38.467008, -8.675751));
        lineLabel32.add("AMV1");
        linePk32.add(58.741f);
        sulLinePoints.add(new LatLng(38.430189, -8.634883));
        lineLabel32.add("MONTE NOVO-PALMA");
        linePk32.add(64.551f);
        sulLinePoints.add(new LatLng(38.372872, -8.524944));
        lineLabel32.add("ALCÁCER DO SAL");
        linePk32.add(78.247f);
        sulLinePoints.add(new LatLng(38.245288, -8.539982));
        lineLabel32.add("AMV2");
        linePk32.add(94.75f);
        sulLinePoints.add(new LatLng(38.181811, -8.554578));
        lineLabel32.add("GRÂNDOLA");
        linePk32.add(101.984f);
        sulLinePoints.add(new LatLng(38.136539, -8.489733));
        lineLabel32.add("Canal Caveira");
        linePk32.add(109.908f);
        sulLinePoints.add(new LatLng(38.095204, -8.421207));
        lineLabel32.add("AZIN. DOS BARROS");
        linePk32.add(118.5f);
        sulLinePoints.add(new LatLng(38.067789, -8.430617));
        lineLabel32.add("AZIN.BARROS-A");
        linePk32.add(121.535f);
        sulLinePoints.add(new LatLng(38.040361, -8.422528));
        lineLabel32.add("Lousal");
        linePk32.add(125.02f);
        sulLinePoints.add(new LatLng(38.002567, -8.414094));
        lineLabel32.add("ERMIDAS-SADO");
        linePk32.add(129.631f);
        sulLinePoints.add(new LatLng(37.936828, -8.383111));
        lineLabel32.add("Alvalade");
        linePk32.add(138.443f);
        // This Funcheira has linePoints9's coordinates and 164.681. The next entry is a point about 220
        // m away carrying 217.638, linePoints9's kilometre for Funcheira.
        sulLinePoints.add(new LatLng(37.728973, -8.336696));
        lineLabel32.add("Funcheira");
        linePk32.add(164.681f);
        sulLinePoints.add(new LatLng(37.727219, -8.337908));
        lineLabel32.add("Funcheira");
        linePk32.add(217.638f);
        sulLinePoints.add(new LatLng(37.689947, -8.414383));
        lineLabel32.add("AMOREIRAS-ODEMIR");
        linePk32.add(226.461f);
        sulLinePoints.add(new LatLng(37.591383, -8.488564));
        lineLabel32.add("Luzianes");
        linePk32.add(242.646f);
        sulLinePoints.add(new LatLng(37.495817, -8.481458));
        lineLabel32.add("STA CLARA-SABÓIA");
        linePk32.add(254.765f);
        sulLinePoints.add(new LatLng(37.436475, -8.446511));
        lineLabel32.add("Pereiras");
        linePk32.add(263.264f);
        sulLinePoints.add(new LatLng(37.353261, -8.371517));
        lineLabel32.add("São Marcos");
        linePk32.add(275.854f);
        sulLinePoints.add(new LatLng(37.255708, -8.291336));
        lineLabel32.add("MESSINES-ALTE");
        linePk32.add(289.77f);
        // tunesDistance again, so this list's last kilometre equals the first of both lists
        // leaving Tunes.
        sulLinePoints.add(new LatLng(37.164975, -8.256408));
        lineLabel32.add("Tunes");
        linePk32.add(tunesDistance);
        // Coimbra-B at 0 to Coimbra at 1.669. This Coimbra-B point is about 40 m from linePoints1's
        // Coimbra-B, which is 217.294 there.
        coimbraBLinePoints.add(new LatLng(40.225206, -8.440697));
        coimbraBLineNames.add("Coimbra-B");
        linePk33.add(zeroDistance);
        coimbraBLinePoints.add(new LatLng(40.208767, -8.43205));
        coimbraBLineNames.add("Coimbra");
        linePk33.add(1.669f);
        // Bif.Poceirão at 0, on the coordinates linePoints9 gives 27.6, to Bif.Aguas Moura at 8.2, on
        // the coordinates sulLinePoints repeats.
        poceiraoLinePoints.add(new LatLng(38.633795, -8.766415));
        lineLabel34.add("Bif.Poceirão");
        linePk34.add(zeroDistance);
        poceiraoLinePoints.add(new LatLng(38.579172, -8.725263));
        lineLabel34.add("Bif.Aguas Moura");
        linePk34.add(8.2f);
        // AMV1 matches sulLinePoints in both coordinates and kilometre, 58.741. AMV2 has the same
        // coordinates there but 94.75 instead of 87.517, so the two lists disagree on that point's
        // kilometre.
        amvLinePoints.add(new LatLng(38.467008, -8.675751));
        amvLineNames.add("AMV1");
        linePk35.add(58.741f);
        amvLinePoints.add(new LatLng(38.245288, -8.539982));
        amvLineNames.add("AMV2");
        linePk35.add(87.517f);
    }

    // Shows the last 20 entries in a dialog.
    public void showRecentLog() {
        // Filled by string concatenation, which costs little for at most 20 short lines. Every
        // entry, including the last, ends with a newline.
        String stateMarkers = "";
        int lastIndex = 0;
        // Start index that keeps only the newest 20 entries. With 25 markers it is 5 and indices 5
        // to 24 are shown; with 20 or fewer it stays 0 and all are shown. An empty list gives an
        // empty message.
        if (state.fixLog.size() > 20) lastIndex = state.fixLog.size() - 20;
        // Each element is cast to String, so a non-String element throws ClassCastException here.
        // A null element is concatenated as the text "null".
        for(int k = lastIndex; k < state.fixLog.size(); k++)
            stateMarkers += (String)state.fixLog.get(k) + "\n";
        // Built on the activity itself; showing it after the activity has finished fails with a
        // bad window token error.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_triangulos2);
        builder.setTitle(R.string.all_title_history);
        builder.setMessage(stateMarkers);
        // A null listener is enough, since an AlertDialog button dismisses the dialog on click by
        // itself.
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }
}
