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
    /** Product reviews (jobs 24, 37). */
    public List<Review> reviews = new ArrayList<>();
    /** The users' favourite products (jobs 23, 27). */
    public List<Favorite> favorites = new ArrayList<>();
    /** The shops the users follow (jobs 23, 25, 26). */
    public List<Attention> attentions = new ArrayList<>();
    /** Each shop's licence and company details, shown on the shop pages (job 25). */
    public List<ShopAptitude> shopAptitudes = new ArrayList<>();
    /** productId → how often its page was opened. */
    public Map<Integer, Integer> productClicks = new HashMap<>();
    /** A product's video, shown first in its gallery and its description (job 23). */
    public List<ProductVideo> productVideos = new ArrayList<>();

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
        /** Set by the trade-password screens (job 17), asked for by the balance payment (job 31); as the app sends it. */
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
