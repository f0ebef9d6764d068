/*
 * Lets a signed-in user edit nickname, birthday, car model and avatar, starting from the UserInfo
 * kept in AppConfig. The avatar comes from the camera or the album; album images go through the
 * system crop screen to a 300 by 300 JPEG at uploadImagePath, which uploadAvatar sends to
 * /user/uploadimage. The car model comes back from CarTypeChooseActivity_ as carName and carId.
 * Saving disables the save button, shows progress and posts buildUserInfo's fields to
 * /user/update, where UserInfoSaveCallback takes over. Back always asks whether to save first.
 */
package com.lannorix.car.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannorix.car.AppConfig;
import com.lannorix.car.BaseApplication;
import com.lannorix.car.R;
import com.lannorix.car.widget.CommonDialogBuilder;
import com.lannorix.lib.ApiClientProvider;
import com.lannorix.lib.api2.ApiTask;
import com.lannorix.lib.api2.LannorixApiRequester;
import com.lannorix.lib.api2.model.UserInfo;
import com.lannorix.lib.api2.parser.UserInfoParser;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息：昵称、生日、车型、头像，保存或退出登录
 */
public class UserInfoActivity extends TitleBarActivity implements View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult and routed in onActivityResult; each must
     * stay distinct.
     */
    static final int REQUEST_TAKE_PHOTO = 1;
    static final int REQUEST_CROP = 2;
    static final int REQUEST_ALBUM = 3;
    static final int REQUEST_ALBUM_KITKAT = 4;
    static final int REQUEST_CAR_TYPE = 5;

    /**
     * Shared with the login screen; the crop output is written here and read back for upload.
     */
    static String uploadImagePath = LoginActivity.USER_IMAGE_PATH;

    TextView birthdayText;
    EditText nickEdit;
    ProgressBar progressBar;
    ImageView headImageView;
    private TextView carTypeText;
    private Button saveButton;
    private Button logoutButton;
    private PopupWindow avatarPopup;

    Bitmap headBitmap;
    Uri photoUri;
    File photoFile;
    File takePhotoFile;
    Uri imageUri;
    String newImageUrl;
    String unusedImagePath;
    boolean fromRegister;
    private UserInfo userInfo;
    private String carName;
    private int carModel;

    public static void launch(Context context, Boolean fromRegister) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("fromRegister", fromRegister.booleanValue());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setTitle("个人信息");
        // The logout button below is shown only when this extra is true.
        fromRegister = getIntent().getBooleanExtra("fromRegister", false);

        birthdayText = (TextView) findViewById(R.id.birthdayText);
        nickEdit = (EditText) findViewById(R.id.nickEdit);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        headImageView = (ImageView) findViewById(R.id.headImage);
        carTypeText = (TextView) findViewById(R.id.carTypeText);
        saveButton = (Button) findViewById(R.id.btnSave);
        logoutButton = (Button) findViewById(R.id.btnLogout);

        // Target file for a camera photo; a REQUEST_TAKE_PHOTO result hands this file to
        // UserInfoAvatarTask.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Example_CarRadio/Upload");
        photoFile = new File(dir, "takePhoto.jpg");

        userInfo = AppConfig.getInstance().getUserInfo();
        nickEdit.setText(userInfo.getReal_name());
        birthdayText.setText(userInfo.getBirthday());
        carName = userInfo.getCar_name();
        carModel = userInfo.getCar_model();
        carTypeText.setText(carName);
        if (!TextUtils.isEmpty(userInfo.getImage_url())) {
            // image_url is treated as a local file URI; if it does not decode, the default avatar
            // image stays.
            headBitmap = BitmapFactory.decodeFile(Uri.parse(userInfo.getImage_url()).getPath());
            if (headBitmap != null) {
                headImageView.setImageBitmap(headBitmap);
            }
        }

        nickEdit.addTextChangedListener(new UserInfoTextWatcher(this));
        nickEdit.setOnEditorActionListener(new UserInfoEditorActionListener(this));
        birthdayText.setOnClickListener(this);
        headImageView.setOnClickListener(this);
        carTypeText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // 从设置进入时才可退出登录
        logoutButton.setVisibility(fromRegister ? View.VISIBLE : View.GONE);
        logoutButton.setOnClickListener(new UserInfoLogoutClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birthdayText: {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's month and day, thirty years back.
                new DatePickerDialog(this, new UserInfoDateSetListener(this), calendar.get(Calendar.YEAR) - 30,
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            }
            case R.id.headImage: {
                hideKeyboard();
                View content = View.inflate(this, R.layout.popup_avatar_chooser, null);
                AvatarChooserClickListener listener = new AvatarChooserClickListener(this);
                content.findViewById(R.id.album).setOnClickListener(listener);
                content.findViewById(R.id.takePhoto).setOnClickListener(listener);
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the popup is anchored
                // to the bottom of the window and kept so onActivityResult can close it.
                avatarPopup = new PopupWindow(content, -1, -2, true);
                avatarPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                break;
            }
            case R.id.carTypeText:
                hideKeyboard();
                // CarTypeChooseActivity_ forwards its child's 176 or 177 result here unchanged.
                startActivityForResult(new Intent(this, CarTypeChooseActivity_.class), REQUEST_CAR_TYPE);
                break;
            case R.id.btnSave:
                hideKeyboard();
                startLoadingConversation(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        // Back never finishes directly; the dialog buttons decide whether to save or leave.
        builder.title = "提示";
        builder.message = "是否保存修改的信息";
        builder.setPositiveButton("保存", new UserInfoDialogConfirmListener(this));
        builder.setNegativeButton("不保存", new UserInfoDialogCancelListener(this));
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar chooser is closed on any returned result, even a cancelled one.
        if (avatarPopup != null) {
            avatarPopup.dismiss();
        }
        // 车型页（176）或车型搜索（177）选好的车型
        if (requestCode == REQUEST_CAR_TYPE && (resultCode == 176 || resultCode == 177) && data != null) {
            // Handled before the RESULT_OK check because 176 and 177 are not RESULT_OK; a missing
            // carId becomes 0.
            carName = data.getStringExtra("carName");
            carModel = data.getIntExtra("carId", 0);
            carTypeText.setText(carName);
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                // The camera wrote to photoFile; the task runs on the app thread pool rather than
                // the UI thread.
                takePhotoFile = photoFile;
                new UserInfoAvatarTask(this).executeOnExecutor(BaseApplication.getThreadPool());
                break;
            case REQUEST_ALBUM:
                imageUri = data.getData();
                startCrop();
                break;
            case REQUEST_ALBUM_KITKAT:
                // For this request the real file path is looked up; if none is found the original
                // content URI is cropped instead.
                String photoPath = getPhotoPath(this, data.getData());
                imageUri = photoPath != null ? Uri.fromFile(new File(photoPath)) : data.getData();
                startCrop();
                break;
            case REQUEST_CROP:
                uploadAvatar();
                break;
        }
    }

    /** 裁剪选好的图片为正方形头像，存到 uploadImagePath */
    final void startCrop() {
        File upload = new File(uploadImagePath);
        // The parent folder is created first so the crop screen has somewhere to write its output.
        upload.getParentFile().mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with 300x300 output gives a square avatar.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("output", Uri.fromFile(upload));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);
    }

    /** 上传裁剪好的头像 */
    private void uploadAvatar() {
        File upload = new File(uploadImagePath);
        // Reads the cropped file; if it cannot be decoded nothing is uploaded and the save button
        // keeps its state.
        headBitmap = BitmapFactory.decodeFile(uploadImagePath);
        if (headBitmap == null) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The save button stays disabled until finishAvatarUpload turns it back on.
        setStartClickable(false);
        LannorixApiRequester requester = ApiClientProvider.getRequester();
        Map<String, String> params = new HashMap<>();
        params.put("user_key", AppConfig.getInstance().getString("user_key"));
        Map<String, File> files = new HashMap<>();
        // The cropped file goes up as the multipart field image, with user_key as a plain
        // parameter.
        files.put("image", upload);
        ApiTask task = new ApiTask(this, requester.client)
                .setRequest(requester.buildUrl("/user/uploadimage"), params, files, 1);
        task.parser = new UserInfoParser();
        task.start(new AvatarUploadCallback(this, headBitmap));
    }

    static String getPhotoPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // File URIs already carry the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Content URIs are resolved through the media store's DATA column.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            // Without a cursor or a first row the URI's own path is returned, which may not point
            // to a real file.
            return uri.getPath();
        }
        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } finally {
            // Closed in finally so the early return inside try does not leak the cursor.
            cursor.close();
        }
        return uri.getPath();
    }

    static void finishAvatarUpload(UserInfoActivity activity) {
        activity.setStartClickable(true);
    }

    /** 开始保存个人信息 */
    static void startLoadingConversation(UserInfoActivity activity) {
        activity.setStartClickable(false);
        activity.progressBar.setVisibility(View.VISIBLE);
        // Everything in the form is sent, including values the user did not change.
        activity.updateUserInfo(activity.buildUserInfo());
    }

    final UserInfo buildUserInfo() {
        UserInfo info = new UserInfo();
        info.setUser_key(AppConfig.getInstance().getString("user_key"));
        // The nickname is trimmed, so surrounding spaces are never saved.
        info.setReal_name(nickEdit.getText().toString().trim());
        info.setBirthday(birthdayText.getText().toString());
        info.setCar_name(carName);
        info.setCar_model(carModel);
        // Keeps the stored avatar URL unless a new upload has supplied one.
        info.setImage_url(newImageUrl != null ? newImageUrl : userInfo.getImage_url());
        return info;
    }

    /** 把个人信息发送到服务器，成功后由 UserInfoSaveCallback 存到本地 */
    final void updateUserInfo(UserInfo info) {
        LannorixApiRequester requester = ApiClientProvider.getRequester();
        Map<String, String> params = new HashMap<>();
        params.put("user_key", info.getUser_key());
        params.put("real_name", info.getReal_name());
        params.put("birthday", info.getBirthday());
        params.put("car_model", String.valueOf(info.getCar_model()));
        // A null car name is sent as an empty string; image_url is added only after a new avatar
        // upload.
        params.put("car_name", info.getCar_name() == null ? "" : info.getCar_name());
        if (newImageUrl != null) {
            params.put("image_url", newImageUrl);
        }
        ApiTask task = new ApiTask(this, requester.client)
                .setRequest(requester.buildUrl("/user/update"), params);
        task.parser = new UserInfoParser();
        task.start(new UserInfoSaveCallback(this, info));
    }

    final void hideKeyboard() {
        // Without a focused view there is no window token, so nothing is hidden.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void setStartClickable(boolean clickable) {
        // Both clickable and enabled are set so the button looks and acts disabled while a request
        // runs.
        saveButton.setClickable(clickable);
        saveButton.setEnabled(clickable);
    }

    /** 保存失败的提示，可重试 */
    final void showNotice(String message) {
        CommonDialogBuilder builder = new CommonDialogBuilder(this);
        builder.title = "提示";
        builder.message = message;
        builder.setPositiveButton("重试", new ConfirmActionListener(this));
        builder.setNegativeButton("取消", new NoopDialogClickListener(this));
        builder.create().show();
    }
}
