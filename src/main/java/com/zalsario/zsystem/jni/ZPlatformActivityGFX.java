package com.zalsario.zsystem.jni;

import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Wraps one EGL display, window surface and GL ES 2 context; the display and context survive
 * eglRelease and are only dropped by eglTerminate.
 */
public class ZPlatformActivityGFX 
{
	private static String logTag = "Z-System gfx";
		
	private EGLDisplay	display = null;
	private EGLSurface	surface = null;
	private EGLContext	context = null;
	private EGLConfig	config = null;
	private EGL10 		egl = null;
	
	public ZPlatformActivityGFX()
	{	
		// Query the EGL library.
		egl = (EGL10)EGLContext.getEGL();
	}
	
	/**
	 * Fills numericAttribs[0..19] from conf, so the caller's array must hold at least 20 ints; the
	 * slot order here is the layout the caller reads back.
	 */
	private void readConfigAttribs(int[] numericAttribs, EGLConfig conf)
	{
		int[] attrib = new int[1];
		
		// Get all attributes of the config.
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_RED_SIZE, attrib);
		numericAttribs[0] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_GREEN_SIZE, attrib);
		numericAttribs[1] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_BLUE_SIZE, attrib);
		numericAttribs[2] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_ALPHA_SIZE, attrib);
		numericAttribs[3] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_DEPTH_SIZE, attrib);
		numericAttribs[4] = attrib[0];
		// 0x3088: alpha format.
		egl.eglGetConfigAttrib(display, conf, 12424, attrib);
		numericAttribs[5] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_ALPHA_MASK_SIZE, attrib);
		numericAttribs[6] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_STENCIL_SIZE, attrib);
		numericAttribs[7] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_SAMPLES, attrib);
		numericAttribs[8] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_SAMPLE_BUFFERS, attrib);
		numericAttribs[9] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_BUFFER_SIZE, attrib);
		numericAttribs[10] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_LEVEL, attrib);
		numericAttribs[11] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_SURFACE_TYPE, attrib);
		numericAttribs[12] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_LUMINANCE_SIZE, attrib);
		numericAttribs[13] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_COLOR_BUFFER_TYPE, attrib);
		numericAttribs[14] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_CONFIG_CAVEAT, attrib);
		numericAttribs[15] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_CONFIG_ID, attrib);
		numericAttribs[16] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_MAX_PBUFFER_WIDTH, attrib);
		numericAttribs[17] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_MAX_PBUFFER_HEIGHT, attrib);
		numericAttribs[18] = attrib[0];
		egl.eglGetConfigAttrib(display, conf, EGL10.EGL_MAX_PBUFFER_PIXELS, attrib);
		numericAttribs[19] = attrib[0];
	}
	

	/**
	 * Returns false on any failure, leaving whatever display or context was already created in
	 * place so a later call can reuse them.
	 */
	public boolean eglInitialize(Object hwnd, int[] attributes, int androidColorMode, int androidMinDepth, int androidMinStencil, int androidMaxSamples, int androidMaxSampleBuffers, int[] numericAttribs)
	{	
		// Get default display.
		// Note: We will do it only once (on creation)!
		if (display == null)
		{
			Log.i(logTag, "eglInitialize() - Getting display");
			display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			Log.i(logTag, "eglInitialize() - disp =" + display);

			// Check for errors.
			if (display == EGL10.EGL_NO_DISPLAY)
			{
				int errorcode = egl.eglGetError();
				display = null;
				Log.e(logTag, "eglInitialize() - Couldn't retrieve display! err=" + errorcode);
				return false;
			}

			// Get version.
			int[] version = new int[2];

			// Initialize EGL.
			Log.i(logTag, "eglInitialize() - Initializing EGL");
			if (!egl.eglInitialize(display, version))
			{
				int errorcode = egl.eglGetError();
				Log.e(logTag, "eglInitialize() - Failed to initialize OpenGL ES2! err=" + errorcode);
				return false;
			}

			// Log version
			Log.i(logTag, "eglInitialize() - Major=" + version[0] + " Minor=" + version[1]);
		}

		// Init vars.
		EGLConfig[] conf = new EGLConfig[60];
		// Receives the total config count first, then is overwritten by eglChooseConfig with the
		// number of matches actually stored in conf.
		int[] config_low = new int[1];
		int[] attrib = new int[1];

		// Get config.				
		Log.i(logTag, "eglInitialize() - Getting config");
		if (!egl.eglGetConfigs(display, null, 0, config_low))
		{
			int errorcode = egl.eglGetError();
			Log.e(logTag, "eglInitialize() - Failed to initialize OpenGL ES2 (eglGetConfig)! err=" + errorcode);
			return false;
		}

		// Get matching configs.
		Log.i(logTag, "eglInitialize() - Choosing config");		
		// At most 60 configs are returned; any further matches are never considered by the loop
		// below.
		if (!egl.eglChooseConfig(display, attributes, conf, 60, config_low))
		{
			int errorcode = egl.eglGetError();
			Log.e(logTag, "eglInitialize() - Failed to initialize OpenGL ES2 (eglChooseConfig)! err=" + errorcode);
			return false;
		}

		// If we didn't get a list of matching configs, return false.
		if (config_low[0] <= 0)
		{
			// eglChooseConfig succeeded here, so this error code may report success even though
			// nothing matched.
			int errorcode = egl.eglGetError();
			Log.e(logTag, "eglInitialize() - Failed to initialize OpenGL ES2!, No matching configurations err=" + errorcode);
			return false;
		}

		// Initialize vars.
		int RGBA8Match = -1;
		int RGBA4Match = -1;
		
		// Loop through supported configurations list.
		int i	= 0;
		// Takes the first config in EGL's returned order that passes every filter; later configs
		// are never checked once one is accepted, except that mode 1 keeps looking past an
		// RGB565 config for an RGBA8 one.
		for (i = 0; i < config_low[0]; i++)
		{
			// Query
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_RED_SIZE, attrib);
			int red = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_GREEN_SIZE, attrib);
			int green = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_BLUE_SIZE, attrib);
			int blue = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_ALPHA_SIZE, attrib);
			int alpha = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_DEPTH_SIZE, attrib);
			int depthbuffer = attrib[0];
			// 0x3088: alpha format.
			egl.eglGetConfigAttrib(display, conf[i], 12424, attrib);
			int amorfos = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_ALPHA_MASK_SIZE, attrib);
			int amorfos_minimum_size = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_STENCIL_SIZE, attrib);
			int stencilbuffer = attrib[0];			
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_SAMPLES, attrib);
			int samples = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_SAMPLE_BUFFERS, attrib);
			int samplebuffers = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_BUFFER_SIZE, attrib);
			int buffer_size = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_LEVEL, attrib);
			int level = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_SURFACE_TYPE, attrib);
			int surfacetype = attrib[0];
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_LUMINANCE_SIZE, attrib);
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_COLOR_BUFFER_TYPE, attrib);
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_CONFIG_CAVEAT, attrib);
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_CONFIG_ID, attrib);
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_MAX_PBUFFER_WIDTH, attrib);
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_MAX_PBUFFER_HEIGHT, attrib);
			egl.eglGetConfigAttrib(display, conf[i], EGL10.EGL_MAX_PBUFFER_PIXELS, attrib);
		
			// Log.
			Log.i(logTag, "eglInitialize() - config[" + i + "] = " + red + green + blue + alpha + " D:" + depthbuffer + " AF:" + amorfos + " AMS:" + amorfos_minimum_size + " SS:" + stencilbuffer + " MSAA:" + samples + ":" + samplebuffers + " BS:" + buffer_size + " L:" + level + " ST:" + surfacetype);
			
			// Check sampling requirements.
			if (androidMaxSamples != 0 && androidMaxSampleBuffers != 0)
			{
				// Sampling is only filtered when both limits are non-zero, and then it must match
				// exactly, e.g. 4 samples with 1 buffer.
				if (samples != androidMaxSamples || samplebuffers != androidMaxSampleBuffers)
					continue;
			}

			// Check stencil requirements.
			if (androidMinStencil != -1)
			{
				// -1 means any stencil; 0, 8 and 16 demand that exact size; any other value
				// applies no filter.
				if (androidMinStencil == 0 && stencilbuffer != 0)
					continue;
				else if (androidMinStencil == 8 && stencilbuffer != 8)
					continue;
				else if (androidMinStencil == 16 && stencilbuffer != 16)
					continue;
			}

			// Check depth requirements.
			if (androidMinDepth != -1)
			{
				// -1 means any depth; 0, 16, 24 and 32 demand that exact size; any other value
				// applies no filter.
				if (androidMinDepth == 0 && depthbuffer != 0)
					continue;
				else if (androidMinDepth == 16 && depthbuffer != 16)
					continue;
				else if (androidMinDepth == 24 && depthbuffer != 24)
					continue;
				else if (androidMinDepth == 32 && depthbuffer != 32)
					continue;
			}

			// Check color type requirements: mode 1 takes an exact RGBA8 match first.
			if (androidColorMode == 1 && red == 8 && green == 8 && blue == 8 && alpha == 8)
			{
				// Store.
				RGBA8Match = i;
				
				// Read attributes.	
				readConfigAttribs(numericAttribs, conf[i]);
			
				// Break, see below.
				break;
			}

			// Modes 2, 3 and -1 accept any RGB8 config, all others RGB565.
			if (androidColorMode != 3 && androidColorMode != 2 && androidColorMode != -1)
			{
				// Alpha must be 0 here, so an RGB565 config that carries alpha bits is skipped.
				if (red == 5 && green == 6 && blue == 5 && alpha == 0 && RGBA4Match == -1)
				{
					// Store.
					RGBA4Match = i;

					// Read attributes.
					readConfigAttribs(numericAttribs, conf[i]);

					// Break, see below.
					if (androidColorMode != 1)
						break;
				}
			}
			else if (red == 8 && green == 8 && blue == 8)
			{
				// Store.
				RGBA8Match = i;
				
				// Read attributes.
				readConfigAttribs(numericAttribs, conf[i]);
				
				// Break, see below.
				break;
			}
		}

		// Found RGBA8 config?
		if (RGBA8Match != -1)
			i = RGBA8Match;
		// Found RGBA4 config?
		else if (RGBA4Match != -1)
			i = RGBA4Match;
		// No match.
		else
		{
			// Returning here leaves display initialized but no surface or context created.
			Log.i(logTag, "eglInitialize() - No matching config!");			
			return false;
		}
		
		// Number of matching configs.
		Log.i(logTag, "eglInitialize() - MatchingConfigs=" + config_low[0]);

		// Get config.
		config = conf[i];
			
		// Create a rendering surface.
		// Offscreen surfaces require display, config, w, h. Onscreen surface requires display, config, hwnd.
		Log.i(logTag, "eglInitialize() - Creating display surface. NativeWindow=" + hwnd.toString());
		// A previous surface is not destroyed here, so eglRelease must be called before
		// re-initializing against a new window.
		surface = egl.eglCreateWindowSurface(display, config, hwnd, null);

		// Check for errors.
		if (surface == EGL10.EGL_NO_SURFACE)
		{
			int errorcode = egl.eglGetError();
			Log.e(logTag, "eglInitialize() - Failed to create surface in OpenGL ES2! err=" + errorcode);
			return false;
		}

		// Create rendering context (if we didn't have one yet).
		// Note: Exactly one context for the device will be created.
		if (context == null)
		{		
			// The context is created only once and later reused with new surfaces, so those
			// surfaces must come from a config compatible with the first one chosen.
			Log.i(logTag, "eglInitialize() - Creating context");
			
			// Build a config array (12440: EGL_CONTEXT_CLIENT_VERSION).
			int[] context_config = { 12440, 2, EGL10.EGL_NONE };
			
			// Initiate context.
			context = egl.eglCreateContext(display, config, EGL11.EGL_NO_CONTEXT, context_config);

			// Check for errors.
			if (context == EGL10.EGL_NO_CONTEXT)
			{
				int errorcode = egl.eglGetError();
				// Reset to null so the next call tries to create the context again instead of
				// reusing EGL_NO_CONTEXT.
				context = null;
				Log.e(logTag, "eglInitialize() - Failed to create context current in OpenGL ES2! err=" + errorcode);
				return false;
			}
		}

		// Make the context current.
		Log.i(logTag, "eglInitialize() - Making context the current one");
		// Must follow both surface and context creation; a failure here keeps the new surface,
		// which eglRelease destroys.
		if (!egl.eglMakeCurrent(display, surface, surface, context))
		{
			int errorcode = egl.eglGetError();
			Log.e(logTag, "eglInitialize() - Failed to make context current in OpenGL ES2! err=" + errorcode);
			return false;
		}

		// Successfully initialized.
		return true;
	}

	
	/**
	 * Drops only the window surface, keeping display and context so eglInitialize can attach a new
	 * window without rebuilding GL state.
	 */
	public boolean eglRelease()
	{
		// Check if we have a display and a valid hwnd.
		if (display != egl.EGL_NO_DISPLAY && display != null)
		{
			// Check if we have a surface.
			if (surface != egl.EGL_NO_SURFACE && surface != null)
			{
				// Destroy surface.
				egl.eglDestroySurface(display, surface);
			}
			
			// Out of scope.
			surface = null;
		}
		
		// Done
		return true;
	}
	
	
	/**
	 * A display-less call cannot get here once surface is non-null, since a surface only exists
	 * after the display was set.
	 */
	public boolean eglSwapBuffers()
	{
		// No surface?
		if (surface == null)
		{
			Log.d(logTag, "eglSwapBuffers() - called with invalid surface");			
			return false;
		}
		
		// All's well so far.
		if (!egl.eglSwapBuffers(display, surface))
		{
			Log.e(logTag, "eglSwapBuffers() - Failed");
			return false;
		}
		
		// Done.
		return true;
	}
	

	/**
	 * Destroys context before surface and terminates the display last; afterwards the next
	 * eglInitialize starts from scratch. Always returns true.
	 */
	public boolean eglTerminate()
	{
		// Check if we have a display and a valid hwnd.
		if (display != egl.EGL_NO_DISPLAY && display != null)
		{
			// Check if we have a rendering context.
			if (context != egl.EGL_NO_CONTEXT && context != null)
			{
				egl.eglDestroyContext(display, context);
			}

			// Check if we have a surface.
			if (surface != egl.EGL_NO_SURFACE && surface != null)
			{
				// Destroy surface.
				egl.eglDestroySurface(display, surface);
			}
			
			// Terminate display.
			egl.eglTerminate(display);			

			// Clear vars.
			display = null;
			surface = null;
			context = null;
		}
		
		// Done
		return true;
	}

}
