/*
 * Builds the detail page for one book by inflating a layout chosen from the focus-highlight and
 * theme flags. It looks up the book's picture and intro text by reflection on resource-id holder
 * classes, using a field name derived from the book name. Tapping the picture plays a fade-in and,
 * when that ends, calls the owning activity's jump. setActivity and setBook must both be called
 * before the view is created, because onCreateView reads both fields.
 */
package com.bridarel.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bridarel.BibleResourceIds;
import com.bridarel.BookActivity;
import com.bridarel.BookIntros;
import com.bridarel.HomeActivity;
import com.bridarel.R;
import com.bridarel.util.StringUtils;
import com.bridarel.util.UiUtils;

import java.lang.reflect.Field;
import java.util.Locale;

public class BookPageFragment extends Fragment {

    private BookActivity activity;
    private Book book;

    /**
     * Lowercases with the US locale, turns spaces into underscores, then spells out the digits 1
     * to 3, so "1 John" becomes "1_john" and then "first_john". The result must match a public
     * static field name in BibleResourceIds and BookIntros.
     */
    private String toResourceName(final String originalBookName) {
        return originalBookName.toLowerCase(Locale.US).replace(' ', '_')
                .replace("1", "first").replace("2", "second").replace("3", "third");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The TV layout is inflated first and kept only when focus highlighting is on. Otherwise
        // it is replaced by the dark or light layout below.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.book_page_tv, container, false);
        if (!UiUtils.focusHighlight) {
            int layout = HomeActivity.darkTheme ? R.layout.book_page_dark : R.layout.book_page;
            rootView = (ViewGroup) inflater.inflate(layout, container, false);
        }

        final ImageView bookIntroImage = (ImageView) rootView.findViewById(R.id.book_intro_image);
        final TextView bookIntro = (TextView) rootView.findViewById(R.id.book_intro);

        final Button viewVersesButton = (Button) rootView.findViewById(R.id.view_verses);
        UiUtils.applyFocusHighlight(bookIntroImage, activity);
        UiUtils.applyFocusHighlight(viewVersesButton, activity);

        final ImageView bigImage = (ImageView) rootView.findViewById(R.id.book_image_big);
        final String resourceName = toResourceName(book.getName());
        try {
            // getField finds only public fields, and getInt(null) reads a static int. A missing
            // field or a bad resource id throws, and the catch then hides both image views.
            final Field imageField = BibleResourceIds.class.getField(resourceName);
            final Drawable image = getResources().getDrawable(imageField.getInt(null));
            bookIntroImage.setImageDrawable(image);
            bigImage.setImageDrawable(image);
        } catch (final Exception e) {
            bookIntroImage.setVisibility(View.GONE);
            bigImage.setVisibility(View.GONE);
        }

        try {
            // Uses the same name as for the image. When no intro field exists, the text view keeps
            // whatever its layout gives it.
            final Field introField = BookIntros.class.getField(resourceName);
            bookIntro.setText(getResources().getString(introField.getInt(null)));
        } catch (final Exception e) {
            // No intro for this book
        }

        final Animation fadeIn = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(final Animation animation) {
                // Runs only after the fade-in started by the click below has finished, so the
                // animation is seen before the jump.
                activity.jump(null);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationStart(final Animation animation) {
            }
        });
        bookIntroImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                bookIntroImage.startAnimation(fadeIn);
            }
        });

        // With focus highlighting, the page opens with the picture focused so that it can be
        // activated without touch.
        if (UiUtils.focusHighlight) {
            bookIntroImage.requestFocus();
        }

        return rootView;
    }

    /**
     * Must be set before onCreateView; it supplies the animation context, the focus styling and
     * the jump target.
     */
    public void setActivity(final BookActivity activity) {
        this.activity = activity;
    }

    /**
     * Must be set before onCreateView, whose first use is book.getName().
     */
    public void setBook(final Book book) {
        this.book = book;
    }

    @Override
    public String toString() {
        // Only the book is shown.
        return StringUtils.concat("BookPage [book=", book, "]");
    }
}
