package com.cp.escalas;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.text.InputType;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import mapapi.MapController;
import mapapi.MapReadyCallback;
import mapmodel.MapLine;
import mapmodel.MapLineOptions;

public class Localizacao extends AppCompatActivity implements MapReadyCallback, LocationListener, GestureDetector.OnGestureListener {

    public CoordinatorLayout coordinatorLayout; // layout principal da activity

    // Linhas desenhadas no mapa, uma por cada linha (1 a 35)
    public MapLine line1;
    public MapLine line2;
    public MapLine line3;
    public MapLine line4;
    public MapLine line5;
    public MapLine line6;
    public MapLine line7;
    public MapLine line8;
    public MapLine line9;
    public MapLine line10;
    public MapLine line11;
    public MapLine line12;
    public MapLine line13;
    public MapLine line14;
    public MapLine line15;
    public MapLine line16;
    public MapLine line17;
    public MapLine line18;
    public MapLine line19;
    public MapLine line20;
    public MapLine line21;
    public MapLine line22;
    public MapLine line23;
    public MapLine line24;
    public MapLine line25;
    public MapLine line26;
    public MapLine line27;
    public MapLine line28;
    public MapLine line29;
    public MapLine line30;
    public MapLine line31;
    public MapLine line32;
    public MapLine line33;
    public MapLine line34;
    public MapLine line35;

    private AppHelper helper;
    private AppState state;

    public MapController map;

    /**
     * The activity itself, used wherever a Context is needed for dialogs, intents and preferences.
     */
    public Context context = this;
    public int currentLine = 0;

    public boolean alertPending = false; // indica se há alerta de proximidade a processar

    PowerManager.WakeLock wakeLock = null;

    /**
     * Default of 2000 metres, inside the 500 to 4000 range that editWarningDistance accepts.
     */
    public int alertDistance = 2000;
    public String infoText = "";

    // Pontos de cada linha (1 a 35)
    public ArrayList line1Points = new ArrayList<>();
    public ArrayList line2Points = new ArrayList<>();
    public ArrayList line3Points = new ArrayList<>();
    public ArrayList line4Points = new ArrayList<>();
    public ArrayList line5Points = new ArrayList<>();
    public ArrayList line6Points = new ArrayList<>();
    public ArrayList line7Points = new ArrayList<>();
    public ArrayList line8Points = new ArrayList<>();
    public ArrayList line9Points = new ArrayList<>();
    public ArrayList line10Points = new ArrayList<>();
    public ArrayList line11Points = new ArrayList<>();
    public ArrayList line12Points = new ArrayList<>();
    public ArrayList line13Points = new ArrayList<>();
    public ArrayList line14Points = new ArrayList<>();
    public ArrayList line15Points = new ArrayList<>();
    public ArrayList line16Points = new ArrayList<>();
    public ArrayList line17Points = new ArrayList<>();
    public ArrayList line18Points = new ArrayList<>();
    public ArrayList line19Points = new ArrayList<>();
    public ArrayList line20Points = new ArrayList<>();
    public ArrayList line21Points = new ArrayList<>();
    public ArrayList line22Points = new ArrayList<>();
    public ArrayList line23Points = new ArrayList<>();
    public ArrayList line24Points = new ArrayList<>();
    public ArrayList line25Points = new ArrayList<>();
    public ArrayList line26Points = new ArrayList<>();
    public ArrayList line27Points = new ArrayList<>();
    public ArrayList line28Points = new ArrayList<>();
    public ArrayList line29Points = new ArrayList<>();
    public ArrayList line30Points = new ArrayList<>();
    public ArrayList line31Points = new ArrayList<>();
    public ArrayList line32Points = new ArrayList<>();
    public ArrayList line33Points = new ArrayList<>();
    public ArrayList line34Points = new ArrayList<>();
    public ArrayList line35Points = new ArrayList<>();

    // Estilo da linha selecionada e das restantes
    public MapLineOptions activeSlot;
    public MapLineOptions inactiveSlot;

    /**
     * Mostra o aviso de paragem (a piscar e/ou com sinal sonoro) e, no modo 10,
     * preenche a tabela de informação da paragem.
     */
    public void updateDisplay(String t1, boolean blink, boolean beep, String Linha1, String Linha2, String retorno, int trocaMaquinista) {
        // alertPending is true when there is stop text, or when blink or beep is set, even if
        // nothing is shown on screen below.
        alertPending = !t1.equals("") || blink || beep;

        final TextView tv = (TextView) this.findViewById(R.id.tv_paragem);
        Animation anim = new AlphaAnimation(0.1f, 1.0f);
        anim.setDuration(1000); //You can manage the blinking time with this parameter
        anim.setStartOffset(0);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        // The blinking banner is used only when this activity's own currentLine is 1 (not
        // state.currentLine) and the refresh mode is not 10. Every other case hides the banner.
        if (currentLine == 1 && state.refreshInterval != 10) {
            tv.setTextSize(state.zoom);
            tv.setText(helper.fromHtml(t1));
            tv.setVisibility(View.VISIBLE);

            // The fade runs only when blink is false. A true blink clears any fade that is
            // running, so the text stays steady.
            if(!blink) tv.startAnimation(anim);
            else {
                try {
                    tv.clearAnimation();
                } catch (Throwable ignored){ }
            }
            if (beep) {
                try {
                    // A new ToneGenerator is created on the alarm stream at volume 100, the top of
                    // its 0 to 100 range, each time a beep is requested.
                    ToneGenerator toneGen1 = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
                    toneGen1.startTone(93);
                } catch (Throwable ignored) {}
            }

        }
        else {
            // Text is cleared and the view set to GONE so no old stop text or fade is left from an
            // earlier call.
            tv.setText("");
            tv.setVisibility(View.GONE);
            try {
                tv.clearAnimation();
            } catch (Throwable ignored){ }

            if (beep) {
                // Mode 10 still beeps even though the banner is hidden. Outside mode 10, a beep
                // here is dropped silently.
                if(state.refreshInterval == 10){
                    try {
                        ToneGenerator toneGen1 = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
                        toneGen1.startTone(93);
                    } catch (Throwable ignored) {}

                }
            }
        }

        if (state.refreshInterval == 10) {
            TextView titutloParagem = (TextView) this.findViewById(R.id.titx1);
            titutloParagem.setTextSize(state.zoom);
            // "Afrouxamento" wins whenever trocaMaquinista is positive. Otherwise the title is
            // "Paragem ext." only if t1 is non-empty, else blank.
            String txtTitulo = (trocaMaquinista>0? "Afrouxamento":("".equals(t1)?"":"Paragem ext."));
            titutloParagem.setText(txtTitulo);
            TextView textitem = (TextView) this.findViewById(R.id.tx1);
            textitem.setTextSize(state.zoom);
            String col0html = "";
            // Linha1 and Linha2 are shown only when t1 is non-empty. With t1 = "" both cells are
            // blank whatever they hold.
            if (!"".equals(t1)) col0html= "<font color=" + helper.colorToHex(context, 2131034126) + ">" + Linha1 + "</font>";
            textitem.setText(helper.fromHtml(highlightIfChecked(col0html)));
            TextView textitem2 = (TextView) this.findViewById(R.id.tx2);
            textitem2.setTextSize(state.zoom);
            String col1html = "";
            if (!"".equals(t1)) col1html = "<font color=" + helper.colorToHex(context, 2131034126) + ">" + Linha2 + "</font>";
            textitem2.setText(helper.fromHtml(highlightIfChecked(col1html)));
            TextView textitem3 = (TextView) this.findViewById(R.id.tx3);
            textitem3.setTextSize(state.zoom);
            String col2html = "";
            // Any non-zero value is shown, negatives included, although the title above only
            // reacts to positive values.
            if (trocaMaquinista!=0) col2html = "<font color=" + helper.colorToHex(context, 2131034126) + ">" + trocaMaquinista + "</font>";
            textitem3.setText(helper.fromHtml(highlightIfChecked(col2html)));
            TextView textitem4 = (TextView) this.findViewById(R.id.tx4);
            textitem4.setTextSize(state.zoom);
            String col3html = "";
            // This is an exact string match. Only "0,000" with a comma is hidden, so "0.000" or
            // "0" would still be displayed.
            if (!retorno.equals("0,000")) col3html = "<font color=" + helper.colorToHex(context, 2131034126) + ">" + retorno + "</font>";
            textitem4.setText(helper.fromHtml(highlightIfChecked(col3html)));
        }
        // alertPending has already been set at the top, so the wake lock update sees this call's
        // state on every path.
        updateWakeLock();
    }

    // Permite alterar a distância (em metros) de antecedência dos avisos
    public void editWarningDistance(){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(2131165369);
        builder.setTitle(2131820813);
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefilled with the current distance so confirming without edits keeps it.
        input.setText(alertDistance+"");
        input.setBackgroundResource(2131165541);
        input.setPadding(0,10,0,10);
        input.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        input.setHint("Antecedência dos avisos em metros...");
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(14,30,14,10);
        container.addView(input, layoutParams);
        builder.setView(container);
        builder.setPositiveButton("Processar", (dialog, which) -> {
            try {

                // Empty, non-numeric or out-of-int-range input throws here. The catch below
                // swallows it, so the dialog closes with no change and no message.
                int value = Integer.parseInt(input.getText().toString());
                // Both bounds are inclusive: 500 and 4000 are accepted, 499 and 4001 are rejected
                // and the old value is kept.
                if (value<500 || value >4000) helper.showSnackbar(coordinatorLayout,"O valor deverá estar compreendido entre 500 e 4000 metros...");
                else {
                    alertDistance = value;
                    // The field changes first, then the value is stored as text under "avisos".
                    helper.savePreference(context, "avisos", value + "");
                }

            } catch (Throwable ex){}

        });
        builder.setNegativeButton("Cancelar", null);
        builder.show();
    }

    void confirmExit(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(2131165312);
        builder.setTitle(2131820844);
        builder.setMessage("Deseja sair ?");
        // The activity closes only on "Sim". "Não" just dismisses the dialog.
        builder.setPositiveButton("Sim", (dialog, which) -> finish());
        builder.setNegativeButton("Não", null);
        builder.show();
    }

    // Distância em quilómetros entre dois pontos (fórmula de haversine)
    double distanceBetween(LatLng p1, LatLng p2) {
        double lat1 = p1.latitude;
        double lng1 = p1.longitude;
        double lat2 = p2.latitude;
        double lng2 = p2.longitude;
        // Deltas are narrowed to float, as is a below, so the result carries single-precision
        // accuracy.
        float dLat = (float) Math.toRadians(lat2 - lat1);
        float dLng = (float) Math.toRadians(lng2 - lng1);

        double halfLat = dLat / 2.0F;
        double sinLat = Math.sin(halfLat) * Math.sin(halfLat);
        double cosProduct = Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
        double halfLng = dLng / 2.0F;
        double a = (float) (sinLat + cosProduct * Math.sin(halfLng) * Math.sin(halfLng));

        // Central angle times a 6371 km Earth radius gives kilometres, while alertDistance is in
        // metres. Two points 1 degree of latitude apart give about 0.01745 × 6371 ≈ 111.2 km.
        return (float) (Math.atan2(Math.sqrt(a), Math.sqrt(1.0 - a)) * 2.0) * 6371.0;
    }

    public void openLocationSettings(){
        Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(i);
    }

    // Remove todas as linhas do mapa e recria-as, destacando a linha selecionada
    public void rebindSlots(){
        // Before the map exists nothing is removed or added, and the line fields keep their
        // previous values.
        if (map == null) return ;

        // On the first call every field is still null, so the first remove throws and the catch
        // skips the rest of the block.
        try {
            this.line1.remove();
            this.line2.remove();
            this.line3.remove();
            this.line4.remove();
            this.line5.remove();
            this.line6.remove();
            this.line7.remove();
            this.line8.remove();
            this.line9.remove();
            this.line10.remove();
            this.line11.remove();
            this.line12.remove();
            this.line13.remove();
            this.line14.remove();
            this.line15.remove();
            this.line16.remove();
            this.line17.remove();
            this.line18.remove();
            this.line19.remove();
            this.line20.remove();
            this.line21.remove();
            this.line22.remove();
            this.line23.remove();
            this.line24.remove();
            this.line25.remove();
            this.line26.remove();
            this.line27.remove();
            this.line28.remove();
            this.line29.remove();
            this.line30.remove();
            this.line31.remove();
            this.line32.remove();
            this.line33.remove();
            this.line34.remove();
            this.line35.remove();
        }
        catch (Throwable ignored){

        }

        // The highlight follows state.currentLine, not this activity's currentLine. Values 1 to 35
        // make exactly one line active; any other value leaves all 35 inactive.
        this.line1 = this.map.addLine(state.currentLine==1?activeSlot:inactiveSlot);
        this.line2 = this.map.addLine(state.currentLine==2?activeSlot:inactiveSlot);
        this.line3 = this.map.addLine(state.currentLine==3?activeSlot:inactiveSlot);
        this.line4 = this.map.addLine(state.currentLine==4?activeSlot:inactiveSlot);
        this.line5 = this.map.addLine(state.currentLine==5?activeSlot:inactiveSlot);
        this.line6 = this.map.addLine(state.currentLine==6?activeSlot:inactiveSlot);
        this.line7 = this.map.addLine(state.currentLine==7?activeSlot:inactiveSlot);
        this.line8 = this.map.addLine(state.currentLine==8?activeSlot:inactiveSlot);
        this.line9 = this.map.addLine(state.currentLine==9?activeSlot:inactiveSlot);
        this.line10 = this.map.addLine(state.currentLine==10?activeSlot:inactiveSlot);
        this.line11 = this.map.addLine(state.currentLine==11?activeSlot:inactiveSlot);
        this.line12 = this.map.addLine(state.currentLine==12?activeSlot:inactiveSlot);
        this.line13 = this.map.addLine(state.currentLine==13?activeSlot:inactiveSlot);
        this.line14 = this.map.addLine(state.currentLine==14?activeSlot:inactiveSlot);
        this.line15 = this.map.addLine(state.currentLine==15?activeSlot:inactiveSlot);
        this.line16 = this.map.addLine(state.currentLine==16?activeSlot:inactiveSlot);
        this.line17 = this.map.addLine(state.currentLine==17?activeSlot:inactiveSlot);
        this.line18 = this.map.addLine(state.currentLine==18?activeSlot:inactiveSlot);
        this.line19 = this.map.addLine(state.currentLine==19?activeSlot:inactiveSlot);
        this.line20 = this.map.addLine(state.currentLine==20?activeSlot:inactiveSlot);
        this.line21 = this.map.addLine(state.currentLine==21?activeSlot:inactiveSlot);
        this.line22 = this.map.addLine(state.currentLine==22?activeSlot:inactiveSlot);
        this.line23 = this.map.addLine(state.currentLine==23?activeSlot:inactiveSlot);
        this.line24 = this.map.addLine(state.currentLine==24?activeSlot:inactiveSlot);
        this.line25 = this.map.addLine(state.currentLine==25?activeSlot:inactiveSlot);
        this.line26 = this.map.addLine(state.currentLine==26?activeSlot:inactiveSlot);
        this.line27 = this.map.addLine(state.currentLine==27?activeSlot:inactiveSlot);
        this.line28 = this.map.addLine(state.currentLine==28?activeSlot:inactiveSlot);
        this.line29 = this.map.addLine(state.currentLine==29?activeSlot:inactiveSlot);
        this.line30 = this.map.addLine(state.currentLine==30?activeSlot:inactiveSlot);
        this.line31 = this.map.addLine(state.currentLine==31?activeSlot:inactiveSlot);
        this.line32 = this.map.addLine(state.currentLine==32?activeSlot:inactiveSlot);
        this.line33 = this.map.addLine(state.currentLine==33?activeSlot:inactiveSlot);
        this.line34 = this.map.addLine(state.currentLine==34?activeSlot:inactiveSlot);
        this.line35 = this.map.addLine(state.currentLine==35?activeSlot:inactiveSlot);

        // Points are applied after every line exists. Each line is given its own list field, so
        // line N always shows lineNPoints.
        this.line1.setPoints(line1Points);
        this.line2.setPoints(line2Points);
        this.line3.setPoints(line3Points);
        this.line4.setPoints(line4Points);
        this.line5.setPoints(line5Points);
        this.line6.setPoints(line6Points);
        this.line7.setPoints(line7Points);
        this.line8.setPoints(line8Points);
        this.line9.setPoints(line9Points);
        this.line10.setPoints(line10Points);
        this.line11.setPoints(line11Points);
        this.line12.setPoints(line12Points);
        this.line13.setPoints(line13Points);
        this.line14.setPoints(line14Points);
        this.line15.setPoints(line15Points);
        this.line16.setPoints(line16Points);
        this.line17.setPoints(line17Points);
        this.line18.setPoints(line18Points);
        this.line19.setPoints(line19Points);
        this.line20.setPoints(line20Points);
        this.line21.setPoints(line21Points);
        this.line22.setPoints(line22Points);
        this.line23.setPoints(line23Points);
        this.line24.setPoints(line24Points);
        this.line25.setPoints(line25Points);
        this.line26.setPoints(line26Points);
        this.line27.setPoints(line27Points);
        this.line28.setPoints(line28Points);
        this.line29.setPoints(line29Points);
        this.line30.setPoints(line30Points);
        this.line31.setPoints(line31Points);
        this.line32.setPoints(line32Points);
        this.line33.setPoints(line33Points);
        this.line34.setPoints(line34Points);
        this.line35.setPoints(line35Points);

    }

    // Lança a tarefa de carregamento em segundo plano
    public void startDataLoad(){
        // THREAD_POOL_EXECUTOR runs tasks in parallel instead of the serial default of execute(),
        // so repeated calls can load at the same time.
        new LoadTask(context, state.loadSource).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
}
