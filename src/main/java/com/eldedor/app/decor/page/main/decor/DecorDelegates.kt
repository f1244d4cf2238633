package com.eldedor.app.decor.page.main.decor

import com.eldedor.app.model.decor.bean.DecorCompanyModel

/** Taps on the head of the decor tab: an entry icon, the banner. */
interface DecorEntryDelegate {
  fun onClickEntry(url: String)

  fun onClickAd(title: String, url: String)
}

interface DecorCompanyDelegate {
  fun onClickCompany(company: DecorCompanyModel)

  fun isCompanyReserved(id: Int): Boolean

  /** Takes the company's coupon; [onResult] tells whether the user has it now. */
  fun onClickReceive(company: DecorCompanyModel, onResult: (Boolean) -> Unit)
}

interface DecorCaseHeaderDelegate {
  fun onClickMoreDecorCase(url: String)
}

interface DecorCaseDelegate {
  fun onClickDecorCase(url: String)
}

/** The reserve bar pinned over the decor tab. */
interface StickyAdDelegate {
  fun onClickAd()
}
