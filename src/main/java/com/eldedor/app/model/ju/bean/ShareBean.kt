/*
 * The share texts, link and image that getForward delivers; each may be null.
 */
package com.eldedor.app.model.ju.bean

class ShareBean(
  val forwardTitle: String? = null,
  val forwardDescription: String? = null,
  val shareUrl: String? = null,
  val imagesUrl: String? = null
)
