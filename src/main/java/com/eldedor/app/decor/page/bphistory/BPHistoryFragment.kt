/*
 * Shows a points history page whose view model supplies a count, a button label and a list of
 * CreditLog entries as LiveData. onCreateViewModel registers the item binder and observes the
 * three values. onViewAppear sets up the list, the toolbar and the button. The timeline observer
 * switches between the list and a placeholder: the placeholder is inflated from a ViewStub on the
 * first empty list and reused after that. Every observer reads the view with !!, so values must
 * arrive only while the fragment's view exists.
 */
package com.eldedor.app.decor.page.bphistory

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.arch.eldedor.kit.ui.DimensionKit
import com.arch.eldedor.ui.recyclerview.SpacingItemDecoration
import com.google.android.material.button.MaterialButton
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.core.foundation.getDrawableCompat
import com.eldedor.app.core.recyclerview.TGMultiAdapter
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.asVerticalList
import com.eldedor.app.decor.widget.view.TogoToolbar
import com.eldedor.app.model.credit.bean.BpHistoryModel

class BPHistoryFragment : TGFragment<BPHistoryViewModel>() {
    /**
     * Created with the fragment; items are registered on it in onCreateViewModel and it is
     * attached to the RecyclerView in onViewAppear.
     */
    private val timelineAdapter = TGMultiAdapter()

    override fun onCreateViewModel() {
        viewModel = ViewModelProviders.of(this).get(BPHistoryViewModel::class.java)

        // Without this registration, setModels would have no binder for CreditLog items.
        timelineAdapter.register(
            BpHistoryModel.CreditLog::class.java,
            BpInfoBinder()
        )
        viewModel.bpCount.observe(this, Observer {
            // The string template turns a null value into the text "null" rather than failing.
            view!!.findViewById<TextView>(R.id.tvBpCount).text = "$it"
        })
        viewModel.bpButtonText.observe(this, Observer {
            view!!.findViewById<MaterialButton>(R.id.btnGotoRedeemCenter).text = "$it"
        })
        viewModel.bpTimeline.observe(this, Observer { list ->
            if (list.isNullOrEmpty()) {
                // Null and empty lists are treated alike; the adapter keeps its old models, but
                // the hidden RecyclerView does not show them.
                showPlaceholder()
            } else {
                // An earlier empty list hid these and showed the placeholder.
                view!!.findViewById<LinearLayout>(R.id.layoutBpCount).visibility = View.VISIBLE
                view!!.findViewById<View>(R.id.divider).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.recyclerBpTimeline).visibility = View.VISIBLE
                // layoutBpEmpty can only be found once the stub has been inflated, so the safe
                // call skips it until the placeholder has been shown once.
                view!!.findViewById<View>(R.id.layoutBpEmpty)?.visibility = View.GONE
                // showPlaceholder never hides tvBp or the button, so this line only matters for
                // the visibility the layout gives them at the start.
                view!!.findViewById<TextView>(R.id.tvBp).visibility = View.VISIBLE
                view!!.findViewById<MaterialButton>(R.id.btnGotoRedeemCenter).visibility =
                    View.VISIBLE
                timelineAdapter.setModels(list)
            }
        })
    }

    /**
     * For example, the first empty list finds the stub still attached, so it inflates the stub and
     * wires its button. A second empty list finds no stub and only makes layoutBpEmpty visible
     * again.
     */
    private fun showPlaceholder() {
        view!!.findViewById<LinearLayout>(R.id.layoutBpCount).visibility = View.GONE
        view!!.findViewById<View>(R.id.divider).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.recyclerBpTimeline).visibility = View.GONE
        val stub = view!!.findViewById<ViewStub>(R.id.stubEmpty)
        // The stub leaves the view tree once it has been inflated; the placeholder is shown again.
        if (stub?.parent == null) {
            view!!.findViewById<View>(R.id.layoutBpEmpty).visibility = View.VISIBLE
            return
        }
        // This branch runs only once, so the placeholder button gets its click listener a single
        // time.
        view!!.findViewById<ViewStub>(R.id.stubEmpty).inflate()
            .findViewById<View>(com.norvonia.dream.R.id.tvButton)
            .setOnClickListener {
                // Goes to the same place as btnGotoRedeemCenter, so both routes out of the page
                // act the same way.
                viewModel.gotoRedeemCenter()
            }
    }

    override val pageName: String
        get() = "狗粮明细"

    override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
        this.view!!.findViewById<RecyclerView>(R.id.recyclerBpTimeline).asVerticalList()
        this.view!!.findViewById<RecyclerView>(R.id.recyclerBpTimeline).addItemDecoration(
            SpacingItemDecoration(0).apply {
                divider = getDrawableCompat(
                    requireContext(), R.drawable.divider_simple
                )
                // The same 20dp value is used for both ends of the inset pair.
                dividerInset = DimensionKit.getDp(20) to DimensionKit.getDp(20)
                dividerHeight = DimensionKit.getDp(1)
            }
        )
        this.view!!.findViewById<RecyclerView>(R.id.recyclerBpTimeline).adapter = timelineAdapter

        this.view!!.findViewById<TogoToolbar>(R.id.toolbar)
            .setOnLeftImg1Listener(object : TogoToolbar.OnLeft1ClickListener {
                override fun onLeft1Click() {
                    close()
                }
            })
        this.view!!.findViewById<MaterialButton>(R.id.btnGotoRedeemCenter)
            .setOnClickListener {
                viewModel.gotoRedeemCenter()
            }
    }

    override val layoutRes: Int
        get() = R.layout.bp_timeline_fragment
}
