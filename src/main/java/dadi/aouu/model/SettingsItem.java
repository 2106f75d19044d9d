/*
 * Settings entry of four strings plus an enabled flag, false by default.
 */
package dadi.aouu.model;

public final class SettingsItem {
    public String key;
    public String label;
    public String description;
    public String value;
    public boolean enabled = false;
}
