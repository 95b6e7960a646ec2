package com.pelnotra.hdvideoplayer.activities.videoplayer.callback;

/**
 * Interface for passing given search query provided by user
 * from VideoPlayerMainActivity to other activities/fragments/adapters.
 */
public interface CallbackHolder
{
  //VideoPlayerMainActivity notifies selection using this interface instance
  interface SelectionCallback
  {
    /**
     * Called with the raw query text, which may be empty when the user clears the search box.
     */
    void onSelected(String query);
  }
}
