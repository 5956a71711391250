/*
 * Shows the spec's EULA text in a LegalDocDialog and waits for the user. execute removes any
 * dialog under the command's id before showing it again, so createDialog builds a fresh dialog
 * with the current text. The OK and cancel listeners both set state 1. Ids other than commandId2
 * are handed to the base class.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import com.ralverio.psstore.AppBaseActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.store.LegalDocDialog;

public final class EulaDialogCommand extends BaseDialogCommand {
    /**
     * Equal to the id passed to the base constructor; both listeners use it to remove this dialog.
     */
    final int commandId2;
    
    public EulaDialogCommand() {
        super(1020);
        commandId2 = 1020;
    }
    
    @Override
    final protected Dialog createDialog(int id, Bundle bundle) {
        Dialog dialog;
        
        if (id == commandId2) {
            EulaTextSource spec = (EulaTextSource) getSpec();
            String text = spec.getEulaText();
            
            AppBaseActivity activity = getAppActivity();
            LegalDocDialog legalDocDialog = new LegalDocDialog(activity);
            dialog = legalDocDialog;
            legalDocDialog.setTitle(R.string.msg_eula);
            legalDocDialog.setBodyText(text);
            legalDocDialog.setOnCancelListener(new EulaCancelListener(this));
            legalDocDialog.setOkClickListener(new EulaAcceptListener(this, legalDocDialog));
            
        } else {
            dialog = super.createDialog(id, bundle);
        }
        
        return dialog;
    }
    
    @Override
    protected final int execute() {
        removeDialog2(commandId2);
        showDialog2(commandId2);
        return 4;
    }
}
