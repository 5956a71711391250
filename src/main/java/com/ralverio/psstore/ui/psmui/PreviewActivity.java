/*
 * Full-screen slide show of preview images. onCreate reads an Image_Url list and a start position
 * from the intent. It wraps each URL in a PreviewEntry sized for the screen density and hands the
 * list to a PreviewAdapter on a PreviewGallery. pageIndicator, adapter and formatPageLabel are
 * package-private, so the PreviewItemSelectedListener and PageTitleRunnable that receive this
 * activity can reach them. A tap released outside every gallery item closes the screen, and
 * onDestroy cancels requests still queued on CdnMetaService.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.widget.PreviewGallery;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.DensityUtil;
import com.ralverio.psstore.util.Logger;

import java.util.ArrayList;

import unnamed.CdnMetaService;

/**
 * slide show activity
 */
public class PreviewActivity extends AppInternalActivity {
	
    static final String TAG = PreviewActivity.class.getSimpleName();

    PageTitleRunnable previewAdapterHelper = null;

    private PreviewGallery gallery = null;

    TextView pageIndicator = null;

    PreviewAdapter adapter = null;

    /**
     * Set on ACTION_DOWN and cleared on up or cancel, so a closing tap needs its down event to
     * reach this activity as well.
     */
    private boolean touchDown;

    /**
     * Holds PreviewEntry objects in gallery order; formatPageLabel uses its size as the page
     * total.
     */
    private ArrayList pageItems = new ArrayList();

    Handler uiHandler = new Handler();

    /**
     * current is zero-based, so with current 2 and four items the label reads 3/4.
     */
    final String formatPageLabel(int current) {
        return String.format("%d/%d", current + 1, pageItems.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");

        setContentView(DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.activity_preview));
        uiHandler = new Handler();

        previewAdapterHelper = new PageTitleRunnable(this);

        pageIndicator = (TextView) findViewById(R.id.page);

        gallery = (PreviewGallery) findViewById(R.id.preview);
        adapter = new PreviewAdapter(PreviewActivity.this, this,
                DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.listitem_download));

        gallery.setAdapter(adapter);

        PreviewItemSelectedListener previewlistener = new PreviewItemSelectedListener(this);

        gallery.setOnItemSelectedListener(previewlistener);

        adapter.clear();
        Resources res = getApplicationContext().getResources();
        int preview_width = res.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(getApplicationContext(),
                R.dimen.preview_image_full_width));
        int preview_height = res.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(getApplicationContext(),
                R.dimen.preview_image_full_height));

        String density = DensityUtil.getDensityName(getApplicationContext());

        // On xhdpi the _h dimension resources replace the default width and height for every
        // entry.
        if (density.equals("xhdpi")) {
            preview_width = res.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(getApplicationContext(),
                    R.dimen.preview_image_full_h_width));
            preview_height = res.getDimensionPixelSize(DensityResourceResolver.resolveResourceId(getApplicationContext(),
                    R.dimen.preview_image_full_h_height));
        }
        Logger.markStep();

        // The Image_Url extra is required here because its size is read directly; Select_Position
        // defaults to the first page.
        int position = getIntent().getIntExtra("Select_Position", 0);
        ArrayList<String> image_url = getIntent().getStringArrayListExtra("Image_Url");

        pageItems.clear();
        if (image_url.size() != 0) {
            for (int i = 0; i < image_url.size(); i++) {
                pageItems.add(new PreviewEntry(this, image_url.get(i), preview_width, preview_height));
            }
        }
        adapter.setItems(pageItems);

        // The label is set for the start position here, not only when a selection callback
        // arrives.
        pageIndicator.setText(formatPageLabel(position));

        gallery.setSelection(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Requests still queued on the CdnMetaService instance are cancelled once the screen is
        // destroyed.
        CdnMetaService.getInstance().cancelAll();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDown = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // pointToPosition returns a negative value when the point lies on no item. Only a
                // tap that went down on this activity and is released outside the images closes
                // it; a release over an image clears the flag and falls through to the base
                // handler.
                if (touchDown
                        && gallery.pointToPosition((int) event.getX(),
                                (int) event.getY()) < 0) {
                    touchDown = false;
                    finish();
                    return true;
                }
                touchDown = false;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                touchDown = false;
                break;
            }
        }

        return super.onTouchEvent(event);
    }

}
