package com.eldedor.app.decor.widget

import com.eldedor.app.model.inspiration.entity.TagModel

/** Handles a tap on a tag. */
interface TagDelegate {
    fun onClickTag(tag: TagModel)
}
