/*
 * Shows one devotion at a time, with its date, an am or pm picture, a list of tappable Bible
 * quotes and an HTML body. A static DevotionDate created in onCreate holds the current position.
 * next and previous move it and pass the resulting key to showDevotion, which rebuilds the screen
 * from the raw resource for that key. Tapping a quote plays a fade-in on it. When the fade-in
 * ends, the reference is parsed into book, chapter and verse, and ChapterActivity opens at that
 * verse. The static refreshNeeded flag is exposed through ActivityHost.
 */
package com.bridarel;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;

import com.bridarel.devotion.Devotion;
import com.bridarel.devotion.DevotionDate;
import com.bridarel.devotion.DevotionQuote;
import com.bridarel.util.UiUtils;

public class DevotionActivity extends AppCompatActivity implements ActivityHost {
	private ImageView timeOfDayImage;
	private TextView dateLabel;
	/**
	 * Static, so it is shared across instances, and it is replaced with a fresh DevotionDate each
	 * time onCreate runs.
	 */
	private static DevotionDate devotionNavigator;

	private void addQuoteViews(final Devotion devotion, final LinearLayout wrapper) {
		int verseTextColor = Color.BLACK;
		int verseBgColor = Color.YELLOW;

		if (HomeActivity.darkTheme) {
			verseTextColor = Color.parseColor("#c6c6c6");
			verseBgColor = Color.GRAY;

		}

		// A final copy is needed because verseBgColor is reassigned above and so cannot be read
		// from the anonymous listener below.
		final int capturedColor = verseBgColor;
		for (final DevotionQuote quote : devotion.getReferences()) {
			final TextView quoteText = new TextView(this);
			quoteText.setText(quote.getText());
			quoteText.setTypeface(quoteText.getTypeface(), Typeface.ITALIC);
			quoteText.setPadding(10, 0, 0, 0);
			quoteText.setTextSize(18);
			quoteText.setFocusable(false);
			quoteText.setTextColor(verseTextColor);

			wrapper.addView(quoteText);

			final TextView reference = new TextView(this);
			reference.setText(Html.fromHtml("-- " + quote.getReference()));
			reference.setTextColor(verseTextColor);
			reference.setPaintFlags(reference.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			reference.setTextSize(17);
			reference.setGravity(Gravity.RIGHT);
			reference.setPadding(10, 0, 10, 0);
			reference.setFocusable(true);

			// The quote text and the reference of one quote share this animation and its listener, so a
			// tap on either one opens the same verse.
			final Animation animation = AnimationUtils.loadAnimation(DevotionActivity.this, R.anim.fade_in);

			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					wrapper.setBackgroundColor(capturedColor);
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Parse "Book Name chapter:verse" and open that verse
					String quoteReference = quote.getReference();
					// Only the text before the first comma is used. For example, "1 John 3:16-18,
					// ..." gives the tokens 1, John and 3:16-18, so bookName becomes "1 John",
					// chapter 3 and verse 16.
					String[] parsed = quoteReference.split(",")[0].split(" ");
					int len = parsed.length;

					String chapterAndVerse = parsed[parsed.length - 1];
					int chapter;
					int verse;
					String bookName = "";

					// Every token but the last is joined back with single spaces, so book names
					// made of several words survive the split.
					for (int index = 0; index < len - 1; index++) {
						bookName = bookName + (index == 0 ? parsed[index]: " " + parsed[index]);
					}

					parsed = chapterAndVerse.split(":");

					// The last token is chapter:verse. A verse range such as "1-2" opens at its first
					// verse.
					chapter = Integer.valueOf(parsed[0]);
					verse = Integer.valueOf(parsed[1].split("\\D")[0]);

					Intent intent = new Intent(DevotionActivity.this, ChapterActivity.class);
					intent.putExtra("bookName", bookName);
					intent.putExtra("chapter", chapter);
					intent.putExtra("verse", verse);

					// The highlight set in onAnimationStart is cleared before leaving, so the
					// block is plain again when the user comes back.
					wrapper.setBackgroundColor(Color.TRANSPARENT);

					startActivity(intent);

				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});

			reference.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reference.startAnimation(animation);

				}
			});

			quoteText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					quoteText.startAnimation(animation);

				}
			});

			wrapper.addView(reference);
			UiUtils.applyFocusHighlight(reference, this);

			// Read after addView, because the view only gets its LinearLayout params once it has
			// been added to the wrapper.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) reference.getLayoutParams();
			params.bottomMargin = 12;
			reference.setLayoutParams(params);
		}

	}
	public void showDevotion(String devotionKey) {

		try {
			// The date label and the am/pm picture are set before the resource lookup, so they
			// change even if the lookup below fails.
			dateLabel.setText(devotionNavigator.getDisplayDate());
			if (devotionNavigator.isPm()) {
				timeOfDayImage.setImageResource(R.drawable.pm);
			} else {
				timeOfDayImage.setImageResource(R.drawable.am);
			}


			// Reflection maps the key to a resource id, so the key must match the name of a static
			// int field in BibleResourceIds. If it does not, NoSuchFieldException is caught below
			// and only logged, and the previous quotes and body stay on screen.
			final int devotionResourceId = BibleResourceIds.class.getField(devotionKey).getInt(null);

			final InputStream fis = getResources().openRawResource(devotionResourceId);
			Devotion devotion = Devotion.parse(fis, devotionKey, this);

			final LinearLayout layout = (LinearLayout) findViewById(R.id.quote_wrapper);
			// Old quote views are removed first, since addQuoteViews only appends.
			layout.removeAllViews();
			addQuoteViews(devotion, layout);

			WebView content = (WebView) findViewById(R.id.content);
			WebSettings webSettings = content.getSettings();
			// The page is built from a string each time, so caching is turned off and UTF-8 is
			// declared both in the settings and in the load call.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setDefaultTextEncodingName("utf-8");
			content.loadDataWithBaseURL(null, devotion.getContent(), "text/html", "utf-8", null);
			content.setVisibility(View.VISIBLE);
		} catch (NoSuchFieldException e) {
			Log.e("NoSuchFieldException", e.getMessage());
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
	}

	@Override
	public boolean isRefreshNeeded() {
		return refreshNeeded;
	}

	@Override
	public void clearRefreshNeeded() {
		refreshNeeded = false;
	}

	public void next(View view) {
		String devotionKey = devotionNavigator.next();

		showDevotion(devotionKey);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UiUtils.setFullscreen(this);

		final int layout = HomeActivity.darkTheme ? R.layout.devotion_dark : R.layout.devotion;

		setContentView(layout);

		devotionNavigator = new DevotionDate();
		dateLabel = (TextView) findViewById(R.id.date_label);
		timeOfDayImage = (ImageView) findViewById(R.id.time_of_day_image);

		showDevotion(devotionNavigator.getKey());

		UiUtils.applyFocusHighlight(findViewById(R.id.previous), this);
		UiUtils.applyFocusHighlight(findViewById(R.id.next), this);

	}

	public void previous(View view) {
		String devotionKey = devotionNavigator.previous();

		showDevotion(devotionKey);
	}

	@Override
	protected void onResume() {
		UiUtils.restartActivity(this);
		super.onResume();
	}

	public static boolean refreshNeeded;

}
