package com.bridarel.model;

import android.app.Activity;

import com.bridarel.ChapterActivity;
import com.bridarel.util.DatabaseHelper;

public class ChapterSelector extends ChapterBrowseDialog {

    private int chapter2;

    /**
     * chapter2 is still 0 while the superclass constructor runs. It is set only after that.
     */
    public ChapterSelector(final int chapter, final int chapter2, final Activity activity, final DatabaseHelper databaseHelper) {
        super(chapter, activity, databaseHelper);
        onChapterSelected(chapter2);
    }

    @Override
    protected boolean shouldSkipJump(int chapter1, int chapter2) {
        // Skip the jump when both chapters are already the selected ones
        return chapter == chapter1 && this.chapter2 == chapter2;
    }

    @Override
    protected void onJumpSkipped() {
        // Scroll the verse list to the selected position instead
        ((ChapterActivity) activity).getVerseList().setSelection(verseSeek.getProgress() - 1);
    }

    @Override
    public void onChapterSelected(final int chapter2) {
        this.chapter2 = chapter2;
    }

    /**
     * The lowest chapter offered is chapter2.
     */
    @Override
    public int getMinChapter() {
        return chapter2;
    }
}
