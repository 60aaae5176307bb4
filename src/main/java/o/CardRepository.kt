/*
 * Reads and writes stored card entities by passing every call to the local source inside the given
 * CardDataSource. The repository keeps no state of its own.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.CPCardEntity

/** The kernel's stored cards (a class of the card repository's name, given its own). */
class LocalCardRepository(
    val source: CardDataSource
) {
    fun getCardByDeviceId(consumerDeviceId: String): CPCardEntity {
        return source.localSource.findByDeviceId(consumerDeviceId)
    }

    fun getCardByDeviceNumber(consumerDeviceNumber: String): CPCardEntity {
        return source.localSource.findByDeviceNumber(consumerDeviceNumber)
    }

    fun setActive(consumerDeviceId: String) {
        source.localSource.let {
            // The device id goes through the local source's converter first, and the dao then
            // updates that record with true.
            it.dao.update(true, it.converter.convert(consumerDeviceId))
        }
    }

    fun saveCard(cpCardEntity: CPCardEntity):Int {
        return source.localSource.let {
            it.dao.updateEntity(it.mapEntity(cpCardEntity))
        }
    }
}
