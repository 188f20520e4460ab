package com.renvovia.android.infrastructure.component.biz.pop.dto

import androidx.annotation.Keep

/** The member-centre pop-up resource the server answers with; the app reads no field of it yet. */
@Keep
class PopResourceDto
