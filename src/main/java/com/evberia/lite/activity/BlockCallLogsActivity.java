/*
 * Hosts a BlockCallLogsFragment under a toolbar that shows the blocked-call-logs title and an up
 * arrow, and tapping the arrow finishes the activity. onCreate must set the layout and bind views
 * before installing the toolbar, because mToolbar stays null until ButterKnife.bind runs. Each
 * lifecycle override passes this class's full name to AppStartTrace before calling super.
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
import com.evberia.lite.activity.fragment.block.BlockCallLogsFragment;
import com.google.firebase.perf.metrics.AppStartTrace;

public class BlockCallLogsActivity extends PermissionRequestActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Explicit intent with no extras; any Context can use it.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, BlockCallLogsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.evberia.lite.activity.BlockCallLogsActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_call_logs);
        // Fills mToolbar through BlockCallLogsActivity_ViewBinding, which throws if the layout has
        // no R.id.toolbar.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        //setup action bar.
        ActionBar bar = getSupportActionBar();
        // bar is used without a null check because setSupportActionBar has just installed mToolbar
        // as the action bar.
        bar.setTitle(R.string.blocked_call_logs);
        getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);

        // add Fragment
        final BlockCallLogsFragment fragmentToTrack = BlockCallLogsFragment.newInstance();
        // add places the fragment into R.id.fragment_container, and commit schedules the
        // transaction rather than running it at once.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragmentToTrack);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // android.R.id.home is the id of the up arrow enabled in onCreate; every other item goes
        // to the superclass, whose answer is returned.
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
        // The timing call comes before super so it is recorded ahead of the framework's own resume
        // work.
        AppStartTrace.setLauncherActivityOnResumeTime("com.evberia.lite.activity.BlockCallLogsActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.evberia.lite.activity.BlockCallLogsActivity");
        super.onStart();
    }
}
