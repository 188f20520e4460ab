/*
 * Declares the Retrofit endpoint that posts an ExperimentInfoReq as the request body and returns
 * an Rx Observable of an HttpResponse whose data is a string-keyed map of arbitrary values.
 */
package com.renvovia.business.experiment

import com.renvovia.business.experiment.bean.ExperimentInfoReq
import com.renvovia.common.net.model.HttpResponse
import retrofit2.http.Body as a_2
import retrofit2.http.Headers as k_2
import retrofit2.http.POST as o_2
import io.reactivex.rxjava3.core.Observable as m

interface ExperimentApi {

    /**
     * 获取ab实验
     */
    @k_2("DomainName: domain_name_new_api")
    @o_2("/n/api/intention/common/experiment")
    fun getExperimentConfig(@a_2 req: ExperimentInfoReq): m<HttpResponse<Map<String,Any>>>
}
