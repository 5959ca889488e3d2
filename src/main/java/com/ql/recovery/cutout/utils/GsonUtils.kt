package com.ql.recovery.cutout.utils

import com.google.gson.Gson

/**
 * JSON bodies of requests. A default Gson leaves null values out, e.g. a null map entry is not
 * sent at all.
 */
object GsonUtils {
    private val gson = Gson()

    fun toJson(any: Any?): String {
        return gson.toJson(any)
    }
}
