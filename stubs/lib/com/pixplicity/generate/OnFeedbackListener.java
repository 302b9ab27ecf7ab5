/* Stand-in for com.pixplicity.generate (Generate library): OnFeedbackListener, which hears the rating request's buttons. */
package com.pixplicity.generate;

/**
 * Hears the taps on the rating request shown by {@link Rate#showRequest()}.
 */
public interface OnFeedbackListener {

    /** The user asked to send feedback (the stand-in's request has no such button). */
    void onFeedbackTapped();

    /** The user accepted to rate the app. */
    void onRateTapped();

    /**
     * The user closed the request: {@code dismissed} is true for "never again", false for
     * "later".
     */
    void onRequestDismissed(boolean dismissed);
}
