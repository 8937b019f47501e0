/*
 * Sends text, image or web page shares to WeChat through one shared IWXAPI. getInstance() creates
 * the single helper and registers the app. share() reads the content's type and hands it to the
 * matching builder, which fills a WXMediaMessage and sends it with the caller's value as the
 * scene. Content made by createShareContent() always reports type 3, so it always takes the web
 * page route.
 */
package com.renvarex.mizi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatShareHelper {

    private IWXAPI wxApi;

    private Context mContext;

    private ShareContent shareContent;

    private static WechatShareHelper instance;

    public abstract class ShareContent {
        /**
         * The private constructor keeps subclasses inside this class, and as an inner class each
         * instance is tied to a helper instance.
         */
        private ShareContent() {
        }

        protected abstract int getShareType();

        protected abstract String getTitle();

        protected abstract String getContent();

        protected abstract String getURL();

        protected abstract int getThumbResId();

        protected abstract Bitmap getThumbBitmap();
    }

    private WechatShareHelper(Context context) {
        this.mContext = context;
        registerWxApp(context);
    }

    /**
     * The helper keeps the context from the first call, used to decode thumbnail resources;
     * contexts passed later are ignored.
     */
    public static WechatShareHelper getInstance(Context context){
        if (instance == null) {
            instance = new WechatShareHelper(context);
        }
        return instance;
    }

    private void registerWxApp(Context context) {
        // The API object is created once, but registration repeats on every call.
        if (this.wxApi == null) {
            this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        }
        this.wxApi.registerApp("YOUR_WX_APP_ID");
    }

    public void share(ShareContent shareContent, int session) {
        // Types 1, 2 and 3 select text, image and web page; any other type sends nothing.
        switch(shareContent.getShareType()) {
            case 1:
                shareText(shareContent, session);
                break;
            case 2:
                shareImage(shareContent, session);
                break;
            case 3:
                shareWebpage(shareContent, session);
                break;
        }

    }

    public ShareContent createShareContent(String title,String content,String shareURL,int resourceId,Bitmap bitmap) {
        // The new content is also stored in the shareContent field, replacing the previous one.
        shareContent = new ShareContentImpl(title, content, shareURL, resourceId, bitmap);
        return shareContent;
    }

    public class ShareContentImpl extends ShareContent {

        private String title;
        private String content;
        private String url;
        private int thumbResId;
        private Bitmap thumbBitmap;

        public ShareContentImpl(String title, String content, String url, int thumbResId, Bitmap thumbBitmap) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.thumbResId = thumbResId;
            this.thumbBitmap = thumbBitmap;
        }

        @Override
        protected int getShareType() {
            return 3;
        }

        @Override
        protected String getContent() {
            return content;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getURL() {
            return url;
        }

        @Override
        protected int getThumbResId() {
            return thumbResId;
        }

        @Override
        protected Bitmap getThumbBitmap() {
            return thumbBitmap;
        }
    }

    private void shareText(ShareContent shareContent, int session) {
        String text = shareContent.getContent();
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // The same text serves as the message body and as its description.
        msg.description = text;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.buildTransaction("textshare");
        req.message = msg;
        req.scene = session;
        this.wxApi.sendReq(req);
    }

    private void shareImage(ShareContent shareContent, int session) {
        // The image comes from thumbResId, which must decode to a bitmap. The 150 x 150 thumbnail
        // is scaled from it before it is recycled, so the recycle must stay after both uses.
        Bitmap bitmap = BitmapFactory.decodeResource(this.mContext.getResources(), shareContent.getThumbResId());
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        bitmap.recycle();
        msg.thumbData = BitmapUtil.toPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.buildTransaction("imgshareappdata");
        req.message = msg;
        req.scene = session;
        this.wxApi.sendReq(req);
    }

    private void shareWebpage(ShareContent shareContent, int session) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = shareContent.getURL();
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = shareContent.getTitle();
        msg.description = shareContent.getContent();
        // A supplied bitmap wins and is passed to compressDownsampled with 30 * 1024 = 30720.
        // Otherwise thumbResId is decoded; if that fails, a toast is shown, but the page is still
        // sent without a thumbnail.
        if (shareContent.getThumbBitmap() == null) {
            Bitmap bmp = BitmapFactory.decodeResource(this.mContext.getResources(), shareContent.getThumbResId());
            if (bmp == null) {
                ToastUtil.showShortToast("图片不能为空");
            } else {
                msg.thumbData = BitmapUtil.toPngBytes(bmp, true);
            }
        } else {
            msg.thumbData = BitmapUtil.compressDownsampled(shareContent.getThumbBitmap(), 30 * 1024);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.buildTransaction("webpage");
        req.message = msg;
        req.scene = session;
        this.wxApi.sendReq(req);
    }

    private String buildTransaction(String type) {
        // The current time in milliseconds is appended to the type, so "webpage" at 1234 ms gives
        // "webpage1234"; a null type gives the digits alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
