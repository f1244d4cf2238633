/*
 * A text tab for a bottom navigation bar: each click leaves it checked and reports it to a parent
 * BottomNavigationBar, if there is one.
 */
package com.eldedor.app.decor.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.SoundEffectConstants

import com.arch.eldedor.ui.widget.TGTextView

class BottomTab @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TGTextView(context, attrs, defStyleAttr) {
    override fun performClick(): Boolean {

        val res = super.performClick()

        // super returns false when no click listener ran, so the click sound is played here
        // instead.
        if (!res) {
            this.playSoundEffect(SoundEffectConstants.CLICK)
        }

        if (!isChecked) {
            isChecked = true
        }

        (parent as? BottomNavigationBar)?.selectedTab(this)

        // Reports the click as handled even without a listener.
        return true
    }
}
