package com.cp.escalas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Drives the app as Android would: the launcher intent, then each activity the last one starts. */
class AppDriver {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity of the launcher intent and follows it past the splash and the import. */
    static Activity launch() throws InterruptedException {
        forgetFileRoots();
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity activity = start(launcher);
        while (activity instanceof Inicio || activity instanceof ImportaInterface) {
            Activity next = follow(activity);
            if (next == activity) break;
            activity = next;
        }
        return activity;
    }

    /** FileProvider keeps the roots of the first test's storage, and each test has its own folders. */
    static void forgetFileRoots() {
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until {@code from} finishes and starts another activity, which it returns. */
    static Activity follow(Activity from) throws InterruptedException {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) return start(next);
            Thread.sleep(20);
        }
        return from;
    }

    /** The text of every visible TextView under {@code view}, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The launcher, then the calendar moved to {@code month} (zero-based) of {@code year}. */
    static Calendario calendarAt(int month, int year) throws InterruptedException {
        Calendario calendar = (Calendario) launch();
        DatabaseHelper db = new DatabaseHelper(calendar);
        db.saveSetting(calendar, "configMes", "" + month);
        db.saveSetting(calendar, "configAno", "" + year);
        calendar.buildCalendar();
        return calendar;
    }

    /** The cell of day {@code n} in the calendar on screen. */
    static TextView day(Activity calendar, int n) {
        for (View v : calendar.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(n + "\n")) return (TextView) v;
        }
        return null;
    }

    static String screen(Activity activity) {
        return String.join("\n", texts(activity.getWindow().getDecorView()));
    }

    /** A new installation past its first start: member {@code machine} of scale {@code scale}. */
    static DatabaseHelper installed(String machine, String scale) {
        DatabaseHelper db = new DatabaseHelper(app());
        db.prepareDatabase(app());
        db.resetConfig(app());
        db.saveSetting(app(), "configVersao", "1.0");
        db.saveSetting(app(), "configMaquina", machine);
        db.saveSetting(app(), "configEscala", scale);
        return db;
    }
}
