/*
 * A dialog with a text box and a send button. Send trims the text, refuses blank input with a
 * toast, and otherwise hands the text to the activity's ArticleDetailViewModel. The dialog is
 * registered on the default EventBus from onCreate until onDestroy, so a CommentSuccessEvent can
 * reach it throughout its life.
 */
package com.eldedor.app.decor.page.articledetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.eldedor.app.core.foundation.Doge
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.articledetail.event.CommentSuccessEvent
import kotlinx.android.synthetic.main.dialog_article_comment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Writes a comment on the article of the page's view model; closes when the server stored it. */
class CommentDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_article_comment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        tvCommentSend.setOnClickListener {
            val content = etComment.text.toString().trim()
            if (content.isEmpty()) {
                Doge.bark(context, getString(R.string.article_comment_empty))
            } else {
                // Looks up the view model through the activity with no factory, so it gets the
                // instance the article page already created with its id.
                ViewModelProviders.of(requireActivity())[ArticleDetailViewModel::class.java].commentArticle(content)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveCommentSuccessEvent(event: CommentSuccessEvent) {
        // Allows state loss because the event can arrive after the host has saved its state.
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
