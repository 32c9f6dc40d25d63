package com.quaritec

import android.widget.ListView
import org.robolectric.RuntimeEnvironment
import com.quaritec.activity.MainActivity
import com.quaritec.stub.StoreApiServer
import com.quaritec.util.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private lateinit var server: StoreApiServer

    @Before
    fun setUp() {
        server = StoreApiServer.start(80)
        Settings(RuntimeEnvironment.getApplication()).setHostEnvironment("local")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun mainActivityShowsStores() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var list: ListView? = null
        for (i in 0 until 50) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
            list = activity.findViewById(R.id.list)
            if ((list?.adapter?.count ?: 0) > 0) break
        }
        assertTrue((list?.adapter?.count ?: 0) > 0)
    }
}
