/*
 * Plain holder of keyword, URL, snippet and source strings.
 */
package dadi.aouu.model;

public final class SearchResult {
    public String keyword;
    public String url;
    public String snippet;
    public String source;
}
