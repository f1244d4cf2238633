package com.eldedor.app.decor.page.pinwarelist.pinhorizontal;

import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.decor.page.pinwarelist.pinvertical.PinVerticalFragment;

/** The wares in a horizontal row, a page at a time. */
public class PinHorizontalFragment extends PinVerticalFragment {
    @Override
    protected int orientation() {
        return RecyclerView.HORIZONTAL;
    }
}
