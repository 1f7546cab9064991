/*
 * Drives a multi-type shopping cart list whose flat data holds shop nodes (CartEntity), their
 * goods (ShoppingCart) and a footer node. Each node has two independent flags, one for purchase
 * selection and one for delete selection, and isDEL decides which flag every check method reads
 * and writes. Checkbox clicks update these flags, pass the change between a shop and its goods,
 * redraw the list and then report the selected goods and the all-shops state to
 * selectChangeListener.
 */
package com.peldetec.yuanzi.module.mall.mallcart

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.peldetec.yuanzi.module.mall.mallcart.databean.CartEntity
import com.peldetec.yuanzi.module.mall.mallcart.databean.RootFooterNode
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt.ShoppingCart

/**
 * 购物车Adapter
 */
class MallCartAdapter(internal val selectChangeListener: SelectChangeListener) : BaseNodeAdapter() {
    /**
     * 是否删除
     */
    internal var isDEL: Boolean = false

    /**
     * View types are 0 for valid shops, 1 for goods, 2 for the footer and 3 for invalid-shop
     * groups; any other node gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        if (node is CartEntity) {
            return if (node.isInvalidShopList) {
                3
            } else {
                0
            }
        } else if (node is ShoppingCart) {
            return 1
        } else if (node is RootFooterNode) {
            return 2
        }
        return -1
    }

    /**
     * The header, invalid and footer providers are added as full-span rows, and the goods provider
     * is added as a normal cell.
     */
    init {
        addFullSpanNodeProvider(RootNodeHeaderProvider())
        addNodeProvider(NodeGoodProvider())
        addFullSpanNodeProvider(RootNodeInvalidProvider())
        addFullSpanNodeProvider(RootNodeFooterProvider())
    }

    /**
     * 全选和全不选的操作
     */
    fun CheckAll(b: Boolean) {
        // Sets the active flag to b on every shop and goods node and skips only the footer. Any
        // node that is neither a CartEntity nor a footer is cast to ShoppingCart.
        data.forEach {
            if (b) {
                if (it is CartEntity) {
                    if (!isDEL) {
                        it.isChecked = true
                    } else {
                        it.isDelChecked = true
                    }
                } else if (it !is RootFooterNode) {
                    if (!isDEL) {
                        (it as ShoppingCart).isChecked = true
                    } else {
                        (it as ShoppingCart).isDelChecked = true
                    }
                }
            } else {
                if (it is CartEntity) {
                    if (!isDEL) {
                        it.isChecked = false
                    } else {
                        it.isDelChecked = false
                    }
                } else if (it !is RootFooterNode) {
                    if (!isDEL) {
                        (it as ShoppingCart).isChecked = false
                    } else {
                        (it as ShoppingCart).isDelChecked = false
                    }
                }
            }
        }
        notifyDataSetChanged()
        selectChangeListener.goodsCheckChange(getCheckItem(), isCheckAllSJs())
    }

    /**
     * 店铺选择的点击操作
     */
    fun checkShopItem(carEntity: CartEntity, check_sj: CheckBox) {
        // The click listener is set inside the checked-change callback, so a click applies the b
        // captured at the most recent checked change.
        check_sj.setOnCheckedChangeListener { button, b ->
            button.setOnClickListener {
                if (!isDEL) {
                    carEntity.isChecked = b
                } else {
                    carEntity.isDelChecked = b
                }
                // Copies the shop's new flag down to every goods child, so childNode must be
                // non-null here.
                val subList = carEntity.childNode!!
                subList.forEach {
                    if (!isDEL) {
                        (it as ShoppingCart).isChecked = b
                    } else {
                        (it as ShoppingCart).isDelChecked = b
                    }
                }

                notifyDataSetChanged()
                selectChangeListener.goodsCheckChange(getCheckItem(), isCheckAllSJs())
            }
        }
    }

    /**
     * 商品选择的点击操作
     */
    fun checkGoodsItem(goods: ShoppingCart, check_goods: CheckBox) {
        check_goods.setOnCheckedChangeListener { button, b ->
            button.setOnClickListener {
                if (!isDEL) {
                    goods.isChecked = b
                } else {
                    goods.isDelChecked = b
                }

                // Checking an item can complete its shop, and unchecking an item clears the shop;
                // both lookups use the item's shopId.
                if (b) {
                    checkShopIfAllGoodsChecked(goods.shoppingCart!!.shopId)
                }
                if (!b) {
                    uncheckShopIfGoodsUnchecked(goods.shoppingCart!!.shopId)
                }

                notifyDataSetChanged()
                selectChangeListener.goodsCheckChange(getCheckItem(), isCheckAllSJs())
            }
        }
    }

    /**
     * 店铺下的商品全部选中时选中该店铺
     */
    fun checkShopIfAllGoodsChecked(shopId: Int) {
        // The return inside forEach is non-local. It leaves the whole method at the first child
        // whose active flag is false, so the shop is marked only when every child passes. For
        // example, children [true, false] leave the shop untouched. A shop with an empty child
        // list gets marked.
        data.forEach {
            if (it is CartEntity) {
                if (!it.isInvalidShopList) {
                    if (shopId == it.shopId) {
                        it.childNode!!.forEach {
                            if (!isDEL) {
                                if (!(it as ShoppingCart).isChecked!!) {
                                    return
                                }
                            } else {
                                if (!(it as ShoppingCart).isDelChecked!!) {
                                    return
                                }
                            }
                        }
                        if (!isDEL) {
                            it.isChecked = true
                        } else {
                            it.isDelChecked = true
                        }
                    }
                }
            }
        }
    }

    /**
     * 店铺下有商品未选中时取消该店铺的选中
     */
    fun uncheckShopIfGoodsUnchecked(shopId: Int) {
        // This clears the matching valid shop at its first unchecked child and then returns from
        // the method. If every child is checked, the shop is left as it is.
        data.forEach {
            if (it is CartEntity) {
                if (!it.isInvalidShopList) {
                    if (shopId == it.shopId) {
                        it.childNode!!.forEach { child ->
                            if (!isDEL) {
                                if (!(child as ShoppingCart).isChecked!!) {
                                    it.isChecked = false
                                    return
                                }
                            } else {
                                if (!(child as ShoppingCart).isDelChecked!!) {
                                    it.isDelChecked = false
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 判断列表中的所有商家是否都被选中了
     */
    fun isCheckAllSJs(): Boolean {
        // An empty list never reports all shops selected.
        if (data.size == 0) {
            return false
        }
        // Only shop nodes are tested. Goods are ignored, and a list holding only a footer returns
        // true.
        if (!isDEL) {
            data.forEach {
                if (it is CartEntity && !it.isChecked) {
                    return false
                }
            }
        } else {
            data.forEach {
                if (it is CartEntity && !it.isDelChecked) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * 得到所有被选中的商品
     */
    fun getCheckItem(): ArrayList<ShoppingCart> {
        // Collects the goods whose active flag is set, in list order. Shop nodes are never
        // included, even when they are checked.
        var list: ArrayList<ShoppingCart> = ArrayList()
        if (!isDEL) {
            data.forEach {
                if (it is ShoppingCart && it.isChecked) {
                    list.add(it)
                }
            }
        } else {
            data.forEach {
                if (it is ShoppingCart && it.isDelChecked) {
                    list.add(it)
                }
            }
        }
        return list
    }

    /**
     * 删除选中的
     */
    fun removeChecked() {
        // Collects the shops into a separate list first, so data can be changed while this copy is
        // being iterated.
        var removeGoods: MutableList<CartEntity> = mutableListOf()
        data.forEach {
            if (it is CartEntity) {
                removeGoods.add(it)
            }
        }
        removeGoods.forEach {
            // A delete-checked shop and each of its children are removed from data, but its own
            // childNode list is left unchanged.
            if (it.isDelChecked) {
                data.remove(it)
                it.childNode!!.forEach {
                    data.remove(it)
                }
            } else {
                // For any other shop, only its delete-checked goods are removed from both data and
                // childNode. filter builds a new list, so removing items from subList during this
                // loop is allowed. A shop left with no children stays in the list.
                val subList = it.childNode
                if (subList != null) {
                    val goodsList =
                        subList
                            .filter { (it as ShoppingCart).isDelChecked }
                    goodsList.forEach {
                        data.remove(it)
                        subList.remove(it)
                    }
                }
            }
        }
        notifyDataSetChanged()
        selectChangeListener.goodsCheckChange(getCheckItem(), isCheckAllSJs())
    }

    /**
     * Changing the mode changes which flag every method uses, so the list is redrawn and the
     * listener gets that mode's selection. The other mode's flags keep their values.
     */
    fun setDeleteMode(del: Boolean) {
        isDEL = del
        notifyDataSetChanged()
        selectChangeListener.goodsCheckChange(getCheckItem(), isCheckAllSJs())
    }

    var onClearInvalidListener: OnClearInvalidListener? = null

    interface OnClearInvalidListener {
        fun clearInvalid()
    }
}
