// Stand-in for com.forter.mobile.fortersdk.models.NavigationType (Forter SDK, not served).
package com.forter.mobile.fortersdk.models

enum class NavigationType { PRODUCT }
