/*
 * Records what a worker does on one date. The date, home schedule, machine, current rotation text
 * and rotation name arrive as intent extras. The screen lists fixed absence and duty options, then
 * the service rotations of the selected schedule. A tap runs resolveServiceCode to turn the row
 * position into a shift code and note, then opens the compensation picker, arms rotation
 * replacement, or passes through start-time and insert-mode dialogs into applyService, which saves
 * through DatabaseHelper.saveDay; a long tap repeats a choice over several days. The steps share
 * selectedPosition, serviceCode, currentSchedule, replacing, route and routeName, and most save
 * paths end in updateWidget, which closes the activity.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class Fixar extends AppCompatActivity {
    /**
     * Opened in onCreate and closed in onDestroy; every read and write on this screen goes through
     * it.
     */
    private DatabaseHelper database;
    /**
     * Schedule whose rotations fill the list from position 35 on. It starts equal to schedule and
     * changes through the schedule picker; while it differs, saved shift codes get a "+" suffix
     * and notes get an [ESC:nn] tag from appendEscapeCode.
     */
    public int currentSchedule;
    /**
     * Index into options of the last tapped row, recovered from the row's view id minus 100. The
     * hard-coded position checks in resolveServiceCode, showRepeatDialog, showTotals and the click
     * handler all depend on the fixed order built in buildLayout.
     */
    public int selectedPosition = 0;
    public Context context = this;
    /**
     * The date fields are static, so every instance of this class shares them and each onCreate
     * overwrites them. month is zero-based as in Calendar, so 5 is June and 11 is December.
     */
    static int day;
    static int month;
    static int year;
    /**
     * Home schedule from the intent; fixed options always reset currentSchedule back to it before
     * saving.
     */
    static int schedule;
    static int machine;
    static int layoutStyle;
    static int showWhenLocked;
    static int backgroundColor;
    static int tdiMode;
    /**
     * Set by resolveServiceCode: a one-letter code for most fixed options, otherwise the row label
     * itself, which for rotation rows is the rotation name read from the database.
     */
    public String serviceCode;
    static int textSize;
    public CoordinatorLayout rootLayout;
    /**
     * Rotation text already stored for the day, passed in as "cRot". applyService offers to keep
     * it around a new rotation's note, and a replacement overwrites it.
     */
    public String route;
    /**
     * Starts empty so onCreate fills it from the "cAntiga" extra. In replacement mode applyService
     * sets it to the chosen code; it is saved as the day's base rotation and shown in the toolbar
     * title.
     */
    public String routeName = "";
    /**
     * Row labels in display order: positions 0 to 34 are fixed, later rows come from the selected
     * schedule.
     */
    public ArrayList options = new ArrayList();
    /**
     * Entries for the compensation picker, each "yyyy-MM-dd (XX)" except the single "Outra data"
     * entry.
     */
    public ArrayList compensations = new ArrayList();
    /**
     * Set by the "Alterar rotação pré-definida" row. The next saving choice then becomes the day's
     * new base rotation instead of its service, and applyService clears the flag.
     */
    boolean replacing = false;

    @Override
    public void onDestroy() {
        // Releases the helper opened in onCreate.
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean returnVal = super.onCreateOptionsMenu(menu);
        // Two actions shown in the bar when there is room (show-as-action value 1): id 2 opens
        // help and id 1 opens the schedule picker; onOptionsItemSelected dispatches on these same
        // ids.
        menu.add(0, 2, 0, R.string.Ajuda);
        menu.add(0, 1, 0, R.string.Seleccionar_escala);

        menu.findItem(2).setIcon(R.drawable.ic_ajuda);
        menu.findItem(2).setShowAsAction(1);
        menu.findItem(1).setIcon(R.drawable.ic_seleccionar_escala);
        menu.findItem(1).setShowAsAction(1);
        return returnVal;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int action = item.getItemId();
        if (action == 2) {showHelp();}
        else if (action == 1) {
            // Lists schedules by name and lets the user pick one. The tapped index is looked up in
            // agrupamentos, so the display items must keep that array's order and length. The
            // whole screen is then rebuilt so the rotation rows belong to the new currentSchedule.
            String[] agrupamentos = database.getScaleNames(2);
            CharSequence[] agrupamentosNomes = database.buildScaleItems(agrupamentos, currentSchedule, context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.drawable.ic_seleccionar_escala);
            builder.setTitle(R.string.Seleccionar_escala);
            builder.setItems(agrupamentosNomes, (dialog, item1) -> {
                currentSchedule = database.getScaleId(agrupamentos[item1]);
                buildLayout();
                database.showSnackbar(rootLayout, agrupamentos[item1] + " seleccionada");
            });
            AlertDialog dialog = builder.create();
            ListView listView = dialog.getListView();
            listView.setDivider(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            listView.setDividerHeight(1);
            listView.setSelector(new ColorDrawable(getResources().getColor(R.color.toque)));
            dialog.show();
        } else if (action == android.R.id.home) {finish();}
        // Every id, handled or not, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        database = new DatabaseHelper(this);
        // Display settings read on each creation: layout style, show-over-lock-screen flag,
        // background colour, TDi mode and text size.
        ContentValues opcoes = database.getSettings(context);
        layoutStyle = opcoes.getAsInteger("nEdi");
        showWhenLocked = opcoes.getAsInteger("nBlo");
        backgroundColor = opcoes.getAsInteger("nCor");
        tdiMode = opcoes.getAsInteger("nTdi");
        textSize = opcoes.getAsInteger("nLis");

        // With the flag set, the window can appear above the lock screen.
        if(showWhenLocked==1){getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);}
        Intent intent = getIntent();
        // Missing extras default to 0. The date is used in Calendar's field ranges, with a
        // zero-based month.
        day = intent.getIntExtra("nDia",0);
        month = intent.getIntExtra("nMes",0);
        year = intent.getIntExtra("nAno",0);
        schedule = intent.getIntExtra("nEsc",0);
        machine = intent.getIntExtra("nMaq",0);
        route = intent.getStringExtra("cRot");
        // routeName is always empty on a fresh instance, so this branch runs on every creation and
        // currentSchedule starts at the home schedule.
        if (routeName.equals("")) {
            routeName = intent.getStringExtra("cAntiga");
            currentSchedule=schedule;
        }

        buildLayout();
    }

    /**
     * Rebuilds options and the whole content view from scratch. It is called from onCreate, after
     * a schedule is picked and after a rotation replacement, so the rotation rows always match
     * currentSchedule.
     */
    public void buildLayout(){
        // Positions 0 to 34 are matched by number elsewhere. Inserting or reordering a label
        // shifts the meaning of every hard-coded index in resolveServiceCode, showRepeatDialog,
        // showTotals and the click handler.
        options.clear();
        options.add("Descanso");
        options.add("Licença");
        options.add("Licença do ano anterior");
        options.add("Feriado");
        options.add("Cláusula");
        options.add("Greve");
        options.add("Processo disciplinar");
        options.add("Sindicato");
        options.add("C.Trabalhadores");
        options.add("D.Sangue");
        options.add("Baixa");
        options.add("COVID19-1 Quarentena (100%)");
        options.add("COVID19-2 Apoio filhos (66%)");
        options.add("COVID19-3 Voluntário (0%)");
        options.add("Atestado");
        options.add("A.Família");
        options.add("Seguro - Acidente de trabalho");
        options.add("Licença parental");
        options.add("Óbito de familiar");
        options.add("Licença de casamento");
        options.add("Dispensa eleitoral");
        options.add("TE - Exames");
        options.add("TE - s/ retribuição");
        options.add("Tolerancia de ponto");
        options.add("Outras ausências");
        options.add("Supra");
        options.add("Serviço especial");
        options.add("Reserva");
        // Position 28 reads "Brigada" or "Manobra" depending on schedule and machine;
        // resolveServiceCode and showTotals repeat the same test so that note and count agree.
        options.add(database.isBrigade(schedule,machine)?"Brigada":"Manobra");
        options.add("Formação");
        options.add("Funções de formador");
        options.add("Exames médicos");
        options.add("Exames psicotécnicos");
        options.add("Compensações");
        options.add("Alterar rotação pré-definida");
        // Rotation names of the current schedule follow from position 35, one per cursor row, in
        // cursor order.
        Cursor cursor = database.getScheduleServices(currentSchedule);
        for (int i=0;i<cursor.getCount();i++) {
            cursor.moveToPosition(i);
            options.add(cursor.getString(0));
        }

        LinearLayout horizontalView = new LinearLayout(context);
        LinearLayout verticalView = new LinearLayout(context);
        ScrollView scrollView = new ScrollView(context);
        verticalView.setBackgroundResource(R.color.linhas);

        // Style 1 draws the list on a rounded drawable tinted with the chosen colour and pads the
        // scroll view; any other value uses a flat colour.
        if (layoutStyle==1) {
            scrollView.setPadding(10, 10, 10, 10);
            horizontalView.setBackgroundResource(R.drawable.arredondado);
            ((GradientDrawable)horizontalView.getBackground()).setColor(backgroundColor);
        } else {horizontalView.setBackgroundColor(backgroundColor);}

        horizontalView.setOrientation(LinearLayout.VERTICAL);
        verticalView.setOrientation(LinearLayout.VERTICAL);
        int numOperations = options.size();

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < numOperations; ++i) {
            final TextView textView = new TextView(this);
            textView.setBackgroundColor(backgroundColor);
            textView.setClickable(true);
            textView.setFocusable(true);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(textSize);
            textView.setPadding(0, 10, 0, 10);
            // The id 100 + i lets both listeners recover the row index from the view itself.
            textView.setId(100 + i);

            // Duty rows 25 to 32 and every rotation row are drawn in red; absences, compensations
            // and the replace row use the normal option colour.
            if ((i>=25 && i<=32) || (i>=35)) {textView.setTextColor(ContextCompat.getColor(context,R.color.redLetras));}
            else {textView.setTextColor(ContextCompat.getColor(context,R.color.textoOpcoes));}
            textView.setText((CharSequence) options.get(i));
            horizontalView.addView(textView, params2);

            textView.setOnLongClickListener(v -> {
                selectedPosition = (textView.getId() - 100);
                showRepeatDialog();
                return true;
            });

            // Tap path: resolveServiceCode sets serviceCode and returns the fixed note. Position
            // 33 then opens the compensation picker, 34 arms replacement, rotation rows go through
            // start-time handling, and fixed options save straight away.
            textView.setOnClickListener(view -> {
                selectedPosition = (textView.getId() - 100);
                String routeDescription = resolveServiceCode();
                // Compensations are always saved with code "T", whatever the label.
                if (selectedPosition == 33) {
                    serviceCode="T";
                    showCompensationDialog();
                } else if (selectedPosition==34){
                    // Only arms the flag; nothing is saved until the next choice.
                    replacing=true;
                    database.showSnackbar(rootLayout,"De seguida, seleccione a rotação pretendida...");
                }
                else {
                    if (selectedPosition >= 35) {
                        // For schedules 1 or 5 on days 23 to 25 of month 5 (June), a dialog asks
                        // which variant to use. Picking the second adds "-" to the code passed to
                        // getServiceDescription, while the saved shift code keeps the plain
                        // rotation name.
                        if ((currentSchedule == 1 || currentSchedule == 5) && month == 5 && (day >= 23 && day <= 25)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setIcon(R.drawable.ic_seleccionar_escala);
                            builder.setTitle("Serviços do Vouga ?");
                            builder.setItems(new String[]{"Normal","Ignorar S.João"}, (dialog, item) ->
                                    applyService(database.getServiceDescription(context, day,month,year,serviceCode+(item==1?"-":""),10,false,currentSchedule),
                                            replacing?1:0,serviceCode+(schedule!=currentSchedule?"+":"")));
                            builder.show();
                            return;
                        }
                        // Mode 2 yields the start time. Zero-padded "HH:MM" strings compare in
                        // time order, so "07:30" is saved directly with the full mode-10
                        // description. "22:15", or an empty result, leads to the start-day
                        // question.
                        routeDescription = database.getServiceDescription(context, day,month,year,serviceCode,2,false,currentSchedule);
                        if(!routeDescription.isEmpty() && routeDescription.compareTo("18:00") <= 0) {
                            routeDescription = database.getServiceDescription(context, day,month,year,serviceCode,10,false,currentSchedule);
                            applyService(routeDescription, 1,serviceCode+(schedule!=currentSchedule?"+":""));
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setIcon(R.drawable.ic_seleccionar_escala);
                            builder.setTitle("Início do serviço");
                            // Choosing "No dia anterior" passes true for a previous-day start and
                            // adds "*" to the shift code, the same marker showRepeatDialog strips
                            // before its description lookup.
                            builder.setItems(new String[]{"No próprio dia","No dia anterior"}, (dialog, item) ->
                                    applyService(database.getServiceDescription(context, day,month,year,serviceCode,10,item==1,currentSchedule),
                                            replacing?1:0,serviceCode+(item==1?"*":"")+(schedule!=currentSchedule?"+":"")));
                            builder.show();
                        }
                    } else {
                        // Fixed options always belong to the home schedule. currentSchedule is
                        // reset first, so the "+" test on the next line is false and
                        // appendEscapeCode adds no tag.
                        currentSchedule=schedule;
                        applyService(routeDescription, 1,serviceCode+(schedule!=currentSchedule?"+":""));
                    }
                }
            });

            // One-pixel separator after each row.
            TextView lineView2 = new TextView(context);
            lineView2.setBackgroundResource(R.color.linhas);
            lineView2.setHeight(1);
            lineView2.setPadding(0, 0, 0, 0);
            horizontalView.addView(lineView2, params2);
        }
        scrollView.addView(horizontalView, params3);

        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.color.colorPrimary);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        toolbar.setLayoutParams(params);
        // The title shows the day's current rotation name; the subtitle adds a TDi marker only
        // when tdiMode equals the code from getTdiCode.
        toolbar.setTitle(getResources().getString(R.string.Seleccionar_servico) + " (" + routeName + ")");

        toolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.registar_aviso) + (tdiMode==database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context,R.color.azulClaro) + ">TDi</font>" : "")));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        verticalView.addView(toolbar);
        verticalView.addView(scrollView, params1);

        // A new coordinator root is built on each call, and setContentView replaces the previous
        // tree, so rebuilds never stack views. rootLayout is the anchor for every snackbar.
        rootLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams layoutParams2 = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(verticalView,layoutParams2);
        rootLayout.setFitsSystemWindows(true);
        setContentView(rootLayout);	}

    /**
     * Maps selectedPosition to serviceCode and returns the note stored with it. Positions with no
     * case, including 33, 34 and every rotation row, keep the row label as code. They, along with
     * 0, 1, 3, 4, 24 and 25, return an empty note. Each "\\n" puts a literal backslash and n into
     * the stored text, not a newline character.
     */
    public String resolveServiceCode(){
        serviceCode=(String) options.get(selectedPosition);
        String routeDescription = "";

        if (selectedPosition == 0){serviceCode="D";};
        if (selectedPosition == 1){serviceCode="L";};
        // Same code as position 1. The non-empty note is what makes showTotals count against the
        // previous year.
        if (selectedPosition == 2) {serviceCode="L"; routeDescription = "Licença do ano anterior";};
        if (selectedPosition == 3){serviceCode="F";};
        if (selectedPosition == 4){serviceCode="C";};
        if (selectedPosition == 5){serviceCode="G"; routeDescription = "Greve";};
        if (selectedPosition == 6){serviceCode="G"; routeDescription = "Processo disciplinar";};
        if (selectedPosition == 7){serviceCode="T"; routeDescription = "Sindicato";};
        if (selectedPosition == 8){serviceCode="T"; routeDescription = "APR 08:00\\nC.Trabalhadores\\nRET 16:00";};
        if (selectedPosition == 9){serviceCode="T"; routeDescription = "D.Sangue";};
        if (selectedPosition == 10) {serviceCode="T"; routeDescription = "Baixa";};
        if (selectedPosition == 11) {serviceCode="T"; routeDescription = "COVID19-1";};
        if (selectedPosition == 12) {serviceCode="T"; routeDescription = "COVID19-2";};
        if (selectedPosition == 13) {serviceCode="T"; routeDescription = "COVID19-3";};
        if (selectedPosition == 14) {serviceCode="T"; routeDescription = "Atestado";};
        if (selectedPosition == 15) {serviceCode="T"; routeDescription = "A.Família";};
        if (selectedPosition == 16) {serviceCode="T"; routeDescription = "Seguro";};
        if (selectedPosition == 17) {serviceCode="T"; routeDescription = "L.Parental";};
        if (selectedPosition == 18) {serviceCode="T"; routeDescription = "Óbito de familiar";};
        if (selectedPosition == 19) {serviceCode="T"; routeDescription = "L.Casamento";};
        if (selectedPosition == 20) {serviceCode="T"; routeDescription = "D.Eleitoral";};
        if (selectedPosition == 21) {serviceCode="T"; routeDescription = "TE - Exames";};
        if (selectedPosition == 22) {serviceCode="G"; routeDescription = "TE - Sem retribuição";};
        if (selectedPosition == 23) {serviceCode="T"; routeDescription = "Tolerancia de ponto";};
        if (selectedPosition == 24) {serviceCode="T";};
        if (selectedPosition == 25) {serviceCode="S";};
        if (selectedPosition == 26) {serviceCode="E"; routeDescription = "APR 08:00\\n\\nRET 16:00";};
        if (selectedPosition == 27) {serviceCode="E"; routeDescription = "APR 08:00\\nReserva\\nRET 16:00";};
        if (selectedPosition == 28) {serviceCode="E"; routeDescription = "APR 08:00\\n" + (database.isBrigade(schedule, machine)?"Brigada":"Manobra") + "\\nRET 16:00";};
        if (selectedPosition == 29) {serviceCode="E"; routeDescription = "APR 08:00\\nFormação\\nRET 16:00";};
        if (selectedPosition == 30) {serviceCode="E"; routeDescription = "APR 08:00\\nFunções de formador\\nRET 16:00";};
        if (selectedPosition == 31) {serviceCode="E"; routeDescription = "APR 08:00\\nExames médicos\\nRET 16:00";};
        if (selectedPosition == 32) {serviceCode="E"; routeDescription = "APR 08:00\\nExames psicotécnicos\\nRET 16:00";};
        return routeDescription;
    }

    /**
     * Long-tap path that stores one choice on up to 15 consecutive days from the selected date.
     * Positions 31 to 34 are refused with a snackbar.
     */
    public void showRepeatDialog(){
        String routeDescription = resolveServiceCode();

        if(selectedPosition!=31 && selectedPosition!=32 && selectedPosition!=33 && selectedPosition!=34){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.ic_notas);
            builder.setTitle(R.string.Seleccionar_servico);
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Licence defaults to 12 days, everything else to 1.
            input.setText(selectedPosition==1?"12":"1");
            input.setBackgroundResource(R.drawable.fundo_caixas);
            input.setPadding(0, 10, 0, 10);
            input.setGravity(Gravity.CENTER);
            input.setHint("Nº de dias...");

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(14, 30, 14, 10);
            layout.addView(input,params);
            CheckBox checkBox = new CheckBox(context);
            checkBox.setText("Sequêncial");
            checkBox.setChecked(false);
            layout.addView(checkBox);
            builder.setView(layout);

            builder.setPositiveButton("Processar", (dialog, whichButton) -> {
                boolean checked = checkBox.isChecked();
                // A schedule with weekly services is handled by weekday lookup. Otherwise services
                // are numbered 1 to getServiceCount and advance daily.
                int numOfScheduleServices = database.getWeeklyServiceCount(currentSchedule);
                boolean bVonga = (numOfScheduleServices>0);
                String resultText= input.getText().toString();
                int value;
                // A non-numeric or empty count closes the dialog without saving or any message.
                try {value = Integer.parseInt(resultText);}
                catch (Throwable throwable) {return;}

                Calendar calendar = Calendar.getInstance();
                calendar.set(calendar.DAY_OF_MONTH, day);
                calendar.set(calendar.MONTH, month);
                calendar.set(calendar.YEAR, year);
                // Weekday of the start date, 1 for Sunday through 7 for Saturday as Calendar
                // counts.
                int currentWeekDay = calendar.get(calendar.DAY_OF_WEEK);

                int next=0;
                // Sequential mode needs a numeric service name as its starting point, for example
                // tapping rotation "12". Named options stop here with a snackbar.
                if(checked){
                    try {next = Integer.parseInt(serviceCode);}
                    catch (Throwable throwable) {
                        database.showSnackbar(rootLayout, "Modo sequêncial com serviço não numérico ?!");
                        return;
                    }
                    if (bVonga) {
                        // Translates the tapped number into the matching service for the start
                        // weekday. A result of 0 means none was found, and nothing is saved.
                        next = database.findWeekdayService(currentSchedule,currentWeekDay, next);
                        if (next==0){
                            database.showSnackbar(rootLayout, "Serviço não encontrado !");
                            return;
                        }
                    } else{
                        numOfScheduleServices = database.getServiceCount(currentSchedule);
                        if (next<1 || next>numOfScheduleServices){
                            database.showSnackbar(rootLayout, "Serviço inválido nesta escala !");
                            return;
                        }
                    }
                }

                if (value >= 1 && value <= 15){
                    // Step back one day so the first add inside the loop lands on the start date
                    // itself.
                    calendar.add(calendar.DATE,-1);

                    // value can grow inside the loop, so the span counts saved days, not calendar
                    // days.
                    for (int n = 0; n < value; n++) {
                        calendar.add(calendar.DATE, 1);
                        int x_day = calendar.get(Calendar.DAY_OF_MONTH);
                        int x_month = calendar.get(Calendar.MONTH);
                        int x_year = calendar.get(Calendar.YEAR);
                        int x_dayWeek = calendar.get(Calendar.DAY_OF_WEEK);
                        String code,observations,shiftCode;

                        // Sequential: the day's service comes from currentSchedule. A "*" in it
                        // marks a previous-day start; it is stripped for the description lookup
                        // but kept in the saved shift code.
                        if (checked){
                            String data = database.getService(context,"d"+currentWeekDay,next,currentSchedule,x_day,x_month,x_year,machine);
                            boolean modifier = data.contains("*");
                            shiftCode = data.replace("*","");
                            observations = database.getServiceDescription(context,x_day,x_month,x_year,shiftCode,10,modifier,currentSchedule);
                            shiftCode = data+(schedule!=currentSchedule?"+":"");
                        }
                        else{
                            // Otherwise every day gets the same code and note, and next holds the
                            // home schedule's turn number for that date.
                            next = database.getTurn(x_day,x_month,x_year,machine,schedule);
                            observations = routeDescription;
                            shiftCode = serviceCode;
                        }

                        // Base rotation for the date from the home schedule, saved alongside the
                        // chosen code.
                        code = database.getService(context,"d"+x_dayWeek,next,schedule,x_day,x_month,x_year,machine);
                        // This local string shadows the static day field inside the loop.
                        String day = database.formatDate(x_day, x_month, x_year);
                        // For licences, a holiday is recorded as "F", and a day whose base code is
                        // "D" is not saved. Each case adds one to value, so the requested number
                        // of licence days is still reached: 12 days spanning two rest days runs 14
                        // iterations.
                        if (selectedPosition == 1 && !database.getHoliday(x_day,x_month,x_year,currentSchedule,machine).equals("")) {
                            shiftCode="F";
                            value+=1;
                        }
                        if (selectedPosition == 1 && code.equals("D")) {value+=1;}
                        else {
                            database.saveDay(day, shiftCode, code, appendEscapeCode(observations), context, machine, false);
                            if(checked){
                                // After each saved day the weekday wraps from 7 back to 1. The
                                // service number advances every day, or in weekly mode only when a
                                // week restarts on Sunday, and wraps to 1 past the count. With 3
                                // services starting at 3, successive days get 3, 1, 2.
                                currentWeekDay++;
                                if(currentWeekDay==8){currentWeekDay=1;}
                                if (!bVonga || currentWeekDay==1) {
                                    next++;
                                    if (next > numOfScheduleServices) {next = 1;}
                                }
                            }
                        }
                    }
                    // Runs once after the loop and also closes the activity.
                    updateWidget();
                }
                else database.showSnackbar(rootLayout,"Nº de dias inválido (1 a 15)");
            });
            builder.setNegativeButton("Cancelar", null);
            builder.show();
        } else{database.showSnackbar(rootLayout,"Seleccão inválida");}
    }

    /**
     * Saves the chosen service for the selected date. runApp 1 also posts the yearly total for the
     * code. In replacement mode the choice becomes the day's base rotation, and the screen is
     * rebuilt instead of closed.
     */
    public void applyService(String routeDescription, int runApp, String shiftCode){
        // In replacement mode the chosen code becomes routeName, the rotation saved as base, and
        // an empty note gets a default text.
        if(replacing){
            routeName=serviceCode;
            if(routeDescription.equals("")){routeDescription="Alteração da rotação predefinida";}
        }
        // For a rotation row outside replacement mode, the user picks how to combine the new note
        // with route if a rotation text exists or the base name is not among the one-letter codes.
        // String.contains is a substring test, so an empty routeName passes as a known code and
        // only the route check remains.
        if (selectedPosition >= 35 && !replacing && (!"SDFLGTCE".contains(routeName) || !route.equals(""))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(R.drawable.ic_seleccionar_escala);
            builder.setTitle("Modo de selecção");
            String finalRouteDescription = routeDescription;
            // Item 0 replaces the note. Items 1 and 3 put the new note before or after route with
            // a blank line between. Items 2 and 4 do the same but wrap the new note in a [TROCA]
            // block naming serviceCode.
            builder.setItems(new String[]{"Substituir rotação","Inserir no início (SGPC)","Inserir no início (Troca)","Inserir no final (SGPC)","Inserir no final (Troca)"}, (dialog, item) -> {
                String nova_descricao = item==0?finalRouteDescription:"";
                if(item==1){nova_descricao=finalRouteDescription+"\\n\\n"+route;}
                if(item==2){nova_descricao="[TROCA]\\nRotação "+serviceCode+" com: \\n"+finalRouteDescription+"\\n[/TROCA]\\n\\n"+route;}
                if(item==3){nova_descricao=route+"\\n\\n"+finalRouteDescription;}
                if(item==4){nova_descricao=route+"\\n\\n"+"[TROCA]\\nRotação "+serviceCode+" com: \\n"+finalRouteDescription+"\\n[/TROCA]";}
                // Both branches save alike; runApp 1 adds the yearly total, counted from the bare
                // new note rather than the combined one.
                if (runApp==0) {
                    database.saveDay(database.formatDate(day, month, year), shiftCode, routeName, appendEscapeCode(nova_descricao), context, machine, false);
                    database.showSnackbar(rootLayout, (String) options.get(selectedPosition) + " seleccionado");
                    updateWidget();
                } else {
                    database.saveDay(database.formatDate(day, month, year), shiftCode, routeName, appendEscapeCode(nova_descricao), context, machine, false);
                    database.showSnackbar(rootLayout, (String) options.get(selectedPosition) + " seleccionado");
                    showTotals(finalRouteDescription);
                    updateWidget();
                }
            });
            builder.show();
        }
        else {
            if (runApp==0) {
                database.saveDay(database.formatDate(day, month, year), shiftCode, routeName, appendEscapeCode(routeDescription), context, machine, false);
                database.showSnackbar(rootLayout, (String) options.get(selectedPosition) + " seleccionado");
                updateWidget();
            } else {
                database.saveDay(database.formatDate(day, month, year), shiftCode, routeName, appendEscapeCode(routeDescription), context, machine, false);
                database.showSnackbar(rootLayout, (String) options.get(selectedPosition) + " seleccionado");
                showTotals(routeDescription);
                // After a replacement the flag is cleared, the schedule returns to home, the saved
                // note becomes the new route, and the list is rebuilt. The activity stays open so
                // the user can pick the day's service against the new rotation.
                if(!replacing){
                    updateWidget();
                } else {
                    replacing=false;
                    currentSchedule=schedule;
                    route=routeDescription;
                    buildLayout();
                }
            }
        }
    }

    /**
     * Tags a note with the schedule it came from when that is not the home schedule, zero-padded
     * to two digits: schedule 7 gives "[ESC:07]", schedule 12 gives "[ESC:12]".
     */
    private String appendEscapeCode(String routeDescription){
        if (schedule != currentSchedule){
            routeDescription += "\\n[ESC:"+(currentSchedule<10?"0":"")+currentSchedule+"]";
        }
        return routeDescription;
    }

    /**
     * Posts one yearly count, chosen by serviceCode and, for codes E, T, F and G, by
     * selectedPosition. Rotation names and positions without a case post nothing.
     */
    public void showTotals(String routeDescription){
        int temp;
        if (serviceCode.equals("C")) {
            temp = database.countClauses(year);
            showMessage("Total de Cláusulas em " + year + ": " + temp);
        }

        if (serviceCode.equals("L")) {
            // A non-empty note marks a licence that belongs to the previous year: position 2 in
            // year Y counts licences of Y-1, while position 1 passes an empty note and counts year
            // Y.
            temp=year-(routeDescription.equals("")?0:1);
            showMessage("Total de Licenças de " + temp + ": " + database.countLicences(temp)+
                    "\nGozadas no próprio ano ou no seguinte,\nmas relativas ao ano anterior)");
        }

        if (serviceCode.equals("E") || serviceCode.equals("T") || serviceCode.equals("F") || serviceCode.equals("G")) {
            if (selectedPosition == 3) {
                temp = database.countOccurrences(year,serviceCode, new String[]{""});
                showMessage("Total de Feriados em " + year + ": " + temp);
            }
            if (selectedPosition == 5) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Greve"});
                showMessage("Total de Greves em " + year + ": " + temp);
            }
            if (selectedPosition == 6) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Processo disciplinar"});
                showMessage("Total de Processos disciplinares em " + year + ": " + temp);
            }
            if (selectedPosition == 7) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Sindicato"});
                showMessage("Total de Sindicato em " + year + ": " + temp);
            }
            if (selectedPosition == 8) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"C.Trabalhadores"});
                showMessage("Total de C.Trabalhadores em " + year + ": " + temp);
            }
            if (selectedPosition == 9) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"D.Sangue"});
                showMessage("Total de D.Sangue em " + year + ": " + temp);
            }
            if (selectedPosition == 10) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Baixa"});
                showMessage("Total de Baixas em " + year + ": " + temp);
            }
            if (selectedPosition == 11) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"COVID19-1"});
                showMessage("Total de COVID19-1 em " + year + ": " + temp);
            }
            if (selectedPosition == 12) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"COVID19-2"});
                showMessage("Total de COVID19-2 em " + year + ": " + temp);
            }
            if (selectedPosition == 13) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"COVID19-3"});
                showMessage("Total de COVID19-3 em " + year + ": " + temp);
            }
            if (selectedPosition == 14) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Atestado"});
                showMessage("Total de Atestados em " + year + ": " + temp);
            }
            if (selectedPosition == 15) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"A.Família"});
                showMessage("Total de A.Família em " + year + ": " + temp);
            }
            if (selectedPosition == 16) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Seguro"});
                showMessage("Total de Seguros em " + year + ": " + temp);
            }
            if (selectedPosition == 17) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"L.Parental"});
                showMessage("Total de L.Parental em " + year + ": " + temp);
            }
            if (selectedPosition == 18) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Óbito de familiar"});
                showMessage("Total de dias de nojo em " + year + ": " + temp);
            }
            if (selectedPosition == 19) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"L.Casamento"});
                showMessage("Total de L.Casamento em " + year + ": " + temp);
            }
            if (selectedPosition == 20) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"D.Eleitoral"});
                showMessage("Total de D.Eleitoral em " + year + ": " + temp);
            }
            if (selectedPosition == 21) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"TE - Exames"});
                showMessage("Total de TE - Exames em " + year + ": " + temp);
            }
            if (selectedPosition == 22) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"TE - Sem retribuição"});
                showMessage("Total de TE - Sem retribuição em " + year + ": " + temp);
            }
            if (selectedPosition == 23) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Tolerancia de ponto"});
                showMessage("Total de Tolerancia de ponto em " + year + ": " + temp);
            }
            if (selectedPosition == 27) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Reserva"});
                showMessage("Total de Reservas em " + year + ": " + temp);
            }
            // Uses the same brigade test as the label, so the search term matches what position 28
            // saved.
            if (selectedPosition == 28) {
                String reservaBrigada = database.isBrigade(schedule,machine)?"Brigada":"Manobra";
                temp = database.countOccurrences(year,serviceCode, new String[]{reservaBrigada});
                showMessage("Total de "+reservaBrigada+"s em " + year + ": " + temp);
            }
            if (selectedPosition == 29) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Formação"});
                showMessage("Total de Formação em " + year + ": " + temp);
            }
            if (selectedPosition == 30) {
                // Searches only "formador", which the note saved for position 30 contains.
                temp = database.countOccurrences(year,serviceCode, new String[]{"formador"});
                showMessage("Total de Funções de formador em " + year + ": " + temp);
            }
            if (selectedPosition == 31) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Exames médicos"});
                showMessage("Total de Exames médicos em " + year + ": " + temp);
            }
            if (selectedPosition == 32) {
                temp = database.countOccurrences(year,serviceCode, new String[]{"Exames psicotécnicos"});
                showMessage("Total de Exames psicotécnicos em " + year + ": " + temp);
            }
            if (selectedPosition == 33) {
                // Counts any of the four tags that showCompensationDialog writes.
                temp = database.countOccurrences(year,serviceCode, new String[]{"(PB)","(PE)","(CP)","(PA)"});
                showMessage("Total de Compensações em " + year + ": " + temp);
            }
        }
    }

    private void showMessage(String mensagem) {
        // Each call builds a new helper and posts the message under the select-service title
        // string.
        NotificationHelper notificationHelper = new NotificationHelper(context);
        notificationHelper.showNotification(context.getString(R.string.Seleccionar_servico));
        notificationHelper.updateProgress(0, 0,mensagem);
    }

    /**
     * Builds the list of days the selected date can compensate, drops those already used, and
     * saves the picked entry as the note. "(CP)" entries are year-end days added by rule. "(PA)"
     * and "(PB)" are base rest days holding another recorded code. "(PE)" entries are holidays
     * with a working code.
     */
    public void showCompensationDialog(){
        // Adiciona uma entrada "Outra data"
        Calendar gmtCal = Calendar.getInstance();
        compensations.clear();
        compensations.add("Outra data");

        // From January to March the previous year's year-end days are offered, with the listed
        // years using other days. In December the current year's days appear once the selected day
        // has reached them.
        if (month<3 && year!=2021 && year!=2023 && year!=2024){
            compensations.add((year-1) + "-12-24 (CP)");
            compensations.add((year-1) + "-12-31 (CP)");
        } else if(month<3 && (year==2023 || year==2024)) {
            compensations.add((year-1) + "-12-26 (CP)");
            compensations.add((year) + "-01-02 (CP)");
        } else if(month<3 && (year==2021)) { compensations.add((year-1) + "-12-24 (CP)");}
        if (month==11 && year!= 2020 && year != 2022 && year != 2023) {
            if (day>=24){compensations.add(year + "-12-24 (CP)");}
            if (day>=31){compensations.add(year + "-12-31 (CP)");}
        } else if(month==11 && (year==2022 || year==2023)) {
            if (day>=24){compensations.add((year) + "-12-26 (CP)");}
        } else if(month==11 && (year==2020)) {
            if (day>=24){compensations.add((year) + "-12-24 (CP)");}
        }
        String diaCompensado;
        // The scan window ends on the selected date and spans 21 days plus its weekday number, 22
        // to 28 days. A Wednesday (4) gives 25 days, running from 24 days before through the
        // selected date.
        gmtCal.set(gmtCal.DAY_OF_MONTH, day);
        gmtCal.set(gmtCal.MONTH, month);
        gmtCal.set(gmtCal.YEAR, year);

        int daysToAdd=21 + gmtCal.get(Calendar.DAY_OF_WEEK);

        gmtCal.add(Calendar.DATE, -daysToAdd);
        for (int i = 1;i<=daysToAdd;i++) {
            gmtCal.add(Calendar.DATE, 1);

            int x_dy = gmtCal.get(Calendar.DAY_OF_MONTH);
            int x_mo = gmtCal.get(Calendar.MONTH);
            int x_yr = gmtCal.get(Calendar.YEAR);
            String ano = String.valueOf(x_yr);
            // Zero-padded so the key has the "yyyy-MM-dd" form used for getDayRecord and for the
            // fixed substring offsets below.
            String mes = (x_mo<9?"0":"")+String.valueOf(x_mo+1);
            String dia = (x_dy<10?"0":"")+String.valueOf(x_dy);
            diaCompensado = ano+"-"+mes+"-"+dia;
            // The first element is tested as the recorded code, the second as notes and the third
            // as base code. A base "D" whose recorded code is outside the off codes becomes PA if
            // the notes hold [PA], else PB. An empty recorded code is inside "DLFGTC" by substring
            // rules, so it is not offered.
            String[] opcoes2 = database.getDayRecord(diaCompensado);

            //Seleccionar dias de descanso
            if (opcoes2[2].equals("D") && !"DLFGTC".contains(opcoes2[0])){
                if(opcoes2[1].contains("[PA]")){compensations.add(diaCompensado + " (PA)");}
                else{compensations.add(diaCompensado + " (PB)");}
            } else if (i!=daysToAdd) {
                // On earlier days, the home schedule's service is computed when no code is
                // recorded. A holiday with a non-off code, not already marked FERIADO in the
                // notes, becomes PE.
                String code = opcoes2[0];
                if (code.equals("")) {
                    int numPagaveis = database.getTurn(x_dy, x_mo, x_yr, machine, schedule);
                    int numDiaSemana = gmtCal.get(Calendar.DAY_OF_WEEK);
                code=database.getService(context,"d"+numDiaSemana,numPagaveis,schedule,x_dy,x_mo,x_yr,machine);
                }
                if (!database.getHoliday(x_dy, x_mo, x_yr, schedule, machine).equals("") && !"DLFGTC".contains(code) && !opcoes2[1].contains("FERIADO")) {
                    compensations.add(diaCompensado + " (PE)");
                }
            }
        }

        // Deve remover as compensações que já foram efectuadas
        int numDiasCP;
        String tipo;
        // Starts at 1 to skip "Outra data", still at index 0 before sorting. The date is the first
        // ten characters and the type the two letters inside the parentheses: "yyyy-12-24 (CP)"
        // gives "CP".
        for (int i = 1;i<compensations.size();i++){
            diaCompensado=((String)compensations.get(i)).substring(0,10);
            tipo=((String)compensations.get(i)).substring(12,14);
            int y_yr = Integer.parseInt(diaCompensado.substring(0,4));
            int y_mo = Integer.parseInt(diaCompensado.substring(5,7));
            int y_dy = Integer.parseInt(diaCompensado.substring(8,10));

            gmtCal.set(gmtCal.DAY_OF_MONTH, y_dy);
            gmtCal.set(gmtCal.MONTH, y_mo-1);
            gmtCal.set(gmtCal.YEAR, y_yr);

            // CP entries are searched from their own date over 100 days, or 234 for one fixed
            // date. P entries are searched from a week before over 35 minus the weekday, plus one,
            // days: a Monday (2) PB runs from 7 days before to 26 days after.
            if(tipo.equals("CP")) {
                if(y_dy == 12 && y_mo == 5 && y_yr == 2017){
                    numDiasCP=233;}
                else{numDiasCP=99;}
                gmtCal.add(Calendar.DATE, -1);
            } else{
                numDiasCP=35-gmtCal.get(Calendar.DAY_OF_WEEK);
                gmtCal.add(Calendar.DATE, -8);
            }
            for (int n = 0;n<=numDiasCP;n++) {
                gmtCal.add(Calendar.DATE, 1);
                int x_day = gmtCal.get(Calendar.DAY_OF_MONTH);
                int x_month = gmtCal.get(Calendar.MONTH);
                int x_year = gmtCal.get(Calendar.YEAR);
                String ano1 = String.valueOf(x_year);
                String mes1 = (x_month<9?"0":"")+String.valueOf(x_month+1);
                String dia1 = (x_day<10?"0":"")+String.valueOf(x_day);
                String diaVerificado = ano1+"-"+mes1+"-"+dia1;
                Log.e("Testes", diaVerificado+": "+diaCompensado+", "+tipo);
                String [] opcoes3 =  database.getDayRecord(diaVerificado);
                // Stored notes may carry &nbsp; for spaces, so they are normalised before the
                // substring match.
                String obs=opcoes3[1].replace("&nbsp;" , " ");
                // A mention on any day other than the selected one means the entry is used. CP
                // needs the exact "(CP)" tag; PA, PB and PE match any "(P" tag on that date. i is
                // stepped back so the outer increment lands on the entry that slid into the
                // removed slot.
                if(obs.contains(diaCompensado) && (x_day != day || x_month != month || x_year !=year)) {
                    if (tipo.equals("CP") && obs.contains(diaCompensado+" (CP)")) {
                        compensations.remove(i);
                        i--;
                    } else if ((tipo.equals("PA") || tipo.equals("PB") || tipo.equals("PE")) && obs.contains(diaCompensado + " (P")) {
                        compensations.remove(i);
                        i--;
                    }
                }
            }
        }

        // Dates sort chronologically as text and start with digits, so "Outra data" ends up last,
        // which the size-1 test below relies on.
        Collections.sort(compensations, String::compareToIgnoreCase);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.ic_seleccionar_escala);
        builder.setTitle("Compensações");
        String[] dropDown = new String[compensations.size()];
        dropDown = (String[]) compensations.toArray(dropDown);
        builder.setItems  (dropDown, (dialog, item) -> {
            // The last item, "Outra data", records the placeholder "0000-00-00 (PB)"; any other
            // item is stored exactly as picked.
            String routeDescription = item==compensations.size()-1?"0000-00-00 (PB)":(String)compensations.get(item);
            database.saveDay(database.formatDate(day, month, year), serviceCode, routeName,appendEscapeCode(routeDescription), context, machine,false);
            database.showSnackbar(rootLayout, (String) options.get(selectedPosition) + " seleccionado");
            updateWidget();
            // Runs after updateWidget has called finish, so the total is still posted while the
            // activity closes.
            showTotals(routeDescription);
        });
        builder.show();
    }

    /**
     * Shows the help text as HTML in a dialog with a close button.
     */
    public void showHelp(){
        String helpMessage="";
        helpMessage+="Selecciona o serviço a efectuar no dia escolhido anteriormente, permitindo mudar de escala"+
                "<br><br>"+
                "No caso do serviço começar num dia e acabar no seguinte, pergunta se a hora de início é a do próprio dia ou do "+
                "anterior (necessário por não ser possível registar mais que uma rotação por dia...). É possível alterar a rotação"+
                " de base (útil na alteração de folgas, por exemplo em formação). Um toque longo no serviço pretendido permite fixar"+
                " esse serviço num número de dias a definir, com o máximo de 15; No caso das licenças, detecta os feriados (mesmo os municipais), "+
                "fixando-os e salta os descansos, nos restantes serviços é directo...";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_ajuda);
        builder.setTitle(R.string.Ajuda);
        builder.setMessage(database.fromHtml(helpMessage));
        builder.setPositiveButton("Fechar", (dialog, id) -> {});
        builder.show();
    }

    /**
     * Refreshes home-screen widgets only when the edited date is today, with zero-based months on
     * both sides. It always closes the activity afterwards, so every caller's flow ends here.
     */
    public void updateWidget() {
        Calendar now = Calendar.getInstance();
        int dia=now.get(Calendar.DAY_OF_MONTH);
        int mes=now.get(Calendar.MONTH);
        int ano=now.get(Calendar.YEAR);
        if (dia == day && mes==month && ano==year){
            // Explicit update broadcast to all Widget1 instances, carrying their ids in the
            // standard extra.
            Intent intent = new Intent(context, Widget1.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            int[] ids = AppWidgetManager.getInstance(getApplication())
                    .getAppWidgetIds(new ComponentName(getApplication(), Widget1.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            sendBroadcast(intent);
        }

        finish();
    }

}
