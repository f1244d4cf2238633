/*
 * Lists the logged-in user's collected wares. Each start fetches the collection and posts it into
 * a LiveData, and an observer bound to the view's lifecycle receives it. The adapter draws each
 * item, and a tap opens the ware's detail route. Fetches are held in a CompositeDisposable that is
 * cleared with the view.
 */
package com.eldedor.app.decor.page.collection.ware;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.util.ImageURLFormat;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.bean.PinWareCollectionBean;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/** The "wares" tab of the user's collections: collected wares from the server, or an empty view. */
public class WareFragment extends Fragment {
    /**
     * Items are held as Object but each is cast to PinWareCollectionBean, so only that type may be
     * added.
     */
    private final BaseQuickAdapter<Object, BaseViewHolder> mAdapter = new BaseQuickAdapter<Object, BaseViewHolder>(R.layout.list_item_collection_pin) {
        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            PinWareCollectionBean ware = (PinWareCollectionBean) item;
            helper.setText(com.norvonia.dream.R.id.tvTitle, ware.getTitle())
                    .setText(com.norvonia.dream.R.id.tvPrice, Format.floatToString(ware.getPrice()) + ware.getPriceUnit());
            // The cover address goes through ImageURLFormat before loading, and Glide is tied to
            // this fragment's lifecycle.
            Glide.with(WareFragment.this).load(ImageURLFormat.formatImageUrl(ware.getCoverImageURL()))
                    .into((ImageView) helper.getView(R.id.img_item_collection));
        }
    };
    /**
     * Observed with the view's lifecycle owner, so its observer is dropped with each view and a
     * new one is attached in onCreateView.
     */
    private final MutableLiveData<List<PinWareCollectionBean>> mWares = new MutableLiveData<>();
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    public BaseQuickAdapter<Object, BaseViewHolder> getAdapter() {
        return mAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recycler = (RecyclerView) inflater.inflate(R.layout.fragment_collection_ware, container, false);
        recycler.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recycler.setAdapter(mAdapter);
        // The tapped item's pin ware id fills the detail route.
        mAdapter.setOnItemClickListener((adapter, view, position) -> Router.jumpTo(requireContext(),
                "native://PinWareDetail?ware_id=" + ((PinWareCollectionBean) mAdapter.getItem(position)).getPinWareId()));
        mWares.observe(getViewLifecycleOwner(), new WareFragmentObserver<>(this));
        return recycler;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A logged-out user gets no fetch, so the list stays as it is.
        if (!ModelFactory.getProfileService().isUserLogin()) return;
        // The failure handler is empty, so a failed fetch leaves the current list unchanged.
        mDisposable.add(ModelFactory.getPinService().getWareCollections().subscribe(mWares::setValue, error -> { }));
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, keeps the container usable for the fetches of a later view.
        mDisposable.clear();
        super.onDestroyView();
    }
}
