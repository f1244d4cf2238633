/*
 * The paging of PinVerticalPresenter, with its view typed as the horizontal fragment.
 */
package com.eldedor.app.decor.page.pinwarelist.pinhorizontal;

import com.eldedor.app.decor.page.pinwarelist.pinvertical.PinVerticalPresenter;

public class PinHorizontalPresenter extends PinVerticalPresenter {
    public PinHorizontalPresenter(PinHorizontalFragment view) {
        super(view);
    }
}
