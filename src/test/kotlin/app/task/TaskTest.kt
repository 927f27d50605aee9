/*
 * Checks two task types that carry a value to a waiting coroutine continuation through SignalImpl.
 * The shared continuation records every resume in resumed. Its context is a
 * CoroutineExceptionHandler that collects handed-over errors in reported, so the tests can watch
 * both paths without running a coroutine.
 */
package app.task

import kotlinx.coroutines.CoroutineExceptionHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import signals.SignalImpl
import support.TaskSupport
import kotlin.coroutines.Continuation

class TaskTest {
    private val resumed = mutableListOf<Result<Unit>>()
    private val reported = mutableListOf<Throwable>()
    /**
     * JUnit makes a new instance for each test, so resumed and reported start empty every time.
     */
    private val waiting = Continuation<Unit>(CoroutineExceptionHandler { _, e -> reported += e }) { resumed += it }

    @Test
    fun valueTaskResumesItsSenderOnce() {
        val task = ValueTask("clip", SignalImpl(waiting))
        assertEquals("clip", task.getValue())
        assertTrue(task.toString().startsWith("ValueTask@") && task.toString().endsWith("(clip)"))
        assertSame(TaskSupport.DEFAULT_VIEW, task.getView())
        assertNull(task.getView()) // already claimed
        // execute resumes the continuation exactly once.
        task.execute()
        assertEquals(1, resumed.size)
    }

    @Test
    fun scopedTaskHandsUndeliveredValueToHandler() {
        val got = mutableListOf<String?>()
        val task = ScopedTask("clip", SignalImpl(waiting)) { got += it }
        assertTrue(task.runIfReady())
        // A second run finds nothing ready, and the handler has seen the value only once.
        assertFalse(task.runIfReady())
        assertEquals(listOf("clip"), got)
        // a throwing handler is reported through the sender's context, not thrown
        ScopedTask("x", SignalImpl(waiting)) { error("boom") }.runIfReady()
        // The reported throwable wraps the handler's error as its cause.
        assertEquals("boom", reported.single().cause!!.message)
    }
}
