package com.eldedor.app.decor.page.main.decor

import androidx.fragment.app.Fragment

/** The main screen's "装修" tab. */
class DecorFragment : Fragment()
