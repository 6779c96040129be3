/*
 * Runs voice control for one device: a wake word arms a grammar-based speech recognizer, each
 * recognized command is mapped to a device control call or a status query, and a reply clip
 * fetched from the server is played. The caller first calls init with callbacks, which stores the
 * context and then checks authorization over the network; only a positive answer starts the speech
 * SDK, the wakeuper and the grammar build. After a wake-up, reply.wav plays and then the
 * recognizer listens. Its result goes through processRecognizerResult to DeviceManager and
 * playAudio. When the reply ends, onCompletionRunnable runs three seconds later, re-arms the
 * wakeuper and reports completion. All state lives in this singleton and is shared by the SDK
 * listeners, the main-thread handler and the coroutine scope, so context must be set by init
 * before any other call.
 */
package com.velrator.app.util

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.iflytek.cloud.GrammarListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.VoiceWakeuper
import com.iflytek.cloud.WakeuperListener
import com.iflytek.cloud.WakeuperResult
import com.iflytek.cloud.util.ResourceUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.velrator.app.api.ApiClient
import com.velrator.app.data.Voice
import com.velrator.app.data.VoiceAuthorizationOrder
import com.velrator.app.ktx.withServer
import com.velrator.app.manager.DeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

// 讯飞语音助手
object VoiceAssistant {
    private const val TAG = "VoiceAssistant"

    // 初始化
    private lateinit var context: Context
    /**
     * Guards SpeechUtility.createUtility so it runs once, and lets destroy return early when the
     * SDK was never started.
     */
    private var mscInitialize = false
    // 判断是否成功检测到用户输入，控制重新唤醒时机
    private var speechDetected = false

    // 语法路径
    private var grmPath: String? = null
    /**
     * Set by grammarListener after a cloud build; recognition sends cloud_grammar only once this
     * is non-empty.
     */
    private var cloudGrammarId: String? = null
    private var cloudGrammar: String? = null
    /**
     * Set by grammarListener after a successful local build.
     */
    private var localGrammarId: String? = null
    private var localGrammar: String? = null

    /**
     * Main-looper handler that holds the delayed onCompletionRunnable; restart and destroy remove
     * it so a stale completion cannot re-arm wake-up.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * SupervisorJob keeps one failed request from cancelling the others, and Main.immediate
     * delivers every callback on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Selects the bnf/local or abnf/cloud branches; nothing in this object reassigns it, so the
     * local branches are the ones taken.
     */
    private var engineType: String = "local"

    // 个人设备ID
    private var deviceId: Long = -1

    // 设备语音控制配置
    private var voices: List<Voice> = listOf()

    private var onWeakUp: (() -> Unit)? = null

    /**
     * Receives the recognized text, the control code and the value sent; queries and refusals pass
     * an empty code and -1 instead.
     */
    private var onMatch: ((String, String, Any?) -> Unit)? = null

    /**
     * Called whenever a result is rejected or has no handler, always together with
     * unrecognized.wav.
     */
    private var onNoMatch: (() -> Unit)? = null

    // 解绑设备事件
    private var onUnbind: (() -> Unit)? = null

    // 完成
    private var onCompletion: (() -> Unit)? = null

    // 音频播放机
    internal var exoPlayer: ExoPlayer? = null

    /**
     * Stores the callbacks and context, then starts the engine only if checkAuthorization reports
     * true. function receives that boolean, and a request failure goes to onFailure with the
     * engine left stopped.
     */
    fun init(
        context: Context,
        deviceId: Long,
        function: ((Boolean) -> Unit)? = null,
        onWeakUp: (() -> Unit)? = null,
        onMatch: ((String, String, Any?) -> Unit)? = null,
        onNoMatch: (() -> Unit)? = null,
        onUnbind: (() -> Unit)? = null,
        // 对话结束
        onCompletion: (() -> Unit)? = null,
        onFailure: ((Int, String?) -> Unit)? = null
    ) {
        this.context = context
        this.deviceId = deviceId
        this.onWeakUp = onWeakUp
        this.onMatch = onMatch
        this.onNoMatch = onNoMatch
        this.onUnbind = onUnbind
        this.onCompletion = onCompletion

        // The context must already be set here, because checkAuthorization reads the Android ID
        // through it.
        checkAuthorization({ hasAuth ->
            function?.invoke(hasAuth)
            if (hasAuth) {
                init()
            }
        }, onFailure)
    }

    /**
     * The opt-in is needed for Moshi's reified adapter extension. Starts the SDK, arms the
     * wakeuper, creates the recognizer, loads grammars and voice config, then builds the grammar;
     * the wakeuper and recognizer must exist before the calls that fetch them, or those calls do
     * nothing.
     */
    @OptIn(ExperimentalStdlibApi::class)
    internal fun init() {
        // 初始化 MSC
        initializeMsc()
        // The same path is given to the grammar build and to each local recognition, so both must
        // keep pointing at one directory.
        grmPath = context.getExternalFilesDir("msc")?.absolutePath + "/test"
        // Must come before voiceWakeuperStartListening, which does nothing when getWakeuper
        // returns null.
        VoiceWakeuper.createWakeuper(context, null)
        voiceWakeuperStartListening()
        // The init code is only logged; buildGrammar and later listening reach the recognizer
        // through getRecognizer.
        SpeechRecognizer.createRecognizer(context) { code ->
            Log.i(TAG, "SpeechRecognizer init: $code")
        }

        // Both grammars are read, but buildGrammar uses only the one that matches engineType.
        cloudGrammar = readFile("wake_grammar.abnf")
        localGrammar = readFile("control.bnf")
        val jsonString = readFile("voices.json")

        val moshi: Moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter<List<Voice>>()

        // fromJson throws on malformed JSON, and the !! throws if the asset holds a JSON null, so
        // init fails before buildGrammar.
        voices = jsonAdapter.fromJson(jsonString)!!

        Log.i(TAG, "init: $voices")
        Log.i(TAG, localGrammar!!)

        // 构建语法网络
        buildGrammar()
    }

    /**
     * Grammar builds run asynchronously: a nonzero ret here is only logged, and the outcome
     * arrives later in grammarListener.
     */
    private fun buildGrammar() {
        SpeechRecognizer.getRecognizer()?.let { speechRecognizer ->
            if (engineType == "local") {
                val asrResPath = ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "asr/common.jet")
                // Clearing params first drops any parameters left from an earlier session before
                // this build's own are set.
                speechRecognizer.setParameter("params", null)
                speechRecognizer.setParameter("text_encoding", "utf-8")
                // 设置引擎类型
                speechRecognizer.setParameter("engine_type", engineType)
                // 设置语法构建路径
                speechRecognizer.setParameter("grm_build_path", grmPath)
                // 设置资源路径
                speechRecognizer.setParameter("asr_res_path", asrResPath)
                // A local build needs the resource path and build path set above; on success the
                // grammar can be used by name in speechRecognizerStartListening.
                val ret = speechRecognizer.buildGrammar("bnf", localGrammar, grammarListener)
                if (ret != 0) {
                    Log.i(TAG, "init: $ret")
                }
            } else {
                // 设置引擎类型
                speechRecognizer.setParameter("engine_type", engineType)
                speechRecognizer.setParameter("text_encoding", "utf-8")
                val ret = speechRecognizer.buildGrammar("abnf", cloudGrammar, grammarListener)
                if (ret != 0) {
                    Log.i(TAG, "init: $ret")
                }
            }
        }
    }

    /**
     * Configures and starts one wake-up listen. With keep_alive 0 it is re-armed by calling this
     * again after each dialogue: from restart, the wakeuper error, the recognizer error with no
     * speech, and onCompletionRunnable.
     */
    private fun voiceWakeuperStartListening() {
        // 唤醒
        VoiceWakeuper.getWakeuper()?.let { voiceWakeuper ->
            val ivwResPath =
                ResourceUtil.generateResourcePath(
                    context, ResourceUtil.RESOURCE_TYPE.assets,
                    "ivw/YOUR_APPID.jet"
                )
            // Resets parameters so each re-arm starts from the same configuration.
            voiceWakeuper.setParameter("params", null)
            // 唤醒门限值，按照“id:门限”的格式传入
            voiceWakeuper.setParameter("ivw_threshold", "0:1450")
            // 设置唤醒模式
            voiceWakeuper.setParameter("sst", "wakeup")
            // 设置是否持续进行唤醒
            voiceWakeuper.setParameter("keep_alive", "0")
            // 设置唤醒网络模式
            voiceWakeuper.setParameter("ivw_net_mode", "0")
            // 设置唤醒资源路径
            voiceWakeuper.setParameter("ivw_res_path", ivwResPath)
            // 唤醒录音路径
            voiceWakeuper.setParameter(
                "ivw_audio_path",
                context.getExternalFilesDir("msc")?.absolutePath + "/ivw.wav"
            )

            voiceWakeuper.setParameter("audio_format", "wav")
            // Results and errors arrive in wakeuperListener.
            voiceWakeuper.startListening(wakeuperListener)
        }
    }

    /**
     * Starts one recognition pass after the wake prompt ends. Parameters are reset and fully set
     * again on every call, because the grammar build and earlier passes share the same recognizer.
     */
    internal fun speechRecognizerStartListening() {
        SpeechRecognizer.getRecognizer()?.let { speechRecognizer ->
            // 清空参数
            speechRecognizer.setParameter("params", null)
            //设置识别引擎
            speechRecognizer.setParameter("engine_type", engineType)
            // Without a grammar id from a cloud build, no result type or grammar is set for the
            // cloud pass.
            if (engineType == "cloud") {
                // 设置返回结果为json格式
                if (!cloudGrammarId.isNullOrEmpty()) {
                    speechRecognizer.setParameter("result_type", "json")
                    // 设置云端识别使用的语法id
                    speechRecognizer.setParameter("cloud_grammar", cloudGrammarId)
                }
            } else {
                //设置资源路径和语法构建路径
                speechRecognizer.setParameter("asr_res_path", ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "asr/common.jet"))
                speechRecognizer.setParameter("grm_build_path", grmPath)
                //设置返回结果格式
                speechRecognizer.setParameter("result_type", "json")
                // Names the local grammar to recognize against; the grammar is read from grmPath,
                // where buildGrammar wrote it.
                speechRecognizer.setParameter("local_grammar", "control")
                //设置本地识别的门限值
                speechRecognizer.setParameter("mixed_threshold", "30")
            }
            // 设置音频保存格式和路径
            speechRecognizer.setParameter("audio_format", "wav")
            speechRecognizer.setParameter("asr_audio_path", context.getExternalFilesDir("msc")?.absolutePath + "/asr.wav")
            // Each dialogue starts without speech heard, whatever the last one heard.
            speechDetected = false
            // Results and errors come back through recognizerListener.
            speechRecognizer.startListening(recognizerListener)
        }
    }

    /**
     * Stops both listeners without re-arming either; the player and any pending completion are
     * left as they are.
     */
    fun stopListening() {
        VoiceWakeuper.getWakeuper()?.let { wakeuper ->
            wakeuper.stopListening()
        }
        SpeechRecognizer.getRecognizer()?.let { recognizer ->
            recognizer.stopListening()
        }
    }

    /**
     * Returns to waiting for the wake word: pending completion is cancelled, any reply stops,
     * recognition stops and the wakeuper is re-armed. onCompletion is not called here.
     */
    fun restart() {
        Log.i(TAG, "restart: ")

        handler.removeCallbacks(onCompletionRunnable)
        // 初始化
        speechDetected = false
        // 停止播放
        exoPlayer?.release()
        exoPlayer = null

        SpeechRecognizer.getRecognizer()?.let { recognizer ->
            recognizer.stopListening()
        }

        voiceWakeuperStartListening()
    }

    /**
     * Tears down the player, pending completion and both SDK objects; does nothing if the SDK was
     * never started.
     */
    fun destroy() {
        if (!mscInitialize) return

        // A reply still playing and its pending completion end with the screen.
        handler.removeCallbacks(onCompletionRunnable)
        exoPlayer?.release()
        exoPlayer = null
        speechDetected = false
        // 释放资源
        VoiceWakeuper.getWakeuper()?.let { wakeuper ->
            wakeuper.destroy()
        }
        // 执行完毕后要释放资源
        SpeechRecognizer.getRecognizer()?.let { recognizer ->
            recognizer.cancel()
        }
        // Cancelling comes first so a pass still running ends before the recognizer is destroyed.
        SpeechRecognizer.getRecognizer()?.let { recognizer ->
            recognizer.destroy()
        }
    }

    /**
     * Reads a whole asset as text; a missing asset throws.
     */
    private fun readFile(fileName: String) = context.assets.open(fileName)
        .bufferedReader().use { it.readText() }

    // 音频播放
    private fun playAudio(fileName: String, onCompletionListener: (() -> Unit)? = null) {
        // Streams a reply clip by name from the server URL. A new player is built on every call
        // and kept in exoPlayer so restart and destroy can stop it.
        val url = "https://audio-host.example/app-assets/audio/$fileName".withServer()
        // 构建一个 ExoPlayer 实例
        val player = ExoPlayer.Builder(context)
            .build()
        // 构建音频的 Uri
        val mediaItem = MediaItem.fromUri(url)
        player.setMediaItem(mediaItem)
        // 准备播放的文件
        player.prepare()
        // 开始播放
        player.play()

        // 获取稍后资源释放
        player.addListener(object : Player.Listener {
            // Each state change is logged; only the end state or an idle state with an error
            // finishes the reply.
            override fun onPlaybackStateChanged(playbackState: Int) {
                Log.i(TAG, "onPlaybackStateChanged: $playbackState")
                // ExoPlayer.STATE_ENDED exoplayer播放完成; a reply that fails to load or play ends
                // in STATE_IDLE with an error and is released and completed the same way
                if (playbackState == Player.STATE_ENDED || (playbackState == Player.STATE_IDLE && player.playerError != null)) {
                    // 释放资源
                    player.release()
                    // Clearing the field lets restart and destroy skip a player already released.
                    exoPlayer = null

                    // A given listener replaces the delayed completion. For example, reply.wav
                    // passes one and recognition starts right away, while a device reply passes
                    // none, so wake-up is re-armed and onCompletion runs 3000 ms later.
                    onCompletionListener?.invoke() ?: handler.postDelayed(onCompletionRunnable, 3000)
                }
            }
        })

        // Stored after the listener is attached; the listener clears it again when playback ends.
        exoPlayer = player
    }

    /**
     * Ends a dialogue: wake-up is re-armed before onCompletion is told, so the caller's handler
     * sees the wakeuper already listening.
     */
    internal val onCompletionRunnable = Runnable {
        // 重新检测唤醒
        voiceWakeuperStartListening()
        // 结束对话
        onCompletion?.invoke()
    }

    private fun initializeMsc() {
        // A second call would create the utility again, so later init calls skip it.
        if (mscInitialize) return

        val config = "appid=YOUR_APPID"
        SpeechUtility.createUtility(context, config)
        mscInitialize = true
    }

    /**
     * Maps one JSON recognition result to an action. Each slot's first candidate updates voiceId,
     * voiceValue, slot or controlValue, and later slots overwrite earlier ones. With the sample
     * below, <boolFunc> sets voiceId 2, then <switchOff> sets voiceId 1, voiceValue 0 and
     * controlValue false, so the voices entry with id 1 and value 0 is sent to the device.
     */
    private fun processRecognizerResult(resultString: String) {
        val resultBuf: StringBuffer = StringBuffer()
        /**
         * json结果格式
         * {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"slot":"<boolFunc>","cw":[{"id":2,"sc":98,"w":"壁挂炉"}]},{"bg":0,"slot":"<switchOff>","cw":[{"id":2,"sc":64,"w":"关闭"}]}],"sc":64}
         */
        val jsonObject = JSONObject(resultString)
        val wsJsonArray = jsonObject.getJSONArray("ws")
        // Overall score of the whole sentence; it is tested inside the loop, so a score under 30
        // rejects the result on the first slot.
        val sc = jsonObject.getInt("sc")

        // -1 and empty mean not set by any slot.
        var voiceValue = -1
        var voiceId = -1
        var slot = ""
        var controlValue: Any? = null
        for (i in 0 until wsJsonArray.length()) {
            val wsJson = wsJsonArray.getJSONObject(i)
            val slotItem = wsJson.getString("slot")
            // Only the first candidate of each slot is considered.
            val cwJson = wsJson.getJSONArray("cw").getJSONObject(0)
            val id = cwJson.getInt("id")
            val w = cwJson.getString("w")
            val wordSc = cwJson.getInt("sc")

            // Rejection returns straight away, so no device call is made for a partly parsed
            // sentence.
            if (w.contains("nomatch") || sc < 30) {
                playAudio("unrecognized.wav")
                // 通知功能，超出该能力
                onNoMatch?.invoke()
                return
            }

            // Number slots contribute their id, which is the number itself, so a spoken 45 appears
            // as "45" in the text passed to onMatch.
            if (slotItem == "<int>") {
                resultBuf.append(id)
            } else {
                resultBuf.append(w)
            }

            // The order of slots matters because each branch overwrites the shared variables.
            when (slotItem) {
                "<intFunc>" -> {
                    when (id) {
                        // Ids 10 and 11 also pick a temperature slot handled after the voices
                        // lookup; other ids only set voiceId.
                        10 -> {
                            voiceId = id
                            slot = "BathTargetTemperature"
                        }
                        11 -> {
                            voiceId = id
                            slot = "HeatingTargetTemperature"
                        }
                        else -> {
                            voiceId = id
                        }
                    }
                }
                "<switchOn>" -> {
                    controlValue = true
                    voiceId = 1
                    voiceValue = 1
                }
                "<switchOff>" -> {
                    controlValue = false
                    voiceId = 1
                    voiceValue = 0
                }
                "<winterMode>" -> {
                    controlValue = 1
                    voiceId = 9
                    voiceValue = 1
                }
                "<summerMode>" -> {
                    controlValue = 0
                    voiceId = 9
                    voiceValue = 0
                }
                "<boolFunc>" -> voiceId = id
                "<unbind>" -> slot = "unbind"
                "<intPre>" -> controlValue = -1
                "<int>" -> {
                    // A low-confidence number becomes 100, which is outside both accepted ranges
                    // below, so it leads to the out-of-range reply.
                    voiceValue = id
                    controlValue = if (wordSc < 30) {
                        100
                    } else {
                        id
                    }
                }
                "<bool>" -> {
                    voiceValue = id
                    // Only id 1 means true; any other id gives false.
                    controlValue = if (id == 1) {
                        true
                    } else {
                        false
                    }
                }
            }
        }

        // The text is built from the words, or numbers, of every slot in order.
        val input = resultBuf.toString()
        Log.i(TAG, "onResult: input = $input")

        // Switch, mode and bool commands match a configured voice by (id, value). controlValue is
        // non-null here only when the matched slots set it; a voices entry matched without one
        // throws on the !!.
        voices.find { it.id == voiceId && it.value == voiceValue }?.let {
            DeviceManager.controlDeviceData(deviceId, it.code, controlValue!!)
            // No listener is passed, so the dialogue ends through the 3 s delayed completion.
            playAudio(it.replyFileName)

            // 通知功能已触发
            onMatch?.invoke(input, it.code, controlValue)
            return
        }

        // Reached only when no voices entry matched, so an entry with the same id and value takes
        // precedence over temperature handling.
        when(slot) {
            // 获取，设置壁挂炉目标温度
            "HeatingTargetTemperature" -> {
                // -1 comes from <intPre> and means a query. For example, <intFunc> 11 then
                // <intPre> reads the current heating temperature and plays
                // heating_water_temperature_<value>.wav.
                if (controlValue == -1) {
                    val deviceData = DeviceManager.getDeviceData(deviceId)
                    val heatingWaterTemperature = deviceData.heatingWaterTemperature
                    playAudio("heating_water_temperature_$heatingWaterTemperature.wav")

                    // 通知功能已触发
                    onMatch?.invoke("壁挂炉当前采暖温度为${heatingWaterTemperature}℃", "", -1)
                } else if ((controlValue as Int?)?.let { it in 30..80 } == true) {
                    // For a value of 45 the device is set and heating_target_temperature_45.wav
                    // plays; 85 or 100 take the out-of-range branch.
                    DeviceManager.controlDeviceData(deviceId, slot, controlValue!!)
                    playAudio("heating_target_temperature_$controlValue.wav")

                    // 通知功能已触发
                    onMatch?.invoke(input, slot, controlValue)
                } else {
                    playAudio("temperature_out_of_range.wav")

                    // 通知功能已触发
                    onMatch?.invoke("小诺提醒您，温度设置不能低于35度或高度80度喔，请重新唤醒小诺操作吧！", "", -1)
                }
            }
            // 获取，设置沐浴目标温度
            "BathTargetTemperature" -> {
                // Works like the heating query, using bathWaterTemperature.
                if (controlValue == -1) {
                    val deviceData = DeviceManager.getDeviceData(deviceId)
                    val bathWaterTemperature = deviceData.bathWaterTemperature
                    playAudio("bath_water_temperature_$bathWaterTemperature.wav")

                    // 通知功能已触发
                    onMatch?.invoke("壁挂炉当前沐浴温度为${bathWaterTemperature}℃", "", -1)
                } else if ((controlValue as Int?)?.let { it in 30..60 } == true) {
                    // The accepted bath range is 30..60, narrower than the heating range.
                    DeviceManager.controlDeviceData(deviceId, slot, controlValue!!)
                    playAudio("bath_target_temperature_$controlValue.wav")

                    // 通知功能已触发
                    onMatch?.invoke(input, slot, controlValue)
                } else {
                    playAudio("temperature_out_of_range.wav")

                    // 通知功能已触发
                    onMatch?.invoke("小诺提醒您，温度设置不能低于35度或高度80度喔，请重新唤醒小诺操作吧！", "", -1)
                }
            }
            "unbind" -> {
                // Passing a listener skips the delayed completion, so the wakeuper is not re-armed
                // here; onCompletion and then onUnbind run when the clip ends.
                playAudio("unbind.wav") {
                    onCompletion?.invoke()
                    onUnbind?.invoke()
                }

                // 通知功能已触发
                onMatch?.invoke("好的，已为您解绑设备，请注意解绑后需要重新配网成功才能唤醒小诺哦", "", -1)
            }
            else -> {
                // Covers slot combinations that set no slot and matched no voices entry.
                playAudio("unrecognized.wav")
                // 通知功能，超出该能力
                onNoMatch?.invoke()
            }
        }
    }

    /**
     * Stores the built grammar id under the current engine type; a failed build is only logged,
     * and recognition then runs without a usable grammar.
     */
    private val grammarListener = GrammarListener { grammarId, error ->
        if (error == null) {
            if (engineType == "cloud") {
                cloudGrammarId = grammarId
            } else {
                localGrammarId = grammarId
            }
            Log.i(TAG, "init: 语法构建成功")
        } else {
            Log.i(TAG, "init: 语法构建失败：${error.errorCode}")
        }
    }

    /**
     * Receives wake-word events from voiceWakeuperStartListening.
     */
    private val wakeuperListener = object : WakeuperListener {
        override fun onResult(result: WakeuperResult?) {
            onWeakUp?.invoke()

            // The recognizer starts only after the prompt clip has finished playing.
            playAudio("reply.wav") {
                speechRecognizerStartListening()
            }
        }

        override fun onError(error: SpeechError?) {
            Log.e(TAG, "onError: ", error)

            // Any wakeuper error re-arms listening at once.
            voiceWakeuperStartListening()
        }

        override fun onBeginOfSpeech() {
            Log.i(TAG, "WakeuperListener onBeginOfSpeech: ")
        }

        override fun onEvent(eventType: Int, isLast: Int, arg2: Int, obj: Bundle) {
            Log.i(TAG, "onEvent: eventType = $eventType, isLast = $isLast, arg2 = $arg2")
        }

        override fun onVolumeChanged(volume: Int) {
        }
    }

    private val recognizerListener = object : RecognizerListener {
        override fun onVolumeChanged(volume: Int, data: ByteArray?) {
        }

        // Sets the flag that onError reads to choose between an unrecognized reply and a silent
        // re-arm.
        override fun onBeginOfSpeech() {
            Log.i(TAG, "RecognizerListener onBeginOfSpeech: ")
            // 只有检测到vad要做出反应
            speechDetected = true
        }

        override fun onEndOfSpeech() {
            Log.i(TAG, "RecognizerListener onEndOfSpeech: ")
        }

        // isLast is not consulted; each non-empty result is processed on its own. A null or empty
        // result is only logged.
        override fun onResult(result: RecognizerResult?, isLast: Boolean) {
            if (result != null && result.resultString.isNotEmpty()) {
                Log.i(TAG, "onResult: resultString = ${result.resultString}")

                processRecognizerResult(result.resultString)
                return
            }

            Log.i(TAG, "onResult: null")
        }

        override fun onError(error: SpeechError?) {
            Log.e(TAG, "RecognizerListener onError: ", error)
            // speechDetected is set once speech was detected. An error after speech is reported as
            // unrecognised and goes through playAudio's delayed restart. An error with no speech
            // (e.g. a timeout) restarts wake-up immediately.
            if (speechDetected) {
                playAudio("unrecognized.wav")
                // 通知功能，超出该能力
                onNoMatch?.invoke()
            } else {
                voiceWakeuperStartListening()
            }
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        }
    }

    /**
     * Used as the key for every authorization request; it may be null or blank, which the callers
     * check.
     */
    fun getAndroidId(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    // 检查授权
    fun checkAuthorization(
        onSuccess: (Boolean) -> Unit,
        onFailure: ((Int, String?) -> Unit)? = null
    ) {
        // Runs on the main dispatcher. Only the request is caught: a network error goes to
        // onFailure, and what onSuccess does is not swallowed.
        coroutineScope.launch {
            // A blank ID gives false without a request, and a null data field counts as no
            // authorization.
            runCatching {
                val androidId = getAndroidId()
                if (androidId.isNullOrBlank()) false else {
                    val result = ApiClient.checkVoiceAuthorization(androidId)
                    result.data ?: false
                }
            }.onSuccess(onSuccess).onFailure { onFailure?.invoke(-1, it.localizedMessage) }
        }
    }

    // 创建订单获取授权
    fun createAuthorizationOrder(
        onSuccess: (VoiceAuthorizationOrder) -> Unit,
        onFailure: (Int, String?) -> Unit
    ) {
        // The ID is checked before launching, so this failure is reported synchronously with code
        // -1 and an empty message.
        val androidId = getAndroidId()
        if (androidId.isNullOrBlank()) {
            onFailure(-1, "")
            return
        }

        coroutineScope.launch {
            runCatching {
                ApiClient.createVoiceAuthorizationOrder(androidId)
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    // A successful response is expected to carry the order; data being null throws
                    // inside onSuccess, outside the runCatching.
                    onSuccess(response.data!!)
                } else {
                    onFailure(response.code, response.message)
                }
            }.onFailure { onFailure(-1, it.localizedMessage) }
        }
    }

    // 使用设备授权
    fun useDeviceAuthorization(
        deviceId: Long,
        onSuccess: () -> Unit,
        onFailure: (Int, String?) -> Unit
    ) {
        // Same synchronous check as createAuthorizationOrder.
        val androidId = getAndroidId()
        if (androidId.isNullOrBlank()) {
            onFailure(-1, "")
            return
        }

        coroutineScope.launch {
            runCatching {
                ApiClient.useVoiceAuthorization(deviceId, androidId)
            }.onSuccess { response ->
                if (response.isSuccessful) {
                    // A non-successful response is passed on with the server's code and message,
                    // while a request exception is reported as -1.
                    onSuccess()
                } else {
                    onFailure(response.code, response.message)
                }
            }.onFailure { onFailure(-1, it.localizedMessage) }
        }
    }
}
