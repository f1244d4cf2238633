package com.eldedor.app.model.decor.bean

/** The decor cases of a branch, with the link to all of them. */
class DecorCaseModel(val title: String = "", val moreUrl: String = "", val cases: List<DecorEntryModel.Link> = emptyList())
