package com.cp.escalas;

import P3.e1_2;
import P3.l1_2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Environment;
import android.os.PowerManager;
import android.text.Spanned;
import android.util.Base64;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class Localizacao extends AppCompatActivity implements
        Z1.e_2,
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
    public ArrayList test = new ArrayList<>();

    public ArrayList listJ = new ArrayList<>();
    public ArrayList listK = new ArrayList<>();
    public ArrayList listL = new ArrayList<>();
    public ArrayList listM = new ArrayList<>();
    public ArrayList listN = new ArrayList<>();
    public ArrayList listO = new ArrayList<>();
    public ArrayList listP = new ArrayList<>();
    public ArrayList listQ = new ArrayList<>();
    public ArrayList listR = new ArrayList<>();
    public ArrayList listS = new ArrayList<>();
    public ArrayList listT = new ArrayList<>();
    public ArrayList listU = new ArrayList<>();
    public ArrayList listV = new ArrayList<>();
    public ArrayList listW = new ArrayList<>();
    public ArrayList listX = new ArrayList<>();
    public ArrayList listY = new ArrayList<>();
    public ArrayList listZ = new ArrayList<>();

    public ArrayList elvasLinePoints = new ArrayList<>();
    public ArrayList algarveLinePoints = new ArrayList<>();
    public ArrayList distances = new ArrayList<>();
    public ArrayList pointTimes = new ArrayList<>();
    public ArrayList bearings = new ArrayList<>();
    public ArrayList guardaLinePoints = new ArrayList<>();
    public ArrayList pointSpeeds = new ArrayList<>();
    public ArrayList hoursList = new ArrayList<>();
    public ArrayList ermesindeLinePoints = new ArrayList<>();
    public ArrayList alcantaraShortLinePoints = new ArrayList<>();
    public ArrayList pointKms = new ArrayList<>();
    public ArrayList chelasLinePoints = new ArrayList<>();
    public ArrayList contumilLinePoints = new ArrayList<>();
    public ArrayList gemilLinePoints = new ArrayList<>();
    public ArrayList pointNames = new ArrayList<>();
    public ArrayList coimbraBLinePoints = new ArrayList<>();
    public ArrayList pointStations = new ArrayList<>();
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

    private TrackViewModel state;

    private final boolean isSetupDone = false;
    public Z1.c_2 map;
    public b2.j_2 locationOverlay, lastLocation, currentMarker, endMarker, kmOverlay, eclipseOverlay;
    public b2.j_2 auxPanel, secondaryPanel;
    public int currentIndex;
    public float lastAccuracy = -1.0F;
    /**
     * The two styles differ only in colour: red here and dark grey for idleStyle.
     */
    public b2.k_2 alertStyle = new b2.k_2()
            .c(Color.RED)
            .x(8f)
            .w(true)
            .d(false)
            .y(30f);
    public b2.k_2 idleStyle = new b2.k_2()
            .c(Color.DKGRAY)
            .x(8f)
            .w(true)
            .d(false)
            .y(30f);
    private DatabaseHelper helper;
    static int modeA;
    static int lockScreenMode;
    static int modeC;
    static int wakeLockMode;
    PowerManager.WakeLock wakeLock = null;
    public CoordinatorLayout coordinatorLayout;

    public int alertDistance = 2000;
    public String infoText = "";

    public b2.j_2 slot1, slot3, slot4, slot5, slot6, slot7, slot8, slot9, slot10, slot11, slot12, slot13, slot14, slot15, slot16, slot17, slot19, slot22, slot23, slot24, slot26, slot29, slot30, slot31, slot32, slot33, slot34, slot35;
    public LocationManager locationManager;
    public GestureDetector gestureDetector;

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
                    helper.showMessage(coordinatorLayout, "Não foi encontrado um documento válido");
                    return;
                }
                FileOutputStream os = helper.openOutputStream(tempPdfPath);
                // The document is held as Base64 text and is decoded to raw bytes before writing.
                // Malformed Base64 throws and ends up in the "Erro: " message below.
                byte[] decoded = Base64.decode(pdfContent, Base64.DEFAULT);
                os.write(decoded);
                os.close();

                // Se o PDF não puder ser lido, é apresentado o documento completo
                e1_2 reader;
                int lastPage;
                // When lastPage stays 0 the loop is skipped and pageMatch stays 0, so the full
                // file at tempPdfPath is the one opened.
                try {
                    reader = new e1_2(tempPdfPath);
                    lastPage = reader.w();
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
                    try{text = a4.n_2.a(reader, i);} catch(Throwable ex2){}
                    try {
                        String comboioStr = "Comboio Nº " + state.filename;
                        boolean lPg = text.contains(comboioStr);
                        if (lPg) {
                            if (pageMatch == 0) {
                                pageMatch = i;
                            }
                            if (i == lastPage) { // last page
                                String pageNumbers = pageMatch + "-" + i;
                                reader.z0(pageNumbers);
                                l1_2 stamp = new l1_2(reader, helper.openOutputStream(resultPdfPath));
                                stamp.a();
                            }
                            matchedPage = i;
                        } else {
                            if (pageMatch > 0) {
                                // once page numb !=0 and find no pattern we know that all pages were found
                                String pageNumbers = pageMatch + "-" + matchedPage;
                                reader.z0(pageNumbers);
                                l1_2 stamp = new l1_2(reader, helper.openOutputStream(resultPdfPath));
                                stamp.a();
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
                helper.openFile((pageMatch != 0)?resultPdfPath:tempPdfPath,0, this, coordinatorLayout);
            }catch(Throwable ex){
                String errmsg = ex.getMessage();
                errmsg = "Erro: " + errmsg;
                // Any message containing "Permission" is replaced by a prompt to review
                // permissions. A null message still produces "Erro: null".
                if(errmsg.contains("Permission"))
                    errmsg = "Reveja as permissões";
                helper.showMessage(coordinatorLayout, errmsg);
            }
        } else {
            helper.showMessage(coordinatorLayout, "Horário não definido");
        }
    }

    private void openSinaisActivity() {
        String esc = "";
        // With zero satellites "pk" is sent empty. Otherwise the sum is cast to int, truncating
        // toward zero: speed 10.5, altitude 2 and 3 satellites give 16.5, sent as "16".
        if(state.satellitesVisible != 0)
            esc = "" + (int)(state.speed + state.altitude * state.satellitesVisible);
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
                || state.pointCount < 5;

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

    private final BroadcastReceiver gpsStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("Localizacao")) {
                    String msg = intent.getStringExtra("mensagem");
                    // Empty messages are not shown.
                    if(!msg.isEmpty())
                        helper.showMessage(coordinatorLayout, msg);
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
                        Cursor c1 = helper.getTrain(trainNum1);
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
                            Cursor c = helper.getVougaCrossings(state.filename);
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
}
