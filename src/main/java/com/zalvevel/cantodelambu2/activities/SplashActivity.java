/*
 * Starts MainActivity with an explicit intent, then finishes itself, so Back from the main screen
 * leaves the app instead of coming back here.
 */
package com.zalvevel.cantodelambu2.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
