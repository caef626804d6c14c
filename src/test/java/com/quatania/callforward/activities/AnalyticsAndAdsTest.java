/*
 * Opens HomeActivity and OperatorSettingsActivity and checks, through Robolectric's captured log,
 * the screen view and click events sent to analytics and the loading and showing of the banner and
 * interstitial ads.
 */
package com.quatania.callforward.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quatania.callforward.AppTestCase;
import com.mobinprotect.callforward.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsAndAdsTest extends AppTestCase {

    /**
     * Collects the message of each log entry written under the tag, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void screensAndClicksReachAnalyticsAndAdsLoadAndShow() {
        setUpPhone();
        HomeActivity home = start(HomeActivity.class);
        // Index 0 is the first analytics entry, the home screen view. The editnumber click is then
        // expected as the entry at index 1.
        assertEquals("HomeActivity []", logs("FirebaseAnalytics").get(0));
        assertTrue(logs("AdView").contains("banner loaded"));
        assertTrue(logs("InterstitialAd").contains("loaded interstitiel-stand-in"));

        home.findViewById(R.id.editnumber).performClick();
        assertTrue(logs("FirebaseAnalytics").get(1).startsWith("lien "));

        OperatorSettingsActivity settings = start(OperatorSettingsActivity.class);
        settings.findViewById(R.id.cancel).performClick();
        assertTrue(logs("InterstitialAd").contains("shown interstitiel-stand-in"));
    }
}
