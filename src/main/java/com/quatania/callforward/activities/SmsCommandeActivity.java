/*
 * Screen for the SMS code: the user types a code, sees it echoed in three example lines, and saves
 * it with the accept button. The switch shows the inverse of the stored SMS-activated flag. While
 * the screen is in the foreground it listens for preference changes and refreshes the switch, so a
 * change made elsewhere shows up at once.
 */
package com.quatania.callforward.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.quatania.callforward.support.PreferenceStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mobinprotect.callforward.R;

public class SmsCommandeActivity extends BaseActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    EditText numberInput;

    TextView exampleCodeView;
    TextView exampleWithNumberView;
    TextView exampleRedirectView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_commande);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        this.applyStatusBarStyle();
        exampleCodeView = (TextView) findViewById(R.id.codeexemple);
        exampleWithNumberView = (TextView) findViewById(R.id.codeexemplewithnumber);
        exampleRedirectView = (TextView) findViewById(R.id.codeexempleredirect);

        numberInput = (EditText) findViewById(R.id.number);
        // A stored code fills the field and the examples before the watcher is attached, so this
        // setText does not run NumberTextWatcher.
        if (!PreferenceStore.getSelectedSmsCode(this).equalsIgnoreCase("")) {
            exampleCodeView.setText(PreferenceStore.getSelectedSmsCode(this));
            exampleWithNumberView.setText(PreferenceStore.getSelectedSmsCode(this) + " " + "0102030405");
            exampleRedirectView.setText(PreferenceStore.getSelectedSmsCode(this) + getString(R.string.transfert));
            numberInput.setText(PreferenceStore.getSelectedSmsCode(this));
        }
        numberInput.addTextChangedListener(new NumberTextWatcher(this));

        findViewById(R.id.cancel).setOnClickListener(new CancelSmsClickListener(this));
        findViewById(R.id.accept).setOnClickListener(new AcceptSmsClickListener(this));

        SwitchCompat toggleSms = (SwitchCompat) findViewById(R.id.togglesms);
        // Checked means SMS is not activated, the inverse of the stored flag.
        toggleSms.setChecked(!PreferenceStore.isSmsActivated(this));
        // The listener is attached after setChecked, so setting the initial state does not write
        // back to preferences.
        toggleSms.setOnCheckedChangeListener(new SmsCheckedChangeListener(this));

        findViewById(R.id.filterlist).setOnClickListener(new OpenFilterNumbersClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered here and registered again in onResume, so changes are followed only while
        // the screen is visible.
        PreferenceStore.getPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceStore.getPreferences(this).registerOnSharedPreferenceChangeListener(this);
        // refresh picks up changes made while the screen was paused, because the listener was off
        // during that time.
        refresh();
    }

    private void refresh() {
        ((SwitchCompat) findViewById(R.id.togglesms)).setChecked(!PreferenceStore.isSmsActivated(this));
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        refresh();
    }
}
