/*
 * Plain holder for one preview image request: its URL and the width and height passed to the image
 * loader. The fields are package-private and are read directly by PreviewImageItem.
 */
package com.ralverio.psstore.ui.psmui;

/**
 * プレビュー画像に関する情報。
 */
final class PreviewEntry {
    final PreviewActivity activity;
    String      url = "";
    int         width = 0;
    int         height = 0;

    /**
     * コンストラクタ。
     */
    public PreviewEntry(final PreviewActivity activity, final String imageUrl, final int requestedWidth, final int requestedHeight) {
        this.activity = activity;
        this.url = imageUrl;
        this.width = requestedWidth;
        this.height = requestedHeight;
    }
}
