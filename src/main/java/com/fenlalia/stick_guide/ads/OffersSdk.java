/*
 * Serves offers fetched as JSON over HTTP with Volley, shown either as a clickable TextView
 * (native) or as an AlertDialog (interstitial). Both paths go through loadOffer, which builds the
 * query from stored settings, takes the first element of the returned array and hands it to a
 * success listener. Opening an offer launches its url in a VIEW intent. The interstitial keeps its
 * offer and callback in fields, so showInterstitialAd works only after a load succeeds, and each
 * later load replaces them.
 */
package com.fenlalia.stick_guide.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fenlalia.stick_guide.utils.Shared;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Offers of cpa (type 1), cpabuild (2), ogads (3) and local_offer (4) from the feed at OffersUrl. */
public class OffersSdk {

    public interface NativeAdCallback {
        void onNativeLoaded(View view);

        void onNativeFailedToLoad(String s);

        void onNativeClicked();
    }

    public interface InterstitialAdCallback {
        void onInterstitialLoaded();

        void onInterstitialFailedToLoad(String s);

        void onInterstitialOpen();

        void onInterstitialClosed();

        void onInterstitialClicked();
    }

    /**
     * Used only when no OffersUrl setting is stored; the tests point OffersUrl at a local server
     * instead.
     */
    private static final String OFFERS_URL = "https://offers.example/offers.json";

    Activity activity;
    Shared shared;
    TextView nativeView;
    /**
     * Remembers the last showNativeAd choice so that a native view created later starts with the
     * same visibility.
     */
    boolean showNative = true;
    JSONObject interstitialOffer;
    InterstitialAdCallback interstitialCallback;

    public OffersSdk(Activity activity) {
        this.activity = activity;
        shared = new Shared(activity);
    }

    private void loadOffer(int type, String tag, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        Uri.Builder uri = Uri.parse(shared.getString("OffersUrl", OFFERS_URL)).buildUpon()
                .appendQueryParameter("type", String.valueOf(type));
        // Only types 2 and 3 add account parameters; other types send type alone. Type 2 with
        // stored u1, k1 and t1 gives type=2&user_id=u1&api_key=k1&offer_type=t1.
        if (type == 2) {
            uri.appendQueryParameter("user_id", shared.getString("CpaBuildOfferUserId", ""))
                    .appendQueryParameter("api_key", shared.getString("CpaBuildOfferApiKey", ""))
                    .appendQueryParameter("offer_type", shared.getString("CpaBuildOfferType", ""));
        } else if (type == 3) {
            uri.appendQueryParameter("user_id", shared.getString("OfferOgAdsOfferUserId", ""))
                    .appendQueryParameter("offer_type", shared.getString("OfferOgAdsOfferType", ""));
        }
        StringRequest request = new StringRequest(Request.Method.GET, uri.toString(), response -> {
            try {
                // An empty array or a body that is not an array throws JSONException, which is
                // reported through errorListener as a VolleyError carrying the message.
                listener.onResponse(new JSONArray(response).getJSONObject(0));
            } catch (JSONException e) {
                errorListener.onErrorResponse(new VolleyError(e.getMessage()));
            }
        }, errorListener);
        request.setTag(tag);
        // Caching is off so that each load asks the feed again.
        request.setShouldCache(false);
        Volley.newRequestQueue(activity).add(request);
    }

    private void openOffer(JSONObject offer) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offer.optString("url"))));
    }

    public void createNative(int type, String tag, NativeAdCallback callback) {
        loadOffer(type, tag, offer -> {
            nativeView = new TextView(activity);
            nativeView.setText(offer.optString("name"));
            nativeView.setBackgroundColor(0xFFFFE082);
            // Applies the stored showNative flag, since showNativeAd may have been called before
            // the offer arrived.
            nativeView.setVisibility(showNative ? View.VISIBLE : View.GONE);
            nativeView.setOnClickListener(view -> {
                openOffer(offer);
                callback.onNativeClicked();
            });
            callback.onNativeLoaded(nativeView);
        }, error -> callback.onNativeFailedToLoad(error.toString()));
    }

    public void showNativeAd(boolean isShow) {
        showNative = isShow;
        if (nativeView != null) nativeView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void createInterstitial(int type, String tag, InterstitialAdCallback callback) {
        // Stored before the request so the dialog's button and dismissal can report to it later.
        interstitialCallback = callback;
        loadOffer(type, tag, offer -> {
            interstitialOffer = offer;
            callback.onInterstitialLoaded();
        }, error -> callback.onInterstitialFailedToLoad(error.toString()));
    }

    public boolean isInterstitialReady() {
        return interstitialOffer != null;
    }

    public void showInterstitialAd() {
        if (interstitialOffer == null) return;
        // Clicking Open launches the offer and then dismisses the dialog, so a click is followed
        // by a closed report.
        new AlertDialog.Builder(activity)
                .setTitle(interstitialOffer.optString("name"))
                .setPositiveButton("Open", (dialog, which) -> {
                    openOffer(interstitialOffer);
                    interstitialCallback.onInterstitialClicked();
                })
                .setOnDismissListener(dialog -> interstitialCallback.onInterstitialClosed())
                .show();
        // Open is reported right after show, before the user acts.
        interstitialCallback.onInterstitialOpen();
    }
}
