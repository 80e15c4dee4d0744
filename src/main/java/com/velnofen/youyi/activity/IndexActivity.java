/*
 * Splash screen that loads the section list, restores a saved login when there is one, then opens
 * TabActivity with the sections. loadColumn runs first. On success with sections, it stores them
 * in column and, if getLogin() is 1, logs in through loadDataOther when an openId is stored or
 * through loadData otherwise. Both logins continue to loadDataGetInfo on success. go() starts
 * TabActivity after a 100 ms delay and finishes this activity; a rejected login first calls
 * load_out so the tabs open logged out.
 */
package com.velnofen.youyi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.velnofen.youyi.R;
import com.velnofen.youyi.bean.MessageConum;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.User;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.tabhost.TabActivity;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.CookieUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.constant.NetRequestConstant;

import org.apache.http.Header;

import java.util.Collections;

public class IndexActivity extends BaseActivity {

    public final String TAG = "IndexActivity";
    /**
     * Starts empty and is replaced by the parsed response in loadColumn; it is the object handed
     * to TabActivity as the "column" extra.
     */
    private MessageConum column = new MessageConum();
    /**
     * mRunnable is posted to mHandler in onCreate, and any pending run is removed in onDestroy.
     */
    public Handler mHandler = new Handler();
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.index);
        mHandler.post(mRunnable);
        loadColumn();
    }

    /**
     * A new Handler bound to the calling thread's looper delays the switch by 100 ms. The extra
     * carries whatever column holds when the delay ends, and finish() takes the splash off the
     * back stack.
     */
    private void go() {
        Handler mHander = new Handler();
        mHander.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, TabActivity.class);
                mIntent.putExtra("column", column);
                startActivity(mIntent);
                finish();
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

    /**
     * Logs in with the stored phone number and the stored password passed through Utils.MD5.
     * CookieUtils.saveCookie is called on the shared client before the post, and loadDataGetInfo,
     * which sends no parameters of its own, is reached only after this login succeeds.
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("tel", getUser_2().tel);
        params.put("password", Utils.MD5(getPwd()));
        CookieUtils.saveCookie(HttpUtil.getClient(), mContext);
        HttpUtil.post(NetRequestConstant.LOGIN, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<User>> token = new TypeToken<MessageLogin<User>>() {
                };
                MessageLogin<User> admin = GSONUtils.fromJson(s, token);
                // A rejected login clears the saved user through load_out and still opens the
                // tabs, while a network failure opens them without clearing anything.
                if (admin.state) {
                    loadDataGetInfo();
                } else {
                    AppToast.toastShortMessage(mContext, admin.customMessage);
                    load_out();
                    go();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s,
                                  Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
                go();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Third-party login sends the stored openId and name with loginType 1. On success, those
     * values and other_state 1 are written to the "YouYi" preferences before the user info is
     * fetched.
     */
    private void loadDataOther() {
        RequestParams params = new RequestParams();
        params.put("openId", getOpenId());
        params.put("loginType", 1);
        params.put("nickName", getName());
        CookieUtils.saveCookie(HttpUtil.getClient(), mContext);
        HttpUtil.post(NetRequestConstant.LOGINBYOTHER, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<User>> token = new TypeToken<MessageLogin<User>>() {
                };
                MessageLogin<User> admin = GSONUtils.fromJson(s, token);
                if (admin.state) {
                    SharedPreferences pref = mContext.getSharedPreferences("YouYi", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("openId", getOpenId());
                    editor.putString("name", getName());
                    editor.putInt("other_state", 1);
                    editor.commit();
                    loadDataGetInfo();
                } else {
                    AppToast.toastShortMessage(mContext, admin.customMessage);
                    load_out();
                    go();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
                go();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void loadDataGetInfo() {
        HttpUtil.get(NetRequestConstant.GETUSERINFO, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageLogin<User>> token = new TypeToken<MessageLogin<User>>() {
                };
                MessageLogin<User> admin = GSONUtils.fromJson(s, token);
                // On success the user is kept in the inherited user field and written to "YouYi"
                // as JSON, together with state 1 and the password from getPwd(). commit writes
                // synchronously before go() runs. A false state only shows the message and does
                // not call go().
                if (admin.state) {
                    user = admin.body;
                    SharedPreferences pref = mContext.getSharedPreferences("YouYi", MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("user", GSONUtils.toJson(user));
                    editor.putInt("state", 1);
                    editor.putString("password", getPwd());
                    editor.commit();
                    go();
                } else {
                    AppToast.toastShortMessage(mContext, admin.customMessage);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
                go();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadColumn() {
        HttpUtil.get(NetRequestConstant.SECTIONLIST, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                LogUtil.i(TAG, s);
                TypeToken<MessageConum> token = new TypeToken<MessageConum>() {
                };
                MessageConum mc = GSONUtils.fromJson(s, token);
                if (mc.state) {
                    // A successful response with an empty section list leaves column unchanged and
                    // makes no further call; only a non-empty list leads to a login or go().
                    if (!CollectionUtils.isNullOrEmpty(mc)) {
                        column = mc;
                        // When getLogin() returns 1, a non-empty stored openId selects
                        // loadDataOther and an empty one selects loadData; any other value goes
                        // straight to the tabs.
                        if (getLogin() == 1) {
                            if (!StringUtils.isEmptyAll(getOpenId())) {
                                loadDataOther();
                            } else {
                                loadData();
                            }
                        } else {
                            go();
                        }
                    }
                } else {
                    // A false state shows the server message and goes no further, so the splash
                    // stays open.
                    AppToast.toastShortMessage(mContext, mc.customMessage);
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                AppToast.toastShortMessage(mContext, "网络连接失败，请检查当前网络！");
                // no sections: TabActivity opens the home tab alone
                column.body = Collections.emptyList();
                go();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Overrides the base logout: drops the in-memory user, removes the stored user JSON and sets
     * state to 0. The password, openId, name and other_state entries are left in the preferences.
     */
    @Override
    public void load_out() {
        user = null;
        SharedPreferences pref = mContext.getSharedPreferences("YouYi", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.remove("user");
        editor.putInt("state", 0);
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
