/*
 * Decides at start-up whether to show the two-button picker or skip it. In both cases routing is
 * left to DispatchClickListener kind 2, which receives the language code.
 */
package com.lanvevia.app.activityclass;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DispatchClickListener;

import com.lanvevia.app.R;

import java.util.Locale;

/**
 * The launcher: the language picker. Each button is DispatchClickListener kind 2, which stores the
 * choice, applies it and goes on to the dashboard (signed in) or the welcome screen. Once a choice
 * is stored the picker is skipped: the same listener routes on at once with the stored language.
 */
public class LanguageActivity extends AppCompatActivity {
    public String selectedLanguage;
    public Button englishButton;
    public Button hindiButton;

    /**
     * Applies the chosen language to this screen's resources before the next screen starts.
     */
    public static void applyLanguage(LanguageActivity activity, String lang) {
        setAppLocale(activity, lang);
    }

    /**
     * Makes lang ("en", "hi") the default locale and the locale of context's resources, so
     * strings resolved afterwards come from that language.
     */
    public static void setAppLocale(Context context, String lang) {
        // lang is a bare language code, so the locale has no country part.
        Locale locale = new Locale(lang);
        // setDefault changes the default for the whole process, including default number and date
        // formatting, not just this screen.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("appName", MODE_PRIVATE);
        // Skipping the picker needs both the IsLanguageSet flag and a stored code; a true flag
        // with no stored language still shows the buttons.
        String stored = sp.getString("SelectedLanguage", null);
        // A stored choice takes the same route as a tap on its button, without showing the picker.
        if (sp.getBoolean("IsLanguageSet", false) && stored != null) {
            // The listener runs directly with a null view, and the return skips setContentView, so
            // on this path the picker layout is never inflated.
            new DispatchClickListener(2, this, stored).onClick(null);
            return;
        }
        setContentView(R.layout.activity_language);

        englishButton = findViewById(R.id.englishButton);
        hindiButton = findViewById(R.id.hindiButton);
        // Each button's listener carries its fixed code, either "en" or "hi".
        englishButton.setOnClickListener(new DispatchClickListener(2, this, "en"));
        hindiButton.setOnClickListener(new DispatchClickListener(2, this, "hi"));
    }
}
