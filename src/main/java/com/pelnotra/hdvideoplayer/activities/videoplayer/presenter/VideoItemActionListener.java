package com.pelnotra.hdvideoplayer.activities.videoplayer.presenter;

public interface VideoItemActionListener
{
  /**
   * The int carries a menu item id in the activity's implementation, not a list position.
   */
  void onItemAction(String item, int position);

  /**
   * Receives the path of the video to play.
   */
  void onVideoSelected(String selectedVideo);
}
