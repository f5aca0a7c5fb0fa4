/*
 * Supplies the two pages of a tabbed security screen: position 0 is a SecurityFragment and every
 * other position is a SchoolGuardFragment. Each position's fragment is created once and kept in
 * fragmentCache, so repeated getItem calls return the same instance until clear() empties the
 * cache.
 */
package com.norderia.parents.pages.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fennovel.common.base.BaseFragment;
import com.norderia.parents.pages.main.mine.security.custom.SecurityFragment;
import com.norderia.parents.pages.main.mine.security.school.SchoolGuardFragment;

public class SecurityGuardPagerAdapter extends FragmentPagerAdapter {
    private SparseArray<BaseFragment> fragmentCache = new SparseArray<>();
    private String[] title;

    public SecurityGuardPagerAdapter(@NonNull FragmentManager fm, String[] title) {
        // Passing BEHAVIOR_SET_USER_VISIBLE_HINT makes the pager report visibility to its
        // fragments through setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.title = title;
    }

    private static final int SECURITY_CUSTOM = 0;

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = fragmentCache.get(position);
        if (fragment != null) {
            return fragment;
        }
        switch (position) {
            case SECURITY_CUSTOM:
                fragment = new SecurityFragment();
                break;
            default:
                fragment = new SchoolGuardFragment();
                break;
        }
        fragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is fixed at two, so the title array passed in needs at least two entries
        // or getPageTitle throws ArrayIndexOutOfBoundsException.
        return 2;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    public void clear() {
        if (fragmentCache != null) {
            fragmentCache.clear();
        }
    }
}
