/*
 * Shows a reservation form as a dialog fragment, with a title from its arguments, a phone field, a
 * city picker and a confirm button, all backed by a ReserveViewModel built from those arguments.
 * onAttach assigns the lateinit viewModel, so it must run before onCreateDialog reads it.
 * Confirming hands the typed number to the view model and marks the close as a submit. The view
 * model's closeSignal dismisses the dialog, and onDismiss tells the optional listener whether a
 * submit came first. onStart sizes the window once it exists.
 */
package com.eldedor.app.decor.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.arch.eldedor.kit.ui.DimensionKit
import com.arch.eldedor.ui.widget.TGTextView
import com.eldedor.app.core.foundation.Doge
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.application

class ReserveDialog : DialogFragment() {

  /**
   * Set when confirm is tapped and passed to the dismiss listener. It stays true even if the
   * request fails and the user then closes the dialog another way.
   */
  private var closeBySubmit = false

  companion object {

    @JvmStatic
    fun of(title: String,entryType:String,companyId:Int=0): ReserveDialog {
      val result = ReserveDialog()
      result.arguments = bundleOf(
          "title" to title ,
          "entry" to entryType ,
          "company_id" to companyId )
      return result
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)


    // The factory lets the view model take constructor arguments. Its !! calls throw if the
    // fragment has no arguments or no "entry" string, so create it through of.
    viewModel = ViewModelProviders.of(
        this ,
        object : ViewModelProvider.NewInstanceFactory() {
          @Suppress("UNCHECKED_CAST")
          override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM {
            val companyId = arguments!!.getInt("company_id")
            val entryType = arguments!!.getString("entry")!!
            return ReserveViewModel(companyId , entryType) as VM
          }
        }).get(ReserveViewModel::class.java)

    // Shows the view model's messages as short platform toasts for as long as this fragment is
    // alive.
    viewModel.toast.observe(
        this ,
        Observer { text: String? -> Toast.makeText(this.requireContext() , text ,
                                                   Toast.LENGTH_SHORT)
            .show() }
    )
  }


  class ReserveEvent


  @SuppressLint("CheckResult")
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val builder = AlertDialog.Builder(requireActivity() , R.style.ModernDialog)

    val root = View.inflate(requireActivity() , R.layout.dialog_reserve , null)
    builder.setView(root)

    val title: TextView = root.findViewById(R.id.tvTitle)!!
    title.text = arguments?.getString("title")

    val inputPhoneNumber: EditText = root.findViewById(R.id.fieldPhoneNumber)!!
    // Prefills the field with whatever number the view model holds when the dialog is built.
    inputPhoneNumber.setText(viewModel.phoneNumber)


    val tvCity = root.findViewById<TGTextView>(R.id.tvCity)!!
    viewModel.cityName.observe(this , Observer { tvCity.text = it })

    viewModel.toast.observe(this , Observer { Doge.bark(context , it) })

    viewModel.closeSignal.observe(this , Observer {
      dismiss()
    })

    // Tapping confirm counts as a submit for the dismiss listener, whatever the request's result.
    root.findViewById<View>(R.id.btnConfirm)!!.setOnClickListener {
      viewModel.onClickReserve(inputPhoneNumber.text.toString())
      closeBySubmit = true
    }

    // 选择城市
    tvCity.setOnClickListener {
      // Before the city list has loaded, a tap does nothing. Once it has, the picked row's index
      // selects the matching TagModel.
      val cities = viewModel.cityList ?: return@setOnClickListener
      AlertDialog.Builder(tvCity.context)
          .setItems(cities.map { it.name }.toTypedArray()) { _ , which -> viewModel.onSelectCity(cities[which]) }
          .show()
    }

    val dialog = builder.create()
    // Leaves a transparent top inset of 22% of the display height, so on a 2000 px display the
    // content starts 440 px down.
    val inset = InsetDrawable(
        ColorDrawable(Color.TRANSPARENT) ,
        0 ,
        (DimensionKit.getDisplayHeight(application) * 0.22f).toInt() , 0 , 0
    )
    dialog.window!!.setBackgroundDrawable(inset)
    return dialog
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // Calls the listener only if one was set, passing whether confirm was tapped.
    onDismissListener?.invoke(closeBySubmit)
  }

  private var onDismissListener: ((Boolean) -> Unit)? = null

  private lateinit var viewModel: ReserveViewModel

  /**
   * Holds a single listener, so a second call replaces the first.
   */
  fun setDismissListener(onDismiss: (Boolean) -> Unit) {
    onDismissListener = onDismiss
  }

  override fun onStart() {
    super.onStart()
    // Width is three quarters of the display, so 1080 px gives 810.
    dialog?.run { window!!.setLayout((DimensionKit.getDisplayWidth(requireContext()) * 3) / 4 , ViewGroup.LayoutParams.MATCH_PARENT) }
  }
}
