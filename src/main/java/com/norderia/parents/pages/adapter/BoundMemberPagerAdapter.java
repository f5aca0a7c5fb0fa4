/*
 * Supplies a two-page fragment pager whose pages come from BoundMemberFragmentFactory and whose
 * tab titles can carry a badge count. Every page except the first gains a "(n)" suffix when the
 * badge is above zero, and the selected and unselected title variants differ only in their colour
 * spans. Both title methods also store the badge they are given, and setBadgeNumber stores it and
 * asks the pager to refresh its titles.
 */
package com.norderia.parents.pages.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norderia.parents.tools.factory.BoundMemberFragmentFactory;

import java.util.Locale;

public class BoundMemberPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by page position, so it needs at least two entries to match getCount.
     */
    private String[] title;
    /**
     * Shared by all three title paths; the last value written by any of them is what getPageTitle
     * uses.
     */
    private int badgeNumber = 0;

    public BoundMemberPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        title = titles;
    }

    public void setBadgeNumber(int badgeNumber) {
        this.badgeNumber = badgeNumber;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return BoundMemberFragmentFactory.getInstance().createFragment(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return getPageTitleUnSelect(position,badgeNumber);
    }

    /**
     * With a title "Abcd", position 1 and badge 3 the text becomes "Abcd(3)"; position 0 or a
     * badge of 0 leaves the bare title.
     */
    public CharSequence getPageTitleSelected(int position,int badge) {
        badgeNumber = badge;
        String tabTitle;
        if (position > 0 && badgeNumber > 0) {
            tabTitle = String.format(Locale.CHINA, "%s(%d)", title[position], badgeNumber);
        } else {
            tabTitle = title[position];
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(tabTitle);
        // The blue span covers the whole text and a red span covers index 4 onward, which for a
        // four-character title is exactly the "(n)" suffix.
        ssb.setSpan(new ForegroundColorSpan(0xFF4880FF), 0, tabTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0xFFFF0000), 4, tabTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    public CharSequence getPageTitleUnSelect(int position,int badge) {
        badgeNumber = badge;
        String tabTitle;
        if (position > 0 && badgeNumber > 0) {
            tabTitle = String.format(Locale.CHINA, "%s(%d)", title[position], badgeNumber);
        } else {
            tabTitle = title[position];
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(tabTitle);
        // Unselected style: the first four characters are dark grey and everything from index 4 on
        // is red.
        ssb.setSpan(new ForegroundColorSpan(0xFF32343C), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(0xFFFF0000), 4, tabTitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    @Override
    public int getCount() {
        // Fixed at two pages whatever the length of the title array.
        return 2;
    }
}
