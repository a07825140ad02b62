/*
 * Launches MainActivity through its whole start-up under Robolectric, draws its window's decor
 * view onto a bitmap of the same size and writes that bitmap out as a PNG.
 */
package com.branemex.appfiltercam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric and saves a picture of its first screen as target/start.png.
 * Not part of the test run: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        View screen = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Under NATIVE graphics mode this draw puts real pixels into the bitmap.
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality of 100 has no effect; the target folder must already
            // exist, because FileOutputStream does not create folders.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
