/*
 * Robolectric tests that drive the details screen through its buttons and check the intents,
 * dialogs and ad views it produces for each ad mode. Settings are seeded into Shared before each
 * launch, because the ad wrappers read their mode and IDs from there. A local TestServer serves
 * the offers feed, and asynchronous work is awaited with TestServer.waitFor rather than fixed
 * sleeps.
 */
package com.fenlalia.stick_guide.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.fenlalia.stick_guide.R;
import com.fenlalia.stick_guide.utils.Shared;
import com.google.android.gms.ads.AdView;
import com.mopub.mobileads.MoPubView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    static DetailsActivity details(String... settings) {
        Shared shared = new Shared(RuntimeEnvironment.getApplication());
        // settings is read as key, value pairs; an odd count fails on settings[i + 1] with
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < settings.length; i += 2) shared.putString(settings[i], settings[i + 1]);
        // The intent carries no extras, so screens built here test only buttons and ad slots, not
        // the article fields.
        return LoginActivityTest.start(DetailsActivity.class);
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsArticleAndLoadsImageAfterPlaceholder() throws Exception {
        File image = File.createTempFile("top", ".png");
        // A real 30 by 20 PNG file, so the later width check can tell the loaded image from the
        // placeholder, which is 48 wide.
        ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", image);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("image_url", image.getPath()).putExtra("text_title", "Title").putExtra("text_article", "Article");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        assertEquals("Title", text(details.findViewById(R.id.text_title)));
        assertEquals("Article", text(details.findViewById(R.id.text_article)));
        ImageView top = details.findViewById(R.id.image_top);
        Drawable placeholder = top.getDrawable();
        assertEquals(48, ((BitmapDrawable) placeholder).getBitmap().getWidth());
        // Compares by reference: any new drawable ends the wait, and the width assert then checks
        // that it came from the file.
        TestServer.waitFor(() -> top.getDrawable() != placeholder);
        assertEquals(30, ((BitmapDrawable) top.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void rateOpensStorePageAndShareSendsStoreLink() {
        DetailsActivity details = details();
        details.findViewById(R.id.btn_rate).performClick();
        Intent rate = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.fenlalia.stick_guide", rate.getDataString());
        details.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/details?id=com.fenlalia.stick_guide"));
    }

    @Test
    public void homeOpensStartAndFinishes() {
        DetailsActivity details = details();
        details.findViewById(R.id.btn_home).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
    }

    @Test
    public void bannerOfEachNetworkLandsInLayoutAd() {
        // Each row pairs a ModeAdsBanner value with the key its wrapper reads for the unit ID, and
        // views holds the class expected as the first child of layoutAd at the same index.
        String[][] modes = {{"admob", "AdmobBannerId"}, {"max", "MaxBannerId"}, {"mopub", "MopubBannerId"}};
        Class<?>[] views = {AdView.class, MaxAdView.class, MoPubView.class};
        for (int i = 0; i < modes.length; i++) {
            // A fresh activity for each mode; earlier settings stay in Shared, but each pass
            // overwrites ModeAdsBanner.
            FrameLayout layoutAd = details("ModeAdsBanner", modes[i][0], modes[i][1], "banner").findViewById(R.id.layoutAd);
            assertTrue(modes[i][0], views[i].isInstance(layoutAd.getChildAt(0)));
        }
    }

    @Test
    public void cpabuildOfferLandsInLayoutAdFromRequestWithStoredIds() throws Exception {
        try (TestServer feed = new TestServer("offers.json")) {
            DetailsActivity details = details("OffersUrl", feed.url(), "ModeAdsBanner", "cpabuild",
                    "CpaBuildOfferUserId", "u1", "CpaBuildOfferApiKey", "k1", "CpaBuildOfferType", "t1");
            FrameLayout layoutAd = details.findViewById(R.id.layoutAd);
            TestServer.waitFor(() -> layoutAd.getChildCount() > 0);
            assertEquals("Test offer", text((TextView) layoutAd.getChildAt(0)));
            // The exact query shows that type 2 was sent with the three stored values in this
            // order.
            assertEquals("type=2&user_id=u1&api_key=k1&offer_type=t1", feed.lastQuery);
            layoutAd.getChildAt(0).performClick();
            assertEquals("https://offers.example/test-offer", shadowOf(details).getNextStartedActivity().getDataString());
        }
    }

    @Test
    public void backWaitsForAdmobInterstitialThenFinishesAndShowsIt() throws Exception {
        DetailsActivity details = details("ModeAdsInterstitial", "admob", "AdmobInterstitialId", "interstitial");
        details.onBackPressed();
        // Right after back, the latest dialog is a ProgressDialog, so the screen waits for the
        // interstitial instead of finishing at once.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        TestServer.waitFor(details::isFinishing);
        assertTrue(details.isFinishing());
        // By the time the screen finishes, a newer dialog has replaced the progress dialog and is
        // still showing.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backWithOfferInterstitialFinishesOnceItIsClosedOrWhenNoneLoads() throws Exception {
        try (TestServer feed = new TestServer("offers.json")) {
            DetailsActivity details = details("OffersUrl", feed.url(), "ModeAdsInterstitial", "ogads");
            details.findViewById(R.id.btn_back).performClick();
            TestServer.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            assertFalse(details.isFinishing());
            // The screen must still be open while the offer shows, and it finishes only after Open
            // is clicked and the dialog closes.
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestServer.waitFor(details::isFinishing);
            assertTrue(details.isFinishing());
            assertEquals("https://offers.example/test-offer", shadowOf(details).getNextStartedActivity().getDataString());
        }
        // Nothing listens on port 1, so no offer loads and back must still finish once the wait
        // runs out.
        DetailsActivity noOffer = details("OffersUrl", "http://127.0.0.1:1/", "ModeAdsInterstitial", "ogads");
        noOffer.onBackPressed();
        TestServer.waitFor(noOffer::isFinishing);
        assertTrue(noOffer.isFinishing());
    }
}
