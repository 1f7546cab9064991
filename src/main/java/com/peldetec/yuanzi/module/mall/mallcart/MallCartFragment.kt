/*
 * Shows the shopping cart as a list of shop group nodes and lets the user either check out the
 * checked items or delete the marked ones. A load starts in getCart, which bumps cartLoadId and
 * clears the lists. getCartSelf then fetches the self-run items, and resortCartList builds the
 * self-run group from them. getCartThird appends the third-party shop groups and one combined
 * invalid group, then hands mShopGoodList to the adapter. Checked and delete-marked SKU ids sit in
 * two sets that survive reloads, so each rebuild restores the checkmarks and the totals. String
 * events from EventBus trigger reloads, recalculation and dialog dismissal.
 */
package com.peldetec.yuanzi.module.mall.mallcart

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.Gson
import com.liuchunshuang.lcsdialog.LcsDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.peldetec.yuanzi.module.common.ExchangeRate
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.helper.ActivityManager
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.StatisticsUtil
import com.peldetec.yuanzi.module.common.utils.formatAtoshi
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.mallcart.databean.CartEntity
import com.peldetec.yuanzi.module.mall.mallcart.databean.ShopCartBeanKt
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

import java.math.BigDecimal

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MallCartFragment : BaseFragment() {
    private var carAdapter: MallCartAdapter? = null
    /**
     * True while in delete mode. It decides whether the adapter's selection callback fills
     * delCheckItems or checkItems, and whether the bottom button deletes or settles.
     */
    private var isDel = false
    /**
     * Set by the "TRAVEL_SHOP" event. It makes the empty-cart button finish the activity instead
     * of posting GO_SHOPPING_HOME.
     */
    private var isFromTravelShop = false
    override fun getContentViewLayoutId() = R.layout.fragment_mall_cart
    override fun setStatusBar() {
        whiteStatusBar()
    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_title).text = "购物车"
        requireView().findViewById<TextView>(R.id.tv_right).text = "管理"
        requireView().findViewById<TextView>(R.id.tv_right).setTextColor(ContextCompat.getColor(requireContext(), R.color.color_f93b01))
        requireView().findViewById<TextView>(R.id.tv_right).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recycler_cart).layoutManager = LinearLayoutManager(activity)
        // The adapter reports the whole current selection on each change, so the callback replaces
        // the relevant list rather than merging into it.
        carAdapter = MallCartAdapter(object : SelectChangeListener {
            override fun goodsCheckChange(
                checkItem: ArrayList<ShopCartBeanKt.ShoppingCart>,
                checkAllSJs: Boolean
            ) {
                requireView().findViewById<CheckBox>(R.id.cb_all).isChecked = checkAllSJs
                // In delete mode only the delete selection and its id set are replaced. checkItems
                // and the shown total stay as they were, so the checkout picks are still there
                // after leaving delete mode.
                if (isDel) {
                    delCheckItems = checkItem
                    requireView().findViewById<Button>(R.id.bt_settle).text = "删除"
                    // The id set is rebuilt from scratch so it matches exactly the reported items.
                    // The next reload uses it to set isDelChecked again. A null shoppingCart
                    // throws here because of the !!.
                    deleteCheckedProductIds.clear()
                    checkItem.forEach { newChild ->
                        deleteCheckedProductIds.add(newChild.shoppingCart!!.skuId)
                    }
                } else {
                    //加入结算集合里面 存储结算费用
                    checkItems = checkItem
                    requireView().findViewById<Button>(R.id.bt_settle).text = "结算"
                    // The total reads only checkItems, which was just replaced, so it is already
                    // current before the id set below is rebuilt.
                    onAdapterChange()
                    checkedProductIds.clear()
                    checkItem.forEach { newChild ->
                        checkedProductIds.add(newChild.shoppingCart!!.skuId)
                    }
                }
            }
        })
        // Clearing invalid items reuses the delete request with the whole invalid group as the
        // target list, and shows no confirmation dialog.
        carAdapter!!.onClearInvalidListener = object : MallCartAdapter.OnClearInvalidListener {
            override fun clearInvalid() {
                delCheckItems = mInvalidShopGoodList!!
                deleteCommodity()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_cart).adapter = carAdapter
        // The click listener is installed from inside the checked-change callback. It captures the
        // box's new state and passes that value to CheckAll when the box is clicked.
        requireView().findViewById<CheckBox>(R.id.cb_all).setOnCheckedChangeListener { button, isChecked ->
            button.setOnClickListener {
                carAdapter!!.CheckAll(isChecked)
            }
        }
        requireView().findViewById<Button>(R.id.bt_settle).setOnClickListener {
            toSubmit(isDel)
        }
        setRefresh()
        requireView().findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        requireView().findViewById<Button>(R.id.bt_settle).setOnClickListener {
            toSubmit(isDel)
        }
        // The mode is chosen by comparing the current title text with "管理", not by reading isDel.
        // The two texts set in the branches must therefore stay in step with the literal checked
        // here.
        requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener {
            if ("管理" == requireView().findViewById<TextView>(R.id.tv_right).text) {
                isDel = true
                requireView().findViewById<Button>(R.id.bt_settle).text = "删除"
                requireView().findViewById<TextView>(R.id.tv_right).text = "取消"
                actions.add(StatisticsUtil.getActionItemInfo("购物车切换删除状态"))
            } else {
                isDel = false
                requireView().findViewById<Button>(R.id.bt_settle).text = "结算"
                requireView().findViewById<TextView>(R.id.tv_right).text = "管理"
                actions.add(StatisticsUtil.getActionItemInfo("购物车切换管理状态"))
            }
            // The adapter is told the new mode after both branches have updated the button and
            // title texts.
            carAdapter!!.setDeleteMode(isDel)
        }
        requireView().findViewById<Button>(R.id.btn_empty_go_shopping).setOnClickListener {
            if (isFromTravelShop) {
                requireActivity().finish()
            } else {
                EventBus.getDefault().post(GO_SHOPPING_HOME)
            }
        }
    }

    override fun initData() {
        // Registered here and unregistered in onDestroyView. EventBus throws if the same
        // subscriber is registered twice, so the two calls must stay paired.
        EventBus.getDefault().register(this)
        getCart(true)
    }

    /**
     * With ref true every item list is cleared, but checkedProductIds and deleteCheckedProductIds
     * are kept, so selections come back after the reload.
     */
    private fun getCart(ref: Boolean) {
        // The counter goes up first so that any older request still in flight is ignored. For
        // example, load 1 is pending and a refresh makes it 2; when load 1 answers, its captured
        // id 1 no longer equals 2 and its response is dropped.
        cartLoadId++
        if (ref) {
            checkItems.clear()
            delCheckItems.clear()
            mShopGoodList?.clear()
            mInvalidShopGoodList?.clear()
            selfCartList?.clear()
            selfCartListValid.clear()
            selfCartListInValid.clear()
        }
        // A load always starts with the self-run items; the third-party request is made only after
        // the self-run request succeeds.
        getCartSelf()
    }

    private fun getCartThird() {
        // Captured so the callback can tell whether a newer load started meanwhile.
        val loadId = cartLoadId
        val requestMap = HashMap<String, Any>(1)
        requestMap["mall"] = 1
        val jsonObject = JSONObject(requestMap)
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString())
        // Maps the domain name "mall" to ShopAppConfig's base URL in RetrofitUrlManager before the
        // request is made.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.apiService
                .getCartThird(PrefTool.getString("token"),
                        requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<ShopCartBeanKt>(context) {
                    override fun onSuccess(data: ShopCartBeanKt?) {
                        if (loadId != cartLoadId) return
                        if (data != null) {
                            run {
                                // Each entry of shoppingCartList0 is treated as one shop's item
                                // list. Empty entries produce no group.
                                for (i in 0 until (data.shoppingCartList0?.size ?: 0)) {
                                    val result = data.shoppingCartList0!![i] as ArrayList<ShopCartBeanKt.ShoppingCart>
                                    if (result.isNotEmpty()) { // 过滤为空的数据
                                        // 有效的和无效的 有效的放前边， 无效的放后边
                                        val resultValid = ArrayList<ShopCartBeanKt.ShoppingCart>()
                                        val resultInValid = ArrayList<ShopCartBeanKt.ShoppingCart>()
                                        // Items are partitioned by stock so in-stock items come
                                        // first. A null sku counts as stock 0, which puts the item
                                        // in the invalid part. A negative stock matches neither
                                        // filter, so the item is dropped from result. Example:
                                        // stocks [3, 0, 5] become [3, 5, 0].
                                        resultValid.addAll(result.filter {
                                            (it.sku?.skuStock ?: 0) > 0
                                        })
                                        resultInValid.addAll(result.filter {
                                            (it.sku?.skuStock ?: 0) == 0
                                        })
                                        result.clear()
                                        if (resultValid.isNotEmpty()) {
                                            result.addAll(resultValid)
                                        }
                                        if (resultInValid.isNotEmpty()) {
                                            result.addAll(resultInValid)
                                        }
                                        // Shop metadata comes from the first child; the non-empty
                                        // check above guarantees there is one. A missing shopId
                                        // becomes -2.
                                        val cartEntity = CartEntity(result as MutableList<BaseNode>)
                                        val cart = cartEntity.childNode!![0] as ShopCartBeanKt.ShoppingCart
                                        cartEntity.shopId = cart.shoppingCart?.shopId ?: -2
                                        cartEntity.shopName = cart.shoppingCart?.shopName
                                        cartEntity.shopAddTime = cart.shoppingCart?.addTime // 用于移动购物车店铺排序
                                        cartEntity.isTianMao = cart.isTianMao // 是否天猫
                                        // Flags are restored from the id sets. Matching items are
                                        // added back to checkItems and delCheckItems, which the
                                        // refresh emptied. The group flag stays true only if every
                                        // item matched. Example: checked ids {7} and a shop
                                        // holding 7 and 9 give item 7 checked, item 9 unchecked
                                        // and the group unchecked.
                                        var checkedAll = true
                                        var delAll = true
                                        for (m in result.indices) {
                                            if (!deleteCheckedProductIds.contains(result[m].shoppingCart!!.skuId)) {
                                                result[m].isDelChecked = false
                                                delAll = false
                                            } else {
                                                result[m].isDelChecked = true
                                                delCheckItems.add(result[m])
                                            }
                                            if (!checkedProductIds.contains(result[m].shoppingCart!!.skuId)) {
                                                result[m].isChecked = false
                                                checkedAll = false
                                            } else {
                                                result[m].isChecked = true
                                                //加入结算集合里面 存储结算费用
                                                checkItems.add(result[m])
                                            }
                                        }
                                        cartEntity.isDelChecked = delAll
                                        cartEntity.isChecked = checkedAll
                                        mShopGoodList?.add(cartEntity)
                                    }
                                }

                                // mShopGoodList already holds the self-run group from
                                // resortCartList, so that group is sorted together with the
                                // third-party shops. Newest addTime comes first, and null times
                                // sort last.
                                val shopGoodList = mShopGoodList as MutableList<CartEntity>
                                if (shopGoodList.size > 1) {
                                    shopGoodList.sortByDescending { it.shopAddTime } // 根据移动购物车店铺时间倒序排列店铺
                                }

                                // One combined group collects the invalid self-run items and
                                // shoppingCartList1. Each of these items gets shopId -1, so the
                                // shopId filter in toSubmit leaves them out of checkout.
                                val entity = CartEntity(ArrayList())

                                if (selfCartListInValid.isNotEmpty()) {
                                    for (item in selfCartListInValid) {
                                        item.shoppingCart?.shopId = -1
                                    }
                                }
                                if (data.shoppingCartList1?.isNotEmpty() == true) {
                                    for (item in data.shoppingCartList1!!) {
                                        item.shoppingCart?.shopId = -1
                                    }
                                }
                                if (selfCartListInValid.isNotEmpty()) {
                                    entity.childNode?.addAll(selfCartListInValid)
                                }
                                if (data.shoppingCartList1?.isNotEmpty() == true) {
                                    entity.childNode?.addAll(data.shoppingCartList1!!)
                                }
                                // The group is added only when it has children.
                                // mInvalidShopGoodList points at the same child list, which is
                                // what the clear-invalid callback deletes.
                                if (entity.childNode?.isNotEmpty()!!) {
                                    mInvalidShopGoodList = entity.childNode as ArrayList<ShopCartBeanKt.ShoppingCart>
                                    entity.isInvalidShopList = true
                                    entity.shopId = -1
                                    mShopGoodList?.add(entity)
                                }
                                updateEmptyView()
                                carAdapter?.setNewInstance(mShopGoodList)
                                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_cart).finishRefresh()
                            }
                        }
                        // Recomputes the total from the checkItems just restored. It also runs
                        // when data is null, and then the total reflects the emptied list.
                        onAdapterChange()
                    }

                    // On failure the refresh spinner stops and the total is recomputed, but the
                    // adapter is not given a new list.
                    override fun onFailure(code: Int, message: String?) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_cart).finishRefresh()
                        onAdapterChange()
                    }

                })
    }

    /**
     * Filled by the adapter callback in delete mode or rebuilt on reload. deleteCommodity sends
     * exactly these items.
     */
    private var delCheckItems = ArrayList<ShopCartBeanKt.ShoppingCart>() // 待删除的商品
    /**
     * Filled by the adapter callback in settle mode or rebuilt on reload. countPrice, countReturn
     * and toSubmit read from this list.
     */
    private var checkItems = ArrayList<ShopCartBeanKt.ShoppingCart>() // 结算集合里面的商品

    /**
     * Keyed by skuId and never cleared by getCart, so checkmarks outlive refreshes.
     */
    private var checkedProductIds = HashSet<Int>() // 勾选商品SKUId
    /**
     * Cleared only after a successful delete, so a reload does not mark the removed SKUs again.
     */
    private var deleteCheckedProductIds = HashSet<Int>() // 待删除商品SKUId

    private var selfCartList: ArrayList<ShopCartBeanKt.ShoppingCart>? = null

    private var cartLoadId = 0 // id of the latest cart load

    private fun getCartSelf() {
        val loadId = cartLoadId
        val requestMap = HashMap<String, Any>(1)
        requestMap["mall"] = 1
        val jsonObject = JSONObject(requestMap)
        val requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                jsonObject.toString())
        RetrofitClient.apiService
                .getCartSelf(PrefTool.getString("token"), requestBody)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<ShopCartBeanKt>(context) {
                    override fun onSuccess(data: ShopCartBeanKt?) {
                        if (loadId != cartLoadId) return
                        // A new list is made on each accepted response, and the self-run group is
                        // the first thing added to it.
                        mShopGoodList = ArrayList()
                        selfCartList = ArrayList()
                        // The new list is replaced right away by the server list. That becomes
                        // null when data or its list is null, and resortCartList then adds
                        // nothing.
                        selfCartList = data?.shoppingCartList as ArrayList<ShopCartBeanKt.ShoppingCart>?
                        resortCartList() // 重新排序购物车数组
                        // The third-party request is made only from here, so it always runs after
                        // the self-run group exists.
                        getCartThird()
                    }

                    // On failure the third-party request is never made and the adapter keeps its
                    // previous list.
                    override fun onFailure(code: Int, message: String?) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_cart).finishRefresh()
                    }
                })
    }

    // 自营部分重新排序
    private var selfCartListValid = ArrayList<ShopCartBeanKt.ShoppingCart>() // 自营有效的部分
    private var selfCartListInValid = ArrayList<ShopCartBeanKt.ShoppingCart>() // 自营无效的部分
    private var mShopGoodList: ArrayList<BaseNode>? = null // 自营集合里面有有效和无效各个季节，和三方的数据拼接放在一起
    private var mInvalidShopGoodList: ArrayList<ShopCartBeanKt.ShoppingCart>? = null // 失效商品集合
    /**
     * Status 1 counts as valid, and 2 or 3 as invalid. Any other status, including a missing
     * product (treated as 0), ends up in neither list. Both lists are appended to, so they depend
     * on getCart clearing them first.
     */
    private fun resortCartList() {
        selfCartList?.filter {
            (it.product?.status ?: 0) == 1
        }?.apply {
            selfCartListValid.addAll(this)
        }
        selfCartList?.filter {
            val status = it.product?.status ?: 0
            status == 2 || status == 3
        }?.apply {
            selfCartListInValid.addAll(this)
        }
        if (selfCartListValid.isNotEmpty()) {
            val shopCartValid = CartEntity(selfCartListValid as MutableList<BaseNode>)
            // shopId 0 keeps the self-run group above the -1 cutoff in toSubmit, so its items can
            // be checked out.
            shopCartValid.shopId = 0
            shopCartValid.shopName = getString(R.string.ziying)
            // The first valid item's addTime is used as the group's position in the descending
            // shop sort in getCartThird.
            shopCartValid.shopAddTime = selfCartListValid[0].shoppingCart?.addTime // 用于移动购物车店铺排序

            // Same restore rule as for third-party shops: the group flag is true only when every
            // item's skuId is in the matching set.
            var checkedAll = true
            var delAll = true
            for (m in selfCartListValid.indices) {
                if (!deleteCheckedProductIds.contains(selfCartListValid[m].shoppingCart!!.skuId)) {
                    selfCartListValid[m].isDelChecked = false
                    delAll = false
                } else {
                    selfCartListValid[m].isDelChecked = true
                    delCheckItems.add(selfCartListValid[m])
                }
                if (!checkedProductIds.contains(selfCartListValid[m].shoppingCart!!.skuId)) {
                    selfCartListValid[m].isChecked = false
                    checkedAll = false
                } else {
                    selfCartListValid[m].isChecked = true
                    //加入结算集合里面 存储结算费用
                    checkItems.add(selfCartListValid[m])
                }
            }
            shopCartValid.isDelChecked = delAll
            shopCartValid.isChecked = checkedAll
            mShopGoodList?.add(shopCartValid)
        }
    }

    /**
     * Saves the page statistics, including every action logged on this screen, before the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        StatisticsUtil.savePageInfo("原子世界首页",
                "原子世界首页Icon",
                "购物车页",
                "",
                actions,
                null,
                0)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 判断购物车是否为空
     */
    private fun updateEmptyView() {
        if (mShopGoodList == null || mShopGoodList!!.isEmpty()) {
            setVisible(requireView().findViewById<Group>(R.id.group_empty), true)
            setVisible(requireView().findViewById<Group>(R.id.group_not_empty), false)
        } else {
            setVisible(requireView().findViewById<Group>(R.id.group_empty), false)
            setVisible(requireView().findViewById<Group>(R.id.group_not_empty), true)
        }
    }

    /**
     * Delivered on the main thread. "REFRESH" does a full reload, "CHANGE" only recomputes the
     * total, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String?) {
        when (event) {
            "REFRESH" -> getCart(true)
            "CHANGE" -> onAdapterChange()
            "TRAVEL_SHOP" -> isFromTravelShop = true
            "DISMISS" -> dismissDialog()
        }
    }

    /**
     * 删除购物车商品
     */
    private fun deleteCommodity() {
        showDialog()
        val shoppingCartList = ArrayList<String>()
        // Items are sent by shoppingCartId, not skuId. A null shoppingCart gives the string
        // "null". Example: ids 12 and 15 give the body {"shoppingCartIdList":["12","15"]}.
        delCheckItems.forEach { cart ->
            shoppingCartList.add(cart.shoppingCart?.shoppingCartId.toString())
        }
        val gson = Gson()
        val string = gson.toJson(shoppingCartList)
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{\"shoppingCartIdList\":$string}")
        RetrofitClient.apiService
                .deleteCommodity(PrefTool.getString("token"), body)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<Any>(context) {
                    // Posts "ADD2CART" so other subscribers can react, forgets the deleted ids,
                    // and reloads the cart. checkedProductIds is left unchanged.
                    override fun onSuccess(data: Any?) {
                        EventBus.getDefault().post("ADD2CART")
                        // 清空保存在已勾选的商品
                        deleteCheckedProductIds.clear()
                        getCart(true)
                    }
                })
    }


    /**
     *  结算
     */
    private fun toSubmit(isDel: Boolean) {
        // Delete mode asks for confirmation, with the number of marked items in the title, and
        // never goes on to checkout.
        if (isDel) {
            /*删除购物车*/
            if (delCheckItems.isNotEmpty()) {
                LcsDialog(requireActivity())
                        .setTitle("确认将这" + delCheckItems.size + "个宝贝删除吗？")
                        .setNegative("我再想想")
                        .setPositive("删除")
                        .withStyle(R.style.Dialog_Orange)
                        .setListener(object : LcsDialog.LcsSimpleListener() {
                            override fun sure() {
                                deleteCommodity()
                            }
                        })
                        .show()
            } else {
                toast("至少选择一个商品")
            }
            // This action is logged even when nothing was selected.
            actions.add(StatisticsUtil.getActionItemInfo("购物车删除"))
            return
        }
        // 提交自营订单
        val tempCartList = ArrayList<ShopCartBeanKt.ShoppingCart>()
        // Only items in stock with shopId of 0 or more are kept. This drops the invalid group (-1)
        // and items with no shopId, and keeps self-run (0) and third-party shops.
        checkItems.filter {
            val sku = it.sku
            val skuStock = sku?.skuStock ?: 0
            skuStock > 0 && (it.shoppingCart?.shopId ?: -1) > -1
        }.apply {
            tempCartList.addAll(this)
        }
        if (tempCartList.isNotEmpty()) {
            val cartList = ArrayList<Int>()
            // The first item's shopId is the reference. Any later item from another shop stops the
            // loop with a toast and no navigation. Example: shops [0, 0, 5] stop at index 2. The
            // return leaves toSubmit, so the checkout action below is not logged.
            val shopId = tempCartList[0].shoppingCart?.shopId!!
            tempCartList.forEachIndexed { index, cartItem ->
                cartList.add(cartItem.shoppingCart!!.shoppingCartId.toInt())
                if (index > 0) {
                    if (shopId > -1) {
                        if (shopId != cartItem.shoppingCart!!.shopId) {
                            toast("不同店铺商品不可一起下单～")
                            return
                        }
                    }
                }
            }
                // Passes both the cart items and their shoppingCartId values, converted to Int, to
                // the order screen.
                ARouter.getInstance().build("/app/order_from_cart_activity")
                        .withSerializable("cartList", tempCartList)
                        .withSerializable("cartIdList", cartList)
                        .navigation()
            } else {
                toast("至少选择一个商品")
            }
        actions.add(StatisticsUtil.getActionItemInfo("购物车结算"))
        }

        /**
         * Back always returns to the main screen and consumes the key press.
         */
        override fun onKeyBackPressed(): Boolean {
            ActivityManager.getInstance().back2Main(requireActivity())
            return true
        }

        private fun setRefresh() {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_cart).apply {
                setRefreshHeader(ClassicsHeader(requireActivity().applicationContext))
                // A pull-to-refresh does a full reload. The load callbacks end the refresh, except
                // when a stale response is dropped.
                setOnRefreshListener {
                    getCart(true)
                }
            }

        }

        /**
         * Recomputed from checkItems on every countPrice call, never updated incrementally.
         */
        private var totalPrice = 0.00
        private fun onAdapterChange() {
            // 计算费用和积分
            countPrice()
            countReturn()
            // Rounded half-up to two places for display. For example, 12.5 shows as "¥12.50".
            requireView().findViewById<TextView>(R.id.tv_total_price).text = "¥" +
                    BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
        }

        /**
         * 计价
         */
        private fun countPrice() {
            // Sums skuPrice times productNum over checkItems. A null sku or shoppingCart throws
            // because of the !!.
            totalPrice = 0.0
            checkItems.forEach { itemCart ->
                totalPrice += (itemCart.sku?.skuPrice!! * itemCart.shoppingCart?.productNum!!)
            }
        }

        /**
         * 计算返积分数量
         */
        private fun countReturn() {
            // Per item this divides givenAtoshi × skuPrice by ExchangeRate.rate, formats the
            // result with formatAtoshi and multiplies by the quantity. The products are summed as
            // BigDecimal built from their string form, which keeps the printed digits.
            var allReturn = BigDecimal(0.0)
            var currentReturn: Double
            for (item in checkItems) {
                currentReturn = formatAtoshi(item.sku?.givenAtoshi!! *
                        item.sku!!.skuPrice / ExchangeRate.rate).toDouble() * item.shoppingCart!!
                        .productNum.toDouble()
                allReturn = allReturn.add(BigDecimal(currentReturn.toString()))
            }
        }

        /**
         * Reloads the cart whenever the fragment becomes visible again.
         */
        override fun onHiddenChanged(hidden: Boolean) {
            super.onHiddenChanged(hidden)
            if (!hidden) {
                getCart(true)
            }
        }

        companion object {
            const val GO_SHOPPING_HOME = "GO_SHOPPING_HOME"
            const val TRAVEL_SHOP = "TRAVEL_SHOP"
        }

        /**
         * Collects user actions and is saved with the page statistics in onDestroy.
         */
        private val actions: MutableList<Map<String, Any>> = ArrayList()

    }
