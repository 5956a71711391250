/*
 * Chooses a sign-in command flow from saved account state and intent extras, then runs it with a
 * SigninEventHandler. onCreate loads the stored guest profile, or a default one, and the saved
 * sign-in session into a SigninData object. It then sets the object's guestEnabled and userEnabled
 * flags. Those flags, the GuestSignIn extra and the session's auto sign-in setting pick one of
 * three tables and a start step. commandsFull covers introduction, guest and sign-in entries,
 * commandsDefault the guest path, and commandsSignedIn the account path.
 */
package com.ralverio.psstore.ui.store;

import android.os.Bundle;

import com.ralverio.psstore.AppInternalActivity;
import com.ralverio.psstore.R;
import com.ralverio.psstore.ui.framework.cmd.CommandDefinition;
import com.ralverio.psstore.ui.framework.cmd.CommandRunner;
import com.ralverio.psstore.util.DensityResourceResolver;
import com.ralverio.psstore.util.LocaleManager;
import com.ralverio.psstore.util.Logger;
import com.draratro.snei.np.android.account.AccountProfile;
import com.draratro.snei.np.android.account.AccountSession;

import unnamed.AccountUtil;
import unnamed.AdditionalInfoCommand;
import unnamed.AgeCheckCommand;
import unnamed.CloseActivityCommand;
import unnamed.CountryCheckCommand;
import unnamed.CountryListCmd;
import unnamed.ErrorDialogCmd;
import unnamed.ErrorHandlingCommand2;
import unnamed.FlagBranchCommand;
import unnamed.GuestSessionCommand;
import unnamed.GuestSignInCommand;
import unnamed.HintFragment;
import unnamed.IntroductionCommand;
import unnamed.NetworkCheckCmd;
import unnamed.RegionListTask;
import unnamed.ResultFragment;
import unnamed.SettingsCommand;
import unnamed.SignInCommand3;
import unnamed.SignInFragment;

public class SigninActivity extends AppInternalActivity {

    private static final String TAG = SigninActivity.class.getSimpleName();
    
    private SigninData signinController;
    
    
	
	/**
	 * Guest-path table, started at 1100 or 1010 below. Entries chain through the numbers passed to
	 * command constructors, while -201, -202, -203 and -999 match no entry.
	 */
	private CommandDefinition[] commandsDefault = new CommandDefinition[] {


		new CommandDefinition(new CountryListCmd(),
				1110,
							
				1800,
				-203),

		new CommandDefinition(new NetworkCheckCmd(1800),
				1100,
				1810,
		
				-203),
		
		new CommandDefinition(new ErrorDialogCmd(1810),
				1100,
				-202,
					
				-203),

		new CommandDefinition(new GuestSignInCommand(),
				1010,

				1920,
				-203),

		new CommandDefinition(new SettingsCommand(1010, R.string.msg_wait_pls, true),
				1130,
		
				-202,
				-203),
				
		new CommandDefinition(new GuestSessionCommand(),
				1200,

				1400,
				-203) ,

		new CommandDefinition(new RegionListTask(1400), 
				2000,

				1920,
				-203),

		new CommandDefinition(new ErrorHandlingCommand2(1920),
				1130,
				
				1930,
				-203),
				
		new CommandDefinition(new AgeCheckCommand(),

				1020,
					
				1940,
				1020),

		new CommandDefinition(new NetworkCheckCmd(1940),
				1020,

				1950,
				-203),

		new CommandDefinition(new ErrorDialogCmd(1950),
				1020,
				1020,
					
				1020),

		new CommandDefinition(new FlagBranchCommand(1020, false),
				1100,
				
				1100,
				1100),

		new CommandDefinition(new CountryCheckCommand(1200),
				-201,
						
				-202,
				-203),
				
		new CommandDefinition(new CloseActivityCommand(),
				-999,
				
				-999,
				-999)

		};
	
	/**
	 * Account-path table, started at 1120 or 1010. Its SettingsCommand(1010) lists 1140, the id of
	 * SignInCommand3, so a start at 1010 passes from that settings entry straight to sign-in.
	 */
	private CommandDefinition[] commandsSignedIn = new CommandDefinition[] {

		new CommandDefinition(new SignInFragment(1120),
				1010,

				1940,
				-203),

		new CommandDefinition(new SettingsCommand(1010, R.string.msg_wait_pls, true),
				1140,
		
				-202,
				-203),
				
		new CommandDefinition(new SignInCommand3(1140),
				1200,

				1400,
				-203),

		new CommandDefinition(new RegionListTask(1400), 
				2000,

				1900,
				-203),

		new CommandDefinition(new ErrorHandlingCommand2(1900),
				1140,
				
				1910,
				-203),
				
		new CommandDefinition(new AdditionalInfoCommand(1910),
				
				1140,
					
				1940,
				1020),

		new CommandDefinition(new NetworkCheckCmd(1940),
				1020,

				1950,
				-203),

		new CommandDefinition(new ErrorDialogCmd(1950),
				1020,
				1020,
					
				1020),

		new CommandDefinition(new FlagBranchCommand(1020, false),
				1120,
				
				1120,
				1120),

		new CommandDefinition(new CountryCheckCommand(1200),
				-201,
						
				-202,
				-203),
				
		new CommandDefinition(new CloseActivityCommand(),
				-999,
				
				-999,
				-999)

		};

	/**
	 * Used when neither guest nor user sign-in is enabled, and started at 1300. It holds the guest
	 * entries with renumbered steps (1230, 1210), then the sign-in entries: SignInFragment(1120)
	 * lists 1240, and SettingsCommand(1240) lists 1140.
	 */
	private CommandDefinition[] commandsFull = new CommandDefinition[] {

		new CommandDefinition(new IntroductionCommand(),
				1310,
					
				-202,
				-203),

		new CommandDefinition(new HintFragment(),
				1300,

				1320,
				1300),
				
		new CommandDefinition(new ResultFragment(),
				1120,
							
				1100,
				-203),

		new CommandDefinition(new CountryListCmd(),
				1110,
							
				1800,
				-203),

		new CommandDefinition(new NetworkCheckCmd(1800),
				1100,
				1810,
		
				-203),
		
		new CommandDefinition(new ErrorDialogCmd(1810),
				1100,
				-202,
					
				-203),

		new CommandDefinition(new GuestSignInCommand(),
				1230,

				1920,
				-203 ),

		new CommandDefinition(new SettingsCommand(1230, R.string.msg_wait_pls, true),
				1130,
		
				-202,
				-203),
				
		new CommandDefinition(new GuestSessionCommand(),
				1210,

				1400,
				-203),

		new CommandDefinition(new RegionListTask(1400),
				2000,

				1920,
				-203),

		new CommandDefinition(new ErrorHandlingCommand2(1920),
				1130,
				
				1930,
				-203),
				
		new CommandDefinition(new AgeCheckCommand(),
				
				1020,
				
				1940,
				1020),

		new CommandDefinition(new NetworkCheckCmd(1940),
				1020,

				1950,
				-203),

		new CommandDefinition(new ErrorDialogCmd(1950),
				1020,
				
				1020,
				1020),

		new CommandDefinition(new FlagBranchCommand(1020, false),
				1320,
				
				1320,
				1320),
				
		new CommandDefinition(new CountryCheckCommand(1210),
				-201,
						
				-202,
				-203),
				
		// sign-in from here
		new CommandDefinition(new SignInFragment(1120), 
				1240,
				
				1940,
				1300 ),

		new CommandDefinition(new SettingsCommand(1240, R.string.msg_wait_pls, true),
				1140,
		
				-202,
				-203),
				
		new CommandDefinition(new SignInCommand3(1140),
				1220,

				1420,
				-203),

		new CommandDefinition(new RegionListTask(1420), 
				2000,

				1900,
				-203),

		new CommandDefinition(new ErrorHandlingCommand2(1900),
				1140,
				
				1910,
				-203),
				
		new CommandDefinition(new AdditionalInfoCommand(1910),
				
				1140,
					
				1940,
				1020),

		new CommandDefinition(new CountryCheckCommand(1220),
				-201,
						
				-202,
				-203),
				
		new CommandDefinition(new CloseActivityCommand(),
				-999,
				
				-999,
				-999)

		};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
    	if (isFinishing())
    	{
    		return;
    	}

    	// The layout id comes from DensityResourceResolver applied to signin_activity_back before
    	// it is set as content.
    	int resId = DensityResourceResolver.resolveResourceId(getApplicationContext(), R.layout.signin_activity_back);
		setContentView(resId);

		CommandRunner runner;
		SigninEventHandler handler;

		signinController = new SigninData(this, this);
		// A null profile means no stored guest info. In that case guestEnabled is cleared and a
		// default guest profile is submitted instead, so the data object receives a profile on
		// both paths.
		AccountProfile profile = AccountUtil.loadGuestInfo(this.getApplicationContext());
		
		if (profile != null)
		{
			signinController.submitAccount(profile);
		}
		else
		{
			signinController.guestEnabled = false;
			signinController.submitAccount(AccountUtil.createDefaultGuestInfo(this.getApplicationContext()));
		}
		
		
		// This session is stored in the data object and read back below as checkSession when the
		// entry step is chosen.
		AccountSession accountSession = AccountUtil.loadSignInState(this.getApplicationContext()).getAccount();
		
		signinController.setAccount(accountSession);

		
		if (accountSession.getUsername().isEmpty())
		{
			signinController.userEnabled = false;
		}

		
		// After this check, userEnabled is true only when the saved password is non-empty.
		if (accountSession.getPassword().isEmpty())
		{
			signinController.userEnabled = false;
		}
		else
		{
			signinController.userEnabled = true;
		}

		     
		
		// The guest account is set to a copy made by AccountUtil.copyAccount from the same
		// session.
		signinController.setGuestAccount(AccountUtil.copyAccount(accountSession));
		

		Bundle extras = getIntent().getExtras();
		
		// Both flags stay true when there are no extras or a key is absent.
		boolean guestSingnInAllowed = true, isCzechCheckNeeded = true;
		
		if (extras != null)
		{
			guestSingnInAllowed = extras.getBoolean("GuestSignIn", true);
			isCzechCheckNeeded = extras.getBoolean("CzechCheck", true);
		}
		
		Logger.markStep();
		Logger.markStep();
		// Passes on the CzechCheck extra, true by default.
		signinController.setCzechCheckNeeded(isCzechCheckNeeded);

		
		int fromCommandStep;
		// setBirthday is given the current region from LocaleManager.
		signinController.setBirthday(LocaleManager.getInstance().getCurrentRegion());
		
		handler = new SigninEventHandler(this);
		// When both flags are off, commandsFull runs from step 1300. Example: with no stored guest
		// profile, guestEnabled is cleared, and an empty saved password leaves userEnabled false,
		// so this branch is taken.
		if ((signinController.guestEnabled || signinController.userEnabled) == false)
		{
			runner = new CommandRunner(this, signinController, commandsFull, 1300, handler);
		}
		else
		{
			AccountSession checkSession = signinController.getAccount();

			// determine the entrance
			if (guestSingnInAllowed == true && signinController.userEnabled == false)
			{
				if (signinController.guestEnabled == true)
				{
					fromCommandStep = 1130;
					Logger.markStep();
				}
				else
				{
					fromCommandStep = 1110;
					Logger.markStep();
				}
			}
			else if (checkSession != null && checkSession.isAutoSignIn() && !checkSession.getUsername().isEmpty() && !checkSession.getPassword().isEmpty())
			{

				fromCommandStep = 1140;
				Logger.markStep();
			}
			else
			{

				fromCommandStep = 1120;
				Logger.markStep();
			}

			// Maps the chosen entry step to a table and start step. Example: a saved password,
			// auto sign-in on and a non-empty username give 1140, which runs commandsSignedIn from
			// 1010. Choice 1130 also starts at 1010, but in commandsDefault.
			switch (fromCommandStep)
			{
			case 1110:
				runner = new CommandRunner(this, signinController, commandsDefault, 1100, handler);
				break;
				
			case 1120:
				runner = new CommandRunner(this, signinController, commandsSignedIn, 1120, handler);
				break;
				
			case 1130:
				runner = new CommandRunner(this, signinController, commandsDefault, 1010, handler);
				break;
				
			case 1140:
				runner = new CommandRunner(this, signinController, commandsSignedIn, 1010, handler);
				break;

			default:
				runner = null;
				break;
			}
		}
		
		// The runner is handed to the base activity before startCommands runs it.
		setCommandRunner(runner);
		startCommands();
	
	}

	
}
