package com.zalbelix.haramain;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import unnamed.ToolbarInfo;
import unnamed.HostActivity;
import unnamed.BackStackRecord;
import unnamed.BackupPreferencesFragment;
import unnamed.ThemeHelper;
import unnamed.WindowInsetsPaddingListener;
import unnamed.FragmentManagerHost;
import unnamed.ry1;

public final class SettingsActivity extends HostActivity {
    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Theme is applied before setContentView so the inflated layout picks it up.
        ThemeHelper.apply(this);
        setContentView(R.layout.preferences);
        Toolbar bar = findViewById(R.id.toolbar);
        bar.setTitle(R.string.settings);
        setSupportActionBar(bar);

        ToolbarInfo actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ry1.d.c(bar, new WindowInsetsPaddingListener());
        FragmentManagerHost manager = getSupportFragmentManager();
        // Only add the fragment on a fresh start; after recreation the restored fragment already
        // occupies the container, and adding another would stack a duplicate.
        if (manager.findFragmentById(R.id.content) == null) {
            BackStackRecord transaction = new BackStackRecord(manager);
            // operation 2 replaces whatever is in the container
            transaction.doAddOp(R.id.content, new BackupPreferencesFragment(), null, 2);
            transaction.e(false, true);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen rather than navigating to a parent.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
