/*
 * Holds shopping-cart data in plain mutable properties. An outer bean has three list fields of
 * cart items, and the ShoppingCart item class is also a leaf node for the node adapter. Each item
 * groups its product, SKU, images, cart record and gift info in nested beans. Every class is
 * Serializable and every property has a default, so each class can be created with no arguments.
 */
package com.peldetec.yuanzi.module.mall.mallcart.databean

import com.chad.library.adapter.base.entity.node.BaseNode
import java.io.Serializable

class ShopCartBeanKt : Serializable {
    /**
     * This list groups items into sub-lists, while the next two are flat. Nothing here fills them
     * or keeps them in sync, and each stays null until it is set.
     */
    var shoppingCartList0: List<List<ShoppingCart>>? = null
    var shoppingCartList1: List<ShoppingCart>? = null
    var shoppingCartList: List<ShoppingCart>? = null

    class ShoppingCart : BaseNode(), Serializable {
        /**
         * This always returns null, so the node adapter treats each item as a leaf with no
         * children.
         */
        override val childNode: MutableList<BaseNode>? get() {
            return null
        }

        /**
         * 选中状态
         */
        var isChecked = false

        /**
         * 删除状态
         */
        var isDelChecked = false
        /**
         * These nested beans default to null and this class never fills them, so readers must
         * null-check each one first.
         */
        var product: ProductBean? = null
        var sku: SkuBean? = null
        var productImgs: List<ProductImgsBean>? = null
        /**
         * isLimit and buyNum also exist on ProductBean. The two copies are separate fields, and
         * nothing here keeps them equal.
         */
        var isLimit = 0
        var buyNum = 0
        var purchaseRate = 91 //管理员采购比例
        var skuValueString: String? = null //规格属性
        var goodsType = 0 //是否是赠品标志 0=非赠品 1=是赠品
        var goodsSelect = false//是否选中赠品
        var noSkuId = false //是否商品是否下架
        var shoppingCart: ShoppingCartBean? = null
        var sendProductInfo: GiftResponse? = null//赠品信息
        var isTianMao = 0//是否是天猫产品  0非天猫 1天猫

        class SkuBean : Serializable {
            var editTime: String? = null
            var skuStock = 0
            var skuType: String? = null
            var productId = 0
            var isDiscount = 0
            var skuPrice = 0.0
            var skuId = 0
            var skuImg: String? = null
            var givenAtoshi = 0.0
            var givenCalculatePower = 0
            var skuCost = 0.0
            /**
             * As with the other Any? fields in these beans, the value's type is left open, so code
             * reading it must check or cast it.
             */
            var skuActivityPrice: Any? = null
            var discountCount = 0.0
            var discountAmount = 0.0
            var discountType = 0

            var teamAwardRatio = 0.0
        }

        class ShoppingCartBean : Serializable {
            var addTime: String? = null
            var productNum = 0
            var shopName: String? = null
            var productId = 0
            /**
             * These ids are Long, while productId, skuId and shopId are Int, so only these two can
             * hold values beyond Int range.
             */
            var shoppingCartId: Long = 0
            var productSourceType = 0
            var labelCode = 0
            var skuId = 0
            var userId: Long = 0
            var shopId = 0
            var mall = 0
        }

        class ProductBean : Serializable {
            var productId = 0
            var atoshiGiftRatio: Any? = null
            var isTax: Any? = null
            var labelCode = 0
            var orderProductActivityPrice: Any? = null
            var productSourceType = 0
            var newSort = 0//0 新品
            var givenCalculatePower = 0
            var taxRate: Any? = null
            var productStock = 0
            var productImg: Any? = null
            var isDiscount = 0
            var productType: Any? = null

            /**
             * 是否限购 1为限购 0为不限购
             */
            var isLimit = 0
            var customNumber = 0
            var productPrice: Any? = null
            var sort = 0 //0 热销
            var productSortId: Any? = null
            var productAftersaleTemplateId = 0
            var productDescriptionUrl: String? = null
            var buyNum = 0
            var status = 0//0上架1下架
            var deliverType = 0
            var productName: String? = null
            var skuType: Any? = null
            var productActivityPrice: Any? = null
            var pictureUrl: String? = null
            var greightTemplateId = 0//运费模板id
            var productAd: String? = null
            var productDescription: String? = null // 商品描述
            var productLabelUrl: String? = null
            var mall = 0
            var productSku: Any? = null
        }

        class ProductImgsBean : Serializable {
            var addTime: String? = null
            var productId = 0
            var productImgId = 0
            var productImgUrl: Any? = null
            var productImg: String? = null
        }

        class GiftResponse : Serializable {
            var isSend = 0
            var productMinors: List<GiftBean>? = null
        }

        /**
         * Most ids in this bean are Strings, unlike the Int ids in SkuBean and ProductBean, so
         * matching them needs a conversion.
         */
        class GiftBean : Serializable {
            var mainId: String? = null
            var mainProductId: String? = null
            var sendNum = 0
            var skuId: String? = null
            var skuAttrStr: String? = null
            var updateTime: String? = null
            var id: String? = null
            var productImg: String? = null
            var agreementPrice: String? = null
            var productName: String? = null
            /**
             * Unlike the other Int fields, this one is nullable, so it can hold null as well as
             * the default 0.
             */
            var productId: Int? = 0
            var addTime: String? = null
            var sendType=0
            /**
             * 赠品状态 0=正常
             */
            var sendStatus=0
        }
    }
}
