package com.eldedor.app.model.decor.bean

/** A city branch of the company. */
data class BranchBean(val chineseName: String = "")
