/*
 * Shows a splash screen while it downloads a JSON configuration, stores it through Shared, and
 * then routes to the login, start or apps screen. Two things must both happen before routing: the
 * network response must parse, and a four-second timer on a background thread must run out. Each
 * side sets its own volatile flag and calls open(), which leaves unless data is loaded, so
 * whichever finishes last does the navigation. A failed request or a parse error shows a retry
 * layout, and the retry button restarts the download.
 */
package com.fenlalia.stick_guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenlalia.stick_guide.R;
import com.fenlalia.stick_guide.utils.Shared;
import com.fenlalia.stick_guide.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    RelativeLayout relativeLayoutNoWifi;
    TextView btnTryAgain;
    Shared shared;
    /**
     * Set on the Volley callback thread and the timer thread and read on the other, so volatile
     * makes each write visible to open() on the other thread.
     */
    volatile boolean dataIsLoaded = false;
    volatile boolean timeIsFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        relativeLayoutNoWifi = findViewById(R.id.layout_no_wifi);
        btnTryAgain = findViewById(R.id.btn_try_again);

        // A connection type of 0 counts as offline, so a tap does nothing until some connection
        // exists. Otherwise the button is hidden and disabled before the new download, so repeated
        // taps cannot queue extra requests.
        btnTryAgain.setOnClickListener(view -> {
            if (Utils.getConnectionType(SplashActivity.this) != 0) {
                btnTryAgain.setVisibility(View.GONE);
                btnTryAgain.setEnabled(false);
                loadAllData();
            }
        });

        // Must be created before loadAllData(), which reads the config URL from it straight away.
        shared = new Shared(this);

        loadAllData();

        // Sets a minimum splash time of 4000 ms. open() runs here off the main thread, so its view
        // updates go through runOnUiThread.
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    Thread.sleep(4000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }finally {
                    timeIsFinish = true;
                    open();
                }
            }
        }).start();

    }

    /**
     * Synchronized because the timer thread and the response callback may both call it. After the
     * first call's finish(), isFinishing() is true for the second call, so the next screen starts
     * only once.
     */
    private synchronized void open() {

        if (dataIsLoaded && !isFinishing()){

            Intent intent;

            // Routing example: IsLogin false goes to LoginActivity. IsLogin true with all three
            // offer flags false goes to StartActivity with intent_rating=true. IsLogin true with
            // any one flag true, say LocalOfferState, goes to AppsActivity.
            if (shared.getBoolean("IsLogin", false)){
                if (!shared.getBoolean("CpaBuildOfferState", false) && !shared.getBoolean("OfferOgAdsOfferState", false) && !shared.getBoolean("LocalOfferState", false))
                {
                    intent = new Intent(SplashActivity.this, StartActivity.class);
                    intent.putExtra("intent_rating", true);
                }
                else{
                    intent = new Intent(SplashActivity.this, AppsActivity.class);
                }
            }
            else{
                intent = new Intent(SplashActivity.this, LoginActivity.class);
            }

            // finish() takes the splash off the back stack, so Back from the next screen does not
            // return here.
            startActivity(intent);
            finish();

        }
        else {
            // Reached when the timer ends before the data has loaded. If the device is offline at
            // that moment, the no-connection layout is shown early instead of waiting for the
            // request to fail. When data arrives later, onResponse calls open() again, because
            // timeIsFinish is already true.
            if (Utils.getConnectionType(this) == 0){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        relativeLayoutNoWifi.setVisibility(View.VISIBLE);
                        btnTryAgain.setEnabled(true);
                    }
                });
            }
        }



    }

    public void loadAllData()
    {
        // A new queue is built on every call, including each retry.
        RequestQueue queue = Volley.newRequestQueue(this);

        // A URL stored under ConfigUrl takes priority, and the built-in default is used only when
        // that key is absent.
        String url = shared.getString("ConfigUrl", "https://app-config.example/sn9ous%20day%2028/sn9ous%20day%202/people%20day%202.json");

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Every getString, getBoolean and getJSONObject throws JSONException if
                        // its key is missing or has the wrong type. So a single bad field drops
                        // the whole response: nothing is stored, dataIsLoaded stays false, and the
                        // retry layout is shown.
                        try{
                            JSONObject json       = new JSONObject(response);
                            JSONObject config = json.getJSONObject("config");
                            String mode_ads_banner = config.getString("mode_ads_banner");
                            String mode_ads_interstitial = config.getString("mode_ads_interstitial");
                            String mode_ads_native = config.getString("mode_ads_native");
                            String mode_ads_rewarded = config.getString("mode_ads_rewarded");

                            JSONObject admob      = config.getJSONObject("admob");
                            String admob_unit_id             = admob.getString("admob_unit_id");
                            String admob_banner_id           = admob.getString("admob_banner_id");
                            String admob_interstitial_id     = admob.getString("admob_interstitial_id");
                            String admob_native_id           = admob.getString("admob_native_id");
                            String admob_rewarded_id         = admob.getString("admob_rewarded_id");

                            JSONObject max      = config.getJSONObject("max");
                            String max_banner_id             = max.getString("max_banner_id");
                            String max_interstitial_id       = max.getString("max_interstitial_id");
                            String max_native_id             = max.getString("max_native_id");
                            String max_rewarded_id           = max.getString("max_rewarded_id");

                            JSONObject mopub      = config.getJSONObject("mopub");
                            String mopub_banner_id           = mopub.getString("mopub_banner_id");
                            String mopub_interstitial_id     = mopub.getString("mopub_interstitial_id");
                            String mopub_native_id           = mopub.getString("mopub_native_id");
                            String mopub_rewarded_id         = mopub.getString("mopub_rewarded_id");

                            JSONObject update                = config.getJSONObject("update");
                            boolean update_state             = update.getBoolean("update_state");
                            String update_title              = update.getString("update_title");
                            String update_msg                = update.getString("update_msg");
                            String update_action             = update.getString("update_action");
                            boolean enable_update_closed             = update.getBoolean("enable_update_closed");

                            JSONObject cpa_activity = config.getJSONObject("cpa_activity");
                            JSONObject cpabuild = cpa_activity.getJSONObject("cpabuild");
                            boolean cpabuild_offer_state = cpabuild.getBoolean("cpabuild_offer_state");
                            String cpabuild_offer_user_id = cpabuild.getString("cpabuild_offer_user_id");
                            String cpabuild_offer_api_key = cpabuild.getString("cpabuild_offer_api_key");
                            String cpabuild_offer_type = cpabuild.getString("cpabuild_offer_type");

                            JSONObject ogads = cpa_activity.getJSONObject("ogads");
                            boolean ogads_offer_state = ogads.getBoolean("ogads_offer_state");
                            String ogads_offer_user_id = ogads.getString("ogads_offer_user_id");
                            String ogads_offer_type = ogads.getString("ogads_offer_type");

                            JSONObject local_offer = cpa_activity.getJSONObject("local_offer");
                            boolean local_offer_state = local_offer.getBoolean("local_offer_state");

                            JSONObject best_offers_activity      = config.getJSONObject("best_offers_activity");
                            boolean ogads_app_install_state           = best_offers_activity.getBoolean("ogads_app_install_state");
                            boolean local_offer_state_best           = best_offers_activity.getBoolean("local_offer_state");

                            String link_buy_code             = config.getString("link_buy_code");
                            boolean use_login                     = config.getBoolean("use_login");

                            // Runs only after every field has parsed. With login turned off, the
                            // user is marked as logged in, so open() skips LoginActivity.
                            if (!use_login)
                            {
                                shared.putBoolean("IsLogin", true);
                            }

                            // All values are stored in one call, and only after the whole parse
                            // has succeeded, so a half-read config is never saved.
                            shared.putSplashData(mode_ads_banner, mode_ads_interstitial, mode_ads_native, mode_ads_rewarded,
                                    admob_unit_id, admob_banner_id, admob_interstitial_id, admob_native_id, admob_rewarded_id,
                                    max_banner_id, max_interstitial_id, max_native_id, max_rewarded_id,
                                    mopub_banner_id, mopub_interstitial_id, mopub_native_id, mopub_rewarded_id,
                                    update_state, update_title, update_msg, update_action,enable_update_closed,
                                    cpabuild_offer_state, cpabuild_offer_user_id, cpabuild_offer_api_key, cpabuild_offer_type,
                                    ogads_offer_state, ogads_offer_user_id, ogads_offer_type, local_offer_state,ogads_app_install_state,
                                    local_offer_state_best, link_buy_code);


                            Log.e(TAG, "Json parsing: " + admob_banner_id);

                            // The flag is set before timeIsFinish is read. If the timer has
                            // already finished, its own open() call has returned without
                            // navigating, so this call is the one that moves on. If not, the
                            // timer's later open() call handles it.
                            dataIsLoaded = true;

                            if (timeIsFinish) {
                                open();
                            }

                        } catch (JSONException e) {
                            Log.e(TAG, "Json parsing error: " + e.getMessage());
                            // Volley delivers callbacks on the main thread, so showTryAgain() can
                            // touch views directly here.
                            showTryAgain();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network, timeout and HTTP error responses. These end the same way as a
                // parse error: a log line and the retry layout.
                Log.e(TAG, "Volley error: " + error.getMessage());
                showTryAgain();
            }
        })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                return new HashMap<String, String>();
            }
        };

        // Caching is off, so each retry fetches a fresh config rather than replaying an earlier
        // response.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Makes the button visible and enabled again, undoing what the retry click did before calling
     * loadAllData().
     */
    private void showTryAgain() {
        relativeLayoutNoWifi.setVisibility(View.VISIBLE);
        btnTryAgain.setVisibility(View.VISIBLE);
        btnTryAgain.setEnabled(true);
    }
}
