/*
 * Persists the app's settings and forwarding state in one private SharedPreferences file, with a
 * setter and usually a getter per key. Each setter calls commit, which writes to disk
 * synchronously on the calling thread. A value is therefore readable as soon as the setter
 * returns. The lists of Wi-Fi networks, schedules, redirect numbers and filtered numbers are
 * stored as JSON strings through JsonParser and rebuilt on every read. Flags default to false,
 * ints to 0, most strings to "" and the trial date to null.
 */
package com.quatania.callforward.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.models.ScanResultWrapper;
import com.quatania.callforward.models.Schedule;

import java.util.ArrayList;
import java.util.List;

public class PreferenceStore {

    /**
     * The file name comes from the class's simple name, so renaming the class would point to a
     * new, empty file. MODE_PRIVATE limits access to this app.
     */
    public static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(PreferenceStore.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    public static void setClientPremium(final Context context, final boolean isPremium) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putBoolean("client.is.premium", isPremium);
        // commit returns whether the write succeeded, and that result is ignored here.
        pref.commit();
    }

    public static boolean isClientPremium(final Context context) {
        return getPreferences(context).getBoolean("client.is.premium", false);
    }

    public static void setClientTrialDate(final Context context, final String trialDate) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("client.trial.date", trialDate);
        pref.commit();
    }

    public static String getClientTrialDate(final Context context) {
        // The default is null, not "", so callers must handle null.
        return getPreferences(context).getString("client.trial.date", null);
    }

    public static void setSelectedNumber(final Context context, final String number) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("selected.number", number);
        pref.commit();
    }

    public static String getSelectedNumber(final Context context) {
        // "" means no number is selected, and CallRedirectHelper treats it as unset.
        return getPreferences(context).getString("selected.number", "");
    }

    public static void setSelectedSmsCode(final Context context, final String code) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("selected.sms.code", code);
        pref.commit();
    }

    public static String getSelectedSmsCode(final Context context) {
        return getPreferences(context).getString("selected.sms.code", "");
    }

    public static void setSelectedSmsSender(final Context context, final String sender) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("selected.sms.sender", sender);
        pref.commit();
    }

    public static String getSelectedSmsSender(final Context context) {
        return getPreferences(context).getString("selected.sms.sender", "");
    }

    public static void setSelectedSmsSenderTime(final Context context, final String sender) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("selected.sms.sender.time", sender);
        pref.commit();
    }

    public static String getSelectedSmsSenderTime(final Context context) {
        return getPreferences(context).getString("selected.sms.sender.time", "");
    }

    public static void setToggleOn(final Context context, final boolean hasToggleOn) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        // Existing values are found only under this exact key string, so changing the literal
        // loses what is already stored.
        pref.putBoolean("has.toogle.on", hasToggleOn);
        pref.commit();
    }

    public static boolean isToggleOn(final Context context) {
        return getPreferences(context).getBoolean("has.toogle.on", false);
    }

    public static void setBatteryToggleOn(final Context context, final boolean hasToggleOn) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putBoolean("has.toogle.battery.on", hasToggleOn);
        pref.commit();
    }

    public static boolean isBatteryToggleOn(final Context context) {
        return getPreferences(context).getBoolean("has.toogle.battery.on", false);
    }

    public static void setBatteryLevel(final Context context, final int batteryLevel) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putInt("battery.level", batteryLevel);
        pref.commit();
    }

    public static int getBatteryLevel(final Context context) {
        // The default threshold of 0 keeps the battery condition false until a threshold is
        // stored, because the device level must be above 0 and at or below it.
        return getPreferences(context).getInt("battery.level", 0);
    }

    public static void setCancelRedirectPrefix(final Context context, final String prefix) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("cancel.redirect.prefix", prefix);
        pref.commit();
    }

    public static String getCancelRedirectPrefix(final Context context) {
        return getPreferences(context).getString("cancel.redirect.prefix", "");
    }

    public static void setRedirectPrefix(final Context context, final String prefix) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("redirect.prefix", prefix);
        pref.commit();
    }

    public static String getRedirectPrefix(final Context context) {
        return getPreferences(context).getString("redirect.prefix", "");
    }

    public static void setRedirectSuffix(final Context context, final String sufix) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("redirect.sufix", sufix);
        pref.commit();
    }

    public static String getRedirectSuffix(final Context context) {
        return getPreferences(context).getString("redirect.sufix", "");
    }

    public static void setWifiNetworks(final Context context, final List<ScanResultWrapper> scanResultWrappers) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        // A null list is stored as the text "null". If toJson fails, putString receives null,
        // which removes the key, and the getter then falls back to "".
        pref.putString("liste.wifi", JsonParser.toJson(scanResultWrappers));
        pref.commit();
    }

    public static List<ScanResultWrapper> getWifiNetworks(final Context context) {
        final String listeString = getPreferences(context).getString("liste.wifi", "");
        List<ScanResultWrapper> liste = new ArrayList<>();

        // There are three cases. A missing key gives "", which parseList fails on, returning an
        // empty list. The text "null", in any letter case, gives an empty list without parsing.
        // Anything else is parsed, so "[]" gives an empty list.
        if(!listeString.equalsIgnoreCase("null")) {
            liste = JsonParser.parseList(ScanResultWrapper.class, listeString);
        }

        return liste;
    }

    public static void setSchedules(final Context context, final List<Schedule> schedules) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("liste.schedule", JsonParser.toJson(schedules));
        pref.commit();
    }

    public static List<Schedule> getSchedules(final Context context) {
        final String listeString = getPreferences(context).getString("liste.schedule", "");
        List<Schedule> liste = new ArrayList<>();

        // Decodes the same way as getWifiNetworks.
        if(!listeString.equalsIgnoreCase("null")) {
            liste = JsonParser.parseList(Schedule.class, listeString);
        }

        return liste;
    }

    public static void setRedirectNumbers(final Context context, final List<RedirectNumber> numbers) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("liste.redirect.numbers", JsonParser.toJson(numbers));
        pref.commit();
    }

    public static List<RedirectNumber> getRedirectNumbers(final Context context) {
        final String listeString = getPreferences(context).getString("liste.redirect.numbers", "");
        List<RedirectNumber> liste = new ArrayList<>();

        // Decodes the same way as getWifiNetworks.
        if(!listeString.equalsIgnoreCase("null")) {
            liste = JsonParser.parseList(RedirectNumber.class, listeString);
        }

        return liste;
    }

    public static void setFilteredNumbers(final Context context, final List<RedirectNumber> numbers) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putString("liste.filtered.numbers", JsonParser.toJson(numbers));
        pref.commit();
    }

    public static List<RedirectNumber> getFilteredNumbers(final Context context) {
        final String listeString = getPreferences(context).getString("liste.filtered.numbers", "");
        List<RedirectNumber> liste = new ArrayList<>();

        // Decodes the same way as getWifiNetworks, and the empty result means every number is
        // allowed in CallRedirectHelper.isNumberAllowed.
        if(!listeString.equalsIgnoreCase("null")) {
            liste = JsonParser.parseList(RedirectNumber.class, listeString);
        }

        return liste;
    }

    public static void setAlarmManagerOn(final Context context, final boolean hasToggleOn) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putBoolean("alarm.manager.on", hasToggleOn);
        pref.commit();
    }

    public static void setSmsActivated(final Context context, final boolean hasActivatedSms) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putBoolean("has.activated.sms", hasActivatedSms);
        pref.commit();
    }

    public static boolean isSmsActivated(final Context context) {
        return getPreferences(context).getBoolean("has.activated.sms", false);
    }

    public static void setHasRedirected(final Context context, final boolean hasRedirected) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        // Unlike the other keys, this one is camelCase rather than dotted.
        pref.putBoolean("hasRedirected", hasRedirected);
        pref.commit();
    }

    public static boolean hasRedirected(final Context context) {
        return getPreferences(context).getBoolean("hasRedirected", false);
    }

    public static void setShouldRedirect(final Context context, final boolean isForwarding) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        // CallRedirectHelper sets this to true when the carrier lookup returns "Notfound".
        pref.putBoolean("should.redirect", isForwarding);
        pref.commit();
    }

    public static boolean shouldRedirect(final Context context) {
        return getPreferences(context).getBoolean("should.redirect", false);
    }

    public static void setShouldCancelRedirect(final Context context, final boolean shouldCancelRedirect) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putBoolean("should.cancel.redirect", shouldCancelRedirect);
        pref.commit();
    }

    public static boolean shouldCancelRedirect(final Context context) {
        return getPreferences(context).getBoolean("should.cancel.redirect", false);
    }

    public static void setForwarding(final Context context, final boolean isForwarding) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        // CallRedirectHelper sets this to true just before dialing the forwarding code. While it
        // is true, startForwardCall and startRedirectCall do nothing.
        pref.putBoolean("is.forwarding", isForwarding);
        pref.commit();
    }

    public static boolean isForwarding(final Context context) {
        return getPreferences(context).getBoolean("is.forwarding", false);
    }

    public static void setUnforwarding(final Context context, final boolean isUnforwarding) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        // CallRedirectHelper sets this to true just before dialing the cancel code. While it is
        // true, the unforward and cancel methods do nothing.
        pref.putBoolean("is.unforwarding", isUnforwarding);
        pref.commit();
    }

    public static boolean isUnforwarding(final Context context) {
        return getPreferences(context).getBoolean("is.unforwarding", false);
    }

    public static void setDeviceBatteryLevel(final Context context, final int batteryLevel) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putInt("device.battery.level", batteryLevel);
        pref.commit();
    }

    public static int getDeviceBatteryLevel(final Context context) {
        // Level 0, the default, makes CallRedirectHelper's battery condition false.
        return getPreferences(context).getInt("device.battery.level", 0);
    }

    public static void setBatteryRegistration(final Context context, final boolean isBatteryRegistered) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putBoolean("battery.registration", isBatteryRegistered);
        pref.commit();
    }

    public static void setUserSeenTrialMessage(final Context context, final boolean hasUserSeenTrial) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putBoolean("has.user.seen.trial.message", hasUserSeenTrial);
        pref.commit();
    }

    public static boolean hasUserSeenTrialMessage(final Context context) {
        return getPreferences(context).getBoolean("has.user.seen.trial.message", false);
    }

    public static void setForPlaystore(final Context context, final boolean isForPlaystore) {
        final SharedPreferences.Editor pref = getPreferences(context).edit();
        pref.putBoolean("is.for.playstore", isForPlaystore);
        pref.commit();
    }

    public static boolean isForPlaystore(final Context context) {
        return getPreferences(context).getBoolean("is.for.playstore", false);
    }
}
