// Stand-in for esafirm android-image-picker v3 (com.esafirm.imagepicker.model): one picked file.
package com.esafirm.imagepicker.model

data class Image(val id: Long, val name: String, val path: String)
