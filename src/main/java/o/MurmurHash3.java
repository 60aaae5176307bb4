/*
 * A Completable that subscribes to a source and, on the first error, asks errorMapper for a
 * fallback source and continues with it; completion passes straight through. MapErrorObserver is
 * handed downstream as its disposable and also observes both the source and the fallback. It holds
 * whichever upstream disposable is current in its AtomicReference, so a dispose always reaches
 * that one.
 */
package o;

import io.reactivex.rxjava3.functions.Function;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class MurmurHash3 extends Completable
{
    private toWrapperArray source;
    private Function<? super Throwable, ? extends toWrapperArray> errorMapper;

    public MurmurHash3(toWrapperArray source,
                       Function<? super Throwable, ? extends toWrapperArray> errorMapper)
    {
        this.source = source;
        this.errorMapper = errorMapper;
    }

    @Override
    public final void ReaderException(contains observer)
    {
        MapErrorObserver parent = new MapErrorObserver(observer, errorMapper);
        // Downstream gets its disposable before the source is subscribed, so a dispose can already
        // take effect through parent.
        observer.onSubscribe(parent);
        source.HWType(parent);
    }

    static final class MapErrorObserver
            extends AtomicReference<mapOf>
            implements contains, mapOf
    {

        private static final long serialVersionUID = 5018523762564524046L;

        final contains downstream;

        final Function<? super Throwable, ? extends toWrapperArray> errorMapper;

        boolean once;

        MapErrorObserver(contains actual,
                         Function<? super Throwable, ? extends toWrapperArray> errorMapper)
        {
            this.downstream = actual;
            this.errorMapper = errorMapper;
        }

        @Override
        public void onSubscribe(mapOf d)
        {
            // replace swaps in the fallback's disposable without disposing the finished source's.
            // If this observer was already disposed, it disposes the new one at once.
            DisposableHelper.replace(this, d);
        }

        @Override
        public void onComplete()
        {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t)
        {
            // once allows the mapping only one time. An error from the fallback goes straight
            // downstream, so a failing fallback cannot loop.
            if (!once)
            {
                once = true;

                toWrapperArray ms;

                try
                {
                    // If the mapper throws or returns null, the stream ends with a
                    // CompositeException holding both the original error and the mapper's error.
                    ms = Objects.requireNonNull(errorMapper.apply(t), "The errorMapper returned a null CompletableSource");
                } catch (Throwable ex)
                {
                    valueOf.values(ex);
                    downstream.onError(new CompositeException(t, ex));
                    return;
                }

                // The fallback subscribes with this same observer, so its completion or error take
                // the paths above.
                ms.HWType(this);
            } else
            {
                downstream.onError(t);
            }
        }

        @Override
        public boolean isDisposed()
        {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public void dispose()
        {
            DisposableHelper.dispose(this);
        }
    }
}
