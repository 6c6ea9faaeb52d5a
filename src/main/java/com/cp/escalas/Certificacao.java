/*
 * Lists the lines chosen for certification with the date each was last travelled, and lets the
 * user change that choice and recompute those dates. onCreate loads display settings into static
 * fields and calls showTable, which rebuilds the whole content view from getCertificationLines
 * (column 1 is a 1-based line number, column 2 the stored date). The line dialog in chooseLines
 * toggles lines in the database. When that dialog is cancelled with a changed selection, or when
 * refresh is tapped, LastPassageTask scans past day records off the UI thread. It then writes each
 * line's date through setLastPassage and calls showTable again.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class Certificacao extends AppCompatActivity {

    /**
     * These four settings are static, so values read by one onCreate stay visible to any later
     * instance until the next onCreate overwrites them.
     */
    private static int editMode;
    private static int backgroundColor;
    private static int tdiValue;
    private static int textSize;
    private DatabaseHelper database;
    private CoordinatorLayout rootLayout;
    private final Context context = this;
    /**
     * Snapshot of the selected line numbers taken when the dialog is opened with firstTime true;
     * the cancel listener compares it with the selection current at that moment.
     */
    private ArrayList selectedLines = new ArrayList();

    // Scans the last 366 days of services to find the last passage on each selected line
    private class LastPassageTask extends AsyncTask<String, Void, String> {

        private final ProgressDialog progressDialog;
        private String currentDate = "";
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        /**
         * Holds column 1 of every certification-line row; lastPassDates is parallel to it, so
         * index d in one belongs to index d in the other.
         */
        private ArrayList trainNumbers = new ArrayList();
        private ArrayList lastPassDates = new ArrayList();

        private LastPassageTask() {
            progressDialog = new ProgressDialog(Certificacao.this);
        }

        @Override
        protected String doInBackground(String... parameters) {
            // Each selected line starts with the "0000-00-00" marker, which means no passage found
            // yet.
            Cursor cursor = database.getCertificationLines();
            while (cursor.moveToNext()) {
                trainNumbers.add(cursor.getInt(1));
                lastPassDates.add("0000-00-00");
            }
            cursor.close();

            // i = 0 is today and i = 365 is a year back, so dates are visited newest first and the
            // first match for a line is its latest passage.
            for (int i=0;i<366;i++) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE, -i); // go back i days from the current date
                    currentDate = dateFormat.format(calendar.getTime());
                    // Triggers onProgressUpdate so the spinner shows which date is being scanned.
                    publishProgress();
                    String service = database.getDayRecord(currentDate)[1];
                    // The trailing space makes sure a digit run at the very end of the text is
                    // still closed and checked by the else branch.
                    service = database.getServiceText(service) + " ";
                    String service2 = "";
                    // Collects runs of digits and checks each run when a non-digit ends it; for "S
                    // 4512/13 " the runs are "4512" and "13", and only 4512 is looked up because
                    // "13" has just two digits.
                    for (int j=0; j < service.length(); j++) {
                        char c = service.charAt(j);
                        if (c >= '0'  &&  c <= '9') {
                            service2 = service2.concat(service.substring(j,j+1));
                        } else {
                            if (service2.length() > 2) {
                                int number = Integer.parseInt(service2);
                                // Only runs whose value lies in 120..19999 are treated as train
                                // numbers, so a run such as "0099" (value 99) is ignored even
                                // though it has four digits.
                                if (number >= 120  &&  number < 20000) {
                                    Log.e("Testes", "Encontrado comboio " + number + " no dia " + currentDate);
                                    ArrayList trains = database.getLinesOfTrain(number);
                                    for (Object item : trains) {
                                        Integer train = (Integer) item;
                                        // indexOf compares Integer values with equals, so lines of
                                        // the train that are not selected give -1 and are skipped.
                                        int index = trainNumbers.indexOf(train);
                                        if (index >= 0) {
                                            // A date is kept only while the marker is still
                                            // present, which keeps the newest date found by the
                                            // backward scan.
                                            if (((String) lastPassDates.get(index)).equals("0000-00-00")) lastPassDates.set(index, currentDate);
                                        }
                                    }
                                }
                            }
                            service2 = "";
                        }
                    }
                } catch(Throwable t) {
                    // Any failure stops the whole scan and returns a text starting with "Erro",
                    // which applyResults uses to skip saving any date.
                    return "Erro: " + t.getMessage();
                }
            }
            return "";  // OK
        }

        @Override
        protected void onPreExecute() {  // runs in UI thread before doInBackground is called
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Inicializando");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Void... params) {
            updateMessage(params);
        }

        protected void updateMessage(Void... params) {
            // Reads currentDate, which doInBackground sets just before calling publishProgress.
            progressDialog.setMessage("Analisando serviço de " +  currentDate);
        }

        @Override
        protected void onPostExecute(String result) {  // runs in the UI thread after doInBackground finishes
            applyResults(result);
        }

        protected void applyResults(String result) {
            if (progressDialog.isShowing()) {
                try{progressDialog.dismiss();} catch (Throwable ignored) {}
            }
            // On error only the snackbar is shown and the stored dates are left as they were.
            if (result.contains("Erro")) {
                database.showSnackbar(rootLayout, result);
            } else {
                // Every selected line is written, including lines never found, which keep the
                // "0000-00-00" marker.
                for (int d=0;d<trainNumbers.size();d++) {
                    int myNumber = (int) trainNumbers.get(d);
                    String myDate = (String) lastPassDates.get(d);
                    database.setLastPassage(myNumber, myDate);
                }
                // Rebuilds the table so the new dates from column 2 appear.
                showTable();
            }
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(this);
        ContentValues ctv = database.getSettings(context);
        // Setting values are read with getAsInteger and unboxed straight into ints.
        int showWhenLocked = ctv.getAsInteger("nBlo");
        editMode = ctv.getAsInteger("nEdi");
        backgroundColor = ctv.getAsInteger("nCor");
        tdiValue = ctv.getAsInteger("nTdi");
        textSize = ctv.getAsInteger("nLis");

        // Setting nBlo equal to 1 lets the activity show over the lock screen.
        if (showWhenLocked == 1) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        showTable();
    }

    /**
     * Opens a list of all line names in alphabetical order, with selected lines in green and the
     * rest in white. Tapping a name toggles that line in the database and opens the dialog again
     * with updated colours. firstTime is true only when the dialog is opened from the menu or from
     * the empty-table prompt, so the snapshot in selectedLines stays the one taken at that point.
     */
    private void chooseLines(boolean firstTime) {
        ArrayList previousLines = new ArrayList();
        Cursor cursor = database.getCertificationLines();
        while (cursor.moveToNext()) {
            previousLines.add(cursor.getInt(1));
        }
        cursor.close();
        if (firstTime) { // must remember original values at the beginning
            selectedLines = previousLines;
        }

        String[] lines = database.getLineNames();
        final ArrayList linesIndexedList = new ArrayList(); // used for indexOf
        Collections.addAll(linesIndexedList, lines);
        final ArrayList linesSortedList = new ArrayList(); // used to show in alphabetical order
        Collections.addAll(linesSortedList, lines);
        Collections.sort(linesSortedList);
        ArrayList spannables = new ArrayList();

        for (int i = 0; i < linesSortedList.size(); i++) {
            String lineName = (String) linesSortedList.get(i);
            int lineIndex = linesIndexedList.indexOf(lineName) + 1;
            SpannableString fontColor = new SpannableString(lineName);
            int color = Color.parseColor(database.getColorHex(context, previousLines.contains(lineIndex)? R.color.green : R.color.white));
            fontColor.setSpan(new ForegroundColorSpan(color), 0, fontColor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannables.add(fontColor);
        }
        CharSequence[] convertedLines = (CharSequence[]) spannables.toArray(new CharSequence[0]);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.bluelines);
        builder.setTitle(R.string.linesdef);
        // item is a position in the sorted list, so it is mapped back through the unsorted list to
        // get the stored line number.
        builder.setItems(convertedLines, (dialogInterface, item) -> {
            String lineClicked = (String) linesSortedList.get(item);
            int lineNumber = linesIndexedList.indexOf(lineClicked) + 1;
            Log.e("Testes", "Clicado #" + lineNumber);
            database.toggleLine(lineNumber);
            chooseLines(false);
        });

        AlertDialog alertDialog = builder.create();
        ListView listView = alertDialog.getListView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
        listView.setDividerHeight(1);
        listView.setSelector( new ColorDrawable(getResources().getColor(R.color.lila)));

        // refresh the last passages only when the selection changed
        alertDialog.setOnCancelListener(dialog -> {
            boolean same = false;
            // Lists of equal size are compared position by position, so the same lines in another
            // order also count as changed and start a rescan.
            if (selectedLines.size() == previousLines.size()) {
                same = true;
                for (int i=0; i<selectedLines.size(); i++) {
                    int line = (int) selectedLines.get(i);
                    int prev = (int) previousLines.get(i);
                    if (line != prev) {same = false; break;}
                }
            }
            if (!same) {
                // Runs on the thread pool rather than the default serial executor.
                new LastPassageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        alertDialog.show();
    }

    /**
     * Builds the screen in code: a toolbar, then a scroll view holding a table with a name and a
     * date per selected line. The table is followed by a one-pixel divider row after each entry.
     */
    private void showTable() {
        Cursor cursor = database.getCertificationLines();

        int lines = cursor.getCount();
        // With no lines the prompt is shown but the table is still built below, showing only the
        // "no lines" text.
        if (lines == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.drawable.settings);
            builder.setTitle(R.string.certi);
            builder.setMessage(database.fromHtml("Ainda não há linhas definidas, pretende definir agora ?"));
            builder.setPositiveButton("Sim", (dialog, which) -> {chooseLines(true);});
            builder.setNegativeButton("Não", null);
            builder.show();
        }

        TableLayout layout = new TableLayout(context);
        LinearLayout linha1 = new LinearLayout(context);
        ScrollView scrollView = new ScrollView(context);
        layout.setStretchAllColumns(true);
        layout.setShrinkAllColumns(true);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        TableLayout.LayoutParams layoutParams2 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TableRow.LayoutParams layoutParams4 = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, 0, 0, 0);

        linha1.setBackgroundResource(R.color.branco);
        linha1.setOrientation(LinearLayout.VERTICAL);

        // Setting nEdi equal to 1 draws the table with the borders drawable tinted to the
        // background colour and pads the scroll view. Any other value uses the plain background
        // colour.
        if (editMode == 1) {
            layout.setBackgroundResource(R.drawable.borders);
            GradientDrawable tableBackground = (GradientDrawable) layout.getBackground();
            tableBackground.setColor(backgroundColor);
            scrollView.setPadding(10, 10, 10, 10);
        } else {
            layout.setBackgroundColor(backgroundColor);
        }

        String[] LL = database.getLineNames();
        int fontColor = ContextCompat.getColor(context, R.color.white);

        for (int i = 0; i < lines; i++) {
            cursor.moveToPosition(i);
            TableRow line = new TableRow(context);

            TextView linha = new TextView(context);
            linha.setTextColor(fontColor);
            linha.setPadding(10, 10, 10, 0);
            linha.setGravity(Gravity.LEFT);
            linha.setTextSize(textSize);
            linha.setText(LL[cursor.getInt(1)-1]);

            TextView seconds = new TextView(context);
            seconds.setTextColor(fontColor);
            seconds.setPadding(10, 0, 10, 0);
            seconds.setTypeface(null, Typeface.NORMAL);
            seconds.setGravity(Gravity.RIGHT);
            seconds.setTextSize(textSize);
            // Column 2 holds the date saved by setLastPassage.
            seconds.setText(cursor.getString(2));

            line.addView(linha, layoutParams4);
            line.addView(seconds, layoutParams4);

            TextView divider = new TextView(context); // empty line for divider
            divider.setBackgroundResource(R.color.branco);
            divider.setHeight(1);
            divider.setPadding(0, 0, 0, 0);

            layout.addView(line, layoutParams2);
            layout.addView(divider, layoutParams2);
        }

        cursor.close();

        if (lines == 0) {
            TextView temp = new TextView(context);
            temp.setTextColor(fontColor);
            temp.setPadding(10, 10, 10, 0);
            temp.setGravity(Gravity.CENTER);
            temp.setTextSize(textSize);
            temp.setText(database.fromHtml("<br>Não foram definidas linhas...<br>"));
            layout.addView(temp, layoutParams2);
        }

        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.gray);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle(R.string.certi);
        String subtitle = getResources().getString(R.string.certi2);
        // The yellow "GT TDi" suffix is added only when the stored nTdi setting matches the code
        // that getTdiCode returns.
        if (tdiValue == database.getTdiCode(context)) subtitle = subtitle + " GT <font color=" + database.getColorHex(context, R.color.yellow) + ">TDi</font>";
        toolbar.setSubtitle(database.fromHtml(subtitle));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        linha1.addView(toolbar);

        scrollView.addView(layout, layoutParams3);
        linha1.addView(scrollView, layoutParams1);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);

        // A new root is created on every rebuild, and the task's error snackbar is attached to
        // whichever root is current.
        rootLayout = new CoordinatorLayout(this);
        rootLayout.addView(linha1, params);

        rootLayout.setFitsSystemWindows(true);

        setContentView(rootLayout);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        boolean action = super.onCreateOptionsMenu(menu);
        // Item ids 1 to 3 are the ones matched in onOptionsItemSelected.
        menu.add(0, 1, 0, R.string.help);
        menu.add(0, 2, 0, R.string.linesdef);
        menu.add(0, 3, 0, R.string.refresh);
        menu.findItem(1).setIcon(R.drawable.info);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(2).setIcon(R.drawable.bluelines);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(3).setIcon(R.drawable.ok);
        menu.findItem(3).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return action;
    }

    public void onDestroy() {
        database.close();
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                showHelp();
                break;
            case 2:
                chooseLines(true);
                break;
            case 3:
                // Refresh rescans without the change check the line dialog applies.
                new LastPassageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            // The up arrow enabled in showTable closes the activity.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showHelp() {
        String mensagem = "";
        mensagem += "Esta funcionalidade permite manter o registo da última passagem em cada troço.<br>";
        mensagem += "Sempre que adicionar (toque numa opção não seleccionada) ou retirar (toque numa opção previamente seleccionada) linhas de interesse, haverá lugar a nova actualização.<br>";
        mensagem += "Após a definição inicial das linhas é pesquisada a base de dados no sentido de obter a última passagem em cada uma delas, teoricamente não será necessário voltar a actualizar já que o sistema irá manter este registo actualizado de cada vez que o serviço é fixado manual ou automaticamente.";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.info);
        builder.setTitle(R.string.help);
        builder.setMessage(database.fromHtml(mensagem));
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }

}
