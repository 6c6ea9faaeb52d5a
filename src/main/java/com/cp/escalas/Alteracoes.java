/*
 * Shows, for one chosen day and scale, each member's scheduled service beside any alteration held
 * in the shared view model's cursor, with day navigation, a numeric filter and a dialog to call or
 * message the member. onCreate loads the settings into fields, registers a local receiver for the
 * "Alteracoes" action, starts a RouteFetchTask2 on first creation and draws the screen at once.
 * Each received broadcast rebuilds the screen. buildLayout joins the repository's member list with
 * the cursor rows and with getServiceForDay, then replaces the whole content view. The menu offers
 * a scale picker, the filter dialog, help, and three Horas2 views fed by collectMatriculas.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Alteracoes extends AppCompatActivity
{
	/**
	 * Static, so every instance in the process shares them; onCreate refills them from the
	 * settings. blocked is tested in onCreate before it is reassigned, so that test sees the value
	 * left by an earlier instance, or 0 on the first one.
	 */
	static  int machine , scale , edition , blocked , color , tdiCode , textSize ;

	/**
	 * Points at this activity; the lambdas and the repository calls use it as their Context.
	 */
	public Context   context = this;
	/**
	 * scaleId is the scale being shown and changes when the user picks another one; buttonTextSize
	 * sizes the navigation buttons.
	 */
	public int       scaleId,buttonTextSize;
	/**
	 * The displayed date, with month as a zero-based Calendar month; the day buttons move it and
	 * save it to the settings.
	 */
	public int       day, month, year ;
	/**
	 * Recomputed at the start of each buildLayout from machine > 0. When false, services read as
	 * "X", rows are not clickable and the filter dialog refuses input.
	 */
	public boolean   enabled;
	/**
	 * Never null after onCreate: a missing extra becomes "". An empty filter shows every member.
	 */
	public String    filter;

	/**
	 * Raw list of boxed member ids whose service carried a "*". It is cleared at each build, so
	 * contains(nIndex) autoboxes to Integer and matches.
	 */
	public ArrayList starredIds = new ArrayList();
 
	private DatabaseHelper repository;

	private RouteViewModel viewModel;

	/**
	 * The filter is written back into this intent with putExtra, so the intent keeps the current
	 * filter text.
	 */
	public Intent launchIntent;

	/**
	 * Rebuilt by every buildLayout; snackbars must use the current instance so they attach to the
	 * visible view tree.
	 */
	public CoordinatorLayout rootLayout;

	/**
	 * Rebuilds the whole screen from the current view model data, then shows the broadcast's
	 * "mensagem" extra as a snackbar when it is not empty.
	 */
	private final BroadcastReceiver alterationReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action != null && action.equals("Alteracoes"))
			{
				buildLayout();
				String message = intent.getStringExtra("mensagem");
				if (!message.isEmpty()) {repository.showSnackbar(rootLayout,message);}
			}
		}
	};

	/**
	 * Reads the color resource as text, which is expected in the #AARRGGBB form, and drops the
	 * hash and the alpha pair. For example, "#FF336699" becomes "#336699", a form HTML font tags
	 * accept.
	 */
	private String resourceColorHex(Integer colorResource)
	{
		return "#" + getResources().getString(colorResource).substring(3);
	}

	/**
	 * Copies columns 0, 1 and 2 of every cursor row into three parallel lists, so index i of each
	 * list describes the same row. An empty cursor gives three empty lists. The lists are rebuilt
	 * on each call, never appended.
	 */
	private void collectMatriculas()
	{
		viewModel.alternatives1 =  new ArrayList();
		viewModel.alternatives2 =  new ArrayList();
		viewModel.alternatives3 =  new ArrayList();

		int iRecords = viewModel.cursor.getCount();

		for (int x = 0; x < iRecords; x++)
		{
			viewModel.cursor.moveToPosition(x);
			String matricula = viewModel.cursor.getString(0);
			String servico = viewModel.cursor.getString(1);
			String escala = viewModel.cursor.getString(2);

			viewModel.alternatives1.add(matricula);
			viewModel.alternatives2.add(servico);
			viewModel.alternatives3.add(escala);
		}
	}

	/**
	 * Builds a Calendar for the shown date to get DAY_OF_WEEK, where Sunday is 1, and passes the
	 * key "d" + weekday to the repository. A Tuesday gives "d3". The turn from getTurn is looked
	 * up first because getService needs it.
	 */
	private String getServiceForDay(int nIndex)
	{
		 Calendar calendar = Calendar.getInstance();
   		 calendar.set(Calendar.DAY_OF_MONTH, day);
    	 calendar.set(Calendar.MONTH, month);
    	 calendar.set(Calendar.YEAR, year);

    	 int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		 int nSSEs   = repository.getTurn(day,month,year,nIndex,scaleId);

		 String local = repository.getService(context,"d"+weekDay,nSSEs,scaleId,day,month,year,nIndex);

		 // The lookup still runs, but a device that is not enabled always gets "X" as its service.
		 if (enabled == false){local = "X";}

		 return local;
	}

	private boolean isStarred(int nIndex)
	{
		return starredIds.contains(nIndex);
	}

	/**
	 * Turns a one-letter absence or special code into its full Portuguese label for the dialog
	 * text. Any other value, including service numbers, comes back unchanged. No label equals a
	 * later code, so at most one replacement applies.
	 */
	String expandCode(String sLoc)
	{
		if (sLoc.equals("S")){sLoc ="Supra";}
		if (sLoc.equals("E")){sLoc ="Servi\u00e7o especial";}
		if (sLoc.equals("D")){sLoc ="Descanso";}
		if (sLoc.equals("F")){sLoc ="Feriado";}
		if (sLoc.equals("L")){sLoc ="Licen\u00e7a";}
		if (sLoc.equals("G")){sLoc ="Greve/PD/TENR";}
		if (sLoc.equals("T")){sLoc ="Outras aus\u00eancias";}
		if (sLoc.equals("C")){sLoc ="Cl\u00e1usula";}

		return sLoc;
	}

	void buildLayout()
	{
		// Logs at error level under the "Testes" tag at the start of each rebuild.
		Log.e("Testes","In\u00edcio da trabalheira");

		try
		{
				// Filter values at or above this threshold show a header and are matched inside the service description
				int    hideService = 120;
				String fullLocation, location;

				// Column 0 is the member id and column 1 the display name. The cursor is closed
				// after the loop.
				Cursor FirstPlanCode = repository.getScaleMembers(scaleId);

				// Per-scale thresholds: 121 for scales 16 and 25, 999 for the long list below, and
				// 9999 for 94 and 95. With the default 120, filter "150" searches descriptions.
				// With scale 8 (999), the same "150" must equal the service code exactly.
				if (scaleId == 16)
				{
					hideService = 121;
				}

				if (scaleId == 25)
				{
					hideService = 121;
				}

				if (scaleId == 8)
				{
					hideService = 999;
				}


				if (scaleId == 20)
				{
					hideService = 999;
				}

				if (scaleId == 56)
				{
					hideService = 999;
				}

				if (scaleId == 58)
				{
					hideService = 999;
				}

				if (scaleId == 39)
				{
					hideService = 999;
				}

				if (scaleId == 40)
				{
					hideService = 999;
				}

				if (scaleId == 41)
				{
					hideService = 999;
				}

				if (scaleId == 42)
				{
					hideService = 999;
				}

				if (scaleId == 43)
				{
					hideService = 999;
				}

				if (scaleId == 44)
				{
					hideService = 999;
				}

				if (scaleId == 73)
				{
					hideService = 999;
				}


				if (scaleId == 49)
				{
					hideService = 999;
				}

				if (scaleId == 50)
				{
					hideService = 999;
				}

				if (scaleId == 51)
				{
					hideService = 999;
				}

				if (scaleId == 53)
				{
					hideService = 999;
				}

				if (scaleId == 54)
				{
					hideService = 999;
				}

				if (scaleId == 55)
				{
					hideService = 999;
				}

				if (scaleId == 61)
				{
					hideService = 999;
				}

				if (scaleId == 62)
				{
					hideService = 999;
				}

				if (scaleId == 63)
				{
					hideService = 999;
				}

				if (scaleId == 64)
				{
					hideService = 999;
				}

				if (scaleId == 72)
				{
					hideService = 999;
				}

				if (scaleId == 74)
				{
					hideService = 999;
				}

				if (scaleId == 78)
				{
					hideService = 999;
				}

				if (scaleId == 94)
				{
					hideService = 9999;
				}

				if (scaleId == 95)
				{
					hideService = 9999;
				}

				// Clears the stars from the previous build so they do not mark members of a
				// different day or scale.
				starredIds.clear();
				if (machine > 0)
				{
					enabled = true;
				} else {enabled = false;}


				// rootTable holds the fixed headers. innerTable sits inside contentScroll, so only
				// the member list scrolls.
				TableLayout rootTable    = new TableLayout(this);
				TableLayout innerTable   = new TableLayout(this);
				ScrollView  contentScroll = new ScrollView(this);

				rootTable.setBackgroundResource(R.color.branco);
				// When edition is 1, the rounded drawable is tinted with the user color; the cast
				// needs that drawable to be a shape (GradientDrawable). Otherwise a flat
				// background color is used.
				if (edition == 1)
				{
					innerTable.setBackgroundResource(R.drawable.opt_arredondada);
					((GradientDrawable)innerTable.getBackground()).setColor(color);
					contentScroll.setPadding(10, 10, 10, 10);
				} else {innerTable.setBackgroundColor(color);}

				rootTable.setStretchAllColumns(true);
				rootTable.setShrinkAllColumns(true);
				innerTable.setStretchAllColumns(true);
				innerTable.setShrinkAllColumns(true);

				TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				TableRow.LayoutParams rowContentParams = new TableRow.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				rowParams.setMargins(0, 0, 0, 0);

				Toolbar toolbar = new Toolbar(this);
				toolbar.setBackgroundResource(R.color.linha);
				toolbar.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				toolbar.setTitle(R.string.alteracoes);

				// The subtitle gets a colored "TDi" tag only when the stored tdiCode matches the
				// one the repository reports for this device.
				toolbar.setSubtitle(repository.fromHtml(getResources().getString(R.string.data_head) +
						(tdiCode == repository.getTdiCode(this) ? " GT " + "<font color=" + repository.getColorHex(this, R.color.cores_TDI) + ">TDi</font>" : "")));

				// A new Toolbar is set as the action bar on every rebuild, replacing the old one
				// along with its up button.
				setSupportActionBar(toolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				rootTable.addView(toolbar);

				// serviceCount counts the member rows actually added; zero leads to the
				// placeholder row. sMakeStar turns false once any matched alteration reads "XXX".
				int serviceCount = 0;
				int nFiltroNum = 0;
				boolean sMakeStar = true;

				String nameLoc ,secondLoc ;
				int emptyLoc;

				String secondScale ;

				while (FirstPlanCode.moveToNext()) {
					// Starts from the shown scale; an alteration row can point the member at
					// another scale through column 2.
					int currentLabelScale = scaleId;

					// Headers, navigation and date are built only on the first member row. A scale
					// with no members therefore shows only the toolbar and the placeholder row.
					if (FirstPlanCode.isFirst()) {
						nFiltroNum = 0;
						// A filter that does not parse as an int, including one that overflows,
						// such as "99999999999", counts as 0, so it takes the exact-match branch
						// below.
						try {
							if (filter.isEmpty() == false) {
								nFiltroNum = Integer.parseInt(filter);
							} else {
								nFiltroNum = 0;
							}
						} catch (Throwable x) {
							nFiltroNum = 0;
						}

						// A filter number at or above the threshold is treated as a service or
						// train number. Columns 1 to 4 of its info row fill two header rows
						// followed by a 1 px separator.
						if (nFiltroNum >= hideService) {
							Cursor singleSubstitutions = repository.getServiceInfo(nFiltroNum);

							if (singleSubstitutions.moveToFirst()) {
								String leftTop = singleSubstitutions.getString(1);
								String leftBottom ;

                               leftBottom= singleSubstitutions.getString(2);

								String rightTop = singleSubstitutions.getString(3);
								String secondLeft  = singleSubstitutions.getString(4);


								TableRow topHeaderRow = new TableRow(this);
								TextView topSeparator = new TextView(this);
								TextView stationString = new TextView(this);
								TextView topLabelLeft = new TextView(this);
								topLabelLeft.setPadding(10, 10, 0, 10);
								topLabelLeft.setGravity(Gravity.LEFT);
								topLabelLeft.setTextSize(textSize);
								topLabelLeft.setText(leftTop);
								topLabelLeft.setTextColor(ContextCompat.getColor(context, R.color.primario));
								topHeaderRow.addView(topLabelLeft, rowContentParams);
								stationString.setPadding(0, 10, 10, 10);
								stationString.setGravity(Gravity.RIGHT);
								stationString.setTextSize(textSize);
								stationString.setText(rightTop);
								stationString.setTextColor(ContextCompat.getColor(context, R.color.primario));
								topHeaderRow.addView(stationString, rowContentParams);
								rootTable.addView(topHeaderRow, rowParams);

								TableRow secondHeaderRow = new TableRow(this);
								TextView secondPlaceLeft = new TextView(this);
								TextView secondStation = new TextView(this);
								secondPlaceLeft.setPadding(10, 10, 0, 10);
								secondPlaceLeft.setGravity(Gravity.LEFT);
								secondPlaceLeft.setTextSize(textSize);
								secondPlaceLeft.setText(leftBottom);
								secondPlaceLeft.setTextColor(ContextCompat.getColor(context, R.color.primario));
								secondHeaderRow.addView(secondPlaceLeft, rowContentParams);
								secondStation.setPadding(0, 10, 10, 10);
								secondStation.setGravity(Gravity.RIGHT);
								secondStation.setTextSize(textSize);
								secondStation.setText(secondLeft);
								secondStation.setTextColor(ContextCompat.getColor(context, R.color.primario));
								secondHeaderRow.addView(secondStation, rowContentParams);
								rootTable.addView(secondHeaderRow, rowParams);

								topSeparator.setBackgroundResource(R.color.linha);
								topSeparator.setHeight(1);
								topSeparator.setPadding(0, 0, 0, 0);
								rootTable.addView(topSeparator, rowParams);
							}

							singleSubstitutions.close();
						}

						// The weights give 0.4, 0.2 and 0.4 of the width to the previous button,
						// the refresh icon and the next button.
						LinearLayout buttonRow = new LinearLayout(this);
						buttonRow.setBackgroundResource(R.color.branco);
						buttonRow.setOrientation(LinearLayout.HORIZONTAL);
						buttonRow.setWeightSum(1f);
						LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.4f);
						LinearLayout.LayoutParams refreshParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.2f);
						buttonRow.setGravity(Gravity.CENTER_VERTICAL);

						Alteracoes AC = this;

						Button buttonPrevDay = new Button(AC);
						buttonPrevDay.setText(getResources().getString(R.string.botao_dia_anterior));
						buttonPrevDay.setTextSize(buttonTextSize);

						// Calendar.add rolls over month and year: 1 January 2024 becomes 31
						// December 2023, with month 11. The new date is saved, and a fetch task is
						// started instead of rebuilding here.
						buttonPrevDay.setOnClickListener(view ->
								 {

										 Calendar calendar = Calendar.getInstance();
										 calendar.set(Calendar.DAY_OF_MONTH, day);
										 calendar.set(Calendar.MONTH, month);
										 calendar.set(Calendar.YEAR, year);
										 calendar.add(Calendar.DATE, -1);

										 day = calendar.get(Calendar.DAY_OF_MONTH);
										 month = calendar.get(Calendar.MONTH);
										 year = calendar.get(Calendar.YEAR);

										repository.saveSetting(context, "configDia", day + "");
										repository.saveSetting(context, "configMes", month + "");
										repository.saveSetting(context, "configAno", year + "");

									new RouteFetchTask2(context, day, month, year, scaleId, machine, AC , false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								 });

						buttonPrevDay.setBackgroundResource(R.drawable.botao_escala);
						buttonPrevDay.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
						buttonPrevDay.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.cinzento_normal));

						buttonPrevDay.setTypeface(null, Typeface.BOLD);
						buttonRow.addView(buttonPrevDay, buttonParams);

						ImageView refreshButton = new ImageView(context);
						refreshButton.setImageResource(R.drawable.botao_sync);
						refreshButton.setClickable(true);
						// Refetches the same date and scale without changing them.
						refreshButton.setOnClickListener(v -> new RouteFetchTask2(context, day, month, year, scaleId, machine, AC , false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR));
						buttonRow.addView(refreshButton, refreshParams);

						Button buttonNextDay = new Button(AC);
						buttonNextDay.setText(getResources().getString(R.string.botao_dia_seguinte));
						buttonNextDay.setTextSize(buttonTextSize);
						buttonNextDay.setOnClickListener(view ->
								 {
									   Calendar calendar = Calendar.getInstance();
									  calendar.set(Calendar.DAY_OF_MONTH, day);
									  calendar.set(Calendar.MONTH, month);
									  calendar.set(Calendar.YEAR, year);
									  calendar.add(Calendar.DATE,  1);

									  day   = calendar.get(Calendar.DAY_OF_MONTH);
									  month = calendar.get(Calendar.MONTH);
									  year  = calendar.get(Calendar.YEAR);

										repository.saveSetting(context,"configDia",day+"");
										repository.saveSetting(context,"configMes",month+"");
										repository.saveSetting(context,"configAno",year+"");

									 new RouteFetchTask2(context, day, month, year, scaleId, machine, AC, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
								 });
						buttonNextDay.setBackgroundResource(R.drawable.botao_escala);
						buttonNextDay.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
						buttonNextDay.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.cinzento_normal));

						buttonNextDay.setTypeface(null, Typeface.BOLD);
						buttonRow.addView(buttonNextDay, buttonParams);
						rootTable.addView(buttonRow, rowParams);

						TextView dateDisplay = new TextView(this);
						dateDisplay.setBackgroundResource(R.color.branco);
						dateDisplay.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
						dateDisplay.setTextSize(textSize);
						dateDisplay.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
						dateDisplay.setPadding(0, 2, 0, 2);

						// Indexed by DAY_OF_WEEK - 1, so Sunday (1) maps to entry 0.
						String[] dayNames = new String[]{
								"Domingo",
								"Segunda-feira",
								"Ter\u00e7a-feira",
								"Quarta-feira",
								"Quinta-feira",
								"Sexta-feira",
								"S\u00e1bado"
						};


						Calendar calendar = Calendar.getInstance();
						calendar.set(Calendar.DAY_OF_MONTH, day);
						calendar.set(Calendar.MONTH, month);
						calendar.set(Calendar.YEAR, year);

						int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
						// Locale.ENGLISH keeps the digits ASCII; 5 March 2024 prints as
						// "05-03-2024".
						SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

						String formattedDate = dateFormat.format(calendar.getTime());
						String finalLocation = dayNames[dayOfWeek - 1] + " (" + formattedDate + ")";
						dateDisplay.setText(finalLocation);
						rootTable.addView(dateDisplay, rowParams);

				  	 TextView headerScaleName = new TextView(this);
			  		headerScaleName.setBackgroundResource(R.color.branco);
			  		headerScaleName.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			  		headerScaleName.setTextSize(textSize);
			  		headerScaleName.setTextColor(ContextCompat.getColor(context, R.color.primario));
			  		headerScaleName.setPadding(0, 2, 0, 2);
			  		// Field 1 of the scale info is shown bold here and is also appended to labels
			  		// of members on other scales; field 0 goes below it in italics.
			  		headerScaleName.setText(repository.getScaleInfo(scaleId,1));
			  		headerScaleName.setTypeface(null,Typeface.BOLD);
			  		rootTable.addView(headerScaleName, rowParams);

					TextView importantNotice = new TextView(this);
					importantNotice.setBackgroundResource(R.color.branco);
					importantNotice.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					importantNotice.setTextSize(textSize);
					importantNotice.setTextColor(ContextCompat.getColor(context, R.color.secundario));
					importantNotice.setPadding(0, 2, 0, 2);
					importantNotice.setText(repository.getScaleInfo(scaleId,0));
					importantNotice.setTypeface(null,Typeface.ITALIC);
					rootTable.addView(importantNotice, rowParams);
					}

					int nIndex ;

					// The member id doubles as the view id of the name cell; the hidden cells use
					// the id plus 5000 and plus 10000.
					nIndex = FirstPlanCode.getInt(0);

					// The user's own row, where the id equals machine, is drawn darker than the
					// others.
					emptyLoc = ContextCompat.getColor(context, R.color.cinzento_normal);
					if (nIndex == machine) {emptyLoc = ContextCompat.getColor(context, R.color.cinzento_escuro);}


					// Reset for each member so an alteration never leaks into the next row.
					fullLocation = "";

					// Linear scan for the first cursor row whose column 0 equals the id as text;
					// it is repeated for each member.
					int nQZ = viewModel.cursor.getCount();
					for (int z = 0; z < nQZ; z++) {
							viewModel.cursor.moveToPosition(z);
							String sval1 = viewModel.cursor.getString(0);

							if (sval1.equals(nIndex + "")) {
								String sval2 = viewModel.cursor.getString(1);
								fullLocation = sval2;
								String sval3 = viewModel.cursor.getString(2);
								if (sval3.isEmpty() == false) {
									// A non-numeric column 2 throws here and stops the whole build
									// in the catch below.
									currentLabelScale = Integer.parseInt(sval3);
								}

								// Any "XXX" service makes the unpaid-annuity snackbar appear after
								// the build.
								if (sval2.equals("XXX")) {
									sMakeStar = false;
								}

								break;
							}
						}

						boolean PrimeiroStar = false;

						// A "*" in the alteration is removed from the text, marks the member as
						// starred and later colors that part.
						if (fullLocation.contains("*") == true) {
							fullLocation = fullLocation.replace("*", "");
							starredIds.add(nIndex);
							PrimeiroStar = true;
						}

						location = getServiceForDay(nIndex);

						boolean segundoStar = false;
						// A star on the scheduled service stars the member only when there is no
						// alteration; otherwise the alteration's own star decides.
						if (location.contains("*") == true) {
							location = location.replace("*", "");
							if (fullLocation.isEmpty() == true) {
								starredIds.add(nIndex);
							}
							segundoStar = true;
						}

						// An alteration equal to the scheduled service is dropped: scheduled "123"
						// with alteration "123" shows just "123".
						if (location.equals(fullLocation)) {
							fullLocation = "";
						}


						// With an alteration, the label reads scheduled, " » ", then the
						// alteration; scheduled "D" with alteration "215" shows "D » 215". An
						// alteration containing "+" leaves secondLoc empty. Without an alteration,
						// both names use the scheduled service.
						if (fullLocation.isEmpty() == false) {
							nameLoc = fullLocation;
							secondLoc = fullLocation;
							if (secondLoc.contains("+") == true) {
								secondLoc = "";
							}

							secondScale = " \u00bb ";
						} else {
							secondLoc = location;
							nameLoc = location;
							secondScale = "";
						}

						// Wrapping a starred part in a font tag means colorizeCode no longer sees
						// a bare letter and leaves that part as it is.
						if (segundoStar == true) {
							location = "<font color=" + resourceColorHex(R.color.cores_TDI) + ">" + location + "</font>";
						}

						if (PrimeiroStar == true) {
							fullLocation = "<font color=" + resourceColorHex(R.color.cores_TDI) + ">" + fullLocation + "</font>";
						}

						// "+" is removed only from the shown alteration text; nameLoc still keeps
						// it for the click handler.
						String rightLabel = colorizeCode(location) + secondScale + colorizeCode(fullLocation).replace("+", "");
						if (currentLabelScale != scaleId) {
							rightLabel += " " + repository.getScaleInfo(currentLabelScale, 1);
						}

					// For another scale, the description uses the alteration without "+",
					// overriding the empty value set above.
					if (currentLabelScale != scaleId) {secondLoc = nameLoc.replace("+","");}

						// The description is fetched for every member, even ones filtered out,
						// because the numeric filter may search inside it.
						String serviceDescription = repository.getServiceDescription(context, day, month, year, secondLoc, 10, isStarred(nIndex), currentLabelScale);

						// Despite its name, true means the row is shown. That holds when the
						// filter is empty, when a number at or above the threshold appears in the
						// description, or when the filter equals secondLoc exactly. For example,
						// filter "5" only matches a service "5".
						boolean ignoreFilter = true;
						if (filter.isEmpty() == false) {
							ignoreFilter = false;

							if (nFiltroNum >= hideService) {
								if (serviceDescription.contains(filter) == true) {
									ignoreFilter = true;
								}
							} else {
								if (secondLoc.equals(filter) == true) {
									ignoreFilter = true;
								}
							}
						}

						if (ignoreFilter == true) {
							TableRow row = new TableRow(this);

							TextView name = new TextView(this);
							TextView leftLabel = new TextView(this);
							TextView opt2Serv = new TextView(this);
							TextView name2 = new TextView(this);
							serviceCount++;

							name.setPadding(10, 10, 0, 10);
							name.setGravity(Gravity.LEFT);
							name.setTextSize(textSize);
							name.setId(nIndex);
							name.setText(FirstPlanCode.getString(1));
							name.setTextColor(emptyLoc);

							// Only enabled devices get the info dialog, which offers to call or
							// message the member.
							if (enabled == true) {
								Alteracoes PRC = this;

								name.setOnClickListener(v -> {

                                   // Reads everything back from the row's views by id, so the
                                   // handler shows whatever the last build put there.
                                   int SrID = v.getId();

                                 TextView secondPlace =   (TextView) findViewById(SrID+5000);
                                 String   serviceText = secondPlace.getText().toString();

                                 TextView firstPlace = (TextView) findViewById(SrID);
								 String   sLoc = firstPlace.getText().toString();

                                 TextView secondScaleText = (TextView) findViewById(SrID+10000);
								 int rowScale = Integer.parseInt(secondScaleText.getText().toString());

								 String sLabel = "";
								 String sCode = serviceText;
								 // For a member on another scale, "+" is stripped and the scale
								 // name is added in parentheses, for example "215 (name)".
								 if (rowScale != scaleId)
								 {
									 sCode = serviceText.replace("+","");
									 sLabel= " ("+repository.getScaleInfo(rowScale,1)+")";
									 serviceText = sCode + sLabel;
								 }

									final AlertDialog.Builder prompt = new AlertDialog.Builder(PRC.context);
									prompt.setIcon(R.drawable.botao_info);
									prompt.setTitle(repository.getContactTitle(PRC.context, sLoc, machine, SrID));
									prompt.setMessage(repository.formatMessage("Servi\u00e7o: " + expandCode(serviceText)+"<br><br>" +
											repository.getServiceDescription(PRC.context,
															day,month,year ,
															sCode,
															10, isStarred(SrID), rowScale), 1, PRC.context));

									// The later setNeutralButton call replaces this one, so the
									// neutral button ends up sending an SMS.
									prompt.setNeutralButton("Fechar", null);
									prompt.setNegativeButton(" ", (dialog, waiting) ->
									  {
										ArrayList laborHours  = repository.getContact(SrID);

										  repository.showContact(rootLayout,PRC.context, laborHours);
                                      });

									prompt.setPositiveButton(" ", (dialog, waiting) ->
									     {
										  ArrayList laborHours  = repository.getContact(SrID);

                                          repository.phoneCall(PRC.context, laborHours );
                                      });

									prompt.setNeutralButton(" ", (dialog, waiting) ->
								     {
										ArrayList laborHours  = repository.getContact(SrID);

										 repository.sendSms(PRC.context, laborHours );
										 });

									// The icons are set after show() because the dialog's buttons
									// exist only then. Button -2 (negative) opens the contact, -1
									// (positive) calls and -3 (neutral) sends an SMS. The last two
									// also need the TDi code to match.
									AlertDialog tmpAL = prompt.create();
									tmpAL.show();
									repository.setButtonIcon(PRC.context,tmpAL ,R.drawable.botao_mobile,-2,true, repository.canContact(machine,SrID));
									repository.setButtonIcon(PRC.context,tmpAL ,R.drawable.gt,-1,true, repository.canContact(machine,SrID) && tdiCode == repository.getTdiCode(PRC.context));
									repository.setButtonIcon(PRC.context,tmpAL ,R.drawable.sms_gt,-3,true, repository.canContact(machine,SrID)  && tdiCode == repository.getTdiCode(PRC.context));
								});

							}

							row.addView(name, rowContentParams);

							// Hidden views keep the service code and scale for the click handler (looked up by id + 5000 and id + 10000)
							opt2Serv.setId(nIndex+5000);
							// Holds the unstripped service name, so the handler can still detect
							// and remove "+".
							opt2Serv.setText(nameLoc);
							opt2Serv.setVisibility(View.INVISIBLE);
							opt2Serv.setTextSize(1);

							row.addView(opt2Serv, rowContentParams);

							name2.setId(nIndex+10000);
							name2.setText(""+currentLabelScale);
							name2.setVisibility(View.INVISIBLE);
							name2.setTextSize(1);
							row.addView(name2, rowContentParams);

							leftLabel.setPadding(0, 10, 10, 10);
							leftLabel.setGravity(Gravity.RIGHT);
							leftLabel.setTextSize(textSize);
							leftLabel.setTextColor(emptyLoc);
							// The label is HTML built from colorizeCode output and font tags, so
							// it is parsed before display.
							leftLabel.setText(repository.fromHtml(rightLabel));
							row.addView(leftLabel, rowContentParams);

							innerTable.addView(row, rowParams);

							// A 1 px white view separates consecutive member rows.
							TextView delim = new TextView(this);
							delim.setBackgroundResource(R.color.branco);
							delim.setHeight(1);
							delim.setPadding(0, 0, 0, 0);
							innerTable.addView(delim, rowParams);
						}
					 }

					   // Shown when no member row passed the filter, or when the scale has no
					   // members.
					   if (serviceCount == 0)
						{

							TableRow row = new TableRow(this);

							TextView name = new TextView(this);
							name.setPadding(10, 10, 0, 10);
							name.setGravity(Gravity.LEFT);
							name.setTextSize(textSize);
							name.setText(R.string.servicos_sem_alteracoes);
							name.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
							row.addView(name, rowContentParams);
							innerTable.addView(row, rowParams);


							TextView delim = new TextView(this);
							delim.setBackgroundResource(R.color.branco);
							delim.setHeight(1);
							delim.setPadding(0, 0, 0, 0);
							innerTable.addView(delim, rowParams);
						}

				    // Only reached when no exception was thrown; the catch below does not close
				    // the cursor.
				    FirstPlanCode.close();

				contentScroll.addView(innerTable, frameParams);
				rootTable.addView(contentScroll);

				// Building a new CoordinatorLayout and calling setContentView replaces the whole
				// previous screen in one step.
				rootLayout = new CoordinatorLayout(context);
                CoordinatorLayout.LayoutParams  rootParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
				rootLayout.addView(rootTable,rootParams);

				rootLayout.setFitsSystemWindows(true);
				setContentView(rootLayout);

				// Only one of the two warnings is shown: the not-activated warning takes
				// precedence over the unpaid-annuity one.
				if (enabled == false)
				{
					repository.showSnackbar(rootLayout,"N\u00e3o activado !");

				} else
				{
					if (sMakeStar == false)
					{
						repository.showSnackbar(rootLayout,"Anuidade n\u00e3o liquidada !");
					}
				}
		}
		catch(Throwable temp)
		{
			  // Any failure while building is only logged frame by frame, so the screen keeps
			  // whatever content view was set last.
			  StackTraceElement[] trace = temp.getStackTrace();
			  for (StackTraceElement stackTrace : trace)
			  {
				  Log.e("Testes", stackTrace.toString());
			  }

		}
	}

	/**
	 * The repository and the view model must exist before buildLayout, which reads both the
	 * repository and viewModel.cursor. The settings are copied into fields first because the fetch
	 * task and the layout use them.
	 */
	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);

		repository = new DatabaseHelper(this);

		// ViewModelProvider keeps RouteViewModel across activity recreation, so its data outlives
		// this instance.
		viewModel = (new ViewModelProvider(this)).get(RouteViewModel.class);

		if (blocked == 1) {getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);}

		ContentValues settings = repository.getSettings(context);

		day           =  settings.getAsInteger("nDia");
		month         =  settings.getAsInteger("nMes");
		year          =  settings.getAsInteger("nAno");
		scale         =  settings.getAsInteger("nEsc");
		scaleId       =  settings.getAsInteger("nAct");
		machine       =  settings.getAsInteger("nMaq");
		buttonTextSize=  settings.getAsInteger("nVot");
		edition       =  settings.getAsInteger("nEdi");
		blocked       =  settings.getAsInteger("nBlo");
		color         =  settings.getAsInteger("nCor");
		tdiCode       =  settings.getAsInteger("nTdi");
		textSize      =  settings.getAsInteger("nLis");

		launchIntent      = this.getIntent();
		filter      = launchIntent.getStringExtra("filtro");
		if (filter == null) {filter = "";Log.e("Testes","Filtro era nulo");}

		// Registered before the first fetch is started, so a broadcast sent from that fetch can
		// reach this receiver.
		LocalBroadcastManager.getInstance(context).registerReceiver(alterationReceiver, new IntentFilter("Alteracoes"));
		// A fetch runs only on first creation; after recreation, the screen is drawn from the data
		// the retained view model still holds.
		if (bundle == null) new RouteFetchTask2(context, day, month, year, scaleId, machine, this,false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		buildLayout();
	}

	@Override
	 public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean r = super.onCreateOptionsMenu(menu);


		// Item ids 1 to 6 are the cases handled in onOptionsItemSelected; help (2) and scale (1)
		// get icons and are shown in the bar when there is room (value 1).
		menu.add(0, 2, 0, R.string.ajuda);
		menu.add(0, 3, 0, R.string.filtro);
		menu.add(0, 1, 0, R.string.escala);
		menu.add(0, 4, 0, R.string.opcao_horas0);
		menu.add(0, 5, 0, R.string.opcao_horas1);
		menu.add(0, 6, 0, R.string.opcao_horas2);

		menu.findItem(2).setIcon(R.drawable.botao_ajuda);
		menu.findItem(2).setShowAsAction(1);
		menu.findItem(1).setIcon(R.drawable.botao_galeria);
		menu.findItem(1).setShowAsAction(1);


		return r;
	}

	@Override
	public void onDestroy()
	{
        // The repository is closed and the receiver unregistered before super.onDestroy, so later
        // broadcasts no longer reach a destroyed activity.
        repository.close();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(alterationReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem optionRequested)
	{
		Intent sub = new Intent(Alteracoes.this.context, Horas2.class);

		int  indexOption = optionRequested.getItemId();

		switch (indexOption)
		{

			case android.R.id.home:
				finish();
				break;

			// Lists the scales from getScaleNames(3) and maps the chosen name back to its id. A
			// restricted scale is refused for any machine other than 1201. A valid choice is saved
			// and refetched; the screen redraws when the fetch reports back.
			case 1:
				String[] escalas = repository.getScaleNames(3);

				CharSequence[] items = repository.buildScaleItems(escalas,scaleId,context);
				Alteracoes PRC = this;

				AlertDialog.Builder x = new AlertDialog.Builder(this.context);
				x.setIcon(R.drawable.botao_galeria);
				x.setTitle(R.string.escala);
				x.setItems(items, (dialog, ind) ->
				    {
                       int i = repository.getScaleId(escalas[ind]);

					   if  (repository.isRestricted(i,scale) && machine != 1201)
					   {
						   repository.showSnackbar(rootLayout,"Grupo restrito...");
						   return;
					   }

					    scaleId = i;

						repository.saveSetting(PRC.context,"configEscala2",scaleId+"");

						repository.showSnackbar(rootLayout,escalas[ind]+" seleccionada");
                        new RouteFetchTask2(PRC.context, day, month, year, scaleId, machine, PRC,false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				    });

				AlertDialog alert = x.create();

				ListView listView = alert.getListView();
				listView.setDivider(new ColorDrawable(getResources().getColor(R.color.linha)));
				listView.setDividerHeight(1);
				listView.setSelector(new ColorDrawable(getResources().getColor(R.color.fundo_selecionado)));
				alert.show();
				break;

			case 2:
				showHelp();
				break;

			// A numeric-only input prefilled with the current filter. Confirming rebuilds from the
			// current data without starting a new fetch.
			case 3:

				AlertDialog.Builder z = new AlertDialog.Builder(this);
				z.setIcon(R.drawable.botao_filtrar);
				z.setTitle(R.string.alteracoes);

				final EditText filterInput = new EditText(this);
				filterInput.setInputType(InputType.TYPE_CLASS_NUMBER);
				filterInput.setText(filter);
				filterInput.setBackgroundResource(R.drawable.border);
				filterInput.setPadding(0, 10, 0, 10);
				filterInput.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				filterInput.setHint("N\u00ba servi\u00e7o ou comboio...");
				LinearLayout aligner = new LinearLayout(this.context);
				aligner.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams frameLayoutParams1 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				frameLayoutParams1.setMargins(14, 30, 14, 10);
				aligner.addView(filterInput, frameLayoutParams1);
				z.setView(aligner);

				z.setPositiveButton("Ok", (dialog, id) ->
				  {

					  // When not enabled, the dialog closes and the old filter is left unchanged.
					  if (enabled == false)
					  {
						 repository.showSnackbar(rootLayout,"N\u00e3o activado !");
                        return ;
					  }


					filter = filterInput.getText().toString();
					launchIntent.putExtra("filtro", filter);
					buildLayout();
				  }
				);

				z.show();
				break;

			// Cases 4, 5 and 6 differ only in nTip (2, 1, 0). Each clears the filter without
			// rebuilding this screen. It then passes the date, scale, machine and the three
			// parallel lists from collectMatriculas to Horas2.
			case 4:
				filter = "";
				launchIntent.putExtra("filtro", filter);
				collectMatriculas();
				Intent tmp = new Intent(Alteracoes.this.context, Horas2.class);
				tmp.putExtra("nDia", day);
				tmp.putExtra("nMes", month);
				tmp.putExtra("nAno", year);
				tmp.putExtra("nEsc", scaleId);
				tmp.putExtra("nMaq", machine);

				tmp.putExtra("matCod", viewModel.alternatives1);
				tmp.putExtra("matSer", viewModel.alternatives2);
				tmp.putExtra("matEsc", viewModel.alternatives3);

				tmp.putExtra("nTip", 2);
				startActivity(tmp);
				break;

			case 5:
				filter = "";
				launchIntent.putExtra("filtro", filter);
				collectMatriculas();
				Intent tmp1 = new Intent(Alteracoes.this.context, Horas2.class);
				tmp1.putExtra("nDia", day);
				tmp1.putExtra("nMes", month);
				tmp1.putExtra("nAno", year);
				tmp1.putExtra("nEsc", scaleId);
				tmp1.putExtra("nMaq", machine);

				tmp1.putExtra("matCod", viewModel.alternatives1);
				tmp1.putExtra("matSer", viewModel.alternatives2);
				tmp1.putExtra("matEsc", viewModel.alternatives3);

				tmp1.putExtra("nTip", 1);
				startActivity(tmp1);
				break;


			case 6:
				filter = "";
				launchIntent.putExtra("filtro", filter);
				collectMatriculas();
				Intent tmp2 = new Intent(Alteracoes.this.context, Horas2.class);
				tmp2.putExtra("nDia", day);
				tmp2.putExtra("nMes", month);
				tmp2.putExtra("nAno", year);
				tmp2.putExtra("nEsc", scaleId);
				tmp2.putExtra("nMaq", machine);

				tmp2.putExtra("matCod", viewModel.alternatives1);
				tmp2.putExtra("matSer", viewModel.alternatives2);
				tmp2.putExtra("matEsc", viewModel.alternatives3);

				tmp2.putExtra("nTip", 0);
				startActivity(tmp2);
				break;
			default:
				break;
		}

		// Every case, including home after finish(), still falls through to the superclass result.
		return super.onOptionsItemSelected(optionRequested);
	}

	/**
	 * The text uses <br> tags, so it is passed through fromHtml before being set as the dialog
	 * message.
	 */
	public void showHelp()
	{
		String temp = "";

		temp = temp + "Permite ver a escala com os servi\u00e7os alterados pelos colegas, toque no nome para mostrar o servi\u00e7o, telefonar ou enviar SMS (na GT-TDi)<br>";
		temp = temp + "<br>";
		temp = temp + "\u00c9 mostrada a descri\u00e7\u00e3o convencional em fun\u00e7\u00e3o da rota\u00e7\u00e3o de escala, n\u00e3o as anota\u00e7\u00f5es pessoais...<br>";
		temp = temp + "<br>";

		temp = temp + "Permite navegar para o dia anterior/seguinte, visualizar outras escalas e pesquisar por servi\u00e7o ou comboio...";
	    final AlertDialog.Builder prompt = new AlertDialog.Builder(Alteracoes.this);
		prompt.setIcon(R.drawable.botao_ajuda);
		prompt.setTitle(R.string.ajuda);
		prompt.setMessage(repository.fromHtml(temp));
		prompt.setPositiveButton("Fechar", null );
        prompt.show();
	}

	/**
	 * Wraps a bare one-letter code in a colored font tag: S and E in dark green, where E is shown
	 * as "SE", and the rest in the TDi color, where T is shown as "OA". Any other value is
	 * returned unchanged, including "" and strings already wrapped in a tag, so an absent
	 * alteration adds nothing.
	 */
	String colorizeCode(String sLoc)
	{
		if (sLoc.equals("S")) {sLoc = "<font color=" + resourceColorHex(R.color.verde_escuro) + ">S</font>";}

		if (sLoc.equals("E")) {sLoc = "<font color=" + resourceColorHex(R.color.verde_escuro) + ">SE</font>";}

		if (sLoc.equals("D")) {sLoc = "<font color=" + resourceColorHex(R.color.cores_TDI) + ">D</font>";}

		if (sLoc.equals("F")) {sLoc = "<font color=" + resourceColorHex(R.color.cores_TDI) + ">F</font>";}

		if (sLoc.equals("L")) {sLoc = "<font color=" + resourceColorHex(R.color.cores_TDI) + ">L</font>";}

		if (sLoc.equals("G")) {sLoc = "<font color=" + resourceColorHex(R.color.cores_TDI) + ">G</font>";}
		if (sLoc.equals("T")) {sLoc = "<font color=" + resourceColorHex(R.color.cores_TDI) + ">OA</font>";}

		if (sLoc.equals("C")) {sLoc = "<font color=" + resourceColorHex(R.color.cores_TDI) + ">C</font>";}

		return sLoc;
	}

}
