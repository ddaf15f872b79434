/*
 * Assigns the six bound fields of DebugCustomizedFragment from its inflated view and clears them
 * again on unbind. ButterKnife.bind in the fragment's onCreateView reaches this constructor. Each
 * lookup fails if its id is missing or the view is not of the stated class, and the quoted field
 * name appears in that error.
 */
package com.evberia.lite.debug.activity.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evberia.lite.R;

public class DebugCustomizedFragment_ViewBinding implements Unbinder {
    private DebugCustomizedFragment target;

    public DebugCustomizedFragment_ViewBinding(DebugCustomizedFragment debugCustomizedFragment, View view) {
        this.target = debugCustomizedFragment;
        debugCustomizedFragment.mSource = Utils.findRequiredViewAsType(view, R.id.customized_source, "field 'mSource'", CheckBox.class);
        debugCustomizedFragment.mSourceGroup = Utils.findRequiredViewAsType(view, R.id.source_group, "field 'mSourceGroup'", RadioGroup.class);
        debugCustomizedFragment.mCategory = Utils.findRequiredViewAsType(view, R.id.customized_category, "field 'mCategory'", CheckBox.class);
        debugCustomizedFragment.mCategoryGroup = Utils.findRequiredViewAsType(view, R.id.category_group, "field 'mCategoryGroup'", RadioGroup.class);
        debugCustomizedFragment.mName = Utils.findRequiredViewAsType(view, R.id.customized_name, "field 'mName'", CheckBox.class);
        debugCustomizedFragment.mEditName = Utils.findRequiredViewAsType(view, R.id.et_name, "field 'mEditName'", EditText.class);
    }

    @Override
    public void unbind() {
        // target is set to null before the fields, so a second unbind finds null and throws
        // IllegalStateException.
        DebugCustomizedFragment debugCustomizedFragment = this.target;
        if (debugCustomizedFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        debugCustomizedFragment.mSource = null;
        debugCustomizedFragment.mSourceGroup = null;
        debugCustomizedFragment.mCategory = null;
        debugCustomizedFragment.mCategoryGroup = null;
        debugCustomizedFragment.mName = null;
        debugCustomizedFragment.mEditName = null;
    }
}
