/*
 * Handles shipping an order: the seller picks proof images, the images are uploaded to Aliyun OSS,
 * and the shipment is submitted with their URLs. Control runs getAliyunOssCertificate, then
 * uploadFiles, then uploadImageToAliyun once per image, and finally sendOrderGood. The images are
 * uploaded one after another, and each upload callback starts the next one. pathList, currentIndex
 * and sb carry the progress between those callbacks. One loading dialog stays open across the
 * whole chain, and its text changes from upload progress to shipping until a final response or a
 * failure closes it.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MySaleSendActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.OrderModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MySaleSendPresenter extends BasePresenter {

    private final FileModel fileModel;
    private final OrderModel orderModel;
    private final MySaleSendActivity mView;

    /**
     * These three fields hold the state of one upload run. uploadFiles resets all three, so one
     * run must finish before another starts.
     */
    private List<String> pathList;//代发货证据图片路径的集合
    private int currentIndex;//当前上传的图片坐标
    private StringBuffer sb;//缓存远程地址的对象

    public MySaleSendPresenter(MySaleSendActivity mView) {

        this.mView = mView;
        fileModel = new FileModel();
        orderModel = new OrderModel();
    }

    /**
     * 相册
     *
     * @param selectNum 已经选的图片的数量
     */
    public void openAlbum(int selectNum) {

        // Opens a multi-select image gallery with a camera entry and compression. The cap is 9
        // minus selectNum, so 3 images already chosen leaves room for 6 more.
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(9 - selectNum)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        List<String> stringList = new ArrayList<>();
                        for (LocalMedia media : result) {
                            String path;
                            // Path choice: an image that was cut but not compressed uses the cut
                            // path, and any compressed image uses the compress path whether or not
                            // it was cut. Everything else falls back to the real path.
                            if (media.isCut() && !media.isCompressed()) {
                                path = media.getCutPath();
                            } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                                path = media.getCompressPath();
                            } else {
                                path = media.getRealPath();
                            }
                            stringList.add(path);
                        }
                        // Only the newly picked paths are passed on, in selection order.
                        mView.onGetImagePathSuccess(stringList);
                    }

                    // Cancelling the picker sends nothing to the view.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 获取阿里云临时凭证，成功后先上传图片再提交发货数据
     *
     * @param map  参数
     * @param list 图片路径列表
     */
    public void getAliyunOssCertificate(Map<String, Object> map, List<String> list) {

        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> data) {

                // On SUCCESS the dialog is left open because the upload chain reuses it for
                // progress text. Both other branches must close it themselves.
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFiles(map, data.getData(), list);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    /**
     * 上传文件
     */
    private void uploadFiles(Map<String, Object> map, AliyunOssCertificate aliyunOssCertificate, List<String> list) {

        // list.get(0) below throws on an empty list, so at least one path is required.
        pathList = list;
        sb = new StringBuffer();
        currentIndex = 0;
        uploadImageToAliyun(map, aliyunOssCertificate, list.get(0));
    }

    /**
     * 上传代发货证据图片到阿里云
     *
     * @param map                   参数
     * @param aliyunOssCertificate  阿里云临时凭证
     * @param filePath              图片路径
     */
    private void uploadImageToAliyun(Map<String, Object> map, AliyunOssCertificate aliyunOssCertificate, String filePath) {

        // The counter is 1-based for display: with currentIndex 0 and three paths the text reads
        // 上传1/3张.
        mView.showDialog("上传" + (currentIndex + 1) + "/" + pathList.size() + "张");
        // A path that already starts with http counts as uploaded. Its URL is added as-is and no
        // network call is made.
        if (filePath.startsWith("http")) {
            //如果访问路径已经是远程路径，则不在上传
            currentIndex++;
            sb.append(filePath).append(",");
            // After the last image the trailing comma is cut off, so "a,b," becomes "a,b" before
            // it is stored as tradeResUrl.
            if (currentIndex == pathList.size()) {
                //图片全部上传完成
                map.put("tradeResUrl", sb.substring(0, sb.length() - 1));
                sendOrderGood(map);
            } else {
                // For a remote path the next image is started by a direct recursive call on the
                // same thread, with no waiting.
                uploadImageToAliyun(map, aliyunOssCertificate, pathList.get(currentIndex));
            }
        } else {
            //上传真实路径
            fileModel.uploadFileToAliyun(mView, aliyunOssCertificate, FileType.moment, filePath, new FileCallback() {
                @Override
                public void onSuccess(String url) {

                    mView.runOnUiThread(() -> {
                        currentIndex++;
                        // The uploaded URL is added in the same order as pathList, so tradeResUrl
                        // lists the images in the order they were picked.
                        sb.append(url).append(",");
                        if (currentIndex == pathList.size()) {
                            //图片全部上传完成
                            map.put("tradeResUrl", sb.substring(0, sb.length() - 1));
                            sendOrderGood(map);
                        } else {
                            uploadImageToAliyun(map, aliyunOssCertificate, pathList.get(currentIndex));
                        }
                    });
                }

                @Override
                public void onFailed() {
                    // A failed upload ends the chain: later images are not tried and sendOrderGood
                    // is not called. URLs already gathered in sb stay there until the next
                    // uploadFiles resets it.
                    mView.runOnUiThread(() -> {
                        mView.dismiss();
                        mView.showToast("图片上传失败");
                    });
                }

                @Override
                public void onProgress(float ratio) {

                }
            });
        }
    }

    /**
     * 提交订单数据
     *
     * @param map 参数
     */
    public void sendOrderGood(Map<String, Object> map) {

        // This replaces the upload progress text on the same dialog. The map should already hold
        // tradeResUrl from the chain above.
        mView.showDialog("发货中");
        orderModel.sendOrderGood(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {

                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("发货成功");
                        // The refresh event goes out before finish, so any subscribed order list
                        // can reload while this screen closes.
                        EventBus.getDefault().post(EventName.REFRESH_SELL_ORDER);
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }
}
