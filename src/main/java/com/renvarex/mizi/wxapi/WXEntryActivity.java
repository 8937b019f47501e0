package com.renvarex.mizi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.http.ApiClient;
import com.renvarex.mizi.http.ApiStores;
import com.renvarex.mizi.http.RxUtil;
import com.renvarex.mizi.model.bean.WxBean;
import com.renvarex.mizi.model.bean.WxShareResultBean;
import com.renvarex.mizi.util.EventBusUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

/**
 * WeChat starts this activity with the answer to an auth or share request. It holds the app's
 * IWXAPI, hands the answer on as a WxBean (login) or WxShareResultBean (share) event, and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * The app id WechatShareHelper registers.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * WeChat's API server, where the auth code is exchanged for the access token and openid.
     */
    public static String wxApiHost = "https://api.weixin.qq.com/";

    public static IWXAPI wxApi;

    public static void initWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(MiziApplication.getContext(), APP_ID, true);
        }
        wxApi.registerApp(APP_ID);
    }

    /**
     * 微信授权登录; the answer arrives in onResp.
     */
    public static void requestAuth() {
        initWxApi();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWxApi();
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Not an answer from WeChat: nothing will call back, so close at once.
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // Only a granted auth logs in; a cancel or denial leaves the login screen as it is. The
            // code is exchanged for the access token, whose JSON (openid among it) is sent on.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ApiClient.retrofit().create(ApiStores.class)
                        .getAccessToken(wxApiHost + "sns/oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
                                + "&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code")
                        .compose(RxUtil.<JsonObject>rxSchedulerHelper())
                        .subscribe(new Consumer<JsonObject>() {
                            @Override
                            public void accept(JsonObject json) {
                                EventBusUtil.post(new WxBean(json.toString()));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Logger.e(throwable.getMessage());
                            }
                        });
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            EventBusUtil.post(new WxShareResultBean(resp.errCode));
        }
        finish();
    }
}
