/*
 * Full-screen image pager over the Photo objects passed in the intent, opened at the index given
 * by the ID extra. MyPageAdapter creates an empty PhotoView for each page and loads the picture
 * only when the pager makes that page primary. Meanwhile the page listener keeps the
 * position/total counter text in step. Tapping any picture finishes the activity.
 */
package com.velnofen.youyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.bean.Photo;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.view.photoview.PhotoView;
import com.velnofen.youyi.constant.Constant;

/*****
 * 类说明： 查看大图，左右滑动切换图片，点击图片关闭
 *
 */


public class PhotoActivity extends BaseActivity {
    private MyPageAdapter adapter;
    private ViewPager pager;
    private int allCount;
    private Object[] Photos;// 图片集合
    /**
     * Last page whose image load setPrimaryItem has handled. Starting at -1 guarantees that the
     * first page always loads.
     */
    public int curPosition = -1;
    private int id;
    private TextView count;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        count = (TextView) findViewById(R.id.count);
        Intent intent = this.getIntent();
        // Starting page index, 0 when the extra is absent. The counter adds one, so ID 2 with 5
        // photos shows "3/5", because id + 1 is summed before the string join.
        id = intent.getIntExtra("ID", 0);
        // Each element is later cast to Photo in setPrimaryItem.
        Photos = (Object[]) intent.getSerializableExtra("Photos");
        pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setOnPageChangeListener(pageChangeListener);
         allCount = Photos.length;
        adapter = new MyPageAdapter(Photos);
        pager.setAdapter(adapter);
        pager.setCurrentItem(id);
        count.setText(id + 1 +"/"+allCount );
    }

    // 利用pageradapter为viewpager提供数据
    class MyPageAdapter extends PagerAdapter {

        private Object[] Photos;
        public MyPageAdapter(Object[] Photos) {
            this.Photos = Photos;
        }

        public void setListViews(Object[] Photos) {
            this.Photos = Photos;
        }

        @Override
        public int getCount() {
            return Photos == null ? 0 : Photos.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        // viewpager设置当前页时会调用该方法，在此加载当前页的图片
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this repeatedly for the same page, so this guard skips any reload
            // until a different position becomes primary.
            if (curPosition == position) {
                return;
            }
            PhotoView photoView = (PhotoView) object;
            curPosition = position;
            Photo photo = (Photo) Photos[position];

            // With a full Path the image loads only into a still-empty view, so a revisited page
            // keeps its picture. Without a Path, the SmallPath image is requested each time the
            // page becomes primary.
            if (photo.Path != null) {
                if (photoView.getDrawable() == null) {
                    ImageLoader.getInstance().displayImage(Constant.HTTP_API + photo.Path, photoView, ImageLoadOptions.getDefaultOptions());
                }
            } else {
                ImageLoader.getInstance().displayImage(Constant.HTTP_API + photo.SmallPath, photoView, ImageLoadOptions.getDefaultOptions());
            }

        }

        // 提供数据
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages start empty, and the image arrives later in setPrimaryItem. The returned view
            // is itself the page key, which is why isViewFromObject compares by identity and
            // destroyItem casts the key back to a View.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // arg0 is the zero-based selected index, so selecting page 0 of 4 shows "1/4".
            count.setText(arg0 + 1 +"/"+allCount );
        }
    };



}
