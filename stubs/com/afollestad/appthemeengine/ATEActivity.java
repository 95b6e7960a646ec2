package com.afollestad.appthemeengine;

import android.support.v7.app.AppCompatActivity;

// SKELETON (lead): compile-level only; helper E replaces this body.
/**
 * Stand-in for App Theme Engine's ATEActivity (the library is not served by Maven Central).
 */
public class ATEActivity extends AppCompatActivity {
}
