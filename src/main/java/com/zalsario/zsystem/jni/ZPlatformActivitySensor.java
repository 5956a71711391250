package com.zalsario.zsystem.jni;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * Feeds accelerometer readings to native code, rotated to the activity's requested orientation;
 * only the accelerometer is ever registered.
 */
public class ZPlatformActivitySensor implements SensorEventListener 
{
	protected static String logTag = "Z-System sensor";
		
	private SensorManager sensorManager = null;
	private Sensor accelerometer = null;
	private Sensor secondarySensor = null;
	private Sensor tertiarySensor = null;

	private float[] lastValues = null;
	private boolean registered = false;
	/**
	 * Reference count for query(2, ...); the listener stays registered while the count is above 0.
	 */
	private int listenerCount = 0;
	
	/**
	 * When true, portrait is treated as the device's natural axes; when false, landscape is.
	 */
	protected boolean axesRemapped = true;
	
	protected Activity activity = null;	
	
	private float[] rotationVector = new float[4]; 
	private float[] accelerometerValues = new float[3];
	
	private float[] rotationMatrix = new float[16];
	private float[] matrixBuffer = new float[16];		
	
	private int sampleCount = 0;	
	private int accuracy = 0;
	
	public ZPlatformActivitySensor(Activity activity)
	{
		this.activity = activity;
		
		// Create SensorService.
		sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);						
		
		// Handle possible null-references.
		if (sensorManager != null)
		{		
			// Get TYPE_ACCELEROMETER.
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (accelerometer == null)
				Log.e(logTag, "Failed to retrieve AccelerometerSensor");
		}
		else
		{
			Log.e(logTag, "Failed to retrieve SensorManager");
		}
	}
	
	// Events.
	public native boolean onAccelerometer(float lhs, float rhs0, float rhs1);

	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
		// Check type of sensor.
		switch (sensor.getType())
		{
			// Accelerometer.
			case Sensor.TYPE_ACCELEROMETER:

				// Store.
				this.accuracy = accuracy;
				break;
		}
	}
	

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// Check type of sensor.
		switch (event.sensor.getType()) 
		{				
			// Accelerometer.
			case Sensor.TYPE_ACCELEROMETER:
				
				// Store absolute values.
				this.lastValues = event.values.clone();				

				// Remap accelerometer axes to the requested orientation.
				int requestedOrientation = activity.getRequestedOrientation();
				// Orientations other than the four fixed ones, e.g. unspecified or sensor, send no
				// event to native code.
				if (axesRemapped)
				{
					if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
						onAccelerometer(-event.values[1], event.values[0], event.values[2]);
					else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
						onAccelerometer(event.values[0], event.values[1], event.values[2]);
					else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
						onAccelerometer(event.values[1], -event.values[0], event.values[2]);
					else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
						onAccelerometer(-event.values[0], -event.values[1], event.values[2]);
				}
				else
				{
					if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
						onAccelerometer(event.values[0], event.values[1], event.values[2]);
					else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
						onAccelerometer(event.values[1], -event.values[0], event.values[2]);
					else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
						onAccelerometer(-event.values[0], -event.values[1], event.values[2]);
					else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
						onAccelerometer(-event.values[1], event.values[0], event.values[2]);
				}				
				break;
		}
	}	

	
	/*
	 * Queries specific sensor types and can start/stop the accelerometer.
	 * Returns 1 if the request succeeded or the sensor is present, else 0.
	 */	
	public float query(int sensorType, int enable)
	{
		// Initialize vars.
		float enabledSensor = 0.0f;		
						
		// Determine what code we need.
		switch(sensorType)
		{			
			// Start or stop an accelerometer listener.
			case 2:
				
				// Null-check.
				if (sensorManager == null)
				{		
					// Log.
					Log.e(logTag, "Failed to register Accelerometer Listener since SensorManager is null");
					// Returns 0 without touching listenerCount.
					break;
				}
				
				// Check if we should start or stop 
				if (enable > 0)
				{
					// Increase count.
					listenerCount++;
					
					// Register listener if we are not already.
					if (!registered)
					{
						// Register.
						registered = true;
						// registered is set before the call, so after a failed registration later
						// enables will not retry and the method returns 0.
						if (!sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME))
						{
							// Log.
							Log.e(logTag, "Failed to register Accelerometer Listener");
							break;
						}
					}
				}
				else
				{
					// Lower count.
					listenerCount--;
					
					// Assure listener count.
					if (listenerCount <= 0)
					{
						// Unregister.
						registered = false;
						// The count may go below 0 on extra disables, so a later enable will not
						// register until the count is back above 0.
						sensorManager.unregisterListener(this, accelerometer);
					}
				}
				
				// Set flags.
				enabledSensor = 1.0f;
				
				break;					
			
				
			// Check if the device has primary sensors.
			case 4:
				// Check if we have an accelerometer.
				if (accelerometer != null)
					enabledSensor = 1.0f;
				
				break;
		}
		
		// Return result.
		return enabledSensor;
	}
}
