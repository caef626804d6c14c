package android.support.v4.app;

/**
 * Stand-in for the support library's DialogFragment, which is not served here: the framework's
 * DialogFragment (show, dismiss, arguments) does the work.
 */
public class DialogFragment extends android.app.DialogFragment {
}
