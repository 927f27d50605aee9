package app.config

/** App-wide state read by several parts. */
object AppConfig {
    @JvmField
    var initFlag = 0

    var isMainWindowHidden = false
}
