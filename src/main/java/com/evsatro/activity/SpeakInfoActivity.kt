/*
 * Shows the voice broadcast explanation, with a title and a body text both taken from string
 * resources.
 */
package com.evsatro.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.example.runfastpeisong.R
import com.evsatro.util.setSimpleScreen

/**
 * 语音播报说明
 */
class SpeakInfoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSimpleScreen(getString(R.string.account_speak_info), getString(R.string.account_speak_info_text))
    }
}
