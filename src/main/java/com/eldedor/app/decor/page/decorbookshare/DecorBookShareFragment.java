/*
 * Hosts a page with a toolbar and an invite button. The toolbar's left image leaves the page. The
 * invite button opens a share dialog as a child fragment and keeps it in shareDialog. Confirming
 * the dialog is passed on to the presenter, and cancelling does nothing here. The presenter can
 * later call hideShareDialog, which dismisses the kept dialog if it is showing.
 */
package com.eldedor.app.decor.page.decorbookshare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.norvonia.dream.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.decorbookshare.dialog.DecorBookShareDialogFragment;
import com.eldedor.app.decor.page.decorbookshare.dialog.OnShareDialogEventListener;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class DecorBookShareFragment extends BaseFragment<DecorBookShareContract.Presenter> implements DecorBookShareContract
        .View {

    @BindView(R.id.toolbar)
    TogoToolbar mToolbar;

    DecorBookShareDialogFragment shareDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into container without attaching it. The fragment machinery adds
        // the returned view itself.
        View view = inflater.inflate(com.eldedor.app.decor.R.layout.fragment_decor_book_share, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                goBack();
            }
        });
        return view;
    }

    @Override
    @NonNull
    public String getPageName() {
        return "装修账本共享";
    }

    @OnClick(com.eldedor.app.decor.R.id.btn_invite_family)
    void onClickInvite() {
        // Each click builds a new dialog and overwrites shareDialog, so hideShareDialog only
        // reaches the most recent one.
        shareDialog = new DecorBookShareDialogFragment();
        shareDialog.setOnShareDialogEventListener(new OnShareDialogEventListener() {
            @Override
            public void onClickConfirm() {
                mPresenter.onClickDialogConfirm();
            }

            @Override
            public void onClickCancel() {

            }
        });
        // The transaction runs on the child fragment manager, so the dialog belongs to this
        // fragment rather than to the activity.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // show runs first, as an argument: it commits the transaction under the tag and returns
        // its id. VdsAgent then receives the same dialog, transaction, tag and that id.
        VdsAgent.showDialogFragment(shareDialog, transaction, "shareDialog", shareDialog.show(transaction, "shareDialog"));
    }

    @Override
    public void hideShareDialog() {
        // dismiss runs only when a dialog has been opened and its Dialog object currently exists.
        // Otherwise the call is ignored.
        if (null != shareDialog && shareDialog.getDialog() != null) {
            shareDialog.dismiss();
        }
    }
}
