package com.eldedor.app.decor.page.main.account

import androidx.fragment.app.Fragment

/** The main screen's "我的" tab. */
class AccountFragment : Fragment()
