/*
 * Holder of a single text string, initialised to an empty string.
 */
package dadi.aouu.model;

public final class TextHolder {
    public String text = "";
}
