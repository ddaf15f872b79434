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

/**
 * Debug screen that edits the shared CallerInfo held by PhoneInfoManager. Each checkbox reveals
 * its editor, and clearing the checkbox resets that field.
 */
public class DebugCustomizedFragment extends Fragment {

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

    @Override // android.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override // android.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each new instance replaces the shared phoneInfo with a fresh CallerInfo, so values
        // picked on an earlier visit to this screen are dropped.
        PhoneInfoManager.getInstance().phoneInfo = new CallerInfo();
    }

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.activity_debug_customized, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override // android.app.Fragment
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Fragment
    public void onStart() {
        super.onStart();
    }

    @Override // android.app.Fragment
    public void onStop() {
        super.onStop();
    }

    @Override // android.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Every child of both groups is cast to RadioButton, so any other child type throws
        // ClassCastException. Each button's tag string is the key used to look up its label.
        for (int i = 0; i < this.mSourceGroup.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton) this.mSourceGroup.getChildAt(i);
            radioButton.setText(CategoryLabels.getLevelLabel((String) radioButton.getTag()));
        }
        for (int i2 = 0; i2 < this.mCategoryGroup.getChildCount(); i2++) {
            RadioButton radioButton2 = (RadioButton) this.mCategoryGroup.getChildAt(i2);
            radioButton2.setText(CategoryLabels.getCategoryLabel((String) radioButton2.getTag()));
        }
        // Checking only shows the picker, leaving source unchanged until a button is chosen.
        // Unchecking resets source to 0, clears the chosen button and hides the group (8 is
        // View.GONE).
        this.mSource.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                CallerInfo phoneInfo = PhoneInfoManager.getInstance().getPhoneInfo();
                if (z) {
                    DebugCustomizedFragment.this.mSourceGroup.setVisibility(0);
                    return;
                }
                phoneInfo.source = 0;
                DebugCustomizedFragment.this.mSourceGroup.clearCheck();
                DebugCustomizedFragment.this.mSourceGroup.setVisibility(8);
            }
        });
        this.mSourceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.source_danger /* 2131296488 */:
                    case R.id.source_fraud /* 2131296491 */:
                    case R.id.source_marketing /* 2131296492 */:
                    case R.id.source_risk /* 2131296497 */:
                    case R.id.source_unknown /* 2131296506 */:
                        // Only the listed ids copy a value. The tag must parse as an integer, or
                        // Integer.valueOf throws NumberFormatException. A cleared group reports
                        // -1, which falls to default and changes nothing.
                        PhoneInfoManager.getInstance().getPhoneInfo().source = Integer.valueOf((String) radioGroup.findViewById(i).getTag());
                        return;
                    default:
                        return;
                }
            }
        });
        this.mCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                CallerInfo phoneInfo = PhoneInfoManager.getInstance().getPhoneInfo();
                if (z) {
                    DebugCustomizedFragment.this.mCategoryGroup.setVisibility(0);
                    return;
                }
                // Unchecking resets category to the empty string, clears the chosen button and
                // hides the group.
                phoneInfo.category = "";
                DebugCustomizedFragment.this.mCategoryGroup.clearCheck();
                DebugCustomizedFragment.this.mCategoryGroup.setVisibility(8);
            }
        });
        this.mCategoryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override // android.widget.RadioGroup.OnCheckedChangeListener
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.catrgory_adult /* 2131296484 */:
                    case R.id.catrgory_bank /* 2131296485 */:
                    case R.id.catrgory_call_center /* 2131296486 */:
                    case R.id.catrgory_charity /* 2131296487 */:
                    case R.id.catrgory_framily /* 2131296490 */:
                    case R.id.catrgory_hotels /* 2131296493 */:
                    case R.id.catrgory_loan /* 2131296494 */:
                    case R.id.catrgory_media /* 2131296495 */:
                    case R.id.catrgory_other /* 2131296496 */:
                    case R.id.catrgory_pleasure /* 2131296498 */:
                    case R.id.catrgory_restaurants /* 2131296499 */:
                    case R.id.catrgory_retail /* 2131296500 */:
                    case R.id.catrgory_safe /* 2131296501 */:
                    case R.id.catrgory_schools /* 2131296502 */:
                    case R.id.catrgory_taxi /* 2131296503 */:
                    case R.id.catrgory_transportation /* 2131296504 */:
                    case R.id.catrgory_unorder /* 2131296505 */:
                    case R.id.catrgory_utility /* 2131296507 */:
                    case R.id.catrgory_wallet /* 2131296508 */:
                        // The tag string is stored unchanged as the category.
                        PhoneInfoManager.getInstance().getPhoneInfo().category = (String) radioGroup.findViewById(i).getTag();
                        return;
                    default:
                        return;
                }
            }
        });
        this.mName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override // android.widget.CompoundButton.OnCheckedChangeListener
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                final CallerInfo phoneInfo = PhoneInfoManager.getInstance().getPhoneInfo();
                // Checking copies the current text only when it is non-empty. Otherwise
                // displayName keeps whatever it held before.
                if (z) {
                    DebugCustomizedFragment.this.mEditName.setVisibility(0);
                    String obj = DebugCustomizedFragment.this.mEditName.getText().toString();
                    if (!TextUtils.isEmpty(obj)) {
                        phoneInfo.displayName = obj;
                    }
                    DebugCustomizedFragment.this.mEditName.addTextChangedListener(new TextWatcher() {
                        @Override // android.text.TextWatcher
                        public void afterTextChanged(Editable editable) {
                        }

                        @Override // android.text.TextWatcher
                        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                        }

                        // While the field stays empty, the hint text becomes displayName. Any
                        // other text is copied as typed.
                        @Override // android.text.TextWatcher
                        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                            if (TextUtils.isEmpty(charSequence.toString())) {
                                phoneInfo.displayName = DebugCustomizedFragment.this.mEditName.getHint().toString();
                            } else {
                                phoneInfo.displayName = charSequence.toString();
                            }
                        }
                    });
                    return;
                }
                // Unchecking clears displayName to empty and hides the text field.
                phoneInfo.displayName = "";
                DebugCustomizedFragment.this.mEditName.setVisibility(8);
            }
        });
    }
}
