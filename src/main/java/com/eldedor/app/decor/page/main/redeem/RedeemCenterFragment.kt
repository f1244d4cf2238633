package com.eldedor.app.decor.page.main.redeem

import androidx.fragment.app.Fragment

/** The main screen's "狗粮商城" tab. */
class RedeemCenterFragment : Fragment()
