/*
 * Forwards a tap on a row's remove control to whichever of the two list screens built the row,
 * passing the row's number so that screen can drop it.
 */
package com.quatania.callforward.adapters;

import android.app.Activity;
import android.view.View;

import com.quatania.callforward.activities.FilterSmsNumberActivity;
import com.quatania.callforward.activities.UpdateNumberActivity;
import com.quatania.callforward.models.RedirectNumber;

/**
 * Removes the row's number through the screen that owns the list.
 */
class NumberRemoveListener implements View.OnClickListener {

    final Activity activity;
    final RedirectNumber item;

    NumberRemoveListener(Activity activity, RedirectNumber item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Any activity that is not UpdateNumberActivity is cast to FilterSmsNumberActivity, so the
        // listener must only be given one of those two screens; any other activity would throw
        // ClassCastException here.
        if (activity instanceof UpdateNumberActivity) {
            ((UpdateNumberActivity) activity).removeNumber(item);
        } else {
            ((FilterSmsNumberActivity) activity).removeNumber(item);
        }
    }
}
