/*
 * Shows one roster for one day: each member of the viewed scale, with the service they work on
 * that date. onResume reloads the date, the scale ids, the machine number and the display options
 * from the stored settings, then calls refresh. refresh rebuilds the whole view hierarchy from
 * scratch, using DatabaseHelper to resolve each member's turn and service. The search filter and
 * the single-person selection start from the launching intent, and the code writes them back into
 * that intent whenever they change. Menu entries open dialogs or other activities, and the day
 * buttons move the date, save it and rebuild.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import androidx.core.content.ContextCompat;

public class Escala extends AppCompatActivity {

    /**
     * Kept as a field so the lambdas and dialogs below can use the activity as a Context without
     * qualifying `this`.
     */
    public Context context = this;
    private DatabaseHelper database;
    /**
     * month holds Calendar.MONTH values, because it is passed straight to Calendar.set(MONTH), so
     * 0 is the first month. selectedId is the member whose name was last tapped, and the contact
     * buttons of that dialog read it. viewedScale is the scale on screen, which can differ from
     * the user's own scaleNumber.
     */
    public int day, month, year, selectedId, viewedScale, buttonTextSize;
    /**
     * These are static, so every instance of this activity shares them. onResume overwrites them
     * from the settings each time it runs.
     */
    static int scaleNumber, machineNumber, edition, blocked, colorValue, tdiCode, textSize;
    /**
     * filter is matched against each service, and an empty string shows everyone. selectedPerson
     * is either "" or one member id written as text, which limits the list to that member.
     */
    public String filter, selectedPerson;
    /**
     * True exactly when machineNumber > 0. refresh sets it before any call to serviceOf, and
     * serviceOf depends on it.
     */
    public boolean activated;
    public Intent intent;
    /**
     * Ids whose service string carried a '*'. refresh clears it and fills it again on every
     * rebuild. contains(id) works because the int is autoboxed to an Integer, matching the boxed
     * values that add stored.
     */
    public ArrayList markedIds = new ArrayList<>();
    public CoordinatorLayout rootLayout;

    /**
     * Returns the turn number DatabaseHelper computes for member q2 on the current date and viewed
     * scale. The service tap shows it as the "Semana" value.
     */
    private int weekOf(int q2) { return database.getTurn(day, month, year, q2, viewedScale); }
    /**
     * Builds a Calendar on the current day, month and year so that DAY_OF_WEEK (1 = Sunday … 7 =
     * Saturday) can form the day key. A Monday, for example, gives "d2". It then gets the turn and
     * asks for the service of that day key and turn.
     */
    private String serviceOf(int q2) {
        int d=0, t=0; String s = "";
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.DATE, day); c.set(Calendar.MONTH, month); c.set(Calendar.YEAR, year);
        d = c.get(Calendar.DAY_OF_WEEK);
        t = database.getTurn(day, month, year, q2, viewedScale);
        s = database.getService(context, "d"+d, t, viewedScale, day, month, year, q2);
        // The short codes "D" and "S" become the words the rest of refresh compares against. When
        // the app is not activated, the result is always "X", whatever the database returned.
        if(s.equals("D")) s = "Descanso"; if(s.equals("S")) s = "Supra"; if(!activated) s = "X";
        return s;
    }
    private boolean isMarked(int id) {
        boolean s = false;
        if(markedIds.contains(id)) s = true; return s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(context);
        intent = getIntent();
        filter = intent.getStringExtra("filtro");
        selectedPerson = intent.getStringExtra("cPes");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean bRet = super.onCreateOptionsMenu(menu);
        menu.add(0, 8, 0, R.string.ajuda);		// Help
        menu.add(0, 1, 0, R.string.filtro);		// Pesquisa
        menu.add(0, 3, 0, R.string.opcao_horas0);
        menu.add(0, 11, 0, R.string.action_retiradas);    // Retiradas
        menu.add(0, 4, 0, R.string.opcao_horas1);
        menu.add(0, 5, 0, R.string.opcao_horas2);
        menu.add(0, 6, 0, R.string.foradeescala);		// Fora da Escala
        menu.add(0, 9, 0, R.string.mapa);		// Mapa
        menu.add(0, 7, 0, R.string.alteracoes);      // Alterações
        menu.add(0, 10, 0, R.string.trocas);    // Trocas
        menu.add(0, 2, 0, R.string.escalas);		// Escalas
        menu.findItem(8).setIcon(R.drawable.help);
        menu.findItem(8).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return bRet;
    }
    @Override
    public void onDestroy() {
        database.close();
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            // A numeric text dialog that opens showing the current filter. An empty entry clears
            // the filter.
            case 1: {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setIcon(R.drawable.botao_filtrar);
                alert.setTitle(R.string.filtro);
                final EditText input = new EditText(context);
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                input.setText(filter);
                input.setBackgroundResource(R.drawable.textbox);
                input.setPadding(0, 10, 0, 10);
                input.setGravity(Gravity.CENTER);
                input.setHint("Nº serviço ou comboio...");
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(14, 30, 14, 10);
                layout.addView(input, params);
                alert.setView(layout);
                alert.setPositiveButton("Ok",
                        (dialog, whichButton) -> {
                            // Only an activated app can filter. Setting a filter always drops the
                            // single-person selection, and both values go into the intent before
                            // the rebuild.
                            if(activated) {
                                selectedPerson = "";
                                filter = input.getText().toString();
                                intent.putExtra("filtro", filter);
                                intent.putExtra("cPes", selectedPerson);
                                refresh();
                            } else {
                                database.showSnackbar(rootLayout, "Não activado !");
                            }
                        }
                );
                alert.show();
                break;
            }
            case 2: {
                // The list labels come from buildScaleItems. The chosen label is mapped back to an
                // id through sNames, at the same index.
                final String[] sNames = database.getScaleNames(3);
                final CharSequence[] items = database.buildScaleItems(sNames, viewedScale, context);
                AlertDialog.Builder select = new AlertDialog.Builder(context);
                select.setIcon(R.drawable.botao_galeria);
                select.setTitle(R.string.escalas);
                select.setItems(items, (dialog, which) -> {
                    int pos = database.getScaleId(sNames[which]);
                    // A restricted scale can be opened only when isRestricted returns false for it
                    // against the user's own scaleNumber, or when machineNumber is 1201. The
                    // choice is saved as "configEscala2", so onResume and other screens pick the
                    // same scale.
                    if(!database.isRestricted(pos, scaleNumber) || machineNumber == 1201) {
                        selectedPerson = "";
                        intent.putExtra("cPes", "");
                        viewedScale = pos;
                        database.saveSetting(context, "configEscala2", ""+viewedScale);
                        refresh();
                        database.showSnackbar(rootLayout, sNames[which] + " seleccionada");
                    } else {
                        database.showSnackbar(rootLayout, "Grupo restrito...");
                    }
                });
                AlertDialog MyDialog = select.create();
                ListView listView = MyDialog.getListView();
                listView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray)));
                listView.setDividerHeight(1);
                listView.setSelector(new ColorDrawable(getResources().getColor(R.color.fundo_selecionado)));
                MyDialog.show();
                break;
            }
            case 11: {
                Intent intRet = new Intent(this, Retiradas.class);
                startActivity(intRet);
                break;
            }
            // Cases 3, 4 and 5 open Horas with the same date and scale extras, differing only in
            // nTip (2, 1 and 0 in that order).
            case 3: {
                selectedPerson = "";
                intent.putExtra("cPes", selectedPerson);
                Intent intMar = new Intent(this, Horas.class);
                intMar.putExtra("nDia", this.day);
                intMar.putExtra("nMes", this.month);
                intMar.putExtra("nAno", this.year);
                intMar.putExtra("nEsc", this.viewedScale);
                intMar.putExtra("mEsc", this.scaleNumber);
                intMar.putExtra("nMaq", this.machineNumber);
                intMar.putExtra("nTip", 2);
                startActivity(intMar);
                break;
            }
            case 4: {
                selectedPerson = "";
                intent.putExtra("cPes", selectedPerson);
                Intent intTra = new Intent(this, Horas.class);
                intTra.putExtra("nDia", this.day);
                intTra.putExtra("nMes", this.month);
                intTra.putExtra("nAno", this.year);
                intTra.putExtra("nEsc", this.viewedScale);
                intTra.putExtra("mEsc", this.scaleNumber);
                intTra.putExtra("nMaq", this.machineNumber);
                intTra.putExtra("nTip", 1);
                startActivity(intTra);
                break;
            }
            case 5: {
                selectedPerson = "";
                intent.putExtra("cPes", selectedPerson);
                Intent intSal = new Intent(this, Horas.class);
                intSal.putExtra("nDia", this.day);
                intSal.putExtra("nMes", this.month);
                intSal.putExtra("nAno", this.year);
                intSal.putExtra("nEsc", this.viewedScale);
                intSal.putExtra("mEsc", this.scaleNumber);
                intSal.putExtra("nMaq", this.machineNumber);
                intSal.putExtra("nTip", 0);
                startActivity(intSal);
                break;
            }
            // Like the Horas cases, but ForaDeEscala gets no mEsc extra.
            case 6: {
                selectedPerson = "";
                intent.putExtra("cPes", selectedPerson);
                Intent intFor = new Intent(this, ForaDeEscala.class);
                intFor.putExtra("nDia", this.day);
                intFor.putExtra("nMes", this.month);
                intFor.putExtra("nAno", this.year);
                intFor.putExtra("nEsc", this.viewedScale);
                intFor.putExtra("nMaq", this.machineNumber);
                startActivity(intFor);
                break;
            }
            case 7: {
                // Cases 7 and 10 only open their screen when isNetworkAvailable reports a
                // connection, and show a no-network snackbar otherwise.
                if(database.isNetworkAvailable(context, false)) {
                    selectedPerson = "";
                    intent.putExtra("cPes", selectedPerson);
                    Intent intAlt = new Intent(this, Alteracoes.class);
                    startActivity(intAlt);
                } else {
                    database.showSnackbar(rootLayout, getResources().getString(R.string.sem_rede));
                }
                break;
            }
            case 9: {
                // The map is offered only when the stored nTdi value equals the code
                // DatabaseHelper returns. The toolbar subtitle and the contact icons use the same
                // comparison.
                if(this.tdiCode == database.getTdiCode(context)) {
                    selectedPerson = "";
                    intent.putExtra("cPes", selectedPerson);
                    Intent intMapa = new Intent(this, Mapa.class);
                    startActivity(intMapa);
                } else {
                    database.showSnackbar(rootLayout, getResources().getString(R.string.exclusivoTdi));
                }
                break;
            }
            case 8: {
                showHelp();
                break;
            }
            case 10: {
                if(database.isNetworkAvailable(context, false)) {
                    selectedPerson = "";
                    intent.putExtra("cPes", selectedPerson);
                    Intent intTrc = new Intent(this, Trocas.class);
                    startActivity(intTrc);
                } else {
                    database.showSnackbar(rootLayout, getResources().getString(R.string.sem_rede));
                }
                break;
            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        ContentValues values = database.getSettings(context);
        day = values.getAsInteger("nDia");
        month = values.getAsInteger("nMes");
        year = values.getAsInteger("nAno");
        scaleNumber = values.getAsInteger("nEsc");
        viewedScale = values.getAsInteger("nAct");
        // "0" (Servico and the widget set it before opening) stands for the user's own roster; it is
        // saved so that the screens opened from here show the same one.
        if(viewedScale == 0) database.saveSetting(context, "configEscala2", "" + (viewedScale = scaleNumber));
        machineNumber = values.getAsInteger("nMaq");
        buttonTextSize = values.getAsInteger("nVot");
        edition = values.getAsInteger("nEdi");
        // With nBlo equal to 1, the window may appear over the lock screen.
        blocked = values.getAsInteger("nBlo"); if(blocked == 1) getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        colorValue = values.getAsInteger("nCor");
        tdiCode = values.getAsInteger("nTdi");
        textSize = values.getAsInteger("nLis");
        // Must come after every field above is loaded, because refresh reads all of them.
        refresh();
    }

    public void showHelp() {
        // The text is HTML: fromHtml turns each <br> into a line break in the dialog message.
        String s = "Permite visualizar os colegas e respectivos serviços de uma escala<br>" +
                "Menu com diversas opções como pesquisa por serviço ou comboio e mudar de escala, consultar \"Alterações\" (SGPC privado), etc<br>" +
                "Toque curto no nome para ver serviço, telefonar ou enviar SMS (na GT-TDi) e toque longo para mostrar apenas o colega seleccionado (útil para dia anterior/seguinte...). Toque curto no serviço para ver a semana.";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(R.drawable.help);
        builder.setTitle(R.string.ajuda);
        builder.setMessage(database.fromHtml(s));
        builder.setPositiveButton("Fechar", null);
        builder.show();
    }

    void refresh() {
        // Members of the viewed scale. Column 0 is the member id and column 1 is the name shown.
        Cursor cursor = database.getScaleMembers(viewedScale);
        // numeric filters at or above this value are searched in the service details
        int maxId = viewedScale == 16 ? 121 : 120;
        maxId = viewedScale == 25 ? 121 : maxId;
        maxId = viewedScale == 8 ? 999 : maxId;
        maxId = viewedScale == 20 ? 999 : maxId;
        maxId = viewedScale == 56 ? 999 : maxId;
        maxId = viewedScale == 58 ? 999 : maxId;
        maxId = viewedScale == 64 ? 999 : maxId;
        maxId = viewedScale == 72 ? 999 : maxId;
        maxId = viewedScale == 39 ? 999 : maxId;
        maxId = viewedScale == 40 ? 999 : maxId;
        maxId = viewedScale == 41 ? 999 : maxId;
        maxId = viewedScale == 42 ? 999 : maxId;
        maxId = viewedScale == 43 ? 999 : maxId;
        maxId = viewedScale == 44 ? 999 : maxId;
        maxId = viewedScale == 73 ? 999 : maxId;
        maxId = viewedScale == 49 ? 999 : maxId;
        maxId = viewedScale == 50 ? 999 : maxId;
        maxId = viewedScale == 51 ? 999 : maxId;
        maxId = viewedScale == 53 ? 999 : maxId;
        maxId = viewedScale == 54 ? 999 : maxId;
        maxId = viewedScale == 55 ? 999 : maxId;
        maxId = viewedScale == 61 ? 999 : maxId;
        maxId = viewedScale == 62 ? 999 : maxId;
        maxId = viewedScale == 63 ? 999 : maxId;
        maxId = viewedScale == 74 ? 999 : maxId;
        maxId = viewedScale == 78 ? 999 : maxId;
        maxId = viewedScale == 94 ? 9999 : maxId;
        maxId = viewedScale == 95 ? 9999 : maxId;
        // serviceOf runs again for each member below and re-adds the starred ids, so leftovers
        // from the previous date must go first.
        markedIds.clear();
        activated = machineNumber > 0;
        // layoutMain holds the toolbar, the header rows and the scroll view. layoutToday holds
        // only the member rows inside that scroll view.
        TableLayout layoutMain = new TableLayout(context);
        TableLayout layoutToday = new TableLayout(context);
        ScrollView scrollView = new ScrollView(context);
        layoutMain.setBackgroundResource(R.color.branco);
        if(edition == 1) {
            layoutToday.setBackgroundResource(R.drawable.opt_arredondada);
            ((GradientDrawable) layoutToday.getBackground()).setColor(colorValue);
            scrollView.setPadding(10, 10, 10, 10);
        } else {
            layoutToday.setBackgroundColor(colorValue);
        }
        layoutMain.setStretchAllColumns(true);
        layoutMain.setShrinkAllColumns(true);
        layoutToday.setStretchAllColumns(true);
        layoutToday.setShrinkAllColumns(true);
        TableLayout.LayoutParams mainParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams todayParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mainParams.setMargins(0, 0, 0, 0);
        // The toolbar is recreated on every rebuild and set again as the support action bar,
        // because the whole hierarchy is replaced at the end.
        Toolbar topToolbar = new Toolbar(context);
        topToolbar.setBackgroundResource(R.color.gray);
        topToolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        topToolbar.setTitle(R.string.escala);
        // " GT TDi" is added to the subtitle only when the stored nTdi matches getTdiCode.
        topToolbar.setSubtitle(database.fromHtml(getResources().getString(R.string.appName) + (tdiCode == database.getTdiCode(context) ? " GT <font color=" + database.getColorHex(context, R.color.cores_TDI) + ">TDi</font>" : "")));
        setSupportActionBar(topToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layoutMain.addView(topToolbar);
        // Stays true unless at least one row passes both filters, in which case the placeholder
        // row is skipped.
        boolean empty = true;
        // Stays 0 when the filter is empty or not a number. Since every threshold is at least 120,
        // 0 never triggers the detail search or the train header.
        int idFilter = 0;
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            // The user's own row (id equal to machineNumber) is drawn in the darker grey.
            int colorCode = id == machineNumber ? R.color.cinzento_escuro : R.color.cinzento_normal;
            int color = ContextCompat.getColor(context, colorCode);
            String serv = serviceOf(id);
            // A '*' in the service marks the member. The mark is stripped for display and the id
            // is recorded, which later changes the colour and the details lookup.
            if(serv.contains("*")) { serv = serv.replace("*", ""); markedIds.add(id); }
            boolean ok = true;
            // A row passes by exact service equality. When the filter is a number at or above
            // maxId, that test is replaced by whether the service description contains the filter
            // text. With maxId 120 and filter "12", for example, only rows whose service is "12"
            // remain.
            if (!filter.equals("")) {
                ok = serv.equals(filter);
                try {
                    idFilter = Integer.parseInt(filter);
                } catch (Throwable error) {}
                if (idFilter >= maxId) {
                    if(database.getServiceDescription(context, day, month, year, serv, 0, isMarked(id), viewedScale).contains(filter)) ok = true; else ok = false;
                }
            }
            // The header is built once, while the cursor is on its first row. An empty roster
            // therefore gets no day buttons or date line, only the placeholder row.
            if(cursor.isFirst()) {
                if (idFilter >= maxId) {
                    // For a train-number filter, the matching record fills two rows: columns 1 and
                    // 3 across the top, columns 2 and 4 below. The cursor is closed whether or not
                    // a record was found.
                    Cursor curColegas = database.getServiceInfo(idFilter);
                    if(curColegas.moveToFirst()) {
                        String nomeComp = curColegas.getString(1);
                        String funcao = curColegas.getString(2);
                        String servMat = curColegas.getString(3);
                        String localMat = curColegas.getString(4);
                        TableRow tableRow = new TableRow(context);
                        TextView txtNome = new TextView(context);
                        TextView txtServico = new TextView(context);
                        txtNome.setPadding(10, 10, 0, 10);
                        txtNome.setGravity(Gravity.LEFT);
                        txtNome.setTextSize(textSize);
                        txtNome.setText(nomeComp);
                        txtNome.setTextColor(ContextCompat.getColor(context, R.color.primario));
                        tableRow.addView(txtNome, todayParams);
                        txtServico.setPadding(0, 10, 10, 10);
                        txtServico.setGravity(Gravity.RIGHT);
                        txtServico.setTextSize(textSize);
                        txtServico.setText(servMat);
                        txtServico.setTextColor(ContextCompat.getColor(context, R.color.primario));
                        tableRow.addView(txtServico, todayParams);
                        layoutMain.addView(tableRow, mainParams);
                        tableRow = new TableRow(context);
                        txtNome = new TextView(context);
                        txtServico = new TextView(context);
                        txtNome.setPadding(10, 10, 0, 10);
                        txtNome.setGravity(Gravity.LEFT);
                        txtNome.setTextSize(textSize);
                        txtNome.setText(funcao);
                        txtNome.setTextColor(ContextCompat.getColor(context, R.color.primario));
                        tableRow.addView(txtNome, todayParams);
                        txtServico.setPadding(0, 10, 10, 10);
                        txtServico.setGravity(Gravity.RIGHT);
                        txtServico.setTextSize(textSize);
                        txtServico.setText(localMat);
                        txtServico.setTextColor(ContextCompat.getColor(context, R.color.primario));
                        tableRow.addView(txtServico, todayParams);
                        layoutMain.addView(tableRow, mainParams);
                    }
                    curColegas.close();
                }
                // Day navigation, the date and the scale information appear only when the app is
                // activated.
                if(activated) {
                    LinearLayout llMeio = new LinearLayout(context);
                    llMeio.setBackgroundResource(R.color.branco);
                    llMeio.setOrientation(LinearLayout.HORIZONTAL);
                    // Both buttons use this same params object with weight 0.25, so they split the
                    // width equally.
                    LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.25f);
                    Button btnPrev = new Button(context);
                    btnPrev.setText(getResources().getString(R.string.botao_dia_anterior));
                    btnPrev.setTextSize(buttonTextSize);
                    // Calendar.add handles rollover, so the first of a month steps back to the
                    // last day of the previous month, and the year changes when needed. The new
                    // date is saved before the rebuild so other screens and the next onResume see
                    // it.
                    btnPrev.setOnClickListener(v -> {
                        final Calendar m = Calendar.getInstance();
                        m.set(Calendar.DATE, day);
                        m.set(Calendar.MONTH, month);
                        m.set(Calendar.YEAR, year);
                        m.add(Calendar.DAY_OF_MONTH, -1);
                        day = m.get(Calendar.DATE);
                        month = m.get(Calendar.MONTH);
                        year = m.get(Calendar.YEAR);
                        database.saveSetting(context, "configDia", day+"");
                        database.saveSetting(context, "configMes", month+"");
                        database.saveSetting(context, "configAno", year+"");
                        refresh();
                    });
                    btnPrev.setBackgroundResource(R.drawable.button_number);
                    btnPrev.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
                    btnPrev.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.cinzento_normal));
                    btnPrev.setTypeface(null, Typeface.BOLD);
                    llMeio.addView(btnPrev, llParams);
                    Button btnNext = new Button(context);
                    btnNext.setText(getResources().getString(R.string.botao_dia_seguinte));
                    btnNext.setTextSize(buttonTextSize);
                    // Same as the previous-day handler, one day forward, so the last day of the
                    // year moves to the first day of the next.
                    btnNext.setOnClickListener(v -> {
                        final Calendar m = Calendar.getInstance();
                        m.set(Calendar.DATE, day);
                        m.set(Calendar.MONTH, month);
                        m.set(Calendar.YEAR, year);
                        m.add(Calendar.DAY_OF_MONTH, 1);
                        day = m.get(Calendar.DATE);
                        month = m.get(Calendar.MONTH);
                        year = m.get(Calendar.YEAR);
                        database.saveSetting(context, "configDia", day+"");
                        database.saveSetting(context, "configMes", month+"");
                        database.saveSetting(context, "configAno", year+"");
                        refresh();
                    });
                    btnNext.setBackgroundResource(R.drawable.button_number);
                    btnNext.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
                    btnNext.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.cinzento_normal));
                    btnNext.setTypeface(null, Typeface.BOLD);
                    llMeio.addView(btnNext, llParams);
                    layoutMain.addView(llMeio, mainParams);
                    TextView diaSem = new TextView(context);
                    diaSem.setBackgroundResource(R.color.branco);
                    diaSem.setGravity(Gravity.CENTER);
                    diaSem.setTextSize(textSize);
                    diaSem.setTextColor(ContextCompat.getColor(context, R.color.botao_opcao));
                    diaSem.setPadding(0, 2, 0, 2);
                    // Indexed by DAY_OF_WEEK - 1, because Calendar.SUNDAY is 1.
                    String[] sWeek = { "Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "Sábado" };
                    final Calendar m = Calendar.getInstance();
                    m.set(Calendar.DATE, day);
                    m.set(Calendar.MONTH, month);
                    m.set(Calendar.YEAR, year);
                    int sWeekK = m.get(Calendar.DAY_OF_WEEK);
                    // SimpleDateFormat prints the month one-based, so a month field of 0 appears
                    // as "01". Locale.ENGLISH fixes the digits whatever the device locale is.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                    String currentDateandTime = sdf.format(m.getTime());
                    diaSem.setText(""+sWeek[sWeekK-1] + " (" + currentDateandTime + ")");
                    layoutMain.addView(diaSem, mainParams);
                    TextView today = new TextView(context);
                    today.setBackgroundResource(R.color.branco);
                    today.setGravity(Gravity.CENTER);
                    today.setTextSize(textSize);
                    today.setTextColor(ContextCompat.getColor(context, R.color.primario));
                    today.setPadding(0, 2, 0, 2);
                    // Scale information index 1 is drawn bold in the primary colour and index 0 in
                    // italic underneath.
                    today.setText(database.getScaleInfo(viewedScale, 1));
                    today.setTypeface(null, Typeface.BOLD);
                    layoutMain.addView(today, mainParams);
                    TextView next = new TextView(context);
                    next.setBackgroundResource(R.color.branco);
                    next.setGravity(Gravity.CENTER);
                    next.setTextSize(textSize);
                    next.setTextColor(ContextCompat.getColor(context, R.color.black_soft));
                    next.setPadding(0, 2, 0, 2);
                    next.setText(database.getScaleInfo(viewedScale, 0));
                    next.setTypeface(null, Typeface.ITALIC);
                    layoutMain.addView(next, mainParams);
                }
            }
            // A row is shown only if it passed the service filter and either no single person is
            // chosen or this is that person.
            if(ok)
                if((selectedPerson.equals(""))||(selectedPerson.equals(""+id))) {
                    empty = false;
                    TableRow tableRow = new TableRow(context);
                    TextView txtNome = new TextView(context);
                    TextView txtServico = new TextView(context);
                    TextView txtLinha = new TextView(context);
                    txtNome.setPadding(10, 10, 0, 10);
                    txtNome.setGravity(Gravity.LEFT);
                    txtNome.setTextSize(textSize);
                    // The name view takes the member id and the service view takes id + 5000. The
                    // click handlers use this offset with findViewById to move from one view to
                    // the other.
                    txtNome.setId(id);
                    txtNome.setText(cursor.getString(1));
                    txtNome.setTextColor(color);
                    if(activated) {
                        // A short tap reads the service text from the paired view, remembers the
                        // member in selectedId and shows the service details with contact buttons.
                        // The negative button shows the contact, the positive one places a call
                        // and the neutral one sends an SMS, each looked up by selectedId.
                        txtNome.setOnClickListener(v -> {
                            int tPos = v.getId();
                            TextView txtTanalisar = findViewById(tPos + 5000);
                            String servico = txtTanalisar.getText().toString();
                            txtTanalisar = findViewById(tPos);
                            String nome = txtTanalisar.getText().toString();
                            selectedId = tPos;
                            AlertDialog alertDialog = new AlertDialog.Builder(context)
                                    .setIcon(R.drawable.refresh)
                                    .setTitle(database.getContactTitle(context, nome, machineNumber, selectedId))
                                    .setMessage(database.formatMessage("Serviço: " + servico + "<br><br>" + database
                                            .getServiceDescription(context, day, month, year, servico, 10, isMarked(selectedId), viewedScale), 1, context))
                                    .setNeutralButton("Fechar", null)
                                    .setNegativeButton(" ", (dialog, which) -> {
                                        ArrayList list = database.getContact(selectedId);
                                        database.showContact(rootLayout, context, list);
                                    })
                                    .setPositiveButton(" ", (dialog, which) -> {
                                        ArrayList list = database.getContact(selectedId);
                                        database.phoneCall(context, list);
                                    })
                                    .setNeutralButton(" ", (dialog, which) -> {
                                        ArrayList list = database.getContact(selectedId);
                                        database.sendSms(context, list);
                                    })
                                    .create();
                            alertDialog.show();
                            // Run after show(), because the dialog buttons exist only after it is
                            // shown. -2, -1 and -3 are the negative, positive and neutral button
                            // constants. The phone icon needs only canContact, while the GT and
                            // SMS icons also need the TDi code to match.
                            database.setButtonIcon(context, alertDialog, R.drawable.botao_mobile, -2, true, database.canContact(machineNumber, selectedId));
                            database.setButtonIcon(context, alertDialog, R.drawable.gt, -1, true, database.canContact(machineNumber, selectedId) && tdiCode == database.getTdiCode(context));
                            database.setButtonIcon(context, alertDialog, R.drawable.sms_gt, -3, true, database.canContact(machineNumber, selectedId) && tdiCode == database.getTdiCode(context));
                        });
                        // A long press clears the filter and toggles single-person view. With
                        // nothing chosen, pressing member 37 stores "37" and shows only that row;
                        // a second long press stores "" and brings everyone back.
                        txtNome.setOnLongClickListener(v -> {
                            filter = "";
                            int tPos = v.getId();
                            selectedPerson = selectedPerson.equals("") ? tPos + "" : "";
                            intent.putExtra("cPes", selectedPerson);
                            v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            refresh();
                            return true;
                        });
                    }
                    tableRow.addView(txtNome, todayParams);
                    txtServico.setPadding(0, 10, 10, 10);
                    txtServico.setGravity(Gravity.RIGHT);
                    txtServico.setTextSize(textSize);
                    txtServico.setId(id+5000);
                    txtServico.setText(""+serv);
                    if(activated) {
                        // The view found at id - 5000 is the name view, so the snackbar starts
                        // with that view's text, followed by the week number from weekOf.
                        txtServico.setOnClickListener(v -> {
                            int tPos = v.getId() - 5000;
                            TextView txtTanalisar = findViewById(tPos);
                            String servico = txtTanalisar.getText().toString();
                            int wkcode = weekOf(tPos);
                            database.showSnackbar(rootLayout, servico + ": Semana " + wkcode);
                        });
                    }
                    // Marked or "Descanso" services use the TDi colour. "Supra" uses dark orange,
                    // checked last so it wins. Any other service keeps the row colour.
                    int colorSaved = color;
                    if(isMarked(id) || serv.equals("Descanso")) colorSaved = ContextCompat.getColor(context, R.color.cores_TDI);
                    if(serv.equals("Supra")) colorSaved = ContextCompat.getColor(context, R.color.orange_dark);
                    txtServico.setTextColor(colorSaved);
                    tableRow.addView(txtServico, todayParams);
                    layoutToday.addView(tableRow, mainParams);
                    // A 1-pixel white view between rows serves as a divider.
                    txtLinha.setBackgroundResource(R.color.branco);
                    txtLinha.setHeight(1);
                    txtLinha.setPadding(0, 0, 0, 0);
                    layoutToday.addView(txtLinha, mainParams);
                }
        }
        // When no row matched, a single grey placeholder row keeps the list from being blank.
        if(empty) {
            TableRow tableRow = new TableRow(context);
            TextView txtNome = new TextView(context);
            TextView txtServico = new TextView(context);
            TextView txtLinha = new TextView(context);
            txtNome.setPadding(10, 10, 0, 10);
            txtNome.setGravity(Gravity.LEFT);
            txtNome.setTextSize(textSize);
            txtNome.setText(R.string.nada);
            txtNome.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            tableRow.addView(txtNome, todayParams);
            txtServico.setPadding(0, 10, 10, 10);
            txtServico.setGravity(Gravity.RIGHT);
            txtServico.setTextSize(textSize);
            txtServico.setText("");
            txtServico.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            tableRow.addView(txtServico, todayParams);
            layoutToday.addView(tableRow, mainParams);
            txtLinha.setBackgroundResource(R.color.branco);
            txtLinha.setHeight(1);
            txtLinha.setPadding(0, 0, 0, 0);
            layoutToday.addView(txtLinha, mainParams);
        }
        // Closed only after the loop, because the header and the row views read the cursor on
        // every pass.
        cursor.close();
        scrollView.addView(layoutToday, scrollParams);
        layoutMain.addView(scrollView, mainParams);
        // A new root is created on every rebuild and stored in rootLayout, so snackbars and dialog
        // handlers created later anchor to the hierarchy currently on screen. setContentView
        // replaces everything built by the previous refresh.
        rootLayout = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams coordinatorParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
        rootLayout.addView(layoutMain, coordinatorParams);
        rootLayout.setFitsSystemWindows(true);
        setContentView(rootLayout);
        // Reminds the user after each rebuild that an unactivated app shows "X" for every service
        // and ignores taps.
        if(!activated) database.showSnackbar(rootLayout, "Não activado !");
    }
}
