/*
 * Start-up screen. It checks the stored settings and sends a new or failed installation to
 * ImportaInterface. Otherwise it records today's date and shows an animated splash before opening
 * Calendario. The database helper is opened in onCreate, used by checkStartup and showSplash, and
 * closed in onDestroy.
 */
package com.cp.escalas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import androidx.core.content.ContextCompat;

public class Inicio extends Activity { // Splash Screen

	public int      day;
    public int      month;
    public int      year;

    private DatabaseHelper database;
    public Context context = this;

    private void showSplash() {
        setContentView(R.layout.inicio);
        Animation bottomUp = AnimationUtils.loadAnimation(Inicio.this, R.anim.bottom_up);
        bottomUp.reset();
        LinearLayout b = findViewById(R.id.inicioLayout);
        b.clearAnimation();
        b.startAnimation(bottomUp);
        Animation logoUp = AnimationUtils.loadAnimation(Inicio.this, R.anim.logo_up);
        logoUp.reset();
        ImageView l = findViewById(R.id.logoIcon);
        l.clearAnimation();
        l.startAnimation(logoUp);
        Animation fadeIn = AnimationUtils.loadAnimation(Inicio.this, R.anim.fade_in);
        fadeIn.reset();
        TextView d = findViewById(R.id.importMsg);
        String copyright = "<br><br>" + getResources().getString(R.string.txtCopyright);
        // The red TDi suffix is added only when configGTTDI holds the same number as getTdiCode;
        // the setting must be numeric, or parseInt throws.
        if (Integer.parseInt(database.getSetting(context, "configGTTDI")) == database.getTdiCode(context)) {
            String foreColor = database.getColorHex(context, R.color.red);
            copyright += " GT <font color=" + foreColor + ">TDi</font>";
        }
        d.setText(database.fromHtml(copyright));
        d.setShadowLayer(10, 0, 0, ContextCompat.getColor(context, R.color.white));
        d.clearAnimation();
        d.startAnimation(fadeIn);
        Thread timer = new Thread() {
            @Override
            public void run () {
                try {
                    // Eleven sleeps of 100 ms (xi from 0 to 1000) hold the splash for about 1.1
                    // seconds.
                    for (int xi = 0; xi <= 1000; xi+=100) {
                        sleep(100);
                    }
                    Intent i = new Intent(Inicio.this, Calendario.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);
                    finish();
                } catch (Throwable ignored) {}

                // Runs after both the normal path and a swallowed exception, so the splash closes
                // either way.
                finish();
            }
        };
        timer.start();
    }
    void checkStartup() {
        // An EscalasM count of exactly 1 triggers prepareDatabase.
        if (database.countEscalasM() == 1) database.prepareDatabase(context);
        if (database.getSetting(context, "configBloqueado").equals("1")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        // An empty configVersao clears the tables, data and configuration, then starts
        // ImportaInterface without lNet. With no backup path and no filter, that import builds the
        // vacant schedule entries locally, and ImportListener then stores the version.
        if (database.getSetting(context, "configVersao").equals("")) {
            database.clearTables(false, false);
            database.resetData(false);
            database.resetConfig(context);
            Intent i = new Intent(context, ImportaInterface.class);
            i.putExtra("cBak", "");
            i.putExtra("cCom", "");
            startActivity(i);
            finish();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        day   = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so January is saved as 0 in configMes.
        month = calendar.get(Calendar.MONTH);
        year  = calendar.get(Calendar.YEAR);
        database.saveSetting(context, "configDia",String.valueOf(day));
        database.saveSetting(context, "configMes",String.valueOf(month));
        database.saveSetting(context, "configAno",String.valueOf(year));

        showSplash();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        database = new DatabaseHelper(this);
        checkStartup();
    }
	@Override
	public void onDestroy() {
        database.close();
		super.onDestroy();
	}
}
