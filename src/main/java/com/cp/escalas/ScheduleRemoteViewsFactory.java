package com.cp.escalas;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

// Supplies the rows of the schedule list shown in the widget: today plus 15 days before and after.
public class ScheduleRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    Context context;
    int id;
    int scrollPosition, textSize;
    String hoursSetting;
    long lastUpdateTime = 0;

    DatabaseHelper database;

    public ScheduleRemoteViewsFactory(Context context, Intent intent) {
        this.context = context;
        database = new DatabaseHelper(this.context);

        // Take the intent extras.
        textSize = intent.getIntExtra("tamanho", 22);   // Default text size.
        scrollPosition = intent.getIntExtra("nSomaDia", 15);
        id = intent.getIntExtra("id", AppWidgetManager.INVALID_APPWIDGET_ID);

        // Read once here. A later change to "horas" is not seen by this factory.
        hoursSetting = database.getSetting(this.context,"horas");
    }

    @Override
    public void onCreate() {
        // Nothing to do.
    }

    @Override
    public void onDataSetChanged() {
        // Called on a binder thread; the actual refresh runs on the shared pool, so this returns
        // before the widget is touched.
        Binder.restoreCallingIdentity(Binder.clearCallingIdentity());

        // Background processing.
        new WidgetRefreshTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Asynchronous task to refresh the widget, but no more than once every second.
    private class WidgetRefreshTask extends AsyncTask<Integer, Void, Void>
    {
        private Void refreshWidget(Integer... params) {
            // Ignore a refresh that comes less than a second after the previous one.
            long currentTime = Calendar.getInstance().getTimeInMillis();

            // lastUpdateTime is shared by every task of this factory. Two refreshes 800 ms apart
            // mean the second one does nothing, and the first one's timestamp is kept.
            if (currentTime - lastUpdateTime < 1000L)
                return null;
            else
                lastUpdateTime = currentTime;

            // Short pause before updating the widget.
            try {
                Thread.sleep(500);
            } catch (Throwable ignored) { }

            // Scroll the widget's list to the stored position.
            final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget1);
            // scrollPosition comes from the "nSomaDia" extra, which is a row index. The default of
            // 15 is today's row.
            remoteViews.setScrollPosition(R.id.lsvLsvLsv, scrollPosition);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Updates every Widget1 instance, not only the one in id, and only replaces the scroll
            // position, not the whole layout.
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(new ComponentName(context, Widget1.class)), remoteViews);

            return null;
        }

        @Override
        protected Void doInBackground(Integer... params) {
            return refreshWidget(params);
        }
    }

    @Override
    public void onDestroy() {
        // The database helper was opened in the constructor and is closed once the factory is
        // destroyed.
        database.close();
    }

    @Override
    public int getCount() {
        // Number of views in the data set.
        return 1 + 2 * 15;  // Today plus 15 days before and after.
    }

    // Formatting methods, for better organization.

    private String formatCell(String text, Context context, boolean holiday) {
        String result = text;

        // Substitute T for A.
        if (text.equals("T")) result = "A";

        if (text.equals("D") || text.equals("F") || text.equals("L") || text.equals("G") ||
                text.equals("T") || text.equals("C") || holiday)   // Red (free or no work)
            result = "<font color=" + database.getColorHex(context, R.color.colorFreeDay) + ">" + result + "</font>";

        if (text.equals("S") || text.equals("E"))
            result = "<font color=" + database.getColorHex(context,R.color.colorDayForward) + ">" + result + "</font>";

        // Short values that got no colour are shown in white.
        if (result.length() <= 5 && !text.equals(""))
            return "<font color=" + database.getColorHex(context,R.color.colorWhite) + ">" + text + "</font>";

        return result;
    }

    private String formatSeparator(boolean overtime, Context context) {
        // The separator between the normal schedule and the additional (overtime) schedule.
        // normal » additional.
        if (overtime)
            return "<font color=" + database.getColorHex(context, R.color.colorFreeDay) + ">" + "+" + "</font>";
        else
            return " » ";
    }

    private ArrayList buildDayData(Calendar calendar) {
        // Extract the day, month and year.
        final Integer dOW2 = 2, dOW1 = 1;

        int dia = calendar.get(Calendar.DAY_OF_MONTH);
        int mes = calendar.get(Calendar.MONTH);
        int ano = calendar.get(Calendar.YEAR);
        int dow = calendar.get(Calendar.DAY_OF_WEEK);

        // Convert the calendar to a date string.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        String dataCalendario = sdf.format(calendar.getTime());

        String[] escalaExtra;
        String hora, tex, tex2, tex3;

        String alt;
        String[] diasSem = {"Dom", "Seg", "Ter", "Qua", "Qui", "Sex", "Sab"};

        int maquina, escala;
        boolean feriado = false;
        boolean feriadoDia = false;
        boolean feriadoExtra = false;
        boolean extra = false;

        ContentValues userPreferences = database.getSettings(context);
        // Read the value of current machine and current schedule.
        maquina = userPreferences.getAsInteger("nMaq");
        escala = userPreferences.getAsInteger("nEsc");

        // Take the font size while the access to the database is open.
        textSize = userPreferences.getAsInteger("nWid");

        // Read the value of the schedule in that day.
        int dayNum = database.getTurn(dia, mes, ano, maquina, escala);
        // Get pattern.
        tex = database.getService(context, "d" + dow, dayNum, escala, dia, mes, ano, maquina);

        // Read the extra data recorded for that day.
        escalaExtra = database.parseDayRecord(database.getDayRecord(dia, mes, ano));

        // When the day record carries a pattern in slot 2, it replaces the computed one.
        // parseDayRecord must return at least 3 elements.
        if (!escalaExtra[2].equals(""))
            tex = escalaExtra[2];

        // Check if it's a bank holiday.
        if (tex.contains("*")) {   // Bank Holiday...
            feriado = true;
            feriadoDia = true;
            tex = tex.replace("*", "");
        }

        // Check for extra (overtime) pattern.
        if (tex.contains("+")) {
            extra = true;
            tex = tex.replace("+", "");    // Removes the "+".
        }

        // Both translations use feriado, and for the main pattern that matches feriadoDia. tex2
        // uses dOW1 and hora uses dOW2.
        tex2 = database.getServiceDescription(context, dia, mes, ano, tex, dOW1, feriado, escala);

        hora = database.getServiceDescription(context, dia, mes, ano, tex, dOW2, feriado, escala);

        alt = escalaExtra[0];   // Extra schedule.
        tex3 = escalaExtra[1];  // Extra patterns.

        // When an extra schedule is present, its translations replace those of the main pattern.
        if (!alt.isEmpty()) {

            // Verifies if it's a bank holiday.
            if (alt.contains("*")) {
                feriado = true;
                feriadoExtra = true;
                alt = alt.replace("*", "");
            }

            // Check for extra (overtime) pattern.
            if (alt.contains("+")) {
                extra = true;
                alt = alt.replace("+", "");   // Remove the "+".

                // Now I have to check if there's a new future schedule.
                escala = database.resolveSchedule(tex3, escala);
            }
            else {
                // The overtime flag is reset even if the main pattern had "+", so the separator
                // reflects only the extra schedule.
                extra = false;
            }

            // Recalculate the pattern and the hour for this day's extra schedule.
            tex2 = database.getServiceDescription(context, dia, mes, ano, alt, dOW1, feriado, escala);
            hora = database.getServiceDescription(context, dia, mes, ano, alt, dOW2, feriado, escala);
        }

        // Take the hour from the extra patterns when they hold it as "HH:MM" at position 4.
        try {
            // The hour is taken only when tex3 has the form "xxx HH:MM…": a space at index 3, a
            // colon at index 6, and more than 9 characters. For example, "abc 07:30 x" gives
            // "07:30".
            if (!tex3.isEmpty() && tex3.length() > 9) {
                if (tex3.charAt(3) == ' ' && tex3.charAt(6) == ':') {
                    String hourA = tex3.substring(4, 6);
                    String hourB = tex3.substring(7, 9);
                    // Ensure that all is valid.
                    int A = Integer.parseInt(hourA);
                    int B = Integer.parseInt(hourB);
                    // This rejects parsed negatives such as "-1". Text that isn't a number throws
                    // and is caught below.
                    if (A >= 0 && B >= 0)
                        hora = hourA + ":" + hourB;
                }
            }
        }
        catch (Throwable ar) {
            // Not an hour; keep the calculated one.
        }

        tex = formatCell(tex, context, feriadoDia);
        alt = formatCell(alt, context, feriadoExtra);

        // The comparison is made after both values are formatted, so equal codes with the same
        // colouring are shown once.
        if (!alt.equals("") && !alt.equals(tex)) {
            tex = tex + formatSeparator(extra, context) + alt;
        }

        // Put the 4 values into the ArrayList.
        ArrayList arrayList = new ArrayList();

        // Date in HTML form, with the day of the week.
        String mDia = "";
        try {
            mDia = dataCalendario.replace("-", "/");
            // Keeps "dd/MM" and adds the weekday. DAY_OF_WEEK runs from 1 (Sunday) to 7, so dow -
            // 1 indexes diasSem from 0 to 6.
            mDia = mDia.substring(0, 5) + "&nbsp;" + diasSem[dow - 1];
        } catch (Throwable arrr) {
            Log.e("Testes", "Erro: " + arrr.getMessage());
            mDia = "";
        }

        arrayList.add(mDia);    // Date of the day
        arrayList.add(tex);     // Day pattern(s)
        arrayList.add(hora);    // Hour
        arrayList.add(tex2);    // Translated pattern
        return arrayList;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // It is called once for each item in the collection.

        int offset = position - 15;

        // Get the day's data.
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_MONTH, offset);   // Days before or after today.

        ArrayList arrayList = buildDayData(calendar);

        String dia = (String) arrayList.get(0);             // Day
        String conPattern = (String) arrayList.get(1);      // Continuous pattern
        String conHour = (String) arrayList.get(2);         // Continuous hour
        // Index 3 holds tex2, the pattern translated with dOW1.
        String extraPattern = (String) arrayList.get(3);    // Overtime pattern

        String hourSymbol = "";
        // 1 -> coloured symbol for the hour.
        if (hoursSetting.equals("1")) {
            try {
                // An hour shorter than 2 characters or not numeric throws, and no symbol is shown.
                int hourInNumber = Integer.parseInt(conHour.substring(0, 2));

                // Later checks override earlier ones. Hours 4–10 are yellow, 11–21 green, and
                // 22–23 or 0–3 red. For example, "07:30" gives yellow and "02:15" gives red.
                if (hourInNumber >= 4) {
                    String colour = "#FFFF00";
                    hourSymbol = "<font color=" + colour + ">&#9673;</font>";
                }
                if (hourInNumber >= 11) {
                    String colour = "#1f8b1a";
                    hourSymbol = "<font color=" + colour + ">&#9673;</font>";
                }
                if (hourInNumber >= 22 || hourInNumber < 4) {
                    String colour = "#af2f28";
                    hourSymbol = "<font color=" + colour + ">&#9673;</font>";
                }
            }
            catch (Throwable t) {
                // An error will mean a blank hour symbol.
            }
        }

        // Create a remote list item view.
        final RemoteViews cell = new RemoteViews(context.getPackageName(), R.layout.day_cell);

        cell.setTextViewText(R.id.swtxtvDay, database.fromHtml(dia));
        cell.setTextViewText(R.id.swtxtvCon, database.fromHtml(conPattern));
        cell.setTextViewText(R.id.swtxtvHora, database.fromHtml(conHour));
        cell.setTextViewText(R.id.swtxtvX, database.fromHtml(hourSymbol));
        cell.setTextViewText(R.id.swtxtvScd, database.fromHtml(extraPattern));

        // By this point textSize holds the "nWid" preference that buildDayData read, not the
        // "tamanho" extra.
        cell.setFloat(R.id.swtxtvDay, "setTextSize", textSize);
        cell.setFloat(R.id.swtxtvCon, "setTextSize", textSize);
        cell.setFloat(R.id.swtxtvHora, "setTextSize", textSize);
        cell.setFloat(R.id.swtxtvX, "setTextSize", textSize);
        cell.setFloat(R.id.swtxtvScd, "setTextSize", textSize);

        // Highlight today.
        int colour = R.color.cell_bg;
        // Offset 0 is today, which is position 15 of the 31 rows.
        if (offset == 0)
            colour = R.color.cell_bg_today;

        cell.setInt(R.id.swtxtvDay, "setBackgroundResource", colour);
        cell.setInt(R.id.swtxtvCon, "setBackgroundResource", colour);
        cell.setInt(R.id.swtxtvHora, "setBackgroundResource", colour);
        cell.setInt(R.id.swtxtvX, "setBackgroundResource", colour);
        cell.setInt(R.id.swtxtvScd, "setBackgroundResource", colour);

        // Next, set a fill-intent, which will be used to fill in the pending intent template
        // that is set on the collection view.
        Bundle extras = new Bundle();

        // The day's offset from today, from -15 to 15.
        extras.putInt("nSomaDia", offset);  // Put the nth day away from the current day in the Intent extra.

        final Intent fillInIntent = new Intent();
        fillInIntent.putExtras(extras);

        // All the cells are clickable.
        cell.setOnClickFillInIntent(R.id.swtxtvDay, fillInIntent);
        cell.setOnClickFillInIntent(R.id.swtxtvCon, fillInIntent);
        cell.setOnClickFillInIntent(R.id.swtxtvHora, fillInIntent);
        cell.setOnClickFillInIntent(R.id.swtxtvX, fillInIntent);
        cell.setOnClickFillInIntent(R.id.swtxtvScd, fillInIntent);

        return cell;
    }

    @Override
    public RemoteViews getLoadingView() {
        // If null is returned, a default loading view will be used.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay tied to an offset from today rather than to a date.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
