package app.callback

/** The end of a permission request: whether all were granted, and which were and were not. */
interface ResultCallback {
    fun onResult(allGranted: Boolean, granted: List<String>, denied: List<String>)
}
