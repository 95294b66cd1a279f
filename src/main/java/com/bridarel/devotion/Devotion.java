/*
 * Parses a plain-text devotion stream into display content plus a list of quoted verse references.
 * parse reads the stream line by line and drops the first line. A line that starts with "--" and
 * holds a colon is treated as a reference, and every other line is trimmed and joined into one
 * space-separated content string. For each reference, the quote is built from the lines two to
 * four places before it. The content is then wrapped in theme HTML when the dark theme is on.
 * Instances are only made inside parse, and their setters are private.
 */
package com.bridarel.devotion;

import android.util.Log;

import com.bridarel.DevotionActivity;
import com.bridarel.HomeActivity;
import com.bridarel.R;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Devotion {
    private List<DevotionQuote> references = new ArrayList<DevotionQuote>();
    private String content;
    private String title;

    private Devotion() {}

    /**
     * Returns null if reading fails before the devotion is built. A failure while adding
     * references returns the devotion with only the references added so far.
     */
    public static Devotion parse(InputStream is, String title, DevotionActivity activity) {
        BufferedReader br = null;
        Devotion devotion = null;

        try {
            String line = "";
            String backOne = "";
            String backTwo = "";
            String backThree = "";
            String backFour = "";
            int lineNumber = 0;

            br = new BufferedReader(new InputStreamReader(is));
            StringBuilder contentBuilder = new StringBuilder(1000);
            List<String> verseReferences = new ArrayList<String>(1);
            List<String> verseMessages = new ArrayList<String>(1);

            while (br.ready()) {
                // backOne holds the line just before the current one, backTwo the one before that,
                // and so on. They shift before each read, so the quote lookup below can see up to
                // four earlier lines.
                if (lineNumber >= 4) backFour = backThree;
                if (lineNumber >= 3) backThree = backTwo;
                if (lineNumber >= 2) backTwo = backOne;
                if (lineNumber >= 1) backOne = line;

                line = br.readLine();
                lineNumber++;

                // The first line is left out of the content.
                if (lineNumber == 1 || line == null) continue;

                // determine if this is a reference line, otherwise save to buffer
                boolean isReferenceLine = line.indexOf("--") == 0 && line.indexOf(":") > 0;

                if (isReferenceLine) {
                    verseReferences.add(line.replace("--", "").trim());
                    if (backTwo.indexOf("\"") == 0) {
                        verseMessages.add(backTwo);
                    }
                    else {
                        verseMessages.add(backThree.indexOf("\"") == 0 ?
                                backThree.trim() + " " + backTwo.trim() :
                                backFour.trim() + " " + backThree.trim() + " " + backTwo.trim());
                    }
                }
                else  {
                    contentBuilder.append(line.trim()).append(" ");
                }
            }

            devotion = new Devotion();
            devotion.setTitle(title);

            // apply HTML to content if dark theme
            String contentPrefix = "";
            String contentSuffix = "";
            if (HomeActivity.darkTheme) {
                contentPrefix = activity.getResources().getString(R.string.devotion_html_prefix);
                contentSuffix = activity.getResources().getString(R.string.devotion_html_suffix);
            }

            devotion.setContent(contentPrefix + contentBuilder.toString() + contentSuffix);

            // verseMessages gets exactly one entry per reference, so index i pairs each reference
            // with its own quote.
            final int size = verseReferences.size();
            for (int i=0; i < size; i++) {
                devotion.addReference(new DevotionQuote(verseReferences.get(i), verseMessages.get(i)));
            }
        } catch (FileNotFoundException f) {
            Log.e("Error", "File not found");
        } catch (IOException e) {
            Log.e("Error", "Read error");
        } catch (Throwable t) {
            // any other failure returns whatever was built so far
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ioe) {
                    Log.e("Error", "Exception encountered while closing file");
                }
            }
        }
        return devotion;
    }

    private void addReference(DevotionQuote reference) {
        this.references.add(reference);
    }

    private void setContent(String content) {
        // Swaps pre tags for code tags across the whole content, including any in the theme prefix
        // and suffix.
        this.content = content.replaceAll("</pre>", "</code>").replaceAll("<pre>", "<code>");
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public List<DevotionQuote> getReferences() {
        return references;
    }

    @Override
    public String toString() {
        return title + "\t" + references;
    }
}
