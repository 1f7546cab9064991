/*
 * Hosts a keyword product search made of three parts: a search bar, a four-page ViewPager of
 * search fragments kept in step with a tab bar, and a tag cloud of past searches stored through
 * RecordsDao. initView builds the fragments and links the pager and tabs; initData then calls
 * setHistory, which creates the DAO, loads the history and attaches the tag listeners. A search,
 * typed or picked from history, saves the trimmed keyword and stores the raw text in mKeyword. It
 * then hands that text to the current page's fragment through setKeyword, and a later page switch
 * re-sends it to the newly selected fragment. Each DAO change calls back into getHistory to reload
 * the tags.
 */
package com.peldetec.yuanzi

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.vondear.rxtool.RxKeyboardTool
import com.peldetec.yuanzi.Adapter.MyPagerAdapter
import com.peldetec.yuanzi.Fragment.MallBiJiaSearvh.BaseMallUnitSearchFragment
import com.peldetec.yuanzi.Fragment.MallBiJiaSearvh.MallUintSearchJingDongFragment
import com.peldetec.yuanzi.Fragment.MallBiJiaSearvh.MallUnitSearchAllFragment
import com.peldetec.yuanzi.Fragment.MallBiJiaSearvh.MallUnitSearchPinDuoFragment
import com.peldetec.yuanzi.Fragment.MallBiJiaSearvh.MallUnitSearchTaoBaoFragment
import com.peldetec.yuanzi.Utils.TabEntity
import com.peldetec.yuanzi.db.RecordsDao
import com.peldetec.yuanzi.module.common.base.BaseActivity
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlinx.android.synthetic.main.activity_unit_search_product.*

@Route(path = "/bijia/search")
public class UnitProductSearchActivity : BaseActivity() {


    // Starting position applied to both the tab bar and the pager in initView.
    private var index = 0

    // Holds the delete icon (child 1 of the item layout) of the most recently long-pressed history
    // tag.
    private var currentLongClickView //当前长按的控件
            : View? = null

    // Compared against currentLongClickView so that at most one delete icon is shown by long press
    // at a time.
    private var saveOldLongClickView //存放上次长按的控件
            : View? = null

    private var maxPage = 0

    // Raw text of the last accepted search, untrimmed; it stays empty until searchAction accepts
    // input, and onPageSelected forwards it only when non-empty.
    private var mKeyword: String? = ""


    private val mTabEntities = ArrayList<CustomTabEntity>(4)
    // Pager order, set by addListFragment, is all, JD, Taobao, Pinduoduo; tab and pager positions
    // index this list directly.
    private lateinit var fragmentList: List<Fragment>

    private var mallTypeList: MutableList<String>? = null
    private lateinit var allSearchFragment: Fragment
    private lateinit var searchTBFragment: Fragment
    private lateinit var searchPDDFragment: Fragment
    private lateinit var searchJDFragment: Fragment
    private lateinit var mAdapter: MyPagerAdapter

    /*历史记录区*/
    private var recordList: MutableList<String> = ArrayList()
    private var mRecordsDao: RecordsDao? = null
    // Also the list size that tv_arrow treats as the collapsed state.
    private val DEFAULT_RECORD_NUMBER = 10 //默认获取记录条数
    private var mRecordsAdapter: TagAdapter<String>? = null


    private var pageNo = 1
    private val pageSize = 20

    override fun getLayoutId(): Int {
        return R.layout.activity_unit_search_product
    }

    override fun initView() {
        val mTitles = arrayOf("全部", "拼多多", "京东", "淘宝")

        // Must run before the adapter is built, because it assigns the lateinit fragmentList.
        addListFragment()
        mAdapter = MyPagerAdapter(supportFragmentManager, fragmentList)
        vp_search_product.adapter = mAdapter

        // With four pages, keeping 3 on each side of the current one means no fragment is
        // destroyed when switching pages.
        vp_search_product.offscreenPageLimit = 3


        tab_search.setIndicatorWidth(30f);
        tab_search.setIndicatorCornerRadius(1.5f);

        for (title in mTitles) {
            mTabEntities.add(TabEntity(title))
        }
        tab_search.setTabData(mTabEntities)
        tab_search.currentTab = index
        vp_search_product.setCurrentItem(index, true);
        vp_search_product.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Fires for swipes and for tab taps routed through setCurrentItem, keeping the tab bar
            // and the pager position equal.
            override fun onPageSelected(position: Int) {
                tab_search.setCurrentTab(position)

                // A safe cast is used, so a page whose fragment is not a
                // BaseMallUnitSearchFragment just gets no keyword.
                if (!mKeyword.isNullOrEmpty()) {
                    search_history.visibility = View.GONE
                    (fragmentList[position] as? BaseMallUnitSearchFragment)?.setKeyword(
                        mKeyword!!,
                        position
                    )
                }
            }
        })
        tab_search.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {}
            // Only moves the pager; the pager listener above then sets the tab, so both stay in
            // step.
            override fun onTabSelect(position: Int) {
                vp_search_product.setCurrentItem(position, true);
            }
        })


        iv_back.setOnClickListener { finish() }
        // The history panel is hidden before searchAction runs, so it disappears even when the
        // input is rejected as empty.
        btn_search.setOnClickListener {
            search_history.visibility = View.GONE
            searchAction()
        }
    }

    private fun addListFragment() {
        allSearchFragment = MallUnitSearchAllFragment()
        searchTBFragment = MallUnitSearchTaoBaoFragment()
        searchPDDFragment = MallUnitSearchPinDuoFragment()
        searchJDFragment = MallUintSearchJingDongFragment()
        fragmentList = arrayListOf(
            allSearchFragment,
            searchJDFragment,
            searchTBFragment,
            searchPDDFragment
        )
    }

    /**
     * 搜索 按钮
     */
    fun searchAction() {
        // The emptiness check uses the trimmed text, so input of only spaces does not pass it.
        if (search_bar.text.toString().trim { it <= ' ' }.isNotEmpty()) {
            // Kept untrimmed, so the fragments receive any surrounding spaces while the history
            // gets the trimmed copy.
            mKeyword = search_bar.text.toString()
            //参数处理 去除空格
            mRecordsDao!!.addRecords(mKeyword!!.trim { it <= ' ' })
            // Page 0 is addressed directly; other pages use tab_search.currentTab, which the
            // listeners in initView keep equal to the pager's currentItem.
            if (vp_search_product.currentItem == 0) {
                (fragmentList[0] as BaseMallUnitSearchFragment).setKeyword(
                    mKeyword!!,
                    0
                )
            } else {
                (fragmentList[tab_search.currentTab] as BaseMallUnitSearchFragment).setKeyword(
                    mKeyword!!,
                    tab_search.currentTab
                )
            }

        }else{
            // Rejected input only sets a cancelled result and shows a prompt; mKeyword keeps
            // whatever value it had before.
            setResult(Activity.RESULT_CANCELED)
            toast("请输入要搜索的关键词")
        }
        // Runs on both branches, so the keyboard closes whether or not a search happened.
        RxKeyboardTool.hideSoftInput(this, search_bar)
        search_bar.clearFocus()
    }

    override fun initData() {
        setHistory()
    }

    // 只取出去除首尾空格后的输入内容，未作后续处理
    private fun searchProduct() {
        val text = search_bar.text.toString().trim { it <= ' ' }
    }


    private fun setHistory() {
        // The DAO must exist before getHistory, which dereferences it with !!.
        mRecordsDao = RecordsDao(applicationContext, "search")
        // The adapter is still null at this point, so this call only fills recordList.
        getHistory()
        mRecordsAdapter = object : TagAdapter<String>(recordList) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                s: String?
            ): View {
                val inflater = LayoutInflater.from(applicationContext)
                val linearLayout = inflater.inflate(
                    R.layout.item_linear_layout_history,
                    fl_search_records,
                    false
                ) as LinearLayout
                val textView = linearLayout.getChildAt(0) as TextView
                textView.text = s
                // In clean-all mode every tag is rebuilt with its delete icon visible; otherwise
                // the icon is hidden.
                if (parent.isCleanAllMode) {
                    linearLayout.getChildAt(1).visibility = View.VISIBLE
                } else {
                    linearLayout.getChildAt(1).visibility = View.GONE
                }
                return linearLayout
            }
        }
        fl_search_records.adapter = mRecordsAdapter
        // The clicked view is cast to FrameLayout; the inflated item is its first child, and the
        // delete icon is that item's second child.
        fl_search_records.setOnTagClickListener { view, position, parent ->
            val linearLayout =
                (view as FrameLayout).getChildAt(0) as LinearLayout
            val imageView =
                linearLayout.getChildAt(1)
            // A visible icon means delete mode. The DAO's change callback then calls getHistory,
            // which reloads the tags.
            if (imageView.visibility == View.VISIBLE) {
                //删除单条记录
                mRecordsDao!!.deleteRecord(recordList[position])
            } else {
                // Otherwise the tag's text is placed in the search bar with the cursor at its end,
                // and the search runs as if typed.
                val s = recordList[position]
                search_bar.setText(s)
                search_bar.setSelection(s.length)
                search_bar.clearFocus()
                search_history.visibility = View.GONE
                searchAction()
            }
        }
        fl_search_records.setOnLongClickListener { view, position ->
            currentLongClickView =
                ((view as FrameLayout).getChildAt(0) as LinearLayout).getChildAt(1)
            // Example: long-pressing tag A shows A's icon; long-pressing B then shows B's and
            // hides A's; long-pressing B again changes nothing.
            if (currentLongClickView != null && currentLongClickView != saveOldLongClickView) {
                currentLongClickView!!.visibility = View.VISIBLE //显示删除按钮
                //上次长按隐藏删除按钮
                if (saveOldLongClickView != null) saveOldLongClickView!!.visibility =
                    View.GONE
                //当前长按赋值给旧的长按
                saveOldLongClickView = currentLongClickView
            }
        }
        fl_search_records.setOnCleanAllModeListener(object :
            TagFlowLayout.OnCleanAllModeListener {
            // While clean-all mode is on, each click or long click on a tag deletes that record.
            override fun onClickAndLongClick(view: View?, position: Int) {
                //批量删除部分记录
                mRecordsDao!!.deleteRecord(recordList[position])
            }
        })
        //切换历史记录（展开收起）
        tv_arrow.setOnClickListener {
            // Example: a collapsed list with exactly 10 entries loads up to 50 and switches to
            // "收起". A list of any other size, for instance 7, takes the else branch and reloads at
            // most 10 entries.
            if (recordList.size != 0) {
                if (recordList.size == DEFAULT_RECORD_NUMBER) {
                    recordList.clear()
                    (tv_arrow).text = "收起"
                    iv_arrow.setImageResource(R.mipmap.arrow_up)
                    recordList = mRecordsDao!!.getRecordsByNumber(50)
                }else{
                    recordList.clear()
                    (tv_arrow).text = "更多搜索历史"
                    iv_arrow.setImageResource(R.mipmap.arrow_down)
                    recordList = mRecordsDao!!.getRecordsByNumber(DEFAULT_RECORD_NUMBER)
                }
                mRecordsAdapter?.setData(recordList)
                mRecordsAdapter?.notifyDataChanged()
            }
        }

        //进入清空模式
        clear_all_records.setOnClickListener {
            // Redraws all tags so getView shows every delete icon, and swaps the entry button for
            // the clean-all/complete bar.
            fl_search_records.setCleanAllMode(true)
            mRecordsAdapter?.notifyDataChanged()
            clear_all_records.visibility = View.GONE
            ll_clean_all.visibility = View.VISIBLE
        }

        //删除所有记录
        tv_clean_all.setOnClickListener {
            // Clean-all mode stays on after this; only tv_complete turns it off.
            mRecordsDao!!.deleteAllRecords()
        }

        //完成
        tv_complete.setOnClickListener {
            // Leaves clean-all mode and redraws the tags, hiding their delete icons.
            fl_search_records.setCleanAllMode(false)
            mRecordsAdapter?.notifyDataChanged()
            clear_all_records.visibility = View.VISIBLE
            ll_clean_all.visibility = View.GONE
        }

        //添加数据更改监听，控制列表的更新。(在RecordsDao中增删数据的时候会使用到)
        mRecordsDao!!.setNotifyDataChanged(object : RecordsDao.NotifyDataChanged {
            override fun notifyDataChanged() {
                // Runs after every add or delete made through the DAO, including addRecords in
                // searchAction.
                getHistory()
            }
        })
    }

    private fun getHistory() {
        recordList.clear()
        // Always reloads the default count, even if tv_arrow had expanded the list to 50.
        recordList = mRecordsDao!!.getRecordsByNumber(DEFAULT_RECORD_NUMBER)
        //防止设置完监听后初始化适配器，导致空指针问题
        mRecordsAdapter?.let {
            mRecordsAdapter!!.setData(recordList)
            mRecordsAdapter!!.notifyDataChanged()
        }
    }
}
