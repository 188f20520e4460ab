/*
 * Declares the Retrofit endpoints behind a product's reviews: a paged review list, batched review
 * info, one review's detail, translation, the list of translation languages, and like toggling.
 * Each call returns a cold RxJava Observable of HttpResponse, so no request is sent until a caller
 * subscribes.
 */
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

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public interface DetailsCommentApi {
    /**
     * size is a boxed Integer so callers can pass null, which Retrofit leaves out of the query
     * string; loadPage does this, and it passes its page number as offset.
     */
    @GET("/api/v1/shop/comment/mark")
    Observable<HttpResponse<CommentResponseBean>> getCommentData(@Query("goodsId") int goodsId, @Query("sortType") int sortType, @Query("offset") int offset, @Query("size") Integer size);

    @POST("/api/v1/shop/comment/getInfo")
    Observable<HttpResponse<List<CommentInfoResponseBody>>> getCommentDetails(@Body CommentInfoRequestBody commentInfoRequestBody);

    @GET("/api/v1/shop/comment/viewCommentDetail")
    Observable<HttpResponse<ReviewsDetailsResponseBody>> getReviewsDetailsData(@Query("goodsId") int goodsId, @Query("id") int id);

    @POST("/api/v1/shop/comment/translate")
    Observable<HttpResponse<TranslateResponseBody>> getTranslateText(@Body TranslateRequestBody translateRequestBody);

    @GET("/api/v1/shop/comment/translationLanguages")
    Observable<HttpResponse<List<TranslateListResponseBody>>> getTranslationListData();

    /**
     * The response payload is typed as Object, so callers get the HttpResponse wrapper with no
     * typed body.
     */
    @POST("/api/v1/shop/comment/likeOrUnLike")
    Observable<HttpResponse<Object>> likeOrUnLike(@Body ReviewsDetailsGiveLikeRequestBody reviewsDetailsGiveLikeRequestBody);
}
