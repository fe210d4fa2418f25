/*
 * Runs a background retry schedule of at most four rounds. After each wait it calls
 * DataReporter.upload if DataReporter.ready is set, and DataReporter.prepare otherwise. The loop
 * stops early once running is false.
 */
package com.dataeye.storage;

public final class RetryThread extends Thread {

    /**
     * The actual sleeps are 1000, 4000, 6000 and 20000 ms, so the fourth attempt comes about 31 s
     * after the thread starts.
     */
    private static int[] RETRY_DELAYS_MS = new int[] { 1000, 5000, 11000,
            31000 };

    private boolean running = false;

    private Object retryLoop() {
        int i = 0;

        while (i < RETRY_DELAYS_MS.length) {

            if (!running) {
                break;
            }

            try {

                // delays are cumulative, so sleep only the difference to the previous one
                int currentDelay = RETRY_DELAYS_MS[i];
                if (i > 0) {
                    currentDelay = RETRY_DELAYS_MS[i] - RETRY_DELAYS_MS[i - 1];
                }
                Thread.sleep(currentDelay);

            } catch (InterruptedException e1) {
                // An interrupt only cuts the current wait short; that round's attempt still runs
                // and the loop goes on.
                e1.printStackTrace();
            }

            if (!running) {
                break;
            }

            if (DataReporter.ready) {
                DataReporter.upload();
            } else {
                DataReporter.prepare();
            }

            i++;

        }

        return null;
    }

    @Override
    public final void run() {
        super.run();

        running = true;
        retryLoop();
    }
}
