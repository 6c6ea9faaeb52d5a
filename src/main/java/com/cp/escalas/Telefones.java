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

/**
 * Lista de telefones.
 * <p>
 * Mostra os contactos com filtro de pesquisa; um toque abre o diálogo para ligar e um toque
 * longo adiciona aos favoritos (ou, na lista de favoritos, retira).
 */

public class Telefones extends AppCompatActivity implements View.OnClickListener, View.OnLongClickListener {

    // ========== VARIÁVEIS ==========
    // Parâmetros da aplicação (lidos da BD em onCreate).
    static int editionMode, blockScreenshots, color, tdiMode, listFontSize;
    // Layout (raiz CoordinatorLayout)
    public CoordinatorLayout root;
    public TableLayout table;
    // Dados
    public MatrixCursor cursor;
    /**
     * An empty value means no filter. "Favoritos" also switches long press to deleting. The value
     * is persisted under the key "telefones".
     */
    public String filter;
    // Built-ins
    public Context context = this;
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
        table = new TableLayout(this);
        ScrollView view = new ScrollView(this);

        // Fundo da tabela de resultados: no modo de edição 1 usa um drawable preenchido com a cor escolhida
        layout.setBackgroundResource(2131034118);
        if (editionMode == 1) {
            table.setBackgroundResource(2131165438);
            ((GradientDrawable) table.getBackground()).setColor(color);
            view.setPadding(10, 10, 10, 10);
        } else {
            table.setBackgroundColor(color);
        }

        // Tabela
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);

        // Layouts (campos)
        LinearLayout.LayoutParams f1_ = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT, 1);
        TableLayout.LayoutParams f2_;
        FrameLayout.LayoutParams f3_ = new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        f2_ = new TableLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        f2_.setMargins(0, 0, 0, 0);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Entradas de telefone na tabela
        // Cada entrada ocupa as linhas: nome (i+1000), Obs (i+2000), Interno (i+3000), Móvel (i+5000) e Fixo (i+4000).
        // UTE 31/UQE 23/UQE 24/UQE 32/UQE 35 mostram "Cabina" em vez de Móvel/Fixo.
        // Separação de 1 pixel entre entradas.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            // The column order is name, Móvel, Fixo, Interno, Obs. onClick reads the same indices,
            // so both places must change together.
            String string = cursor.getString(0);
            String string3 = cursor.getString(1);
            String string4 = cursor.getString(2);
            String string5 = cursor.getString(3);
            String string6 = cursor.getString(4);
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
            TextView items = new TextView(this);
            TextView itemz = new TextView(this);
            items.setTextColor(ContextCompat.getColor(context, 2131034113));
            items.setPadding(10, 10, 10, 0);
            // Gravity 3 is Gravity.LEFT.
            items.setGravity(3);
            items.setTextSize(listFontSize);
            items.setText(string);
            // Row ids are the cursor position plus 1000 times a field code (1 name, 2 Obs, 3
            // Interno, 5 Móvel or Cabina 1, 4 Fixo or Cabina 2). The click handlers only strip the
            // thousands and never read the field code.
            items.setId(i + 1 * 1000);
            items.setOnClickListener(this);
            items.setOnLongClickListener(this);
            table.addView(items, f2_);
            // Each column must be non-null for equals(""). An empty string hides that line
            // entirely.
            if (!string6.equals("")) {
                TextView item6 = new TextView(this);
                item6.setTextColor(ContextCompat.getColor(context, 2131034116));
                item6.setPadding(10, 0, 10, 0);
                item6.setTypeface(null, Typeface.NORMAL);
                item6.setGravity(3);
                item6.setTextSize(listFontSize);
                item6.setText("Obs: " + string6);
                item6.setId(i + 2 * 1000);
                item6.setOnClickListener(this);
                item6.setOnLongClickListener(this);
                table.addView(item6, f2_);
            }
            if (!string5.equals("")) {
                TextView item5 = new TextView(this);
                item5.setTextColor(ContextCompat.getColor(context, 2131034116));
                item5.setPadding(10, 0, 10, 0);
                item5.setTypeface(null, Typeface.NORMAL);
                item5.setGravity(3);
                item5.setTextSize(listFontSize);
                item5.setText("Interno: " + string5);
                item5.setId(i + 3 * 1000);
                item5.setOnClickListener(this);
                item5.setOnLongClickListener(this);
                table.addView(item5, f2_);
            }
            if (!string3.equals("")) {
                TextView item3 = new TextView(this);
                item3.setTextColor(ContextCompat.getColor(context, 2131034116));
                item3.setPadding(10, 0, 10, 0);
                item3.setTypeface(null, Typeface.NORMAL);
                item3.setGravity(3);
                item3.setTextSize(listFontSize);
                item3.setText((aBoolean1 ? "Cabina 1: " : "Móvel: ") + string3);
                item3.setId(i + 5 * 1000);
                item3.setOnClickListener(this);
                item3.setOnLongClickListener(this);
                table.addView(item3, f2_);
            }
            if (!string4.equals("")) {
                TextView item4 = new TextView(this);
                item4.setTextColor(ContextCompat.getColor(context, 2131034116));
                item4.setPadding(10, 0, 10, 0);
                item4.setTypeface(null, Typeface.NORMAL);
                item4.setGravity(3);
                item4.setTextSize(listFontSize);
                item4.setText((aBoolean1 ? "Cabina 2: " : "Fixo: ") + string4);
                item4.setId(i + 4 * 1000);
                item4.setOnClickListener(this);
                item4.setOnLongClickListener(this);
                table.addView(item4, f2_);
            }
            // The separator is a plain view one pixel high, added after every entry, including
            // entries whose number lines are all hidden.
            itemz.setBackgroundResource(2131034118);
            itemz.setHeight(1);
            itemz.setPadding(0, 0, 0, 0);
            table.addView(itemz, f2_);
        }

        // Aviso se não houverem dados a mostrar
        if (cursor.getCount() == 0) {
            TextView item1 = new TextView(this);
            TextView itemY = new TextView(this);
            item1.setTextColor(ContextCompat.getColor(context, 2131034116));
            item1.setPadding(10, 10, 10, 10);
            item1.setGravity(3);
            item1.setTextSize(listFontSize);
            item1.setText(R.string.aMu26);
            itemY.setBackgroundResource(2131034118);
            itemY.setHeight(1);
            itemY.setPadding(0, 0, 0, 0);
            table.addView(item1, f2_);
            table.addView(itemY, f2_);
        }

        // Action bar
        androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar(this);
        toolbar.setBackgroundResource(2131034117);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.aMu29);
        toolbar.setSubtitle(db.toHtml(getResources().getString(R.string.aMu15)
                + (tdiMode == db.getc_TDi(context) ? " GT <font color=" + db.getColorHex(context, 2131034126) + ">TDi</font>" : "")));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layout.addView(toolbar);

        // Adicionar à vista
        view.addView(table, f3_);
        layout.addView(view, f1_);

        // CoordinatorLayout como raiz e vista
        root = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams f_ = new CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        root.addView(layout, f_);
        root.setFitsSystemWindows(true);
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
        f.setIcon(2131165375)
                .setTitle(R.string.aMu2);
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(filter);
        input.setBackgroundResource(2131165541);
        input.setPadding(0, 10, 0, 10);
        input.setGravity(Gravity.CENTER);
        input.setHint("Texto a procurar...");
        LinearLayout modalLayout = new LinearLayout(context);
        modalLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams f_ = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        f_.setMargins(14, 30, 14, 10);
        modalLayout.addView(input, f_);
        f.setView(modalLayout);
        f.setPositiveButton("Processar", (dialog, which) -> {
            // An empty input stores "" and has the same effect as clearFilter, except that the
            // screen stays open.
            filter = input.getText().toString();
            db.saveFilter(context, "telefones", filter);
            buildList();
        });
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
        // Every Throwable below is swallowed, so any failure simply leaves the click without
        // effect.
        try {
            int id = view.getId();
            // Subtracting 1000 until below 1000 recovers the cursor position: 5007 (Móvel of row
            // 7) becomes 7. This works only while the list has fewer than 1000 entries, since
            // positions of 1000 or more are reduced as well.
            while (id >= 1 * 1000) {
                id = id - 1 * 1000;
            }

            // Obter dados
            cursor.moveToPosition(id);
            String string = cursor.getString(0);
            String string2 = cursor.getString(1);
            String string3 = cursor.getString(2);
            String string4 = cursor.getString(3);
            String string5 = cursor.getString(4);
            // A row whose four number and observation columns are all empty acts as a header:
            // clicking it filters the list instead of dialling.
            if ((string2 + string3 + string4 + string5).equals("")) {
                filter = string;
                // Algumas posições de cabeçalho usam um filtro fixo
                if (id == 2) {
                    filter = "LOC 56";
                }
                if (id == 3) {
                    filter = "LOC 60";
                }
                if (id == 4) {
                    filter = "UME 34";
                }
                if (id == 6) {
                    filter = "UTE 31";
                }
                if (id == 7) {
                    filter = "UQE 23";
                }
                if (id == 8) {
                    filter = "UQE 24";
                }
                if (id == 9) {
                    filter = "UQE 32";
                }
                if (id == 10) {
                    filter = "UQE 35";
                }
                // The filter is saved before rebuilding so it is restored when the screen is
                // opened again.
                db.saveFilter(context, "telefones", filter);
                buildList();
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
            AlertDialog.Builder dlg = new AlertDialog.Builder(context)
                    .setIcon(2131165312)
                    .setTitle(R.string.aMu29)
                    .setMessage("Ligar para " + string + " ?")
                    .setNeutralButton("Não", null)
                    .setNegativeButton((aBoolean2 ? "Cabina 1" : "Móvel"), (dialog, which) -> {
                        db.callNumbers(root, context, lA);
                    })
                    .setPositiveButton((aBoolean2 ? "Cabina 2" : "Fixo"), (dialog, which) -> {
                        db.callNumbers(root, context, lB);
                    });
            // getButton returns the buttons only after show(), so enabling must come after it. A
            // side whose number is empty stays disabled.
            AlertDialog m = dlg.create();
            m.show();
            Button buttonB = m.getButton(AlertDialog.BUTTON_NEGATIVE);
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
        ContentValues cfg = db.loadSettings(context);
        // getAsInteger returns an Integer, and unboxing throws if one of these keys is missing
        // from the settings.
        editionMode = cfg.getAsInteger("nEdi");
        blockScreenshots = cfg.getAsInteger("nBlo");
        color = cfg.getAsInteger("nCor");
        tdiMode = cfg.getAsInteger("nTdi");
        listFontSize = cfg.getAsInteger("nLis");
        if (blockScreenshots == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Obter definições
        filter = db.loadFilter(context, "telefones");

        // Inicializar a lista
        buildList();

        // Voltar atrás: se houver filtro limpa-o, senão fecha o ecrã.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The callback is always enabled, so Back never reaches the default handling. A
                // first press clears an active filter and the next one finishes.
                clearFilter();
            }
        });
    }

    /**
     * Regista as opções da action bar: 1 = pesquisa de texto, 2 = informação, 3 = favoritos.
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // All items share order 0, so they appear in insertion order: info, favourites, search.
        menu.add(0, 2, 0, R.string.aMu28); // ainfo
        menu.add(0, 3, 0, R.string.mIma3); // aFavoritos
        menu.add(0, 1, 0, R.string.mLis5); // apesquisatexto
        menu.findItem(2).setIcon(2131165311);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(3).setIcon(2131165394);
        menu.findItem(3).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(1).setIcon(2131165528);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return result;
    }

    @Override
    public void onDestroy() {
        // The cursor was assigned by buildList during onCreate, and it is closed before the helper
        // that produced it.
        cursor.close();
        db.close();
        super.onDestroy();
    }

    /**
     * Toque longo: adiciona a entrada aos favoritos, ou, na lista de favoritos, apaga-a.
     */

    @Override
    public boolean onLongClick(View view) {
        int id = view.getId();
        // Same decoding as in onClick, e.g. 3012 (Interno of row 12) gives position 12.
        while (id >= 1 * 1000) {
            id = id - 1 * 1000;
        }
        cursor.moveToPosition(id);
        String string = cursor.getString(0);
        // The "Favoritos" filter doubles as a mode flag: in that list a long press deletes,
        // elsewhere it adds.
        if (!filter.equals("Favoritos")) {
            boolean found = false;
            Cursor favorites = db.getFavorites();
            // Duplicates are detected by an exact match of the name against column 0 of the
            // favourites.
            while (favorites.moveToNext()) {
                if (favorites.getString(0).equals(string)) {
                    found = true;
                    break;
                }
            }
            favorites.close();
            if (found) {
                db.showSnackbar(root, string + " já é um favorito !");
                return true;
            }
            // Adding does not change the list shown here, so no rebuild follows.
            db.showSnackbar(root, string + " adicionado aos favoritos");
            db.addFavorite(string);
            return true;
        }
        // The rebuild makes the deleted entry disappear from the favourites list on screen.
        db.deleteFavorite(string);
        buildList();
        // The snackbar comes after buildList so it attaches to the new root rather than the layout
        // just replaced.
        db.showSnackbar(root, "Favorito " + string + " apagado da lista");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 1) {
            showSearchDialog();
        } else if (itemId == 2) {
            showInfo();
        } else if (itemId == 3) {
            // Storing "Favoritos" as the filter is what switches onLongClick into delete mode.
            filter = "Favoritos";
            db.saveFilter(context, "telefones", "Favoritos");
            buildList();
        } else if (itemId == android.R.id.home) {
            // The up arrow goes through clearFilter, so it behaves exactly like Back.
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
        builder.setIcon(2131165311);
        builder.setTitle(R.string.aMu28);
        builder.setMessage(db.toHtml(s));
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }

    /**
     * Fecha o ecrã se não houver filtro; caso contrário limpa o filtro e reconstrói a lista.
     */

    public void clearFilter() {
        // filter must be non-null here. With no filter there is nothing left to clear, so Back
        // closes the screen.
        if (filter.isEmpty()) {
            finish();
            return;
        }
        filter = "";
        db.saveFilter(context, "telefones", "");
        buildList();
    }
}
