// Part of the backend stand-in: the category tree and the searches — keyword, price comparison, wish goods.
package stubs.backend;

import static stubs.backend.BackendServer.obj;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class SearchApi implements BackendServer.Area {

    /** The search's mall types: 11 own, 12 a shop's, then the platforms by the union site. */
    static final Map<Integer, String> SITE_MALL_TYPE = Map.of(3, "21", 2, "22", 1, "23", 5, "25");

    @Override
    public void register(BackendServer server) {
        server.post("/api/productClass/getAllList", this::classTree);
        server.post("/api/homeCategory/productListByCategoryId", new MallApi()::sortProducts);
        server.post("/api/esAllProduct/searchAllproduct", this::search);
        server.post("/api/esAllProduct/searchPriceCompareMaster", this::search);
        server.post("/api/esAllProduct/searchsuggest", this::suggest);
        server.post("/api/activitythird/dreamGoodssearchBox", this::dreamSearch);
    }

    /** The whole tree: level 1 with its level 2 "children", each with its level 3 "children". */
    Object classTree(Call c) {
        return obj("list", c.store.categories.stream().map(k -> classJson(c, k)).collect(Collectors.toList()));
    }

    static Map<String, Object> classJson(Call c, Store.Category k) {
        return obj("productClassId", k.productClassId, "className", k.className, "frontName", k.frontName,
                "level", k.level, "parentClassId", k.parentClassId,
                "frontIcon", k.frontIcon == null ? null : c.img(k.frontIcon),
                "productClassImg", k.frontIcon == null ? null : c.img(k.frontIcon),
                "children", k.children.stream().map(x -> classJson(c, x)).collect(Collectors.toList()));
    }

    /**
     * productName (words of the name), mallTypeList (none: every mall), priceOrder 0 composite, 1 price up,
     * 2 price down, minPrice/maxPrice on the price paid; pageNo, pageSize. Counts the keyword for the suggestions.
     */
    Object search(Call c) {
        String keyword = c.str("productName").trim();
        if (!keyword.isEmpty()) {
            c.store.searchCounts.merge(keyword, 1, Integer::sum);
        }
        Set<String> mallTypes = new TreeSet<>();
        c.array("mallTypeList").forEach(t -> mallTypes.add(t.getAsString()));
        List<Hit> hits = new ArrayList<>();
        MallApi.onSale(c).filter(p -> matches(p.productName, keyword))
                .sorted(MallApi.composite())
                .forEach(p -> hits.add(new Hit(c, p)));
        c.store.unionItems.stream().filter(i -> matches(i.productName, keyword))
                .sorted(Comparator.comparingInt((Store.UnionItem i) -> -i.productSales))
                .forEach(i -> hits.add(new Hit(c, i)));
        return page(c, hits.stream().filter(h -> mallTypes.isEmpty() || mallTypes.contains(h.mallType)), "pageNo");
    }

    /** Hot words: the most searched first, then the seeded ones; at most ten. */
    Object suggest(Call c) {
        List<String> words = c.store.searchCounts.entrySet().stream()
                .sorted(Map.Entry.<String, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                .map(Map.Entry::getKey).collect(Collectors.toList());
        c.store.searchWords.stream().filter(w -> !words.contains(w)).forEach(words::add);
        return obj("keywords", words.subList(0, Math.min(10, words.size())));
    }

    /** The wish catalogue by productName (empty: all of it); pageNum, pageSize. */
    Object dreamSearch(Call c) {
        String keyword = c.str("productName").trim();
        List<Hit> hits = new ArrayList<>();
        for (Store.DreamGood d : c.store.dreamGoods) {
            if (d.unionProductId != null) {
                c.store.unionItems.stream().filter(i -> i.productId.equals(d.unionProductId)).findFirst()
                        .filter(i -> matches(i.productName, keyword)).ifPresent(i -> hits.add(new Hit(c, i)));
            } else {
                Store.Product p = c.store.product(d.productId);
                if (p != null && p.status == 1 && matches(p.productName, keyword)) {
                    hits.add(new Hit(c, p));
                }
            }
        }
        return page(c, hits.stream(), "pageNum");
    }

    private Object page(Call c, java.util.stream.Stream<Hit> hits, String pageKey) {
        BigDecimal min = c.decimal("minPrice");
        BigDecimal max = c.decimal("maxPrice");
        Comparator<Hit> order = (a, b) -> 0;
        int priceOrder = c.integer("priceOrder", 0);
        if (priceOrder == 1) {
            order = Comparator.comparing(h -> h.price);
        } else if (priceOrder == 2) {
            order = Comparator.comparing((Hit h) -> h.price).reversed();
        }
        List<Map<String, Object>> list = hits
                .filter(h -> min == null || h.price.compareTo(min) >= 0)
                .filter(h -> max == null || h.price.compareTo(max) <= 0)
                .sorted(order).map(h -> h.json).collect(Collectors.toList());
        Map<String, Object> page = Store.page(list, c.integer(pageKey, 1), c.integer("pageSize", 20));
        return obj("searchInfo", page);
    }

    /** Every word of the keyword is in the name (ignoring case); an empty keyword matches all. */
    static boolean matches(String name, String keyword) {
        String n = name.toLowerCase(Locale.ROOT);
        for (String word : keyword.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!n.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /** A search result as ProductSearchNew's list reads it, with the price it is sorted and filtered by. */
    static class Hit {
        final String mallType;
        final BigDecimal price;
        final Map<String, Object> json;

        Hit(Call c, Store.Product p) {
            mallType = p.shopId == 0 ? "11" : "12";
            price = p.actualPrice();
            json = obj("productId", p.productId, "mallType", mallType, "productName", p.productName,
                    "productLogo", c.img(p.img()), "productLabelUrl", c.img(p.productLabelUrl), "labelCode", p.labelCode,
                    "productPrice", p.productPrice.toPlainString(),
                    "productActivityPrice", p.productActivityPrice == null ? null : p.productActivityPrice.toPlainString(),
                    "saleNum", String.valueOf(p.saleNum), "buyNum", p.buyNum);
        }

        Hit(Call c, Store.UnionItem i) {
            mallType = SITE_MALL_TYPE.get(i.site);
            price = i.actualPrice();
            json = obj("productId", 0, "originItemId", Long.parseLong(i.productId), "mallType", mallType,
                    "productName", i.productName, "productLogo", c.img(i.productLogo),
                    "productLabelUrl", c.img(i.productLabelUrl), "labelCode", 0,
                    "productPrice", i.productPrice.toPlainString(), "productActivityPrice", price.toPlainString(),
                    "saleNum", String.valueOf(i.productSales), "buyNum", 0);
        }
    }
}
