/*
 * Shows the arrivals or departures at one rail station for a chosen date and hour, fetched from a
 * web service. onCreate reads display settings and restores the station, date, mode and four
 * result lists from the launching Intent. buildScheduleView then draws a table from those lists
 * and writes the same state back into the Intent; if startupLoad is set, it opens the search
 * dialog. Typing in the dialog's station box refilters a station cursor into the parallel
 * stationNames/stationCodes lists, which feed the autocomplete and give ScheduleFetchTask the code
 * to query before it parses the JSON reply and redraws the table.
 */
package com.cp.escalas;

import android.text.InputType;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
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
import androidx.core.content.res.ResourcesCompat;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Estacoes extends AppCompatActivity {
    /**
     * Settings read once in onCreate: cardStyle 1 gives the table rounded corners, showWhenLocked
     * 1 lets the window show over the lock screen, textSize is used for every cell, and tdiMode
     * must equal store.getTdiCode for searches to run and for the TDi subtitle to appear.
     */
    static int cardStyle,showWhenLocked,backgroundColor,tdiMode,textSize;
    /**
     * Source of settings, station lookups, the network check, formatting and snackbars; closed in
     * onDestroy.
     */
    private DatabaseHelper store;
    public Estacoes.StationAdapter stationAdapter;
    public AutoCompleteTextView stationInput;
    public EditText dateField;
    public CoordinatorLayout rootLayout;
    /**
     * Cursor over every station. filterStations reads its columns 0 to 3 as code, locality,
     * station name and alias. Closed in onDestroy.
     */
    public MatrixCursor stationCursor;
    /**
     * stationNames and stationCodes are parallel, so index i of one belongs to index i of the
     * other. trainNumbers, times, delays and destinations are also parallel: buildScheduleView
     * reads all four at the same index for each row, so they must have the same length.
     */
    public ArrayList stationNames,stationCodes,trainNumbers,times,delays,destinations;
    /**
     * startupLoad makes buildScheduleView open the search dialog and is cleared by the first
     * accepted search. departures is true for departures and false for arrivals; it also picks the
     * JSON entry and time field the reply is parsed from.
     */
    public boolean startupLoad, departures;
    /**
     * True unless the "configIP" setting is exactly "0"; it switches both the URL layout and the
     * reply parser to the alternate form.
     */
    boolean useDirectIp;
    public Context context;
    public Intent intent;
    /**
     * Selected day and hour in epoch milliseconds, with minutes and seconds zeroed once a search
     * is accepted; the fetch window starts here.
     */
    public long dateMillis;
    public String stationName;
    
    /**
     * The lists start empty so that the adapter and the station lookup have something to use
     * before any typing, and context is the activity itself, available to the field initialisers.
     */
    public Estacoes(){
        stationNames = new ArrayList<>();
        stationCodes = new ArrayList<>();
        context = this;
    }
    
    /**
     * The date field opens this listener. It keeps the hour of the current clock, not the hour
     * already in dateMillis, and zeroes minutes and seconds. The DatePicker month is zero-based
     * while the pattern prints it one-based: month index 2, day 5 shows as 05-03-yyyy. The
     * Processar handler reparses this exact dd-MM-yyyy text by character offsets, so the pattern
     * must stay in step with it.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet(DatePicker view,int year,int month,int dayOfMonth){
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            dateMillis = calendar.getTimeInMillis();
            String formatted = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH).format(dateMillis);
            dateField.setText(formatted);
        }
    };
    
    /**
     * Lists the non-empty favorite slots in slot order and lets the user pick one to delete, or
     * append the current station. The selection lives in a one-element list because the click
     * lambdas can only capture effectively final variables but must update it.
     */
    private void showFavorites() {
        // Criar lista para a escolha
        ArrayList choice = new ArrayList();
        ArrayList<Integer> index = new ArrayList();
        String s = store.getSetting(context,"favorito");
        if(!s.isEmpty()) {
            choice.add(s);
        }
        s = store.getSetting(context,"favorito2");
        if(!s.isEmpty()) {
            choice.add(s);
        }
        s = store.getSetting(context,"favorito3");
        if(!s.isEmpty()) {
            choice.add(s);
        }
        s = store.getSetting(context,"favorito4");
        if(!s.isEmpty()) {
            choice.add(s);
        }
        s = store.getSetting(context,"favorito5");
        if(!s.isEmpty()) {
            choice.add(s);
        }
        // Starts at 0 to match the preselected first item, or -1 when there is nothing to select.
        index.add((choice.size() > 0)?0:-1);

        // Coisas para o diálogo
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setIcon(R.drawable.favorites_png);
        ad.setTitle(R.string.favorites);
        if(choice.size() > 0) {
            // The list is converted to CharSequence[] for the dialog, with item 0 checked, which
            // is why index starts at 0.
            ad.setSingleChoiceItems(((CharSequence[]) choice.toArray(new CharSequence[]{})),0,(dialog,which) -> index.set(0,which));
        } else {
            ad.setMessage("Ainda não foram adicionados favoritos");
        }
        // Delete clears all five slots and rewrites the remaining favorites into the lowest slots
        // in order, closing any gap. After one removal at most four remain, so favorito5 is left
        // empty. index is -1 only when no favorites exist, so clearing first loses nothing in that
        // branch.
        ad.setNegativeButton("Eliminar",(dialog,which) -> {
            int nEli = (Integer)index.get(0);
            store.saveSetting(context,"favorito","");
            store.saveSetting(context,"favorito2","");
            store.saveSetting(context,"favorito3","");
            store.saveSetting(context,"favorito4","");
            store.saveSetting(context,"favorito5","");
            if(nEli > -1) {
                choice.remove(nEli);
                if(choice.size() > 0) {
                    store.saveSetting(context,"favorito",(String)choice.get(0));
                }
                if(choice.size() > 1) {
                    store.saveSetting(context,"favorito2",(String)choice.get(1));
                }
                if(choice.size() > 2) {
                    store.saveSetting(context,"favorito3",(String)choice.get(2));
                }
                if(choice.size() > 3) {
                    store.saveSetting(context,"favorito4",(String)choice.get(3));
                }
            } else {
                store.showSnackbar(rootLayout,"Favorito não seleccionado...");
            }
        });
        // Add does nothing when no station is set. Otherwise the station goes into the first empty
        // slot; for example, with slots 1 and 2 filled it lands in favorito3.
        ad.setPositiveButton("Adicionar",(dialog,which) -> {
            if(!stationName.equals("")) {
                String f1 = store.getSetting(context,"favorito");
                String f2 = store.getSetting(context,"favorito2");
                String f3 = store.getSetting(context,"favorito3");
                String f4 = store.getSetting(context,"favorito4");
                String f5 = store.getSetting(context,"favorito5");
                // Only when all five are full do the slots shift down, dropping favorito and
                // placing the new station in favorito5.
                if(f1.equals("") || f2.equals("") || f3.equals("") || f4.equals("") || f5.equals("")) {
                    if(f1.equals("")) {
                        store.saveSetting(context,"favorito",stationName);
                    } else if(f2.equals("")) {
                        store.saveSetting(context,"favorito2",stationName);
                    } else if(f3.equals("")) {
                        store.saveSetting(context,"favorito3",stationName);
                    } else if(f4.equals("")) {
                        store.saveSetting(context,"favorito4",stationName);
                    } else {
                        store.saveSetting(context,"favorito5",stationName);
                    }
                } else {
                    // Lista cheia: descarta o mais antigo e junta no fim
                    store.saveSetting(context,"favorito",f2);
                    store.saveSetting(context,"favorito2",f3);
                    store.saveSetting(context,"favorito3",f4);
                    store.saveSetting(context,"favorito4",f5);
                    store.saveSetting(context,"favorito5",stationName);
                }
                store.showSnackbar(rootLayout,stationName + " foi definido como favorito");
                // Reopens the dialog so the updated list is shown at once.
                showFavorites();
            }
        });
        ad.setNeutralButton("Fechar",null);
        ad.show();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getAsInteger results are unboxed into int fields, so each of these setting keys must be
        // present.
        super.onCreate(savedInstanceState);
        store = new DatabaseHelper(context);
        ContentValues cv = store.getSettings(context);
        cardStyle = cv.getAsInteger("nEdi");
        showWhenLocked = cv.getAsInteger("nBlo");
        backgroundColor = cv.getAsInteger("nCor");
        tdiMode = cv.getAsInteger("nTdi");
        textSize = cv.getAsInteger("nLis");
        if(showWhenLocked == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        intent = getIntent();
        // These extras are the same ones buildScheduleView writes back, so the screen is rebuilt
        // from the last shown results without a new fetch.
        stationName = intent.getStringExtra("cTex");
        dateMillis = intent.getLongExtra("nDat",0);
        startupLoad = intent.getBooleanExtra("lIni",true);
        departures = intent.getBooleanExtra("lPar",true);
        trainNumbers = intent.getStringArrayListExtra("comboios");
        times = intent.getStringArrayListExtra("horas");
        delays = intent.getStringArrayListExtra("atrasos");
        destinations = intent.getStringArrayListExtra("estacoes");
        // An nDat of 0 means no date was passed, so the search starts from now.
        if(dateMillis == 0) {
            dateMillis = Calendar.getInstance().getTimeInMillis();
        }
        // With no station given, the first favorite is used. findStation supplies its code and
        // name as one-entry lists, so a fetch can find the station without anything being typed.
        if(stationName.equals("")) {
            stationName = store.getSetting(context,"favorito");
            if(!stationName.equals("")) {
                String[] dets = store.findStation(stationName);
                stationCodes = new ArrayList();
                stationNames = new ArrayList();
                stationCodes.add(dets[0]);
                stationNames.add(dets[1]);
            }
        }
        stationCursor = store.stationsCursor();
        // Any value other than "0" selects the alternate URL and reply format.
        useDirectIp = !store.getSetting(context,"configIP").equals("0");
        buildScheduleView();
    }
    
    /**
     * Rebuilds the whole screen from scratch and replaces the content view; it runs at startup and
     * after every fetch. Row views get ids offset by the row index: time 100+i, destination 200+i,
     * train 300+i, observations 400+i. For example, row 2's train cell has id 302.
     */
    private void buildScheduleView() {
        LinearLayout ll = new LinearLayout(context);
        TableLayout tl = new TableLayout(context);
        ScrollView sv = new ScrollView(context);
        ll.setBackgroundResource(R.color.normalBck);
        // Card style draws the table on a rounded shape tinted with the chosen background colour
        // and pads the scroll view; otherwise the colour is applied flat.
        if(cardStyle == 1) {
            tl.setBackgroundResource(R.drawable.match_parent_radius);
            ((GradientDrawable)tl.getBackground()).setColor(backgroundColor);
            sv.setPadding(10,10,10,10);
        } else {
            tl.setBackgroundColor(backgroundColor);
        }
        ll.setOrientation(LinearLayout.VERTICAL);
        tl.setStretchAllColumns(true);
        tl.setShrinkAllColumns(true);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1.0f);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams params2 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(0,0,0,0);
        Toolbar tb = new Toolbar(context);
        tb.setBackgroundColor(ContextCompat.getColor(context,R.color.accentColor));
        tb.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        tb.setTitle(R.string.train_schedules);
        String stt = getResources().getString(R.string.arrivals_departures);
        // The TDi marker is added as an HTML font tag, which fromHtml turns into coloured text.
        stt += ((tdiMode == store.getTdiCode(context))?" GT <font color=" + store.getColorHex(context,R.color.positive) + ">TDi</font>":"");
        tb.setSubtitle(store.fromHtml(stt));
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ll.addView(tb);

        TextView h1 = null;
        // The header and column titles are only added inside the first iteration, so an empty
        // result gets no header.
        for(int i = 0;i < trainNumbers.size();++i) {

            // Cabeçalho antes da primeira linha
            if(i == 0) {
                TextView txt = new TextView(context);
                h1 = new TextView(context);
                h1.setTextColor(ContextCompat.getColor(context,R.color.bckColor));
                h1.setPadding(0,10,10,10);
                h1.setGravity(Gravity.RIGHT);
                h1.setTextSize(textSize);
                h1.setText(((departures)?"Partidas de ":"Chegadas a ") + stationName);
                tl.addView(h1,params);
                txt.setBackgroundResource(R.color.normalBck);
                txt.setHeight(1);
                txt.setPadding(0,0,0,0);
                // A 1-pixel-high TextView in the normal background colour serves as a divider
                // line, here and after every row.
                tl.addView(txt,params);

                TableRow tr = new TableRow(context);
                TextView comb = new TextView(context);
                TextView hora = new TextView(context);
                TextView dest = new TextView(context);
                TextView atra = new TextView(context);
                TextView outr = new TextView(context);

                comb.setTextColor(ContextCompat.getColor(context,R.color.bckColor));
                comb.setPadding(10,10,0,10);
                comb.setGravity(Gravity.LEFT);
                comb.setTextSize(textSize);
                comb.setText("Comboio");
                tr.addView(comb,params2);
                hora.setTextColor(ContextCompat.getColor(context,R.color.bckColor));
                hora.setPadding(0,10,10,10);
                hora.setGravity(Gravity.LEFT);
                hora.setTextSize(textSize);
                hora.setText("Hora");
                tr.addView(hora,params2);
                dest.setTextColor(ContextCompat.getColor(context,R.color.bckColor));
                dest.setPadding(0,10,10,10);
                dest.setGravity(Gravity.LEFT);
                dest.setTextSize(textSize);
                dest.setText("Destino");
                tr.addView(dest,params2);
                atra.setTextColor(ContextCompat.getColor(context,R.color.bckColor));
                atra.setPadding(0,10,10,10);
                atra.setGravity(Gravity.RIGHT);
                atra.setTextSize(textSize);
                atra.setText("Obs");
                tr.addView(atra,params2);
                tl.addView(tr,params);
                outr.setBackgroundResource(R.color.normalBck);
                outr.setHeight(1);
                outr.setPadding(0,0,0,0);
                tl.addView(outr,params);
            }

            TableRow tr = new TableRow(context);
            TextView comb = new TextView(context);
            TextView hora = new TextView(context);
            TextView dest = new TextView(context);
            TextView outr = new TextView(context);
            TextView atra = new TextView(context);

            comb.setTextColor(ContextCompat.getColor(context,R.color.bckColor));
            comb.setPadding(10,10,0,10);
            comb.setGravity(Gravity.LEFT);
            comb.setTextSize(textSize);
            comb.setText(((String)trainNumbers.get(i)));
            // O id guarda o índice da linha (300 + i)
            comb.setId(i + 300);
            // Tapping a train number opens Comboios for that train. The row index is recovered
            // from the view id: id 302 gives nTag 2.
            comb.setOnClickListener(view -> {
                int nTag = view.getId() - 300;

                Intent intent = new Intent(context,Comboios.class);
                intent.putExtra("cTex",(String)trainNumbers.get(nTag));
                intent.putExtra("cAtr","");
                intent.putExtra("lIni",true);
                intent.putStringArrayListExtra("estacoes",new ArrayList());
                intent.putStringArrayListExtra("horas",new ArrayList());
                intent.putStringArrayListExtra("linhas",new ArrayList());
                intent.putExtra("nSel",300);
                intent.putExtra("nTip",-1);
                intent.putExtra("nMas",0);
                startActivity(intent);
            });
            tr.addView(comb,params2);
            // Four-character times get a leading zero, so "9:15" becomes "09:15" and lines up with
            // the others.
            String H = ((String)times.get(i)).trim();
            if(H.length() == 4) {
                H = "0" + H;
            }

            hora.setTextColor(ContextCompat.getColor(context,R.color.bckColor));
            hora.setPadding(0,10,10,10);
            hora.setGravity(Gravity.LEFT);
            hora.setTextSize(textSize);
            hora.setId(i + 100);
            hora.setText(H);
            tr.addView(hora,params2);
            dest.setTextColor(ContextCompat.getColor(context,R.color.bckColor));
            dest.setPadding(0,10,10,10);
            dest.setGravity(Gravity.LEFT);
            dest.setTextSize(textSize);
            dest.setId(i + 200);
            dest.setText(store.formatStationName((String)destinations.get(i)));
            tr.addView(dest,params2);
            atra.setTextColor(ContextCompat.getColor(context,R.color.bckColor));
            atra.setPadding(0,10,10,10);
            atra.setGravity(Gravity.RIGHT);
            atra.setTextSize(textSize);
            atra.setId(i + 400);
            atra.setText(((String)delays.get(i)));
            tr.addView(atra,params2);
            tl.addView(tr,params);
            outr.setBackgroundResource(R.color.normalBck);
            outr.setHeight(1);
            outr.setPadding(0,0,0,0);
            tl.addView(outr,params);
        }

        // With no trains, a single "not found" row is shown in place of the table body.
        if(trainNumbers.size() == 0) {
            TableRow tr = new TableRow(context);
            TextView comb = new TextView(context);
            TextView outr = new TextView(context);
            comb.setTextColor(ContextCompat.getColor(context,R.color.bckColor));
            comb.setPadding(10,10,0,10);
            comb.setGravity(Gravity.LEFT);
            comb.setTextSize(textSize);
            comb.setId(300);
            comb.setText(R.string.train_not_found);
            tr.addView(comb,params2);
            tl.addView(tr,params);
            outr.setBackgroundResource(R.color.normalBck);
            outr.setHeight(1);
            outr.setPadding(0,0,0,0);
            tl.addView(outr,params);
        }

        sv.addView(tl,params3);
        ll.addView(sv,param);
        rootLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(ll,lp);
        rootLayout.setFitsSystemWindows(true);
        setContentView(rootLayout);

        // The current state is stored back into the Intent under the keys onCreate reads, so a
        // recreated activity shows the same table.
        intent.putExtra("cTex",stationName);
        intent.putExtra("nDat",dateMillis);
        intent.putExtra("lPar",departures);
        intent.putStringArrayListExtra("comboios",trainNumbers);
        intent.putStringArrayListExtra("horas",times);
        intent.putStringArrayListExtra("atrasos",delays);
        intent.putStringArrayListExtra("estacoes",destinations);
        // startupLoad is true until a search is accepted, so the dialog opens on first entry but
        // not after results are drawn.
        if(startupLoad) {
            showSearchDialog();
        }
    }
    
    /**
     * Builds the search dialog with the type spinner, station autocomplete, date field and hour
     * field. The date EditText is also kept in dateField so that dateSetListener and the Processar
     * handler can read and update it.
     */
    private void showSearchDialog() {
        AlertDialog.Builder ad = new AlertDialog.Builder(context,R.style.AlertDialogTheme);
        ad.setIcon(R.drawable.search_png);
        ad.setTitle(R.string.train_schedules);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        String dateStr = new SimpleDateFormat("dd-MM-yyyy",Locale.ENGLISH).format(dateMillis);
        // The hour is shown as a plain number, for example 9 rather than 09; Processar parses it
        // with Integer.parseInt.
        String timeStr = calendar.get(Calendar.HOUR_OF_DAY) + "";
        EditText data = dateField = new EditText(context);
        data.setBackgroundResource(R.drawable.spinner_bg);
        data.setPadding(0,10,0,10);
        data.setGravity(Gravity.CENTER);
        data.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        data.setText(dateStr);
        data.setHint("Data");

        // Tapping the date opens a picker seeded from dateMillis, whose result dateSetListener
        // writes back into dateField.
        data.setOnClickListener(view -> {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(dateMillis);
            int year = calendar1.get(Calendar.YEAR);
            int month = calendar1.get(Calendar.MONTH);
            int day = calendar1.get(Calendar.DAY_OF_MONTH);
            new DatePickerDialog(context,dateSetListener,year,month,day).show();
        });
        EditText hora = new EditText(context);
        hora.setBackgroundResource(R.drawable.spinner_bg);
        hora.setInputType(InputType.TYPE_CLASS_NUMBER);
        hora.setPadding(0,10,0,10);
        hora.setGravity(Gravity.CENTER);
        hora.setHint("Hora");
        hora.setText(timeStr);
        String[] values = {"Chegadas","Partidas"};
        // Position 0 is arrivals and 1 is departures, matching the departures flag and how
        // Processar reads the selection back.
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(context,android.R.layout.simple_spinner_item,store.buildSpinnerItems(values,(departures)?1:0,context));
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner tipo = new Spinner(context);
        tipo.setAdapter(spinnerArrayAdapter);
        tipo.setSelection((departures)?1:0);
        tipo.setPrompt("Tipo");
        // The adapter is given the stationNames list as it is now; filterStations later swaps in
        // new lists, which the adapter's filter and getView read from the field.
        stationAdapter = new Estacoes.StationAdapter(context,stationNames);
        stationAdapter.setNotifyOnChange(true);
        stationInput = new AutoCompleteTextView(context);
        stationInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        stationInput.setText(stationName);
        stationInput.setBackgroundResource(R.drawable.spinner_bg);
        stationInput.setPadding(0,10,0,10);
        stationInput.setGravity(Gravity.CENTER);
        stationInput.setHint("Estação ou apeadeiro...");
        stationInput.setAdapter(stationAdapter);
        // If the custom font cannot be loaded, the default typeface stays.
        try {
            stationInput.setTypeface(ResourcesCompat.getFont(context,R.font.cp));
        } catch(Throwable ignored) {
        }

        // Mudança na caixa de texto
        stationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count) {
                // Each edit rebuilds the station lists from the cursor, so suggestions and the
                // later station lookup follow the current text.
                filterStations(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Processar reads the date text at fixed offsets of dd-MM-yyyy: characters 0-1 are the
        // day, 3-4 the month and 6-9 the year. The month is reduced by one because Calendar months
        // are zero-based. Any parse failure, such as an empty hour or short date text, falls back
        // to today at 12:00 with a warning.
        ad.setPositiveButton("Processar",(dialogInterface,i) -> {
            int hoursComboios, dayComboios, monthComboios, yearComboios;
            Calendar calendar1 = Calendar.getInstance();
            try {
                hoursComboios = Integer.parseInt(hora.getText().toString());
                dayComboios = Integer.parseInt(dateField.getText().toString().substring(0,2));
                monthComboios = Integer.parseInt(dateField.getText().toString().substring(3,5)) - 1;
                yearComboios = Integer.parseInt(dateField.getText().toString().substring(6,10));
            } catch(Throwable e) {
                calendar1 = Calendar.getInstance();
                hoursComboios = 12;
                dayComboios = calendar1.get(Calendar.DAY_OF_MONTH);
                monthComboios = calendar1.get(Calendar.MONTH);
                yearComboios = calendar1.get(Calendar.YEAR);
                store.showSnackbar(rootLayout,"Data incorrecta !");
            }
            calendar1.set(Calendar.DAY_OF_MONTH,dayComboios);
            calendar1.set(Calendar.MONTH,monthComboios);
            calendar1.set(Calendar.YEAR,yearComboios);
            // Calendar is lenient by default, so an hour of 25 rolls over to 01:00 on the next day
            // instead of failing.
            calendar1.set(Calendar.HOUR_OF_DAY,hoursComboios);
            calendar1.set(Calendar.MINUTE,0);
            calendar1.set(Calendar.SECOND,0);
            dateMillis = calendar1.getTimeInMillis();
            departures = tipo.getSelectedItemPosition() == 1;
            stationName = stationInput.getText().toString();

            // The old results are cleared before the mode check, so a refused search leaves empty
            // lists for the next rebuild.
            trainNumbers.clear();
            times.clear();
            delays.clear();
            destinations.clear();
            if(tdiMode != store.getTdiCode(context)) {
                stationName = "";
                store.showSnackbar(rootLayout,getResources().getString(R.string.this_function_is_not_available_for_this_mode_of_sale));
            } else {
                // Clearing startupLoad in both the field and the Intent stops later rebuilds and
                // recreations from reopening the dialog.
                startupLoad = false;
                intent.putExtra("lIni",false);
                if(!store.isNetworkAvailable(context,false)) {
                    store.showSnackbar(rootLayout,getResources().getString(R.string.no_network));
                } else {
                    // The fetch runs on the thread pool with an empty argument array; the station
                    // name goes in through the constructor.
                    new ScheduleFetchTask(stationName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[0]);
                }
            }
        });
        ad.setNegativeButton("Cancelar",null);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(14,30,14,10);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.addView(tipo,params);
        ll.addView(stationInput,params);
        ll.addView(dateField,params);
        ll.addView(hora,params);
        ScrollView sv = new ScrollView(context);
        sv.addView(ll);
        ad.setView(sv);
        ad.show();
    }
    
    /**
     * Rebuilds stationNames and stationCodes from the cursor. Input shorter than three characters
     * leaves both empty. Slot 0 is reserved for a three-letter input that exactly equals a row's
     * locality column, and other rows are added when the name or alias contains the input. For
     * example, "abc" becomes "ABC": a row with locality "ABC" goes first, and rows whose name
     * contains "ABC" follow. If several rows match exactly, the last one keeps slot 0.
     */
    void filterStations(String cTex) {
        stationNames = new ArrayList();
        stationCodes = new ArrayList();
        if(cTex.length() >= 3) {
            cTex = cTex.toUpperCase();
            stationCodes.add("");
            stationNames.add("");
            stationCursor.moveToFirst();
            while(true) {
                String codigo = stationCursor.getString(0);
                String localidade = stationCursor.getString(1);
                String estacao = stationCursor.getString(2);
                String alias = stationCursor.getString(3);
                localidade = localidade.toUpperCase();
                estacao = estacao.toUpperCase();
                alias = alias.toUpperCase();

                // Correspondência exacta de 3 letras fica na primeira posição
                if(cTex.length() == 3 && cTex.equals(localidade)) {
                    stationCodes.set(0,codigo);
                    stationNames.set(0,estacao);
                } else if(estacao.contains(cTex) || alias.contains(cTex)) {
                    stationCodes.add(codigo);
                    stationNames.add(estacao);
                }
                if(stationCursor.isLast()) {
                    break;
                }
                stationCursor.moveToNext();
            }
            // If nothing filled the reserved slot, its empty placeholder is dropped so that index
            // 0 is a real station.
            if(((String)stationCodes.get(0)).equals("")) {
                stationCodes.remove(0);
                stationNames.remove(0);
            }
        }
    }
    
    /**
     * Autocomplete adapter whose rows show entries from the activity's current stationNames list
     * instead of its own copy.
     */
    private class StationAdapter extends ArrayAdapter implements Filterable {
        @Override
        public View getView(int i,View view,ViewGroup viewGroup) {
            // If the index is past the end of stationNames, the text set by the base adapter is
            // kept.
            TextView tex = (TextView)super.getView(i,view,viewGroup);
            try {
                tex.setText((CharSequence)stationNames.get(i));
            } catch(Throwable e) {
            }
            return tex;
        }
        
        /**
         * The filter ignores the typed text and returns whatever filterStations last built.
         * Results are only applied when there is at least one name, so an empty list leaves the
         * previous suggestions in place.
         */
        private final Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                if(charSequence != null) {
                    ArrayList names = stationNames;
                    results.values = names;
                    results.count = names.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence,FilterResults filterResults) {
                if(filterResults != null) {
                    try {
                        List values = (List)filterResults.values;
                        if(filterResults.count > 0) {
                            Estacoes.StationAdapter.this.clear();
                            for(Object add : values) {
                                Estacoes.StationAdapter.this.add(add);
                            }
                            Estacoes.StationAdapter.this.notifyDataSetChanged();
                        }
                    } catch(Throwable ignored) {
                    }
                }
            }
        };
        
        @Override
        public Filter getFilter() {
            return this.filter;
        }
        
        private StationAdapter(Context context,List lista) {
            super(context,R.layout.custom_spinner_item,lista);
        }
    }

    /**
     * Runs the schedule download off the main thread. onPreExecute shows a spinner, doInBackground
     * calls fetchSchedule, and onPostExecute passes the text to showResult on the main thread.
     */
    private class ScheduleFetchTask extends AsyncTask {
        private final ProgressDialog progressDialog;
        private final String stationName;
        
        ScheduleFetchTask(String str) {
            progressDialog = new ProgressDialog(Estacoes.this);
            stationName = str;
        }
        
        /**
         * Builds the request URL from the selected station and a window of eight hours. Both ends
         * are formatted as yyyy-MM-dd%20HH:mm. For example, 09:00 on day 5 of month index 2 gives
         * a start of yyyy-03-05%2009:00:00 and an end of yyyy-03-05%2017:00:59. A start at 20:00
         * ends at 04:00:59 on the next day. Returns "" when the station is unknown or the request
         * fails.
         */
        protected String fetchSchedule(String... strings) {
            String referStr = store.getSetting(context,"refer");
            String urlStr = ((referStr.isEmpty())?"https://servicos.infraestruturasdeportugal.pt/negocios-e-servicos":referStr) + "/partidas-chegadas/";
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTimeInMillis(dateMillis);
            // Month index 8 or less gets a leading zero, because the printed month is the
            // zero-based index plus one.
            String str = calendar1.get(Calendar.YEAR) + "-" + ((calendar1.get(Calendar.MONTH) < 9)?"0":"") + (calendar1.get(Calendar.MONTH) + 1) + "-" + ((calendar1.get(Calendar.DAY_OF_MONTH) < 10)?"0":"") + calendar1.get(Calendar.DAY_OF_MONTH) + "%20" + ((calendar1.get(Calendar.HOUR_OF_DAY) < 10)?"0":"") + calendar1.get(Calendar.HOUR_OF_DAY) + ":" + ((calendar1.get(Calendar.MINUTE) < 10)?"0":"") + calendar1.get(Calendar.MINUTE) + ":00";
            calendar1.add(Calendar.HOUR_OF_DAY,8);
            String str1 = calendar1.get(Calendar.YEAR) + "-" + ((calendar1.get(Calendar.MONTH) < 9)?"0":"") + (calendar1.get(Calendar.MONTH) + 1) + "-" + ((calendar1.get(Calendar.DAY_OF_MONTH) < 10)?"0":"") + calendar1.get(Calendar.DAY_OF_MONTH) + "%20" + ((calendar1.get(Calendar.HOUR_OF_DAY) < 10)?"0":"") + calendar1.get(Calendar.HOUR_OF_DAY) + ":" + ((calendar1.get(Calendar.MINUTE) < 10)?"0":"") + calendar1.get(Calendar.MINUTE) + ":59";

            // The typed name must equal, ignoring case, one of the names from the last filtering;
            // its position gives the station code in stationCodes.
            int n = -1;
            for(int i = 0;i < stationNames.size();++i) {
                if(((String)stationNames.get(i)).equalsIgnoreCase(stationName)) {
                    n = i;
                    break;
                }
            }
            // An unmatched station returns "" without any network call, and showResult draws that
            // as "not found".
            if(n == -1) {
                return "";
            }

            // The alternate form uses T between date and time and joins start and end with "+";
            // the default form joins them with "/" and appends a list of train categories after
            // the end time.
            if(useDirectIp) {
                urlStr = "http://81-90-53-65.addr.refertelecom.pt/negocios-e-servicos/horarios/" + ((departures)?"partidas":"chegadas") + "/";
                str = str.replace("%20","T");
                str1 = str1.replace("%20","T");
            } else {
                str1 += "/INTERNACIONAL,%20ALFA,%20IC,%20IR,%20REGIONAL,%20URB%7CSUBUR,%20ESPECIAL";
            }
            String urlStr1 = urlStr + stationCodes.get(n) + "/" + str + (useDirectIp?"+":"/") + str1;
            Log.e("Testes",urlStr1);

            // Connect timeout is 2.5 s and read timeout 10 s. Any failure is logged and turned
            // into "", just like an unknown station.
            try {
                URL url = new URL(urlStr1);
                URLConnection urlConnection = url.openConnection();
                urlConnection.setRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36 Edg/133.0.0.0");
                urlConnection.setConnectTimeout(2500);
                urlConnection.setReadTimeout(10000);
                return store.readStream(urlConnection.getInputStream());
            } catch(Throwable t) {
                Log.e("Testes","Erro => " + t.getMessage());
                for(StackTraceElement iter : t.getStackTrace()) {
                    Log.e("Testes",iter.toString());
                }
            }
            return "";
        }

        /**
         * Runs on the main thread. It dismisses the spinner, replaces the four lists with new ones
         * filled from the reply, and redraws the table. An empty reply redraws an empty table. If
         * parsing throws, the error goes to a snackbar, the table is not redrawn, and the lists
         * keep whatever rows were added before the error.
         */
        protected void showResult(String response) {
            if(progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch(Throwable ignored) {
                }
            }
            try {
                trainNumbers = new ArrayList();
                times = new ArrayList();
                delays = new ArrayList();
                destinations = new ArrayList();
                if(response.isEmpty()) {
                    buildScheduleView();
                } else {
                    if(!useDirectIp) {
                        // Default form: the object's "response" array holds one entry per
                        // direction, departures at index 0 and arrivals at index 1.
                        JSONArray ja = new JSONObject(response).getJSONArray("response");
                        JSONObject entry = ja.getJSONObject(!departures?1:0);
                        JSONArray nodes = entry.getJSONArray("NodesComboioTabelsPartidasChegadas");
                        for(int i = 0;i < nodes.length();++i) {
                            JSONObject node = (JSONObject) nodes.getJSONObject(i);
                            String nComb = "" + node.getInt("NComboio1");
                            String hComb = node.getString("DataHoraPartidaChegada");
                            String dComb = node.getString("NomeEstacaoDestino");
                            // The two fixed prefixes are removed so that only the delay text
                            // remains in the Obs column.
                            String aComb = node.getString("Observacoes").replace("Atraso previsto de ","").replace("Circula com atraso de ","");
                            trainNumbers.add(nComb);
                            times.add(hComb);
                            destinations.add(dComb);
                            delays.add(aComb);
                        }
                    } else {
                        JSONObject entry;
                        // Alternate form: "HorarioDetalhe" is an array when there are several
                        // trains and a single object otherwise. The choice is made by whether a
                        // "[" appears anywhere in the raw text.
                        if(response.contains("[")) {
                            JSONArray ja = new JSONObject(response).getJSONArray("HorarioDetalhe");
                            for(int i = 0;i < ja.length();++i) {
                                entry = (JSONObject)ja.getJSONObject(i);
                                String nComb = "" + entry.getInt("ID");
                                // substring(11) drops the date and the separator character, so a
                                // timestamp of the form yyyy-MM-ddTHH:mm:ss becomes HH:mm:ss.
                                String hComb = entry.getString((departures?"HoraPartida":"HoraChegada")).substring(11);
                                String dComb = entry.getJSONObject("EstacaoDestino").getString("Nome");
                                // Status text is shortened: "Atrasado: 5 minutos" becomes "5m",
                                // and "À tabela" becomes an empty string.
                                String aComb = entry.getJSONObject("EstadoComboio").getString("Descricao").replace("Atrasado: ","").replace("À tabela","").replace(" minutos","m");
                                trainNumbers.add(nComb);
                                times.add(hComb);
                                destinations.add(dComb);
                                delays.add(aComb);
                            }
                        } else {
                            entry = (JSONObject)new JSONObject(response).getJSONObject("HorarioDetalhe");
                            String nComb = "" + entry.getInt("ID");
                            String hComb = entry.getString((departures?"HoraPartida":"HoraChegada")).substring(11);
                            String dComb = entry.getJSONObject("EstacaoDestino").getString("Nome");
                            String aComb = entry.getJSONObject("EstadoComboio").getString("Descricao").replace("Atrasado: ","").replace("À tabela","").replace(" minutos","m");
                            trainNumbers.add(nComb);
                            times.add(hComb);
                            destinations.add(dComb);
                            delays.add(aComb);
                        }
                    }
                    buildScheduleView();
                }
            } catch(Throwable t) {
                for(StackTraceElement iter : t.getStackTrace()) {
                    Log.e("Testes",iter.toString());
                }
                store.showSnackbar(rootLayout,"Erro<br>" + t);
            }
        }

        protected void reportProgress(Void... values) {
        }
    
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchSchedule((String[])params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResult((String)result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Obtendo dados do servidor");
            progressDialog.setIndeterminate(true);
            // The dialog can be dismissed by the user; showResult checks isShowing before
            // dismissing it.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            reportProgress((Void[])values);
        }
    }

    /**
     * The message contains <br>, which fromHtml turns into a line break.
     */
    public void showHelp() {
        String message = "Introduza alguns caracteres para seleccionar a estação e mostrar as próximas chegadas ou partidas<br>" +
                         "Toque na data para alterar. Na listagem resultante, toque no comboio para abrir Horário e atrasos no comboio seleccionado";
        AlertDialog.Builder ad = new AlertDialog.Builder(context);
        ad.setIcon(R.drawable.info_png);
        ad.setTitle(R.string.info);
        ad.setMessage(store.fromHtml(message));
        ad.setPositiveButton("Fechar",null);
        ad.show();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean supRetVal = super.onCreateOptionsMenu(menu);

        // Item ids 1 to 3 are the ones onOptionsItemSelected switches on: 1 search, 2 help, 3
        // favorites.
        menu.add(0,2,0,R.string.info);
        menu.add(0,1,0,R.string.search);
        menu.add(0,3,0,R.string.my_favorites);
        menu.findItem(2).setIcon(R.drawable.info_png);
        menu.findItem(2).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(1).setIcon(R.drawable.ic_menu_search);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.findItem(3).setIcon(R.drawable.favorites_png);
        menu.findItem(3).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return supRetVal;
    }
    
    @Override
    public void onDestroy() {
        // Releases the helper and the station cursor that filterStations iterates.
        store.close();
        stationCursor.close();
        super.onDestroy();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case 1:{showSearchDialog();}break;
            case 2:{showHelp();}break;
            case 3:{showFavorites();}break;
            // The toolbar's up arrow finishes the activity; setDisplayHomeAsUpEnabled in
            // buildScheduleView makes it appear.
            case android.R.id.home:finish();}
        return super.onOptionsItemSelected(item);
    }
}
