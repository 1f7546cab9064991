// Part of the backend stand-in: the in-memory state every area reads and writes, seeded from stubs/backend-data.json.
package stubs.backend;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The data file's top-level lists, read by Gson into these public fields (same names in the file). Ids in the
 * file stay below 100000; rows written by calls get ids from {@link #newId()}.
 */
public class Store {
    public List<User> users = new ArrayList<>();
    /** The category tree: level 1 (the home tabs), level 2, level 3 in "children". */
    public List<Category> categories = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<Interstitial> interstitials = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<CartLine> cart = new ArrayList<>();
    /** What one 元子 is worth, in yuan and in dollars (the app divides prices by the first). */
    public BigDecimal atoshiToRmbPrice, atoshiToDollarPrice;
    /** Feedback and complaints with the service's replies. */
    public List<Advice> advices = new ArrayList<>();
    /** The customer-service centre's common questions. */
    public List<Question> questions = new ArrayList<>();
    /** The purchasing department's contact QR image and the settle-in agreement. */
    public Supplier supplierSettled = new Supplier();
    /** System notices for everyone and each user's personal messages. */
    public List<Notice> notices = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    /** Nearby people: their profiles and the messages on their boards. */
    public List<NearUser> nearUsers = new ArrayList<>();
    public List<NearMsg> nearMessages = new ArrayList<>();
    /** Appeals of banned accounts, newest last. */
    public List<Appeal> appeals = new ArrayList<>();
    /** Old mobile numbers whose owner passed the recovery check, until the move is made. */
    public transient List<String> recallChecked = new ArrayList<>();
    /** Names of the appeal pictures uploaded, which an appeal may then name. */
    public transient List<String> appealUploads = new ArrayList<>();
    /** The users' orders, one shop's goods each. */
    public List<Order> orders = new ArrayList<>();
    /** After-sale requests on order lines. */
    public List<AfterSale> afterSales = new ArrayList<>();
    /** The users' browsing history, one row per user and product. */
    public List<History> histories = new ArrayList<>();
    /** Product reviews. */
    public List<Review> reviews = new ArrayList<>();
    /** The users' favourite products. */
    public List<Favorite> favorites = new ArrayList<>();
    /** The shops the users follow. */
    public List<Attention> attentions = new ArrayList<>();
    /** Each shop's licence and company details, shown on the shop pages. */
    public List<ShopAptitude> shopAptitudes = new ArrayList<>();
    /** productId → how often its page was opened. */
    public Map<Integer, Integer> productClicks = new HashMap<>();
    /** A product's video, shown first in its gallery and its description. */
    public List<ProductVideo> productVideos = new ArrayList<>();
    /** The coupons the coupon centre hands out and the rules text it shows. */
    public List<Coupon> coupons = new ArrayList<>();
    public String couponRules;
    /** The coupons each user holds (an order marks one used). */
    public List<UserCoupon> userCoupons = new ArrayList<>();
    /** Promotion activities: the activity product pages and flash sales. */
    public List<Activity> activities = new ArrayList<>();
    /** The festival page's icon groups. */
    public List<FestivalIcon> festivalIcons = new ArrayList<>();
    /** Share words handed out by getShareWord: word → "shareType:shareId". */
    public transient Map<String, String> shareWords = new HashMap<>();
    /** Group buys (拼团): a group opened on a product and the users who joined it. */
    public List<GroupBuy> groupBuys = new ArrayList<>();
    /** accessToken → the device name the token logged in from (the trusted-device list marks it as current). */
    public transient Map<String, String> tokenDevices = new HashMap<>();
    /** The special zones' product lists, each under its key. */
    public List<Zone> zones = new ArrayList<>();
    /** Own products (productId) and union items (unionProductId) of the wish ("dream goods") catalogue. */
    public List<DreamGood> dreamGoods = new ArrayList<>();
    /** Hot words the search suggests before any search was made. */
    public List<String> searchWords = new ArrayList<>();
    /** keyword → how often it was searched; the suggestions put the most searched first. */
    public transient Map<String, Integer> searchCounts = new HashMap<>();
    /** The union platforms' categories and goods, the users' collected union goods and rebate orders. */
    public List<UnionCategory> unionCategories = new ArrayList<>();
    public List<UnionItem> unionItems = new ArrayList<>();
    public List<UnionCollect> unionCollects = new ArrayList<>();
    public List<RebateOrder> rebateOrders = new ArrayList<>();

    /** accessToken → userId, written by login. */
    public transient Map<String, Long> tokens = new HashMap<>();
    /** account (mobile or e-mail) → the last verification code sent to it. */
    public transient Map<String, String> codes = new HashMap<>();
    private transient long lastId = 100000;

    public static class User {
        public long userId;
        public String userName, userMobile, userEmail, userHead, inviteCode;
        /** As the app sends it (already transformed by the app); compared as is. */
        public String password;
        /** Non-empty: the account is banned. */
        public String isDelete;
        /** Device names that log in without a code. */
        public List<String> trustDevices = new ArrayList<>();
        /** The user whose invite code the account registered with. */
        public Long inviterId;
        /** The user's spending points; a voucher (couponType 2) is usable from 100 on. */
        public int integral;
        /** Devices (deviceToken) that paid from the balance with an SMS code once and pay without one since. */
        public List<String> payDevices = new ArrayList<>();
        /** Trusted device name → its last login time. */
        public Map<String, String> deviceLoginTimes = new HashMap<>();
        /** The ID card or passport number of the real-name check (account recovery asks for it too); null: not checked. */
        public String idCard;
        /** The WeChat identity bound to the account (the stand-in takes WeChat's login code as its id). */
        public String wechatOpenId, wechatNickName, wechatHead;
        /** Privacy switches as the app sends them: 0 hidden, 1 shown. */
        public int isHideName = 1, isHideMobile = 1, isHideWechat = 1;
        /** "yyyy-MM-dd HH:mm:ss"; null for the seeded users, registered long ago. */
        public String registerTime;
        /** Set by the trade-password screens, asked for by the balance payment; as the app sends it. */
        public String tradePassword;
        /** The account balance the balance payment draws on. */
        public BigDecimal balance = BigDecimal.ZERO;
    }

    public static class Category {
        public int productClassId, level, parentClassId;
        public String className, frontName, frontIcon;
        public List<Category> children = new ArrayList<>();
    }

    public static class Shop {
        public int shopId, supplierType;
        public String shopName, shopLogo;
    }

    public static class Product {
        public int productId;
        /** 0: the mall's own product (自营); otherwise the shop selling it. */
        public int shopId;
        public int productSortId, secondSortId, thirdSortId;
        public String productName, productLabelUrl;
        public BigDecimal productPrice, productActivityPrice;
        public int labelCode, buyNum, saleNum, sort;
        /** 1 on sale; 2 or 3 off the shelves. */
        public int status = 1;
        public List<String> productImgs = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();

        public BigDecimal actualPrice() {
            return productActivityPrice != null ? productActivityPrice : productPrice;
        }

        public boolean inClass(int classId) {
            return classId == productSortId || classId == secondSortId || classId == thirdSortId;
        }

        public Sku sku(int skuId) {
            return skus.stream().filter(s -> s.skuId == skuId).findFirst().orElse(null);
        }

        public String img() {
            return productImgs.isEmpty() ? "" : productImgs.get(0);
        }
    }

    public static class Sku {
        public int skuId, skuStock;
        /** e.g. "颜色:曜石黑;内存:8G+128G" */
        public String skuValue, skuImg;
        public BigDecimal skuPrice, skuOriginalPrice;
    }

    public static class Banner {
        /** 1: the home's capsule banner; 2: the home's activity slots. */
        public int type;
        public int bannerId, skipType, sort;
        public String title, bannerImg, bannerLink, bannerLinkImg, skipId, productSourceType;
    }

    public static class Interstitial {
        public long interstitialId, skipId;
        public int interstitialType, skipType, outSeting, status, productSourceType, videoType;
        public String title, interstitialImg, interstitialLink, videoUrl, videoImageUrl, adNumber, createTime, updateTime;
    }

    public static class Address {
        public long consigneeId, userId;
        public String consigneeName, consigneeMobile, province, city, area, street, addressDetail;
        public long provinceCode, cityCode, areaCode, streetCode;
        public int isDefault;
    }

    public static class CartLine {
        public long shoppingCartId, userId;
        public int productId, skuId, productNum;
        public String addTime;
    }

    public static class Advice {
        public long adviceId, userId;
        /** 1 feedback, 2 complaint; problemType 1 function, 2 advice, 3 requirement, 4 other (feedback only). */
        public int type, problemType, mall;
        public String content, mobile, complaintPersonnel, cTime;
        public List<String> images = new ArrayList<>();
        /** 1 not handled, 2 being handled, 3 handled. */
        public int responsStatus = 1;
        public List<AdviceRespond> responds = new ArrayList<>();
        /** The user has not opened the replies since the last one came. */
        public boolean unreadRespond;
    }

    public static class AdviceRespond {
        public long adviceRespondId;
        public String adviceRespond, cTime, adminName;
    }

    public static class Question {
        public long commonQuestionId;
        public int serialNumber;
        public String question, answer, addTime;
    }

    public static class Supplier {
        public String customerWX, settledAgreement;
    }

    public static class Notice {
        public String title, content;
        public long addTimeStamp;
    }

    public static class News {
        public long newsId, userId;
        public String title, content, sendTime;
        /** 1 unread, 2 read. */
        public int isRead = 1;
    }

    public static class NearUser {
        /** The near service's own id (the app keeps it as "nearid"); appUid is the account's userId. */
        public String id;
        public long appUid;
        public String nickname, userHead, introduce, mobile, userAddress;
        /** 1 male, 2 female, 0 not said. */
        public int gender;
        /** 1: contact details and the board are open to everyone. */
        public int openInfo = 1, openMsgBoard = 1;
        /** Metres from the caller's place, as the service measured it. */
        public int distance;
        /** VIP until ("yyyy-MM-dd HH:mm:ss"); the list of people nearby is for VIPs. */
        public String endTime;
    }

    public static class NearMsg {
        public String id;
        /** The board (user) it is on, and its writer; a reply names its message in mid. */
        public String fid, uid, mid;
        public String content, addTime;
        /** 1 a message, 2 a request to exchange contact details. */
        public int msgType = 1;
        /** 0 new; for a request 1 accepted, 2 refused; 3 reported. */
        public int status;
    }

    public NearUser nearUser(String id) {
        return nearUsers.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    public static class Appeal {
        public long userAppealId, userId;
        public String userMobile, isDelete, content, refuseContent, cTime, mTime;
        /** "1" waiting, "2" granted, "3" refused. */
        public String status;
        public List<String> images = new ArrayList<>();
    }

    /**
     * An order as the order screens read it. orderStatus: -1 under review, 1 unpaid, 2 paid (to ship), 3 closed,
     * 6 partly shipped, 7 shipped (to receive), 8 received (to review), 9 reviewed, 10 reviews appended.
     */
    public static class Order {
        public long orderId, userId, consigneeId;
        /** 0: the mall's own goods (自营); otherwise the shop selling them. */
        public int shopId;
        /** 1: a buy-with-gift order. */
        public int orderType, discountType;
        public int orderStatus = 1;
        /** "3": closed because the review refused it. */
        public String auditStatus;
        public BigDecimal orderAmount = BigDecimal.ZERO, productTotalAmount = BigDecimal.ZERO,
                freightMount = BigDecimal.ZERO, couponAmount = BigDecimal.ZERO, discountAmount = BigDecimal.ZERO;
        public String remarks;
        /** The address as it was when the order was placed (or changed). */
        public Address consignee;
        /** How often the buyer changed the address. */
        public int consigneeEdits;
        public String orderTime, payTime, expressTime, finishTime;
        /** How it was paid, as the detail screen names the pay types ("3" the balance). */
        public String payType;
        /** The day (yyyy-MM-dd) the buyer last reminded the seller to ship: once a day. */
        public String remindDay;
        /** Deleted by the buyer: no longer listed. */
        public boolean deleted;
        public List<OrderLine> items = new ArrayList<>();
        public List<Parcel> parcels = new ArrayList<>();

        public OrderLine item(long newOrderItemId) {
            return items.stream().filter(i -> i.newOrderItemId == newOrderItemId).findFirst().orElse(null);
        }
    }

    /** One goods line of an order. */
    public static class OrderLine {
        public long newOrderItemId;
        public int productId, skuId, productNum;
        public BigDecimal skuPrice = BigDecimal.ZERO;
        public String productName, productImg, productAttrValue, productLabelUrl;
        /** The line's own state: 2 to ship, 7 shipped, 8 received (the order's codes). */
        public int orderStatus;
        /** 0 not yet, 8 to review, 9 reviewed (may append), 10 appended, 11 review deleted. */
        public int evaluateStatus;
        public long evaluateId;
        /** How often the buyer changed the review (once at most). */
        public int evaluateEdits;
        /** After-sale: 0 none, 1 in progress, 2 done; with the service type (1 refund, 2 return, 3 exchange). */
        public int returnStatus, returnServiceType;
        public long returnApplyId;
    }

    /** A parcel the seller sent: some lines of an order, with the courier's trace (newest first). */
    public static class Parcel {
        public long parcelId;
        public String expressCompany, expressNumber, expressPhone, sendTime;
        /** -1 awaiting pick-up, 0 picked up, 1 in transit, 2 out for delivery, 3 signed for. */
        public int state;
        public List<Long> items = new ArrayList<>();
        public List<Trace> traces = new ArrayList<>();
    }

    public static class Trace {
        public String time, text;
    }

    /** An after-sale request on one order line. */
    public static class AfterSale {
        public long returnApplyId, userId, orderId, newOrderItemId;
        /** 1 refund only, 2 return and refund, 3 exchange. */
        public int returnServiceType;
        /**
         * 1 waiting for the seller, 2 agreed (refund only: refunded), 3 goods sent back, 4 the seller sent the
         * exchange, 5 refused, 6 revoked, 7 exchange received, 8 the seller received the goods (return: refunded).
         */
        public int verifyStatus = 1;
        /** 1 goods not received, 2 received (refund only). */
        public int goodsStatus, returnReasonId, productNum;
        /** The exchange: the SKU wanted and where to send it. */
        public int skuId;
        public long consigneeId;
        public BigDecimal returnAmount = BigDecimal.ZERO, freightAmount = BigDecimal.ZERO;
        public String returnReason, returnExplain, refuseReason, cTime, mTime;
        public List<String> images = new ArrayList<>();
        /** The courier the buyer sent the goods back with. */
        public String expressCompany, expressNumber, contactPhone, expressRemark;
        public List<String> expressImages = new ArrayList<>();
        public List<Trace> returnTraces = new ArrayList<>();
        /** Every state the request went through (11: the buyer changed it), oldest first. */
        public List<AfterSaleStep> history = new ArrayList<>();
    }

    public static class AfterSaleStep {
        public int verifyStatus;
        public String cTime;
    }

    public static class Review {
        public long evaluateId, userId, orderId, newOrderItemId;
        public int productId, skuId;
        /** Stars 1..5; shopService, deliverySpeed, expressPackage the shop's stars. */
        public int integral, shopService, deliverySpeed, expressPackage;
        /** 1: posted anonymously. */
        public int anonymity;
        /** 1: folded (a short or unhelpful review, listed apart). */
        public int fold;
        public String productAttrValue, evaluate, createTime, evaluateAnswer, addEvaluate, addEvaluateTime;
        public List<String> evaluateImgList = new ArrayList<>();
        public List<String> addEvaluateImgList = new ArrayList<>();
    }

    public static class Favorite {
        public long collectShopId, userId;
        public int productId;
        public String addTime;
    }

    public static class Attention {
        public long userId;
        public int shopId;
        /** Higher first: pinned shops get the highest weight. */
        public long attentionWeight;
        public String addTime;
    }

    public static class ShopAptitude {
        public int shopId, openLabel;
        /** The shop keeper's user id, whom the shop's customer service reaches. */
        public long appUserId;
        public String shopDescription, labelImg, openShopTime;
        public String businessLicense, businessLicenseCompanyName, businessLicenseCompanyAddress, businessLicenseNumber;
    }

    public static class ProductVideo {
        public int productId;
        public String productVideoUrl, productVideoImgUrl, productDescription;
    }

    public static class Coupon {
        public long couponId;
        public String couponName;
        /** The amount off, in yuan. */
        public int couponAmount;
        /** Claimable and usable from startTime to endTime ("yyyy-MM-dd HH:mm:ss"). */
        public String startTime, endTime;
        /** The zone of products it applies to: productIds. */
        public int zoneId;
        public List<Integer> productIds = new ArrayList<>();
        /** 1: an activity privilege card (used on the activity's page, activityId); 2: a voucher for its zone. */
        public int couponType = 2;
        public long activityId;
        public String activityName, decription;
        /** 1: used once; otherwise many times. */
        public int isLimit = 1;

        public boolean started() {
            return startTime.compareTo(now()) <= 0;
        }

        public boolean ended() {
            return endTime.compareTo(now()) < 0;
        }
    }

    public static class UserCoupon {
        public long userCouponId, userId, couponId;
        /** 1 unused, 2 used, 3 voided; an unused one past its coupon's endTime counts as voided. */
        public int status = 1;
        public String getTime, useTime;
        public long orderId;
    }

    public static class Activity {
        public long activityId;
        public String title;
        /** 1 an activity page, 2 a flash sale. */
        public int kind = 1;
        public List<ActivityItem> items = new ArrayList<>();
        /** Counted by countClickNumer (a share done, clickType 1). */
        public int shareCount;
    }

    public static class ActivityItem {
        public int productId;
        /** The activity's price; the product's own when null. */
        public BigDecimal price;
    }

    public static class FestivalIcon {
        /** 0 the top block, 1 coupons, 2 and 3 the tag blocks, 4 the product list (skipId its activity). */
        public int iconNumber;
        public long skipId;
        public String festivalShoppingIconImage, underColor;
        public List<FestivalEntry> entries = new ArrayList<>();
    }

    public static class FestivalEntry {
        public long festivalShoppingActivityId, skipId;
        public int skipType, sort;
        public String festivalShoppingActivityImage, activityName;
        /** Counted by clickFestivalShopping. */
        public int clicks;
    }

    public static class GroupBuy {
        /** The group; ptId the group-buy activity whose products it belongs to (an {@link Activity}). */
        public long ptOrderId, ptId;
        public String ptName;
        public int productId, skuId;
        /** The members a group needs to succeed. */
        public int needNum;
        public String createTime, endTime;
        public List<GroupMember> members = new ArrayList<>();

        /** 0 in progress, 1 succeeded (full), 2 failed (ended before it was full). */
        public int status() {
            return members.size() >= needNum ? 1 : endTime.compareTo(now()) < 0 ? 2 : 0;
        }
    }

    public static class GroupMember {
        public long ptOrderItemId, userId, orderId;
        public int num = 1;
        /** 1 the leader (who opened the group), 0 a member who joined. */
        public int partakeStatus;
        public String createTime;
    }

    public static class Zone {
        /**
         * What the zone is, as the screens ask for it: "ownBrand:N" (brandType), "shopSpecial:N" (specialAreatId),
         * "trip:N" (showType: 1 travel shop, 2 today's specials, 3 Haowuju's picks), "tripShop:N" (indexClass),
         * "haowuju:N" (showType), "special:N" (specialNum).
         */
        public String key;
        public String title, secondTitle, priceLabel;
        public List<ActivityItem> items = new ArrayList<>();
    }

    public Zone zone(String key) {
        return zones.stream().filter(z -> z.key.equals(key)).findFirst().orElse(null);
    }

    public Activity activity(long activityId) {
        return activities.stream().filter(a -> a.activityId == activityId).findFirst().orElse(null);
    }

    public Coupon coupon(long couponId) {
        return coupons.stream().filter(k -> k.couponId == couponId).findFirst().orElse(null);
    }

    public static class History {
        public long browsingId, userId;
        public int productId;
        public String browsingTime;
    }

    public static class DreamGood {
        public int productId;
        public String unionProductId;
    }

    /** site: 1 淘宝, 2 京东, 3 拼多多, 5 唯品会. */
    public static class UnionCategory {
        public int site;
        public String materialId, kindName;
    }

    public static class UnionItem {
        /** Numeric, as the compare search hands it on as originItemId. */
        public String productId;
        public int site;
        public String materialId, productName, productLogo, productLabelUrl, cashgiftPrice;
        public BigDecimal productPrice, productDiscountPrice, couponValue;
        public int productSales, couponTotal, couponRemain;
        public long couponStartTime, couponEndTime;
        public List<String> productCarousels = new ArrayList<>();
        /** The item's page on the platform; the promotion links are made from it. */
        public String itemUrl;

        public boolean hasCoupon() {
            return couponValue != null && couponValue.signum() > 0;
        }

        /** What the buyer pays: the coupon price when there is a coupon. */
        public BigDecimal actualPrice() {
            return hasCoupon() && productDiscountPrice != null ? productDiscountPrice : productPrice;
        }
    }

    public static class UnionCollect {
        public long userId;
        public String productId, addTime;
        public int site;
    }

    /** channel: 1 拼多多, 2 京东, 3 淘宝, 4 唯品会; orderStatus as that platform's list shows it. */
    public static class RebateOrder {
        public long userId;
        public int channel;
        public String orderSn, orderStatus, orderTime, goodsName, goodsImg;
        public BigDecimal orderAmount, rebateAmount;
    }

    public UnionItem unionItem(int site, String productId) {
        return unionItems.stream().filter(i -> i.site == site && i.productId.equals(productId)).findFirst().orElse(null);
    }

    public static Store load(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(in, Store.class);
        }
    }

    public long newId() {
        return ++lastId;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public String newToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        return token;
    }

    public User userByToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    public User user(long userId) {
        return users.stream().filter(u -> u.userId == userId).findFirst().orElse(null);
    }

    /** By mobile number or e-mail, as typed at login. */
    public User userByAccount(String account) {
        return users.stream().filter(u -> account.equals(u.userMobile) || account.equals(u.userEmail))
                .findFirst().orElse(null);
    }

    public Product product(int productId) {
        return products.stream().filter(p -> p.productId == productId).findFirst().orElse(null);
    }

    public Shop shop(int shopId) {
        return shops.stream().filter(s -> s.shopId == shopId).findFirst().orElse(null);
    }

    public Category category(int classId) {
        List<Category> all = new ArrayList<>();
        flatten(categories, all);
        return all.stream().filter(c -> c.productClassId == classId).findFirst().orElse(null);
    }

    /** The level-3 categories under a category (itself if it is one). */
    public List<Category> leaves(Category root) {
        List<Category> all = new ArrayList<>();
        flatten(List.of(root), all);
        all.removeIf(c -> !c.children.isEmpty());
        return all;
    }

    private static void flatten(List<Category> from, List<Category> into) {
        for (Category c : from) {
            into.add(c);
            flatten(c.children, into);
        }
    }

    /** One page of a list, 1-based: {"list":…,"pages":…,"total":…,"pageNum":…,"pageSize":…}. */
    public static Map<String, Object> page(List<?> all, int pageNum, int pageSize) {
        int size = pageSize > 0 ? pageSize : 20;
        int num = Math.max(pageNum, 1);
        int from = Math.min((num - 1) * size, all.size());
        int pages = (all.size() + size - 1) / size;
        return BackendServer.obj("list", new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))),
                "pages", pages, "total", all.size(), "pageNum", num, "pageSize", size);
    }
}
