package com.quatania.callforward.adapters;

import android.widget.CompoundButton;

import com.quatania.callforward.activities.SelectWifiActivity;
import com.quatania.callforward.models.ScanResultWrapper;

/**
 * Sets the network's selected state from its row and hands it to the Wi-Fi screen.
 */
class WifiSelectListener implements CompoundButton.OnCheckedChangeListener {

    final SelectWifiActivity activity;
    final ScanResultWrapper wrapper;

    WifiSelectListener(SelectWifiActivity activity, ScanResultWrapper wrapper) {
        this.activity = activity;
        this.wrapper = wrapper;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        wrapper.setSelected(isChecked);
        activity.toggleWifiSelection(wrapper);
    }
}
