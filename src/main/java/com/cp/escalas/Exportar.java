/*
 * An Android screen that takes a range of days and writes one entry per day, either as events
 * inserted into a chosen device calendar or as paragraphs of an A5 PDF. onCreate reads the
 * settings: scale, machine, text sizes, the chosen calendar id mExp and the first dates. The dates
 * live in a ViewState from ViewModelProvider, so they survive recreation of the activity. Every
 * date change or calendar choice calls refreshView, which rebuilds the whole view tree. The two
 * export buttons set totalDays and start ExportTask. Its background step builds each day's title
 * and text from the mTinyDb look-ups, then its UI steps drive a progress dialog and report the
 * result.
 */
package com.cp.escalas;


import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import java.awt.Color;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

public class Exportar extends AppCompatActivity  {
    /**
     * Static, so all instances of this activity share the values written by the latest onCreate;
     * they come from the settings keys nTdi, nBlo and nLis.
     */
    static int tdiMode;
    static int blocked;
    static int listTextSize;
    
    /**
     * Text size for every button, read from setting nVot.
     */
    public int bTxtsize;
    /**
     * Id of the target calendar, from setting nExp or chosen in chooseCalendar; 0 makes the
     * calendar export refuse to run, while the PDF export never checks it.
     */
    public int mExp;
    /**
     * mEsc and mMaq are passed unchanged to the mTinyDb look-ups for holidays, turns, services and
     * revenue.
     */
    public int mEsc;
    public int mMaq;
    /**
     * startDay/startMonth/startYear hold the start date and endDay/endMonth/endYear the end date;
     * months are 0-based.
     */
    private ViewState dates;
    /**
     * Copied from the task's flag when background work starts, so finishExport knows whether to
     * open a PDF.
     */
    public boolean bExportPdf;
    /**
     * Inclusive count of days in the range, set by the button handlers before a task starts and
     * read by both the day loop and the progress percentage.
     */
    public int totalDays;
    /**
     * Holds the output directory first and then, for PDF, the full file path that finishExport
     * opens.
     */
    public String outf;
    /**
     * Text of the exception that stopped the day loop, shown by finishExport.
     */
    public String errorMsg;
    private DatabaseHelper mTinyDb;
    /**
     * Replaced with a new root on every refreshView; snackbars are attached to it.
     */
    public CoordinatorLayout l_Layout;
    final Context context = this;    
    
    /**
     * Used only in TDi mode through DatePickerDialog; the picker's month is 0-based like the
     * stored months, so it is stored as given before the screen is rebuilt.
     */
    DatePickerDialog.OnDateSetListener startDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int y, int m, int d) {
            dates.startDay = d;
            dates.startMonth = m;
            dates.startYear = y;
            refreshView();
        }
    };
    
    /**
     * Same as the start listener, but for the end date.
     */
    DatePickerDialog.OnDateSetListener endDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int y, int m, int d) {
            dates.endDay = d;
            dates.endMonth = m;
            dates.endYear = y;
            refreshView();
        }
    };
    

    /**
     * Starts from the current moment, swaps in day, 0-based month and year, and prints dd-MM-yyyy;
     * for example, day 5 with month 2 prints as 05-03 followed by the year.
     */
    private String getDateString(int dd, int mm, int yy) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH,	dd);
        c.set(Calendar.MONTH,			mm);
        c.set(Calendar.YEAR,			yy);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);        
        
        return sdf.format(c.getTime());
    }
    
    private void setDirectoryCreated(boolean dirCreated) {
        
    }
    
    /**
     * Removes every '*', then removes every '+' and remembers it. A remaining code that is exactly
     * one of eight single letters becomes its long name; any other text is returned as it stands.
     * A '+' appends "(Serviço externo)", so "D+*" gives "Descanso(Serviço externo)".
     */
    private String serviceLabel(String s) {
    	boolean ext = false;
    	String r = s.replace("*", "");
    	
		if (r.contains("+")) {
			ext = true;
			r = r.replace("+", "");
		}
    	if (r.equals("S")) r = "Supra";
    	if (r.equals("E")) r = "Serviço especial";
    	if (r.equals("D")) r = "Descanso";
    	if (r.equals("F")) r = "Feriado";
    	if (r.equals("L")) r = "Licença";
    	if (r.equals("G")) r = "Greve/PD/TENR";
    	if (r.equals("C")) r = "Cláusula";
    	if (r.equals("T")) r = "Outras ausências";
    	
		if (ext) return r + "(Serviço externo)";
    	return r;
    }
    
    /**
     * Shows the help text as HTML through mTinyDb.fromHtml; the Fechar button has an empty handler
     * and only closes the dialog.
     */
    public void showHelp() {
    	String info = ("" +
    		"Exporta os serviços (rotação e texto completo) para o calendário da Google ou PDF<br>" +
    		"Seleccione a conta a utilizar na \"Configuração\" local (no primeiro caso) e seleccione o intervalo de dias pretendido...");
    	AlertDialog.Builder ad = new AlertDialog.Builder(context);
       	ad.setIcon(R.mipmap.ic_action_help);
        ad.setTitle(R.string.t_help); 
        ad.setMessage(mTinyDb.fromHtml(info));
        ad.setPositiveButton("Fechar", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {}});
        ad.show();
    }
    
    /**
     * Lists the device calendars in a single-choice dialog with the current mExp preselected. A
     * choice stores its id as setting configExportar and rebuilds the screen, so the last-date
     * line then reflects the new calendar.
     */
    public void chooseCalendar() {
        Uri calendars = Uri.parse("content://com.android.calendar/calendars");
        final ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> strs = new ArrayList<>();
        Cursor cursorCal;
        int idCol;
        int nameCol;
        String name;
        int checked = -1;
        int aux;
        int nCals;

        try {
        	// The query can throw, for example without calendar permission; every Throwable is
        	// caught and reported as missing access.
        	cursorCal = this.getContentResolver().query(calendars, null, null, null, null);
        } catch (Throwable ignored) {
        	mTinyDb.showSnackbar(l_Layout, "Sem acesso ao calendário<br>Verifique permissões !");
        	return;
        }
        
        if (cursorCal == null) {
        	mTinyDb.showSnackbar(l_Layout, "Não foi encontrado o Calendário...");
        	return;
        }
        // On an empty cursor both lists stay empty and the dialog shows no items; the cursor is
        // still closed below.
        if (cursorCal.moveToFirst()) {
            idCol = cursorCal.getColumnIndex("_id");
            nameCol = cursorCal.getColumnIndex("name");
            nCals = cursorCal.getCount();
	        for (int i=0; i < nCals; i++) {
	        	cursorCal.moveToPosition(i);
	        	aux = cursorCal.getInt(idCol);
	        	name = cursorCal.getString(nameCol);
	            // Rows without a name are listed as "PC Sync".
	            if (null == name) name = "PC Sync";
	        	ids.add(aux);
	        	strs.add(name);
	    		// checked stays -1 when no row matches mExp, so no item is preselected.
	    		if (aux == mExp) checked = i;
	        }
        }
        cursorCal.close();
        // ids and strs are filled in step, so the index the dialog returns picks the matching id.
        final CharSequence[] CalNames = strs.toArray(new CharSequence[0]);
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setIcon(R.mipmap.ic_action_calendar);
        ad.setTitle(R.string.t_choose_calendar);
        // The positive button is only a cancel: it changes nothing.
        ad.setPositiveButton("Cancelar", new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int id) {}});
        ad.setSingleChoiceItems(CalNames, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	mExp = ids.get(which);
            	mTinyDb.saveSetting(context, "configExportar", "" + mExp);
            	refreshView();
            	mTinyDb.showSnackbar(l_Layout, "Seleccionada a conta: " + mExp);
            	try { dialog.dismiss(); } catch (Throwable ignored) {}
            }
        });
        ad.show();
    }    
	
	/**
	 * Builds a fresh layout on each call. In TDi mode each date is one full-width button that
	 * opens a DatePickerDialog; otherwise each date has a minus button, the date text and a plus
	 * button, each button stepping one day. The last-event line and the toolbar are rebuilt too.
	 */
	public void refreshView() {
        // TDi mode holds when the configured tdiMode equals the code mTinyDb reports for this
        // context; this single flag picks both the layout and what the plus buttons do.
        boolean tdi = tdiMode == mTinyDb.getTdiCode(context);
        ScrollView sv = new ScrollView(context);
        FrameLayout.LayoutParams svp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        sv.setBackgroundResource(R.color.b_Window);

        LinearLayout lv = new LinearLayout(context);
        LinearLayout l1 = new LinearLayout(context);
        LinearLayout l2 = new LinearLayout(context);
        LinearLayout lT = new LinearLayout(context);
        lv.setBackgroundResource(R.color.b_Window);        
        lv.setOrientation(LinearLayout.VERTICAL);  
        lv.setGravity(Gravity.CENTER);
        lv.setPadding(20,20,20,20);
        l1.setBackgroundResource(R.color.b_Window);
        l1.setOrientation(LinearLayout.HORIZONTAL); 
        l1.setGravity(Gravity.CENTER);
        l1.setPadding(0,20,0,20);
        l2.setGravity(Gravity.CENTER);
        l2.setPadding(0,20,0,20);
        lT.setBackgroundResource(R.color.b_Window);
        lT.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams llpw = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams llv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        
        final Button btnPrev1 = new Button(context);
        final TextView tDate1 = new TextView(context);
        final Button btnNext1 = new Button(context);
		final Button btnPrev2 = new Button(context);
        final TextView tDate2 = new TextView(context);
        final Button btnNext2 = new Button(context);

        String sMinus =		getResources().getString(R.string.minus);
        String sPlus = 		getResources().getString(R.string.plus);
		
        btnPrev1.setText(sMinus);
        btnPrev1.setTextSize(bTxtsize);
        btnPrev1.setBackgroundResource(R.drawable.btn_rect_blue);
        btnPrev1.setTextColor(ContextCompat.getColor(context, R.color.t_Enabled));
        btnPrev1.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.t_Disabled));
        btnPrev1.setTypeface(null, Typeface.BOLD);
        btnPrev1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		// Calendar rolls over month and year, so stepping back from day 1 of month 0 lands
        		// on day 31 of month 11 of the previous year.
        		Calendar cal = Calendar.getInstance();
        		cal.set(Calendar.DAY_OF_MONTH,	dates.startDay);
        		cal.set(Calendar.MONTH,			dates.startMonth);
        		cal.set(Calendar.YEAR,			dates.startYear);
        		cal.add(Calendar.DAY_OF_MONTH, -1);
        		dates.startDay = cal.get(Calendar.DAY_OF_MONTH);
        		dates.startMonth = cal.get(Calendar.MONTH);
        		dates.startYear = cal.get(Calendar.YEAR);
        		refreshView();
            }
        });
        
        tDate1.setTextSize(listTextSize);
        tDate1.setText(getDateString(dates.startDay, dates.startMonth, dates.startYear));
        tDate1.setGravity(Gravity.CENTER);
        tDate1.setTextColor(ContextCompat.getColor(context, R.color.t_Focused));
        btnNext1.setText(sPlus);
        btnNext1.setTextSize(bTxtsize);
        btnNext1.setBackgroundResource(R.drawable.btn_rect_blue);
        btnNext1.setTextColor(ContextCompat.getColor(context, R.color.t_Enabled));
        btnNext1.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.t_Disabled));
        btnNext1.setTypeface(null, Typeface.BOLD);
        btnNext1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// In TDi mode this button opens the picker instead of stepping forward.
            	if (tdi) {
            		(new DatePickerDialog(context, startDateListener, dates.startYear, dates.startMonth, dates.startDay)).show();
                } else {
            		Calendar cal = Calendar.getInstance();
            		cal.set(Calendar.DAY_OF_MONTH,	dates.startDay);
            		cal.set(Calendar.MONTH,			dates.startMonth);
            		cal.set(Calendar.YEAR,			dates.startYear);
            		cal.add(Calendar.DAY_OF_MONTH, +1);
            		dates.startDay = cal.get(Calendar.DAY_OF_MONTH);
            		dates.startMonth = cal.get(Calendar.MONTH);
            		dates.startYear = cal.get(Calendar.YEAR);
            		refreshView();
            	}
            }
        });
        
        btnPrev2.setText(sMinus);
        btnPrev2.setTextSize(bTxtsize);
        btnPrev2.setBackgroundResource(R.drawable.btn_rect_blue);
        btnPrev2.setTextColor(ContextCompat.getColor(context, R.color.t_Enabled));
        btnPrev2.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.t_Disabled));
        btnPrev2.setTypeface(null, Typeface.BOLD);
        btnPrev2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
        		Calendar cal = Calendar.getInstance();
        		// Same one-day step back as for the start date, applied to the end date.
        		cal.set(Calendar.DAY_OF_MONTH,	dates.endDay);
        		cal.set(Calendar.MONTH,			dates.endMonth);
        		cal.set(Calendar.YEAR,			dates.endYear);
        		cal.add(Calendar.DAY_OF_MONTH, -1);
        		dates.endDay = cal.get(Calendar.DAY_OF_MONTH);
        		dates.endMonth = cal.get(Calendar.MONTH);
        		dates.endYear = cal.get(Calendar.YEAR);
        		refreshView();
            }
        });
        
        tDate2.setTextSize(listTextSize);
        tDate2.setText(getDateString(dates.endDay, dates.endMonth, dates.endYear));
        tDate2.setGravity(Gravity.CENTER);
        tDate2.setTextColor(ContextCompat.getColor(context, R.color.t_Focused));
        btnNext2.setText(sPlus);
        btnNext2.setTextSize(bTxtsize);
        btnNext2.setBackgroundResource(R.drawable.btn_rect_blue);
        btnNext2.setTextColor(ContextCompat.getColor(context, R.color.t_Enabled));
        btnNext2.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.t_Disabled));
        btnNext2.setTypeface(null, Typeface.BOLD);
        btnNext2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// As for the start date: the picker in TDi mode, otherwise one day forward.
            	if (tdi) {
            		(new DatePickerDialog(context, endDateListener, dates.endYear, dates.endMonth, dates.endDay)).show();
            	} else {
            		Calendar cal = Calendar.getInstance();
            		cal.set(Calendar.DAY_OF_MONTH,	dates.endDay);
            		cal.set(Calendar.MONTH,			dates.endMonth);
            		cal.set(Calendar.YEAR,			dates.endYear);
            		cal.add(Calendar.DAY_OF_MONTH, +1);
        			dates.endDay = cal.get(Calendar.DAY_OF_MONTH);
        			dates.endMonth = cal.get(Calendar.MONTH);
        			dates.endYear = cal.get(Calendar.YEAR);
        			refreshView();
            	}
            }
        });
        
        final Button btnExport = new Button(context);
        btnExport.setText(R.string.export);
        btnExport.setTextSize(bTxtsize);
        btnExport.setBackgroundResource(R.drawable.btn_rect_blue);
        btnExport.setTextColor(ContextCompat.getColor(context, R.color.t_Enabled));
        btnExport.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.t_Disabled));
        btnExport.setTypeface(null, Typeface.BOLD);
        btnExport.setOnClickListener(new View.OnClickListener() {
		    @Override
            public void onClick(View v) {
        		// Both calendars are built from the current moment with only the date swapped, so
        		// they share the same time of day.
        		Calendar cal1 = Calendar.getInstance();
        		cal1.set(Calendar.DAY_OF_MONTH,	dates.startDay);
        		cal1.set(Calendar.MONTH,		dates.startMonth);
        		cal1.set(Calendar.YEAR,			dates.startYear);
        		Calendar cal2 = Calendar.getInstance();
        		cal2.set(Calendar.DAY_OF_MONTH,	dates.endDay);
        		cal2.set(Calendar.MONTH,		dates.endMonth);
        		cal2.set(Calendar.YEAR,			dates.endYear);
        		// Both calendars keep the current time of day, so it cancels out and rounding leaves
        		// whole days even across a clock change. 01-03 to 05-03 gives 4; an end date before
        		// the start gives a negative value.
        		long span = Math.round((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 1000.0 / 60 / 60 / 24);
        		if (span < 0) {
        			mTinyDb.showSnackbar(l_Layout, "Reveja as datas...");
        			return;
        		}
        		// Calendar export needs a chosen calendar; 0 means none has been chosen.
        		if (mExp == 0) {
        			mTinyDb.showSnackbar(l_Layout, "Não configurado !");
        			return;
        		}
        		// The range counts both ends, so 01-03 to 05-03 gives span 4 and 5 days.
        		totalDays = (int) (span + 1.0F);	
        		// Runs on the thread pool with no parameters; the background step ignores its
        		// arguments.
        		new ExportTask(false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        
        final Button btnPdf = new Button(context);
        btnPdf.setText(R.string.export_pdf);
        btnPdf.setTextSize(bTxtsize);
        btnPdf.setBackgroundResource(R.drawable.btn_rect_blue);
        btnPdf.setTextColor(ContextCompat.getColor(context, R.color.t_Enabled));
        btnPdf.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.t_Disabled));
        btnPdf.setTypeface(null, Typeface.BOLD);
        btnPdf.setOnClickListener(new View.OnClickListener() {
		    @Override
            public void onClick(View v) {
        		Calendar cal1 = Calendar.getInstance();
        		cal1.set(Calendar.DAY_OF_MONTH,	dates.startDay);
        		cal1.set(Calendar.MONTH,		dates.startMonth);
        		cal1.set(Calendar.YEAR,			dates.startYear);
        		Calendar cal2 = Calendar.getInstance();
        		cal2.set(Calendar.DAY_OF_MONTH,	dates.endDay);
        		cal2.set(Calendar.MONTH,		dates.endMonth);
        		cal2.set(Calendar.YEAR,			dates.endYear);
        		// Same whole-day rounding as in the calendar export handler; this path does not
        		// check mExp.
        		long span = Math.round((cal2.getTimeInMillis() - cal1.getTimeInMillis()) / 1000.0 / 60 / 60 / 24);
        		if (span < 0) {
        			mTinyDb.showSnackbar(l_Layout, "Reveja as datas...");
        			return;
        		}
        		totalDays = (int) (span + 1.0F);	
        		new ExportTask(true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        
        final TextView tt = new TextView(context);
        tt.setTextSize(listTextSize);
        tt.setTypeface(null, Typeface.BOLD);
        tt.setText(getResources().getString(R.string.m_export));
        tt.setGravity(Gravity.CENTER);
        tt.setTextColor(ContextCompat.getColor(context, R.color.t_Enabled));
        final TextView te = new TextView(context);
        te.setTextSize(listTextSize);
        te.setText(R.string.between_dates_inv);
        te.setGravity(Gravity.CENTER);
        te.setTextColor(ContextCompat.getColor(context, R.color.t_Title));
        final TextView tf = new TextView(context);
        tf.setTextSize(listTextSize);
        tf.setText(R.string.query_hint);
        tf.setGravity(Gravity.CENTER);
        tf.setTextColor(ContextCompat.getColor(context, R.color.t_Title));
        final TextView td = new TextView(context);
        td.setTextSize(listTextSize);
        // Looks up the newest event of the current calendar on every rebuild, so the line follows
        // each export and each calendar change.
        td.setText(mTinyDb.fromHtml("<br>Ultima data no calendário:<br>" + getLastCalendarDate()));
        td.setGravity(Gravity.CENTER);
        td.setTextColor(ContextCompat.getColor(context, R.color.t_Heading));

        // TDi mode shows one full-width button labelled with the date instead of the minus, date
        // and plus row.
        if (tdi) {
        	btnNext1.setText(getDateString(dates.startDay, dates.startMonth, dates.startYear));
        	l1.addView(btnNext1, llp);    
        } else {
            l1.addView(btnPrev1, llpw);    
            l1.addView(tDate1, llpw);    
            l1.addView(btnNext1, llpw);    
    	}
        if (tdi) {
        	btnNext2.setText(getDateString(dates.endDay, dates.endMonth, dates.endYear));
        	l2.addView(btnNext2, llp);    
        } else {
        	l2.addView(btnPrev2, llpw);   
        	l2.addView(tDate2, llpw);
        	l2.addView(btnNext2, llpw);   
    	}	
        // Order on screen: title, hint, start row, text between the dates, end row, last calendar
        // date, then the two export buttons.
        lv.addView(tt, llp);
        lv.addView(tf, llp);
        lv.addView(l1, llp);
        lv.addView(te, llp);
        lv.addView(l2, llp);
        lv.addView(td, llp);
        lv.addView(btnExport, llp);
        lv.addView(btnPdf, llp);
        sv.addView(lv, svp);
    	
        Toolbar tb = new Toolbar(context);
        tb.setBackgroundColor(ContextCompat.getColor(context, R.color.b_Title));
        LinearLayout.LayoutParams tbp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tb.setLayoutParams(tbp);
        tb.setTitle(R.string.m_export);
        // In TDi mode the subtitle adds "GT" and a coloured "TDi" marker, built as HTML and
        // rendered by fromHtml.
        tb.setSubtitle(mTinyDb.fromHtml(getResources().getString(R.string.m_gts) + (tdiMode == mTinyDb.getTdiCode(context) ? " GT <font color="+ mTinyDb.getColorHex(context, R.color.t_TDi) +">TDi</font>" : "")));
        // A new toolbar becomes the action bar on each rebuild; its up arrow arrives as
        // android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        lT.addView(tb);
        lT.addView(sv, llv);
        
        // l_Layout is assigned before setContentView, so later snackbars attach to the root that
        // is on screen.
        l_Layout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams rlp = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        l_Layout.addView(lT, rlp); 
        l_Layout.setFitsSystemWindows(true);
 		setContentView(l_Layout);
	}
	
	/**
	 * Asks the events provider for events of calendar mExp sorted by dtstart descending. "LIMIT 1"
	 * is appended to the sort order so only the newest row comes back. Returns dd/mm/yyyy in the
	 * default time zone, or an italic "não encontrada" when the query throws, returns null or
	 * finds no rows.
	 */
	public String getLastCalendarDate() {
		String lastDate = "<i>não encontrada</i>";
		String day, month, year;
		Cursor cursor;
		Calendar calendar;
		Uri tbl_events = Uri.parse("content://com.android.calendar/events");
		try {
			cursor = getContentResolver().query(	tbl_events, 
					new String[] { "calendar_id", "dtstart" }, 
					"calendar_id = ?",
					new String[] { mExp + "" }, 
					"dtstart DESC LIMIT 1");
		} catch (Throwable ignored) {
			return lastDate;
		}
		
		if (null == cursor) return lastDate;
		if (cursor.moveToFirst()) {
			calendar = Calendar.getInstance(TimeZone.getDefault());
			// Column 1 is dtstart, by the order of the projection.
			calendar.setTimeInMillis(cursor.getLong(1));
			day   = calendar.get(Calendar.DAY_OF_MONTH) + "";
			// Calendar months are 0-based, hence the +1; single digits get a leading zero, so 7
			// becomes "07".
			month = calendar.get(Calendar.MONTH) + 1 + "";
			year  = calendar.get(Calendar.YEAR) + "";
			if (day.length() == 1)   day   = "0" + day;
			if (month.length() == 1) month = "0" + month;
			lastDate = day + "/" + month + "/" + year;
		}
		cursor.close();
	    return lastDate;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Created first because the settings, the dialogs and refreshView all go through it.
		mTinyDb = new DatabaseHelper(context);
        dates = new androidx.lifecycle.ViewModelProvider(this).get(ViewState.class);
		ContentValues config = mTinyDb.getSettings(context); 
		// Each of these keys must be present in the settings, since each Integer is unboxed into
		// an int.
		mEsc = config.getAsInteger("nEsc");
		mMaq = config.getAsInteger("nMaq");
		bTxtsize = config.getAsInteger("nVot");
		blocked = config.getAsInteger("nBlo");
		tdiMode = config.getAsInteger("nTdi");
		listTextSize = config.getAsInteger("nLis");
		mExp = config.getAsInteger("nExp");
        // A value of 1 lets this window show over the lock screen.
        if (blocked == 1)
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Only on a fresh start are both dates set to the configured day; after recreation the
        // ViewState keeps the dates the user chose.
        if (savedInstanceState == null) {
            dates.startDay = config.getAsInteger("nDia");
            dates.endDay = dates.startDay;
            dates.startMonth = config.getAsInteger("nMes");
            dates.endMonth = dates.startMonth;
            dates.startYear = config.getAsInteger("nAno");
            dates.endYear = dates.startYear;
        }
		// Last, because it reads every field set above.
		refreshView();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	boolean result = super.onCreateOptionsMenu(menu);
        // Item ids 2 (help) and 1 (choose calendar) are the ones onOptionsItemSelected switches
        // on.
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.t_help);
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.t_choose_calendar);
        menu.findItem(2).setIcon(R.mipmap.ic_action_help);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(1).setIcon(R.mipmap.ic_action_calendar);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return result;
    }
	
    @Override
	public void onDestroy(){
    	// Closes the helper opened in onCreate before the activity is torn down.
    	mTinyDb.close();
	    super.onDestroy();
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Every item, including home after finish, still goes on to the superclass.
		switch (item.getItemId()) {
		case 2: // Info !
			showHelp();
			break;
		case 1: // Config. Export. !
			chooseCalendar();
			break;
        case android.R.id.home:
            finish();
			
		}
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Runs one export, to PDF when the constructor flag is true and otherwise into the calendar
     * mExp. The lifecycle overrides at the end only forward to exportInBackground, updateProgress
     * and finishExport.
     */
    private class ExportTask extends AsyncTask<Boolean, Long, Boolean> {
    	
    	/**
    	 * Each task has its own progress dialog, set up in onPreExecute and closed in
    	 * finishExport.
    	 */
    	private final ProgressDialog dialog = new ProgressDialog(context);
		private final boolean exportToPdf;
    	
        ExportTask(boolean b) {
        	exportToPdf = b;
        }
    	
        /**
         * Runs off the UI thread and returns false when the day loop throws. Each day i of the
         * range yields a title wTit and a text wTxt, plus optional start and end times taken from
         * that text.
         */
        protected Boolean exportInBackground(Boolean... ignore) {
            boolean mExternalStorageAvailable;
            boolean success = true;
            Document pdfDoc = new Document(PageSize.A5);
            // In this PDF library, style 1 is bold and style 2 is italic.
            Font pdfServiceTxt = new Font(Font.COURIER, 9, 1, Color.BLUE);
            Font pdfDayTxt = new Font(Font.COURIER, 9, 2, Color.DARK_GRAY);              
            
            bExportPdf = exportToPdf;
            outf = "";
            String state = Environment.getExternalStorageState();
            // Writes to an escalas folder on external storage when it is mounted and writable,
            // otherwise to the app's internal files directory.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                outf = Environment.getExternalStorageDirectory().getAbsolutePath(); 
                outf += "/escalas";
                try {
                    File dir = new File(outf);
                    // mkdirs returns false when the folder already exists, so writability is
                    // judged by canWrite and not by this result.
                    boolean dirCreated = dir.mkdirs();
                    setDirectoryCreated(dirCreated);
                    mExternalStorageAvailable = dir.canWrite();
                } catch (Throwable ignored) {
                    mExternalStorageAvailable = false;
                }
            } else {
                mExternalStorageAvailable = false;
            }
            if (!mExternalStorageAvailable) outf = context.getFilesDir().getAbsolutePath(); 
			// A failure while creating the document is only shown in a snackbar; the day loop
			// below still runs.
			if (bExportPdf) {
            	outf += "/exportar.pdf";
            	try {
					PdfWriter.getInstance(pdfDoc, mTinyDb.openOutputStream(outf));
					pdfDoc.open();
					pdfDoc.add(new Paragraph(new Chunk(getString(R.string.m_gts), pdfDayTxt)));
					pdfDoc.add(new Paragraph(" "));
					pdfDoc.add(new Paragraph(new Chunk("Serviços de: " + mTinyDb.formatDate(dates.startDay, dates.startMonth, dates.startYear) + " a " + mTinyDb.formatDate(dates.endDay, dates.endMonth, dates.endYear), pdfServiceTxt)));
            	} catch (Throwable e) {
            		mTinyDb.showSnackbar(l_Layout, "Erro ao criar documento !<br>" + e); 
            	}
            }
            // This flag reverses which neighbour of a day is checked first in the look-ups below.
            boolean noIntervals = mTinyDb.isReversed();
            try {
                // Every date is recomputed from the stored start date plus i, so the loop never
                // accumulates drift.
                for (int i = 0; i < totalDays; i++) {
	        		Calendar cal = Calendar.getInstance();
	        	    cal.set(Calendar.DAY_OF_MONTH,	dates.startDay);
	        	    cal.set(Calendar.MONTH,			dates.startMonth);
	        	    cal.set(Calendar.YEAR,	        dates.startYear);
	        	    cal.add(Calendar.DAY_OF_MONTH, i);
		    		// cal now sits on the first neighbour: the day after start+i normally, or the
		    		// day before when noIntervals is set.
		    		cal.add(Calendar.DAY_OF_MONTH, noIntervals ? -1 : 1); // Se estiver configurado servicos intervaldos 
						
		    		// Procura tipo do servico previo
	        	    String wRes = "N";
	        	    int dd = cal.get(Calendar.DAY_OF_MONTH);
	        	    int mm = cal.get(Calendar.MONTH);
	        	    int yy = cal.get(Calendar.YEAR);
	        	    // wRes starts at "N". A holiday on the following day gives "V" and one on the
	        	    // previous day gives "S", whatever the order of checking.
	        	    if (!mTinyDb.getHoliday(dd, mm, yy, mEsc).equals("")) wRes = noIntervals ? "S" : "V";
	        	    cal.add(Calendar.DAY_OF_MONTH, noIntervals ? 2 : -2);
        	    	dd = cal.get(Calendar.DAY_OF_MONTH);
        	    	mm = cal.get(Calendar.MONTH);
        	    	yy = cal.get(Calendar.YEAR);
	        	    // The second neighbour is checked last and wins when both are holidays: the
	        	    // previous day wins normally, the next day when noIntervals is set. The step
	        	    // back then returns cal to start+i.
	        	    if (!mTinyDb.getHoliday(dd, mm, yy, mEsc).equals("")) wRes = noIntervals ? "V" : "S";
	        	    cal.add(Calendar.DAY_OF_MONTH, noIntervals ? -1 : 1);
	        	    
	        	    // Procura dados do servico do proprio dia (feriado, dia semana, horas, nome)
        	    	dd = cal.get(Calendar.DAY_OF_MONTH);
        	    	mm = cal.get(Calendar.MONTH);
        	    	yy = cal.get(Calendar.YEAR);
            	    // A holiday on the day itself overrides both neighbours with "F", and its name
            	    // is kept for the text.
            	    String wFer = mTinyDb.getHoliday(dd, mm, yy, mEsc);
	        	    String wFerCode = "";
	        	    if (wFer.length() != 0) {
	        	    	wFerCode = "F";
	        	    	wRes = wFerCode;
	        	    }
	        	    // Java numbers the weekdays from 1 for Sunday to 7 for Saturday; this digit is
	        	    // matched against the service tokens below.
	        	    int wDow  = cal.get(Calendar.DAY_OF_WEEK);
	        	    // The turn is turned into a string and parsed back into an int for getService,
	        	    // so it has to be numeric.
	        	    String wHor  = mTinyDb.getTurn(dd, mm, yy, mMaq, mEsc) + "";
	        	    String wSer  = mTinyDb.getService(context, "d" + wDow, Integer.parseInt(wHor), mEsc, dd, mm, yy, mMaq);
	        	    // The day record overrides the computed values: a non-empty sl[2] replaces the
	        	    // service name, and a non-empty sl[0] becomes the name looked up. The title
	        	    // adds " » " and sl[0]'s label only when the two labels differ, so "D" with
	        	    // "F" gives "Descanso » Feriado".
	        	    String[] sl = mTinyDb.getDayRecord(mTinyDb.formatDate(dd, mm, yy));
        		    if (!sl[2].equals("")) wSer = sl[2];
        		    String wDeb = sl[0];
        		    String wTit = "" + serviceLabel(wSer) + (sl[0].equals("") ? "" : (serviceLabel(wSer).equals(serviceLabel(wDeb)) ? "" : (" » " + serviceLabel(wDeb))));
        		    String wSan = (wDeb.equals("") ? wSer : wDeb);
        		    // A '*' marks the service as a holiday one. The star is stripped, and the
        		    // look-ups are redone around the day before start+i: its neighbours are
        		    // start+i-2 and start+i. The weekday is then taken from that day.
        		    if (wSan.contains("*")) {
        		    	wFerCode = "F";
        		    	wRes = wFerCode;
        		    	wSan  = wSan.replace("*", "");
        		    	// Procura dados do servico acumulation (feriado, dia semana, horas, nome)
        		    	cal.add(Calendar.DAY_OF_MONTH, -1);
        		    	cal.add(Calendar.DAY_OF_MONTH, noIntervals ? -1 : 1); // Se estiver configurado servicos intervaldos!
        	    		dd = cal.get(Calendar.DAY_OF_MONTH);
        	    		mm = cal.get(Calendar.MONTH);
        	    		yy = cal.get(Calendar.YEAR);
        		    	// Process tipo do servico previo
        	    		wRes = "N";
        	    		if (!mTinyDb.getHoliday(dd, mm, yy, mEsc).equals("")) wRes = noIntervals ? "S" : "V";
        	    		cal.add(Calendar.DAY_OF_MONTH, noIntervals ? 2 : -2);
        	    		dd = cal.get(Calendar.DAY_OF_MONTH);
        	    		mm = cal.get(Calendar.MONTH);
        	    		yy = cal.get(Calendar.YEAR);
        	    		if (!mTinyDb.getHoliday(dd, mm, yy, mEsc).equals("")) wRes = (noIntervals ? "V" : "S");
        		    	cal.add(Calendar.DAY_OF_MONTH, noIntervals ? -1 : 1);
        	    		dd = cal.get(Calendar.DAY_OF_MONTH);
        	    		mm = cal.get(Calendar.MONTH);
            			yy = cal.get(Calendar.YEAR);
        	    	    wFer = mTinyDb.getHoliday(dd, mm, yy, mEsc);
    	    		    // wFerCode is "F" at this point, so a holiday on that earlier day gives
    	    		    // "F".
    	    		    if (wFer.length() != 0) wRes = wFerCode;
                    	wDow  = cal.get(Calendar.DAY_OF_WEEK);
        	    	}
        	    	// Procura texto do servico propriamente dito (por nome!)
        		    Cursor cursor = mTinyDb.queryServices(wSan, mEsc);
        		    String wTxt = "(Descrição não disponível)";
        		    boolean wFound = false;
        		    for (int ll = 0; ll < cursor.getCount(); ll++) {
                       	cursor.moveToPosition(ll);
                    	String wQer = cursor.getString(0);
                    	// Appending a space makes indexOf always succeed; the text before it is
                    	// the token and the trimmed rest is scanned next, until nothing is left.
                    	while (wQer.length() > 0) {
                    		String wAux = wQer + " ";
                       		int wEnd = wAux.indexOf(" ");
             	    		String wCat = wAux.substring(0, wEnd).trim(); // Dias
             	    		wQer = wAux.substring(wEnd).trim();           // Tipo
                        	if (wCat.contains(wDow + "") && wCat.contains(wRes)) {
            	    			wTxt = cursor.getString(1);               // Nome
                        		wFound = true;
                        	}
                            if (wFound) break;
                        }   
                       	if (wFound) break;
        		    }
        		    cursor.close();
        		    // Text choice: with no text in the day record, the found text is formatted
        		    // with wSan. Record text without "[ " is formatted with sl[0]. Record text
        		    // that has "[ " is used as it stands.
        		    if (sl[1].equals("")) {
        	    		wTxt = mTinyDb.formatService(context, wTxt, wSan); // Normaliza !
    	    		} else if (!sl[1].contains("[ ")) {
    	    			wTxt = sl[1];
    	    			wTxt = mTinyDb.formatService(context, wTxt, sl[0]); // Normaliza !
    	    		} else {
    	    			wTxt = sl[1];
    	    		}
        		    // A holiday name goes first, followed by a blank line.
        		    wTxt = (wFer.equals("") ? wTxt : wFer + "\n\n" + wTxt); 
        		    // Turns the HTML breaks and the literal backslash-n sequences into real
        		    // newlines and drops italic tags, so both the calendar and the PDF get plain
        		    // text.
        		    wTxt = wTxt.replace("<br>", "\n").replace("<i>", "").replace("</i>", "");
                    wTxt = wTxt.replace("[  ", "[ ").replace("[&nbsp;&nbsp;", "[&nbsp;");
        		    wTxt = wTxt.replace("\\n", "\n");

        		    // The first colon gives the start time and the last colon the end time, two
        		    // digits on each side. "06:30 ... 14:45" gives 06:30 to 14:45, and no colon
        		    // keeps 00:00 to 23:59. A parse failure keeps the values read up to that
        		    // point.
        		    int tH1 = 0, tM1 = 0, tH2 = 23, tM2 = 59;
						try {
							int j1 = wTxt.indexOf(":");
							if (j1 > 0) {
								tH1 = Integer.parseInt(wTxt.substring(j1 - 2, j1));
								tM1 = Integer.parseInt(wTxt.substring(j1 + 1, j1 + 3));
							}
							j1 = wTxt.lastIndexOf(":");
							if (j1 > 0) {
								tH2 = Integer.parseInt(wTxt.substring(j1 - 2, j1));
								tM2 = Integer.parseInt(wTxt.substring(j1 + 1, j1 + 3));
							}
						} catch (Throwable ignored) {}
						if (tH1 > tH2) tH1 = tM1 = 0; // Hora inicial depois da final: começa às 00:00
					//
					// Servicos da Receita  (Acrescenta info)
					if (mTinyDb.hasRevenue(mEsc, mMaq) || mMaq == 1201) {
	        		    cal.set(Calendar.DAY_OF_MONTH,	dates.startDay);
	        		    cal.set(Calendar.MONTH,			dates.startMonth);
	        		    cal.set(Calendar.YEAR,	        dates.startYear);
	        		    cal.add(Calendar.DAY_OF_MONTH, i);
	        	    	dd = cal.get(Calendar.DAY_OF_MONTH);
	        	    	mm = cal.get(Calendar.MONTH);
	        	    	yy = cal.get(Calendar.YEAR);
	        		    Cursor cursor3 = mTinyDb.getDayEntries(dd, mm, yy);
		        		wTxt = wTxt + "\n";
		        		while (cursor3.moveToNext()) {
		        			wTxt = wTxt + "\nReceita: " + cursor3.getString(8) + "," + cursor3.getString(1) + "," + cursor3.getString(2) + "," + cursor3.getString(3) + "," + cursor3.getString(4) + "," + cursor3.getString(5) + "," + cursor3.getString(6) + "," + cursor3.getString(7); 
		        		}
		        		cursor3.close();
	        		}
        		    // The event runs on day start+i from tH1:tM1 to tH2:tM2. Hours and minutes are
        		    // set before the day is added; seconds and milliseconds keep their earlier
        		    // values.
        		    if (!bExportPdf) {
		        		ContentValues event = new ContentValues();
		        		cal.set(Calendar.DAY_OF_MONTH,	dates.startDay);
		        		cal.set(Calendar.MONTH, 		dates.startMonth);
		        		cal.set(Calendar.YEAR, 			dates.startYear);
		        		cal.set(Calendar.HOUR_OF_DAY, 	tH1);
		        		cal.set(Calendar.MINUTE, 		tM1);
		        		cal.add(Calendar.DAY_OF_MONTH, 	i);
		        		event.put("dtstart", 			cal.getTimeInMillis());
		        		cal.set(Calendar.HOUR_OF_DAY, 	tH2);
		        		cal.set(Calendar.MINUTE, 		tM2);
		        		event.put("dtend", 				cal.getTimeInMillis());
		        		event.put("calendar_id", 		mExp);
		        		event.put("eventTimezone", 		TimeZone.getDefault().getID());
		        		// The title carries the label line and the full text; the description
		        		// carries the text alone.
		        		event.put("title", 				wTit + "\n" + wTxt);
		        		event.put("description", 		wTxt);
		        		event.put("eventStatus", 		1);
		        		event.put("hasAlarm", 			0);
		        		event.put("allDay", 			0);
		                Uri eventsUrl = Uri.parse("content://com.android.calendar/events");
		                // Each day is inserted at once, so an exception later in the loop leaves
		                // the earlier days already in the calendar.
		                context.getContentResolver().insert(eventsUrl, event);
            		} else {
	        		    // In the PDF each day gets a blank line, a dated heading, the service
	        		    // title and the text.
	        		    cal.set(Calendar.DAY_OF_MONTH,	dates.startDay);
	        		    cal.set(Calendar.MONTH,			dates.startMonth);
	        		    cal.set(Calendar.YEAR,	        dates.startYear);
	        		    cal.add(Calendar.DAY_OF_MONTH, i);
	        	    	dd = cal.get(Calendar.DAY_OF_MONTH);
	        	    	mm = cal.get(Calendar.MONTH);
	        	    	yy = cal.get(Calendar.YEAR);
	        		    pdfDoc.add(new Paragraph(" "));
	        		    pdfDoc.add(new Paragraph(new Chunk("Serviço do dia: " + mTinyDb.formatDate(dd, mm, yy), pdfServiceTxt)));
	        		    pdfDoc.add(new Paragraph("Serviço: " + wTit));
	        		    pdfDoc.add(new Paragraph(wTxt));
        		    }
                    // Reports days done so far, not a percentage; updateProgress turns it into
                    // one.
                    publishProgress((long) (i + 1));
                }
			} catch (Throwable e) {
                // Any Throwable ends the whole loop; its text is kept for the error snackbar.
                errorMsg = "" + e;
                success = false;
            }
            // The PDF is closed whether the loop finished or not.
            if (bExportPdf) pdfDoc.close();
            return success;
        }
        
        /**
         * Runs on the UI thread. It dismisses the progress dialog, then either shows the error or
         * rebuilds the screen so the last-date line updates, and for PDF opens the written file.
         */
        protected void finishExport(Boolean result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
            	try { dialog.dismiss(); } catch (Throwable ignored) {}
            }
            if (!result) {
            	mTinyDb.showSnackbar(l_Layout, "Erro na exportação !<br>" + errorMsg);
            	return;
            }
            refreshView();
            if (bExportPdf) mTinyDb.openDocument(outf, 0, Exportar.this, l_Layout);
        }
        
        /**
         * Called on the UI thread with the number of days done, published by the day loop.
         */
        protected void updateProgress(Long... vals) {
            super.onProgressUpdate(vals);
            // Rounded to the nearest percent: 2 of 3 days gives 67.
            int perc = (int) (vals[0] * 100.0 / totalDays + 0.5);
            dialog.setProgress(perc);              
        }
        
        @Override
        protected Boolean doInBackground(Boolean... params) {
        	return exportInBackground(params);
        }
        
        @Override
        protected void onPostExecute(Boolean result) {
        	finishExport(result);
        }
        
        @Override
        protected void onPreExecute() {
        	dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        	dialog.setMessage("Exportando registos...");
        	dialog.setIndeterminate(false);
        	dialog.setCancelable(false);
        	dialog.setMax(100);
        	dialog.show();
        }
        
        @Override
        protected void onProgressUpdate(Long... values) {
        	updateProgress(values);
        }
    }
    
}
