/*
 * Hands a received clothes category list to a consumer that expects a MutableList, passing the
 * same list object through a cast.
 */
package com.ql.recovery.cutout.view.activity

import com.ql.recovery.cutout.bean.Categories

/**
 * 获取服饰回调
 * @param result
 */
internal class ColthesListCallback(private val result: (clothesList: MutableList<Categories>) -> Unit) :
    ((List<Categories>) -> Unit) {
    override fun invoke(clothesList: List<Categories>) {
        result(clothesList as MutableList<Categories>)
    }
}
