/*
 * Persists per-user app state in the preferences DataStore reached through the application
 * instance. The state is a generated device id, collected and liked video lists, finished and
 * watched video id lists, the last play history, and two flags that can only be set to true. Lists
 * are stored as Gson JSON strings under string keys. Every getter reads one snapshot of the store
 * with first(). Each add or remove reads the whole list, changes it in memory and writes the whole
 * list back in one edit. Collected, liked and watched lists keep the newest entry first, while the
 * finished list keeps it last.
 */
package com.dortador.video.data.local

import android.util.Log
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dortador.video.KepuApplication
import com.dortador.video.data.model.PlayHistory
import com.dortador.video.data.model.Video
import java.util.UUID
import kotlinx.coroutines.flow.first

object PreferenceManager {

    /**
     * Captured once, when this object is first used; every read and write below goes through this
     * context's dataStore.
     */
    private val context = KepuApplication.getInstance()
    /**
     * One Gson instance serves all JSON encoding and decoding of the lists and the play history.
     */
    private val gson = Gson()

    // 设备ID
    private val DEVICE_ID = stringPreferencesKey("device_id")
    
    // 收藏的视频列表
    private val COLLECTED_VIDEOS = stringPreferencesKey("collected_videos")
    
    // 喜欢的视频列表
    private val LIKED_VIDEOS = stringPreferencesKey("liked_videos")
    
    // 观看完的视频ID列表
    private val FINISHED_VIDEOS = stringPreferencesKey("finished_videos")

    // 观看过的视频ID列表
    private val WATCHED_VIDEOS = stringPreferencesKey("watched_videos")
    
    // 最后播放的历史
    private val LAST_PLAY_HISTORY = stringPreferencesKey("last_play_history")
    
    // 是否已显示引导
    private val HAS_SHOWN_GUIDE = booleanPreferencesKey("has_shown_guide")

    // 隐私政策同意状态
    private val PRIVACY_POLICY_AGREED = booleanPreferencesKey("privacy_policy_agreed")

    // ==================== 设备ID ====================
    
    suspend fun getDeviceId(): String {
        // first() takes the current snapshot and stops collecting, so this is a one-shot read, not
        // a subscription.
        val preferences = context.dataStore.data.first()
        var deviceId = preferences[DEVICE_ID]
        // The id is created on the first call and persisted, so later calls return the same value,
        // shaped like android_<millis>_<uuid>.
        if (deviceId == null) {
            // 生成新的设备ID
            deviceId = "android_${System.currentTimeMillis()}_${UUID.randomUUID()}"
            saveDeviceId(deviceId)
        }
        return deviceId
    }
    
    private suspend fun saveDeviceId(deviceId: String) {
        context.dataStore.edit { preferences ->
            preferences[DEVICE_ID] = deviceId
        }
    }

    // ==================== 收藏 ====================
    
    suspend fun getCollectedVideos(): List<FavoriteVideoInfo> {
        val preferences = context.dataStore.data.first()
        // A missing key is read as an empty JSON array, so a fresh install yields an empty list.
        val json = preferences[COLLECTED_VIDEOS] ?: "[]"
        return try {
            val type = object : TypeToken<List<FavoriteVideoInfo>>() {}.type
            // The stored JSON must deserialize into a list of FavoriteVideoInfo; anything that
            // throws falls through to the catch below.
            gson.fromJson(json, type)
        } catch (e: Exception) {
            // 检测到旧格式，清空并返回空列表
            Log.w("PreferenceManager", "检测到旧格式的收藏数据，已清空: ${e.message}")
            saveCollectedVideos(emptyList())
            emptyList()
        }
    }
    
    /**
     * The entry stores id and title, and uses cover_url as its cover, falling back to thumbnail
     * when cover_url is null.
     */
    suspend fun addCollectedVideo(video: Video) {
        val collected = getCollectedVideos().toMutableList()
        // 检查是否已存在
        if (collected.any { it.id == video.id }) {
            // Returning before the write means re-adding a video keeps its original position
            // instead of moving it to the front.
            return
        }
        // 添加到列表开头（最多100条）
        collected.add(0, FavoriteVideoInfo(
            id = video.id,
            title = video.title,
            coverUrl = video.cover_url ?: video.thumbnail
        ))
        // The newest entry sits at index 0, so cutting from index 100 drops the oldest; with 101
        // entries only the last one goes.
        if (collected.size > 100) {
            collected.subList(100, collected.size).clear()
        }
        saveCollectedVideos(collected)
    }
    
    suspend fun removeCollectedVideo(videoId: Int) {
        val collected = getCollectedVideos().toMutableList()
        // Removes every entry with this id, and still writes the list back when nothing matched.
        collected.removeAll { it.id == videoId }
        saveCollectedVideos(collected)
    }
    
    /**
     * Replaces the whole JSON string under the key; there is no per-item update.
     */
    private suspend fun saveCollectedVideos(videos: List<FavoriteVideoInfo>) {
        context.dataStore.edit { preferences ->
            preferences[COLLECTED_VIDEOS] = gson.toJson(videos)
        }
    }

    /**
     * Reads and parses the full list on each call.
     */
    suspend fun isVideoCollected(videoId: Int): Boolean {
        return getCollectedVideos().any { it.id == videoId }
    }

    // ==================== 喜欢 ====================
    
    suspend fun getLikedVideos(): List<FavoriteVideoInfo> {
        val preferences = context.dataStore.data.first()
        val json = preferences[LIKED_VIDEOS] ?: "[]"
        return try {
            val type = object : TypeToken<List<FavoriteVideoInfo>>() {}.type
            gson.fromJson(json, type)
        } catch (e: Exception) {
            // 检测到旧格式，清空并返回空列表
            Log.w("PreferenceManager", "检测到旧格式的喜欢数据，已清空: ${e.message}")
            saveLikedVideos(emptyList())
            emptyList()
        }
    }
    
    /**
     * Follows the same rules as addCollectedVideo: duplicates are ignored, the newest goes first,
     * and the list is capped at 100.
     */
    suspend fun addLikedVideo(video: Video) {
        val liked = getLikedVideos().toMutableList()
        // 检查是否已存在
        if (liked.any { it.id == video.id }) {
            return
        }
        // 添加到列表开头
        liked.add(0, FavoriteVideoInfo(
            id = video.id,
            title = video.title,
            coverUrl = video.cover_url ?: video.thumbnail
        ))
        if (liked.size > 100) {
            liked.subList(100, liked.size).clear()
        }
        saveLikedVideos(liked)
    }
    
    suspend fun removeLikedVideo(videoId: Int) {
        val liked = getLikedVideos().toMutableList()
        liked.removeAll { it.id == videoId }
        saveLikedVideos(liked)
    }
    
    private suspend fun saveLikedVideos(videos: List<FavoriteVideoInfo>) {
        context.dataStore.edit { preferences ->
            preferences[LIKED_VIDEOS] = gson.toJson(videos)
        }
    }

    suspend fun isVideoLiked(videoId: Int): Boolean {
        return getLikedVideos().any { it.id == videoId }
    }

    // ==================== 观看记录 ====================
    
    suspend fun getFinishedVideos(): List<Int> {
        val preferences = context.dataStore.data.first()
        val json = preferences[FINISHED_VIDEOS] ?: "[]"
        val type = object : TypeToken<List<Int>>() {}.type
        // takeLast(100) keeps the end of the list, which is where addFinishedVideo appends new
        // ids.
        return gson.fromJson<List<Int>>(json, type).takeLast(100)
    }
    
    suspend fun addFinishedVideo(videoId: Int) {
        val finished = getFinishedVideos().toMutableList()
        // An id already present is left where it is, and nothing is written.
        if (finished.contains(videoId)) {
            return
        }
        finished.add(videoId)
        // 只保留最近100条记录
        if (finished.size > 100) {
            // The newest id is at the end here, so the excess is cut from the front; with 101 ids,
            // index 0 is dropped.
            finished.subList(0, finished.size - 100).clear()
        }
        saveFinishedVideos(finished)
    }
    
    private suspend fun saveFinishedVideos(videos: List<Int>) {
        context.dataStore.edit { preferences ->
            preferences[FINISHED_VIDEOS] = gson.toJson(videos)
        }
    }

    /**
     * Writes an empty array instead of removing the key; reads treat the two the same.
     */
    suspend fun clearFinishedVideos() {
        context.dataStore.edit { preferences ->
            preferences[FINISHED_VIDEOS] = "[]"
        }
    }

    suspend fun getWatchedVideos(): List<Int> {
        val preferences = context.dataStore.data.first()
        val json = preferences[WATCHED_VIDEOS] ?: "[]"
        val type = object : TypeToken<List<Int>>() {}.type
        return gson.fromJson<List<Int>>(json, type).takeLast(100)
    }

    suspend fun addWatchedVideo(videoId: Int) {
        val watched = getWatchedVideos().toMutableList()
        // Removing the id and then inserting it at 0 moves a rewatched video to the front rather
        // than duplicating it; [5, 3, 9] after watching 3 becomes [3, 5, 9].
        watched.remove(videoId)
        watched.add(0, videoId)
        if (watched.size > 100) {
            watched.subList(100, watched.size).clear()
        }
        context.dataStore.edit { preferences ->
            preferences[WATCHED_VIDEOS] = gson.toJson(watched)
        }
    }

    // ==================== 播放历史 ====================
    
    suspend fun getLastPlayHistory(): PlayHistory? {
        val preferences = context.dataStore.data.first()
        val json = preferences[LAST_PLAY_HISTORY]
        // Returns null when nothing has been saved. Only one history is kept, and each save
        // replaces the previous one.
        return json?.let { gson.fromJson(it, PlayHistory::class.java) }
    }
    
    suspend fun savePlayHistory(history: PlayHistory) {
        context.dataStore.edit { preferences ->
            preferences[LAST_PLAY_HISTORY] = gson.toJson(history)
        }
    }

    // ==================== 引导 ====================
    
    suspend fun hasShownGuide(): Boolean {
        val preferences = context.dataStore.data.first()
        // An absent key counts as not shown.
        return preferences[HAS_SHOWN_GUIDE] ?: false
    }
    
    suspend fun setGuideShown() {
        context.dataStore.edit { preferences ->
            preferences[HAS_SHOWN_GUIDE] = true
        }
    }

    // ==================== 清空数据 ====================

    suspend fun clearAllCollected() {
        // Clearing stores an empty JSON array rather than deleting the key.
        saveCollectedVideos(emptyList())
    }

    suspend fun clearAllLiked() {
        saveLikedVideos(emptyList())
    }

    /**
     * 获取已收藏视频ID集合（从详细列表提取）
     */
    suspend fun getCollectedVideoIds(): Set<Int> {
        // Converting to a set drops the newest-first order. The add methods already keep ids
        // unique.
        return getCollectedVideos().map { it.id }.toSet()
    }

    /**
     * 获取已喜欢视频ID集合（从详细列表提取）
     */
    suspend fun getLikedVideoIds(): Set<Int> {
        return getLikedVideos().map { it.id }.toSet()
    }

    // ==================== 隐私政策 ====================

    suspend fun hasAgreedPrivacyPolicy(): Boolean {
        val preferences = context.dataStore.data.first()
        return preferences[PRIVACY_POLICY_AGREED] ?: false
    }

    /**
     * The flag is only ever set to true; nothing in this object resets it.
     */
    suspend fun setPrivacyPolicyAgreed() {
        context.dataStore.edit { preferences ->
            preferences[PRIVACY_POLICY_AGREED] = true
        }
    }
}
