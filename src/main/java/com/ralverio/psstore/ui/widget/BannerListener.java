package com.ralverio.psstore.ui.widget;

/**
 * Told the position of the banner that was tapped.
 */
public interface BannerListener {
    void onBannerSelected(int position);
}
