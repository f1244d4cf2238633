package com.eldedor.app.decor.page.collection.ware

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldedor.app.core.router.Router
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.helper.presenter.Format
import com.eldedor.app.decor.util.ImageURLFormat
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.pin.bean.PinWareCollectionBean
import io.reactivex.disposables.CompositeDisposable

/** The "wares" tab of the user's collections: collected wares from the server, or an empty view. */
class WareFragment : Fragment() {
  val adapter: BaseQuickAdapter<Any?, BaseViewHolder> =
    object : BaseQuickAdapter<Any?, BaseViewHolder>(R.layout.list_item_collection_pin) {
      override fun convert(helper: BaseViewHolder, item: Any?) {
        val ware = item as PinWareCollectionBean
        helper.setText(com.norvonia.dream.R.id.tvTitle, ware.title)
          .setText(com.norvonia.dream.R.id.tvPrice, Format.floatToString(ware.price) + ware.priceUnit)
        Glide.with(this@WareFragment).load(ImageURLFormat.formatImageUrl(ware.coverImageURL))
          .into(helper.getView<ImageView>(R.id.img_item_collection))
      }
    }
  private val wares = MutableLiveData<List<PinWareCollectionBean>>()
  private val disposable = CompositeDisposable()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val recycler = inflater.inflate(R.layout.fragment_collection_ware, container, false) as RecyclerView
    recycler.layoutManager = LinearLayoutManager(inflater.context)
    recycler.adapter = adapter
    adapter.setOnItemClickListener { _, _, position ->
      Router.jumpTo(requireContext(), "native://PinWareDetail?ware_id=" + (adapter.getItem(position) as PinWareCollectionBean).pinWareId)
    }
    wares.observe(viewLifecycleOwner, WareFragmentObserver(this))
    return recycler
  }

  override fun onStart() {
    super.onStart()
    if (!ModelFactory.getProfileService().isUserLogin) return
    disposable.add(ModelFactory.getPinService().wareCollections.subscribe({ wares.value = it }, { }))
  }

  override fun onDestroyView() {
    disposable.clear()
    super.onDestroyView()
  }
}
