/*
 * Shows a monthly income history, one money_item row per Finance.HistoryMonthIncome, with the
 * period in the date view and the preformatted amount in the money view.
 */
package com.velnofen.youyi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.Finance;

import java.util.List;

public class FianceAdapter extends BaseListAdapter<Finance.HistoryMonthIncome> {
	public FianceAdapter(Context mContext,
			List<Finance.HistoryMonthIncome> list) {
		super(mContext, list);
	}

	@Override
	public View bindView(int position, View convertView,
			ViewGroup parent) {
		final Finance.HistoryMonthIncome item = list.get(position);
		if (convertView == null) {
			// Recycled rows skip inflation; setData rewrites both texts on every bind, so no stale
			// values remain.
			convertView = createView(R.layout.money_item);
		}
		setData(item, convertView);
		return convertView;
	}

	/**
	 * 加载数据
	 * 
	 */
	private void setData(Finance.HistoryMonthIncome item,
			View convertView) {
		TextView date = (TextView) ButterKnife.findById(convertView,
				R.id.date);
		TextView money = (TextView) ButterKnife.findById(convertView,
				R.id.money);
		
		date.setText(item.balanceDate);
		// balancePayFmt is shown exactly as it arrives; no formatting is done here.
		money.setText(item.balancePayFmt);
	}
}
