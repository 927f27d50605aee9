package app.buffer

/**
 * The app's EventBus event: [lines] holds the simple class names it is addressed to
 * ("ETARGET_GLOBLE" reaches every subscriber), [text] what is asked of them.
 */
class LineBuffer {
    val lines = ArrayList<String>()
    var text: String? = null
    val message: String? get() = text

    fun addLine(line: String) {
        lines.add(line)
    }
}
