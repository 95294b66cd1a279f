/*
 * Models a bible book by id, name and chapter count, and loads books from the database. findById
 * reads a book by primary key. findByTag resolves a tag to its book, ignoring case, and searchTags
 * returns a raw cursor of tags containing some text. Equality and hashing use only the id, so
 * Books built by different lookups compare equal when their ids match.
 */
package com.bridarel.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridarel.util.AppException;
import com.bridarel.util.DbUtils;
import com.bridarel.util.StringUtils;

/**
 * Represents a bible book.
 */
public class Book {

    private int id;
    private String name;
    private String tagalogName;
    /**
     * Set after construction by the finder methods from the chapters_count column.
     */
    private int chaptersCount;

    /**
     * Default constructor.
     */
    public Book() {

    }

    /**
     * Constructor with Id and name.
     */
    public Book(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Returns an instance of Book with corresponding details from DB.
     *
     * @return The newly created instance.
     */
    public static Book findById(int bookId, SQLiteDatabase db) {
        // The first row is read without checking the row count, so the caller must pass an id that
        // exists.
        final Cursor cursor = db.rawQuery("SELECT name, chapters_count FROM b WHERE _id = ?", new String[]{String.valueOf(bookId)});
        cursor.moveToFirst();

        final String name = cursor.getString(cursor.getColumnIndex("name"));
        final int chaptersCount = cursor.getInt(cursor.getColumnIndex("chapters_count"));

        final Book book = new Book(bookId, name);
        book.setChaptersCount(chaptersCount);
        DbUtils.closeCursor(cursor);
        return book;
    }

    /**
     * Returns an instance of Book that matches name. Name matching is
     * case-insensitive. Throws AppException if nothing is found.
     *
     * @return Book
     */
    public static Book findByTag(String name, SQLiteDatabase db) {
        // Both sides are lowercased, so "genesis" and "GENESIS" match the same tag. If several
        // rows match, the first one returned is used.
        final Cursor cursor = db.rawQuery("SELECT book._id, book.name, chapters_count FROM b book, t tags WHERE book._id = tags.book_fk AND LOWER(tags.tag) = LOWER(?)", new String[]{name});
        // No match closes the cursor before throwing, so nothing is left open.
        if (cursor.getCount() < 1) {
            cursor.close();
            throw new AppException(name + " Book not found.");
        }

        cursor.moveToFirst();

        final int id = cursor.getInt(cursor.getColumnIndex("_id"));
        final int chaptersCount = cursor.getInt(cursor.getColumnIndex("chapters_count"));
        final String bookName = cursor.getString(cursor.getColumnIndex("name"));
        cursor.close();

        final Book book = new Book(id, bookName);
        book.setChaptersCount(chaptersCount);
        return book;
    }

    /**
     * Returns a cursor of tags like name.
     */
    public static Cursor searchTags(String name, SQLiteDatabase db) {
        // The text is wrapped in % on both sides, so "gen" matches any tag containing it. Results
        // are ordered by priority, and the caller must close the returned cursor.
        return db.rawQuery("SELECT tag, _id FROM t tags WHERE tags.tag like ? ORDER BY priority", new String[]{StringUtils.concat("%", name, "%")});
    }

    /**
     * Returns the maximum number of chapters in this book.
     */
    public int getChaptersCount() {
        return chaptersCount;
    }

    /**
     * Sets the maximum number chapters in this book.
     */
    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (Book.class != obj.getClass()) {
            return false;
        }
        Book other = (Book) obj;
        // Only the id is compared; the name and chapter count are ignored.
        return id == other.id;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Consistent with equals because it depends only on the id; id 5 gives 36.
        return prime + id;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Book [id=");
        builder.append(id);
        builder.append(", name=");
        builder.append(name);
        builder.append(", tagalogName=");
        builder.append(tagalogName);
        builder.append(", chaptersCount=");
        builder.append(chaptersCount);
        builder.append("]");
        return builder.toString();
    }
}
