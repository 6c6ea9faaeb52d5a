/*
 * Shows a month of card entries stored through DatabaseHelper and lets the user move between
 * months and add, edit or delete entries. onCreate loads the display settings and the shown month
 * and year into static fields, then calls showMonth. showMonth builds the whole view tree in code
 * and installs it with setContentView. Each navigation button, dialog action and the add button
 * changes the stored data or the month and year fields, then calls showMonth again so the screen
 * is rebuilt from the database. Menu item 1 opens a help dialog, and the toolbar's home arrow
 * closes the activity.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Cartoes extends AppCompatActivity
{
    /**
     * Created in onCreate and closed in onDestroy; every query and write in this activity goes
     * through it.
     */
    private DatabaseHelper database;

    /**
     * These settings are static, so they are shared by all instances of the activity. onCreate
     * reloads them from the stored settings each time, and the navigation buttons change month and
     * year in place.
     */
    static int backgroundColor;
    static int editMode = 0;
    static int month = 0;
    static int year = 0;
    static int buttonTextSize = 0;
    static int listTextSize = 0;
    static int lockFlag = 0;
    static int tdiMode = 0;
    /**
     * Written by showMonth from today's calendar and compared with month to decide whether the add
     * button is shown.
     */
    static int currentMonth = 0;

    CoordinatorLayout coordinatorLayout;

    /**
     * Spinner labels for the entry type. The spinner position is saved as the entry's type code,
     * so the order of this array fixes which code means which type.
     */
    public String[] cardTypes = {"Entregues", "Vendidos"};

    public Context context = this;

    /**
     * Rebuilds the screen for the current month and year. It queries the entries, the two per-type
     * counts and the total, lays them out in a scrolling table under a toolbar, and replaces the
     * content view. It is also called after every change so the view always matches the database.
     */
    private void showMonth()
    {
        Calendar calendar = Calendar.getInstance();
        currentMonth = calendar.get(Calendar.MONTH);
        int currentYear = calendar.get(Calendar.YEAR);
        SimpleDateFormat inputDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        // The day is set to 1 before the month and year so that a later day of today's month
        // cannot roll over, for example the 31st moved into a 30-day month. Then adding one month
        // and subtracting one day gives the last day: month 0 yields the 1st and the 31st of
        // January.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        String startDate = inputDate.format(calendar.getTime());
        calendar.add(Calendar.MONTH, 1);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String endDate = inputDate.format(calendar.getTime());
        Cursor cursor = database.getCardEntries(startDate, endDate);
        // The third argument 0 or 1 matches a position in cardTypes; -1 gives the figure shown in
        // the row labelled Saldo global.
        int cardsD = database.countCards(startDate, endDate, 0);
        int cardsV = database.countCards(startDate, endDate, 1);
        int cardsT = database.countCards(startDate, endDate, -1);
        TableLayout mainTable = new TableLayout(context);
        LinearLayout mainLayout = new LinearLayout(context);
        final ScrollView s = new ScrollView(context);
        mainTable.setStretchAllColumns(true);
        mainTable.setShrinkAllColumns(true);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        TableLayout.LayoutParams l2 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams l3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TableRow.LayoutParams l4 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        l2.setMargins(0, 0, 0, 0);

        mainLayout.setBackgroundResource(R.color.colorBackground);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // With editMode 1 the table gets the border drawable, which is then tinted. The cast
        // expects that resource to be a shape drawable. Otherwise the table gets a plain
        // background colour.
        if (editMode == 1)
        {
            mainTable.setBackgroundResource(R.drawable.border);
            ((GradientDrawable) mainTable.getBackground()).setColor(backgroundColor);
            s.setPadding(10, 10, 10, 10);
        }
        else
            mainTable.setBackgroundColor(backgroundColor);

        // Linha com os botoes

        LinearLayout buttonLine = new LinearLayout(this);
        LinearLayout.LayoutParams lpButtons = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);

        buttonLine.setOrientation(LinearLayout.HORIZONTAL);
        
        Button buttonYesterday = new Button(this);
        buttonYesterday.setText(getResources().getString(R.string.c_voltar));
        buttonYesterday.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        // Steps back one month. Pinning the day to 1 avoids overflow, and Calendar carries the
        // year, so month 0 becomes month 11 of the previous year. The new period is saved as
        // settings with the day reset to 1, then the screen is rebuilt.
        buttonYesterday.setOnClickListener(v ->
        {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.YEAR, year);
            cal.add(Calendar.MONTH, -1);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);

            database.saveSetting(context, "configDia", "1");
            database.saveSetting(context, "configMes", month + "");
            database.saveSetting(context, "configAno", year + "");

            showMonth();
        });
        buttonYesterday.setBackgroundResource(R.drawable.button);
        buttonYesterday.setTextColor(ContextCompat.getColor(context, R.color.colorTextButton));
        buttonYesterday.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.colorTextMoney));
        buttonYesterday.setTypeface(null, Typeface.BOLD);
        
        Button buttonTomorrow = new Button(this);
        buttonTomorrow.setText(getResources().getString(R.string.c_seguir));
        buttonTomorrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        // Mirrors the previous handler going forward: month 11 becomes month 0 of the next year.
        buttonTomorrow.setOnClickListener(v ->
        {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.YEAR, year);
            cal.add(Calendar.MONTH, 1);
            month = cal.get(Calendar.MONTH);
            year = cal.get(Calendar.YEAR);

            database.saveSetting(context, "configDia", "1");
            database.saveSetting(context, "configMes", month + "");
            database.saveSetting(context, "configAno", year + "");

            showMonth();
        });
        buttonTomorrow.setBackgroundResource(R.drawable.button);
        buttonTomorrow.setTextColor(ContextCompat.getColor(context, R.color.colorTextButton));
        buttonTomorrow.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.colorTextMoney));
        buttonTomorrow.setTypeface(null, Typeface.BOLD);
        
        buttonLine.addView(buttonYesterday, lpButtons);
        buttonLine.addView(buttonTomorrow, lpButtons);

        mainTable.addView(buttonLine, l2);

        // Nome do mes

        int i;
        // Indexed by month, which uses Calendar's 0-based numbering.
        final String months[] = {"Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro"};

        //Display month and year
        TextView lbl = new TextView(this);
        lbl.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        lbl.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize * 2);
        lbl.setTextColor(ContextCompat.getColor(context, R.color.colorTextButton));
        lbl.setPadding(0, 2, 0, 2);

        lbl.setText(months[month] + " / " + year);

        mainTable.addView(lbl, l2);

        // Linha Cartoes entregues

        TableRow lineD = new TableRow(this);

        TextView name = new TextView(this);
        TextView value = new TextView(this);
        TextView border = new TextView(this);

        name.setTextColor(ContextCompat.getColor(context, R.color.colorTextMoney));
        name.setPadding(10, 10, 0, 10);
        name.setGravity(Gravity.LEFT);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize);
        name.setText("Entregues no periodo");

        lineD.addView(name, l4);

        value.setTextColor(ContextCompat.getColor(context, R.color.colorTextMoney));
        value.setPadding(0, 10, 10, 10);
        value.setGravity(Gravity.RIGHT);
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize);
        value.setText(cardsD + "");

        lineD.addView(value, l4);

        mainTable.addView(lineD, l2);

        border.setBackgroundResource(R.color.dividerColor);
        border.setHeight(1);
        border.setPadding(0, 0, 0, 0);

        mainTable.addView(border, l2);

        // Linha Cartoes vendidos

        TableRow lineV = new TableRow(this);

        TextView nameV = new TextView(this);
        TextView valueV = new TextView(this);
        TextView border2 = new TextView(this);

        nameV.setTextColor(ContextCompat.getColor(context, R.color.colorTextMoney));
        nameV.setPadding(10, 10, 0, 10);
        nameV.setGravity(Gravity.LEFT);
        nameV.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize);
        nameV.setText("Vendidos no periodo");

        lineV.addView(nameV, l4);

        valueV.setTextColor(ContextCompat.getColor(context, R.color.colorTextMoney));
        valueV.setPadding(0, 10, 10, 10);
        valueV.setGravity(Gravity.RIGHT);
        valueV.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize);
        valueV.setText(cardsV + "");

        lineV.addView(valueV, l4);

        mainTable.addView(lineV, l2);

        border2.setBackgroundResource(R.color.dividerColor);
        border2.setHeight(1);
        border2.setPadding(0, 0, 0, 0);

        mainTable.addView(border2, l2);

        // Linha Cartoes totais

        TableRow lineT = new TableRow(this);

        TextView nameT = new TextView(this);
        TextView valueT = new TextView(this);
        TextView border3 = new TextView(this);

        nameT.setTextColor(ContextCompat.getColor(context, R.color.colorTextDefault));
        nameT.setPadding(10, 10, 0, 10);
        nameT.setGravity(Gravity.LEFT);
        nameT.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize);
        nameT.setText("Saldo global");

        lineT.addView(nameT, l4);

        valueT.setTextColor(ContextCompat.getColor(context, R.color.colorTextDefault));
        valueT.setPadding(0, 10, 10, 10);
        valueT.setGravity(Gravity.RIGHT);
        valueT.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize);
        valueT.setText(cardsT + "");

        lineT.addView(valueT, l4);

        mainTable.addView(lineT, l2);

        border3.setBackgroundResource(R.color.dividerColor);
        border3.setHeight(1);
        border3.setPadding(0, 0, 0, 0);

        mainTable.addView(border3, l2);

        // One row per entry. Column 0 is the entry id, column 1 is the text shown in the tappable
        // name cell, and column 3 is the value on the right.
        for (i = 0; i < cursor.getCount(); i++)
        {
            cursor.moveToPosition(i);

            int reference = cursor.getInt(0);
            TableRow line = new TableRow(context);

            TextView tvName = new TextView(context);
            TextView tvValue = new TextView(context);
            TextView tvLine = new TextView(context);

            tvName.setTextColor(ContextCompat.getColor(context, R.color.colorTextMoney));
            tvName.setPadding(10, 10, 10, 0);
            tvName.setGravity(Gravity.LEFT);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize);
            // The view id carries the entry id, offset by 100
            tvName.setId(reference + 100);
            tvName.setText(cursor.getString(1));
            // A tap opens an edit dialog prefilled from the stored entry. Its columns are 0 date,
            // 1 type code and 2 quantity. The id is read back from the view id, so it does not
            // depend on the loop variable.
            tvName.setOnClickListener(v ->
            {
                int ref = v.getId();
                Cursor cEdit = database.getCardEntry(ref - 100);

                cEdit.moveToFirst();

                String valueDate = cEdit.getString(0);
                String valueCodeName = cEdit.getString(1);
                String valueCardQuantity = cEdit.getString(2);

                cEdit.close();

                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setIcon(R.drawable.editar);
                dialog.setTitle("Editar entrada");

                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(14, 30, 14, 10);

                EditText inputEditDate = new EditText(context);
                inputEditDate.setText(valueDate);
                inputEditDate.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
                inputEditDate.setBackgroundResource(R.drawable.lines);
                inputEditDate.setPadding(0, 10, 0, 10);
                inputEditDate.setHint("Data...");

                // The stored type code must be an integer string. It is used directly as the
                // spinner position, and on save the selected position is written back as the new
                // code.
                final int inputEditCodeNameId = Integer.parseInt(valueCodeName);

                ArrayAdapter<String> adapterSpinner = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, database.buildSpinnerItems(cardTypes, inputEditCodeNameId, context));
                adapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                Spinner inputEditCodeName = new Spinner(context);
                inputEditCodeName.setPrompt("Tipo");
                inputEditCodeName.setAdapter(adapterSpinner);
                inputEditCodeName.setSelection(inputEditCodeNameId);

                EditText inputEditCardQuantity = new EditText(context);
                inputEditCardQuantity.setText(valueCardQuantity);
                inputEditCardQuantity.setBackgroundResource(R.drawable.lines);
                inputEditCardQuantity.setPadding(0, 10, 0, 10);
                inputEditCardQuantity.setHint("Quantidade...");

                layout.addView(inputEditDate, lp);
                layout.addView(inputEditCodeName, lp);
                layout.addView(inputEditCardQuantity, lp);

                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(layout);
                dialog.setView(scrollView);
                dialog.setPositiveButton("Gravar", (dialog1, which) ->
                {
                    String newDate = inputEditDate.getText().toString();
                    int newCodeName = inputEditCodeName.getSelectedItemPosition();
                    String newCardQuantity = inputEditCardQuantity.getText().toString();

                    // Values are saved as typed; the date and quantity are not checked here. The
                    // screen is then rebuilt so that the totals and the row order reflect the
                    // change.
                    database.updateCardEntry(ref - 100, newDate, newCodeName + "", newCardQuantity);

                    showMonth();
                });
                dialog.setNegativeButton("Cancelar", null);

                // Forces the soft keyboard up before the dialog opens. Any failure is swallowed so
                // that the dialog still appears.
                try
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
                catch (Throwable ignored)
                {
                }
                dialog.show();
            });
            // A long press asks for confirmation before deleting the entry. It returns true to
            // consume the event, so the tap handler does not also open the edit dialog.
            tvName.setOnLongClickListener(v ->
            {
                AlertDialog.Builder adb = new AlertDialog.Builder(context);

                adb.setIcon(R.drawable.cancel);
                adb.setTitle(R.string.app_action_delete);
                adb.setMessage("Eliminar entrada ?");
                adb.setPositiveButton("Eliminar", (dialog, which) ->
                {
                    int ref = v.getId();
                    database.deleteCardEntry(ref - 100);
                    showMonth();
                });
                adb.setNegativeButton("Cancelar", null);
                adb.show();

                return true;
            });

            tvValue.setTextColor(ContextCompat.getColor(context, R.color.colorTextMoney));
            tvValue.setPadding(10, 0, 10, 0);
            tvValue.setTypeface(null, Typeface.NORMAL);
            tvValue.setGravity(Gravity.RIGHT);
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, listTextSize);
            tvValue.setText(cursor.getString(3));

            line.addView(tvName, l4);
            line.addView(tvValue, l4);

            tvLine.setBackgroundResource(R.color.colorBackground);
            tvLine.setHeight(1);
            tvLine.setPadding(0, 0, 0, 0);

            mainTable.addView(line, l2);
            mainTable.addView(tvLine, l2);
        }

        // The cursor is closed only after the loop, because every row reads from it.
        cursor.close();

        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.dividerColor);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.c_cartoes);
        // The subtitle is parsed as HTML. The coloured TDi marker is appended only when tdiMode
        // equals the code returned by getTdiCode.
        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.app_action_delete) + (tdiMode == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context, R.color.colorTDi) + ">TDi</font>" : "")));

        // The toolbar is created anew on every rebuild and registered again as the action bar. Its
        // home arrow is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mainLayout.addView(toolbar);

        s.addView(mainTable, l3);
        mainLayout.addView(s, l1);

        // A CoordinatorLayout wraps the page so that the floating button can sit at the bottom
        // centre above the scrolling table.
        coordinatorLayout = new CoordinatorLayout(this);
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CoordinatorLayout.LayoutParams buttonLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        buttonLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        buttonLayoutParams.setMargins(30, 30, 30, 30);

        coordinatorLayout.addView(mainLayout, layoutParams);

        // The add button appears only when the shown month and year equal today's month and year.
        if (month == currentMonth && year == currentYear)
        {
            FloatingActionButton fab = new FloatingActionButton(this);
            fab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.plus));
            fab.setOnClickListener(v ->
            {
                // addCardEntry takes no arguments, so the new entry's contents are chosen inside
                // DatabaseHelper. The screen is rebuilt to show it.
                database.addCardEntry();

                showMonth();
            });
            coordinatorLayout.addView(fab, buttonLayoutParams);
        }

        coordinatorLayout.setFitsSystemWindows(true);

        setContentView(coordinatorLayout);

    }

    /**
     * Copies the stored settings into the static fields before the first showMonth, which needs
     * month, year, the sizes and the colour. Each getAsInteger result is unboxed to int, so every
     * one of these keys must be present with an integer value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(this);

        ContentValues contentValues = database.getSettings(context);
        editMode = contentValues.getAsInteger("nEdi");
        month = contentValues.getAsInteger("nMes");
        year = contentValues.getAsInteger("nAno");
        buttonTextSize = contentValues.getAsInteger("nVot");
        lockFlag = contentValues.getAsInteger("nBlo");
        backgroundColor = contentValues.getAsInteger("nCor");
        tdiMode = contentValues.getAsInteger("nTdi");
        listTextSize = contentValues.getAsInteger("nLis");

        // With lockFlag 1 the window may be shown over the lock screen.
        if (lockFlag == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        showMonth();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean retorno = super.onCreateOptionsMenu(menu);

        // Item id 1 is the id that onOptionsItemSelected matches to open help.
        menu.add(0, 1, 0, R.string.app_action_help);
        menu.findItem(1).setIcon(R.drawable.help);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return retorno;
    }

    @Override
    public void onDestroy()
    {
        // The helper is closed before the superclass teardown, after which no query from this
        // activity should run.
        database.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Case 1 is the help item added in onCreateOptionsMenu. The home id comes from the
        // toolbar's up arrow and finishes the activity. Every item still reaches the superclass.
        switch (item.getItemId())
        {
            case 1:
                showHelp();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a fixed help text in a dialog. The text is passed through fromHtml, so it may contain
     * markup.
     */
    public void showHelp()
    {
        String help = "";

        help += "Gestão de cartões. Toque normal na data para editar, toque longo na data para apagar...";

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.help);
        dialog.setTitle(R.string.app_action_help);
        dialog.setMessage(database.fromHtml(help));
        dialog.setPositiveButton("Fechar", null);
        dialog.show();
    }

}
