package com.eldedor.app.model.design.entity

/** Asks the app to offer the reserve dialog after a like or a collect. */
class SocialReserveEvent
