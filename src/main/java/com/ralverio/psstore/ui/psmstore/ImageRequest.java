package com.ralverio.psstore.ui.psmstore;

/**
 * Payload of one image load on the detail page. Type 1001 is the rating logo, 1002 a content
 * descriptor icon at index, 1003 a screenshot thumbnail at index. A size of 0 by 0 loads the image
 * at its own size.
 */
final class ImageRequest {
    final int type;
    final int index;
    final String productId;
    final int width;
    final int height;

    /**
     * All fields are final; another size or index needs a new request.
     */
    ImageRequest(final int type, final int index, final String productId, final int width,
            final int height) {
        this.type = type;
        this.index = index;
        this.productId = productId;
        this.width = width;
        this.height = height;
    }
}
