/*
 * Shows, for one day and one scale, the collaborators who are on a rest day ("D"), each with an
 * availability label read from their rotation notes. The date and scale come from stored settings
 * in onCreate. The previous/next buttons and the scale menu change them, save them and start a
 * RouteFetchTask. buildLayout rebuilds the whole view tree whenever a local broadcast with action
 * "Disponibilidade" arrives. For each scale member it merges three sources: the member cursor, the
 * matching row of viewModel.rotations, and the service code from getStatus.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Disponibilidade extends AppCompatActivity {

	/**
	 * Settings loaded once in onCreate and kept static. A machineId greater than zero is what
	 * makes buildLayout treat the screen as activated.
	 */
	static int machineId;
	static int escala;
	static int cardStyle;
	static int blocked;
	static int color;
	static int tdi;
	static int listTextSize;
	/**
	 * Date on display; month uses Calendar's zero-based numbering because it is written straight
	 * into Calendar.MONTH and read back from it.
	 */
	public int day, month, year, buttonTextSize;
	/**
	 * Recomputed at the start of every buildLayout, so a changed machineId takes effect on the
	 * next rebuild.
	 */
	private boolean activated;
	/**
	 * Replaced by a new instance on every buildLayout; snackbars and the contact handler always
	 * use the latest one.
	 */
	private CoordinatorLayout coordinator;
	private final Context context = this;
	private DatabaseHelper db;
	/**
	 * Raw list of Integer collaborator ids whose rotation state or service code carried a "*"
	 * marker. It is cleared and refilled on each rebuild and read by isSelected in the detail
	 * dialog.
	 */
	private final java.util.ArrayList selectedIds = new java.util.ArrayList();
	/**
	 * Id of the collaborator whose dialog was opened last, read later by the dialog's button
	 * callbacks.
	 */
	private int selectedId;
	/**
	 * Obtained through ViewModelProvider, so index (the scale id) and the rotations cursor survive
	 * configuration changes.
	 */
	private RotationModel viewModel;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so rebuilds happen only while the
	 * activity exists.
	 */
	private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action != null && action.equals("Disponibilidade")) {
				buildLayout();
				String mensagem = intent.getStringExtra("mensagem");
				// An empty message rebuilds the screen without showing a snackbar.
				if (!mensagem.isEmpty()) {
					db.showSnackbar(coordinator, mensagem);
				}
			}
		}
	};

	/**
	 * Builds a Calendar for the displayed date and takes DAY_OF_WEEK (1 = Sunday … 7 = Saturday).
	 * It gets the collaborator's turn code and asks for the service under the key "d" + weekday,
	 * so a Wednesday uses "d4". When not activated it returns "X" instead. No row then equals "D",
	 * so buildLayout lists nobody and shows the empty placeholder.
	 */
	private String getStatus(int colabId) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		int dayCode = db.getTurn(day, month, year, colabId, viewModel.index);
		String status = db.getService(context, "d" + weekday, dayCode, viewModel.index, day, month, year, colabId);
		return activated ? status : "X";
	}

	private boolean isSelected(int colabId) {
		return selectedIds.contains(colabId);
	}

	/**
	 * Reads a colour resource as its string and keeps the last six hex digits. This assumes the
	 * form #AARRGGBB, so "#ffff8800" becomes "#ff8800", usable in a font tag.
	 */
	private String getColorHex(Integer colorId) {
		return "#" + getResources().getString(colorId).substring(3);
	}

	/**
	 * Rebuilds the entire content view: toolbar, a navigation and date header, then one row per
	 * scale member on a rest day, with a fresh CoordinatorLayout set as content. It must run after
	 * db and viewModel are set. It depends on viewModel.rotations already holding a cursor.
	 */
	void buildLayout() {
		Integer colorAccent = R.color.holo_orange_light;
		Cursor datosEscala = db.getScaleMembers(viewModel.index);
		selectedIds.clear();
		activated = machineId > 0;
		TableLayout tabela = new TableLayout(this);
		TableLayout outTabela = new TableLayout(this);
		TableRow linha;
		TextView vago, col, est;
		TextView botaoHora;
		ScrollView scrollView = new ScrollView(this);
		int numRows = 0;
		// set to 0 when a collaborator's record is marked "XXX"
		int contador = 1;
		tabela.setBackgroundResource(R.color.White);
		// Style 1 tints the rounded "quadro" drawable; the cast requires that drawable to be a
		// GradientDrawable.
		if (cardStyle == 1) {
			outTabela.setBackgroundResource(R.drawable.quadro);
			GradientDrawable drawable = (GradientDrawable) outTabela.getBackground();
			drawable.setColor(color);
			scrollView.setPadding(10, 10, 10, 10);
		} else {
			outTabela.setBackgroundColor(color);
		}
		tabela.setStretchAllColumns(true);
		tabela.setShrinkAllColumns(true);
		outTabela.setStretchAllColumns(true);
		outTabela.setShrinkAllColumns(true);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams params2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		params.setMargins(0, 0, 0, 0);
		Toolbar toolbar = new Toolbar(this);
		toolbar.setBackgroundResource(R.color.toolbar);
		toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		toolbar.setTitle(R.string.title_disponibilidade);
		// Appends an accent-coloured TDi tag to the subtitle only when the stored tdi equals the
		// code held by the database.
		String userTdi = tdi == db.getTdiCode(context) ? " GT <font color=" + db.getColorHex(context, colorAccent) + ">TDi</font>" : "";
		toolbar.setSubtitle(db.fromHtml(getResources().getString(R.string.total_encontrado) + userTdi));
		// The toolbar is installed again on each rebuild so the home arrow and menu items keep
		// reaching onOptionsItemSelected.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tabela.addView(toolbar);
		while(datosEscala.moveToNext()) {
			// The header is created inside the first loop pass, so a scale with no members gets no
			// navigation buttons or date line.
			if (datosEscala.isFirst()) {
				LinearLayout linhaBotoes = new LinearLayout(this);
				linhaBotoes.setBackgroundResource(R.color.White);
				linhaBotoes.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
				Button anterior = new Button(this);
				anterior.setText(getResources().getString(R.string.anterior));
				anterior.setTextSize(buttonTextSize);
				// Steps back one day through Calendar.add so month and year rollovers are handled.
				// Day 1 of a month becomes that month's last predecessor day, and 1 January moves
				// to 31 December of the year before. The new date is stored as settings and a
				// fetch task is started; the layout itself is not rebuilt in this handler.
				anterior.setOnClickListener(view -> {
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.DAY_OF_MONTH, day);
					cal.set(Calendar.MONTH, month);
					cal.set(Calendar.YEAR, year);
					cal.add(Calendar.DATE, -1);
					day = cal.get(Calendar.DAY_OF_MONTH);
					month = cal.get(Calendar.MONTH);
					year = cal.get(Calendar.YEAR);
					db.saveSetting(context, "configDia", "" + day);
					db.saveSetting(context, "configMes", "" + month);
					db.saveSetting(context, "configAno", "" + year);
					new RouteFetchTask(context, day, month, year, machineId, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				});
				anterior.setBackgroundResource(R.drawable.botao);
				anterior.setTextColor(ContextCompat.getColor(context, R.color.white));
				anterior.setShadowLayer(2f, 1f, 1f, ContextCompat.getColor(context, R.color.Dark));
				anterior.setTypeface(null, Typeface.BOLD);
				linhaBotoes.addView(anterior, params4);
				Button proximo = new Button(this);
				proximo.setText(getResources().getString(R.string.proximo));
				proximo.setTextSize(buttonTextSize);
				// Same flow as the previous-day button, moving forward one day.
				proximo.setOnClickListener(view -> {
					Calendar cal = Calendar.getInstance();
					cal.set(Calendar.DAY_OF_MONTH, day);
					cal.set(Calendar.MONTH, month);
					cal.set(Calendar.YEAR, year);
					cal.add(Calendar.DATE, 1);
					day = cal.get(Calendar.DAY_OF_MONTH);
					month = cal.get(Calendar.MONTH);
					year = cal.get(Calendar.YEAR);
					db.saveSetting(context, "configDia", "" + day);
					db.saveSetting(context, "configMes", "" + month);
					db.saveSetting(context, "configAno", "" + year);
					new RouteFetchTask(context, day, month, year, machineId, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				});
				proximo.setBackgroundResource(R.drawable.botao);
				proximo.setTextColor(ContextCompat.getColor(context, R.color.white));
				proximo.setShadowLayer(2f, 1f, 1f, ContextCompat.getColor(context, R.color.Dark));
				proximo.setTypeface(null, Typeface.BOLD);
				linhaBotoes.addView(proximo, params4);
				tabela.addView(linhaBotoes, params);
				TextView data = new TextView(this);
				data.setBackgroundResource(R.color.White);
				data.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				data.setTextSize(listTextSize);
				data.setTextColor(ContextCompat.getColor(context, R.color.white));
				data.setPadding(0, 2, 0, 2);
				// Indexed by DAY_OF_WEEK - 1, because Calendar counts Sunday as 1.
				String[] arrayDias = {"Domingo", "Segunda-feira", "Ter\u00e7a-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "S\u00e1bado"};
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.DAY_OF_MONTH, day);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.YEAR, year);
				int dia = calendar.get(Calendar.DAY_OF_WEEK);
				// Locale.ENGLISH keeps the numeric dd-MM-yyyy digits independent of the device
				// locale.
				DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
				String dataTexto = dateFormat.format(calendar.getTime());
				data.setText(arrayDias[dia - 1] + " (" + dataTexto + ")");
				tabela.addView(data, params);
				TextView resumto = new TextView(this);
				resumto.setBackgroundResource(R.color.White);
				resumto.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				resumto.setTextSize(listTextSize);
				resumto.setTextColor(ContextCompat.getColor(context, R.color.red));
				resumto.setPadding(0, 2, 0, 2);
				// Two summary lines for the scale: argument 1 shown in bold red, argument 0 below
				// it in grey italic.
				resumto.setText(db.getScaleInfo(viewModel.index, 1));
				resumto.setTypeface(null, Typeface.BOLD);
				tabela.addView(resumto, params);
				TextView resumto2 = new TextView(this);
				resumto2.setBackgroundResource(R.color.White);
				resumto2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				resumto2.setTextSize(listTextSize);
				resumto2.setTextColor(ContextCompat.getColor(context, R.color.DarkGray));
				resumto2.setPadding(0, 2, 0, 2);
				resumto2.setText(db.getScaleInfo(viewModel.index, 0));
				resumto2.setTypeface(null, Typeface.ITALIC);
				tabela.addView(resumto2, params);
			}
			// Column 0 of the member cursor is the collaborator id and column 1 the display name;
			// the user's own row is drawn in blue.
			int nColabId = datosEscala.getInt(0);
			int cor_base = ContextCompat.getColor(context, R.color.Dark);
			if (nColabId == machineId) {
				cor_base = ContextCompat.getColor(context, R.color.blue);
			}
			// Linear scan of the rotations cursor for the first row whose column 0, compared as a
			// string, matches the id. Column 1 is the state and column 2 a note. A member with no
			// row keeps both as empty strings.
			Cursor dadosEscala2 = viewModel.rotations;
			String estado = "";
			String nota = "";
			for (int i = 0, count = dadosEscala2.getCount(); i < count; i++) {
				dadosEscala2.moveToPosition(i);
				if (dadosEscala2.getString(0).equals("" + nColabId)) {
					estado = dadosEscala2.getString(1);
					nota = dadosEscala2.getString(2);
					if (estado.equals("XXX")) {
						contador = 0;
					}
					break;
				}
			}
			boolean fixo = false;
			// A "*" in the rotation state is stripped, marks the member as selected and later
			// wraps the state in the accent colour.
			if (estado.contains("*")) {
				estado = estado.replace("*", "");
				selectedIds.add(nColabId);
				fixo = true;
			}
            String codigo = getStatus(nColabId);
			boolean fixo2 = false;
			// A "*" in the service code adds the id only when the rotation gave no state, and
			// flags the code for the accent colour.
			if (codigo.contains("*")) {
				codigo = codigo.replace("*", "");
				if (estado.equals("")) {
					selectedIds.add(nColabId);
				}
				fixo2 = true;
			}
			// A state equal to the service code is cleared, so the row is handled as if only the
			// service applied.
			if (codigo.equals(estado)) {
				estado = "";
			}
			String estadoActual;
			String estadoServico;
			// estadoServico feeds the hidden view read by the dialog; estadoActual decides whether
			// the note labels apply. A state containing "+" blanks estadoActual, so such a row
			// never gets a note label. For example, with state "" and code "D", both become "D".
			if (estado.equals("")) {
				estadoActual = codigo;
				estadoServico = estadoActual;
			}
			else {
				if (estado.contains("+")) {
					estadoActual = "";
				}
				else {
					estadoActual = estado;
				}
				estadoServico = estado;
			}
			String estado2 = codigo;
			if (fixo2) {
				estado2 = "<font color=" + getColorHex(colorAccent) + ">" + codigo + "</font>";
			}
			String estadoActual2 = estado;
			if (fixo) {
				estadoActual2 = "<font color=" + getColorHex(colorAccent) + ">" + estado + "</font>";
			}
			// From here codigo may hold font tags. A "*"-marked "D" becomes "<font …>D</font>",
			// which fails the equals("D") test below, so that row is not listed.
			codigo = estado2;
			// Only rest-day members are listed, and never a member named "Vago".
			if (codigo.equals("D") && !datosEscala.getString(1).equals("Vago")) {
				// Default label is the colour-coded state, e.g. "F" becomes an orange F. For a
				// plain rest day the note markers [0]–[4] pick a label instead. Later checks
				// overwrite earlier ones, so a note containing both [1] and [3] shows "Tarde".
				String estadoEscala = colorCode(estadoActual2);
				if (estadoActual.equals("D")) {
					estadoEscala = "Sem informa\u00e7\u00e3o";
					if (nota.contains("[0]")) {
						estadoEscala = "Indispon\u00edvel";
					}
					if (nota.contains("[1]")) {
						estadoEscala = "Dispon\u00edvel";
					}
					if (nota.contains("[2]")) {
						estadoEscala = "Manh\u00e3";
					}
					if (nota.contains("[3]")) {
						estadoEscala = "Tarde";
					}
					if (nota.contains("[4]")) {
						estadoEscala = "Noite";
					}
				}
				// Unless the scale belongs to a chief or machineId is one of four listed values,
				// every label is replaced by "Sem informação".
				if (!db.isChief(viewModel.index) && !(machineId == 1201) && !(machineId == 1001) && !(machineId == 2238) && !(machineId == 1764)) {
					estadoEscala = "Sem informa\u00e7\u00e3o";
				}
				numRows++;
				TableRow newRow = new TableRow(this);
				col = new TextView(this);
				vago = new TextView(this);
				botaoHora = new TextView(this);
				col.setPadding(10, 10, 0, 10);
				col.setGravity(Gravity.LEFT);
				col.setTextSize(listTextSize);
				// The name view's id is the collaborator id and the hidden code view uses id +
				// 5000. The click handler finds both through these ids, so they must not collide
				// with other view ids.
				col.setId(nColabId);
				col.setText(datosEscala.getString(1));
				col.setTextColor(cor_base);
				if (activated) {
					// The dialog title comes from the contact data, and the message describes the
					// hidden service code. The negative button shows the contact and the positive
					// button places a call. Their " " labels are replaced by icons through
					// setButtonIcon, which targets buttons -2 and -1, the negative and positive
					// buttons. Calling is enabled only when contact is allowed and the tdi codes
					// match.
					col.setOnClickListener(view -> {
						int nColabId2 = view.getId();
						String tdestado = ((TextView) findViewById(nColabId2 + 5000)).getText().toString();
						String tdcol = ((TextView) findViewById(nColabId2)).getText().toString();
						selectedId = nColabId2;
						AlertDialog.Builder alert = new AlertDialog.Builder(context).setIcon(R.drawable.edit).setTitle(db.getContactTitle(context, tdcol, machineId, selectedId)).setMessage(db.formatMessage("Servi\u00e7o: " + describeCode(tdestado) + "<br><br>" +
								db.getServiceDescription(context, day, month, year, tdestado, 10, isSelected(selectedId), viewModel.index), 1, context)).setNeutralButton("Fechar", null).setNegativeButton(" ", (dialog, which) -> {
							ArrayList contactList = db.getContact(selectedId);
							db.showContact(coordinator, context, contactList);
						}).setPositiveButton(" ", (dialog, which) -> {
							ArrayList contactList = db.getContact(selectedId);
							db.phoneCall(context, contactList);
						});
						AlertDialog dialog = alert.create();
						dialog.show();
						db.setButtonIcon(context, dialog, R.drawable.send2, -2, true, db.canContact(machineId, selectedId));
						db.setButtonIcon(context, dialog, R.drawable.agreed, -1, true, db.canContact(machineId, selectedId) && (tdi == (db.getTdiCode(context))));
					});
				}
				newRow.addView(col, params2);
				vago.setId(nColabId + 5000);
				vago.setText(estadoServico);
				// Invisible 1sp view whose only job is to carry the raw service code for the click
				// dialog.
				vago.setVisibility(View.INVISIBLE);
				vago.setTextSize((float) 1);
				newRow.addView(vago, params2);
				botaoHora.setPadding(0, 10, 10, 10);
				botaoHora.setGravity(Gravity.RIGHT);
				botaoHora.setTextSize(listTextSize);
				botaoHora.setTextColor(cor_base);
				botaoHora.setText(db.fromHtml(estadoEscala));
				newRow.addView(botaoHora, params2);
				outTabela.addView(newRow, params);
				// One-pixel white separator under each row.
				est = new TextView(this);
				est.setBackgroundResource(R.color.White);
				est.setHeight(1);
				est.setPadding(0, 0, 0, 0);
				outTabela.addView(est, params);
			}
		}
		// When no member qualified, a single placeholder row keeps the table from being empty.
		if (numRows == 0) {
			linha = new TableRow(this);
			col = new TextView(this);
			est = new TextView(this);
			col.setPadding(10, 10, 0, 10);
			col.setGravity(Gravity.LEFT);
			col.setTextSize(listTextSize);
			col.setText(R.string.empty_n);
			col.setTextColor(ContextCompat.getColor(context, R.color.Dark));
			linha.addView(col, params2);
			outTabela.addView(linha, params);
			est.setBackgroundResource(R.color.White);
			est.setHeight(1);
			est.setPadding(0, 0, 0, 0);
			outTabela.addView(est, params);
		}
		// Only the member cursor is closed here; viewModel.rotations stays open for later
		// rebuilds.
		datosEscala.close();
		scrollView.addView(outTabela, params3);
		tabela.addView(scrollView);
		coordinator = new CoordinatorLayout(context);
		CoordinatorLayout.LayoutParams params4 = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		coordinator.addView(tabela, params4);
		coordinator.setFitsSystemWindows(true);
		setContentView(coordinator);
		// Only one snackbar is shown, checked in this order: not activated, then an "XXX" state
		// seen in any row, then the non-chief notice.
		if (!activated) {
			db.showSnackbar(coordinator, "N\u00e3o activado !");
		}
		else if (contador == 0) {
			db.showSnackbar(coordinator, "Anuidade n\u00e3o liquidada !");
		}
		else if (!db.isChief(viewModel.index) && !(machineId == 1201) && !(machineId == 1001) && !(machineId == 2238) && !(machineId == 1764)) {
			db.showSnackbar(coordinator, "Fun\u00e7\u00e3o destinada \u00e0s chefias<br>Os dados apresentados n\u00e3o s\u00e3o reais...");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// db and viewModel must exist before buildLayout, and the receiver is registered before
		// the fetch task starts.
		super.onCreate(savedInstanceState);
		db = new DatabaseHelper(this);
		viewModel = new ViewModelProvider(this).get(RotationModel.class);
		LocalBroadcastManager.getInstance(context).registerReceiver(changeReceiver, new IntentFilter("Disponibilidade"));
		ContentValues values = db.getSettings(context);
		day = values.getAsInteger("nDia");
		month = values.getAsInteger("nMes");
		year = values.getAsInteger("nAno");
		escala = values.getAsInteger("nEsc");
		machineId = values.getAsInteger("nMaq");
		buttonTextSize = values.getAsInteger("nVot");
		cardStyle = values.getAsInteger("nEdi");
		blocked = values.getAsInteger("nBlo");
		color = values.getAsInteger("nCor");
		tdi = values.getAsInteger("nTdi");
		listTextSize = values.getAsInteger("nLis");
		// With the blocked setting at 1, the window may appear over the lock screen.
		if (blocked == 1) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}
		// The scale index is taken from settings only on first creation; after a configuration
		// change the ViewModel keeps the scale picked from the menu.
		if (savedInstanceState == null) {
			viewModel.index = escala;
		}
		// The first build uses whatever the model already holds; the fetch task then runs on the
		// thread pool.
		buildLayout();
		new RouteFetchTask(context, day, month, year, machineId, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		// Item ids 2 (help) and 1 (scale choice) are the cases handled in onOptionsItemSelected.
		// Show-as-action 1 places them in the toolbar when there is room.
		menu.add(0, 2, 0, R.string.ajuda);
		menu.add(0, 1, 0, R.string.servicos);
		menu.findItem(2).setIcon(R.drawable.info);
		menu.findItem(2).setShowAsAction(1);
		menu.findItem(1).setIcon(R.drawable.company);
		menu.findItem(1).setShowAsAction(1);
		return result;
	}

	@Override
	public void onDestroy() {
		// Closes the database helper and stops listening for rebuild broadcasts before the
		// activity is torn down.
		db.close();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(changeReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;
			case 1:
				// Choosing a scale stores its id in the ViewModel and in the "configEscala2"
				// setting, announces it, and starts a fetch for the current date.
				String[] arrayEscalas = db.getScaleNames(3);
				CharSequence[] escalasSeq = db.buildScaleItems(arrayEscalas, viewModel.index, context);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(R.drawable.company);
				builder.setTitle(R.string.servicos);
				builder.setItems(escalasSeq, (dialogInterface, which) -> {
					viewModel.index = db.getScaleId(arrayEscalas[which]);
					db.saveSetting(context, "configEscala2", "" + viewModel.index);
					db.showSnackbar(coordinator, arrayEscalas[which] + " seleccionada");
					new RouteFetchTask(context, day, month, year, machineId, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				});
				AlertDialog dialog = builder.create();
				ListView lv = dialog.getListView();
				// Divider and selector colours are set on the dialog's list before it is shown.
				lv.setDivider(new ColorDrawable(getResources().getColor(R.color.toolbar)));
				lv.setDividerHeight(1);
				lv.setSelector(new ColorDrawable(getResources().getColor(R.color.gray_light)));
				dialog.show();
				break;
			case 2:
				showHelp();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Static help text explaining that the real listing is limited to certain scales.
	 */
	public void showHelp() {
		String msg = "";
		msg += "Mostra a disponibilidade dos colaboradores para o trabalho extraordin\u00e1rio num determinado dia.<br> A listagem real s\u00f3 est\u00e1 dispon\u00edvel para utilizadores pertencentes \u00e0s escalas DT e DR...";
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setIcon(R.drawable.info);
		alert.setTitle(R.string.ajuda);
		alert.setMessage(db.fromHtml(msg));
		alert.setPositiveButton("Fechar", null);
		alert.show();
	}

	/**
	 * Wraps known one-letter codes in font tags: S and E green, the rest orange. E is displayed as
	 * "SE" and T as "OA". Any other string, including an already tagged one, is returned
	 * unchanged.
	 */
	String colorCode(String estado) {
		Integer colorOk = R.color.green;
		Integer colorAccent = R.color.holo_orange_light;
		if (estado.equals("S")) estado = "<font color=" + getColorHex(colorOk) + ">S</font>";
		if (estado.equals("E")) estado = "<font color=" + getColorHex(colorOk) + ">SE</font>";
		if (estado.equals("D")) estado = "<font color=" + getColorHex(colorAccent) + ">D</font>";
		if (estado.equals("F")) estado = "<font color=" + getColorHex(colorAccent) + ">F</font>";
		if (estado.equals("L")) estado = "<font color=" + getColorHex(colorAccent) + ">L</font>";
		if (estado.equals("G")) estado = "<font color=" + getColorHex(colorAccent) + ">G</font>";
		if (estado.equals("T")) estado = "<font color=" + getColorHex(colorAccent) + ">OA</font>";
		if (estado.equals("C")) estado = "<font color=" + getColorHex(colorAccent) + ">C</font>";
		return estado;
	}

	/**
	 * Turns a one-letter service code into its full name for the dialog; unknown codes pass
	 * through unchanged.
	 */
	String describeCode(String estado) {
		if (estado.equals("S")) estado = "Supra";
		if (estado.equals("E")) estado = "Servi\u00e7o especial";
		if (estado.equals("D")) estado = "Descanso";
		if (estado.equals("F")) estado = "Feriado";
		if (estado.equals("L")) estado = "Licen\u00e7a";
		if (estado.equals("G")) estado = "Greve/PD/TENR";
		if (estado.equals("T")) estado = "Outras aus\u00eancias";
		if (estado.equals("C")) estado = "Cl\u00e1usula";
		return estado;
	}
}
