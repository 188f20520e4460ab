package com.renvovia.business.experiment

import com.renvovia.business.experiment.bean.ExperimentInfoReq
import com.renvovia.common.net.model.HttpResponse
import kt.a_2
import kt.k_2
import kt.o_2
import xr.m

/**
 * Returns the raw experiment map; callers filter and unwrap the response.
 */
interface ExperimentApi {

    /**
     * 获取ab实验
     */
    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/intention/common/experiment")
    fun getExperimentConfig(@a_2 req: ExperimentInfoReq): m<HttpResponse<Map<String,Any>>>
}
