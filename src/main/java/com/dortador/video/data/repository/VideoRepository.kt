/*
 * Wraps the remote video API in suspend functions that switch to the IO dispatcher and turn each
 * response into a Kotlin Result instead of throwing. Every request sends the same app key field. A
 * response counts as success only when its code is 1 and its data is non-null; otherwise the
 * failure carries the server message, or a fixed fallback text when that message is null.
 * Exceptions raised by a call are caught and returned as failures. Detail and interaction calls
 * read the device id from PreferenceManager on every request.
 */
package com.dortador.video.data.repository

import android.util.Log
import com.dortador.video.data.local.PreferenceManager
import com.dortador.video.data.model.Category
import com.dortador.video.data.model.HomeData
import com.dortador.video.data.model.Video
import com.dortador.video.data.remote.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoRepository {
    /**
     * Shared API instance from RetrofitClient that every method here calls through.
     */
    private val apiService = RetrofitClient.apiService
    /**
     * Passed as the final argument of every request in this class.
     */
    private val appKey = "YOUR_APP_KEY"

    /**
     * Copies the banner, search_hot, hot_tj and cate_list lists from the payload into HomeData in
     * that order.
     */
    suspend fun getHomeData(): Result<HomeData> = withContext(Dispatchers.IO) {
        try {
            Log.d(TAG, "请求首页数据")
            val response = apiService.getHomeData(appKey)
            Log.d(TAG, "首页数据响应: code=${response.code}, msg=${response.msg}")
            
            // Code 1 is the only accepted value, and a code of 1 with null data still falls
            // through to the failure branch.
            if (response.code == 1 && response.data != null) {
                val data = response.data
                Log.d(TAG, "首页数据解析成功: banners=${data.banner_list.size}, categories=${data.cate_list.size}")
                Result.success(HomeData(
                    data.banner_list,
                    data.search_hot,
                    data.hot_tj,
                    data.cate_list
                ))
            } else {
                Log.e(TAG, "首页数据返回错误: ${response.msg}")
                // When msg is null the caller still gets a failure, with the fallback text as its
                // message.
                Result.failure(Exception(response.msg ?: "获取数据失败"))
            }
        } catch (e: Exception) {
            // Network or parsing errors land here and reach the caller as a failure rather than an
            // exception.
            Log.e(TAG, "首页数据请求异常", e)
            Result.failure(e)
        }
    }

    /**
     * The page number is forwarded unchanged, and only list_data is returned from the payload.
     */
    suspend fun getMoreVideos(page: Int): Result<List<Video>> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getMoreVideos(page, appKey)
            if (response.code == 1 && response.data != null) {
                Result.success(response.data.list_data)
            } else {
                Result.failure(Exception(response.msg ?: "获取视频失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Returns only cate_list from the payload.
     */
    suspend fun getCategories(): Result<List<Category>> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getCategories(appKey)
            if (response.code == 1 && response.data != null) {
                Result.success(response.data.cate_list)
            } else {
                Result.failure(Exception(response.msg ?: "获取分类失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun getCategoryVideos(cateId: Int, page: Int): Result<List<Video>> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.getCategoryVideos(cateId, page, appKey)
            if (response.code == 1 && response.data != null) {
                Result.success(response.data.list_data)
            } else {
                Result.failure(Exception(response.msg ?: "获取视频失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * With only videoId given, cateId and lastId are sent as 0 and direction as forward.
     */
    suspend fun getVideoDetail(videoId: Int, cateId: Int = 0, lastId: Int = 0, direction: String = "forward"): Result<List<Video>> = withContext(Dispatchers.IO) {
        try {
            // 每次请求时动态获取 deviceId
            val currentDeviceId = PreferenceManager.getDeviceId()
            Log.d(TAG, "请求视频详情: videoId=$videoId, cateId=$cateId, lastId=$lastId, direction=$direction, deviceId=$currentDeviceId")
            // The second argument is always 0 and the sixth is always 20; the other values come
            // from the parameters, the device id and the app key.
            val response = apiService.getVideoDetail(
                videoId,
                0,
                currentDeviceId,
                cateId,
                lastId,
                20,
                direction,
                appKey
            )
            Log.d(TAG, "视频详情响应: code=${response.code}, msg=${response.msg}")
            if (response.code == 1 && response.data != null) {
                val list = response.data.list_data
                Log.d(TAG, "视频详情成功: 返回 ${list.size} 个视频")
                // Writes one debug line per returned video, so a list of 20 items produces 20
                // extra log entries.
                list.forEachIndexed { i, v -> Log.d(TAG, "  [$i] id=${v.id}, title=${v.title}, cate_id=${v.cate_id}, url=${v.url}") }
                Result.success(list)
            } else {
                Log.e(TAG, "视频详情返回错误: ${response.msg}")
                Result.failure(Exception(response.msg ?: "获取视频详情失败"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "视频详情请求异常", e)
            Result.failure(e)
        }
    }

    /**
     * The keyword is passed as given, and only list_data from the payload is returned.
     */
    suspend fun searchVideos(keyword: String, page: Int): Result<List<Video>> = withContext(Dispatchers.IO) {
        try {
            val response = apiService.searchVideos(keyword, page, appKey)
            if (response.code == 1 && response.data != null) {
                Result.success(response.data.list_data)
            } else {
                Result.failure(Exception(response.msg ?: "搜索失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Unlike the other methods, it returns no Result, and a failed call leaves the caller with no
     * signal.
     */
    suspend fun recordInteraction(videoId: Int, actionType: String) = withContext(Dispatchers.IO) {
        try {
            val currentDeviceId = PreferenceManager.getDeviceId()
            apiService.recordInteraction(videoId, currentDeviceId, actionType, appKey)
        } catch (e: Exception) {
            // 忽略统计记录失败
        }
    }

    companion object {
        /**
         * Log tag used by the home-data and video-detail logging.
         */
        private const val TAG = "VideoRepository"
    }
}
