package com.cp.escalas;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.AsyncTask;
import android.util.Log;

/**
 * IntentService runs onHandleIntent on a single worker thread, one intent at a time, and stops
 * itself afterwards.
 */
public class Executa extends IntentService {

    private final Context context;
    private DatabaseHelper db;

    public Executa() {

        // Chama o construtor da superclasse com um nome para o IntentService
        super("Executa");

        // Inicializa a variável context
        context = this;
    }

    void checkUpdates(boolean mode) {

        // Inicializa as variáveis locais
        VersionChecker task;

        // Número da máquina
        int machineNumber;

        // Dados de configuração
        String connectionData;
        String crossings1Version;
        String crossings2Version;
        String crossings3Version;
        String crossings4Version;
        String crossings5Version;
        String bookData;
        String slowdownsVersion;
        String exceptionsVersion;

        // Inicializa o notificationHelper a null
        NotificationHelper notificationHelper = null;

        // Log de início
        db = new DatabaseHelper(context);
        // mode is true only when the intent carries widget=true; in that case a notification is
        // shown and the service goes to the foreground.
        Log.e("Testes", "Actualizações II => " + (mode ? "Sim" : "Não"));

        // Inicia a notificação se o modo for verdadeiro
        if (mode) {

            // Cria um novo NotificationHelper e mostra a notificação
            notificationHelper = new NotificationHelper(context);
            notificationHelper.showNotification("Verificação de actualizações");

            // A partir da API 34 é indicado o tipo de serviço em primeiro plano
            if (android.os.Build.VERSION.SDK_INT < 34) {
                startForeground(notificationHelper.getNotificationId(), notificationHelper.getNotification());
            } else {
                // From API 34, startForeground takes a foreground service type, and SHORT_SERVICE
                // is given here.
                startForeground(notificationHelper.getNotificationId(), notificationHelper.getNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_SHORT_SERVICE);
            }
        }

        // Se não estiver definida não executa nada, cláusula de guarda
        if (db.getSetting(context, "configDia").equals("")) return;

        // Só corre se tiverem passado pelo menos 4 horas desde o último início
        long lastSpanTime = Long.parseLong(db.getSetting(context, "configInicio"));
        long currentTime = System.currentTimeMillis();
        // 14400000 ms = 4 hours between starts.
        if (db.isNetworkAvailable(context, false) && (lastSpanTime + 14400000 <= currentTime)) {

            // Actualiza o widget e regista a hora de início antes de lançar a tarefa
            Intent refresh0 = new Intent(context, Widget2.class);
            refresh0.setAction("com.cp.escalas.wid2_ac");
            context.sendBroadcast(refresh0);
            // The start time is recorded before the task runs, so another start within 4 hours is
            // skipped even if this check fails.
            db.saveSetting(context, "configInicio", (System.currentTimeMillis()) + "");

            // Obtém valores de configuração da base de dados
            ContentValues values = db.getSettings(context);
            // The read order differs from the argument order below: bookData is passed before crossings5Version.
            machineNumber = values.getAsInteger("nMaq");
            connectionData = values.getAsString("cCom");
            crossings1Version = values.getAsString("cMe1");
            crossings2Version = values.getAsString("cMe2");
            crossings3Version = values.getAsString("cMe3");
            crossings4Version = values.getAsString("cMe4");
            crossings5Version = values.getAsString("cMe5");
            bookData = values.getAsString("cLiv");
            slowdownsVersion = values.getAsString("cAfr");
            exceptionsVersion = values.getAsString("cExc");

            // Tarefa de verificação de actualizações
            task = new VersionChecker(context, machineNumber, connectionData, crossings1Version, crossings2Version, crossings3Version, crossings4Version, bookData, crossings5Version, slowdownsVersion, exceptionsVersion, notificationHelper);

            // Lança a execução numa thread separada, não gastando recursos no principal
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    @Override
    public void onDestroy() {
        // db is null if onDestroy runs before checkUpdates, and the catch absorbs that.
        try {
            Log.e("Testes", "Termina excuta");
            db.close();
        } catch (Throwable ignored) {
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // The "widget" extra defaults to false. checkUpdates returns without waiting for the task,
        // so the service can stop while the task still runs.
        checkUpdates(workIntent.getBooleanExtra("widget", false));
    }

}
