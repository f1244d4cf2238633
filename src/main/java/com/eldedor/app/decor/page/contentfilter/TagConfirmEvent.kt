package com.eldedor.app.decor.page.contentfilter

import com.eldedor.app.model.inspiration.entity.TagModel

/** Posted when the user confirms a tag choice; the content lists show only what carries these tags (none: all). */
class TagConfirmEvent(val tags: List<TagModel>)
