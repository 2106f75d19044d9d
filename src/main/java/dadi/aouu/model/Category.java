package dadi.aouu.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Labelled group; items (SearchResult entries) starts as an empty List.
 */
public final class Category {
    public String label;
    public List<SearchResult> items = new ArrayList<SearchResult>();
}
