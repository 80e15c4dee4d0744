/*
 * Supplies the pager's pages from a list of Column entries, with one page per entry and page
 * titles taken from their names. Position 0 always becomes MainFirstFragment; every other position
 * becomes a MainOtherFragment created with that entry's id and name.
 */
package com.velnofen.youyi.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velnofen.youyi.bean.Column;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentManager extends FragmentPagerAdapter {
	List<Column> column = new ArrayList<Column>();

	public MyFragmentManager(FragmentManager fm, List<Column> column) {
		super(fm);
		this.column=column;
	}

	@Override
	public Fragment getItem(int position) {
		if (position==0) {
			return new MainFirstFragment();
		}else {
			return MainOtherFragment.newInstance(column.get(position).id.intValue(), column.get(position).name);
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the list's range.
		return column.get(position % column.size()).name;
	}

	@Override
	public int getCount() {
		return column.size();
	}

}
