// Stand-in for com.google.firebase.inappmessaging.DismissType (firebase-inappmessaging, not served):
// the dismiss type as logged in a metric event.
package com.google.firebase.inappmessaging

enum class DismissType { UNKNOWN_DISMISS_TYPE, AUTO, CLICK, SWIPE }
