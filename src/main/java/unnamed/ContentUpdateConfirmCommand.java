/*
 * Shows a dialog asking whether to accept an optional content update and turns the answer into a
 * command state. execute builds dialog 10011 again and returns 4 so the command waits.
 * createDialog fills the view from the ContentUpdateConfirmData spec and wires up the Yes, No and
 * cancel listeners; each reports "y" or "n" through UpdateActions and sets state 1 or 2.
 * resumeIfPending removes the dialog once the base class has resumed.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralverio.psstore.R;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.SignInPreferences;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PsmContentUpdateInfo;
import com.ralverio.psstore.util.VersionFile;
import com.ralverio.psstore.util.ViewUtils;

/**
 * Asks the user whether to take an optional content update and reports the answer.
 *
 * Expects spec {@link ContentUpdateConfirmData}.
 *
 * State machine:
 * <pre>0: Show UI asking whether to proceed with update
 * ↓
 * 1: User has confirmed update
 * ↓
 * 2: User has declined update or cancelled the dialog</pre>
 */
public class ContentUpdateConfirmCommand extends ResultCommand {
    /**
     * Package-visible so that YesClickListener and NoClickListener log under this tag.
     */
    static final String TAG = ContentUpdateConfirmCommand.class.getSimpleName();

    public ContentUpdateConfirmCommand() {
        super(1450);
    }

    @Override
    protected final int execute() {
        // The same id 10011 is removed again in resumeIfPending, so both places must change
        // together.
        removeDialog2(10011);
        showDialog2(10011);
        // 4 keeps the command waiting. One of the three listeners set in createDialog later moves
        // it to state 1 or 2.
        return 4;
    }

    @Override
    protected final void resumeIfPending() {
        String tag = TAG;
        Logger.markStep();
        // The base class resumes first, and then dialog 10011 is discarded. The next execute shows
        // it again.
        super.resumeIfPending();
        removeDialog2(10011);
    }

    @Override
    protected final Dialog createDialog(final int dialogId, Bundle args) {
        // Create dialog
        final ContentUpdateDialog dialog = new ContentUpdateDialog(getActivity());

        // Inflate content
        final ViewGroup content = (ViewGroup) getActivity().getLayoutInflater().inflate(
                DensityResourceResolver.resolveResourceId(getContext(), R.layout.dialog_content_update_confirmation), null);
        dialog.setContentView(content);

        // Apply given target
        final TextView txtContentTitle = (TextView) content.findViewById(R.id.txt_content_title);
        // The cast is unchecked. The spec must implement ContentUpdateConfirmData, or a
        // ClassCastException is thrown here while the dialog is being built.
        final ContentUpdateConfirmData target = (ContentUpdateConfirmData) getSpec();
        txtContentTitle.setText(target.getTitle());
        final String titleId = target.getTitleId();
        final VersionFile versionFile = target.getVersionFile();

        final StringBuilder updateText = new StringBuilder(128);
        // Builds one line: the formatted version string, then the package size from
        // ByteSizeFormatter in parentheses. The version file must not be null, because both of its
        // getters are called.
        updateText.append(String.format(content.getContext().getString(R.string.msg_version_variable), versionFile.getVersion()));
        updateText.append(" (").append(ByteSizeFormatter.format(versionFile.getPackageSize())).append(")");
        ((TextView) content.findViewById(R.id.txt_content_version)).setText(updateText.toString());

        final PsmContentUpdateInfo updateInfo = target.getUpdateInfo();
        // The description is optional. If there is no update info, or no text for the last saved
        // locale, it is null or empty and the view is hidden.
        final String description = updateInfo != null ? updateInfo.getLocalizedDescription(SignInPreferences.getLastLocale(getContext())) : null;
        final TextView txtContentDesc = (TextView) content.findViewById(R.id.txt_content_version_desc);
        if (!TextUtils.isEmpty(description)) {
            // The description is parsed as HTML, so any markup in it is shown as formatting rather
            // than as literal tags.
            txtContentDesc.setText(Html.fromHtml(description));
            txtContentDesc.setVisibility(View.VISIBLE);
        } else {
            txtContentDesc.setVisibility(View.GONE);
        }

        // Add listeners
        final Button yesButton = (Button) content.findViewById(R.id.ok_button);
        final Button noButton = (Button) content.findViewById(R.id.cancel_button);
        // All three listeners get titleId, so the answer is reported for the title this dialog
        // shows. Yes and No also get the dialog so they can dismiss it.
        yesButton.setOnClickListener(new YesClickListener(this, dialog, titleId));
        noButton.setOnClickListener(new NoClickListener(this, dialog, titleId));
        dialog.setOnCancelListener(new CancelListener(this, titleId));

        // Adjust scroll bar
        ViewUtils.adjustScrollPadding((ScrollView) content.findViewById(R.id.dialog_scroll_view),
                R.dimen.content_update_dialog_frame_padding_right,
                R.dimen.content_update_dialog_scrollbar_offset);

        return dialog;

    }

}
