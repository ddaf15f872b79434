/*
 * Shows the first-run intro: swipeable image pages with a page indicator, a start button, and a
 * terms line whose two links are built from string resources and the country code. onCreate builds
 * the page list, with a second page only when CountryUtils.isBrazil() is true. It hands that list
 * to the pager adapter and ties the indicator to the pager. Tapping start asks for the call-log,
 * contacts and phone-state permissions in one request. On grant it marks the intro complete and
 * moves on to either the overlay-permission screen or MainActivity; on either result it finishes.
 * Each lifecycle override reports its time to AppStartTrace before calling super.
 */
package com.evberia.lite.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.analytics.EventTracker;
import com.evberia.lite.permission.PermissionManager;
import com.evberia.lite.permission.PermissionRequest;
import com.evberia.lite.pref.AppPrefs;
import com.evberia.lite.util.CountryUtils;
import com.evberia.lite.view.FragmentListPagerAdapter;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.rd.draw.data.Orientation;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends PermissionRequestActivity {

    private static final String TAG = IntroActivity.class.getSimpleName();

    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.indicator)
    PageIndicatorView mIndicator;
    @BindView(R.id.tv_lets_start)
    TextView mTvStart;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_tos)
    TextView mTvTos;

    /**
     * Pages in display order; its size also sets the pager's offscreen limit, so every page stays
     * alive.
     */
    private List<Fragment> fragments;
    private List<Integer> pageTitles;

    /**
     * One intro page showing a single image. imageRes must be set before the page's view is built,
     * because it is read only at inflation time; a page recreated from saved state gets it back
     * from there.
     */
    public static final class IntroPageFragment extends Fragment {

        /**
         * Assigned by IntroActivity right after construction and before the fragment is attached;
         * read only in onCreateView.
         */
        int imageRes;

        @Override
        public final void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // A page the fragment manager re-creates comes back through the no-argument
            // constructor with imageRes 0, so the id is stored here to be restored in
            // onCreateView.
            outState.putInt("imageRes", imageRes);
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                // The current value is the default, so a page with no saved key keeps the image
                // the activity assigned.
                imageRes = savedInstanceState.getInt("imageRes", imageRes);
            }
            View view = layoutInflater.inflate(R.layout.fragment_intro, viewGroup, false);
            ImageView img = (ImageView) view.findViewById(R.id.fragment_intro_image);
            img.setImageResource(imageRes);
            return view;
        }
    }

    /**
     * Puts the same "&&" marker into all four format arguments of intro_tos, splits on it, and
     * links pieces 1 and 3. For example "Accept %sTerms%s and %sPrivacy%s." becomes "Accept
     * &&Terms&& and &&Privacy&&.", which splits into "Accept ", "Terms", " and ", "Privacy" and
     * "."; "Terms" gets the terms URL and "Privacy" gets the privacy URL. String.split drops a
     * trailing empty piece, so a format that ends in %s yields one piece fewer.
     */
    private Spanned buildTosText() {
        SpannableStringBuilder span = new SpannableStringBuilder();
        // Fills the %s in both link URL formats.
        String countryCode = CountryUtils.getCountryCode();
        String placeHolder = "&&";

        String fullStr = String.format(getString(R.string.intro_tos), placeHolder, placeHolder, placeHolder, placeHolder);
        // The translated text must not contain "&&" itself, or the pieces shift and the wrong text
        // is linked.
        String[] strs = fullStr.split(placeHolder);

        for(int i=0; i<strs.length; i++) {
            // Records where this piece begins, so the span covers exactly the text just appended.
            int start = span.length();
            span.append(strs[i]);
            if(i == 1) {
                span.setSpan(new URLSpan(String.format(getString(R.string.intro_tos_url), countryCode)), start, span.length(), 0);
            } else if(i == 3) {
                span.setSpan(new URLSpan(String.format(getString(R.string.intro_privacy_url), countryCode)), start, span.length(), 0);
            }
        }
        return span;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.evberia.lite.activity.IntroActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // Must follow setContentView, because IntroActivity_ViewBinding looks the fields up in
        // that layout and throws if one is missing.
        ButterKnife.bind(this);

        fragments = new ArrayList<>();
        IntroPageFragment frag1 = new IntroPageFragment();
        frag1.imageRes = R.drawable.intro_page_1;
        fragments.add(frag1);
        if(CountryUtils.isBrazil()) {
            // second intro page is shown for Brazil only
            IntroPageFragment frag2 = new IntroPageFragment();
            frag2.imageRes = R.drawable.intro_page_2;
            fragments.add(frag2);
        }

        pageTitles = new ArrayList<>();
        pageTitles.add(R.string.intro_title);
        pageTitles.add(R.string.intro_desc);

        FragmentListPagerAdapter pageAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), this, fragments);
        mPager.setAdapter(pageAdapter);
        // With a limit equal to the page count, both pages (when there are two) stay attached
        // while swiping.
        mPager.setOffscreenPageLimit(fragments.size());
        mIndicator.setViewPager(mPager);
        mIndicator.setAnimationType(AnimationType.THIN_WORM);
        mIndicator.setOrientation(Orientation.HORIZONTAL);

        mTvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackIntroButtonClick();
                // All three permissions go out in one request, and the callback receives a single
                // granted flag for them.
                request(new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE}, new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onResult(boolean granted) {
                        if (granted) {
                            EventTracker.trackIntroPermissionFinished();
                            // make sure intro not be started again
                            AppPrefs.getInstance().setFlag("prefFirstIntroComplete");
                            // go to MainActivity
                            PermissionManager.getInstance();
                            // Without the overlay permission the user passes through
                            // SystemAlertPermissionMediateActivity instead of going straight to
                            // MainActivity.
                            if(!PermissionManager.hasOverlayPermission()) {
                                startActivity(SystemAlertPermissionMediateActivity.createIntent(IntroActivity.this));
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(IntroActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                            // The intro leaves the back stack whichever screen comes next.
                            finish();
                        } else {
                            // close Intro if permission not grant
                            finish();
                        }
                    }
                });
            }
        });

        mTvTos.setText(buildTosText());
        // LinkMovementMethod makes the URL spans react to taps; without it the links are drawn but
        // do nothing.
        mTvTos.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.evberia.lite.activity.IntroActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.evberia.lite.activity.IntroActivity");
        super.onStart();

        // Runs on every onStart, so coming back to the intro from another screen is counted again.
        EventTracker.trackIntroPageView();
    }
}
