/*
 * Builds RxJava Singles that run a supplied action and report its subscription and success through
 * two callbacks that share one random id. buildSingle defers all construction until subscription,
 * so each subscriber goes through buildTrackedSingle and gets its own id. buildTrackedSingle wraps
 * a callable around invokeAction, adds a subscribe operator and then a success operator, and
 * applies the RxJava assembly hook after each wrap when one is set.
 */
package com.sylatix.similarity_search;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;
import o.PluginsHolder;
import io.reactivex.rxjava3.core.Single;
import o.SingleFactory;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;

public abstract class SearchSingleBuilder {
    public static final Single buildSingle(final Function0 action, final Function1 doOnSubscribe, final Function2 doOnSuccess) {
        if (action == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("action")), NullChecks.class.getName());
        }
        if (doOnSubscribe == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("doOnSubscribe")), NullChecks.class.getName());
        }
        if (doOnSuccess == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("doOnSuccess")), NullChecks.class.getName());
        }
        // The tracked single is only built once something subscribes.
        Single single = Single.defer((io.reactivex.rxjava3.functions.Supplier) new SingleFactory<Single>() {
            @Override
            public final Single create() {
                // This runs once per subscription, so two subscribers to the same returned Single
                // get different ids and separate runs of the action.
                return SearchSingleBuilder.buildTrackedSingle(action, doOnSubscribe, doOnSuccess);
            }
        });
        NullChecks.checkNotNullValue(single, "");
        return single;
    }

    public static final Single buildTrackedSingle(final Function0 action, Function1 doOnSubscribe, Function2 doOnSuccess) {
        if (action == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("$action")), NullChecks.class.getName());
        }
        if (doOnSubscribe == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("$doOnSubscribe")), NullChecks.class.getName());
        }
        if (doOnSuccess == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("$doOnSuccess")), NullChecks.class.getName());
        }
        // The same id is handed to both the subscribe and the success callback.
        String id = UUID.randomUUID().toString();
        NullChecks.checkNotNullValue(id, "");
        // The action is invoked when a subscriber attaches. Its return value becomes the success
        // value, and anything it throws is delivered as an error.
        Single single = Single.fromCallable(new Callable<Object>() {
            @Override
            public final Object call() {
                return SearchSingleBuilder.invokeAction(action);
            }
        });
        // The consumer is built from doOnSubscribe and the id, and SingleDoOnSubscribe runs it
        // when a subscriber attaches, before the action.
        StringCallbackConsumer stringCallbackConsumer = new StringCallbackConsumer(doOnSubscribe, id);
        Objects.requireNonNull(stringCallbackConsumer, "onSubscribe is null");
        Single subscribeWrapper = new SingleDoOnSubscribe(single, stringCallbackConsumer);
        Function assemblyHook = PluginsHolder.hooks.assemblyHook;
        // The operator is created directly rather than through Single.doOnSubscribe, so the
        // assembly hook is applied here by hand whenever it is set.
        Single single2 = assemblyHook != null ? (Single) PluginsHolder.hooks.applyHook(assemblyHook, subscribeWrapper) : subscribeWrapper;
        StringBoundConsumer stringBoundConsumer = new StringBoundConsumer(doOnSuccess, id);
        Objects.requireNonNull(stringBoundConsumer, "onSuccess is null");
        // The success wrapper sits outside the subscribe wrapper. The subscribe callback therefore
        // fires before the action, and the success callback fires afterwards with the same id and
        // the result.
        Single successWrapper = new SingleDoOnSuccess(single2, stringBoundConsumer);
        Function assemblyHook2 = PluginsHolder.hooks.assemblyHook;
        if (assemblyHook2 != null) {
            // The hook is applied a second time here so the final Single also passes through it,
            // just like the inner one.
            return (Single) PluginsHolder.hooks.applyHook(assemblyHook2, successWrapper);
        }
        return successWrapper;
    }

    public static final Object invokeAction(Function0 action) {
        if (action == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("$action")), NullChecks.class.getName());
        }
        // The action's result is returned as is. A null result is passed on to fromCallable
        // unchanged.
        return action.invoke();
    }
}
