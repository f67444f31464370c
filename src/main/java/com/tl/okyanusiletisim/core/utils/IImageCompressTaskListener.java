/*
 * Receives ImageCompressTask's compressed files or its failure on the main thread.
 */
package com.tl.okyanusiletisim.core.utils;

import java.io.File;
import java.util.List;

public interface IImageCompressTaskListener {
    void onComplete(List<File> compressed);
    void onError(Throwable error);
}
