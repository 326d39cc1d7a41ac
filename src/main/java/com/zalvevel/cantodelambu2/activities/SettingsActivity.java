/*
 * Settings screen with a back button, two buttons that open resource URLs with ACTION_VIEW, a
 * share button and a one-time rating prompt. The prompt shows until the user picks a rating. That
 * choice is recorded as "is_rating" in the "PREF" shared preferences, and the prompt is then
 * hidden. A five-star rating also sends the user to the app's store page.
 */
package com.zalvevel.cantodelambu2.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvevel.cantodelambu.R;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import androidx.appcompat.app.AppCompatActivity;

public class SettingsActivity extends AppCompatActivity {

    public ImageView backButton;

    public View ratingLayout;

    public SimpleRatingBar ratingBar;

    public Button privacyPolicyButton;

    public Button otherAppsButton;

    public Button shareButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // views
        backButton = findViewById(R.id.imv_back);
        ratingLayout = findViewById(R.id.ln_app_rating);
        ratingBar = findViewById(R.id.rating_bar);
        privacyPolicyButton = findViewById(R.id.btn_privacy_policy);
        otherAppsButton = findViewById(R.id.btn_other_apps);
        shareButton = findViewById(R.id.btn_share_to_friends);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getString(R.string.privacy_policy_url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        otherAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getString(R.string.other_apps_url);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWhatsApp(SettingsActivity.this);
            }
        });

        // The flag defaults to false, so the prompt shows until a rating has been stored once.
        boolean is_rated = getSharedPreferences("PREF", Context.MODE_PRIVATE).getBoolean("is_rating", false);

        // check for rating
        if (!is_rated) {
            ratingLayout.setVisibility(View.VISIBLE);

            // The fromUser argument is not checked, so any rating change reaches this code.
            ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                    // Any value below 5 (for example 4.5) only shows a thank-you toast. Exactly 5
                    // opens the store.
                    if (rating < 5) {
                        Toast.makeText(SettingsActivity.this, "Thanks for your rating!", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(SettingsActivity.this, "Rate This App on Google play!", Toast.LENGTH_LONG).show();
                        final String app_package_name = getString(R.string.txt_package_app_2);
                        final String app_package_url = getString(R.string.txt_open_app_2);
                        try {
                            // The market: URI targets an installed store app. If none handles it,
                            // the catch opens the web URL from resources instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package_name)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" + app_package_url)));
                        }
                    }

                    // Low and high ratings both set the flag, so the prompt never returns after
                    // any rating.
                    SharedPreferences.Editor editor2 = getSharedPreferences("PREF", MODE_PRIVATE).edit();
                    editor2.putBoolean("is_rating", true);
                    // commit writes synchronously, so the flag is stored before the layout is
                    // hidden.
                    editor2.commit();
                    ratingLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Builds the share text by filling the share_message resource with the app name and store
     * link.
     */
    public static void shareToWhatsApp(Context context) {
        String smsText = context.getString(R.string.share_message, context.getString(R.string.app_name), context.getString(R.string.txt_open_app_2));

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, smsText);
        sharingIntent.setType("text/plain");
        // Restricting the intent to WhatsApp's package makes startActivity throw when that app is
        // missing. The catch turns that case into a toast.
        sharingIntent.setPackage("com.whatsapp");
        try {
            context.startActivity(sharingIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "You don't have WhatsApp installed.", Toast.LENGTH_SHORT).show();
        }
    }
}
