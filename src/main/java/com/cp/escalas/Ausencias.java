/*
 * Shows the absences of one year as a two-column table with a type label on the left and a date on
 * the right, inside a scroll view under a toolbar, with two floating buttons at the bottom that
 * step the year back or forward. onCreate reads display settings into static fields and, on a
 * fresh start, seeds the view model with the year from settings and order 2. rebuildView creates
 * one empty row per queried record, and loadAbsences then fills those rows by view id from a
 * second query with the same year and order. Menu items change only the order and refill the
 * existing rows. Each touch makes the buttons fully visible again and starts a timer that fades
 * and hides them after four seconds without another touch.
 */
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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;

public class Ausencias extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Kept so inner classes and lambdas can pass the activity where a Context is needed.
     */
    private final Context context = this;

    /**
     * Filled from the settings in onCreate and read by rebuildView; being static, these values are
     * shared by every instance of the activity.
     */
    static int listTextSize, styleMode, backColor, tdiValue, showWhenLocked;

    public TableLayout tab;
    /**
     * Comes from ViewModelProvider, so year and order survive a recreation of the activity, such
     * as a rotation.
     */
    private PairState model;
    private DatabaseHelper db;

    private FloatingActionButton prevButton;
    private FloatingActionButton nextButton;
    /**
     * Time of the latest touch in milliseconds, compared by every running fade timer against the
     * moment that timer was started.
     */
    private long last_action_event;

    /// Cria o timer para fade com controlo do movimento anterior
    private void fade() {
        // Start time of this timer. Because the comparisons use a strict greater-than, the touch
        // that started the timer, which set last_action_event in the same millisecond or earlier,
        // does not cancel it.
        long Last_action = System.currentTimeMillis();
        // Runs for 4000 ms with a tick every 100 ms. Each call starts a new timer without stopping
        // older ones, and an older timer stops itself once a later touch is recorded.
        new CountDownTimer(4000, 100) {
            public void onTick(long millisUntilFinished) {
                // A touch came after this timer started, so this timer gives up and leaves the
                // buttons fully opaque for the newer timer.
                if ((last_action_event) > (Last_action)) {
                    cancel();
                    Log.e("Testes", "Cancelado");
                    prevButton.setAlpha((float) 1.0);
                    nextButton.setAlpha((float) 1.0);
                } else {
                    // Alpha stays at 1 for the first 2500 ms and then falls linearly over the last
                    // 1500 ms. For example, with 750 ms left, alpha is 750 / 1500 = 0.5.
                    if (millisUntilFinished <= 1500) {
                        float x = ((float) 1500);
                        float y = (float) millisUntilFinished;
                        float alpha = y / x;
                        prevButton.setAlpha(alpha);
                        nextButton.setAlpha(alpha);
                    }
                }
            }

            public void onFinish() {
                try {
                    // Checked again because a touch can arrive between the last tick and the
                    // finish.
                    if ((last_action_event) > (Last_action)) return;
                    prevButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.INVISIBLE);
                    Log.e("Testes", "Executado");
                } catch (Throwable ignored) {
                }
            }
        }.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Every touch anywhere in the window shows the buttons again and restarts the fade.
            // Any failure here is ignored so the event is still passed on to super below.
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setAlpha((float) 1.0);
            nextButton.setAlpha((float) 1.0);
            last_action_event = System.currentTimeMillis();
            fade();
        } catch (Throwable ignored) {
        }
        return super.dispatchTouchEvent(event);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        db = new DatabaseHelper(this);
        model = new androidx.lifecycle.ViewModelProvider(this).get(PairState.class);


        // The settings values are unboxed into int fields, so each key read here has to be present
        // in the returned values.
        ContentValues acq = db.getSettings(context);

        styleMode = acq.getAsInteger("nEdi");
        backColor = acq.getAsInteger("nCor");
        tdiValue = acq.getAsInteger("nTdi");
        showWhenLocked = acq.getAsInteger("nBlo");
        listTextSize = acq.getAsInteger("nLis");


        // The setting value 1 lets this window appear over the lock screen.
        if (showWhenLocked == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);     // Mostra a janela sobre o ecrã de bloqueio


        // Only on a first start. After a recreation the view model still holds the year the user
        // browsed to and the chosen order, and they must not be reset.
        if (savedInstanceState == null) {
            model.year = acq.getAsInteger("nAno");
            model.order = 2;
        }

        rebuildView();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);

        // The item ids 1 to 3 are the values checked in onOptionsItemSelected. Only the help item
        // is promoted to the toolbar.
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.Help);
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.StartAbs);
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.OrderType);

        menu.findItem(3).setIcon(R.drawable.ic_help_outline_white_24dp);
        menu.findItem(3).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return result;
    }

    @Override
    public void onDestroy() {
        db.close();
        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int itemId = item.getItemId();
        // Item 1 sets order 2, the same order onCreate uses as the default. Item 2 sets order 1.
        // Both only refill the rows that already exist, which holds because the year, and so the
        // number of records, does not change.
        if (itemId == 1) {
            model.order = 2;
            loadAbsences();
        } else if (itemId == 2) {
            model.order = 1;
            loadAbsences();
        } else if (itemId == 3) {
            showHelp();
        } else if (itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }



    public void showHelp() {
        String texto = "";

        texto = texto + ("" +

                "Permite visualizar as ausências no ano definido no \"Calendário\", " +

                "ordenadas por tipo ou data (através do menu), " +

                "no caso das \"Outras ausências\" são mostrados " +

                "os primeiros 10 caracteres da descrição");

        AlertDialog.Builder helpDialog = new AlertDialog.Builder(this);
        helpDialog.setIcon(R.drawable.ic_help_outline_white_24dp);
        helpDialog.setTitle(R.string.Help);
        // The text passes through fromHtml, so any markup in it would be interpreted rather than
        // shown literally.
        helpDialog.setMessage(db.fromHtml(texto));
        helpDialog.setPositiveButton("Fechar", null);
        helpDialog.show();
    }


    /**
     * Depends on rebuildView having created rows with ids i+101 and i+301 for the same year, so
     * that both queries return the same number of records. When the query is empty, the loop does
     * nothing and the placeholder row stays.
     */
    public void loadAbsences() {
        Cursor cursor = db.queryAbsences(model.year, model.order);

        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            TextView text1 = (TextView) findViewById(i + 101);
            TextView text2 = (TextView) findViewById(i + 301);
            // Column 0 is the type code, column 1 the description, which may contain HTML line
            // breaks and non-breaking spaces, and column 2 the date text that is shown unchanged.
            String tipo = cursor.getString(0);
            String txt = cursor.getString(1).replace("<br>", "\n");
            txt = txt.replace("&nbsp;", " ");
            String dt = cursor.getString(2);
            // The shown part of a description is at most 15 characters. For example, a type T
            // description "Consulta médica urgente" becomes "Consulta médica".
            int cutLen = Math.min(txt.length(), 15);
            int p = txt.indexOf("\\n");
            if (p > 0 && p < 15) {
                cutLen = p;
            }
            String eTipo = "";
            // Maps the type code to a label. L is split by whether the description mentions "ano
            // anterior". Any other code leaves the label empty.
            if (tipo.equals("F")) eTipo = "Feriado";
            if (tipo.equals("L") && !txt.contains("ano anterior")) eTipo = "Licença";
            if (tipo.equals("L") && txt.contains("ano anterior")) eTipo = "Licença A.Ant.";
            if (tipo.equals("C")) eTipo = "Cláusula";
            if (tipo.equals("T")) eTipo = "Outras ausências";
            if (tipo.equals("G")) eTipo = "Greve/PD/TENR";
            // For types T and G, a non-empty description replaces the generic label with its first
            // cutLen characters.
            if (!txt.equals("") && (tipo.equals("T") || tipo.equals("G"))) {
                eTipo = txt.substring(0, cutLen);
            }
            text1.setText(eTipo);
            text2.setText(dt);
        }
        cursor.close();
    }


    void rebuildView() {

        // The suffix is added only when the stored value matches the helper's TDi code. The same
        // test is repeated below to build the subtitle.
        String tdi = (tdiValue == db.getTdiCode(context) ? " GT-TDi" : "");
        setTitle(getResources().getString(R.string.app_name) + tdi);

        Cursor cursor = db.queryAbsences(model.year, model.order);

        LinearLayout vlayout = new LinearLayout(this);
        TableLayout master_layout = new TableLayout(this);
        // Exposes the newly built table through the public field. Each rebuild replaces it.
        tab = master_layout;
        ScrollView scroll1 = new ScrollView(this);

        vlayout.setBackgroundResource(R.color.backColor);

        // Style 1 uses the frame drawable, tinted with the chosen color, and pads the scroll view
        // so the frame edge shows. Any other style paints the table with the plain color.
        if (styleMode == 1) {
            master_layout.setBackgroundResource(R.drawable.frame);
            GradientDrawable drawable = (GradientDrawable) master_layout.getBackground();
            drawable.setColor(backColor);
            scroll1.setPadding(10, 10, 10, 10);
        } else
            master_layout.setBackgroundColor(backColor);

        master_layout.setStretchAllColumns(true);
        master_layout.setShrinkAllColumns(true);

        LinearLayout.LayoutParams layoutParam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        TableLayout.LayoutParams layoutParam1 = new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams layoutParam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams zoomParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        layoutParam1.setMargins(0, 0, 0, 0);

        vlayout.setOrientation(LinearLayout.VERTICAL);

        // Creates empty rows only, and loadAbsences fills them. The left ids run from 101 and the
        // right ids from 301, so the two ranges stay distinct for up to 200 rows.
        for (int i = 0; i < cursor.getCount(); i++) {
            TableRow row1 = new TableRow(this);
            TextView textView1 = new TextView(this);
            TextView textView2 = new TextView(this);
            TextView textLine = new TextView(this);

            textView1.setTextColor(ContextCompat.getColor(context, R.color.FColor));
            textView1.setPadding(10, 10, 0, 10);
            textView1.setGravity(Gravity.LEFT);
            textView1.setTextSize(listTextSize);
            textView1.setId(i + 101);
            textView1.setText("");
            row1.addView(textView1, layoutParam);

            textView2.setTextColor(ContextCompat.getColor(context, R.color.FColor));
            textView2.setPadding(0, 10, 10, 10);
            textView2.setGravity(Gravity.RIGHT);
            textView2.setTextSize(listTextSize);
            textView2.setId(i + 301);
            textView2.setText("");
            row1.addView(textView2, layoutParam);

            master_layout.addView(row1, layoutParam1);

            textLine.setBackgroundResource(R.color.backColor);
            // A 1-pixel view in the page background color acts as a separator line between rows.
            textLine.setHeight(1);
            textLine.setPadding(0, 0, 0, 0);
            master_layout.addView(textLine, layoutParam1);
        }

        // Preparar lista vazia preparada para entrar texto
        if (cursor.getCount() == 0) {
            TableRow row1 = new TableRow(this);
            TextView textView1 = new TextView(this);
            TextView textView2 = new TextView(this);
            TextView textLine = new TextView(this);

            textView1.setTextColor(ContextCompat.getColor(context, R.color.FColor));
            textView1.setPadding(10, 10, 0, 10);
            textView1.setGravity(Gravity.LEFT);
            textView1.setTextSize(listTextSize);
            textView1.setText(R.string.NoAbsence1);
            row1.addView(textView1, layoutParam);

            textView2.setTextColor(ContextCompat.getColor(context, R.color.FColor));
            textView2.setPadding(0, 10, 10, 10);
            textView2.setGravity(Gravity.RIGHT);
            textView2.setTextSize(listTextSize);
            textView2.setText("");
            row1.addView(textView2, layoutParam);

            master_layout.addView(row1, layoutParam1);

            textLine.setBackgroundResource(R.color.backColor);
            textLine.setHeight(1);
            textLine.setPadding(0, 0, 0, 0);
            master_layout.addView(textLine, layoutParam1);
        }
        cursor.close();


        scroll1.addView(master_layout, zoomParams);

        // Cria Toolbar, título, subtítulo e mostra-a
        Toolbar myToolbar = new Toolbar(this);
        myToolbar.setBackgroundResource(R.color.HColor);

        myToolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The title shows the currently selected year, so it is rebuilt on every year change.
        myToolbar.setTitle(getString(R.string.AB) + " " + model.year);
        tdi = (tdiValue == db.getTdiCode(context) ? " GT <font color=" + db.getColorHex(context, R.color.MColor) + ">TDi</font>" : "");
        myToolbar.setSubtitle(db.fromHtml(getResources().getString(R.string.app_name) + tdi));
        // A new toolbar is set as the action bar on every rebuild because the whole view hierarchy
        // is replaced.
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        vlayout.addView(myToolbar);
        vlayout.addView(scroll1, layoutParam2);

        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                CoordinatorLayout.LayoutParams.MATCH_PARENT);

        // Cria e posiciona os botões de navegação entre anos
        CoordinatorLayout.LayoutParams viewGroupLayoutParams1 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        CoordinatorLayout.LayoutParams viewGroupLayoutParams2 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        viewGroupLayoutParams1.gravity = (Gravity.BOTTOM | Gravity.LEFT);
        viewGroupLayoutParams1.setMargins(100, 30, 30, 30);
        viewGroupLayoutParams2.gravity = (Gravity.BOTTOM | Gravity.RIGHT);
        viewGroupLayoutParams2.setMargins(30, 30, 100, 30);

        CoordinatorLayout coordinatorLayout = new CoordinatorLayout(this);

        coordinatorLayout.addView(vlayout, lp);

        prevButton = new FloatingActionButton(this);
        prevButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_navigate_before_white_24dp));
        prevButton.setBackgroundTintList(AppCompatResources.getColorStateList(context, R.color.FColor));
        nextButton = new FloatingActionButton(this);
        nextButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_navigate_next_white_24dp));
        nextButton.setBackgroundTintList(AppCompatResources.getColorStateList(context, R.color.FColor));

        // Changing the year rebuilds the entire screen, including new buttons, because the number
        // of rows depends on the year.
        prevButton.setOnClickListener(v -> {
            model.year = model.year - 1;
            rebuildView();
        });

        nextButton.setOnClickListener(v -> {
            model.year = model.year + 1;
            rebuildView();
        });

        coordinatorLayout.addView(prevButton, viewGroupLayoutParams1);
        coordinatorLayout.addView(nextButton, viewGroupLayoutParams2);


        coordinatorLayout.setFitsSystemWindows(true);
        // Replaces any previously shown hierarchy. The fields prevButton, nextButton and tab now
        // point to the new views.
        setContentView(coordinatorLayout);

        loadAbsences();
        // Starts the fade timer so the buttons disappear after four seconds even if the screen is
        // never touched.
        fade();
    }
}
