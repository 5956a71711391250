/*
 * Checks the current message info and, for three specific page-size codes, launches SigninActivity
 * and waits; the activity's result then completes the command. czechCheck is passed through to the
 * sign-in screen as the CzechCheck extra.
 */
package unnamed;

import android.content.Intent;

import com.ralverio.psstore.ui.store.SigninActivity;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;
import com.ralverio.psstore.util.PagedQuery;

public class SignInCommand2 extends BaseCommand
{

  private static final String TAG = SignInCommand2.class.getSimpleName();
  
  private boolean czechCheck;

  public SignInCommand2(int id, boolean czechCheck)  {
    super(id);
    this.czechCheck = czechCheck;
  }
  
  @Override
  protected final void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = requestCode;
    arrayOfObject[1] = resultCode;
    arrayOfObject[2] = intent;
    Logger.markStep();
    // Only request code 0, the one execute uses, is handled, and other codes are ignored here.
    switch (requestCode) {
    case 0: 
      {
        switch (resultCode) {
          case -1: 
            {
              // On RESULT_OK (-1) with launch mode 0 the command completes with 1. Any other
              // launch mode shows a message and falls through to complete with 3, which is also
              // the result for any other result code.
              int userLoggingIn = GlobalState.getLaunchMode();
              if (userLoggingIn != 0) {
                showMessage(-2146955107, new Object[0]);
              } else {
                complete(1);
                return;
              }
            }
            
          default:
        }
        
        complete(3);
        return;
      }
    }
  }

  @Override
  protected final int execute() {
    int exitState;
    PagedQuery pair = getMessageInfo();
    
    // Null message info ends the command with state 1.
    if (pair == null) {
      exitState = 1;
 
    } else {
      
      // The three listed codes start sign-in and return 4, leaving completion to onActivityResult,
      // as StoreCloseCommand does after it shows its dialog. Any other code returns 2.
      switch (pair.pageSize) {
        case -2147340027: 
        case -2146959328: 
        case -2146959357: 
          {
            Logger.markStep();
            Intent signInIntent = new Intent(getContext(), SigninActivity.class);
            signInIntent.putExtra("GuestSignIn", false);
            signInIntent.putExtra("CzechCheck", czechCheck);
            // Request code 0 must match the case checked in onActivityResult.
            getAppActivity().startActivityForResult(signInIntent, 0);
            exitState = 4;
              
            return exitState;
          }
      }
     
      exitState = 2;
    }
    
    return exitState;
    
  }
  
}
