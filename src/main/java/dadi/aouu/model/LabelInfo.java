/*
 * Plain holder of value, color and name strings, with no behaviour.
 */
package dadi.aouu.model;

public final class LabelInfo {
    public String value;
    public String color;
    public String name;
}
