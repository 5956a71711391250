package com.zalsario.zsystem.jni;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Set;

/**
 * Provider for input devices as well as input queries.
 */
public class ZActivityInput extends ZPlatformActivityInput {
    /** Get package manager from Activity that is using this object. */
    private PackageManager packageManager = null;
    /** Get window manager from Activity that is using this object. */
    private WindowManager windowManager = null;

    /** USB manager */
    private UsbManager usbManager = null;

    /** Controller type after usb check, -1 if none was detected */
    private int controllerTypeOverride = -1;

    /** Map of bluetooth devices name to controller type */
    private HashMap bluetoothNameTypeMap = null;

    /* Capability flags */
    private boolean hasGamepad = false;
    /** Capability flag to be true if device supports joysticks. */
    private boolean hasJoystick = false;
    private boolean hasDpad = false;

    /** Capability flag to be true if device supports touches. */
    private boolean hasTouchscreen = false;

    /** Capability flag to be true if device supports touchpad. */
    private boolean hasTouchpad = false;

    /** Capability flag to be true if device supports mouse. */
    private boolean hasMouse = false;

    /** Device key-board presence. */
    private CharacterSetMode keyboardType = CharacterSetMode.None;
    /**
     * Width of the current touch display.
     */
    private int touchWidth = 0;
    /**
     * Height of the current touch display.
     */
    private int touchHeight = 0;
    /** In touch pad mode, what's the range of the movement */
    private float touchRangeX = 1.0f;
    /** In touch pad mode, what's the range of the movement */
    private float touchRangeY = 1.0f;
    /** Default scale for touch display. */
    private float defaultScale = 2.0f;

    /**
     * Public constructor that detects the input capabilities of the device.
     *
     * @param applicationContext
     *            context passed in from the JNI layer.
     */
    public ZActivityInput(Context applicationContext) {
        // The superclass constructor stores the context; the capability probe reads it through the
        // inherited field rather than the parameter, so this call must come first.
        super(applicationContext);
        // Set package manager.
        packageManager = applicationContext.getPackageManager();
        // A missing PackageManager is only logged; query entry 3 then reports 0 and the
        // LinkageError fallback skips the touchscreen feature checks.
        if (packageManager == null)
            Log.e(logTag, "Failed to retrieve PackageManager");
        // Set window manager.
        windowManager = (WindowManager)applicationContext.getSystemService(android.content.Context.WINDOW_SERVICE);
        if (windowManager == null)
            Log.e(logTag, "Failed to retrieve WindowManager");

        // Detect capabilities.
        try {
            // Any LinkageError from here to the end of the device loop abandons the whole probe
            // and falls into the feature-based fallback below.
            Configuration configuration = context.getResources().getConfiguration();

            // Map the key-board configuration to our key-board type.
            if (configuration != null){
            
                // Only the QWERTY and 12-key configurations are treated as keyboards; getKeyChars
                // and getKeyCode return empty or null when the type stays None.
                switch (configuration.keyboard) {
                    case Configuration.KEYBOARD_QWERTY:
                            keyboardType = CharacterSetMode.Full;
                        break;
                    case Configuration.KEYBOARD_12KEY:
                            keyboardType = CharacterSetMode.NonAlphabetic;
                        break;
                    case Configuration.KEYBOARD_NOKEYS:
                    case Configuration.KEYBOARD_UNDEFINED:
                    default:
                        keyboardType = CharacterSetMode.None;
                         break;
                }
                        
            }

            // gamepad /* joystick. */
            int[] deviceIdsList = InputDevice.getDeviceIds();
            Log.i(logTag, "Detected " + deviceIdsList.length + " input devices");
            // Flags are only ever set to true, so one matching device is enough to report a
            // capability for the whole system.
            for (int ii=0; ii<deviceIdsList.length; ii++) {
                InputDevice id = InputDevice.getDevice(deviceIdsList[ii]);
                // A device can disappear between listing the IDs and fetching it, so a null entry
                // is skipped.
                if (id == null)
                    continue;
                int source = id.getSources();
                Log.i(logTag, " Device " + ii + " ID = " + deviceIdsList[ii] + " source is " + source);

                // Source values are composite bit masks, so each test requires every bit of the
                // class constant, not just any overlap.
                if ( (source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ) {
                    hasGamepad = true;
                    Log.i(logTag, " Device " + ii + " source has SOURCE_GAMEPAD ");
                }

                if ( (source & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD ) {
                    hasDpad = true;
                    Log.i(logTag, " Device " + ii + " source has SOURCE_DPAD ");
                }

                if ( (source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK ) {
                    hasJoystick = true;
                    Log.i(logTag, " Device " + ii + " source has SOURCE_JOYSTICK ");
                }

                // Touchpad, touchscreen and mouse are exclusive per device: a device that reports
                // the touchpad source never sets the touchscreen or mouse flag.
                if ((source & InputDevice.SOURCE_TOUCHPAD) == InputDevice.SOURCE_TOUCHPAD) {
                    hasTouchpad = true;
                    InputDevice.MotionRange motionRangeX = id.getMotionRange(MotionEvent.AXIS_X);
                    InputDevice.MotionRange motionRangeY = id.getMotionRange(MotionEvent.AXIS_Y);
                    if (motionRangeX != null && motionRangeY != null) {
                        // With several touchpads the last one listed wins; without both axis
                        // ranges the earlier values, initially 1.0, stay.
                        touchRangeX = motionRangeX.getRange();
                        touchRangeY = motionRangeY.getRange();
                    }
                } else if ((id.getSources() & InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN) {
                    hasTouchscreen = true;
                    InputDevice.MotionRange motionRangeX = id.getMotionRange(MotionEvent.AXIS_X);
                    InputDevice.MotionRange motionRangeY = id.getMotionRange(MotionEvent.AXIS_Y);
                    if (motionRangeX != null && motionRangeY != null) {
                        // The ranges are truncated to whole pixels, for example 1079.9 becomes
                        // 1079.
                        touchWidth = (int) motionRangeX.getRange();
                        touchHeight = (int) motionRangeY.getRange();
                    }
                }
                else if ((id.getSources() & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE) {
                    hasMouse = true;
                }
            }
        } // LinkageError can be thrown by the above method calls on older platforms
        catch (LinkageError le) {
            /* Use the package manager to see if touchscreen capabilities are present. */
            if ( packageManager != null ) {
                if (packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT))
                    hasTouchscreen = true;
                else if (packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH))
                    hasTouchscreen = true;
                else if (packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN))
                    hasTouchscreen = true;
            }

            // use default numbers
            touchRangeX = 2.0f;
            // The fallback uses 2.0 for both ranges, which differs from the initial 1.0 used when
            // probing succeeds without a touchpad.
            touchRangeY = 2.0f;
        }

        // Creating a USB manager and probing for state
        if (Build.VERSION.SDK_INT >= 12)
        {
            // main object to the usb api
            usbManager = (UsbManager)applicationContext.getSystemService(android.content.Context.USB_SERVICE);

            // update usb configuration
            refreshUsbDevices ();
        }

        // Probing for bluetooth changes
        refreshBluetoothDevices ();
    }

    /**
	 * Get the controller type of an input device.
	 *
	 * @param device_id
	 *            Device identifier.
	 * @return The controller type, 0 if it is not known.
	 */
    private int getControllerType(int device_id) {
        try {
          InputDevice id = InputDevice.getDevice(device_id);

          if (id != null) {

          if (id.getName().compareToIgnoreCase("Sony PLAYSTATION(R)3 Controller") == 0)
            return 1;
          if (id.getName().compareToIgnoreCase("PLAYSTATION(R)3 Controller") == 0)
            return 1;
          if (id.getName().compareToIgnoreCase("Sony Computer Entertainment Wireless Controller") == 0)
            return 1;
          if (id.getName().compareToIgnoreCase("Logitech Logitech Dual Action") == 0)
            return 2;
          if (id.getName().compareToIgnoreCase("Xbox 360 Wireless Receiver") == 0)
            return 3;
          if (id.getName().compareToIgnoreCase("Xbox360 Wireless Controller") == 0)
            return 3;
          if (id.getName().compareToIgnoreCase("Microsoft X-Box 360 pad") == 0)
            return 3;

          // Names listed above take precedence over the USB result; any other device reports the
          // USB-detected type once refreshUsbDevices has found one.
          if ( controllerTypeOverride >= 0 ) // then it has been detected by the usb check
            return controllerTypeOverride;

          if (id.getName().compareToIgnoreCase("WikiPad Controller") == 0 ) {
            return 5;
          }

          // Check the controller against the paired bluetooth device names
          if (bluetoothNameTypeMap != null && (!bluetoothNameTypeMap.isEmpty()) )
          {
            // The map is keyed by the paired device's Bluetooth name, so this lookup only hits
            // when the input device name matches that name exactly, case included.
            Integer typeInteger = (Integer)bluetoothNameTypeMap.get(id.getName());
            if (typeInteger == null  )
            {
              // not a bluetooth device?
              Log.i(logTag, " Device "+device_id+" Name "+id.getName()+" is not in name-type map");
            }
            else {
            // The codes here are the values stored by refreshBluetoothDevices; a change to either
            // side has to be matched on the other.
            switch ( typeInteger )
            {
              case 2001:
              case 2002:
              return 5;

              case 2003:
              return 6;

              case 2004:
              return 4;

              default:
              Log.i(logTag, " Device "+device_id+" Name "+id.getName()+ " unknown CONTROLLER_BLUETOOTH_INTTYPE="+typeInteger);
              break;
            }
            }

            // not on the list, use the input sources to specify the device type
            int source = id.getSources();
            Log.i(logTag, " Device " + device_id + " Name " + id.getName() + " was changed, supports input source "+source+" is used to identify the controller type");
            // Reached both for unmapped names and for unknown map codes that break out of the
            // switch; gamepad plus joystick gives 5 with a mouse source and 6 without, anything
            // else 4.
            if ( (source & InputDevice.SOURCE_GAMEPAD)   == InputDevice.SOURCE_GAMEPAD &&
                 (source & InputDevice.SOURCE_JOYSTICK)   == InputDevice.SOURCE_JOYSTICK)
            {
              if ((source  & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE)
                return 5;
              else
                return 6;
            }

            return 4;
          }

          // Reached only when the Bluetooth map is null or empty, in which case a
          // gamepad-and-joystick device gives 6 and everything else falls through to 0.
          Log.i(logTag, " Device " + device_id + " Name " + id.getName() + " Unknown type");

          int source = id.getSources();
          Log.i(logTag, " Device " + device_id + " Name " + id.getName() + " supports input source "+source+" is used to identify the controller type");
          if ( (source & InputDevice.SOURCE_GAMEPAD)   == InputDevice.SOURCE_GAMEPAD &&
               (source & InputDevice.SOURCE_JOYSTICK)   == InputDevice.SOURCE_JOYSTICK)
          {
            return 6;
          }
        }
        } catch (LinkageError le) {}
        return 0;
    }

    /**
     * Refresh mbtNameTypeMap list with the current bluetooth controllers ( paired devices )
     */
    private void refreshBluetoothDevices ()
    {

      try {
        // The map is rebuilt from scratch each time, so unpaired devices drop out.
        if ( bluetoothNameTypeMap == null )
          bluetoothNameTypeMap = new HashMap();
        else
          bluetoothNameTypeMap.clear ();

        BluetoothAdapter adb = BluetoothAdapter.getDefaultAdapter();
        // An adapter that is off leaves the map empty rather than null, which getControllerType
        // treats like no map.
        if (adb == null || adb.isEnabled() == false)
        {
          Log.i(logTag, "  Bluetooth is disabled or not supported on this hardware platform");
          return;
        }

        Set<BluetoothDevice> pairedDevices = adb.getBondedDevices ();
        for (BluetoothDevice bd : pairedDevices)
        {
          BluetoothClass bl = bd.getBluetoothClass ();
          if ( bl == null )
          {
            Log.i(logTag, " paired bluetooth device : Name="+bd.getName ()+" Address="+bd.getAddress ()+" empty class");
            continue;
          }
          // register their type
          String name1 = bd.getAddress ().substring(0, 9);
          String name2 = bd.getAddress ().substring(9);
          int major = bl.getDeviceClass ();
          String fullname = bl.toString ();
          if ( name1.equalsIgnoreCase("9C:54:1C:") )
          {
            // An address prefix with any other device class is neither registered nor logged.
            if ( major == 1284 )
              bluetoothNameTypeMap.put(bd.getName (), 2001);
            else if ( major == 1408 )
              bluetoothNameTypeMap.put(bd.getName (), 2002);
          }
          else if ( name1.equalsIgnoreCase("00:0E:00:") )
          {
            if ( major == 1420 )
              bluetoothNameTypeMap.put(bd.getName (), 2003);
          }
          else if ( name1.equalsIgnoreCase("88:94:F9:") )
          {
            if ( major == 1288 )
              bluetoothNameTypeMap.put(bd.getName (), 2004);
          }
          else
            Log.i(logTag, " paired bluetooth device : Name="+bd.getName ()+" Address="+bd.getAddress ()+" class="+major);
        }

        // print mbtNameTypeMap
        Set <String> keysEntry = bluetoothNameTypeMap.keySet();
        for ( String st : keysEntry)
        {
          Integer in = (Integer) bluetoothNameTypeMap.get(st);
          Log.i(logTag, " mbtNameTypeMap : key="+st+" value="+in);
        }
        if ( pairedDevices.isEmpty() )
          Log.i(logTag, " BluetoothAdapter bondedDevices are empty");
      }
      // LinkageError can be thrown by the above method calls
      catch (LinkageError le) {
          // A null map also makes getControllerType skip the Bluetooth lookup entirely.
          bluetoothNameTypeMap = null;
      }
    }

    /**
	 * Whether a device has axis x
	 *
	 * @param device_id
	 *            Device identifier.
	 */
    private static int hasAxisX (int device_id)
    {
      try {
        InputDevice id = InputDevice.getDevice(device_id);
        if (id == null)
        {
          return 0;
        }

        InputDevice.MotionRange mrange = id.getMotionRange(MotionEvent.AXIS_X);
        if (mrange == null)
          return 0;

        // The range source is compared for equality, so a range whose source combines gamepad and
        // joystick bits yields 0.
        if ( mrange.getSource() == InputDevice.SOURCE_GAMEPAD ||
             mrange.getSource() == InputDevice.SOURCE_JOYSTICK )
        {
             return 1;
        }

        } catch (LinkageError le) {}
       return 0;
    }

    /**
     * Refresh USB device list
     *
     */
    private void refreshUsbDevices ()
    {
      try {
      // assume to have no useable usb device at most
      controllerTypeOverride = -1;

      // Called only from the constructor behind an API-level check; usbManager is never
      // null-checked here.
      HashMap <String, UsbDevice> dvl = usbManager.getDeviceList ();
      if ( dvl != null )
      {
        for ( String key : dvl.keySet() )
        {
          UsbDevice ud = (UsbDevice)dvl.get( key );
          int pId = ud.getProductId();
          int vId = ud.getVendorId();
          // detect the WikiPad by its product and vendor id
          if ( pId == 999 && vId == 0x27F8 )
          {
            controllerTypeOverride = 5;
            Log.i(logTag, " Usb device : key = "+key+" Device ID = "+ud.getDeviceId ()+" identified as WikiPad");
          }
          else
            Log.i(logTag, " Usb device : key = "+key+" Device ID = "+ud.getDeviceId ()+ " Device PID = "+pId+" Device VID "+vId );
        }
      }
            
      //accessory list
      UsbAccessory[] vc = usbManager.getAccessoryList ();
      if ( vc != null )
      {
        for ( int i = 0; i < vc.length; i++)
        {
          Log.i(logTag, " Usb Accesspry "+i+" Desc = "+vc[i].getDescription ()+" Model = "+vc[i].getModel ()+" Manufacturer is "+vc[i].getManufacturer ());
        }
      }
      } catch (LinkageError le) { controllerTypeOverride = -1; }
    }

    /**
     * Finds the proper game player
     *
     * @return  Handler to the first connected gamepad; otherwise the default gamepad id)
     */
    private static int findGamepadDeviceId() {
      try {
        int[] deviceIdsList = InputDevice.getDeviceIds();

        // first pass only wants known controllers
        for (int ii=0; ii<deviceIdsList.length; ii++) {
            InputDevice id = InputDevice.getDevice(deviceIdsList[ii]);
            if (id == null)
                continue;
            int source = id.getSources();

            if ( (source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ) {
                if (id.getName().compareToIgnoreCase("Sony PLAYSTATION(R)3 Controller") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("PLAYSTATION(R)3 Controller") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("Sony Computer Entertainment Wireless Controller") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("Logitech Logitech Dual Action") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("Xbox 360 Wireless Receiver") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("Xbox360 Wireless Controller") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("Microsoft X-Box 360 pad") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("WikiPad Controller") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("Broadcom Bluetooth HID") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("NYKO PLAYPAD") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("NYKO PLAYPAD PRO") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("SMACON_GP") == 0)
                    return deviceIdsList[ii];
                if (id.getName().compareToIgnoreCase("Gametel") == 0)
                    return deviceIdsList[ii];
            }
        }

        // second pass looks for any gamepad as a fallback
        for (int ii=0; ii<deviceIdsList.length; ii++) {
            InputDevice id = InputDevice.getDevice(deviceIdsList[ii]);
            if (id == null)
                continue;
            int source = id.getSources();
            // look for any device with gamepad
            if ( (source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD ) {
               Log.i(logTag, " Unknown Device " + ii + " ID=" + deviceIdsList[ii] + " gamepad name is..." + id.getName() + "...");
               // return the first handler
               return deviceIdsList[ii];
            }
        }
        } catch (LinkageError le) {}
        // use the default controller id
        return 0;
    }

    /**
	 * Whether a device has axis z
	 *
	 * @param device_id
	 *            Device identifier.
	 */
    private static int hasAxisZ (int device_id)
    {
      try {
        InputDevice id = InputDevice.getDevice(device_id);
        if (id == null)
        {
          return 0;
        }

        InputDevice.MotionRange mrange = id.getMotionRange(MotionEvent.AXIS_Z);
        if (mrange == null)
          return 0;

        // Same equality rule as hasAxisX: combined source bits do not count.
        if ( mrange.getSource() == InputDevice.SOURCE_GAMEPAD ||
             mrange.getSource() == InputDevice.SOURCE_JOYSTICK )
        {
             return 1;
        }

      } catch (LinkageError le) {}

      return 0;
    }

    /**
	 * Whether a device has the hat x axis
	 *
	 * @param device_id
	 *            Device identifier.
	 */
    private static int hasHatX (int device_id)
    {
     try {
        InputDevice id = InputDevice.getDevice(device_id);
        if (id == null)
        {
          return 0;
        }

        InputDevice.MotionRange mrange = id.getMotionRange(MotionEvent.AXIS_HAT_X);
        if (mrange == null)
          return 0;

        // Same equality rule as hasAxisX: combined source bits do not count.
        if ( mrange.getSource() == InputDevice.SOURCE_GAMEPAD ||
             mrange.getSource() == InputDevice.SOURCE_JOYSTICK )
        {
             return 1;
        }

        } catch (LinkageError le) {}

        return 0;
    }

    @Override
    public float query(int entry, int parameter) {
        /* Initial return value. */
        float result = 1.0f;

        switch (entry) {
            /* Touch display or window width. */
            case 1:
                /* Get the view. */
                android.view.View decorView = ((android.app.Activity) context).getWindow()
                        .getDecorView();
                /* Try to get the view width. */
                if (decorView != null) {
                    // The view exists even before layout, where getWidth is 0; the display and
                    // stored-value branches only run when there is no decor view.
                    result = (decorView.getWidth());
                }
                /* If not, try to get the display width. */
                else if (windowManager != null && touchWidth == 0) {
                    // The display is asked only while no touchscreen width was probed, so a probed
                    // width overrides the display size.
                    result = (windowManager.getDefaultDisplay().getWidth());
                }
                /* If no display width either, return the stored value. */
                else {
                    result = ((float) touchWidth);
                }
                break;

            /* Touch display or window height. */
            case 2:
                /* Get the view. */
                decorView = ((android.app.Activity) context).getWindow().getDecorView();
                /* Try to get the view height. */
                if (decorView != null) {
                    result = (decorView.getHeight());
                }
                /* If not, try to get the display height. */
                else if (windowManager != null && touchHeight == 0) {
                    result = (windowManager.getDefaultDisplay().getHeight());
                }
                /* If no display height either, return the stored value. */
                else {
                    result = (touchHeight);
                }
                break;

            /* Get the capacity of multi touch. */
            case 3:
                /* Check if the class is initialized. */
                if (packageManager == null) {
                    // Multi-touch levels are 4 for distinct, 2 for basic and 1 for single touch;
                    // with no touch feature the initial 1.0 is returned unchanged.
                    result = 0.0f;
                } else if (packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT))
                    result = (4.0f);
                else if (packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH))
                    result = (2.0f);
                else if (packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TOUCHSCREEN))
                    result = (1.0f);
                break;

            /* Touchpad width. */
            case 4:
                result = touchRangeX;
                break;
            /* Touchpad height. */
            case 5:
                result = touchRangeY;
                break;
            /* Device's default scale. */
            case 6:
                result = (defaultScale);
                break;
            /* Device key-mapping query. */
            case 7:
                // Presence queries start from 1.0 and drop to 0.0 when the feature is absent.
                if (!KeyCharacterMap.deviceHasKey(parameter))
                    result = (0.0f);
                break;

            /* Key-board type. */
            case 10:
                // Returns the enum position, so the order of KeyboardType constants is part of the
                // native contract.
                result = keyboardType.ordinal();
                break;

            /* Maximum key code. */
            case 11:
                result = KeyEvent.getMaxKeyCode();
                break;

            /* Touchscreen presence. */
            case 8:
                if (!hasTouchscreen)
                    result = (0.0f);
                break;

            /* Touchpad presence. */
            case 9:
                if (!hasTouchpad)
                    result = (0.0f);
                break;

            /* Mouse presence. */
            case 17:
                if (!hasMouse)
                    result = (0.0f);
                break;

            /* Gamepad device id. */
            case 12:
            	// Entries 12 and 13 report 0 below API level 12, matching the constructor which
            	// only probes USB from that level.
            	result = (Build.VERSION.SDK_INT < 12)? 0 : findGamepadDeviceId();
                break;

            /* Controller type of a device. */
            case 13:
              result = (Build.VERSION.SDK_INT < 12)? 0 : getControllerType (parameter);
              break;

            /* Whether a device has axis x. */
            case 14:
              result = hasAxisX (parameter);
              break;

            /* Whether a device has axis z. */
              case 15:
              result = hasAxisZ (parameter);
              break;

            /* Whether a device has the hat x axis. */
              case 18:
              result = hasHatX (parameter);
              break;
            /* Whether the confirm and cancel buttons are swapped. */
            case 16:
            {

                // check the key maps of all connected input devices
                int[] deviceIds = InputDevice.getDeviceIds();
                for (int i = 0; deviceIds != null && i < deviceIds.length; i++) {
                    KeyCharacterMap kmap = KeyCharacterMap.load(deviceIds[i]);
                    // a circle label on the center key means the buttons are swapped
                    if (kmap != null && '\u25cb' == kmap.getDisplayLabel(KeyEvent.KEYCODE_DPAD_CENTER))
                    {
                        Log.i(logTag, " O button is mapped with DPAD_CENTER! X and O are swapped!");
                        // Returns 1.0 as soon as any device labels its center key with a circle; 0
                        // is returned only after every device has been checked.
                        return  result;
                    }
                }

                result = 0;
            }
            break;

            default:
                // Entry numbers not handled here, including the unused gaps, go to the platform
                // base class.
                result = super.query(entry, parameter);
                break;
        }

        /* Return. */
        return result;
    }

    public native boolean onTextInput(String str, int keycode);

    /**
   	 * Return a String of characters for the given Android keycode and meta state.
   	 *
   	 * @param keyCode
   	 *            Android keycode.
   	 * @param metaState
   	 *            Android meta key state.
   	 * @return String of characters for the given keycode and metastate.
   	 */
	public String getKeyChars(int keyCode, int metaState) {
		if (keyboardType == CharacterSetMode.None)
			return new String();
		else
			try {

				// A combining-accent result is turned into the dead-key character combined with
				// the key's own value, so the string always holds one code point.
				int event = KeyCharacterMap.load(KeyCharacterMap.BUILT_IN_KEYBOARD).get(
						keyCode, metaState);
				if ((event & KeyCharacterMap.COMBINING_ACCENT) != 0) {
					event = KeyCharacterMap.getDeadChar(event
							& KeyCharacterMap.COMBINING_ACCENT_MASK,
							event);
				}

				// The value is built as a single code point; a 0 result from the map gives a
				// one-character string holding U+0000, not an empty one.
				return new String( new int [] { event }, 0, 1 );
			} catch (IllegalArgumentException e) {
				Log.e(logTag, " error getting char", e);
				return new String();
			} catch (RuntimeException e) {
				Log.e(logTag, " keyboard unavailable", e);
				return new String();
			}
	}

	/**
	 * Return an Android keyCode and meta state for a given string of characters.
	 * This uses the built-in keyboard.
	 *
	 * @param chars
	 *            String of characters to convert.
	 * @return Array of KeyEvent objects representing the sequence of characters.
	 */
	public KeyEvent[] getKeyCode(String chars) {
		KeyEvent[] event = null;
		if (keyboardType == CharacterSetMode.None)
			event = null;
		else
			try {
				Log.i(logTag, "key code for string: " + chars);
				// Returns null when the built-in keyboard cannot produce the characters as well as
				// when no keyboard is present.
				event = KeyCharacterMap
						.load(KeyCharacterMap.BUILT_IN_KEYBOARD).getEvents(
								chars.toCharArray());
			} catch (RuntimeException e) {
				Log.i(logTag, " keyboard unavailable", e);
			}

		return event;
	}
}
