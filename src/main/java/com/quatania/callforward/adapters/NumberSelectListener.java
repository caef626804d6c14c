package com.quatania.callforward.adapters;

import android.widget.CompoundButton;

import com.quatania.callforward.activities.UpdateNumberActivity;
import com.quatania.callforward.models.RedirectNumber;

/**
 * Sets the number's selected state from its row and hands it to the numbers screen.
 */
class NumberSelectListener implements CompoundButton.OnCheckedChangeListener {

    final UpdateNumberActivity activity;
    final RedirectNumber item;

    NumberSelectListener(UpdateNumberActivity activity, RedirectNumber item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The item is updated before the screen is told, so selectNumber sees the new selected
        // state.
        item.setSelected(isChecked);
        activity.selectNumber(item);
    }
}
