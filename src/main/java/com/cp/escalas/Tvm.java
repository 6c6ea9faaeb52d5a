package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;

public class Tvm extends AppCompatActivity {

    private final Context context = this;

    private MatrixCursor rows = new MatrixCursor(new String[] {"pk1","pk2","velocidade","alfa"});
    private DatabaseHelper util;
    private SelectionViewModel viewState;
    /**
     * Options read from user settings in onCreate. They are static, so every instance shares the
     * last values loaded.
     */
    static int votingEnabled, cardLayout, showWhenLocked, rowColor, tdiMode, textSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Setups
        super.onCreate(savedInstanceState);

        // Database helper initialization
        util = new DatabaseHelper(this);

       // View-Model initialization
        viewState = new ViewModelProvider(this).get(SelectionViewModel.class);

        // Recupera opcoes de utilizador
        ContentValues aux = util.getSettings(context);
        // getAsInteger returns an Integer, and the (int) cast unboxes it. A missing key throws
        // NullPointerException here, so each of these six keys must be present in the user
        // options.
        votingEnabled = (int) aux.getAsInteger("nVot");
        cardLayout = (int) aux.getAsInteger("nEdi");
        showWhenLocked = (int) aux.getAsInteger("nBlo");
        rowColor = (int) aux.getAsInteger("nCor");
        tdiMode = (int) aux.getAsInteger("nTdi");
        textSize = (int) aux.getAsInteger("nLis");

        // Mostra a janela sobre o ecra de bloqueio se seleccionado
        if (showWhenLocked == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Linha e sentido iniciais
        if (savedInstanceState == null) {
            // This only runs on first creation. After recreation the ViewModel keeps the line and
            // direction the user last picked, so the intent extras must not overwrite them.
            viewState.line = getIntent().getIntExtra("linha", 1);
            viewState.direction = getIntent().getIntExtra("sentido", 1);
            // A zero line or direction from the intent falls back to 1, meaning the first line,
            // ascending.
            if (viewState.line == 0) viewState.line = 1;
            if (viewState.direction == 0) viewState.direction = 1;
        }
        buildTable();
    }

    // ----------------------------------------------------------------------------
    // Evento Cria menu (toolbar)
    // ----------------------------------------------------------------------------
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 1 added here is the same id handled in onOptionsItemSelected. Both must change
        // together.
        boolean s = super.onCreateOptionsMenu(menu);

        menu.add(0,1,0, R.string.menu_guiaRapido);
        menu.findItem(1).setIcon(R.drawable.ic_action_help);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return s;
    }

    // ----------------------------------------------------------------------------
    // Evento Destroy
    // ----------------------------------------------------------------------------
    @Override
    public void onDestroy() {
        // The database and the cursor are closed before super.onDestroy.
        util.close(); // Database
        rows.close(); // MatrixCursor
        super.onDestroy();
    }

    // ----------------------------------------------------------------------------
    // Evento Seleccao do menu (toolbar)
    // ----------------------------------------------------------------------------
    public boolean onOptionsItemSelected(MenuItem mi) {
        // Both handled cases still fall through to the super call, which receives the same item.
        switch (mi.getItemId()) {
            case android.R.id.home: finish(); break;
            case 1:
                showInfoDialog();
                break;
        }
        return super.onOptionsItemSelected(mi);
    }

    public void showInfoDialog() {
        String text = "";
        text += "Mostra a TVM da linha seleccionada: PK inicial, PK final, " +
                "velocidade, velocidade com pendulação activa...";
        AlertDialog.Builder alrt = new AlertDialog.Builder(this);

        alrt.setIcon(R.drawable.ic_action_help);
        alrt.setTitle(R.string.menu_guiaRapido);
        alrt.setMessage(util.fromHtml(text));
        alrt.setPositiveButton("Fechar", null);
        alrt.show();
    }

    void buildTable() {

        // Only line 1 to 35 selects a table. Any other value leaves this empty cursor, which
        // ends up in the "empty" row below. The direction, 1 or -1, is passed on.
        rows.close();
        rows = new MatrixCursor(new String[]{ "pk1", "pk2", "velocidade", "alfa"});
        MatrixCursor placeholder = rows;
        if(viewState.line == 1) rows = (new ScaleProfileTable().line1(viewState.direction));
        if(viewState.line == 2) rows = (new ScaleProfileTable().line2(viewState.direction));
        if(viewState.line == 3) rows = (new ScaleProfileTable().line3(viewState.direction));
        if(viewState.line == 4) rows = (new ScaleProfileTable().line4(viewState.direction));
        if(viewState.line == 5) rows = (new ScaleProfileTable().line5(viewState.direction));
        if(viewState.line == 6) rows = (new ScaleProfileTable().line6(viewState.direction));
        if(viewState.line == 7) rows = (new ScaleProfileTable().line7(viewState.direction));
        if(viewState.line == 8) rows = (new ScaleProfileTable().line8(viewState.direction));
        if(viewState.line == 9) rows = (new ScaleProfileTable().line9(viewState.direction));
        if(viewState.line == 10) rows = (new ScaleProfileTable().line10(viewState.direction));
        if(viewState.line == 11) rows = (new ScaleProfileTable().line11(viewState.direction));
        if(viewState.line == 12) rows = (new ScaleProfileTable().line12(viewState.direction));
        if(viewState.line == 13) rows = (new ScaleProfileTable().line13(viewState.direction));
        if(viewState.line == 14) rows = (new ScaleProfileTable().line14(viewState.direction));
        if(viewState.line == 15) rows = (new ScaleProfileTable().line15(viewState.direction));
        if(viewState.line == 16) rows = (new ScaleProfileTable().line16(viewState.direction));
        if(viewState.line == 17) rows = (new ScaleProfileTable().line17(viewState.direction));
        if(viewState.line == 18) rows = (new ScaleProfileTable().line18(viewState.direction));
        if(viewState.line == 19) rows = (new ScaleProfileTable().line19(viewState.direction));
        if(viewState.line == 20) rows = (new ScaleProfileTable().line20(viewState.direction));
        if(viewState.line == 21) rows = (new ScaleProfileTable().line21(viewState.direction));
        if(viewState.line == 22) rows = (new ScaleProfileTable().line22(viewState.direction));
        if(viewState.line == 23) rows = (new ScaleProfileTable().line23(viewState.direction));
        if(viewState.line == 24) rows = (new ScaleProfileTable().line24(viewState.direction));
        if(viewState.line == 25) rows = (new ScaleProfileTable().line25(viewState.direction));
        if(viewState.line == 26) rows = (new ScaleProfileTable().line26(viewState.direction));
        if(viewState.line == 27) rows = (new ScaleProfileTable().line27(viewState.direction));
        if(viewState.line == 28) rows = (new ScaleProfileTable().line28(viewState.direction));
        if(viewState.line == 29) rows = (new ScaleProfileTable().line29(viewState.direction));
        if(viewState.line == 30) rows = (new ScaleProfileTable().line30(viewState.direction));
        if(viewState.line == 31) rows = (new ScaleProfileTable().line31(viewState.direction));
        if(viewState.line == 32) rows = (new ScaleProfileTable().line32(viewState.direction));
        if(viewState.line == 33) rows = (new ScaleProfileTable().line33(viewState.direction));
        if(viewState.line == 34) rows = (new ScaleProfileTable().line34(viewState.direction));
        if(viewState.line == 35) rows = (new ScaleProfileTable().line35(viewState.direction));
        if (rows != placeholder) placeholder.close();

        TableLayout tab = new TableLayout(this);
        TableLayout card = new TableLayout(this);
        ScrollView scroll = new ScrollView(this);

        // Cor do background da janela
        tab.setBackgroundResource(R.color.tab_window);

        // Estilo e cor do card
        if (cardLayout == 1) {
            card.setBackgroundResource(R.drawable.tab_background_shape);
            GradientDrawable bg = (GradientDrawable) card.getBackground();
            bg.setColor(rowColor);
            scroll.setPadding(10,10,10,10);
        }
        else card.setBackgroundColor(rowColor);

        // Parametrizacoes do layout
        tab.setStretchAllColumns(true);
        tab.setShrinkAllColumns(true);
        card.setStretchAllColumns(true);
        card.setShrinkAllColumns(true);

        // map is used for the data rows and separators, with no margins. sol is used for the two
        // spinners, with a 10px side inset.
        TableLayout.LayoutParams map = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableLayout.LayoutParams sol = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams linha = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams mapsView = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Margens
        map.setMargins(0,0,0,0);
        sol.setMargins(10,0,10,0);

        // ToolBar
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.toolbar_a);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.action_tab_scale);
        // The TDi marker is appended to the subtitle only when the stored tdiMode equals
        // util.getTdiCode.
        toolbar.setSubtitle(util.fromHtml(getResources().getString(R.string.sub_version)
                + (tdiMode == util.getTdiCode(context) ? " GT <font color=" + util.getColorHex(context, R.color.text_attention_a) + ">TDi</font>" : "")));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tab.addView(toolbar); // anexa a toolbar ao card

        // cria a lista de opcoes (spinner) dos nomes das linhas ordenadas por ordem alfabetica
        String[] sugg;
        // line is the 1-based position of a name in this unsorted array, while the spinner
        // shows the sorted copy. For example, with {"B","A","C"} the sorted list is {"A","B","C"},
        // and picking position 0 ("A") gives line 2. indexOf returns the first match, so a
        // duplicated name always maps to its first occurrence.
        sugg = util.getLineNames(); // recolhe os nomes das linhas
        ArrayList<String> lineNames = new ArrayList<>();
        Collections.addAll(lineNames, sugg);
        ArrayList<String> sortedLineNames = new ArrayList<>();
        Collections.addAll(sortedLineNames, sugg);
        Collections.sort(sortedLineNames);
        // destacar a entrada do spinner que faz referencia a linha seleccionada
        ArrayList<SpannableString> colorizedLineNamesList = new ArrayList<>();
        for (int i = 0; i < sortedLineNames.size(); i++) {
            String lineName = sortedLineNames.get(i);
            int lineIndex = lineNames.indexOf(lineName) + 1;
            SpannableString spannedLineName = new SpannableString(lineName);
            int nameColor;
            // Only the entry whose unsorted position matches the current line gets the highlight
            // colour.
            if (lineIndex == viewState.line) nameColor = getResources().getColor(R.color.text_detach_a);
            else nameColor = getResources().getColor(R.color.text_normal_a);
            spannedLineName.setSpan(new ForegroundColorSpan(nameColor), 0, spannedLineName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            colorizedLineNamesList.add(spannedLineName);
        }
        // Sorted position of the current line, used to preselect the spinner. A line greater
        // than the number of names throws IndexOutOfBoundsException here.
        final int selectedLine = sortedLineNames.indexOf(lineNames.get(viewState.line - 1));
        // cria e popula o spinner
        ArrayAdapter<SpannableString> lista;
        lista = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, colorizedLineNamesList);
        lista.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //
        final Spinner selection = new Spinner(context);
        selection.setAdapter(lista);
        selection.setSelection(selectedLine);
        selection.setBackground(ContextCompat.getDrawable(context, R.drawable.combobox_background));
        selection.setPrompt("Selecção da linha");
        final ArrayList<String> finalLineNames = lineNames;
        final ArrayList<String> finalSortedLineNames = sortedLineNames;
        // evento que registar mudancas de opcao - le a escala da linha
        selection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Setting the initial selection makes the spinner report that position once it is
                // laid out. Every rebuild creates a new spinner, so without this check each
                // rebuild would trigger another rebuild.
                if (position == selectedLine) return;
                viewState.line = finalLineNames.indexOf(finalSortedLineNames.get(position)) + 1;
                // Switching line always resets the direction to ascending.
                viewState.direction = 1;
                buildTable();
            }
            @Override public void onNothingSelected(AdapterView<?> parent) { }
        });
        tab.addView(selection, sol); // anexa o spinner ao card

        // cria a lista de opcoes (spinner) do sentido da linha (ascendente/descendente)
        String[] solution;
        solution = new String[]{"Ascendente", "Descendente"};
        // cria e popula o spinner
        ArrayAdapter<String> sentido;
        sentido = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, solution);
        sentido.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //
        final Spinner selection2 = new Spinner(context);
        selection2.setAdapter(sentido);
        // Any direction other than 1 shows "Descendente".
        if (viewState.direction == 1) selection2.setSelection(0);
        else selection2.setSelection(1);
        selection2.setBackground(ContextCompat.getDrawable(context, R.drawable.combobox_background));
        selection2.setPrompt("Selecção da linha");
        // evento que registar mudancas de opcao - le a escala da linha
        selection2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Position 0 maps to direction 1 and position 1 maps to -1. These match the values
                // buildTable passes on.
                int sol = 1;
                if (position == 0) sol = 1;
                if (position == 1) sol = -1;

                // Same guard as the line spinner: the initial selection callback must not rebuild
                // the view again. A direction that shows as "Descendente" but is not -1 is
                // replaced by -1 at this point.
                if (sol == viewState.direction) return;

                viewState.direction = sol;
                buildTable();
            }
            @Override public void onNothingSelected(AdapterView<?> parent) { }
        });
        tab.addView(selection2, sol); // anexa o spinner ao card

        // Carregar as entradas do cursor para uma tabela identada (row, row)
        for (int count = 0; count < rows.getCount(); count++) {
            rows.moveToPosition(count);
            // alterna a cor do texto entre linhas pares e impares
            final int cop = ContextCompat.getColor(context, (count % 2 == 1) ? R.color.text_detach_a : R.color.text_normal_a);

            TableRow row = new TableRow(this);
            //
            TextView cell1 = new TextView(this); // pk1
            TextView cell2 = new TextView(this); // pk2
            TextView cell3 = new TextView(this); // vel
            TextView cell4 = new TextView(this); // alf
            //
            TextView div = new TextView(this);

            cell1.setPadding(10, 10, 10, 10);
            cell1.setGravity(Gravity.LEFT);
            cell1.setTextSize(textSize);
            // The kilometre points are formatted with 3 decimals, and the two speed columns below
            // with 0.
            cell1.setText(util.formatNumber(Float.parseFloat(rows.getString(0)), 3));
            cell1.setTextColor(cop);
            row.addView(cell1, linha);
            //
            cell2.setPadding(10, 10, 10, 10);
            cell2.setGravity(Gravity.RIGHT);
            cell2.setTextSize(textSize);
            cell2.setText(util.formatNumber(Float.parseFloat(rows.getString(1)), 3));
            cell2.setTextColor(cop);
            row.addView(cell2, linha);
            //
            cell3.setPadding(10, 10, 10, 10);
            cell3.setGravity(Gravity.RIGHT);
            cell3.setTextSize(textSize);
            cell3.setText(util.formatNumber(Float.parseFloat(rows.getString(2)), 0));
            cell3.setTextColor(cop);
            row.addView(cell3, linha);
            //
            cell4.setPadding(10, 10, 10, 10);
            cell4.setGravity(Gravity.RIGHT);
            cell4.setTextSize(textSize);
            cell4.setText(util.formatNumber(Float.parseFloat(rows.getString(3)), 0));
            cell4.setTextColor(cop);
            row.addView(cell4, linha);
            //
            card.addView(row, map);

            // separador de 1px entre as rows da tabela
            // a TableRow de facto dispoe as células no sentido da esquerda para a direita
            div.setBackgroundResource(R.color.tab_window);
            // A 1px row in the window background colour acts as the separator between data rows.
            div.setHeight(1);
            div.setPadding(0, 0, 0, 0);
            card.addView(div, map);
        }

        // se a tabela nao tiver entradas assinalar
        if (rows.getCount() == 0) {
            TableRow row = new TableRow(this);
            TextView cell1 = new TextView(this);
            TextView div = new TextView(this);

            cell1.setPadding(10, 10, 0, 10);
            cell1.setGravity(Gravity.LEFT);
            cell1.setTextSize(textSize);
            cell1.setText(R.string.alert_empty);
            cell1.setTextColor(ContextCompat.getColor(context, R.color.text_normal_a));
            row.addView(cell1, linha);

            card.addView(row, map);

            div.setBackgroundResource(R.color.tab_window);
            div.setHeight(1);
            div.setPadding(0, 0, 0, 0);
            card.addView(div, map);
        }

        // The card scrolls while the toolbar and both spinners stay fixed above it.
        scroll.addView(card, mapsView); // anexa o card a scroll
        tab.addView(scroll); // anexa a scroll ao layout
        tab.setFitsSystemWindows(true); // acomoda o layout a barra de notificacoes
        // The whole view tree is rebuilt and replaced on every call. Spinner changes therefore
        // redraw everything, including the toolbar set as action bar.
        setContentView(tab);
    } // buildTable
}
