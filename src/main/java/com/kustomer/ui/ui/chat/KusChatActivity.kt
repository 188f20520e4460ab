package com.kustomer.ui.ui.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.kustomer.ui.R
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * The screen that [com.kustomer.ui.Kustomer.open] starts: the chat (the customer's conversations
 * and the open conversation) and the help centre, one navigation graph each, chosen by the bottom
 * navigation bar. The intent's openArticleWithId or openCategoryWithId open the help centre there.
 */
class KusChatActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.kus_activity_chat)
        val host = supportFragmentManager.findFragmentById(R.id.kus_nav_host_fragment) as NavHostFragment
        val navBar = findViewById<BottomNavigationView>(R.id.kus_bottom_navigation_view)
        // The tabs' ids are the ids of the graphs they show.
        navBar.setOnItemSelectedListener { item ->
            if (host.navController.currentDestination?.parent?.id != item.itemId) {
                host.navController.setGraph(if (item.itemId == R.id.kus_kb_navigation) R.xml.kus_kb_navigation else R.xml.kus_chat_navigation)
            }
            true
        }
        if (savedInstanceState == null) {
            val extras = intent.extras
            val kb = extras?.containsKey("openArticleWithId") == true || extras?.containsKey("openCategoryWithId") == true
            navBar.selectedItemId = if (kb) R.id.kus_kb_navigation else R.id.kus_chat_navigation
        }
    }
}
