/*
 * Starts a game download screen: createIntent packs the product, title, content id, icon, version
 * file and developer name into extras, and onCreate unpacks them into a GameDownloadInfo2 held by
 * a DownloadItem. That item goes to a CommandRunner together with one of two command tables,
 * chosen by the skip_check_wifi_and_cert extra. The runner is started at id 1000 with
 * DownloadErrorCallback as its listener. Each table entry pairs a command with three following
 * ids, and the positive ones match ids given to other commands in the same table. Deep link id 104
 * is added in onCreate and removed in onDestroy.
 */
package com.ralverio.psstore.ui.psmui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.download.GameDownloadInfo2;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.ui.framework.cmd.LoggingCommandListener;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.VersionFile;

import unnamed.CheckPackageSizeCommand;
import unnamed.DownloadCommand2;
import unnamed.DownloadGameCommand;
import unnamed.DrmInstallCommand;
import unnamed.ErrorDialogCmd;
import unnamed.ErrorHandlingCmd;
import unnamed.ChainedCommand;
import unnamed.SignInCommand;
import unnamed.SettingsCommand;
import unnamed.LoadImageCommand;
import unnamed.NetworkCheckCmd;
import unnamed.LoadVersionFileCommand;
import unnamed.WalletCheckCommand;

public class DownloadActivity2 extends AppInternalActivity {
    private static final String TAG = DownloadActivity2.class.getSimpleName();

    /**
     * Built when the activity object is constructed, so it already exists when onCreate passes it
     * to the runner; both tables share this one listener.
     */
    private LoggingCommandListener commandListener = new DownloadErrorCallback(this);

    /**
     * Starts at SettingsCommand, whose id 1000 is also the start id given to the runner, and its
     * second column, 1005, is the id of WalletCheckCommand. Most entries list 2000 in the third
     * column, the id given to ChainedCommand, and the entries from there on each name the next in
     * their third column until ErrorDialogCmd(2030). Negative ids such as -201, -202 and -203
     * belong to no command in this table.
     */
    private CommandDefinition[] commandsDefault = new CommandDefinition[] {
            new CommandDefinition(new SettingsCommand(1000, R.string.msg_preparing_download_pls_wait, false),
                    1005, -202, -203),
            new CommandDefinition(new WalletCheckCommand(1005), 1010, 2000, -203),
            new CommandDefinition(new LoadVersionFileCommand(), 1020, 2000, -203),
            new CommandDefinition(new CheckPackageSizeCommand(), 1030, 2000, -203),
            new CommandDefinition(new DownloadCommand2(), 1050, 2000, -203),
            new CommandDefinition(new DrmInstallCommand(), 1060, 2000, -203),
            new CommandDefinition(new LoadImageCommand(), 1070, 2000, -203),
            new CommandDefinition(new DownloadGameCommand(), -201, 2000, -203),
            new CommandDefinition(new ChainedCommand(2000), -101, 2010, -203),
            new CommandDefinition(new SignInCommand(), -101, 2020, -203),
            new CommandDefinition(new NetworkCheckCmd(2020), -101, 2030, -203),
            new CommandDefinition(new ErrorDialogCmd(2030), -101, -202, -203) };

    /**
     * Used when "skip_check_wifi_and_cert" is true. It leaves out the size check and the sign-in
     * step, so LoadVersionFileCommand goes to 1050 instead.
     */
    private CommandDefinition[] commandsSkipWifiCheck = new CommandDefinition[] {
            new CommandDefinition(new SettingsCommand(1000, R.string.msg_preparing_download_pls_wait, false),
                    1005, -202, -203),
            new CommandDefinition(new WalletCheckCommand(1005), 1010, 2000, -203),
            new CommandDefinition(new LoadVersionFileCommand(), 1050, 2000, -203),
            new CommandDefinition(new DrmInstallCommand(), 1060, 2000, -203),
            new CommandDefinition(new LoadImageCommand(), 1070, 2000, -203),
            new CommandDefinition(new DownloadGameCommand(), -201, 2000, -203),
            new CommandDefinition(new ErrorHandlingCmd(2000), -101, 2020, -203),
            new CommandDefinition(new NetworkCheckCmd(2020), -101, 2030, -203),
            new CommandDefinition(new ErrorDialogCmd(2030), -101, -202, -203) };

    /**
     * Always stores false for skip_check_wifi_and_cert, so intents built here select
     * commandsDefault. The image URL is stored only when non-empty, and the bitmap and version
     * file only when non-null, while developerName is stored even when null.
     */
    public static Intent createIntent(Context context, String productName, String title, String contentId, String imageUrl, Bitmap image,
            VersionFile versionInfo, String developerName) {
        Intent intent = new Intent(context, DownloadActivity2.class);

        intent.putExtra("app_name", productName);
        intent.putExtra("s_app_name", title);
        intent.putExtra("title_id", contentId);
        intent.putExtra("skip_check_wifi_and_cert", false);

        if (!TextUtils.isEmpty(imageUrl))
            intent.putExtra("icon_url", imageUrl);
        if (image != null)
            intent.putExtra("icon_bitmap", image);
        if (versionInfo != null)
            intent.putExtra("version_file", versionInfo);
        intent.putExtra("developer", developerName);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns when the activity is already finishing after super.onCreate, so no runner is
        // started and id 104 is not added.
        if (isFinishing())
            return;
        
        // Paired with removeId(104) in onDestroy.
        GlobalState.getDeepLinkHandler().addId(104);

        Intent extras = getIntent();
        String productName = extras.getStringExtra("app_name");
        String title = extras.getStringExtra("s_app_name");
        String contentId = extras.getStringExtra("title_id");
        Bitmap image = extras.getParcelableExtra("icon_bitmap");
        String imagePath = extras.getStringExtra("icon_url");
        VersionFile versionInfo = extras.getParcelableExtra("version_file");
        boolean skip_check_wifi_and_cert = extras.getBooleanExtra("skip_check_wifi_and_cert", false);
        String developerName = extras.getStringExtra("developer");

        GameDownloadInfo2 gameInfo = new GameDownloadInfo2();
        gameInfo.setProductName(productName);
        gameInfo.setTitle(title);
        gameInfo.setContentId(contentId);
        DownloadItem dlItem = new DownloadItem(this, this);

        // The item is named by the content id, not the product name, and labelled with the
        // developer name, which is null when the extra was absent.
        dlItem.setName(contentId);
        dlItem.setLabel(developerName);

        if (image != null)
            dlItem.setImage(image);
        // createIntent never stores an empty URL, so a null check covers the intents it builds.
        if (imagePath != null)
            dlItem.setImageUrl(imagePath);

        if (versionInfo != null) {
            dlItem.setVersionFile(versionInfo);
        }

        dlItem.setDownloadInfo(gameInfo);

        CommandRunner runner;
        // A missing extra reads as false, so only an explicit true selects the shorter table.
        if (!skip_check_wifi_and_cert)
            runner = new CommandRunner(this, dlItem, commandsDefault, 1000, commandListener);
        else
            runner = new CommandRunner(this, dlItem, commandsSkipWifiCheck, 1000, commandListener);

        setCommandRunner(runner);
        startCommandRunner();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalState.getDeepLinkHandler().removeId(104);
    }

}
