/*
 * Activity class with no code beyond what AppCompatActivity provides.
 */
package com.fenlalia.stick_guide.activity;

import androidx.appcompat.app.AppCompatActivity;

public class AppsActivity extends AppCompatActivity {
}
