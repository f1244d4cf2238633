package com.eldedor.app.model.home.bean

/** The latest version of the app as the backend answers it; [force] marks an update not yet seen. */
class VersionBean {
  var version: String = ""
  var downloadLink: String = ""
  var force: Boolean = false
}
