/*
 * An activity that lists the members of one schedule, with a count of the phone numbers saved for
 * each, and lets the user add, remove, re-import and view those numbers. onCreate loads the
 * settings into static fields and keeps the chosen schedule in a ViewModel. buildScreen then
 * builds the whole view tree in code from DatabaseHelper cursors. Tapping a name opens
 * showContactsDialog, whose nested dialogs reopen it after every change so it shows fresh data. A
 * local broadcast with action ContactosImporta rebuilds the screen and shows the message it
 * carries.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class Contactos extends AppCompatActivity {

    /**
     * Holds the activity itself so that lambdas and anonymous classes can use it as a Context,
     * where this would point to the listener instead.
     */
    private final Context context = this;

    private ContactsViewModel viewModel;
    private DatabaseHelper database;

    private CoordinatorLayout rootLayout;
    private AlertDialog listDialog = null;
    private AlertDialog actionDialog = null;

    /**
     * Settings are shared statically and overwritten on every onCreate: rounded equal to 1 selects
     * the rounded background, showWhenLocked equal to 1 adds the lock-screen flag, and the member
     * whose id equals machineId is drawn in orange.
     */
    static int machineId;
    static int rounded;
    static int showWhenLocked;
    static int backgroundColor;
    static int tdiEnabled;
    static int textSize;

    /**
     * Registered in onCreate and unregistered in onDestroy. The rebuild passes false so that
     * reacting to an import never starts another one.
     */
    private final BroadcastReceiver importReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    // Reconstrói o ecrã no fim da importação.
	    if (action != null && action.equals("ContactosImporta")) {
		buildScreen(false);
		database.showSnackbar(rootLayout, intent.getStringExtra("mensagem"));
	    }
	}
    };

    @Override
    public void onCreate(Bundle outstate) {
	super.onCreate(outstate);
	database = new DatabaseHelper(this);
	viewModel = new ViewModelProvider(this).get(ContactsViewModel.class);
	// Definição dos objectos.
	ContentValues opcao = database.getSettings(context);
	// Each key must be present in the settings, because a null Integer from getAsInteger cannot be
	// unboxed into these int fields.
	machineId = opcao.getAsInteger("nMaq");
	rounded = opcao.getAsInteger("nEdi");
	showWhenLocked = opcao.getAsInteger("nBlo");
	backgroundColor = opcao.getAsInteger("nCor");
	tdiEnabled = opcao.getAsInteger("nTdi");
	textSize = opcao.getAsInteger("nLis");
	// A aplicação é mostrada sobre o ecrã bloqueado.
	if (showWhenLocked == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
	// A escala por defeito fica guardada no ViewModel.
	if (outstate == null) viewModel.schedule = opcao.getAsInteger("nEsc");
	// Recebe o aviso de fim da importação de contactos.
	LocalBroadcastManager.getInstance(context).registerReceiver(importReceiver, new IntentFilter("ContactosImporta"));
	// A importação automática só ocorre na primeira criação.
	buildScreen(outstate == null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	// The item ids added here are the ones handled in onOptionsItemSelected: 2 is info, 1 is the
	// schedule picker and 3 is re-import. Only 1 and 2 get icons and may appear in the toolbar.
	boolean retvalue = super.onCreateOptionsMenu(menu);
	menu.add(0, 2, 0, R.string.contact_info);
	menu.add(0, 1, 0, R.string.ma_menu2);
	menu.add(0, 3, 0, "Reimportação de contactos");
	menu.findItem(2).setIcon(R.mipmap.ic_action_info);
	menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	menu.findItem(1).setIcon(R.mipmap.ic_action_date);
	menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	return retvalue;
    }

    @Override
    public void onDestroy() {
	database.close();
	// Afastar o receptor...
	LocalBroadcastManager.getInstance(context).unregisterReceiver(importReceiver);
	super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	    case android.R.id.home:
		finish();
		break;
	    case 1:
		// The click index selects from rubriques, so the display items built from it must keep the
		// same order. The chosen name is turned into an id, stored in the ViewModel, and the
		// screen is rebuilt with it.
		final String[] rubriques = database.getScaleNames(1);
		CharSequence[] schedules = database.buildScaleItems(rubriques, viewModel.schedule, context);
		final AlertDialog.Builder escala = new AlertDialog.Builder(context);
		escala.setIcon(R.mipmap.ic_action_date);
		escala.setTitle(R.string.ma_menu2);
		escala.setItems(schedules, (dialog, which) -> {
		    viewModel.schedule = database.getScaleId(rubriques[which]);
		    buildScreen(false);
		    database.showSnackbar(rootLayout, rubriques[which] + " seleccionado");
		});
		AlertDialog dialog = escala.create();
		ListView list = dialog.getListView();
		// Styles the picker list with 1-pixel gray dividers and a light blue selector, the same
		// styling used by the contact dialogs.
		list.setDivider(new ColorDrawable(getResources().getColor(R.color.light_gray)));
		list.setDividerHeight(1);
		list.setSelector(new ColorDrawable(getResources().getColor(R.color.light_blue_selector)));
		dialog.show();
		break;
	    case 2:
		// Informações sobre a gestão de contactos.
		showInfo();
		break;
	    case 3:
		// Manual re-import runs on the thread pool whatever the number of saved contacts, unlike
		// the automatic import at the end of buildScreen.
		new ContactsImportTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		break;
	}
	return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the entire content view on each call: a CoordinatorLayout holds frame2 (toolbar
     * plus scroll view), and the scroll view holds frame with one row per member. Because
     * rootLayout is replaced each time, later snackbars attach to the new root. importa starts an
     * import only when the database holds no contacts.
     */
    void buildScreen(boolean importa) {
	final LinearLayout frame = new LinearLayout(context);
	final LinearLayout frame2 = new LinearLayout(context);
	final ScrollView scrollView = new ScrollView(context);
	frame2.setBackgroundResource(R.color.Silver);
	if (rounded == 1) {
	    frame.setBackgroundResource(R.mipmap.round);
	    ((GradientDrawable) frame.getBackground()).setColor(backgroundColor);
	    scrollView.setPadding(10, 10, 10, 10);
	} else frame.setBackgroundColor(backgroundColor);
	frame.setOrientation(LinearLayout.VERTICAL);
	frame2.setOrientation(LinearLayout.VERTICAL);
	LinearLayout.LayoutParams layoutLM = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.MATCH_PARENT);
	LinearLayout.LayoutParams layoutFP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	FrameLayout.LayoutParams frameLM = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.MATCH_PARENT);
	final Toolbar toolbar = new Toolbar(this);
	toolbar.setBackgroundResource(R.color.light_gray);
	toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT));
	toolbar.setTitle(R.string.contact_title);
	// When tdiEnabled matches the TDi code, the subtitle gets a GT TDi suffix coloured through
	// HTML, so it goes through fromHtml.
	toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.ma_menu1) + (tdiEnabled == database.getTdiCode(context) ?
		" GT <font color=" + database.getColorHex(context, R.color.MediumVioletRed) + ">TDi</font>" : "")));
	setSupportActionBar(toolbar);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	frame2.addView(toolbar);
	// Column 0 is the member id and column 1 the name. Column 2 counts as present under the same
	// empty-or-"0" test that showContactsDialog applies to a member's own number.
	final Cursor rows = database.getScaleMembers(viewModel.schedule);
	for (int i = 0; i < rows.getCount(); i++) {
	    rows.moveToPosition(i);
	    final int id = rows.getInt(0);
	    final String name = rows.getString(1);
	    final boolean filled = (!rows.getString(2).isEmpty() && !rows.getString(2).equals("0"));
	    // Rows named Vago are skipped but still counted. Only a cursor with no rows at all shows
	    // the placeholder; one holding only Vago rows leaves the list empty.
	    if (!name.equals("Vago")) {
		// This cursor is used only to count the saved numbers and is closed at once.
		final Cursor cursor = database.getContacts(id);
		final int rowCount = cursor.getCount();
		cursor.close();
		// Example: with column 2 present and 3 saved numbers, the label is "1/3" in gold. With
		// none saved, it is white when column 2 is present and MediumVioletRed when it is not. Any
		// saved number makes the label gold.
		String filledSlots = ((filled ? 1 : 0) + "/" + rowCount);
		int color = (!filled ? R.color.MediumVioletRed : R.color.White);
		color = (rowCount > 0 ? R.color.Gold : color);
		// Destaca o utilizador definido em nMaq.
		int color0 = (id == machineId ? R.color.orange : R.color.White);
		final TextView co0 = new TextView(context);
		co0.setClickable(true);
		co0.setFocusable(true);
		co0.setPadding(0, 10, 0, 10);
		co0.setGravity(Gravity.LEFT);
		co0.setTextSize(textSize);
		// The view id carries the member id and the text carries the name, so the click listener
		// needs nothing else to open the dialog.
		co0.setId(id);
		co0.setText(name);
		co0.setTextColor(ContextCompat.getColor(context, color0));
		co0.setOnClickListener(view -> showContactsDialog(view.getId(), ((TextView) view).getText().toString()));
		final TextView co1 = new TextView(context);
		co1.setPadding(0, 10, 0, 10);
		co1.setGravity(Gravity.RIGHT);
		co1.setTextSize(textSize);
		co1.setText(filledSlots);
		co1.setTextColor(ContextCompat.getColor(context, color));
		final TextView linha = new TextView(context);
		linha.setBackgroundResource(R.color.Silver);
		linha.setHeight(1);
		linha.setPadding(0, 0, 0, 0);
		final LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		// The weight sum of 1 with 0.5 per child splits the row into equal halves: name on the
		// left, count on the right.
		linearLayout.setWeightSum(1);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT, 0.5F);
		linearLayout.addView(co0, params);
		linearLayout.addView(co1, params);
		frame.addView(linearLayout, layoutFP);
		frame.addView(linha, layoutFP);
	    }
	}
	// Escala sem utilizadores.
	if (rows.getCount() == 0) {
	    final TextView co0 = new TextView(this);
	    co0.setClickable(true);
	    co0.setFocusable(true);
	    co0.setPadding(0, 10, 0, 10);
	    co0.setGravity(Gravity.CENTER);
	    co0.setTextSize(textSize);
	    co0.setText(R.string.contact_message1);
	    co0.setTextColor(ContextCompat.getColor(context, R.color.White));
	    frame.addView(co0, layoutFP);
	    final TextView linha = new TextView(this);
	    linha.setBackgroundResource(R.color.Silver);
	    linha.setHeight(1);
	    linha.setPadding(0, 0, 0, 0);
	    frame.addView(linha, layoutFP);
	}
	rows.close();
	scrollView.addView(frame, frameLM);
	frame2.addView(scrollView, layoutLM);
	rootLayout = new CoordinatorLayout(context);
	CoordinatorLayout.LayoutParams coordinatorLayout = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT,
		CoordinatorLayout.LayoutParams.MATCH_PARENT);
	rootLayout.addView(frame2, coordinatorLayout);
	rootLayout.setFitsSystemWindows(true);
	setContentView(rootLayout);
	// Preencher a base de dados ?
	if (importa) {
	    if (database.countContacts() == 0) {
		new ContactsImportTask(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	    }
	}
    }

    // Mostrar os contactos do utilizador.
    private void showContactsDialog(int idMaq, final String title) {
	String phone;
	final ArrayList<String> contactos = new ArrayList<>();
	final String number = database.getContact(idMaq).get(1);
	if (number.isEmpty() || number.equals("0")) phone = "Número não disponível";
	else phone = number;
	contactos.add(phone);
	final Cursor cursor = database.getContacts(idMaq);
	while (cursor.moveToNext()) {
	    contactos.add(cursor.getString(0));
	}
	cursor.close();
	final AlertDialog.Builder action = new AlertDialog.Builder(context);
	action.setTitle(database.fromHtml(title + "<br><font color=#FFFFFF>(Toque num número para eliminar)</font>"));
	action.setIcon(R.mipmap.ic_action_call_2);
	// Rebuilding on close refreshes the counts on the main list after any changes.
	action.setPositiveButton("Fechar", (dialog, which) -> buildScreen(false));
	action.setNegativeButton("Adicionar", (dialog, which) -> {
	    actionDialog.dismiss();
	    // Each word of the name becomes a wildcard pattern for the phone-contact search, so "Ana
	    // Silva" becomes "%Ana%" and "%Silva%".
	    final String[] nome = title.split(" ");
	    final ArrayList<String> nomes = new ArrayList<>();
	    for (String s : nome) nomes.add("%" + s + "%");
	    final Cursor cursor14 = database.searchPhoneContacts(nomes.toArray(new String[0]));
	    final ArrayList<String> prim = new ArrayList<>();
	    final ArrayList<String> segu = new ArrayList<>();
	    // Columns 2 to 6 each may hold a number. Every non-empty one adds a "name (number)" label
	    // to prim and the raw number at the same index in segu, so a contact with two numbers
	    // gives two choices.
	    while (cursor14.moveToNext()) {
		if (!cursor14.getString(2).isEmpty()) {
		    prim.add(cursor14.getString(1) + " (" + cursor14.getString(2) + ")");
		    segu.add(cursor14.getString(2));
		}
		if (!cursor14.getString(3).isEmpty()) {
		    prim.add(cursor14.getString(1) + " (" + cursor14.getString(3) + ")");
		    segu.add(cursor14.getString(3));
		}
		if (!cursor14.getString(4).isEmpty()) {
		    prim.add(cursor14.getString(1) + " (" + cursor14.getString(4) + ")");
		    segu.add(cursor14.getString(4));
		}
		if (!cursor14.getString(5).isEmpty()) {
		    prim.add(cursor14.getString(1) + " (" + cursor14.getString(5) + ")");
		    segu.add(cursor14.getString(5));
		}
		if (!cursor14.getString(6).isEmpty()) {
		    prim.add(cursor14.getString(1) + " (" + cursor14.getString(6) + ")");
		    segu.add(cursor14.getString(6));
		}
	    }
	    cursor14.close();
	    final AlertDialog.Builder select = new AlertDialog.Builder(context);
	    select.setTitle(title);
	    select.setIcon(R.mipmap.ic_action_call_2);
	    select.setPositiveButton("Fechar", (dialog12, which1) -> showContactsDialog(idMaq, title));
	    select.setItems(prim.toArray(new String[0]), (dialog1, which5) -> {
		// Guardar contacto na base de dados.
		String number1 = segu.get(which5).replace("+351", "").replace(" ", "").replace("-", "");
		database.addContact(idMaq, number1);
		showContactsDialog(idMaq, title);
		// The picker is dismissed only after the refreshed contact dialog has been opened.
		listDialog.dismiss();
	    });
	    listDialog = select.create();
	    ListView list = listDialog.getListView();
	    list.setDivider(new ColorDrawable(getResources().getColor(R.color.light_gray)));
	    list.setDividerHeight(1);
	    list.setSelector(new ColorDrawable(getResources().getColor(R.color.light_blue_selector)));
	    listDialog.show();
	});
	// Index 0 is the member's own number and cannot be deleted. Any other index passes the exact
	// text shown to deleteContact.
	action.setItems(contactos.toArray(new String[0]), (DialogInterface dialog, int which) -> {
	    if (which == 0) {
		database.showSnackbar(rootLayout, "O número interno não pode ser eliminado");
		showContactsDialog(idMaq, title);
		return;
	    }
	    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle("Eliminar contacto ?");
	    builder.setIcon(R.mipmap.ic_action_cancel);
	    builder.setNegativeButton("Eliminar", (dialog1, which5) -> {
		actionDialog.dismiss();
		database.deleteContact(idMaq, contactos.get(which));
		showContactsDialog(idMaq, title);
	    });
	    builder.setPositiveButton("Cancelar", (dialog12, which4) -> showContactsDialog(idMaq, title));
	    builder.show();
	});
	// Kept in a field so the Adicionar and Eliminar handlers can dismiss the dialog that is
	// currently open.
	actionDialog = action.create();
	// Atribuir parâmetros ao ListView.
	ListView list = actionDialog.getListView();
	list.setDivider(new ColorDrawable(getResources().getColor(R.color.light_gray)));
	list.setDividerHeight(1);
	list.setSelector(new ColorDrawable(getResources().getColor(R.color.light_blue_selector)));
	actionDialog.show();
    }

    /**
     * Shows a fixed help text about contact management in a dialog with a single close button.
     */
    public void showInfo() {

	String tab = "";
	// Informações sobre contactos.
	String message = tab + "Gestão de contactos, permite adicionar números de telefone para cada utilizador, a partir da lista de contactos do seu telefone...";

	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setIcon(R.mipmap.ic_action_info);
	builder.setTitle(R.string.contact_info);
	// The message is passed through fromHtml, so any markup added to it is rendered.
	builder.setMessage(database.fromHtml(String.valueOf(message)));
	builder.setPositiveButton("Fechar", null);
	builder.show();
    }
}
