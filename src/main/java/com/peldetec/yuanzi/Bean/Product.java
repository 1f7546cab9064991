/*
 * Models a product detail payload so the whole graph can be passed in an Android Parcel: the main
 * product record, its images, attribute groups with their values, SKUs with the attribute/value
 * pairs each one carries, ptInfo and ptGroupList data, and gift info. Product writes its fields in
 * a fixed order, and its Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Nested types use two mechanisms. Parcelable ones are rebuilt through their own CREATORs,
 * while ProductBean, SkuBean, AttrBean, AttrBeanX and ValueBean are Serializable and ride inside
 * the parcel through writeSerializable, so Java serialization carries all their instance fields.
 * SkuBean.getSkuPrice chooses between the activity and regular price strings.
 */
package com.peldetec.yuanzi.Bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.peldetec.yuanzi.module.mall.bean.MakeGroupInfo;
import com.peldetec.yuanzi.module.mall.bean.PtGroupList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情/个人礼包信息 实体
 */

public class Product implements Parcelable {

    /**
     * Carried by writeSerializable, so ProductBean must remain Serializable. Every instance field
     * it declares travels this way, unlike its own Parcel constructor, which reads only some of
     * them.
     */
    private ProductBean product;
    /**
     * productImgs, attrList and skuList are each read back through readList into a fresh list.
     * After unparceling they are never null: a null list written on one side arrives as an empty
     * list.
     */
    private List<ProductImgsBean> productImgs;
    private List<AttrListBean> attrList;

    /**
     * Not written by writeToParcel. After a parcel round trip, this field and
     * productDescriptionUrl are null even when the sender had them set.
     */
    private ProductVideoUrlByProductId productVideoUrlByProductId;

    private String productDescriptionUrl;

    private List<SkuListBean> skuList;

    /**
     * Must be Serializable, since writeToParcel passes it to writeSerializable and the constructor
     * casts the result back to MakeGroupInfo.
     */
    private MakeGroupInfo ptInfo;

    /**
     * Parceled with writeTypedList and PtGroupList.CREATOR. A null list is written as null and
     * createTypedArrayList returns null for it, which getPtGroupList then hides.
     */
    private ArrayList<PtGroupList> ptGroupList;
    //个人（收发）礼包的信息
    private GiftResponse sendProductInfo;

    public String getProductDescriptionUrl() {
        return productDescriptionUrl;
    }

    public ProductVideoUrlByProductId getProductVideoUrlByProductId() {
        return productVideoUrlByProductId;
    }

    public ProductBean getProduct() {
        return product;
    }


    public List<ProductImgsBean> getProductImgs() {
        return productImgs;
    }

    public List<AttrListBean> getAttrList() {
        return attrList;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getAttrList and go into the next writeToParcel.
     */
    public void setAttrList(List<AttrListBean> attrList) {
        this.attrList = attrList;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public MakeGroupInfo getPtInfo() {
        return ptInfo;
    }

    public ArrayList<PtGroupList> getPtGroupList() {
        // When the field is null, each call returns a new empty list. That list is not stored, so
        // items added to it are lost and the field stays null.
        return ptGroupList == null ? new ArrayList<>() : ptGroupList;
    }

    public GiftResponse getSendProductInfo() {
        return sendProductInfo;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match the read order in Product(Parcel): product, productImgs,
        // attrList, skuList, ptInfo, ptGroupList, sendProductInfo. Moving, adding or dropping a
        // write on only one side makes every later read take the wrong data.
        dest.writeSerializable(this.product);
        // writeList stores each element with its class name, so readList can find a Parcelable
        // element's CREATOR. An element that is neither Parcelable nor Serializable makes
        // writeList throw.
        dest.writeList(this.productImgs);
        dest.writeList(this.attrList);
        dest.writeList(this.skuList);
        dest.writeSerializable(this.ptInfo);
        // writeTypedList stores no class names, only the count and each element's own data, so the
        // reader must supply PtGroupList.CREATOR itself.
        dest.writeTypedList(this.ptGroupList);
        dest.writeSerializable(this.sendProductInfo);
    }

    /**
     * Leaves every field null; getPtGroupList still returns an empty list on such an instance.
     */
    public Product() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing either side alone breaks every
     * later field.
     */
    protected Product(Parcel in) {
        this.product = (ProductBean) in.readSerializable();
        // A new list is made first because readList only adds into the list it is given. The
        // element class's loader lets it resolve the class names that writeList stored.
        this.productImgs = new ArrayList<ProductImgsBean>();
        in.readList(this.productImgs, ProductImgsBean.class.getClassLoader());
        this.attrList = new ArrayList<AttrListBean>();
        in.readList(this.attrList, AttrListBean.class.getClassLoader());
        this.skuList = new ArrayList<SkuListBean>();
        in.readList(this.skuList, SkuListBean.class.getClassLoader());

        this.ptInfo = (MakeGroupInfo) in.readSerializable();

        // Returns null when a null list was written, unlike the three lists above, which are
        // always created here.
        this.ptGroupList = in.createTypedArrayList(PtGroupList.CREATOR);
        this.sendProductInfo = (GiftResponse) in.readSerializable();
    }

    /**
     * Android reads Parcelable objects through this public static CREATOR. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Parcelable.Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Parcelable on its own, writing two ints and then two strings, but Product's writeToParcel
     * leaves this object out.
     */
    public static class ProductVideoUrlByProductId implements Parcelable {


        private int productVideoId;
        private int productId;

        public int getProductVideoId() {
            return productVideoId;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductVideoImgUrl() {
            return productVideoImgUrl;
        }

        public String getProductVideoUrl() {
            return productVideoUrl;
        }

        private String productVideoImgUrl;
        private String productVideoUrl;

        /**
         * Leaves both ids at 0 and both URLs null.
         */
        public ProductVideoUrlByProductId() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor below reads these four values in this exact order; writeString keeps
            // a null string as null.
            dest.writeInt(this.productVideoId);
            dest.writeInt(this.productId);
            dest.writeString(this.productVideoImgUrl);
            dest.writeString(this.productVideoUrl);
        }


        protected ProductVideoUrlByProductId(Parcel in) {
            this.productVideoId = in.readInt();
            this.productId = in.readInt();
            this.productVideoImgUrl = in.readString();
            this.productVideoUrl = in.readString();
        }

        public static final Parcelable.Creator<ProductVideoUrlByProductId> CREATOR = new Parcelable.Creator<ProductVideoUrlByProductId>() {
            @Override
            public ProductVideoUrlByProductId createFromParcel(Parcel source) {
                return new ProductVideoUrlByProductId(source);
            }

            @Override
            public ProductVideoUrlByProductId[] newArray(int size) {
                return new ProductVideoUrlByProductId[size];
            }
        };
    }

    /**
     * Implements only Serializable, so inside Product, Java serialization carries all its instance
     * fields. It has no writeToParcel, so CREATOR and the Parcel constructor depend on the parcel
     * already holding values in the order that constructor reads.
     */
    public static class ProductBean implements Serializable {

        /**
         * Static, so it is not part of the serialized form of a ProductBean.
         */
        public static final Parcelable.Creator<ProductBean> CREATOR = new Parcelable.Creator<ProductBean>() {
            @Override
            public ProductBean createFromParcel(Parcel source) {
                return new ProductBean(source);
            }

            @Override
            public ProductBean[] newArray(int size) {
                return new ProductBean[size];
            }
        };

        private int isTianMao;

        /**
         * Kept as a string, like productStock and isDiscount. Nothing here parses it, so callers
         * converting it to a number must handle null or non-numeric text.
         */
        private String saleNum;

        private String productLabelUrl;

        public String getSaleNum() {
            return saleNum;
        }

        public void setSaleNum(String saleNum) {
            this.saleNum = saleNum;
        }

        public String getIsDiscount() {
            return isDiscount;
        }

        public void setIsDiscount(String isDiscount) {
            this.isDiscount = isDiscount;
        }

        public String getProductLabelUrl() {
            return productLabelUrl;
        }

        public void setProductLabelUrl(String labelUrl) {
            this.productLabelUrl = labelUrl;
        }

        private String isDiscount;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        private String pictureUrl;

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        private int buyNum;

        /**
         * mall has no setter and the Parcel constructor does not read it. In the code here, only
         * Java deserialization or reflective assignment can change it from 0.
         */
        public int getMall() {
            return mall;
        }

        public int getMaxNumber() {
            return maxNumber;
        }

        public void setMaxNumber(int maxNumber) {
            this.maxNumber = maxNumber;
        }

        public int getCustomNumber() {
            return customNumber;
        }

        public void setCustomNumber(int customNumber) {
            this.customNumber = customNumber;
        }

        private int maxNumber;

        private int customNumber;
        private int mall;

        private int productId;
        private String productName;
        private String productType;
        private String productAd;
        private String productImg;
        private String productDescription;
        private String productStock;
        /**
         * Prices here are doubles, while SkuBean keeps its prices as strings, so comparing the two
         * needs a conversion.
         */
        private double productPrice;
        private double productActivityPrice;
        private String atoshiGiftRatio;
        private String givenCalculatePower;
        private int status;
        private int sort;
        private int productSortId;
        private int secondSortId;
        private int thirdSortId;
        private double discountAmount;
        private double discountCount;
        private int labelCode;
        private int limitCanBuy;


        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }


        public String getProductAd() {
            return productAd;
        }


        public String getProductImg() {
            return productImg;
        }


        public String getProductDescription() {
            return productDescription;
        }

        public String getProductStock() {
            return productStock;
        }

        public double getProductPrice() {
            return productPrice;
        }

        public double getProductActivityPrice() {
            return productActivityPrice;
        }

        public String getAtoshiGiftRatio() {
            return atoshiGiftRatio;
        }

        public String getGivenCalculatePower() {
            return givenCalculatePower;
        }

        public int getStatus() {
            return status;
        }

        public int getSort() {
            return sort;
        }

        public int getProductSortId() {
            return productSortId;
        }

        public int getSecondSortId() {
            return secondSortId;
        }


        public int getThirdSortId() {
            return thirdSortId;
        }

        public double getDiscountAmount() {
            return discountAmount;
        }

        public double getDiscountCount() {
            return discountCount;
        }

        public void setLabelCode(int labelCode) {
            this.labelCode = labelCode;
        }

        public int getLabelCode() {
            return labelCode;
        }

        public int getLimitCanBuy() {
            return limitCanBuy;
        }

        public void setLimitCanBuy(int limitCanBuy) {
            this.limitCanBuy = limitCanBuy;
        }

        private int activityType;

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public int getIsTianMao() {
            return isTianMao;
        }

        public void setIsTianMao(int type) {
            this.isTianMao = type;
        }


        private int  showDiscount;

        public int getShowDiscount() {
            return showDiscount;
        }

        public void setShowDiscount(int showDiscount) {
            this.showDiscount = showDiscount;
        }

        /**
         * Leaves numbers at 0 and strings null.
         */
        public ProductBean() {
        }


        /**
         * Reads 20 fields in a fixed order, from productId to limitCanBuy. The other 11 fields
         * (isTianMao, saleNum, productLabelUrl, isDiscount, pictureUrl, buyNum, maxNumber,
         * customNumber, mall, activityType, showDiscount) keep their defaults of 0 or null.
         */
        protected ProductBean(Parcel in) {
            this.productId = in.readInt();
            this.productName = in.readString();
            this.productType = in.readString();
            this.productAd = in.readString();
            this.productImg = in.readString();
            this.productDescription = in.readString();
            this.productStock = in.readString();
            this.productPrice = in.readDouble();
            this.productActivityPrice = in.readDouble();
            this.atoshiGiftRatio = in.readString();
            this.givenCalculatePower = in.readString();
            this.status = in.readInt();
            this.sort = in.readInt();
            this.productSortId = in.readInt();
            this.secondSortId = in.readInt();
            this.thirdSortId = in.readInt();
            this.discountAmount = in.readDouble();
            this.discountCount = in.readDouble();
            this.labelCode = in.readInt();
            this.limitCanBuy = in.readInt();
        }
    }

    /**
     * Parcelable; Product writes its list of these with writeList and rebuilds each one through
     * this CREATOR during readList.
     */
    public static class ProductImgsBean implements Parcelable {

        private int productImgId;
        private int productId;
        private String addTime;
        private String productImg;
        private String productImgUrl;

        public int getProductImgId() {
            return productImgId;
        }

        public int getProductId() {
            return productId;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getProductImg() {
            return productImg;
        }

        public String getProductImgUrl() {
            return productImgUrl;
        }

        public ProductImgsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order must match the constructor below: productImgId, productId, then addTime,
            // productImg, productImgUrl.
            dest.writeInt(this.productImgId);
            dest.writeInt(this.productId);
            dest.writeString(this.addTime);
            dest.writeString(this.productImg);
            dest.writeString(this.productImgUrl);
        }

        protected ProductImgsBean(Parcel in) {
            this.productImgId = in.readInt();
            this.productId = in.readInt();
            this.addTime = in.readString();
            this.productImg = in.readString();
            this.productImgUrl = in.readString();
        }

        public static final Parcelable.Creator<ProductImgsBean> CREATOR = new Parcelable.Creator<ProductImgsBean>() {
            @Override
            public ProductImgsBean createFromParcel(Parcel source) {
                return new ProductImgsBean(source);
            }

            @Override
            public ProductImgsBean[] newArray(int size) {
                return new ProductImgsBean[size];
            }
        };
    }

    /**
     * Pairs one attribute with its list of values. attr travels by writeSerializable and the value
     * list by writeList, and both are read back in that order.
     */
    public static class AttrListBean implements Parcelable {

        private AttrBean attr;

        private List<AttrValueListBean> attrValueList;

        public AttrBean getAttr() {
            return attr;
        }

        public List<AttrValueListBean> getAttrValueList() {
            return attrValueList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.attr);
            dest.writeList(this.attrValueList);
        }

        public AttrListBean() {
        }

        protected AttrListBean(Parcel in) {
            this.attr = (AttrBean) in.readSerializable();
            // Created before readList, so attrValueList is never null after unparceling, even if
            // null was written.
            this.attrValueList = new ArrayList<AttrValueListBean>();
            in.readList(this.attrValueList, AttrValueListBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<AttrListBean> CREATOR = new Parcelable.Creator<AttrListBean>() {
            @Override
            public AttrListBean createFromParcel(Parcel source) {
                return new AttrListBean(source);
            }

            @Override
            public AttrListBean[] newArray(int size) {
                return new AttrListBean[size];
            }
        };

        /**
         * Serializable, so AttrListBean carries it by writeSerializable. On that path its CREATOR
         * and Parcel constructor, which read two ints and then two strings, are not used.
         */
        public static class AttrBean implements Serializable {
            private int productAttrId;
            private int productId;
            private String attrName;
            private String editTime;

            public int getProductAttrId() {
                return productAttrId;
            }

            public int getProductId() {
                return productId;
            }

            public String getAttrName() {
                return attrName;
            }

            public String getEditTime() {
                return editTime;
            }

            public AttrBean() {
            }

            public static final Creator<AttrBean> CREATOR = new Creator<AttrBean>() {
                @Override
                public AttrBean createFromParcel(Parcel source) {
                    return new AttrBean(source);
                }

                @Override
                public AttrBean[] newArray(int size) {
                    return new AttrBean[size];
                }
            };

            protected AttrBean(Parcel in) {
                this.productAttrId = in.readInt();
                this.productId = in.readInt();
                this.attrName = in.readString();
                this.editTime = in.readString();
            }
        }

        /**
         * Parcelable, and rebuilt through this CREATOR when AttrListBean reads its value list. It
         * holds a productAttrId field, the same field name AttrBean uses.
         */
        public static class AttrValueListBean implements Parcelable {
            private int attrValueId;
            private int productAttrId;
            private String attrValueName;
            private String editTime;

            public int getAttrValueId() {
                return attrValueId;
            }

            public int getProductAttrId() {
                return productAttrId;
            }

            public String getAttrValueName() {
                return attrValueName;
            }

            public String getEditTime() {
                return editTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Order must match the constructor below: attrValueId, productAttrId,
                // attrValueName, editTime.
                dest.writeInt(this.attrValueId);
                dest.writeInt(this.productAttrId);
                dest.writeString(this.attrValueName);
                dest.writeString(this.editTime);
            }

            public AttrValueListBean() {
            }

            protected AttrValueListBean(Parcel in) {
                this.attrValueId = in.readInt();
                this.productAttrId = in.readInt();
                this.attrValueName = in.readString();
                this.editTime = in.readString();
            }

            public static final Parcelable.Creator<AttrValueListBean> CREATOR = new Parcelable.Creator<AttrValueListBean>() {
                @Override
                public AttrValueListBean createFromParcel(Parcel source) {
                    return new AttrValueListBean(source);
                }

                @Override
                public AttrValueListBean[] newArray(int size) {
                    return new AttrValueListBean[size];
                }
            };
        }


    }

    /**
     * One SKU record plus its list of attribute/value pairs, parceled as a Serializable SkuBean
     * followed by a list written with writeList.
     */
    public static class SkuListBean implements Parcelable {

        private SkuBean sku;
        private List<AttrValueMapListBean> attr_valueMapList;

        public SkuBean getSku() {
            return sku;
        }

        public List<AttrValueMapListBean> getAttr_valueMapList() {
            return attr_valueMapList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(this.sku);
            dest.writeList(this.attr_valueMapList);
        }

        public SkuListBean() {
        }

        protected SkuListBean(Parcel in) {
            this.sku = (SkuBean) in.readSerializable();
            // Created before readList, so attr_valueMapList is never null after unparceling.
            this.attr_valueMapList = new ArrayList<AttrValueMapListBean>();
            in.readList(this.attr_valueMapList, AttrValueMapListBean.class.getClassLoader());
        }

        public static final Parcelable.Creator<SkuListBean> CREATOR = new Parcelable.Creator<SkuListBean>() {
            @Override
            public SkuListBean createFromParcel(Parcel source) {
                return new SkuListBean(source);
            }

            @Override
            public SkuListBean[] newArray(int size) {
                return new SkuListBean[size];
            }
        };

        /**
         * Serializable and carried by writeSerializable in SkuListBean, so all its instance
         * fields, including skuActivityPrice, survive that path. Its Parcel constructor below
         * reads fewer fields.
         */
        public static class SkuBean implements Serializable {

            private int skuId;
            private String skuImg;
            /**
             * skuPrice, isQuota and quotaNumber are public. Reading skuPrice directly gives the
             * regular price and skips the choice made in getSkuPrice.
             */
            public String skuPrice;
            private int skuStock;
            private String editTime;
            private String skuType;
            public String isQuota;
            public String quotaNumber;
            private String skuActivityPrice;
            private double discountCount;
            private double discountAmount;
            private int productId;
            private String isDiscount;
            private String discountType;
            private String givenAtoshi;
            private String givenCalculatePower;
            private String teamAwardRatio;
            private int buyNum;
            private int isLimit;
            private String shareAmount;

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public int getIsLimit() {
                return isLimit;
            }

            public void setIsLimit(int isLimit) {
                this.isLimit = isLimit;
            }

            public String getSkuActivityPrice() {
                return skuActivityPrice;
            }

            public void setSkuActivityPrice(String skuActivityPrice) {
                this.skuActivityPrice = skuActivityPrice;
            }

            public String getIsDiscount() {
                return isDiscount;
            }

            public void setIsDiscount(String isDiscount) {
                this.isDiscount = isDiscount;
            }

            public String getDiscountType() {
                return discountType;
            }

            public void setDiscountType(String discountType) {
                this.discountType = discountType;
            }

            public double getDiscountCount() {
                return discountCount;
            }

            public double getDiscountAmount() {
                return discountAmount;
            }

            public String getTeamAwardRatio() {
                return teamAwardRatio;
            }

            public int getSkuStock() {
                return skuStock;
            }

            public String getSkuType() {
                return skuType;
            }

            public String getSkuImg() {
                return skuImg;
            }

            public int getSkuId() {
                return skuId;
            }

            public String getSkuPrice() {
                // Returns skuActivityPrice when it is non-empty and not the same string as
                // skuPrice, and skuPrice otherwise. For example, skuPrice "99.00" with
                // skuActivityPrice "79.00" gives "79.00", and a null or "" activity price gives
                // "99.00". The test compares text, not numbers, so skuPrice "99" with activity
                // "99.00" returns "99.00".
                if (!TextUtils.isEmpty(skuActivityPrice)) {
                    if (!skuActivityPrice.equals(skuPrice)) {
                        return skuActivityPrice;
                    }
                }
                return skuPrice;
            }

            /**
             * Always the stored skuPrice, whatever skuActivityPrice holds.
             */
            public String getSkuOriginalPrice() {
                return skuPrice;
            }

            public String getEditTime() {
                return editTime;
            }

            public String getGivenAtoshi() {
                return givenAtoshi;
            }

            public String getGivenCalculatePower() {
                return givenCalculatePower;
            }

            public int getProductId() {
                return productId;
            }

            public SkuBean() {
            }

            public String getShareAmount() {
                return shareAmount;
            }

            public void setShareAmount(String shareAmount) {
                this.shareAmount = shareAmount;
            }

            /**
             * Reads nine fields in a fixed order. skuActivityPrice, skuStock, skuType, isQuota and
             * the rest stay null or 0, so getSkuPrice on an object built here always returns
             * skuPrice.
             */
            protected SkuBean(Parcel in) {
                this.skuId = in.readInt();
                this.skuPrice = in.readString();
                this.editTime = in.readString();
                this.givenAtoshi = in.readString();
                this.givenCalculatePower = in.readString();
                this.productId = in.readInt();
                this.discountCount = in.readDouble();
                this.discountAmount = in.readDouble();
                this.shareAmount = in.readString();

            }

            public static final Parcelable.Creator<SkuBean> CREATOR = new Parcelable.Creator<SkuBean>() {
                @Override
                public SkuBean createFromParcel(Parcel source) {
                    return new SkuBean(source);
                }

                @Override
                public SkuBean[] newArray(int size) {
                    return new SkuBean[size];
                }
            };
        }

        /**
         * One attribute together with the value set for it. Both halves are Serializable and are
         * written attr first, value second.
         */
        public static class AttrValueMapListBean implements Parcelable {

            private AttrBeanX attr;
            private ValueBean value;

            public AttrBeanX getAttr() {
                return attr;
            }

            public void setAttr(AttrBeanX attr) {
                this.attr = attr;
            }

            public ValueBean getValue() {
                return value;
            }

            public void setValue(ValueBean value) {
                this.value = value;
            }

            /**
             * Same four fields as AttrBean but a separate class, so an instance of one cannot be
             * cast to the other.
             */
            public static class AttrBeanX implements Serializable {

                private int productAttrId;
                private int productId;
                private String attrName;
                private String editTime;

                public int getProductAttrId() {
                    return productAttrId;
                }

                public int getProductId() {
                    return productId;
                }

                public String getAttrName() {
                    return attrName;
                }

                public String getEditTime() {
                    return editTime;
                }

                public AttrBeanX() {
                }

                protected AttrBeanX(Parcel in) {
                    this.productAttrId = in.readInt();
                    this.productId = in.readInt();
                    this.attrName = in.readString();
                    this.editTime = in.readString();
                }

                public static final Creator<AttrBeanX> CREATOR = new Creator<AttrBeanX>() {
                    @Override
                    public AttrBeanX createFromParcel(Parcel source) {
                        return new AttrBeanX(source);
                    }

                    @Override
                    public AttrBeanX[] newArray(int size) {
                        return new AttrBeanX[size];
                    }
                };
            }

            public static class ValueBean implements Serializable {
                /**
                 * Static, so it is not serialized; the instance fields follow below.
                 */
                public static final Creator<ValueBean> CREATOR = new Creator<ValueBean>() {
                    @Override
                    public ValueBean createFromParcel(Parcel source) {
                        return new ValueBean(source);
                    }

                    @Override
                    public ValueBean[] newArray(int size) {
                        return new ValueBean[size];
                    }
                };
                private int attrValueId;
                private int productAttrId;
                private String attrValueName;
                private String editTime;


                public int getAttrValueId() {
                    return attrValueId;
                }

                public int getProductAttrId() {
                    return productAttrId;
                }

                public String getAttrValueName() {
                    return attrValueName;
                }

                public String getEditTime() {
                    return editTime;
                }

                public ValueBean() {
                }

                /**
                 * Reads two ints and then two strings, the same order used by AttrBeanX and
                 * AttrBean.
                 */
                protected ValueBean(Parcel in) {
                    this.attrValueId = in.readInt();
                    this.productAttrId = in.readInt();
                    this.attrValueName = in.readString();
                    this.editTime = in.readString();
                }
            }


            /**
             * Returns 0 because nothing in the parcel is a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The constructor below reads attr and then value; the order must stay the same on
                // both sides.
                dest.writeSerializable(this.attr);
                dest.writeSerializable(this.value);
            }

            public AttrValueMapListBean() {
            }

            protected AttrValueMapListBean(Parcel in) {
                this.attr = (AttrBeanX) in.readSerializable();
                this.value = (ValueBean) in.readSerializable();
            }

            /**
             * readList in SkuListBean rebuilds each pair through this CREATOR, found from the
             * class name writeList stored.
             */
            public static final Parcelable.Creator<AttrValueMapListBean> CREATOR = new Parcelable.Creator<AttrValueMapListBean>() {
                @Override
                public AttrValueMapListBean createFromParcel(Parcel source) {
                    return new AttrValueMapListBean(source);
                }

                @Override
                public AttrValueMapListBean[] newArray(int size) {
                    return new AttrValueMapListBean[size];
                }
            };
        }

    }
}
