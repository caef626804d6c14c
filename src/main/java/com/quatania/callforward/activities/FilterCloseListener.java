package com.quatania.callforward.activities;

import android.view.View;

/**
 * Click listener in {@link FilterSmsNumberActivity}.
 * Simply finishes the activity.
 */
class FilterCloseListener implements View.OnClickListener {
    final FilterSmsNumberActivity activity;

    FilterCloseListener(FilterSmsNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing is saved here. Each add in FilterAddListener persists the list immediately.
        activity.finish();
    }
}
