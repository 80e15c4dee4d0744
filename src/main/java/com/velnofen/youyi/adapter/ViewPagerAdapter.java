/*
 * Pages a fixed set of views built once from the items through ViewPagerChild, and makes the pager
 * appear endless by reporting a huge count.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * pageAdapter适配器
 */

public class ViewPagerAdapter<T> extends PagerAdapter {

    private List<View> listViews;

    private ViewPagerChild<T> viewPagerChild;



    public interface ViewPagerChild<T> {

        public View crateView(T t, Context context);

    }

    public ViewPagerAdapter(T[] picIds, Context context, ViewPagerChild<T> viewPagerChild) {

        this.viewPagerChild = viewPagerChild;
        init(Arrays.asList(picIds), context);

    }

    public ViewPagerAdapter(List<T> picIds, Context context, ViewPagerChild<T> viewPagerChild) {

        this.viewPagerChild = viewPagerChild;
        init(picIds, context);

    }

    private void init(List<T> picIds, Context context) {
        listViews = new ArrayList<>();
        for (int i = 0; i < picIds.size(); i++) {
            listViews.add(viewPagerChild.crateView(picIds.get(i), context));
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Folds the pager position onto the real pages: for example, position 7 with 3 views gives
        // page 1. An empty list reports a count of 0, so this modulo never divides by zero.
        position=position%listViews.size();
        // With few pages, two nearby positions can map to one view, and adding a view that already
        // has a parent throws. The empty catch leaves that view attached where it is.
        try {
            ((ViewPager)container).addView(listViews.get(position), 0);
        } catch (Exception e) {
        }
        return listViews.get(position);
    }

    @Override
    public int getCount() {
        return listViews.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    /**
     * Nothing is removed here, so every page once added stays a child of the pager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }


}
