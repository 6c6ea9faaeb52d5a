/*
 * Shows one month of recorded takings as a scrolling table and turns a chosen ten-day period into
 * a two-page A4 PDF form. onCreateView reads the saved month, year and display settings, asks
 * DatabaseHelper for per-period, monthly and yearly sums, and fills a TableLayout row by row
 * through makeRow and makeDivider. The previous and next buttons move the month, store it as
 * settings and call reloadPager, which detaches and reattaches this fragment so the view is built
 * again. Tapping a period label opens showEditDialog, whose confirm button saves the entered
 * details and calls createPdf. createPdf sets the shared pdfDocument writer that every drawText
 * call writes to, then passes the finished file to the helper's openDocument.
 */
package com.cp.escalas;

import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

/**
 * The helper is opened in onCreate and closed in onDestroy, so every view build, dialog and PDF
 * run in between uses that one helper instance; reloadPager also expects the host activity to hold
 * a ViewPager2 with id container.
 */
public class EscalasFragment
extends Fragment {
    /**
     * Kept as a field so reloadPager can detach and then attach this same instance.
     */
    private final Fragment self = this;
    /**
     * Set in onCreate from getContext; every view, dialog and helper call here uses it, so nothing
     * may run before onCreate.
     */
    public Context context;
    /**
     * Root view returned by onCreateView; createPdf passes it to the helper both for error
     * messages and for openDocument, so a PDF run needs a view to have been built first.
     */
    public CoordinatorLayout coordinator;
    /**
     * Writer for the PDF being built. createPdf assigns it before the first drawText call and
     * drawText reads it for every field, so drawText only produces output while a createPdf run is
     * in progress.
     */
    private PdfWriter pdfDocument;
    private DatabaseHelper database;
    /**
     * Year of the month on screen, read from settings in onCreateView and changed by the month
     * buttons.
     */
    public int year;
    /**
     * Zero-based month as Calendar uses it: 0 is the first month and 11 the last. It also indexes
     * the twelve-name array in the title and in the PDF header.
     */
    public int month;
    /**
     * Day from settings; the month buttons always reset it to 1.
     */
    public int day;
    /**
     * Text size of the two header buttons, from setting nVot.
     */
    public int buttonTextSize;
    /**
     * Text size of table rows, with the month title at twice this. It must be set in onCreateView
     * before the first makeRow call, since makeRow reads it.
     */
    private int textSize;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this.getContext();
        // One helper per fragment instance; onDestroy closes it.
        this.database = new DatabaseHelper(this.context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Settings are read on every view build, so the rebuild after reloadPager shows whatever
        // the helper returns at that moment. getAsInteger returns an Integer, and unboxing it into
        // an int throws if a key is missing or not convertible.
        ContentValues config = this.database.getSettings(this.context);
        this.year = config.getAsInteger("nAno");
        this.month = config.getAsInteger("nMes");
        this.day = config.getAsInteger("nDia");
        this.buttonTextSize = config.getAsInteger("nVot");
        // Setting nEdi: the value 1 selects the rounded background below, any other value a flat
        // color.
        int rounded = config.getAsInteger("nEdi");
        // Background color as a packed int, applied to the table in either style.
        int color = config.getAsInteger("nCor");
        this.textSize = config.getAsInteger("nLis");
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Header row that holds the previous and next buttons side by side.
        LinearLayout headerLayout = new LinearLayout(this.context);
        headerLayout.setPadding(0, 10, 0, 10);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The -2 values are WRAP_CONTENT for width and height; both buttons share this one params
        // object with weight 0.5, so they split the spare width evenly.
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-2, -2, 0.5f);
        String prevText = this.getResources().getString(R.string.botao_dia_anterior);
        String nextText = this.getResources().getString(R.string.botao_dia_seguinte);
        // Local alias captured by the click listeners below.
        final EscalasFragment self = this;
        Button prevButton = new Button(this.context);
        prevButton.setText(prevText);
        // Both buttons take their size from buttonTextSize, set a few lines above from nVot.
        prevButton.setTextSize((float)((EscalasFragment)self).buttonTextSize);
        prevButton.setBackgroundResource(R.drawable.button_number);
        prevButton.setTextColor(ContextCompat.getColor((Context)self.context, R.color.botao_opcao));
        prevButton.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor((Context)self.context, R.color.cinzento_normal));
        prevButton.setTypeface(null, Typeface.BOLD);
        // Steps back one month. Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR.
        prevButton.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            // The day is set to 1 first because the instance starts at today's date: with today on
            // the 31st and a 30-day target month, the lenient calendar would roll into the
            // following month when add runs, and the result would land one month off.
            calendar.set(5, 1);
            calendar.set(2, ((EscalasFragment)self).month);
            calendar.set(1, ((EscalasFragment)self).year);
            // Subtracting one month from month 0 yields month 11 of the previous year, so the year
            // change needs no separate branch. The new day, month and year are then stored as the
            // three config settings, and reloadPager rebuilds the view.
            calendar.add(2, -1);
            ((EscalasFragment)self).day = calendar.get(5);
            ((EscalasFragment)self).month = calendar.get(2);
            ((EscalasFragment)self).year = calendar.get(1);
            ((EscalasFragment)self).database.saveSetting(((EscalasFragment)self).context, "configDia", "" + ((EscalasFragment)self).day);
            ((EscalasFragment)self).database.saveSetting(((EscalasFragment)self).context, "configMes", "" + ((EscalasFragment)self).month);
            ((EscalasFragment)self).database.saveSetting(((EscalasFragment)self).context, "configAno", "" + ((EscalasFragment)self).year);
            ((EscalasFragment)self).reloadPager();
        });
        Button nextButton = new Button(this.context);
        nextButton.setText(nextText);
        nextButton.setTextSize((float)((EscalasFragment)self).buttonTextSize);
        nextButton.setBackgroundResource(R.drawable.button_number);
        nextButton.setTextColor(ContextCompat.getColor((Context)self.context, R.color.botao_opcao));
        nextButton.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor((Context)self.context, R.color.cinzento_normal));
        nextButton.setTypeface(null, Typeface.BOLD);
        // Same steps as the previous-month handler but adds one month; from month 11 it moves to
        // month 0 of the next year, and the day again becomes 1.
        nextButton.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            calendar.set(5, 1);
            calendar.set(2, ((EscalasFragment)EscalasFragment.this).month);
            calendar.set(1, ((EscalasFragment)EscalasFragment.this).year);
            calendar.add(2, 1);
            ((EscalasFragment)EscalasFragment.this).day = calendar.get(5);
            ((EscalasFragment)EscalasFragment.this).month = calendar.get(2);
            ((EscalasFragment)EscalasFragment.this).year = calendar.get(1);
            ((EscalasFragment)EscalasFragment.this).database.saveSetting(((EscalasFragment)EscalasFragment.this).context, "configDia", "" + ((EscalasFragment)EscalasFragment.this).day);
            ((EscalasFragment)self).database.saveSetting(((EscalasFragment)self).context, "configMes", "" + ((EscalasFragment)self).month);
            ((EscalasFragment)self).database.saveSetting(((EscalasFragment)self).context, "configAno", "" + ((EscalasFragment)self).year);
            ((EscalasFragment)self).reloadPager();
        });
        headerLayout.addView((View)prevButton, (ViewGroup.LayoutParams)linearLayoutParams);
        headerLayout.addView((View)nextButton, (ViewGroup.LayoutParams)linearLayoutParams);
        // The header goes into layout, which the table later takes as its first child, so the
        // buttons and title scroll together with the rows.
        layout.addView((View)headerLayout, (ViewGroup.LayoutParams)layoutParams);
        TextView monthTitle = new TextView(this.context);
        monthTitle.setGravity(Gravity.CENTER);
        // The title uses twice the row text size.
        monthTitle.setTextSize((float)(this.textSize * 2));
        monthTitle.setTextColor(ContextCompat.getColor((Context)this.context, R.color.botao_opcao));
        monthTitle.setPadding(0, 10, 0, 10);
        // The array is indexed with the zero-based month, so month 0 shows the first name; a
        // stored month outside 0 to 11 throws here.
        monthTitle.setText((CharSequence)("" + new String[]{"Janeiro", "Fevereiro", "Mar\u00e7o", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"}[this.month] + " / " + this.year));
        layout.addView((View)monthTitle, (ViewGroup.LayoutParams)layoutParams);
        TableLayout table = new TableLayout(this.context);
        // Stretching and shrinking every column makes the label and value cells of each row share
        // the full width.
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);
        TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tableLayoutParams.setMargins(0, 0, 0, 0);
        ScrollView scrollView = new ScrollView(this.context);
        FrameLayout.LayoutParams scrollLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The rounded drawable is cast to GradientDrawable so it can be tinted with the configured
        // color, and only in this case the scroll view gets 10 px padding on every side.
        if (rounded == 1) {
            table.setBackgroundResource(R.drawable.opt_arredondada);
            ((GradientDrawable)table.getBackground()).setColor(color);
            scrollView.setPadding(10, 10, 10, 10);
        } else {
            table.setBackgroundColor(color);
        }
        // Added before any data row, so the header block always comes first in the table.
        table.addView((View)layout, (ViewGroup.LayoutParams)tableLayoutParams);
        // getSum takes month, year, a period selector and a measure selector. Period 0 is used for
        // monthly totals and periods 1, 2 and 3 for the rows labelled 26-05, 06-15 and 16-25.
        // Measure 1 feeds Receita, 2 Bilhetes, 3 Multas, 4 Qtd anulados, 5 Valor anulados, 6 Qtd
        // requisições, 7 Valor requisições, and 8 and 9 the Num and MB rows.
        float total2605 = this.database.getSum(this.month, this.year, 0, 1);
        // Two-tier rate on the monthly total: above 249.4 it is 4.5 percent plus 2.49, otherwise
        // 5.5 percent. A total of 100 gives 5.50; 300 gives 13.50 plus 2.49, so 15.99; at 249.4
        // the formulas give about 13.72 and 13.71, so the value barely moves at the threshold.
        float percentage = total2605 > 249.4f ? total2605 * 0.045f + 2.49f : total2605 * 0.055f;
        // Money values are formatted with 2 as the second argument and counts with 0, the same
        // split used in createPdf.
        String value2605 = this.database.formatNumber(this.database.getSum(this.month, this.year, 1, 1), 2);
        String value0615 = this.database.formatNumber(this.database.getSum(this.month, this.year, 2, 1), 2);
        String value1625 = this.database.formatNumber(this.database.getSum(this.month, this.year, 3, 1), 2);
        String valueTotal = this.database.formatNumber(total2605, 2);
        String percValue = this.database.formatNumber(percentage, 2);
        String bilhetes2605 = this.database.formatNumber(this.database.getSum(this.month, this.year, 1, 2), 0);
        String bilhetes0615 = this.database.formatNumber(this.database.getSum(this.month, this.year, 2, 2), 0);
        String bilhetes1625 = this.database.formatNumber(this.database.getSum(this.month, this.year, 3, 2), 0);
        String bilhetesTotal = this.database.formatNumber(this.database.getSum(this.month, this.year, 0, 2), 0);
        String multasTotal = this.database.formatNumber(this.database.getSum(this.month, this.year, 0, 3), 0);
        String multas2605 = this.database.formatNumber(this.database.getSum(this.month, this.year, 1, 3), 0);
        String multas0615 = this.database.formatNumber(this.database.getSum(this.month, this.year, 2, 3), 0);
        String multas1625 = this.database.formatNumber(this.database.getSum(this.month, this.year, 3, 3), 0);
        String qtdAnulados2605 = this.database.formatNumber(this.database.getSum(this.month, this.year, 1, 4), 0);
        String qtdAnulados0615 = this.database.formatNumber(this.database.getSum(this.month, this.year, 2, 4), 0);
        String qtdAnulados1625 = this.database.formatNumber(this.database.getSum(this.month, this.year, 3, 4), 0);
        String valorAnulados2605 = this.database.formatNumber(this.database.getSum(this.month, this.year, 1, 5), 2);
        String valorAnulados0615 = this.database.formatNumber(this.database.getSum(this.month, this.year, 2, 5), 2);
        String valorAnulados1625 = this.database.formatNumber(this.database.getSum(this.month, this.year, 3, 5), 2);
        String qtdRequisicoes2605 = this.database.formatNumber(this.database.getSum(this.month, this.year, 1, 6), 0);
        String qtdRequisicoes0615 = this.database.formatNumber(this.database.getSum(this.month, this.year, 2, 6), 0);
        String qtdRequisicoes1625 = this.database.formatNumber(this.database.getSum(this.month, this.year, 3, 6), 0);
        String valorRequisicoes2605 = this.database.formatNumber(this.database.getSum(this.month, this.year, 1, 7), 2);
        String valorRequisicoes0615 = this.database.formatNumber(this.database.getSum(this.month, this.year, 2, 7), 2);
        String valorRequisicoes1625 = this.database.formatNumber(this.database.getSum(this.month, this.year, 3, 7), 2);
        String qtdAnuladosTotal = this.database.formatNumber(this.database.getSum(this.month, this.year, 0, 4), 0);
        String valorAnuladosTotal = this.database.formatNumber(this.database.getSum(this.month, this.year, 0, 5), 2);
        String qtdRequisicoesTotal = this.database.formatNumber(this.database.getSum(this.month, this.year, 0, 6), 0);
        String valorRequisicoesTotal = this.database.formatNumber(this.database.getSum(this.month, this.year, 0, 7), 2);
        String numero2605 = this.database.formatNumber(this.database.getSum(this.month, this.year, 1, 8), 2);
        String numero0615 = this.database.formatNumber(this.database.getSum(this.month, this.year, 2, 8), 2);
        String numero1625 = this.database.formatNumber(this.database.getSum(this.month, this.year, 3, 8), 2);
        String numerable2605 = this.database.formatNumber(this.database.getSum(this.month, this.year, 1, 9), 2);
        String numerable0615 = this.database.formatNumber(this.database.getSum(this.month, this.year, 2, 9), 2);
        String numerable1625 = this.database.formatNumber(this.database.getSum(this.month, this.year, 3, 9), 2);
        // Yearly totals are built month by month from period 0, adding 84 getSum calls to every
        // view build on top of the monthly ones.
        float yearTotal = 0.0f;
        float yearBilhetes = 0.0f;
        float yearMultas = 0.0f;
        float yearQtdAnulados = 0.0f;
        float yearValorAnulados = 0.0f;
        float yearQtdRequisicoes = 0.0f;
        float yearValorRequisicoes = 0.0f;
        // m runs over months 0 to 11 of the displayed year, so each yearly figure covers that
        // whole year whatever month is on screen.
        for (int m = 0; m < 12; ++m) {
            yearTotal += this.database.getSum(m, this.year, 0, 1);
            yearBilhetes += this.database.getSum(m, this.year, 0, 2);
            yearMultas += this.database.getSum(m, this.year, 0, 3);
            yearQtdAnulados += this.database.getSum(m, this.year, 0, 4);
            yearValorAnulados += this.database.getSum(m, this.year, 0, 5);
            yearQtdRequisicoes += this.database.getSum(m, this.year, 0, 6);
            yearValorRequisicoes += this.database.getSum(m, this.year, 0, 7);
        }
        String yearTotalValue = this.database.formatNumber(yearTotal, 2);
        String yearBilhetesValue = this.database.formatNumber(yearBilhetes, 0);
        String yearMultasValue = this.database.formatNumber(yearMultas, 0);
        String yearQtdAnuladosValue = this.database.formatNumber(yearQtdAnulados, 0);
        String yearValorAnuladosValue = this.database.formatNumber(yearValorAnulados, 2);
        String yearQtdRequisicoesValue = this.database.formatNumber(yearQtdRequisicoes, 0);
        String yearValorRequisicoesValue = this.database.formatNumber(yearValorRequisicoes, 2);
        // Builds a year-month prefix with a two-digit month: zero-based month 2 becomes "03", so
        // the filter is the year followed by "-03-"; month 9 gives "10" with no padding.
        String dateFilter = this.year + "-" + (this.month + 1 < 10 ? "0" : "") + (this.month + 1) + "-";
        // Only elements 0 and 1 are read: element 0 is shown as money under Total mensal of
        // Validações and element 1 is rounded for Quantidade.
        float[] dayValues = this.database.getMonthValues(dateFilter);
        // Right-hand values carry the HTML entity rather than the symbol. makeRow passes every
        // right-hand string through fromHtml before showing it.
        String valorDia = this.database.formatNumber(dayValues[0], 2) + " &euro;";
        // Math.round on a float returns an int, so the count shows with no decimals.
        String nValidacoes = "" + Math.round(dayValues[1]);
        // Rows follow a fixed pattern: a heading row passed true, value rows, and a 1-pixel
        // divider after each; rows with empty text act as blank spacers between sections.
        table.addView((View)this.makeRow("Receita", "", true), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        // Labels containing Dezenal become tappable in makeRow and open the PDF dialog for that
        // period.
        table.addView((View)this.makeRow("Dezenal 26-05 Num:", numero2605 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 26-05 MB:", numerable2605 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 26-05:", value2605 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 06-15 Num:", numero0615 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 06-15 MB:", numerable0615 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 06-15:", value0615 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 16-25 Num:", numero1625 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 16-25 MB:", numerable1625 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 16-25:", value1625 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        // Passing true gives the Percentagem row the heading color even though it carries a value.
        table.addView((View)this.makeRow("Percentagem:", percValue + " &euro;", true), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total mensal:", valueTotal + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        // The yearly figure comes from the twelve-month loop above, not from the period sums.
        table.addView((View)this.makeRow("Total anual:", yearTotalValue + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        // Blank spacer row ending the Receita section.
        table.addView((View)this.makeRow("", "", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Bilhetes", "", true), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        // Count sections pass the formatted number alone, with no currency entity.
        table.addView((View)this.makeRow("Dezenal 26-05:", bilhetes2605, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 06-15:", bilhetes0615, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 16-25:", bilhetes1625, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total mensal:", bilhetesTotal, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total anual:", yearBilhetesValue, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("", "", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Multas", "", true), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 26-05:", multas2605, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 06-15:", multas0615, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 16-25:", multas1625, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total mensal:", multasTotal, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total anual:", yearMultasValue, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("", "", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Valor anulados", "", true), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 26-05:", valorAnulados2605 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 06-15:", valorAnulados0615 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 16-25:", valorAnulados1625 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total mensal:", valorAnuladosTotal + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total anual:", yearValorAnuladosValue + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("", "", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Qtd anulados", "", true), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 26-05:", qtdAnulados2605, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 06-15:", qtdAnulados0615, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 16-25:", qtdAnulados1625, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total mensal:", qtdAnuladosTotal, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total anual:", yearQtdAnuladosValue, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("", "", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Valor requisi\u00e7\u00f5es", "", true), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 26-05:", valorRequisicoes2605 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 06-15:", valorRequisicoes0615 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 16-25:", valorRequisicoes1625 + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total mensal:", valorRequisicoesTotal + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total anual:", yearValorRequisicoesValue + " &euro;", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("", "", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Qtd requisi\u00e7\u00f5es", "", true), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 26-05:", qtdRequisicoes2605, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 06-15:", qtdRequisicoes0615, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Dezenal 16-25:", qtdRequisicoes1625, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total mensal:", qtdRequisicoesTotal, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total anual:", yearQtdRequisicoesValue, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("", "", false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Valida\u00e7\u00f5es", "", true), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        // This section has no divider between its two value rows.
        table.addView((View)this.makeRow("Quantidade:", nValidacoes, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView((View)this.makeRow("Total mensal:", valorDia, false), (ViewGroup.LayoutParams)tableLayoutParams);
        table.addView(this.makeDivider(), (ViewGroup.LayoutParams)tableLayoutParams);
        // The table goes into the scroll view, and the scroll view into a new CoordinatorLayout
        // kept in coordinator for later messages.
        scrollView.addView((View)table, (ViewGroup.LayoutParams)scrollLayoutParams);
        this.coordinator = new CoordinatorLayout(this.context);
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        this.coordinator.addView((View)scrollView, (ViewGroup.LayoutParams)coordinatorLayoutParams);
        return this.coordinator;
    }

    /**
     * Rebuilds this fragment's view after a month change. Detaching removes the view and attaching
     * creates it again, so onCreateView re-reads the settings and every sum; pager items 0 to 3
     * are then reported as changed so their pages refresh too.
     */
    private void reloadPager() {
        // Any Throwable, such as no host activity, no view with that id or no adapter, is
        // swallowed and the remaining steps are skipped.
        try {
            // A committed transaction takes no second commit: the attach gets its own.
            FragmentTransaction ft = this.getParentFragmentManager().beginTransaction();
            // commitNowAllowingStateLoss carries out the detach at once, before the attach
            // transaction is queued; the state-loss variants let both run even after the host has
            // saved its state.
            ft.detach((Fragment)this.self).commitNowAllowingStateLoss();
            this.getParentFragmentManager().beginTransaction().attach((Fragment)this.self).commitAllowingStateLoss();
            // Looks up the ViewPager2 by R.id.container in the host activity.
            ViewPager2 vPager = (ViewPager2)this.getActivity().findViewById(R.id.container);
            vPager.getAdapter().notifyItemChanged(0);
            vPager.getAdapter().notifyItemChanged(1);
            vPager.getAdapter().notifyItemChanged(2);
            vPager.getAdapter().notifyItemChanged(3);
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in onCreate; no method here may use database after this.
        this.database.close();
        super.onDestroy();
    }

    /**
     * Asks for the details printed on the form, prefilled from stored settings. edit is the period
     * number, 1 to 3 as passed from makeRow, and goes unchanged to createPdf.
     */
    private void showEditDialog(final int edit) {
        final String nome = this.database.getSetting(this.context, "nome");
        final String matricula = this.database.getSetting(this.context, "matricula");
        final String email = this.database.getSetting(this.context, "email");
        final String posto = this.database.getSetting(this.context, "posto");
        final String chapa = this.database.getSetting(this.context, "chapa");
        final String operador = this.database.getSetting(this.context, "operador");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setIcon(R.drawable.ic_pdf);
        builder.setTitle(R.string.modelo275);
        LinearLayout linearLayout = new LinearLayout(this.context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // All six fields share this one LayoutParams, so each gets the same margins.
        layoutParams.setMargins(14, 30, 14, 10);
        final EditText nameField = new EditText(this.context);
        nameField.setText((CharSequence)nome);
        nameField.setBackgroundResource(R.drawable.textbox);
        nameField.setPadding(0, 10, 0, 10);
        nameField.setHint((CharSequence)"Nome...");
        final EditText matField = new EditText(this.context);
        matField.setText((CharSequence)matricula);
        matField.setBackgroundResource(R.drawable.textbox);
        matField.setPadding(0, 10, 0, 10);
        matField.setHint((CharSequence)"N\u00ba matr\u00edcula...");
        final EditText emailField = new EditText(this.context);
        emailField.setText((CharSequence)email);
        emailField.setBackgroundResource(R.drawable.textbox);
        emailField.setPadding(0, 10, 0, 10);
        emailField.setHint((CharSequence)"Email de envio...");
        final EditText postoField = new EditText(this.context);
        // Input for this field is forced to capital letters.
        postoField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        postoField.setText((CharSequence)posto);
        postoField.setBackgroundResource(R.drawable.textbox);
        postoField.setPadding(0, 10, 0, 10);
        postoField.setHint((CharSequence)"Posto...");
        final EditText chapaField = new EditText(this.context);
        chapaField.setText((CharSequence)chapa);
        chapaField.setBackgroundResource(R.drawable.textbox);
        chapaField.setPadding(0, 10, 0, 10);
        chapaField.setHint((CharSequence)"Chapa...");
        final EditText operadorField = new EditText(this.context);
        operadorField.setText((CharSequence)operador);
        operadorField.setBackgroundResource(R.drawable.textbox);
        operadorField.setPadding(0, 10, 0, 10);
        operadorField.setHint((CharSequence)"Operador...");
        linearLayout.addView((View)nameField, (ViewGroup.LayoutParams)layoutParams);
        linearLayout.addView((View)matField, (ViewGroup.LayoutParams)layoutParams);
        linearLayout.addView((View)emailField, (ViewGroup.LayoutParams)layoutParams);
        linearLayout.addView((View)postoField, (ViewGroup.LayoutParams)layoutParams);
        linearLayout.addView((View)chapaField, (ViewGroup.LayoutParams)layoutParams);
        linearLayout.addView((View)operadorField, (ViewGroup.LayoutParams)layoutParams);
        // Wrapped in a ScrollView so all six fields can be scrolled to when they do not fit.
        ScrollView scrollView = new ScrollView(this.context);
        scrollView.addView((View)linearLayout);
        builder.setView((View)scrollView);
        final EscalasFragment self = this;
        // On Processar the current field texts are saved back under the same keys, so the next
        // dialog opens with them, and the PDF is then built from them in the same order as the
        // arguments.
        builder.setPositiveButton((CharSequence)"Processar", (dialog, which) -> {
            final String newNome = ((TextView)nameField).getText().toString();
            final String newMatricula = ((TextView)matField).getText().toString();
            final String newEmail = ((TextView)emailField).getText().toString();
            final String newPosto = ((TextView)postoField).getText().toString();
            final String newChapa = ((TextView)chapaField).getText().toString();
            final String newOperador = ((TextView)operadorField).getText().toString();
            self.database.saveSetting(self.context, "nome", newNome);
            self.database.saveSetting(self.context, "matricula", newMatricula);
            self.database.saveSetting(self.context, "email", newEmail);
            self.database.saveSetting(self.context, "posto", newPosto);
            self.database.saveSetting(self.context, "chapa", newChapa);
            self.database.saveSetting(self.context, "operador", newOperador);
            self.createPdf(newNome, newMatricula,
                    newPosto, newChapa,
                    newOperador, edit);
        });
        // Cancelar only closes the dialog; no setting is saved and no PDF is built.
        builder.setNegativeButton((CharSequence)"Cancelar", null);
        builder.show();
    }

    /**
     * Builds a two-image form for one period and hands the file to openDocument. Any exception inside
     * the main try is shown through showError instead of being thrown.
     */
    void createPdf(String nome, String matricula, String posto, String chapa, String operador, int edit) {
        // Prefers the app's external files directory; if creating it throws or it cannot be
        // written, internal storage is used instead.
        File file = this.context.getExternalFilesDir("");
        String outPath = file.getAbsolutePath();
        boolean ready = false;
        try {
            File dir = new File(outPath);
            // mkdirs returns false when the directory already exists, so only canWrite decides
            // whether this location is kept.
            this.onDirReady(dir.mkdirs());
            ready = dir.canWrite();
        } catch (Throwable throwable) {
        }
        if (!ready) {
            outPath = this.context.getFilesDir().getAbsolutePath();
        }
        Rectangle pageSize = PageSize.A4;
        Document document = new Document(pageSize);
        // The file name depends only on edit, so every run for the same period targets the same
        // path.
        outPath = outPath + "/m275_" + edit + ".pdf";
        java.io.OutputStream out = null;
        Cursor c2 = null;
        Cursor c3 = null;
        try {
            // The stream comes from the helper; on success PdfWriter closes it together with the
            // document, and the catch block closes it on failure.
            out = this.database.openOutputStream(outPath);
            this.pdfDocument = PdfWriter.getInstance(document, out);
            document.open();
            // Page 1 background: the drawable is re-encoded as PNG bytes for Image.getInstance,
            // scaled to the full A4 size and placed at the origin.
            BitmapDrawable bd = (BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.modelo275_1, null);
            Bitmap bitmap = bd.getBitmap();
            ByteArrayOutputStream outputByteArray = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputByteArray);
            // The under-content layer keeps this image beneath the text that drawText writes into
            // the direct content.
            PdfContentByte pdfCB = this.pdfDocument.getDirectContentUnder();
            Image pageImage = Image.getInstance(outputByteArray.toByteArray());
            pageImage.scaleAbsolute(pageSize.getWidth(), pageSize.getHeight());
            pageImage.setAbsolutePosition(0.0f, 0.0f);
            pdfCB.addImage(pageImage);
            // Header block: left column at x 207 and right column at x 485, rows 25 points apart
            // from y 774 down to 699.
            this.drawText(new String[]{"Janeiro", "Fevereiro", "Mar\u00e7o", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"}[this.month], 207.0f, 774.0f);
            this.drawText(nome, 207.0f, 749.0f);
            this.drawText(matricula, 207.0f, 724.0f);
            this.drawText(posto, 207.0f, 699.0f);
            // The period number followed by the ordinal mark.
            this.drawText(edit +
                    "\u00aa", 485.0f, 774.0f);
            this.drawText("" + this.year, 485.0f, 749.0f);
            this.drawText(chapa, 485.0f, 724.0f);
            this.drawText(operador, 485.0f, 699.0f);
            // Column use below: 1 a date text with the day at characters 8 to 10, 2 an amount
            // printed as its absolute value, 4 a quantity, 5 the following-day flag, 7 and 8 a
            // count and a value, 9 a type text, 10, 11 and 12 codes and numbers, and 13 to 15
            // three further values.
            c2 = this.database.getDezenalCursor(this.month, this.year, edit);
            int qtdCorreio = 0;
            float total = 0.0f;
            int qtdTotal = 0;
            float qtdROC = 0.0f;
            float qtdReq = 0.0f;
            float qtdCE = 0.0f;
            int qtdMarcos = 0;
            float qtdAnulados = 0.0f;
            float multasTotal = 0.0f;
            float totalCorreio = 0.0f;
            int i = 0;
            int j = 0;
            while (c2.moveToNext()) {
                String numMonWeb = c2.getString(11);
                // valorWeb only enters the row total and the running multasTotal; it is never
                // printed on its own.
                float valorWeb = this.database.getValorFinal(c2.getString(1), numMonWeb);
                String diaLinha = c2.getString(1).substring(8, 10);
                String valor = this.database.formatNumber(Math.abs(c2.getFloat(2)), 2);
                String quantidade = this.database.formatNumber(c2.getInt(4), 0);
                String marcos = this.database.formatNumber(c2.getInt(7), 0);
                String valorAnulado = this.database.formatNumber(c2.getFloat(8), 2);
                String escalaCorreio = c2.getString(9);
                String nMonCorreio = c2.getString(10);
                String numCor = c2.getString(12);
                String valorRoc = this.database.formatNumber(c2.getFloat(13), 2);
                String valorReq = this.database.formatNumber(c2.getFloat(14), 2);
                String valorCe = this.database.formatNumber(c2.getFloat(15), 2);
                // Row total: the absolute amount plus columns 8, 13, 14 and 15 plus valorWeb. For
                // an amount of -10, column 8 at 2, the rest at 0 and valorWeb at 0, it is 12.00.
                String totalLinha = this.database.formatNumber(Math.abs(c2.getFloat(2)) + c2.getFloat(8) + c2.getFloat(13) + c2.getFloat(14) + c2.getFloat(15) + valorWeb, 2);
                // Only ordinary rows go to the upper table and its totals: rows typed ANULADO, any
                // type containing MANUAL, and rows whose column 10 is -1 are left out. The -1 rows
                // go to the lower block below.
                if (!escalaCorreio.equals("ANULADO") && !escalaCorreio.contains("MANUAL") && !nMonCorreio.equals("-1")) {
                    total += Math.abs(c2.getFloat(2));
                    qtdTotal += c2.getInt(4);
                    qtdMarcos += c2.getInt(7);
                    qtdAnulados += c2.getFloat(8);
                    qtdROC += c2.getFloat(13);
                    qtdReq += c2.getFloat(14);
                    qtdCE += c2.getFloat(15);
                    multasTotal += Math.abs(c2.getFloat(2)) + c2.getFloat(8) + c2.getFloat(13) + c2.getFloat(14) + c2.getFloat(15) + valorWeb;
                    // Each printed row sits 13.5 points below the previous one: row 0 at y 627,
                    // row 10 at 492. Skipped rows do not advance i, so printed rows stay
                    // contiguous.
                    float y = 627.0f - (float)i * 13.5f;
                    this.drawText(diaLinha, 35.0f, y);
                    this.drawText(nMonCorreio, 55.0f, y);
                    this.drawText(numCor, 80.0f, y);
                    // The code, amount and type columns are filled only when the formatted amount
                    // is not 0.00.
                    if (!valor.trim().equals("0.00")) {
                        this.drawText(numMonWeb, 110.0f, y);
                        this.drawText(valor, 135.0f, y);
                        this.drawText(escalaCorreio, 175.0f, y);
                    }
                    String diaSeguinte;
                    // when column 5 is 1 the following day is printed
                    if (c2.getInt(5) == 1) {
                        String data = c2.getString(1);
                        int ano = Integer.parseInt(data.substring(0, 4));
                        int mes = Integer.parseInt(data.substring(5, 7));
                        int dia = Integer.parseInt(data.substring(8, 10));
                        // The date is rebuilt in a Calendar so adding one day rolls over months
                        // and years: the last day of a month prints as 01.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(5, dia);
                        calendar.set(2, mes - 1);
                        calendar.set(1, ano);
                        calendar.add(5, 1);
                        String diaCalculado = "" + calendar.get(5);
                        // Single-digit days get a leading zero to match the two-character day cut
                        // from the date text.
                        diaSeguinte = (diaCalculado.length() == 1 ? "0" : "") + diaCalculado;
                    } else {
                        diaSeguinte = diaLinha;
                    }
                    // The remaining columns sit at fixed x positions from 227 to 492.
                    this.drawText(diaSeguinte, 227.0f, y);
                    this.drawText(quantidade, 255.0f, y);
                    this.drawText(valorRoc, 275.0f, y);
                    this.drawText(valorReq, 312.0f, y);
                    this.drawText(valorCe, 346.0f, y);
                    this.drawText(marcos, 385.0f, y);
                    this.drawText(valorAnulado, 412.0f, y);
                    this.drawText(totalLinha, 452.0f, y);
                    this.drawText(valor, 492.0f, y);
                    ++i;
                }
                // Left-pads with spaces and keeps the last characters, so numCor fills exactly two
                // boxes and numMonWeb eight: "7" becomes " 7", and "123" keeps "23".
                String numCorPadded = "  " + numCor;
                String codigoPadded = "        " + numMonWeb;
                String numCorDigits = numCorPadded.substring(numCorPadded.length() - 2);
                String codigoCompleto = codigoPadded.substring(codigoPadded.length() - 8);
                // entries marked -1 are listed digit by digit in the lower block of the form
                if (nMonCorreio.equals("-1")) {
                    qtdCorreio += c2.getInt(4);
                    totalCorreio += Math.abs(c2.getFloat(2));
                    // Lower block rows start at y 249.5 and step down 13.5 points per -1 row.
                    float y = 249.5f - (float)j * 13.5f;
                    this.drawText(diaLinha, 45.0f, y);
                    // Each character goes into its own box; a leading space from the padding
                    // leaves its box blank.
                    this.drawText(numCorDigits.substring(0, 1), 80.0f, y);
                    this.drawText(numCorDigits.substring(1, 2), 92.0f, y);
                    this.drawText(codigoCompleto.substring(0, 1), 109.0f, y);
                    this.drawText(codigoCompleto.substring(1, 2), 122.0f, y);
                    this.drawText(codigoCompleto.substring(2, 3), 135.0f, y);
                    this.drawText(codigoCompleto.substring(3, 4), 148.0f, y);
                    this.drawText(codigoCompleto.substring(4, 5), 161.0f, y);
                    this.drawText(codigoCompleto.substring(5, 6), 174.0f, y);
                    this.drawText(codigoCompleto.substring(6, 7), 187.0f, y);
                    this.drawText(codigoCompleto.substring(7, 8), 200.0f, y);
                    this.drawText(quantidade, 215.0f, y);
                    this.drawText(valor, 265.0f, y);
                    this.drawText(escalaCorreio, 312.0f, y);
                    ++j;
                }
            }
            c2.close();
            // Totals line of the upper table at y 316.5 on the same x positions as the row
            // columns; total appears at both 135 and 492, as the amount does in each row.
            this.drawText(this.database.formatNumber(total, 2), 135.0f, 316.5f);
            this.drawText(this.database.formatNumber(qtdTotal, 0), 255.0f, 316.5f);
            this.drawText(this.database.formatNumber(qtdROC, 2), 275.0f, 316.5f);
            this.drawText(this.database.formatNumber(qtdReq, 2), 312.0f, 316.5f);
            this.drawText(this.database.formatNumber(qtdCE, 2), 346.0f, 316.5f);
            this.drawText(this.database.formatNumber(qtdMarcos, 0), 385.0f, 316.5f);
            this.drawText(this.database.formatNumber(qtdAnulados, 2), 412.0f, 316.5f);
            this.drawText(this.database.formatNumber(multasTotal, 2), 452.0f, 316.5f);
            this.drawText(this.database.formatNumber(total, 2), 492.0f, 316.5f);
            // Summary lines lower down: ordinary totals at y 120.75; only when -1 rows exist,
            // their totals go at 154.5 and the sum of both amounts at 93.75.
            this.drawText(this.database.formatNumber(qtdTotal, 0), 225.0f, 120.75f);
            this.drawText(this.database.formatNumber(total, 2), 263.0f, 120.75f);
            if (qtdCorreio > 0) {
                this.drawText(this.database.formatNumber(qtdCorreio, 0), 225.0f, 154.5f);
                this.drawText(this.database.formatNumber(totalCorreio, 2), 263.0f, 154.5f);
                this.drawText(this.database.formatNumber(totalCorreio + total, 2), 263.0f, 93.75f);
            }

            // Page 2 starts here; its background is added at the end, after all its text.
            document.newPage();
            int ano = this.year;
            int mes = this.month;
            // Start day of the period: edit 2 gives 6, edit 3 gives 16, and 1 or any other value
            // gives 26.
            int dia = edit == 2 ? 6 : 26;
            if (edit == 3) {
                dia = 16;
            }
            // the first period starts on the 26th of the previous month
            if (edit == 1 && --mes < 0) {
                ano--;
                mes = 11;
            }
            // dataRef is built by the helper from these three values and keys both manual-code
            // lookups.
            String dataRef = this.database.formatDate(dia, mes, ano);
            // Each code is padded to six characters and written one character per box, 18 points
            // apart from x 355 to 445; the 21-090 code goes at y 692.4 and the 21-396 code at y
            // 307.4.
            String manual = "      " + this.database.findManualCode(dataRef, "MANUAL 21-090");
            manual = manual.substring(manual.length() - 6);
            this.drawText(manual.substring(0, 1), 355.0f, 692.4f);
            this.drawText(manual.substring(1, 2), 373.0f, 692.4f);
            this.drawText(manual.substring(2, 3), 391.0f, 692.4f);
            this.drawText(manual.substring(3, 4), 409.0f, 692.4f);
            this.drawText(manual.substring(4, 5), 427.0f, 692.4f);
            this.drawText(manual.substring(5, 6), 445.0f, 692.4f);
            manual = "      " + this.database.findManualCode(dataRef, "MANUAL 21-396");
            manual = manual.substring(manual.length() - 6);
            this.drawText(manual.substring(0, 1), 355.0f, 307.4f);
            this.drawText(manual.substring(1, 2), 373.0f, 307.4f);
            this.drawText(manual.substring(2, 3), 391.0f, 307.4f);
            this.drawText(manual.substring(3, 4), 409.0f, 307.4f);
            this.drawText(manual.substring(4, 5), 427.0f, 307.4f);
            this.drawText(manual.substring(5, 6), 445.0f, 307.4f);
            // A second cursor over the same period, so page 2 walks the rows again from the start.
            c3 = this.database.getDezenalCursor(this.month, this.year, edit);
            int l = 0;
            int m = 0;
            int k = 0;
            int j2 = 0;
            int i2 = 0;
            int n = 0;
            int o = 0;
            // l and m sum columns 4 and 5 of the MANUAL 21-090 rows, k and j2 the same columns of
            // the MANUAL 21-396 rows; n, i2 and o count the printed lines of each block.
            float totalVA = 0.0f;
            int qtdVA = 0;
            while (c3.moveToNext()) {
                String cons;
                String serie = c3.getString(1).substring(8, 10);
                String valorDVT = this.database.formatNumber(Math.abs(c3.getFloat(2)), 2);
                String qtdDVT = this.database.formatNumber(c3.getInt(4), 0);
                String qtdDVTCom = this.database.formatNumber(c3.getInt(5), 0);
                String assunto = c3.getString(9);
                String numSA = c3.getString(10);
                String numCVE = c3.getString(12);
                // ANULADO rows go to the left block from y 677, 15.5 points apart, with the same
                // following-day rule as page 1 and a code made of columns 10 and 12 joined by a
                // hyphen.
                if (assunto.equals("ANULADO")) {
                    String dataVA;
                    if (c3.getInt(5) == 1) {
                        String data = c3.getString(1);
                        int ano2 = Integer.parseInt(data.substring(0, 4));
                        int mes2 = Integer.parseInt(data.substring(5, 7));
                        int dia2 = Integer.parseInt(data.substring(8, 10));
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(5, dia2);
                        calendar.set(2, mes2 - 1);
                        calendar.set(1, ano2);
                        calendar.add(5, 1);
                        String diaCalculado = "" + calendar.get(5);
                        dataVA = (diaCalculado.length() == 1 ? "0" : "") + diaCalculado;
                    } else {
                        dataVA = serie;
                    }
                    String msconeVA = numSA + "-" + numCVE;
                    qtdVA += c3.getInt(4);
                    // qtdVA and totalVA feed the left block's totals at y 122.6.
                    totalVA += Math.abs(c3.getFloat(2));
                    float y = 677.0f - (float)o * 15.5f;
                    this.drawText(dataVA, 57.0f, y);
                    this.drawText(msconeVA, 110.0f, y);
                    this.drawText(valorDVT, 210.0f, y);
                    this.drawText(qtdDVT, 250.0f, y);
                    ++o;
                }
                // Column 11 is padded to six characters and split one per box, like the manual
                // codes above.
                cons = "      " + c3.getString(11);
                cons = cons.substring(cons.length() - 6);
                // MANUAL 21-090 rows fill the upper right block from y 677, 15.4 points apart.
                if (assunto.equals("MANUAL 21-090")) {
                    l += c3.getInt(4);
                    m += c3.getInt(5);
                    float y = 677.0f - (float)n * 15.4f;
                    this.drawText(serie, 312.0f, y);
                    this.drawText(cons.substring(0, 1), 355.0f, y);
                    this.drawText(cons.substring(1, 2), 373.0f, y);
                    this.drawText(cons.substring(2, 3), 391.0f, y);
                    this.drawText(cons.substring(3, 4), 409.0f, y);
                    this.drawText(cons.substring(4, 5), 427.0f, y);
                    this.drawText(cons.substring(5, 6), 445.0f, y);
                    this.drawText(qtdDVT, 452.0f, y);
                    this.drawText(qtdDVTCom, 477.0f, y);
                    ++n;
                }
                cons = "      " + c3.getString(11);
                cons = cons.substring(cons.length() - 6);
                // Each check compares the whole type text, so a row matches at most one of the
                // three blocks; rows of any other type print nothing on page 2.
                if (!assunto.equals("MANUAL 21-396")) continue;
                k += c3.getInt(4);
                j2 += c3.getInt(5);
                // MANUAL 21-396 rows fill the lower right block from y 292.
                float y = 292.0f - (float)i2 * 15.4f;
                this.drawText(serie, 312.0f, y);
                this.drawText(cons.substring(0, 1), 355.0f, y);
                this.drawText(cons.substring(1, 2), 373.0f, y);
                this.drawText(cons.substring(2, 3), 391.0f, y);
                this.drawText(cons.substring(3, 4), 409.0f, y);
                this.drawText(cons.substring(4, 5), 427.0f, y);
                this.drawText(cons.substring(5, 6), 445.0f, y);
                this.drawText(qtdDVT, 452.0f, y);
                this.drawText(qtdDVTCom, 477.0f, y);
                ++i2;
            }
            c3.close();
            // Block totals: the left and lower right blocks at y 122.6, the upper right block at y
            // 399.8.
            this.drawText(this.database.formatNumber(totalVA, 2), 210.0f, 122.60004f);
            this.drawText(this.database.formatNumber(qtdVA, 0), 250.0f, 122.60004f);
            this.drawText(this.database.formatNumber(l, 0), 452.0f, 399.80002f);
            this.drawText(this.database.formatNumber(m, 0), 477.0f, 399.80002f);
            this.drawText(this.database.formatNumber(k, 0), 452.0f, 122.60004f);
            this.drawText(this.database.formatNumber(j2, 0), 477.0f, 122.60004f);
            // Background for page 2, placed in the under-content of the current page after its
            // text; being under the content it still lies beneath that text.
            BitmapDrawable bd1 = (BitmapDrawable)ResourcesCompat.getDrawable(this.getResources(), R.drawable.modelo275_2, null);
            Bitmap bitmap1 = bd1.getBitmap();
            ByteArrayOutputStream outputByteArray1 = new ByteArrayOutputStream();
            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, outputByteArray1);
            PdfContentByte pdfCB1 = this.pdfDocument.getDirectContentUnder();
            Image pageImage1 = Image.getInstance(outputByteArray1.toByteArray());
            pageImage1.scaleAbsolute(PageSize.A4.getWidth(), PageSize.A4.getHeight());
            pageImage1.setAbsolutePosition(0.0f, 0.0f);
            pdfCB1.addImage(pageImage1);
            // The document is closed before sharing, so openDocument receives a complete file.
            document.close();
            // openDocument gets the path, the period and the coordinator view to handle the
            // finished file.
            this.database.openDocument(outPath, edit, this.getActivity(), this.coordinator);
        } catch (Throwable throwable) {
            // On failure, open cursors, the document and the stream are closed, each in its own
            // guarded step, before the message is shown.
            if (c2 != null) {
                c2.close();
            }
            if (c3 != null) {
                c3.close();
            }
            try {
                if (document.isOpen()) {
                    document.close();
                }
            } catch (Throwable ignored) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable ignored) {
            }
            // The message carries the exception text after a line-break tag and is shown through
            // the coordinator view.
            this.database.showSnackbar(this.coordinator, "Erro ao criar documento !<br>" + throwable.getMessage());
        }
    }

    private void onDirReady(final boolean success) {
    }

    /**
     * Builds one table row of a left label and a right value, both in the same color. bold only
     * chooses the darker color resource; no typeface change is made.
     */
    private TableRow makeRow(String left, String right, boolean bold) {
        TextView tvLeft = new TextView(this.context);
        TextView tvRight = new TextView(this.context);
        int color = bold ? R.color.cinzento_escuro : R.color.cinzento_normal;
        tvLeft.setTextColor(ContextCompat.getColor((Context)this.context, color));
        tvLeft.setPadding(10, 10, 0, 10);
        tvLeft.setGravity(Gravity.LEFT);
        tvLeft.setTextSize((float)this.textSize);
        tvLeft.setText((CharSequence)left);
        // Only period labels get a listener, and the digits in the text pick the period: a label
        // with 26 opens period 1, 06 period 2 and 16 period 3. Each shown label holds exactly one
        // of these, since 26-05 contains neither 06 nor 16.
        if (left.contains("Dezenal")) {
            final EscalasFragment self = this;
            tvLeft.setOnClickListener(view -> {
                String dMes = ((TextView)view).getText().toString();
                if (dMes.contains("26")) {
                    ((EscalasFragment)self).showEditDialog(1);
                }
                if (dMes.contains("06")) {
                    ((EscalasFragment)self).showEditDialog(2);
                }
                if (dMes.contains("16")) {
                    ((EscalasFragment)self).showEditDialog(3);
                }
            });
        }
        // Both cells share MATCH_PARENT params; the table's stretch and shrink settings divide the
        // width.
        TableRow.LayoutParams lLayout = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        TableRow row = new TableRow(this.context);
        row.addView((View)tvLeft, (ViewGroup.LayoutParams)lLayout);
        tvRight.setTextColor(ContextCompat.getColor((Context)this.context, color));
        tvRight.setPadding(0, 10, 10, 10);
        tvRight.setGravity(Gravity.RIGHT);
        tvRight.setTextSize((float)this.textSize);
        tvRight.setText((CharSequence)this.database.fromHtml(right));
        row.addView((View)tvRight, (ViewGroup.LayoutParams)lLayout);
        return row;
    }

    /**
     * A 1-pixel-high TextView with a colored background, used as a horizontal rule between rows.
     */
    private TextView makeDivider() {
        TextView divider = new TextView(this.context);
        divider.setBackgroundResource(R.color.branco);
        divider.setHeight(1);
        divider.setPadding(0, 0, 0, 0);
        return divider;
    }

    /**
     * Writes one text field at a PDF position in points from the bottom-left corner. y is the top
     * of an 81-point-high, 260-point-wide box, so the text hangs below y and wraps inside that
     * width, with 13.5-point leading.
     */
    private void drawText(String text, float x, float y) {
        // Any failure while drawing, including no writer having been set, drops only this field;
        // the rest of the form is still written.
        try {
            float altura = 81.0f;
            PdfContentByte p1C = this.pdfDocument.getDirectContent();
            ColumnText column = new ColumnText(p1C);
            // Every field uses Courier at 8 points, a fixed-width font, so digits of the same
            // length line up down each column.
            Chunk phraseX = new Chunk(text, FontFactory.getFont("Courier", 8.0f, 0));
            column.setSimpleColumn(new Phrase(phraseX), x, y - altura, x + 260.0f, y, 13.5f, 4);
            column.go();
        } catch (Throwable p1) {
        }
    }
}
