/*
 * A chapter number, optionally tied to a Book, that is kept at 1 or more whenever it is set
 * through setNumber. It can count its verses from the "vc" table and build an image resource name.
 * Equality and hashing use both book and number.
 */
package com.bridarel.model;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;

import com.bridarel.util.StringUtils;

public class Chapter {

    private Book book;
    private int number;

    /**
     * Leaves number at 0 and book null, since setNumber is not called.
     */
    public Chapter() {

    }

    public Chapter(final int num) {
        setNumber(num);
    }

    public Chapter(final Book book, final int num) {
        setNumber(num);
        this.book = book;
    }

    private static void closeCursor(final Cursor c) {
        if (c != null) {
            c.close();
        }
    }

    private String formatId(final int id) {
        return String.valueOf(id);
    }

    /**
     * Reads the stored verse count for one book and chapter. If no row matches, getInt throws; the
     * cursor is closed and a CursorIndexOutOfBoundsException naming the book and chapter is
     * thrown.
     */
    public int countVerses(final int bookId, final SQLiteDatabase db) {
        final Cursor result = db.rawQuery("SELECT count FROM vc WHERE book = ? AND chapter = ?", new String[]{formatId(bookId), formatId(getNumber())});
        result.moveToFirst();
        int count = -1;
        try {
            count = result.getInt(result.getColumnIndex("count"));
        } catch (final Exception e) {
            closeCursor(result);
            throw new CursorIndexOutOfBoundsException(StringUtils.concat("Error while retrieving bookId: ", bookId, "; chapter: ", getNumber()));
        }
        closeCursor(result);
        return count;
    }

    public Book getBook() {
        return book;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Needs a non-null book. For "1 Kings", chapter 3, this gives "1_kings_003": spaces become
     * underscores, digits are kept, and the number is zero-padded to three places.
     */
    public String getImageName() {
        return StringUtils.concat(book.getName().toLowerCase().replaceAll(" ", "_"), "_", String.format("%03d", getNumber()));
    }

    /**
     * Values below 1 are clamped, so 0 or -5 becomes 1.
     */
    public void setNumber(final int number) {
        if (number < 1) {
            this.number = 1;
        } else {
            this.number = number;
        }
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so an instance of a subclass is never equal to a
        // Chapter.
        if (Chapter.class != obj.getClass()) {
            return false;
        }
        final Chapter other = (Chapter) obj;
        if (book == null) {
            if (other.book != null) {
                return false;
            }
        } else if (!book.equals(other.book)) {
            return false;
        }
        return number == other.number;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals so that equal chapters hash alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((book == null) ? 0 : book.hashCode());
        result = prime * result + number;
        return result;
    }

    @Override
    public String toString() {
        return StringUtils.concat("Chapter [number=", number, "]");
    }
}
