/*
 * Declares the app's HTTP API as a Retrofit interface: every method is a POST whose relative path,
 * headers and parts come from annotations, and Retrofit generates the implementation that builds
 * and sends each request. Many calls take a string for an accessToken header plus a caller-built
 * RequestBody, and the converter turns the reply into a BaseResponse or BaseBean wrapper around a
 * typed payload. Methods return either an RxJava Observable, which sends nothing until subscribed,
 * or a Retrofit Call, which the caller runs with execute or enqueue. Methods carrying a
 * Domain-Name header of mall or near form groups apart from the default-host calls.
 */
package com.peldetec.yuanzi.net;

import com.peldetec.yuanzi.Base.BaseBean;
import com.peldetec.yuanzi.Bean.AfterSaleReason;
import com.peldetec.yuanzi.Bean.AfterSaleService;
import com.peldetec.yuanzi.Bean.AppealStatus;
import com.peldetec.yuanzi.Bean.AppealStatusListBean;
import com.peldetec.yuanzi.Bean.AppealStatusListDetail;
import com.peldetec.yuanzi.Bean.AsPayResult;
import com.peldetec.yuanzi.Bean.AuthAppInfo;
import com.peldetec.yuanzi.Bean.AuthCode;
import com.peldetec.yuanzi.Bean.AwardRecord;
import com.peldetec.yuanzi.Bean.Balance;
import com.peldetec.yuanzi.Bean.CheckConsignment;
import com.peldetec.yuanzi.Bean.CodeResponse;
import com.peldetec.yuanzi.Bean.CollectCount;
import com.peldetec.yuanzi.Bean.CollectStatus;
import com.peldetec.yuanzi.Bean.CommonCoupon;
import com.peldetec.yuanzi.Bean.CommonQuestion;
import com.peldetec.yuanzi.Bean.CouponShareUrl;
import com.peldetec.yuanzi.Bean.DeviceManageBean;
import com.peldetec.yuanzi.Bean.EasyGoodsBean;
import com.peldetec.yuanzi.Bean.ExchangeProduct;
import com.peldetec.yuanzi.Bean.ExpressCompany;
import com.peldetec.yuanzi.Bean.ExpressList;
import com.peldetec.yuanzi.Bean.Fav;
import com.peldetec.yuanzi.Bean.FeedbackHaveResponse;
import com.peldetec.yuanzi.Bean.FindTradePsd;
import com.peldetec.yuanzi.Bean.Freight;
import com.peldetec.yuanzi.Bean.GetInviteCode;
import com.peldetec.yuanzi.Bean.GuessResponse;
import com.peldetec.yuanzi.Bean.HasShopBean;
import com.peldetec.yuanzi.Bean.HeadImage;
import com.peldetec.yuanzi.Bean.HideInfo;
import com.peldetec.yuanzi.Bean.InviteData;
import com.peldetec.yuanzi.Bean.IsBindWechat;
import com.peldetec.yuanzi.Bean.IsExistInFav;
import com.peldetec.yuanzi.Bean.MallHistory;
import com.peldetec.yuanzi.Bean.MallOrderCount;
import com.peldetec.yuanzi.Bean.MallReturnMoneyBean;
import com.peldetec.yuanzi.Bean.MallUnionMaterialSort;
import com.peldetec.yuanzi.Bean.MallUnionProductBasic;
import com.peldetec.yuanzi.Bean.MallUnionProductDetail;
import com.peldetec.yuanzi.Bean.MessageBean;
import com.peldetec.yuanzi.Bean.MyRemark;
import com.peldetec.yuanzi.Bean.OrderAfterSale;
import com.peldetec.yuanzi.Bean.OrderDetail;
import com.peldetec.yuanzi.Bean.OrderItem;
import com.peldetec.yuanzi.Bean.OrderListNew;
import com.peldetec.yuanzi.Bean.OrderNew;
import com.peldetec.yuanzi.Bean.PayPreAdapay;
import com.peldetec.yuanzi.Bean.PayStatus;
import com.peldetec.yuanzi.Bean.PayTypeOrder;
import com.peldetec.yuanzi.Bean.ProblemFeedbackHistory;
import com.peldetec.yuanzi.Bean.ProblemFeedbackResponse;
import com.peldetec.yuanzi.Bean.Product;
import com.peldetec.yuanzi.Bean.ProductDetailResource;
import com.peldetec.yuanzi.Bean.ProductSearchNew;
import com.peldetec.yuanzi.Bean.QuestionListBean;
import com.peldetec.yuanzi.Bean.RationalConsumptionRemindBean;
import com.peldetec.yuanzi.Bean.RecommendGoodsResponse;
import com.peldetec.yuanzi.Bean.RefundAmount;
import com.peldetec.yuanzi.Bean.RefundReturnDetail;
import com.peldetec.yuanzi.Bean.RemarkProduct;
import com.peldetec.yuanzi.Bean.ScanPayBean;
import com.peldetec.yuanzi.Bean.SearchRecommendBean;
import com.peldetec.yuanzi.Bean.SysMsg;
import com.peldetec.yuanzi.Bean.TaoBaoAuth;
import com.peldetec.yuanzi.Bean.TianmaoNotSupport;
import com.peldetec.yuanzi.Bean.TradePsdCheck;
import com.peldetec.yuanzi.Bean.TradePsdStatus;
import com.peldetec.yuanzi.Bean.VersionInfo;
import com.peldetec.yuanzi.Bean.WeChatBindMobile;
import com.peldetec.yuanzi.Bean.WePay;
import com.peldetec.yuanzi.Bean.WechatPrePay;
import com.peldetec.yuanzi.Bean.WhetherSendMsg;
import com.peldetec.yuanzi.Bean.near.NearMessage;
import com.peldetec.yuanzi.Bean.near.NearPayInfo;
import com.peldetec.yuanzi.Bean.near.NearUserInfo;
import com.peldetec.yuanzi.module.common.bean.AddressList;
import com.peldetec.yuanzi.module.common.bean.UserInfo;
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.mall.bean.CouponProduct;
import com.peldetec.yuanzi.module.mall.bean.CouponsBean;
import com.peldetec.yuanzi.module.mall.bean.RechargeBean;
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean;
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean;
import com.peldetec.yuanzi.module.mall.bean.UrlBean;
import com.peldetec.yuanzi.module.returngoods.NegotiateBean;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * No method has a body; the interface only works once passed to Retrofit.create, and that Retrofit
 * instance needs an RxJava2 call adapter for the Observable returns and a converter able to read
 * BaseResponse and BaseBean and to write Empty, or creating or calling these methods fails.
 */
public interface ServiceApi {

    @POST("api/user/echoUserInfo")
    Observable<BaseResponse<UserInfo>> getInfo(@Header("accessToken") String accessToken);

    /**
     * Shares its name with the near-group changeInfo further down; Java tells the two apart only
     * by parameters (token plus body here, body alone there), so dropping the token argument at a
     * call site silently switches both endpoint and host.
     */
    @POST("api/user/changeUserInfo")
    Observable<BaseResponse<Empty>> changeInfo(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * The part name closes its own quote: Retrofit writes the Content-Disposition as form-data;
     * name="file";filename="head.png", so the server sees a file part named file with filename
     * head.png. No accessToken header goes with this upload.
     */
    @Multipart
    @POST("api/admin/uploadImg")
    Observable<BaseResponse<HeadImage>> upHead(@Part("file\";filename=\"head.png") RequestBody body);


    @POST("api/admin/forgetPasswordNew")
    Observable<BaseResponse<Empty>> amend(@Body RequestBody body);

    /**
     * Login, register and getInfo all decode into the same UserInfo payload, so one bean and one
     * parsing path serve both sign-in and profile reads.
     */
    @POST("api/admin/userLogin")
    Observable<BaseResponse<UserInfo>> login(@Body RequestBody body);

    /**
     * The fixed Domain-Name: near header is the same one carried by the intcoreapi/gpsUser methods
     * below, whose paths start with intcoreapi rather than api, marking them as a separate group
     * from the default-host calls.
     */
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/login")
    Observable<BaseResponse<NearUserInfo>> nearPeopleLogin(@Body RequestBody body);

    @POST("api/admin/userRegister")
    Observable<BaseResponse<UserInfo>> register(@Body RequestBody body);

    @POST("api/admin/checkLoginPassWord")
    Observable<BaseResponse<Empty>> checkOldLoginPwd(@Body RequestBody body);


    @POST("api/systemNotice/listUserNotice")
    Observable<BaseResponse<SysMsg>> getSysMsg(@Body RequestBody body);

    @POST("api/realName/checkTraderPassword")
    Observable<BaseResponse<TradePsdCheck>> checkTradePsd(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * The three list calls under api/tpm here share one payload type, MallUnionProductBasic, so
     * one list model fits all of them. They return Call rather than Observable; a Call object can
     * be executed only once, so a retry needs Call.clone.
     */
    @POST("api/tpm/taobaoAlliance/getMaterialList")
    Call<BaseBean<MallUnionProductBasic>> getTaoBaoMaterialList(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/tpm/pddAlliance/getPddGoodsList")
    Call<BaseBean<MallUnionProductBasic>> getPddGoodsList(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/tpm/jdAlliance/getGoodsList")
    Call<BaseBean<MallUnionProductBasic>> getJDGoodsList(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * The detail calls mirror the list calls above but return Observable<BaseResponse<...>>, a
     * different wrapper from the BaseBean used by the list Calls, so list and detail replies go
     * through different response handling.
     */
    @POST("api/tpm/taobaoAlliance/getMaterialDetail")
    Observable<BaseResponse<MallUnionProductDetail>> getTaoBaoMaterialDetail(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/tpm/pddAlliance/getPddGoodsDetail")
    Observable<BaseResponse<MallUnionProductDetail>> getPddGoodsDetail(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/tpm/jdAlliance/getGoodsDetail")
    Observable<BaseResponse<MallUnionProductDetail>> getJDGoodsDetail(@Header("accessToken") String accessToken, @Body RequestBody bod);

    //猜你喜欢
    @POST("api/esAllProduct/guessYouLike")
    Observable<BaseResponse<GuessResponse>> getGuessData(@Header("accessToken") String accessToken, @Body RequestBody bod);


    /**
     * Sends no accessToken header, so the server gets nothing from this method that names the
     * user; only the body shapes the result.
     */
    @POST("api/suggestBuy/buyWithEase")
    Observable<BaseResponse<EasyGoodsBean>> getEasyGoods(@Body RequestBody bod);

    /**
     * The raw BaseBean type gives the converter the bare class with no type argument, so any
     * payload in the reply is not decoded into a specific bean type.
     */
    @POST("api/userNotice/readOrDeleteNotice")
    Call<BaseBean> readMsg(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/productEvaluate/addProductEvaluate")
    Call<BaseBean> writeProductRemark(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/productEvaluate/addEvaluate")
    Call<BaseBean> writeAddRemark(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * The leading slash makes Retrofit resolve this path against the root of the base URL's host,
     * dropping any path segment the base URL has, unlike slash-less paths such as
     * addProductEvaluate; the two forms reach the same place only when the base URL has no path.
     */
    @POST("/api/productEvaluate/editProductEvaluate")
    Call<BaseBean> modifyRemark(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("/api/productEvaluate/deleteProductEvaluate")
    Call<BaseBean> deleteRemark(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/productEvaluate/getFoldEvaluateByProId")
    Call<BaseBean<RemarkProduct>> getProductFoldRemark(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("api/productEvaluate/getEvaluateByProId")
    Call<BaseBean<RemarkProduct>> getProductRemark(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("api/productEvaluate/getUserOrderEvaluate")
    Call<BaseBean<MyRemark>> getMyRemark(@Header("accessToken") String accessToken, @Body RequestBody body);


    /**
     * Carries neither an accessToken header nor a body, so the request this method builds holds
     * nothing that identifies the user.
     */
    @POST("api/atoshiNewsPersonal/messageList")
    Observable<BaseResponse<MessageBean>> getPsnMsgNew();

    @POST("api/atoshiNewsPersonal/readMessage")
    Observable<BaseResponse<Empty>> readMessage(@Body RequestBody body);

    @POST("api/atoshiNewsPersonal/deleteMessage")
    Observable<BaseResponse<Empty>> deleteMessage(@Body RequestBody body);


    /**
     * Posts an Empty object rather than a RequestBody, so the body is whatever the converter
     * writes for Empty; the same pattern is used by the other methods that take an Empty argument.
     */
    @POST("api/user/queryChangeHide")
    Observable<BaseResponse<HideInfo>> getHideInfo(@Header("accessToken") String accessToken, @Body Empty empty);

    @POST("api/user/changeHide")
    Call<BaseBean> setHideInfo(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("api/shoppingCart/addProductToCart")
    Call<BaseBean> add2Cart(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Same path name as add2Cart but under shopapp with the mall Domain-Name header; the payload
     * is declared as Object, so it arrives as whatever the converter yields for an untyped value
     * rather than as a bean.
     */
    @Headers("Domain-Name: mall")
    @POST("shopapp/shoppingCart/addProductToCart")
    Observable<BaseResponse<Object>> add2CartThird(@Header("accessToken") String accessToken, @Body RequestBody body);


    /**
     * Token only, no body: the balance list depends on the accessToken header alone.
     */
    @POST("api/account/queryAccountListByUserId")
    Observable<BaseResponse<Balance>> getBalance(@Header("accessToken") String accessToken);


    @POST("/api/shopCoupon/coupon")
    Observable<BaseResponse<CouponsBean>> getCoupon(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("/api/shopCoupon/orderCoupon")
    Observable<BaseResponse<CommonCoupon>> orderCoupon(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("/api/shopCoupon/productCouponInfo")
    Observable<BaseResponse<CouponProduct>> productCouponInfo(@Header("accessToken") String accessToken, @Body RequestBody body);


    /**
     * Order list, receive, cancel and detail share the api/transactionOrder prefix and all take
     * the token plus a body, which is where the caller puts the order or paging fields.
     */
    @POST("api/transactionOrder/listOrder")
    Observable<BaseResponse<OrderListNew>> getOrderNew(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("api/transactionOrder/receive")
    Observable<BaseResponse<Empty>> receiveOrder(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/transactionOrder/cancerOrder")
    Observable<BaseResponse<Empty>> cancelOrder(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/transactionOrder/getOrderById")
    Observable<BaseResponse<OrderDetail>> getOrderDetail(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Unlike its neighbours this order call returns a Call<BaseBean<OrderItem>>, so it is run
     * through execute or enqueue instead of being subscribed to.
     */
    @POST("/api/transactionOrder/getOrderItemByOrderId")
    Call<BaseBean<OrderItem>> getOrderItem(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("api/transactionOrder/getOrderExpressByOrderItemId")
    Observable<BaseResponse<ExpressList>> getOrderExpress(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/transactionOrder/editOrderConsignee")
    Observable<BaseResponse<Empty>> updateOrderAddress(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Cart checkout here and direct checkout in submitOrderNew both decode into OrderNew, so the
     * steps after placing an order can take either result.
     */
    @POST("api/shoppingCart/placeOrderByCartNew")
    Observable<BaseResponse<OrderNew>> submitCartOrderNew(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/transactionOrder/placeOrderNew")
    Observable<BaseResponse<OrderNew>> submitOrderNew(@Header("accessToken") String accessToken, @Body RequestBody body);


    /**
     * Takes no arguments at all: an empty POST body and no token header.
     */
    @POST("api/refillCard/listRedPacketById")
    Observable<BaseResponse<RechargeBean>> getRechargeCenter();

    @POST("api/consignee/addConsignee")
    Call<BaseBean> addAddress(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/consignee/listConsignee")
    Observable<BaseResponse<AddressList>> getAddress(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/consignee/editConsignee")
    Call<BaseBean> amendAddress(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/consignee/deleteConsignee")
    Call<BaseBean> deleteAddress(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/share/getShareLink")
    Observable<BaseResponse<UrlBean>> getShareLink(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("api/product/queryProductNew")
    Observable<BaseResponse<Product>> getProductSku(@Body RequestBody body);

    /**
     * The promotion-link calls for each alliance group (this one, the next and
     * getWphGoodsPromotionUrl) all return CouponShareUrl.
     */
    @POST("api/tpm/pddAlliance/getGoodsPromotionUrl")
    Observable<BaseResponse<CouponShareUrl>> getPinDuoDuoGoodsPromotionUrl(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/tpm/jdAlliance/getGoodsPromotionUrl")
    Observable<BaseResponse<CouponShareUrl>> getJingDongGoodsPromotionUrl(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * The order-rebate lists (this one, getJDReMoneyList, getTbReMoneyList and getWphReMoneyList)
     * all decode into MallReturnMoneyBean and take no accessToken parameter, so only the body set
     * by the caller shapes what comes back.
     */
    @POST("api/tpm/pddAlliance/getPddAllianceOrderList")
    Observable<BaseResponse<MallReturnMoneyBean>> getPDDReMoneyList(@Body RequestBody body);

    @POST("api/tpm/jdAlliance/getJdOrderList")
    Observable<BaseResponse<MallReturnMoneyBean>> getJDReMoneyList(@Body RequestBody body);


    @POST("api/tpm/taobaoAlliance/getRecommendProduct")
    Observable<BaseResponse<MallUnionProductBasic>> getRecommendProduct(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/tpm/taobaoAlliance/appTaobaoRebate")
    Observable<BaseResponse<MallReturnMoneyBean>> getTbReMoneyList(@Body RequestBody body);

    @POST("api/product/selectProductIsShop")
    Call<BaseBean<HasShopBean>> hasShopByProduct(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Version lookup sends an empty POST with no token, so it can run before any login.
     */
    @POST("api/version/query")
    Observable<BaseResponse<VersionInfo>> getVersion();

    @POST("api/recall/retrieve")
    Observable<BaseResponse<Empty>> recall(@Body RequestBody body);

    @POST("api/realName/checkIdCard")
    Call<BaseBean<FindTradePsd>> getMobileById(@Header("accessToken") String accessToken, @Body RequestBody body);

    //setTraderPassword
    @POST("api/realName/setTraderPassword")
    Call<BaseBean> setTradePsd(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Unlike forgetPassword and checkTradePsd, this trade-password change takes no accessToken
     * parameter; whatever the server needs must be put in the body.
     */
    @POST("api/realName/changeTraderPassword")
    Observable<BaseResponse<Empty>> modifyPayPwd(@Body RequestBody body);

    @POST("api/realName/forgetPassword")
    Observable<BaseResponse<Empty>> forgetPassword(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Uses the path segment as it stands; the Empty body means the answer depends only on the
     * accessToken header.
     */
    @POST("api/realName/shiFouSheZhiTraderPassword")
    Call<BaseBean<TradePsdStatus>> isSetTradePsd(@Header("accessToken") String accessToken, @Body Empty body);


    //search
    @POST("api/esAllProduct/searchAllproduct")
    Observable<BaseResponse<ProductSearchNew>> getSearchAllproduct(@Body RequestBody body);

    /**
     * The dream-goods search and getUnitSearchAllproduct below decode into the same
     * ProductSearchNew as the general search, so one result model serves all three.
     */
    @POST("api/activitythird/dreamGoodssearchBox")
    Observable<BaseResponse<ProductSearchNew>> getSearchDreamproduct(@Body RequestBody body);

    @POST("api/esAllProduct/searchPriceCompareMaster")
    Observable<BaseResponse<ProductSearchNew>> getUnitSearchAllproduct(@Body RequestBody body);


    @POST("api/esAllProduct/searchsuggest")
    Observable<BaseResponse<SearchRecommendBean>> getSearchRecommend();

    /**
     * Submitting feedback, listing its history and reading a reply make up one feedback flow under
     * api/advice; feedbackHaveResponse and uploadFeedbackImg further down belong to the same
     * prefix.
     */
    @POST("api/advice/addAdvice")
    Observable<BaseResponse<Empty>> submitProblem(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/advice/adviceList")
    Observable<BaseResponse<ProblemFeedbackHistory>> getFeedbackHistory(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/advice/adviceRespond")
    Observable<BaseResponse<ProblemFeedbackResponse>> getFeedbackResponse(@Header("accessToken") String accessToken, @Body RequestBody body);


    //address
    @POST("api/consignee/findConsignee")
    Observable<BaseResponse<CheckConsignment>> findConsignee(@Header("accessToken") String accessToken, @Body RequestBody bod);


    //order

    @POST("/api/pay/geyPayType")
    Observable<BaseResponse<PayTypeOrder>> getPayType(@Header("accessToken") String accessToken, @Body RequestBody bod);

    /**
     * Receiving a sub-order uses newOrderReceive, a separate path from receiveOrder above, though
     * both take the token and a body and return Empty.
     */
    @POST("api/transactionOrder/newOrderReceive")
    Observable<BaseResponse<Empty>> receiveSubOrder(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/transactionOrder/deleteOverdueOrder")
    Observable<BaseResponse<Empty>> deleteOrder(@Header("accessToken") String accessToken, @Body RequestBody bod);


    @POST("api/transactionOrder/sendRemind")
    Observable<BaseResponse<Empty>> remindSendOrder(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/transactionOrder/afterSale")
    Observable<BaseResponse<OrderAfterSale>> getAfterSaleOrders(@Header("accessToken") String accessToken, @Body RequestBody bod);


    /**
     * Collect and un-collect calls are split by alliance group and by return style:
     * collectProduct, collectJDGoods, collectPddGoods, collectWphGoods and delCollectGoods return
     * raw-BaseBean Calls, while delCollectProduct returns an Observable, so callers handle the two
     * kinds differently.
     */
    @POST("api/tpm/taobaoAlliance/collectProduct")
    Call<BaseBean> collectProduct(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Browsing history mixes return styles too: adding and counting return Observables, while
     * getHistory and deleteHistory return Calls.
     */
    @POST("api/browsingHistory/addBrowsingHistory")
    Observable<BaseResponse<Empty>> addHistory(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("api/browsingHistory/getBHAndroid")
    Call<BaseBean<MallHistory>> getHistory(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/tpm/taobaoAlliance/taobaoRebate")
    Observable<BaseResponse<TaoBaoAuth>> isTaoBaoAuth(@Body Empty body);

    /**
     * The trusted-device list here and deleteTrusDevice both take no accessToken parameter; the
     * list call posts an Empty body.
     */
    @POST("api/loginDevice/trustDevice")
    Observable<BaseResponse<DeviceManageBean>> getDeviceList(@Body Empty empty);

    /**
     * Both this login call and checkAccountInfo decode into WeChatBindMobile and take no token,
     * since they run before the user has one.
     */
    @POST("api/wechatLogin/getWechatLogin")
    Call<BaseBean<WeChatBindMobile>> getWechatLogin(@Body RequestBody body);

    @POST("api/browsingHistory/removeBrowsingHistory")
    Call<BaseBean> deleteHistory(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/wechatLogin/getWechatInfo")
    Call<BaseBean<IsBindWechat>> isBindWechat(@Header("accessToken") String accessToken, @Body Empty body);

    @POST("api/wechatLogin/bindWechat")
    Call<BaseBean> bindWechat(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/wechatLogin/unBind")
    Call<BaseBean> unBindWechat(@Header("accessToken") String accessToken, @Body Empty body);

    @POST("api/tpm/jdAlliance/collectGoods")
    Call<BaseBean> collectJDGoods(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("api/tpm/pddAlliance/collectPddGoods")
    Call<BaseBean> collectPddGoods(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/tpm/jdAlliance/delCollectGoods")
    Call<BaseBean> delCollectGoods(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/tpm/taobaoAlliance/delCollectProduct")
    Observable<BaseResponse<Empty>> delCollectProduct(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * The Empty body means the collect count depends only on the accessToken header.
     */
    @POST("api/tpm/taobaoAlliance/getCollectCount")
    Call<BaseBean<CollectCount>> getMallUnionCollectCount(@Header("accessToken") String accessToken, @Body Empty empty);

    @POST("api/tpm/taobaoAlliance/getCollectProductList")
    Call<BaseBean<MallUnionProductBasic>> getCollectProductList(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/tpm/taobaoAlliance/getCollectStatus")
    Call<BaseBean<CollectStatus>> getCollectStatus(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/tpm/taobaoAlliance/getMaterialSortList")
    Call<BaseBean<MallUnionMaterialSort>> getTaobaoMaterialSortList(@Header("accessToken") String accessToken, @Body Empty empty);

    /**
     * Takes no token; the body alone selects whose invite poster data is returned.
     */
    @POST("api/inviteRecord/getInvitePosterDataForH5")
    Call<BaseBean<GetInviteCode>> getInviteCodeByUserId(@Body RequestBody body);

    @POST("api/inviteRecord/checkUserNewUser")
    Observable<BaseResponse<Empty>> verifyRegister(@Body RequestBody body);

    @POST("api/inviteRecord/posters")
    Observable<BaseResponse<InviteData>> inviteData(@Header("accessToken") String accessToken, @Body Empty empty);

    /**
     * Declared as BaseResponse<Object>, so the payload is left untyped, as in add2CartThird.
     */
    @POST("api/tpm/taobaoAlliance/returnID")
    Observable<BaseResponse<Object>> taobaoReturnUrl(@Body RequestBody body);

    @POST("api/awardRecord/listAwardRecord")
    Observable<BaseResponse<AwardRecord>> awardRecord(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/browsingHistory/count")
    Observable<BaseResponse<MallOrderCount>> getBrowsingHistoryCount(@Header("accessToken") String accessToken, @Body Empty empty);

    @POST("api/refund/getReturnReasonByOrderItemId")
    Observable<BaseResponse<AfterSaleReason>> getAfterSaleReason(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/returnProduct/getServiceType")
    Observable<BaseResponse<AfterSaleService>> getAfterSaleService(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Appeal submission takes no token; appeal images go through uploadImg below, and the list and
     * detail calls near the end also take only a body.
     */
    @POST("api/userAppeal/addUserAppeal")
    Observable<BaseResponse<AppealStatus>> addUserAppeal(@Body RequestBody body);

    /**
     * Uses the same quote-closing part name as upHead, here giving a part named file with filename
     * appeal.png.
     */
    @Multipart
    @POST("api/userAppeal/uploadImg")
    Observable<BaseResponse<HeadImage>> uploadImg(@Part("file\";filename=\"appeal.png") RequestBody file);


    @POST("api/shopProductLimit/getBuyRemind")
    Observable<BaseResponse<RationalConsumptionRemindBean>> getBuyRemind(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/transactionOrder/limit")
    Observable<BaseResponse<RationalConsumptionRemindBean>> submitOrderLimit(@Header("accessToken") String accessToken);

    @POST("api/refund/refundApply")
    Observable<BaseResponse<Empty>> applyRefund(@Header("accessToken") String accessToken, @Body RequestBody bod);

    /**
     * Both this call and yeePayAppOrH5Pay decode into WechatPrePay, so the same handling can
     * follow either prepay request.
     */
    @POST("api/transactionOrder/wechatPrePay")
    Call<BaseBean<WechatPrePay>> wechatAppOrH5Pay(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/yeePay/pay")
    Call<BaseBean<WechatPrePay>> yeePayAppOrH5Pay(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/transactionOrder/checkIfOrderPay")
    Observable<BaseResponse<PayStatus>> payStatus(@Header("accessToken") String accessToken, @Body RequestBody bod);

    /**
     * The only method here that sends two headers: accessToken and deviceToken, each skipped by
     * Retrofit when its argument is null.
     */
    @POST("api/atoshiPay/shopPay")
    Call<BaseBean<AsPayResult>> payAs(@Header("accessToken") String accessToken, @Header("deviceToken") String deviceToken, @Body RequestBody bod);

    /**
     * Returns ScanPayBean in a BaseBean Call, a different wrapper from the Observable-based
     * payStatus check.
     */
    @POST("api/transactionOrder/orderNullPay")
    Call<BaseBean<ScanPayBean>> orderNullPay(@Header("accessToken") String accessToken, @Body RequestBody bod);


    @POST(" api/returnProduct/confirmBuyerReceipt")
    Observable<BaseResponse<Empty>> returnBuyerReceive(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/returnProduct/getSameProductAndPriceSku")
    Observable<BaseResponse<ExchangeProduct>> getExchangeProduct(@Header("accessToken") String accessToken, @Body RequestBody bod);


    /**
     * Return shipping goes to api/returnGoods/returnDeliver, while exchange shipping in
     * fillExpressExchange uses api/returnProduct/returnDeliver; the paths differ only in the
     * middle segment, so picking the wrong method posts to the other flow without any error from
     * this interface.
     */
    @POST("api/returnGoods/returnDeliver")
    Observable<BaseResponse<Empty>> fillExpressReturn(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/returnHistory/historyList")
    Observable<BaseResponse<NegotiateBean>> getNegotiateHistory(@Header("accessToken") String accessToken, @Body RequestBody bod);

    /**
     * This update goes to api/refund/updateReturnApply, while updateReturnApply further down posts
     * to api/returnGoods/updateRefund; the method names do not follow the paths, so choose by
     * endpoint.
     */
    @POST("api/refund/updateReturnApply")
    Observable<BaseResponse<Empty>> updateRefundExchangeApply(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @Multipart
    @POST("api/productEvaluate/uploadEvaluateImg")
    Call<BaseBean<HeadImage>> uploaEdvaluateImg(@Part MultipartBody.Part params);


    /**
     * Same form as the upload above: the caller's MultipartBody.Part supplies field name and
     * filename, and no token header is sent.
     */
    @Multipart
    @POST("api/returnGoods/uploadReturnImg")
    Observable<BaseResponse<HeadImage>> uploadReturnImg(@Part MultipartBody.Part credFront);


    @POST("api/recall/retrieveCheck")
    Observable<BaseResponse<Empty>> recallCheck(@Body RequestBody body);


    @POST("api/inviteRecord/getProductShareUrl")
    Observable<BaseResponse<UrlBean>> getProductShareUrl(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("api/returnProduct/applyForExchange")
    Observable<BaseResponse<Empty>> applyReturn(@Header("accessToken") String accessToken, @Body RequestBody body);


    @POST("api/loginDevice/deleteTrustDevice")
    Observable<BaseResponse<Empty>> deleteTrusDevice(@Body RequestBody body);

    @POST("api/refund/returnDetail")
    Observable<BaseResponse<RefundReturnDetail>> getRefundDetail(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/refund/refundAmount")
    Observable<BaseResponse<RefundAmount>> getRefundAmount(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/refund/cancelReturnApply")
    Observable<BaseResponse<Empty>> revokeReturnApply(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * This call and getPreAdapayNew hit different paths but both decode into PayPreAdapay.
     */
    @POST("/api/adaPay/preAdapay")
    Observable<BaseResponse<PayPreAdapay>> getPreAdapay(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("/api/transactionOrder/getPayForH5")
    Observable<BaseResponse<PayPreAdapay>> getPreAdapayNew(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("/api/adaPay/wxLiteMsg")
    Observable<BaseResponse<WePay>> getWechatPayID(@Header("accessToken") String accessToken);


    /**
     * The two authorize calls take only a body and no token, returning AuthAppInfo and AuthCode
     * respectively.
     */
    @POST("/api/authorize/authAppInfo")
    Observable<BaseResponse<AuthAppInfo>> authAppInfo(@Body RequestBody body);

    @POST("/api/authorize/responseCode")
    Observable<BaseResponse<AuthCode>> responseCode(@Body RequestBody body);


    @POST("api/returnProduct/getExpressCompany")
    Observable<BaseResponse<ExpressCompany>> getExpressCompanyList(@Header("accessToken") String accessToken, @Body Empty empty);

    @POST("api/returnProduct/returnDeliver")
    Observable<BaseResponse<Empty>> fillExpressExchange(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/wechatLogin/checkAccountInfo")
    Call<BaseBean<WeChatBindMobile>> checkAccountInfo(@Body RequestBody body);

    @POST("api/collectShop/count")
    Observable<BaseResponse<CollectCount>> getCollectShopCount(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Listing favourites posts an Empty body, so the result depends only on the accessToken
     * header; add and isExist both decode into IsExistInFav.
     */
    @POST("api/collectShop/listCollectShop")
    Call<BaseBean<Fav>> getFav(@Header("accessToken") String accessToken, @Body Empty empty);

    @POST("api/collectShop/addProductToCollect")
    Call<BaseBean<IsExistInFav>> addFav(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/collectShop/isExist")
    Call<BaseBean<IsExistInFav>> isExistInFav(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/collectShop/delProductFromCollect")
    Call<BaseBean> deleteFav(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Deletes several favourites in one request, unlike deleteFav which posts to
     * delProductFromCollect; both return raw BaseBean Calls.
     */
    @POST("api/collectShop/delProductListFromCollect")
    Call<BaseBean> deleteFavs(@Header("accessToken") String accessToken, @Body RequestBody bod);


    /**
     * Product detail takes no token, so the same request works for signed-out users.
     */
    @POST("api/product/queryProductForAndroid")
    Observable<BaseResponse<ProductDetailResource>> getProductDetailResource(@Body RequestBody body);

    @POST("api/advice/haveRespond")
    Observable<BaseResponse<FeedbackHaveResponse>> feedbackHaveResponse(@Header("accessToken") String accessToken, @Body Empty empty);

    //通用问题
    @POST("api/commonQuestion/getQuestionList")
    Observable<BaseResponse<QuestionListBean>> getQuestionList(@Body RequestBody body);

    @POST("api/commonQuestion/getCommonQuestionById")
    Observable<BaseResponse<CommonQuestion>> getCommonQuestionById(@Body RequestBody body);

    /**
     * The part name is multipartFile here, not file as in upHead and uploadImg, giving filename
     * feedback.png.
     */
    @Multipart
    @POST("api/advice/uploadImage")
    Observable<BaseResponse<HeadImage>> uploadFeedbackImg(@Part("multipartFile\";filename=\"feedback.png") RequestBody file);

    /**
     * Freight calculation takes no token; the body alone decides the quoted Freight.
     */
    @POST("api/transactionOrder/calculateFreight")
    Observable<BaseResponse<Freight>> getFreight(@Body RequestBody body);

    @POST("/api/selfMallRecommend/getRecommendList")
    Observable<BaseResponse<RecommendGoodsResponse>> getRecommendGoods(@Header("accessToken") String accessToken, @Body RequestBody body);

    /**
     * Posts to api/returnGoods/updateRefund, not to a path named after the method.
     */
    @POST("api/returnGoods/updateRefund")
    Observable<BaseResponse<Empty>> updateReturnApply(@Header("accessToken") String accessToken, @Body RequestBody body);

    // 用户申诉列表
    @POST("api/userAppeal/userlist")
    Observable<BaseResponse<AppealStatusListBean>> userAppealList(@Body RequestBody body);

    // 用户申诉详情
    @POST("api/userAppeal/view")
    Observable<BaseResponse<AppealStatusListDetail>> userAppealDetail(@Body RequestBody body);

    //  是否发送消息
    @POST("api/deviceRecord/whetherSendMsg")
    Observable<BaseResponse<WhetherSendMsg>> whetherSendMsg(@Body RequestBody body);

    //  唯品会订单
    @POST("api/AllianceWeiPinHuiController/getWphOrder")
    Observable<BaseResponse<MallReturnMoneyBean>> getWphReMoneyList(@Body RequestBody body);

    /**
     * The category calls here and getTaobaoMaterialSortList all post an Empty body and decode into
     * MallUnionMaterialSort, so one category model serves each alliance group.
     */
    @POST("api/tpm/jdAlliance/getGoodsCat")
    Call<BaseBean<MallUnionMaterialSort>> getJDGoodsCat(@Header("accessToken") String accessToken, @Body Empty body);

    @POST("api/tpm/pddAlliance/getPddCatList")
    Call<BaseBean<MallUnionMaterialSort>> getPddCatList(@Header("accessToken") String accessToken, @Body Empty body);

    @POST("api/AllianceWeiPinHuiController/listCategorys")
    Call<BaseBean<MallUnionMaterialSort>> getWeiPinHuiSorstList(@Header("accessToken") String accessToken, @Body Empty body);

    @POST("api/AllianceWeiPinHuiController/getGoodsList")
    Call<BaseBean<MallUnionProductBasic>> getWphGoodsList(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/AllianceWeiPinHuiController/wphCollectGoods")
    Call<BaseBean> collectWphGoods(@Header("accessToken") String accessToken, @Body RequestBody body);

    @POST("api/AllianceWeiPinHuiController/getGoodsInfo")
    Observable<BaseResponse<MallUnionProductDetail>> getWphGoodsDetail(@Header("accessToken") String accessToken, @Body RequestBody bod);

    @POST("api/AllianceWeiPinHuiController/getGoodsPromotionUrl")
    Observable<BaseResponse<CouponShareUrl>> getWphGoodsPromotionUrl(@Header("accessToken") String accessToken, @Body RequestBody bod);

    /**
     * Starts the mall-header group; like add2CartThird this path has no leading slash, while
     * synthesis and selectShop below do.
     */
    @Headers("Domain-Name: mall")
    @POST("shopapp/selectAttentionCount")
    Observable<BaseResponse<CollectCount>> getAttentionCoun(@Body RequestBody body);

    /**
     * With the leading slash the path resolves against the host root of the base URL chosen for
     * this request, while slash-less shopapp paths resolve relative to that URL; the two forms
     * agree only when it has no path segment.
     */
    @Headers("Domain-Name: mall")
    @POST("/shopapp/shopProduct/synthesis")
    Observable<BaseResponse<ShopProductBean>> synthesis(@Body RequestBody body);

    @Headers("Domain-Name: mall")
    @POST("/shopapp/shop/selectShop")
    Observable<BaseResponse<ShopInfoBean>> selectShop(@Body RequestBody body);


    /**
     * Reuses ShopInfoBean, the same payload type as selectShop, for the result looked up by order
     * item.
     */
    @Headers("Domain-Name: mall")
    @POST("/shopapp/customerServiceIM/getAppUserIdByOrderItemId")
    Observable<BaseResponse<ShopInfoBean>> getAppUserIdByOrderItemId(@Body RequestBody body);

    @Headers("Domain-Name: mall")
    @POST("/shopapp/productInfoClickNumber")
    Observable<BaseResponse<Empty>> productInfoClickNumber(@Body RequestBody body);

    /**
     * Both supplier calls here and getDiKouCode take only the token under the mall header and
     * decode into CodeResponse.
     */
    @Headers("Domain-Name: mall")
    @POST("shopapp/supplierSettled/getSupplierSettled")
    Observable<BaseResponse<CodeResponse>> getCode(@Header("accessToken") String accessToken);

    @Headers("Domain-Name: mall")
    @POST("shopapp/supplierSettled/getDiscount")
    Observable<BaseResponse<CodeResponse>> getDiKouCode(@Header("accessToken") String accessToken);

    /**
     * The two tianmao calls use leading-slash paths on the default host and take only a body.
     */
    @POST("/api/tianmao/tmOrderEnable")
    Observable<BaseResponse<Empty>> tmOrderEnable(@Body RequestBody bod);

    @POST("/api/tianmao/tmOrderRender")
    Observable<BaseResponse<TianmaoNotSupport>> tmOrderRender(@Body RequestBody bod);


    /**
     * Near-group calls take only a body; list results such as getNearList, getNewMessage and
     * getHistoryMessage come back as a plain ArrayList inside BaseResponse rather than a wrapper
     * bean.
     */
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/updateInfo")
    Observable<BaseResponse<Empty>> updateNearInfo(@Body RequestBody bod);

    //获取人员
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/peopleNear")
    Observable<BaseResponse<ArrayList<NearUserInfo>>> getNearList(@Body RequestBody bod);

    //获取人员详情
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/userInfo")
    Observable<BaseResponse<NearUserInfo>> getNearPeopleInfo(@Body RequestBody bod);

    //获取通知
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/newMsg")
    Observable<BaseResponse<ArrayList<NearMessage>>> getNewMessage(@Body RequestBody bod);

    //同意交换头像和昵称
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/agreeExchangeInfo")
    Observable<BaseResponse<Empty>> operate(@Body RequestBody bod);

    //交换头像和昵称
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/exchangeInfo")
    Observable<BaseResponse<Empty>> changeInfo(@Body RequestBody bod);

    //举报信息
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/complaintMsg")
    Observable<BaseResponse<Empty>> reportMessage(@Body RequestBody bod);

    //删除信息
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/delMsg")
    Observable<BaseResponse<Empty>> removeMessage(@Body RequestBody bod);


    /**
     * Sits among the near-group methods but has no Domain-Name header, so it goes to the default
     * host on an api path; addOrder below goes back to the mall header.
     */
    @POST("api/extApp/clicks")
    Observable<BaseResponse<Empty>> clicks(@Body RequestBody bod);

    //评论信息
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/respMsg")
    Observable<BaseResponse<Empty>> commentsMessage(@Body RequestBody bod);

    //历史通知
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/allMsg")
    Observable<BaseResponse<ArrayList<NearMessage>>> getHistoryMessage(@Body RequestBody bod);

    //查看历史纸条
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/msgDetails")
    Observable<BaseResponse<NearMessage>> getMessageDetail(@Body RequestBody bod);

    //发送信息
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/writeTopMsg")
    Observable<BaseResponse<Empty>> sendMessage(@Body RequestBody bod);


    // 红包接口
    @Headers("Domain-Name: mall")
    @POST("/shopapp/redGiveAtos/addOrder")
    Observable<BaseResponse<Empty>> addOrder(@Body RequestBody bod);


    //获取支付二维码
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/getPayQr")
    Observable<BaseResponse<NearPayInfo>> getPayCode(@Body RequestBody bod);

    //获取支付结果
    @Headers("Domain-Name: near")
    @POST("intcoreapi/gpsUser/getPayResult")
    Observable<BaseResponse<Empty>> getPayResult(@Body RequestBody bod);

}
