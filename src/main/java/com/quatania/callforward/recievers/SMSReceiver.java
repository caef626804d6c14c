/*
 * Turns incoming SMS messages into forwarding commands. onReceive decodes each PDU, keeps only
 * senders that pass CallRedirectHelper.isNumberAllowed, and requires the first word to equal the
 * stored SMS code, ignoring case. The code alone, or the code followed by blank text, toggles
 * activation through processCommand(null). The code plus the transfert word gets a reply naming
 * the selected number, and the code plus an accepted number makes that number the redirect target.
 * Any other text gets an error reply. processCommand reads senderAddress, which onReceive sets
 * just before calling it.
 */
package com.quatania.callforward.recievers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;

import com.quatania.callforward.models.RedirectNumber;
import com.quatania.callforward.support.AlarmScheduler;
import com.quatania.callforward.support.CallRedirectHelper;
import com.quatania.callforward.support.PreferenceStore;
import com.mobinprotect.callforward.R;

import java.util.Date;
import java.util.List;

public class SMSReceiver
    extends BroadcastReceiver
{
    final SmsManager smsManager;
    /**
     * Set in onReceive before each command and stored as the last SMS sender once processCommand
     * finishes; starts as an empty string.
     */
    private String senderAddress = "";


    public SMSReceiver()
    {
        this.smsManager = SmsManager.getDefault();
    }

    /**
     * A non-null number switches forwarding to that number; null toggles the SMS activation flag
     * instead.
     */
    private void processCommand(Context context,String number){
        if(number!=null)
        {  //ACTIVATE

            PreferenceStore.setSmsActivated(context,true);

            List<RedirectNumber> numbers;
            // For a number not yet in the list, every existing entry is deselected and a new
            // selected entry is appended, so the new entry is the only selected one.
            if(!CallRedirectHelper.isRedirectNumber(context,number)){
                numbers = PreferenceStore.getRedirectNumbers(context);
                for(RedirectNumber r : numbers){
                    r.setSelected(false);
                }
                RedirectNumber r = new RedirectNumber();
                r.setNumber(number);
                r.setSelected(true);

                numbers.add(r);
            }
            else{
                // For a known number, entries that numbersMatch selects are marked selected and
                // the rest are cleared; several entries can end up selected if several match.
                numbers = PreferenceStore.getRedirectNumbers(context);
                for(RedirectNumber r : numbers){
                    if(CallRedirectHelper.numbersMatch(r.getNumber(),number))
                        r.setSelected(true);
                    else
                        r.setSelected(false);
                }
            }

            // This branch saves the list and the selected number, then calls startForwardCall; the
            // null branch uses startRedirectCall or startUnforwardCall instead.
            PreferenceStore.setRedirectNumbers(context,numbers);
            PreferenceStore.setSelectedNumber(context,number);
            CallRedirectHelper.startForwardCall(context);
        }
        else
        {   //NUMBER EMPTY
            // The flag flips: if it is on, it is cleared and forwarding is undone; if it is off,
            // it is set and startRedirectCall runs with the number already selected.
            if(PreferenceStore.isSmsActivated(context)){ //DEACTIVATE
                PreferenceStore.setSmsActivated(context,false);
                CallRedirectHelper.startUnforwardCall(context);
            }
            else{ //ACTIVATE WITH CURRENT SELECTED
                PreferenceStore.setSmsActivated(context,true);
                CallRedirectHelper.startRedirectCall(context);
            }
        }
        // Runs after either branch and records the sender set in onReceive and the current time,
        // formatted by AlarmScheduler.formatSmsDate.
        PreferenceStore.setSelectedSmsSender(context,this.senderAddress);
        PreferenceStore.setSelectedSmsSenderTime(context,AlarmScheduler.formatSmsDate(context,new Date()));
    }

    /**
     * Sends a single text message without sent or delivery intents.
     */
    private void sendReply(Context context,String number,String message){
        SmsManager smsManager = SmsManager.getDefault();
        smsManager.sendTextMessage(number, null, message, null, null);


    }
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if(bundle != null)
            try
            {
                // The "pdus" extra holds one byte array per message part; each part is decoded and
                // handled on its own.
                Object[] pdusObj = (Object[]) bundle.get("pdus");
                for(int i = 0; i < pdusObj.length; i++)
                {
                    SmsMessage currentMessage = SmsMessage.createFromPdu((byte[])pdusObj[i]);
                    String phoneNumber = currentMessage.getDisplayOriginatingAddress();
                        // Messages from senders that fail isNumberAllowed are ignored and get no
                        // reply.
                        if(CallRedirectHelper.isNumberAllowed(context,phoneNumber)){
                            this.senderAddress = phoneNumber;
                            String message = currentMessage.getDisplayMessageBody();
                            // Splits at the first space only, so "CODE rest of text" becomes
                            // ["CODE", "rest of text"] and "CODE" stays one element.
                            String[]  splittedMessage = message.split(" ", 2);
                            String smsCode = PreferenceStore.getSelectedSmsCode(context);
                            // An empty stored code turns off every command; the first word is
                            // compared ignoring case.
                            if(!smsCode.equalsIgnoreCase("") && splittedMessage[0].equalsIgnoreCase(smsCode)){
                                if(splittedMessage.length == 1){
                                    processCommand(context,null);
                                }else if(splittedMessage.length == 2){
                                    if(!splittedMessage[1].trim().equalsIgnoreCase("")) {
                                        String reply = "";
                                        // The trimmed text after the code is compared, ignoring
                                        // case, with the localized transfert string; this check
                                        // runs before the number check.
                                        if (splittedMessage[1].trim().equalsIgnoreCase(context.getString(R.string.transfert).trim())) {
                                            String redirect = PreferenceStore.getSelectedNumber(context);
                                            if (!redirect.equalsIgnoreCase("")) {
                                                reply = context.getString(R.string.transfered_to) + redirect;
                                            } else {
                                                reply = context.getString(R.string.no_transfert_number_found);
                                            }
                                        } else if(CallRedirectHelper.isAllowedNumber(splittedMessage[1])) {
                                            processCommand(context,splittedMessage[1]);
                                            // continue skips sendReply, so a successful number
                                            // change sends no SMS back.
                                            continue;
                                        } else {
                                            reply =context.getString(R.string.error_number);
                                        }
                                            // Only the transfert query and the error case reply,
                                            // and the reply goes to the sender of the command.
                                            sendReply(context,phoneNumber,reply);

                                    }else{
                                        // With "CODE " and a trailing space, split returns
                                        // ["CODE", ""], so whitespace after the code acts like the
                                        // bare code.
                                        processCommand(context,null);
                                    }
                                }
                            }


                    }
                }

            }
            catch(Exception e)
            {
                // Any exception stops processing of the remaining parts; it is printed and not
                // rethrown.
                e.printStackTrace();
            }
    }

}
