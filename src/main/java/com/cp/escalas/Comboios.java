package com.cp.escalas;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Mostra as estações e as horas de passagem de um comboio pesquisado pelo número. */
public class Comboios extends AppCompatActivity {

	/* Importante: usar IDs correspondentes à estação (+100, +200, ...) de modo a serem aplicados como destaques! */

	private DatabaseHelper database; // Aceder à base de dados
	private final Context context = this; // Esta classe

	private ComboiosViewModel viewModel;

	public CoordinatorLayout rootLayout; // Para fazer Snackbars
	private boolean ipEnabled; // A app está no modo IP?

	// Configurações gerais
	static int textSize;
	/**
	 * These settings are static, so they are shared by every instance and overwritten on each
	 * onCreate.
	 */
	static int buttonTextSize;
	static int roundedStyle;
	static int showWhenLocked;
	static int backgroundColor;
	static int tdiMode;

	/* Recebe o broadcast "Comboios" para reconstruir o layout e mostrar uma mensagem, se existir. */
	private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction(); // Qual foi a broadcast?
			// Only the "Comboios" action rebuilds the layout. Any other action delivered here is
			// ignored.
			if (action != null && action.equals("Comboios")) {
				// Rebuilds from the current ViewModel lists. If initial is still true, this also
				// reopens the search dialog.
				buildLayout(); // Dar um refresh ao layout em geral

				String mensagem = intent.getStringExtra( "mensagem" ); // Mostrar uma mensagem de aviso?
				if ( !mensagem.isEmpty() ) database.showSnackbar(rootLayout, mensagem );
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		database = new DatabaseHelper(this);
		// The ViewModel survives configuration changes. That is why the Intent extras below are
		// read only when savedInstanceState is null.
		viewModel = new ViewModelProvider(this).get(ComboiosViewModel.class);

		// Numa destas variáveis fica o tamanho a ser usado no texto nos botões
		ContentValues config = database.getSettings(context);
		buttonTextSize = config.getAsInteger("nVot");
		roundedStyle = config.getAsInteger("nEdi");
		showWhenLocked = config.getAsInteger("nBlo");
		backgroundColor = config.getAsInteger("nCor");
		tdiMode = config.getAsInteger("nTdi");

		// O tamanho a ser usado no texto na lista
		textSize = config.getAsInteger("nLis");

		if ( showWhenLocked == 1 ) {
			getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		}

		// Ligar ao BroadcastReceiver para alterar o comportamento da actividade
		LocalBroadcastManager.getInstance( context ).registerReceiver(broadcastReceiver, new IntentFilter("Comboios" ) );

		// Se a actividade estiver a começar de novo, receber os dados da actividade antecedente
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			String trainNumber = intent.getStringExtra("cTex");
			if (trainNumber != null) { // Recebeu algo válido de outra actividade?
				viewModel.trainNumber = trainNumber; // O número do comboio
				viewModel.status = intent.getStringExtra("cAtr"); // Atributo destes comboios
				// Defaults to true, so an Intent without "lIni" opens the search dialog at once.
				viewModel.initial = intent.getBooleanExtra("lIni", true); // É o diálogo de pesquisa inicial?
				viewModel.stations = intent.getStringArrayListExtra( "estacoes" ); // As estações onde o comboio passa, se já tiverem sido pesquisadas
				viewModel.times = intent.getStringArrayListExtra( "horas" ); // As horas à qual o comboio passa por estas estações
				viewModel.passed = intent.getStringArrayListExtra( "linhas" ); // A linha que passa por estas estações
				viewModel.selectedIndex = intent.getIntExtra( "nSel", 0); // ID da estação destacada
				viewModel.type = intent.getIntExtra( "nTip", 0); // Tipo (múltiplo de 10)
				viewModel.delayCode = intent.getIntExtra( "nTipoComboio", 0); // Tipo de comboio
			}
		}

		// Any stored value other than "0" counts as IP mode. This switches the third column header
		// between "Linha" and "Passou".
		ipEnabled = !database.getSetting(context, "configIP").equals("0"); // Modo IP activo?

		buildLayout(); // Gerar o layout inicial
	}
	
	/**
	 * Builds the whole screen from the ViewModel: toolbar, train header, legend, one row per
	 * station (or a message when empty), then the highlight.
	 */
	private void buildLayout() {
		// Resolução do ecrã
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Half the screen width sizes the name column and the icon. On a 1080 px wide screen this
		// is 540, and the icon is scaled to 270 x 201 ((270/4)*3 with integer division).
		int screenWidth = metrics.widthPixels / 2; // Basta usar metade

		// Organização: o TableLayout está dentro de um ScrollView, que está dentro de um LinearLayout
		LinearLayout layout = new LinearLayout(context);
		TableLayout table = new TableLayout(context);
		ScrollView scrollView = new ScrollView(context);

		layout.setBackgroundResource(R.color.texto_alpha);
		if ( roundedStyle == 1 ) {
			table.setBackgroundResource( R.drawable.rounded ); // Usar cantos arredondados?
			((GradientDrawable) table.getBackground()).setColor( backgroundColor ); // Aplicar a cor nestes
			scrollView.setPadding( 10, 10, 10, 10 ); // Um espaçamento geral a ser adicionado
		}
		else {
			table.setBackgroundColor( backgroundColor ); // Aplicar a cor como fundo geral
		}

		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams scrollViewSizing = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		TableLayout.LayoutParams tableSizing = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		TableRow.LayoutParams rowLeftSizing = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.5f);
		TableRow.LayoutParams rowRightSizing = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT, 0.25f);
		FrameLayout.LayoutParams tableViewSizing = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		tableSizing.setMargins(0, 0, 0, 0);

		// Toolbar
		Toolbar toolbar = new Toolbar(context);
		toolbar.setBackgroundColor( ContextCompat.getColor(context, R.color.colorPrimary) );
		toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		toolbar.setTitle(R.string.search_comboios);
		// The TDi tag is added only when the tdiMode read at startup matches the current
		// database.getTdiMode.
		toolbar.setSubtitle(database.fromHtml( getResources().getString(R.string.app_name) + (tdiMode == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context, R.color.tdi ) + ">TDi</font>" : "") ) );
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		layout.addView(toolbar);

		// stations, times and passed are read with the same index, so all three must have the same
		// length.
		for (int i = 0; i < viewModel.stations.size(); i++) {

			// Na primeira iteração, criar o cabeçalho do comboio e a linha de legendas
			if ( i == 0 ) {
				TableRow row1 = new TableRow(context);
				row1.setWeightSum(1.0f);

				TextView label1 = new TextView(context);
				TextView divider1 = new TextView(context);
				Button button1 = new Button(context);

				label1.setTextColor( ContextCompat.getColor(context, R.color.texto) );
				label1.setPadding(10, 10, 0, 10);
				label1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				label1.setTextSize(textSize);
				label1.setText( viewModel.status );
				label1.setMaxWidth(screenWidth);
				row1.addView(label1, rowLeftSizing);

				ImageView icon = new ImageView(context); // Criar uma imagem para o tipo de comboio que está a ser mostrado
				icon.setPadding(5, 5, 5, 10);
				int idImagem = viewModel.delayCode == 1 ? R.drawable.tt_ic_pendolino : R.drawable.tt_ic_comboio;
				if (viewModel.delayCode == 2) idImagem = R.drawable.tt_ic_s2000;
				if (viewModel.delayCode == 3) idImagem = R.drawable.tt_ic_intercidades;
				if (viewModel.delayCode == 4) idImagem = R.drawable.tt_ic_intercidades_norte;
				if (viewModel.delayCode == 5) idImagem = R.drawable.tt_ic_celta;
				if (viewModel.delayCode == 6) idImagem = R.drawable.tt_ic_ic;
				if (viewModel.delayCode == 7) idImagem = R.drawable.tt_ic_ic_sul;
				if (viewModel.delayCode == 8) idImagem = R.drawable.tt_ic_celta_pendular;
				if (viewModel.delayCode == 9) idImagem = R.drawable.tt_ic_regional;
				if (viewModel.delayCode == 10) idImagem = R.drawable.tt_ic_regional_pendular;
				if (viewModel.delayCode == 11) idImagem = R.drawable.tt_ic_sud_tejo_pendular;
				if (viewModel.delayCode == 12) idImagem = R.drawable.tt_ic_urbanos;
				if (viewModel.delayCode == 13) idImagem = R.drawable.tt_ic_regional_alfa;
				if (viewModel.delayCode == 14) idImagem = R.drawable.tt_ic_ic_pendular;
				if (viewModel.delayCode == 15) idImagem = R.drawable.tt_ic_alfa_pendular;
				if (viewModel.delayCode == 16) idImagem = R.drawable.tt_ic_era;

				Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), idImagem);

				Bitmap scaledIcon = Bitmap.createScaledBitmap( // Mudar o tamanho da imagem do tipo de comboio
						largeIcon, screenWidth / 2, ((screenWidth / 2) / 4) * 3, true);

				RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), scaledIcon);
				roundedDrawable.setCornerRadius(12.0f);
				icon.setImageDrawable(roundedDrawable);

				row1.addView(icon, rowRightSizing);

				button1.setBackgroundResource( R.drawable.essgrey );
				button1.setTextColor( ContextCompat.getColor(context, R.color.s) );
				button1.setShadowLayer( 2.0f, 1.0f, 1.0f, ContextCompat.getColor(context, R.color.texto) );
				button1.setTypeface( null, Typeface.BOLD );
				button1.setTextSize(buttonTextSize);
				button1.setText( viewModel.trainNumber ); // O número do comboio

				// Ir a Horários
				button1.setOnClickListener(

						v -> {
							Intent intent1 = new Intent( context, Horarios.class );
							intent1.putExtra( "cTexto", viewModel.trainNumber);
							startActivity( intent1 );
						});

				row1.addView(button1, rowRightSizing);

				table.addView(row1, tableSizing);

				divider1.setBackgroundResource(R.color.texto_alpha);
				divider1.setHeight(1);
				divider1.setPadding(0, 0, 0, 0);
				table.addView(divider1, tableSizing);

				// Começar a criar a linha de legendas
				TableRow row0 = new TableRow(context);
				row0.setWeightSum(1.0f);

				TextView label2 = new TextView(context);
				TextView label3 = new TextView(context);
				TextView label4 = new TextView(context);
				TextView divider2 = new TextView(context);

				label2.setTextColor( ContextCompat.getColor(context, R.color.texto) );
				label2.setPadding(10, 10, 0, 10);
				label2.setGravity(Gravity.LEFT);
				label2.setTextSize(textSize);
				label2.setText( "Local" );
				row0.addView(label2, rowLeftSizing);

				label3.setTextColor( ContextCompat.getColor(context, R.color.texto) );
				label3.setPadding(0, 10, 10, 10);
				label3.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
				label3.setTextSize(textSize);
				label3.setText( "Hora" );
				row0.addView(label3, rowRightSizing);

				label4.setTextColor( ContextCompat.getColor(context, R.color.texto) );
				label4.setPadding(0, 10, 10, 10);
				label4.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
				label4.setTextSize(textSize);
				label4.setText( ipEnabled ? "Linha" : "Passou" );
				row0.addView(label4, rowRightSizing);

				table.addView(row0, tableSizing);

				divider2.setBackgroundResource(R.color.texto_alpha);
				divider2.setHeight(1);
				divider2.setPadding(0, 0, 0, 0);
				table.addView(divider2, tableSizing);
			}

			TableRow row = new TableRow(context);
			row.setWeightSum(1.0f);

			TextView label = new TextView(context);
			TextView time = new TextView(context);
			TextView line = new TextView(context);
			TextView divider = new TextView(context);

			String station = viewModel.stations.get(i);
			// Cut to 16 characters before formatStationName, so formatting is applied to the
			// shortened name.
			if ( station.length() > 16 ) {
				station = station.substring(0, 16); // Limitar a estação a 16 caracteres
			}

			station = database.formatStationName( station );
			label.setTextColor( ContextCompat.getColor(context, R.color.texto) );
			label.setPadding(10, 10, 0, 10);
			label.setGravity(Gravity.LEFT);
			label.setTextSize(textSize);
			label.setText( station );
			// IDs follow the scheme in the class note: name = i+300, time = i+100, line = i+200.
			// For the third station (i=2) these are 302, 102 and 202. The three ranges stay apart
			// only while there are at most 100 stations.
			label.setId(i + 300);

			// Quando se clica num nome de uma estação, destacar essa linha
			label.setOnClickListener(
					v -> {
						viewModel.selectedIndex = v.getId();
						highlightSelection(); // Destacar a selecção pretendida
					});

			row.addView(label, rowLeftSizing);

			String hour = viewModel.times.get(i);
			try {

				int hourNumber;

				// Certificar que a hora nunca é maior que 24
				hourNumber = Integer.parseInt( hour.substring(0, 2) );
				if (hourNumber >= 24) {
					hourNumber = hourNumber - 24;
					hour = (hourNumber < 10 ? "0" : "") + hourNumber + hour.substring( 2 );
				}

			} catch (Throwable ignored) {
				// Esconder erros
			}

			time.setTextColor( ContextCompat.getColor(context, R.color.texto) );
			time.setPadding(0, 10, 10, 10);
			time.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			time.setTextSize(textSize);
			time.setId(i + 100);
			time.setText( hour );
			row.addView(time, rowRightSizing);

			line.setTextColor( ContextCompat.getColor(context, R.color.texto) );
			line.setPadding(0, 10, 10, 10);
			line.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
			line.setTextSize(textSize);
			line.setId(i + 200);
			line.setText( viewModel.passed.get(i) );
			row.addView(line, rowRightSizing);

			table.addView(row, tableSizing);

			divider.setBackgroundResource(R.color.texto_alpha);
			divider.setHeight(1);
			divider.setPadding(0, 0, 0, 0);
			table.addView(divider, tableSizing);
		}

		// Caso não existam estações, mostrar algo de volta
		if ( viewModel.stations.isEmpty() ) {
			TextView label = new TextView(context);
			TextView divider = new TextView(context);

			label.setTextColor( ContextCompat.getColor(context, R.color.texto) );
			label.setPadding(10, 10, 0, 10);
			label.setGravity(Gravity.LEFT);
			label.setTextSize(textSize);
			// Reuses the first name-label ID. highlightSelection loops over an empty list here, so
			// this view is never recoloured.
			label.setId(300);
			label.setText( R.string.comboio_sem_estacoes );
			table.addView(label, tableSizing);

			divider.setBackgroundResource(R.color.texto_alpha);
			divider.setHeight(1);
			divider.setPadding(0, 0, 0, 0);
			table.addView(divider, tableSizing);

		}

		scrollView.addView(table, tableViewSizing);
		layout.addView(scrollView, scrollViewSizing);

		// Associar ao layout um 'Coordinator'
		rootLayout = new CoordinatorLayout(context);
		CoordinatorLayout.LayoutParams layoutSizing =
				new CoordinatorLayout.LayoutParams( CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);

		rootLayout.addView(layout, layoutSizing);
		rootLayout.setFitsSystemWindows(true);
		// Replaces the whole view tree on every rebuild. This is why rootLayout is recreated each
		// time and snackbars use the newest one.
		setContentView(rootLayout);

		// Colour can only be applied once the new views are in the content view set just above.
		highlightSelection(); // Destacar a selecção pretendida

		// Na abertura inicial, mostrar logo o diálogo de pesquisa
		if ( viewModel.initial ) {
			showSearchDialog();
		}
	}

	// Diálogo de pesquisa por número de comboio
	private void showSearchDialog() {
		// Confirming runs the search in the background on the thread pool. Cancelling leaves the
		// ViewModel unchanged.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_notification);
		builder.setTitle( R.string.search_comboios );

		// Campo para inserir os números de comboio
		final EditText trainNumber = new EditText(context);
		trainNumber.setInputType( InputType.TYPE_CLASS_NUMBER );
		trainNumber.setText( viewModel.trainNumber ); // Começar com o número pesquisado anteriormente
		trainNumber.setBackgroundResource(R.drawable.edittext_bg);
		trainNumber.setPadding(0, 10, 0, 10);
		trainNumber.setGravity(Gravity.CENTER);
		trainNumber.setHint("Nº do comboio...");
		// Position p holds the value (p+1)*10, so type/10 - 1 turns a type back into a position.
		// For example, 140 maps to position 13.
		String[] trainTypePossibilities = { "10", "20", "30", "40", "50", "60", "70", "80", "90", "100", "110", "120", "130", "140", "150", "160", "170", "180", "190", "200", "210", "220" };
		ArrayAdapter<String> trainTypeAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, database.buildSpinnerItems( trainTypePossibilities, (viewModel.type / 10) - 1, context));
		trainTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		final Spinner trainType = new Spinner(context);
		trainType.setPrompt( getString(R.string.tipo_linha) );
		trainType.setAdapter(trainTypeAdapter);
		// A type of -1 means no line type applies. The spinner is then neither preselected nor
		// added to the dialog, and type stays -1 after confirming.
		if ( viewModel.type > -1 ) trainType.setSelection((viewModel.type / 10) - 1);

		// Os tipos de dia permitidos
		String[] dayPossibilities = { "Dia anterior", "Próprio dia", "Dia seguinte" };
		// dayOffset runs from -1 to 1 (previous day, same day, next day) and maps to positions 0
		// to 2 by adding one.
		ArrayAdapter<String> dayPossibilitiesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, database.buildSpinnerItems( dayPossibilities, (viewModel.dayOffset + 1), context));
		dayPossibilitiesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		final Spinner dayPossibilities1 = new Spinner(context);
		dayPossibilities1.setPrompt( "Selecção do dia" );
		dayPossibilities1.setAdapter(dayPossibilitiesAdapter);
		dayPossibilities1.setSelection( viewModel.dayOffset + 1 );

		// Alguns espaçamentos que serão necessários (definidos em px)
		LinearLayout dialogView = new LinearLayout(context);
		dialogView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(14, 30, 14, 10);
		dialogView.addView(trainNumber, params);
		dialogView.addView(dayPossibilities1, params);
		if ( viewModel.type > -1 ) dialogView.addView(trainType, params);
		builder.setView(dialogView);
		builder.setPositiveButton("Processar", (dialog, which) -> {

			viewModel.trainNumber = trainNumber.getText().toString(); // Obter o número do comboio
			if ( viewModel.type != -1 ) {
				try {
					// getSelectedItemPosition returns -1 when nothing is selected. The resulting
					// index error lands in the catch, which falls back to 140.
					viewModel.type = Integer.parseInt( trainTypePossibilities[ trainType.getSelectedItemPosition() ] ); // Obter o tipo seleccionado
				}
				catch (Throwable t) {
					viewModel.type = 140;
				}
			}
			viewModel.status = "";
			// 300 is the ID of the first station's name label, so a new search highlights the
			// first row.
			viewModel.selectedIndex = 300;
			// Inverse of the +1 used for the spinner position, so dayOffset comes back as -1, 0 or
			// 1.
			viewModel.dayOffset = dayPossibilities1.getSelectedItemPosition() - 1; // Obter o dia seleccionado

			// Reinicializar estes dados
			viewModel.stations.clear();
			viewModel.times.clear();
			viewModel.passed.clear();
			viewModel.delayCode = 0; // Limpar o tipo de comboio

			// When the TDi mode has changed since startup, no search runs and the number is
			// cleared.
			if ( tdiMode != database.getTdiCode(context) ) {
				viewModel.trainNumber = "";
				database.showSnackbar(rootLayout, getResources().getString( R.string.aviso_tdi ) );
			}
			else {

				// Depois de introduzir o primeiro número de comboio, a actividade n é mais o diálogo inicial
				viewModel.initial = false;
				if ( !database.isNetworkAvailable(context, false) ) {
					database.showSnackbar(rootLayout, getResources().getString( R.string.aviso_db ) );
				} else {
					// Executar o 'Search'
					SearchTask searchTask = new SearchTask(context, this);
					searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
				}
			}

		});
		builder.setNegativeButton("Cancelar", null);
		builder.show();
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Chamar a classe parent
		boolean superRetVal = super.onCreateOptionsMenu(menu);

		// Criar os itens do menu
		menu.add(Menu.NONE, 2, Menu.NONE, R.string.ajuda_comboios);
		menu.add(Menu.NONE, 1, Menu.NONE, R.string.pesquisar);

		// Criar os ícones da actividade
		menu.findItem(2).setIcon(R.drawable.ic_help_white_24dp);
		menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		menu.findItem(1).setIcon(R.drawable.ic_search_white_24dp);
		menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

		return superRetVal;
	}

	@Override
	public void onDestroy(){

		// Enviar o estado actual por broadcast
		Intent intent = new Intent( "Comboios2" );
		intent.putExtra( "com1", viewModel.trainNumber );
		intent.putExtra( "com2", viewModel.status );
		intent.putExtra( "com3", viewModel.initial );
		intent.putExtra( "com4", viewModel.stations );
		intent.putExtra( "com5", viewModel.times );
		intent.putExtra( "com6", viewModel.passed );
		intent.putExtra( "com7", viewModel.selectedIndex );
		intent.putExtra( "com8", viewModel.type );
		intent.putExtra( "com9", viewModel.delayCode );
		LocalBroadcastManager.getInstance( context ).sendBroadcast( intent );

		database.close(); // Sair da DB
		// Unregistered after the state broadcast is sent and the database is closed.
		// super.onDestroy runs last.
		LocalBroadcastManager.getInstance( context ).unregisterReceiver(broadcastReceiver); // Deixar de receber chamadas para este objecto

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		
		int id = item.getItemId();

		switch (id) {
			case android.R.id.home:
				finish();
				break;
			case 1:
				showSearchDialog();
				break;
			case 2:
				showHelpDialog();
				break;

		}
		return super.onOptionsItemSelected(item);
	}

	public void showHelpDialog() {

		String mensagem;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// Definir o ícone, título e texto desta mensagem

		mensagem = "" +
				"Introduza o número de comboio a pesquisar, os resultados têm em conta a frequência do comboio, por exemplo pesquisar ao Sábado por um comboio que apenas se efectua de Segunda a Sexta não irá devolver resultados...";

		builder.setIcon(R.drawable.ic_help_white_24dp);
		builder.setTitle(R.string.ajuda_comboios);

		// Mostrar a mensagem de ajuda
		builder.setMessage(database.fromHtml( mensagem ));
		builder.setPositiveButton("Fechar", null);

		builder.show();
	}

    // Destacar o nome da estação selecionada
	public void highlightSelection() {
	    // Must run after setContentView with the current station list. findViewById only searches
	    // the content view now shown, and relies on the i+100/200/300 IDs set in buildLayout.
	    for (int i = 0; i < viewModel.stations.size(); i++) {
	        int color = ContextCompat.getColor(context, R.color.texto);
	        // selectedIndex holds a name-label ID, not a list position. 300 means the first
	        // station.
	        if ( viewModel.selectedIndex == i + 300 ) {
                color = ContextCompat.getColor(context, R.color.colorPrimaryVariant );
            }
            ((TextView) findViewById( i + 300 )).setTextColor( color );
	        ((TextView) findViewById( i + 100 )).setTextColor( color );
	        ((TextView) findViewById( i + 200 )).setTextColor( color );
        }
    }
}
