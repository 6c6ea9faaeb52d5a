/*
 * Shows an editable list of slowdown records from DatabaseHelper, each as a table row with a text
 * cell and an "active" checkbox. The whole UI is built in code: renderList reads every record
 * through a cursor and replaces the content view each time it runs, so it also serves as the
 * refresh after any change. A tap on the text opens showEditDialog for that record, a long tap
 * asks before deleting it, and the checkbox rewrites the record with the new active flag.
 * showEditDialog keeps the record being edited in the activity's fields, and its save button
 * writes them back through insertRecord or updateRecord before rendering again.
 */
package com.cp.escalas;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;

public class Afrouxamentos extends AppCompatActivity {

    // Variáveis de classe
    public Context context = Afrouxamentos.this;
    /**
     * Created in onCreate and closed in onDestroy; every read and write in the activity goes
     * through it.
     */
    private DatabaseHelper database;
    /**
     * options holds the names from getLineNames in database order, and a record stores its choice
     * as that position plus one; directionLabels is the fixed three-label list for the direction
     * spinner.
     */
    public String[] options, directionLabels;
    public String summary;
    /**
     * Raw list holding a sorted copy of options, rebuilt each time the edit dialog opens; the save
     * handler reads it to turn a spinner position back into a name.
     */
    public ArrayList sortedOptions;
    public CoordinatorLayout rootLayout;
    /**
     * Working copy of the record in the edit dialog: directionIndex holds the 1-based position in
     * options of the chosen name, and typeIndex holds the position in directionLabels (0 both, 1
     * ascending, 2 descending).
     */
    public int active, speed, typeIndex, directionIndex;
    /**
     * Static, so these settings loaded in onCreate are shared by every instance of the activity.
     */
    static int editMode, lockMode, backgroundColor, tdiMode, listTextSize;
    public float startKm, endKm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(this);
        ContentValues settings = database.getSettings(context);
        // The settings keys are read as integers and unboxed; editMode picks the table style,
        // backgroundColor tints the table, tdiMode drives the toolbar subtitle and listTextSize
        // sets the row text size.
        editMode = settings.getAsInteger("nEdi");
        lockMode = settings.getAsInteger("nBlo");
        backgroundColor = settings.getAsInteger("nCor");
        tdiMode = settings.getAsInteger("nTdi");
        listTextSize = settings.getAsInteger("nLis");

        // With lockMode 1 the activity can appear over the lock screen.
        if (lockMode == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Loaded before any dialog can open, because showEditDialog indexes into options to find
        // the record's current choice.
        options = database.getLineNames();

        renderList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean result = super.onCreateOptionsMenu(menu);
        // Menu.FIRST is 1, so these item ids are 1 and 2, matching the cases in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.help);
        menu.add(Menu.NONE, Menu.FIRST+1, Menu.NONE, R.string.add);
        menu.findItem(Menu.FIRST).setIcon(R.drawable.baseline_help_black_24dp);
        menu.findItem(Menu.FIRST).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(Menu.FIRST+1).setIcon(R.drawable.baseline_add_black_24dp);
        menu.findItem(Menu.FIRST+1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return result;

    }

    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }

    // Opções do menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()) {
            case 1: showHelpDialog(); break;
            // Passing 0 makes showEditDialog skip loading and insert a new record when saved.
            case 2: showEditDialog(0); break;
            // The home item is the up arrow turned on in renderList; it closes the activity.
            case android.R.id.home: finish(); break;
        }
        return super.onOptionsItemSelected(item);
    }

    // Renderizar a lista
    private void renderList() {

        // Carrega os dados
        Cursor c = database.getSlowdowns(0, 0);

        // Preparar a interface
        LinearLayout linearLayout = new LinearLayout(this);
        TableLayout tableLayout = new TableLayout(this);
        ScrollView scrollView = new ScrollView(this);

        linearLayout.setBackgroundResource(R.color.colorBackground);
        // In edit mode 1 the table gets a bordered drawable that is then tinted; the cast needs
        // that drawable to inflate as a GradientDrawable.
        if(editMode == 1) {
            tableLayout.setBackgroundResource(R.drawable.baseline_border);
            ((GradientDrawable) tableLayout.getBackground()).setColor(backgroundColor);
            scrollView.setPadding(10, 10, 10, 10);
        } else
            tableLayout.setBackgroundColor(backgroundColor);
        // Stretching and shrinking all columns makes the text cell and the checkbox share the row
        // width without overflowing.
        tableLayout.setStretchAllColumns(true);
        tableLayout.setShrinkAllColumns(true);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        ll.weight = 1.0f;
        TableLayout.LayoutParams tp = new TableLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        TableRow.LayoutParams tr = new TableRow.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        tp.setMargins(0, 0, 0, 0);

        // Construir a interface
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for(int i = 0; i < c.getCount(); i++)
        {
            c.moveToPosition(i);
            final String escala = c.getString(0);
            final float nPk1 = c.getFloat(1);
            final float nPk2 = c.getFloat(2);
            final int nVel = c.getInt(4);
            final int nDir = c.getInt(6);
            final int nId = c.getInt(5);
            final int nTip = c.getInt(7);
            // A type of 1 adds "A", any other non-zero type adds "D", and 0 adds nothing; for
            // example summary "Sul / 3.5 / 40" with type 2 shows "Sul / 3.5 / 40 D".
            String tableText = escala + " " + (nTip == 0 ? "" : (nTip == 1 ? "A" : "D"));

            // Nova linha
            TableRow tableRow = new TableRow(this);

            // Nova coluna com texto (descrição e sentido)
            TextView t1 = new TextView(this);
            t1.setPadding(10,0,0,0);
            t1.setGravity(Gravity.LEFT);
            t1.setTextSize(listTextSize);
            // O id da vista guarda o id do registo (+200)
            t1.setId(nId + 200);
            t1.setText(tableText);
            t1.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            t1.setGravity(Gravity.CENTER_VERTICAL);
            // Subtracting the 200 offset recovers the record id, so record 7 (view id 207) opens
            // showEditDialog(7).
            t1.setOnClickListener(v -> showEditDialog(v.getId() - 200));
            t1.setOnLongClickListener(v -> {
                int textViewId = v.getId();
                // Reads the row's own text for the confirmation message, so the user sees which
                // record is being deleted.
                TextView textView = findViewById(textViewId);
                String value = textView.getText().toString();
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setIcon(R.drawable.baseline_mode_edit_black_24dp);
                alertDialog.setTitle(R.string.title3);
                alertDialog.setMessage("Eliminar " + value + " ?");
                // After the delete the entire list is rebuilt, which removes the row.
                alertDialog.setPositiveButton("Sim", (dialog, which) -> { database.deleteRecord(textViewId - 200); renderList();});
                alertDialog.setNegativeButton("Não", null);
                alertDialog.show();
                return true;
            });

            tableRow.addView(t1, tr);

            // Nova coluna com check box (activo)
            AppCompatCheckBox cb = new AppCompatCheckBox(this);
            // Column 3 equal to 1 means active; any other value leaves the box unchecked.
            cb.setChecked(c.getInt(3) == 1);
            cb.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // O id da vista guarda o id do registo (+100)
            cb.setId(nId + 100);
            // Toggling rewrites the whole record from the values captured when the row was
            // rendered, changing only the active flag; the record id is recovered from the view id
            // by removing the 100 offset.
            cb.setOnClickListener(v -> {
                int checkBoxId = v.getId();
                int active = ((CheckBox) v).isChecked() ? 1 : 0;
                database.updateRecord(checkBoxId - 100,
                        escala,
                        "" + nPk1,
                        "" + nPk2,
                        "" + active,
                        "" + nVel,
                        "" + nDir,
                        "" + nTip
                );
            });

            tableRow.addView(cb, tr);

            // Uma linha horizontal
            TextView line = new TextView(this);
            line.setBackgroundResource(R.color.colorBackground);
            line.setHeight(1);
            line.setPadding(0, 0, 0, 0);

            tableLayout.addView(tableRow, tp);
            tableLayout.addView(line, tp);
        }

        // Lista vazia
        if(c.getCount() == 0)
        {
            TableRow tableRow = new TableRow(this);
            TextView textView = new TextView(this);
            TextView line = new TextView(this);
            textView.setPadding(10,10,0,10);
            textView.setGravity(Gravity.LEFT);
            textView.setTextSize(20);
            textView.setText(R.string.title2);
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorText));
            tableRow.addView(textView, tr);
            line.setBackgroundResource(R.color.colorBackground);
            line.setHeight(1);
            line.setPadding(0, 0, 0, 0);

            tableLayout.addView(tableRow, tp);
            tableLayout.addView(line, tp);
        }

        // Construir toolbar
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.colorPrimary);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));
        toolbar.setTitle(R.string.title6);
        // The gold "GT TDi" suffix is added only when tdiMode equals database.getTdiCode; the font
        // tag is turned into styled text by fromHtml.
        String subtitle = getResources().getString(R.string.title3) + (
                tdiMode != database.getTdiCode(context) ?
                        ""
                        :
                        " GT <font color=" + database.getColorHex(context, R.color.colorGold) + ">TDi</font>" );
        toolbar.setSubtitle(database.fromHtml(subtitle));
        // A new toolbar is made on every render, so it must be installed as the action bar again
        // each time for the menu and up arrow to work.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Finalizar a interface
        linearLayout.addView(toolbar);
        scrollView.addView(tableLayout, fl);
        linearLayout.addView(scrollView, ll);
        rootLayout = new CoordinatorLayout(Afrouxamentos.this);
        CoordinatorLayout.LayoutParams p = new CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        rootLayout.addView(linearLayout,p);
        rootLayout.setFitsSystemWindows(true);
        // setContentView replaces the previous tree, which is why calling renderList again is
        // enough to refresh the screen.
        setContentView(rootLayout);

        // Safe to close here because every listener captured plain values or view ids, not the
        // cursor.
        c.close();
    }

    // Função para a edição de afrouxamentos
    public void showEditDialog(final int ref) {

        // Atribuir valores por defeito
        summary = "";
        startKm = 0f;
        endKm = 0f;
        active = 0;
        speed = 0;
        directionIndex = 1;
        typeIndex = 0;

        // Only a positive ref loads a stored record; moveToFirst assumes the query for that id
        // returns a row.
        if(ref > 0) {

            // Carregar os dados da base de dados
            Cursor cursor = database.getSlowdowns(ref, 0);
            cursor.moveToFirst();
            summary = cursor.getString(0);
            startKm = cursor.getFloat(1);
            endKm = cursor.getFloat(2);
            active = cursor.getInt(3);
            speed = cursor.getInt(4);
            directionIndex = cursor.getInt(6);
            typeIndex = cursor.getInt(7);
            cursor.close();
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setIcon(R.drawable.baseline_settings_black_24dp);
        alertDialog.setTitle(R.string.title6);

        // Construir tipos de afrouxamentos
        sortedOptions = new ArrayList();
        // The spinner shows the names sorted, so the stored 1-based position must be mapped to its
        // place in the sorted list. For example, options {"Norte","Sul","Beira"} with
        // directionIndex 3 gives "Beira", which is index 0 in {"Beira","Norte","Sul"}; if no match
        // is found the index stays 0.
        Collections.addAll(sortedOptions, options);
        Collections.sort(sortedOptions);
        String defaultOption = options[directionIndex - 1];
        int sortedOptionIndex = 0;
        for (int i = 0; i < sortedOptions.size(); i++) {
            if(sortedOptions.get(i).equals(defaultOption)) {
                sortedOptionIndex = i;
                break;
            }
        }

        // Direcções
        directionLabels = new String[] { "Ambos", "Ascendente", "Descendente" };

        // The labels are passed with the record's current direction position to buildSpinnerItems,
        // which builds the items the adapter shows.
        ArrayAdapter<String> direcoesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                database.buildSpinnerItems(directionLabels, typeIndex, context));
        direcoesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Lista de opções
        ArrayAdapter<String> optionsAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                database.buildSpinnerItems((String[]) sortedOptions.toArray(new String[0]), sortedOptionIndex, context));
        optionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Criar novos objectos
        final TextView opcoesHeader = new TextView(this);
        final Spinner opcoesSpinner = new Spinner(context);

        opcoesSpinner.setPrompt(getString(R.string.options));
        opcoesSpinner.setAdapter(optionsAdapter);
        // Preselects the record's current name using the index found in the sorted list, not its
        // position in options.
        opcoesSpinner.setSelection(sortedOptionIndex);
        opcoesHeader.setText(R.string.options);

        final TextView direcoesHeader = new TextView(this);
        final Spinner direcoesSpinner = new Spinner(context);

        direcoesSpinner.setPrompt(getString(R.string.direction));
        direcoesSpinner.setAdapter(direcoesAdapter);
        // typeIndex is already a position in directionLabels, so it selects directly.
        direcoesSpinner.setSelection(typeIndex);
        direcoesHeader.setText(R.string.direction);

        final TextView pk1Header = new TextView(this);
        final EditText pk1Value = new EditText(context);

        // Decimal input allows fractional km points; the speed field below accepts whole numbers
        // only.
        pk1Value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pk1Value.setText("" + startKm);
        pk1Value.setBackgroundResource(R.drawable.baseline_border_simple);
        pk1Value.setPadding(0,10,0,10);
        pk1Value.setGravity(Gravity.CENTER);
        pk1Header.setText("Ponto Kilométrico 1");

        final TextView pk2Header = new TextView(this);
        final EditText pk2Value = new EditText(context);

        pk2Value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pk2Value.setText("" + endKm);
        pk2Value.setBackgroundResource(R.drawable.baseline_border_simple);
        pk2Value.setPadding(0,10,0,10);
        pk2Value.setGravity(Gravity.CENTER);
        pk2Header.setText("Ponto Kilométrico 2");

        final TextView velHeader = new TextView(this);
        final EditText velValue = new EditText(context);

        velValue.setInputType(InputType.TYPE_CLASS_NUMBER);
        velValue.setText("" + speed);
        velValue.setBackgroundResource(R.drawable.baseline_border_simple);
        velValue.setPadding(0,10,0,10);
        velValue.setGravity(Gravity.CENTER);
        velHeader.setText("Velocidade (0 = Paragem extraordinária)");

        // Definir os campos
        AppCompatCheckBox activo = new AppCompatCheckBox(this);
        activo.setText("Activo");
        activo.setChecked(active == 1);
        // The checkbox writes straight to the active field, which the save handler reads when
        // building the record.
        activo.setOnCheckedChangeListener((buttonView, isChecked) -> active = (isChecked ? 1 : 0));

        ViewGroup.MarginLayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp.setMargins(14, 10, 14, 10);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(opcoesHeader, lp);
        linearLayout.addView(opcoesSpinner, lp);
        linearLayout.addView(direcoesHeader, lp);
        linearLayout.addView(direcoesSpinner, lp);
        linearLayout.addView(pk1Header, lp);
        linearLayout.addView(pk1Value, lp);
        linearLayout.addView(pk2Header, lp);
        linearLayout.addView(pk2Value, lp);
        linearLayout.addView(velHeader, lp);
        linearLayout.addView(velValue, lp);
        linearLayout.addView(activo, lp);

        // Construir a scroll view
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(linearLayout);

        // Adicionar à caixa
        alertDialog.setView(scrollView);

        alertDialog.setPositiveButton("Gravar", (dialog, which) -> {

            try {

                // Recolher os valores
                directionIndex = 0;
                String selectedItem = (String) sortedOptions.get(opcoesSpinner.getSelectedItemPosition());
                for (int i = 0; i < options.length; i++) {
                    if(options[i].equals(selectedItem)) {
                        directionIndex = i;
                        directionIndex++;
                        break;
                    }
                }
                // Float.parseFloat throws on empty or non-numeric text, which sends control to the
                // catch block and leaves the record unsaved.
                startKm = Float.parseFloat(pk1Value.getText().toString());
                endKm = Float.parseFloat(pk2Value.getText().toString());
                // An empty speed field counts as 0; any other non-integer text throws.
                speed = Integer.parseInt(velValue.getText().toString().equals("") ? "0" : velValue.getText().toString());
                // The summary uses the smaller km point; for example, "Sul" with points 12.0 and
                // 3.5 and speed 40 gives "Sul / 3.5 / 40".
                summary = selectedItem + " / " + Math.min(startKm, endKm) + " / " + speed;
                typeIndex = direcoesSpinner.getSelectedItemPosition();

                // Escrever na base de dados
                if (ref == 0) {
                    database.insertRecord(summary,
                            "" + Math.min(startKm, endKm),
                            "" + Math.max(startKm, endKm),
                            "" + active,
                            "" + speed,
                            "" + directionIndex,
                            "" + typeIndex
                    );
                } else {
                    database.updateRecord(ref,
                            summary,
                            "" + Math.min(startKm, endKm),
                            "" + Math.max(startKm, endKm),
                            "" + active,
                            "" + speed,
                            "" + directionIndex,
                            "" + typeIndex
                    );
                }
            } catch (Throwable e) {
                // renderList runs before the snackbar because it assigns a new rootLayout; the
                // message is then attached to the layout on screen.
                renderList();
                database.showSnackbar(rootLayout, "Erro<br>" + e);
                // Returning here skips the second render below, which has already happened.
                return;
            }

            // Actualizar a lista
            renderList();
        });
        alertDialog.setNegativeButton("Cancelar", null);
        alertDialog.show();
    }

    /**
     * Shows the fixed help text through fromHtml in a dialog with a single close button.
     */
    public void showHelpDialog() {

        // Renderizar o texto da ajuda
        String help = "";
        help += "Consultar, editar, eliminar e activar ou desactivar os afrouxamentos. Toque longo para eliminar, toque normal para editar. A ordem dos PKs é irrelevante";

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(Afrouxamentos.this);
        alertDialog.setIcon(R.drawable.baseline_help_black_24dp);
        alertDialog.setTitle(R.string.help);
        alertDialog.setMessage(database.fromHtml(help));
        alertDialog.setPositiveButton("Fechar", null);
        alertDialog.show();

    }
}
