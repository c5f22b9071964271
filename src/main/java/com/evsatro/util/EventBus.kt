package com.evsatro.util

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

/** The app's in-process event bus (RxJava 3): post an event, subscribe to the events of one class. */
class EventBus private constructor() {
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) = bus.onNext(event)

    fun <T : Any> toObservable(clazz: Class<T>): Observable<T> = bus.ofType(clazz)

    fun unRegister(vararg disposables: Disposable?) {
        disposables.forEach { if (it != null && !it.isDisposed) it.dispose() }
    }

    companion object {
        private val instance = EventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
