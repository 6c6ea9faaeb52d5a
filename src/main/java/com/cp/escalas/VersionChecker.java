/*
 * Runs as an AsyncTask that walks twelve server requests in a fixed order in the background. Each
 * step is reported through the notification and its returned version text is stored as a setting
 * or as a per-series schedule version. Most steps also set a changed flag by comparing the reply
 * with the versions given to the constructor. onPostExecute turns the flags into one sentence and
 * closes the database helper. It then sets an alarm for NetAlterada four hours after success or 60
 * seconds after failure, and sends a local Refresca broadcast. Any exception in any step ends the
 * check as a failure.
 */
package com.cp.escalas;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class VersionChecker extends AsyncTask<String, Integer, String> {

    /**
     * Every use of the context goes through get() on this weak reference.
     */
    private final WeakReference<Context> contextRef;
    private final NotificationHelper messageBox;
    private final DatabaseHelper database;
    private final int machineNumber;
    /**
     * Locally known versions that the server replies are compared against; urbanosVersion comes
     * from the crossings5Version parameter and booksVersion from livros.
     */
    private final String trainsVersion, colVersion, oesteVersion, vougaVersion, lesteVersion,
    	urbanosVersion, booksVersion, slowdownsVersion, exceptionsVersion;

    /**
     * Written in doInBackground and read in onPostExecute.
     */
    private boolean programChanged = false, scalesChanged = false, trainsChanged = false, colChanged = false,
    	oesteChanged = false, vougaChanged = false, lesteChanged = false, booksChanged = false,
		urbanosChanged = false, loosenChanged = false,exceptionsChanged = false;
    /**
     * Stays null unless step 4 returns 0, 1 or 2; null at the end is treated as a failed check.
     */
    private Boolean annuityPaid = null;

    VersionChecker(Context context, int machineNumber, String trains, String col, String oeste, String voug, String leste,
				   String livros, String crossings5Version, String slowdownsVersion, String excep, NotificationHelper msgBox)
    {
        contextRef = new WeakReference<>(context);
        this.machineNumber = machineNumber;
        trainsVersion = trains;
        colVersion = col;
        oesteVersion = oeste;
        vougaVersion = voug;
		lesteVersion = leste;
		urbanosVersion = crossings5Version;
		booksVersion = livros;
		this.slowdownsVersion = slowdownsVersion;
		exceptionsVersion = excep;

        // This helper is closed in onPostExecute.
        this.database = new DatabaseHelper(contextRef.get());

        // Without a caller-supplied helper, the task creates its own and shows an initial
        // notification; otherwise it reuses the caller's, so progress continues there.
        if (msgBox == null) {
            this.messageBox = new NotificationHelper(contextRef.get());
            messageBox.showNotification("Verificação de actualizações");
        } else {
            this.messageBox = msgBox;
        }

        Log.e("Testes", "Versoes iniciado");
    }

    @Override
    protected String doInBackground(String... strings) {
        String versao = "";

        // The step number is published first, so the notification names the item being fetched.
        for(int docs=1; docs<13; ++docs) {
            publishProgress(docs);

            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xpp = factory.newPullParser();
                // Each step maps to one fixed tipo code, with the machine number as id; for
                // example, step 3 requests "?tipo=5&id=" followed by machineNumber.
                String sURL2 = database.getServerUrl(true) + "?tipo=";

                if (docs == 1) sURL2 += "1";
                if (docs == 2) sURL2 += "2";
                if (docs == 3) sURL2 += "5";
                if (docs == 4) sURL2 += "12";
				if (docs == 5) sURL2 += "23";
				if (docs == 6) sURL2 += "24";
				if (docs == 7) sURL2 += "25";
				if (docs == 8) sURL2 += "28";
				if (docs == 9) sURL2 += "34";
				if (docs == 10) sURL2 += "35";
				if (docs == 11) sURL2 += "39";
				if (docs == 12) sURL2 += "41";

                sURL2 += "&id=" + machineNumber;

                URL url2 = new URL(sURL2);
                URLConnection conn = url2.openConnection();
                // Allows 2.5 s to connect and 10 s per read; a timeout throws and is caught below
                // as a failure.
                conn.setConnectTimeout(2500);
                conn.setReadTimeout(10000);
                InputStream stream = conn.getInputStream();
                try {
                xpp.setInput(stream, null);
                // nextText leaves the parser on the end tag, and xpp.next then moves past it.
                while(xpp.getEventType() != XmlPullParser.END_DOCUMENT) {
                    if(xpp.getEventType() == XmlPullParser.START_TAG) {
                        String tagName = xpp.getName();
                        // An exact "versao" tag is saved under the setting key for its step; step
                        // 2 has no key and saves nothing.
                        if (tagName.equals("versao")) {
                            versao = xpp.nextText();
                            if (docs==1) database.saveSetting(contextRef.get(), "configServer_prg", versao);
                            if (docs==3) database.saveSetting(contextRef.get(), "configServer_com", versao);
							if (docs==4) database.saveSetting(contextRef.get(), "configServer_anu", versao);
							if (docs==5) database.saveSetting(contextRef.get(), "configServer_me1", versao);
							if (docs==6) database.saveSetting(contextRef.get(), "configServer_me2", versao);
							if (docs==7) database.saveSetting(contextRef.get(), "configServer_me3", versao);
							if (docs==8) database.saveSetting(contextRef.get(), "configServer_me4", versao);
							if (docs==9) database.saveSetting(contextRef.get(), "configServer_liv", versao);
							if (docs==10) database.saveSetting(contextRef.get(), "configServer_me5", versao);
							if (docs==11) database.saveSetting(contextRef.get(), "configServer_afr", versao);
							if (docs==12) database.saveSetting(contextRef.get(), "configServer_exc", versao);
                        } else if (tagName.contains("versao")) {
							// A tag such as "versao7" yields series 7, and its text is stored as
							// that series' schedule version; a non-numeric remainder throws and
							// fails the whole check.
							int serie = Integer.parseInt(tagName.replace("versao", ""));
                            versao = xpp.nextText();
                            database.setScheduleVersion(serie, versao);
                        }
                        else versao = "";
                    }
                    xpp.next();
                }
                } finally {
				// The stream is closed even when parsing throws.
				stream.close();
                }
            } catch (Throwable te) {
                return "";
            }

			// Compares the server reply with the app's own version string resource.
			if (docs == 1) programChanged = !versao.equals(contextRef.get().getResources().getString(R.string.stn_version));
		    // Does not use versao; this step counts as changed when the database has pending
		    // schedules.
		    if (docs == 2) scalesChanged = database.countPendingSchedules() > 0;
            if (docs == 3) trainsChanged = !versao.equals(trainsVersion);

            // Reply 0 means unpaid, 1 means paid, and 2 means paid with the TDi code saved; any
            // other reply leaves annuityPaid unchanged.
            if (docs == 4) {
                if (versao.equals("0")) {
                    annuityPaid = false;
                    database.saveSetting(contextRef.get(), "configGTTDI", "0");
                }
                if (versao.equals("1")) {
                    annuityPaid = true;
                    database.saveSetting(contextRef.get(), "configGTTDI", "0");
                }
                if (versao.equals("2")) {
                    annuityPaid = true;
                    database.saveSetting(contextRef.get(), "configGTTDI", "" + database.getTdiCode(contextRef.get()));
                }
            }

			if (docs == 5) colChanged = !versao.equals(colVersion);
			if (docs == 6) oesteChanged = !versao.equals(oesteVersion);
			if (docs == 7) vougaChanged = !versao.equals(vougaVersion);
			if (docs == 8) lesteChanged = !versao.equals(lesteVersion);
			if (docs == 9) booksChanged = !versao.equals(booksVersion);
			if (docs == 10) urbanosChanged = !versao.equals(urbanosVersion);
			if (docs == 11) loosenChanged = !versao.equals(slowdownsVersion);
			if (docs == 12) exceptionsChanged = !versao.equals(exceptionsVersion);
        }

        // Reached only after all twelve steps succeed.
        return "OK";
    }

    @Override
    protected void onPostExecute(String result) {
        String mesg = "";
        Calendar proxima = Calendar.getInstance();

        // Failure also covers a completed run whose step 4 gave no recognised value; the retry
        // alarm is set 60 seconds ahead.
        if (result.equals("") || annuityPaid == null) {
            mesg = contextRef.get().getString(R.string.msg_no_servers1);
            proxima.add(Calendar.SECOND, 60);
        } else {
            // Records the time of the successful check.
            proxima.add(Calendar.HOUR, 4);
            database.saveSetting(contextRef.get(), "configInicio", "" + System.currentTimeMillis());

            // Counts the changed items so the last one can get " e " as its separator.
            int cont = 0;
            if (programChanged) cont++;
            if (scalesChanged) cont++;
            if (trainsChanged) cont++;
			if (colChanged) cont++;
			if (oesteChanged) cont++;
			if (vougaChanged) cont++;
			if (lesteChanged) cont++;
			if (booksChanged) cont++;
			if (urbanosChanged) cont++;
			if (loosenChanged) cont++;
			if (exceptionsChanged) cont++;

            // Position of the current item in the list, to choose the separator
            int pos = 0;

            // Example with changes in the program, trains and books: "Há actualizações na
            // aplicação, nos comboios e nos livros-horário".
            if (cont > 0) mesg += "Há actualizações";
            if (programChanged) {
                pos++;
                mesg += " na aplicação";
            }
            if (scalesChanged) {
                pos++;
                if (pos == 1) mesg += " ";
				else if (pos == cont) mesg += " e ";
				else mesg += ", ";

                mesg += "nas escalas";
            }
            if (trainsChanged) {
                pos++;
                if (pos == 1) mesg += " ";
                else if (pos == cont) mesg += " e ";
                else mesg += ", ";

                mesg += "nos comboios";
            }
			if (colChanged) {
				pos++;
				if (pos == 1) mesg += " ";
				else if (pos == cont) mesg += " e ";
				else mesg += ", ";

				mesg += "nos X COL";
			}
			if (oesteChanged) {
				pos++;
				if (pos == 1) mesg += " ";
				else if (pos == cont) mesg += " e ";
				else mesg += ", ";

				mesg += "nos X OESTE";
			}
			if (vougaChanged) {
				pos++;
				if (pos == 1) mesg += " ";
				else if (pos == cont) mesg += " e ";
				else mesg += ", ";

				mesg += "nos X VOUGA";
			}
			if (lesteChanged) {
				pos++;
				if (pos == 1) mesg += " ";
				else if (pos == cont) mesg += " e ";
				else mesg += ", ";

				mesg += "nos X LESTE";
			}
			if (booksChanged) {
				pos++;
				if (pos == 1) mesg += " ";
				else if (pos == cont) mesg += " e ";
				else mesg += ", ";

				mesg += "nos livros-horário";
			}
			if (urbanosChanged) {
				pos++;
				if (pos == 1) mesg += " ";
				else if (pos == cont) mesg += " e ";
				else mesg += ", ";

				mesg += "nos X URBANOS";
			}
			if (loosenChanged) {
				pos++;
				if (pos == 1) mesg += " ";
				else if (pos == cont) mesg += " e ";
				else mesg += ", ";

				mesg += "nos afrouxamentos";
			}
			if (exceptionsChanged) {
				pos++;
				if (pos == 1) mesg += " ";
				else if (pos == cont) mesg += " e ";
				else mesg += ", ";

				mesg += "nas excepções";
			}
            
            // Appended even when nothing changed, in which case the message starts with the two
            // newlines.
            if (!annuityPaid) mesg += "\n\nAnuidade não liquidada, não terá acesso a actualizações de dados e às novas funcionalidades...";
        }

        // Closed after the last database use in the task.
        database.close();
        // An empty message clears the progress; otherwise the summary replaces it.
        if (mesg.equals("")) messageBox.clearProgress();
        else messageBox.updateProgress(0, 0, mesg);
        Log.e("Testes", "Resultado => " + mesg);

        Intent Intent4 = new Intent(contextRef.get(), NetAlterada.class);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier intent of this form;
        // FLAG_IMMUTABLE is added from Android 12, where a mutability flag is required.
        PendingIntent sender4 = PendingIntent.getBroadcast(contextRef.get(), 0, Intent4, Build.VERSION.SDK_INT < Build.VERSION_CODES.S ? PendingIntent.FLAG_CANCEL_CURRENT : (PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        (((AlarmManager)contextRef.get().getSystemService(Context.ALARM_SERVICE)))
                .set(AlarmManager.RTC_WAKEUP, proxima.getTimeInMillis(), sender4);

        // Sent after every run, whether it succeeded or failed.
        Intent Intent5 = new Intent("Refresca");
        LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(Intent5);
    }

    @Override
    protected void onPreExecute() {}

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Runs on the UI thread for each publishProgress call and shows the label for the step
        // being fetched.
        super.onProgressUpdate(values);

        String objecto = "";

        if (values[0] == 1) objecto = "Versão do programa";
        if (values[0] == 2) objecto = "Versão das escalas";
        if (values[0] == 3) objecto = "Versão dos comboios";
        if (values[0] == 4) objecto = "Anuidade";
		if (values[0] == 5) objecto = "Cruzamentos COL";
		if (values[0] == 6) objecto = "Cruzamentos OESTE";
		if (values[0] == 7) objecto = "Cruzamentos VOUGA";
		if (values[0] == 8) objecto = "Cruzamentos LESTE";
		if (values[0] == 9) objecto = "Livros-horário";
		if (values[0] == 10) objecto = "Cruzamentos URBANOS";
		if (values[0] == 11) objecto = "Afrouxamentos";
		if (values[0] == 12) objecto = "Excepções";

        messageBox.updateProgress(0, 0, objecto);
    }
}
