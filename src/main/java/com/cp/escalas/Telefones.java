/*
 * Shows a searchable phone directory whose rows all come from the table hard-coded in
 * buildPhoneCursor, and offers to dial an entry's mobile or fixed number. onCreate loads display
 * settings and the saved filter through db, then buildList rebuilds the whole view tree from a
 * fresh cursor. Search, the favourites menu item, taps on category headings, and back or up each
 * change filter, pass it to db.saveSetting under "telefones" and call buildList again. Row views
 * get ids made of the entry's cursor position plus a multiple of 1000, which onClick and
 * onLongClick turn back into a position, so the cursor and the views on screen must come from the
 * same buildList call.
 */
package com.cp.escalas;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista de telefones.
 * <p>
 * Mostra os contactos com filtro de pesquisa; um toque abre o diálogo para ligar e um toque
 * longo adiciona aos favoritos (ou, na lista de favoritos, retira).
 * <p>
 * Phone directory class. Every row it can show comes from the fixed table in buildPhoneCursor,
 * plus the favourite names read through db. Adding, renaming or removing a contact means
 * editing that method; nothing is loaded from elsewhere.
 */

public class Telefones extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    // ========== VARIÁVEIS ==========
    // Parâmetros da aplicação (lidos da BD em onCreate).
    static int editionMode, showWhenLocked, color, tdiMode, listFontSize;
    // Layout (raiz CoordinatorLayout)
    public CoordinatorLayout root;
    /**
     * Replaced by every buildList call, so it always refers to the table inside the current root;
     * no other method reads it.
     */
    public TableLayout table;
    // Dados
    public MatrixCursor cursor;
    /**
     * An empty value means no filter. "Favoritos" also switches long press to deleting. The value
     * is persisted under the key "telefones".
     * <p>
     * Must be non-null whenever buildPhoneCursor runs, because the method calls filter.equals on it
     * directly. An empty string means no search and produces the category list. The exact,
     * case-sensitive value "Favoritos" switches on the favourites lookup. Anything else is a
     * case-insensitive substring search over the entry names only.
     */
    public String filter;
    // Built-ins
    public Context context = this;
    /**
     * Created in onCreate and closed in onDestroy. Every settings read, favourite change, call,
     * snackbar and HTML conversion in this class goes through it, so no method here may run before
     * onCreate assigns it.
     */
    private DatabaseHelper db;

    /**
     * Constrói e exibe a lista de telefones.
     * <p>
     * Constrói um CoordinatorLayout raiz contendo a Toolbar (com navegação up) e a tabela de
     * resultados dentro de uma ScrollView. Cada entrada de telefone ocupa várias linhas da
     * tabela (nome, observações, interno, móvel, fixo). É chamada no arranque e após
     * alteração do filtro de pesquisa.
     */

    private void buildList() {
        // Query
        cursor = buildPhoneCursor();

        // Arquitetura de UI
        LinearLayout layout = new LinearLayout(this);
        // All views are created anew on each call. The old tree is dropped when setContentView
        // installs the new root at the end, so the new ScrollView also starts scrolled to the top.
        table = new TableLayout(this);
        ScrollView view = new ScrollView(this);

        // Fundo da tabela de resultados: no modo de edição 1 usa um drawable preenchido com a cor escolhida
        layout.setBackgroundResource(R.color.branco);
        // Mode 1 draws the table on a rounded drawable tinted with the chosen colour and pads the
        // scroll view by 10 px on every side; any other value paints the colour straight onto the
        // table.
        if (editionMode == 1) {
            // The cast below needs this resource to inflate as a GradientDrawable, the class whose
            // setColor tints the shape; any other drawable type would throw ClassCastException at
            // that cast.
            table.setBackgroundResource(R.drawable.opt_arredondada);
            ((GradientDrawable) table.getBackground()).setColor(color);
            view.setPadding(10, 10, 10, 10);
        } else {
            // color comes from the nCor setting read in onCreate and is used as a packed colour
            // int.
            table.setBackgroundColor(color);
        }

        // Tabela
        table.setStretchAllColumns(true);
        // TextViews added straight to a TableLayout act as full-width rows; stretching and
        // shrinking all columns lets that single column fill the width and wrap long names instead
        // of running off the screen.
        table.setShrinkAllColumns(true);

        // Layouts (campos)
        LinearLayout.LayoutParams f1_ = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1);
        TableLayout.LayoutParams f2_;
        FrameLayout.LayoutParams f3_ = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        // f2_ is shared by every row view added below. With zero margins the entries touch, and
        // only the 1-pixel separator views split them.
        f2_ = new TableLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        f2_.setMargins(0, 0, 0, 0);
        // The toolbar is added to this vertical layout first and the scroll view second, so the
        // list always sits under the toolbar.
        layout.setOrientation(LinearLayout.VERTICAL);

        // Entradas de telefone na tabela
        // Cada entrada ocupa as linhas: nome (i+1000), Obs (i+2000), Interno (i+3000), Móvel (i+5000) e Fixo (i+4000).
        // UTE 31/UQE 23/UQE 24/UQE 32/UQE 35 mostram "Cabina" em vez de Móvel/Fixo.
        // Separação de 1 pixel entre entradas.
        for (int i = 0; i < cursor.getCount(); i++) {
            // Position i becomes the low part of every view id created for this entry, which is
            // how onClick and onLongClick find the same row again.
            cursor.moveToPosition(i);
            // Columns are read by index in the order declared in buildPhoneCursor: 0 name, 1
            // mobile, 2 fixed, 3 internal, 4 notes. So string3 holds the mobile number, string4
            // the fixed one, string5 the internal one and string6 the notes.
            String string = cursor.getString(0);
            String string3 = cursor.getString(1);
            String string4 = cursor.getString(2);
            String string5 = cursor.getString(3);
            String string6 = cursor.getString(4);
            // The name is tested case-sensitively against five unit prefixes. For example "UQE
            // 2301" contains "UQE 23" and gets "Cabina 1"/"Cabina 2" labels, while "UTD 592-002
            // (Cabina 4)" matches none of them and keeps "Móvel"/"Fixo".
            Boolean aBoolean1 = false;
            if (string.contains("UTE 31")) {
                aBoolean1 = true;
            }
            if (string.contains("UQE 23")) {
                aBoolean1 = true;
            }
            if (string.contains("UQE 24")) {
                aBoolean1 = true;
            }
            if (string.contains("UQE 32")) {
                aBoolean1 = true;
            }
            if (string.contains("UQE 35")) {
                aBoolean1 = true;
            }
            // items shows the name and is always added, even for category headings whose other
            // columns are all empty; itemz becomes the separator placed after the entry.
            TextView items = new TextView(this);
            TextView itemz = new TextView(this);
            items.setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro));
            items.setPadding(10, 10, 10, 0);
            items.setGravity(Gravity.LEFT);
            items.setTextSize(listFontSize);
            items.setText(string);
            // 1 * 1000 is just 1000, so the name view of row 7 gets id 1007. The other views of
            // the same entry add 2000, 3000, 5000 or 4000 instead, and onClick strips whole
            // thousands to get 7 back.
            items.setId(i + 1 * 1000);
            // Every line of an entry, not only the name, gets both listeners, so touching any of
            // its lines acts on the same cursor row.
            items.setOnClickListener(this);
            items.setOnLongClickListener(this);
            // Views are appended in display order, so an entry reads name, notes, internal,
            // mobile, fixed, whatever the column order in the cursor.
            table.addView(items, f2_);
            // The equals tests here need a string in every column. Every row built in
            // buildPhoneCursor supplies all five, with the empty string for a missing value, and
            // an empty value suppresses that line.
            if (!string6.equals("")) {
                TextView item6 = new TextView(this);
                item6.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
                item6.setPadding(10, 0, 10, 0);
                item6.setTypeface(null, Typeface.NORMAL);
                item6.setGravity(Gravity.LEFT);
                item6.setTextSize(listFontSize);
                // Notes are shown behind an "Obs: " prefix and are only displayed, never dialled.
                item6.setText("Obs: " + string6);
                item6.setId(i + 2 * 1000);
                item6.setOnClickListener(this);
                item6.setOnLongClickListener(this);
                table.addView(item6, f2_);
            }
            // The internal extension is only displayed; the call dialog in onClick offers the
            // mobile and fixed columns, not this one.
            if (!string5.equals("")) {
                TextView item5 = new TextView(this);
                item5.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
                item5.setPadding(10, 0, 10, 0);
                item5.setTypeface(null, Typeface.NORMAL);
                item5.setGravity(Gravity.LEFT);
                item5.setTextSize(listFontSize);
                item5.setText("Interno: " + string5);
                item5.setId(i + 3 * 1000);
                item5.setOnClickListener(this);
                item5.setOnLongClickListener(this);
                table.addView(item5, f2_);
            }
            // string3 is the cursor's mobile column; for the dual-cab names it is shown as cabin
            // 1.
            if (!string3.equals("")) {
                TextView item3 = new TextView(this);
                item3.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
                item3.setPadding(10, 0, 10, 0);
                item3.setTypeface(null, Typeface.NORMAL);
                item3.setGravity(Gravity.LEFT);
                item3.setTextSize(listFontSize);
                // The label depends only on the name test above, not on the number itself. onClick
                // repeats the same test to caption its dialog buttons, so the screen and the
                // dialog agree.
                item3.setText((aBoolean1 ? "Cabina 1: " : "Móvel: ") + string3);
                // Mobile takes the 5000 offset and fixed the 4000 offset, the reverse of their
                // display order. Any offset works for onClick's reduction as long as the row
                // position stays below 1000.
                item3.setId(i + 5 * 1000);
                item3.setOnClickListener(this);
                item3.setOnLongClickListener(this);
                table.addView(item3, f2_);
            }
            // Fixed-number line, labelled "Cabina 2" for the dual-cab names and "Fixo" otherwise.
            if (!string4.equals("")) {
                TextView item4 = new TextView(this);
                item4.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
                item4.setPadding(10, 0, 10, 0);
                item4.setTypeface(null, Typeface.NORMAL);
                item4.setGravity(Gravity.LEFT);
                item4.setTextSize(listFontSize);
                item4.setText((aBoolean1 ? "Cabina 2: " : "Fixo: ") + string4);
                item4.setId(i + 4 * 1000);
                item4.setOnClickListener(this);
                item4.setOnLongClickListener(this);
                table.addView(item4, f2_);
            }
            // Added after every entry, including category headings, so a white 1-pixel strip
            // always closes each entry and the list.
            itemz.setBackgroundResource(R.color.branco);
            itemz.setHeight(1);
            itemz.setPadding(0, 0, 0, 0);
            table.addView(itemz, f2_);
        }

        // Aviso se não houverem dados a mostrar
        if (cursor.getCount() == 0) {
            TextView item1 = new TextView(this);
            TextView itemY = new TextView(this);
            item1.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            item1.setPadding(10, 10, 10, 10);
            item1.setGravity(Gravity.LEFT);
            item1.setTextSize(listFontSize);
            item1.setText(R.string.aMu26);
            itemY.setBackgroundResource(R.color.branco);
            itemY.setHeight(1);
            itemY.setPadding(0, 0, 0, 0);
            table.addView(item1, f2_);
            table.addView(itemY, f2_);
        }

        // Action bar
        androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar(this);
        toolbar.setBackgroundResource(R.color.gray);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.aMu29);
        // The subtitle is HTML, so db.fromHtml is needed to colour the appended "TDi" label. The
        // label is added only when the tdiMode setting equals db.getTdiCode(context); otherwise
        // the subtitle is the plain string resource.
        toolbar.setSubtitle(db.fromHtml(getResources().getString(R.string.aMu15)
                + (tdiMode == db.getTdiCode(context) ? " GT <font color=" + db.getColorHex(context, R.color.cores_TDI) + ">TDi</font>" : "")));
        // Called on every rebuild with the new toolbar, so the options menu and the up arrow
        // belong to the toolbar now on screen.
        setSupportActionBar(toolbar);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, where it goes through
        // clearFilter just like the back button.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layout.addView(toolbar);

        // Adicionar à vista
        view.addView(table, f3_);
        // f1_ gives the scroll view weight 1, so it takes the height left below the toolbar.
        layout.addView(view, f1_);

        // CoordinatorLayout como raiz e vista
        root = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams f_ = new CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        root.addView(layout, f_);
        // Lets the root take system-window insets into account, so the toolbar is not drawn under
        // the status bar.
        root.setFitsSystemWindows(true);
        // Replaces the tree from the previous call, discarding the old table and its listeners.
        setContentView(root);

    }

    /**
     * Mostra o diálogo de pesquisa de texto livre.
     * <p>
     * O texto introduzido é guardado na BD como filtro de "telefones" e a lista é reconstruída
     * com {@code buildList()}.
     */

    private void showSearchDialog() {
        AlertDialog.Builder f = new AlertDialog.Builder(context);
        f.setIcon(R.drawable.botao_filtrar)
                .setTitle(R.string.aMu2);
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // The field starts with the current filter, so submitting unchanged text rebuilds the same
        // list; in favourites mode the word "Favoritos" appears here.
        input.setText(filter);
        input.setBackgroundResource(R.drawable.textbox);
        input.setPadding(0, 10, 0, 10);
        input.setGravity(Gravity.CENTER);
        input.setHint("Texto a procurar...");
        LinearLayout modalLayout = new LinearLayout(context);
        modalLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams f_ = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        f_.setMargins(14, 30, 14, 10);
        modalLayout.addView(input, f_);
        f.setView(modalLayout);
        // The text is stored exactly as typed, with no trimming. An empty field returns to the
        // category list, the exact word "Favoritos" enters favourites mode, and anything else
        // becomes a case-insensitive substring search over names, trailing spaces included.
        f.setPositiveButton("Processar", (dialog, which) -> {
            filter = input.getText().toString();
            // Saved under "telefones" before the rebuild; onCreate reads the same key, so the
            // search is back in place the next time the screen opens.
            db.saveSetting(context, "telefones", filter);
            buildList();
        });
        // No listener is passed, so cancelling just closes the dialog and filter keeps its old
        // value.
        f.setNegativeButton("Cancelar", null);
        f.show();
    }

    /**
     * Acção ao clicar numa entrada de telefone.
     * <p>
     * Uma entrada sem números funciona como cabeçalho e passa a filtrar a lista. Caso contrário
     * mostra o diálogo para ligar, com botões Móvel/Fixo, ou "Cabina 1"/"Cabina 2" para
     * UTE 31, UQE 23, UQE 24, UQE 32 e UQE 35.
     */

    @Override
    public void onClick(View view) {
        // Any Throwable raised while handling the tap is caught and ignored below, so a failure
        // simply leaves the screen as it was.
        try {
            int id = view.getId();
            // Strips whole thousands from the view id to recover the cursor position: ids 7, 1007,
            // 2007, 3007, 4007 and 5007 all become 7. Separator views have no listener, so they
            // never reach this method.
            while (id >= 1 * 1000) {
                id = id - 1 * 1000;
            }

            // Obter dados
            cursor.moveToPosition(id);
            String string = cursor.getString(0);
            // The names differ from buildList's: here string2 is the mobile column, string3 fixed,
            // string4 internal and string5 notes.
            String string2 = cursor.getString(1);
            String string3 = cursor.getString(2);
            String string4 = cursor.getString(3);
            String string5 = cursor.getString(4);
            // A row with all four fields empty is treated as a category heading, as
            // buildPhoneCursor's fallback rows are. Its name becomes the new filter, so tapping
            // "Tascos" lists every name whose upper-cased form contains TASCOS.
            if ((string2 + string3 + string4 + string5).equals("")) {
                filter = string;
                // Algumas posições de cabeçalho usam um filtro fixo
                if (id == 2) {
                    // Position 2 of the category list is "LOC 5600", which no entry name contains.
                    // Replacing it with "LOC 56" lists LOC 5601 to LOC 5620 rather than landing on
                    // the category list again.
                    filter = "LOC 56";
                }
                if (id == 3) {
                    // Position 3 is "LOC 6000"; the shorter "LOC 60" matches LOC 6001 to LOC 6007.
                    filter = "LOC 60";
                }
                if (id == 4) {
                    // Position 4 is "UME 3400"; "UME 34" matches UME 3401 to UME 3434.
                    filter = "UME 34";
                }
                if (id == 6) {
                    // Position 5, "UTD 592", needs no override because every UTD name contains it.
                    // Position 6 is "UTE 3150", shortened to "UTE 31" to match UTE 3151 to UTE
                    // 3163.
                    filter = "UTE 31";
                }
                if (id == 7) {
                    // Position 7, "UQE 2300", becomes "UQE 23", which matches UQE 2301 to UQE
                    // 2342.
                    filter = "UQE 23";
                }
                if (id == 8) {
                    // Position 8, "UQE 2400", becomes "UQE 24", which matches UQE 2401 to UQE
                    // 2414.
                    filter = "UQE 24";
                }
                if (id == 9) {
                    // Position 9, "UQE 3250", becomes "UQE 32", which matches UQE 3251 to UQE
                    // 3271.
                    filter = "UQE 32";
                }
                if (id == 10) {
                    // Position 10, "UQE 3500", becomes "UQE 35", which matches UQE 3519 to UQE
                    // 3530. These overrides are keyed on position alone, so inserting or
                    // reordering fallback headings before position 11 pairs them with the wrong
                    // heading.
                    filter = "UQE 35";
                }
                // Stored before the rebuild so reopening the screen shows the same group.
                db.saveSetting(context, "telefones", filter);
                buildList();
                // Returns before any dialog is built, because a heading has no number to dial.
                return;
            }

            // Veículos com duas cabinas
            Boolean aBoolean2 = false;
            if (string.contains("UTE 31")) {
                aBoolean2 = true;
            }
            if (string.contains("UQE 23")) {
                aBoolean2 = true;
            }
            if (string.contains("UQE 24")) {
                aBoolean2 = true;
            }
            if (string.contains("UQE 32")) {
                aBoolean2 = true;
            }
            if (string.contains("UQE 35")) {
                aBoolean2 = true;
            }

            // lA = número móvel (ou cabina 1), lB = número fixo (ou cabina 2)
            ArrayList<String> lA = new ArrayList<>();
            lA.add(string2);
            ArrayList<String> lB = new ArrayList<>();
            lB.add(string3);
            // The neutral button closes without calling. The negative button dials the mobile
            // (cabin 1) column and the positive button the fixed (cabin 2) column.
            AlertDialog.Builder dlg = new AlertDialog.Builder(context)
                    .setIcon(R.drawable.manager)
                    .setTitle(R.string.aMu29)
                    .setMessage("Ligar para " + string + " ?")
                    .setNeutralButton("Não", null)
                    .setNegativeButton((aBoolean2 ? "Cabina 1" : "Móvel"), (dialog, which) -> {
                        db.callNumbers(root, context, lA);
                    })
                    .setPositiveButton((aBoolean2 ? "Cabina 2" : "Fixo"), (dialog, which) -> {
                        db.callNumbers(root, context, lB);
                    });
            // The buttons are looked up only after show(), because AlertDialog builds its buttons
            // when it is first shown and getButton gives nothing usable before then.
            AlertDialog m = dlg.create();
            m.show();
            Button buttonB = m.getButton(AlertDialog.BUTTON_NEGATIVE);
            // A button is disabled when its column is the empty string, so an entry with only a
            // fixed number can still be called through the positive button. A value such as "0" is
            // not empty and leaves its button enabled.
            buttonB.setEnabled(!string2.equals(""));
            Button buttonC = m.getButton(AlertDialog.BUTTON_POSITIVE);
            buttonC.setEnabled(!string3.equals(""));

        } catch (Throwable ignored) {
        }
    }

    /**
     * Chamado ao iniciar o ecrã Telefones.
     * <p>
     * Lê as definições e o filtro guardado na BD e constrói a lista de telefones.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Base de dados
        db = new DatabaseHelper(this);
        // The settings must hold all five keys. getAsInteger returns an Integer, and a missing key
        // would be unboxed from null into these int fields and throw.
        ContentValues cfg = db.getSettings(context);
        // These fields are static, so they are shared by every instance of the class and hold
        // whatever the most recent onCreate read; buildList takes the mode, colour, TDi code and
        // font size from them.
        editionMode = cfg.getAsInteger("nEdi");
        showWhenLocked = cfg.getAsInteger("nBlo");
        color = cfg.getAsInteger("nCor");
        tdiMode = cfg.getAsInteger("nTdi");
        listFontSize = cfg.getAsInteger("nLis");
        // Only the value 1 lets this window show over the lock screen; the flag is added before
        // buildList sets the content.
        if (showWhenLocked == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Obter definições
        filter = db.getSetting(context, "telefones");

        // Inicializar a lista
        buildList();

        // Voltar atrás: se houver filtro limpa-o, senão fecha o ecrã.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // Registered with this activity as owner and created enabled, so every back press goes
            // to clearFilter for as long as the activity lives.
            @Override
            public void handleOnBackPressed() {
                // clearFilter decides between clearing and closing. With a filter set, back takes
                // two presses to leave: the first returns to the category list and the second
                // closes the screen.
                clearFilter();
            }
        });
    }

    /**
     * Regista as opções da action bar: 1 = pesquisa de texto, 2 = informação, 3 = favoritos.
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base result is returned unchanged after the three items are added.
        boolean result = super.onCreateOptionsMenu(menu);
        // Items are added in the order info, favourites, search, which is the order they take in
        // the toolbar; their ids 2, 3 and 1 are the values onOptionsItemSelected tests.
        menu.add(0, 2, 0, R.string.aMu28); // ainfo
        menu.add(0, 3, 0, R.string.mIma3); // aFavoritos
        menu.add(0, 1, 0, R.string.mLis5); // apesquisatexto
        // findItem uses the same ids as the add calls, so each icon and show-as-action flag lands
        // on the intended item.
        menu.findItem(2).setIcon(R.drawable.help);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(3).setIcon(R.drawable.ic_favoritos);
        menu.findItem(3).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(1).setIcon(R.drawable.ic_pesquisar);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return result;
    }

    /**
     * Closes the cursor from the most recent buildList call and the db helper before the base
     * class tears the activity down.
     */
    @Override
    public void onDestroy() {
        cursor.close();
        db.close();
        super.onDestroy();
    }

    /**
     * Toque longo: adiciona a entrada aos favoritos, ou, na lista de favoritos, apaga-a.
     */

    @Override
    public boolean onLongClick(View view) {
        // Decodes the view id the same way onClick does, so a long press on any line of an entry
        // refers to that entry's row.
        int id = view.getId();
        while (id >= 1 * 1000) {
            id = id - 1 * 1000;
        }
        // Only the name is used, because favourites are stored and compared by the exact entry
        // name.
        cursor.moveToPosition(id);
        String string = cursor.getString(0);
        // Outside favourites mode a long press adds and in favourites mode it removes. The test is
        // exact and case-sensitive, matching the way buildPhoneCursor switches into that mode.
        if (!filter.equals("Favoritos")) {
            boolean found = false;
            // Scans every row db.getFavorites returns for an exact, case-sensitive match on the
            // first column, so the same name is not added twice.
            Cursor favorites = db.getFavorites();
            while (favorites.moveToNext()) {
                if (favorites.getString(0).equals(string)) {
                    found = true;
                    break;
                }
            }
            // The favourites cursor is closed before either branch below returns.
            favorites.close();
            if (found) {
                db.showSnackbar(root, string + " já é um favorito !");
                return true;
            }
            // Outside favourites mode the visible rows do not depend on the stored favourites, so
            // no rebuild is needed after adding.
            db.showSnackbar(root, string + " adicionado aos favoritos");
            db.addFavorite(string);
            return true;
        }
        // In favourites mode the name is removed and the list rebuilt, so the entry disappears
        // from the screen at once.
        db.deleteFavorite(string);
        // buildList replaces root, so the snackbar that follows is attached to the new root rather
        // than to the discarded one.
        buildList();
        db.showSnackbar(root, "Favorito " + string + " apagado da lista");
        return true;
    }

    /**
     * Dispatches the three menu items made in onCreateOptionsMenu and the toolbar's up arrow, and
     * returns the superclass result even for items it handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 1) {
            showSearchDialog();
        } else if (itemId == 2) {
            showInfo();
        } else if (itemId == 3) {
            // Favourites mode is entered by setting filter to the exact word "Favoritos", which
            // buildPhoneCursor recognises; saving it reopens the screen in the same mode.
            filter = "Favoritos";
            db.saveSetting(context, "telefones", "Favoritos");
            buildList();
        } else if (itemId == android.R.id.home) {
            // Up behaves like back: it clears an active filter and closes the screen only when no
            // filter is set.
            clearFilter();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Mostra a informação de ajuda deste ecrã.
     */

    public void showInfo() {
        String s = "" + "Telefones internos, fixos e/ou móveis, incluindo COL, COP, COC, PCC, DT, DR, GAC, Plataformas, Bilheteiras, Estações, UTD-592, LOC's, UTE's, UQE's, UME's, Taxi... e Tascos :D<br>Toque longo para adicionar aos favoritos e nestes, toque longo para retirar...";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.help);
        builder.setTitle(R.string.aMu28);
        // The help text contains a <br> tag, so it goes through db.fromHtml before being shown as
        // the message.
        builder.setMessage(db.fromHtml(s));
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }

    /**
     * Fecha o ecrã se não houver filtro; caso contrário limpa o filtro e reconstrói a lista.
     */

    public void clearFilter() {
        // isEmpty needs filter to be non-null. An empty filter means the category list is on
        // screen, so the activity finishes instead of rebuilding.
        if (filter.isEmpty()) {
            finish();
            return;
        }
        // Reset both in memory and in the stored "telefones" value, so the category list also
        // appears when the screen is next opened.
        filter = "";
        db.saveSetting(context, "telefones", "");
        buildList();
    }

  /**
   * Builds an in-memory cursor holding one row per matching directory entry, in the fixed order of
   * the table below, or the category headings when nothing matched. An entry is added when the
   * upper-cased filter is a substring of its upper-cased name, or, in favourites mode, when its
   * exact name is among the stored favourites. buildList keeps the result in the cursor field.
   */
  MatrixCursor buildPhoneCursor()
  {
    // The column order is a contract, because buildList and onClick read columns by index 0 to 4;
    // adding or moving a column means changing both readers.
    MatrixCursor cursor = new MatrixCursor( new String[]{"nome", "movel", "fixo", "interno", "obs"});

    // With an empty filter the whole table is skipped, the cursor stays empty and the category
    // headings below are returned.
    if (!filter.equals(""))
    {
      // Upper-casing both sides makes the search case-insensitive but not accent-insensitive.
      // "caide" becomes CAIDE and does not match "Bilheteira Caíde", whose upper-cased name keeps
      // the accent as CAÍDE.
      String filtro = filter.toUpperCase();
      // Filled only in favourites mode; lookups in it are exact and case-sensitive on the full
      // entry name.
      List<String> favsList = new ArrayList<>();
      Cursor cursorFavoritos;
      // Stays false outside favourites mode, which makes the second half of every condition below
      // false.
      boolean favsBool = false;
      // "Favoritos" also shows every entry saved as a favourite
      if(filter.equals("Favoritos"))
      {
        // Favourites are read once here, before the table, rather than once per entry; the first
        // column of each returned row is taken as a name.
        cursorFavoritos = db.getFavorites();
        while (cursorFavoritos.moveToNext())
          favsList.add(cursorFavoritos.getString(0));

        // Closed right after copying, so no database cursor stays open while the table is scanned.
        cursorFavoritos.close();
        favsBool = true;
      }

      // Every entry has this shape: the name literal is tested upper-cased against filtro and
      // exactly against favsList, then added with the columns name, mobile, fixed, internal,
      // notes. Renaming an entry means changing all three copies of the name, and stored
      // favourites under the old name then stop producing a row. The search "col" becomes COL and
      // matches this name, and its notes add an "Obs:" line.
      if("COL CPLC-RG".toUpperCase().contains(filtro) || (favsBool && favsList.contains("COL CPLC-RG"))) cursor.addRow(new String[] {"COL CPLC-RG","918611418","211021342","21342","Lisboa à Pampilhosa, Beira Baixa, Sul, Algarve e Alentejo"});
      if("COL CPLX".toUpperCase().contains(filtro) || (favsBool && favsList.contains("COL CPLX"))) cursor.addRow(new String[] {"COL CPLX","919960007","211021093","21093",""});
      if("COL Linha Cascais".toUpperCase().contains(filtro) || (favsBool && favsList.contains("COL Linha Cascais"))) cursor.addRow(new String[] {"COL Linha Cascais","919538231","211025130","25130",""});
      // The COP rows are reached through the "COP " heading; its trailing space still matches
      // because these names continue after "COP".
      if("COP CPLC-RG".toUpperCase().contains(filtro) || (favsBool && favsList.contains("COP CPLC-RG"))) cursor.addRow(new String[] {"COP CPLC-RG","919974846","221052605","52605","Pampilhosa ao Porto, Beira Alta, Vouga, Douro e Minho"});
      if("COP CPPT".toUpperCase().contains(filtro) || (favsBool && favsList.contains("COP CPPT"))) cursor.addRow(new String[] {"COP CPPT","919389282","221052684","52684",""});
      // The "COC" heading has the same text, so tapping it lists this row plus any other name
      // whose upper-cased form contains COC.
      if("COC".toUpperCase().contains(filtro) || (favsBool && favsList.contains("COC"))) cursor.addRow(new String[] {"COC","919318632","211023155","23155",""});
      if("PCC".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PCC"))) cursor.addRow(new String[] {"PCC","918912855","211022749","22749",""});
      // Only a mobile number, so buildList shows a single number line and onClick disables the
      // fixed button. The "Posto Centro" heading still reaches this row because upper-casing
      // removes the difference in the case of "centro".
      if("Posto centro COL".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Posto centro COL"))) cursor.addRow(new String[] {"Posto centro COL","919862681","","",""});
      if("PCL FAR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PCL FAR"))) cursor.addRow(new String[] {"PCL FAR","918912602","289165276","65276",""});
      if("Permanência FAR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Permanência FAR"))) cursor.addRow(new String[] {"Permanência FAR","919974872","289165121","65121",""});
      if("Inspector Duarte Lemos FAR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Inspector Duarte Lemos FAR"))) cursor.addRow(new String[] {"Inspector Duarte Lemos FAR","919563917","289132424","32424",""});
      if("Inspector Marinho FAR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Inspector Marinho FAR"))) cursor.addRow(new String[] {"Inspector Marinho FAR","912563052","289121036","21036",""});
      if("EMEF VSA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("EMEF VSA"))) cursor.addRow(new String[] {"EMEF VSA","964013660","281166970","66970",""});
      // No mobile number here, so the mobile line is omitted and the dialog's mobile button is
      // disabled while the fixed one stays usable.
      if("Manobra VAL".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Manobra VAL"))) cursor.addRow(new String[] {"Manobra VAL","","301203502","33502",""});
      if("Manobra VSA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Manobra VSA"))) cursor.addRow(new String[] {"Manobra VSA","912181527","281166942","66942",""});
      // CCO desk rows carry a fixed number and notes but no mobile or internal number, and the
      // notes become the "Obs:" line. The "CCO " heading, trailing space included, matches every
      // CCO desk and supervision name from here down to the SAL rows.
      if("CCO COL Mesa 1.1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO COL Mesa 1.1"))) cursor.addRow(new String[] {"CCO COL Mesa 1.1","","221057114","","PAM exc-OVA exc"});
      if("CCO COL Mesa 1.2/1.3".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO COL Mesa 1.2/1.3"))) cursor.addRow(new String[] {"CCO COL Mesa 1.2/1.3","","221057114","","OVA-ERM exc"});
      if("CCO COL Mesa 1.4".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO COL Mesa 1.4"))) cursor.addRow(new String[] {"CCO COL Mesa 1.4","","221057117","","Parques, Leixões e S.Gemil"});
      if("CCO COL Mesa 1.5".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO COL Mesa 1.5"))) cursor.addRow(new String[] {"CCO COL Mesa 1.5","","221057122","","Vouga"});
      if("CCO COL Mesa 2.1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO COL Mesa 2.1"))) cursor.addRow(new String[] {"CCO COL Mesa 2.1","","221057118","","ERM-SRO/PEN exc"});
      if("CCO COL Mesa 2.2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO COL Mesa 2.2"))) cursor.addRow(new String[] {"CCO COL Mesa 2.2","","221057119","","PEN-POC"});
      if("CCO COL Mesa 2.3/2.4".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO COL Mesa 2.3/2.4"))) cursor.addRow(new String[] {"CCO COL Mesa 2.3/2.4","","221057120","","Minho, Guimarães, Braga"});
      // Supervision rows have both a mobile and a fixed number, so both dialog buttons are
      // enabled.
      if("CCO COL Supervisão 1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO COL Supervisão 1"))) cursor.addRow(new String[] {"CCO COL Supervisão 1","918912899","221057101","","Pampilhosa/Contumil/Ermesinde"});
      if("CCO COL Supervisão 2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO COL Supervisão 2"))) cursor.addRow(new String[] {"CCO COL Supervisão 2","918912858","221057102","","Minho, Guimarães, Braga e Douro"});

      // LSA desks follow the same shape as the COL desks. Because the search covers whole names,
      // "LSA" also matches Tascos names ending in "- LSA".
      if("CCO LSA Mesa 1.1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 1.1"))) cursor.addRow(new String[] {"CCO LSA Mesa 1.1","","211021514","","CSO-CIS"});
      if("CCO LSA Mesa 1.2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 1.2"))) cursor.addRow(new String[] {"CCO LSA Mesa 1.2","","211021511","","Alvito a Coina"});
      if("CCO LSA Mesa 1.3".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 1.3"))) cursor.addRow(new String[] {"CCO LSA Mesa 1.3","","211021512","","Coina exc-BAO"});
      if("CCO LSA Mesa 1.4".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 1.4"))) cursor.addRow(new String[] {"CCO LSA Mesa 1.4","","211021513","","PNO-Vale da Rosa"});
      if("CCO LSA Mesa 2.1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 2.1"))) cursor.addRow(new String[] {"CCO LSA Mesa 2.1","","211021507","","Braço de Prata-Alvito exc"});
      if("CCO LSA Mesa 2.2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 2.2"))) cursor.addRow(new String[] {"CCO LSA Mesa 2.2","","211021508","","LRO-CAE/ATE"});
      if("CCO LSA Mesa 2.3".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 2.3"))) cursor.addRow(new String[] {"CCO LSA Mesa 2.3","","211021509","","CAE exc-Monte Abraão"});
      if("CCO LSA Mesa 2.4".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 2.4"))) cursor.addRow(new String[] {"CCO LSA Mesa 2.4","","211021510","","Monte Abraão-SIA e Mira Sintra-MEL"});
      if("CCO LSA Mesa 3.1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 3.1"))) cursor.addRow(new String[] {"CCO LSA Mesa 3.1","","211021501","","LSA-Braço de Prata exc e Braço de Prata Norte-Alhandra"});
      if("CCO LSA Mesa 3.2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 3.2"))) cursor.addRow(new String[] {"CCO LSA Mesa 3.2","","211021502","","Alhandra exc-Santarem"});
      if("CCO LSA Mesa 3.3".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 3.3"))) cursor.addRow(new String[] {"CCO LSA Mesa 3.3","","211021556","","Setil exc-VNO"});
      if("CCO LSA Mesa 3.4".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 3.4"))) cursor.addRow(new String[] {"CCO LSA Mesa 3.4","","211021503","","Santarem-ENT"});
      if("CCO LSA Mesa 4.1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 4.1"))) cursor.addRow(new String[] {"CCO LSA Mesa 4.1","","211021503","","ENT exc-ALF exc e Tomar"});
      if("CCO LSA Mesa 4.2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 4.2"))) cursor.addRow(new String[] {"CCO LSA Mesa 4.2","","211021505","","Verride exc-Souselas/PAM"});
      if("CCO LSA Mesa 4.3".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 4.3"))) cursor.addRow(new String[] {"CCO LSA Mesa 4.3","","211021517","","FFO-Verride e Verride-Mira Sintra/Meleças"});

      // Only names are searched, never notes. "Mouriscas" finds no row, because that word appears
      // only in these rows' notes column.
      if("CCO LSA Mesa 5.1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 5.1"))) cursor.addRow(new String[] {"CCO LSA Mesa 5.1","","211021544","","ENT exc-Mouriscas/Mouriascas A"});
      if("CCO LSA Mesa 5.2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 5.2"))) cursor.addRow(new String[] {"CCO LSA Mesa 5.2","","211021545","","Mouriscas/Mouriascas A-GUA exc"});
      if("CCO LSA Mesa 5.3".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 5.3"))) cursor.addRow(new String[] {"CCO LSA Mesa 5.3","","211021546","","PAM exc-Muxagata exc"});
      if("CCO LSA Mesa 5.4".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Mesa 5.4"))) cursor.addRow(new String[] {"CCO LSA Mesa 5.4","","211021547","","Muxagata-VFO"});

      // These two names spell Supervisao without the tilde, unlike the supervision rows below. A
      // search for "supervisão" (SUPERVISÃO) therefore skips them, and "supervisao" skips the
      // others.
      if("CCO LSA Supervisao 1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Supervisao 1"))) cursor.addRow(new String[] {"CCO LSA Supervisao 1","918912830","211021519","","Zona suburbana de Lisboa"});
      if("CCO LSA Supervisao 2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Supervisao 2"))) cursor.addRow(new String[] {"CCO LSA Supervisao 2","918912847","211021520","","Zona suburbana de Lisboa"});
      if("CCO LSA Supervisão 3".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Supervisão 3"))) cursor.addRow(new String[] {"CCO LSA Supervisão 3","918912537","211021521","","Vendas Novas, Norte até Entroncamento"});
      if("CCO LSA Supervisão 4".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Supervisão 4"))) cursor.addRow(new String[] {"CCO LSA Supervisão 4","918912527","211021522","","Norte Entroncamento à Pampilhosa, Oeste, Ramal de Tomar"});
      if("CCO LSA Supervisão 5".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO LSA Supervisão 5"))) cursor.addRow(new String[] {"CCO LSA Supervisão 5","918912880","211021548","","Beira Alta, Beira Baixa e Leste"});

      if("CCO SAL Mesa 1.1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO SAL Mesa 1.1"))) cursor.addRow(new String[] {"CCO SAL Mesa 1.1","","265160146","","PNO exc-VNO exc e POO-Aguas de Moura/Bif.Aguas de Moura Sul"});
      if("CCO SAL Mesa 1.2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO SAL Mesa 1.2"))) cursor.addRow(new String[] {"CCO SAL Mesa 1.2","","265160147","","Bif.Aguas de Moura Sul exc-Bif.Funcheira Sul exc e Sines"});
      if("CCO SAL Mesa 1.3".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO SAL Mesa 1.3"))) cursor.addRow(new String[] {"CCO SAL Mesa 1.3","","265162424","","Ourique exc-Funcheira e Bif.Funcheira Sul-Tunes exc"});
      if("CCO SAL Mesa 1.4".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO SAL Mesa 1.4"))) cursor.addRow(new String[] {"CCO SAL Mesa 1.4","","265160147","","Casa Branca-BEJ/Ourique/Neves Corvo e VNO-EVO"});
      if("CCO SAL Mesa 2.1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO SAL Mesa 2.1"))) cursor.addRow(new String[] {"CCO SAL Mesa 2.1","","289165271","","Tunes-Olhão"});
      if("CCO SAL Mesa 2.2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO SAL Mesa 2.2"))) cursor.addRow(new String[] {"CCO SAL Mesa 2.2","","289165270","","Olhão exc-VRO e Tunes-LAG"});

      if("CCO SAL Supervisão 1".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO SAL Supervisão 1"))) cursor.addRow(new String[] {"CCO SAL Supervisão 1","918912602","265160150","","SAL"});
      if("CCO SAL Supervisão 2".toUpperCase().contains(filtro) || (favsBool && favsList.contains("CCO SAL Supervisão 2"))) cursor.addRow(new String[] {"CCO SAL Supervisão 2","918912541","289165276","","FAR"});

      // Traction names start with "COL ", so the "COL " heading lists them with the COL rows
      // above. It also matches the CCO COL desk names, which contain "COL " followed by more text.
      if("COL CPLC-RG Tracção".toUpperCase().contains(filtro) || (favsBool && favsList.contains("COL CPLC-RG Tracção"))) cursor.addRow(new String[] {"COL CPLC-RG Tracção","919315356","211021181","21181",""});
      if("COL CPLX Tracção".toUpperCase().contains(filtro) || (favsBool && favsList.contains("COL CPLX Tracção"))) cursor.addRow(new String[] {"COL CPLX Tracção","918799939","211021094","21094",""});
      if("COL Linha Cascais Tracção".toUpperCase().contains(filtro) || (favsBool && favsList.contains("COL Linha Cascais Tracção"))) cursor.addRow(new String[] {"COL Linha Cascais Tracção","918799861","211025173","25173",""});
      // DR rows are reached through the "DR " heading, which matches names where DR is followed by
      // a space rather than every name containing those two letters.
      if("DR Cais Sodré".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DR Cais Sodré"))) cursor.addRow(new String[] {"DR Cais Sodré","919538267","211025186","25186",""});
      if("DR Coimbra".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DR Coimbra"))) cursor.addRow(new String[] {"DR Coimbra","919974852","239142319","42319",""});
      if("DR Entroncamento".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DR Entroncamento"))) cursor.addRow(new String[] {"DR Entroncamento","919974855","249132412","32412",""});
      if("DR Faro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DR Faro"))) cursor.addRow(new String[] {"DR Faro","919974873","289165115","65113",""});
      if("DR Lisboa SA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DR Lisboa SA"))) cursor.addRow(new String[] {"DR Lisboa SA","919974860","211021353","21353",""});
      if("DR Porto Campanhã".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DR Porto Campanhã"))) cursor.addRow(new String[] {"DR Porto Campanhã","919974843","221052630","52630",""});
      // Mobile number only, so the fixed line is absent and the fixed button is disabled.
      if("DR Porto Campanhã Escalas".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DR Porto Campanhã Escalas"))) cursor.addRow(new String[] {"DR Porto Campanhã Escalas","918207379","","",""});
      if("DR Porto São Bento".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DR Porto São Bento"))) cursor.addRow(new String[] {"DR Porto São Bento","917227495","221052413","52413",""});
      if("DR Rossio".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DR Rossio"))) cursor.addRow(new String[] {"DR Rossio","919960069","211023064","23064",""});
      // Listed by the "PR " heading, whose trailing space is part of the search text.
      if("PR Barreiro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PR Barreiro"))) cursor.addRow(new String[] {"PR Barreiro","919987020","211062320","62320",""});
      if("DT Cais Sodré".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DT Cais Sodré"))) cursor.addRow(new String[] {"DT Cais Sodré","918799862","211025171","25171",""});
      if("DT Coimbra".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DT Coimbra"))) cursor.addRow(new String[] {"DT Coimbra","919974847","239142326","42326",""});
      if("DT Contumil LC".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DT Contumil LC"))) cursor.addRow(new String[] {"DT Contumil LC","919584197","221052151","52151",""});
      if("DT Contumil RG".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DT Contumil RG"))) cursor.addRow(new String[] {"DT Contumil RG","919974842","221052152","52152",""});
      if("DT Entroncamento".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DT Entroncamento"))) cursor.addRow(new String[] {"DT Entroncamento","919974854","249132408","32408",""});
      if("DT Faro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DT Faro"))) cursor.addRow(new String[] {"DT Faro","912250590","289165213","65213",""});
      if("DT Lisboa SA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DT Lisboa SA"))) cursor.addRow(new String[] {"DT Lisboa SA","919315353","211021045","21045",""});
      if("DT Rossio".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DT Rossio"))) cursor.addRow(new String[] {"DT Rossio","918799949","211023763","23763",""});
      if("DT Porto São Bento".toUpperCase().contains(filtro) || (favsBool && favsList.contains("DT Porto São Bento"))) cursor.addRow(new String[] {"DT Porto São Bento","918683265","221052481","52481",""});
      // The "PT " heading lists the PT rows. Its trailing space keeps it from matching "COP CPPT",
      // whose upper-cased name contains PT only at its very end.
      if("PT Barreiro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PT Barreiro"))) cursor.addRow(new String[] {"PT Barreiro","917260528","211062341","62341",""});
      if("PT Régua".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PT Régua"))) cursor.addRow(new String[] {"PT Régua","919974841","254313852","54640",""});

      // GAC rows have fixed and internal numbers but no mobile, so the mobile button is disabled
      // and the internal extension is only displayed.
      if("GAC Porto S.Bento".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GAC Porto S.Bento"))) cursor.addRow(new String[] {"GAC Porto S.Bento","","221052516","52516",""});
      if("GAC Porto Campanhã".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GAC Porto Campanhã"))) cursor.addRow(new String[] {"GAC Porto Campanhã","","221052674","52674",""});
      if("GAC Lisboa Oriente".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GAC Lisboa Oriente"))) cursor.addRow(new String[] {"GAC Lisboa Oriente","","211020405","20405",""});
      if("GAC Lisboa SA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GAC Lisboa SA"))) cursor.addRow(new String[] {"GAC Lisboa SA","","211021242","21242",""});

      // Platform rows carry only a mobile number, so their dialogs offer only the mobile button.
      if("Plataforma Lisboa SA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Plataforma Lisboa SA"))) cursor.addRow(new String[] {"Plataforma Lisboa SA","918981658","","",""});
      if("Plataforma Lisboa Oriente".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Plataforma Lisboa Oriente"))) cursor.addRow(new String[] {"Plataforma Lisboa Oriente","918593193","","",""});
      if("Plataforma Coimbra B".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Plataforma Coimbra B"))) cursor.addRow(new String[] {"Plataforma Coimbra B","919561823","","",""});
      if("Plataforma Porto Campanhã".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Plataforma Porto Campanhã"))) cursor.addRow(new String[] {"Plataforma Porto Campanhã","914908926","","",""});
      // Every ticket-office name starts with "Bilheteira", so that heading (BILHETEIRA) lists them
      // all, in the order written here; nothing sorts the rows.
      if("Bilheteira Abrantes".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Abrantes"))) cursor.addRow(new String[] {"Bilheteira Abrantes","","241131120","",""});
      if("Bilheteira Albufeira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Albufeira"))) cursor.addRow(new String[] {"Bilheteira Albufeira","","289165111","65111",""});
      if("Bilheteira Alfarelos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Alfarelos"))) cursor.addRow(new String[] {"Bilheteira Alfarelos","","239149194","49194",""});
      if("Bilheteira Alcântara-Mar".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Alcântara-Mar"))) cursor.addRow(new String[] {"Bilheteira Alcântara-Mar","919527909","211025151","",""});
      if("Bilheteira Algés".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Algés"))) cursor.addRow(new String[] {"Bilheteira Algés","919530289","211025152","",""});
      if("Bilheteira Algueirão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Algueirão"))) cursor.addRow(new String[] {"Bilheteira Algueirão","912544368","","",""});
      if("Bilheteira Alhandra".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Alhandra"))) cursor.addRow(new String[] {"Bilheteira Alhandra","912544487","","",""});
      if("Bilheteira Alverca".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Alverca"))) cursor.addRow(new String[] {"Bilheteira Alverca","912544483","","",""});
      if("Bilheteira Amadora".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Amadora"))) cursor.addRow(new String[] {"Bilheteira Amadora","912544175","","",""});
      if("Bilheteira Areeiro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Areeiro"))) cursor.addRow(new String[] {"Bilheteira Areeiro","912544442","","",""});
      if("Bilheteira Aveiro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Aveiro"))) cursor.addRow(new String[] {"Bilheteira Aveiro","234142913","234142912","42912",""});
      if("Bilheteira Azambuja".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Azambuja"))) cursor.addRow(new String[] {"Bilheteira Azambuja","912544492","","",""});
      if("Bilheteira Barreiro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Barreiro"))) cursor.addRow(new String[] {"Bilheteira Barreiro","918143189","","",""});
      if("Bilheteira Barcelos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Barcelos"))) cursor.addRow(new String[] {"Bilheteira Barcelos","","253159151","59151",""});
      if("Bilheteira Barroselas".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Barroselas"))) cursor.addRow(new String[] {"Bilheteira Barroselas","","258159561","59561",""});
      if("Bilheteira Belém".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Belém"))) cursor.addRow(new String[] {"Bilheteira Belém","919527919","211025134","",""});
      if("Bilheteira Benfica".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Benfica"))) cursor.addRow(new String[] {"Bilheteira Benfica","912544095","","",""});
      if("Bilheteira Beja".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Beja"))) cursor.addRow(new String[] {"Bilheteira Beja","","284169031","",""});
      if("Bilheteira Bombarral".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Bombarral"))) cursor.addRow(new String[] {"Bilheteira Bombarral","919584171","","",""});
      if("Bilheteira Braga".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Braga"))) cursor.addRow(new String[] {"Bilheteira Braga","","253159161","59161",""});
      // Both columns are shown under the Móvel and Fixo labels whatever their digits look like,
      // because the labels come only from the dual-cab name test.
      if("Bilheteira Cacem".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Cacem"))) cursor.addRow(new String[] {"Bilheteira Cacem","912544245","918140676","",""});
      if("Bilheteira Caldas da Rainha".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Caldas da Rainha"))) cursor.addRow(new String[] {"Bilheteira Caldas da Rainha","919584138","262127861","",""});
      if("Bilheteira Campolide".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Campolide"))) cursor.addRow(new String[] {"Bilheteira Campolide","912544091","","",""});
      if("Bilheteira Castelo Branco".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Castelo Branco"))) cursor.addRow(new String[] {"Bilheteira Castelo Branco","","272133940","",""});
      if("Bilheteira Caíde".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Caíde"))) cursor.addRow(new String[] {"Bilheteira Caíde","","255159356","59356",""});
      if("Bilheteira Caxarias".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Caxarias"))) cursor.addRow(new String[] {"Bilheteira Caxarias","","249136044","36044",""});
      if("Bilheteira Celorico da Beira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Celorico da Beira"))) cursor.addRow(new String[] {"Bilheteira Celorico da Beira","","271044503","44503",""});
      if("Bilheteira Coimbra".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Coimbra"))) cursor.addRow(new String[] {"Bilheteira Coimbra","919562018","239142377","",""});
      if("Bilheteira Coimbra B".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Coimbra B"))) cursor.addRow(new String[] {"Bilheteira Coimbra B","919561823","239856577","42377",""});
      if("Bilheteira Covilhã".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Covilhã"))) cursor.addRow(new String[] {"Bilheteira Covilhã","","275137971","",""});
      if("Bilheteira Cais Sodré".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Cais Sodré"))) cursor.addRow(new String[] {"Bilheteira Cais Sodré","919527935","211025149","",""});
      if("Bilheteira Carcavelos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Carcavelos"))) cursor.addRow(new String[] {"Bilheteira Carcavelos","919529966","211025141","",""});
      if("Bilheteira Cascais".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Cascais"))) cursor.addRow(new String[] {"Bilheteira Cascais","919530482","211025162","",""});
      if("Bilheteira Caxias".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Caxias"))) cursor.addRow(new String[] {"Bilheteira Caxias","919529060","211025137","",""});
      if("Bilheteira Cruz Quebrada".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Cruz Quebrada"))) cursor.addRow(new String[] {"Bilheteira Cruz Quebrada","919527995","211025136","",""});
      if("Bilheteira Entrecampos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Entrecampos"))) cursor.addRow(new String[] {"Bilheteira Entrecampos","912544439","211020825","20949",""});
      if("Bilheteira Entroncamento".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Entroncamento"))) cursor.addRow(new String[] {"Bilheteira Entroncamento","919583822","249136011","36011",""});
      if("Bilheteira Ermesinde".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Ermesinde"))) cursor.addRow(new String[] {"Bilheteira Ermesinde","","221053588","53588",""});
      if("Bilheteira Ermida".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Ermida"))) cursor.addRow(new String[] {"Bilheteira Ermida","","254159260","59260",""});
      if("Bilheteira Estoril".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Estoril"))) cursor.addRow(new String[] {"Bilheteira Estoril","919530331","211025145","",""});
      if("Bilheteira Évora".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Évora"))) cursor.addRow(new String[] {"Bilheteira Évora","","266166681","",""});
      if("Bilheteira Faro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Faro"))) cursor.addRow(new String[] {"Bilheteira Faro","919562165","289165116","65116",""});
      if("Bilheteira Fundão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Fundão"))) cursor.addRow(new String[] {"Bilheteira Fundão","","275137981","",""});
      if("Bilheteira Gaia".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Gaia"))) cursor.addRow(new String[] {"Bilheteira Gaia","221050232","221056101","56101",""});
      if("Bilheteira Guarda".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Guarda"))) cursor.addRow(new String[] {"Bilheteira Guarda","","271044616","44616",""});
      if("Bilheteira Lagos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Lagos"))) cursor.addRow(new String[] {"Bilheteira Lagos","","282165585","",""});
      if("Bilheteira Lisboa Oriente".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Lisboa Oriente"))) cursor.addRow(new String[] {"Bilheteira Lisboa Oriente","918981647","","",""});
      if("Bilheteira Lisboa Santa Apolónia".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Lisboa Santa Apolónia"))) cursor.addRow(new String[] {"Bilheteira Lisboa Santa Apolónia","912544444","","",""});
      if("Bilheteira Loulé".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Loulé"))) cursor.addRow(new String[] {"Bilheteira Loulé","","289165133","65133",""});
      if("Bilheteira Marco Canaveses".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Marco Canaveses"))) cursor.addRow(new String[] {"Bilheteira Marco Canaveses","","255159352","59352",""});
      if("Bilheteira Massamá-Barcarena".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Massamá-Barcarena"))) cursor.addRow(new String[] {"Bilheteira Massamá-Barcarena","912544243","","",""});
      if("Bilheteira Meleças".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Meleças"))) cursor.addRow(new String[] {"Bilheteira Meleças","913451429","","",""});
      if("Bilheteira Mercês".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Mercês"))) cursor.addRow(new String[] {"Bilheteira Mercês","912544356","","",""});
      if("Bilheteira Monte Abraão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Monte Abraão"))) cursor.addRow(new String[] {"Bilheteira Monte Abraão","912544185","","",""});
      if("Bilheteira Monte Estoril".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Monte Estoril"))) cursor.addRow(new String[] {"Bilheteira Monte Estoril","919530393","211025146","",""});
      if("Bilheteira Mosteirô".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Mosteirô"))) cursor.addRow(new String[] {"Bilheteira Mosteirô","","255159351","59351",""});
      if("Bilheteira Mangualde".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Mangualde"))) cursor.addRow(new String[] {"Bilheteira Mangualde","","232144681","44681",""});
      if("Bilheteira Nelas".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Nelas"))) cursor.addRow(new String[] {"Bilheteira Nelas","","232140342","40342",""});
      if("Bilheteira Nine".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Nine"))) cursor.addRow(new String[] {"Bilheteira Nine","","252159067","59067",""});
      if("Bilheteira Olhão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Olhão"))) cursor.addRow(new String[] {"Bilheteira Olhão","","289165117","",""});
      if("Bilheteira Oeiras".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Oeiras"))) cursor.addRow(new String[] {"Bilheteira Oeiras","919529651","211025154","",""});
      if("Bilheteira Pampilhosa".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Pampilhosa"))) cursor.addRow(new String[] {"Bilheteira Pampilhosa","","239143808","43808",""});
      if("Bilheteira Paço D'arcos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Paço D'arcos"))) cursor.addRow(new String[] {"Bilheteira Paço D'arcos","919529472","211025138","",""});
      if("Bilheteira Parede".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Parede"))) cursor.addRow(new String[] {"Bilheteira Parede","919530030","211025157","",""});
      if("Bilheteira Paredes".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Paredes"))) cursor.addRow(new String[] {"Bilheteira Paredes","","255159354","59354",""});
      if("Bilheteira Penafiel".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Penafiel"))) cursor.addRow(new String[] {"Bilheteira Penafiel","","255159355","59355",""});
      if("Bilheteira Pinhal novo".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Pinhal novo"))) cursor.addRow(new String[] {"Bilheteira Pinhal novo","","211061055","",""});
      if("Bilheteira Pinhão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Pinhão"))) cursor.addRow(new String[] {"Bilheteira Pinhão","","254159261","59261",""});
      if("Bilheteira Pombal".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Pombal"))) cursor.addRow(new String[] {"Bilheteira Pombal","","236133014","33014",""});
      if("Bilheteira Portimão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Portimão"))) cursor.addRow(new String[] {"Bilheteira Portimão","","282165586","",""});
      if("Bilheteira Portela Sintra".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Portela Sintra"))) cursor.addRow(new String[] {"Bilheteira Portela Sintra","912544370","","",""});
      if("Bilheteira Póvoa Santa Iria".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Póvoa Santa Iria"))) cursor.addRow(new String[] {"Bilheteira Póvoa Santa Iria","912544486","","",""});
      if("Bilheteira Pragal".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Pragal"))) cursor.addRow(new String[] {"Bilheteira Pragal","","211066332","",""});
      if("Bilheteira Queluz-Belas".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Queluz-Belas"))) cursor.addRow(new String[] {"Bilheteira Queluz-Belas","912544183","","",""});
      if("Bilheteira Reboleira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Reboleira"))) cursor.addRow(new String[] {"Bilheteira Reboleira","912544159","","",""});
      if("Bilheteira Régua".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Régua"))) cursor.addRow(new String[] {"Bilheteira Régua","","254159253","59253",""});
      if("Bilheteira Rio de Mouro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Rio de Mouro"))) cursor.addRow(new String[] {"Bilheteira Rio de Mouro","912544271","","",""});
      // This row has a mobile and an internal number but no fixed one. The internal line is shown,
      // yet the dialog can dial only the mobile.
      if("Bilheteira Rossio".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Rossio"))) cursor.addRow(new String[] {"Bilheteira Rossio","919530198","","23672",""});
      if("Bilheteira Santa Comba Dão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Santa Comba Dão"))) cursor.addRow(new String[] {"Bilheteira Santa Comba Dão","","232143143","43143",""});
      if("Bilheteira Santa Cruz Damaia".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Santa Cruz Damaia"))) cursor.addRow(new String[] {"Bilheteira Santa Cruz Damaia","912544118","","",""});
      if("Bilheteira Santarem".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Santarem"))) cursor.addRow(new String[] {"Bilheteira Santarem","","243134061","34061",""});
      if("Bilheteira São João Estoril".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira São João Estoril"))) cursor.addRow(new String[] {"Bilheteira São João Estoril","919530291","211025144","",""});
      if("Bilheteira São Pedro Estoril".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira São Pedro Estoril"))) cursor.addRow(new String[] {"Bilheteira São Pedro Estoril","919530236","211025156","",""});
      if("Bilheteira Santo Amaro Oeiras".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Santo Amaro Oeiras"))) cursor.addRow(new String[] {"Bilheteira Santo Amaro Oeiras","919529593","211025139","",""});
      if("Bilheteira Santos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Santos"))) cursor.addRow(new String[] {"Bilheteira Santos","919527834","211025132","",""});
      // The internal column is shown verbatim as an "Interno:" line whatever its length; nothing
      // checks the format of any number column.
      if("Bilheteira Sete Rios".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Sete Rios"))) cursor.addRow(new String[] {"Bilheteira Sete Rios","","211020830","912544377",""});
      if("Bilheteira Sintra".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Sintra"))) cursor.addRow(new String[] {"Bilheteira Sintra","912544373","","",""});
      if("Bilheteira Tavira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Tavira"))) cursor.addRow(new String[] {"Bilheteira Tavira","","281166950","",""});
      if("Bilheteira Torres Vedras".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Torres Vedras"))) cursor.addRow(new String[] {"Bilheteira Torres Vedras","915543294","261127951","",""});
      if("Bilheteira Trofa".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Trofa"))) cursor.addRow(new String[] {"Bilheteira Trofa","","252159051","59051",""});
      if("Bilheteira Tunes".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Tunes"))) cursor.addRow(new String[] {"Bilheteira Tunes","","282165589","65589",""});
      if("Bilheteira Vila Franca de Xira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Vila Franca de Xira"))) cursor.addRow(new String[] {"Bilheteira Vila Franca de Xira","912544489","","",""});
      if("Bilheteira Vila Real Sto. António".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Vila Real Sto. António"))) cursor.addRow(new String[] {"Bilheteira Vila Real Sto. António","","281166940","",""});
      if("Bilheteira Viana do Castelo".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Viana do Castelo"))) cursor.addRow(new String[] {"Bilheteira Viana do Castelo","","258159560","59560",""});
      if("Bilheteira Valença".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Valença"))) cursor.addRow(new String[] {"Bilheteira Valença","","301203501","33501",""});
      if("Bilheteira Guimarães".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Guimarães"))) cursor.addRow(new String[] {"Bilheteira Guimarães","","253159152","59152",""});
      if("Bilheteira Famalicão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Famalicão"))) cursor.addRow(new String[] {"Bilheteira Famalicão","","252159050","59050",""});
      if("Bilheteira Valadares".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Valadares"))) cursor.addRow(new String[] {"Bilheteira Valadares","","221056301","56301",""});
      if("Bilheteira Espinho".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Bilheteira Espinho"))) cursor.addRow(new String[] {"Bilheteira Espinho","91065512","221056303","56303",""});
      // The "Estação" heading becomes ESTAÇÃO and also matches Tascos rows whose names contain
      // "Estação" or "estação", because the search covers the whole name and not just its start.
      if("Estação Aregos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Aregos"))) cursor.addRow(new String[] {"Estação Aregos","","254159290","",""});
      if("Estação Barcelos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Barcelos"))) cursor.addRow(new String[] {"Estação Barcelos","","253153201","",""});
      if("Estação Barroselas".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Barroselas"))) cursor.addRow(new String[] {"Estação Barroselas","","258153307","",""});
      if("Estação Caíde".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Caíde"))) cursor.addRow(new String[] {"Estação Caíde","","255154308","",""});
      if("Estação Caminha".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Caminha"))) cursor.addRow(new String[] {"Estação Caminha","","258153311","",""});
      if("Estação Campanhã".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Campanhã"))) cursor.addRow(new String[] {"Estação Campanhã","","221052730","",""});
      if("Estação Covelinhas".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Covelinhas"))) cursor.addRow(new String[] {"Estação Covelinhas","","254159205","",""});
      if("Estação Darque".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Darque"))) cursor.addRow(new String[] {"Estação Darque","","258153310","",""});
      if("Estação Ermida".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Ermida"))) cursor.addRow(new String[] {"Estação Ermida","","254159233","",""});
      if("Estação Godim".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Godim"))) cursor.addRow(new String[] {"Estação Godim","","254159238","",""});
      if("Estação Juncal".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Juncal"))) cursor.addRow(new String[] {"Estação Juncal","","255154307","",""});
      if("Estação Livração".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Livração"))) cursor.addRow(new String[] {"Estação Livração","","255159312","",""});
      if("Estação Pinhão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Pinhão"))) cursor.addRow(new String[] {"Estação Pinhão","","254159294","",""});
      if("Estação Marco Canaveses".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Marco Canaveses"))) cursor.addRow(new String[] {"Estação Marco Canaveses","","255159302","",""});
      if("Estação Mosteirô".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Mosteirô"))) cursor.addRow(new String[] {"Estação Mosteirô","","255159303","",""});
      if("Estação Nine".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Nine"))) cursor.addRow(new String[] {"Estação Nine","","252153101","",""});
      if("Estação Pocinho".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Pocinho"))) cursor.addRow(new String[] {"Estação Pocinho","","279155610","",""});
      if("Estação Rede".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Rede"))) cursor.addRow(new String[] {"Estação Rede","","254159237","",""});
      if("Estação Régua".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Régua"))) cursor.addRow(new String[] {"Estação Régua","","254159203","",""});
      if("Estação S.Pedro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação S.Pedro"))) cursor.addRow(new String[] {"Estação S.Pedro","","251153343","",""});
      if("Estação Tamel".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Tamel"))) cursor.addRow(new String[] {"Estação Tamel","","253153208","",""});
      if("Estação Tua".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Tua"))) cursor.addRow(new String[] {"Estação Tua","","278155793","",""});
      if("Estação Vila Meã".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Vila Meã"))) cursor.addRow(new String[] {"Estação Vila Meã","","255159311","",""});
      if("Estação Valença".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Valença"))) cursor.addRow(new String[] {"Estação Valença","","251153340","",""});
      if("Estação V.N.Cerveira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação V.N.Cerveira"))) cursor.addRow(new String[] {"Estação V.N.Cerveira","","251150557","",""});
      if("Estação Viana do Castelo".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Estação Viana do Castelo"))) cursor.addRow(new String[] {"Estação Viana do Castelo","","258153301","",""});
      // Dormitório rows are reached through the heading with the same text. The cursor has no
      // category column, so every heading works only as a substring test on names.
      if("Dormitório Covilhã".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Dormitório Covilhã"))) cursor.addRow(new String[] {"Dormitório Covilhã","","275332767","",""});
      if("Dormitório Figueira da Foz".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Dormitório Figueira da Foz"))) cursor.addRow(new String[] {"Dormitório Figueira da Foz","","233143650","",""});
      if("Dormitório Guarda".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Dormitório Guarda"))) cursor.addRow(new String[] {"Dormitório Guarda","","271044615","",""});
      if("Dormitório Viana do Castelo".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Dormitório Viana do Castelo"))) cursor.addRow(new String[] {"Dormitório Viana do Castelo","","258093794","",""});
      if("Dormitório Vilar Formoso".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Dormitório Vilar Formoso"))) cursor.addRow(new String[] {"Dormitório Vilar Formoso","","271044614","",""});
      // UTD names include "(Cabina N)" but none of the five dual-cab prefixes. buildList therefore
      // labels their single number "Móvel", and onClick shows Móvel/Fixo buttons with Fixo
      // disabled. Each cab is its own entry, so each can be a favourite separately.
      if("UTD 592-002 (Cabina 4)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-002 (Cabina 4)"))) cursor.addRow(new String[] {"UTD 592-002 (Cabina 4)","924133791","","",""});
      if("UTD 592-002 (Cabina 1)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-002 (Cabina 1)"))) cursor.addRow(new String[] {"UTD 592-002 (Cabina 1)","924133724","","",""});
      if("UTD 592-003 (Cabina 5)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-003 (Cabina 5)"))) cursor.addRow(new String[] {"UTD 592-003 (Cabina 5)","963150272","","",""});
      if("UTD 592-003 (Cabina 6)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-003 (Cabina 6)"))) cursor.addRow(new String[] {"UTD 592-003 (Cabina 6)","963150122","","",""});
      if("UTD 592-030 (Cabina 77)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-030 (Cabina 77)"))) cursor.addRow(new String[] {"UTD 592-030 (Cabina 77)","924459544","","",""});
      if("UTD 592-030 (Cabina 78)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-030 (Cabina 78)"))) cursor.addRow(new String[] {"UTD 592-030 (Cabina 78)","924459547","","",""});
      if("UTD 592-032 (Cabina 45)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-032 (Cabina 45)"))) cursor.addRow(new String[] {"UTD 592-032 (Cabina 45)","924459548","","",""});
      if("UTD 592-032 (Cabina 46)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-032 (Cabina 46)"))) cursor.addRow(new String[] {"UTD 592-032 (Cabina 46)","924464789","","",""});
      if("UTD 592-034 (Cabina 47)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-034 (Cabina 47)"))) cursor.addRow(new String[] {"UTD 592-034 (Cabina 47)","924459542","","",""});
      if("UTD 592-034 (Cabina 48)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-034 (Cabina 48)"))) cursor.addRow(new String[] {"UTD 592-034 (Cabina 48)","924459543","","",""});
      if("UTD 592-038 (Cabina 29)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-038 (Cabina 29)"))) cursor.addRow(new String[] {"UTD 592-038 (Cabina 29)","924464790","","",""});
      if("UTD 592-038 (Cabina 59)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-038 (Cabina 59)"))) cursor.addRow(new String[] {"UTD 592-038 (Cabina 59)","924464797","","",""});
      if("UTD 592-047 (Cabina 93)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-047 (Cabina 93)"))) cursor.addRow(new String[] {"UTD 592-047 (Cabina 93)","924464798","","",""});
      if("UTD 592-047 (Cabina 94)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-047 (Cabina 94)"))) cursor.addRow(new String[] {"UTD 592-047 (Cabina 94)","924464801","","",""});
      if("UTD 592-059 (Cabina 117)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-059 (Cabina 117)"))) cursor.addRow(new String[] {"UTD 592-059 (Cabina 117)","963149872","","",""});
      if("UTD 592-059 (Cabina 118)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-059 (Cabina 118)"))) cursor.addRow(new String[] {"UTD 592-059 (Cabina 118)","963149870","","",""});
      if("UTD 592-060 (Cabina 119)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-060 (Cabina 119)"))) cursor.addRow(new String[] {"UTD 592-060 (Cabina 119)","924464865","","",""});
      if("UTD 592-060 (Cabina 120)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-060 (Cabina 120)"))) cursor.addRow(new String[] {"UTD 592-060 (Cabina 120)","924464866","","",""});
      if("UTD 592-203 (Cabina 205)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-203 (Cabina 205)"))) cursor.addRow(new String[] {"UTD 592-203 (Cabina 205)","924464873","","",""});
      if("UTD 592-203 (Cabina 206)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-203 (Cabina 206)"))) cursor.addRow(new String[] {"UTD 592-203 (Cabina 206)","924464872","","",""});
      if("UTD 592-204 (Cabina 207)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-204 (Cabina 207)"))) cursor.addRow(new String[] {"UTD 592-204 (Cabina 207)","924464877","","",""});
      if("UTD 592-204 (Cabina 208)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-204 (Cabina 208)"))) cursor.addRow(new String[] {"UTD 592-204 (Cabina 208)","924464882","","",""});
      if("UTD 592-206 (Cabina 211)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-206 (Cabina 211)"))) cursor.addRow(new String[] {"UTD 592-206 (Cabina 211)","924464883","","",""});
      if("UTD 592-206 (Cabina 212)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-206 (Cabina 212)"))) cursor.addRow(new String[] {"UTD 592-206 (Cabina 212)","924464886","","",""});
      if("UTD 592-207 (Cabina 213)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-207 (Cabina 213)"))) cursor.addRow(new String[] {"UTD 592-207 (Cabina 213)","924464887","","",""});
      if("UTD 592-207 (Cabina 214)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-207 (Cabina 214)"))) cursor.addRow(new String[] {"UTD 592-207 (Cabina 214)","924464889","","",""});
      if("UTD 592-209 (Cabina 217)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-209 (Cabina 217)"))) cursor.addRow(new String[] {"UTD 592-209 (Cabina 217)","924464896","","",""});
      if("UTD 592-209 (Cabina 218)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-209 (Cabina 218)"))) cursor.addRow(new String[] {"UTD 592-209 (Cabina 218)","924464898","","",""});
      if("UTD 592-210 (Cabina 219)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-210 (Cabina 219)"))) cursor.addRow(new String[] {"UTD 592-210 (Cabina 219)","924464899","","",""});
      if("UTD 592-210 (Cabina 220)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-210 (Cabina 220)"))) cursor.addRow(new String[] {"UTD 592-210 (Cabina 220)","924464902","","",""});
      if("UTD 592-211 (Cabina 221)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-211 (Cabina 221)"))) cursor.addRow(new String[] {"UTD 592-211 (Cabina 221)","924468906","","",""});
      if("UTD 592-211 (Cabina 222)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-211 (Cabina 222)"))) cursor.addRow(new String[] {"UTD 592-211 (Cabina 222)","924468610","","",""});
      if("UTD 592-214 (Cabina 227)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-214 (Cabina 227)"))) cursor.addRow(new String[] {"UTD 592-214 (Cabina 227)","924468911","","",""});
      if("UTD 592-214 (Cabina 228)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-214 (Cabina 228)"))) cursor.addRow(new String[] {"UTD 592-214 (Cabina 228)","924468914","","",""});
      if("UTD 592-215 (Cabina 229)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-215 (Cabina 229)"))) cursor.addRow(new String[] {"UTD 592-215 (Cabina 229)","924468917","","",""});
      if("UTD 592-215 (Cabina 230)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-215 (Cabina 230)"))) cursor.addRow(new String[] {"UTD 592-215 (Cabina 230)","924468961","","",""});
      if("UTD 592-221 (Cabina 241)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-221 (Cabina 241)"))) cursor.addRow(new String[] {"UTD 592-221 (Cabina 241)","924468962","","",""});
      if("UTD 592-221 (Cabina 242)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-221 (Cabina 242)"))) cursor.addRow(new String[] {"UTD 592-221 (Cabina 242)","924468965","","",""});
      if("UTD 592-222 (Cabina 243)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-222 (Cabina 243)"))) cursor.addRow(new String[] {"UTD 592-222 (Cabina 243)","924468966","","",""});
      if("UTD 592-222 (Cabina 244)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-222 (Cabina 244)"))) cursor.addRow(new String[] {"UTD 592-222 (Cabina 244)","924468976","","",""});
      if("UTD 592-223 (Cabina 245)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-223 (Cabina 245)"))) cursor.addRow(new String[] {"UTD 592-223 (Cabina 245)","9244688985","","",""});
      if("UTD 592-223 (Cabina 246)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-223 (Cabina 246)"))) cursor.addRow(new String[] {"UTD 592-223 (Cabina 246)","924468986","","",""});
      if("UTD 592-225 (Cabina 249)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-225 (Cabina 249)"))) cursor.addRow(new String[] {"UTD 592-225 (Cabina 249)","924468992","","",""});
      if("UTD 592-225 (Cabina 250)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-225 (Cabina 250)"))) cursor.addRow(new String[] {"UTD 592-225 (Cabina 250)","924468993","","",""});
      if("UTD 592-227 (Cabina 253)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-227 (Cabina 253)"))) cursor.addRow(new String[] {"UTD 592-227 (Cabina 253)","924468994","","",""});
      if("UTD 592-227 (Cabina 254)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTD 592-227 (Cabina 254)"))) cursor.addRow(new String[] {"UTD 592-227 (Cabina 254)","924469004","","",""});
      // Reached from the "LOC 5600" heading through onClick's "LOC 56" override. A typed search
      // such as "5601" also works, because matching is a substring test.
      if("LOC 5601".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5601"))) cursor.addRow(new String[] {"LOC 5601","914439940","","",""});
      if("LOC 5602".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5602"))) cursor.addRow(new String[] {"LOC 5602","914438000","","",""});
      if("LOC 5603".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5603"))) cursor.addRow(new String[] {"LOC 5603","914445050","","",""});
      if("LOC 5604".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5604"))) cursor.addRow(new String[] {"LOC 5604","914444450","","",""});
      if("LOC 5605".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5605"))) cursor.addRow(new String[] {"LOC 5605","916119659","","",""});
      if("LOC 5606".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5606"))) cursor.addRow(new String[] {"LOC 5606","914439030","","",""});
      if("LOC 5607".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5607"))) cursor.addRow(new String[] {"LOC 5607","914442400","","",""});
      if("LOC 5608".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5608"))) cursor.addRow(new String[] {"LOC 5608","912225552","","",""});
      if("LOC 5609".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5609"))) cursor.addRow(new String[] {"LOC 5609","914442200","","",""});
      if("LOC 5610".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5610"))) cursor.addRow(new String[] {"LOC 5610","914442840","","",""});
      if("LOC 5611".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5611"))) cursor.addRow(new String[] {"LOC 5611","914439950","","",""});
      if("LOC 5612".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5612"))) cursor.addRow(new String[] {"LOC 5612","914435130","","",""});
      if("LOC 5614".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5614"))) cursor.addRow(new String[] {"LOC 5614","916985243","","",""});
      if("LOC 5615".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5615"))) cursor.addRow(new String[] {"LOC 5615","914440620","","",""});
      if("LOC 5616".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5616"))) cursor.addRow(new String[] {"LOC 5616","914440290","","",""});
      if("LOC 5617".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5617"))) cursor.addRow(new String[] {"LOC 5617","914435090","","",""});
      if("LOC 5618".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5618"))) cursor.addRow(new String[] {"LOC 5618","914440630","","",""});
      if("LOC 5619".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5619"))) cursor.addRow(new String[] {"LOC 5619","914439040","","",""});
      if("LOC 5620".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 5620"))) cursor.addRow(new String[] {"LOC 5620","914440280","","",""});
      // LOC 60 rows. A search for "LOC" alone lists both LOC groups together.
      if("LOC 6001".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 6001"))) cursor.addRow(new String[] {"LOC 6001","964110270","","",""});
      if("LOC 6002".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 6002"))) cursor.addRow(new String[] {"LOC 6002","964081172","","",""});
      if("LOC 6003".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 6003"))) cursor.addRow(new String[] {"LOC 6003","964081213","","",""});
      if("LOC 6004".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 6004"))) cursor.addRow(new String[] {"LOC 6004","964081204","","",""});
      if("LOC 6005".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 6005"))) cursor.addRow(new String[] {"LOC 6005","964110252","","",""});
      if("LOC 6006".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 6006"))) cursor.addRow(new String[] {"LOC 6006","964110266","","",""});
      if("LOC 6007".toUpperCase().contains(filtro) || (favsBool && favsList.contains("LOC 6007"))) cursor.addRow(new String[] {"LOC 6007","964081161","","",""});
      // Names starting "UQE 23" take the dual-cab labels: the mobile column is shown and dialled
      // as "Cabina 1" and the fixed column as "Cabina 2".
      if("UQE 2301".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2301"))) cursor.addRow(new String[] {"UQE 2301","926019946","926019928","",""});
      if("UQE 2302".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2302"))) cursor.addRow(new String[] {"UQE 2302","926017848","926017800","",""});
      if("UQE 2303".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2303"))) cursor.addRow(new String[] {"UQE 2303","926019583","926019580","",""});
      if("UQE 2304".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2304"))) cursor.addRow(new String[] {"UQE 2304","926019758","926019739","",""});
      if("UQE 2305".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2305"))) cursor.addRow(new String[] {"UQE 2305","926018025","926018010","",""});
      if("UQE 2306".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2306"))) cursor.addRow(new String[] {"UQE 2306","926018128","926018048","",""});
      if("UQE 2307".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2307"))) cursor.addRow(new String[] {"UQE 2307","926019805","926019808","",""});
      if("UQE 2308".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2308"))) cursor.addRow(new String[] {"UQE 2308","926020131","926020121","",""});
      if("UQE 2309".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2309"))) cursor.addRow(new String[] {"UQE 2309","926019173","926018673","",""});
      if("UQE 2310".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2310"))) cursor.addRow(new String[] {"UQE 2310","926018711","926018696","",""});
      if("UQE 2311".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2311"))) cursor.addRow(new String[] {"UQE 2311","926017792","926020309","",""});
      if("UQE 2312".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2312"))) cursor.addRow(new String[] {"UQE 2312","926019814","926019846","",""});
      if("UQE 2313".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2313"))) cursor.addRow(new String[] {"UQE 2313","926018782","926018699","",""});
      if("UQE 2314".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2314"))) cursor.addRow(new String[] {"UQE 2314","926018764","926018765","",""});
      if("UQE 2315".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2315"))) cursor.addRow(new String[] {"UQE 2315","926020042","926019956","",""});
      if("UQE 2316".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2316"))) cursor.addRow(new String[] {"UQE 2316","926018778","926018769","",""});
      if("UQE 2317".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2317"))) cursor.addRow(new String[] {"UQE 2317","926019188","926019133","",""});
      if("UQE 2318".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2318"))) cursor.addRow(new String[] {"UQE 2318","926019609","926019608","",""});
      if("UQE 2319".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2319"))) cursor.addRow(new String[] {"UQE 2319","926020357","926020362","",""});
      if("UQE 2320".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2320"))) cursor.addRow(new String[] {"UQE 2320","926020402","926020444","",""});
      if("UQE 2321".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2321"))) cursor.addRow(new String[] {"UQE 2321","926019724","926019628","",""});
      if("UQE 2322".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2322"))) cursor.addRow(new String[] {"UQE 2322","926019563","926019550","",""});
      if("UQE 2323".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2323"))) cursor.addRow(new String[] {"UQE 2323","926020118","926020156","",""});
      if("UQE 2324".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2324"))) cursor.addRow(new String[] {"UQE 2324","926019480","926019515","",""});
      if("UQE 2325".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2325"))) cursor.addRow(new String[] {"UQE 2325","926019341","926019381","",""});
      if("UQE 2326".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2326"))) cursor.addRow(new String[] {"UQE 2326","967119208","967119210","",""});
      if("UQE 2327".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2327"))) cursor.addRow(new String[] {"UQE 2327","926020064","926020055","",""});
      if("UQE 2328".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2328"))) cursor.addRow(new String[] {"UQE 2328","926018649","926018666","",""});
      if("UQE 2329".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2329"))) cursor.addRow(new String[] {"UQE 2329","926019872","926019847","",""});
      if("UQE 2330".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2330"))) cursor.addRow(new String[] {"UQE 2330","926018797","926018791","",""});
      if("UQE 2331".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2331"))) cursor.addRow(new String[] {"UQE 2331","926019998","926020013","",""});
      if("UQE 2332".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2332"))) cursor.addRow(new String[] {"UQE 2332","926019540","926019537","",""});
      if("UQE 2333".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2333"))) cursor.addRow(new String[] {"UQE 2333","926017854","926021278","",""});
      if("UQE 2334".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2334"))) cursor.addRow(new String[] {"UQE 2334","926020048","926020052","",""});
      if("UQE 2335".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2335"))) cursor.addRow(new String[] {"UQE 2335","926020076","926019890","",""});
      if("UQE 2336".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2336"))) cursor.addRow(new String[] {"UQE 2336","926018009","926017880","",""});
      if("UQE 2337".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2337"))) cursor.addRow(new String[] {"UQE 2337","926018722","926018724","",""});
      if("UQE 2338".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2338"))) cursor.addRow(new String[] {"UQE 2338","926020447","926018640","",""});
      if("UQE 2339".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2339"))) cursor.addRow(new String[] {"UQE 2339","926020097","926020105","",""});
      if("UQE 2340".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2340"))) cursor.addRow(new String[] {"UQE 2340","926020200","926020225","",""});
      if("UQE 2341".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2341"))) cursor.addRow(new String[] {"UQE 2341","926020208","926020211","",""});
      if("UQE 2342".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2342"))) cursor.addRow(new String[] {"UQE 2342","926019875","926019882","",""});

      // UQE 24 rows are dual-cab as well. Every number column is shown verbatim, spaces included,
      // and handed unchanged to db.callNumbers.
      if("UQE 2401".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2401"))) cursor.addRow(new String[] {"UQE 2401","926020333","926 020 340","",""});
      if("UQE 2402".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2402"))) cursor.addRow(new String[] {"UQE 2402","926019962","926020027","",""});
      if("UQE 2403".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2403"))) cursor.addRow(new String[] {"UQE 2403","926019062","926019052","",""});
      if("UQE 2404".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2404"))) cursor.addRow(new String[] {"UQE 2404","926017900","926017993","",""});
      if("UQE 2405".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2405"))) cursor.addRow(new String[] {"UQE 2405","926020245","926020234","",""});
      if("UQE 2406".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2406"))) cursor.addRow(new String[] {"UQE 2406","967119215","967119218","",""});
      if("UQE 2407".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2407"))) cursor.addRow(new String[] {"UQE 2407","926020166","926020163","",""});
      if("UQE 2408".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2408"))) cursor.addRow(new String[] {"UQE 2408","926019422","926019294","",""});
      if("UQE 2409".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2409"))) cursor.addRow(new String[] {"UQE 2409","926018005","926017881","",""});
      if("UQE 2410".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2410"))) cursor.addRow(new String[] {"UQE 2410","926018749","926018748","",""});
      // A column holding "0" is not empty, so buildList shows it and onClick enables the matching
      // button; only the empty string hides a line.
      if("UQE 2411".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2411"))) cursor.addRow(new String[] {"UQE 2411","0","0","",""});
      if("UQE 2412".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2412"))) cursor.addRow(new String[] {"UQE 2412","967119231","967119247","",""});
      if("UQE 2413".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2413"))) cursor.addRow(new String[] {"UQE 2413","969085195","969085236","",""});
      if("UQE 2414".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 2414"))) cursor.addRow(new String[] {"UQE 2414","969085342","969085347","",""});
      // UQE 35 rows fall under the fifth dual-cab prefix. The UQE 32 rows further down are matched
      // separately by "UQE 32", so both groups get cabin labels.
      if("UQE 3519".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3519"))) cursor.addRow(new String[] {"UQE 3519","926019457","926019477","",""});
      if("UQE 3520".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3520"))) cursor.addRow(new String[] {"UQE 3520","926017747","926017751","",""});
      if("UQE 3521".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3521"))) cursor.addRow(new String[] {"UQE 3521","926017939","926017908","",""});
      if("UQE 3522".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3522"))) cursor.addRow(new String[] {"UQE 3522","926020106","926019909","",""});
      if("UQE 3523".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3523"))) cursor.addRow(new String[] {"UQE 3523","926020071","926020074","",""});
      if("UQE 3524".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3524"))) cursor.addRow(new String[] {"UQE 3524","967119227","967119229","",""});
      if("UQE 3525".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3525"))) cursor.addRow(new String[] {"UQE 3525","926018628","926018631","",""});
      if("UQE 3526".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3526"))) cursor.addRow(new String[] {"UQE 3526","967119840","967119843","",""});
      if("UQE 3527".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3527"))) cursor.addRow(new String[] {"UQE 3527","926019354","926019478","",""});
      if("UQE 3528".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3528"))) cursor.addRow(new String[] {"UQE 3528","926017770","926017779","",""});
      if("UQE 3529".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3529"))) cursor.addRow(new String[] {"UQE 3529","926019265","926019092","",""});
      if("UQE 3530".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3530"))) cursor.addRow(new String[] {"UQE 3530","926019548","926019605","",""});

      // UTE 31 rows are dual-cab too and are reached from the "UTE 3150" heading through the "UTE
      // 31" override.
      if("UTE 3151".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3151"))) cursor.addRow(new String[] {"UTE 3151","926018369","926018362","",""});
      if("UTE 3152".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3152"))) cursor.addRow(new String[] {"UTE 3152","926018821","926018823","",""});
      if("UTE 3153".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3153"))) cursor.addRow(new String[] {"UTE 3153","926018376","926018937","",""});
      if("UTE 3154".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3154"))) cursor.addRow(new String[] {"UTE 3154","926018818","926018834","",""});
      if("UTE 3155".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3155"))) cursor.addRow(new String[] {"UTE 3155","926020881","926020838","",""});
      if("UTE 3156".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3156"))) cursor.addRow(new String[] {"UTE 3156","926018295","926018303","",""});
      if("UTE 3157".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3157"))) cursor.addRow(new String[] {"UTE 3157","926018830","926018824","",""});
      if("UTE 3158".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3158"))) cursor.addRow(new String[] {"UTE 3158","926018809","926018992","",""});
      if("UTE 3159".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3159"))) cursor.addRow(new String[] {"UTE 3159","926018257","926018258","",""});
      if("UTE 3160".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3160"))) cursor.addRow(new String[] {"UTE 3160","926018292","926018190","",""});
      if("UTE 3161".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3161"))) cursor.addRow(new String[] {"UTE 3161","0","0","",""});
      if("UTE 3162".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3162"))) cursor.addRow(new String[] {"UTE 3162","926018895","926018900","",""});
      if("UTE 3163".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UTE 3163"))) cursor.addRow(new String[] {"UTE 3163","926018304","926018340","",""});

      // UQE 32 rows get the dual-cab labels through "UQE 32" and are reached from the "UQE 3250"
      // heading.
      if("UQE 3251".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3251"))) cursor.addRow(new String[] {"UQE 3251","0","0","",""});
      if("UQE 3252".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3252"))) cursor.addRow(new String[] {"UQE 3252","0","0","",""});
      if("UQE 3253".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3253"))) cursor.addRow(new String[] {"UQE 3253","0","0","",""});
      if("UQE 3254".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3254"))) cursor.addRow(new String[] {"UQE 3254","926018177","926018900","",""});
      if("UQE 3255".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3255"))) cursor.addRow(new String[] {"UQE 3255","926019043","926019030","",""});
      if("UQE 3256".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3256"))) cursor.addRow(new String[] {"UQE 3256","926018860","926018840","",""});
      if("UQE 3257".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3257"))) cursor.addRow(new String[] {"UQE 3257","926018342","926018338","",""});
      if("UQE 3258".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3258"))) cursor.addRow(new String[] {"UQE 3258","926018865","926018863","",""});
      if("UQE 3259".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3259"))) cursor.addRow(new String[] {"UQE 3259","926020689","926020671","",""});
      if("UQE 3260".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3260"))) cursor.addRow(new String[] {"UQE 3260","926021274","926021268","",""});
      if("UQE 3261".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3261"))) cursor.addRow(new String[] {"UQE 3261","926021118","926020945","",""});
      if("UQE 3262".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3262"))) cursor.addRow(new String[] {"UQE 3262","926018248","926018220","",""});
      if("UQE 3263".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3263"))) cursor.addRow(new String[] {"UQE 3263","926018216","926018909","",""});
      if("UQE 3264".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3264"))) cursor.addRow(new String[] {"UQE 3264","926020944","926020945","",""});
      if("UQE 3265".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3265"))) cursor.addRow(new String[] {"UQE 3265","926020755","926018815","",""});
      if("UQE 3266".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3266"))) cursor.addRow(new String[] {"UQE 3266","926021219","926021260","",""});
      if("UQE 3267".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3267"))) cursor.addRow(new String[] {"UQE 3267","926018799","926018952","",""});
      if("UQE 3268".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3268"))) cursor.addRow(new String[] {"UQE 3268","0","0","",""});
      if("UQE 3269".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3269"))) cursor.addRow(new String[] {"UQE 3269","926020607","926020510","",""});
      if("UQE 3270".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3270"))) cursor.addRow(new String[] {"UQE 3270","926018361","926018322","",""});
      if("UQE 3271".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UQE 3271"))) cursor.addRow(new String[] {"UQE 3271","926018892","926018877","",""});

      // UME rows carry only a mobile number and are not in the dual-cab list, so they show "Móvel"
      // and the fixed button is disabled.
      if("UME 3401".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3401"))) cursor.addRow(new String[] {"UME 3401","924448172","","",""});
      if("UME 3402".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3402"))) cursor.addRow(new String[] {"UME 3402","924451975","","",""});
      if("UME 3403".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3403"))) cursor.addRow(new String[] {"UME 3403","924451976","","",""});
      if("UME 3404".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3404"))) cursor.addRow(new String[] {"UME 3404","924451977","","",""});
      if("UME 3405".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3405"))) cursor.addRow(new String[] {"UME 3405","924451978","","",""});
      if("UME 3406".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3406"))) cursor.addRow(new String[] {"UME 3406","924451979","","",""});
      if("UME 3407".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3407"))) cursor.addRow(new String[] {"UME 3407","924452023","","",""});
      if("UME 3408".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3408"))) cursor.addRow(new String[] {"UME 3408","924452024","","",""});
      if("UME 3409".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3409"))) cursor.addRow(new String[] {"UME 3409","924452031","","",""});
      if("UME 3410".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3410"))) cursor.addRow(new String[] {"UME 3410","924452032","","",""});
      if("UME 3411".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3411"))) cursor.addRow(new String[] {"UME 3411","924452033","","",""});
      if("UME 3412".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3412"))) cursor.addRow(new String[] {"UME 3412","924452034","","",""});
      if("UME 3413".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3413"))) cursor.addRow(new String[] {"UME 3413","924452038","","",""});
      if("UME 3414".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3414"))) cursor.addRow(new String[] {"UME 3414","924452042","","",""});
      if("UME 3415".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3415"))) cursor.addRow(new String[] {"UME 3415","924452046","","",""});
      if("UME 3416".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3416"))) cursor.addRow(new String[] {"UME 3416","924452049","","",""});
      if("UME 3417".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3417"))) cursor.addRow(new String[] {"UME 3417","924452051","","",""});
      if("UME 3418".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3418"))) cursor.addRow(new String[] {"UME 3418","924452054","","",""});
      if("UME 3419".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3419"))) cursor.addRow(new String[] {"UME 3419","924452055","","",""});
      if("UME 3420".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3420"))) cursor.addRow(new String[] {"UME 3420","924454730","","",""});
      if("UME 3421".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3421"))) cursor.addRow(new String[] {"UME 3421","924459242","","",""});
      if("UME 3422".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3422"))) cursor.addRow(new String[] {"UME 3422","924459247","","",""});
      if("UME 3423".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3423"))) cursor.addRow(new String[] {"UME 3423","924459250","","",""});
      if("UME 3424".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3424"))) cursor.addRow(new String[] {"UME 3424","924459263","","",""});
      if("UME 3425".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3425"))) cursor.addRow(new String[] {"UME 3425","924459266","","",""});
      if("UME 3426".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3426"))) cursor.addRow(new String[] {"UME 3426","924459486","","",""});
      if("UME 3427".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3427"))) cursor.addRow(new String[] {"UME 3427","924459489","","",""});
      if("UME 3428".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3428"))) cursor.addRow(new String[] {"UME 3428","924459504","","",""});
      if("UME 3429".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3429"))) cursor.addRow(new String[] {"UME 3429","924459509","","",""});
      if("UME 3430".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3430"))) cursor.addRow(new String[] {"UME 3430","924459513","","",""});
      if("UME 3431".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3431"))) cursor.addRow(new String[] {"UME 3431","924459523","","",""});
      if("UME 3432".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3432"))) cursor.addRow(new String[] {"UME 3432","924459526","","",""});
      if("UME 3433".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3433"))) cursor.addRow(new String[] {"UME 3433","924459533","","",""});
      if("UME 3434".toUpperCase().contains(filtro) || (favsBool && favsList.contains("UME 3434"))) cursor.addRow(new String[] {"UME 3434","924459535","","",""});

      // Tascos
      if("Tascos: Gaveto - POC".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Gaveto - POC"))) cursor.addRow(new String[] {"Tascos: Gaveto - POC","","279762728","",""});
      // Tascos names share the "Tascos:" prefix that the "Tascos" heading matches. The code after
      // the last dash is part of the name, so a search for "PEN" lists the rows ending in it along
      // with other names containing those letters, such as "Bilheteira Penafiel".
      if("Tascos: Lagar - Moncorvo".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Lagar - Moncorvo"))) cursor.addRow(new String[] {"Tascos: Lagar - Moncorvo","","279252828","",""});
      if("Tascos: Lareira - Moncorvo".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Lareira - Moncorvo"))) cursor.addRow(new String[] {"Tascos: Lareira - Moncorvo","","279252367","",""});
      if("Tascos: Botelho - Carvalhal - Moncorvo".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Botelho - Carvalhal - Moncorvo"))) cursor.addRow(new String[] {"Tascos: Botelho - Carvalhal - Moncorvo","964865687","","",""});
      if("Tascos: Dallas - Foz Coa".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Dallas - Foz Coa"))) cursor.addRow(new String[] {"Tascos: Dallas - Foz Coa","","279764128","",""});
      if("Tascos: Calça curta - TUA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Calça curta - TUA"))) cursor.addRow(new String[] {"Tascos: Calça curta - TUA","","278685255","",""});
      if("Tascos: Xanoca - REG".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Xanoca - REG"))) cursor.addRow(new String[] {"Tascos: Xanoca - REG","","254315524","",""});
      if("Tascos: Pizzaria Limonete - REG".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Pizzaria Limonete - REG"))) cursor.addRow(new String[] {"Tascos: Pizzaria Limonete - REG","","254313713","",""});
      if("Tascos: Sousa - MCS".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Sousa - MCS"))) cursor.addRow(new String[] {"Tascos: Sousa - MCS","912503299","","",""});
      if("Tascos: Café Brasil - CAI".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Café Brasil - CAI"))) cursor.addRow(new String[] {"Tascos: Café Brasil - CAI","914774073","255821772","",""});
      if("Tascos: Hotel Penafiel Park & Spa - PEN".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Hotel Penafiel Park & Spa - PEN"))) cursor.addRow(new String[] {"Tascos: Hotel Penafiel Park & Spa - PEN","","255710100","",""});
      if("Tascos: Telepizza - PEN".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Telepizza - PEN"))) cursor.addRow(new String[] {"Tascos: Telepizza - PEN","914345550","255863444","",""});
      if("Tascos: Burger King - PEN".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Burger King - PEN"))) cursor.addRow(new String[] {"Tascos: Burger King - PEN","932125630","","",""});
      if("Tascos: McDonalds - PEN".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: McDonalds - PEN"))) cursor.addRow(new String[] {"Tascos: McDonalds - PEN","","255214145","",""});
      if("Tascos: Pizzaria Ricardo - PEN".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Pizzaria Ricardo - PEN"))) cursor.addRow(new String[] {"Tascos: Pizzaria Ricardo - PEN","","255212454","",""});
      if("Tascos: Mil pedaços - VAL".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Mil pedaços - VAL"))) cursor.addRow(new String[] {"Tascos: Mil pedaços - VAL","968335347","","",""});
      if("Tascos: Bar Estação - VCA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Bar Estação - VCA"))) cursor.addRow(new String[] {"Tascos: Bar Estação - VCA","","258823678","",""});
      if("Tascos: Aconchego Snack-Bar - VCA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Aconchego Snack-Bar - VCA"))) cursor.addRow(new String[] {"Tascos: Aconchego Snack-Bar - VCA","","258406040","",""});
      if("Tascos: Churrasqueira Santa Marta - VCA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Churrasqueira Santa Marta - VCA"))) cursor.addRow(new String[] {"Tascos: Churrasqueira Santa Marta - VCA","","258832951","",""});
      if("Tascos: Teresa - BRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Teresa - BRA"))) cursor.addRow(new String[] {"Tascos: Teresa - BRA","934444941","253613975","",""});
      if("Tascos: Maximinense - BRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Maximinense - BRA"))) cursor.addRow(new String[] {"Tascos: Maximinense - BRA","","253218179","",""});
      if("Tascos: Sta. Luzia - BRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Sta. Luzia - BRA"))) cursor.addRow(new String[] {"Tascos: Sta. Luzia - BRA","","253273673","",""});
      if("Tascos: DUME - BRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: DUME - BRA"))) cursor.addRow(new String[] {"Tascos: DUME - BRA","","253291655","",""});
      if("Tascos: Café Sto. António - NIN".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Café Sto. António - NIN"))) cursor.addRow(new String[] {"Tascos: Café Sto. António - NIN","","252967326","",""});
      if("Tascos: Petisqueira - NIN".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Petisqueira - NIN"))) cursor.addRow(new String[] {"Tascos: Petisqueira - NIN","963172350","","",""});
      if("Tascos: Padaria pão do céu - NIN".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Padaria pão do céu - NIN"))) cursor.addRow(new String[] {"Tascos: Padaria pão do céu - NIN","","252961146","",""});
      if("Tascos: Transmontano - GUS".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Transmontano - GUS"))) cursor.addRow(new String[] {"Tascos: Transmontano - GUS","","253417625","",""});
      if("Tascos: Porta larga - GUS".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Porta larga - GUS"))) cursor.addRow(new String[] {"Tascos: Porta larga - GUS","","253516984","",""});
      if("Tascos: Etc - GUS".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Etc - GUS"))) cursor.addRow(new String[] {"Tascos: Etc - GUS","","253408453","",""});
      if("Tascos: História doce - GUS".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: História doce - GUS"))) cursor.addRow(new String[] {"Tascos: História doce - GUS","915944147","","",""});
      if("Tascos: Coffee Train - GUS".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Coffee Train - GUS"))) cursor.addRow(new String[] {"Tascos: Coffee Train - GUS","937233348","","",""});
      if("Tascos: NãSenhori - GUS".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: NãSenhori - GUS"))) cursor.addRow(new String[] {"Tascos: NãSenhori - GUS","916997585","253522972","",""});
      if("Tascos: Cerva Café - PSB".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Cerva Café - PSB"))) cursor.addRow(new String[] {"Tascos: Cerva Café - PSB","962463133","","",""});
      if("Tascos: Casa Bragança - PSB".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Casa Bragança - PSB"))) cursor.addRow(new String[] {"Tascos: Casa Bragança - PSB","","222002596","",""});
      if("Tascos: Bella Roma - PSB".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Bella Roma - PSB"))) cursor.addRow(new String[] {"Tascos: Bella Roma - PSB","","222009086","",""});
      if("Tascos: McDonalds - PSB".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: McDonalds - PSB"))) cursor.addRow(new String[] {"Tascos: McDonalds - PSB","","222013248","",""});
      if("Tascos: Viseu no Porto - PSB".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Viseu no Porto - PSB"))) cursor.addRow(new String[] {"Tascos: Viseu no Porto - PSB","","222004227","",""});
      if("Tascos: Segredos de cristal - PCA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Segredos de cristal - PCA"))) cursor.addRow(new String[] {"Tascos: Segredos de cristal - PCA","","224076769","",""});
      if("Tascos: Pacheco - PCA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Pacheco - PCA"))) cursor.addRow(new String[] {"Tascos: Pacheco - PCA","915197748","","",""});
      if("Tascos: Manuel do abade - PCA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Manuel do abade - PCA"))) cursor.addRow(new String[] {"Tascos: Manuel do abade - PCA","","225372711","",""});
      if("Tascos: Eusébio dos frangos - PCA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Eusébio dos frangos - PCA"))) cursor.addRow(new String[] {"Tascos: Eusébio dos frangos - PCA","","224098288","",""});
      if("Tascos: Viela - PCA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Viela - PCA"))) cursor.addRow(new String[] {"Tascos: Viela - PCA","","220922020","",""});
      if("Tascos: Casa da D.Olga - AVO".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Casa da D.Olga - AVO"))) cursor.addRow(new String[] {"Tascos: Casa da D.Olga - AVO","914704399","","",""});
      if("Tascos: Restaurante PN - COB".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Restaurante PN - COB"))) cursor.addRow(new String[] {"Tascos: Restaurante PN - COB","915094145","","",""});
      if("Tascos: Totila - AZA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Totila - AZA"))) cursor.addRow(new String[] {"Tascos: Totila - AZA","","263034077","",""});
      if("Tascos: Sol Brasil - LSA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Sol Brasil - LSA"))) cursor.addRow(new String[] {"Tascos: Sol Brasil - LSA","","218870946","",""});
      if("Tascos: O carvoeiro - LSA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: O carvoeiro - LSA"))) cursor.addRow(new String[] {"Tascos: O carvoeiro - LSA","210155472","218862834","",""});
      if("Tascos: Terminal - LSA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Terminal - LSA"))) cursor.addRow(new String[] {"Tascos: Terminal - LSA","919617841","","",""});
      if("Tascos: Vitor Bifanas - CSO".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Vitor Bifanas - CSO"))) cursor.addRow(new String[] {"Tascos: Vitor Bifanas - CSO","960287991","","",""});
      if("Tascos: Agostinho - PSO".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Agostinho - PSO"))) cursor.addRow(new String[] {"Tascos: Agostinho - PSO","936222968","265415473","",""});
      if("Tascos: Miragare - BEJ".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Miragare - BEJ"))) cursor.addRow(new String[] {"Tascos: Miragare - BEJ","968806612","932140265","",""});
      if("Tascos: A merenda - BEJ".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: A merenda - BEJ"))) cursor.addRow(new String[] {"Tascos: A merenda - BEJ","","284089950","",""});
      if("Tascos: Bar da estação - FUN".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Bar da estação - FUN"))) cursor.addRow(new String[] {"Tascos: Bar da estação - FUN","962938253","","",""});
      if("Tascos: Portas da europa - VFO".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Portas da europa - VFO"))) cursor.addRow(new String[] {"Tascos: Portas da europa - VFO","964891578","","",""});
      if("Tascos: Restaurante Turismo - VFO".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Restaurante Turismo - VFO"))) cursor.addRow(new String[] {"Tascos: Restaurante Turismo - VFO","","271512204","",""});
      if("Tascos: Pátio - VFO".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Pátio - VFO"))) cursor.addRow(new String[] {"Tascos: Pátio - VFO","935199732","","",""});
      if("Tascos: Churrasqueira Torradinho - COA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Churrasqueira Torradinho - COA"))) cursor.addRow(new String[] {"Tascos: Churrasqueira Torradinho - COA","","275332211","",""});
      if("Tascos: Agridoce - GUA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Agridoce - GUA"))) cursor.addRow(new String[] {"Tascos: Agridoce - GUA","","271210038","",""});
      if("Tascos: Armazem dos grelhados - GUA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Armazem dos grelhados - GUA"))) cursor.addRow(new String[] {"Tascos: Armazem dos grelhados - GUA","","271080210","",""});
      if("Tascos: Terra e mar - ESP".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Terra e mar - ESP"))) cursor.addRow(new String[] {"Tascos: Terra e mar - ESP","919716295","","",""});
      if("Tascos: Churrasqueira Baliza - ESP".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Churrasqueira Baliza - ESP"))) cursor.addRow(new String[] {"Tascos: Churrasqueira Baliza - ESP","927659184","227340220","",""});
      if("Tascos: Quim - OAZ".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Quim - OAZ"))) cursor.addRow(new String[] {"Tascos: Quim - OAZ","","256385101","",""});
      if("Tascos: Anita - OAZ".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Anita - OAZ"))) cursor.addRow(new String[] {"Tascos: Anita - OAZ","914555750","","",""});
      if("Tascos: Vieira Bar - SVO".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Vieira Bar - SVO"))) cursor.addRow(new String[] {"Tascos: Vieira Bar - SVO","963341864","234580163","",""});
      if("Tascos: Emigrante - LOL".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Emigrante - LOL"))) cursor.addRow(new String[] {"Tascos: Emigrante - LOL","967173762","","",""});
      if("Tascos: Convívio - CRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Convívio - CRA"))) cursor.addRow(new String[] {"Tascos: Convívio - CRA","965002658","262831644","",""});
      if("Tascos: Café Estação - CRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Café Estação - CRA"))) cursor.addRow(new String[] {"Tascos: Café Estação - CRA","934457182","262834616","",""});
      if("Tascos: Espanhol - CRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Espanhol - CRA"))) cursor.addRow(new String[] {"Tascos: Espanhol - CRA","913588838","262836334","",""});
      if("Tascos: Praceta - CRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Praceta - CRA"))) cursor.addRow(new String[] {"Tascos: Praceta - CRA","910759963","262086666","",""});
      if("Tascos: Palmeiras - CRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Palmeiras - CRA"))) cursor.addRow(new String[] {"Tascos: Palmeiras - CRA","917311335","","",""});
      if("Tascos: Tasca do avô - TVE".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Tasca do avô - TVE"))) cursor.addRow(new String[] {"Tascos: Tasca do avô - TVE","","261099291","",""});
      if("Tascos: A taberna - CBR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: A taberna - CBR"))) cursor.addRow(new String[] {"Tascos: A taberna - CBR","","266857205","",""});
      if("Tascos: Sílvia - CBR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Sílvia - CBR"))) cursor.addRow(new String[] {"Tascos: Sílvia - CBR","","266047982","",""});
      if("Tascos: Chefe Branco - FAR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Chefe Branco - FAR"))) cursor.addRow(new String[] {"Tascos: Chefe Branco - FAR","","289807584","",""});
      if("Tascos: Xalavar - FAR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Xalavar - FAR"))) cursor.addRow(new String[] {"Tascos: Xalavar - FAR","914875779","","",""});
      if("Tascos: Expresso - FAR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Expresso - FAR"))) cursor.addRow(new String[] {"Tascos: Expresso - FAR","","289829195","",""});
      if("Tascos: Café Alminhas - FAR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Café Alminhas - FAR"))) cursor.addRow(new String[] {"Tascos: Café Alminhas - FAR","","289801764","",""});
      if("Tascos: Churrasqueira Arenilha - VSA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Churrasqueira Arenilha - VSA"))) cursor.addRow(new String[] {"Tascos: Churrasqueira Arenilha - VSA","966590997","","",""});
      if("Tascos: Pingo doce - GUS".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Pingo doce - GUS"))) cursor.addRow(new String[] {"Tascos: Pingo doce - GUS","","0","",""});
      if("Tascos: Contentores (TA) - LSA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Contentores (TA) - LSA"))) cursor.addRow(new String[] {"Tascos: Contentores (TA) - LSA","919617841","","",""});
      if("Tascos: Pedro dos frangos (TA) - PSB".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Pedro dos frangos (TA) - PSB"))) cursor.addRow(new String[] {"Tascos: Pedro dos frangos (TA) - PSB","","0","",""});
      if("Tascos: Sabores da Invicta - PSB".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Sabores da Invicta - PSB"))) cursor.addRow(new String[] {"Tascos: Sabores da Invicta - PSB","","222080303","",""});
      if("Tascos: Churrasqueira do freixo - PCA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Churrasqueira do freixo - PCA"))) cursor.addRow(new String[] {"Tascos: Churrasqueira do freixo - PCA","","225371863","",""});
      if("Tascos: Solar do cabrito (TA) - CRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Solar do cabrito (TA) - CRA"))) cursor.addRow(new String[] {"Tascos: Solar do cabrito (TA) - CRA","917285061","","",""});
      if("Tascos: Sabores da estação (TA) - CRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Sabores da estação (TA) - CRA"))) cursor.addRow(new String[] {"Tascos: Sabores da estação (TA) - CRA","","262144523","",""});
      if("Tascos: Casa dos frangos (TA) - Tomar".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Casa dos frangos (TA) - Tomar"))) cursor.addRow(new String[] {"Tascos: Casa dos frangos (TA) - Tomar","","249322930","",""});
      if("Tascos: Rei dos frangos (TA) - ENT".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Tascos: Rei dos frangos (TA) - ENT"))) cursor.addRow(new String[] {"Tascos: Rei dos frangos (TA) - ENT","","249711139","",""});

      // Taxis
      if("Taxis: Nora - POC".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Nora - POC"))) cursor.addRow(new String[] {"Taxis: Nora - POC","900000001","","",""});
      if("Taxis: Ferraz - MCS".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Ferraz - MCS"))) cursor.addRow(new String[] {"Taxis: Ferraz - MCS","900000002","","",""});
      if("Taxis: Lopes - PEN".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Lopes - PEN"))) cursor.addRow(new String[] {"Taxis: Lopes - PEN","900000003","","",""});
      if("Taxis: Bruno - GUA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Bruno - GUA"))) cursor.addRow(new String[] {"Taxis: Bruno - GUA","900000004","900000005","",""});
      if("Taxis: Bruno da ponte - OVA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Bruno da ponte - OVA"))) cursor.addRow(new String[] {"Taxis: Bruno da ponte - OVA","900000006","","",""});
      if("Taxis: Bruno - OAZ".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Bruno - OAZ"))) cursor.addRow(new String[] {"Taxis: Bruno - OAZ","900000007","","",""});
      if("Taxis: Pinto - SVO".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Pinto - SVO"))) cursor.addRow(new String[] {"Taxis: Pinto - SVO","900000008","","",""});
      if("Taxis: Rui Teles - COB".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Rui Teles - COB"))) cursor.addRow(new String[] {"Taxis: Rui Teles - COB","900000009","","",""});
      if("Taxis: Taxista de Leiria - LEI".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Taxista de Leiria - LEI"))) cursor.addRow(new String[] {"Taxis: Taxista de Leiria - LEI","900000010","900000011","",""});
      if("Taxis: Taxi de Caldas da Rainha - CRA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Taxi de Caldas da Rainha - CRA"))) cursor.addRow(new String[] {"Taxis: Taxi de Caldas da Rainha - CRA","","218111125","",""});
      if("Taxis: Faria - BEJ".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Faria - BEJ"))) cursor.addRow(new String[] {"Taxis: Faria - BEJ","900000012","","",""});
      if("Taxis: Sequeira - EVO".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Taxis: Sequeira - EVO"))) cursor.addRow(new String[] {"Taxis: Sequeira - EVO","900000013","","",""});

      // Segurança
      if("Segurança: PSB".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Segurança: PSB"))) cursor.addRow(new String[] {"Segurança: PSB","911752078","","",""});
      if("Segurança: LSA".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Segurança: LSA"))) cursor.addRow(new String[] {"Segurança: LSA","963877575","","",""});
      if("Segurança: FAR".toUpperCase().contains(filtro) || (favsBool && favsList.contains("Segurança: FAR"))) cursor.addRow(new String[] {"Segurança: FAR","936069057","","",""});
      // PSP
      if("PSP: Alcântara/Calvário".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Alcântara/Calvário"))) cursor.addRow(new String[] {"PSP: Alcântara/Calvário","","213619600","",""});
      if("PSP: Algés".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Algés"))) cursor.addRow(new String[] {"PSP: Algés","","214102570","",""});
      if("PSP: Alhandra".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Alhandra"))) cursor.addRow(new String[] {"PSP: Alhandra","","219500070","",""});
      if("PSP: Amadora".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Amadora"))) cursor.addRow(new String[] {"PSP: Amadora","","214929590","",""});
      if("PSP: Aveiro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Aveiro"))) cursor.addRow(new String[] {"PSP: Aveiro","","234400290","",""});
      if("PSP: Barreiro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Barreiro"))) cursor.addRow(new String[] {"PSP: Barreiro","","212069550","",""});
      if("PSP: Beja".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Beja"))) cursor.addRow(new String[] {"PSP: Beja","","284313150","",""});
      if("PSP: Braga".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Braga"))) cursor.addRow(new String[] {"PSP: Braga","","253200420","",""});
      if("PSP: Cacém".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Cacém"))) cursor.addRow(new String[] {"PSP: Cacém","","219128800","",""});
      if("PSP: Carcavelos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Carcavelos"))) cursor.addRow(new String[] {"PSP: Carcavelos","","214584630","",""});
      if("PSP: Cascais".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Cascais"))) cursor.addRow(new String[] {"PSP: Cascais","","214814060","",""});
      if("PSP: Castelo Branco".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Castelo Branco"))) cursor.addRow(new String[] {"PSP: Castelo Branco","","272340622","",""});
      if("PSP: Caxias".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Caxias"))) cursor.addRow(new String[] {"PSP: Caxias","","214416296","",""});
      if("PSP: Coimbra".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Coimbra"))) cursor.addRow(new String[] {"PSP: Coimbra","","239797640","",""});
      if("PSP: Covilhã".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Covilhã"))) cursor.addRow(new String[] {"PSP: Covilhã","","275320920","",""});
      if("PSP: Entroncamento".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Entroncamento"))) cursor.addRow(new String[] {"PSP: Entroncamento","","249720420","",""});
      if("PSP: Ermesinde".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Ermesinde"))) cursor.addRow(new String[] {"PSP: Ermesinde","","229774340","",""});
      if("PSP: Estoril".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Estoril"))) cursor.addRow(new String[] {"PSP: Estoril","","214646700","",""});
      if("PSP: Évora".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Évora"))) cursor.addRow(new String[] {"PSP: Évora","","266760450","",""});
      if("PSP: Famalicão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Famalicão"))) cursor.addRow(new String[] {"PSP: Famalicão","","252373375","",""});
      if("PSP: Faro".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Faro"))) cursor.addRow(new String[] {"PSP: Faro","","289899899","",""});
      if("PSP: Fundão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Fundão"))) cursor.addRow(new String[] {"PSP: Fundão","","275733200","",""});
      if("PSP: Gaia".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Gaia"))) cursor.addRow(new String[] {"PSP: Gaia","","223774190","",""});
      if("PSP: Guimarães".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Guimarães"))) cursor.addRow(new String[] {"PSP: Guimarães","","253254660","",""});
      if("PSP: Lagos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Lagos"))) cursor.addRow(new String[] {"PSP: Lagos","","282780240","",""});
      if("PSP: Lavradio".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Lavradio"))) cursor.addRow(new String[] {"PSP: Lavradio","","212044772","",""});
      if("PSP: Mem Martins".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Mem Martins"))) cursor.addRow(new String[] {"PSP: Mem Martins","","219225240","",""});
      if("PSP: Monte Abraão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Monte Abraão"))) cursor.addRow(new String[] {"PSP: Monte Abraão","","919960013","",""});
      if("PSP: Oeiras".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Oeiras"))) cursor.addRow(new String[] {"PSP: Oeiras","","214410510","",""});
      if("PSP: Olhão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Olhão"))) cursor.addRow(new String[] {"PSP: Olhão","","289710770","",""});
      if("PSP: Oriente".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Oriente"))) cursor.addRow(new String[] {"PSP: Oriente","211020025","211020020","",""});
      if("PSP: Ovar".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Ovar"))) cursor.addRow(new String[] {"PSP: Ovar","","256580890","",""});
      if("PSP: Paço d'Arcos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Paço d'Arcos"))) cursor.addRow(new String[] {"PSP: Paço d'Arcos","","214540230","",""});
      if("PSP: Parede".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Parede"))) cursor.addRow(new String[] {"PSP: Parede","","214575978","",""});
      if("PSP: Pombal".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Pombal"))) cursor.addRow(new String[] {"PSP: Pombal","","236210190","",""});
      if("PSP: Portimão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Portimão"))) cursor.addRow(new String[] {"PSP: Portimão","","282417717","",""});
      if("PSP: Porto".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Porto"))) cursor.addRow(new String[] {"PSP: Porto","","222092000","",""});
      if("PSP: Pragal (Almada)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Pragal (Almada)"))) cursor.addRow(new String[] {"PSP: Pragal (Almada)","","242746558","",""});
      if("PSP: Sacavém".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Sacavém"))) cursor.addRow(new String[] {"PSP: Sacavém","","219498260","",""});
      if("PSP: Santarém".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Santarém"))) cursor.addRow(new String[] {"PSP: Santarém","","243322022","",""});
      if("PSP: Santo Tirso".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Santo Tirso"))) cursor.addRow(new String[] {"PSP: Santo Tirso","","252860190","",""});
      if("PSP: Setúbal".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Setúbal"))) cursor.addRow(new String[] {"PSP: Setúbal","","265535231","",""});
      if("PSP: Sintra".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Sintra"))) cursor.addRow(new String[] {"PSP: Sintra","","219198630","",""});
      if("PSP: Tavira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Tavira"))) cursor.addRow(new String[] {"PSP: Tavira","","281322022","",""});
      if("PSP: Tomar".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Tomar"))) cursor.addRow(new String[] {"PSP: Tomar","","249328040","",""});
      if("PSP: Viana do Castelo".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Viana do Castelo"))) cursor.addRow(new String[] {"PSP: Viana do Castelo","","258809880","",""});
      if("PSP: Vila Franca de Xira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Vila Franca de Xira"))) cursor.addRow(new String[] {"PSP: Vila Franca de Xira","","219578810","",""});
      if("PSP: Vila Real Santo António".toUpperCase().contains(filtro) || (favsBool && favsList.contains("PSP: Vila Real Santo António"))) cursor.addRow(new String[] {"PSP: Vila Real Santo António","","281510780","",""});
      // GNR
      if("GNR: Abrantes".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Abrantes"))) cursor.addRow(new String[] {"GNR: Abrantes","","241379900","",""});
      if("GNR: Albufeira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Albufeira"))) cursor.addRow(new String[] {"GNR: Albufeira","","289590790","",""});
      if("GNR: Alhos Vedros".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Alhos Vedros"))) cursor.addRow(new String[] {"GNR: Alhos Vedros","","217657610","",""});
      if("GNR: Almancil".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Almancil"))) cursor.addRow(new String[] {"GNR: Almancil","","289351530","",""});
      if("GNR: Azambuja".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Azambuja"))) cursor.addRow(new String[] {"GNR: Azambuja","","263418841","",""});
      if("GNR: Barcelos".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Barcelos"))) cursor.addRow(new String[] {"GNR: Barcelos","","253830180","",""});
      if("GNR: Barroselas".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Barroselas"))) cursor.addRow(new String[] {"GNR: Barroselas","","258971343","",""});
      if("GNR: Bemposta".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Bemposta"))) cursor.addRow(new String[] {"GNR: Bemposta","","241734122","",""});
      if("GNR: Caminha".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Caminha"))) cursor.addRow(new String[] {"GNR: Caminha","","258719030","",""});
      if("GNR: Casa Branca (Escoural)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Casa Branca (Escoural)"))) cursor.addRow(new String[] {"GNR: Casa Branca (Escoural)","","266857112","",""});
      if("GNR: Celorico da Beira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Celorico da Beira"))) cursor.addRow(new String[] {"GNR: Celorico da Beira","","255320010","",""});
      if("GNR: Cerdeira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Cerdeira"))) cursor.addRow(new String[] {"GNR: Cerdeira","","238604444","",""});
      if("GNR: Cuba".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Cuba"))) cursor.addRow(new String[] {"GNR: Cuba","","284415104","",""});
      if("GNR: Ermidas do Sado".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Ermidas do Sado"))) cursor.addRow(new String[] {"GNR: Ermidas do Sado","","269249231","",""});
      if("GNR: Esmoriz".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Esmoriz"))) cursor.addRow(new String[] {"GNR: Esmoriz","","256750240","",""});
      if("GNR: Estarreja".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Estarreja"))) cursor.addRow(new String[] {"GNR: Estarreja","","234810690","",""});
      if("GNR: Fornos de Algodres".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Fornos de Algodres"))) cursor.addRow(new String[] {"GNR: Fornos de Algodres","","271829030","",""});
      if("GNR: Funcheira (Garvão)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Funcheira (Garvão)"))) cursor.addRow(new String[] {"GNR: Funcheira (Garvão)","","286555131","",""});
      if("GNR: Grândola".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Grândola"))) cursor.addRow(new String[] {"GNR: Grândola","","269249170","",""});
      if("GNR: Loulé".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Loulé"))) cursor.addRow(new String[] {"GNR: Loulé","","289310420","",""});
      if("GNR: Lousada".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Lousada"))) cursor.addRow(new String[] {"GNR: Lousada","","255810470","",""});
      if("GNR: Mangualde".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Mangualde"))) cursor.addRow(new String[] {"GNR: Mangualde","","232622258","",""});
      if("GNR: Marco de Canaveses".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Marco de Canaveses"))) cursor.addRow(new String[] {"GNR: Marco de Canaveses","","255531277","",""});
      if("GNR: Messines (Alte)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Messines (Alte)"))) cursor.addRow(new String[] {"GNR: Messines (Alte)","","282339246","",""});
      if("GNR: Moita".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Moita"))) cursor.addRow(new String[] {"GNR: Moita","","217657610","",""});
      if("GNR: Nelas".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Nelas"))) cursor.addRow(new String[] {"GNR: Nelas","","232944293","",""});
      if("GNR: Nine".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Nine"))) cursor.addRow(new String[] {"GNR: Nine","","252501306","",""});
      if("GNR: Paredes".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Paredes"))) cursor.addRow(new String[] {"GNR: Paredes","","255788760","",""});
      if("GNR: Penafiel".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Penafiel"))) cursor.addRow(new String[] {"GNR: Penafiel","","255710940","",""});
      if("GNR: Peso da Régua".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Peso da Régua"))) cursor.addRow(new String[] {"GNR: Peso da Régua","","254313614","",""});
      if("GNR: Pinhal Novo".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Pinhal Novo"))) cursor.addRow(new String[] {"GNR: Pinhal Novo","","217657720","",""});
      if("GNR: Pinhão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Pinhão"))) cursor.addRow(new String[] {"GNR: Pinhão","","254732163","",""});
      if("GNR: Rede (Mesão Frio)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Rede (Mesão Frio)"))) cursor.addRow(new String[] {"GNR: Rede (Mesão Frio)","","254892210","",""});
      if("GNR: Sabóia".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Sabóia"))) cursor.addRow(new String[] {"GNR: Sabóia","","283882171","",""});
      if("GNR: Santa Comba Dão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Santa Comba Dão"))) cursor.addRow(new String[] {"GNR: Santa Comba Dão","","232880250","",""});
      if("GNR: Trofa".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Trofa"))) cursor.addRow(new String[] {"GNR: Trofa","","252499180","",""});
      if("GNR: Tua (Carrazeda de Ansiães)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Tua (Carrazeda de Ansiães)"))) cursor.addRow(new String[] {"GNR: Tua (Carrazeda de Ansiães)","","278610020","",""});
      if("GNR: Tunes".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Tunes"))) cursor.addRow(new String[] {"GNR: Tunes","","282440290","",""});
      if("GNR: Valença".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Valença"))) cursor.addRow(new String[] {"GNR: Valença","","251801010","",""});
      if("GNR: Vendas Novas".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vendas Novas"))) cursor.addRow(new String[] {"GNR: Vendas Novas","","265809780","",""});
      if("GNR: Vila Franca das Neves".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vila Franca das Neves"))) cursor.addRow(new String[] {"GNR: Vila Franca das Neves","","271886118","",""});
      if("GNR: Vila Meã".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vila Meã"))) cursor.addRow(new String[] {"GNR: Vila Meã","","255732104","",""});
      if("GNR: Vila Nova da Baronia (Alvito)".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vila Nova da Baronia (Alvito)"))) cursor.addRow(new String[] {"GNR: Vila Nova da Baronia (Alvito)","","284485115","",""});
      if("GNR: Vila Nova de Cacela".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vila Nova de Cacela"))) cursor.addRow(new String[] {"GNR: Vila Nova de Cacela","","281530150","",""});
      if("GNR: Vila Nova de Cerveira".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vila Nova de Cerveira"))) cursor.addRow(new String[] {"GNR: Vila Nova de Cerveira","","251795113","",""});
      if("GNR: Vila Nova de Foz Côa".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vila Nova de Foz Côa"))) cursor.addRow(new String[] {"GNR: Vila Nova de Foz Côa","","279760500","",""});
      if("GNR: Vila Praia de Âncora".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vila Praia de Âncora"))) cursor.addRow(new String[] {"GNR: Vila Praia de Âncora","","258959260","",""});
      if("GNR: Vila Velha de Ródão".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vila Velha de Ródão"))) cursor.addRow(new String[] {"GNR: Vila Velha de Ródão","","272549050","",""});
      if("GNR: Vilar Formoso".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vilar Formoso"))) cursor.addRow(new String[] {"GNR: Vilar Formoso","","271512157","",""});
      // Last table entry. New entries can go anywhere in this chain of ifs, and their place in the
      // chain is their place on screen.
      if("GNR: Vizela".toUpperCase().contains(filtro) || (favsBool && favsList.contains("GNR: Vizela"))) cursor.addRow(new String[] {"GNR: Vizela","","253481261","",""});
    }

    // Nothing matched: list the category names instead
    if (cursor.getCount() == 0) {
      // These are the fallback headings. Every number and notes column is empty, which is how
      // onClick tells a heading from a contact, and onClick's override filters are tied to their
      // positions. Position 0, "Tascos", needs no override because its text is the prefix of the
      // Tascos names.
      cursor.addRow(new String[] {"Tascos","","","",""});
      // Position 1; "Taxis" is used as typed and matches the "Taxis:" rows.
      cursor.addRow(new String[] {"Taxis","","","",""});

      // Position 2; tapping it sets "LOC 56" in onClick, because "LOC 5600" itself appears in no
      // name.
      cursor.addRow(new String[] {"LOC 5600","","","",""});
      // Position 3, replaced in onClick by "LOC 60".
      cursor.addRow(new String[] {"LOC 6000","","","",""});
      // Position 4, replaced in onClick by "UME 34".
      cursor.addRow(new String[] {"UME 3400","","","",""});
      // Position 5, used as typed, since every UTD name contains "UTD 592".
      cursor.addRow(new String[] {"UTD 592","","","",""});
      // Position 6, replaced in onClick by "UTE 31".
      cursor.addRow(new String[] {"UTE 3150","","","",""});

      // Positions 7 to 10 are replaced in onClick by "UQE 23", "UQE 24", "UQE 32" and "UQE 35"; a
      // heading added above this point would shift that mapping.
      cursor.addRow(new String[] {"UQE 2300","","","",""});
      cursor.addRow(new String[] {"UQE 2400","","","",""});
      cursor.addRow(new String[] {"UQE 3250","","","",""});
      cursor.addRow(new String[] {"UQE 3500","","","",""});

      // The trailing spaces in "CCO ", "COL " and "COP " are part of the filter. "COL " still
      // matches "CCO COL Mesa 1.1" and the traction rows, because those names contain COL followed
      // by a space.
      cursor.addRow(new String[] {"CCO ","","","",""});
      // Without its trailing space, "COL" would also match "Posto centro COL", where COL ends the
      // name.
      cursor.addRow(new String[] {"COL ","","","",""});
      cursor.addRow(new String[] {"COP ","","","",""});
      // The COC and PCC headings equal the entry names, so each lists its own row plus any other
      // name containing the same letters.
      cursor.addRow(new String[] {"COC","","","",""});
      cursor.addRow(new String[] {"PCC","","","",""});
      cursor.addRow(new String[] {"CGO","","","",""});
      cursor.addRow(new String[] {"GAC","","","",""});

      // The PT, DT, PR and DR headings end with a space; "PT " does not match "COP CPPT", because
      // there PT ends the name.
      cursor.addRow(new String[] {"PT ","","","",""});
      cursor.addRow(new String[] {"DT ","","","",""});
      cursor.addRow(new String[] {"PR ","","","",""});
      cursor.addRow(new String[] {"DR ","","","",""});
      // Lists every name containing "Plataforma".
      cursor.addRow(new String[] {"Plataforma","","","",""});

      // Bilheteira, Dormitório and Estação match name prefixes, and Estação also picks up the
      // Tascos names that contain that word.
      cursor.addRow(new String[] {"Bilheteira","","","",""});
      cursor.addRow(new String[] {"Dormitório","","","",""});
      cursor.addRow(new String[] {"Estação","","","",""});

      // "Posto Centro" differs in case from "Posto centro COL", but both upper-case to POSTO
      // CENTRO, so the heading finds that row.
      cursor.addRow(new String[] {"Posto Centro","","","",""});
      // Segurança, PSP and GNR match the prefixes before the colon in those names. These positions
      // lie past onClick's overrides, so the tapped text becomes the filter unchanged.
      cursor.addRow(new String[] {"Segurança","","","",""});
      cursor.addRow(new String[] {"PSP","","","",""});
      cursor.addRow(new String[] {"GNR","","","",""});
    }
    // Never empty: either matching entries were added or the fallback headings were.
    return cursor;
  }
}
