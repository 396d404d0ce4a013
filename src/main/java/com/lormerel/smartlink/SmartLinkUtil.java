/*
 * Wraps the native "smartlink" library so that a link session can be started with an SSID and
 * password and stopped again. Two single-thread executors order the work: actionPool runs start
 * and stop commands one at a time, and loopPool runs the native start and then the native loop.
 * start first stops any running session, runs the native start on loopPool and waits for it. That
 * task queues loopSmartLink behind itself on loopPool. Native code calls JNISmartLinkSleepCallback
 * when it needs to sleep.
 */
package com.lormerel.smartlink;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class SmartLinkUtil {
    static {
        // The library loads when the class initialises, before any native method can be called.
        System.loadLibrary("smartlink");
    }

    private static Executor loopPool = Executors.newSingleThreadExecutor();
    private static Executor actionPool = Executors.newSingleThreadExecutor();

    private static native void startSmartLink(String SSID, String password);

    private static native void loopSmartLink();

    private static native void stopSmartLink();

    public static void start(final String SSID, final String password) {
        synchronized (actionPool) {
            actionPool.execute(new Runnable() {
                @Override
                public void run() {
                    stopSmartLink();
                    // Blocking on this task keeps the actionPool thread busy until the native
                    // start returns, so a stop queued later cannot run before it.
                    FutureTask task = new FutureTask<>(new Callable<String>() {
                        @Override
                        public String call() throws Exception {
                            startSmartLink(SSID, password);
                            Runnable o = new Runnable() {
                                @Override
                                public void run() {
                                    SmartLinkUtil.loopSmartLink();
                                }
                            };
                            // The single loopPool thread runs the loop only after this call
                            // returns; while the loop runs, a later start's native start waits
                            // behind it.
                            synchronized (loopPool) {
                                loopPool.execute(o);
                            }
                            return null;
                        }
                    });
                    synchronized (loopPool) {
                        loopPool.execute(task);
                    }//加同步锁
                    // Failures are only printed; start gives its caller no result either way.
                    try {
                        task.get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static void stop() {
        synchronized (actionPool) {
            actionPool.execute(new Runnable() {
                @Override
                public void run() {
                    stopSmartLink();
                }
            });
        }
    }

    // 供 JNI 调用
    private static boolean JNISmartLinkSleepCallback(int time) {
        // Sleeps time milliseconds and returns true, or false if the thread was interrupted.
        boolean res = true;
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }
}
