package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the support library's AlertDialog, which is not served here: its Builder is the
 * framework's AlertDialog.Builder.
 */
public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        /**
         * Only the two-argument constructor, unlike the real Builder, which also takes a context
         * alone.
         */
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
