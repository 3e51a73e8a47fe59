/*
 * Runs MainActivity under Robolectric with native graphics, draws its laid-out window into a
 * bitmap and saves it as a PNG. It then prints the text of each visible TextView, depth first.
 */
package com.pribelor.miviphotovideomaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README), not part of the test run: launches MainActivity, writes its screen
 * to target/start-screen.png and prints the labels it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup() having laid out
        // the window.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // FileOutputStream does not create folders; target must already exist.
        FileOutputStream out = new FileOutputStream("target/start-screen.png");
        // PNG is lossless, so the quality value of 100 has no effect.
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screen written to target/start-screen.png; labels shown:");
        printLabels(root);
    }

    private static void printLabels(View view) {
        // Returning here also skips the whole subtree of a hidden view.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Buttons extend TextView, so button labels are printed too.
        if (view instanceof TextView)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                printLabels(group.getChildAt(i));
        }
    }
}
