/*
 * Shows a list of requests read from a cursor held by OrdersViewModel and lets the user post a new
 * one through a dialog. onCreate loads display and identity settings from DatabaseHelper into
 * static fields and registers one local broadcast receiver for two actions. It then either starts
 * FetchOrdersTask or, when restoring state, draws the screen at once from the cursor the view
 * model still holds. buildLayout builds the whole view tree in code and runs again on every
 * matching broadcast, replacing the content view each time. updateReceiver rebuilds the screen and
 * shows the message a broadcast carries, and posting goes through SendOrderTask.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DiscosPedidos extends AppCompatActivity {
    /**
     * Static, so every instance shares the last loaded settings; onCreate overwrites them from the
     * settings ContentValues each time the activity is created.
     */
    static int scaleId,layoutStyle,backgroundColor, showWhenLocked,tdiMode, textSize, machineId, dayOfMonth,monthOfYear,year;
    private DatabaseHelper appHelper;
    private OrdersViewModel viewModel;
    private CoordinatorLayout rootLayout;
    /**
     * Kept as a field so the lambdas and the receiver can reach the activity as a Context.
     */
    public Context context = this;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        appHelper = new DatabaseHelper(this);
        viewModel = new ViewModelProvider(this).get(OrdersViewModel.class);

        // Each getAsInteger result is unboxed into an int field, so a key missing from these
        // settings throws on unboxing instead of giving a default.
        ContentValues helper = appHelper.getSettings(context);
        layoutStyle = helper.getAsInteger("nEdi");
        backgroundColor = helper.getAsInteger("nCor");
        showWhenLocked = helper.getAsInteger("nBlo");
        tdiMode = helper.getAsInteger("nTdi");
        textSize = helper.getAsInteger("nLis");
        machineId = helper.getAsInteger("nMaq");
        dayOfMonth = helper.getAsInteger("nDia");
        monthOfYear = helper.getAsInteger("nMes");
        year = helper.getAsInteger("nAno");
        scaleId = helper.getAsInteger("nEsc");

        // Only the value 1 lets the window appear over the lock screen; any other value keeps the
        // default behaviour.
        if (showWhenLocked == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // The same receiver is registered for both actions, so the single unregisterReceiver call
        // in onDestroy removes both registrations.
        LocalBroadcastManager localBroadcaster=LocalBroadcastManager.getInstance(context);
        localBroadcaster.registerReceiver(updateReceiver,new IntentFilter("DiscosPedidosEnvia"));
        localBroadcaster.registerReceiver(updateReceiver,new IntentFilter("DiscosPedidosLista"));

        // A fresh start fetches the list in the background, while after recreation the view model
        // still holds the earlier cursor, so the layout is drawn without a new fetch.
        if (savedInstanceState == null) {
            new FetchOrdersTask(context,machineId,scaleId,this)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
        	buildLayout();
		}
    }
    /**
     * Rebuilds the full screen from the current cursor and ends with setContentView, so each call
     * discards the previous tree and also replaces rootLayout, which snackbars and contact popups
     * are anchored to.
     */
    private void buildLayout() {

        TextView listaVazia,listaVaziaDiv;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TableLayout tabela = new TableLayout(this);tabela.setStretchAllColumns(true);tabela.setShrinkAllColumns(true);
        LinearLayout layoutVertical = new LinearLayout(this);

        ScrollView scrollConteudo = new ScrollView(this);
        LinearLayout.LayoutParams scrollParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams paramsLayout =new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        layoutVertical.setBackgroundResource(R.color.branco);
        layoutVertical.setOrientation(LinearLayout.VERTICAL);


        // Style 1 uses a drawable background whose GradientDrawable is recoloured with the stored
        // colour and adds scroll padding; any other style paints the flat colour only.
        if(layoutStyle==1) {
        	tabela.setBackgroundResource(R.drawable.tabelav4);
        	((GradientDrawable) tabela.getBackground()).setColor(backgroundColor);
            scrollConteudo.setPadding(10,10,10,10);
		} else {
        	tabela.setBackgroundColor(backgroundColor);
        }

        // One row per cursor record; the loop moves the same cursor that the click handler later
        // repositions, so after drawing it rests on the last row.
        int count = viewModel.pedidos.getCount();

		for(int i=0;i<count;i++) {
			viewModel.pedidos.moveToPosition(i);

            // Column 1 fills the bottom line of the row, column 3 the left half of the top line
            // and column 2 the right half, each half sized by weight 0.5.
            String nomeUtilizador = viewModel.pedidos.getString(1);
			String mensagem = viewModel.pedidos.getString(2);
			String hora = viewModel.pedidos.getString(3);

			LinearLayout layoutLinhaVertical=new LinearLayout(context);
			layoutLinhaVertical.setPadding(10,10,10,10);
			layoutLinhaVertical.setOrientation(LinearLayout.VERTICAL);

			LinearLayout layoutLinhaHorizontal=new LinearLayout(context);
			layoutLinhaHorizontal.setPadding(0,10,0,10);
			layoutLinhaHorizontal.setOrientation(LinearLayout.HORIZONTAL);

			TextView nomeSubmissor = new TextView(this);
			nomeSubmissor.setGravity(Gravity.START);
			nomeSubmissor.setTextColor(context.getResources().getColor(R.color.RedTransparent));
			nomeSubmissor.setTextSize(textSize);
			nomeSubmissor.setText(hora);

			TextView horaSubmissao = new TextView(this);
			horaSubmissao.setGravity(Gravity.END);
			horaSubmissao.setTextColor(context.getResources().getColor(R.color.RedTransparent));
			horaSubmissao.setTextSize(textSize);
			horaSubmissao.setText(mensagem);

			layoutLinhaHorizontal.addView(nomeSubmissor,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,0.5f));
			layoutLinhaHorizontal.addView(horaSubmissao,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,0.5f));

			TextView nomeTextView = new TextView(this);
			nomeTextView.setGravity(Gravity.START);
			nomeTextView.setTextColor(context.getResources().getColor(R.color.BlackHalfTransparent));
			nomeTextView.setTextSize(textSize);
			nomeTextView.setText(nomeUtilizador);
			// View ids are offset by 100 to map back to the cursor position
			nomeTextView.setId(i+100);
			// Tapping a name rereads column 4 of that record as a machine number; for example id
			// 103 gives position 3. Integer.parseInt throws if that column is not numeric, and
			// canContact, given the user's own machine id, decides between the contact popup and a
			// snackbar.
			nomeTextView.setOnClickListener(view -> {
				int posicao = view.getId() - 100;
				viewModel.pedidos.moveToPosition(posicao);
				int maqContacto=Integer.parseInt(viewModel.pedidos.getString(4));
					if (appHelper.canContact(machineId, maqContacto)) {
						appHelper.showContact(rootLayout, context, appHelper.getContact(maqContacto));
					} else {
						appHelper.showSnackbar(rootLayout, "N\u00e3o contact\u00e1vel...");
					}

			});

			// One-pixel white line closing each row.
			TextView linhaSeparador0 = new TextView(context);
			linhaSeparador0.setBackgroundResource(R.color.branco);
			linhaSeparador0.setHeight(1);
			linhaSeparador0.setPadding(0,0,0,0);

			layoutLinhaVertical.addView(layoutLinhaHorizontal);
			layoutLinhaVertical.addView(nomeTextView);
			layoutLinhaVertical.addView(linhaSeparador0);
			tabela.addView(layoutLinhaVertical,params);

		}

		// With no records, a centred placeholder and a separator stand in for the list so the
		// table is never blank.
		if(count==0) {
			listaVazia = new TextView(this);listaVaziaDiv=new TextView(this);
			listaVazia.setTextColor(ContextCompat.getColor(context, R.color.BlackHalfTransparent));
			listaVazia.setPadding(10,10,10,10);
			listaVazia.setGravity(Gravity.CENTER);
			listaVazia.setTextSize(textSize);
			listaVazia.setText("N\u00e3o h\u00e1 pedidos");

			listaVaziaDiv.setBackgroundResource(R.color.branco);
			listaVaziaDiv.setHeight(1);
			listaVaziaDiv.setPadding(0,0,0,0);

			tabela.addView(listaVazia,params);tabela.addView(listaVaziaDiv,params);
		}

		Toolbar toolbar1 = new Toolbar(this);
		toolbar1.setBackgroundResource(R.color.gray);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		toolbar1.setLayoutParams(params);
		toolbar1.setTitle(R.string.pedidos);
		// The blue TDi tag is appended only when the stored TDi mode equals the TDi code of this
		// installation.
		toolbar1.setSubtitle(appHelper.fromHtml(getResources().getString(R.string.nota) + ((tdiMode == appHelper.getTdiCode(context)) ? " GT <font color=" + appHelper.getColorHex(context, Integer.valueOf(R.color.Blue)) + ">TDi</font>" : "")));
		// Making this toolbar the action bar lets the home arrow reach onOptionsItemSelected as
		// android.R.id.home.
		setSupportActionBar(toolbar1);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		layoutVertical.addView(toolbar1);
        scrollConteudo.addView(tabela,paramsLayout);
        layoutVertical.addView(scrollConteudo,scrollParams);

        rootLayout = new CoordinatorLayout(this);
        CoordinatorLayout.LayoutParams paramsLayout2;
        paramsLayout2 =new CoordinatorLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		CoordinatorLayout.LayoutParams paramsLayout3=new CoordinatorLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The floating button sits centred at the bottom of the coordinator layout, drawn over the
		// scrolling list with a 30-pixel margin.
		paramsLayout3.gravity= Gravity.BOTTOM | Gravity.CENTER;
		paramsLayout3.setMargins(30,30,30,30);
		FloatingActionButton actionButton=new FloatingActionButton(this);
		actionButton.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.plus));
		actionButton.setOnClickListener(view -> {
			final AlertDialog.Builder dialog = new AlertDialog.Builder(context);

            dialog.setIcon(R.drawable.notes);
            dialog.setTitle("Enviar pedido");

            LinearLayout testeLayout = new LinearLayout(context);testeLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lparamsLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lparamsLayout.setMargins(14,30,14,10);

            final EditText pedido = new EditText(context);pedido.setText("");pedido.setBackgroundResource(R.drawable.textbox1);pedido.setPadding(0,10,0,10);pedido.setHint("Pedido...");testeLayout.addView(pedido, lparamsLayout);


            ScrollView scrollDialogo = new ScrollView(context);
            scrollDialogo.addView(testeLayout);
			dialog.setView(scrollDialogo);

			// Blank text is dropped silently; any other text is sent in the background together
			// with the user's machine id.
			dialog.setPositiveButton("Enviar", (dialog2, whichButton) -> {
				String mensagem = pedido.getText().toString();
				if(!mensagem.isEmpty())
				new SendOrderTask(context,machineId,mensagem).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			});
			dialog.setNegativeButton("Cancelar", null);
			dialog.show();
		});
		rootLayout.addView(layoutVertical,paramsLayout2);
		rootLayout.addView(actionButton,paramsLayout3);
        rootLayout.setFitsSystemWindows(true);
        setContentView(rootLayout);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
	    // Item id 1 is the value onOptionsItemSelected matches to open the about dialog.
	    menu.add(0, 1, 0, R.string.acerca);
	    menu.findItem(1).setIcon(R.drawable.info);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return result;
    }
    @Override
    public void onDestroy() {
        // The helper is closed and broadcasts stopped before the activity goes, so a late
        // broadcast cannot rebuild a destroyed screen.
        appHelper.close();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(updateReceiver);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case 1:
                showAbout();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

	/**
	 * Both actions rebuild the layout first, so any snackbar below lands on the new rootLayout
	 * rather than a detached one. The extra named mensagem carries status text, and an empty value
	 * takes the default path for each action.
	 */
	public BroadcastReceiver updateReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			String action=intent.getAction();
			if(action==null)return;
			if(action.equals("DiscosPedidosEnvia")||action.equals("DiscosPedidosLista")){
				buildLayout();
				String message=intent.getStringExtra("mensagem");
				if(action.contains("Envia")){
					// For the send action an empty message is turned into the
					// submitted-awaiting-approval text, and only machine id 1201 also refetches
					// the list right away.
					if(message.isEmpty()) {
						if(machineId==1201)
							new FetchOrdersTask(DiscosPedidos.this.context,machineId,scaleId,DiscosPedidos.this)
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						message = "Pedido submetido, aguarda aprova\u00e7\u00e3o";
					}
					appHelper.showSnackbar(rootLayout, message);
				}else{
					// For the list action an empty message rebuilds a second time; otherwise the
					// message is shown over the list that was just rebuilt.
					if(message.isEmpty()) {
						buildLayout();
					}else{
						appHelper.showSnackbar(rootLayout, message);
					}
				}
			}
		}
	};
    /**
     * Shows a fixed description of the screen in a dialog, passing it through fromHtml the same
     * way as the toolbar subtitle.
     */
    public void showAbout() {
        String msg1 = "";

        msg1 += "Sistema de mensagens intra-escala onde os utilizadores podem ler e publicar mensagens" +
				" contendo pedidos (por exemplo de trocas de servi\u00e7o, f\u00e9rias, etc) ";

        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.info);
        dialog.setTitle(R.string.acerca);
        dialog.setMessage(appHelper.fromHtml(msg1));
        dialog.setPositiveButton("Fechar", null);
        dialog.show();
    }
}
