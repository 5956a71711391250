package com.ralverio.psstore.ui.widget;

import android.view.View;

/**
 * Click on a preview thumbnail's focus overlay: reports the thumbnail's position to the
 * button's image click listener, if one is set.
 */
final class FocusClickListener implements View.OnClickListener {
    final PreviewImageButton owner;

    FocusClickListener(PreviewImageButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.imageClickListener != null) {
            owner.imageClickListener.onImageClick(owner.position);
        }
    }
}
