/*
 * Computes and shows, for one year, six monthly pay amounts derived from the shift schedule:
 * displacements, premium, night work, two extra-work totals shown summed, and transport, plus an
 * annual-average section and an amount to receive. onCreate reads the settings into fields and
 * builds the screen with showReport, which reads stored values through db.getVariables. The
 * Recalcular button starts RecalcTask, which walks every day of the year and saves each month
 * through db.saveMonth. Each day's text comes from describeDay, its times from parseTimes, and its
 * effective start and end from computeDayTimes. The flag marcac and the errors list are shared
 * between these steps.
 */
package com.cp.escalas;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;

import java.awt.Color;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shows the monthly variables of the year in pageViewModel.year, recalculates them from the
 * shift data and exports them to PDF.
 */
public class Variaveis extends AppCompatActivity {

    /**
     * Cleared at the start of each recalculation. Filled by parseTimes, computeDayTimes and the
     * [PC:] parsing in doInBackground, all on the background thread. Read afterwards by
     * onPostExecute, which joins the entries with "<br>" into one HTML message.
     */
    private final ArrayList errors = new ArrayList<>();

    private DatabaseHelper db;
    private PageViewModel pageViewModel;
    /**
     * Set when the instance is constructed and holds the activity itself. Used for db calls that
     * need a Context and for dialogs.
     */
    private final Context context = this;
    /**
     * Replaced on every showReport call. It is the target for snackbars and for db.openDocument.
     */
    private CoordinatorLayout coordinatorLayout;
    /**
     * nVot sets the button text size. nMaq and nEsc are passed to every schedule lookup. After
     * onCreate, nEsc holds the raw setting value, not the id returned by db.getScaleId.
     */
    private int nVot, nMaq, nEsc;
    /**
     * Written by every describeDay call with that day's final extraordinary flag ('*').
     * computeDayTimes reads it right after each call, so a later describeDay call overwrites the
     * earlier value.
     */
    private boolean marcac;
    /**
     * All of these are loaded from db.getSettings in onCreate. nLis is the text size of the table
     * rows and nCor the table background colour. tipoEsc picks the premium formula in RecalcTask
     * and changes the hour counts.
     */
    static int nEdi, nBlo, nCor, nTdi, nLis, tipoEsc;

    /**
     * Item ids 1 and 2 match the items added in onCreateOptionsMenu. The super result is returned
     * for every item, including those handled here.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
            case 1:
                // Help dialog for item 1. The text is plain, but it still goes through db.fromHtml
                // like the other messages.
                AlertDialog.Builder msg = new AlertDialog.Builder(Variaveis.this);
                msg.setIcon(R.drawable.abc_ic_go_search_api_material);
                msg.setTitle(R.string.h28);
                String detalheCalculo =
                        "C\u00E1lculo dos vari\u00E1veis de um dado ano para utilizar no c\u00E1lculo de abonos, desde que " +
                        "na configura\u00E7\u00E3o dos mesmos, os \"Vari\u00E1veis do ano anterior\" estejam a zero, caso contr\u00E1rio vai " +
                        "utilizar o valor a\u00ED indicado...";
                msg.setMessage(db.fromHtml(detalheCalculo));
                msg.setPositiveButton("Fechar", null);
                msg.show();
                break;
            case 2:
                exportPdf();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the output path and then rebuilds the screen while writing the PDF. For year 2023 on
     * mounted, writable external storage, the path is <external>/escalas/variaveis_2023.pdf.
     * Otherwise it falls back to the app's private files directory.
     */
    void exportPdf() {

        String nomeFicheiro = "";
        boolean pdf = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            nomeFicheiro = Environment.getExternalStorageDirectory().getAbsolutePath() + "/escalas";
            File file = new File(nomeFicheiro);
            try {
                // mkdirs returns false when the folder already exists, so the write decision rests
                // on canWrite and not on ok.
                boolean ok = file.mkdirs();
                onDirectoryReady(ok);
                pdf = file.canWrite();
            } catch (Throwable t) {
            }
        }

        // Reached when storage is not mounted, the folder is not writable, or the try block threw.
        // pdf is still false in each of these cases.
        if (!pdf) nomeFicheiro = context.getFilesDir().getAbsolutePath();

        // The year is read when the export starts. Changing pageViewModel.year later does not
        // change this name.
        nomeFicheiro += "/variaveis_" + pageViewModel.year + ".pdf";

        showReport(nomeFicheiro);
    }

    private void onDirectoryReady(boolean ok) {
    }


    /**
     * Ids 1 (help) and 2 (export) are the values tested in onOptionsItemSelected. Changing them
     * here requires changing the switch too.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        menu.add(0, 1, 0, R.string.h28);
        menu.add(0, 2, 0, R.string.h50);
        menu.findItem(1).setIcon(R.drawable.abc_ic_go_search_api_material);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(2).setIcon(R.drawable.ic_save);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return result;
    }

    @Override public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The helper opened here is closed in onDestroy. Every later method uses this instance.
        db = new DatabaseHelper(this);
        // The view model keeps pageViewModel.year across configuration changes. It is the only
        // state that survives a recreation.
        pageViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        ContentValues dados = db.getSettings(context);
        nVot = dados.getAsInteger("nVot");
        nMaq = dados.getAsInteger("nMaq");
        nEdi = dados.getAsInteger("nEdi");
        nBlo = dados.getAsInteger("nBlo");
        nCor = dados.getAsInteger("nCor");
        nTdi = dados.getAsInteger("nTdi");
        nLis = dados.getAsInteger("nLis");
        // nEsc is first converted through db.getScaleId with nMaq, only to look up tipoEsc. The
        // next two lines then restore the raw setting into nEsc for all later lookups.
        nEsc = dados.getAsInteger("nEsc"); nEsc = db.getScaleId(nEsc, nMaq);
        tipoEsc = db.getScaleType(nEsc);
        nEsc = dados.getAsInteger("nEsc");
        // When the setting equals 1, the window may show over the lock screen.
        if (nBlo == 1) getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // The year comes from the settings only on first creation. After a recreation, the year
        // the user navigated to in the view model is kept.
        if (savedInstanceState == null) pageViewModel.year = dados.getAsInteger("nAno");
        // An empty destination builds only the on-screen table, with no PDF.
        showReport("");
    }

    @Override public void onDestroy(){
        db.close();
        super.onDestroy();
    }

    /**
     * Uses BigDecimal.valueOf on the float widened to double, then rounds half up to three places.
     * For example, 14940/2080 = 7.18269 becomes 7.183. The result goes back to float, so it may
     * not be exactly three decimals in binary.
     */
    float round3(float numero) {
        BigDecimal bd = BigDecimal.valueOf(numero);
        bd = bd.setScale(3, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    // entrada/saída efectivas do dia, tendo em conta o dia anterior e o seguinte
    private float[] computeDayTimes(int dia, int mes, int ano) {
        // Returns five values. [0] is the start time and [1] the end time, both in decimal hours.
        // [2] is a secondary time. [3] is 1 when a REPOUSO F/S exit matches, else 0. [4] is 1 or
        // the value of semMarcacao. It looks at the previous, current and next days. A value of -1
        // means no time was found, and RecalcTask uses only [0] and [1].
        float entrada = -1, saida = -1, repEntrada = -1, repSaida = -1;
        String texto = describeDay(dia, mes, ano);
        // Copied now because the describeDay calls for the neighbouring days below overwrite
        // marcac.
        boolean trabDpSabado = marcac;
        float[] horas = parseTimes(texto, dia, mes, ano);
        entrada = horas[0]; saida = horas[1]; repEntrada = horas[2]; repSaida = horas[3];
        float diaDeslocacoes = horas[4];

        // Calendar.getInstance carries the current time of day. Only the date fields matter, and
        // lenient rolling handles month ends.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, dia);
        cal.set(Calendar.MONTH, mes);
        cal.set(Calendar.YEAR, ano);
        // Steps back across month and year boundaries. 1 Jan 2024 becomes 31 Dec 2023 (month 11),
        // and that date is passed to describeDay and parseTimes.
        cal.add(Calendar.DATE, -1);
        dia = cal.get(Calendar.DAY_OF_MONTH); mes = cal.get(Calendar.MONTH); ano = cal.get(Calendar.YEAR);
        texto = describeDay(dia, mes, ano);
        horas = parseTimes(texto, dia, mes, ano);
        float oDentrada = horas[0], oDsaida = horas[1], oDrepEntrada = horas[2];
        float[] horasE = { 0, 0, 0, 0, 0 };
        float fDentrada, fDsaida, fRepSaida, fDeslocaçoes;

        // Adding two days to the previous day reaches the day after the target.
        cal.add(Calendar.DATE, 2);
        dia = cal.get(Calendar.DAY_OF_MONTH); mes = cal.get(Calendar.MONTH); ano = cal.get(Calendar.YEAR);
        // The next day's extraordinary flag is captured right after its describeDay call, before
        // anything else can change marcac.
        texto = describeDay(dia, mes, ano); boolean marcacF = marcac;
        horas = parseTimes(texto, dia, mes, ano);
        fDentrada = horas[0]; fDsaida = horas[1]; fRepSaida = horas[3];
        fDeslocaçoes = horas[4];
        // Returns the calendar to the target day so the error message below names the right date.
        cal.add(Calendar.DATE, -1);
        // Equals 1 only when the next day is extraordinary and the target day is not. It is
        // assigned to [4] in the branches that take the end time from the next day.
        float semMarcacao = (marcacF && !trabDpSabado ? 1 : 0);
        horasE[0] = entrada;
        horasE[1] = repEntrada;
        horasE[2] = fDsaida;
        horasE[4] = 1;
        // A positive value means parseTimes found two uppercase letters, "Man", "Res" or three
        // digits before the day's first time. The start time is then taken from the previous day
        // when it has one.
        if (diaDeslocacoes > 0) {
            // The previous day has a third time, which becomes the start. Today's first time is
            // the end. For example, yesterday 08:00/16:00/22:00 and today 06:30 give start 22 and
            // end 6.5, and the caller turns that into 8.5 hours.
            if (oDrepEntrada >= 0) {
                if (saida >= 0) {
                    horasE[1] = entrada;
                    horasE[2] = saida;
                } else {
                    horasE[4] = semMarcacao;
                    horasE[1] = entrada;
                    horasE[2] = fDentrada;
                }
                horasE[0] = oDrepEntrada;
            } else if (oDsaida >= 0) {
                if (saida >= 0) {
                    horasE[1] = entrada;
                    horasE[2] = saida;
                    horasE[0] = oDsaida;
                } else {
                    horasE[4] = semMarcacao;
                    horasE[1] = entrada;
                    horasE[0] = oDsaida;
                    horasE[2] = fDentrada;
                }
            } else if (saida < 0) {
                horasE[4] = semMarcacao;
                horasE[1] = entrada;
                horasE[2] = fDentrada;
                horasE[0] = oDentrada;
            } else if (repEntrada < 0) {
                horasE[0] = saida;
                horasE[1] = fDentrada;
            } else {
                horasE[4] = semMarcacao;
                horasE[0] = saida;
                horasE[2] = fDentrada;
            }
        } else {
            // Non-displacement day with a single time. The end is the next day's first time only
            // when parseTimes marked the next day (value 1). Otherwise the end is -1, which
            // triggers the error below.
            if (saida < 0) {
                if (fDeslocaçoes >= 0) {
                    horasE[1] = fDentrada;
                } else {
                    horasE[1] = -1;
                    horasE[4] = semMarcacao;
                    horasE[2] = -1;
                }
            } else if (repEntrada >= 0) {
                horasE[2] = repEntrada;
                horasE[1] = saida;
            } else {
                // With exactly two times, [4] becomes semMarcacao when the day does not cross
                // midnight (entrada <= saida) or when today is extraordinary.
                if (!(entrada > saida) || trabDpSabado) horasE[4] = semMarcacao;
                horasE[1] = saida;
                horasE[2] = fDentrada;
            }
        }
        // Both sides must be positive, so the -1 markers never match each other.
        if ((repSaida > 0 && repSaida == saida) || (fRepSaida > 0 && fRepSaida == fDentrada))
            horasE[3] = 1;
        else horasE[3] = 0;
        // Only [0] and [1] are checked, and the message uses the target date restored at the
        // earlier reset.
        if (horasE[0] < 0 || horasE[1] < 0)
            errors.add("N\u00E3o consegui apurar entrada/sa\u00EDda em " + db.formatDate(
                    cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH), cal.get(Calendar.YEAR)));

        return horasE;
    }

    // extrair as horas (em horas decimais) das marcações do texto do dia
    private float[] parseTimes(String texto, int dia, int mes, int ano) {
        // Each time is accepted only as a nine-character token: three uppercase ASCII letters, a
        // space, two hour digits, ':' and two minute digits. The first accepted time becomes
        // entrada, the second saida and the third repEntrada. Any further ones are reported as
        // errors. A time whose following text starts with REPOUSO F/S is also stored as repSaida.
        float entrada = -1, saida = -1, repEntrada = -1, repSaida = -1;
        float deslocacoes = -1;
        boolean ignorarTexto = false;
        String textoOriginal = texto;
        float[] viagens = {0, 0, 0, 0, 0};
        // The REPOUSO F/S check runs only when the whole text contains that phrase. It is switched
        // off after the first time that the phrase follows.
        if (texto.contains("REPOUSO F/S")) {
            ignorarTexto = true;
        }
        while (texto.indexOf(":") != -1) {
            int posicao = texto.indexOf(":");
            String sub, marcacao;
            // At least five characters must precede ':' to fit letters, a space and one hour
            // digit. Colons too close to the start are skipped, and the text is cut past them.
            if (posicao >= 5) {
                // A single-digit hour is detected by a space two characters before ':'. For
                // example, "ABC 7:30" becomes sub "ABC 07:30", while marcacao keeps "ABC 7:30" so
                // it can be found in the original text.
                if (texto.substring(posicao - 2, posicao - 1).equals(" ")) {
                    // hora com um só algarismo: acrescentar o zero
                    sub = texto.substring(posicao - 5, posicao - 1) + "0" + texto.substring(posicao - 1, posicao + 3);
                    marcacao = texto.substring(posicao - 5, posicao + 3);
                } else if (posicao >= 6) {
                    sub = texto.substring(posicao - 6, posicao + 3);
                    marcacao = sub;
                } else {
                    texto = texto.substring(posicao + 1);
                    continue;
                }
            } else {
                texto = texto.substring(posicao + 1);
                continue;
            }
            // The remaining text starts just after ':', so the 14-character REPOUSO check below
            // covers the minutes and the next 12 characters.
            texto = texto.substring(posicao + 1);
            // Character codes 65–90 are 'A'–'Z', 32 is a space and 48–57 are '0'–'9'. Any token
            // failing this test is ignored without an error.
            if (sub.charAt(0) >= 65 && sub.charAt(0) <= 90
                    && sub.charAt(1) >= 65 && sub.charAt(1) <= 90
                    && sub.charAt(2) >= 65 && sub.charAt(2) <= 90
                    && sub.charAt(3) == 32 && sub.charAt(4) >= 48 && sub.charAt(4) <= 57
                    && sub.charAt(5) >= 48 && sub.charAt(5) <= 57
                    && sub.charAt(7) >= 48 && sub.charAt(7) <= 57
                    && sub.charAt(8) >= 48 && sub.charAt(8) <= 57) {
                // The minutes are divided by 10 and then by 6, which is the same as dividing by
                // 60. For example, "ABC 07:30" gives 7 + 30/60 = 7.5.
                float horasDecimais = (float) (Float.parseFloat(sub.substring(4, 6)) +
                        ((Float.parseFloat(sub.substring(7, 9)) / 10) / 6));
                if (ignorarTexto && texto.length() >= 14 && texto.substring(0, 14).contains("REPOUSO F/S")) {
                    ignorarTexto = false;
                    repSaida = horasDecimais;
                }
                // Only the first time triggers the prefix scan. The scan looks at the text before
                // the first place where marcacao occurs in the original string.
                if (entrada == -1) {
                    try {
                        int i = 0;
                        // Any of the listed patterns before the time sets deslocacoes to 1.
                        // Otherwise it stays -1. The catch ends the scan when substring(i, i + 3)
                        // runs past the end of the string.
                        while ((i < textoOriginal.indexOf(marcacao) - 1)) {
                            if ((textoOriginal.charAt(i) >= 'A' && textoOriginal.charAt(i) <= 'Z' && textoOriginal.charAt(i + 1) >= 'A' && textoOriginal.charAt(i + 1) <= 'Z')
                                    || (textoOriginal.substring(i, i + 3).equals("Man")) || textoOriginal.substring(i, i + 3).equals("Res")
                                    || (textoOriginal.charAt(i) >= '0' && textoOriginal.charAt(i) <= '9' && textoOriginal.charAt(i + 1) >= '0' && textoOriginal.charAt(i + 1) <= '9' && textoOriginal.charAt(i + 2) >= '0' && textoOriginal.charAt(i + 2) <= '9')) {
                                deslocacoes = 1;
                                break;
                            }
                            i += 1;
                        }
                    } catch (Throwable ignored) {
                        // erro no parsing da string
                    }
                    entrada = horasDecimais;
                } else if (saida == -1) saida = horasDecimais;
                else if (repEntrada == -1) repEntrada = horasDecimais;
                else
                    errors.add("Excesso de entradas / sa\u00EDdas em " +
                            db.formatDate(dia, mes, ano));
            }
        }
        // The result holds -1 for each value not found, so callers test >= 0 or > 0 to tell
        // whether a time exists.
        viagens[0] = entrada; viagens[1] = saida; viagens[2] = repEntrada;
        viagens[3] = repSaida; viagens[4] = deslocacoes;
        return viagens;
    }

    /**
     * Counts the hours of the span from ent to sec that fall before 07:00 or after 20:00, with
     * both in decimal hours. For example, 05:00–14:00 gives 2 and 14:00–22:00 gives 2. A span
     * crossing midnight from before 20:00, such as 16:00–06:00, gives 6 + 4 = 10.
     */
    private float nocturno(float ent, float sai) {
        float total = 0;
        if (ent < 0 || sai < 0) return 0;
        if (ent < 7) {
            if (sai > 7) total = 7 - ent;
            else total = sai - ent;
        }
        if (ent < 20 && sai > 20) total += sai - 20;
        // Handles an end earlier than the start without starting after 20:00. It overwrites any
        // value set by the first test and adds the full four hours from 20:00 to 24:00.
        if (ent < 20 && sai < 20 && sai < ent) {
            if (sai > 7) total = 7;
            else total = sai;
            total += 4;
        }
        // A start at or after 20:00 wraps an earlier end into the next day and caps it at 31,
        // which is 07:00. For example, 22:00–03:00 gives 27 − 22 = 5, and 21:00–09:00 is capped to
        // 31 − 21 = 10.
        if (ent >= 20) {
            if (sai < ent) sai += 24;
            if (sai > 31) sai = 31;
            total = sai - ent;
        }
        // -1 markers return 0 above; negative results are reported as 0.
        if (total < 0) return 0;
        else return total;
    }

    // retornar o texto descritivo do dia
    private String describeDay(int dia, int mes, int ano) {
        // Builds the text of a day the same way RecalcTask does. First comes the scheduled code,
        // looked up by turn and by weekday key "d1"–"d7" (Calendar's Sunday = 1). Then the day
        // record replaces it, and the result is turned into descriptive text. marcac is set as a
        // side effect.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dia);
        calendar.set(Calendar.MONTH, mes);
        calendar.set(Calendar.YEAR, ano);
        int diaS = calendar.get(Calendar.DAY_OF_WEEK);
        int turno = 0;

        String detalheTurno = "";

        boolean extraordinario = false;
        turno = db.getTurn(dia, mes, ano, nMaq, nEsc);
        detalheTurno = db.getService(context, "d" + diaS, turno, nEsc, dia, mes, ano, nMaq);

        // Record [2] replaces the scheduled code, [0] is an override code and [1] an override
        // text. An empty string means the value is not set.
        String[] alteracao = db.getDayRecord(db.formatDate(dia, mes, ano));

        if (!alteracao[2].equals("")) detalheTurno = alteracao[2];
        if (detalheTurno.contains("*")) {
            detalheTurno = detalheTurno.replace("*", "");
            extraordinario = true;
        }
        if (detalheTurno.contains("+")) {
            detalheTurno = detalheTurno.replace("+", "");
        }

        // An override code decides the extraordinary flag alone. A '*' on the scheduled code is
        // dropped when the override has none.
        if (!alteracao[0].equals("")) {
            if (alteracao[0].contains("*")) {
                alteracao[0] = alteracao[0].replace("*", "");
                extraordinario = true;
            } else {
                extraordinario = false;
            }
            if (alteracao[0].contains("+")) {
                alteracao[0] = alteracao[0].replace("+", "");
            }
            detalheTurno = alteracao[1];
            // An empty override text falls back to the description of the override code.
            if (detalheTurno.equals(""))
                detalheTurno = db.getServiceDescription(context, dia, mes, ano, alteracao[0], 0, extraordinario,
                        nEsc);
        } else {
            detalheTurno = db.getServiceDescription(context, dia, mes, ano, detalheTurno, 0, extraordinario, nEsc);
        }
        // The 12 trailing spaces let parseTimes read three characters past any ':' and let
        // RecalcTask end a final number with a non-digit.
        detalheTurno += "            ";
        marcac = extraordinario;

        return detalheTurno;
    }

    /**
     * Returns true when some day record of type "T", 1 to 21 days after the given day, names this
     * date in its text as yyyy-MM-dd. For example, 5 Jan 2024 (mes 0) is searched as "2024-01-05".
     * The loop stops with false when it walks back to the day itself, so it makes at most 21
     * lookups.
     */
    private boolean diaTImediato(int dia, int mes, int ano) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, dia);
        cal.set(Calendar.MONTH, mes);
        cal.set(Calendar.YEAR, ano);
        // procurar, de 21 dias depois até ao próprio dia, uma troca (T) que refira este dia
        cal.add(Calendar.DATE, 21);
        while (true) {
            int td = cal.get(Calendar.DAY_OF_MONTH);
            int tm = cal.get(Calendar.MONTH);
            int ta = cal.get(Calendar.YEAR);
            if (td == dia && tm == mes && ta == ano) return false;
            // Calendar months are zero-based, so one is added and a leading zero is used for
            // months below October (mes < 9).
            String dAlt = ano + "-" + (mes < 9 ? "0" : "") + (mes + 1) + "-" + (dia < 10 ? "0" : "") + dia;
            String posicao = ta + "-" + (tm < 9 ? "0" : "") + (tm + 1) + "-" + (td < 10 ? "0" : "") + td;
            String[] alteracoes = db.getDayRecord(posicao);
            if (alteracoes[0].equals("T") &&
                    alteracoes[1].contains(dAlt)) return true;
            cal.add(Calendar.DATE, -1);
        }
    }

    /**
     * A day counts as an absence when its record text contains "[PA]". RecalcTask then uses a
     * multiplier of zero.
     */
    private boolean diaFalta(int dia, int mes, int ano) {
        String[] alteracoes = db.getDayRecord(db.formatDate(dia, mes, ano));
        return (alteracoes[1].contains("[PA]"));
    }

    /**
     * Walks every day of pageViewModel.year, accumulates the monthly amounts and stores each month
     * with db.saveMonth. Errors collected on the way are shown when it finishes.
     */
    private class RecalcTask extends AsyncTask<String, Integer, String> {

        /**
         * One dialog per task instance, tied to this activity. Each button click creates a new
         * task and therefore a new dialog.
         */
        private final ProgressDialog progress = new ProgressDialog(Variaveis.this);

        @SuppressLint("DefaultLocale")
        @Override
        protected String doInBackground(String... strings) {
            // Runs on a worker thread. errors is cleared here, so messages from the previous run
            // are discarded.
            errors.clear();
            ContentValues dados = db.getAllowanceSettings();
            float vencimento = dados.getAsFloat("vencimento");
            int diuturnidades = dados.getAsInteger("diuturnidades");
            float v_diu = dados.getAsFloat("v_diu");
            float v_deslocacao = dados.getAsFloat("v_deslocacao");
            int pc_km = dados.getAsInteger("pc_km");
            int pc_min = dados.getAsInteger("pc_min");
            int extraordinario = dados.getAsInteger("extraordinario");
            int nCtd = 0;

            float pSubTurno = dados.getAsFloat("sub_turno");
            float premioConducao = dados.getAsFloat("premio_conducao");
            float premioManutencao = dados.getAsFloat("premio_revisao");

            // When sub_turno is exactly 20, the tipoEsc 1/2 premium and subsidioTransporte are never added.
            boolean isenNocturno = pSubTurno == 20;
            if (vencimento < 0) vencimento = 0;
            if (diuturnidades < 0) diuturnidades = 0;
            // The count used in pay is capped at 5, so a setting of 7 gives nCtd = 5. Negative
            // values were already set to 0.
            if (diuturnidades > 5) nCtd = 5;
            else nCtd = diuturnidades;

            vencimento = round3(vencimento);

            // The default rate is 18.5% of the base. One nMaq/nEsc combination uses 20%, tipoEsc 6
            // and 10 use 19%, and tipoEsc 7 uses none. Later assignments override earlier ones.
            float subsidio = round3(vencimento * 0.185f);

            if ((nMaq == 1201 || nMaq == 2244) && nEsc == 45)
                subsidio = round3(vencimento * 0.20f);

            if (tipoEsc == 6 || tipoEsc == 10)
                subsidio = round3(vencimento * 0.19f);

            if (tipoEsc == 7) subsidio = 0;

            float percentagem = 0;
            float subsidioTransporte = 0;
            float deslocacao = 0;
            float remuneracao = 0;
            float surcharge75 = 0;
            float trabalhoExtra = 0;
            float trabalhoNocturno = 0;
            float premio = 0;

            // A non-zero sub_turno replaces subsidio with that percentage of the base. For
            // example, base 1000, sub_turno 0, subsidio 185, nCtd 2 and v_diu 30 give remuneracao
            // = 1245.
            remuneracao = vencimento + ((pSubTurno != 0) ? round3(pSubTurno * vencimento / 100)
                    : subsidio) + percentagem + round3(nCtd * v_diu);

            // From the example, r_hora = 1245/30 = 41.5 and v75 = 1245·12/52/40 = 7.183. These are
            // the two unit values for all the amounts below.
            float r_hora = round3(remuneracao / 30);
            float v75 = round3((remuneracao * 12) / 52 / 40);

            // Starts at 1 January of the selected year. Each loop pass handles one day and
            // advances the calendar by one.
            Calendar calendario = Calendar.getInstance();
            calendario.set(Calendar.DAY_OF_MONTH, 1);
            calendario.set(Calendar.MONTH, 0);
            calendario.set(Calendar.YEAR, pageViewModel.year);
            int contador = 0, mesAtual = 0;

            while (true) {
                int diaCalc = calendario.get(Calendar.DAY_OF_MONTH);
                int mesCalc = calendario.get(Calendar.MONTH);
                int anoCalc = calendario.get(Calendar.YEAR);
                int diaSemana = calendario.get(Calendar.DAY_OF_WEEK);

                // Same code resolution as describeDay, but codigoTurno keeps the code before any
                // override. It is the code later tested for "D".
                int turno = db.getTurn(diaCalc, mesCalc, anoCalc, nMaq, nEsc);
                String codigoTurno = db.getService(context, "d" + diaSemana, turno, nEsc, diaCalc, mesCalc,
                        anoCalc, nMaq);
                boolean extraordinario_diario = false;

                String[] alteracao = db.getDayRecord(db.formatDate(diaCalc, mesCalc, anoCalc));
                if (!alteracao[2].equals("")) codigoTurno = alteracao[2];
                if (codigoTurno.contains("*")) {
                    codigoTurno = codigoTurno.replace("*", "");
                    extraordinario_diario = true;
                }
                if (codigoTurno.contains("+"))
                    codigoTurno = codigoTurno.replace("+", "");

                String detalheTurno = db.getServiceDescription(context, diaCalc, mesCalc, anoCalc, codigoTurno, 0,
                        extraordinario_diario,
                        nEsc);


                // turnoEfectivo is the override code when there is one, otherwise the scheduled
                // code. It decides whether the day is processed at all.
                String turnoEfectivo = "";
                // alterações ao turno do dia
                if (!alteracao[0].equals("")) {
                    if (alteracao[0].contains("*")) {
                        alteracao[0] = alteracao[0].replace("*", "");
                        extraordinario_diario = true;
                    } else {
                        extraordinario_diario = false;
                    }
                    if (alteracao[0].contains("+"))
                        alteracao[0] = alteracao[0].replace("+", "");
                    turnoEfectivo = alteracao[0];
                    detalheTurno = alteracao[1];
                    if (detalheTurno.equals(""))
                        detalheTurno = db.getServiceDescription(context, diaCalc, mesCalc, anoCalc, turnoEfectivo, 0,
                                extraordinario_diario, nEsc);
                } else {
                    turnoEfectivo = codigoTurno;
                }

                detalheTurno += "            ";

                // dia com serviço reconhecido (número com mais de 2 algarismos, Man ou Brigada)
                int nMan = 0;
                String turno2 = "";
                try {
                    for (int i = 0; i < detalheTurno.length(); i++) {
                        if (!detalheTurno.contains("Man") && !detalheTurno.contains("Brigada")) {
                            if (detalheTurno.charAt(i) >= 48 && detalheTurno.charAt(i) <= 57) {
                                turno2 = turno2.concat(detalheTurno.substring(i, i + 1));
                                continue;
                            }
                            if (turno2.length() <= 2) {
                                turno2 = "";
                                continue;
                            }
                            Cursor cr = db.getServiceInfo(Integer.parseInt(turno2));
                            if (!cr.moveToFirst()) {
                                cr.close();
                                turno2 = "";
                                continue;
                            }
                            cr.close();
                        }
                        nMan = 1;
                        break;
                    }
                } catch (Throwable e) {
                }

                // A FERIADO text forces code "F", which is in the skip list below.
                if (detalheTurno.contains("FERIADO")) turnoEfectivo = "F";

                // String.contains skips every single letter D, L, F, G, T or C. It also skips any
                // substring of "DLFGTC" such as "LF", and an empty code.
                if ("DLFGTC".contains(turnoEfectivo)) {
                    // nada a processar
                } else {

                    float geminiEntrada, geminiSaida;

                    float[] geminiDeslocacao = computeDayTimes(diaCalc, mesCalc, anoCalc);

                    geminiEntrada = geminiDeslocacao[0];  // entrada
                    geminiSaida = geminiDeslocacao[1];    // saida

                    float horasNumero;

                    // A working day is one whose code is not "D" and for which db.getHoliday
                    // returns an empty string. Rest days and holidays go to the else branch.
                    if (!codigoTurno.equals("D") && db.getHoliday(diaCalc, mesCalc, anoCalc, nEsc,
                            nMaq).equals("")) {
                        // dia normal: horas acima das 9 pagas a 1,5
                        if (geminiEntrada >= 0 && geminiSaida >= 0) {
                            // An end before the start wraps by 24. For example, 07:00–18:30 gives
                            // 11.5 − 9 = 2.5 hours, which adds 2.5 × 1.5 × 7.183 ≈ 26.94 to
                            // surcharge75.
                            horasNumero = geminiSaida - geminiEntrada;
                            if (horasNumero < 0) horasNumero += 24;
                            horasNumero -= 9;
                        } else {
                            horasNumero = 0;
                        }
                        if (tipoEsc == 5)
                            horasNumero -= 1;
                        if (horasNumero > 0)
                            surcharge75 += horasNumero * 1.5f * v75;
                        // Night hours are paid at a quarter of v75 each. For example, 22:00–06:00
                        // gives 8 night hours × 7.183 / 4 ≈ 14.37.
                        float hNocturnas = nocturno(geminiEntrada, geminiSaida);
                        if (hNocturnas > 0)
                            trabalhoNocturno += hNocturnas * v75 / 4;
                    } else {
                        // 1.5 when a "T" record within 21 days refers to this day, 1.75 otherwise,
                        // and 0 for an absence. The tests compare against these exact float
                        // literals.
                        float multiplicador;
                        if (diaTImediato(diaCalc, mesCalc, anoCalc)) multiplicador = 1.5f;
                        else multiplicador = 1.75f;

                        // dia de falta
                        if (diaFalta(diaCalc, mesCalc, anoCalc)) multiplicador = 0;

                        // sem entrada/saída conta 8 horas
                        if (geminiEntrada >= 0 && geminiSaida >= 0) {
                            horasNumero = geminiSaida - geminiEntrada;
                            if (horasNumero < 0) horasNumero += 24;
                            // Worked spans are raised to 8 hours except for tipoEsc 7, and missing
                            // times count as 8. tipoEsc 5 then removes one hour.
                            if (horasNumero < 8 && tipoEsc != 7) horasNumero = 8;
                        } else {
                            horasNumero = 8;
                        }

                        if (tipoEsc == 5)
                            horasNumero -= 1;

                        if (horasNumero > 0) {

                            // With multiplier 0, only hours beyond 8 are paid, at the plain v75. A
                            // holiday's amount goes to trabalhoExtra, a "D" day's to surcharge75.
                            if (multiplicador == 0) {
                                if (horasNumero > 8) {
                                    horasNumero -= 8;
                                    if (!codigoTurno.equals("D")) {
                                        trabalhoExtra += (horasNumero * 1) * v75;
                                    } else {
                                        surcharge75 += (horasNumero * 1) * v75;
                                    }
                                }
                            } else if (tipoEsc == 8) {

                                // tipoEsc 8 uses 1.25, or 2 when the multiplier is 1.75, on all
                                // hours.
                                float porcentagem = 1.25f;
                                if (multiplicador == 1.75f) porcentagem = 2f;
                                if (!codigoTurno.equals("D")) {
                                    trabalhoExtra += horasNumero * porcentagem * v75;
                                } else {
                                    surcharge75 += horasNumero * porcentagem * v75;
                                }

                            } else if (extraordinario != 0 && pageViewModel.year >= 2017) {

                                // For 2017 onwards with the extraordinario setting non-zero, a
                                // flat valorDesc × r_hora is paid, plus valorDesc × v75 for each
                                // hour beyond 8. For example, a "D" day at 1.75 with 10 hours adds
                                // 2.5 × 41.5 = 103.75 plus 2 × 2.5 × 7.183 ≈ 35.92.
                                float valorDesc = 1;
                                if (multiplicador == 1.75f) valorDesc = 2.5f;

                                if (codigoTurno.equals("D")) {
                                    surcharge75 += (valorDesc * r_hora);
                                } else {
                                    trabalhoExtra += (valorDesc * r_hora);
                                }

                                if (horasNumero > 8) {
                                    horasNumero -= 8;

                                    if (!codigoTurno.equals("D")) {
                                        trabalhoExtra += horasNumero * valorDesc * v75;
                                    } else {
                                        surcharge75 += horasNumero * valorDesc * v75;
                                    }
                                }
                            } else {
                                // Default case: all hours at the multiplier. For example, a "D"
                                // day at 1.75 with 10 hours adds 10 × 1.75 × 7.183 ≈ 125.70 to
                                // surcharge75.
                                if (!codigoTurno.equals("D")) {
                                    trabalhoExtra += horasNumero * multiplicador * v75;
                                } else {
                                    surcharge75 += horasNumero * multiplicador * v75;
                                }
                            }
                        }
                        float hNocturnas = nocturno(geminiEntrada, geminiSaida);
                        if (hNocturnas > 0) {
                            // The night factor follows the same rule as the hours. It is 2.5 under
                            // the 2017 rule at 1.75, otherwise the multiplier, and 1 when the
                            // multiplier is 0.
                            float vX = 1;
                            if (extraordinario != 0 && pageViewModel.year >= 2017) {
                                if (multiplicador == 1.75f) vX = 2.5f;
                            } else if (multiplicador != 0) {
                                vX = multiplicador;
                            }
                            trabalhoNocturno += (hNocturnas * v75 / 4) * vX;
                        }
                    }

                    float velocidadeMedia = 0;

                    // Each processed day with a recognised service adds one v_deslocacao, except
                    // for tipoEsc 8.
                    if (nMan > 0 && tipoEsc != 8)
                        deslocacao += v_deslocacao;

                    int kmDia, minDia;
                    if (nMan > 0) {
                        kmDia = pc_km;
                        minDia = pc_min;
                    } else {
                        kmDia = 0;
                        minDia = 0;
                    }


                    // ler pc_km e pc_min do texto do dia no formato [PC:XXX,YYY]
                    if (detalheTurno.contains("[PC:")) {
                        // The override needs exactly three digits on each side, with ',' at offset
                        // 7 and ']' at offset 11. For example, "[PC:120,045]" gives km 120 and min
                        // 45. The messages carry only the day of the month.
                        int posicaoPC = detalheTurno.indexOf("[PC:");
                        if (detalheTurno.charAt(posicaoPC + 7) == ',' && detalheTurno.charAt(
                                posicaoPC + 11) == ']') {
                            try {
                                kmDia = Integer.parseInt(detalheTurno.substring(posicaoPC + 4,
                                        posicaoPC + 7));
                                minDia = Integer.parseInt(detalheTurno.substring(posicaoPC + 8,
                                        posicaoPC + 11));
                            } catch (Throwable t) {
                                errors.add("Erro ao processar PC no dia " + diaCalc);
                            }
                        } else
                            errors.add("Formato incorrecto [PC:XXX,YYY] no dia " + diaCalc);
                    }

                    if (tipoEsc == 1 || tipoEsc == 2) {
                        float viagem1 = 0;
                        // For example, min 45 and km 120 give 165/520 ≈ 0.317. With premioConducao
                        // 1 this is 1.317 × 7.183 ≈ 9.46 after rounding to cents through
                        // Math.round.
                        velocidadeMedia = (minDia + kmDia) / (float) 520;
                        viagem1 = velocidadeMedia + premioConducao;
                        float eur = viagem1 * v75;
                        eur = (float) (Math.round(eur * (float) 100)) / (float) 100;
                        if (!isenNocturno) premio += eur;

                    }

                    if (tipoEsc == 8) {
                        // ler o valor [AU:...] do texto do dia
                        float akm = 0;
                        if (detalheTurno.contains("[AU:")) {
                            try {
                                // The value runs from "[AU:" to the next ']'. A missing ']' or a
                                // non-numeric value leaves 0.
                                String resto = detalheTurno.substring(detalheTurno.indexOf("[AU:") + 4);
                                akm = Float.parseFloat(resto.substring(0, resto.indexOf("]")));
                            } catch (Throwable ignored) {
                                akm = 0;
                            }
                        }
                        velocidadeMedia = (minDia + kmDia) / (float) 520 + 2 + (nMan != 0 ? (float) 0.5 : (float) 0);
                        float eur = ((velocidadeMedia * v75) + (akm * (float) 0.15));
                        eur = (float) (Math.round(eur * (float) 100)) / (float) 100;
                        premio += eur;
                    }

                    // tipoEsc 3 counts with or without a service, and tipoEsc 4 only with one. The
                    // 0.6 is added only when nMan is set, and the sum is rounded to cents.
                    if (tipoEsc == 3 || (tipoEsc == 4 && nMan != 0)) {

                        float viagem2 = 0;
                        velocidadeMedia = kmDia * 1.5f / 1880f;
                        viagem2 = velocidadeMedia * v75 + premioManutencao + (nMan != 0 ? (float) 0.6 : (float) 0);
                        float eur = viagem2;
                        eur = (float) (Math.round(eur * (float) 100)) / (float) 100;
                        premio += eur;

                    }
                    // && binds tighter than ||, so this reads (tipoEsc 4 without service) or
                    // tipoEsc 5, 6, 9 or 10. Each of these adds the flat premioManutencao.
                    if (tipoEsc == 4 && nMan == 0 || tipoEsc == 5 || tipoEsc == 6 || tipoEsc == 9 || tipoEsc == 10) {
                        premio += premioManutencao;
                    }

                    if (tipoEsc == 12) {
                        // tipoEsc 12 adds 0.02 per minute with no rounding to cents.
                        premio += minDia * (float) 0.02;

                    }

                    if (tipoEsc <= 6) {
                        // A fixed amount per processed day for every tipoEsc up to 6, unless
                        // sub_turno is exactly 20.
                        if (!isenNocturno) subsidioTransporte += 4.91f;
                    }
                }

                // Counts every day, skipped ones included, so the progress runs to 365 or 366.
                contador++;
                publishProgress(contador);

                calendario.add(Calendar.DAY_OF_MONTH, 1);

                // The month is read after advancing. Moving from 31 Jan to 1 Feb saves month 1 and
                // resets the totals. Moving from 31 Dec to 1 Jan of the next year saves month 12
                // and ends the task, so there are exactly 12 saveMonth calls.
                float mesCorrente = calendario.get(Calendar.MONTH);
                if (mesCorrente != mesAtual) {
                    db.saveMonth(pageViewModel.year, mesAtual + 1, deslocacao, premio, trabalhoNocturno, surcharge75, trabalhoExtra, subsidioTransporte);
                    mesAtual++;
                    int ano = calendario.get(Calendar.YEAR);
                    if (ano == pageViewModel.year) {
                        deslocacao = 0;
                        premio = 0;
                        trabalhoNocturno = 0;
                        surcharge75 = 0;
                        trabalhoExtra = 0;
                        subsidioTransporte = 0;
                    } else return "";
                }
            }
        }

        /**
         * Runs on the UI thread after doInBackground. showReport reloads the values just saved, so
         * the table reflects the new totals before any error dialog appears.
         */
        @SuppressLint("DefaultLocale") protected void onPostExecute(String result) {
            if (progress.isShowing()) try {
                progress.dismiss();
            } catch (Throwable throwable) {
            }
            String erros = "";
            showReport("");
            if (errors.size() > 0) {
                for (int i = 0; i < errors.size(); i++) erros = erros.concat(errors.get(i) + "<br>");
                AlertDialog.Builder msg = new AlertDialog.Builder(context);
                msg.setIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
                msg.setTitle("Relatório de erros");
                msg.setMessage(db.fromHtml(erros));
                msg.setPositiveButton("Fechar", null);
                msg.show();
            }
        }

        @Override protected void onProgressUpdate(Integer... progresso) {
            super.onProgressUpdate(progresso);
            // Rounded to the nearest percent: day 183 gives 50, and a leap year's 366th day gives
            // 100.
            int n = (int) (((progresso[0] * 100.0) / 365) + 0.5);
            progress.setProgress(n);
        }

        /**
         * Runs on the UI thread before the worker starts. The dialog cannot be cancelled and its
         * scale is 0–100, matching onProgressUpdate.
         */
        @Override protected void onPreExecute() {
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMessage("Recalculando valores");
            progress.setIndeterminate(false);
            progress.setCancelable(false);
            progress.setMax(100);
            progress.show();
        }

    }

    /**
     * Rebuilds the whole screen for pageViewModel.year and replaces the content view. A non-empty
     * destino also writes the same two-column table to a PDF at that path and opens it.
     */
    @SuppressLint("SetTextI18n")
    void showReport(String destino) {

        // The PDF table mirrors the screen. Two columns per row, each label followed by its value,
        // and a header cell spanning both columns for each month.
        boolean pdf;
        pdf = (!destino.equals(""));
        Document documento_pdf = new Document(PageSize.A4);
        PdfPTable tabela_pdf = new PdfPTable(2);
        if (pdf) {
            try {
                Font pdf_letra_3 = new Font(
                        Font.COURIER, 9, 1,
                        Color.BLUE);
                Font pdf_letra_2 = new Font(
                        Font.COURIER, 9, 2,
                        Color.DARK_GRAY);
                Font pdf_letra_1 = new Font(
                        Font.COURIER, 9, 0,
                        Color.BLACK);
                Chunk pdf_frase = new Chunk(
                        getString(R.string.h46), pdf_letra_3);
                Chunk pdf_frase2 = new Chunk(
                        getString(R.string.h33), pdf_letra_2);
                // The writer is attached to the stream from db.openOutputStream before open().
                // Paragraphs can be added only after open().
                PdfWriter.getInstance(documento_pdf, db.openOutputStream(destino));
                documento_pdf.open();
                documento_pdf.add(new Paragraph(pdf_frase));
                documento_pdf.add(new Paragraph(pdf_frase2));
                documento_pdf.add(new Paragraph(" "));
                tabela_pdf.setWidthPercentage(100);
                tabela_pdf.getDefaultCell().setBorderColor(Color.LIGHT_GRAY);
                tabela_pdf.getDefaultCell().setPhrase(new Phrase("", pdf_letra_1));
            } catch (Throwable t) {
                // The snackbar uses the coordinatorLayout from the previous build, because the new
                // one is assigned only near the end of this method.
                db.showSnackbar(coordinatorLayout, "Erro ao criar documento !<br>" + t);
            }
        }
        // Flat array. [0] is the amount to receive. For section i (1–12 for months, 13 for the
        // annual average), the blocks are at i, i+13, i+26, i+39 plus i+52 (summed), and i+65. For
        // March (i = 3) that is [3], [16], [29], [42]+[55] and [68], so at least 79 values.
        float[] dados = db.getVariables(pageViewModel.year);
        String[] meses = {"Janeiro", "Fevereiro", "Mar\u00e7o", "Abril", "Maio", "Junho", "Julho",
                "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro", "M\u00e9dia anual"};

        LinearLayout layout = new LinearLayout(this);
        TableLayout contentTable = new TableLayout(this);
        ScrollView scrool = new ScrollView(this);

        layout.setBackgroundResource(R.color.branco);
        // When the setting equals 1, the art_background drawable is cast to GradientDrawable and
        // tinted with nCor. Otherwise the colour is set directly.
        if (nEdi == 1) {
            contentTable.setBackgroundResource(R.drawable.art_background);
            GradientDrawable gradientDrawable = (GradientDrawable) contentTable.getBackground();
            gradientDrawable.setColor(nCor);
            scrool.setPadding(10,10,10,10);
        } else {
            contentTable.setBackgroundColor(nCor);
        }
        contentTable.setStretchAllColumns(true);
        contentTable.setShrinkAllColumns(true);

        LinearLayout.LayoutParams trh = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TableLayout.LayoutParams tr = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams trp_mp_mp = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams fl_mp_mp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tr.setMargins(0, 0, 0, 0);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Thirteen sections, one per entry in meses. The first pass also adds the button row, and
        // the last pass adds the amount to receive.
        for (int i = 1; i <= 13; i++) {
            if (i == 1) {
                LinearLayout menu = new LinearLayout(this);
                LinearLayout.LayoutParams botoes = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float)0.5);
                menu.setOrientation(LinearLayout.HORIZONTAL);

                Button btnPrevious = new Button(this);
                btnPrevious.setText(getResources().getString(R.string.h54));
                btnPrevious.setTextSize(nVot);
                btnPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Only the year changes, and the table is read back from the database.
                        // Nothing is recalculated until Recalcular is pressed.
                        pageViewModel.year--;
                        showReport("");
                    }
                });
                btnPrevious.setBackgroundResource(R.drawable.btn_lista);
                btnPrevious.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
                btnPrevious.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.preto));
                btnPrevious.setTypeface(null, Typeface.BOLD);
                menu.addView(btnPrevious, botoes);

                Button btnNext = new Button(this);
                btnNext.setText(getResources().getString(R.string.h59));
                btnNext.setTextSize(nVot);
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        pageViewModel.year++;
                        showReport("");
                    }
                });
                btnNext.setBackgroundResource(R.drawable.btn_lista);
                btnNext.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
                btnNext.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.preto));
                btnNext.setTypeface(null, Typeface.BOLD);

                Button btnRecalc = new Button(this);
                btnRecalc.setText("Recalcular");
                btnRecalc.setTextSize(nVot);
                btnRecalc.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Each click starts a new task on the shared thread pool for the current
                        // pageViewModel.year.
                        new RecalcTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                btnRecalc.setBackgroundResource(R.drawable.btn_lista);
                btnRecalc.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
                btnRecalc.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.preto));
                btnRecalc.setTypeface(null, Typeface.BOLD);
                menu.addView(btnRecalc, botoes);

                // Added after Recalcular so the row reads previous, Recalcular, next, each with
                // weight 0.5.
                menu.addView(btnNext, botoes);

                contentTable.addView(menu, trh);
            }

            TableRow titulo = new TableRow(this);
            TableRow tablerow = new TableRow(this);
            TextView txtDslocacoes = new TextView(this);
            TextView txtDeslocacoesValor = new TextView(this);
            TextView separador = new TextView(this);
            TextView textView = new TextView(this);
            TextView txtPremioValor;
            TextView txtNocturnoValor;
            TextView txtAE_S17;
            TextView txtEYYValor;
            TextView txtSCValor;
            TextView txtAReceber;
            TextView txtAReceberValor;
            TextView separador2, separador3, separador4, separador5, separador6, separador7;

            // Always two decimals with '.' as the separator and a space for grouping. For example,
            // 157.25 shows as "157.25" and 3 as "3.00". Rebuilt on each of the 13 passes.
            DecimalFormatSymbols custom = new DecimalFormatSymbols();
            custom.setDecimalSeparator('.');
            custom.setGroupingSeparator(' ');
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setDecimalSeparatorAlwaysShown(true);
            decimalFormat.setMinimumFractionDigits(2);
            decimalFormat.setMaximumFractionDigits(2);
            decimalFormat.setDecimalFormatSymbols(custom);

            textView.setPadding(10, 10, 0, 10); textView.setGravity(Gravity.LEFT);
            textView.setTextSize(nLis);
            String mesApresentar = meses[i - 1] + " / " + pageViewModel.year;
            textView.setText(mesApresentar);
            // Alignment 1 is iText's centre and 2 (used for value cells) is right. The header
            // spans both columns so each month starts a new row.
            if (pdf) {
                Font pdf_letra_11 = new Font(
                        Font.COURIER, 9, 1,
                        Color.BLACK);
                PdfPCell p = new PdfPCell(new Phrase(mesApresentar, pdf_letra_11));
                p.setColspan(2);
                p.setBorderColor(Color.LIGHT_GRAY);
                p.setHorizontalAlignment(1);
                tabela_pdf.addCell(p);
            }
            textView.setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro));
            titulo.addView(textView, trp_mp_mp);
            contentTable.addView(titulo, tr);
            separador.setBackgroundResource(R.color.branco); separador.setHeight(1); separador.setPadding(0, 0, 0, 0);
            contentTable.addView(separador, tr);

            txtDslocacoes.setPadding(10, 10, 0, 10);
            txtDslocacoes.setGravity(Gravity.LEFT);
            txtDslocacoes.setTextSize(nLis);
            txtDslocacoes.setText("Desloca\u00e7\u00f5es");
            if (pdf) tabela_pdf.addCell("Desloca\u00e7\u00f5es");
            txtDslocacoes.setTextColor(ContextCompat.getColor(context, R.color.preto));
            String dado = decimalFormat.format(dados[i]);
            txtDeslocacoesValor.setPadding(0, 10, 10, 10);
            txtDeslocacoesValor.setGravity(Gravity.RIGHT);
            txtDeslocacoesValor.setTextSize(nLis);
            txtDeslocacoesValor.setText(dado);
            if (pdf) {
                PdfPCell p = new PdfPCell(new Phrase(dado)); p.setBorderColor(Color.LIGHT_GRAY); p.setHorizontalAlignment(2); tabela_pdf.addCell(p);
            }
            txtDeslocacoesValor.setTextColor(ContextCompat.getColor(context, R.color.preto));

            tablerow.addView(txtDslocacoes, trp_mp_mp);
            tablerow.addView(txtDeslocacoesValor, trp_mp_mp);
            contentTable.addView(tablerow, tr);
            separador2 = new TextView(this);
            separador2.setBackgroundResource(R.color.branco); separador2.setHeight(1); separador2.setPadding(0, 0, 0, 0);
            contentTable.addView(separador2, tr);

            tablerow = new TableRow(this);
            TextView txtPremio = new TextView(this);
            txtPremio.setPadding(10, 10, 0, 10);
            txtPremio.setGravity(Gravity.LEFT);
            txtPremio.setTextSize(nLis);
            txtPremio.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtPremio.setText("Prémio");
            if (pdf) tabela_pdf.addCell("Prémio");
            dado = decimalFormat.format(dados[i + 13]);
            txtPremioValor = new TextView(this);
            txtPremioValor.setPadding(0, 10, 10, 10);
            txtPremioValor.setGravity(Gravity.RIGHT);
            txtPremioValor.setTextSize(nLis);
            txtPremioValor.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtPremioValor.setText(dado);
            if (pdf) {
                PdfPCell p = new PdfPCell(new Phrase(dado)); p.setBorderColor(Color.LIGHT_GRAY); p.setHorizontalAlignment(2); tabela_pdf.addCell(p);
            }

            tablerow.addView(txtPremio, trp_mp_mp);
            tablerow.addView(txtPremioValor, trp_mp_mp);
            contentTable.addView(tablerow, tr);

            separador3 = new TextView(this);
            separador3.setBackgroundResource(R.color.branco); separador3.setHeight(1); separador3.setPadding(0, 0, 0, 0);
            contentTable.addView(separador3, tr);

            tablerow = new TableRow(this);
            TextView txtNocturno = new TextView(this);
            txtNocturno.setPadding(10, 10, 0, 10);
            txtNocturno.setGravity(Gravity.LEFT);
            txtNocturno.setTextSize(nLis);
            txtNocturno.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtNocturno.setText("T.Nocturno");
            if (pdf) tabela_pdf.addCell("T.Nocturno");
            dado = decimalFormat.format(dados[i + 26]);
            txtNocturnoValor = new TextView(this);
            txtNocturnoValor.setPadding(0, 10, 10, 10);
            txtNocturnoValor.setGravity(Gravity.RIGHT);
            txtNocturnoValor.setTextSize(nLis);
            txtNocturnoValor.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtNocturnoValor.setText(dado);
            if (pdf) {
                PdfPCell p = new PdfPCell(new Phrase(dado)); p.setBorderColor(Color.LIGHT_GRAY); p.setHorizontalAlignment(2); tabela_pdf.addCell(p);
            }

            tablerow.addView(txtNocturno, trp_mp_mp);
            tablerow.addView(txtNocturnoValor, trp_mp_mp);
            contentTable.addView(tablerow, tr);

            separador4 = new TextView(this);
            separador4.setBackgroundResource(R.color.branco); separador4.setHeight(1); separador4.setPadding(0, 0, 0, 0);
            contentTable.addView(separador4, tr);

            tablerow = new TableRow(this);
            txtAE_S17 = new TextView(this);
            txtAE_S17.setGravity(Gravity.LEFT);
            txtAE_S17.setTextSize(nLis);
            txtAE_S17.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtAE_S17.setText("T.Extraordinário");
            if (pdf) tabela_pdf.addCell("T.Extraordinário");
            txtAE_S17.setPadding(10, 10, 0, 10);
            dado = decimalFormat.format(dados[i + 39] + dados[i + 52]);
            txtEYYValor = new TextView(this);
            txtEYYValor.setGravity(Gravity.RIGHT);
            txtEYYValor.setTextSize(nLis);
            txtEYYValor.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtEYYValor.setText(dado);
            if (pdf) {
                PdfPCell p = new PdfPCell(new Phrase(dado)); p.setBorderColor(Color.LIGHT_GRAY); p.setHorizontalAlignment(2); tabela_pdf.addCell(p);
            }

            txtEYYValor.setPadding(0, 10, 10, 10);
            tablerow.addView(txtAE_S17, trp_mp_mp);
            tablerow.addView(txtEYYValor, trp_mp_mp);

            contentTable.addView(tablerow, tr);
            separador5 = new TextView(this);
            separador5.setBackgroundResource(R.color.branco); separador5.setHeight(1); separador5.setPadding(0, 0, 0, 0);
            contentTable.addView(separador5, tr);

            tablerow = new TableRow(this);
            txtSCValor = new TextView(this);
            txtSCValor.setGravity(Gravity.LEFT);
            txtSCValor.setTextSize(nLis);
            txtSCValor.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtSCValor.setText("S.Transporte");
            if (pdf) tabela_pdf.addCell("S.Transporte");
            txtSCValor.setPadding(10, 10, 0, 10);
            dado = decimalFormat.format(dados[i + 65]);
            TextView txtS_CValor = new TextView(this);
            txtS_CValor.setGravity(Gravity.RIGHT);
            txtS_CValor.setTextSize(nLis);
            txtS_CValor.setTextColor(ContextCompat.getColor(context, R.color.preto));
            txtS_CValor.setText(dado);
            if (pdf) {
                PdfPCell p = new PdfPCell(new Phrase(dado)); p.setBorderColor(Color.LIGHT_GRAY); p.setHorizontalAlignment(2); tabela_pdf.addCell(p);
            }

            txtS_CValor.setPadding(0, 10, 10, 10);
            tablerow.addView(txtSCValor, trp_mp_mp);
            tablerow.addView(txtS_CValor, trp_mp_mp);

            contentTable.addView(tablerow, tr);
            separador6 = new TextView(this);
            separador6.setBackgroundResource(R.color.branco); separador6.setHeight(1); separador6.setPadding(0, 0, 0, 0);
            contentTable.addView(separador6, tr);

            // Only the last section adds the total from dados[0], after the annual-average rows.
            if (i == 13) {
                tablerow = new TableRow(this);
                txtAReceber = new TextView(this);
                txtAReceber.setGravity(Gravity.LEFT);
                txtAReceber.setTextSize(nLis);
                txtAReceber.setTextColor(ContextCompat.getColor(context, R.color.preto));
                txtAReceber.setText("A receber");
                if (pdf) tabela_pdf.addCell("A receber");
                txtAReceber.setPadding(10, 10, 0, 10);
                dado = decimalFormat.format(dados[0]);
                txtAReceberValor = new TextView(this);
                txtAReceberValor.setGravity(Gravity.RIGHT);
                txtAReceberValor.setTextSize(nLis);
                txtAReceberValor.setTextColor(ContextCompat.getColor(context, R.color.preto));
                txtAReceberValor.setText(dado);
                if (pdf) {
                    PdfPCell p = new PdfPCell(new Phrase(dado)); p.setBorderColor(Color.LIGHT_GRAY); p.setHorizontalAlignment(2); tabela_pdf.addCell(p);
                }

                txtAReceberValor.setPadding(0, 10, 10, 10);
                tablerow.addView(txtAReceber, trp_mp_mp);
                tablerow.addView(txtAReceberValor, trp_mp_mp);

                contentTable.addView(tablerow, tr);
                separador7 = new TextView(this);
                separador7.setBackgroundResource(R.color.branco); separador7.setHeight(1); separador7.setPadding(0, 0, 0, 0);
                contentTable.addView(separador7, tr);
            }
        }

        // The table scrolls inside the ScrollView, while the toolbar stays outside it.
        scrool.addView(contentTable, fl_mp_mp);

        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.verde);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.h46);
        String subtitulo = getResources().getString(R.string.h33);
        // When nTdi matches db.getTdiCode, the subtitle gets " GT" and a lilac "TDi", rendered
        // through db.fromHtml.
        if (nTdi == db.getTdiCode(context)) subtitulo += " GT <font color=" + db.getColorHex(context, R.color.lilas) + ">TDi</font>";
        toolbar.setSubtitle(db.fromHtml(subtitulo));
        // The toolbar is replaced on every rebuild. Set as the action bar, it shows the items from
        // onCreateOptionsMenu and the Up button handled by android.R.id.home.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layout.addView(toolbar);
        layout.addView(scrool, trh);
        coordinatorLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams param = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        coordinatorLayout.addView(layout, param);
        coordinatorLayout.setFitsSystemWindows(true);
        // Replaces the whole content view, which is why every navigation and recalculation
        // rebuilds all the views.
        setContentView(coordinatorLayout);

        // The table is added only after all 13 sections have filled it. The document is closed
        // before db.openDocument opens the file at destino.
        if (pdf) {
            try {
                documento_pdf.add(tabela_pdf);
            } catch (Throwable t) {
            }
            documento_pdf.close();
            db.openDocument(destino, 0, this, coordinatorLayout);
        }
    }
}
