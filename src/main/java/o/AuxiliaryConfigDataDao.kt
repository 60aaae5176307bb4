/*
 * Declares a DAO contract for AuxiliaryConfigDataEntity on top of CommonDao, where findByKey
 * simply forwards to getByConfigId and updateAll loops over updateEntity. A nested resolver passes
 * a future completer, with two ids, to a Waiter.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.sylatix.compass.data.datasource.local.dao.CommonDao

public interface AuxiliaryConfigDataDao : CommonDao<AuxiliaryConfigDataEntity> {
  public fun getByConfigId(configId: String?): AuxiliaryConfigDataEntity?

  /** Deletes every row and inserts [list], in one transaction. */
  public fun replaceAll(list: List<AuxiliaryConfigDataEntity>): Unit

  public fun findByKey(id: String): AuxiliaryConfigDataEntity? = getByConfigId(id)

  public fun deleteAll(): Unit

  public fun insertAll(list: List<AuxiliaryConfigDataEntity>): Unit

  /**
   * Calls updateEntity once per element, in list order, with no transaction opened here; an empty
   * list does nothing.
   */
  public fun updateAll(list: List<AuxiliaryConfigDataEntity>): Unit = list.forEach { updateEntity(it) }

  // Hands the completer to the waiter together with both ids.
  public class AttachHandle(
    public val waiter: Waiter,
    public val moduleId: Int,
    public val functionId: Int,
  ) : CallbackToFutureAdapter.Resolver<Any?> {
    public override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        waiter.await(moduleId, functionId, completer)
  }
}
