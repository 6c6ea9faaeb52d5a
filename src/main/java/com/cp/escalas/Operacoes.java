package com.cp.escalas;
import android.content.Context;
import android.content.res.Resources;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.e0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class Operacoes extends AppCompatActivity {
    private static int selectedMode, ediSetting, backgroundColor, lisSetting;
    private final Context context = this;
    private DatabaseHelper dbHelper;
    private MatrixCursor cursor;
    private OperacoesViewModel state;
    /**
     * Builds the whole screen and replaces the content view. It runs again on every spinner
     * change, so selections and ticks must live in state rather than in the views.
     */
    private void buildLayout() {
        Resources resources = getResources();
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(resources.getColor(2131034121));

        ScrollView scrollView = new ScrollView(context);
        TableLayout tableLayout = new TableLayout(context);
        // The cast only holds while this resource inflates to a GradientDrawable. Any other
        // drawable type throws ClassCastException here.
        if (ediSetting == 1) { tableLayout.setBackgroundResource(2131165438); ((GradientDrawable) tableLayout.getBackground()).setColor(backgroundColor); scrollView.setPadding(10, 10, 10, 10); }
        else tableLayout.setBackgroundColor(backgroundColor);

        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        TableLayout.LayoutParams tableParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tableParam.setMargins(20, 10, 20, 10);
        TableRow.LayoutParams rowsParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

        Toolbar toolbar = new Toolbar(context);
        toolbar.setBackgroundResource(2131034117);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(2131820781);
        // The TDi tag is appended only when selectedMode equals the TDi mode reported by dbHelper.
        toolbar.setSubtitle(dbHelper.fromHtml(getResources().getString(2131820615) + (selectedMode == dbHelper.getTdiMode(context) ? " GT <font color=" + dbHelper.colorHex(context, 2131034126) + ">TDi</font>" : "")));

        setSupportActionBar(toolbar);
        getSupportActionBar().r(true);

        String[] values = {"3500", "2300", "2400", "3250", "3150", "3400", "4000", "2240", "592", "600", "450", "350",
                "9500", "9630", "9000", "1400", "1900", "1930", "2600", "5600"};
        ArrayList<String> list = new ArrayList<>(Arrays.asList(values));
        // Both selectedValueIndex and the motor match below refer to this sorted list, not to the
        // declaration order of values.
        Collections.sort(list, new NumericOrderComparator());

        ArrayAdapter<String> valuesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dbHelper.markSelected(list.toArray(new String[0]), state.selectedValueIndex, context));
        valuesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner valuesSpinner = new Spinner(context);
        valuesSpinner.setAdapter(valuesAdapter);
        valuesSpinner.setSelection(state.selectedValueIndex);
        valuesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int newSelectedOption = valuesSpinner.getSelectedItemPosition();
                // setSelection makes the spinner report its initial position after each rebuild.
                // Without this comparison, that report would call buildLayout again and loop
                // forever.
                if (newSelectedOption != state.selectedValueIndex) {
                    state.selectedValueIndex = newSelectedOption;
                    // The ticks belong to the previous motor and operation pair, so a fresh zeroed
                    // list is built further down.
                    state.checkedStates = null;  // Reset checked states for the new option
                    buildLayout(); // Re-build the layout with the new option
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Operation types; optionPositions maps each one to its flag column in the cursor
        String[] strings = {"Activação", "Desactivação", "Preparação em linha", "Preparação em parque", "Resguardo em linha", "Resguardo em parque"};
        int[] optionPositions = {5, 4, 2, 0, 3, 1};

        ArrayAdapter<String> optionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dbHelper.markSelected(strings, state.selectedOptionIndex, context));
        optionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner optionsSpinner = new Spinner(context);
        optionsSpinner.setAdapter(optionsAdapter);
        optionsSpinner.setSelection(state.selectedOptionIndex);
        optionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int newSelectedOption = optionsSpinner.getSelectedItemPosition();
                if (newSelectedOption != state.selectedOptionIndex) {
                    state.selectedOptionIndex = newSelectedOption;
                    state.checkedStates = null;  // Reset checked states for the new option
                    buildLayout(); // Re-build the layout with the new option
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        int rowCount = cursor.getCount();
        // Initialize the state array to store the checkbox states
        if (state.checkedStates == null) {
            state.checkedStates = new ArrayList<>();
            for (int i = 0; i < rowCount; i++) {
                state.checkedStates.add(0);  // Initialize all checkboxes as unchecked
            }
        }

        // Build the layout with the appropriate checkbox states
        for (int i = 0; i < rowCount; i++) {
            cursor.moveToPosition(i);
            String motor = cursor.getString(0);
            String texto = cursor.getString(1);
            // Column 0 holds the motor and column 1 the text. The flag columns start at 2, hence
            // the +2. For example, "Activação" (index 0) maps to position 5, so its flag is read
            // from column 7. Only the exact string "1" counts as set.
            if (motor.equals(list.get(state.selectedValueIndex)) && cursor.getString(optionPositions[state.selectedOptionIndex] + 2).equals("1")) {
                boolean isEditable = true;
                // A leading "*" marks a row that is only displayed. It is drawn in colour without
                // the asterisk and gets no checkbox, so its slot in checkedStates stays 0.
                if (texto.startsWith("*")) {
                    texto = "<font color=" + dbHelper.colorHex(context, 2131034126) + ">" + texto.substring(1) + "</font>";
                    isEditable = false;
                }
                TableRow itemRows = new TableRow(context);
                TextView itemText = new TextView(context);
                itemText.setPadding(10, 10, 10, 10);
                itemText.setText(dbHelper.fromHtml(texto));
                itemText.setTextSize(lisSetting);
                itemText.setTextColor(getResources().getColor(2131034116));
                itemRows.addView(itemText, rowsParam);
                if (isEditable) {
                    e0_2 checkBox = new e0_2(context);
                    checkBox.setGravity(Gravity.CENTER);
                    checkBox.setChecked(state.checkedStates.get(i) == 1);
                    // The id encodes the cursor position, not the visible row number. Row 7 gets
                    // id 1007, and onCheckedChanged subtracts 1000 to reach the same slot. Other
                    // views with ids at or above 1000 would collide with this scheme.
                    checkBox.setId(1000 + i);
                    checkBox.setWidth(520);
                    checkBox.setPadding(0,0,50,0);
                    checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
                    itemRows.addView(checkBox, rowsParam);
                }
                tableLayout.addView(itemRows, tableParam);
                TextView separator = new TextView(context);
                separator.setHeight(1);
                separator.setBackgroundColor(getResources().getColor(2131034118));
                tableLayout.addView(separator, tableParam);
            }
        }
        // Together these let the text column wrap and the checkbox column share the full width.
        tableLayout.setShrinkAllColumns(true);
        tableLayout.setStretchAllColumns(true);
        scrollView.addView(tableLayout, frameParam);
        linearLayout.addView(toolbar, linParam);
        linearLayout.addView(valuesSpinner, linParam);
        linearLayout.addView(optionsSpinner, linParam);
        linearLayout.addView(scrollView, linParam);
        linearLayout.setFitsSystemWindows(true);
        setContentView(linearLayout);
    }

    /**
     * Records the new checkbox value in the slot derived from its id, so the tick survives the
     * next rebuild.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int index = buttonView.getId() - 1000;
        state.checkedStates.set(index, isChecked ? 1 : 0);
    }
}
