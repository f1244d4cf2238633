package com.eldedor.app.model.expense.bean

/** The expense categories (人工, 建材, ...) and their subclasses. */
class DecorCategoryBean {
  var categoryList: List<Category> = emptyList()

  class Category {
    var id = 0
    var name: String? = null
    var subclasses: List<Subclass> = emptyList()
  }

  class Subclass {
    var id = 0
    var name: String? = null
  }
}
