// Stand-in for the ExpansionPanel library (com.github.florent37.expansionpanel.viewgroup): keeps
// at most one of its layouts expanded.
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Always collapses the other layouts here; the library does this only while openOnlyOne is true,
 * which is its default.
 */
public class ExpansionLayoutCollection {
    private final List<ExpansionLayout> layouts = new ArrayList<>();
    private final ExpansionLayout.Listener listener = (expansionLayout, expanded) -> {
        if (!expanded) return;
        for (ExpansionLayout other : new ArrayList<>(layouts)) {
            if (other != expansionLayout) other.collapse(true);
        }
    };

    public ExpansionLayoutCollection add(ExpansionLayout layout) {
        if (layout != null && !layouts.contains(layout)) {
            layouts.add(layout);
            layout.addListener(listener);
        }
        return this;
    }

    public ExpansionLayoutCollection remove(ExpansionLayout layout) {
        if (layout != null) {
            layouts.remove(layout);
            layout.removeListener(listener);
        }
        return this;
    }
}
