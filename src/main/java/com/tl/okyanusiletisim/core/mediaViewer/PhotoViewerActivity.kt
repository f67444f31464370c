package com.tl.okyanusiletisim.core.mediaViewer

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.tl.okyanusiletisim.R

class PhotoViewerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_imageview)

        //from intent string data get data
        val imgUrl: String? = getIntent().getStringExtra("IMAGE_URL")

        //load glide with given url from intent into imageview
        Glide.with(applicationContext).load(imgUrl).into(findViewById<PhotoView>(R.id.fullscreen_content))
    }
}
