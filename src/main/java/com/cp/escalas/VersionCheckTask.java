/*
 * Asks the server for version data of one kind (app, trains, annual fee, or anything else, which
 * is treated as schedules) and parses the XML reply on a background thread, saving each value
 * through DatabaseHelper. onPreExecute shows a blocking spinner, and onPostExecute dismisses it
 * and acts on the returned text. That action is a fee dialog, opening the server URL for an app
 * update, or starting a train or schedule import. The import runs either as a ScheduleSyncTask or
 * as the ImportaInterface activity, chosen by the "configMetodo" setting. Status messages go out
 * as local "Retorno" broadcasts.
 */
package com.cp.escalas;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class VersionCheckTask extends AsyncTask<String, Void, String> {
    /**
     * Held weakly so the running task does not keep the context or activity reachable.
     */
    private final WeakReference<Context> contextRef;
    private final WeakReference<Activity> activityRef;
    private final String kind;
    /**
     * The train version already installed, compared with the server's reply in the "comboios"
     * branch.
     */
    private final String currentVersion;
    private final int machineId;
    private final ProgressDialog progressDialog;
    private final DatabaseHelper config;

    VersionCheckTask(Context context, String kind, int machineId, Activity activity, String currentVersion) {
        this.contextRef = new WeakReference<>(context);
        this.progressDialog = new ProgressDialog(contextRef.get());
        this.kind = kind;
        this.currentVersion = currentVersion;
        this.machineId = machineId;
        this.config = new DatabaseHelper(contextRef.get());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    protected String doInBackground(String... params) {
        InputStream stream = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // Maps kind to the server's query code: "programa" gives 1, "comboios" gives 5,
            // "anuidade" gives 29, and any other kind, such as "escala", gives 2.
            String tipo = kind.equals("programa") ? "1" : kind.equals("comboios") ? "5" : kind.equals("anuidade") ? "29" : "2";
            String urlStr = config.getServerUrl(true) + "?tipo=" + tipo + "&id=" + machineId;
            URL url = new URL(urlStr);
            URLConnection conn = url.openConnection();
            Log.e("Testes",urlStr);
            // Gives up after 2.5 s if it cannot connect, and after 10 s if a read stalls.
            conn.setConnectTimeout(2500);
            conn.setReadTimeout(10000);
            stream = conn.getInputStream();
            parser.setInput(stream, null);
            // Each of the tags handled below overwrites output. The value returned is therefore
            // the text of the last such tag in the reply, so tag order matters.
            String output = "";
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("versao")) {
                        // nextText leaves the parser on the END_TAG, and parser.next() below moves
                        // past it.
                        output = parser.nextText();
                        if (kind.equals("programa")) {
                            config.saveSetting(contextRef.get(), "configServer_prg", output);
                        }
                        if (kind.equals("comboios")) {
                            config.saveSetting(contextRef.get(),"configServer_com", output);
                        }
                        if (kind.equals("anuidade")) {
                            // Only the first character is stored, which onPostExecute later reads
                            // as the settlement flag.
                            config.saveSetting(contextRef.get(), "configServer_anu", output.substring(0, 1));
                        }
                    } else if(tag.contains("versao")) {
                        // A tag such as "versao12" gives index 12 for setScheduleVersion. A suffix
                        // that is not an integer throws NumberFormatException, which the catch
                        // below turns into the error result.
                        int idx = Integer.parseInt(tag.replace("versao", ""));
                        output = parser.nextText();
                        config.setScheduleVersion(idx, output);
                    } else {
                        if (tag.equals("refer")) {
                            output = parser.nextText();
                            config.saveSetting(contextRef.get(), "refer", output);
                        }
                        if (tag.equals("anuidadesMsg")) {
                            output = parser.nextText();
                            config.saveSetting(contextRef.get(), "anuidadesMsg", output);
                        }
                    }
                }
                parser.next();
            }
            stream.close();
            return output;
        } catch (Throwable e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable ignored) {}
            }
            String msg = contextRef.get().getResources().getString(R.string.server_access_error);
            StackTraceElement[] tr = e.getStackTrace();
            for (StackTraceElement l : tr) {
                Log.e("Testes",l.toString());
            }
            return msg;
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }

    @Override
    protected void onPostExecute(String result) {
        if (progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Throwable ignored) {
            }
        }
        // Any result containing "Erro" is forwarded as a message and nothing else runs.
        if (result.contains("Erro")) {
            Intent is = new Intent("Retorno").putExtra("mensagem",result);
            LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(is);
        } else {
            if (kind.equals("anuidade")) {
                // Parse failures leave both at 0.
                int isLiquidado=0,paga=0;
                try {
                    // For example, "22025" gives isLiquidado 2 and paga 2025. A single-character
                    // result makes substring(1) empty, so paga stays 0.
                    isLiquidado = Integer.parseInt(result.substring(0,1));
                    paga=Integer.parseInt(result.substring(1));
                } catch (Throwable ignored) {}
                int tdi=0;
                // Only flag 2 looks up a TDI code. Otherwise 0 is saved, replacing any earlier
                // value.
                if (isLiquidado==2) tdi=config.getTdiCode(contextRef.get());
                config.saveSetting(contextRef.get(), "configGTTDI", tdi+"");
                config.saveSetting(contextRef.get(), "paga_"+"0",paga+"");
                String msg = config.getSetting(contextRef.get(), "anuidadesMsg");
                String natal = "<br><p style='text-align: center;'><big><big><big><big>&#127876;</big></big></big></big><br><br>Boas festas !</p>";
                // The server message may carry a "#NATAL#" placeholder, which is swapped for a
                // centered festive line.
                msg = msg.replace("#NATAL#",natal);
                boolean t = msg.isEmpty();
                String msg0="<FONT COLOR=#E0E0E0>Contactos:</FONT><BR><BR><FONT COLOR=#33b630>SMS / Whatsapp / Telegram:</font><br><FONT COLOR=#FFFFFF><B>910000000</B></FONT><BR><BR>"+
                        "<FONT COLOR=#33b630>Email</font><br><FONT COLOR=#FFFFFF><B>suporte@app.example</B></FONT><BR><BR>"+
                        "<FONT COLOR=#E0E0E0>Activar ou renovar anuidade:</FONT><BR><BR><FONT COLOR=#33b630>REF.MB</font><br><FONT COLOR=#FFFFFF><B>Entidade: 12345<BR>Referência: 123 456 789</B></FONT><BR>(A referência é única, pelo que se utilizarem, contactem, ou não saberei quem foi...)<BR><BR>"+
                        "<FONT COLOR=#33b630>MB WAY / REVOLUT / SPIN</font><br><FONT COLOR=#FFFFFF><B>910000000</B></FONT><BR><BR>"+
                        "<FONT COLOR=#33b630>PAYPAL</font><br><FONT COLOR=#FFFFFF><B>suporte@app.example</B><BR>(utilizar \"Família e amigos\" para não haver lugar a comissões...)</FONT><BR>";
                // A non-empty server message is moved in front of the contact block and msg is
                // cleared. One of the three year checks below always rebuilds msg.
                if (!t) {
                    msg0 ="<br><br>"+"<font color=#FFFFFF><b>"+msg+"</b></font>"+
                            "<FONT COLOR=#E0E0E0>Contactos:</FONT><BR><BR><FONT COLOR=#33b630>SMS / Whatsapp / Telegram:</font><br><FONT COLOR=#FFFFFF><B>910000000</B></FONT><BR><BR>"+
                            "<FONT COLOR=#33b630>Email</font><br><FONT COLOR=#FFFFFF><B>suporte@app.example</B></FONT><BR><BR>"+
                            "<FONT COLOR=#E0E0E0>Activar ou renovar anuidade:</FONT><BR><BR><FONT COLOR=#33b630>REF.MB</font><br><FONT COLOR=#FFFFFF><B>Entidade: 12345<BR>Referência: 123 456 789</B></FONT><BR>(A referência é única, pelo que se utilizarem, contactem, ou não saberei quem foi...)<BR><BR>"+
                            "<FONT COLOR=#33b630>MB WAY / REVOLUT / SPIN</font><br><FONT COLOR=#FFFFFF><B>910000000</B></FONT><BR><BR>"+
                            "<FONT COLOR=#33b630>PAYPAL</font><br><FONT COLOR=#FFFFFF><B>suporte@app.example</B><BR>(utilizar \"Família e amigos\" para não haver lugar a comissões...)</FONT><BR>";
                    msg = "";
                }
                Calendar calendar=Calendar.getInstance();
                int ainda=calendar.get(Calendar.YEAR);
                int mesA=calendar.get(Calendar.MONTH); // 11 = Dezembro
                // Days left in December, counted from 31. For example, day 29 gives 2 ("dentro de
                // 2 dias"), day 30 gives "amanhã" and day 31 gives "hoje".
                int dias=31-calendar.get(Calendar.DAY_OF_MONTH);
                boolean alerta=false;
                // A year before the current one means unpaid. The year is named only when it is
                // not 0.
                if (paga<ainda) msg = "<FONT COLOR=#FFFF00>Anuidade não liquidada"+(paga!=0 ? " desde "+paga : "")+"</FONT>"+msg0;
                // alerta picks the red icon, used when the fee covers the whole current year or
                // beyond.
                if (paga>ainda) {
                    alerta=true;
                    msg = "<FONT COLOR=#FFFF00>Anuidade liquidada até final de "+paga+"</FONT>"+msg0;
                }
                if (paga==ainda) {
                    if (mesA==11) {
                        msg = "<FONT COLOR=#FFFF00>Anuidade caduca "+(dias==0 ? "hoje" : (dias==1 ? "amanhã" : "dentro de "+dias+" dias"))+"</FONT>"+msg0;
                    } else {
                        alerta=true;
                        msg = "<FONT COLOR=#FFFF00>Anuidade liquidada até ao final do ano</FONT>"+msg0;
                    }
                }
                // Sends the TDI code out before the dialog opens.
                LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Versoes2").putExtra("nTdi", tdi));
                AlertDialog.Builder alert = new AlertDialog.Builder(contextRef.get());
                alert.setIcon(alerta ?  R.drawable.ic_stat_alerta_vermelho : R.drawable.ic_stat_alerta);
                alert.setTitle(R.string.anuidades);
                alert.setMessage(config.fromHtml(msg));
                alert.setPositiveButton("Fechar",null).show();
                // The fee branch ends here, so the kind checks below never see an "anuidade"
                // result.
                return;
            }
            if (kind.equals("programa")) {
                // A result equal to this app's version is read as "no updates".
                if (result.equals(contextRef.get().getResources().getString(R.string.stn_version))) {
                    LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Retorno").putExtra("mensagem", "Não há actualizações"));
                } else {
                    // For this one manufacturer string, the new version is only announced. Every
                    // other device opens the server URL in a browser.
                    if (config.getManufacturer().equals("Huawei")) {
                        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Retorno").putExtra("mensagem", "Está disponível a versão "+result));
                    } else {
                        String url=config.getServerUrl(true);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            contextRef.get().startActivity(intent);
                            // The current activity is closed only once the browser intent was
                            // started. If it fails, the "Sem browser" message is sent instead.
                            activityRef.get().finish();
                        } catch (Throwable err) {
                            LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Retorno").putExtra("mensagem", "Sem browser definido ?!"));
                        }
                    }
                }
            } else if (kind.equals("comboios")) {
                // Compared with the version passed to the constructor, not with the value just
                // saved.
                if (result.equals(currentVersion)) {
                    LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Retorno").putExtra("mensagem", "Não há actualizações"));
                } else {
                    // Prepares the train data before either import path starts. The sync task gets
                    // mode 3 and the new version, while schedule imports below use mode 2 and an
                    // empty string.
                    config.prepareTrainUpdate();
                    if (config.getSetting(contextRef.get(), "configMetodo").equals("1")) {
                        new ScheduleSyncTask(activityRef.get(),contextRef.get(), machineId, 3, true, result).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    } else {
                        Intent intent = new Intent(contextRef.get(), ImportaInterface.class);
                        intent.putExtra("nMaq", machineId);
                        intent.putExtra("lNet", true);
                        intent.putExtra("cBak", "");
                        intent.putExtra("cCom", result);

                        contextRef.get().startActivity(intent);
                        activityRef.get().finish();
                    }
                }
            } else {
                // An empty pending list ends with "Não há actualizações" and posts no
                // notification.
                int count = config.countPendingSchedules();
                if (count == 0) {
                    LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Retorno").putExtra("mensagem", "Não há actualizações"));
                } else {
                    NotificationHelper notification = new NotificationHelper(contextRef.get());
                    notification.showNotification(contextRef.get().getString(R.string.espere));
                    // Passing count 0 takes the text branch of updateProgress, so the pending
                    // schedules show as a list rather than a bar.
                    notification.updateProgress(0, 0, config.getPendingSchedulesText());
                    // && binds tighter than ||. The update proceeds at once when the device and
                    // background are both unrestricted, or when there are 5 or fewer schedules.
                    // For example, 8 pending on a restricted device shows the warning dialog,
                    // while 4 proceed regardless.
                    if (config.isDeviceUnrestricted() && config.isBackgroundUnrestricted(contextRef.get(), false) || count <= 5) {
                        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Retorno").putExtra("mensagem", "Encontradas alterações em "+count+ " escalas"));
                        // The updating flag is set before the import starts, on this path and in
                        // the "Prosseguir" handler.
                        config.setUpdating(true);
                        if (config.getSetting(contextRef.get(), "configMetodo").equals("1")) {
                            new ScheduleSyncTask(activityRef.get(), contextRef.get(), machineId, 2, true, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                        } else {
                            Intent intent = new Intent(contextRef.get(), ImportaInterface.class);
                            intent.putExtra("nMaq", machineId);
                            intent.putExtra("lNet", true);
                            intent.putExtra("cBak", "");
                            intent.putExtra("cCom", "");
                            contextRef.get().startActivity(intent);
                            activityRef.get().finish();
                        }
                    } else {
                        AlertDialog.Builder alert = new AlertDialog.Builder(contextRef.get());
                        alert.setIcon(R.drawable.ic_stat_alerta);
                        alert.setTitle(R.string.atencao);
                        alert.setMessage("Detectadas limitações que poderão afectar a actualização!\nÉ recomendado que cancele a operação e seleccione no máximo 5 escalas a actualizar, de cada vez (há " + count + " escalas a importar neste momento)...\nNo caso de prosseguir e ocorrer um erro, deverá Limpar escalas e voltar a actualizar.");
                        alert.setNegativeButton("Cancelar", null);
                        // Only "Prosseguir" runs the same start path as the direct case above.
                        // "Cancelar" just closes the dialog.
                        alert.setPositiveButton("Prosseguir", (dialog, which) -> {
                            config.setUpdating(true);
                            if (config.getSetting(contextRef.get(), "configMetodo").equals("1")) {
                                new ScheduleSyncTask(activityRef.get(),contextRef.get(), machineId, 2, true, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                            } else {
                                Intent intent = new Intent(contextRef.get(), ImportaInterface.class);
                                intent.putExtra("nMaq", machineId);
                                intent.putExtra("lNet", true);
                                intent.putExtra("cBak", "");
                                intent.putExtra("cCom", "");
                                contextRef.get().startActivity(intent);
                                activityRef.get().finish();
                            }
                        });
                        alert.show();
                    }
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // Any kind not listed keeps an empty label, so the spinner reads just "Verificando ".
        String message = "";
        if (kind.equals("programa")) {
            message ="versão da aplicação";
        }
        if (kind.equals("comboios")) {
            message ="versão dos comboios";
        }
        if (kind.equals("escala")) {
            message = "versões das escalas";
        }
        if (kind.equals("anuidade")) {
            message = "anuidade";
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Verificando " +  message);
        // Not cancelable, so the spinner stays until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
