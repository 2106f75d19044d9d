/*
 * Lets code flip the checked state of the item at an index.
 */
package dadi.app.RechargePage;

/**
 * 列表项勾选切换回调
 */
public abstract interface ItemCheckCallback {
	
	public abstract void toggleItem(int index);
}
