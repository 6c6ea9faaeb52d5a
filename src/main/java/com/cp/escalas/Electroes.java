package com.cp.escalas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

// -------------------------------------------------------------------------------------------------
//
//	Esta classe é responsável por apresentar a informação relativa a consumos e recuperações de 
//	energia
//
// -------------------------------------------------------------------------------------------------

public class Electroes extends AppCompatActivity
{		
    	  
	// Classes de acesso à informação
	private DatabaseHelper repositorio;
	private ScheduleViewModel2 vm;
	
	// Variáveis com valores globais
	static int nEsc, nMaq, nVot, nEdi, nBlo, nCor, nTdi, nLis;
	
	// Contexto usado na criação das vistas e das caixas de diálogo
	private final Context contexto = this;
		
	// Esta declaração serve para controlar a apresentação dos Snackbar
	private CoordinatorLayout snackLayout;	
	
// -------------------------------INÍCIO-----------------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) 
  	{
    	super.onCreate(savedInstanceState);    	
	    
	    // Obter acesso aos dados
		repositorio = new DatabaseHelper(contexto);
		
	    // Obter o ViewModel
		vm = new ViewModelProvider(this).get(ScheduleViewModel2.class);	
		    
		// Obter os parâmetros de apresentação de configuração
		ContentValues parametros = repositorio.getSettings(contexto);		
		
		// Guardar os valores obtidos nas variáveis que os vão usar		
		nEsc = (int)parametros.getAsInteger("nEsc");
		// Each value is unboxed from an Integer, so getSettings must supply every key read here,
		// or onCreate throws a NullPointerException.
		nMaq = (int)parametros.getAsInteger("nMaq");	    		
		nVot = (int)parametros.getAsInteger("nVot");	    		
	    nEdi = (int)parametros.getAsInteger("nEdi");
	    nBlo = (int)parametros.getAsInteger("nBlo");
	    nCor = (int)parametros.getAsInteger("nCor");
	    nTdi = (int)parametros.getAsInteger("nTdi");
	    nLis = (int)parametros.getAsInteger("nLis");
		
		// Se o parâmetro nBlo estiver ativo, mostrar a atividade sobre o ecrã bloqueado
		if (nBlo == 1) 
		{
        	// The flag is only ever added here, never cleared while the activity lives.
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    	}
		
		// Inicializar variáveis locais criadas para controlar a informação deste utilitário
		if (savedInstanceState == null) 
		{
			// This runs only on first creation. The ViewModel survives recreation, so skipping it
			// keeps the chosen filters and stops "Não/Sim" and the directions being added to the
			// lists a second time.
			vm.trainIndex = 0;
			vm.materialIndex = 0;
			vm.specialPassageIndex = 0;
			vm.normalPassageIndex = 0;
			vm.energySpent = 0;
			vm.energyRecovered = 0;
			vm.directionIndex = 0;
			
			// Preencher a lista de 'Não' e 'Sim' e a lista de sentidos
    		vm.yesNo.add("Não");
	    	// List order matters: position 0 is "Não" and 1 is "Sim". The spinner position is sent
	    	// to the server as pev or pep.
	    	vm.yesNo.add("Sim");	 
			// Position 0 is "Descendente" and 1 is "Ascendente", sent as sen.
			vm.directions.add("Descendente");
	    	vm.directions.add("Ascendente");
		}
	    
	    // Construir o layout
	    buildLayout();
	    
	    // Obter as listas de materiais e comboios do servidor se ainda não existirem
	    if (vm.trains.size() == 0  ||  vm.materials.size() == 0)
		{
			// The lists are fetched only when one of them is empty, so after recreation the
			// retained lists avoid a second request. The layout above is built first from the
			// current cursor and is rebuilt when the tasks finish.
			new LoadListsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

// -------------------------------MENU DE OPÇÕES---------------------------------------------------
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
  	{
	    boolean Resultado = super.onCreateOptionsMenu(menu);
	    
	    // Id 1 is the value matched in onOptionsItemSelected to open showInfo.
	    menu.add(Menu.NONE, 1, Menu.NONE, R.string.aguarde);
	    menu.findItem(1).setIcon(R.drawable.ic_action_about);
	    menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
	  	  					
		return Resultado;
  	}

// -------------------------------DESTRUIÇÃO DA ATIVIDADE------------------------------------------

	@Override
	public void onDestroy() 
  	{
		// Fechar o acesso aos dados
		repositorio.close();
		vm.cursor.close();
		
		// Chamar o destrutor base
		super.onDestroy();
	 }
	 
// -------------------------------MENU DE OPÇÕES---------------------------------------------------

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Selecionar o tipo de ação que vai ser executada			
  		switch(item.getItemId())
  		{		
			// INFORMAÇÃO SOBRE O UTILITÁRIO
  			case 1:
				showInfo();
  			break;
  			
  			// ENCERRAR O UTILITÁRIO
  			case android.R.id.home:
  				// The toolbar's home button closes this screen.
  				finish();
  			break; 					
  		}  
		
		// Executar o menu
		return super.onOptionsItemSelected(item);
	}

// -------------------------------INFORMAÇÃO SOBRE O UTILITÁRIO------------------------------------
	
	public void showInfo()
 	{
		// Declarar as variáveis que vão ser utilizadas
		String Texto = "";
    	
    	// Texto com a informação a mostrar
    	Texto += 
    			"Introdução e estatística sobre consumo e recuperação de energia na condução de " +
    			"automotoras e locomotivas electricas...";
	
	   	// Preparar a mensagem
	   	AlertDialog.Builder Mensagem = new AlertDialog.Builder(contexto);
		
	    Mensagem.setIcon(R.drawable.ic_action_about);	    
	    Mensagem.setTitle(R.string.aguarde);
	    Mensagem.setMessage(repositorio.fromHtml(Texto));		    	    
	    Mensagem.setPositiveButton("Fechar", (d, i) -> {});
	    
	    // Apresentar a mensagem
	    Mensagem.show();	
	}

// -------------------------------CONSTRUÇÃO DO LAYOUT PRINCIPAL-----------------------------------	
	
	void buildLayout()
	{
		// Declaração dos objetos que vão ser utilizados
	 	TableLayout tabela0 = new TableLayout(contexto);	 	
	 	TableLayout tabela1 = new TableLayout(contexto);
	 	ScrollView scroll = new ScrollView(contexto);	 	
		
		// Definir à partida o aspeto da tabela	
		tabela0.setBackgroundResource(R.color.background_light);
		
		// Definir o aspeto da tabela consoante o estilo de apresentação escolhido pela pessoa que 
		// está a manusear o dispositivo
		if (nEdi == 1)
		{
			// The cast requires "cartao" to load as a GradientDrawable. nCor is used as a colour
			// int in both branches.
			tabela1.setBackgroundResource(R.drawable.cartao);
			((GradientDrawable)tabela1.getBackground()).setColor(nCor);
			scroll.setPadding(10,10,10,10);
		}
		
		else
		{
		  	// Without the card style the colour fills the table flat, and the scroll view gets no
		  	// padding.
		  	tabela1.setBackgroundColor(nCor);
		}
		
		tabela0.setStretchAllColumns(true);
		tabela0.setShrinkAllColumns(true);
		
		tabela1.setStretchAllColumns(true);
		tabela1.setShrinkAllColumns(true);
		
		// Declaração dos "LayoutParams" que vão ser usados
		TableLayout.LayoutParams layoutParams1 = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
		
		TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(
				TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
		
		FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
	
		// Definição dos espaços nas margens de cada elemento
	    layoutParams1.setMargins(0, 0, 0, 0);
	    
	    // Criar a barra de ferramentas
	    Toolbar Ferramentas = new Toolbar(contexto);
	    Ferramentas.setBackgroundResource(R.color.background_value);
	    Ferramentas.setLayoutParams(new
				LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The subtitle set next appends a red "GT TDi" only when nTdi equals
		// repositorio.getTdiCode.
		Ferramentas.setTitle(R.string.eletroes);
		
		// Definir o subtítulo da barra de ferramentas
		Ferramentas.setSubtitle(repositorio.fromHtml(getResources().getString(R.string.lista) +
			(nTdi == repositorio.getTdiCode(contexto)?" GT "+"<font color="+repositorio.getColorHex(contexto,R.color.vermelho)+">TDi</font>":"")));
			
	    // Ligar a barra de ferramentas à atividade
	    setSupportActionBar(Ferramentas);
	    
	    // Configurar a barra de ação
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    
	    // Adicionar a barra de ferramentas à interface de utilizador
	    tabela0.addView(Ferramentas);   	      
	    
		// Preparar as várias linhas da tabela
	    int linhasTabela = 0;
				
		// Each cursor row is one energy spent/recovered pair. The filter panel is added during the
		// first pass only, so an empty cursor shows no filters, just the "semdados" message.
		for (int contador = 0; contador < vm.cursor.getCount(); contador++) 
		{			
			// Antes da primeira linha, adicionar os filtros de material, comboio e sentido
			if (contador == 0) 
			{
				// Declara e preencher a lista com o conteúdo a ser carregado para dentro da 
		        // dinâmica
				ArrayAdapter<String> adaptador1 = new ArrayAdapter<>(contexto,
						android.R.layout.simple_list_item_1,
						repositorio.buildSpinnerItems(vm.materials.toArray(new String[0]), vm.materialIndex,
								contexto));
				
				adaptador1.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);				
				
				ArrayAdapter<String> adaptador2 = new ArrayAdapter<>(contexto,
						android.R.layout.simple_list_item_1,
						repositorio.buildSpinnerItems(vm.trains.toArray(new String[0]), vm.trainIndex,
								contexto));
				
				adaptador2.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);
				
				ArrayAdapter<String> adaptador4 = new ArrayAdapter<>(contexto,
						android.R.layout.simple_list_item_1,
						repositorio.buildSpinnerItems(vm.directions.toArray(new String[0]), vm.directionIndex,
								contexto));
				
				adaptador4.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);
								
				// Declaração dos objetos que vão ser necessários dentro da linha
				Spinner Caixa1 = new Spinner(contexto);
				TextView Texto1 = new TextView(contexto);
				
				Spinner Caixa2 = new Spinner(contexto);
				TextView Texto2 = new TextView(contexto);
				
				Spinner Caixa4 = new Spinner(contexto);
				TextView Texto4 = new TextView(contexto);
				
				Button Botao = new Button(contexto);
				
				// Declaração dos "layoutParams"
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.25f);
				
				// Definição das propriedades que caracterizam os objetos criados
				Texto1.setText(R.string.materiais);
				Caixa1.setPrompt(getString(R.string.materiais));
				Caixa1.setAdapter(adaptador1);
				// materialIndex must be a valid index into materials. The same applies to trainIndex
				// with trains and directionIndex with directions below.
				Caixa1.setSelection(vm.materialIndex);	
				
				Texto2.setText(R.string.comboios);
				Caixa2.setPrompt(getString(R.string.comboios));
				Caixa2.setAdapter(adaptador2);
				Caixa2.setSelection(vm.trainIndex);		
				
				Texto4.setText(R.string.sentido);
				Caixa4.setPrompt(getString(R.string.sentido));
				Caixa4.setAdapter(adaptador4);
				Caixa4.setSelection(vm.directionIndex);
								
				LinearLayout linhaTabela1 = new LinearLayout(contexto);
				linhaTabela1.setBackgroundResource(R.color.sombra_basica);
				linhaTabela1.setOrientation(LinearLayout.VERTICAL);
				
				linhaTabela1.addView(Texto1);
				linhaTabela1.addView(Caixa1);				
				
				linhaTabela1.addView(Texto2);
				linhaTabela1.addView(Caixa2);
				
				linhaTabela1.addView(Texto4);
				linhaTabela1.addView(Caixa4);
								
				Botao.setText(getResources().getString(R.string.atualizar));
				Botao.setTextSize(nVot);
			    
			    // Definir a ação a ser tomada caso o botão seja pressionado
			    Botao.setOnClickListener(v -> {
					
			    	// Guardar o novo tipo de material e de comboio escolhido na lista
			    	vm.materialIndex = Caixa1.getSelectedItemPosition();
			    	// Only material, train and direction are taken here. The energy values are
			    	// reset to 0 and the two passage flags keep whatever the last dialog set.
			    	vm.trainIndex = Caixa2.getSelectedItemPosition();
			    	vm.directionIndex = Caixa4.getSelectedItemPosition();
			    	
			    	// Repor os valores de energia gasta e recuperada
			    	vm.energySpent = 0;
			    	vm.energyRecovered = 0;
			    	
			    	// Determinar os totais de gastos e recuperações de carga para aquele material 
			    	// e comboio
					AsyncTask<String, Void, String> newTask = new CalculateTask();
					// CalculateTask rebuilds the layout itself when it succeeds.
					newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			    });
			    
			    // Definir o aspeto do botão
				Botao.setBackgroundResource(R.drawable.background_button);
				Botao.setTextColor(ContextCompat.getColor(contexto, R.color.branco));
		    	Botao.setShadowLayer(2, 1, 1, ContextCompat.getColor(contexto, R.color.preto));
		    	Botao.setTypeface(null, Typeface.BOLD);
				
			    // Adicionar o botão ao layout 
			    linhaTabela1.addView(Botao, layoutParams);				

				// Adicionar finalmente a linha à tabela 
				tabela0.addView(linhaTabela1, layoutParams1);
			    
			    // Adicionar linha a finalizar separadora da linha de título
				TextView linhaFinal = new TextView(contexto);
				
				linhaFinal.setBackgroundResource(R.color.background_light);
			    linhaFinal.setHeight(1);
			    linhaFinal.setPadding(0, 0, 0, 0);
				
				tabela0.addView(linhaFinal, layoutParams1);
			}
			
			// The cursor has to be moved explicitly, because adding the filter panel does not move
			// it.
			vm.cursor.moveToPosition(contador);

			// Ler os valores de energia gasta e recuperada
			linhasTabela++;
			// getFloat followed by an int cast truncates toward zero, so 12.7 shows as 12 and -3.9
			// as -3.
			int gasta = (int) vm.cursor.getFloat(0);
			int recuperada = (int) vm.cursor.getFloat(1);
			
		   	// Título da linha conforme a sua posição no cursor
			String tipo = "";
				    	
			// Titles depend only on the row's position. Rows 0 to 11 come in threes (average,
			// best, worst) for no penalties, track penalty, passenger penalty and both. Row 12 is
			// the general average and row 13 the personal average. Any row from 14 on gets an
			// empty title.
			if (contador == 0) 
			{
				tipo = "Média sem penalizações";
			}
					
			if (contador == 1)
			{
				tipo = "Melhor sem penalizações";
			}
					
			if (contador == 2) 
			{
				tipo = "Pior sem penalizações";
			}
					
			if (contador == 3) 
			{
				tipo = "Média c/ pen. via";
			}
					
			if (contador == 4) 
			{
				tipo = "Melhor c/ pen. via";
			}
					
			if (contador == 5) 
			{
				tipo = "Pior c/ pen. via";
			}
					
			if (contador == 6) 
			{
				tipo = "Média c/ pen. passageiros";
			}
					
			if (contador == 7) 
			{
				tipo = "Melhor c/ pen. passageiros";
			}
					
			if (contador == 8) 
			{
				tipo = "Pior c/ pen. passageiros";
			}
					
			if (contador == 9) 
			{
				tipo = "Média c/ ambas as penaliz.";
			}
					
			if (contador == 10) 
			{
				tipo = "Melhor c/ ambas as penaliz.";
			}
					
			if (contador == 11) 
			{
				tipo = "Pior c/ ambas as penaliz.";
			}
					
			if (contador == 12) 
			{
				tipo = "Média geral";
			}
					
			if (contador == 13) 
			{
				tipo = "Média pessoal";
			}

			// Criar objetos e depois adicioná-los à linha da tabela
			TextView Titulo = new TextView(contexto);
			TextView Linha = new TextView(contexto);
			
			TextView Texto = new TextView(contexto);
			TextView Data = new TextView(contexto);
			
			TextView Maquina0 = new TextView(contexto);        

			// Definir as várias colunas da tabela
			Titulo.setPadding(10, 10, 10, 10);
			Titulo.setGravity(Gravity.RIGHT);
			Titulo.setTextSize(nLis);
			Titulo.setText(tipo);
			Titulo.setTextColor(ContextCompat.getColor(contexto, R.color.nulo));
			
			tabela1.addView(Titulo, layoutParams1);					

            // Definir a linha de encerramento		
			Linha.setBackgroundResource(R.color.background_light);
            Linha.setHeight(1);
            Linha.setPadding(0, 0, 0, 0);
			
			tabela1.addView(Linha, layoutParams1);
					
			Texto.setPadding(10, 10, 10, 10);
			Texto.setGravity(Gravity.LEFT);
			Texto.setTextSize(nLis);
			Texto.setTextColor(ContextCompat.getColor(contexto, R.color.preto));
			Texto.setText("Energia gasta: " + gasta);
			
			tabela1.addView(Texto, layoutParams1);
			
			Data.setPadding(10, 10, 10, 10);
			Data.setGravity(Gravity.LEFT);
			Data.setTextSize(nLis);
			Data.setTextColor(ContextCompat.getColor(contexto, R.color.preto));
			Data.setText("Energia recuperada: " + recuperada);
			
			tabela1.addView(Data, layoutParams1);

			// Linha separadora
			Maquina0.setBackgroundResource(R.color.background_light);
            Maquina0.setHeight(1);
            Maquina0.setPadding(0, 0, 0, 0);
			
			tabela1.addView(Maquina0, layoutParams1);
		}
				
		// Se a tabela não possuir nenhuma linha, isto é, não possuir nenhuma informação válida
		if (linhasTabela == 0) 
		{
			// Criar uma linha para ser colocada na tabela com o texto e no centro da linha
			TableRow linhaTabela = new TableRow(contexto);
			
			// Criar o texto para ser colocado dentro da linha
			TextView Texto = new TextView(contexto);

			// Definir o aspeto do texto
			Texto.setPadding(10, 10, 0, 10);
			// This row appears only when the cursor had no rows, replacing both the filters and
			// the figures.
			Texto.setGravity(Gravity.CENTER);
			Texto.setTextSize(nLis);
			Texto.setText(R.string.semdados);
			Texto.setTextColor(ContextCompat.getColor(contexto, R.color.preto));

			// Adicionar a informação na linha
			linhaTabela.addView(Texto, layoutParams2);

			// Adicionar finalmente a linha à tabela
			tabela1.addView(linhaTabela, layoutParams1);

			// Adicionar linha a finalizar separadora da linha de título
			TextView linhaFinal = new TextView(contexto);										
			
			linhaFinal.setBackgroundResource(R.color.background_light);
            linhaFinal.setHeight(1);
            linhaFinal.setPadding(0, 0, 0, 0);
			
			tabela1.addView(linhaFinal, layoutParams1);
		}
		
		// Adicionar a tabela à página
		scroll.addView(tabela1, layoutParams3);
		
		// Adicionar o Scroll à página
		tabela0.addView(scroll);
		
        // Objeto que contem as informações sobre o layout base
        snackLayout = new CoordinatorLayout(contexto);
        
        // Parâmetros de distribuição dos objetos no layout base
        CoordinatorLayout.LayoutParams layoutParams01 = new
	            CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
	            ViewGroup.LayoutParams.MATCH_PARENT);
        
        CoordinatorLayout.LayoutParams fabParams = new CoordinatorLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                
        // Definir a gravidade e as margens relativamente ao layout base
        fabParams.gravity = Gravity.BOTTOM|Gravity.END;
        // LayoutParams margins are in pixels, so the gap around the button varies with screen
        // density.
        fabParams.setMargins(30, 30, 30, 30);

        // Definir as propriedades do botão flutuante
        FloatingActionButton FabA = new FloatingActionButton(contexto);
        FabA.setImageResource(R.drawable.ic_action_refresh);
        
        // Acionar o evento que acontece quando o botão é pressionado
        FabA.setOnClickListener(v -> {
			// Criar a caixa de diálogo necessária
			AlertDialog.Builder Mensagem = new AlertDialog.Builder(contexto);
			        		
        	Mensagem.setTitle(R.string.eletroes);
        	Mensagem.setNegativeButton("Cancelar", null);
					
			// Se existirem tipos de material definidos
			if (vm.materials.size() > 1)
			{				
				// The input dialog is built only when materials has more than one entry. With one
				// or none, only the notice is shown.
				Mensagem.setIcon(R.drawable.ic_action_acesso);
				
				// Listas de materiais e de comboios
				String[] materiais = vm.materials.toArray(new String[0]);
				String[] comboios = vm.trains.toArray(new String[0]);
				
				// Declara e preeche a lista com o conteúdo a ser carregado para dentro da dinâmica
				ArrayAdapter<String> adaptador0 = new ArrayAdapter<>(
						contexto,
						android.R.layout.simple_list_item_1,
						repositorio.buildSpinnerItems(
								materiais,
								vm.materialIndex,
								contexto));
				
				adaptador0.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);				
				
				ArrayAdapter<String> adaptador1 = new ArrayAdapter<>(
						contexto,
						android.R.layout.simple_list_item_1,
						repositorio.buildSpinnerItems(
								comboios,
								vm.trainIndex,
								contexto));
				
				adaptador1.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);
				
				ArrayAdapter<String> adaptador2 = new ArrayAdapter<>(
						contexto,
						android.R.layout.simple_list_item_1,
						repositorio.buildSpinnerItems(
								vm.yesNo.toArray(new String[0]),
								vm.normalPassageIndex,
								contexto));
				
				// Both passage spinners use yesNo, but each has its own adapter so each can
				// highlight its own selection.
				adaptador2.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);
				
				ArrayAdapter<String> adaptador3 = new ArrayAdapter<>(
						contexto,
						android.R.layout.simple_list_item_1,
						repositorio.buildSpinnerItems(
								vm.yesNo.toArray(new String[0]),
								vm.specialPassageIndex,
								contexto));
				
				adaptador3.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);
				
				ArrayAdapter<String> adaptador4 = new ArrayAdapter<>(
						contexto,
						android.R.layout.simple_list_item_1,
						repositorio.buildSpinnerItems(
								vm.directions.toArray(new String[0]),
								vm.directionIndex,
								contexto));
				
				adaptador4.setDropDownViewResource(
						android.R.layout.simple_spinner_dropdown_item);
				
				// Declaração dos objetos que vão ser necessários dentro da linha
				Spinner Caixa1 = new Spinner(contexto);
				TextView Texto1 = new TextView(contexto);
				
				Spinner Caixa2 = new Spinner(contexto);
				TextView Texto2 = new TextView(contexto);
				
				Spinner Caixa3 = new Spinner(contexto);
				TextView Texto3 = new TextView(contexto);
				
				Spinner Caixa3A = new Spinner(contexto);
				TextView Texto3A = new TextView(contexto);
				
				EditText Gasta = new EditText(contexto);
				TextView Texto5 = new TextView(contexto);
				
				EditText Recuperada = new EditText(contexto);
				TextView Texto6 = new TextView(contexto);
				
				Spinner Caixa4 = new Spinner(contexto);
				TextView Texto4 = new TextView(contexto);
				
				// Definição das propriedades que caracterizam os objetos criados
				Texto1.setText(R.string.materiais);
				Caixa1.setPrompt(getString(R.string.materiais));
				Caixa1.setAdapter(adaptador0);
				Caixa1.setSelection(vm.materialIndex);
				
				Texto2.setText(R.string.comboios);
				Caixa2.setPrompt(getString(R.string.comboios));
				Caixa2.setAdapter(adaptador1);
				Caixa2.setSelection(vm.trainIndex);
				
				Texto3.setText(R.string.passagem_normal);
				Caixa3.setPrompt(getString(R.string.passagem_normal));
				Caixa3.setAdapter(adaptador2);
				Caixa3.setSelection(vm.normalPassageIndex);
				
				Texto3A.setText(R.string.passagem_especial);
				Caixa3A.setPrompt(getString(R.string.passagem_especial));
				Caixa3A.setAdapter(adaptador3);
				Caixa3A.setSelection(vm.specialPassageIndex);
				
				Texto5.setText(R.string.gasta);
				// With only TYPE_CLASS_NUMBER the keyboard offers digits alone, with no minus sign
				// or decimal point.
				Gasta.setInputType(InputType.TYPE_CLASS_NUMBER);
				// The fields always start empty rather than showing the previous gas/rec values.
				Gasta.setText("");				
				Gasta.setBackgroundResource(R.drawable.lista_transparente);
				Gasta.setPadding(0, 10, 0, 10);
				Gasta.setGravity(Gravity.CENTER);
				
				Texto6.setText(R.string.recuperada);
				Recuperada.setInputType(InputType.TYPE_CLASS_NUMBER);
				Recuperada.setText("");				
				Recuperada.setBackgroundResource(R.drawable.lista_transparente);
				Recuperada.setPadding(0, 10, 0, 10);
				Recuperada.setGravity(Gravity.CENTER);
				
				Texto4.setText(R.string.sentido);
				Caixa4.setPrompt(getString(R.string.sentido));
				Caixa4.setAdapter(adaptador4);
				Caixa4.setSelection(vm.directionIndex);
				
				LinearLayout layoutA = new LinearLayout(contexto);
				layoutA.setOrientation(LinearLayout.VERTICAL);
				layoutA.setPadding(10, 5, 10, 5);
				
				layoutA.addView(Texto1);
				layoutA.addView(Caixa1);
				
				layoutA.addView(Texto2);
				layoutA.addView(Caixa2);
				
				layoutA.addView(Texto4);
				layoutA.addView(Caixa4);
				
				layoutA.addView(Texto3);
				layoutA.addView(Caixa3);
				
				layoutA.addView(Texto3A);
				layoutA.addView(Caixa3A);
				
				layoutA.addView(Texto5);
				layoutA.addView(Gasta);
				
				layoutA.addView(Texto6);
				layoutA.addView(Recuperada);
				
				ScrollView scrollA = new ScrollView(contexto);
				scrollA.addView(layoutA);
				
		       	// Acionar a ação a ser tomada quando o botão positivo da mensagem é pressionado
		       	Mensagem.setPositiveButton("Processar", (d, i) ->
		       	{
					// Guarda os parâmetros necessários
					vm.materialIndex = Caixa1.getSelectedItemPosition();
					// Spinner positions go to the ViewModel: materialIndex is the material, trainIndex
					// the train, normalPassageIndex the normal passage flag, specialPassageIndex the special
					// passage flag and directionIndex the direction. CalculateTask sends them as mat,
					// com, pev, pep and sen.
					vm.trainIndex = Caixa2.getSelectedItemPosition();
					vm.normalPassageIndex = Caixa3.getSelectedItemPosition();
					vm.specialPassageIndex = Caixa3A.getSelectedItemPosition();
					vm.directionIndex = Caixa4.getSelectedItemPosition();
					
					try
					{
						// Both values are parsed in one try block, so one bad field sets both to
						// 0. For example, "120" and "" give 0 and 0. Text above Integer.MAX_VALUE
						// also fails to parse.
						vm.energySpent = Integer.parseInt(Gasta.getText().toString());
						vm.energyRecovered = Integer.parseInt(Recuperada.getText().toString());
					}
					
					catch(Throwable Erro)
					{
						vm.energySpent = 0;
						vm.energyRecovered = 0;
					}
					
					// Obter os novos dados do servidor
					AsyncTask<String, Void, String> newTask = new CalculateTask();
					newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		    	});
		       	
		    	// Colocar o "layout" dentro da caixa de mensagem
		    	Mensagem.setView(scrollA);
			}
		
			// Para as situações em que não existe ainda comboios nem tipos de material armazenados
			// no servidor
			else
			{
		        // Preparar o texto da mensagem
				Mensagem.setIcon(R.drawable.ic_action_noticia);
				Mensagem.setMessage(
					"A sua escala ainda não tem os tipos de material e comboios definidos\n\n"+
					"Se lhe interessar utilizar esta funcionalidade, envie-os por email para\n\n"+
						"suporte@empresa.example\n\nObrigado !");
			}
		        
			// Apresentar a caixa de mensagem
		    Mensagem.show();			
		});
		
        // Adicionar a tabela dentro do layout base        
        snackLayout.addView(tabela0, layoutParams01);
        
        // Adicionar o botão por cima da tabela
        snackLayout.addView(FabA, fabParams);
        
        // Ajustar o layout base às janelas do sistema
        snackLayout.setFitsSystemWindows(true);
	    
	    // Apresentar o layout base
	    setContentView(snackLayout);				
	}
	
// -------------------------------TAREFA DE OBTENÇÃO DAS LISTAS------------------------------------
		
	private class LoadListsTask extends AsyncTask<String, Void, String>
	{
		/**
		 * This task fetches the material ("Unidade") and train ("Comboio") lists. The dialog is
		 * created with the activity context when the task object is built.
		 */
		private final ProgressDialog progress = new ProgressDialog(contexto);
		
		// Correr tudo em "background"
		@Override
		protected String doInBackground(String... ignored)
		{
			// Limpar as listas que serão usadas neste ecrã
			vm.materials.clear();
			// The lists are cleared on the background thread before the request, so a repeated
			// load does not duplicate entries, and a failed load leaves them empty.
			vm.trains.clear();
			
			try
			{
				// Inicializar a ferramenta que vai processar a informação
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);				
				XmlPullParser parser = factory.newPullParser();
				
				// Definir o endereço e os parâmetros de comunicação com o servidor
				// e abrir a ligação à Internet
				URL url = new URL(repositorio.getServerUrl(true)+"?"+"tipo="+19+"&"+"esc="+nEsc);
				URLConnection conexao = url.openConnection();
				conexao.setConnectTimeout(2500);
				conexao.setReadTimeout(10000);
				
				// Preparar a leitura do ficheiro em formato XML
				InputStream stream = conexao.getInputStream();
				
				// Definir o elemento XML que vai ser processado
				try
				{
				parser.setInput(stream, null);
				
				// Interpretar a informação "Unidade" e "Comboio"
				while(parser.getEventType() != XmlPullParser.END_DOCUMENT)
				{						
					if(parser.getEventType() == XmlPullParser.START_TAG)
					{
						if (parser.getName().equals("Unidade"))
						{
							// nextText reads the element's text and leaves the parser on the
							// END_TAG, which the next() below moves past. Repeated names are added
							// as many times as they appear.
							String Unidade = parser.nextText();
							vm.materials.add(Unidade);			
						}
						
						if (parser.getName().equals("Comboio"))
						{
							String Comboio = parser.nextText();
							vm.trains.add(Comboio);			
						}
					}
					
					parser.next();
				}
				
				}
				finally
				{
				// Fechar a ligação à Internet
				stream.close();	
				}
			}
			
			catch(Throwable t)
			{
				// Network and parsing failures alike end here with the same error text, which
				// onPostExecute shows in a Snackbar.
				return getResources().getString(R.string.erro);
			}
			
			return "";
		}
		
		// Atualizar o progresso em "background"
		@Override
		protected void onProgressUpdate(Void... ignored)
		{
			
		}
		
		@Override
		protected void onPreExecute()
		{
			// Configurar e mostrar a janela de progresso
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Obtendo lista de material e comboios");
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			// The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			progress.show();
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// Fechar a janela de progresso
			if (progress.isShowing())
			{
				try
				{
					// Any failure while dismissing is ignored, so the result is still handled
					// below.
					progress.dismiss();
				}
				
				catch(Throwable Erro)
				{
					
				}
			}
            
			// Success returns "" and any failure returns R.string.erro, so this test depends on
			// that string containing "Erro". On error the list is left as it was and the layout is
			// not rebuilt.
			if(result.contains("Erro"))
			{
				repositorio.showSnackbar(snackLayout, result);
			}
			
			else
			{
				// Figures are requested only when both lists came back non-empty. Otherwise the
				// layout is rebuilt directly, so the "semdados" view reflects the new empty lists.
				if (vm.trains.size() > 0  &&  vm.materials.size() > 0)
				{
					AsyncTask<String, Void, String> newTask = new CalculateTask();
					newTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				
				else
				{
					buildLayout();
				}
				
			}
		}
	}
	
// -------------------------------TAREFA DE OBTENÇÃO DE DADOS DA WEB-------------------------------
		
	private class CalculateTask extends AsyncTask<String, Void, String>
	{
		/**
		 * This task sends the chosen filters and energy values and fills the ViewModel cursor with
		 * spent/recovered pairs.
		 */
		private final ProgressDialog progress = new ProgressDialog(contexto);
		
		// Correr tudo em "background"
		@Override
		protected String doInBackground(String... ignored)
		{
			// Limpar o cursor dos dados anteriores
			vm.cursor.close();
			// The cursor is replaced before the request, so a failed request leaves it empty. Both
			// column names are "0" because columns are only ever read by index, 0 for energy spent
			// and 1 for energy recovered.
			vm.cursor = new MatrixCursor(new String[]{"0","0"});		
			
			try
			{
				// Inicializar a ferramenta que vai processar a informação
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);				
				XmlPullParser parser = factory.newPullParser();
				
				// Definir o endereço e os parâmetros de comunicação com o servidor
				// e abrir a ligação à Internet
				URL url = new URL(repositorio.getServerUrl(true)+
					"?"+"tipo="+20+
					"&"+"id="+nMaq+
					"&"+"esc="+nEsc+
					"&"+"gas="+vm.energySpent+
					"&"+"rec="+vm.energyRecovered+
					"&"+"mat="+vm.materialIndex+
					"&"+"com="+vm.trainIndex+					
					"&"+"pev="+vm.normalPassageIndex+
					"&"+"pep="+vm.specialPassageIndex+
					"&"+"sen="+vm.directionIndex);
				
				// With mat=2, com=5, sen=1, pev=0, pep=1, gas=0 and rec=0, the query is
				// getServerUrl(true)+"?tipo=20&id="+nMaq+"&esc="+nEsc+"&gas=0&rec=0&mat=2&com=5&pev=0&pep=1&sen=1".
				URLConnection conexao = url.openConnection();
				// The connect timeout is 2.5 s and the read timeout 10 s. Going past either
				// throws, and the task returns the error string.
				conexao.setConnectTimeout(2500);
				conexao.setReadTimeout(10000);
				
				// Preparar a leitura do ficheiro em formato XML
				InputStream stream = conexao.getInputStream();
				
				// Definir o elemento XML que vai ser processado
				try
				{
				parser.setInput(stream, null);
				
				// The last Gasta value is kept between elements, so each Recuperada pairs with the
				// nearest Gasta before it, or with "" if none came first. The cursor gets one row
				// per Recuperada element.
				String gasta = "";
				
				// Interpretar a informação "Gasta" e "Recuperada"
				while(parser.getEventType() != XmlPullParser.END_DOCUMENT)
				{			
					if(parser.getEventType() == XmlPullParser.START_TAG)
					{
						// Guardar a energia gasta até chegar a recuperada
						if (parser.getName().equals("Gasta"))
						{
							gasta = parser.nextText();
						}
						
						// Adicionar ao cursor o par energia gasta / recuperada
						if (parser.getName().equals("Recuperada"))
						{
							String recuperada = parser.nextText();
							String[] series = new String[]{gasta, recuperada};
							
							vm.cursor.addRow(series);							
						}
					}
					
					parser.next();
				}
				
				}
				finally
				{
				// Fechar a ligação à Internet
				stream.close();
				}
			}
			
			catch(Throwable t)
			{
				return getResources().getString(R.string.erro);
			}
			
			// An empty string is the success signal tested in onPostExecute.
			return "";
		}
		
		// Atualizar o progresso em "background"
		@Override
		protected void onProgressUpdate(Void... ignored)
		{
			
		}
		
		@Override
		protected void onPreExecute()
		{
			// Configurar e mostrar a janela de progresso
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Processando dados...");
			progress.setIndeterminate(true);
			progress.setCancelable(false);
			// The dialog cannot be cancelled while the figures are being requested.
			progress.show();
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// Fechar a janela de progresso
			if (progress.isShowing())
			{
				try
				{
					progress.dismiss();
				}
				
				catch(Throwable Erro)
				{
					
				}
			}
            
			if(result.contains("Erro"))
			{
				repositorio.showSnackbar(snackLayout, result);
			}
			
			else
			{
				// Rebuilding replaces the whole content view and creates a new snackLayout, so
				// later Snackbars attach to the new view.
				buildLayout();
			}
		}
	}
}
