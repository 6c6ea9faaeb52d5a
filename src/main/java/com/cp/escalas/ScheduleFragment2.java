/*
 * Builds, on each resume, a scrolling list of the staff rostered for the day held in the settings
 * (nAno, nMes, nDia), with one row per cursor entry: the name on the left half and the service,
 * rendered from HTML, on the right. Tapping a name opens a dialog. The service typed there is
 * looked up three times through getServiceDescription, written with changeScheduleEntry, and then
 * the list is rebuilt from the database. The helper opened in onCreate serves both paths until
 * onDestroy, and root is created empty and refilled by each loadStaff.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Apresentacoes tab "Elaboração": the staff of the rosters planned for the day (ScheduleFragment)
 * with their services; tapping a name changes that member's service for the day.
 */
public class ScheduleFragment2 extends Fragment {
    private DatabaseHelper database;
    public Context context;
    public CoordinatorLayout root;
    /**
     * These are read from the settings on every loadStaff, so changeService uses the day as it was
     * when the list was last built.
     */
    public int fontSize, year, month, day;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is cached once, and every view, dialog and database call below uses it.
        context = getContext();
        database = new DatabaseHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is left empty here, and onResume fills it through loadStaff.
        root = new CoordinatorLayout(context);
        return root;
    }

    /** The list is built each time the tab shows, after the day was defined in "Definição". */
    @Override
    public void onResume() {
        super.onResume();
        loadStaff();
    }

    void loadStaff() {
        ContentValues configs = database.getSettings(context);
        year = configs.getAsInteger("nAno");
        month = configs.getAsInteger("nMes");
        day = configs.getAsInteger("nDia");
        fontSize = configs.getAsInteger("nLis");

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(10, 10, 10, 10);
        list.setBackgroundColor(configs.getAsInteger("nCor"));
        // The columns read below are 0 id, 1 name, 2 service as HTML, 5 scale and 7 the text a
        // changed entry's chain starts from.
        Cursor staff = database.getScheduleEntries(day, month, year, false);
        while (staff.moveToNext()) {
            final int id = staff.getInt(0);
            final String name = staff.getString(1), alt1 = staff.getString(7);
            final int scale = staff.getInt(5);
            LinearLayout row = new LinearLayout(context);
            TextView nameView = new TextView(context);
            nameView.setText(name);
            nameView.setTextSize(fontSize);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.Dark));
            nameView.setPadding(0, 10, 0, 10);
            // The lambda captures this row's final values, so each name changes only its own
            // entry.
            nameView.setOnClickListener(view -> changeService(id, name, alt1, scale));
            TextView serviceView = new TextView(context);
            serviceView.setText(database.fromHtml(staff.getString(2)));
            serviceView.setTextSize(fontSize);
            serviceView.setGravity(Gravity.RIGHT);
            // Width 0 with weight 1 gives the name and the service half of the row each.
            row.addView(nameView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(serviceView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            list.addView(row);
        }
        // The count is checked after the loop but before close, while the cursor can still report
        // it.
        if (staff.getCount() == 0) {
            TextView empty = new TextView(context);
            empty.setText("Sem escalas definidas para o dia");
            empty.setTextSize(fontSize);
            list.addView(empty);
        }
        staff.close();
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // The previous scroll view is dropped so that repeated resumes and reloads after a change
        // replace the list instead of stacking it.
        root.removeAllViews();
        root.addView(scroll, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The new service gives the member's starting time, station and text, as the definition does. */
    private void changeService(int id, String name, String alt1, int scale) {
        EditText serviceText = new EditText(context);
        serviceText.setHint("Serviço");
        new AlertDialog.Builder(context).setTitle(name).setView(serviceText).setNegativeButton("Cancelar", null)
                .setPositiveButton("Alterar", (dialog, which) -> {
                    String service = serviceText.getText().toString().trim();
                    // A blank entry, spaces only after trim, writes nothing; the dialog still
                    // closes and only the snackbar reports it.
                    if (service.isEmpty()) {
                        database.showSnackbar(root, "Serviço inválido");
                        return;
                    }
                    String time = database.getServiceDescription(context, day, month, year, service, 2, false, scale);
                    // The time is stored with a leading "1" only when one was found, otherwise as
                    // an empty string. With alt1 "A1" and service "B2", the chain becomes "A1 »
                    // B2".
                    database.changeScheduleEntry(id, service, alt1 + " \u00BB " + service, time.isEmpty() ? "" : "1" + time,
                            database.getServiceDescription(context, day, month, year, service, 1, false, scale),
                            database.getServiceDescription(context, day, month, year, service, 10, false, scale));
                    // The list is rebuilt from the database so the row shows the service just
                    // written.
                    loadStaff();
                    database.showSnackbar(root, "Serviço alterado");
                }).show();
    }

    @Override
    public void onDestroy() {
        // This closes the helper opened in onCreate.
        database.close();
        super.onDestroy();
    }
}
