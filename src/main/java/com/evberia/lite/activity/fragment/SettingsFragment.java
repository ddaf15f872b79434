/*
 * Shows a list of settings links and acts on taps. One entry asks the host's RequestCallback to
 * cancel, and three open addresses in an external viewer with the country code or advertising id
 * added. When the host activity implements RequestCallback, it gets this fragment as its listener
 * on attach and loses it on detach. Its onFinished call then redraws the DDD_SETTING row.
 */
package com.evberia.lite.activity.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.call.SettingLink;
import com.evberia.lite.callback.RequestCallback;
import com.evberia.lite.util.AdvertisingIdHelper;
import com.evberia.lite.util.CountryUtils;
import com.evberia.lite.view.adapter.SettingsAdapter;

public class SettingsFragment extends BaseFragment implements RequestCallback.Listener {
	@BindView(R.id.settings_list_view)
	RecyclerView mSettingsListView;

	private LinearLayoutManager layoutManager;
	private SettingsAdapter adapter;
	/**
	 * Null when the host isn't a RequestCallback; each use checks for that.
	 */
	private RequestCallback requestCallback;

	public static SettingsFragment newInstance() {
		SettingsFragment fragment = new SettingsFragment();
		fragment.setArguments(new Bundle());

		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are bound later, in onViewCreated, not here.
		View view = inflater.inflate(R.layout.layout_fragment_settings, container, false);
		return view;
	}
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof RequestCallback) {
			requestCallback = (RequestCallback) context;
			requestCallback.setListener(this);
		}
	}
	@Override
	public final void onDetach() {
		super.onDetach();
		// The host drops this fragment as its listener once the fragment leaves it.
		if (requestCallback != null) {
			requestCallback.setListener(null);
			requestCallback = null;
		}
	}
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding has to come before mSettingsListView is used below.
		ButterKnife.bind(this, view);
		adapter = new SettingsAdapter(getActivity());
		{
			mSettingsListView.setAdapter(adapter);
			adapter.listener = new SettingsAdapter.SettingsItemListener() {
				@Override
				public void onItemClick(SettingLink link) {
					switch (link) {
						case DDD_SETTING:
							// The cancel request is sent only while the activity is active and a
							// host callback exists.
							if (isActivityActive() && requestCallback != null) {
								requestCallback.cancel();
							}
							break;
						case TOS_LINK:
							if (isActivityActive()) {
								try {
									// %1$s is filled with the country code from CountryUtils.
									String addr = String.format("http://support.example/support/android/terms/?region=%1$s", CountryUtils.getCountryCode());
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(addr)));
								} catch (ActivityNotFoundException e) {
									com.crash.report.ErrorReporter.report(e);
								}
							}
							break;
						case PP_LINK:
							if (isActivityActive()) {
								try {
									String addr = String.format("http://support.example/support/android/privacy/?region=%1$s", CountryUtils.getCountryCode());
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(addr)));
								} catch (ActivityNotFoundException e) {
									com.crash.report.ErrorReporter.report(e);
								}
							}

							break;
						case QUESTIONNAIRE:
							if (isActivityActive()) {
								try {
									String addr = "https://survey.example/to/FORM_ID";
									// Append the advertising id when it is known.
									if (!TextUtils.isEmpty(AdvertisingIdHelper.advertisingId)) {
										// The base address has no format specifiers of its own, so
										// format only fills %s with the id after the appended
										// query key.
										addr = String.format(addr + "?adid=%s", AdvertisingIdHelper.advertisingId);
									}

									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(addr)));
								} catch (ActivityNotFoundException e) {
									com.crash.report.ErrorReporter.report(e);
								}
							}

							break;
						default:
							break;
					}
				}
			};

			layoutManager = new LinearLayoutManager(getActivity());
			mSettingsListView.setLayoutManager(layoutManager);
			// The divider follows the layout manager's orientation, vertical by default.
			DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
			mSettingsListView.addItemDecoration(itemDecoration);
		}
	}

	@Override
	public final void onFinished () {
		// The adapter is null before onViewCreated, so an early onFinished does nothing.
		if (adapter != null) {
			adapter.notifyItemChanged(adapter.items.indexOf(SettingLink.DDD_SETTING));
		}
	}

}
