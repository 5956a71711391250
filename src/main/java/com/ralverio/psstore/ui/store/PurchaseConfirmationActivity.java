/*
 * Drives the purchase confirmation dialog. It loads product and payment details from the launching
 * intent into a PurchaseConfirmationData object. That object and one of two command tables go to a
 * CommandRunner that starts at step 1000. When the intent's QuickPurchaseFlag is set, the short
 * quickCommands table runs with no event handler; otherwise standardCommands runs with a
 * PurchaseConfirmationEventHandler. Id 103 is added to the global deep link handler in onCreate
 * and removed in onDestroy.
 */
package com.ralverio.psstore.ui.store;

import android.os.Bundle;
import android.view.Window;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandParameter;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.util.GlobalState;
import com.ralverio.psstore.util.Logger;

import unnamed.BaseCartCommand;
import unnamed.CartAddCommand;
import unnamed.CartRemoveCommand;
import unnamed.CheckoutCommand;
import unnamed.DownloadCommand;
import unnamed.ErrorDialogCmd;
import unnamed.ErrorHandlingCmd;
import unnamed.FlagBranchCommand;
import unnamed.ActivationCommand;
import unnamed.NetworkCheckCmd;
import unnamed.PasswordPromptCommand;
import unnamed.PurchaseConfirmCommand;
import unnamed.SettingsCommand;
import unnamed.SigninCommand;
import unnamed.StorageCheckCommand;
import unnamed.WalletCheckCommand;

/* 
 * <p> 
 * <PRE> 
 *  
 *  Description : Activity for Purchase Confirm Dialog Screen
 * 
 * </PRE> 
 * <p> 
 */

public class PurchaseConfirmationActivity extends AppInternalActivity
{
	private static final String TAG = PurchaseConfirmationActivity.class.getSimpleName();

	/**
	 * Holds this purchase's intent values and is the data object passed to whichever runner is
	 * built.
	 */
	PurchaseConfirmationData purchaseController;
	/**
	 * Linked both ways with the data object: it becomes that object's result listener and takes
	 * the object as its host.
	 */
	SimpleDialogHandler purchaseState;

	
	
	/**
	 * Full purchase flow. Each entry pairs a command with three step numbers, and numbers such as
	 * 1500 or 2010 match the id passed to another entry's command constructor, so entries chain by
	 * number. For example, CartAddCommand(1100) lists 1500, the PasswordPromptCommand(1500) entry.
	 * Negative values such as -101 and -200 match no entry. Entries with a CommandParameter array
	 * add a pair that starts with 1000 and is followed by 2020, 1100 or 1210.
	 */
	private CommandDefinition[] standardCommands = new CommandDefinition[] {
			new CommandDefinition(new SigninCommand(), 
					1010,

					2020,
					2010),

			new CommandDefinition(new SettingsCommand(1010, R.string.msg_wait_pls, false), 
					1100,

					1500,
					2010),

			new CommandDefinition(new CartAddCommand(1100), 
					1130,
					
					1500,
					2010),
				
			new CommandDefinition(new CartAddCommand(1110), 
					1180,

					1500,
					2010),

			new CommandDefinition(new CartAddCommand(1120), 
					1150,
					
					1500,
					2010),

			new CommandDefinition(new PasswordPromptCommand(1500), 
					-101,
					1520,
					2010,
					new CommandParameter[] {
						new CommandParameter(1000,
											 2020)
						}
			),
			
			new CommandDefinition(new ErrorHandlingCmd(1520), 
					-101,
					1510,
					2010),

			new CommandDefinition(new NetworkCheckCmd(1510), 
					-101,
					1530,
					2010),

			new CommandDefinition(new ErrorDialogCmd(1530), 
					2020,
					2020,
					2020),

			new CommandDefinition(new PurchaseConfirmCommand(), 
					1200,
					1500,
					2010,
					new CommandParameter[] {
						new CommandParameter(1000, 
											 1100)
					}),

			new CommandDefinition(new SettingsCommand(1200, R.string.msg_wait_pls, true), 
					1170,
					
					1130,
					1130),

			new CommandDefinition(new StorageCheckCommand(), 
					1175,

					2020,
					2010),

			new CommandDefinition(new WalletCheckCommand(1175), 
					1180,
					
					1700,
					2010),

			new CommandDefinition(new NetworkCheckCmd(1700), 
					-101,
					1710,
					2010),

			new CommandDefinition(new ErrorDialogCmd(1710), 
					2010,
					2010,
					2010),

			new CommandDefinition(new ActivationCommand(), 
					1150,

					1400,
					2010),

			new CommandDefinition(new ErrorHandlingCmd(1400), 
					1110,
					1410,
					2010),

			new CommandDefinition(new NetworkCheckCmd(1410), 
					-101,
					1420,
					2010),

			new CommandDefinition(new ErrorDialogCmd(1420), 
					2010,
					2010,
					2010),

			new CommandDefinition(new CheckoutCommand(1150), 
					1300,
					1600,
					1210),

			new CommandDefinition(new PasswordPromptCommand(1600), 
					-101,
					1620,
					2010,
					new CommandParameter[] {
						new CommandParameter(1000, 
								 1210)
					}),
					
			new CommandDefinition(new ErrorHandlingCmd(1620), 
					1120,
					1610,
					2010),

			new CommandDefinition(new NetworkCheckCmd(1610), 
					-101,
					1630,
					2010),

			new CommandDefinition(new ErrorDialogCmd(1630), 
					1210,
					1210,
					1210),

			new CommandDefinition(new FlagBranchCommand(1210, false), 
					1100,
					
					1100,
					1100),
			
			new CommandDefinition(new DownloadCommand(), 
					2000,
					
					2020,
					2010),

			new CommandDefinition(new BaseCartCommand(2000, 1), 
					-200,
					
					-200,
					-200),

			new CommandDefinition(new BaseCartCommand(2020, 2), 
					-200,
					
					-200,
					-200),

			new CommandDefinition(new BaseCartCommand(2010, 3), 
					-200,

					-200,
					-200)

			};

	
	
	/**
	 * Quick purchase flow, with no cart-add, activation or checkout entries. It shares the three
	 * closing BaseCartCommand entries (2000, 2020, 2010), and each of them lists -200 for all
	 * three steps.
	 */
	private CommandDefinition[] quickCommands = new CommandDefinition[] {
			new CommandDefinition(new SigninCommand(), 
					1200,

					1630,
					2010),

			new CommandDefinition(new SettingsCommand(1200, R.string.msg_wait_pls, false), 
					1160,

					2020,
					2010),

			new CommandDefinition(new CartRemoveCommand(1160), 
					1300,
					
					1600,
					2010),

			new CommandDefinition(new PasswordPromptCommand(1600), 
					-101,
					1620,
					2010,
					new CommandParameter[] {
						new CommandParameter(1000, 
											 2020)
						}
			),
			
			new CommandDefinition(new ErrorHandlingCmd(1620), 
					-101,
					1610,
					2010),

			new CommandDefinition(new NetworkCheckCmd(1610), 
					-101,
					1630,
					2010),

			new CommandDefinition(new ErrorDialogCmd(1630), 
					2020,
					2020,
					2020),

			new CommandDefinition(new DownloadCommand(), 
					2000,
					
					2020,
					2010),

			new CommandDefinition(new BaseCartCommand(2000, 1), 
					-200,
					
					-200,
					-200),

			new CommandDefinition(new BaseCartCommand(2020, 2), 
					-200,
					
					-200,
					-200),

			new CommandDefinition(new BaseCartCommand(2010, 3), 
					-200,

					-200,
					-200)

			};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    

    	// When the activity is already finishing after the base onCreate, setup stops here: no
    	// deep link id is added and no runner starts, but onDestroy still calls removeId(103).
    	if (isFinishing())
    	{
    		return;
    	}

    	
  		// Paired with removeId(103) in onDestroy.
  		GlobalState.getDeepLinkHandler().addId(103);
		
		
	    // no title
	    requestWindowFeature(Window.FEATURE_NO_TITLE);

	    // allocate object
	    purchaseState = new SimpleDialogHandler(this);
	    // Both constructor arguments are this activity.
	    purchaseController = new PurchaseConfirmationData(this, this);
		// Each setter takes the extra stored under the key read on its own line, whatever the
		// setter's name. Missing string extras come back null, and PackageSize falls back to 0.
		purchaseController.setTransactionId(getIntent().getStringExtra("SkuId"));
		purchaseController.setCurrency(getIntent().getStringExtra("RatingLogoUrl"));
		purchaseController.setPassword((String) null); // empty at this time
		purchaseController.setProductId(getIntent().getStringExtra("TitleId"));
		purchaseController.setProductName(getIntent().getStringExtra("IconUrl"));
		purchaseController.setTransactionDate(getIntent().getStringExtra("AppName"));
		purchaseController.setPrice(getIntent().getStringExtra("ShortAppName"));
		purchaseController.setPaymentMethod(getIntent().getStringExtra("Developer"));
		purchaseController.setAmount(getIntent().getLongExtra("PackageSize", 0));
	    // Both links are made before the runner is created, so the dialog handler and data object
	    // already refer to each other when commands start.
	    purchaseState.setHost(purchaseController);
	    purchaseController.setResultListener(purchaseState);
	    
	    CommandRunner runner;
	    
	    // A missing QuickPurchaseFlag extra reads as false, so the standard flow is the default.
	    if (getIntent().getBooleanExtra("QuickPurchaseFlag", false)) // quick
	    {
	    	
	    	Logger.markStep();
	    	runner = new CommandRunner(this, purchaseController, quickCommands, 1000);
	    }
	    else
	    {
	    	Logger.markStep();
	    	PurchaseConfirmationEventHandler eventHandler = new PurchaseConfirmationEventHandler(this);
	    	// Only the standard flow gets an event handler, and both runners start at step 1000.
	    	runner = new CommandRunner(this, purchaseController, standardCommands, 1000, eventHandler);
	    }
	    
	    // The runner is handed to the base activity before startCommands runs it.
	    setCommandRunner(runner);
	    startCommands();
	    
	}


	

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	  	// Runs after super.onDestroy and undoes the addId made in onCreate.
	  	GlobalState.getDeepLinkHandler().removeId(103);

	}

	
}
