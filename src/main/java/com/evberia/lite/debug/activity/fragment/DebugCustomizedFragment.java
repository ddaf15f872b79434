/*
 * Lets a tester build a custom caller record by hand. Checkboxes reveal pickers for source level,
 * category and display name, and each choice is written into the CallerInfo held by the
 * PhoneInfoManager singleton. onCreate installs a fresh CallerInfo there, onCreateView inflates
 * the layout and binds the fields, and onViewCreated labels the radio buttons and attaches the
 * listeners, which needs those fields already bound. Unchecking a box resets its value and hides
 * its picker.
 */
package com.evberia.lite.debug.activity.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberia.lite.R;
import com.evberia.lite.call.CallerInfo;
import com.evberia.lite.blocker.PhoneInfoManager;
import com.evberia.lite.util.CategoryLabels;

public class DebugCustomizedFragment extends Fragment {

    /**
     * ButterKnife.bind fills these fields in onCreateView; they are null before that runs.
     */
    @BindView(R.id.et_name)
    EditText mEditName;

    @BindView(R.id.customized_category)
    CheckBox mCategory;

    @BindView(R.id.category_group)
    RadioGroup mCategoryGroup;

    @BindView(R.id.customized_name)
    CheckBox mName;

    @BindView(R.id.customized_source)
    CheckBox mSource;

    @BindView(R.id.source_group)
    RadioGroup mSourceGroup;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each new fragment starts from an empty CallerInfo, so values chosen on an earlier visit
        // are dropped.
        PhoneInfoManager.getInstance().phoneInfo = new CallerInfo();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.activity_debug_customized, viewGroup, false);
        // The layout is inflated without being attached to the container, and ButterKnife then
        // assigns the six @BindView fields from it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Every child of each group must be a RadioButton with a String tag, or the casts throw.
        // The tag holds a key, and the visible text is replaced by the label CategoryLabels
        // returns for that key.
        for (int i = 0; i < this.mSourceGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) this.mSourceGroup.getChildAt(i);
            radioButton.setText(CategoryLabels.getLevelLabel((String) radioButton.getTag()));
        }
        for (int i = 0; i < this.mCategoryGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) this.mCategoryGroup.getChildAt(i);
            radioButton.setText(CategoryLabels.getCategoryLabel((String) radioButton.getTag()));
        }
        // Checking only shows the picker, leaving source unchanged until a button is chosen.
        // Unchecking resets source to 0, clears the chosen button and hides the group.
        this.mSource.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CallerInfo phoneInfo = PhoneInfoManager.getInstance().getPhoneInfo();
                if (isChecked) {
                    DebugCustomizedFragment.this.mSourceGroup.setVisibility(View.VISIBLE);
                    return;
                }
                phoneInfo.source = 0;
                DebugCustomizedFragment.this.mSourceGroup.clearCheck();
                DebugCustomizedFragment.this.mSourceGroup.setVisibility(View.GONE);
            }
        });
        this.mSourceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // clearCheck in the checkbox listener fires this listener with -1. That id falls
                // to the default branch, so the 0 just written is kept. For a listed id, the
                // button's tag is parsed as an integer; for example, a tag of "3" sets source to
                // 3, and a non-numeric tag would throw NumberFormatException.
                switch (checkedId) {
                    case R.id.source_danger:
                    case R.id.source_fraud:
                    case R.id.source_marketing:
                    case R.id.source_risk:
                    case R.id.source_unknown:
                        PhoneInfoManager.getInstance().getPhoneInfo().source = Integer.valueOf((String) radioGroup.findViewById(checkedId).getTag());
                        return;
                    default:
                        return;
                }
            }
        });
        this.mCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                CallerInfo phoneInfo = PhoneInfoManager.getInstance().getPhoneInfo();
                if (isChecked) {
                    DebugCustomizedFragment.this.mCategoryGroup.setVisibility(View.VISIBLE);
                    return;
                }
                // Unchecking resets category to the empty string, clears the chosen button and
                // hides the group.
                phoneInfo.category = "";
                DebugCustomizedFragment.this.mCategoryGroup.clearCheck();
                DebugCustomizedFragment.this.mCategoryGroup.setVisibility(View.GONE);
            }
        });
        this.mCategoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // As with source, a clearCheck call arrives as -1 and changes nothing. Each listed
                // id stores its button's tag string, unchanged, as the category.
                switch (checkedId) {
                    case R.id.catrgory_adult:
                    case R.id.catrgory_bank:
                    case R.id.catrgory_call_center:
                    case R.id.catrgory_charity:
                    case R.id.catrgory_framily:
                    case R.id.catrgory_hotels:
                    case R.id.catrgory_loan:
                    case R.id.catrgory_media:
                    case R.id.catrgory_other:
                    case R.id.catrgory_pleasure:
                    case R.id.catrgory_restaurants:
                    case R.id.catrgory_retail:
                    case R.id.catrgory_safe:
                    case R.id.catrgory_schools:
                    case R.id.catrgory_taxi:
                    case R.id.catrgory_transportation:
                    case R.id.catrgory_unorder:
                    case R.id.catrgory_utility:
                    case R.id.catrgory_wallet:
                        PhoneInfoManager.getInstance().getPhoneInfo().category = (String) radioGroup.findViewById(checkedId).getTag();
                        return;
                    default:
                        return;
                }
            }
        });
        this.mName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The record is captured once here and the text watcher keeps this reference, so
                // later typing writes into this same object even if the manager is given a new
                // one.
                final CallerInfo phoneInfo = PhoneInfoManager.getInstance().getPhoneInfo();
                if (isChecked) {
                    DebugCustomizedFragment.this.mEditName.setVisibility(View.VISIBLE);
                    // Text typed before the box was checked is applied at once; an empty field
                    // leaves displayName as it was.
                    String name = DebugCustomizedFragment.this.mEditName.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        phoneInfo.displayName = name;
                    }
                    DebugCustomizedFragment.this.mEditName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void afterTextChanged(Editable editable) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            // Clearing the field sets the name to the field's hint text rather
                            // than to an empty string; for example, deleting the last character
                            // sets displayName to the hint. Any other text is copied as typed.
                            if (TextUtils.isEmpty(charSequence.toString())) {
                                phoneInfo.displayName = DebugCustomizedFragment.this.mEditName.getHint().toString();
                            } else {
                                phoneInfo.displayName = charSequence.toString();
                            }
                        }
                    });
                    return;
                }
                // Unchecking empties displayName and hides the field, but the typed text stays in
                // the EditText and is applied again on the next check.
                phoneInfo.displayName = "";
                DebugCustomizedFragment.this.mEditName.setVisibility(View.GONE);
            }
        });
    }
}
