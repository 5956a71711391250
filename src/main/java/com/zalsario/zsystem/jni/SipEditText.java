/*
 * A text field for the soft-input dialog. Enter or an editor action calls createSurface and Back
 * or Escape calls cancelSIP, both on the owner's dialog context. Detaching the field also cancels,
 * if the activity still holds an input.
 */
package com.zalsario.zsystem.jni;

import android.view.KeyEvent;
import android.widget.EditText;

final class SipEditText extends EditText {
	
	final SipShowTask owner;
	
	SipEditText(final SipShowTask owner, final android.content.Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected final void onDetachedFromWindow() {
		// Skips the cancel once the activity has cleared sipInput.
		if (((ZSystemActivity)owner.activity).sipInput != null) {
			owner.dialogContext.cancelSIP();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Consuming these on key down suppresses their default handling, such as Back closing the
		// dialog, so the key-up handler below decides.
		if ((event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0 || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
		if ((event.getFlags() & KeyEvent.FLAG_EDITOR_ACTION) != 0 || keyCode == KeyEvent.KEYCODE_ENTER) {
			owner.dialogContext.createSurface();
		} else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
			owner.dialogContext.cancelSIP();
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			// Search is swallowed on both down and up.
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}

}
