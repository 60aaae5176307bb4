package o

import androidx.activity.result.ActivityResultLauncher
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** ActivityResultLauncher under the name the integration SDK and its host type the capture launcher with. */
typealias `_init_$lambda$2`<I> = ActivityResultLauncher<I>

/** RxJava 3's CompositeDisposable under the name IntegrationSDK keeps its subscriptions in. */
typealias isEmpty = CompositeDisposable
