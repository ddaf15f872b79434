package com.evberia.lite.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.evberia.lite.R;
import com.evberia.lite.activity.fragment.dialog.DDDChooseDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DddChooserTest {

    @Test
    public void listsTheAreaCodesWithTheCurrentCheckedAndConfirmHandsOverThePickedOne() {
        PermissionRequestActivity host = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        final String[] chosen = {null};
        DDDChooseDialogFragment dialog = DDDChooseDialogFragment.newInstance("21");
        dialog.onDddChosenListener = new DDDChooseDialogFragment.OnDddChosenListener() {
            @Override
            public void onChoose(String ddd) {
                chosen[0] = ddd;
            }

            @Override
            public void onCancel() {
                chosen[0] = "cancelled";
            }
        };
        dialog.show(host.getSupportFragmentManager(), "TagDddChooseDialog");
        host.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = (RecyclerView) dialog.getDialog().findViewById(R.id.rv_ddd_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(67, list.getAdapter().getItemCount());
        RadioButton second = (RadioButton) list.findViewHolderForAdapterPosition(1).itemView;
        RadioButton current = (RadioButton) list.findViewHolderForAdapterPosition(9).itemView;
        assertEquals("12", second.getText().toString());
        assertTrue(current.isChecked());
        assertFalse(second.isChecked());

        second.performClick();
        dialog.getDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("12", chosen[0]);
    }
}
