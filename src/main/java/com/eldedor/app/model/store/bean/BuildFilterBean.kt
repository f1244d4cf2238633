package com.eldedor.app.model.store.bean

/** One filter of the store list (category, sort or screen) and its options. */
class BuildFilterBean(val title: String = "", val contents: List<Content> = emptyList()) {
  class Content(val title: String = "")

  fun getContentsInStringList(): List<String> = contents.map { it.title }
}
