package com.eldedor.app.decor.page.formsuccess;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.ext.ModelKitKt;

/**
 * Picks the mode from "from": 1 a quote just requested (its details can be added), 2 an
 * application made on the web, 3 a ticket, 4 a reservation made before. The details go to the
 * quote "quote_id".
 */
class FromSuccessPresenter extends BasePresenter implements FromSuccessContract.Presenter {

    private final FromSuccessContract.View mView;
    private final String mFrom;
    private final String mQuoteId;

    FromSuccessPresenter(FromSuccessContract.View view, String from, String quoteId) {
        mView = view;
        mFrom = from;
        mQuoteId = quoteId;
    }

    @Override
    public void start(boolean first) {
        if (!first) return;
        mView.addPageValue(mFrom);
        switch (mFrom) {
            case "1":
                mView.showEditView();
                break;
            case "3":
                mView.showSuccessTicket();
                break;
            case "4":
                mView.showSuccessReservation();
                break;
            default:
                mView.showSuccessImg();
        }
    }

    @Override
    public void clickSubmit(String district, String style, String area, String budget) {
        useDisposable().add(ModelFactory.getJuService().submitQuoteDetail(mQuoteId, district, style, area, budget)
                .subscribe(() -> {
                    mView.showMessage("提交成功");
                    mView.showSuccessImg();
                }, e -> mView.showMessage(ModelKitKt.getMessageString(e))));
    }
}
