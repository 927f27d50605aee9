/*
 * Formats elapsed seconds as zero-padded HH:MM:SS in the record time label.
 */
package app.tools.actions

import com.yx.luping.ui.fragments.TabFragmentScreenRecord

class RecordTimerFormatter(private val record: TabFragmentScreenRecord) : Function1<Int, Unit> {
    override fun invoke(i: Int) {
        val second = i % 60
        val minute = i / 60 % 60
        // Hours are not wrapped: 3725 gives 01:02:05 and 360000 gives 100:00:00.
        val hour: Int = i / 3600
        "${if (hour < 10) "0$hour" else "$hour"}:${if (minute < 10) "0$minute" else "$minute"}:${if (second < 10) "0$second" else "$second"}"
            .also { record.binding.tvRecordTime.text = it }
    }
}
