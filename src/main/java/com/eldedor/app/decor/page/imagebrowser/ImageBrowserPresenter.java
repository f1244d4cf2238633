/*
 * Feeds the image browser from the sticky ImageBrowserEvent. The event picks bitmap or url display
 * and shows or hides the delete action. A delete tap goes back to the view as the page number, and
 * destroy unregisters the presenter from the default EventBus.
 */
package com.eldedor.app.decor.page.imagebrowser;

import android.graphics.Bitmap;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.imagebrowser.event.ImageBrowserEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class ImageBrowserPresenter extends BasePresenter implements ImageBrowserContact.Presenter {

    private final ImageBrowserContact.View mView;

    ImageBrowserPresenter(ImageBrowserContact.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        // The sticky event is delivered at once.
        if (first) EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ImageBrowserEvent event) {
        List<?> images = event.getImages();
        // The element type is judged by the first image only, and an empty list takes the string
        // path.
        if (!images.isEmpty() && images.get(0) instanceof Bitmap) {
            mView.showBitmaps(event.getPosition(), (List<Bitmap>) images);
        } else {
            mView.showImages(event.getPosition(), (List<String>) images);
        }
        if (event.isDeletable()) {
            mView.showRightDelete();
        } else {
            mView.hideRight();
        }
    }

    @Override
    public void onRightTvClick(int page) {
        // The presenter only forwards the page; the view turns it into the delete result.
        mView.replayResult(page);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering drops the bus's hold on the presenter, so no event reaches it after
        // destroy.
        EventBus.getDefault().unregister(this);
    }
}
