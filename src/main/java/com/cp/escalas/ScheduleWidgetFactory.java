/*
 * Fills a home-screen list widget with one station's departures or arrivals for the next eight
 * hours. The constructor takes the mode, station and text size from the launching intent. Each
 * onDataSetChanged clears four parallel lists and has loadSchedule fill them from a web service.
 * The request and the JSON shape depend on whether the "configIP" setting selects the alternate
 * endpoint. getViewAt then turns position 0 into a bold header and position n into entry n-1 of
 * the lists. Failed fetches or parses leave the lists empty or partly filled, so the widget shows
 * just the header or fewer rows.
 */
package com.cp.escalas;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.StrictMode;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Supplies the rows of a widget list showing departures or arrivals at one station. Row 0 is
 * always a header; rows 1..n come from the four parallel lists filled in onDataSetChanged.
 */
public class ScheduleWidgetFactory implements RemoteViewsService.RemoteViewsFactory
{
	Context context;
	DatabaseHelper database;
	boolean departures;
	final boolean localNetwork;
	/**
	 * The four lists are appended in lockstep, so index i in each describes the same train.
	 */
	ArrayList ids = new ArrayList();
	ArrayList times = new ArrayList();
	ArrayList observations = new ArrayList();
	ArrayList destinations = new ArrayList();
	String station;
	int textSize;

	public ScheduleWidgetFactory(Context context, Intent intent)
	{
		this.context = context;
		database = new DatabaseHelper(this.context);
		// Missing extras default to departures and a text size of 22.
		departures = intent.getBooleanExtra("partidas", true);
		station = intent.getStringExtra("local");
		textSize = intent.getIntExtra("tamanho", 22);
		// Any "configIP" value other than "0" switches loadSchedule to the alternate endpoint and its
		// different JSON shape.
		localNetwork = !database.getSetting(this.context, "configIP").equals("0");
	}

	/**
	 * Lines are joined with no separator, because readLine strips line endings. Any read failure
	 * returns "", which loadSchedule treats as no data.
	 */
	String readStream(InputStream in)
	{
		BufferedReader reader = null;
		try
		{
			StringBuilder response = new StringBuilder();
			reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			while ((line = reader.readLine()) != null)
				response.append(line);
			return response.toString();
		}
		catch (Throwable e)
		{
			return "";
		}
		finally
		{
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (Throwable e)
				{
				}
			}
		}
	}

	@Override
	public int getCount()
	{
		return ids.size() + 1;
	}

	@Override
	public long getItemId(int id)
	{
		// The position itself is the id. hasStableIds returns true on that basis, although a
		// refresh can put a different train at the same position.
		return id;
	}

	@Override
	public RemoteViews getLoadingView()
	{
		// Returning null makes the widget host use its default loading view.
		return null;
	}

	@Override
	public RemoteViews getViewAt(int id)
	{
		String train = "";
		String time = "";
		String destination = "";
		String obs = "";
		if (id > 0)
		{
			try
			{
				train = (String) ids.get(id - 1);
				time = (String) times.get(id - 1);
				destination = (String) destinations.get(id - 1);
				obs = (String) observations.get(id - 1);
			}
			catch (Throwable e)
			{
				train = "";
				time = "";
				destination = "";
			}
		}
		else
		{
			train = "<b>Comboio</b>";
			time = "<b>Hora</b>";
			destination = "<b>Destino</b>";
			obs = "<b>Obs</b>";
		}

		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.customwidgetrow);
		rv.setTextViewText(R.id.scheduleTrain, database.fromHtml(train));
		rv.setTextViewText(R.id.scheduleTime, database.fromHtml(time));
		rv.setTextViewText(R.id.scheduleDestination, database.fromHtml(destination));
		rv.setTextViewText(R.id.scheduleObs, database.fromHtml(obs));

		// Passed to TextView.setTextSize(float), so the value is taken as scaled pixels.
		rv.setFloat(R.id.scheduleTrain, "setTextSize", textSize);
		rv.setFloat(R.id.scheduleTime, "setTextSize", textSize);
		rv.setFloat(R.id.scheduleDestination, "setTextSize", textSize);
		rv.setFloat(R.id.scheduleObs, "setTextSize", textSize);
		return rv;
	}

	@Override
	public int getViewTypeCount()
	{
		return 1;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public void onCreate()
	{
	}

	private void loadSchedule()
	{
		Calendar c = Calendar.getInstance();
		// Builds "YYYY-MM-DD%20HH:00:00" with zero padding and Calendar's zero-based month shifted
		// up. For example month index 2, day 5 and hour 7 give "-03-05%2007:00:00".
		String dateStart = "" + c.get(Calendar.YEAR) + "-" + ((c.get(Calendar.MONTH) < 9) ? ("0") : ("")) + (c.get(Calendar.MONTH) + 1) + "-" + ((c.get(Calendar.DAY_OF_MONTH) < 10) ? ("0") : ("")) + (c.get(Calendar.DAY_OF_MONTH)) + "%20" + ((c.get(Calendar.HOUR_OF_DAY) < 10) ? ("0") : ("")) + (c.get(Calendar.HOUR_OF_DAY)) + ":00:00";
		// Calendar.add rolls over the day, month and year, so at 20:xx the end becomes 04:00:00 on
		// the next day.
		c.add(Calendar.HOUR_OF_DAY, 8);
		String dateFinal = "" + c.get(Calendar.YEAR) + "-" + ((c.get(Calendar.MONTH) < 9) ? ("0") : ("")) + (c.get(Calendar.MONTH) + 1) + "-" + ((c.get(Calendar.DAY_OF_MONTH) < 10) ? ("0") : ("")) + (c.get(Calendar.DAY_OF_MONTH)) + "%20" + ((c.get(Calendar.HOUR_OF_DAY) < 10) ? ("0") : ("")) + (c.get(Calendar.HOUR_OF_DAY)) + ":00:00";
		String refer = database.getSetting(context, "refer");
		// An empty "refer" setting falls back to the built-in public base address.
		String linkOrigem = "" + ((refer.isEmpty()) ? ("https://servicos.infraestruturasdeportugal.pt/negocios-e-servicos") : (refer)) + "/partidas-chegadas/";
		if (localNetwork)
		{
			linkOrigem = "http://81-90-53-65.addr.refertelecom.pt/negocios-e-servicos/horarios/" + ((departures) ? ("partidas") : ("chegadas")) + "/";
			// The alternate endpoint wants a "T" between date and time instead of an encoded
			// space, and gets the two times joined by "+".
			dateStart = dateStart.replace("%20", "T");
			dateFinal = dateFinal.replace("%20", "T");
		}
		else
			dateFinal = dateFinal + "/INTERNACIONAL,%20ALFA,%20IC,%20IR,%20REGIONAL,%20URB%7CSUBUR,%20ESPECIAL";
		String linkFinal = linkOrigem + station + "/" + dateStart + (localNetwork ? ("+") : ("/")) + dateFinal;
		String response = "";
		try
		{
			// The thread policy is set to permit everything, so strict-mode rules on this thread
			// do not reject the network call.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			URL url = new URL(linkFinal);
			URLConnection connection = url.openConnection();
			connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/133.0.0.0 Safari/537.36 Edg/133.0.0.0");
			// Connecting may take up to 2.5 s and reading up to 10 s. Either timeout lands in the
			// catch, leaving response empty.
			connection.setConnectTimeout(2500);
			connection.setReadTimeout(10000);

			InputStream in = connection.getInputStream();
			response = readStream(in);
		}
		catch (Throwable e)
		{
			for (StackTraceElement traceElement : e.getStackTrace())
				Log.e("Testes", traceElement.toString());
		}
		try
		{
			if (!response.isEmpty())
			{
				if (!localNetwork)
				{
					JSONObject jsonObject = new JSONObject(response);
					// Element 0 of "response" holds departures and element 1 holds arrivals,
					// chosen by the departures flag.
					JSONArray planeJsonArray = jsonObject.getJSONArray("response").getJSONObject(departures ? 0 : 1).getJSONArray("NodesComboioTabelsPartidasChegadas");
					for (int i = 0; i < planeJsonArray.length(); ++i)
					{
						JSONObject planeJsonObject = planeJsonArray.getJSONObject(i);

						String train = "" + planeJsonObject.getInt("NComboio1");
						String time = planeJsonObject.getString("DataHoraPartidaChegada");
						String destination = planeJsonObject.getString("NomeEstacaoDestino");
						// Stripping the two delay phrases leaves only the delay amount, or the
						// text unchanged when neither phrase is present.
						String obs = planeJsonObject.getString("Observacoes").replace("Atraso previsto de ", "").replace("Circula com atraso de ", "");

						ids.add(train);
						times.add(time);
						destinations.add(destination);
						observations.add(obs);
					}
				}
				else
				{
					// The alternate endpoint sends "HorarioDetalhe" as an array for several trains
					// and as a single object for one. A "[" anywhere in the text selects the array
					// path.
					if (response.contains("["))
					{
						JSONObject jsonObject = new JSONObject(response);
						JSONArray planeJsonArray = jsonObject.getJSONArray("HorarioDetalhe");
						for (int i = 0; i < planeJsonArray.length(); ++i)
						{
							JSONObject planeJsonObject = planeJsonArray.getJSONObject(i);

							String train = "" + planeJsonObject.getInt("ID");
							// Characters 11 to 15 of a "YYYY-MM-DDTHH:mm:ss" stamp are "HH:mm". A
							// shorter string throws and stops parsing.
							String time = planeJsonObject.getString(departures ? "HoraPartida" : "HoraChegada").substring(11, 16);
							JSONObject estacaoJsonObject = planeJsonObject.getJSONObject("EstacaoDestino");
							String destination = estacaoJsonObject.getString("Nome");
							JSONObject estadoJsonObject = planeJsonObject.getJSONObject("EstadoComboio");
							// For example, "Atrasado: 5 minutos" becomes "5m" and "À tabela"
							// becomes an empty string.
							String obs = estadoJsonObject.getString("Descricao").replace("Atrasado: ", "").replace("À tabela", "").replace(" minutos", "m");
							ids.add(train);
							times.add(time);
							destinations.add(destination);
							observations.add(obs);
						}
					}
					else
					{
						JSONObject planeJsonObject = new JSONObject(response).getJSONObject("HorarioDetalhe");
						String train = "" + planeJsonObject.getInt("ID");
						String time = planeJsonObject.getString(departures ? "HoraPartida" : "HoraChegada").substring(11, 16);
						JSONObject estacaoJsonObject = planeJsonObject.getJSONObject("EstacaoDestino");
						String destination = estacaoJsonObject.getString("Nome");
						JSONObject estadoJsonObject = planeJsonObject.getJSONObject("EstadoComboio");
						String obs = estadoJsonObject.getString("Descricao").replace("Atrasado: ", "").replace("À tabela", "").replace(" minutos", "m");
						ids.add(train);
						times.add(time);
						destinations.add(destination);
						observations.add(obs);
					}
				}
			}
		}
		catch (Throwable e)
		{
		}
	}

	@Override
	public void onDataSetChanged()
	{
		// Runs off the main thread. The rows are rebuilt from a fresh fetch while the calling
		// identity is cleared.
		final long token = Binder.clearCallingIdentity();
		// The lists are cleared first so a refresh replaces the rows instead of appending to them.
		ids.clear();
		times.clear();
		destinations.clear();
		observations.clear();
		loadSchedule();
		Binder.restoreCallingIdentity(token);
	}

	@Override
	public void onDestroy()
	{
		database.close();
	}
}
