/*
 * Checks the data layer directly against the test server that TestApi starts before each test and
 * stops after it. VideoRepository calls return a Result, so values are read with getOrThrow and
 * errors with exceptionOrNull. PreferenceManager calls suspend and run inside runBlocking, and the
 * stored lists are checked for order, cap and duplicates exactly as callers read them back.
 */
package com.dortador.video.data

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.test.core.app.ApplicationProvider
import com.dortador.video.KepuApplication
import com.dortador.video.TestApi
import com.dortador.video.data.local.PreferenceManager
import com.dortador.video.data.local.dataStore
import com.dortador.video.data.model.Video
import com.dortador.video.data.repository.VideoRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val repository = VideoRepository()

    /**
     * Title and cover both derive from the id, so a round trip through storage can be checked
     * field by field, as the cover check below does.
     */
    private fun video(id: Int) = Video(id, "视频$id", "c$id", null, 1, "天文", null)

    @Before fun setUp() = TestApi.start()
    @After fun tearDown() = TestApi.stop()

    @Test
    fun repositoryReadsTheEnvelopeAndTurnsEveryFailureIntoAResult() = runBlocking<Unit> {
        val home = repository.getHomeData().getOrThrow()
        assertEquals(listOf("视频1", "视频2"), home.search_hot.map { it.title })
        // Category 2 holds the even ids, so its first page is 2, 4, 6, 8.
        assertEquals(listOf(2, 4, 6, 8), repository.getCategoryVideos(2, 1).getOrThrow().map { it.id })
        // The list starts at the requested video 3 and continues with the ids after it. Only the
        // first three are compared.
        assertEquals(listOf(3, 4, 5), repository.getVideoDetail(3, 1, 0).getOrThrow().map { it.id }.take(3))

        // An error message set for a path is expected to reach the caller unchanged as the
        // failure's message.
        TestApi.failing["/api/categories"] = "分类维护中"
        assertEquals("分类维护中", repository.getCategories().exceptionOrNull()?.message)
        // A null entry still makes the request fail but carries no message, so the repository's
        // own fallback text is expected.
        TestApi.failing["/api/categories"] = null
        assertEquals("获取分类失败", repository.getCategories().exceptionOrNull()?.message)

        TestApi.down = true
        // With the server down, searchVideos must return a failed Result instead of throwing.
        assertTrue(repository.searchVideos("黑洞", 1).isFailure)
        repository.recordInteraction(1, "like") // a lost record never reaches the caller
    }

    @Test
    fun favouriteListsAreNewestFirstCappedAndFreeOfDuplicates() = runBlocking<Unit> {
        (1..101).forEach { PreferenceManager.addCollectedVideo(video(it)) }
        // Adding 1 to 101 drops id 1 at the cap. Re-adding 50 then neither moves it to the front
        // nor evicts anything, so 101 stays first and 2 stays last.
        PreferenceManager.addCollectedVideo(video(50))
        val collected = PreferenceManager.getCollectedVideos()
        assertEquals(100, collected.size)
        assertEquals(101, collected.first().id)
        assertEquals(2, collected.last().id)
        assertEquals(1, collected.count { it.id == 50 })
        assertEquals("c101", collected.first().coverUrl)
    }

    @Test
    fun watchHistoryRules() = runBlocking<Unit> {
        (1..101).forEach { PreferenceManager.addFinishedVideo(it) }
        // This list is oldest first. The 101st add drops id 1, leaving 2 to 101 in insertion
        // order.
        assertEquals((2..101).toList(), PreferenceManager.getFinishedVideos())

        listOf(5, 3, 7, 3).forEach { PreferenceManager.addWatchedVideo(it) }
        // Newest first, and a repeat moves to the front: 5 → [5], 3 → [3,5], 7 → [7,3,5], 3 →
        // [3,7,5].
        assertEquals(listOf(3, 7, 5), PreferenceManager.getWatchedVideos())
    }

    @Test
    fun unreadableListIsResetAndDeviceIdStays() = runBlocking<Unit> {
        // Writes a list of bare numbers where video objects are expected. Reading it must yield an
        // empty list instead of throwing.
        ApplicationProvider.getApplicationContext<KepuApplication>().dataStore.edit {
            it[stringPreferencesKey("liked_videos")] = "[1,2,3]"
        }
        assertEquals(emptyList<Any>(), PreferenceManager.getLikedVideos())
        // The next add replaces the unreadable value, so only video 9 remains.
        PreferenceManager.addLikedVideo(video(9))
        assertEquals(listOf(9), PreferenceManager.getLikedVideos().map { it.id })

        val id = PreferenceManager.getDeviceId()
        assertTrue(id.startsWith("android_"))
        // A second call returns the same id, so it is kept rather than made anew.
        assertEquals(id, PreferenceManager.getDeviceId())
    }
}
