/*
 * Reads a username and password and shows a toast for each empty field. When both are filled, it
 * stores them in Shared along with an "IsLogin" flag and moves on. The next screen is AppsActivity
 * if any of three stored offer-state flags is true, otherwise StartActivity with a rating extra.
 */
package com.fenlalia.stick_guide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenlalia.stick_guide.R;
import com.fenlalia.stick_guide.utils.Shared;
import com.safedk.android.utils.Logger;

public class LoginActivity extends AppCompatActivity {

    EditText editUser, editPass;
    Button buttonLogin;

    Shared shared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        editUser = findViewById(R.id.edit_user);
        editPass = findViewById(R.id.edit_pass);
        buttonLogin = findViewById(R.id.btn_login);

        shared = new Shared(this);

        buttonLogin.setOnClickListener(v -> {
            String user = editUser.getText().toString();
            String pass = editPass.getText().toString();
            // The two checks are independent, so leaving both fields empty shows two toasts back
            // to back.
            if(user.isEmpty()) Toast.makeText(LoginActivity.this, "Please: Put Your Username", Toast.LENGTH_SHORT).show();
            if(pass.isEmpty()) Toast.makeText(LoginActivity.this, "Please: Put Your Password", Toast.LENGTH_SHORT).show();

            // Non-empty is the only check; any text in both fields is accepted and stored.
            if(!pass.isEmpty() && !user.isEmpty()){
                shared.putString("Username", user);
                shared.putString("Password", pass);
                shared.putBoolean("IsLogin", true);
                open();
            }
        });
    }

    private void open(){
        Intent intent;
        // Any one of the three flags being true routes to AppsActivity; if all are false or were
        // never stored (defaulting to false), StartActivity opens instead.
        if(shared.getBoolean("CpaBuildOfferState", false) || shared.getBoolean("OfferOgAdsOfferState", false) || shared.getBoolean("LocalOfferState", false)) {
            intent = new Intent(this, AppsActivity.class);
        }else {
            intent = new Intent(this, StartActivity.class);
            // The "intent_rating" extra is sent only on the StartActivity route.
            intent.putExtra("intent_rating", true);
        }
        safedkStartActivity(this, intent);
        // Finishing here means pressing back on the next screen does not return to the login form.
        finish();
    }

    public static void safedkStartActivity(LoginActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/fenlalia/stick_guide/activity/LoginActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
