/*
 * Suspending result handler with an accepts test for throwables.
 */
package app.task

interface ResultHandler<E> {

    suspend fun handle(view: Int?): Any?

    fun accepts(t: Throwable): Boolean

}
