/*
 * Handles file transfer: a plain download, fetching upload credentials from the gateway, and
 * uploading a local file to object storage with those credentials. uploadFileToAliyun needs an
 * AliyunOssCertificate holding a key id, secret, security token and bucket. It builds a fresh OSS
 * client from that certificate for each upload. Progress, success and failure are then reported
 * through the caller's FileCallback.
 */
package com.sysaza.app.page.model;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sysaza.app.App;
import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.utils.FileUtils;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.File;

public class FileModel {

    /**
     * Fetches the given URL with no token header, so it only suits resources that need no login.
     */
    public void downloadFile(String url, Callback callBack) {
        OkGo.<String>get(url).execute(callBack);
    }

    /**
     * Gets the storage credentials from the gateway with the user's token.
     */
    public void getAliyunOssCertificate(Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.token.oss.ali")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callBack);
    }

    public OSSAsyncTask uploadFileToAliyun(Context context, AliyunOssCertificate aliyunOssCertificate, FileType fileType, String srcFilePath, FileCallback fileCallback) {
        // The object key comes from FileUtils using the file type's name and the source file.
        // Uploads with the same type and file may therefore share a key, depending on what
        // getFileName produces.
        String fileName = FileUtils.getFileName(fileType.getName(), new File(srcFilePath));
        // 设置阿里云OSS Token
        OSSStsTokenCredentialProvider ossStsTokenCredentialProvider = new OSSStsTokenCredentialProvider(aliyunOssCertificate.getAccessKeyId(), aliyunOssCertificate.getAccessKeySecret(), aliyunOssCertificate.getSecurityToken());
        // A new client and configuration are built for every upload, so a refreshed certificate
        // takes effect on the next call without any shared state.
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        clientConfiguration.setConnectionTimeout(15 * 1000); // 连接超时15秒
        clientConfiguration.setSocketTimeout(15 * 1000); // socket超时15秒
        clientConfiguration.setMaxConcurrentRequest(5); // 最大并发请求数5个
        clientConfiguration.setMaxErrorRetry(2); // 失败后最大重试次数
        // Uses App.getServer() as the endpoint when it is set, and otherwise falls back to the
        // fixed Hangzhou endpoint.
        OSS oss = new OSSClient(context, App.getServer() == null ? "https://oss-cn-hangzhou.aliyuncs.com" : App.getServer().toString(), ossStsTokenCredentialProvider, clientConfiguration);
        PutObjectRequest put = new PutObjectRequest(aliyunOssCertificate.getBucket(), fileName, srcFilePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> fileCallback.onProgress(((float) currentSize) / totalSize));
        // Returns the task handle at once so the caller can follow or cancel the upload;
        // completion arrives later through the callback.
        return oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The reported address is built from the bucket and object key on the Hangzhou
                // domain, independent of the endpoint chosen above.
                fileCallback.onSuccess("https://" + aliyunOssCertificate.getBucket() + ".oss-cn-hangzhou.aliyuncs.com/" + fileName);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Both the client and the service exception are discarded, so the callback learns
                // only that the upload failed, not why.
                fileCallback.onFailed();
            }
        });
    }

}
