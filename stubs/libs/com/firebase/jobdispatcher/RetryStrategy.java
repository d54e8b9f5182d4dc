// Stand-in for JobDispatcher's retry strategies: a job keeps the one it is given; no job here asks to be retried.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    /**
     * Holds no policy or backoff times, unlike the library's exponential strategy.
     */
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy();

    private RetryStrategy() {
    }
}
