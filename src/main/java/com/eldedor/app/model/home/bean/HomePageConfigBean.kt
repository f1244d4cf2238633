package com.eldedor.app.model.home.bean

/** The home page's settings that other pages show: the title of the ware section. */
class HomePageConfigBean(val pinModuleTitle: String? = null)
