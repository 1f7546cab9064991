/*
 * Searches products by keyword and shows the results page by page in a two-column grid, opening a
 * detail screen when a result is tapped. A search starts from the button or the keyboard's search
 * action in searchAction, which resets to page 1 and calls searchProduct, which trims the text and
 * passes it to searchProductByKeyword to post a JSON request. The response callback records the
 * page count in maxPage and either replaces or appends the grid's data, depending on pageNo. The
 * load-more listener and the failure path move pageNo up and down, so pageNo, maxPage and the
 * adapter form the shared paging state.
 */
package com.peldetec.yuanzi

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.vondear.rxtool.RxKeyboardTool
import com.peldetec.yuanzi.Activity.MallUnion.MallUnionCommodityDetailActivity
import com.peldetec.yuanzi.Adapter.SearchCommodityAdapterNew
import com.peldetec.yuanzi.Bean.ProductSearchNew
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.SpaceItemDecoration
import com.peldetec.yuanzi.net.RetrofitClient
import kotlinx.android.synthetic.main.activity_xinyuan_search.*
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

class FeaturedProductActivity : BaseActivity() {
    /**
     *搜索商品列表相关变量
     */
    private var productAdapter:SearchCommodityAdapterNew? = null
    /**
     * One-based page number sent with the next request. A new search resets it to 1, load-more
     * raises it, and a failed later page lowers it again.
     */
    private var pageNo : Int = 1
    private val pageSize : Int = 20
    /**
     * Total page count from the latest response. It stays 0 until a response arrives, so an early
     * load-more sees 1 < 0 as false and ends loading.
     */
    private var maxPage : Int = 0

    private lateinit var inputManager : InputMethodManager
    override fun getLayoutId(): Int {
        return R.layout.activity_xinyuan_search
    }
    override fun initData() {
    }

    override fun initView() {
        //搜索商品列表初始化
        productAdapter = SearchCommodityAdapterNew()
        productAdapter?.animationEnable = true
        productAdapter?.isAnimationFirstOnly = false
        productAdapter!!.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
        // Example with pages = 3: after page 1, load-more asks for page 2 and then page 3. At
        // pageNo 3 the check 3 < 3 fails, so the footer shows the end.
        productAdapter!!.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                if (pageNo < maxPage) {
                    pageNo++
                    searchProduct()
                } else {
                    productAdapter!!.loadMoreModule.loadMoreEnd()
                }
            }
        })
        productAdapter!!.loadMoreModule.isEnableLoadMore = true
        // Lets the adapter library's load-more module start fetching while this many items still
        // remain below the visible ones.
        productAdapter!!.loadMoreModule.preLoadNumber = 8
        rv_search_result.addItemDecoration(SpaceItemDecoration(24))
        rv_search_result.layoutManager = GridLayoutManager(applicationContext, 2)
        productAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val intent =
                    Intent(this@FeaturedProductActivity, MallUnionCommodityDetailActivity::class.java)
                // The position indexes the adapter's current list, which holds every page loaded
                // so far.
                val shoplist = adapter.data as ArrayList<ProductSearchNew.SearchInfoBean.ListBean>
                val b = Bundle()
                b.putString("INTENT_MALL_ID", shoplist[position].originItemId.toString())
                // The mall type string picks the detail screen's type code: "23" gives 1, "22"
                // gives 2, "21" gives 3 and "25" gives 5. "11" and "12" open CommodityActivity
                // with the productId instead. Any other value starts nothing.
                when (shoplist[position].mallType) {
                    "23" -> {
                        b.putInt("INTENT_MALL_TYPE", 1)
                        intent.putExtras(b)
                        startActivity(intent)
                    }
                    "22" -> {
                        b.putInt("INTENT_MALL_TYPE", 2)
                        intent.putExtras(b)
                        startActivity(intent)
                    }
                    "21" -> {
                        b.putInt("INTENT_MALL_TYPE", 3)
                        intent.putExtras(b)
                        startActivity(intent)
                    }
                    "25" -> {
                        b.putInt("INTENT_MALL_TYPE", 5)
                        intent.putExtras(b)
                        startActivity(intent)
                    }
                    "11","12" ->{
                        val intent1 = Intent(this@FeaturedProductActivity, CommodityActivity::class.java)
                        val b = Bundle()
                        b.putInt("id", shoplist[position].productId)
                        intent1.putExtras(b)
                        startActivity(intent1)
                    }
                }
            }
        })
        rv_search_result.adapter = productAdapter
        btn_search.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                searchAction()
            }

        })

        // Focuses the search bar and raises the keyboard as soon as the screen opens.
        search_bar.setFocusable(true);
        search_bar.setFocusableInTouchMode(true);
        search_bar.requestFocus();
        inputManager = search_bar.context
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager;
        inputManager.showSoftInput(search_bar, 0);

        search_bar.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    searchAction()
                    return true
                }
                return false
            }

        })
        // While the bar holds focus, both the not-found group and the grid are hidden.
        // searchAction clears focus after each search.
        search_bar.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, b: Boolean) {
                if (b) {
                    gp_not.visibility = View.GONE
                    rv_search_result.visibility = View.GONE
                }

            }

        })
        iv_to_top?.setOnClickListener {
            rv_search_result?.smoothScrollToPosition(0);
        }

        // Reads the adapter position of the first attached child and returns early when no child
        // is attached. The top button stays hidden for positions 0 to 2 and appears from 3 on.
        rv_search_result?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutParams =
                    (recyclerView.getChildAt(0) ?: return).getLayoutParams() as RecyclerView.LayoutParams
                if (layoutParams.getViewAdapterPosition() < 3) {
                    iv_to_top?.visibility = View.GONE;
                } else {
                    iv_to_top?.visibility = View.VISIBLE;
                }
            }
        })
        iv_back.setOnClickListener {
            finish()
        }
    }

    /**
     * Non-empty text starts a fresh search from page 1, while empty text closes the screen with
     * result code 0. The check uses the untrimmed text, so whitespace-only input is searched as an
     * empty keyword.
     */
    private fun searchAction() {
        if (search_bar.text.toString() != "") {
            pageNo = 1
            searchProduct()
        } else {
            setResult(0)
            finish()

        }
        // Runs in both branches, so the keyboard is hidden and focus is cleared even when the
        // screen is finishing.
        RxKeyboardTool.hideSoftInput(this, search_bar)
        search_bar.clearFocus()
    }
    private fun searchProduct() {
        // The trim drops leading and trailing characters at or below a space, which includes
        // control characters as well as blanks.
        searchProductByKeyword(search_bar.text.toString().trim { it <= ' ' })

    }
    private fun searchProductByKeyword(s: String) {
        val param = HashMap<String, Any>(1)
        param["productName"] = s
        param["pageNum"] = pageNo
        param["pageSize"] = pageSize
        // The stored user id is parsed with toLong, which throws NumberFormatException when the
        // stored text is not a number.
        param["userId"] = PrefTool.getString("userid").toLong()

        // Produces a body such as {"productName":"tea","pageNum":1,"pageSize":20,"userId":7}, sent
        // with a JSON content type.
        val json = JSONObject(param);
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString())
        RetrofitClient.getApiService().getSearchDreamproduct(body).compose(RxHelper.observableIO2Main(this))
            .subscribe(object : MyObserver<ProductSearchNew>(this@FeaturedProductActivity) {
                override fun onSuccess(result: ProductSearchNew) {
                    val shoplist = result.searchInfo.list
                    // Updated on every successful response, before the list is checked, so later
                    // load-more calls compare against the newest count.
                    maxPage = result.searchInfo.pages
                    // A null or empty first page shows the "not found" group instead of the grid;
                    // an empty later page ends load-more and keeps the results shown.
                    if (null == shoplist || shoplist.size == 0) {
                        if (pageNo > 1) {
                            productAdapter!!.loadMoreModule.loadMoreEnd()
                        } else {
                            gp_not.visibility = View.VISIBLE
                            rv_search_result.visibility = View.GONE
                        }
                    } else {
                        gp_not.visibility = View.GONE
                        rv_search_result.visibility = View.VISIBLE
                        // Page 1 replaces the old results and turns load-more back on. Without
                        // this, a loadMoreEnd from an earlier search would keep the footer
                        // disabled.
                        if (pageNo == 1) {
                            productAdapter!!.replaceData(shoplist);
                            productAdapter!!.loadMoreModule.isEnableLoadMore = true
                        } else {
                            productAdapter!!.addData(shoplist);
                        }
                        // Marks this page as done so the footer can request the next one when the
                        // user nears the end.
                        productAdapter!!.loadMoreModule.loadMoreComplete()
                    }
                }

                // Both error paths run the base handling first and then roll the page back through
                // loadMoreFailed.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadMoreFailed()
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    loadMoreFailed()
                }
            })
    }

    /**
     * A failed later page is stepped back, so the footer's retry asks for it again.
     */
    private fun loadMoreFailed() {
        if (pageNo > 1) {
            pageNo--
            productAdapter!!.loadMoreModule.loadMoreFail()
        }
    }
}
