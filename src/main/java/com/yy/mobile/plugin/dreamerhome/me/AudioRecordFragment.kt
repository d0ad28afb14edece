/*
 * A bottom popup dialog that records a voice clip while a button is held, then lets the user play
 * it back, pause it, delete it or upload it. Pressing the button calls startRecord, which writes
 * an .aac file and starts a per-second counter. Releasing the button, or reaching 15 counted
 * seconds, calls stopRecord, which keeps the clip only if at least 3 seconds were counted. Every
 * action sets state before calling updateView, and that field decides what the play control does
 * next. Confirming uploads the file and passes the returned URL and the duration to the view
 * model, whose result hides the loading indicator, shows a toast and, on success, dismisses the
 * dialog.
 */
package com.yy.mobile.plugin.dreamerhome.me

import media.AudioEngine

import upload.UploadService

import audiorecord.AudioRecorder

import service.ServiceLocator

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.lifecycle.ViewModelProvider

import com.yy.common.util.AppContext
import com.yy.core.channel.ChannelState
import com.yy.mobile.lifecycle.RxAndroidViewModelFactory
import com.yy.mobile.plugin.dreamerhome.me.entity.AudioRecordState
import com.yy.mobile.plugin.dreamerhome.me.viewmodel.AudioRecordViewModel
import com.yy.mobile.plugin.dreamerhome.me.widget.TouchVoiceButton
import com.yy.mobile.plugin.dreamerhomex.R
import com.yy.mobile.util.CryptoUtil
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.MediaFileUtil
import com.yy.mobile.util.log.Logger
import com.yy.peiwan.baseui.DreamerBasePopupComponent
import com.yy.peiwan.baseui.widget.toast.ToastUtil
import com.yy.peiwan.util.TimeFormatter

import core.auth.AuthManager

import statistic.StatisticApi
import channel.ChannelInfo2

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_audio_record.*

import java.io.File

/**
 * @Description 录制声音界面
 */
class AudioRecordFragment : DreamerBasePopupComponent(), TouchVoiceButton.VoiceTouchListener, View.OnClickListener,
        AudioRecorder.RecorderListener {

    companion object

    /**
     * Assigned in initViewModel, so any call through it before onViewCreated does nothing.
     */
    private var viewModel: AudioRecordViewModel? = null
    // 录制声音开始时间戳
    private var recordStartTime = 0L
    // 录制声音定时器
    private var recordTimer: CountDownTimer? = null
    // 试听声音定时器
    private var playTimer: CountDownTimer? = null

    /**
     * SystemClock.elapsedRealtime of the most recent playback tick, used by pauseAudio to measure
     * how far into the current second playback was paused.
     */
    private var lastTickTime = 0L
    /**
     * Milliseconds between the last playback tick and the pause; replayAudio uses it to finish
     * that second before ticking again.
     */
    private var pausedElapsed = 0L

    /**
     * Stops recorder.stopRecording from running twice when both the 15-second limit and the button
     * release call stopRecord.
     */
    private var recordStopped = false

    // 录制器
    private var recorder: AudioRecorder? = null

    // 本地录制的文件路径
    private var audioFilePath: String = ""

    // 录制时长，单位秒
    private var recordSeconds: Int = -1

    // 试听时长，单位秒
    private var playSeconds: Int = -1

    // 录制器状态
    private var state: AudioRecordState = AudioRecordState.RecordPreParing

    /**
     * Volumes captured when the fragment is constructed, defaulting to 100 if no AudioEngine is
     * registered; openSpeakerAndMic writes them back.
     */
    private var savedSpeakerVolume: Int = 100
    private var savedMicVolume: Int = 100

    init {
        // Read in the constructor, before any recording starts, so the values are those in effect
        // when the popup is created.
        savedSpeakerVolume = ServiceLocator.get(AudioEngine::class.java)?.getCurrentSpeakerVolume() ?: 100
        savedMicVolume = ServiceLocator.get(AudioEngine::class.java)?.getVirtualMicVolume() ?: 100
    }

    private fun addSoundToUserInfo(audioUrl: String) {
        // Sends the current recordSeconds with the URL, so the duration stored is the one counted
        // by the record timer.
        viewModel?.updateAudio(audioUrl, recordSeconds)
    }

    /**
     * Resets to the pre-recording layout and stops playback and its pending tick before the file
     * is deleted.
     */
    private fun deleteAudio() {
        state = AudioRecordState.RecordPreParing
        handler.removeCallbacks(replayRunnable)
        playTimer?.cancel()
        recorder?.stop()
        updateView()
        FileUtil.deleteFile(audioFilePath)
    }

    private fun initView() {
        play_control.setOnClickListener(this)
        iv_audio_delete.setOnClickListener(this)
        iv_audio_ok.setOnClickListener(this)
        voice_button.setListener(this)

        // 录制声音计时器
        recordTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onFinish() {
            }

            // CountDownTimer.start runs one tick at once, so recordSeconds goes from -1 to 0 and
            // shows 00:00; each later tick adds one second.
            override fun onTick(millisUntilFinished: Long) {
                record_length.text = TimeFormatter.format(++recordSeconds)
                // Hard limit: the tick that makes recordSeconds 15 ends recording, even if the
                // finger is still down.
                if (recordSeconds >= 15) {
                    stopRecord()
                }
            }
        }

        // 试听声音计时器
        playTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onFinish() {
            }

            // Counts played seconds from -1 in the same way as the record timer and records when
            // the tick happened for pause alignment.
            override fun onTick(millisUntilFinished: Long) {
                lastTickTime = SystemClock.elapsedRealtime()
                record_length.text = TimeFormatter.format(++playSeconds)
            }
        }
    }

    /**
     * Observes the outcome of viewModel.updateAudio, which runs after a successful upload, and
     * ends the loading indicator that the confirm click started.
     */
    fun initViewModel() {
        viewModel = ViewModelProvider(this, RxAndroidViewModelFactory.getInstance(requireActivity().application))
                .get(AudioRecordViewModel::class.java)
        viewModel!!.updateAudioResult.observe(this, { result ->
            Logger.i("AudioRecordFragment", "updateResult $result")
            // Only a result with res true closes the dialog; otherwise the popup stays open so the
            // user can try again, showing the server message or a default failure text.
            if (result?.res == true) {
                hideLoading()
                toast(result.msg ?: getString(R.string.uploaded_introduce))
                dismiss()
            } else {
                hideLoading()
                toast(result.msg ?: getString(R.string.uploaded_introduce_failed))
            }
        })
    }

    /**
     * Restores the captured volumes only while the user is in a channel; a missing ChannelInfo2
     * counts as No_Channel and nothing is changed.
     */
    fun openSpeakerAndMic() {
        val inChannel = (ServiceLocator.get(ChannelInfo2::class.java)?.channelState
                ?: ChannelState.No_Channel) == ChannelState.In_Channel
        if (!inChannel) {
            return
        }

        val audioEngine = ServiceLocator.get(AudioEngine::class.java)
        audioEngine?.setLoudSpeakerVolume(savedSpeakerVolume)
        audioEngine?.setVirtualMicVolume(savedMicVolume)
    }

    /**
     * Uploads the recorded file and handles the callbacks on the main thread; the subscription is
     * registered with addDisposable.
     */
    private fun toUploadBs2(audioFile: String, uploadType: Int) {
        ServiceLocator.get(UploadService::class.java)?.uploadToBs2Observable(audioFile, uploadType, 12)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                        { result ->
                            Logger.i("AudioRecordFragment", "uploadToBs2Observable accept: $result")
                            // Code 0 passes the returned URL on to the view model; 1 or a null
                            // code shows a failure toast; any other code is ignored, so the
                            // loading indicator stays up.
                            when (result?.code) {
                                0 -> addSoundToUserInfo(result.url)
                                1, null -> {
                                    hideLoading()
                                    ToastUtil.show(resources.getString(R.string.add_sound_failed))
                                }
                                else -> return@subscribe
                            }
                        },
                        { e ->
                            hideLoading()
                            ToastUtil.show(resources.getString(R.string.add_sound_failed))
                            Logger.i("AudioRecordFragment", "uploadToBs2Observable error throwable:$e")
                        })?.let { disposable ->
                    addDisposable(disposable)
                }

    }

    /**
     * State machine for the single play button: RecordFinish starts playback, Playing pauses it,
     * Pausing resumes it, and taps in any other state are ignored.
     */
    fun clickPlayControl() {
        when (state) {
            AudioRecordState.RecordFinish -> {
                playAudio()
            }
            AudioRecordState.Playing -> {
                pauseAudio()
            }
            AudioRecordState.Pausing -> {
                replayAudio()
            }
            else -> {
            }
        }
    }

    /**
     * pausedElapsed is measured after the timer is cancelled, so it covers the part of the current
     * second that had already played.
     */
    fun pauseAudio() {
        Logger.i("AudioRecordFragment", "pauseAudio")

        state = AudioRecordState.Pausing
        updateView()
        handler.removeCallbacks(replayRunnable)
        playTimer?.cancel()
        // Example: a pause 300 ms after a tick stores 300, so replayAudio waits 700 ms before the
        // next tick.
        pausedElapsed = SystemClock.elapsedRealtime() - lastTickTime
        recorder?.pause()
    }

    /**
     * Resets the playback counter so the first immediate tick shows 00:00, then starts the file
     * from the beginning.
     */
    fun playAudio() {
        Logger.i("AudioRecordFragment", "playAudio")

        state = AudioRecordState.Playing
        updateView()
        playSeconds = -1
        playTimer?.start()
        recorder?.play(this.audioFilePath)
    }

    /**
     * Resumes audio at once but delays restarting the timer, because playTimer.start ticks
     * immediately and would otherwise count the partial second twice.
     */
    fun replayAudio() {
        Logger.i("AudioRecordFragment", "replayAudio")

        state = AudioRecordState.Playing
        updateView()

        // The delay is the rest of the interrupted second: 1000 minus the milliseconds already
        // played before the pause.
        handler.postDelayed(replayRunnable, 1000 - pausedElapsed)

        recorder?.resume()
    }

    /**
     * Posted by replayAudio and removed in deleteAudio, pauseAudio, stopAudio and onDestroyView,
     * so a resume that is cancelled cannot restart the timer later.
     */
    private val replayRunnable = Runnable {
        playTimer?.start()
    }

    /**
     * Triggered by pressing the voice button; each recording gets a new file path, so an earlier
     * clip is not overwritten.
     */
    fun startRecord() {
        Logger.i("AudioRecordFragment", "startRecord")

        state = AudioRecordState.Recording
        updateView()

        recordStopped = false
        recordStartTime = System.currentTimeMillis()

        // 录制声音文件
        audioFilePath = AppContext.getInstance().getRecordDir().absolutePath +
                File.separator + CryptoUtil.encode("" + AuthManager.getUserInfo().getUserId()) +
                recordStartTime + ".aac"

        // The path must be set before this call, because playback, deletion and upload all read
        // audioFilePath later.
        recorder?.startRecording(this.audioFilePath)

        // 启动定时器
        recordSeconds = -1
        recordTimer?.start()
    }

    /**
     * Ends playback (on completion, on error, or before upload) and returns to the finished
     * layout, cancelling any pending delayed tick first.
     */
    fun stopAudio() {
        Logger.i("AudioRecordFragment", "stopAudio")

        state = AudioRecordState.RecordFinish
        handler.removeCallbacks(replayRunnable)
        playTimer?.cancel()
        recorder?.stop()
        updateView()
    }

    /**
     * Can be reached from the button release and from the 15-second tick, and stays correct when
     * both happen.
     */
    fun stopRecord() {
        Logger.i("AudioRecordFragment", "stopRecord")

        if (!recordStopped) {
            recorder?.stopRecording()
            recordStopped = true
        }

        recordTimer?.cancel()
        // Example: releasing after about 2.5 s gives ticks 0, 1 and 2, so recordSeconds is 2, the
        // user is told the clip is too short, and the file is deleted.
        if (recordSeconds < 3) {
            // 录制时间少于3秒，提示
            toast(R.string.record_time_too_short)
            state = AudioRecordState.RecordPreParing
            updateView()
            MediaFileUtil.delete(this.audioFilePath)
        } else {
            state = AudioRecordState.RecordFinish
            updateView()
        }
    }

    /**
     * Applies the layout for the current state; Playing and Pausing change only the play icon and
     * the wave, and leave record_length to the play timer.
     */
    fun updateView() {
        when (state) {
            AudioRecordState.Recording -> {
                sound_wave_view.visibility = View.VISIBLE
                sound_wave_view.setWaveStart(true)

                tips.text = getString(R.string.recording)
            }
            AudioRecordState.RecordFinish -> {
                voice_button.visibility = View.GONE
                play_control.visibility = View.VISIBLE
                play_control.setImageResource(R.drawable.icon_audio_play)
                record_finish_layout.visibility = View.VISIBLE
                sound_wave_view.visibility = View.INVISIBLE
                sound_wave_view.setWaveStart(false)

                tips.text = getString(R.string.record_finish)
                record_length.text = TimeFormatter.format(recordSeconds)
            }
            AudioRecordState.RecordPreParing -> {
                voice_button.visibility = View.VISIBLE
                play_control.visibility = View.GONE
                record_finish_layout.visibility = View.GONE
                sound_wave_view.visibility = View.INVISIBLE
                sound_wave_view.setWaveStart(false)

                tips.text = getString(R.string.long_press_to_record)
                record_length.text = getString(R.string.record_length_00_00)
            }
            AudioRecordState.Playing -> {
                voice_button.visibility = View.GONE
                play_control.visibility = View.VISIBLE
                sound_wave_view.visibility = View.VISIBLE
                sound_wave_view.setWaveStart(true)

                play_control.setImageResource(R.drawable.icon_audio_pause)
            }
            AudioRecordState.Pausing -> {
                voice_button.visibility = View.GONE
                play_control.visibility = View.VISIBLE
                sound_wave_view.visibility = View.INVISIBLE
                sound_wave_view.setWaveStart(false)

                play_control.setImageResource(R.drawable.icon_audio_play)
            }
        }
    }

    override fun onAudioPlayComplete() {
        stopAudio()
    }

    override fun onAudioPlayError() {
        stopAudio()
    }

    /**
     * Rewinds to the start each time the recorder reports it is prepared.
     */
    override fun onAudioPrepared() {
        recorder?.seekTo(0)
    }

    override fun onClick(v: View?) {
        when (v) {
            play_control -> {
                val statisticApi = ServiceLocator.get(StatisticApi::class.java)
                statisticApi?.sendEventStatistic("10410", "0042")
                clickPlayControl()
            }
            iv_audio_delete -> {
                val statisticApi = ServiceLocator.get(StatisticApi::class.java)
                statisticApi?.sendEventStatistic("10410", "0041")
                deleteAudio()
            }
            iv_audio_ok -> {
                val statisticApi = ServiceLocator.get(StatisticApi::class.java)
                statisticApi?.sendEventStatistic("10410", "0040")
                // Stops any playback before uploading; the loading indicator is hidden later by
                // the upload or view model callbacks.
                showLoading("声音上传中...")
                stopAudio()
                toUploadBs2(this.audioFilePath, 1)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the dialog style resource given by number.
        setStyle(STYLE_NORMAL, 2131820834)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Untitled dialog that can be closed by back or an outside touch, with the window behind
     * dimmed to 0.6.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.let {
            it.setDimAmount(0.6f)
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            it.setWindowAnimations(2131820786)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_audio_record, container, false)
    }

    /**
     * Cancels both timers and the pending resume before releasing the recorder, so no tick touches
     * views after they are destroyed, then restores the saved volumes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        recordTimer?.cancel()
        handler.removeCallbacks(replayRunnable)
        playTimer?.cancel()
        recorder?.release()
        openSpeakerAndMic()
    }

    /**
     * 手指松开结束录音
     */
    override fun onLoosen(shouldSend: Boolean) {
        // shouldSend is not used; releasing the button always goes through stopRecord and its
        // length check.
        stopRecord()
    }

    override fun onMoveIn() {
    }

    override fun onMoveOut() {
    }

    /**
     * Logs the press event, then starts a new recording.
     */
    override fun onPressDown() {
        val statisticApi = ServiceLocator.get(StatisticApi::class.java)
        statisticApi?.sendEventStatistic("10410", "0039")
        startRecord()
    }

    /**
     * Sizes the window to full width at the bottom of the screen; this is done here because the
     * dialog window exists by the time onStart runs.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recorder reports playback events back to this fragment through the RecorderListener
        // callbacks, and initView then binds the views that the timers update.
        recorder = AudioRecorder(this)

        initView()
        initViewModel()
    }

}
