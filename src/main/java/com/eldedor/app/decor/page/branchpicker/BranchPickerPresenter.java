/*
 * On each start, shows the saved branch and fetches the opening branches. Once the branches
 * arrive, it looks up the device's city in the background and marks the branch of that city, or
 * shows a location error. A pick saves the branch in the decor service, posts OnBranchChangedEvent
 * and closes. It extends no base presenter, so it has no first-start check and destroy does
 * nothing.
 */
package com.eldedor.app.decor.page.branchpicker;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.rx.RxComposer;
import com.eldedor.app.model.decor.DecorInterface;
import com.eldedor.app.model.decor.bean.BranchBean;
import com.eldedor.app.model.decor.event.OnBranchChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * The opening branches with the user's marked, and the branch of the city where the device was
 * last located; a pick is kept and posted.
 */
public class BranchPickerPresenter implements BranchPickerContract.Presenter {

    private final BranchPickerContract.View mView;
    private final DecorInterface mDecorInterface = ModelFactory.getDecorService();
    /**
     * Holds the branch list request, then the location lookup once that starts, so destroyView
     * ends whichever is current.
     */
    private Disposable mDisposable;

    public BranchPickerPresenter(BranchPickerContract.View view) {
        mView = view;
    }

    @Override
    public void start() {
        String current = mDecorInterface.getSelectedBranch().getChineseName();
        mView.showCurrentBranch(current);
        mView.notifyByCheckId(current);
        // The application context is taken before the async work, so the callable needs nothing
        // from the view.
        Context context = mView.getActivity().getApplicationContext();
        mDisposable = mDecorInterface.getOpeningBranchesRx().subscribe(branches -> {
            mView.showOpenCityList(branches);
            // Starts only after the list arrives, because matching needs the list. An IOException
            // from the geocoder leaves fromCallable as an error and shows the location error.
            mDisposable = Single.fromCallable(() -> locationCity(context)).compose(RxComposer.composeSingle())
                    .subscribe(city -> showLocationBranch(branches, city), e -> mView.showLocationError());
        }, e -> {
            mView.showMessage(e.getMessage());
            mView.showLocationError();
        });
    }

    /** The city of the device's last known location as the geocoder names it ("北京市"), or "". */
    private static String locationCity(Context context) throws IOException {
        // Without coarse location permission it returns no city rather than asking for the
        // permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) return "";
        Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) return "";
        // One result is enough; its locality is taken as the city.
        List<Address> addresses = ModelFactory.getGeocoder().getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        String city = addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
        return city == null ? "" : city;
    }

    private void showLocationBranch(List<BranchBean> branches, String city) {
        for (BranchBean branch : branches) {
            // The first branch in list order whose full or Chinese name equals the city exactly
            // wins.
            if (city.equals(branch.getFullName()) || city.equals(branch.getChineseName())) {
                mView.showCurrentLocationBranch(branch);
                return;
            }
        }
        // Reached when no branch matches, including when no city was found.
        mView.showLocationError();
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
