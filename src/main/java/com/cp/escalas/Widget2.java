/*
 * Draws a home-screen widget showing one favourite entry's name, a Partidas/Chegadas heading and a
 * list whose rows come from Widget2Service. Taps send broadcasts back to this provider. onReceive
 * opens the app, flips the heading mode or cycles the favourite, then calls updateWidget.
 * updateWidget reads settings, builds the RemoteViews and pushes them. Mode and favourite slot
 * live in static fields because each broadcast may reach a new provider instance; appWidgetIds and
 * appWidgetManager are set only by onUpdate.
 */
package com.cp.escalas;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

public class Widget2 extends AppWidgetProvider {
    /**
     * Shared by all instances; true shows Partidas, false Chegadas, and the value is passed to the
     * list service.
     */
    public static boolean partidasMode = true;
    
    /**
     * Both fields are filled only by onUpdate; updateWidget reads them only when updateAll is
     * true.
     */
    public int[] appWidgetIds;
    public AppWidgetManager appWidgetManager;
    public DatabaseHelper db;
    /**
     * Favourite slot 1 to 5, mapped to settings favorito through favorito5.
     */
    public static int displayIndex = 1;
    
    public void updateWidget(Context context, boolean updateAll) {
        Log.e("Testes", "Actualiza 2");
        // With updateAll false the test compares 1 and never returns, so appWidgetIds, unset on a
        // fresh instance, is not touched.
        if((updateAll?appWidgetIds.length:1)==0) return;
        db = new DatabaseHelper(context);
        
        String escala0 = db.getSetting(context, "favorito");
        String escala1 = db.getSetting(context, "favorito2");
        String escala2 = db.getSetting(context, "favorito3");
        String escala3 = db.getSetting(context, "favorito4");
        String escala4 = db.getSetting(context, "favorito5");

        // An empty selected slot falls back to slot 1, which is never checked; for example, index
        // 3 with favorito3 empty shows favorito.
        if((displayIndex == 5 && escala4.equals("")) ||
           (displayIndex == 4 && escala3.equals("")) ||
           (displayIndex == 3 && escala2.equals("")) ||
           (displayIndex == 2 && escala1.equals(""))) {
            displayIndex = 1;
        }
        String escala= "";
        switch(displayIndex) {
            case 1: displayIndex = 1; escala = escala0; break;
            case 2: escala = escala1; break;
            case 3: escala = escala2; break;
            case 4: escala = escala3; break;
            // Covers index 5 and any other value outside 1 to 4.
            default: escala = escala4; break;
        }
        String nomeLocal = "";
        // An empty favourite skips the lookup and leaves the local name empty.
        if (!escala.equals("")) {
            String[] escala_info = db.findStation(escala);
            nomeLocal = escala_info[0];
        }
        ContentValues localinfo = db.getSettings(context);
        // nWid is the base text size; nTdi adds the TDi suffix when it matches getTdiCode.
        int tamanho = localinfo.getAsInteger("nWid");
        int tdi = localinfo.getAsInteger("nTdi");
        
        String titulo = context.getResources().getString(R.string.title_escala_activity).replace("Escalas ","");
        String matricula_local = "<br><font color=" + db.getColorHex(context, R.color.corGrega) + ">" + titulo + "</font>";
        if (tdi == db.getTdiCode(context)) {
            matricula_local = matricula_local + " GT <font color=" + db.getColorHex(context, Integer.valueOf(R.color.dourado)) + ">TDi</font>";
        }
        RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout_2);
        
        Intent serviceIntent = new Intent(context,Widget2Service.class);
        // A random value from 0 to 999 is stored as extras. Turning the intent into its own data
        // URI makes intents with different extras compare unequal, so the adapter does not reuse a
        // factory built for older extras.
        final int app_id = (int)(Math.random()*1000);
        serviceIntent.putExtra("appWidgetId", app_id);
        serviceIntent.setData(Uri.fromParts("content", "", null));
        serviceIntent.putExtra("random", app_id);
        serviceIntent.putExtra("local", nomeLocal);
        serviceIntent.putExtra("partidas", partidasMode);
        serviceIntent.putExtra("tamanho", tamanho);
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        
        // One intent is reused with a new action per button, so the four PendingIntents stay
        // distinct despite the shared request code 0. FLAG_CANCEL_CURRENT replaces any earlier
        // one, and from API 31 a mutability flag is required.
        Intent buttonAA = new Intent(context, Widget2.class);
        buttonAA.setAction("com.cp.escalas.wid2_aa");
        PendingIntent pendingAA = PendingIntent.getBroadcast(context, 0, buttonAA, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        
        buttonAA.setAction("com.cp.escalas.wid2_ac");
        PendingIntent pendingAC = PendingIntent.getBroadcast(context, 0, buttonAA, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
        
        buttonAA.setAction("com.cp.escalas.wid2_pc");
        PendingIntent pendingPC = PendingIntent.getBroadcast(context, 0, buttonAA, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        buttonAA.setAction("com.cp.escalas.wid2_fa");
        PendingIntent pendingFA = PendingIntent.getBroadcast(context, 0, buttonAA, Build.VERSION.SDK_INT < 31 ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);

        updateViews.setTextViewText(R.id.wid2_type, db.fromHtml("<b>" + (partidasMode?"Partidas":"Chegadas") + "</b>"));
        updateViews.setTextViewText(R.id.wid2_info, db.fromHtml(matricula_local));
        updateViews.setTextViewText(R.id.tituloGrande, db.fromHtml("<b>" + escala + "</b>"));
        updateViews.setOnClickPendingIntent(R.id.wid2, pendingAA);
        updateViews.setOnClickPendingIntent(R.id.tipoVoo, pendingAC);
        updateViews.setOnClickPendingIntent(R.id.wid2_type, pendingPC);
        updateViews.setOnClickPendingIntent(R.id.tituloGrande, pendingFA);
        updateViews.setFloat(R.id.wid2_type,"setTextSize",tamanho);
        updateViews.setFloat(R.id.tituloGrande,"setTextSize",tamanho);
        // The info line is two thirds of the base size, so 18 gives 12.
        updateViews.setFloat(R.id.wid2_info,"setTextSize",tamanho/3f*2f);
        
        String cores = db.getSetting(context, "cores_widget2");
        // For example, setting 7 picks widget_bckgnd_7; any value outside 1 to 26, including
        // empty, picks widget_bckgnd.
        int result = getBackgroundResource(cores);
        updateViews.setInt(R.id.wid2, "setBackgroundResource", result);
        updateViews.setRemoteAdapter(R.id.iconesVoos1, serviceIntent);
        
        // A full update targets the ids passed to onUpdate; otherwise every placed Widget2 is
        // redrawn.
        if(updateAll) appWidgetManager.updateAppWidget(appWidgetIds, updateViews);
        else AppWidgetManager.getInstance(context).updateAppWidget(new ComponentName(context, Widget2.class), updateViews);
        db.close();
    }
    
    /**
     * cores must be non-null, since a switch on a null String throws NullPointerException.
     */
    public int getBackgroundResource(String cores) {
        int result = 0;
        switch(cores) {
            case "1": result = R.drawable.widget_bckgnd_1; break;
            case "2": result = R.drawable.widget_bckgnd_2; break;
            case "3": result = R.drawable.widget_bckgnd_3; break;
            case "4": result = R.drawable.widget_bckgnd_4; break;
            case "5": result = R.drawable.widget_bckgnd_5; break;
            case "6": result = R.drawable.widget_bckgnd_6; break;
            case "7": result = R.drawable.widget_bckgnd_7; break;
            case "8": result = R.drawable.widget_bckgnd_8; break;
            case "9": result = R.drawable.widget_bckgnd_9; break;
            case "10": result = R.drawable.widget_bckgnd_10; break;
            case "11": result = R.drawable.widget_bckgnd_11; break;
            case "12": result = R.drawable.widget_bckgnd_12; break;
            case "13": result = R.drawable.widget_bckgnd_13; break;
            case "14": result = R.drawable.widget_bckgnd_14; break;
            case "15": result = R.drawable.widget_bckgnd_15; break;
            case "16": result = R.drawable.widget_bckgnd_16; break;
            case "17": result = R.drawable.widget_bckgnd_17; break;
            case "18": result = R.drawable.widget_bckgnd_18; break;
            case "19": result = R.drawable.widget_bckgnd_19; break;
            case "20": result = R.drawable.widget_bckgnd_20; break;
            case "21": result = R.drawable.widget_bckgnd_21; break;
            case "22": result = R.drawable.widget_bckgnd_22; break;
            case "23": result = R.drawable.widget_bckgnd_23; break;
            case "24": result = R.drawable.widget_bckgnd_24; break;
            case "25": result = R.drawable.widget_bckgnd_25; break;
            case "26": result = R.drawable.widget_bckgnd_26; break;
            // default widget background drawable
            default: result = R.drawable.widget_bckgnd; break;
        }
        return result;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the standard widget broadcasts, so APPWIDGET_UPDATE has already reached
        // onUpdate, and redrawing again below would repeat that work.
        super.onReceive(context, intent);
        String action = intent.getAction();
        Log.e("Testes","Widget2 receive " + (action==null?"nada!":action));
        if(action!=null) switch (action) {
            case "com.cp.escalas.wid2_aa":
                Intent callIntent = new Intent(context, Inicio.class);
                // NEW_TASK is needed to start an activity from a receiver context;
                // REORDER_TO_FRONT brings an existing Inicio forward.
                callIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(callIntent);
                break;
            case "com.cp.escalas.wid2_pc":
                partidasMode = !partidasMode;
                this.updateWidget(context, false);
                break;
            case "com.cp.escalas.wid2_fa":
                // Wraps 5 back to 1; slots left empty then fall back to 1 in updateWidget.
                displayIndex++; if(displayIndex>5) displayIndex = 1;
                this.updateWidget(context, false);
                break;
            case AppWidgetManager.ACTION_APPWIDGET_UPDATE: 
                break;
            // wid2_ac and any other action, including other widget lifecycle broadcasts, just
            // redraw.
            default:
                this.updateWidget(context, false);
                break;
        }
    }
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Stored before updateWidget, which reads both when updateAll is true.
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
        updateWidget(context, true);
    }
}
