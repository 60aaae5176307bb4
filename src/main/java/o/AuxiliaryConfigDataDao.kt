package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

public interface AuxiliaryConfigDataDao : CommonDao<AuxiliaryConfigDataEntity> {
  public fun findByKey(id: String): AuxiliaryConfigDataEntity?

  public fun deleteAll(): Unit

  public fun insertAll(list: List<AuxiliaryConfigDataEntity>): Unit

  public fun updateAll(list: List<AuxiliaryConfigDataEntity>): Unit

  // Hands the completer to the waiter together with both ids.
  public class AttachHandle(
    public val waiter: Waiter,
    public val moduleId: Int,
    public val functionId: Int,
  ) : getChildClosestToEnd.values {
    /**
     * Returns whatever waiter.await returns; moduleId and functionId are passed on unchanged with
     * the completer.
     */
    public override fun attachCompleter(completer: getChildClosestToEnd.valueOf): Any? =
        waiter.await(moduleId, functionId, completer)
  }
}
