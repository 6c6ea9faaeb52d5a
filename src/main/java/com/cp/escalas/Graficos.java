/*
 * Counts, for each month of the chosen year, the calendar entries that fall into one of twelve
 * chart categories, and draws those counts as a full-screen bar chart built entirely in code.
 * onCreate reads settings through DatabaseHelper and, on first creation only, seeds the
 * TripleState view model. buildChart then queries the year's entries, fills a 12-slot counter
 * array and replaces the whole content view with a toolbar, bars, month labels, a palette seek bar
 * and a title. The options menu and the two floating buttons change the chart type or the year in
 * the view model and call buildChart again. Every touch restarts a countdown that fades and then
 * hides those buttons after four seconds without touch.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

public class Graficos extends AppCompatActivity {
    //Declare global variables
    private final Context context = this;
    /**
     * Holds year, chartType and barPalette, which outlive configuration changes; every rebuild
     * reads them from here rather than from the intent.
     */
    private TripleState viewModel;
    private DatabaseHelper dbHelper;
    private FloatingActionButton prevButton, nextButton;
    /**
     * Written by dispatchTouchEvent on each touch; a running fade timer compares it with the time
     * it started to learn that a newer touch has superseded it.
     */
    private long lastTouchTime;
    /**
     * nMaq and nEsc come from settings and are only passed through to getTurn and getService when
     * an entry has no label.
     */
    private int barHeight,  nMaq, nEsc;
    /**
     * Static, so the values loaded by the latest onCreate are shared by every instance of this
     * screen.
     */
    static int showWhenLocked, tdiFlag;

    /**
     * Each call records its own start time in tmpTime and runs a 4000 ms countdown that ticks
     * every 100 ms. Because dispatchTouchEvent sets lastTouchTime just before calling this, the
     * new timer does not cancel itself, while every older timer sees a later touch and stops.
     */
    private void fadeOutButtons() {
        long tmpTime = System.currentTimeMillis();

        CountDownTimer mDealer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A touch after this timer began means a newer timer now owns the buttons, so this
                // one cancels and leaves them fully opaque.
                if (lastTouchTime > tmpTime) {
                    cancel();
                    Log.e("Testes", "Cancelado");
                    prevButton.setAlpha(1);
                    nextButton.setAlpha(1);
                    return;
                }
                // Alpha ramps linearly over the last 1500 ms: at 750 ms left it is 750 / 1500 =
                // 0.5, and it nears 0 just before finishing.
                if (millisUntilFinished <= 1500) {
                    prevButton.setAlpha(millisUntilFinished / 1500f);
                    nextButton.setAlpha(millisUntilFinished / 1500f);
                }
            }
            @Override
            public void onFinish() {
                // Checked again here so that an older timer cannot hide buttons that a newer touch
                // has just shown.
                if (lastTouchTime > tmpTime) return;
                try {
                    prevButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.INVISIBLE);
                    Log.e("Testes", "Executado");
                } catch (Throwable ignored) {
                }
            }
        };
        mDealer.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setAlpha(1f);
            nextButton.setAlpha(1f);
            lastTouchTime = System.currentTimeMillis();
            fadeOutButtons();
        } catch (Throwable ignored) {
        }
        return super.dispatchTouchEvent(ev);
    }

    //When activity starts
    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);

        //open database
        dbHelper = new DatabaseHelper(this);

        //Load settings from database
        viewModel = new ViewModelProvider(this).get(TripleState.class);
        // Each key read below must exist and be numeric, because the Integer returned is unboxed
        // straight into an int.
        ContentValues vts = dbHelper.getSettings(context);
        nMaq  = vts.getAsInteger("nMaq");
        nEsc  = vts.getAsInteger("nEsc");
        showWhenLocked = vts.getAsInteger("nBlo");
        tdiFlag = vts.getAsInteger("nTdi");

        //Get scaled height
        barHeight=getIntent().getIntExtra("barra",100);

        //Show over the lock screen when enabled
        if (showWhenLocked == 1) {
            // showWhenLocked is static, so the value read here is shared by every instance of this
            // screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        //Load current settings
        if (instance == null) {
            // Runs only on first creation. After a configuration change the ViewModel keeps the
            // year, chart type and palette.
            Intent gi = getIntent();
            // The chart type comes from the nTipo extra (default 0) and the year from the nAno
            // setting. Palette 1 selects the second drawable in getBarDrawable and sets the seek
            // bar's start position.
            viewModel.chartType = gi.getIntExtra("nTipo", 0);
            viewModel.year = vts.getAsInteger("nAno");
            viewModel.barPalette = 1;
        }
        //Build chart
        buildChart();
    }

    //Build and show options menu
    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        boolean result = super.onCreateOptionsMenu(m);

        //Option menu
        m.add(0, 1, 0, R.string.help);

        // Graphic menu
        m.add(0, 2, 0, "PB");
        // Display order differs from id order: id 13 is listed second, and ids 9 and 8 appear
        // swapped. Which chart type each id selects is fixed only in onOptionsItemSelected.
        m.add(0, 13, 0, "PA");
        m.add(0, 3, 0, "Licença");
        m.add(0, 4, 0, "Cláusula");
        m.add(0, 5, 0, "Greve/PD/TENR");
        m.add(0, 6, 0, "Outras ausências");
        m.add(0, 7, 0, "Serviço especial");
        m.add(0, 9, 0, "Serviço externo");
        m.add(0, 8, 0, "Feriado");
        m.add(0, 10, 0, "Repousos F/S");
        m.add(0, 11, 0, "KM");
        m.add(0, 12, 0, "Espanha");

        //Set icon and show if room
        m.findItem(1).setIcon(R.mipmap.ic_launcher);
        // Only the help item may appear as an action icon; the chart choices stay in the overflow
        // menu.
        m.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return result;
    }

    //Destroy database pointers on exit
    @Override
    public void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }

    //Handle option menu if selected
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu ids 2 to 12 select chart type id minus 2, and id 13 selects type 11. The type is
        // also written back into this activity's own intent as nTipo, the same extra onCreate
        // reads on first creation.
        Intent gi = getIntent();
        switch (item.getItemId()) {
            case 1:
                showHelpDialog();
                break;
            case 2:
                gi.putExtra("nTipo", 0);
                viewModel.chartType = 0;
                buildChart();
                break;
            case 3:
                gi.putExtra("nTipo", 1);
                viewModel.chartType = 1;
                buildChart();
                break;
            case 4:
                gi.putExtra("nTipo", 2);
                viewModel.chartType = 2;
                buildChart();
                break;
            case 5:
                gi.putExtra("nTipo", 3);
                viewModel.chartType = 3;
                buildChart();
                break;
            case 6:
                gi.putExtra("nTipo", 4);
                viewModel.chartType = 4;
                buildChart();
                break;
            case 7:
                gi.putExtra("nTipo", 5);
                viewModel.chartType = 5;
                buildChart();
                break;
            case 8:
                gi.putExtra("nTipo", 6);
                viewModel.chartType = 6;
                buildChart();
                break;
            case 9:
                gi.putExtra("nTipo", 7);
                viewModel.chartType = 7;
                buildChart();
                break;
            case 10:
                gi.putExtra("nTipo", 8);
                viewModel.chartType = 8;
                buildChart();
                break;
            case 11:
                gi.putExtra("nTipo", 9);
                viewModel.chartType = 9;
                buildChart();
                break;
            case 12:
                gi.putExtra("nTipo", 10);
                viewModel.chartType = 10;
                buildChart();
                break;
            case 13:
                gi.putExtra("nTipo", 11);
                viewModel.chartType = 11;
                buildChart();
                break;
            case android.R
                    .id.home:
                finish();
                break;
            default:
                break;
        }
        // Every branch falls through to the superclass call, including home, which has already
        // called finish.
        return super.onOptionsItemSelected(item);
    }

    //Help dialog for options menu
    public void showHelpDialog() {
        //Text info
        String help = "";
        help += "Seleccione os dados a visualizar no menu: PB, PA, Licenças, Cláusulas, Greves, etc";

        //Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.help);
        // The help text goes through fromHtml, so any markup in it is rendered rather than shown
        // literally.
        builder.setMessage(dbHelper.fromHtml(help));
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }

    //Build and show chart
    void buildChart() {
        // Indexed by viewModel.chartType, so this order must match the type numbers used in
        // onOptionsItemSelected and the checks below.
        String[] titles = {"PB", "Licença", "Cláusula", "Greve / PD / TENR", "Outras ausências", "Serviço especial", "Feriado", "Serviço externo", "Repousos", "KM", "Espanha", "PA"};
        // One counter per month, index 0 for January. The values are boxed Integers so that
        // Collections.max can take the largest through Arrays.asList.
        Integer[] colors = new Integer[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        final String[] months = new String[]{"Jan", "Fev", "Mar", "Abr", "Mai", "Jun", "Jul", "Ago", "Set", "Out", "Nov", "Dez"};

        //From month query
        Cursor cu = dbHelper.queryYearEntries(viewModel.year);
        // Column 1 is a status string, column 2 a year-month-day date and column 4 a label.
        // Characters 5 to 6 give the month and 8 to 9 the day, so a month field of 03 becomes
        // index 2.
        for (int i = 0; i < cu.getCount(); i++) {
            cu.moveToPosition(i);
            String day, month;
            String st = cu.getString(1);
            String dt = cu.getString(2);
            String cl = cu.getString(4);
            day = dt.substring(8, 10);
            month = dt.substring(5, 7);
            int nxMonth = Integer.parseInt(month) - 1;
            int nxDay = Integer.parseInt(day);

            //If no label, build label
            if (cl.equals("")) {
                // With no stored label, the label is derived. A Calendar for that day gives the
                // weekday (1 for Sunday up to 7), which forms the "d" + weekday key for
                // getService, along with the turn that getTurn returns.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DAY_OF_MONTH, nxDay);
                cal.set(Calendar.MONTH, nxMonth);
                cal.set(Calendar.YEAR, viewModel.year);

                //Resolve working day type
                int curDay = cal.get(Calendar.DAY_OF_WEEK);
                int nxtr = dbHelper.getTurn(nxDay, nxMonth, viewModel.year, nMaq, nEsc);

                //Resolve actual status
                cl = dbHelper.getService(context, "d" + curDay, nxtr, nEsc, nxDay, nxMonth, viewModel.year, nMaq);
            }
            //Strip '*' and '+' markers
            String baseStatus = st.replace("*", "");
            // Every '*' is dropped. A '+' is dropped too but remembered, and only chart type 7
            // counts on it.
            boolean isPlus = false;
            if (baseStatus.contains("+")) {
                baseStatus = baseStatus.replace("+", "");
                isPlus = true;
            }
            //Count appropriate class entries
            if (viewModel.chartType == 0 && cl.equals("D") && !"DLFCGT".contains(baseStatus)) {
                String[] en = dbHelper.parseDayRecord(dbHelper.getDayRecord(nxDay, nxMonth, viewModel.year));
                if (!en[1].contains("[PA]"))
                    colors[nxMonth]++;
            }
            // Types 1 to 6 each match one exact base status letter.
            if (viewModel.chartType == 1 && baseStatus.equals("L")) colors[nxMonth]++;
            if (viewModel.chartType == 2 && baseStatus.equals("C")) colors[nxMonth]++;
            if (viewModel.chartType == 3 && baseStatus.equals("G")) colors[nxMonth]++;
            if (viewModel.chartType == 4 && baseStatus.equals("T")) colors[nxMonth]++;
            if (viewModel.chartType == 5 && baseStatus.equals("E")) colors[nxMonth]++;
            if (viewModel.chartType == 6 && baseStatus.equals("F")) colors[nxMonth]++;
            if (viewModel.chartType == 7 && isPlus) colors[nxMonth]++;
            // Types 8 to 10 look up the day record only when needed, strip its markup, and count a
            // day whose second field contains that type's marker text.
            if (viewModel.chartType >= 8 && viewModel.chartType <= 10) {
                String[] en = dbHelper.parseDayRecord(dbHelper.getDayRecord(nxDay, nxMonth, viewModel.year));
                en[1] = dbHelper.stripMarkup(en[1]);
                if (viewModel.chartType == 8 && en[1].contains("REPOUSO F/S")) colors[nxMonth]++;
                if (viewModel.chartType == 9 && en[1].contains("[KM:")) colors[nxMonth]++;
                if (viewModel.chartType == 10 && en[1].contains("[E]")) colors[nxMonth]++;
            }
            if (viewModel.chartType == 11 && cl.equals("D") && !"DLFCGT".contains(baseStatus)) {
                String[] en = dbHelper.parseDayRecord(dbHelper.getDayRecord(nxDay, nxMonth, viewModel.year));
                if (en[1].contains("[PA]"))
                    colors[nxMonth]++;
            }
        }
        //close query
        cu.close();

        // slMain stacks toolbar, bars, month labels, seek bar and title from top to bottom.
        final LinearLayout slMain = new LinearLayout(this);
        final LinearLayout slBack = new LinearLayout(this);
        slMain.setOrientation(LinearLayout.VERTICAL);
        slBack.setOrientation(LinearLayout.VERTICAL);
        slMain.setBackgroundResource(R.drawable.grf_frm);
        slBack.setBackgroundResource(R.color.clsLeve);

        //Toolbar
        final Toolbar tb = new Toolbar(this);
        tb.setBackgroundResource(R.drawable.frm_mnu);
        LinearLayout.LayoutParams tblp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tb.setLayoutParams(tblp);
        tb.setTitle(R.string.graphics);
        String subtitle = getResources().getString(R.string.chart_subtitle);
        // The subtitle is HTML, so when tdiFlag equals the code from getTdiCode the appended font
        // tag colours the extra text.
        if (tdiFlag == dbHelper.getTdiCode(context))subtitle+=" GT <font color=" + dbHelper.getColorHex(context,R.color.clsBrco)+">TDi</font>";
        tb.setSubtitle(dbHelper.fromHtml(subtitle));
        // Each rebuild installs the new toolbar as the action bar, so the menu and the home arrow
        // (handled as android.R.id.home) attach to the current one.
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Auto-calculate sizes
        final int bh = barHeight, mh = barHeight * 3 / 4, wh = barHeight * 3 / 4, bch=barHeight;

        //Get screen size
        Display display = getWindowManager().getDefaultDisplay();
        Point p=new Point();
        display.getSize(p);
        // These are the usable screen dimensions in pixels, which the bar width and bar height
        // below are carved from.
        int dsw=p.x, dsh=p.y;

        //Get bar height
        int bw = (dsw - 8) / 12 - 8;
        // Bar width leaves room for the row's 4 px padding and each bar's 4 px side margins: a
        // 1080 px width gives 1072 / 12 − 8 = 81. With the default barHeight of 100, the bands
        // take 100 + 75 + 75 + 100, so a 1920 px height leaves 1920 − 8 − 350 = 1562 px for bars.
        final int barSpace=dsh-8-bh-mh-wh-bch;

        //Build chart
        int mx = (Integer) Collections.max(Arrays.asList(colors));
        LinearLayout.LayoutParams llpp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tvpw = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvpw.setMargins(4, 0, 4, 0);

        //Build the bar portion
        LinearLayout cln = new LinearLayout(context);
        cln.setOrientation(LinearLayout.HORIZONTAL);
        cln.setBackgroundColor(ContextCompat.getColor(context, R.color.clsLeve));
        cln.setPadding(4, 4, 4, 4);
        cln.setBaselineAligned(false);
        cln.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Bars get ids 101 to 112 in month order, and the seek bar listener finds them again with
        // findViewById(i + 100).
        int bdx=100;
        for (int i = 0; i < 12; i++) {
            int val = colors[i];
            bdx++;
            TextView bar = new TextView(context);
            // Height is proportional to the largest monthly count mx. With barSpace 1562, a month
            // with 3 where mx is 6 gets 781 px, and the tallest month fills barSpace.
            bar.setHeight((int) ((float) barSpace * val / mx));
            bar.setWidth(bw);
            bar.setId(bdx);
            bar.setBackground(getBarDrawable());
            bar.setPadding(5, 10, 5, 5);
            bar.setText(val + "");
            bar.setGravity(Gravity.CENTER_HORIZONTAL);
            bar.setTextSize(15f);
            bar.setTextColor(ContextCompat.getColor(context, R.color.clsBrco));
            // When every count is zero, each bar takes the full height but is invisible. Invisible
            // views keep their space, so the month row below stays in place.
            if (mx==0){
                bar.setHeight(barSpace);
                bar.setVisibility(View.INVISIBLE);
            }
            cln.addView(bar, tvpw);
        }

        //Build the month portion
        LinearLayout lblLl = new LinearLayout(context);
        lblLl.setOrientation(LinearLayout.HORIZONTAL);
        lblLl.setBackgroundColor(ContextCompat.getColor(context, R.color.clsAzul));
        lblLl.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < 12; i++) {
            String am = months[i];
            TextView salBarLBL = new TextView(context);
            salBarLBL.setWidth(bw);
            salBarLBL.setText(am);
            salBarLBL.setGravity(Gravity.CENTER);
            salBarLBL.setPadding(2, 0, 0, 0);
            salBarLBL.setTextSize(15f);
            salBarLBL.setHeight(mh);
            salBarLBL.setTextColor(ContextCompat.getColor(context, R.color.clsCina));
            lblLl.addView(salBarLBL, tvpw);
        }
        //pallete seekbar
        LinearLayout sbLl = new LinearLayout(context);
        sbLl.setOrientation(LinearLayout.HORIZONTAL);
        sbLl.setBackgroundColor(ContextCompat.getColor(context, R.color.clsAzul));
        sbLl.setGravity(Gravity.CENTER);
        SeekBar sbSel = new SeekBar(context);
        // Positions 0 to 4 match the five palettes in getBarDrawable.
        sbSel.setMax(4);
        sbSel.setPadding(200, 10, 200, 10);
        sbSel.setProgress(viewModel.barPalette);
        sbSel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user moves apply. The existing bars get a new background in place without a
                // rebuild, and the padding is set again because setBackground can replace it with
                // the drawable's own.
                if (fromUser) {
                    viewModel.barPalette = progress;
                    for (int i = 1; i <= 12; i++) {
                        int dbid = i + 100;
                        Drawable bd = getBarDrawable();
                        TextView tv = findViewById(dbid);
                        tv.setBackground(bd);
                        tv.setPadding(5, 10, 5, 5);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        sbLl.addView(sbSel, llpp);
        //title
        final TextView chTxt = new TextView(context);
        // titles is indexed by chartType, so the type must stay within 0 to 11.
        chTxt.setText(titles[viewModel.chartType] + " / " + viewModel.year);
        chTxt.setGravity(Gravity.CENTER);
        chTxt.setTextSize(22f);
        chTxt.setHeight(bch);
        chTxt.setBackgroundColor(ContextCompat.getColor(context, R.color.clsArgi));
        chTxt.setTextColor(ContextCompat.getColor(context, R.color.clsTitO));

        //Put the elements together
        slMain.addView(tb);
        slMain.addView(cln);
        slMain.addView(lblLl);
        slMain.addView(sbLl);
        slMain.addView(chTxt);

        //floating buttons
        CoordinatorLayout fbh = new CoordinatorLayout(this);
        // The chart fills the coordinator layout, while splf and enrf pin the two buttons to the
        // bottom-left and bottom-right corners with 30 px margins.
        CoordinatorLayout.LayoutParams fbz = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        CoordinatorLayout.LayoutParams splf=new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        CoordinatorLayout.LayoutParams enrf=new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        splf.gravity=Gravity.BOTTOM|Gravity.LEFT;
        splf.setMargins(30,30,30,30);
        enrf.gravity=Gravity.BOTTOM|Gravity.RIGHT;
        enrf.setMargins(30,30,30,30);

        fbh.addView(slMain, fbz);

        //buttons
        prevButton = new FloatingActionButton(this);
        prevButton.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.previous));
        prevButton.setBackgroundTintList(AppCompatResources.getColorStateList(context,R.color.clsTitO));
        nextButton = new FloatingActionButton(this);
        nextButton.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.next));
        nextButton.setBackgroundTintList(AppCompatResources.getColorStateList(context,R.color.clsTitO));
        // Each button moves the year by one in the view model and rebuilds everything, which also
        // recreates these buttons and their fade timer.
        prevButton.setOnClickListener(view -> {
            viewModel.year--;
            buildChart();
        });
        nextButton.setOnClickListener(view -> {
            viewModel.year++;
            buildChart();
        });
        fbh.addView(prevButton,splf);
        fbh.addView(nextButton,enrf);
        // Lets the layout be padded for the system bars, so the toolbar and buttons are not drawn
        // under them.
        fbh.setFitsSystemWindows(true);

        //Display View
        setContentView(fbh);

        //animate fab
        fadeOutButtons();
    }

    //Get bar drawable for the selected palette
    Drawable getBarDrawable() {
        // Palettes 0 to 4 map to five drawables, and any other value gives null. The value is only
        // ever set to 1 initially or by the seek bar, whose range is 0 to 4.
        switch (viewModel.barPalette) {
            case 0:
                return dbHelper.loadDrawable(context, R.mipmap.ti_blu);
            case 1:
                return dbHelper.loadDrawable(context, R.mipmap.ti_ver);
            case 2:
                return dbHelper.loadDrawable(context, R.mipmap.ti_gri);
            case 3:
                return dbHelper.loadDrawable(context, R.mipmap.ti_cry);
            case 4:
                return dbHelper.loadDrawable(context, R.mipmap.ti_onw);
        }
        return null;
    }
}
