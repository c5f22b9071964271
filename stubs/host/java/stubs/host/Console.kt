// Stand-in for the device's screen and touch (the README's start command): runs the app under Robolectric as Android
// would start it (the manifest's application class and launcher activity), with the server stand-in, and takes the
// user's commands from stdin. Between commands it runs the main looper and waits for the pending HTTP calls; the
// activities and services the app starts are started in turn, finished ones are closed.
package stubs.host

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.EditText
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
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
class Console {
    private val app get() = RuntimeEnvironment.getApplication()
    private val activities = ArrayList<ActivityController<out Activity>>()
    private val services = HashMap<String, Service>()
    private var toastsShown = 0
    private val frame by lazy { Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) }

    @Test
    fun run() {
        val server = StubServer.start(StubServer.portOf(app.getString(R.string.base_url)))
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
            try {
                when (command) {
                    "" -> continue
                    "tap" -> tap(rest)
                    "type" -> type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                    "back" -> back()
                    "print" -> Unit
                    "gps" -> gps(rest.split(' ', ',').filter { it.isNotEmpty() }.map { it.toDouble() })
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
            settle()
            printScreen()
        }
        if (activities.isEmpty()) println("(the app has closed)")
        server.stop()
    }

    /** Runs the main looper (3 s of the device's clock), then on while HTTP calls are pending or screens change. */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        val quietUntil = SystemClock.uptimeMillis() + 3000
        val end = System.currentTimeMillis() + 30000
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
            looper.idleFor(Duration.ofMillis(100))
            // a frame of the screen: the windows are drawn (scrolls and animations move on in draw)
            windows().forEach { it.draw(frame) }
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
            services.remove(it.component?.className)?.onDestroy()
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
                Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create().get()
            }
            service.onStartCommand(intent, 0, 1)
        } catch (e: Exception) {
            println("(service $name: $e)")
        }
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

    /** The views shown on the screen that have text or take a tap. */
    private fun visibleViews(root: View): List<View> {
        val list = ArrayList<View>()
        val width = root.width
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            val xy = IntArray(2)
            view.getLocationInWindow(xy)
            if (width > 0 && (xy[0] >= width || xy[0] + view.width <= 0)) return
            val text = (view as? TextView)?.let { it.text.isNotEmpty() || !it.hint.isNullOrEmpty() } ?: false
            if (text || view.isClickable && view.hasOnClickListeners() || view is EditText || view is CompoundButton) {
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
        if (view is CompoundButton) sb.append(if (view.isChecked) " [x]" else " [ ]")
        if (!view.isEnabled) sb.append(" (disabled)")
        if (tappable(view) != null) sb.append(" *")
        return sb.toString()
    }

    /** The view a tap on this one reaches: itself or the nearest clickable parent (a list row). */
    private fun tappable(view: View): View? {
        var v: View? = view
        while (v != null) {
            if (v.isClickable && (v.hasOnClickListeners() || v is CompoundButton) || (v.parent as? AdapterView<*>) != null) return v
            v = v.parent as? View
        }
        return null
    }

    /** A view of the top window by id ("btn_login" or "#btn_login"), by its text, or by a part of its text. */
    private fun find(what: String): View {
        val root = windows().last()
        val views = visibleViews(root)
        val name = what.removePrefix("#")
        return views.firstOrNull { idName(it) == name }
            ?: views.firstOrNull { (it as? TextView)?.text?.toString() == what }
            ?: views.firstOrNull { (it as? TextView)?.hint?.toString() == what }
            ?: views.firstOrNull { (it as? TextView)?.text?.contains(what) == true }
            ?: throw IllegalArgumentException("no view \"$what\" on the screen")
    }

    private fun tap(what: String) {
        val view = find(what)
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
        val field = find(what) as? EditText ?: throw IllegalArgumentException("\"$what\" is not a text field")
        field.requestFocus()
        field.setText(text)
    }

    private fun back() {
        val root = windows().last()
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        root.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    /** A GPS fix as a device's receiver gives it (satellites, altitude), so that AMap takes it as real. */
    private fun gps(latLng: List<Double>) {
        require(latLng.size == 2) { "gps <latitude> <longitude>" }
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
        println("gps: ${latLng[0]}, ${latLng[1]}")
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
        private const val HELP = "commands: tap <id|text> · type <id|hint> <text> · back · print · gps <lat> <lng> · " +
            "screenshot [file.png] · push order|notice|chat [count] · quit"

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore().run(Console::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
