/*
 * Binds a list of RedirectNumber items to inflated rows and wires each row's checkbox and remove
 * control to small listeners that call back into the owning screen. The adapter keeps the caller's
 * list reference rather than a copy, so rows change only when the screen changes that list and
 * notifies the adapter.
 */
package com.quatania.callforward.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quatania.callforward.activities.UpdateNumberActivity;
import com.quatania.callforward.models.RedirectNumber;
import com.mobinprotect.callforward.R;

import java.util.List;

/**
 * Rows of the forwarding numbers or of the SMS filter numbers: the number, its selected state and
 * a remove control. Only a forwarding number can be selected from its row.
 */
public class RedirectNumberAdapter extends RecyclerView.Adapter<RedirectNumberAdapter.NumberViewHolder> {

    final Activity activity;
    final List<RedirectNumber> numbers;

    public RedirectNumberAdapter(Activity activity, List<RedirectNumber> numbers) {
        this.activity = activity;
        this.numbers = numbers;
    }

    @Override
    public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NumberViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.number_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(NumberViewHolder holder, int position) {
        RedirectNumber item = numbers.get(position);
        holder.numberView.setText(item.getNumber());
        // Holders are recycled, so the old listener has to be detached first. Otherwise setChecked
        // would fire the listener of the item the row showed before and change that item's
        // selected state.
        holder.selectView.setOnCheckedChangeListener(null);
        holder.selectView.setChecked(item.isSelected());
        // The activity is fixed for the whole adapter, so every row takes the same branch. On the
        // SMS filter screen the box only shows the stored state and cannot be toggled.
        if (activity instanceof UpdateNumberActivity) {
            holder.selectView.setOnCheckedChangeListener(new NumberSelectListener((UpdateNumberActivity) activity, item));
        } else {
            holder.selectView.setEnabled(false);
        }
        // A new listener on each bind ties the remove control to the item shown now, not to the
        // one the recycled row held before.
        holder.removeView.setOnClickListener(new NumberRemoveListener(activity, item));
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    static class NumberViewHolder extends RecyclerView.ViewHolder {
        final TextView numberView;
        final CheckBox selectView;
        final View removeView;

        NumberViewHolder(View itemView) {
            super(itemView);
            numberView = (TextView) itemView.findViewById(R.id.numbername);
            selectView = (CheckBox) itemView.findViewById(R.id.selectnumber);
            removeView = itemView.findViewById(R.id.removenumber);
        }
    }
}
