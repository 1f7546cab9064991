/*
 * Runs a login screen: it checks that the account and password fields are filled, sends them to
 * the login API with the password passed through SecurityUtils.getCString, and routes the response
 * to a toast, the appeal dialog, the verification-code screen or LoginVerify.logInSuccess. A
 * drop-down list of stored accounts, read through HistoryUserUtils, can fill both fields at once.
 * The isExpandUser flag, the expand icon and the popup are kept in step by expandHistoryUser and
 * userIconBack. The fragment registers with EventBus in initView and unregisters in onDestroyView,
 * so the two onMessageEvent subscribers only receive events while the view exists.
 */
package com.peldetec.yuanzi.Fragment

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import butterknife.OnClick

import com.liuchunshuang.lcsdialog.LcsDialog
import com.peldetec.yuanzi.Activity.Appeal.AppealStartListAcitvity
import com.peldetec.yuanzi.Activity.recall.ARecall
import com.peldetec.yuanzi.BindMobileActivity
import com.peldetec.yuanzi.ForgetActivity
import com.peldetec.yuanzi.R
import com.peldetec.yuanzi.module.common.account_security.LoginInfoBean
import com.peldetec.yuanzi.module.common.account_security.LoginVerify
import com.peldetec.yuanzi.module.common.base.BaseFragment
import com.peldetec.yuanzi.module.common.bean.EventMessage
import com.peldetec.yuanzi.module.common.bean.UserInfo
import com.peldetec.yuanzi.module.common.net.RxHelper
import com.peldetec.yuanzi.module.common.net.entity.BaseObserver
import com.peldetec.yuanzi.module.common.net.entity.BaseResponse
import com.peldetec.yuanzi.module.common.ui.CommonVerificationCodeNewActivity
import com.peldetec.yuanzi.module.common.utils.HistoryUserUtils
import com.peldetec.yuanzi.module.common.utils.PrefTool
import com.peldetec.yuanzi.module.common.utils.afterTextChanged
import com.peldetec.yuanzi.module.common.utils.isEmpty
import com.peldetec.yuanzi.module.common.utils.requestPermission
import com.peldetec.yuanzi.module.common.utils.security.SecurityUtils
import com.peldetec.yuanzi.net.RetrofitClient

import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.fragment_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginFragment : BaseFragment() {
    /**
     * Starts false to match the masked password field and is flipped only by the
     * ivPasswordVisibility click branch.
     */
    private var canSeePsd = false
    var llContainer: ViewGroup? = null
    /**
     * Built on the first expand and reused after that. Its row container llContainer is cleared
     * and refilled each time the popup is shown.
     */
    var popupWindow: PopupWindow? = null
    val REQUEST_PERMISS_WRITE_READ = 1001
    /**
     * Set to true only by setLoginParams and never reset in this class. After that call, every
     * later login from this instance skips the codeType "0" verification branch.
     */
    var fromRegister = false
    var isExpandUser = false
    companion object{
        /**
         * EventMessage type that opens the appeal dialog, with the event's data as the dialog
         * title.
         */
        const val EVENT_MESSAGE_APPEAL="appeal"
    }
    override fun getContentViewLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun initData() {

    }
    /**
     * Assigned a new dialog on each showDialogeAppeal call, so it must not be read before the
     * first call.
     */
    private lateinit var lcsDialog : LcsDialog
    override fun initView() {
        EventBus.getDefault().register(this)
        // Checking ckUserPwd asks for storage permissions, while unchecking does nothing. Login
        // does not wait for the permission result.
        ckUserPwd.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                requestPermiss()
            }
        }
        // Each clear icon is visible only while its field has text, and tapping it empties that
        // field.
        etPhone.afterTextChanged {
            if (!TextUtils.isEmpty(it)){
                iv_close_user.visibility=View.VISIBLE
            }else{
                iv_close_user.visibility=View.GONE
            }
        }
        etPassword.afterTextChanged {
            if (!TextUtils.isEmpty(it)){
                iv_close_password.visibility=View.VISIBLE
            }else{
                iv_close_password.visibility=View.GONE
            }
        }
        iv_close_user.setOnClickListener {
            etPhone.setText("")
        }
        iv_close_password.setOnClickListener {
            etPassword.setText("")
        }
    }

    /**
     * Runs on the main thread because it starts an activity. Only "WECHAT_BIND" is handled, and
     * any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(type: String?) {
        when (type) {
            "WECHAT_BIND" -> {
                startActivity(Intent(context,BindMobileActivity::class.java))
            }
            else -> {
            }
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: EventMessage<String>) {
        when (messageEvent.type) {
            EVENT_MESSAGE_APPEAL -> {
                showDialogeAppeal(messageEvent.data)
            }
            else -> {
            }
        }

    }

    private fun checkLogin(): Boolean {
        // TextUtils.isEmpty only tests for length 0, so an account of "  " passes this check
        // untrimmed.
        if (TextUtils.isEmpty(etPhone.text.toString())) {
            toast("请输入账号")
            return false
        }
        if (TextUtils.isEmpty(etPassword.text.toString())) {
            toast("请输入密码")
            return false
        }
        return true
    }

    /**
     * Fills both fields and sets fromRegister. The caller still has to trigger the login
     * separately.
     */
    fun setLoginParams(phone: String, password: String) {
        etPhone.setText(phone)
        etPassword.setText(password)
        fromRegister = true
    }

    private fun login() {
        // The request goes to the API, and its result is delivered on the main thread through
        // RxHelper.observableIO2Main.
        RetrofitClient.getApiService()
            .login(
                LoginVerify.Companion.getLoginParams(
                    etPhone.text.toString(),
                    SecurityUtils.getCString(etPassword.text.toString())
                )
            )
            .compose(RxHelper.observableIO2Main(context))
            .subscribe(object : BaseObserver<UserInfo>(context) {
                // Left empty because onNext is overridden and handles the whole response,
                // including the error codes.
                override fun onSuccess(result: UserInfo?) {
                }

                override fun onNext(response: BaseResponse<UserInfo>) {
                    // Cleared on every response, so an email stored by an earlier attempt survives
                    // only if this response takes the codeType "0" branch again.
                    PrefTool.removeString("bind_email")
                    if (response.code == 400) {
                        if ("token错误" == response.msg) {
                            Toast.makeText(
                                activity,
                                "token错误",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        } else {
                            // The appeal dialog appears when the user object is present and
                            // isDelete is non-empty. Any other code-400 message is only toasted.
                            if (response.data.user != null && !isEmpty(response.data.user.isDelete)) {
                                showDialogeAppeal( response.msg)
                            } else {
                                Toast.makeText(
                                    activity,
                                    response.msg,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    } else {
                        val codeType = response.data?.codeType
                        // For example, codeType "0" with fromRegister false stores the email and
                        // account and opens the verification screen. CodeType "1", a null value,
                        // or fromRegister true goes to logInSuccess.
                        if ((codeType == "0") && !fromRegister) {
                            // code=0异常登录码
                            PrefTool.putString("bind_email", response.data?.userEmail)
                            val userAccount = etPhone.text.toString()
                            //记录账号
                            PrefTool.putString("send_code_email_tag", userAccount.trim())
                            jumpActivityVerifyCode()
                        } else {
                            // Removed on the normal path so that a tag left by an earlier codeType
                            // "0" attempt does not remain.
                            PrefTool.removeString("send_code_email_tag")
                            LoginVerify.logInSuccess(
                                response.data,
                                etPhone.text.toString(),
                                etPassword.text.toString(),
                                ckUserPwd.isChecked,
                                activity!!
                            )
                        }
                        var sp = activity?.getSharedPreferences("fingerUserMobile", Context.MODE_PRIVATE)
                        val userId = sp?.getString("ACCOUNTID", "")
                    }

                }

            })
    }

    @OnClick(
        R.id.btn_login, R.id.tv_agreement,R.id.tv_account_recall, R.id.iv_expand_user,
        R.id.ivPasswordVisibility
    )
    @RequiresApi(Build.VERSION_CODES.M)
    fun onViewClicked(v: View) {
        when (v.id) {
            R.id.tv_agreement -> {
                startActivity(Intent(context, ForgetActivity::class.java))
            }
            R.id.tv_account_recall->{
                startActivity(Intent(activity,ARecall::class.java))
            }
            R.id.iv_expand_user -> {
                expandHistoryUser()
            }
            R.id.ivPasswordVisibility -> {
                // Changing transformationMethod resets the cursor, so it is placed at the trimmed
                // length. For "ab  ", that puts the cursor at position 2.
                if (canSeePsd) {
                    canSeePsd = false
                    etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                    etPassword.setSelection(etPassword.text.toString().trim().length)
                    ivPasswordVisibility.setImageResource(R.drawable.ic_close_eye)
                } else {
                    canSeePsd = true
                    etPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    etPassword.setSelection(etPassword.text.toString().trim().length)
                    ivPasswordVisibility.setImageResource(R.drawable.ic_open_eye)
                }
            }
            R.id.btn_login -> {
                if (checkLogin()) {
                    login()
                }
            }

        }
    }

    private fun expandHistoryUser() {
        // The flag and icon switch before the history is read. With a null or empty history, the
        // shrink icon stays shown with no popup, and the next tap restores it through
        // userIconBack.
        isExpandUser=!isExpandUser

        if (isExpandUser){
            iv_expand_user.setImageDrawable(ContextCompat.getDrawable(requireActivity(),R.mipmap.shrink_user))
            val readHistoryUser = HistoryUserUtils.readHistoryUser(requireActivity())
            if (readHistoryUser == null || readHistoryUser.size == 0) return

            showPopupWindowHistoryUser(readHistoryUser)
        }else{
            userIconBack()
        }

    }


    fun requestPermiss() {
        // Requests both the write and read permissions, but only on API 23 and above and only when
        // write is not yet granted. The callback is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(
                requireActivity(),
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermission(
                arrayListOf<String>(
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"
                ),
                method = {}
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISS_WRITE_READ) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the register call in initView, so no event reaches this fragment after its
        // views are gone.
        EventBus.getDefault().unregister(this)
    }

    fun showPopupWindowHistoryUser(linkHashMap: LinkedHashMap<String, String>) {
        // The transparent background together with isOutsideTouchable lets a tap outside the list
        // dismiss it.
        if (popupWindow == null) {
            val view = View.inflate(
                requireActivity(),
                R.layout.popwindow_history_user,
                null
            )
            this.llContainer = view.findViewById(R.id.llHistoryUserContainer)
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            popupWindow = PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            popupWindow?.isFocusable = true
            popupWindow?.setBackgroundDrawable(ColorDrawable(0))
            popupWindow?.isOutsideTouchable = true

        }
        // Clearing first prevents rows from piling up when the popup is reopened.
        this@LoginFragment.llContainer?.removeAllViews()
        // LinkedHashMap iterates in insertion order, so rows appear in the order they were read.
        // Each key is shown as an account, and its value is used as the password.
        for (keySetEntry in linkHashMap.entries) {
            val view = View.inflate(
                requireActivity(),
                R.layout.item_user,
                null
            )
            val tvUser = view.findViewById<TextView>(R.id.tvUser)
            tvUser.text = keySetEntry.key
            // Setting ckUserPwd to checked also fires its listener and runs requestPermiss before
            // the popup closes.
            tvUser.setOnClickListener {
                etPhone.setText(keySetEntry.key)
                etPassword.setText(keySetEntry.value)
                ckUserPwd.isChecked = true
                userIconBack()
            }
            this@LoginFragment.llContainer?.addView(view)
        }
        llContainer?.visibility = View.VISIBLE
        popupWindow?.showAsDropDown(etPhone)
        // The listener is set again on every show. Any dismissal, including an outside tap, resets
        // the flag and icon through userIconBack.
        popupWindow?.setOnDismissListener {
            userIconBack()
        }
    }

     /**
      * Called both from the dismiss listener and directly, so it must stay usable whether or not
      * the popup is showing.
      */
     fun userIconBack() {
         isExpandUser=false
         iv_expand_user.setImageDrawable(ContextCompat.getDrawable(requireActivity(),R.mipmap.expand_user))
        popupWindow?.dismiss()
    }

    private fun jumpActivityVerifyCode() {
        // Passes "bundle_verify_from" as "1", the account text, and a LoginInfoBean holding the
        // account, the unencrypted password and the checkbox state.
        val intentVerifyCode = Intent(activity, CommonVerificationCodeNewActivity::class.java)
        intentVerifyCode.putExtra(
            "bundle_verify_from",
            "1"
        )
        intentVerifyCode.putExtra(
            "bundle_account",
            etPhone.text.toString()
        )
        //缓存数据
        val loginInfoBean = LoginInfoBean()
        loginInfoBean.account = etPhone.text.toString()
        loginInfoBean.password = etPassword.text.toString()
        loginInfoBean.isCheck = ckUserPwd.isChecked
        intentVerifyCode.putExtra(
            LoginInfoBean.BUNDLE_LOGIN,
            loginInfoBean
        )
        startActivity(intentVerifyCode)
    }

    private fun showDialogeAppeal(msg: String?) {
        // A new dialog is built on every call. Confirming it forwards the current field texts
        // inside a nested bundle under the key "bundle".
        lcsDialog = LcsDialog(requireActivity())
        lcsDialog.setHint("封号提示")
            .setTitle(msg)
            .setPositive("去申诉")
            .setNegative("关闭")
            .withStyle(R.style.Dialog_Blue)
            .setListener(object: LcsDialog.LcsSimpleListener(){
                override fun sure() {
                    super.sure()
                    val intent = Intent(activity, AppealStartListAcitvity::class.java)
                    val bundle = Bundle().apply {
                        putString("user_mobile", etPhone.text.toString())
                        putString("user_password", etPassword.text.toString())
                    }
                    intent.putExtra("bundle",bundle)
                    startActivity(intent)
                }

            }).show()
    }

}
