// Stand-in for ChatKit (com.stfalcon.chatkit.commons): the app loads avatars and images itself.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
