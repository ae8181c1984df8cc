/*
 * Tests the launch screen as it loads a JSON config from ConfigUrl, stores it and routes to the
 * login, start or apps screen according to config flags, or shows a retry view when offline or
 * when the load fails. Each test points ConfigUrl at a local TestServer and edits server.body
 * between launches to vary the config. route waits for the screen to finish and reports the next
 * activity and its rating extra as one string.
 */
package com.fenlalia.stick_guide.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.fenlalia.stick_guide.R;
import com.fenlalia.stick_guide.utils.Shared;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    static Activity launch(TestServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before setup runs the lifecycle, so any read of ConfigUrl from then on reaches
        // the server.
        new Shared(app).putString("ConfigUrl", server.url());
        // Starts from the manifest's launcher intent rather than a named class, so the test
        // follows whatever activity is the entry point.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Waits for the routing and prints it, e.g. "activity.SplashActivity routed to .activity.StartActivity true". */
    static String route(Activity activity) throws Exception {
        TestServer.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // getBooleanExtra gives false when intent_rating is absent, so a route without the extra
        // ends in false.
        String route = next.getComponent().getShortClassName() + " " + next.getBooleanExtra("intent_rating", false);
        System.out.println(activity.getLocalClassName() + " routed to " + route);
        return route;
    }

    @Test
    public void firstLaunchStoresConfigAndRoutesToLogin() throws Exception {
        try (TestServer server = new TestServer("config.json")) {
            Activity splash = launch(server);
            assertEquals(".activity.LoginActivity false", route(splash));
            assertEquals("interstitial", new Shared(splash).getString("MaxInterstitialId", ""));
        }
    }

    @Test
    public void configWithoutLoginRoutesToStartOrAppsByOfferFlags() throws Exception {
        try (TestServer server = new TestServer("config.json")) {
            JSONObject json = new JSONObject(new String(server.body));
            JSONObject config = json.getJSONObject("config").put("use_login", false);
            config.getJSONObject("best_offers_activity").put("local_offer_state", true);
            server.body = json.toString().getBytes();
            assertEquals(".activity.StartActivity true", route(launch(server)));

            // config is the same object held inside json, so this edit changes what
            // json.toString() serves; adding ogads_offer_state switches the route to AppsActivity.
            config.getJSONObject("cpa_activity").getJSONObject("ogads").put("ogads_offer_state", true);
            server.body = json.toString().getBytes();
            assertEquals(".activity.AppsActivity false", route(launch(server)));
        }
    }

    @Test
    public void noNetworkOrFailedLoadShowsTryAgainThatRoutesOnceBothAreBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clears the active network; the original info stays in network so it can be restored
        // before the retries.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try (TestServer server = new TestServer("config.json")) {
            byte[] config = server.body;
            // A config with no keys, so even a successful load gives nothing usable; the full body
            // is kept so it can be restored at the end.
            server.body = "{\"config\":{}}".getBytes();
            Activity splash = launch(server);
            View noWifi = splash.findViewById(R.id.layout_no_wifi);
            View tryAgain = splash.findViewById(R.id.btn_try_again);
            TestServer.waitFor(() -> noWifi.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, noWifi.getVisibility());
            assertTrue(tryAgain.isEnabled());
            assertNull(shadowOf(splash).peekNextStartedActivity());

            shadowOf(connectivity).setActiveNetworkInfo(network);
            // Two retries with the network back, first against a refused port and then against the
            // server still serving the empty config; each retry must bring back an enabled retry
            // button.
            for (String url : new String[] {"http://127.0.0.1:1/", server.url()}) {
                new Shared(splash).putString("ConfigUrl", url);
                tryAgain.performClick();
                TestServer.waitFor(tryAgain::isShown);
                assertTrue(tryAgain.isShown() && tryAgain.isEnabled());
            }
            // A retry moves on to LoginActivity only when the network is back and the config is
            // full.
            server.body = config;
            tryAgain.performClick();
            assertEquals(".activity.LoginActivity false", route(splash));
        }
    }
}
