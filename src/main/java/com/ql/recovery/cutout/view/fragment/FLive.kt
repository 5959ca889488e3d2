/*
 * A retained fragment with no view of its own that checks a set of permissions and reports the
 * outcome through liveData. requestPermissions asks only for those not yet held, or posts Grant at
 * once. The system reply in onRequestPermissionsResult is turned into Grant, Rationale or Deny.
 */
package com.ql.recovery.cutout.view.fragment

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.ql.recovery.cutout.utils.PermissionResult

class FLive : Fragment() {

    private val PERMISSIONS_REQUEST_CODE = 100

    lateinit var liveData:MutableLiveData<PermissionResult>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and with it liveData, across configuration changes while the system
        // dialog is showing.
        retainInstance = true
    }

    fun requestPermissions(permissions: Array<String>) {
        // A new LiveData for each request, so callers must observe liveData after this call and no
        // earlier result is replayed.
        liveData = MutableLiveData()
        val notGranted = arrayListOf<String>()
        for (permission in permissions) {
            // Below API 23 nothing is collected, so the result is always Grant.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!(activity?.checkSelfPermission(permission)==PackageManager.PERMISSION_GRANTED)){
                    notGranted.add(permission)
                }
            }
        }
        if (notGranted.isEmpty()) {
            liveData.value = PermissionResult.Grant
        } else {
            requestPermissions(notGranted.toTypedArray(), PERMISSIONS_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            val denyList = arrayListOf<String>()
            val deniedWithFuther = arrayListOf<String>()
            grantResults.forEachIndexed { index, i ->
                if (i == PackageManager.PERMISSION_DENIED) {
                    // True means the user refused but may still be asked; false after a denial
                    // means further requests will not be shown.
                    if (shouldShowRequestPermissionRationale(permissions[index])){
                        deniedWithFuther.add(permissions[index])
                    }else{
                        denyList.add(permissions[index])
                    }
                }
            }
            if (grantResults.isNotEmpty() && denyList.isEmpty() && deniedWithFuther.isEmpty()){
                liveData.value = PermissionResult.Grant
            }else{
                // Rationale wins when both kinds of denial occur. An interrupted request delivers
                // empty arrays: nothing was granted, and it may be asked again.
                if (deniedWithFuther.isNotEmpty() || grantResults.isEmpty()){
                    liveData.value = PermissionResult.Rationale(deniedWithFuther.toTypedArray())
                }else if (denyList.isNotEmpty()){
                    liveData.value = PermissionResult.Deny(denyList.toTypedArray())
                }
            }

        }
    }
}
