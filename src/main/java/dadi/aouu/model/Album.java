package dadi.aouu.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Album record; songs starts as an empty raw List.
 */
public final class Album {
    public String title;
    public String genre;
    public String artist;
    public Bitmap cover;
    public String year;
    public List songs = new ArrayList();
}
