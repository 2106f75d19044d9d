/*
 * Plain holder of a URL and a title, with no behaviour.
 */
package dadi.aouu.model;

public final class LinkInfo {
    public String url;
    public String title;
}
