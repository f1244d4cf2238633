package com.eldedor.app.decor.page.main.home

import androidx.fragment.app.Fragment

/** The main screen's "首页" tab. */
class HomeFragment : Fragment()
