package com.quaritec

import android.widget.ListView
import com.quaritec.activity.MainActivity
import com.quaritec.stub.StoreApiServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private lateinit var server: StoreApiServer

    @Before
    fun setUp() {
        server = startApi()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun mainActivityShowsStores() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { (activity.findViewById<ListView>(R.id.list)?.adapter?.count ?: 0) > 0 }
    }
}
