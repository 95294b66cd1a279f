/*
 * Shares the selected verses: the action builds a text pair through the base class and passes it
 * to StringUtils.shareVerse, and does nothing when no content is built.
 */
package com.bridarel;

import android.view.View;

import com.bridarel.model.StringPair;
import com.bridarel.model.VerseAction;
import com.bridarel.util.StringUtils;

public class ShareVersesActionActivity extends VerseActionActivity {

    @Override
    public void onActionClicked(View view) {
        StringPair content = buildShareContent();
        if (content != null) {
            StringUtils.shareVerse(content, this);
        }
    }

    @Override
    public VerseAction getActionType() {
        return VerseAction.SHARE;
    }
}
