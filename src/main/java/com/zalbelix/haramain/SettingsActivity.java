/*
 * Shows the settings screen. It applies the app theme, installs a toolbar as the action bar with
 * an up arrow, pads that toolbar for window insets and places a BackupPreferencesFragment in the
 * content container. Pressing the up arrow closes the activity.
 */
package com.zalbelix.haramain;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;

import unnamed.BackupPreferencesFragment;
import unnamed.ThemeHelper;
import unnamed.ToolbarInsetsPaddingListener;

public final class SettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Runs before setContentView, so the layout is inflated only after the theme helper has
        // acted on this activity.
        ThemeHelper.apply(this);
        setContentView(R.layout.preferences);
        Toolbar bar = findViewById(R.id.toolbar);
        bar.setTitle(R.string.settings);
        setSupportActionBar(bar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewCompat.setOnApplyWindowInsetsListener(bar, new ToolbarInsetsPaddingListener());
        FragmentManager manager = getSupportFragmentManager();
        // The fragment is added only while the container is empty, so a recreated activity keeps
        // the fragment the manager restored instead of building a new one.
        if (manager.findFragmentById(R.id.content) == null) {
            // replace puts the fragment in whatever is in the container
            manager.beginTransaction().replace(R.id.content, new BackupPreferencesFragment()).commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow reports android.R.id.home. Any other item goes to the superclass.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
