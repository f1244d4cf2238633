/*
 * Dialog fragment with a reservation form: a prefilled phone field, a city label, a rotating user
 * line and a confirm button. onAttach builds the view model from the "entry" argument that of()
 * puts in the arguments. onCreateDialog reads that view model, so it relies on onAttach having run
 * first. Confirm sends the phone number to the view model and records that a submit happened.
 * onDismiss reports that to the listener given to setDismissListener. The view model's closeSignal
 * dismisses the dialog.
 */
package com.eldedor.app.decor.widget.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.arch.eldedor.kit.ui.DimensionKit
import com.arch.eldedor.ui.widget.TGTextView
import com.eldedor.app.core.foundation.getColorCompat
import com.eldedor.app.core.foundation.Doge
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.getApplication

class ReserveCompanyDialog : DialogFragment() {

    private lateinit var viewModel: ReserveCompanyViewModel

    /**
     * Receives true when the dialog closes after confirm was tapped, and false otherwise.
     */
    private var onDismissListener: ((Boolean) -> Unit)? = null

    /**
     * Only the confirm button sets this, and nothing clears it, so a later dismissal still reports
     * a submit.
     */
    private var closeBySubmit = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The factory reads "entry" through arguments!!, which throws if the fragment was created
        // without arguments; a missing key becomes an empty string.
        viewModel = ViewModelProviders.of(
            this,
            object : ViewModelProvider.NewInstanceFactory() {
                override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                    return ReserveCompanyViewModel(
                        arguments!!.getString("entry", "")
                    ) as T
                }
            }
        ).get(ReserveCompanyViewModel::class.java)
        viewModel.toast.observe(this, Observer {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })
    }

    @SuppressLint("CheckResult")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), R.style.ModernDialog)
        val contentView = View.inflate(requireActivity(), R.layout.dialog_reserve_company, null)
        builder.setView(contentView)

        val fieldPhoneNumber = contentView.findViewById<EditText>(com.norvonia.dream.R.id.fieldPhoneNumber)!!
        fieldPhoneNumber.setText(viewModel.phoneNumber)

        val tvCity = contentView.findViewById<TGTextView>(com.norvonia.dream.R.id.tvCity)!!
        // Observers use the fragment's lifecycle, so they stop with it.
        viewModel.cityName.observe(this, CityNameObserver(tvCity))
        viewModel.toast.observe(this, Observer {
            Doge.bark(context, it)
        })
        viewModel.closeSignal.observe(this, Observer { dismiss() })

        val userSwitcher = contentView.findViewById<TextSwitcher>(R.id.userSwitcher)!!
        // The switcher calls this factory for each child view it alternates between; letterSpacing
        // is applied only on API 21 and later.
        userSwitcher.setFactory(object : ViewSwitcher.ViewFactory {
            @Suppress("DEPRECATION")
            override fun makeView(): TextView {
                val textView = TextView(context)
                textView.textSize = 12f
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    textView.letterSpacing = 0.03f
                }
                textView.setTextColor(getApplication().getColorCompat(R.color.common_grey_999))
                textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                return textView
            }
        })
        viewModel.fakeUser.observe(this, FakeUserObserver(userSwitcher))

        val btnConfirm = contentView.findViewById<View>(com.norvonia.dream.R.id.btnConfirm)!!
        btnConfirm.setOnClickListener {
            viewModel.onClickReserve(fieldPhoneNumber.text.toString())
            // Set after the view model call, so a dismissal triggered inside that call reports
            // false.
            closeBySubmit = true
        }

        tvCity.setOnClickListener(CityClickListener(this, tvCity))

        val dialog = builder.create()

        // A transparent background inset from the top by 22% of the display height, for example
        // 440 px on a 2000 px display.
        val shape = ColorDrawable(Color.TRANSPARENT)
        val top = DimensionKit.getDisplayHeight(getApplication()) * 0.22f
        val background = InsetDrawable(shape, 0, top.toInt(), 0, 0)
        dialog.window!!.setBackgroundDrawable(background)

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke(closeBySubmit)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // The window is sized here, after the dialog exists. Width is four fifths of the
            // display width in integer math, so 1080 px gives 864 px, and height matches the
            // parent.
            it.window!!.setLayout(DimensionKit.getDisplayWidth(requireContext()) * 4 / 5, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    fun setDismissListener(onDismiss: (submit: Boolean) -> Unit) {
        onDismissListener = onDismiss
    }

    companion object {

        @JvmStatic
        fun of(entryType: String): ReserveCompanyDialog {
            return ReserveCompanyDialog().apply {
                arguments = bundleOf("entry" to entryType)
            }
        }

    }
}
