/*
 * Declares the app's HTTP endpoints as a Retrofit interface that ApiClient turns into calls
 * against HOST. Most methods are POSTs: those marked form-encoded send each entry of the given map
 * as one form field, and the remaining POSTs send no parameters. Most bodies are parsed by Gson
 * into CommonResponse wrappers and delivered as a Flowable, for RxUtil.handleResult to unwrap into
 * typed data or handleStringResult into the bare message. Two methods take an absolute @Url
 * instead of a relative path, and getTest is the only one that puts its map into the query string.
 */
package com.renvarex.mizi.http;

import com.google.gson.JsonObject;
import com.renvarex.mizi.model.bean.ActivityInfoBean;
import com.renvarex.mizi.model.bean.ActivityListBean;
import com.renvarex.mizi.model.bean.AgentAuditDetailAgentLevelBean;
import com.renvarex.mizi.model.bean.AgentAuditListBean;
import com.renvarex.mizi.model.bean.AgentAuditResult;
import com.renvarex.mizi.model.bean.AreaNumBean;
import com.renvarex.mizi.model.bean.AuthorUrlBean;
import com.renvarex.mizi.model.bean.CommonResponse;
import com.renvarex.mizi.model.bean.DredgeAgencyAgentLevelBean;
import com.renvarex.mizi.model.bean.HelperBean;
import com.renvarex.mizi.model.bean.HomeArticleBean;
import com.renvarex.mizi.model.bean.HomeBannerBean;
import com.renvarex.mizi.model.bean.HomeTabBean;
import com.renvarex.mizi.model.bean.IntegralLogBean;
import com.renvarex.mizi.model.bean.LoginBean;
import com.renvarex.mizi.model.bean.MinePointsBean;
import com.renvarex.mizi.model.bean.MyIntegralBean;
import com.renvarex.mizi.model.bean.OpenAgencyBean;
import com.renvarex.mizi.model.bean.PagerBean;
import com.renvarex.mizi.model.bean.PayBean;
import com.renvarex.mizi.model.bean.PayStatusBean;
import com.renvarex.mizi.model.bean.RegisterOneBean;
import com.renvarex.mizi.model.bean.RegisterSuccessBean;
import com.renvarex.mizi.model.bean.TeamMemberBean;
import com.renvarex.mizi.model.bean.TeamMemberInfoBean;
import com.renvarex.mizi.model.bean.TestBean;
import com.renvarex.mizi.model.bean.TimeListBean;
import com.renvarex.mizi.model.bean.TimeUserInfoBean;
import com.renvarex.mizi.model.bean.TopicSearchBean;
import com.renvarex.mizi.model.bean.UploadTokenBean;
import com.renvarex.mizi.model.bean.VersionBean;
import com.renvarex.mizi.model.bean.WechatLoginBean;
import com.renvarex.mizi.model.bean.WechatLoginSendCodeBean;
import com.renvarex.mizi.model.bean.WechatShareBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiStores {

    String HOST= "https://app.example/api/";

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("login/getWechat")
    Flowable<CommonResponse<WechatLoginSendCodeBean>> getWechat(@FieldMap Map<String, Object> params);

    /**
     * 绑定微信
     */
    @FormUrlEncoded
    @POST("login/bingWechat")
    Flowable<CommonResponse<LoginBean>> bindWechat(@FieldMap Map<String, Object> params);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("login/loginWechat")
    Flowable<CommonResponse<WechatLoginBean>> loginWechat(@FieldMap Map<String, Object> params);

    /**
     * 获取验证码(注册/修改密码)时验证用户是否已注册
     */
    @FormUrlEncoded
    @POST("login/checkUser")
    Flowable<CommonResponse> checkUser(@FieldMap Map<String, Object> params);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("login/sendCode")
    Flowable<CommonResponse> getSendCode(@FieldMap Map<String, Object> params);

    /**
     * 验证码验证（用于一条用户验证提交验证码）
     */
    @FormUrlEncoded
    @POST("login/checkSms")
    Flowable<CommonResponse> checkSendCode(@FieldMap Map<String, Object> params);

    /**
     * 注册(用于注册二条用户填写信息提交)*/
    @FormUrlEncoded
    @POST("login/register")
    Flowable<CommonResponse<RegisterSuccessBean>> register(@FieldMap Map<String, Object> params);

    /**
     * 保证金支付
     */
    @FormUrlEncoded
    @POST("Pay/bondPay")
    Flowable<CommonResponse<PayBean>> bondPay(@FieldMap Map<String, Object> params);

    /**
     * 查询保证金支付状态
     */
    @FormUrlEncoded
    @POST("index/checkBondPayment")
    Flowable<CommonResponse<PayStatusBean>> checkBondPayment(@FieldMap Map<String, Object> params);

    /**
     * 等级列表
     */
    @POST("user/levelList")
    Flowable<CommonResponse<List<DredgeAgencyAgentLevelBean>>> getLevelList();

    /**
     * 开通代理(用于开通代理)
     */
    @FormUrlEncoded
    @POST("user/openAgen")
    Flowable<CommonResponse<OpenAgencyBean>> openAgency(@FieldMap Map<String, Object> params);


    /**
     * 修改申请
     */
    @FormUrlEncoded
    @POST("login/changeApply")
    Flowable<CommonResponse> changeApply(@FieldMap Map<String, Object> params);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("login/index")
    Flowable<CommonResponse<LoginBean>> login(@FieldMap Map<String, Object> params);


    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("user/updateUserInfo")
    Flowable<CommonResponse<LoginBean>> updateUserInfo(@FieldMap Map<String, Object> params);

    /**
     * 刷新用户信息
     */
    @FormUrlEncoded
    @POST("user/newUserInfo")
    Flowable<CommonResponse<LoginBean>> refreshUserInfo(@FieldMap Map<String, Object> params);


    /**
     * 分类
     */
    @POST("index/getCat")
    Flowable<CommonResponse<List<HomeTabBean>>> getCategory();

    /**
     * banner
     */
    @POST("index/getBanner")
    Flowable<CommonResponse<List<HomeBannerBean>>> getBanner();

    /**
     * 分类文章列表
     */
    @FormUrlEncoded
    @POST("index/getArticle")
    Flowable<CommonResponse<PagerBean<HomeArticleBean>>> getArticle(@FieldMap Map<String, Object> params);

    /**
     * verifyInfo
     */
    @FormUrlEncoded
    @POST("user/verifyInfo")
    Flowable<CommonResponse<AgentAuditListBean>> getVerifyInfo(@FieldMap Map<String, Object> params);

    /**
     * Repending
     */
    @FormUrlEncoded
    @POST("user/Repending")
    Flowable<CommonResponse<AgentAuditResult>> repending(@FieldMap Map<String, Object> params);

    /**
     * reset密码
     */
    @FormUrlEncoded
    @POST("login/resetPsw")
    Flowable<CommonResponse> resetPsw(@FieldMap Map<String, Object> params);

    /**
     * 点赞,取消点赞
     */
    @FormUrlEncoded
    @POST("index/likesArticle")
    Flowable<CommonResponse> likesArticle(@FieldMap Map<String, Object> params);

    /**
     * info
     */
    @FormUrlEncoded
    @POST("Ugc/ugcInfo")
    Flowable<CommonResponse<TimeUserInfoBean>> getUgcInfo(@FieldMap Map<String, Object> params);

    /**
     * UGC列表
     */
    @FormUrlEncoded
    @POST("Ugc/getList")
    Flowable<CommonResponse<PagerBean<TimeListBean>>> getUGCList(@FieldMap Map<String, Object> params);

    /**
     * 点赞, 取消点赞
     */
    @FormUrlEncoded
    @POST("Ugc/likesUgc")
    Flowable<CommonResponse> likesUgc(@FieldMap Map<String, Object> params);

    /**
     * 发布UGC
     */
    @FormUrlEncoded
    @POST("ugc/addUgc")
    Flowable<CommonResponse> publishTime(@FieldMap Map<String, Object> params);

    /**
     * 个人中心
     */
    @POST("user/mine")
    Flowable<CommonResponse<MinePointsBean>> minePoints();

    /**
     * UGC详情
     */
    @FormUrlEncoded
    @POST("Ugc/ugcDetails")
    Flowable<CommonResponse<TimeListBean>> getUgcDetails(@FieldMap Map<String, Object> params);

    /**
     * 团队列表
     */
    @FormUrlEncoded
    @POST("Team/teamList")
    Flowable<CommonResponse<PagerBean<TeamMemberBean>>> getTeamList(@FieldMap Map<String, Object> params);

    /**
     * 团队成员详情
     */
    @FormUrlEncoded
    @POST("Team/userInfo")
    Flowable<CommonResponse<TeamMemberInfoBean>> getUserInfo(@FieldMap Map<String, Object> params);

    /**
     * 搜索团队成员
     */
    @FormUrlEncoded
    @POST("Team/searchUser")
    Flowable<CommonResponse<PagerBean<TeamMemberBean>>> searchMember(@FieldMap Map<String, Object> params);

    /**
     * 反馈接口
     */
    @FormUrlEncoded
    @POST("Feedback/userFeedBack")
    Flowable<CommonResponse> userFeedBack(@FieldMap Map<String, Object> params);

    /**
     * 分享app
     */
    @POST("login/download")
    Flowable<CommonResponse<WechatShareBean>> shareApp();

    /**
     * 账单列表
     */
    @FormUrlEncoded
    @POST("user/integralLog")
    Flowable<CommonResponse<PagerBean<IntegralLogBean>>> getIntegralLog(@FieldMap Map<String, Object> params);

    /**
     * 我的积分
     */
    @POST("user/myIntegral")
    Flowable<CommonResponse<List<MyIntegralBean>>> getMyIntegral();

    /**
     * agent等级
     */
    @FormUrlEncoded
    @POST("Proxy/ProxyLevel")
    Flowable<CommonResponse<List<AgentAuditDetailAgentLevelBean>>> getProxyLevel(@FieldMap Map<String, Object> params);

    /**
     * 用户认证
     */
    @FormUrlEncoded
    @POST("user/realNameAuthen")
    Flowable<CommonResponse<LoginBean>> realNameAuthen(@FieldMap Map<String, Object> params);

    /**
     * 开通代理
     */
    @FormUrlEncoded
    @POST("user/doOpenAgent")
    Flowable<CommonResponse> doOpenAgent(@FieldMap Map<String, Object> params);

    /**
     * Share接口
     */
    @FormUrlEncoded
    @POST("user/openShare")
    Flowable<CommonResponse<WechatShareBean>> openShare(@FieldMap Map<String, Object> params);

    /**
     * 分享文章
     */
    @FormUrlEncoded
    @POST("index/articleShare")
    Flowable<CommonResponse<WechatShareBean>> getArticleShare(@FieldMap Map<String, Object> params);

    /**
     * 获取分享url
     */
    @FormUrlEncoded
    @POST("index/getAuthorUrl")
    Flowable<CommonResponse<AuthorUrlBean>> getAuthorUrl(@FieldMap Map<String, Object> params);

    /*****
     * 获取上传凭证
     */
    @FormUrlEncoded
    @POST("index/getUploadInfo")
    Flowable<CommonResponse<UploadTokenBean>> getUploadInfo(@FieldMap Map<String, Object> params);

    /**
     * 删除UGC
     */
    @FormUrlEncoded
    @POST("Ugc/delUgc")
    Flowable<CommonResponse> delUgc(@FieldMap Map<String, Object> params);

    /**
     * 增加分享数
     */
    @FormUrlEncoded
    @POST("Ugc/shareInc")
    Flowable<CommonResponse> shareInc(@FieldMap Map<String, Object> params);

    /**
     * 关注/取消关注
     */
    @FormUrlEncoded
    @POST("Ugc/isFollow")
    Flowable<CommonResponse> isFollow(@FieldMap Map<String, Object> params);

    /**
     * 协议接口
     */
    @FormUrlEncoded
    @POST("index/protocol")
    Flowable<CommonResponse<HelperBean>> getProtocol(@FieldMap Map<String, Object> params);

    /**
     * 协议接口(不需要登录的用KEY)
     */
    @FormUrlEncoded
    @POST("Login/protocol")
    Flowable<CommonResponse<HelperBean>> getProtocolNoLogin(@FieldMap Map<String, Object> params);

    /**
     * 异步获得access_token
     */
    @GET
    Flowable<JsonObject> getAccessToken(@Url String url);

    /**
     * h5分享页面
     */
    @POST("user/wechatInvite")
    Flowable<CommonResponse<WechatShareBean>> wechatInvite();

    /**
     * 新版本区域联动列表
     */
    @POST("index/getDistricts")
    Flowable<CommonResponse<List<JsonObject>>> getDistricts();

    /**
     * 新版本获取验证码时区域列表
     */
    @FormUrlEncoded
    @POST("login/country")
    Flowable<CommonResponse<List<AreaNumBean>>> getAreaNum(@FieldMap Map<String, Object> params);

    /**
     * 分享信息获取接口
     */
    @FormUrlEncoded
    @POST("login/ProxyShare")
    Flowable<CommonResponse<WechatShareBean>> getProxyShare(@FieldMap Map<String, Object> params);

    /**
     * 拒绝代理申请
     */
    @FormUrlEncoded
    @POST("user/rejectAgent")
    Flowable<CommonResponse> rejectAgent(@FieldMap Map<String, Object> params);

    /**
     * 判断手机号是否已被注册
     */
    @FormUrlEncoded
    @POST("login/checkAgant")
    Flowable<CommonResponse<RegisterOneBean>> checkAgent(@FieldMap Map<String, Object> params);

    /* *
     * 审核列表
     */
    @FormUrlEncoded
    @POST("user/pendingList")
    Flowable<CommonResponse<PagerBean<AgentAuditListBean>>> getPendingList(@FieldMap Map<String, Object> params);

    /**
     * 检测新版本
     */
    @FormUrlEncoded
    @POST("index/versionStatus")
    Flowable<CommonResponse<VersionBean>> versionStatus(@FieldMap Map<String, Object> params);

    /**
     * 帮助中心
     */
    @POST("login/helpCenter")
    Flowable<CommonResponse<HelperBean>> getHelpCenter();

    /**
     * 热搜接口
     */
    @FormUrlEncoded
    @POST("Ugc/getActivity")
    Flowable<CommonResponse<PagerBean<TopicSearchBean>>> getActivity(@FieldMap Map<String, Object> params);

    /**
     * 获取keyword团队UGC
     */
    @FormUrlEncoded
    @POST("Ugc/teamUgc")
    Flowable<CommonResponse<PagerBean<TimeListBean>>> getTeamUgc(@FieldMap Map<String, Object> params);

    /**
     * 活动UGC列表
     */
    @FormUrlEncoded
    @POST("Ugc/activityInfo")
    Flowable<CommonResponse<ActivityInfoBean>>getActivityInfo(@FieldMap Map<String, Object> params);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("Ugc/likesActivity")
    Flowable<CommonResponse> likesActivity(@FieldMap Map<String, Object> params);

    /**
     * 活动列表
     */
    @FormUrlEncoded
    @POST("Ugc/activityList")
    Flowable<CommonResponse<PagerBean<ActivityListBean>>> getActivityList(@FieldMap Map<String, Object> params);

    /**
     * 活动分享
     */
    @FormUrlEncoded
    @POST("Ugc/activityShare")
    Flowable<CommonResponse<WechatShareBean>> activityShare(@FieldMap Map<String, Object> params);


    /**
     * app更新
     */
    @GET
    @Streaming
    Flowable<ResponseBody> downloadFile(@Url String url);


    /**
     * Unlike the other map-taking methods, this one appends its entries as query parameters on a
     * GET, so a map holding a=1 requests index/usercount?a=1; the body still arrives as a
     * CommonResponse wrapping TestBean data.
     */
    @GET("index/usercount")
    Flowable<CommonResponse<TestBean>> getTest(@QueryMap Map<String, Object> params);


}
