/*
 * Runs a task on a new background thread, optionally after a delay, and reports on the main thread
 * whether it threw. The Task result is sent through an RxJava chain. Completion or error reaches
 * the ResultCallback with null or the exception. postCallback also uses a lazily created
 * main-looper Handler to deliver a null result directly.
 */
package com.seltatix.NomNomCoreSDK.helpers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

/*
 *  A generic task runner
 */
public class TaskRunner {

    // Handler bound to the main looper
    private static Handler mainHandler;

    /**
     * The delay is in seconds, not milliseconds. The returned Subscription can be unsubscribed to
     * drop the callback.
     */
    public static Subscription runDelayed(final Task task, final ResultCallback callback, long delay) {
        return Observable.create(new Observable.OnSubscribe<Exception>() {

            @Override
            public void call(Subscriber<? super Exception> subscriber) {
                // With a null task nothing is emitted and neither completion nor error is
                // signalled, so the callback is not invoked through this chain.
                if(task != null) {
                    try {
                        task.execute();
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                        subscriber.onError(e);
                    }
                }

            }

        })
                .delaySubscription(delay, TimeUnit.SECONDS, Schedulers.newThread())
                .subscribeOn(Schedulers.newThread())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Exception>() {
            // The task's exception is logged and then handed to the callback on the main thread.
            @Override
            public void onError(Throwable e) {
                if(callback != null) {
                    callback.onResult((Exception) e);
                }
            }

            @Override
            public void onCompleted() {
                if(callback != null) {
                    callback.onResult(null);
                }
            }

            // The observable emits no items; only completion or error reach the callback.
            @Override
            public void onNext(Exception exception) {

            }

        })

                ;



    }

    public static Subscription runDelayed(final Task task, final ResultCallback callback) {
        return runDelayed(task, callback, 0);
    }

    /**
     * Fire-and-forget: no delay, and the outcome is only logged when the task throws.
     */
    public static Subscription run(final Task task) {
        return runDelayed(task, null);
    }

    /**
     * Created on first use and bound to the main looper whatever thread calls it.
     */
    private static Handler getMainHandler() {
        if(mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    /**
     * The callback must be non-null here, because the posted Runnable calls it without a check.
     */
    public static void postCallback(final ResultCallback callback) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(null);
            }
        });
        runDelayed(null, callback);
    }

    public interface Task {
        void execute() throws Exception;
    }

    public interface ResultCallback {
        void onResult(Exception e);
    }
}
