/*
 * Base activity that works out which runtime permissions are still missing and asks the system
 * only for those, all under one request code. Both checkPermission overloads follow the same path:
 * findPermission filters the list, and a request is sent only when that list is not empty.
 * verifyPermissions lets subclasses check the grant results that come back.
 */
package com.peldetec.yuanzi.Base

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.peldetec.yuanzi.module.common.base.BaseActivity

/**
 * @Description BaseActivity with permission requests
 */
abstract class BasePermissionActivity : BaseActivity() {
    /**
     * Permissions requested by [checkPermission] without arguments
     */
    var permissions = arrayOf(
        Manifest.permission.CAMERA
    )

    /**
     * Requests those of the given permissions that are still missing.
     */
    open fun checkPermission(permissions: Array<String>) {
        // Nothing is requested when every permission is already granted, so that call produces no
        // result callback.
        val lackPermissions: List<String> = findPermission(permissions)
        if (lackPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this, lackPermissions.toTypedArray(),
                PERMISSION_REQUESTCODE
            )
        }
    }

    /**
     * Requests those of [permissions] that are still missing.
     */
    open fun checkPermission() {
        // Reads the mutable permissions field when called, so a subclass can replace the array
        // first; by default it holds only the camera permission.
        val lackPermissions: List<String> = findPermission(permissions)
        if (lackPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                this, lackPermissions.toTypedArray(),
                PERMISSION_REQUESTCODE
            )
        }
    }

    /**
     * check out all denied permissions
     *
     * @param requestPermissions
     */
    private fun findPermission(requestPermissions: Array<String>): List<String> {
        val denyPermissions = ArrayList<String>()
        for (requestPermission in requestPermissions) {
            // A permission counts as lacking if it is not granted, or if the system says a
            // rationale should be shown for it.
            if (ContextCompat.checkSelfPermission(this, requestPermission) != PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.shouldShowRequestPermissionRationale(this, requestPermission)
            ) {
                denyPermissions.add(requestPermission)
            }
        }
        return denyPermissions
    }

    /**
     * Return if all permissions are granted
     *
     * @param grantResults
     */
    open fun verifyPermissions(grantResults: IntArray): Boolean {
        // An empty array returns true; [GRANTED, DENIED] returns false at the second entry.
        for (result in grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    override fun initData() {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
    }

    /**
     * Both overloads use this code, 10010, so results cannot be told apart by the code alone.
     */
    companion object {
        /** permission request code  */
        const val PERMISSION_REQUESTCODE = 10010
    }
}
