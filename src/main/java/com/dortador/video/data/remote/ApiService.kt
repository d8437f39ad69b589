package com.dortador.video.data.remote

import com.dortador.video.data.model.HomeData
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 视频接口
 */
interface ApiService {

    @GET("api/home")
    suspend fun getHomeData(@Query("app_key") appKey: String): ApiResponse<HomeData>

    @GET("api/videos")
    suspend fun getMoreVideos(
        @Query("page") page: Int,
        @Query("app_key") appKey: String
    ): ApiResponse<VideoListResponse>

    @GET("api/categories")
    suspend fun getCategories(@Query("app_key") appKey: String): ApiResponse<CategoryListResponse>

    @GET("api/category/videos")
    suspend fun getCategoryVideos(
        @Query("cate_id") cateId: Int,
        @Query("page") page: Int,
        @Query("app_key") appKey: String
    ): ApiResponse<VideoListResponse>

    @GET("api/video/detail")
    suspend fun getVideoDetail(
        @Query("video_id") videoId: Int,
        @Query("user_id") userId: Int,
        @Query("device_id") deviceId: String,
        @Query("cate_id") cateId: Int,
        @Query("last_id") lastId: Int,
        @Query("limit") limit: Int,
        @Query("direction") direction: String,
        @Query("app_key") appKey: String
    ): ApiResponse<VideoListResponse>

    @GET("api/search")
    suspend fun searchVideos(
        @Query("keyword") keyword: String,
        @Query("page") page: Int,
        @Query("app_key") appKey: String
    ): ApiResponse<VideoListResponse>

    @GET("api/interaction")
    suspend fun recordInteraction(
        @Query("video_id") videoId: Int,
        @Query("device_id") deviceId: String,
        @Query("action_type") actionType: String,
        @Query("app_key") appKey: String
    ): ApiResponse<Any>

    @GET("api/privacy")
    suspend fun getPrivacyPolicy(): ApiResponse<PrivacyPolicyResponse>
}
