/*
 * Shows the stored schedule books as a table, opens a chosen book's PDF, and refreshes the books
 * from a server. To open a book, a Base64 document is fetched through the DatabaseHelper, decoded
 * into horario1.pdf, and the path is handed to database.openDocument. A search by train number
 * instead copies only the pages naming that train into horario2.pdf. A refresh runs a chain of
 * DocumentUpdateTask instances: one with code "0" reloads the book list, then one task runs per
 * pending book, each started only after the previous one finishes. Settings loaded in onCreate sit
 * in static fields read by each screen rebuild, and buildSchedules creates the rootLayout that
 * every snackbar is anchored to.
 */
package com.cp.escalas;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Base64;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class Horarios extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Holds the text of the last liv tag read during a refresh; showResult saves it under two
     * settings keys when the chain ends. The local bookTitle in buildSchedules shadows this field.
     */
    String bookTitle = "";
    /**
     * Train number typed in the search dialog or passed in the intent; it prefills the dialog and
     * is matched against each page's text.
     */
    String searchText;
    /**
     * Title of the book currently being downloaded, used in the progress message; empty means the
     * list check is running. Being static, it is shared by all instances of the activity.
     */
    private static String currentBook = "";
    private CoordinatorLayout rootLayout;

    /**
     * Titles of the books fetched during one refresh run; it is recreated when a run starts from
     * the menu and sorted for the closing dialog.
     */
    private ArrayList updatedBooks;
    /**
     * Its size field is the denominator for progress percentages; keeping it in a ViewModel lets
     * it survive configuration changes.
     */
    private SizeState viewModel;

    private final Context context = this;
    private DatabaseHelper database;
    /**
     * These settings are copied from database.getSettings in onCreate; being static, they keep the
     * last loaded values for any instance.
     */
    static int voteMode;
    static int editionMode;
    static int blockMode;
    static int backgroundColor;
    static int tdiMode;
    static int textSize;
    static int serverId;

    /**
     * Asks for a train number and, on Processar, opens only the run of pages that mention that
     * train in the book found for it. If no page matches, the whole book is opened.
     */
    private void showSearchDialog() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setIcon(R.drawable.icon);
        dialog.setTitle(R.string.Horarios);
        final EditText display = new EditText(context);
        // Digits only, so the text can be matched against page text such as "Comboio Nº 123".
        display.setInputType(InputType.TYPE_CLASS_NUMBER);
        display.setText(searchText);
        display.setBackgroundResource(R.drawable.edit_text);
        display.setPadding(0, 10, 0, 10);
        display.setGravity(Gravity.CENTER);
        display.setHint("Comboio a procurar...");
        final LinearLayout hwrapper = new LinearLayout(context);
        hwrapper.setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams hwrapperparam = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        hwrapperparam.setMargins(7 * 2, 15 * 2, 7 * 2, 5 * 2);
        hwrapper.addView(display, hwrapperparam);
        dialog.setView(hwrapper);
        dialog.setPositiveButton("Processar", (pDialog, which) -> {
            String pdfFilePath;
            String pdfFilePath2;
            // The text is read when the button is pressed, and it is saved so the next dialog is
            // prefilled with it.
            searchText = display.getText().toString();
            final String bookBin = database.findSearchBook(searchText);
            // The TDi setting must equal the code stored in the database before any document is
            // opened; otherwise only a notice is shown.
            if (tdiMode != database.getTdiCode(context)) {
                database.showSnackbar(rootLayout, getResources().getString(R.string.noTDi));
                return;
            }
            // An empty result from database.findSearchBook means no schedule is set for this number.
            if (!bookBin.isEmpty()) {
                try {
                    boolean hasPermission = false;
                    String storageDirectory = "";
                    // Prefers an "escalas" folder on external storage and falls back to the app's
                    // private files directory when the medium is not mounted or the folder cannot
                    // be written.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/escalas";
                        try {
                            final File dir = new File(storageDirectory);
                            boolean status = dir.mkdirs();
                            // mkdirs returns false when the folder already exists, so write access
                            // is judged by canWrite and not by this status.
                            onDirectoryReady(status);
                            hasPermission = dir.canWrite();
                        } catch (Throwable e) {

                        }
                    }
                    if (!hasPermission) {
                        storageDirectory = context.getFilesDir().getAbsolutePath();
                    }
                    // Fixed file names, so each open overwrites the files from the previous one.
                    pdfFilePath = storageDirectory + "/horario1.pdf";
                    pdfFilePath2 = storageDirectory + "/horario2.pdf";
                    String document = database.findDocument(bookBin);
                    if (!document.isEmpty()) {
                        final FileOutputStream downloadStream = database.openOutputStream(pdfFilePath);
                        // The stored document is Base64 text; the decoded bytes are the PDF
                        // itself.
                        byte[] decodedString = Base64.decode(document, Base64.DEFAULT);
                        downloadStream.write(decodedString);
                        // The stream is closed before PdfReader opens the same path, so the whole
                        // decoded file is on disk.
                        downloadStream.close();
                        // Pages are numbered from 1, so 0 marks that no matching page has been
                        // found yet.
                        int firstPage = 0;
                        try {
                            final PdfReader PDFDocument = new PdfReader(pdfFilePath);
                            final int pageCount = PDFDocument.getNumberOfPages();
                            int lastPage = 0;
                            // Finds the first contiguous run of matching pages. For a 10-page book
                            // where pages 4 to 6 name the train, the run starts at 4 and page 7
                            // ends it, giving the range "4-6".
                            for (int pageNumber = 1; pageNumber <= pageCount; pageNumber++) {
                                String trainInfo = "";
                                try {
                                    // A page whose text cannot be extracted keeps an empty string
                                    // and counts as a non-match, which ends a run in progress.
                                    trainInfo = new PdfTextExtractor(PDFDocument).getTextFromPage(pageNumber);
                                } catch (Throwable ignored) {

                                }
                                // Plain substring test: searching "12" also matches a page for
                                // train "123".
                                final boolean containTrainNumber = trainInfo.contains("Comboio Nº " + searchText);
                                if (containTrainNumber) {
                                    if (firstPage == 0) {
                                        firstPage = pageNumber;
                                    }
                                    // A run that reaches the final page has no following non-match
                                    // to close it. For pages 9 to 10 of 10, it is written here as
                                    // "9-10".
                                    if (pageNumber == pageCount) {
                                        final String pageNumberString = firstPage + "-" + pageNumber;
                                        // selectPages limits the reader to the range, and the
                                        // PdfStamper writes just those pages to horario2.pdf when
                                        // it is closed.
                                        PDFDocument.selectPages(pageNumberString);
                                        final PdfStamper splitter = new PdfStamper(PDFDocument, database.openOutputStream(pdfFilePath2));
                                        splitter.close();
                                    }
                                    lastPage = pageNumber;
                                } else if (firstPage > 0) {
                                    final String pageNumberString = firstPage + "-" + lastPage;
                                    PDFDocument.selectPages(pageNumberString);
                                    final PdfStamper splitter = new PdfStamper(PDFDocument, database.openOutputStream(pdfFilePath2));
                                    splitter.close();
                                    // Only the first run is kept; later pages that name the same
                                    // train are never checked.
                                    break;
                                }
                            }
                        } catch (Throwable pdfException) {
                            // a failed split still opens a document: the extract if a page was found, else the whole file
                        }
                        // horario2.pdf is opened only when some page matched; otherwise the full
                        // horario1.pdf is shown.
                        database.openDocument(firstPage != 0 ? pdfFilePath2 : pdfFilePath, 0, this, rootLayout);
                    } else {
                        database.showSnackbar(rootLayout, "Não foi encontrado um documento válido");
                    }
                } catch (Throwable e) {
                    // Turns any failure into a snackbar; messages containing "Permission" get a
                    // hint to review permissions instead of the raw text.
                    String message = e.getMessage();
                    String error = message == null ? "Erro na operação" : "Erro: " + message;
                    if (message != null && message.contains("Permission")) {
                        error = "Reveja as permissões";
                    }
                    database.showSnackbar(rootLayout, error);
                }
            } else {
                // Reached when the number has no book linked to it in the database.
                database.showSnackbar(rootLayout, "Horário não definido");
            }
        });
        dialog.setNegativeButton("Cancelar", null);
        dialog.show();
    }

    private void onDirectoryReady(boolean status) {

    }

    /**
     * Rebuilds the whole screen from the books table: toolbar, then one row per book with its
     * title and date, each followed by a one-pixel separator. It is called on create, after a long
     * press and after a refresh, and each call replaces rootLayout.
     */
    void buildSchedules() {
        final Cursor c = database.queryBooks();
        final TableLayout tl = new TableLayout(context);
        final TableLayout tl2 = new TableLayout(context);
        final ScrollView sc = new ScrollView(context);
        tl.setBackgroundResource(R.color.backColor);
        // Edition mode 1 draws the list on a rounded drawable tinted with the chosen colour and
        // pads it; other values just fill it with that colour.
        if (editionMode == 1) {
            tl2.setBackgroundResource(R.drawable.list_background);
            final GradientDrawable shape = (GradientDrawable) tl2.getBackground();
            shape.setColor(backgroundColor);
            sc.setPadding(10, 10, 10, 10);
        } else {
            tl2.setBackgroundColor(backgroundColor);
        }
        tl.setStretchAllColumns(true);
        tl.setShrinkAllColumns(true);
        tl2.setStretchAllColumns(true);
        tl2.setShrinkAllColumns(true);
        final TableLayout.LayoutParams trowParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        final TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        final FrameLayout.LayoutParams theView = new FrameLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        trowParams.setMargins(0, 0, 0, 0);
        final Toolbar toolbar = new Toolbar(context);
        toolbar.setBackgroundResource(R.color.top_bar);
        final LinearLayout.LayoutParams toolParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        toolbar.setLayoutParams(toolParams);
        toolbar.setTitle(R.string.Horarios);
        // The subtitle carries a coloured TDi marker only when the TDi setting matches the stored
        // code, the same test that allows documents to be opened.
        String tdiAlert = tdiMode == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context, R.color.listColor3) + ">TDi</font>" : "";
        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.app_name) + tdiAlert));
        // The toolbar is set as the action bar on each rebuild; its home arrow is handled in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tl.addView(toolbar);
        // Cursor columns as read here: 0 id, 1 title, 2 date, 3 adult number, 4 edition flag.
        while (c.moveToNext()) {
            final int width = 200;
            final int id = c.getInt(0);
            final String bookTitle;
            final String adult = c.getString(3);
            final String adultstr = " (" + adult + "º Adt)";
            // An adult value of "2" turns title "Linha X" into "Linha X (2º Adt)"; "0" adds
            // nothing.
            bookTitle = c.getString(1) + (adult.equals("0") ? "" : adultstr);
            final String bookDate = c.getString(2);
            final TableRow tr = new TableRow(context);
            final TextView bookTitleView = new TextView(context);
            final TextView tv2 = new TextView(context);
            final TextView tv3 = new TextView(context);
            bookTitleView.setPadding(10, 10, 10, 10);
            bookTitleView.setGravity(Gravity.LEFT);
            bookTitleView.setTextSize(textSize);
            // The row id is stored in the view id with an offset of 200, so book 7 gets view id
            // 207; the listeners subtract it again.
            bookTitleView.setId(width + id);
            bookTitleView.setText(bookTitle);
            bookTitleView.setTextColor(ContextCompat.getColor(context, R.color.listColor1));
            bookTitleView.setOnClickListener(v -> {
                // Recovers the book id from the view id, for example 207 - 200 = 7.
                final int docID = v.getId() - width;
                final String bookBin = database.getBookDocument(docID + "");
                if (tdiMode != database.getTdiCode(context)) {
                    database.showSnackbar(rootLayout, getResources().getString(R.string.noTDi));
                    return;
                }
                if (!bookBin.isEmpty()) {
                    try {
                        // Same storage choice as in the search dialog, but the whole book is
                        // opened without splitting.
                        boolean hasPermission = false;
                        String storageDirectory = "";
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/escalas";
                            try {
                                final File dir = new File(storageDirectory);
                                final boolean status = dir.mkdirs();
                                onDirectoryReady(status);
                                hasPermission = dir.canWrite();
                            } catch (Throwable e) {

                            }
                        }
                        if (!hasPermission) {
                            storageDirectory = context.getFilesDir().getAbsolutePath();
                        }
                        final String pdfFilePath = storageDirectory + "/horario1.pdf";
                        final String document = database.findDocument(bookBin);
                        if (!document.isEmpty()) {
                            final FileOutputStream downloadStream = database.openOutputStream(pdfFilePath);
                            final byte[] decodedString = Base64.decode(document, Base64.DEFAULT);
                            downloadStream.write(decodedString);
                            downloadStream.close();
                            database.openDocument(pdfFilePath, 0, this, rootLayout);
                        } else {
                            database.showSnackbar(rootLayout, "Não foi encontrado um documento válido");
                        }
                    } catch (Throwable e) {
                        final String message = e.getMessage();
                        String error = message == null ? "Erro na operação" : "Erro: " + message;
                        if (message != null && message.contains("Permission")) {
                            error = "Reveja as permissões";
                        }
                        database.showSnackbar(rootLayout, error);
                    }
                } else {
                    database.showSnackbar(rootLayout, "Horário não definido");
                }
            });
            // A long press toggles the book's edition flag between "-" and "" and redraws the
            // list, which switches its date colour.
            bookTitleView.setOnLongClickListener(v -> {
                final int idItem = v.getId() - width;
                int recordID = 0;
                final Cursor cu = database.queryBooks();
                // Walks a fresh cursor until it reaches the row whose id matches the pressed view,
                // leaving the cursor on that row for the flag read below.
                while (cu.moveToNext()) {
                    recordID = cu.getInt(0);
                    if (recordID == idItem) {
                        break;
                    }
                }
                final String updated = cu.getString(4).equals("-") ? "" : "-";
                database.updateEditionFlag(recordID, updated);
                cu.close();
                buildSchedules();
                return true;
            });
            tr.addView(bookTitleView, rowParams);
            tv2.setPadding(10, 10, 10, 10);
            tv2.setGravity(Gravity.RIGHT);
            tv2.setTextSize(textSize);
            tv2.setText(bookDate);
            // Column 4 equal to "-" colours the date with listColor3; any other value uses
            // listColor2.
            final int bookState = c.getString(4).equals("-") ? R.color.listColor3 : R.color.listColor2;
            tv2.setTextColor(ContextCompat.getColor(context, bookState));
            tr.addView(tv2, rowParams);
            tl2.addView(tr, trowParams);
            // A one-pixel row in the background colour acts as a divider between books.
            tv3.setBackgroundResource(R.color.backColor);
            tv3.setHeight(1);
            tv3.setPadding(0, 0, 0, 0);
            tl2.addView(tv3, trowParams);
        }
        // With no books, a single row shows the empty-list text so the table is not blank.
        if (c.getCount() == 0) {
            final TableRow tr = new TableRow(context);
            final TextView tv1 = new TextView(context);
            final TextView tv2 = new TextView(context);
            tv1.setPadding(10, 10, 0, 10);
            tv1.setGravity(Gravity.LEFT);
            tv1.setTextSize(textSize);
            tv1.setText(R.string.nullList);
            tv1.setTextColor(ContextCompat.getColor(context, R.color.listColor1));
            tr.addView(tv1, rowParams);
            tl2.addView(tr, trowParams);
            tv2.setBackgroundResource(R.color.backColor);
            tv2.setHeight(1);
            tv2.setPadding(0, 0, 0, 0);
            tl2.addView(tv2, trowParams);
        }
        c.close();
        sc.addView(tl2, theView);
        tl.addView(sc);
        // A new CoordinatorLayout replaces the old one, so snackbars shown after a rebuild attach
        // to the current screen.
        rootLayout = new CoordinatorLayout(context);
        final CoordinatorLayout.LayoutParams rootParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(tl, rootParams);
        rootLayout.setFitsSystemWindows(true);
        setContentView(rootLayout);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(context);
        // The ViewModel instance is kept across configuration changes, so its size value survives
        // a rotation.
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(SizeState.class);
        final ContentValues values = database.getSettings(context);
        // Each setting is read as an Integer from the ContentValues; keys are used exactly as
        // stored.
        voteMode = values.getAsInteger("nVot");
        editionMode = values.getAsInteger("nEdi");
        blockMode = values.getAsInteger("nBlo");
        backgroundColor = values.getAsInteger("nCor");
        tdiMode = values.getAsInteger("nTdi");
        textSize = values.getAsInteger("nLis");
        serverId = values.getAsInteger("nMaq");
        // Block mode 1 lets this screen appear over the lock screen.
        if (blockMode == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // The progress denominator is reset only on a fresh start, not when the activity is
        // recreated.
        if (savedInstanceState == null) {
            viewModel.size = 0;
        }
        buildSchedules();
        final Intent intent = getIntent();
        // A caller may pass a train number in "cTexto" to open the search dialog at once.
        searchText = intent.getStringExtra("cTexto");
        if (searchText != null && !searchText.isEmpty()) {
            // The extra is blanked on this same intent, so a later read of it finds nothing and
            // the dialog does not reopen.
            intent.putExtra("cTexto", "");
            showSearchDialog();
        } else {
            searchText = "";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final boolean result = super.onCreateOptionsMenu(menu);
        // Item ids used by onOptionsItemSelected: 1 refresh, 2 info, 3 search.
        menu.add(0, 2, 0, R.string.mnuInfo);
        menu.add(0, 1, 0, R.string.status);
        menu.add(0, 3, 0, R.string.search);
        menu.findItem(2).setIcon(R.drawable.info);
        // Value 1 asks for the item to sit in the action bar when there is room.
        menu.findItem(2).setShowAsAction(1);
        menu.findItem(1).setIcon(R.drawable.view);
        menu.findItem(1).setShowAsAction(1);
        menu.findItem(3).setIcon(R.drawable.search);
        menu.findItem(3).setShowAsAction(1);
        return result;
    }

    @Override
    public void onDestroy() {
        // Closes the database helper opened in onCreate before the activity goes away.
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case 1:
                // A refresh starts only when the network check passes; otherwise a notice is
                // shown.
                if (database.isNetworkAvailable(context, false)) {
                    // Resets the shared title and the list of updated books so each run reports
                    // only its own downloads.
                    currentBook = "";
                    updatedBooks = new ArrayList();
                    // Code "0" asks for the book list first; the empty String array is the varargs
                    // that reach doInBackground.
                    new Horarios.DocumentUpdateTask("0").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    database.showSnackbar(rootLayout, getResources().getString(R.string.noUpdate));
                }
                break;
            case 2:
                showInfoDialog();
                break;
            case 3:
                showSearchDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a fixed help text explaining that a tap opens a book, a search opens only the train's
     * pages, and a long press toggles the book.
     */
    public void showInfoDialog() {
        String html = "";
        html += "Permite a visualização dos vários livros horário e cartas impressas em vigor nas várias unidades e empresas... Toque normal para abrir o documento integral (pesquisando por comboio abre apenas as folhas do comboio), toque longo para activar/desactivar e limpar versão do mesmo...";
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.info);
        dialog.setTitle(R.string.mnuInfo);
        dialog.setMessage(database.fromHtml(html));
        dialog.setPositiveButton("Fechar", null);
        dialog.show();
    }

    /**
     * One step of a refresh run. Code "0" downloads and saves the book list, and any other code
     * downloads one book. When a step finishes, showResult starts the next pending book, so only
     * one step runs at a time.
     */
    private class DocumentUpdateTask extends AsyncTask {

        private final ProgressDialog progressDialog = new ProgressDialog(Horarios.this);
        private final String docCode;

        DocumentUpdateTask(final String docCode) {

            this.docCode = docCode;
        }

        /**
         * Fetches the server's XML for this code, gathers one record per book and saves the
         * records; any failure returns the no-connection text, and success returns an empty
         * string.
         */
        protected String downloadDocuments(final String... args) {

            String result = "";
            final String code = docCode;
            // Code "0" is a full list refresh, so stored books are cleared once the server's whole
            // list is read, and it is saved again.
            final ArrayList<String[]> books = new ArrayList<>();
            try {
                final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                final XmlPullParser xpp = factory.newPullParser();
                // The query sends the document code and the server id read from settings.
                final String localServer = database.getServerUrl(true) + "?tipo=33&doc=" + code + "&id=" + serverId;
                final URL localURL = new URL(localServer);
                final URLConnection localConnector = localURL.openConnection();
                // A short connect timeout with a long read timeout allows slow downloads of large
                // documents.
                localConnector.setConnectTimeout(2500);
                localConnector.setReadTimeout(30000);
                final InputStream stream = localConnector.getInputStream();
                try {
                String line;
                // The list is parsed straight from the stream, while a single book is buffered
                // first so progress can be shown in bytes received.
                if (code.equals("0")) {
                    xpp.setInput(stream, null);
                } else {
                    final StringBuilder builder = new StringBuilder();
                    // For a book download, the percentage base becomes that book's stored record
                    // count and is compared with bytes read.
                    viewModel.size = database.getRecordCount(code);
                    final int BUFFER_SIZE = 1024 * 64;
                    final byte[] buffer = new byte[BUFFER_SIZE];
                    int size = 0;
                    int count2 = 0;
                    // Each chunk raises the running byte total; with a base of 65536, 32768 bytes
                    // read shows 50%.
                    while ((size = stream.read(buffer)) >= 0) {
                        count2 += size;
                        this.publishProgress(new Integer[]{count2});
                        line = new String(buffer, 0, size);
                        builder.append(line);
                    }
                    StringReader sr = new StringReader(builder.toString());
                    xpp.setInput(sr);
                }
                int count = 0;
                String bookCode, bookName, bookData, bookVersion, bookSize;
                bookCode = bookName = bookData = bookVersion = bookSize = "";
                // Walks every parser event until the end of the document; only start tags are
                // inspected.
                while (xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    switch (xpp.getEventType()) {
                        case XmlPullParser.START_TAG:
                            // Registos gives the record total, which becomes the progress base,
                            // and the bar restarts at 0.
                            if (xpp.getName().equals("Registos")) {
                                final String records = xpp.nextText();
                                viewModel.size = Integer.parseInt(records);
                                bookCode = "";
                                this.publishProgress(new Integer[]{0});
                            }
                            // A fic tag stores a file name against the current document code.
                            if (xpp.getName().equals("fic")) {
                                final String fileName = xpp.nextText();
                                database.saveFileName(code, fileName);
                            }
                            if (xpp.getName().equals("liv")) {
                                bookTitle = xpp.nextText();
                            }
                            if (xpp.getName().equals("cod")) {
                                bookCode = xpp.nextText();
                            }
                            if (xpp.getName().equals("nom")) {
                                bookName = xpp.nextText();
                            }
                            if (xpp.getName().equals("dat")) {
                                bookData = xpp.nextText();
                            }
                            if (xpp.getName().equals("ver")) {
                                bookVersion = xpp.nextText();
                            }
                            // tam closes a record, so cod, nom, dat and ver must come before it;
                            // any that are missing are saved as empty strings, and all five are
                            // then cleared for the next record.
                            if (xpp.getName().equals("tam")) {
                                bookSize = xpp.nextText();
                                books.add(new String[]{bookCode, bookName, bookData, bookVersion, bookSize});
                                bookCode = bookName = bookData = bookVersion = bookSize = "";
                            }
                            break;
                    }
                    xpp.next();
                    // Progress advances by 2 per parser event against the Registos total.
                    count = count + 2;
                    this.publishProgress(new Integer[]{count});
                }
                // For a list refresh, the old books are removed only after the whole XML parsed,
                // so a failed download leaves the stored list unchanged.
                if (code.equals("0")) {
                    database.clearBooks();
                }
                for (String[] book : books)
                    database.saveBook(book[0], book[1], book[2], book[3], book[4]);
                } finally {
                    // The stream is closed whether parsing succeeds or throws.
                    stream.close();
                }
            } catch (Throwable e) {
                // Any network, parse or database error is reported as the same no-connection
                // message.
                result = getResources().getString(R.string.noConnection);
            }
            return result;
        }

        /**
         * Runs on the UI thread after each step: it either starts the next pending book or ends
         * the run with a summary.
         */
        protected void showResult(String result) {
            String info = "";
            // Dismissing can throw if the window is gone, so failures are ignored and the result
            // is still handled.
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Throwable e) {

                }
            }
            // An error result clears the edition flag through updateEditionFlag(0, ""), redraws
            // the list and shows the message.
            if (result.contains("Erro")) {
                database.updateEditionFlag(0, "");
                buildSchedules();
                database.showSnackbar(rootLayout, result);
            } else {
                // Reads the next book waiting for download: column 0 is its code and column 1 its
                // title.
                final Cursor batch = database.nextPendingBook();
                if (batch.moveToNext()) {
                    final String nextCode = batch.getString(0);
                    currentBook = batch.getString(1);
                    updatedBooks.add(currentBook);
                    batch.close();
                    // Chaining from onPostExecute keeps the downloads strictly one after another.
                    new Horarios.DocumentUpdateTask(nextCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                } else {
                    batch.close();
                    // With nothing pending, updates are marked done, the list is redrawn and the
                    // last liv text is saved to the settings.
                    database.markUpdatesDone();
                    buildSchedules();
                    database.saveSetting(context, "configLivros", bookTitle);
                    database.saveSetting(context, "configServer_liv", bookTitle);
                    if (updatedBooks.isEmpty()) {
                        database.showSnackbar(rootLayout, "Não há actualizações");
                    } else {
                        // Titles are sorted case-insensitively and listed one per line in the
                        // closing dialog.
                        Collections.sort(updatedBooks, String::compareToIgnoreCase);
                        for (final Object title : updatedBooks) {
                            info += title + "\n";
                        }
                        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setIcon(R.drawable.home);
                        dialog.setTitle("Horários actualizados");
                        dialog.setMessage(info);
                        dialog.setPositiveButton("Fechar", null);
                        dialog.show();
                    }
                }
            }
        }

        /**
         * Converts a raw count to a rounded percentage of viewModel.size; for example, 30 of 40
         * gives 100*30/40 + 0.5 = 75.5, shown as 75.
         */
        protected void reportProgress(final Integer... progress) {

            super.onProgressUpdate(progress);
            final int raw = progress[0];
            final int percent = (int) (100.0 * raw / viewModel.size + 0.5);
            progressDialog.setProgress(percent);
        }

        @Override
        protected Object doInBackground(Object[] args) {

            // The executor hands over the String array passed at start, so the cast holds.
            return this.downloadDocuments((String[]) args);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The background step always returns a String, either empty or an error message.
            this.showResult((String) result);
        }

        @Override
        protected void onPreExecute() {

            // Until a real total arrives, the base is 100, so early counts map directly to
            // percentages.
            viewModel.size = 100;
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(currentBook.isEmpty() ? "Verificando documentos horários" : "Actualizando " + currentBook);
            progressDialog.setIndeterminate(false);
            // The dialog cannot be cancelled, which keeps the user on this screen while a step
            // runs.
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Object[] progress) {

            // publishProgress is always called with Integer arrays, so this cast holds.
            this.reportProgress((Integer[]) progress);
        }
    }
}
