/*
 * Acts as a single consumer thread for announcement beans. onCreate subscribes to
 * AnnounceBroEvent, each event delivered on the main thread enqueues its bean through
 * onAnnounceBro, and the first enqueue starts the thread. run waits on lock while the queue is
 * empty and otherwise removes the oldest bean and hands it to the registered processor. onPause
 * drops queued beans, while onDestroy sets the exit flag, wakes the thread, destroys the processor
 * and disposes the subscription; the queue, flag and processor are shared between the main thread
 * and the worker.
 */
package app.announce.manager

import broprocessor.BroBeanProcessor
import broprocessor.LifecycleAware

import android.os.handler.BumDX2UKsnxLVrE6U.ErrorProxy

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.core.announcebro.bean.AnnounceBroBean
import com.yy.mobile.EventBus
import com.yy.mobile.util.log.Logger

import app.announce.event.AnnounceBroEvent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Queues announcement broadcasts and hands them one at a time to the registered processor on this thread.
 */
class AnnounceBroMgr : Thread(), LifecycleAware {

    companion object

    /**
     * Monitor for the queue: addBean and onDestroy notify on it, and run waits on it.
     */
    private val lock = Object();
    /**
     * Checked by run at the top of each pass; once true, the loop ends after the current pass.
     */
    private var exitThread = false;

    private var processor : BroBeanProcessor? = null;
    /**
     * FIFO order: addBean appends at the end and processNextBean removes index 0.
     */
    private var announceBroList = CopyOnWriteArrayList<AnnounceBroBean>();

    private val disposables = ArrayList<Disposable>();

    /**
     * notifyAll inside the lock wakes run if it is waiting on an empty queue.
     */
    private fun addBean(bean: AnnounceBroBean) {
        LogInjectManager.info("Inject_AnnounceBroMgr", "addItem", bean)
        synchronized(lock) {
            announceBroList.add(bean);
            lock.notifyAll();
        }
    }

    /**
     * Called only after run has seen a non-empty queue under the lock; with no processor
     * registered, the bean is still removed and dropped.
     */
    private fun processNextBean() {
        LogInjectManager.info("Inject_AnnounceBroMgr", "doTask")
        Logger.debug("AnnounceBroMgr", "doTask")
        val broBean = announceBroList.removeAt(0);
        processor?.addBroBean(broBean)
    }

    /**
     * Null is ignored so a subscribe result can be passed straight through.
     */
    fun addDisposable(disposable: Disposable?) {
        LogInjectManager.info("Inject_AnnounceBroMgr", "addDisposable", disposable)
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    fun initSubscribe() {
        LogInjectManager.info("Inject_AnnounceBroMgr", "initSubscribe")
        // Events are observed on the main thread, so onAnnounceBro runs there; errors are only
        // logged.
        addDisposable(EventBus.getDefault().observe(AnnounceBroEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    LogInjectManager.info("Inject_AnnounceBroMgr", "initSubscribe\$lambda-0", this, it)
                    Logger.info("AnnounceBroMgr", "AnnounceBroEvent :" + it.bro)
                    onAnnounceBro(it.bro)
                }, {
                    LogInjectManager.info("Inject_AnnounceBroMgr", "initSubscribe\$lambda-1", it)
                    Logger.error("AnnounceBroMgr", "AnnounceBroEvent error:" + it)
                }))
    }

    fun onAnnounceBro(broBean : AnnounceBroBean) {
        LogInjectManager.info("Inject_AnnounceBroMgr", "onAnnounceBro", broBean)
        Logger.debug("AnnounceBroMgr", "onAnnounceBro:" + broBean)

        // start is called only while the thread is NEW, since a Thread can be started once; later
        // beans just wake the running loop.
        addBean(broBean)
        if (state == State.NEW) {
            start();
        }
    }

    fun releaseDisposables() {
        LogInjectManager.info("Inject_AnnounceBroMgr", "releaseDisposables")
        disposables.forEach {
            it.dispose()
        }
        disposables.clear()
    }

    override fun onCreate() {
        LogInjectManager.info("Inject_AnnounceBroMgr", "onCreate")
        initSubscribe()
    }

    override fun onDestroy() {
        LogInjectManager.info("Inject_AnnounceBroMgr", "onDestroy")
        // The flag is set before notifyAll so a thread woken from wait sees it and leaves the
        // loop.
        exitThread = true;
        synchronized(lock) {
            lock.notifyAll();
        }
        processor?.onDestroy();
        releaseDisposables()
    }

    override fun onPause() {
        LogInjectManager.info("Inject_AnnounceBroMgr", "onPause")
        // Clearing under the lock keeps run from removing an item mid-clear; the worker stays
        // alive and waits for new beans.
        synchronized(lock) { announceBroList.clear() }
    }

    override fun onResume() {
        LogInjectManager.info("Inject_AnnounceBroMgr", "onResume")
    }

    override fun registerProcessor(process: BroBeanProcessor) {
        LogInjectManager.info("Inject_AnnounceBroMgr", "registerProcessor", process)
        processor = process;
    }

    override fun run() {
        try {
            LogInjectManager.info("Inject_AnnounceBroMgr", "run")
            Logger.debug("AnnounceBroMgr", "run")
            while (!exitThread) {
                Logger.debug("AnnounceBroMgr", "run exitThread:" + exitThread)
                synchronized(lock) {
                    Logger.debug("AnnounceBroMgr", "announceBroList:" + announceBroList)
                    if (!announceBroList.isEmpty()) {
                        processNextBean();
                    } else {
                        try {
                            // wait releases the lock until addBean or onDestroy notifies; an
                            // InterruptedException is logged and the loop re-checks exitThread.
                            lock.wait();
                        } catch (e: InterruptedException) {
                            Logger.exception(this, e);
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Any other throwable ends the loop and is passed to ErrorProxy.handle.
            ErrorProxy.handle(e)
        }
    }
}
