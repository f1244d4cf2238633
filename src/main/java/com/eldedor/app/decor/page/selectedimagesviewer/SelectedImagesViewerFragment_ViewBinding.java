/*
 * Butter Knife binding for the selected-images fragment. The constructor finds the recycler view
 * and toolbar in the inflated layout and assigns them to the fragment's fields, throwing if either
 * id is missing or has the wrong type. unbind() clears those fields and can run only once.
 */
package com.eldedor.app.decor.page.selectedimagesviewer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class SelectedImagesViewerFragment_ViewBinding implements Unbinder {
    private SelectedImagesViewerFragment target;

    @UiThread
    public SelectedImagesViewerFragment_ViewBinding(SelectedImagesViewerFragment target, View source) {
        this.target = target;

        target.mRecyclerImages = Utils.findRequiredViewAsType(source, R.id.recycler_images, "field 'mRecyclerImages'", RecyclerView.class);
        // The toolbar is looked up with the com.norvonia.dream.R id, matching the @BindView on the
        // fragment field.
        target.mToolbar = Utils.findRequiredViewAsType(source, com.norvonia.dream.R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectedImagesViewerFragment target = this.target;
        // A second unbind() fails here, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerImages = null;
        target.mToolbar = null;
    }
}
