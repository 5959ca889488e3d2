package com.ql.recovery.cutout.utils

import android.content.Context
import java.util.UUID

object DeviceUtil {

    /**
     * A new random id on every call; the caller keeps the first one (MMKV "uuid") so the device id
     * stays the same across launches.
     */
    fun getUUID(context: Context): String {
        return UUID.randomUUID().toString()
    }
}
