package com.bridarel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridarel.model.StringPair;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * Converts a list of integers to a string of continuous numbers
     * separated by a comma.
     *
     * @param verses the verse numbers to format
     * @return A string of continuous numbers separated by a comma
     */
    public static String formatVerseRanges(List<Integer> verses) {
        // Expects ascending numbers without duplicates. For example, [1,2,3,5,7,8] gives
        // "1-3,5,7-8" and [1,1] gives "1,1". An empty list gives an empty string.
        if (verses.size() == 1) {
            return String.valueOf(verses.get(0));
        }

        List<String> verseRanges = new ArrayList<>();
        Integer firstVerse = null;
        Integer lastVerse = null;
        int runLength = 0;

        for (int i = 0; i < verses.size(); i++) {
            // runLength counts how far into the current run we are, so firstVerse +
            // runLength is the number that would continue the run.
            if (runLength == 0) {
                firstVerse = verses.get(i);
            } else if ((firstVerse + runLength) != verses.get(i)) {
                if (lastVerse == null) { // single
                    verseRanges.add(String.valueOf(firstVerse));
                } else { // range
                    verseRanges.add(String.valueOf(firstVerse) + "-" + lastVerse);
                }

                // Start a new run at the number that broke the sequence. runLength is 1 because
                // this number is already counted.
                firstVerse = verses.get(i);
                lastVerse = null;
                runLength = 1;
                continue;

            } else {
                lastVerse = verses.get(i);
            }

            runLength++;
        }

        // Flush the last run. lastVerse is set only for runs of two or more, and runLength is 1
        // for a trailing single.
        if (lastVerse != null) {
            verseRanges.add(String.valueOf(firstVerse) + "-" + lastVerse);
        } else if (runLength == 1) {
            verseRanges.add(String.valueOf(firstVerse));
        }

        return join(verseRanges, ",");
    }

    /**
     * Elements must be non-null because toString() is called on each. The separator goes only
     * between elements.
     */
    public static String join(List<? extends Object> objects, String separator) {
        StringBuilder builder = new StringBuilder();

        for (int i = 0, total = objects.size(); i < total; i++) {
            builder.append(objects.get(i).toString());
            if (i < total - 1) {
                builder.append(separator);
            }
        }

        return builder.toString();
    }

    public static String concat(Object... text) {
        StringBuilder builder = new StringBuilder();

        // StringBuilder.append writes a null element as the text "null".
        for (Object obj : text) {
            builder.append(obj);
        }

        return builder.toString();
    }

    public static void shareVerse(StringPair text, Activity activity) {
        shareText(text.getFirst(), text.getSecond(), activity);
    }

    /**
     * The cast to the older android.text.ClipboardManager works because the clipboard service
     * extends that class.
     */
    public static void copyToClipboard(String text, Activity activity) {
        // noinspection deprecation
        ((android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);

        UiUtils.showShortToast("Copied to clipboard.", activity);
    }

    public static void shareText(String title, String content, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(Intent.createChooser(intent, "Share using"));
    }

    /**
     * True for null, empty and whitespace-only strings.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() < 1;
    }
}
