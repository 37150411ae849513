/*
 * A single JUnit test walks the splash, start and main screens in that order, waiting at each for
 * its images before saving a picture, so each PNG shows the loaded screen. main runs this class
 * through JUnitCore, prints each failure's trace and exits with 0 only when the run passes. NATIVE
 * graphics mode makes the views draw real pixels into the bitmaps, and the w360dp-h640dp qualifier
 * fixes the screen size the PNGs get.
 */
package com.jalnenor.allwatches;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.jalnenor.allwatches.activity.MainActivity;
import com.jalnenor.allwatches.activity.SplashActivity;
import com.jalnenor.allwatches.activity.StartActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches SplashActivity under Robolectric against the shop server stand-in, follows
 * it to the start screen and the home list, and writes a PNG of each screen under target/.
 * Run with `mvn -q test-compile exec:java`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp extends AppTesting {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(StartApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code tells the calling build whether the run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash image", () -> splash.splashImage.getDrawable() != null);
        screenshot(splash, "1-splash");

        StartActivity start = next(StartActivity.class);
        waitFor("the promo images", () -> start.topAdImage.getDrawable() != null && start.bottomAdImage.getDrawable() != null);
        screenshot(start, "2-start");

        start.findViewById(R.id.cvStart).performClick();
        MainActivity main = next(MainActivity.class);
        // The home list counts as ready once it holds watches and the first item's image has a
        // drawable.
        waitFor("the watch list", () -> !main.watches.isEmpty()
                && ((ImageView) MainActivityTest.views(main.watchRecyclerView, R.id.imgWatch).get(0)).getDrawable() != null);
        screenshot(main, "3-main");
    }

    public static void screenshot(Activity activity, String name) throws Exception {
        // Called with a condition that is already true, before the decor view's width and height
        // are read for the bitmap.
        waitFor("layout", () -> true);
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot.dir system property overrides the target folder, and that folder must
        // already exist for FileOutputStream to open the file.
        File file = new File(System.getProperty("screenshot.dir", "target"), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " -> " + file);
    }
}
