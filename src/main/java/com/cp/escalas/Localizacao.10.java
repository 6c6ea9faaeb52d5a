package com.cp.escalas;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.gms.maps.model.LatLng;
import geo.StopProximity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import localbroadcast.LocalBroadcaster;
import maps.CameraFactory;
import maps.MapController;
import maps.MapReadyCallback;
import overlays.MapOverlay;

/**
 * Activity that records GPS fixes, matches each fix against the line paths below, and drives the
 * map and the options menu.
 */
public class Localizacao extends AppCompatActivity implements MapReadyCallback, LocationListener, GestureDetector.OnGestureListener {

    public CoordinatorLayout coordinatorLayout;
	private DatabaseHelper helper;
	private TrackViewModel state;
    public MapOverlay overlay;
    public LocationManager locationManager;
	public MapController map;
	public Context context = this;
	public int linha = 0;
	public int sentido = 0;
	public int modocomboios = 11;
	public boolean novasparagens = true;
	public boolean bip = false;
	public boolean comboios = false;
    PowerManager.WakeLock wakeLock = null;
    public int perpendicular = 2000;
    /**
     * Stays -1 until the first fix arrives. After that it always holds the accuracy of the latest
     * fix, including fixes that are later ignored.
     */
    public float lastAccuracy = -1f;

    /**
     * Each path list is tested in onLocationChanged under a fixed 1-based index: list_0a..list_0d
     * give 1..4, list_0f..list_0t give 5..19, and linePathNN gives NN. That index minus one
     * selects the name in helper.lineNames(), so the two orders must stay aligned.
     */
    public ArrayList<LatLng> list_0a = new ArrayList<>();
    public ArrayList<LatLng> list_0b = new ArrayList<>();
    public ArrayList<LatLng> list_0c = new ArrayList<>();
    public ArrayList<LatLng> list_0d = new ArrayList<>();
    public ArrayList<LatLng> list_0f = new ArrayList<>();
    public ArrayList<LatLng> list_0g = new ArrayList<>();
    public ArrayList<LatLng> list_0h = new ArrayList<>();
    public ArrayList<LatLng> list_0i = new ArrayList<>();
    public ArrayList<LatLng> list_0j = new ArrayList<>();
    public ArrayList<LatLng> list_0k = new ArrayList<>();
    public ArrayList<LatLng> list_0l = new ArrayList<>();
    public ArrayList<LatLng> list_0m = new ArrayList<>();
    public ArrayList<LatLng> list_0n = new ArrayList<>();
    public ArrayList<LatLng> list_0o = new ArrayList<>();
    public ArrayList<LatLng> list_0p = new ArrayList<>();
    public ArrayList<LatLng> list_0q = new ArrayList<>();
    public ArrayList<LatLng> list_0r = new ArrayList<>();
    public ArrayList<LatLng> list_0s = new ArrayList<>();
    public ArrayList<LatLng> list_0t = new ArrayList<>();
    public ArrayList<LatLng> linePath20 = new ArrayList<>();
    public ArrayList<LatLng> linePath21 = new ArrayList<>();
    public ArrayList<LatLng> linePath22 = new ArrayList<>();
    public ArrayList<LatLng> linePath23 = new ArrayList<>();
    public ArrayList<LatLng> linePath24 = new ArrayList<>();
    public ArrayList<LatLng> linePath25 = new ArrayList<>();
    public ArrayList<LatLng> linePath26 = new ArrayList<>();
    public ArrayList<LatLng> linePath27 = new ArrayList<>();
    public ArrayList<LatLng> linePath28 = new ArrayList<>();
    public ArrayList<LatLng> linePath29 = new ArrayList<>();
    public ArrayList<LatLng> linePath30 = new ArrayList<>();
    public ArrayList<LatLng> linePath31 = new ArrayList<>();
    public ArrayList<LatLng> linePath32 = new ArrayList<>();
    public ArrayList<LatLng> linePath33 = new ArrayList<>();
    public ArrayList<LatLng> linePath34 = new ArrayList<>();
    public ArrayList<LatLng> linePath35 = new ArrayList<>();

    public ArrayList list0 = new ArrayList<>();
    public ArrayList list1 = new ArrayList<>();
    public ArrayList list2 = new ArrayList<>();
    public ArrayList list3 = new ArrayList<>();
    public ArrayList list4 = new ArrayList<>();

    private final BroadcastReceiver gpsStatusReceiver;
	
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
        menu.add(0, 16, 0, 2131820872);
        menu.add(0, 17, 0, 2131820878);
        menu.add(0, 18, 0, 2131820760);
        menu.add(0, 19, 0, 2131820886);
        menu.add(0, 21, 0, 2131820779);
		menu.add(0, 13, 0, 2131820839);
		menu.add(0, 12, 0, 2131820812);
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
		LocalBroadcaster.getInstance(context).unregisterReceiver(gpsStatusReceiver);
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
                t.putExtra("linha", state.satellitesUsed);
                t.putExtra("sentido", state.satellitesVisible);
                startActivity(t);
                break;
            }
            case 22: {
                Intent t = new Intent(context, Afrouxamentos2.class);
                t.putExtra("linha", state.satellitesUsed);
                t.putExtra("sentido", state.satellitesVisible);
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
                novasparagens = true;
                refreshView();
                break;
            case 4:
                state.mapType = 1;
                novasparagens = true;
                refreshView();
                break;
            case 5:
                state.mapType = 2;
                novasparagens = true;
                refreshView();
                break;
            case 6:
                state.mapType = 4;
                novasparagens = true;
                refreshView();
                break;
            case 7:
                state.mapType = 3;
                novasparagens = true;
                refreshView();
                break;
            case 8:
                resetTrip();
                break;
            case 9:
                showRecentLog();
                break;
            case 10:
                startBackgroundFetch();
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
            state.pointCount = (int) (l.getSpeed()*3.6f);
            state.tabIndex = 1;

			// One text entry per accepted fix: accuracy, provider, speed in km/h, latitude and
			// longitude.
			String zzz = l.getAccuracy() + " - " + l.getProvider() + " - " + state.pointCount + " - " + state.startLat + " - " + state.startLng;
			state.markers.add(zzz);
			// GPX track point for this fix, appended to state.photos. The time is built from two
			// separate Date instances.
			String mmm = "<trkpt lat=\"" + state.startLat + "\" lon=\"" + state.startLng +
				 "\"><ele>" + l.getAltitude() + "</ele><time>" + new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()) + "T" + new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).format(new Date()) + "Z</time>" +
				 "</trkpt>";
			state.photos.add(mmm);
			state.trackPoints.add(new LatLng(state.startLat, state.startLng));

			// A distance needs two points, so the first fix adds nothing. Both accumulators
			// receive the same increment.
			if (state.trackPoints.size() > 1) {
				double distancia = distanceBetween(state.trackPoints.get(state.trackPoints.size()-2), state.trackPoints.get(state.trackPoints.size()-1));
		        state.lastLat += distancia;
				state.altitude += distancia;
			}

			if (state.trackPoints.size() > 0) {
				// Running mean of pointCount over all track points: new = (old*(n-1) + speed)/n.
				// For example, old 30, n = 3 and speed 60 give (60+60)/3 = 40.
				state.lastLng = (((state.lastLng*(state.trackPoints.size()-1))+state.pointCount))/state.trackPoints.size();
			}
		
			// Keeps the highest speed seen so far.
			if (state.pointCount > state.totalDistance) state.totalDistance = state.pointCount;

			// Índices de todas as linhas cujo traçado passa a menos de 50 da posição atual.
            ArrayList<Integer> listb = new ArrayList<>();
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0a, false, 50.0)) listb.add(1);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0b, false, 50.0)) listb.add(2);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0c, false, 50.0)) listb.add(3);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0d, false, 50.0)) listb.add(4);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0f, false, 50.0)) listb.add(5);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0g, false, 50.0)) listb.add(6);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0h, false, 50.0)) listb.add(7);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0i, false, 50.0)) listb.add(8);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0j, false, 50.0)) listb.add(9);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0k, false, 50.0)) listb.add(10);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0l, false, 50.0)) listb.add(11);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0m, false, 50.0)) listb.add(12);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0n, false, 50.0)) listb.add(13);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0o, false, 50.0)) listb.add(14);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0p, false, 50.0)) listb.add(15);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0q, false, 50.0)) listb.add(16);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0r, false, 50.0)) listb.add(17);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0s, false, 50.0)) listb.add(18);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), list_0t, false, 50.0)) listb.add(19);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath20, false, 50.0)) listb.add(20);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath21, false, 50.0)) listb.add(21);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath22, false, 50.0)) listb.add(22);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath23, false, 50.0)) listb.add(23);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath24, false, 50.0)) listb.add(24);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath25, false, 50.0)) listb.add(25);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath26, false, 50.0)) listb.add(26);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath27, false, 50.0)) listb.add(27);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath28, false, 50.0)) listb.add(28);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath29, false, 50.0)) listb.add(29);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath30, false, 50.0)) listb.add(30);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath31, false, 50.0)) listb.add(31);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath32, false, 50.0)) listb.add(32);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath33, false, 50.0)) listb.add(33);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath34, false, 50.0)) listb.add(34);
			if (StopProximity.isLocationOnPath(new LatLng(state.startLat, state.startLng), linePath35, false, 50.0)) listb.add(35);

			// No path is near the fix, so only the view is refreshed and no line is matched.
			if (listb.size() == 0) {
				refreshView();
				return;
			}
			CheckBox regras = findViewById(2131296393);
			// When the rules checkbox is ticked and applyRules returns true, nothing more happens
			// here. Otherwise the match is done by this method.
			if (!regras.isChecked() || !applyRules(listb)) {
				// sentido = 1 means the selection dialog is open. Later fixes skip the whole block
				// until it is reset.
				if ((sentido != 1)) {

					// Se apenas há uma correspondência, trata-a diretamente.
					if (listb.size() == 1) {
						matchPosition(listb.get(0));
						return;
					}

					// Caso existam múltiplas rotas/linhas próximas, permite ao utilizador escolher.
                    sentido = 1;
	                updateWakeLock();

					String[] items = new String[listb.size()];
					for (int i = 0; i < listb.size(); i++) {
						// Marks the entry whose index equals state.satellitesUsed, which is the
						// value passed to Tvm and Afrouxamentos2 as "linha".
						items[i] = helper.lineNames()[(listb.get(i)-1)] + (state.satellitesUsed == listb.get(i) ? " (actual)" : "");
					}

					AlertDialog.Builder b = new AlertDialog.Builder(context);
					b.setTitle("Selecção da linha");

					b.setItems(items, (dialog, which) -> matchPosition(listb.get(which)));
					b.setOnCancelListener(dialog -> sentido = 0);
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
			map.moveCamera(CameraFactory.zoomTo(1.0F));
		} catch (Throwable e) {}
	    state.tabIndex = 0;
	    refreshView();
	}
	
    @Override
	public void onProviderEnabled(String provider) {
		state.tabIndex = 1;
		novasparagens = true;
		try {
			// Clearing fails if the map is not ready. In that case a message is shown and
			// rebindSlots still runs.
			map.clear();
		} catch (Throwable e) {
			helper.showMessage(coordinatorLayout, "Erro: o mapa não está pronto...");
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
    		// A left swipe steps refreshInterval up through 1..modocomboios and wraps to 1.
    		if (++state.refreshInterval > modocomboios) state.refreshInterval = 1;
    		refreshView();
    	}
    	if (esquerda > 0) {
    		// A right swipe steps refreshInterval down and wraps to modocomboios.
    		if (--state.refreshInterval < 1) state.refreshInterval = modocomboios;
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

}
