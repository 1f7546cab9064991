/*
 * Shows the user's followed shops as a paged single-column list, each row with up to four product
 * thumbnails and a sideways-scrolling menu for unfollowing or pinning the shop. The base fragment
 * drives loading: getNetworkMethod builds the JSON request for the current page, handleData passes
 * the result back, and convertItemView binds each row. Which row's menu is open is tracked in
 * shared fields (preScrollIndex, currentScrollIndex, isClose, scrollInit) that the scroll
 * listeners, openItemMenu and closeSideScrollItem all read and write. Unfollow and pin requests
 * close the open menu and reload the list on success.
 */
package com.peldetec.yuanzi.module.mall.fragment

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.peldetec.yuanzi.module.common.base.BaseApplication
import com.peldetec.yuanzi.module.common.base.BaseLoadDataFragment
import com.peldetec.yuanzi.module.common.global.globalContext
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.ShopAppConfig
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.uuid.DeviceUuidFactory
import com.peldetec.yuanzi.module.common.view.XCRoundRectImageView
import com.peldetec.yuanzi.module.mall.R
import com.peldetec.yuanzi.module.mall.activity.ShopActivity
import com.peldetec.yuanzi.module.mall.bean.IMHeadImage
import com.peldetec.yuanzi.module.mall.bean.ShopAttentionListBean
import com.peldetec.yuanzi.module.mall.net.RetrofitClient
import com.peldetec.yuanzi.module.mall.weight.MenuHorizontalScrollView
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import java.util.HashMap
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class FollowShopFragment : BaseLoadDataFragment<ShopAttentionListBean, ShopAttentionListBean.ListBean>() {
    private var mHsv: MenuHorizontalScrollView? = null //侧滑控件
    private var llActionBar: ViewGroup? = null //相应操作的容器
    var mItemScrollListen: ItemScrollViewListen? = null //记录滑动的监听事件
    private var scrollInit = true //判断是否是当前列表项
    /**
     * Holds the adapter position of the row whose menu is tracked; -1 means none, and the open and
     * close blocks do nothing while it is -1.
     */
    private var preScrollIndex = -1 //用于记录滑动之前的索引
    private var currentScrollIndex = -1 //用于记录当前滑动的索引
    /**
     * Set to false only inside openItemMenu's posted block, and back to true whenever
     * closeSideScrollItem actually closes a row.
     */
    private var isClose = true //侧滑关闭的标志
    private var isFollow = true
    private var isTop: Boolean = false //置顶的标志 默认是未置顶的

    /**
     * Read once when the fragment is created; the stored value must parse as a number.
     */
    private var mAppUserId = PrefTool.getString("userid").toLong()

    /**
     * Overwritten by every row bind with that row's weight, and by topAttention with the weight
     * being requested.
     */
    private var mTopType: Int = 1 //置顶的类型 1 为置顶 0 是未置顶


    override fun initView() {
        super.initView()
        setRecyclerView(GridLayoutManager(globalContext(), 1), false, 8, BaseQuickAdapter.AnimationType.ScaleIn,
                0, true, 20)
        // With no item animator, the notifyItemChanged calls made when a menu opens or closes
        // rebind the row without the default change animation.
        view!!.findViewById<RecyclerView>(R.id.rv).itemAnimator = null

        //注册非当前列表项的滑动监听
        view!!.findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // getViewByPosition returns null when the index is -1 or the row is off screen;
                // null != 0 is true, so the close is still requested, and closeSideScrollItem then
                // skips it when the index is -1.
                val viewByPosition = adapter.getViewByPosition(preScrollIndex, R.id.hsv)
                if (viewByPosition?.scrollX != 0)
                    // Passing -1 leaves no row tracked after the close.
                    closeSideScrollItem(preScrollIndex, -1)

            }
        })

        //设置滑动的监听器
        setItemSideScrollListen(object : ItemScrollViewListen {
            // Called from commonItemSideScroll; equal indexes mean the tracked row itself is
            // scrolling, so nothing is closed.
            override fun scroll(preScroolIndex: Int, currentScorllIndex: Int) {
                if (preScroolIndex != currentScorllIndex) {
                    //关闭之前的item
                    closeSideScrollItem(preScroolIndex, currentScorllIndex)
                }
            }

        })

        // Child views only report clicks to the listener below if their ids are registered here.
        adapter.addChildClickViewIds(R.id.btn_cancel_follow, R.id.btn_cancel_top, R.id.ll_title, R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data[position] as ShopAttentionListBean.ListBean
            when (view.id) {
                R.id.ll_title -> {
                    //跳入商铺主页
                    startActivity(Intent(activity, ShopActivity::class.java)
                            .putExtra("shopId", data.shopId)
                            .putExtra("shopName", data.shopName)
                            .putExtra("shop_source", "关注店铺"))
                }
                // Each thumbnail is made visible only when the row has at least that many
                // products, so the index matches a loaded product.
                R.id.iv_1 -> {
                    jumpIntoCommodity(data.shopProduct[0].productId)
                }
                R.id.iv_2 -> {
                    jumpIntoCommodity(data.shopProduct[1].productId)
                }
                R.id.iv_3 -> {
                    jumpIntoCommodity(data.shopProduct[2].productId)
                }
                R.id.iv_4 -> {
                    jumpIntoCommodity(data.shopProduct[3].productId)
                }
                R.id.btn_cancel_follow -> { //取消关注
                    cancelAttention(data.shopId)
                }
                R.id.btn_cancel_top -> { //置顶或取消置顶
                    // isTop is reset by every row bind, so it is recomputed from the clicked row
                    // before topAttention reads it; weight 1 means pinned.
                    isTop = data.attentionWeight == 1
                    topAttention(data.shopId)
                }
            }
        }
    }


    /**
     * Opens the product page through the router, passing the product id under the key "id".
     */
    private fun jumpIntoCommodity(productId: Int) {
        ARouter.getInstance()
                .build("/mall/commodity")
                .withInt("id", productId)
                .navigation()
    }


    /**
     * 关闭除当前列表项的滑动
     */
    fun closeSideScrollItem(preScroolIndex: Int, currentScorllIndex: Int) {
        // The work is posted to the list so it runs later on the main thread, after the current
        // scroll or bind has finished.
        view!!.findViewById<RecyclerView>(R.id.rv).post {
            if (preScroolIndex != -1) {
                val hsvView = adapter.getViewByPosition(preScroolIndex, R.id.hsv)
                hsvView?.scrollTo(0, 0) //初始化侧滑
                // Rebinding the row resets its content along with the scroll position.
                adapter.notifyItemChanged(preScroolIndex)
                scrollInit = false
                // Tracking moves to the row that caused the close: closing row 2 because row 5 was
                // scrolled leaves preScrollIndex at 5, while -1 clears it.
                preScrollIndex = currentScorllIndex
                isClose = true
            }
        }
    }

    override fun getNetworkMethod(): Observable<BaseResponse<ShopAttentionListBean>> {
        // An open menu is closed before reloading, because row positions may change after new data
        // arrives.
        if (!isClose) {
            closeSideScrollItem(preScrollIndex, -1)
        }
        map.clear()
        map["pageNo"] = page
        // Pages are fixed at five shops each; page comes from the base fragment.
        map["pageSize"] = 5
        map["appUserId"] = mAppUserId
        map["selectType"] = "1"
        map["deviceToken"] = DeviceUuidFactory.getUuid(BaseApplication.getContext())
        val obj = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toString())
        // Registers the base URL under the "mall" domain name before the call, so the URL manager
        // can route requests tagged with that domain.
        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        return RetrofitClient.apiService.attentionShopListAndProduct(PrefTool.getString("token"), body)
    }


    override fun handleData(data: ShopAttentionListBean) {
        // A null or empty list shows the empty view and leaves the total page count unset, but
        // setList still runs with the same list.
        if (null == data.list || data.list.size == 0) {
            loadEmptyView()
        } else {
            setTotalPage(data.totalPages)
        }
        setList(data.list)
    }


    override fun getItemView(): Int {
        return R.layout.item_horizontal_scroll
    }


    override fun convertItemView(helper: BaseViewHolder, item: ShopAttentionListBean.ListBean) {
        // All four thumbnails are hidden first because row views are reused, and a row with fewer
        // products would otherwise keep images from an earlier row.
        helper.setVisible(R.id.iv_1, false)
                .setVisible(R.id.iv_2, false)
                .setVisible(R.id.iv_3, false)
                .setVisible(R.id.iv_4, false)
        // These two fields end up holding only the views of the most recently bound row.
        mHsv = helper.getView(R.id.hsv)
        llActionBar = helper.getView(R.id.ll_action)
        //解决滑动同步的问题
        if (mHsv?.getTag(R.id.hsv) == null) {
            mHsv?.setTag(R.id.hsv, true)
            mHsv?.addOnScrollChangListen(object : MenuHorizontalScrollView.OnScrollChangeListen {
                override fun onScrollChang(l: Int, t: Int, oldL: Int, oldT: Int) {
                    commonItemSideScroll(helper)
                }
            })
        }

        //点击更多时打开侧滑关闭其他列表项的侧滑
        helper.getView<View>(R.id.iv_more).setOnClickListener {
            // Tapping "more" on a different row while another menu is open closes that one first.
            if (!isClose && preScrollIndex != helper.adapterPosition) {
                closeSideScrollItem(preScrollIndex, helper.adapterPosition)
                isClose = true
            }
            openItemMenu(helper)
        }

        helper.setText(R.id.tv_shop_name, item.shopName)
                .setText(R.id.tv_follow_num, String.format(getString(R.string.follow_num), item.attentionCount))
        Glide.with(context!!).load(item.shopLogo).into(helper.getView<CircleImageView>(R.id.iv_shop_log))

        // Pinned rows get the "cancel top" label and a distinct background; all others get the
        // "pin" label.
        mTopType = item.attentionWeight
        isTop = mTopType == 1
        if (isTop) {
            helper.setText(R.id.btn_cancel_top, R.string.cancel_top)
            helper.setBackgroundResource(R.id.lc_item_shop_follow, R.drawable.bg_shop_top)
        } else {
            helper.setText(R.id.btn_cancel_top, R.string.top_shop)
            helper.setBackgroundResource(R.id.lc_item_shop_follow, R.drawable.bg_shop_title)
        }


        //加载图片 由于不定期的加载图片，所以采用超过一张的图片在这里统一处理
        val shopProduct = item.shopProduct
        if (shopProduct.size == 0) {
            return
        }
        // Four or more products fall into the else branch, and only the first four are shown.
        when (shopProduct.size) {
            1 -> {
                helper.setVisible(R.id.iv_1, true)
                Glide.with(context!!).load(shopProduct[0].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_1))
            }
            2 -> {
                helper.setVisible(R.id.iv_1, true)
                        .setVisible(R.id.iv_2, true)
                Glide.with(context!!).load(shopProduct[0].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_1))
                Glide.with(context!!).load(shopProduct[1].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_2))
            }
            3 -> {
                helper.setVisible(R.id.iv_1, true)
                        .setVisible(R.id.iv_2, true)
                        .setVisible(R.id.iv_3, true)
                Glide.with(context!!).load(shopProduct[0].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_1))
                Glide.with(context!!).load(shopProduct[1].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_2))
                Glide.with(context!!).load(shopProduct[2].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_3))
            }
            else -> {
                helper.setVisible(R.id.iv_1, true)
                        .setVisible(R.id.iv_2, true)
                        .setVisible(R.id.iv_3, true)
                        .setVisible(R.id.iv_4, true)
                Glide.with(context!!).load(shopProduct[0].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_1))
                Glide.with(context!!).load(shopProduct[1].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_2))
                Glide.with(context!!).load(shopProduct[2].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_3))
                Glide.with(context!!).load(shopProduct[3].productImg).into(helper.getView<XCRoundRectImageView>(R.id.iv_4))
            }
        }
    }


    /**
     * 打开侧滑菜单
     * @param helper
     */
    private fun openItemMenu(helper: BaseViewHolder) {
        currentScrollIndex = helper.adapterPosition
        //解决多次点击后处于关闭状态
        if (isClose) {
            view!!.findViewById<RecyclerView>(R.id.rv).post {
                if (preScrollIndex != -1) {
                    val hsvView = adapter.getViewByPosition(preScrollIndex, R.id.hsv)
                    // Scrolls the row sideways to reveal its action bar.
                    hsvView?.scrollTo(MenuHorizontalScrollView.MAX_X_OVERSCROLL_DISTANCE * 2, 0) //打开侧滑
                    adapter.notifyItemChanged(preScrollIndex)
                    isClose = false
                }
            }
        } else {
            //对应列表侧滑处于打开方式时再次点击adapter跟新
            closeSideScrollItem(preScrollIndex, currentScrollIndex)
        }
        // Runs before any posted block, so those blocks see the new index.
        preScrollIndex = currentScrollIndex
    }

    /**
     * 侧滑时相对布局向前的位移
     * 滑动侧滑时的判断 当设置新的滚动时会默认将之前的滚动当作新的滚动 所以需要侧滑时要判断
     *
     * @param helper
     */
    private fun commonItemSideScroll(helper: BaseViewHolder) {

        // scrollInit turns true when a row other than the tracked one scrolls; closeSideScrollItem
        // turns it off again.
        if (preScrollIndex != helper.adapterPosition)
            scrollInit = true

        currentScrollIndex = helper.adapterPosition
        // The first row scrolled with nothing tracked adopts itself, so the listener receives
        // equal indexes and closes nothing.
        if (preScrollIndex == -1) {
            preScrollIndex = helper.adapterPosition
        }

        if (scrollInit) {
            // Example: row 2 is tracked and row 5 is dragged, so the listener gets (2, 5), closes
            // row 2 and moves tracking to 5 with scrollInit false, and further scroll events from
            // row 5 do not fire it again.
            mItemScrollListen?.scroll(preScrollIndex, helper.adapterPosition)
        }
    }

    /**
     * 设置滑动的监听器
     * @param scroll
     */
    private fun setItemSideScrollListen(scroll: ItemScrollViewListen) {
        // Set once from initView; until then commonItemSideScroll's call is skipped by the safe
        // call.
        this.mItemScrollListen = scroll
    }


    /**
     * 列表项侧滑的监听
     */
    interface ItemScrollViewListen {
        fun scroll(preScrollIndex: Int, currentScrollIndex: Int)
    }

    /**
     * 取消关注操作
     */
    private fun cancelAttention(shopId: Int) {
        val map = HashMap<String, Any>(2)
        map["shopId"] = shopId
        map["appUserId"] = mAppUserId
        map["deviceToken"] = DeviceUuidFactory.getUuid(BaseApplication.getContext())

        val obj = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toString())

        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        RetrofitClient.apiService.deleteAttention(PrefTool.getString("token"), body).compose(RxHelper.observableIO2Main(this)).subscribe(object : MyObserver<Empty>(this) {
            override fun onSuccess(result: Empty?) {
                toast("已取消关注！！")
                isFollow = false
                closeSideScrollItem(preScrollIndex, currentScrollIndex)
                refreshData()
                // Posts the plain string "FOLLOW_SHOP" so any EventBus subscriber to String events
                // can react to the unfollow.
                EventBus.getDefault().post("FOLLOW_SHOP")
            }

        })
    }

    /**
     * 置顶操作
     */
    private fun topAttention(shopId: Int) {
        val map = HashMap<String, Any>(2)
        map["shopId"] = shopId
        map["appUserId"] = mAppUserId
        map["deviceToken"] = DeviceUuidFactory.getUuid(BaseApplication.getContext())
        // The requested weight is the opposite of the current state: a pinned row sends 0 and an
        // unpinned row sends 1.
        mTopType = if (!isTop) 1 else 0
        map["attentionWeight"] = mTopType
        val obj = JSONObject(map)
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), obj.toString())

        RetrofitUrlManager.getInstance().putDomain("mall", ShopAppConfig().baseUrl)
        // Both branches make the same request, since the body's attentionWeight carries the
        // change; the branch only picks the message and the new isTop value.
        if (isTop) { //进行取消置顶操作
            RetrofitClient.apiService.topAttention(PrefTool.getString("token"), body).compose(RxHelper.observableIO2Main(this)).subscribe(object : MyObserver<IMHeadImage>(this) {
                override fun onSuccess(result: IMHeadImage?) {
                    toast("已取消置顶！！")
                    isTop = false
                    closeSideScrollItem(preScrollIndex, currentScrollIndex)
                    // The reload rebinds the rows, which sets isTop again from the server's
                    // weights.
                    refreshData()
                }
            })
        } else {
            RetrofitClient.apiService.topAttention(PrefTool.getString("token"), body).compose(RxHelper.observableIO2Main(this)).subscribe(object : MyObserver<IMHeadImage>(this) {
                override fun onSuccess(result: IMHeadImage?) {
                    toast("置顶成功！！")
                    isTop = true
                    closeSideScrollItem(preScrollIndex, currentScrollIndex)
                    refreshData()
                }
            })
        }
    }
}
