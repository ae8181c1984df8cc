/*
 * Renders the policy text returned by Utils.getPrivacyPolicy as HTML into a TextView under a
 * toolbar. Back simply finishes, and home opens StartActivity and then finishes. Unlike
 * DetailsActivity, this screen has no ad gate.
 */
package com.fenlalia.stick_guide.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlalia.stick_guide.R;
import com.fenlalia.stick_guide.utils.Utils;
import com.safedk.android.utils.Logger;

public class PrivacyActivity extends AppCompatActivity {

    private static final String TAG = "PrivacyActivity";

    TextView textTitle, textPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy);

        textTitle = findViewById(R.id.text_title);
        textPrivacy = findViewById(R.id.text_privacy);

        setToolbar();

            // On API 24 and later, the two-argument fromHtml with FROM_HTML_MODE_LEGACY is used;
            // older devices only have the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textPrivacy.setText(Html.fromHtml(Utils.getPrivacyPolicy(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                textPrivacy.setText(Html.fromHtml(Utils.getPrivacyPolicy()));
            }
    }

    private void setToolbar(){
        RelativeLayout btnBack = findViewById(R.id.btn_back);
        RelativeLayout btnHome = findViewById(R.id.btn_home);
        TextView textName = findViewById(R.id.text_name);

        // Back finishes directly here, with no ad step before leaving.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                home();
            }
        });
    }

    private void back(){
        finish();
    }

    /**
     * The plain Intent carries no flags, so earlier activities in the task stay on the stack below
     * the new StartActivity.
     */
    private void home(){
        safedkStartActivity(this, new Intent(PrivacyActivity.this, StartActivity.class));
        finish();
    }

    /**
     * Logs the call, skips a null intent, and otherwise starts the activity from this screen.
     */
    public static void safedkStartActivity(PrivacyActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenlalia/stick_guide/activity/PrivacyActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
