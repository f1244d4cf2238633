package com.eldedor.app.model.base.rx

import com.eldedor.app.model.base.ApiException
import com.eldedor.app.model.base.ExpiredException
import com.eldedor.app.model.base.api.ServerResponse
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

object RxComposer {
  const val CODE_OK = 0
  const val CODE_EXPIRED = 401

  /** Works on io, delivers on the main thread. */
  @JvmStatic
  fun <T> composeSingle(): SingleTransformer<T, T> = SingleTransformer {
    it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
  }

  /** A failure code becomes [ApiException], an expired session [ExpiredException]; data may be null. */
  @JvmStatic
  fun <T> handleNullableResponse(): SingleTransformer<ServerResponse<T>, ServerResponse<T>> = SingleTransformer {
    it.flatMap { response ->
      when (response.code) {
        CODE_OK -> Single.just(response)
        CODE_EXPIRED -> Single.error(ExpiredException(response.message).also { e ->
          EventBus.getDefault().post(e)
          // The app's error handler (MainViewModel's) logs out and opens the login page.
          RxJavaPlugins.getErrorHandler()?.let { handler -> AndroidSchedulers.mainThread().scheduleDirect { handler.accept(e) } }
        })
        else -> Single.error(ApiException(response.code, response.message))
      }
    }
  }

  /** As [handleNullableResponse], then emits the data; missing data is an error. */
  @JvmStatic
  fun <T> handleHttpResponse(): SingleTransformer<ServerResponse<T>, T> = SingleTransformer {
    it.compose(handleNullableResponse<T>()).flatMap { response ->
      response.data?.let { data -> Single.just(data) }
        ?: Single.error<T>(ApiException(response.code, "empty data"))
    }
  }
}
