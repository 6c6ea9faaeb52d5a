/*
 * Drives a home-screen widget that shows one day's shift. refreshWidget reads settings and the
 * day's stored record through DatabaseHelper, works out the inner and outer service and their
 * route text, and marks them up as HTML. It then pushes one RemoteViews either to the ids saved by
 * onUpdate or to every instance of the provider. onReceive turns taps, which come back as
 * broadcasts with the com.cp.escalas.wid_* actions, into a change of the shown day followed by a
 * refresh, or into opening an activity. The static dayOffset is the state shared by all of these
 * paths: the number of days added to today. Handlers open a DatabaseHelper in the shared db field
 * and close it when they finish.
 */
package com.cp.escalas;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Widget1 extends AppWidgetProvider {

    /**
     * Replaced by refreshWidget, onReceive and onUpdate, each of which opens a new helper here, so
     * it holds only the connection of the call in progress.
     */
    public DatabaseHelper db;
    public AppWidgetManager appWidgetManager;
    /**
     * Set only in onUpdate. refreshWidget reads it, together with appWidgetManager, only when
     * called with batchUpdate true.
     */
    public int[] appWidgetIds;
    /**
     * Days added to today for the shown day, e.g. -1 for the day before and 1 for the day after.
     * It is static so that it survives from one broadcast to the next. onUpdate resets it to 0 and
     * taps change it in onReceive.
     */
    public static int dayOffset = 0;
    /**
     * Both flags are reloaded from the diaAnterior and widgetVelho settings, which must equal "1",
     * at the start of onReceive and onUpdate.
     */
    public boolean showPreviousDay;
    public boolean legacyWidget;

    /**
     * Bolds every run of three or more digits that db.getServiceInfo finds a row for. A run is
     * checked only when a non-digit follows it, so a number at the very end stays plain. Any
     * exception returns the text as marked so far.
     */
    private String negraLinhaHoras(String contents) {
        String resultados = contents;
        String hora = "";
        String valores = "";
        try {
            for (int loop = 0; loop < resultados.length(); loop++) {
                if (resultados.charAt(loop) >= '0' && resultados.charAt(loop) <= '9') {
                    hora = hora + resultados.substring(loop, loop + 1);
                } else {
                    if (hora.length() > 2) {
                        int hor = Integer.parseInt(hora);
                        Cursor c = db.getServiceInfo(hor);
                        if (c.moveToFirst()) {
                            resultados = resultados.substring(0, loop - hora.length()) + "<font color=#000000><b>" + hora + "</b></font>" + resultados.substring(loop);
                            // Skips the 34 characters of markup just inserted (23 in the opening
                            // tags, 11 in the closing ones), so loop again points at the non-digit
                            // that ended the run. For "ab 1234 x", work resumes on the space after
                            // 1234.
                            loop = loop + 34;
                        }
                        c.close();
                    }
                    // The run is cleared at every non-digit, so runs of one or two digits are
                    // dropped without a lookup.
                    hora = "";
                }
            }
        } catch (Throwable ignored) {
        }
        return resultados;
    }

    /**
     * Turns one service code into HTML. The single letters D, F, L, G, T, C, S and E become names.
     * D, F, L, G, T, C and any code with bold set are wrapped in red; S and E are wrapped in
     * verde_azulado, so S with bold ends up nested in both. A value still unwrapped and at most
     * five characters long, e.g. 1234, is shown in the borboleta colour. Longer plain text stays
     * uncoloured.
     */
    private String serviceForLine(String s, Context context, boolean bold) {
        String aux = s;
        if (s.equals("D")) {
            aux = "Descanso";
        }
        if (s.equals("F")) {
            aux = "Feriado";
        }
        if (s.equals("L")) {
            aux = "Licença";
        }
        if (s.equals("G")) {
            aux = "Greve/PD/TENR";
        }
        if (s.equals("T")) {
            aux = "O.Ausências";
        }
        if (s.equals("C")) {
            aux = "Cláusula";
        }
        if (s.equals("S")) {
            aux = "Supra";
        }
        if (s.equals("E")) {
            aux = "S.Especial";
        }
        if (s.equals("D") || s.equals("F") || s.equals("L") || s.equals("G") || s.equals("T") || s.equals("C") || bold) {
            aux = "<font color=" + db.getColorHex(context, R.color.vermelho) + ">" + aux + "</font>";
        }
        if (s.equals("S") ||
                s.equals("E")) {
            aux = "<font color=" + db.getColorHex(context, R.color.verde_azulado) + ">" + aux + "</font>";
        }

        // Only reached without an earlier wrap, because any wrapped value is longer than five
        // characters. An empty code that is not bold is returned as the empty string.
        if (aux.length() <= 5 && !s.isEmpty()) {
            aux = "<font color=" + db.getColorHex(context, R.color.borboleta) + ">" + s + "</font>";
        }
        return aux;
    }

    /**
     * Separator drawn between the inner and outer service: a red '+' when the shown service
     * carried a '+' marker, otherwise '»'.
     */
    private String plusMarker(boolean flag, Context context) {
        return flag
                ? "<font color=" + db.getColorHex(context, R.color.vermelho) + ">+</font>"
                : "»";
    }

    /**
     * Each [NOTA] and [/NOTA] tag is replaced independently, so a tag without its partner still
     * becomes an opening or closing font tag.
     */
    private String colorNotes(String notas, Context context) {
        return notas
                .replace("[NOTA]", "<font color=" + db.getColorHex(context, R.color.vermelho) + ">")
                .replace("[/NOTA]", "</font>");
    }

    /**
     * Builds the whole widget for today plus dayOffset and pushes it. batchUpdate true is valid
     * only after onUpdate has stored appWidgetManager and appWidgetIds; false updates every
     * instance of the provider. The method opens its own DatabaseHelper in db, closes it at the
     * end, and may write the day back through saveDay.
     */
    public void refreshWidget(Context context, boolean batchUpdate) {

        Log.e("Testes", "Actualiza 1");

        // A batch refresh needs at least one saved id. A single refresh always counts as one and
        // goes through the provider's ComponentName instead.
        int nQuantasUpdates = 1;
        if (batchUpdate) {
            nQuantasUpdates = appWidgetIds.length;
        }
        if (nQuantasUpdates == 0) {
            return;
        }

        db = new DatabaseHelper(context);
        String configDia = db.getSetting(context, "configDia");
        // Nothing is drawn until a configDia setting exists. The wid_es and wid_cb handlers below
        // write it.
        if (configDia.isEmpty()) {
            db.close();
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Negative offsets move back, and add rolls the month and year, e.g. 31 December plus 1
        // gives 1 January of the next year.
        calendar.add(Calendar.DATE, dayOffset);
        int dia = calendar.get(Calendar.DAY_OF_MONTH);
        int mes = calendar.get(Calendar.MONTH);
        int ano = calendar.get(Calendar.YEAR);
        int diaSemana = calendar.get(Calendar.DAY_OF_WEEK);

        // Texto do widget
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String data = dateFormat.format(calendar.getTime());

        ContentValues contentValues = db.getSettings(context);
        // Each getAsInteger result is unboxed into an int, so a missing key throws
        // NullPointerException here.
        int nMaqId = contentValues.getAsInteger("nMaq");
        int nEscala = contentValues.getAsInteger("nEsc");
        int nSizeWidget = contentValues.getAsInteger("nWid");
        int nKm = contentValues.getAsInteger("nQui");
        int nTdi = contentValues.getAsInteger("nTdi");

        // Turno pela escala actual
        int calculado = db.getTurn(dia, mes, ano, nMaqId, nEscala);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the key is one of d1 to d7.
        String d = "d" + diaSemana;

        String straux = db.getService(context, d, calculado, nEscala, dia, mes, ano, nMaqId);

        // As used below, a non-empty index 2 overrides the scheduled inner service, index 0 is the
        // outer service, and index 1 is that service's stored route text.
        String[] turnos = db.getDayRecord(db.formatDate(dia, mes, ano));
        if (!turnos[2].isEmpty()) {
            straux = turnos[2];
        }
        // Kept with its '*' and '+' markers. saveDay stores this form, and it stands in for the
        // outer service when there is none.
        String servicoOriginal = straux;


        // Linha de dentro
        boolean livre;
        // A '*' is stripped, and livre later makes serviceForLine colour the inner service red.
        if (straux.contains("*")) {
            straux = straux.replace("*", "");
            livre = true;
        } else {
            livre = false;
        }

        boolean plus;
        // A stripped '+' makes plusMarker draw the red '+' separator instead of '»'.
        if (straux.contains("+")) {
            straux = straux.replace("+", "");
            plus = true;
        } else {
            plus = false;
        }

        String rotaSecundaria = db.getServiceDescription(context, dia, mes, ano, straux, 10, livre, nEscala);

        // Sem linha de fora, guarda-se o serviço de dentro em seu lugar
        String foraOriginal = turnos[0].isEmpty() ? servicoOriginal : turnos[0];
        String rotaPrincipal = "";
        boolean livreFora = false;
        // When an outer service is recorded, the displayed route comes from it instead of from the
        // inner one.
        if (!turnos[0].isEmpty()) {
            // Linha de fora

            if (turnos[0].contains("*")) {
                turnos[0] = turnos[0].replace("*", "");
                livreFora = true;
            }
            // plus is recomputed from the outer service alone, so an inner '+' stops counting once
            // an outer service exists.
            if (turnos[0].contains("+")) {
                turnos[0] = turnos[0].replace("+", "");
                plus = true;
            } else {
                plus = false;
            }

            rotaPrincipal = turnos[1];
            if (rotaPrincipal.isEmpty()) {
                rotaSecundaria = db.getServiceDescription(context, dia, mes, ano, turnos[0], 10, livreFora, nEscala);
            } else {
                // A route already containing "[ " is used as is; any other route is rebuilt
                // through formatService.
                if (!rotaPrincipal.contains("[ ")) {
                    rotaSecundaria = db.formatService(context, rotaPrincipal, foraOriginal);
                } else {
                    rotaSecundaria = rotaPrincipal;
                }
            }
        }

        // KMs
        if (dayOffset == 0 && nMaqId > 0) {
            if (rotaSecundaria.contains("[KM:000]")) {
                String cNewKms = "" + nKm * 2;
                rotaSecundaria = rotaSecundaria.replace("[KM:000]", "[KM:" + (cNewKms.length() < 3 ? "0" : "") + (cNewKms.length() < 2 ? "0" : "") + cNewKms + "]");
            }
            // The day is saved whenever the built route differs from the stored one. With no outer
            // service rotaPrincipal is empty, so any non-empty route is written back.
            if (!rotaSecundaria.equals(rotaPrincipal)) {
                db.saveDay(db.formatDate(dia, mes, ano), foraOriginal, servicoOriginal, rotaSecundaria, context, nMaqId, true);
            }
        }


        // Converts the two-character sequence backslash-n, not a real newline, into HTML breaks.
        rotaSecundaria = rotaSecundaria.replace("\\n", "<br>");
        // Notes are coloured before numbers are bolded, and getFooter receives the already
        // marked text.
        String rotasParaApresentar = negraLinhaHoras(colorNotes(db.appendNotes(dia, mes, ano, rotaSecundaria), context));
        rotasParaApresentar += db.getFooter(rotasParaApresentar, nEscala, nMaqId, straux, turnos[0], context);

        // Formata Serviços
        straux = serviceForLine(straux, context, livre);
        turnos[0] = serviceForLine(turnos[0], context, livreFora);
        // Both services are shown only when an outer one exists and formats differently. For
        // example, inner D and outer 123 become red Descanso, the separator, then 123 in
        // borboleta.
        if (!turnos[0].isEmpty() && !turnos[0].equals(straux)) {
            straux += plusMarker(plus, context) + turnos[0];
        }

        String header = "<font color=" + db.getColorHex(context, R.color.green) + ">" + data + "</font>";
        header += "<br>" + "<font color=" + db.getColorHex(context, R.color.vermelho) + ">" + db.getScaleInfo(nEscala, 1) + "</font>";
        String footer = "<br><font color=" + db.getColorHex(context, R.color.borboleta) + ">" + context.getResources().getString(R.string.app_name).replace("Escalas ", "") + "</font>";
        if (nTdi == db.getTdiCode(context)) {
            footer += " GT <font color=" + db.getColorHex(context, R.color.vermelho) + ">TDi</font>";
        }
        // Only the legacy layout names a day other than today in text. The current layout marks it
        // with the red main-line background instead.
        if (legacyWidget) {
            footer += dayOffset == 0 ? ""
                    : "<br><font color=" + db.getColorHex(context, R.color.vermelho) + ">"
                    + "Dia " + (dayOffset < 0 ? "anterior" : "seguinte") + "</font>";
        }

        // Construção do widget
        RemoteViews views = new RemoteViews(context.getPackageName(), legacyWidget ? R.layout.widget1_legado : R.layout.widget1);

        // Geração da Listview
        if (!legacyWidget && dayOffset == 0) {
            // The random number and the data URI built by toUri put this refresh's extras into the
            // intent's data. That way the intent does not compare equal under Intent.filterEquals
            // to an earlier refresh's intent, which RemoteViewsService would match to its existing
            // factory.
            int appWidgetId = (int) (Math.random() * 1000);
            Intent svcIntent = new Intent(context, Widget1Service.class);
            svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            svcIntent.setData(Uri.fromParts("content", "", null));
            svcIntent.putExtra("random", appWidgetId);
            svcIntent.putExtra("tamanho", nSizeWidget);
            // Only reached when dayOffset is 0, so this extra is always 15.
            svcIntent.putExtra("nSomaDia", dayOffset + 15);
            svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
            views.setRemoteAdapter(R.id.lsvLsvLsv, svcIntent);
        }

        // Define o que colocar no widget
        views.setTextViewText(R.id.txtMainWidget, db.fromHtml(straux));
        if (!legacyWidget) {
            views.setInt(R.id.txtMainWidget, "setBackgroundResource", dayOffset == 0 ? R.drawable.fundo_preto_turno_actual : R.color.fundo_vermelho);
        }
        views.setTextViewText(R.id.txtDescritivosWidget, db.formatMessage(rotasParaApresentar, 0, context));
        views.setTextViewText(R.id.txtRodapeWidget, db.fromHtml(footer));
        views.setTextViewText(R.id.txtHeaderWidget, db.fromHtml(header));

        // Sector que faz o clique e obtém o código do toque no widget
        Intent intent = new Intent(context, Widget1.class);
        intent.setAction("com.cp.escalas.wid_bc");

        // From API 31 every PendingIntent must declare FLAG_IMMUTABLE or FLAG_MUTABLE, so the flag
        // is added only there; the same pattern repeats below. Each tap target reuses this one
        // Intent, changing only its action before the next getBroadcast.
        views.setOnClickPendingIntent(R.id.btnMenu, PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        intent.setAction("com.cp.escalas.wid_ad");
        views.setOnClickPendingIntent(R.id.txtMainWidget, PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        // Clique na lsv
        views.setPendingIntentTemplate(R.id.lsvLsvLsv, PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));

        intent.setAction("com.cp.escalas.wid_at");
        views.setOnClickPendingIntent(R.id.txtRodapeWidget, PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        intent.setAction("com.cp.escalas.wid_es");
        views.setOnClickPendingIntent(R.id.btnRefreshWidget, PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        intent.setAction("com.cp.escalas.wid_cb");
        views.setOnClickPendingIntent(R.id.txtHeaderWidget, PendingIntent.getBroadcast(context, 0, intent, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));


        views.setFloat(R.id.txtDescritivosWidget, "setTextSize", (float) nSizeWidget);
        views.setFloat(R.id.txtMainWidget, "setTextSize", (float) nSizeWidget);
        views.setFloat(R.id.txtHeaderWidget, "setTextSize", (float) nSizeWidget);
        // The footer uses two-thirds of the size, computed in float, so 15 gives 10.0 and 16 gives
        // about 10.67.
        views.setFloat(R.id.txtRodapeWidget, "setTextSize", (float) nSizeWidget / 3 * 2);
        // The button and the list share the background chosen by the cores_widget setting.
        views.setInt(R.id.btnMenu, "setBackgroundResource", backgroundForColor(db.getSetting(context, "cores_widget")));
        views.setInt(R.id.lsvLsvLsv, "setBackgroundResource", backgroundForColor(db.getSetting(context, "cores_widget")));
        if (batchUpdate) {
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, Widget1.class);
            appWidgetManager.updateAppWidget(componentName, views);
        }

        db.close();
    }

    /**
     * Maps the cores_widget setting, a number kept as a string, to a background drawable. Any
     * value not listed gets the default.
     */
    public int backgroundForColor(String fundo_widget) {
        switch (fundo_widget) {
            case "1":
                return R.drawable.fundo_preto;
            case "10":
                return R.drawable.fundo_amarelo;
            case "11":
                return R.drawable.fundo_amarelo_acinzentado;
            case "12":
                return R.drawable.fundo_ambar;
            case "13":
                return R.drawable.fundo_azul;
            case "14":
                return R.drawable.fundo_azul_acinzentado;
            case "15":
                return R.drawable.fundo_azul_escuro;
            case "16":
                return R.drawable.fundo_azul_escuro_2;
            case "17":
                return R.drawable.fundo_azul_topzera;
            case "18":
                return R.drawable.fundo_azul_violeta_escuro;
            case "19":
                return R.drawable.fundo_azul_violeta_medio;
            case "2":
                return R.drawable.fundo_preto_linhas;
            case "20":
                return R.drawable.fundo_branco;
            case "21":
                return R.drawable.fundo_cinza_claro;
            case "22":
                return R.drawable.fundo_cinza_escuro;
            case "23":
                return R.drawable.fundo_cinza_medio;
            case "24":
                return R.drawable.fundo_creme;
            case "25":
                return R.drawable.fundo_fim_semana;
            case "26":
                return R.drawable.fundo_verde;
            case "3":
                return R.drawable.fundo_borboleta;
            case "4":
                return R.drawable.fundo_marinho;
            case "5":
                return R.drawable.fundo_verde_presario;
            case "6":
                return R.drawable.fundo_verde_floresta;
            case "7":
                return R.drawable.fundo_verde_esmeralda;
            case "8":
                return R.drawable.fundo_verde_agua;
            case "9":
                return R.drawable.fundo_verde_escuro;
            default:
                return R.drawable.fundo_branco_linhas;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        String action = intent.getAction();
        // The substitute action only keeps the log line readable. A null action still returns
        // before any database work.
        if (action == null) {
            action = "nada!";
        }
        Log.e("Testes", "Widget1 receive " + action);
        if (intent.getAction() == null) {
            return;
        }

        db = new DatabaseHelper(context);
        showPreviousDay = db.getSetting(context, "diaAnterior").equals("1");
        legacyWidget = db.getSetting(context, "widgetVelho").equals("1");

        switch (intent.getAction()) {

            case "com.cp.escalas.wid_ad":

                // Legacy taps cycle the day. With showPreviousDay the cycle is 0, 1, -1, 0;
                // without it the cycle is 0, 1, 0, because -1 is turned back into 0.
                if (legacyWidget) {
                    dayOffset++;
                    if (dayOffset > 1) {
                        dayOffset = -1;
                    }
                    if (dayOffset == -1 && !showPreviousDay) {
                        dayOffset = 0;
                    }
                } else {
                    dayOffset = intent.getIntExtra("nSomaDia", 0);
                }
                // Closed before refreshWidget, which puts a new helper in the same db field.
                db.close();
                refreshWidget(context, false);

                break;

            case "com.cp.escalas.wid_bc":

                Intent intentBarra = new Intent(context, Inicio.class);
                intentBarra.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentBarra);

                break;

            case "com.cp.escalas.wid_at":

                // Recomputes the shown day's service and route the way refreshWidget does, but
                // without the [KM:000] fill-in, notes or markup, and opens Texto with them.
                ContentValues val = db.getSettings(context);
                int nEscala = val.getAsInteger("nEsc");
                int nTexto = val.getAsInteger("nTxt");
                int nMaqId = val.getAsInteger("nMaq");

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, dayOffset);
                int dia = calendar.get(Calendar.DAY_OF_MONTH);
                int mes = calendar.get(Calendar.MONTH);
                int ano = calendar.get(Calendar.YEAR);
                int diaSemana = calendar.get(Calendar.DAY_OF_WEEK);

                int Escala = db.getTurn(dia, mes, ano, nMaqId, nEscala);
                String d = "d" + diaSemana;
                String straux = db.getService(context, d, Escala, nEscala, dia, mes, ano, nMaqId);

                String[] turnos = db.getDayRecord(db.formatDate(dia, mes, ano));
                if (!turnos[2].isEmpty()) {
                    straux = turnos[2];
                }
                String cAntiga = straux;


                // Linha de dentro
                boolean livre = false;
                if (straux.contains("*")) {
                    straux = straux.replace("*", "");
                    livre = true;
                }
                // The '+' is only stripped here, since no separator is drawn.
                if (straux.contains("+")) {
                    straux = straux.replace("+", "");
                }
                String rotaSecundaria = db.getServiceDescription(context, dia, mes, ano, straux, 10, livre, nEscala);

                if (!turnos[0].isEmpty()) {

                    // Linha de fora
                    String fora = turnos[0];
                    boolean livreFora = false;
                    if (fora.contains("*")) {
                        fora = fora.replace("*", "");
                        livreFora = true;
                    }
                    if (fora.contains("+")) {
                        fora = fora.replace("+", "");
                    }
                    // With an outer service, cSer carries that service, stripped of markers,
                    // instead of the inner one.
                    straux = fora;

                    rotaSecundaria = turnos[1];
                    if (rotaSecundaria.isEmpty()) {
                        rotaSecundaria = db.getServiceDescription(context, dia, mes, ano, straux, 10, livreFora, nEscala);
                    } else {
                        if (!rotaSecundaria.contains("[ ")) {
                            rotaSecundaria = db.formatService(context, rotaSecundaria, turnos[0]);
                        }
                    }
                }

                // Abertura da janela que exibe a rota e o que está para fazer
                Intent intent2 = new Intent(context, Texto.class);
                // cAntiga is the inner service as first read, with its '*' and '+' markers. The
                // month is Calendar's zero-based value.
                intent2.putExtra("nDia", dia);
                intent2.putExtra("nMes", mes);
                intent2.putExtra("nAno", ano);
                intent2.putExtra("nTxt", nTexto);
                intent2.putExtra("cSer", straux);
                intent2.putExtra("cRot", rotaSecundaria);
                intent2.putExtra("nEsc", nEscala);
                intent2.putExtra("cAntiga", cAntiga);
                intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);

                break;
            case "com.cp.escalas.wid_es":

                // Stores the shown day as configDia, configMes and configAno, with the month
                // zero-based as Calendar gives it, before opening Escala.
                calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, dayOffset);
                dia = calendar.get(Calendar.DAY_OF_MONTH);
                mes = calendar.get(Calendar.MONTH);
                ano = calendar.get(Calendar.YEAR);

                db.saveSetting(context, "configDia", "" + dia);
                db.saveSetting(context, "configMes", "" + mes);
                db.saveSetting(context, "configAno", "" + ano);
                db.saveSetting(context, "configEscala2", "0");

                Intent menu = new Intent(context, Escala.class);
                menu.putExtra("filtro", "");
                menu.putExtra("cPes", "");
                menu.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(menu);
                break;

            case "com.cp.escalas.wid_cb":

                // The variables used here are declared in the wid_at case, because switch cases
                // share one scope, but they are assigned afresh in this case.
                nEscala = db.getSettings(context).getAsInteger("nEsc");

                calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, dayOffset);
                dia = calendar.get(Calendar.DAY_OF_MONTH);
                mes = calendar.get(Calendar.MONTH);
                ano = calendar.get(Calendar.YEAR);
                // For these two scale numbers, the shown day is stored as the configured date and
                // Servico opens instead of Selecciona.
                if (nEscala == 94 || nEscala == 95) {
                    db.saveSetting(context, "configDia", "" + dia);
                    db.saveSetting(context, "configMes", "" + mes);
                    db.saveSetting(context, "configAno", "" + ano);
                    db.saveSetting(context, "configEscala2", "0");
                    Intent serv = new Intent(context, Servico.class);
                    serv.putExtra("descritivos", "");
                    serv.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(serv);
                    break;
                }

                // Hora actual em minutos
                int hora_ = calendar.get(Calendar.HOUR_OF_DAY);
                int min_ = calendar.get(Calendar.MINUTE);
                int agora = hora_ * 60 + min_;

                // Procura o número que antecede a marcação "[hh:mm ...]" cujo intervalo contém a hora actual
                String[] conteudos = db.getDayRecord(db.formatDate(dia, mes, ano));
                // Ends as the digits just before the bracket that closes the interval holding
                // agora. When no interval matches, it keeps the digits before the first timed
                // bracket. A parse failure keeps whatever it held at that point.
                String cEstacoesPosi = "";

                try {
                    // Dropping italic tags and the spaces around brackets puts digits directly
                    // against '[' and the closing ']' at a fixed distance, which the checks below
                    // rely on.
                    String linha = conteudos[1].replace("<i>", "").replace("</i>", "").replace(" [ ", "[").replace(" ]", "]");
                    int iTempoAnterior = -1;
                    while (true) {
                        int index = linha.indexOf("[");
                        if (index == -1) {
                            break;
                        }
                        // Only a bracket whose ']' sits exactly 12 characters after '[' is read as
                        // a timed span, with hours at offsets 1-2 and minutes at 4-5; other
                        // brackets are skipped. A '[' fewer than 13 characters from the end throws
                        // and ends the search through the outer catch.
                        if (linha.charAt(index + 12) == ']') {
                            String cHora = linha.substring(index + 1, index + 3);
                            String cMin = linha.substring(index + 4, index + 6);
                            int iTempo = Integer.parseInt(cHora) * 60 + Integer.parseInt(cMin);
                            String cAnterior = cEstacoesPosi;
                            cEstacoesPosi = "";
                            int nX = 1;
                            try {
                                // Collects up to five digits immediately before '[', reading right
                                // to left, so "1234[" gives "1234". Reading past the start of the
                                // remaining text throws, which restores the previous digits and
                                // stops the search.
                                while (nX <= 5 && linha.charAt(index - nX) >= '0' && linha.charAt(index - nX) <= '9') {
                                    cEstacoesPosi = linha.charAt(index - nX) + cEstacoesPosi;
                                    nX++;
                                }
                            } catch (Throwable ignored) {
                                cEstacoesPosi = cAnterior;
                                break;
                            }

                            if (iTempoAnterior != -1) {
                                // Times are in minutes since midnight. When the previous time is
                                // earlier, agora must lie strictly between the two: previous 08:00
                                // (480), this 09:30 (570) and agora 500 match. Otherwise the span
                                // crosses midnight: previous 23:00 (1380), this 01:00 (60) and
                                // agora 30 match through agora < iTempo. A match stops with this
                                // bracket's digits, and a miss restores cAnterior.
                                if (iTempoAnterior < iTempo
                                        ? iTempoAnterior < agora && agora < iTempo
                                        : agora < iTempo || agora > iTempoAnterior) {
                                    break;
                                }
                                cEstacoesPosi = cAnterior;
                            }
                            iTempoAnterior = iTempo;
                        }
                        // Drops everything up to and including this '[' so the next indexOf finds
                        // the following bracket. Digits for later brackets are therefore sought
                        // only in text after this one.
                        linha = linha.substring(index + 1);
                    }
                } catch (Throwable ignored) {
                }

                // cTex is empty when no digits were found, and the three lists are passed empty.
                Intent intent1 = new Intent(context, Selecciona.class);
                intent1.putExtra("cTex", cEstacoesPosi);
                intent1.putExtra("cAtr", "N/D");
                intent1.putExtra("lIni", true);
                intent1.putExtra("nSel", 300);
                intent1.putStringArrayListExtra("estacoes", new ArrayList<String>());
                intent1.putStringArrayListExtra("horas", new ArrayList<String>());
                intent1.putStringArrayListExtra("linhas", new ArrayList<String>());
                intent1.putExtra("nDia", "" + dia);
                intent1.putExtra("nMes", "" + mes);
                intent1.putExtra("nAno", "" + ano);
                intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent1);

                break;

            default:

                // The current layout takes the day from a nSomaDia extra, or 0 when absent. The
                // legacy layout keeps its offset if it is within -1 to 1 and otherwise resets it
                // to 0.
                if (!legacyWidget) {
                    dayOffset = intent.getIntExtra("nSomaDia", 0);
                } else {
                    if (dayOffset < -1 || dayOffset > 1) {
                        dayOffset = 0;
                    }
                }
                // AppWidgetProvider.onReceive, called first, has already dispatched
                // APPWIDGET_UPDATE to onUpdate, which refreshed the widget, so only other actions
                // refresh here. db is closed first because refreshWidget opens its own helper in
                // the same field.
                if (!action.equals("android.appwidget.action.APPWIDGET_UPDATE")) {
                    db.close();
                    refreshWidget(context, false);
                }
        }

        db.close();

    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;

        db = new DatabaseHelper(context);
        showPreviousDay = db.getSetting(context, "diaAnterior").equals("1");
        legacyWidget = db.getSetting(context, "widgetVelho").equals("1");

        // A system update always returns the widget to today, whatever day was being shown.
        dayOffset = 0;

        db.close();

        refreshWidget(context, true);
        long nTempo = Long.parseLong(db.getSetting(context, "configInicio"));
        long nTempoActual = System.currentTimeMillis();

        // 4*60*60*1000 = 14 400 000 milissegundos/4 horas
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && db.isNetworkAvailable(context, false)) {
            // With configInicio at T and the time now at T plus 3 hours, T plus 4 hours is still
            // later than now, so nothing starts. A failure to start is only logged.
            if (nTempo + 14400000 <= nTempoActual) {
                try {
                    Log.e("Testes", "Actualizações I");
                    Intent intent2 = new Intent(context, Executa.class);
                    intent2.putExtra("widget", true);
                    context.startForegroundService(intent2);
                } catch (Throwable ex) {
                    Log.e("Testes", "Erro: " + ex.getMessage());
                }
            }
        }
    }

}
