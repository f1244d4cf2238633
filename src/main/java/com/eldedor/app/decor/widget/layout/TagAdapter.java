/*
 * Holds a list of items and turns each one into a view for a TagFlowLayout.
 */
package com.eldedor.app.decor.widget.layout;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** The tags of a {@link TagFlowLayout} and the view of each. */
public abstract class TagAdapter<T> {

    private final List<T> mTags;

    public TagAdapter(List<T> tags) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mTags = tags == null ? Collections.<T>emptyList() : tags;
    }

    public int getCount() {
        return mTags.size();
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Package-private, so that TagFlowLayout can request a view by position alone.
     */
    View getView(FlowLayout parent, int position) {
        return getView(parent, position, mTags.get(position));
    }
}
