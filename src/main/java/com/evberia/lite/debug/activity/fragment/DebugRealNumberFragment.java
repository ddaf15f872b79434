/*
 * Debug fragment that inflates its layout, binds the RecyclerView through ButterKnife and fills it
 * with a NumberListAdapter in a vertical list. What a row shows and what a tap does is left to the
 * adapter.
 */
package com.evberia.lite.debug.activity.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.debug.adapter.NumberListAdapter;

/**
 * Debug tab listing real carrier and bank numbers; tapping one posts it to the number field.
 */
public class DebugRealNumberFragment extends Fragment {

    @BindView(R.id.rv_numbers)
    RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = layoutInflater.inflate(R.layout.fragment_debug_real_number, viewGroup, false);
        ButterKnife.bind(this, view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new NumberListAdapter(getActivity()));
        return view;
    }
}
