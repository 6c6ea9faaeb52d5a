package com.cp.escalas;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.cp.escalas.stubs.AppServer;
import com.cp.escalas.stubs.HorariosSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * The start command (README): launches the app by its launcher intent, lets the splash run into
 * the next screen, prints that screen's text and writes target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The stand-in for the app's server listens where the setting configServidor points a new installation.
        AppServer server = new AppServer(8089, Paths.get("stubs/data")).start();
        // The stand-in for the timetable site listens where the setting refer points a new installation.
        HorariosSite site = new HorariosSite(8090, Paths.get("stubs/data")).start();
        Activity activity = AppDriver.launch();
        System.out.println("== " + activity.getClass().getSimpleName());
        System.out.println(AppDriver.screen(activity));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshots.dir", "target/screenshots"), "start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("== screenshot " + out.getAbsolutePath());
        server.stop();
        site.stop();
        assertTrue(out.length() > 0);
    }
}
