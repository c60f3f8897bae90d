/*
 * Base for classes that run background work with AsyncTask and track each task by an integer tag.
 * doTask posts the launch through WeApplication.postMain. It can first cancel earlier tasks with
 * the same tag, then starts a BusinessAsyncTask on this instance's two-thread pool. The task adds
 * itself to taskList in onPreExecute and runs the IBusinessExecute in doInBackground. It leaves
 * the list when it finishes or is cancelled, and on finishing hands the result to the
 * IBusinessCallback. The cancelTask and isHasTask methods read that same list under its lock.
 */
package com.daldeto.wecili.business;

import android.os.AsyncTask;

import com.daldeto.wecili.WeApplication;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseBusiness {
    /**
     * DEF_TAG (-1) is the tag of tasks started without one, so cancelTask(DEF_TAG) reaches every
     * untagged task.
     */
    protected static final int DEF_TAG = -1;

    /**
     * Tasks stay in this list from onPreExecute until onPostExecute or onCancelled. It is a
     * Vector, but every loop over it still locks it explicitly because Vector does not guard
     * iteration.
     */
    private final List<BusinessAsyncTask> taskList = new Vector<>();

    /**
     * With two core threads, two maximum threads and an unbounded queue, at most two tasks of this
     * instance run at once and the rest wait in FIFO order; idle threads end after 30 seconds.
     */
    private ThreadPoolExecutor executor= new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
                                        new LinkedBlockingQueue<Runnable>());
    public BaseBusiness() {
        // Lets even the core threads time out, so an idle business object holds no threads.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Untagged launch that never cancels earlier work.
     */
    protected void doTask(IBusinessExecute execute, IBusinessCallback callback) {
        doTask(execute, callback, DEF_TAG,  false);
    }

    /**
     * With cancel true, every listed task with the same tag is cancelled before the new one
     * starts. For example, two calls with tag 3 and cancel true leave only the second task's
     * callback to run, unless the first task had already finished.
     */
    protected void doTask(final IBusinessExecute execute, final IBusinessCallback callback, final int tag,
                          final boolean cancel) {
        WeApplication.postMain(new Runnable() {
                                   @Override
                                   public void run() {
                                       try {

                                           // Holding the list lock across cancel and launch keeps
                                           // other threads from changing the list in between.
                                           // onPreExecute runs inside executeOnExecutor on this
                                           // thread and takes the same lock again, which Java's
                                           // reentrant monitors allow.
                                           synchronized (BaseBusiness.this.taskList) {
                                               if (cancel) {
                                                   cancelTask(tag);
                                               }

                                               BusinessAsyncTask task = null;
                                               try {
                                                   task = new BusinessAsyncTask();
                                                   task.tag = tag;
                                                   // execute and callback travel as the two params,
                                                   // which doInBackground unpacks by position.
                                                   task.executeOnExecutor(executor,execute, callback);
                                               } catch (Exception e) {
                                                   // If the launch throws after onPreExecute has listed
                                                   // the task, the task is taken out again so isHasTask
                                                   // does not report it forever.
                                                   if (task != null) {
                                                       try {
                                                           synchronized (taskList) {
                                                               taskList.remove(task);
                                                           }
                                                       } catch (Exception ee) {
                                                           ee.printStackTrace();
                                                       }
                                                   }
                                               }
                                           }
                                       } catch (Throwable e) {
                                           // Any error is printed and swallowed, so a failed
                                           // launch produces no callback.
                                           e.printStackTrace();
                                       }
                                   }
                               }
        );


    }

    /**
     * Requests cancellation, with interruption, of each listed task with this tag. The tasks leave
     * the list later in onCancelled, not here.
     */
    protected void cancelTask(int tag) {
        synchronized (taskList) {
            for (BusinessAsyncTask task : taskList) {
                if (task.tag == tag) {
                    task.cancel(true);
                }
            }
        }
    }

    /**
     * Like the tagged version, but for every listed task regardless of tag.
     */
    protected void cancelTask() {
        synchronized (taskList) {
            for (BusinessAsyncTask task : taskList) {
                task.cancel(true);
            }
        }
    }

    /**
     * True while any task is between onPreExecute and its finish or cancel callback, including
     * tasks still queued for a pool thread.
     */
    public boolean isHasTask() {
        synchronized (taskList) {
            return taskList.size() > 0;
        }
    }

    public boolean isHasTask(int tag) {
        synchronized (taskList) {
            for (BusinessAsyncTask task : taskList) {
                if (task.tag == tag) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Unlike isHasTask(tag), this counts only tasks whose doInBackground has begun, because
     * isWorking is set there; a task still waiting for a thread does not count.
     */
    public boolean isHasWorkingTask(int tag) {
        synchronized (taskList) {
            for (BusinessAsyncTask task : taskList) {
                if (task.tag == tag && task.isWorking) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Raw AsyncTask that carries its tag, the work and the callback it was started with.
     */
    protected class BusinessAsyncTask extends AsyncTask {

        public int tag = DEF_TAG;
        public boolean isWorking;
        private IBusinessExecute execute;
        private IBusinessCallback callback;

        @SuppressWarnings("rawtypes")
        @Override
        protected Object doInBackground(Object[] params) {

            try {
                isWorking = true;
                // With exactly two params and a null execute, the callback still receives null.
                // With any other count the callback is never set, so no result is delivered.
                if (params.length == 2) {
                    execute = (IBusinessExecute) params[0];
                    callback = (IBusinessCallback) params[1];
                    if (execute != null) {
                        return execute.doExecute();
                    }
                }
            } catch (Exception e) {
                // An exception from doExecute is printed, and the callback, already set above,
                // receives null just as for a null result.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            try {
                // Starts false so isHasWorkingTask ignores the task until doInBackground runs.
                isWorking = false;
                synchronized (taskList) {
                    taskList.add(BusinessAsyncTask.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected void onCancelled() {
            try {
                isWorking = false;
                synchronized (taskList) {
                    taskList.remove(BusinessAsyncTask.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void onPostExecute(Object result) {
            try {
                isWorking = false;
                synchronized (taskList) {
                    taskList.remove(BusinessAsyncTask.this);
                }
                // The task has already left the list, so the callback sees no entry for it in
                // isHasTask. An exception thrown by the callback is printed and swallowed.
                if (callback != null) {
                    callback.onResult(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Receives the value doExecute returned, or null on failure, through AsyncTask's onPostExecute
     * on the main thread.
     */
    public interface IBusinessCallback<T> {

        void onResult(T result);
    }

    /**
     * Work run on a pool thread; its return value is passed to the callback unchanged.
     */
    public interface IBusinessExecute<T> {

        T doExecute();
    }
}
