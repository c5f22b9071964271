// Stand-in for the device's screen and touch (the README's start command): runs the app under Robolectric as Android
// would start it (the manifest's application class and launcher activity), with the server stand-in, and takes the
// user's commands from stdin. Between commands it runs the main looper and waits for the pending HTTP calls; the
// activities and services the app starts are started in turn, finished ones are closed. Swipes, long presses and drags
// are touch events on the window; the device's GPS reports its last position every second.
package stubs.host

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.example.runfastpeisong.R
import com.zhy.http.okhttp.OkHttpUtils
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.math.sign
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
class Console {
    private val app get() = RuntimeEnvironment.getApplication()
    private val activities = ArrayList<ActivityController<out Activity>>()
    private val services = HashMap<String, Service>()
    private var toastsShown = 0
    private val frame by lazy {
        val screen = app.resources.displayMetrics
        Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888))
    }
    private var position: List<Double>? = null
    private var nextFix = 0L

    @Test
    fun run() {
        val server = StubServer.start(StubServer.portOf(app.getString(R.string.base_url)))
        // frames come with the device's clock: a frame asked for in each frame (a row dragged to a list's edge scrolls
        // it on) would otherwise hold the clock still
        ShadowChoreographer.setPaused(true)
        // the device: the user allowed what the app asks for
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions.orEmpty())
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
        printScreen()
        println(HELP)
        val input = System.`in`.bufferedReader()
        while (activities.isNotEmpty()) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            val command = line.substringBefore(' ')
            val rest = line.substringAfter(' ', "").trim()
            val last = rest.substringAfterLast(' ')
            val n = if (last != rest) last.toIntOrNull() else null
            var wait = 0L
            try {
                when (command) {
                    "" -> continue
                    "tap" -> tap(if (n == null) rest else rest.substringBeforeLast(' ').trim(), n ?: 1)
                    "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "swipe" -> swipe(rest.substringBeforeLast(' ').trim(), last)
                    "hold" -> touch(find(rest), null, 1000)
                    "drag" -> touch(find(rest.substringBefore(' ')), find(last), 1000)
                    "back" -> back()
                    "print" -> Unit
                    "gps" -> gps(rest.split(' ', ',').filter { it.isNotEmpty() }.map { it.toDouble() })
                    "wait" -> wait = (rest.toDouble() * 1000).toLong()
                    "screen" -> screen(rest)
                    "screenshot" -> screenshot(rest.ifEmpty { "screen.png" })
                    "push" -> push(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "quit" -> break
                    else -> {
                        println(HELP)
                        continue
                    }
                }
            } catch (e: Exception) {
                println("! $e")
            }
            settle(wait)
            printScreen()
        }
        if (activities.isEmpty()) println("(the app has closed)")
        server.stop()
    }

    /**
     * Runs the main looper (3 s of the device's clock, or [wait] ms of it and of real time), then on while HTTP calls
     * are pending or screens change.
     */
    private fun settle(wait: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        val quietUntil = SystemClock.uptimeMillis() + maxOf(wait, 3000)
        val end = System.currentTimeMillis() + 30000 + wait
        while (System.currentTimeMillis() < end) {
            val dispatcher = OkHttpUtils.getInstance().okHttpClient.dispatcher()
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                Thread.sleep(5)
                looper.idle()
                continue
            }
            looper.idle()
            if (followApp()) continue
            if (SystemClock.uptimeMillis() >= quietUntil) break
            if (wait > 0) Thread.sleep(100)
            looper.idleFor(Duration.ofMillis(100))
            // a frame of the screen: the windows are drawn (scrolls and animations move on in draw)
            windows().forEach { it.draw(frame) }
            // the device's GPS reports its position every second
            position?.let { if (SystemClock.uptimeMillis() >= nextFix) fix(it) }
        }
    }

    /** Starts what the app asked to start and closes the finished screens; true if anything changed. */
    private fun followApp(): Boolean {
        val shadowApp = shadowOf(app)
        shadowApp.nextStartedActivity?.let {
            launch(it)
            return true
        }
        shadowApp.nextStartedService?.let {
            startService(it)
            return true
        }
        shadowApp.nextStoppedService?.let {
            services.remove(it.component?.className)?.let { service ->
                service.onDestroy()
                println("(service stopped: ${service.javaClass.name})")
            }
            listServices()
            return true
        }
        val finished = activities.lastOrNull { it.get().isFinishing || it.get().isDestroyed } ?: return false
        val wasTop = finished === activities.last()
        activities.remove(finished)
        if (!finished.get().isDestroyed) {
            if (wasTop) finished.pause()
            finished.stop().destroy()
        }
        activities.lastOrNull()?.let { caller ->
            if (wasTop) {
                val result = shadowOf(finished.get())
                try {
                    shadowOf(caller.get()).receiveResult(finished.intent, result.resultCode, result.resultIntent)
                } catch (e: RuntimeException) {
                    // not started for a result
                }
                if (!caller.get().isFinishing) caller.restart().resume().topActivityResumed(true)
            }
        }
        return true
    }

    private fun launch(intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName && intent.component == null) {
            println("(opened outside the app: $intent)")
            return
        }
        val top = activities.lastOrNull()
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) activities.forEach { it.get().finish() }
        top?.pause()
        val cls = Class.forName(info.name).asSubclass(Activity::class.java)
        activities.add(Robolectric.buildActivity(cls, intent).setup())
        top?.stop()
    }

    private fun startService(intent: Intent) {
        val name = app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: intent.component?.className ?: return
        try {
            val service = services.getOrPut(name) {
                println("(service started: $name)")
                Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().get()
            }
            listServices()
            service.onStartCommand(intent, 0, 1)
        } catch (e: Exception) {
            println("(service $name: $e)")
        }
    }

    /** The device lists the services the console runs as running. */
    private fun listServices() {
        val manager = app.getSystemService(ActivityManager::class.java)
        shadowOf(manager).setServices(services.keys.map {
            ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) }
        })
    }

    /** The windows on the screen, bottom first: the activity's, then its dialogs and pop-ups. */
    private fun windows(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        val views = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }.get(global)
        return (views as List<*>).filterIsInstance<View>().filter { it.isShown }
    }

    /** Who owns a window: one of the activities, else the dialog (its Window.Callback) or the pop-up. */
    private fun owner(root: View): Any {
        activities.firstOrNull { it.get().window.decorView === root }?.let { return it.get() }
        var owner: Any = try {
            val window = root.javaClass.getDeclaredField("mWindow").apply { isAccessible = true }.get(root)
            (window as android.view.Window).callback ?: root
        } catch (e: NoSuchFieldException) {
            root
        }
        // AppCompat wraps the dialog's callback
        while (owner.javaClass.name.contains("WindowCallback")) owner = owner.javaClass.getMethod("getWrapped").invoke(owner)
        return owner
    }

    private fun printScreen() {
        val toasts = ShadowToast.shownToastCount()
        if (toasts > toastsShown) println("toast: ${ShadowToast.getTextOfLatestToast()}")
        toastsShown = toasts
        val top = activities.lastOrNull() ?: return
        println("== ${top.get().javaClass.name} ==")
        for (root in windows()) {
            val owner = owner(root)
            if (owner is Activity && owner !== top.get()) continue
            if (owner !is Activity) println("-- dialog: ${owner.javaClass.name.substringAfterLast('.').substringAfterLast('$')} --")
            visibleViews(root).forEach { println("  " + describe(it)) }
        }
    }

    /** The views shown on the screen that have text, take a tap or hold a web page. */
    private fun visibleViews(root: View): List<View> {
        val list = ArrayList<View>()
        val width = root.width
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            val xy = IntArray(2)
            view.getLocationInWindow(xy)
            // a web view has no size here: no web engine lays it out
            if (view !is WebView && width > 0 && (xy[0] >= width || xy[0] + view.width <= 0)) return
            val text = (view as? TextView)?.let { it.text.isNotEmpty() || !it.hint.isNullOrEmpty() } ?: false
            if (text || view.isClickable && view.hasOnClickListeners() || view is EditText || view is CompoundButton ||
                view is Spinner || view is DatePicker || view is WebView) {
                list.add(view)
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return list
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID) null else try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Exception) {
            null
        }

    private fun describe(view: View): String {
        val sb = StringBuilder()
        idName(view)?.let { sb.append('#').append(it).append(' ') }
        sb.append(view.javaClass.simpleName)
        if (view is TextView) {
            if (view.text.isNotEmpty()) sb.append(" \"").append(view.text.toString().replace("\n", "\\n")).append('"')
            else if (!view.hint.isNullOrEmpty()) sb.append(" (hint \"").append(view.hint).append("\")")
        }
        if (view !is TextView && !view.contentDescription.isNullOrEmpty()) sb.append(" \"").append(view.contentDescription).append('"')
        if (view is WebView) sb.append(" [page \"").append(view.url).append("\"]")
        if (view is DatePicker) sb.append(" \"${view.year}-${view.month + 1}-${view.dayOfMonth}\"")
        links(view).keys.forEach { sb.append(" [link \"").append(it).append("\"]") }
        if (view is CompoundButton) sb.append(if (view.isChecked) " [x]" else " [ ]")
        if (!view.isEnabled) sb.append(" (disabled)")
        if (tappable(view) != null) sb.append(" *")
        return sb.toString()
    }

    /** The view a tap on this one reaches: itself (a check box, a spinner) or the nearest clickable parent (a list row). */
    private fun tappable(view: View): View? {
        var v: View? = view
        while (v != null) {
            if (v is CompoundButton || v is Spinner || v.isClickable && v.hasOnClickListeners() ||
                v.parent is AdapterView<*> && v.parent !is Spinner) return v
            v = v.parent as? View
        }
        return null
    }

    /** The links in a view's text (its ClickableSpans), by the text each covers. */
    private fun links(view: View): Map<String, ClickableSpan> {
        val text = (view as? TextView)?.text as? Spanned ?: return emptyMap()
        return text.getSpans(0, text.length, ClickableSpan::class.java)
            .associateBy { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) }
    }

    /**
     * The [n]-th view of the top window by id ("btn_login" or "#btn_login"), by its text, its hint, an image's
     * description, a part of its text or its class ("DatePicker"); says how many there are when there are several.
     */
    private fun find(what: String, n: Int = 1): View {
        val views = visibleViews(windows().last())
        val name = what.removePrefix("#")
        val found = listOf<(View) -> Boolean>(
            { idName(it) == name },
            { (it as? TextView)?.text?.toString() == what },
            { (it as? TextView)?.hint?.toString() == what },
            { it !is TextView && it.contentDescription?.toString() == what },
            { (it as? TextView)?.text?.contains(what) == true },
            { it.javaClass.simpleName == what }
        ).map { views.filter(it) }.firstOrNull { it.isNotEmpty() }
            ?: throw IllegalArgumentException("no view \"$what\" on the screen")
        if (found.size > 1) println("(${found.size} views \"$what\", taking number $n)")
        return found.getOrNull(n - 1) ?: throw IllegalArgumentException("no view \"$what\" number $n on the screen")
    }

    private fun tap(what: String, n: Int) {
        val view = find(what, n)
        links(view).entries.firstOrNull { it.key.contains(what) }?.let { return it.value.onClick(view) }
        val target = tappable(view) ?: view
        val list = target.parent as? AdapterView<*>
        if (list != null) {
            val position = list.getPositionForView(target)
            list.performItemClick(target, position, list.getItemIdAtPosition(position))
        } else {
            target.performClick()
        }
    }

    private fun type(what: String, text: String) {
        val view = find(what)
        if (view is DatePicker) {
            val (year, month, day) = text.split('-').map { it.toInt() }
            return view.updateDate(year, month - 1, day)
        }
        val field = view as? EditText ?: throw IllegalArgumentException("\"$what\" is not a text field")
        field.requestFocus()
        field.setText(text)
    }

    /** A fling across the view's window (left/right: 60 % of its width, up/down: of its height) in 100 ms. */
    private fun swipe(what: String, direction: String) {
        val view = find(what)
        val (w, h) = view.rootView.width * 0.6f to view.rootView.height * 0.6f
        val (dx, dy) = when (direction) {
            "left" -> -w to 0f
            "right" -> w to 0f
            "up" -> 0f to -h
            "down" -> 0f to h
            else -> throw IllegalArgumentException("swipe <id|text> left|right|up|down")
        }
        touch(view, null, 0, dx, dy)
    }

    /**
     * A finger on the screen: down on the middle of [view], held [hold] ms, moved in ten steps (by [dx], [dy], or onto
     * [to], a quarter of it past its middle: a dragged row takes another's place once past it) and up: in a fling 10 ms
     * a step; after a hold 100 ms a step, then ten more there (a dragged row passes one row a step).
     */
    private fun touch(view: View, to: View?, hold: Long, dx: Float = 0f, dy: Float = 0f) {
        val root = view.rootView
        fun middle(v: View) =
            IntArray(2).also { v.getLocationInWindow(it) }.let { (x, y) -> x + v.width / 2f to y + v.height / 2f }
        val (x, y) = middle(view)
        val (toX, toY) = if (to == null) x + dx to y + dy else middle(to).let { (tx, ty) ->
            tx + sign(tx - x) * to.width / 4 to ty + sign(ty - y) * to.height / 4
        }
        val looper = shadowOf(Looper.getMainLooper())
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, x: Float, y: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            .let { root.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, x, y)
        // held in steps of 10 ms: a task the clock reaches can post the next (the press, then the long press)
        repeat((hold / 10).toInt()) { looper.idleFor(Duration.ofMillis(10)) }
        if (to != null || dx != 0f || dy != 0f) for (i in 1..(if (hold > 0) 20 else 10)) {
            looper.idleFor(Duration.ofMillis(if (hold > 0) 100 else 10))
            val part = minOf(i, 10) / 10f
            send(MotionEvent.ACTION_MOVE, x + (toX - x) * part, y + (toY - y) * part)
        }
        send(MotionEvent.ACTION_UP, toX, toY)
    }

    private fun back() {
        val root = windows().last()
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    private fun gps(latLng: List<Double>) {
        require(latLng.size == 2) { "gps <latitude> <longitude>" }
        fix(latLng)
        println("gps: ${latLng[0]}, ${latLng[1]}")
    }

    /** A GPS fix as a device's receiver gives it (satellites, altitude), so that AMap takes it as real; the next in 1 s. */
    private fun fix(latLng: List<Double>) {
        val manager = app.getSystemService(LocationManager::class.java)
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = latLng[0]
            longitude = latLng[1]
            accuracy = 5f
            altitude = 50.0
            speed = 1f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            extras = android.os.Bundle().apply { putInt("satellites", 8) }
        }
        shadowOf(manager).simulateLocation(location)
        position = latLng
        nextFix = SystemClock.uptimeMillis() + 1000
    }

    /** The screen turned off or on: the system's broadcasts (on: the screen, then the user present). */
    private fun screen(state: String) {
        val actions = when (state) {
            "off" -> listOf(Intent.ACTION_SCREEN_OFF)
            "on" -> listOf(Intent.ACTION_SCREEN_ON, Intent.ACTION_USER_PRESENT)
            else -> throw IllegalArgumentException("screen off|on")
        }
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(state == "on")
        actions.forEach { app.sendBroadcast(Intent(it)) }
        println("screen: $state")
    }

    /** A custom message as the push service hands it to the app's receiver: its kind and count in its extras. */
    private fun push(kind: String, count: String) {
        val extra = com.alibaba.fastjson.JSONObject().fluentPut("kind", kind).fluentPut("count", count.ifEmpty { null })
        app.sendBroadcast(Intent(JPushInterface.ACTION_RECEIVER_MESSAGE).setPackage(app.packageName)
            .putExtra("message", kind).putExtra("extra", extra.toJSONString()))
        println("push: $extra")
    }

    /** The screen as a PNG: the activity, then its dialogs centred on it (needs native graphics: x86_64). */
    private fun screenshot(path: String) {
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") {
            println("(screenshots need native graphics, which runs on x86_64 only)")
            return
        }
        val shown = windows().filter { val o = owner(it); o !is Activity || o === activities.last().get() }
        val base = shown.first()
        val bitmap = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in shown) {
            canvas.save()
            if (root !== base) {
                canvas.drawColor(Color.argb(96, 0, 0, 0))
                val params = root.layoutParams as? WindowManager.LayoutParams
                val bottom = params != null && params.gravity and android.view.Gravity.BOTTOM == android.view.Gravity.BOTTOM
                canvas.translate(((base.width - root.width) / 2).toFloat(),
                    (if (bottom) base.height - root.height else (base.height - root.height) / 2).toFloat())
            }
            root.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(File(path)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${File(path).absolutePath}")
    }

    companion object {
        private const val HELP = "commands: tap <id|text> [n] · type <id|hint> <text|yyyy-m-d> · " +
            "swipe <id|text> left|right|up|down · hold <id|text> · drag <text> <text> · back · print · " +
            "gps <lat> <lng> · wait <seconds> · screen off|on · screenshot [file.png] · push order|notice|chat [count] · quit"

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Console::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
