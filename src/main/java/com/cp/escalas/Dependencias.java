package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

// classe para ver/pesquisar dependências
public class Dependencias extends AppCompatActivity {

    // declara variáveis
    static int editionFlag; // tipo de imagem de fundo para as definições
    /**
     * These static fields are shared by every instance and are refreshed each time onCreate runs.
     */
    static int labelTextSize; // tamanho dos caracteres nas definições
    static int backgroundColor; // cor de fundo para as definições
    static int tdiFlag; // é tdi
    static int blockFlag; // mostrar a áctividade sobre o ecrã de bloqueio
    /**
     * Holds the activity itself. It is assigned in the constructor but is only used from onCreate
     * onwards.
     */
    private final Context context; // variável para o contexto
    private DatabaseHelper database; // BD
    private ResultHolder viewModel; // view model variables
    private final int defaultMode = 1;

    public Dependencias() {

        // define variáveis
        context = this; // context

    }

    /**
     * Rebuilds the table with id 1000 from viewModel.items, which holds dependency keys. The
     * header row is added only when there is at least one item. With no items, a single "no
     * result" row is shown instead. Every row is followed by a 1px divider.
     */
    private void populateTable() {

        int i;

        // table layout
        TableLayout tableNporEscala = findViewById(1000);
        // The table is cleared first, so repeated calls on each keystroke replace the rows instead
        // of stacking them.
        tableNporEscala.removeAllViews();

        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // parâmetros da tabela
        TableRow.LayoutParams tableRowParams1 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // em linha, uma célula com 100% da largura
        // With the row's weight sum at 1.0, weights of 0.3 and 0.7 split the row 30% and 70%.
        TableRow.LayoutParams tableRowParams2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f); // em linha, primeira célula com 30% da largura
        TableRow.LayoutParams tableRowParams3 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f); // em linha, segunda célula com 70% da largura

        // for loop
        for (i = 0; i < viewModel.items.size(); i++) {

            // The header is built inside the loop on the first pass only, so an empty list never
            // gets a header.
            if (i == 0) {

                // nova linha
                TableRow tbrow0 = new TableRow(context);

                // ajusta o tamanho para as 2 colunas
                tbrow0.setWeightSum(1.0f);

                // cria textviews
                TextView tv0 = new TextView(context); // abreviatura
                TextView tv1 = new TextView(context); // designação
                TextView divisor = new TextView(context); // divisor

                // preenche o layout

                // coluna 1
                tv0.setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro)); // cor do texto
                tv0.setPadding(10, 10, 0, 10); // padding do texto
                tv0.setGravity(Gravity.LEFT); // alinha texto à esquerda da célula
                tv0.setTextSize(labelTextSize); // tamanho do texto
                tv0.setText("Abreviatura"); // abreviatura
                tbrow0.addView(tv0, tableRowParams2); // adiciona tv à linha

                // coluna 2
                tv1.setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro)); // cor do texto
                tv1.setPadding(0, 10, 10, 10); // padding do texto
                tv1.setGravity(Gravity.RIGHT); // alinha texto à direita da célula
                tv1.setTextSize(labelTextSize); // tamanho do texto
                tv1.setText("Designação"); // designação
                tbrow0.addView(tv1, tableRowParams3); // adiciona tv à linha

                // adiciona o conteúdo da linha
                tableNporEscala.addView(tbrow0, tableLayoutParams);

                // a linha tem um divisor entre os subsequentes campos
                divisor.setBackgroundResource(R.color.branco); // cor de background
                divisor.setHeight(1); // altura do divisor = 1px
                divisor.setPadding(0, 0, 0, 0); // padding do divisor
                tableNporEscala.addView(divisor, tableLayoutParams);

            }

            // nova linha
            TableRow tbrow1 = new TableRow(context);

            //set the size for number of columns
            tbrow1.setWeightSum(1.0f);

            // cria text views
            TextView tv0 = new TextView(context); // abreviatura
            TextView tv1 = new TextView(context); // designação
            TextView divisor = new TextView(context); // divisor

            // preenche o layout

            // cria coluna 1
            tv0.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal)); // cor do texto
            tv0.setPadding(10, 10, 0, 10); // padding do texto
            tv0.setGravity(Gravity.LEFT); // alinha texto à esquerda da célula
            tv0.setTextSize(labelTextSize); // tamanho do texto
            // Each cell does its own linear scan of the cursor by key. For n items and m cursor
            // rows, building the table reads up to 2·n·m rows.
            tv0.setText(lookupDesignation((String) viewModel.items.get(i), true)); // abreviatura
            tbrow1.addView(tv0, tableRowParams2); // adiciona tv à linha

            // cria coluna 2
            tv1.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal)); // cor do texto
            tv1.setPadding(0, 10, 10, 10); // padding do texto
            tv1.setGravity(Gravity.RIGHT); // alinha texto à direita da célula
            tv1.setTextSize(labelTextSize); // tamanho do texto
            tv1.setText(lookupDesignation((String) viewModel.items.get(i), false)); // designação
            tbrow1.addView(tv1, tableRowParams3); // adiciona tv à linha

            // adiciona o conteúdo da linha
            tableNporEscala.addView(tbrow1, tableLayoutParams);

            // a linha tem um divisor entre os subsequentes campos
            divisor.setBackgroundResource(R.color.branco); // cor de background
            divisor.setHeight(1); // altura do divisor = 1px
            divisor.setPadding(0, 0, 0, 0); // padding do divisor
            tableNporEscala.addView(divisor, tableLayoutParams);

        }

        // caso não seja encontrada qualquer entrada
        if (viewModel.items.size() == 0) {

            // nova linha
            TableRow tbrow1 = new TableRow(context);

            // cria text views
            TextView tv0 = new TextView(context); // mensagem
            TextView divisor = new TextView(context); // divisor

            // cria coluna 1
            tv0.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal)); // cor do texto
            tv0.setPadding(10, 10, 0, 10); // padding do texto
            tv0.setGravity(Gravity.LEFT); // alinha texto à esquerda da célula
            tv0.setTextSize(labelTextSize); // tamanho do texto
            tv0.setId(300); // id da text view
            tv0.setText(R.string.search_no_result_message); // sem resultados
            tbrow1.addView(tv0, tableRowParams1); // adiciona tv à linha

            // adiciona o conteúdo da linha
            tableNporEscala.addView(tbrow1, tableLayoutParams);

            // a linha tem um divisor entre os subsequentes campos
            divisor.setBackgroundResource(R.color.branco); // cor de background
            divisor.setHeight(1); // altura do divisor = 1px
            divisor.setPadding(0, 0, 0, 0); // padding do divisor
            tableNporEscala.addView(divisor, tableLayoutParams);

        }

    }

    /**
     * Builds the whole screen in code. setContentView must come before populateTable, because
     * populateTable finds the table by id through the activity's content view.
     */
    private void buildLayout() {

        // cria os layouts
        final LinearLayout container = new LinearLayout(context); // container para a tabela
        final TableLayout tableChannel = new TableLayout(context); // table layout
        final ScrollView scrollView = new ScrollView(context); // scrollview

        // prepara cantos arredondados
        if (editionFlag == 1) {

            tableChannel.setBackgroundResource(R.drawable.background_framed_bottom);
            GradientDrawable bgShape = (GradientDrawable) tableChannel.getBackground();
            bgShape.setColor(backgroundColor);
            // The padding applies only to the framed style.
            scrollView.setPadding(10, 10, 10, 10);

        } else {

            tableChannel.setBackgroundColor(backgroundColor);

        }

        // set layout views
        LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f); // parâmetros do layout
        ViewGroup.MarginLayoutParams editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // parâmetros da editText
        ViewGroup.MarginLayoutParams textViewParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); // parâmetros da textView
        FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT); // parâmetros da scrollview

        // populateTable looks the table up by this id, so the two values must match.
        tableChannel.setId(1000); // id da tabela

        container.setBackgroundResource(R.color.branco); // cor de fundo do container
        container.setOrientation(LinearLayout.VERTICAL); // orientação de container
        editTextParams.setMargins(30, 10, 30, 10); // margens de editText
        textViewParams.setMargins(0, 0, 0, 0); // margens de textView

        // barra de ferramentas
        Toolbar toolbar = new Toolbar(context);
        toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.sideMenu_Dependencias);
        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.appName) + ((tdiFlag == database.getTdiCode(context)) ? " GT <font color=" + database.getColorHex(context, R.color.cores_TDI) + ">TDi</font>" : "")));

        // inicializa toolbar como action bar
        setSupportActionBar(toolbar);
        // Must come after setSupportActionBar; until then getSupportActionBar has no toolbar to
        // return.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        container.addView(toolbar);

        // texto de pesquisa

        // cria nova textview
        final AutoCompleteTextView ATV = new AutoCompleteTextView(context); // campo de texto

        // CAP_CHARACTERS asks the keyboard for capitals. Matching upper-cases both sides anyway,
        // so lower-case input still matches.
        ATV.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS); // formato do texto
        // Restores the last filter text from the ViewModel. This runs before the TextWatcher is
        // attached, so restoring the text does not trigger another filter pass.
        ATV.setText(viewModel.text); // texto
        ATV.setBackgroundResource(R.color.cinzento_normal); // cor de fundo
        ATV.setTextColor(getResources().getColor(R.color.narrative)); // cor do texto
        ATV.setPadding(0, 10, 0, 10); // padding do texto
        ATV.setGravity(Gravity.CENTER); // centrar o texto
        ATV.setHint("Dependência..."); // dica de acção
        ATV.setHintTextColor(getResources().getColor(R.color.cores_TDI)); // dica de cor
        ATV.setTextSize(labelTextSize); // tamanho do texto

        // tipo de letra
        try {

            // A font that fails to load is ignored, and the field keeps its default typeface.
            Typeface typeface = ResourcesCompat.getFont(context, R.font.senbonzakura); // objecto de tipo de letra
            ATV.setTypeface(typeface); // define tipo de letra

        } catch (Throwable throwable) {
        }

        // listener
        ATV.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            // Filtering runs on every change, so each keystroke rebuilds the table.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // filtra as dependências com o texto introduzido
                filterEntries(s.toString());

            }

        });

        // adiciona layouts aos parents
        container.addView(ATV, editTextParams); // adiciona edit text ao container
        scrollView.addView(tableChannel, scrollViewParams); // adiciona tabela à scrollview
        container.addView(scrollView, mainParams); // adiciona scrollview ao container

        CoordinatorLayout rootLayout = new CoordinatorLayout(context);
        rootLayout.addView(container, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); // adiciona container ao rootLayout
        rootLayout.setFitsSystemWindows(true);
        setContentView(rootLayout);

        // preenche tabela
        populateTable();

    }

    // obtém abreviatura ou designação da dependência com base nos componentes passados (key + flag)
    private String lookupDesignation(String lookupVariable, boolean abbreviationOrDesignation) {

        // Scans the cursor, where column 0 holds the key, 1 the abbreviation and 2 the
        // designation. It returns "" when no row matches. The cursor's position is moved, so it is
        // left wherever the match was found.
        int numberOfLines = viewModel.cursor.getCount(); // número de entradas na tabela
        String result = ""; // função é vazia por omissão

        for (int i = 0; i < numberOfLines; i++) {

            viewModel.cursor.moveToPosition(i);

            if (viewModel.cursor.getString(0).equals(lookupVariable)) {

                // retorna abreviatura ou designação
                result = abbreviationOrDesignation ? viewModel.cursor.getString(1) : viewModel.cursor.getString(2);
                break;

            }

        }

        return result;

    }

    // filtra as dependências pelo texto introduzido
    private void filterEntries(String filter) {

        // cria e limpa items
        viewModel.items = new ArrayList<>();

        // Input shorter than 3 characters leaves the list empty, so "AB" shows only the "no
        // result" row.
        if (filter.length() < 3) {

            // invoca método
            populateTable();

            return;

        }

        // variável temporária (converte para uppercase)
        String t1 = filter.toUpperCase();

        // adiciona string vazia a items
        viewModel.items.add("");

        // Slot 0 holds an empty placeholder reserved for an exact abbreviation match, so that
        // match lists first. Every other match is appended in cursor order.
        viewModel.cursor.moveToFirst();

        // Walks every cursor row and stops after handling the row for which isLast is true.
        for (;;) {

            String DG = viewModel.cursor.getString(0); // chave da dependência
            String AB = viewModel.cursor.getString(1); // abreviatura
            String DN = viewModel.cursor.getString(2); // designação

            // variáveis temporárias
            String t2 = AB.toUpperCase();
            String t3 = DN.toUpperCase();

            // abreviatura com 3 caracteres
            if (t1.length() == 3) {

                // se coincidir, introduz no índex 0
                if (t1.equals(t2)) {

                    // Only 3-character input is compared with abbreviations; other lengths match
                    // on designation only. An exact match such as "ABC" takes slot 0 and is not
                    // appended as well. If several rows share that abbreviation, the last one read
                    // wins.
                    viewModel.items.set(0, DG);

                    // se não coincidir, adiciona a lista
                } else if (t3.contains(t1)) viewModel.items.add(DG);

            } else {

                // adiciona DG à lista
                if (t3.contains(t1)) viewModel.items.add(DG);

            }

            // verifica se é a última entrada da lista
            if (viewModel.cursor.isLast()) {

                // verifica se string vazia ainda lá está
                if (((String) viewModel.items.get(0)).isEmpty()) {

                    // With no exact abbreviation match, the placeholder is dropped so no blank row
                    // is shown.
                    viewModel.items.remove(0); // remove string vazia

                }

                break;

            }

            viewModel.cursor.moveToNext();

        }

        // The stored text is upper-cased, so after recreation the field shows the filter in
        // capitals.
        viewModel.text = t1; // updates field text

        // invoca método
        populateTable();

    }

    /**
     * Settings are read before buildLayout because the layout uses them. getAsInteger returns null
     * for an absent key, and unboxing that null throws NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // invoca método principal
        super.onCreate(savedInstanceState);

        // cria o objecto de base de dados helper
        database = new DatabaseHelper(context);

        // define view model
        viewModel = (ResultHolder) new ViewModelProvider(this).get(ResultHolder.class);

        // lê as variáveis da tabela de Configurações
        ContentValues items = database.getSettings(context);

        // extract map information
        editionFlag = items.getAsInteger("nEdi");
        blockFlag = items.getAsInteger("nBlo");
        backgroundColor = items.getAsInteger("nCor");
        tdiFlag = items.getAsInteger("nTdi");
        labelTextSize = items.getAsInteger("nLis");

        // mostra sobre o ecrã de bloqueio
        if (blockFlag == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // inicializa array(s), cursor
        if (savedInstanceState == null) {

            // variables
            viewModel.cursor = database.getDependencias(); // retorna todas as dependências
            // The cursor, text and items are set up only on first creation. On recreation the
            // ViewModel keeps the previous values, including the filtered list.
            viewModel.text = ""; // inicializa input de texto
            viewModel.items = new ArrayList<>(); // inicializa ArrayList principal

        }

        // constrói o layout
        buildLayout();

    }

    // cria menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // chama método principal
        boolean result = super.onCreateOptionsMenu(menu);

        // adiciona a opção de informação
        menu.add(0, 1, 0, R.string.menu_info).setIcon(R.drawable.info);

        // define barra de menu
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Item id 1 is the one matched in onOptionsItemSelected to show the help dialog.
        return result;

    }

    @Override
    public void onDestroy() {

        // fecha base de dados e cursores
        database.close(); // database
        if (!isChangingConfigurations()) viewModel.cursor.close(); // cursor

        super.onDestroy();

    }

    // menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // get selected menu item
        int menuItemSelected = item.getItemId();
        // check for a valid menu item
        if (menuItemSelected == 1) {

            // mostra info
            showHelpDialog();

        }
        // seta para trás da action bar
        else if (menuItemSelected == android.R.id.home) {
            // The toolbar's up arrow closes this activity.
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

    // mostra ajuda
    public void showHelpDialog() {

        String StringDialog = ""; // string para a mensagem do dialog
        StringDialog += "Introduza alguns caracteres para pesquisar pelo nome ou abreviatura da dependência"; // string principal

        // apresenta diálogo
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.info);
        alertDialog.setTitle(R.string.menu_info);

        alertDialog.setMessage(database.fromHtml(StringDialog));

        // botão para fechar
        alertDialog.setPositiveButton("Fechar", null);

        alertDialog.show();

    }

}
