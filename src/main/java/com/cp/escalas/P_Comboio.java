/*
 * Lets the user search for a train number across the schedules' rotations and lists the rotations
 * that run that train on one selected day. onCreate loads display settings and the date from
 * DatabaseHelper, then reads the query and the auto-open flag from the launching intent. It then
 * calls buildContent, which draws the whole screen from the two-column cursor held by
 * RouteViewModel2. The previous and next day buttons and the search dialog both start
 * RouteFilterTask. That task swaps in an empty cursor, fills it in the background from
 * findTrainRotations, and then calls buildContent again. The view-model cursor is the state shared
 * between the task and the screen; buildContent reads it on creation and after each run.
 */
package com.cp.escalas;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import androidx.core.content.ContextCompat;

/**
 * Keeps the selected date in day, month and year and changes it in place when the day buttons are
 * used. The static display settings are shared by every instance and reloaded on each onCreate.
 */
public class P_Comboio extends AppCompatActivity
{
		// Variáveis de globais
		public Context context=this;
		/**
		 * Database access for settings, holidays, schedule info and the rotation query; it is
		 * created in onCreate and closed in onDestroy.
		 */
		private DatabaseHelper scheduleHelper;
		/**
		 * Snackbar anchor; each buildContent call replaces it with a new CoordinatorLayout.
		 */
		public CoordinatorLayout rootLayout;
		/**
		 * The intent that started the screen; the search dialog writes the entered number and lIni
		 * back into it.
		 */
		public Intent launchIntent;
		/**
		 * Holds the result cursor: column 0 is the HTML header of a result and column 1 its
		 * formatted rotation text.
		 */
		private RouteViewModel2 routeViewModel;

		// Variáveis globais de parâmetros
		static int edition,lockScreen,tdiMode,listTextSize,color;
		/**
		 * Month uses Calendar's zero-based numbering because it is passed straight to
		 * Calendar.MONTH and read back from it. buttonTextSize sizes the two day buttons.
		 */
		public int day,month,year,buttonTextSize;

		// Declarações de objectos
		public String searchText;
		/**
		 * Result table, rebuilt on every buildContent call.
		 */
		public TableLayout routeTable;
		/**
		 * When true, buildContent opens the search dialog. It becomes false only when a search is
		 * submitted in TDi mode, so if the dialog is cancelled, each day change rebuilds the
		 * screen and opens the dialog again.
		 */
		public boolean startupSearch;

//< CICLO DE VIDA  **************************************************************************************************************************************************

		@Override
		public void onCreate(Bundle savedInstanceState)
		{
				super.onCreate(savedInstanceState);

				// Objectos
				scheduleHelper=new DatabaseHelper(this);
				ViewModelProvider viewModelProvider=new ViewModelProvider(this);
				// The provider returns the existing view model after a configuration change, so
				// buildContent can redraw earlier results without querying again.
				routeViewModel=viewModelProvider.get(RouteViewModel2.class);

				// Parâmetros
				ContentValues configuracoes=scheduleHelper.getSettings(context);
				// Each setting is unboxed from getAsInteger into an int, so a key missing from the
				// returned ContentValues throws NullPointerException here.
				edition=configuracoes.getAsInteger("nEdi");
				day=configuracoes.getAsInteger("nDia");
				month=configuracoes.getAsInteger("nMes");
				year=configuracoes.getAsInteger("nAno");
				buttonTextSize=configuracoes.getAsInteger("nVot");
				lockScreen=configuracoes.getAsInteger("nBlo");
				color=configuracoes.getAsInteger("nCor");
				tdiMode=configuracoes.getAsInteger("nTdi");
				listTextSize=configuracoes.getAsInteger("nLis");

				// Bloqueios no arraque
				if(lockScreen==1) {getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);}

				// Receber os parâmetros do intent
				launchIntent=getIntent();
				// cTex is the train number to search for. lIni defaults to true, so an intent
				// without it opens the search dialog on start.
				searchText=launchIntent.getStringExtra("cTex");
				startupSearch=launchIntent.getBooleanExtra("lIni",true);

				// Construir o conteúdo
				buildContent();
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu)
		{
				// Preencher a barra de ferramentas (ActionBar)
				boolean superMenu=super.onCreateOptionsMenu(menu);
				// Ids 2 (help) and 1 (search) are the values matched in onOptionsItemSelected.
				menu.add(Menu.NONE,2,Menu.NONE,R.string.help);
				menu.add(Menu.NONE,1,Menu.NONE,R.string.menu_search);
				menu.findItem(2).setIcon(R.drawable.ic_help_white_48dp);
				menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				menu.findItem(1).setIcon(R.drawable.ic_search_white_48dp);
				menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
				return superMenu;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
				switch(item.getItemId())
				{
						// The up arrow enabled in buildContent arrives as android.R.id.home and
						// closes the screen.
						case android.R.id.home:
								finish();
								break;
						// Ajuda
						case 2:
							showHelpDialog();
							break;
						case 1:
							showSearchDialog();
							break;
				}
				return super.onOptionsItemSelected(item);
		}

		@Override
		public void onDestroy()
		{
				// Limpeza após terminar a actividade
				scheduleHelper.close();
				// Closes whichever cursor RouteFilterTask installed last, because each run
				// replaces the one held by the view model; it stays for a recreated screen.
				if(!isChangingConfigurations()) routeViewModel.shifts.close();
				super.onDestroy();
		}

//> CICLO DE VIDA  **************************************************************************************************************************************************

		private void buildContent()
		{
				// Variáveis
				String trainService,trainData,linhaChave="";
				TextView titleLine,shiftNumber,serviceText,trainNumber;

				// Conteúdo
				int shifts=routeViewModel.shifts.getCount();

				// Root Linear Layout
				LinearLayout rootLinearLayout=new LinearLayout(this);
				LinearLayout mainLinear=new LinearLayout(this);
				routeTable=new TableLayout(this);
				TableLayout tableParameters=new TableLayout(this);
				ScrollView tableScroller=new ScrollView(this);
				rootLinearLayout.setBackgroundResource(R.color.divider);

				// Estilização da tabela
				if(edition==1)
				{
						// The tabela drawable is cast to GradientDrawable so it can be tinted with
						// the colour setting. It must be a shape drawable or the cast throws
						// ClassCastException; the padding leaves a margin around it.
						routeTable.setBackgroundResource(R.drawable.tabela);
						((GradientDrawable)routeTable.getBackground()).setColor(color);
						tableScroller.setPadding(10,10,10,10);
				}
				else {routeTable.setBackgroundColor(color);}
				// Stretch and shrink together make each single-view row fill the table width and
				// wrap long text instead of overflowing.
				routeTable.setStretchAllColumns(true);
				routeTable.setShrinkAllColumns(true);
				tableParameters.setStretchAllColumns(true);
				tableParameters.setShrinkAllColumns(true);

				// Layout params
				LinearLayout.LayoutParams paramsLV=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
				LinearLayout.LayoutParams paramsLM=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				TableLayout.LayoutParams params=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
				FrameLayout.LayoutParams paramsFL=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

				params.setMargins(0,0,0,0);

				// Configuração do linear layout
				rootLinearLayout.setOrientation(LinearLayout.VERTICAL);
				mainLinear.setOrientation(LinearLayout.VERTICAL);

				// Observações do dia actual
				String observacoes=scheduleHelper.getHoliday(day,month,year,0);
				// A non-empty holiday note for the selected day is appended on a new line in blue
				// HTML, which fromHtml renders in the title below.
				if(!observacoes.equals("")) {observacoes="<br><font color="+scheduleHelper.getColorHex(context,R.color.azul)+">"+observacoes+"</font>";}

				// Linha de títulos
				LinearLayout lineTitles=new LinearLayout(this);
				lineTitles.setBackgroundResource(R.color.divider);
				lineTitles.setOrientation(LinearLayout.HORIZONTAL);
				// Both buttons get weight 0.25, and as the row's only children they split its
				// width equally.
				LinearLayout.LayoutParams paramsVotes=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,0.25f);

				Button botaoAnterior=new Button(context);
				botaoAnterior.setText(getResources().getString(R.string.button_previous));
				botaoAnterior.setTextSize(buttonTextSize);
				// Steps the date back one day through Calendar so month and year roll over, e.g.
				// day 1 of month index 0 becomes day 31 of month index 11 of the year before.
				botaoAnterior.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view)
				{
						// <DATA ANTERIOR>
						Calendar currentDate=Calendar.getInstance();
						currentDate.set(Calendar.DAY_OF_MONTH,day);
						currentDate.set(Calendar.MONTH,month);
						currentDate.set(Calendar.YEAR,year);
						currentDate.add(Calendar.DATE,-1);
						day=currentDate.get(Calendar.DAY_OF_MONTH);
						month=currentDate.get(Calendar.MONTH);
						year=currentDate.get(Calendar.YEAR);
						// </DATA ANTERIOR>

						// Actualizar configuração
						scheduleHelper.saveSetting(context,"configDia",""+day);
						// The new date is saved through the helper before RouteFilterTask
						// refilters the results for it.
						scheduleHelper.saveSetting(context,"configMes",""+month);
						scheduleHelper.saveSetting(context,"configAno",""+year);

						// Actualizar a rota
						new RouteFilterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}});
				botaoAnterior.setBackgroundResource(R.drawable.button);
				botaoAnterior.setTextColor(ContextCompat.getColor(context,R.color.white));
				botaoAnterior.setShadowLayer(2,1,1,ContextCompat.getColor(context,R.color.divider2));
				botaoAnterior.setTypeface(null,Typeface.BOLD);
				lineTitles.addView(botaoAnterior,paramsVotes);

				Button botaoSeguinte=new Button(context);
				botaoSeguinte.setText(getResources().getString(R.string.button_next));
				botaoSeguinte.setTextSize(buttonTextSize);
				// Same as the previous-day button but one day forward, e.g. day 31 of month index
				// 11 becomes day 1 of month index 0 of the next year.
				botaoSeguinte.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View view)
				{
						// <DATA SEGUINTE>
						Calendar currentDate=Calendar.getInstance();
						currentDate.set(Calendar.DAY_OF_MONTH,day);
						currentDate.set(Calendar.MONTH,month);
						currentDate.set(Calendar.YEAR,year);
						currentDate.add(Calendar.DATE,1);
						day=currentDate.get(Calendar.DAY_OF_MONTH);
						month=currentDate.get(Calendar.MONTH);
						year=currentDate.get(Calendar.YEAR);
						// </DATA SEGUINTE>

						// Actualizar configuração
						scheduleHelper.saveSetting(context,"configDia",""+day);
						scheduleHelper.saveSetting(context,"configMes",""+month);
						scheduleHelper.saveSetting(context,"configAno",""+year);

						// Actualizar a rota
						new RouteFilterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}});
				botaoSeguinte.setBackgroundResource(R.drawable.button);
				botaoSeguinte.setTextColor(ContextCompat.getColor(context,R.color.white));
				botaoSeguinte.setShadowLayer(2,1,1,ContextCompat.getColor(context,R.color.divider2));
				botaoSeguinte.setTypeface(null,Typeface.BOLD);
				lineTitles.addView(botaoSeguinte,paramsVotes);

				titleLine=new TextView(context);
				titleLine.setBackgroundResource(R.color.divider);
				titleLine.setGravity(Gravity.CENTER);
				titleLine.setTextSize(listTextSize);
				titleLine.setTextColor(ContextCompat.getColor(context,R.color.white));
				titleLine.setPadding(0,2,0,2);

				// <TÍTULO>
				String[] diasSemana={"Domingo","Segunda-feira","Terça-feira","Quarta-feira","Quinta-feira","Sexta-feira","Sábado"};

				// Dados para o cabeçalho
				Calendar cal=Calendar.getInstance();
				cal.set(Calendar.DAY_OF_MONTH,day);
				cal.set(Calendar.MONTH,month);
				cal.set(Calendar.YEAR,year);
				// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, hence the minus one when
				// indexing diasSemana: 1 picks Domingo.
				int diaSemana=cal.get(Calendar.DAY_OF_WEEK);
				// A fixed locale keeps the dd-MM-yyyy digits independent of the device language.
				String dataFormatada=new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH).format(cal.getTime());
				linhaChave=diasSemana[diaSemana-1]+" ("+dataFormatada+")"+observacoes;
				titleLine.setText(scheduleHelper.fromHtml(linhaChave));
				// </TÍTULO>

				tableParameters.addView(lineTitles,params);
				tableParameters.addView(titleLine,params);
				mainLinear.addView(tableParameters,paramsLM);

				// Each result becomes three table rows: the header from column 0, the rotation
				// text from column 1, and trainNumber used as a one-pixel divider.
				for(int contagemServicos=0;contagemServicos<shifts;contagemServicos++)
				{
						routeViewModel.shifts.moveToPosition(contagemServicos);
						trainService=routeViewModel.shifts.getString(0);
						trainData=routeViewModel.shifts.getString(1);

						shiftNumber=new TextView(this);
						serviceText=new TextView(this);
						trainNumber=new TextView(this);
						shiftNumber.setTextColor(ContextCompat.getColor(context,R.color.listText));
						shiftNumber.setPadding(10,10,10,0);
						shiftNumber.setGravity(Gravity.LEFT);
						shiftNumber.setTextSize(listTextSize);
						shiftNumber.setText(scheduleHelper.fromHtml(trainService));
						serviceText.setTextColor(ContextCompat.getColor(context,R.color.divider2));
						serviceText.setPadding(10,0,10,0);
						serviceText.setTypeface(null,Typeface.NORMAL);
						serviceText.setGravity(Gravity.LEFT);
						serviceText.setTextSize(listTextSize);
						serviceText.setText(scheduleHelper.fromHtml(trainData));
						trainNumber.setBackgroundResource(R.color.divider);
						trainNumber.setHeight(1);
						trainNumber.setPadding(0,0,0,0);

						routeTable.addView(shiftNumber,params);
						routeTable.addView(serviceText,params);
						routeTable.addView(trainNumber,params);
				}

				// With no rows, a single no-results message and a divider take the place of the
				// list.
				if(shifts==0)
				{
						// Se a pesquisa não retornou nenhum resultado
						TextView searchError=new TextView(this);
						TextView searchError2=new TextView(this);

						searchError.setTextColor(ContextCompat.getColor(context,R.color.divider2));
						searchError.setPadding(10,10,10,10);
						searchError.setGravity(Gravity.LEFT);
						searchError.setTextSize(listTextSize);
						searchError.setText(R.string.error_no_results);
						searchError2.setBackgroundResource(R.color.divider);
						searchError2.setHeight(1);
						searchError2.setPadding(0,0,0,0);

						routeTable.addView(searchError,params);
						routeTable.addView(searchError2,params);
				}

				// ActionBar
				Toolbar rootToolbar;
				// A new Toolbar is created and set as the action bar on every rebuild, so the up
				// arrow is enabled again each time.
				rootToolbar=new Toolbar(this);
				rootToolbar.setBackgroundResource(R.color.primary);
				rootToolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				rootToolbar.setTitle(R.string.title_search);
				// The blue TDi suffix is added only when tdiMode equals the helper's TDi code, the
				// same test that gates searching.
				rootToolbar.setSubtitle(scheduleHelper.fromHtml(getResources().getString(R.string.title_train)+((tdiMode==scheduleHelper.getTdiCode(context))?" GT <font color="+scheduleHelper.getColorHex(context,R.color.azul)+">TDi</font>":"")));
				setSupportActionBar(rootToolbar);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);

				tableScroller.addView(routeTable,paramsFL);

				// Informações do serviço e render da tabela
				rootLinearLayout.addView(rootToolbar);
				rootLinearLayout.addView(mainLinear,paramsLM);
				rootLinearLayout.addView(tableScroller,paramsLV);

				rootLayout=new CoordinatorLayout(context);
				CoordinatorLayout.LayoutParams params2=new CoordinatorLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				rootLayout.addView(rootLinearLayout,params2);
				rootLayout.setFitsSystemWindows(true);
				// Replacing the content view discards the views of the previous build.
				setContentView(rootLayout);

				// Iniciar procura se vier do sítio certo :)
				if(startupSearch) {showSearchDialog();}
		}

		public void showHelpDialog()
		{
				String stringTEMP="";
				stringTEMP+="Pesquisa pelo comboio especificado, nas rotações das várias escalas<br><br>Apenas disponível na GT-TDi";

				// Fill the dialog
				AlertDialog.Builder helpDialog=new AlertDialog.Builder(this);
				helpDialog.setIcon(R.drawable.ic_help_white_48dp);
				helpDialog.setTitle(R.string.help);
				helpDialog.setMessage(scheduleHelper.fromHtml(stringTEMP));
				helpDialog.setPositiveButton("Fechar",null);
				helpDialog.show();
		}

		private void showSearchDialog()
		{
				// Dialog render
				AlertDialog.Builder searchBox=new AlertDialog.Builder(context);
				searchBox.setIcon(R.drawable.ic_train_search);
				searchBox.setTitle(R.string.title_search);

				// Pesquisa
				final EditText inputSearch=new EditText(context);
				// Numeric input keeps the query to digits, which suits the digit-boundary check in
				// filterRoutes.
				inputSearch.setInputType(InputType.TYPE_CLASS_NUMBER);
				inputSearch.setText(searchText);
				inputSearch.setBackgroundResource(R.drawable.text_box);
				inputSearch.setPadding(0,10,0,10);
				inputSearch.setGravity(Gravity.CENTER);
				inputSearch.setHint("Comboio a procurar...");

				// Linear layout interno para uma vista bonita
				LinearLayout searchSearchInternalLinear=new LinearLayout(context);
				searchSearchInternalLinear.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams paramsLM=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsLM.setMargins(14,30,14,10);
				searchSearchInternalLinear.addView(inputSearch,paramsLM);
				searchBox.setView(searchSearchInternalLinear);

				// Botões
				searchBox.setPositiveButton("Processar",new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int which)
				{
						// A search runs only in TDi mode. Otherwise the query is cleared, nothing
						// is refiltered and a snackbar explains why.
						if(tdiMode==scheduleHelper.getTdiCode(context))
						{
								// Processar pesquisa
								searchText=inputSearch.getText().toString();
								// Cleared before the task runs so the rebuild after filtering does
								// not reopen this dialog.
								startupSearch=false;

								// Actualizar o intent (para não iniciar a pesquisa ao mudar o dia)
								launchIntent.putExtra("cTex",searchText);
								// Writing back into the launch intent means an onCreate that reads
								// this intent again gets the entered number and skips the
								// automatic dialog.
								launchIntent.putExtra("lIni",startupSearch);

								// Actualizar o conteúdo
								new RouteFilterTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
						else
						{
								// Se for GT
								searchText="";
								scheduleHelper.showSnackbar(rootLayout,getResources().getString(R.string.search_tdi_only));
						}
				}});
				searchBox.setNegativeButton("Cancelar",null);

				// Exibir diálogo
				searchBox.show();
		}

//+ ASYNC TASK ******************************************************************************************************************************************************

		@SuppressLint("StaticFieldLeak")
		private class RouteFilterTask extends AsyncTask<String,Void,String>
		{
				// Progress dialog
				private final ProgressDialog progressDialog=new ProgressDialog(P_Comboio.this);

				/**
				 * Runs on the UI thread before the work. The old result cursor is closed and
				 * replaced by an empty two-column MatrixCursor for filterRoutes to fill, so
				 * results from a previous date or query never mix in.
				 */
				@Override
				protected void onPreExecute()
				{
						// Objectos do ViewModel
						routeViewModel.shifts.close();
						routeViewModel.shifts=new MatrixCursor(new String[]{"escala","rotacao"});

						// Progress dialog
						progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressDialog.setMessage("Filtrando rotações");
						progressDialog.setIndeterminate(false);
						// Not cancelable, so the screen waits until onFilterFinished dismisses it.
						progressDialog.setCancelable(false);
						progressDialog.show();
				}

				@Override
				protected String doInBackground(String... params)
				{
						// The returned text reaches onFilterFinished as returnError.
						return filterRoutes(params);
				}

				@Override
				protected void onProgressUpdate(Void... items)
				{
					onProgress(items);
				}

				@Override
				protected void onPostExecute(String returnError)
				{
						onFilterFinished(returnError);
				}

				protected String filterRoutes(String... params)
				{
						// Columns read below: 0 is the service number, 1 the space-separated day
						// codes, 2 the rotation text, and 3 the schedule id passed to getHoliday
						// and getScaleInfo.
						Cursor switchCursor=scheduleHelper.findTrainRotations(searchText);
						int numOfSwitches=switchCursor.getCount();
						// The bar's maximum is the query's row count; it advances one step per
						// row, matched or not.
						progressDialog.setMax(numOfSwitches);

						// isReversed sets the order of the three holiday checks below, and so
						// decides which letter wins when both neighbouring days are holidays.
						boolean actualDay=scheduleHelper.isReversed();

						for(int switchCount=0;switchCount<numOfSwitches;switchCount++)
						{
								switchCursor.moveToPosition(switchCount);

								// Calendário
								Calendar currenDate=Calendar.getInstance();
								int idExtra=switchCursor.getInt(3);
								String dayNumber=switchCursor.getString(1);
								String defaultVariation;

								// <Comparar dia anterior>
								currenDate.set(Calendar.DAY_OF_MONTH,day);
								currenDate.set(Calendar.MONTH,month);
								currenDate.set(Calendar.YEAR,year);
								// The first check looks at the next day when isReversed is false
								// (a holiday gives V) or the previous day when it is true (a
								// holiday gives S). With no holiday the letter is N.
								currenDate.add(Calendar.DATE,actualDay?-1:1);
								int day2=currenDate.get(Calendar.DAY_OF_MONTH);
								int month2=currenDate.get(Calendar.MONTH);
								int year2=currenDate.get(Calendar.YEAR);
								defaultVariation=(scheduleHelper.getHoliday(day2,month2,year2,idExtra).length()!=0)?(actualDay?"S":"V"):"N";
								// </Comparar dia anterior>

								// <Comparar dia actual>
								currenDate.add(Calendar.DATE,actualDay?2:-2);
								// The two-day step lands on the other neighbour: the previous day
								// (S) when not reversed, the next day (V) when reversed. This
								// result overrides the first, so with holidays on both sides S
								// wins normally and V wins when reversed.
								int day3=currenDate.get(Calendar.DAY_OF_MONTH);
								int month3=currenDate.get(Calendar.MONTH);
								int year3=currenDate.get(Calendar.YEAR);
								defaultVariation=(scheduleHelper.getHoliday(day3,month3,year3,idExtra).length()!=0)?(actualDay?"V":"S"):defaultVariation;
								// </Comparar dia actual>

								// <Comparar dia seguinte>
								currenDate.add(Calendar.DATE,actualDay?-1:1);
								// The one-day step returns to the selected day itself; a holiday
								// there gives F and overrides both neighbours.
								int day1=currenDate.get(Calendar.DAY_OF_MONTH);
								int month1=currenDate.get(Calendar.MONTH);
								int year1=currenDate.get(Calendar.YEAR);
								defaultVariation=(scheduleHelper.getHoliday(day1,month1,year1,idExtra).length()!=0)?"F":defaultVariation;
								// </Comparar dia seguinte>

								// <Comparar variação>
								int diaSemana=currenDate.get(Calendar.DAY_OF_WEEK);
								boolean validado=false;

								// Reads the codes one space-separated token at a time. A token
								// matches when it contains both the weekday digit and the letter,
								// and it then replaces dayNumber for display. E.g. codes 23456N
								// 17F on a Wednesday (4) with letter N match 23456N. If no token
								// matches, dayNumber ends empty.
								while(dayNumber.length()>0)
								{
										// The appended space gives indexOf a separator to find
										// even for the last token.
										String temp=dayNumber+" ";
										int index=temp.indexOf(" ");
										String code=temp.substring(0,index).trim();
										dayNumber=temp.substring(index).trim();
										if(code.contains(""+diaSemana)&&code.contains(defaultVariation))
										{
												// Validado
												validado=true;
												dayNumber=code;
												break;
										}
								}
								// </Comparar variação>

								// Linha do serviço visível impressa
								String lineToShow=scheduleHelper.getScaleInfo(idExtra,1)+"<br>Serviço "+switchCursor.getInt(0)+"<br>"+dayNumber;
								// The stored rotation holds literal backslash-n pairs, which
								// become br tags before formatting. The formatted text is both
								// searched and kept for display.
								String lineToSearch=scheduleHelper.formatRotation(context,switchCursor.getString(2).replace("\\n","<br>"),"");

								// Set after each row is processed, so the bar finishes at the row
								// count.
								progressDialog.setProgress(switchCount+1);

								if(validado)
								{
										// Validar que o número não está escondido no meio doutro número
										try
										{
												// Only the first occurrence is checked. A digit on
												// either side means the match is part of a longer
												// number, e.g. searching 123 in a line holding 4123
												// sees a 4 before it, and continue skips the row.
												// Any exception thrown in this check is ignored and
												// the row is still added.
												int position=lineToSearch.indexOf(searchText);
												char beforeSearch=(position!=0)?lineToSearch.charAt(position-1):' ';
												char afterSearch=(position+searchText.length()<lineToSearch.length())?lineToSearch.charAt(position+searchText.length()):' ';
												// A match at the very start or end of the line has no
												// neighbour on that side, so only the other side is
												// checked.
												if((beforeSearch>='0'&&beforeSearch<='9')||(afterSearch>='0'&&afterSearch<='9')) {continue;}
										}
										catch(Throwable ignored){}
										// Linha válida e renderizada, vamos adicionar aos resultados
										routeViewModel.shifts.addRow(new String[]{lineToShow,lineToSearch});
								}
						}

						// Terminar a query
						switchCursor.close();

						// An empty result means there is no error text to show.
						return "";
				}

				protected void onProgress(Void... items)
				{
				}

				/**
				 * Runs on the UI thread after filtering; buildContent then draws the refilled
				 * cursor.
				 */
				protected void onFilterFinished(String returnError)
				{
						// Dismiss the progress dialog and avoid exceptions
						if(progressDialog.isShowing())
						{
								try
								{
										// Dismissing a dialog whose window is already gone can
										// throw, so any error here is ignored.
										progressDialog.dismiss();
								}
								catch(Throwable ignored){}
						}

						// Construir o conteúdo
						buildContent();

						// Mostrar mensagem de erro
						if(returnError.contains("Erro")) {scheduleHelper.showSnackbar(rootLayout,returnError);}
				}
		}

//+ ASYNC TASK ******************************************************************************************************************************************************

}
