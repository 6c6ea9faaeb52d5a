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

/**
 * Fragment that lists a fixed set of channel entries sorted by title, one tappable row each;
 * tapping a row shows that entry's channel in a dialog. Background style, colour and text size
 * come from the settings read in onCreate.
 */
public class SettingsFragment extends Fragment {

    /**
     * These static fields are shared by every instance and are overwritten each time onCreate
     * runs.
     */
    private static int roundedStyle; // tipo de imagem de fundo para as definições
    private static int corBackground; // cor de fundo para as definições
    private static int textSize; // tamanho dos caracteres nas definições
    private DatabaseHelper database; // BD
    private ArrayList entries; // lista das entradas dos canais
    public Context context; // armazena o contexto da app
    public CoordinatorLayout rootLayout;

    /**
     * Builds entries from two parallel lists. Index i of the title list pairs with index i of the
     * channel list, so every title must be added together with its channel. Sorting happens
     * afterwards, so the order of the add calls does not affect what is shown.
     */
    private void loadEntries() {

        // cria arrays temporários
        ArrayList<String> arrayOfTitle = new ArrayList<>();
        ArrayList<String> arrayOfPhone = new ArrayList<>();

        // elementos dos canais
        arrayOfTitle.add("FFO"); arrayOfPhone.add("1");
        arrayOfTitle.add("LEI"); arrayOfPhone.add("3");
        arrayOfTitle.add("CRA"); arrayOfPhone.add("3");
        arrayOfTitle.add("TVE"); arrayOfPhone.add("3");
        arrayOfTitle.add("GUA"); arrayOfPhone.add("6");
        arrayOfTitle.add("VFO"); arrayOfPhone.add("3");
        arrayOfTitle.add("LSA Cabina"); arrayOfPhone.add("1");
        arrayOfTitle.add("LSA Manobra"); arrayOfPhone.add("6");
        arrayOfTitle.add("ALF"); arrayOfPhone.add("2");
        arrayOfTitle.add("PAM"); arrayOfPhone.add("1");
        arrayOfTitle.add("COL"); arrayOfPhone.add("2");
        arrayOfTitle.add("LOL"); arrayOfPhone.add("3");
        arrayOfTitle.add("ENT"); arrayOfPhone.add("4");
        arrayOfTitle.add("ENT Oficina"); arrayOfPhone.add("3");
        arrayOfTitle.add("LSA Rev.Mat"); arrayOfPhone.add("4");
        arrayOfTitle.add("FAR"); arrayOfPhone.add("1");
        arrayOfTitle.add("BEJ"); arrayOfPhone.add("2");
        arrayOfTitle.add("COA"); arrayOfPhone.add("1");
        arrayOfTitle.add("CBO"); arrayOfPhone.add("1");
        arrayOfTitle.add("VAL"); arrayOfPhone.add("1");
        arrayOfTitle.add("VCA"); arrayOfPhone.add("3");
        arrayOfTitle.add("DAR"); arrayOfPhone.add("2");
        arrayOfTitle.add("BOS"); arrayOfPhone.add("4");
        arrayOfTitle.add("ENT TVT"); arrayOfPhone.add("5");
        arrayOfTitle.add("PCA"); arrayOfPhone.add("1");
        arrayOfTitle.add("GAI"); arrayOfPhone.add("5");
        arrayOfTitle.add("BRA"); arrayOfPhone.add("1");
        arrayOfTitle.add("PMA"); arrayOfPhone.add("3");
        arrayOfTitle.add("PMC"); arrayOfPhone.add("3");
        arrayOfTitle.add("GJA"); arrayOfPhone.add("3");
        arrayOfTitle.add("NIN"); arrayOfPhone.add("5");
        arrayOfTitle.add("REG"); arrayOfPhone.add("4");
        arrayOfTitle.add("BOB"); arrayOfPhone.add("5");
        arrayOfTitle.add("VSA"); arrayOfPhone.add("1");
        arrayOfTitle.add("CCN"); arrayOfPhone.add("2");
        arrayOfTitle.add("CAE"); arrayOfPhone.add("3");

        // cria a ArrayList principal para armazenar as entradas dos canais
        entries = new ArrayList<>();

        // armazena as entradas em ArrayList
        int number_of_entries = arrayOfTitle.size();
        // Pairs by position; both lists have the same length because every title add has a
        // matching channel add.
        for (int i = 0; i < number_of_entries; i++) {
            entries.add(new ChannelEntry(arrayOfTitle.get(i), arrayOfPhone.get(i)));
        }

        // ordena alfabeticamente a ArrayList (chama método compareTo(Object obj) na classe privada ChannelEntry)
        Collections.sort(entries);

    }

    /**
     * The settings must be read here, before onCreateView uses them. If a key is absent,
     * getAsInteger returns null and unboxing it into the int field throws NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // chama o método principal
        super.onCreate(savedInstanceState);

        // lê o contexto do fragment
        context = getContext();

        // define acesso ao objecto BD
        database = new DatabaseHelper(context);

        // lê as variáveis da tabela de Configurações
        ContentValues settings = database.getSettings(context);

        // assign settings variables
        roundedStyle = settings.getAsInteger("nEdi");
        corBackground = settings.getAsInteger("nCor");
        textSize = settings.getAsInteger("nLis");

        // carrega array list principal
        loadEntries();

    }

    /**
     * Each entry gives one row followed by a 1px divider, so the table holds twice as many
     * children as entries; with 36 entries that is 72 children.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TableLayout table = new TableLayout(context); // tabela
        ScrollView scrollView = new ScrollView(context); // scrollview
        table.setStretchAllColumns(true); // preenche a largura total da tabela
        table.setShrinkAllColumns(true); // fits all views into tabela

        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // parâmetros da tabela
        ViewGroup.LayoutParams cellLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // parâmetros da célula
        FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // parâmetros da scrollview

        tableLayoutParams.setMargins(0, 0,0,0); // define margens da tabela

        // adiciona uma tabrow à tabela sempre que haja uma entrada no array list
        for (int i = 0; i < entries.size(); i++) {

            final TableRow row = new TableRow(context); // tabrow
            final TextView title = new TextView(context); // título do canal
            final TextView divisor = new TextView(context); // divisor

            title.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal)); // cor do título
            title.setPadding(10, 10, 10, 10); // padding do título
            title.setGravity(Gravity.CENTER); // centra título dentro da célula
            // The id is the entry's index plus 100, so the click listener can recover the entry;
            // the entry at index 5 gets id 105. The ids stay valid only while entries keeps the
            // same order as when the rows were built.
            title.setId(i + 100); // define id para a célula
            title.setTextSize(textSize); // tamanho do texto

            title.setText(((ChannelEntry) entries.get(i)).title); // título

            // listen for button & onClick event
            title.setOnClickListener(v -> {

                // Subtracting 100 reverses the id offset set when the row was built.
                String title1 = ((ChannelEntry) entries.get(v.getId() - 100)).title; // extrai o título da entrada
                String channel = ((ChannelEntry) entries.get(v.getId() - 100)).channel; // extrai o canal da entrada
                String TextToDisplay;

                TextToDisplay = "Canal: " + channel;

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setIcon(R.drawable.channel);
                alertDialog.setTitle(title1);

                // mensagem
                alertDialog.setMessage(database.fromHtml(TextToDisplay));

                // botão para fechar
                alertDialog.setPositiveButton("Fechar", null);

                alertDialog.show();

            });

            row.addView(title, cellLayoutParams);

            table.addView(row, tableLayoutParams);

            divisor.setBackgroundResource(R.color.branco); // cor de background
            divisor.setHeight(1); // altura do divisor = 1px
            divisor.setPadding(0, 0, 0, 0); // padding do divisor
            table.addView(divisor, tableLayoutParams);

        }

        // new layout to insert inside ScrollView
        final TableLayout ll = new TableLayout(context);

        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // parâmetros do ll

        // fundo com moldura ou cor simples, conforme as definições
        if (roundedStyle == 1) {
            // The framed drawable is cast to GradientDrawable so its fill can be replaced with the
            // configured colour; the cast only works while that resource is a shape drawable. Any
            // value other than 1 gives a plain colour background.
            ll.setBackgroundResource(R.drawable.background_framed_bottom);
            GradientDrawable bgShape = (GradientDrawable) ll.getBackground();
            bgShape.setColor(corBackground);
        } else {
            ll.setBackgroundColor(corBackground);
        }

        ll.addView(table, layoutParams); // adiciona tabela ao ll

        final LinearLayout container1 = new LinearLayout(context); // container para a tabela
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // parâmetros do layout

        // ajustar o padding
        container1.setPadding(10, 10, 10, 10);

        // adicionar a tabela ao container 1
        container1.addView(ll, mainParams);
        // A ScrollView takes only one direct child, so the table is wrapped in container1 first.
        scrollView.addView(container1, scrollViewParams); // adiciona scrollview

        // new layout to insert inside coordinator
        rootLayout = new CoordinatorLayout(context); // layout

        // prepara fragment root layout
        CoordinatorLayout.LayoutParams fragmentViewParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // parâmetros do layout

        // add scrollview to root layout
        rootLayout.addView(scrollView, fragmentViewParams); // scrollview

        // return root layout
        return rootLayout;

    }

    // áctividade foi fechada
    @Override
    public void onDestroy() {

        // closes database
        database.close();

        // chama método principal
        super.onDestroy();

    }

    // custom class
    private static class ChannelEntry implements Comparable {

        // define variáveis
        private final String title; // título
        private final String channel; // canal

        // construtor de classe
        ChannelEntry(String title, String channel) {

            this.title = title;
            this.channel = channel;

        }

        // chama o método de ordenação dentro da classe
        @Override
        public int compareTo(Object obj) {

            // The cast means comparing against anything other than a ChannelEntry throws
            // ClassCastException.
            ChannelEntry entry = (ChannelEntry) obj;

            // chama o método de ordenação dentro da classe
            return this.compareByTitle(entry);

        }

        // método de ordenação dentro da classe
        public int compareByTitle(ChannelEntry entry) {

            // String.compareTo is case-sensitive and places a prefix before longer titles, so
            // "ENT" sorts before "ENT Oficina", which sorts before "ENT TVT".
            return this.title.compareTo(entry.title);

        }

    }

}
