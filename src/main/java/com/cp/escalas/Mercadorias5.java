/*
 * Shows, for one chosen date, the crossing rows from the local database that run on that date, and
 * lets the user step a day back or forward or re-download the list. onCreate loads display
 * settings into static fields and the starting date into a PositionViewModel. rebuildLayout then
 * works out the weekday and a day-type letter from holiday lookups around the date, filters the
 * crossings into the rows cursor, and builds the whole view tree anew. The day buttons change the
 * ViewModel date and call rebuildLayout again. The menu's update item runs CrossingsUpdateTask,
 * which replaces the stored crossings from an XML download off the main thread and then rebuilds.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import androidx.core.content.ContextCompat;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;


public class Mercadorias5 extends AppCompatActivity  {

/**
 * Filtered crossings for the shown date, replaced on each rebuildLayout call; row click handlers
 * read it by position, and onDestroy closes the current one.
 */
public MatrixCursor rows = new MatrixCursor(new String[]{"comboio","dias","procede","horario"});
private DatabaseHelper database;
/**
 * Holds the shown date as day, zero-based month and year; being a ViewModel, it keeps the date
 * across activity recreation.
 */
private PositionViewModel dateState;

// configs
static int buttonTextSize;
/**
 * Static, so every instance of the activity shares the values last loaded in onCreate.
 */
static int cardStyle;
static int showWhenLocked;
static int backgroundColor;
static int tdiCode;
static int textSize;    
// end configs

public Context context = this;
public CoordinatorLayout rootLayout;
    
    
    
@Override  
public void onCreate(final Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);

    database = new DatabaseHelper(this);
    dateState = new ViewModelProvider(this).get(PositionViewModel.class);

    // load configs
    final ContentValues values = database.getSettings(context);

    // Each key must be present with an integer value: getAsInteger returns null for a missing key,
    // and unboxing that null into an int throws.
    buttonTextSize = values.getAsInteger("nVot");
    cardStyle = values.getAsInteger("nEdi");
    showWhenLocked = values.getAsInteger("nBlo");
    backgroundColor = values.getAsInteger("nCor");
    tdiCode = values.getAsInteger("nTdi");
    textSize = values.getAsInteger("nLis");
    // end load configs

	if (showWhenLocked == 1) {
		// show over the lock screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	}
	
    // Only a fresh start takes the date from settings; after a recreation the ViewModel still
    // holds the date reached with the day buttons.
    if (savedInstanceState == null) {

        dateState.year = values.getAsInteger("nAno");
        dateState.month = values.getAsInteger("nMes");
        dateState.day = values.getAsInteger("nDia");

    }

	rebuildLayout();       
	
}



/**
 * Recomputes the filter for the dateState date and replaces the whole content view, toolbar
 * included; it runs on create, after each day button and after a successful download.
 */
void rebuildLayout() {

    final String[] daysOfTheWeek = new String[]{"Domingo","Segunda-feira","Terça-feira","Quarta-feira","Quinta-feira","Sexta-feira","Sábado"};
	
    final Calendar cal = Calendar.getInstance();
    
    cal.set(Calendar.DAY_OF_MONTH, dateState.day);
    // Calendar.MONTH is zero-based, so month 0 means January.
    cal.set(Calendar.MONTH, dateState.month);
    cal.set(Calendar.YEAR, dateState.year);  

    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching daysOfTheWeek[wd-1] and the digit
    // searched for in each day token.
    final int wd = cal.get(Calendar.DAY_OF_WEEK);
    
    final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    final String formattedDate = sdf.format(cal.getTime());
	
    // live only sets the order of the two neighbour checks below; the net steps, -1,+2,-1 or
    // +1,-2,+1, bring cal back to the chosen day.
    final boolean live = database.isReversed();
    
    // check the neighbouring day
    cal.add(Calendar.DATE,live?-1:1);

    String kd = "V";
    String k = "N";

    int z = cal.get(Calendar.DAY_OF_MONTH);
    int y = cal.get(Calendar.MONTH);
    int x = cal.get(Calendar.YEAR);

    // Only whether getHoliday returns a non-empty string is tested here.
    String bnk = database.getHoliday(z,y,x,13);
    
    // Default "N". A holiday on the next day gives "V" and one on the previous day gives "S",
    // whatever live is. If both neighbours are holidays the second check wins: "S" when live is
    // false, "V" when true. A holiday on the chosen day gives "F" over all of these. Example with
    // live false and only the previous day a holiday: the first check, on the next day, leaves
    // "N", and the second sets "S".
    String od = k;
    if (bnk.length() != 0) {
        od = kd;
    	if (live) {
        	od = "S";
    	}
    }
	
    // check the neighbouring day on the other side
    cal.add(Calendar.DATE,live?2:-2);

    z = cal.get(Calendar.DAY_OF_MONTH);
    y = cal.get(Calendar.MONTH);
    x = cal.get(Calendar.YEAR);

    bnk = database.getHoliday(z,y,x,13);

    if (bnk.length() != 0) {
        od = kd;
    	if (!live) {
        	od = "S";
    	}
    }

    // check the chosen day
    cal.add(Calendar.DATE,live?-1:1);

    z = cal.get(Calendar.DAY_OF_MONTH);
    y = cal.get(Calendar.MONTH);
    x = cal.get(Calendar.YEAR);

    bnk = database.getHoliday(z,y,x,13);

    if (bnk.length() != 0) {
        od = "F";
    }

    
    final Calendar dateToSearch = Calendar.getInstance();
    
    dateToSearch.set(Calendar.DAY_OF_MONTH, dateState.day);
    dateToSearch.set(Calendar.MONTH, dateState.month);
    dateToSearch.set(Calendar.YEAR, dateState.year);
    
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    // The yyyy-MM-dd form lets plain string comparison against the suppression dates order the
    // same way as the dates themselves.
    final String formattedDate2 = sdf2.format(dateToSearch.getTime());

    // filter crossings
    Cursor kw = database.getCrossings();
    
    rows = new MatrixCursor(new String[]{"comboio","dias","procede","horario"});	
		
	// A row is kept only with a day match and no suppression range covering the date; cursor
	// columns 1 to 4 go to comboio, dias, procede and horario.
	while (kw.moveToNext()) {
		
		// filter days
		boolean flag = false;
		String ds = kw.getString(2);
		
		// Splits the day string on spaces, one token per pass; the appended space lets indexOf
		// find a separator for the last token. A token matches when it contains both the weekday
		// digit and the od letter anywhere, so wd 3 with od "N" matches "135N" but not "135F".
		while (ds.length() > 0) {
			String ds2 = ds + " ";
			int i = ds2.indexOf(" ");
			String d = ds2.substring(0,i).trim();
			ds = ds2.substring(i).trim();
					
			if ((d.contains(wd + "")) && (d.contains(od))) {
				flag = true;
				break;
			}
		}
		
		String lx = kw.getString(4);
		
		// filter validity
		if ((flag) && (lx.contains("Suprimido")) && (lx.length() >= lx.indexOf("Suprimido") + 36)) {
				
			// Both dates must sit at fixed offsets after "Suprimido": 10 characters each at +13
			// and +26. A shorter text, under 36 characters from the match, is not treated as suppressed.
			int li = lx.indexOf("Suprimido");
	
			String lx1 = lx.substring(li + 13,li + 23);
			String lx2 = lx.substring(li + 26,li + 36);

			// Both bounds are inclusive, so a date equal to either one also drops the row.
			if ((formattedDate2.compareTo(lx1) >= 0) && (formattedDate2.compareTo(lx2) <= 0)) {
				flag = false;
			}

		}
	
        // keep the matching row
		if (flag) {
			String[] add = new String[] { kw.getString(1), kw.getString(2), kw.getString(3), kw.getString(4) };
			rows.addRow(add);
		}

	}
	
	kw.close();
	    
	// declaring and initializing objects
	TableLayout tl1 = new TableLayout(this);
    TableLayout tl2 = new TableLayout(this);

    ScrollView sv1 = new ScrollView(context);
	
    // set table style
    tl1.setBackgroundResource(R.color.branco);
    
    // Style 1 draws tl2 on the light_shape drawable tinted with backgroundColor; the cast needs
    // that drawable to inflate as a GradientDrawable.
    if (cardStyle == 1) {
        tl2.setBackgroundResource(R.drawable.light_shape);
        GradientDrawable background = (GradientDrawable) tl2.getBackground();
        background.setColor(backgroundColor);
        sv1.setPadding(10,10,10,10);
    }
    else {
        tl2.setBackgroundColor(backgroundColor);
    }
    
    tl1.setStretchAllColumns(true);
	tl1.setShrinkAllColumns(true);

    tl2.setStretchAllColumns(true);
	tl2.setShrinkAllColumns(true);

    TableLayout.LayoutParams tableRowParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	TableRow.LayoutParams tableTextParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
	
	tableRowParams.setMargins(0,0,0,0);
	
	// create UI
	String html = "";
	
	final Toolbar tb = new Toolbar(this);
	tb.setBackgroundResource(R.color.gray);
	tb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	tb.setTitle(R.string.merc);
	// The highlighted "GT TDi" suffix appears only when the saved tdiCode equals
	// database.getTdiCode(context).
	tb.setSubtitle(database.fromHtml(getResources().getString(R.string.mercr) + ((tdiCode == database.getTdiCode(context))?" GT <font color=" + database.getColorHex(context, R.color.links) + ">TDi</font>":"")));
	// Called again on every rebuild with the new Toolbar, since the previous one goes away with
	// the replaced view tree.
	setSupportActionBar(tb);
	// Show the Up button in the action bar.
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	tl1.addView(tb);
	
	LinearLayout tr = new LinearLayout(this);
	tr.setOrientation(LinearLayout.HORIZONTAL);
	LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,0.25f);

	Button btn = new Button(this);
	btn.setText(getResources().getString(R.string.yesterday));
	btn.setTextSize(buttonTextSize);
	//noinspection CodeBlock2Expr
	btn.setOnClickListener(view -> {

        Calendar cal1 = Calendar.getInstance();

        cal1.set(Calendar.DAY_OF_MONTH, dateState.day);
        cal1.set(Calendar.MONTH, dateState.month);
        cal1.set(Calendar.YEAR, dateState.year);
        cal1.add(Calendar.DATE,-1);

        dateState.day = cal1.get(Calendar.DAY_OF_MONTH);
        dateState.month = cal1.get(Calendar.MONTH);
        dateState.year = cal1.get(Calendar.YEAR);

        rebuildLayout();

    });
	btn.setBackgroundResource(R.drawable.mydrawablestatic4);
	btn.setTextColor(ContextCompat.getColor(context,R.color.sys_textPrimary));
	btn.setShadowLayer(2,1,1,ContextCompat.getColor(context,R.color.sys_colorPrimary));
    btn.setTypeface(null,Typeface.BOLD);
	tr.addView(btn,linearLayoutParams);
	
	Button btn2 = new Button(this);
	btn2.setText(getResources().getString(R.string.tomorrow));
	btn2.setTextSize(buttonTextSize);
	//noinspection CodeBlock2Expr
	btn2.setOnClickListener(view -> {

        Calendar cal1 = Calendar.getInstance();

        cal1.set(Calendar.DAY_OF_MONTH, dateState.day);
        cal1.set(Calendar.MONTH, dateState.month);
        cal1.set(Calendar.YEAR, dateState.year);
        cal1.add(Calendar.DATE,1);

        dateState.day = cal1.get(Calendar.DAY_OF_MONTH);
        dateState.month = cal1.get(Calendar.MONTH);
        dateState.year = cal1.get(Calendar.YEAR);
        rebuildLayout();

    });
	btn2.setBackgroundResource(R.drawable.mydrawablestatic4);
	btn2.setTextColor(ContextCompat.getColor(context,R.color.sys_textPrimary));
	btn2.setShadowLayer(2,1,1,ContextCompat.getColor(context,R.color.sys_colorPrimary));
    btn2.setTypeface(null,Typeface.BOLD);
	tr.addView(btn2,linearLayoutParams);
	
	tl1.addView(tr,tableRowParams);
    
	TextView tv = new TextView(this);
	tv.setBackgroundResource(R.color.branco);
	tv.setGravity(Gravity.CENTER);
	tv.setTextSize(textSize);
	tv.setTextColor(ContextCompat.getColor(context,R.color.sys_textPrimary));
	tv.setPadding(0,2,0,2);

	// Header line: weekday name, the dd-MM-yyyy date, then wd and od joined (2 and "N" print as
	// "2N"), and the stored data version from configMercadorias5.
	html += daysOfTheWeek[wd-1] + " (<i>" + formattedDate + ", " + wd + od + "</i>)<br><font color=" + database.getColorHex(context, R.color.subline) + ">Versão: <b>" + database.getSetting(context,"configMercadorias5") + "</b></font>";
	tv.setText(database.fromHtml(html));
	tl1.addView(tv,tableRowParams);
	
	TextView tdv = new TextView(this);
	tdv.setBackgroundResource(R.color.branco);
	tdv.setHeight(1);
	tdv.setPadding(0,0,0,0);
	tl1.addView(tdv,tableRowParams);
	
    for (int i = 0;i < rows.getCount();i++) {	
        rows.moveToPosition(i);
	    // Alternating colours: even positions use sys_colorPrimary, odd ones sys_textSecondary.
	    int rowTextColor = (i % 2 == 1)?ContextCompat.getColor(context,R.color.sys_textSecondary):ContextCompat.getColor(context,R.color.sys_colorPrimary);
	    TableRow tr1 = new TableRow(this);
	    
		TextView tv1 = new TextView(this);
		TextView tv2 = new TextView(this);
		
		TextView tdv2 = new TextView(this);
		
		tv1.setPadding(10,10,10,10);
		tv1.setGravity(Gravity.LEFT);
		tv1.setTextSize(textSize);
        // Encodes the row position as i + 200 so the shared click handler can recover it from the
        // view id.
        tv1.setId(i + 200);
		tv1.setText(rows.getString(0));
		tv1.setTextColor(rowTextColor);
		//noinspection CodeBlock2Expr
		tv1.setOnClickListener(view -> {

            final int c = view.getId();

            // Reads rows at click time; it is the cursor this tree was built from, because every
            // rebuild replaces the views too.
            rows.moveToPosition(c - 200);

            final String t1 = rows.getString(0);
            final String t2 = "Dias: " + rows.getString(1) + "<br>Horário: " + rows.getString(3);

            AlertDialog.Builder dB = new AlertDialog.Builder(context);
            dB.setTitle("Comboio: " + t1);
            dB.setPositiveButton("Cancelar",null);
            dB.setIcon(R.drawable.ic_notification);
            dB.setMessage(database.fromHtml(t2));
            dB.show();
            
        });
		tr1.addView(tv1,tableTextParams);
		
		tv2.setPadding(10,10,10,10);
		tv2.setGravity(Gravity.RIGHT);
		tv2.setTextSize(textSize);
		tv2.setText(rows.getString(2));
		tv2.setTextColor(rowTextColor);
		tr1.addView(tv2,tableTextParams);
		
		tl2.addView(tr1,tableRowParams);
		
		// divider
		tdv2.setBackgroundResource(R.color.branco);
		tdv2.setHeight(1);
		tdv2.setPadding(0,0,0,0);
		tl2.addView(tdv2,tableRowParams);
	}
		
	// With no matching rows, a single emptycal message row stands in for the list.
	if (rows.getCount() == 0) {
		TableRow tr1 = new TableRow(this);
		
		TextView tv1 = new TextView(this);
		TextView tdv2 = new TextView(this);
		
		tv1.setPadding(10,10,0,10);
		tv1.setGravity(Gravity.LEFT);
		tv1.setTextSize(textSize);
		tv1.setText(R.string.emptycal);
		tv1.setTextColor(ContextCompat.getColor(context,R.color.sys_colorPrimary));
		tr1.addView(tv1,tableTextParams);
		
		tl2.addView(tr1,tableRowParams);
		
		// divider
		tdv2.setBackgroundResource(R.color.branco);
		tdv2.setHeight(1);
		tdv2.setPadding(0,0,0,0);
		tl2.addView(tdv2,tableRowParams);	
	}
	
	sv1.addView(tl2,frameLayoutParams);

    tl1.addView(sv1);

    // A new root on each rebuild; setContentView below discards the previous tree and its
    // listeners.
    rootLayout = new CoordinatorLayout(context);
    CoordinatorLayout.LayoutParams rp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
    rootLayout.addView(tl1,rp);

    rootLayout.setFitsSystemWindows(true);

	
	setContentView(rootLayout);

}


@Override
public boolean onCreateOptionsMenu(final Menu menu) {

    // The fixed item ids 1 and 2 are what onOptionsItemSelected switches on; setShowAsAction(1) is
    // SHOW_AS_ACTION_IF_ROOM.
    final boolean cont = super.onCreateOptionsMenu(menu);

    menu.add(0,2,0, R.string.about);
    menu.add(0,1,0, R.string.updateofflinedata);

    menu.findItem(2).setIcon(R.drawable.ic_about);
	menu.findItem(2).setShowAsAction(1);

    menu.findItem(1).setIcon(R.drawable.ic_export);
	menu.findItem(1).setShowAsAction(1);
	
	return cont;
}



@Override
public void onDestroy() {

    // Closes the database helper and the current rows cursor before the activity goes.
    database.close();
	rows.close();

    super.onDestroy();

}



@Override
public boolean onOptionsItemSelected(MenuItem item) {

    // Every case, handled or not, still returns the result of the super call.
    switch (item.getItemId()) {

		case 1:
				
		boolean flag1 = database.isNetworkAvailable(context, false);
			if (flag1) {
				// Runs on the thread-pool executor with an empty String array as its arguments.
				new CrossingsUpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			}
			else {
				database.showSnackbar(rootLayout, getResources().getString(R.string.connerror));
			}
		break;

        case 2:
        showAbout();
        break;
        
        case android.R.id.home:
        finish();
        break;

	}
	return super.onOptionsItemSelected(item);
}

public void showAbout() {

    String html = "";

    html = html + "Mostra os comboios urbanos e regionais que efectuam cruzamento nos troços recém electrificados...<br>Toque no comboio para mostrar detalhes";

    AlertDialog.Builder hB = new AlertDialog.Builder(this);
    hB.setIcon(R.drawable.ic_about);
    hB.setTitle(R.string.about);
    hB.setMessage(database.fromHtml(html));
    hB.setPositiveButton("Fechar",null);
    hB.show();

}


/**
 * Raw AsyncTask: onPreExecute shows a spinner that can't be cancelled, doInBackground runs
 * downloadCrossings off the main thread, and onPostExecute passes its string to onDownloadResult
 * on the main thread.
 */
private class CrossingsUpdateTask extends AsyncTask {

	private final ProgressDialog progressDialog = new ProgressDialog(Mercadorias5.this);

    /**
     * Returns "" on success, or the downloadingerror string on any Throwable, including a connect
     * timeout of 2.5 s or a read timeout of 10 s.
     */
    protected String downloadCrossings(String... args) {

        try {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();

            // Grows once per comboio element and becomes the first value given to insertCrossing,
            // numbering trains from 1 in file order.
            int count = 0;
            final List<String[]> parsed = new ArrayList<>();
            String versao = null;

            URL url2 = new URL(database.getServerUrl(false) + "/downloads/mercadorias5.xml");
            URLConnection urlConnection2 = url2.openConnection();
            urlConnection2.setConnectTimeout(2500);
            urlConnection2.setReadTimeout(10000);

            InputStream in = urlConnection2.getInputStream();
            try {
            xpp.setInput(in,null);

            String comboio = "";
            String dias = "";
            String procede = "";

            // nextText leaves the parser on the element's end tag, so the next() at the loop's end
            // moves past it.
            while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {

                if (xpp.getEventType() == XmlPullParser.START_TAG) {

                    if (xpp.getName().equals("comboio")) {
                        count++;
                        comboio = xpp.nextText();
                    }
                    else if (xpp.getName().equals("dias")) {
                        dias = xpp.nextText();
                    }
                    else if (xpp.getName().equals("procede")) {
                        procede = xpp.nextText();
                    }
                    else if (xpp.getName().equals("obs")) {
                        // obs adds the row using the latest comboio, dias and procede, so
                        // it must be the last element of each train.
                        final String obs = xpp.nextText();
                        parsed.add(new String[]{count + "",comboio,dias,procede,obs});
                    }
                    else if (xpp.getName().equals("versao")) {
                        // versao is read through the comboio variable, so comboio holds the
                        // version text until the next comboio element.
                        comboio = xpp.nextText();
                        versao = comboio;
                    }
                }
                xpp.next();
            }

            } finally {
                in.close();
            }

            // The table is cleared only after the whole file has been read, so a failed
            // download keeps the stored rows.
            database.clearCrossings();
            for (final String[] r : parsed) {
                database.insertCrossing(r[0],r[1],r[2],r[3],r[4]);
            }
            // Without a versao element, both stored version settings keep their earlier value.
            if (versao != null) {
                database.saveSetting(context, "configMercadorias5", versao);
                database.saveSetting(context, "configServer_me5", versao);
            }

        } catch (final Throwable e) {
            //noinspection ConstantConditions
            return getResources().getString(R.string.downloadingerror);
        }

        return "";
    }
    
    
protected void onProgressStep(Void... update) {

}

protected void onDownloadResult(String result) {

    if (progressDialog.isShowing()) {
        // Any exception from dismiss is swallowed so the result is still handled.
        try {
            progressDialog.dismiss();		
        } catch (final Throwable ta) {
        }
    }
	
	// Success is told apart by text: the error string has to contain "Erro" to reach the snackbar,
	// while "" goes on to rebuildLayout with the new rows.
	if (result.contains("Erro")) {
		database.showSnackbar(rootLayout, result);
	}
	else {
		rebuildLayout();
	}

}

    @Override
    protected Object doInBackground(Object[] args) {
        // The cast holds because the task is started with a String array.
        return downloadCrossings((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        onDownloadResult((String) result);
    }

    @Override
    protected void onProgressUpdate(Object[] update) {
        onProgressStep((Void[]) update);
    }
    
    @Override
    protected void onPreExecute() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Actualizando cruzamentos");
        progressDialog.setIndeterminate(true); 
        progressDialog.setCancelable(false);
        progressDialog.show();    
    }
    

    
}


}
