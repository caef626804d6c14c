/*
 * Base for the Robolectric tests. setUpPhone puts the shared application into a known state
 * through PreferenceStore and the telephony shadow, and the helpers start activities, drain the
 * main looper and read what was started or shown. dialed and nextStarted consume the same queue of
 * started activities, so each intent is seen by only one of them.
 */
package com.quatania.callforward;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.quatania.callforward.support.PreferenceStore;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: a phone set up as after the first run, the codes it dials and the
 * dialogs it shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String NUMBER = "0601020304";
    /**
     * REDIRECT is the redirect prefix set in setUpPhone, then NUMBER, then "#". CANCEL is the
     * cancel prefix from setUpPhone followed by "#".
     */
    protected static final String REDIRECT = "**21*" + NUMBER + "#";
    protected static final String CANCEL = "##21#";

    protected final Application app = RuntimeEnvironment.getApplication();

    /** Permissions granted, a carrier, the operator's codes and a number stored, trial seen. */
    protected void setUpPhone() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        // A non-empty operator name keeps CarrierHelper.getCarrier from returning "Notfound".
        setCarrier("Orange");
        PreferenceStore.setRedirectPrefix(app, "**21*");
        PreferenceStore.setCancelRedirectPrefix(app, "##21");
        PreferenceStore.setSelectedNumber(app, NUMBER);
        PreferenceStore.setUserSeenTrialMessage(app, true);
    }

    protected void setCarrier(String name) {
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperatorName(name);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup drives the activity through create, start, post-create, resume and visible before
        // it is returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The codes dialed since the last call; other started activities are dropped. */
    protected List<String> dialed() {
        List<String> codes = new ArrayList<>();
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            if (Intent.ACTION_CALL.equals(intent.getAction())) {
                // The scheme-specific part is the dialed string without its URI scheme, for
                // example the REDIRECT value.
                codes.add(intent.getData().getSchemeSpecificPart());
            }
        }
        return codes;
    }

    /** The next started activity, skipping the dials. */
    protected Intent nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && Intent.ACTION_CALL.equals(intent.getAction())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    protected static AlertDialog lastDialog() {
        // Idling first lets dialogs posted to the main looper appear before the latest one is
        // read.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String dialogMessage() {
        return shadowOf(lastDialog()).getMessage().toString();
    }
}
