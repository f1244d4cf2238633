package com.eldedor.app.decor.page.mypinwarecollection;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.PinInterface;

/** The user's collected wares: shown on every start, removed on the server. */
class MyPinWareCollectionPresenter extends BasePresenter implements MyPinWareCollectionContract.Presenter {
    private final MyPinWareCollectionContract.View mView;
    private final PinInterface mPinService = ModelFactory.getPinService();

    MyPinWareCollectionPresenter(MyPinWareCollectionContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        if (!ModelFactory.getProfileService().isUserLogin()) {
            if (first) mView.gotoLogin("pin_collection");
            else mView.close();
            return;
        }
        load();
    }

    private void load() {
        useDisposable().add(mPinService.getWareCollections().subscribe(list -> {
            if (list.isEmpty()) mView.showEmpty();
            else mView.render(list);
        }, error -> mView.showMessage(error.getMessage())));
    }

    @Override
    public void detele(int collectionId, int position) {
        // Reloaded either way: a swiped row is already gone from the list, a failed delete comes back.
        useDisposable().add(mPinService.deleteCollection(collectionId).subscribe(response -> load(), error -> {
            mView.showMessage(error.getMessage());
            load();
        }));
    }
}
