package com.eldedor.app.model.ju

import com.eldedor.app.model.base.ApiException
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.base.ext.messageString
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.ju.bean.ShareBean
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface JuApi {
  @GET("ju/forward")
  fun getForward(@Query("flag") flag: Int): Single<ServerResponse<ShareBean>>
}

class JuService : JuInterface {
  override fun getForward(flag: Int, callback: JuInterface.GetForwardCallback) {
    BaseLogic.createApi(JuApi::class.java).getForward(flag).toHttpSingle()
      .subscribe({ callback.onSuccess(it) }, { callback.onFailed((it as? ApiException)?.code ?: -1, it.messageString) })
  }
}
