package com.pelnotra.hdvideoplayer.activities;

/**
 * Static values shared process-wide; they start null and reset when the process dies.
 */
public class StringHolder {

    public static String adOneIcon;
    public static String adOneUrl;

    public static String adTwoIcon;
    public static String adTwoUrl;



}
