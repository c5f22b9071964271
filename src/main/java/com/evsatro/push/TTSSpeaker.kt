package com.evsatro.push

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

/**
 * Reads push texts aloud through Android's TextToSpeech, in Chinese.
 */
object TTSSpeaker {
    private var tts: TextToSpeech? = null
    private var ready = false

    fun init(context: Context) {
        if (tts != null) return
        tts = TextToSpeech(context) { status ->
            ready = status == TextToSpeech.SUCCESS
            if (ready) tts?.language = Locale.CHINA
        }
    }

    fun speak(text: String) {
        if (ready) tts?.speak(text, TextToSpeech.QUEUE_ADD, null, text)
    }
}
