/*
 * Shows the service of one selected day for the configured scale and machine. onResume reloads the
 * saved date and settings and calls buildLayout, which rebuilds the whole screen and ends with
 * refreshView. refreshView fills the title, service line and description from DatabaseHelper
 * lookups. The date, scale, machine and the codes that refreshView works out are kept in fields.
 * The buttons, menu actions and helper methods read those fields later, so refreshView must have
 * run before they are used. The previous and next buttons move and save the date and then refresh.
 * The other controls open related activities, a details dialog, a rotation lookup or the service's
 * PDF.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Most fields below are either reloaded from settings in onResume or recomputed by refreshView,
 * and the click handlers and menu actions read them afterwards.
 */
public class Servico extends AppCompatActivity {
    /**
     * Created in onCreate and closed in onDestroy; every lookup, setting and formatting call on
     * this screen goes through it.
     */
    private DatabaseHelper db;

    /**
     * Selected date. month uses Calendar.MONTH numbering (January = 0), because it is always
     * written from and into Calendar fields.
     */
    public int day;
    public int month;
    public int year;
    CoordinatorLayout root;
    public int scale;
    public int machine;
    /**
     * Calendar.DAY_OF_WEEK value used for service matching (Sunday = 1 … Saturday = 7).
     * refreshView may point it at the previous day for starred services and restores it at the
     * end. getDayCode reads this field instead of deriving the weekday from its own arguments.
     */
    public int weekday;
    /**
     * Scheduled code of the day, or index 2 of the day record when that is set. When starred, the
     * "*" is removed and the code is wrapped in TDi-colour markup.
     */
    public String dayCode;
    /**
     * Index 0 of the day record, empty when none is set; it is shown after the » arrow when it
     * differs from dayCode.
     */
    public String nextDayCode;
    /**
     * Effective code: nextDayCode when set, otherwise dayCode, taken before any markup is added.
     * openDocument parses it and the text editor receives it.
     */
    public String shiftCode;
    /**
     * " em " followed by the weekday/type token that matched, or empty when no token matched.
     */
    public String locationSuffix;
    /**
     * One of "N", "S", "V" or "F", chosen by the holiday checks in refreshView.
     */
    public String shiftType;
    public String description;
    /**
     * Turn number written by each getDayCode call as a side effect; refreshView resets it to 0.
     */
    public int cachedCode;
    final Context context = this;
    /**
     * These static fields are shared by all instances of this activity and are loaded from
     * settings in onResume.
     */
    static int blockedFlag;
    static int backgroundColor;
    /**
     * True when the effective code carries "+". The service line then shows the external scale
     * name instead of the weekday and type.
     */
    boolean hasPlusFlag = false;
    /**
     * True for scale 94 or 95, or for machine 1201; it controls whether menu item 4
     * (documentation) is visible.
     */
    boolean specialScale;
    /**
     * Set in onCreate and consumed in onResume, so the document opens only after buildLayout has
     * created root, which openDocument's snackbars need.
     */
    boolean openDescriptionOnStart = false;
    public int textSize;
    public int buttonSize;
    /**
     * Compared with db.getTdiCode to allow document opening and rotation lookup, and to add the
     * TDi subtitle.
     */
    static int tdiMode;
    static int listTextSize;
    /**
     * Chooses the day or night background of the description and the matching text colour (dark by
     * day, white by night).
     */
    static boolean inDayWindow;

    // Mostra as horas de entrada e saída e os tempos de trabalho de hoje e de amanhã
    private void showDayDetails() {

        // Entry and exit times come from today's description (index 1 of the offset-0 result);
        // tomorrow's description gives the second pair.
        String cN = getScheduleForOffset(0)[1];
        String teDh, tdHh;
        {
            String[] result = parseTimes(cN);
            teDh = result[0];
            tdHh = result[1];
        }

        String[] nextTimes = parseTimes(getScheduleForOffset(1)[1]);
        String tsDh = nextTimes[0];
        String tsDa = nextTimes[1];

        String helpText = "";
        helpText = helpText + "<br>Entrada hoje: " + teDh;
        helpText = helpText + "<br>Saída hoje: " + tdHh;

        // Today's work time has no forced rollover. Time away runs from today's entry to
        // tomorrow's exit with 24 hours always added: 18:00 and 10:00 give 600 + 1440 − 1080 = 960
        // minutes, shown as "16:00".
        String hhHhTD = computeDuration(teDh, tdHh, false);
        String hfHsTN = computeDuration(teDh, tsDa, true);
        String hoHoTN = computeDuration(tsDh, tsDa, false);

        helpText = helpText + "<br>Tempo de trabalho hoje: " + hhHhTD;

        // Tomorrow's lines appear only when today's description contains the literal "REPOUSO
        // F/S". Any time that could not be parsed shows as empty text.
        if (cN.contains("REPOUSO F/S")) {
            helpText = helpText + "<br><br>Entrada amanhã: " + tsDh;
            helpText = helpText + "<br>Saída amanhã: " + tsDa;
            helpText = helpText + "<br>Tempo de trabalho amanhã: " + hoHoTN;
            helpText = helpText + "<br>Tempo fora da sede: " + hfHsTN;
        }

        AlertDialog.Builder builder2 = new AlertDialog.Builder(Servico.this);
        builder2.setIcon(R.drawable.refresh);
        builder2.setTitle(R.string.detalhes);
        builder2.setMessage(db.fromHtml(helpText));
        builder2.setPositiveButton("Fechar", null);
        builder2.show();
    }


    // Obtém o código do serviço
    private String getDayCode(int d, int m, int y) {

        // The lookup uses the column "d" + weekday from the field, so weekday must already belong
        // to d/m/y. Unlike refreshView, no day-record override is applied here.
        cachedCode = db.getTurn(d, m, y, machine, scale);

        String schedule = db.getService(context, "d" + weekday, cachedCode, scale, d, m, y, machine);

        return schedule;
    }


    // Separa as horas de entrada e saída do texto do serviço
    private String[] parseTimes(String d) {
        // result[0] is the entry time and result[1] the exit time; both stay empty when nothing
        // matches.
        String h = "";
        String a = "";
        boolean found = false;

        // Text of ten characters or fewer is skipped and both results stay empty.
        if (d.length() > 9) {

            // The bound keeps x + 8 inside the string, so the nine-character pattern "AAA HH:MM"
            // (three capitals, a space, two digits, a colon, two digits) always fits.
            for (int x = 0; x < d.length() - 8; x++) {

                if (d.charAt(x) >= 'A' && d.charAt(x) <= 'Z'
                   && (d.charAt(x + 1) >= 'A' && d.charAt(x + 1) <= 'Z')
                   && (d.charAt(x + 2) >= 'A' && d.charAt(x + 2) <= 'Z')
                   && d.charAt(x + 3) == ' ' && (d.charAt(x + 4) >= '0' && d.charAt(x + 4) <= '9')
                   && (d.charAt(x + 5) >= '0' && d.charAt(x + 5) <= '9')
                   && d.charAt(x + 6) == ':' && (d.charAt(x + 7) >= '0' && d.charAt(x + 7) <= '9')
                   && (d.charAt(x + 8) >= '0' && d.charAt(x + 8) <= '9')) {

                    String time = d.substring(x + 4, x + 9);

                    // Só uma hora logo no início do texto conta como entrada
                    if (found || x > 0) {
                        // Trace: "ABC 08:00 … DEF 16:30" gives {"08:00", "16:30"}. "xx ABC 08:00"
                        // gives {"", "08:00"}, because a first match that is not at index 0 is
                        // taken as the exit. The scan stops at the second match.
                        a = time;
                        break;
                    }

                    found = true;
                    h = time;
                }
            }
        }

        String[] result = {h, a};

        return result;

    }

    /**
     * Obtém o serviço do dia afastado do dia seleccionado
     *
     * @param dayOffset Número de dias a somar ao dia seleccionado
     * @return Array que contém:
     *      result[0] -> o código do serviço;
     *      result[1] -> a descrição do serviço;
     */
    private String[] getScheduleForOffset(int dayOffset) {

        // Starts from the current moment, overwrites the date with the selected day, then adds
        // dayOffset. Month and year roll over, so 31 December + 1 gives 1 January of the next
        // year.
        Calendar calendarDay = Calendar.getInstance();
        calendarDay.set(Calendar.DAY_OF_MONTH, day);
        calendarDay.set(Calendar.MONTH, month);
        calendarDay.set(Calendar.YEAR, year);

        calendarDay.set(Calendar.HOUR_OF_DAY, 12);

        calendarDay.add(Calendar.DAY_OF_MONTH, dayOffset);

        int ldd = calendarDay.get(Calendar.DAY_OF_MONTH);
        int ldm = calendarDay.get(Calendar.MONTH);
        int lda = calendarDay.get(Calendar.YEAR);

        // Obter o número do dia da semana. Domingo = 1, segunda = 2, terça = 3, etc.
        int wDay = calendarDay.get(Calendar.DAY_OF_WEEK);

        // Same turn/service lookup as getDayCode, but with this date's own weekday rather than the
        // field.
        int cs = db.getTurn(ldd, ldm, lda, machine, scale);

        String s = db.getService(context, "d" + wDay, cs, scale, ldd, ldm, lda, machine);

        // Obter o serviço fixado para o dia, se existir
        String[] ph = db.parseDayRecord(db.getDayRecord(ldd, ldm, lda));

        // Index 2 of the day record replaces the scheduled code.
        if (!ph[2].isEmpty()) {
            s = ph[2];
        }

        String ps = "";
        String desc = "";

        boolean star = false;

        // "*" and "+" are stripped before the description lookup. "*" is passed on as the star
        // flag; "+" is simply dropped.
        if (s.contains("*")) {
            ps = s.replace("*", "");
            star = true;
        }
        else {
            ps = s;
        }

        if (ps.contains("+")) {
            String pp = ps.replace("+","");
            ps = pp;
        }

        desc = db.getServiceDescription(context, ldd, ldm, lda, ps, Integer.valueOf(10), star, scale);

        // Index 0 of the day record, when set, replaces the code. It is stripped the same way, and
        // its stored description (index 1) is used. That description goes through formatService
        // only when it lacks "[ ", and is looked up afresh when empty.
        if (!ph[0].isEmpty()) {

            star = false;

            if (ph[0].contains("*")) {
                ps = ph[0].replace("*", "");
                star = true;
            }
            else {
                ps = ph[0];
            }

            if (ps.contains("+")) {
                String pp = ps.replace("+","");
                ps = pp;
            }

            desc = ph[1];
            s = ph[0];

            if (desc.isEmpty()) {
                desc = db.getServiceDescription(context, ldd, ldm, lda, ps, Integer.valueOf(10), star, scale);
            }
            else {

                if (!desc.contains("[ ")) {
                    desc = db.formatService(context, desc, ph[0]);
                }
            }
        }

        // result[0] keeps any "*" or "+" markers; only the description lookup saw the stripped
        // code.
        String[] result = {s, desc};
        return result;
    }

    /**
     * Reads the two characters after "[ESC:" as a scale number and returns db.getScaleInfo(number,
     * 1); "…[ESC:07]…" gives scale 7. Text without the tag, and any exception such as non-digits
     * or text ending too early, give "Serviço externo".
     */
    private String getExternalService(String info) {
        // Obter o nome da escala a partir do código [ESC:nn]
        try {

            if (info.contains("[ESC:")) {
                int postC = info.indexOf("[ESC:");
                String codeS = info.substring(postC + 5, postC + 7);
                int cEs = Integer.parseInt(codeS);
                String eSer = db.getScaleInfo(cEs, 1);
                return eSer;
            }

        }
        catch (Throwable ignored) {
        }

        return "Serviço externo";
    }


    private void openDocument() {

        // Only available when the configured TDi mode matches the database's TDi code.
        if (tdiMode != db.getTdiCode(context)) {
            db.showSnackbar(root, getResources().getString(R.string.exclusivoTdi));
            return;
        }

        String docPath = db.getSetting(context, "configDocumentos");

        String uriStr = "";
        Uri uri = null;

        if (docPath.isEmpty()) {
            db.showSnackbar(root, "Tem de sincronizar a documentação (Dropbox Viaporto)...");
        } else {

            try {

                // "+" is removed first. Any other non-digit, such as "*", makes parseInt throw,
                // which the catch below reports as "Serviço desconhecido".
                int displayServ = Integer.parseInt(shiftCode.replace("+",""));

                // Only four-digit codes map to a document file.
                if ((displayServ < 1000) || (displayServ > 9999)) {
                    db.showSnackbar(root, "Serviço desconhecido");
                } else {

                    String fileDsn = displayServ + "";

                    // O primeiro algarismo dá o prefixo do nome do ficheiro

                    if (fileDsn.startsWith("1")) {
                        // The first digit becomes a two-letter prefix: 2345 gives "ct345". Each
                        // later test sees the already changed name, so at most one prefix applies.
                        // Codes starting with 5 to 9 keep all four digits, as in "5123".
                        fileDsn = "cm" + fileDsn.substring(1);
                    }

                    if (fileDsn.startsWith("2")) {
                        fileDsn = "ct" + fileDsn.substring(1);
                    }

                    if (fileDsn.startsWith("3")) {
                        fileDsn = "rm" + fileDsn.substring(1);
                    }

                    if (fileDsn.startsWith("4")) {
                        fileDsn = "rt" + fileDsn.substring(1);
                    }

                    // Example: 2345 gives configDocumentos + "/cm e ct/ct345.pdf".
                    docPath = docPath + "/cm e ct/" + fileDsn + ".pdf";

                    File file = new File(docPath);
                    // FileProvider throws IllegalArgumentException when the file lies outside the
                    // provider's configured paths; the catch below handles that.
                    uri = FileProvider.getUriForFile(context, "com.cp.escalas.files", file);

                    uriStr = db.getSetting(context, "documentacao");

                    Uri treeUri;

                    // When a documentation folder was chosen (setting "documentacao"), the
                    // document from that folder replaces the FileProvider URI.
                    if (uriStr.isEmpty()) {
                        treeUri = null;
                    } else {
                        treeUri = Uri.parse(uriStr);
                    }

                    // Com pasta de documentação escolhida, usar o documento dessa pasta
                    if (treeUri != null) {
                        // If a folder or the file is not found, findDocumentFile returns null, and
                        // getUri throws into the catch below.
                        uri = findDocumentFile(docPath, treeUri).getUri();
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/pdf");

                    intent = Intent.createChooser(intent, "Abertura de documentos");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API 24 and later, setFlags replaces the chooser intent's flags with
                        // the read grant alone. The inner intent keeps both of its flags.
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    startActivity(intent);

                }

            } catch (Throwable e) {
                // Every exception in this block, from parsing to starting the viewer, shows the
                // same "Serviço desconhecido" message.
                db.showSnackbar(root, "Serviço desconhecido");
            }
        }
    }


    /**
     * Dialog that sends the typed original rotation to db.findRotation and reports the outcome; it
     * is only available in the matching TDi mode.
     */
    private void editRotation(String ser) {

        if (tdiMode != db.getTdiCode(context)) {
            db.showSnackbar(root, getResources().getString(R.string.exclusivoTdi));
            return;
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setIcon(R.drawable.botao_filtrar);
        builder.setTitle(R.string.filtro);

        final EditText nUVN = new EditText(context);
        nUVN.setInputType(InputType.TYPE_CLASS_TEXT);
        nUVN.setText(ser);
        nUVN.setBackgroundResource(R.drawable.textbox);
        nUVN.setPadding(0, 10, 0, 10);
        nUVN.setGravity(Gravity.CENTER);
        nUVN.setHint("Rotação original (ex: CM101)...");
        LinearLayout flex = new LinearLayout(context);
        flex.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lParams.setMargins(14, 30, 14, 10);
        flex.addView(nUVN, lParams);
        builder.setView(flex);
        builder.setPositiveButton("Ok", (dialog, whichButton) -> {
            // The first character of the reply is a status. '0' means several matches, and the
            // rest is the count. '2' means not found. Anything else means found, and the rest is
            // the rotation. The first two cases reopen the dialog with the typed text.
            String cod = db.findRotation(nUVN.getText().toString());

            if (cod.charAt(0) == '0') {
                cod = cod.substring(1);
                db.showSnackbar(root, "Não específico: encontrados: " + cod + " resultados!");
                editRotation(nUVN.getText().toString());
            }
            else {
                if (cod.charAt(0) == '2') {
                    db.showSnackbar(root, "Não encontrado");
                    editRotation(nUVN.getText().toString());
                }
                else {
                    cod = cod.substring(1);
                    db.showSnackbar(root, "Rotação: " + cod);
                }
            }

        });
        builder.setNegativeButton("Fechar", null);
        builder.show();

    }


    //Função para calcular o Tempo de Serviço.
    private String computeDuration(String em, String sa, boolean isOverNight) {
        String hh = "";

        // Both times must be exactly five characters ("HH:MM"); otherwise, or if parsing fails,
        // the result is "".
        if ((em.length() == 5) && (sa.length() == 5)) {

            try {
                int eh = Integer.parseInt(em.substring(0, 2));
                int em1 = Integer.parseInt(em.substring(3, 5));
                int sh = Integer.parseInt(sa.substring(0, 2));
                int sm = Integer.parseInt(sa.substring(3, 5));

                int emN = eh * 60 + em1;
                int smN = sh * 60 + sm;

                // When exit is earlier than entry, or isOverNight is set, a day is added. 22:00 to
                // 06:00 gives 360 + 1440 − 1320 = 480, shown as "08:00". 08:00 to 16:30 with
                // isOverNight gives "32:30".
                if (emN > smN || isOverNight) {
                    smN += 24 * 60;
                }

                smN -= emN;

                int hrs = smN / 60;
                int min = smN - hrs * 60;

                // Pads hours and minutes to two digits: 7 hours 5 minutes becomes "07:05".
                hh = (hrs < 10 ? "0" : "") + hrs + ":" + (min >= 10 ? "" : "0") + min;
            }
            catch (Throwable ignored) {
            }

        }

        return hh;
    }


    // Percorre as pastas do caminho a partir da pasta de documentação escolhida
    DocumentFile findDocumentFile(String path, Uri rootUri) {
        Log.e("Testes", path+", "+rootUri.toString());

        // Makes the path relative to configDocumentos and splits it: "<docs>/cm e ct/ct345.pdf"
        // gives ["cm e ct", "ct345.pdf"].
        String[] folders = path.replace(db.getSetting(context, "configDocumentos") + "/", "").split("/");

        DocumentFile file = DocumentFile.fromTreeUri(context, rootUri);

        for (String folder : folders) {
            // Each name descends one level. Once a name is missing, file becomes null, the later
            // calls throw and are ignored, and null is returned.
            try {
                file = file.findFile(folder);
            } catch (Throwable ignored) {}
        }

        return file;
    }


    // Constrói o ecrã do serviço

    public void buildLayout() {

        // Rebuilt on every onResume. The fixed ids 100–103 let refreshView and the seek bar find
        // the text views again.
        LinearLayout linearLayout = new LinearLayout(this);

        LinearLayout rawl = new LinearLayout(this);
        ScrollView sl = new ScrollView(this);

        Button p1 = new Button(this);
        p1.setText(getResources().getString(R.string.botao_dia_anterior));
        p1.setTextSize(buttonSize);
        p1.setId(201);
        p1.setBackgroundResource(R.drawable.button_number);
        p1.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
        p1.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.cinzento_normal));
        p1.setTypeface(null, Typeface.BOLD);
        // Moves the date back one day through Calendar, so month and year boundaries roll over.
        // The new date is saved to settings before the screen is refreshed.
        p1.setOnClickListener(v -> {

            Calendar calendarDay = Calendar.getInstance();
            calendarDay.set(Calendar.DAY_OF_MONTH, day);
            calendarDay.set(Calendar.MONTH, month);
            calendarDay.set(Calendar.YEAR, year);
            calendarDay.add(Calendar.DAY_OF_MONTH, -1);

            day = calendarDay.get(Calendar.DAY_OF_MONTH);
            month = calendarDay.get(Calendar.MONTH);
            year = calendarDay.get(Calendar.YEAR);

            db.saveSetting(context, "configDia", day + "");
            db.saveSetting(context, "configMes", month + "");
            db.saveSetting(context, "configAno", year + "");

            refreshView();
        });

        Button p2 = new Button(this);
        p2.setText(R.string.escala);
        p2.setTextSize(buttonSize);
        p2.setId(202);
        p2.setBackgroundResource(R.drawable.button_number);
        p2.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
        p2.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.cinzento_normal));
        p2.setTypeface(null, Typeface.BOLD);
        p2.setOnClickListener(v -> {

            // Abrir a janela da escala
            db.saveSetting(context, "configEscala2", "0");
            Intent i = new Intent(context, Escala.class);
            i.putExtra("filtro", "");

            i.putExtra("cPes", "");
            startActivity(i);
        });

        Button p3 = new Button(this);
        p3.setText(R.string.fixar);
        p3.setTextSize(buttonSize);
        p3.setId(203);
        p3.setBackgroundResource(R.drawable.button_number);
        p3.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
        p3.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.cinzento_normal));
        p3.setTypeface(null, Typeface.BOLD);
        p3.setOnClickListener(v -> {

            Intent i = new Intent(context, Fixar.class);
            i.putExtra("nDia", day);
            i.putExtra("nMes", month);
            i.putExtra("nAno", year);
            i.putExtra("nEsc", scale);
            i.putExtra("nMaq", machine);
            // Fixar receives the scheduled code from getDayCode without the day-record override,
            // whereas the text editor below receives the overridden code.
            i.putExtra("cAntiga", getDayCode(day, month, year));
            i.putExtra("cRot", description);
            startActivity(i);
        });

        Button p6 = new Button(this);
        p6.setText(getResources().getString(R.string.botao_dia_seguinte));
        p6.setTextSize(buttonSize);
        p6.setId(206);
        p6.setBackgroundResource(R.drawable.button_number);
        p6.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
        p6.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.cinzento_normal));
        p6.setTypeface(null, Typeface.BOLD);
        p6.setOnClickListener(v -> {

            Calendar calendarDay = Calendar.getInstance();
            calendarDay.set(Calendar.DAY_OF_MONTH, day);
            calendarDay.set(Calendar.MONTH, month);
            calendarDay.set(Calendar.YEAR, year);
            calendarDay.add(Calendar.DAY_OF_MONTH, 1);

            day = calendarDay.get(Calendar.DAY_OF_MONTH);
            month = calendarDay.get(Calendar.MONTH);
            year = calendarDay.get(Calendar.YEAR);

            db.saveSetting(context, "configDia", day + "");
            db.saveSetting(context, "configMes", month + "");
            db.saveSetting(context, "configAno", year + "");

            refreshView();
        });


        TextView titleText = new TextView(this);
        titleText.setTextSize(listTextSize);
        titleText.setText("");
        titleText.setId(100);
        titleText.setGravity(Gravity.CENTER);

        TextView infoText = new TextView(this);
        infoText.setTextSize(listTextSize);
        infoText.setTextColor(ContextCompat.getColor(context, R.color.black_soft));
        infoText.setText("");
        infoText.setId(101);
        infoText.setGravity(Gravity.CENTER);

        TextView bodyText = new TextView(this);
        bodyText.setPadding(3, 3, 3, 3);
        bodyText.setTextSize(textSize);
        bodyText.setText("");
        bodyText.setId(102);
        bodyText.setGravity(Gravity.LEFT);

        bodyText.setClickable(true);
        bodyText.setOnClickListener(v -> {

            // origS is the scheduled code, replaced by index 2 of the day record when that is set.
            String serN = getDayCode(day, month, year);

            String origS = serN;

            String[] ph = db.parseDayRecord(db.getDayRecord(day, month, year));

            if (!ph[2].equals("")) {
                origS = ph[2];
            }

            // Abrir a edição do texto do dia
            Intent i = new Intent(context, Texto.class);
            i.putExtra("nDia", day);
            i.putExtra("nMes", month);
            i.putExtra("nAno", year);
            i.putExtra("nTxt", textSize);
            i.putExtra("cSer", shiftCode);
            i.putExtra("cRot", description);
            i.putExtra("nEsc", scale);
            i.putExtra("cAntiga", origS);
            startActivity(i);
        });

        TextView sep1 = new TextView(this);
        sep1.setId(103);
        sep1.setGravity(Gravity.CENTER);
        sep1.setTextColor(ContextCompat.getColor(context, R.color.primario));
        sep1.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.gray));
        String tq = "<br>Tamanho do texto (7-30): " + textSize;
        sep1.setText(db.fromHtml(tq));

        SeekBar sb = new SeekBar(this);
        // Progress runs from 0 to 23 and maps to text sizes 7 to 30.
        sb.setMax(30 - 7); // Limite máximo da barra (30-7)
        // Set before the listener is attached, so the initial position neither saves nor resizes
        // anything.
        sb.setProgress(textSize - 7);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Example: progress 5 gives size 12. The size is saved to configTexto on every
                // change and applied at once to views 102 and 103.
                textSize = progress + 7;
                db.saveSetting(context, "configTexto", textSize + "");
                TextView serS = (TextView)findViewById(102);
                serS.setTextSize(textSize);

                TextView sepS = (TextView)findViewById(103);
                String tq = "<br>Tamanho do texto (7-30): " + textSize;
                sepS.setText(db.fromHtml(tq));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        if (inDayWindow) {
            bodyText.setBackgroundResource(R.drawable.fundo_dia);
        }
        else {
            bodyText.setBackgroundResource(R.drawable.fundo_noite);
        }

        rawl.setPadding(5, 5, 5, 5);
        sl.setFillViewport(true);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.color.branco);

        // paramT (weight 1) lets the scrolling description take the remaining height. parb gives
        // each of the four buttons a 0.25 share of a weight sum of 1.
        LinearLayout.LayoutParams paramT = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams parb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);

      LinearLayout subSB = new LinearLayout(this);
      subSB.setOrientation(LinearLayout.HORIZONTAL);
      subSB.setPadding(14, 0, 14, 0);
      subSB.addView(sb, param);

      LinearLayout sub = new LinearLayout(this);
      sub.setOrientation(LinearLayout.HORIZONTAL);
      sub.setWeightSum(1);
      sub.setPadding(3, 0, 3, 0);
      sub.addView(p1, parb);
      sub.addView(p2, parb);
      sub.addView(p3, parb);
      sub.addView(p6, parb);

		//Construção da barra de título
		Toolbar toolbar = new Toolbar(this);
		toolbar.setBackgroundResource(R.color.gray);
		toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		toolbar.setTitle(R.string.servicoDia);
		// "GT TDi" is appended in the TDi colour only when the configured mode matches the
		// database's TDi code.
		toolbar.setSubtitle(db.fromHtml(getResources().getString(R.string.appName) + (tdiMode == db.getTdiCode(context) ? " GT <font color="+db.getColorHex(context, R.color.cores_TDI)+">TDi</font>" : "")));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
      linearLayout.addView(toolbar);
      linearLayout.addView(titleText);
      linearLayout.addView(sub, param);
      linearLayout.addView(sep1);
      linearLayout.addView(subSB);
      linearLayout.addView(infoText);
      sl.addView(bodyText);
      rawl.addView(sl, paramT);
      linearLayout.addView(rawl, paramT);

          // Kept in a field because every snackbar on this screen is anchored to it.
          root = new CoordinatorLayout(context);

          CoordinatorLayout.LayoutParams p = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

          root.addView(linearLayout, p);

          root.setFitsSystemWindows(true);

        setContentView(root);

        // Must come after setContentView, because refreshView looks the views up by id.
        refreshView();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        db = new DatabaseHelper(this);

        // Only on a fresh launch carrying the "descritivos" extra, so recreating the activity does
        // not open the document again.
        if (savedInstanceState == null && getIntent().getStringExtra("descritivos") != null) {
            openDescriptionOnStart = true;
        }

    }

    // Cria o menu nas Action Bar.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean result = super.onCreateOptionsMenu(menu);

        // Ids 1–5 match the switch in onOptionsItemSelected. Items 4 and 5 get no icon or action
        // flag below, so they stay in the overflow menu.
        menu.add(0, 1, 0, R.string.ajuda);
        menu.add(0, 2, 0, R.string.receita);
        menu.add(0, 3, 0, R.string.detalhes);
        menu.add(0, 4, 0, R.string.documentacao);
        menu.add(0, 5, 0, R.string.rotacaoOriginal);


      // Coloca os ícones na barra
      menu.findItem(1).setIcon(R.drawable.help);
      menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

      menu.findItem(2).setIcon(R.drawable.ic_receita);
      menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

      menu.findItem(3).setIcon(R.drawable.refresh);
      menu.findItem(3).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return result;
    }

    @Override
    public void onDestroy() {

        db.close();

        super.onDestroy();
    }

    // Botões do menu Opcional. É invocado sempre que um item deste menu for selecionado.

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case 1:
                showHelp();
                break;

            case 2:
                Intent image2 = new Intent(context, Receita.class);
                startActivity(image2);
                break;

            case 3:
                showDayDetails();
                break;

            case 4:
                openDocument();
                break;

            case 5:
                editRotation("");
                break;


            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();

                break;
        }
        return super.onOptionsItemSelected(item);
    }


    // Mostra a receita e a documentação conforme a escala e a máquina

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        try {

            // Item 2 shows when db.hasRevenue is true or the machine is 1201; item 4 follows
            // specialScale. Any exception leaves the visibility unchanged.
            menu.findItem(2).setVisible(db.hasRevenue(scale, machine) || machine == 1201);
            menu.findItem(4).setVisible(specialScale);
        }
        catch (Throwable ignored) {
        }

        return result;
    }

    // Carrega as configurações guardadas

    @Override
    public void onResume() {
        super.onResume();

        // Settings are reread on every resume, so the date and sizes reflect values saved by other
        // screens.
        ContentValues v = db.getSettings(context);

        day = v.getAsInteger("nDia");
        month = v.getAsInteger("nMes");
        year = v.getAsInteger("nAno");
        scale = v.getAsInteger("nEsc");
        textSize = v.getAsInteger("nTxt");
        buttonSize = v.getAsInteger("nVot");
        machine = v.getAsInteger("nMaq");

        blockedFlag = v.getAsInteger("nBlo");
        backgroundColor = v.getAsInteger("nCor");
        tdiMode = v.getAsInteger("nTdi");
        listTextSize = v.getAsInteger("nLis");

        specialScale = false;

        // specialScale is recomputed here on every resume.
        if ((scale == 94) || (scale == 95) || (machine == 1201)) {
            specialScale = true;
        }

        int dayStartHour, dayEndHour;

        dayStartHour = v.getAsInteger("nHIN");
        dayEndHour = v.getAsInteger("nHFN");

        Calendar calendarDay = Calendar.getInstance();

        // True when the current hour is in [dayStartHour, dayEndHour), e.g. 8 and 20 give 08:00
        // to 19:59. It is never true when dayStartHour >= dayEndHour.
        inDayWindow = (calendarDay.get(Calendar.HOUR_OF_DAY) >= dayStartHour) && (calendarDay.get(Calendar.HOUR_OF_DAY) < dayEndHour);

        // Mostrar o ecrã mesmo com o aparelho bloqueado
        if (blockedFlag == 1) {
            // The flag is only ever added, never cleared, in this activity.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // The whole screen is rebuilt and refreshed on each resume.
        buildLayout();

        if (openDescriptionOnStart) {
            openDescriptionOnStart = false;
            openDocument();
        }

    }

    // Método Help para a interface de menu Opcional
    public void showHelp() {

        String helpText = "";
        helpText = helpText + "Mostra o serviço do dia seleccionado, pode editar o conteúdo tocando no texto, mudar a rotação através do \"Fixar\", ver a \"Escala\" e mudar para o dia anterior/seguinte<br><br>A barra permite seleccionar o tamanho dos caracteres desta função e  da edição de texto<br><br>Os ORV's têm ainda a introdução de Receita, Bilhetes e Multas";

        // db.fromHtml turns the <br> tags into line breaks.
        CharSequence htmlContent = db.fromHtml(helpText);

        // Instanciar a classe de diálogo de informação
        AlertDialog.Builder builder = new AlertDialog.Builder(Servico.this);
        builder.setIcon(R.drawable.help);
        builder.setTitle(R.string.ajuda);
        builder.setMessage(htmlContent);
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }

    public void refreshView() {

        // Colour resource ids used throughout the markup below.
        Integer C1a = R.color.orange_dark;
        Integer C2a = R.color.primario;
        Integer C4a = R.color.cores_TDI;

        // Reset so that values from the previously shown day never leak into this one.
        shiftType = "N";
        locationSuffix = "";
        cachedCode = 0;
        description = "";

        Calendar calendarDay = Calendar.getInstance();
        boolean isToday = false;

        // Computed from the current date before calendarDay is moved to the selected day.
        if ((calendarDay.get(Calendar.DAY_OF_MONTH) == day) && (calendarDay.get(Calendar.MONTH) == month) && (calendarDay.get(Calendar.YEAR) == year)) {
            isToday = true;
        }

        // Verificar os dias vizinhos para obter o tipo do dia (N, S, V ou F)

        calendarDay.set(Calendar.DAY_OF_MONTH, day);
        calendarDay.set(Calendar.MONTH, month);
        calendarDay.set(Calendar.YEAR, year);

        // Neighbour holidays set the day type: previous day gives "S", next day gives "V", the day
        // itself gives "F". Later checks win. If both neighbours are holidays, the normal order
        // yields "S" and the reversed order yields "V".
        boolean sMulti = db.isReversed();

        calendarDay.add(Calendar.DAY_OF_MONTH, sMulti ? -1 : 1);

        int ldd = calendarDay.get(Calendar.DAY_OF_MONTH);
        int ldm = calendarDay.get(Calendar.MONTH);
        int lda = calendarDay.get(Calendar.YEAR);

        String es = db.getHoliday(ldd, ldm, lda, scale);

        if (es.length() != 0) {
            shiftType = sMulti ? "S" : "V";
        }

        calendarDay.add(Calendar.DAY_OF_MONTH, sMulti ? 2 : -2);

        ldd = calendarDay.get(Calendar.DAY_OF_MONTH);
        ldm = calendarDay.get(Calendar.MONTH);
        lda = calendarDay.get(Calendar.YEAR);

        es = db.getHoliday(ldd, ldm, lda, scale);

        if (es.length() != 0) {
            shiftType = sMulti ? "V" : "S";
        }

        // Voltar ao próprio dia

        calendarDay.add(Calendar.DAY_OF_MONTH, sMulti ? -1 : 1);

        ldd = calendarDay.get(Calendar.DAY_OF_MONTH);
        ldm = calendarDay.get(Calendar.MONTH);
        lda = calendarDay.get(Calendar.YEAR);

        // After this, es holds the selected day's holiday text, which the header shows below
        // unless the starred branch replaces it.
        es = db.getHoliday(ldd, ldm, lda, scale);

        if (es.length() != 0) {
            shiftType = "F";
        }

        // Obter o número do dia da semana.

        int dayOfWeek = calendarDay.get(Calendar.DAY_OF_WEEK);
        weekday = dayOfWeek;

        // Formula para retornar para a data, para exibição em tela

        String datS = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendarDay.getTime());

        // Obter o código do serviço do dia

        dayCode = getDayCode(day, month, year);


        // Verificar se o código foi fixado

        String[] ph = db.parseDayRecord(db.getDayRecord(day, month, year));

        if (!ph[2].equals("")) {
            dayCode = ph[2];
        }

        // Código do serviço efectivo

        nextDayCode = ph[0];

        // shiftCode is fixed here, before the star handling adds markup to dayCode and
        // nextDayCode.
        if (nextDayCode.equals("")) {
            shiftCode = dayCode;
        } else {
            shiftCode = nextDayCode;
        }

        String parVal = shiftCode;
        boolean isNight = false;

        // "*" marks the service as night work from the previous day. A starred scheduled code
        // counts only when no index-0 override exists; a starred override always counts.
        if (dayCode.contains("*") || nextDayCode.contains("*")) {

            parVal = parVal.replace("*", "");

            if (dayCode.contains("*")) {

                dayCode = dayCode.replace("*", "");
                dayCode = ("<font color=" + db.getColorHex(context, C4a) + ">" + dayCode + "</font>");

                if (nextDayCode.equals("")) {
                    isNight = true;
                }
            }

            if (nextDayCode.contains("*")) {

                nextDayCode = nextDayCode.replace("*", "");
                nextDayCode = ("<font color=" + db.getColorHex(context, C4a) + ">" + nextDayCode + "</font>");

                isNight = true;
            }

        }

        hasPlusFlag = false;

        // parVal is the effective code without "*" and "+", and is used for the description
        // lookup.
        if (parVal.contains("+")) {

            parVal = parVal.replace("+", "");
            nextDayCode = nextDayCode.replace("+", "");

            hasPlusFlag = true;
        }

        // Serviço marcado com "*": o tipo e o dia da semana são os do dia anterior

        if (isNight) {

            shiftType = "N";

            // Trace for a starred Monday service: the calendar moves to Sunday and the neighbour
            // checks run around Sunday. weekday becomes 1, and es ends as Sunday's holiday text.
            calendarDay.add(Calendar.DAY_OF_MONTH, -1);
            parVal = parVal.replace("*", "");

            calendarDay.add(Calendar.DAY_OF_MONTH, sMulti ? -1 : 1);

            ldd = calendarDay.get(Calendar.DAY_OF_MONTH);
            ldm = calendarDay.get(Calendar.MONTH);
            lda = calendarDay.get(Calendar.YEAR);

            es = db.getHoliday(ldd, ldm, lda, scale);

            if (es.length() != 0) {
                shiftType = sMulti ? "S" : "V";
            }

            calendarDay.add(Calendar.DAY_OF_MONTH, sMulti ? 2 : -2);

            ldd = calendarDay.get(Calendar.DAY_OF_MONTH);
            ldm = calendarDay.get(Calendar.MONTH);
            lda = calendarDay.get(Calendar.YEAR);

            es = db.getHoliday(ldd, ldm, lda, scale);

            if (es.length() != 0) {
                shiftType = sMulti ? "V" : "S";
            }

            calendarDay.add(Calendar.DAY_OF_MONTH, sMulti ? -1 : 1);

            ldd = calendarDay.get(Calendar.DAY_OF_MONTH);
            ldm = calendarDay.get(Calendar.MONTH);
            lda = calendarDay.get(Calendar.YEAR);

            es = db.getHoliday(ldd, ldm, lda, scale);

            if (es.length() != 0) {
                shiftType = "F";
            }

            // Obter o número do dia da semana.

            weekday = calendarDay.get(Calendar.DAY_OF_WEEK);

        }

        boolean bu = false;

        // Column 0 holds space-separated tokens, and the first token containing both the weekday
        // digit and the type letter selects the row's description. For weekday 2 and type "N", the
        // token "2N" matches and gives locationSuffix " em 2N".
        Cursor c = db.queryServices(parVal, scale);

        for (int x = 0; x < c.getCount(); x++) {

            c.moveToPosition(x);

            String s = c.getString(0);

            // Appending a space guarantees indexOf finds one, so the last token is also taken and
            // the loop ends when s is empty.
            while (s.length() > 0) {

                s = s + " ";
                int y = s.indexOf(" ");

                String begin = s.substring(0, y).trim();
                s = s.substring(y).trim();

                if (begin.contains("" + weekday) && begin.contains(shiftType)) {

                    bu = true;
                    description = db.formatService(context, c.getString(1), parVal);
                    locationSuffix = " em " + begin;
                    break;
                }
            }

            if (bu) {
                break;
            }
        }

        c.close();

        // A descrição fixada substitui a encontrada

        String cod = ph[1];

        // A description from the day record replaces the matched one; it goes through
        // formatService only when it lacks "[ ".
        if (!cod.equals("")) {
            description = cod;

            if (!cod.contains("[ ")) {
                description = db.formatService(context, description, ph[0]);
            }

        }

        String s1i = description;

        if (s1i.equals("")) {
            s1i = "(Descrição não disponível)";
        }

        // "\\n" matches a literal backslash followed by n in the stored text. Spaces become &nbsp;
        // so that runs of spaces survive the HTML rendering.
        String s2i1 = s1i.replace("\\n", "<br>");
        // Spaces become &nbsp; so that runs of spaces survive the HTML rendering.
        String s2i2 = s2i1.replace(" ", "&nbsp;");
        // Each bracketed part is rendered in bold.
        String s2i3 = s2i2.replace("[", "<b>[");
        String s2i4 = s2i3.replace("]", "]</b>");
        String s3 = "<font color=" + db.getColorHex(context, inDayWindow ? R.color.black_soft : R.color.branco) + ">" + s2i4 + "</font>";

        // Notes for the date are added by db.appendNotes to the marked-up description.
        s3 = db.appendNotes(day, month, year, s3);

        // Linha do serviço

        String s0 = dayCode + ("SDFLGTCE".contains(dayCode) ? "." : "");

        // A one-letter code from "SDFLGTCE" gets a "." so the replacements below turn it into a
        // word: "D" becomes "D." and then "Descanso". A starred code is already wrapped in markup
        // and stays as it is.
        if (!nextDayCode.equals("") && !nextDayCode.equals(dayCode)) {
            s0 += ("<font color=" + db.getColorHex(context, C2a) + ">&raquo;</font>") + nextDayCode + ("SDFLGTCE".contains(nextDayCode) ? "." : "");
        }

        // Obtendo os nomes dos respectivos serviços;

        s0 = s0.replace("S.", "<font color=" + db.getColorHex(context, C1a) + ">Supra</font>");
        s0 = s0.replace("E.", "<font color=" + db.getColorHex(context, C1a) + ">Serviço especial</font>");
        s0 = s0.replace("D.", "<font color=" + db.getColorHex(context, C4a) + ">Descanso</font>");
        s0 = s0.replace("F.", "<font color=" + db.getColorHex(context, C4a) + ">Feriado</font>");
        s0 = s0.replace("L.", "<font color=" + db.getColorHex(context, C4a) + ">Licença</font>");
        s0 = s0.replace("G.", "<font color=" + db.getColorHex(context, C4a) + ">Greve/PD/TENR</font>");
        s0 = s0.replace("C.", "<font color=" + db.getColorHex(context, C4a) + ">Cláusula</font>");
        s0 = s0.replace("T.", "<font color=" + db.getColorHex(context, C4a) + ">Outras ausências</font>");

        // Example: "(2N em 2N)" for a normal match. With hasPlusFlag, the text shows the scale
        // name found by the "[ESC:nn]" tag in the description.
        String s0i = "<br>Serviço: " + s0 + "<font color=" + db.getColorHex(context, C2a) + "> (" + (!hasPlusFlag ? weekday + shiftType + locationSuffix : getExternalService(s3)) + ")</font><br>";

        //Obtendo os dias da semana em String

        String[] w = {"Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira",
                "Sábado"};

        String a1s = "<br>";

        // When the day, or for starred services the previous day, is a holiday, its name is shown
        // above the date.
        if (es.length() > 0) {
            a1s = "<br><font color="+db.getColorHex(context, C4a)+">" + es + "</font>";
        }

        String s4 = a1s+"<br><b><font color="+db.getColorHex(context, R.color.botao_opcao)+">" + datS + "</font></b><font color="+db.getColorHex(context, C2a)+"> (</font>";

        if (isToday) {
            s4 = s4 + "<font color="+db.getColorHex(context, C1a)+">Hoje, </font>";
        }

        // DAY_OF_WEEK runs from 1 to 7 with Sunday first, hence the −1 index into w.
        s4 = s4 + "<font color="+db.getColorHex(context, C2a)+">" + w[dayOfWeek - 1];
        String s4i = s4 + ")</font><br>";

        // TextView

        TextView textS = findViewById(100);
        textS.setText(db.fromHtml(s4i));

        TextView textSer = findViewById(101);
        textSer.setText(db.fromHtml(s0i));

        // TextView

        TextView textW = findViewById(102);

        // The spaces were already converted, so this turns "[" followed by two spaces into "["
        // followed by one.
        s3 = s3.replace("[&nbsp;&nbsp;", "[&nbsp;");

        String footer = "";

        // Rodapé do texto do serviço
        footer = db.getFooter(s3, scale, machine, dayCode, nextDayCode, context);

        // db.getFooter builds the footer from the finished text and the codes, and it is appended
        // after the description.
        s3 = s3 + footer;

        textW.setText(db.fromHtml(s3));

        // Restores the selected day's weekday after the starred branch may have changed it, so
        // getDayCode in the click handlers uses the right column.
        weekday = dayOfWeek;
    }


}
