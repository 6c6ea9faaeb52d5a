package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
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
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Acompanhamentos extends AppCompatActivity {

    CoordinatorLayout coordinatorLayout;
    public int count; // número de acompanhamentos encontrados no mês
    /**
     * This refers to the activity itself, and the listeners use it to build their dialogs.
     */
    public Context context = this;
    ArrayList<String> dates = new ArrayList<String>(); // para guardar as datas dos serviços
    ArrayList<String> titles = new ArrayList<String>(); // para guardar os nomes dos acompanhamentos
    ArrayList<String> descriptions = new ArrayList<String>(); // para guardar as descrições dos acompanhamentos
    private DatabaseHelper db; // acesso aos dados e configurações
    /**
     * These are static, so they are shared by every instance of the screen and outlive it.
     * buildCalendar reloads them from the configs on every build.
     */
    static int month, year, machineNumber, scheduleNumber, buttonTextSize, cardStyle, showWhenLocked, backgroundColor, tdiMode, rowTextSize;
    static String[] monthNames={"Janeiro","Fevereiro","Março","Abril","Maio","Junho","Julho","Agosto","Setembro","Outubro","Novembro","Dezembro"};

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DatabaseHelper(Acompanhamentos.this);
        buildCalendar();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Both items are added whatever super returns, and that result is passed on unchanged.
        boolean isSuper = super.onCreateOptionsMenu(menu);
        menu.add(0, 2, 0, R.string.menu_help_label);
        menu.add(0, 1, 0, R.string.title_exeCount);
        menu.findItem(2).setIcon(R.drawable.ic_task_16dp).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(1).setIcon(R.drawable.ic_totais_custom).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return isSuper;
    }

    @Override
    public void onDestroy() {
        // The helper is closed before super.onDestroy; it was opened once in onCreate.
        db.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // cria um diálogo com o total de acompanhamentos efectuados no mês e ano selecionados
                final AlertDialog.Builder exeCountDialog = new AlertDialog.Builder(Acompanhamentos.this);
                exeCountDialog.setIcon(R.drawable.ic_totais_custom);
                // The totals use count from the latest build, so they always match the month
                // shown.
                exeCountDialog.setTitle("Totais de " + Acompanhamentos.monthNames[Acompanhamentos.month]+"/"+Acompanhamentos.year); // constroi o 'título' dinâmico do diálogo
                exeCountDialog.setMessage(getResources().getString(R.string.title_exeCount) + ": " + this.count); // constroi o conteúdo deste diálogo, em função dos acompanhamentos
                exeCountDialog.setPositiveButton("Fechar", null);
                exeCountDialog.show();
                break;
            case 2:
                showHelp(); // mostra o diálogo de ajuda
                break;
            // o botão 'up'/'home' (back) chega através de android.R.id.home
            case android.R.id.home:
                // There is no break, so control falls through to the super call below. The same
                // super result is also returned for items 1 and 2.
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showHelp()
    {
        // Constroi o texto da ajuda
        final StringBuilder fid = new StringBuilder();
        // Appending an empty string adds nothing to the help text.
        fid.append("");

        fid.append("Mostra os acompanhamentos efectuados no mês seleccionado. " +
                "Toque na data para mostrar a descrição do serviço, no nome para ver a escala a que pertence...");

        // Constroi o diálogo de informação
        final AlertDialog.Builder askHelp = new AlertDialog.Builder(Acompanhamentos.this);
        askHelp.setIcon(R.drawable.ic_task_16dp);
        askHelp.setTitle(R.string.menu_help_label);
        askHelp.setMessage(db.fromHtml(fid.toString()));
        askHelp.setPositiveButton("Fechar", null); // apenas o botão fechar
        askHelp.show();
    }

    /**
     * Constroi a lista de acompanhamentos do mês selecionado, com base nas configurações guardadas
     */
    void buildCalendar () {
        // Lê as configurações
        ContentValues configs = db.getSettings(this);
        month = configs.getAsInteger("nMes");
        year = configs.getAsInteger("nAno");
        machineNumber = configs.getAsInteger("nMaq");
        scheduleNumber = configs.getAsInteger("nEsc");
        buttonTextSize = configs.getAsInteger("nVot");
        cardStyle = configs.getAsInteger("nEdi");
        showWhenLocked = configs.getAsInteger("nBlo");
        backgroundColor = configs.getAsInteger("nCor");
        tdiMode = configs.getAsInteger("nTdi");
        rowTextSize = configs.getAsInteger("nLis");

        // Prefs
        if(showWhenLocked == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Clear arrays / vars
        dates.clear();
        titles.clear();
        descriptions.clear();
        this.count = 0;

        Calendar localCal = Calendar.getInstance();
        // Day 1 is set before the month so a current day like 31 cannot roll the date into the
        // next month. For month 1 (February) of 2024, this gives 1 March, then 29 February, so the
        // result is 29.
        localCal.set(Calendar.DAY_OF_MONTH, 1);// start calendar to the 1st day of the month
        // Calendar.MONTH is 0-based, which matches the monthNames index used in the header and the
        // totals dialog.
        localCal.set(Calendar.MONTH, month); // set to the selected month
        localCal.set(Calendar.YEAR, year); // set to the selected year
        localCal.add(Calendar.MONTH, 1); // next month
        localCal.add(Calendar.DAY_OF_MONTH, -1); // back to the last day of the selected month
        int LAST_DAY_OF_MONTH = localCal.get(Calendar.DAY_OF_MONTH); // "trick" to get the last day of the month

        // 'Direct' basic layouts
        final LinearLayout linearLayout = new LinearLayout(this);
        final TableLayout tableLayout = new TableLayout(this);
        final ScrollView scrollView = new ScrollView(this);

        // Customize layouts if 'cardStyle'
        linearLayout.setBackgroundResource(R.color.colorWall);
        if(cardStyle == 1) {
            tableLayout.setBackgroundResource(R.drawable.card_bg_border);
            ((GradientDrawable)tableLayout.getBackground()).setColor(backgroundColor);
            scrollView.setPadding(10, 10, 10, 10); // left, top, right, bottom
        } else tableLayout.setBackgroundColor(backgroundColor);

        // Common layout parameters
        tableLayout.setStretchAllColumns(true);
        tableLayout.setShrinkAllColumns(true);
        LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tableLayoutParams.setMargins(0, 0, 0, 0); // left, top, right, bottom

        linearLayout.setOrientation(LinearLayout.VERTICAL);

        for (int n = 1; n <= LAST_DAY_OF_MONTH; n++) {
            // The month and year are set again on every pass. parseInt(valueOf(n)) is just n.
            localCal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(String.valueOf(n)));
            localCal.set(Calendar.MONTH, (month));
            localCal.set(Calendar.YEAR, year);
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale. This string is
            // later passed back to getDayData from the date click dialog.
            String thisDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(localCal.getTime());

            // Cabeçalho: botões de navegação e nome do mês
            if (n == 1) {
                // cria botões para voltar e avançar mês
                final LinearLayout buttonRow = new LinearLayout(this);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                // Botão Prev
                final Button button = new Button(this); // cria um novo botão
                button.setText(getResources().getString(R.string.actionBtn_Prev)); // label
                button.setTextSize(buttonTextSize);
                button.setOnClickListener(v -> {
                    Calendar monthBack = Calendar.getInstance();
                    // Day 1 first for the same overflow reason. add() wraps the year, so month 0
                    // of 2024 becomes month 11 of 2023.
                    monthBack.set(Calendar.DAY_OF_MONTH, 1);
                    monthBack.set(Calendar.MONTH, month); // set to the selected month.
                    monthBack.set(Calendar.YEAR, year); // set to the selected year
                    monthBack.add(Calendar.MONTH, -1);
                    month = monthBack.get(Calendar.MONTH);
                    year = monthBack.get(Calendar.YEAR);
                    // Salva nas configurações
                    db.saveSetting(context, "configDia", "1");
                    db.saveSetting(context, "configMes", ""+month);
                    db.saveSetting(context, "configAno", ""+year);
                    // reconstroi o calendário
                    Acompanhamentos.this.buildCalendar();
                });
                button.setBackgroundResource(R.drawable.custom_button); // apply the button background from the custom_button.xml layout
                button.setTextColor(ContextCompat.getColor(context,R.color.colorWallUp));
                button.setShadowLayer(2, 1, 1, ContextCompat.getColor(context,R.color.colorWallDown));
                button.setTypeface(null, Typeface.BOLD);
                // Botão Next
                final Button button_next = new Button(this); // cria um novo botão
                button_next.setText(getResources().getString(R.string.actionBtn_Next)); // label
                button_next.setTextSize(buttonTextSize);
                button_next.setOnClickListener(v -> {
                    Calendar monthFwd = Calendar.getInstance();
                    monthFwd.set(Calendar.DAY_OF_MONTH, 1);
                    monthFwd.set(Calendar.MONTH, month); // set to the selected month.
                    monthFwd.set(Calendar.YEAR, year); // set to the selected year
                    monthFwd.add(Calendar.MONTH, 1);
                    month = monthFwd.get(Calendar.MONTH);
                    year = monthFwd.get(Calendar.YEAR);
                    // Salva nas configurações
                    db.saveSetting(context, "configDia", "1");
                    db.saveSetting(context, "configMes", ""+month);
                    db.saveSetting(context, "configAno", ""+year);
                    Acompanhamentos.this.buildCalendar();
                });
                button_next.setBackgroundResource(R.drawable.custom_button);
                button_next.setTextColor(ContextCompat.getColor(context,R.color.colorWallUp));
                button_next.setShadowLayer(2, 1, 1, ContextCompat.getColor(context,R.color.colorWallDown));
                button_next.setTypeface(null, Typeface.BOLD);
                //
                buttonRow.addView(button,buttonParams);
                buttonRow.addView(button_next,buttonParams);
                tableLayout.addView(buttonRow, tableLayoutParams);
                //
                final TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(rowTextSize*2);
                textView.setTextColor(ContextCompat.getColor(context,R.color.colorWallUp)); // cor do texto
                textView.setPadding(0, 2, 0, 2); // left, top, right, bottom
                textView.setText(Acompanhamentos.monthNames[month] + " / " + year);
                tableLayout.addView(textView, tableLayoutParams);
            }

            // Lê os dados de cada dia do mês
            String htmlCurrDay = db.getDayRecord(db.formatDate(n,Acompanhamentos.month,year))[1]; // array pos. [1] = descrição do serviço (HTML)
            // This replaces the two characters backslash and 'n' stored in the text, not a real
            // newline character.
            htmlCurrDay = htmlCurrDay.replace("\\n", "<br>"); // reformata para ajustar a um TextView via fromHtml
            try {
                // The loop only ends because each pass cuts the text past the marker it just read.
                // Keep that cut before any further use of htmlCurrDay.
                while (htmlCurrDay.contains("[A:")) { // cada acompanhamento é marcado com "[A:" seguido de um código de 4 dígitos
                    final int ndx = htmlCurrDay.indexOf("[A:");
                    // Each marker is "[A:" plus a 4-character code, so the code spans ndx+3 up to
                    // ndx+7. For "[A:1240]x" at ndx 0, linkID is "1240" and the text kept from
                    // index 7 is "]x".
                    final int broken = ndx + (6 + 1); // fim do código
                    // Obtém o código do acompanhamento (4 caracteres após '[A:')
                    final String linkID = htmlCurrDay.substring(ndx + 3, broken);
                    htmlCurrDay = htmlCurrDay.substring(broken); // parte restante da descrição
                    // O código vale 1234 + 2 * índice do acompanhamento
                    int acompaInd = (Integer.parseInt(linkID) - 1234) / 2;
                    // Obtém o título do acompanhamento
                    final String title = db.getAccompanimentTitle(acompaInd);
                    // Guarda data, título e descrição para os diálogos
                    dates.add(thisDate);
                    titles.add(title);
                    descriptions.add(db.getAccompanimentDescription(acompaInd));
                    count++;
                    // Linha com a data e o nome do acompanhamento, seguida de um separador
                    final TableRow tableRow = new TableRow(this);
                    final TextView textView = new TextView(this);
                    final TextView textView_titles = new TextView(this);
                    final TextView textView_separator = new TextView(this);
                    textView.setTextColor(ContextCompat.getColor(context,R.color.colorWallDown)); // cor do texto
                    textView.setPadding(10, 10, 0, 10); // left, top, right, bottom
                    textView.setGravity(Gravity.LEFT);
                    textView.setTextSize(rowTextSize);
                    textView.setText(thisDate);
                    // count was already incremented, so the first date gets ID 100 and maps back
                    // to list index 0. Title IDs start at 200, so the two ranges stay apart only
                    // up to 100 entries.
                    textView.setId(99+count); // Primeira coluna: data; índice = ID - 100
                    textView.setOnClickListener(v -> {
                        // This relies on dates, titles and descriptions growing together, one
                        // element per row, in row order.
                        final int clickedID = v.getId()-100; // índice do acompanhamento a partir do ID da data
                        final AlertDialog.Builder message = new AlertDialog.Builder(context);
                        message.setIcon(R.drawable.ic_custom_info);
                        message.setTitle("Serviço de: " + dates.get(clickedID)); // constroi o 'título' dinâmico do diálogo
                        message.setMessage(db.fromHtml(db.getDayRecord(dates.get(clickedID))[1].replace("\\n", "<br>"))); // constroi o corpo do diálogo
                        message.setPositiveButton("Fechar", null);
                        message.show(); // mostra o diálogo
                    });
                    tableRow.addView(textView, tableRowParams);
                    //
                    textView_titles.setTextColor(ContextCompat.getColor(context,R.color.colorWallDown)); // cor do texto
                    textView_titles.setPadding(0, 10, 10, 10); // left, top, right, bottom
                    textView_titles.setGravity(Gravity.RIGHT);
                    textView_titles.setTextSize(rowTextSize);
                    textView_titles.setText(title);
                    // For example, the first title gets ID 200, which maps back to list index 0.
                    textView_titles.setId(199+count); // Segunda coluna: título do acompanhamento; índice = ID - 200
                    textView_titles.setOnClickListener(v -> {
                        final int clickedID = v.getId()-200;
                        final AlertDialog.Builder message_descriptionText = new AlertDialog.Builder(context);
                        message_descriptionText.setIcon(R.drawable.ic_custom_info);
                        message_descriptionText.setTitle(titles.get(clickedID)); // título do acompanhamento
                        message_descriptionText.setMessage(descriptions.get(clickedID)); // descrição do acompanhamento
                        message_descriptionText.setPositiveButton("Fechar", null);
                        message_descriptionText.show(); // mostra o diálogo
                    });
                    tableRow.addView(textView_titles, tableRowParams);
                    tableLayout.addView(tableRow, tableLayoutParams);
                    //
                    textView_separator.setBackgroundResource(R.color.colorWall);
                    textView_separator.setHeight(1);
                    textView_separator.setPadding(0, 0, 0, 0);
                    tableLayout.addView(textView_separator, tableLayoutParams);
                } // fim do while
            } catch (final Throwable t) {}
            // No último dia mostra a tabela
            if (n == LAST_DAY_OF_MONTH) {
                // An empty month shows one placeholder row instead of leaving a bare header.
                if(count == 0) { // sem acompanhamentos no mês -> mostra mensagem
                    final TableRow tableRow = new TableRow(this);
                    final TextView textView = new TextView(this);
                    final TextView textView_titles = new TextView(this);
                    final TextView textView_separator = new TextView(this);
                    textView.setTextColor(ContextCompat.getColor(context,R.color.colorWallDown)); // cor do texto
                    textView.setPadding(10, 10, 0, 10); // left, top, right, bottom
                    textView.setGravity(Gravity.LEFT);
                    textView.setTextSize(rowTextSize);
                    textView.setText(R.string.msg8);
                    tableRow.addView(textView, tableRowParams);
                    //
                    textView_titles.setTextColor(ContextCompat.getColor(context,R.color.colorWallDown)); // cor do texto
                    textView_titles.setPadding(0, 10, 10, 10); // left, top, right, bottom
                    textView_titles.setGravity(Gravity.RIGHT);
                    textView_titles.setTextSize(rowTextSize);
                    textView_titles.setText("");
                    tableRow.addView(textView_titles, tableRowParams);
                    tableLayout.addView(tableRow, tableLayoutParams);
                    //
                    textView_separator.setBackgroundResource(R.color.colorBar);
                    textView_separator.setHeight(1);
                    textView_separator.setPadding(0, 0, 0, 0);
                    tableLayout.addView(textView_separator, tableLayoutParams);
                }
                scrollView.addView(tableLayout, frameLayoutParams);
                // Toolbar
                final Toolbar toolbar = new Toolbar(this);
                toolbar.setBackgroundResource(R.color.colorBar);
                toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                toolbar.setTitle(getString(R.string.menu_item6));
                // "GT TDi" is appended only when the saved tdiMode equals db.getTdiMode.
                toolbar.setSubtitle(db.fromHtml(getResources().getString(R.string.machineLabel)+(tdiMode == db.getTdiCode(this) ? " GT "+"<font color="+db.getColorHex(this,R.color.tditcolor)+">TDi</font>" : "")));
                //
                setSupportActionBar(toolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                linearLayout.addView(toolbar);
                linearLayout.addView(scrollView, linearLayoutParams1);
                //
                coordinatorLayout = new CoordinatorLayout(this);
                CoordinatorLayout.LayoutParams params1 = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                CoordinatorLayout.LayoutParams params2 = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params2.setMargins(30, 30, 30, 30); // left, top, right, bottom
                coordinatorLayout.addView(linearLayout, params1);
                coordinatorLayout.setFitsSystemWindows(true);
                setContentView(coordinatorLayout);
                // This is already the final pass, so break changes nothing here. It only guards
                // against later code in the loop body.
                break; // último dia: tabela concluída
            }
        } // fim de for (int n = 1; n <= LAST_DAY_OF_MONTH; n++)
    } // end of buildCalendar()
}
