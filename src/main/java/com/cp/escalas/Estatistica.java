package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Estatistica extends AppCompatActivity {

    public Context context;

    // Aglutinador de valores globais
    static int machineCount;
    static int escalaCount;
    static int buttonTextSize;
    static int editionFlag;
    static int showWhenLocked;
    static int backgroundColor;
    static int tdiFlag;
    static int listTextSize;

    // Layout e basedados
    private DatabaseHelper db;
    private CoordinatorLayout rootLayout;

    // Variável para armazenar temporariamente a presença de um asterisco
    private boolean hasStar;

    /**
     * The week range, selected scale and reference machine number live in the ViewModel so they
     * survive configuration changes; onCreate only seeds them when there is no saved state.
     */
    private ScanState state;

    // Inicializador
    public Estatistica() {

        // Contexto da aplicação
        context = this;

    }

    // Totais da semana: repousos F/S, dias com quilómetros, feriados e horas
    private ArrayList<String> getWeekTotals() {

        // Entries are added in a fixed order (rest days, kilometres, holidays, hours) that the
        // label switch in renderScreen relies on.
        ArrayList<String> textArray = new ArrayList<>();

        // Número dias repouso (REPOUSO F/S)
        // Número de dias com quilómetros
        // Número feriados
        // Total horas
        int wSundays = 0;
        int wKMeters = 0;
        int wHDays = 0;
        float workHours = 0;

        // Cálculos para valores/totais, ciclo de 7 dias
        Calendar calendar = Calendar.getInstance();
        for (calendar.setTimeInMillis(state.weekStart); calendar.getTimeInMillis() <= state.weekEnd; calendar.add(Calendar.DATE, 1)) {

            int bindDay = calendar.get(Calendar.DAY_OF_MONTH);
            int bindMonth = calendar.get(Calendar.MONTH);
            int bindYear = calendar.get(Calendar.YEAR);
            int bindWeekDay = calendar.get(Calendar.DAY_OF_WEEK);

            String bindV;
            int f;
            f = db.getTurn(bindDay, bindMonth, bindYear, state.machineNumber, state.scaleId);
            bindV = db.getService(context, "d" + bindWeekDay, f, state.scaleId, bindDay, bindMonth, bindYear, state.machineNumber);

            // Se houver asterisco na turma
            boolean bindA = bindV.contains("*");
            // The asterisk is stripped before the "D"/"S" comparisons below and is passed to
            // formatShift as a separate flag.
            if (bindA) bindV = bindV.replace("*","");

            // Texto formatado do dia
            String bindText = db.getServiceDescription(context, bindDay, bindMonth, bindYear, bindV, 10, bindA, state.scaleId);

            // Campos para contabilização de 7 dias de totais
            if (bindText.contains("REPOUSO F/S")) wSundays++;
            if (bindText.contains("[KM:")) wKMeters++;
            if (bindText.contains("FERIADO")) wHDays++;

            // "D" não conta horas; "S" e dias sem horas legíveis contam 8
            if (bindV.equals("D")) {
                // The counters above are already updated, so "D" days still count towards rest
                // days, kilometres and holidays; only their hours are skipped.
                continue;
            }
            if (bindV.equals("S")) {
                workHours += 8;
            }
            else {

                // Only start and end are used here; either one is -1 when the day's text gives no
                // usable hours.
                float[] tt = getDayHours(bindDay, bindMonth, bindYear);
                float t0a = tt[0];
                float t0b = tt[1];

                if (t0a >= 0 && t0b >= 0) {

                    // Duração do serviço, passando a meia-noite se necessário
                    float duration = t0b - t0a;
                    // Example: 22.0 to 6.0 gives -16, plus 24 gives 8 hours.
                    if (duration < 0) duration += 24;

                    workHours += duration;
                } else {
                    workHours += 8;
                }
            }

        }

        // Valores em total da semana
        textArray.add(wSundays + "");
        textArray.add(wKMeters + "");
        textArray.add(wHDays + "");
        textArray.add(db.formatNumber(workHours, 2));
        return textArray;
    }

    // Cria a janela de estatística
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inicialização da baseDados
        db = new DatabaseHelper(this);


        // Inicialização do ViewModel
        state = new ViewModelProvider(this).get(ScanState.class);

        // Obtém os valores globais dos parâmetros da Base de Dados
        ContentValues values;
        values = db.getSettings(context);
        // getAsInteger returns null for a missing or unconvertible key, and unboxing that into an
        // int throws, so every key must be present in the configuration.
        machineCount = values.getAsInteger("nMaq");
        escalaCount = values.getAsInteger("nEsc");
        buttonTextSize = values.getAsInteger("nVot");
        editionFlag = values.getAsInteger("nEdi");
        showWhenLocked = values.getAsInteger("nBlo");
        backgroundColor = values.getAsInteger("nCor");
        tdiFlag = values.getAsInteger("nTdi");
        listTextSize = values.getAsInteger("nLis");

        // Mostra a actividade sobre o ecrã de bloqueio
        if (showWhenLocked == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Valores iniciais apenas na primeira criação; o ViewModel conserva-os ao girar o ecrã
        if (savedInstanceState == null) {

            // Valores de variáveis por defeito
            state.machineNumber = values.getAsInteger("nMaq");
            state.scaleId = values.getAsInteger("nEsc");

            // Cálculo da semana
            Calendar calendar = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this is the number of days
            // since Sunday. For example, Wednesday gives 3 and the calendar moves back three days.
            // The time of day is kept, so start and end both carry the current clock time.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek > 0) {
                calendar.add(Calendar.DATE, -dayOfWeek);
            }
            state.weekStart = calendar.getTimeInMillis();
            // Saturday, six days after the Sunday start.
            calendar.add(Calendar.DATE, 6);
            state.weekEnd = calendar.getTimeInMillis();

        }

        // Cria layout
        renderScreen();

    }

    // Menu da janela
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Chama a super
        boolean r = super.onCreateOptionsMenu(menu);

        // Itens de ajuda e de comutação de escala
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.help_menu);
        // Ids 1 and 2 must match the cases in onOptionsItemSelected.
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.menu_op2);

        // Menu Ajuda
        menu.findItem(2).setIcon(R.drawable.ic_action_help);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        // Menu Comutar Escala
        menu.findItem(1).setIcon(R.drawable.ic_power_settings_new_grey_24dp);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return r;
    }

    // Fecha a janela
    @Override
    public void onDestroy() {
        db.close(); // Fecha a base de dados
        super.onDestroy();
    }

    // Escolhe a opção do menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Ajuda
            case 2:
                showHelp();
                break;

            // Comutar escala
            case 1:
                CharSequence ca[];
                String sa[];

                // sa and ca are parallel arrays: the index the dialog returns selects the name in
                // sa.
                sa = db.getScaleNames(3);
                ca = db.buildScaleItems(sa, state.scaleId, context);

                AlertDialog.Builder builderE = new AlertDialog.Builder(context);
                builderE.setIcon(R.drawable.ic_power_settings_new_grey_24dp);
                builderE.setTitle(R.string.dialog_finsc_message2);

                builderE.setItems(ca, (dialog, item1) -> {
                    // Muda para a escala escolhida
                    state.scaleId = db.getScaleId(sa[item1]);

                    // Grava na Base de Dados a nova escala
                    db.saveSetting(context, "configEscala2", "" + state.scaleId);

                    // Confirma selecção
                    db.showSnackbar(rootLayout, sa[item1] + " seleccionada");

                    // Refresca o ecrã
                    renderScreen();

                });
                AlertDialog alertE = builderE.create();
                ListView listViewE = alertE.getListView();
                listViewE.setDivider(new ColorDrawable(getResources().getColor(R.color.colorGreyLight)));
                listViewE.setDividerHeight(1);
                listViewE.setSelector(new ColorDrawable(getResources().getColor(R.color.colorRippleGreyDark)));
                alertE.show();
                break;

            // Botão de regresso
            case android.R.id.home:
                finish();
                break;

        }
        // super is called for every item, including those handled above, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    // Tela de ajuda
    public void showHelp() {

        // Texto ajuda
        String helps = "";
        helps += "Estatística das escalas em vigor, apresentando totais semanais relativos a repousos, horas e quilómetros, etc; Se a escala fôr a do próprio, os dados calculados serão os seus, caso contrário serão os do primeiro elemento dessa escala a título ilustrativo, já que o objectivo será comparar com os valores teóricos de outras escalas...";

        // Constrói o diálogo
        AlertDialog.Builder builderS = new AlertDialog.Builder(this);
        builderS.setIcon(R.drawable.ic_action_help);
        builderS.setTitle(R.string.help_menu);
        builderS.setMessage(db.fromHtml(helps));
        builderS.setPositiveButton("Fechar", null);
        builderS.show();

    }

    // Horas de início e de fim de serviço de um dia, tendo em conta a véspera e o dia seguinte
    public float[] getDayHours(int xd, int xm, int xy) {

        float t0a, t0b, t0c, t0d, t0e;
        float t1a, t1b, t1d, t1e;
        float t2a, t2b, t2c;
        float[] tt;

        // Cadeias referentes a hoje
        String dayText = getDayText(xd, xm, xy);
        // getDayText overwrites hasStar on every call, so today's flag must be read before
        // yesterday's and tomorrow's texts are fetched.
        boolean starToday = hasStar;
        tt = parseHours(dayText);
        t0a = tt[0];
        t0b = tt[1];
        t0c = tt[2];
        t0d = tt[3];
        t0e = tt[4];

        // The current time of day is kept; only the date is replaced before stepping back and
        // forward.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, xd);
        calendar.set(Calendar.MONTH, xm);
        calendar.set(Calendar.YEAR, xy);

        // Cadeias referentes a ontem
        calendar.add(Calendar.DATE, -1);
        // Only yesterday's first three hours are used.
        tt = parseHours(getDayText(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR)));
        t2a = tt[0];
        t2b = tt[1];
        t2c = tt[2];

        // Cadeias referentes a amanhã
        calendar.add(Calendar.DATE, 2);
        String nextText = getDayText(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH), calendar.get(Calendar.YEAR));
        boolean starTomorrow = hasStar;
        tt = parseHours(nextText);
        t1a = tt[0];
        t1b = tt[1];
        t1d = tt[3];
        t1e = tt[4];
        calendar.add(Calendar.DATE, -1);

        // Valores de partida
        float begin = t0a;
        float end = t0c;
        float after = t1b;
        float reliable = 1;
        // In ambiguous cases reliability becomes 1 only when tomorrow has an asterisk and today
        // has none, and 0 otherwise.
        float starWeight = (starTomorrow && !starToday) ? 1 : 0;
        float start = -1;

        // Primeira hora de hoje marcada
        if (t0e > 0) {
            // A marked first hour ends a service. The start is taken from yesterday's third hour,
            // else its second hour, else today's second hour, else yesterday's first hour.
            if (t2c >= 0) {
                end = t0a;
                if (t0b >= 0) {
                    after = t0b;
                } else {
                    reliable = starWeight;
                    after = t1a;
                }
                begin = t2c;
            } else if (t2b >= 0) {
                end = t0a;
                if (t0b >= 0) {
                    after = t0b;
                } else {
                    reliable = starWeight;
                    after = t1a;
                }
                begin = t2b;
            } else if (t0b >= 0) {
                begin = t0b;
                if (t0c < 0) {
                    end = t1a;
                } else {
                    reliable = starWeight;
                    after = t1a;
                }
            } else {
                end = t0a;
                begin = t2a;
                reliable = starWeight;
                after = t1a;
            }

        } else if (t0b < 0) {
            // With no second hour today, the service ends at tomorrow's first hour only when that
            // hour is marked (marked is -1 or 1). Otherwise end and after are both -1.
            if (t1e >= 0) {
                end = t1a;
            } else {
                reliable = starWeight;
                end = -1;
                after = -1;
            }
        } else if (t0c >= 0) {
            // With three hours today, the service runs from the first hour to the second, and the
            // third becomes the following time.
            after = t0c;
            end = t0b;
        } else {
            // With exactly two hours, reliability stays 1 only when the first hour is later than
            // the second (the service crosses midnight) and today has no asterisk.
            end = t0b;
            if (!(t0a > t0b && !starToday)) reliable = starWeight;
            after = t1a;
        }

        // Indica se a hora de repouso coincide com a segunda hora de hoje ou a primeira de amanhã
        float restMatch = (t0d > 0 && t0d == t0b || t1d > 0 && t1d == t1a) ? 1 : 0;

        // Só há horas válidas se início e fim existirem
        if (begin >= 0 && end >= 0) {
            start = begin;
        } else {
            end = -1;
        }

        // The result reuses tomorrow's array as [start, end, next hour, restMatch, reliable], with
        // start and end -1 unless both exist. In restMatch, && binds tighter than ||, so it is 1
        // when today's rest hour equals its second hour or tomorrow's rest hour equals its first
        // hour.
        tt[0] = start;
        tt[1] = end;
        tt[2] = after;
        tt[3] = restMatch;
        tt[4] = reliable;
        return tt;

    }

    // Desenha o ecrã
    void renderScreen() {

        // Layout principal, linear vertical alinhado à esquerda.
        LinearLayout baseLayout = new LinearLayout(this);;
        // Rebuilds the whole view tree, including the toolbar and root layout, on first creation,
        // on every week change and on every scale change.
        baseLayout.setBackgroundResource(R.color.colorBackground);
        baseLayout.setOrientation(LinearLayout.VERTICAL);

        // Layout de botões horizontal
        LinearLayout linearButtonLayout = new LinearLayout(this);;
        linearButtonLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Tabela de preenchimento
        TableLayout tableLayout = new TableLayout(this);
        ScrollView scrollView = new ScrollView(this);

        // Caso de edição estilo ecrã
        if (editionFlag == 1) {
            tableLayout.setBackgroundResource(R.drawable.background_edicao_vertical_ok);
            GradientDrawable shape = (GradientDrawable) tableLayout.getBackground();
            shape.setColor(backgroundColor);
            scrollView.setPadding (10, 10, 10, 10);
        } else {
            tableLayout.setBackgroundColor(backgroundColor);
        }

        // Preenche todas as colunas
        tableLayout.setStretchAllColumns(true);
        tableLayout.setShrinkAllColumns(true);

        // Definição e layouts para botões e tabelas
        LinearLayout.LayoutParams paramsW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams paramsWB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
        TableLayout.LayoutParams paramsW5 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams paramsWR = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams paramsWS =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Alinhamento dos botões
        paramsW5.setMargins(0, 0, 0, 0);

        // Botão previous
        Button previousButton = new Button(this);
        previousButton.setText(getResources().getString(R.string.hora_text_prev_pag));
        previousButton.setTextSize(buttonTextSize);
        previousButton.setOnClickListener(v -> {

            // Calcula semana anterior
            Calendar weekCal = Calendar.getInstance();
            weekCal.setTimeInMillis(state.weekStart);
            weekCal.add(Calendar.DATE, -7);
            state.weekStart = weekCal.getTimeInMillis();
            weekCal.add(Calendar.DATE, 6);
            state.weekEnd = weekCal.getTimeInMillis();

            // Regenera a página
            renderScreen();
        });
        previousButton.setBackgroundResource(R.drawable.b_add_dh);
        previousButton.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        previousButton.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.colorGreyDark));
        previousButton.setTypeface(null, Typeface.BOLD);

        // Botão next
        Button nextButton = new Button(this);
        nextButton.setText(getResources().getString(R.string.hora_text_next_pag));
        nextButton.setTextSize(buttonTextSize);
        nextButton.setOnClickListener(v -> {

            // Calcula a semana seguinte
            Calendar weekCal = Calendar.getInstance();
            weekCal.setTimeInMillis(state.weekStart);
            weekCal.add(Calendar.DATE, 7);
            state.weekStart = weekCal.getTimeInMillis();
            weekCal.add(Calendar.DATE, 6);
            state.weekEnd = weekCal.getTimeInMillis();
            renderScreen();
        });
        nextButton.setBackgroundResource(R.drawable.b_add_dh);
        nextButton.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        nextButton.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.colorGreyDark));
        nextButton.setTypeface(null, Typeface.BOLD);

        // Adiciona colunas na linha de botões
        linearButtonLayout.addView(previousButton, paramsWB);
        linearButtonLayout.addView(nextButton, paramsWB);

        // Semana apresentada
        TextView dateTextView = new TextView(this);
        dateTextView.setGravity(Gravity.CENTER);
        dateTextView.setTextSize(listTextSize);
        dateTextView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        dateTextView.setPadding(0, 2, 0, 2);

        // Obtenção da data de início da semana corrente.
        // Primeiro dia - Domingo, último - Sábado.

        String year;

        // Locale.ENGLISH keeps ASCII digits whatever the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String dSt = sdf.format(state.weekStart);
        String dEn = sdf.format(state.weekEnd);

        // Número da semana
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(state.weekStart);
        // year holds WEEK_OF_YEAR of the Sunday start, computed under the default locale's week
        // rules.
        year = "" + calendar.get(Calendar.WEEK_OF_YEAR);

        String colorBold = db.getColorHex(context, R.color.colorHighlight);
        dateTextView.setText(db.fromHtml("Semana " + year + ": " + dSt + " a " + dEn + "<br><b><font color=" + colorBold + ">" + db.getScaleInfo(state.scaleId, 1) + "</font></b>"));

        // Máquina de referência: a própria, ou a primeira da escala escolhida
        if (state.scaleId == escalaCount) {
            // machineNumber must be set before getWeekTotals, which reads it through getTurnIndex
            // and getShift.
            state.machineNumber = machineCount;
        } else {
            Cursor x = db.getScaleMembers(state.scaleId);
            // If the scale has no rows, machineNumber keeps its previous value.
            if (x.moveToNext()) {
                state.machineNumber = x.getInt(0);
                // Na escala 5 usa o segundo registo
                if (state.scaleId == 5 && x.moveToNext()) state.machineNumber = x.getInt(0);
            }
            x.close();
        }

        // Totais da semana
        ArrayList<String> textArray = getWeekTotals();

        // Descrição a cada índice da lista
        int x = 0;
        String bindV;
        String bindM;

        // Caso de a lista estar vazia
        if (textArray.size() == 0) {

            // Primeira coluna
            TableRow tableRow = new TableRow(this);

            // Células à direita, e esquerda
            TextView tableCellL = new TextView(this);
            TextView tableCellR = new TextView(this);
            TextView tableCellC = new TextView(this);

            // Célula da esquerda justificada à esquerda
            tableCellL.setTextColor(ContextCompat.getColor(context, R.color.colorGreyDark));
            tableCellL.setPadding(10, 10, 0, 10);
            tableCellL.setGravity(Gravity.LEFT);
            tableCellL.setTextSize(listTextSize);
            tableCellL.setText(R.string.list_error1);
            tableRow.addView(tableCellL, paramsWR);
            tableCellR.setTextColor(ContextCompat.getColor(context, R.color.colorGreyDark));
            tableCellR.setPadding(0, 10, 10, 10);
            tableCellR.setGravity(Gravity.RIGHT);
            tableCellR.setTextSize(listTextSize);
            tableCellR.setText("");
            tableRow.addView(tableCellR, paramsWR);
            tableLayout.addView(tableRow, paramsW5);

            // Uma segunda linha só com uma célula de separação
            tableCellC.setBackgroundResource(R.color.colorGreyLight);
            tableCellC.setHeight(1);
            tableCellC.setPadding(0, 0, 0, 0);
            tableLayout.addView(tableCellC, paramsW5);

        } else {

            // Labels follow the add order in getWeekTotals; any entry beyond the fourth would get
            // an empty label.
            for (String item : textArray) {

                // Descrição de cada total
                switch (x) {
                    case 0:
                        bindV = "Repouso F/S";
                        break;
                    case 1:
                        bindV = "Quilómetros";
                        break;
                    case 2:
                        bindV = "Feriado";
                        break;
                    case 3:
                        bindV = "Horas";
                        break;
                    default:
                        bindV = "";
                }
                bindM = item;
                x++;

                TableRow tableRow = new TableRow(this);

                // Células à direita, e esquerda
                TextView tableCellL = new TextView(this);
                TextView tableCellR = new TextView(this);
                TextView tableCellC = new TextView(this);

                // Célula da esquerda justificada à esquerda
                tableCellL.setTextColor(ContextCompat.getColor(context, R.color.colorGreyDark));
                tableCellL.setPadding(10, 10, 0, 10);
                tableCellL.setGravity(Gravity.LEFT);
                tableCellL.setTextSize(listTextSize);
                tableCellL.setText(bindV);
                tableRow.addView(tableCellL, paramsWR);
                tableCellR.setTextColor(ContextCompat.getColor(context, R.color.colorGreyDark));
                tableCellR.setPadding(0, 10, 10, 10);
                tableCellR.setGravity(Gravity.RIGHT);
                tableCellR.setTextSize(listTextSize);
                tableCellR.setText(bindM);
                tableRow.addView(tableCellR, paramsWR);
                tableLayout.addView(tableRow, paramsW5);

                // Uma segunda linha só com uma célula de separação
                tableCellC.setBackgroundResource(R.color.colorGreyLight);
                tableCellC.setHeight(1);
                tableCellC.setPadding(0, 0, 0, 0);
                tableLayout.addView(tableCellC, paramsW5);

            }
        }

        // Coloca dentro da scroll view
        scrollView.addView(tableLayout, paramsWS);

        // Cria a toolbar
        androidx.appcompat.widget.Toolbar toolbar;
        toolbar = new androidx.appcompat.widget.Toolbar(this);
        toolbar.setBackgroundResource(R.color.colorGreyLight);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(getString(R.string.action_estatistica));
        String toolBarMessage = getResources().getString(R.string.action_estatiscica_sub);
        if (tdiFlag == db.getTdiCode(context)) {
            toolBarMessage += " GT <font color=" + db.getColorHex(context, R.color.colorBlueFaded) + ">TDi</font>";
        }
        toolbar.setSubtitle(db.fromHtml(toolBarMessage));
        // A new toolbar is installed as the action bar on every render.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Adiciona a toolbar ao layout de base
        baseLayout.addView(toolbar);

        // Adiciona ao ecrã
        baseLayout.addView(linearButtonLayout);
        baseLayout.addView(dateTextView);
        baseLayout.addView(scrollView, paramsW);

        // Coloca no layout coordenado
        rootLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(baseLayout, params);
        rootLayout.setFitsSystemWindows(true);
        setContentView(rootLayout);

    }

    // Extrai as horas no formato "AAA hh:mm" de uma cadeia: primeira, segunda, terceira,
    // hora seguida de REPOUSO F/S e marca da primeira hora
    public float[] parseHours(String a) {
        // Returns [first, second, third, rest hour, marked], each -1 when not found. Hours are
        // decimal, so "07:30" gives 7.5.
        String rest = a;
        float[] results = {0, 0, 0, 0, 0};
        float first = -1, second = -1, third = -1, restTime = -1, marked = -1;
        int t0b, cicle;
        String t1b, t3b;

        // Only the first hour followed by REPOUSO F/S is recorded; cicle drops to 0 once it is
        // found.
        cicle = a.contains("REPOUSO F/S")?1:0;

        // Leitura da cadeia
        while ((t0b = rest.indexOf(":")) != -1) {

            // Só há hora se houver pelo menos 5 caracteres antes dos dois pontos
            if (t0b >= 5) {

                // Hora de um só algarismo: acrescenta o zero à esquerda
                if (rest.substring(t0b - 2, t0b - 1).equals(" ")) {
                    // t0b is relative to rest. Example: "ABC 7:30" has the colon at 5 and a space
                    // at 3, so t1b becomes "ABC 07:30", while t3b keeps "ABC 7:30" to locate the
                    // hour in the original text. t0b + 3 needs three characters after the colon,
                    // and the twelve spaces appended by getDayText keep that in range at the end
                    // of the text.
                    t1b = rest.substring(t0b - 5, t0b - 1) + "0" + rest.substring(t0b - 1, t0b + 3);
                    t3b = rest.substring(t0b - 5, t0b + 3);
                } else {
                    if (t0b < 6) {
                        // A two-digit hour needs six characters before the colon; with fewer, this
                        // colon is dropped and scanning continues after it.
                        rest = rest.substring(t0b + 1);
                        continue;
                    }

                    // Hora de dois algarismos, precisa de 6 caracteres antes dos dois pontos
                    t1b = rest.substring(t0b - 6, t0b + 3);
                    t3b = t1b;
                }
                // rest now starts at this hour's minutes, so the 14-character REPOUSO F/S window
                // below covers "mm" plus the next twelve characters, and the next colon search
                // begins after this hour.
                rest = rest.substring(t0b + 1);

                // Tem que ter 3 letras maiúsculas, 1 espaço, 2 números, : e 2 números
                if (t1b.charAt(0) >= 'A' && t1b.charAt(0) <= 'Z' && t1b.charAt(1) >= 'A' && t1b.charAt(1) <= 'Z' && t1b.charAt(2) >= 'A' && t1b.charAt(2) <= 'Z' && t1b.charAt(3) == ' '
                        && t1b.charAt(4) >= '0' && t1b.charAt(4) <= '9' && t1b.charAt(5) >= '0' && t1b.charAt(5) <= '9' && t1b.charAt(7) >= '0' && t1b.charAt(7) <= '9' && t1b.charAt(8) >= '0' && t1b.charAt(8) <= '9') {

                    // Horas mais minutos divididos por 60
                    float hours = Float.parseFloat(t1b.substring(4, 6)) + Float.parseFloat(t1b.substring(7, 9)) / (float) 10 / (float) 6;

                    // Hora seguida de REPOUSO F/S
                    if (cicle != 0 && rest.length() >= 14 && rest.substring(0, 14).contains("REPOUSO F/S")) {
                        restTime = hours;
                        cicle = 0;
                    }

                    // Primeira hora encontrada
                    if (first == -1) {

                        // Procura antes dela duas maiúsculas seguidas, Man/Res ou três algarismos; se houver, marca-a
                        try {
                            // Scans the original text up to just before the first occurrence of
                            // this hour. Reads reach j + 2, and an index past the end throws and
                            // is swallowed, leaving marked unchanged.
                            for (int j = 0; j < (a.indexOf(t3b) - 1); j++) {

                                if ((a.charAt(j) >= 'A' && a.charAt(j) <= 'Z' && a.charAt(j + 1) >= 'A' && a.charAt(j + 1) <= 'Z') || a.substring(j, j + 3).equals("Man") || a.substring(j, j + 3).equals("Res") || (a.charAt(j) >= '0' && a.charAt(j) <= '9' && a.charAt(j + 1) >= '0' && a.charAt(j + 1) <= '9' && a.charAt(j + 2) >= '0' && a.charAt(j + 2) <= '9')) {
                                    marked = 1;
                                    break;
                                }
                            }
                        } catch (Throwable ignored) {
                        }

                        first = hours;
                        // Later hours fill second and then third; any hours beyond the third are
                        // ignored.
                        continue;
                    }
                    if (second == -1) {
                        second = hours;
                        continue;
                    }
                    if (third == -1) {
                        third = hours;
                    }
                }
            } else {
                rest = rest.substring(t0b + 1);
            }
        }
        results[0] = first;
        results[1] = second;
        results[2] = third;
        results[3] = restTime;
        results[4] = marked;
        return results;
    }

    // Texto do serviço de um dia
    public String getDayText(int xd, int xm, int xy) {

        // Variáveis de retorno
        String a;

        // Dia da semana respetivo
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, xd);
        calendar.set(Calendar.MONTH, xm);
        calendar.set(Calendar.YEAR, xy);
        int bindWeekDay = calendar.get(Calendar.DAY_OF_WEEK);

        String bindV;
        int f;

        // f is the turn index passed to getShift together with the weekday key "d1" to "d7".
        f = db.getTurn(xd, xm, xy, state.machineNumber, state.scaleId);
        bindV = db.getService(context, "d" + bindWeekDay, f, state.scaleId, xd, xm, xy, state.machineNumber);

        // Se houver asterisco na turma
        boolean bindA = bindV.contains("*");
        if (bindA) bindV = bindV.replace("*","");

        // Texto formatado do dia
        bindV = db.getServiceDescription(context, xd, xm, xy, bindV, 0, bindA, state.scaleId);

        a = bindV;
        // This is a side effect that getDayHours reads right after each call; the next call
        // overwrites it.
        hasStar = bindA;

        // Margem de espaços no fim da cadeia
        a += "            ";

        return a;
    }

}
