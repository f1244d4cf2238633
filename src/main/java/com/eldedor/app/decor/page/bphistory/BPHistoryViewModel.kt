package com.eldedor.app.decor.page.bphistory

import androidx.lifecycle.MutableLiveData
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.credit.bean.BpHistoryModel

/** The credits balance and the whole history, read from the server a page at a time. */
class BPHistoryViewModel : TGViewModel() {
  val bpCount = MutableLiveData<Int>()
  val bpButtonText = MutableLiveData<String>()
  val bpTimeline = MutableLiveData<List<BpHistoryModel.CreditLog>?>()
  private val logs = ArrayList<BpHistoryModel.CreditLog>()

  init {
    load(1)
  }

  private fun load(page: Int) {
    disposable.add(ModelFactory.getCreditDataSource().getBpHistory(page).subscribe({
      bpCount.value = it.credits
      bpButtonText.value = "去兑换好物"
      logs.addAll(it.logs)
      bpTimeline.value = ArrayList(logs)
      // A full page may have more after it.
      if (it.logs.size == PAGE_SIZE) load(page + 1)
    }, { toast(it.message) }))
  }

  fun gotoRedeemCenter() = navigate("native://Main?tag=credit")

  private companion object {
    const val PAGE_SIZE = 10
  }
}
