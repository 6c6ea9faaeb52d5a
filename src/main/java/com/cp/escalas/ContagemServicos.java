/*
 * Counts, for one calendar year, how many days carry each numeric service code and shows the
 * totals in a table with buttons that step the year back or forward. The year and the result rows
 * live in YearViewModel3, so a screen recreated mid-count reads the same state. LoadYearTask fills
 * the rows on a background thread. When it ends, it closes its own DatabaseHelper and sends the
 * local broadcast "ContagemServicos". The receiver registered in onCreate answers by calling
 * buildTable, which replaces the whole content view each time it runs.
 */
package com.cp.escalas;

import android.view.Gravity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class ContagemServicos extends AppCompatActivity
{

    private YearViewModel3 viewModel;
    private DatabaseHelper db;
    public Context context = this;
    /**
     * Static, so every onCreate overwrites these values for any instance; buildTable and the task
     * read them for text sizes, colours and the table background.
     */
    static int tdiSetting, lisSetting, ediSetting, blockSetting, colorSetting;
    public CoordinatorLayout root;
    /**
     * voteSetting sets the year buttons' text size; machineSetting and escSetting are passed to
     * db.getTurn and db.getService for each day of the count.
     */
    public int voteSetting, machineSetting, escSetting;
    public TableLayout table;

    /** Rebuilds the table when a count ends, also in a screen recreated while it ran. */
    private final BroadcastReceiver countReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            buildTable();
        }
    };

        @Override
    public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        db = new DatabaseHelper(this);
        // Registered before any task can start so its end-of-count broadcast is not missed;
        // unregistered in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(countReceiver, new IntentFilter("ContagemServicos"));

        // The view model outlives a configuration change, which is why the else branch below can
        // redraw from it without counting again.
        viewModel = new ViewModelProvider(this).get(YearViewModel3.class);

        ContentValues pref = db.getSettings(context);
        // getAsInteger returns null for a missing key, and unboxing that into an int throws, so
        // every key read here must exist in the settings.
        voteSetting = pref.getAsInteger("nVot");

        machineSetting = pref.getAsInteger("nMaq");
        ediSetting = pref.getAsInteger("nEdi");
        blockSetting = pref.getAsInteger("nBlo");
        colorSetting = pref.getAsInteger("nCor");
        tdiSetting = pref.getAsInteger("nTdi");
        lisSetting = pref.getAsInteger("nLis");
        escSetting = pref.getAsInteger("nEsc"); 
        // A value of 1 lets this screen show over the lock screen.
        if (blockSetting == 1)
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        // on first start, load the saved year and count it
        if (savedInstanceState == null)
        {
            viewModel.year = pref.getAsInteger("nAno");
            // Drawn before the count with rows still null, so only the buttons and toolbar show
            // until the broadcast triggers the redraw.
            buildTable();
            new LoadYearTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
        else
			buildTable();

    }

    /**
     * Raw AsyncTask: the typed methods below are reached through the three overrides at the end of
     * the class, which cast the Object arguments.
     */
    private class LoadYearTask extends AsyncTask
    {

        /**
         * Bound to the screen that started the task, which may no longer be showing when the count
         * ends.
         */
        private final ProgressDialog progressDialog = new ProgressDialog(ContagemServicos.this);
        // The count's own helper, which the screen's onDestroy does not close under it when the
        // screen is recreated; it is closed when the count ends.
        private final DatabaseHelper db = new DatabaseHelper(ContagemServicos.this);

        // can use UI thread here
        @Override
        protected void onPreExecute()
        {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Analisando o ano de " + viewModel.year);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.show();
        }


        /**
         * Walks every day from 1 January of viewModel.year until the calendar leaves that year,
         * tallying one row [padded code + detail, count] per distinct key.
         */
        protected String computeYearCounts(String...Integers)
        {

            // A fresh list for each run, so the counts of the previously shown year are dropped.
            viewModel.rows = new ArrayList<ArrayList<String>>();
            String daydata[];
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, 0);
            // The time of day is left as now; only the date moves, one day per pass, until the
            // year changes.
            calendar.set(Calendar.YEAR, viewModel.year);
            boolean sameyear = true;
            // Days processed so far, including skipped ones, fed to the progress bar.
            int j = 0;
            while (sameyear)
            {
                int i = calendar.get(Calendar.DAY_OF_MONTH);
                int l = calendar.get(Calendar.MONTH);
                int d = calendar.get(Calendar.DAY_OF_WEEK);
                // The scheduled service for the day comes from the turn and the day-of-week key,
                // e.g. "d2" on a Monday.
                int svc = db.getTurn(i, l, viewModel.year, machineSetting, escSetting);

                String texto;
                String detail = "";
                texto = db.getService(context, "d" + d, svc, escSetting, i, l, viewModel.year, machineSetting);
                // Index 2 of the record, when not empty, replaces the scheduled text; index 0,
                // when not empty, replaces it again and wins.
                daydata = db.getDayRecord(db.formatDate(i, l, viewModel.year));
                //altera o codigo pelo disponivel na tabela de servicos - eventual
                String servicoaserusado = daydata[2];
                if (!servicoaserusado.equals(""))
                    texto = servicoaserusado;
                // Marker characters are stripped so that "12*" and "12+" count under "12".
                if (texto.contains("*"))
                    texto = texto.replace("*", "");
                if (texto.contains("+"))
                    texto = texto.replace("+", "");
				String code = daydata[0];
				if (!code.equals(""))
				{
					if (code.contains("*"))
						code = code.replace("*", "");
					if (code.contains("+"))
					{
						code = code.replace("+", "");
						// Only a code marked with "+" gets a detail, so the same number with and
						// without the detail ends up in separate rows.
						detail = " ("+ resolveServiceName(daydata[1]) + ")";
						texto = code;
					}
					else
						texto = code;

				}
				// Any text that is not a whole number, including an empty one, is skipped. The day
				// still advances the counter and the calendar so that the loop can end.
				try	
				{
					Integer.parseInt(texto);
				}
				catch (Throwable t)	
				{
					j++;
					publishProgress(new Integer[]{j});
					calendar.add(Calendar.DAY_OF_MONTH, 1);
					if (calendar.get(Calendar.YEAR) != viewModel.year)
						sameyear = false;
					continue;
				}
				// Left-pads to four characters: "12" gives "    ".substring(2) = two spaces, then
				// "  12". Text of four or more characters gets no padding. The comparator relies
				// on this fixed first field.
				String nome = "    ".substring(Math.min(texto.length(), 4));
				nome = nome + texto + detail;

				boolean added = false;
                // Linear search on the padded key. A repeat increments the count, which is held as
                // a string, e.g. "3" becomes "4".
                for (ArrayList<String> r : viewModel.rows)
                {
                    if (r.get(0).equals(nome))
                    {

                        int index = viewModel.rows.indexOf(r);
                        r.set(1, "" + (Integer.parseInt(r.get(1)) + 1));
                        viewModel.rows.set(index, r);
                        added = true;
                        break;
                    }
                }
                if (!added)
                {
                    ArrayList<String> row = new ArrayList<>();
					row.add(nome);
					row.add("1");
					viewModel.rows.add(row);
                }

                j++;
                publishProgress(new Integer[]{j});
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                if (!(calendar.get(Calendar.YEAR) == viewModel.year))
                    sameyear = false;
            }
            // Collections.sort is stable, so rows with the same number but different details keep
            // the order in which they were first seen.
            Collections.sort(viewModel.rows, new EntryComparator());
            return "";

        }
		
		private class EntryComparator implements Comparator<ArrayList<String>>
		{
			@Override
			public int compare(ArrayList<String> lhs, ArrayList<String> rhs)
			{
				// Compares on the first four characters, trimmed, e.g. "  12 (X)" gives 12. A
				// longer code compares by its first four digits only.
				return (Integer.compare(Integer.parseInt(lhs.get(0).substring(0, 4).trim()), Integer.parseInt(rhs.get(0).substring(0, 4).trim())));
			}
		}

        /**
         * Runs on the UI thread after the count; a failed dismiss is swallowed so the table is
         * still rebuilt, by the screen that shows now.
         */
        protected void dismissAndRebuild(String result)
        {
            // The dismiss can fail when the screen that showed the dialog is gone. The exception
            // is ignored so that the close and the broadcast still happen.
            if (progressDialog.isShowing())
            {
                try
                {
                    progressDialog.dismiss();
                }
                catch (Throwable t)
                {

                }
            }
            // Closes the task's own helper; the broadcast then reaches whichever screen is
            // currently registered.
            db.close();
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ContagemServicos"));
        }

		private String resolveServiceName(String pCode)
		{
			try
			{
				if (pCode.contains("[ESC:"))
				{
					// Reads the two characters after "[ESC:" as an index, e.g. "[ESC:07]" gives 7.
					// A short or non-numeric value lands in the catch and falls back to "Serviço
					// externo".
					int loc = pCode.indexOf("[ESC:");
					int idx = Integer.parseInt(pCode.substring(loc + 5, loc + 7));
					return(db.getScaleInfo(idx, 1));
				}
				else
				{
					return ("Serviço externo");
				}
			}
			catch (Throwable t)
			{
				return "Serviço externo";
			}
		}


        protected void updateProgress(Integer...progress)
        {
            super.onProgressUpdate(progress);
            // Rounded to the nearest percent, so day 183 gives 50 and day 365 gives 100.
            int percentCompleted = (int) ((progress[0] * 100.0) / 365 + 0.5);
            progressDialog.setProgress(percentCompleted);

        }

        @Override
        protected Object doInBackground(Object[]p1)
        {
            // The cast succeeds because the task is always executed with a String[] array, which
            // the raw varargs call passes through as is.
            return computeYearCounts((String[])p1);
        }

        @Override
        protected void onPostExecute(Object result)
        {
            dismissAndRebuild((String)result);
        }

        @Override
        protected void onProgressUpdate(Object[]values)
        {
            // publishProgress always receives an Integer[] array, so this cast holds.
            updateProgress((Integer[])values);
        }
    }


	@Override 
	public boolean onCreateOptionsMenu(Menu menu)
	{
		boolean result = super.onCreateOptionsMenu(menu);
		// Id 1 opens the help dialog in onOptionsItemSelected.
		menu.add(0, 1, 0, R.string.action_legenda);
		menu.findItem(1).setIcon(R.drawable.ic_action_help);
		menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return result;
	}


	@Override
    public void onDestroy()
    {
        // Closes only the screen's helper; a running task keeps its own.
        db.close();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(countReceiver);
        super.onDestroy();
    }

    public void showInfoDialog()
    {

        String texto = "";
        texto = texto + "Contabiliza o ano, devolvendo o somatório dos diferentes seviços realizados...";
        AlertDialog.Builder inputtxt = new AlertDialog.Builder(this);
        inputtxt.setIcon(R.drawable.ic_action_help);
        inputtxt.setTitle(R.string.action_legenda);
        inputtxt.setMessage(db.fromHtml(texto));
        inputtxt.setPositiveButton("Fechar", null);
        inputtxt.show();
    }

 
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
        {
			case 1:
			{
				showInfoDialog();
				break;
			}
			case android.R.id.home:
			{
				finish();  
                break;
			}
		}
		return super.onOptionsItemSelected(item);
	}

    /**
     * Builds a fresh view tree and toolbar on every call and replaces the content view with it.
     */
    void buildTable()
    {
        LinearLayout parent = new LinearLayout(this);
        table = new TableLayout(this);
        ScrollView scrollview = new ScrollView(this);
        parent.setBackgroundResource(R.color.Sfoco);
        if (ediSetting == 1)
        {
            // The cast requires tabela_box to inflate as a GradientDrawable; its fill is then
            // tinted with the user's colour.
            table.setBackgroundResource(R.drawable.tabela_box);
            ((GradientDrawable)table.getBackground()).setColor(colorSetting);
            scrollview.setPadding(10, 10, 10, 10);
        }
        else
            table.setBackgroundColor(colorSetting);

        // Chama Classes dos parametros e ajusta
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);
        LinearLayout.LayoutParams tableParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        TableLayout.LayoutParams rowParam	 = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams cellParam		 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams scrltblParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rowParam.setMargins(0, 0, 0, 0);

        parent.setOrientation(LinearLayout.VERTICAL);

        LinearLayout div = new LinearLayout(this);
        // Both buttons share a weight of 0.5, so they split the row equally.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
        div.setOrientation(LinearLayout.HORIZONTAL);
        Button pAno = new Button(this);
        pAno.setText(getResources().getString(R.string.contnenho));
        pAno.setTextSize(voteSetting);
        pAno.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View universalView)
            {
                //muda o ano para ano - 1
                viewModel.year--;
                // The table is redrawn only when this new count broadcasts its end; until then the
                // previous year's rows stay on screen.
                new LoadYearTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        });

        pAno.setBackgroundResource(R.drawable.botao_fundo2);
        pAno.setTextColor(ContextCompat.getColor(context, R.color.foreground));
        pAno.setShadowLayer((float)2, 1, 1, ContextCompat.getColor(context, R.color.window));
        pAno.setTypeface(null, Typeface.BOLD);

        Button mAno = new Button(this);
        mAno.setText(getResources().getString(R.string.contnemho));
        mAno.setTextSize(voteSetting);
        mAno.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View universalView)
            {
                //muda o ano para ano + 1
                viewModel.year++;
                new LoadYearTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        });

        mAno.setBackgroundResource(R.drawable.botao_fundo2);
        mAno.setTextColor(ContextCompat.getColor(context, R.color.foreground));
        mAno.setShadowLayer((float)2, 1, 1, ContextCompat.getColor(context, R.color.window));
        mAno.setTypeface(null, Typeface.BOLD);

        div.addView(pAno, buttonParams);
        div.addView(mAno, buttonParams);
        // The button row is the table's first child, above all count rows.
        table.addView(div, tableParam);

        // Monta a tabela

        int rows = viewModel.rows == null ? 0 : viewModel.rows.size();

        // Before the first count, rows is null and no lines are drawn.
        for (int i = 0; i < rows; i++)
        {
            // Cria uma linha
            TableRow row = new TableRow(this);

            TextView one = new TextView(this);
            one.setPadding(10, 10, 0, 10);
            one.setGravity(Gravity.LEFT);
            one.setTextSize(lisSetting);
            // The trim removes the padding that was added only for sorting.
            one.setText(viewModel.rows.get(i).get(0).trim());
            one.setTextColor(ContextCompat.getColor(context, R.color.window));

            TextView two = new TextView(this);
            two.setPadding(0, 10, 10, 10);
            two.setGravity(Gravity.RIGHT);
            two.setTextSize(lisSetting);
            two.setText(viewModel.rows.get(i).get(1));
            two.setTextColor(ContextCompat.getColor(context, R.color.window));

            row.addView(one, cellParam);
            row.addView(two, cellParam);
            table.addView(row, rowParam);

            // A 1-pixel separator under each row, in the page background colour.
            TextView underline = new TextView(this);
            underline.setBackgroundResource(R.color.Sfoco);
            underline.setHeight(1);
            underline.setPadding(0, 0, 0, 0);
            table.addView(underline, rowParam);
        }

        scrollview.addView(table, scrltblParam);

        Toolbar mToolbar = new Toolbar(this);
        mToolbar.setBackgroundResource(R.color.Sdarker);
        LinearLayout.LayoutParams paramstb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mToolbar.setLayoutParams(paramstb);
        mToolbar.setTitle("Contagem de " + viewModel.year);
        // Adds a green "TDi" tag only when the stored setting equals the code db.getTdiCode
        // returns.
        mToolbar.setSubtitle(db.fromHtml(getResources().getString(R.string.google_app) + (tdiSetting == db.getTdiCode(context) ? " GT <font color=" + db.getColorHex(context, R.color.Sgreent) + ">TDi</font>": "")));
        setSupportActionBar(mToolbar);
        // The up arrow arrives as android.R.id.home and finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //montage de layout
        parent.addView(mToolbar);
        parent.addView(scrollview, tableParam);

		// Monta a Pag
        root = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams clparams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);

        root.addView(parent, clparams);
        root.setFitsSystemWindows(true);
        setContentView(root);

    }

}
