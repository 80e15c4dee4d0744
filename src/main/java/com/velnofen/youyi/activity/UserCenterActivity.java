/*
 * Lets the signed-in user view and edit a profile, change the avatar, and see which rights they
 * have and which they lack. On create, two requests start: one for the rights lists and one for
 * the rank names. When the rank names arrive, a handler message runs setInfo, which fills the form
 * from getUser_2. Sex and rank are picked on a wheel dialog that records both a text and a number,
 * and birthday comes from a date dialog. Saving sends the form, refetches the profile and refills
 * the screen. An avatar change goes from camera or gallery to crop to upload, each step linked
 * through onActivityResult by request code.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.adapter.PermissionsAdapter;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.bean.Permissions;
import com.velnofen.youyi.bean.Permissions_show;
import com.velnofen.youyi.bean.RankList;
import com.velnofen.youyi.bean.User;
import com.velnofen.youyi.constant.Utils;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.BitmapUtils;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PhotoFileUtils;
import com.velnofen.youyi.util.PixelUtil;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.view.PhotoPopupWindows;
import com.velnofen.youyi.view.WheelViews;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

/**
 * mContext, dialog, user, TAG, getUser_2 and the click and icon helpers are not declared here, so
 * they are inherited through BaseActivity.
 */
public class UserCenterActivity extends BaseActivity {

    /**
     * The generated binder writes these package-private fields and casts each view to the type
     * declared here, so names and types must stay in step with it.
     */
    @Bind(R.id.sex_edit)
    TextView sex_edit;
    @Bind(R.id.job_edit)
    EditText job_edit;
    @Bind(R.id.have_permissions)
    ListView have_permissions;
    @Bind(R.id.birthday_edit)
    TextView birthday_edit;
    @Bind(R.id.hospital_edit)
    EditText hospital_edit;
    @Bind(R.id.subtitles_edit)
    TextView subtitles_edit;
    @Bind(R.id.name_edit)
    EditText name_edit;
    @Bind(R.id.specialty_edit)
    EditText specialty_edit;
    @Bind(R.id.icon_up_down)
    TextView icon_up_down;
    @Bind(R.id.user_img_big)
    ImageView user_img_big;
    @Bind(R.id.weixinhao_edit)
    EditText weixinhao_edit;
    @Bind(R.id.rights_text)
    TextView rights_text;
    @Bind(R.id.user_type)
    ImageView user_type;
    @Bind(R.id.myself_edit)
    EditText myself_edit;
    @Bind(R.id.no_have_permissions)
    ListView no_have_permissions;
    private User userinfo;
    /**
     * Fixed directory under external storage. onCreate creates it before the camera can be pointed
     * at a file inside it.
     */
    protected static String tempFileDic = Environment.getExternalStorageDirectory() + File.separator + "YouYi/temp/graw/";

    private PermissionsAdapter adapter_1;//有的权限
    /**
     * Replaced by the server's shown-rights list in loadData.
     */
    private List<Permissions_show> listShow = new ArrayList<Permissions_show>();
    private PermissionsAdapter adapter_2;//没有的权限
    private List<Permissions_show> listNoShow = new ArrayList<Permissions_show>();
    /**
     * Starts false, so the first tap on show_permissions_layout expands the hidden-rights list.
     * Each later tap flips it.
     */
    private boolean is_show = false;//查看更多权限
    /**
     * The camera writes its full-size shot here through temp_uri, and that file is then handed to
     * the crop step.
     */
    private String tempFilePath = tempFileDic + "graw_temp.jpg";
    private Uri temp_uri = Uri.parse("file://" + tempFilePath);

    /**
     * Rank names in server order. Stays null until loadDataRankList succeeds, and both setInfo and
     * the rank picker check for null.
     */
    private String[] ranklist;
    /**
     * Position in this array is what the sex wheel reports as its selection.
     */
    private String[] sex_list = {"男", "女", "不限"};
    private static final int UP_DATE_UI = 1;
    /**
     * Built while the activity is being constructed, so it handles messages on that thread.
     * Network callbacks post UP_DATE_UI here to refresh the form.
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UP_DATE_UI:
                    setInfo();
                    break;
            }
        }
    };
    /**
     * Last sex text picked on the wheel. Only Save in the wheel dialog copies it into sex_edit.
     */
    private String sex = "男";
    /**
     * Gender number sent on save. Starts at 1, and setInfo overwrites it with the stored gender
     * when there is one.
     */
    private int sex_num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the temp directory ahead of any camera intent that targets temp_uri inside it.
        File temp_file = new File(tempFileDic);
        if (!temp_file.exists()) {
            temp_file.mkdirs();
        }
        setContentView(R.layout.user_center);
        // calendar must be set before the date dialog can fire dateListener, which writes into it.
        calendar = Calendar.getInstance();
        // Months are zero-based, so 3 - 1 opens the picker on 5 March 1950.
        date_dialog = new DatePickerDialog(mContext,
                DatePickerDialog.THEME_HOLO_LIGHT, dateListener, 1950, 3 - 1, 5);
        // Views are bound before any click listener or request callback can reach them.
        ButterKnife.bind(this);
        initHeaderTitle(getString(R.string.user_center));
        initBack();
        addOnClickListener(R.id.save_center, R.id.show_permissions_layout,
                R.id.user_img_big, R.id.sex_layout, R.id.subtitles_layout,
                R.id.birthday_layout);
        // Both requests start together. setInfo is not called here; it runs from the handler once
        // the rank list arrives, so the profile fields fill only if that request succeeds.
        loadData();
        loadDataRankList();
    }

    /**
     * Copies the user returned by getUser_2 into every form field. Null text fields become empty
     * strings, and the avatar and user_type badge follow the header and userAuth values.
     */
    private void setInfo() {
        userinfo = new User();
        userinfo = getUser_2();
        findIcon(R.id.icon_up_down);
        ImageLoader.getInstance()
                .displayImage(
                        userinfo.header != null ? Constant.HTTP_API
                                + userinfo.header : "", user_img_big,
                        ImageLoadOptions.getHeaderOptionsOther(PixelUtil.dp2px(60), getUser_2().userRole));
        name_edit.setText(userinfo.name != null ? userinfo.name : "");
        // Server ranks are 1-based. professionRank 3 shows ranklist[2] and keeps rank_num at 3. A
        // null or zero rank leaves the text as it is and defaults rank to the first entry and
        // rank_num to 1. A rank above ranklist.length would index past the array.
        if (ranklist == null) {
            // 职称列表没取到（请求失败）时不显示职称
        } else if (userinfo.professionRank != null && userinfo.professionRank > 0) {
            rank = ranklist[userinfo.professionRank - 1];
            subtitles_edit.setText(rank);
            rank_num = userinfo.professionRank;
        } else {
            rank = ranklist[0];
            rank_num = 1;
        }
        hospital_edit.setText(userinfo.hospital != null ? userinfo.hospital : "");
        job_edit.setText(userinfo.department != null ? userinfo.department : "");
        // A null gender is passed to Utils.getSex as 4, while sex_num keeps its current value.
        sex_edit.setText(Utils
                .getSex(userinfo.gender != null ? userinfo.gender : 4));
        sex_num = userinfo.gender != null ? userinfo.gender : sex_num;
        specialty_edit.setText(userinfo.specialty != null ? userinfo.specialty
                : "");
        weixinhao_edit.setText(userinfo.wxNo != null ? userinfo.wxNo : "");
        birthday_edit.setText(userinfo.birthday != null?userinfo.birthday:"");
        myself_edit.setText(userinfo.selfIntro != null ? userinfo.selfIntro : "");
        // Tests bit 4 of userAuth. A value of 6 (binary 110) has it set and shows user_type; a
        // value of 3 (binary 011) hides it.
        if ((userinfo.userAuth & 0x4) == 4) {
            user_type.setVisibility(View.VISIBLE);
        } else {
            user_type.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the rights lists with a GET and shows the progress dialog from start to finish.
     */
    private void loadData() {
        HttpUtil.get(NetRequestConstant.GETRIGHTLIST,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String data,
                                          Throwable throwable) {
                        AppToast.toastShortMessage(mContext,
                                "网络连接失败，请检查当前网络！");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String data) {
                        LogUtil.i(TAG, data);
                        TypeToken<MessageLogin<Permissions>> token = new TypeToken<MessageLogin<Permissions>>() {
                        };
                        MessageLogin<Permissions> dataPackage = GSONUtils.fromJson(
                                data, token);
                        // On success the server splits rights into show and hide. Each list gets
                        // an adapter only when it is non-null and non-empty; otherwise its
                        // ListView keeps whatever adapter it had.
                        if (dataPackage.state) {
                            have_permissions.setVisibility(View.VISIBLE);
                            listShow = dataPackage.body.show;
                            listNoShow = dataPackage.body.hide;
                            if (!CollectionUtils.isNullOrEmpty(listShow)) {
                                load_1(listShow);
                            }
                            if (!CollectionUtils.isNullOrEmpty(listNoShow)) {
                                load_2(listNoShow);
                            }
                        } else {
                            AppToast.toastShortMessage(mContext,
                                    dataPackage.customMessage);
                        }
                    }

                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * The adapter is built on the list argument, while the listShow field is reset to a new empty
     * list. setListViewHeightBasedOnChildren then sizes the view from the new rows.
     */
    private void load_1(List<Permissions_show> list) {
        listShow = new ArrayList<Permissions_show>();
        adapter_1 = new PermissionsAdapter(mContext, list);
        have_permissions.setAdapter(adapter_1);
        setListViewHeightBasedOnChildren(have_permissions);
    }

    private void load_2(List<Permissions_show> list) {
        adapter_2 = new PermissionsAdapter(mContext, list);
        no_have_permissions.setAdapter(adapter_2);
        setListViewHeightBasedOnChildren(no_have_permissions);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // BaseActivity's onClick runs first for every click, before the ids handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.user_img_big:
                showPopupWindow();
                break;
            case R.id.subtitles_layout:
                // The rank picker opens only after the rank list has loaded. Before that, a tap
                // does nothing.
                if (ranklist != null) {
                    dig(ranklist, 1);
                }
                break;
            case R.id.sex_layout:
                // The second argument to dig chooses the field the wheel edits: 0 for sex, 1 for
                // rank.
                dig(sex_list, 0);
                break;
            case R.id.birthday_layout:
                date_dialog.show();
                break;
            case R.id.save_center:
                loadChangeUserInfo();
                break;
            case R.id.show_permissions_layout:
                // Collapsing hides the hidden-rights list and restores the see-all text and down
                // icon. Expanding shows the list with the collapse text and up icon. findIcon is
                // re-run after each text change.
                if (is_show) {
                    no_have_permissions.setVisibility(View.GONE);
                    rights_text.setText(getString(R.string.seeall_rights));
                    icon_up_down
                            .setText(getString(R.string.icon_up_down));
                    findIcon(R.id.icon_up_down);
                } else {
                    no_have_permissions.setVisibility(View.VISIBLE);
                    rights_text.setText("收起");
                    icon_up_down.setText(getString(R.string.icon_up));
                    findIcon(R.id.icon_up_down);
                }
                is_show = !is_show;
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Chains the avatar flow by request code. Camera and gallery results lead to the crop
        // step, and a crop result leads to the upload. Any result other than RESULT_OK stops the
        // chain.
        switch (requestCode) {
            case Constant.REQUESTCODE_UPLOADAVATAR_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera returns no data uri here; the photo is read from temp_uri, which
                    // was given as EXTRA_OUTPUT.
                    startPhotoZoom(temp_uri);
                }

                break;
            case Constant.REQUESTCODE_UPLOADAVATAR_LOCATION:
                if (resultCode == RESULT_OK) {
                    // The gallery returns the picked image's uri in data. A null intent or a null
                    // uri skips the crop.
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            startPhotoZoom(uri);
                        }
                    }
                }
                break;
            case Constant.REQUESTCODE_UPLOADAVATAR_CROP:
                if (resultCode == RESULT_OK) {
                    // The crop app has already written the file to image_path, so the upload reads
                    // it from disk.
                    loadChangeHeader();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns null when the file is missing. BitmapFactory.decodeStream also returns null for data
     * it cannot decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis;
        Bitmap bitmap = null;
        try {
            fis = new FileInputStream(url);
            bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Builds the target as SDPATH plus the current millis plus the source extension. For example,
     * "/pics/a.png" at millis 1700 gives SDPATH + "1700.png". A source path with no dot makes
     * substring fail, and callers catch that.
     */
    private void savePhoto(String sor_path) throws Exception {
        if (!PhotoFileUtils.isFileExist("")) {
            PhotoFileUtils.createSDDir("");
        }
        String des_path = PhotoFileUtils.SDPATH + System.currentTimeMillis()
                + sor_path.substring(sor_path.lastIndexOf("."));

        // Writes a reduced copy at des_path, and image_path then points the upload at that copy.
        BitmapUtils.getPicThumbnail(sor_path, des_path);

        image_path = des_path;
    }

    /**
     * For file-scheme uris the path is used directly. Any failure is only logged and leaves
     * image_path unchanged.
     */
    private void savePhotoFromFile(Uri uri) {
        try {
            savePhoto(uri.getPath());
        } catch (Exception e) {
            Log.e("", "", e);
        }
    }

    /**
     * For content uris, the file path is first resolved through MediaStore in getPhotoPath.
     */
    private void savePhotoFromPhoto(Uri uri) {
        try {
            String sor_path = getPhotoPath(uri);

            savePhoto(sor_path);
        } catch (Exception e) {
            LogUtil.e("", "", e);
        }

    }

    @SuppressLint("SimpleDateFormat")
    private void startPhotoZoom(Uri uri) {
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyyMMddhhmmss");
            String address = sDateFormat.format(new Date());
            if (!PhotoFileUtils.isFileExist("")) {
                PhotoFileUtils.createSDDir("");
            }
            image_path = PhotoFileUtils.SDPATH + address + ".JPEG";

            Uri imageUri = Uri.parse("file:///" + image_path);

            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            // Asks for a square 1:1 crop scaled to 480 by 480 pixels.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 480);
            intent.putExtra("outputY", 480);
            // 裁剪结果写入 imageUri，不通过 data 返回
            intent.putExtra("output", imageUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", false);
            intent.putExtra("return-data", false);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            startActivityForResult(intent, Constant.REQUESTCODE_UPLOADAVATAR_CROP);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the DATA column of the first row. managedQuery ties the cursor to this activity. An
     * empty result leaves moveToFirst false and getString fails.
     */
    private String getPhotoPath(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContext.managedQuery(contentUri, proj, null, null,
                null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Opens the avatar popup anchored on user_img_big, with one action for the camera and one for
     * the gallery.
     */
    private void showPopupWindow() {
        PhotoPopupWindows window = new PhotoPopupWindows(mContext,
                user_img_big);
        window.setCameraOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full-size file to temp_uri instead of
                // returning a thumbnail in the result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, temp_uri);
                startActivityForResult(intent, Constant.REQUESTCODE_UPLOADAVATAR_CAMERA);
            }
        });
        window.setChooseOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, Constant.REQUESTCODE_UPLOADAVATAR_LOCATION);
            }
        });
    }

    /**
     * File to upload as the avatar. It is set by startPhotoZoom or savePhoto and read by
     * loadChangeHeader.
     */
    private String image_path;

    private void loadChangeHeader() {
        String url = NetRequestConstant.CHANGEHEADER;

        RequestParams params = new RequestParams();
        try {
            // A missing file ends the upload here, before any request is sent.
            params.put("file", new File(image_path));
        } catch (FileNotFoundException e) {
            System.out.println("文件不存在");
            return;
        }

        HttpUtil.upLoad(url, image_path, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String data,
                                  Throwable throwable) {
                AppToast.toastLongMessage(mContext,
                        "网络连接失败，请检查当前网络！");
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);

                TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>() {
                };
                MessageLogin<String> dataPackage = GSONUtils.fromJson(
                        data, token);
                if (dataPackage.state) {
                    // The server returns the new header path. It is stored in the inherited user
                    // and persisted as JSON under key "user" in the "YouYi" preferences.
                    user.header = dataPackage.body;
                    SharedPreferences sp = mContext
                            .getSharedPreferences("YouYi", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("user", GSONUtils.toJson(user));
                    edit.commit();
                    AppToast.toastLongMessage(mContext, "头像修改成功");
                    try {
                        // Seeds the image loader's disk cache under the new URL with the local
                        // file, so the display below need not download it. Failures are only
                        // printed.
                        ImageLoader.getInstance().getDiskCache()
                                .save(Constant.HTTP_API + dataPackage.body, new FileInputStream(image_path), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ImageLoader
                            .getInstance()
                            .displayImage(
                                    Constant.HTTP_API
                                            + getUser_2().header,
                                    user_img_big,
                                    ImageLoadOptions.getHeaderOptionsOther(PixelUtil.dp2px(60), getUser_2().userRole));
                } else {
                    AppToast.toastLongMessage(mContext,
                            dataPackage.customMessage);
                }
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the trimmed form fields. professionRank and gender are sent only when their shown text
     * is not empty, and they carry rank_num and sex_num rather than the text.
     */
    private void loadChangeUserInfo() {
        String url = NetRequestConstant.CHANGEUSERINFO;
        RequestParams params = new RequestParams();
        params.put("id", getUser_2().id);
        params.put("name", name_edit.getText().toString().trim());
        if (!StringUtils.isEmptyAll(subtitles_edit.getText().toString().trim())) {
            params.put("professionRank", rank_num);
        }
        if (!StringUtils.isEmptyAll(sex_edit.getText().toString().trim())) {
            params.put("gender", sex_num);
        }
        params.put("hospital", hospital_edit.getText().toString().trim());
        params.put("department", job_edit.getText().toString().trim());
        params.put("specialty", specialty_edit.getText().toString().trim());
        params.put("birthday", birthday_edit.getText().toString().trim());
        params.put("wxNo", weixinhao_edit.getText().toString().trim());
        params.put("selfIntro", myself_edit.getText().toString().trim());
        HttpUtil.put(url, params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String data,
                                  Throwable throwable) {
                AppToast.toastLongMessage(mContext,
                        "网络连接失败，请检查当前网络！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String data) {
                LogUtil.i(TAG, data);
                TypeToken<MessageLogin<Boolean>> token = new TypeToken<MessageLogin<Boolean>>() {
                };
                MessageLogin<Boolean> dataPackage = GSONUtils.fromJson(
                        data, token);
                if (dataPackage.state) {
                    // The profile is refetched only when the server confirms with a true body. A
                    // false body with state true does nothing visible.
                    if (dataPackage.body == true) {
                        loadDataGetInfo();
                    }
                } else {
                    AppToast.toastLongMessage(mContext,
                            dataPackage.customMessage);
                }
            }

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onFinish() {
                dialog.dismiss();
            }
        });
    }

    // 读取用户信息
    private void loadDataGetInfo() {
        HttpUtil.get(NetRequestConstant.GETUSERINFO,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String data,
                                          Throwable throwable) {
                        AppToast.toastShortMessage(mContext,
                                "网络连接失败，请检查当前网络！");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] header, String data) {
                        LogUtil.i(TAG, data);
                        TypeToken<MessageLogin<User>> token = new TypeToken<MessageLogin<User>>() {
                        };
                        MessageLogin<User> dataPackage = GSONUtils.fromJson(
                                data, token);
                        if (dataPackage.state) {
                            user = dataPackage.body;
                            SharedPreferences sp = mContext
                                    .getSharedPreferences("YouYi", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("user", GSONUtils.toJson(user));
                            edit.commit();
                            setInfo();
                            AppToast.toastShortMessage(mContext, "修改成功");
                        } else {
                            AppToast.toastShortMessage(mContext,
                                    dataPackage.customMessage);
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });
    }

    // 获取用户职称list
    private void loadDataRankList() {
        HttpUtil.get(NetRequestConstant.RANKLIST,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String data,
                                          Throwable throwable) {
                        AppToast.toastShortMessage(mContext,
                                "网络连接失败，请检查当前网络！");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String data) {
                        LogUtil.i(TAG, data);
                        TypeToken<MessageLogin<List<RankList>>> token = new TypeToken<MessageLogin<List<RankList>>>() {
                        };
                        MessageLogin<List<RankList>> dataPackage = GSONUtils.fromJson(
                                data, token);
                        if (dataPackage.state) {

                            // Array size follows the server list. For example, three entries fill
                            // ranklist[0] to ranklist[2], and setInfo reads them as professionRank
                            // minus 1.
                            int count = dataPackage.body.size();
                            ranklist = new String[count];
                            for (int i = 0; i < count; i++) {
                                ranklist[i] = dataPackage.body.get(i).dataTxt;
                            }
                            mhandler.sendEmptyMessage(UP_DATE_UI);
                        } else {
                            AppToast.toastShortMessage(mContext,
                                    dataPackage.customMessage);

                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                    }
                });
    }

    private String rank;
    private int rank_num;

    /**
     * Opens a full-width wheel dialog over list. i selects whether the picked value goes to sex
     * (0) or rank (1).
     */
    private void dig(final String[] list, final int i) {
        final Dialog dialog = new Dialog(mContext,
                R.style.MyDialogStyleTheme);
        dialog.setContentView(R.layout.pop_wheel);
        dialog.show();
        WindowManager windowmanager = mContext.getWindowManager();
        Display display = windowmanager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Stretches the dialog to the display width. The window attributes are changed after show,
        // and setAttributes applies them.
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
        Window window = dialog.getWindow();
        WheelViews wheel = (WheelViews) window.findViewById(R.id.wheel);
        RelativeLayout cen_layout = (RelativeLayout) window
                .findViewById(R.id.cen_layout);
        TextView save = (TextView) window.findViewById(R.id.save);
        wheel.setOffset(1);


        wheel.setItems(Arrays.asList(list));
        wheel.setOnWheelViewListener(new WheelViews.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                // The text and the number are recorded as soon as the wheel reports a selection;
                // the number is selectedIndex exactly as the wheel reports it.
                if (i == 0) {
                    sex = item;
                    sex_num = selectedIndex;
                    LogUtil.v(TAG, sex);
                    LogUtil.v(TAG, "" + sex_num);
                }
                if (i == 1) {
                    rank = item;
                    rank_num = selectedIndex;
                    LogUtil.v(TAG, rank);
                    LogUtil.v(TAG, "" + rank_num);
                }
            }
        });
        // Only Save copies the chosen text into the form. sex_num or rank_num has already changed
        // on selection.
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (i == 0) {
                    sex_edit.setText(sex);
                    dialog.cancel();
                } else if (i == 1) {
                    subtitles_edit.setText(rank);
                    dialog.cancel();
                }
            }
        });
        // Tapping cen_layout closes the dialog without copying any text.
        cen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Birthday text format. For example, year 1990, month 5 and day 12 from the picker give
     * "1990-06-12".
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private DatePickerDialog date_dialog;
    String birthday;
    Calendar calendar;
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            birthday_edit.setText(simpleDateFormat.format(calendar
                    .getTime()));
            birthday = simpleDateFormat
                    .format(calendar.getTime());
            date_dialog.dismiss();
        }
    };
}
