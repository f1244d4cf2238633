package com.eldedor.app.decor.page.imagedetail

import android.content.Intent
import com.eldedor.app.model.inspiration.entity.CacheableImageModel
import com.eldedor.app.model.inspiration.entity.ImageListCache

/** The one image that a splash or popup opens (its "image_id" and "image_url" extras), as a list. */
class SplashOrPopupImageModel(intent: Intent) : ImageListCache(
    listOf(CacheableImageModel(intent.extras?.get("image_id")?.toString()?.toIntOrNull() ?: 0, intent.getStringExtra("image_url")))
)
