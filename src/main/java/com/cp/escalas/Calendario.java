/*
 * Draws a month grid of the user's duties from the stored settings and rosters, and carries the
 * app's main menu. buildCalendar copies the date, member, scale and display settings from the
 * settings snapshot into fields, then replaces the whole content view. Changing the month, the
 * settings or the colour first saves to the settings and then calls buildCalendar again; onRestart
 * and the Refresca and Versoes2 broadcasts also call it. Tapping a day stores it as the selected
 * date and opens Servico, and the menu entries start background tasks or open the other screens.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;

import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Main screen: the month calendar of the user's duties, opened by Inicio and by the imports.
 */
public class Calendario extends AppCompatActivity {

    /**
     * Replaced by every buildCalendar; the receiver reads it only when its posted snackbar runs,
     * so the message lands on the view showing at that moment.
     */
    CoordinatorLayout coordinatorLayout;
    /**
     * This activity itself, used for the helper, dialogs, intents and colours.
     */
    public Context context = this;
    private DatabaseHelper database;

    /** Channels of the background colour while its dialog is open. */
    int channelRed, channelGreen, channelBlue;

    /**
     * Copied from the settings snapshot by buildCalendar. month is zero-based (0 = January) as
     * Calendar and monthNames use it, day is the selected day drawn in red, and machine and scale
     * pick the roster position whose duties are shown.
     */
    int month, year, day, machine, scale, buttonTextSize, cardStyle, backgroundColor, tdiMode, rowTextSize;
    static String[] monthNames = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};
    /**
     * Sunday first, matching Calendar.DAY_OF_WEEK where 1 is Sunday, so the header columns line up
     * with the day cells.
     */
    static String[] dayNames = {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sáb"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(context);
        // The view is built before the receiver is registered, so any broadcast that arrives finds
        // coordinatorLayout already set.
        buildCalendar();
        IntentFilter filter = new IntentFilter("Retorno");
        filter.addAction("Refresca");
        filter.addAction("Versoes2");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the helper is closed, so no broadcast can start a rebuild
        // on a closed helper.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        database.close();
        super.onDestroy();
    }

    /** Back from the day's service: the calendar shows the month and the days as they now stand. */
    @Override
    public void onRestart() {
        super.onRestart();
        buildCalendar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each item id here is a case in onOptionsItemSelected; every item uses group 0 and order
        // 0, so they appear in the order they are added.
        boolean isSuper = super.onCreateOptionsMenu(menu);
        menu.add(0, 2, 0, R.string.menu_configuracao);
        menu.add(0, 1, 0, R.string.menu_cor);
        menu.add(0, 10, 0, R.string.actualizacao_escalas);
        menu.add(0, 11, 0, R.string.actualizacao_comboios);
        menu.add(0, 12, 0, R.string.actualizacao_excepcoes);
        menu.add(0, 13, 0, R.string.actualizacao_programa);
        menu.add(0, 14, 0, R.string.anuidades);

        menu.add(0, 20, 0, R.string.menu_salvaguarda);
        menu.add(0, 21, 0, R.string.menu_salvaguarda_extras);
        menu.add(0, 22, 0, R.string.menu_repor);
        // The tick is read only when the menu is built, from nBac, which is the configBackup
        // setting that case 23 writes.
        menu.add(0, 23, 0, R.string.menu_servidor).setCheckable(true).setChecked(database.getSettings(context).getAsInteger("nBac") != 0);
        menu.add(0, 24, 0, R.string.menu110);
        menu.add(0, 70, 0, R.string.lista_legenda);
        menu.add(0, 71, 0, R.string.editor_escalas);
        menu.add(0, 72, 0, R.string.tit_ordenar);
        menu.add(0, 73, 0, R.string.title_disponibilidade);
        menu.add(0, 74, 0, R.string.main_menu42);
        menu.add(0, 75, 0, R.string.ttlFerias);
        menu.add(0, 76, 0, R.string.pedidos);

        menu.add(0, 90, 0, R.string.c_cartoes);
        menu.add(0, 91, 0, R.string.main_menu);
        menu.add(0, 92, 0, R.string.label_lembretes);
        menu.add(0, 93, 0, R.string.albumfotos);
        menu.add(0, 94, 0, R.string.certi);
        menu.add(0, 95, 0, R.string.contact_title);
        menu.add(0, 96, 0, R.string.telefone);
        menu.add(0, 97, 0, R.string.textos);
        menu.add(0, 98, 0, R.string.abonos_titulo);
        menu.add(0, 99, 0, R.string.aus_titulo);
        menu.add(0, 100, 0, R.string.sideMenu_Dependencias);

        // the departures and arrivals of a station
        menu.add(0, 30, 0, R.string.train_schedules);
        // export the services to Outlook
        menu.add(0, 120, 0, R.string.classic_foreground);
        menu.add(0, 40, 0, R.string.setting2);

        menu.add(0, 80, 0, R.string.autos);
        menu.add(0, 81, 0, R.string.menu_part);
        menu.add(0, 82, 0, R.string.menu_pedidos);
        menu.add(0, 83, 0, R.string.sgpc_menu_send);
        menu.add(0, 84, 0, R.string.m_export);

        // counters, charts and statistics
        menu.add(0, 50, 0, R.string.AB);
        menu.add(0, 51, 0, R.string.label_PBaPA);
        menu.add(0, 52, 0, R.string.menu_cal);
        menu.add(0, 53, 0, R.string.pmComPT);
        menu.add(0, 54, 0, R.string.computations);
        menu.add(0, 55, 0, R.string.recusados_titulo);
        menu.add(0, 56, 0, R.string.graphics);
        menu.add(0, 57, 0, R.string.menu_item6);
        menu.add(0, 58, 0, R.string.contagem_servicos);
        menu.add(0, 59, 0, R.string.quilometros_titulo);
        menu.add(0, 60, 0, R.string.h46);
        menu.add(0, 61, 0, R.string.resumo_irs_titulo);
        menu.add(0, 62, 0, R.string.action_estatistica);

        menu.add(0, 110, 0, R.string.cocn);
        menu.add(0, 111, 0, R.string.operacoes);
        menu.add(0, 112, 0, R.string.eletroes);

        return isSuper;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                showColourDialog();
                break;
            case 2:
                showSettingsDialog();
                break;
            case 10:
                // The update checks run on the thread pool rather than the serial executor, so one
                // can run while another task is busy. The calls differ only in the kind string
                // and, for trains, the stored configComboios value passed as the last argument.
                new VersionCheckTask(context, "escala", machine, this, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 11:
                new VersionCheckTask(context, "comboios", machine, this, database.getSetting(context, "configComboios")).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 12:
                new ExceptionsUpdateTask(context, machine).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 13:
                new VersionCheckTask(context, "programa", machine, this, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case 14:
                new VersionCheckTask(context, "anuidade", machine, this, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;

            case 20:
                // The backups use execute(), the serial executor; the full backup takes the year
                // currently shown.
                new BackupTask(this, context, machine, year).execute();
                break;
            case 21:
                new ExtrasBackupTask(this, context, machine).execute();
                break;
            case 22:
                restoreBackup();
                break;
            case 23:
                // The tick is flipped first and its new state is stored as "1" or "0"; getSettings
                // reads it back as nBac for restoreBackup and the next menu.
                item.setChecked(!item.isChecked());
                database.saveSetting(context, "configBackup", item.isChecked() ? "1" : "0");
                break;
            case 24:
                openMessages();
                break;
            // a new search, no station yet, no trains listed
            case 30:
                startActivity(new Intent(context, Estacoes.class).putExtra("cTex", "").putStringArrayListExtra("comboios", new ArrayList<>())
                        .putStringArrayListExtra("horas", new ArrayList<>()).putStringArrayListExtra("atrasos", new ArrayList<>())
                        .putStringArrayListExtra("estacoes", new ArrayList<>()));
                break;
            case 120:
                startActivity(new Intent(context, MicrosoftOutlook.class));
                break;

            case 90:
                startActivity(new Intent(context, Cartoes.class));
                break;
            case 91:
                startActivity(new Intent(context, Anotacoes.class));
                break;
            case 92:
                startActivity(new Intent(context, Lembretes.class));
                break;
            case 93:
                startActivity(new Intent(context, Fotos.class));
                break;
            case 94:
                startActivity(new Intent(context, Certificacao.class));
                break;
            case 95:
                startActivity(new Intent(context, Contactos.class));
                break;
            case 96:
                startActivity(new Intent(context, P_Telefone.class));
                break;
            case 97:
                startActivity(new Intent(context, P_Texto.class));
                break;
            case 98:
                startActivity(new Intent(context, P_Abonos.class));
                break;
            case 99:
                startActivity(new Intent(context, P_Ausencias.class));
                break;
            case 100:
                startActivity(new Intent(context, Dependencias.class));
                break;
            case 70:
                startActivity(new Intent(context, VerEscalas.class));
                break;
            case 71:
                startActivity(new Intent(context, Editor.class));
                break;
            case 72:
                startActivity(new Intent(context, Ordenar.class));
                break;
            case 73:
                startActivity(new Intent(context, Disponibilidade.class));
                break;
            case 74:
                startActivity(new Intent(context, Apresentacoes.class));
                break;
            case 75:
                startActivity(new Intent(context, Ferias.class));
                break;
            case 76:
                startActivity(new Intent(context, DiscosPedidos.class));
                break;

            case 40:
                startActivity(new Intent(context, Localizacao.class));
                break;
            case 80:
                startActivity(new Intent(context, Autos.class));
                break;
            case 81:
                startActivity(new Intent(context, Participacoes.class));
                break;
            case 82:
                startActivity(new Intent(context, Pedidos.class));
                break;
            case 83:
                startActivity(new Intent(context, SGPC.class));
                break;
            case 84:
                startActivity(new Intent(context, Exportar.class));
                break;

            // counters, charts and statistics; the chart's bars are a toolbar high, its first type PB
            case 50:
                startActivity(new Intent(context, Ausencias.class));
                break;
            case 51:
                startActivity(new Intent(context, Extraordinario.class));
                break;
            case 52:
                startActivity(new Intent(context, Feriados.class));
                break;
            case 53:
                startActivity(new Intent(context, Compensacoes.class));
                break;
            case 54:
                startActivity(new Intent(context, Computo.class));
                break;
            case 55:
                startActivity(new Intent(context, Recusados.class));
                break;
            case 56:
                // Converts 56 dp to pixels with truncation: at density 2.75 it gives 154 px, at
                // 1.5 it gives 84 px.
                startActivity(new Intent(context, Graficos.class).putExtra("barra", (int) (56 * getResources().getDisplayMetrics().density)).putExtra("nTipo", 0));
                break;
            case 57:
                startActivity(new Intent(context, Acompanhamentos.class));
                break;
            case 58:
                startActivity(new Intent(context, ContagemServicos.class));
                break;
            case 59:
                startActivity(new Intent(context, Quilometros.class));
                break;
            case 60:
                startActivity(new Intent(context, Variaveis.class));
                break;
            case 61:
                startActivity(new Intent(context, ResumoIrs.class));
                break;
            case 62:
                startActivity(new Intent(context, Estatistica.class));
                break;

            case 110:
                startActivity(new Intent(context, Convel.class));
                break;
            case 111:
                startActivity(new Intent(context, Operacoes.class));
                break;
            case 112:
                startActivity(new Intent(context, Electroes.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /** "Configuração": the user's member number and roster, one of the imported ones; the calendar then shows that member's duties. */
    void showSettingsDialog() {
        // Every scale, visible or not, ordered by its posicao and then by id.
        String[] names = database.getScaleNames(0);
        EditText number = new EditText(context);
        number.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The field starts with the current number; saving it empty stores "", which the settings
        // snapshot reads back as 0.
        number.setText("" + machine);
        Spinner roster = new Spinner(context);
        roster.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
        // Selects the name whose id is the current scale; with no match the spinner stays on the
        // first name, which Guardar would then store.
        for (int i = 0; i < names.length; i++) if (database.getScaleId(names[i]) == scale) roster.setSelection(i);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        layout.addView(number);
        layout.addView(roster);
        AlertDialog.Builder settingsDialog = new AlertDialog.Builder(context);
        settingsDialog.setTitle(R.string.menu_configuracao);
        settingsDialog.setView(layout);
        settingsDialog.setPositiveButton("Guardar", (dialog, which) -> {
            database.saveSetting(context, "configMaquina", number.getText().toString());
            // The selection is null only when no scale is imported, and configEscala is then kept
            // as it was.
            if (roster.getSelectedItem() != null) database.saveSetting(context, "configEscala", "" + database.getScaleId((String) roster.getSelectedItem()));
            // The rebuild reads the values just saved back from the settings.
            buildCalendar();
        });
        settingsDialog.setNegativeButton("Cancelar", null);
        settingsDialog.show();
    }

    /**
     * Puts back, in place of the present ones, the fixed and revenue records of the last backup: from
     * its file, or from the server when the backups go there (nBac).
     */
    void restoreBackup() {
        // A copy in external storage under escalas wins; otherwise the app's private files
        // directory is used, and the path is passed on even when neither file exists.
        File backup = new File(Environment.getExternalStorageDirectory(), "escalas/maqmod.xml");
        if (!backup.exists()) backup = new File(getFilesDir(), "maqmod.xml");
        Intent intent = new Intent(context, ImportaInterface.class);
        intent.putExtra("nMaq", machine);
        // lNet is true whenever nBac is not 0.
        intent.putExtra("lNet", database.getSettings(context).getAsInteger("nBac") != 0);
        intent.putExtra("cBak", backup.getAbsolutePath());
        intent.putExtra("cCom", "");
        startActivity(intent);
        // This calendar closes once ImportaInterface is started, so it is not left beneath it on
        // the back stack.
        finish();
    }

    /** Opens the message centre; a push token the server does not have yet is sent first. */
    void openMessages() {
        String token = database.getSetting(context, "token");
        // The token is sent only when one is stored and tokenEnviado is not "S"; the task runs on
        // its own and Mensagens opens without waiting for it.
        if (!token.equals("") && !database.getSetting(context, "tokenEnviado").equals("S"))
            new TokenRequestTask(context, machine, token).execute();
        startActivity(new Intent(context, Mensagens.class));
    }

    /** The tasks' local broadcasts: Retorno shows its mensagem, Refresca and Versoes2 rebuild the month. */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // Any other action, which the filter limits to Refresca and Versoes2, rebuilds the
            // calendar.
            if (intent.getAction().equals("Retorno")) {
                // Posted, so that a Refresca sent with it rebuilds the screen before the message shows on it.
                new Handler(Looper.getMainLooper()).post(() -> database.showSnackbar(coordinatorLayout, intent.getStringExtra("mensagem")));
            } else {
                buildCalendar();
            }
        }
    };

    /** Moves the month shown by {@code delta} months, stores it and rebuilds the calendar. */
    void moveMonth(int delta) {
        Calendar c = Calendar.getInstance();
        // The day is set to 1 before moving, so a shown day such as the 31st cannot spill into the
        // following month. For example, month 11 of 2024 with delta +1 becomes month 0 of 2025,
        // and month 0 of 2024 with delta -1 becomes month 11 of 2023.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.YEAR, year);
        c.add(Calendar.MONTH, delta);
        // The selected day is reset to 1, so the first day of the new month is the one drawn in
        // red.
        database.saveSetting(context, "configDia", "1");
        database.saveSetting(context, "configMes", "" + c.get(Calendar.MONTH));
        database.saveSetting(context, "configAno", "" + c.get(Calendar.YEAR));
        buildCalendar();
    }

    /** Three SeekBars, one a channel, and a swatch; "Guardar" stores the colour as nCor. */
    void showColourDialog() {
        // The channels start from the stored background; Cancelar saves nothing, and the next
        // opening starts again from backgroundColor.
        channelRed = Color.red(backgroundColor);
        channelGreen = Color.green(backgroundColor);
        channelBlue = Color.blue(backgroundColor);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(30, 30, 30, 30);
        TextView swatch = new TextView(context);
        swatch.setHeight(120);
        swatch.setBackgroundColor(Color.rgb(channelRed, channelGreen, channelBlue));
        layout.addView(swatch);
        SeekBar red = new SeekBar(context);
        SeekBar green = new SeekBar(context);
        SeekBar blue = new SeekBar(context);
        int[] values = {channelRed, channelGreen, channelBlue};
        SeekBar[] bars = {red, green, blue};
        // Each bar runs from 0 to 255, one for each channel in the order red, green, blue.
        for (int i = 0; i < 3; i++) {
            bars[i].setMax(255);
            bars[i].setProgress(values[i]);
            layout.addView(bars[i]);
        }
        red.setOnSeekBarChangeListener(new RedChannelListener(this, swatch));
        green.setOnSeekBarChangeListener(new GreenChannelListener(this, swatch));
        blue.setOnSeekBarChangeListener(new BlueChannelListener(this, swatch));
        AlertDialog.Builder colourDialog = new AlertDialog.Builder(context);
        colourDialog.setTitle(R.string.menu_cor);
        colourDialog.setView(layout);
        colourDialog.setPositiveButton("Guardar", (dialog, which) -> {
            // The colour is built from the three channel fields as they stand when Guardar is
            // pressed. Color.rgb sets alpha to 255, so the text stored is negative: white becomes
            // "-1", which getSettings parses back to the same colour.
            database.saveSetting(context, "configCor", "" + Color.rgb(channelRed, channelGreen, channelBlue));
            buildCalendar();
        });
        colourDialog.setNegativeButton("Cancelar", null);
        colourDialog.show();
    }

    /** Builds the month set in the settings: one row a week, each day with its service. */
    void buildCalendar() {
        ContentValues configs = database.getSettings(context);
        // A setting that is missing or not a number comes out of the snapshot as 0.
        day = configs.getAsInteger("nDia");
        month = configs.getAsInteger("nMes");
        year = configs.getAsInteger("nAno");
        machine = configs.getAsInteger("nMaq");
        scale = configs.getAsInteger("nEsc");
        buttonTextSize = configs.getAsInteger("nVot");
        cardStyle = configs.getAsInteger("nEdi");
        backgroundColor = configs.getAsInteger("nCor");
        tdiMode = configs.getAsInteger("nTdi");
        rowTextSize = configs.getAsInteger("nLis");
        // With nBlo set to 1 the window may show over the lock screen.
        if (configs.getAsInteger("nBlo") == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.color.colorWall);
        TableLayout tableLayout = new TableLayout(this);
        tableLayout.setStretchAllColumns(true);
        tableLayout.setShrinkAllColumns(true);
        ScrollView scrollView = new ScrollView(this);
        // In card style 1 the border drawable is filled with the background colour through a
        // GradientDrawable cast, which holds only if card_bg_border is a shape drawable; the
        // padding leaves the border visible. Other styles get a flat colour.
        if (cardStyle == 1) {
            tableLayout.setBackgroundResource(R.drawable.card_bg_border);
            ((GradientDrawable) tableLayout.getBackground()).setColor(backgroundColor);
            scrollView.setPadding(10, 10, 10, 10);
        } else tableLayout.setBackgroundColor(backgroundColor);
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Cabeçalho: botões de navegação e nome do mês
        LinearLayout buttonRow = new LinearLayout(this);
        // With weight 0.5 each, the two buttons split the row's width equally.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        Button buttonPrev = navigationButton(R.string.actionBtn_Prev);
        buttonPrev.setOnClickListener(v -> moveMonth(-1));
        Button buttonNext = navigationButton(R.string.actionBtn_Next);
        buttonNext.setOnClickListener(v -> moveMonth(1));
        buttonRow.addView(buttonPrev, buttonParams);
        buttonRow.addView(buttonNext, buttonParams);
        tableLayout.addView(buttonRow, tableLayoutParams);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(rowTextSize * 2);
        title.setTextColor(ContextCompat.getColor(context, R.color.colorWallUp));
        // monthNames needs month to be between 0 and 11.
        title.setText(monthNames[month] + " / " + year);
        tableLayout.addView(title, tableLayoutParams);

        TableRow header = new TableRow(this);
        for (String name : dayNames) header.addView(cell(name, false));
        tableLayout.addView(header, tableLayoutParams);

        Calendar c = Calendar.getInstance();
        // clear() drops the time and every other field, so set(year, month, 1) gives exactly the
        // first day of the month.
        c.clear();
        c.set(year, month, 1);
        int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        TableRow week = new TableRow(this);
        // Adds DAY_OF_WEEK minus 1 empty cells before day 1; a month that begins on a Wednesday
        // (4) gets 3 of them.
        for (int i = 1; i < c.get(Calendar.DAY_OF_WEEK); i++) week.addView(cell("", false));
        for (int n = 1; n <= lastDay; n++) {
            c.set(Calendar.DAY_OF_MONTH, n);
            int weekday = c.get(Calendar.DAY_OF_WEEK);
            // The roster position for this date, the member's own position moved one place a week;
            // it is 0 when the member is not in the scale.
            int turn = database.getTurn(n, month, year, machine, scale);
            // A service the user fixed on the day wins over the roster's.
            String[] record = database.getDayRecord(database.formatDate(n, month, year));
            // "d" plus the weekday gives d1 (Sunday) to d7, which getService turns into an index
            // into the position's seven week codes.
            String service = record[0].isEmpty() ? database.getService(context, "d" + weekday, turn, scale, n, month, year, machine) : record[0];
            String dayText = record[1];
            // Only the day number is compared with the selected day; the month and year it belongs
            // to were stored with it.
            TextView dayView = cell("<b>" + n + "</b><br>" + service, n == day);
            // A day whose stored text contains "[!]" gets the highlight background.
            if (dayText.contains("[!]")) dayView.setBackgroundResource(R.color.colorHighlight);
            // The lambda needs an effectively final copy of the loop counter.
            final int tapped = n;
            dayView.setOnClickListener(v -> {
                // The tapped date becomes the selected one before Servico opens; on return,
                // onRestart rebuilds the month with it drawn in red.
                database.saveSetting(context, "configDia", "" + tapped);
                database.saveSetting(context, "configMes", "" + month);
                database.saveSetting(context, "configAno", "" + year);
                startActivity(new Intent(context, Servico.class));
            });

            week.addView(dayView);
            // A week row closes on Saturday or on the month's last day. A 30-day month starting on
            // Sunday closes rows at days 7, 14, 21, 28 and 30, and the last row holds 2 cells.
            if (weekday == Calendar.SATURDAY || n == lastDay) {
                tableLayout.addView(week, tableLayoutParams);
                week = new TableRow(this);
            }
        }
        scrollView.addView(tableLayout);

        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.colorBar);
        toolbar.setTitle(R.string.app_name);
        // The GT TDi suffix shows when nTdi equals getTdiCode, which is 1 plus the absolute member
        // number: member 1234 needs 1235 stored, and the default 0 cannot equal it.
        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.machineLabel) + " " + machine
                + (tdiMode == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context, R.color.tditcolor) + ">TDi</font>" : "")));
        // A new toolbar is made on each build and becomes the action bar the options menu hangs
        // from.
        setSupportActionBar(toolbar);
        linearLayout.addView(toolbar);
        // Weight 1 lets the scroll view take all the height left below the toolbar.
        linearLayout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        coordinatorLayout = new CoordinatorLayout(this);
        coordinatorLayout.addView(linearLayout, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Keeps the content clear of the system bars.
        coordinatorLayout.setFitsSystemWindows(true);
        // The whole content is replaced, and coordinatorLayout now points to this new root.
        setContentView(coordinatorLayout);
    }

    /**
     * The month navigation buttons use the button text size (nVot), the custom background and bold
     * text.
     */
    private Button navigationButton(int label) {
        Button button = new Button(this);
        button.setText(getResources().getString(label));
        button.setTextSize(buttonTextSize);
        button.setBackgroundResource(R.drawable.custom_button);
        button.setTextColor(ContextCompat.getColor(context, R.color.colorWallUp));
        button.setTypeface(null, Typeface.BOLD);
        return button;
    }

    /**
     * A grid or header cell: its HTML is parsed, it uses the row text size (nLis), and it is red
     * when selected, colorWallDown otherwise.
     */
    private TextView cell(String html, boolean selected) {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(rowTextSize);
        textView.setPadding(2, 8, 2, 8);
        textView.setTextColor(ContextCompat.getColor(context, selected ? R.color.red : R.color.colorWallDown));
        textView.setText(database.fromHtml(html));
        return textView;
    }
}
