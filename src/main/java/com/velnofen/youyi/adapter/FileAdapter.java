/*
 * Lists attachments by file name in enclosure_item rows, with an icon glyph drawn in the inherited
 * iconfont typeface. Tapping a row builds a URL from NetRequestConstant.GETCOURSEATTACHOTHER plus
 * the attachment's fileId. It hands that URL to the system as an ACTION_VIEW intent, so whichever
 * installed app handles it opens the file. The DownloadManager given at construction is kept for
 * downFile, which queues a download that shows no notification.
 */
package com.velnofen.youyi.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.base.BaseListAdapter;
import com.velnofen.youyi.bean.Attachs;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.util.List;

public class FileAdapter extends BaseListAdapter<Attachs> {
	/**
	 * Supplied by the caller; downFile enqueues its requests on it.
	 */
	private DownloadManager manager;

	public FileAdapter(Context mContext, List<Attachs> list,
			DownloadManager manager) {
		super(mContext, list);
		this.manager = manager;
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		final Attachs item = list.get(position);
		if (convertView == null) {
			convertView = createView(R.layout.enclosure_item);
		}
		setData(item, convertView);
		return convertView;
	}

	/**
	 * 加载数据
	 * 
	 */
	private void setData(final Attachs item, View convertView) {
		RelativeLayout file_layout = (RelativeLayout) ButterKnife.findById(convertView, R.id.file_layout);
		TextView file_name = (TextView) ButterKnife.findById(convertView, R.id.file_name);
		TextView icon_in = (TextView) ButterKnife.findById(convertView, R.id.icon_in);

		icon_in.setTypeface(iconfont);
		file_name.setText(item.fileName);
		file_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// The id is appended as-is to the prefix, with no separator or encoding added.
				Uri content_url = Uri
						.parse(NetRequestConstant.GETCOURSEATTACHOTHER
								+ item.fileId);
				intent.setData(content_url);
				mContext.startActivity(intent);

			}
		});
	}

	/**
	 * 下载文件
	 */
	private void downFile(String sid, String fileName) {

		// sid is used as the full download URL. fileName becomes the saved file's name inside the
		// app's external files directory; the null type argument means that directory's root.
		Uri uri = Uri.parse(sid);
		DownloadManager.Request down = new DownloadManager.Request(uri);
		// 设置允许使用的网络类型，这里是移动网络和wifi都可以
		down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		// 不显示下载通知，也不在下载界面中显示
		down.setShowRunningNotification(false);
		down.setVisibleInDownloadsUi(false);
		// 设置下载文件保存的路径和文件名
		down.setDestinationInExternalFilesDir(mContext, null, fileName);
		// enqueue returns the download's id, which is not kept.
		manager.enqueue(down);
	}
}
