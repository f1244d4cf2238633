package com.eldedor.app.model.home.bean

/** The main screen's texts from the server: one [TabConfig] per bottom tab, in order. */
class CopyWriting(val bottomButtonList: List<TabConfig> = emptyList()) {

  /** The page title of the tab at [index], null past the end. */
  fun getTitle(index: Int): String? = bottomButtonList.getOrNull(index)?.name

  /** The text of the bottom button at [index]. */
  fun getBottomButton(index: Int): String = getTitle(index).orEmpty()

  /** A bottom tab: [tag] picks its page, a non-empty [url] shows that web page instead. */
  class TabConfig(
    val tag: String? = null,
    val name: String? = null,
    val icon: String? = null,
    val highlightIcon: String? = null,
    val url: String? = null
  )
}
