package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the support library's PopupMenu, which is not served here: the framework PopupMenu.
 */
public class PopupMenu extends android.widget.PopupMenu {

    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }
}
