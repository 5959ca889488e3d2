package com.ql.recovery.cutout.http.schedulers

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The request runs on the io scheduler and its result arrives on the main thread, so subscribers
 * may touch views.
 */
class SchedulerProvider private constructor() {

    fun <T> applySchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    companion object {
        private val instance = SchedulerProvider()

        fun getInstance(): SchedulerProvider = instance
    }
}
