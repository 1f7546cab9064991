/*
 * Declares the mall module's HTTP endpoints as a Retrofit interface, with every method a POST that
 * returns an RxJava Observable wrapping the shared BaseResponse envelope around a mall bean type.
 * Retrofit turns each method into a call: the annotations give the path and any fixed headers, and
 * the arguments supply a per-call accessToken header and a request body that the caller has
 * already built. Because Retrofit's RxJava adapter defers the request, nothing is sent until a
 * caller subscribes, and each new subscription sends the request again. Endpoints under shopapp
 * carry a fixed "Domain-Name: mall" header, and the rest use api paths without it.
 */
package com.peldetec.yuanzi.module.mall.net;

import com.peldetec.yuanzi.module.common.net.entity.BaseResponse;
import com.peldetec.yuanzi.module.common.net.entity.Empty;
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionListBean;
import com.peldetec.yuanzi.module.mall.bean.ActivityPositionProductBean;
import com.peldetec.yuanzi.module.mall.bean.AllCommodity;
import com.peldetec.yuanzi.module.mall.bean.AllianceActivityTypeResponse;
import com.peldetec.yuanzi.module.mall.bean.BannerList;
import com.peldetec.yuanzi.module.mall.bean.ClassifyBean;
import com.peldetec.yuanzi.module.mall.bean.CommodityNew;
import com.peldetec.yuanzi.module.mall.bean.CouponList;
import com.peldetec.yuanzi.module.mall.bean.CouponProduct;
import com.peldetec.yuanzi.module.mall.bean.CouponsBean;
import com.peldetec.yuanzi.module.mall.bean.CpuponDenomination;
import com.peldetec.yuanzi.module.mall.bean.DailyGoodShopEntranceBean;
import com.peldetec.yuanzi.module.mall.bean.DeductionZoneBean;
import com.peldetec.yuanzi.module.mall.bean.FestivalListBean;
import com.peldetec.yuanzi.module.mall.bean.FestivalProductsBean;
import com.peldetec.yuanzi.module.mall.bean.FlashSaleProductBean;
import com.peldetec.yuanzi.module.mall.bean.HaowujuCommodity;
import com.peldetec.yuanzi.module.mall.bean.IMHeadImage;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumByUser;
import com.peldetec.yuanzi.module.mall.bean.LimitBuyNumForSubmit;
import com.peldetec.yuanzi.module.mall.bean.MallClassFirst;
import com.peldetec.yuanzi.module.mall.bean.MallHomeClassBean;
import com.peldetec.yuanzi.module.mall.bean.OwnProductList;
import com.peldetec.yuanzi.module.mall.bean.PTDetailBean;
import com.peldetec.yuanzi.module.mall.bean.ProductByClass;
import com.peldetec.yuanzi.module.mall.bean.PtListBean;
import com.peldetec.yuanzi.module.mall.bean.RecommendProductBean;
import com.peldetec.yuanzi.module.mall.bean.RedPacketBean;
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionBean;
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionListBean;
import com.peldetec.yuanzi.module.mall.bean.ShopBannerList;
import com.peldetec.yuanzi.module.mall.bean.ShopInfoBean;
import com.peldetec.yuanzi.module.mall.bean.ShopManagerAptitudeBean;
import com.peldetec.yuanzi.module.mall.bean.ShopProductBean;
import com.peldetec.yuanzi.module.mall.bean.ShopProductListBean;
import com.peldetec.yuanzi.module.mall.bean.ShopSpecialBean;
import com.peldetec.yuanzi.module.mall.bean.SpecialProductBean;
import com.peldetec.yuanzi.module.mall.bean.TravelShopBannerBean;
import com.peldetec.yuanzi.module.mall.bean.TravelShopBean;
import com.peldetec.yuanzi.module.mall.bean.UrlBean;
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * For Retrofit to create these methods, its instance needs an RxJava 2 call adapter and a
 * converter that can read BaseResponse. A path that starts with "/" resolves against the host root
 * and drops any path in the base URL, while a path without it is appended to the base URL path, so
 * mixing "/api/..." and "api/..." only works when the base URL has no path. The two getCoupon
 * overloads reach different endpoints and are told apart only by their parameter lists.
 * festivalActivity and skipActivity post to the same path but parse the reply into different
 * beans. In uploadImg, the part name is copied into the Content-Disposition header, which yields
 * name="file" with filename="head.png" for every upload.
 */
public interface ApiService {

    //产品分类
    @POST("/api/productClass/getAllList")
    Observable<BaseResponse<ClassifyBean>> productClass();

    //首页 一级分类列表
    @POST("/api/homeCategory/getHomeFirstCategoryList")
    Observable<BaseResponse<MallHomeClassBean>> getHomeFirstCategoryList();

    /**
     * Posts a caller-built body to the host-root path and parses the reply into MallHomeClassBean,
     * the same type that getHomeFirstCategoryList returns. Unlike the coupon and cart calls, it
     * sends no accessToken header. The interface does not fix the body's fields or its content
     * type, so whatever the caller encodes into the RequestBody is sent as it is.
     */
    @POST("/api/homeCategory/getHomeThirdCategoryList")
    Observable<BaseResponse<MallHomeClassBean>> getHomeThirdCategoryList(@Body RequestBody body);

    //根据一级ID分类获取产品
    @POST("/api/homeCategory/productListByFirstCategoryId")
    Observable<BaseResponse<AllCommodity>> productListByFirstCategoryId(@Body RequestBody body);

    //根据二级ID分类获取产品
    @POST("api/homeCategory/productListByCategoryId")
    Observable<BaseResponse<AllCommodity>> productListByCategoryId(@Body RequestBody body);

    //给用户发优惠券
    @POST("/api/shopCoupon/couponConfig")
    Observable<BaseResponse<CouponsBean>> couponConfig();

    //获取用户优惠券
    @POST("/api/shopCoupon/coupons")
    Observable<BaseResponse<CouponsBean>> getCoupons(@Header("accessToken") String token);

    //获取可领取优惠券
    @POST("/api/shopCoupon/coupon")
    Observable<BaseResponse<CouponsBean>> getCoupon(@Header("accessToken") String token,@Body RequestBody body);

    //获取可以使用优惠券的商品
    @POST("/api/shopCoupon/couponProduct")
    Observable<BaseResponse<CouponProduct>> getCouponProduct(@Header("accessToken") String token,@Body RequestBody body);

    //获取广告位
    @POST("api/shopProduct/getBannerList")
    Observable<BaseResponse<BannerList>> getBanner(@Body RequestBody body);

    //获取购物车
    @POST("api/shoppingCart/listProductInCart")
    Observable<BaseResponse<ShopCartBeanKt>> getCartSelf(@Header("accessToken") String token,@Body RequestBody body);

    //获取购物车第三方
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shoppingCart/listProductInCart")
    Observable<BaseResponse<ShopCartBeanKt>> getCartThird(@Header("accessToken") String token, @Body RequestBody body);

    //添加购物车
    @POST("api/shoppingCart/addProductToCart")
    Observable<BaseResponse<Object>> addCart(@Header("accessToken") String token,@Body RequestBody body);
    //添加购物车第三方
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shoppingCart/addProductToCart")
    Observable<BaseResponse<Object>> addCartThird(@Header("accessToken") String token, @Body RequestBody body);
    //删除购物车
    @POST("api/shoppingCart/deleteProductListInCart")
    Observable<BaseResponse<Object>> deleteCommodity(@Header("accessToken") String token,@Body RequestBody body);

    //新的产品列表new
    @POST("api/product/listProductNew")
    Observable<BaseResponse<CommodityNew>> getProductList(@Body RequestBody body);

    //新的产品列表 好物局
    @POST("api/product/newShopListProductNew")
    Observable<BaseResponse<HaowujuCommodity>> getHaowujuCommodities(@Body RequestBody body);

    //闪购
    @POST("api/seckill/getSeckillProduct")
    Observable<BaseResponse<FlashSaleProductBean>> getSeckillProduct(@Body RequestBody body);

    // 商家端上传图片
    @Headers({"Domain-Name: mall"})
    @Multipart
    @POST("shopapp/uploadImg")
    Observable<BaseResponse<IMHeadImage>> uploadImg(@Part("file\";filename=\"head.png") RequestBody file);

    //商家端查询商家提交的资质（商家管理）
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/audit/selectAptitudes")
    Observable<BaseResponse<ShopManagerAptitudeBean>> selectAptitudes(@Body RequestBody body);

    //添加游棒限购 查询用户当前限购的数量
    @POST("/api/activityTimeLimit/getBuyNumByUser")
    Observable<BaseResponse<LimitBuyNumByUser>> getBuyNumByUser(@Header("accessToken") String token, @Body RequestBody body);

    //提交订单时 查询限购的数量
    @POST("/api/shopProductLimit/getProductLimit")
    Observable<BaseResponse<LimitBuyNumForSubmit>> getBuyNumForSubmit(@Header("accessToken") String token, @Body RequestBody body);

    //优惠券 根据优惠券id获取优惠券面额
    @POST("api/coupon/queryCoupon")
    Observable<BaseResponse<CouponList>> findCoupon(@Body RequestBody body);

    //查询优惠券详情
    @POST("api/coupon/queryCounponDenomination")
    Observable<BaseResponse<CpuponDenomination>> getCoupon(@Body RequestBody body);

    //节日购物栏
    @POST("api/festivalShopping/queryFestivalShopping")
    Observable<BaseResponse<FestivalListBean>> getFestivalList(@Body RequestBody body);

    //节日购物栏 记录点击数量
    @POST("api/festivalShopping/clickFestivalShopping")
    Observable<BaseResponse<Empty>> clickFestivalShopping(@Body RequestBody body);

    //节日商品活动
    @POST("api/activityBanner/skipActivity")
    Observable<BaseResponse<FestivalProductsBean>> festivalActivity(@Body RequestBody body);

    //分享活动
    @POST("api/share/getActivityShareUrl")
    Observable<BaseResponse<UrlBean>> getActivityShare(@Body RequestBody bodys);
    //分享点击量
    @POST("api/shareActivityClickNumer/countClickNumer")
    Observable<BaseResponse<Empty>> sendActivityShareCount(@Body RequestBody body);

    //游周位置列表
    @POST("api/activityBanner/selectActivityBannerList")
    Observable<BaseResponse<ActivityPositionListBean>> selectActivityList();


    //游周位置商品列表
    @POST("api/activityBanner/skipActivity")
    Observable<BaseResponse<ActivityPositionProductBean>> skipActivity(@Body RequestBody body);


    //获取图片类型的连盟列表
    @POST("api/activityBanner/allianceCategoryList")
    Observable<BaseResponse<AllianceActivityTypeResponse>> getActivityType();

    //优选商城，按照热销、最新、价格排序产品
    @POST("api/shopProduct/getSortProductList")
    Observable<BaseResponse<AllCommodity>> productListByThirdClassId(@Body RequestBody body);

    //综合产品接口
    @POST("api/shopProduct/getHomeProductList")
    Observable<BaseResponse<AllCommodity>> queryMixedSortProduct(@Body RequestBody body);

    //创建拼团订单之前先判断用户是还有在拼的参团，是否可以进行拼团
    @POST("api/groupBuy/getPtDetail")
    Observable<BaseResponse<PTDetailBean>> getMyPtDetail(@Body RequestBody body);

    //我的拼团列表
    @POST("api/groupBuy/selMyPtList")
    Observable<BaseResponse<PtListBean>> getMyPtLists(@Body RequestBody body);

    //微信分享拼团活动
    @POST("api/groupBuy/getShareLink")
    Observable<BaseResponse<UrlBean>> getPTShareUrl(@Body RequestBody body);

    //获取旅行号shop位置广告图
    @POST("api/atoshiTravel/queryAtoshiTravelBanner")
    Observable<BaseResponse<TravelShopBannerBean>> travelBanner(@Body RequestBody body);

    //获取旅行号shop位置商品
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/tripShop/getTripShopProductList")
    Observable<BaseResponse<ShopProductListBean>> getTripShopProductList(@Body RequestBody body);

    //判断是否领取了红包
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/redGiveAtos/isAlreadyGetRed")
    Observable<BaseResponse<RedPacketBean>> isAlreadyGetRed(@Body RequestBody body);

    //获取旅行号shop位置的商品标题
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/tripShop/getTripShopTitle")
    Observable<BaseResponse<TravelShopBean>> getTripShopTitle(@Body RequestBody body);

    //获取旅行号商家位置商品
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/tripShop/getActivityProductList")
    Observable<BaseResponse<ShopProductListBean>> getActivityProductList(@Body RequestBody body);

    //商家新增
    //添加店铺关注
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/addAttention")
    Observable<BaseResponse<ShopAttentionBean>> addAttention(@Header("accessToken")String accessToken,@Body RequestBody body);

    //取消店铺关注
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/deleteAttention")
    Observable<BaseResponse<Empty>> deleteAttention(@Header("accessToken") String accessToken, @Body RequestBody body);


    // 店铺列表及商品
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/attentionShopListAndProduct")
    Observable<BaseResponse<ShopAttentionListBean>> attentionShopListAndProduct(
            @Header("accessToken") String token,
            @Body RequestBody body
    );

    // 超值热卖
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shop/threeProductShopList")
    Observable<BaseResponse<RecommendProductBean>> recommendProduct(
            @Body RequestBody body
    );

    // 推荐-为你精选
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shop/everyDayNewProductShopList")
    Observable<BaseResponse<RecommendProductBean>> everyDayNewProductShopList(
            @Body RequestBody body
    );

    // 推荐-好货甄选
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shop/findGoodShopList")
    Observable<BaseResponse<RecommendProductBean>> findGoodShopList(
            @Body RequestBody body
    );

    // 推荐-超级关注
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/shop/supperAttentionShopList")
    Observable<BaseResponse<RecommendProductBean>> supperAttentionShopList(
            @Body RequestBody body
    );

    // 每日好店
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/productClass/productListByIdAndSpecialAreaProduct")
    Observable<BaseResponse<DailyGoodShopEntranceBean>> dailyGoodShopEntrance(
            @Body RequestBody body
    );

    // 拼团列表
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/banner/getActivityName")
    Observable<BaseResponse<ActivityPositionProductBean>> getActivityName(
            @Body RequestBody body
    );

    // 获分类详情
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/productClass/productListById")
    Observable<BaseResponse<ProductByClass>> getProductByClassId(
            @Body RequestBody body
    );

    // 查询商家特色分类
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/specialArea/selectShopSpecialAreatItemPage")
    Observable<BaseResponse<ShopSpecialBean>> selectShopSpecial(
            @Body RequestBody body
    );

    // 获取商店信息
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/audit/selectShopInfo")
    Observable<BaseResponse<ShopInfoBean>> selectShopInfo(
            @Body RequestBody body
    );

    // 获商店特产列表
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/specialArea/selectSpecialProductNewList")
    Observable<BaseResponse<ProductByClass>> selectSpecialProductNewList(
            @Body RequestBody body
    );


    /**
     * 获取店铺的一级分类
     */
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/productSpecial/getProductClassList")
    Observable<BaseResponse<MallClassFirst>> getProductClassList(
            @Body RequestBody body
    );

    // 好物局获取所有特卖会
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/productSpecial/getProductSpecialList")
    Observable<BaseResponse<SpecialProductBean>> getProductSpecialList(
            @Body RequestBody body
    );

    //获取商家提交的自拟品牌列表(用作商家的自己的品牌管理)
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/productOwnBrand/selectProductList")
    Observable<BaseResponse<OwnProductList>> selectProductList(
            @Body RequestBody bodys
    );

    //主页及各个界面的 商品综合排序接口
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/shopProduct/synthesis")
    Observable<BaseResponse<ShopProductBean>> synthesis(
            @Body RequestBody bodys
    );

    // 商家端banner
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/banner/getShopBannerList")
    Observable<BaseResponse<ShopBannerList>> getShopBannerList();

    // 抵扣专区
    @Headers({"Domain-Name: mall"})
    @POST("/shopapp/discountProduct/listDiscountProduct")
    Observable<BaseResponse<DeductionZoneBean>> listDiscountProduct(
            @Body RequestBody body
    );

    // 添加置顶
    @Headers({"Domain-Name: mall"})
    @POST("shopapp/topAttention")
    Observable<BaseResponse<IMHeadImage>> topAttention(@Header("accessToken") String accessToken,@Body RequestBody body);


}
