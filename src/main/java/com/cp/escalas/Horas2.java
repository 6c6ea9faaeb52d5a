/*
 * Lists the members of one scale with the shift each works on a given date, and lets the user tap
 * a member to see their service, open their contact, call or send an SMS. onCreate loads display
 * settings and the intent extras into static fields, then montaEscala reads the members from the
 * database and resolves each one's service through resolveService. It writes each member as a
 * fixed-width text line, sorts the lines and parses them back into table rows. Tap handlers call
 * resolveService again, so the statics and the override lists must stay set while the screen is
 * open.
 */
package com.cp.escalas;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class Horas2 extends AppCompatActivity {

    private final Context context = this;
    /**
     * These fields are static, so they are shared by every instance; resolveService() rewrites nCom on every
     * call.
     */
    static int nTem;
    static int nEdi;
    static int nBlo;
    static int nCor;
    static int nTdi;
    static int nCom;
    static int nDia;
    static int nMes;
    static int nAno;
    static int nEsc;
    static int nMaq;
    static int nTip;
    private DatabaseHelper dbHelper;

    /**
     * Holds the service numbers whose resolved service carried a "*" marker, as boxed Integers;
     * isAlertaSub checks a service against this list, and the result is passed to
     * getServiceDescription.
     */
    private final ArrayList alertaSub = new ArrayList();
    /**
     * Each entry is a fixed-width line: a shift column of width c, then a 4-character member
     * number, then the name. montaEscala builds the lines, sorts them and then cuts them apart
     * with substring, so the widths must match on both sides.
     */
    private final ArrayList<String> linhasHoras = new ArrayList<>();
    /**
     * matCod, matSer and matEsc are parallel lists from the intent: entry i of matCod is a member
     * number, and entry i of the other two is that member's replacement service and scale.
     */
    private ArrayList matCod = new ArrayList<>();
    private ArrayList matSer = new ArrayList<>();
    private ArrayList matEsc = new ArrayList<>();
    /**
     * Member number of the last tapped row, read later by the dialog button lambdas.
     */
    private int nItemServico;
    /**
     * Root view, also passed as the anchor for snackbars and showContact; it is assigned only at
     * the end of montaEscala.
     */
    private CoordinatorLayout mCoordinatorLayout;


    /**
     * Resets nCom to the scale nEsc, then builds the lookup key "d" plus the Calendar day of week
     * (SUNDAY=1 to SATURDAY=7, so a Monday gives "d2"). It gets the turn from getTurn and the
     * service from getService, then applies any override for this member.
     */
    private String resolveService(int nItemAdapt){
        String sServ;
        nCom = nEsc;

        String sBd = "d";
        Calendar calTesto = Calendar.getInstance();
        calTesto.set(Calendar.DAY_OF_MONTH, nDia);
        calTesto.set(Calendar.MONTH, nMes);
        calTesto.set(Calendar.YEAR, nAno);
        int cDiaSemanaTeste = calTesto.get(Calendar.DAY_OF_WEEK);
        sBd += cDiaSemanaTeste;

        int cCifra = dbHelper.getTurn(nDia, nMes, nAno,nItemAdapt, nCom );
        sServ = dbHelper.getService( context, sBd, cCifra, nCom, nDia, nMes,  nAno,  nItemAdapt);
        // Starts at -1 and is incremented before use, so pCod equals the index of o in matCod and
        // points at the matching entries in matEsc and matSer.
        int pCod = -1;

        // Changes passed in by the caller override the scheduled service and scale
        for (Object o : matCod) {
            pCod++;
            String nMatCod = (String) o;
            try {
                // If several entries match, the last one wins for each field, and an empty string
                // keeps the scheduled value. A non-numeric code throws, is logged and the loop
                // moves on.
                if (Integer.parseInt(nMatCod) == nItemAdapt) {
                    String sEsc = (String) matEsc.get(pCod);
                    String sSer = (String) matSer.get(pCod);
                    if (!sEsc.isEmpty()) {
                        nCom = Integer.parseInt(sEsc);
                    }
                    if (!sSer.isEmpty()) {
                        // Any "+" characters are removed from the override service.
                        sServ = sSer.replace("+", "");
                    }
                }
            } catch (Throwable e) {
                Log.e("Testes", "Erro nas alterações: " + e.getMessage());
            }
        }
        // Expands the one-letter codes into the words that montaEscala compares against.
        if (sServ.equals("D")) {sServ = "Descanso";}
        if (sServ.equals("S")) {sServ = "Supra";}
        return sServ;
    }

    /**
     * A non-numeric service such as "Descanso" falls back to -1, so it matches only if -1 was ever
     * recorded.
     */
    private boolean isAlertaSub(String dServi) {
        int dSwr = -1;
        try { dSwr = Integer.parseInt(dServi); } catch (Throwable ignored) {}
        return alertaSub.contains(dSwr);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.dbHelper = new DatabaseHelper(this);

        // The "nLis" setting becomes nTem, the text size used for every row.
        ContentValues contentValues = dbHelper.getSettings(context);
        nEdi = contentValues.getAsInteger("nEdi");
        nBlo = contentValues.getAsInteger("nBlo");
        nCor = contentValues.getAsInteger("nCor");
        nTdi = contentValues.getAsInteger("nTdi");
        nTem = contentValues.getAsInteger("nLis");

        // When the setting is 1, the screen can be shown over the lock screen.
        if (nBlo==1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        Intent iDados = getIntent();
        // Missing extras default to 0; nMaq 0 turns off tapping and shows the "Não activado"
        // snackbar.
        nDia = iDados.getIntExtra("nDia",0);
        nMes = iDados.getIntExtra("nMes",0);
        nAno = iDados.getIntExtra("nAno",0);
        nEsc = iDados.getIntExtra("nEsc",0);
        nMaq = iDados.getIntExtra("nMaq",0);
        nTip = iDados.getIntExtra("nTip",0);

        matCod = iDados.getStringArrayListExtra("matCod");
        matSer = iDados.getStringArrayListExtra("matSer");
        matEsc = iDados.getStringArrayListExtra("matEsc");

        // Must run after the settings and extras are loaded, because it reads all of these
        // statics.
        montaEscala();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean sReturn = super.onCreateOptionsMenu(menu);
        // Item id 1 is the one onOptionsItemSelected routes to showHelp.
        menu.add(0, 1, 0, R.string.ajd_titulo);
        menu.findItem(1).setIcon(R.drawable.v_auxiliar_icon);
        menu.findItem(1).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return sReturn;
    }

    @Override
    public void onDestroy() {
        dbHelper.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 1) {
            showHelp();
        } else if (itemId == android.R.id.home) {
            // The toolbar's up arrow (home) closes the activity.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //  Ajuda
    public void showHelp() {
        String m = "";
        m += "Toque no nome para visualizar o serviço, telefonar ou enviar SMS (no caso da GT-TDi)";
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setIcon(R.drawable.v_auxiliar_icon);
        dlg.setTitle(R.string.ajd_titulo);
        dlg.setMessage(dbHelper.fromHtml(m));
        // The empty listener only dismisses the dialog.
        dlg.setPositiveButton("Fechar",
                (dialog, which) -> {
                });
        dlg.show();
    }

    void montaEscala() {
        TableLayout horas = new TableLayout(this.context);
        boolean temMaq;
        int pAdapt;
        temMaq = nMaq > 0;
        // Width of the shift column: 8 for nTip 0, 4 for nTip 1 and 6 otherwise. For nTip greater
        // than 0 the first character is a flag, so nTip 2 leaves 5 visible characters, as in "
        // HH:MM".
        int c = (nTip == 0 ? 8:(nTip == 1 ? 4:6));
        String h;

        // Cursor column 0 is the member number and column 1 the name.
        Cursor rs = dbHelper.getScaleMembers(nEsc);

        while (rs.moveToNext()) {
            String v = "1";
            int rServi = rs.getInt(0);
            String servi = "" + rServi;
            // Pads a 3-digit number to fill the 4-character field that is parsed back later, so
            // 512 becomes " 512".
            if (servi.length() == 3) { servi = " " + servi; }
            String nomeServi = rs.getString(1);
            pAdapt = rServi;
            h = resolveService(pAdapt);
            // A "*" marks a substitution alert. The number is recorded in alertaSub, the star is
            // removed, and flag v becomes "0" so the shift text is later drawn in teal.
            if (h.contains("*")) {
                String hSemAster = h.replace("*", "");
                alertaSub.add(Integer.parseInt( hSemAster));
                h = hSemAster;
                v = "0";
            }
            String turno;
            // Must run after resolveService(), which sets the nCom used here.
            turno = dbHelper.getServiceDescription(context,nDia, nMes, nAno,h,nTip,isAlertaSub(h), nCom);
            // For nTip greater than 0, only members with a non-empty description are listed.
            // Without nMaq, the flag and shift are replaced by a placeholder, whose leading space
            // then takes the flag slot.
            if (nTip > 0 && !turno.equals("")) {
                turno = v + turno;
                linhasHoras.add((temMaq ? turno:(nTip == 2 ? " HH:MM":" XXX")) + servi + nomeServi);
            }
            // With nTip 0, rows are added only for members who are resting or on Supra; a member
            // can get both rows.
            if (nTip == 0) {
                String m1 = "Descanso";
                if (!h.equals("Descanso") && !turno.contains("Descanso")) {
                    m1 = turno;
                } else {
                    linhasHoras.add((temMaq ? "Descanso":"        ") + servi + nomeServi);
                }
                if (h.equals("Supra") || m1.contains("SUPRA")) {
                    linhasHoras.add((temMaq ? "   Supra":"        ") + servi + nomeServi);
                }
            }

        }
        rs.close();
        //Ordenar linhasHoras
        Collections.sort(linhasHoras, String::compareToIgnoreCase);

        int corcp = ContextCompat.getColor(this.context,R.color.c_w_verme);
        int corcf = ContextCompat.getColor(this.context,R.color.c_w_teald);
        int corA = ContextCompat.getColor(this.context,R.color.c_w_branc);
        int corServico;
        LinearLayout tela = new LinearLayout(this);
        ScrollView rola = new ScrollView(this);
        tela.setBackgroundResource(R.drawable.dialog_holo_linhas);
        // Setting nEdi 1 tints the box drawable with nCor, which relies on its background being a
        // GradientDrawable; otherwise the table gets a flat nCor fill.
        if (nEdi == 1) {
            horas.setBackgroundResource(R.drawable.box);
            ((GradientDrawable) horas.getBackground()).setColor(nCor);
            rola.setPadding(10, 10, 10, 10);
        } else {
            horas.setBackgroundColor(nCor);
        }
        horas.setStretchAllColumns(true);
        horas.setShrinkAllColumns(true);
        LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        TableLayout.LayoutParams l3 = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams l4 = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams l6 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        l3.setMargins(0, 0, 0, 0);
        tela.setOrientation(LinearLayout.VERTICAL);
        for (pAdapt = 0; pAdapt < linhasHoras.size(); pAdapt++) {
            Log.e("Escalas", linhasHoras.get(pAdapt));
            // Each line: shift column of width c, then a 4-char service number, then the name
            String ss = linhasHoras.get(pAdapt).substring(0, c);
            // The trimmed number gives the view id and decides whether the row is highlighted as
            // the user's own member nMaq.
            String cMaq = linhasHoras.get(pAdapt).substring(c, c + 4).trim();
            String servSubst = linhasHoras.get(pAdapt).substring(c + 4);
            String desc ="1";
            // Splits off the flag character: "1" keeps desc as "1", while "0" or a placeholder
            // space changes the shift text colour below.
            if (nTip > 0) { desc = ss.substring(0, 1); ss = ss.substring(1, c); }
            corServico = Integer.parseInt(cMaq);
            int je = corA;
            if (corServico == nMaq) { je = ContextCompat.getColor(this.context, R.color.cinzento_escuro); }
            TableRow nLista = new TableRow(this);
            TextView ili = new TextView(this);
            TextView ili2 = new TextView(this);
            TextView ili3 = new TextView(this);
            ili.setPadding(10, 10, 0, 10);
            ili.setGravity(Gravity.LEFT);
            ili.setTextSize(nTem);
            // The id is the member number plus 100, and the click handler subtracts 100 to get it
            // back; for example, member 512 gets id 612.
            ili.setId(corServico + 100);
            ili.setText(servSubst);
            ili.setTextColor(je);
            if (temMaq) {
                ili.setOnClickListener(v -> {
                    int rID = v.getId();
                    // Resolves the service again at tap time, which also resets nCom for this
                    // member before getServiceDescription is called in the dialog message.
                    String servico = resolveService(rID-100);
                    nItemServico = (rID - 100);
                    servico = servico.replace("*", "");
                    TextView tii = (TextView) findViewById(rID);
                    String hor = tii.getText().toString();
                    // The buttons have blank labels; their icons and enabled state are set after
                    // show.
                    AlertDialog alerta = new AlertDialog.Builder(this.context)
                            .setIcon(R.drawable.utili_icon)
                            .setTitle(dbHelper.getContactTitle(this.context, hor, nMaq, nItemServico))
                            .setMessage(dbHelper.formatMessage("Serviço: "+servico+"<br><br>" + dbHelper.getServiceDescription(this.context,nDia, nMes, nAno,servico,10,isAlertaSub(servico), nCom),1,this.context))
                            .setNegativeButton(" ", (dialog, which) -> {
                                ArrayList currentList = dbHelper.getContact(nItemServico);
                                dbHelper.showContact(mCoordinatorLayout,this.context,currentList);
                            })
                            .setPositiveButton(" ", (dialog, which) -> {
                                ArrayList currentList = dbHelper.getContact(nItemServico);
                                dbHelper.phoneCall(this.context,currentList);
                            })
                            .setNeutralButton(" ", (dialog, which) -> {
                                ArrayList currentList = dbHelper.getContact(nItemServico);
                                dbHelper.sendSms(this.context,currentList);
                            })
                            .create();

                    // Shown before setButtonIcon, because an AlertDialog creates its buttons only
                    // when it is shown.
                    alerta.show();

                    // The contact-view button depends only on canContact.
                    dbHelper.setButtonIcon(this.context,alerta,R.drawable.btn_tdi_negativo,DialogInterface.BUTTON_NEGATIVE,true,dbHelper.canContact(nMaq,nItemServico));

                    // Calling and SMS are enabled only when contact is allowed and nTdi matches
                    // the TDi code (getTdiCode).
                    dbHelper.setButtonIcon(this.context,alerta,R.drawable.btn_tdi_positivo,DialogInterface.BUTTON_POSITIVE,true,(dbHelper.canContact(nMaq,nItemServico) && nTdi==dbHelper.getTdiCode(this.context)));

                    dbHelper.setButtonIcon(this.context,alerta,R.drawable.btn_smst2,DialogInterface.BUTTON_NEUTRAL,true,(dbHelper.canContact(nMaq,nItemServico) && nTdi==dbHelper.getTdiCode(this.context)));
                });
            }
            nLista.addView(ili, l4);
            ili2.setPadding(0, 10, 10, 10);
            ili2.setGravity(Gravity.RIGHT);
            ili2.setTextSize(nTem);
            ili2.setText(ss);

            // Shift text is teal for flagged or resting rows and red for Supra, which wins because
            // it is checked last; otherwise it keeps the name colour.
            if (!desc.equals("1") || ss.equals("Descanso")) {
                je = corcf;
            }
            if (ss.equals("   Supra")) {
                je = corcp;
            }
            ili2.setTextColor(je);

            nLista.addView(ili2, l4);
            horas.addView(nLista, l3);
            ili3.setBackgroundResource(R.drawable.dialog_holo_linhas);
            ili3.setHeight(1);
            ili3.setPadding(0,0,0,0);
            // Each row is followed by a 1-pixel divider.
            horas.addView(ili3, l3);
        }
        // An empty list shows a single row with the baixa text.
        if (linhasHoras.size() == 0) {
            TableRow linha2 = new TableRow(this);
            TextView label = new TextView(this);
            TextView value = new TextView(this);
            TextView linha3 = new TextView(this);
            label.setPadding(10, 10, 0, 10);
            label.setGravity(Gravity.LEFT);
            label.setTextSize(nTem);
            label.setText(R.string.baixa);
            label.setTextColor(ContextCompat.getColor(this.context, R.color.c_w_branc));
            linha2.addView(label, l4);
            value.setPadding(0, 10, 10, 10);
            value.setGravity(Gravity.RIGHT);
            value.setTextSize(nTem);
            value.setText("");
            value.setTextColor(ContextCompat.getColor(this.context, R.color.c_w_branc));
            linha2.addView(value, l4);
            horas.addView(linha2, l3);

            linha3.setBackgroundResource(R.drawable.dialog_holo_linhas);            linha3.setHeight(1);
            linha3.setPadding(0,0,0,0);
            horas.addView(linha3, l3);
        }
        rola.addView(horas, l6);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundResource(R.drawable.bg_degrade_frente_toolbar);
        toolbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The toolbar title follows nTip, using the same three cases as c.
        int legenda = (nTip == 0 ? R.string.ea_status_server:(nTip == 1 ? R.string.ea_status_noite:R.string.ea_status_tarde));
        toolbar.setTitle(legenda);
        // Adds the TDi marker to the footer only when nTdi matches the TDi code (getTdiCode).
        String tdiText = (nTdi == dbHelper.getTdiCode(this.context) ? " GT <font color=" + dbHelper.getColorHex(this.context,R.color.c_w_teald) + ">TDi</font>" :"");
        tdiText = getResources().getString(R.string.escala_rodape) + tdiText;
        Spanned sp = dbHelper.fromHtml(tdiText);
        toolbar.setSubtitle(sp);
        // The toolbar must be set as the action bar before getSupportActionBar, or the call would
        // return null.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tela.addView(toolbar);
        tela.addView(rola, l1);

        mCoordinatorLayout = new CoordinatorLayout(this.context);
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mCoordinatorLayout.addView(tela,lp);
        mCoordinatorLayout.setFitsSystemWindows(true);

        setContentView(mCoordinatorLayout);

        // Without nMaq, rows have no tap handlers and this snackbar explains why.
        if (!temMaq) {
            dbHelper.showSnackbar(mCoordinatorLayout,"Não activado !");
        }

    }

}
