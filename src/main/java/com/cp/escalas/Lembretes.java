/*
 * Lists reminders from the database and lets the user add, edit, toggle and delete them. onCreate
 * loads the display settings into static fields and calls buildList. buildList rebuilds the whole
 * view tree from the reminder cursor, sets it as the content view, and runs again after every save
 * or delete. Tapping a name opens showEditDialog with that reminder's id, the floating button
 * opens it with 0 for a new reminder, a long tap asks before deleting, and the row checkbox writes
 * the active flag at once.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class Lembretes extends androidx.appcompat.app.AppCompatActivity {

    private DatabaseHelper db;

    /**
     * Settings copied from the database in onCreate; because they are static, every instance of
     * this activity shares them.
     */
    static int ano;
    static int showWhenLocked;
    static int backgroundColor;
    static int cardLayout;
    static int dia;
    static int mes;
    static int listTextSize;
    /**
     * Working copy of the dialog's values: showEditDialog resets these fields each time it opens,
     * and the save button reads the edit fields back into them.
     */
    public String startDate;
    public String endDate;
    public Context context = this;
    public CoordinatorLayout coordinatorLayout;
    public int active;
    public String reminderName;
    static int tdiEnabled;

    /**
     * Recreates everything, including the toolbar and the floating button, and replaces the
     * content view, so callers simply call it again after any change rather than updating single
     * rows.
     */
    private void buildList() {
        int rows = 0;
        // Columns as read below: 0 name, 1 start date, 2 end date, 3 active flag (1 means on), 4
        // the reminder id used for update and delete.
        Cursor reminders = db.getReminders(0);

        LinearLayout linear = new LinearLayout(context);
        TableLayout tbl1 = new TableLayout(context);
        ScrollView sview = new ScrollView(context);

        linear.setBackgroundResource(R.color.corFundoListas);

        // With cardLayout 1 the table uses the rounded background drawable tinted with
        // backgroundColor, which needs that drawable to be a GradientDrawable; otherwise the table
        // gets a flat colour.
        if (cardLayout == 1) {

            tbl1.setBackgroundResource(R.drawable.background_listas);
            GradientDrawable background = (GradientDrawable) tbl1.getBackground();
            background.setColor(backgroundColor);

            sview.setPadding(10, 10, 10, 10);
        } else {
            tbl1.setBackgroundColor(backgroundColor);
        }

        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TableLayout.LayoutParams tblParam = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TableRow.LayoutParams llParam7 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams llParam8 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams llParam9 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FrameLayout.LayoutParams flParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The name and the checkbox split the row's weight sum of 10 as 7 to 3; because the label
        // width is 0, the name takes 70% of the row.
        llParam8.gravity = Gravity.LEFT | Gravity.TOP;
        llParam8.weight = 7;
        llParam9.gravity = Gravity.RIGHT | Gravity.TOP;
        llParam9.weight = 3;

        tblParam.setMargins(0, 0, 0, 0);

        linear.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < reminders.getCount(); i++) {
            rows += 1;
            reminders.moveToPosition(i);

            String v1 = reminders.getString(0);
            String v2 = reminders.getString(1);
            String v3 = reminders.getString(2);
            int v4 = reminders.getInt(3);
            int v5 = reminders.getInt(4);

            final TextView labels = new TextView(context);
            final TextView textv1 = new TextView(context);
            final AppCompatCheckBox text0 = new AppCompatCheckBox(context);
            final TableRow trow1 = new TableRow(context);
            trow1.setWeightSum(10);

            labels.setPadding(10, 0, 0, 0);
            labels.setTextSize(listTextSize);
            labels.setWidth(0);
            // View ids encode the reminder id with a separate offset per role: reminder 7 gets
            // label id 2007 and checkbox id 1007, and the handlers subtract the offset to get 7
            // back, which keeps the two ids distinct in the view tree.
            labels.setId(v5 + 2000);
            labels.setText(v1);
            labels.setTextColor(ContextCompat.getColor(context, R.color.texto_8));
            labels.setOnClickListener(view -> showEditDialog(view.getId() - 2000));
            // A long tap reads the name back from the label and, after the user confirms, deletes
            // the reminder and rebuilds the list.
            labels.setOnLongClickListener(v -> {
                int rId = v.getId();
                TextView group = findViewById(rId);

                String msg = group.getText().toString();
                AlertDialog.Builder alerta = new AlertDialog.Builder(context);
                alerta.setIcon(R.drawable.ic_alerta);
                alerta.setTitle(R.string.app_name);
                alerta.setMessage("Eliminar " + msg + " ?");
                alerta.setPositiveButton("Sim", (dialog, which) -> {
                    db.deleteReminder(rId - 2000);
                    buildList();
                });
                alerta.setNegativeButton("Não", null);
                alerta.show();

                return true;
            });

            trow1.addView(labels, llParam8);

            text0.setId(v5 + 1000);
            text0.setPadding(0, 0, 10, 0);

            boolean isOn = v4 == 1;
            text0.setChecked(isOn);

            // Toggling writes at once: it passes the name and dates captured when the row was
            // built, together with the new flag, and does not rebuild the list.
            text0.setOnClickListener(view -> {
                int bId = view.getId();
                AppCompatCheckBox botao = findViewById(bId);
                int bChecked = botao.isChecked() ? 1 : 0;
                db.updateReminder(bId - 1000, v1, v2, v3, "" + bChecked);
            });

            trow1.addView(text0, llParam9);

            // A one-pixel row in the list background colour acts as a divider under each entry.
            textv1.setBackgroundResource(R.color.corFundoListas);
            textv1.setHeight(1);
            textv1.setPadding(0, 0, 0, 0);

            tbl1.addView(trow1, tblParam);
            tbl1.addView(textv1, tblParam);

        }

        // With no reminders, a single placeholder row is shown instead.
        if (rows == 0) {

            final TableRow trow1 = new TableRow(context);
            final TextView textv1 = new TextView(context);

            final TextView labels = new TextView(context);
            labels.setPadding(10, 10, 10, 10);
            labels.setGravity(Gravity.LEFT);
            labels.setTextSize(listTextSize);
            labels.setText(R.string.linha_nentre);
            labels.setTextColor(ContextCompat.getColor(context, R.color.texto_8));
            trow1.addView(labels, llParam7);

            textv1.setBackgroundResource(R.color.corFundoListas);
            textv1.setHeight(1);
            textv1.setPadding(0, 0, 0, 0);

            tbl1.addView(trow1, tblParam);
            tbl1.addView(textv1, tblParam);

        }

        reminders.close();

        Toolbar toolbar = new Toolbar(context);

        toolbar.setBackgroundResource(R.color.corActionBar);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The TDi mark is added to the subtitle only when tdiEnabled equals the code returned by
        // db.getTdiCode.
        boolean showTdi = tdiEnabled == db.getTdiCode(context);

        toolbar.setTitle(R.string.label_lembretes);
        toolbar.setSubtitle(db.fromHtml(getResources().getString(R.string.app_name) + (showTdi ? " GT <font color=" + db.getColorHex(context, R.color.TDi) + ">TDi</font>" : "")));
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first, because getSupportActionBar returns the toolbar
        // that was just set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linear.addView(toolbar);

        sview.addView(tbl1, flParam);
        linear.addView(sview, llParam);

        coordinatorLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams cParam = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        CoordinatorLayout.LayoutParams fParam = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fParam.gravity = Gravity.BOTTOM | Gravity.CENTER;
        fParam.setMargins(30, 30, 30, 30);

        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fb_add));

        // Id 0 makes the dialog create a new reminder.
        fab.setOnClickListener(view -> showEditDialog(0));

        coordinatorLayout.addView(linear, cParam);
        coordinatorLayout.addView(fab, fParam);

        coordinatorLayout.setFitsSystemWindows(true);
        setContentView(coordinatorLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        db = new DatabaseHelper(context);
        ContentValues vals = db.getSettings(context);

        // Every key must be present in the settings, because each getAsInteger result is unboxed
        // into an int field.
        cardLayout = vals.getAsInteger("nEdi");
        dia = vals.getAsInteger("nDia");
        mes = vals.getAsInteger("nMes");
        ano = vals.getAsInteger("nAno");

        showWhenLocked = vals.getAsInteger("nBlo");
        backgroundColor = vals.getAsInteger("nCor");
        tdiEnabled = vals.getAsInteger("nTdi");
        listTextSize = vals.getAsInteger("nLis");

        // A value of 1 lets this screen show over the lock screen.
        if (showWhenLocked == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        buildList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean superResult = super.onCreateOptionsMenu(menu);

        // Help item with id 1, handled in onOptionsItemSelected.
        menu.add(0, 1, 0, R.string.label_ajuda);
        menu.findItem(1).setIcon(R.drawable.ic_help);

        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return superResult;
    }

    @Override
    public void onDestroy() {
        db.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1:
                showHelp();
                break;
            // The toolbar's up arrow closes the activity.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void showEditDialog(int relATI) {

        // Orientation stays locked while the dialog is open, and every exit (save, the cancel
        // button, back) restores sensor orientation, so a rotation cannot recreate the activity
        // under the dialog.
        db.lockOrientation(this);

        // Defaults for a new reminder: a preset name text, both dates set to the stored day, month
        // and year, and the active flag on.
        reminderName = "Contagem na linha do ";
        startDate = db.formatDate(dia, mes, ano);
        endDate = db.formatDate(dia, mes, ano);
        active = 1;

        // A positive id loads that reminder's stored values over the defaults.
        if (relATI > 0) {
            Cursor rel = db.getReminders(relATI);
            rel.moveToFirst();

            reminderName = rel.getString(0);
            startDate = rel.getString(1);
            endDate = rel.getString(2);
            active = rel.getInt(3);

            rel.close();
        }

        AlertDialog.Builder alerta = new AlertDialog.Builder(context);
        alerta.setIcon(R.drawable.lembretes);
        alerta.setTitle(R.string.label_lembretes);

        final TextView label1 = new TextView(context);
        final EditText et1 = new EditText(context);
        et1.setInputType(InputType.TYPE_CLASS_TEXT);
        et1.setText(reminderName);
        et1.setBackgroundResource(R.drawable.back_edittext);
        et1.setPadding(0, 10, 0, 10);
        et1.setGravity(Gravity.CENTER);
        label1.setText("Nome do lembrete");

        final TextView label2 = new TextView(context);
        final EditText et2 = new EditText(context);
        et2.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        et2.setText(startDate);
        et2.setBackgroundResource(R.drawable.back_edittext);
        et2.setPadding(0, 10, 0, 10);
        et2.setGravity(Gravity.CENTER);
        label2.setText("Data de início");

        final TextView label3 = new TextView(context);
        final EditText et3 = new EditText(context);
        et3.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        et3.setText(endDate);
        et3.setBackgroundResource(R.drawable.back_edittext);
        et3.setPadding(0, 10, 0, 10);
        et3.setGravity(Gravity.CENTER);
        label3.setText("Data de fim");

        final CheckBox check1 = new CheckBox(context);
        check1.setText("Activo");
        boolean isOn = active == 1;
        check1.setChecked(isOn);
        // The flag is kept in the field as it changes, because on save only the text fields are
        // read back.
        check1.setOnCheckedChangeListener((buttonView, isChecked) -> active = isChecked ? 1 : 0);

        LinearLayout.LayoutParams flParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flParam.setMargins(14, 10, 14, 10);

        LinearLayout parent = new LinearLayout(context);
        parent.setOrientation(LinearLayout.VERTICAL);
        parent.addView(label1, flParam);
        parent.addView(et1, flParam);
        parent.addView(label2, flParam);
        parent.addView(et2, flParam);
        parent.addView(label3, flParam);
        parent.addView(et3, flParam);
        parent.addView(check1, flParam);

        ScrollView view = new ScrollView(context);
        view.addView(parent);
        alerta.setView(view);

        alerta.setPositiveButton("Gravar", (dialog, which) -> {

            try {
                endDate = et3.getText().toString();
                startDate = et2.getText().toString();
                reminderName = et1.getText().toString();

                // Id 0 inserts and any other id updates; the dates are saved exactly as typed.
                if (relATI == 0) {
                    db.insertReminder(reminderName, startDate, endDate, "" + active);
                } else {
                    db.updateReminder(relATI, reminderName, startDate, endDate, "" + active);
                }
            } catch (Throwable e) {
                // A failure shows as a snackbar with the exception text; the list is rebuilt
                // either way.
                db.showSnackbar(coordinatorLayout, "Erro<br>" + e);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            buildList();
        });

        alerta.setNegativeButton("Cancelar", (dialog, which) -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR));

        alerta.setOnCancelListener(dialog -> setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR));

        alerta.show();
    }

    public void showHelp() {
        String helpText = "";
        helpText = helpText + "Consultar, editar, eliminar e activar ou desactivar os lembretes de eventos." +

                " Toque longo para eliminar, toque normal para editar. Os lembretes activos serão mostrados no Widget" +
                " e no texto do serviço, nos dias compreendidos entre o intervalo definido...";

        AlertDialog.Builder alerta = new AlertDialog.Builder(context);
        alerta.setIcon(R.drawable.ic_help);
        alerta.setTitle(R.string.label_ajuda);
        alerta.setMessage(db.fromHtml(helpText));
        alerta.setPositiveButton("Fechar", null);
        alerta.show();
    }
}
