/*
 * Holds process-wide state for the AI effects and screen recording. It decrypts and registers the
 * API key once, and adapts the SDK callback interfaces to nullable Kotlin lambdas. initApiKey must
 * succeed before the AI engines are used, because it sets the key and a license id on both
 * application singletons. AiTask and RecordConfig forward each SDK event to a listener that
 * callers assign after construction. An unset listener drops the event.
 */
package app.ai

import android.content.Context
import com.huawei.hms.videoeditor.ai.HVEAIApplication
import com.huawei.hms.videoeditor.ai.HVEAIFaceSmile
import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback
import com.huawei.hms.videoeditor.ai.HVEAITimeLapse
import com.huawei.hms.videoeditor.screenrecord.HVERecordConfiguration
import com.huawei.hms.videoeditor.screenrecord.HVERecordListener
import com.huawei.hms.videoeditor.screenrecord.data.HVERecordFile
import com.huawei.hms.videoeditor.screenrecord.enums.HVEErrorCode
import com.huawei.hms.videoeditor.screenrecord.enums.HVEOrientationMode
import com.huawei.hms.videoeditor.screenrecord.enums.HVERecordState
import com.huawei.hms.videoeditor.screenrecord.enums.HVEResolutionMode
import com.huawei.hms.videoeditor.ui.api.MediaApplication
import app.util.Constants
import utils.ServiceUtil
import app.util.log
import java.io.File
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object VideoEditorManager {
    /**
     * Assigned elsewhere; reading any of these four before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timeLapse: HVEAITimeLapse
    lateinit var faceSmile: HVEAIFaceSmile
    lateinit var colorTask: AiTask
    lateinit var smileTask: AiTask
    /**
     * Starts at NONE, and nothing in this object updates it, so callers keep it current.
     */
    var recordState = HVERecordState.NONE
    @JvmField
    var recordConfig: RecordConfig? = null
    /**
     * Guard for initApiKey. It turns true only after decryption completes without throwing, so a
     * failed attempt is retried on the next call.
     */
    var initialized = false
    enum class AiEffectType {
        AI_COLOR,
        AI_ACTIVE_IMG,
        AI_SMILE
    }
    /**
     * effectType is used only to label log lines.
     */
    class AiTask(private val effectType: AiEffectType) {
        @JvmField
        var successListener: ((String?) -> Unit)? = null
        @JvmField
        var errorListener: ((Int, String?) -> Unit)? = null
        @JvmField
        var progressListener: ((Int) -> Unit)? = null
        var initSuccessListener: (() -> Unit)? = null
        var initErrorListener: ((Int, String?) -> Unit)? = null
        var initProgressListener: ((Int) -> Unit)? = null
        @JvmField
        var fallbackErrorListener: ((Int, String?) -> Unit)? = null
        @JvmField
        val processCallback = object : HVEAIProcessCallback {
            override fun onProgress(progress: Int) {
                progressListener?.invoke(progress)
            }

            override fun onSuccess(result: Any?) {
                Constants.DEFAULT.apply {
                    "$effectType ai success".log()
                }
                // The result is cast to String?, so a result of any other type throws
                // ClassCastException here.
                successListener?.invoke(result as String?)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                Constants.DEFAULT.apply {
                    "$effectType ai fail $errorCode $errorMsg".log()
                }
                // For these two codes a set fallback listener takes the place of errorListener
                if (errorCode == 20121 || errorCode == 20122) {
                    fallbackErrorListener?.let { it(errorCode, errorMsg) } ?: errorListener?.invoke(errorCode, errorMsg)
                    // Returning here stops errorListener from firing a second time for these
                    // codes.
                    return
                }
                errorListener?.invoke(errorCode, errorMsg)
            }
        }

        /**
         * Used for engine initialisation, with its own listeners, so init outcomes are handled
         * apart from processing outcomes.
         */
        val initCallback = object : HVEAIInitialCallback {
            override fun onProgress(progress: Int) {
                initProgressListener?.invoke(progress)
            }

            override fun onSuccess() {
                Constants.DEFAULT.apply { "AI Engine Init Success".log() }
                initSuccessListener?.invoke()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                Constants.DEFAULT.apply {
                    "AI Engine Init Fail".log()
                }
                initErrorListener?.invoke(errorCode, errorMsg)
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    @JvmStatic
    fun initApiKey(ctx: Context) {
        if(initialized) return
        try{
            val f = "8BDDA7D1EC97DAC43360615E17EFAE04C89A4C8B27E453349762B060EF60BA91CD3EF3952CCF5FE13ABAEEBDF456A5539F4B033C438A3F5935F7433B7425388AA4BF42A5EDDED39C24DD9FC4544E5A2DF3D806B724E7E71860DCC7BF234A71C614F3D8879F3A87EE1655A0EA950327DB"
            // The hex ciphertext is decrypted with AES/ECB using a hex key from ServiceUtil. A
            // wrong key length or bad padding throws, and the catch block leaves initialized
            // false.
            val decodedApiBytes = f.hexToByteArray()
            val bytes = ServiceUtil.getKeyHex(ctx).hexToByteArray()
            val key = SecretKeySpec(bytes, "AES")
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, key)
            val r = cipher.doFinal(decodedApiBytes)
            r?.let {
                "AI KEY 加载正确！".log()
                HVEAIApplication.getInstance().apiKey = String(it, Charsets.UTF_8)
                // A new random license id is made on each successful init, so it changes across
                // process restarts.
                val licenseId = UUID.randomUUID().toString()
                MediaApplication.getInstance().setLicenseId(licenseId)
                MediaApplication.getInstance().setApiKey(String(it, Charsets.UTF_8))
            }
            initialized = true
        }catch (e: Exception){
            "AI:${e.toString()}!".log()
        }

    }

    /**
     * Creates the shared config on the first call and returns the same instance afterwards, so
     * listeners set on it persist.
     */
    fun getRecordConfig(): RecordConfig {
        if(recordConfig == null){
            recordConfig = RecordConfig()
        }
        return recordConfig!!
    }

    class RecordConfig{
        var builder: HVERecordConfiguration.Builder
        var stateListener: ((HVERecordState) -> Unit)? = null
        var errorListener: ((errCode: HVEErrorCode?, errMsg: String?) -> Unit)? = null
        var progressListener: ((Int) -> Unit)? = null
        var completeListener: ((recordFile: HVERecordFile?) -> Unit)? = null
        /**
         * Handed to the recorder. A null state is dropped rather than forwarded.
         */
        var recordListener: HVERecordListener = object :HVERecordListener{
            override fun onRecordStateChange(state: HVERecordState?) {
                state?.let { stateListener?.invoke(it) }
            }

            override fun onRecordError(errCode: HVEErrorCode?, errMsg: String?) {
                errorListener?.invoke(errCode ,errMsg)
            }

            override fun onRecordProgress(progress: Int) {
                progressListener?.invoke(progress)
            }

            override fun onRecordComplete(recordFile: HVERecordFile?) {
                completeListener?.invoke(recordFile)
            }

        }
        init {
            // Defaults are microphone off, device-following orientation, 480p output and the
            // camera folder for storage. Callers may change the builder before building.
            builder = HVERecordConfiguration.Builder().apply {
                setMicStatus(false)
                setOrientationMode(HVEOrientationMode.ADAPTIVE)
                setResolutionMode(HVEResolutionMode.RES_480P)
                setStorageFile(File("/sdcard/DCIM/Camera"))
            }
        }
    }

}
