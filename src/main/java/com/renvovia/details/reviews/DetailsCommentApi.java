package com.renvovia.details.reviews;

import com.renvovia.business.bean.details.CommentResponseBean;
import com.renvovia.business.body.details.CommentInfoRequestBody;
import com.renvovia.business.body.details.CommentInfoResponseBody;
import com.renvovia.business.body.details.ReviewsDetailsGiveLikeRequestBody;
import com.renvovia.business.body.details.ReviewsDetailsResponseBody;
import com.renvovia.business.body.details.TranslateListResponseBody;
import com.renvovia.business.body.details.TranslateRequestBody;
import com.renvovia.business.body.details.TranslateResponseBody;
import com.renvovia.common.net.model.HttpResponse;

import gn.a;
import gn.f_2;
import gn.o_2;
import gn.t_2;

import java.util.List;

import jl.m_2;

/**
 * Endpoints for product reviews, all under /api/v1/shop/comment. Each call returns its payload
 * wrapped in HttpResponse.
 */
public interface DetailsCommentApi {
    /**
     * Paged review list for one goods id. Offset and size set the page window, and size is a boxed
     * Integer while the other parameters are int.
     */
    @f_2("/api/v1/shop/comment/mark")
    m_2<HttpResponse<CommentResponseBean>> getCommentData(@t_2("goodsId") int goodsId, @t_2("sortType") int sortType, @t_2("offset") int offset, @t_2("size") Integer size);

    @o_2("/api/v1/shop/comment/getInfo")
    m_2<HttpResponse<List<CommentInfoResponseBody>>> getCommentDetails(@a CommentInfoRequestBody commentInfoRequestBody);

    @f_2("/api/v1/shop/comment/viewCommentDetail")
    m_2<HttpResponse<ReviewsDetailsResponseBody>> getReviewsDetailsData(@t_2("goodsId") int goodsId, @t_2("id") int id);

    @o_2("/api/v1/shop/comment/translate")
    m_2<HttpResponse<TranslateResponseBody>> getTranslateText(@a TranslateRequestBody translateRequestBody);

    @f_2("/api/v1/shop/comment/translationLanguages")
    m_2<HttpResponse<List<TranslateListResponseBody>>> getTranslationListData();

    /**
     * The body carries the like or unlike action for one review. The response payload is untyped.
     */
    @o_2("/api/v1/shop/comment/likeOrUnLike")
    m_2<HttpResponse<Object>> likeOrUnLike(@a ReviewsDetailsGiveLikeRequestBody reviewsDetailsGiveLikeRequestBody);
}
