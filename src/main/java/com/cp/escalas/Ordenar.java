/*
 * Shows the scale names returned by getScaleNames(0) in a scrolling table, where each row can be
 * moved one place up or down and ticked to be shown or hidden, and every change is written
 * straight to DatabaseHelper. onCreate only opens the database. onResume loads the settings into
 * the static fields and then calls buildLayout, which reads them, so the table is built only after
 * the settings are loaded. The menu offers help and three preset orderings, each stored through
 * setOrdering and followed by a full rebuild, plus a listing dialog for one machine number. The
 * database is closed in onDestroy.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class Ordenar extends AppCompatActivity {

	/**
	 * Refers to the activity itself; it is used for dialogs and colour lookups inside lambdas.
	 */
	public Context context = this;
    public int scaleId;
    private DatabaseHelper database;
    /**
     * Static, so every instance shares them; onResume fills them from the settings before
     * buildLayout reads them.
     */
    static int editionFlag, blockFlag, backgroundColor, tdiFlag, listTextSize, voteTextSize;
    /**
     * Stays 0 until onResume reads the settings; only the value 1201 adds menu item 5.
     */
    private int machineNumber = 0;

    private void showListing() {
        // Joins the first column of every row, each preceded by a newline, so the text starts with
        // a newline and is empty when the cursor has no rows.
        Cursor dados = database.getListing();

        String texto = "";
        while (dados.moveToNext()) texto = texto.concat("\n" + dados.getString(0));
        dados.close();

        AlertDialog.Builder caixaMsg = new AlertDialog.Builder(context);
        caixaMsg.setIcon(R.drawable.aplicacao);
        caixaMsg.setTitle(R.string.stn_version);
        caixaMsg.setMessage(texto);
        caixaMsg.setPositiveButton("OK", null);
        caixaMsg.show();
    }

    private void buildLayout(){
        // Criar a activity
        String[] todos = database.getScaleNames(0);

        final ArrayList<Integer> nums = new ArrayList<>();
        LinearLayout layout = new LinearLayout(this);
        final TableLayout tab0 = new TableLayout(this);
        ScrollView scroller = new ScrollView(this);

        layout.setBackgroundResource(R.color.texturagalion);
        // The cast assumes the alerta drawable is a GradientDrawable so it can be tinted with the
        // configured colour; otherwise the table gets a plain colour.
        if (editionFlag == 1) {
            tab0.setBackgroundResource(R.drawable.alerta);
            ((GradientDrawable) tab0.getBackground()).setColor(backgroundColor);
            scroller.setPadding(10,10,10,10);
        } else tab0.setBackgroundColor(backgroundColor);

        tab0.setStretchAllColumns(true);
        tab0.setShrinkAllColumns(true);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        ViewGroup.MarginLayoutParams params3 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TableRow.LayoutParams params4 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        params3.setMargins(0, 0, 0, 0);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Criar tabela
        for(int cont=0; cont<todos.length; ++cont) {
            // Each scale starts at its own index as its display position.
            nums.add(cont);
            TableRow row = new TableRow(this);
            row.setId(cont+400);

            TextView Label = new TextView(this);
            TextView separador = new TextView(this);
            Button botao1 = new Button(this);
            Button botao2 = new Button(this);
            AppCompatCheckBox checkBox = new AppCompatCheckBox(this);

            Label.setPadding(10, 0, 0, 0);
            Label.setGravity(Gravity.LEFT);
            Label.setTextSize(listTextSize);
            Label.setText(todos[cont]);
            Label.setTextColor(ContextCompat.getColor(context, R.color.temaclaro));
            Label.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(Label, params4);

            botao1.setText("-");
            botao1.setId(cont + 100);
            botao1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            botao1.setBackgroundResource(R.drawable.botoes);
            botao1.setTextColor(ContextCompat.getColor(context, R.color.temaescuro));
            botao1.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.temaclaro));
            botao1.setTypeface(null, Typeface.BOLD);
            botao1.setTextSize(voteTextSize);
            // Moves this row one place earlier, towards the top. Example with three rows at
            // positions 0,1,2: pressing minus on index 2 gives posic1=2, posic2=1 and posic3=1, so
            // nums becomes [0,2,1].
            botao1.setOnClickListener(view -> {
				int id = view.getId()-100;
				int posic1 = nums.get(id);

				// Already first, so nothing changes.
				if (posic1 == 0) return;

				int posic2 = posic1-1;
				// posic3 is the original index of the scale currently occupying the target
				// position.
				int posic3 = nums.indexOf(posic2);

				// Swaps the two names in the database so the stored order matches the table.
				database.swapScales(todos[id], todos[posic3]);
  
				nums.set(id, posic2);
				nums.set(posic3, posic1);

				id += 400;
				TableRow row2 = findViewById(id);
				TableRow row3  =findViewById(posic3+400);

				// Only the two rows are removed and the separators stay. Re-inserting at
				// 2×position restores the row/separator pattern only if the lower index is
				// inserted first: [r0,s0,r1,s1,r2,s2] becomes [r0,s0,s1,s2], then r2 goes in at 2
				// and r1 at 4, giving [r0,s0,r2,s1,r1,s2].
				tab0.removeView(row2);
				tab0.removeView(row3);

				// The captured row is the same view that was found as row2.
				tab0.addView(row, (posic2*2));
				tab0.addView(row3, (posic1*2));
            });
			row.addView(botao1, params4);

            botao2.setText("+");
            botao2.setId(cont + 200);
            botao2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            botao2.setBackgroundResource(R.drawable.botoes);
            botao2.setTextColor(ContextCompat.getColor(context, R.color.temaescuro));
            botao2.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.temaclaro));
            botao2.setTypeface(null, Typeface.BOLD);
            botao2.setTextSize(voteTextSize);
            // Mirrors the minus handler, moving the row one place later, towards the bottom.
            botao2.setOnClickListener(view -> {
				int id = view.getId() - 200;
				int posic1 = nums.get(id);

				// Already last, so nothing changes.
				if (posic1 == (todos.length - 1)) return;

				int posic2 = posic1 + 1;
				int posic3 = nums.indexOf(posic2);

				database.swapScales(todos[id], todos[posic3]);

				nums.set(id, posic2);
				nums.set(posic3, posic1);

				id += 400;
				TableRow row2 = findViewById(id);
				TableRow row3 = findViewById(posic3 + 400);

				tab0.removeView(row2);
				tab0.removeView(row3);

				// Here posic1 is the lower index, so row3 must go back in before this row.
				tab0.addView(row3, (posic1*2));
				tab0.addView(row, (posic2*2));
            });
			row.addView(botao2, params4);

            // The box is ticked when the stored visibility for this scale's id is 1.
            checkBox.setChecked(database.getScaleVisibility(database.getScaleId(todos[cont])) == 1);
            checkBox.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            checkBox.setId(cont+300);
            checkBox.setOnClickListener(view -> {
				int id = view.getId() - 300;
				boolean checked = ((CheckBox)view).isChecked();

				// Stores visibility by name as 1 or 0 as soon as the box is clicked.
				database.setScaleVisibility(todos[id], (checked ? 1 : 0));
            });

			// The scale whose id equals scaleId from the settings cannot be unticked.
			if (database.getScaleId(todos[cont]) == scaleId) checkBox.setEnabled(false);

			row.addView(checkBox, params4);
            separador.setBackgroundResource(R.color.texturagalion);
            separador.setHeight(1);
            separador.setPadding(0,0,0,0);

            tab0.addView(row, cont*2);
            tab0.addView(separador, (cont*2)+1);
        }
		
		Toolbar topBar = new Toolbar(this);
        topBar.setBackgroundResource(R.color.toolbar);
        topBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        topBar.setTitle(R.string.tit_ordenar);
        String base = getResources().getString(R.string.stn_version);
        // The subtitle is HTML, and a coloured TDi marker is appended only when tdiFlag equals the
        // code from getTdiCode.
        if (tdiFlag == database.getTdiCode(context)) base += " GT <font color=" + database.getColorHex(context, R.color.cortifo) + ">TDi</font>";
        topBar.setSubtitle(database.fromHtml(base));

        // The toolbar is re-attached on every rebuild; its home arrow arrives as android.R.id.home
        // in onOptionsItemSelected.
        setSupportActionBar(topBar);
		final ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);

        layout.addView(topBar);

        scroller.addView(tab0, params5);
        layout.addView(scroller, params2);

        layout.setFitsSystemWindows(true);
        setContentView(layout);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is not built here because the fields it reads are set in onResume.
        database = new DatabaseHelper(this);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean val = super.onCreateOptionsMenu(menu);

        // Item ids 1 to 5 match the branches in onOptionsItemSelected.
        menu.add(0, 1, 0, R.string.action_help);
        menu.add(0, 2, 0, R.string.action_odefeito);
        menu.add(0, 3, 0, R.string.action_ocomboio);
        menu.add(0, 4, 0, R.string.action_oescala);
        if (machineNumber == 1201) menu.add(0, 5, 0, "Listagem");

        menu.findItem(1).setIcon(R.drawable.help);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return val;
    }
	
	@Override
	public void onDestroy() {

		// Closed before super.onDestroy.
		database.close();
		
		super.onDestroy();
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		
        // Ids 2, 3 and 4 store ordering modes 0, 1 and 2 for the current scaleId, then rebuild so
        // the new order appears.
        int id = item.getItemId();
        
        if (id == 1) showHelp();

        if (id == 3) {
        	database.setOrdering(1, scaleId);
        	buildLayout();
        }

        if (id == 4) {
        	database.setOrdering(2, scaleId);
        	buildLayout();
       }

        if (id == 2) {
        	database.setOrdering(0, scaleId);
        	buildLayout();
        }

        if (id == 5) showListing();

        if (id == android.R.id.home) finish();
        
        // Always returns the superclass result, whichever item was handled.
        return super.onOptionsItemSelected(item);
	}

	@Override
    public void onResume(){
		super.onResume();

        // Every key read below must be present, because getAsInteger returns null for a missing
        // key and unboxing it into an int then throws.
        ContentValues Configs = database.getSettings(context);
        scaleId = Configs.getAsInteger("nEsc");
        editionFlag = Configs.getAsInteger("nEdi");
        blockFlag = Configs.getAsInteger("nBlo");
        backgroundColor = Configs.getAsInteger("nCor");
        tdiFlag = Configs.getAsInteger("nTdi");
        listTextSize = Configs.getAsInteger("nLis");
        voteTextSize = Configs.getAsInteger("nVot");
        machineNumber = Configs.getAsInteger("nMaq");

        // Lets the screen show over the lock screen.
        if (blockFlag == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // The table is rebuilt on every resume, so settings changed elsewhere appear here.
        buildLayout();
    }
	
	/**
	 * Lines are separated with <br> because the text is rendered as HTML through fromHtml.
	 */
	public void showHelp() {
		String mensagem = "";

        mensagem += "Permite seleccionar e ordenar as escalas em que tem interesse. + para subir, - para descer<br>";
        mensagem += "Só serão mostradas e actualizadas na aplicação as que estão marcadas (não pode desmarcar a escala a que pertence)<br>";
        mensagem += "Opções adicionais no menu, tais como reposição da ordenação por defeito";

		AlertDialog.Builder caixaMsg = new AlertDialog.Builder(this);
		caixaMsg.setIcon(R.drawable.help);
		caixaMsg.setTitle(R.string.action_help);
		caixaMsg.setMessage(database.fromHtml(mensagem));
		caixaMsg.setPositiveButton("Fechar", null);
		caixaMsg.show();

	}
}
