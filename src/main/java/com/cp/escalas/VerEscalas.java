/*
 * Activity that shows the rotations of one selected schedule as a scrollable table, lets the user
 * switch schedule, toggle an hours view and export a PDF. Settings are read from the database in
 * onCreate into static fields, and the chosen schedule id and hours flag live in the ScheduleState
 * ViewModel so they survive recreation. Each change (new schedule, toggled switch) calls
 * rebuildTable, which discards the whole view tree and builds a fresh one with setContentView. PDF
 * export runs on a background executor and its outcome comes back as a local "VerEscalasPDF"
 * broadcast handled by pdfReceiver, which uses the pdfPath stored when the export began.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

public class VerEscalas extends AppCompatActivity {

	/**
	 * Opened in onCreate and closed in onDestroy, so every other method assumes it is open.
	 */
	private DatabaseHelper database;

	private final Context context = this;
	/**
	 * Replaced on every rebuild, so snackbars are always attached to the layout currently on
	 * screen.
	 */
	private CoordinatorLayout rootLayout;

	private ScheduleState state;

	/**
	 * Static so the row-building code can read it as VerEscalas.textSize; loaded from the "nLis"
	 * setting in onCreate.
	 */
	static int textSize;
	static int escalaSetting, edicaoSetting, showWhenLocked, backgroundColor, tdiSetting;

	/**
	 * Set when an export starts and read later by pdfReceiver to open the finished file.
	 */
	private String pdfPath;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		
		database = new DatabaseHelper(this);

		state = (ScheduleState) new ViewModelProvider(this).get(ScheduleState.class);

		// Registered here and unregistered in onDestroy; registering before the first export means
		// no result broadcast for this activity is missed.
		LocalBroadcastManager.getInstance(context).registerReceiver(pdfReceiver, new IntentFilter("VerEscalasPDF"));

		ContentValues dbData = database.getSettings(context);

		// getAsInteger returns a boxed Integer, so a missing key would fail when unboxed into
		// these int fields.
		escalaSetting = dbData.getAsInteger("nEsc");
		edicaoSetting = dbData.getAsInteger("nEdi");
		showWhenLocked = dbData.getAsInteger("nBlo");
		backgroundColor = dbData.getAsInteger("nCor");
		tdiSetting = dbData.getAsInteger("nTdi");
		textSize = dbData.getAsInteger("nLis");

		// Only on a first start is the default schedule taken from settings; after recreation the
		// ViewModel still holds the user's last choice.
		if (savedInstanceState == null)
			state.index = escalaSetting;

		if (showWhenLocked == 1)
			getWindow ().addFlags (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		// The table must be built after the settings above are loaded, since the background,
		// border and subtitle depend on them.
		rebuildTable();
	}
	
	
	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		boolean configMenu = super.onCreateOptionsMenu (menu);
		
		// The numeric ids 1, 2 and 3 are the ones matched in onOptionsItemSelected.
		menu.add(Menu.NONE, 2, Menu.NONE, R.string.action_about);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.opcao_trocar_escala);
		menu.add(Menu.NONE, 3, Menu.NONE, R.string.global_pdf);

		// Set the menu items
		menu.findItem(2).setIcon(R.drawable.ic_action_info);
		menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		menu.findItem(1).setIcon(R.drawable.ic_menu_edit);
		menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		menu.findItem(3).setIcon(R.drawable.ic_pdf);
		menu.findItem(3).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return configMenu;
	}

	@Override
	public void onDestroy ()
	{
		database.close ();

		LocalBroadcastManager.getInstance(context).unregisterReceiver(pdfReceiver);

		super.onDestroy ();
	}

	
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		switch (item.getItemId ()) {
			case android.R.id.home:
				finish ();
				break;

			case 1:
				// The titles array is indexed by dialog position, so the click handler maps the
				// chosen position back to a title and then to a schedule id.
				final String[] titulos = database.getScaleNames(2);
				CharSequence[] escalas = database.buildScaleItems(titulos, state.index, context);
			
				AlertDialog.Builder mensagem = new AlertDialog.Builder (this.context);
				mensagem.setIcon (R.drawable.ic_menu_edit);
				mensagem.setTitle (R.string.opcao_trocar_escala);
				mensagem.setItems (escalas, (dialog, item1) -> {
					state.index = database.getScaleId(titulos[item1]);
					// Persists the choice under "configEscala2" before rebuilding, so the new
					// schedule is both stored and shown.
					database.saveSetting(context, "configEscala2", state.index + "");
					rebuildTable();
					database.showSnackbar(rootLayout,  titulos[item1] + " seleccionada");
				});
				AlertDialog caixaMensagem = mensagem.create ();
				
				ListView l = caixaMensagem.getListView ();
				// Grey one-pixel dividers and a coloured selector styling the dialog list; the
				// list only exists after create, so this must come before show.
				l.setDivider (new ColorDrawable (getResources().getColor (R.color.cinzento)));
				l.setDividerHeight (1);
				l.setSelector (new ColorDrawable (getResources().getColor (R.color.selected_item)));
				
				caixaMensagem.show ();
				break;

			case 2:
				showInfoDialog();
				break;

			case 3:
				boolean sd = false;
				// Path is built in three steps: external "escalas" folder if it can be written,
				// otherwise the app's internal files folder, then "/escala.pdf" appended in both
				// cases.
				pdfPath = "";

				// Cria o ficheiro PDF no SD-CARD
				String storageState = Environment.getExternalStorageState();
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					File dir = Environment.getExternalStorageDirectory();

					pdfPath = dir.getAbsolutePath() + "/escalas";

					try {
						File root = new File(pdfPath);
						onDirectoryReady(root.mkdirs());
						// Writability of the folder, not the mkdirs result, decides; mkdirs
						// returns false when the folder already exists, which is still usable.
						sd = root.canWrite();
					} catch (Throwable t) {
						// Any failure here, including a security error, falls back to internal
						// storage.
						sd = false;
					}
				}

				// Example: with no mounted card, pdfPath becomes the files directory followed by
				// "/escala.pdf".
				if (!sd) pdfPath = context.getFilesDir().getAbsolutePath();

				pdfPath += "/escala.pdf";

				// Passes the current schedule and hours flag so the export matches what is on
				// screen.
				new ExportRouteTask(context, state.index, state.loaded, pdfPath).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				break;
		}
		
		return super.onOptionsItemSelected (item);
	}

	private final BroadcastReceiver pdfReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action == null) return;

			if (action.equals("VerEscalasPDF")) {
				// A non-empty "mensagem" is shown as a snackbar; an empty one means the export
				// finished and the file at pdfPath is opened.
				String message = intent.getStringExtra("mensagem");
				if (!message.isEmpty()) database.showSnackbar(rootLayout, message);
				else database.openDocument(pdfPath, 0, VerEscalas.this, rootLayout);
			}
		}
	};
	
	public void showInfoDialog ()
	{
		String texto = "";

		texto += "Visualiza\u00e7\u00e3o das escalas inseridas no sistema...";
		
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setIcon (R.drawable.ic_action_info);
		b.setTitle(R.string.action_about);
		
		b.setMessage(database.fromHtml(texto));
		
		b.setPositiveButton ("Fechar", null);
		b.show ();
	}

	/**
	 * Builds the complete screen from scratch: toolbar, hours switch, then one row per rotation
	 * record from getRotations for state.index, and installs it as the content view.
	 */
	void rebuildTable ()
	{
		// Create the table
		SwitchCompat toggleHoras = new SwitchCompat(context);
		toggleHoras.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		toggleHoras.setText("Horas");
		toggleHoras.setTextColor(getResources().getColor(R.color.branco));
		toggleHoras.setChecked(state.loaded);
		// Toggling stores the flag in the ViewModel and rebuilds, which replaces this switch with
		// a new one created already in the new checked state.
		toggleHoras.setOnCheckedChangeListener((buttonView, isChecked) -> {
			state.loaded = isChecked;
			rebuildTable();
		});

		Cursor resultadoBD = database.getRotations(state.index);

		TableLayout tabela = new TableLayout (this);
		TableLayout layoutData = new TableLayout (this);
		ScrollView scrollView = new ScrollView(this);
		HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
		LinearLayout layoutAssinatura = new LinearLayout(context);
		layoutAssinatura.setOrientation(LinearLayout.VERTICAL);
		layoutAssinatura.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutAssinatura.setGravity(Gravity.CENTER);

		tabela.setBackgroundResource (R.color.preto);

		// Setting 1 uses a bordered drawable recoloured to the user's background colour plus
		// padding; any other value paints the plain colour with no border.
		if (edicaoSetting == 1) {
			layoutData.setBackgroundResource(R.drawable.borda_tabela);
			// The cast holds only while borda_tabela inflates as a shape drawable.
			GradientDrawable bgShape = (GradientDrawable) layoutData.getBackground();
			bgShape.setColor(backgroundColor);
			scrollView.setPadding(10, 10, 10, 10);
		}
		else layoutData.setBackgroundColor(backgroundColor);

		tabela.setStretchAllColumns(true);
		tabela.setShrinkAllColumns(true);

		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
		TableRow.LayoutParams celula = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams margens = new FrameLayout.LayoutParams (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams margens2 = new FrameLayout.LayoutParams (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		int vertical = 0, horizontal = 0;

		// Both margin variables are 0, so all four margins are zero.
		lp.setMargins (vertical, 0, vertical, horizontal); // *Margem* deixa *Borda* a preto Janela

// Title

		Toolbar toolbar = new Toolbar(this);
		toolbar.setBackgroundResource (R.color.cinzento);
		toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		toolbar.setTitle(R.string.lista_legenda);
		toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.obsoleto) + ((tdiSetting == database.getTdiCode(context)) ? " GT <font color=" + database.getColorHex(context, R.color.purple) + ">TDi</font>" : "")));
		// The toolbar is recreated and set as the action bar on every rebuild, which also re-runs
		// the options menu on it.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tabela.addView(toolbar);

		layoutAssinatura.addView(toggleHoras);
		tabela.addView(layoutAssinatura);

// Data

		String rotLabel = "";
		
		while (resultadoBD.moveToNext ())
		{
			// The header row is added only before the first record, so an empty result shows no
			// header.
			if (resultadoBD.isFirst ())
			{
				TableRow coluna4 = new TableRow(this);

				TextView legenda1 = new TextView(this);
				legenda1.setPadding(10, 10, 0, 0);
				legenda1.setGravity(Gravity.RIGHT);
				legenda1.setTextSize(VerEscalas.textSize);
				legenda1.setText("Rota\u00e7\u00e3o");
				legenda1.setTextColor(ContextCompat.getColor(context, R.color.marrom_claro));

				coluna4.addView(legenda1, celula);
				
				TextView legenda2 = new TextView(this);
				legenda2.setPadding(10, 10, 0, 0);
				legenda2.setGravity (Gravity.LEFT);
				legenda2.setTextSize(VerEscalas.textSize);
				legenda2.setText("Dias");
				legenda2.setTextColor(ContextCompat.getColor(context, R.color.marrom_claro));

				coluna4.addView(legenda2, celula);
				
				TextView legenda3 = new TextView(this);
				legenda3.setPadding(10, 10, 0, 0);
				legenda3.setGravity (Gravity.LEFT);
				legenda3.setTextSize(VerEscalas.textSize);
				legenda3.setText("Texto");
				legenda3.setTextColor(ContextCompat.getColor(context, R.color.marrom_claro));

				coluna4.addView(legenda3, celula);
				
				layoutData.addView(coluna4, lp);
			}

			TableRow coluna3;
			TextView texto;
			
			{
				coluna3 = new TableRow (this);
				
				//======= 1ª Coluna (Rot)

				texto = new TextView (this);
				texto.setPadding(10, 10, 0, 0);
				texto.setGravity (Gravity.RIGHT);
				texto.setTextSize(VerEscalas.textSize);
				
				String rotNew = resultadoBD.getString (0);

				// Repeated rotation labels are blanked and only the first of a run gets the grey
				// background; for consecutive labels 1, 1, 2 the column shows 1, blank, 2. Rows
				// must arrive grouped by rotation for this to work.
				if (rotNew.equals (rotLabel))
					rotNew = "";
				else {
					texto.setBackgroundResource (R.color.cinza_claro);
					rotLabel = rotNew;
				}
				
				texto.setText (rotNew);
				texto.setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro));

				coluna3.addView (texto, celula);

				//======= 2ª Coluna (Data)
				
				texto = new TextView (this);
				texto.setPadding(10, 10, 0, 0);
				texto.setGravity (Gravity.LEFT);
				texto.setTextSize(VerEscalas.textSize);
				texto.setText (resultadoBD.getString (1));
				texto.setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro));

				coluna3.addView (texto, celula);

				//======= 3ª Coluna (Sequência / Trabalho)
				
				String temp = resultadoBD.getString (2);
				// The stored text holds a literal backslash-n pair; it becomes <br> because the
				// cell is rendered as HTML below.
				temp = temp.replace ("\\n", "<br>");
				temp = temp.replace ("REPOUSO F/S", "<font color=" + database.getColorHex(context, R.color.purple) + ">REPOUSO F/S</font>");
				temp = temp.replace ("KM", "<font color=" + database.getColorHex(context, R.color.destaque) + ">KM</font>");

				// With hours on, formatService further rewrites the text using the row's rotation
				// label.
				if (state.loaded)
					temp = database.formatService(context, temp, resultadoBD.getString (0));

				texto = new TextView (this);
				texto.setPadding(10, 10, 0, 0);
				texto.setGravity (Gravity.LEFT);
				texto.setTextSize(VerEscalas.textSize);
				texto.setText (database.fromHtml (temp));

				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				// On screens narrower than 1200 pixels the text column is capped at 900 so the
				// table fits and the horizontal scroll is rarely needed.
				if (displaymetrics.widthPixels < 1200) texto.setMaxWidth(900);

				texto.setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro));

				coluna3.addView (texto, celula);

				//======= SEPARADOR 
					
				TextView separador = new TextView (this);
				// A one-pixel black row added after each record as a line between records.
				separador.setBackgroundResource (R.color.preto);
				separador.setHeight (1);
				separador.setPadding ( 0, 0, 0, 0);
			
				layoutData.addView (coluna3, lp);
				layoutData.addView (separador, lp);
			}
		}
		
		// An empty result shows a single warning row directly in the vertical scroll; otherwise
		// the table is also wrapped in a horizontal scroll for wide content.
		if (resultadoBD.getCount() == 0)
		{
			TableRow nulo = new TableRow (this);
			
			TextView textoNulo = new TextView (this);
			textoNulo.setPadding(10, 10, 0, 10);
			textoNulo.setGravity (Gravity.LEFT);
			textoNulo.setTextSize (VerEscalas.textSize);
			textoNulo.setText(R.string.aviso_vazio);
			textoNulo.setTextColor(ContextCompat.getColor(context, R.color.cinzento_escuro));

			nulo.addView (textoNulo, celula);
			
			TextView separador = new TextView (this);
			separador.setBackgroundResource(R.color.cinzento);
			separador.setHeight (1);
			separador.setPadding ( 0, 0, 0, 0);
			
			layoutData.addView (nulo, lp);
			layoutData.addView (separador, lp);

			scrollView.addView (layoutData, margens);
		} else {
			horizontalScrollView.addView(layoutData, margens2);
			scrollView.addView (horizontalScrollView, margens);
		}

		tabela.addView (scrollView);

		rootLayout = new CoordinatorLayout(context);
		CoordinatorLayout.LayoutParams lp2 = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.addView(tabela, lp2);
		rootLayout.setFitsSystemWindows(true);

		setContentView (rootLayout);
		// The cursor is closed only after all rows have been read from it.
		resultadoBD.close ();
	}

	private void onDirectoryReady(boolean created) {
	}
}
