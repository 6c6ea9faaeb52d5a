/*
 * Shows, for one date and scale, the service numbers that no member of that scale is assigned to,
 * as a scrollable one-column table. onCreate loads display settings and the date, scale and
 * machine extras into static fields. buildSchedule and dayLabel read those fields, so onCreate
 * must set them before calling buildSchedule. buildSchedule asks dayLabel for each member's
 * service on that date and marks those numbers as taken. It then lists every untaken number whose
 * description is available and is not a rest or SUPRA entry. Tapping a number opens its
 * description, but only when a machine id above zero was passed.
 */
package com.cp.escalas;

import android.view.Gravity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class ForaDeEscala extends AppCompatActivity {
    public TableLayout table;
    public CoordinatorLayout coordinator;
    /**
     * One slot per service number, where index n holds service n+1. A value of 1 means some scale
     * member holds that service on the date; 0 means it is free.
     */
    public ArrayList<Integer> markedDays = new ArrayList<>();
    public boolean activated;
    public Context context = this;
    private DatabaseHelper database;
    /**
     * Static, so these are shared by every instance of the activity. Each onCreate overwrites them
     * before building the view.
     */
    static int day, month, year, scaleId, machineId, textSize, editMode, tdiMode, backgroundColor, showWhenLocked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(this);
        ContentValues definitions = database.getSettings(context);
        // Each settings key must be present and numeric, since a null Integer from getAsInteger
        // fails when it is unboxed into these int fields.
        editMode = definitions.getAsInteger("nEdi");
        showWhenLocked = definitions.getAsInteger("nBlo");
        backgroundColor = definitions.getAsInteger("nCor");
        tdiMode = definitions.getAsInteger("nTdi");
        textSize = definitions.getAsInteger("nLis");
        if (showWhenLocked == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        Intent intent = getIntent();
        // Missing extras default to 0, and a machine id of 0 later leaves the table in its
        // non-activated form.
        day = intent.getIntExtra("nDia", 0);
        month = intent.getIntExtra("nMes", 0);
        year = intent.getIntExtra("nAno", 0);
        scaleId = intent.getIntExtra("nEsc", 0);
        machineId = intent.getIntExtra("nMaq", 0);
        // Remaps scale 28 to 6 and scale 68 to 2 before any database lookup. All later queries
        // therefore use the remapped id.
        if (scaleId == 28)
            scaleId = 6;
        if (scaleId == 68)
            scaleId = 2;
        buildSchedule();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean b = super.onCreateOptionsMenu(menu);
        // Item id 1 is the help entry, which onOptionsItemSelected matches to open showHelp.
        menu.add(0, 1, 0, R.string.help);
        menu.findItem(1).setIcon(R.drawable.info);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return b;
    }

    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {    // called when a menu item is clicked
        switch (item.getItemId()) {
            // The home case depends on setDisplayHomeAsUpEnabled in buildSchedule, and it closes
            // the screen. Both cases still fall through to the superclass.
            case android.R.id.home:
                finish();
                break;
            case (1):
                showHelp();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showHelp() {
        String varMensagem = ""
                + "Toque no serviço para visualizar a descrição da rotação"
                ;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setIcon(R.drawable.info);
        alertDialogBuilder.setTitle(R.string.help);
        alertDialogBuilder.setMessage(database.fromHtml(varMensagem));
        alertDialogBuilder.setPositiveButton("Fechar", null);
        alertDialogBuilder.show();
    }

    /**
     * Builds the whole content view in a single pass. It appends to markedDays, so it expects that
     * list to start empty, as it does on the single call from onCreate.
     */
    void buildSchedule() {
        String dayLabel;
        int serviceNumber;
        Cursor cursor = database.getScaleMembers(scaleId);
        // The service count sets how many numbers are considered. With a count of 0 no rows are
        // built and only the empty-state row appears.
        int numActiveDays = database.getServiceCount(scaleId);
        activated = (machineId > 0);
        for (int x = 0; x < numActiveDays; x++) {
            markedDays.add(0);
        }
        // Marks each member's service for the date as taken. For example, a label of "12" sets
        // index 11 to 1.
        for (int x = 0; x < cursor.getCount(); x++) {
            cursor.moveToPosition(x);
            dayLabel = dayLabel(cursor.getInt(0));
            // Labels that are not numbers, or that fall outside 1..count (for example "0"), throw
            // on parse or set. They are silently skipped.
            if (!dayLabel.equals("")) {
                try {
                    serviceNumber = Integer.parseInt(dayLabel);
                    markedDays.set(serviceNumber - 1, 1);
                } catch (Throwable ignored) {
                }
            }
        }
        // The cursor is closed here, before the view is built, because every member row has
        // already been read.
        cursor.close();
        LinearLayout layout = new LinearLayout(this);
        table = new TableLayout(this);
        ScrollView scrollView = new ScrollView(this);
        layout.setBackgroundResource(R.color.fundo);
        // When editMode is 1, the table uses the drawable background tinted with the chosen colour
        // and the scroll view gets padding. Otherwise the table gets a flat colour.
        if (editMode == 1) {
            table.setBackgroundResource(R.drawable.setable);
            ((GradientDrawable) table.getBackground()).setColor(backgroundColor);
            scrollView.setPadding(10, 10, 10, 10);
        } else {
            table.setBackgroundColor(backgroundColor);
        }
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1);
        TableLayout.LayoutParams rowsParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams cellsParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rowsParams.setMargins(0, 0, 0, 0);
        layout.setOrientation(LinearLayout.VERTICAL);
        int remaining = 0;
        for (int position = 0; position < markedDays.size(); position++) {
            dayLabel = database.getServiceDescription(context, day, month, year, "" + (position + 1), 0, false, scaleId);
            // A number gets a row only if its description is available, it is not marked taken,
            // and its text contains neither "Descanso" nor "SUPRA".
            if (!dayLabel.equals("(Descrição não disponível)") && markedDays.get(position) != 1 && !dayLabel.contains("Descanso") && !dayLabel.contains("SUPRA")) {
                remaining++;
                TableRow mainRow = new TableRow(this);
                TextView serviceCell = new TextView(this);
                TextView mainSpacer = new TextView(this);
                serviceCell.setPadding(10, 10, 0, 10);
                serviceCell.setGravity(Gravity.CENTER);
                serviceCell.setTextSize(textSize);
                // The view id is the service number plus 100. For example, position 0 is service 1
                // and gets id 101, which the click handler reverses.
                serviceCell.setId(position + 101);
                // Without activation the real number is hidden behind "X" and no click listener is
                // attached.
                serviceCell.setText((activated ? (position + 1) : "X") + "");
                serviceCell.setTextColor(ContextCompat.getColor(context, R.color.texto));
                if (activated) {
                    serviceCell.setOnClickListener(view -> {
                        int theService = view.getId() - 100;
                        AlertDialog.Builder a = new AlertDialog.Builder(context);
                        a.setIcon(R.drawable.relogio);
                        a.setTitle("Serviço: " + theService);
                        // Shows the same description that was fetched for filtering, but with 10
                        // in place of 0 as the fifth argument. The formatted result is shown in a
                        // simple dialog.
                        a.setMessage(database.formatMessage(database.getServiceDescription(context, day, month, year, "" + theService, 10, false, scaleId), 1, context));
                        a.setPositiveButton("Fechar", null);
                        a.show();
                    });
                }
                mainRow.addView(serviceCell, cellsParams);
                table.addView(mainRow, rowsParams);
                // A 1-pixel row in the page background colour acts as a divider under each service
                // row.
                mainSpacer.setBackgroundResource(R.color.fundo);
                mainSpacer.setHeight(1);
                mainSpacer.setPadding(0, 0, 0, 0);
                table.addView(mainSpacer, rowsParams);
            }
        }
        // When no number passed the filter, a single left-aligned row shows the "nothing" string
        // instead.
        if (remaining == 0) {
            TableRow mainRow = new TableRow(this);
            TextView serviceCell = new TextView(this);
            TextView mainSpacer = new TextView(this);
            serviceCell.setPadding(10, 10, 0, 10);
            serviceCell.setGravity(Gravity.LEFT);
            serviceCell.setTextSize(textSize);
            serviceCell.setText(R.string.nada);
            serviceCell.setTextColor(ContextCompat.getColor(context, R.color.texto));
            mainRow.addView(serviceCell, cellsParams);
            table.addView(mainRow, rowsParams);
            mainSpacer.setBackgroundResource(R.color.fundo);
            mainSpacer.setHeight(1);
            mainSpacer.setPadding(0, 0, 0, 0);
            table.addView(mainSpacer, rowsParams);
        }
        scrollView.addView(table, scrollViewParams);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.fundo2);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.foradeescala);
        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.notify) + ""
                + (tdiMode == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context, R.color.link) + ">TDi</font>" : "")));
        // The toolbar must be installed as the action bar so that the options menu and the home
        // button route to this activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layout.addView(toolbar);
        layout.addView(scrollView, params);
        coordinator = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams params0 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        coordinator.addView(layout, params0);
        coordinator.setFitsSystemWindows(true);
        setContentView(coordinator);
        // The notice is shown after setContentView, so the snackbar has an attached coordinator to
        // show in.
        if (!activated) {
            database.showSnackbar(coordinator, "Não activado !");
        }
    }

    /**
     * Returns the service label that the given member holds on the stored date. It returns an
     * empty string when that label is D, S or 0.
     */
    private String dayLabel(int feederId) {
        Calendar calendar = Calendar.getInstance();
        // Starts from the current time and replaces day, month and year. The month goes straight
        // into Calendar.MONTH, which counts January as 0.
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. So a Monday queries the column key
        // "d2".
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int rotationId = database.getTurn(day, month, year, feederId, scaleId);
        String dayLabel = database.getService(context, "d" + dayWeek, rotationId, scaleId, day, month, year, feederId);
        // These three labels are blanked so that buildSchedule never tries to mark them as service
        // numbers.
        if (dayLabel.equals("D")) dayLabel = "";
        if (dayLabel.equals("S")) dayLabel = "";
        if (dayLabel.equals("0")) dayLabel = "";
        // Asterisks are stripped so that a label like "5*" parses as service 5.
        if (dayLabel.contains("*")) dayLabel = dayLabel.replace("*", "");
        return dayLabel;
    }
}
