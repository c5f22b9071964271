/*
 * Serves as the main home screen. It hosts the themed home fragment, starts background services
 * and a wake lock, and keeps polling the server for account, order, insurance and location state.
 * Most responses become hint cards in HomeUIViewModel, keyed by an integer index: 0 real-name
 * auth, 1 insurance failure, 2 failed orders, 3 location status, 4 location permission, 8 unpaid
 * insurance. Indices 5 to 7 come from createMainHint and go to the wait-order list instead. Each
 * check removes its own index before it may add it again, so repeated polling keeps at most the
 * latest card per index. onResume re-runs the checks, and onDestroy undoes the receivers,
 * services, loops and pending handler posts.
 */
package com.evsatro.normalMode.activities

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.text.SpannableString
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityNormalModeBinding
import com.evsatro.activity.CooperationTeamActivity
import com.evsatro.activity.DepositActivity
import com.evsatro.activity.LocationPassBackActivity
import com.evsatro.activity.MsgRingSettingNewActivity
import com.evsatro.activity.NoTeamSpreadActivity
import com.evsatro.activity.PersonalInfoActivity
import com.evsatro.activity.WebViewActivity
import com.evsatro.activity.verified.VerifiedActivity
import com.evsatro.application.RunFastApplication
import com.evsatro.base.BaseActivity
import com.evsatro.bean.ProvinceJsonBean
import com.evsatro.center.activity.early_warning.WarningNewActivity
import com.evsatro.event.AppBackToForegroundEvent
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.LogEvent
import com.evsatro.model.MainHint
import com.evsatro.model.MessageEvent
import com.evsatro.model.User
import com.evsatro.pop.BuyInsureTypeBean
import com.evsatro.pop.CommonTipsPop
import com.evsatro.pop.InsureTypePop
import com.evsatro.pop.MainWaitOrderPop
import com.evsatro.push.PushUtils
import com.evsatro.push.TTSSpeaker
import com.evsatro.push.jpush.PushDialog
import com.evsatro.receivers.BatteryReceiver
import com.evsatro.room.LocationLogManager
import com.evsatro.services.LocationService
import com.evsatro.services.MonitorService
import com.evsatro.services.PlayerMusicService
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.themeUI.fragment.home.helper.HomeClickHelper
import com.evsatro.themeUI.fragment.home.model.MainNoReadCount
import com.evsatro.themeUI.viewModel.HomeUIViewModel
import com.evsatro.util.AliLogSaveUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.DialogUtils
import com.evsatro.util.ImgCacheUtil
import com.evsatro.util.InsuranceUtils
import com.evsatro.util.JobSchedulerManager
import com.evsatro.util.NotificationSeeting
import com.evsatro.util.PermissionDetailGuide
import com.evsatro.util.PushHelper
import com.evsatro.util.ScreenManager
import com.evsatro.util.ScreenReceiverUtil
import com.evsatro.util.ServiceCheckerUtil
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.colorResources
import com.evsatro.util.createSpannerString
import com.evsatro.util.stringResources
import com.tencent.bugly.crashreport.CrashReport
import com.yanzhenjie.permission.AndPermission
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import com.zy.devicelibrary.utils.OtherUtils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal

class NormalModeActivity : BaseActivity() {

    /**
     * Request codes passed to doHttp and matched in onHttpRequest. With GET_PROVINCE_CITY_AREA and
     * CHECK_IS_IN_GRAY_AREA they must stay distinct, or two responses would take the same branch.
     */
    private val GET_INFO = 1
    private val GET_PROVINCE_CITY_AREA = 2
    /**
     * Partial wake lock kept for the activity's lifetime. It is not reference counted, so one
     * release frees it however often acquire ran.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Main-looper handler for every delayed task here. onDestroy clears all of its posts with
     * removeCallbacksAndMessages(null).
     */
    private var mHandler: Handler? = null
    private var mBatteryReceiver: BatteryReceiver? = null
    /**
     * Created by createProgressDialog and read with !! in the download callbacks, so downApkInApp
     * has to create it before the request starts.
     */
    private var progressDialog: AlertDialog? = null
    private var serviceCheckerUtil: ServiceCheckerUtil? = null
    private val CHECK_IS_IN_GRAY_AREA = 5
    private var mScreenListener: ScreenReceiverUtil? = null
    private var mScreenManager: ScreenManager? = null
    /**
     * Only one midnight timer is ever scheduled per activity instance, because getInsureInfo
     * checks for null and never resets it. onDestroy cancels it.
     */
    var timar: Timer? = null
    private var mJobManager: JobSchedulerManager? = null
    /**
     * Set to 0 in initVariables and fetchData.
     */
    private var lastShowFragment = 0
    /**
     * True after the server reports an empty wait-order list, false when it has items.
     */
    private var isFinishWaitOrder = false
    private var appBackToForegroundEvent: Disposable? = null
    private var refreshMessageNumEvent: Disposable? = null
    /**
     * Makes MainWaitOrderPop appear only for the first non-empty wait-order response of this
     * activity instance.
     */
    private var isFirstReqFinishWaitOrder = true
    /**
     * Set back to true by AppBackToForegroundEvent, by the type-3 wait-order action and by the
     * insurance purchase popup. checkUnPayInsuranceStatus clears it after showing the pay popup,
     * so the 20-second poll does not pop it again.
     */
    private var isShowPayDialog = true//是否应该展示"投保提示"弹框
    /**
     * Copy of the latest non-empty wait-order hints. Its size is the count shown by
     * createWaitOrderSpannerString.
     */
    private var bottomData: ArrayList<MainHint> = arrayListOf()
    val homeViewModel: HomeUIViewModel by viewModels()
    /**
     * Inflated lazily on first access, which is setContentView in initView.
     */
    val binding by lazy {
        ActivityNormalModeBinding.inflate(layoutInflater)
    }
    //订单提交，点击下一步直接进入支付页面弹框
    val outTimeTipsPop: CommonTipsPop by lazy {
        // The OK action here is empty. checkUnPayInsuranceStatus replaces it through setOkClick
        // each time it shows the popup, so the button opens the latest pay_url. onResume dismisses
        // the popup so it does not stay over a returning screen.
        CommonTipsPop(
            this,
            "投保提示",
            "订单已提交，点击下一步直接进入支付页面",
            false,
            "下一步",
            "取消",
            null,
            { }
        )
    }

    /**
     * The OEM value is handed to ThemeUIManager before the fragment is requested, so the fragment
     * chosen matches R.string.oem. replace swaps out any fragment already in the container.
     */
    private fun switchFragment() {
        ThemeUIManager.setOem(resources.getString(R.string.oem))
        supportFragmentManager.beginTransaction()
            .replace(
                binding.container.id,
                ThemeUIManager.getCurrentHomeFragment()
            )
            .commit()
    }

    /**
     * Registers for EventBus before anything that may post events to this screen. Wires the three
     * bottom-bar buttons to HomeClickHelper, and shows or hides that bar from the set of selected
     * order ids.
     */
    override fun initView() {
        setContentView(binding.root)
        // Pairs with the unregister call in onDestroy; the @Subscribe methods of this class
        // receive events only while registered.
        EventBus.getDefault().register(this)
        initEvent()
        LocationLogManager.clearOnlyDay()
        switchFragment()
        // Cancel-path, path and batch-to-site clicks all go to this helper, which works on the
        // same homeViewModel.
        val homeClickHelper = HomeClickHelper(this, this, homeViewModel)
        binding.apply {
            tvCancelPath.setOnClickListener {
                homeClickHelper.cancelPath()
            }
            tvPath.setOnClickListener {
                homeClickHelper.clickPath()
            }
            tvBatchToSite.setOnClickListener {
                homeClickHelper.clickBatchToSite()
            }
        }
        homeViewModel.apply {
            // With three orders selected the bar is visible and the batch label ends in (3). With
            // none selected the bar is GONE and the label has no count.
            selectOrderIds.observe(this@NormalModeActivity) {
                binding.apply {
                    tvPathLayout.visibility =
                        if (it.isEmpty()) View.GONE else View.VISIBLE
                    tvBatchToSite.text = if (it.isEmpty()) "批量转站点" else
                        "批量转站点(${it.size})"
                }
            }
        }
    }

    /**
     * Both subscriptions take every object from the app's own event bus
     * (com.evsatro.util.EventBus, not greenrobot) and filter by type on the main thread. onDestroy
     * unregisters both Disposables.
     */
    private fun initEvent() {
        refreshMessageNumEvent =
            com.evsatro.util.EventBus.getInstance().toObservable(Any::class.java).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is MainMarkNumEvent -> {
                            // The order badge numbers are kept in the view model, which the home
                            // fragment shares.
                            homeViewModel.updateOrderBridgeNum(it)
                        }
                    }
                }
        appBackToForegroundEvent =
            com.evsatro.util.EventBus.getInstance().toObservable(Any::class.java).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it) {
                        is AppBackToForegroundEvent -> {
                            // Coming back to the foreground re-arms the unpaid-insurance popup, so
                            // the next 200 reply from the pay check shows it once again.
                            isShowPayDialog = true
                        }
                    }
                }
    }

    /**
     * Order matters: mHandler and serviceCheckerUtil must exist before initPush, which posts
     * through mHandler!! and later starts serviceCheckerUtil. Most network work is delayed or
     * looped from here, and the matching teardown is in onDestroy.
     */
    override fun initVariables() {
        serviceCheckerUtil = ServiceCheckerUtil(applicationContext)
        mHandler = Handler(Looper.getMainLooper())
        initBugly()
        initPush()
        initAMapPrivacy()
        registerBatteryReceiver()
        acquireWakeLock()
        loadUserInfo()
        lastShowFragment = 0
        // When the stored havesetphone flag is false or missing, PushDialog is shown one second
        // after start.
        if (!SharedPreferenceUtil.getBoolean("havesetphone", false)) {
            mHandler!!.postDelayed({ PushDialog(this@NormalModeActivity).showDialog() }, 1000)
        }
        intoWhiteList()
        // Pruning the log table waits two seconds, off the critical start-up path.
        mHandler!!.postDelayed({ deleteLogs() }, 2000)
        // mScreenStateListener uses mScreenManager with !!, so the manager is assigned before the
        // listener is set.
        mScreenListener = ScreenReceiverUtil(this@NormalModeActivity)
        mScreenManager = ScreenManager.getScreenManagerInstance(this@NormalModeActivity)
        mScreenListener!!.setScreenReceiverListener(mScreenStateListener)
        // Job scheduling needs Lollipop or later. A failure here is only printed, and start-up
        // continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mJobManager = JobSchedulerManager.getJobSchedulerInstance(this@NormalModeActivity)
                mJobManager!!.startJobScheduler()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // MonitorService is started only when it is not running yet. PlayerMusicService is
            // started every time; calling startService on a running service only delivers another
            // start command.
            val isServiceRunning = CommonUtils.isServiceRunning("com.evsatro.services.MonitorService")
            if (!isServiceRunning) {
                val i = Intent(applicationContext, MonitorService::class.java)
                startService(i)
            }
            val intent = Intent(this, PlayerMusicService::class.java)
            startService(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Asks for notification permission. If a rationale is needed, a dialog either opens the
        // notification settings or cancels the request. Granted and denied outcomes take no
        // action.
        AndPermission.with(this)
            .notification()
            .permission()
            .rationale { _, _, executor ->
                AlertDialog.Builder(this)
                    .setMessage("当前应用需要显示通知权限，用于显示来单通知，请允许")
                    .setPositiveButton("去打开") { dialogInterface, _ ->
                        NotificationSeeting.goToSetting(this)
                        dialogInterface.dismiss()
                    }
                    .setNegativeButton("取消") { dialogInterface, _ ->
                        executor.cancel()
                        dialogInterface.dismiss()
                    }.show()
            }
            .onGranted {
            }
            .onDenied {
            }
            .start()
        // Push config, the two-minute failed-order count, the five-minute location check and the
        // 20-second unpaid-insurance check all start here, and their first calls run at once.
        getPushConfig()
        notifyNum()
        startLocationLoop()
        startUnPayInsuranceLoop()
        homeViewModel.apply {
            // The view model controls the shared progress dialog of BaseActivity through this
            // LiveData.
            showProgressDialog.observe(this@NormalModeActivity) {
                if (it) showProgressDialog() else dismissProgressDialog()
            }
        }
    }

    /**
     * Uses the RxJava 2 Disposable type, matching the io.reactivex Observable below, not the
     * rxjava3 one used for the event bus.
     */
    private var loopDisposable: io.reactivex.disposables.Disposable? = null

    private fun startLocationLoop() {
        // Makes repeated calls a no-op while the loop is still alive, so only one five-minute loop
        // exists at a time.
        if (loopDisposable != null && !loopDisposable!!.isDisposed) return
        // interval(0, 5, MINUTES) ticks at once and then every five minutes on a background
        // scheduler. observeOn moves each tick to the main thread before getLocationStatus runs.
        Observable.interval(0, 5, TimeUnit.MINUTES)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 在主线程处理返回结果
            .subscribe(object : Observer<Long> {
                override fun onNext(t: Long) {
                    getLocationStatus()
                }

                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    // onSubscribe runs before the first onNext, so the guard above and the dispose
                    // call in onDestroy always see this Disposable.
                    loopDisposable = d // 获取 Disposable 实例
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Once a 204 reply sets this false, the 20-second loop keeps ticking but makes no request.
     * Only the direct call from onResume can get a 200 and set it back to true.
     */
    private var isCheckPayStatus = true//是否继续执行轮询
    private var checkUnPayDisposable: io.reactivex.disposables.Disposable? = null
    private fun startUnPayInsuranceLoop() {
        // Same single-loop guard as startLocationLoop.
        if (checkUnPayDisposable != null && !checkUnPayDisposable!!.isDisposed) return
        // Ticks at 0 s, 20 s, 40 s and so on for as long as the activity lives.
        Observable.interval(0, 20, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) // 在主线程处理返回结果
            .subscribe(object : Observer<Long> {
                override fun onNext(t: Long) {
                    if (isCheckPayStatus)
                        checkUnPayInsuranceStatus()
                }

                override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
                    checkUnPayDisposable = d // 获取 Disposable 实例
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * A 200 reply means a policy is still unpaid: hint 8 is added with a pay action, and the popup
     * is shown if armed. A 204 reply means nothing is pending: hint 8 is removed and polling
     * pauses. Example: the first tick gets 200, so the hint is added, the popup shows and
     * isShowPayDialog becomes false. The tick 20 s later adds hint 8 again but shows no popup.
     */
    private fun checkUnPayInsuranceStatus(isOnResume: Boolean = false) {
        OkHttpUtils.get().url(UrlConstants.CHECK_INSURE_PAY_STATUS)
            .headers(CommonUtils.getHeader()).build().execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (null != response && response.getIntValue("code") == 200) {
                        try {
                            // A missing data object throws here and is caught below. A missing
                            // pay_url becomes an empty string, which then goes to WebViewActivity
                            // as the url.
                            val payUrl = response.getJSONObject("data").getString("pay_url") ?: ""
                            isCheckPayStatus = true
                            homeViewModel.addHint(
                                MainHint(
                                    8, "投保提示", "您的保单还未完成支付，请去完成支付",
                                    "去支付", true, {
                                        startActivity(
                                            Intent(this@NormalModeActivity, WebViewActivity::class.java)
                                                .putExtra("url", payUrl)
                                        )
                                    }
                                )
                            )
                            if (isShowPayDialog) {
                                outTimeTipsPop.setOkClick {
                                    startActivity(
                                        Intent(this@NormalModeActivity, WebViewActivity::class.java)
                                            .putExtra("url", payUrl)
                                    )
                                }
                                // The flag is cleared right after showing, so the popup shows once
                                // per arming, not on every poll.
                                outTimeTipsPop.show()
                                isShowPayDialog = false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else if (null != response && response.getIntValue("code") == 204) {
                        isCheckPayStatus = false
                        homeViewModel.removeHint(8)
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {}
            })
    }

    /**
     * Screen-off starts the ScreenManager activity, while screen-on and unlock finish it.
     */
    private val mScreenStateListener: ScreenReceiverUtil.ScreenStateListener =
        object : ScreenReceiverUtil.ScreenStateListener {
            override fun onScreenOn() {
                mScreenManager!!.finishActivity()
            }

            override fun onScreenOff() {
                mScreenManager!!.startActivity()
            }

            override fun onUserPresent() {
                mScreenManager!!.finishActivity()
            }
        }

    /**
     * Tells the server that the purchase popup was dismissed. The reply is ignored.
     */
    private fun insuranceBuyPopDismiss() {
        OkHttpUtils.get().url(UrlConstants.BUY_INSURE_DISMISS).headers(CommonUtils.getHeader())
            .build().execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {}

                override fun onError(call: Call?, e: Exception?, id: Int) {}
            })
    }

    /**
     * The crash-report app id is chosen by the OEM resource: "0" selects the first id, any other
     * value the second. The user id is the phone number, or an empty string before the user is
     * loaded.
     */
    private fun initBugly() {
        val oemKey = resources.getString(R.string.oem)
        if (oemKey == "0") {
            CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID_A", false)
        } else {
            CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID_B", false)
        }
        CrashReport.setUserId(this, GlobalVariables.user?.tel ?: "")
    }

    /**
     * Channels are created before push starts, so early notifications have a channel. Tags are set
     * after 10 s, and the service checker starts 10 s after that, 20 s from start.
     */
    private fun initPush() {
        initPushNotify()
        PushUtils.INSTANCE.initPush(applicationContext, this)
        mHandler!!.postDelayed({
            PushHelper.setTags()
            mHandler!!.postDelayed({ serviceCheckerUtil?.start() }, 10000)
        }, 10000)
        TTSSpeaker.init(applicationContext)
    }

    /**
     * Channels exist only from Android O, so older versions return early. Two high-importance
     * channels are made with the same red light and vibration: id "1" named after the app, and
     * "high_system". On Android, creating a channel with an existing id again changes at most its
     * name and description.
     */
    private fun initPushNotify() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name: CharSequence = resources.getString(R.string.app_name)
        val description = resources.getString(R.string.app_name)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel("1", name, importance)
        mChannel.description = description
        mChannel.enableLights(true)
        mChannel.lightColor = Color.RED
        mChannel.enableVibration(true)
        // Android reads this as alternating off and on durations in milliseconds, starting with a
        // 100 ms wait. The nine values add up to 2800 ms for one pattern.
        mChannel.vibrationPattern = longArrayOf(
            100,
            200,
            300,
            400,
            500,
            400,
            300,
            200,
            400
        )
        manager.createNotificationChannel(mChannel)
        val system_channelId = "high_system" // 通道 ID
        val system_channelName = "服务提醒" // 通道名称
        val system_channelDescription = "订单、财务、待办、动态" // 通道描述
        val system_importance = NotificationManager.IMPORTANCE_HIGH // 通知重要性
        val system_channel = NotificationChannel(system_channelId, system_channelName, system_importance)
        system_channel.description = system_channelDescription
        system_channel.enableLights(true)
        system_channel.lightColor = Color.RED
        system_channel.enableVibration(true)
        system_channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        manager.createNotificationChannel(system_channel)
    }

    /**
     * AMap's map, search and location parts each check these privacy-shown and privacy-agreed
     * flags before their clients work, so all three are set during initVariables.
     */
    private fun initAMapPrivacy() {
        MapsInitializer.updatePrivacyShow(applicationContext, true, true)
        MapsInitializer.updatePrivacyAgree(applicationContext, true)
        ServiceSettings.updatePrivacyShow(applicationContext, true, true)
        ServiceSettings.updatePrivacyAgree(applicationContext, true)
        AMapLocationClient.updatePrivacyShow(applicationContext, true, true)
        AMapLocationClient.updatePrivacyAgree(applicationContext, true)
    }

    /**
     * From Android M, if the app is not exempt from battery optimization, the system exemption
     * request is opened. A device without a handler for that intent only prints the exception.
     */
    private fun intoWhiteList() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val packageName = RunFastApplication.getAppInstance().packageName
            val pm = getSystemService(POWER_SERVICE) as PowerManager

            if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:$packageName")
                try {
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Does nothing before a user is loaded. courier_position_upload "0" starts LocationService
     * after 5 s, "-1" stops it after 5 s, and any other value leaves it as it is. onHttpRequest
     * calls this again after each GET_INFO, so more than one delayed start or stop may be queued.
     */
    private fun loadUserInfo() {
        if (GlobalVariables.user == null) return
        homeViewModel.loadUserInfo()
        if (GlobalVariables.user!!.courier_position_upload == "0") {
            mHandler!!.postDelayed({
                startLocationService()
            }, 5000)
        } else if (GlobalVariables.user!!.courier_position_upload == "-1") {
            mHandler!!.postDelayed({
                stopLocationService()
            }, 5000)
        }
    }

    /**
     * After the unread counts load, a one-time popup appears if showNotifyCount is set. Its view
     * button clears showNotifyCount through the view model. showNotifyPop keeps this to one popup
     * per activity instance, however many resumes follow.
     */
    private fun getNoReadNoticeCount() {
        homeViewModel.getNoReadNoticeCount {
            // 有未读消息时弹出提示
            if (null != homeViewModel.mainNoReadCount.value && homeViewModel.mainNoReadCount.value!!.showNotifyCount
                && !showNotifyPop
            ) {
                CommonTipsPop(
                    this,
                    "提示",
                    "您有一条未读消息，请点击查看",
                    false,
                    "查看",
                    "取消",
                    {
                        val count = homeViewModel.mainNoReadCount.value ?: MainNoReadCount()
                        count.showNotifyCount = false
                        homeViewModel.updateMainNoReadCount(count)
                    },
                    { }
                ).show()
                showNotifyPop = true
            }
        }
    }

    /**
     * Area data is always fetched. User info is fetched when no user is cached, or when the cached
     * user has an address. A cached user with a null or empty address is sent to
     * PersonalInfoActivity, and GET_INFO is skipped. The gray-area version check runs only for OEM
     * "0".
     */
    override fun fetchData() {
        lastShowFragment = 0
        doHttp(
            GET_PROVINCE_CITY_AREA,
            HttpMethod.GET,
            UrlConstants.NEW_GET_AREA_INFO,
            null,
            NormalModeActivity::class.java
        )
        if (GlobalVariables.user == null) {
            doHttp(GET_INFO, HttpMethod.GET, UrlConstants.GET_INFO, null, NormalModeActivity::class.java)
        } else {
            val address = GlobalVariables.user!!.address
            if (null == address || address.isEmpty()) {
                val i = Intent(this, PersonalInfoActivity::class.java)
                startActivity(i)
            } else {
                doHttp(GET_INFO, HttpMethod.GET, UrlConstants.GET_INFO, null, NormalModeActivity::class.java)
            }
        }

        // Passing false sends is_connect "1" to the server.
        getAgreement(false)
        saveDeviceInfo()

        if (stringResources(R.string.oem) == "0") {
            val params = HashMap<String, String>()
            params["app_type"] = "1"
            params["device_type"] = "1"
            doHttp(
                CHECK_IS_IN_GRAY_AREA,
                HttpMethod.GET,
                UrlConstants.CHECK_IS_IN_GRAY_AREA,
                params,
                NormalModeActivity::class.java
            )
        }
    }

    /**
     * Maps a server item type to a hint index, button text and click action: type 1 gives index 5
     * and opens DepositActivity, type 2 gives index 6 and shows the auth dialog, type 3 gives
     * index 7 and starts an insurance pre-order. A null type counts as -1. Any unmatched type
     * gives index -1, an empty button and a no-op action. A non-numeric type makes toInt throw.
     */
    private fun createMainHint(type: String?, title: String?, content: String?, canClick: Boolean): MainHint {
        var index = -1
        var action: (() -> Unit)? = null
        var btnText = ""
        val typeInt = (type ?: "-1").toInt()
        when (typeInt) {
            1 -> {
                index = 5
                action = {
                    startActivity(Intent(this, DepositActivity::class.java))
                }
                btnText = "去缴纳"
            }

            2 -> {
                index = 6
                action = {
                    DialogUtils.showInsuranceAuditDialog(
                        this,
                        GlobalVariables.user!!.real_name_auth.auth_status,
                        null
                    )
                }
                btnText = "去认证"
            }

            3 -> {
                index = 7
                action = {
                    isShowPayDialog = true
                    InsuranceUtils.getHedePreOrder(this)
                }
                btnText = "去购买"
            }
        }
        // action is read inside the wrapper lambda, so a null action (unmatched type) makes the
        // click do nothing.
        return MainHint(index, title ?: "", content ?: "", btnText, canClick, {
            action?.invoke()
        })
    }

    @SuppressLint("SimpleDateFormat")
    override fun onResume() {
        super.onResume()
        homeViewModel.getAppRuleIds()
        // Closes a pay popup left open from before, so a fresh one can be shown by
        // checkUnPayInsuranceStatus below.
        outTimeTipsPop.dismiss()
        checkWaitOrderStatus()
        getAuthInfo(MessageEvent("auditInfo"))
        getInsureInfo(MessageEvent("insure"))
        getFailNotifyNum(MessageEvent("getFailNotifyNum"))
        // After user info refreshes, the bottom-bar weights are set. In relay mode they are
        // 8:11:15 of 34, about 24%, 32% and 44% of the width. Otherwise the batch button is GONE,
        // and the two remaining buttons at weight 1 split the bar in half, because LinearLayout
        // gives no space to GONE children.
        getInfo {
            (binding.tvCancelPath.layoutParams as LinearLayout.LayoutParams).apply {
                val pathParams = (binding.tvPath.layoutParams as LinearLayout.LayoutParams)
                val batchParams = (binding.tvBatchToSite.layoutParams as LinearLayout.LayoutParams)
                if (homeViewModel.isOpenRelayMode()) {
                    binding.tvBatchToSite.visibility = View.VISIBLE
                    weight = 8F
                    pathParams.weight = 11F
                    batchParams.weight = 15F
                } else {
                    binding.tvBatchToSite.visibility = View.GONE
                    weight = 1F
                    pathParams.weight = 1F
                    batchParams.weight = 1F
                }
                // Assigning the params back requests a new layout, which makes the changed weights
                // take effect.
                binding.tvCancelPath.layoutParams = this
                binding.tvPath.layoutParams = pathParams
                binding.tvBatchToSite.layoutParams = batchParams
            }
        }
        checkCheat()
        getLocationStatus()
        checkLocationPermission()
        // Runs even when the loop has paused after a 204, so a policy that became unpaid again is
        // seen on the next resume.
        checkUnPayInsuranceStatus(true)
        homeViewModel.loadWarningCount()
        ImgCacheUtil.autoClearData()
        getNoReadNoticeCount()
    }

    /**
     * On a 200 reply, hint 3 is removed first and added back only when the user state is not "-1"
     * and tag_state is nonzero. The click passes tag_state and tag_remind to
     * LocationPassBackActivity. If no user is loaded, or data is missing, the call throws and is
     * caught, which leaves the hint removed.
     */
    private fun getLocationStatus() {
        OkHttpUtils.get().url(UrlConstants.CHECK_COURIER_GPS_STATE)
            .headers(CommonUtils.getHeader()).build().execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (null != response && response.getIntValue("code") == 200) {
                        homeViewModel.removeHint(3)
                        try {
                            val data = response.getJSONObject("data")
                            val tagState = data.getIntValue("tag_state")
                            val tagRemind = data.getString("tag_remind")
                            val state = GlobalVariables.user!!.state ?: "0"
                            if (state != "-1" && tagState != 0) {
                                homeViewModel.addHint(
                                    MainHint(
                                        3, "位置异常通知", tagRemind ?: "实时位置异常，请及时处理",
                                        "去处理", true, {
                                            val intent =
                                                Intent(this@NormalModeActivity, LocationPassBackActivity::class.java)
                                            intent.putExtra("tagState", tagState)
                                            intent.putExtra("tagRemind", tagRemind)
                                            startActivity(intent)
                                        }
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {

                }
            })
    }

    /**
     * A null or empty data array marks the wait-order list finished and hands the view model an
     * empty list. Otherwise each item becomes a hint through createMainHint, and only the first
     * item is clickable. Example: three items give bottomData size 3, and the first-time popup
     * says to complete 3 items. bottomData is updated only in the non-empty branch.
     */
    private fun checkWaitOrderStatus() {
        OkHttpUtils.get().url(UrlConstants.CHECK_USER_WAIT_ORDER_STATUS)
            .headers(CommonUtils.getHeader()).build().execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (null != response && response.getIntValue("code") == 200) {
                        val dataArr = response.getJSONArray("data")
                        if (null == dataArr || dataArr.isEmpty()) {
                            isFinishWaitOrder = true
                            homeViewModel.updateWaitOrderUnfinishedList(arrayListOf())
                        } else {
                            isFinishWaitOrder = false
                            val tempData = arrayListOf<MainHint>()
                            dataArr.forEachIndexed { index, any ->
                                val jItem = any as JSONObject
                                tempData.add(
                                    createMainHint(
                                        jItem.getString("type"),
                                        jItem.getString("title"),
                                        jItem.getString("desc"),
                                        index == 0
                                    )
                                )
                            }
                            bottomData.clear()
                            bottomData.addAll(tempData)
                            homeViewModel.updateWaitOrderUnfinishedList(tempData)
                            val msgTip = createWaitOrderSpannerString()
                            if (isFirstReqFinishWaitOrder) {
                                MainWaitOrderPop(
                                    this@NormalModeActivity,
                                    msgTip,
                                    tempData
                                ).show()
                                isFirstReqFinishWaitOrder = false
                            }
                        }
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {}
            })
    }

    /**
     * The count appears twice in the call: once inside the message and once as a separate string,
     * together with R.color.main, for the createSpannerString extension.
     */
    private fun createWaitOrderSpannerString(): SpannableString {
        return "完成以下${bottomData.size}项，即可接单".createSpannerString(this, bottomData.size.toString(), false, R.color.main)
    }

    /**
     * Runs as an EventBus subscriber and as a direct call from onResume, and acts only on
     * "auditInfo". A 200 reply clears hint 0 and adds it again when auth_status is not "1". Any
     * parse failure is ignored, which leaves hint 0 removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getAuthInfo(messageEvent: MessageEvent) {
        when (messageEvent.action) {
            "auditInfo" -> {
                OkHttpUtils.get().url(UrlConstants.COURIER_GET_AUTH_INFO)
                    .headers(CommonUtils.getHeader())
                    .build().execute(object : JSONCallBack() {
                        override fun onResponse(response: JSONObject?, id: Int) {
                            if (null != response && response.getIntValue("code") == 200) {
                                homeViewModel.removeHint(0)
                                try {
                                    val real = response.getJSONObject("data").getJSONObject("real_name_auth")
                                    val authStatus = real.getString("auth_status")
                                    val desc = real.getString("desc")
                                    // The is_force value is read but not used. The forced-auth
                                    // dialog depends on the user object in onHttpRequest instead.
                                    real.getString("is_force")

                                    if (authStatus != "1") {
                                        homeViewModel.addHint(
                                            MainHint(
                                                0, "未完成实名认证通知", desc, "去设置",
                                                true, {
                                                    // The click re-checks the auth state and reloads the
                                                    // user, so the dialog gets the refreshed
                                                    // auth_status.
                                                    getAuthInfo(MessageEvent("auditInfo"))
                                                    getInfo {
                                                        DialogUtils.showInsuranceAuditDialog(
                                                            this@NormalModeActivity,
                                                            GlobalVariables.user!!.real_name_auth.auth_status,
                                                            null
                                                        )
                                                    }
                                                }
                                            )
                                        )
                                    }
                                } catch (ignored: Exception) {

                                }
                            }
                        }

                        override fun onError(call: Call?, e: Exception?, id: Int) {

                        }
                    })
            }
        }
    }

    /**
     * Runs once at once and then every 120 000 ms (two minutes) by posting itself again. The chain
     * ends when onDestroy clears mHandler.
     */
    private fun notifyNum() {
        // 获取异常订单/订单异常预警数量
        getFailNotifyNum(MessageEvent("getFailNotifyNum"))
        mHandler?.postDelayed({
            notifyNum()
        }, 120000)
    }

    /**
     * A 200 reply clears hint 2. A fail_num of "3" adds a hint titled with 3 failed orders, "0"
     * leaves it cleared, and a non-numeric value makes parseInt throw and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getFailNotifyNum(messageEvent: MessageEvent) {
        if (messageEvent.action == "getFailNotifyNum") {
            OkHttpUtils.get().url(UrlConstants.GET_FAIL_NOTIFY_NUM)
                .headers(CommonUtils.getHeader()).build().execute(object : JSONCallBack() {
                    override fun onResponse(response: JSONObject?, id: Int) {
                        if (null != response && response.getIntValue("code") == 200) {
                            homeViewModel.removeHint(2)
                            try {
                                val failNumText = response.getJSONObject("data").getString("fail_num")
                                val failNum = Integer.parseInt(failNumText)

                                if (failNum > 0) {
                                    homeViewModel.addHint(
                                        MainHint(
                                            2, "有${failNum}条订单状态异常，请及时处理", "请尽快处理订单",
                                            "去查看", true, {
                                                startActivity(
                                                    Intent(
                                                        this@NormalModeActivity,
                                                        WarningNewActivity::class.java
                                                    )
                                                )
                                            }
                                        )
                                    )
                                }
                            } catch (ignored: Exception) {

                            }
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {

                    }
                })
        }
    }

    /**
     * Set once the unread-message popup has been shown, and never reset.
     */
    private var showNotifyPop = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clearHint(messageEvent: MessageEvent) {
        // Reached through EventBus, or called directly from the midnight TimerTask, in which case
        // it runs on the Timer's own thread.
        if ("clearHint" == messageEvent.action) {
            homeViewModel.removeHint(1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getInsureInfo(messageEvent: MessageEvent) {
        if ("insure" == messageEvent.action) {
            //执行此方法启动定时器，在次日零点清除插入的位位
            if (null == timar) {
                val currentTimeMillis = System.currentTimeMillis()
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = currentTimeMillis
                calendar.add(Calendar.DATE, 1)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                calendar.set(Calendar.MINUTE, 0)
                calendar.set(Calendar.SECOND, 0)
                val delayTime: Long = calendar.timeInMillis - currentTimeMillis

                timar = Timer()
                val timerTask: TimerTask = object : TimerTask() {
                    override fun run() {
                        clearHint(MessageEvent("clearHint"))
                    }
                }
                timar?.schedule(timerTask, delayTime)
            }

            OkHttpUtils.get().url(UrlConstants.CHECK_COURIER_INSURE_FAIL)
                .headers(CommonUtils.getHeader()).build().execute(object : JSONCallBack() {
                    // A 200 reply clears hint 1 and adds it again when fail_insure is not "0". The
                    // click offers the team's contact phone number, which may be null if no team
                    // is loaded.
                    override fun onResponse(response: JSONObject?, id: Int) {
                        if (null != response && response.getIntValue("code") == 200) {
                            homeViewModel.removeHint(1)
                            val data = response.getJSONObject("data")
                            val failInsure = data.getString("fail_insure")
                            val desc = data.getString("desc")
                            if (failInsure != "0") {
                                homeViewModel.addHint(
                                    MainHint(
                                        1, "保障计划投保失败通知", desc, "联系团队",
                                        true, {
                                            DialogUtils.telBottomPop(
                                                this@NormalModeActivity,
                                                GlobalVariables.user?.team?.team_contact_tel
                                            )
                                        }
                                    )
                                )
                            }
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {

                    }
                })
        }
    }

    /**
     * Created once and reused, so every addHint(4) passes the same instance. After the permission
     * request, its callback checks again, which removes hint 4 once location is allowed.
     */
    private val locationPermissionHint: MainHint by lazy {
        MainHint(
            4, "位置异常通知", "未开启后台定位权限，请及时处理", "去开启", true, {
                LocationLogManager.requestLocationGPSPermission(this@NormalModeActivity) {
                    checkLocationPermission()
                }
            }
        )
    }

    /**
     * Tagged with MsgRingSettingNewActivity, so cancelTag(NormalModeActivity) in onDestroy does
     * not cancel it. The reply is ignored.
     */
    private fun getPushConfig() {
        OkHttpUtils.get().url(UrlConstants.GET_COURIER_PUSH_CONFIG).headers(CommonUtils.getHeader())
            .tag(MsgRingSettingNewActivity::class.java).build().execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {}

                override fun onError(call: Call?, e: Exception?, id: Int) {}
            })
    }

    /**
     * success runs after the view model reloads the user, as used by onResume and the auth hint.
     */
    private fun getInfo(success: (() -> Unit)? = null) {
        homeViewModel.getInfo(success)
    }

    /**
     * Requires a loaded user with a team. Stores partner_master, or 0 when data is missing, in
     * shared preferences. The safe call on response makes a null reply fail the == 200 check.
     */
    private fun getPartnerModule() {
        OkHttpUtils.get().url(UrlConstants.GET_PARTNER_MODULE).headers(CommonUtils.getHeader())
            .tag(NormalModeActivity::class.java).addParams("team_id", GlobalVariables.user!!.team!!.team_id).build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {
                    if (response?.getIntValue("code") == 200) {
                        SharedPreferenceUtil.putInt("partner_master", response.getJSONObject("data")?.getIntValue("partner_master") ?: 0)
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {}
            })
    }

    /**
     * Shared reply handler for every doHttp request here. A null reply shows a network-error
     * toast, and a non-200 code toasts the server message. Only then does it branch on the request
     * code.
     */
    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        if (null == res) {
            CommonUtils.toast("网络异常")
            return
        }
        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"))
            return
        }

        if (flag == GET_INFO) {
            // The parsed user replaces the global one and is cached as raw JSON, with its state
            // saved separately. loadUserInfo then applies the location-upload setting.
            GlobalVariables.user = JSON.parseObject(res.getString("data"), User::class.java)
            GlobalVariables.userTel = GlobalVariables.user!!.tel
            SharedPreferenceUtil.putString("user", res.getString("data"))
            SharedPreferenceUtil.putString("state", GlobalVariables.user!!.state) //状态
            loadUserInfo()
            // team_id "0" with spread_id "0" opens CooperationTeamActivity. team_id "0" with any
            // other spread_id opens NoTeamSpreadActivity. A real team loads the partner module
            // instead.
            if (GlobalVariables.user!!.team!!.team_id == "0") {
                if (GlobalVariables.user!!.spread!!.spread_id == "0") {
                    startActivity(Intent(this, CooperationTeamActivity::class.java))
                } else {
                    startActivity(Intent(this, NoTeamSpreadActivity::class.java))
                }
            } else {
                getPartnerModule()
            }

            // is_set_addition_info 1 asks the user to complete profile files, and 2 reports that
            // uploaded files were rejected. Both dialogs can be dismissed and lead to
            // PersonalInfoActivity.
            if (GlobalVariables.user!!.is_set_addition_info == 1) {
                AlertDialog.Builder(this)
                    .setTitle("档案信息完善通知")
                    .setMessage("团队配置的档案资料还未完善，请尽快前往个人资料中完善信息。")
                    .setPositiveButton("去设置") { d: DialogInterface, i: Int ->
                        val intent = Intent(this, PersonalInfoActivity::class.java)
                        startActivity(intent)
                        d.dismiss()
                    }
                    .setNegativeButton("暂不设置") { d: DialogInterface, i: Int -> d.dismiss() }
                    .show()
            } else if (GlobalVariables.user!!.is_set_addition_info == 2) {
                AlertDialog.Builder(this)
                    .setTitle("档案信息驳回通知")
                    .setMessage("您上传的档案信息有误，已被团队驳回。请尽快前往个人资料中重新上传。")
                    .setPositiveButton("去设置") { d: DialogInterface, i: Int ->
                        val intent = Intent(this, PersonalInfoActivity::class.java)
                        startActivity(intent)
                        d.dismiss()
                    }
                    .setNegativeButton("暂不设置") { d: DialogInterface, i: Int -> d.dismiss() }
                    .show()
            }

            // is_force 1 shows a dialog that cannot be cancelled, whose only button opens
            // VerifiedActivity.
            if (GlobalVariables.user!!.real_name_auth!!.is_force == 1) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("提示")
                builder.setCancelable(false)
                val positiveButtonClickListener =
                    DialogInterface.OnClickListener { dialogInterface, _ ->
                        startActivity(Intent(this, VerifiedActivity::class.java))
                        dialogInterface.dismiss()
                    }
                builder.setMessage("请先完成实名认证").setPositiveButton("去认证", positiveButtonClickListener).show()
            }

            // The insurance purchase popup shows at most once per calendar day on this device. The
            // stored yyyy-MM-dd date is compared with today. Example: after showing on some day,
            // later calls that day find a match and skip, and the next day the dates differ again.
            // Other conditions: insure_remark "0" (null counts as "0"), state not "-1",
            // isShowInsuredStatus true, and a phone number other than the one excluded.
            val sharedPreferences = getSharedPreferences("PopupPreferences", Context.MODE_PRIVATE)
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val currentDate = sdf.format(Date())
            val isShow = "0"// 0展示 other 隐藏
            val insureRemark = GlobalVariables.user!!.insure_remark ?: "0"
            val showed = sharedPreferences.getString("popup_shown_date", "") == currentDate
            val userTel = GlobalVariables.user!!.tel
            if (insureRemark == isShow && GlobalVariables.user!!.state != "-1"
                && homeViewModel.isShowInsuredStatus.value == true
                && !showed && userTel != "13900000000"
            ) {
                InsureTypePop(
                    BuyInsureTypeBean(
                        this,
                        "type_buy_insure",
                        {
                            InsuranceUtils.getHedePreOrder(this)
                            isShowPayDialog = true
                        },
                        {
                            insuranceBuyPopDismiss()
                        }
                    )
                ).show()

                val editor = sharedPreferences.edit()
                editor.putString("popup_shown_date", currentDate)
                editor.apply()

                editor.apply()
            }

        } else if (flag == GET_PROVINCE_CITY_AREA) {
            // Builds parallel lists indexed as [province][city][area]. provinceItems is replaced,
            // but the four nested global lists are appended to, so their outer index lines up with
            // provinceItems only when they start empty.
            val dataArr = JSON.parseArray(res.getString("data"))
            val array = ArrayList<ProvinceJsonBean>()
            for (i in 0 until dataArr.size) {
                val bean = GlobalVariables.gson.fromJson(dataArr[i].toString(), ProvinceJsonBean::class.java)
                array.add(bean)
            }
            GlobalVariables.provinceItems = array

            for (pro in array) {
                val cityItems = ArrayList<ProvinceJsonBean.CityBean>()
                val cityNames = ArrayList<String>()
                val areaItems = ArrayList<ArrayList<ProvinceJsonBean.Area>>()
                val areaNames = ArrayList<ArrayList<String>>()
                for (city in pro.children) {
                    val cityName = city.name
                    cityNames.add(cityName)
                    cityItems.add(city)

                    val areaList = ArrayList<ProvinceJsonBean.Area>()
                    val aNames = ArrayList<String>()
                    // A city with no child areas gets one default Area and an empty name, so each
                    // city still has an inner list of size 1.
                    if (null != city.children && city.children.isNotEmpty()) {
                        for (area in city.children) {
                            areaList.add(area)
                            aNames.add(area.name)
                        }
                    } else {
                        areaList.add(ProvinceJsonBean.Area())
                        aNames.add("")
                    }
                    areaItems.add(areaList)
                    areaNames.add(aNames)
                }

                GlobalVariables.cityItems.add(cityItems)
                GlobalVariables.areaItems.add(areaItems)
                GlobalVariables.cityNameItems.add(cityNames)
                GlobalVariables.areaNameItems.add(areaNames)
            }
        } else if (flag == CHECK_IS_IN_GRAY_AREA) {
            // A non-empty url means an update exists, and a dialog that cannot be cancelled offers
            // to download it. An empty or missing url shows nothing.
            val data = JSON.parseObject(res.getString("data"))
            val url = data.getString("url")
            val content = data.getString("info")
            if (!url.isNullOrEmpty()) {
                val builder = AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                builder.setTitle("检测到新版本")
                builder.setMessage("更新内容如下:\n$content")
                builder.setPositiveButton("升级") { _, _ ->
                    downApkInApp(url)
                }
                builder.setNegativeButton("取消") { dialogInterface, _ ->
                    dialogInterface?.dismiss()
                }
                builder.setOnCancelListener { dialog -> dialog?.dismiss() }
                builder.setCancelable(false)
                val dialog = builder.show()
                dialog.setCanceledOnTouchOutside(false)
                // getButton returns the buttons only after show, which is why they are coloured
                // here and not on the builder.
                val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton.setTextColor(colorResources(R.color.main))
                val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                negativeButton.setTextColor(colorResources(R.color.main))
            }
        }
    }

    /**
     * The progress dialog must exist before the request, because inProgress reads it with !!. The
     * APK is saved as distributor.apk in filesDir. On download or install failure, a toast shows,
     * the url opens in a viewer and this activity finishes.
     */
    private fun downApkInApp(url: String) {
        this.createProgressDialog()
        OkHttpUtils.get().url(url).tag(NormalModeActivity::class.java).build()
            .execute(object : FileCallBack(this.filesDir.absolutePath, "distributor.apk") {
                override fun inProgress(progress: Float, total: Long, id: Int) {
                    val progressBar = progressDialog!!.findViewById<ProgressBar>(R.id.progressBar)
                    val textView = progressDialog!!.findViewById<TextView>(R.id.textView)
                    if (null != textView) {
                        // progress is a 0 to 1 fraction. 0.375 gives 37.5, truncated by toInt to
                        // 37, and the text reads 37%.
                        val str = String.format("%d%%", (progress * 100).toInt())
                        textView.text = str
                    }

                    if (null != progressBar) {
                        progressBar.progress = (progress * 100).toInt()
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    CommonUtils.toast("下载失败")
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    startActivity(intent)
                    finish()
                }

                override fun onResponse(response: File, id: Int) {
                    progressDialog?.dismiss()
                    try {
                        // The install request goes through AndPermission. An exception here takes
                        // the same fallback as a failed download.
                        AndPermission.with(this@NormalModeActivity).install().file(response).start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        CommonUtils.toast("安装失败")
                        val uri = Uri.parse(url)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                        finish()
                    }
                }
            })
    }

    /**
     * Above Lollipop the builder uses the device-default light alert theme. The inflated layout
     * supplies progressBar and textView, which inProgress finds again through the dialog. The
     * bar's range is set to 0 to 100 to match the percentages computed there.
     */
    private fun createProgressDialog() {
        val builder =
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
            else AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
        val view = layoutInflater.inflate(R.layout.dialog_progress, null)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        builder.setTitle("app升级下载")
            .setIcon(com.binioter.guideview.R.mipmap.ic_launcher)
            .setMessage("下载中，请稍后...").setView(view).setCancelable(false)
        progressDialog = builder.create()
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.show()
        progressBar.progress = 0
        progressBar.max = 100
    }

    private fun checkLocationPermission() {
        // Hint 4 is shown while GPS or location permission is missing and removed once both are
        // available.
        if (LocationLogManager.checkOpenGPSAndLocationPermission(this)) {
            homeViewModel.removeHint(4)
        } else {
            homeViewModel.addHint(locationPermissionHint)
        }
    }

    /**
     * startService can throw, for example IllegalStateException when the app may not start
     * background services, so failures are only printed.
     */
    private fun startLocationService() {
        try {
            applicationContext.startService(Intent(this, LocationService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun stopLocationService() {
        try {
            applicationContext.stopService(Intent(this, LocationService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Teardown mirrors start-up: timer, both event buses, battery receiver, wake lock, pending
     * HTTP requests tagged with this class, location and monitor services, screen listener, job
     * scheduler, handler posts and both Rx loops. super.onDestroy runs last.
     */
    override fun onDestroy() {
        AliLogSaveUtil.saveLog("NormalModeActivity onDestroy")
        timar?.cancel()
        EventBus.getDefault().unregister(this)
        unregisterBatteryReceiver()
        releaseWakeLock()
        com.evsatro.util.EventBus.getInstance().unRegister(refreshMessageNumEvent, appBackToForegroundEvent)
        OkHttpUtils.getInstance().cancelTag(NormalModeActivity::class.java)
        stopLocationService()

        val isServiceRunning =
            CommonUtils.isServiceRunning("com.evsatro.services.MonitorService")

        if (isServiceRunning) {
            val i = Intent(applicationContext, MonitorService::class.java)
            stopService(i)
        }

        mScreenListener!!.stopScreenReceiverListener()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) mJobManager!!.stopJobScheduler()

        // Clearing every post also ends the notifyNum chain and any pending delayed start or stop,
        // push-tag or dialog tasks.
        mHandler!!.removeCallbacksAndMessages(null)
        serviceCheckerUtil?.stop()
        loopDisposable?.dispose()
        checkUnPayDisposable?.dispose()
        super.onDestroy()
    }

    //region eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fetchUser(messageEvent: MessageEvent) {
        // Any EventBus post of "getUserInfo" reloads the user through the view model.
        if ("getUserInfo" == messageEvent.action) {
            getInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showNotification(messageEvent: MessageEvent) {
        // Sets the flag that getNoReadNoticeCount checks before showing its unread popup.
        if ("showNotification" == messageEvent.action) {
            val value = homeViewModel.mainNoReadCount.value ?: MainNoReadCount()
            value.showNotifyCount = true
            homeViewModel.updateMainNoReadCount(value)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatNewMsg(messageEvent: MessageEvent) {
        // The chat unread count is taken from the event's s1 field and written back through the
        // view model.
        if (messageEvent.action == "chatNewMsg") {
            val value = homeViewModel.mainNoReadCount.value ?: MainNoReadCount()
            value.chatCount = messageEvent.s1
            homeViewModel.updateMainNoReadCount(value)
        }
    }
    //endregion

    //region 工具方法
    fun isBackground(): Boolean {
        // Returns true if any running process with this package name is not at foreground
        // importance. If the process list cannot be read, for example when it is null, the
        // exception is caught and true is returned.
        return try {
            var isBackground = false
            val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val procList = am.runningAppProcesses
            for (proc in procList) {
                if (proc.processName == packageName
                    && proc.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                ) {
                    isBackground = true
                }
            }
            isBackground
        } catch (e: Exception) {
            true
        }
    }

    private fun acquireWakeLock() {
        // A lock is created only if none exists, so a second call does nothing. Its tag is this
        // class's canonical name.
        if (wakeLock == null) {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, javaClass.canonicalName)
            if (wakeLock != null) {
                wakeLock!!.setReferenceCounted(false)
                wakeLock!!.acquire()
            }
        }
    }

    private fun releaseWakeLock() {
        // The lock is released and cleared only when it is held. A lock that is not held keeps its
        // reference.
        if (wakeLock != null) {
            if (wakeLock!!.isHeld) {
                wakeLock!!.release()
                wakeLock = null
            }
        }
    }

    private fun registerBatteryReceiver() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it is registered.
        mBatteryReceiver = BatteryReceiver()
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        registerReceiver(mBatteryReceiver, intentFilter)
    }

    private fun unregisterBatteryReceiver() {
        // Depends on registerBatteryReceiver having run. Otherwise the field is null and nothing
        // happens.
        if (mBatteryReceiver != null) {
            unregisterReceiver(mBatteryReceiver)
        }
    }

    private fun openGPSHint() {
        // The location guide is shown only when no location provider is enabled.
        if (!CommonUtils.isLocationProviderEnabled()) {
            PermissionDetailGuide.showLocationGuide(this)
        }
    }
    //endregion

    @SuppressLint("MissingSuperCall")
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back sends the user to the launcher instead of finishing, so this activity and its loops
        // stay alive. All other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //创建回到Home页面的意图
            val intent = Intent(Intent.ACTION_MAIN)
            //若Home页面已经打开，将其置于前端
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            //添加Home页面的分类
            intent.addCategory(Intent.CATEGORY_HOME)
            //启动
            startActivity(intent)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Deletes every LogEvent row whose date differs from CommonUtils.getDate(), keeping only
     * today's rows. Errors are ignored.
     */
    private fun deleteLogs() {
        try {
            LitePal.deleteAll(LogEvent::class.java, "date != ?", CommonUtils.getDate())
        } catch (e: Exception) {
        }
    }

    /**
     * Fetches the blocked-app list as one string and checks each running package against it with
     * contains, which is a substring match. Example: a running package "com.a" matches an entry
     * "com.ab". On a match it logs, shows a toast and exits the app 3 s later, giving the toast
     * time to show.
     */
    private fun checkCheat() {
        OkHttpUtils.get().url(UrlConstants.GET_BLACK_APPS).headers(CommonUtils.getHeader())
            .build().execute(object : JSONCallBack() {
                override fun onResponse(res: JSONObject, i: Int) {
                    if (res.getIntValue("code") != 200) return
                    GlobalVariables.blackApps = res.getString("data")
                    val packageList = CommonUtils.getRunningApp()
                    var isFind = false

                    for (pkg in packageList) {
                        if (GlobalVariables.blackApps!!.contains(pkg)) {
                            isFind = true
                            AliLogSaveUtil.saveLog("Find BlackApp $pkg")
                            CommonUtils.toast("检测到作弊软件，APP即将退出……")
                            break
                        }
                    }

                    if (isFind) {
                        mHandler!!.postDelayed({ RunFastApplication.getAppInstance().exit() }, 3000)
                    }
                }

                override fun onError(call: Call, e: Exception, i: Int) {}
            })
    }

    /**
     * isShowConnect false sends is_connect "1", and true sends "0". When no user is loaded,
     * team_id is the text "null". The reply is ignored.
     */
    fun getAgreement(isShowConnect: Boolean) {
        OkHttpUtils.get()
            .url(UrlConstants.GET_AGREEMENTS)
            .headers(CommonUtils.getHeader())
            .params(
                mapOf(
                    "type" to "1",
                    "is_connect" to (if (isShowConnect) "0" else "1"),
                    "team_id" to GlobalVariables.user?.team_id.toString()
                )
            )
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(response: JSONObject?, id: Int) {}

                override fun onError(call: Call?, e: Exception?, id: Int) {}
            })
    }

    private fun saveDeviceInfo() {
        // The device id is generated once, then read from shared preferences, so it stays the same
        // between launches. Brand and model are sent with it, and the reply is ignored.
        try {
            //区分不同设备的id
            var deviceId = SharedPreferenceUtil.getString("device_id", "")
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = OtherUtils.getDeviceid()
                SharedPreferenceUtil.putString("device_id", deviceId)
            }
            OkHttpUtils.post().url(UrlConstants.SAVE_DEVICE_INFO)
                .headers(CommonUtils.getHeader())
                .params(
                    mapOf(
                        "device_id" to deviceId,
                        "device_name" to Build.BRAND,
                        "device_model" to Build.MODEL
                    )
                )
                .build()
                .execute(object : JSONCallBack() {
                    override fun onResponse(response: JSONObject?, id: Int) {}

                    override fun onError(call: Call?, e: Exception?, id: Int) {}
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Allowed font scale, from 1.0 to 1.25 inclusive.
     */
    private val range = 1.0f..1.25f

    /**
     * Clamps the system font scale on every call: 0.85 becomes 1.0, 1.3 becomes 1.25, and 1.1
     * stays. The configuration is changed in place, and updateConfiguration is called only when
     * the scale was out of range.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        if (configuration.fontScale !in range) {
            if (configuration.fontScale < range.start) {
                configuration.fontScale = 1f
            }
            if (configuration.fontScale > range.endInclusive) {
                configuration.fontScale = range.endInclusive
            }
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

}
