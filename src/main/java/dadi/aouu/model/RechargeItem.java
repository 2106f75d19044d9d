package dadi.aouu.model;

import android.graphics.Bitmap;

/**
 * Payment record row; cancelable is the row's cancel-button mode and failed marks a status other
 * than success.
 */
public final class RechargeItem {
    public String id;
    public String name;
    public String label;
    public String time;
    public String logo;
    public String account;
    public String status;
    public String cancel;
    public int cancelable;
    public boolean failed;
    public Bitmap icon;
}
