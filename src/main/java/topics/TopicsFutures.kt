/*
 * Exposes the suspending TopicsManager.getTopics call as an a_2 value for non-coroutine callers.
 * create builds the only implementation, and only when TopicsManager.obtain returns non-null. Each
 * request runs in an async block, and its Deferred is handed to b_2.c.
 */
package topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import e6.a0_2
import j0.b_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import y2.a_2

abstract class TopicsFutures {
    abstract fun getTopicsAsync(request: GetTopicsRequest): a_2<GetTopicsResponse>

    companion object Factory {
        // create() returns null if we are unable to create an instance of
        // TopicsFutures.
        @JvmStatic
        fun create(context: Context): TopicsFutures? {
            val topicsManager = TopicsManager.obtain(context)
            return if (topicsManager != null) {
                TopicsApi33Impl(topicsManager)
            } else {
                null
            }
        }
    }

    private class TopicsApi33Impl(private val mTopicsManager: TopicsManager) : TopicsFutures() {
        override fun getTopicsAsync(request: GetTopicsRequest): a_2<GetTopicsResponse> {
            // Each call creates a new scope on a0_2.c(), and getTopics starts at once.
            val job = CoroutineScope(a0_2.c()).async {
                mTopicsManager.getTopics(request)
            }
            return b_2.c(job)
        }
    }
}
