/*
 * Shows a fixed set of twelve name and details pairs as a scrollable one-column table sorted by
 * name, where tapping a row opens a dialog with that entry's HTML details. onCreate loads edge
 * style, background colour and text size from DatabaseHelper settings into static fields, then
 * builds and sorts the list. onCreateView turns each list item into a row followed by a one-pixel
 * divider. Row ids are offset by 100, so a single click handler recovers the item's position from
 * the tapped view.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collections;

public class TabelaFragment extends Fragment {
    public Context context;
    public CoordinatorLayout rootLayout;
    private DatabaseHelper dbHelper;
    /**
     * Static, so every instance shares the values loaded by the most recent onCreate.
     */
    private static int textSizeSp,backColor,edgeStyle;
    /**
     * Raw list of ListItem, sorted once in loadItems. Row ids and click lookups both rely on this
     * sorted index order.
     */
    private ArrayList items;
    /**
     * Orders by name with String.compareTo, which is textual rather than numeric. For example,
     * 3400 sorts before 350, 350 before 3500, and 4000 before 450, with 600 placed last after
     * 592-200.
     */
    private static class ListItem implements Comparable {
        private final String name;
        private final String details;

        ListItem(String name,String details) {
            this.name=name;
            this.details=details;
        }
        @Override
        public int compareTo(Object other) {
            return compareByName((ListItem) other);
        }
        public int compareByName(ListItem comparison){
            return this.name.compareTo(comparison.name);
        }
    }

    /**
     * Builds two parallel lists where the i-th name pairs with the i-th details string, so each
     * add must come in matching pairs. The details are HTML fragments rendered later by fromHtml.
     */
    private void loadItems(){
        //create static data structure
        ArrayList<String> nwList = new ArrayList<>();
        ArrayList<String> dbList = new ArrayList<>();
        nwList.add("2300");
        dbList.add("Velocidade: <b>09</b><br>TRF: <b>08</b><br>AcF: <b>087</b><br>Cat: <b>9</b>");
        nwList.add("2400");
        dbList.add("Velocidade: <b>09</b><br>TRF: <b>08</b><br>AcF: <b>087</b><br>Cat: <b>9</b>");
        nwList.add("3500");
        dbList.add("Velocidade: <b>14</b><br>TRF: <b>08</b><br>AcF: <b>101</b><br>Cat: <b>9</b>");
        nwList.add("3400");
        dbList.add("Velocidade: <b>14</b><br>TRF: <b>08</b><br>AcF: <b>115</b><br>Cat: <b>9</b>");
        nwList.add("2240");
        dbList.add("Velocidade: <b>12</b><br>TRF: <b>08</b><br>AcF: <b>085</b><br>Cat: <b>9</b>");
        nwList.add("5600");
        dbList.add("Velocidade: <b>20</b><br>TRF: <b>08</b><br>AcF: <b>113</b><br>Cat: <b>9</b>");
        nwList.add("592-000");
        dbList.add("Velocidade: <b>12</b><br>TRF: <b>08</b><br>AcF: <b>083</b><br>Cat: <b>0</b>");
        nwList.add("592-200");
        dbList.add("Velocidade: <b>14</b><br>TRF: <b>08</b><br>AcF: <b>101</b><br>Cat: <b>0</b>");
        nwList.add("600");
        dbList.add("Velocidade: <b>11</b><br>TRF: <b>08</b><br>AcF: <b>71</b><br>Cat: <b>0</b>");
        nwList.add("350");
        dbList.add("Velocidade: <b>10</b><br>TRF: <b>08</b><br>AcF: <b>81</b><br>Cat: <b>0</b>");
        nwList.add("450");
        dbList.add("Velocidade: <b>12</b><br>TRF: <b>08</b><br>AcF: <b>95</b><br>Cat: <b>0</b>");
        nwList.add("4000");
        dbList.add("Velocidade: <b>22</b><br>TRF: <b>08</b><br>AcF: <b>110</b><br>Cat: <b>8</b>");
        items=new ArrayList();
        //fill lines with data
        for (int i=0;i<nwList.size();i++){
            // The loop runs over the names list, so a details list shorter than it would throw
            // here.
            items.add(new ListItem(nwList.get(i),dbList.get(i)));
        }
        //sort array elements by name
        Collections.sort(items);
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);

        //get context
        context=getContext();

        // The nEdi, nCor and nLis settings must each exist and be numeric, because they are
        // unboxed into int fields.
        dbHelper = new DatabaseHelper(context);
        ContentValues vt2 = dbHelper.getSettings(context);
        edgeStyle=vt2.getAsInteger("nEdi");
        backColor=vt2.getAsInteger("nCor");
        textSizeSp=vt2.getAsInteger("nLis");

        //load datasource
        loadItems();
    }

    @Override
    public View onCreateView(LayoutInflater lInflater, ViewGroup vgContainer, Bundle instance) {
        //Layouts elements
        final TableLayout tl1 = new TableLayout(context);
        final ScrollView sv1=new ScrollView(context);
        // Stretching and shrinking together makes the single column fill the width and wrap long
        // text.
        tl1.setStretchAllColumns(true);
        tl1.setShrinkAllColumns(true);
        TableLayout.LayoutParams tblp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams tbrp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flpp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        tblp.setMargins(0, 0, 0, 0);

        for (int i = 0; i < items.size(); i++) {
            TableRow tr = new TableRow(context);
            TextView tvt = new TextView(context);
            TextView tvp = new TextView(context);
            tvt.setTextColor(ContextCompat.getColor(context, R.color.clsTitO));
            tvt.setPadding(10, 10, 10, 10);
            tvt.setGravity(Gravity.LEFT);
            // Row i gets id i + 100, and the click handler subtracts 100 to find the same sorted
            // item again.
            tvt.setId(i + 100);
            // The integer setting is passed to setTextSize(float), so it is read in scaled pixels.
            tvt.setTextSize(textSizeSp);
            tvt.setText(((ListItem) items.get(i)).name);
            tvt.setOnClickListener(view -> {
                int pos = view.getId() - 100;
                String dialog_title, dialog_message;
                dialog_title = ((ListItem) items.get(pos)).name;
                dialog_message = ((ListItem) items.get(pos)).details;

                //dialog
                AlertDialog.Builder adb = new AlertDialog.Builder(context);
                adb.setIcon(R.drawable.hc_faq);
                adb.setTitle(dialog_title);
                // fromHtml renders the bold tags and line breaks in the details string.
                adb.setMessage(dbHelper.fromHtml("Dados: " + dialog_message));
                adb.setPositiveButton("Fechar", null);
                adb.show();
            });
            tr.addView(tvt, tbrp);
            tl1.addView(tr, tblp);
            // A one-pixel coloured view added after each row serves as a divider between entries.
            tvp.setBackgroundResource(R.color.clsAzul);
            tvp.setHeight(1);
            tvp.setPadding(0, 0, 0, 0);
            tl1.addView(tvp, tblp);
        }
        //special edge mask
        final TableLayout tl2 = new TableLayout(context);
        TableLayout.LayoutParams fslp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        // Style 1 uses the frm_grd background, which must inflate to a GradientDrawable for this
        // cast, and recolours it with backColor. Any other style uses a plain background colour.
        if (edgeStyle==1) {
            tl2.setBackgroundResource(R.drawable.frm_grd);
            GradientDrawable bgShape = (GradientDrawable) tl2.getBackground();
            bgShape.setColor(backColor);
        }else{
            tl2.setBackgroundColor(backColor);
        }
        tl2.addView(tl1,fslp);
        LinearLayout ll1=new LinearLayout(context);
        LinearLayout.LayoutParams lnlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll1.setPadding(10,10,10,10);
        ll1.addView(tl2,lnlp);
        //add elements to scroll view
        sv1.addView(ll1,flpp);
        //add elements to root view
        rootLayout = new CoordinatorLayout(context);
        // rootLayout is public and replaced on each onCreateView call with the newly built view
        // tree.
        CoordinatorLayout.LayoutParams lp2=new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(sv1, lp2);
        //return root view
        return rootLayout;
    }

    //Destroy database pointers on exit
    @Override
    public void onDestroy() {
        // Closes the helper opened in onCreate before the fragment is torn down.
        dbHelper.close();
        super.onDestroy();
    }

}
