/*
 * Shows, for one 84-day period, how many scheduled rest days were taken, how many were PB days,
 * and how many exchanged days made up for a worked rest day, with one row per counted date.
 * onCreate reads display settings and, on first creation, aligns the stored date to an 84-day
 * period counted from a fixed reference day. It keeps that period start in the shared view model.
 * buildScheduleView reads each day's record from DatabaseHelper, classifies it and rebuilds the
 * whole screen, and the two floating buttons shift the start by 84 days and call it again. Every
 * touch makes those buttons opaque and restarts a four-second timer that fades and then hides
 * them.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Computo extends AppCompatActivity {

    /**
     * nMaq and nEsc are passed to getDayLabel for days that have no stored pattern.
     */
    public int nMaq, nEsc;
    private DatabaseHelper db;
    private DateViewModel model;
    private final Context context = this;
    /**
     * Static settings read in onCreate: nBloA == 1 shows the screen over the lock screen, nEdiA ==
     * 1 rounds the table background, nCorA is the table colour, nLisA is the text size of every
     * cell, and nTdiA is compared with db.getTdiCode for the subtitle. Being static, they hold the
     * values from the most recently created instance.
     */
    static int nEdiA, nBloA, nCorA, nTdiA, nLisA;

    /**
     * Replaced by new buttons each time buildScheduleView runs; the fade timers read these fields
     * at every tick, so they act on the current pair.
     */
    private FloatingActionButton backA;
    private FloatingActionButton frontA;
    /**
     * Time of the latest touch; any fade timer started before it stops itself at its next tick.
     */
    private long lastTouch;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Any touch, including moves, restores both buttons and starts a fresh fade. The Throwable
        // catch keeps a failure here from blocking input, so the event always reaches super.
        try {
            backA.setVisibility(View.VISIBLE);
            frontA.setVisibility(View.VISIBLE);
            backA.setAlpha(1.0f);
            frontA.setAlpha(1.0f);
            lastTouch = System.currentTimeMillis();
            fadeOutButtons();
        } catch (Throwable thr) {
        }

        return super.dispatchTouchEvent(ev);
    }

    private void fadeOutButtons() {
        final long now = System.currentTimeMillis();
        // Runs 4000 ms with a tick every 100 ms. Each call starts its own timer, which captures
        // its start time in now, so several can run at once until the older ones drop out.
        new CountDownTimer(4000, 100)
        {
            public void onTick(long millisUntilFinished)
            {
                // A newer touch restarted the fade
                if (lastTouch > now) {
                    cancel();
                    Log.e("Testes", "Cancelado");
                    backA.setAlpha(1.0f);
                    frontA.setAlpha(1.0f);
                    return;
                }
                // Alpha stays at 1 for the first 2500 ms, then falls linearly over the last 1500
                // ms: with 750 ms left, p = 750 / 1500 = 0.5.
                float fade = 1500.0f;
                if (millisUntilFinished <= fade) {
                    float p = millisUntilFinished / fade;
                    backA.setAlpha(p);
                    frontA.setAlpha(p);
                }
            }
            public void onFinish()
            {
                try {
                    // Checked again because a touch can land after the last tick. Hiding keeps the
                    // invisible buttons from taking clicks until the next touch shows them.
                    if (lastTouch > now) return;
                    backA.setVisibility(View.INVISIBLE);
                    frontA.setVisibility(View.INVISIBLE);
                    Log.e("Testes", "Executado");
                } catch (Throwable thr) {}
            }

        }.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opened here and closed in onDestroy.
        db = new DatabaseHelper(context);
        model = new ViewModelProvider(this).get(DateViewModel.class);
        // Each key read below must be present, since the Integer from getAsInteger is unboxed into
        // an int.
        ContentValues v = db.getSettings(context);
        nMaq = v.getAsInteger("nMaq");
        nEsc = v.getAsInteger("nEsc");
        nEdiA = v.getAsInteger("nEdi");
        nBloA = v.getAsInteger("nBlo");
        nCorA = v.getAsInteger("nCor");
        nTdiA = v.getAsInteger("nTdi");
        nLisA = v.getAsInteger("nLis");
        // FLAG_SHOW_WHEN_LOCKED lets this screen appear above the lock screen.
        if (nBloA == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);


        // Runs only on first creation. After a configuration change the view model is retained, so
        // its date keeps the period the user last moved to.
        if (savedInstanceState == null) {

            // nMes goes straight into Calendar.MONTH, so it is read as a zero-based month.
            int d = v.getAsInteger("nDia");
            int m = v.getAsInteger("nMes");
            int y = v.getAsInteger("nAno");

            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, d);
            c.set(Calendar.MONTH, m);
            c.set(Calendar.YEAR, y);
            // Calendar.HOUR is the 12-hour field, so the AM/PM part of the current time remains.
            // Both calendars are set the same way, and the rounding below absorbs what is left.
            c.set(Calendar.HOUR, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);

            // Fixed reference day from which 84-day periods are counted: day 20 of month index 5,
            // which is June because Calendar months start at 0, in 2021.
            Calendar c20052021 = Calendar.getInstance();
            c20052021.set(Calendar.DAY_OF_MONTH, 20);
            c20052021.set(Calendar.MONTH, 5);
            c20052021.set(Calendar.YEAR, 2021);
            c20052021.set(Calendar.HOUR, 0);
            c20052021.set(Calendar.MINUTE, 0);
            c20052021.set(Calendar.SECOND, 0);

            // Whole days between the stored date and the reference, rounded so that a clock change
            // between them costs no day. n = 100 gives n84 = 1, and the period start is the
            // reference plus 84 days.
            int n  = (int)Math.round((c.getTimeInMillis()-c20052021.getTimeInMillis())/1000.0/60/60/24);
            // Java division truncates toward zero, so a negative n such as -10 gives n84 = 0. The
            // next step subtracts one more period unless n is a whole multiple of 84, giving a
            // start 84 days before the reference.
            int n84 = n/84;

            // Align to the start of the 84-day period containing the selected date
            c20052021.add(Calendar.DAY_OF_MONTH, (n84 - ((n < 0 && n % 84 != 0) ? 1 : 0))*84);
            // buildScheduleView and both buttons read and shift this view model date.
            model.date = c20052021;
            SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            // Logs the day count, the period index and the aligned start.
            Log.e("Testes", n + ", " + n84 + ": " + f1.format(c20052021.getTime()));
        }


        // Builds the screen and both buttons, and starts their first fade.
        buildScheduleView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean b = super.onCreateOptionsMenu(menu);
        // Item id 1 is the info action handled in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.sc_info).setIcon(R.drawable.ic_baseline_info_24_a);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return b;
    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in onCreate before the activity is torn down.
        db.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home, enabled on the toolbar in buildScheduleView, closes the screen, and id 1 opens the
        // help dialog. In both cases the result from super is returned.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
            break;
            case 1:
                showHelpDialog();
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showHelpDialog() {
        String s = "";
        s += "Permite visualizar, para cada periodo, a quantidade de folgas efectivas, pb's compensados e não compensados...";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_baseline_info_24_a);
        builder.setTitle(R.string.sc_info);
        // The message goes through db.fromHtml, so it may hold HTML markup.
        builder.setMessage(db.fromHtml(s));
        // A null listener leaves the button only dismissing the dialog.
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }

    /**
     * Recomputes the period from model.date and replaces the whole content view, so it runs again
     * on every period change.
     */
    void buildScheduleView()
    {
        String[] string, string2;
        String d, r, dayPattern, e;
        String sCompare;
        String start, end;
        int dayOfMonth, month, year, markType;
        ArrayList<String> compareSchedule = new ArrayList<>();
        ArrayList<Integer> compareType = new ArrayList<>();


        // c is a copy of the view model date, so moving c leaves model.date unchanged.
        Calendar c = Calendar.getInstance();
        c.setTime(model.date.getTime());
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        start = f1.format(c.getTime());
        // Adding 83 days gives an inclusive range of 84 days: a start of 2021-06-20 ends on
        // 2021-09-11.
        c.add(Calendar.DAY_OF_MONTH, 83);
        end = f1.format(c.getTime());
        // Reset so c walks forward from the start one day per pass, in step with sCompare.
        c.setTime(model.date.getTime());


        sCompare = start;

        // Dates are zero-padded yyyy-MM-dd strings, so comparing them as text orders them as
        // dates, and the loop stops after end.
        while(sCompare.compareTo(end) <= 0)
        {
            // The record holds the day's code at index 0, a reference whose first ten characters
            // are a date at index 1, and a pattern at index 2 that is empty when none is stored.
            string = db.getDayRecord(sCompare);
            d = string[0];
            r = string[1];
            dayPattern = string[2];
            dayOfMonth = Integer.parseInt(sCompare.substring(8, 10));
            month = Integer.parseInt(sCompare.substring(5, 7)) - 1;
            year = Integer.parseInt(sCompare.substring(0, 4));

            // An empty pattern is filled from the weekly service for that date.
            if (dayPattern.equals("") == true)
                dayPattern = getDayLabel(dayOfMonth, month, year, nMaq, nEsc);

            if (dayPattern.contains("*") == true)
                dayPattern = dayPattern.replace("*", "");

            // The '*' and '+' markers are removed so that only the bare code is compared.
            if (d.contains("*") == true)
                d = d.replace("*", "");

            if (d.contains("+") == true)
                d = d.replace("+", "");

            // Only days whose pattern is D or whose code is T are counted. Every other day must
            // still advance c and sCompare here, since the continue skips the advance at the end
            // of the loop.
            if ((dayPattern.equals("D") == false) && (d.equals("T") == false))
            {
                c.add(Calendar.DAY_OF_MONTH, 1);
                sCompare = f1.format(c.getTime());
                continue;
            }

            if (dayPattern.equals("D") == true)
            {
                compareSchedule.add(sCompare);
                // contains tests for a substring, so an empty code or a pair such as GT also
                // counts as a taken rest day (0), and any other code on a D day is a PB (1). T
                // also matches, so a D day with code T can get a 2 below as well and appear twice.
                markType = ("DLFCGT".contains(d) == true) ? 0 : 1;
                compareType.add(markType);
            }

            // Exchanged day: counts as compensation when the referenced day was a rest day worked
            if (d.equals("T") == true)
            {
                try {
                    // Only the date part of the reference is used. A shorter reference or an
                    // unparsable date throws, the error is swallowed, and the day adds nothing.
                    r = r.substring(0, 10);
                    string2 = db.getDayRecord(r);
                    e = string2[0];
                    dayPattern = string2[2];

                    // Same fallback as above, using the referenced date.
                    if (dayPattern.equals("") == true)
                        dayPattern = getDayLabel(Integer.parseInt(r.substring(8, 10)),
                                Integer.parseInt(r.substring(5, 7)) - 1,
                                Integer.parseInt(r.substring(0, 4)), nMaq, nEsc);

                    dayPattern = dayPattern.replace("*", "");
                    e = e.replace("*", "").replace("+", "");

                    // A compensation (2) is recorded on the current date only when the referenced
                    // day was a D day whose code is not one of the taken codes.
                    if ((dayPattern.equals("D") == true) && (("DLFCGT".contains(e)) == false)) {
                        compareSchedule.add(sCompare);
                        compareType.add(2);
                    }
                } catch (Throwable thr) {}

            }

            // The date string is rebuilt from c, so Calendar handles month and year rollovers.
            c.add(Calendar.DAY_OF_MONTH, 1);
            sCompare = f1.format(c.getTime());
        }


        // Layout: a vertical frame holding the toolbar above a ScrollView that contains the table.
        LinearLayout frame = new LinearLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TableLayout ta = new TableLayout(this);
        LinearLayout.LayoutParams linearlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        TableLayout.LayoutParams tablelp = new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams rowlp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
                TableRow.LayoutParams.MATCH_PARENT);
        Toolbar toolbar = new Toolbar(this);
        ScrollView scrollView = new ScrollView(this);
        frame.setBackgroundResource(R.color.white);

        // The cast needs table_shape to be a shape drawable, which inflates to a GradientDrawable,
        // so that nCorA can tint it.
        if (nEdiA == 1)
        {
            ta.setBackgroundResource(R.drawable.table_shape);
            Drawable background = ta.getBackground();
            ((GradientDrawable) background).setColor(nCorA);
            scrollView.setPadding(10, 10, 10, 10);
        }
        else
            ta.setBackgroundColor(nCorA);

        // Stretching and shrinking make the two columns share the full width.
        ta.setStretchAllColumns(true);
        ta.setShrinkAllColumns(true);
        tablelp.setMargins(0, 0, 0, 0);
        frame.setOrientation(LinearLayout.VERTICAL);

        int compensations = 0;
        int restDays = 0;
        int pbDays = 0;
        // Tallies the types collected above; a date recorded twice is counted once under each of
        // its types.
        for (int i = 0; i < compareType.size(); i++)
        {
            markType = compareType.get(i);

            if (markType == 0)
                restDays++;

            if (markType == 1)
                pbDays++;

            if (markType == 2)
                compensations++;
        }


        // Each summary row pairs a left label with a right value, both coloured gold by a font
        // tag. setTextColor only colours text outside such tags.
        TableRow tr = new TableRow(context);
        TextView titleTv = new TextView(this);
        titleTv.setPadding(10, 10, 0, 10);
        titleTv.setGravity(Gravity.LEFT);
        titleTv.setTextSize(nLisA);

        String text = "Início";
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        titleTv.setText(db.fromHtml(text));
        titleTv.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr.addView(titleTv, rowlp);

        TextView propsTv = new TextView(this);
        propsTv.setPadding(0, 10, 10, 10);
        propsTv.setGravity(Gravity.RIGHT);
        propsTv.setTextSize(nLisA);

        text = start;
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        propsTv.setText(db.fromHtml(text));
        propsTv.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr.addView(propsTv, rowlp);
        ta.addView(tr, tablelp);

        // A 1-pixel white TextView serves as the divider after each row.
        TextView sep = new TextView(this);
        sep.setBackgroundResource(R.color.white);
        sep.setHeight(1);
        sep.setPadding(0, 0, 0, 0);
        ta.addView(sep, tablelp);


        TableRow tr2 = new TableRow(context);
        TextView titleTv2 = new TextView(this);
        titleTv2.setPadding(10, 10, 0, 10);
        titleTv2.setGravity(Gravity.LEFT);
        titleTv2.setTextSize(nLisA);

        text = "Fim";
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        titleTv2.setText(db.fromHtml(text));
        titleTv2.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr2.addView(titleTv2, rowlp);

        TextView propsTv2 = new TextView(this);
        propsTv2.setPadding(0, 10, 10, 10);
        propsTv2.setGravity(Gravity.RIGHT);
        propsTv2.setTextSize(nLisA);

        text = end;
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        propsTv2.setText(db.fromHtml(text));
        propsTv2.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr2.addView(propsTv2, rowlp);
        ta.addView(tr2, tablelp);

        TextView sep2 = new TextView(this);
        sep2.setBackgroundResource(R.color.white);
        sep2.setHeight(1);
        sep2.setPadding(0, 0, 0, 0);
        ta.addView(sep2, tablelp);


        TableRow tr3 = new TableRow(context);
        TextView titleTv3 = new TextView(this);
        titleTv3.setPadding(10, 10, 0, 10);
        titleTv3.setGravity(Gravity.LEFT);
        titleTv3.setTextSize(nLisA);

        text = "Descansos gozados";
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        titleTv3.setText(db.fromHtml(text));
        titleTv3.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr3.addView(titleTv3, rowlp);

        TextView propsTv3 = new TextView(this);
        propsTv3.setPadding(0, 10, 10, 10);
        propsTv3.setGravity(Gravity.RIGHT);
        propsTv3.setTextSize(nLisA);

        text = Integer.toString(restDays);
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        propsTv3.setText(db.fromHtml(text));
        propsTv3.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr3.addView(propsTv3, rowlp);
        ta.addView(tr3, tablelp);

        TextView sep3 = new TextView(this);
        sep3.setBackgroundResource(R.color.white);
        sep3.setHeight(1);
        sep3.setPadding(0, 0, 0, 0);
        ta.addView(sep3, tablelp);


        TableRow tr4 = new TableRow(context);
        TextView titleTv4 = new TextView(this);
        titleTv4.setPadding(10, 10, 0, 10);
        titleTv4.setGravity(Gravity.LEFT);
        titleTv4.setTextSize(nLisA);

        text = "Compensações gozadas";
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        titleTv4.setText(db.fromHtml(text));
        titleTv4.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr4.addView(titleTv4, rowlp);

        TextView propsTv4 = new TextView(this);
        propsTv4.setPadding(0, 10, 10, 10);
        propsTv4.setGravity(Gravity.RIGHT);
        propsTv4.setTextSize(nLisA);

        text = Integer.toString(compensations);
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        propsTv4.setText(db.fromHtml(text));
        propsTv4.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr4.addView(propsTv4, rowlp);
        ta.addView(tr4, tablelp);

        TextView sep4 = new TextView(this);
        sep4.setBackgroundResource(R.color.white);
        sep4.setHeight(1);
        sep4.setPadding(0, 0, 0, 0);
        ta.addView(sep4, tablelp);


        TableRow tr5 = new TableRow(context);
        TextView titleTv5 = new TextView(this);
        titleTv5.setPadding(10, 10, 0, 10);
        titleTv5.setGravity(Gravity.LEFT);
        titleTv5.setTextSize(nLisA);

        text = "Total de descanso";
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        titleTv5.setText(db.fromHtml(text));
        titleTv5.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr5.addView(titleTv5, rowlp);

        TextView propsTv5 = new TextView(this);
        propsTv5.setPadding(0, 10, 10, 10);
        propsTv5.setGravity(Gravity.RIGHT);
        propsTv5.setTextSize(nLisA);

        // Total rest is taken rest days plus compensations; PB days are left out.
        text = Integer.toString(restDays + compensations);
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        propsTv5.setText(db.fromHtml(text));
        propsTv5.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr5.addView(propsTv5, rowlp);
        ta.addView(tr5, tablelp);

        TextView sep5 = new TextView(this);
        sep5.setBackgroundResource(R.color.white);
        sep5.setHeight(1);
        sep5.setPadding(0, 0, 0, 0);
        ta.addView(sep5, tablelp);


        TableRow tr6 = new TableRow(context);
        TextView titleTv6 = new TextView(this);
        titleTv6.setPadding(10, 10, 0, 10);
        titleTv6.setGravity(Gravity.LEFT);
        titleTv6.setTextSize(nLisA);

        text = "PB's";
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        titleTv6.setText(db.fromHtml(text));
        titleTv6.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr6.addView(titleTv6, rowlp);

        TextView propsTv6 = new TextView(this);
        propsTv6.setPadding(0, 10, 10, 10);
        propsTv6.setGravity(Gravity.RIGHT);
        propsTv6.setTextSize(nLisA);

        text = Integer.toString(pbDays);
        text = "<font color=" + db.getColorHex(context, R.color.gold) + ">" + text + "</font>";
        propsTv6.setText(db.fromHtml(text));
        propsTv6.setTextColor(ContextCompat.getColor(context, R.color.select));
        tr6.addView(propsTv6, rowlp);
        ta.addView(tr6, tablelp);

        TextView sep6 = new TextView(this);
        sep6.setBackgroundResource(R.color.white);
        sep6.setHeight(1);
        sep6.setPadding(0, 0, 0, 0);
        ta.addView(sep6, tablelp);


        // One row per counted date, in the order found, with its type shown as a coloured label.
        for (int i = 0; i < compareSchedule.size(); i++)
        {
            TableRow trX = new TableRow(context);
            TextView titleTvX = new TextView(this);
            titleTvX.setPadding(10, 10, 0, 10);
            titleTvX.setGravity(Gravity.LEFT);
            titleTvX.setTextSize(nLisA);

            titleTvX.setText(compareSchedule.get(i));
            titleTvX.setTextColor(ContextCompat.getColor(context, R.color.select));
            trX.addView(titleTvX, rowlp);

            TextView propsTvX = new TextView(this);
            propsTvX.setPadding(0, 10, 10, 10);
            propsTvX.setGravity(Gravity.RIGHT);
            propsTvX.setTextSize(nLisA);

            markType = compareType.get(i);

            // Types are only ever 0, 1 or 2 as added above, so one of the branches below always
            // replaces this text.
            text = "";

            if (markType == 0)
                text = "<font color=" + db.getColorHex(context, R.color.red) + ">Descanso</font>";

            if (markType == 1)
                text = "<font color=" + db.getColorHex(context, R.color.select) + ">PB</font>";

            if (markType == 2)
                text = "<font color=" + db.getColorHex(context, R.color.gold) + ">Compensação</font>";

            propsTvX.setText(db.fromHtml(text));
            propsTvX.setTextColor(ContextCompat.getColor(context, R.color.select));
            trX.addView(propsTvX, rowlp);
            ta.addView(trX, tablelp);

            TextView sepX = new TextView(this);
            sepX.setBackgroundResource(R.color.white);
            sepX.setHeight(1);
            sepX.setPadding(0, 0, 0, 0);
            ta.addView(sepX, tablelp);
        }


        toolbar.setBackgroundResource(R.color.navy);
        LinearLayout.LayoutParams linpara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toolbar.setLayoutParams(linpara);
        toolbar.setTitle(getString(R.string.computations));
        // The subtitle gains " GT TDi", with TDi in red, only when nTdiA equals the code from
        // db.getTdiCode.
        toolbar.setSubtitle(db.fromHtml(getResources().getString(R.string.sc_free_description) + ((nTdiA == db.getTdiCode(context)) ? " GT " + "<font color=" + db.getColorHex(context, R.color.red) + ">TDi</font>" : "")));
        // The new toolbar becomes the action bar on every rebuild, and its home arrow reaches
        // android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        frame.addView(toolbar);
        scrollView.addView(ta, lp);
        frame.addView(scrollView, linearlp);

        // A CoordinatorLayout stacks the content under two floating buttons at the bottom corners:
        // left for the previous period, right for the next.
        CoordinatorLayout mLayout = new CoordinatorLayout(this);
        CoordinatorLayout.LayoutParams fullLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CoordinatorLayout.LayoutParams fmacLayoutParams  = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CoordinatorLayout.LayoutParams fmacLayoutParamsF = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fmacLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        fmacLayoutParams.setMargins(100, 30, 30, 30);
        fmacLayoutParamsF.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        fmacLayoutParamsF.setMargins(30, 30, 100, 30);

        mLayout.addView(frame, fullLayoutParams);

        backA = new FloatingActionButton(this);
        backA.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_chevron_left_24));
        backA.setBackgroundTintList(AppCompatResources.getColorStateList(context, R.color.select));

        frontA = new FloatingActionButton(this);
        frontA.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_baseline_chevron_right_24));
        frontA.setBackgroundTintList(AppCompatResources.getColorStateList(context, R.color.select));

        // Shifts model.date itself back one period and rebuilds. Because the start was aligned in
        // onCreate, 84-day steps keep it aligned.
        backA.setOnClickListener(v ->
                {
                    model.date.add(Calendar.DAY_OF_MONTH, -84);
                    buildScheduleView();
                }
        );

        frontA.setOnClickListener(v ->
                {
                    model.date.add(Calendar.DAY_OF_MONTH, 84);
                    buildScheduleView();
                }
        );

        mLayout.addView(backA, fmacLayoutParams);
        mLayout.addView(frontA, fmacLayoutParamsF);
        mLayout.setFitsSystemWindows(true);
        // Replacing the content view drops the old views and buttons, and the fields now point at
        // the new ones.
        setContentView(mLayout);
        // Starts the fade for the new buttons, so they hide after four seconds unless touched.
        fadeOutButtons();
    }


    /**
     * Resolves a day's pattern from the weekly schedule: DAY_OF_WEEK gives 1 for Sunday through 7
     * for Saturday, producing keys d1 to d7. These keys are passed, with the turn from db.getTurn,
     * to db.getService.
     */
    String getDayLabel(int day, int month, int year, int nMaq, int nEsc)
    {
        Calendar c = Calendar.getInstance();

        c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);

        int iDay = c.get(Calendar.DAY_OF_WEEK);
        int nTur = db.getTurn(day, month, year, nMaq, nEsc);

        return db.getService(context, "d" + iDay, nTur, nEsc, day, month, year, nMaq);
    }
}
