// Stand-in for com.google.firebase.inappmessaging.RenderErrorReason (firebase-inappmessaging, not
// served): the render error as logged in a metric event.
package com.google.firebase.inappmessaging

enum class RenderErrorReason { UNSPECIFIED_RENDER_ERROR, IMAGE_FETCH_ERROR, IMAGE_DISPLAY_ERROR, IMAGE_UNSUPPORTED_FORMAT }
