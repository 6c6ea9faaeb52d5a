/*
 * Shows a fixed, searchable list of absence codes and their descriptions, built entirely in code
 * with no layout XML. onCreate reads display settings into static fields and fills the ViewModel's
 * MatrixCursor once through loadAbsences. It then calls buildList to turn the matching rows into a
 * scrolling table. The ViewModel keeps the cursor, the search text and whether the search dialog
 * is open, so a recreated activity redraws the same filtered list and reopens the dialog. The
 * search dialog writes the filter back to the ViewModel and calls buildList again, which replaces
 * the whole content view.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;


/**
 * Activity that lists absence codes; every view, including the toolbar that becomes the support
 * action bar, is created in buildList rather than inflated.
 */
public class P_Ausencias extends AppCompatActivity {
	/**
	 * Supplies the stored settings, the TDi group code, HTML parsing and snackbars; it is closed
	 * in onDestroy.
	 */
	private DatabaseHelper settings;
	/**
	 * Survives configuration changes, so its cursor, filterText and showSearch carry over to the
	 * next instance of this activity.
	 */
	private AbsenceViewModel viewModel;
	public TableLayout table;
	public Context context = this;
	/**
	 * Static, so they are shared by every instance and overwritten by each onCreate. nEdi selects
	 * the bordered table style, nBlo showing over the lock screen, nCor the table colour, nTdi the
	 * user's group and nLis the text size.
	 */
	static int nEdi, nBlo, nCor, nTdi, nLis;
	/**
	 * Replaced on every buildList call; the snackbar posted by loadAbsences relies on it being set
	 * by then.
	 */
	public CoordinatorLayout rootLayout;

	/**
	 * Fills the ViewModel cursor with code/description pairs, or leaves it with no rows when the
	 * user is not in the TDi group. onCreate calls it only while the cursor is null, so it runs
	 * once per ViewModel.
	 */
	private void loadAbsences() {
		// Column 0 is the code and column 1 the description; buildList reads them by these
		// indexes.
		String[] col={"codigo","texto"};
		viewModel.cursor = new MatrixCursor(col);

		// The absence codes are only listed for the GT-TDi group
		if (nTdi != settings.getTdiCode(context)) {
			// The notice waits for buildList, which creates rootLayout after this returns.
			getWindow().getDecorView().post(() -> settings.showSnackbar(rootLayout, getResources().getString(R.string.aus_nodata)));
			return;
		}
		// Rows are added in ascending code order, and buildList shows them in cursor order. Codes
		// are stored as strings, so the search matches them as substrings rather than numbers.
		viewModel.cursor.addRow(new String[]{"32", "DESCANSO SEMANAL"});
		viewModel.cursor.addRow(new String[]{"33", "FERIADOS"});
		viewModel.cursor.addRow(new String[]{"7001", "Maternidade Aleitação"});
		viewModel.cursor.addRow(new String[]{"7002", "Doação de Sangue"});
		viewModel.cursor.addRow(new String[]{"7003", "Doação de Sangue - Sangfer"});
		viewModel.cursor.addRow(new String[]{"7004", "Consulta horas Seg Social"});
		viewModel.cursor.addRow(new String[]{"7005", "Exame médico"});
		viewModel.cursor.addRow(new String[]{"7006", "Exame Psicológico"});
		viewModel.cursor.addRow(new String[]{"7007", "Cump Obrg Legais BV"});
		viewModel.cursor.addRow(new String[]{"7008", "Cump Obrg Legais CP"});
		viewModel.cursor.addRow(new String[]{"7009", "Dirigente Sindical Execut"});
		viewModel.cursor.addRow(new String[]{"7011", "Activ sindical não execut"});
		viewModel.cursor.addRow(new String[]{"7012", "Delegado sindical"});
		viewModel.cursor.addRow(new String[]{"7013", "Activ sind reunião trab"});
		viewModel.cursor.addRow(new String[]{"7014", "Comissão trab c/ retrib."});
		viewModel.cursor.addRow(new String[]{"7015", "Comissão trab reunião"});
		viewModel.cursor.addRow(new String[]{"7016", "Sub-Comissão trab retrib."});
		viewModel.cursor.addRow(new String[]{"7017", "Eleitos Locais"});
		viewModel.cursor.addRow(new String[]{"7018", "Trab Estudante c/ retrib."});
		viewModel.cursor.addRow(new String[]{"7019", "Reunião Respons. Educação"});
		viewModel.cursor.addRow(new String[]{"7020", "Falta Just Outros Motivos"});
		viewModel.cursor.addRow(new String[]{"7022", "Faltas Autorizadas"});
		viewModel.cursor.addRow(new String[]{"7023", "Comp Descanso Semanal"});
		viewModel.cursor.addRow(new String[]{"7025", "Férias"});
		viewModel.cursor.addRow(new String[]{"7026", "Falecimento-1ºGr. LinReta"});
		viewModel.cursor.addRow(new String[]{"7027", "Falecimento - outros"});
		viewModel.cursor.addRow(new String[]{"7028", "Casamento"});
		viewModel.cursor.addRow(new String[]{"7029", "Suspensão Preventiva"});
		viewModel.cursor.addRow(new String[]{"7030", "Atraso Circulação Ferrov."});
		viewModel.cursor.addRow(new String[]{"7031", "Inquéritos e Processos"});
		viewModel.cursor.addRow(new String[]{"7032", "ADMS Gest Est. Ensino Público"});
		viewModel.cursor.addRow(new String[]{"7033", "Actos Eleitorais - EF"});
		viewModel.cursor.addRow(new String[]{"7034", "Dia CP"});
		viewModel.cursor.addRow(new String[]{"7035", "Consulta Acidente Trabalho"});
		viewModel.cursor.addRow(new String[]{"7036", "BaixaAcid Trab (auto-seg)"});
		viewModel.cursor.addRow(new String[]{"7037", "Formação Formandos"});
		viewModel.cursor.addRow(new String[]{"7038", "Formação Formadores (Int)"});
		viewModel.cursor.addRow(new String[]{"7039", "Formador Eventual Fernave"});
		viewModel.cursor.addRow(new String[]{"7040", "Formação com Refeição"});
		viewModel.cursor.addRow(new String[]{"7043", "Serviço Externo"});
		viewModel.cursor.addRow(new String[]{"7044", "Presença sem Picagem"});
		viewModel.cursor.addRow(new String[]{"7045", "Deslocação ao Estrangeiro"});
		viewModel.cursor.addRow(new String[]{"7046", "Deslocações Ocasionais"});
		viewModel.cursor.addRow(new String[]{"7047", "Serviço fora das Funções"});
		viewModel.cursor.addRow(new String[]{"7048", "Impossib prestar serviço"});
		viewModel.cursor.addRow(new String[]{"7049", "Subs Falta Perda Férias"});
		viewModel.cursor.addRow(new String[]{"7051", "Trab Estudante Adaptabil."});
		viewModel.cursor.addRow(new String[]{"7052", "Alter Desc Sem pedido Trabalhador"});
		viewModel.cursor.addRow(new String[]{"7053", "Acidente Trabalho (dia ocorre)"});
		viewModel.cursor.addRow(new String[]{"7054", "Férias Suplementares PNTD"});
		viewModel.cursor.addRow(new String[]{"7055", "Assembleia de Escola"});
		viewModel.cursor.addRow(new String[]{"7056", "Conselho Pedagógico"});
		viewModel.cursor.addRow(new String[]{"7057", "Conselho de Turma"});
		viewModel.cursor.addRow(new String[]{"7058", "Conselho Municipal Educação"});
		viewModel.cursor.addRow(new String[]{"7059", "Comissão Protecção Menores"});
		viewModel.cursor.addRow(new String[]{"7060", "Exº Act Sind Anual"});
		viewModel.cursor.addRow(new String[]{"7076", "Compensação de Feriado (o gestor é responsável pelas horas introduzidas)"});
		viewModel.cursor.addRow(new String[]{"7077", "Ac. consulta pré-natal"});
		viewModel.cursor.addRow(new String[]{"7083", "Disp. Serv. Reserva Covid19"});
		viewModel.cursor.addRow(new String[]{"7084", "Teletrabalho covid19"});
		viewModel.cursor.addRow(new String[]{"7085", "Disp. Serv. Risco Covid19"});
		viewModel.cursor.addRow(new String[]{"7086", "Dispensa da Administração"});
		viewModel.cursor.addRow(new String[]{"7087", "Atos Eleitorais–Campanha"});
		viewModel.cursor.addRow(new String[]{"7088", "Falecimento-Desc./Conjuge"});
		viewModel.cursor.addRow(new String[]{"7089", "Falecimento-Gestacional"});
		viewModel.cursor.addRow(new String[]{"7090", "Protoc.Ferrovia/Gr.Desp."});
		viewModel.cursor.addRow(new String[]{"7500", "Baixa por Doença - 3 dias"});
		viewModel.cursor.addRow(new String[]{"7501", "Baixa por Doença"});
		viewModel.cursor.addRow(new String[]{"7502", "Baixa sem Subsídio"});
		viewModel.cursor.addRow(new String[]{"7503", "Baixa Internamento"});
		viewModel.cursor.addRow(new String[]{"7504", "Baixa Acidente Trabalho"});
		viewModel.cursor.addRow(new String[]{"7505", "Lic Parental Inicial 120 D"});
		viewModel.cursor.addRow(new String[]{"7506", "Lic Parental Inicial 150 D"});
		viewModel.cursor.addRow(new String[]{"7507", "Licença parental facultativa"});
		viewModel.cursor.addRow(new String[]{"7508", "Tuberculose"});
		viewModel.cursor.addRow(new String[]{"7509", "Assistência Família >12 A"});
		viewModel.cursor.addRow(new String[]{"7510", "Assistência Família <12 A"});
		viewModel.cursor.addRow(new String[]{"7511", "Atestado Médico Doença"});
		viewModel.cursor.addRow(new String[]{"7512", "Consulta Particular"});
		viewModel.cursor.addRow(new String[]{"7513", "Controlo de alcoolemia"});
		viewModel.cursor.addRow(new String[]{"7514", "Cump Obrg Legais Pessoal"});
		viewModel.cursor.addRow(new String[]{"7515", "Activ Sindical Dirigente"});
		viewModel.cursor.addRow(new String[]{"7516", "Delegado sind s/ retrib."});
		viewModel.cursor.addRow(new String[]{"7517", "Comissão trab s/ retrib."});
		viewModel.cursor.addRow(new String[]{"7518", "Subcomiss trab s/ retrib."});
		viewModel.cursor.addRow(new String[]{"7519", "Trab Estudante s/ retrib."});
		viewModel.cursor.addRow(new String[]{"7520", "Falta Injustif Resp Educ."});
		viewModel.cursor.addRow(new String[]{"7521", "Falta Just Outros s/ retr"});
		viewModel.cursor.addRow(new String[]{"7522", "Faltas Injustificadas"});
		viewModel.cursor.addRow(new String[]{"7523", "Licença s/ Retribuição"});
		viewModel.cursor.addRow(new String[]{"7524", "Suspensão Disciplinar"});
		viewModel.cursor.addRow(new String[]{"7525", "Greve"});
		viewModel.cursor.addRow(new String[]{"7527", "Baixa Auto Doença - 3dias"});
		viewModel.cursor.addRow(new String[]{"7528", "Prisão Preventiva"});
		viewModel.cursor.addRow(new String[]{"7529", "Licença parental obrigatória"});
		viewModel.cursor.addRow(new String[]{"7530", "Assist Reuniões Conv Asso"});
		viewModel.cursor.addRow(new String[]{"7531", "Falta Injust-greve ilegal"});
		viewModel.cursor.addRow(new String[]{"7532", "Acréscimo 30 D (licença parental)"});
		viewModel.cursor.addRow(new String[]{"7533", "s/ des"});
		viewModel.cursor.addRow(new String[]{"7534", "Paternidade Parto 120 D"});
		viewModel.cursor.addRow(new String[]{"7535", "Paternidade Parto 150 D"});
		// This description also appears on 7501. Nothing is keyed by description, so a search for
		// it shows both rows.
		viewModel.cursor.addRow(new String[]{"7536", "Baixa por Doença"});
		viewModel.cursor.addRow(new String[]{"7537", "Lic parental alargada"});
		viewModel.cursor.addRow(new String[]{"7538", "Consulta/Tratamento AT"});
		viewModel.cursor.addRow(new String[]{"7555", "Quarentena covid19"});
		viewModel.cursor.addRow(new String[]{"7556", "Baixa por doença covid19"});
		viewModel.cursor.addRow(new String[]{"7557", "Isolament volunt covid19"});
		viewModel.cursor.addRow(new String[]{"7558", "Acomp filho<12 covid19"});
		viewModel.cursor.addRow(new String[]{"7559", "Acomp filho<12 covid19 S/ Retr"});
		viewModel.cursor.addRow(new String[]{"7561", "Assist. Filho Isol. Prof."});
		viewModel.cursor.addRow(new String[]{"8535", "Férias Ano Anterior"});
		viewModel.cursor.addRow(new String[]{"8537", "Formação Tirocínio"});
		viewModel.cursor.addRow(new String[]{"8605", "Férias Ano Anterior-RTec"});
	}

	/**
	 * Builds the view tree from the cursor: a vertical LinearLayout holding the toolbar and a
	 * ScrollView around the table, all inside a new CoordinatorLayout. Each call creates fresh
	 * views, so a search result replaces the previous screen instead of adding to it.
	 */
	private void buildList() {

		TextView descriptionTextView;
	   	TextView numberTextView;
	   	LinearLayout linearLayout1;
		ScrollView sl1;
		TableLayout.LayoutParams tableParams;
		LinearLayout.LayoutParams linearLayoutParams;
		FrameLayout.LayoutParams params21;
		String descricao,codigo;
		// Counts the rows that passed the filter, so an empty result can be shown in place of a
		// blank table.
		int i, count, countAuts = 0;

		linearLayout1 = new LinearLayout(this);
		table = new TableLayout(this);
		sl1 = new ScrollView(this);

		linearLayout1.setBackgroundResource(R.color.Separador_Tabela);
		// With nEdi set to 1, the table gets a bordered drawable tinted with nCor and the scroll
		// view gets a 10px inset. Otherwise the table is simply filled with nCor.
		if (nEdi == 1){
			table.setBackgroundResource(R.drawable.cor_back_contornos);
			// The cast assumes the drawable resource inflates to a GradientDrawable; setColor then
			// recolours its fill while keeping its outline.
			GradientDrawable drawable = (GradientDrawable) table.getBackground();
			drawable.setColor(nCor);
			sl1.setPadding(10, 10, 10, 10);
		}else
			table.setBackgroundColor(nCor);

		table.setStretchAllColumns(true);
		table.setShrinkAllColumns(true);

	    linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		tableParams = new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params21 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		tableParams.setMargins(0, 0, 0, 0);
		linearLayout1.setOrientation(LinearLayout.VERTICAL);

	   	// Walks the cursor by absolute position, so the cursor's current position from an earlier
	   	// build does not matter.
	   	count = viewModel.cursor.getCount();
	   	for (i = 0; i < count; i++) {
			viewModel.cursor.moveToPosition(i);
            codigo = viewModel.cursor.getString(0);
			descricao = viewModel.cursor.getString(1);
			// Matching ignores case and looks in both columns; an empty filter keeps every row.
			// For example, filter "sang" becomes "SANG" and matches only 7002 and 7003, so
			// countAuts is 2 and six views are added.
			if(viewModel.filterText.isEmpty()||
					codigo.toUpperCase().contains(viewModel.filterText.toUpperCase()) ||
					descricao.toUpperCase().contains(viewModel.filterText.toUpperCase())){
			   	countAuts++;
				descriptionTextView = new TextView(this);
				numberTextView = new TextView(this);
				TextView separador = new TextView(this);
				numberTextView.setTextColor(ContextCompat.getColor(context,R.color.Geral_Texto_Cor));
				numberTextView.setPadding(10, 10, 10, 0);
				numberTextView.setGravity(Gravity.LEFT);
				numberTextView.setTextSize(nLis);
				numberTextView.setText(codigo);

				descriptionTextView.setTextColor(ContextCompat.getColor(context,R.color.Lista_Texto_Cor));
				descriptionTextView.setPadding(10, 0, 10, 0);
				descriptionTextView.setTypeface(null, Typeface.NORMAL);
				descriptionTextView.setGravity(Gravity.LEFT);
				descriptionTextView.setTextSize(nLis);
				descriptionTextView.setText(descricao);
				separador.setBackgroundResource(R.color.Separador_Tabela);
				// A 1px high view in the separator colour acts as the line between entries.
				separador.setHeight(1);
				separador.setPadding(0, 0, 0, 0);
				// Each entry adds three rows to the table: the code, then its description, then
				// the separator.
				table.addView(numberTextView, tableParams);
				table.addView(descriptionTextView, tableParams);
				table.addView(separador, tableParams);
			}
		}
		// Reached when the filter matches nothing, or when loadAbsences left the cursor empty
		// because the user is not in the TDi group.
		if (countAuts == 0) {
			descriptionTextView = new TextView(this);
			numberTextView = new TextView(this);
			descriptionTextView.setTextColor(ContextCompat.getColor(context,R.color.Lista_Texto_Cor));
			descriptionTextView.setPadding(10, 10, 10, 10);
			descriptionTextView.setGravity(Gravity.LEFT);
			descriptionTextView.setTextSize(nLis);
			descriptionTextView.setText(R.string.aus_nenhuma);
			// The unused number view is reused here as the 1px separator under the message.
			numberTextView.setBackgroundResource(R.color.Separador_Tabela);
			numberTextView.setHeight(1);
			numberTextView.setPadding(0, 0, 0, 0);
			table.addView(descriptionTextView, tableParams);
			table.addView(numberTextView, tableParams);
		}
	    Toolbar toolbar = new Toolbar(this);
		toolbar.setBackgroundResource(R.color.Fundo_Botoes);
	   	toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	   	toolbar.setTitle(R.string.aus_titulo);
	   	// Appends a coloured " GT TDi" to the subtitle only when the user's group equals the TDi
	   	// code. This is the same test loadAbsences uses to decide whether to list codes.
	   	toolbar.setSubtitle(settings.fromHtml(getResources().getString(R.string.listar_subtitulo)+
				(nTdi == settings.getTdiCode(context)?" GT <font color="+settings.getColorHex(context, R.color.Lista_Texto_CorGT)+">TDi</font>":"")));
		// The new toolbar must become the action bar before setDisplayHomeAsUpEnabled. Otherwise
		// getSupportActionBar would not return it, and the home item handled in
		// onOptionsItemSelected would not appear.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		linearLayout1.addView(toolbar);
		sl1.addView(table,params21);
		linearLayout1.addView(sl1,linearLayoutParams);
		rootLayout = new CoordinatorLayout(context);
		CoordinatorLayout.LayoutParams rootParams =
				new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
		rootLayout.addView(linearLayout1, rootParams);
		rootLayout.setFitsSystemWindows(true);
		// Replaces any content set by an earlier buildList call, dropping the old table and
		// toolbar.
		setContentView(rootLayout);

		// Reopens the search dialog after the activity is recreated while it was showing. The
		// positive button clears showSearch before calling buildList, so this does not reopen it
		// after a search.
		if(viewModel.showSearch) showSearchDialog();
	}

	/**
	 * Asks for the search text and stores it in the ViewModel. Every way of closing the dialog
	 * clears showSearch, so buildList does not reopen it afterwards.
	 */
	private void showSearchDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		alertDialog.setIcon(R.drawable.ic_descricao);
		alertDialog.setTitle(R.string.aus_titulo);

		LinearLayout linearLayout1 = new LinearLayout(context);
		final EditText linhaEditText = new EditText(context);
		linhaEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		// Starts from the current filter, so a search can be refined or cleared; an empty text
		// shows every code again.
		linhaEditText.setText(viewModel.filterText);
		linhaEditText.setBackgroundResource(R.drawable.cor_back_caixa_texto);
		linhaEditText.setPadding(0, 10, 0, 10);
		linhaEditText.setGravity(Gravity.CENTER);
		linhaEditText.setHint("Texto ou código a procurar...");
		linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.setMargins(14, 30, 14, 10);
		linearLayout1.addView(linhaEditText, llp);
		alertDialog.setView(linearLayout1);
		alertDialog.setPositiveButton("Processar",
				(dialog, whichButton) -> {
					// The filter is stored before the rebuild because buildList reads it from the
					// ViewModel rather than taking it as an argument.
					viewModel.filterText = linhaEditText.getText().toString();
					viewModel.showSearch = false;
					buildList();
				});
		alertDialog.setNegativeButton("Cancelar",
				(dialog, whichButton) -> viewModel.showSearch = false
		);
		// Covers dismissal by back press or an outside touch, which call neither button listener.
		alertDialog.setOnCancelListener(dialog -> viewModel.showSearch = false);
		alertDialog.show();
	}

	/**
	 * Loads settings before building any view, because buildList reads nEdi, nCor, nLis and nTdi.
	 * Each setting key must be present: getAsInteger returning null would throw a
	 * NullPointerException when unboxed into an int.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);

	    settings = new DatabaseHelper(this);
	    viewModel = new ViewModelProvider(this).get(AbsenceViewModel.class);
	    ContentValues loadedSettings = settings.getSettings(context);
	    nEdi = loadedSettings.getAsInteger("nEdi");
	   	nBlo = loadedSettings.getAsInteger("nBlo");
	   	nCor = loadedSettings.getAsInteger("nCor");
	   	nTdi = loadedSettings.getAsInteger("nTdi");
		nLis = loadedSettings.getAsInteger("nLis");
	   	// With nBlo at 1 the window may appear over the lock screen.
	   	if (nBlo == 1)
	   		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

	    // A non-null cursor means the ViewModel survived a configuration change, so the existing
	    // rows and filter are reused without repopulating.
	    if (viewModel.cursor == null)
			loadAbsences();
		buildList();
	}

	/**
	 * Adds the help (id 2) and search (id 1) items; onOptionsItemSelected switches on these same
	 * ids.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result = super.onCreateOptionsMenu(menu);
		menu.add(0, 2, 0, R.string.action_help);
		menu.add(0, 1, 0, R.string.action_search);
		menu.findItem(2).setIcon(R.drawable.ic_action_help);
		menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.findItem(1).setIcon(R.drawable.ic_procurar);
		menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return result;
	}

	@Override
	public void onDestroy() {
		// Releases the cursor and the database helper before the base class tears down the
		// activity; the cursor stays for the activity recreated after a configuration change.
		if (!isChangingConfigurations()) viewModel.cursor.close();
	    settings.close();
		super.onDestroy();
	}

	/**
	 * Dispatches the menu ids added in onCreateOptionsMenu and the toolbar's up arrow.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				// The flag is set before the dialog opens, so a rotation while it is open lets
				// buildList reopen it.
				viewModel.showSearch = true;
				showSearchDialog();
				break;
			case 2:
				showHelpDialog();
                break;
			// The up arrow simply closes this screen instead of navigating to a parent activity.
			case android.R.id.home:
				finish();
				break;
		}
		// The base result is returned even for handled items, so the handled cases do not report
		// consumption themselves.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Shows a short help text, stating that searching works by code or words and only for GT-TDi.
	 * The message goes through fromHtml so the break tags become line breaks.
	 */
	public void showHelpDialog() {
		String txt = "";
		txt += "Pesquisa pelo código ou palavras dos códigos de ausências<br><br>";
		txt += "Apenas disponível na GT-TDi";

		AlertDialog.Builder us = new AlertDialog.Builder(this);
		us.setIcon(R.drawable.ic_action_help);
		us.setTitle(R.string.action_help);
		us.setMessage(settings.fromHtml(txt));
		us.setPositiveButton("Fechar", null);
		us.show();

	}
}
