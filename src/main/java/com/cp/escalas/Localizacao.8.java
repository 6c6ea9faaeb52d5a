package com.cp.escalas;

import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationListener;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import maps.MapController;
import maps.MapReadyCallback;
import overlays.MapOverlay;

public class Localizacao extends AppCompatActivity
	implements MapReadyCallback, LocationListener, GestureDetector.OnGestureListener {
	static int modeA;
	public Context context = this;
	public MapController map;
	public MapOverlay currentMarker;
	public MapOverlay kmOverlay;
	public MapOverlay endMarker;
	private DatabaseHelper helper;
	private TrackViewModel state;
	public int pageCount = 0;
	public int currentLine = 0;
	public int currentDirection = 0;
	public boolean alertEnabled = true;
	public boolean alertActive = false;
	PowerManager.WakeLock wakeLock = null;
	/**
	 * Look-ahead for limit alerts in meters, divided by 1000 to compare with table positions shown
	 * in km.
	 */
	public int alertDistance = 2000;
	public ArrayList listL = new ArrayList<>();
	public ArrayList listN = new ArrayList<>();
	public ArrayList listV = new ArrayList<>();
	public ArrayList elvasLinePoints = new ArrayList<>();
	public ArrayList distances = new ArrayList<>();
	public ArrayList bearings = new ArrayList<>();
	public ArrayList breakPoints = new ArrayList<>();
	public ArrayList items2 = new ArrayList<>();
	public ArrayList history = new ArrayList<>();
	public ArrayList elvasLineDistances = new ArrayList<>();

	@Override
	public void onMapReady(MapController map) {
		this.map = map;
		map.getSettings().setControlsEnabled(true);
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
		state.screenIndex = 0;
		state.tabIndex = 0;
		state.startLat = 0.0;
		state.startLng = 0.0;
		state.lastLat = 0.0;
		state.totalDistance = 0.0;
		state.lastLng = 0.0;
		state.speed = 0.0;
		state.satellitesUsed = 0;
		state.satellitesVisible = 0;
		state.altitude = 0.0;
		pageCount = 0;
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
		state.markers = new ArrayList<>();
		state.photos = new ArrayList<>();
		// resetTrip needs map from onMapReady. Clearing comes before rebindSlots and refreshView
		// so whatever they add survives the reset.
		map.clear();
		rebindSlots();
		refreshView();
	}

	void setPhoneClick(TextView textView, String station) {
		textView.setOnClickListener(v -> {
			// The station name is stored in the "telefones" preference before Telefones is
			// started.
			helper.putPreference(context, "telefones", "Estação " + station.toUpperCase());
			startActivity(new Intent(context, Telefones.class));
		});
	}

	/**
	 * Builds the HTML alert text for the current and next limit, and also fills vmaID2,
	 * vmaIDProxima and vmaIDDistancia and sets alertActive. It returns "" when satellitesVisible
	 * or satellitesUsed is 0 or the table is empty, and then those fields keep their old text.
	 */
	public String buildSpeedText() {
		boolean marginLow = ((CheckBox) findViewById(R.id.cbResultLow)).isChecked();

		if (state.satellitesVisible == 0) {
			return "";
		} else {
			if (state.satellitesUsed != 0) {
				double speedVal = state.speed;
				// trackSpeed is the position checked against the segment bounds in columns 0 and
				// 1, not a speed. It is speed plus satellitesVisible times altitude.
				double trackSpeed = speedVal + state.satellitesVisible * state.altitude;
				MatrixCursor cursor = new MatrixCursor(new String[]{"pk1", "pk2", "ve1", "ve2"});
				// satellitesUsed picks the table from 1 to 35. Any other value keeps the empty
				// four-column cursor, so count is 0 and the method returns "".
				if (state.satellitesUsed == 1) {
					cursor = (new ScaleProfileTable()).buildLineCursor(state.satellitesVisible);
				}

				if (state.satellitesUsed == 2) {
					cursor = (new ScaleProfileTable()).buildSectionCursor(state.satellitesVisible);
				}

				if (state.satellitesUsed == 3) {
					cursor = (new ScaleProfileTable()).buildRouteCursor(state.satellitesVisible);
				}
				if (state.satellitesUsed == 4) {
					cursor = (new ScaleProfileTable()).buildVmaCursor(state.satellitesVisible);
				}
				if (state.satellitesUsed == 5) {
					cursor = (new ScaleProfileTable()).buildLimitCursor(state.satellitesVisible);
				}
				if (state.satellitesUsed == 6) {
					cursor = (new ScaleProfileTable()).buildKmCursor(state.satellitesVisible);
				}
				if (state.satellitesUsed == 7) {
					cursor = (new ScaleProfileTable()).buildProfileTable(state.satellitesVisible);
				}
				if (state.satellitesUsed == 8) {
					cursor = (new ScaleProfileTable()).buildSpeedLimitTable(state.satellitesVisible);
				}
				if (state.satellitesUsed == 9) {
					cursor = (new ScaleProfileTable()).buildTable(state.satellitesVisible);
				}
				if (state.satellitesUsed == 10) {
					cursor = (new ScaleProfileTable()).buildSpeedTableA2(state.satellitesVisible);
				}
				if (state.satellitesUsed == 11) {
					cursor = (new ScaleProfileTable()).buildSpeedTableB2(state.satellitesVisible);
				}
				if (state.satellitesUsed == 12) {
					cursor = (new ScaleProfileTable()).buildSpeedTableC2(state.satellitesVisible);
				}
				if (state.satellitesUsed == 13) {
					cursor = (new ScaleProfileTable()).buildSpeedTableD2(state.satellitesVisible);
				}
				if (state.satellitesUsed == 14) {
					cursor = (new ScaleProfileTable()).buildSegmentsA(state.satellitesVisible);
				}
				if (state.satellitesUsed == 15) {
					cursor = (new ScaleProfileTable()).buildSegmentsB(state.satellitesVisible);
				}
				if (state.satellitesUsed == 16) {
					cursor = (new ScaleProfileTable()).buildSegmentsC(state.satellitesVisible);
				}
				if (state.satellitesUsed == 17) {
					cursor = (new ScaleProfileTable()).buildSegmentsD(state.satellitesVisible);
				}
				if (state.satellitesUsed == 18) {
					cursor = (new ScaleProfileTable()).buildSegmentsE(state.satellitesVisible);
				}
				if (state.satellitesUsed == 19) {
					cursor = (new ScaleProfileTable()).buildSeriesTableA(state.satellitesVisible);
				}
				if (state.satellitesUsed == 20) {
					cursor = (new ScaleProfileTable()).buildSeriesTableC(state.satellitesVisible);
				}
				if (state.satellitesUsed == 21) {
					cursor = (new ScaleProfileTable()).buildSpeedProfile(state.satellitesVisible);
				}
				if (state.satellitesUsed == 22) {
					cursor = (new ScaleProfileTable()).buildShortSpeedProfile(state.satellitesVisible);
				}
				if (state.satellitesUsed == 23) {
					cursor = (new ScaleProfileTable()).buildCurveCursor(state.satellitesVisible);
				}
				if (state.satellitesUsed == 24) {
					cursor = (new ScaleProfileTable()).buildPairTable(state.satellitesVisible);
				}
				if (state.satellitesUsed == 25) {
					cursor = (new ScaleProfileTable()).buildCursor(state.satellitesVisible);
				}
				if (state.satellitesUsed == 26) {
					cursor = (new ScaleProfileTable()).buildSpeedProfile2(state.satellitesVisible);
				}
				if (state.satellitesUsed == 27) {
					cursor = (new ScaleProfileTable()).buildZeroOffsetTable(state.satellitesVisible);
				}
				if (state.satellitesUsed == 28) {
					cursor = (new ScaleProfileTable()).buildAltOffsetTable(state.satellitesVisible);
				}
				if (state.satellitesUsed == 29) {
					cursor = (new ScaleProfileTable()).buildSwitchTable(state.satellitesVisible);
				}
				if (state.satellitesUsed == 30) {
					cursor = (new ScaleProfileTable()).buildCurveTableB(state.satellitesVisible);
				}
				if (state.satellitesUsed == 31) {
					cursor = (new ScaleProfileTable()).buildCurveTableC(state.satellitesVisible);
				}
				if (state.satellitesUsed == 32) {
					cursor = (new ScaleProfileTable()).buildCurveTableD(state.satellitesVisible);
				}
				if (state.satellitesUsed == 33) {
					cursor = (new ScaleProfileTable()).buildSpeedTableA(state.satellitesVisible);
				}
				if (state.satellitesUsed == 34) {
					cursor = (new ScaleProfileTable()).buildSpeedTableB(state.satellitesVisible);
				}
				if (state.satellitesUsed == 35) {
					cursor = (new ScaleProfileTable()).buildSpeedTableC(state.satellitesVisible);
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

				// When satellitesVisible is 1, rows run with start below end. Any other value
				// walks rows whose start is above their end, so the position falls along the
				// table.
				if (state.satellitesVisible == 1) {
					// Find the segment that holds the current position
					for (index = 0; index < count; ++index) {
						cursor.moveToPosition(index);
						float segmentStart = cursor.getFloat(0);
						float segmentEnd = cursor.getFloat(1);
						// Column 3 is read when cbResultLow is checked and column 2 otherwise.
						// Both the current and the next limit are capped at state.maxSpeed.
						int vma = (int) cursor.getFloat(marginLow ? 3 : 2);
						if (vma > state.maxSpeed) {
							vma = state.maxSpeed;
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
						if (nextVma > state.maxSpeed) {
							nextVma = state.maxSpeed;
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
						if (vma > state.maxSpeed) {
							vma = state.maxSpeed;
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
						if (nextVma > state.maxSpeed) {
							nextVma = state.maxSpeed;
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
				vmaText.setTextSize(state.textSize);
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
				proximaText.setTextSize(state.textSize);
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
				distanciaText.setTextSize(state.textSize);
				distanciaText.setText(helper.fromHtml(highlightIfChecked(distanciaTmp))) ;

				return alertText;
			} else {
				return "";
			}
		}
	}

}
