/*
 * Acts as a pass-through activity for launcher shortcuts, with no layout of its own. It maps the
 * intent action to a launch screen, logs an analytics event and reports the shortcut as used. It
 * then starts MainActivity with that screen as an extra and finishes itself.
 */
package com.zalbelix.haramain;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.Bundle;

import com.zalbelix.haramain.api.ApiUtil;

import java.util.HashMap;
import java.util.Map;

import unnamed.AnalyticsLogger;

public class ShortcutsActivity extends Activity {
    public AnalyticsLogger analytics;

    @Override
    public final void onCreate(Bundle savedInstance) {
        // Zero means no recognised shortcut. It stays zero for a null intent, a null action or any
        // other action.
        int launchScreen = 0;
        String shortcutId = null;

        super.onCreate(savedInstance);
        // Obtained from the application component, so the application context must be a
        // HaramainApp or the cast throws.
        analytics = ((HaramainApp) getApplicationContext()).getApplicationComponent().analyticsProvider.get();
        Intent intent = getIntent();
        String action = intent == null ? null : intent.getAction();

        if (action != null) {
            if ("com.zalbelix.haramain.latest_makkah".equals(action)) {
                launchScreen = ApiUtil.MAKKAH;
                shortcutId = "latestMakkah";
            } else if ("com.zalbelix.haramain.latest_madinah".equals(action)) {
                launchScreen = ApiUtil.MADINAH;
                shortcutId = "latestMadinah";
            }
            if (launchScreen != 0) {
                Map<String, String> params = new HashMap<>();
                // Only the two known actions reach this point, so any action other than the Makkah
                // one is the Madinah one.
                params.put("shortcutType", "com.zalbelix.haramain.latest_makkah".equals(action) ? "makkah" : "madinah");

                analytics.logEvent("shortcut", params);
                // ShortcutManager exists from API 25 (N_MR1). On older devices only the analytics
                // event is sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ShortcutManager shortcuts = getSystemService(ShortcutManager.class);
                    shortcuts.reportShortcutUsed(shortcutId);
                }
            }
        }
        Intent opening = new Intent(this, MainActivity.class);
        // Without a recognised action, MainActivity starts with no launch-screen extra.
        if (launchScreen == ApiUtil.MAKKAH || launchScreen == ApiUtil.MADINAH) {
            opening.putExtra(MainActivity.EXTRA_LAUNCH_SCREEN, launchScreen);
        }
        startActivity(opening);
        // Finishing removes this activity from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
