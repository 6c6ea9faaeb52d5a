/*
 * Shows, for a chosen date, the freight train crossings that run that day, and lets the user step
 * the date or download a new crossings list. CrossingsDownloadTask reads an XML file from the
 * server, replaces the crossings table with its rows, stores the list's version and then calls
 * refreshView. refreshView reads the table, keeps the trains whose day codes match the date's
 * weekday and schedule-change flag and that are not suppressed on that date, and rebuilds the
 * whole view tree. The selected date lives in dateViewModel and is shared by onCreate, the day
 * buttons and refreshView. onCreate must open the database and load the static display settings
 * before its first refreshView.
 */
package com.cp.escalas;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Mercadorias extends AppCompatActivity
{
   /**
    * Holds the activity itself for use inside CrossingsDownloadTask, where this refers to the
    * task.
    */
   public Context      context = this;

   /**
    * Holds the selected day, zero-based month and year. It comes from ViewModelProvider, so it
    * survives recreation, which is why onCreate seeds it only on a fresh start.
    */
   private PositionViewModel dateViewModel;

   private DatabaseHelper  database;

   /**
    * Rows of the current screen, filled from crossings columns 1 to 4. Each refreshView replaces
    * it, and the click handlers read it by position.
    */
   public MatrixCursor rowCursor   = new MatrixCursor (new String[] { "comboio", "dias", "procede", "horario" });

   /**
    * Each refreshView assigns a new layout here, so snackbars from the menu and the download task
    * attach to the view on screen.
    */
   public CoordinatorLayout rootLayout;

   /**
    * Display settings loaded in onCreate from getSettings: nVot button text size, nEdi edition
    * mode (1 picks a rounded background), nBlo (1 shows over the lock screen), nCor background
    * colour, nTdi compared with getTdiCode for the subtitle, and nLis list text size.
    */
   static int  buttonTextSize;
   static int  editionMode;
   static int  blockFlag;
   static int  backgroundColor;
   static int  tdiId;
   static int  textSize;

   // Download de cruzamentos
   @SuppressLint ("StaticFieldLeak")
   private class CrossingsDownloadTask extends AsyncTask <String, Void, String>
   {
      // A modal spinner the user cannot cancel. onPreExecute shows it and onPostExecute dismisses
      // it on success and on error alike.
      private final ProgressDialog dialog = new ProgressDialog (Mercadorias.this);

      // can use UI thread here
      @Override
      protected void onPreExecute ()
      {
         this.dialog.setProgressStyle (ProgressDialog.STYLE_SPINNER);
         this.dialog.setMessage ("Actualizando cruzamentos");
         this.dialog.setIndeterminate (true);
         this.dialog.setCancelable (false);
         this.dialog.show ();
      }

      // automatically done on worker thread (separate from UI thread)
      @Override
      protected String doInBackground (final String... args)
      {
         // i counts comboio elements, so rows are numbered 1, 2, 3 in document order. comboio,
         // dias and procede keep their last values, and a row is added only when an obs element
         // arrives. A train with no obs adds no row, and one with no dias takes the previous
         // train's dias.
         int      i = 0;
         String   comboio = "", dias = "", procede = "", obs = "";

         // The table is replaced only once the whole file is read, so a failed download keeps it.
         List<String[]> rows = new ArrayList<>();

         try
         {
            XmlPullParserFactory  factory = XmlPullParserFactory.newInstance ();
            factory.setNamespaceAware (true);
            XmlPullParser   xpp = factory.newPullParser ();

            // The connect timeout is 2.5 s and the read timeout 10 s. Exceeding either throws, and
            // the catch below turns that into the error string.
            URL            url = new URL (database.getServerUrl (false) + "/downloads/mercadorias.xml");
            URLConnection  ucon = url.openConnection ();

            ucon.setConnectTimeout (2500);
            ucon.setReadTimeout (10000);

            InputStream stream = ucon.getInputStream ();
            try
            {
            xpp.setInput (stream, null);

            // nextText leaves the parser on the element's END_TAG, and next() then moves past it.
            // Every event is visited once until END_DOCUMENT.
            while (xpp.getEventType () != XmlPullParser.END_DOCUMENT)
            {
                if (xpp.getEventType () == XmlPullParser.START_TAG)
                {
                   if (xpp.getName ().equals ("comboio"))
                   {
                      i ++;
                      comboio = xpp.nextText ();
                   }

                   if (xpp.getName ().equals ("dias"))
                      dias = xpp.nextText ();

                   if (xpp.getName ().equals ("procede"))
                      procede = xpp.nextText ();

                   if (xpp.getName ().equals ("obs"))
                   {
                      obs = xpp.nextText ();
                      rows.add(new String[]{"" + i, comboio, dias, procede, obs});
                   }

                   if (xpp.getName ().equals ("versao"))
                   {
                      // comboio is reused to hold the version text. It is saved at once to
                      // configMercadorias1, which refreshView shows as Versão, and to
                      // configServer_me1.
                      comboio = xpp.nextText ();
                      database.saveSetting (context, "configMercadorias1", comboio);
                      database.saveSetting (context, "configServer_me1", comboio);
                   }
                }

                xpp.next ();
            }
            // Reached only after END_DOCUMENT. The table is emptied and then refilled, each row as
            // count, comboio, dias, procede, obs.
            database.clearCrossings();
            for (String[] row : rows)
               database.insertCrossing(row[0], row[1], row[2], row[3], row[4]);

            }
            finally
            {
               // The stream is closed whether parsing and inserting succeed or throw.
               stream.close ();
            }
         }
         catch (Throwable t)
         {
            // Any failure, whether network, parsing or database, returns the erro_no_servidor
            // text. onPostExecute recognises errors only by the substring Erro, so that resource
            // must contain it.
            return getResources ().getString (R.string.erro_no_servidor);
         }

         // An empty result means success.
         return "";
      }

      // can use UI thread here
      @Override
      protected void onProgressUpdate (final Void... values)
      {
      }

      // can use UI thread here
      @Override
      protected void onPostExecute (final String result)
      {
         if (this.dialog.isShowing())
         {
            // A failed dismissal is swallowed, so the result is still handled.
            try { this.dialog.dismiss (); } catch (final Throwable e) {}
         }

         if (result.contains ("Erro"))
         {
            database.showSnackbar (rootLayout, result);
            return;
         }

         // Rebuilds the screen from the newly filled table.
         refreshView ();
      }
   }

   @Override
   public void onCreate (final Bundle savedInstanceState)
   {
      super.onCreate (savedInstanceState);

      // Must come first: getSettings below and refreshView both use it. onDestroy closes it.
      database = new DatabaseHelper (this);

      dateViewModel = new ViewModelProvider (this).get (PositionViewModel.class);

      // Lê configuração da edição
      ContentValues   cursorValues;

      // getAsInteger returns null for a missing or unconvertible key, and unboxing that into these
      // int fields throws. Every key read here must therefore be present.
      cursorValues   = database.getSettings(context);
      buttonTextSize = cursorValues.getAsInteger ("nVot");
      editionMode    = cursorValues.getAsInteger ("nEdi");
      blockFlag      = cursorValues.getAsInteger ("nBlo");
      backgroundColor= cursorValues.getAsInteger ("nCor");
      tdiId          = cursorValues.getAsInteger ("nTdi");
      textSize       = cursorValues.getAsInteger ("nLis");

      if (blockFlag == 1)
            getWindow ().addFlags (WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

      // On a fresh start the date comes from settings nAno, nMes and nDia. After recreation the
      // view model keeps the date the user moved to.
      if (savedInstanceState == null)
      {
         dateViewModel.year  = cursorValues.getAsInteger ("nAno");
         dateViewModel.month = cursorValues.getAsInteger ("nMes");
         dateViewModel.day   = cursorValues.getAsInteger ("nDia");
      }

      // This builds the whole UI; setContentView is called only inside refreshView.
      refreshView ();
   }

   @Override
   public boolean onCreateOptionsMenu (final Menu menu)
   {
      final boolean retValue = super.onCreateOptionsMenu (menu);

      // Item ids 2 (info) and 1 (refresh) are the ones matched in onOptionsItemSelected.
      menu.add (0, 2, 0, R.string.Informacao);
      menu.add (0, 1, 0, R.string.Actualizar);

      menu.findItem (2).setIcon (R.drawable.ic_action_info);
      menu.findItem (2).setShowAsAction (MenuItem.SHOW_AS_ACTION_IF_ROOM);
      menu.findItem (1).setIcon (R.drawable.ic_action_refresh);
      menu.findItem (1).setShowAsAction (MenuItem.SHOW_AS_ACTION_IF_ROOM);

      return retValue;
   }

   @Override
   public void onDestroy ()
   {
      // Closes the database and whichever rowCursor the last refreshView built.
      database. close ();
      rowCursor.close ();

      super. onDestroy ();
   }

   // Accão da opção seleccionada no menu
   @Override
   public boolean onOptionsItemSelected (MenuItem item)
   {
      switch (item.getItemId ())
      {
         // The download starts only when isNetworkAvailable allows it; otherwise a snackbar shows
         // database_aberta. The task runs on the thread pool rather than the serial executor.
         case 1: if (database.isNetworkAvailable(context, false)) new CrossingsDownloadTask (). executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR); else database. showSnackbar (rootLayout, getResources (). getString (R.string.database_aberta)); break;
         case 2:              showInfoDialog ();                                                                                                                                                                     break;
         // The up arrow is enabled on the toolbar in refreshView, and pressing it closes the
         // activity.
         case android.R.id.home: finish ();                                                                                                                                                                          break;
      }

      // The super result is returned whatever item was handled.
      return super.onOptionsItemSelected (item);
   }

   public void showInfoDialog ()
   {
      String   message = "";

      // database.fromHtml renders the message as HTML, so <br> breaks the line.
      message += "Mostra os cruzamentos de comboios de mercadorias nas linhas do Minho e Douro<br>" +
                 "Toque no comboio para mostrar detalhes";

      AlertDialog.Builder builder = new AlertDialog.Builder (this);
                                  builder.setIcon              (R.drawable.ic_action_info);
                                  builder.setTitle             (R.string.Informacao);
                                  builder.setMessage           (database.fromHtml (message));
                                  builder.setPositiveButton     ("Fechar", null);
                                  builder.show ();
   }

   /**
    * Rebuilds the whole screen for the date held in dateViewModel. Here month is the
    * zero-based Calendar month. Downloaded trains are
    * then filtered by weekday and by a schedule-change flag.
    */
   void refreshView ()
   {
      TableLayout    mainLayout, detailLayout;
      ScrollView     detailScroll;
      TableLayout.LayoutParams   layoutRow;
      Toolbar        toolBar;
      TextView       tView;
      String         month, provider, horario, dia = "";
      // Indexed by Calendar.DAY_OF_WEEK minus 1: SUNDAY (1) gives Domingo and SATURDAY (7) gives
      // Sábado.
      String [] dias =
      {
         "Domingo",
         "Segunda-feira",
         "Terça-feira",
         "Quarta-feira",
         "Quinta-feira",
         "Sexta-feira",
         "Sábado"
      };

      int            falta, todayDay, dayOfWeek, todayMonth, todayYear;
      Cursor         listCursor;

      // Only the date fields are replaced; the time of day stays the current time.
      Calendar endTime = Calendar.getInstance ();
      endTime. set (Calendar.DAY_OF_MONTH,  dateViewModel.day);
      endTime. set (Calendar.MONTH,         dateViewModel.month);
      endTime. set (Calendar.YEAR,          dateViewModel.year);

      // Dia da semana
      dayOfWeek = endTime.get (Calendar.DAY_OF_WEEK);

      SimpleDateFormat   df = new SimpleDateFormat ("dd-MM-yyyy", Locale. ENGLISH);
      // Despite its name, month holds the full date as dd-MM-yyyy and is shown in the header.
      month = df.format (endTime.getTime ());

      // Dia anterior / posterior?
      boolean anterior = database.isReversed();
      // isReversed picks which neighbour is checked first: the previous day (-1) or the next day
      // (+1).
      falta = anterior ? -1 : 1;

      endTime. add (Calendar.DAY_OF_MONTH, falta);

      // Procura se há alteração de horário
      todayDay   = endTime.get (Calendar.DAY_OF_MONTH);
      todayMonth = endTime.get (Calendar.MONTH);
      todayYear  = endTime.get (Calendar.YEAR);

      // Horário afectado?
      horario = database.getHoliday(todayDay, todayMonth, todayYear, 13);
      if (horario.length () != 0)
         dia = anterior ? "S" : "V";
      else
         dia = "N";

      // Jumping -2 * falta lands on the opposite neighbour of the selected date.
      endTime. add (Calendar.DAY_OF_MONTH, -2 * falta);

      // Procura se há alteração de horário no dia do lado oposto
      todayDay   = endTime.get (Calendar.DAY_OF_MONTH);
      todayMonth = endTime.get (Calendar.MONTH);
      todayYear  = endTime.get (Calendar.YEAR);

      // Horário afectado?
      horario = database.getHoliday(todayDay, todayMonth, todayYear, 13);
      // Next day gives V, previous day gives S, and the selected day (checked last) gives F, which
      // overrides both. With falta = 1 the previous day is checked second, so S beats V. With
      // falta = -1 the next day is checked second, so V beats S. With no affected date the flag
      // stays N.
      if (horario.length () != 0)
         dia = anterior ? "V" : "S";

      // Returns to the selected date for the last check.
      endTime. add (Calendar.DAY_OF_MONTH, falta);

      // Procura se há alteração de horário no próprio dia
      todayDay   = endTime.get (Calendar.DAY_OF_MONTH);
      todayMonth = endTime.get (Calendar.MONTH);
      todayYear  = endTime.get (Calendar.YEAR);

      // Horário afectado?
      horario = database.getHoliday(todayDay, todayMonth, todayYear, 13);
      if (horario.length () != 0)
         dia = "F";

      // A fresh calendar is needed because endTime was moved. yyyy-MM-dd has a fixed width and
      // zero padding, so compareTo on these strings orders dates in time.
      endTime  = Calendar.getInstance ();
      endTime. set (Calendar.DAY_OF_MONTH,  dateViewModel.day);
      endTime. set (Calendar.MONTH,         dateViewModel.month);
      endTime. set (Calendar.YEAR,          dateViewModel.year);

      SimpleDateFormat   dfd = new SimpleDateFormat ("yyyy-MM-dd", Locale. ENGLISH);
      String            dataHoje;

      dataHoje = dfd.format (endTime.getTime ());

      // Enche array com valores
      listCursor = database.getCrossings();
      rowCursor  = new MatrixCursor (new String[] { "comboio", "dias", "procede", "horario" });

      while (listCursor. moveToNext ())
      {
         boolean mostrar = false;

         // Column 2 holds space-separated day codes. A code matches when it contains the weekday
         // digit and the flag letter. Example: Monday (2) with flag N matches 12345N but not 2F,
         // and on Friday (6) with N the list 12345N 6F matches nothing.
         provider = listCursor.getString (2);

         while (provider.length () > 0)
         {
            // The appended space guarantees that indexOf finds a separator after the last code.
            // The loop ends when trim leaves nothing.
            provider += " ";
            int      spaceIndex = provider.indexOf (" ");

            String   diaLinha = provider.substring (0, spaceIndex). trim ();

            provider  = provider.substring (spaceIndex, provider.length ()). trim ();

            if (diaLinha.contains ("" + dayOfWeek) && diaLinha.contains (dia))
            {
               mostrar = true;
               break;
            }
         }

         // Suprimidos?
         provider = listCursor.getString (4);
         // Suppression is checked only for rows already chosen by day code, using column 4.
         if (mostrar && provider.contains ("Suprimido") && provider.length () >= provider.indexOf ("Suprimido") + 36)
         {
            int posicao = provider.indexOf ("Suprimido");
            // Requires two yyyy-MM-dd dates at fixed offsets after "Suprimido", at 13 to 23 and 26
            // to 36. A shorter text is not treated as suppressed.
            String dataIn = provider.substring (posicao + 13, posicao + 23);
            String dataOut = provider.substring (posicao + 26, posicao + 36);

            // Both ends are inclusive: a date equal to either limit hides the row.
            if (dataHoje.compareTo (dataIn) >= 0 && dataHoje.compareTo (dataOut) <= 0)
                     mostrar = false;
         }

         if (mostrar)
            rowCursor.addRow (new String[] { listCursor.getString (1), listCursor.getString (2), listCursor.getString (3), listCursor.getString (4) });
      }

      listCursor.close ();

      // A new view tree is built on each call and replaces the old one at setContentView.
      mainLayout   = new TableLayout (this);
      detailLayout = new TableLayout (this);
      detailScroll = new ScrollView (this);

      mainLayout.  setBackgroundResource (R.color.windowBackground);
      // In edition mode 1 the button_templates background is recoloured through GradientDrawable
      // with the chosen colour and padded; otherwise the colour is set flat.
      if (editionMode == 1)
      {
         detailLayout.  setBackgroundResource (R.drawable.button_templates);
         ((GradientDrawable) detailLayout.  getBackground ()).setColor (backgroundColor);
         detailScroll.setPadding (10, 10, 10, 10);
      }
      else
         detailLayout.  setBackgroundColor (backgroundColor);

      mainLayout.  setStretchAllColumns (true);
      mainLayout.  setShrinkAllColumns  (true);

      detailLayout.setStretchAllColumns (true);
      detailLayout.setShrinkAllColumns  (true);

      layoutRow = new TableLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

      TableRow.LayoutParams   detailRow  = new TableRow.LayoutParams     (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      FrameLayout.LayoutParams scrollRow = new FrameLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      layoutRow.setMargins (0, 0, 0, 0);

      toolBar  = new Toolbar (this);
      toolBar. setBackgroundResource (R.color.colorPrimary);
      toolBar. setLayoutParams (new LinearLayout. LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      toolBar. setTitle (R.string.Cruzamentos);
      // The subtitle is the company name, plus a yellow GT TDi when tdiId equals getTdiCode.
      toolBar.setSubtitle (database.fromHtml (getResources().getString (R.string.empresa) + ((tdiId == database.getTdiCode(context)) ? " GT <font color=" + database.getColorHex (context, R.color.yellow) + ">TDi</font>" : "")));

      // A new Toolbar becomes the action bar on every refresh, and its up arrow leads to
      // android.R.id.home.
      setSupportActionBar (toolBar);
      getSupportActionBar (). setDisplayHomeAsUpEnabled (true);

      mainLayout.   addView (toolBar);

      LinearLayout buttonGroup = new LinearLayout (this);
      buttonGroup.  setOrientation (LinearLayout. HORIZONTAL);

      // Both day buttons share this weight of 0.25, so they split the row equally.
      LinearLayout.LayoutParams buttonRow  = new LinearLayout.LayoutParams (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);

      Button button = new Button (this);
             button.setText         (getResources (). getString (R.string.menos));
             button.setTextSize     (buttonTextSize);
             button.setOnClickListener     ((View elemView) ->
                                                            {
                                                               Calendar contaDias = Calendar.getInstance ();

                                                               contaDias.set (Calendar.DAY_OF_MONTH,  dateViewModel.day);
                                                               contaDias.set (Calendar.MONTH,         dateViewModel.month);
                                                               contaDias.set (Calendar.YEAR,          dateViewModel.year);
                                                               // Calendar arithmetic handles rollover: day 1 of
                                                               // month 0 becomes day 31 of month 11 of the previous
                                                               // year.
                                                               contaDias.add (Calendar.DATE,          -1);

                                                               dateViewModel.day   = contaDias.get (Calendar.DAY_OF_MONTH);
                                                               dateViewModel.month = contaDias.get (Calendar.MONTH);
                                                               dateViewModel.year  = contaDias.get (Calendar.YEAR);

                                                               refreshView ();
                                                            });

             button.setBackgroundResource (R.drawable.row_selector);
             button.setTextColor       (ContextCompat. getColor (context, R.color.white));
             button.setShadowLayer     (2, 1, 1, ContextCompat. getColor (context, R.color.black));
             button.setTypeface        (null, Typeface.BOLD);

      buttonGroup. addView (button, buttonRow);

      button = new Button (this);
      button.setText (getResources (). getString (R.string.mais));
      button.setTextSize     (buttonTextSize);
      button.setOnClickListener (((View elemView) ->
                                                            {
                                                               Calendar contaDias = Calendar.getInstance ();

                                                               contaDias.set (Calendar.DAY_OF_MONTH,  dateViewModel.day);
                                                               contaDias.set (Calendar.MONTH,         dateViewModel.month);
                                                               contaDias.set (Calendar.YEAR,          dateViewModel.year);
                                                               // Rollover works the same way forward: day 28 of
                                                               // month 1 in a non-leap year becomes day 1 of month
                                                               // 2.
                                                               contaDias.add (Calendar.DATE,          1);

                                                               dateViewModel.day   = contaDias.get (Calendar.DAY_OF_MONTH);
                                                               dateViewModel.month = contaDias.get (Calendar.MONTH);
                                                               dateViewModel.year  = contaDias.get (Calendar.YEAR);

                                                               refreshView ();
                                                            }));

                                    button.setBackgroundResource (R.drawable.row_selector);
                                    button.setTextColor          (ContextCompat. getColor (context, R.color.white));
                                    button.setShadowLayer        (2, 1, 1, ContextCompat. getColor (context, R.color.black));
                                    button.setTypeface           (null, Typeface.BOLD);

      buttonGroup. addView (button, buttonRow);

      mainLayout.  addView (buttonGroup, layoutRow);

      tView = new TextView (this);
      tView.setBackgroundResource (R.color.windowBackground);
      tView.setGravity (Gravity. CENTER_HORIZONTAL | Gravity. CENTER_VERTICAL);
      tView.setTextSize (textSize);
      tView.setTextColor (ContextCompat. getColor (context, R.color.white));
      tView.setPadding (0, 2, 0, 2);
      // The header shows the weekday name, the date, the weekday digit with the flag letter (for
      // example 2N), and the version saved by the download task.
      tView.setText (database.fromHtml (dias [dayOfWeek - 1] + " (<i>" + month + ", " + dayOfWeek + dia + "</i>)<br>" +
                                "<font color=" + database.getColorHex (context, R.color.silver) + ">Versão: <b>" + database.getSetting (context, "configMercadorias1") + "</b></font>"));

      mainLayout.  addView (tView, layoutRow);

      // A 1-pixel separator line.
      tView = new TextView (this);
      tView.setBackgroundResource (R.color.windowBackground);
      tView.setHeight (1);
      tView.setPadding (0, 0, 0, 0);

      mainLayout.  addView (tView, layoutRow);

      for (int i = 0; i < rowCursor.getCount (); i ++)
      {
         rowCursor.moveToPosition (i);

         // Even rows use black text and odd rows light yellow.
         int fgColor = ((i % 2) == 1) ? R.color.lightyellow : R.color.black;

         TableRow   tRow = new TableRow (this);
         TextView   tView1 = new TextView (this);
         tView  = new TextView (this);

         tView1. setPadding (10, 10, 10, 10);
         tView1. setGravity (Gravity. LEFT);
         tView1. setTextSize (textSize);
         // The id encodes the row position plus 200. The click handler subtracts 200 to find the
         // row in rowCursor, which is rebuilt in the same refresh as these views.
         tView1.setId (i + 200);

         tView1. setText (rowCursor.getString (0));
         tView1.setTextColor (ContextCompat. getColor (context, fgColor));

         tView1. setOnClickListener ((View elemView) ->
                                    {
                                       int      indice   = elemView.      getId () - 200;
                                       String   comboio, detalhes;

                                       rowCursor.moveToPosition (indice);

                                       comboio  = rowCursor.getString (0);
                                       // Dias comes from column 1 and Horário from column 3, which
                                       // holds the obs text.
                                       detalhes = "Dias: " + rowCursor.getString (1) + "<br>" +
                                                  "Horário: " + rowCursor.getString (3);

                                       AlertDialog.Builder   msgBox = new AlertDialog.Builder (context);
                                                             msgBox.setTitle            ("Comboio: " + comboio);
                                                             msgBox.setPositiveButton   ("Cancelar", null);
                                                             msgBox.setIcon             (R.drawable.ic_history_white_24dp);
                                                             msgBox.setMessage          (database.fromHtml (detalhes));
                                                             msgBox.show ();
                                    });

         tRow. addView (tView1, detailRow);

         tView. setPadding (10, 10, 10, 10);
         tView. setGravity (Gravity. RIGHT);
         tView. setTextSize (textSize);

         // The right-hand column shows procede.
         tView. setText (rowCursor.getString (2));
         tView. setTextColor (ContextCompat. getColor (context, fgColor));

         tRow. addView (tView, detailRow);
         detailLayout. addView (tRow, layoutRow);

         tView = new TextView (this);
         tView. setBackgroundResource (R.color.windowBackground);
         tView. setHeight (1);

         tView. setPadding (0, 0, 0, 0);
         detailLayout. addView (tView, layoutRow);
      }

      // With no matching trains, one Sem_informacao row is shown instead.
      if (rowCursor.getCount () == 0)
      {
         TableRow tRow = new TableRow (this);
         tView = new TextView (this);
         TextView tView2 = new TextView (this);
         tView. setPadding (10, 10, 0, 10);
         tView. setGravity (Gravity. LEFT);
         tView. setTextSize (textSize);
         tView. setText (R.string.Sem_informacao);
         tView. setTextColor (ContextCompat. getColor (context, R.color.black));
         tRow. addView (tView, detailRow);
         detailLayout. addView (tRow, layoutRow);

         tView2. setBackgroundResource (R.color.windowBackground);
         tView2. setHeight (1);

         tView2. setPadding (0, 0, 0, 0);
         detailLayout. addView (tView2, layoutRow);
      }

      detailScroll.addView (detailLayout, scrollRow);
      mainLayout.addView (detailScroll);

      // Reassigned on each refresh, so snackbars attach to the layout on screen.
      rootLayout = new CoordinatorLayout (context);

      CoordinatorLayout.LayoutParams fillLayout = new CoordinatorLayout.LayoutParams (CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
      rootLayout.addView (mainLayout, fillLayout);

      rootLayout.setFitsSystemWindows (true);

      // Replaces the previous view tree with the one just built.
      setContentView (rootLayout);
   }
}
