/*
 * Shows, for one date and one scale, which service each scale member works, as a two-column table
 * of service and name. onCreate loads display settings and the date, scale, own worker number and
 * list type from the intent into static fields, then calls buildTable, which asks the database for
 * each member's shift. buildTable packs each shown member into one fixed-width string (service
 * field, 4-character number, name), sorts those strings and slices them back apart to fill the
 * rows. carriedServices is filled while the strings are built and read by isCarriedOver. Names are
 * clickable, opening a contact dialog, only when nMaq is above zero.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import androidx.core.content.ContextCompat;

public class Horas extends AppCompatActivity{
    public Context context = this;

    public TableLayout table;
    /**
     * Numeric shift codes that came back marked with "*", filled during buildTable before the
     * matching description lookup.
     */
    public ArrayList<Integer> carriedServices = new ArrayList<>();
    /**
     * Packed row strings: service field of svcSize characters, then a 4-character worker number,
     * then the name; the slicing in buildTable depends on this layout.
     */
    public ArrayList<String> rows = new ArrayList<>();

    public int selectedEmployee;
    public boolean activated;

    static int year;
    static int day, month, nMaq, nTip, nEsc, mEsc;
    private DatabaseHelper db;
    static int nEdi;  // 1 = tabela com borda
    static int nBlo;  // 1 = mostrar sobre o ecrã bloqueado
    static int nCor; // cor de fundo da lista
    static int nTdi;
    static int nLis; // tamanho da letra

    public CoordinatorLayout coordinator;

    // HORAS----------------------------------------------------------------------------------------
    private String getShiftName(int nSvc){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, day);
        // month goes straight into Calendar.MONTH, so it must already be 0-based (0 = January).
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // Calendar numbers weekdays 1 (Sunday) to 7 (Saturday), giving keys "d1" to "d7".
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);

        int svc = db.getTurn(day, month, year, nSvc, nEsc);
        String name = db.getService(context,"d" + weekDay, svc, nEsc, day, month, year, nSvc);
        if(name.equals("D")) name = "Descanso";
        if(name.equals("S")) name = "Supra";
        return name;
    }
    private boolean isCarriedOver(String service){ // serviço marcado com "*"
        int x = -1;
        // A non-numeric service such as "Descanso" stays at -1 and so is not found in the list.
        try{x = Integer.parseInt(service);}catch(Throwable e){}
        return carriedServices.contains(x);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        db = new DatabaseHelper(this);

        // Settings are read before the intent and buildTable, because buildTable uses nEdi, nCor,
        // nTdi and nLis for styling.
        ContentValues i = db.getSettings(context);
        nEdi = i.getAsInteger("nEdi");
        nBlo = i.getAsInteger("nBlo");
        nCor = i.getAsInteger("nCor");  // Cor de fundo da lista
        nTdi = i.getAsInteger("nTdi");
        nLis = i.getAsInteger("nLis");
        // Lets this screen appear above the lock screen when that setting is 1.
        if (nBlo==1){this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);}

        final Intent intent = getIntent();
        day = intent.getIntExtra("nDia",0);
        month = intent.getIntExtra("nMes",0);
        year = intent.getIntExtra("nAno",0);
        nEsc = intent.getIntExtra("nEsc",0);
        mEsc = intent.getIntExtra("mEsc",0);
        nMaq = intent.getIntExtra("nMaq",0);
        nTip = intent.getIntExtra("nTip",0);
        // Every static value above must be set before this call, since getShiftName and buildTable
        // read them directly.
        buildTable();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        boolean result = super.onCreateOptionsMenu(m);
        // Item id 1 is the one handled in onOptionsItemSelected; show-as-action 1 puts it in the
        // toolbar when there is room.
        m.add(0, 1, 0, R.string.note_message_banner).setIcon(R.drawable.realogo_branco).setShowAsAction(1); // item de menu: Legenda
        return result;
    }
    @Override
    public void onDestroy() {
        // Closed here only; the click listeners built in buildTable keep using db while the screen
        // is open.
        db.close();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem m) {
        switch (m.getItemId()) {
            case android.R.id.home:      // seta de retorno
                finish();
                break;
            case 1: // item de menu: Legenda
                showLegend();
                break;
        }
        return super.onOptionsItemSelected(m);
    }

    public void showLegend(){
        String message;
        message = "";

        message += "Toque no nome para visualizar o serviço, telefonar ou enviar SMS (no caso da GT-TDi)";

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.realogo_branco);
        builder.setTitle(R.string.note_message_banner);
        builder.setMessage(db.fromHtml(message));
        builder.setPositiveButton("Fechar", (dialog, which) -> {});
        builder.show();
    }

    void buildTable(){
        int nEmp;
        String empName;
        String svc;
        int svcSize;

        Cursor cursor = db.getScaleMembers(nEsc);
        // Without an own worker number, services are replaced by placeholders and names get no
        // click handler.
        activated = nMaq > 0;
        // largura da coluna do serviço conforme o tipo
        if(nTip == 0){svcSize = 8;}else{if(nTip == 1){svcSize = 4;}else{svcSize = 6;}}
        while (cursor.moveToNext()) {
            nEmp = cursor.getInt(0);
            svc = nEmp+"";
            // Pads a 3-digit number to the 4-character number field, e.g. 123 becomes " 123".
            if(svc.length() == 3){svc = " "+svc;}
            empName = cursor.getString(1);
            String nSvcDgt = getShiftName(nEmp);
            String info = "";
            String astr = "1";
            // A "*" marks a carried-over shift: the bare number is recorded and the flag becomes
            // "0", which later colours the service text.
            if(nSvcDgt.contains("*")){
                nSvcDgt = nSvcDgt.replace("*","");
                carriedServices.add(Integer.parseInt(nSvcDgt));
                astr = "0";
            }
            // Runs after the number was added to carriedServices, so isCarriedOver is true here
            // for a starred shift.
            info = db.getServiceDescription(this,day, month, year,nSvcDgt,nTip,isCarriedOver(nSvcDgt),nEsc);

//--------------------------------------------------------------------------------------------
            if(nTip > 0 && !info.equals("")){
                info = astr + info;
                String txtBis = "";
                // When not activated the placeholder replaces the flag as well, so its leading
                // space lands in the flag position (" HH:MM" is 6 characters for type 2, " XXX" is
                // 4 for type 1).
                txtBis = activated ? info: nTip == 2 ? " HH:MM" : " XXX";

                rows.add(txtBis+svc+empName);
            }
            // Type 0 lists only rest and "Supra" members; any other shift adds no row.
            if(nTip == 0){
                String aux = "";
                if(nSvcDgt.equals("Descanso") || info.contains("Descanso")){
                    aux = activated ? "Descanso" : "        ";
                    rows.add(aux+svc+empName);
                }else aux = info;
                if(nSvcDgt.equals("Supra") || aux.contains("SUPRA")){
                    aux = activated ? "   Supra" : "        ";
                    rows.add(aux+svc+empName);
                }
            }
        }

        cursor.close();

        // Sorting whole strings groups rows by service text first, then by worker number and name,
        // ignoring case.
        Collections.sort(rows, String::compareToIgnoreCase);

        LinearLayout jd = new LinearLayout(this);
        table = new TableLayout(this);
        ScrollView dd = new ScrollView(this);

        jd.setBackgroundResource(R.color.branco);
        // Bordered mode takes the tline drawable as background, casts it to GradientDrawable to
        // tint it with nCor, and pads the table inside the scroll view.
        if (nEdi==1) {
            table.setBackgroundResource(R.drawable.tline);
            ((GradientDrawable) table.getBackground()).setColor(nCor);
            dd.setPadding(10, 10, 10, 10);  // margem da tabela dentro da ScrollView
        } else {
            table.setBackgroundColor(nCor);
        }

        // Stretch and shrink together make the two columns share the full width.
        table.setStretchAllColumns(true);
        table.setShrinkAllColumns(true);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        TableLayout.LayoutParams tlp =  new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TableRow.LayoutParams tlp2 =  new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        tlp.setMargins(0,0,0,0);
        jd.setOrientation(LinearLayout.VERTICAL);
        for (int nTr=0; nTr < rows.size(); nTr++){
            Log.e("Escalas",rows.get(nTr)+"");
            String nTra;
            String astr;
            // Slices the packed string back apart; e.g. type 1 row "1ABC  42Ana" gives service
            // "1ABC", number "42" and name "Ana".
            svc = ((String) rows.get(nTr)).substring(0,svcSize);
            String svcNumAux = ((String) rows.get(nTr)).substring(svcSize,svcSize+4).trim();
            nTra = ((String) rows.get(nTr)).substring(svcSize+4);

            // For types 1 and 2 the first character of the service field is the flag and is cut
            // from the shown text.
            if(nTip > 0){
                astr = svc.substring(0,1);
                svc = svc.substring(1,svcSize);
            }else astr = "1";


            nEmp = Integer.parseInt(svcNumAux);
            int sTxtColor;
            sTxtColor = ContextCompat.getColor(context, R.color.cinzento_normal);
            // The user's own row (nMaq) is drawn darker.
            if(nEmp == nMaq) {sTxtColor = ContextCompat.getColor(context, R.color.cinzento_escuro);}

//--------------------------------------------------------------------------------------------
            TableRow row = new TableRow(this);
            TextView nameView = new TextView(this);
            TextView serviceView = new TextView(this);
            TextView ln = new TextView(this);

            nameView.setPadding(10,10,0,10);
            nameView.setGravity(Gravity.LEFT);
            nameView.setTextSize(nLis);
            // Offset by 100 so the click handler can recover the worker number from the view id.
            nameView.setId(nEmp+100); // id = número do trabalhador + 100
            nameView.setText(nTra);
            nameView.setTextColor(sTxtColor);

            if(activated) {
                nameView.setOnClickListener(v -> {
                    int id = v.getId();
                    int employee = id - 100;
                    // The shift is looked up again on click, and the "*" is removed before it is
                    // shown and described.
                    final String legends = getShiftName(employee);
                    selectedEmployee = employee;
                    final String legendaux = legends.replace("*", "");
                    // Reads the name back from the clicked view to build the dialog title.
                    final String idAux = ((TextView) Horas.this.findViewById(id)).getText().toString();
                    AlertDialog dialog = new AlertDialog.Builder(context)
                            .setIcon(R.drawable.realogo_azul)
                            .setTitle(db.getContactTitle(context, idAux, nMaq, selectedEmployee))
                            .setMessage(db.formatMessage("Serviço: " + legendaux + "<br>" + "<br>" + db.getServiceDescription(context,day, month, year,legendaux,10,isCarriedOver(legendaux),nEsc), 1, context))
                            .setNegativeButton(" ", (dialog1, which) -> {
                                // All three buttons fetch the contact of selectedEmployee, the
                                // worker last clicked.
                                ArrayList<String> ids = db.getContact(selectedEmployee);
                                db.showContact(coordinator,context, ids);
                            })
                            .setPositiveButton(" ", (dialog1, which) -> {
                                ArrayList<String> ids = db.getContact(selectedEmployee);
                                db.phoneCall(context,ids);
                            })
                            .setNeutralButton(" ", (dialog1, which) -> {
                                ArrayList<String> ids = db.getContact(selectedEmployee);
                                db.sendSms(context,ids);
                            })
                            .create();

                    dialog.show();
                    // Icons are set after show(), when the dialog buttons exist; the buttons carry
                    // a blank label so only the icon shows.
                    db.setButtonIcon(context, dialog, R.drawable.mail, DialogInterface.BUTTON_NEGATIVE, true,db.canContact(nMaq,selectedEmployee));
                    // The call and report buttons additionally require nTdi to match the flag
                    // returned by getTdiCode.
                    db.setButtonIcon(context, dialog, R.drawable.call2, DialogInterface.BUTTON_POSITIVE, true,db.canContact(nMaq,selectedEmployee) && nTdi == db.getTdiCode(context) );
                    db.setButtonIcon(context, dialog, R.drawable.html, DialogInterface.BUTTON_NEUTRAL, true,db.canContact(nMaq,selectedEmployee) && nTdi == db.getTdiCode(context) );
                });
            }

            row.addView(nameView,tlp2);

            serviceView.setPadding(0,10,10,10);
            serviceView.setGravity(Gravity.RIGHT);
            serviceView.setTextSize(nLis);
            serviceView.setText(svc);

            // A flag other than "1" (carried over, or the placeholder's space) or a rest day
            // switches the service text colour.
            if(!astr.equals("1") || svc.equals("Descanso")){
                sTxtColor = ContextCompat.getColor(context, R.color.colorTxt);
            }

            // Matches the padded type 0 label "   Supra".
            if(svc.equals("   S"+"upra")){
                sTxtColor = ContextCompat.getColor(context, R.color.orange_dark);
            }

            serviceView.setTextColor(sTxtColor);
            row.addView(serviceView,tlp2);

            table.addView(row, tlp);
            // A 1-pixel view after each row acts as the separator line.
            ln.setBackgroundResource(R.color.branco);
            ln.setHeight(1);
            ln.setPadding(0, 0, 0, 0);
            table.addView(ln, tlp);
//--------------------------------------------------------------------------------------------
        }
        // With no rows, a single message row without click handler is shown instead.
        if(rows.size()==0) {
            TableRow row = new TableRow(this);
            TextView nameView = new TextView(this);
            TextView serviceView = new TextView(this);
            TextView ln = new TextView(this);

            nameView.setPadding(10,10,0,10);
            nameView.setGravity(Gravity.LEFT);
            nameView.setTextSize(nLis);
            nameView.setText(R.string.note_message_danger);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            row.addView(nameView,tlp2);

            serviceView.setPadding(0,10,10,10);
            serviceView.setGravity(Gravity.RIGHT);
            serviceView.setTextSize(nLis);
            serviceView.setText("");
            serviceView.setTextColor(ContextCompat.getColor(context, R.color.cinzento_normal));
            row.addView(serviceView,tlp2);

            table.addView(row, tlp);
            ln.setBackgroundResource(R.color.branco);
            ln.setHeight(1);
            ln.setPadding(0, 0, 0, 0);
            table.addView(ln, tlp);
        }
        // ADD das linhas à Janela + título
/*--------------------------------------------------------------------------------------------*/
        dd.addView(table,flp);

        Toolbar tb = new Toolbar(this);
        tb.setBackgroundResource(R.color.gray);
        tb.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Title follows the list type: 0, 1, or anything else.
        tb.setTitle(nTip == 0 ? R.string.file_export_title_1 : nTip == 1 ? R.string.file_export_title_2 : R.string.file_export_title_3);
        // Appends a coloured "TDi" marker to the date subtitle when nTdi matches the code from
        // getTdiCode.
        tb.setSubtitle(db.fromHtml(getResources().getString(R.string.date) + ((nTdi == db.getTdiCode(context)) ? " GT <font color="+db.getColorHex(context,R.color.colorTxt)+">TDi</font>" : "")));

        // Must come before getSupportActionBar, which otherwise has no toolbar to return.
        setSupportActionBar(tb);
        // seta de retorno
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        jd.addView(tb);
        jd.addView(dd,llp);

        // Stored in a field because the contact dialog and the snackbar below need it as their
        // parent view.
        coordinator = new CoordinatorLayout(context);
        CoordinatorLayout.LayoutParams cLayoutParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        coordinator.addView(jd, cLayoutParams);
        coordinator.setFitsSystemWindows(true);
        setContentView(coordinator);

        if(!activated){
            db.showSnackbar(coordinator, "Não activado !");
        }
    }
}
