// Stand-in for the ExpansionPanel library (com.github.florent37.expansionpanel): a clickable header
// that toggles the nearest ExpansionLayout (searched in its parent, then further up).
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ExpansionHeader extends FrameLayout {
    public ExpansionHeader(Context context) {
        this(context, null);
    }

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub reads no attributes and toggles the first ExpansionLayout it finds; the
        // library links its layout through the expansion_layout attribute.
        setOnClickListener(v -> {
            for (ViewParent p = getParent(); p instanceof ViewGroup; p = p.getParent()) {
                ExpansionLayout layout = find((ViewGroup) p);
                if (layout != null) {
                    layout.toggle(true);
                    return;
                }
            }
        });
    }

    private static ExpansionLayout find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ExpansionLayout) return (ExpansionLayout) child;
            if (child instanceof ViewGroup && !(child instanceof ExpansionHeader)) {
                ExpansionLayout found = find((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }
}
