/*
 * Decides whether calls should be forwarded, and dials the carrier codes that switch forwarding on
 * or off. Every check reads its settings fresh from PreferenceStore: the SMS flag, battery
 * threshold, saved Wi-Fi networks, schedules and number lists. The start methods build an
 * ACTION_CALL intent for a tel: URI made from a stored prefix, the selected number and '#', then
 * pick a dialer app. The PreferenceStore flags isForwarding, isUnforwarding and hasRedirected stop
 * a second dial. When the carrier is "Notfound", the methods only set shouldRedirect or
 * shouldCancelRedirect.
 */
package com.quatania.callforward.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.models.ScanResultWrapper;
import com.quatania.callforward.models.Schedule;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Calendar;
import java.util.List;

public class CallRedirectHelper {

    /**
     * Returns true when any of the four conditions holds and a number is selected; an empty
     * selected number always gives false. The || chain short-circuits, so once an earlier
     * condition is true the Wi-Fi and schedule checks are not run.
     */
    public static boolean isRedirectActive(final Context context) {

        return (isSmsActivated(context)
                || isBatteryConditionMet(context)
                || isWifiConditionMet(context)
                || isScheduleActive(context))
                && !PreferenceStore.getSelectedNumber(context).equalsIgnoreCase("");
    }

    /**
     * Allowed when it can be a phone number dialed from France, the app's country.
     */
    public static boolean isAllowedNumber(final String from) {
        // Input that cannot be parsed gives false rather than an exception.
        return PhoneNumberUtil.getInstance().isPossibleNumber(from, "FR");
    }

    public static boolean numbersMatch(final String number1, final String number2) {
        final PhoneNumberUtil.MatchType result = PhoneNumberUtil.getInstance().isNumberMatch(number1, number2);
        // SHORT_NSN_MATCH, where one national number only ends the other, is treated as no match,
        // as are NO_MATCH and NOT_A_NUMBER.
        return result == PhoneNumberUtil.MatchType.NSN_MATCH || result == PhoneNumberUtil.MatchType.EXACT_MATCH;
    }

    /**
     * An empty filter list allows every number. Otherwise a number is allowed only if it matches
     * an entry. Compare isFilteredNumber, which returns false for an empty list.
     */
    public static boolean isNumberAllowed(final Context context, final String number) {
        final List<RedirectNumber> filteredNumbers = PreferenceStore.getFilteredNumbers(context);
        boolean isAllowed = false;

        if(filteredNumbers.size() == 0){
            isAllowed = true;
        }else{
            for (int i = 0; i < filteredNumbers.size(); i++)
            {
                if(numbersMatch(filteredNumbers.get(i).getNumber(), number)){
                    isAllowed = true;
                    break;
                }
            }
        }

        return isAllowed;
    }

    /**
     * Does the same linear search as isNumberAllowed, but an empty list gives false.
     */
    public static boolean isFilteredNumber(final Context context, final String number) {
        final List<RedirectNumber> filteredNumbers = PreferenceStore.getFilteredNumbers(context);
        boolean isFiltered = false;

        for (int i = 0; i < filteredNumbers.size(); i++)
        {
            if(numbersMatch(filteredNumbers.get(i).getNumber(), number)){
                isFiltered = true;
                break;
            }
        }

        return isFiltered;
    }

    public static boolean isRedirectNumber(final Context context, final String number) {
        final List<RedirectNumber> redirectNumbers = PreferenceStore.getRedirectNumbers(context);
        boolean isRedir = false;

        for (int i = 0; i < redirectNumbers.size(); i++)
        {
            if(numbersMatch(redirectNumbers.get(i).getNumber(), number)){
                isRedir = true;
                break;
            }
        }

        return isRedir;
    }

    public static boolean isBatteryConditionMet(final Context context) {
        final int deviceBatteryLevel = PreferenceStore.getDeviceBatteryLevel(context);
        // Device level 0, the stored default, never meets the condition. For example, device 15
        // with threshold 20 and the toggle on gives true, but device 25 gives false.
        return deviceBatteryLevel > 0 && deviceBatteryLevel <= PreferenceStore.getBatteryLevel(context) && PreferenceStore.isBatteryToggleOn(context);
    }

    public static boolean isWifiConditionMet(final Context context) {
        boolean isWifiConditionMet = false;


        // When Wi-Fi is off, the result is false without reading connection info.
        if(((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled()) {

            // getSSID wraps a UTF-8 network name in double quotes, so they are stripped before
            // comparing: "\"Home\"" becomes Home.
            String connectedSSID = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getSSID();

            if (!SpannableHelper.isBlank(connectedSSID)) {

                // The length checks cover a lone quote, which the first strip turns into an empty
                // string.
                if (connectedSSID.length() > 0 && connectedSSID.charAt(0) == '"') {
                    connectedSSID = connectedSSID.substring(1, connectedSSID.length());
                }
                if (connectedSSID.length() > 0 && connectedSSID.charAt(connectedSSID.length()-1)=='"') {
                    connectedSSID = connectedSSID.substring(0, connectedSSID.length() - 1);
                }

                final List<ScanResultWrapper> storedWifiNetworks = PreferenceStore.getWifiNetworks(context);
                for (int i = 0; i < storedWifiNetworks.size(); i++) {
                    final ScanResultWrapper scanResultWrapper = storedWifiNetworks.get(i);
                    // Null entries and entries with an empty SSID are skipped, so they never
                    // match.
                    if (scanResultWrapper == null || scanResultWrapper.getSsid() == null || scanResultWrapper.getSsid().equals("")) {
                        continue;
                    }

                    // The comparison is exact and case-sensitive, so "home" does not match "Home".
                    if (scanResultWrapper.getSsid().equals(connectedSSID)) {
                        isWifiConditionMet = true;
                        break;
                    }
                }
            }
        }

        return isWifiConditionMet;
    }

    public static boolean isSmsActivated(final Context context) {
        return PreferenceStore.isSmsActivated(context);
    }

    public static boolean isScheduleActive(final Context context) {
        boolean isScheduleActive = false;

        final List<Schedule> schedules = PreferenceStore.getSchedules(context);
        final Calendar cal = Calendar.getInstance();
        // Calendar numbers Sunday as 1 through Saturday as 7, so AlarmScheduler.getDayOfWeek must
        // return the same numbering for a day to match.
        final int day = cal.get(Calendar.DAY_OF_WEEK);

        for (int i = 0; i < schedules.size(); i++) {
            final Schedule schedule = schedules.get(i);
            final List<String> days = schedule.getDays();
            for (final String s : days) {
                // Hours and minutes are zero-padded to HH:mm, so 8 and 5 become "08:05". The break
                // leaves only the inner loop over days; later schedules are still scanned, but the
                // result stays true.
                if (day == AlarmScheduler.getDayOfWeek(s))
                    if(AlarmScheduler.isNowBetween(AlarmScheduler.parseTime(String.format("%02d", schedule.getStartHour()) + ":" + String.format("%02d", schedule.getStartMinute())),
                            AlarmScheduler.parseTime(String.format("%02d", schedule.getEndHour()) + ":" + String.format("%02d", schedule.getEndMinute())))) {
                        isScheduleActive = true;
                        break;
                    }
            }
        }

        return isScheduleActive;
    }

    /**
     * Unlike startRedirectCall, this dials without checking isRedirectActive or hasRedirected. It
     * needs only a selected number and no forwarding already in progress.
     */
    public static void startForwardCall(final Context context) {
        final String mCarrier = CarrierHelper.getCarrier(context);

        if(mCarrier.equalsIgnoreCase("Notfound")){
            PreferenceStore.setShouldRedirect(context, true);
        }else{
            final String selectedNumber = PreferenceStore.getSelectedNumber(context);
            if(!selectedNumber.equalsIgnoreCase("") && !PreferenceStore.isForwarding(context)){
                final Intent mIntent = new Intent(Intent.ACTION_CALL);

                // For example, prefix "**21*" and number "0612345678" give "tel:**21*0612345678#".
                // Replacing '#' with %23 and '*' with %2a then yields
                // "tel:%2a%2a21%2a0612345678%23".
                final String ussdPhoneNumber = ("tel:" + PreferenceStore.getRedirectPrefix(context) + selectedNumber + "#").replace("#", Uri.encode("#")).replace("*", "%2a");

                mIntent.setData(Uri.parse(ussdPhoneNumber));

                // The flag is set before dialing, so a repeated call returns early instead of
                // dialing again.
                PreferenceStore.setForwarding(context, true);
                final List<ResolveInfo> mApps = context.getPackageManager().queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);

                // There is no break, so the last matching entry sets the package. A ResolveInfo
                // string such as "ResolveInfo{1a2b3c com.example.dialer/.CallActivity m=0x108000}"
                // splits to "com.example.dialer". If nothing matches, no package is set and the
                // system chooses the app.
                for (int i = 0; i < mApps.size(); i++) {
                    if (mApps.get(i).toString().toLowerCase().contains("com.android.phone")) {
                        mIntent.setPackage("com.android.phone");
                    } else if (mApps.get(i).toString().toLowerCase().contains("call")) {
                        mIntent.setPackage(mApps.get(i).toString().split("[ ]")[1].split("[/]")[0]);
                    }
                }

                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
                // starting an activity from such a context requires it.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * Dials the cancel code only when a redirect was made, no activation condition holds now, and
     * no cancel is already in progress.
     */
    public static void startUnforwardCall(final Context context) {
        final String mCarrier = CarrierHelper.getCarrier(context);

        if(mCarrier.equalsIgnoreCase("Notfound")){
            PreferenceStore.setShouldCancelRedirect(context, true);
        }else{
            if(PreferenceStore.hasRedirected(context) && !isRedirectActive(context) && !PreferenceStore.isUnforwarding(context)){
                final Intent mIntent = new Intent(Intent.ACTION_CALL);
                // fromParts encodes the number, so the cancel code's trailing '#' is escaped.
                mIntent.setData(Uri.fromParts("tel", PreferenceStore.getCancelRedirectPrefix(context) + "#", null));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final List<ResolveInfo> mApps = context.getPackageManager().queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (int i = 0; i < mApps.size(); i++) {
                    if (mApps.get(i).toString().toLowerCase().contains("com.android.phone")) {
                        mIntent.setPackage("com.android.phone");
                    } else if (mApps.get(i).toString().toLowerCase().contains("call")) {
                        mIntent.setPackage(mApps.get(i).toString().split("[ ]")[1].split("[/]")[0]);
                    }
                }

                // The unforwarding flag is set before dialing, so a repeated call does nothing.
                PreferenceStore.setUnforwarding(context, true);
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * Has the strictest guard of the four methods. It also requires that no redirect was made yet,
     * that a condition holds, and that the manual toggle is off.
     */
    public static void startRedirectCall(final Context context) {
        final String mCarrier = CarrierHelper.getCarrier(context);

        if(mCarrier.equalsIgnoreCase("Notfound")){
            PreferenceStore.setShouldRedirect(context, true);
        }else{
            final String selectedNumber = PreferenceStore.getSelectedNumber(context);
            if(!selectedNumber.equalsIgnoreCase("") && !PreferenceStore.hasRedirected(context) && isRedirectActive(context) && !PreferenceStore.isToggleOn(context) && !PreferenceStore.isForwarding(context)){
                final Intent mIntent = new Intent(Intent.ACTION_CALL);

                // USSD code: '#' and '*' must be escaped in the tel: URI
                final String ussdPhoneNumber = ("tel:" + PreferenceStore.getRedirectPrefix(context) + selectedNumber + "#").replace("#", Uri.encode("#")).replace("*", "%2a");

                mIntent.setData(Uri.parse(ussdPhoneNumber));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                final List<ResolveInfo> mApps = context.getPackageManager().queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);

                // Prefer the system phone app, otherwise any dialer whose name mentions "call"
                for (int i = 0; i < mApps.size(); i++) {
                    if (mApps.get(i).toString().toLowerCase().contains("com.android.phone")) {
                        mIntent.setPackage("com.android.phone");
                    } else if (mApps.get(i).toString().toLowerCase().contains("call")) {
                        mIntent.setPackage(mApps.get(i).toString().split("[ ]")[1].split("[/]")[0]);
                    }
                }

                PreferenceStore.setForwarding(context, true);
                context.startActivity(mIntent);
            }
        }
    }

    /**
     * Unlike startUnforwardCall, this cancels whether or not an activation condition still holds.
     */
    public static void startCancelCall(final Context context) {
        final String mCarrier = CarrierHelper.getCarrier(context);

        if(mCarrier.equalsIgnoreCase("Notfound")){
            PreferenceStore.setShouldCancelRedirect(context, true);
        }else{
            if(PreferenceStore.hasRedirected(context) && !PreferenceStore.isUnforwarding(context)){
                final Intent mIntent = new Intent(Intent.ACTION_CALL);
                mIntent.setData(Uri.fromParts("tel", PreferenceStore.getCancelRedirectPrefix(context) + "#", null));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                final List<ResolveInfo> mApps = context.getPackageManager().queryIntentActivities(mIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (int i = 0; i < mApps.size(); i++) {
                    if (mApps.get(i).toString().toLowerCase().contains("com.android.phone")) {
                        mIntent.setPackage("com.android.phone");
                    } else if (mApps.get(i).toString().toLowerCase().contains("call")) {
                        mIntent.setPackage(mApps.get(i).toString().split("[ ]")[1].split("[/]")[0]);
                    }
                }

                PreferenceStore.setUnforwarding(context, true);
                context.startActivity(mIntent);
            }
        }
    }
}
