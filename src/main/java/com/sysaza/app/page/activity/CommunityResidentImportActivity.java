/*
 * Lets the user pick a single spreadsheet file, checks that its extension is .xls or .xlsx, and
 * passes its path to the presenter to import residents. The presenter reports back through
 * onImportExcelSuccess, and any rows that failed are listed on screen. Downloading the template
 * needs both storage permissions, checked through EasyPermissions. Because of the
 * @AfterPermissionGranted annotation, a later grant runs downloadExcelTemplate again. initView
 * connects the list and both buttons, and binding and mPresenter come from BaseActivity.
 */
package com.sysaza.app.page.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.ExcelError;
import com.sysaza.app.databinding.CommunityResidentImportActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ICommunityResidentImportView;
import com.sysaza.app.page.adapter.CommunityResidentImportErrorRecordAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.CommunityResidentImportPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.FileUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.SnackBarUtil;
import com.leon.filepicker.LFilePicker;
import com.leon.filepicker.utils.Constant;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 社区居民导入页
 */
public class CommunityResidentImportActivity extends BaseActivity<CommunityResidentImportActivityBinding, CommunityResidentImportPresenter> implements ICommunityResidentImportView {

    /**
     * Lets onActivityResult tell the file picker's result apart from any other result.
     */
    private static final int REQUEST_CODE_CHOOSE_EXCEL_FILE = 1;
    private static final int REQUEST_CODE_PERMS = 2;
    /**
     * hasPermissions passes only when every entry here is granted.
     */
    private final String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Holds a blank ExcelError at position 0, followed by the error rows of the last import.
     */
    private CommunityResidentImportErrorRecordAdapter errorRecordAdapter;

    @Override
    protected void initView() {
        binding.excelErrorRecordRv.setLayoutManager(new LinearLayoutManager(this));
        errorRecordAdapter = new CommunityResidentImportErrorRecordAdapter();
        binding.excelErrorRecordRv.setAdapter(errorRecordAdapter);
        // Divider lines are 0.6dp thick and inset 15dp on each side, and they are also drawn above
        // the first row and below the last.
        binding.excelErrorRecordRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .paddingStart(DisplayUtils.dp2px(15))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build());

        // Both buttons share one listener, which branches on the clicked view's id.
        binding.upload.setOnClickListener(onClick);
        binding.download.setOnClickListener(onClick);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {

        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.upload:
                    // Single-selection picker; the chosen path returns in onActivityResult under
                    // REQUEST_CODE_CHOOSE_EXCEL_FILE.
                    new LFilePicker()
                            .withActivity(CommunityResidentImportActivity.this)
                            .withTitle("选择居民文件")
                            .withMultiMode(false)
                            .withRequestCode(REQUEST_CODE_CHOOSE_EXCEL_FILE)
                            .start();
                    break;
                case R.id.download:
                    downloadExcelTemplate();
                    break;
            }
        }
    };

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("批量导入居民")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected CommunityResidentImportPresenter getPresenter() {
        // The presenter gets this activity as its view, so import results arrive in
        // onImportExcelSuccess.
        return new CommunityResidentImportPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and a null intent are ignored without any message.
        if (requestCode == REQUEST_CODE_CHOOSE_EXCEL_FILE && resultCode == Activity.RESULT_OK && data != null) {
            List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
            if (ListUtils.isListNotEmpty(list)) {
                // Multi mode is off, so only the first path is used; an empty or null list does
                // nothing.
                String filePath = list.get(0);
                // The suffix is compared, ignoring case, to ".xls" and ".xlsx", so "a.XLSX"
                // passes; any other suffix shows the format error.
                if (!".xls".equalsIgnoreCase(FileUtils.getFileSuffix(filePath)) &&
                        !".xlsx".equalsIgnoreCase(FileUtils.getFileSuffix(filePath))) {
                    showToast("文件格式错误\n请选择excel表格文件");
                } else {

                    mPresenter.importResidentData(filePath);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions is what lets the annotated method run again after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onImportExcelSuccess(List<ExcelError> data) {
        // A non-empty list means some rows failed; a null or empty list means everything was
        // imported.
        if (ListUtils.isListNotEmpty(data)) {
            binding.tipView.setVisibility(View.VISIBLE);
            binding.errorView.setVisibility(View.VISIBLE);
            // Clearing first stops repeated imports from stacking old errors; the blank entry goes
            // in before the real rows, and a full refresh also covers the direct clear.
            errorRecordAdapter.getData().clear();
            errorRecordAdapter.addData(new ExcelError());
            errorRecordAdapter.addData(data);
            errorRecordAdapter.notifyDataSetChanged();
        } else {
            showToast("全部导入成功！");
            binding.tipView.setVisibility(View.GONE);
            binding.errorView.setVisibility(View.GONE);
        }
    }

    // 下载excel模板
    @AfterPermissionGranted(REQUEST_CODE_PERMS)
    private void downloadExcelTemplate() {
        // If both permissions are held, the presenter fetches the template. Otherwise an
        // explanatory snackbar is shown and the request is made with code 2.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已授权 可以做别的事
            mPresenter.selectResidentExcelTemplateDict();
        } else {
            // 没有授权 开始授权
            // 存储权限使用说明
            SnackBarUtil.show(mActivity, mActivity.findViewById(android.R.id.content),
                    "存储权限使用说明：", "用于打开相册、选择头像、下载模板等场景");
            EasyPermissions.requestPermissions(this, "下载模板需要手机储存权限", REQUEST_CODE_PERMS, perms);
        }
    }
}
