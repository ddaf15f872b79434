/*
 * Hosts the block-settings fragment for one BlockCategory passed by name in the intent, under a
 * toolbar with a fixed title and an up arrow that finishes the activity. onCreate reads the
 * category before inflating, binds views, installs the toolbar and only then adds the fragment
 * that BaseBlockSettingsFragment.createForType builds for that category. Lifecycle overrides pass
 * this class's full name to AppStartTrace before calling super.
 */
package com.evberia.lite.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.activity.fragment.block.BaseBlockSettingsFragment;
import com.google.firebase.perf.metrics.AppStartTrace;

public class BlockSettingsActivity extends PermissionRequestActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * The category travels as its enum name; for example BANK is stored as "BANK" and onCreate
     * turns it back into BANK with valueOf.
     */
    public static Intent createIntent(Context context, BlockCategory category) {
        Intent intent = new Intent(context, BlockSettingsActivity.class);
        intent.putExtra("extra_block_category", category.name());
        return intent;
    }

    private BlockCategory category;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.evberia.lite.activity.BlockSettingsActivity");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // valueOf throws IllegalArgumentException for a name that is no constant and
            // NullPointerException when the extra is absent, so the intent is expected to come
            // from createIntent.
            category = BlockCategory.valueOf(intent.getStringExtra("extra_block_category"));
        }
        setContentView(R.layout.activity_block_settings);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        //setup action bar.
        ActionBar bar = getSupportActionBar();
        // The title is the same for every category.
        bar.setTitle(R.string.unknown_call_block_settings);
        getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);

        // add Fragment
        if (category != null) {
            final BaseBlockSettingsFragment fragmentToTrack = BaseBlockSettingsFragment.createForType(category);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_container, fragmentToTrack);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.evberia.lite.activity.BlockSettingsActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.evberia.lite.activity.BlockSettingsActivity");
        super.onStart();
    }

    /**
     * The constant names are the strings stored in the intent extra, so renaming one changes what
     * createIntent writes and valueOf accepts.
     */
    public enum BlockCategory {
        SETTINGS, BANK, TELECOM, DDD;
    }
}
