/*
 * Shows a fixed list of text and code pairs as a scrollable, centered single-column table, and
 * tapping a row opens a dialog with that row's code. onCreate reads style, color and text size
 * settings into static fields and builds the list sorted by text. onCreateView then creates one
 * row per entry, giving each text view the id index+100 so the click handler can map the tapped
 * view back to its entry. The database helper is opened in onCreate and closed in onDestroy.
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

public class CodeListFragment extends Fragment {

    /**
     * Holds CodeEntry objects in a raw list, so every read casts back to CodeEntry.
     */
    private ArrayList entries;
    private DatabaseHelper dbHelper;
    public Context context;
    public CoordinatorLayout root;

    /**
     * Static, so these settings are shared by all instances of the fragment and are overwritten on
     * each onCreate.
     */
    private static int textSize, backColor, styleMode;

    /**
     * Pairs the displayed text with its code. Ordering uses only the text, by String.compareTo, so
     * "AZA-ATE" sorts before "AZA-LSA".
     */
    private static class CodeEntry implements Comparable {
        private final String text;
        private final String code;

        CodeEntry(String text, String code){
            this.text = text;
            this.code = code;
        }

        @Override
        public int compareTo(Object o) {
            return compareTexts((CodeEntry)o);
        }

        public int compareTexts(CodeEntry a){
            return this.text.compareTo(a.text);
        }

    }

    /**
     * The two lists are parallel, and the element at index i of aTxt belongs to the code at index
     * i of aCod, so additions must keep them the same length. After sorting, list positions follow
     * text order rather than the order of addition.
     */
    private void loadEntries() {
        ArrayList aTxt = new ArrayList();
        ArrayList aCod = new ArrayList();

        aTxt.add("LSA-AZA"); aCod.add("11501");
        aTxt.add("AZA-LSA"); aCod.add("11601");
        aTxt.add("LRO-SIA"); aCod.add("9101");
        aTxt.add("SIA-LRO"); aCod.add("9201");
        aTxt.add("ATE-AZA"); aCod.add("11301");
        aTxt.add("AZA-ATE"); aCod.add("11401");
        aTxt.add("ATE-CRI"); aCod.add("10401");
        aTxt.add("CRI-ATE"); aCod.add("10301");
        aTxt.add("ORI-SIA"); aCod.add("9301");
        aTxt.add("SIA-ORI"); aCod.add("9401");
        aTxt.add("SIA-ACA"); aCod.add("9801");
        aTxt.add("ACA-SIA"); aCod.add("9701");
        aTxt.add("LRO-MEL"); aCod.add("4201");
        aTxt.add("MEL-LRO"); aCod.add("4101");


        entries = new ArrayList();
        for (int i = 0; i < aTxt.size(); i ++){
            entries.add(new CodeEntry((String) aTxt.get(i), (String) aCod.get(i)));
        }
        Collections.sort(entries);
    }

    /**
     * The settings are read before loadEntries and onCreateView, which use them for the list
     * styling.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();

        dbHelper = new DatabaseHelper(context);

        ContentValues acq = dbHelper.getSettings(context);

        // Recupera as definições da base de dados
        styleMode = acq.getAsInteger("nEdi");
        backColor = acq.getAsInteger("nCor");
        textSize = acq.getAsInteger("nLis");

        loadEntries();
    }

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        TableRow row1;
        TextView s1, line;
        TableLayout master_layout = new TableLayout(context);
        ScrollView scroll_view = new ScrollView(context);

        master_layout.setStretchAllColumns(true);
        master_layout.setShrinkAllColumns(true);

        // Preparar layouts
        TableLayout.LayoutParams layoutParam1 = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams layoutParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams zoomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParam1.setMargins(0,0,0,0);

        for (int i = 0; i < entries.size(); i++){
            row1 = new TableRow(context);
            s1 = new TextView(context);
            line = new TextView(context);

            s1.setTextColor(ContextCompat.getColor(context, R.color.FColor));
            s1.setPadding(10,10,10,10);
            s1.setGravity(Gravity.CENTER );
            s1.setTextSize(textSize);
            // The id offset of 100 is undone in the click handler, which relies on entries keeping
            // the same order between view creation and the click.
            s1.setId(i + 100);
            s1.setText(((CodeEntry)entries.get(i)).text);
            s1.setOnClickListener(v -> {
                // Mostrar diálogo com descrição anexada
                // Identificar o elemento
                int code = v.getId();
                // Recovers the list index from the view id. For example, id 103 gives index 3, the
                // fourth entry in sorted order.
                String text = ((CodeEntry)entries.get(code-100)).text;
                String codigo = ((CodeEntry)entries.get(code-100)).code;
                AlertDialog.Builder helpDialog = new AlertDialog.Builder(context);
                helpDialog.setIcon(R.drawable.ic_info_outline_white_24dp);
                helpDialog.setTitle(text);
                helpDialog.setMessage(dbHelper.fromHtml("Código: " + codigo));
                helpDialog.setPositiveButton("Fechar", null);
                helpDialog.show();
            });
            row1.addView(s1, layoutParam);
            master_layout.addView(row1,layoutParam1);

            line.setBackgroundResource(R.color.backColor);
            line.setHeight(1);
            line.setPadding(0,0,0,0);
            master_layout.addView(line, layoutParam1);
        }

        TableLayout topTable = new TableLayout(context);
        TableLayout.LayoutParams topLayoutParams = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        // Style 1 uses the frame drawable tinted with the chosen color, and any other value uses
        // the plain background color.
        if (styleMode == 1) {
            topTable.setBackgroundResource(R.drawable.frame);
            GradientDrawable drawable = (GradientDrawable) topTable.getBackground();
            drawable.setColor(backColor);
        } else
            topTable.setBackgroundColor(backColor);

        topTable.addView(master_layout, topLayoutParams);

        // Acrescentar padding antes de adicionar a scroll_view

        LinearLayout paddingLayout = new LinearLayout(context);
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        // Adds a 10-pixel margin around the table inside the scroll view, so the framed background
        // does not touch the screen edges.
        paddingLayout.setPadding(10,10,10,10);
        paddingLayout.addView(topTable, paddingParams);

        scroll_view.addView(paddingLayout, zoomParams);

        // Kept in a public field as well as returned to the fragment manager.
        root = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams masterParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);

        root.addView(scroll_view, masterParams);

        return root;
    }

    @Override
    public void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }
}
