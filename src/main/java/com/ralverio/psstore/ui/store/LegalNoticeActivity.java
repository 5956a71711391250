/*
 * Shows a list of six legal-notice titles and hands item taps to a LegalNoticeItemClickListener.
 * onCreate builds the title list from string resources, wraps it in an ArrayAdapter with a
 * density-resolved item layout, and attaches it to the list view. The activity itself does nothing
 * else.
 */
package com.ralverio.psstore.ui.store;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;

public class LegalNoticeActivity extends AppInternalActivity {

    static final String TAG = LegalNoticeActivity.class.getSimpleName();

    /**
     * Six keys in the same order as the six titles built in onCreate, so index 0 here and index 0
     * there name the same document.
     */
    static final String[] legalDocumentKeys = {
        "LEGAL_TERMS_OF_SERVICE",
        "LEGAL_PRIVACY_POLICY",
        "LEGAL_ABOUT_US",
        "LEGAL_HEALTH_WARNING",
        "LEGAL_ABOUT_RATINGS_AND_PARENTAL_CONTROLS",
        "LEGAL_COPYRIGHT_AND_TRADEMARK"
    };

    ////// [NOTE] For AppInternalActivity.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after super.onCreate, no views are built.
        if (!isFinishing()) {

            // This must run before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The layout id goes through DensityResourceResolver before inflation, and the item
            // layout below does the same.
            setContentView(DensityResourceResolver.resolveResourceId(getApplicationContext(),
                                                                     R.layout.legal_notice_list));

            ListView lv = (ListView) findViewById(R.id.legal_item_list);
            Resources res = getResources();

            // The list shows titles in this order, so a tapped position maps to the same position
            // in legalDocumentKeys.
            String[] items = {
                res.getString(R.string.msg_tosua),
                res.getString(R.string.msg_pp),
                res.getString(R.string.msg_about_us),
                res.getString(R.string.msg_health_warnings),
                res.getString(R.string.msg_about_ratings_pc),
                res.getString(R.string.msg_copyright_trademark_notice)
            };

            // With this constructor, ArrayAdapter needs the item layout's root to be a TextView,
            // or it fails when binding rows.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this,
                DensityResourceResolver.resolveResourceId(getApplicationContext(),
                                                          R.layout.legal_notice_item),
                items);
            lv.setAdapter(adapter);
            // The listener gets this activity, so it can act on the activity when a row is tapped.
            lv.setOnItemClickListener(new LegalNoticeItemClickListener(this));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
