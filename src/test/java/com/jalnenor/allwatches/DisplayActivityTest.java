/*
 * Robolectric tests of the product screen reached from a home-screen watch tile: whether the tap
 * waits for an interstitial, what the screen shows, the related watches, the hand-off to the image
 * viewer, the buy link and sharing. Each test builds MainActivity, waits for its first page of ten
 * watches and clicks the first tile. openProduct first runs afterSplash so both interstitials are
 * loaded, which makes the tap show an ad instead of starting the product screen;
 * next(DisplayActivity.class) then picks up the intent started afterwards.
 */
package com.jalnenor.allwatches;

import static com.jalnenor.allwatches.MainActivityTest.views;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;
import com.jalnenor.allwatches.activity.DisplayActivity;
import com.jalnenor.allwatches.activity.MainActivity;
import com.jalnenor.allwatches.activity.SplashActivity;
import com.jalnenor.allwatches.activity.ViewImageActivity;
import com.jalnenor.allwatches.model.Watch;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode makes Bitmap encoding produce real image bytes, which the share test
 * checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DisplayActivityTest extends AppTesting {

    public MainActivity main;

    public View firstTile() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Ten is the size of the first page, so waiting for it means the grid has tiles to click.
        waitFor("page 1", () -> main.watches.size() == 10);
        // The tile is the parent of the first name view, so the click goes to the tile's own
        // listener rather than to the text.
        return (View) views(main.watchRecyclerView, R.id.txtWatch).get(0).getParent();
    }

    @Test
    public void aWatchTapWithoutALoadedInterstitialOpensTheProductAtOnce() {
        // An interstitial that exists but was never loaded: the tap must skip it and start the
        // product screen at once, which getNextStartedActivity sees without waiting.
        SplashActivity.interstitialAd2 = new InterstitialAd(RuntimeEnvironment.getApplication(), "i2");
        firstTile().performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DisplayActivity.class.getName(), intent.getComponent().getClassName());
        // The "product" extra is a string describing the watch, checked here by containing its
        // URL.
        assertTrue(intent.getStringExtra("product").contains(main.watches.get(0).product_url));
    }

    /**
     * The tap shows the loaded interstitial; the product opens when it is dismissed.
     */
    public DisplayActivity openProduct() {
        afterSplash();
        firstTile().performClick();
        // Nothing starts on the tap itself, because the loaded interstitial is shown first.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        DisplayActivity display = next(DisplayActivity.class);
        // The product screen holds the same watch the tile showed; product_id links the two.
        assertEquals(main.watches.get(0).product_id, display.watch.product_id);
        return display;
    }

    @Test
    public void productScreenShowsPhotosNamePriceRelatedWatchesAndOpensTheViewer() {
        DisplayActivity display = openProduct();
        Watch watch = display.watch;
        String[] photos = watch.product_photo.split(",");
        // One pager page per comma-separated photo URL, e.g. "a,b,c" gives three pages.
        assertEquals(photos.length, display.viewPager.getAdapter().getCount());
        assertEquals(watch.product_name, display.txtWatch.getText().toString());
        assertEquals("\u20B9\u200E " + watch.price, display.txtPrice.getText().toString());
        // The native banner container holds exactly one child once the ad is placed.
        assertEquals(1, ((ViewGroup) display.findViewById(R.id.native_banner_ad_container)).getChildCount());
        waitFor("related watches", () -> !display.watches.isEmpty());
        // The related list never contains the product itself.
        for (Watch related : display.watches) {
            assertNotEquals(watch.product_id, related.product_id);
        }

        // Clicking the first photo opens the viewer at position 0 with the whole photo array, the
        // "pos" and "image" extras ViewImageActivity reads.
        display.viewPager.getChildAt(0).performClick();
        Intent viewer = nextIntent();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("pos", -1));
        assertArrayEquals(photos, viewer.getStringArrayExtra("image"));
    }

    @Test
    public void buyOpensTheProductLinkOrToastsWhenNothingCan() {
        DisplayActivity display = openProduct();
        display.llBuy.performClick();
        assertEquals(display.watch.product_url, nextIntent().getDataString());

        // With checkActivities on, Robolectric resolves each started intent, so the second link
        // start fails and the screen must fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        display.llBuy.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No application can handle this request."));
    }

    @Test
    public void shareSavesTheFirstPhotoAsPngAndSharesItThroughTheFileProvider() throws Exception {
        DisplayActivity display = openProduct();
        // Called directly, with no view, as the share button's handler.
        display.share(null);
        Intent chooser = nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Watch watch = display.watch;
        // Name, price and link on three lines; the price prefix here differs from the one on the
        // screen.
        assertEquals(watch.product_name + "\n\u20B9 " + watch.price + "\n" + watch.product_url,
                share.getStringExtra(Intent.EXTRA_TEXT));

        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("com.jalnenor.allwatches.provider", image.getAuthority());
        // The first photo is written to a dot-named file in the app's external pictures directory
        // and served through the FileProvider authority; the bytes read both ways must match.
        File file = new File(display.getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".watch.png");
        byte[] saved = Files.readAllBytes(file.toPath());
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(saved, 4));
        try (InputStream served = display.getContentResolver().openInputStream(image)) {
            assertArrayEquals(saved, served.readAllBytes());
        }
    }
}
