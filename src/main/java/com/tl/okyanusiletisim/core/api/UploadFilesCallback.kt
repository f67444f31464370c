package com.tl.okyanusiletisim.core.api

import kotlin.jvm.internal.Ref

internal class UploadFilesCallback(private val isUploaded: Ref.IntRef) : (Boolean) -> Unit {
    override fun invoke(isUpLoaded: Boolean) {
        // Only 1 (uploaded) or -1 (failed) is ever written to the ref.
        isUploaded.element = if (isUpLoaded) 1 else -1
    }
}
