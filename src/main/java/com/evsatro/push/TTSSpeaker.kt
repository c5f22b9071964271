package com.evsatro.push

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * Prepares Android's TextToSpeech, in Chinese, for reading push texts aloud.
 */
object TTSSpeaker {
    private var tts: TextToSpeech? = null

    fun init(context: Context) {
        if (tts != null) return
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) tts?.language = Locale.CHINA
        }
    }
}
