/* Stand-in for com.pixplicity.generate (Generate library): Rate and Rate.Builder, the launch counter and rate-the-app request. */
package com.pixplicity.generate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts launches in its own SharedPreferences file and shows a rating request when the count
 * reaches the trigger count, then every repeat count, once the minimum install time has passed
 * since the first count, and never after the user chose "never again". Opens no store.
 */
public final class Rate {

    private static final String PREFS_NAME = "generate_rate";
    private static final String KEY_COUNT = "count";
    private static final String KEY_FIRST_COUNT_TIME = "first_count_time";
    private static final String KEY_NEVER_AGAIN = "never_again";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final Context context;
    private final int triggerCount;
    private final int repeatCount;
    private final int minimumInstallDays;
    private final OnFeedbackListener listener;
    private final int message;
    private final int positiveButton;
    private final int negativeButton;
    private final int neverAgainText;

    private Rate(Builder builder) {
        context = builder.context;
        triggerCount = builder.triggerCount;
        repeatCount = builder.repeatCount;
        minimumInstallDays = builder.minimumInstallDays;
        listener = builder.listener;
        message = builder.message;
        positiveButton = builder.positiveButton;
        negativeButton = builder.negativeButton;
        neverAgainText = builder.neverAgainText;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Counts one launch; the first count records the install time. */
    public void count() {
        SharedPreferences prefs = prefs();
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_COUNT_TIME)) {
            editor.putLong(KEY_FIRST_COUNT_TIME, System.currentTimeMillis());
        }
        editor.putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1).apply();
    }

    /** Shows the request if this launch count calls for it. */
    public void showRequest() {
        SharedPreferences prefs = prefs();
        if (prefs.getBoolean(KEY_NEVER_AGAIN, false)) {
            return;
        }
        long firstCount = prefs.getLong(KEY_FIRST_COUNT_TIME, System.currentTimeMillis());
        if (System.currentTimeMillis() - firstCount < minimumInstallDays * DAY_MS) {
            return;
        }
        int count = prefs.getInt(KEY_COUNT, 0);
        boolean due = count == triggerCount
                || (count > triggerCount && repeatCount > 0
                && (count - triggerCount) % repeatCount == 0);
        if (!due) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveButton, (dialog, which) -> {
                    if (listener != null) {
                        listener.onRateTapped();
                    }
                })
                .setNegativeButton(negativeButton, (dialog, which) -> {
                    if (listener != null) {
                        listener.onRequestDismissed(false);
                    }
                })
                .setNeutralButton(neverAgainText, (dialog, which) -> {
                    prefs().edit().putBoolean(KEY_NEVER_AGAIN, true).apply();
                    if (listener != null) {
                        listener.onRequestDismissed(true);
                    }
                })
                .show();
    }

    public static final class Builder {

        private final Context context;
        private int triggerCount;
        private int repeatCount;
        private int minimumInstallDays;
        private OnFeedbackListener listener;
        private int message;
        private int positiveButton;
        private int negativeButton;
        private int neverAgainText;

        public Builder(Context context) {
            this.context = context;
        }

        /** The launch count at which the request first shows. */
        public Builder setTriggerCount(int triggerCount) {
            this.triggerCount = triggerCount;
            return this;
        }

        /** After the trigger count, the request shows again every this many launches (0: never). */
        public Builder setRepeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        /** Days that must pass after the first count before the request shows. */
        public Builder setMinimumInstallTime(int days) {
            this.minimumInstallDays = days;
            return this;
        }

        public Builder setFeedbackAction(OnFeedbackListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setNegativeButton(int negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder setNeverAgainText(int neverAgainText) {
            this.neverAgainText = neverAgainText;
            return this;
        }

        public Rate build() {
            return new Rate(this);
        }
    }
}
