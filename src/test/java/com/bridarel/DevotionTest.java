/*
 * Robolectric tests for the daily reading screen. They reach it through the home menu and read the
 * expected text straight from the raw resource named for the day and half, such as day_09_20_am.
 * They then compare the date label, the am/pm image, the first quote and the WebView content.
 * Other tests step the screen half a day at a time with next and previous, follow a quote
 * reference into ChapterActivity and its Jump To dialog, and check the dark theme wrapping. The
 * last ones unit-test Devotion.parse on literal text and check that every BibleResourceIds
 * constant names its own raw file.
 */
package com.bridarel;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bridarel.devotion.Devotion;
import com.bridarel.devotion.DevotionQuote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevotionTest extends AppTest {

    /** Opens the daily readings from the home screen's menu, as a user does. */
    private DevotionActivity openFromHome() {
        // setup() runs create, start and resume, so the options menu exists before clickMenuItem.
        // The click only records the started intent in the shadow, so the test builds
        // DevotionActivity itself from that intent.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(5);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DevotionActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DevotionActivity.class, intent).setup().get();
    }

    /** The lines of the raw reading for that day and half, read straight from the resources. */
    private List<String> reading(Calendar day, boolean pm) throws Exception {
        // Calendar.MONTH counts from zero, hence the +1. The afternoon of 20 September gives
        // "day_09_20_pm". Locale.US keeps the padded digits in ASCII.
        String key = String.format(Locale.US, "day_%02d_%02d_%s", day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH), pm ? "pm" : "am");
        // getIdentifier returns 0 when no raw resource has that name, and openRawResource then
        // throws, which fails the test.
        int id = context.getResources().getIdentifier(key, "raw", context.getPackageName());
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(id)));
        // Lines are kept without their terminators, so index 0 is the date header and index 1 the
        // first line of text.
        for (String line; (line = reader.readLine()) != null; ) lines.add(line);
        return lines;
    }

    private static String lineStarting(List<String> lines, String start) {
        // The first matching line in file order wins, so the quote and reference compared are the
        // reading's first ones.
        for (String line : lines) if (line.startsWith(start)) return line;
        // Throwing instead of returning null turns a reading without such a line into a clear test
        // failure.
        throw new AssertionError("no line starting with " + start);
    }

    /** Checks the date, the am/pm image, the first quote and the text the screen shows. */
    private void assertShows(DevotionActivity activity, Calendar day, boolean pm) throws Exception {
        List<String> lines = reading(day, pm);
        // "MMMM dd" pads the day, so the label must read like "September 05".
        assertEquals(new SimpleDateFormat("MMMM dd", Locale.US).format(day.getTime()),
                ((TextView) activity.findViewById(R.id.date_label)).getText().toString());
        ImageView image = activity.findViewById(R.id.time_of_day_image);
        // getCreatedFromResId reports which drawable resource the image was loaded from.
        assertEquals(pm ? R.drawable.pm : R.drawable.am, shadowOf(image.getDrawable()).getCreatedFromResId());
        LinearLayout quotes = activity.findViewById(R.id.quote_wrapper);
        // Child 0 of the wrapper holds the first quote's text and child 1 its reference. The
        // displayed reference keeps the leading "-- ", unlike DevotionQuote.getReference in the
        // parse test.
        assertEquals(lineStarting(lines, "\""), ((TextView) quotes.getChildAt(0)).getText().toString());
        assertEquals(lineStarting(lines, "-- "), ((TextView) quotes.getChildAt(1)).getText().toString());
        // The WebView shadow keeps the last loadDataWithBaseURL call, and data is the markup that
        // was passed.
        String content = shadowOf((android.webkit.WebView) activity.findViewById(R.id.content))
                .getLastLoadDataWithBaseURL().data;
        // The line is trimmed because parse joins lines with spaces, so edge whitespace need not
        // match.
        assertTrue(content, content.contains(lines.get(1).trim()));
        assertFalse("the date line is skipped", content.contains(lines.get(0)));
    }

    private static Calendar today(int addDays) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, addDays);
        return day;
    }

    @Test
    public void showsTodaysReadingAndStepsHalfADayAcrossMidnight() throws Exception {
        // The half of the day is taken from the clock, and the screen is expected to open on the
        // current half.
        boolean pm = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.PM;
        DevotionActivity activity = openFromHome();
        assertShows(activity, today(0), pm);

        // Next moves half a day. From am it goes to today's pm, then tomorrow's am. From pm it
        // goes to tomorrow's am, then tomorrow's pm. Both paths reach today(1) in the starting
        // half after two clicks.
        activity.findViewById(R.id.next).performClick();
        assertShows(activity, today(pm ? 1 : 0), !pm);
        activity.findViewById(R.id.next).performClick();
        assertShows(activity, today(1), pm);

        // Three steps back from today(1) cover a day and a half. From am: tomorrow am, today pm,
        // today am, yesterday pm. From pm: tomorrow pm, tomorrow am, today pm, today am. This
        // matches today(pm ? 0 : -1) in the other half.
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.previous).performClick();
        assertShows(activity, today(pm ? 0 : -1), !pm);
        activity.findViewById(R.id.previous).performClick();
        assertShows(activity, today(-1), pm);
        // After five steps the wrapper still has exactly two children, so each step replaces the
        // quote views instead of adding to them.
        assertEquals("next and previous replace the quotes", 2,
                ((LinearLayout) activity.findViewById(R.id.quote_wrapper)).getChildCount());
    }

    @Test
    public void tappingAQuoteReferenceOpensThatVerse() throws Exception {
        DevotionActivity activity = openFromHome();
        LinearLayout quotes = activity.findViewById(R.id.quote_wrapper);
        TextView reference = (TextView) quotes.getChildAt(1);
        // The groups are book, chapter and verse. The greedy book group backtracks to the last
        // space before the digits, so "-- 1 John 4:8, KJV" gives "1 John", 4 and 8. matches() must
        // cover the whole text.
        Matcher expected = Pattern.compile("-- (.+) (\\d+):(\\d+), KJV").matcher(reference.getText());
        assertTrue(reference.getText().toString(), expected.matches());

        reference.performClick();
        // This runs up to five seconds of queued main-looper work, so the fade finishes and the
        // delayed start of ChapterActivity is recorded.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the fade ends and the verse opens", intent);
        assertEquals(ChapterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(expected.group(1), intent.getStringExtra("bookName"));
        // The default of 0 makes a missing chapter or verse extra fail the comparison.
        assertEquals(Integer.parseInt(expected.group(2)), intent.getIntExtra("chapter", 0));
        assertEquals(Integer.parseInt(expected.group(3)), intent.getIntExtra("verse", 0));
        ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
        // The chapter title is book name, a space and chapter number, as in "John 3".
        assertEquals(expected.group(1) + " " + expected.group(2), chapter.getSupportActionBar().getTitle().toString());

        // Jump To from that chapter preselects the quoted book.
        chapter.jump(null);
        // Idling lets the Jump To dialog be shown before it is looked up.
        ShadowLooper.idleMainLooper();
        Spinner books = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.browse_book_name);
        assertEquals(expected.group(1), books.getSelectedItem().toString());

        // A quote of a verse range opens at the range's first verse.
        activity.showDevotion("day_09_20_am");
        // A fixed resource whose first quote is a verse range is loaded into the same activity,
        // and the reference is checked first.
        assertEquals("-- Psalms 23:1-2, KJV", ((TextView) quotes.getChildAt(1)).getText().toString());
        quotes.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the fade ends and the range opens", intent);
        assertEquals("Psalms", intent.getStringExtra("bookName"));
        assertEquals(23, intent.getIntExtra("chapter", 0));
        // For the range 23:1-2 the intent carries the first verse, 1.
        assertEquals(1, intent.getIntExtra("verse", 0));
    }

    @Test
    public void darkThemeWrapsTheTextInTheDarkHtml() throws Exception {
        // The static flag is set before the activity is built, so its create step sees the dark
        // theme.
        HomeActivity.darkTheme = true;
        // The activity is built straight from an intent, without going through the home menu.
        DevotionActivity activity = Robolectric.buildActivity(DevotionActivity.class,
                new Intent(context, DevotionActivity.class)).setup().get();

        String content = shadowOf((android.webkit.WebView) activity.findViewById(R.id.content))
                .getLastLoadDataWithBaseURL().data;
        // The reading sits between the prefix and suffix string resources.
        assertTrue(content.startsWith(context.getString(R.string.devotion_html_prefix)));
        assertTrue(content.endsWith(context.getString(R.string.devotion_html_suffix)));
        LinearLayout quotes = activity.findViewById(R.id.quote_wrapper);
        // The dark theme's quote text must have this exact ARGB colour.
        assertEquals(0xFFC6C6C6, ((TextView) quotes.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void parseSkipsTheDateAndJoinsQuotesOverOneToThreeLines() {
        // The text has a date line, a line containing <pre>, then quotes over one, two and three
        // lines, each followed by a blank line and a "-- Book c:v" reference. It ends with a "-- "
        // line that has no chapter:verse.
        String text = "January 1 - Morning\n"
                + "First words <pre>x</pre>\n"
                + "\"One line.\"\n\n-- John 3:16, KJV\n"
                + "\"Two\n lines.\"\n\n-- 1 John 4:8, KJV\n"
                + "\"Three\nwhole\nlines.\"\n\n-- Psalms 23:1, KJV\n"
                + "-- no reference here\n";
        Devotion devotion = Devotion.parse(new ByteArrayInputStream(text.getBytes()), "t", null);

        List<DevotionQuote> quotes = devotion.getReferences();
        // Only the three lines with a chapter:verse count as references. The final "-- no
        // reference here" does not.
        assertEquals(3, quotes.size());
        assertEquals("John 3:16, KJV", quotes.get(0).getReference());
        assertEquals("\"One line.\"", quotes.get(0).getText());
        assertEquals("1 John 4:8, KJV", quotes.get(1).getReference());
        // Continuation lines are joined with one space, and the leading space of " lines." is not
        // doubled.
        assertEquals("\"Two lines.\"", quotes.get(1).getText());
        assertEquals("\"Three whole lines.\"", quotes.get(2).getText());
        String content = devotion.getContent();
        assertFalse(content.contains("January"));
        // The date line is dropped, <pre> becomes <code>, each line is followed by a space, and
        // quote text stays in the content.
        assertTrue(content.startsWith("First words <code>x</code> \"One line.\""));
        assertFalse("reference lines stay out of the text", content.contains("John 3:16"));
        // The trailing space shows that every kept line, including the last, gets a space
        // appended.
        assertTrue("a -- line without chapter:verse is text", content.endsWith("-- no reference here "));
    }

    @Test
    public void everyResourceIdOpensTheRawResourceOfItsName() throws Exception {
        // getFields returns the public fields, and the count must match the expected number of
        // resource constants.
        Field[] fields = BibleResourceIds.class.getFields();
        assertEquals(803, fields.length);
        for (Field field : fields) {
            int id = field.getInt(null);
            // Each constant's name must equal the entry name of the resource it holds.
            assertEquals(field.getName(), context.getResources().getResourceEntryName(id));
            assertEquals("raw", context.getResources().getResourceTypeName(id));
            // Opening and closing the stream shows the raw resource really exists.
            context.getResources().openRawResource(id).close();
        }
    }
}
