/*
 * Lists the days of the configured month whose service description carries a "[KM:" tag, lets the
 * user edit each entry's kilometres, locality and service, and exports the month as an A4 PDF that
 * is then offered to an email app. buildCalendar loads settings into the static fields, refills
 * seven parallel lists in which index i is the i-th KM day in date order, and replaces the whole
 * screen; the month buttons and the list dialogs read or change those lists. The floating button
 * opens showSettingsDialog, which saves the header fields and calls generatePdf. generatePdf reads
 * the lists and draws through pdfDocument, which drawText and drawDepositHeader share, and passes
 * request code 10 to data.openDocument. onActivityResult reacts only to code 10, rebuilding the
 * same file path to attach it.
 */
package com.cp.escalas;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Quilometros extends AppCompatActivity {

	/**
	 * The activity itself, held under a separate name and passed to dialogs, views and every
	 * DatabaseHelper call.
	 */
	public Context context = this;

	/**
	 * Created in onCreate before buildCalendar, which needs it for settings, and closed in
	 * onDestroy.
	 */
	private DatabaseHelper data;
	/**
	 * Assigned only near the end of buildCalendar and replaced on every rebuild. The snackbars in
	 * onActivityResult, the KM save handler and generatePdf are all shown on it.
	 */
	CoordinatorLayout coordinator;

	/**
	 * Number of KM days found in the shown month. It is reset in buildCalendar, sets the view ids
	 * that the click handlers turn back into list indexes, and is the figure shown in the totals
	 * dialog.
	 */
	public int entryCount;

	/**
	 * Service name shown for each KM day. It may be replaced by the raw service on a "[TROCA]"
	 * entry or by the user's edit, and generatePdf prints it after "Rotação".
	 */
	ArrayList<String> services = new ArrayList<String>();
	/**
	 * Description of each KM day, holding its "[KM:nnn]" tag; the KM edit rewrites the tag here
	 * before saving.
	 */
	ArrayList<String> entries = new ArrayList<String>();
	/**
	 * Day of month of each entry, ascending because days are scanned in order; the PDF loops rely
	 * on that order to stop early.
	 */
	ArrayList<Integer> days = new ArrayList<Integer>();
	/**
	 * Kilometres parsed from the three characters after "[KM:", or 0 when they do not parse.
	 */
	ArrayList<Integer> kmValues = new ArrayList<Integer>();
	/**
	 * Locality typed by the user, starting empty for every entry; the PDF uses the work locality
	 * (saida1) while it is empty.
	 */
	ArrayList<String> localities = new ArrayList<String>();
	/**
	 * Service value passed to saveDay as its service argument: the schedule value, or chance[2]
	 * when the day has a change record.
	 */
	ArrayList<String> rawServices = new ArrayList<String>();
	/**
	 * Code passed to saveDay: the schedule value with its marks, or chance[0] when a change record
	 * exists.
	 */
	ArrayList<String> rawCodes = new ArrayList<String>();

	/**
	 * Filled from data.getSettings at the start of each buildCalendar. month is zero-based: it
	 * indexes the month-name arrays and is given straight to Calendar.MONTH.
	 */
	static int month, year, machineNumber, escalaNumber, buttonTextSize, cardStyle, showWhenLocked, backgroundColor, tdiMode, textSize;

	/**
	 * Writer of the PDF being built. generatePdf sets it, and drawText and drawDepositHeader draw
	 * on its direct content, so they may only run after PdfWriter.getInstance.
	 */
	PdfWriter pdfDocument;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper must exist before buildCalendar, which reads every display setting through
		// it.
		data = new DatabaseHelper(this);
		buildCalendar();

	}

	/**
	 * Called on creation of ActionBar
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Item ids 2 (help) and 1 (totals) are the cases matched in onOptionsItemSelected.
		boolean retValue = super.onCreateOptionsMenu(menu);

		menu.add(0, 2, 0, R.string.aj);
		menu.add(0, 1, 0, R.string.quilometros);

		menu.findItem(2).setIcon(R.drawable.ic_action_help_light);
		menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		menu.findItem(1).setIcon(R.drawable.km);
		menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return retValue;
	}

	/**
	 * Called upon selection of any ActionBar menu item
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {

			case 2:
				showHelp();
				break;

			case (1):
				// Show the KM totals of the month
				AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
				infoDialog.setIcon(R.drawable.km);
				// The month is shown one-based and padded to two digits, so month 2 gives a title
				// ending in "03/" followed by the year.
				infoDialog.setTitle("Totais de KM's: " + ((month + 1 < 10) ? "0" : "") + (month + 1) + "/" + year);
				// Shows entryCount, which counts KM days rather than summing kmValues.
				infoDialog.setMessage(getResources().getString(R.string.quilometros) + ": " + entryCount);
				infoDialog.setPositiveButton("Fechar", null);
				infoDialog.show();
				break;

			case android.R.id.home:
				// The toolbar's up arrow, enabled in buildCalendar, closes the activity.
				finish();
				break;
		}
		// The superclass result is returned for every id, handled or not.
		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * Called upon destruction of activity
	 */
	@Override
	public void onDestroy() {
		// The helper is closed before the superclass teardown.
		data.close();
		super.onDestroy();

	}

	/**
	 * Show tutorial information dialog
	 */
	public void showHelp() {

		String message = "";

		message += "Permite visualizar, enviar para pdf e de seguida por email, as rotações de KM's do mês definido no \"Calendário\" ordenados pela data e o seu total. ";
		message += "Toque no dia para mostrar descrição do serviço, toque no serviço para alterar nº KM, a localidade pré-definida e a escala se necessário...";

		// Show help message
		AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
		infoDialog.setIcon(R.drawable.ic_action_help_light);
		infoDialog.setTitle(R.string.aj);
		// The text passes through data.fromHtml before it is shown.
		infoDialog.setMessage(data.fromHtml(message));
		infoDialog.setPositiveButton("Fechar", null);
		infoDialog.show();

	}

	/**
	 * Receives the result of creating the folder; the result is not used
	 */
	private void checkDirectory(boolean ok) {
	}

	/**
	 * Sends the generated file by email
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Call the super class message passing the request code as it's own.
		super.onActivityResult(requestCode, resultCode, data);

		// 10 is the request code that generatePdf passes to data.openDocument; other results are
		// ignored.
		if (requestCode != 10) {
			return;
		}

		// The email setting becomes the recipient and the name closes the message body.
		String nome = this.data.getSetting(context, "nome");
		String email = this.data.getSetting(context, "email");

		// Indexed by the zero-based month, the same table generatePdf uses to build the file name.
		String mes[] = { "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro" };

		File external = getExternalFilesDir("");
		// Rebuilds the name generatePdf wrote, so month 2 gives "km_Março_" plus the year and
		// ".pdf", first under the app's external files folder.
		String path = (external != null ? external.getAbsolutePath() : getFilesDir().getAbsolutePath()) + "/km_" + mes[month] + "_" + year + ".pdf";

		// generatePdf writes to internal storage when the external folder cannot be written, so a
		// missing external file sends the lookup there.
		if (!new File(path).exists()) {
			path = getFilesDir().getAbsolutePath() + "/km_" + mes[month] + "_" + year + ".pdf";
		}

		// The file is shared through a content URI, because a plain file path cannot be opened by
		// the receiving app.
		Uri uri = FileProvider.getUriForFile(this.context, "com.cp.escalas.files", new File(path));

		Intent intent = new Intent(Intent.ACTION_SEND);
		// The rfc822 type asks for apps that handle email messages.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, "Folha de KM");
		intent.putExtra(Intent.EXTRA_TEXT, "Segue em anexo a folha de KM de " + mes[month] + "/" + year + "\n\nCumprimentos,\n\n" + nome);
		// Lets the chosen app read the attached content URI.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			Intent it = Intent.createChooser(intent, "Enviar por email");
			// On API 24 and later the read grant is also put on the chooser intent itself.
			if (Build.VERSION.SDK_INT >= 24) {
				// 24: Build.VERSION_CODES.N
				it.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			startActivity(it);
		} catch (Throwable t) {
			// Any failure to start the chooser ends in a snackbar and nothing is sent.
			this.data.showSnackbar(coordinator, "Erro ao enviar ficheiro");
		}

	}

	/**
	 * Builds a scrolling form of header fields filled from the saved settings. On "Processar" it
	 * saves every field, then builds the PDF from the values just typed.
	 */
	void showSettingsDialog() {

		String nome = this.data.getSetting(context, "nome");
		String matricula = this.data.getSetting(context, "matricula");
		String entrada = this.data.getSetting(context, "entrada");
		String saida = this.data.getSetting(context, "saida");
		String viatura = this.data.getSetting(context, "viatura");
		String unidade = this.data.getSetting(context, "unidade");
		String codigo = this.data.getSetting(context, "codigo");
		String email = this.data.getSetting(context, "email");
		String deposito = this.data.getSetting(context, "deposito");
		// The fundo and assina settings must hold integer strings, because Integer.parseInt throws
		// on anything else.
		final int fundo = Integer.parseInt(this.data.getSetting(context, "fundo"));
		int assina = Integer.parseInt(this.data.getSetting(context, "assina"));

		AlertDialog.Builder infoDialog = new AlertDialog.Builder(context);

		infoDialog.setIcon(R.drawable.sett);
		infoDialog.setTitle(R.string.dadoscabecalho);

		// Create our layout structure for edit dialog
		LinearLayout ll = new LinearLayout(this.context);
		ll.setOrientation(LinearLayout.VERTICAL);
		// Set layout params
		LinearLayout.LayoutParams pars = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// One set of margins is shared by every field added below.
		pars.setMargins(14, 30, 14, 10);

		final EditText input = new EditText(context);
		input.setText(nome);
		input.setBackgroundResource(R.drawable.box_border);
		input.setPadding(0, 10, 0, 10);
		input.setHint("Nome...");

		final EditText input2 = new EditText(context);
		input2.setText(matricula);
		input2.setBackgroundResource(R.drawable.box_border);
		input2.setPadding(0, 10, 0, 10);
		input2.setHint("Nº matrícula...");

		final EditText input3 = new EditText(context);
		input3.setText(entrada);
		input3.setBackgroundResource(R.drawable.box_border);
		input3.setPadding(0, 10, 0, 10);
		input3.setHint("Localidade da habitação...");

		final EditText input4 = new EditText(context);
		input4.setText(saida);
		input4.setBackgroundResource(R.drawable.box_border);
		input4.setPadding(0, 10, 0, 10);
		input4.setHint("Localidade do trabalho...");

		final EditText input5 = new EditText(context);
		// The vehicle field capitalises every character as it is typed.
		input5.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		input5.setText(viatura);
		input5.setBackgroundResource(R.drawable.box_border);
		input5.setPadding(0, 10, 0, 10);
		input5.setHint("Viatura...");

		final EditText input6 = new EditText(context);
		input6.setText(unidade);
		input6.setBackgroundResource(R.drawable.box_border);
		input6.setPadding(0, 10, 0, 10);
		input6.setHint("Unidade...");

		final EditText input7 = new EditText(context);
		input7.setText(codigo);
		input7.setBackgroundResource(R.drawable.box_border);
		input7.setPadding(0, 10, 0, 10);
		input7.setHint("Código...");

		final EditText input8 = new EditText(context);
		input8.setText(email);
		input8.setBackgroundResource(R.drawable.box_border);
		input8.setPadding(0, 10, 0, 10);
		input8.setHint("Email de envio...");

		final EditText input9 = new EditText(context);
		input9.setText(deposito);
		input9.setBackgroundResource(R.drawable.box_border);
		input9.setPadding(0, 10, 0, 10);
		input9.setHint("Cabeçalho do depósito");

		final CheckBox fundos = new AppCompatCheckBox(this);
		fundos.setText("Modelo antigo ?");
		// The "old model" box is ticked when fundo is 0, the value that selects the
		// positioned-text layout.
		fundos.setChecked(fundo == 0);

		final CheckBox assinar = new AppCompatCheckBox(this);
		assinar.setText("Assinar ?");
		assinar.setChecked(assina == 1);

		// The deposit header comes first on screen, although only the old layout prints it,
		// through drawDepositHeader.
		ll.addView(input9, pars);
		ll.addView(input, pars);
		ll.addView(input2, pars);
		ll.addView(input3, pars);
		ll.addView(input4, pars);
		ll.addView(input5, pars);
		ll.addView(input6, pars);
		ll.addView(input7, pars);
		ll.addView(input8, pars);
		ll.addView(fundos, pars);
		ll.addView(assinar, pars);

		// root ScrollView
		ScrollView scrol = new ScrollView(context);
		scrol.addView(ll);
		// Add layout to alert dialog
		infoDialog.setView(scrol);
		// Add confirm and cancel buttons
		infoDialog.setPositiveButton("Processar", (dialog, arg1) -> {
			String nome1 = input.getText().toString();
			String matricula1 = input2.getText().toString();
			String entrada1 = input3.getText().toString();
			String saida1 = input4.getText().toString();
			String viatura1 = input5.getText().toString();
			String unidade1 = input6.getText().toString();
			String codigo1 = input7.getText().toString();
			String email1 = input8.getText().toString();
			String deposito1 = input9.getText().toString();
			// A ticked box stores 0. In generatePdf, fundo1 1 selects the paragraph layout over
			// pdf_km and 0 selects the positioned-text layout over pdf_km1.
			int fundo1 = (fundos.isChecked()) ? 0 : 1;
			// A ticked "Assinar" box makes the PDF repeat the name after the date.
			int assina1 = (assinar.isChecked()) ? 1 : 0;
			data.saveSetting(context, "nome", nome1);
			data.saveSetting(context, "matricula", matricula1);
			data.saveSetting(context, "entrada", entrada1);
			data.saveSetting(context, "saida", saida1);
			data.saveSetting(context, "viatura", viatura1);
			data.saveSetting(context, "unidade", unidade1);
			data.saveSetting(context, "codigo", codigo1);
			data.saveSetting(context, "email", email1);
			data.saveSetting(context, "fundo", "" + fundo1);
			data.saveSetting(context, "assina", "" + assina1);
			// The deposit header is not passed to generatePdf; drawDepositHeader reads it back
			// from settings, so it has to be saved before the call below.
			data.saveSetting(context, "deposito", deposito1);
			// The values typed in the dialog are passed straight in, so the PDF matches the form
			// even if settings are read again later.
			generatePdf(nome1, matricula1, entrada1, saida1, viatura1, unidade1, codigo1, fundo1, assina1);
		});
		infoDialog.setNegativeButton("Cancelar", null);

		infoDialog.show();

	}

	/**
	 * Rebuilds the whole screen for the month held in settings. It walks days 1 to the month's
	 * last day, keeps only days whose description has a "[KM:" tag, and fills the parallel lists
	 * and the table in the same order. It is called from onCreate and again by both month buttons.
	 */
	void buildCalendar() {

		// Passed unchanged to every getServiceDescription call in the loop.
		Integer diam = 10;
		// First of all refresh month value and get interface
		// settings if of interest
		ContentValues info = data.getSettings(context);
		// month and year come from nMes and nAno, so this call overwrites whatever values the
		// month buttons just set.
		month = info.getAsInteger("nMes");
		year = info.getAsInteger("nAno");
		machineNumber = info.getAsInteger("nMaq");
		escalaNumber = info.getAsInteger("nEsc");
		buttonTextSize = info.getAsInteger("nVot");
		cardStyle = info.getAsInteger("nEdi");
		showWhenLocked = info.getAsInteger("nBlo");
		backgroundColor = info.getAsInteger("nCor");
		tdiMode = info.getAsInteger("nTdi");
		textSize = info.getAsInteger("nLis");

		// With nBlo set to 1 the window may show over the lock screen.
		if (showWhenLocked == 1) {
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}

		// Clean arrays
		services.clear();
		// All seven lists are cleared together with entryCount, so that index i again means the
		// i-th KM day; without this a rebuild would append after the previous month's entries.
		entries.clear();
		days.clear();
		kmValues.clear();
		localities.clear();
		rawServices.clear();
		rawCodes.clear();

		// Calendar controls
		entryCount = 0;

		// Declared outside the day loop but set again for every day before it is used.
		boolean highlight = false;

		// Set calendar to get days number of actual month and year
		Calendar calendar = Calendar.getInstance();
		// Day 1 is set first so that changing month never meets a day beyond the target month.
		// Moving to day 1 of the next month and back one day gives the last day; for February of a
		// leap year that is 1 March minus one day, so finnalDay is 29.
		int initDay = 1, finnalDay;
		// Set to first day of month
		calendar.set(Calendar.DAY_OF_MONTH, initDay);
		calendar.set(Calendar.MONTH, month);
		// Set the year
		calendar.set(Calendar.YEAR, year);
		// Calendar instance has day set to day 1 of this month, so
		// go to next month
		calendar.add(Calendar.MONTH, 1);
		// Set day to one day less that day 1 of next month, so last
		// day of this month
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		// How many days we have to show
		finnalDay = calendar.get(Calendar.DAY_OF_MONTH);

		// Build layout and body + header
		LinearLayout llContainer = new LinearLayout(this);
		// tlBody collects the header, the rows and the dividers, and scrol2 wraps it once the last
		// day is reached.
		TableLayout tlBody = new TableLayout(this);
		ScrollView scrol2 = new ScrollView(this);

		// Set active switched background
		llContainer.setBackgroundResource(R.color.back_white);
		if (cardStyle == 1) {
			// Define background
			tlBody.setBackgroundResource(R.drawable.bordersnotshadow);
			// The cast holds only because bordersnotshadow is a shape drawable; the colour is then
			// applied to that background.
			GradientDrawable shape = (GradientDrawable) tlBody.getBackground();
			// Set background color
			shape.setColor(backgroundColor);
			// Set body margins and background
			scrol2.setPadding(10, 10, 10, 10);
		} else {
			// Set body background
			tlBody.setBackgroundColor(backgroundColor);
		}

		// Stretching and shrinking all columns lets the date and service cells share each row's
		// width.
		tlBody.setStretchAllColumns(true);
		tlBody.setShrinkAllColumns(true);

		// Set default LAYOUTS width, height and weight
		LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.MATCH_PARENT,
			1);

		TableLayout.LayoutParams tlParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.WRAP_CONTENT);

		TableRow.LayoutParams trParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,
				TableRow.LayoutParams.MATCH_PARENT);

		FrameLayout.LayoutParams tlParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		tlParams.setMargins(0, 0, 0, 0);

		// set layout vertical scrolling
		llContainer.setOrientation(LinearLayout.VERTICAL);

		// Runs once per day; the only way out is the return after the last day, when the content
		// view has been installed.
		do {

			// Advance day
			calendar.set(Calendar.DAY_OF_MONTH, initDay);
			calendar.set(Calendar.MONTH, month);
			// Set the year
			calendar.set(Calendar.YEAR, year);
			// Find day of week
			int dw = calendar.get(Calendar.DAY_OF_WEEK);
			// Find format
			DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
			String day = dateFormat.format(calendar.getTime());

			// Title bar with month/year
			// Build header

			TextView tvCell;
			// Navigation buttons and the month title are added only once, before day 1's row.
			if (initDay == 1) {
				LinearLayout llBee = new LinearLayout(this);
				LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);

				llBee.setOrientation(LinearLayout.HORIZONTAL);

				Button left = new Button(this);
				left.setText(getResources().getString(R.string.mesanterior));
				left.setTextSize(buttonTextSize);
				// Computes the previous month from day 1, so month 0 gives month 11 of the year
				// before. It saves day, month and year as configDia, configMes and configAno, then
				// rebuilds the screen.
				left.setOnClickListener(arg0 -> {
					Calendar calendar1 = Calendar.getInstance();
					// Set first day of month inseted of today day
					calendar1.set(Calendar.DAY_OF_MONTH, 1);
					calendar1.set(Calendar.MONTH, month);
					calendar1.set(Calendar.YEAR, year);
					// Set calendar to previous month, to show it
					calendar1.add(Calendar.MONTH, -1);
					month = calendar1.get(Calendar.MONTH);
					year = calendar1.get(Calendar.YEAR);
					// Write last shown in database
					data.saveSetting(context, "configDia", "1");
					data.saveSetting(context, "configMes", "" + month);
					data.saveSetting(context, "configAno", "" + year);
					// Now we have to process previous month table
					buildCalendar();
				});

				left.setBackgroundResource(R.drawable.back_orange);

				left.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
				left.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.text_black));
				left.setTypeface(null, Typeface.BOLD);

				Button right = new Button(this);
				right.setText(getResources().getString(R.string.messeguinte));
				right.setTextSize(buttonTextSize);
				// Same as the left button but one month forward, so month 11 rolls over to month 0
				// of the next year.
				right.setOnClickListener(arg0 -> {
					Calendar calendar1 = Calendar.getInstance();
					// Set first day of month inseted of today day
					calendar1.set(Calendar.DAY_OF_MONTH, 1);
					calendar1.set(Calendar.MONTH, month);
					calendar1.set(Calendar.YEAR, year);
					// Set calendar to next month, to show it
					calendar1.add(Calendar.MONTH, 1);
					month = calendar1.get(Calendar.MONTH);
					year = calendar1.get(Calendar.YEAR);
					// Write last shown in database
					data.saveSetting(context, "configDia", "1");
					data.saveSetting(context, "configMes", "" + month);
					data.saveSetting(context, "configAno", "" + year);
					// Now we have to process next month table
					buildCalendar();
				});

				right.setBackgroundResource(R.drawable.back_orange);

				right.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
				right.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.text_black));
				right.setTypeface(null, Typeface.BOLD);

				llBee.addView(left, llParams1);
				llBee.addView(right, llParams1);

				tlBody.addView(llBee, tlParams);

				// Show month and year

				String[] mes1 = { "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro", "Dezembro" };

				TextView myData = new TextView(this);
				myData.setGravity(Gravity.CENTER);
				// Set title font
				myData.setTextSize(textSize * 2);
				myData.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
				myData.setPadding(0, 2, 0, 2);
				// Month name from the zero-based index, followed by the year.
				myData.setText(mes1[month] + " / " + year);
				tlBody.addView(myData, tlParams);

			}

			// Check first machine
			int machine = data.getTurn(initDay, month, year, machineNumber, escalaNumber);

			String echelon = data.getService(this.context, "d" + dw, machine, escalaNumber, initDay, month, year, machineNumber);

			// Get service for print it
			String[] chance = data.getDayRecord(data.formatDate(initDay, month, year));

			// Allow to add values
			String service = echelon;
			String description = "";

			// highlight is declared outside the day loop and is set again for each day from its
			// service. A change record may then set it again.
			if (echelon.contains("*")) {
				highlight = true;
				// Clean name
				service = echelon.replace("*", "");
				description = data.getServiceDescription(context, initDay, month, year, service, diam, highlight, escalaNumber);
			} else {
				highlight = false;
				description = data.getServiceDescription(context, initDay, month, year, service, diam, highlight, escalaNumber);
			}

			// The code keeps its marks, because it is what saveDay receives for this day.
			String code = echelon;

			// Use the changed service, if any
			if (!chance[0].equals("")) {
				// Save original
				service = chance[0];
				code = chance[0];
				echelon = chance[2];

				if (service.contains("*")) {
					service = service.replace("*", "");
					highlight = true;
				} else {
					highlight = false;
				}

				// An empty stored description is rebuilt from the service. Text without "[ " goes
				// through formatService, and text containing "[ " is taken as already formatted.
				if (chance[1].equals("")) {
					description = data.getServiceDescription(context, initDay, month, year, service, diam, highlight, escalaNumber);
				} else if (!chance[1].contains("[ ")) {
					description = data.formatService(context, chance[1], chance[0]);
				} else {
					description = chance[1];
				}

			}

			// Replace line break to html
			description = description.replace("\\n", "<br>");

			// Mark external services
			if (service.contains("+")) {
				service = service.replace("+", "") + " (Externo)";

			}

			// Check special service character
			if (service.equals("S")) {
				service = "Supra";
			}

			if (service.equals("E")) {
				service = "Especial";
			}

			// Check only for services with KM

			if (data.stripMarkup(description).contains("[KM:")) {
				entryCount++;
				// Get KM value from service description
				int km;
				try {
					// Exactly three characters after the tag are parsed: "[KM:045]" yields "045"
					// and so 45. A shorter tag such as "[KM:5]" takes in the bracket, fails to
					// parse and gives 0, and so does a tag too near the end of the text.
					int pos = description.indexOf("[KM:");
					km = Integer.parseInt(description.substring(pos + 4, pos + 7));
				} catch (Throwable t) {
					km = 0;
				}

				// Put values on arrays
				kmValues.add(km);
				services.add(service);
				entries.add(description);
				days.add(initDay);
				localities.add("");
				rawServices.add(echelon);
				rawCodes.add(code);

				// Build single row
				TableRow trBee = new TableRow(this);

				TextView tvData;
				tvData = new TextView(this);
				tvCell = new TextView(this);
				TextView tvLinha = new TextView(this);
				tvData.setTextColor(ContextCompat.getColor(context, R.color.text_black));
				tvData.setPadding(10, 10, 0, 10);
				tvData.setGravity(Gravity.LEFT);
				tvData.setTextSize(textSize);
				tvData.setText(day);
				// Put entry number to make this unique
				// to the rest of view
				tvData.setId(99 + entryCount);
				// Add on cell its listener
				tvData.setOnClickListener(v -> {
					int clickedEntry = v.getId();
					// Show service description
					AlertDialog.Builder infoDialog = new AlertDialog.Builder(context);
					infoDialog.setIcon(R.drawable.ic_menu_view);
					infoDialog.setTitle("Serviço: " + services.get(clickedEntry - 100));
					// Process description to build
					// final messege
					CharSequence message = data.formatMessage(entries.get(clickedEntry - 100), 1, context);
					infoDialog.setMessage(message);
					infoDialog.setPositiveButton("Fechar", null);
					infoDialog.show();
				});

				trBee.addView(tvData, trParams);

				tvCell.setTextColor(ContextCompat.getColor(context, R.color.text_black));
				tvCell.setPadding(0, 10, 10, 10);
				tvCell.setGravity(Gravity.RIGHT);
				tvCell.setTextSize(textSize);

				// Check service change to put
				// on list
				if (description.contains("[TROCA]")) {
					services.set(entryCount - 1, echelon);
					service = echelon;
				}

				tvCell.setText(service);
				// Ids 200 and up keep service cells apart from the date cells, whose ids start at
				// 100; the first entry's cell, 200, maps back to index 0.
				tvCell.setId(199 + entryCount);

				tvCell.setOnClickListener(v -> {
					// Opens an edit dialog for one entry, showing its current KM, locality and
					// service.
					int clickedEntry = v.getId() - 200;
					// Edit entry values
					AlertDialog.Builder infoDialog = new AlertDialog.Builder(context);
					infoDialog.setIcon(R.drawable.km_alterar);
					infoDialog.setTitle("Alterar dados");
					// Define default values
					// KM
					final EditText kilometros = new EditText(context);
					kilometros.setInputType(InputType.TYPE_CLASS_NUMBER);
					kilometros.setText("" + kmValues.get(clickedEntry));
					kilometros.setBackgroundResource(R.drawable.box_border);
					kilometros.setPadding(0, 10, 0, 10);
					kilometros.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					kilometros.setHint("KM...");
					// Localidade
					final EditText localidade = new EditText(context);
					localidade.setInputType(InputType.TYPE_CLASS_TEXT);
					localidade.setText(localities.get(clickedEntry));
					localidade.setBackgroundResource(R.drawable.box_border);
					localidade.setPadding(0, 10, 0, 10);
					localidade.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					localidade.setHint("Localidade...");
					// Create mew linear layout to dialog
					LinearLayout llLatino = new LinearLayout(context);
					llLatino.setOrientation(LinearLayout.VERTICAL);
					// Set layout params
					LinearLayout.LayoutParams llParamsLatin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					llParamsLatin.setMargins(14, 30, 14, 10);
					// Add objects to layout
					llLatino.addView(kilometros, llParamsLatin);
					llLatino.addView(localidade, llParamsLatin);
					// Define service
					// Escala
					final EditText escala = new EditText(context);
					// The field starts from the name currently held in services, which may already
					// be a user edit.
					String tvt = services.get(clickedEntry);
					escala.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
					escala.setText(tvt);
					escala.setBackgroundResource(R.drawable.box_border);
					escala.setPadding(0, 10, 0, 10);
					escala.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					escala.setHint("Serviço...");
					// Add object to layout
					llLatino.addView(escala, llParamsLatin);

					// Add layout to alert dialog
					infoDialog.setView(llLatino);

					// Add confirm and cancel buttons
					infoDialog.setPositiveButton(
							"Gravar",
							(dialog, whichButton) -> {
								// Location first
								localities.set(clickedEntry,
										localidade.getText().toString());
								// Now KM
								try {
									// The old and new values are padded to three digits to match
									// the tag, e.g. 45 becomes "[KM:045]" and 7 becomes
									// "[KM:007]". A tag written any other way stays unchanged in
									// the text.
									String descri = entries.get(clickedEntry);
									String previous = "" + kmValues.get(clickedEntry);
									String v2 = kilometros.getText().toString();
									// Replace the KM tag
									descri = descri.replace("[KM:"
											+ ((previous.length() < 3) ? "0" : "")
											+ ((previous.length() < 2) ? "0" : "")
											+ previous + "]", "[KM:"
											+ ((v2.length() < 3) ? "0" : "")
											+ ((v2.length() < 2) ? "0" : "")
											+ v2 + "]");

									// Generate again de entry
									entries.set(clickedEntry, descri);
									// Set new value
									kmValues.set(clickedEntry, Integer.parseInt(v2));
									// Save the new kilometers
									data.saveDay(data.formatDate(
											days.get(clickedEntry), month, year),
											rawCodes.get(clickedEntry), rawServices
													.get(clickedEntry), descri,
											context, machineNumber, false);

								} catch (Throwable t) {
									data.showSnackbar(coordinator,
											"Erro na gravação dos KM");
								}

								// Now service
								String nomeEscala = escala.getText().toString();
								// Put on cell
								services.set(clickedEntry, nomeEscala);
								// Put on view
								TextView tv = (TextView) v;
								tv.setText(nomeEscala);
							});
					infoDialog.setNegativeButton("Cancelar", null);
					infoDialog.show();
				});

				trBee.addView(tvCell, trParams);

				tlBody.addView(trBee, tlParams);

				// A one-pixel view acts as the divider under each row.
				tvLinha.setBackgroundResource(R.color.back_white);
				tvLinha.setHeight(1);
				tvLinha.setPadding(0, 0, 0, 0);

				tlBody.addView(tvLinha, tlParams);

			}

			// On the last day the table is completed and the screen is assembled.
			if (initDay == finnalDay) {

				// A month without any KM day shows a single placeholder row.
				if (entryCount == 0) {
					// Build single row
					TableRow trBee = new TableRow(this);

					TextView tvData;
					tvData = new TextView(this);
					tvCell = new TextView(this);
					TextView tvLinha = new TextView(this);
					tvData.setTextColor(ContextCompat.getColor(context, R.color.text_black));
					tvData.setPadding(10, 10, 0, 10);
					tvData.setGravity(Gravity.LEFT);
					tvData.setTextSize(textSize);
					tvData.setText(R.string.nenhum_servico);

					trBee.addView(tvData, trParams);

					tvCell.setTextColor(ContextCompat.getColor(context, R.color.text_black));
					tvCell.setPadding(0, 10, 10, 10);
					tvCell.setGravity(Gravity.RIGHT);
					tvCell.setTextSize(textSize);
					tvCell.setText("");

					trBee.addView(tvCell, trParams);

					tlBody.addView(trBee, tlParams);

					tvLinha.setBackgroundResource(R.color.back_orange);
					tvLinha.setHeight(1);
					tvLinha.setPadding(0, 0, 0, 0);

					tlBody.addView(tvLinha, tlParams);
				}

				// Show data table on layout
				scrol2.addView(tlBody, tlParams2);

				// Create a toolbar for this list
				Toolbar mActionBar = new Toolbar(this);

				mActionBar.setBackgroundResource(R.color.back_orange);

				mActionBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

				mActionBar.setTitle(getString(R.string.quilometros_titulo));

				String abc = getResources().getString(R.string.data);
				// "TDi" is added to the subtitle when the stored nTdi equals the code returned by
				// data.getTdiCode.
				if (tdiMode == data.getTdiCode(context))
					abc += " GT <font color=" + data.getColorHex(context, R.color.d7) + ">TDi</font>";

				mActionBar.setSubtitle(data.fromHtml(abc));

				setSupportActionBar(mActionBar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);

				// make layout as main
				llContainer.addView(mActionBar);
				llContainer.addView(scrol2, llParams);

				// Create CoordinatorLayout
				coordinator = new CoordinatorLayout(this);
				CoordinatorLayout.LayoutParams coordinatorLayoutParams = new
				CoordinatorLayout.LayoutParams(
						CoordinatorLayout.LayoutParams.MATCH_PARENT,
						CoordinatorLayout.LayoutParams.MATCH_PARENT);

				// Set gravity parameters to FAB
				CoordinatorLayout.LayoutParams fabLayoutParams = new CoordinatorLayout.LayoutParams(
						CoordinatorLayout.LayoutParams.WRAP_CONTENT,
						CoordinatorLayout.LayoutParams.WRAP_CONTENT);
				fabLayoutParams.gravity = Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL;
				fabLayoutParams.setMargins(30, 30, 30, 30);

				// The floating button opens the header dialog, which is the way into generatePdf.
				FloatingActionButton add = new FloatingActionButton(this);
				add.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sett));
				add.setOnClickListener(v -> showSettingsDialog());
				// Add pieces
				coordinator.addView(llContainer, coordinatorLayoutParams);
				coordinator.addView(add, fabLayoutParams);
				coordinator.setFitsSystemWindows(true);

				// Put container on layout
				setContentView(coordinator);

				return;

			}

			initDay++;

		} while (true);

	}

	/**
	 * Writes the month's KM sheet over a full-page background image, in one of two layouts chosen
	 * by fundo1, from the parallel lists filled by buildCalendar. The finished path is handed to
	 * data.openDocument with request code 10.
	 */
	void generatePdf(String nome1, String matricula1, String entrada1, String saida1, String viatura1, String unidade1, String codigo1, int fundo1, int assina1) {

		// External storage
		boolean checkIt = false;
		// The external files folder is preferred; mkdirs returns false when the folder already
		// exists, so only canWrite decides whether to fall back to internal storage.
		File external = getExternalFilesDir("");
		String dir = external != null ? external.getAbsolutePath() : getFilesDir().getAbsolutePath();
		try {
			File folder = new File(dir);
			// If folder not exists, create it
			boolean success = folder.mkdirs();
			checkDirectory(success);
			checkIt = folder.canWrite();
		} catch (Throwable t) {
		}
		if (!checkIt) {
			// Internal storage
			dir = getFilesDir().getAbsolutePath();
		}

		Rectangle pageSize = PageSize.A4;
		Document document = new Document(pageSize);

		// Title for document
		String mes[] = { "Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro", "Outubro", "Novembro",
			"Dezembro" };
		// Multiplied by the month's total KM to give the amount printed on the total line.
		Float valor = data.getAllowances().getAsFloat("v_transporte");

		String viat = viatura1;

		// Change format and adjust position, if needed
		if (fundo1 == 0) {
			String viatura3 = (viatura1 + "        ");
			viat = viatura3.substring(0, 8);
			viat = viat.replace("-", "  ");
		} else {
			viat = (viatura1 + "        ");
			viat = viat.substring(0, 8);
		}

		// Open document defintions
		String file = dir + "/km_" + mes[month] + "_" + year + ".pdf";
		try {

			// Get a writer
			pdfDocument = PdfWriter.getInstance(document, data.openOutputStream(file));
			// Open document
			document.open();
			// Select model
			if (fundo1 == 0) {

				// #######################
				// ESTILO ANTIGO
				// #######################

				// Print background
				Bitmap bmp = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
						R.drawable.pdf_km1, null)).getBitmap();

				ByteArrayOutputStream bt = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 100, bt);
				// CB Instance
				PdfContentByte cb = pdfDocument.getDirectContentUnder();
				// Create image
				Image imag2 = Image.getInstance(bt
						.toByteArray());
				// Colocar imagem do tamanho da página
				imag2.scaleAbsolute(pageSize.getWidth(), pageSize.getHeight());
				// Configurar posição
				imag2.setAbsolutePosition(0, 0);
				// Fundo no PDF
				cb.addImage(imag2);

				// Cabeçalho
				drawDepositHeader();

				// Desenhar nome
				drawText(nome1, 130, 743);

				// Definir mês e ano
				String ano = mes[month] + " / " + year;
				drawText(ano, 380, 743);

				// Desenhar matricula
				drawText(matricula1, 200, 714);

				// Desenhar unidade
				drawText(unidade1, 220, 702);

				// Desenhar código
				drawText(codigo1, 380, 702);

				// Total de KM
				int total = 0;
				// Altura da linha
				float height = 14.2f;

				// Variar entre mínimo e máximo dias de um mês
				for (int loop = 1; loop <= 31; loop++) {
					for (int loop_1 = 0; loop_1 < days.size(); loop_1++) {
						// Ver dia
						if (days.get(loop_1) == loop) {
							// Processo atual
							int km = kmValues.get(loop_1);
							// Altura da linha do dia
							float altura = 644 - loop * height;
							// Somar ao total
							total += km;
							// Alinhar valor em três posições
							String teste = "";
							// KM is padded to three characters and its digits are spread across
							// the form's boxes: 7 becomes "  7". A value of 1000 or more prints
							// only its first three digits.
							if (km < 10)
								teste += " ";
							if (km < 100)
								teste += " ";
							teste += km;
							// Dividir string
							String KM = teste.charAt(0) + "    " + teste.charAt(1)
									+ "    " + teste.charAt(2);
							// Definir itinerario
							String local = localities.get(loop_1).equals("") ? saida1
									: localities.get(loop_1);
							String itinerario = entrada1 + "-" + local;

							String pes = "Proprietário";
							// Definir rotação
							String rot = "Rotação " + services.get(loop_1);
							// Escrever na linha
							drawText(itinerario, 120, altura);
							drawText(KM, 241, altura);
							drawText(viat, 284, altura);
							drawText(pes, 330, altura);
							drawText(rot, 400, altura);
							break;
						}
						// Ignorar dia
						if (days.get(loop_1) > loop) {
							break;
						}
					}
				}

				// Linhas total
				int distancia = total;

				// Calcular montante
				Float montate = valor * distancia;
				// Instanciar dados do formato
				DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
				simbolos.setDecimalSeparator('.');
				// Criar formato
				DecimalFormat df = new DecimalFormat();
				df.setDecimalSeparatorAlwaysShown(true);
				df.setMinimumFractionDigits(2);
				df.setMaximumFractionDigits(2);
				df.setGroupingUsed(false);
				df.setDecimalFormatSymbols(simbolos);

				// Total
				String f = valor
						+ "                                      " + distancia
						+ "                                      " + df.format(montate)
						+ "                               " + df.format(montate);

				drawText(f, 180, 160);

				// Data
				Calendar c = Calendar.getInstance();
				int dia = c.get(Calendar.DATE);
				int mes_loca = 1 + c.get(Calendar.MONTH);
				int ano_loca = c.get(Calendar.YEAR);

				// Assinado ?
				String teste = "";
				if (assina1 == 1)
					teste = nome1;

				// This local String named data hides the DatabaseHelper field for the rest of the
				// block.
				String data = ((dia < 10) ? "0" + dia : dia) + " " + ((mes_loca < 10) ? "0" + mes_loca : mes_loca) + " " + ano_loca + "        " + teste;
				drawText(data, 224, 142);

			} else {

				// #######################
				// ESTILO NOVO
				// #######################

				// Build font stile
				Font fonte = new Font(Font.COURIER, (float) 8, 0, Color.BLACK);
				Font fonte2 = new Font(Font.COURIER, (float) 7, 0, Color.BLACK);
				Font fonte3 = new Font(Font.COURIER, (float) 4, 0, Color.BLACK);
				Font fonte4 = new Font(Font.COURIER, (float) 0.7, 0, Color.BLACK);

				// Print background
				Bitmap bmp = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
						R.drawable.pdf_km, null)).getBitmap();

				ByteArrayOutputStream bt = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.PNG, 100, bt);
				// CB Instance
				PdfContentByte cb = pdfDocument.getDirectContentUnder();
				// Create image
				Image imag2 = Image.getInstance(bt
						.toByteArray());
				// Colocar imagem do tamanho da página
				imag2.scaleAbsolute(pageSize.getWidth(), pageSize.getHeight());
				// Configurar posição
				imag2.setAbsolutePosition(0, 0);
				// Fundo no PDF
				cb.addImage(imag2);

				// Escrever linhas anteriores ao nome
				Chunk paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte3);
				document.add(new Paragraph(paragraph));

				// Desenhar cabeçalho
				String cor = "";
				// Limitar tamanho do campo
				int limite = 64;
				// Nine spaces plus the name, cut to 64 columns, so the month always starts at
				// column 64; names longer than 55 characters are cut.
				String ct = ("         " + nome1 + "                                                                ");
				ct = ct.substring(0, limite);
				cor += ct;
				// Definir mês e ano
				String ano = mes[month] + " / " + year;
				// Adicionar ao cabeçalho
				cor += ano;
				paragraph = new Chunk(cor, fonte);
				document.add(new Paragraph(paragraph));

				// Escrever linhas anteriores à matrícula
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));

				// Twenty-six leading spaces put the registration number under its label.
				paragraph = new Chunk("                          " + matricula1, fonte);
				document.add(new Paragraph(paragraph));

				// Desenhar unidade
				paragraph = new Chunk(" ", fonte3);
				document.add(new Paragraph(paragraph));

				cor = "";
				// Limitar tamanho do campo
				limite = 64;
				// Same fixed width as the name line: a unit longer than 38 characters is cut, and
				// the code starts at column 64.
				ct = ("                          " + unidade1 + "                                                                ");
				ct = ct.substring(0, limite);
				cor += ct;
				// Atribuir código
				cor += codigo1;
				// Escrever no documento
				paragraph = new Chunk(cor, fonte);
				document.add(new Paragraph(paragraph));

				// Escrever linhas anteriores à lista
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));
				paragraph = new Chunk(" ", fonte);
				document.add(new Paragraph(paragraph));

				// Linhas de cada dia
				String valores[] = new String[31];
				// Total de KM
				int total = 0;

				// Variar entre mínimo e máximo dias de um mês
				for (int loop = 1; loop <= 31; loop++) {
					// Dia sem serviço por defeito
					int loop_inv = 1;
					for (int loop_1 = 0; loop_1 < days.size(); loop_1++) {
						// Ver dia
						if (days.get(loop_1) == loop) {
							loop_inv = 0;
							// Processo atual
							int km = kmValues.get(loop_1);
							// Somar ao total
							total += km;
							// Alinhar valor em três posições
							String teste = "";
							if (km < 10)
								teste += " ";
							if (km < 100)
								teste += " ";
							teste += km;
							// Dividir string
							String KM = teste.charAt(0) + "  " + teste.charAt(1) + "  "
								+ teste.charAt(2);
							// Definir itinerario
							String local = localities.get(loop_1).equals("") ? saida1
								: localities.get(loop_1);
							String itinerario = entrada1 + "-" + local;

							String pes = "Proprietário";
							// Definir rotação
							String rot = "Rotação " + services.get(loop_1);
							// Limitar o itinerario a 28 caracteres
							limite = 28;
							teste = (itinerario + "                            ");
							teste = teste.substring(0, limite);
							itinerario = teste;
							// Linha com colunas de largura fixa
							String texto = "     ";
							// Localidade
							texto += itinerario;
							texto += "";
							// KM
							texto += KM;
							texto += "  ";
							texto += viat;
							texto += "        " + pes;
							texto += "      " + rot;

							valores[loop - 1] = texto;
							break;
						}

						// Ignorar dia
						if (days.get(loop_1) > loop) {
							break;
						}

					}

					// Atribuir texto à lista
					String texts = "";
					if (loop_inv == 1) {
						// Linha vazia
						texts = " ";
					} else {
						texts = valores[loop - 1];

					}

					// Put line
					paragraph = new Chunk(texts, fonte);
					document.add(new Paragraph(paragraph));
					// Put space
					paragraph = new Chunk(" ", fonte4);
					document.add(new Paragraph(paragraph));

				}

				// Linhas total
				int distancia = total;

				// Calcular montante
				Float montate = valor * distancia;
				// Instanciar dados do formato
				DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
				simbolos.setDecimalSeparator('.');
				// Criar formato
				DecimalFormat df = new DecimalFormat();
				df.setDecimalSeparatorAlwaysShown(true);
				df.setMinimumFractionDigits(2);
				df.setMaximumFractionDigits(2);
				df.setGroupingUsed(false);
				df.setDecimalFormatSymbols(simbolos);

				// Escrever linhas anteriores ao total
				paragraph = new Chunk(" ", fonte2);
				document.add(new Paragraph(paragraph));

				paragraph = new Chunk(" ", fonte3);
				document.add(new Paragraph(paragraph));

				// Total
				String texto = "                  € " + valor
						+ "                    " + distancia
						+ "                    € " + df.format(montate) + "              € "
						+ df.format(montate);
				paragraph = new Chunk(texto, fonte);
				document.add(new Paragraph(paragraph));

				// Escrever linha anterior à data
				paragraph = new Chunk(" ", fonte4);
				document.add(new Paragraph(paragraph));

				// Data
				Calendar c = Calendar.getInstance();
				int dia = c.get(Calendar.DATE);
				int mes_loca = 1 + c.get(Calendar.MONTH);
				int ano_loca = c.get(Calendar.YEAR);

				// Assinado ?
				String teste = "";
				if (assina1 == 1)
					teste = nome1;

				// Padded to fall in the date field, followed by the name when signing is on.
				String data = "                          " + ((dia < 10) ? "0" + dia : dia) + "  " + ((mes_loca < 10) ? "0" + mes_loca : mes_loca) + "  "
				+ ano_loca + " " + teste;
				// Escrever data
				paragraph = new Chunk(data, fonte);
				document.add(new Paragraph(paragraph));

			}

			// Close file
			document.close();

			// Request code 10 is the one onActivityResult waits for before sending the file.
			data.openDocument(file, 10, this, coordinator);
		} catch (Throwable t) {
			// The close has its own try block, since it may fail on a half-written document; the
			// error text is appended to the snackbar message.
			try {
				document.close();
			} catch (Throwable ignored) {
			}
			data.showSnackbar(coordinator, "Erro ao criar documento !<br>" + t.getMessage());
		}

	}

	/**
	 * Draws the saved deposit header in bold 8-point Helvetica, in the RGB colour (43, 120, 54),
	 * inside a box near the top of the page. Any failure is swallowed and the PDF goes on without
	 * the header.
	 */
	private void drawDepositHeader() {

		String deposito = data.getSetting(context, "deposito");
		// Draw header
		try {
			PdfContentByte cb = pdfDocument.getDirectContent();
			Font font = FontFactory.getFont(
					"Helvetica", 8,
					1);
			font.setColor(43, 120, 54);
			ColumnText ct = new ColumnText(cb);

			Phrase par = new Phrase(new Chunk(
					"\n\n" + deposito, font));
			// The box runs from x 120 to 530 and y 750 to 820, with 10-point leading and alignment
			// value 2.
			ct.setSimpleColumn(par, 120, 750, 530, 820, 10, 2);
			ct.go();
		} catch (Throwable t) {
		}
	}

	/**
	 * Draws one piece of text in 8-point Helvetica in a column whose top edge is at y; any drawing
	 * error is swallowed.
	 */
	private void drawText(String text, float x, float y) {

		// Draw text at position
		try {
			PdfContentByte cb = pdfDocument.getDirectContent();
			Font font = FontFactory.getFont(
					"Helvetica", 8,
					0);
			ColumnText ct = new ColumnText(cb);
			Phrase par = new Phrase(new Chunk(
					text, font));
			// The column is 360 points wide and 85.2 points tall, which is six lines at the 14.2
			// leading.
			ct.setSimpleColumn(par, x, y - 85.2f, x + 360, y, 14.2f, 4);
			ct.go();
		} catch (Throwable t) {
		}

	}

}
