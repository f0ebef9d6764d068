/*
 * Tests the package's own AsyncTask under Robolectric, using CountTask, which records every
 * callback into a list so that each test can assert the exact order of callbacks. The first test
 * runs the task on its default executor and pumps the main looper until the result arrives. The
 * second queues the job in an executor that only stores it, so the task can be cancelled before it
 * runs. The third checks that starting the same task a second time throws.
 */
package com.lannorix.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AsyncTaskTest {

    /**
     * For an input n, the task publishes progress 1 to n and returns "done:n". So execute(2) is
     * expected to record pre, progress:1, progress:2 and done:2, in that order.
     */
    static final class CountTask extends AsyncTask<Integer, Integer, String> {
        final List<String> calls = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            calls.add("pre");
        }

        @Override
        protected String doInBackground(Integer... params) {
            for (int i = 1; i <= params[0]; i++) {
                publishProgress(i);
            }
            return "done:" + params[0];
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            calls.add("progress:" + values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            calls.add(result);
        }

        @Override
        protected void onCancelled() {
            calls.add("cancelled");
        }
    }

    @Test
    public void executeRunsInBackgroundAndDeliversProgressThenResultOnMainThread() throws Exception {
        CountTask task = new CountTask();
        task.execute(2);
        // Main-thread callbacks only run when the Robolectric main looper is idled. The loop
        // therefore idles it every 10 ms until done:2 shows up or 5 s pass. On a timeout, the
        // assertion below fails and prints the partial list.
        long end = System.currentTimeMillis() + 5000;
        while (!task.calls.contains("done:2") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[pre, progress:1, progress:2, done:2]", task.calls.toString());
    }

    @Test
    public void cancelBeforeRunCallsOnCancelledInsteadOfOnPostExecute() {
        final List<Runnable> queued = new ArrayList<Runnable>();
        CountTask task = new CountTask();
        // This executor only stores the job, so nothing runs until queued.get(0).run(). That lets
        // cancel() take effect before doInBackground starts.
        task.executeOnExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                queued.add(command);
            }
        }, 3);
        assertTrue(task.cancel());
        // The expected list below has no progress entries. So once the task is cancelled, neither
        // progress nor the result may reach the callbacks; only onCancelled should.
        queued.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[pre, cancelled]", task.calls.toString());
        assertTrue(task.cancelled.get());
    }

    @Test(expected = IllegalStateException.class)
    public void aTaskRunsOnlyOnce() {
        CountTask task = new CountTask();
        // Runs each job on the calling thread, so the first run has finished before the second
        // executeOnExecutor call.
        Executor direct = new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
        task.executeOnExecutor(direct, 1);
        assertFalse(task.cancelled.get());
        // A second start on the same task must throw the IllegalStateException that the annotation
        // expects, even though the first run has already completed.
        task.executeOnExecutor(direct, 1);
    }
}
