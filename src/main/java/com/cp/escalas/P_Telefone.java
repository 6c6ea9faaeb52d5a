/*
 * Shows the phone contacts that match a search text as a scrollable list, and lets the user call a
 * contact's numbers by tapping them. onCreate copies the display settings into static fields,
 * reads the search text and the prompt flag from the launching intent, and calls buildPhoneList.
 * buildPhoneList rebuilds the whole view tree and, while autoPrompt is true, opens
 * showSearchDialog. Confirming that dialog writes the new text back into the intent, clears
 * autoPrompt and calls buildPhoneList again, so each search replaces the content view. The
 * coordinator built there is the host for the snackbars raised by the dialog and by the call
 * action.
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

import java.util.ArrayList;

// ===================================================================================================
// Telefones, com pesquisas *
// ===================================================================================================

public class P_Telefone extends AppCompatActivity {

	/**
	 * Opened in onCreate and closed in onDestroy; every search, filter, contact lookup and call
	 * goes through it.
	 */
	private DatabaseHelper database;
	public Context context = this;
	public Intent intent;

	/**
	 * Recreated by every buildPhoneList; the search dialog and the call confirmation hand it on as
	 * the snackbar host, so they depend on a build having run first.
	 */
	public CoordinatorLayout coordinator;

	public TableLayout table;

	/**
	 * Last text searched, first taken from the "cTex" extra; it also pre-fills the search dialog.
	 */
	public String searchText;
	/**
	 * While true, each build ends by opening the search dialog; it becomes false once a search is
	 * confirmed.
	 */
	public boolean autoPrompt;

	/**
	 * Display settings copied from getSettings in onCreate; being static, they are shared by every
	 * instance of this activity.
	 */
	static int editMode;
	static int blockMode;
	static int tdiMode;
	static int colorValue;
	static int textSize;

	/**
	 * Read from "nMaq" and "nEsc"; the value 1201 turns off the scale filter below and adds a key
	 * line to each row.
	 */
	static int machineNumber;
	static int scaleId;

	// ===================================================================================================

	// Construir a apresentação dos telefones, para o pesquisado

	private void buildPhoneList() {

		LinearLayout linear = new LinearLayout(this);
		TextView label;
		TextView phone;
		TextView line;

		Cursor cursor;
		ArrayList<String> listNumbers;

		String strHead;
		String strBody;

		// Cursor columns used below: 0 is the name for the header, 2 the scale id, and 3 the
		// contact key, which also becomes the view id.
		cursor = this.database.searchPhones(searchText);

		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
		android.widget.TableLayout.LayoutParams tp = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		android.widget.FrameLayout.LayoutParams   fp  = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		ScrollView scroll = new ScrollView(this);

		this.table = new TableLayout(this);

		linear.setBackgroundResource(R.color.cStsCont);
		// In edit mode 1 the border drawable is recoloured with colorValue, and the cast needs
		// that resource to be a GradientDrawable; the scroll padding leaves room for the border to
		// show.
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

		// Each row that is kept adds three views to the table: header, numbers and a 1-pixel
		// separator.
		for (int i = 0; i < cursor.getCount(); i++) {

			cursor.moveToPosition(i);

			// Unless the machine number is 1201, rows whose scale is restricted for the user's scale
			// (scaleId) are skipped.
			if ((machineNumber != 1201) && (database.isRestricted(cursor.getInt(2), scaleId)))
				continue;

			label = new TextView(this);
			phone = new TextView(this);
			line  = new TextView(this);

			label.setTextColor(ContextCompat.getColor(context, R.color.cortexto));
			label.setPadding(10, 10, 10, 0);
			label.setGravity(Gravity.LEFT);
			label.setTextSize(textSize);
			strHead = cursor.getString(0);
			// The header becomes the name followed by the scale info in parentheses, as "<name>
			// (<scale info>)".
			strHead = strHead + " (" + database.getScaleInfo(cursor.getInt(2),1) + ")";

			label.setText(strHead);

			phone.setTextColor(ContextCompat.getColor(context, R.color.cortextoTit));
			phone.setPadding(10, 0, 10, 0);
			phone.setTypeface(null, Typeface.NORMAL);
			phone.setGravity(Gravity.LEFT);
			phone.setTextSize(textSize);

			// ArrayList.toString formats the numbers, so ["911", "922"] shows as "[911, 922]"; an
			// empty list leaves the body empty.
			listNumbers = this.database.getPhoneNumbers(cursor.getInt(3));
			strBody = "";
			if (!listNumbers.isEmpty())
				strBody = listNumbers.toString();

			// With machine number 1201, the key and its label go on a first line. The "<br>" works
			// because the body is passed through toHtml.
			if (machineNumber == 1201)
				strBody = cursor.getString(3) + " => " + this.database.getContact(cursor.getInt(3)).get(0) + "<br>" + strBody;

			phone.setText(database.fromHtml(strBody));
			// Keeping the contact key as the view id lets the click listener look the numbers up
			// again after the cursor is closed.
			phone.setId(cursor.getInt(3));

			// O que fazer para ligar

			phone.setOnClickListener(view -> {

				ArrayList<String> list;

				// Numbers are read again at tap time; if the list is empty the tap does nothing.
				list = database.getPhoneNumbers(view.getId());

				if (!list.isEmpty())
					new AlertDialog.Builder(this.context)
							.setIcon(R.drawable._ic_cmn_phone_dialog)
							.setTitle(R.string.telefone)
							.setMessage("Ligar para " + list + " ?")
							.setNegativeButton("Não",null)
							.setPositiveButton("Sim",(dialog, whichButton) -> {
								// The whole list goes to callNumbers, which also gets the
								// coordinator for its feedback.
								database.callNumbers(this.coordinator, this.context, list);
							})
							.create().show();

			});

			line.setBackgroundResource(R.color.cStsCont);
			line.setHeight(1);
			line.setPadding(0, 0, 0, 0);

			this.table.addView(label, tp);
			this.table.addView(phone, tp);
			this.table.addView(line , tp);

		} // for Cursor

		// With an empty cursor the table gets one message row and a separator instead.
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

		// Closed once all rows are built; nothing later reads the cursor, since the listeners use
		// only the view id.
		cursor.close();

		// Definir uma Toolbar

		Toolbar		toolbar = new Toolbar(this);

		toolbar.setBackgroundResource(R.color.cToolb);
		toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

		toolbar.setTitle(R.string.telefone);

		strBody = getResources().getString(R.string.rodape);
		// The coloured "TDi" suffix is appended only when the stored mode equals the code returned
		// by the database.
		if (tdiMode == this.database.getTdiCode(this.context))
			strBody = strBody + " GT <font color=" + this.database.getColorHex(context, R.color.cGtTdi) + ">TDi</font>";

		toolbar.setSubtitle(database.fromHtml(strBody));

		// Each rebuild creates a new toolbar and makes it the action bar, so the up arrow reaches
		// onOptionsItemSelected as android.R.id.home.
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		linear.addView(toolbar);
		scroll.addView(this.table, fp);
		linear.addView(scroll, p1);

		this.coordinator = new CoordinatorLayout(this.context);
		CoordinatorLayout.LayoutParams	layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
																			CoordinatorLayout.LayoutParams.MATCH_PARENT);

		this.coordinator.addView(linear, layoutParams);

		// The coordinator is the root view, so it is the one that gets the system-window insets.
		this.coordinator.setFitsSystemWindows(true);

		setContentView(this.coordinator);

		// Inicialmente, solicitar o texto a pesquisar

		if (autoPrompt)
			showSearchDialog();

		return;

	} // buildPhoneList

	// ===============================================================================================
	
	// Solicitação de texto a procurar, nos telefones
	
	private void showSearchDialog() {

		LinearLayout linear = new LinearLayout(this.context);
		LinearLayout.LayoutParams tp;
		EditText searchCond  = new EditText(this.context);
		AlertDialog.Builder alert = new AlertDialog.Builder(this.context);

		alert.setIcon(R.drawable._ic_cmn_search);
		alert.setTitle(R.string.telefone);

		searchCond.setInputType(InputType.TYPE_CLASS_TEXT);
		// Pre-filled with the previous search so it can be edited rather than retyped.
		searchCond.setText(this.searchText);
		searchCond.setBackgroundResource(R.drawable.login_border);
		searchCond.setPadding(0,10,0,10);
		searchCond.setGravity(Gravity.CENTER);
		searchCond.setHint("Nome ou número a procurar...");

		linear.setOrientation(LinearLayout.HORIZONTAL);
		tp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tp.setMargins(14, 30, 14, 10);
		linear.addView(searchCond, tp);

		alert.setView(linear);
		alert.setPositiveButton("Processar", (dialog, whichButton) -> {

			// If the mode no longer matches the TDi code, the text is cleared and a message shown,
			// and the list is not rebuilt, so the old rows stay on screen.
			if (tdiMode != database.getTdiCode(context)) {
				searchText = "";
				database.showSnackbar(coordinator, getResources().getString(R.string.msgTdi));
				return;
			}

			// Trimmed, so leading and trailing spaces never reach the search.
			searchText = searchCond.getText().toString().trim();
			autoPrompt = false;

			// Written into the intent returned by getIntent, so a later onCreate that reads this
			// same intent gets the last text and skips the automatic prompt.
			intent.putExtra("cTex", searchText);
			intent.putExtra("lIni", autoPrompt);

			// Builds a fresh view tree for the new text and replaces the content view.
			buildPhoneList();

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
		settings = this.database.getSettings(this.context);

		editMode   = settings.getAsInteger("nEdi");
		blockMode  = settings.getAsInteger("nBlo");
		colorValue = settings.getAsInteger("nCor");
		tdiMode    = settings.getAsInteger("nTdi");
		textSize   = settings.getAsInteger("nLis");

		machineNumber = settings.getAsInteger("nMaq");
		scaleId       = settings.getAsInteger("nEsc");

		// With blockMode 1 the window may show over the lock screen.
		if (blockMode == 1)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		this.intent     = getIntent();
		this.searchText = this.intent.getStringExtra("cTex");
		// "lIni" defaults to true, so a launch without extras opens the search dialog at once.
		this.autoPrompt = this.intent.getBooleanExtra("lIni",true);

		// Runs last because the build reads the settings and intent values set above.
		buildPhoneList();

	} // onCreate

	// ===============================================================================================
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		boolean result = super.onCreateOptionsMenu(menu);

		// Item ids 2 (help) and 1 (search) are the ones matched in onOptionsItemSelected; both go
		// in the toolbar when there is room.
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

		// The helper is closed before super.onDestroy, which ends its use by this activity.
		this.database.close();
		
		super.onDestroy();
		
	} // onDestroy
			
	// ===============================================================================================
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			
		// Every item still goes on to super, whatever the branch.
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

		// HTML text; the "<br>" tags become line breaks through fromHtml.
		strHelp = "Pesquisa nos utilizadores a partir de parte do nome ou número de telefone...<br>" +
				  "Toque no número para telefonar<br><br>" +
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

} // P_Telefone
