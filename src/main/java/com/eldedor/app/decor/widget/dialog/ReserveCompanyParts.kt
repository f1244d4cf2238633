package com.eldedor.app.decor.widget.dialog

import android.view.View
import android.widget.TextSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.arch.eldedor.ui.widget.TGTextView

/** Shows the chosen city's name. */
class CityNameObserver(private val tv: TGTextView) : Observer<String> {
  override fun onChanged(name: String?) {
    tv.text = name
  }
}

/** Rolls the next applicant line in. */
class FakeUserObserver(private val switcher: TextSwitcher) : Observer<String> {
  override fun onChanged(text: String?) = switcher.setText(text)
}

/** Offers the opening cities once loaded; the pick becomes the dialog's city. */
class CityClickListener(private val dialog: ReserveCompanyDialog, private val tv: TGTextView) : View.OnClickListener {
  override fun onClick(v: View) {
    val viewModel = ViewModelProviders.of(dialog).get(ReserveCompanyViewModel::class.java)
    val cities = viewModel.cityList ?: return
    AlertDialog.Builder(tv.context)
      .setItems(cities.map { it.name }.toTypedArray()) { _, which -> viewModel.onSelectCity(cities[which]) }
      .show()
  }
}
