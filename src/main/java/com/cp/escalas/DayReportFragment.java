/*
 * Shows one day's recorded entries in a table, with buttons to step to the previous or next day, a
 * totals row, and a floating button that adds new entries. onCreateView reads the shown date and
 * display options from the DatabaseHelper settings, queries that day's entries and builds the
 * whole view in code. Tapping an entry opens an edit dialog, a long press offers deletion, and the
 * add button inserts a preset row. Every change ends in refresh, which detaches and reattaches the
 * fragment so onCreateView runs again and rebuilds the list and totals from the database. Rows are
 * told apart by their label ("ANULADO", or labels containing "MANUAL") and by an EPVC value of
 * "-1", and a negative value marks a Multibanco payment.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DayReportFragment extends Fragment {
    /**
     * Taken from getContext in onCreate and reused by every view, dialog and database call built
     * later, so the view must only be built after onCreate has run.
     */
    public Context context;
    /**
     * Opened in onCreate and closed in onDestroy. A refresh only detaches and reattaches the
     * fragment, which destroys and rebuilds its view without calling onDestroy, so the same helper
     * serves every rebuild.
     */
    private DatabaseHelper db;
    /**
     * The shown date, with month zero-based as Calendar uses it (0 is January), plus the text size
     * of the two navigation buttons. The day buttons change the date fields in place before saving
     * them.
     */
    public int year, month, day, buttonTextSize;
    public CoordinatorLayout root;
    /**
     * Day totals summed in onCreateView over every entry that is neither "ANULADO" nor labelled
     * "MANUAL". The totals dialog reads these fields when tapped, so it reports the figures from
     * the latest build.
     */
    private int fineCount, ticketCount, requisitionCount;
    private float totalValue, requisitionValue;

    /**
     * The fragment itself, which refresh detaches and reattaches.
     */
    private final Fragment self = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once here; every later step of this class uses this field instead of calling
        // getContext again.
        context = getContext();
        db = new DatabaseHelper(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Each key read below must be present in the settings, because unboxing a null Integer
        // from getAsInteger into an int throws.
        ContentValues itemSet = db.getSettings(context);
        year = itemSet.getAsInteger("nAno");
        month = itemSet.getAsInteger("nMes");
        day = itemSet.getAsInteger("nDia");
        buttonTextSize = itemSet.getAsInteger("nVot");
        // When nEdi is 1 the bordered table style below is used. nCor is the table background
        // colour and nLis the text size used by the list and the date lines.
        int edit = itemSet.getAsInteger("nEdi");
        int colour = itemSet.getAsInteger("nCor");
        int listTextSize = itemSet.getAsInteger("nLis");

        LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        mLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // Full-width, wrap-height params shared by the header rows.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout mLinearLayoutTitulo = new LinearLayout(context);
        mLinearLayoutTitulo.setPadding(0, 10, 0, 10);
        mLinearLayoutTitulo.setOrientation(LinearLayout.HORIZONTAL);
        mLinearLayoutTitulo.setGravity(Gravity.CENTER_VERTICAL);
        // With a weight sum of 1 and a weight of 0.5 on each button, the previous and next buttons
        // split the row evenly.
        mLinearLayoutTitulo.setWeightSum(1);


        LinearLayout.LayoutParams llpl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);

        String days = getResources().getString(R.string.menu_previous);
        String daysf = getResources().getString(R.string.menu_next);

        Button dayPrevious = new Button(context);
        dayPrevious.setText(days);
        dayPrevious.setTextSize(buttonTextSize);
        dayPrevious.setBackgroundResource(R.drawable.button_menu);
        dayPrevious.setTextColor(ContextCompat.getColor(context, R.color.colorDefColour));
        dayPrevious.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.colorDefColourFGAlt));
        dayPrevious.setTypeface(null, Typeface.BOLD);
        dayPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilds a Calendar from the shown date and subtracts one day, letting Calendar
                // roll over the month and year. For example, day 1 of month 0 becomes day 31 of
                // month 11 of the previous year.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.YEAR, year);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);
                // The new date is saved before refresh because onCreateView, which refresh runs
                // again, overwrites the day, month and year fields from db.getSettings.
                db.saveSetting(context, "configDia", day + "");
                db.saveSetting(context, "configMes", month + "");
                db.saveSetting(context, "configAno", year + "");
                refresh();
            }
        });

        Button dayNext = new Button(context);
        dayNext.setText(daysf);
        dayNext.setTextSize(buttonTextSize);
        dayNext.setBackgroundResource(R.drawable.button_menu);
        dayNext.setTextColor(ContextCompat.getColor(context, R.color.colorDefColour));
        dayNext.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.colorDefColourFGAlt));
        dayNext.setTypeface(null, Typeface.BOLD);
        dayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the previous-day button, adding one day instead. Day 31 of month
                // 11 rolls over to day 1 of month 0 of the following year.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.YEAR, year);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                month = calendar.get(Calendar.MONTH);
                year = calendar.get(Calendar.YEAR);
                db.saveSetting(context, "configDia", day + "");
                db.saveSetting(context, "configMes", month + "");
                db.saveSetting(context, "configAno", year + "");
                refresh();
            }
        });

        // Both buttons share llpl, so each takes half of the title row.
        mLinearLayoutTitulo.addView(dayPrevious, llpl);
        mLinearLayoutTitulo.addView(dayNext, llpl);

        mLinearLayout.addView(mLinearLayoutTitulo, llp);

        TextView tituloData = new TextView(context);
        tituloData.setTextSize(listTextSize);
        // formatDate prints the zero-based month as a one-based two-digit number.
        tituloData.setText(formatDate(day, month, year));
        tituloData.setGravity(Gravity.CENTER);
        tituloData.setTextColor(ContextCompat.getColor(context, R.color.colorDefColourFG));
        tituloData.setPadding(0, 10, 0, 10);
        mLinearLayout.addView(tituloData, llp);

        TextView nomeDia = new TextView(context);
        nomeDia.setGravity(Gravity.CENTER);
        nomeDia.setTextSize(listTextSize);
        nomeDia.setTextColor(ContextCompat.getColor(context, R.color.colorDefColour));
        nomeDia.setPadding(0, 10, 0, 10);
        // Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar counts Sunday as 1 and
        // Saturday as 7. Sunday therefore maps to index 0, "Domingo", and Saturday to index 6,
        // "Sábado".
        String[] days_of_week = {"Domingo","Segunda-feira","Terça-feira","Quarta-feira","Quinta-feira","Sexta-feira","Sábado"};
        Calendar calendary = Calendar.getInstance();
        calendary.set(Calendar.DAY_OF_MONTH, day);
        calendary.set(Calendar.MONTH, month);
        calendary.set(Calendar.YEAR, year);
        int dia = calendary.get(Calendar.DAY_OF_WEEK);
        // Locale.ENGLISH keeps the digits plain ASCII whatever the device locale is.
        String dataSemana = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendary.getTime());
        nomeDia.setText(days_of_week[dia-1] + " ("+ dataSemana +")");
        mLinearLayout.addView(nomeDia, llp);

        TableLayout tableLayout = new TableLayout(context);

        // Stretching and shrinking all columns makes the label and value columns share the full
        // width without overflowing it.
        tableLayout.setStretchAllColumns(true);
        tableLayout.setShrinkAllColumns(true);

        TableLayout.LayoutParams layoutParamsTableLayout = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        layoutParamsTableLayout.setMargins(0, 0, 0, 0);

        ScrollView scrollView = new ScrollView(context);
        FrameLayout.LayoutParams mainLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        TableRow.LayoutParams rowsParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);

        // When edit equals 1, the table gets the bordered drawable, and its GradientDrawable fill
        // is tinted with the chosen colour so the border stays. The cast needs border_style to
        // inflate as a GradientDrawable. Any other value just paints the plain colour and leaves
        // the scroll view unpadded.
        if (edit ==1) {
            tableLayout.setBackgroundResource(R.drawable.border_style);
            ((GradientDrawable)tableLayout.getBackground()).setColor(colour);
            scrollView.setPadding(10, 10, 10, 10);
        } else {
            tableLayout.setBackgroundColor(colour);
        }
        // The date header is the table's first child, so it scrolls together with the entries.
        tableLayout.addView(mLinearLayout, layoutParamsTableLayout);

        // Reset totals
        requisitionCount = 0;
        // The totals are fields that survive a detach and reattach of the same fragment. Without
        // resetting them, each refresh would add the day's entries on top of the previous sums.
        fineCount = 0;
        ticketCount = 0;
        requisitionValue = 0;
        totalValue = 0;

        // Columns read from this cursor are: 0 id, 1 value (negative for Multibanco), 2 tickets, 3
        // fines, 6 requisition count, 7 requisition value and 8 label.
        Cursor dataReading = db.getDayEntries(day, month, year);
        // Visits each row by position. A day with no entries leaves only the header and a totals
        // row of zeros.
        for (int i = 0; i<dataReading.getCount(); ++i) {
            dataReading.moveToPosition(i);

            // valor stays 0 for voided and manual rows. That also keeps the " - MB" suffix off
            // their labels.
            float valor= 0;
            // Aglutina totais do dia
            if (!(dataReading.getString(8).equals("ANULADO") || dataReading.getString(8).contains("MANUAL"))) {
                // Only rows whose label is not exactly "ANULADO" and does not contain "MANUAL" are
                // counted. Their value is added as an absolute amount, so 10.50 and a Multibanco
                // -4.00 give a total of 14.50.
                valor = dataReading.getFloat(1);

                totalValue = totalValue + Math.abs(valor);
                ticketCount = ticketCount + dataReading.getInt(2);
                fineCount = fineCount + dataReading.getInt(3);
                requisitionCount = requisitionCount + dataReading.getInt(6);
                requisitionValue = requisitionValue + dataReading.getFloat(7);
            }

            // Add line data text
            TableRow tableRow = new TableRow(context);
            // Each entry gets a label cell, a value cell and a thin separator line below its row.
            TextView localText = new TextView(context);
            TextView valueText = new TextView(context);
            TextView linha = new TextView(context);
            localText.setTextColor(ContextCompat.getColor(context, R.color.colorDefColourFGAlt));
            localText.setPadding(10, 10, 0, 10);
            localText.setGravity(Gravity.LEFT);
            localText.setTextSize(listTextSize);
            // The label, followed by " - MB" when the counted value is negative.
            localText.setText(dataReading.getString(8) + (valor < 0 ? " - MB" : ""));
            // The view id is the entry id plus 1000, and both click handlers subtract 1000 to find
            // the entry again. For example, entry 7 gets view id 1007.
            localText.setId(dataReading.getInt(0) + 1000);
            localText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the single entry afresh. This cursor's columns differ from the day
                    // list: 0 label, 1 value, 2 tickets, 3 fines, 4 next-day choice or voided
                    // quantity, 5 voided value, 6 and 7 requisition quantity and value, 9 EPVC, 10
                    // talão, 11 series or shift, 12 kilometres, 13 CPmais and 14 reservations.
                    Cursor singleDayReading = db.getEntry(v.getId() - 1000);
                    // When no row matches, no dialog opens, and the cursor is still closed below.
                    if (singleDayReading.moveToNext()) {
                        // The entry id, captured for updateEntry when the dialog is saved.
                        int count = v.getId() - 1000;
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setIcon(R.drawable.change);
                        builder.setTitle("Alterar dados");

                        // Dia seguinte
                        String[] eds = {"Não", "Sim"};
                        // Items are "Não" and "Sim", so position 0 means no and 1 means yes. The
                        // selection comes straight from column 4, which must hold 0 or 1 for rows
                        // that show this spinner.
                        ArrayAdapter adp = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, db.buildSpinnerItems(eds, singleDayReading.getInt(4), context));
                        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        TextView proxDiaText = new TextView(context);
                        Spinner proxDia = new Spinner(context);
                        proxDia.setPrompt("Dia seguinte");
                        proxDia.setAdapter(adp);
                        proxDia.setSelection(singleDayReading.getInt(4));
                        proxDiaText.setText("Dia seguinte");

                        // Multibanco
                        ArrayAdapter adp1 = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, db.buildSpinnerItems(eds, singleDayReading.getFloat(1) < 0 ? 1 : 0, context));
                        // Starts at "Sim" (position 1) when the stored value is negative, the
                        // Multibanco marker.
                        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        TextView multibancoText = new TextView(context);
                        Spinner multibancoValue = new Spinner(context);
                        multibancoValue.setPrompt("Multibanco");
                        multibancoValue.setAdapter(adp1);
                        multibancoValue.setSelection(singleDayReading.getFloat(1) < 0 ? 1 : 0);
                        multibancoText.setText("Multibanco");

                        //Valor
                        final EditText bilheteReadNum = new EditText(context);
                        bilheteReadNum.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        // The field shows the absolute value, because the sign lives in the
                        // Multibanco spinner and is put back on save. A zero float turns into
                        // "0.0", which the test below treats as empty so the hint shows instead.
                        float bilheteNumA = Math.abs(singleDayReading.getFloat(1));
                        String bilheteNum = ""+bilheteNumA;
                        if (!bilheteNum.equals("0") && !bilheteNum.equals("0.0")) {
                            bilheteReadNum.setText(bilheteNum);
                        } else {
                            bilheteReadNum.setText("");
                        }
                        bilheteReadNum.setBackgroundResource(R.drawable.edittext_modified_states);
                        bilheteReadNum.setPadding(0, 10, 0, 10);
                        bilheteReadNum.setGravity(Gravity.CENTER);
                        bilheteReadNum.setHint("Valor...");

                        // Num Bilhetes
                        final EditText ticketsRead = new EditText(context);
                        ticketsRead.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // This local String hides the ticketCount field inside the handler, and
                        // fineCount does the same below. A stored "0" or "0.0" is shown as an
                        // empty field so its hint appears.
                        String ticketCount = ""+singleDayReading.getString(2);
                        if (!ticketCount.equals("0") && !ticketCount.equals("0.0")) {
                            ticketsRead.setText(ticketCount);
                        } else {
                            ticketsRead.setText("");
                        }
                        ticketsRead.setBackgroundResource(R.drawable.edittext_modified_states);
                        ticketsRead.setPadding(0, 10, 0, 10);
                        ticketsRead.setGravity(Gravity.CENTER);
                        ticketsRead.setHint("Bilhetes...");

                        //Num Multas
                        final EditText finesRead = new EditText(context);
                        finesRead.setInputType(InputType.TYPE_CLASS_NUMBER );
                        String fineCount =""+singleDayReading.getString(3);
                        if (!fineCount.equals("0") && !fineCount.equals("0.0")) {
                            finesRead.setText(fineCount);
                        } else {
                            finesRead.setText("");
                        }
                        finesRead.setBackgroundResource(R.drawable.edittext_modified_states);
                        finesRead.setPadding(0, 10, 0, 10);
                        finesRead.setGravity(Gravity.CENTER);
                        finesRead.setHint("Multas...");

                        //Num Anulados
                        final EditText anulRead = new EditText(context);
                        anulRead.setInputType(InputType.TYPE_CLASS_NUMBER );
                        String anulCount ="" + singleDayReading.getString(4);
                        if (!anulCount.equals("0") && !anulCount.equals("0.0")) {
                            anulRead.setText(anulCount);
                        } else {
                            anulRead.setText("");
                        }
                        anulRead.setBackgroundResource(R.drawable.edittext_modified_states);
                        anulRead.setPadding(0, 10, 0, 10);
                        anulRead.setGravity(Gravity.CENTER);
                        anulRead.setHint("Qtd. anulados...");

                        //Value Anulados
                        final EditText anulRead2 = new EditText(context);
                        anulRead2.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        String anulCount2 =""+singleDayReading.getString(5);
                        if (!anulCount2.equals("0") && !anulCount2.equals("0.0")) {
                            anulRead2.setText(anulCount2);
                        } else {
                            anulRead2.setText("");
                        }
                        anulRead2.setBackgroundResource(R.drawable.edittext_modified_states);
                        anulRead2.setPadding(0, 10, 0, 10);
                        anulRead2.setGravity(Gravity.CENTER);
                        anulRead2.setHint("Valor dos anulados...");

                        //Qtd Requisições
                        final EditText requ1 = new EditText(context);
                        requ1.setInputType(InputType.TYPE_CLASS_NUMBER );
                        String requ1A =""+singleDayReading.getString(6);
                        if (!requ1A.equals("0") && !requ1A.equals("0.0")) {
                            requ1.setText(requ1A);
                        } else {
                            requ1.setText("");
                        }
                        requ1.setBackgroundResource(R.drawable.edittext_modified_states);
                        requ1.setPadding(0, 10, 0, 10);
                        requ1.setGravity(Gravity.CENTER);
                        requ1.setHint("Qtd. requisições...");

                        //Value Requisições 
                        final EditText requ2 = new EditText(context);
                        requ2.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        String requ2A =""+singleDayReading.getString(7);
                        if (!requ2A.equals("0") && !requ2A.equals("0.0")) {
                            requ2.setText(requ2A);
                        } else {
                            requ2.setText("");
                        }
                        requ2.setBackgroundResource(R.drawable.edittext_modified_states);
                        requ2.setPadding(0, 10, 0, 10);
                        requ2.setGravity(Gravity.CENTER);
                        requ2.setHint("Valor das requisições...");

                        //Local
                        final EditText text2 = new EditText(context);
                        text2.setInputType(InputType.TYPE_CLASS_TEXT);
                        // Preloaded with the current label. On save, the label is whatever this
                        // field holds, even when the field is not shown.
                        text2.setText(""+singleDayReading.getString(0));
                        text2.setBackgroundResource(R.drawable.edittext_modified_states);
                        text2.setPadding(0, 10, 0, 10);
                        text2.setGravity(Gravity.CENTER);
                        text2.setHint("Local de entrega...");

                        //EPVC
                        final EditText epvc = new EditText(context);
                        epvc.setInputType(InputType.TYPE_CLASS_TEXT);
                        epvc.setText(""+singleDayReading.getString(9));
                        epvc.setBackgroundResource(R.drawable.edittext_modified_states);
                        epvc.setPadding(0, 10, 0, 10);
                        epvc.setGravity(Gravity.CENTER);
                        epvc.setHint("EPVC...");

                        //Talão
                        final EditText bilheteReadt = new EditText(context);
                        bilheteReadt.setInputType(InputType.TYPE_CLASS_TEXT);
                        bilheteReadt.setText(""+singleDayReading.getString(10));
                        bilheteReadt.setBackgroundResource(R.drawable.edittext_modified_states);
                        bilheteReadt.setPadding(0, 10, 0, 10);
                        bilheteReadt.setGravity(Gravity.CENTER);
                        // MANUAL rows call this field a "Nº à vista", all other rows "Talão".
                        if(singleDayReading.getString(0).contains("MANUAL")) {
                            bilheteReadt.setHint("Nº à vista...");
                        } else {
                            bilheteReadt.setHint("Talão...");
                        }

                        //Série / Turno / Número
                        final EditText bilheteReadrc = new EditText(context);
                        bilheteReadrc.setInputType(InputType.TYPE_CLASS_TEXT);
                        bilheteReadrc.setText(""+singleDayReading.getString(11));
                        bilheteReadrc.setBackgroundResource(R.drawable.edittext_modified_states);
                        bilheteReadrc.setPadding(0, 10, 0, 10);
                        bilheteReadrc.setGravity(Gravity.CENTER);
                        // Rows with EPVC "-1" call this field a series, and the others a shift.
                        // ANULADO rows override either hint with a number, because that check runs
                        // last.
                        if(singleDayReading.getString(9).equals("-1")) {
                            bilheteReadrc.setHint("Série...");
                        } else {
                            bilheteReadrc.setHint("Turno...");
                        }
                        if(singleDayReading.getString(0).equals("ANULADO")) {
                            bilheteReadrc.setHint("Número...");
                        }

                        //Quilometros
                        final EditText quilometrosRead = new EditText(context);
                        quilometrosRead.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        String quilometrosValue = ""+singleDayReading.getString(12);
                        if (!quilometrosValue.equals("0") && !quilometrosValue.equals("0.0")) {
                            quilometrosRead.setText(quilometrosValue);
                        } else {
                            quilometrosRead.setText("");
                        }
                        quilometrosRead.setBackgroundResource(R.drawable.edittext_modified_states);
                        quilometrosRead.setPadding(0, 10, 0, 10);
                        quilometrosRead.setGravity(Gravity.CENTER);
                        quilometrosRead.setHint("Valor dos quilometros");

                        //CPmais
                        final EditText cpmaisRead = new EditText(context);
                        cpmaisRead.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        String cpmaisValue = ""+singleDayReading.getString(13);
                        if (!cpmaisValue.equals("0") && !cpmaisValue.equals("0.0")) {
                            cpmaisRead.setText(cpmaisValue);
                        } else {
                            cpmaisRead.setText("");
                        }
                        cpmaisRead.setBackgroundResource(R.drawable.edittext_modified_states);
                        cpmaisRead.setPadding(0, 10, 0, 10);
                        cpmaisRead.setGravity(Gravity.CENTER);
                        cpmaisRead.setHint("Valor dos CPmais");

                        //Reservas
                        final EditText reservasRead = new EditText(context);
                        reservasRead.setInputType(InputType.TYPE_CLASS_NUMBER |InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        String reservasValue = ""+singleDayReading.getString(14);
                        if (!reservasValue.equals("0") && !reservasValue.equals("0.0")) {
                            reservasRead.setText(reservasValue);
                        } else {
                            reservasRead.setText("");
                        }
                        reservasRead.setBackgroundResource(R.drawable.edittext_modified_states);
                        reservasRead.setPadding(0, 10, 0, 10);
                        reservasRead.setGravity(Gravity.CENTER);
                        reservasRead.setHint("Valor das reservas");

                        LinearLayout llm = new LinearLayout(context);
                        llm.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams buttonLayoutParamsm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        buttonLayoutParamsm.setMargins(14, 30, 14, 10);

                        // Each field is added only for the row kinds that use it. Fields left out
                        // still hold their preloaded values, and the save handler reads every
                        // field, so hidden values are written back unchanged. The next-day spinner
                        // is shown only when the label has no "MANUAL" and the EPVC is not "-1".
                        if (!(singleDayReading.getString(0).contains("MANUAL") || (singleDayReading.getString(9).equals("-1")))) {
                            llm.addView(proxDiaText, buttonLayoutParamsm);
                            llm.addView(proxDia, buttonLayoutParamsm);
                        }
                        // The Multibanco choice appears only on ordinary rows: not manual, not
                        // voided and not EPVC "-1".
                        if (!(singleDayReading.getString(0).contains("MANUAL") || singleDayReading.getString(0).equals("ANULADO") || singleDayReading.getString(9).equals("-1"))) {
                            llm.addView(multibancoText, buttonLayoutParamsm);
                            llm.addView(multibancoValue, buttonLayoutParamsm);
                        }

                        // The label stays read-only in practice for manual and voided rows, since
                        // their kind is decided by this label text.
                        if (!(singleDayReading.getString(0).contains("MANUAL") || singleDayReading.getString(0).equals("ANULADO"))) {
                            llm.addView(text2, buttonLayoutParamsm);
                        }

                        if (!(singleDayReading.getString(0).contains("MANUAL") || singleDayReading.getString(9).equals("-1"))) {
                            llm.addView(epvc, buttonLayoutParamsm);
                        }
                        // The talão, value and ticket fields appear for every kind of row.
                        llm.addView(bilheteReadt, buttonLayoutParamsm);
                        if (!(singleDayReading.getString(0).contains("MANUAL"))) {
                            llm.addView(bilheteReadrc, buttonLayoutParamsm);
                        }
                        if (!(singleDayReading.getString(0).contains("MANUAL") || singleDayReading.getString(0).equals("ANULADO") || singleDayReading.getString(9).equals("-1"))) {
                            llm.addView(finesRead, buttonLayoutParamsm);
                        }
                        llm.addView(bilheteReadNum, buttonLayoutParamsm);
                        llm.addView(ticketsRead, buttonLayoutParamsm);
                        // The voided-quantity field shares column 4 with the next-day spinner and
                        // is shown only on MANUAL rows.
                        if (singleDayReading.getString(0).contains("MANUAL")) {
                            llm.addView(anulRead, buttonLayoutParamsm);
                        }
                        // Requisitions, kilometres, CPmais and reservations are only offered on
                        // ordinary rows.
                        if (!(singleDayReading.getString(0).contains("MANUAL") || singleDayReading.getString(0).equals("ANULADO") || singleDayReading.getString(9).equals("-1"))) {
                            llm.addView(requ2, buttonLayoutParamsm);
                            llm.addView(requ1, buttonLayoutParamsm);
                            llm.addView(quilometrosRead, buttonLayoutParamsm);
                            llm.addView(cpmaisRead, buttonLayoutParamsm);
                            llm.addView(reservasRead, buttonLayoutParamsm);
                        }

                        // Wrapped in a ScrollView so a tall field list still fits in the dialog.
                        ScrollView svb = new ScrollView(context);
                        svb.addView(llm);
                        builder.setView(svb);

                        //Gravar
                        builder.setPositiveButton("Gravar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Every field is read here, shown or not.
                                String bilhRead = bilheteReadNum.getText().toString();
                                String bilhRead2 = text2.getText().toString();
                                String bilhRead3 = finesRead.getText().toString();
                                String bilhRead4 = ticketsRead.getText().toString();
                                String bilhRead5 = epvc.getText().toString();
                                String bilhRead6 = bilheteReadt.getText().toString();
                                String bilhRead7 = anulRead.getText().toString();
                                String bilhRead8 = anulRead2.getText().toString();
                                String bilhRead9 = requ1.getText().toString();
                                String bilhRead10 = requ2.getText().toString();
                                String bilhRead11 = bilheteReadrc.getText().toString();
                                String bilhRead12 = quilometrosRead.getText().toString();
                                String bilhRead13 = cpmaisRead.getText().toString();
                                String bilhRead14 = reservasRead.getText().toString();
                                // Empty numeric fields become "0" so that updateEntry always gets
                                // a number. The text fields (label, EPVC, talão and series) are
                                // passed on as typed, even when empty.
                                if (bilhRead.equals("")){bilhRead = "0";}
                                if (bilhRead3.equals("")){bilhRead3 = "0";}
                                if (bilhRead4.equals("")){bilhRead4 = "0";}
                                if (bilhRead7.equals("")){bilhRead7 = "0";}
                                if (bilhRead8.equals("")){bilhRead8 = "0";}
                                if (bilhRead9.equals("")){bilhRead9 = "0";}
                                if (bilhRead10.equals("")){bilhRead10 = "0";}
                                if (bilhRead12.equals("")){bilhRead12 = "0";}
                                if (bilhRead13.equals("")){bilhRead13 = "0";}
                                if (bilhRead14.equals("")){bilhRead14 = "0";}
                                // The row kind is decided from the edited label and EPVC. For rows
                                // that show the next-day spinner, its position (0 or 1) replaces
                                // the voided-quantity text as the column 4 value.
                                if (!(bilhRead2.contains("MANUAL") || bilhRead5.equals("-1"))) {
                                    bilhRead7 = ""+proxDia.getSelectedItemPosition();
                                }

                                // Multibanco is stored by putting "-" in front of the value text.
                                // For example, "12.5" with "Sim" becomes "-12.5", which the list
                                // shows with " - MB" and the totals count as 12.5.
                                if (!(bilhRead2.contains("MANUAL") || bilhRead2.equals("ANULADO") || bilhRead5.equals("-1"))) {
                                    if (multibancoValue.getSelectedItemPosition() == 1) {
                                        bilhRead = "-" + bilhRead;
                                    }
                                }
                                // Passed in this order: id, value, fines, tickets, column 4 value,
                                // voided value, requisition quantity, requisition value, label,
                                // EPVC, talão, series, kilometres, CPmais and reservations. Fines
                                // come before tickets.
                                db.updateEntry(count, bilhRead, bilhRead3, bilhRead4, bilhRead7, bilhRead8, bilhRead9, bilhRead10, bilhRead2, bilhRead5, bilhRead6, bilhRead11, bilhRead12, bilhRead13, bilhRead14);


                                // Rebuilds the list so the edited row and the totals show the
                                // saved values.
                                refresh();
                            }
                        });
                        builder.setNegativeButton("Cancelar", null);
                        builder.show();
                    }
                    // Closed right after the dialog is shown. The save handler reads only the
                    // widgets and count, never this cursor.
                    singleDayReading.close();
                }
            });
            localText.setOnLongClickListener(new View.OnLongClickListener()  {
                @Override
                public boolean onLongClick(View v)  {
                    AlertDialog.Builder delConf = new AlertDialog.Builder(context);
                    delConf.setIcon(R.drawable.warning);
                    delConf.setTitle(R.string.alertDialog_delete_header);
                    delConf.setMessage("Eliminar entrada ?");
                    delConf.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Recovers the entry id from the view id, which was set to id plus
                            // 1000.
                            int row = v.getId() -1000;
                            db.deleteEntry(row);
                            // Rebuilds the view so the deleted row disappears and the totals are
                            // summed again without it.
                            refresh();
                        }
                    });
                    delConf.setNegativeButton("Cancelar", null);
                    delConf.show();
                    // Returning true consumes the long press so the normal click does not fire.
                    return true;
                }
            });
            tableRow.addView(localText, rowsParams);

            valueText.setTextColor(ContextCompat.getColor(context, R.color.colorDefColourFGAlt));
            valueText.setPadding(0, 10, 10, 10);
            valueText.setGravity(Gravity.RIGHT);
            valueText.setTextSize(listTextSize);
            // Shows the absolute value with two decimals, because the Multibanco sign is already
            // shown in the label. fromHtml turns the &euro; entity into the euro sign.
            String totalV1 = db.formatNumber(Math.abs(dataReading.getFloat(1)), 2) +" &euro;";
            valueText.setText(db.fromHtml(totalV1));
            tableRow.addView(valueText, rowsParams);

            tableLayout.addView(tableRow, layoutParamsTableLayout);

            // Add separator line
            linha.setBackgroundResource(R.color.colorDefColourFG);
            // A one-pixel-high coloured TextView acts as the row separator.
            linha.setHeight(1);
            linha.setPadding(0, 0, 0, 0);
            tableLayout.addView(linha, layoutParamsTableLayout);
        }

        // Add line totals
        TableRow tableRow1 = new TableRow(context);
        TextView localText1 = new TextView(context);
        TextView valueText1 = new TextView(context);
        TextView linha1 = new TextView(context);
        localText1.setTextColor(ContextCompat.getColor(context, R.color.colorDefColourFGAlt));
        localText1.setPadding(10, 10, 0, 10);
        localText1.setGravity(Gravity.LEFT);
        localText1.setTextSize(listTextSize);
        localText1.setText("Totais");
        // Tapping "Totais" opens a breakdown of the fields summed in the entry loop above.
        localText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built as HTML, with each figure on its own <br> line, and rendered by fromHtml
                // in the dialog message.
                String msg = "";
                msg = msg + "<br>Valor: " + db.formatNumber(totalValue, 2) + " &euro;";
                msg = msg + "<br>Bilhetes: " + ticketCount;
                msg = msg + "<br>Multas: " + fineCount;
                msg = msg + "<br>V.Requ: " + db.formatNumber(requisitionValue, 2) + " &euro;";
                msg = msg + "<br>Q.Requ: " + requisitionCount;
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.drawable.warning);
                builder.setTitle(R.string.alertDialog_totals_header);
                builder.setMessage(db.fromHtml(msg));
                builder.setPositiveButton("Fechar", null);
                builder.show();
            }
        });
        tableRow1.addView(localText1, rowsParams);

        valueText1.setTextColor(ContextCompat.getColor(context, R.color.colorDefColourFGAlt));
        valueText1.setPadding(0, 10, 10, 10);
        valueText1.setGravity(Gravity.RIGHT);
        valueText1.setTextSize(listTextSize);
        // The same counted total as the dialog shows, so voided and manual rows never add to it.
        String totalV2 = db.formatNumber(totalValue, 2) +" &euro;";
        valueText1.setText(db.fromHtml(totalV2));
        tableRow1.addView(valueText1, rowsParams);

        tableLayout.addView(tableRow1, layoutParamsTableLayout);

        // Add separator line
        linha1.setBackgroundResource(R.color.colorDefColourFG);
        linha1.setHeight(1);
        linha1.setPadding(0, 0, 0, 0);
        tableLayout.addView(linha1, layoutParamsTableLayout);

        // Fecha o dataReading aberto
        dataReading.close();

        // The whole table, with its header, scrolls as one piece inside the scroll view.
        scrollView.addView(tableLayout, mainLayout);

        FloatingActionButton fabAdd = new FloatingActionButton(context);
        fabAdd.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add_white_24dp));
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Adicionar entrada");
                // The position of each choice is the which value tested below, from 0 to 4.
                final CharSequence[] contents = {"Introduzir receita", "Bilhete anulado", "Totais manuais 21-090", "Totais manuais 21-396", "Entrega manual F17" };
                builder.setItems(contents, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // A regular entry uses the "receita" setting as its label and the
                            // stored EPVC setting.
                            String receita = db.getSetting(context, "receita");
                            String epvc = db.getSetting(context, "epvc");
                            db.insertRecurso("", db.formatDate(day, month, year), "0", "0", "0", "0", "0", "0", "0", receita, epvc, "", "", "0", "0", "0");
                        }
                        if (which == 1) {
                            String epvc = db.getSetting(context, "epvc");
                            // A voided ticket is labelled "ANULADO", which keeps it out of the
                            // totals and limits its edit dialog, with "1" in the fifth value
                            // position.
                            db.insertRecurso("", db.formatDate(day, month, year), "0", "0", "1", "0", "0", "0", "0", "ANULADO", epvc, "", "", "0", "0", "0");
                        }
                        if (which == 2) {
                            String epvc = db.getSetting(context, "epvc");
                            // The two manual totals entries carry labels containing "MANUAL", so
                            // they are excluded from the totals and get the manual edit layout.
                            db.insertRecurso("", db.formatDate(day, month, year), "0", "0", "0", "0", "0", "0", "0", "MANUAL 21-090", epvc, "", "", "0", "0", "0");
                        }
                        if (which == 3) {
                            String epvc = db.getSetting(context, "epvc");
                            db.insertRecurso("", db.formatDate(day, month, year), "0", "0", "0", "0", "0", "0", "0", "MANUAL 21-396", epvc, "", "", "0", "0", "0");
                        }
                        if (which == 4) {
                            String receita = db.getSetting(context, "receita");
                            // A manual F17 delivery uses the receita label with EPVC "-1", the
                            // marker the edit dialog uses for its series layout.
                            db.insertRecurso("", db.formatDate(day, month, year), "0", "0", "0", "0", "0", "0", "0", receita, "-1", "", "", "0", "0", "0");
                        }
                        // Runs after every choice, so the new row appears at once.
                        refresh();
                    }
                });

                // Created before it is shown so that its list view can be given the divider and
                // selector colours.
                AlertDialog alert = builder.create();
                final ListView hitList = alert.getListView();
                hitList.setDivider(new ColorDrawable(getResources().getColor(R.color.colorDefColourAlt)));
                hitList.setDividerHeight(1);
                hitList.setSelector(new ColorDrawable(getResources().getColor(R.color.colorDefColourBg)));
                alert.show();
            }
        });

        // A new root is made on each build. The entries scroll underneath, while the add button
        // floats above them.
        root = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams params =
                new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        CoordinatorLayout.LayoutParams params2 =
                new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        // Puts the add button at the bottom centre with a 30-pixel margin on each side.
        params2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params2.setMargins(30,30,30,30);
        root.addView(scrollView, params);
        root.addView(fabAdd, params2);

        return root;
    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in onCreate, since no view can use it after the fragment is
        // destroyed.
        db.close();
        super.onDestroy();
    }

    /**
     * Turns a zero-based month into dd-MM-yyyy text for the title. For example, day 5 of month 0
     * prints as "05-01-" followed by the four-digit year.
     */
    private String formatDate(int day, int month, int year) {
        Calendar calendary = Calendar.getInstance();
        calendary.set(Calendar.DAY_OF_MONTH, day);
        calendary.set(Calendar.MONTH, month);
        calendary.set(Calendar.YEAR, year);
        String dia = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendary.getTime());

        return dia;
    }

    private void refresh() {
        try {
            // A committed transaction takes no second commit: the attach gets its own.
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                // The detach runs at once, tearing down the current view. The attach is queued,
                // and once it runs, onCreateView builds a fresh view with new totals.
                transaction.detach(self).commitNowAllowingStateLoss();
                getParentFragmentManager().beginTransaction().attach(self).commitAllowingStateLoss();
            // Looks up the activity's ViewPager2 and marks pages 0 to 3 as changed, so the other
            // pages rebind with the new data. Any Throwable here, for example when the fragment is
            // no longer in an activity, is caught and ignored, so refresh never throws to its
            // callers.
            ViewPager2 mViewPager = (ViewPager2) getActivity().findViewById(R.id.container);
            mViewPager.getAdapter().notifyItemChanged(0);
            mViewPager.getAdapter().notifyItemChanged(1);
            mViewPager.getAdapter().notifyItemChanged(2);
            mViewPager.getAdapter().notifyItemChanged(3);
        } catch (Throwable t) {
        }
    }

}
