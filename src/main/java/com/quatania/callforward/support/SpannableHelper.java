/*
 * Colors one substring of a SpannableStringBuilder red or white, and tests whether a string is
 * blank.
 */
package com.quatania.callforward.support;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class SpannableHelper {

     /**
      * The span offsets come from the first occurrence of the substring in text, so text must have
      * the same content as the builder and must contain the substring. If it does not, indexOf
      * returns -1 and setSpan throws. For example, text "Call 06" with "06" colors offsets 5 to 7.
      * With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end takes the color, but text
      * inserted at its start does not.
      */
     public static SpannableStringBuilder applyRedHighlight(final Context context, SpannableStringBuilder spannableStringBuilder, final String textToBeHighLighted, final String text) {
        if(textToBeHighLighted != null) {
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(android.R.color.holo_red_light)),
                    text.indexOf(textToBeHighLighted),
                    text.indexOf(textToBeHighLighted) + textToBeHighLighted.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Works like applyRedHighlight but uses white, under the same rule that text must contain the
     * substring.
     */
    public static SpannableStringBuilder applyWhiteHighlight(final Context context, SpannableStringBuilder spannableStringBuilder, final String textToBeHighLighted, final String text) {
        if(textToBeHighLighted != null) {
            spannableStringBuilder.setSpan(
                    new ForegroundColorSpan(context.getResources().getColor(android.R.color.white)),
                    text.indexOf(textToBeHighLighted),
                    text.indexOf(textToBeHighLighted) + textToBeHighLighted.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    public static boolean isBlank(final String s) {
        // A whitespace-only string counts as blank, so "  " returns true.
        return s == null || s.trim().equals("");
    }
}
