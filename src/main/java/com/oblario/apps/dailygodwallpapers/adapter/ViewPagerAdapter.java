/*
 * Maps pager positions to the three home fragments and their localized titles. Every position from
 * 2 upward falls to the favourites fragment and title, so a tabCount above 3 would repeat that
 * page.
 */
package com.oblario.apps.dailygodwallpapers.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblario.apps.dailygodwallpapers.R;
import com.oblario.apps.dailygodwallpapers.fragment.FragmentAll;
import com.oblario.apps.dailygodwallpapers.fragment.FragmentFavourite;
import com.oblario.apps.dailygodwallpapers.fragment.FragmentHome;

/**
 * Home pager: the weekday catalog, all wallpapers and favourites. Page titles are read through
 * the context, so a new adapter picks up a changed language.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    int tabCount;
    Context context;

    public ViewPagerAdapter(FragmentManager fragmentManager, int tabCount, Context context) {
        super(fragmentManager);
        this.tabCount = tabCount;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // A new fragment is built on each call. FragmentPagerAdapter calls getItem only
                // when it has no fragment kept for the position.
                return new FragmentHome();
            case 1:
                return new FragmentAll();
            default:
                return new FragmentFavourite();
        }
    }

    @Override
    public int getCount() {
        // The number of pages comes from the caller's tab count, not from the cases in the
        // switches.
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.catalog);
            case 1:
                return context.getString(R.string.all);
            default:
                return context.getString(R.string.favourite);
        }
    }
}
