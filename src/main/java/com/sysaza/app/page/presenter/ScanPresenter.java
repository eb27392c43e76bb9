/*
 * Lets the scan screen pick one image from the gallery through PictureSelector, with a camera
 * entry. GlideEngine serves as the image engine and ImageCompressEngine as the compress engine.
 * The chosen file's path goes to ScanActivity.onGetImageSuccess, using the same selection logic as
 * QuestionnaireVoteCreatePresenter.openAlbum. Nothing is kept between calls, and cancelling does
 * nothing.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.page.activity.ScanActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.utils.ListUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class ScanPresenter extends BasePresenter {

    private final ScanActivity mView;

    public ScanPresenter(ScanActivity view) {
        mView = view;
    }

    /**
     * 打开相册选择图片
     */
    public void openAlbum() {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // The view is not called when isListNotEmpty is false. Only the first
                        // entry is used, whatever else the list holds.
                        if (ListUtils.isListNotEmpty(result)) {
                            LocalMedia media = result.get(0);
                            String path;
                            // Branch order sets precedence: a crop without compression gives
                            // getCutPath(), and any compressed item gives getCompressPath(),
                            // because the second test holds whenever isCompressed() is true.
                            // Otherwise the item gets getRealPath(); for example, isCut=false with
                            // isCompressed=false uses the real path.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                path = media.getCutPath();
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                path = media.getCompressPath();
                            } else {
                                // 原图
                                path = media.getRealPath();
                            }

                            mView.onGetImageSuccess(path);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

}
