/*
 * Shows the freight train crossings stored in the local database for one selected date, and lets
 * the user page through days and refresh the list from the server. renderPage works out a weekday
 * digit and a one-letter reference marker for the date, keeps only the crossings whose day tokens
 * contain both, and rebuilds the whole view hierarchy. The prev/next buttons move the date held in
 * the PositionViewModel and call renderPage again. The refresh menu item runs UpdateCrossingsTask,
 * which downloads an XML list, replaces the stored crossings and re-renders on success. The
 * crossingRows cursor is rebuilt by every render and read later by the row click listeners.
 */
package com.cp.escalas;

import android.annotation.SuppressLint;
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
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Mercadorias2 extends AppCompatActivity {

    /**
     * Display settings are copied from database.getSettings on every onCreate and then read by
     * renderPage; being static, they are shared by all instances of the activity.
     */
    static int buttonTextSize,edition,screenBlocked,backgroundColor,tdiCode,listTextSize;
    private DatabaseHelper database;
    private PositionViewModel dateModel;
    public CoordinatorLayout rootLayout;
    public Context context=this;
    /**
     * Holds the filtered crossings for the current render, one row per shown train. The click
     * listeners look rows up here by position, so it must match the rows on screen.
     */
    public MatrixCursor crossingRows = new MatrixCursor(new String[]{"comboio","dias","procede","horario"});

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(this);

        // The view model outlives recreation of the activity, so a date the user has navigated to
        // survives a rotation.
        dateModel = new ViewModelProvider(this).get(PositionViewModel.class);

        ContentValues CV=database.getSettings(context);

        buttonTextSize=CV.getAsInteger("nVot");
        edition=CV.getAsInteger("nEdi");
        screenBlocked=CV.getAsInteger("nBlo");
        backgroundColor=CV.getAsInteger("nCor");
        tdiCode = CV.getAsInteger("nTdi");
        listTextSize=CV.getAsInteger("nLis");

        // With the blocking setting equal to 1, the window may show over the lock screen.
        if(screenBlocked==1) getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // The stored date is loaded only on a fresh start; after recreation the view model already
        // holds the navigated date.
        if(savedInstanceState==null) {

            dateModel.year = CV.getAsInteger("nAno");
            dateModel.month = CV.getAsInteger("nMes");
            dateModel.day = CV.getAsInteger("nDia");
        }

        // Must run after the settings and date are loaded, because renderPage reads both.
        renderPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean result = super.onCreateOptionsMenu(menu);

        // Item ids 1 (refresh) and 2 (info) are the ids matched in onOptionsItemSelected.
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.action_info);
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.action_refresh);

        menu.findItem(2).setIcon(R.drawable.ic_action_info);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.findItem(1).setIcon(R.drawable.qu_action_refresh);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return result;
    }

    @Override
    public void onDestroy() {

        // Closes the helper and the cursor held at destroy time.
        database.close();
        crossingRows.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case 1:

                // The download starts only when a network check passes; otherwise a snackbar is
                // shown on rootLayout, which exists because renderPage already ran in onCreate.
                if(database.isNetworkAvailable(context,false)) new UpdateCrossingsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                else database.showSnackbar(rootLayout,getResources().getString(R.string.db_error_2));

                break;

            case 2:

                showInfo();

                break;

            // The toolbar's up arrow, enabled in renderPage, closes the activity.
            case android.R.id.home:

                finish();

                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showInfo() {

        String infoMessage="";
        infoMessage=infoMessage+"Mostra os cruzamentos de comboios de mercadorias na linha do Oeste"+"<br>";
        infoMessage=infoMessage+"Toque no comboio para mostrar detalhes";

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.ic_action_info);
        dialog.setTitle(R.string.action_info);
        dialog.setMessage(database.fromHtml(infoMessage));
        dialog.setPositiveButton("Fechar",null);
        dialog.show();
    }

    /**
     * Builds the whole screen from scratch: a fixed upper table with the toolbar, the navigation
     * buttons and the date header, and a scrolling lower table with one row per crossing. Calling
     * it again replaces the content view entirely.
     */
    void renderPage() {

        String dayList[] = {	"Domingo","Segunda-feira","Terça-feira","Quarta-feira","Quinta-feira","Sexta-feira","Sábado"};

        Calendar selectedDate=Calendar.getInstance();

        // Calendar.MONTH is zero-based, so month holds 0 for January. Fields are only combined
        // on the next get(), so the order of these set calls does not matter.
        selectedDate.set(Calendar.DAY_OF_MONTH,dateModel.day);
        selectedDate.set(Calendar.MONTH,dateModel.month);
        selectedDate.set(Calendar.YEAR,dateModel.year);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which matches the order of dayList
        // and is the digit searched for in the day tokens.
        int selectedDay=selectedDate.get(Calendar.DAY_OF_WEEK);

        // Formatted before the calendar is shifted below, so it shows the selected date itself.
        String shortSelectedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(selectedDate.getTime());

        boolean showAhead=database.isReversed();

        // the reference marker depends on the neighbouring days and on the selected day itself
        selectedDate.add(Calendar.DAY_OF_MONTH,showAhead?-1:1);

        int nextDay=selectedDate.get(Calendar.DAY_OF_MONTH);
        int nextMonth=selectedDate.get(Calendar.MONTH);
        int nextYear=selectedDate.get(Calendar.YEAR);

        // Three lookups follow: the neighbouring day first reached, the day on the other side,
        // then the selected day, each overriding the marker when non-empty. A match on the next
        // day gives "V", on the previous day "S", on the selected day "F", otherwise "N". Example
        // without showAhead: next and previous both match, so "V" is replaced by "S"; with
        // showAhead the order is reversed and "V" wins. "F" always wins.
        int nextFriday = database.getHoliday(nextDay, nextMonth, nextYear,13).length();

        String refDay="N";

        if(nextFriday!=0) refDay=showAhead?"S":"V";

        selectedDate.add(Calendar.DAY_OF_MONTH,showAhead?+2:-2);

        int previousDay=selectedDate.get(Calendar.DAY_OF_MONTH);
        int previousMonth=selectedDate.get(Calendar.MONTH);
        int previousYear=selectedDate.get(Calendar.YEAR);

        int previousFriday = database.getHoliday(previousDay, previousMonth, previousYear,13).length();

        if(previousFriday!=0) {

            if(showAhead) refDay="V";
            else refDay="S";
        }

        // After the -1/+2 (or +1/-2) steps this single step brings the calendar back to the
        // selected date.
        selectedDate.add(Calendar.DAY_OF_MONTH,showAhead?-1:+1);

        int currentDay=selectedDate.get(Calendar.DAY_OF_MONTH);
        int currentMonth=selectedDate.get(Calendar.MONTH);
        int currentYear=selectedDate.get(Calendar.YEAR);

        int currentFriday = database.getHoliday(currentDay, currentMonth, currentYear, 13).length();

        if(currentFriday!=0) refDay="F";

        Cursor crossings=database.getCrossings();

        // A fresh cursor is built on each render, so a reload after a refresh or a date change
        // shows only the newly filtered rows.
        crossingRows = new MatrixCursor(new String[]{"comboio","dias","procede","horario"});

        // keep the crossings with a day token holding both the weekday and the reference marker
        while(crossings.moveToNext()) {

            boolean showCrossing=false;
            String days=crossings.getString(2);

            // Splits the day string into space-separated tokens; appending a space guarantees
            // indexOf finds one, and trimming the rest ends the loop when nothing is left. An
            // empty day string is never shown.
            while(days.length()>0) {

                days=days+" ";

                int space=days.indexOf(" ");

                String day=days.substring(0,space).trim();
                days=days.substring(space).trim();

                // Both checks are plain substring tests on one token. Example: on a Friday,
                // selectedDay 6 and refDay "N", a token "6N" passes, while "6F" or "5N" do not.
                if(day.contains(selectedDay+"")) {

                    if(day.contains(refDay)) showCrossing=true;
                }
            }

            if(showCrossing) crossingRows.addRow(new String[]{crossings.getString(1),crossings.getString(2),crossings.getString(3),crossings.getString(4)});
        }

        crossings.close();

        // tl holds the fixed header; tl2 holds the crossing rows and is placed inside the
        // ScrollView, so only the list scrolls.
        TableLayout tl=new TableLayout(this);
        TableLayout tl2=new TableLayout(this);

        ScrollView sv = new ScrollView(this);

        tl.setBackgroundResource(R.color.colorLight);

        if(edition==1){

            // The cast requires back_01 to inflate to a GradientDrawable; its fill is then tinted
            // with the chosen background colour.
            tl2.setBackgroundResource(R.drawable.back_01);
            ((GradientDrawable)tl2.getBackground()).setColor(backgroundColor);

            sv.setPadding(10,10,10,10);
        }

        else tl2.setBackgroundColor(backgroundColor);

        tl.setStretchAllColumns(true);
        tl.setShrinkAllColumns(true);

        tl2.setStretchAllColumns(true);
        tl2.setShrinkAllColumns(true);

        TableLayout.LayoutParams PP0 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams PP1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams PPX = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

        int pp=0;

        PP0.setMargins(pp,pp,pp,pp);

        Toolbar toolbar = new Toolbar(this);

        toolbar.setBackgroundResource(R.color.colorHeader);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        toolbar.setTitle(R.string.m_name_mrc);
        // A "GT TDi" suffix in grey is added only when the stored tdiCode equals
        // database.getTdiCode.
        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.action_mrc)+(tdiCode==database.getTdiCode(context)?" GT "+"<font color="+database.getColorHex(context,R.color.colorGreyB)+">TDi</font>":"")));

        // A new toolbar is installed on every render because the previous one is discarded
        // together with the old view tree.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tl.addView(toolbar);

        for(int i=0;i<crossingRows.getCount();i++) {

            // The navigation buttons and date header are built only inside the first iteration, so
            // when no crossing passes the filter they are not shown.
            if(i==0) {

                LinearLayout ll = new LinearLayout(this);

                ll.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams L0=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.25f);

                Button btn_prev=new Button(this);

                btn_prev.setText(getResources().getString(R.string.m_202));
                btn_prev.setTextSize(buttonTextSize);

                // Rebuilds a calendar from the view model and adds a day so month and year roll
                // over; day 1 of month 0 becomes day 31 of month 11 of the previous year.
                btn_prev.setOnClickListener(view -> {
                    Calendar selectedDateP=Calendar.getInstance();

                    selectedDateP.set(Calendar.DAY_OF_MONTH,dateModel.day);
                    selectedDateP.set(Calendar.MONTH,dateModel.month);
                    selectedDateP.set(Calendar.YEAR,dateModel.year);

                    selectedDateP.add(Calendar.DAY_OF_MONTH,-1);

                    dateModel.day=selectedDateP.get(Calendar.DAY_OF_MONTH);
                    dateModel.month=selectedDateP.get(Calendar.MONTH);
                    dateModel.year=selectedDateP.get(Calendar.YEAR);

                    renderPage();
                });

                btn_prev.setBackgroundResource(R.drawable.back_06);
                btn_prev.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                btn_prev.setShadowLayer((float)2.0, (float)1.0, (float)1.0, ContextCompat.getColor(context, R.color.colorWhite));
                btn_prev.setTypeface(null,Typeface.BOLD);

                ll.addView(btn_prev,L0);

                Button btn_next=new Button(this);

                btn_next.setText(getResources().getString(R.string.m_201));
                btn_next.setTextSize(buttonTextSize);

                // Same as the previous-day handler but moving one day forward.
                btn_next.setOnClickListener(view -> {
                    Calendar selectedDateP=Calendar.getInstance();

                    selectedDateP.set(Calendar.DAY_OF_MONTH,dateModel.day);
                    selectedDateP.set(Calendar.MONTH,dateModel.month);
                    selectedDateP.set(Calendar.YEAR,dateModel.year);

                    selectedDateP.add(Calendar.DAY_OF_MONTH,+1);

                    dateModel.day=selectedDateP.get(Calendar.DAY_OF_MONTH);
                    dateModel.month=selectedDateP.get(Calendar.MONTH);
                    dateModel.year=selectedDateP.get(Calendar.YEAR);

                    renderPage();
                });

				btn_next.setBackgroundResource(R.drawable.back_06);
                btn_next.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                btn_next.setShadowLayer((float)2.0, (float)1.0, (float)1.0, ContextCompat.getColor(context, R.color.colorWhite));
                btn_next.setTypeface(null,Typeface.BOLD);

                ll.addView(btn_next,L0);

                tl.addView(ll,PP0);

                TextView tv=new TextView(this);

                tv.setBackgroundResource(R.color.colorLight);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(listTextSize);
                tv.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
                tv.setPadding(0,2,0,2);

                // selectedDay is 1 to 7, so subtracting one indexes the seven names from
                // "Domingo".
                String text=dayList[selectedDay-1];

                // Shows the date together with the weekday digit and marker, the same pair the
                // filter searched for, e.g. "6N".
                text+=" "+"(<i>"+shortSelectedDate+", "+selectedDay+refDay+"</i>)";

                // The version text is the value stored by UpdateCrossingsTask from the downloaded
                // document.
                text+="<br>"+"<font color="+database.getColorHex(context,R.color.colorGreyA)+">Versão: <b>"+database.getSetting(context,"configMercadorias2")+"</b></font>";

                tv.setText(database.fromHtml(text));

                tl.addView(tv,PP0);

                TextView tvb=new TextView(this);

                tvb.setBackgroundResource(R.color.colorLight);
                tvb.setHeight(1);
                tvb.setPadding(0,0,0,0);

                tl.addView(tvb,PP0);
            }

            // Positions the cursor so the getString calls below read row i.
            crossingRows.moveToPosition(i);

            int color;

            // Alternates the text colour by row: even rows use white text, odd rows grey.
            if(i%2==1) color = ContextCompat.getColor(context, R.color.colorGrey);
            else color = ContextCompat.getColor(context, R.color.colorWhite);

            TableRow tr = new TableRow(this);
            TextView tv1 = new TextView(this);
            TextView tv2 = new TextView(this);
            TextView tv3 = new TextView(this);

            tv1.setPadding(10,10,10,10);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextSize(listTextSize);
            // the view id carries the cursor position, offset by 200
            tv1.setId(i+200);

            tv1.setText(crossingRows.getString(0));
            tv1.setTextColor(color);

            // Runs after the loop has finished, so it repositions the shared cursor from the view
            // id rather than relying on its current position.
            tv1.setOnClickListener(view -> {

                int i1=view.getId();

                crossingRows.moveToPosition(i1-200);

                String t = crossingRows.getString(0);
                // Column 1 is the raw day string and column 3 the timetable text, both shown in
                // the detail dialog.
                String m = "Dias: "+ crossingRows.getString(1)+"<br>"+"Horário: "+ crossingRows.getString(3);

                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("Estação"+": "+t);
                dialog.setPositiveButton("Cancelar",(dialog1, which) -> {});
                dialog.setIcon(R.drawable.ic_action_ok);
                dialog.setMessage(database.fromHtml(m));

                dialog.show();
            });

            tr.addView(tv1,PP1);

            tv2.setPadding(10,10,10,10);
            tv2.setGravity(Gravity.RIGHT);
            tv2.setTextSize(listTextSize);

            // Column 2 ("procede") is shown right-aligned beside the train name.
            tv2.setText(crossingRows.getString(2));
            tv2.setTextColor(color);

            tr.addView(tv2,PP1);
            tl2.addView(tr,PP0);

            tv3.setBackgroundResource(R.color.colorLight);
            tv3.setHeight(1);
            tv3.setPadding(0,0,0,0);

            tl2.addView(tv3,PP0);
        }

        // With no matching crossings a single placeholder row keeps the list area from being
        // empty.
        if(crossingRows.getCount()==0) {

            TableRow tr = new TableRow(this);
            TextView tv1 = new TextView(this);
            TextView tv2 = new TextView(this);

            tv1.setPadding(10,10,0,10);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextSize(listTextSize);

            tv1.setText(R.string.hr_list_dt);
            tv1.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));

            tr.addView(tv1,PP1);
            tl2.addView(tr,PP0);

            tv2.setBackgroundResource(R.color.colorLight);
            tv2.setHeight(1);
            tv2.setPadding(0,0,0,0);

            tl2.addView(tv2,PP0);
        }

        sv.addView(tl2,PPX);

        tl.addView(sv);

        // The coordinator is recreated each time and kept in rootLayout so snackbars attach to the
        // current view tree.
        rootLayout= new CoordinatorLayout(context);

        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,CoordinatorLayout.LayoutParams.MATCH_PARENT);

        rootLayout.addView(tl,params);
        rootLayout.setFitsSystemWindows(true);

        setContentView(rootLayout);
    }

    /**
     * Downloads the crossings document off the main thread, stores it, and reports back through
     * onPostExecute with an empty string on success or an error text on failure.
     */
    @SuppressLint("StaticFieldLeak")
    private class UpdateCrossingsTask extends AsyncTask<String, Void, String> {

        /**
         * Created with the activity as its context; it stays visible and non-cancellable for the
         * whole download.
         */
        private final ProgressDialog progress = new ProgressDialog(Mercadorias2.this);

        @Override
        protected void onPreExecute() {

            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage("Actualizando cruzamentos");
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected String doInBackground(String... urls) {

            // The table is emptied only after the whole document has been read, so if anything
            // below fails the stored list stays as it was.
            InputStream stream = null;

            try {

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

                factory.setNamespaceAware(true);

                XmlPullParser parser = factory.newPullParser();

                // The document path is fixed; only the server base comes from
                // database.getServerUrl.
                URL url = new URL(database.getServerUrl(false)+"/downloads/mercadorias2.xml");

                URLConnection conn=url.openConnection();
                // Connection attempts give up after 2.5 s and reads after 10 s, which raise an
                // exception and lead to the error return below.
                conn.setConnectTimeout(2500);
                conn.setReadTimeout(10000);

                stream = conn.getInputStream();

                parser.setInput(stream, null);

                int indice=0;

                ArrayList<String[]> rows = new ArrayList<>();

                String comboio="";
                String dias="";
                String procede="";
                String horario="";

                // Loop moves one event at a time with parser.next(); nextText leaves the parser on
                // the closing tag, so the next() at the end still advances correctly.
                while (parser.getEventType()!=XmlPullParser.END_DOCUMENT) {

                    if (parser.getEventType()==XmlPullParser.START_TAG) {

                        // Each comboio element starts a new record and increments indice, which
                        // becomes the first stored column (1, 2, 3 …).
                        if(parser.getName().equals("comboio")) {

                            comboio=parser.nextText();
                            indice++;
                        }

                        // Field values are kept across records, so a record missing dias or
                        // procede takes the value from the previous train.
                        if(parser.getName().equals("dias")) dias=parser.nextText();
                        if(parser.getName().equals("procede")) procede=parser.nextText();
                        // The obs element completes a record: only here is a row appended, so a
                        // train without obs is never stored.
                        if(parser.getName().equals("obs")) {

                            horario=parser.nextText();

                            rows.add(new String[]{indice+"",comboio,dias,procede,horario});
                        }

                        // The document version is saved under two setting keys; the date header
                        // reads configMercadorias2.
                        if(parser.getName().equals("versao")) {

                            String versao=comboio=parser.nextText();

                            database.saveSetting(context,"configMercadorias2",versao);
                            database.saveSetting(context,"configServer_me2",versao);
                        }
                    }

                    parser.next();
                }

                stream.close();

                // The old rows are cleared only after parsing and closing the stream both
                // succeeded.
                database.clearCrossings();

                for(String[] row : rows) database.insertCrossing(row[0],row[1],row[2],row[3],row[4]);
            }

            catch(Throwable t) {

                // Any failure, network or parse, returns the error resource text instead of
                // throwing into the UI thread.
                return getResources().getString(R.string.rg_error_d);
            }

            finally {

                if(stream!=null) {

                    try {

                        stream.close();
                    }

                    catch (Throwable ignore) {}
                }
            }

            // An empty string signals success to onPostExecute.
            return "";
        }

        @Override
        protected void onProgressUpdate(Void... values) {}

        @Override
        protected void onPostExecute(String result) {

            // Dismissal errors are ignored so the result is still handled.
            if (progress.isShowing()) {

                try {

                    progress.dismiss();
                }

                catch (Throwable ignore) {}
            }

            // An empty success result never contains "Erro", so success always rebuilds the page
            // with the new data; a non-empty result containing that word is shown in a snackbar
            // instead.
            if(result.contains("Erro")) database.showSnackbar(rootLayout,result);

            else renderPage();
        }
    }
}
