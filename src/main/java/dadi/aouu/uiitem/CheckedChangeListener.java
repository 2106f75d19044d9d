/*
 * Copies each check-state change of its checkbox into the global AppConfig.exitChecked flag, so
 * the flag follows the box.
 */
package dadi.aouu.uiitem;

import android.widget.CompoundButton;

import dadi.aouu.util.AppConfig;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppConfig.exitChecked = isChecked;
    }
}
