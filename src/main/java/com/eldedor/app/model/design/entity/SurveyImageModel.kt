package com.eldedor.app.model.design.entity

/** A card of the style test: an image of one style. */
class SurveyImageModel(val id: Int, val style: Int?, val imageUrl: String?)

/** The style test's result: the style the likes point to. */
class SurveyResultModel(val style: Int, val styleName: String?, val description: String?, val imageUrl: String?)
