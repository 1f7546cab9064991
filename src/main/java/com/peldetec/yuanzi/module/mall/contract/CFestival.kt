/*
 * Festival-shopping contract. IFestival receives the festival list and product pages, and
 * MFestival loads them, records clicks and arranges icon slots. Each request body is built from a
 * local map through mapToRequestBody, so no state is shared between calls. getShoppingData makes
 * no network call. It works on a FestivalListBean already passed to getListData and pads one
 * icon's activity list with placeholder entries, so that every sort number in a range has an
 * entry. It then sorts that list.
 */
package com.peldetec.yuanzi.module.mall.contract

import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.net.entity.MyObserver
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.mall.bean.FestivalListBean
import com.peldetec.yuanzi.module.mall.bean.FestivalProductsBean
import com.peldetec.yuanzi.module.mall.bean.FestivalShoppingActivity
import com.peldetec.yuanzi.module.mall.bean.FestivalShoppingIconDTOS
import com.peldetec.yuanzi.module.mall.bean.ProductDataVo
import com.peldetec.yuanzi.module.mall.net.RetrofitClient

class CFestival {
    interface IFestival {
        fun getListData(festival: FestivalListBean)
        fun getProductList(list: ArrayList<ProductDataVo>)
    }

    class PFestival : BasePresenter<MFestival, IFestival>() {
        fun skipToGame(skipId: Long) {

        }

    }

    class MFestival : BaseModel<IFestival>() {

        //获取节日购列表
        fun getFestivalList() {
            // Sent empty, so the list request carries no parameters.
            val map = HashMap<String, Any>(1)
            RetrofitClient.apiService.getFestivalList(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<FestivalListBean>(context) {
                    override fun onSuccess(result: FestivalListBean) {
                        mView.getListData(result)
                    }
                })
        }

        //获取节日购对应商品
        fun getProductList(activityId: Long, page: Int) {
            val map = HashMap<String, Any>()
            map["page"] = page
            map["pageSize"] = 10
            // The page is sent as "page" with a fixed size of 10. activityId selects whose
            // products are returned.
            map["activityId"] = activityId
            RetrofitClient.apiService.festivalActivity(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<FestivalProductsBean>(context) {
                    override fun onSuccess(bean: FestivalProductsBean) {
                        mView.getProductList(bean.page.list)
                    }

                    // The base failure handling runs first. The view then still gets a product
                    // list, taken from a freshly constructed FestivalProductsBean, so it receives
                    // a callback on both the success and the failure path.
                    override fun onFailure(code: Int, errorMsg: String?) {
                        super.onFailure(code, errorMsg)
                        mView.getProductList(FestivalProductsBean().page.list)
                    }
                })
        }

        //统计节日购点击信息
        fun addStatistics(festivalShoppingActivityId: Long) {
            val body = HashMap<String, Any>(1)
            body["festivalShoppingActivityId"] = festivalShoppingActivityId
            RetrofitClient.apiService.clickFestivalShopping(body.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : MyObserver<Empty>(context) {
                    // A click record only. Success has no effect on the view.
                    override fun onSuccess(result: Empty) {
                    }
                })
        }

        /**
         * 获取icon对应节日及排序信息
         */
        fun getShoppingData(
            list: FestivalListBean,
            position: Int,
            number: Int,
            sortNumber: Int
        ):
                FestivalShoppingIconDTOS? {
            //如果匹配上，进行一个内容填充，有几个展示几个，需要给排序号
            val matches = list.festivalShoppingIconDTOS.filter {
                it.iconNumber == position
            }
            // Only the first icon whose iconNumber equals position is used. If none matches, or
            // its activity list is empty, null is returned and nothing is padded.
            if (matches.isNotEmpty() && matches[0].festivalShoppingActivityDTOS.isNotEmpty()) {
                /**
                 * 固定排序号，如果排序不够的需要进行一个补充
                 * number是单个图标展示的数量
                 * firstNumber 补充循环的结束值
                 * sortNum 排序编号的结束值
                 */
                val sortNum = number + sortNumber
                //排除已有的数量，剩下的为需要补充的数量
                val firstNumber = sortNum - matches[0].festivalShoppingActivityDTOS.size
                // The outer loop runs number minus the current list size times and adds at most
                // one placeholder per pass. It is skipped when the list already holds number or
                // more items. Example: number 3, sortNumber 1, one existing item with sort 2 gives
                // sortNum 4, firstNumber 3 and two passes. The first pass adds sort 1; the second
                // finds 1 and 2 taken and adds 3, giving sorts 1, 2, 3.
                if (number > 0 && firstNumber > sortNumber) {
                    //补齐后只显示对应数量
                    for (i in sortNumber until firstNumber) {
                        //取对应的编号
                        for (k in sortNumber until sortNum) {
                            if (matches[0].festivalShoppingActivityDTOS.none { it.sort == k }) {
                                //如果不存在的进行一个新数据的添加
                                val shoppingActivity = FestivalShoppingActivity()
                                shoppingActivity.sort = k
                                // The bean's own list is changed in place, so the padding stays on
                                // the FestivalListBean passed in. A repeat call with the same
                                // arguments finds the list full and adds nothing.
                                matches[0].festivalShoppingActivityDTOS.add(shoppingActivity)
                                // The break stops at the lowest missing sort, so placeholders fill
                                // gaps from sortNumber upward.
                                break
                            }
                        }
                    }
                }
                //对列表进行重新排序
                if (matches[0].festivalShoppingActivityDTOS.size > 1) {
                    // Sorting makes existing entries and placeholders come back in ascending sort
                    // order, whatever order the server sent.
                    matches[0].festivalShoppingActivityDTOS.sortBy { it.sort }
                }
                return matches[0]
            }
            return null
        }

    }

}
