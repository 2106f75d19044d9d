package dadi.aouu.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Labelled group; items starts as an empty raw List.
 */
public final class Category {
    public String label;
    public List items = new ArrayList();
}
