package com.ql.recovery.cutout.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import com.ql.recovery.cutout.view.fragment.FLive

/**
 * Requests runtime permissions through a headless FLive attached to the fragment, and hands back
 * the LiveData that FLive posts the PermissionResult to.
 */
class LivePermissions(fragment: Fragment) {

    companion object {
        private const val TAG = "permissions"
    }

    private val fLive: FLive = getFLive(fragment.childFragmentManager)

    /**
     * FLive checks permissions through its activity, so it is attached at once with commitNow.
     */
    private fun getFLive(fragmentManager: FragmentManager): FLive {
        var fLive = fragmentManager.findFragmentByTag(TAG) as FLive?
        if (fLive == null) {
            fLive = FLive()
            fragmentManager.beginTransaction().add(fLive, TAG).commitNow()
        }
        return fLive
    }

    /**
     * Observe the result after this call: each request gets a new LiveData.
     */
    fun request(vararg permissions: String): LiveData<PermissionResult> {
        fLive.requestPermissions(arrayOf(*permissions))
        return fLive.liveData
    }
}
