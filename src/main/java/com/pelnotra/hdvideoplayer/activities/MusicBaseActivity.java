package com.pelnotra.hdvideoplayer.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelnotra.hdvideoplayer.MusicService;

/**
 * Base of the music screens. While the screen is shown, each meta change that MusicService
 * broadcasts reaches onMetaChanged.
 */
public class MusicBaseActivity extends MainThemedActivity {

    private final BroadcastReceiver metaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onMetaChanged();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered only from resume to pause, so broadcasts sent while the
        // screen is hidden are missed. Subclasses reload in onResume to catch up.
        registerReceiver(metaReceiver, new IntentFilter(MusicService.META_CHANGED));
    }

    @Override
    protected void onPause() {
        // Unregistering here balances the registration in onResume.
        unregisterReceiver(metaReceiver);
        super.onPause();
    }

    /**
     * Does nothing by default. Subclasses override it to react.
     */
    public void onMetaChanged() {
    }
}
