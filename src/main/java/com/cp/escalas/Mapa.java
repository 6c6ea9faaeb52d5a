/*
 * Draws a daily map of one group's rotations, with one row per member returned by getScaleMembers.
 * Each row shows the member's name and a 24-hour bar image built from that member's service
 * details for the stored day. onCreate loads the settings into fields and calls Mapa(), which
 * rebuilds the whole view tree and replaces the content view. The previous/next buttons and the
 * group picker change the stored day or group, save it and call Mapa() again. The highlighted row
 * lives in the CounterViewModel's count as a view id, while the cursor and the services and
 * details lists, indexed by cursor position, are read later by the image click listeners.
 */
package com.cp.escalas;

import android.graphics.Typeface;
import android.view.Gravity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import androidx.core.content.ContextCompat;

public class Mapa extends androidx.appcompat.app.AppCompatActivity {
    /**
     * The settings read in onCreate are static, so they are shared by all instances and are read
     * from the lambdas as Mapa.color, Mapa.machine and so on.
     */
    static int blocked;
    static int color;
    static int edition;
    static int escala;
    static int machine;
    static int tdi;
    static int textSize;
    /**
     * Id of the group shown; it is passed to every repository query here and is replaced by the
     * group picker.
     */
    public int activity;
    public Context context = this;
    /**
     * Members of the shown group: column 0 is the member id (rowId, q_pug) and column 1 is the
     * name shown. It is closed and reopened on each Mapa() call and closed again in onDestroy.
     */
    public Cursor cursor;
    /**
     * Shown date. month is zero-based like Calendar.MONTH, because it is fed straight into
     * calendar.set(2, ...).
     */
    public int day;
    /**
     * Service text per member, in cursor order, filled by Mapa() and read by the image click
     * dialog.
     */
    public ArrayList services;
    public int month;
    public CoordinatorLayout rootLayout;
    /**
     * Service descriptions per member, in the same cursor order as services, so one position
     * indexes both lists.
     */
    public ArrayList details;
    public int vote;
    public int year;
    private DatabaseHelper repository;
    /**
     * Its count holds the view id (position + 400) of the highlighted map image, or -1 for none;
     * being a ViewModel it outlives configuration changes.
     */
    private CounterViewModel selection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.repository = new DatabaseHelper(this);
        this.selection = (CounterViewModel) new androidx.lifecycle.ViewModelProvider(this).get(CounterViewModel.class);
        // ContentValues.getAsInteger returns null for a missing key, which would throw on unboxing
        // into these int fields.
        ContentValues cv = repository.getSettings(context);
        day = cv.getAsInteger("nDia");
        month = cv.getAsInteger("nMes");
        year = cv.getAsInteger("nAno");

        escala = cv.getAsInteger("nEsc");
        activity = cv.getAsInteger("nAct");
        machine = cv.getAsInteger("nMaq");
        vote = cv.getAsInteger("nVot");
        edition = cv.getAsInteger("nEdi");
        blocked = cv.getAsInteger("nBlo");
        color = cv.getAsInteger("nCor");
        tdi = cv.getAsInteger("nTdi");
        textSize = cv.getAsInteger("nLis");


        // With blocked equal to 1, the window may be shown over the lock screen.
        if (blocked == 1) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // count is reset only on a fresh start. After recreation the ViewModel keeps the earlier
        // highlight, so Mapa() does not pick the own-machine row again.
        if (savedInstanceState == null) {
            this.selection.count = -1;
        }
        Mapa();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item 2 opens help and item 1 opens the group picker; with setShowAsAction(1) each shows
        // as a toolbar icon when there is room.
        boolean z = super.onCreateOptionsMenu(menu);
        menu.add(0, 2, 0, R.string.help);
        menu.add(0, 1, 0, R.string.menu_selecao);
        menu.findItem(2).setIcon(R.drawable.ic_help_black_24dp);
        menu.findItem(2).setShowAsAction(1);
        menu.findItem(1).setIcon(R.drawable.ic_tab_black_24dp);
        menu.findItem(1).setShowAsAction(1);
        return z;
    }

    @Override
    public void onDestroy() {
        // cursor is non-null here because onCreate always calls Mapa(), which opens it.
        this.cursor.close();
        this.repository.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final String[] strArr;
        AlertDialog create;
        ColorDrawable cDraw;
        switch (item.getItemId()) {
            case 1:
                // The clicked position action indexes strArr, so the picker relies on
                // buildScaleItems returning one item per name in the same order.
                strArr = this.repository.getScaleNames(3);
                final CharSequence[] charSequenceArr = this.repository.buildScaleItems(strArr, this.activity, this.context);
                android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setIcon((int) R.drawable.ic_tab_black_24dp);
                builder.setTitle((int) R.string.menu_selecao);
                builder.setItems(charSequenceArr, (dialogInterface, action) -> {
                    Mapa mapa = Mapa.this;
                    int groupId = mapa.repository.getScaleId(strArr[action]);
                    // restricted groups can only be opened from machine 1201
                    if (mapa.repository.isRestricted(groupId, Mapa.escala) && Mapa.machine != 1201) {
                        mapa.repository.showSnackbar(mapa.rootLayout, "Grupo restrito...");
                    } else {
                        // On acceptance the group id is stored and saved as configEscala2. The
                        // highlight is reset so the own-machine row of the new group gets picked.
                        // The map is rebuilt before the snackbar, so the snackbar attaches to the
                        // new rootLayout.
                        mapa.activity = groupId;
                        mapa.repository.saveSetting(mapa.context, "configEscala2", Mapa.this.activity + "");
                        mapa.selection.count = -1;
                        mapa.Mapa();
                        mapa.repository.showSnackbar(mapa.rootLayout, strArr[action] + " seleccionada");
                    }
                });


                create = builder.create();
                ListView listView = create.getListView();
                cDraw = new ColorDrawable(this.getResources().getColor(R.color.gray));
                listView.setDivider(cDraw);
                listView.setDividerHeight(1);
                listView.setSelector(new ColorDrawable(this.getResources().getColor(R.color.transparente)));
                create.show();
                break;
            case 2:
                showHelp();
                break;
            case 16908332:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows a fixed help text, passed through fromHtml, in a dialog with a single close button.
     */
    public void showHelp() {
        String comboxMensagem = "";
        comboxMensagem += "Mapa das rotações diárias, na forma gráfica... Toque no nome para realçar rotação, toque no mapa para mostrar o serviço.";
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon((int) R.drawable.ic_help_black_24dp);
        builder.setTitle((int) R.string.help);
        builder.setMessage(this.repository.fromHtml(comboxMensagem));
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }

    /**
     * Rebuilds the whole screen on each call: it reopens the member cursor, starts new services
     * and details lists, creates all views anew and finally replaces the content view, so
     * listeners from the previous build go away with their views.
     */
    void Mapa() {
        boolean marked;
        // The old cursor is closed only on rebuilds from the buttons or the picker; on the first
        // call it is still null.
        if (this.cursor != null) {
            this.cursor.close();
        }
        this.cursor = this.repository.getScaleMembers(this.activity);
        this.details = new ArrayList();
        this.services = new ArrayList();
        TableLayout mainLayout = new TableLayout(this);
        TableLayout t2 = new TableLayout(this);
        ScrollView sc = new ScrollView(this);
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        mainLayout.setBackgroundResource(R.color.cinza_claro);

        // With edition 1 the rows sit on fundo_escala tinted with color, which requires that
        // drawable to be a GradientDrawable; otherwise a flat background color is used.
        if (edition == 1) {
            t2.setBackgroundResource(R.drawable.fundo_escala);
            ((GradientDrawable) t2.getBackground()).setColor(color);
            sc.setPadding(10, 10, 10, 10);
        } else {
            t2.setBackgroundColor(color);
        }

        mainLayout.setStretchAllColumns(true);
        mainLayout.setShrinkAllColumns(true);
        // This one LayoutParams object is reused for every row added to mainLayout and t2.
        ViewGroup.MarginLayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

        TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.gray);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbar.setTitle((int) R.string.app_name);
        DatabaseHelper helper=this.repository;
        StringBuilder sb4 = new StringBuilder();
        sb4.append(getResources().getString(R.string.msg_mapa));
        // The TDi tag appears only when tdi equals the code returned by getTdiCode.
        sb4.append((tdi == this.repository.getTdiCode(context)) ? " GT <font color=" + this.repository.getColorHex(context,R.color.color_msg_versao) + ">TDi</font>" : "");
        toolbar.setSubtitle(helper.fromHtml(sb4.toString()));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mainLayout.addView(toolbar);

        // One pass over the cursor builds one row per member. The header is added inside the loop
        // on the first row, so an empty cursor yields no navigation buttons, only the message row
        // added after the loop.
        while (true) {
            String text;
            String trim;
            if (!this.cursor.moveToNext()) {
                break;
            }
            if (this.cursor.isFirst()) {
                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Both buttons use width -1 (MATCH_PARENT), height -2 (WRAP_CONTENT) and the same
                // 0.25 weight, so they split the bar evenly.
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-1, -2, 0.25f);
                Button bt1 = new Button(this);
                bt1.setText(getResources().getString(R.string.anterior));
                bt1.setTextSize((float) vote);
                bt1.setOnClickListener(view -> {
                    // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. Adding -1 day
                    // lets Calendar roll the month and year, so day 1 of month 0 becomes day 31 of
                    // month 11 of the previous year. The new date is saved and the map rebuilt.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(5, day);
                    calendar.set(2, month);
                    calendar.set(1, year);
                    calendar.add(5, -1);
                    day = calendar.get(5);
                    month = calendar.get(2);
                    year = calendar.get(1);
                    repository.saveSetting(context, "configDia", day + "");
                    repository.saveSetting(context, "configMes", month + "");
                    repository.saveSetting(context, "configAno", year + "");
                    Mapa();
                });

                bt1.setBackgroundResource(R.drawable.selector_transparente);
                bt1.setTextColor(ContextCompat.getColor(context,R.color.branco_gelo));
                bt1.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor(context,R.color.preto));
                bt1.setTypeface(null, Typeface.BOLD);
                linearLayout.addView(bt1, layoutParams5);

                Button bt2 = new Button(this);
                bt2.setText(getResources().getString(R.string.proximo));
                bt2.setTextSize((float) vote);
                bt2.setOnClickListener(view -> {
                    // This works like the previous button but adds one day, so day 31 of month 11
                    // becomes day 1 of month 0 of the next year.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(5, day);
                    calendar.set(2, month);
                    calendar.set(1, year);
                    calendar.add(5, 1);
                    day = calendar.get(5);
                    month = calendar.get(2);
                    year = calendar.get(1);
                    repository.saveSetting(context, "configDia", day + "");
                    repository.saveSetting(context, "configMes", month + "");
                    repository.saveSetting(context, "configAno", year + "");
                    Mapa();
                });
                bt2.setBackgroundResource(R.drawable.selector_transparente);
                bt2.setTextColor(ContextCompat.getColor(context,R.color.branco_gelo));
                bt2.setShadowLayer(2.0f, 1.0f, 1.0f, ContextCompat.getColor(context,R.color.preto));
                bt2.setTypeface(null, Typeface.BOLD);
                linearLayout.addView(bt2, layoutParams5);
                mainLayout.addView(linearLayout, layoutParams);
                TextView tv = new TextView(this);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize((float) textSize);
                tv.setTextColor(ContextCompat.getColor(context,R.color.branco_gelo));
                tv.setPadding(0, 2, 0, 2);
                String[] dasemana = {"Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "Sábado"};
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(5, day);
                calendar2.set(2, month);
                calendar2.set(1, year);
                // Field 7 is DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday; hence
                // weekDay - 1 is the index into dasemana, which starts at Sunday.
                int weekDay = calendar2.get(7);
                text = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(calendar2.getTime());
                tv.setText(dasemana[weekDay - 1] + " (" + text + ")");
                mainLayout.addView(tv, layoutParams);
                TextView tv2 = new TextView(this);
                tv2.setGravity(Gravity.CENTER);
                tv2.setTextSize((float) textSize);
                tv2.setTextColor(ContextCompat.getColor(context,R.color.cinza_gelo));
                tv2.setPadding(0, 2, 0, 2);
                // getScaleInfo is called with 1 here and with 0 for tv3 below, giving two separate
                // info lines under the date.
                tv2.setText(this.repository.getScaleInfo(this.activity, 1));
                mainLayout.addView(tv2, layoutParams);
                TextView tv3 = new TextView(this);
                tv3.setGravity(Gravity.CENTER);
                tv3.setTextSize((float) textSize);
                tv3.setTextColor(ContextCompat.getColor(context,R.color.black_soft));
                tv3.setPadding(0, 2, 0, 2);
                tv3.setText(this.repository.getScaleInfo(this.activity, 0));
                tv3.setTypeface(null, Typeface.ITALIC);


                mainLayout.addView(tv3, layoutParams);
                TextView tv4 = new TextView(this);
                tv4.setBackgroundResource(R.color.cinza_claro);
                tv4.setHeight(1);
                tv4.setPadding(0, 0, 0, 0);
                mainLayout.addView(tv4, layoutParams);
            }
            // The same date is re-evaluated for each row to get DAY_OF_WEEK, which forms the key
            // "d1" to "d7", for example "d2" on a Monday.
            Calendar calendar3 = Calendar.getInstance();
            calendar3.set(5, day);
            calendar3.set(2, month);
            calendar3.set(1, year);
            int dayOfWeek = calendar3.get(7);
            int rowId = this.cursor.getInt(0);


            DatabaseHelper dayHelper=this.repository;
            // getTurn gives this member's schedule index for the date, and getService combines it
            // with the weekday key to return the service text.
            int scheduleIndex = dayHelper.getTurn(day, month, year, rowId, this.activity);
            text = this.repository.getService(context, "d" + dayOfWeek, scheduleIndex, this.activity, day, month, year, rowId);
            // A * in the service text flags it. The mark is stripped from the stored text and
            // passed on as marked to getServiceDescription.
            if (text.contains("*")) {
                text = text.replace("*", "");
                marked = true;
            } else {
                marked = false;
            }

            DatabaseHelper detailHelper=this.repository;

            String detalhes = detailHelper.getServiceDescription(context,day, month, year,text, 10,marked, this.activity);
            // services and details grow in cursor order, so position n in each matches image id n
            // + 400 and name id n + 200.
            this.services.add(text);
            this.details.add(detalhes);
            ViewGroup tr = new TableRow(this);
            TextView tv5 = new TextView(this);
            ImageView iv = new ImageView(this);
            // 1200 x 50 px covers 24 hours at 50 px per hour, the scale used for both the grid
            // lines and the bars below; Paint(1) turns on anti-aliasing.
            final Bitmap bitmap = Bitmap.createBitmap(1200, 50, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(bitmap);
            Paint paint = new Paint(1);
            // hour grid, 50 px per hour; labels on every fifth row
            for (int hour = 1; hour <= 24; hour++) {
                paint.setColor(ContextCompat.getColor(context,R.color.cinza_gelo));
                float x = (float) (hour * 50);
                canvas1.drawLine(x, 0.0f, x, 50.0f, paint);
                // Hour labels appear only on rows at positions 0, 5, 10 and so on, right-aligned
                // to each hour line at y 20.
                if (this.cursor.getPosition() % 5 == 0) {
                    paint.setColor(ContextCompat.getColor(context,R.color.preto));
                    paint.setTextSize((float) textSize);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    canvas1.drawText(hour + "", x, 20.0f, paint);
                }
            }
            // Spaces and italic tags are stripped so that each interval appears as exactly 13
            // contiguous characters, [HH:MM-HH:MM].
            String grafico = detalhes.replace(" ", "").replace("<i>", "").replace("</i>", "");

            // each [HH:MM-HH:MM] interval in the details is drawn as a bar
            while (grafico.contains("[")) {
                int indexOf = grafico.indexOf("[");
                // The length check guarantees that indexes up to indexOf + 12 exist before charAt.
                // Any mismatch drops the text up to and including this '[', so every pass shortens
                // grafico and the loop ends.
                if (grafico.length() < indexOf + 13 || grafico.charAt(indexOf + 1) < '0' || grafico.charAt(indexOf + 1) > '9' || grafico.charAt(indexOf + 2) < '0' || grafico.charAt(indexOf + 2) > '9' || grafico.charAt(indexOf + 3) != ':' || grafico.charAt(indexOf + 4) < '0' || grafico.charAt(indexOf + 4) > '9' || grafico.charAt(indexOf + 5) < '0' || grafico.charAt(indexOf + 5) > '9' || grafico.charAt(indexOf + 6) != '-' || grafico.charAt(indexOf + 7) < '0' || grafico.charAt(indexOf + 7) > '9' || grafico.charAt(indexOf + 8) < '0' || grafico.charAt(indexOf + 8) > '9' || grafico.charAt(indexOf + 9) != ':' || grafico.charAt(indexOf + 10) < '0' || grafico.charAt(indexOf + 10) > '9' || grafico.charAt(indexOf + 11) < '0' || grafico.charAt(indexOf + 11) > '9' || grafico.charAt(indexOf + 12) != ']') {
                    grafico = grafico.substring(indexOf + 1);
                } else {
                    // minutes / 10 / 6 equals minutes / 60, so [08:30-12:15] gives start (8 + 0.5)
                    // * 50 = 425 and end (12 + 0.25) * 50 = 612.5.
                    float start = (Float.parseFloat(grafico.substring(indexOf + 1, indexOf + 3)) + (Float.parseFloat(grafico.substring(indexOf + 4, indexOf + 6)) / 10.0f / 6.0f)) * 50.0f;
                    float end = (Float.parseFloat(grafico.substring(indexOf + 7, indexOf + 9)) + (Float.parseFloat(grafico.substring(indexOf + 10, indexOf + 12)) / 10.0f / 6.0f)) * 50.0f;

                    // The three characters right after ']' pick the bar colour: S/S in any case
                    // gives preto, and anything else, or text too short, gives amarelo. This local
                    // color shadows the static Mapa.color only inside this block.
                    int color = ContextCompat.getColor(context,grafico.length() >= indexOf + 16 && grafico.substring(indexOf + 13, indexOf + 16).equalsIgnoreCase("S/S") ? R.color.preto : R.color.amarelo);

                    // O serviço cruza a meia-noite...
                    if (end < start) {
                        // For [22:00-06:00], start is 1100 and end is 300. The first rect covers
                        // 1100 to 1200, then start becomes 0 and the rect below covers 0 to 300.
                        paint.setColor(color);
                        canvas1.drawRect(start, 0.0f, 1200.0f, 50.0f, paint);

                        start = 0.0f;
                    }
                    paint.setColor(color);
                    canvas1.drawRect(start, 0.0f, end, (float) 50, paint);
                    // Parsing resumes right after ']'. A trailing S/S contains no '[', so it is
                    // never read as a new interval.
                    trim = grafico.substring(indexOf + 13, grafico.length());

                    grafico = trim;
                }
            }
            iv.setImageBitmap(bitmap);
            TextView tv6 = new TextView(this);
            // On the first build after a reset, the first row whose member id equals machine
            // becomes the highlight. Once count is set, later rows and rebuilds leave it alone.
            if (rowId == machine && this.selection.count == -1) {
                this.selection.count = this.cursor.getPosition() + 400;
            }


            tv5.setPadding(10, 10, 10, 10);
            tv5.setGravity(Gravity.LEFT);
            tv5.setTextSize((float) textSize);
            tv5.setText(this.cursor.getString(1));
            // Name ids are position + 200 and image ids are position + 400, so a name id + 200 is
            // the image on the same row.
            tv5.setId(this.cursor.getPosition() + 200);
            tv5.setTextColor(ContextCompat.getColor(context,rowId == machine ? R.color.amarelo : R.color.preto));

            tv5.setOnClickListener(view -> {
                int id = view.getId();
                // The previous highlight is set back to Mapa.color before the clicked row's image
                // is highlighted; count stores the image id, not the name id.
                if (selection.count != -1) {
                    findViewById(selection.count).setBackgroundColor(Mapa.color);
                }
                selection.count = id + 200;
                findViewById(id + 200).setBackgroundResource(R.color.branco_gelo);
            });
            tr.addView(tv5, layoutParams2);
            iv.setId(this.cursor.getPosition() + 400);

            iv.setOnClickListener(view -> {
                // The image id minus 400 is the row's cursor position. The shared cursor is moved
                // there to read the member id; the build loop that also uses it has already
                // finished. The name is read from the TextView with id Id - 200.
                int Id = view.getId();
                int index_cursor = Id - 400;
                cursor.moveToPosition(index_cursor);
                int q_pug = cursor.getInt(0);

                TextView tv = findViewById(Id - 200);
                String _maq = tv.getText().toString();

                // All three buttons have blank text and get icons after show(). Negative calls
                // showContact, positive calls phoneCall and neutral calls sendSms, each with
                // getContact(q_pug).
                AlertDialog alert = new AlertDialog.Builder(context).setIcon((int) R.drawable.ic_info_outline_black_24dp)
                        .setTitle(repository.getContactTitle(context,_maq, machine, q_pug))
                        .setMessage(repository.formatMessage("Serviço: " + services.get(index_cursor) + "<br><br>" + details.get(index_cursor), 1,context))
                        .setNegativeButton(" ", (dialogInterface, i) -> repository.showContact(rootLayout, context, repository.getContact(q_pug))).setPositiveButton(" ", (dialogInterface, i) -> repository.phoneCall(context, repository.getContact(q_pug))).setNeutralButton(" ", (dialogInterface, i) -> repository.sendSms(context, repository.getContact(q_pug))).create();
                alert.show();
                // Icons are set after show() because AlertDialog creates its buttons only then.
                // The last argument combines isAllowed with, for the key and edit buttons, the TDi
                // code check (getTdiCode).
                repository.setButtonIcon(context,alert,R.drawable.ic_rotate_right_black_24dp, DialogInterface.BUTTON_NEGATIVE, true, repository.canContact(machine, q_pug));
                repository.setButtonIcon(context,alert,R.drawable.ic_vpn_key_black_24dp, DialogInterface.BUTTON_POSITIVE, true, repository.canContact(machine, q_pug) && Mapa.tdi == repository.getTdiCode(context));
                repository.setButtonIcon(context,alert,R.drawable.ic_create_black_24dp, DialogInterface.BUTTON_NEUTRAL, true, repository.canContact(machine, q_pug) && Mapa.tdi == repository.getTdiCode(context));
            });
            iv.setPadding(0, 0, 10, 0);

            // The highlight carries over a rebuild by comparing count with this image's id. Other
            // rows take the static Mapa.color, because the bar loop's local color is out of scope
            // here.
            if (this.selection.count == this.cursor.getPosition() + 400) {
                iv.setBackgroundResource(R.color.branco_gelo);
            } else {
                iv.setBackgroundColor(color);
            }
            tr.addView(iv, layoutParams2);
            t2.addView(tr, layoutParams);

            tv6.setBackgroundResource(R.color.cinza_claro);
            tv6.setHeight(1);
            tv6.setPadding(0, 0, 0, 0);
            t2.addView(tv6, layoutParams);
        }
        // An empty group gets a single message row plus a divider in place of member rows.
        if (this.cursor.getCount() == 0) {
            ViewGroup tr2 = new TableRow(this);
            TextView tv7 = new TextView(this);
            TextView tv8 = new TextView(this);
            tv7.setPadding(10, 10, 0, 10);
            tv7.setGravity(Gravity.LEFT);
            tv7.setTextSize((float) textSize);
            tv7.setText(R.string.mapa_mensagem);
            tv7.setTextColor(ContextCompat.getColor(context,R.color.preto));
            tr2.addView(tv7, layoutParams2);
            t2.addView(tr2, layoutParams);
            tv8.setBackgroundResource(R.color.cinza_claro);
            tv8.setHeight(1);
            tv8.setPadding(0, 0, 0, 0);
            t2.addView(tv8, layoutParams);
        }
        // t2 scrolls horizontally inside a vertical ScrollView, so the 1200 px bitmaps can be
        // panned on narrow screens, while the toolbar and header stay in mainLayout above it.
        horizontalScrollView.addView(t2, layoutParams4);
        sc.addView(horizontalScrollView, layoutParams3);
        mainLayout.addView(sc);
        // A new CoordinatorLayout is made on each build. Snackbars use rootLayout as their anchor,
        // so they must be shown after Mapa() returns to land on the current screen.
        this.rootLayout = new CoordinatorLayout(this.context);

        CoordinatorLayout.LayoutParams layoutParams11 = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);

        this.rootLayout.addView(mainLayout, layoutParams11);
        this.rootLayout.setFitsSystemWindows(true);

        setContentView(this.rootLayout);
    }
}
