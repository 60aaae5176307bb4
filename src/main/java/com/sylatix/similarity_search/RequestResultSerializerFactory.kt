/*
 * Builds a polymorphic serializer for the RequestResult hierarchy, registering five subclasses
 * under a fixed serial name. It encodes by the value's runtime class and decodes by the
 * discriminator's serial name.
 */
package com.sylatix.similarity_search

import kotlinx.serialization.SealedClassSerializer

/**
 * The opt-in is required because this SealedClassSerializer constructor belongs to the internal
 * serialization API.
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class)
internal object RequestResultSerializerFactory : () -> SealedClassSerializer<RequestResult> {
    /**
     * Each call creates a fresh serializer. The nth class in subclasses is handled by the nth
     * entry in subclassSerializers, so both lists must change together and in the same order. The
     * array cast is unchecked and is not verified at runtime.
     */
    override fun invoke(): SealedClassSerializer<RequestResult> =
        SealedClassSerializer<RequestResult>(
            serialName = "com.sylatix.similarity_search.data.model.benchmark.RequestResult",
            baseClass = RequestResult::class,
            subclasses = arrayOf(
                ConfigDataRequestResult::class,
                LocalGuidsRequestResult::class,
                LocalIndexRequestResult::class,
                RemoteGuidsRequestResult::class,
                RemoteIndexRequestResult::class
            ),
            subclassSerializers = arrayOf<kotlinx.serialization.KSerializer<*>>(
                ConfigDataRequestResultSerializer.INSTANCE,
                LocalGuidsRequestResultSerializer.INSTANCE,
                LocalIndexRequestResultSerializer.INSTANCE,
                RemoteGuidsRequestResultSerializer.INSTANCE,
                RemoteIndexRequestResultSerializer.INSTANCE
            ) as Array<kotlinx.serialization.KSerializer<out RequestResult>>
        )
}
