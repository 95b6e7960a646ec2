/*
 * Stand-in for App Theme Engine's ATEActivity (com.afollestad.appthemeengine), which Maven Central
 * does not serve. Keeps the theme colours that FragmentThemeSelector saves and applies the primary
 * one to the action bar and status bar on each resume.
 */
package com.afollestad.appthemeengine;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import com.afollestad.appthemeengine.customizers.ATEToolbarCustomizer;

public class ATEActivity extends AppCompatActivity {
    private static final String PREFS = "ate_theme";

    /** Saves the chosen colour for what ("primary" colours the bars). */
    public static void saveColor(Context context, String what, int color) {
        context.getSharedPreferences(PREFS, 0).edit().putInt(what, color).apply();
    }

    /** The toolbar customizer's own colour wins; 0 (and no saved colour) keeps the theme's. */
    @Override
    protected void onResume() {
        super.onResume();
        int color = getSharedPreferences(PREFS, 0).getInt("primary", 0);
        if (this instanceof ATEToolbarCustomizer && ((ATEToolbarCustomizer) this).getToolbarColor() != 0) {
            color = ((ATEToolbarCustomizer) this).getToolbarColor();
        }
        if (color == 0) {
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(color);
        }
    }
}
