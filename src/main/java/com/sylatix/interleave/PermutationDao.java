/*
 * Abstract data-access type with no members of its own; DatabaseProvider obtains its instance from
 * IT2Database.getDao.
 */
package com.sylatix.interleave;

public abstract class PermutationDao {
}
