package com.pelnotra.hdvideoplayer.activities.videoplayer.presenter;

public interface VideoItemActionListener
{
  /**
   * Receives the path of the video and the id of the chosen menu item.
   */
  void onItemAction(String videoPath, int menuItemId);

  /**
   * Receives the path of the video to play.
   */
  void onVideoSelected(String selectedVideo);
}
