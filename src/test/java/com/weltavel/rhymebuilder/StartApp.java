/*
 * NATIVE graphics mode is what lets draw put real pixels into the bitmap under Robolectric. The
 * single method builds the menu, prints the shown text depth first and then renders the decor view
 * to a PNG. It asserts nothing, so it fails only on an exception.
 */
package com.weltavel.rhymebuilder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host: launches MenuActivity, the launcher activity, prints the text that
 * its screen shows and draws the screen into target/start-menu.png. Not a test; run it with
 * mvn -B test -Dtest=StartApp
 * The rhyme service is the stand-in on this machine (java stubs/RhymeServer.java), or the address
 * given by -Drhyme.service=...
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The default port matches the one RhymeServer listens on when it is given none.
        Constants.API_BASE_URL = System.getProperty("rhyme.service", "http://127.0.0.1:8765");
        Activity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        printText(screen);
        // The size is the decor view's laid-out size after setup; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, as a Maven build leaves it, or the stream can't be
        // opened.
        FileOutputStream out = new FileOutputStream("target/start-menu.png");
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen written to target/start-menu.png");
    }

    private static void printText(View view) {
        // isShown also skips text views inside hidden parents; buttons are text views, so their
        // labels are printed too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
