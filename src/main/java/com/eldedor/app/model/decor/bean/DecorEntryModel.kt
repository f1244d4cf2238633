package com.eldedor.app.model.decor.bean

/** The head of the decor tab: the entry icons and the banner. */
class DecorEntryModel(val entries: List<Link> = emptyList(), val banner: Link? = null) {
  class Link(val title: String = "", val image: String? = null, val url: String = "")
}
