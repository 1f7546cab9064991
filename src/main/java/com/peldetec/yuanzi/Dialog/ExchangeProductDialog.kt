/*
 * Shows a bottom popup for choosing one SKU of an exchange product and a quantity capped at
 * maxExchangeNum. onCreate loads format strings, disables the quantity control and calls
 * updateSkuData. updateSkuData preselects the SKU when there is only one, or else shows a preview
 * and a prompt. The ExchangeSkuScrollView listener then keeps selectedSku, the labels and the
 * quantity control in step as the user picks attributes. The exchange button hands the choice to
 * OnExchangeListener and dismisses the popup, but only once every attribute is chosen and stock is
 * at least 1.
 */
package com.peldetec.yuanzi.Dialog

import android.app.Activity
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BottomPopupView
import com.peldetec.yuanzi.Bean.ExchangeProduct
import com.peldetec.yuanzi.Bean.SelectSkuAttr
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.utils.ToastUtils
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.common.widget.Num
import com.peldetec.yuanzi.view.ExchangeSkuScrollView
import com.peldetec.yuanzi.view.OnExchangeSkuListener

class ExchangeProductDialog(
    activity: Activity,
    private val product: ExchangeProduct,
    private val maxExchangeNum: Int,
    private val callback: OnExchangeListener,
) : BottomPopupView(
    activity
) {


    private var priceFormat: String? = null
    /**
     * Dereferenced with !! in updateSkuData and onSkuSelected, so it must be loaded in onCreate
     * before those run.
     */
    private var stockQuantityFormat: String? = null

    /**
     * Non-null only while a complete SKU is chosen, either preselected for a single-SKU product or
     * reported by onSkuSelected; onUnselected resets it to null.
     */
    private var selectedSku: ExchangeProduct.SkuListBean? = null

    override fun onCreate() {
        super.onCreate()

        priceFormat = context.getString(R.string.comm_price_format)
        stockQuantityFormat = context.getString(R.string.product_detail_sku_stock)

        // The quantity control stays disabled until a complete SKU is known.
        findViewById<Num>(R.id.num).disable()
        findViewById<Num>(R.id.num).setMaxValue(maxExchangeNum)

        findViewById<TextView>(R.id.tv_exchange_hint).text =
            "最多可换" + maxExchangeNum + "个"

        // Runs after the format strings are read, because it formats the stock text with
        // stockQuantityFormat.
        updateSkuData()

        findViewById<ImageButton>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<ExchangeSkuScrollView>(R.id.scroll_sku_list).setListener(object :
            OnExchangeSkuListener {
            // Deselecting an attribute drops the SKU and disables the quantity control, and the
            // label names the first attribute that is still unchosen.
            override fun onUnselected(unselectedAttribute: SelectSkuAttr) {
                selectedSku = null
                val unelectedAttributeName: String =
                    findViewById<ExchangeSkuScrollView>(R.id.scroll_sku_list).getFirstUnelectedAttributeName()
                findViewById<TextView>(R.id.tv_sku_info).text =
                    "请选择：" + unelectedAttributeName
                findViewById<Num>(R.id.num).disable()
            }

            // A partial choice only refreshes the prompt; selectedSku and the quantity control
            // keep their state.
            override fun onSelect(selectAttribute: SelectSkuAttr) {
                val unselectedAttributeName: String =
                    findViewById<ExchangeSkuScrollView>(R.id.scroll_sku_list).getFirstUnelectedAttributeName()
                findViewById<TextView>(R.id.tv_sku_info).text =
                    "请选择：" + unselectedAttributeName

            }

            // Called with a full SKU; it fills in the image, the chosen values, the price, the
            // unit, the stock and the quantity limit.
            override fun onSkuSelected(sku: ExchangeProduct.SkuListBean) {
                selectedSku = sku
                Glide.with(context).load(selectedSku!!.sku.skuImg).into(findViewById<XCRoundRectImageView>(R.id.iv_product))

                // 更新已选信息
                val attrValueList = selectedSku!!.attr_valueMapList
                val sbSelectedAttrInfo = StringBuilder()

                findViewById<Num>(R.id.num).enable()

                for (i in 0 until attrValueList.size) {
                    if (0 != i) {
                        sbSelectedAttrInfo.append("　")
                    }
                    val attrValue = attrValueList[i].value
                    sbSelectedAttrInfo.append("\"" + attrValue.attrValueName + "\"")
                }

                findViewById<TextView>(R.id.tv_sku_info).text =
                    "已选：" + sbSelectedAttrInfo

                // 更新售价
                findViewById<TextView>(R.id.tv_sku_selling_price).text =
                    "¥" + sku.sku.skuPrice
                // 更新单位
                if (sku.sku.skuType != null) {
                    findViewById<TextView>(R.id.tv_unit).text =
                        "/" + sku.sku.skuType.toString()
                }
                // 更新库存
                findViewById<TextView>(R.id.tv_sku_quantity).text =
                    String.format(
                        stockQuantityFormat!!,
                        selectedSku!!.sku.skuStock.toString()
                    )

                findViewById<Num>(R.id.num).setMaxValue(maxExchangeNum)
            }
        })

        // With no SKU chosen, a toast names the first unchosen attribute; with a SKU chosen but
        // the hint non-empty, the click does nothing.
        findViewById<Button>(R.id.btn_exchange).setOnClickListener {
            if (selectedSku != null) {
                // Stock below 1 shows a sold-out toast and keeps the popup open.
                if (1 > selectedSku!!.sku.skuStock) {
                    Toast.makeText(context, "此商品已经售罄啦", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                val hint = findViewById<ExchangeSkuScrollView>(R.id.scroll_sku_list)
                    .getFirstUnelectedAttributeName()
                // An empty first-unselected name is taken to mean that every attribute has a
                // value.
                if ("" == hint) {
                    callback.selectSku(
                        selectedSku?.sku!!.skuId,
                        findViewById<Num>(R.id.num).getNum(),
                        findViewById<ExchangeSkuScrollView>(R.id.scroll_sku_list).getSelectedSku(),
                        findViewById<ExchangeSkuScrollView>(R.id.scroll_sku_list).getAllUnelectedAttributeName()!!
                    )
                    dismiss()
                }
            } else {
                Toast.makeText(
                    context,
                    "请选择" + findViewById<ExchangeSkuScrollView>(R.id.scroll_sku_list).getFirstUnelectedAttributeName(),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Passes attributes and SKUs to the scroll view, then branches on SKU count: one SKU is
     * selected outright, several show only a preview, and a null or empty list shows an error
     * toast.
     */
    private fun updateSkuData() {
        findViewById<ExchangeSkuScrollView>(R.id.scroll_sku_list).setAttrList(
            product.attrList,
            product.skuList
        )

        if (null != product.skuList && 0 != product.skuList.size) {
            val sku: ExchangeProduct.SkuListBean = product.skuList[0]

            //更新数据
            if (product.skuList.size == 1) {
                selectedSku = sku
                findViewById<Num>(R.id.num).enable()
                if (selectedSku?.sku?.skuType != null) findViewById<TextView>(R.id.tv_unit).text =
                    "/" + selectedSku?.sku?.skuType

                findViewById<ExchangeSkuScrollView>(R.id.scroll_sku_list).setSelectedSku(
                    selectedSku
                )
                Glide.with(context).load(selectedSku!!.sku.skuImg).into(findViewById<XCRoundRectImageView>(R.id.iv_product))

                // 更新售价
                findViewById<TextView>(R.id.tv_sku_selling_price).text =
                    "¥" + selectedSku?.sku?.skuPrice

                // 更新库存
                findViewById<TextView>(R.id.tv_sku_quantity).text =
                    String.format(
                        stockQuantityFormat!!,
                        selectedSku!!.sku.skuStock.toString()
                    )

                val sbSelectedAttrInfo = StringBuilder()

                // 更新属性
                val attrValueList = selectedSku!!.attr_valueMapList
                // Builds the same quoted, space-separated summary as onSkuSelected, this time for
                // the preselected SKU.
                for (i in attrValueList.indices) {
                    if (0 != i) {
                        sbSelectedAttrInfo.append("　")
                    }
                    val attrValue = selectedSku!!.attr_valueMapList[i].value
                    sbSelectedAttrInfo.append("\"" + attrValue.attrValueName + "\"")
                }
                findViewById<Num>(R.id.num).enable()
                findViewById<TextView>(R.id.tv_sku_info).text =
                    "已选：" + sbSelectedAttrInfo
            } else {
                // The image and stock of the first SKU appear as a preview, but selectedSku stays
                // null, so the exchange button still asks for a choice.
                Glide.with(context).load(sku.sku.skuImg).into(findViewById<XCRoundRectImageView>(R.id.iv_product))

                // 更新库存
                findViewById<TextView>(R.id.tv_sku_quantity).text =
                    String.format(stockQuantityFormat!!, sku.sku.skuStock.toString())

                // 未选择属性提示
                findViewById<TextView>(R.id.tv_sku_info).text =
                    "请选择：" + sku.attr_valueMapList[0].attr.attrName
            }
        } else {
            ToastUtils.showToast(context.getString(R.string.sku_error))
        }
    }

    /**
     * Receives the chosen SKU id, the quantity from Num, the SKU held by the scroll view and its
     * string of unselected attribute names.
     */
    interface OnExchangeListener {

        fun selectSku(
            skuId: Int, exchangeNum: Int,
            selectSku: ExchangeProduct.SkuListBean, unselectSku: String
        )
    }

    /**
     * BottomPopupView inflates this layout, which must contain every view id looked up in this
     * class.
     */
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_exchange_product_sku
    }


}
