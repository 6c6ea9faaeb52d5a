/*
 * Shows a fixed list of fourteen route names, sorted alphabetically, as a scrolling table; tapping
 * a name opens a dialog with its code. onCreate reads the edition, color and list text size
 * settings into static fields and builds the route list through loadRoutes. onCreateView turns
 * that list into rows whose view ids encode each row's index. The database helper is used for the
 * settings and for HTML message text, and is closed in onDestroy.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

import androidx.core.content.ContextCompat;

public class RouteListFragment extends Fragment {

    // Layout
    public CoordinatorLayout rootLayout;

    // Variável global da classe
    private DatabaseHelper database;
    public  Context context;
    /**
     * Raw list of RouteEntry objects sorted by name. View ids in onCreateView are indexes into
     * this order, so the list must not be reordered once the rows are built.
     */
    private ArrayList routes;
    /**
     * These are static, so every instance of the fragment shares the values and each onCreate
     * overwrites them.
     */
    private static int listTextSize, editionFlag, corColor;


    // =========================================================================
    // SEÇÃO: onCreate
    // =========================================================================

    // -------------------------------------------------------------------------------------------
    // loadRoutes();
    // -------------------------------------------------------------------------------------------

    private void loadRoutes() {

        // Parallel lists: the name and the code at the same index form one route, so both must
        // have the same length for the loop below.
        ArrayList<String> nameRoutes;
        ArrayList<String> codeRoutes;

        nameRoutes = new ArrayList<>();
        codeRoutes = new ArrayList<>();

        // Routes are added in pairs, each name followed by its reverse, and each one has its own
        // code.
        nameRoutes.add("LSA-AZA"); codeRoutes.add("02");
        nameRoutes.add("AZA-LSA"); codeRoutes.add("12");

        nameRoutes.add("LRO-SIA"); codeRoutes.add("03");
        nameRoutes.add("SIA-LRO"); codeRoutes.add("13");

        nameRoutes.add("ATE-AZA"); codeRoutes.add("04");
        nameRoutes.add("AZA-ATE"); codeRoutes.add("14");

        nameRoutes.add("ATE-CRI"); codeRoutes.add("05");
        nameRoutes.add("CRI-ATE"); codeRoutes.add("15");

        nameRoutes.add("ORI-SIA"); codeRoutes.add("06");
        nameRoutes.add("SIA-ORI"); codeRoutes.add("16");

        nameRoutes.add("SIA-ACA"); codeRoutes.add("07");
        nameRoutes.add("ACA-SIA"); codeRoutes.add("17");

        nameRoutes.add("LRO-MEL"); codeRoutes.add("10");
        nameRoutes.add("MEL-LRO"); codeRoutes.add("20");

        // Reassigned on each call, so a repeated call replaces the list instead of adding to it.
        routes       = new ArrayList();

        for(int i = 0; i < nameRoutes.size();i++) {
            routes.add(new RouteEntry(nameRoutes.get(i), codeRoutes.get(i)));
        }

        // Sorting uses RouteEntry.compareTo, so the final order is by name, with ACA-SIA first and
        // SIA-ORI last. Each code stays attached to its name.
        Collections.sort(routes);

    }

    // -------------------------------------------------------------------------------------------
    // class RouteEntry
    // -------------------------------------------------------------------------------------------

    private static class RouteEntry implements Comparable {

        private final String name;
        private final String code;

        RouteEntry(String name, String code) {
            this.name = name;
            this.code = code;
        }

        @Override
        public int compareTo(Object o) {
            // The cast throws a ClassCastException when the other object is not a RouteEntry.
            return compareByName((RouteEntry) o);
        }

        public int compareByName(RouteEntry routes) {
            // String.compareTo orders by character code, so the order is case-sensitive; all names
            // here are upper case with hyphens.
            return name.compareTo(routes.name);
        }

    }


    // -------------------------------------------------------------------------------------------
    // onCreate(Bundle savedInstanceState);                                     // Event onCreate
    // -------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // ---------------------------------------------------------------------------------------
        // Load config
        // ---------------------------------------------------------------------------------------

        // Get context
        context  = getContext();

        // Open database helper

        database = new DatabaseHelper(context);

        ContentValues rowData;

        // The three integers below are unboxed from the returned values, so a missing key throws a
        // NullPointerException.
        rowData = database.getSettings(context);

        editionFlag    = rowData.getAsInteger("nEdi");
        corColor       = rowData.getAsInteger("nCor");
        // nLis becomes the text size of each route name.
        listTextSize   = rowData.getAsInteger("nLis");

        // ---------------------------------------------------------------------------------------
        // Load routes
        // ---------------------------------------------------------------------------------------

        loadRoutes();

    }

    // -------------------------------------------------------------------------------------------
    // View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    // -------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // ---------------------------------------------------------------------------------------
        // Variáveis
        // ---------------------------------------------------------------------------------------

        TableLayout.LayoutParams tlp;
        TableRow.LayoutParams    trp;
        TableLayout              tl;
        TableRow                 tr;
        TextView                 tv;
        TextView                 tvLine;

        // ---------------------------------------------------------------------------------------
        // Create TableLayout, set the properties of the TableLayout
        // ---------------------------------------------------------------------------------------

        tl = new TableLayout(context);
        // The ScrollView holds a padding wrapper, which holds the colored background table, which
        // in turn holds the route table.
        ScrollView col = new ScrollView(context);
        tl.setStretchAllColumns(true);
        tl.setShrinkAllColumns(true);
        // One params object with zero margins serves every row and separator, and its wrapped
        // height keeps rows from stretching.
        tlp = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        trp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams lColparams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // ---------------------------------------------------------------------------------------
        // Load data
        // ---------------------------------------------------------------------------------------

        tlp.setMargins(0, 0, 0, 0);

        // The row count follows the sorted list, which holds fourteen entries as loadRoutes fills
        // it.
        int dataRowCount = this.routes.size();   // Get row data count

        for (int i = 0; i < dataRowCount; i++) {

            // Create line ⬇️

            tr = new TableRow(context);
            tv = new TextView(context);

            tvLine = new TextView(context);

            // Create Line
            tv.setTextColor(ContextCompat.getColor(context, R.color.bb0));   // Text color
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.CENTER);      // Center text
            tv.setTextSize(listTextSize);                       // Set the text size
            // The view id is the row index plus 100. The third row, i = 2, gets id 102, and the
            // click handler subtracts 100 to read the same entry.
            tv.setId(i + 100);

            tv.setText(((RouteEntry) routes.get(i)).name);

            tv.setOnClickListener(v -> {

                // Show dialog

                int    id = v.getId();
                // The entry is found again by index through the view id, so the name and code come
                // from the sorted list at the tapped row.
                String name = ((RouteEntry) routes.get(id - 100)).name;
                String code = ((RouteEntry) routes.get(id - 100)).code;

                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(context);

                builder.setIcon(R.drawable.ic_info);
                builder.setTitle(name);
                // The code is shown as HTML-converted text, with Fechar as the dismiss button.
                builder.setMessage(database.fromHtml("Código: " + code));
                builder.setPositiveButton("Fechar", null);
                builder.show();

            });

            tr.addView(tv, trp);    // Add Row content to row
            tl.addView(tr, tlp);    // Add row to TableLayout

            // Draw Line ⬇️

            tvLine.setBackgroundResource(R.color.bb2);     // Uses the background color
            // A one-pixel view with the bb2 background divides consecutive rows.
            tvLine.setHeight(1);                // The logical height of the content, in pixels
            tvLine.setPadding(0, 0, 0, 0);
            tl.addView(tvLine, tlp);

        }

        // ---------------------------------------------------------------------------------------
        // Background Color
        // ---------------------------------------------------------------------------------------

        TableLayout bgLayout = new TableLayout(context);
        TableLayout.LayoutParams bgParams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        // Edition flag 1 selects the roundcorner drawable recolored with corColor, and the cast
        // requires that drawable to be a GradientDrawable. Any other value paints a flat
        // background.
        if (editionFlag == 1) {
            bgLayout.setBackgroundResource(R.drawable.roundcorner);
            GradientDrawable background = (GradientDrawable) bgLayout.getBackground();
            background.setColor(corColor);
        } else bgLayout.setBackgroundColor(corColor);
        bgLayout.addView(tl, bgParams);

        // Empty padding ⬇️
        LinearLayout empty = new LinearLayout(context);
        // The LinearLayout adds 10-pixel padding around the colored table in both background
        // modes.
        LinearLayout.LayoutParams el;
        el = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        empty.setPadding(10, 10, 10, 10);
        empty.addView(bgLayout, el);

        col.addView(empty, lColparams);

        // ---------------------------------------------------------------------------------------
        // Root layout
        // ---------------------------------------------------------------------------------------

        rootLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams
                fabParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The root coordinator holds the scroll view and fills the page.
        rootLayout.addView(col, fabParams);

        return rootLayout;

    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in onCreate.
        database.close();
        super.onDestroy();
    }

}
