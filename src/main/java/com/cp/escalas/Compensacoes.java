/*
 * Shows, for one year, the days owed to the user as compensations and the dates on which each was
 * taken, read from the app database. refreshList gathers candidate days (PE schedule days, fixed
 * CP days, and PA or PB entries on days of type D), sorts them, then appends the date of every T
 * entry of this year or the next whose text starts with one of those dates, counting the matches
 * per kind. It then rebuilds the whole screen: a toolbar, a scrolling table with one row per day,
 * and two arrow buttons that shift viewModel.year and call refreshList again. The arrows fade out
 * and hide after four seconds without touch, and any touch shows them again through
 * dispatchTouchEvent and startFadeTimer. showTotals reports the counts left by the latest
 * refreshList.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;

public class Compensacoes extends AppCompatActivity {

	/**
	 * Context used for views, colours and database calls; it is simply this activity.
	 */
	private final Context context = this;

	/**
	 * Recreated on every refreshList, so each rebuild replaces the buttons that the fade timers
	 * act on.
	 */
	private FloatingActionButton previousbutton, nextbutton;

	/**
	 * Wall-clock time of the latest touch; each fade timer compares it with its own start time to
	 * decide whether it is stale.
	 */
	private long lastTouchTime;

	private DatabaseHelper database;
	/**
	 * Loaded from settings in onCreate, then overwritten by refreshList with the day and
	 * zero-based month of each entry it reads.
	 */
	public int dayofmonth;
	public int monthindex;
	public int machineid;
	public int scheduleid;

	/**
	 * Filled only by the T-entry matching in refreshList and reset at its start, so they always
	 * describe the year on screen.
	 */
	public int pbCount, peCount, cpCount, paCount;

	/**
	 * These settings are static, so every instance of this activity shares them and the last
	 * onCreate wins.
	 */
	static int cardstyle;
	static int showWhenLocked;
	static int backgroundColor;
	static int tdiEnabled;

	private YearViewModel2 viewModel;

	static int textSize;

	private void startFadeTimer() {
		
		// Captured before the timer starts, so a touch that happens after this call is strictly
		// later and makes this timer cancel itself.
		final long startTime = System.currentTimeMillis();

		// fade out buttons after 4 seconds if no touch activity
		new CountDownTimer(4000, 100) {

			// Runs every 100 ms. A timer made stale by a newer touch stops here, which leaves only
			// the newest timer acting on the buttons.
			public void onTick(long millisUntilFinished) {
				
				// if the user touched the screen after this timer started, cancel it and show buttons opaque
				if(lastTouchTime > startTime) {
					
					// User touched screen
					cancel();
					
					Log.e("Testes","Cancelado");
					
					previousbutton.setAlpha(1f);
					nextbutton.setAlpha(1f);

				} else {
					
					// fade out during the last 1500 milliseconds
					if(millisUntilFinished <= 1500) {
						
						// Alpha falls linearly over the last 1500 ms; for example, 750 ms left
						// gives 750 / 1500 = 0.5.
						previousbutton.setAlpha((float) millisUntilFinished / 1500.0f);
						nextbutton.setAlpha((float) millisUntilFinished / 1500.0f);	
						
					}
					
				}
				
			}

			public void onFinish() {
				
				try {
				
					// Checked again because a touch can land between the last tick and the finish.
					if(lastTouchTime > startTime) return;
					previousbutton.setVisibility(View.INVISIBLE);
					nextbutton.setVisibility(View.INVISIBLE);

					Log.e("Testes","Executado");
					
				} catch(Throwable e) {}
				
			}
		}.start();
	}
	
	@Override
	public boolean dispatchTouchEvent (final MotionEvent event) {
	
		try {
	
			// show buttons on touch
			previousbutton.setVisibility(View.VISIBLE);
			nextbutton.setVisibility(View.VISIBLE);

			// set showing alpha to buttons during touch
			previousbutton.setAlpha(1f);
			nextbutton.setAlpha(1f);
			
			// store last touch time to cancel running timers
			lastTouchTime = System.currentTimeMillis();
			
			// call timer to hide buttons
			startFadeTimer();
			
		} catch(Throwable e) {}
	    
	     return super.dispatchTouchEvent(event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// create a database instance helper
		database = new DatabaseHelper(context);
		
		// The year lives in the ViewModel so that it survives activity recreation.
		viewModel = new ViewModelProvider(this).get(YearViewModel2.class);
		
		// read stored settings
		ContentValues settings = database.getSettings(context);
		// Settings keys map to fields; getAsInteger returns an Integer, and unboxing it into an
		// int field needs the key to be present.
		dayofmonth = settings.getAsInteger("nDia");
		monthindex = settings.getAsInteger("nMes");
		machineid = settings.getAsInteger("nMaq");
		scheduleid = settings.getAsInteger("nEsc");
		cardstyle = settings.getAsInteger("nEdi");
		showWhenLocked = settings.getAsInteger("nBlo");
		backgroundColor = settings.getAsInteger("nCor");
		tdiEnabled = settings.getAsInteger("nTdi");
		textSize = settings.getAsInteger("nLis");;

		if (showWhenLocked == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); // show over the lock screen

		// Only a fresh start takes the year from settings; after recreation the ViewModel keeps
		// the year the user navigated to.
		if (savedInstanceState == null) {
			viewModel.year = settings.getAsInteger("nAno");
		}

		// Builds and sets the whole content view; nothing is shown before this call.
		refreshList();
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {

		boolean result = super.onCreateOptionsMenu(menu);

		// Now create and add menu items.
		final MenuItem infoItem = menu.add(0, 1, 0, R.string.smInfo); // Info
		// Item ids 1 and 2 are matched in onOptionsItemSelected.
		infoItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		infoItem.setIcon(R.drawable.ic_info_white_24dp);

		final MenuItem totalsItem = menu.add(0, 2, 0, R.string.smTot); // showTotals
		totalsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		totalsItem.setIcon(R.drawable.ic_playlist_add_check_white_24dp);

		return result;
	}
	
	@Override
	public void onDestroy() {
		
		database.close();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	switch (item.getItemId()) {
	case android.R.id.home:

		finish();
		break;

	case 1: // Help / Info

		showHelp();
		break;

	case 2: // Compensados Totais

		showTotals();
		break;
	}
	// The superclass result is returned even for items handled above.
	return super.onOptionsItemSelected(item);
	}

	public void showHelp() {

		String dialog = "";
		dialog += "Permite visualizar os PB's, PE's e PA's, os dias habitualmente concedidos pela empresa (24 e 31 de Dezembro) e as datas em que foram compensados, relativos ao ano definido no \"Calendário\".<br><br>";
		dialog += "Para este efeito no dia da compensação deve ser introduzida a data do dia compensado no formato AAAA-MM-DD";

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.ic_info_white_24dp);
		alert.setTitle(R.string.smInfo);
		alert.setMessage(database.fromHtml(dialog));

		alert.setPositiveButton("Fechar", null);
		alert.show();
	}

	/**
	 * Resets the totals and rebuilds the whole content view, toolbar and buttons for
	 * viewModel.year. It runs on create and on each year change.
	 */
	void refreshList(){

		// Counters restart because they are only incremented further down, once per matched T
		// entry.
		pbCount = 0;
		peCount = 0;
		cpCount = 0;
		paCount = 0;

		ArrayList<String> data = new ArrayList<>();

		// get all schedule dates for selected year 
		ArrayList<String> ay = database.getScheduleDates(viewModel.year, scheduleid);

		// n counts every entry added to data, so it always equals data.size(); the later loops and
		// the table use it as the row count.
		int n = 0;

		// add PE entries
		for (int i = 0; i < ay.size(); i++) {

			// skip days whose type is one of DLFCGT
			String type = database.getDayRecord(ay.get(i))[0];
	
			// The '*' and '+' markers are removed so that only the bare type letters are compared.
			if(type.contains("*")) type = type.replace("*", "");
			if(type.contains("+")) type = type.replace("+", "");	

			// An empty type is kept explicitly. A non-empty type is skipped when it is any
			// substring of DLFCGT, such as a single letter or a run like "FC".
			if(type.equals("") || !"DLFCGT".contains(type)) {
					
				// check if date is not feriado
				if(!database.getDayRecord(ay.get(i))[1].contains("FERIADO")) {
							
					// day type from field [2], or computed from the calendar when empty
					String cst = database.getDayRecord(ay.get(i))[2];

					if(cst.equals("")) {
						// Dates are YYYY-MM-DD. The month is reduced by one because Calendar
						// months start at zero; for example, "2023-12-24" gives day 24, month 11,
						// year 2023.
						cst = getDayType(Integer.parseInt(ay.get(i).substring(8, 10)),Integer.parseInt(ay.get(i).substring(5, 7))-1,Integer.parseInt(ay.get(i).substring(0, 4)),machineid,scheduleid);
					}

					if(!cst.equals("D")) {

						// add to arraylist
						data.add(ay.get(i)+" (PE) ");
						n++;

					}

				}
			}
		}

		// Some years have a specific set of CP days. 2020 gets Dec 24; 2022 gets Dec 26; 2023 gets
		// Dec 26 and Jan 2; 2024 gets Jan 2.
		if(viewModel.year==2020||viewModel.year==2022||viewModel.year==2023||viewModel.year==2024) {

			if(viewModel.year==2020) {
				data.add(viewModel.year + "-12-24 (CP) ");
				n++;
			}

			if(viewModel.year==2022||viewModel.year==2023) {
				data.add(viewModel.year + "-12-26 (CP) ");
				n++;
			}

			if(viewModel.year==2023||viewModel.year==2024) {
				data.add(viewModel.year + "-01-02 (CP) ");
				n++;
			}

		} else {

			// Every other year gets Dec 24 and Dec 31. The += 2 accounts for both adds.
			data.add(viewModel.year + "-12-24 (CP) ");
			n+=2;
			data.add(viewModel.year + "-12-31 (CP) ");
		}

		// entries of the selected year
		Cursor cur = database.queryYearEntries(viewModel.year);

		while (cur.moveToNext()) {
			String EntryTipo = cur.getString(1);
			String EntryData = cur.getString(2);
			String EntryGrupo = cur.getString(4);

			// These writes go to the activity fields, which getDayType and formatDate then read.
			this.dayofmonth = Integer.parseInt(EntryData.substring(8, 10));
			this.monthindex = Integer.parseInt(EntryData.substring(5, 7))-1;

			// get current daytype for year, month and day for selected maq variante
			if(EntryGrupo.equals("")) EntryGrupo = getDayType(dayofmonth, monthindex, viewModel.year, machineid, scheduleid);

			if(EntryGrupo.contains("*")) EntryGrupo = EntryGrupo.replace("*", "");
			if(EntryTipo.contains("*")) EntryTipo = EntryTipo.replace("*", "");			
			if(EntryTipo.contains("+")) EntryTipo = EntryTipo.replace("+", "");
			
			// check if day is compensavel from cursor EntryData and that is not already in arraylist data
			if(EntryGrupo.equals("D") && !"DLFCGT".contains(EntryTipo) && !containsDate(EntryData, data)) {

				n++;

				String currentDayKey = database.formatDate(dayofmonth, monthindex, viewModel.year);
				String tb = database.getDayRecord(currentDayKey)[1];
				
				// PA or PB depending on the day's description
				if(tb.contains("[PA]")) {
					data.add(EntryData + " (PA) ");
				} else {
					data.add(EntryData + " (PB) ");
				}
				
			}

		}

		// sort the data arraylist
		Collections.sort(data, String::compareToIgnoreCase);
		
		// append the day of entries of type T that reference a listed date
		cur.close();
		cur = database.queryYearEntries(viewModel.year);
		while (cur.moveToNext()) {
			String t = cur.getString(1);
			String d = cur.getString(2);
			String g = cur.getString(3);

if(t.contains("*")) t = t.replace("*", "");
if(t.contains("+")) t = t.replace("+", "");			

			// g must look like a date: at least 10 characters, with '-' at index 4 and 7. For
			// example, "2023-12-24" matches the entry "2023-12-24 (CP) ".
			if(t.equals("T") && g.length()>=10 && g.substring(4, 5).equals("-")&& g.substring(7, 8).equals("-")) {
				for (int i = 0; i < n; i++) {
					if (g.substring(0,10).equals(data.get(i).substring(0,10))) {
						// The T entry's own date is appended after the label. A day referenced by
						// several T entries collects several dates, and each one adds to a
						// counter.
						data.set(i, (data.get(i) + d));

						// totais
						if(data.get(i).contains("(PB)")) pbCount++;
						if(data.get(i).contains("(PE)")) peCount++;
						if(data.get(i).contains("(CP)")) cpCount++;
						if(data.get(i).contains("(PA)")) paCount++;
					}
				}
			} 
		}
		
		// also check next year's entries for compensations of this year's days
		cur.close();
		// Entries of the next year are also scanned, so a day of this year taken in January of the
		// next year is still matched.
		cur = database.queryYearEntries(viewModel.year +1);
		while (cur.moveToNext()) {
			String t = cur.getString(1);
			String d = cur.getString(2);
			String g = cur.getString(3);

if(t.contains("*")) t = t.replace("*", "");
if(t.contains("+")) t = t.replace("+", "");			

			if(t.equals("T") && g.length()>=10 && g.substring(4, 5).equals("-") && g.substring(7, 8).equals("-")) {
				for (int i = 0; i < n; i++) {
					if (g.substring(0,10).equals(data.get(i).substring(0,10))) {
						data.set(i, (data.get(i) + d));

						// totais
						if(data.get(i).contains("(PB)")) pbCount++;
						if(data.get(i).contains("(PE)")) peCount++;
						if(data.get(i).contains("(CP)")) cpCount++;
						if(data.get(i).contains("(PA)")) paCount++;
					}
				}
			} 
		}
		cur.close();

		LinearLayout linearlayout = new LinearLayout(this);
		TableLayout ptTable = new TableLayout(this);
		ScrollView scrollview = new ScrollView(this);
		linearlayout.setBackgroundResource(R.color.material_grey_50); // background

		if(cardstyle == 1) {
			ptTable.setBackgroundResource(R.drawable.rounded_corners); // round corners border
			((GradientDrawable)ptTable.getBackground()).setColor(backgroundColor);
			scrollview.setPadding(10,10,10,10);
		} else ptTable.setBackgroundColor(backgroundColor);

		ptTable.setStretchAllColumns(true);
		ptTable.setShrinkAllColumns(true);

		LinearLayout.LayoutParams scrollviewLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		tableRowParams.setMargins(0,0,0,0);
		linearlayout.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < n; i++) {

				// Each entry is a 10-character date, a space, a 4-character label and a space, so
				// characters 0 to 14 give "2023-12-24 (PE)". Everything from index 16 on is the
				// appended compensation dates, which may be empty.
				String time = data.get(i).substring(0, 15);
				String employeenum = data.get(i).substring(16);

				TableRow tr1 = new TableRow(context);

				TextView tv1 = new TextView(this); 
				tv1.setPadding(10,10,0,10);
				tv1.setGravity(Gravity.LEFT);
				tv1.setTextSize(textSize);
				tv1.setText(time);
				tv1.setTextColor(ContextCompat.getColor(context, R.color.grass_green_700));
				tr1.addView(tv1,layoutParams2);
				TextView tv2 = new TextView(this); 
				tv2.setPadding(0,10,10,10);
				tv2.setGravity(Gravity.RIGHT);
				tv2.setTextSize(textSize);
				tv2.setText(employeenum);
				tv2.setTextColor(ContextCompat.getColor(context, R.color.grass_green_700));
				tr1.addView(tv2,layoutParams2);
				ptTable.addView(tr1,tableRowParams);

				// A 1-pixel row in the page background colour acts as a separator between rows.
				TextView hr= new TextView(this);
				hr.setBackgroundResource(R.color.material_grey_50);
				hr.setHeight(1);
				hr.setPadding(0,0,0,0);
				ptTable.addView(hr,tableRowParams);

		}
		
		// With no candidate days, one centred placeholder row is shown instead of the list.
		if(n==0){

			TableRow tr1 = new TableRow(context);

			TextView tv1 = new TextView(this); 
			tv1.setPadding(0,10,0,10);
			tv1.setGravity(Gravity.CENTER);
			tv1.setTextSize(textSize);
			tv1.setText(R.string.mLiC);
			tv1.setTextColor(ContextCompat.getColor(context, R.color.grass_green_700));
			tr1.addView(tv1,layoutParams2);
			ptTable.addView(tr1,tableRowParams);

			TextView hr= new TextView(this);
			hr.setBackgroundResource(R.color.material_grey_50);
			hr.setHeight(1);
			hr.setPadding(0,0,0,0);
			ptTable.addView(hr,tableRowParams);

		}
		scrollview.addView(ptTable,layoutParams3);

		// Create a Toolbar widget
		Toolbar toolbar = new Toolbar(this);
		toolbar.setBackgroundResource(R.color.grass_green_500);
		LinearLayout.LayoutParams toolbarParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		toolbar.setLayoutParams(toolbarParams); 
		toolbar.setTitle(getString(R.string.pmComPT) + " em " + viewModel.year); // title with its year
		// The TDi suffix is added only when the stored setting equals the database's TDi code.
		toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.EstrTDi) + (tdiEnabled == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context, R.color.amber_700) + ">TDi</font>" : "")));

		// The toolbar is installed again on each rebuild, and the home arrow is handled as finish
		// in onOptionsItemSelected.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		linearlayout.addView(toolbar);
		linearlayout.addView(scrollview,scrollviewLayout);
		
		// CoordinatorLayout holding the content and the navigation buttons
		CoordinatorLayout coordinatorlayout = new CoordinatorLayout(this);
		CoordinatorLayout.LayoutParams coordinatorparams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		CoordinatorLayout.LayoutParams previouslparams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		CoordinatorLayout.LayoutParams nextlparams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		previouslparams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		previouslparams.setMargins(100,30,30,30);
		nextlparams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		nextlparams.setMargins(30,30,100,30);

		coordinatorlayout.addView(linearlayout,coordinatorparams);
		
		previousbutton = new FloatingActionButton(this);
		previousbutton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_arrow_back_white_24dp));
		previousbutton.setBackgroundTintList(AppCompatResources.getColorStateList(context,R.color.grass_green_700));
		nextbutton = new FloatingActionButton(this);
		nextbutton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.ic_arrow_forward_white_24dp));
		nextbutton.setBackgroundTintList(AppCompatResources.getColorStateList(context,R.color.grass_green_700));

		// Each arrow moves the year by one and rebuilds the screen.
		previousbutton.setOnClickListener(view -> {
            viewModel.year--;
            refreshList();
        });

		nextbutton.setOnClickListener(view -> {
            viewModel.year++;
            refreshList();
        });

		coordinatorlayout.addView(previousbutton, previouslparams);
		coordinatorlayout.addView(nextbutton, nextlparams);
		coordinatorlayout.setFitsSystemWindows(true); // adjust screen to status bar
		setContentView(coordinatorlayout);

		// Started here as well, so fresh buttons fade even when no touch follows the rebuild.
		startFadeTimer();
	}

	/**
	 * Compares s with the first 10 characters of each entry. Every entry in data is at least 16
	 * characters long, so the substring cannot fail.
	 */
	boolean containsDate(String s, ArrayList<String> al)
	{
		for (int i = 0; i < al.size(); i++) {
			if(s.equals(al.get(i).substring(0,10)))
				return true;
		}
		return false;
	}

	String getDayType(int day, int month, int year, int maq, int scheduleId){

		// getInstance starts from the current moment, and only day, month and year are replaced
		// before the weekday is read.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DATE, day);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.YEAR, year);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so a Monday gives the key "d2" below.
		int dd = c.get(Calendar.DAY_OF_WEEK);
		// The value named feriado comes from getTurn and is passed unchanged to getService
		// together with the weekday key.
		int feriado = database.getTurn(day, month, year, maq, scheduleId);

		// resolve the type for this weekday
		String dayname = "d" + dd;
		String currenttype = database.getService(context, dayname, feriado, scheduleId, day, month, year, maq);

		return currenttype;
	}

	/**
	 * Shows the counters as they stood after the last refreshList, so its numbers always belong to
	 * the year in the title.
	 */
	void showTotals() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.ic_playlist_add_check_white_24dp);
		alert.setTitle("Totais de compensações: " + viewModel.year);

		String dialog = "";
		dialog += "PB's: " + pbCount + "<br>";
		dialog += "PA's: " + paCount + "<br>";
		dialog += "PE's: " + peCount + "<br>";
		dialog += "CP's: " + cpCount + "<br>";
		dialog += "Total: " + (pbCount + paCount + peCount + cpCount) + "<br>";

		alert.setMessage(database.fromHtml(dialog));

		alert.setPositiveButton("Fechar", null);
		alert.show();
	}	
}
