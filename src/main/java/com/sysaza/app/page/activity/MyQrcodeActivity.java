/*
 * Shows the signed-in user's QR business card: avatar, nickname and region from the stored user
 * info, plus a QR code encoding an app link with the user id. The code is drawn on a background
 * thread, using the avatar or else the launcher icon as its logo, and is kept in qrBitmap. A save
 * button added to the title bar writes qrBitmap to storage once storage permissions are held, and
 * EasyPermissions calls the save again after the user grants them.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.databinding.MyQrcodeActivityBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.BitmapUtils;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.FileUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.zxing.util.CodeUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MyQrcodeActivity extends BaseActivity<MyQrcodeActivityBinding, BasePresenter> {

    /**
     * Request code that ties the permission request to the annotated saveQrcode.
     */
    private static final int REQUEST_CODE_PERMS = 1;

    /**
     * Both permissions must be held before the image is saved.
     */
    private final String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Assigned by the worker thread in initView and read by saveQrcode; stays null until
     * generation finishes.
     */
    private Bitmap qrBitmap;

    @Override
    protected void initView() {
        Userinfo userinfo = UserUtils.getInstance().getUserinfo();
        Glide.with(this).load(userinfo.getAvatar()).placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);
        binding.nickname.setText(userinfo.getNickName());
        binding.region.setText(userinfo.getRegion());
        // Payload is a custom-scheme link whose id is the user's id.
        String content = "chainco://com.sysaza.app/qrcode?type=user&id=" + userinfo.getId();

        // Downloading the avatar and encoding the code run off the UI thread, and only the final
        // setImageBitmap is posted back to it, because views may only be touched there.
        new Thread(() -> {
            Bitmap logoBitmap = BitmapUtils.getBitmapFromUrl(userinfo.getAvatar());
            // Falls back to the launcher icon when the avatar cannot be loaded, rounds the logo's
            // corners by 5dp and encodes a 512-pixel code.
            qrBitmap = CodeUtils.createQRCode(content, 512, BitmapUtils.cornerBitmap(logoBitmap == null ? BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher) : logoBitmap, DisplayUtils.dp2px(5)));
            runOnUiThread(() -> binding.qrcode.setImageBitmap(qrBitmap));
        }).start();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        RelativeLayout rightMenu = (RelativeLayout) new NavigationBar.Builder(this)
                .setTitle("二维码名片")
                .builder().getNavigationBarView().findViewById(R.id.toolbar_content);
        // Hides the bar's default menu icon and text so only the custom save button shows.
        rightMenu.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        rightMenu.findViewById(R.id.menu_text).setVisibility(View.GONE);
        // Inflated without attaching so it can be added explicitly below, after its text and click
        // handler are set.
        NavigationBarMenuButtonBinding rightMenuBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), rightMenu, false);
        rightMenuBinding.getRoot().setText("保存");
        rightMenuBinding.getRoot().setOnClickListener(v -> saveQrcode());
        rightMenu.addView(rightMenuBinding.getRoot());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions run the @AfterPermissionGranted method once every
        // requested permission is granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * EasyPermissions calls this again under REQUEST_CODE_PERMS after the user grants all of
     * perms.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMS)
    private void saveQrcode() {
        if (EasyPermissions.hasPermissions(MyQrcodeActivity.this, perms)) {
            // A tap before the code is ready saves nothing and shows no message.
            if (qrBitmap != null) {
                // The file name is built from the nickname, and the returned path is passed on to
                // the media scan.
                String path = FileUtils.saveBitmap2Sdcard(qrBitmap, UserUtils.getInstance().getUserinfo().getNickName() + "的二维码" + ".jpg", FileUtils.ROOT_DIRECTORY);
                // Scanning the new file lets gallery apps list the saved image.
                MediaScannerConnection.scanFile(this, new String[]{path}, new String[]{"image/*"}, null);
                showToast("保存成功");
            }
        } else {
            // Shows a snackbar explaining the storage use before the system permission prompt
            // appears.
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content), "存储权限使用说明：", "用于打开相册、选择头像等场景");
            EasyPermissions.requestPermissions(MyQrcodeActivity.this, "保存图片需要存储权限", REQUEST_CODE_PERMS, perms);
        }
    }

}
