/*
 * Binds a list that mixes local video files with native express ads. Rows of type 0 are ads:
 * convert hands them to bindExpressAd, which either renders the ad at the row's index in
 * expressAds or moves its already rendered view into the row. ExpressAdListener places the
 * rendered view, sizes the row and marks the ad in renderedAds, which bindExpressAd checks on
 * later binds. DislikeListener removes the row and its ad, then lowers the indexes of later ad
 * rows. Other rows show a rounded thumbnail, name, formatted size and a duration read with
 * MediaMetadataRetriever.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions.bitmapTransform
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.DecimalFormat
import com.yx.luping.R
import model.MediaItem
import utils.DimensionUtils
import utils.FileProviderUtil

class MediaAdapter(val mContext: Context) : BaseMultiItemQuickAdapter<MediaItem, BaseViewHolder>() {

    /**
     * Needed to attach the ad dislike callback; while it is null, rendered ads get no dislike
     * handling.
     */
    var activity: Activity? = null

    /**
     * Called with the item's position in data, looked up at click time, and the clicked view.
     */
    var onMoreClickListener: ((Int, View) -> Unit)? = null

    var onVideoClickListener: ((Int, View) -> Unit)? = null

    /**
     * Type 0 items pick their ad by the numeric string in their index, so that index and this
     * list's order must stay in step.
     */
    var expressAds: MutableList<TTNativeExpressAd>? = null

    /**
     * Both item types inflate the same layout; convert shows or hides its parts by type.
     */
    init {
        addItemType(0, R.layout.item_layout_two)
        addItemType(1, R.layout.item_layout_two)
    }

    override fun convert(holder: BaseViewHolder, item: MediaItem) {
        val mediaItem = item
        // Any exception while binding an ad, such as an index with no matching ad, hides the video
        // part of the row instead.
        if (mediaItem.type == 0) {
            try {
                val flExpressAd = holder.getView<FrameLayout>(R.id.flExpressAd)
                flExpressAd.visibility = View.VISIBLE
                bindExpressAd(holder, mediaItem)
            } catch (e: Exception) {
                val itemLayoutTwo = holder.getView<LinearLayout>(R.id.itemLayoutTwo)
                itemLayoutTwo.visibility = View.GONE
            }
            return
        }
        val itemLayoutTwo = holder.getView<LinearLayout>(R.id.itemLayoutTwo)
        itemLayoutTwo.visibility = View.VISIBLE
        // Video rows must carry a file; a null file throws here.
        val file = mediaItem.file!!
        val ivVideo = holder.getView<ImageView>(R.id.ivVideo)
        val roundedCorners = RoundedCorners(20)
        val options = bitmapTransform(roundedCorners)
        Glide.with(mContext).load(file).apply(options).into(ivVideo)
        holder.setText(R.id.tvTitle, mediaItem.file?.name)
        holder.getView<ImageView>(R.id.ivMore).setOnClickListener {
            // The position is found when clicked, not when bound, so it stays right after rows are
            // removed; it is -1 if the item has left data.
            onMoreClickListener?.invoke(data.indexOf(mediaItem), it)
        }
        ivVideo.setOnClickListener {
            onVideoClickListener?.invoke(data.indexOf(mediaItem), it)
        }
        val fileLength = mediaItem.file?.length()!!
        // The unit comes from the base-1024 logarithm: 1536 bytes gives 1.058, truncated to 1, so
        // 1536/1024 prints as 1.5 KB. Sizes of zero or less print as 0 with no unit.
        val fileSizeStr = if (fileLength <= 0L) {
            "0"
        } else {
            val units = arrayOf("B", "KB", "MB", "GB", "TB")
            val digitGroups = (Math.log10(fileLength.toDouble()) / Math.log10(1024.0)).toInt()
            DecimalFormat("#.##").format(fileLength.toDouble() / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
        }
        holder.setText(R.id.tvSize, "文件大小：$fileSizeStr")
        val uri = FileProviderUtil.getUri(context, mediaItem.file)
        val retrieverContext = context
        val retriever = MediaMetadataRetriever()
        // Null when there is no Uri or the retriever fails. In that case the duration text stays
        // empty.
        val videoInfo: HashMap<String, String?>? = if (uri != null) {
            try {
                // These request headers are built but never handed to the retriever
                HashMap<String, String>().put(
                    "User-Agent",
                    "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1"
                )
                retriever.setDataSource(retrieverContext, uri)
                val durationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                val widthValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val heightValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                val info = HashMap<String, String?>()
                info["duration"] = durationValue
                info["width"] = widthValue
                info["height"] = heightValue
                info
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // Released after the try on every path, whether metadata was read, failed or never
        // attempted.
        retriever.release()
        // Cleared first because rows are recycled; otherwise a row could keep the previous video's
        // duration.
        holder.setText(R.id.tvTime, "")
        if (null != videoInfo) {
            val durationStr = videoInfo["duration"]
            var duration: Int? = null
            if (durationStr != null) {
                // Duration metadata is in milliseconds; integer division drops the leftover part
                // of a second.
                duration = durationStr.toInt() / 1000
            }
            if (null != duration) {
                // 3725 seconds gives hh 1, mm 2, ss 5, shown as 01:02:05; hours are not wrapped at
                // 24.
                val ss = duration % 60
                val mm = duration / 60 % 60
                val hh = duration / 3600
                val minutes = if (mm < 10) "0$mm" else mm.toString()
                val seconds = if (ss < 10) "0$ss" else ss.toString()
                holder.setText(
                    R.id.tvTime,
                    "时长：" + (if (hh < 10) "0$hh" else hh.toString()) + ":" + minutes + ":" + seconds
                )
            }
        }
    }

    /**
     * Returns without effect when no ads are loaded or the item is null. An index that is not a
     * number or is past the end of the list throws, and convert catches that.
     */
    fun bindExpressAd(holder: BaseViewHolder?, item: MediaItem?) {
        if (expressAds == null || expressAds!!.size == 0) {
            return
        }
        if (item == null) {
            return
        }
        val ad = expressAds!![Integer.parseInt(item.index)]
        // A new listener is set on each bind, so render callbacks reach the holder now showing
        // this ad.
        ad.setExpressInteractionListener(ExpressAdListener(holder, this, ad))
        val hashCode = ad.hashCode()
        // An ad not yet marked rendered is rendered, and ExpressAdListener adds its view once that
        // succeeds.
        if (!renderedAds.containsKey(hashCode) || renderedAds[hashCode] == false) {
            ad.render()
        } else {
            // Already rendered in another row: its view, and its dislike, move to this row.
            val view = ad.expressAdView
            (view.parent as? ViewGroup)?.removeView(view)
            holder?.getView<FrameLayout>(R.id.flExpressAd)?.run { removeAllViews(); addView(view) }
            activity?.let { ad.setDislikeCallback(it, ExpressAdListener.DislikeListener(holder, this, ad)) }
        }
    }

    /**
     * Keyed by ad hash code; entries are set to true on render success and never removed.
     */
    val renderedAds = LinkedHashMap<Int, Boolean>()

    /**
     * One instance per bind, tied to the row and ad it was bound for.
     */
    class ExpressAdListener(private val holder: BaseViewHolder?, private val adapter: MediaAdapter, private val ad: TTNativeExpressAd) : TTNativeExpressAd.ExpressAdInteractionListener {

        override fun onAdClicked(view: View, type: Int) {
        }

        override fun onAdShow(view: View, type: Int) {
        }

        // Width and height arrive in dp; both the row and the ad view get the px values, so the
        // row fits the ad.
        override fun onRenderSuccess(view: View, width: Float, height: Float) {
            adapter.renderedAds[ad.hashCode()] = true
            val flExpressAd = holder?.getView<FrameLayout>(R.id.flExpressAd)
            flExpressAd?.visibility=View.VISIBLE
            // Clears any view a recycled row still held.
            flExpressAd?.removeAllViews()
            val dp2pxWidth = DimensionUtils.dpToPx(adapter.mContext, width)
            val dp2pxHeight = DimensionUtils.dpToPx(adapter.mContext, height)
            val layoutParams = holder?.itemView?.layoutParams
            layoutParams?.width = dp2pxWidth
            layoutParams?.height = dp2pxHeight
            view.layoutParams = FrameLayout.LayoutParams(dp2pxWidth, dp2pxHeight)
            flExpressAd?.addView(view)
            if (adapter.activity == null) {
                return
            }
            ad.setDislikeCallback(adapter.activity!!, DislikeListener(holder, adapter, ad))
        }

        // Hides the whole row. The ad is not marked rendered, so the next bind calls render again.
        override fun onRenderFail(view: View, msg: String, i: Int) {
            holder?.itemView?.visibility=View.GONE
        }

        class DislikeListener(private val holder: BaseViewHolder?, private val adapter: MediaAdapter, private val ad: TTNativeExpressAd) : TTAdDislike.DislikeInteractionCallback {

            @SuppressLint("NotifyDataSetChanged")
            override fun onSelected(position: Int, s: String?, b: Boolean) {
                if (holder != null) {
                    // The holder's layout position is used as the index into data; positions at or
                    // past the end remove nothing.
                    var adapterPosition = holder.layoutPosition
                    if (adapterPosition < adapter.data.size) {
                        adapter.data.removeAt(adapterPosition)
                        adapter.notifyItemRemoved(0 + adapterPosition)
                        if (adapter.data.size == 0) {
                            adapter.notifyDataSetChanged()
                        }
                        // Rebinds every row from the removed position on, so their contents match
                        // the shifted data.
                        adapter.notifyItemRangeChanged(0 + adapterPosition, adapter.data.size - adapterPosition)
                    }
                }
                // Ads after this one move down a place, and so do the indexes of their rows.
                val removed = adapter.expressAds?.indexOf(ad) ?: -1
                adapter.expressAds?.remove(ad)
                for (row in adapter.data) {
                    // Only ad rows carry an index; video rows are skipped.
                    val index = if (row.type == 0) row.index!!.toInt() else continue
                    if (index > removed) row.index = (index - 1).toString()
                }
            }

            override fun onCancel() {
            }

            override fun onShow() {
            }
        }
    }
}
