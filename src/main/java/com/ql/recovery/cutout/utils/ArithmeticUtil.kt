package com.ql.recovery.cutout.utils

object ArithmeticUtil {

    /**
     * A color as upper-case hex digits without "#": 16777215 gives "FFFFFF". An ARGB value with
     * the alpha set is negative as an Int and gives 8 digits, e.g. -1 gives "FFFFFFFF".
     */
    fun decimalToHex(decimal: Int): String {
        return String.format("%06X", decimal)
    }
}
