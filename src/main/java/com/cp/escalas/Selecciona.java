/*
 * Shows a three-button menu that opens the trains, schedule or train-search screen, each receiving
 * the cTex text from the intent that launched this activity. onCreate reads the lock-screen,
 * edition, background colour, TDi and button text size settings and then calls buildMenu.
 * buildMenu builds the button table, the toolbar and the scroll layout in one pass. Each launch
 * adds the new-task and reorder-to-front flags, so a target already running in the task is brought
 * forward instead of being created again.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Selecciona extends androidx.appcompat.app.AppCompatActivity {

    private final Context context = this;

    private DatabaseHelper database;

    /**
     * Static, so every instance shares these values and each onCreate rewrites them from settings.
     */
    private static int editionMode;
    private static int backgroundColor;
    private static int tdiFlag;
    private static int buttonTextSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(this);

        // Each key must be present, since getAsInteger gives null for a missing key and unboxing
        // that null into an int throws.
        ContentValues settings = database.getSettings(context);
        int showWhenLocked = settings.getAsInteger("nBlo");
        editionMode = settings.getAsInteger("nEdi");
        backgroundColor = settings.getAsInteger("nCor");
        tdiFlag = settings.getAsInteger("nTdi");
        // nVot gives the text size used by all three buttons.
        buttonTextSize = settings.getAsInteger("nVot");

        // Mostra por cima do ecrã de bloqueio
        if (showWhenLocked == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // Constroi a lista
        buildMenu();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final boolean result = super.onCreateOptionsMenu(menu);
        // Item id 1 is the id that onOptionsItemSelected maps to the info dialog.
        menu.add(0, 1, 0, R.string.info);
        menu.findItem(1).setIcon(R.mipmap.message_white);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return result;
    }

    @Override
    public void onDestroy() {
        // fecha a base de dados
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow exists because buildMenu sets its toolbar as the action bar with the
            // up button enabled.
            case android.R.id.home:
                finish();
                break;
            case 1:
                showInfoDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showInfoDialog() {
        String Texto = "";
        Texto = Texto + "Esta funcionalidade destina-se apenas a seleccionar a funcionalidade que pretende...";

        AlertDialog.Builder Info = new AlertDialog.Builder(this);
        Info.setIcon(R.mipmap.message_white);
        Info.setTitle(R.string.info);
        Info.setMessage(database.fromHtml(Texto));
        Info.setPositiveButton("Fechar", null);
        Info.show();
    }

    /**
     * Builds the whole screen: one button per table row inside a scroll view, under a toolbar, all
     * in a vertical LinearLayout set as the content. The three buttons share the same styling, and
     * each listener calls getIntent() when pressed, so it reads the activity's intent at that
     * moment.
     */
    private void buildMenu() {

        LinearLayout linearLayout = new LinearLayout(context);

        // Tabela
        TableLayout table = new TableLayout(context);

        // Scroll
        ScrollView scroll = new ScrollView(context);

        // linearLayout Parameters
        LinearLayout.LayoutParams linParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        // table Parameters
        TableLayout.LayoutParams tabParams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);

        // rows Parameters
        TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
                TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);

        // scroll Parameters
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        // Preenche 
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);

        // Margem em cada objectos
        tabParams.setMargins(20, 20, 20, 20);

        // orienta-se de cima para baixo
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Backgroup
        linearLayout.setBackgroundResource(R.color.ewhite);

        // ativa
        if (editionMode == 1) {
            // framegray must stay a GradientDrawable for the cast below to recolour it with the
            // chosen background.
            table.setBackgroundResource(R.drawable.framegray);

            // Altera a cor
            ((GradientDrawable) table.getBackground()).setColor(backgroundColor);

            // passar margem
            scroll.setPadding(10, 10, 10, 10);
        } else {
            table.setBackgroundColor(backgroundColor);
        }

        // selec is reassigned for each button; the listeners use only the intent and context,
        // never selec, so the reassignment does not affect earlier buttons.
        Button selec = new Button(this);
        selec.setText(getResources().getString(R.string.trains));
        selec.setTextSize(buttonTextSize);
        selec.setOnClickListener(v -> {
            Intent grendVar = getIntent();
            Intent intent = new Intent(context, Comboios.class);
            // Besides cTex, Comboios gets cAtr set to N/D, lIni set to true, nSel set to 300 and
            // empty lists under estacoes, horas and linhas.
            intent.putExtra("cTex", grendVar.getStringExtra("cTex"));
            intent.putExtra("cAtr", "N/D");
            intent.putExtra("lIni", true);
            intent.putExtra("nSel", 300);
            intent.putStringArrayListExtra("estacoes", new ArrayList());
            intent.putStringArrayListExtra("horas", new ArrayList());
            intent.putStringArrayListExtra("linhas", new ArrayList());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        });

        selec.setBackgroundResource(R.drawable.button_shape);
        selec.setTextColor(ContextCompat.getColor(context, R.color.ebase));
        selec.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.eforeground));
        selec.setTypeface(null, Typeface.BOLD);

        final TableRow row = new TableRow(this);
        row.addView(selec, rowParams);

        table.addView(row, tabParams);

        selec = new Button(this);
        selec.setText(getResources().getString(R.string.schedule));
        selec.setTextSize(buttonTextSize);
        selec.setOnClickListener(v -> {
            Intent grendVar = getIntent();
            Intent intent = new Intent(context, Horarios.class);
            // Horarios receives the text under the key cTexto, not cTex as the other two screens
            // do.
            intent.putExtra("cTexto", grendVar.getStringExtra("cTex"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        });

        selec.setBackgroundResource(R.drawable.button_shape);
        selec.setTextColor(ContextCompat.getColor(context, R.color.ebase));
        selec.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.eforeground));
        selec.setTypeface(null, Typeface.BOLD);

        TableRow arow = new TableRow(this);
        arow.addView(selec, rowParams);

        table.addView(arow, tabParams);

        // Pesquisa
        selec = new Button(this);
        selec.setText(getResources().getString(R.string.searchT));
        selec.setTextSize(buttonTextSize);
        selec.setOnClickListener(v -> {
            // Envia os parâmetros
            Intent grendVar = getIntent();
            Intent intent = new Intent(context, P_Comboio.class);
            intent.putExtra("cTex", grendVar.getStringExtra("cTex"));

            // The date extras must have been put as Strings. getStringExtra returns null for a
            // missing key or a different type, and that null is passed on to saveSetting. The
            // values are saved before P_Comboio starts.
            database.saveSetting(context, "configDia", grendVar.getStringExtra("nDia"));
            database.saveSetting(context, "configMes", grendVar.getStringExtra("nMes"));
            database.saveSetting(context, "configAno", grendVar.getStringExtra("nAno"));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        });

        selec.setBackgroundResource(R.drawable.button_shape);
        selec.setTextColor(ContextCompat.getColor(context, R.color.ebase));
        selec.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.eforeground));
        selec.setTypeface(null, Typeface.BOLD);

        // Aplica botão
        TableRow brow = new TableRow(this);
        brow.addView(selec, rowParams);
        //ADD row
        table.addView(brow, tabParams);

        // Botões de Funções
        Toolbar barNav = new Toolbar(context);
        barNav.setBackgroundResource(R.color.estatus);
        barNav.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        barNav.setTitle(R.string.action_select);
        barNav.setSubtitle(database.fromHtml(getResources().getString(R.string.copyright) + ((tdiFlag == database.getTdiCode(context)) ? " GT <font color=" + database.getColorHex(context, R.color.eorange) + ">TDi</font>" : "")));
        setSupportActionBar(barNav);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this call
        // must follow it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //adicona o menu
        linearLayout.addView(barNav);

        // agrupa tabladados com scrol
        scroll.addView(table, frameParams);

        // agrupa tudo
        linearLayout.addView(scroll, linParams);

        // acertos
        linearLayout.setFitsSystemWindows(true);

        // form a tela
        setContentView(linearLayout);

    }
}
