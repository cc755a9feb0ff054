/*
 * Checks and requests Android runtime permissions through either an Activity or a support
 * Fragment, and reports the outcome to one listener. Callers start with grantPermissions, which
 * calls the listener at once with result 0 when everything is already held. Otherwise it starts
 * the platform request, and the host must forward its own onRequestPermissionsResult call here so
 * the listener hears the outcome.
 */
package com.gartatra.dealer.util

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.support.annotation.IntRange
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment

class RuntimePermissionHelper {
    interface OnPermissionGrantedListener {
        /**
         * @param requestCode the request code the permissions were asked with.
         * @param result zero if a permission was granted else -1.
         * @param deniedPermissions names of the denied permissions, empty when none was denied.
         */
        fun onPermissionGranted(requestCode: Int, result: Int, deniedPermissions: Array<String>)
    }

    /**
     * Replaced by setListener, and the same listener serves both the immediate and the forwarded
     * result paths.
     */
    private var listener: OnPermissionGrantedListener? = null
    // Either an Activity or a Fragment
    private var contextHolder: Any? = null

    constructor(activity: Activity, listener: OnPermissionGrantedListener) {
        this.listener = listener
        contextHolder = activity
    }

    constructor(fragment: Fragment, listener: OnPermissionGrantedListener) {
        this.listener = listener
        contextHolder = fragment
    }

    /**
     * Only when a context is available can a permission count as missing, so a Fragment without a
     * context reports true.
     */
    fun hasPermissions(permissions: Array<String>): Boolean {
        var hasPermissions = true
        for (permission in permissions) {
            val context = context
            if (context != null && ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermissions = false
            }
        }
        return hasPermissions
    }

    fun grantPermissions(requestCode: Int, permissions: Array<String>) {
        var hasAllPermissions = true
        val deniedPermissionList = arrayListOf<String>()
        for (permission in permissions) {
            val context = context
            if (context != null && ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = false
                deniedPermissionList.add(permission)
            }
        }

        // Here deniedPermissionList is empty, so the listener receives result 0 with an empty
        // array.
        if (hasAllPermissions) {
            listener?.onPermissionGranted(requestCode, 0, deniedPermissionList.toTypedArray())
        } else {
            // All requested permissions are passed, not just the missing ones, and the answer
            // arrives later through onRequestPermissionsResult.
            requestPermissions(permissions, requestCode)
        }
    }

    private fun requestPermissions(permissions: Array<String>, @IntRange(from = 0) requestCode: Int) {
        // A Fragment holder must use the Fragment's own request so the result returns to that
        // Fragment, and any other holder is cast to Activity.
        contextHolder.let {
            if (it is Fragment) {
                it.requestPermissions(permissions, requestCode)
            } else {
                ActivityCompat.requestPermissions(it as Activity, permissions, requestCode)
            }
        }
    }

    /**
     * Result is 0 if at least one entry was granted, else -1. Example: [GRANTED, DENIED] gives 0
     * with the second permission listed as denied, and an empty grantResults gives -1 with an
     * empty list.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val deniedPermissionList = arrayListOf<String>()
        var hasGrantedPermission = false
        try {
            var index = 0
            for (grantResult in grantResults.indices) {
                if (grantResults[grantResult] == PackageManager.PERMISSION_GRANTED) {
                    hasGrantedPermission = true
                } else {
                    deniedPermissionList.add(permissions[index])
                }
                index++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Because this runs in finally, the listener is called even if the loop threw.
            val result = if (hasGrantedPermission) 0 else -1
            listener?.onPermissionGranted(requestCode, result, deniedPermissionList.toTypedArray())
        }
    }

    fun setListener(listener: OnPermissionGrantedListener) {
        this.listener = listener
    }

    /**
     * Resolves the holder to a Context. A Fragment yields its possibly-null context, and any other
     * holder is cast directly.
     */
    private val context: Context?
        get() = contextHolder?.let {
            when (it) {
                is Fragment -> it.context
                else -> it as Context?
            }
        }

    companion object {
        const val PERMISSION_CAMERA = 10001
    }
}
