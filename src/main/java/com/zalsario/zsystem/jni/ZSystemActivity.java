/*
 * Runs a game activity that builds a command-line style argv from launch extras, storage paths,
 * device build fields and identifiers decrypted from files in app storage, then calls the parent's
 * onCreate. Store requests (products, entitlements, purchase, consume) each set the static
 * requestState to 1 and start a sub-activity with a fixed request code. onActivityResult stores
 * the returned lists and moves requestState to 2, 4 or 5, so callers poll IsDataArrived and only
 * then read the indexed getters. Text entry is opened by showSIP, which posts SipShowTask to the
 * UI thread and blocks until it runs, and is closed by createSurface (commit) or cancelSIP
 * (cancel), both reporting through activityInput. getSystemString and setSystemString map integer
 * ids to device, display, audio and locale values.
 */
package com.zalsario.zsystem.jni;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralverio.psm.inapp.purchase.response.PsmEntitlementInformation;
import com.ralverio.psm.inapp.purchase.response.PsmProductInformation;
import com.ralverio.psm.inapp.purchase.response.TicketType;
import com.ralverio.psstore.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ConsumeIntentBuilder;
import unnamed.EntitlementIntentBuilder;
import unnamed.InAppPurchaseIntentBuilder;
import unnamed.InAppPurchaseIntentBuilder2;

/**
 * onCreate fills argv and argc before calling the parent's onCreate, so both are already set when
 * the parent's creation code runs.
 */
public class ZSystemActivity extends ZPlatformActivity
{
	/**
	 * EditText added by SipShowTask; a non-null value counts as open input in isSIPActive even
	 * when no dialog exists, and createSurface reads its text before clearing it.
	 */
	EditText     sipInput   = null;
	/**
	 * Set only on the PASSWORD path, where the dialog shows an error message instead of an input
	 * field.
	 */
	AlertDialog  sipDialog  = null;
	/**
	 * sipType and sipInitialText are copied by showSIP so SipShowTask can read them later on the
	 * UI thread.
	 */
	int          sipType    = 0;
	String       sipInitialText = "";
	/**
	 * Handshake flag: showSIP clears it, posts SipShowTask, and spins until the task sets it true
	 * at the end of run().
	 */
	boolean      sipShown = false;
	// 強制的にソフトウェアキーボードを外す 
	private boolean sipDismissed = true;

	/**
	 * Read once in onCreate; any value other than PHONE_TYPE_NONE ("pinMode") means the keyboard
	 * is driven through InputMethodManager toggles instead of an added EditText.
	 */
	int  phoneType = 0;
	
	private ClipboardManager clipboard = null;

	/**
	 * Toggled by setSystemString id 31 and read back by id 31; it picks the flags value (1 or 0)
	 * that id 28 passes to setStreamVolume.
	 */
	private boolean boolSetting = true;

	private boolean finishing = false;

	@Override
	public void finish()
	{
		this.finishing = true;
		super.finish();
	}

	// command line parameter
	private String[]            argv    = null;
	/**
	 * Both stay at their defaults (null and 0) when the launching intent has no "argv" extra, even
	 * though onCreate still builds a local array.
	 */
	private int                 argc    = 0;
	private String              psnRegion = null;
  
  	/**
  	 * Static, so all instances share one request status; 0 idle, 1 set by every request method,
  	 * 2/4/5 set by onActivityResult.
  	 */
  	private static int requestState = 0;
  	
	// storage of product information
	private ArrayList productList = null; 
	/**
	 * Replaced wholesale by results 102 and 103; result 104 replaces it only when the returned
	 * list is non-null.
	 */
	private ArrayList entitlementList = null; 
	// インアプリケーションビルダー用のモード 
	protected int buildType = 0;
	
	// dbgout API interface data
	private byte[]              authTicket = null;
	/**
	 * authTicket and authEnv stay null until request 401 returns RESULT_OK; authError is then true
	 * after any canceled 401 result.
	 */
	private byte[]              authEnv    = null;
	private boolean             authError  = false;

	/**
	 * Reads the whole file filesDir/App/<libName>/Code into memory. The canonical-path check
	 * rejects names that resolve outside the App folder, e.g. libName "../x" resolves to
	 * filesDir/x and returns null. Any open, read or close exception also yields null.
	 */
	private byte[] loadNativeLibrary(String libName)
	{
		byte[] dataCode = null;
        BufferedInputStream inputCode = null;

		try
		{
			String filesDir  = this.getFilesDir().toString();
			String libFile   = filesDir + "/App/" + libName + "/Code";
			File   file = new File(libFile);
			String appDir    = new File(filesDir, "App").getCanonicalPath() + File.separator;
			if(!file.getCanonicalPath().startsWith(appDir))
				return null;
	
			// The buffer is sized from the file length, so an empty file gives a zero-length array
			// rather than null.
			dataCode = new byte[ (int)file.length() ];
	        inputCode = new BufferedInputStream(new FileInputStream(file));
	        inputCode.read(dataCode);
       }
       catch(Exception e)
	   {
    	   dataCode = null;
       }
       finally
       {
           if(inputCode != null)
        	   try {inputCode.close();}
        	   catch(Exception e)     {dataCode=null;}
        }

        return dataCode;
	}

	/**
	 * Decrypts with the provider's default mode and padding for "AES" and a key built in place;
	 * any failure (bad length, bad padding) is swallowed and returns null.
	 */
	private static byte[] decryptAes(byte[] data)
	{  
		byte[] retData = null;
		
        try
        {
            byte[] KEYData = new byte[16];
            for(int i=0; i<KEYData.length; i++) KEYData[i] = (byte)(1+i);

            SecretKeySpec key = new SecretKeySpec(KEYData, "AES");
        	Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
        	retData = cipher.doFinal(data);
        }
        catch (Exception e) {;}

        return(retData);
	}

	/**
	 * Reads at most 32 bytes from filesDir/AppConfigFile into a fixed buffer; a shorter file
	 * leaves the remaining bytes zero, and a missing or unreadable file returns null.
	 */
	private byte[] readConfigKey()
	{
		byte[] dataCode = new byte[32];
		BufferedInputStream inputCode = null;

		try
		{
			String filesDir  = this.getFilesDir().toString();
			String configFile   = filesDir + "/AppConfigFile";
			File   file = new File(configFile);
	        inputCode = new BufferedInputStream(new FileInputStream(file));
	        inputCode.read(dataCode);
  		}
 	   catch(Exception e)
		{
 		   dataCode = null;
    }
    finally
    {
        if(inputCode != null)
     	   try {inputCode.close();}
     	   catch(Exception e)     {dataCode=null;}
     }

     return dataCode;
	}

	public byte[] GetAuthEnv()
	{
		return authEnv;
	}

	public boolean GetAuthError()
	{
		return authError;
	}

	public byte[] GetAuthTicket()
	{
		return authTicket;
	}

	// 0 = なし / 1 = イーサネット / 2 = WiFi / 3 = モバイル
	public int GetNetworkAdapter()
	{
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if(info == null) return 0;

		switch(info.getType()) {
		case ConnectivityManager.TYPE_ETHERNET:
			return 1;
		case ConnectivityManager.TYPE_WIFI:
			return 2;
		case ConnectivityManager.TYPE_MOBILE:
		case ConnectivityManager.TYPE_WIMAX:
			return 3;
		default:
			return 0;
		}
	}

	// 1 = ローミング中
	public int GetNetworkAttributes()
	{
		// Returns 0 both with no active network and with a non-roaming one.
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return (info != null && info.isRoaming()) ? 1 : 0;
	}

	// 0 = 不明 / 1 = 切断 / 2 = 接続中 / 4 = 接続済み
	public int GetNetworkState()
	{
		// SUSPENDED and UNKNOWN fall through to 0; no state maps to 3.
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if(info == null) return 0;

		NetworkInfo.State state = info.getState();
		if(state == NetworkInfo.State.CONNECTED) return 4;
		if(state == NetworkInfo.State.CONNECTING) return 2;
		if(state == NetworkInfo.State.DISCONNECTING || state == NetworkInfo.State.DISCONNECTED) return 1;
		return 0;
	}

	// *************************************************
	// override functions
	// *************************************************
	@Override
	protected boolean IsBOK()
	{
		if(psnRegion.compareTo("3")==0
		|| psnRegion.compareTo("4")==0
		|| psnRegion.compareTo("5")==0  )
			return true;
		return false;
	}

	// *************************************************
	// @brief Lifecycle-Event Method
	// *************************************************
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		// Assigned before anything else so the reference exists by the time super.onCreate runs at
		// the end.
		zSystemActivity	= this;

		try {
			getSystemService(CLIPBOARD_SERVICE);
		} catch(Exception e) {
			Log.e("Z-System java-activity", "Exception caught = " + e.getMessage());
		}
		
		TelephonyManager tm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
    	
		if(tm!=null) phoneType = tm.getPhoneType(); 

		String deviceId  = tm.getDeviceId();
		String mSerial   = Build.SERIAL;
		String mBrand    = Build.BRAND;
		String mMKr      = Build.MANUFACTURER;
		String mModel    = Build.MODEL;
		String mProduct  = Build.PRODUCT;
		String mDevice   = Build.DEVICE;
		String mType     = Build.TYPE;


		// Null build fields become empty strings because each one fills a fixed position in the
		// consoleInfo block of argv.
		if( deviceId==null )
			deviceId="";
		if( mSerial==null )
			mSerial="";
		if( mBrand==null )
			mBrand="";
		if( mMKr==null )
			mMKr="";
		if( mModel==null )
			mModel="";
		if( mProduct==null )
			mProduct="";
		if( mDevice==null )
			mDevice="";
		if( mType==null )
			mType="";

        // ********************************************************
		// コマンドライン引数を取得する
        // ********************************************************
		final Intent      intent = getIntent();
        final String args[]      = intent.getStringArrayExtra("argv");
		// _argv holds the original arguments, 20 appended entries and a null terminator; with nlen
		// 4 it has 25 slots, indices 4–23 appended and 24 null.
		final int		  nlen   = args!=null ? args.length : 0;
		final String     _argv[] = new String[nlen + 20+1];
		byte[] key = null;
		byte[] code = null;
		
		if( args!=null )
		{
			// Null entries are skipped but leave their slot null, so later indices still line up
			// with the original args.
			for (int n = 0; n < nlen; n++)
			{
				if (null == args[n])
					continue;

				// The flag itself is still copied into _argv; its value is read from the following
				// element, which is then copied on the next pass.
				if (0 == args[n].compareTo("-psnRegion"))
				{ // 2-byte string
					psnRegion = args[n + 1];
				}
				_argv[n] = args[n];
			}
		}
      
		final String psnInternalPath   = new String(this.getFilesDir().toString() + "/");
		final String psnExternalPath   = getApplicationContext().getExternalFilesDir(null).toString() + "/";
		final String psnPicturesPath   = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/";
		// These defaults are passed on unchanged when neither the config file nor the code file
		// produces a value.
		String psnEnv   = "np";
		String psnAccountId = "*";


		// The second launch argument names the App subfolder whose Code file supplies the account
		// id.
		code = loadNativeLibrary(_argv[1]);
	    key  = readConfigKey();
	    
	    if(key!=null)
	    {
	    	int index  = 0;
	    	long  longEnvID = 0;

	    	// The decrypted config is read as two 8-byte fields: bytes 0–7 become the account id
	    	// and bytes 8–15 the env string.
	    	byte[] decrypted = decryptAes(key);
	    	byte[] envIDData = new byte[8];
	    	byte[] clientIDData = new byte[8];

	    	for(int i=0; i<8; i++,index++) envIDData[i] = decrypted[index];
	    	
	    	for(int i=0; i<8; i++,index++) clientIDData[i] = decrypted[index];

	    	// setup for account-id (little endian)
	    	for(int i=0; i<8; i++)
	    	{
	    		// Little-endian assembly: byte i is shifted by i*8. Bytes 01 02 00 00 00 00 00 00
	    		// give 0x0201 = 513. The &0xff mask keeps a byte such as 0x80 at 128 instead of
	    		// sign-extending to -128.
	    		long  bit = (long)(envIDData[i]&0xff)<<(long)(i*8);
	    		longEnvID += bit;
	    	}
	    	
	    	Long lon = new Long(longEnvID);
	    	// Long.toString prints the signed value, so a top byte of 0x80 or more yields a
	    	// negative decimal string.
	    	psnAccountId = lon.toString();

	    	// env string ends at the first zero byte; without one it stays empty
	    	int envLength = 0;
	    	for(; envLength<8; envLength++) {
	    		if(clientIDData[envLength]==0) break;
	    	}
	    	if(envLength>=8) envLength = 0;

	    	byte[] clientCheckData = new byte[envLength];
	    	for(int i=0; i<envLength; i++) clientCheckData[i] = clientIDData[i];

	    	// new String(byte[]) decodes with the platform default charset; bytes 'n','p',0 give
	    	// "np".
	    	psnEnv = new String(clientCheckData);
	    }

	    // Runs after the config block, so a successfully decrypted code file overrides the account
	    // id taken from the config file.
	    if(code!=null)
   	    {
	    	byte[] decrypted = decryptAes(code);
	    	long  longID = 0;

	    	if(decrypted != null)
	    	{
		    	for(int i=0; i<8; i++)
		    	{
		    		// Big-endian here, the opposite of the config field: byte 0 is shifted by 56.
		    		// Bytes 00…00 01 02 give 0x0102 = 258.
		    		long  bit = (long)(decrypted[i]&0xff)<<(long)((7-i)*8);
		    		longID += bit;
		    	}
		    	
		    	Long lon = new Long(longID);
		    	psnAccountId = lon.toString();
	    	}
	    }
      
      
		// The appended flags follow the caller's arguments, each flag immediately followed by its
		// value.
		_argv[nlen+0] = new String("-psnInternalPath");
		_argv[nlen+1] = psnInternalPath;
		_argv[nlen+2] = new String("-psnExternalPath");
		_argv[nlen+3] = psnExternalPath;
	    _argv[nlen+4] = new String("-psnPicturesPath");
	    _argv[nlen+5] = psnPicturesPath;
		_argv[nlen+6] = new String("-psnAccountId");
		_argv[nlen+7] = psnAccountId;
		_argv[nlen+8] = new String("-env");
		_argv[nlen+9] = psnEnv;
		// The eight device values between -consoleInfoStart and -consoleInfoEnd are positional:
		// device id, serial, brand, MANUFACTURER, model, product, device, type.
		_argv[nlen+10] = new String("-consoleInfoStart");
		_argv[nlen+11] = deviceId;
		_argv[nlen+12] = mSerial;
		_argv[nlen+13] = mBrand;
		_argv[nlen+14] = mMKr;
		_argv[nlen+15] = mModel;
		_argv[nlen+16] = mProduct;
		_argv[nlen+17] = mDevice;
		_argv[nlen+18] = mType;
		_argv[nlen+19] = new String("-consoleInfoEnd");
        // The terminator is not counted in argc, which is nlen + 20.
        _argv[nlen+20] = null;

	      
		// argv and argc are published only when the intent supplied "argv"; otherwise getArgv
		// returns null and getArgc returns 0.
		if( args!=null){
			argv = _argv;
			argc = nlen + 20;
		}
      
		// 親クラスの初期化 
		super.onCreate(savedInstanceState);
      
         
    } // end of onCreate()

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
    }

	@Override
	protected void onStart()
	{
		super.onStart();
    }

	@Override
	protected void onPause()
	{
		// On phone-type devices the keyboard is hidden through the focused view's window token;
		// with no focused view, nothing is hidden.
		final boolean  pinMode = (phoneType != TelephonyManager.PHONE_TYPE_NONE);

	    if(pinMode)
	    {	
	    	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    	if(imm!=null && this.getCurrentFocus()!=null)
	    		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
	    }
	    
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
    }

	/**
	 * Not calling super means the Back key never finishes the activity.
	 */
	@Override
	public void onBackPressed()
	{
		;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    	// 201 and 301 answer the camera and photo import dialogs; every other code goes through
    	// the store and auth handling below.
    	if (201 == requestCode) {

    		final ZActivityCameraImportDialog dlg = ZActivityCameraImportDialog.getInstance();
			if (null != dlg)
			{
				// The dialog receives true when the user canceled.
				dlg.setResult(Activity.RESULT_CANCELED == resultCode);
			}
    	} else if (301 == requestCode) {

    		final ZActivityPhotoImportDialog dlg = ZActivityPhotoImportDialog.getInstance();
			if (null != dlg)
			{
				final boolean canceled = Activity.RESULT_CANCELED == resultCode;
				String filePath = "";

				if (!canceled) {
					// On a non-canceled result the picked image's URI is resolved to a file path
					// through the MediaStore DATA column; the cursor is closed even if reading
					// fails.
					final Uri selectedImageUri = data.getData();
					final String[] filePathColumn = {MediaStore.Images.Media.DATA};
					final Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
					try {
						cursor.moveToFirst();
						final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						filePath = cursor.getString(columnIndex);
					} finally {
						cursor.close();
					}
				}

				dlg.setResult(canceled, filePath);
			}
    	} else {
    	
			// A 401 result is handled here and then also falls through to the generic switch, so
			// it moves requestState as well (to 2 on RESULT_OK).
			if(401 == requestCode) {
				// 認証チケット情報取得方法
				int ticketLength = 0;
				if(Activity.RESULT_OK == resultCode) {
					// チケット取得成功
					Log.d("Z-System java-activity", "ok.");
					authTicket  = data.getByteArrayExtra("RESULT_DATA");
					authEnv     = data.getByteArrayExtra("RESULT_ENV");
					// ticketLength is only used in the error log; on the canceled path it is
					// always 0, because the OK branch is skipped.
					ticketLength = authTicket.length;
					authError   = false;
				}
				if(Activity.RESULT_CANCELED == resultCode) {
					// キャンセル有りのエラー
					int detailedError = (data != null) ? data.getIntExtra("DETAILED_ERROR", 0) : 0;
					if (0 == detailedError) {
						// キャンセル
						Log.d("Z-System java-activity", "cancel.");
					}
					else {
						// 何らかのエラー
						Log.d("Z-System java-activity", String.format("ng.\nerror detail : %d (0x%08X) %d", 
							detailedError, detailedError, ticketLength));
					}
					// Set for both a plain cancel (DETAILED_ERROR 0 or absent) and a real error.
					authError = true;
				}
			}
		  
		    // RESULT_OK: 成功 / RESULT_CANCELED: キャンセル又はエラー
		    if(Activity.RESULT_OK == resultCode) { 
			    // Any RESULT_OK code reaching this switch ends with requestState 2, including
			    // codes with no case of their own.
			    switch(requestCode) {
			    case 101:
			    	if(data.hasExtra("DETAILED_ERROR")){
				    	// 処理途中でエラーケース（ダイアログエラー）が発生した場合
			    	}
		    		// 商品の情報をリストとして受け取る
		    		if(data.hasExtra("PRODUCT_LIST")) {
		    			productList = data.getParcelableArrayListExtra("PRODUCT_LIST");
		    		}
			        break;
			    case 102:
			    	// 購入チケット情報
			    	if(data.hasExtra("ENTITLEMENT_LIST")) {
			    		entitlementList = data.getParcelableArrayListExtra("ENTITLEMENT_LIST");
			    	}
			    	break;
			    case 103:
			    	// 購入チケット情報
			    	if(data.hasExtra("ENTITLEMENT_LIST")) {
			    		entitlementList = data.getParcelableArrayListExtra("ENTITLEMENT_LIST");
			    	}
			    	break;
			    case 104:
			    	if(data.hasExtra("ENTITLEMENT_LIST")) {
			    		// 消費するとエンタイトルメントリストが一つ返ってくる 
			    		ArrayList  ent = data.getParcelableArrayListExtra("ENTITLEMENT_LIST");
			    		// Consume keeps the previous entitlement list when the returned one is
			    		// null, so indexed getters still have data.
			    		if( ent!=null )  entitlementList = ent;
			    	}
			    	break;
			    default:
			    }
		    	requestState = 2; // データ取得完了
		    }else if(Activity.RESULT_CANCELED == resultCode){
		    	// A cancel without a DETAILED_ERROR extra leaves requestState at 1, so
		    	// IsDataArrived keeps reporting "in progress".
		    	if( data != null && data.hasExtra("DETAILED_ERROR")){
				    //エラーダイアログエラーの場合
		    		if(0==(data.getIntExtra("DETAILED_ERROR",0))){
			    		requestState = 4;  // ダイアログでエラー
		    		}else{
			    		requestState = 5;  // 内部でエラー
		    		}
			    }else{
				    // キャンセルの場合
			    }
		    }
    	}
    }

    @Override
    protected void onStop()
    {
    	final boolean  pinMode = (phoneType != TelephonyManager.PHONE_TYPE_NONE);
	
    	if(pinMode) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// HIDE_IMPLICIT_ONLY hides the keyboard only if it was not explicitly requested.
			if(imm!=null)  imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY); 
    	}
		
		super.onStop();
    }
  
    /** Activityが終了する前の処理  **/
    @Override
    protected void onDestroy()
    {
      super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	// When focus returns while a text request is still open on a phone-type device, where no
    	// EditText exists, the keyboard is toggled back on.
    	if(hasFocus && !sipDismissed){
    		if(sipInput==null && phoneType!=TelephonyManager.PHONE_TYPE_NONE) {
	    		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		    	if(imm!=null)  imm.toggleSoftInput(0, 0); 
    		}
    	} 
    	super.onWindowFocusChanged(hasFocus);
    }
    
	// *************************************************
	// native functions
	// *************************************************
  
	/**
	 * 製品情報を取得するAPI
	 * @param userName
	 * @return 常に0
	 */
	public int getProductInformation( String userName, String[] products )
	{
		// Set before the sub-activity starts; the result arrives in onActivityResult as request
		// 101.
		requestState = 1; // 通信中 
		InAppPurchaseIntentBuilder builder = new InAppPurchaseIntentBuilder();
		builder.setTitleId(userName);
		// products must be non-null; each entry is added to the request as a label.
		for (int i = 0; i < products.length; i++) {
			builder.addLabel(products[i]);
		}
		builder.setMode(buildType);
		startActivityForResult(builder.build(), 101);
		return 0;
	}


	/**
	 * Index must be below GetPurchaseResponseLength(); ArrayList.get throws for an out-of-range
	 * index. Returns null when no list has arrived.
	 */
	public String GetNamelString(int index) {
		if( this.productList!=null ){
			PsmProductInformation aProduct = (PsmProductInformation) this.productList.get(index);
			// 各インデックス毎のプロダクトが対応していると仮定する　
			if(aProduct!=null) return aProduct.getName();
		}
		return null;
	}

	/**
	 * Returns the product's description, not its product id.
	 */
	public String GetSkuIDString(int index) {
		if( this.productList!=null ){
			PsmProductInformation aProduct = (PsmProductInformation) this.productList.get(index);
			// 各インデックス毎のプロダクトが対応していると仮定する　
			if(aProduct!=null)  return aProduct.getDescription();
		}
		return null;
	}

	/**
	 * Returns the product id from the stored product information.
	 */
	public String GetLabelString(int index) {
		if( this.productList!=null ){
			PsmProductInformation aProduct = (PsmProductInformation) this.productList.get(index);
			// 各インデックス毎のプロダクトが対応していると仮定する　
			if(aProduct!=null)  return aProduct.getProductId();
		}
		return null;
	}

	public String GetPriceString( int index ) {
		if( this.productList!=null ){
			PsmProductInformation aProduct = (PsmProductInformation) this.productList.get(index);
			// 各インデックス毎のプロダクトが対応していると仮定する　
			if(aProduct!=null)  return aProduct.getPrice();
		}
		return null;
	}

	/**
	 * 0 both before any product result and for an empty list.
	 */
	public int GetPurchaseResponseLength() {
		if(this.productList!=null) return this.productList.size();
		return 0;
	}

	/**
	 * 購入チケットを取得するAPI
	 * @param userName
	 * @return 常に0
	 */
	public int getEntitlementInfomation( String userName )
	{
		// The result arrives as request 102 and replaces entitlementList.
		requestState = 1; // 通信中 
		EntitlementIntentBuilder builder = new EntitlementIntentBuilder();
		builder.setTitleId(userName);
		builder.setEntitlementMode(buildType);
		startActivityForResult(builder.createIntent(), 102);
		return 0;
	}

	/**
	 * Returns -1 when no entitlement list exists, unlike the product count, so "not fetched"
	 * differs from "empty".
	 */
	public int GetPurchaseTicketResponseLength() {
		if(this.entitlementList!=null) return this.entitlementList.size();
		return -1;
	}

	public String GetLabelStringEntitlement( int  num ) {
		if( this.entitlementList!=null ){
			PsmEntitlementInformation entitlement = (PsmEntitlementInformation) this.entitlementList.get(num);
			// 各インデックス毎のプロダクトが対応していると仮定する　
			if(entitlement!=null)  return entitlement.getProductId();
		}
		return null;
	}

	/**
	 * Any ticket type other than NonConsumable maps to 1; a missing list or null element returns
	 * 0, the same as non-consumable.
	 */
	public int GetTicketType(int  index) {
		if( this.entitlementList!=null ){
			PsmEntitlementInformation entitlement = (PsmEntitlementInformation) this.entitlementList.get(index);
			// 各インデックス毎のプロダクトが対応していると仮定する　
			if(entitlement!=null) {
				// 0 = 永続 / 1=消費可能  
				if(entitlement.getTicketType() == TicketType.PsmInAppPurchaseTicketType_NonConsumable) {
					return 0; // 永続 
				}else {
					return 1; // 消費可能 
				}
			}
		}
		return 0;
	}

	/**
	 * Returns the entitlement's purchase time, or 0 when no entry exists.
	 */
	public long GetTicketIssuedDate( int  index) {
		if( this.entitlementList!=null ){
			PsmEntitlementInformation entitlement = (PsmEntitlementInformation) this.entitlementList.get(index);
			// 各インデックス毎のプロダクトが対応していると仮定する　
			if(entitlement!=null)  return entitlement.getPurchaseTime();
		}
		return 0;
	}

	/**
	 * 消費区分 
	 * @param index
	 * @return
	 */
	public int GetTicketStatus(int  index) {
		// 1 when the entitlement is consumed, otherwise 0, including when no entry exists.
		if( this.entitlementList!=null ) {
			PsmEntitlementInformation entitlement = (PsmEntitlementInformation) this.entitlementList.get(index);
			// 各インデックス毎のプロダクトが対応していると仮定する　
			if(entitlement!=null) return entitlement.isConsumed() ? 1: 0;
		}
		return 0;
	}

	/**　
	 * 消費回数 
	 * @param index
	 * @return
	 */
	public int GetTicketConsumedCount(int  index) {
		// -1 signals no entitlement data, to keep it apart from a real count of 0.
		if(this.entitlementList!=null)  {
			PsmEntitlementInformation entitlement = (PsmEntitlementInformation) this.entitlementList.get(index);
			if(entitlement!=null) return entitlement.getUseCount();
		}
return -1;
	}

	/**
	 * 残り消費回数 
	 * @param index
	 * @return
	 */
	public int GetTicketRemainingCount(int index) {
		// Also returns -1 when no entitlement exists at the index.
		if(this.entitlementList!=null)  {
			PsmEntitlementInformation entitlement = (PsmEntitlementInformation) this.entitlementList.get(index);
			if(entitlement!=null) return entitlement.getRemaining();
		}
return -1;
	}

	public long GetTicketExpireDate(int index) {
		// 0L when there is no list or no entry.
		if(this.entitlementList!=null)  {
			PsmEntitlementInformation entitlement = (PsmEntitlementInformation) this.entitlementList.get(index);
			if(entitlement!=null) return entitlement.getExpireTime();
		}
		return 0L;
	}

	/**
	 * No code path sets state 3; state 1 persists after a plain user cancel.
	 */
	public int IsDataArrived()
	{
		// requestState = 0; 未リクエスト
		// requestState = 1; 通信中 
		// requestState = 2; 正常終了 
		// requestState = 4; ダイアログエラー 
		// requestState = 5; 内部エラー 

		return requestState;
	}
 
	/**
	 * インアップ購入を行うAPI
	 * @param skuId
	 * @return 常に0
	 */
	public int purchase( String skuId )
	{
		// Only the sku id and mode go into the request, with no title id; the result arrives as
		// request 103.
		requestState = 1; // 通信中 
		InAppPurchaseIntentBuilder2 builder = new InAppPurchaseIntentBuilder2();
		builder.setSkuId(skuId);
		builder.setPurchaseMode(buildType);
		startActivityForResult(builder.buildIntent(), 103);
		return 0;
	}
  

	
	public int consume( String userName, String skuId, int remainedCount )
	{
		// remainedCount is passed to the builder's setConsumedCount; the result arrives as request
		// 104.
		requestState = 1; // 通信中 
		ConsumeIntentBuilder builder = new ConsumeIntentBuilder();
		builder.setTitleId(userName);
		builder.setLabel(skuId);
		builder.setConsumedCount(remainedCount);
		builder.setMode(buildType);
		startActivityForResult(builder.buildIntent(), 104);
		return 0;
	}

	protected void setBuildType(int buildType)
	{
		// Read at each request call, so it only affects requests started after it is set.
		this.buildType = buildType;
	}

	public int getArgc()
	{
		return(argc);
	}

	public String[] getArgv()
	{
		return(argv);
	}

	/**
	 * Each category adds at most 1 to count (the touchpad loop breaks on its first match), so
	 * count >= 2 means both were found. Before GINGERBREAD the result is always false.
	 */
	public boolean hasTouchpadAndGamepadButtons() 
	{
		boolean bTouchpadAndGamepadFlag = false;
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ) {			
			// タッチパッドデバイスの検出
			int count = 0;
			int[] idArray = InputDevice.getDeviceIds();
			for(int i = 0; i < idArray.length; i++){
				InputDevice device = InputDevice.getDevice(idArray[i]);
				if (device == null) continue;
				if ((device.getSources() & InputDevice.SOURCE_TOUCHPAD) != 0) {
					count++;	
					break;
				}
			}
			
			// ゲームパッドのボタン検出
			if (    KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BUTTON_X)
				 && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BUTTON_Y) 
				 && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BUTTON_START)
				 && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BUTTON_SELECT)
				 && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BUTTON_L1)
				 && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BUTTON_R1)
			   ) {
				count++;
			}

			// タッチパッドとゲームパッドの両方がある場合のみ
			if (count >= 2) {
				bTouchpadAndGamepadFlag = true;
			}
    	}
		return bTouchpadAndGamepadFlag;
   	}

	public void LaunchBrowser( final String url )
	{
			Intent    it = new Intent(android.content.Intent.ACTION_VIEW);
			Uri       uri = Uri.parse( url  );
			String  scheme= uri.getScheme();
			
			if( scheme==null || scheme=="" ) {
				uri = Uri.parse("http://" + url);
			}
			
			it.setData( uri );

			// Prevent for invalid URL
			PackageManager mPackMgr = this.getPackageManager(); 
			// resolveActivity returns null when no installed app can handle the intent; the
			// warning dialog is then shown on the UI thread.
			if( null != it.resolveActivity(mPackMgr) ) { 
				startActivity(it);
			} else {
				this.runOnUiThread( new BrowserFallbackTask( this )  );
			} 

	}
	
	/**
	 * Extends Thread but is only handed to runOnUiThread as a Runnable, so run() executes on the
	 * UI thread.
	 */
	class BrowserFallbackTask extends Thread
	{
		Activity owner = null;
		
		BrowserFallbackTask( ZSystemActivity  base )
		{
			owner = base;
		}

		public void run()
		{
			AlertDialog.Builder builder = new AlertDialog.Builder( owner);
			builder.setMessage(R.string.browser_url_invalid);
			builder.setPositiveButton(R.string.browser_url_ok, null);

			AlertDialog alert = builder.create();
			alert.show();
		}
	}	
	
	

	public boolean isSIPActive()
	{
		// A dialog counts as active only while it is showing; an EditText counts as active as long
		// as its reference is held.
		if(sipDialog != null){
			return sipDialog.isShowing();
		}else if(sipInput!=null){
			return true;
		}
		return false;
	}
	
	/**
	 * Hides the keyboard, drops the EditText reference and dismisses any dialog. The listener gets
	 * ("", 2) only if an EditText was open, so cancelling a dialog-only or keyboard-only request
	 * sends no callback. Always returns true.
	 */
	public boolean cancelSIP()
	{
		boolean  cancelCalled = false;
		
		{InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if(sipInput!=null)  imm.hideSoftInputFromWindow(sipInput.getWindowToken(), 0);}
		
		{final EditText sip = sipInput;
		sipInput = null;
		if(sip!=null){
			cancelCalled = true;
		}}

		if(sipDialog !=null) {
			sipDialog.dismiss();
			sipDialog = null;
		}

		// 2 = キャンセル
		if( activityInput!=null && cancelCalled ){
			activityInput.onTextInput("", 2);
		}

		return true; 
	}      

	/**
	 * Same teardown as cancelSIP, but it captures the EditText's text first and reports it with
	 * code 1. sipDismissed is set to true only when an EditText existed.
	 */
	public final boolean createSurface()
	{
		boolean  entryCalled = false;
		String   sipStr    = null;
		
		{InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if(sipInput!=null)  imm.hideSoftInputFromWindow(sipInput.getWindowToken(), 0);}
		
		{final EditText sip = sipInput;
		sipInput = null;
		if(sip!=null){
			sipInput = null;
			sipDismissed = true;
			entryCalled = true;
			sipStr   = sip.getText().toString();
		}}
		

		if(sipDialog !=null) {
			sipDialog.dismiss();
			sipDialog = null;
		}

		// 1 = 入力確定
		if( activityInput!=null && entryCalled ){
			activityInput.onTextInput(sipStr, 1);
		}
		
		return true; 
	}      

	/**
	 * Blocks the caller until SipShowTask has run, polling every 33 ms. An interrupt does not stop
	 * the wait; it only makes the return value false.
	 */
	public boolean showSIP(int type, final String initialText	)
	{
		sipType        = type;
		sipInitialText = initialText;
		
		if(sipInput != null){
			sipInput = null;
		}
		
		if( sipDialog!=null ){
			sipDialog.dismiss();
			sipDialog = null;
		}
		
		// Cleared before posting so SipShowTask and onWindowFocusChanged treat input as requested.
		sipDismissed = false;
		sipShown = false;
		this.runOnUiThread( new SipShowTask( this ));	


		// UIスレッドで表示されるまで待つ（割り込まれても待ち続ける）
		boolean   isInterrupted = false;
		while(!sipShown){
			try {
				Thread.sleep(33);
			} catch(Exception e){
				isInterrupted = true;
			}
		}
		return !isInterrupted;
	}

	/**
	 * Chooses one of three outcomes. Phone-type devices only toggle the keyboard and add no view.
	 * PASSWORD requests show an error dialog. Everything else adds a full-width EditText holding
	 * the initial text. sipShown is set on every branch, which releases showSIP.
	 */
	class SipShowTask extends Thread
	{
		Activity owner = null;
		
		SipShowTask( ZSystemActivity  base )
		{
			owner = base;
		}

		public void run()
		{
			final boolean  pinMode = (phoneType != TelephonyManager.PHONE_TYPE_NONE);
			AlertDialog.Builder builder = new AlertDialog.Builder( owner);
			
			if(!sipDismissed && pinMode ) {
				InputMethodManager imm  = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if(imm!=null)  imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT); 
			} else 
			if(sipType== ZInputIf.PASSWORD) {
				builder.setMessage(R.string.error_cannot_password_input);
				builder.setPositiveButton(R.string.error_OK, null);
				sipDialog = builder.create();
				sipDialog.show();
			} else {
				sipInput = new EditText(owner);
				sipInput.setCursorVisible(true);
				sipInput.setText(sipInitialText);
				sipInput.setBackgroundColor(0x40606060);
				LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				sipInput.setLayoutParams(params);
 				addContentView(sipInput, params);
				sipInput.requestFocus();
			}
			sipShown = true;
		}
	}	


	@Override
	public boolean setSystemString(int id, String value)
	{
		// Returns true for handled ids and delegates every other id to the parent.
		switch(id) {
		case 28:
			{
				AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
				if (null == audioManager) {
					return false;
				}
				// Stream 3 is AudioManager.STREAM_MUSIC; the flag value 1 corresponds to
				// FLAG_SHOW_UI. A value that is not an integer makes parseInt throw.
				audioManager.setStreamVolume(3, Integer.parseInt(value), boolSetting ? 1 : 0);
			}
			break;
		case 31:
			value         = value.trim();
			// After trimming, "true" in any case or "1" gives true, and anything else gives false;
			// " TRUE " becomes true.
			boolSetting = value.equalsIgnoreCase("true") || value.equals("1") ? true : false;
			break;
		default:
			return super.setSystemString(id, value);
		}
		return true;
	}
	
	/**
	 * Unknown ids, including any id not listed, return null.
	 */
	public String getSystemString( int id )
	{
		String  resultStr = null;
		
		switch(id) {
		case 1:
			resultStr = new String("android");
			break;
		case 2:
			{
				int  ver = Build.VERSION.SDK_INT;
				// Levels above 11 and any other unlisted level also report "gingerbread"; SDK 8
				// gives "froyo".
				switch(ver) {
				case 3:
					resultStr = new String("cupcake");
					break;
				case 4:
					resultStr = new String("donut");
					break;
				case 5:
					resultStr = new String("eclair");
					break;
				case 6:
					resultStr = new String("eclair_0_1");
					break;
				case 7:
					resultStr = new String("eclair_mr1");
					break;
				case 8:
					resultStr = new String("froyo");
					break;
				case 9:
					resultStr = new String("gingerbread");
					break;
				case 10:
					resultStr = new String("gingerbread_mr1");
					break;
				case 11:
					resultStr = new String("honeycomb");
					break;
				default:
					resultStr = new String("gingerbread");
				}
				break;
			}
		case 3:
			resultStr = Build.VERSION.SDK_INT + "";
			break;
		case 4:
			resultStr = getPackageName();
			break;
		case 5:
			resultStr = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			break;
		case 6:
			// If the package lookup fails, the exception is swallowed and id 6 returns null; id 7
			// behaves the same way.
			PackageInfo packageInfo = null;
			try {
				packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			} catch(Exception e) {}
			resultStr = (null == packageInfo) ? null : (packageInfo.versionCode + "");
			break;
		case 7:
			{
				PackageInfo packageInfo2 = null;
				try {
					packageInfo2 = getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch(Exception e) {}
				resultStr = (null == packageInfo2) ? null : packageInfo2.versionName;
			}
			break;
		case 8:
			resultStr = Build.MANUFACTURER;
			break;
		case 9:
			resultStr = Build.MODEL;
			break;
		case 10:
			resultStr = Build.PRODUCT;
			break;
		case 11:
			resultStr = Build.BRAND;
			break;
		case 12:
			{
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				resultStr = (null == telephonyManager) ? null : telephonyManager.getDeviceId();
			}
			break;
		case 13:
			{
				TelephonyManager telephonyManager2 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				resultStr = (null == telephonyManager2) ? null : telephonyManager2.getNetworkCountryIso();
			}
			break;
		case 14:
			{
				TelephonyManager telephonyManager3 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				resultStr = (null == telephonyManager3) ? null : telephonyManager3.getNetworkOperator();
			}
			break;
		case 15:
			{
				TelephonyManager telephonyManager4 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				resultStr = (null == telephonyManager4) ? null : telephonyManager4.getNetworkOperatorName();
			}
			break;
		case 16:
			{
				TelephonyManager telephonyManager5 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				if (null == telephonyManager5) {
					resultStr = null;
				} else {
					// 1 and 2 are TelephonyManager.PHONE_TYPE_GSM and PHONE_TYPE_CDMA; NONE and
					// any other type give null.
					int phoneType = telephonyManager5.getPhoneType();
					if (1 == phoneType) {
						resultStr = new String("gsm");
					} else {
						if (2 == phoneType) {
							resultStr = new String("cdma");
						} else {
							resultStr = null;
						}
					}
				}
			}
			break;
		case 17:
			{
				TelephonyManager telephonyManager6 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				resultStr = (null == telephonyManager6) ? null : telephonyManager6.getSimCountryIso();
			}
			break;
		case 18:
			{
				TelephonyManager telephonyManager7 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				resultStr = (null == telephonyManager7) ? null : telephonyManager7.getSimOperator();
			}
			break;
		case 19:
			{
				TelephonyManager telephonyManager8 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				resultStr = (null == telephonyManager8) ? null : telephonyManager8.getSimOperatorName();
			}
			break;
		case 20:
			{
				TelephonyManager telephonyManager9 = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				if (null == telephonyManager9) {
					resultStr = null;
				} else {
					// The numbers match TelephonyManager NETWORK_TYPE_* constants (GPRS 1, EDGE 2,
					// UMTS 3, CDMA 4, EVDO_0 5, EVDO_A 6, 1xRTT 7, HSDPA 8, HSUPA 9, HSPA 10,
					// EVDO_B 12); unlisted values such as 11 or 13 give null.
					int phoneType2 = telephonyManager9.getNetworkType();
					if (1 == phoneType2) {
						resultStr = new String("gprs");
					} else {
						if (2 == phoneType2) {
							resultStr = new String("edge");
						} else {
							if (3 == phoneType2) {
								resultStr = new String("umts");
							} else {
								if (8 == phoneType2) {
									resultStr = new String("hsdpa");
								} else {
									if (9 == phoneType2) {
										resultStr = new String("hsupa");
									} else {
										if (10 == phoneType2) {
											resultStr = new String("hspa");
										} else {
											if (4 == phoneType2) {
												resultStr = new String("cdma");
											} else {
												if (5 == phoneType2) {
													resultStr = new String("evdo0");
												} else {
													if (6 == phoneType2) {
														resultStr = new String("evdoa");
													} else {
														if (12 == phoneType2) {
															resultStr = new String("evdob");
														} else {
															if (7 == phoneType2) {
																resultStr = new String("1xrtt");
															} else {
																resultStr = null;
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
			break;
		case 21:
			{
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				resultStr = dm.xdpi + "";
			}
			break;
		case 22:
			{
				DisplayMetrics dm2 = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm2);
				resultStr = dm2.ydpi + "";
			}
			break;
		case 23:
			// Ids 23 and 24 use Display.getSize from API 13 onward and DisplayMetrics pixels
			// before that; ids 33 and 34 use the deprecated getWidth/getHeight as their fallback.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point pt = new Point();
				getWindowManager().getDefaultDisplay().getSize(pt);
				resultStr = pt.x + "";
			} else {
				DisplayMetrics dm3 = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm3);
				resultStr = dm3.widthPixels + "";
			}
			break;
		case 24:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point pt2 = new Point();
				getWindowManager().getDefaultDisplay().getSize(pt2);
				resultStr = pt2.y + "";
			} else {
				DisplayMetrics dm4 = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm4);
				resultStr = dm4.heightPixels + "";
			}
			break;
		case 25:
			{
				DisplayMetrics dm5 = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm5);
				resultStr = dm5.density + "";
			}
			break;
		case 27:
			{
				View v = getWindow().getDecorView();
				// Reports "false" when no decor view exists.
				resultStr = (null == v) ? "false" : (v.getKeepScreenOn() ? "true" : "false");
			}
			break;
		case 28:
			{
				AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
				resultStr = (null == audioManager) ? null : (audioManager.getStreamVolume(3) + "");
			}
			break;
		case 29:
			{
				AudioManager audioManager2 = (AudioManager) getSystemService(AUDIO_SERVICE);
				resultStr = (null == audioManager2) ? null : (audioManager2.getStreamMaxVolume(3) + "");
			}
			break;
		case 30:
			{
				AudioManager audioManager3 = (AudioManager) getSystemService(AUDIO_SERVICE);
				// "1" whenever an AudioManager is available; the value is not read from the
				// device.
				resultStr = (null == audioManager3) ? null : "1";
			}
			break;
		case 31:
			resultStr = boolSetting ? "true" : "false";
			break;
		case 32:
			// "24" or "12" following the user's clock setting.
			resultStr = DateFormat.is24HourFormat(this) ? 24 + "" : 12 + "";
			break;
		case 33:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point pt3 = new Point();
				getWindowManager().getDefaultDisplay().getSize(pt3);
				resultStr = pt3.x + "";
			} else {
				resultStr = (getWindowManager().getDefaultDisplay().getWidth()) + "";
			}
			break;
		case 34:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point pt4 = new Point();
				getWindowManager().getDefaultDisplay().getSize(pt4);
				resultStr = pt4.y + "";
			} else {
				resultStr = (getWindowManager().getDefaultDisplay().getHeight()) + "";
			}
			break;
		case 35:
			// The char order array, such as d, M, y, becomes a string such as "dMy".
			resultStr = new String(DateFormat.getDateFormatOrder(this));
			break;
		case 36:
			// If app_name is not defined, getIdentifier returns 0 and getString throws
			// Resources.NotFoundException; id 37 behaves the same for app_desc.
			resultStr = getString(getResources().getIdentifier(getPackageName() + ":string/app_name", null, null));
			break;
		case 37:
			resultStr = getString(getResources().getIdentifier(getPackageName() + ":string/app_desc", null, null));
			break;
		case 38:
			// 10000 is Build.VERSION_CODES.CUR_DEVELOPMENT; "true" is returned only for released
			// API levels below 14, so level 10 gives "true" and 14 gives "false".
			if (Build.VERSION.SDK_INT == 10000) {
				resultStr = "false";
			} else if (Build.VERSION.SDK_INT >= 14) {
				resultStr = "false";
			} else {
				resultStr = "true";
			}
			break;
		case 39:
			resultStr = IsButtonMeaningOverloaded() ? "true" : "false";
			break;
		case 26:
			{ 
				boolean isByOK = IsBOK();

				// When button meaning is overloaded, the region check decides; otherwise the
				// result depends on whether any input device labels DPAD_CENTER with '○'.
				if( IsButtonMeaningOverloaded() ){ 
					resultStr = isByOK ? "true" : "false";
				}else{
					// 決定キーに「○」が割り当てられたデバイスを探す
					int[] deviceIds = android.view.InputDevice.getDeviceIds();  
					int i; 
					for(i=0; deviceIds!=null && i<deviceIds.length; i++) {
						KeyCharacterMap kcm = KeyCharacterMap.load(deviceIds[i]); 
						if(kcm!=null && '○' == kcm.getDisplayLabel(KeyEvent.KEYCODE_DPAD_CENTER) ) {
							resultStr = "true";
							break;
						}
					}
					
					// The loop reaches deviceIds.length only when no device matched, so both that
					// case and a null id array give "false".
					if( deviceIds==null || i==deviceIds.length ) resultStr = "false";
				}
			}
			break;
		default:
			resultStr = null;
		}
		
		return resultStr;
	}
} //== end of class ZSystemActivity
