/*
 * Builds a month summary screen entirely in code. Settings from DatabaseHelper fix the shown month
 * and year, the text sizes and the background, and queryMonth supplies one table row per entry
 * with its value. The previous and next buttons shift the month by one, save day, month and year
 * through saveSetting, then call reloadPages. That call detaches and reattaches the fragment so
 * onCreateView runs again, and asks the ViewPager2 adapter to rebind its first four pages. Tapping
 * an entry's label looks the entry up again by id and shows its details in a dialog. The database
 * helper lives from onCreate to onDestroy.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import java.util.Calendar;

import androidx.core.content.ContextCompat;

public class MonthSummaryFragment extends Fragment {

    // Layout
    public CoordinatorLayout rootLayout;

    // Variável global da classe
    private DatabaseHelper database;
    /**
     * Captured in onCreate and used for every view, color lookup and dialog built later; it stays
     * null until onCreate runs.
     */
    public  Context context;
    /**
     * Same object as this; reloadPages detaches and reattaches it through the parent fragment
     * manager.
     */
    private final Fragment fragment = this;
    /**
     * Filled from settings in onCreateView and changed by the nav buttons. month is a zero-based
     * Calendar.MONTH value that also indexes monthName, and votes is reused as the nav buttons'
     * text size.
     */
    public int   day, month, year, votes;

    // -------------------------------------------------------------------------------------------
    // reloadPages();
    // -------------------------------------------------------------------------------------------

    private void reloadPages() {
        // Any Throwable in these steps is swallowed, so with no activity, no pager or no adapter
        // the call just returns and the pages are left as they were.
        try {
            // A committed transaction takes no second commit: the attach gets its own.
            androidx.fragment.app.FragmentTransaction
                    ft = getParentFragmentManager().beginTransaction();
            // commitNowAllowingStateLoss runs the detach at once, so the view is torn down before
            // the attach is queued. The later attach builds a fresh view through onCreateView,
            // which reads the settings again.
            ft.detach(fragment).commitNowAllowingStateLoss();
            getParentFragmentManager().beginTransaction().attach(fragment).commitAllowingStateLoss();

            // The pager is looked up by R.id.container in the host activity; if that id holds
            // another view type the cast throws, and the catch absorbs it.
            androidx.viewpager2.widget.ViewPager2 viewPager2 =
                    (androidx.viewpager2.widget.ViewPager2) getActivity().findViewById(R.id.container);

            // Positions 0 to 3 are rebound one by one; a page at index 4 or above is not notified.
            viewPager2.getAdapter().notifyItemChanged(0);
            viewPager2.getAdapter().notifyItemChanged(1);
            viewPager2.getAdapter().notifyItemChanged(2);
            viewPager2.getAdapter().notifyItemChanged(3);

        } catch (Throwable ignored) {}
    }


    // -------------------------------------------------------------------------------------------
    // onCreate(Bundle savedInstanceState);                                     // Event onCreate
    // -------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onCreate runs before onCreateView, so the helper created here is ready when the view is
        // built; it is closed again in onDestroy.
        super.onCreate(savedInstanceState);

        // Get context
        context  = getContext();

        // ---------------------------------------------------------------------------------------
        // Open database helper
        // ---------------------------------------------------------------------------------------

        database = new DatabaseHelper(context);

    }


    // -------------------------------------------------------------------------------------------
    // View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    // -------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ---------------------------------------------------------------------------------------
        // Read config
        // ---------------------------------------------------------------------------------------

        ContentValues rowData;

        // Each getAsInteger result below is unboxed into an int, so a key missing from the
        // returned values throws a NullPointerException.
        rowData = database.getSettings(context);

        day            = rowData.getAsInteger("nDia");
        month          = rowData.getAsInteger("nMes");
        year           = rowData.getAsInteger("nAno");
        votes          = rowData.getAsInteger("nVot");

        // nEdi chooses a rounded or flat background and nCor is the packed background color. nTex
        // comes from the nLis key and sets the row text size, which is doubled for the title.
        int nEdi       = rowData.getAsInteger("nEdi");
        int nCor       = rowData.getAsInteger("nCor");
        int nTex       = rowData.getAsInteger("nLis");

        // ---------------------------------------------------------------------------------------
        // Nav
        // ---------------------------------------------------------------------------------------

        String sText;
        Button buttonPre; Button buttonNext; TextView   titleMonth;

        LinearLayout.LayoutParams lParam; LinearLayout.LayoutParams l2Param; LinearLayout topLayout;

        // Start with top layout then buttons row

        topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        lParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                               ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout navLayout = new LinearLayout(context);
        navLayout.setPadding(0, 10, 0, 10);
        navLayout.setOrientation(LinearLayout.HORIZONTAL);
        navLayout.setGravity(Gravity.CENTER_VERTICAL);
        // With a weight sum of 1.0 and a weight of 0.5 on each button's params, the two buttons
        // split the row width evenly.
        navLayout.setWeightSum((float) 1.0);

        l2Param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.5);

        // Prev Button

        sText = getResources().getString(R.string.nav1);
        buttonPre = new Button(context);
        buttonPre.setText(sText);
        // The text size is taken in scaled pixels from the votes setting.
        buttonPre.setTextSize(votes);
        buttonPre.setBackgroundResource(R.drawable.selector_btn);
        buttonPre.setTextColor(ContextCompat.getColor(context, R.color.bb));
        buttonPre.setShadowLayer(2f, 1f, 1f, ContextCompat.getColor(context, R.color.bb0));
        buttonPre.setTypeface(null, Typeface.BOLD);
        buttonPre.setOnClickListener(v -> {

            // The calendar starts at today's date, and the day is forced to 1 before month and
            // year are set. Otherwise a current day such as 31 could roll a shorter month over
            // into the next one.
            Calendar fim1 = Calendar.getInstance();
            fim1.set(Calendar.DAY_OF_MONTH, 1);
            fim1.set(Calendar.MONTH,        month);
            fim1.set(Calendar.YEAR,         year);
            // add carries across the year boundary: month 0 of year Y becomes month 11 of year
            // Y-1.
            fim1.add(Calendar.MONTH, -1);

            // day is always 1 here, because the calendar was set to the first of the month.
            day   = fim1.get(Calendar.DAY_OF_MONTH);
            month = fim1.get(Calendar.MONTH);
            year  = fim1.get(Calendar.YEAR);

            // The three values are stored as strings, one saveSetting call per key, before the
            // reload rebuilds the view.
            database.saveSetting(context,
                    "configDia", String.valueOf(day));

            database.saveSetting(context,
                    "configMes", String.valueOf(month));

            database.saveSetting(context,
                    "configAno", String.valueOf(year));

            // ---------------------------------------------------------------------------------------
            // Reload this fragment and the ViewPager2 pages
            // ---------------------------------------------------------------------------------------

            reloadPages();

        });

        // Next Button

        sText = getResources().getString(R.string.nav2);
        buttonNext = new Button(context);
        buttonNext.setText(sText);
        buttonNext.setTextSize(votes);
        buttonNext.setBackgroundResource(R.drawable.selector_btn);
        buttonNext.setTextColor(ContextCompat.getColor(context, R.color.bb));
        buttonNext.setShadowLayer(2f, 1f, 1f, ContextCompat.getColor(context, R.color.bb0));
        buttonNext.setTypeface(null, Typeface.BOLD);
        buttonNext.setOnClickListener(v -> {

            Calendar fim1 = Calendar.getInstance();
            fim1.set(Calendar.DAY_OF_MONTH, 1);
            fim1.set(Calendar.MONTH,        month);
            fim1.set(Calendar.YEAR,         year);
            // Works like the previous button but moves forward: month 11 of year Y becomes month 0
            // of year Y+1, with the day again fixed at 1.
            fim1.add(Calendar.MONTH, +1);

            day   = fim1.get(Calendar.DAY_OF_MONTH);
            month = fim1.get(Calendar.MONTH);
            year  = fim1.get(Calendar.YEAR);

            database.saveSetting(context,
                    "configDia", String.valueOf(day));

            database.saveSetting(context,
                    "configMes", String.valueOf(month));

            database.saveSetting(context,
                    "configAno", String.valueOf(year));

            // Rebuilds this view and rebinds the pager pages once all three settings are saved.
            reloadPages();

        });

        // Add Buttons to Nav Layout

        navLayout.addView(buttonPre,  l2Param);
        // Both buttons share the same 0.5-weight params object.
        navLayout.addView(buttonNext, l2Param);

        // Add Nav Layout to Top Layout

        topLayout.addView(navLayout, lParam);

        // ---------------------------------------------------------------------------------------
        // Title
        // ---------------------------------------------------------------------------------------

        titleMonth = new TextView(context);
        titleMonth.setGravity(Gravity.CENTER);
        // The title is twice the list text size, truncated to an int; a list size of 15 gives 30.
        titleMonth.setTextSize((int) (nTex * 2.0));
        titleMonth.setTextColor(ContextCompat.getColor(context, R.color.bb));
        titleMonth.setPadding(0, 10, 0, 10);

        // Index 0 is Janeiro, matching Calendar.MONTH, so month must stay within 0..11 or the
        // lookup throws ArrayIndexOutOfBoundsException.
        String monthName[] = {
                "Janeiro", "Fevereiro", "Março", "Abril",
                "Maio", "Junho", "Julho", "Agosto",
                "Setembro", "Outubro", "Novembro", "Dezembro"
        };

        // For month 2 the title reads Março, a slash, then the year.
        String text = monthName[month] + " / " + year;

        titleMonth.setText(text);
        topLayout.addView(titleMonth, lParam);

        // ---------------------------------------------------------------------------------------
        // Create TableLayout, set the properties of the TableLayout
        // ---------------------------------------------------------------------------------------

        TableLayout   tableLayout = new TableLayout(context);
        // Stretching and shrinking all columns makes the label and value cells share the row width
        // instead of sizing to their content.
        tableLayout.setStretchAllColumns(true);
        tableLayout.setShrinkAllColumns(true);

        ScrollView.MarginLayoutParams lp2;
        // Declared through ScrollView.MarginLayoutParams but built as TableLayout.LayoutParams.
        // The one object is reused for the nav block, every row and every separator.
        lp2 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                           ViewGroup.LayoutParams.MATCH_PARENT);
        // The ScrollView wraps the whole table, nav buttons included, so a long month scrolls as
        // one block.
        lp2.setMargins(0, 0, 0, 0); ScrollView
                col = new ScrollView(context);
        FrameLayout.LayoutParams lColparams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        ViewGroup
                row;
        TextView
                tv, tv2, tv4; float sValor;
        Cursor  cursor;

        // Shared by the label cell and the value cell of every row.
        TableRow.LayoutParams
                tableRowParam = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);




        // Background Color
        if (nEdi == 1) {
            // In rounded mode the roundcorner drawable is installed and its fill is recolored with
            // nCor. The cast throws a ClassCastException unless that drawable inflates to a
            // GradientDrawable.
            tableLayout.setBackgroundResource(R.drawable.roundcorner);
            GradientDrawable bgShape = (GradientDrawable) tableLayout.getBackground();
            bgShape.setColor(nCor);
            // Padding on the ScrollView applies only in rounded mode, which insets the rounded
            // table from the page edges.
            col.setPadding(10, 10, 10, 10);
        }
        else tableLayout.setBackgroundColor(nCor);

        // ---------------------------------------------------------------------------------------
        // Add buttons Nav to tableLayout
        // ---------------------------------------------------------------------------------------

        tableLayout.addView(topLayout, lp2);

        // ---------------------------------------------------------------------------------------
        // Load Data
        // ---------------------------------------------------------------------------------------

        lp2.setMargins(0, 0, 0, 0);

        // Columns read from this cursor: 0 is the label, 1 the signed value and 2 the entry id
        // used for the detail dialog.
        cursor = database.queryMonth(month, year);

        for (int i = 0; i < cursor.getCount(); i++) {
            
            // Rows are visited by position, and each one yields a table row followed by a
            // one-pixel separator.
            cursor.moveToPosition(i);
            row = new TableRow(context);
            tv  = new TextView(context);

            // Create Line
            tv2 = new TextView(context);
            tv4 = new TextView(context);
            // A negative value marks the entry: the label gets a " - MB" suffix and the value cell
            // shows only the magnitude.
            sValor = cursor.getFloat(1);
            tv.setTextColor(ContextCompat.getColor(context, R.color.bb0));
            tv.setPadding(10, 10, 0, 10);
            tv.setGravity(Gravity.LEFT);
            tv.setTextSize(nTex);

            // ---------------------------------------------------------------------------------------
            // Ver informação do escala
            // ---------------------------------------------------------------------------------------

            tv.setText(cursor.getString(0) + ((sValor < 0f)? " - MB" : ""));
            // The id is offset by 1000 so the listener can recover it. Entry 7 gets view id 1007,
            // and the click subtracts 1000 to query entry 7.
            tv.setId(cursor.getInt(2) + 1000);
            tv.setOnClickListener(v -> {

                // ---------------------------------------------------------------------------------------
                // Abre informação do escala
                // ---------------------------------------------------------------------------------------

                Cursor cursor2 = database.queryEntryById(v.getId() - 1000);
                // Only the first matching row is shown; when no row matches, the tap does nothing
                // beyond closing the cursor.
                if (cursor2.moveToNext()) {

                    String inf;

                    // The message is HTML passed through database.fromHtml: <br> separates lines
                    // and &euro; gives the currency sign. Columns 8 and 10 feed both annulled
                    // figures.
                    inf = "Local: "      + cursor2.getString(0);
                    inf = inf + "<br>Valor: "   + cursor2.getString(1) + " &euro;";
                    inf = inf + "<br>Bilhetes: "+ cursor2.getString(2);
                    inf = inf + "<br>Multas: "  + cursor2.getString(3);
                    inf = inf + "<br>V.Anul: "  + database.annulledValue(cursor2.getString(8), cursor2.getString(10)) + " &euro;";
                    inf = inf + "<br>Q.Anul: "  + database.annulledCount(cursor2.getString(8), cursor2.getString(10));
                    inf = inf + "<br>V.Requ: "  + cursor2.getString(7) + " &euro;";
                    inf = inf + "<br>Q.Requ: "   + cursor2.getString(6);

                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(context);

                    builder.setIcon(R.drawable.ic_info);
                    builder.setTitle(R.string.mensInfoPile);
                    // fromHtml turns the assembled markup into styled text for the dialog message.
                    builder.setMessage(database.fromHtml(inf));
                    // A null listener on the positive button only dismisses the dialog.
                    builder.setPositiveButton("Fechar", null);
                    builder.show(); }

                // The detail cursor is closed after each tap, whether or not a row was found.
                cursor2.close();

            });

            row.addView(tv, tableRowParam);

            // Valor Escala

            tv2.setTextColor(ContextCompat.getColor(context, R.color.bb0));
            tv2.setPadding(0, 10, 10, 10);
            tv2.setGravity(Gravity.RIGHT);
            tv2.setTextSize(nTex);
            // Math.abs drops the sign, which the label suffix already shows, so -12.5 is passed on
            // as 12.5 with 2 as the decimal count argument.
            String sValor2 = database.formatNumber(Math.abs(sValor), 2);
            tv2.setText(sValor2);
            row.addView(tv2, tableRowParam);

            // The row is added first and its separator after it, so entries and lines alternate.
            tableLayout.addView(row, lp2);

            // ---------------------------------------------------------------------------------------
            // Draw Line
            // ---------------------------------------------------------------------------------------

            tv4.setBackgroundResource(R.color.bb2);
            // A one-pixel-high view with the bb2 background acts as the divider line.
            tv4.setHeight(1);
            tv4.setPadding(0, 0, 0, 0);
            tableLayout.addView(tv4, lp2);

        }

        // ---------------------------------------------------------------------------------------
        // Sem Registos
        // ---------------------------------------------------------------------------------------

        if (cursor.getCount() == 0) {

            // With no entries, a single placeholder row is built with the same styling. It shows
            // the monthempty string and an empty value cell, followed by one divider.
            row = new TableRow(context);
            tv  = new TextView(context);

            // Create Line
            tv2 = new TextView(context);
            tv4 = new TextView(context);
            tv.setTextColor(ContextCompat.getColor(context, R.color.bb0));
            tv.setPadding(10, 10, 0, 10);
            tv.setGravity(Gravity.LEFT);
            tv.setTextSize(nTex);
            tv.setText(R.string.monthempty);

            row.addView(tv, tableRowParam);

            // Valor Total

            tv2.setTextColor(ContextCompat.getColor(context, R.color.bb0));
            tv2.setPadding(0, 10, 10, 10);
            tv2.setGravity(Gravity.RIGHT);
            tv2.setTextSize(nTex);
            tv2.setText("");
            row.addView(tv2, tableRowParam);
            tableLayout.addView(row, lp2);

            // Draw Line
            tv4.setBackgroundResource(R.color.bb2);
            tv4.setHeight(1);
            tv4.setPadding(0, 0, 0, 0);
            tableLayout.addView(tv4, lp2);

        }

        // ---------------------------------------------------------------------------------------
        // Destroy cursor
        // ---------------------------------------------------------------------------------------

        cursor.close();


        // Draw Col
        col.addView(tableLayout, lColparams);

        // ---------------------------------------------------------------------------------------
        // Root layout
        // ---------------------------------------------------------------------------------------

        rootLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams
                fabParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The coordinator root fills the page, holds the scroll view and is kept in rootLayout.
        rootLayout.addView(col, fabParams);

        return rootLayout;

    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in onCreate before the fragment is destroyed.
        database.close();
        super.onDestroy();
    }

}
