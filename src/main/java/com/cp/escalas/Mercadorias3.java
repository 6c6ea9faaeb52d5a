package com.cp.escalas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.EditText;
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

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This screen shows the stations, times and notes for one train, searched by number. It can
 * refresh the stored schedule from the server's XML file.
 */
public class Mercadorias3 extends AppCompatActivity {

    // Contentor principal da janela
    public CoordinatorLayout rootLayout;

    // Variáveis globais
    public Context context = this;
    String trainQuery;
    static int voteSetting, cardStyle, showWhenLocked, backgroundColor, tdiCode, textScale;

    // Base de dados
    private DatabaseHelper database;

    // Variáveis de resultado
    public MatrixCursor scheduleRows = new MatrixCursor(new String[]{
            "comboio","dias","procede","horario",});


    /**************************************************************************
     *  CRIAR ACTIVIDADE
     *************************************************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Criar a base de dados (ou ligar a uma existente)
        database = new DatabaseHelper(context);

        // Carregar as opções
        ContentValues aOpcoes = database.getSettings(context);
        voteSetting = aOpcoes.getAsInteger("nVot");
        cardStyle = aOpcoes.getAsInteger("nEdi");
        showWhenLocked = aOpcoes.getAsInteger("nBlo");
        backgroundColor = aOpcoes.getAsInteger("nCor");
        tdiCode = aOpcoes.getAsInteger("nTdi");
        textScale = aOpcoes.getAsInteger("nLis");

        // Verificar se é necessário mostrar a janela sobre o ecrã bloqueado
        if (showWhenLocked == 1) {
            // This applies only when the setting is 1. Any other value leaves the window hidden
            // behind the lock screen.
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Obter o último comboio pesquisado
        trainQuery = database.getSetting(context, "vouga");
        // The last searched train must be loaded before building, because the query and the header
        // both use it.
        buildSchedule();
    }


    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_search_light);
        builder.setTitle(R.string.titulo_mercadorias3);

        // Criar a área de texto e popular com os dados existentes
        final EditText inputText = new EditText(context);
        // Only numeric input is offered, because trains are looked up by number.
        inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputText.setText(trainQuery);
        inputText.setBackgroundResource(R.drawable.dottedborder);
        inputText.setPadding(0,10,0,10);
        inputText.setGravity(Gravity.CENTER);
        inputText.setHint("Comboio a procurar...");
        LinearLayout.LayoutParams paramsExample = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsExample.setMargins(14, 30, 14, 10);

        // Criar o contentor
        LinearLayout container2 = new LinearLayout(context);
        container2.setOrientation(LinearLayout.HORIZONTAL);
        container2.addView(inputText, paramsExample);

        // Apresentar a caixa de diálogo
        builder.setView(container2);
        builder.setPositiveButton("Processar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The value is saved before the rebuild, so the next launch opens with the same
                // train.
                trainQuery = inputText.getText().toString();
                database.saveSetting(context, "vouga", trainQuery);
                buildSchedule();
            }
        });
        builder.setNegativeButton("Cancelar", null);
        builder.show();
    }


    /**************************************************************************
     *  CRIAR OPÇÕES MENU
     *************************************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // Item ids 1 (refresh), 2 (info) and 3 (search) are the cases handled in
        // onOptionsItemSelected. They are added in the order info, refresh, search.
        menu.add(0, 2, 0, R.string.titulo_info);
        menu.add(0, 1, 0, R.string.titulo_atualizar);
        menu.add(0, 3, 0, R.string.titulo_pesquisa);

        // Adicionar ícones às opções
        menu.findItem(2).setIcon(R.drawable.ic_info_outline_light);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(1).setIcon(R.drawable.ic_refresh_light);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(3).setIcon(R.drawable.ic_search_refresh_light);
        menu.findItem(3).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return result;
    }


    /**************************************************************************
     *  ACTIVIDADE DESTRUIDA
     *************************************************************************/
    @Override
    public void onDestroy() {
        database.close();
        scheduleRows.close();
        super.onDestroy();
    }


    /**************************************************************************
     *  OPÇÕES MENU - Processamento
     *************************************************************************/
    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch(item.getItemId()) {
            case 1:
                // Verificar se a ligação está activa
                if (database.isNetworkAvailable(context, false)) {
                    // Descarregar os cruzamentos. ATENÇÃO! Utilização de um thread separado.
                    ScheduleDownloadTask scheduleTask = new ScheduleDownloadTask();
                    // The thread pool executor runs this task in parallel with any other AsyncTask
                    // instead of queuing behind them.
                    scheduleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    // Mostrar o aviso que a ligação à Internet não é activa
                    database.showSnackbar(rootLayout, getResources().getString(R.string.alerta_sem_internet));
                }
                break;

            case 2:
                // Mostrar a janela de informação
                showInfoDialog();
                break;

            case 3:
                // Mostar a janela de pesquisa
                showDialog();
                break;

            case android.R.id.home:
                // Encerrar a actividade
                finish();
                break;

            default:
                break;
        }
        // The superclass is still called after a handled item, and its result is returned.
        return super.onOptionsItemSelected(item);
    }


    /**************************************************************************
     *  APRESENTAR A JANELA INFORMATIVA
     *************************************************************************/
    public void showInfoDialog() {

        // Criar a "string" com a descrição
        String descricao = "" + "Mostra os hor\u00e1rios e cruzamentos na linha do Vouga";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Popular a caixa de alerta com os dados e botões adicionais
        builder.setIcon(R.drawable.ic_info_outline_light);
        builder.setTitle(R.string.titulo_info);
        builder.setMessage(database.fromHtml(descricao));
        builder.setPositiveButton("Fechar", null);

        // Mostrar a caixa de alerta
        builder.show();
    }


    /**
     * This blocks the calling thread for the given number of milliseconds. Here that is the UI
     * thread, for up to one second. An interruption ends the wait early and is ignored.
     */
    private void pause(long duracao) {
        try {
            Thread.sleep(duracao);
        } catch (Throwable ex) {
        }
    }


    /**************************************************************************
     *  INICIAR O TABLELAYOUT COM A INFORMAÇÃO
     *************************************************************************/
    void buildSchedule() {
        TextView vTextView;
        Chronometer vChronometer;

        // Ler a informação a partir da base de dados local
        Cursor dbCursor = database.queryTrainSchedule(trainQuery);

        // Inicializar os cursores de informação
        scheduleRows = new MatrixCursor(new String[]{
                "estacao","hora","obs",});

        // Se retorno de informação, popular
        while (dbCursor.moveToNext()) {
            scheduleRows.addRow(new String[] {
                    dbCursor.getString(0), dbCursor.getString(1), dbCursor.getString(2)});
        }
        dbCursor.close();

        // Declarar os objetos de processamento
        TableLayout vTableLayout = new TableLayout(context);
        TableLayout vTableLayoutRows = new TableLayout(context);
        ScrollView vScrollView = new ScrollView(context);

        // Ajustar as cores de fundo
        vTableLayout.setBackgroundResource(R.color.colorBackground);
        // With cardStyle 1, the borderbox background is cast to GradientDrawable to apply
        // the colour, so that resource must be a shape drawable.
        if (cardStyle == 1) {
            vTableLayoutRows.setBackgroundResource(R.drawable.borderbox);
            ((GradientDrawable)vTableLayoutRows.getBackground()).setColor(backgroundColor);
            vScrollView.setPadding(10, 10, 10, 10);
        } else {
            vTableLayoutRows.setBackgroundColor(backgroundColor);
        }

        // Definir a tabela para ajustar as colunas automáticamente
        vTableLayout.setStretchAllColumns(true);
        vTableLayout.setShrinkAllColumns(true);
        vTableLayoutRows.setStretchAllColumns(true);
        vTableLayoutRows.setShrinkAllColumns(true);

        // Definir dos atributos de formato
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // Definições de formatação da tabela
        params.setMargins(0, 0, 0, 0);

        // Definir a barra de titulo da actividade
        Toolbar toolbar = new Toolbar(context);
        toolbar.setBackgroundResource(R.color.colorActionBar);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.titulo_mercadorias3);
        // "TDi" is appended to the subtitle only when the saved code equals the default code.
        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.app_name) +
                (tdiCode == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context,
                        R.color.colorActionBarTDiText) + ">TDi</font>":"")));
        // The toolbar is recreated on every rebuild, so it must be set as the action bar again
        // each time for the home button and menu to work.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        vTableLayout.addView(toolbar);

        // Adicionar linhas à tabela
        for (int i = 0; i < scheduleRows.getCount(); i++) {

            // Se primeira linha, apresentar o número do comboio e a hora actual
            if (i == 0) {
                LinearLayout vLinearLayout = new LinearLayout(context);
                vLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
                vTextView = new TextView(context);
                vTextView.setBackgroundResource(R.color.colorBackground);
                vTextView.setGravity(Gravity.LEFT);
                // The train number and clock are drawn at twice the list text size.
                vTextView.setTextSize(textScale*2);
                vTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTextM3));
                vTextView.setPadding(10, 2, 0, 2);
                vTextView.setText(database.fromHtml(trainQuery));
                vChronometer = new Chronometer(context);
                vChronometer.setBackgroundResource(R.color.colorBackground);
                vChronometer.setGravity(Gravity.RIGHT);
                vChronometer.setTextSize(textScale*2);
                vChronometer.setTextColor(ContextCompat.getColor(context, R.color.colorTextM3));
                vChronometer.setPadding(0, 2, 10, 2);
                // Calendário com os dados da hora actual
                Calendar calendar = Calendar.getInstance();
                long horas = calendar.get(Calendar.HOUR_OF_DAY);
                long minutos = calendar.get(Calendar.MINUTE);
                // The one extra second matches the pause below, which waits until the next second
                // begins. The text shown and the chronometer base then both refer to that same
                // moment.
                long segundos = calendar.get(Calendar.SECOND) + 1;
                long milisegundos = calendar.get(Calendar.MILLISECOND);
                vChronometer.setText(horas + ":" + (minutos < 10 ? "0" : "") + minutos + ":" + (segundos < 10 ? "0"
                        : "") + segundos);
                // Acertar o cronómetro para ficar o mais próximo nos segundos
                pause(1000 - milisegundos);
                // The pause above waits until the next whole second, so the base is set on a
                // second boundary. The base is the current elapsed time minus the time of day, so
                // the chronometer counts up from the wall clock. For example, at 14:05:08.400 the
                // code waits 600 ms, and seconds is already 9, so the base is now minus (3600*14 +
                // 5*60 + 9)*1000 = 50709000 ms.
                vChronometer.setBase(SystemClock.elapsedRealtime() - ((3600*horas) + (minutos *60) +
                        segundos) * 1000);
                vChronometer.start();
                vLinearLayout.addView(vTextView, params4);
                vLinearLayout.addView(vChronometer, params4);
                vTableLayout.addView(vLinearLayout, params);
                // Apresentar a versão do ficheiro XML
                vTextView = new TextView(context);
                vTextView.setBackgroundResource(R.color.colorBackground);
                vTextView.setGravity(Gravity.CENTER);
                vTextView.setTextSize(textScale);
                vTextView.setPadding(0, 2, 0, 2);
                String strVersion = "<font color=" + database.getColorHex(context, R.color.colorTextServer) +
                        ">Vers\u00e3o: <b>" + database.getSetting(context, "configMercadorias3") +"</b></font>";
                vTextView.setText(database.fromHtml(strVersion));
                vTableLayout.addView(vTextView, params);
                // Linha em branco
                vTextView = new TextView(context);
                vTextView.setBackgroundResource(R.color.colorBackground);
                vTextView.setHeight(1);
                vTextView.setPadding(0, 0, 0, 0);
                vTableLayout.addView(vTextView, params);
            }

            // Iniciar uma nova linha na TabelaLayout
            TableRow vTableRow = new TableRow(context);

            // Apresentar o nome da estação; "#" no início marca a estação em destaque
            scheduleRows.moveToPosition(i);
            String strEstacao = scheduleRows.getString(0);
            boolean is_target_station = false;
            // Only a "#" at position 0 marks the highlighted station. It is stripped before
            // formatting, so the marker is never displayed.
            if ((strEstacao.indexOf("#") == 0)) {
                strEstacao = strEstacao.substring(1);
                is_target_station = true;
            }
            String strDestino2 = database.formatStationName(strEstacao);

            // Preparar as linhas para apresentação
            vTextView = new TextView(context);
            TextView vTextView2 = new TextView(context);
            TextView vTextView3 = new TextView(context);
            TextView vTextView4 = new TextView(context);
            vTextView.setPadding(10, 10, 10, 10);
            vTextView.setGravity(Gravity.LEFT);
            vTextView.setTextSize(textScale);
            // View ids are 200 plus the row index, so each station cell gets a distinct id within
            // this table.
            vTextView.setId((200 + (i)));
            vTextView.setText(strDestino2);
            int colorCode = ContextCompat.getColor(context, R.color.colorTextM6);
            if (is_target_station == true) {
                colorCode = ContextCompat.getColor(context, R.color.colorTextM5);
            }
            vTextView.setTextColor(colorCode);

            vTableRow.addView(vTextView, params2);

            vTextView2.setPadding(10, 10, 10, 10);
            vTextView2.setGravity(Gravity.LEFT);
            vTextView2.setTextSize(textScale);
            vTextView2.setText(scheduleRows.getString(1));
            vTextView2.setTextColor(colorCode);
            vTableRow.addView(vTextView2, params2);

            vTextView3.setPadding(10, 10, 10, 10);
            vTextView3.setGravity(Gravity.RIGHT);
            vTextView3.setTextSize(textScale);
            vTextView3.setText(scheduleRows.getString(2));
            vTextView3.setTextColor(colorCode);
            vTableRow.addView(vTextView3, params2);

            // Adicionar a linha à tabela
            vTableLayoutRows.addView(vTableRow, params);

            // Inserir uma barra de separação
            vTextView4.setBackgroundResource(R.color.colorBackground);
            vTextView4.setHeight(1);
            vTextView4.setPadding(0, 0, 0, 0);
            vTableLayoutRows.addView(vTextView4, params);
        }

        // Resultados nulos
        if (scheduleRows.getCount() == 0) {
            TableRow vTableRow = new TableRow(context);
            vTextView = new TextView(context);
            TextView vTextView4 = new TextView(context);
            vTextView.setPadding(10, 10, 0, 10);
            vTextView.setGravity(Gravity.LEFT);
            vTextView.setTextSize(textScale);
            vTextView.setText(R.string.resultado_nulo);
            vTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTextM6));
            vTableRow.addView(vTextView, params2);
            vTableLayoutRows.addView(vTableRow, params);
            vTextView4.setBackgroundResource(R.color.colorBackground);
            vTextView4.setHeight(1);
            vTextView4.setPadding(0, 0, 0, 0);
            vTableLayoutRows.addView(vTextView4, params);
        }

        // Inserir a barra de rolagem vertical com todas as linhas
        vScrollView.addView(vTableLayoutRows, params3);

        // Inserir a tabela na variável de janela
        vTableLayout.addView(vScrollView);

        // Criar o contentor principal da janela
        rootLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(vTableLayout, layoutParams);
        rootLayout.setFitsSystemWindows(true);

        // Mostrar os dados no ecran
        setContentView(rootLayout);
    }

    /**************************************************************************
     *  DESCARREGAR OS CRUZAMENTOS - Executa em segundo plano, mostrando uma
     *  janela com a barra de progresso
     *************************************************************************/
    private class ScheduleDownloadTask extends AsyncTask<String, Void, String> {
        /**
         * The dialog is tied to the activity. It is shown in onPreExecute and dismissed in
         * onPostExecute, both on the UI thread.
         */
        private final ProgressDialog dialog = new ProgressDialog(Mercadorias3.this);


        /**
         * This runs on the background thread from doInBackground. It returns "" on success or a
         * user-facing error message, which onPostExecute uses to decide between a rebuild and a
         * snackbar.
         */
        protected String downloadSchedule(String... strings) {

            List<String[]> rows = new ArrayList<>();

            try {
                // Criar uma instância do parser de XML
                XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                parserFactory.setNamespaceAware(true);
                XmlPullParser parser = parserFactory.newPullParser();

                // Initializar o contador
                int numero = 0;

                // Preparar a ligação
                URL url2 = new URL(database.getServerUrl(false) + "/downloads/mercadorias3.xml");
                URLConnection urlConnection = url2.openConnection();
                // The connect timeout is 2.5 s and each read may wait up to 10 s. A timeout throws
                // and is reported through the error message.
                urlConnection.setConnectTimeout(2500);
                urlConnection.setReadTimeout(10000);
                InputStream content = urlConnection.getInputStream();
                try {
                // A null encoding lets the parser take the encoding from the XML declaration or
                // the byte stream.
                parser.setInput(content, null);

                // Initializar as variáveis
                String strNumero="", strEstacao="", strHora="", strObs="";

                // Processar a informação recebida
                while ((parser.getEventType() != XmlPullParser.END_DOCUMENT)) {
                    if((parser.getEventType() == XmlPullParser.START_TAG)) {

                        // Se linha do comboio nova, incrementar o número do comboio
                        if (parser.getName().equals("comboio")) {
                            // Each "comboio" tag starts a new record group. The counter is stored
                            // as the group number, and the tag text is the train number. Records
                            // before any "comboio" get group "0".
                            numero = numero + 1;
                            strNumero = parser.nextText();
                        }
                        if (parser.getName().equals("estacao")) {
                            strEstacao = parser.nextText();
                        }
                        if (parser.getName().equals("hora")) {
                            strHora = parser.nextText();
                        }
                        if (parser.getName().equals("obs")) {
                            strObs = parser.nextText();
                            // The "obs" tag closes a record. It is stored with the station and
                            // time last seen, so "estacao" and "hora" must come before "obs" in
                            // each record, or values from the previous record are reused.
                            rows.add(new String[]{""+numero, strNumero, strEstacao, strHora, strObs});
                        }

                        // Se nó "versão" então guardar o número nas configurações
                        if (parser.getName().equals("versao")) {
                            // The version text is saved under both setting keys. The first one is
                            // what the header shows as the file version.
                            strNumero = parser.nextText();
                            database.saveSetting(context, "configMercadorias3", strNumero);
                            database.saveSetting(context, "configServer_me3", strNumero);
                        }
                    }
                    // nextText() leaves the parser on the matching END_TAG, so this next() moves
                    // past it. The loop checks the event type before advancing, so the START_TAG
                    // of the first element is also handled.
                    parser.next();
                }
                // Abrir a base de dados para escrita
                database.openDatabase();
                for (String[] row : rows)
                    database.insertScheduleRow(row[0], row[1], row[2], row[3], row[4]);

                } finally {
                    content.close();
                }
            } catch(Throwable e) {
                // Any failure here, including network, timeout, malformed XML or a database error,
                // returns the error message instead of throwing. The stored rows are then kept.
                return (getResources().getString(R.string.erro_horario_nao_texto));
            }
            return "";
        }


        @Override
        protected void onProgressUpdate(Void... progress) {
        }


        @Override
        protected void onPostExecute(String result) {

            // Fechar a janela de progresso
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch(Throwable e) {}
            }

            // An empty result means the download succeeded. Only results containing "Erro" go to
            // the snackbar, so the error resource text must contain that word, or a failed
            // download would just rebuild the table.
            if (result.contains("Erro")) {
                // Existiram erros envolvidos no download
                database.showSnackbar(rootLayout, result);
            }else {
                // Reconstruir a tabela de informação
                buildSchedule();
            }
        }


        @Override
        protected void onPreExecute() {
            // Definir a janela com a barra de progresso visível
            this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.dialog.setMessage("Actualizando cruzamentos");
            this.dialog.setIndeterminate(true);
            // The dialog cannot be cancelled, so the table cannot be used while the download runs.
            this.dialog.setCancelable(false);
            this.dialog.show();
        }


        @Override
        protected String doInBackground(String... strings) {
            // Descarregar o ficheiro XML dos cruzamentos
            return(downloadSchedule(strings));
        }


    }


}
