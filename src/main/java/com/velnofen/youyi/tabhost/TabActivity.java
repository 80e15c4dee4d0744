/*
 * Builds a tab host from the columns passed in the launching intent. A home column with id 0 and
 * the name 首页 comes first, followed by every column from the "column" extra. Each column becomes a
 * tab item: the home tab opens MainFirstActivity and every other tab opens MainOtherActivity.
 * prepare fills column and mItems, and the other overrides read both lists by the same position,
 * so the two lists must keep the same order and length.
 */
package com.velnofen.youyi.tabhost;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velnofen.youyi.R;
import com.velnofen.youyi.activity.MainFirstActivity;
import com.velnofen.youyi.activity.MainOtherActivity;
import com.velnofen.youyi.bean.Column;
import com.velnofen.youyi.bean.MessageConum;
import com.velnofen.youyi.bean.User;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends TabHostActivity {

	private Class clazz;
	private Class clazzNew;

	public static User user;
	
	private MessageConum body = new MessageConum();
	
	List<Column> column = new ArrayList<Column>();
	List<TabItem> mItems;
	
	@Override
	protected void prepare() {
		
		body = (MessageConum) this.getIntent().getSerializableExtra("column");
		
		// The home column goes in before the received ones, so column index i always matches tab
		// index i.
		Column homeColumn =new Column();
		homeColumn.id = 0;
		homeColumn.name = "首页";
		column.add(homeColumn);
		for (int i = 0; i < body.body.size(); i++) {
		    column.add(body.body.get(i));
		}
		
		
		mItems = new ArrayList<TabItem>();
		TabItem home = new TabItem(column.get(0).name,
				R.drawable.theme_tab_item_bg, new Intent(TabActivity.this,
						MainFirstActivity.class));
		mItems.add(home);
		
		for (int i = 1; i< column.size(); i++) {
			TabItem tab = new TabItem(column.get(i).name,
					R.drawable.theme_tab_item_bg, new Intent(TabActivity.this,
							MainOtherActivity.class));
			mItems.add(tab);
		}
 
		getTabWidget().setDividerDrawable(R.color.helf);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCurrentTab(0);
	}

	@Override
	protected void setTabItemTextView(TextView textView, int position) {
		textView.setPadding(10, 10, 10, 10);
		textView.setText(mItems.get(position).getTitle());
		textView.setBackgroundResource(mItems.get(position).getBg());
	}

	@Override
	protected String getTabItemId(int position) { // 标示TAB页的ID
		// The title doubles as the tab id, so two columns with the same name give two tabs with
		// the same id.
		return mItems.get(position).getTitle();
	}

	@Override
	protected Intent getTabItemIntent(int position) {
		
		Intent intetn = new Intent();
		intetn = mItems.get(position).getIntent();
		// The extras are put on the intent object that the tab item holds. With them the tab at
		// position 0 receives id 0 and the home name.
		intetn.putExtra("id", column.get(position).id);
		intetn.putExtra("name", column.get(position).name);
		
		return intetn;
	}

	@Override
	protected int getTabItemCount() {
		return mItems.size();
	}

}
