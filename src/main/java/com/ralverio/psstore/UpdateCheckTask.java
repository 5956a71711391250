package com.ralverio.psstore;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.ralverio.psstore.util.CacheKey;
import com.ralverio.psstore.util.DeviceGroupInfo;
import com.ralverio.psstore.util.Logger;

import java.io.File;
import java.text.NumberFormat;

import unnamed.StorageUtils;

final class UpdateCheckTask extends CacheKey {
    final UpdateConfirmationActivity activity;
    
    UpdateCheckTask(UpdateConfirmationActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onEvict() {
        super.onEvict();

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (UpdateConfirmationActivity.appUrl.startsWith("market://") == false) {
                long fileSize = activity.getIntent().getLongExtra("AppFileSize", -1L);

                // A 10 MB file (10485760 bytes) needs 10485760 + 31457280 = 41943040 bytes free. A
                // missing AppFileSize extra gives -1, which still means 31457279 bytes are needed.
                long necessarySpace = fileSize + (30 * 1024 * 1024); // fileSize + 30MB
                long freeSpace;
                // -1 stands for unknown free space. It is below any space needed here, so every
                // unknown case ends in the error dialog.
                if (!StorageUtils.isExternalStorageMounted()) {
                    freeSpace = -1L;
                } else {
                    File externalDir = Environment.getExternalStorageDirectory();
                    if (externalDir == null) {
                        freeSpace = -1L;
                    } else {
                        String path = externalDir.getAbsolutePath();
                        if (path != null && !path.isEmpty()) {
                            StatFs fs = new StatFs(path);
                            // a few blocks are kept in reserve
                            int blocks = fs.getAvailableBlocks() - 4;
                            if (blocks < 0) {
                                freeSpace = -1L;
                            } else {
                                // The cast to long comes before the multiply so large volumes do
                                // not overflow int. For example, 1000 available blocks of 4096
                                // bytes give (1000 - 4) * 4096 = 4079616 bytes.
                                freeSpace = (long) fs.getBlockSize() * blocks;
                            }
                        } else {
                            freeSpace = -1L;
                        }
                    }
                }
                double useSpace = (double)necessarySpace / (double)freeSpace;

                NumberFormat nf = NumberFormat.getPercentInstance();
                String pc = nf.format(useSpace);
                Logger.markStep();

                // The error dialog gets the cancel-dialog listeners, so dismissing it finishes the
                // activity with RESULT_CANCELED and UpdateCancel set.
                if(freeSpace < necessarySpace) {
                    DialogInterface.OnClickListener cl = new CancelDialogClickListener(activity);
                    DialogInterface.OnCancelListener cancellistener = new CancelDialogCancelListener(activity);

                    activity.showErrorDialog(-2146955132, cl, cancellistener);
                    activity.getDelayedTaskManager().dismiss(DEFAULT_KEY);
                    return;
                }

                final String appTitle = activity.getResources().getString(R.string.UpdateFileName);
                
                final DownloadManager downloadManager = (DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
                
                final Uri uri = Uri.parse(UpdateConfirmationActivity.appUrl);
                // UpdateDownloadReceiver checks a download's title against this same
                // UpdateFileName string. A pending, running or paused download with the same URL
                // and title is not queued again.
                if (!activity.isDownloadQueued(UpdateConfirmationActivity.appUrl, appTitle)) {
                    final DownloadManager.Request request = new DownloadManager.Request(uri);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    request.setTitle(appTitle);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, appTitle);

                    File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    // The Downloads folder is created if needed, and any file already named
                    // appTitle there is deleted before the request is queued.
                    downloadDir.mkdirs();
                    File file = new File(downloadDir + "/" + appTitle);
                    if (file.exists()) {
                        file.delete();
                    }

                    request.setMimeType(DeviceGroupInfo.getMimeType());
                    // Enable Running Notification
                    request.setShowRunningNotification(true);
                    request.setVisibleInDownloadsUi(true);
                    final DownloadEnqueueTask enqueueTask = new DownloadEnqueueTask(activity, downloadManager, request);
                    // Enqueueing runs on its own thread, so the activity finishes below without
                    // waiting for the download id.
                    new Thread(enqueueTask).start();
                } else {
                    Logger.markStep();
                }
                
                // Reached whether or not a new download was queued. This branch returns, so the
                // dismiss at the end runs only for the market and unmounted paths.
                activity.setResultWithIntent(Activity.RESULT_OK, new Intent());
                activity.finish();
                return;
            } else {
                // Market URLs go to whatever activity handles ACTION_VIEW, and the result carries
                // no data Intent.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(UpdateConfirmationActivity.appUrl));
                activity.startActivity(i);

                activity.setResultCodeOnly(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            activity.showDialog(1);
        }
        activity.getDelayedTaskManager().dismiss(getKey());
    }
}
