package com.pelnotra.hdvideoplayer.activities;

/**
 * Static values shared process-wide; they start null and reset when the process dies.
 */
public class StringHolder {

    public static String firstValue;
    public static String secondValue;

    public static String thirdValue;
    public static String fourthValue;



}
