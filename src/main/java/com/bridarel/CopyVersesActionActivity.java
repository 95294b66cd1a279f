/*
 * A copy variant of the verse action screen: on click it copies the second string of the built
 * content to the clipboard and closes, doing nothing when no content is built.
 */
package com.bridarel;

import android.view.View;

import com.bridarel.model.StringPair;
import com.bridarel.model.VerseAction;
import com.bridarel.util.StringUtils;

public class CopyVersesActionActivity extends VerseActionActivity {

	@Override
	public void onActionClicked(View v) {
		StringPair p = buildShareContent();
		if (p != null) {
			StringUtils.copyToClipboard(p.getSecond(), this);
			finish();
		}
	}

	@Override
	public VerseAction getActionType() {
		return VerseAction.COPY;
	}
}
