package com.evsatro.push

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evsatro.model.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val aliasStates = ArrayList<Boolean>()

    @Subscribe
    fun onEvent(event: MessageEvent) {
        if (event.action == "setPushAliasState") aliasStates.add(event.b)
    }

    private fun alias() = context.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null)

    @Test
    fun theTopicIsTheAliasAndANullTopicIsRefused() {
        EventBus.getDefault().register(this)
        PushUtils.INSTANCE.setTopic(context, "courier_1001")
        PushUtils.INSTANCE.setTopic(context, "null")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("courier_1001", alias())
        assertEquals(listOf(true), aliasStates)

        PushUtils.INSTANCE.unsetTopics(context, "courier_1001")
        shadowOf(Looper.getMainLooper()).idle()
        EventBus.getDefault().unregister(this)
        assertEquals(null, alias())
        assertEquals(listOf(true, false), aliasStates)
    }
}
