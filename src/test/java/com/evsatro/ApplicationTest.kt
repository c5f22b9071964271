package com.evsatro

import androidx.test.core.app.ApplicationProvider
import com.evsatro.application.RunFastApplication
import com.evsatro.http.UrlConstants
import com.example.runfastpeisong.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApplicationTest {

    @Test
    fun manifestApplicationRunsAndUrlsStandOnBaseUrl() {
        val app = ApplicationProvider.getApplicationContext<RunFastApplication>()
        assertSame(app, RunFastApplication.getAppInstance())
        assertEquals(app.getString(R.string.base_url) + "/courier/courier/login", UrlConstants.LOGIN)
    }
}
