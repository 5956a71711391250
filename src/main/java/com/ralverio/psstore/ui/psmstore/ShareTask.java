/*
 * Deferred share action queued by ProductActionHandler.onAction. onEvict wraps the product id in
 * an app browse URI and URL-encodes that into the query of a fixed web link. It opens the system
 * share chooser with plain text made of a download message, the title and the link on separate
 * lines, then dismisses its own key.
 */
package com.ralverio.psstore.ui.psmstore;

import android.support.v4.app.ShareCompat.IntentBuilder;

import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.main.PsmMainActivity;
import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DelayedTaskManager;
import com.ralverio.psstore.util.EncodingUtils;
import com.ralverio.psstore.util.Logger;

import java.text.MessageFormat;
import java.util.Locale;

final class ShareTask extends CacheKey {
  final PsmMainActivity activity;
  final String productId;
  final DelayedTaskManager handler;
  final ProductActionHandler owner;
  final String title;


  ShareTask(final ProductActionHandler actionHandler, final String id,
      final PsmMainActivity mainActivity, final String name, final DelayedTaskManager cache) {
    owner = actionHandler;
    productId = id;
    activity = mainActivity;
    title = name;
    handler = cache;
  }


  @Override
  public void onEvict() {
    super.onEvict();
    // Only the %s argument is formatted here, so the locale has no visible effect; a null
    // productId becomes the text null.
    final String urlTmp = String.format(Locale.getDefault(), "psns:browse?product=%s", productId);
    final String encodedUrl =
        MessageFormat.format(
            "http://cdn.store-mirror.example/p0/psns/psnschk.htm?a={0}&type=psm",
            EncodingUtils.urlEncode(urlTmp));
    Logger.markStep();
    Logger.markStep();
    // Share URL
    final IntentBuilder builder = IntentBuilder.from(activity);
    builder.setChooserTitle(R.string.msg_share);
    builder.setType("text/plain");
    builder.setText(activity.getText(R.string.msg_download_from_store) + "\n" + title + "\n" + encodedUrl);
    builder.startChooser();

    handler.dismiss(getKey());
  }


}
