/*
 * Builds this screen entirely in code: it reads display settings through DatabaseHelper, asks for
 * the dates stored for the selected year and escala, and turns each kept date into a table row
 * with its service code. buildTable does all the work and runs again on every year change. Each
 * run replaces the content view and resets the row counter and the two lists that the row click
 * handler and the totals dialog read. Touches go through dispatchTouchEvent, which shows the year
 * buttons again and starts a fresh fade countdown. Older countdowns compare lastTouchTime with
 * their own start time and stand down.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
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
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Activity listing the PE dates of the year held in viewModel.year for escalaCode, sorted by
 * date, with a total. Year buttons at the bottom rebuild the whole screen and fade out after a few
 * seconds without touches.
 */
public class Feriados extends AppCompatActivity {

    // Global declarations...
    static int machineCount;
    /**
     * Settings copied from the database in each onCreate. Being static, they are shared by every
     * instance of this activity and hold the last values read.
     */
    static int escalaCode;
    static int backgroundStyle;
    static int showWhenLocked;
    static int tableColor;
    static int tdiCode;
    static int textSize;

    /**
     * The activity itself, used as the context for every view, dialog and database call below.
     */
    private final Context context = this;
    private DatabaseHelper database;

    /**
     * Parallel lists: index k holds the code and description of the row whose date view has id k +
     * 100. Both are cleared at the start of each buildTable so they match the rows on screen.
     */
    private final ArrayList serviceNames = new ArrayList();
    private final ArrayList serviceDescriptions = new ArrayList();

    private IndexState viewModel;
    private FloatingActionButton previousYearButton;
    private FloatingActionButton nextYearButton;

    /**
     * Wall-clock time of the most recent touch. Each fade countdown compares it with its own start
     * time to know whether it has been superseded.
     */
    private long lastTouchTime;
    /**
     * Number of rows kept by the last buildTable. It feeds the row ids and the totals dialog.
     */
    private int entryCount;
    public TableLayout table;

    /**
     * Each call starts a new 4-second timer ticking every 100 ms. Earlier timers are not cancelled
     * here; they cancel themselves on their next tick once they see a later touch.
     */
    private void scheduleFadeOut() {
        long startTime = System.currentTimeMillis();

        new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // dispatchTouchEvent stamps lastTouchTime before calling scheduleFadeOut, so a new
                // timer's startTime is never earlier than that stamp. Only older timers take this
                // branch.
                if (lastTouchTime > startTime) {
                    // User interacted again, cancel this fade
                    cancel();
                    Log.e("Testes", "Cancelado");
                    previousYearButton.setAlpha(1f);
                    nextYearButton.setAlpha(1f);
                } else {
                    // Gradually fade out during the last 1.5 seconds
                    if (millisUntilFinished <= 1500f) {
                        // The buttons stay fully opaque for the first 2.5 seconds, then fade
                        // linearly. For example, 750 ms left gives alpha 750 / 1500 = 0.5.
                        float alpha = millisUntilFinished / 1500f;
                        previousYearButton.setAlpha(alpha);
                        nextYearButton.setAlpha(alpha);
                    }
                }
            }

            @Override
            public void onFinish() {
                try {
                    // A touch can arrive after the last tick, so the check is repeated before
                    // hiding.
                    if (lastTouchTime > startTime) {
                        return;
                    }
                    // INVISIBLE keeps the buttons' space in the layout while hiding them. The next
                    // touch anywhere brings them back through dispatchTouchEvent.
                    previousYearButton.setVisibility(View.INVISIBLE);
                    nextYearButton.setVisibility(View.INVISIBLE);
                    Log.e("Testes", "Executado");
                } catch (Throwable ignored) {
                }
            }
        }.start();
    }

    /**
     * Runs for every touch event, including down, move and up, so a single tap starts several
     * countdowns. Only the newest one survives. Errors from the button updates are swallowed so
     * the event always reaches super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // On user interaction, make buttons visible again
            previousYearButton.setVisibility(View.VISIBLE);
            nextYearButton.setVisibility(View.VISIBLE);
            previousYearButton.setAlpha(1f);
            nextYearButton.setAlpha(1f);
            lastTouchTime = System.currentTimeMillis();

            scheduleFadeOut();
        } catch (Throwable ignored) {
        }
        // The buttons are already visible again when the event is passed on, so a tap on a faded
        // button still reaches its click listener.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(context);
        // ViewModelProvider returns the same IndexState across configuration changes, so the year
        // being browsed survives recreation.
        viewModel = new ViewModelProvider(this).get(IndexState.class);

        // Get data from settings
        ContentValues settings = database.getSettings(context);
        // getAsInteger returns an Integer. A missing key would throw NullPointerException when it
        // is unboxed into these int fields.
        machineCount = settings.getAsInteger("nMaq");
        escalaCode = settings.getAsInteger("nEsc");
        backgroundStyle = settings.getAsInteger("nEdi");
        showWhenLocked = settings.getAsInteger("nBlo");
        tableColor = settings.getAsInteger("nCor");
        tdiCode = settings.getAsInteger("nTdi");
        textSize = settings.getAsInteger("nLis");

        // Apply settings...
        if (showWhenLocked == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // The settings year is used only on first creation. On recreation the view model keeps
        // whichever year the user moved to.
        if (savedInstanceState == null) {
            viewModel.year = settings.getAsInteger("nAno");
        }

        // Besides the table, buildTable creates the toolbar and year buttons, sets the content
        // view and starts the first fade countdown.
        buildTable();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        // Item id 2 is help and id 1 is totals; onOptionsItemSelected switches on these ids.
        // setShowAsAction(1) is SHOW_AS_ACTION_IF_ROOM.
        menu.add(0, 2, 0, R.string.txt_ayh);
        menu.add(0, 1, 0, R.string.menu_totalpe);

        menu.findItem(2).setIcon(R.drawable.ic_help);
        menu.findItem(2).setShowAsAction(1);

        menu.findItem(1).setIcon(R.drawable.ic_total);
        menu.findItem(1).setShowAsAction(1);

        return result;
    }

    @Override
    public void onDestroy() {
        // The DatabaseHelper opened in onCreate is closed here.
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1:
                // Show the PE total in a dialog...
                AlertDialog.Builder totals = new AlertDialog.Builder(context);
                totals.setIcon(R.drawable.ic_total);
                totals.setTitle("Totais de PE's: " + viewModel.year);
                // entryCount counts only the rows kept after filtering for the displayed year, not
                // every date returned by the query.
                totals.setMessage(getResources().getString(R.string.menu_totalpe) + ": " + entryCount);
                totals.setPositiveButton("Fechar", null);
                totals.show();
                break;

            case 2:
                showHelp();
                break;

            // The up arrow, enabled in buildTable through setDisplayHomeAsUpEnabled.
            case android.R.id.home:
                finish();
                break;

            default: //do nothing
        }
        return super.onOptionsItemSelected(item);
    }

    public void showHelp() {
        // Help dialog...
        String helpViewContent = "";
        // The text goes through database.fromHtml before display.
        helpViewContent = helpViewContent + "Permite visualizar os PE's do ano definido no \"Calendário\", ordenados pela data e o seu total. Toque no dia para ver a descrição do serviço.";

        // Show alert dialog...
        AlertDialog.Builder help = new AlertDialog.Builder(context);
        help.setIcon(R.drawable.ic_help);
        help.setTitle(R.string.txt_ayh);
        help.setMessage(database.fromHtml(helpViewContent));
        help.setPositiveButton("Fechar", null);
        help.show();
    }

    /**
     * Creates a complete new view tree on every call: table rows, toolbar, coordinator root and
     * both floating buttons. It then makes that tree the content view.
     */
    void buildTable() {

        TableRow tableRow;
        TextView dateDay, dateCode, divider;
        LinearLayout vertical;
        LinearLayout.LayoutParams layoutParamsMatch, layoutParamsFill;
        TableLayout.LayoutParams layoutParamsRows;
        TableRow.LayoutParams layoutParamsColumns;
        FrameLayout.LayoutParams layoutParamsScroll;
        ArrayList listItems;

        // Variables...
        boolean isExternalService;
        String day, month, year, weekdayDesignation, nameShortForm, dayOfWeek, service;
        int dayNumber, dayWeek, monthNumber, yearNumber, weekNum;

        // Initializing views...
        entryCount = 0;
        // Clearing here keeps list positions in step with the new row ids, which restart at 100.
        serviceNames.clear();
        serviceDescriptions.clear();
        vertical = new LinearLayout(context);
        table = new TableLayout(context);
        ScrollView scroll = new ScrollView(context);

        vertical.setBackgroundResource(R.color.lt_color1);
        // Style 1 draws the table on the rounded drawable and tints it through its
        // GradientDrawable. Any other value uses a flat background colour.
        if (backgroundStyle == 1) {
            table.setBackgroundResource(R.drawable.rounded);
            GradientDrawable background = (GradientDrawable) table.getBackground();
            background.setColor(tableColor);
            scroll.setPadding(10, 10, 10, 10);
        } else {
            table.setBackgroundColor(tableColor);
        }
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);

        // Variables initialization...
        layoutParamsMatch = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        layoutParamsFill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsRows = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsColumns = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        layoutParamsScroll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParamsRows.setMargins(0, 0, 0, 0);
        vertical.setOrientation(LinearLayout.VERTICAL);

        // Querying the database for serviços PE's data...
        listItems = database.getScheduleDates(viewModel.year, escalaCode);

        // The strings are laid out as YYYY-MM-DD, as the substrings below show, so a
        // case-insensitive string sort puts them in chronological order.
        Collections.sort(listItems, String::compareToIgnoreCase);
        for (int i = 0; i < listItems.size(); i++) {
            // dateTable...
            String[] dtbData = database.getDayRecord((listItems.get(i)).toString());
            nameShortForm = dtbData[0];
            service = dtbData[1];
            weekdayDesignation = dtbData[2];

            day = (listItems.get(i)).toString().substring(8, 10);
            dayNumber = Integer.parseInt(day);
            month = (listItems.get(i)).toString().substring(5, 7);
            // Calendar months are zero-based: a month field of "03" becomes 2. getTurn and
            // getService receive the same zero-based month.
            monthNumber = Integer.parseInt(month) - 1;
            year = (listItems.get(i)).toString().substring(0, 4);
            yearNumber = Integer.parseInt(year);

            // Fill in missing values from the schedule, if necessary...
            if (nameShortForm.equals("") || weekdayDesignation.equals("")) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.DAY_OF_MONTH, dayNumber);
                calendar.set(Calendar.MONTH, monthNumber);
                calendar.set(Calendar.YEAR, yearNumber);
                dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                // The schedule lookup key is "d" followed by Calendar's DAY_OF_WEEK, which runs
                // from 1 for Sunday to 7. A Monday gives "d2". The result fills whichever of the
                // two fields was empty.
                weekNum = database.getTurn(dayNumber, monthNumber, yearNumber, machineCount, escalaCode);
                dayOfWeek = "d" + dayWeek;
                dayOfWeek = database.getService(context, dayOfWeek, weekNum, escalaCode, dayNumber, monthNumber, yearNumber, machineCount);
                if (nameShortForm.equals("")) {
                    nameShortForm = dayOfWeek;
                }
                if (weekdayDesignation.equals("")) {
                    weekdayDesignation = dayOfWeek;
                }
            }
            // Strip the markers from the short name...
            isExternalService = false;
            // A '*' is removed and only sets the flag passed to getServiceDescription. A '+' is
            // removed and shown as a suffix instead.
            if (nameShortForm.contains("*")) {
                isExternalService = true;
                nameShortForm = nameShortForm.replace("*", "");
            }
            if (nameShortForm.contains("+")) {
                nameShortForm = nameShortForm.replace("+", "") + " (Externo)";
            }
            // Short forms expansion...
            if (nameShortForm.equals("S")) {
                nameShortForm = "Supra";
            }
            if (nameShortForm.equals("E")) {
                nameShortForm = "Especial";
            }

            // Skip non-service codes...
            if ("DLFCGT".contains(nameShortForm) || weekdayDesignation.equals("D")) {
                continue;
            }
            // Look up the service description when it is missing...
            if (service.equals("")) {
                service = database.getServiceDescription(context, dayNumber, monthNumber, yearNumber,
                        nameShortForm, 10, isExternalService, escalaCode);
            } else {
                if (!service.contains("[ ")) {
                    service = database.formatService(context, service, nameShortForm);
                }
            }
            // Turn escaped line breaks into <br>...
            service = service.replace("\\n", "<br>");
            // Exclude holidays...
            if (service.contains("FERIADO")) {
                continue;
            }
            // Count the entry...
            entryCount++;
            serviceNames.add(nameShortForm);
            serviceDescriptions.add(service);

            // Shift view...
            tableRow = new TableRow(context);
            dateDay = new TextView(context);
            dateCode = new TextView(context);
            divider = new TextView(context);

            dateDay.setTextColor(ContextCompat.getColor(context, R.color.lt_color3));
            dateDay.setPadding(10, 10, 0, 10);
            dateDay.setGravity(Gravity.LEFT);
            dateDay.setTextSize(textSize);
            dateDay.setText(((listItems.get(i))).toString());
            // The id is entryCount + 99: 100 for the first kept row, 101 for the second, and so
            // on.
            dateDay.setId(entryCount + 99);
            dateDay.setOnClickListener(view -> {
                // Get data...
                int entryId = view.getId();

                // Show alert dialog...
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setIcon(R.drawable.ic_serv);
                // entryId - 100 recovers the list index, as the id scheme above requires.
                alertDialog.setTitle("Serviço: " + serviceNames.get(entryId - 100));
                alertDialog.setMessage(database.formatMessage((String) serviceDescriptions.get(entryId - 100), 1, context));
                alertDialog.setPositiveButton("Fechar", null);
                alertDialog.show();

            });
            tableRow.addView(dateDay, layoutParamsColumns);

            dateCode.setTextColor(ContextCompat.getColor(context, R.color.lt_color3));
            dateCode.setPadding(0, 10, 10, 10);
            dateCode.setGravity(Gravity.RIGHT);
            dateCode.setTextSize(textSize);
            dateCode.setText(nameShortForm);
            tableRow.addView(dateCode, layoutParamsColumns);

            table.addView(tableRow, layoutParamsRows);

            // A 1-pixel-high TextView painted lt_color1 acts as the separator below each row.
            divider.setBackgroundResource(R.color.lt_color1);
            divider.setHeight(1);
            divider.setPadding(0, 0, 0, 0);
            table.addView(divider, layoutParamsRows);
        }
        // With no kept rows, one placeholder row shows the txt_gvp text. entryCount stays 0, so
        // the totals dialog reports 0.
        if (entryCount == 0) {
            // Shift view...
            tableRow = new TableRow(context);
            dateDay = new TextView(context);
            dateCode = new TextView(context);
            divider = new TextView(context);

            dateDay.setTextColor(ContextCompat.getColor(context, R.color.lt_color3));
            dateDay.setPadding(10, 10, 0, 10);
            dateDay.setGravity(Gravity.LEFT);
            dateDay.setTextSize(textSize);
            dateDay.setText(R.string.txt_gvp);
            tableRow.addView(dateDay, layoutParamsColumns);

            dateCode.setTextColor(ContextCompat.getColor(context, R.color.lt_color3));
            dateCode.setPadding(0, 10, 10, 10);
            dateCode.setGravity(Gravity.RIGHT);
            dateCode.setTextSize(textSize);
            dateCode.setText("");
            tableRow.addView(dateCode, layoutParamsColumns);

            table.addView(tableRow, layoutParamsRows);

            divider.setBackgroundResource(R.color.lt_color1);
            divider.setHeight(1);
            divider.setPadding(0, 0, 0, 0);
            table.addView(divider, layoutParamsRows);

        }

        // Add views to main screen...
        scroll.addView(table, layoutParamsScroll);

        Toolbar toolbar = new Toolbar(context);
        toolbar.setBackgroundResource(R.color.lt_color2);
        toolbar.setLayoutParams(layoutParamsFill);
        toolbar.setTitle(getString(R.string.menu_cal) + " em " + viewModel.year);
        String tdiOffHtml, subtitleHtml;
        tdiOffHtml = "";
        // When the stored TDi setting equals database.getTdiCode, a coloured "GT TDi" mark is
        // appended to the subtitle.
        if (tdiCode == database.getTdiCode(context)) {
            tdiOffHtml = " GT <font color=" + database.getColorHex(context, R.color.lt_color5) + ">TDi</font>";
        }
        subtitleHtml = getResources().getString(R.string.txt_eihpdspa) + tdiOffHtml;
        toolbar.setSubtitle(database.fromHtml(subtitleHtml));
        // A new Toolbar becomes the support action bar on every rebuild. Up navigation is enabled
        // so the home case in onOptionsItemSelected can finish the activity.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        vertical.addView(toolbar);

        vertical.addView(scroll, layoutParamsMatch);

        // Container...
        CoordinatorLayout rootView = new CoordinatorLayout(this);
        // The CoordinatorLayout lets the two floating buttons overlay the bottom corners of the
        // list.
        rootView.addView(vertical, new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // Previous year button
        CoordinatorLayout.LayoutParams buttonParams;

        previousYearButton = new FloatingActionButton(this);
        previousYearButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_left));
        previousYearButton.setBackgroundTintList(AppCompatResources.getColorStateList(context, R.color.lt_color3));
        buttonParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        buttonParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        buttonParams.setMargins(100, 30, 30, 30);
        rootView.addView(previousYearButton, buttonParams);

        // Next year button
        nextYearButton = new FloatingActionButton(this);
        nextYearButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_right));
        nextYearButton.setBackgroundTintList(AppCompatResources.getColorStateList(context, R.color.lt_color3));
        buttonParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        buttonParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        buttonParams.setMargins(30, 30, 100, 30);
        rootView.addView(nextYearButton, buttonParams);

        // Changing the year rebuilds every view and replaces the content view. The lists used by
        // the click handler are reset at the start of buildTable.
        previousYearButton.setOnClickListener(v -> {
            // Only the view model year changes. The whole screen is then rebuilt with the query
            // for the new year.
            viewModel.year--;
            buildTable();
        });

        nextYearButton.setOnClickListener(v -> {
            viewModel.year++;
            buildTable();
        });

        // Set the main view...
        rootView.setFitsSystemWindows(true);
        // This replaces the previous tree. Timers still running from earlier builds read the
        // button fields, so they now act on the new buttons.
        setContentView(rootView);

        // Starts a countdown, so the new buttons fade even if no further touch arrives.
        scheduleFadeOut();
    }
}
