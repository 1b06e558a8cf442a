/*
 * Starts the app once, gives image loading time to finish, then writes every shown text to
 * standard output and draws the activity window into a PNG for a look by eye.
 */
package com.dalnovan.commander.filemanager;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as a user who grants storage access, prints the texts on screen
 * and saves target/launcher.png. Run with: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppHost {

    @Test
    public void run() throws Exception {
        start();
        // Glide delivers the icons from its own threads; a few idles let them arrive.
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 100 ms sleep then idle give other threads about a second of real time
            // and deliver whatever they posted to the main looper.
            Thread.sleep(100);
            idle();
        }
        for (String text : texts()) {
            System.out.println(text);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view; NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; target is created first so the stream can
        // open.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality argument of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/launcher.png");
    }
}
