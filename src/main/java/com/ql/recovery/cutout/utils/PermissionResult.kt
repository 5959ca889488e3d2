package com.ql.recovery.cutout.utils

/**
 * The outcome FLive posts for a permission request. Rationale lists the permissions denied that
 * may still be asked again; Deny lists those denied for good.
 */
sealed class PermissionResult {
    object Grant : PermissionResult()
    class Rationale(val permissions: Array<String>) : PermissionResult()
    class Deny(val permissions: Array<String>) : PermissionResult()
}
