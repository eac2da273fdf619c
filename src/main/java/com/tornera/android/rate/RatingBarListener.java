package com.tornera.android.rate;

/**
 * Callback that receives the rating bar.
 */
public interface RatingBarListener {

    void onRatingBarBound(ProperRatingBar ratingBar);

}
