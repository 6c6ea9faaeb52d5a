/*
 * Fetches one train's timetable in the background and fills the shared ComboiosViewModel from it
 * on the UI thread. The constructor picks the source from the configIP setting. fetchSchedule
 * builds the URL from trainNumber and dayOffset and returns the body, or an empty string. The
 * typed onPostExecute sets delayCode from the train number and parses either an HTML table or a
 * JSON document into the parallel stations, times and passed lists plus status. It then broadcasts
 * "Comboios" with a "mensagem" extra that is empty on success.
 */
package com.cp.escalas;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

class SearchTask extends AsyncTask {

	private final WeakReference<Context> contextRef;
	private final ProgressDialog progressDialog;
	private final boolean useLocalHost;
	/**
	 * Taken from the activity's ViewModelProvider, so the task writes into the same instance the
	 * screen reads after the broadcast.
	 */
	private final ComboiosViewModel viewModel;
	private final DatabaseHelper helper;

	// Construtor
	SearchTask(Context context, AppCompatActivity activity) {
		contextRef = new WeakReference<>(context);
		progressDialog = new ProgressDialog(contextRef.get());
		helper = new DatabaseHelper(contextRef.get());
		viewModel = new ViewModelProvider(activity).get(ComboiosViewModel.class);
		String configIP = helper.getSetting(contextRef.get(), "configIP");
		// Any value other than "0" selects the HTML source; "0" selects the JSON source built from
		// the refer setting.
		useLocalHost = !configIP.equals("0");
	}

	// Executa o URL
	protected String fetchSchedule(String... strings) {

		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		// dayOffset shifts today's date, so 1 asks for tomorrow's run. The HTML source URL uses
		// only the train number and never the date.
		calendar.add(Calendar.DATE, viewModel.dayOffset);
		String trainDate = dateFormatter.format(calendar.getTime());
		String refer = helper. getSetting(contextRef.get(), "refer");
		if (refer.isEmpty())
			refer = "https://www.infraestruturasdeportugal.pt/negocios-e-servicos";
		String trainUrlTest = refer + "/horarios-ncombio/" + viewModel.trainNumber + "/" + trainDate;
		String trainUrl;
		if (useLocalHost)
			trainUrl = "http://81-90-53-65.addr.refertelecom.pt/negocios-e-servicos/horarios/detalhe/" + viewModel.trainNumber;
		else
			trainUrl = trainUrlTest;

		try {
			URL url = new URL(trainUrl);
			URLConnection conn = url.openConnection();
			conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36 Edg/133.0.0.0");
			// The timeouts are 2.5 s to connect and 10 s to read. Any failure, a timeout included,
			// returns an empty string, which the parsing in onPostExecute then rejects.
			conn.setConnectTimeout(2500);
			conn.setReadTimeout((int) 10000);
			return helper.readStream(conn.getInputStream());

		} catch (Throwable localThrowable) {
			return "";
		}
	}

	protected void onProgressUpdate(Void... values) {
	}

	@Override
	protected void onPreExecute() {
		try {
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Obtendo dados do comboio");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Throwable localThrowable) {
		}
	}

	// Trata o resultado e envia mensagem para gravar
	protected void onPostExecute(String response) {
		String text = response;
		String alertMsg = "";

		// Fecha a mensagem de progresso
		if (progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Throwable localThrowable3) {
			}
		}

		try {
			// A non-numeric trainNumber throws here, before any list is touched, and ends in the
			// error alert.
			int trainNumber = Integer.parseInt(viewModel.trainNumber);

			// The ranges are checked in order and do not overlap, so at most one matches. A number
			// in no range, such as 2500, leaves delayCode at whatever value it already held.
			if ((trainNumber >= 1) && (trainNumber <= 199))
				viewModel.delayCode = 8;
			if ((trainNumber >= 200) && (trainNumber <= 499))
				viewModel.delayCode = 7;
			if ((trainNumber >= 500) && (trainNumber <= 579))
				viewModel.delayCode = 11;
			if ((trainNumber >= 580) && (trainNumber <= 589))
				viewModel.delayCode = 6;
			if ((trainNumber >= 590) && (trainNumber <= 679))
				viewModel.delayCode = 11;
			if ((trainNumber >= 680) && (trainNumber <= 689))
				viewModel.delayCode = 6;
			if ((trainNumber >= 690) && (trainNumber <= 799))
				viewModel.delayCode = 11;
			if ((trainNumber >= 800) && (trainNumber <= 819))
				viewModel.delayCode = 7;
			if ((trainNumber >= 820) && (trainNumber <= 829))
				viewModel.delayCode = 12;
			if ((trainNumber >= 830) && (trainNumber <= 859))
				viewModel.delayCode = 10;
			if (trainNumber == 860)
				viewModel.delayCode = 7;
			if ((trainNumber >= 861) && (trainNumber <= 869))
				viewModel.delayCode = 9;
			if ((trainNumber >= 870) && (trainNumber <= 874))
				viewModel.delayCode = 7;
			if ((trainNumber >= 875) && (trainNumber <= 876))
				viewModel.delayCode = 9;
			if ((trainNumber >= 877) && (trainNumber <= 899))
				viewModel.delayCode = 7;
			if ((trainNumber >= 900) && (trainNumber <= 999))
				viewModel.delayCode = 12;
			if ((trainNumber >= 3000) && (trainNumber <= 3999))
				viewModel.delayCode = 12;
			if ((trainNumber >= 4000) && (trainNumber <= 4399))
				viewModel.delayCode = 7;
			if ((trainNumber >= 4400) && (trainNumber <= 4699))
				viewModel.delayCode = 12;
			if ((trainNumber >= 4700) && (trainNumber <= 4999))
				viewModel.delayCode = 6;
			if ((trainNumber >= 5100) && (trainNumber <= 5299))
				viewModel.delayCode = 4;
			if ((trainNumber >= 5300) && (trainNumber <= 5499))
				viewModel.delayCode = 12;
			if ((trainNumber >= 5500) && (trainNumber <= 5599))
				viewModel.delayCode = 5;
			if ((trainNumber >= 5600) && (trainNumber <= 5679))
				viewModel.delayCode = 12;
			if ((trainNumber >= 5680) && (trainNumber <= 5681))
				viewModel.delayCode = 11;
			if ((trainNumber >= 5682) && (trainNumber <= 5685))
				viewModel.delayCode = 12;
			if ((trainNumber >= 5686) && (trainNumber <= 5689))
				viewModel.delayCode = 11;
			if ((trainNumber >= 5690) && (trainNumber <= 5699))
				viewModel.delayCode = 12;
			if ((trainNumber >= 5700) && (trainNumber <= 5999))
				viewModel.delayCode = 6;
			if ((trainNumber >= 6000) && (trainNumber <= 6999))
				viewModel.delayCode = 7;
			if ((trainNumber >= 14000) && (trainNumber <= 14999))
				viewModel.delayCode = 1;
			if ((trainNumber >= 15000) && (trainNumber <= 15999))
				viewModel.delayCode = 15;
			if ((trainNumber >= 16000) && (trainNumber <= 16799))
				viewModel.delayCode = 14;
			if ((trainNumber >= 16800) && (trainNumber <= 16999))
				viewModel.delayCode = 12;
			if ((trainNumber >= 17000) && (trainNumber <= 18999))
				viewModel.delayCode = 16;
			if ((trainNumber >= 19000) && (trainNumber <= 19999))
				viewModel.delayCode = 13;
			if ((trainNumber >= 42000) && (trainNumber <= 42999))
				viewModel.delayCode = 3;
			if ((trainNumber >= 47000) && (trainNumber <= 47999))
				viewModel.delayCode = 2;
			if ((trainNumber >= 48000) && (trainNumber <= 49999))
				viewModel.delayCode = 3;
			if ((trainNumber >= 50000) && (trainNumber <= 79999))
				viewModel.delayCode = 2;

			// Checked after the ranges, so it overrides them: 15607 first gets 15 from the 15000
			// to 15999 range, then 12 here.
			if (Arrays.asList(new Integer[]{
					15607,
					15611,
					15615,
					15627,
					15631,
					15639,
					15643,
					15647,
					15651,
					15708,
					15712,
					15716,
					15720,
					15728,
					15732,
					15740,
					15744,
					15748,
					15752}).contains(trainNumber)) {
				viewModel.delayCode = 12;
			}

			if (useLocalHost) {
				viewModel.status = "";
				// Keeps only the text inside the first tbody, with the row tags removed. An empty
				// response has no tbody, so substring throws and the error alert follows.
				text = response.substring(response.indexOf("<tbody>") + 7, response.indexOf("</tbody>")) . replace(" <tr>", "") . replace(" </tr>", "");
				String cellDelimiterStart = "<td>";
				String cellDelimiterEnd = "</td>";
				// Each pass of the outer loop reads one row: cells 1, 2 and 3 go to times,
				// stations and passed. The break after cell 3 resets column for the next row.
				while (text.contains(cellDelimiterStart)) {
					int column = 0;
					while (text.contains(cellDelimiterStart)) {
						column++;
						int startPos = text.indexOf(cellDelimiterStart) + cellDelimiterStart.length();
						int endPos = text.indexOf(cellDelimiterEnd);
						String cellData = text.substring(startPos, endPos);
						text = text.substring(endPos + cellDelimiterEnd.length());
						if (column == 1) {
							// Hora
							cellData = cellData.trim();
							// A four-character time such as "8:15" is padded to "08:15", so all
							// times share one width.
							if (cellData.length() == 4)
								cellData = "0" + cellData;
							viewModel.times.add(cellData);
						}
						if (column == 2)
							// Estação
							viewModel.stations.add(cellData);
						if (column == 3) {
							// Passou
							viewModel.passed.add(cellData);
							break;
						}
					}
				}
			} else {

				ArrayList<ArrayList<String>> rows = new ArrayList<>();

				JSONObject root = new JSONObject(response);
				JSONObject json = root.getJSONObject("response");
				JSONArray nodes = json.getJSONArray("NodesPassagemComboio");
				// The earliest and latest scheduled times are found by string comparison, which
				// follows clock order for two-digit hours.
				String firstTime = "";
				String lastTime = "";
				for (int i = 0; i < nodes.length(); ++i) {
					JSONObject row = nodes.getJSONObject(i);
					ArrayList<String> line = new ArrayList<>();
					line.add(row.getString("NomeEstacao"));
					line.add(row.getString("HoraProgramada"));
					line.add(row.getBoolean("ComboioPassou") ? "X" : "");
					rows.add(line);
					if (firstTime.isEmpty() || row.getString("HoraProgramada").compareTo(firstTime) < 0)
						firstTime = row.getString("HoraProgramada");
					if (lastTime.isEmpty() || row.getString("HoraProgramada").compareTo(lastTime) > 0)
						lastTime = row.getString("HoraProgramada");
				}

				viewModel.status = json.getString("SituacaoComboio");
				viewModel.status = viewModel.status.replace("com atraso previsto de ", "");
				viewModel.status = viewModel.status.replace("Circula com atraso de ", "");

				// Se o percurso passa a meia-noite, soma 24 às horas da madrugada para ordenar corretamente
				int startHour = Integer.parseInt(firstTime.substring(0,2));
				int endHour = Integer.parseInt(lastTime.substring(0,2));
				// Example: times 22:30 and 01:10 give firstTime "01:10" and lastTime "22:30", a
				// span of 21 hours. Hours below 12 then become 24 to 35, so "01:10" turns into
				// "25:10" and sorts after "22:30". With no nodes, both times stay empty, substring
				// throws and the catch handles it.
				if ((endHour - startHour) > 12)
					for (int i = 0 ; i < rows.size() ; ++i) {
						ArrayList<String> row = (ArrayList<String>) rows.get(i);
						String time = row.get(1);
						int hour = Integer.parseInt(time.substring(0, 2));
						if (hour < 12) {
							hour += 24;
							row.set(1, hour + time.substring(2));
							rows.set(i, row);
						}
					}

				// Ordena a lista pela hora - as estações seguem-se
				Collections.sort(rows, new TimeRowComparator());
				for (ArrayList<String> row: rows) {
					viewModel.stations.add(row.get(0));
					viewModel.times.add(row.get(1));
					viewModel.passed.add(row.get(2));
				}
			}
		} catch (Throwable th) {
			// An exception without a message sets "Sem informação". Any other exception, such as
			// an empty or malformed response, ends in the inner catch, which logs the response and
			// sets the error alert.
			try {
				if ((th.getMessage() == null))
					viewModel.status = "Sem informação";
				else
					throw th;
			} catch (Throwable localThrowable6) {
				Log.e("Testes", localThrowable6.getLocalizedMessage() + "\n" + localThrowable6.getCause()+ "\n" + text);
		        // alertMsg stays empty unless this branch runs; the broadcast below is sent in
		        // every case.
		        alertMsg = contextRef.get().getResources().getString(R.string.erro_input);
			}
		}

		// Envia mensagem para atualizar a lista
		LocalBroadcastManager.getInstance(contextRef.get()).sendBroadcast(new Intent("Comboios") . putExtra("mensagem", alertMsg));
	}

	@Override
	protected void onProgressUpdate(Object[] values) {
		onProgressUpdate((Void[]) values);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchSchedule((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Because the class extends the raw AsyncTask, the typed onPostExecute(String) is an
		// overload, not an override, and this forwarder is what calls it.
		onPostExecute((String) result);
	}

}
