package com.renvovia.business.experiment.bean

import androidx.annotation.Keep

/**
 * Body of the experiment request. It names no experiments: the server answers with every
 * experiment of the user that the request headers (uuid) identify.
 */
@Keep
class ExperimentInfoReq
