/*
 * Pager adapter that serves a growing list of fragments in the order they were added, ignoring
 * duplicates. notifyDataSetChanged records the page count, so the next that many getItemPosition
 * calls report every page as gone and the pager rebuilds all pages after a change.
 */
package com.symeno.ims.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainHomeTabSeekPagerAdapter extends FragmentPagerAdapter {
    private int mChildCount = 0;
    private List<Fragment> mlist;
    private Fragment mCurrentFragment;
    private FragmentManager mfragmentManager;

    public MainHomeTabSeekPagerAdapter( FragmentManager fm) {
        // With this behaviour only the page on screen is resumed, and the other pages stay at most
        // started.
        super( fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT );
        if (mlist == null) {
            mlist = new ArrayList<>();
        }
    }

    public void addOne(Fragment fragment) {
        // contains compares with equals, so adding the same instance twice leaves a single entry.
        if (mlist.contains( fragment )) return;
        mlist.add( fragment );
    }

    public void addAll(List<Fragment> list) {
        // Each fragment goes through addOne, so those already in the list are skipped.
        for (Fragment fragment : list) addOne( fragment );
    }

    @Override
    public Fragment getItem(int position) {
        return mlist.get( position );
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Example: with three fragments, the three calls after notifyDataSetChanged return
        // POSITION_NONE and the fourth call falls back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition( object );
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem( container, position, object );
    }


}
