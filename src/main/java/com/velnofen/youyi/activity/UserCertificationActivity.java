/*
 * Screen where a user submits credential photos and numbers, either three doctor documents or one
 * nurse document, chosen by a radio group. onCreate binds views, makes the camera temp folder and
 * fetches existing verification records, which fill each slot's image, hint and editability.
 * Tapping a photo area stores the slot in photo_type and opens a camera/gallery popup; the result
 * returns through onActivityResult to savePhoto, which writes a thumbnail and keeps its path in
 * that slot's image_path field. Save runs update, which sends one loadChange upload per filled
 * slot, and the first successful response closes the screen.
 */
package com.velnofen.youyi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnofen.youyi.R;
import com.velnofen.youyi.bean.GetVerify;
import com.velnofen.youyi.bean.MessageLogin;
import com.velnofen.youyi.util.AppToast;
import com.velnofen.youyi.util.BitmapUtils;
import com.velnofen.youyi.util.CollectionUtils;
import com.velnofen.youyi.util.GSONUtils;
import com.velnofen.youyi.util.HttpUtil;
import com.velnofen.youyi.util.ImageLoadOptions;
import com.velnofen.youyi.util.LogUtil;
import com.velnofen.youyi.util.PhotoFileUtils;
import com.velnofen.youyi.util.StringUtils;
import com.velnofen.youyi.view.PhotoPopupWindows;
import com.velnofen.youyi.constant.NetRequestConstant;
import com.velnofen.youyi.constant.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.apache.http.Header;

/**
 * Acts as its own RadioGroup listener so switching the doctor/nurse choice swaps which input
 * section is shown.
 */
public class UserCertificationActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
	private static String TAG = UserCertificationActivity.class.getSimpleName();
	/**
	 * These fields are filled by ButterKnife.bind in onCreate and are null before that call and
	 * after unbinding.
	 */
	@Bind(R.id.doctor_layout) LinearLayout doctor_layout;
	@Bind(R.id.radio_doctor) RadioButton radio_doctor;
	@Bind(R.id.nurse_degree_photo_lift) TextView nurse_degree_photo_lift;
	@Bind(R.id.doctor_certificate_edit) EditText doctor_certificate_edit;
	@Bind(R.id.nurse_degree_text_text) TextView nurse_degree_text_text;
	@Bind(R.id.doctor_education_text_text) TextView doctor_education_text_text;
	@Bind(R.id.doctor_degree_edit) EditText doctor_degree_edit;
	@Bind(R.id.nurse_degree_edit) EditText nurse_degree_edit;
	@Bind(R.id.nurse_degree_photo) ImageView nurse_degree_photo;
	@Bind(R.id.doctor_education_photo) ImageView doctor_education_photo;
	@Bind(R.id.doctor_degree_photo) ImageView doctor_degree_photo;
	@Bind(R.id.doctor_degree_text_text) TextView doctor_degree_text_text;
	@Bind(R.id.radio_nurse) RadioButton radio_nurse;
	@Bind(R.id.nurse_layout) LinearLayout nurse_layout;
	@Bind(R.id.doctor_education_photo_lift) TextView doctor_education_photo_lift;
	@Bind(R.id.doctor_education_edit) EditText doctor_education_edit;
	@Bind(R.id.doctor_certificate_photo) ImageView doctor_certificate_photo;
	@Bind(R.id.doctor_certiicate_text) TextView doctor_certiicate_text;
	@Bind(R.id.doctor_degree_photo_lift) TextView doctor_degree_photo_lift;
	@Bind(R.id.type_group) RadioGroup type_group;
	@Bind(R.id.doctor_certificate_photo_lift) TextView doctor_certificate_photo_lift;

	private static final int UP_DATE_UI = 1;
	@SuppressLint("HandlerLeak")
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
		}
	};
	/**
	 * Order matters: the layout must be set before ButterKnife.bind can find views, and bind must
	 * finish before type_group gets its listener or any field is touched.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_certification);
	     // The camera writes its full-size output to a file inside this folder, so the folder has
	     // to exist before any capture is started.
	     File file = new File(tempFileDic);
	     if (!file.exists()) {
				file.mkdirs();
			}
	    ButterKnife.bind(this);
		initBack();
		initHeaderTitle(getString(R.string.authenticated));
		type_group.setOnCheckedChangeListener(this);
		// The ids passed to addOnClickListener are the ones onClick below switches on.
		findIcon(R.id.doctor_certificate_photo_lift,R.id.doctor_education_photo_lift,R.id.doctor_degree_photo_lift,R.id.nurse_degree_photo_lift);
		addOnClickListener(R.id.doctor_certificate_photo_layout,R.id.doctor_education_photo_layout,R.id.doctor_degree_photo_layout,R.id.nurse_degree_photo_layout,R.id.save);
		// Fetches existing verification records so slots already submitted show their image and
		// status.
		loadDataGet();
	}
	
	/**
	 * photo_type is set before the popup opens because the picked image only comes back later in
	 * onActivityResult, where savePhoto uses it to pick the slot: 0 certificate, 1 education, 2
	 * degree, 3 nurse.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		super.onClick(v);
		switch (v.getId()) {
			case R.id.save:
			     update();
				break;
			case R.id.doctor_certificate_photo_layout:
				photo_type = 0;
				showPopupWindow();
				break;
			case R.id.doctor_education_photo_layout:
				photo_type = 1;
				showPopupWindow();
				break;	
			case R.id.doctor_degree_photo_layout:
				photo_type = 2;
			     showPopupWindow();
				break;	
			case R.id.nurse_degree_photo_layout:
				photo_type = 3;
				showPopupWindow();
				break;	
			default :
				break;
		}
	}
	
	/**
	 * Matches by view identity; any other checked id shows the nurse section, including -1 when
	 * the check is cleared, since findViewById(-1) yields null.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (radio_doctor == group.findViewById(checkedId)) {
			doctor_layout.setVisibility(View.VISIBLE);
			nurse_layout.setVisibility(View.GONE);
		}else{
			doctor_layout.setVisibility(View.GONE);
			nurse_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One shared temp folder under external storage; every camera capture overwrites the same
	 * graw_temp.jpg inside it.
	 */
	protected static String tempFileDic=Environment.getExternalStorageDirectory()+File.separator+"YouYi/temp/graw/";
	private String tempFilePath=tempFileDic+"graw_temp.jpg";
	private Uri temp_uri;
	{
		temp_uri=Uri.parse("file://"+tempFilePath);
	}
	/**
	 * Thumbnail paths for slots 0 to 3; each stays null until a photo is picked for that slot, and
	 * update uploads a slot only when its path is set.
	 */
	private String image_path_1;
	private String image_path_2;
	private String image_path_3;
	private String image_path_4;
	/**
	 * Slot chosen by the last photo-area tap; read when the picker result arrives.
	 */
	private int photo_type;
	/**
	 * Camera results ignore data because the image was written to temp_uri; gallery results with a
	 * file scheme are read by path, any other scheme is resolved through MediaStore first.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case Constant.REQUESTCODE_TAKE_CAMERA:
				if (resultCode == RESULT_OK) {
					savePhotoFromFile(temp_uri);
				}
				break;
			case Constant.REQUESTCODE_TAKE_LOCAL:
				if (resultCode == RESULT_OK && data != null) {
					Uri originalUri = data.getData();
					if(originalUri != null){
						if(originalUri.getScheme().equals("file")){
							savePhotoFromFile(originalUri);
						}else{
							savePhotoFromPhoto(originalUri);
						}
					}
				}
				break;
			default :
				break;
		}
	}
	/**
	 * Decodes the whole file; returns null when opening fails or BitmapFactory cannot decode it.
	 * The stream is closed by try-with-resources either way.
	 */
	public static Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try (FileInputStream fis = new FileInputStream(url)) {
			bitmap  = BitmapFactory.decodeStream(fis);  
		   } catch (IOException e) {    
			e.printStackTrace();    
		} 
		return bitmap;    
	}
	/**
	 * Any failure while making the thumbnail is logged and swallowed, leaving the slot's preview
	 * and path unchanged.
	 */
	private void savePhotoFromFile(Uri originalUri) {
		try {
			savePhoto(originalUri.getPath());
		} catch (Exception e) {
			LogUtil.e("", "", e);
		}
	}
	/**
	 * Writes a thumbnail of the source image to a new file in PhotoFileUtils.SDPATH named from the
	 * current milliseconds plus ".JPEG", shows it in the slot given by photo_type and hides that
	 * slot's placeholder text and icon.
	 */
	private void savePhoto(String sorPath) throws Exception {
		String cacheDir = "";
		if (!PhotoFileUtils.isFileExist(cacheDir)) {
			PhotoFileUtils.createSDDir(cacheDir);
		}
		// The stored path is the thumbnail, not the source, so uploads send the reduced copy.
		String path = PhotoFileUtils.SDPATH +  System.currentTimeMillis() + ".JPEG";
		BitmapUtils.getPicThumbnail(sorPath, path);
		Bitmap bitmap = getLoacalBitmap(path);
		// A photo_type outside 0 to 3 still writes the thumbnail, but no slot records or shows it.
		if (photo_type == 0) {  
			image_path_1=path;
			doctor_certificate_photo.setImageBitmap(bitmap);
		     doctor_certiicate_text.setVisibility(View.GONE);
		     doctor_certificate_photo_lift.setVisibility(View.GONE);
		} else if(photo_type == 1){  
			image_path_2=path;
			doctor_education_photo.setImageBitmap(bitmap);
			doctor_education_text_text.setVisibility(View.GONE);
			doctor_education_photo_lift.setVisibility(View.GONE);
		}else if(photo_type == 2){  
			image_path_3=path;
			doctor_degree_photo.setImageBitmap(bitmap);
			doctor_degree_text_text.setVisibility(View.GONE);
			doctor_degree_photo_lift.setVisibility(View.GONE);
		}else if(photo_type == 3){  
			image_path_4=path;
			nurse_degree_photo.setImageBitmap(bitmap);
			nurse_degree_text_text.setVisibility(View.GONE);
			nurse_degree_photo_lift.setVisibility(View.GONE);
		}
	}
	/**
	 * Content URIs have no direct path, so the file path is looked up first and then handled like
	 * a file result.
	 */
	private void savePhotoFromPhoto(Uri originalUri) {
		try {
			String sorPath = getPhotoPath(originalUri);
			savePhoto(sorPath);
		} catch (Exception e) {
			LogUtil.e("", "", e);
		}
	}
	/**
	 * Reads the DATA column of the first row via the activity-managed cursor; with no rows,
	 * getString throws and the caller's catch logs it.
	 */
	@SuppressWarnings("deprecation")
	private String getPhotoPath(Uri originalUri) {
		String[] proj = {MediaStore.MediaColumns.DATA};
		Cursor cursor = mContext.managedQuery(originalUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}
	/**
	 * A new popup is built on each tap, anchored to doctor_certificate_photo whatever slot was
	 * chosen; its two options start the camera or the gallery with the request codes
	 * onActivityResult checks.
	 */
	private void showPopupWindow() {
		PhotoPopupWindows popupWindows = new PhotoPopupWindows(
				mContext, doctor_certificate_photo);
		popupWindows.setCameraOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
				// EXTRA_OUTPUT makes the camera write the full image to the temp file rather than
				// returning it in the result intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, temp_uri);
				startActivityForResult(intent, Constant.REQUESTCODE_TAKE_CAMERA);
			}
		});
		popupWindows.setChooseOnclick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, Constant.REQUESTCODE_TAKE_LOCAL);
			}
		});
	}
		
	/**
	 * Each returned record maps by verifyType 1 to 4 onto the certificate, education, degree or
	 * nurse slot; the slot gets the server image, hidden placeholders, a status or number hint,
	 * and is locked unless rejected.
	 */
	private void loadDataGet(){
		String url = NetRequestConstant.GETVERIFY;
		HttpUtil.get(url,new TextHttpResponseHandler() {
			
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				AppToast.toastShortMessage(mContext,"网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
                    String responseString) {
				LogUtil.i(TAG, responseString);
				TypeToken<MessageLogin<List<GetVerify>>> token = new TypeToken<MessageLogin<List<GetVerify>>>(){};
				// A null or empty body returns early and leaves every slot at its placeholder;
				// state false shows the server's message instead.
				final MessageLogin<List<GetVerify>> dataPackage = GSONUtils.fromJson(responseString, token);
				if (dataPackage.state) {
					if (CollectionUtils.isNullOrEmpty(dataPackage.body)) {
						return;
					}
					for (int i = 0; i < dataPackage.body.size(); i++) {
						if (dataPackage.body.get(i).verifyType==1) {//医生资格证
							// The server image path is relative and prefixed with
							// Constant.HTTP_API; a null path passes an empty URI to the loader.
							ImageLoader.getInstance().displayImage(dataPackage.body.get(i).userVerifyImg != null?Constant.HTTP_API + dataPackage.body.get(i).userVerifyImg:"", doctor_certificate_photo, ImageLoadOptions.getDefaultOptions(R.drawable.bg_personal));
						     doctor_certiicate_text.setVisibility(View.GONE);
						     doctor_certificate_photo_lift.setVisibility(View.GONE);
						     // Status 0 shows the in-review text, status 2 the deny reason or a
						     // default re-upload message, both in red; status 1 shows the accepted
						     // number instead. These are hints only, so getText stays empty.
						     if (dataPackage.body.get(i).verifyStatus!=1) {//未通过审核
						    	   doctor_certificate_edit.setHint(getCe(dataPackage.body.get(i).verifyStatus,dataPackage.body.get(i).denyReason));
						    	   doctor_certificate_edit.setHintTextColor(getResources().getColor(R.color.cff2d0a));
							}else{
								doctor_certificate_edit.setHint(dataPackage.body.get(i).userVerifyCode);
							}
						     // Clearing the key listener blocks typing, so statuses 0 and 1 keep
						     // the number fixed.
						     if (dataPackage.body.get(i).verifyStatus!=2) {//仅被驳回时可编辑
						    	 doctor_certificate_edit.setKeyListener(null);
							}
						} else if(dataPackage.body.get(i).verifyType==2){//医生学历证
							ImageLoader.getInstance().displayImage(dataPackage.body.get(i).userVerifyImg != null?Constant.HTTP_API + dataPackage.body.get(i).userVerifyImg:"", doctor_education_photo, ImageLoadOptions.getDefaultOptions(R.drawable.bg_personal));
							doctor_education_text_text.setVisibility(View.GONE);
							doctor_education_photo_lift.setVisibility(View.GONE);
							if (dataPackage.body.get(i).verifyStatus!=1) {//未通过审核
								doctor_education_edit.setHint(getCe(dataPackage.body.get(i).verifyStatus,dataPackage.body.get(i).denyReason));
								doctor_education_edit.setHintTextColor(getResources().getColor(R.color.cff2d0a));
							}else{
								doctor_education_edit.setHint(dataPackage.body.get(i).userVerifyCode);
							}
						     if (dataPackage.body.get(i).verifyStatus!=2) {//仅被驳回时可编辑
						    	 doctor_education_edit.setKeyListener(null);
							}
						}else if(dataPackage.body.get(i).verifyType==3){//医生学位证
							ImageLoader.getInstance().displayImage(dataPackage.body.get(i).userVerifyImg != null?Constant.HTTP_API + dataPackage.body.get(i).userVerifyImg:"", doctor_degree_photo, ImageLoadOptions.getDefaultOptions(R.drawable.bg_personal));
							doctor_degree_text_text.setVisibility(View.GONE);
							doctor_degree_photo_lift.setVisibility(View.GONE);
							if (dataPackage.body.get(i).verifyStatus!=1) {//未通过审核
								doctor_degree_edit.setHint(getCe(dataPackage.body.get(i).verifyStatus,dataPackage.body.get(i).denyReason));
								doctor_degree_edit.setHintTextColor(getResources().getColor(R.color.cff2d0a));
							}else{
								doctor_degree_edit.setHint(dataPackage.body.get(i).userVerifyCode);
							}
						     if (dataPackage.body.get(i).verifyStatus!=2) {//仅被驳回时可编辑
						    	 doctor_degree_edit.setKeyListener(null);
							}
						}else if(dataPackage.body.get(i).verifyType==4){//护士执业证
							ImageLoader.getInstance().displayImage(dataPackage.body.get(i).userVerifyImg != null?Constant.HTTP_API + dataPackage.body.get(i).userVerifyImg:"", nurse_degree_photo, ImageLoadOptions.getDefaultOptions(R.drawable.bg_personal));
							nurse_degree_text_text.setVisibility(View.GONE);
							nurse_degree_photo_lift.setVisibility(View.GONE);
							if (dataPackage.body.get(i).verifyStatus!=1) {//未通过审核
								nurse_degree_edit.setHint(getCe(dataPackage.body.get(i).verifyStatus,dataPackage.body.get(i).denyReason));
								nurse_degree_edit.setHintTextColor(getResources().getColor(R.color.cff2d0a));
							}else{
								nurse_degree_edit.setHint(dataPackage.body.get(i).userVerifyCode);
							}
						     if (dataPackage.body.get(i).verifyStatus!=2) {//仅被驳回时可编辑
						    	 nurse_degree_edit.setKeyListener(null);
							}
						}
					}
				} else {
					AppToast.toastShortMessage(mContext, dataPackage.customMessage);
				}
			}

			// loopj calls onFinish after success or failure, so the dialog is dismissed in both
			// cases.
			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		});
		
	}
	
	/**
	 * Each slot is uploaded on its own when its typed number is non-empty, differs from the two
	 * status strings getCe produces and has a picked photo. For example, numbers and photos in
	 * slots 1 and 3 send two requests, while a slot with a number but no photo is skipped without
	 * a message.
	 */
	private void update(){
		 String no_1 = doctor_certificate_edit.getText().toString().trim();
		 String no_2 = doctor_education_edit.getText().toString().trim();
		 String no_3 = doctor_degree_edit.getText().toString().trim();
		 String no_4 = nurse_degree_edit.getText().toString().trim();
		// Doctor mode is decided by radio_doctor alone; anything else takes the nurse branch.
		if (radio_doctor.isChecked()) {
			if (StringUtils.isEmptyAll(no_1)&&StringUtils.isEmptyAll(no_2)&&StringUtils.isEmptyAll(no_3)&&StringUtils.isEmptyAll(image_path_1)&&StringUtils.isEmptyAll(image_path_2)&&StringUtils.isEmptyAll(image_path_3)) {
				AppToast.toastLongMessage(mContext,"您还未填写任何信息");
			}else{
				 if (!StringUtils.isEmptyAll(no_1)) {
					if (!"审核中".equals(no_1)&&!"该图片无法认证，请重新上传".equals(no_1)&&!StringUtils.isEmptyAll(image_path_1)) {
						loadChange(1,no_1,image_path_1);
					}
				}
				if (!StringUtils.isEmptyAll(no_2)) {
					if (!"审核中".equals(no_2)&&!"该图片无法认证，请重新上传".equals(no_2)&&!StringUtils.isEmptyAll(image_path_2)) {
						loadChange(2,no_2,image_path_2);
					}
				}
				 if (!StringUtils.isEmptyAll(no_3)) {
					if (!"审核中".equals(no_3)&&!"该图片无法认证，请重新上传".equals(no_3)&&!StringUtils.isEmptyAll(image_path_3)) {
						loadChange(3,no_3,image_path_3);
					}
				}
			}
		}else{
			  // Unlike the doctor slots, the nurse slot only needs a photo: with no_4 empty and
			  // image_path_4 set, it uploads with an empty inputNo.
			  if (!StringUtils.isEmptyAll(no_4)||!StringUtils.isEmptyAll(image_path_4)) {
					if (!"审核中".equals(no_4)&&!"该图片无法认证，请重新上传".equals(no_4)&&!StringUtils.isEmptyAll(image_path_4)) {
					loadChange(4,no_4,image_path_4);
				}
			}
		}
	}
	
	/**
	 * Sends verifyType, inputNo and the thumbnail file as a multipart request; if the file is
	 * missing, it prints a message and sends nothing. The first successful response finishes the
	 * activity, while other uploads from the same save may still be in flight.
	 */
	private void loadChange(final int type,String t,String image_path){
		String url = NetRequestConstant.UPLOADVERIFY;
		RequestParams params = new RequestParams();
		params.put("verifyType", type);
		params.put("inputNo", t);
		 try {
			params.put("file", new File(image_path));
		} catch (FileNotFoundException e){
			System.out.println("文件不存在");
			return;
		}
		HttpUtil.upLoad(url,image_path,params,new TextHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				AppToast.toastLongMessage(mContext,"网络连接失败，请检查当前网络！");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
                    String responseString) {
				LogUtil.i(TAG, responseString);
				TypeToken<MessageLogin<String>> token = new TypeToken<MessageLogin<String>>(){};
				final MessageLogin<String> dataPackage = GSONUtils.fromJson(responseString, token);
	    		// Success shows a per-type confirmation and closes the screen; a false state shows
	    		// the server's customMessage and keeps it open.
	    		if (dataPackage.state) {
	    			if (type==1) {
	    				AppToast.toastLongMessage(mContext,"医生资格证上传成功，请等待审核！");
					}else if(type==2){
						AppToast.toastLongMessage(mContext,"医生学历证上传成功，请等待审核！");
					}else if(type==3){
						AppToast.toastLongMessage(mContext,"医生学位证上传成功，请等待审核！");
					}else if(type==4){
						AppToast.toastLongMessage(mContext,"护士执业证上传成功，请等待审核！");
					}
	    			finish();
				}else{
					AppToast.toastLongMessage(mContext,dataPackage.customMessage);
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
	
	/**
	 * Maps a verify status to hint text: 0 in review, 1 approved, 2 the deny reason or, when null,
	 * the default re-upload message, and any other value an empty string. For example, getCe(2,
	 * null) gives the default message. update compares typed numbers against the in-review and
	 * default texts, so they must match it.
	 */
	private String getCe(int i,String str){
		String t = "";
		switch (i) {
			case 0:
				t = "审核中";
				break;
			case 1:
				t = "审核通过";
				break;
			case 2:
				t = str!=null?str:"该图片无法认证，请重新上传";
				break;
			default:
				break;
		}
		return t;
	}

}
