package com.ql.recovery.cutout.http.response

import android.os.Bundle
import android.os.Message
import com.ql.recovery.cutout.config.Config
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/**
 * Unwraps the Response envelope. Only a success code with data emits the data; anything else ends
 * in onError, because RxJava cannot emit null.
 */
object ResponseTransformer {
    private const val SUCCESS_CODE = 200

    /** The message that MainActivity's notice handler turns into a toast, and on 20100 a logout. */
    private const val NOTICE = 4096

    fun <T> handleResult(): ObservableTransformer<Response<T>, T> {
        return ObservableTransformer { upstream ->
            upstream
                // A request that got no answer, e.g. no network; the error goes on to onError.
                .doOnError { notice(-1, "网络异常") }
                .flatMap { response ->
                    val data = response.data
                    if (response.code != SUCCESS_CODE) {
                        notice(response.code, response.message ?: "")
                        Observable.error(ApiException(response.code, response.message))
                    } else if (data == null) {
                        // A success without data, e.g. no membership; callers read this as none.
                        Observable.error(ApiException(response.code, response.message))
                    } else {
                        Observable.just(data)
                    }
                }
        }
    }

    /**
     * Posts what = 4096 with "code" and "message" to Config.noticeHandler, when one is set.
     */
    private fun notice(code: Int, message: String) {
        val handler = Config.noticeHandler ?: return
        val msg = Message.obtain()
        msg.what = NOTICE
        val bundle = Bundle()
        bundle.putInt("code", code)
        bundle.putString("message", message)
        msg.data = bundle
        handler.sendMessage(msg)
    }

    /**
     * A response whose code is not the success code, or that carries no data.
     */
    class ApiException(val code: Int, message: String?) : Exception(message)
}
