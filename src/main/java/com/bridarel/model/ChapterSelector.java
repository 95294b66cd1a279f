package com.bridarel.model;

import android.app.Activity;

import com.bridarel.ChapterActivity;
import com.bridarel.util.DatabaseHelper;

public class ChapterSelector extends ChapterBrowseDialog {

    private int selectedChapter;

    /**
     * selectedChapter is still 0 while the superclass constructor runs. It is set only after that.
     */
    public ChapterSelector(final int bookId, final int chapter, final Activity activity, final DatabaseHelper databaseHelper) {
        super(bookId, activity, databaseHelper);
        onChapterSelected(chapter);
    }

    @Override
    protected boolean shouldSkipJump(int bookId, int chapter) {
        // Skip the jump when the book and chapter are already the selected ones
        return this.bookId == bookId && selectedChapter == chapter;
    }

    @Override
    protected void onJumpSkipped() {
        // Scroll the verse list to the selected position instead
        ((ChapterActivity) activity).getVerseList().setSelection(verseSeek.getProgress() - 1);
    }

    @Override
    public void onChapterSelected(final int chapter) {
        selectedChapter = chapter;
    }

    /**
     * The lowest chapter offered is the selected chapter.
     */
    @Override
    public int getMinChapter() {
        return selectedChapter;
    }
}
