package com.example.truekeyless13

import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirstFragmentTest {

    @Test
    fun buttonNavigatesToTheSecondFragment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment.create(R.xml.nav_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        assertEquals(R.id.FirstFragment, host.navController.currentDestination!!.id)

        activity.findViewById<Button>(R.id.button_first).performClick()
        idle(0)
        assertEquals(R.id.SecondFragment, host.navController.currentDestination!!.id)
        assertTrue(activity.findViewById<android.view.View>(R.id.textview_second).isShown)
    }
}
