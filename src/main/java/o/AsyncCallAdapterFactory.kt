package o

import io.reactivex.rxjava3.core.Scheduler
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

/**
 * The RxJava 3 call adapter that the kernel's Retrofit service takes for its Single replies
 * (ApiService.execute): asynchronous calls, or with a [scheduler] synchronous calls subscribed on it.
 */
fun AsyncCallAdapterFactory(scheduler: Scheduler?): RxJava3CallAdapterFactory =
    if (scheduler == null) RxJava3CallAdapterFactory.create() else RxJava3CallAdapterFactory.createWithScheduler(scheduler)
