/*
 * Base class for the app's activities. In onCreate it registers each instance with AppManager,
 * measures the screen, loads the icon font and creates the shared CustomDialog. It also offers
 * helpers that subclasses call after setContentView for the header title, back button, icon text
 * views and click wiring. Login data lives in the private "YouYi" preferences file and in the
 * static user field: getUser_2 fills that field lazily, GetUserInfo refreshes it from the server
 * and load_out clears it. The getTime and getApplyTime methods are read-then-reset time markers
 * kept in the same file, and onDestroy dismisses both dialogs.
 */
package com.velnofen.youyi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.app.AppManager;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.User;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.view.MyProgressDialog;
import com.velnofen.youyi.view.RoundProgressBar;
import com.velnofen.youyi.widget.CustomDialog;
import com.velnofen.youyi.constant.NetRequestConstant;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

public class BaseActivity extends Activity implements View.OnClickListener {
    public static final String TAG = BaseActivity.class.getSimpleName();

    protected static final String SLASH = "/";

    protected static final String TYPE = "2";

    /**
     * Set in the initializer so helpers and anonymous callbacks can use the activity as a Context,
     * for example for toasts and preferences.
     */
    protected Activity mContext = this;

    protected int mScreenWidth;

    protected int mScreenHeight;

    protected LayoutInflater mInflater;

    /**
     * Loaded in onCreate; initBack and findIcon apply it so the glyph text in those views renders
     * as icons.
     */
    public Typeface iconfont;

    /**
     * Exists only after super.onCreate has run initDialog, so subclasses may show it from then on;
     * onDestroy dismisses it.
     */
    public CustomDialog dialog;

    /**
     * Static, so one cached user is shared by every activity. Null means it has not yet been read
     * from preferences or has been cleared by load_out.
     */
    public static User user = null;

    /**
     * Stays null until initProgressDialog is called, which is why onDestroy checks it.
     */
    public MyProgressDialog progressDialog;

    private HashMap<String, Integer> alphaIndexer;

    private String[] sections;

    public static final String OPEN = "open";
    public static final String SHENG_LIU_LIANG = "shengliuliang";
    public static SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.getDefault());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every created activity is handed to AppManager before anything else.
        AppManager.getAppManager().addActivity(this);
        mInflater = LayoutInflater.from(this);
        // 获取屏幕宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mScreenWidth = metric.widthPixels; // 屏幕宽度（像素）
        mScreenHeight = metric.heightPixels; // 屏幕高度（像素）
        // The font is read from assets again on every onCreate, for each activity.
        iconfont = Typeface.createFromAsset(getAssets(), "iconfont.ttf");
        initDialog(mContext);

    }


    /**
     * 初始化title标题栏
     */
    protected void initHeaderTitle(String titleName) {
        // Needs a layout containing header_htv_subtitle, so it must be called after
        // setContentView, as AuthenticationActivity does once its data arrives.
        TextView mPmnHeaderHtvSubtitle = (TextView) findViewById(R.id.header_htv_subtitle);
        mPmnHeaderHtvSubtitle.setText(titleName);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    protected void initBack() {
        // Requires lift_layout and back_left in the current layout. The back_left text is drawn
        // with the icon font, and tapping the layout finishes this activity.
        LinearLayout back = (LinearLayout) findViewById(R.id.lift_layout);
        TextView back_left = (TextView) findViewById(R.id.back_left);
        back.setVisibility(View.VISIBLE);
        back_left.setTypeface(iconfont);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mContext.finish();
            }
        });
    }

    protected List<TextView> findIcon(int... ids) {
        // Each id must name a TextView in the current layout. The views are returned in argument
        // order, so callers can index them.
        List<TextView> ts = new ArrayList<TextView>();
        for (int id : ids) {
            TextView t = (TextView) findViewById(id);
            t.setTypeface(iconfont);
            ts.add(t);
        }
        return ts;
    }

    /**
     * Left empty so subclasses can call super.onClick harmlessly before switching on the view id,
     * as AuthenticationActivity does.
     */
    @Override
    public void onClick(View v) {

    }

    public User getUser_2() {
        // Only the first call, or the first call after user is reset, parses the "user" JSON from
        // preferences. Later calls return the cached object without rereading.
        if (user == null) {
            String user_json = getSharedPreferences("YouYi", Activity.MODE_PRIVATE).getString("user", null);
            user = GSONUtils.fromJson(user_json, User.class);
            return user;
        } else {
            return user;

        }
    }

    public Integer getLogin() {

        // Login flag: 1 after GetUserInfo succeeds, 0 after load_out, and 0 when it was never
        // written.
        return mContext.getSharedPreferences("YouYi", Activity.MODE_PRIVATE)
                .getInt("state",0);
    }
    public Integer firstSerch() {

        return mContext.getSharedPreferences("YouYi", Activity.MODE_PRIVATE)
                .getInt("firstSerch", 0);
    }

    public String getPwd() {
        // Null when no password is stored; GetUserInfo writes the same value back.
        return mContext.getSharedPreferences("YouYi", Activity.MODE_PRIVATE)
                .getString("password", null);
    }

    public String getOpenId() {
        // The default "" matches the value load_out writes.
        return mContext.getSharedPreferences("YouYi", Activity.MODE_PRIVATE)
                .getString("openId", "");
    }

    public String getName() {
        return mContext.getSharedPreferences("YouYi", Activity.MODE_PRIVATE)
                .getString("name", null);
    }

    public String getTime1() {

        SharedPreferences sf = mContext.getSharedPreferences("YouYi", mContext.MODE_PRIVATE);

        // Returns the time stored by the previous call and replaces it with now. Example: with
        // time1 holding 09:00, a call at 10:00 returns 09:00 and stores 10:00, and the next call
        // returns 10:00. The first call falls back to the user's lastLoginDatetime. The default
        // argument calls getUser_2 on every call, so a user must be loadable even when the key
        // exists. commit writes synchronously before the method returns.
        String time = sf.getString("time1", getUser_2().lastLoginDatetime);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("time1", Utils.ToString(new Date(System.currentTimeMillis())));
        editor.commit();
        return time;

    }

    public String getTime2() {

        SharedPreferences sf = mContext.getSharedPreferences("YouYi", mContext.MODE_PRIVATE);
        // Same read-then-reset pattern as getTime1, with its own key, so each marker advances
        // independently.
        String time = sf.getString("time2", getUser_2().lastLoginDatetime);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("time2", Utils.ToString(new Date(System.currentTimeMillis())));
        editor.commit();
        return time;

    }

    public String getTime3() {

        SharedPreferences sf = mContext.getSharedPreferences("YouYi", mContext.MODE_PRIVATE);
        // Same pattern, key time3.
        String time = sf.getString("time3", getUser_2().lastLoginDatetime);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("time3", Utils.ToString(new Date(System.currentTimeMillis())));
        editor.commit();
        return time;

    }
    public String getTime4() {

        SharedPreferences sf = mContext.getSharedPreferences("YouYi", mContext.MODE_PRIVATE);
        // Same pattern, key time4.
        String time = sf.getString("time4", getUser_2().lastLoginDatetime);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("time4", Utils.ToString(new Date(System.currentTimeMillis())));
        editor.commit();
        return time;

    }
    public String getTimeMes() {

        SharedPreferences sf = mContext.getSharedPreferences("YouYi", mContext.MODE_PRIVATE);
        String time = null;

        // Reads without writing and returns the earliest of time1, time2 and time3, each
        // defaulting to lastLoginDatetime. Example: time1 10:00, time2 09:00, time3 09:30 — the
        // first test picks 09:00, and 09:00 is not later than 09:30, so 09:00 is returned. On a
        // tie time1 is kept. The stored strings must be parseable by Utils.StrToDate.
        if (Utils.StrToDate(sf.getString("time1",
                getUser_2().lastLoginDatetime)).getTime() <= Utils.StrToDate(
                sf.getString("time2", getUser_2().lastLoginDatetime)).getTime()) {

            time = sf.getString("time1", getUser_2().lastLoginDatetime);
        } else {
            time = sf.getString("time2", getUser_2().lastLoginDatetime);
        }

        if (Utils.StrToDate(time).getTime() > Utils.StrToDate(
                sf.getString("time3", getUser_2().lastLoginDatetime)).getTime()) {

            time = sf.getString("time3", getUser_2().lastLoginDatetime);
        }
        return time;

    }

    public String getApplyTime1() {

        SharedPreferences sf = mContext.getSharedPreferences("YouYi", mContext.MODE_PRIVATE);
        // Same read-then-reset pattern for application markers, key applytime1.
        String time = sf.getString("applytime1", getUser_2().lastLoginDatetime);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("applytime1", Utils.ToString(new Date(System.currentTimeMillis())));
        editor.commit();
        return time;

    }

    public String getApplyTime2() {

        SharedPreferences sf = mContext.getSharedPreferences("YouYi", mContext.MODE_PRIVATE);
        // Same pattern, key applytime2.
        String time = sf.getString("applytime2", getUser_2().lastLoginDatetime);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("applytime2", Utils.ToString(new Date(System.currentTimeMillis())));
        editor.commit();
        return time;

    }

    public String getApplyTime3() {

        SharedPreferences sf = mContext.getSharedPreferences("YouYi", mContext.MODE_PRIVATE);
        // Same pattern, key applytime3.
        String time = sf.getString("applytime3", getUser_2().lastLoginDatetime);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("applytime3", Utils.ToString(new Date(System.currentTimeMillis())));
        editor.commit();
        return time;

    }

    protected static void doCropPhotoBase(Uri inuri, Uri outuri, int w, int h, int outw, int outh,
                                          int requestCode, Activity context) {
        // Asks a crop activity to crop inuri to aspect w:h and scale it to outw by outh. The JPEG
        // is written to outuri instead of being returned in the result intent, because return-data
        // is false. The caller gets the outcome in onActivityResult under requestCode.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(inuri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", w);
        intent.putExtra("aspectY", h);
        intent.putExtra("outputX", outw);
        intent.putExtra("outputY", outh);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outuri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 初始化旋转的progressDialog圆圈
     */
    public void initProgressDialog(Context context) {
        progressDialog = new MyProgressDialog(mContext);

        // The dialog is shown so the custom layout is set on a live dialog and the round bar can
        // be found in it, then hidden at the end. This leaves it built and ready for a later show.
        progressDialog.show();

        progressDialog.setContentView(R.layout.round_progress_bar);

        RoundProgressBar roundProgressBar = (RoundProgressBar) progressDialog
                .findViewById(R.id.roundProgressBar);
        roundProgressBar.setProgress(0);
        progressDialog.setRoundProgressBar(roundProgressBar);

        progressDialog.setIndeterminate(false);
        // The back key can cancel it, but touching outside cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.hide();
    }

    /**
     * 初始化自定义的dialog框
     */
    public void initDialog(Context context) {
        dialog = new CustomDialog(BaseActivity.this, R.style.CustomDialog);
    }

    protected <T extends View> T inflateView(int id) {
        // Inflated with no parent, so the root's XML layout params are not applied until the
        // caller adds the view somewhere. The cast is unchecked, and the caller's target type
        // decides T.
        return (T) mInflater.inflate(id, null);
    }

    /**
     * 添加监听视图
     */
    protected <T extends View> List<T> addOnClickListener(int... ids) {
        List<T> ts = new ArrayList<T>();
        for (int id : ids) {
            // Each id must exist in the current layout, or setOnClickListener throws. Every click
            // is routed to this.onClick, which subclasses override to act on the view id.
            T t = (T) findViewById(id);
            ts.add(t);
            t.setOnClickListener(this);
        }

        return ts;
    }

    /**
     * 隐藏输入框
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Skips when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or no view has focus,
        // since hiding needs the focused view's window token. HIDE_NOT_ALWAYS keeps a keyboard the
        // user opened explicitly.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    public void startAnimActivity(Class<?> cla) {
        // Starts the class with a plain explicit intent; no transition is set here.
        startActivity(new Intent(this, cla));

    }

    public void startAnimActivity(Intent intent) {
        startActivity(intent);


    }

    protected <T extends View> List<T> findViewsByIds(int... ids) {
        List<T> ts = new ArrayList<T>();
        for (int id : ids) {
            // Like addOnClickListener but without attaching a listener; a missing id yields a null
            // entry.
            T t = (T) findViewById(id);
            ts.add(t);
        }

        return ts;
    }

    // 释放内存
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both dialogs are dismissed when the activity is destroyed, so no dialog window outlives
        // it. The progress dialog may never have been created, hence the null checks.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * 清除缓存目录
     *
     * @param dir       目录
     * @param cutoffTime 截止时间，早于该时间修改的文件会被删除
     * @return 删除的文件数量
     */
    public int clearCacheFolder(File dir, long cutoffTime) {
        int deletedFiles = 0;
        // Recurses into subdirectories before testing the entry itself, so the count includes
        // files deleted at any depth. A directory is counted only if its own delete call succeeds.
        // Example: a folder holding one file modified before cutoffTime and one after returns 1.
        // Any exception during the walk is printed, and the count reached so far is returned.
        if (dir!= null && dir.isDirectory()) {
            try {
                for (File child:dir.listFiles()) {
                    if (child.isDirectory()) {
                        deletedFiles += clearCacheFolder(child, cutoffTime);
                    }
                    if (child.lastModified() < cutoffTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }
    //计算ListView的高度
    public void setListViewHeightBasedOnChildren(ListView listView) {
        try{
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            // Sums each row's natural height, since measure(0, 0) passes unspecified specs, then
            // adds one divider between each pair of rows. Example: three 100 px rows with a 2 px
            // divider give 300 + 2 × 2 = 304 px. getView receives a null convertView, so a fresh
            // row is built for each position. A null adapter leaves the height unchanged, and any
            // exception shows a toast instead.
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            listView.setLayoutParams(params);
        }catch (Exception e){

            AppToast.toastShortMessage(mContext,"正在缓冲");

        }

    }

    public void GetUserInfo() {
        // On a successful reply it replaces the cached static user and persists its JSON with
        // state 1, rewriting the stored password with its current value. A network failure only
        // toasts, and a false state is ignored without any message.
        HttpUtil.get(NetRequestConstant.GETUSERINFO, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String data, Throwable throwable) {
                AppToast.toastShortMessage(mContext,"网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<User>> type = new TypeToken<MessageLogin<User>>() {
                };
                MessageLogin<User> dataPackage = GSONUtils.fromJson(data, type);
                if (dataPackage.state) {
                    user = dataPackage.body;
                    SharedPreferences preferences = mContext.getSharedPreferences("YouYi", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("user", GSONUtils.toJson(BaseActivity.user));
                    editor.putInt("state", 1);

                    editor.putString("password", getPwd());
                    editor.commit();
                }
            }

            @Override
            public void onStart() {

            }
            @Override
            public void onFinish() {

            }
        });


    }

    public static class Util_botton {

        /**
         * Static and synchronized on the class, so one click window is shared by every caller
         * across the app.
         */
        private static long lastClickTime;

        public synchronized static boolean isFastClick() {
            long time = System.currentTimeMillis();
            // Returns true when called within 1000 ms of the last call that returned false; a
            // rejected call does not move the window. Example: a call at 0 ms returns false, a
            // call at 400 ms returns true, and a call at 1100 ms returns false and restarts the
            // window. The first call returns false, because lastClickTime starts at 0.
            if (time - lastClickTime < 1000) {
                return true;
            }
            lastClickTime = time;
            return false;


        }

    }

    //加载退出功能
    public void load_out() {
        // The static cache is cleared first so getUser_2 rereads preferences, and the stored user
        // JSON is then removed. The password and the time markers are kept.
        user = null;
        SharedPreferences preferences = mContext.getSharedPreferences("YouYi", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("user");
        editor.putInt("state", 0);
        editor.putString("openId", "");
        editor.commit();
    }
}
