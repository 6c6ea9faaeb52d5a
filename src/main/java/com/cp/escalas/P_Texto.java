/*
 * Lists the stored texts that match a search, each shown as a heading over an HTML-rendered body
 * inside a scrollable table. onCreate copies the display settings into static fields, takes the
 * search text and prompt flag from the launching intent, and calls buildTextList. buildTextList
 * rebuilds the whole screen and opens showSearchDialog while autoPrompt is true. A confirmed
 * search writes its text back to the intent, clears autoPrompt and rebuilds, so each search
 * replaces the content view. Rows have no tap action.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

// ===================================================================================================
// TDi - Texto de rotações, com pesquisas *
// ===================================================================================================

public class P_Texto extends AppCompatActivity {

	/**
	 * Opened in onCreate, closed in onDestroy; it runs the search and supplies settings, colours
	 * and the TDi code.
	 */
	private DatabaseHelper database;
	public Context context = this;
	public Intent intent;

	/**
	 * Rebuilt on every list build; the search dialog uses it to host its snackbar.
	 */
	public CoordinatorLayout coordinator;

	public TableLayout table;

	/**
	 * Search text from the "cTex" extra, updated by each confirmed search.
	 */
	public String searchText;
	/**
	 * When true, buildTextList ends by opening the search dialog.
	 */
	public boolean autoPrompt;

	/**
	 * Static settings filled in onCreate and shared by every instance of this activity.
	 */
	static int editMode;
	static int blockMode;
	static int tdiMode;
	static int colorValue;
	static int textSize;

	// ===================================================================================================

	// Construir a apresentação dos textos, para o texto pesquisado

	private void buildTextList() {

		LinearLayout linear = new LinearLayout(this);
		TextView label;
		TextView phone;
		TextView line;

		Cursor cursor;

		String strHead;
		String strBody;

		// Column 0 gives each heading and column 1 the body; the cursor is closed once the table
		// is built.
		cursor = this.database.searchTexts(searchText);

		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
		android.widget.TableLayout.LayoutParams tp = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		android.widget.FrameLayout.LayoutParams   fp  = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		ScrollView scroll = new ScrollView(this);

		this.table = new TableLayout(this);

		linear.setBackgroundResource(R.color.cStsCont);
		// Edit mode 1 draws the border drawable tinted with colorValue, with padding so the border
		// stays visible; any other mode uses a flat colour.
		if (editMode == 1) {
			this.table.setBackgroundResource(R.drawable.border);
			GradientDrawable border = (GradientDrawable) this.table.getBackground();
			border.setColor(colorValue);
			scroll.setPadding(10, 10, 10, 10);
		}
		else
			this.table.setBackgroundColor(colorValue);

		this.table.setStretchAllColumns(true);
		this.table.setShrinkAllColumns(true);

		tp.setMargins(0, 0, 0, 0);
		linear.setOrientation(LinearLayout.VERTICAL);

		// Every cursor row is shown, with no filtering, as heading, body and separator.
		for (int i = 0; i < cursor.getCount(); i++) {

			cursor.moveToPosition(i);

			label = new TextView(this);
			phone = new TextView(this);
			line  = new TextView(this);

			label.setTextColor(ContextCompat.getColor(context, R.color.cortexto));
			label.setPadding(10, 10, 10, 0);
			label.setGravity(Gravity.LEFT);
			label.setTextSize(textSize);
			strHead = cursor.getString(0);

			label.setText(strHead);

			phone.setTextColor(ContextCompat.getColor(context, R.color.cortextoTit));
			phone.setPadding(10, 0, 10, 0);
			phone.setTypeface(null, Typeface.NORMAL);
			phone.setGravity(Gravity.LEFT);
			phone.setTextSize(textSize);

			strBody = cursor.getString(1);
			// The Java literal "\\n" is a backslash followed by n, so a stored text such as `a\nb`
			// becomes "a<br>b" and shows on two lines after fromHtml.
			strBody = strBody.replace("\\n","<br>");

			// The body view is named phone but holds the text body.
			phone.setText(database.fromHtml(strBody));

			line.setBackgroundResource(R.color.cStsCont);
			line.setHeight(1);
			line.setPadding(0, 0, 0, 0);

			this.table.addView(label, tp);
			this.table.addView(phone, tp);
			this.table.addView(line , tp);

		} // for Cursor

		// An empty result shows one message row with its separator.
		if (cursor.getCount() == 0) {

			label = new TextView(this);
			line  = new TextView(this);

			label.setTextColor(ContextCompat.getColor(context, R.color.cortextoTit));
			label.setPadding(10, 10, 10, 10);
			label.setGravity(Gravity.LEFT);
			label.setTextSize(textSize);
			label.setText(R.string.msgNoRows);

			line.setBackgroundResource(R.color.cStsCont);
			line.setHeight(1);
			line.setPadding(0, 0, 0, 0);

			this.table.addView(label, tp);
			this.table.addView(line , tp);

		}

		cursor.close();

		// Definir uma Toolbar

		Toolbar		toolbar = new Toolbar(this);

		toolbar.setBackgroundResource(R.color.cToolb);
		toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

		toolbar.setTitle(R.string.textos);

		strBody = getResources().getString(R.string.rodape);
		// The subtitle gets a coloured "TDi" suffix only when the stored mode equals the
		// database's TDi code.
		if (tdiMode == this.database.getTdiCode(this.context))
			strBody = strBody + " GT <font color=" + this.database.getColorHex(context, R.color.cGtTdi) + ">TDi</font>";
		toolbar.setSubtitle(database.fromHtml(strBody));

		// A new toolbar is made the action bar on each rebuild, which keeps the up arrow routed to
		// onOptionsItemSelected.
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		linear.addView(toolbar);
		scroll.addView(this.table, fp);
		linear.addView(scroll, p1);

		this.coordinator = new CoordinatorLayout(this.context);
		CoordinatorLayout.LayoutParams		layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
																			 CoordinatorLayout.LayoutParams.MATCH_PARENT);

		this.coordinator.addView(linear, layoutParams);

		this.coordinator.setFitsSystemWindows(true);

		setContentView(this.coordinator);

		// Inicialmente, solicitar o texto a pesquisar

		if (autoPrompt)
			showSearchDialog();

		return;

	} // buildTextList

	// ===============================================================================================
	
	// Solicitação de texto a procurar
	
	private void showSearchDialog() {

		LinearLayout linear = new LinearLayout(this.context);
		LinearLayout.LayoutParams tp;
		EditText searchCond  = new EditText(this.context);
		AlertDialog.Builder alert = new AlertDialog.Builder(this.context);

		alert.setIcon(R.drawable._ic_cmn_search);
		alert.setTitle(R.string.textos);

		searchCond.setInputType(InputType.TYPE_CLASS_TEXT);
		// Starts from the last search text so it can be refined.
		searchCond.setText(this.searchText);
		searchCond.setBackgroundResource(R.drawable.login_border);
		searchCond.setPadding(0,10,0,10);
		searchCond.setGravity(Gravity.CENTER);
		searchCond.setHint("Texto a procurar...");

		linear.setOrientation(LinearLayout.HORIZONTAL);
		tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tp.setMargins(14, 30, 14, 10);
		linear.addView(searchCond, tp);

		alert.setView(linear);
		alert.setPositiveButton("Processar", (dialog, whichButton) -> {

			// A mismatched TDi mode clears the text, shows a snackbar and leaves the current list
			// as it is.
			if (tdiMode != database.getTdiCode(context)) {
				searchText = "";
				database.showSnackbar(coordinator, getResources().getString(R.string.msgTdi));
				return;
			}

			// Taken as typed, without trimming, so surrounding spaces are part of the search.
			searchText = searchCond.getText().toString();
			autoPrompt = false;

			// Saved into the activity's own intent, so an onCreate that reads it again restores
			// this search and skips the prompt.
			intent.putExtra("cTex", searchText);
			intent.putExtra("lIni", autoPrompt);

			buildTextList();

		});

		alert.setNegativeButton("Cancelar", null);

		alert.show();

	} // showSearchDialog

	// ===============================================================================================
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		ContentValues settings;

		this.database = new DatabaseHelper(this);
		// The keys nEdi, nBlo, nCor, nTdi and nLis feed the static fields that the build reads.
		settings = this.database.getSettings(this.context);

		editMode   = settings.getAsInteger("nEdi");
		blockMode  = settings.getAsInteger("nBlo");
		colorValue = settings.getAsInteger("nCor");
		tdiMode    = settings.getAsInteger("nTdi");
		textSize   = settings.getAsInteger("nLis");

		// blockMode 1 lets this screen show over the lock screen.
		if (blockMode == 1)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		this.intent     = getIntent();
		this.searchText = this.intent.getStringExtra("cTex");
		// With no "lIni" extra the flag is true, so a plain launch prompts for text immediately.
		this.autoPrompt = this.intent.getBooleanExtra("lIni",true);

		buildTextList();

	} // onCreate

	// ===============================================================================================
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean result = super.onCreateOptionsMenu(menu);

		// Ids 2 and 1 match the help and search cases in onOptionsItemSelected.
		menu.add(0, 2, 0, R.string.menuHelp);
		menu.add(0, 1, 0, R.string.menuSearch);

		menu.findItem(2).setIcon(R.drawable._ic_cmn_features);
		menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		menu.findItem(1).setIcon(R.drawable._ic_cmn_find);
		menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return(result);

	} // onCreateOptionsMenu
		
	// ===============================================================================================
	
	@Override
	public void onDestroy() {

		// Closes the helper opened in onCreate before the activity is torn down.
		this.database.close();

		super.onDestroy();

	} // onDestroy
			
	// ===============================================================================================
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			
		// Search reopens the dialog, help shows the help text, and home finishes the activity; all
		// items then pass to super.
		switch (item.getItemId()) {
		
			case 1:
				showSearchDialog();
				break;

			case 2:
				showHelpDialog();
				break;

			case android.R.id.home:
				finish();
				break;

			default:
				break;

		}
		
		return(super.onOptionsItemSelected(item));
		
	} // onOptionsItemSelected

	// ===================================================================================================

	// Texto de ajuda

	public void showHelpDialog() {

		String      strHelp;
		AlertDialog.Builder helpDialog;

		// Rendered through fromHtml, so "<br>" gives line breaks.
		strHelp = "Pesquisa pelo texto especificado, nas rotações editadas<br><br>" +
				  "Apenas disponível na GT-TDi";

		helpDialog = new AlertDialog.Builder(this);

		helpDialog.setIcon    (R.drawable._ic_cmn_features);
		helpDialog.setTitle   (R.string.menuHelp);
		helpDialog.setMessage (database.fromHtml(strHelp));
		helpDialog.setPositiveButton("Fechar", null);
		helpDialog.show    ();

		return;

	} // showHelpDialog

// ===================================================================================================

} // P_Texto
