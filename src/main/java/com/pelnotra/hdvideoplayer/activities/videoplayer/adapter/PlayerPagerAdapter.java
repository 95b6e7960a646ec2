/*
 * Supplies the two pages of the video screen's ViewPager: a folder list at position 0 and a flat
 * video list at position 1. Tab titles come from the array given at construction.
 */
package com.pelnotra.hdvideoplayer.activities.videoplayer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnotra.hdvideoplayer.activities.swipetabs.folderlistfragment.presenter.FolderListFragmentImpl;
import com.pelnotra.hdvideoplayer.activities.swipetabs.videolistFragement.presenter.ListFragmentImpl;

public class PlayerPagerAdapter extends FragmentPagerAdapter {

    CharSequence[] titles;


    public PlayerPagerAdapter(FragmentManager fm, CharSequence titles[])
    {
        super(fm);

        this.titles = titles;

    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {

        switch (position)
        {
            case 0:

                return new FolderListFragmentImpl();
            case 1:

                return new ListFragmentImpl();

        }

        // Any position outside 0–1 also gets a video list page, so getItem never returns null.
        return new ListFragmentImpl();
    }

    //This method return the titles for the Tabs in the Tab Strip

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the constructor's array directly, so the array needs an entry for each of the
        // getCount() positions; the activity passes two empty strings.
        return titles[position];
    }
}
