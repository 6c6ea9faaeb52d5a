/*
 * Shows a checklist of operations for one unit at a time. The user picks a unit value and one of
 * six operation types from two spinners. The screen then lists the matching rows of an in-memory
 * table, with a checkbox beside every row that is not a heading. onCreate reads display settings
 * through DatabaseHelper, fills the MatrixCursor with fillOperations and then calls buildLayout;
 * that order is required because buildLayout reads the cursor's row count. Each spinner change
 * updates the indices held in OperacoesViewModel, clears the saved ticks and rebuilds the whole
 * view tree. Ticks live only in that ViewModel list, indexed by cursor position, and no code here
 * writes them to the database.
 */
package com.cp.escalas;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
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

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Activity behind the operations checklist. Every view is created in code rather than from a
 * layout resource. Each call to buildLayout throws away the previous view tree and installs a new
 * one with setContentView, so no view reference outlives a rebuild. Only the ViewModel and the
 * fields below carry information from one build to the next.
 */
public class Operacoes extends AppCompatActivity {
    /**
     * Settings copied from the database in onCreate. Because they are static, every instance of
     * the activity shares them, and each new onCreate overwrites them. tdiMode is compared with
     * dbHelper.getTdiCode for the toolbar subtitle. ediSetting chooses the table background style,
     * backgroundColor fills that background, and lisSetting becomes the text size of each listed
     * row. buildLayout only reads them, so they stay fixed for the life of the screen.
     */
    private static int tdiMode, ediSetting, backgroundColor, lisSetting;
    /**
     * The activity itself, kept as a Context for creating views, adapters and dialogs and for the
     * helper calls that need one. It is assigned during construction, before onCreate runs.
     */
    private final Context context = this;
    /**
     * Created in onCreate and closed in onDestroy. Between those two points it supplies the
     * settings, the spinner item lists, the HTML-to-text conversion and the colour hex strings
     * used in headings and in the toolbar subtitle.
     */
    private DatabaseHelper dbHelper;
    /**
     * In-memory table filled once per activity instance by fillOperations. buildLayout walks every
     * one of its rows on each rebuild. A row's cursor position also serves as its key into
     * state.checkedStates and, offset by 1000, as the id of its checkbox, so the insertion order
     * in fillOperations must not change while a tick list is alive.
     */
    private MatrixCursor cursor;
    /**
     * Holds the selected unit index, the selected operation index and the list of ticks. It comes
     * from ViewModelProvider, so the same instance survives a configuration change such as
     * rotation, while the views and this activity object are recreated. A rebuild after rotation
     * therefore keeps the current selections and ticks.
     */
    private OperacoesViewModel state;
    
    // Opcoes dos Menus (ActionBar)
    private static final int MENU_HELP = 1;

    /**
     * Runs the setup in a fixed order: read the settings, optionally show the window over the lock
     * screen, fill the cursor, build the layout, then register the back-press handler. buildLayout
     * depends on both the settings fields and the filled cursor, so it must stay after the
     * settings reads and after fillOperations.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called first so AppCompat can prepare the window and its delegate before getWindow,
        // setSupportActionBar and setContentView are used further down.
        super.onCreate(savedInstanceState);
        
        // Instantiate Helpers and ViewModel
        dbHelper = new DatabaseHelper(context); state = new ViewModelProvider(this).get(OperacoesViewModel.class);
        
        // Preenche os extras de Configuracao a partir da Base de dados
		ContentValues cv = dbHelper.getSettings(context);
        // Each value read here is an Integer unboxed into an int. getSettings must therefore
        // supply all five keys, nTdi, nEdi, nBlo, nCor and nLis, with non-null values, or the
        // unboxing fails while the activity is being created.
        tdiMode = cv.getAsInteger("nTdi");
        // Checked only for the value 1, which selects the rounded table background in buildLayout.
        // Any other value gives a flat colour fill.
        ediSetting = cv.getAsInteger("nEdi");
        // Kept local because it is used once: the value 1 adds FLAG_SHOW_WHEN_LOCKED so the
        // checklist can appear over the lock screen. Any other value leaves the window flags
        // untouched.
        int block = cv.getAsInteger("nBlo");
        // Used as a colour int for the table background in both styles. In the rounded style it
        // recolours the shape drawable; otherwise it is set directly as the table's background
        // colour.
        backgroundColor = cv.getAsInteger("nCor");
        // Passed to TextView.setTextSize for every listed row. That overload reads the number in
        // scaled pixels, so the value also follows the user's system font scale.
        lisSetting = cv.getAsInteger("nLis");
        
        // Shows the activity over the lock screen
        if (block == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Preenche o layout
        fillOperations();

        // Contrói o Layout
        buildLayout();
        
        // Exit confirmation dialog on back-press
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            	// Because the callback is created enabled and tied to this activity's lifecycle,
            	// it takes every back press while the activity is at least started. Leaving the
            	// screen then goes through the dialog's Sim button, not through the default back
            	// behaviour.
            	@Override
                public void handleOnBackPressed() {
                    // Shows a confirmation instead of finishing. Choosing Não closes the dialog
                    // and leaves the checklist, with its ticks, exactly as it was.
                    showExitDialog();
                }
        	});
    }

    /**
     * Cria o Menu de Opções
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// The superclass result is what tells the framework whether to show the menu; the help
    	// item is added on top of whatever the superclass placed there.
    	boolean retValue = super.onCreateOptionsMenu(menu);
        // Group 0, item id MENU_HELP (1), order 0, titled with the action_about string.
        // onOptionsItemSelected switches on that id.
        menu.add(0, MENU_HELP, 0, R.string.action_about);
        // Looked up again by id instead of using the item returned by add. findItem returns the
        // first item with id 1, which is this one as long as no other item shares that id.
        menu.findItem(MENU_HELP).setIcon(R.drawable.action_about);
        // SHOW_AS_ACTION_IF_ROOM puts the icon in the toolbar when there is space and moves the
        // entry into the overflow menu otherwise.
        menu.findItem(MENU_HELP).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return retValue;
    }
    
	/**
	 * Close the Database helper
	 */
	@Override
	protected void onDestroy() {
		// The framework's teardown runs first, and the helper is closed as the last step of the
		// activity's life.
		super.onDestroy();
		// Pairs with the helper created in onCreate: each activity instance opens one helper and
		// closes it here.
		dbHelper.close();
	}
	
    
    /**
     * Handle Menu Click Events
     */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only two ids are handled here. Any other item, for example one added by the superclass,
		// goes straight to the superclass call at the end.
		switch (item.getItemId()) {
			// The help entry added in onCreateOptionsMenu.
			case MENU_HELP:
				showHelpDialog();
				break;
			// The toolbar's up arrow arrives here as a menu item, not as a back press, so the
			// OnBackPressedCallback never sees it. That is why the dialog is shown from this
			// branch as well.
			case android.R.id.home:	// ToolBar Back Button pressed (must call showExitDialog explicitly)
				showExitDialog();
				break;
		}
		// Both handled cases still fall through to the superclass, and its result is returned to
		// the framework. The dialogs are shown whatever that result is, so a click on up or help
		// reaches both this code and the superclass.
		return super.onOptionsItemSelected(item);
	}

    /**
     * Dialogo de Ajuda
     */
    public void showHelpDialog() {
    	// A single paragraph built by concatenation and shown through dbHelper.fromHtml. It
    	// contains no markup of its own, so it reads the same whether or not the conversion
    	// changes anything.
    	String helpMessage =
    	"Operações a efectuar. Seleccionando a unidade e o tipo de serviço, "
    	+"enumera as operações a realizar, permitindo ainda marcar as que "
    	+"forem sendo realizadas. Serve apenas para referência no momento "
    	+"já que as operações marcadas não são guardadas...";

    	// The activity is the dialog's context, so the dialog uses the activity's theme and is
    	// tied to its window.
    	AlertDialog.Builder adb = new AlertDialog.Builder(this);
		adb.setIcon(R.drawable.action_about);
		adb.setTitle(R.string.action_about);
		adb.setMessage(dbHelper.fromHtml(helpMessage));
		// A null listener means Fechar only dismisses the dialog; nothing else runs.
		adb.setPositiveButton("Fechar", null);
		adb.show();
    }

    /**
     * Confirma a saída da aplicação
     */
    void showExitDialog() {
    	// Each call builds and shows a new dialog, so pressing back or up again while one is open
    	// stacks a second dialog above it.
    	AlertDialog.Builder adb = new AlertDialog.Builder(this);
    	adb.setIcon(R.drawable.action_exit);
    	adb.setTitle(R.string.action_exit);
    	adb.setMessage("Deseja sair ?");
    	// finish ends only this activity, returning to whatever started it. Because the back
    	// callback consumes every back press, this button is the normal way out of the screen.
    	adb.setPositiveButton("Sim", (dialog, which) -> finish());
    	// With a null listener, Não only closes the dialog; the ticks and both spinner selections
    	// stay as they were.
    	adb.setNegativeButton("Não", null);
    	adb.show();
    }

    /**
     * Builds the whole screen from scratch and installs it with setContentView, replacing any
     * earlier tree. onCreate calls it once, and each spinner listener calls it again when its
     * selection really changes. Which rows appear depends only on state.selectedValueIndex and
     * state.selectedOptionIndex, and ticks are restored from state.checkedStates. A rebuild
     * therefore keeps the ticks unless a listener has cleared that list just before. The cursor
     * must already be filled, because its count sizes the tick list.
     */
    private void buildLayout() {
        Resources resources = getResources();
        // Vertical root that stacks, top to bottom, the toolbar, the unit spinner, the operation
        // spinner and the scrolling table.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The primario colour shows wherever the table does not cover the root, for example in the
        // 10-pixel scroll padding of the rounded style and below a short list.
        linearLayout.setBackgroundColor(resources.getColor(R.color.primario));

        // Wraps only the table, so the toolbar and both spinners stay in place while the operation
        // rows scroll.
        ScrollView scrollView = new ScrollView(context);
        TableLayout tableLayout = new TableLayout(context);
        // With ediSetting 1 the table gets the opt_arredondada drawable, recoloured with
        // backgroundColor, and the scroll view gets 10 pixels of padding on each side so the
        // rounded edge is not flush with the screen. The cast requires that drawable to be a
        // GradientDrawable, that is a shape resource; any other drawable type would fail at this
        // line.
        if (ediSetting == 1) { tableLayout.setBackgroundResource(R.drawable.opt_arredondada); ((GradientDrawable) tableLayout.getBackground()).setColor(backgroundColor); scrollView.setPadding(10, 10, 10, 10); }
        else tableLayout.setBackgroundColor(backgroundColor);

        // Shared by every child of the root: full width, with height wrapped to the content.
        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Makes the table fill the scroll view's width and height.
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // One params object is reused for every row and separator added to the table. Each of them
        // therefore gets the same margins, 20 pixels left and right and 10 pixels above and below.
        TableLayout.LayoutParams tableParam = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        tableParam.setMargins(20, 10, 20, 10);
        // Both cells of a row, the text and the checkbox, wrap their content. The stretch and
        // shrink settings applied after the loop then share the width between the two columns.
        TableRow.LayoutParams rowsParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);

        // A new Toolbar is made on every rebuild and registered again with setSupportActionBar.
        // The previous one leaves together with the replaced view tree, so the action bar must be
        // pointed at the new instance each time.
        Toolbar toolbar = new Toolbar(context);
        toolbar.setBackgroundResource(R.color.gray);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.operacoes);
        // The TDi tag is appended only when tdiMode equals the TDi mode reported by dbHelper.
        toolbar.setSubtitle(dbHelper.fromHtml(getResources().getString(R.string.appName) + (tdiMode == dbHelper.getTdiCode(context) ? " GT <font color=" + dbHelper.getColorHex(context, R.color.cores_TDI) + ">TDi</font>" : "")));

        // Registering the toolbar makes it the action bar. That is what sends its up arrow and the
        // help item through onCreateOptionsMenu and onOptionsItemSelected.
        setSupportActionBar(toolbar);
        // Shows the up arrow; its clicks reach onOptionsItemSelected with the id
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Unit values offered in the first spinner. Each is compared by exact string equality with
        // column 0 of the cursor. A value added here needs rows carrying the identical string in
        // fillOperations, or its list stays empty. Rows whose unit value is missing here can never
        // be shown. Currently all twenty values have rows in the cursor.
        String[] values = {"3500", "2300", "2400", "3250", "3150", "3400", "4000", "2240", "592", "600", "450", "350",
                "9500", "9630", "9000", "1400", "1900", "1930", "2600", "5600"};
        // The sorted list, not the array, defines the spinner positions. state.selectedValueIndex
        // indexes this list, and the row filter reads list.get of that same index, so the spinner
        // and the filter agree on which unit is meant.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(values));
        // The order comes from NumericOrderComparator. Every rebuild sorts the same twenty
        // strings, so a stored index keeps naming the same unit from one rebuild to the next,
        // provided the comparator orders them the same way each time.
        Collections.sort(list, new NumericOrderComparator());

        // The adapter's items come from dbHelper.buildSpinnerItems, which also receives the
        // selected index. Whatever text it produces, position n in the spinner must still mean
        // list.get(n), because the row filter reads list and not the adapter items.
        ArrayAdapter<String> valuesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dbHelper.buildSpinnerItems(list.toArray(new String[0]), state.selectedValueIndex, context));
        // The drop-down uses the platform spinner item layout, while the closed spinner uses
        // simple_list_item_1.
        valuesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner valuesSpinner = new Spinner(context);
        valuesSpinner.setAdapter(valuesAdapter);
        // Restores the stored index so the rebuilt spinner shows the choice that caused the
        // rebuild instead of falling back to position 0.
        valuesSpinner.setSelection(state.selectedValueIndex);
        // Each rebuild attaches a new listener to a new spinner; the old spinner and its listener
        // go away with the replaced view tree.
        valuesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the spinner's current position, which is the same value as the position
                // argument passed in.
                int newSelectedOption = valuesSpinner.getSelectedItemPosition();
                // Spinner calls this listener after layout even for the selection set
                // programmatically above. That position equals the stored index, so the guard
                // skips it. Without the guard every rebuild would trigger another rebuild in an
                // endless loop.
                if (newSelectedOption != state.selectedValueIndex) {
                    // Stored before the rebuild, because buildLayout reads this field both to
                    // restore the spinner and to filter the rows.
                    state.selectedValueIndex = newSelectedOption;
                    // Setting the list to null makes buildLayout allocate a fresh all-zero list,
                    // so ticks made for the previous unit do not show up on rows of the new one.
                    state.checkedStates = null;  // Reset checked states for the new option
                    // Rebuilding from inside the listener replaces the very spinner that is
                    // calling it. The new spinner gets its own listener, and the guard above keeps
                    // that listener from starting yet another rebuild.
                    buildLayout(); // Re-build the layout with the new option
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        // Operation types; optionPositions maps each one to its flag column in the cursor
        String[] strings = {"Activação", "Desactivação", "Preparação em linha", "Preparação em parque", "Resguardo em linha", "Resguardo em parque"};
        // Worked mapping: index 0, Activação, maps to 5, which buildLayout shifts by 2 to cursor
        // column 7. Preparação em parque, index 3, maps to 0 and so to column 2. In full, column 2
        // is Preparação em parque, 3 Resguardo em parque, 4 Preparação em linha, 5 Resguardo em
        // linha, 6 Desactivação and 7 Activação. The array's length and order must match strings.
        int[] optionPositions = {5, 4, 2, 0, 3, 1};

        // Same pattern as the unit spinner. Position n here must mean strings[n] and
        // optionPositions[n], since the filter indexes optionPositions with the stored index.
        ArrayAdapter<String> optionsAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dbHelper.buildSpinnerItems(strings, state.selectedOptionIndex, context));
        optionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner optionsSpinner = new Spinner(context);
        optionsSpinner.setAdapter(optionsAdapter);
        // Restores the stored operation type so the rebuilt spinner matches the rows listed below
        // it.
        optionsSpinner.setSelection(state.selectedOptionIndex);
        // Mirrors the unit listener: the same guard, the same reset of the ticks and the same
        // rebuild, applied to selectedOptionIndex.
        optionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int newSelectedOption = optionsSpinner.getSelectedItemPosition();
                // As with the unit spinner, the callback for the restored position finds the index
                // unchanged and does nothing, which prevents a rebuild loop.
                if (newSelectedOption != state.selectedOptionIndex) {
                    state.selectedOptionIndex = newSelectedOption;
                    // Switching the operation type also drops all ticks, even ticks on rows that
                    // are listed under both the old and the new type.
                    state.checkedStates = null;  // Reset checked states for the new option
                    // The new layout shows only the rows whose flag column for the new type holds
                    // "1".
                    buildLayout(); // Re-build the layout with the new option
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });
        // The count covers the whole table, 940 rows, not just the current unit's rows. Both the
        // tick list and the loop below span all of them.
        int rowCount = cursor.getCount();
        // Initialize the state array to store the checkbox states
        if (state.checkedStates == null) {
            // Created on the first build and after each spinner change. On other rebuilds, such as
            // after rotation, the existing list is kept together with its ticks.
            state.checkedStates = new ArrayList<>();
            for (int i = 0; i < rowCount; i++) {
                state.checkedStates.add(0);  // Initialize all checkboxes as unchecked
            }
        }

        // Build the layout with the appropriate checkbox states
        for (int i = 0; i < rowCount; i++) {
            // moveToPosition is needed because getString reads from the cursor's current row.
            cursor.moveToPosition(i);
            // Column 0 holds the unit value compared with the selected spinner entry.
            String motor = cursor.getString(0);
            // Column 1 holds the display text. A leading asterisk marks a heading, and the text
            // may be rewritten below.
            String texto = cursor.getString(1);
            // Two tests: the unit string must equal the selected sorted value exactly, and the
            // flag column chosen through optionPositions must hold the string "1". Example: unit
            // 3500 with Activação tests column 7. "Ocupar cabina de condução" has 1 there and is
            // listed; "Desocupar cabina de condução" has 0 and is skipped.
            if (motor.equals(list.get(state.selectedValueIndex)) && cursor.getString(optionPositions[state.selectedOptionIndex] + 2).equals("1")) {
                boolean isEditable = true;
                // Headings are identified only by their first character, so an ordinary text
                // beginning with an asterisk would also be drawn as a heading without a checkbox.
                if (texto.startsWith("*")) {
                    // Drops the asterisk and wraps the rest in a font tag coloured with cores_TDI.
                    // Example: "*SOLO" becomes SOLO in that colour. Only the first character is
                    // removed; the rest of the label is kept as written.
                    texto = "<font color=" + dbHelper.getColorHex(context, R.color.cores_TDI) + ">" + texto.substring(1) + "</font>";
                    // A heading gets no checkbox, so its slot in checkedStates stays 0 and is
                    // never read.
                    isEditable = false;
                }
                // One TableRow per listed cursor row, holding the text and, for ordinary rows, a
                // checkbox.
                TableRow itemRows = new TableRow(context);
                TextView itemText = new TextView(context);
                itemText.setPadding(10, 10, 10, 10);
                // Headings and ordinary rows go through the same dbHelper.fromHtml call; only
                // headings carry the font markup built above.
                itemText.setText(dbHelper.fromHtml(texto));
                // Ordinary rows and headings share the same size; only the colour markup tells a
                // heading apart.
                itemText.setTextSize(lisSetting);
                itemText.setTextColor(getResources().getColor(R.color.cinzento_normal));
                itemRows.addView(itemText, rowsParam);
                // True for every ordinary row, false only for headings.
                if (isEditable) {
                    AppCompatCheckBox checkBox = new AppCompatCheckBox(context);
                    checkBox.setGravity(Gravity.CENTER);
                    // The tick is restored from the list slot for cursor position i, so it
                    // survives every rebuild that keeps the list.
                    checkBox.setChecked(state.checkedStates.get(i) == 1);
                    // The id encodes the cursor position as 1000 + i, and onCheckedChanged
                    // subtracts 1000 to find the list slot. Example: the first 2300 row is at
                    // position 40, so its box gets id 1040 and writes slot 40. Possible ids run
                    // from 1000 to 1939 across the 940 rows, though boxes are created only for
                    // listed rows.
                    checkBox.setId(1000 + i);
                    // A fixed width in pixels, not scaled by screen density, so the checkbox
                    // column's share of the row differs between displays.
                    checkBox.setWidth(520);
                    // 50 pixels of right padding; with the width above this sets how far the box
                    // sits from the right edge of the row.
                    checkBox.setPadding(0,0,50,0);
                    // Attached after setChecked, so restoring a saved tick does not call back into
                    // onCheckedChanged.
                    checkBox.setOnCheckedChangeListener(this::onCheckedChanged);
                    itemRows.addView(checkBox, rowsParam);
                }
                // Every row, heading or not, gets the shared table params and therefore the same
                // margins.
                tableLayout.addView(itemRows, tableParam);
                // A separator follows each listed row, headings included, so the list ends with
                // one too.
                TextView separator = new TextView(context);
                // One pixel high; with a white background it draws as a thin line between rows.
                separator.setHeight(1);
                separator.setBackgroundColor(getResources().getColor(R.color.branco));
                // The separator uses the same params as the rows, so it is inset 20 pixels on each
                // side like them.
                tableLayout.addView(separator, tableParam);
            }
        }
        // Shrinking lets the text column wrap long operation texts instead of pushing the checkbox
        // out of view.
        tableLayout.setShrinkAllColumns(true);
        // Stretching lets both columns grow until the table's full width is used.
        tableLayout.setStretchAllColumns(true);
        // The table fills the scroll view, which then scrolls whenever the rows are taller than
        // the screen.
        scrollView.addView(tableLayout, frameParam);
        // The order of addView calls sets the vertical order: toolbar, unit spinner, operation
        // spinner, then the scrolling table.
        linearLayout.addView(toolbar, linParam);
        linearLayout.addView(valuesSpinner, linParam);
        linearLayout.addView(optionsSpinner, linParam);
        // The scroll view comes last, so it takes whatever height remains below the spinners.
        linearLayout.addView(scrollView, linParam);
        // Lets the root take padding for the system bars so the toolbar is not drawn beneath the
        // status bar.
        linearLayout.setFitsSystemWindows(true);
        // Replaces any earlier tree. The previous spinners, checkboxes and their listeners are
        // dropped with it, and the ticks persist only through state.checkedStates.
        setContentView(linearLayout);
    }

    /**
     * Turns a checkbox back into its cursor position through the id set in buildLayout and stores
     * 1 or 0 in that slot. It relies on checkedStates being non-null and sized to the whole
     * cursor, which buildLayout ensures before creating any checkbox. The stored value is read
     * again only when a later rebuild restores the boxes.
     */
    private void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Example: a box with id 1040 yields index 40, the slot of the first 2300 row.
        int index = buttonView.getId() - 1000;
        // Writes 1 for a tick and 0 for an untick, the same encoding buildLayout compares against
        // when restoring.
        state.checkedStates.set(index, isChecked ? 1 : 0);
    }

    // Columns: vehicle series, operation text, then six 0/1 flags; rows whose text starts with "*" are section titles.
    private void fillOperations() {
        // Column names are placeholders. buildLayout reads by index only: 0 for the unit, 1 for
        // the text and 2 to 7 for the flags. The names never matter, but the order of values in
        // each row does. A flag counts as set only when it is exactly the string "1", because the
        // filter compares strings. Rows for one unit are written together, and their order is the
        // order shown.
        cursor = new MatrixCursor(new String[]{"a", "b", "c", "d", "e", "f", "g", "h"});
        // Unit 3500 block, cursor positions 0 to 39 and checkbox ids 1000 to 1039. The flags 1 0 1
        // 0 0 1 mean this row is listed under Preparação em parque, Preparação em linha and
        // Activação.
        cursor.addRow(new String[]{"3500", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        // The flags are the opposite of the row above: this one is listed under Resguardo em
        // parque, Resguardo em linha and Desactivação, so the two never appear in the same list.
        cursor.addRow(new String[]{"3500", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3500", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "0"});
        // All six flags are set, so this row appears for 3500 whatever operation type is chosen.
        cursor.addRow(new String[]{"3500", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3500", "Comunicar ao Permanente de Tracção as anomalias verificadas na UM", "1", "1", "1", "1", "1", "1"});
        // Heading at position 5. It is listed under the four Preparação and Resguardo types and
        // hidden under Desactivação and Activação, because columns 6 and 7 hold 0.
        cursor.addRow(new String[]{"3500", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"3500", "Observar aspecto geral do exterior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"3500", "Observar equipamento no tejadilho,  pantógrafos e seccionadores", "1", "0", "1", "0", "0", "0"});
        // Only column 2 is set, so this row is listed for Preparação em parque alone.
        cursor.addRow(new String[]{"3500", "Verificar acoplamentos intermédios entre veículos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Inspeccionar timonaria de freio", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Observar os engates automáticos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Constatar estado dos rodados e cepos/discos  (visíveis)", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Constatar estado das mangueiras e tubagem pneumática", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Verificar posição das torneiras dos distribuidores", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Verificar geometria dos pantógrafos em contacto com a catenária", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Verificar eventuais fugas de ar nos flexíveis, compressores e tubagem emgeral", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Observar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        // Every flag is set, so this heading appears under all six types. Worked example: unit
        // 3500 with Activação lists 13 rows. They are Ocupar cabina, the two ocorrências rows,
        // this heading, Ligar baterias, the activação, CONVEL-initialisation, CONVEL-values and
        // alta-tensão rows, the pressures row, the brake-handle row, the Lumitex row and the
        // start-of-run row. That gives one heading and 12 checkboxes.
        cursor.addRow(new String[]{"3500", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3500", "Ligar baterias", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3500", "Desligar baterias", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3500", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Certificar a selagem do dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3500", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3500", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3500", "Certificar os valores introduzidos no painel de fixação de dados doSistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3500", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Executar as operações para ligar a unidade motora à alta tensão", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3500", "Executar as operações para desligar a unidade motora da alta tensão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3500", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3500", "Manobrar manípulo do freio automático aliviar/apertar", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3500", "Testar freio de estacionamento, aliviar/apertar", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Testar tracção: movimentar a unidade motora frente/atrás", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Ensaiar: rádio solo, telemóvel, equipamento de aúdio e vídeo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Ensaiar: buzina, limpa vidros, espelhos e faróis/farolins", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3500", "Verificar/analisar indicações afixadas no Lumitex e Display", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3500", "Executar as operações na cabina de condução inerentes à garantia deiniciar da marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3500", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Flags 1 1 0 0 1 0: listed under Preparação em parque, Resguardo em parque and
        // Desactivação. For 3500 with Desactivação the list has nine rows: Desocupar, the two
        // ocorrências rows, the INTERIOR heading, Desligar baterias, the desactivação and
        // alta-tensão rows, the end-of-run row and this one.
        cursor.addRow(new String[]{"3500", "Observar aspecto geral do interior da unidade motora e fechar portas", "1", "1", "0", "0", "1", "0"});
        // Unit 2300 block, positions 40 to 79 and ids 1040 to 1079. Rows are found by matching the
        // unit string, not by their position, so the block would be found wherever it sat in the
        // table.
        cursor.addRow(new String[]{"2300", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2300", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2300", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2300", "Comunicar ao Permanente de Tracção as anomalias verificadas na UM", "1", "1", "1", "1", "1", "1"});
        // Same heading flags as in the 3500 block, so under Desactivação and Activação the 2300
        // list also goes straight from the opening rows to the INTERIOR heading.
        cursor.addRow(new String[]{"2300", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2300", "Observar aspecto geral do exterior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2300", "Observar equipamento no tejadilho, pantógrafos e seccionadores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Verificar acoplamentos intermédios entre veículos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Inspeccionar timoneria de freio", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Observar os engates automáticos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Constatar estado dos rodados e cepos/discos  (visíveis)", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Constatar estado das mangueiras e tubagem pneumática", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Verificar selagem e posição das torneiras dos distribuidores", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Verificar geometria dos pantógrafos em contacto com a catenária", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Verificar eventuais fugas de ar nos flexíveis, compressores e tubagem emgeral", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Observar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2300", "Ligar baterias", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2300", "Desligar baterias", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2300", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Certificar a selagem do dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2300", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2300", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2300", "Certificar os valores introduzidos no painel de fixação de dados doSistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2300", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Executar as operações para ligar a unidade motora à alta tensão", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2300", "Executar as operações para desligar a unidade motora da alta tensão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2300", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        // Unlike the 3500 block, here the brake-handle row lacks the Activação flag and the
        // parking-brake row below carries it. For otherwise matching texts, the two units
        // therefore give different Activação lists.
        cursor.addRow(new String[]{"2300", "Manobrar manípulo do freio automático desaperto/aperto", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Testar freio de estacionamento, aliviar/apertar", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2300", "Testar tracção: movimentar a unidade motora frente/atrás", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Ensaiar: rádio solo, telemóvel, equipamento de aúdio e vídeo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Ensaiar: buzina, limpa vidros, espelhos e faróis/farolins", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Verificar indicações afixadas no Lumitex e Display", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2300", "Observar aspecto geral do interior da unidade motora e fechar portas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2300", "Executar as operações na cabina de condução inerentes à garantia deiniciar da marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2300", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 2400 block, positions 80 to 119 and ids 1080 to 1119. Its texts and flags largely
        // repeat those of 2300, but each row is a separate cursor entry with its own tick slot, so
        // ticks never carry between units.
        cursor.addRow(new String[]{"2400", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2400", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2400", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2400", "Comunicar ao Permanente de Tracção as anomalias verificadas na UM", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2400", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2400", "Observar aspecto geral do exterior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2400", "Observar equipamento no tejadilho, pantógrafos e seccionadores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Verificar acoplamentos intermédios entre veículos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Inspeccionar timoneria de freio", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Observar os engates automáticos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Constatar estado dos rodados e cepos/discos  (visíveis)", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Constatar estado das mangueiras e tubagem pneumática", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Verificar selagem e posição das torneiras dos distribuidores", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Verificar geometria dos pantógrafos em contacto com a catenária", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Verificar eventuais fugas de ar nos flexíveis, compressores e tubagem emgeral", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Observar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2400", "Ligar baterias", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2400", "Desligar baterias", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2400", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Certificar a selagem do dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2400", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2400", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2400", "Certificar os valores introduzidos no painel de fixação de dados doSistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2400", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Executar as operações para ligar a unidade motora à alta tensão", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2400", "Executar as operações para desligar a unidade motora da alta tensão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2400", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2400", "Manobrar manípulo do freio automático desaperto/aperto", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Testar freio de estacionamento, aliviar/apertar", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2400", "Testar tracção: movimentar a unidade motora frente/atrás", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Ensaiar: rádio solo, telemóvel, equipamento de aúdio e vídeo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Ensaiar: buzina, limpa vidros, espelhos e faróis/farolins", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Verificar indicações afixadas no Lumitex e Display", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2400", "Observar aspecto geral do interior da unidade motora e fechar portas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2400", "Executar as operações na cabina de condução inerentes à garantia deiniciar da marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2400", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 3250 block, positions 120 to 159 and ids 1120 to 1159. Like 2400 it largely repeats
        // the 2300 rows, and any change to shared wording has to be made in each block separately.
        cursor.addRow(new String[]{"3250", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3250", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3250", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3250", "Comunicar ao Permanente de Tracção as anomalias verificadas na UM", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3250", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"3250", "Observar aspecto geral do exterior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"3250", "Observar equipamento no tejadilho, pantógrafos e seccionadores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Verificar acoplamentos intermédios entre veículos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Inspeccionar timoneria de freio", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Observar os engates automáticos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Constatar estado dos rodados e cepos/discos  (visíveis)", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Constatar estado das mangueiras e tubagem pneumática", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Verificar selagem e posição das torneiras dos distribuidores", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Verificar geometria dos pantógrafos em contacto com a catenária", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Verificar eventuais fugas de ar nos flexíveis, compressores e tubagem emgeral", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Observar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3250", "Ligar baterias", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3250", "Desligar baterias", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3250", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Certificar a selagem do dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3250", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3250", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3250", "Certificar os valores introduzidos no painel de fixação de dados doSistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3250", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Executar as operações para ligar a unidade motora à alta tensão", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3250", "Executar as operações para desligar a unidade motora da alta tensão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3250", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3250", "Manobrar manípulo do freio automático desaperto/aperto", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Testar freio de estacionamento, aliviar/apertar", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3250", "Testar tracção: movimentar a unidade motora frente/atrás", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Ensaiar: rádio solo, telemóvel, equipamento de aúdio e vídeo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Ensaiar: buzina, limpa vidros, espelhos e faróis/farolins", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Verificar indicações afixadas no Lumitex e Display", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3250", "Observar aspecto geral do interior da unidade motora e fechar portas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3250", "Executar as operações na cabina de condução inerentes à garantia deiniciar da marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3250", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 3150 block, positions 160 to 198 and ids 1160 to 1198. At 39 rows it is one shorter
        // than the blocks above.
        cursor.addRow(new String[]{"3150", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3150", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3150", "Comunicar ao Permanente de Tracção as anomalias verificadas na UM", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3150", "*SOLO", "1", "1", "1", "1", "0", "0"});
        // Only column 2 is set here, while the SOLO heading above also has columns 3 to 5. Under
        // Resguardo em parque the heading therefore appears with no row of its own beneath it,
        // because headings are filtered independently of the rows that follow them.
        cursor.addRow(new String[]{"3150", "Observar aspecto geral do exterior da unidade motora", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Verificar equipamento no tejadilho, pantógrafo e seccionador", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Verificar acoplamentos intermédios entre veículos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Inspeccionar timoneria de freio", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Constatar estado dos rodados e cepos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Verificar engates automáticos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Constatar estado das mangueiras pneumáticas", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Verificar posição das torneiras dos distribuidores", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Verificar seccionadores dos conversores de tracção e auxiliares", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Verificar o nível de óleo do compressor principal", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Verificar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Verificar eventuais fugas de ar no compressor e tubagem em geral", "1", "0", "0", "0", "0", "0"});
        // This row has the Activação flag while the SOLO heading does not. Under Activação it is
        // listed with no heading above it, directly after Ocupar cabina and the two ocorrências
        // rows.
        cursor.addRow(new String[]{"3150", "Verificar geometria do pantógrafo em contacto com a catenária", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3150", "Ligar baterias", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "Desligar baterias", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3150", "Verificar respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3150", "Verificar a selagem da Travagem Automática", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3150", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        // Flags 1 0 0 1 0 1: listed under Preparação em parque, Resguardo em linha and Activação.
        // The matching 3500 row has column 4 set instead of column 5, so the two units place it
        // under different types.
        cursor.addRow(new String[]{"3150", "Executar as operações para ligar a unidade motora à alta tensão", "1", "0", "0", "1", "0", "1"});
        cursor.addRow(new String[]{"3150", "Executar as operações para desligar a unidade motora da alta tensão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3150", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "Manobrar freio automático desaperto/aperto", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "Testar tracção: movimentar a unidade motora frente/atrás", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "Realizar ensaio de freio automático", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "Ensaio do sistema de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "Ensaiar: rádio, equipamento de aúdio/vídeo e telink", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "Ensaiar: buzina, limpa vidros, espelhos e faróis/farolins", "1", "0", "1", "0", "0", "0"});
        // Flags 1 1 0 1 1 0: the interior inspection appears under Preparação em parque, Resguardo
        // em parque, Resguardo em linha and Desactivação.
        cursor.addRow(new String[]{"3150", "Observar aspecto geral do interior da unidade motora e fechar portas", "1", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3150", "Executar as operações na cabina de condução inerentes à garantia deiniciar a marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3150", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 3400 block, positions 199 to 248 and ids 1199 to 1248. At 50 rows it is one of the
        // longer electric-unit blocks, mostly because of its many SOLO checks.
        cursor.addRow(new String[]{"3400", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3400", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3400", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3400", "Comunicar ao Permanente de Tracção as anomalias verificadas na UM", "1", "1", "1", "1", "1", "1"});
        // Column 5 is 0 here, unlike most SOLO headings, so under Resguardo em linha the 3400 list
        // has no SOLO heading.
        cursor.addRow(new String[]{"3400", "*SOLO", "1", "1", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Observar aspecto geral exterior da unidade motora", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Observar equipamento no tejadilho, pantógrafo e seccionador", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar acoplamentos intermédios entre veículos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Inspeccionar cilindros de freio", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar nos as posições das torneiras nos painéis pneumáticos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Inspeccionar engates automáticos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Observar faróis de iluminação e de sinalização", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Observar o estado da suspensão primária e secundaria", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar os sinalizadores de posição de freio", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Observar o estado dos rodados e cepos de limpeza", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Observar o estado das ligações dos geradores axiais e dos detectores depatinhagem", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar as grelhas de ventilação dos conversores e transformador", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar o nível do óleo dos lubrificadores de verdugos", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar o nível do óleo do compressor principal", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar o nível de óleo do compressor auxiliar", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar o nível do óleo das caixas de transmissão dos motores detracção/rodados", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar se não há alimentação externa nos conversores auxiliares", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar a fixação da escada de acesso ao tejadilho", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar a fixação das escadas de emergência de evacuação depassageiros", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar geometria do pantógrafo em contacto com a catenária", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar o nível de areia nas caixas dos areeiros", "1", "0", "0", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3400", "Ligar baterias", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3400", "Desligar baterias", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3400", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar selagem do dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Verificar a selagem dos By Pass", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3400", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3400", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3400", "Certificar os valores introduzidos no painel de fixação de dados dosistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3400", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Executar as operações para ligar a unidade motora à alta tensão", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3400", "Executar as operações para desligar a unidade motora da alta tensão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"3400", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3400", "Executar ensaio de freio", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Testar ferio de estacionamento, aliviar/aplicar", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3400", "Testar a tracção (< 20% TR ? freio parque activo)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3400", "Ensaiar: rádio solo, telemóvel, equipamento de aúdio e vídeo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"3400", "Ensaiar: buzina e limpa vidros, espelhos e  faróis/farolins", "1", "0", "1", "0", "0", "0"});
        // All six flags are set, so the interior inspection appears under every operation type for
        // 3400.
        cursor.addRow(new String[]{"3400", "Observar aspecto geral interior e da unidade motora e fechar portas", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"3400", "Executar operações na cabina de condução inerentes à garantia de iniciara marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"3400", "Executar operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 4000 block, positions 249 to 292 and ids 1249 to 1292.
        cursor.addRow(new String[]{"4000", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"4000", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"4000", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidade motora", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"4000", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"4000", "Observar aspecto geral do exterior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"4000", "Observar estado do equipamento de alta tensão no tejadilho", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"4000", "Verificar acoplamentos intermédios entre veículos", "1", "0", "1", "0", "0", "0"});
        // Flags 1 1 1 1 0 0: listed under all four Preparação and Resguardo types, and neither
        // Desactivação nor Activação shows it.
        cursor.addRow(new String[]{"4000", "Verificar posição das torneiras da suspensão lateral activa", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"4000", "Verificar posição das torneiras de isolamento do freio dos veículos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"4000", "Verificar posição das torneiras de isolamento da ?CG? e ?CP2", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"4000", "Comprovar que todas as saias estão fechadas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"4000", "Verificar inexistência de anomalias visíveis nos elementos da suspensão (molas e amortecedores)", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"4000", "Verificar e ensaiar engates automáticos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"4000", "Observar faróis de iluminação e farolins de sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"4000", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"4000", "Observar aspecto geral do interior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"4000", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"4000", "Constatar selagem do interruptor geral do CONVEL, selar se necessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Verificar selagem do sistema de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Verificar extintores, ambulância de socorros, sinais portáteis e calçosportáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"4000", "Ligar bateria", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Desligar bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"4000", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"4000", "Acompanhar inicialização do CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Constatar valores introduzidos no painel de fixação de dados do CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Efectuar testes de equipamento, a partir do écran", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Executar as operações para ligar a unidade motora à alta tensão", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Verificar geometria do pantógrafo em contacto com a catenária", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"4000", "Executar as operações para desligar a unidade motora da alta tensão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"4000", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Ensaiar freio automático", "1", "0", "1", "0", "0", "1"});
        // Same four-type pattern as the suspension-tap row: the parking-brake test appears under
        // the Preparação and Resguardo types only.
        cursor.addRow(new String[]{"4000", "Ensaiar freio de estacionamento", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"4000", "Ensaio do sistema de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Testar tracção: movimentar a UM para a frente e para trás", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Ensaiar rádio solo e conectar e equipamento de comunicações", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Ensaiar buzina, limpa vidros, espelhos, faróis e farolins", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Verificar o funcionamento dos equipamentos listados no écran", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Consultar a lista de avarias presentes no sistema", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Verificar/analisar indicações afixadas no Lumitex e Display", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Executar as operações na cabina de condução inerentes à garantia de iniciara marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"4000", "Executar as operações na cabina de condução inerentes ao terminar a marcha", "0", "1", "0", "1", "1", "0"});
        // Unit 2240 block, positions 293 to 334 and ids 1293 to 1334.
        cursor.addRow(new String[]{"2240", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2240", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2240", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2240", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2240", "Observar aspecto geral do exterior da unidade motora", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Observar equipamento no tejadilho,  pantógrafo e seccionador", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2240", "Verificar acoplamentos intermédios entre veículos e os engates automáticos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Inspeccionar timoneria do freio", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Constatar estado dos rodados, cepos/discos visíveis e amortecedores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Constatar se não existem manchas de óleo por debaixo da unidade", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Verificar as torneiras do bloco de freio auxiliar e principal", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Verificar nível de óleo do compressor principal", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Verificar eventuais fugas de ar nos flexíveis, compressor e tubagem emgeral", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Observar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2240", "Ligar baterias", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Desligar baterias", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2240", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Certificar a selagem do interruptor geral do sistema CONVEL, selar se necessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Certificar a selagem do dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2240", "Acompanhar inicialização do sistema CONVEL e realizar teste", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Certificar os valores introduzidos no painel de fixação de dados do SistemaCONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Executar as operações para ligar a unidade motora à alta tensão", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Verificar geometria dos pantógrafos em contacto com a catenária", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2240", "Executar as operações para desligar a unidade motora da alta tensão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2240", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Efectuar ensaio ao freio automático", "1", "0", "1", "0", "0", "1"});
        // Flags 1 1 1 1 0 0, the same four-type pattern used for the 4000 parking-brake test.
        cursor.addRow(new String[]{"2240", "Testar freio de estacionamento: aliviar/aplicar", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2240", "Testar tracção: movimentar a UM para a frente e para trás", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Ensaio do sistema de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Ensaiar rádio solo e conectar e equipamento de áudio e vídeo,", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Ensaiar buzina, limpa vidros, espelhos, faróis e farolins", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Verificar no DDU informação completa e diagnóstico da unidade", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Verificar/analisar indicações afixadas no Lumitex e Display", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Observar aspecto geral do interior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2240", "Executar as operações na cabina de condução inerentes à garantia de iniciara marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2240", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 592 block, positions 335 to 379 and ids 1335 to 1379. Recording and reporting
        // anomalies share one row here, so its opening all-flag group has one row where most other
        // blocks have two.
        cursor.addRow(new String[]{"592", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"592", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"592", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        // All flags set: the combined anomalies row appears under every type for 592.
        cursor.addRow(new String[]{"592", "Descrever anomalias em DTB e comunicá-las ao Permanente de Tracção", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"592", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Observar aspecto geral exterior da unidade", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar engates automáticos e engates intermédios", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar faróis e farolins", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar selagem e posição das torneiras dos distribuidores e de isolamento dofreio", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar níveis das caixas de areia", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar gasóleo e vasos de expansão dos sistemas hidrostático de refrigeração", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar níveis de óleo dos motores, compressores, turbo transmissões", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar torneiras e tirantes da suspensão secundária", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar estado dos rodados e suspensão primária", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar torneiras de intercomunicação entre veículos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar eventuais fugas de água, gasóleo e ar", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"592", "Verificar estado geral do interior da unidade", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar posição dos comutadores, disjuntores e torneiras pneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar interruptores gerais do convel e respectiva selagem e registar na caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"592", "Verificar selagem do Homem Morto e respectivas torneiras", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"592", "Verificar sinais de alarme e manípulos de isolamento das portas", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar a existência de barras de circuitos, engate de transição pneumático", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar a existência de adaptadores de tampões de choque e rampa deevacuação", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar nível de água nos vasos de expansão, portas interiores e exteriores", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar existência de petardos, extintores, sinais portáteis e ambulância", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar nível de óleo do sistema hidrostático de refrigeração do grupo gerador", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Ligar baterias da unidade na cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"592", "Verificar iluminação da cabina e interior da composição", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Verificar armários de comando e controlo do ar condicionado", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Efectuar o pré aquecimento e arranque do motor do grupo gerador a 1000R.P.M.", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Efectuar o pré aquecimento e arranque dos dois motores diesel de cada veículo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"592", "Efectuar comutação do grupo gerador para 1500 R.P.M./Gerador ligado", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"592", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"592", "Verificar dados e executar inicialização do sistema Convel/Asfa", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"592", "Ensaiar freio automático e de emergência", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"592", "Testar freio manual: aliviar/aplicar", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"592", "Testar tracção com ligeiro movimento para a frente e para trás", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"592", "Ensaiar buzinas, areeiros, limpa vidros, faróis e farolins", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"592", "Fazer inicialização e ensaio do Rádio-Solo/Tren Tierra", "1", "0", "1", "0", "0", "1"});
        // All flags set, so this row is listed under every type, including Desactivação.
        cursor.addRow(new String[]{"592", "Verificar taquigrafo, acertar e dar corda aos relógios", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"592", "Executar operações na cabina de condução inerentes para inicio da marcha", "1", "0", "1", "0", "0", "1"});
        // Flags 0 1 0 1 1 0: listed only under the Resguardo types and Desactivação, alongside the
        // end-of-run row below.
        cursor.addRow(new String[]{"592", "Executar operações para paragem dos motores diesel e grupo gerador", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"592", "Executar operações na cabina de condução inerentes ao terminar a marcha", "0", "1", "0", "1", "1", "0"});
        // Flags 0 1 0 1 0 0: listed under both Resguardo types but not under Desactivação, unlike
        // the battery-off rows of most other blocks.
        cursor.addRow(new String[]{"592", "Desligar baterias da unidade na cabina de condução", "0", "1", "0", "1", "0", "0"});
        // Unit 600 block, positions 380 to 420 and ids 1380 to 1420.
        cursor.addRow(new String[]{"600", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"600", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"600", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"600", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"600", "Observar aspecto geral exterior da unidade motora", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"600", "Verificar gasóleo", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"600", "Verificar água de refrigeração", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"600", "Verificar óleo do sistema hidrostático, do Compressor e da caixa auxiliar", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"600", "Verificar óleo do motor diesel, das caixas de eixos e da turbo-transmissão", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"600", "Verificar acoplamentos intermédios entre veículos e engates automáticos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"600", "Inspeccionar timoneria de freio, estado dos rodados, cepos e suspensão", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"600", "Verificar selagem e posição das torneiras dos distribuidores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"600", "Verificar eventuais fugas de ar nos flexíveis, compressores e tubagem emgeral", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"600", "Verificar eventuais de água, óleo ou gasóleo e existência de cheiros ou fumos", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"600", "Observar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"600", "Verificar nível de areia nas caixas dos areeiros", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"600", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"600", "Ligar bateria", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Desligar bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"600", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"600", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar  caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Certificar a selagem do dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"600", "Acompanhar inicialização do sistema CONVEL e realizar teste", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Certificar os valores introduzidos no painel de fixação de dados do Sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"600", "Executar as operações para arranque do motor diesel", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Executar as operações para parar o motor diesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"600", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        // Flags 1 1 1 1 0 1: listed under every type except Desactivação.
        cursor.addRow(new String[]{"600", "Ensaiar freio automático", "1", "1", "1", "1", "0", "1"});
        cursor.addRow(new String[]{"600", "Testar freio manual: aliviar/aplicar", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"600", "Testar tracção movimentado a unidade motora para a frente e para trás", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Ensaiar buzina, areeiros,  limpa vidros, faróis e farolins", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Ensaiar rádio Solo/Comboio e conectá-lo", "1", "0", "1", "0", "0", "1"});
        // All flags set, so this row appears in all six lists for 600.
        cursor.addRow(new String[]{"600", "Verificar taquígrafo (fita e relógio)", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"600", "Observar aspecto geral interior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"600", "Executar as operações na cabina de condução inerentes à garantia de iniciara marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"600", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 450 block, positions 421 to 462 and ids 1421 to 1462.
        cursor.addRow(new String[]{"450", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"450", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"450", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"450", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"450", "Observar aspecto geral exterior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"450", "Verificar gasóleo e nível de água", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"450", "Verificar acoplamentos intermédios entre veículos e engates", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Inspeccionar timoneria de freio, estado dos rodados e cepos/discos visíveis", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"450", "Verificar selagem e posição das torneiras dos distribuidores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Verificar eventuais fugas de ar nos flexíveis, compressores e tubagem emgeral", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Observar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Verificar óleo motores diesel, caixa hidrostática e sistema de produção deenergia", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Verificar sistema de refrigeração, caixas de transmissão, e caixas dos rodados", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Verificar pressão do óleo de lubrificação", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Verificar eventuais fugas de água, óleo ou gasóleo e existência de cheiros oufumos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Verificar nível de areia nas caixas dos areeiros e lubrificadores de verdugos", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"450", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"450", "Ligar bateria", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Desligar bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"450", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Certificar a selagem do dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Verificar existência e estado do cabo da múltipla", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"450", "Acompanhar inicialização do sistema CONVEL e realizar teste", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Certificar os valores introduzidos no painel de fixação de dados do SistemaCONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"450", "Executar as operações para arranque do motor diesel", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Executar as operações para parar o motor diesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"450", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        // Same 1 1 1 1 0 1 pattern as the 600 brake test: listed everywhere except Desactivação.
        cursor.addRow(new String[]{"450", "Testar freio automático desaperto/aperto", "1", "1", "1", "1", "0", "1"});
        cursor.addRow(new String[]{"450", "Testar freio estacionamento: aliviar/aplicar", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"450", "Testar tracção movimentado a unidade motora para a frente e para trás", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Ensaio do sistema de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Ensaiar buzina, areeiros, limpa vidros, espelhos, faróis e farolins", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Ensaiar o rádio Solo/Comboio e conectá-lo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Observar aspecto geral interior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"450", "Executar as operações na cabina de condução inerentes à garantia de iniciar a marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"450", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 350 block, positions 463 to 505 and ids 1463 to 1505.
        cursor.addRow(new String[]{"350", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"350", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"350", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"350", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"350", "Observar aspecto geral exterior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"350", "Verificar caixas de areia e nível de água", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"350", "Verificar óleo: cárter, compressores e do sistema hidrostático", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Verificar acoplamentos intermédios entre veículos e engates", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Inspeccionar timoneria de freio, mangueiras,  tubagem pneumática, estadodos rodados e cepos", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"350", "Verificar selagem e posição das torneiras dos distribuidores e reservatórios auxiliares", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Verificar electroválvulas de aceleração", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Verificar eventuais fugas de ar nos flexíveis, compressores e tubagem emgeral", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Observar faróis de iluminação e farolins de posição/ sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Verificar eventuais fugas de água, gasóleo, óleo e existência de cheiros ou fumos", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"350", "Verificar o nível do combustível  e das caixas de areia", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"350", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"350", "Ligar bateria", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Desligar bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"350", "Verificar as respectivas posições dos disjuntores/comutadores e torneiras pneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Verificar níveis de água dos vasos de expansão", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"350", "Verificar a posição das torneiras de emergência e transdutor de pressão", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Certificar a selagem do dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Verificar existência e estado do cabo da múltipla", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"350", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Certificar os valores introduzidos no painel de fixação de dados do SistemaCONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Executar as operações para arranque do motor diesel", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Executar as operações para parar o motor diesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"350", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Ensaiar freio automático: desaperto/aperto", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Testar freio manual: aliviar/aplicar", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"350", "Testar tracção: movimentar a unidade motora frente/atrás", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Ensaiar buzina, areeiros, limpa vidros, faróis e farolins", "1", "0", "1", "0", "0", "1"});
        // The Activação flag is 0 here while the matching 450 row has it set, so under Activação
        // only 450 lists its radio test.
        cursor.addRow(new String[]{"350", "Ensaiar Rádio Solo/Comboio conectá-lo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"350", "Ensaio do sistema de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Observar aspecto geral interior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"350", "Executar as operações na cabina de condução inerentes à garantia de iniciara marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"350", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 9500 block, positions 506 to 543 and ids 1506 to 1543.
        cursor.addRow(new String[]{"9500", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9500", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9500", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        // All six flags are set on this SOLO heading, unlike in the blocks above, so it also
        // appears under Desactivação and Activação. Worked example: 9500 with Desactivação lists
        // ten rows. They are Desocupar, the two ocorrências rows, this heading, the battery
        // switch-off row, the INTERIOR heading, the desactivação row, the engine-stop row, the
        // tachograph row and the end-of-run row.
        cursor.addRow(new String[]{"9500", "*SOLO", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9500", "Observar aspecto geral exterior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9500", "Ligar o interruptor geral da bateria", "1", "0", "1", "0", "0", "1"});
        // With the SOLO heading shown under Desactivação, this row gives that heading an item of
        // its own in the Desactivação list.
        cursor.addRow(new String[]{"9500", "Desligar o interruptor geral da bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9500", "Verificar nível do combustível", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9500", "Verificar óleo do circuito hidrostático, da caixa hidráulica e dos verdugos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9500", "Verificar o óleo do cárter do MD e do compressor do ar condicionado", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9500", "Verificar se existem fugas de óleo, gasóleo ou água e existência de fumosou cheiros", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9500", "Inspeccionar timoneria de freio,  tubagem pneumática, estado dos rodados ecepos", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9500", "Verificar eventuais fugas de ar nos flexíveis, compressores e tubagem emgeral", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9500", "Observar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9500", "Verificar nível de areia nas caixas dos areeiros", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9500", "Verificar engates, órgãos de choque", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9500", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9500", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9500", "Verificar se interruptor do HM está ligado e selado.", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9500", "Verificar nível de água de refrigeração", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9500", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9500", "Executar as operações para arranque do motor diesel", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Executar as operações para parar o motor diesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9500", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Realizar ensaio de freio pneumático", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Ensaiar freio de estacionamento", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9500", "Ensaiar as lâmpadas das mesas de comando", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Testar tracção: movimentar a unidade motora frente/atrás", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Ensaiar buzina, limpa vidros,  faróis/farolins de iluminação e sinalização", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Efectuar teste de incêndio", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        // All flags set: the tachograph row appears under every type for 9500.
        cursor.addRow(new String[]{"9500", "Verificar se o tacógrafo tem disco e o relógio", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9500", "Observar aspecto geral interior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9500", "Executar as operações na cabina de condução inerentes à garantia de iniciara marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9500", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 9630 block, positions 544 to 581 and ids 1544 to 1581.
        cursor.addRow(new String[]{"9630", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9630", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9630", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9630", "*SOLO", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9630", "Observar aspecto geral exterior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9630", "Ligar o interruptor geral da bateria", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Desligar o interruptor geral da bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9630", "Verificar gasóleo e água de refrigeração", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9630", "Verificar óleo do sistema PEHER, do Compressor e do Cárter do MD", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9630", "Verificar se existem fugas de óleo, gasóleo ou água e existência de fumos oucheiros", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9630", "Verificar óleo dos verdugos", "1", "0", "1", "0", "0", "0"});
        // All six flags set, so the coupling check is listed under every operation type for 9630.
        cursor.addRow(new String[]{"9630", "Verificar acoplamentos intermédios entre veículos e engates automáticos", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9630", "Inspeccionar timoneria do freio,  tubagem pneumática, estado dos rodados ecepos", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9630", "Verificar a  posição das torneiras dos distribuidores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9630", "Verificar eventuais fugas de ar nos flexíveis, compressores e tubagem emgeral", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9630", "Observar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9630", "Verificar nível de areia nas caixas dos areeiros", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9630", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9630", "Verificar as respectivas posições dos disjuntores/comutadores e torneiraspneumáticas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9630", "Verificar sistema HM (disjuntor e torneira)", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9630", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9630", "Executar as operações para arranque do motor diesel", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Executar as operações para parar o motor diesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9630", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Realizar ensaio de freio", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Ensaiar freio de estacionamento", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9630", "Ensaiar as lâmpadas do quadro Lumitex", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Testar tracção: movimentar a unidade motora frente/atrás", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Ensaiar buzina, limpa vidros, espelhos, faróis/farolins de iluminação esinalização", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Ensaiar sistema de detecção e extinção de incêndio e as lâmpadassinalizadoras", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9630", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9630", "Verificar taquígrafo (fita e relógio)", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9630", "Observar aspecto geral interior da unidade motora", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9630", "Executar as operações na cabina de condução inerentes à garantia de iniciar a marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9630", "Executar as operações na cabina de condução inerentes ao terminar a marcha", "0", "1", "0", "1", "1", "0"});
        // Unit 9000 block, positions 582 to 619 and ids 1582 to 1619. It opens with Desocupar
        // cabina de condução, so under Activação its list starts with Consultar Diário Técnico de
        // Bordo.
        cursor.addRow(new String[]{"9000", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9000", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9000", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9000", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9000", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9000", "Observar aspecto geral exterior da unidade motora", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar engates órgãos de choque", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar nível do Cárter do MD, rodar os filtros e manobrar a bombamanual", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar nível do óleo das bombas de injecção, do compressor e da bombade vácuo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar nível do óleo do turbocompressor e dos lubrificador de verdugos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar o nível do combustível e caixas de areia", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9000", "Purgar reservatórios principais e desoleador", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Inspeccionar timoneria de freio, estado dos rodados, cepos e suspensão", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar posição das torneiras do HM, do isolamento da aparelhagem eareeiros", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar posição das torneiras do freio directo, da válvula de sincronismo eregulador", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar posição das torneiras dos cilindros de freio, da buzina e limpavidros", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar reservatórios auxiliares e electroválvulas de aceleração", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar correias dos auxiliares", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar eventuais fugas de ar nos flexíveis, compressores e tubagem emgeral", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Observar faróis de iluminação e farolins de posição e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Verificar eventuais fugas de água, gasóleo, óleo e existência de cheiros oufumos", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9000", "*INTERIOR", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9000", "Ligar bateria", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9000", "Desligar bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9000", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9000", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9000", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Executar as operações para arranque do motor diesel", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9000", "Executar as operações para parar o motor diesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"9000", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9000", "Ensaiar freio automático", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"9000", "Testar freio manual: aliviar/aplicar", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9000", "Testar tracção: movimentar a unidade motora frente/atrás", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9000", "Ensaiar buzina, areeiros, limpa vidros,  faróis e farolins", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9000", "Verificar taquígrafo (fita e relógio)", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"9000", "Observar aspecto geral interior da unidade motora", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"9000", "Executar as operações na cabina de condução inerentes à garantia de iniciara marcha", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"9000", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "1", "0"});
        // Unit 1400 block, positions 620 to 685 and ids 1620 to 1685. At 66 rows it uses more
        // headings than the electric blocks, splitting the work before and after the engine starts
        // and stops.
        cursor.addRow(new String[]{"1400", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1400", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"1400", "Comunicar ao permanente de tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        // Listed only under the two Preparação types and Activação. Under either Resguardo type or
        // Desactivação, the 1400 list runs from the opening rows straight to later headings.
        cursor.addRow(new String[]{"1400", "*SOLO", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Observar aspecto geral do exterior da unidade motora", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar nível de gasóleo e existência de areia nas caixas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar suspensão", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar estado dos rodados, cepos, cilindros de freio, freio manual,torneiras e mangueiras", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar estado das antenas do sistema Convel", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Certificar se o dispositivo de vigilância (H M) está selado", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar gerador axial e cabo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar foles de ventilação dos motores de tracção", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar faróis de iluminação e sinalização", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar órgãos de tracção e choque, torneiras de intercomunicação, mangueiras ebocais", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar torneiras de dreno e enchimento de água", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar torneiras dos reservatórios de AR", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Ligar interruptor geral da bateria", "1", "0", "1", "0", "0", "1"});
        // A heading like any other: only the leading asterisk is stripped, and the rest of the
        // label, including its middle characters, is shown exactly as written.
        cursor.addRow(new String[]{"1400", "*INTERIOR ? Cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar extintores e sinais portáteis", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar existência de fita registadora no taquígrafo, dar corda ao relógio eacertá-lo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar torneiras de isolamento do limpa vidros e das buzinas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar comutador de isolamento motores tracção, verificar alvos do relé terra etemperatura", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar torneiras e válvulas de emergência", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Ensaiar o dispositivo de alarme de incêndio", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar se se encontra o fusível de reserva para o compressor auxiliar", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Proceder ao arranque do MD", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar/aliviar freio manual", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar automáticos de iluminação", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Certificar a selagem do interruptor geral do Sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar/registar Train Office", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "*INTERIOR ? Compartimento do Motor", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar nível óleo compressores, encravamento persianas de dreno eisolamento", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar existência do cabo e mangueira para circular em regime deunidade múltipla", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar nível do óleo da caixa de engrenagem da ventoinha e extintor", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar o nível da água do motor diesel e respectiva bomba manual, mangueira ebalde", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar torneiras de isolamento dos cilindros de freio por acção do freiocombinado", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar nível de óleo do turbo compressor", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar sobrevelocidade e alavanca de moderação do motor diesel", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar nível de óleo do turbocompressor", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar torneiras de isolamento dos cilindros de freio por acção do freioindependente", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar nível de óleo do MD e RCF verificando se o botão de paragemestá saído", "1", "0", "1", "0", "0", "0"});
        // Only column 7 is set, so this row is listed under Activação alone, at position 664 with
        // checkbox id 1664.
        cursor.addRow(new String[]{"1400", "Proceder ao arranque do MD em alternativa no arranque da cabina", "0", "0", "0", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar a tensão da correia que movimenta o gerador auxiliar", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar a tensão da correia que movimenta o ventilador dos motores detracção", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar torneiras de isolamento dos Verdugos e Homem Morto", "1", "0", "1", "0", "0", "0"});
        // Listed under the Preparação types and Activação, the same set as most rows beneath it.
        cursor.addRow(new String[]{"1400", "*Depois do arranque do motor diesel", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Verificar fugas de Ar, Gasóleo, Óleo, Água e barulhos anormais", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar amperímetro de carga da bateria, transmissão de correias dosauxiliares, e esperar que a temperatura atinja 50º C", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1400", "Ensaiar areeiros", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Ensaiar: sistema de freio, inversão, tracção e buzinas", "1", "0", "1", "0", "0", "1"});
        // All flags set, so this heading appears in every list for 1400, even under types where
        // few rows follow it.
        cursor.addRow(new String[]{"1400", "*Antes da paragem do motor diesel", "1", "1", "1", "1", "1", "1"});
        // Same text as a row under the previous heading but with disjoint flags: that one is set
        // for the two Preparação types, this one for the two Resguardo types. For any chosen type
        // at most one of the two is listed.
        cursor.addRow(new String[]{"1400", "Verificar fugas de Ar, Gasóleo, Óleo, Água e barulhos anormais", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1400", "Verificar funcionamento normal do MD e todos os auxiliares, incluindoareeiros", "0", "1", "0", "1", "0", "1"});
        cursor.addRow(new String[]{"1400", "Apertar o freio manual", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1400", "*Depois da paragem do motor diesel", "1", "1", "1", "1", "1", "1"});
        // Only column 6 is set, so this row appears under Desactivação alone.
        cursor.addRow(new String[]{"1400", "Levar acelerador a zero, encravar manípulo de inversão e bloquear o freioautomático", "0", "0", "0", "0", "1", "0"});
        // Flags 0 1 0 1 1 1: listed under every type except the two Preparação types.
        cursor.addRow(new String[]{"1400", "Verificar existência de fita registadora no taquígrafo e pedir substituição senecessário", "0", "1", "0", "1", "1", "1"});
        cursor.addRow(new String[]{"1400", "Verificar nível de combustível e areia e pedir abastecimento se necessário", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1400", "Passar visita global à locomotiva fechando portas e janelas", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1400", "Desligar interruptor geral da bateria", "0", "1", "0", "1", "1", "0"});
        // Listed under the four Preparação and Resguardo types. The two cable rows below then
        // split between them, connecting under Preparação and disconnecting under Resguardo.
        cursor.addRow(new String[]{"1400", "*Comando Múltiplo", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"1400", "Ligar os cabos de comando múltiplo quando necessário", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1400", "Desligar e arrumar os cabos de comando múltiplo quando necessário", "0", "1", "0", "1", "0", "0"});
        // Unit 1900 block, positions 686 to 755 and ids 1686 to 1755. With 70 rows it ties with
        // 1930 as the longest block.
        cursor.addRow(new String[]{"1900", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1900", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"1900", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"1900", "*SOLO", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Observar aspecto geral exterior da unidade motora", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar nível de gasóleo e existência de areia nas caixas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar suspensão", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar estado dos cepos, cilindros de freio, cabo do freio manual, torneiras e mangueiras", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar estado das antenas do sistema CONVEL e gerador axial e cabo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Certificar se o dispositivo de vigilância (HM) está selado", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar foles de ventilação dos motores de tracção", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar faróis de iluminação e sinalização", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar órgãos de tracção e choque, torneiras de intercomunicação. Mangueiras ebocais", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar torneiras de dreno e enchimento de água", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Rodar filtro primário do gasóleo e purgar filtro secundário", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Purgar reservatório de ar de arranque", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Purgar filtro do moto-compressor do ar de arranque", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "*INTERIOR ? Cabinas de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar extintores e sinais portáteis", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar existência de fita registadora no taquígrafo, dar corda ao relógio eacertá-lo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar torneiras e válvulas de emergência", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar/aliviar freio manual", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar iluminação", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar/registar Train Office", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "*INTERIOR ? Compartimentos do Motor", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar   torneiras   isolamento   bloco   pneumático,   distribuidor,   bogies,CONVEL, Homem Morto e motor morto", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar dispositivo do entupimento dos filtros de óleo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar posição da torneira de dreno da água do motor diesel", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar nível de óleo do MD e RCF verificando se o botão de paragemestá saído", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar acendimento das lâmpadas LDS e LSQCL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar pressão do ar de arranque (deve ser entre 32 e 40 BAR)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar nível da água e posição da torneira de ensaio", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar posição da torneira dos VOITH, nível do óleo e estado das correias", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar correias dos ventiladores dos motores de tracção e do statodyne", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "No painel da bateria verificar ligação dos vários disjuntores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar posição e selagem dos comutadores e disruptores de sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar existência do fusível de reserva de 5 amperes (statodyne)", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar nível de óleo do compressor principal e estado das correias", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar torneira de isolamento do regulador do compressor principal", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar sistema GRAVINER e selagem dos extintores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar existência de alavanca para rodar o MD e dispositivo desobrevelocidade", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar existência de massa para os lubrificadores dos verdugos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Ligar interruptor geral da bateria", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Proceder ao arranque do MD", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar existência e estado dos cabos do comando múltiplo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "*Depois do arranque do motor diesel", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Verificar fugas de Ar, Gasóleo, óleo, Água e barulhos anormais", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Ensaiar areeiros", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Ensaiar: sistema de freio, inversão, tracção e buzinas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1900", "Ensaio do sistema de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        // Unlike the matching 1400 heading, which has every flag, this one is listed only under
        // the Resguardo types and Desactivação.
        cursor.addRow(new String[]{"1900", "*Antes da paragem do motor diesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1900", "Verificar se há fugas de óleo, ar, gasóleo e água", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar funcionamento normal do MD e todos os auxiliares, incluindoareeiros", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1900", "Levar manípulos de tracção e inversão a zero, retirando o de inversão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1900", "Comutador de freio em saída e retirá-lo", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1900", "Verificar temperatura da água no manómetro, não superior a 72º", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1900", "Apertar o freio manual", "0", "1", "0", "1", "1", "0"});
        // Same flags as the heading above it, so both headings appear together in exactly the same
        // three lists.
        cursor.addRow(new String[]{"1900", "*Depois da paragem do motor diesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1900", "Fechar torneira de isolamento do reservatório de ar de arranque do motordiesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1900", "Verificar existência de fita registadora no taquígrafo e pedir substituição senecessário", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1900", "Verificar nível de combustível e areia e pedir abastecimento se necessário", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1900", "Passar visita global à locomotiva fechando portas e janelas", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1900", "Desligar interruptor geral da bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1900", "*Comando Múltiplo", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"1900", "Ligar os cabos de comando múltiplo quando necessário", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1900", "Desligar e arrumar os cabos de comando múltiplo quando necessário", "0", "1", "0", "1", "0", "0"});
        // Unit 1930 block, positions 756 to 825 and ids 1756 to 1825. Texts and flags largely
        // mirror the 1900 block, each row kept as its own cursor entry with its own tick slot.
        cursor.addRow(new String[]{"1930", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1930", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"1930", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"1930", "*SOLO", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Observar aspecto geral exterior da unidade motora", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar nível de gasóleo e existência de areia nas caixas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar suspensão", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar estado dos cepos, cilindros de freio, cabo do freio manual, torneiras e mangueiras", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar estado das antenas do sistema CONVEL e gerador axial e cabo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Certificar se o dispositivo de vigilância (HM) está selado", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar foles de ventilação dos motores de tracção", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar faróis de iluminação e sinalização", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar órgãos de tracção e choque, torneiras de intercomunicação. Mangueiras e bocais", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar torneiras de dreno e enchimento de água", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Rodar filtro primário do gasóleo e purgar filtro secundário", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Purgar reservatório de ar de arranque", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Purgar filtro do moto-compressor do ar de arranque", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "*INTERIOR ? Cabinas de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar extintores e sinais portáteis", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar existência de fita registadora no taquígrafo, dar corda ao relógio eacertá-lo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar torneiras e válvulas de emergência", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar/aliviar freio manual", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar iluminação", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar/registar Train Office", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "*INTERIOR ? Compartimentos do Motor", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar   torneiras   isolamento   bloco   pneumático,   distribuidor,   bogies,CONVEL, Homem Morto e motor morto", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar dispositivo do entupimento dos filtros de óleo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar posição da torneira de dreno da água do motor diesel", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar nível de óleo do MD e RCF verificando se o botão de paragemestá saído", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar acendimento das lâmpadas LDS e LSQCL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar pressão do ar de arranque (deve ser entre 32 e 40 BAR)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar nível da água e posição da torneira de ensaio", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar posição da torneira dos VOITH, nível do óleo e estado das correias", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar correias dos ventiladores dos motores de tracção e do statodyne", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "No painel da bateria verificar ligação dos vários disjuntores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar posição e selagem dos comutadores e disruptores de sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar existência do fusível de reserva de 5 amperes (statodyne)", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar nível de óleo do compressor principal e estado das correias", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar torneira de isolamento do regulador do compressor principal", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar sistema GRAVINER e selagem dos extintores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar existência de alavanca para rodar o MD e dispositivo desobrevelocidade", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar existência de massa para os lubrificadores dos verdugos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Ligar interruptor geral da bateria", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Proceder ao arranque do MD", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar existência e estado dos cabos do comando múltiplo", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "*Depois do arranque do motor diesel", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Verificar fugas de Ar, Gasóleo, óleo, Água e barulhos anormais", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Ensaiar areeiros", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Ensaiar: sistema de freio, inversão, tracção e buzinas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"1930", "Ensaio do sistema de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        // Same flags as the matching 1900 heading, listed under the Resguardo types and
        // Desactivação only.
        cursor.addRow(new String[]{"1930", "*Antes da paragem do motor diesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1930", "Verificar se há fugas de óleo, ar, gasóleo e água", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar funcionamento normal do MD e todos os auxiliares, incluindoareeiros", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1930", "Levar manípulos de tracção e inversão a zero, retirando o de inversão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1930", "Comutador de freio em saída e retirá-lo", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1930", "Verificar temperatura da água no manómetro, não superior a 72º", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1930", "Apertar o freio manual", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1930", "*Depois da paragem do motor diesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1930", "Fechar torneira de isolamento do reservatório de ar de arranque do motordiesel", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1930", "Verificar existência de fita registadora no taquígrafo e pedir substituição senecessário", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1930", "Verificar nível de combustível e areia e pedir abastecimento se necessário", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1930", "Passar visita global à locomotiva fechando portas e janelas", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"1930", "Desligar interruptor geral da bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"1930", "*Comando Múltiplo", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"1930", "Ligar os cabos de comando múltiplo quando necessário", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"1930", "Desligar e arrumar os cabos de comando múltiplo quando necessário", "0", "1", "0", "1", "0", "0"});
        // Unit 2600 block, positions 826 to 877 and ids 1826 to 1877. Worked example: with
        // Desactivação it lists 14 rows, four headings and ten checkboxes, since both INTERIOR
        // headings and both desligar headings carry column 6.
        cursor.addRow(new String[]{"2600", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2600", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2600", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2600", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2600", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        // Flags 1 1 1 1 0 1: this heading shows under every type except Desactivação.
        cursor.addRow(new String[]{"2600", "*SOLO", "1", "1", "1", "1", "0", "1"});
        cursor.addRow(new String[]{"2600", "Observar aspecto geral exterior da unidade motora", "1", "1", "1", "1", "0", "1"});
        cursor.addRow(new String[]{"2600", "Verificar estado da timoneria de freio, rodados, cepos, cilindros de freio,torneiras e mangueiras", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2600", "Verificar estado das antenas do Sistema CONVEL", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Verificar faróis de iluminação e sinalização", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Verificar órgãos de tracção e choque e existência de areia nas caixas", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Observar equipamento no tejadilho, pantógrafos e seccionador", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Verificar geometria do pantógrafo em contacto com a catenária", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2600", "*INTERIOR ? Compartimento", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2600", "Ligar baterias", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2600", "Desligar baterias", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2600", "Verificar as respectivas posições dos disjuntores/comutadores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Verificar torneiras pneumáticas e distribuidor", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2600", "Certificar selagem do dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        // All flags set, so the tachograph row appears in all six 2600 lists.
        cursor.addRow(new String[]{"2600", "Verificar existência de fita registadora no taquígrafo, dar corda ao relógio eacertá-lo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2600", "Verificar posição do interruptor de faca do relé de terra", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Verificar nível de óleo do transformador principal e do graduador", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Verificar nível de óleo do compressor principal e auxiliar", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Verificar posição do comutador dos motores de tracção e do relé  anti- patinhagem", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "*INTERIOR ? Cabinas de condução", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"2600", "Executar as operações inerentes à activação da cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2600", "Executar as operações inerentes à desactivação da cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2600", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2600", "Verificar extintores, ambulância de socorros e sinais portáteis", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Executar as operações para ligar a unidade motora à alta tensão", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2600", "Executar as operações para desligar a unidade motora da alta tensão", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2600", "Constatar pressões pneumáticas regulamentares e técnicas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2600", "Ensaiar o freio automático desaperto/aperto", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"2600", "Testar freio manual, desaperto/aperto", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2600", "Testar tracção: movimentar a unidade motora frente/atrás", "1", "0", "1", "0", "0", "1"});
        // Only the Preparação types are set here, not Activação, so under Activação the 2600 list
        // has no start-of-run row.
        cursor.addRow(new String[]{"2600", "Executar as operações na cabina de condução inerentes à garantia de iniciar a marcha", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Executar as operações na cabina de condução inerentes ao terminar amarcha", "0", "1", "0", "1", "0", "0"});
        // Listed only under the Resguardo types and Desactivação, where the shutdown rows below it
        // also appear.
        cursor.addRow(new String[]{"2600", "*Antes de desligar a locomotiva", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2600", "Verificar existência ou não de fugas", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"2600", "Verificar funcionamento normal de todos os auxiliares, incluindo areeiros", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"2600", "Apertar o freio de estacionamento", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2600", "Desligar disjuntor e baixar pantógrafo", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2600", "Desactivar cabina", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"2600", "*Depois de desligar a locomotiva", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2600", "Verificar existência de fita registadora no taquígrafo e pedir substituição senecessário", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"2600", "Verificar nível de areia e pedir abastecimento se necessário", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"2600", "Passar visita global à locomotiva fechando portas e janelas", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"2600", "Desligar interruptor geral da bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"2600", "*Comando Múltiplo", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"2600", "Ligar os cabos de comando múltiplo quando necessário", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"2600", "Desligar e arrumar os cabos de comando múltiplo quando necessário", "0", "1", "0", "1", "0", "0"});
        // Unit 5600 block, the last one, at positions 878 to 939 with ids 1878 to 1939. Worked
        // example: with Desactivação it lists nine rows, two headings and seven checkboxes.
        cursor.addRow(new String[]{"5600", "Ocupar cabina de condução", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Desocupar cabina de condução", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"5600", "Consultar Diário Técnico de Bordo", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Inscrever ocorrências no Diário Técnico de Bordo", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"5600", "Comunicar ao Permanente de Tracção as anomalias verificadas na unidademotora", "1", "1", "1", "1", "1", "1"});
        cursor.addRow(new String[]{"5600", "*SOLO", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"5600", "Observar aspecto geral do exterior da unidade motora", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar existência de areia nas caixas, tubos e ejectores dos areeiros", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar estado dos rodados, cepos, cilindros de freio, foles das condutas de ar dos MT?s e suspensão", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar estado das antenas do sistema CONVEL", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar aparelhagem no tejadilho, faróis de iluminação e sinalização", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar órgãos de tracção e choque, mangueiras e torneiras da CP e CG noscabeçotes", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar posição das torneiras do freio de estacionamento e lubrificadores de verdugos", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar o nível de massa nos reservatórios dos lubrificadores de verdugos", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Certificar-se que não há ligações exteriores", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar geometria do pantógrafo em contacto com a catenária", "1", "0", "1", "0", "0", "1"});
        // Flags 1 1 1 1 0 1: listed everywhere except Desactivação, though most rows beneath it
        // carry only the Preparação and Activação flags.
        cursor.addRow(new String[]{"5600", "*INTERIOR ? Cabinas de condução", "1", "1", "1", "1", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar comutadores no painel traseiro da cabine dando especial atençãoao comutador ?Marcha de Emergência? que deve estar selado", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar se o manipulador da velocidade imposta está na posição ?0?", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar se as válvulas de emergência não estão actuadas", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar se o botão azul de sobrecarga de freio não está premido", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar nível de água para o lava vidros", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Activar a cabina de condução (introduzir chave e rodar o comutador para ?N?)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Inserir manípulo comando freio directo e manobrar comutador freio para a posiçãode serviço", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Seleccionar pantógrafo e comandar a sua subida através dos comutadores da mesa decomando", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Ligar o disjuntor principal por meio do comutador na mesa de comando", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Ensaiar: sistema de freio, inversão, tracção, buzinas e areeiros", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar operacionalidade do sistema Train Office", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar comutadores no painel traseiro da cabina dando especial atençãoao comutador ?Marcha de Emergência? que deve estar selado", "1", "0", "1", "0", "0", "0"});
        // Same text as an earlier 5600 row. Both are listed under the Preparação types, at
        // positions 897 and 907, each with its own tick slot, and only the earlier one carries the
        // Activação flag.
        cursor.addRow(new String[]{"5600", "Verificar se as válvulas de emergência não estão actuadas", "1", "0", "1", "0", "0", "0"});
        // Identical text and flags to an earlier 5600 row. Under either Preparação type the text
        // appears twice, at positions 899 and 908, and ticking one leaves the other unchanged.
        cursor.addRow(new String[]{"5600", "Verificar nível de água para o lava vidros", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar se não ficam luzes exteriores ou interiores acesas indevidamente", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar extintores e sinais portáteis", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Fechar portas, janelas e estores", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"5600", "*INTERIOR ? Compartimento", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Ligar a bateria no painel dos serviços auxiliares", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Fazer o ensaio de isolamento eléctrico da bateria com o interruptorbasculante", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar fusível da corrente de comandos e aspecto interno do armário", "1", "0", "1", "0", "0", "0"});
        // The longest text in the table. Because the table shrinks its columns, the text wraps
        // onto several lines and the row grows taller instead of wider.
        cursor.addRow(new String[]{"5600", "No  bloco  pneumático  verificar  todas  as  torneiras,  com  especial  atenção: válvula  de  isolamento  dos  pantógrafos,  dos  cilindros  de  freio,  freio  de socorro/automático, do HM e válvula de descarga do freio de emergência doCONVEL. Abrir as torneiras dos reservatórios principal e auxiliar", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar regime de frenagem da locomotiva", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Todos os automáticos e disjuntores devem estar ligados no painel dos serviços auxiliares excepto o ?bateria socorro?", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar  o  aspecto  do  transformador  de  intensidade,  de  cabo  da  múltiplatracção e do seccionador de terra (tecto do corredor central)", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar o nível de óleo dos vasos de expansão do transformador principal", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar o nível de óleo do compressor principal e do compressor auxiliar", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar o estado as sílica nos cilindros e no óculo da torre de secagem dear", "1", "0", "1", "0", "0", "0"});
        cursor.addRow(new String[]{"5600", "Certificar a selagem do interruptor geral do sistema CONVEL, selar senecessário e conferir/registar caderneta", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Acompanhar inicialização do sistema CONVEL", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Certificar o selo do  dispositivo de vigilância (HM)", "1", "0", "1", "0", "0", "1"});
        cursor.addRow(new String[]{"5600", "Verificar existência e estado do cabo do comando múltiplo", "1", "0", "1", "0", "0", "0"});
        // Listed under the Resguardo types and Desactivação, the same set as the 2600 heading of
        // the same text.
        cursor.addRow(new String[]{"5600", "*Antes de desligar a locomotiva", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"5600", "Verificar se há fugas de ar.", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"5600", "Verificar funcionamento normal de todos os auxiliares, incluindo areeiros", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"5600", "Aplicar o freio directo e freio de estacionamento", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"5600", "Desligar comutador de freio, disjuntor e baixar pantógrafo", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"5600", "Desactivar cabina", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"5600", "*Depois de desligar a locomotiva", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"5600", "Verificar nível de água para o lava vidros e nível de areia", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"5600", "Passar visita global à locomotiva fechando portas e janelas", "0", "1", "0", "1", "0", "0"});
        cursor.addRow(new String[]{"5600", "Desligar interruptor geral da bateria", "0", "1", "0", "1", "1", "0"});
        cursor.addRow(new String[]{"5600", "*Comando Múltiplo", "1", "1", "1", "1", "0", "0"});
        cursor.addRow(new String[]{"5600", "Ligar os cabos de comando múltiplo quando necessário", "1", "0", "1", "0", "0", "0"});
        // Last row, at position 939 with checkbox id 1939. The cursor's count of 940 is what sizes
        // state.checkedStates, so rows added after this one extend both the list and the id range.
        cursor.addRow(new String[]{"5600", "Desligar e arrumar os cabos de comando múltiplo quando necessário", "0", "1", "0", "1", "0", "0"});
    }
}
