/*
 * Records the upload outcome in the shared int reference: 1 when uploaded, -1 when failed.
 */
package com.tl.okyanusiletisim.core.api

import kotlin.jvm.internal.Ref

internal class UploadFilesCallback(private val uploadState: Ref.IntRef) : (Boolean) -> Unit {
    override fun invoke(isUploaded: Boolean) {
        uploadState.element = if (isUploaded) 1 else -1
    }
}
