package com.afollestad.appthemeengine.customizers;

/**
 * Stand-in for App Theme Engine's ATEToolbarCustomizer: an activity that tells the theme engine
 * how to colour its toolbar.
 */
public interface ATEToolbarCustomizer {

    int getLightToolbarMode();

    /**
     * 0 keeps the theme colour.
     */
    int getToolbarColor();
}
