// Stand-in for ChatKit (com.stfalcon.chatkit.utils): an ImageView used in the dialog row layout.
package com.stfalcon.chatkit.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ShapeImageView extends AppCompatImageView {
    public ShapeImageView(Context context) {
        super(context);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
