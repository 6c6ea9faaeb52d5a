/*
 * Shows a table of signalling entries for a chosen line near a searched kilometre point. The
 * entries are downloaded as XML into a MatrixCursor held by a ViewModel. onCreate reads settings
 * through DatabaseHelper and draws the table from that cursor. On a fresh start it also opens the
 * search dialog. Confirming the dialog stores the line and kilometre, swaps in an empty cursor and
 * redraws; when the TDi setting matches and a network is available, FetchTask fills the cursor on
 * a background thread and redraws. Rows appear only while tdiValue equals database.getTdiCode,
 * otherwise a notice row is drawn.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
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

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Sinais extends AppCompatActivity {

	/**
	 * Passed to buildSpinnerItems to fill the line spinner; the chosen position is kept in
	 * lineIndex and sent to the server as lineIndex+1.
	 */
	public String[] caraDescriptions=new String[]{"Norte A contravia","Norte A","Norte D","Braga A","Braga D","Guimarães A","Guimarães D"};
	public Context ctx=this;

	//settings values
	static int machineCount,editionCount,showWhenLocked,colorValue,tdiValue,textSize;

	private DatabaseHelper database;

	/**
	 * Holds lineIndex, searchKm and routeCursor, so the search and its results outlive
	 * configuration changes that recreate the activity.
	 */
	private RouteEntry viewModel;

	public CoordinatorLayout layout;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		//instantiate helper
		database=new DatabaseHelper(this);	

		//viewmodel
		viewModel=new ViewModelProvider(this).get(RouteEntry.class);			

		//load preferences
		ContentValues values=database.getSettings(ctx);
		// ContentValues.getAsInteger returns null for an absent key, so every one of these
		// settings keys must be present or intValue() throws.
		machineCount=values.getAsInteger("nMaq").intValue();
		editionCount=values.getAsInteger("nEdi").intValue();
		showWhenLocked=values.getAsInteger("nBlo").intValue();
		colorValue=values.getAsInteger("nCor").intValue();
		tdiValue=values.getAsInteger("nTdi").intValue();
		textSize=values.getAsInteger("nLis").intValue();

		//show over the lock screen
		if (showWhenLocked==1) getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		// A null bundle means a fresh start, so the search is reset and the dialog opened; on
		// recreation the ViewModel still holds the old search and cursor, and the table is redrawn
		// without asking again.
		if (icicle==null)
		{
			//reset the search values
			try
			{
				// Position 1 is preselected in the spinner and the kilometre is cleared; any
				// throwable here is swallowed so the screen still gets built.
				viewModel.lineIndex=1;
				viewModel.searchKm="";
			}
			catch (Throwable t){/* do nothing */}

			//build the table and ask for the search
			buildTable();
			showEditDialog();
		}
		else
			buildTable();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		// Item ids 2 (info) and 1 (setup) must match the cases in onOptionsItemSelected;
		// setShowAsAction(1) is SHOW_AS_ACTION_IF_ROOM.
		menu.add(0,2,0,R.string.actionbar_item_info);
		menu.add(0,1,0,R.string.actionbar_item_setup);	
		menu.findItem(2).setIcon(R.drawable.help);
		menu.findItem(2).setShowAsAction(1);
		menu.findItem(1).setIcon(R.drawable.setup_icon);
		menu.findItem(1).setShowAsAction(1);
		return result;
	}

	//release resources
	@Override
	public void onDestroy()
	{		
		database.close();
		// On a rotation the cursor is kept for the recreated activity, so it is closed only when
		// the activity is really finishing.
		if (!isChangingConfigurations()) viewModel.routeCursor.close();
		super.onDestroy();
	}

	//activity control
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The info and setup items only open dialogs; home finishes the activity. The superclass
		// result is returned in every case.
		switch(item.getItemId()){
			case 1:
			showEditDialog();					
			break;
			case 2:
			showInfoDialog();
			break;
			case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	//info dialog
	public void showInfoDialog()
	{
		// The text goes through fromHtml, so the <br> tag becomes a line break in the dialog.
		String text=""
			+"Pesquisa por ponto quilom\u00e9trico, mostrando os pontos de interesse nas imedia\u00e7\u00f5es, de forma a ter uma ideia da sua "
			+"localiza\u00e7\u00e3o.<br>"
			+"Quem tiver informação sobre estas e outras linhas é desde já convidado a enviar por email, de forma a completar a aplicação...";

		AlertDialog.Builder infoDialog=new AlertDialog.Builder(this);
		infoDialog.setIcon(R.drawable.help);
		infoDialog.setTitle(R.string.actionbar_item_info);
		infoDialog.setMessage(database.fromHtml(text));		
		infoDialog.setPositiveButton("Fechar",null);
		infoDialog.show();				
	}

	//build the screen
	void buildTable()
	{
		//tdi flag
		boolean tdi=tdiValue==database.getTdiCode(ctx);

		//layout elements
		TableLayout tl=new TableLayout(this);
		TableLayout tlrows=new TableLayout(this);
		ScrollView sv=new ScrollView(this);
		Toolbar toolbar=null;

		//rounded background if enabled
		tl.setBackgroundResource(R.color.green_d2);
		// With editionCount 1 the rows sit on a rounded drawable tinted with colorValue; the cast
		// needs that drawable to be a GradientDrawable shape.
		if (editionCount==1)
		{
			tlrows.setBackgroundResource(R.drawable.drawable_rounded);
			((GradientDrawable)(tlrows.getBackground())).setColor(colorValue);
			sv.setPadding(10,10,10,10);
		}
		else
			tlrows.setBackgroundColor(colorValue);	
		tl.setStretchAllColumns(true);
		tl.setShrinkAllColumns(true);
		tlrows.setStretchAllColumns(true);
		tlrows.setShrinkAllColumns(true);

		//default layout parameters
		TableRow.LayoutParams d_params=new TableRow.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		TableLayout.LayoutParams lp=new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams fp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(0,0,0,0); //cell margins

		//set toolbar layout
		toolbar=new Toolbar(this);		
		toolbar.setBackgroundResource(R.color.app_color_style_dark);
		toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		toolbar.setTitle(R.string.toolbar_title_sinais);
		// When the TDi setting matches, " GT TDi" is appended, with TDi in red through an HTML
		// font tag that fromHtml renders.
		toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.toolbar_string_processar)+((tdiValue == database.getTdiCode(ctx))?(" GT <font color="+database.getColorHex(ctx,Integer.valueOf(R.color.red_d2))+">TDi</font>"):"")));
		// A new Toolbar is created on every rebuild, so it must be registered as the action bar
		// again each time.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tl.addView(toolbar);

		//loop counter
		int route_cursor_rows_tdi_count=tdi?viewModel.routeCursor.getCount():0;
		int color;

		//highlight only the first matching row
		boolean foundDirectionHighlight_toggle=false;

		//build lines
		for (int i=0;i<route_cursor_rows_tdi_count;i++)
		{
			viewModel.routeCursor.moveToPosition(i);
			color=ContextCompat.getColor(ctx, R.color.cinzento_normal);
			// Only the first row whose column 0 contains the search followed by a dot is darkened;
			// for example, searchKm "12" matches "12.300". An empty search highlights nothing.
			if (!foundDirectionHighlight_toggle&&viewModel.searchKm.length()>0&&viewModel.routeCursor.getString(0).contains(viewModel.searchKm+"."))
			{
				color=ContextCompat.getColor(ctx, R.color.cinzento_escuro);
				foundDirectionHighlight_toggle=true;					
			}

			//cells
			TableRow tr=new TableRow(this);
			TextView cara=new TextView(this);
			TextView kmz=new TextView(this);
			TextView spc=new TextView(this);

			//label
			cara.setPadding(10,10,0,10);
			cara.setGravity(Gravity.LEFT);
			cara.setTextSize(textSize);
			// Column 1 of the cursor is the left-hand label; column 0, the kilometre, goes in the
			// right-hand cell.
			cara.setText(viewModel.routeCursor.getString(1));
			cara.setTextColor(color);
			tr.addView(cara,d_params);

			//cell layout
			kmz.setPadding(0,10,10,10);
			kmz.setGravity(Gravity.RIGHT);
			kmz.setTextSize(textSize);
			kmz.setTextColor(color);
			kmz.setText(viewModel.routeCursor.getString(0));
			tr.addView(kmz,d_params);
			tlrows.addView(tr,lp);

			//separator
			spc.setBackgroundResource(R.color.green_d2);
			// A 1-pixel green TextView acts as the divider under each row.
			spc.setHeight(1);	
			spc.setPadding(0,0,0,0);
			tlrows.addView(spc,lp);
		}

		//display no signalling information
		if (route_cursor_rows_tdi_count==0)
		{
			//cells
			TableRow tr=new TableRow(this);
			TextView cara=new TextView(this);
			TextView spc=new TextView(this);

			//label
			cara.setPadding(10,10,0,10);
			cara.setGravity(Gravity.LEFT);
			cara.setTextSize(textSize);
			cara.setText(R.string.notice_no_route_info_available);
			cara.setTextColor(ContextCompat.getColor(ctx,R.color.cinzento_normal));
			tr.addView(cara,d_params);
			tlrows.addView(tr,lp);

			//separator
			spc.setBackgroundResource(R.color.green_d2);
			spc.setHeight(1);	
			spc.setPadding(0,0,0,0);
			tlrows.addView(spc,lp);
		}

		//show row data
		sv.addView(tlrows,fp);
		tl.addView(sv);

		//set coordinator layout to hold the table
		layout=new CoordinatorLayout(ctx);
		CoordinatorLayout.LayoutParams layout_params=new CoordinatorLayout.LayoutParams(
			CoordinatorLayout.LayoutParams.MATCH_PARENT,
			CoordinatorLayout.LayoutParams.MATCH_PARENT
		);
		layout.addView(tl,layout_params);
		layout.setFitsSystemWindows(true);

		// Replaces the whole screen, which is why every refresh rebuilds all the views from the
		// cursor.
		setContentView(layout);
	}		

	//show edit dialog
	void showEditDialog()
	{
		//inflate lines array and apply adapter to spinnerline
		ArrayAdapter adp1=new ArrayAdapter<Object>(this,android.R.layout.simple_list_item_1,database.buildSpinnerItems(caraDescriptions,viewModel.lineIndex,ctx));
		adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		//create dialog
		AlertDialog.Builder editDialog=new AlertDialog.Builder(ctx);
		editDialog.setIcon(R.drawable.botao_filtrar);
		editDialog.setTitle(R.string.actionbar_item_setup);

		//setup and auto-generate spinner
		TextView lbl1=new TextView(this);
		final Spinner sl=new Spinner(ctx);
		sl.setPrompt(getString(R.string.notice_select_line));	
		sl.setAdapter(adp1);
		sl.setSelection(viewModel.lineIndex);		
		lbl1.setText(R.string.notice_select_line);

		//text input for signalling values
		TextView lbl2=new TextView(this);
		final EditText input=new EditText(ctx);
		// Number-only input, so the stored search holds digits only.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		input.setText(""+viewModel.searchKm);
		input.setBackgroundResource(R.drawable.edit_text_holo_light_8_553);
		input.setPadding(0,10,0,10);
		input.setGravity(Gravity.CENTER);
		lbl2.setText(R.string.notice_add_s_km_to_search);

		//layout parameters
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(14,10,14,10);
		LinearLayout ll=new LinearLayout(ctx);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.addView(lbl1,lp);	
		ll.addView(sl,lp);
		ll.addView(lbl2,lp);
		ll.addView(input,lp);

		//scrollview
		ScrollView sv = new ScrollView(this);
		sv.addView(ll);

		//positive button
		editDialog.setPositiveButton("Processar", (dialog,which)->{
			//set route position
			viewModel.lineIndex=sl.getSelectedItemPosition();
			// The old cursor is closed before a fresh, empty two-column cursor replaces it. The
			// fetch appends to this new cursor, and the immediate rebuild shows the notice row
			// until data arrives.
			viewModel.searchKm=input.getText().toString();
			viewModel.routeCursor.close();
			viewModel.routeCursor=new MatrixCursor(new String[]{"id", "rotacao"});

			//build the table
			buildTable();

			//refresh info if required
			if (tdiValue!=database.getTdiCode(ctx))
			{
				// With TDi not matching, no fetch runs and only this notice is shown.
				database.showSnackbar(layout,getResources().getString(R.string.notice_cached_info_displayed));
			}
			else if (database.isNetworkAvailable(ctx,false))
			{
				//run task
				new FetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});		
		editDialog.setNegativeButton("Cancelar",null);
		editDialog.setView(sv);
		editDialog.show();
	}	

	//async task for background processing
	private class FetchTask extends AsyncTask<String, Void, String>{		

		//progress dialog
		private final ProgressDialog progressDialog=new ProgressDialog(Sinais.this);

		//do operation on background
		protected String fetchFixes(String...params)
		{
			try
			{
				// Any failure from parser setup to the last read is caught below and turned into
				// the general error text; success returns an empty string.
				XmlPullParserFactory parserFactory=XmlPullParserFactory.newInstance();
				parserFactory.setNamespaceAware(true);
				XmlPullParser parser=parserFactory.newPullParser();
				// For example, lineIndex 1 sends lin=2. The machine count is sent as id, and the
				// search kilometre is inserted as typed.
				String url_string=database.getServerUrl(true)+"?tipo=15&id="+machineCount+"&kmz="+viewModel.searchKm+"&lin="+(viewModel.lineIndex+1);
				URL url=new URL(url_string);
				URLConnection connection=url.openConnection();
				// Connect times out after 2.5 s and reads after 10 s; a timeout throws and ends in
				// the error message.
				connection.setConnectTimeout(2500);
				connection.setReadTimeout(10000);
				InputStream stream=connection.getInputStream();
				try
				{
				parser.setInput(stream,null);
				String item="";
				// Each Fix1 text is remembered, and each Fix2 adds one row pairing it with the
				// last Fix1 seen, or an empty string if none came before.
				while(parser.getEventType()!=XmlPullParser.END_DOCUMENT)
				{
					if(parser.getEventType()==XmlPullParser.START_TAG)
					{
						if(parser.getName().equals("Fix1"))
						{
							// nextText leaves the parser on the end tag, so the parser.next() at
							// the bottom of the loop moves past it.
							item=parser.nextText();
						}
						if(parser.getName().equals("Fix2"))
						{
							//signalling
							String fix2=parser.nextText();
							String[] row=new String[]{
								item,
								fix2
							};
							// Rows are added from the background thread to the cursor shared with
							// the activity; they appear only after onPostExecute calls buildTable.
							viewModel.routeCursor.addRow(row);
						}
					}
					parser.next();
				}
				}
				finally
				{
					// Closes the stream even when parsing throws, before the outer catch turns the
					// error into a message.
					stream.close();
				}
			}
			catch(Throwable t)
			{
				return getResources().getString(R.string.notice_general_error);
			}
			return "";
		}

		//display processing result
		protected void showResult(String message)
		{
			//close dialog
			if (progressDialog.isShowing())
			{
				// A failed dismiss is ignored so the result is still shown.
				try {progressDialog.dismiss();}
				catch (Throwable ee){/* do nothing */}
			}

			//show errors
			if (message.contains("Erro"))
			{
				database.showSnackbar(layout, message);
			}
			else
			{
				//build the table
				buildTable();
			}
		}

		//no progress updates
		protected void updateProgress(Void...p){}

		@Override
		protected void onPreExecute()
		{	
			//init progressdialog
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Obtendo informa\u00e7\u00e3o do servidor");
			progressDialog.setIndeterminate(true);
			// Not cancelable, so the dialog stays until onPostExecute dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			// Runs on a background thread; its returned message is delivered to onPostExecute.
			return fetchFixes(params);
		}

		@Override
		protected void onPostExecute(String message)
		{
			// Runs on the UI thread, which is why buildTable may be called from the result
			// handler.
			showResult(message);
		}

		@Override
		protected void onProgressUpdate(Void... progress)
		{
			updateProgress(progress);
		}
	}

}
