package com.eldedor.app.decor.page.branchpicker;

import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.decor.DecorInterface;
import com.eldedor.app.model.decor.bean.BranchBean;
import com.eldedor.app.model.decor.event.OnBranchChangedEvent;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

/** The opening branches with the user's marked; a pick is kept and posted. No location source here. */
public class BranchPickerPresenter implements BranchPickerContract.Presenter {

    private final BranchPickerContract.View mView;
    private final DecorInterface mDecorInterface = ModelFactory.getDecorService();
    private Disposable mDisposable;

    public BranchPickerPresenter(BranchPickerContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        String current = mDecorInterface.getSelectedBranch().getChineseName();
        mView.showCurrentBranch(current);
        mView.notifyByCheckId(current);
        mView.showLocationError();
        mDisposable = mDecorInterface.getOpeningBranchesRx().subscribe(mView::showOpenCityList, e -> mView.showMessage(e.getMessage()));
    }

    @Override
    public void clickBackEmpty() {
        mView.close();
    }

    @Override
    public void onBranchSelected(BranchBean branch) {
        mDecorInterface.setSelectedBranch(branch);
        EventBus.getDefault().post(new OnBranchChangedEvent(branch));
        mView.close();
    }

    @Override
    public void destroyView() {
        if (mDisposable != null) mDisposable.dispose();
    }

    @Override
    public void destroy() {
    }
}
