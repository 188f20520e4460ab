/*
 * Activity that finishes itself at once during creation, showing nothing.
 */
package com.renvovia.multi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class PreLoadActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        finish()
        super.onCreate(savedInstanceState)
    }
}
