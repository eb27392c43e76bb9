/*
 * Shares a web page to WeChat, or to QQ through the system share sheet. The WeChat path checks
 * that WeChat is installed, then loads a 120×120 thumbnail with Glide. Both the success and
 * failure callbacks hand a bitmap, or null, to sendWebpage, which builds the SDK request and sends
 * it through WechatUtils. The message is therefore sent asynchronously, after the image load
 * settles.
 */
package com.sysaza.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sysaza.app.R;
import com.sysaza.app.wxapi.WechatUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 分享网页到微信、QQ
 */
public class ShareUtils {

    /**
     * 微信缩略图边长（px），压成 JPEG 后远小于 SDK 的 32K 限制
     */
    private static final int THUMB_SIZE = 120;

    private ShareUtils() {
    }

    /**
     * 以网页形式分享到微信
     *
     * @param scene    SendMessageToWX.Req.WXSceneSession（好友）或 WXSceneTimeline（朋友圈）
     * @param thumbUrl 缩略图地址，加载失败时用应用图标
     */
    public static void shareWebpage2Wechat(Activity activity, int scene, String url, String title, String thumbUrl) {
        if (!WechatUtils.isWeiXinAppInstall()) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // The Glide request is bound to the activity's lifecycle, and the share is sent only from
        // the callbacks below.
        Glide.with(activity)
                .asBitmap()
                .load(thumbUrl)
                .override(THUMB_SIZE, THUMB_SIZE)
                .centerCrop()
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        sendWebpage(scene, url, title, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The fallback thumbnail is the launcher icon scaled to the same 120-px
                        // square. If decoding returns null, the page is still sent without a
                        // thumbnail.
                        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                        sendWebpage(scene, url, title, icon == null ? null : Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true));
                    }

                    // Left empty because sendWebpage compresses the bitmap into bytes and does not
                    // keep it.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Builds a web-page message with the title and an optional JPEG thumbnail at quality 80, then
     * sends it to the given scene.
     */
    private static void sendWebpage(int scene, String url, String title, Bitmap thumb) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        if (thumb != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Millisecond time makes each transaction string distinct, so SDK responses can be told
        // apart.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        WechatUtils.getWechatApi().sendReq(req);
    }

    /**
     * 分享到 QQ。没有 QQ 互联 SDK，用系统分享（文字 + 链接），由用户在列表中选 QQ
     */
    public static void share2QQ(Activity activity, String url, String title, String thumbUrl) {
        // Sends plain text only: the subject is the title, and the body is the title, a line
        // break, then the URL.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
