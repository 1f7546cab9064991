/*
 * Launches activities for a result from a retained fragment and sends each result back to the
 * callback registered for it. startActivityForResult picks a random request code, stores the
 * callback under that code and then starts the activity. onActivityResult looks up the code,
 * removes it and calls finishWithResult only for RESULT_OK with non-null data. Every other outcome
 * gets finishNoResult.
 */
package com.peldetec.wangzhuan.common.utils.activityresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.Fragment
import java.util.Random

class ResultHandleAndroidXFragment : Fragment() {

    private val mCallbacks = SparseArray<IntentResultCallback>()
    private val mCodeGenerator = Random()

    companion object {

        @JvmStatic
        fun newInstance(): ResultHandleAndroidXFragment {
            return ResultHandleAndroidXFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps mCallbacks alive across configuration changes, so a pending result can still find
        // its callback.
        retainInstance = true
    }

    fun startActivityForResult(intent: Intent?, callback: IntentResultCallback) {
        val code = makeRequestCode()
        mCallbacks.put(code, callback)
        startActivityForResult(intent, code)
    }

    //随机生成请求码，最多尝试10次避开已占用的请求码
    private fun makeRequestCode(): Int {
        var requestCode: Int
        var tryCount = 0
        do {
            // Codes fall below 0xffff. After 10 collisions the last code is used even if it is
            // taken, and put then replaces the older callback.
            requestCode = mCodeGenerator.nextInt(0xffff)
            tryCount++
        } while (mCallbacks.indexOfKey(requestCode) >= 0 && tryCount < 10)
        return requestCode
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val callback = mCallbacks[requestCode]
        // The code is removed before dispatch, so each code fires at most once. Codes with no
        // callback are ignored.
        mCallbacks.remove(requestCode)
        if (callback != null) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                callback.finishWithResult(data)
            } else {
                callback.finishNoResult()
            }
        }
    }

}
