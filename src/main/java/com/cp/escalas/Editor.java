/*
 * Shows the services of one scale as a scrolling list, and lets the user edit each service's text
 * or rename the scale. Settings are read once in onCreate into static fields. The selected scale
 * id lives in the view model so it survives recreation. loadScales builds the whole screen in code
 * and runs again after every change, refilling the parallel ids and texts lists and replacing
 * root. Each dialog writes through DatabaseHelper, then calls loadScales before showing a snackbar
 * on the new root.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

public class Editor extends AppCompatActivity {

    /**
     * Static copies of the settings, overwritten each time an Editor is created; loadScales reads
     * them while building views, so they must be set before it runs.
     */
    static int edition, locked, backgroundColor, tdi, listTextSize, escala;
    private ScheduleViewModel viewModel;
    /**
     * Parallel lists filled by loadScales: position i holds the database id and the HTML-ready
     * text of the row whose view id is 100 + i. Both are cleared and rebuilt on every reload.
     */
    public ArrayList ids = new ArrayList();
    public ArrayList texts = new ArrayList();
    public Context context = this;
    /**
     * Replaced on each loadScales call; snackbars are shown on it, so callers reload first and
     * then show their message.
     */
    public CoordinatorLayout root;
    private DatabaseHelper database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(Editor.this);
        // The view model keeps scaleId across recreation, such as a rotation, while the activity's
        // own fields are rebuilt.
        viewModel = new ViewModelProvider(this).get(ScheduleViewModel.class);

        // Every key read below must be present: for a missing key getAsInteger returns null, and
        // unboxing it into an int field throws.
        ContentValues defaults = database.getSettings(context);
        Editor.edition = defaults.getAsInteger("nEdi");
        Editor.locked = defaults.getAsInteger("nBlo");
        Editor.backgroundColor = defaults.getAsInteger("nCor");
        Editor.tdi = defaults.getAsInteger("nTdi");
        Editor.listTextSize = defaults.getAsInteger("nLis");
        Editor.escala = defaults.getAsInteger("nEsc");

        //Mostrar a janela por cima do ecrã de bloqueio quando a opção estiver activa
        if (Editor.locked == 1) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        //Escala inicial a partir das definições
        if (savedInstanceState == null) {
            // Only a fresh start takes the scale from settings; after recreation the view model
            // already holds the scale chosen during the session.
            viewModel.scaleId = Editor.escala;
        }

        //Carregar janela do Editor
        this.loadScales();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        //Caixa de diálogo de informação
        menu.add(0, 2, 0, R.string.ajuda);

        //Caixa de diálogo de renomear escala
        menu.add(0, 3, 0, R.string.nome_escala);

        //Seleccionar Escala
        menu.add(0, 1, 0, R.string.escalas);

        //Ícones e Controlo
        menu.findItem(2).setIcon(R.drawable.help);
        // Only the help item may show as an action-bar icon; the scale and rename items keep the
        // default and stay in the overflow menu.
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return result;
    }

    @Override
    public void onDestroy() {
        // The helper is opened in onCreate and closed only here, so it stays open across every
        // loadScales call.
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Carregar Menu
        switch (item.getItemId()) {
            //Actividade Anterior
            case android.R.id.home: {
                // The toolbar's up arrow, enabled in loadScales, closes the editor.
                finish();
                break;
            }
            //Informações
            case 2: {
                this.showInfoDialog();
                break;
            }
            //Nome da Escala
            case 3: {
                this.showRenameDialog();
                break;
            }
            //Seleccionar Escala
            case 1: {
                //Ir buscar as escalas
                String[] options = this.database.getScaleNames(2);

                // The tap handler indexes options with the list position, so each shown item must
                // sit at the same position as its name in options.
                CharSequence[] tempList = this.database.buildScaleItems(options, viewModel.scaleId, context);

                // Início do Diálogo de selecção da escala
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.drawable.botao_galeria);
                builder.setTitle(R.string.escalas);

                builder.setItems(tempList, (dialog, which) -> {
                    // Changing scaleId alone shows nothing; loadScales rebuilds the screen for the
                    // new scale, and the snackbar comes afterwards so it lands on the new root.
                    viewModel.scaleId = this.database.getScaleId(options[which]);
                    this.loadScales();

                    //Mensagem Log
                    this.database.showSnackbar(root, options[which] + " seleccionada");
                });

                AlertDialog dialog = builder.create();
                // The dialog's list view exists once create has run, so the divider and selector
                // styling has to go between create and show.
                ListView list = dialog.getListView();
                list.setDivider(new ColorDrawable(this.getResources().getColor(R.color.gray)));
                list.setDividerHeight(1);
                list.setSelector(new ColorDrawable(this.getResources().getColor(R.color.fundo_selecionado)));
                dialog.show();
                // Cabo do Diálogo de selecção da escala

                break;
            }
        }
        // Handled items still fall through to the superclass, and its result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    //Caixa de diálogo com informação
    public void showInfoDialog() {
        String[] sub_titulos = {
                "Permite efectuar a alteração directa dos serviços de cada escala, no entanto salienta-se o facto de estas serem repostas quando houver actualização...",
        };

        String infoText = "" + sub_titulos[0];

        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(Editor.this);
        alertdialogbuilder.setIcon(R.drawable.help);
        alertdialogbuilder.setTitle(R.string.ajuda);
        alertdialogbuilder.setMessage(database.fromHtml(infoText));

        //Botão Fechar
        alertdialogbuilder.setPositiveButton("Fechar", (dialog, which) -> {
        });

        //Mostrar Caixa de diálogo
        alertdialogbuilder.show();
    }

    //Função para carregar a Escala seleccionada
    public void loadScales() {
        //Layout interior e exterior
        LinearLayout layoutInterior = new LinearLayout(Editor.this);
        LinearLayout layoutExterior = new LinearLayout(Editor.this);

        //Scrollview
        ScrollView scrollView = new ScrollView(Editor.this);

        //Definir fundo do layout exterior
        layoutExterior.setBackgroundResource(R.color.branco);

        //Se o modo de edição estiver activo
        if (Editor.edition == 1) {
            // opt_arredondada must inflate to a GradientDrawable for the cast on the next line.
            // Recolouring it keeps the rounded shape while applying the chosen background colour.
            // Without edit mode, the plain colour fills the area edge to edge.
            layoutInterior.setBackgroundResource(R.drawable.opt_arredondada);
            ((GradientDrawable) layoutInterior.getBackground()).setColor(Editor.backgroundColor);
            scrollView.setPadding(10, 10, 10, 10);
        }
        //Se o modo de edição estiver inactivo
        else {
            layoutInterior.setBackgroundColor(Editor.backgroundColor);
        }

        //Orientação
        layoutInterior.setOrientation(LinearLayout.VERTICAL);
        layoutExterior.setOrientation(LinearLayout.VERTICAL);

        //Definir parâmetros do Layout
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
        LinearLayout.LayoutParams defaultParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams scrollParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //Limpar
        this.ids.clear();
        this.texts.clear();

        //Ir buscar a Escala
        Cursor scales = this.database.getScaleServices(viewModel.scaleId);

        //Carregar valores; os ids das vistas começam em 100 e correspondem ao índice nas listas
        int currentId = 99;
        while (scales.moveToNext()) {
            String scaleText = scales.getString(3);

            // Stored text keeps line breaks as a literal backslash-n. For HTML display these
            // become <br>, and spaces become &nbsp; so that runs of spaces survive. Apostrophes
            // become dots, and the save path does not reverse this.
            scaleText = scaleText.replace("\\n", "<br>");
            scaleText = scaleText.replace(" ", "&nbsp;");
            scaleText = scaleText.replace("'", ".");

            // Both lists grow together, so they stay the same length and aligned with the view
            // ids.
            this.ids.add(scales.getInt(0));
            this.texts.add(scaleText);

            // The counter is raised before each use, so the first row gets 100 and the third gets
            // 102, which maps back to index 2.
            currentId = currentId + 1;

            TextView textview = new TextView(Editor.this);
            textview.setBackgroundColor(Editor.backgroundColor);
            textview.setClickable(true);
            textview.setFocusable(true);
            textview.setGravity(Gravity.CENTER);
            textview.setTextSize(Editor.listTextSize);

            textview.setPadding(0, 10, 0, 10);
            textview.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));

            // The number is shown plain and the second column follows in brackets, in a darker
            // grey set through an HTML font tag.
            String output = scales.getInt(1) + " <font color=" + this.database.getColorHex(context, R.color.cinzento_escuro) + ">(" + scales.getString(2) + ")</font>";
            textview.setText(this.database.fromHtml(output));
            textview.setId(currentId);
            layoutInterior.addView(textview, defaultParam);

            //Listener para carregar rotação de cada serviço
            textview.setOnClickListener(v -> {
                int id = v.getId();
                // For example, tapping the view with id 102 opens texts[2] and later updates the
                // database row ids[2].
                final int idToSearch = id - 100;

                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                alertDialog.setIcon(R.drawable.botao_filtrar);
                alertDialog.setTitle(R.string.editor_escalas);

                //Definir texto editável
                EditText editText = new EditText(context);
                // Showing the HTML-rendered text turns <br> into real line breaks and &nbsp; into
                // non-breaking spaces, which the save path converts back.
                editText.setText(this.database.fromHtml((String) this.texts.get(idToSearch)));
                editText.setBackgroundResource(R.drawable.textbox);
                editText.setPadding(0, 10, 0, 10);
                editText.setGravity(Gravity.LEFT);
                editText.setHint("Texto da rotação");

                //Criar Layout
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParam.setMargins(14, 30, 14, 10);
                layout.addView(editText, layoutParam);
                alertDialog.setView(layout);

                alertDialog.setPositiveButton("Alterar", (dialog, which) -> {
                    String texto = editText.getText().toString();
                    // Real line breaks from the editor are stored as a literal backslash followed
                    // by n, the form loadScales converts back to br tags.
                    texto = texto.replace("\n", "\\n");
                    // The non-breaking space character produced by fromHtml becomes a plain space
                    // again. For example, a shown A, two non-breaking spaces, B is stored as A,
                    // two spaces, B.
                    texto = texto.replace(this.database.fromHtml("&nbsp;"), " ");

                    // Only an empty text is refused and nothing is written; text of spaces alone
                    // still passes.
                    if (!texto.equals("")) {
                        this.database.updateServiceText((Integer) this.ids.get(idToSearch), texto);
                        // Reloading rebuilds ids and texts, so the edited text is read back from
                        // the database rather than kept from the dialog.
                        this.loadScales();

                        //Mensagem Log
                        this.database.showSnackbar(this.root, "Texto alterado");
                    } else {
                        //Mensagem Log
                        this.database.showSnackbar(this.root, "Texto inválido");
                    }
                });

                //Botão Cancelar
                alertDialog.setNegativeButton("Cancelar", null);
                alertDialog.show();
            });

            TextView textline = new TextView(context);
            textline.setBackgroundResource(R.color.branco);
            textline.setHeight(1);
            textline.setPadding(0, 0, 0, 0);
            layoutInterior.addView(textline, defaultParam);
        }

        //Caso não haja Escala para mostrar
        if (scales.getCount() == 0) {
            TextView semResultados = new TextView(Editor.this);
            semResultados.setBackgroundColor(Editor.backgroundColor);
            semResultados.setGravity(Gravity.LEFT);
            semResultados.setTextSize(Editor.listTextSize);
            semResultados.setPadding(0, 10, 0, 10);
            semResultados.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            semResultados.setText("Sem resultados");
            layoutInterior.addView(semResultados, defaultParam);

            TextView textline = new TextView(context);
            textline.setBackgroundResource(R.color.branco);
            textline.setHeight(1);
            textline.setPadding(0, 0, 0, 0);
            layoutInterior.addView(textline, defaultParam);
        }
        // The click listeners use only ids, texts and view ids, never the cursor, so closing it
        // here leaves them working.
        scales.close();
        scrollView.addView(layoutInterior, scrollParam);

        //Toolbar
        Toolbar toolbar = new Toolbar(Editor.this);
        toolbar.setBackgroundResource(R.color.gray);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(this.getResources().getString(R.string.editor_escalas));

        String turnoTDI;
        // The TDi tag is added to the subtitle only when the tdi setting equals the helper's code;
        // otherwise the subtitle is just the app name.
        if (Editor.tdi == this.database.getTdiCode(context)) {
            turnoTDI = " GT <font color=" + this.database.getColorHex(context, R.color.cores_TDI) + ">TDi</font>";
        } else {
            turnoTDI = "";
        }

        toolbar.setSubtitle(this.database.fromHtml(this.getResources().getString(R.string.appName) + turnoTDI));
        // Each reload installs a new toolbar as the action bar, so the up arrow has to be enabled
        // again on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layoutExterior.addView(toolbar);

        //Nome da Escala
        TextView tv1 = new TextView(context);
        // getScaleInfo with 1 supplies the name shown here, the same value the rename dialog
        // starts from.
        tv1.setText(this.database.getScaleInfo(viewModel.scaleId, 1));
        tv1.setGravity(Gravity.CENTER_HORIZONTAL);
        tv1.setBackgroundResource(R.color.branco);
        tv1.setTextSize(Editor.listTextSize);
        tv1.setTextColor(ContextCompat.getColor(context, R.color.primario));
        tv1.setPadding(0, 2, 0, 2);
        tv1.setTypeface(null, Typeface.BOLD);
        layoutExterior.addView(tv1);

        layoutExterior.addView(scrollView, textParam);

        //Coordinator Layout para colocar a SnackBar
        root = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams rootParams = new CoordinatorLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        root.addView(layoutExterior, rootParams);
        root.setFitsSystemWindows(true);
        // Each call swaps in a whole new view tree; no view from the previous call is reused.
        this.setContentView(root);
    }

    //Caixa de diálogo para renomear o nome da Escala
    public void showRenameDialog() {
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(Editor.this);
        alertdialogbuilder.setIcon(R.drawable.botao_filtrar);
        alertdialogbuilder.setTitle(R.string.nome_escala);

        //Definir texto editável
        EditText editText = new EditText(context);
        // A single-line field without suggestions, unlike the multi-line service editor.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setText(this.database.getScaleInfo(viewModel.scaleId, 1));
        editText.setBackgroundResource(R.drawable.textbox);
        editText.setPadding(0, 10, 0, 10);
        editText.setGravity(Gravity.CENTER);
        editText.setHint("Nome...");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(14, 30, 14, 10);
        layout.addView(editText, layoutParam);

        //Definir o layout
        alertdialogbuilder.setView(layout);

        //Botão Alterar
        alertdialogbuilder.setPositiveButton("Alterar", (dialog, which) -> {
            String result = editText.getText().toString();

            // Only an empty name is refused; a name of spaces alone is saved.
            if (!result.equals("")) {
                this.database.renameScale(result, viewModel.scaleId);
                // Reloading shows the new name in the header under the toolbar.
                this.loadScales();
                this.database.showSnackbar(root, "Nome alterado");
            } else {
                this.database.showSnackbar(root, "Nome inválido");
            }
        });

        //Botão Cancelar
        alertdialogbuilder.setNegativeButton("Cancelar", null);
        alertdialogbuilder.show();
    }
}
