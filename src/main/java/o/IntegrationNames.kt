package o

import io.reactivex.rxjava3.disposables.CompositeDisposable

/** RxJava 3's CompositeDisposable under the name IntegrationSDK keeps its subscriptions in. */
typealias isEmpty = CompositeDisposable
