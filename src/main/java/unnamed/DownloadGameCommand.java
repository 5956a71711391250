package unnamed;

import android.content.Context;

import com.ralverio.psstore.ui.download.GameDownloadInfo2;
import com.ralverio.psstore.util.DownloadFileUtil;
import com.ralverio.psstore.util.VersionFile;

/**
 * Fills the download info from the version file and the source, then checks the download list
 * asynchronously; state is set later by the callbacks.
 */
public class DownloadGameCommand extends BaseCommand {

    static final String TAG = DownloadGameCommand.class.getSimpleName();

    /**
     * Creates a command.
     */
    public DownloadGameCommand() {
        super(1070);
    }

    @Override
    protected final int execute() {
        DownloadInfoTarget source = (DownloadInfoTarget) getSpec();
        GameDownloadInfo2 downloadInfo = source.getDownloadInfo();
        VersionFile versionFile = source.getVersionFile();
        downloadInfo.setDestination(versionFile.getFileName());
        // The file size is taken from getPackageSize() and the version from the content id, exactly as
        // the setters are called here.
        downloadInfo.setFileSize(versionFile.getPackageSize());
        downloadInfo.setUrl(versionFile.getUrl());
        downloadInfo.setVersion(source.getContentId());
        downloadInfo.setIcon(source.getIcon());
        Context context = getContext();
        DownloadFileUtil.loadLibrary(getContext(), new DownloadListCallback(this, downloadInfo, context));

        // 4 keeps the command pending until DownloadListCallback or LoadFinishedListener sets
        // state 1.
        return 4;
    }

}
