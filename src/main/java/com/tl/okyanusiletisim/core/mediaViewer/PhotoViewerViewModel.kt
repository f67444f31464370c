/*
 * Declares a ViewModel that holds no state and exposes no methods.
 */
package com.tl.okyanusiletisim.core.mediaViewer

import androidx.lifecycle.ViewModel

class PhotoViewerViewModel : ViewModel() {
}
