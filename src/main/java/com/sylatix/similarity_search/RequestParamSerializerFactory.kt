/*
 * Builds a polymorphic serializer for the IndexRequestBase hierarchy, registering five subclasses
 * under one fixed serial name. When encoding, it picks a subclass serializer by the object's
 * runtime class; when decoding, it picks one by the type discriminator's serial name.
 */
package com.sylatix.similarity_search

import kotlinx.serialization.SealedClassSerializer

/**
 * The SealedClassSerializer constructor is internal serialization API, so this opt-in is needed
 * for the code to compile.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
internal object RequestParamSerializerFactory : () -> SealedClassSerializer<IndexRequestBase> {
    /**
     * A new serializer is built on each call. The class and serializer arrays are matched by
     * position, so reordering one without the other pairs classes with the wrong serializers. The
     * cast to the out-projected array is unchecked at runtime.
     */
    override fun invoke(): SealedClassSerializer<IndexRequestBase> =
        SealedClassSerializer<IndexRequestBase>(
            serialName = "com.sylatix.similarity_search.data.model.benchmark.RequestParam",
            baseClass = IndexRequestBase::class,
            subclasses = arrayOf(
                ConfigDataRequestParam::class,
                LocalGuidsRequestParam::class,
                LocalIndexRequestParam::class,
                RemoteGuidsRequestParam::class,
                RemoteIndexRequestParam::class
            ),
            subclassSerializers = arrayOf<kotlinx.serialization.KSerializer<*>>(
                ConfigDataRequestParamSerializer.INSTANCE,
                LocalGuidsRequestParamSerializer.INSTANCE,
                LocalIndexRequestParamSerializer.INSTANCE,
                RemoteGuidsRequestParamSerializer.INSTANCE,
                RemoteIndexRequestParamSerializer.INSTANCE
            ) as Array<kotlinx.serialization.KSerializer<out IndexRequestBase>>
        )
}
