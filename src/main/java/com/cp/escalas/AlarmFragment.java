/*
 * Shows the day's planned presentations that have a time, earliest first, as checkboxes whose
 * ticks are written straight to each entry's alarm flag. onCreate opens the helper and
 * onCreateView hands back an empty root. onResume rebuilds the whole list into that root each time
 * the tab comes back, so it shows alarms and times changed elsewhere.
 */
package com.cp.escalas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

/**
 * Apresentacoes tab "Conclusão": the staff of the planned rosters ordered by the time they report,
 * each with its alarm switched on or off.
 */
public class AlarmFragment extends Fragment {
    private DatabaseHelper database;
    public Context context;
    public CoordinatorLayout root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        database = new DatabaseHelper(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Left empty here; onResume fills it, and it runs after this and on every return to the
        // tab.
        root = new CoordinatorLayout(context);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ContentValues configs = database.getSettings(context);
        int fontSize = configs.getAsInteger("nLis");
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(10, 10, 10, 10);
        list.setBackgroundColor(configs.getAsInteger("nCor"));
        // Only entries with a non-empty time, ordered by time then name; columns used are 0 id, 1
        // name, 2 view, 3 time, 4 station and 6 alarm.
        Cursor staff = database.getScheduleEntries(configs.getAsInteger("nDia"), configs.getAsInteger("nMes"), configs.getAsInteger("nAno"), true);
        while (staff.moveToNext()) {
            final int id = staff.getInt(0);
            AppCompatCheckBox alarm = new AppCompatCheckBox(context);
            // The first character of the time tells a service begun the day before (0) from one of the day (1).
            alarm.setText(database.fromHtml(staff.getString(3).substring(1) + "  " + staff.getString(1) + "  " + staff.getString(4) + "  " + staff.getString(2)));
            alarm.setTextSize(fontSize);
            // The listener is attached after setChecked, so drawing the stored state writes
            // nothing back.
            alarm.setChecked(staff.getString(6).equals("1"));
            // Each tick updates that one row at once; there is no separate save step.
            alarm.setOnCheckedChangeListener((button, checked) -> database.setScheduleAlarm(id, checked));
            list.addView(alarm);
        }
        if (staff.getCount() == 0) {
            TextView empty = new TextView(context);
            empty.setText("Sem apresentações");
            empty.setTextSize(fontSize);
            list.addView(empty);
        }
        staff.close();
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // Clearing first stops repeated resumes from stacking a second list under the first.
        root.removeAllViews();
        root.addView(scroll, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }
}
