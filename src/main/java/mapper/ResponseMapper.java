package mapper;

import com.renvovia.business.body.details.ReviewsDetailsResponseBody;
import com.renvovia.business.body.details.TranslateResponseBody;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Function;

/**
 * The value a review request gives when it fails: kind 6 no translation languages, kind 7 no
 * reviews, kind 11 no translated text.
 */
public final class ResponseMapper implements Function<Throwable, Object> {
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Throwable error) {
        switch (kind) {
            case 6:
                return new ArrayList<>();
            case 7:
                return new ReviewsDetailsResponseBody(null);
            default:
                return new TranslateResponseBody(null);
        }
    }
}
