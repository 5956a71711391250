/*
 * Holds the product detail screen's views so each is looked up once and then reached through a
 * field, in the manner of a view holder.
 */
package com.ralverio.psstore.ui.psmstore;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralverio.psstore.ui.widget.FiveStarRating;
import com.ralverio.psstore.ui.widget.HorizontalScrollViewEx;
import com.ralverio.psstore.ui.widget.ProductRatingView;

import java.util.ArrayList;

final class ProductPreviewViews {
    ScrollView scrollView;
    ImageView screenshotView;
    ImageView redBag;
    TextView titleView;
    ScrollView detailScrollView;
    TextView companyView;
    TextView descriptionView;
    TextView legalDescriptionView;
    LinearLayout topContainer;
    LinearLayout bottomContainer;
    LinearLayout screenshotContainer;
    LinearLayout descriptorContainer;
    HorizontalScrollViewEx horizontalScroll;
    Button purchaseButton;
    Button ratingButton;
    Button griefReportButton;
    ImageButton shareButton;
    Button legalLinkButton;
    FiveStarRating ratingBar;
    /**
     * The preview image buttons, indexed by the image request's index; ImageLoadCallback treats an
     * empty list as having no buttons to update.
     */
    ArrayList thumbnails = new ArrayList();
    TextView priceView = null;
    TextView discountView = null;
    ProductRatingView ratingView;
}
