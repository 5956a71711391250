/*
 * Shows the user agreement dialog by running a fixed three-entry command table against a
 * UserAgreementData object, starting at step 1010. LicenseAssetLoadCommand, EulaDialogCommand and
 * ErrorDialogCmd(1030) are chained by step numbers. The negative targets -201, -202 and -203 match
 * no entry.
 */
package com.ralverio.psstore.ui.store;

import android.os.Bundle;
import android.view.Window;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;

import unnamed.ErrorDialogCmd;
import unnamed.EulaDialogCommand;
import unnamed.LicenseAssetLoadCommand;

/* 
 * <p> 
 * <PRE> 
 *  
 *  Description : Activity for User Agreement Dialog
 * 
 * </PRE> 
 * <p> 
 */

public class ShowUserAgreementActivity extends AppInternalActivity
{
	static final String TAG = ShowUserAgreementActivity.class.getSimpleName();


		
	/**
	 * Static, so every instance of this activity shares the same command objects.
	 */
	private static CommandDefinition[] commands = new CommandDefinition[] {
		new CommandDefinition(new LicenseAssetLoadCommand(), 
				1020,
				
				1030,
				-203),

		new CommandDefinition(new EulaDialogCommand(),
				-201,
				
				1030,
				-203),

		new CommandDefinition(new ErrorDialogCmd(1030), 
				-202,

				-202,
				-202)
		};

	private UserAgreementData controller;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    	// Stops before the runner is built when the activity is already finishing.
    	if (isFinishing())
    	{
    		return;
    	}

    	
	    // no title
	    requestWindowFeature(Window.FEATURE_NO_TITLE);

	    controller = new UserAgreementData(this, this);
	    
	  	CommandRunner runner = new CommandRunner(this, controller, commands, 
										1010);
	  	
	  	setCommandRunner(runner);
	  	startCommands();
    }
}
