/*
 * Plain key and value string pair with no behaviour.
 */
package dadi.aouu.model;

public final class KeyValue {
    public String key;
    public String value;
}
