/*
 * Binds one goods row of the two-level cart list. It shows the title with a rounded "精品" tag, the
 * SKU price, a quantity stepper, the spec text, the cover image, the purchase limit, a checkbox
 * and validity labels. Row state is read from the ShoppingCart node's shoppingCart, product and
 * sku parts. What the checkbox means depends on the owning MallCartAdapter's isDEL flag. Quantity
 * edits are written back into the node and then reported through the adapter's
 * selectChangeListener, so shop totals can be recomputed. Tapping a row opens the commodity page
 * only when the product status is 1.
 */
package com.peldetec.yuanzi.module.mall.mallcart

import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.helper.showImageWithText
import com.peldetec.yuanzi.module.common.utils.formatMoney
import com.peldetec.yuanzi.module.common.view.RoundBackgroundColorSpan
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt.ShoppingCart
import com.peldetec.yuanzi.module.mall.weight.CornerBusNum

import kotlin.math.roundToInt

/**
 * 购物车商品项 二级列表
 */
class NodeGoodProvider : BaseNodeProvider() {
    /**
     * Created on the first convert, where context is usable, and then shared by every row this
     * provider binds.
     */
    private var roundBackgroundColorSpan: RoundBackgroundColorSpan? = null

    /**
     * Cached cast of getAdapter(), filled on the first bind. The rest of convert and the quantity
     * listener dereference it with !!, so they rely on that first bind having run.
     */
    private var adapter: MallCartAdapter? = null // 购物车中的

    override val layoutId: Int
        get() = R.layout.item_mall_cart

    /**
     * View type 1 marks goods rows. The sibling providers use 0 for shop headers, 2 for footers
     * and 3 for the invalid-goods header.
     */
    override val itemViewType: Int
        get() = 1

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        if (roundBackgroundColorSpan == null) {
            roundBackgroundColorSpan = RoundBackgroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.color_D22E1B
                ), ContextCompat.getColor(context, R.color.color_D22E1B),
                context.resources.getDimension(R.dimen.qb_px_22)
                    .roundToInt()
            )
        }

        //商品
        val itemInfo = item as ShoppingCart
        val cartInfo = itemInfo.shoppingCart
        val product = itemInfo.product
        val sku = itemInfo.sku

        val text = SpannableString("精品" + product?.productName)
        // The span covers indices 0 to 2, exactly the two-character "精品" prefix, so only that
        // prefix gets the rounded red background.
        text.setSpan(roundBackgroundColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        helper.setText(R.id.tv_title, text)


        //设置价格
        val num = helper.getView<CornerBusNum>(R.id.num)
        // With no SKU the price is blanked and the stepper is pinned to 0. Stock 0 also disables
        // it. Otherwise the stock is the ceiling: stock 5 caps the stepper at 5. setGoodsInfo then
        // hands it the shop, product and SKU ids.
        if (sku != null) {
            helper.setText(R.id.tv_price, formatMoney(sku!!.skuPrice))
            if (sku!!.skuStock == 0) {
                num.setMaxValue(0)
                num.setNum(0)
                num.disable()
            } else {
                num.setMaxValue(sku!!.skuStock)
                num.setNum(cartInfo!!.productNum)
                num.enable()
                num.setGoodsInfo(
                    cartInfo!!.shopId,
                    cartInfo.shopName,
                    cartInfo.productId,
                    cartInfo.skuId
                )
            }

        } else {
            helper.setText(R.id.tv_price, "")
            num.setMaxValue(0)
            num.setNum(0)
        }


        //设置规格
        helper.setText(R.id.tv_attr, itemInfo.skuValueString)


        val iv_cover = helper.getView<ImageView>(R.id.iv_cover)
        Glide.with(context)
            .load(itemInfo.productImgs?.firstOrNull()?.productImg)
            .into(iv_cover)

        //如果该商品限购 则显示限购信息
        if (product!!.buyNum > 0) {
            // A buyNum above 0 shows the limit label. For example, buyNum 3 is passed as the
            // string "3" into limited_time_num. Otherwise the label is removed from layout.
            helper.setVisible(R.id.tv_limit_num, true).setText(
                R.id.tv_limit_num,
                String.format(
                    context.getString(R.string.limited_time_num, "" + product.buyNum)
                )
            )

        } else {
            helper.setGone(R.id.tv_limit_num, true)
        }


        //如果该商品标签图不为空  则替换文字
        if (itemInfo.product!!.productLabelUrl != null) {
            // When a label image URL exists, it replaces the spanned title set above, drawing the
            // image in place of the "精品" text at the qb_px_28 size.
            showImageWithText(
                product.productName!!,
                "精品",
                product.productLabelUrl!!,
                helper.getView(R.id.tv_title),
                R.dimen.qb_px_28
            )
        } else {
            helper.setText(R.id.tv_title, text)
        }

        //重制商品数量
        itemInfo.product!!.customNumber = itemInfo.shoppingCart!!.productNum

        val cb_item = helper.getView<CheckBox>(R.id.cb_item)

        if (adapter == null) {
            adapter = getAdapter() as MallCartAdapter
        }
        //设定选中状态  购物车编辑状态下 判断json中的选中状态 非编辑状态 判断json中的选中状态，库存为0 则设定为未选中
        if (!adapter!!.isDEL) {//非编辑状态
            // Outside edit mode a missing SKU counts as stock 0. Such rows get a disabled,
            // unchecked box with icon_select_mall, while stocked rows mirror isChecked.
            if ((sku?.skuStock ?: 0) == 0) {
                cb_item.isEnabled = false
                cb_item.isChecked = false
                cb_item.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context,
                        R.mipmap.icon_select_mall
                    ), null, null, null
                ) //使用自定义
            } else {
                cb_item.isEnabled = true
                cb_item.isChecked = itemInfo.isChecked
                cb_item.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.mall_red_checkbox_style
                    ), null, null, null
                ) //使用自定义
            }

        } else { //编辑状态
            // In edit mode every row is selectable and shows isDelChecked, so stock never
            // restricts which goods can be marked for deletion.
            cb_item.isEnabled = true
            cb_item.isChecked = itemInfo.isDelChecked
            cb_item.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.mall_red_checkbox_style
                ), null, null, null
            ) //使用自定义
        }

        //判断该商品是否有效  状态为2、3时商品失效
        if (2 == product?.status ?: 0 || 3 == product?.status ?: 0) {
            // Invalid goods lose both the checkbox and the stepper. The cover stays fully opaque
            // and only the invalid tag shows.
            helper.setVisible(R.id.tv_invalid, true)
            helper.setGone(R.id.tv_xiajia, true)
            iv_cover.imageAlpha = 255
            cb_item.visibility = View.GONE
            num.visibility = View.GONE
        } else {
            // Valid goods with no stock, or no SKU, show "无货" and dim the cover to alpha 125 of
            // 255.
            if (0 == sku?.skuStock ?: 0) { //sku库存为0
                helper.setVisible(R.id.tv_xiajia, true)
                helper.setText(R.id.tv_xiajia, "无货")
                iv_cover.imageAlpha = 125

            } else {
                helper.setGone(R.id.tv_xiajia, true)
                iv_cover.imageAlpha = 255
            }

            helper.setGone(R.id.tv_invalid, true)
            cb_item.visibility = View.VISIBLE
            num.visibility = View.VISIBLE
        }

        //商品数量改变时候，判断商品是否选中，从而影响店铺的金额
        num.setOnTextChangedListener(object : CornerBusNum.OnTextChangedListener {
            override fun onTextChanged(num: String?) {
                // The new count is written into the bound node and into the adapter's data at
                // layoutPosition. Then the adapter's getCheckItem() and isCheckAllSJs() results
                // are pushed to selectChangeListener so totals follow the new quantity.
                itemInfo.shoppingCart!!.productNum = Integer.parseInt(num!!)
                itemInfo.product!!.customNumber = Integer.parseInt(num!!)
                adapter!!.data[helper.layoutPosition]
                    .let { it as ShoppingCart }
                    .shoppingCart!!.productNum = Integer.parseInt(num!!)
                adapter!!.data[helper.layoutPosition]
                    .let { it as ShoppingCart }
                    .product!!.customNumber = Integer.parseInt(num!!)
                (getAdapter() as MallCartAdapter).selectChangeListener
                    .goodsCheckChange(
                        (getAdapter() as MallCartAdapter).getCheckItem(),
                        (getAdapter() as MallCartAdapter).isCheckAllSJs()
                    )
            }
        })

        //判断商品是否选中 是否急改变店铺的金额 和状态
        adapter!!.checkGoodsItem(itemInfo, cb_item)
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: BaseNode,
        position: Int
    ) {
        val itemInfo = data as ShoppingCart
        val product = itemInfo.product
        // Only status 1 navigates to "/mall/commodity" with the product id. Any other status, or a
        // null product counted as 0, ignores the tap.
        if (1 == product?.status ?: 0) {
            ARouter.getInstance().build("/mall/commodity")
                .withInt("id", product?.productId!!).navigation()
        }
    }
}
