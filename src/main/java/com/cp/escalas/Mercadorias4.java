/*
 * Shows, for one chosen day, the freight trains from the local crossings table whose day codes
 * match that day. The user can step through days or refresh the table from the server. onCreate
 * reads the display settings and, on a fresh start, the date into the view model, then calls
 * loadSchedule. loadSchedule filters the crossings into the in-memory cursor c and rebuilds the
 * whole screen. The day buttons move the view-model date and call loadSchedule again, and the
 * refresh item runs ScheduleUpdateTask, which rewrites the crossings table from a downloaded XML
 * file and reloads the list when it succeeds.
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
import android.view.View;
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

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;


/**
 * The view model keeps the selected date across configuration changes, so a rotated screen shows
 * the same day; every other piece of screen state is rebuilt by loadSchedule.
 */
public class Mercadorias4 extends AppCompatActivity {

    /**
     * Holds only the trains that matched the selected day, in the order the crossings cursor
     * returned them. loadSchedule replaces it on each call, the row click listeners read it by
     * position when tapped, and onDestroy closes whichever instance is current.
     */
    public MatrixCursor c = new MatrixCursor(new String[]{
            "comboio", "dias", "procede", "horario"});

    private PositionViewModel viewModel;

    private DatabaseHelper db;
    public Context context = this;

    /**
     * Display settings copied from the stored settings in onCreate. They are static, so every
     * instance of this activity shares the values last loaded.
     */
    static int buttonTextSize = 0, cardStyle = 0, showWhenLocked = 0, backgroundColor = 0, tdiMode = 0, listTextSize = 0;

    public CoordinatorLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHelper(this);

        viewModel = new ViewModelProvider(this).get(PositionViewModel.class);
        ContentValues values = db.getSettings(context);
        buttonTextSize = values.getAsInteger("nVot");
        cardStyle = values.getAsInteger("nEdi");
        showWhenLocked = values.getAsInteger("nBlo");
        backgroundColor = values.getAsInteger("nCor");
        tdiMode = values.getAsInteger("nTdi");
        listTextSize = values.getAsInteger("nLis");
        if (showWhenLocked == 1) //mostrar sobre o ecra de bloqueio
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Only a fresh start takes the date from the settings; after recreation the view model
        // still holds the day the user moved to with the buttons.
        if (savedInstanceState == null) {
            // The stored month goes straight into Calendar.MONTH later, so it is used as a
            // zero-based month.
            viewModel.year = values.getAsInteger("nAno");
            viewModel.month = values.getAsInteger("nMes");
            viewModel.day = values.getAsInteger("nDia");
        }

        // Builds the list and sets the content view; rootLayout, which the snackbars need, exists
        // only after this call.
        loadSchedule();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean result = super.onCreateOptionsMenu(menu);

        // Ids 1 and 2 are the values matched in onOptionsItemSelected, and findItem below relies
        // on them being unique in this menu.
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.m_ajuda);
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.m_actual);

        menu.findItem(2).setIcon(R.drawable.ic_help_outline_black_24dp);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        menu.findItem(1).setIcon(R.drawable.ic_cached_black_24dp);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return result;

    }

    @Override
    public void onDestroy() {

        // Both the helper and the current filtered cursor are released when the activity ends.
        db.close();

        c.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case 2: //menu de ajuda
                showHelpDialog();
                break;
            case 1: //actualizar cruzamentos
                // The download starts only when the helper reports a network. It runs on the
                // thread pool executor, so it does not wait behind serially queued AsyncTasks;
                // without a network a snackbar is shown on rootLayout instead.
                if (db.isNetworkAvailable(context, false)) {
                    new ScheduleUpdateTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    db.showSnackbar(rootLayout, getResources().
                            getString(R.string.avisoerro10));
                }

                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * The message contains a br tag, so it goes through db.fromHtml before display, with one
     * button that just closes the dialog.
     */
    public void showHelpDialog() {

        String msg = "";
        msg += "Mostra os cruzamentos de comboios de mercadorias na linha do Leste<br>" +
                "Toque no comboio para mostrar detalhes";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setIcon(R.drawable.ic_help_outline_black_24dp);
        builder.setTitle(R.string.m_ajuda);
        builder.setMessage(db.fromHtml(msg));
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }

    /**
     * Filters the crossings for the view-model date into c and then replaces the whole content
     * view, so each call (from onCreate, the day buttons or a finished download) rebuilds every
     * view, including the toolbar.
     */
    void loadSchedule() {

        String[] ds = {"Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira",
                "Sexta-feira", "Sábado"};

        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.DAY_OF_MONTH, viewModel.day);
        c2.set(Calendar.MONTH, viewModel.month);
        c2.set(Calendar.YEAR, viewModel.year);
        // Calendar DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, matching the order of ds, so
        // ds[di - 1] names the day; di is also the digit searched for in the day codes.
        int di = c2.get(Calendar.DAY_OF_WEEK); //numero do dia da semana (1-7)
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String data = sdf.format(c2.getTime());

        // The three lookups below pick the letter trl that a day code must contain. The calendar
        // moves one day one way, then two days the other way, then back, so both neighbours and
        // finally the selected day are checked. A non-empty result for the next day gives V, for
        // the previous day S, for the selected day F; with none the letter stays N.
        boolean featured = db.isReversed();

        // Example with isReversed false and selected day 10: this step checks day 11, the second
        // checks day 9, the third day 10. If both 11 and 9 give a non-empty result, the later
        // check wins, so S; with isReversed true the order is 9 then 11 and V wins.
        c2.add(Calendar.DATE, featured ? -1 : 1);
        int d = c2.get(Calendar.DAY_OF_MONTH);
        int m = c2.get(Calendar.MONTH);
        int a = c2.get(Calendar.YEAR);

        int hasPreviousDaySchedule = db.getHoliday(d, m, a, 13).length();

        String trl = hasPreviousDaySchedule != 0 ?
                (featured ? "S" : "V") : "N";
        c2.add(Calendar.DATE, featured ? 2 : -2);
        d = c2.get(Calendar.DAY_OF_MONTH);
        m = c2.get(Calendar.MONTH);
        a = c2.get(Calendar.YEAR);

        hasPreviousDaySchedule = db.getHoliday(d, m, a, 13).length();

        if (hasPreviousDaySchedule != 0)
            trl = !featured ? "S" : "V";

        // Back on the selected date; a non-empty result here overrides both neighbours with F.
        c2.add(Calendar.DATE, featured ? -1 : 1);
        d = c2.get(Calendar.DAY_OF_MONTH);
        m = c2.get(Calendar.MONTH);
        a = c2.get(Calendar.YEAR);

        hasPreviousDaySchedule = db.getHoliday(d, m, a, 13).length();

        if (hasPreviousDaySchedule != 0)
            trl = "F";

        String d1 = "";

        // r marks that one token of the current train's day codes matched, and is reset after the
        // row is added.
        boolean r = false;
        Cursor csr = db.getCrossings(); //cursor de todos os cruzamentos
        c = new MatrixCursor(new String[]{
                "comboio", "dias", "procede", "horario"}); //reset ao cursor

        //ciclo de carregamento dos comboios deste dia
        do {
            // moveToNext returns false past the last row, which closes the source cursor and
            // leaves the loop; an empty table just yields an empty c.
            if (csr.moveToNext()) { //carregar dados do comboio na base de dados
                d1 = csr.getString(2);
                // The day-code string is split on spaces one token at a time. A space is appended
                // first so indexOf always finds one, even for the last token: "12N 6F" becomes
                // "12N 6F ", giving token "12N" and remainder "6F", then token "6F" and an empty
                // remainder, which ends the loop.
                while (d1.length() > 0) { //carregar os dados do dia
                    d1 += " ";
                    int a1 = d1.indexOf(" ");
                    String d2 = d1.substring(0, a1).trim();
                    d1 = d1.substring(a1).trim();
                    // Both tests are substring checks: on a Monday (di 2) with letter N, the token
                    // "12345N" matches while "67N" does not. The first matching token stops the
                    // scan, so a train is added at most once.
                    if (d2.contains(di + "") && d2.contains(trl)) {
                        r = true;
                        break;
                    }
                }
                if (r) {
                    r = false;
                    //guardar dados no cursor
                    c.addRow(new String[]{csr.getString(1), csr.getString(2), csr.getString(3), csr.getString(4)});
                }
            } else {
                csr.close();
                break;
            }
        }
        while (true); //repetir ate chegar ao final dos comboios


        // tl holds the fixed header (toolbar, day buttons, date line, separator) and the scroll
        // view; tl2 holds the train rows inside that scroll view.
        TableLayout tl = new TableLayout(this);
        TableLayout tl2 = new TableLayout(this);
        ScrollView sv = new ScrollView(this);
        Toolbar tb = new Toolbar(this);
        int c1;

        tl.setBackgroundResource(R.color.c10);
        // Card style draws tl2 on the iconpreview drawable and recolours it, which needs that
        // drawable to be a GradientDrawable or the cast fails; otherwise tl2 just gets a plain
        // background colour.
        if (cardStyle == 1) {
            tl2.setBackgroundResource(R.drawable.iconpreview);
            ((GradientDrawable) (tl2.getBackground())).setColor(backgroundColor);
            sv.setPadding(10, 10, 10, 10);
        } else {
            tl2.setBackgroundColor(backgroundColor);
        }

        tl.setStretchAllColumns(true);
        tl.setShrinkAllColumns(true);
        tl2.setStretchAllColumns(true);
        tl2.setShrinkAllColumns(true);

        TableLayout.LayoutParams tl3 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams tr3 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams sv1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tl3.setMargins(0, 0, 0, 0);

        //________________ Inicio do cabeçalho

        tb.setBackgroundResource(R.color.cB);
        tb.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tb.setTitle(R.string.atrib_Mercadorias);
        // The TDi marker is appended only when the stored nTdi setting equals db.getTdiCode(context).
        tb.setSubtitle(db.fromHtml(getResources().getString(R.string.sublinha_Leste)
                + (tdiMode == db.getTdiCode(context) ? " GT <font color=" + db.getColorHex(context, R.color.c18) + ">TDi</font>" : "")));
        // A new toolbar becomes the action bar on every rebuild, and home-as-up is enabled again
        // so android.R.id.home keeps finishing the activity.
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tl.addView(tb);

        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // Both buttons use this same weight, so they split the row evenly whatever the weight
        // value.
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f / 4f);

        //botao de dia anterior
        Button b1 = new Button(this);
        b1.setText(getResources().getString(R.string.b_ontem));
        b1.setTextSize(buttonTextSize);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.add rolls over month and year, so day 1 of month 0 becomes day 31 of
                // month 11 of the previous year before the three fields are written back and the
                // screen is rebuilt.
                Calendar c1 = Calendar.getInstance();
                c1.set(Calendar.DAY_OF_MONTH, viewModel.day);
                c1.set(Calendar.MONTH, viewModel.month);
                c1.set(Calendar.YEAR, viewModel.year);
                c1.add(Calendar.DATE, -1); //subtrair um dia
                viewModel.day = c1.get(Calendar.DAY_OF_MONTH);
                viewModel.month = c1.get(Calendar.MONTH);
                viewModel.year = c1.get(Calendar.YEAR);
                loadSchedule();
            }
        });
        b1.setBackgroundResource(R.drawable.button_style_rec_blue);
        b1.setTextColor(ContextCompat.getColor(context, R.color.w));
        b1.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.b));
        b1.setTypeface(null, Typeface.BOLD);
        ll.addView(b1, bp);
        //botao de dia seguinte
        Button b2 = new Button(this);
        b2.setText(getResources().getString(R.string.b_amanha));
        b2.setTextSize(buttonTextSize);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the previous-day button but one day forward; day 31 of month 11 becomes
                // day 1 of month 0 of the next year.
                Calendar c1 = Calendar.getInstance();
                c1.set(Calendar.DAY_OF_MONTH, viewModel.day);
                c1.set(Calendar.MONTH, viewModel.month);
                c1.set(Calendar.YEAR, viewModel.year);
                c1.add(Calendar.DATE, 1); //adicionar um dia
                viewModel.day = c1.get(Calendar.DAY_OF_MONTH);
                viewModel.month = c1.get(Calendar.MONTH);
                viewModel.year = c1.get(Calendar.YEAR);
                loadSchedule();
            }
        });
        b2.setBackgroundResource(R.drawable.button_style_rec_blue);
        b2.setTextColor(ContextCompat.getColor(context, R.color.w));
        b2.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.b));
        b2.setTypeface(null, Typeface.BOLD);
        ll.addView(b2, bp);

        tl.addView(ll, tl3);

        //cabeçalho do dia
        TextView tv1 = new TextView(this);
        tv1.setBackgroundResource(R.color.c10);
        tv1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        tv1.setTextSize(listTextSize); //tamanho letra listas
        tv1.setTextColor(ContextCompat.getColor(context, R.color.w));
        tv1.setPadding(0, 2, 0, 2);
        // The header shows the weekday name, the date as dd-MM-yyyy and the digit and letter used
        // for filtering (weekday 2 with letter N shows ", 2N"), followed by the version that
        // ScheduleUpdateTask stores under configMercadorias4.
        String str = ds[di - 1] + " (<i>" + data + ", " + di + trl + "</i>)<br><font color="
                + db.getColorHex(context, R.color.cT) + ">Versão: <b>" + db.getSetting(context, "configMercadorias4")
                + "</b></font>";
        tv1.setText(db.fromHtml(str));

        tl.addView(tv1, tl3);
        //separadora
        tv1 = new TextView(this);
        tv1.setBackgroundResource(R.color.c10);
        tv1.setHeight(1);
        tv1.setPadding(0, 0, 0, 0);
        tl.addView(tv1, tl3);

        // One row per matched train: the train text on the left, the procede column on the right,
        // and a one-pixel separator below.
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);

            int cn;
            // Odd rows use cinzento_escuro text and even rows R.color.b.
            c1 = i % 2 == 1 ? R.color.cinzento_escuro : R.color.b; //cor do texto alterna entre linhas
            cn = ContextCompat.getColor(context, c1);

            TableRow tr = new TableRow(this);
            TextView tv31 = new TextView(this); //comboio
            TextView tv32 = new TextView(this); //procede
            TextView tv33 = new TextView(this); //separadora

            tv31.setPadding(10, 10, 10, 10);
            tv31.setGravity(Gravity.LEFT);
            tv31.setTextSize(listTextSize);
            // The id encodes the row position as 200 + i, and the click listener subtracts 200 to
            // move c back to this row. This holds because c and the table are rebuilt together, so
            // the ids always refer to the current cursor.
            tv31.setId(200 + i);
            tv31.setText(c.getString(0)); //comboio
            tv31.setTextColor(cn);

            //abrir detalhes do comboio
            tv31.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int a = v.getId();
                    String msg;
                    // The dialog body shows the dias and horario columns of the tapped row, and
                    // the title uses its train column.
                    c.moveToPosition(a - 200);
                    msg = c.getString(0);
                    String msg2 =
                            "Dias: " + c.getString(1) +
                                    "<br>Horário: " + c.getString(3);

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setTitle("Estação: " + msg);
                    builder1.setPositiveButton("Cancelar", null);
                    builder1.setIcon(R.drawable.ic_keyboard_arrow_right_black_24dp);
                    builder1.setMessage(db.fromHtml(msg2));
                    builder1.show();

                }
            });

            tr.addView(tv31, tr3);

            tv32.setPadding(10, 10, 10, 10);
            tv32.setGravity(Gravity.RIGHT);
            tv32.setTextSize(listTextSize);
            tv32.setText(c.getString(2)); //estacao de origem
            tv32.setTextColor(cn);

            tr.addView(tv32, tr3);
            tl2.addView(tr, tl3);

            //separadora
            tv33.setBackgroundResource(R.color.c10);
            tv33.setHeight(1);
            tv33.setPadding(0, 0, 0, 0);
            tl2.addView(tv33, tl3);

        }

        // With no matching train, a single message row and a separator are added so the list is
        // not blank.
        if (c.getCount() == 0) { //se nao houve resultados
            TableRow tr = new TableRow(this);
            TextView tv31 = new TextView(this); //mensagem
            TextView tv32 = new TextView(this); //separadora

            tv31.setPadding(10, 10, 0, 10);
            tv31.setGravity(Gravity.LEFT);
            tv31.setTextSize(listTextSize);
            tv31.setText(R.string.mensagem1peq);
            tv31.setTextColor(ContextCompat.getColor(context, R.color.b));

            tr.addView(tv31, tr3);
            tl2.addView(tr, tl3);

            //separadora
            tv32.setBackgroundResource(R.color.c10);
            tv32.setHeight(1);
            tv32.setPadding(0, 0, 0, 0);
            tl2.addView(tv32, tl3);
        }

        // sv wraps only the train rows, so the header stays fixed while the list scrolls.
        sv.addView(tl2, sv1);

        tl.addView(sv);

        //criar variavel de layout
        rootLayout = new CoordinatorLayout(context); //criar novo layout raiz

        CoordinatorLayout.LayoutParams lp1 = new CoordinatorLayout.LayoutParams
                (CoordinatorLayout.LayoutParams.MATCH_PARENT,
                        CoordinatorLayout.LayoutParams.MATCH_PARENT);

        rootLayout.addView(tl, lp1);
        rootLayout.setFitsSystemWindows(true); //ignorar barra superior de notificaçoes e barra navegaçao

        // Replacing the content view drops the previous tree, which is why every call rebuilds all
        // views; later snackbars use this new rootLayout.
        setContentView(rootLayout); //definir novo layout

    }

    //descarrega os cruzamentos do servidor e guarda-os na base de dados
    private class ScheduleUpdateTask extends AsyncTask<String, Void, String> {

        /**
         * Created with the task and shown in onPreExecute; it cannot be cancelled, so the user
         * waits until handleResult dismisses it.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(Mercadorias4.this);

        protected void onPreExecute() {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Actualizando cruzamentos");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * The stored crossings are replaced only after the whole file has been read. If the
         * connection or parsing throws, the stored rows stay and the error text is returned.
         */
        protected String downloadData(String... string) {

            InputStream in_s = null;

            try {

                XmlPullParserFactory xmlfactory = XmlPullParserFactory.newInstance();
                xmlfactory.setNamespaceAware(true);
                XmlPullParser xmlPullParser = xmlfactory.newPullParser();

                int i = 0;
                String c = "";
                String d = "";
                String p = "";
                List<String[]> rows = new ArrayList<>();

                URL url = new URL(db.getServerUrl(false) + "/downloads/mercadorias4.xml");
                URLConnection conn = url.openConnection();
                // The connect timeout of 2.5 seconds and read timeout of 10 seconds bound the wait
                // before the catch returns the error text.
                conn.setConnectTimeout(2500);
                conn.setReadTimeout(10000); //10 segundos

                in_s = conn.getInputStream();
                xmlPullParser.setInput(in_s, null);

                // Elements are read in document order: comboio increments i and starts a new
                // train, dias and procede overwrite the current values, and obs emits the record.
                // So obs must come after the other three, and a train without its own dias or
                // procede reuses the previous train's value. Example: comboio X, dias 12N, procede
                // Y, obs Z as the first train gives the row {"1", "X", "12N", "Y", "Z"}.
                while (xmlPullParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                        if (xmlPullParser.getName().equals("comboio")) {
                            i++;
                            c = xmlPullParser.nextText();
                        }
                        if (xmlPullParser.getName().equals("dias"))
                            d = xmlPullParser.nextText();
                        if (xmlPullParser.getName().equals("procede"))
                            p = xmlPullParser.nextText();
                        if (xmlPullParser.getName().equals("obs")) {
                            String o = xmlPullParser.nextText();
                            rows.add(new String[]{"" + i, c, d, p, o});
                        }
                        // The version is written to both settings as soon as its tag is read,
                        // before the stored rows are replaced.
                        if (xmlPullParser.getName().equals("versao")) {
                            String t = xmlPullParser.nextText();
                            db.saveSetting(context, "configMercadorias4", t);
                            db.saveSetting(context, "configServer_me4", t);
                        }
                    }

                    // nextText leaves the parser on the end tag, so next moves on to the following
                    // event.
                    xmlPullParser.next();
                }
                // The first value of each row is the running train count as a string, so trains
                // are numbered from 1 in file order.
                db.clearCrossings();
                for (String[] row : rows)
                    db.insertCrossing(row[0], row[1], row[2], row[3], row[4]);
                in_s.close();
            } catch (Throwable ignored) {
                return getResources().getString(R.string.avisoerro9);
            } finally {
                if (in_s != null) {
                    try {
                        in_s.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return "";
        }


        /**
         * Runs on the UI thread via onPostExecute. The dialog is dismissed if still showing, and
         * any error from the dismissal is swallowed. A result containing "Erro" is shown in a
         * snackbar; any other text, including the empty success string, reloads the list from the
         * refreshed table.
         */
        protected void handleResult(String result) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Throwable ignored) {
                }
            }
            if (result.contains("Erro"))
                db.showSnackbar(rootLayout, result);
            else
                loadSchedule();
        }

        protected void updateProgress(Void... values) {

        }

        /**
         * Runs off the UI thread, so downloadData touches no views; it only uses db, the settings
         * and resources.
         */
        @Override
        protected String doInBackground(String... string) {
            return downloadData(string);
        }

        @Override
        protected void onPostExecute(String result) {
            handleResult(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            updateProgress(values);
        }

    }

}
