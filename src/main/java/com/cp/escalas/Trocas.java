/*
 * Shows, for one date and one scale, each member's scheduled service next to any altered service
 * downloaded from a server, and lets the user step between days, switch scale, filter by number
 * and contact a member. onCreate loads saved settings into fields, draws the list once from local
 * data, then starts RouteFetchTask, which fills rotationCursor from an XML response and calls
 * buildSchedule back on the UI thread to redraw. buildSchedule rebuilds the whole view tree each
 * time and replaces rootLayout, so snackbars must be shown after it runs. Actions that change the
 * date or scale close and replace rotationCursor before starting a new fetch, while the filter
 * dialog redraws from the cursor already held.
 */
package com.cp.escalas;

import android.graphics.Typeface;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The activity owns the database helper and the rotation cursor, and closes both in onDestroy.
 */
public class Trocas extends AppCompatActivity {
    private DatabaseHelper database;
    public Context context = this;

    /**
     * The displayed date, kept as java.util.Calendar fields: month is zero-based, so it is shifted
     * by one when it is sent to the server.
     */
    public int day;
    public int month;
    public int year;
    /**
     * Entity id of the row whose name was last tapped; the dialog button listeners read it after
     * the tap handler returns.
     */
    public int selectedId;
    /**
     * Scale whose members and rotations are shown; it can differ from the static scaleId, which is
     * only used in the restriction check when switching scales.
     */
    public int currentScaleId;
    /**
     * Filter text from the intent extra "filtro" or the filter dialog; an empty string means every
     * row is shown.
     */
    public String filter;
    /**
     * Set in buildSchedule from machineId > 0; when false, getDayService returns "X" for everyone,
     * rows get no tap handler and the filter dialog refuses input.
     */
    public boolean activated;
    public Intent intent;
    /**
     * Entity ids whose service carries a "*" marker; cleared at the start of each buildSchedule
     * and queried through isSelected when service descriptions are built.
     */
    public ArrayList selectedIds = new ArrayList();
    public CoordinatorLayout rootLayout;
    public int buttonTextSize;
    /**
     * Static settings loaded in onCreate; they are shared by every instance, and the dialog code
     * reads tdiCode through the class name.
     */
    static int scaleId;
    static int machineId;
    static int editionMode;
    static int screenLocked;
    static int colorValue;
    static int tdiCode;
    static int listTextSize;
    /**
     * Server rows as (id, rotacao): id is compared with each member's entity id, and rotacao is
     * the altered service shown next to the local one.
     */
    public MatrixCursor rotationCursor = new MatrixCursor( new String[] {
            "id", "rotacao"
    } );

    /**
     * Downloads the altered rotations for the current date and scale off the UI thread, then
     * redraws the list. It is started with an empty parameter array, and downloadRotations ignores
     * its arguments.
     */
    private class RouteFetchTask extends AsyncTask {

        /**
         * The dialog is not cancelable, so the user waits until onRoutesLoaded dismisses it.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(Trocas.this);

        @Override
        protected void onPreExecute() {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Obtendo rotações");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The raw Object[] is cast to String[], which works because every caller passes a
            // String array.
            return downloadRotations((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Runs on the UI thread, so the redraw in onRoutesLoaded may touch views.
            onRoutesLoaded((String) result);
        }

        @Override
        protected void onProgressUpdate(Object[] progress) {
            updateProgress((Void[]) progress);
        }

        protected void updateProgress(Void... progress) {}

        /**
         * Returns an empty string on success or the error resource text on any failure; rows are
         * appended to rotationCursor as they are parsed, so rows read before a failure are kept
         * and shown.
         */
        protected String downloadRotations(String... params) {
            String date;
            String year = Trocas.this.year + "-";
            // Builds a yyyy-MM-dd string with zero padding: month 0 and day 5 give the tail
            // "-01-05", while month 9 and day 12 give "-10-12".
            year = year + (Trocas.this.month + 1 < 10 ? "0" : "") + (Trocas.this.month + 1) + "-";
            date = year + (Trocas.this.day >= 10 ? "" : "0") + Trocas.this.day;
            InputStream inputStream = null;
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                // The query sends the machine id, the current scale and the padded date; the base
                // address comes from the database helper.
                String urlString = Trocas.this.database.getServerUrl(true) + "?tipo=27&id=" + machineId + "&esc=" + Trocas.this.currentScaleId + "&dat=" + date;
                URL url = new URL(urlString);
                URLConnection connection = url.openConnection();
                // A 2.5 second connect timeout and a 20 second read timeout; exceeding either
                // throws and is reported as the error text.
                connection.setConnectTimeout(2500);
                connection.setReadTimeout(20000);
                inputStream = connection.getInputStream();
                xpp.setInput(inputStream, null);
                // Holds the most recent Alt_1 text so the following Alt_2 can be paired with it;
                // an Alt_2 without a prior Alt_1 is paired with an empty id and never matches a
                // member.
                String firstRotation = "";

                // Walks every parser event to the end of the document, reacting only to start tags
                // named Alt_1 or Alt_2.
                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xpp.getEventType() == XmlPullParser.START_TAG) {
                        if (xpp.getName().equals("Alt_1"))
                            firstRotation = xpp.nextText();
                        // Each Alt_2 adds one row, so a response with repeated Alt_1/Alt_2 pairs
                        // gives one cursor row per pair.
                        if (xpp.getName().equals("Alt_2"))
                            Trocas.this.rotationCursor.addRow(new String[]{
                            firstRotation, xpp.nextText()
                            });
                    }
                    // nextText leaves the parser on the closing tag, so this advance moves past it
                    // before the next check.
                    xpp.next();
                }
                inputStream.close();
            } catch (Throwable e) {
                // Any Throwable, including parser, network and timeout errors, collapses into this
                // one resource string.
                return Trocas.this.getResources().getString(R.string.errorPostLoadingText);
            } finally {
                // Closes the stream on the failure path too; exceptions from close are swallowed.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable ignored) {}
                }
            }
            return "";
        }

        /**
         * Dismiss errors are swallowed so the redraw always runs after a fetch.
         */
        protected void onRoutesLoaded(String result) {
            if ( progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch (Throwable cause) {}
            }
            Trocas.this.buildSchedule();
            // The snackbar appears only when the result contains "Erro"; the empty success string
            // never does, so this depends on the wording of the error resource.
            if ( result.contains( "Erro" ) )
                Trocas.this.database.showSnackbar(Trocas.this.rootLayout, result);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: settings must be loaded and filter set before buildSchedule reads them,
        // and the first draw happens before the fetch so the list appears immediately without
        // server rows.
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper( this );
        // Each key must be present, since getAsInteger(...).intValue() throws on a missing value.
        ContentValues preferences = database.getSettings(Trocas.this.context);

        this.day = preferences.getAsInteger( "nDia" ).intValue();
        this.month = preferences.getAsInteger( "nMes" ).intValue();
        this.year = preferences.getAsInteger( "nAno" ).intValue();
        scaleId = preferences.getAsInteger( "nEsc" ).intValue();
        this.currentScaleId = preferences.getAsInteger( "nAct" ).intValue();
        machineId = preferences.getAsInteger( "nMaq" ).intValue();
        this.buttonTextSize = preferences.getAsInteger( "nVot" ).intValue();
        editionMode = preferences.getAsInteger( "nEdi" ).intValue();
        screenLocked = preferences.getAsInteger( "nBlo" ).intValue();
        colorValue = preferences.getAsInteger( "nCor" ).intValue();
        tdiCode = preferences.getAsInteger( "nTdi" ).intValue();
        listTextSize = preferences.getAsInteger( "nLis" ).intValue();

        // With the lock-screen setting equal to 1, the window may be shown over the lock screen.
        if ( screenLocked == 1 )
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED );
        this.intent = getIntent();
        // A missing extra becomes "", which buildSchedule treats as no filter.
        this.filter = this.intent.getStringExtra("filtro");
        if ( this.filter == null )
            this.filter = "";

        buildSchedule();
        // The thread pool executor lets this fetch run alongside other AsyncTasks instead of
        // queuing behind them.
        new RouteFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
        });
    }

    /**
     * Gets the scheduled service for one entity on the displayed date: the weekday (1 for Sunday
     * to 7 for Saturday) forms a key such as "d2" for Monday, and the turn from getTurn selects
     * the entry.
     */
    private String getDayService(int machineId) {
        String dayName;
        Calendar calendar = Calendar.getInstance();
        // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR.
        calendar.set( 5, day );
        calendar.set( 2, month );
        calendar.set( 1, year );

        int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
        int serviceMonth = database.getTurn(day, month, year, machineId, currentScaleId);
        dayName = database.getService(context, "d" + currentDay, serviceMonth, currentScaleId, day, month, year, machineId);
        // The lookups above run even when not activated; only the returned value changes to "X".
        if ( activated )
                return dayName;
        return "X";
    }

    /**
     * Autoboxes the int, so the comparison is by Integer value against the ids stored in
     * selectedIds.
     */
    private boolean isSelected(int machineId) {
        return selectedIds.contains(machineId);
    }

    /**
     * Resources.getString on a color resource gives text such as "#ff123456"; substring(3) drops
     * the "#" and the two alpha digits, and the result is "#123456" for HTML font tags.
     */
    private String getColorHex(Integer value) {
        return "#" + getResources().getString(value.intValue()).substring(3);
    }

    /**
     * Turns a one-letter code into a readable label for the contact dialog; any other value, such
     * as a number like "123", is returned unchanged.
     */
    String getServiceLabel(String name) {
        String label = name;
        if (label.equals("S")) {
            label = "Supra";
        }
        if (label.equals("E")) {
            label = "Serviço especial";
        }
        if (label.equals("D")) {
            label = "Descanso";
        }
        if (label.equals("F")) {
            label = "Feriado";
        }
        if (label.equals("L")) {
            label = "Licença";
        }
        if (label.equals("G")) {
            label = "Greve/PD/TENR";
        }
        if (label.equals("T")) {
            label = "Outras ausências";
        }
        if (label.equals("C")) {
            label = "Cláusula";
        }
        return label;
    }

    /**
     * Rebuilds the whole screen: toolbar, header rows, then one row per scale member combining the
     * local service with the server value from rotationCursor, filtered by filter. It ends with
     * setContentView on a new rootLayout and a snackbar if not activated or if any server value is
     * "XXX".
     */
    void buildSchedule() {
        Integer highlightColor = R.color.cores_TDI;
        int listCount = 0;
        boolean annuityPaid = true;
        int filterNumber = 0;
        Cursor cursor = this.database.getScaleMembers( this.currentScaleId );
        // Per-scale threshold: filter numbers at or above it are matched against the service
        // description text and trigger the header block from getServiceInfo; lower numbers must
        // equal the rotation code exactly.
        int mainService = 120;
        if ( this.currentScaleId == 16 )
            mainService = 121;
        if ( this.currentScaleId == 25 )
            mainService = 131;
        if ( this.currentScaleId == 42 )
            mainService = 152;
        if (this.currentScaleId == 20) {
            mainService = 999;
        }
        // Cleared here because the member loop below adds ids again for this redraw.
        selectedIds.clear();
        // Recomputed on every redraw so that getDayService, the tap handlers and the final
        // snackbar all see the same value.
        this.activated = machineId > 0;
        TableLayout innerTable = new TableLayout(this);
        TableLayout servicesTable = new TableLayout(this);
        ScrollView scrollView = new ScrollView(this);
        innerTable.setBackgroundResource(R.color.branco);
        // Edit mode 1 uses the rounded drawable and tints it with colorValue, which requires that
        // drawable to be a GradientDrawable; otherwise a flat background color is used.
        if ( editionMode == 1 ) {
            servicesTable.setBackgroundResource(R.drawable.opt_arredondada);
            ((GradientDrawable) servicesTable.getBackground()).setColor(colorValue);
            scrollView.setPadding( 10, 10, 10, 10 );
        } else {
            servicesTable.setBackgroundColor( colorValue );
        }
        innerTable.setStretchAllColumns(true);
        innerTable.setShrinkAllColumns(true);
        servicesTable.setStretchAllColumns(true);
        servicesTable.setShrinkAllColumns(true);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams( -1, -2 );
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams( -1, -1 );
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams( -1, -1 );
        tableParams.setMargins( 0, 0, 0, 0 );
        Toolbar toolbar = new Toolbar( this );
        toolbar.setBackgroundResource( R.color.gray );
        toolbar.setLayoutParams( new LinearLayout.LayoutParams( -1, -2 ) );
        toolbar.setTitle( R.string.trocas );
        DatabaseHelper databaseHelper = this.database;
        StringBuilder sb = new StringBuilder();
        sb.append( getResources().getString( R.string.appName ) );
        String str;
        // The TDi suffix is added only when tdiCode matches the code getTdiCode returns.
        if ( tdiCode == this.database.getTdiCode( this.context ) )
            str = " GT <font color=" + this.database.getColorHex( this.context, highlightColor ) + ">TDi</font>";
        else
            str = "";
        toolbar.setSubtitle(databaseHelper.fromHtml( sb.append( str ).toString() ) );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        innerTable.addView( toolbar );
        // When the member cursor is empty, the loop body never runs, so the navigation buttons,
        // date label and scale titles are absent and only the toolbar and the "nada" row are
        // shown.
        while (cursor.moveToNext()) {
            // Header views are built once, on the first member, and placed in innerTable above the
            // scrolling services table.
            if (cursor.isFirst()) {
                try {
                    // A non-numeric filter makes parseInt throw, which falls back to 0: the header
                    // block is skipped and rows must match the filter text exactly.
                    if (!this.filter.equals("")) {
                        filterNumber = Integer.parseInt(this.filter);
                    } else {
                        filterNumber = 0;
                    }
                } catch (Throwable e) {
                    filterNumber = 0;
                }
                // For example, with threshold 120, filter "125" shows the two info rows from
                // getServiceInfo, while filter "7" does not.
                if (filterNumber >= mainService) {
                    Cursor mainServiceCursor = this.database.getServiceInfo(filterNumber);
                    if (mainServiceCursor.moveToFirst()) {
                        String primaryPart1 = mainServiceCursor.getString(1);
                        String primaryPart2 = mainServiceCursor.getString(2);
                        String secondaryPart1 = mainServiceCursor.getString(3);
                        String secondaryPart2 = mainServiceCursor.getString(4);
                        TableRow row2 = new TableRow(this);
                        TextView primaryTitleTextView2 = new TextView(this);
                        TextView secondaryTitleTextView2 = new TextView(this);
                        primaryTitleTextView2.setPadding(10, 10, 0, 10);
                        primaryTitleTextView2.setGravity(Gravity.LEFT);
                        primaryTitleTextView2.setTextSize((float) listTextSize);
                        primaryTitleTextView2.setText(primaryPart1);
                        primaryTitleTextView2.setTextColor(ContextCompat.getColor(this.context, R.color.cinzento_escuro));
                        row2.addView(primaryTitleTextView2, rowParams);
                        secondaryTitleTextView2.setPadding(0, 10, 10, 10);
                        secondaryTitleTextView2.setGravity(Gravity.RIGHT);
                        secondaryTitleTextView2.setTextSize((float) listTextSize);
                        secondaryTitleTextView2.setText(secondaryPart1);
                        secondaryTitleTextView2.setTextColor(ContextCompat.getColor(this.context, R.color.cinzento_escuro));
                        row2.addView(secondaryTitleTextView2, rowParams);
                        innerTable.addView(row2, tableParams);
                        TableRow row3 = new TableRow(this);
                        TextView primaryTitleTextView3 = new TextView(this);
                        TextView secondaryTitleTextView3 = new TextView(this);
                        TextView emptyTextView3 = new TextView(this);
                        primaryTitleTextView3.setPadding(10, 10, 0, 10);
                        primaryTitleTextView3.setGravity(Gravity.LEFT);
                        primaryTitleTextView3.setTextSize((float) listTextSize);
                        primaryTitleTextView3.setText(primaryPart2);
                        primaryTitleTextView3.setTextColor(ContextCompat.getColor(this.context, R.color.cinzento_escuro));
                        row3.addView(primaryTitleTextView3, rowParams);
                        secondaryTitleTextView3.setPadding(0, 10, 10, 10);
                        secondaryTitleTextView3.setGravity(Gravity.RIGHT);
                        secondaryTitleTextView3.setTextSize((float) listTextSize);
                        secondaryTitleTextView3.setText(secondaryPart2);
                        secondaryTitleTextView3.setTextColor(ContextCompat.getColor(this.context, R.color.cinzento_escuro));
                        row3.addView(secondaryTitleTextView3, rowParams);
                        innerTable.addView(row3, tableParams);
                        emptyTextView3.setBackgroundResource(R.color.gray);
                        emptyTextView3.setHeight(1);
                        emptyTextView3.setPadding(0, 0, 0, 0);
                        // A one-pixel gray view acts as the divider under the info rows.
                        innerTable.addView(emptyTextView3, tableParams);
                    }
                    mainServiceCursor.close();
                }
                LinearLayout navigationButtons = new LinearLayout(this);
                navigationButtons.setBackgroundResource(R.color.branco);
                navigationButtons.setOrientation(LinearLayout.HORIZONTAL);
                navigationButtons.setWeightSum(1.0f);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2, 0.4f);
                LinearLayout.LayoutParams buttonIconParams = new LinearLayout.LayoutParams(-2, -2, 0.2f);
                navigationButtons.setGravity(Gravity.CENTER_VERTICAL);
                Button button = new Button(this);
                button.setText(getResources().getString(R.string.botao_dia_anterior));
                button.setTextSize((float) this.buttonTextSize);
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(5, day);
                        calendar.set(2, month);
                        calendar.set(1, year);
                        // Steps back one day through Calendar, so month and year roll over
                        // correctly; the new date is saved, and the list redraws only when the new
                        // fetch completes.
                        calendar.add(5, -1);
                        day = calendar.get(5);
                        month = calendar.get(2);
                        year = calendar.get(1);
                        database.saveSetting(context, "configDia", day + "");
                        database.saveSetting(context, "configMes", month + "");
                        database.saveSetting(context, "configAno", year + "");
                        // The old cursor is closed and replaced before the fetch so the new rows
                        // are not mixed with the previous date's rows.
                        rotationCursor.close();
                        rotationCursor = new MatrixCursor(new String[]{
                                "id", "rotacao"
                        });
                        new RouteFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }
                });
                button.setBackgroundResource(R.drawable.button_number);
                button.setTextColor(ContextCompat.getColor(this.context, R.color.botao_opcao));
                button.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor(this.context, R.color.cinzento_normal));
                button.setTypeface(null, Typeface.BOLD);
                navigationButtons.addView(button, buttonParams);
                // Refetches the same date and scale without changing them, discarding the current
                // server rows first.
                ImageView refreshIcon = new ImageView(this.context);
                refreshIcon.setImageResource(R.drawable.botao_sync);
                refreshIcon.setClickable(true);
                refreshIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Same reset as the day buttons, so a refresh never appends duplicate rows
                        // to the existing cursor.
                        rotationCursor.close();
                        rotationCursor = new MatrixCursor(new String[]{
                                "id", "rotacao"
                        });
                        new RouteFetchTask().executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }
                });
                navigationButtons.addView(refreshIcon, buttonIconParams);
                Button forwardButton = new Button(this);
                forwardButton.setText(getResources().getString(R.string.botao_dia_seguinte));
                forwardButton.setTextSize((float) this.buttonTextSize);
                forwardButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set( 5, day );
                        calendar.set( 2, month );
                        calendar.set( 1, year );
                        calendar.add( 5, 1 );
                        day = calendar.get( 5 );
                        month = calendar.get( 2 );
                        year = calendar.get( 1 );
                        database.saveSetting( context, "configDia", day + "" );
                        database.saveSetting( context, "configMes", month + "" );
                        database.saveSetting( context, "configAno", year + "" );
                        rotationCursor.close();
                        rotationCursor = new MatrixCursor( new String[] {
                                "id", "rotacao"
                        } );
                        new RouteFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    }
                });
                forwardButton.setBackgroundResource(R.drawable.button_number);
                forwardButton.setTextColor(ContextCompat.getColor(this.context, R.color.botao_opcao));
                forwardButton.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor(this.context, R.color.cinzento_normal));
                forwardButton.setTypeface(null, Typeface.BOLD);
                navigationButtons.addView(forwardButton, buttonParams);
                innerTable.addView(navigationButtons, tableParams);
                TextView dateLabel = new TextView(this);
                dateLabel.setBackgroundResource(R.color.branco);
                dateLabel.setGravity(Gravity.CENTER);
                dateLabel.setTextSize((float) listTextSize);
                dateLabel.setTextColor(ContextCompat.getColor(this.context, R.color.botao_opcao));
                dateLabel.setPadding(0, 2, 0, 2);
                String[] weekdayNames = new String[]{
                        "Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "Sábado"
                };
                Calendar calendar = Calendar.getInstance();
                calendar.set(5, day);
                calendar.set(2, month);
                calendar.set(1, year);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
                // weekdayNames starting at "Domingo".
                int weekdayIndex = calendar.get(7);
                String formattedDate = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendar.getTime());
                dateLabel.setText(weekdayNames[weekdayIndex - 1] + " (" + formattedDate + ")");
                innerTable.addView(dateLabel, tableParams);

                TextView primaryTitleTextView = new TextView( this );
                primaryTitleTextView.setBackgroundResource( R.color.branco );
                primaryTitleTextView.setGravity(Gravity.CENTER);
                primaryTitleTextView.setTextSize((float) listTextSize);
                primaryTitleTextView.setTextColor(ContextCompat.getColor(this.context, R.color.primario));
                primaryTitleTextView.setPadding( 0, 2, 0, 2 );
                // Index 1 and index 0 of the scale info fill the bold and the italic title rows.
                primaryTitleTextView.setText(this.database.getScaleInfo( this.currentScaleId, 1 ) );
                primaryTitleTextView.setTypeface(null, Typeface.BOLD);
                innerTable.addView(primaryTitleTextView, tableParams);

                TextView secondaryTitleTextView = new TextView( this );
                secondaryTitleTextView.setBackgroundResource( R.color.branco );
                secondaryTitleTextView.setGravity(Gravity.CENTER);
                secondaryTitleTextView.setTextSize((float) listTextSize);
                secondaryTitleTextView.setTextColor(ContextCompat.getColor(this.context, R.color.black_soft));
                secondaryTitleTextView.setPadding( 0, 2, 0, 2 );
                secondaryTitleTextView.setText(this.database.getScaleInfo( this.currentScaleId, 0 ) );
                secondaryTitleTextView.setTypeface(null, Typeface.ITALIC);
                innerTable.addView(secondaryTitleTextView, tableParams);
            }
            // Column 0 is the entity id matched against the server rows and used as the view id;
            // the user's own row, where it equals machineId, gets the darker text color.
            int entityId = cursor.getInt(0);
            int itemTextColor = ContextCompat.getColor(this.context, R.color.cinzento_normal);
            if (entityId == machineId) {
                itemTextColor = ContextCompat.getColor(this.context, R.color.cinzento_escuro);
            }
            // Look up the altered rotation received from the server for this person
            String yesterdayService = "";
            // Linear scan stopping at the first row whose id text equals this entity id; a member
            // with no server row keeps an empty value.
            int rotationCount = this.rotationCursor.getCount();
            for (int i = 0; i < rotationCount; i++) {
                this.rotationCursor.moveToPosition(i);
                if (this.rotationCursor.getString(0).equals( "" + entityId ) ) {
                    yesterdayService = this.rotationCursor.getString(1);
                    // Any member whose server value is "XXX" clears annuityPaid, which selects the
                    // final snackbar.
                    if ( yesterdayService.equals( "XXX" ) )
                        annuityPaid = false;
                    break;
                }
            }
            boolean isYesterdayServiceHighlighted = false;
            // A "*" in the server value is removed, the entity is added to selectedIds and the
            // value is shown in the highlight color.
            if (yesterdayService.contains("*")) {
                yesterdayService = yesterdayService.replace("*", "");
                this.selectedIds.add(Integer.valueOf(entityId));
                isYesterdayServiceHighlighted = true;
            }
            boolean bHighlitDay = false;
            // A "*" in the local service also highlights it, but adds the entity to selectedIds
            // only when there is no server value; when the server value carried its own "*", the
            // id was already added above.
            String todayService = getDayService(entityId);
            if (todayService.contains("*")) {
                todayService = todayService.replace("*", "");
                if (yesterdayService.equals("")) {
                    this.selectedIds.add(Integer.valueOf(entityId));
                }
                bHighlitDay = true;
            }
            // A server value equal to the local service counts as no change, so it is dropped and
            // no separator is shown.
            if (todayService.equals(yesterdayService)) {
                yesterdayService = "";
            }
            String service;
            String separator;
            String rotationService;
            // With no change, the local service is both shown and used for the description.
            // Otherwise the server value goes into the hidden view that the tap dialog reads.
            if (yesterdayService.equals("")) {
                service = todayService;
                rotationService = service;
                separator = "";
            } else {
                // A "+" in the server value joins both codes with a colored "+" and leaves
                // rotationService empty. Without it, " » " is used and the server value drives the
                // description and the filter: local "D" with server "123" shows "D » 123".
                if (yesterdayService.contains("+")) {
                    separator = "<font color=" + getColorHex(highlightColor) + ">+</font>";
                    rotationService = "";
                } else {
                    separator = " » ";
                    rotationService = yesterdayService;
                }
                service = yesterdayService;
            }
            // Highlighting wraps the code in a font tag before colorizeCode, so a highlighted
            // letter code is no longer an exact match there and keeps the highlight color instead.
            if (bHighlitDay) {
                todayService = "<font color=" + getColorHex(highlightColor) + ">" + todayService + "</font>";
            }
            if (isYesterdayServiceHighlighted) {
                yesterdayService = "<font color=" + getColorHex(highlightColor) + ">" + yesterdayService + "</font>";
            }
            // The "+" is stripped from the server part only, after coloring, since the separator
            // already shows it.
            String serviceSummary = colorizeCode(todayService) + separator + colorizeCode(yesterdayService).replace("+", "");
            // The selection state passed here includes this member, because selectedIds was
            // updated above.
            String dayInfo = this.database.getServiceDescription(this.context, this.day, this.month, this.year, rotationService, 10, isSelected(entityId), this.currentScaleId);
            boolean serviceSelected = true;
            // With a filter, a row is kept when its rotationService equals the filter or, at or
            // above the threshold, when its description contains the filter; rows whose
            // rotationService is empty because of "+" never match exactly.
            if (!this.filter.equals("")) {
                serviceSelected = rotationService.equals(this.filter);
                if (filterNumber >= mainService) {
                    serviceSelected = dayInfo.contains(this.filter);
                }
            }
            if (serviceSelected) {
                TableRow row = new TableRow(this);
                TextView primaryTitleTextView = new TextView(this);
                TextView secondaryTitleTextView = new TextView(this);
                TextView middleTextView = new TextView(this);
                listCount++;
                TextView emptyTextView = new TextView(this);
                primaryTitleTextView.setPadding(10, 10, 0, 10);
                primaryTitleTextView.setGravity(Gravity.LEFT);
                primaryTitleTextView.setTextSize((float) listTextSize);
                // The view id is the entity id, so the tap handler gets it back through
                // view.getId() and finds this row's hidden service view at the same id plus 5000.
                primaryTitleTextView.setId(entityId);
                primaryTitleTextView.setText(cursor.getString(1));
                primaryTitleTextView.setTextColor(itemTextColor);
                if (this.activated) {
                    // Only activated users get the contact dialog; otherwise the name is plain
                    // text.
                    primaryTitleTextView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            int i = view.getId();
                            // Reads the hidden service code stored at entity id + 5000 and the
                            // member name, then records the id in selectedId for the button
                            // listeners.
                            TextView serviceCodeTextView = (TextView) findViewById(i + 5000);
                            String text = serviceCodeTextView.getText().toString();
                            String text2 = ((TextView) findViewById(i)).getText().toString();
                            selectedId = i;
                            // The title comes from getContactTitle, and the message joins the
                            // readable label from getServiceLabel with the description for the
                            // stored service. The three buttons fetch the contact for selectedId
                            // and show it, call or send an SMS.
                            AlertDialog dialog = new AlertDialog.Builder( context ).setIcon(R.drawable.refresh).setTitle( database.getContactTitle(context, text2, machineId, selectedId) ).setMessage( database.formatMessage("Serviço: " + getServiceLabel(text) + "<br><br>" + database.getServiceDescription(context, day, month, year, text, 10, isSelected(selectedId), currentScaleId), 1, context)).setNegativeButton(" ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ArrayList favorite = database.getContact(selectedId);
                                    database.showContact(rootLayout, context, favorite);
                                }
                            }).setPositiveButton( " ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ArrayList favorite = database.getContact(selectedId);
                                    database.phoneCall(context, favorite);
                                }
                            }).setNeutralButton( " ", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ArrayList favorite = database.getContact(selectedId);
                                    database.sendSms(context, favorite);
                                }
                            }).create();
                            dialog.show();
                            // -2, -1 and -3 are the values of BUTTON_NEGATIVE, BUTTON_POSITIVE and
                            // BUTTON_NEUTRAL. The call and SMS buttons also require the TDi code (getTdiCode).
                            database.setButtonIcon(context, dialog, R.drawable.botao_mobile, -2,
                                    true, database.canContact(machineId, selectedId));
                            database.setButtonIcon(context, dialog, R.drawable.gt, -1,
                                    true, database.canContact(machineId, selectedId)
                                            && Trocas.tdiCode == database.getTdiCode(context));
                            database.setButtonIcon(context, dialog, R.drawable.sms_gt, -3,
                                    true, database.canContact(machineId, selectedId)
                                            && Trocas.tdiCode == database.getTdiCode(context));
                        }
                    });
                }
                row.addView(primaryTitleTextView, rowParams);
                // Invisible 1-unit text that keeps the raw service code for the tap dialog; it is
                // still added to the row so that findViewById can reach it.
                middleTextView.setId(entityId + 5000);
                middleTextView.setText(service);
                middleTextView.setVisibility(View.INVISIBLE);
                middleTextView.setTextSize( 1.0f );
                row.addView(middleTextView, rowParams);
                secondaryTitleTextView.setPadding( 0, 10, 10, 10 );
                secondaryTitleTextView.setGravity( Gravity.RIGHT );
                secondaryTitleTextView.setTextSize( (float) listTextSize );
                secondaryTitleTextView.setTextColor( itemTextColor );
                // serviceSummary holds font tags, so it is rendered through fromHtml rather than
                // set as plain text.
                secondaryTitleTextView.setText( this.database.fromHtml( serviceSummary ) );
                row.addView( secondaryTitleTextView, rowParams );
                servicesTable.addView( row, tableParams );
                emptyTextView.setBackgroundResource( R.color.branco );
                emptyTextView.setHeight( 1 );
                emptyTextView.setPadding( 0, 0, 0, 0 );
                servicesTable.addView( emptyTextView, tableParams );
            }
        }
        // When no member is shown, because the cursor is empty or the filter matched nothing, a
        // single "nada" row takes the place of the list.
        if (listCount == 0) {
            TableRow row = new TableRow(this);
            TextView textView = new TextView(this);
            TextView emptyTextView = new TextView(this);
            textView.setPadding(10, 10, 0, 10);
            textView.setGravity(Gravity.LEFT);
            textView.setTextSize((float) listTextSize);
            textView.setText(R.string.nada);
            textView.setTextColor(ContextCompat.getColor(this.context, R.color.cinzento_normal));
            row.addView(textView, rowParams);
            servicesTable.addView(row, tableParams);
            emptyTextView.setBackgroundResource(R.color.branco);
            emptyTextView.setHeight(1);
            emptyTextView.setPadding(0, 0, 0, 0);
            servicesTable.addView(emptyTextView, tableParams);
        }
        cursor.close();
        scrollView.addView(servicesTable, frameParams);
        innerTable.addView(scrollView);
        // A fresh CoordinatorLayout is created each time, so any earlier reference to rootLayout
        // points to a layout that is no longer shown.
        this.rootLayout = new CoordinatorLayout(this.context);
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        this.rootLayout.addView(innerTable, layoutParams);
        this.rootLayout.setFitsSystemWindows(true);
        setContentView(this.rootLayout);
        // The inactive message takes precedence; the "XXX" message is shown only for activated
        // users.
        if (!this.activated) {
            this.database.showSnackbar(this.rootLayout, "Não activado !");
        } else if (!annuityPaid) {
            this.database.showSnackbar(this.rootLayout, "Anuidade não liquidada !");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // Item ids 1, 2 and 3 are scale selection, help and filter, matched in
        // onOptionsItemSelected; only help gets an icon.
        menu.add(0, 2, 0, R.string.ajuda);
        menu.add(0, 3, 0, R.string.filtro);
        menu.add(0, 1, 0, R.string.escalas);
        menu.findItem(2).setIcon(R.drawable.help);
        // 1 is SHOW_AS_ACTION_IF_ROOM, so help goes to the toolbar when there is space.
        menu.findItem(2).setShowAsAction(1);
        return result;
    }

    /**
     * Shows a static HTML help text in a dialog with a single close button.
     */
    public void showHelp() {
        String msg = ("") +
                "Permite ver a escala com os serviços alterados pelos chefia, " +
                "toque no nome para mostrar o serviço, telefonar ou enviar SMS (na GT-TDi)" +
                "<br><br>É mostrada a descrição convencional em função da rotação de escala, " +
                "não as anotações pessoais..." +
                "<br><br>Permite navegar para o dia anterior/seguinte, " +
                "visualizar outras escalas e pesquisar por serviço ou comboio...";
        AlertDialog.Builder builder = new AlertDialog.Builder( this );
        builder.setIcon( R.drawable.help );
        builder.setTitle( R.string.ajuda );
        builder.setMessage( this.database.fromHtml( msg ) );
        builder.setPositiveButton( "Fechar", null );
        builder.show();
    }

    @Override
    public void onDestroy() {
        // Closes the helper and the current rotation cursor; cursors already replaced were closed
        // when they were swapped out.
        this.database.close();
        this.rotationCursor.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId() ) {
            case 1:
                // Builds the list of scale names; the position of a tapped item indexes scales, so
                // buildScaleItems must keep the same order and length.
                final String[] scales = this.database.getScaleNames( 3 );
                CharSequence[] validNames = this.database.buildScaleItems( scales, this.currentScaleId, this.context);
                AlertDialog.Builder builder = new AlertDialog.Builder( this.context );
                builder.setIcon( R.drawable.botao_galeria );
                builder.setTitle( R.string.escalas );
                builder.setItems( validNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        int i;
                        i = database.getScaleId(scales[which]);
                        // A restricted scale is refused, with a snackbar, unless machineId is
                        // 1201; currentScaleId stays unchanged in that case.
                        if ( database.isRestricted(i, scaleId ) && machineId != 1201) {
                            database.showSnackbar(rootLayout, "Grupo restrito...");
                            return;
                        }
                        // The new scale is saved, the cursor is reset and a fetch is started,
                        // which redraws the list for the new scale.
                        currentScaleId = i;
                        database.saveSetting( context, "configEscala2", "" + currentScaleId );
                        database.showSnackbar( rootLayout, scales[which] + " seleccionada" );
                        rotationCursor.close();
                        rotationCursor = new MatrixCursor( new String[] {
                                "id", "rotacao"
                        } );
                        new RouteFetchTask().executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR, new String[0] );
                    }
                } );
                AlertDialog customDialog = builder.create();
                // The dialog is created before it is shown so its list can get a one-pixel gray
                // divider and a custom selection color.
                ListView listView = customDialog.getListView();
                listView.setDivider( new ColorDrawable( getResources().getColor( R.color.gray ) ) );
                listView.setDividerHeight(1);
                listView.setSelector(new ColorDrawable(getResources().getColor(R.color.fundo_selecionado)));
                customDialog.show();
                break;
            case 2:
                showHelp();
                break;
            case 3:
                AlertDialog.Builder alert = new AlertDialog.Builder( this );
                alert.setIcon( R.drawable.botao_filtrar );
                alert.setTitle( R.string.trocas );
                final EditText editText = new EditText( this );
                // Input type 2 is TYPE_CLASS_NUMBER, giving a numeric keyboard, while the text can
                // still be pasted in freely.
                editText.setInputType( 2 );
                editText.setText( this.filter );
                editText.setBackgroundResource( R.drawable.textbox );
                editText.setPadding( 0, 10, 0, 10 );
                editText.setGravity( Gravity.CENTER );
                editText.setHint( "Nº serviço ou comboio..." );
                LinearLayout layout = new LinearLayout( this.context);
                layout.setOrientation( 0 );
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( -1, -2 );
                params.setMargins( 14, 30, 14, 10 );
                layout.addView( editText, params );
                alert.setView( layout );
                alert.setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Inactive users cannot set a filter; the previous filter stays unchanged.
                        if ( !activated ) {
                            database.showSnackbar( rootLayout, "Não activado !" );
                            return;
                        }
                        filter = editText.getText().toString();
                        // The filter is also written into the activity's intent extra, then the
                        // list is redrawn at once from the rotation rows already held, without a
                        // new fetch.
                        intent.putExtra( "filtro", filter );
                        buildSchedule();
                    }
                });
                alert.show();
                break;
            // The toolbar's up arrow, enabled in buildSchedule, closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        // Every branch, including the ones handled above, still falls through to the superclass
        // and returns its result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wraps a one-letter code in an HTML font tag: S and E use the service color (E displays as
     * "SE"), D, F, L, G, T and C use the absence color (T displays as "OA"), and any other value
     * is returned unchanged.
     */
    String colorizeCode(String code) {
        Integer serviceColor = R.color.orange_dark;
        Integer absenceColor = R.color.cores_TDI;
        String getThemeVar = code;
        // Once a code is replaced by markup, the later equality checks fail, so at most one
        // replacement applies.
        if (getThemeVar.equals("S")) {
            getThemeVar = "<font color=" + getColorHex(serviceColor) + ">S</font>";
        }
        if (getThemeVar.equals("E")) {
            getThemeVar = "<font color=" + getColorHex(serviceColor) + ">SE</font>";
        }
        if (getThemeVar.equals("D")) {
            getThemeVar = "<font color=" + getColorHex(absenceColor) + ">D</font>";
        }
        if (getThemeVar.equals("F")) {
            getThemeVar = "<font color=" + getColorHex(absenceColor) + ">F</font>";
        }
        if (getThemeVar.equals("L")) {
            getThemeVar = "<font color=" + getColorHex(absenceColor) + ">L</font>";
        }
        if (getThemeVar.equals("G")) {
            getThemeVar = "<font color=" + getColorHex(absenceColor) + ">G</font>";
        }
        if (getThemeVar.equals("T")) {
            getThemeVar = "<font color=" + getColorHex(absenceColor) + ">OA</font>";
        }
        if (getThemeVar.equals("C")) {
            return "<font color=" + getColorHex(absenceColor) + ">C</font>";
        }
        return getThemeVar;
    }
}
