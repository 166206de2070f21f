/*
 * Pager adapter over a caller-supplied list of WorldFragment pages that also tracks which page is
 * on screen. It keeps the caller's list itself, so edits to that list show up once
 * notifyDataSetChanged is called. That call also makes the next getCount() getItemPosition calls
 * return POSITION_NONE, so all pages are rebuilt.
 */
package com.symeno.ims.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.symeno.ims.fragment.WorldFragment;

import java.util.List;

public class WorldTabSeekPagerAdapter extends FragmentPagerAdapter {
    private int mChildCount = 0;
    private List<Fragment> mlist;
    private WorldFragment mCurrentFragment;
    private FragmentManager mfragmentManager;

    public WorldTabSeekPagerAdapter(FragmentManager fm, List<Fragment> mlist) {
        super( fm );
        this.mlist = mlist;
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
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition( object );
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Every item in the list must be a WorldFragment, or this cast throws when the pager sets
        // its primary page.
        mCurrentFragment= (WorldFragment) object;
        super.setPrimaryItem( container, position, object );
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem( container, position, object );
    }

    /**
     * Null until the pager has set a primary item.
     */
    public WorldFragment getCurrentFragment() {
        return mCurrentFragment;
    }
}
