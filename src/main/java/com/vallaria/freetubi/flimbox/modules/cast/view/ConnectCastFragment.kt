/*
 * Lists the cast devices found by the activity's shared discovery manager, connects to the one the
 * user taps, and plays the video from the navigation arguments on it. A tap resets the per-attempt
 * flags, arms a delayed failure message, connects with a device listener and hands a URL from
 * getPlayUrlByType to castPlay. A successful launch stores the media and volume controls, and
 * enableMedia then starts play-state events or a one-second position poll. The first position past
 * 2000 cancels the failure message and saves the working URL type for that device. A failure
 * offers one retry with the other URL type, and after that a list of likely causes.
 */
package com.vallaria.freetubi.flimbox.modules.cast.view

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.os.Bundle
import android.widget.EditText
import android.widget.SeekBar

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ToastUtils
import com.connectsdk.core.MediaInfo
import com.connectsdk.core.SubtitleInfo
import com.connectsdk.device.ConnectableDevice
import com.connectsdk.device.ConnectableDeviceListener
import com.connectsdk.device.DevicePicker
import com.connectsdk.discovery.DiscoveryManager
import com.connectsdk.discovery.DiscoveryManagerListener
import com.connectsdk.service.DeviceService
import com.connectsdk.service.DeviceService.PairingType
import com.connectsdk.service.capability.MediaControl
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.capability.PlaylistControl
import com.connectsdk.service.capability.VolumeControl
import com.connectsdk.service.capability.listeners.ResponseListener
import com.connectsdk.service.command.ServiceCommandError
import com.connectsdk.service.sessions.LaunchSession
import com.connectsdk.service.sessions.WebAppSession
import com.fastgo.sydialoglib.DialogUtil
import com.vallaria.freetubi.flimbox.APP
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.ConnectDeviceInfo
import com.vallaria.freetubi.flimbox.databinding.FragmentCastBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.modules.cast.adapter.ConnectDeviceAdapter
import com.vallaria.freetubi.flimbox.modules.cast.adapter.OnConnectClickListener
import com.vallaria.freetubi.flimbox.modules.main.viewmodel.MainPageViewModel
import com.vallaria.freetubi.flimbox.utils.AppConfig
import com.vallaria.freetubi.flimbox.utils.DataReportUtils
import com.vallaria.freetubi.flimbox.utils.Utils

import java.util.Timer
import java.util.TimerTask

import timber.log.Timber

/**
 * Serves as the change listener for both seek bars and tells them apart by view id in each
 * callback.
 */
class ConnectCastFragment: Fragment(), SeekBar.OnSeekBarChangeListener {

    /**
     * Set to null in onDestroyView, and every later access uses safe calls, so device callbacks
     * that arrive after the view is gone do not touch the UI.
     */
    private var mDataBinding: FragmentCastBinding? = null
    /**
     * Activity-scoped, so the discovery manager and its device list outlive this fragment; the
     * listener is added in createObserver and removed in onDestroyView.
     */
    private val mMainPageViewModel: MainPageViewModel by activityViewModels()
    /**
     * Supplies newsInfo, used for the URLs, title and description, and an optional subtitleInfo.
     */
    private val args : ConnectCastFragmentArgs by navArgs()

    /*当前手机连接的ConnectedableDevice设备*/
    private var mConnectableDevice: ConnectableDevice? = null
    /**
     * These four are filled only in castPlay's launch onSuccess; volume control comes from the
     * device rather than the launch result.
     */
    private var mLaunchSession: LaunchSession? = null
    private var mWebAppSession: WebAppSession? = null
    private var mVolumeControl: VolumeControl? = null
    private var mMediaControl: MediaControl? = null
    private var mPlaylistControl: PlaylistControl? = null

    /**
     * Becomes true on launch success and false on stop or stopMediaSession; onResume restarts
     * polling only when it is true, and enableMedia uses it to choose between subscribing and
     * polling.
     */
    private var isPlaying = false
    /**
     * Both pairing dialogs are built in setupPicker, shown from onPairingRequired, and dismissed
     * when the device becomes ready or disconnects.
     */
    private var mPairingDialog: AlertDialog? = null
    private var mPairingCodeDialog: AlertDialog? = null
    private var webAppId: String? =  null
    /**
     * Service names that initData looks up on the current device to choose webAppId.
     */
    private val WEBOSID = "webOS TV"
    private val CASTID = "Chromecast"
    private val MULTISCREENID = "MultiScreen"

    //DevicePicker发现有效的设备的设配列表
    private var mDevicePicker: DevicePicker? = null
    /**
     * Polls position and duration; startUpdating cancels any earlier timer first, so at most one
     * is alive.
     */
    private var mRefreshTimber: Timer? = null
    private var mAdapter: ConnectDeviceAdapter? = null
    /**
     * Key under which AppConfig stores and reads the URL type that worked for this device.
     */
    private var castDeviceId: String? = null
    /**
     * Holds the last type passed to getPlayUrlByType, "proxy" or "connect", and is saved once
     * playback is confirmed.
     */
    private var castType: String? = null
    /**
     * Keeps the failure dialog to one showing per attempt; a device tap or a retry resets it.
     */
    private var isShowCastErrorDialog = false
    /**
     * False until the user has used the single automatic retry with the other URL type; a second
     * failure shows the issues dialog instead.
     */
    private var firstCast = false
    /**
     * Makes sure the cast type is saved only once per attempt, even though position polls keep
     * arriving.
     */
    private var isSaveCastSuccess = false
    /**
     * modelName and serviceId are captured on tap and passed to the cast-issues screen.
     */
    private var modelName: String? = null
    private var serviceId: String? = null
    /**
     * Every failure timeout is sent with this code, so one removeMessages call cancels both the 60
     * s tap timer and the 40 s post-launch timer.
     */
    private val CAST_FAIL_MESSAGE = 1234
    // 投屏超时仍未成功时关闭加载框并提示失败
    private val mHandler = Handler(Looper.getMainLooper()) {
        if (activity != null && !requireActivity().isFinishing) {
            DialogUtil.closeLoadingDialog(requireActivity())
        }
        showCastFailDialog()
        return@Handler true
    }

    /**
     * 监听多屏设备配对信息
     */
    private val mDeviceListener: ConnectableDeviceListener = object : ConnectableDeviceListener {

        // 设备连接就绪时回调
        override fun onDeviceReady(device: ConnectableDevice?) {
            // Pairing, if any, has finished once the device is ready, so any open pairing dialog
            // is closed.
            Timber.i( "onDeviceReady: " + device)
            if (mPairingDialog != null && mPairingDialog!!.isShowing) {
                mPairingDialog!!.dismiss()
            }
            if (mPairingCodeDialog != null && mPairingCodeDialog!!.isShowing) {
                mPairingCodeDialog!!.dismiss()
            }
            registerSuccess(device)
        }
        //有效连接断开连接
        override fun onDeviceDisconnected(device: ConnectableDevice?) {
            Timber.i( "onDeviceDisconnected: " + device)
            // connectEnded keeps the device only if it still reports itself connected.
            connectEnded(device)
        }
        // 有效连接之前，连接需要配对时回调
        override fun onPairingRequired(device: ConnectableDevice?, service: DeviceService?, pairingType: PairingType?) {
            Timber.i( "onPairingRequired: " + device)
            // Because connect is called with a null pairing type, the device chooses: FIRST_SCREEN
            // asks for confirmation on the TV, while PIN_CODE and MIXED both open the code entry
            // dialog.
            when (pairingType) {
                PairingType.FIRST_SCREEN -> {
                    Timber.i("2ndScreenAPP: First Screen")
                    mPairingDialog?.show()
                }
                PairingType.PIN_CODE -> {
                    Timber.i("2ndScreenAPP: Pin Code")
                    mPairingCodeDialog?.show()
                }
                PairingType.MIXED -> {
                    Timber.i("2ndScreenAPP: Pin Code")
                    mPairingCodeDialog?.show()
                }
                else -> Timber.i("2ndScreenAPP: none")
            }
        }
        //a capability has been either added or removed onto one of the services on this connectable device.
        override fun onCapabilityUpdated(device: ConnectableDevice?, added: List<String>?, removed: List<String>?,) {
            Timber.i( "onCapabilityUpdated: " + device)
        }

        //当建动连接失败时回调
        override fun onConnectionFailed(device: ConnectableDevice?, error: ServiceCommandError?) {
            Timber.i( "onConnectionFailed: " + device)
            // connectFailed detaches and forgets the device, so later media calls on it become
            // no-ops.
            connectFailed(device)
        }
    }

    /**
     * Every discovery event, failure included, rebuilds the whole list from allDevices, so adds,
     * updates and removals need no separate handling.
     */
    private val mDeviceManagerListener = object : DiscoveryManagerListener{
        override fun onDeviceAdded(manager: DiscoveryManager?, device: ConnectableDevice?) {
            Timber.i("DiscoveryManagerListener onDeviceAdded")
            refreshAdapter()
        }

        override fun onDeviceUpdated(manager: DiscoveryManager?, device: ConnectableDevice?) {
            Timber.i("DiscoveryManagerListener onDeviceUpdated")
            refreshAdapter()
        }

        override fun onDeviceRemoved(manager: DiscoveryManager?, device: ConnectableDevice?) {
            Timber.i("DiscoveryManagerListener onDeviceRemoved")
            refreshAdapter()
        }

        override fun onDiscoveryFailed(manager: DiscoveryManager?, error: ServiceCommandError?) {
            Timber.i("DiscoveryManagerListener onDiscoveryFailed")
            refreshAdapter()
        }
    }

    private val mPositionListener = object: MediaControl.PositionListener{
        override fun onError(error: ServiceCommandError?) {
            try {
                Timber.i( "PositionListener onError： " + error?.cause)
                // requireActivity throws once the fragment is detached, which is why this runs
                // inside try.
                DialogUtil.closeLoadingDialog(requireActivity())
            } catch (e : Throwable){
                e.printStackTrace()
            }
        }

        override fun onSuccess(position: Long?) {
            Timber.i("PositionListener onSuccess position: $position")
            // The value is in the device's units, and the bar's max is set from the duration in
            // the same units, so the thumb tracks playback directly.
            mDataBinding?.seekbarProgress?.progress = position?.toInt() ?: 0
            // A position past 2000 counts as proof that playback works: a poll returning 500
            // changes only the bar, while 2500 closes the loading dialog, cancels the failure
            // timer and saves castType for castDeviceId once.
            if((position ?: 0) > 2000) {
                if (activity != null && !requireActivity().isFinishing) {
                    DialogUtil.closeLoadingDialog(requireActivity())
                }
                if(!isSaveCastSuccess){
                    mHandler.removeMessages(CAST_FAIL_MESSAGE)
                    AppConfig.saveCastType(castDeviceId, castType)
                    isSaveCastSuccess = true
                }
            }
        }
    }

    private val mDurationListener = object: MediaControl.DurationListener{
        override fun onError(error: ServiceCommandError?) {
            Timber.i( "DurationListener onError： " + error?.cause)
        }
        override fun onSuccess(duration: Long?) {
            Timber.i( "DurationListener onSuccess duration: $duration")
            // The duration becomes the progress bar's max; a null duration gives 0.
            mDataBinding?.seekbarProgress?.max = duration?.toInt() ?: 0
        }
    }

    /**
     * Subscribed only when the device supports play-state events: Playing starts polling, fetches
     * the duration and reports success, Finished resets the bar but keeps polling, and any other
     * state stops polling.
     */
    private val mPlayStateListener = object: MediaControl.PlayStateListener{
        override fun onError(error: ServiceCommandError?) {
            Timber.i( "PlayStateListener onError： " + error?.cause)
            DataReportUtils.postReport("CAST_CONNECT_FAIL", "FILM", "", 0, 0L, null)
        }

        override fun onSuccess(playStateStatus: MediaControl.PlayStateStatus?) {
            Timber.i( "PlayStateListener onSuccess")
            when(playStateStatus){
                MediaControl.PlayStateStatus.Playing ->{
                    startUpdating()
                    mMediaControl?.getDuration(mDurationListener)
                    DataReportUtils.postReport("CAST_CONNECT_SUCCESS", "FILM", "", 0, 0L, null)
                }
                MediaControl.PlayStateStatus.Finished ->{
                    mDataBinding?.seekbarProgress?.progress = 0
                }
                else ->{
                    stopUpdating()
                }
            }
        }
    }

    private val mVolumeListener = object : VolumeControl.VolumeListener{
        override fun onError(error: ServiceCommandError?) {
            Timber.i( "VolumeListener onError： " + error?.cause)
        }
        override fun onSuccess(volume: Float?) {
            Timber.i( "VolumeListener onSuccess： $volume")
            // 音量为0~1，进度条为0~100
            mDataBinding?.seekbarVolume?.progress = ((volume ?: 0f) * 100).toInt()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_cast, container, false)
        mDataBinding?.setLifecycleOwner(viewLifecycleOwner)
        // initView must run first because it creates the adapter and pickers that the discovery
        // listener and initData's refreshAdapter use.
        initView()
        createObserver()
        initData()
        return mDataBinding?.root
    }

    override fun onResume() {
        super.onResume()
        // Position polling runs only while the fragment is resumed; onPause stops it.
        if (isPlaying) startUpdating()
    }


    override fun onPause() {
        stopUpdating()
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the discovery listener is removed here; the device listener is removed later in
        // onDestroy.
        mMainPageViewModel.mDiscoveryManager.removeListener(mDeviceManagerListener)
        mDataBinding?.unbind()
        mDataBinding = null
    }

    override fun onDestroy() {
        mConnectableDevice?.removeListener(mDeviceListener)
        super.onDestroy()
    }

    private fun initView(){
        setupPicker()
        mAdapter = ConnectDeviceAdapter(object : OnConnectClickListener{
            override fun onConnectClick(connectDeviceInfo: ConnectDeviceInfo) {
                // Opens the loading dialog that the position listener, launch error or timeout
                // later closes.
                DialogUtil.createLoadingDialog(requireActivity())
                Timber.i("OnConnectClickListener onConnectClick: $connectDeviceInfo")
                // Resets the per-attempt flags so the failure dialog, retry and save logic start
                // fresh for each device chosen.
                isShowCastErrorDialog = false
                firstCast = false
                isSaveCastSuccess = false
                modelName = connectDeviceInfo.modelName
                serviceId = connectDeviceInfo.serviceId
                castDeviceId = connectDeviceInfo.mConnectableDevice.id
                Timber.e("castDeviceId: $castDeviceId")
                // If nothing succeeds within 60 s, the handler closes the loading dialog and shows
                // the failure dialog.
                mHandler.sendEmptyMessageDelayed(CAST_FAIL_MESSAGE, 60 * 1000)
                mConnectableDevice = connectDeviceInfo.mConnectableDevice
                mConnectableDevice?.let {
                    it.addListener(mDeviceListener)
                    it.setPairingType(null)//PairingType.FIRST_SCREEN, PairingType.PIN_CODE or Null
                    it.connect()
                }
                // VIDEO items always start with the proxy URL, while others use the type saved for
                // this device; a saved value other than "proxy" or "connect" gives a null URL, and
                // nothing is cast.
                if("VIDEO" == args.newsInfo.newsType){
                    getPlayUrlByType("proxy")?.let {
                        castPlay(it)
                    }
                } else {
                    getPlayUrlByType(AppConfig.getCastType(castDeviceId))?.let { castPlay(it) }
                }
                refreshUI()
            }
        })
        mDataBinding?.let {
            it.ivBack.setOnClickListener {
                requireActivity().onBackPressed()
            }
            it.ivRefresh.setOnClickListener {
                // Restarts discovery and rebuilds the list right away from the devices already
                // known.
                mMainPageViewModel.mDiscoveryManager.start()
                refreshAdapter()
            }
            it.rvDevices.layoutManager = LinearLayoutManager(requireContext())
            it.rvDevices.adapter = mAdapter
            // 100 is only the starting max; the duration listener replaces it once a duration is
            // reported.
            it.seekbarProgress.max = 100
            it.seekbarProgress.setOnSeekBarChangeListener(this)
            it.seekbarVolume.max = 100
            it.seekbarVolume.setOnSeekBarChangeListener(this)
            it.btPlay.setOnClickListener {
                // Play and pause pass no listener, so their results are not checked.
                mMediaControl?.play(null)
            }
            it.btPause.setOnClickListener {
                mMediaControl?.pause(null)
            }
            it.btStop.setOnClickListener {
                // Stop closes the remote session, stops polling and shuts down the local proxy
                // service; a failure in that service is printed and otherwise ignored.
                mLaunchSession?.close(null)
                mLaunchSession = null
                stopUpdating()
                try {
                    APP.getCastProxyService(APP.mContext).stop()
                }catch (e: Throwable){
                    e.printStackTrace()
                }
                isPlaying = false
            }
        }
    }


    private fun createObserver(){
        mMainPageViewModel.mDiscoveryManager.addListener(mDeviceManagerListener)
    }

    private fun initData(){
        refreshAdapter()
        // The first service name found, in this order, picks the id; with no match, or no device
        // yet, webAppId keeps its previous value.
        webAppId = if (mConnectableDevice?.getServiceByName(WEBOSID) != null) {
            "SampleWebApp"
        } else if (mConnectableDevice?.getServiceByName(CASTID) != null) {
            "DDCEDE96"
        } else if (mConnectableDevice?.getServiceByName(MULTISCREENID) != null) {
            "ConnectSDKSampler"
        } else {
            webAppId
        }
    }

    /**
     * setupPicker: 创建设备选择器以及配对确认、配对码输入对话框。
     */
    private fun setupPicker(){
        // Dialogs are built once per view and reused for every pairing request.
        mDevicePicker = DevicePicker(requireActivity())
        mPairingDialog = AlertDialog.Builder(requireActivity())
            .setTitle("Pairing with TV")
            .setMessage("Please confirm the connection on your TV")
            .setPositiveButton("Okay", null)
            .setNegativeButton("Cancel") { _, _ ->
                mDevicePicker?.cancelPicker()
                // Cancelling confirmation disconnects a connected device, or otherwise just
                // refreshes the device list.
                connectToggle()
            }
            .create()
        val input = EditText(requireActivity())
        input.inputType = InputType.TYPE_CLASS_TEXT
        val manager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mPairingCodeDialog = AlertDialog.Builder(requireActivity())
            .setTitle("Enter Pairing Code on TV")
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                mConnectableDevice?.let {
                    // The trimmed text is sent as the pairing key, and the keyboard is hidden only
                    // when a device exists.
                    it.sendPairingKey(input.text.toString().trim())
                    manager.hideSoftInputFromWindow(input.windowToken, 0)
                }
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                mDevicePicker?.cancelPicker()
                connectToggle()
                manager.hideSoftInputFromWindow(input.windowToken, 0)
            }
            .create()
    }

    private fun showCastFailDialog(){
        // Returns early while a failure dialog for this attempt has already been shown.
        if(isShowCastErrorDialog){
            return
        }
        try {
            if (!requireActivity().isFinishing) {
                MaterialDialog.Builder(requireContext())
                    .content(R.string.cast_are_play)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        // "Yes" means the user sees playback, so the current castType is saved for
                        // this device.
                        mHandler.removeMessages(CAST_FAIL_MESSAGE)
                        AppConfig.saveCastType(castDeviceId, castType)
                    }
                    .onNegative { dialog, _ ->
                        mHandler.removeMessages(CAST_FAIL_MESSAGE)
                        // On the first "No", playback is paused and the other URL type is cast:
                        // proxy becomes connect and connect becomes proxy. isShowCastErrorDialog
                        // is cleared so a second failure can show the dialog again. That second
                        // "No" opens the issues dialog.
                        if (!firstCast) {
                            firstCast = true
                            isShowCastErrorDialog = false
                            mMediaControl?.pause(null)
                            if(castType == "proxy"){
                                getPlayUrlByType("connect")?.let {
                                    castPlay(it)
                                    castType = "connect"
                                }
                            } else if(castType == "connect"){
                                getPlayUrlByType("proxy")?.let {
                                    castPlay(it)
                                    castType = "proxy"
                                }
                            }
                            ToastUtils.showLong(R.string.re_cast_tip)
                        } else {
                            showCastIssuesDialog()
                        }
                        dialog.dismiss()
                    }.show()
                // Set only after show, so an exception from the builder leaves the flag false.
                isShowCastErrorDialog = true
            }
        } catch (e : Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Sets castType as a side effect even when it returns null, so the caller's chosen type is
     * recorded before any cast.
     */
    private fun getPlayUrlByType(type: String): String?{
        var castUrl: String? = null
        castType = type
        Timber.e("castType: $castType")
        if(type == "proxy"){
            if(TextUtils.isEmpty(args.newsInfo.videoKey)){
                castUrl = String.format(
                    "%s/proxy/%s/index.m3u8?%s",
                    APP.getCastProxyService(APP.mContext).host,
                    args.newsInfo.id,
                    Utils.decryptString(args.newsInfo.sourcePlayUrl)
                )
            } else {
                castUrl = String.format(
                    "%s/proxy/%s/%s.m3u8?%s",
                    APP.getCastProxyService(APP.mContext).host,
                    args.newsInfo.id,
                    Utils.decryptString(args.newsInfo.videoKey),
                    Utils.decryptString(args.newsInfo.sourcePlayUrl)
                )
            }
        } else if(type == "connect"){
            // The connect type casts the decrypted source URL directly, with no local proxy.
            castUrl = Utils.decryptString(args.newsInfo.sourcePlayUrl)
        }
        return castUrl
    }

    private fun castPlay(playUrl: String){
        Timber.e("play url: $playUrl")
        var subtitle: SubtitleInfo? = null
        // A subtitle is attached only when the arguments carry one and the device supports WebVTT
        // subtitles.
        if(args.subtitleInfo != null) {
            if (mConnectableDevice?.hasCapabilities(MediaPlayer.Subtitle_WebVTT) == true) {
                val subtitleBuilder = SubtitleInfo.Builder(args.subtitleInfo!!.url)
                subtitle = subtitleBuilder.setLabel(args.subtitleInfo!!.label).setLanguage(args.subtitleInfo!!.language).build()
            }
        }
        var mediaInfo: MediaInfo?
        if(subtitle != null){
            // The MIME type is always "video/mp4", whatever the URL points to.
            mediaInfo = MediaInfo.Builder(playUrl, "video/mp4")
                .setTitle(args.newsInfo.title)
                .setDescription(args.newsInfo.content)
                .setSubtitleInfo(subtitle)
                .build()
        } else {
            mediaInfo = MediaInfo.Builder(playUrl, "video/mp4")
                .setTitle(args.newsInfo.title)
                .setDescription(args.newsInfo.content)
                .build()
        }
        // Launched without looping; if the device lacks the MediaPlayer capability, nothing is
        // launched and only the failure timer remains.
        mConnectableDevice?.getCapability(MediaPlayer::class.java)?.playMedia(mediaInfo, false, object :
            MediaPlayer.LaunchListener {
            override fun onError(error: ServiceCommandError?) {
                Timber.i("LaunchListener onError: " + error?.cause)
                // On launch error the session is dropped, the loading dialog closed, the failure
                // dialog shown and the pending timeout cancelled.
                stopMediaSession()
                if (activity != null && !requireActivity().isFinishing) {
                    DialogUtil.closeLoadingDialog(requireActivity())
                }
                showCastFailDialog()
                mHandler.removeMessages(CAST_FAIL_MESSAGE)
            }

            override fun onSuccess(mediaLaunchObject: MediaPlayer.MediaLaunchObject?) {
                Timber.i("LaunchListener onSuccess")
                mLaunchSession = mediaLaunchObject?.launchSession
                mMediaControl = mediaLaunchObject?.mediaControl
                mPlaylistControl = mediaLaunchObject?.playlistControl
                mVolumeControl = mConnectableDevice?.getCapability(VolumeControl::class.java)
                // Stops any earlier poll before enableMedia decides between play-state events and
                // polling.
                stopUpdating()
                enableMedia()
                isPlaying = true
                // A second 40 s timeout is armed; only a position past 2000 or an answer to the
                // failure dialog cancels it.
                mHandler.sendEmptyMessageDelayed(CAST_FAIL_MESSAGE, 40 * 1000)
            }
        })
        // Reported on every cast attempt, retries included.
        DataReportUtils.postReport("CHOOSE_CAST_DEVICE", "FILM", "", 0, 0L, null)
    }

    private fun showCastIssuesDialog() {
        try {
            if (!requireActivity().isFinishing) {
                MaterialDialog.Builder(requireContext()).title(R.string.cast_playback_problems).items(
                    getString(R.string.cast_device_not_supported),
                    getString(R.string.poor_network),
                    getString(R.string.bit_rate_high)).positiveText(android.R.string.ok).neutralText(R.string.feedback)
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                    }
                    .onNeutral { dialog, _ ->
                        nav().navigate(ConnectCastFragmentDirections.actionNavMovieConnectCastToNavCastIssues(modelName, serviceId))
                        dialog.dismiss()
                    }
                    .show()
            }
        } catch (e : Throwable){
            e.printStackTrace()
        }
    }

    /**
     * Disconnects from the TV when connected; otherwise refreshes the device list.
     */
    private fun connectToggle() {
        // Does nothing while the activity is finishing, because pairing dialog buttons can still
        // fire then.
        if (requireActivity().isFinishing)
            return
        if (mConnectableDevice == null || !mConnectableDevice!!.isConnected) {
            refreshAdapter()
        } else {
            mConnectableDevice?.disconnect()
        }
    }

    private fun refreshAdapter(){
        // Each discovered device is copied into a new ConnectDeviceInfo, and the whole list is
        // replaced, so no devices yield an empty list.
        val netList = mutableListOf<ConnectDeviceInfo>()
        mMainPageViewModel.mDiscoveryManager.allDevices.values.forEach {
            val info = ConnectDeviceInfo()
            info.id = it.id
            info.ipAddress = it.ipAddress
            info.friendlyName = it.friendlyName
            info.connectedServiceNames = it.connectedServiceNames
            info.modelName = it.modelName
            info.modelNumber = it.modelNumber
            info.serviceId = it.serviceId
            info.mConnectableDevice = it
            netList.add(info)
        }
        mAdapter?.submitList(netList)
    }


    /*==============MediaPlayer API==============*/

    private fun disableMedia(){

    }

    private fun enableMedia(){
        // A first launch on a device with play-state events waits for Playing to start polling. On
        // a retry isPlaying is still true, so it polls at once and fetches the duration.
        if (mConnectableDevice?.hasCapability(MediaControl.PlayState_Subscribe) == true && !isPlaying) {
            if (mMediaControl != null) {
                mMediaControl!!.subscribePlayState(mPlayStateListener)
            }
        } else {
            if (mMediaControl != null) {
                mMediaControl!!.getDuration(mDurationListener)
            }
            startUpdating()
        }
        // Getting and subscribing to volume both report to the same listener, which sets the
        // volume bar.
        if (mConnectableDevice?.hasCapability(VolumeControl.Volume_Get) == true) {
            if (mVolumeControl != null) {
                mVolumeControl!!.getVolume(mVolumeListener)
            }
        }
        if (mConnectableDevice?.hasCapability(VolumeControl.Volume_Subscribe) == true) {
            if (mVolumeControl != null) {
                mVolumeControl!!.subscribeVolume(mVolumeListener)
            }
        }

    }

    private fun refreshUI(){
    }

    private fun registerSuccess(device: ConnectableDevice?) {
        // Only logs the successful registration.
        Timber.i("2ndScreenApp: successful register")
    }

    private fun connectFailed(device: ConnectableDevice?) {
        // Acts only when a device is reported; it then detaches the listener, disconnects and
        // clears the current device.
        if (device != null){
            mConnectableDevice?.removeListener(mDeviceListener)
            mConnectableDevice?.disconnect()
            mConnectableDevice = null
        }
    }

    /**
     * Restarts the timer that refreshes the current playback position and duration every second.
     */
    private fun startUpdating() {
        if (mRefreshTimber != null) {
            mRefreshTimber?.cancel()
            mRefreshTimber = null
        }
        mRefreshTimber = Timer()
        // The first run happens at once (delay 0) and then every 1000 ms on the timer's own
        // thread.
        mRefreshTimber?.schedule(object : TimerTask() {
            override fun run() {
                mMediaControl?.getPosition(mPositionListener)
                mMediaControl?.getDuration(mDurationListener)
            }
        }, 0, 1000)
    }

    /**
     * Called when the device disconnects: dismisses the pairing dialogs and releases the device
     * if it is no longer connected.
     */
    private fun connectEnded(device: ConnectableDevice?) {
        if (mPairingDialog != null && mPairingDialog?.isShowing == true) mPairingDialog?.dismiss()
        if (mPairingCodeDialog != null && mPairingCodeDialog?.isShowing == true) mPairingCodeDialog?.dismiss()
        // The device is kept while it still reports itself connected and is released otherwise.
        if (mConnectableDevice?.isConnected == false || mConnectableDevice == null){
            mConnectableDevice?.removeListener(mDeviceListener)
            mConnectableDevice = null
        }
    }

    /**
     * Stops the timer instance for refreshing the current media metadata.
     */
    private fun stopUpdating() {
        if (mRefreshTimber == null)
            // already null, this method is called on pause intents etc
            return
        mRefreshTimber?.cancel()
        mRefreshTimber = null
    }

    /**
     * Drops the current launch session and stops refreshing the playback state.
     */
    private fun stopMediaSession() {
        // Drops the session reference and stops polling without closing the session remotely; it
        // does nothing when no session exists.
        if (mLaunchSession != null) {
            mLaunchSession = null
            stopUpdating()
            isPlaying = false
        }
    }


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        Timber.i( "onProgressChanged")
        when (seekBar?.id) {
            // Progress changes are ignored here; a seek is sent only when the drag ends.
            R.id.seekbar_progress -> {}
            R.id.seekbar_volume -> {
                Timber.i( "onProgressChanged seekbarVolume: $progress")
                // Only drags by the user are sent, so updates from the volume listener do not echo
                // back; a progress of 35 sends 0.35.
                if (fromUser) mVolumeControl?.setVolume(progress.toFloat() / 100, null)
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Timber.i( "onStartTrackingTouch")
        when (seekBar?.id) {
            R.id.seekbar_progress -> {
                // Marks where the drag began and pauses polling so incoming positions don't move
                // the thumb under the user's finger.
                seekBar?.setSecondaryProgress(seekBar.progress)
                stopUpdating()
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Timber.i( "onStopTrackingTouch")
        when (seekBar?.id) {
            R.id.seekbar_progress -> {
                seekBar!!.setSecondaryProgress(0)
                if (mConnectableDevice?.hasCapability(MediaControl.Seek) == true) {
                    // Seeks to the bar value in the same units as the duration; polling restarts
                    // on success, on error and when seeking isn't supported.
                    mMediaControl?.seek(seekBar.progress.toLong(), object : ResponseListener<Any?> {
                        override fun onError(error: ServiceCommandError?) {
                            Timber.i( "seek onError: " + error?.cause)
                            startUpdating()
                        }

                        override fun onSuccess(response: Any?) {
                            Timber.i( "seek onSuccess")
                            startUpdating()
                        }
                    })
                } else {
                    startUpdating()
                }
            }
        }
    }
}
