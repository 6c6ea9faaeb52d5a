package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Activity listing the PB and PA entries of the year held in rm.year; every year change rebuilds
 * and replaces the whole view tree.
 */
public class Extraordinario extends AppCompatActivity
{   // classe para a activity Extraordinario
	
	/**
	 * Static, so values read from the settings in onCreate are shared by every instance of this
	 * activity.
	 */
	static int MachineCount, ScheduleCount, CardLayout, ShowWhenLocked, TableColor, TdiCode, TextSize;
    private int pbCount, paCount;
	private final Context context = this;
    /**
     * Parallel lists, index i in both lists is the entry whose date view has id 100 + i.
     */
    private final ArrayList  serviceTitles = new ArrayList();
    private final ArrayList  serviceDescriptions = new ArrayList();
    public TableLayout table;
    private FloatingActionButton prevFab, nextFab;
    private DatabaseHelper dh;
    private CountState rm;
    /**
     * Time of the latest touch; running fade timers compare it with their own start time to know
     * they are stale.
     */
    private long lastTouchTime;

    /**
     * Each call starts a new 4 s timer without stopping older ones; an older timer cancels itself
     * on its next tick once a later touch exists.
     */
    private void startFadeTimer() // iniciar o temporizador para camuflar os botões
    {
        long currentTime = System.currentTimeMillis(); // obter tempo neste momento do sistema
        new CountDownTimer(4000, 100)  // iniciar timer, durante 4 seg., intervalo de 0.1 segundos entre cada tick
        {
            @Override
            public void onTick(long millisUntilFinished) // no intervalo do timer...
            {
                // Strict comparison: dispatchTouchEvent stores lastTouchTime before starting the
                // timer, so currentTime is never earlier and the new timer does not cancel itself.
                if (lastTouchTime > currentTime)  // já houve um evento touch?
                {   cancel();  // no caso afirmativo, cancelar o timer
                    Log.e("Testes", "Cancelado");
                    prevFab.setAlpha(1);
                    nextFab.setAlpha(1);
                }
                else if (millisUntilFinished <= 1500) // faltam menos de 1,5 segundos para o final?
                {
                    // Linear fade over the last 1.5 s, e.g. 750 ms left gives alpha 0.5.
                    prevFab.setAlpha((float) millisUntilFinished / 1500);
                    nextFab.setAlpha((float) millisUntilFinished / 1500);
                }
            }

            @Override
            public void onFinish() // no final...
            {   try
                {	if (lastTouchTime > currentTime) return;
                    prevFab.setVisibility(View.INVISIBLE); // camuflar os botões
                    nextFab.setVisibility(View.INVISIBLE);
                    Log.e("Testes", "Executado");
                } catch (Throwable ex2){}
            }
        }.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) // o toque no ecrã - mostrar os botões
    {   try
        {   prevFab.setVisibility(View.VISIBLE); // tornar os botões visiveis
            nextFab.setVisibility(View.VISIBLE);
            prevFab.setAlpha(1);
            nextFab.setAlpha(1);
            // Must be set before startFadeTimer so older timers see a touch later than their
            // start.
            lastTouchTime = System.currentTimeMillis(); // obter o tempo em que ocorreu o last touch
            startFadeTimer(); // iniciar o temporizador
        } catch (Throwable ex2){}
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        dh = new DatabaseHelper(context); // instanciar o DatabaseHelper
        // The ViewModel survives configuration changes, so the browsed year is kept on rotation.
        rm = new ViewModelProvider(this).get(CountState.class);

		ContentValues settingData = dh.getSettings(context); // obter os dados das definições
		// Every key must exist in the settings; a missing one unboxes null and throws.
		MachineCount = settingData.getAsInteger("nMaq"); // total de máquinas
		ScheduleCount = settingData.getAsInteger("nEsc"); // total de escalas
        CardLayout = settingData.getAsInteger("nEdi"); // flag do layout da tabela
        ShowWhenLocked = settingData.getAsInteger("nBlo"); // flag para mostrar sobre o ecrã de bloqueio
        TableColor = settingData.getAsInteger("nCor"); // cor da tabela
        TdiCode = settingData.getAsInteger("nTdi"); // código das TDi
        TextSize = settingData.getAsInteger("nLis"); // tamanho do texto da lista
            
        if (ShowWhenLocked == 1) // mostrar sobre o ecrã de bloqueio?
        {   getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
            
        // Only on a fresh start; after recreation the year chosen with the buttons is kept.
        if (savedInstanceState == null)
        {   rm.year = settingData.getAsInteger("nAno"); // obter o ano definido
        }
                
        buildTable(); // construir a tabela...
    }


    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		// Item ids 2 and 1 must match the cases in onOptionsItemSelected.
		menu.add(0, 2, 0, R.string.label_Help);
        menu.add(0, 1, 0, R.string.label_Stats);
        menu.findItem(2).setIcon(R.drawable.menu_help);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(1).setIcon(R.drawable.status);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return result;
	}


    @Override
    public void onDestroy()
    {
        // Closed before super so the helper is released while the activity still exists.
        dh.close(); // fechar o acesso ao dh
        super.onDestroy();
    }
        

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
	{
		// Counters reflect the last buildTable run, i.e. the year shown.
		switch (item.getItemId())
		{   case 1: // Menu Stats
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setIcon(R.drawable.status);
                builder.setTitle("Totais de PB's e PA's: " + rm.year);
                builder.setMessage(dh.fromHtml("Total de PB's: " + pbCount + "<br>Total de PA's: " + paCount));
                builder.setPositiveButton("Fechar", null);
                builder.show();
                break;

			case 2: // Menu Ajuda...
				showHelpDialog();
				break;
				
			case android.R.id.home: // botão da toolbar...
				finish(); // sair...
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	
	public void showHelpDialog()
	{
        String msg =  "" + "Permite visualizar os PB's e PA's do ano definido no \"Calend\u00e1rio\", ordenados pela data e o seu total. Toque no dia para ver a descri\u00e7\u00e3o do servi\u00e7o.";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.menu_help);
		builder.setTitle(R.string.label_Help);
		builder.setMessage(dh.fromHtml(msg)); // ao texto, passar o HTML...
        builder.setPositiveButton("Fechar", null);
		builder.show();
	}


    void buildTable() // constroi a tabela, processando a leitura de todos os PB e PA
    {
        pbCount = 0; paCount = 0;
        serviceTitles.clear(); serviceDescriptions.clear();
        String newServiceLabel, dataCustom, textoCont, avisoBox;
        String[] dataService;

        // Columns used: 1 service label, 2 date string, 4 custom text.
        Cursor cursorData = dh.queryYearEntries(rm.year); // obter todos os PB/PA ordenado por data
        View cp;
        LinearLayout linearLayout = new LinearLayout(context);
        table = new TableLayout(context);
        ScrollView scrollView = new ScrollView(context);

        linearLayout.setBackgroundResource(R.color.color_background); // cor de fundo

        if (CardLayout == 1) // fundo da tabela em drawable?
        {   table.setBackgroundResource(R.drawable.btn_normal); // fundo para a tabela
            ((GradientDrawable)table.getBackground()).setColor(TableColor); // aplicar color da seleção
            scrollView.setPadding(10, 10, 10, 10); // margens para ecra
        }
        else
        {   table.setBackgroundColor(TableColor); // cor de fundo da tabela
        }

        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);
            
        LinearLayout.LayoutParams linlayparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TableLayout.LayoutParams tablay = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams layoutparamsLine = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT); // parametros para cada linha
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,  FrameLayout.LayoutParams.MATCH_PARENT); // parametros para scrollView (envolve a tabela)
        tablay.setMargins(0, 0, 0, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        for (int n = 0; n < cursorData.getCount(); n++) // percorer todos os PB/PA
        {   cursorData.moveToPosition(n); // mover para o indice actual
            newServiceLabel = cursorData.getString(1); // obter a etiqueta do serviço
            dataCustom =  cursorData.getString(2); // data no formato da db
            avisoBox = cursorData.getString(4);

            // Fixed positions of a yyyy-MM-dd string: characters 8-9 are the day, 5-6 the month.
            int diaTrabActual = Integer.parseInt(dataCustom.substring(8, 10)); // dia do mês
            // Converted to 0-based because Calendar months start at 0.
            int MesActual = Integer.parseInt(dataCustom.substring(5, 7)) - 1; // mês (base 0)

            if (avisoBox.equals("")) // frase do serviço custom inexistente?
            {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DAY_OF_MONTH, diaTrabActual); // definir o dia na calendar
                cal.set(Calendar.MONTH, MesActual); // definir mês na calendar
                cal.set(Calendar.YEAR, rm.year); // definir o ano na calendar
                // 1 is Sunday through 7 Saturday, giving keys "d1" to "d7".
                int dw = cal.get(Calendar.DAY_OF_WEEK);

                int shift = dh.getTurn(diaTrabActual, MesActual, rm.year, MachineCount, ScheduleCount);
                avisoBox = dh.getService(context, "d" + dw, shift, ScheduleCount, diaTrabActual, MesActual, rm.year, MachineCount);
            }
            if (avisoBox.contains("*")) // encontrou uma frase com * (atualizado)?
            {   avisoBox = avisoBox.replace("*", ""); // limpa os * da frase
            }
                
            boolean flagActualizado = false;
            // "*" marks an updated service; the flag is passed on to buildServiceText.
            if (newServiceLabel.contains("*")) // encontrou um serviço atualizado?
            {   newServiceLabel = newServiceLabel.replace("*", ""); // limpa os *
                flagActualizado = true; // ligar a flag de actualizado
            }
                
            // Runs after the "*" strip, so "S*" still becomes "Supra" but "+S" becomes "S
            // (Externo)" and is not renamed.
            if (newServiceLabel.contains("+")) // serviço externo?
            {   newServiceLabel = newServiceLabel.replace("+", ""); // limpa os +
                newServiceLabel += " (Externo)";
            }
                
            if (newServiceLabel.equals("S")) // Supra?
            {   newServiceLabel = "Supra"; // converter pra "Supra"!
            }
                
            if (newServiceLabel.equals("E")) // Especial?
            {   newServiceLabel = "Especial"; // converter pra "Especial"!
            }
                
            // Only entries whose text is exactly "D" are listed; everything else is skipped.
            if (avisoBox.equals("D")) // encontrou frase custom "D"?
            {
                // Substring test: an empty label and pairs such as "GT" or "FC" are also excluded,
                // while any label with " (Externo)" never matches.
                if (!"DLFCGT".contains(newServiceLabel)) // não é folga nem outro serviço fixo?
                {   String[] texto = dh.getDayRecord(dh.formatDate(diaTrabActual, MesActual, rm.year)); // obter os dados do serviço
                    textoCont = texto[1]; // obter o conteudo custom do serviço

                    if (textoCont.equals("")) // serviço no custom sem texto?
                    {   textoCont = dh.getServiceDescription(context, diaTrabActual, MesActual, rm.year, newServiceLabel, 10, flagActualizado, ScheduleCount); // processa a frase
                    }
                    else if (!textoCont.contains("[ ")) // servico no custom com texto não processado?
                    {   textoCont = dh.formatService(context, textoCont, texto[0]); // processar a mesma
                    }
                    // Replaces the two-character sequence backslash-n, not a real line break.
                    textoCont = textoCont.replace("\\n", "<br>"); // converter os \n em <br> para o html
                       
                    // Any "[PA]" marker makes it a PA; every other entry counts as a PB.
                    if (textoCont.contains("[PA]")) // há PA?
                    {   paCount++; // contar o PA
                        dataService = new String[]{"PA"}; // tipo do serviço
                    }
                    else // é PB
                    {   pbCount++; // contar o PB
                        dataService = new String[]{"PB"}; // tipo do serviço
                    }

                    // Added before the id is set so list index and id stay in step.
                    serviceTitles.add(newServiceLabel);
                    serviceDescriptions.add(textoCont);
                    // criar a linha com a data e o serviço
                    final TableRow rowData = new TableRow(context);
                    final TextView textViewService = new TextView(context);
                    final TextView textViewDate = new TextView(context);
                    final TextView textViewBlank = new TextView(context);

                    textViewService.setTextColor(ContextCompat.getColor(context, R.color.color_title)); // cor do texto
                    textViewService.setPadding(10, 10, 0, 10);
                    textViewService.setGravity(Gravity.LEFT);
                    textViewService.setTextSize(TextSize); // ajustar o tamanho da letra
                    // charAt(1) of "PA"/"PB" yields "(PA)" or "(PB)".
                    textViewService.setText(dataCustom + " (P" + dataService[0].charAt(1) + ")"); // preencher a data e o tipo
                    cp = textViewService;
                    // Counters are already incremented, so the first entry gets 99 + 1 = 100,
                    // index 0.
                    cp.setId(99 + pbCount + paCount); // id = 100 + indice nas listas
                    cp.setOnClickListener(v ->  // mostrar a descrição do serviço
                    {
                        int id = v.getId();
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setIcon(R.drawable.cbaixo);
                        builder.setTitle("Servi\u00e7o: " + serviceTitles.get(id - 100));
                        String textCont = (String) serviceDescriptions.get(id - 100);
                        builder.setMessage(dh.formatMessage(textCont, 1, context));
                        builder.setPositiveButton("Fechar", null);
                        builder.show();
                    });

                    rowData.addView(textViewService, layoutparamsLine);

                    textViewDate.setTextColor(ContextCompat.getColor(context, R.color.color_title)); // cor do texto
                    textViewDate.setPadding(0, 10, 10, 10);
                    textViewDate.setGravity(Gravity.RIGHT);
                    textViewDate.setTextSize(TextSize); // ajustar o tamanho da letra
                    textViewDate.setText(newServiceLabel); // preencher o serviço
                    rowData.addView(textViewDate, layoutparamsLine);
                        
                    // Each entry adds two children to the table: the row and a 1 px divider.
                    table.addView(rowData, tablay);
                    // linha de divisao
                    textViewBlank.setBackgroundResource(R.color.color_background); // cor de fundo

                    textViewBlank.setHeight(1);
                    textViewBlank.setPadding(0, 0, 0, 0);
                    table.addView(textViewBlank, tablay);
                }
            }
        } // Fim do processamento de procura dos PB's e PA's
            


        // Placeholder row so an empty year still shows a message.
        if ((pbCount + paCount) == 0) // nenhum PB ou PA encontrado?
        {
            final TableRow rowData = new TableRow(context);
            final TextView textViewService = new TextView(context);
            final TextView textViewDate = new TextView(context);
            final TextView textViewBlank = new TextView(context);

            textViewService.setTextColor(ContextCompat.getColor(context, R.color.color_title)); // cor do texto
            textViewService.setPadding(10, 10, 0, 10);
            textViewService.setGravity(Gravity.LEFT);
            textViewService.setTextSize(TextSize); // ajustar o tamanho da letra
            textViewService.setText(R.string.label_PB_Nada); // aviso de nenhum serviço

            rowData.addView(textViewService, layoutparamsLine);

            textViewDate.setTextColor(ContextCompat.getColor(context, R.color.color_title)); // cor do texto
            textViewDate.setPadding(0, 10, 10, 10);
            textViewDate.setGravity(Gravity.RIGHT);
            textViewDate.setTextSize(TextSize); // ajustar o tamanho da letra
            textViewDate.setText("");
            rowData.addView(textViewDate, layoutparamsLine);
                
            table.addView(rowData, tablay);
            // linha de divisao
            textViewBlank.setBackgroundResource(R.color.color_background); // cor de fundo

            textViewBlank.setHeight(1);
            textViewBlank.setPadding(0, 0, 0, 0);
            table.addView(textViewBlank, tablay);
        }
        // Closed only after all rows are read.
        cursorData.close(); // fechar o cursor
            
        scrollView.addView(table, params);
        Toolbar toolbar = new Toolbar(context);
        toolbar.setBackgroundResource(R.color.color_foreground); // cor de background
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        String noteText2 = "";
            
        String noteText = getResources().getString(R.string.label_CheckUse); // texto do aviso
        // The TDi marker is shown only when the setting matches the helper's code.
        int dayTdi = dh.getTdiCode(context);
        if (TdiCode == dayTdi)
        {   noteText += " GT <font color=" + dh.getColorHex(context, R.color.color_highlight) + ">TDi</font>";
        }

        toolbar.setTitle(getString(R.string.label_PBaPA) + " em " + rm.year);
        toolbar.setSubtitle(dh.fromHtml(noteText + noteText2));
        
        // A new toolbar is created and installed on every rebuild.
        setSupportActionBar(toolbar); // colocar toolbar na activity
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // adicionar ao layout
        linearLayout.addView(toolbar);
        linearLayout.addView(scrollView, linlayparam);

        CoordinatorLayout coordinatorLayout = new CoordinatorLayout(this);
        CoordinatorLayout.LayoutParams lParamsu = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        CoordinatorLayout.LayoutParams lParams1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        CoordinatorLayout.LayoutParams lParams2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);

        lParams1.gravity = Gravity.BOTTOM | Gravity.LEFT;
        // Larger outer margin keeps each button away from the screen edge.
        lParams1.setMargins(100, 30, 30, 30);
        lParams2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        lParams2.setMargins(30, 30, 100, 30);

        coordinatorLayout.addView(linearLayout, lParamsu);

        // New buttons on every rebuild; the fields then point to them, so any still-running timer
        // acts on the new buttons.
        prevFab = new FloatingActionButton(this);
        prevFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.left));
        prevFab.setBackgroundTintList(AppCompatResources.getColorStateList(context, R.color.color_title)); // cor do FAB_btn
        nextFab = new FloatingActionButton(this);
        nextFab.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.right));
        nextFab.setBackgroundTintList(AppCompatResources.getColorStateList(context, R.color.color_title)); // cor do FAB_btn

        // The year is not bounded; each click rebuilds the table for the new year.
        prevFab.setOnClickListener(view ->
        {
            rm.year--; // decrementar o ano a partir do viewModel
            buildTable(); // reconstruir a tabela com o novo ano
        });

        nextFab.setOnClickListener(view ->
        {
            rm.year++; // incrementar o ano a partir do viewModel
            buildTable(); // reconstruir a tabela com o novo ano
        });

        coordinatorLayout.addView(prevFab, lParams1);
        coordinatorLayout.addView(nextFab, lParams2);

        coordinatorLayout.setFitsSystemWindows(true);
        // Replaces the previous hierarchy, including the old table and buttons.
        setContentView(coordinatorLayout);
        // The buttons fade and hide 4 s after a rebuild unless the screen is touched.
        startFadeTimer(); // iniciar o temporizador
        
    } // fim da constroi tabela

}
