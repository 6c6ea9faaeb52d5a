package com.cp.escalas;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ScheduleFragment extends Fragment {
    // Declaração das variáveis gerais...
    private DatabaseHelper database;
    public Context context;
    public CoordinatorLayout root;
    /**
     * month is zero-based, as used with Calendar.MONTH throughout.
     */
    public int scale, buttonTextSize, year, month, day, machineId;
    private int scaleIndex;
    private final Fragment self = this;
    /** Set by the first load: the reload after it builds the view again, and loads no more. */
    private boolean loaded;

    /* Carregar as escalas anterior, corrente e seguinte... */
    private void reloadFragments() {
        // Any failure, such as a detached fragment with no activity, is swallowed, so the screen
        // is left as it was.
        try {
            // Recarregar o fragmento do separador corrente...
            androidx.fragment.app.FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            // A committed transaction takes no second commit: the attach gets its own.
            transaction.detach(self).commitNowAllowingStateLoss();
            getParentFragmentManager().beginTransaction().attach(self).commitAllowingStateLoss();
            // Recarregar as escalas anterior, corrente e seguinte (slide)...
            androidx.viewpager2.widget.ViewPager2 slide = getActivity().findViewById(R.id.viewPager2);
            // Positions 0, 1 and 2 are the previous, current and next pages, and each one is
            // passed in turn.
            slide.getAdapter().notifyItemChanged(0);    // Anterior
            slide.getAdapter().notifyItemChanged(1);    // Actual ou corrente
            slide.getAdapter().notifyItemChanged(2);    // Seguinte
        }
        catch (Throwable ignore)
        {}
    }

    /* Formatar os símbolos a serem mostrados na escala... */
    private String formatSymbol(String symbol) {
        String horario = symbol, colorCode;
        // color is used only for S and SE, and color2 for every other shift, for "Z" and for
        // starred symbols.
        Integer color = R.color.orange_dark, color2 = R.color.cores_TDI;

        // Símbolos assinalados com asterisco (*)...
        if (symbol.contains("*"))
        {
            colorCode = horario.replace("*", "");
            horario = "<font color=" + database.getColorHex(context, color2) + ">" + colorCode + "</font>";
        }

        // Retirar o sinal de (mais) da string...
        horario = horario.replace("+", "");

        // Turnos...S, SE, D, F, L, G, OA, C
        if (horario.equals("S"))
            horario = "<font color=" + database.getColorHex(context, color) + ">S</font>";
        // Some stored letters differ from what is shown: "E" shows as SE and "T" shows as OA. Any
        // symbol not listed is returned unchanged apart from losing "+".
        if (horario.equals("E"))
            horario = "<font color=" + database.getColorHex(context, color) + ">SE</font>";
        if (horario.equals("D"))
            horario = "<font color=" + database.getColorHex(context, color2) + ">D</font>";
        if (horario.equals("F"))
            horario = "<font color=" + database.getColorHex(context, color2) + ">F</font>";
        if (horario.equals("L"))
            horario = "<font color=" + database.getColorHex(context, color2) + ">L</font>";
        if (horario.equals("G"))
            horario = "<font color=" + database.getColorHex(context, color2) + ">G</font>";
        if (horario.equals("T"))
            horario = "<font color=" + database.getColorHex(context, color2) + ">OA</font>";
        if (horario.equals("C"))
            horario = "<font color=" + database.getColorHex(context, color2) + ">C</font>";

        // Símbolo de separação entre horários (»)...
        if (horario.equals("\u00BB"))
            horario = "<font color=" + database.getColorHex(context, R.color.cinzento_escuro) + "> \u00BB </font>";

        // Símbolo "Z" (sinal de mais)...
        if (horario.equals("Z"))
            horario = "<font color=" + database.getColorHex(context, color2) + ">+</font>";

        // Resultado final...
        return horario;
    }

    // Obter a data no formato DD-MM-YYYY...
    private String formatDate(int day, int month, int year) {
        // The calendar keeps the current time of day. Only the date fields are replaced, and the
        // month is zero-based.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // Locale.ENGLISH fixes the digits and the format regardless of the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        return sdf.format(calendar.getTime());
    }

    // Obter o texto do horário para o registo indicado...
    private String buildCellText(int id) {
        // Obter o dia da semana (1-7)...
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // The key is "d" followed by 1 to 7, where 1 is Sunday, so a Sunday passes "d1".
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        // Obter o tipo de turno...
        int shiftType = database.getTurn(day, month, year, id, getScaleCode());

        // Texto a apresentar na tabela...
        return database.getService(context, "d" + dayOfWeek, shiftType, getScaleCode(), day, month, year, id);
    }

    // Obter o código da escala actual...
    private int getScaleCode() {
        // Stays 0 when no scale and index pair matches, for example scale 30 with index 2.
        int scaleCode = 0;

        // The index order for each scale must match the order of the spinner entries built in
        // onCreateView. For scale 36, index 0, 1 and 2 are PSB, PSB-FE and AVO there and 6, 28 and
        // 5 here.
        if (scale == 9)
            scaleCode = 21;    // Tracção LSA

        if (scale == 30 && scaleIndex == 0)
            scaleCode = 4;     // Revisão LSA-LC

        if (scale == 30 && scaleIndex == 1)
            scaleCode = 10;    // Revisão LSA-RG

        if (scale == 35)
            scaleCode = 7;     // Tracção COL

        if (scale == 36 && scaleIndex == 0)
            scaleCode = 6;     // Tracção PSB

        if (scale == 36 && scaleIndex == 1)
            scaleCode = 28;    // Tracção PSB-FE

        if (scale == 36 && scaleIndex == 2)
            scaleCode = 5;     // Tracção AVO

        if (scale == 75 && scaleIndex == 0)
            scaleCode = 3;     // Revisão PCA-LC

        if (scale == 75 && scaleIndex == 1)
            scaleCode = 12;    // Revisão PCA-RG

        if (scale == 37 && scaleIndex == 0)
            scaleCode = 25;    // Tracção LRO

        if (scale == 37 && scaleIndex == 1)
            scaleCode = 24;    // Tracção LRO-FE

        if (scale == 38)
            scaleCode = 16;    // Revisão COB

        if (scale == 47)
            scaleCode = 23;    // Tracção ENT

        if (scale == 52)
            scaleCode = 34;    // Tracção CSO

        if (scale == 59)
            scaleCode = 26;    // Tracção COB

        if (scale == 66)
            scaleCode = 15;    // Revisão LRO

        if (scale == 70)
            scaleCode = 27;    // Tracção FAR

        // Resultado final...
        return scaleCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // The helper opened here is closed in onDestroy. Every listener and task of this fragment
        // uses it.
        database = new DatabaseHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Obter as configurações gerais...
        ContentValues configs = database.getSettings(context);

        // Obter a data actual...
        year = configs.getAsInteger("nAno");
        month = configs.getAsInteger("nMes");
        day = configs.getAsInteger("nDia");

        // Obter o número da máquina definida (interface)...
        machineId = configs.getAsInteger("nMaq");

        // Obter a escala de referência...
        scale = configs.getAsInteger("nEsc");

        // Obter o valor do tamanho do texto dos botões (interface)...
        buttonTextSize = configs.getAsInteger("nVot");

        // Dados auxiliares à definição da interface (cantos, cor e tamanho da fonte da tabela)...
        int cardStyle = configs.getAsInteger("nEdi"), backgroundColor = configs.getAsInteger("nCor"), fontSizeTab = configs.getAsInteger("nLis");

        // Obter o ultimo valor da escala conforme a máquina (selector)...
        String pos = database.getSetting(context, "escala");
        scaleIndex = Integer.parseInt(pos);

        // Forçar a escala a ser diferente conforme algumas máquinas...
    if (machineId == 1201 || machineId == 1001)
        scale = 36;         // Tracção PSB

        // These machine overrides replace the stored scale. They must run before the spinner list
        // and getScaleCode read scale.
        if (machineId == 2238)
            scale = 47;         // Tracção ENT

        if (machineId == 1764)
            scale = 9;          // Tracção LSA

        // Criação da vista...
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        // Botões de avançar e retroceder a escala...
        LinearLayout buttonsLayout = new LinearLayout(context);
        mainLayout.setPadding(0, 10, 0, 10);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonsLayout.setWeightSum(1f);
        LinearLayout.LayoutParams buttonParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,0.4f);
        LinearLayout.LayoutParams buttonMParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,0.2f);
        String previous = getResources().getString(R.string.botao_dia_anterior);
        String next = getResources().getString(R.string.botao_dia_seguinte);
        Button previousButton = new Button(context);
        previousButton.setText(previous);
        previousButton.setTextSize(buttonTextSize);
        previousButton.setBackgroundResource(R.drawable.button_number);
        previousButton.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
        previousButton.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor(context, R.color.cinzento_normal));
        previousButton.setTypeface(null, Typeface.BOLD);
        previousButton.setOnClickListener(view ->
        {
            Calendar backDate = Calendar.getInstance();
            backDate.set(Calendar.DATE, day);
            backDate.set(Calendar.MONTH, month);
            backDate.set(Calendar.YEAR, year);
            // Adding the day through Calendar carries the month and year over. Day 1 of month 0
            // goes back to day 31 of month 11 of the previous year.
            backDate.add(Calendar.DATE, -1);
            // Carregar da interface os dados da escala anterior...
            day = backDate.get(Calendar.DAY_OF_MONTH);
            month = backDate.get(Calendar.MONTH);
            year = backDate.get(Calendar.YEAR);
            // The zero-based month is persisted as is, matching how it is read back through nMes.
            database.saveSetting(context,"configDia", "" + day);
            database.saveSetting(context,"configMes", "" + month);
            database.saveSetting(context,"configAno", "" + year);
            // Actualizar os dados...
            new ScheduleLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        });
        ImageView updateImage = new ImageView(context);
        updateImage.setImageResource(R.drawable.botao_sync);
        updateImage.setClickable(true);
        updateImage.setOnClickListener(view -> {
            // Gerar a escala correspondente...
            if(machineId == 1201 || machineId == 1001)
                database.regenerateSchedules();
            else
                database.generateSchedule(day, month, year, getScaleCode());     // Outras máquinas...
            // Actualizar os dados...
            new ScheduleLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        });
        Button nextButton = new Button(context);
        nextButton.setText(next);
        nextButton.setTextSize(buttonTextSize);
        nextButton.setBackgroundResource(R.drawable.button_number);
        nextButton.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
        nextButton.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor(context, R.color.cinzento_normal));
        nextButton.setTypeface(null, Typeface.BOLD);
        nextButton.setOnClickListener(view -> {
            Calendar nextDate = Calendar.getInstance();
            nextDate.set(Calendar.DATE, day);
            nextDate.set(Calendar.MONTH, month);
            nextDate.set(Calendar.YEAR, year);
            nextDate.add(Calendar.DATE, 1);
            // Carregar da interface os dados da escala posterior...
            day = nextDate.get(Calendar.DAY_OF_MONTH);
            month = nextDate.get(Calendar.MONTH);
            year = nextDate.get(Calendar.YEAR);
            database.saveSetting(context,"configDia", "" + day);
            database.saveSetting(context,"configMes", "" + month);
            database.saveSetting(context,"configAno", "" + year);
            // Actualizar os dados...
            new ScheduleLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        });
        buttonsLayout.addView(previousButton, buttonParams);    // Botão para a data/escala anterior
        buttonsLayout.addView(updateImage, buttonMParams);      // Botão para gerar uma escala nova
        buttonsLayout.addView(nextButton, buttonParams);        // Botão para a data/escala seguinte
        mainLayout.addView(buttonsLayout, linearParams);

        // Vista com a data certa da escala...
        TextView status = new TextView(context);
        status.setTextSize(fontSizeTab);
        status.setText(formatDate(day, month, year));
        status.setGravity(Gravity.CENTER);
        status.setTextColor(ContextCompat.getColor(context, R.color.branco));
        status.setPadding(0, 10, 0, 10);
        mainLayout.addView(status, linearParams);

        // Vista do dia da semana correspondente à escala actual...
        TextView weekDay = new TextView(context);
        weekDay.setGravity(Gravity.CENTER);
        weekDay.setTextSize(fontSizeTab);
        weekDay.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
        weekDay.setPadding(0, 10, 0, 10);
        String[] dayList = {"Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira",
                "Quinta-feira", "Sexta-feira", "Sábado"};
        // Obter a data e o dia da semana...
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        int dayNumber = calendar.get(Calendar.DAY_OF_WEEK);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String date = sdf.format(calendar.getTime());
        // Texto a apresentar na interface...
        weekDay.setText(dayList[dayNumber -1] + " (" + date + ")");
        mainLayout.addView(weekDay, linearParams);

        // Vista do tipo de escala correspondente à máquina de referência...
        ArrayList<String> items = new ArrayList<>();
        // Componente gráfica da selecção do tipo de escala a ser aplicado...
        if (scale == 9)
            items.add("Tracção LSA");
        if (scale == 35)
            items.add("Tracção COL");
        if (scale == 70)
            items.add("Tracção FAR");
        if (scale == 47)
            items.add("Tracção ENT");
        if (scale == 59)
            items.add("Tracção COB");
        if (scale == 52)
            items.add("Tracção CSO");
        if (scale == 38)
            items.add("Revisão COB");
        if (scale == 37) {
            items.add("Tracção LRO");
            items.add("Tracção LRO-FE");
        }
        if (scale == 36) {
            items.add("Tracção PSB");
            items.add("Tracção PSB-FE");
            items.add("Tracção AVO");
        }
        if (scale == 75) {
            items.add("Revisão PCA-LC");
            items.add("Revisão PCA-RG");
        }
        if (scale == 30) {
            items.add("Revisão LSA-LC");
            items.add("Revisão LSA-RG");
        }
        if (scale == 66)
            items.add("Revisão LRO");
        // An index saved while on another scale can exceed this list. For example, index 2 from
        // scale 36 falls back to 0 under scale 30, which has two entries. The saved setting is not
        // rewritten here.
        if (scaleIndex + 1 > items.size()) scaleIndex = 0;  // Forçar o valor de posição noutra escala...

        // Definir os itens a serem utilizados no "ComboBox" (spinner)...
        ArrayAdapter<String> scaleAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_spinner_item, database.buildSpinnerItems(items.toArray(new String[0]), scaleIndex, context));
        scaleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = new Spinner(context);
        // Definir o texto do cabeçalho da lista quando expandida...
        spinner.setPrompt(getString(R.string.escalas));
        // Atribuir o adaptador à "ComboBox"...
        spinner.setAdapter(scaleAdapter);
        // Definir a posição inicial conforme a máquina...
        spinner.setSelection(scaleIndex);
        // Modificar o tipo de escala a ser aplicada conforme a máquina de referência...
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // onItemSelected also fires for the initial selection. The comparison keeps that
                // call from rewriting the setting and starting a reload.
                if (scaleIndex != position)
                {
                    scaleIndex = position;
                    database.saveSetting(context, "escala", "" + scaleIndex);
                    new ScheduleLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        mainLayout.addView(spinner, linearParams);

        // Tabela que agrupa os componentes da vista...
        TableLayout table = new TableLayout(context);
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT);
        tableParams.setMargins(0, 0, 0,0);
        // Definir a textura da tabela...
        if (cardStyle == 1)
        {
            // Fundo a partir de um "drawable"...
            table.setBackgroundResource(R.drawable.opt_arredondada);
            // Definir a cor...
            GradientDrawable shapeDrawable = (GradientDrawable) table.getBackground();
            shapeDrawable.setColor(backgroundColor);
        }
        else
            // Fundo com cor simples...
            table.setBackgroundColor(backgroundColor);
        table.addView(mainLayout, tableParams);

        // Estrutura final a ser apresentada na vista...
        LinearLayout sourceLayout = new LinearLayout(context);
        LinearLayout.LayoutParams cParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        sourceLayout.setPadding(10, 10, 10, 10);
        sourceLayout.addView(table, cParams);

        // Apresentar a interface inicial...
        // Componente principal da vista (também usado nas mensagens)...
        root = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams cDParams =
                new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
                        CoordinatorLayout.LayoutParams.MATCH_PARENT);
        root.addView(sourceLayout, cDParams);

        // Informar o utilizador...
        if (!database.isChief(scale)) {
            // This only shows a message; the rest of the view is still built and returned.
            database.showSnackbar(root, "Função destinada às chefias...");
        }

        // Obter o estado da escala na base de dados...
        if (!loaded && database.getScheduleStatus(day, month, year, getScaleCode()) == 0) {
            loaded = true;
            new ScheduleLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }

        // Resultado final...
        return root;
    }

    // Tarefa assíncrona para gerar a escala...
    private class ScheduleLoadTask extends AsyncTask {
        /**
         * Built with the fragment's context when the task is created, which happens on the UI
         * thread in every caller.
         */
        private final ProgressDialog progress = new ProgressDialog(context);

        @Override
        protected void onPreExecute() {
            // Definir as características da janela de progresso...
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage("Actualizando dados");
            progress.setIndeterminate(true);
            // Not cancelable, so the dialog blocks the screen until showResult dismisses it.
            progress.setCancelable(false);
            progress.show();
        }

        protected String loadSchedule(String... args) {
            // Variáveis gerais a serem utilizadas...
            String slogan = "";

            // The status is checked again on the worker thread. When rows already exist, nothing
            // is fetched and an empty result only triggers the reload.
            try {
                // Verificar o estado da escala na BD (estado)...
                int status = database.getScheduleStatus(day, month, year, getScaleCode());

                // Somente obter os dados se a escala ainda não estiver na BD...
                if (status == 0) {
                    // Dados auxiliares à solicitação dos dados via "XmlPullParser"...
                    XmlPullParserFactory parser;
                    XmlPullParser xml;

                    // Cursor com as alternativas (id, rotação) obtidas do servidor...
                    MatrixCursor rotations = new MatrixCursor(new String[]{"id", "rotacao"});
                    // The month is zero-based, so it is shifted by one and both parts are padded
                    // to two digits. Month 8 and day 3 give year + "-09-03".
                    String date = year + "-";
                    date += ((month + 1 < 10 ? "0" : "") + (month + 1)) + "-";
                    date += ((day < 10 ? "0" : "") + day);

                    // Instanciar a factory do "XmlPullParser"...
                    parser = XmlPullParserFactory.newInstance();
                    parser.setNamespaceAware(true);
                    xml = parser.newPullParser();

                    // Construir o endereço do pedido...
                    URL url = new URL(database.getServerUrl(true) +
                            "?tipo=27&id=" + machineId + "&esc=" +
                            getScaleCode() + "&dat=" + date);

                    // Estabelecer a ligação via HTTP (GET)...
                    URLConnection con = url.openConnection();
                    // A timeout, like any other failure in this block, ends in the catch below and
                    // yields the error text.
                    con.setConnectTimeout(2500);
                    con.setReadTimeout(20000);

                    // Obter os dados...
                    InputStream dbAccess = con.getInputStream();
                    try {
                    xml.setInput(dbAccess, null);
                    String colName = "";

                    // Percorrer os elementos do XML um a um...
                    while (xml.getEventType() != XmlPullParser.END_DOCUMENT) {
                        if (xml.getEventType() == XmlPullParser.START_TAG) {
                            String eName = xml.getName();

                            // Each Alt_2 is paired with the most recent Alt_1 text. An Alt_2 that
                            // comes before any Alt_1 is stored with an empty id.
                            if (eName.equals("Alt_1"))
                                colName = xml.nextText();

                            if (eName.equals("Alt_2"))
                                rotations.addRow(new String[]{colName, xml.nextText()});
                        }
                        // avance para o próximo item
                        xml.next();
                    }

                    } finally {
                    // Fechar a ligação...
                    dbAccess.close();
                    }

                    // Preencher a escala com os dados obtidos (XML)...
                    String altCol1, altCol2, viewType, rotation, schedule;
                    int pos;
                    // Each database row scans every XML row, so the work grows with rows times
                    // alternatives.
                    final int nRegalt = rotations.getCount();
                    Cursor work = database.getScaleMembers(getScaleCode());
                    try {

                    // Enviar dados para a base de dados interna...
                    while (work.moveToNext()) {
                        // Iteração conforme o registo sendo analisado...
                        pos = work.getInt(0);
                        rotation = work.getString(1);
                        // Manter o padrão das escalas a serem escritas...
                        if (rotation.equals("Vago")) continue;
                        altCol1 = buildCellText(pos);

                        // Verificar se há uma alternativa no XML...
                        altCol2 = "";

                        // Localizar a alternativa no XML...
                        for (int i = 0; i < nRegalt; i++) {
                            rotations.moveToPosition(i);
                            String id_exml = rotations.getString(0);

                            // Se encontrar, então para de procurar...
                            if (Integer.parseInt(id_exml) == pos) {
                                altCol2 = rotations.getString(1);
                                break;
                            }
                        }

                        // Verificar se o horário gerado corresponde ao obtido...
                        if (altCol1.equals(altCol2))
                            altCol2 = "";

                        // Identificar se a alternativa tem o sinal de mais (+)...
                        boolean plusStatus = altCol2.contains("+");

                        // Definição completa do registo conforme o estado...
                        if (altCol2.equals("")) {
                            status = altCol1.contains("*") ? 1 : 0;
                            viewType = formatSymbol(altCol1);
                        }
                        else {
                            status = altCol2.contains("*") ? 1 : 0;
                            // For example, "S" with the alternative "D+" renders as S, the
                            // separator, D, then a trailing "+". The leading status comes from the
                            // alternative's asterisk, not the generated text.
                            viewType = formatSymbol(altCol1) + formatSymbol("\u00BB") + formatSymbol(altCol2) + (plusStatus ? formatSymbol("Z") : "");
                        }

                        // No caso do sinal de mais (+), trocar o código da escala...
                        int dayOfWeek = getScaleCode();
                        // The variable named dayOfWeek holds a scale code, not a weekday. A "+"
                        // alternative is looked up under the paired code: 4 and 10 for scale 30, 3
                        // and 12 for 75, 6 and 5 for 36, 24 and 25 for 37. Any code other than the
                        // first of a pair maps to that first code, so 28 under scale 36 becomes 6.
                        // Other scales keep their own code.
                        if (plusStatus)
                            switch (scale) {
                                case 30:    // Revisão LSA
                                    if (dayOfWeek == 4)
                                        dayOfWeek = 10;
                                    else
                                        dayOfWeek = 4;
                                    break;
                                case 75:    // Revisão PCA
                                    if (dayOfWeek == 3)
                                        dayOfWeek = 12;
                                    else
                                        dayOfWeek = 3;
                                    break;
                                case 36:    // Tracção PSB
                                    if (dayOfWeek == 6)
                                        dayOfWeek = 5;
                                    else
                                        dayOfWeek = 6;
                                    break;
                                case 37:    // Tracção LRO
                                    if (dayOfWeek == 24)
                                        dayOfWeek = 25;
                                    else
                                        dayOfWeek = 24;
                                    break;
                            }

                        //  Extrair a informação pretendida do registo...
                        if (altCol2.equals(""))
                            schedule = altCol1;
                        else
                            schedule = altCol2;
                        // Remover o sinal de mais...
                        schedule = schedule.replace("+", "");
                        // Remover o asterisco...
                        schedule = schedule.replace("*", "");

                        // NOTA - Escrever os dados na tabela da BD...
                        String tooltipText = database.getServiceDescription(context, day, month, year, schedule, 10, (status == 1), dayOfWeek);
                        // Postos...
                        String workStation = database.getServiceDescription(context, day, month, year, schedule, 1, (status == 1), dayOfWeek);
                        // Códigos...
                        String codeText = database.getServiceDescription(context, day, month, year, schedule, 2, (status == 1), dayOfWeek);
                        if (codeText.equals(""))
                            codeText = "";
                        else {
                            // Prefixo conforme o asterisco: 0 - com asterisco, 1 - sem asterisco
                            codeText = (status == 1 ? "0" : "1") + codeText;
                        }
                        // Informação gerada...
                        database.saveScheduleEntry(day + "", month + "", year + "",
                                getScaleCode() + "", altCol1, altCol2, viewType,
                                codeText, workStation, tooltipText,
                                pos + "", rotation);
                    }
                    } finally {
                    // Libertar o "cursor"...
                    work.close();
                    }
                }
            }
            catch (Throwable exception) {
                // Gerar mensagem de erro...
                slogan = getResources().getString(R.string.errorPostLoadingText);
            }
            // Resultado final...
            return slogan;
        }

        protected void updateProgress(Void... args) {
            // Não utilizar esta funcionalidade...
        }

        protected void showResult(String slogan) {
            // Fechar a janela de progresso (se aberta)...
            if(progress.isShowing())
                try { progress.dismiss(); } catch(Throwable ignore) {}

            // Carregar as escalas anterior, corrente e seguinte...
            reloadFragments();

            // Informar o utilizador em caso de erro...
            if(slogan.contains("Erro"))
                database.showSnackbar(root, slogan);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // This cast works only because every caller passes a String[]. A plain Object[] would
            // throw ClassCastException.
            return loadSchedule((String[])params);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((String)o);
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            updateProgress((Void[])values);
        }
    }

    // Fechar a base de dados...
    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
