package com.ralverio.psstore.ui.main;

/**
 * The data of spinner item in the spinner of action bar.
 */
public final class SpinnerItem {
    /**
     * ID of the option item.
     */
    public int id;

    /**
     * Construct an option item.
     *
     * @param id
     *            ID of this item.
     * @param resId
     *            string resource ID of this item.
     */
    public SpinnerItem(int id, int resId) {
        this.id = id;
        this.titleResId = resId;
        // The title stays null until loaded from titleResId; measuring before that would fail.
        this.title = null;
        this.visible = true;
    }

    /** The visibility of the spinner item.*/
    public boolean visible;

    /**
     * Resource ID of the option item.
     */
    public int titleResId;

    /**
     * String of the option item.
     */
    public String title;
}
