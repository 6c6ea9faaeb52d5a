/*
 * Shows an alphabetically sorted, scrollable list of railway line sections, each paired with a
 * radio channel and a CCO. onCreate reads three display settings through DatabaseHelper into
 * static fields and builds the entry list with loadLines. onCreateView then turns each entry into
 * a tappable table row followed by a one-pixel divider, puts the table on a bordered or plain
 * background, and returns it inside a ScrollView held by a CoordinatorLayout. Tapping a row opens
 * a dialog with that entry's channel and CCO, and onDestroy closes the helper. onCreate must run
 * before onCreateView, since the context, settings and list it sets are all read there.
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

public class LinesFragment extends Fragment {
    public Context context;
    public CoordinatorLayout rootLayout;
    /**
     * Raw list holding LineEntry objects, so every read casts its element back to LineEntry.
     */
    private ArrayList lines;
    private DatabaseHelper dbHelper;
    /**
     * Static, so all instances share these settings, and each onCreate overwrites them with the
     * values just read.
     */
    private static int editMode;
    private static int backgroundColor;
    private static int textSize;

    /**
     * The three lists are parallel and stay aligned only because each name add is followed by
     * exactly one channel add and one cco add. The build loop runs to name.size(), so a missing
     * channel or cco add would shift later pairings or make get() throw.
     */
    private void loadLines() {
        ArrayList<String> name=new ArrayList<>();
        ArrayList<String> channel=new ArrayList<>();
        ArrayList<String> cco=new ArrayList<>();
        name.add("Porto S.  Bento - Nine");
            channel.add("63");cco.add("Porto");
        name.add("Nine - Braga");
            channel.add("63");cco.add("Porto");
        name.add("Lousado- Guimarães");
            channel.add("63");cco.add("Porto");
        name.add("Ermesinde-Caíde");
            channel.add("63");cco.add("Porto");
        name.add("Contumil (excl.) - Leixões");
            channel.add("62");cco.add("Porto");
        name.add("Ermesinde -S. Gemil");
            channel.add("63");cco.add("Porto");
        name.add("Plataforma de Cacía - Porto de Aveiro (Inicio)");
            channel.add("62");cco.add("Porto");
        name.add("Pampilhosa - Vilar Formoso");
            channel.add("63");cco.add("Lisboa");
        name.add("Coimbra B - Coimbra");
            channel.add("62");cco.add("Lisboa");
        name.add("Entroncamento (excl.) - Castelo Branco");
            channel.add("63");cco.add("Lisboa");
        name.add("Barracão-Sabugal - Guarda - Concordância das Beiras");
            channel.add("63");cco.add("Lisboa");
        name.add("Mouriscas A - Central do Pego");
            channel.add("63");cco.add("Lisboa");
        name.add("Lisboa Stª Apolónia - Pampilhosa (incL)");
            channel.add("62");cco.add("Lisboa");
        name.add("Pampilhosa (excl.) - Porto Campanhã (excl.)");
            channel.add("62");cco.add("Porto");
        name.add("Bifurcação Norte do Setil - Bifurcação do Setil, Vendas Novas");
            channel.add("62");cco.add("Lisboa");
        name.add("Lamarosa -Tomar");
            channel.add("62");cco.add("Lisboa");
        name.add("Alfarelos (excl.) - Figueira da  Foz");
            channel.add("63");cco.add("Lisboa");
        name.add("Cacem / Mira Sintra - Meleças");
            channel.add("73");cco.add("Lisboa");
        name.add("Alcântara Terra - Campolide");
            channel.add("73");cco.add("Lisboa");
        name.add("Campolide (excL) - Braço de Prata (excl.)");
            channel.add("75");cco.add("Lisboa");
        name.add("Sete Rios - Benfica");
            // Channels are kept as text because some sections list two channels separated by a
            // slash.
            channel.add("75/73");cco.add("Lisboa");
        name.add("Chelas (excl.) - Lisboa Stª Apolónia");
            channel.add("62/75");cco.add("Lisboa");
        name.add("Lisboa Rossio - Sintra");
            channel.add("73");cco.add("Lisboa");
        name.add("Setil (excl.) - Bombel (excl.)");
            channel.add("63");cco.add("Setúbal");
        name.add("Águas  de  Moura  (Sul)  -  Bifurcação  de  Águas de Moura (Norte)");
            channel.add("63");cco.add("Setúbal");
        name.add("Poceírao - Bifurcação de Aguaiva (Sul)");
            channel.add("63");cco.add("Setúbal");
        name.add("Bifurcação de Poceirão - Bifurcação de Águas de Moura (Sul)");
            channel.add("63");cco.add("Setúbal");
        name.add("Campolide (excl.) - Pinhal Novo (incL)");
            channel.add("75");cco.add("Lisboa");
        name.add("Pinhal Novo (excl.) - Vale da Rosa");
            channel.add("63");cco.add("Lisboa");
        name.add("Vale da  Rosa (excl) -Tunes (excl.)");
            channel.add("63");cco.add("Setúbal");
        name.add("Pinheiro - Grândola Norte");
            channel.add("63");cco.add("Setúbal");
        name.add("Bifurcação de Ermidas - Sines - Bifurcação Ermidas- Sul");
            channel.add("63");cco.add("Setúbal");
        name.add("Barreiro - Pinhal Novo (excl.)");
            channel.add("63");cco.add("Lisboa");
        name.add("Pinhal Novo (excl.) - Vendas Novas (incl.)");
            channel.add("63");cco.add("Setúbal");
        // Removes the invisible soft hyphen (U+00AD) from the literal, so the name displays and
        // sorts as plain text.
        name.add("Ourí­que - Funcheira".replace("\u00ad", ""));
            channel.add("63");cco.add("Setúbal");
        name.add("Bifurcação Funcheira (Sul) - Bifurcação da Funcheira (Alentejo)");
            channel.add("63");cco.add("Setúbal");
        name.add("Ermidas-Sado - Sines");
            channel.add("63");cco.add("Setúbal");
        name.add("Ourique - Minas Neves Corvo");
            channel.add("63");cco.add("Setúbal");
        name.add("Tunes (incl.) - Faro");
            channel.add("62");cco.add("Faro");
        name.add("Cais do Sodré - Cascais");
            channel.add("62");cco.add("Lisboa");
        name.add("Coina - Siderurgia Nacional");
            channel.add("75");cco.add("Lisboa");



        // Entries are sorted by name through LineEntry.compareTo. That comparison goes by UTF-16
        // code units, so a name starting with "Á" (193) sorts after one starting with "V" (86),
        // and case matters.
        lines = new ArrayList<>();
        int i = name.size();
        for (int k = 0; k < i; k++) {
            lines.add(new LineEntry(name.get(k), channel.get(k), cco.get(k)));
        }
        Collections.sort(lines);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getContext();
        dbHelper = new DatabaseHelper(context);
        ContentValues cv = dbHelper.getSettings(context);
        // getAsInteger returns an Integer, so a missing or non-numeric setting unboxes to null
        // here and throws NullPointerException.
        editMode = cv.getAsInteger("nEdi");
        backgroundColor = cv.getAsInteger("nCor");
        // Later passed to TextView.setTextSize(float), which reads the value as scaled pixels.
        textSize = cv.getAsInteger("nLis");
        loadLines();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        TextView tv, sep;
        TableLayout Table = new TableLayout(context);
        ScrollView scroll = new ScrollView(context);
        // Stretching and shrinking the single column makes it fill the width and lets long names
        // wrap instead of overflowing.
        Table.setStretchAllColumns(true);
        Table.setShrinkAllColumns(true);
        TableLayout.LayoutParams vg = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams trp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams sp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vg.setMargins(0, 0, 0, 0);
        for (int i = 0; i < lines.size(); i++) {
            TableRow tr = new TableRow(context);
            tv = new TextView(context);
            sep = new TextView(context);
            tv.setTextColor(ContextCompat.getColor(context,R.color.ListText));
            tv.setPadding(10, 10, 10, 10);
            tv.setGravity(Gravity.LEFT);
            // The id encodes the list index plus 100, and the click handler subtracts 100 to get
            // it back. For example, the third row gets id 102 and reads lines.get(2).
            tv.setId(i + 100);
            tv.setTextSize(textSize);
            tv.setText(((LineEntry) lines.get(i)).name);
            // The lambda cannot capture the loop counter i because it changes on each pass and so
            // is not effectively final. It recovers the row's index from the clicked view's id
            // instead.
            tv.setOnClickListener(v -> {
                int i1 = v.getId();
                String title = ((LineEntry) lines.get(i1 - 100)).name;
                String channel = ((LineEntry) lines.get(i1 - 100)).channel;
                String cco = ((LineEntry) lines.get(i1 - 100)).cco;
                // The "<br>" tag, turned into styled text by dbHelper.fromHtml, puts the channel
                // and the CCO on separate lines of the dialog.
                String texto = "Canal: " + channel + "<br>CCO: " + cco;
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setIcon(R.drawable.refresh);
                dialog.setTitle(title);
                dialog.setMessage(dbHelper.fromHtml(texto));
                // A null listener means the button only dismisses the dialog.
                dialog.setPositiveButton("Fechar", null);
                dialog.show();
            });
            tr.addView(tv, trp);
            Table.addView(tr, vg);
            // The separator is added straight to the table rather than inside a TableRow, so it
            // spans the full width as a one-pixel line in the ListLine colour.
            sep.setBackgroundResource(R.color.ListLine);
            sep.setHeight(1);
            sep.setPadding(0, 0, 0, 0);
            Table.addView(sep, vg);
        }
        TableLayout Borda = new TableLayout(context);
        TableLayout.LayoutParams tl = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT);
        // With editMode 1, the bordapode drawable supplies the border and its fill is recoloured
        // with the saved colour. The cast requires that drawable to inflate as a GradientDrawable;
        // otherwise it throws ClassCastException.
        if (editMode == 1) {
            Borda.setBackgroundResource(R.drawable.bordapode);
            ((GradientDrawable)Borda.getBackground()).setColor(backgroundColor);
        } else {
            Borda.setBackgroundColor(backgroundColor);
        }
        Borda.addView(Table,tl);
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setPadding(10, 10, 10, 10);
        linearLayout.addView(Borda,ll);
        // The ScrollView takes a single child, so the padded LinearLayout holds the bordered table
        // as one unit.
        scroll.addView(linearLayout,sp);
        rootLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams rp = new CoordinatorLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(scroll,rp);
        return rootLayout;
    }

        @Override
    public void onDestroy() {
            // The helper is closed when the fragment is destroyed, which pairs with its creation
            // in onCreate.
            dbHelper.close();
            super.onDestroy();
        }

    /**
     * Implements the raw Comparable, so compareTo casts its argument, and comparing with anything
     * other than a LineEntry throws ClassCastException.
     */
    private static class LineEntry implements Comparable {
        private final String name;
        private final String channel;
        private final String cco;

        LineEntry(final String name, final String channel,
                  final String cco) {
            this.name = name;
            this.channel=channel;
            this.cco=cco;
        }

        @Override
        public int compareTo(final Object another) {
            return compareName((LineEntry) another);
        }

        /**
         * Orders entries by name alone. Equal names return 0, and because Collections.sort is
         * stable, duplicates keep their insertion order.
         */
        public int compareName(final LineEntry entryB) {
            return this.name.compareTo(entryB.name);
        }
    }
}
