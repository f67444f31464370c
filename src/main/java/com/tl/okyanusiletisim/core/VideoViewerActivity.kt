/*
 * Plays the VIDEO_URL extra with ExoPlayer and, on request, downloads the same url through
 * DownloadViewModel with on-screen progress. The player is built in onCreate, paused in onStop and
 * released in onDestroy. Download events decide whether the button or the progress layout is
 * visible.
 */
package com.tl.okyanusiletisim.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.tl.okyanusiletisim.base.BaseActivity
import com.tl.okyanusiletisim.core.utils.FileDownloadEvent
import com.tl.okyanusiletisim.core.viewmodel.DownloadViewModel
import com.tl.okyanusiletisim.databinding.LayoutVideoplayerBinding

/**
 * Plays the video of the VIDEO_URL extra; the download button saves it through DownloadViewModel.
 */
class VideoViewerActivity : BaseActivity<LayoutVideoplayerBinding>() {
    private val downloadViewModel: DownloadViewModel by viewModels()
    private var player: SimpleExoPlayer? = null

    override fun inflateLayout(layoutInflater: LayoutInflater) = LayoutVideoplayerBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives an empty url, which is still handed to the player.
        val videoUrl = intent.getStringExtra("VIDEO_URL") ?: ""

        player = SimpleExoPlayer.Builder(this).build().also {
            binding.fullscreenContentVideoplayer.player = it
            it.setMediaItem(MediaItem.fromUri(videoUrl))
            it.prepare()
            // Playback starts as soon as preparation allows.
            it.playWhenReady = true
        }

        binding.btnDownload.setOnClickListener {
            binding.btnDownload.visibility = View.GONE
            binding.lytProgress.visibility = View.VISIBLE
            // The button is hidden first, so a second tap is impossible until a Failure event
            // shows it again for a retry.
            downloadViewModel.downloadFile(this, videoUrl).observe(this) { event ->
                when (event) {
                    is FileDownloadEvent.Progress -> {
                        binding.progressbar.progress = event.percent
                        // Example: a percent of 42 shows as "%42".
                        binding.tvPercent.text = "%${event.percent}"
                    }
                    is FileDownloadEvent.Success -> {
                        binding.lytProgress.visibility = View.GONE
                        Toast.makeText(this, "Video indirildi", Toast.LENGTH_SHORT).show()
                    }
                    is FileDownloadEvent.Failure -> {
                        binding.lytProgress.visibility = View.GONE
                        binding.btnDownload.visibility = View.VISIBLE
                        // event.message is a string resource id, read with getString.
                        Toast.makeText(this, getString(event.message), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        player?.pause()
    }

    override fun onDestroy() {
        // Released before super.onDestroy; set to null afterwards, so later player?. calls do
        // nothing.
        player?.release()
        player = null
        super.onDestroy()
    }
}
