package com.galmevex.sec.samsung

import com.galmevex.sec.delivery.ServiceDeliveryClient
import com.galmevex.sec.delivery.models.DeliveryUpdate
import com.galmevex.sec.delivery.models.ServiceDeliveryRequired

import o.BiConsumer
import io.reactivex.rxjava3.functions.Function

/**
 * Performs the service delivery with the client and the request provided in the pair
 */
object DeliverUsingHandlers : Function<Pair<ServiceDeliveryClient, ServiceDeliveryRequired>, BiConsumer<out DeliveryUpdate>> {
    /**
     * Order in the pair matters: first must be the client and second the request. The client's
     * update source is returned unchanged.
     */
    override fun apply(deliveryEssentials: Pair<ServiceDeliveryClient, ServiceDeliveryRequired>): BiConsumer<out DeliveryUpdate> =
            BiConsumer { deliveryEssentials.first.deliverUsingHandlers(deliveryEssentials.second).subscribe(it) }
}
