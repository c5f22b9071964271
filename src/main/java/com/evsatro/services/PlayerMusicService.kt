package com.evsatro.services

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder
import com.example.runfastpeisong.R

/**
 * Keep-alive player: loops a silent sound while it runs, so the system treats the app as playing media.
 */
class PlayerMusicService : Service() {
    private var player: MediaPlayer? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (player == null) {
            try {
                player = MediaPlayer.create(applicationContext, R.raw.silent)
                player?.isLooping = true
                player?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
