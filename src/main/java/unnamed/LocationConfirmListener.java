/*
 * Handles the confirmation dialog for titles whose features include location or camera. The
 * positive button stores the confirmation time in the library database, then runs the same
 * navi-dialog-then-launch chain as execute. A result of 4 is left alone, because the navi dialog
 * or the launched activity sets the state later. Any other button sets state 3.
 */
package unnamed;

import android.content.DialogInterface;

import com.ralverio.psstore.ui.library.db.LibraryDBService;

final class LocationConfirmListener implements DialogInterface.OnClickListener {
    /*package*/ ContentStartNaviCommand owner; 
    private String contentId; 

    LocationConfirmListener(ContentStartNaviCommand owner, String contentId) {
        this.owner = owner;
        this.contentId = contentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int resultCode;
        switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
            LibraryDBService.updateLocationUseConfirmationDate(owner.getAppActivity(),
                                                               contentId,
                                                               System.currentTimeMillis());
            resultCode = owner.showNaviDialogIfNeeded();
            if (resultCode == 1) {
                ContentStartNaviData spec = (ContentStartNaviData)owner.getSpec();
                resultCode = owner.launchPsmApp(contentId, spec);
            }
            if (resultCode != 4) {
                owner.setState(resultCode);
            }
            break;
        case DialogInterface.BUTTON_NEGATIVE: // fall-through
        default:
            owner.setState(3);
            break;
        }
    }
}
