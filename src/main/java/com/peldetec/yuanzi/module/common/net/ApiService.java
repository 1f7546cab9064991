/*
 * Declares the Retrofit endpoints used by the common module: login, a set of fingerprint calls,
 * WeChat binding, verification codes, face-based real-name checks, config lookup, share words,
 * email binding, account cancellation, refund appeals, shop banners and click tracking, and an
 * exchange-rate query. Every call is a POST that returns an RxJava Observable of BaseResponse
 * wrapping a bean type. With the RxJava2 call adapter, nothing is sent until the Observable is
 * subscribed. Bodies are either ready-made RequestBody objects, which go out as built, or maps and
 * beans that the Gson converter serializes.
 */
package com.peldetec.yuanzi.module.common.net;

import com.peldetec.yuanzi.Bean.RealNameRefundCaseBean;
import com.peldetec.yuanzi.module.common.bean.CheckWechatBind;
import com.peldetec.yuanzi.module.common.bean.CommonKeyWordBean;
import com.peldetec.yuanzi.module.common.bean.EmailBindBean;
import com.peldetec.yuanzi.module.common.bean.ExchangeRatio;
import com.peldetec.yuanzi.module.common.bean.GetChallenge;
import com.peldetec.yuanzi.module.common.bean.RealNameFaceVerifyResult;
import com.peldetec.yuanzi.module.common.bean.RealPerson;
import com.peldetec.yuanzi.module.common.bean.SharePassWord;
import com.peldetec.yuanzi.module.common.bean.ShopBannerInfo;
import com.peldetec.yuanzi.module.common.bean.SupportModel;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.bean.UserIsCanLogoutBean;
import com.peldetec.yuanzi.module.common.bean.VerifyAsk;
import com.peldetec.yuanzi.module.common.bean.VerifyAuth;
import com.peldetec.yuanzi.module.common.bean.VerifyFinal;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * A path without a leading slash is appended to the base URL's own path, so a base ending in
     * /app/ puts this call under /app/. A leading slash, as on the fingerprint calls, replaces the
     * base path and starts from the host root.
     */
    @POST("api/admin/userLogin")
    Observable<BaseResponse<UserInfo>> login(@Body RequestBody requestBody);

    /**
     * Each fingerprint call takes a Map that Gson writes as a JSON object; for example, key "a"
     * with value 1 becomes {"a":1}.
     */
    @POST("/api/fingerprint/getChallenge")
    Observable<BaseResponse<GetChallenge>> getChallenge(@Body Map<String, Object> body);
    @POST("/api/fingerprint/supportModel")
    Observable<BaseResponse<SupportModel>> supportModel(@Body Map<String, Object> body);
    @POST("/api/fingerprint/verifyAsk")
    Observable<BaseResponse<VerifyAsk>> verifyAsk(@Body Map<String, Object> body);
    @POST("/api/fingerprint/verifyAuth")
    Observable<BaseResponse<VerifyAuth>> verifyAuth(@Body Map<String, Object> body);
    @POST("/api/fingerprint/verifyFinal")
    Observable<BaseResponse<VerifyFinal>> verifyFinal(@Body Map<String, Object> body);

    @POST("api/wechatLogin/checkWechatBind")
    Observable<BaseResponse<CheckWechatBind>> checkWechatBind(@Body RequestBody requestBody);

    @POST("api/netEaseVerificationCode/sendValidateByNetEase")
    Observable<BaseResponse<Empty>> getNeteaseVerifyCode(@Body RequestBody body);

    @POST("api/admin/checkVerCode")
    Observable<BaseResponse<Empty>> checkVerifyCode(@Body RequestBody body);

    /**
     * The Empty instance is serialized by Gson as the body, so the POST still carries JSON.
     */
    @POST("api/wy/face/isCanRealName")
    Observable<BaseResponse<Object>> isCanRealName(@Body Empty data);

    @POST("api/wy/face/livePersonCheck")
    Observable<BaseResponse<RealPerson>> livePersonCheck(@Body RequestBody body);

    @POST("api/wy/face/realPersonCheck")
    Observable<BaseResponse<RealNameFaceVerifyResult>> realPersonCheck(@Body RequestBody body);

    @POST("api/config/find")
    Observable<BaseResponse<CommonKeyWordBean>> findConfig(@Body RequestBody body);

    @POST("api/inviteRecord/getShareWord")
    Observable<BaseResponse<SharePassWord>> getSharePassword(@Body RequestBody body);

    @POST("api/inviteRecord/findShareWordInfo")
    Observable<BaseResponse<SharePassWord>> findWordByShare(@Body RequestBody body);

    @POST("/api/user/query/email")
    Observable<BaseResponse<EmailBindBean>> queryUserBindEmail(@Body RequestBody body);

    @POST("/api/user/cancellation")
    Observable<BaseResponse<Empty>> accountLogout(@Body RequestBody body);

    @POST("/api/user/checkCancellationTime")
    Observable<BaseResponse<UserIsCanLogoutBean>> queryIsCanLogout();

    @POST("api/realName/refundType")
    Observable<BaseResponse<RealNameRefundCaseBean>> getRealNameRefundCause();

    @POST("api/realName/refundAppeal")
    Observable<BaseResponse<Empty>> submitRefundAppeal(@Body RequestBody body);

    /**
     * accessToken is added as a request header on this call only, taken from the argument each
     * time.
     */
    @POST("api/user/bind/email")
    Observable<BaseResponse<Empty>> bindEmail(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("/api/homePageBanner/showBanner")
    Observable<BaseResponse<Empty>> submitShowBanner(@Body RequestBody body);

    /**
     * Because the data is typed as Object, Gson leaves it as generic maps, lists and primitives.
     */
    @POST("/api/shopBuryClick/buryClick")
    Observable<BaseResponse<Object>> buryClick(@Body RequestBody body);

    @POST("api/homePageBanner/getBanner")
    Observable<BaseResponse<ShopBannerInfo>> getShopBanner();

    @POST("api/homePageBanner/clickBanner")
    Observable<BaseResponse<Empty>> clickShopBanner(@Body RequestBody body);

    @POST("api/realName/isRefundAppeal")
    Observable<BaseResponse<Empty>> checkIsCanRefundAppeal();

    //撤销申诉
    @POST("api/realName/delRefundAppeal")
    Observable<BaseResponse<Empty>> revokeRefundAppeal();

    @POST("api/atoshiPrice/getAtoshiPrice")
    Observable<BaseResponse<ExchangeRatio>> getRate();
}
