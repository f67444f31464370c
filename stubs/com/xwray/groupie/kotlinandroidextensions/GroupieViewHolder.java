// Stand-in for the Groupie kotlin-android-extensions artifact (com.xwray.groupie.kotlinandroidextensions).
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Unlike Groupie's, not a LayoutContainer.
 */
public class GroupieViewHolder extends com.xwray.groupie.GroupieViewHolder {
    public GroupieViewHolder(@NonNull View containerView) {
        super(containerView);
    }
}
