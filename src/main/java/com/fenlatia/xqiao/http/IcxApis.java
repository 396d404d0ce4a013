/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: each method maps to one
 * relative path resolved against the Retrofit base URL and returns an unexecuted Call that the
 * caller runs with execute() or enqueue(). Arguments marked @Body are serialized by the configured
 * converter into the request body, and @Query arguments are appended to the URL. Replies are
 * parsed into the type named in the Call; MyCallBack turns status codes into success or error, and
 * TokenAuthenticator runs refresh() synchronously. A Call can be executed only once, so a repeat
 * request needs a new call or clone().
 */
package com.fenlatia.xqiao.http;

import com.fenlatia.xqiao.model.http.AppErrorBean;
import com.fenlatia.xqiao.model.http.AppErrorBody;
import com.fenlatia.xqiao.model.http.ArticleBean;
import com.fenlatia.xqiao.model.http.ArticleBody;
import com.fenlatia.xqiao.model.http.ArticleCollectBean;
import com.fenlatia.xqiao.model.http.ArticleCollectBody;
import com.fenlatia.xqiao.model.http.AvatarUpdateBean;
import com.fenlatia.xqiao.model.http.AvatarUpdateBody;
import com.fenlatia.xqiao.model.http.CheckMacBean;
import com.fenlatia.xqiao.model.http.CheckMacBody;
import com.fenlatia.xqiao.model.http.CollectBean;
import com.fenlatia.xqiao.model.http.CoverUpdateBean;
import com.fenlatia.xqiao.model.http.CoverUpdateBody;
import com.fenlatia.xqiao.model.http.DataShareBean;
import com.fenlatia.xqiao.model.http.DeviceModifyBean;
import com.fenlatia.xqiao.model.http.DeviceModifyBody;
import com.fenlatia.xqiao.model.http.ErrorBean;
import com.fenlatia.xqiao.model.http.FirmwareUpdateBean;
import com.fenlatia.xqiao.model.http.FirmwareUpdateBody;
import com.fenlatia.xqiao.model.http.FirmwareUpgradeBean;
import com.fenlatia.xqiao.model.http.FirmwareUpgradeBody;
import com.fenlatia.xqiao.model.http.InfoShareBody;
import com.fenlatia.xqiao.model.http.InfoVersionBody;
import com.fenlatia.xqiao.model.http.IsCollectBean;
import com.fenlatia.xqiao.model.http.IsConnectBean;
import com.fenlatia.xqiao.model.http.LastRunInfoPlan;
import com.fenlatia.xqiao.model.http.LoginBean;
import com.fenlatia.xqiao.model.http.LoginBody;
import com.fenlatia.xqiao.model.http.PartnerAddBean;
import com.fenlatia.xqiao.model.http.PartnerAddBody;
import com.fenlatia.xqiao.model.http.PartnerCollectBean;
import com.fenlatia.xqiao.model.http.PartnerListBean;
import com.fenlatia.xqiao.model.http.PraiseBean;
import com.fenlatia.xqiao.model.http.PraiseBody;
import com.fenlatia.xqiao.model.http.PraiseListBean;
import com.fenlatia.xqiao.model.http.QiniuTokenBean;
import com.fenlatia.xqiao.model.http.RankDayBean;
import com.fenlatia.xqiao.model.http.RankDistanceMonthBean;
import com.fenlatia.xqiao.model.http.RefreshBean;
import com.fenlatia.xqiao.model.http.RunInfoBean;
import com.fenlatia.xqiao.model.http.RunInfoBody;
import com.fenlatia.xqiao.model.http.RunListBean;
import com.fenlatia.xqiao.model.http.RunShareBean;
import com.fenlatia.xqiao.model.http.SignInBean;
import com.fenlatia.xqiao.model.http.SignShareBean;
import com.fenlatia.xqiao.model.http.TopTodayBean;
import com.fenlatia.xqiao.model.http.UpdateErrorBody;
import com.fenlatia.xqiao.model.http.UserBean;
import com.fenlatia.xqiao.model.http.UserBody;
import com.fenlatia.xqiao.model.http.UserDecorBean;
import com.fenlatia.xqiao.model.http.WxLoginBean;
import com.fenlatia.xqiao.model.http.WxLoginBody;
import com.fenlatia.xqiao.model.http.v2.AppRunRequest;
import com.fenlatia.xqiao.model.http.v2.RankShareRequest;
import com.fenlatia.xqiao.model.http.v2.RankShareResponse;
import com.fenlatia.xqiao.model.http.v2.RunShareRequest;
import com.fenlatia.xqiao.model.http.v2.RunShareResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Methods with the v2 Accept header ask for the second response format and use request and
 * response types from model.http.v2. The user/edit path is reached three ways: userEdit with a
 * UserBody, and editUserAvatar and editUserCover with one query parameter on an otherwise empty
 * POST. Retrofit leaves a null query value out of the URL, so dataShare with a null city sends
 * only type, sort and total.
 */
public interface IcxApis {


    /**
     * 登录
     *
     * @return LoginBean
     */
    @POST("login")
    Call<LoginBean> login(@Body LoginBody loginBody);

    /**
     * 微信登录
     * @param wxLoginBody
     */
    @POST("wx/login")
    Call<WxLoginBean> wxLogin(@Body WxLoginBody wxLoginBody);

    /**
     * refresh
     *
     * @return refresh
     */
    @POST("auth/token/new")
    Call<RefreshBean> refresh();


    /**
     * user
     *
     * @return user
     */
    @GET("user")
    Call<UserBean> user();


    /**
     * Parsed into UserDecorBean; the request has neither query parameters nor a body.
     */
    @GET("userDecor")
    Call<UserDecorBean>userDecor();


    /**
     * if sign in
     *
     * @return SignInBean
     */
    @GET("user/ifSignIn")
    Call<SignInBean> ifSignIn();

    /**
     * Static Accept header set on this method alone, so top/share replies in the v2 shape that
     * RankShareResponse is read from.
     */
    @Headers("Accept:application/vnd.lumen.v2+json")
    @POST("top/share")
    Call<RankShareResponse> rankShareV2(@Body RankShareRequest rankShareRequest);

    /**
     * sign in
     *
     * @return SignInBean
     */
    @POST("user/sign_in")
    Call<SignInBean> signIn();


    /**
     * Rank day
     *
     * @return RankDayBean
     */
    @GET("top/persist")
    Call<RankDayBean> rankingDay();

    /**
     * Same path as topPersistNewType but without the type parameter, so the URL carries only
     * adcode, which is always sent because an int cannot be null.
     */
    @GET("top/persist/new")
    Call<RankDayBean> topPersistNew(@Query("adcode") int adcode);

    /**
     * Query parameters follow declaration order: topPersistNewType(1, 5) requests
     * top/persist/new?type=1&adcode=5.
     */
    @GET("top/persist/new")
    Call<RankDayBean> topPersistNewType(@Query("type") int type, @Query("adcode") int adcode);


    /**
     * Rank distance day
     *
     * @return TopTodayBean
     */
    @GET("top/today/mileage")
    Call<TopTodayBean> rankingDistanceDay();

    /**
     * Shares the top/today path with topTodayType; only whether type is present differs.
     */
    @GET("top/today")
    Call<TopTodayBean> topTodayNew(@Query("adcode") int adcode);

    /**
     * Passing 0 still sends type=0, since a primitive int has no absent value; use topTodayNew to
     * leave type out.
     */
    @GET("top/today")
    Call<TopTodayBean> topTodayType(@Query("type") int type, @Query("adcode") int adcode);



    /**
     * Rank distance month
     *
     * @return RankDistanceMonthBean
     */
    @GET("top/month/mileage")
    Call<RankDistanceMonthBean> rankingDistanceMonth();

    /**
     * Month ranking by adcode; topMonthType hits the same path and adds type before adcode.
     */
    @GET("top/month")
    Call<RankDistanceMonthBean> topMonthNew(@Query("adcode") int adcode);

    /**
     * Both query values are always present in the URL, in this order.
     */
    @GET("top/month")
    Call<RankDistanceMonthBean> topMonthType(@Query("type") int type,@Query("adcode") int adcode);


    /**
     * No query or body; the reply is parsed straight into LastRunInfoPlan.
     */
    @GET("user/last_run_plan")
    Call<LastRunInfoPlan> lastRunPlan();




    /**
     * 数据分享
     */
    @GET("run/shareData")
    Call<RunShareBean> runShare();


    /**
     * The v2 run share posts a RunShareRequest body, while the older runShare() fetches
     * run/shareData with a GET and no body.
     */
    @Headers("Accept:application/vnd.lumen.v2+json")
    @POST("run/share")
    Call<RunShareResponse> runShareV2(@Body RunShareRequest runShareRequest);


    /**
     * 信息分享
     *
     * @param infoShareBody
     */
    @POST("info/share")
    Call<ErrorBean> infoShare(@Body InfoShareBody infoShareBody);

    /**
     * ErrorBean is the same class MyCallBack parses from 400 error bodies, so this reply is
     * expected to carry only that shape.
     */
    @GET("not/own")
    Call<ErrorBean> notOwn();

    /**
     * sign share
     *
     * @return SignShareBean
     */
    @GET("sign/share")
    Call<SignShareBean> signShare();

    /**
     * getRunList
     *
     * @return RunListBean
     */
    @GET("run/list")
    Call<RunListBean> runList();

    /**
     * 编辑用户信息
     */
    @POST("user/edit")
    Call<UserBean> userEdit(@Body UserBody userBody);


    /**
     * 七牛云token
     */
    @GET("qiniu/token")
    Call<QiniuTokenBean> qiniuToken();


    /**
     * 修改头像
     *
     * @param avatar
     */
    @POST("user/edit")
    Call<UserBean> editUserAvatar(@Query("avatar") String avatar);

    /**
     * 修改封面
     *
     * @param cover
     */
    @POST("user/edit")
    Call<UserBean> editUserCover(@Query("cover") String cover);

    /**
     * 头像更新
     */
    @POST("user/avatar/update")
    Call<AvatarUpdateBean> avatarUpdate(@Body AvatarUpdateBody avatarUpdateBody);

    /**
     * 封面更新
     */
    @POST("user/cover/update")
    Call<CoverUpdateBean> coverUpdate(@Body CoverUpdateBody coverUpdateBody);


    /**
     * 检查固件更新
     */
    @POST("local/upgrade")
    Call<FirmwareUpdateBean> checkFirmwareUpdate(@Body FirmwareUpdateBody firmwareUpdateBody);

    /**
     * Reports a run in the v2 format; like infoShare and updateError, it expects only an ErrorBean
     * reply.
     */
    @Headers("Accept:application/vnd.lumen.v2+json")
    @POST("app/run")
    Call<ErrorBean> appRun(@Body AppRunRequest appRunRequest);
    /**
     * 检查固件更新
     */
    @POST("firmware/check")
    Call<FirmwareUpgradeBean> checkFirmwareUpgrade(@Body FirmwareUpgradeBody firmwareUpgradeBody);

    /**
     * 设备修改
     */
    @POST("device/modify")
    Call<DeviceModifyBean> deviceModify(@Body DeviceModifyBody deviceModifyBody);

    /**
     * 升级更新错误
     */
    @POST("upgrade/error")
    Call<ErrorBean> updateError(@Body UpdateErrorBody updateErrorBody);


    /**
     * 同伴列表
     */
    @GET("partner/lists")
    Call<PartnerListBean> partnerList(@Query("current_page") int page);

    /**
     * 添加同伴
     */
    @POST("partner/add")
    Call<PartnerAddBean> partnerAdd(@Body PartnerAddBody partnerAddBody);


    /**
     * 检查设备
     */
    @POST("device/check")
    Call<CheckMacBean> macCheck(@Body CheckMacBody checkMacBody);

    /**
     * 数据上传
     *
     * @param runInfoBody
     */
    @POST("run/info")
    Call<RunInfoBean> runInfo(@Body RunInfoBody runInfoBody);


    /**
     * errorLog
     *
     * @param errorBody
     */
    @POST("error/log")
    Call<AppErrorBean> errorLog(@Body AppErrorBody errorBody);


    /**
     * 文章
     */
    @POST("article/lists")
    Call<ArticleBean> article(@Body ArticleBody articleBody);


    /**
     * 文章详情是否已收藏
     */
    @GET("user/if_collect")
    Call<IsCollectBean> ifCollect(@Query("id")int articleId);

    /**
     * 文章收藏列表
     */
    @GET("user/collection")
    Call<ArticleCollectBean> articleCollectList(@Query("current_page")int currentPage);

    /**
     * 同伴收藏列表
     * @param currentPage
     */
    @GET("user/p_collection")
    Call<PartnerCollectBean> partnerCollectList(@Query("current_page")int currentPage);

    /**
     * GET with no parameters; the reply is parsed into PraiseListBean.
     */
    @GET("user/article/operate")
    Call<PraiseListBean> articleOperate();

    /**
     *  收藏
     *
     * @param articleCollectBody
     */
    @POST("article/collection")
    Call<CollectBean> collect(@Body ArticleCollectBody articleCollectBody);

    /**
     * 赞
     *
     * @param praiseBody
     */
    @POST("article/praise")
    Call<PraiseBean> articlePraise(@Body PraiseBody praiseBody);


    /**
     * 点赞同伴
     *
     * @param praiseBody
     */
    @POST("partner/praise")
    Call<PraiseBean> partnerPraise(@Body PraiseBody praiseBody);

    /**
     * 是否连接设备
     */
    @POST("isconnect")
    Call<IsConnectBean> isConnet();

    /**
     * 软体版本
     *
     * @param infoVersionBody
     */
    @POST("info/version")
    Call<ErrorBean> infoVersion(@Body InfoVersionBody infoVersionBody);

    /**
     * 排行榜数据分享
     * @param type
     * @param total
     */
    @GET("top/dataShare")
    Call<DataShareBean> dataShare(@Query("type")int type,@Query("sort")int sort,@Query("total")int total,@Query("city")String city);
}
