/*
 * Detects shakes from sensor readings and calls every registered ShakeListener when one occurs.
 * The constructor fetches the sensor manager, and register attaches this object to the default
 * sensor of type 1. The system then feeds onSensorChanged, which compares readings taken at least
 * 100 ms apart against threshold. listeners holds each listener once and is walked on every
 * detected shake.
 */
package dadi.aouu.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShakeDetector implements SensorEventListener
{
	Context        context;
	SensorManager  sensorManager;
	ArrayList      listeners;
	/**
	 * Compared with the scaled change rate from onSensorChanged; a shake fires only when the rate
	 * is strictly above this value.
	 */
	public int     threshold = 1500;
	float          lastX;
	float          lastY;
	float          lastZ;
	long           lastTime;

	public ShakeDetector(Context context)
	{
		this.context = context;
		this.sensorManager = (SensorManager) context.getSystemService("sensor");
		this.listeners = new ArrayList();
	}

	public final void register()
	{
		// Throws when there is no sensor service or when registration is refused. If the device
		// lacks the sensor, it returns without registering and no shakes ever arrive.
		if (sensorManager == null)
		    throw new UnsupportedOperationException();
		
		Sensor accelerometerSensor;
	    
	    accelerometerSensor = sensorManager.getDefaultSensor(1);
	 
	    if (
	    		(accelerometerSensor != null) &&
	    		(!sensorManager.registerListener(this, accelerometerSensor, 1))
	    		)
	    {
	      throw new UnsupportedOperationException();
	    }
	}

	public final void addListener(ShakeListener listener)
	{
		// Checks contains first, so adding the same listener twice keeps one entry.
		if (!this.listeners.contains(listener))
			this.listeners.add(listener);
	}

	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy)
	{

	}

	@Override
	public final void onSensorChanged(SensorEvent event)
	{

		// Events less than 100 ms after the last accepted one are dropped. lastTime starts at 0,
		// so the first event gives a huge interval and a near-zero rate and only seeds lastX,
		// lastY and lastZ.
		long currentTimeMS = System.currentTimeMillis();
		long timeInMS = currentTimeMS - this.lastTime;

		if (timeInMS >= 100)
		{
			this.lastTime = currentTimeMS;

			float currentX = event.values[0];
			float currentY = event.values[1];
			float currentZ = event.values[2];

			float diffX = currentX - this.lastX;
			float diffY = currentY - this.lastY;
			float diffZ = currentZ - this.lastZ;

			this.lastX = currentX;
			this.lastY = currentY;
			this.lastZ = currentZ;

			float sqrt = FloatMath
					.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ);
			// Scales the change per millisecond by 10000: a change of (3, 4, 0) over 100 ms gives
			// 5 / 100 * 10000 = 500. Reaching 1500 in 100 ms needs a change of 15, and exactly
			// 1500 still does not fire.
			float shake = sqrt / timeInMS * 10000;

			if (shake > this.threshold)
			{
				for (Iterator localIterator = this.listeners.iterator(); localIterator
						.hasNext();)
				{
					ShakeListener listener = (ShakeListener) localIterator
							.next();
					listener.onShake();
				}
			}

		}

	}
}
