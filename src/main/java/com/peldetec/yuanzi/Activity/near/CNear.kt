/*
 * Wraps the network calls for the "near" feature in a model, presenter and view trio. MNear and
 * PNear each build an ArrayMap of request fields, register the "near" base URL with
 * RetrofitUrlManager, post the map through RetrofitClient.apiService, and pass non-null results to
 * the INear view through BaseObserver callbacks. The user id saved under the "nearid" preference
 * key is shared state: PNear.nearLogin writes it on success, and many other requests read it, so
 * login needs to finish before them. INearImpl gives every callback an empty default, so a screen
 * overrides only the callbacks it uses.
 */
package com.peldetec.yuanzi.Activity.near

import android.content.Context
import android.util.ArrayMap
import com.peldetec.yuanzi.Bean.near.NearMessage
import com.peldetec.yuanzi.Bean.near.NearPayInfo
import com.peldetec.yuanzi.Bean.near.NearUserInfo
import com.peldetec.yuanzi.module.common.basemvp.BaseModel
import com.peldetec.yuanzi.module.common.basemvp.BasePresenter
import com.peldetec.yuanzi.module.common.net.NearConfig
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.net.entity.Empty
import com.peldetec.yuanzi.module.common.utils.mapToRequestBody
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.net.RetrofitClient
import me.jessyan.retrofiturlmanager.RetrofitUrlManager

/**
 * CNear holds no state of its own; it only groups the model, presenter and view types for this
 * feature.
 */
class CNear {

    /**
     * Model half: each method issues one request and reports through mView, which BaseModel
     * supplies. Apart from getNearList, no method here overrides onFailure, so failures get
     * whatever default handling BaseObserver provides.
     */
    class MNear : BaseModel<INear>() {
        /**
         * 获取附近的人的列表
         */
        fun getNearList() {
            val map = ArrayMap<String, Any>()
            // Reads the id stored by PNear.nearLogin; until that login succeeds, the request
            // carries the fallback given here rather than a real id.
            map["userId"] = PrefTool.getString("nearid", "")
            // Registers NearConfig's base URL under the "near" domain name just before the call,
            // so RetrofitUrlManager can route the request there. Every method repeats this step,
            // so none depends on another having run first.
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            // mapToRequestBody turns the map into the request body, and RxHelper's transformer is
            // applied with the model's context before subscribing.
            RetrofitClient.apiService.getNearList(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<ArrayList<NearUserInfo>>(context) {
                    // A null list is dropped without a callback, so the view hears about neither
                    // data nor failure in that case.
                    override fun onSuccess(list: ArrayList<NearUserInfo>?) {
                        if (list != null) {
                            mView?.getNearList(list)
                        }
                    }

                    // Any failure, whatever its code or message, is reported to the view as a lack
                    // of permission.
                    override fun onFailure(code: Int, errorMsg: String?) {
                        mView?.noPermissions()
                    }
                })
        }

        /**
         * 获取附近的人的详细信息
         */
        fun getNearPeopleInfo(uId: String) {
            val map = ArrayMap<String, Any>()
            // Unlike most calls here, the target user comes from the uId argument, not from the
            // stored "nearid".
            map["userId"] = uId
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.getNearPeopleInfo(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<NearUserInfo>(context) {
                    override fun onSuccess(info: NearUserInfo?) {
                        if (info != null) {
                            mView.getNearPeopleInfo(info = info)
                        }
                    }
                })
        }

        /**
         * 更新用户信息
         */
        fun updateNearInfo(
            gender: Int, introduce: String, mobile: String, openInfo: Int, openMsgBoard: Int,
            userAddress: String
        ) {
            val map = ArrayMap<String, Any>()
            // Here the stored id is read without a fallback argument. Every other field is sent
            // exactly as passed, so the caller supplies the whole profile on each update.
            map["userId"] = PrefTool.getString("nearid")
            map["gender"] = gender
            map["introduce"] = introduce
            map["mobile"] = mobile
            map["openInfo"] = openInfo
            map["openMsgBoard"] = openMsgBoard
            map["userAddress"] = userAddress
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.updateNearInfo(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Empty>(context) {
                    override fun onSuccess(result: Empty?) {
                        // The Empty result is ignored; reaching onSuccess is itself the signal
                        // passed on as updateSuccess.
                        mView.updateSuccess()
                    }
                })
        }

        /**
         * Requests payment information for the stored user. A non-null NearPayInfo goes to the
         * view's getNearPayInfo, and nothing is sent to the view otherwise.
         */
        fun getPayCode() {
            val map = ArrayMap<String, Any>()
            map["userId"] = PrefTool.getString("nearid", "")
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.getPayCode(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<NearPayInfo>(context) {
                    override fun onSuccess(info: NearPayInfo?) {
                        if (info != null) {
                            mView?.getNearPayInfo(info)
                        }
                    }
                })
        }

        /**
         * 获取支付结果
         */
        fun getPayResult(orderId: String) {
            val map = ArrayMap<String, Any>()
            map["orderId"] = orderId
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.getPayResult(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Empty>(context) {
                    // onNext is overridden so that the raw BaseResponse code and msg can be
                    // inspected directly, instead of relying on onSuccess, which is left empty
                    // below.
                    override fun onNext(response: BaseResponse<Empty>) {
                        if (response.code == 100) {
                            // paySuccess fires only when code is 100 and msg differs from the
                            // awaiting-payment text. A response with code 100 and msg "待支付" does
                            // nothing, and so does any other code, so the view hears nothing while
                            // the order is still pending.
                            if (response.msg != "待支付") {
                                mView.paySuccess()
                            }
                        }
                    }

                    // Kept empty because the payment outcome is handled in onNext above.
                    override fun onSuccess(result: Empty?) {
                    }
                })
        }

        /**
         * 获取最新记录
         */
        fun getNewMessage(userId: String, type: Int) {
            val map = ArrayMap<String, Any>()
            map["userId"] = userId
            // The type argument is sent unchanged as an Int under the "all" key.
            map["all"] = type
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.getNewMessage(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<ArrayList<NearMessage>>(context) {
                    override fun onSuccess(result: ArrayList<NearMessage>?) {
                        // Null or empty lists are skipped, so the view is never given an empty
                        // list and cannot tell "no new messages" apart from no reply.
                        if (result != null && result.size > 0) {
                            mView.newMessage(result)
                        }
                    }
                })
        }

        /**
         * 获取历史记录
         * pageNum 页数索引
         */
        fun getHistoryMessage(userId: String, pageNum: Int) {
            val map = ArrayMap<String, Any>()
            map["userId"] = userId
            map["pageNum"] = pageNum
            // The page size is fixed at 10; only pageNum varies between calls, and it is sent
            // exactly as passed.
            map["pageSize"] = 10
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.getHistoryMessage(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<ArrayList<NearMessage>>(context) {
                    override fun onSuccess(result: ArrayList<NearMessage>?) {
                        if (result != null && result.size > 0) {
                            // History pages arrive through the same newMessage callback as the
                            // latest messages, so the callback alone does not show which request
                            // produced a list.
                            mView.newMessage(result)
                        }
                    }
                })
        }

        /**
         * Fetches one message by mid for the given userId and hands a non-null result to
         * detailMessage.
         */
        fun getMessageDetail(userId: String, mid: String) {
            val map = ArrayMap<String, Any>()
            map["userId"] = userId
            map["mid"] = mid
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.getMessageDetail(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<NearMessage>(context) {
                    override fun onSuccess(result: NearMessage?) {
                        if (result != null) {
                            mView.detailMessage(result)
                        }
                    }
                })
        }
    }

    /**
     * Presenter half: these methods call RetrofitClient.apiService directly, using the same map,
     * domain and observer pattern as the model. Each write action reports back through
     * operateSuccess with its own code.
     */
    class PNear : BasePresenter<MNear, INear>() {
        /**
         * 用户登录
         */
        fun nearLogin(context: Context) {
            // The map stays empty, so the login body carries no fields. The context argument, not
            // a presenter field, is used for both the transformer and the observer.
            val map = ArrayMap<String, Any>()
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.nearPeopleLogin(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<NearUserInfo>(context) {
                    override fun onSuccess(info: NearUserInfo?) {
                        if (info != null) {
                            // The returned id is stored under "nearid" before the view is
                            // notified, so any request that the view starts from loginSuccess
                            // already reads the new id.
                            PrefTool.putString("nearid", info.id)
                            mView.loginSuccess(info)
                        }
                    }
                })
        }

        /**
         * 发送留言
         * toUserId 留言对象用户id
         */
        fun sendMessage(toUserId: String, content: String) {
            val map = ArrayMap<String, Any>()
            // The sender is the stored id; the recipient is the toUserId argument.
            map["userId"] = PrefTool.getString("nearid", "")
            map["toUserId"] = toUserId
            map["content"] = content
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.sendMessage(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Empty>(context) {
                    override fun onSuccess(result: Empty?) {
                        // Reports code 1. sendChildMessage, deleteMessage, reportMessage,
                        // changeInfo and operate report 2 to 6 in the same way.
                        mView.operateSuccess(1)
                    }
                })
        }

        /**
         * 回复留言
         * mid 子留言所对应父留言的id
         */
        fun sendChildMessage(mid: String, content: String) {
            val map = ArrayMap<String, Any>()
            map["userId"] = PrefTool.getString("nearid", "")
            // The reply is posted through the commentsMessage endpoint, with mid linking it to its
            // parent message.
            map["mid"] = mid
            map["content"] = content
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.commentsMessage(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Empty>(context) {
                    override fun onSuccess(result: Empty?) {
                        mView.operateSuccess(2)
                    }
                })
        }

        /**
         * 删除留言
         */
        fun deleteMessage(mid: String) {
            // Both the stored id and mid are sent. The view only learns of success, and no local
            // list is changed here.
            val map = ArrayMap<String, Any>()
            map["userId"] = PrefTool.getString("nearid", "")
            map["mid"] = mid
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.removeMessage(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Empty>(context) {
                    override fun onSuccess(result: Empty?) {
                        mView.operateSuccess(3)
                    }
                })
        }

        /**
         * 留言举报
         */
        fun reportMessage(userId: String, mid: String) {
            val map = ArrayMap<String, Any>()
            // Unlike deleteMessage, the reporting user comes from the userId argument, not from
            // the stored preference.
            map["userId"] = userId
            map["mid"] = mid
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.reportMessage(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Empty>(context) {
                    override fun onSuccess(result: Empty?) {
                        mView.operateSuccess(4)
                    }
                })
        }

        /**
         * 交换用户信息
         * toUserId 对象用户id
         */
        fun changeInfo(toUserId: String) {
            // This call only sends the exchange request for toUserId; agreeing or refusing is a
            // separate call, operate.
            val map = ArrayMap<String, Any>()
            map["userId"] = PrefTool.getString("nearid", "")
            map["toUserId"] = toUserId
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.changeInfo(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Empty>(context) {
                    override fun onSuccess(result: Empty?) {
                        mView.operateSuccess(5)
                    }
                })
        }

        /**
         * 是否同意交换用户信息
         * agree 0 不同意 1同意
         */
        fun operate(userId: String, mid: String, agree: Int) {
            val map = ArrayMap<String, Any>()
            map["userId"] = userId
            map["mid"] = mid
            // agree is forwarded without a check, so a value other than 0 or 1 still reaches the
            // server.
            map["agree"] = agree
            RetrofitUrlManager.getInstance().putDomain("near", NearConfig().baseUrl)
            RetrofitClient.apiService.operate(map.mapToRequestBody())
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(object : BaseObserver<Empty>(context) {
                    override fun onSuccess(result: Empty?) {
                        mView.operateSuccess(6)
                    }
                })
        }
    }

    /**
     * Callback surface that MNear and PNear drive, with one method per kind of request outcome.
     * Apart from getNearList's noPermissions, no failure path is represented.
     */
    interface INear {
        //获取用户登录信息
        fun loginSuccess(info: NearUserInfo)

        //获取用户所在位置失败
        fun getLocationFail()

        //获取用户列表
        fun getNearList(list: ArrayList<NearUserInfo>)

        //无权限查看用户列表
        fun noPermissions()

        //获取附近的人详细信息
        fun getNearPeopleInfo(info: NearUserInfo)

        //获取更新用户信息结果
        fun updateSuccess()

        //获取支付结果
        fun paySuccess()

        //获取支付码
        fun getNearPayInfo(info: NearPayInfo)

        //获取最新留言
        fun newMessage(list: ArrayList<NearMessage>)

        //获取留言详情
        fun detailMessage(msg: NearMessage)

        //操作结果
        /*1 发送留言
        2 回复留言
        3 删除留言
        4 举报留言
        5 交换信息请求
        6 同意或不同意信息交换*/
        fun operateSuccess(type: Int)
    }

    /**
     * Gives every INear callback an empty body, so an implementing screen overrides only the
     * callbacks it needs and the rest ignore calls without effect.
     */
    interface INearImpl : INear {
        override fun loginSuccess(info: NearUserInfo) {
        }

        override fun getLocationFail() {
        }

        override fun getNearList(list: ArrayList<NearUserInfo>) {
        }

        override fun noPermissions() {
        }

        override fun getNearPeopleInfo(info: NearUserInfo) {
        }

        override fun updateSuccess() {
        }

        override fun getNearPayInfo(info: NearPayInfo) {
        }

        override fun paySuccess() {
        }

        override fun newMessage(list: ArrayList<NearMessage>) {
        }

        override fun detailMessage(msg: NearMessage) {
        }

        override fun operateSuccess(type: Int) {
        }
    }
}
