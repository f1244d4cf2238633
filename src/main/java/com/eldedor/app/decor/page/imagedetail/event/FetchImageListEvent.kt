package com.eldedor.app.decor.page.imagedetail.event

/** Asks the list that owns the image cache [cacheId] to load its next page. */
class FetchImageListEvent(val cacheId: String)
