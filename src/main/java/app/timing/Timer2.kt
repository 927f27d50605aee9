/*
 * Base for tick handlers: interval defaults to 500, elapsed starts at 0, and subclasses implement
 * onTick.
 */
package app.timing

abstract class Timer2 {

    // 时间间隔
    var interval: Long = 500

    var elapsed: Long = 0

    abstract fun onTick()


}
