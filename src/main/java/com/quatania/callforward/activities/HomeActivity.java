/*
 * Main screen that shows whether call forwarding is active and lists the conditions that drive it:
 * battery level, saved Wi-Fi networks, schedules and SMS activation. On a launch where the trial
 * message has not been seen, onCreate only shows that message. Later launches call initViews,
 * which wires the switches, links and battery seek bar, starts AllTaskService and then calls
 * startRefresh. startRefresh rebuilds the schedule and Wi-Fi rows, recolors the status views,
 * listens for preference changes and starts a five-second battery poll. onPause stops both, and
 * onResume restarts them once the views are initialized.
 */
package com.quatania.callforward.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.SwitchCompat;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quatania.callforward.models.ScanResultWrapper;
import com.quatania.callforward.models.Schedule;
import com.quatania.callforward.services.AllTaskService;
import com.quatania.callforward.support.AlarmScheduler;
import com.quatania.callforward.support.AnalyticsLogger;
import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.DayNames;
import com.quatania.callforward.support.PreferenceStore;
import com.quatania.callforward.support.SpannableHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobinprotect.callforward.R;

import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class HomeActivity extends BillingBaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Set only by initViews. onResume checks it so that refreshing never starts before the views
     * it touches have been looked up.
     */
    private boolean initialized = false;
    /**
     * Polling timer owned by this activity. startRefresh replaces it, and onPause cancels it and
     * sets it to null.
     */
    private Timer refreshTimer;

    LinearLayout wifiLayout;
    TextView batteryLevelText;

    private LinearLayout scheduleLayout;
    private SeekBar batteryLevelSeekBar;
    private TextView selectedNumberText;


    /**
     * Starts the unforward call through CallRedirectHelper, then recolors the status views to
     * match the new state.
     */
    final void unforwardAndRefresh() {

        CallRedirectHelper.startUnforwardCall(this);
        refreshStatusViews();
    }


    /**
     * Rebuilds the schedule rows in the order of DayNames.DAYS. A schedule with several days gives
     * one row per matching day. Each row's delete listener gets the shared list and the schedule's
     * index j.
     */
    final void refreshSchedules(){
        if(scheduleLayout != null){
            scheduleLayout.removeAllViews();
        }
        List<Schedule> schedules = PreferenceStore.getSchedules(HomeActivity.this);
        // Days form the outer loop, so rows are grouped by day in DayNames.DAYS order rather than
        // in stored order. For example, a schedule stored first for Wednesday sorts below a later
        // one for Monday.
        for(int i=0; i< DayNames.DAYS.size();i++ ) {
            final String day = DayNames.DAYS.get(i);
            for (int j = 0; j < schedules.size(); j++) {

                Schedule schedule = schedules.get(j);

                for (String scheduleDay : schedule.getDays()) {

                    // The day names are compared case-insensitively.
                    if (day.equalsIgnoreCase(scheduleDay)) {

                        View childLayout = getLayoutInflater().inflate(R.layout.schedule_selected_item_layout, null);
                        ((TextView) childLayout.findViewById(R.id.schedulename)).setText(AlarmScheduler.getLocalizedDay(HomeActivity.this, scheduleDay));
                        // %02d pads to two digits. For example, a start hour of 8 and minute of 5
                        // become "08:05", and the row reads "08:05   -   18:30".
                        String fromTime = String.format("%02d",schedule.getStartHour()) + ":" + String.format("%02d",schedule.getStartMinute());
                        String toTime = "   -   "+ String.format("%02d",schedule.getEndHour()) + ":" + String.format("%02d",schedule.getEndMinute());
                        ((TextView) childLayout.findViewById(R.id.scheduleTime)).setText(fromTime + toTime);
                        childLayout.findViewById(R.id.removeschedule).setOnClickListener(new DeleteScheduleListener(HomeActivity.this, schedule, scheduleDay, schedules, j));
                        scheduleLayout.addView(childLayout);
                    }
                }
            }
        }

    }

    /**
     * Rebuilds the Wi-Fi rows from the stored networks, sorted with WifiSsidComparator. Entries
     * that are null or have a null or empty SSID get no row. They are removed and the shortened
     * list is written back at once, so later loads no longer see them.
     */
    private void refreshWifiList(){
        if(wifiLayout != null){
            wifiLayout.removeAllViews();
        }
        List<ScanResultWrapper> wifiNetworks = PreferenceStore.getWifiNetworks(HomeActivity.this);
        Collections.sort(wifiNetworks, new WifiSsidComparator(HomeActivity.this));
        for(int i=0; i< wifiNetworks.size();i++ ){
            ScanResultWrapper scanResultWrapper = wifiNetworks.get(i);
            if(scanResultWrapper == null
                    || scanResultWrapper.getSsid() == null
                    || scanResultWrapper.getSsid().equalsIgnoreCase("")){
                // Drop invalid entries from the stored list
                wifiNetworks.remove(i);
                PreferenceStore.setWifiNetworks(HomeActivity.this, wifiNetworks);
                // After remove(i), the next element shifts into slot i. Stepping i back revisits
                // that slot. For example, in [a, b, "", d] the empty entry at 2 is removed, d
                // moves to 2 and is still shown.
                i--;
                continue;
            }
            View childLayout = getLayoutInflater().inflate(R.layout.wifi_selected_item_layout, null);
            ((TextView) childLayout.findViewById(R.id.wifiname)).setText(scanResultWrapper.getSsid());
            // The listener receives the row's own view along with the network entry.
            childLayout.findViewById(R.id.removewifi).setOnClickListener(new WifiRemoveListener(HomeActivity.this, scanResultWrapper, childLayout));
            wifiLayout.addView(childLayout);
        }
    }


    final void cancelAndRefresh() {

        CallRedirectHelper.startCancelCall(this);
        refreshStatusViews();
    }

    final void redirectAndRefresh() {
        CallRedirectHelper.startRedirectCall(this);
        refreshStatusViews();
    }

    /**
     * Opens this app's store page through a market: URI built from the package name. If no
     * activity can handle it, the exception is swallowed and nothing happens.
     */
    void openMarketPage(){
        final Uri uri = Uri.parse("market://details?id=" + getPackageName());
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(rateAppIntent);
        } catch (final ActivityNotFoundException e) {
        }
    }

    /**
     * Must run after setContentView, because every view here is looked up by id. It also starts
     * AllTaskService each time it runs.
     */
    final void initViews() {
        scheduleLayout = (LinearLayout) findViewById(R.id.schedulell);
        wifiLayout = (LinearLayout) findViewById(R.id.wifill);
        batteryLevelText = (TextView) findViewById(R.id.batterylevel);
        selectedNumberText = (TextView) findViewById(R.id.selectedNumber);

        // Switch states are set from the stored toggles before their listeners are attached, so
        // restoring them does not fire TransferSwitchListener or ForwardSwitchListener.
        if(PreferenceStore.isToggleOn(HomeActivity.this)){
            ((SwitchCompat)(findViewById(R.id.toggleoff))).setChecked(true);
        }else{
            ((SwitchCompat)(findViewById(R.id.toggleoff))).setChecked(false);
        }

        ((SwitchCompat) findViewById(R.id.toggleoff)).setOnCheckedChangeListener(new TransferSwitchListener(HomeActivity.this));

        if(PreferenceStore.isBatteryToggleOn(HomeActivity.this)){
            ((SwitchCompat)(findViewById(R.id.batterytoggle))).setChecked(true);
        }else{
            ((SwitchCompat)(findViewById(R.id.batterytoggle))).setChecked(false);
        }

        ((SwitchCompat) findViewById(R.id.batterytoggle)).setOnCheckedChangeListener(new ForwardSwitchListener(HomeActivity.this));

        findViewById(R.id.editsms).setOnClickListener(new SmsLinkClickListener(HomeActivity.this));

        findViewById(R.id.editwifi).setOnClickListener(new WifiLinkClickListener(HomeActivity.this));

        findViewById(R.id.editschedule).setOnClickListener(new ScheduleLinkClickListener(HomeActivity.this));

        findViewById(R.id.editnumber).setOnClickListener(new NumberLinkClickListener(HomeActivity.this));



        batteryLevelSeekBar = (SeekBar)findViewById(R.id.batteryLevelSeekBar);
        // Tints the seek bar track white and its thumb red.
        batteryLevelSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        batteryLevelSeekBar.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        batteryLevelSeekBar.setOnSeekBarChangeListener(new BatterySeekListener(HomeActivity.this));


        startService(new Intent(this, AllTaskService.class));

        // Set before startRefresh so that later onResume calls also restart the refresh.
        initialized = true;
        startRefresh();
    }


    /**
     * Called from initViews, onResume and onPremiumPurchased. Each call redraws every list and
     * status view and restarts the poll.
     */
    private void startRefresh(){

        PreferenceStore.getPreferences(this).registerOnSharedPreferenceChangeListener(this);

        refreshSchedules();
        refreshWifiList();
        refreshStatusViews();
        // Stop a timer still running from an earlier call before starting a new one
        if(refreshTimer != null){
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // java.util.Timer runs BatteryPollTask on its own background thread, first at once and
        // then every 5 * 1000 ms, that is, every five seconds.
        refreshTimer.schedule(new BatteryPollTask(HomeActivity.this), 0, 5 * 1000);

    }



    /**
     * Rebuilds the SMS condition label from the sms_txt string through
     * SpannableHelper.applyRedHighlight. refreshStatusViews calls it on every branch after setting
     * that label's color.
     */
    private void updateSmsText() {


        final TextView smsTextView = (TextView) findViewById(R.id.smstxt);
        final String text = getString(R.string.sms_txt);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        SpannableHelper.applyRedHighlight(this, stringBuilder, "", text);
        smsTextView.setText(stringBuilder);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // On a launch where the message has not been seen, the flag is stored before the dialog is
        // shown, so the message appears only once. On this path this method neither sets up the
        // views nor loads the ad, and initialized stays false.
        if (PreferenceStore.hasUserSeenTrialMessage(HomeActivity.this)) {
            initViews();
            AdView adView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        } else {
            PreferenceStore.setUserSeenTrialMessage(HomeActivity.this, true);
            AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this, R.style.AlertDialogBilling);
            builder.setMessage(R.string.trial_message);
            builder.setPositiveButton(R.string.ok, new DialogOkListener(this));
            builder.setOnCancelListener(new DialogCancelListener(this));
            // Shows the trial dialog through ShowDialogRunnable on the UI thread; the OK and
            // cancel listeners handle what follows.
            runOnUiThread(new ShowDialogRunnable(this, builder));

        }


    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.item_permissions:
                Intent intent = new Intent(HomeActivity.this, PermissionsActivity.class);
                // A true "from.home" extra makes OperatorSettingsActivity just finish and return
                // here, instead of starting a new HomeActivity.
                intent.putExtra("from.home", true);
                startActivity(intent);
                return true;

            case R.id.item_parametrage:
                intent = new Intent(HomeActivity.this, OperatorSettingsActivity.class);
                intent.putExtra("from.home", true);
                startActivity(intent);
                return true;

            case R.id.item_premium:

                // The purchase flow starts only when isForPlaystore is true. Otherwise the item is
                // still reported as handled and does nothing.
                if (PreferenceStore.isForPlaystore(this)) {
                    queryInventory();
                }
                return true;

            case R.id.item_rate:
                openMarketPage();
                return true;

            case R.id.item_contact_us:
                sendContactMail();
                return true;
        }
        // Ids not listed above return false, so the menu treats them as not handled.
        return false;
    }

    @Override
    protected void onPause() {
        // The timer is cancelled and set to null so no polling runs while paused. The listener is
        // unregistered below, so preference changes made during the pause do not touch the views.
        if(refreshTimer != null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onPause();
        PreferenceStore.getPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }



    @Override
    protected void onResume() {
        super.onResume();

        // Shown when renewal is due for a non-premium user. Because the dialog cannot be
        // cancelled, the user has to choose one of its two buttons.
        if (AlarmScheduler.isRenewalDue(HomeActivity.this) && !PreferenceStore.isClientPremium(HomeActivity.this)) {

            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(HomeActivity.this, R.style.AlertDialogBilling);
            builder.setMessage(R.string.premium_dialog_msg);
            builder.setPositiveButton(R.string.oui, new HomeDialogOkListener(HomeActivity.this));
            builder.setNegativeButton(R.string.non, new HomeExitListener(this));

            final Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();

        }

        // Refreshing restarts only after initViews has run, because startRefresh uses the views
        // and seek bar it sets up.
        if(initialized){
            startRefresh();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change triggers a full recolor. This only happens between startRefresh and
        // onPause, while the listener is registered.
        refreshStatusViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    void onPremiumPurchased() {
        AnalyticsLogger.logEventWithParams(HomeActivity.this, "Information", "popup", "$$$$ Process achat validé");
        // Marks the user premium, then restarts the refresh so the views reflect the new state.
        PreferenceStore.setClientPremium(HomeActivity.this, true);
        startRefresh();
    }

    /**
     * Opens a chooser for a plain-text email to the support address with an empty CC list. The
     * activity finishes once the chooser starts. If no app can handle it, nothing happens.
     */
    protected void sendContactMail() {

        String[] TO = {"support@app-contact.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            finish();
        } catch (ActivityNotFoundException ex) {
        }

    }


    public void showPopup(View v) {


        // The popup is anchored to the tapped view and aligned to its end edge; choices come back
        // to onMenuItemClick.
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenuInflater().inflate(R.menu.poupup_menu, popup.getMenu());
        popup.setGravity(Gravity.END);
        popup.setOnMenuItemClickListener(this);
        popup.show();

    }


    /**
     * Colors each condition label green when CallRedirectHelper reports that condition met, and
     * gray otherwise. If forwarding is not both recorded by hasRedirected and reported active, the
     * status reads deactivated in red and every condition label is grayed regardless of the checks
     * above. Finally it syncs the seek bar, the percentage text and the selected number from
     * PreferenceStore.
     */
    public void refreshStatusViews() {

        if(CallRedirectHelper.isBatteryConditionMet(HomeActivity.this)){
            ((TextView)(findViewById(R.id.batterytxt))).setTextColor(getResources().getColor(android.R.color.holo_green_light));
        }else{
            ((TextView)(findViewById(R.id.batterytxt))).setTextColor(getResources().getColor(android.R.color.darker_gray));
        }

        if(CallRedirectHelper.isWifiConditionMet(HomeActivity.this)){
            ((TextView)(findViewById(R.id.wifitxt))).setTextColor(getResources().getColor(android.R.color.holo_green_light));
        }else{
            ((TextView)(findViewById(R.id.wifitxt))).setTextColor(getResources().getColor(android.R.color.darker_gray));
        }

        if(CallRedirectHelper.isScheduleActive(HomeActivity.this)){
            ((TextView)(findViewById(R.id.timetxt))).setTextColor(getResources().getColor(android.R.color.holo_green_light));
        }else{
            ((TextView)(findViewById(R.id.timetxt))).setTextColor(getResources().getColor(android.R.color.darker_gray));
        }

        if(CallRedirectHelper.isSmsActivated(HomeActivity.this)){
            ((TextView)(findViewById(R.id.smstxt))).setTextColor(getResources().getColor(android.R.color.holo_green_light));
            updateSmsText();
            String sender = PreferenceStore.getSelectedSmsSender(HomeActivity.this);
            String smsTime = PreferenceStore.getSelectedSmsSenderTime(HomeActivity.this);
            // The sender line is rewritten only for a non-empty stored sender. Otherwise the text
            // view keeps whatever it showed before.
            if(sender != null && !sender.equalsIgnoreCase("")){
                TextView smstxtnumber = (TextView) findViewById(R.id.smstxtnumber);
                String preSenderText = getString(R.string.le_transfert_d_appel_a_t_activ_par_sms)+ " " + getString(R.string.le);
                String postSenderText = smsTime + getString(R.string.par) + getString(R.string.le) + sender;
                String senderText = preSenderText + postSenderText;
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(senderText);
                // Highlights the sender inside the assembled sentence so it stands out from the
                // surrounding text.
                SpannableHelper.applyWhiteHighlight(this, stringBuilder, sender, senderText);
                smstxtnumber.setText(stringBuilder);
            }
        }else{
            ((TextView)(findViewById(R.id.smstxt))).setTextColor(getResources().getColor(android.R.color.darker_gray));
            updateSmsText();
            TextView smstxtnumber = (TextView) findViewById(R.id.smstxtnumber);
            smstxtnumber.setText("");
        }


        if(PreferenceStore.hasRedirected(HomeActivity.this) && CallRedirectHelper.isRedirectActive(HomeActivity.this)){
            ((TextView)(findViewById(R.id.status))).setText(R.string.tranfert_activated);
            ((TextView)(findViewById(R.id.status))).setTextColor(getResources().getColor(android.R.color.holo_green_light));
        } else{
            ((TextView)(findViewById(R.id.status))).setText(R.string.transfert_desactivated);
            ((TextView)(findViewById(R.id.status))).setTextColor(getResources().getColor(android.R.color.holo_red_light));

            ((TextView)(findViewById(R.id.batterytxt))).setTextColor(getResources().getColor(android.R.color.darker_gray));
            ((TextView)(findViewById(R.id.wifitxt))).setTextColor(getResources().getColor(android.R.color.darker_gray));
            ((TextView)(findViewById(R.id.timetxt))).setTextColor(getResources().getColor(android.R.color.darker_gray));
            ((TextView)(findViewById(R.id.smstxt))).setTextColor(getResources().getColor(android.R.color.darker_gray));
            updateSmsText();
        }

        int batteryLevel = PreferenceStore.getBatteryLevel(HomeActivity.this);
        // SeekBar.setProgress can notify BatterySeekListener with fromUser false, because the
        // listener is already attached by initViews.
        batteryLevelSeekBar.setProgress(batteryLevel);
        batteryLevelText.setText(batteryLevel+" %");

        selectedNumberText.setText(PreferenceStore.getSelectedNumber(HomeActivity.this));

    }

}
