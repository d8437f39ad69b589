package com.dortador.video.data.remote

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * The video API server. By default the stand-in from stubs/ on this machine; the system
     * property kepu.api.url points the app at another one (the tests' own server, say).
     */
    private val baseUrl = System.getProperty("kepu.api.url") ?: "http://localhost:8866/"

    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
