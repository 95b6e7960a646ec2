package com.pelnotra.hdvideoplayer.activities.utilsvideo;

import java.text.DecimalFormat;

public class SizeUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * Byte count as text in the largest unit it reaches (1024 steps), e.g. "1536000" -> "1.46 MB".
     */
    public static String formatSize(String bytes) {
        // Throws NumberFormatException for text that is not a number.
        double size = Double.parseDouble(bytes);
        int unit = 0;
        // The scale stops at GB, so 2 TB reads as "2048 GB".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Shows up to two decimals and drops trailing zeros, so 1024 gives "1 KB". The decimal
        // separator follows the default locale.
        return new DecimalFormat("0.##").format(size) + " " + UNITS[unit];
    }
}
