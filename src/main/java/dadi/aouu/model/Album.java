package dadi.aouu.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Album record; songs (its ChargeGroup entries) starts as an empty List.
 */
public final class Album {
    public String title;
    public String genre;
    public String artist;
    public Bitmap cover;
    public String year;
    public List<ChargeGroup> songs = new ArrayList<ChargeGroup>();
}
