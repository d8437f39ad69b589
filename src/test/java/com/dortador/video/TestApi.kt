package com.dortador.video

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dortador.video.data.local.PreferenceManager
import com.dortador.video.data.local.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The tests' own video API server, on the port that surefire's kepu.api.url names: 20 videos, the
 * odd ones in category 1 (天文), the even ones in 2 (生物), every third titled with 黑洞, pages of 4.
 * Video detail answers at most 6 videos from the asked one on, of any category.
 */
object TestApi {
    private var server: MockWebServer? = null
    var scenario: ActivityScenario<MainActivity>? = null
    /** When set, every call fails at the HTTP level. */
    @Volatile var down = false
    /** Paths answered with code 0 and this msg (null: no msg). */
    val failing = mutableMapOf<String, String?>()
    val requests = CopyOnWriteArrayList<String>()

    fun title(id: Int) = "视频$id" + if (id % 3 == 0) "黑洞" else ""

    private fun video(id: Int) = """{"id":$id,"title":"${title(id)}","cover_url":null,"thumbnail":null,""" +
        """"cate_id":${cate(id)},"cate_name":"${if (cate(id) == 1) "天文" else "生物"}","url":"http://localhost:18866/$id.mp4"}"""
    private fun cate(id: Int) = if (id % 2 == 1) 1 else 2
    private fun list(ids: List<Int>) = """{"list_data":[${ids.joinToString(",") { video(it) }}]}"""
    private fun page(ids: List<Int>, page: Int) = list(ids.drop((page - 1) * 4).take(4))
    private const val CATES = """[{"id":1,"name":"天文"},{"id":2,"name":"生物"}]"""

    private fun answer(path: String, q: (String) -> String): String = when (path) {
        "/api/home" -> """{"banner_list":[{"id":1,"title":"横幅一","img_url":"","link_url":null}],""" +
            """"search_hot":[${video(1)},${video(2)}],"hot_tj":[${video(3)},${video(12)}],"cate_list":$CATES}"""
        "/api/videos" -> page((1..20).toList(), q("page").toInt())
        "/api/categories" -> """{"cate_list":$CATES}"""
        "/api/category/videos" -> page((1..20).filter { cate(it) == q("cate_id").toInt() }, q("page").toInt())
        "/api/search" -> page((1..20).filter { q("keyword") in title(it) }, q("page").toInt())
        "/api/video/detail" -> {
            val (id, lastId) = listOf("video_id", "last_id").map { q(it).toInt() }
            list((1..20).filter { if (lastId == 0) it >= id else it > lastId }.take(6))
        }
        "/api/privacy" -> """{"content":"测试隐私政策全文"}"""
        else -> "{}"
    }

    fun start() {
        down = false
        failing.clear()
        requests.clear()
        server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val url = request.requestUrl!!
                    val path = url.encodedPath
                    val response = when {
                        down -> MockResponse().setResponseCode(500)
                        path.endsWith(".mp4") -> MockResponse().setBody(Buffer().write(File("stubs/static/video.mp4").readBytes()))
                        path in failing -> MockResponse().setBody(
                            """{"code":0,${failing[path]?.let { "\"msg\":\"$it\"," } ?: ""}"data":null}"""
                        )
                        else -> MockResponse().setBody(
                            """{"code":1,"msg":"ok","data":${answer(path) { url.queryParameter(it)!! }}}"""
                        )
                    }
                    requests += path + "?" + url.query
                    return response
                }
            }
            start(18866)
        }
        // Each test starts from a fresh install: nothing stored.
        runBlocking { ApplicationProvider.getApplicationContext<KepuApplication>().dataStore.edit { it.clear() } }
    }

    fun stop() {
        scenario?.close()
        scenario = null
        // DataStore runs an edit's transform in its caller's context, often the main thread here:
        // let those edits finish before Robolectric drops the main looper's queue, or the store
        // waits for them through the next test.
        repeat(3) {
            val probe = CoroutineScope(Dispatchers.IO).async {
                ApplicationProvider.getApplicationContext<KepuApplication>().dataStore.edit { }
            }
            awaitUntil { probe.isCompleted }
        }
        server?.shutdown()
    }

    /**
     * Runs the main looper, its clock moving on, until the condition holds (ViewModels work on
     * it and on IO threads).
     */
    fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }
}

/** Starts the app as a user does; [agreed] stores the privacy consent first, as an earlier run would. */
fun launchApp(agreed: Boolean = true): ActivityScenario<MainActivity> {
    if (agreed) runBlocking { PreferenceManager.setPrivacyPolicyAgreed() }
    return ActivityScenario.launch(MainActivity::class.java).also { TestApi.scenario = it }
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(10_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

fun ComposeTestRule.waitForNoText(text: String) =
    waitUntil(10_000) { onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

/** Scrolls the screen's list on until [title] shows; reaching the end loads the next page. */
fun ComposeTestRule.scrollTo(title: String) = waitUntil(10_000) {
    runCatching {
        onNode(SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).performScrollToNode(hasText(title))
    }.isSuccess
}

/** Closes the first-time guide of the video detail page with its button. */
fun ComposeTestRule.closeGuide() {
    waitForText("我知道了")
    onNodeWithText("我知道了").performClick()
    waitForNoText("我知道了")
}
