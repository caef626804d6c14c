/*
 * Shows a mixed list in which each ScanResultWrapper becomes a selectable network row and any
 * other entry becomes a message row. Ticking a box updates the wrapper and notifies
 * SelectWifiActivity through WifiSelectListener.
 */
package com.quatania.callforward.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatania.callforward.activities.SelectWifiActivity;
import com.quatania.callforward.models.ScanResultWrapper;
import com.mobinprotect.callforward.R;

import java.util.List;

/**
 * One row per scanned network, its SSID and a check for whether it is stored; the placeholder
 * item gets a row saying that no network was found.
 */
public class WifiNetworkAdapter extends RecyclerView.Adapter<WifiNetworkAdapter.WifiViewHolder> {

    final SelectWifiActivity activity;
    final List<Object> items;

    public WifiNetworkAdapter(SelectWifiActivity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(WifiViewHolder holder, int position) {
        Object item = items.get(position);
        // The listener is cleared before any setChecked, so a recycled row's previous listener
        // cannot toggle the network that row showed earlier.
        holder.selectView.setOnCheckedChangeListener(null);
        if (item instanceof ScanResultWrapper) {
            ScanResultWrapper wrapper = (ScanResultWrapper) item;
            holder.ssidView.setText(wrapper.getSsid());
            // The checkbox is made visible again in this branch because a recycled holder may have
            // been hidden by the message branch below.
            holder.selectView.setVisibility(View.VISIBLE);
            holder.selectView.setChecked(wrapper.isSelected());
            holder.selectView.setOnCheckedChangeListener(new WifiSelectListener(activity, wrapper));
        } else {
            // Any entry that is not a wrapper takes this branch, whatever its type, and its value
            // is never read.
            holder.ssidView.setText(R.string.no_wifi_found);
            holder.selectView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class WifiViewHolder extends RecyclerView.ViewHolder {
        final TextView ssidView;
        final CheckBox selectView;

        WifiViewHolder(View itemView) {
            super(itemView);
            ssidView = (TextView) itemView.findViewById(R.id.wifiname);
            selectView = (CheckBox) itemView.findViewById(R.id.selectwifi);
        }
    }
}
