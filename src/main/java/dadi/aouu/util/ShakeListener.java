/*
 * Callback that ShakeDetector invokes once for each detected shake.
 */
package dadi.aouu.util;

public interface ShakeListener
{
	public abstract void onShake();
}
