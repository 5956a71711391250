/*
 * Starts a file download through ContentDownloader from the request's source URL to its target
 * path, and FileFetchListener reports the result. Metadata, when present, takes priority;
 * otherwise a non-empty fallback string is used. With neither, the command fails at once with a
 * message and result 2.
 */
package unnamed;

import android.text.TextUtils;

import com.ralverio.psstore.R;

public class FileFetchCommand extends BaseCommand {
    static final String TAG = FileFetchCommand.class.getSimpleName();

    DownloadCallback listener = new FileFetchListener(this);

    public FileFetchCommand() {
        super(1010);
    }

    @Override
    protected final int execute() {
        // The wait dialog is made non-cancellable for the download; FileFetchListener calls
        // showDialogs once the result arrives.
        setDialogCancelable(R.string.msg_wait_pls, false);
        saveSelection();

        int result;
        FileFetchRequest spec = (FileFetchRequest) getSpec();
        ContentDownloader downloader = new ContentDownloader(getContext());

        ReportReason meta = spec.getMetadata();
        if (meta != null) {
            downloader.startMetaDownload(spec.getSourceUrl(), spec.getTargetPath(), listener, meta);
            result = 4;
        } else {
            String description = spec.getFallbackUrl();
            if (!TextUtils.isEmpty(description)) {
                downloader.startDescriptionDownload(spec.getSourceUrl(), spec.getTargetPath(), listener, description);
                result = 4;
            } else {
                this.showMessage(-2146955186);
                result = 2;
            }
        }
        return result;
    }
}
