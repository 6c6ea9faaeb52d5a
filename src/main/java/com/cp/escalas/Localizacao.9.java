package com.cp.escalas;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.GnssStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.maps.SupportMapFragment;
import java.util.ArrayList;
import java.util.Calendar;

import broadcast.LocalBroadcaster;
import com.cp.escalas.ColorResolver;
import mapmodel.MapOverlay;
import maps.MapReadyCallback;

/**
 * Map screen that follows the device position. Display options come from the settings row, and the
 * screen listens to both the network and GPS providers plus GNSS satellite status.
 */
public class Localizacao extends AppCompatActivity implements MapReadyCallback, LocationListener, GestureDetector.OnGestureListener {

    public MapOverlay auxPanel;
    public int currentIndex;

    public MapOverlay slot12;

    private TrackViewModel state;
    public Context context = this;
    public int dialogShown = 0;

    public GestureDetector gestureDetector;
    public int currentDirection = 0;
    public boolean alertEnabled = true;
    public boolean alertPending = false;
    public boolean alertActive = false;
    public ArrayList labels = new ArrayList<>();
    public ArrayList signalLevels = new ArrayList<>();

    public CoordinatorLayout coordinatorLayout;

    public MapOverlay secondaryPanel;
    public LocationManager locationManager;
    PowerManager.WakeLock wakeLock = null;
    public int alertDistance = 2000;
    public float lastAccuracy = -1;
    public ArrayList entries = new ArrayList<>();
    public ArrayList details = new ArrayList<>();
    public ArrayList records = new ArrayList<>();
    public ArrayList rows = new ArrayList<>();
    public ArrayList items = new ArrayList<>();
    public ArrayList notes = new ArrayList<>();
    public ArrayList extras = new ArrayList<>();
    public ArrayList points = new ArrayList<>();

    private DatabaseHelper helper;
    static int modeA;
    static int lockScreenMode;  // nBlo: 1 = mostrar sobre o ecrã de bloqueio
    static int wakeLockMode;

    static int modeC;
    private final BroadcastReceiver gpsStatusReceiver;
    private final View.OnTouchListener touchListener;


    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

        helper = new DatabaseHelper(this);
        // The ViewModel survives configuration changes, so flags kept on state (autoCenter,
        // tracking, measuring, zoom) persist across a rotation while the plain fields of this
        // activity are rebuilt.
        state = new ViewModelProvider(this).get(TrackViewModel.class);

        LocalBroadcaster.getInstance(context).registerReceiver(gpsStatusReceiver, new IntentFilter("Localizacao"));
        LocalBroadcaster.getInstance(context).registerReceiver(gpsStatusReceiver, new IntentFilter("Comboios2"));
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
        alertDistance = Integer.parseInt(helper.getPreference(context, "avisos"));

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
        getSupportActionBar().r(true);

        ((SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.aka1)).k(this);

        CheckBox ckPb = findViewById(R.id.detail_ck);
        // Checked selects the dark palette. Panels get 0x18e0e0e0 (alpha 0x18, about 9% opaque)
        // instead of opaque 0xffe0e0e0, and the scroll area turns 0xff404040. linha_round shows
        // only when checked and refreshInterval is not 10.
        ckPb.setOnCheckedChangeListener((view, isChecked) -> {

                    ((SeekBar) findViewById(R.id.seekBarTam)).setBackgroundColor(isChecked ? 0x18e0e0e0 : 0xffe0e0e0);
                    ((TextView) findViewById(R.id.linha_round)).setVisibility(isChecked && state.refreshInterval != 10 ? View.VISIBLE : View.GONE);
                    ((TextView) findViewById(R.id.cidadeD)).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    ((RelativeLayout) findViewById(R.id.linha_yar)).setBackgroundColor(isChecked ? 0x18e0e0e0 : 0xffe0e0e0);
                    ((RelativeLayout) findViewById(R.id.linha_rund)).setBackgroundColor(isChecked ? 0x18e0e0e0 : 0xffe0e0e0);
                    ((TextView) findViewById(R.id.gpsD)).setBackgroundColor(isChecked ? 0x18e0e0e0 : 0xffe0e0e0);
                    ((TextView) findViewById(R.id.gpsD)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((ScrollView) findViewById(R.id.scrollView)).setBackgroundColor(isChecked ? 0xff404040 : 0xffe0e0e0);
                    ((TextView) findViewById(R.id.gsl)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));

                    ((TextView) findViewById(2131296447)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296448)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296449)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296453)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296454)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296455)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296459)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296460)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296461)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296465)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296466)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296467)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296471)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296472)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296473)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296477)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296478)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));
                    ((TextView) findViewById(2131296479)).setTextColor(ColorResolver.getColor(context, (isChecked ? R.color.plusC : R.color.plusB)));

                    ((TextView) findViewById(2131296450)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296451)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296452)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296456)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296457)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296458)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296462)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296463)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296464)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296468)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296469)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296470)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296474)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296475)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296476)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296480)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296481)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
                    ((TextView) findViewById(2131296482)).setTextColor(ColorResolver.getColor(context, (isChecked ? 2131034118 : R.color.plusA)));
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
                ((TextView) findViewById(2131296570)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296447)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296448)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296449)).setTextSize(state.zoom);

                ((TextView) findViewById(2131296453)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296454)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296455)).setTextSize(state.zoom);

                ((TextView) findViewById(2131296459)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296460)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296461)).setTextSize(state.zoom);

                ((TextView) findViewById(2131296465)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296466)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296467)).setTextSize(state.zoom);

                ((TextView) findViewById(2131296471)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296472)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296473)).setTextSize(state.zoom);

                ((TextView) findViewById(2131296477)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296478)).setTextSize(state.zoom);
                ((TextView) findViewById(2131296479)).setTextSize(state.zoom);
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
                if (ColorResolver.checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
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
            helper.showMessage(coordinatorLayout, "Active a Localização nas permissões da aplicação !");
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
            helper.showMessage(coordinatorLayout, "Ligue o GPS !");
        }

        // mensagem inicial
        boolean doLoadStations = (b == null);
        // autoCenter is cleared before asking, so the question appears once per ViewModel rather
        // than on every rotation.
        if (state.autoCenter) {
            state.autoCenter = false;
            // Any row returned means a previous session was saved. "Não" clears it, while "Sim"
            // leaves it untouched.
            Cursor cURg = helper.querySession(-1, 0);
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

}
