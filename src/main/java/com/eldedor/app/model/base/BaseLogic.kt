package com.eldedor.app.model.base

import com.eldedor.app.model.ModelFactory
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The backend client: one base URL, Gson, RxJava 2, the session token sent with each call. */
object BaseLogic {
  /** Header that carries the session token. */
  const val TOKEN_HEADER = "skey"

  private val gson = Gson()
  private var baseUrl = "http://127.0.0.1:8090/"
  private var retrofit: Retrofit? = null

  @JvmStatic
  fun getDefaultGson(): Gson = gson

  /** Points the model layer at a backend (the stand-in on this machine by default). */
  @JvmStatic
  @Synchronized
  fun setBaseUrl(url: String) {
    baseUrl = if (url.endsWith("/")) url else "$url/"
    retrofit = null
  }

  @JvmStatic
  @Synchronized
  fun <T> createApi(api: Class<T>): T = (retrofit ?: Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(OkHttpClient.Builder().addInterceptor { chain ->
      val token = ModelFactory.getProfileService().loginUserBean?.token
      val request = chain.request()
      chain.proceed(if (token == null) request else request.newBuilder().header(TOKEN_HEADER, token).build())
    }.build())
    .addConverterFactory(GsonConverterFactory.create(gson))
    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
    .build().also { retrofit = it }).create(api)
}
