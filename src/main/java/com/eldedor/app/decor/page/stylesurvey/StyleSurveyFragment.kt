/*
 * Binds a card stack of survey images to a RecyclerView with a card layout manager and an
 * ItemTouchHelper. Each swipe, by finger or by the like and dislike buttons, goes to the view
 * model as liked or not. The view model's observed values drive the cards, the progress text, the
 * result panel and a message through Doge.bark after a reservation. When the result arrives, the
 * panel is drawn into a PNG in the cache directory and its path is handed back to the view model.
 */
package com.eldedor.app.decor.page.stylesurvey

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import com.bumptech.glide.Glide
import com.eldedor.app.core.foundation.Doge
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.core.recyclerview.TGItemViewBinder
import com.eldedor.app.core.recyclerview.TGMultiAdapter
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.core.router.Router
import com.eldedor.app.decor.R
import com.eldedor.app.decor.widget.anim.Curve
import com.eldedor.app.decor.widget.anim.CurveFunction
import com.eldedor.app.decor.widget.view.swipecard.CardItemTouchHelperCallback
import com.eldedor.app.decor.widget.view.swipecard.CardItemTouchHelperCallbackDelegate
import com.eldedor.app.decor.widget.view.swipecard.CardLayoutManager
import com.eldedor.app.model.design.entity.SurveyImageModel
import kotlinx.android.synthetic.main.style_survey_fragment.*
import java.io.File
import kotlin.math.abs

/**
 * The style test: a stack of image cards swiped right (like) or left, the progress, then the
 * style the likes point to, with its poster to share and a design reservation.
 */
class StyleSurveyFragment : TGFragment<StyleSurveyViewModel>(), CardItemTouchHelperCallbackDelegate {
    override val pageName: String get() = "装修风格测试"
    override val layoutRes: Int get() = R.layout.style_survey_fragment
    /**
     * Overrides the delegate's list; it is refilled in place on each image update, so this same
     * list object is the one passed to setModels every time.
     */
    override val cardListData = ArrayList<SurveyImageModel?>()

    private val adapter = TGMultiAdapter()
    private val callback = CardItemTouchHelperCallback(adapter, this)
    /**
     * Fed abs(percent) times 100 by onCardSwiping, so a percent of 0.5 gives an input of 50.
     */
    private val buttonScale = CurveFunction(100, 1).apply { addCurve(Curve.SlowInSlowOutCurve(0f to 1f, 1 to 1.3f)) }

    override fun onCreateViewModel() {
        viewModel = ViewModelProviders.of(this)[StyleSurveyViewModel::class.java]
        adapter.register(SurveyImageModel::class.java, object : TGItemViewBinder<SurveyImageModel>() {
            override val itemViewRes: Int get() = R.layout.item_survey_card

            override fun onBindViewHolder(item: SurveyImageModel, holder: TGViewHolder) {
                Glide.with(holder.itemView).load(item.imageUrl).into(holder.itemView.findViewById(R.id.imgSurvey))
            }
        })
        viewModel.surveyImages.observe(this, Observer {
            cardListData.clear()
            cardListData.addAll(it.orEmpty())
            adapter.setModels(cardListData)
        })
        // Shows count over total, for example 3/20.
        viewModel.surveyProgress.observe(this, Observer { tvSurveyProgress.text = "$it/${viewModel.surveyTotalCount}" })
        viewModel.surveyResult.observe(this, Observer { result ->
            layoutSurveyCards.visibility = View.GONE
            layoutSurveyResult.visibility = View.VISIBLE
            tvSurveyStyle.text = result?.styleName
            tvSurveyDesc.text = result?.description
            // post runs the drawing later on the main thread instead of inside the visibility
            // change, so the panel can be laid out and have a size by then.
            layoutSurveyResult.post { savePoster() }
        })
        viewModel.reserveSuccess.observe(this, Observer { Doge.bark(context, getString(R.string.survey_reserved)) })
    }

    override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
        val touchHelper = ItemTouchHelper(callback)
        recyclerSurvey.layoutManager = CardLayoutManager(recyclerSurvey, touchHelper)
        recyclerSurvey.adapter = adapter
        touchHelper.attachToRecyclerView(recyclerSurvey)
        tvSurveyTip.visibility = if (viewModel.shouldShowTip()) View.VISIBLE else View.GONE
        tvSurveyLike.setOnClickListener { swipeTopCard(CardItemTouchHelperCallback.DIRECTION_RIGHT) }
        tvSurveyDislike.setOnClickListener { swipeTopCard(CardItemTouchHelperCallback.DIRECTION_LEFT) }
        tvSurveyReserve.setOnClickListener { viewModel.reserveDesign() }
        tvSurveyShare.setOnClickListener { viewModel.shareWithFriends() }
    }

    /** The buttons swipe the top card away as a finger would. */
    private fun swipeTopCard(direction: Int) {
        // Position 0 is the top card; with no holder there (no cards left, or not laid out yet)
        // the tap does nothing.
        val top = recyclerSurvey.findViewHolderForAdapterPosition(0) ?: return
        // Goes through the same callback method the ItemTouchHelper calls on a finger swipe, so
        // onCardSwiped below gets the card either way.
        callback.onSwiped(top, direction)
    }

    override fun onCardSwiped(item: Any?, itemView: View, position: Int, direction: Int) {
        // Only a right swipe counts as a like; any other direction is sent as a dislike.
        viewModel.cardSwiped(item as SurveyImageModel, direction == CardItemTouchHelperCallback.DIRECTION_RIGHT)
    }

    /** The button of the way the card goes grows with the swipe. */
    override fun onCardSwiping(itemView: View, percent: Float, direction: Int) {
        // abs drops the sign of percent, so only the distance sets the scale.
        val scale = buttonScale.calculate((abs(percent) * 100).toLong())
        val liking = direction == CardItemTouchHelperCallback.DIRECTION_RIGHT
        // Only the button on the swipe's side scales; the other is set back to 1 so it keeps no
        // scale from an earlier swipe the other way.
        tvSurveyLike.scaleX = if (liking) scale else 1f
        tvSurveyLike.scaleY = tvSurveyLike.scaleX
        tvSurveyDislike.scaleX = if (liking) 1f else scale
        tvSurveyDislike.scaleY = tvSurveyDislike.scaleX
    }

    override fun onCardsCleared() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the login request code is acted on; the result code and data are not passed on.
        if (requestCode == Router.REQUEST_LOGIN) viewModel.loginResult()
    }

    /** The result as an image (the poster that is shared). */
    private fun savePoster() {
        // layoutSurveyResult is null when the fragment has no view, for example if the posted call
        // runs after the view is destroyed.
        val result = layoutSurveyResult ?: return
        // coerceAtLeast(1) avoids a zero size, which createBitmap rejects, so a panel with no size
        // yet gives a 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(result.width.coerceAtLeast(1), result.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        result.draw(Canvas(bitmap))
        // The same file name each time, so a new poster overwrites the last one.
        val file = File(requireContext().cacheDir, "style_poster.png")
        // use closes the stream even if compress throws; PNG is lossless, so the quality of 100
        // has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        viewModel.posterSaved(file.path)
    }
}
