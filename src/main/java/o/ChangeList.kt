/*
 * Turns reads of a slot reader into operations for an applier, and tracks how far the applier has
 * been advanced so that each operation lands at the reader's position. Removals at the same index
 * are merged into one pending count. Pending skips and objects reach the applier only when
 * flushSkips runs, which happens before any remove or move is pushed so that earlier work goes out
 * first. A start operation is pushed at most once, guarded by applied and enabled. Slot and move
 * operations check their argument masks and throw with a list of any arguments that were not set.
 */
package o

import androidx.compose.runtime.ComposeRuntimeError

/**
 * Records changes read from [source] as operations pushed to [applier]. Skips, removals, moves
 * and objects are held back and pushed when they are flushed.
 */
class ChangeList(
    val source: ChangeSource,
    var applier: ChangeApplier
) {
    /**
     * Set once [beginOps] or [recordSlot] has pushed its operation to the [applier]
     */
    var applied = false
    /**
     * Reader group position that the applier has been advanced to; only seek changes it, and only
     * forward.
     */
    var readPos = 0
    /**
     * Count of skips not yet pushed; flushSkips sends them as one skip and resets this to zero.
     */
    var pendingSkips = 0
    /**
     * A value of -1 means no removal index is pending, and flushPending then treats a pending
     * count as a move from pendingMoveFrom to pendingMoveTo.
     */
    private var pendingRemoveIndex = -1
    var pendingRemoveCount: Int
    var pendingMoveTo: Int
    var pendingMoveFrom: Int
    /**
     * Group offsets already recorded as slots; recordReads compares its top with the reader's
     * current group so the same group is not recorded twice in a row.
     */
    val offsets: IntStack
    val pendingObjects: ModalBottomSheetValue<Any>
    /**
     * When false, [beginOps] pushes nothing
     */
    var enabled: Boolean

    /**
     * Records the reader's current group as a slot when it differs from the last recorded offset
     */
    fun recordReads() {
        val reader = source.reader
        if (reader.size > 0) {
            val readerOffset = reader.currentGroup
            // -2 stands for an empty stack, so with nothing recorded the current group is always
            // treated as new.
            val lastOffset = if (offsets.size > 0) offsets.stack[offsets.size - 1] else -2
            if (lastOffset != readerOffset) {
                beginOps()
                // Group 0 gets only the start operation: no slot is recorded and no offset is
                // pushed.
                if (readerOffset > 0) {
                    val slot = reader.groupSlot(readerOffset)
                    offsets.push(readerOffset)
                    recordSlot(slot)
                }
            }
        }
    }

    /**
     * Before pushing the start operation, seek(false) advances the applier to the reader's
     * endGroup; applied then blocks any further start.
     */
    private fun beginOps() {
        if (!applied && enabled) {
            seek(false)
            applier.ops.push(Operation.Start.instance)
            applied = true
        }
    }

    /**
     * Pushes a set-slot operation carrying [slot]; throws when the operation did not get all of
     * its arguments
     */
    private fun recordSlot(slot: GroupSlot) {
        // The applier is advanced first, so the set-slot operation applies at the reader's current
        // end position.
        seek(false)
        val ops = applier.ops
        val operation = Operation.SetSlot.instance
        ops.push(operation)
        AtomicInt.RemoteActionCompatParcelizer.setObject(ops, 0, slot)
        // The operation is complete only when the masks of pushed ints and objects equal the masks
        // for the argument counts the operation declares; otherwise the names of the missing
        // arguments are gathered for the exception.
        if (AtomicInt.pushedIntMask(ops) == AtomicInt.argMask(operation.ints) &&
            AtomicInt.pushedObjectMask(ops) == AtomicInt.argMask(operation.objects)
        ) {
            applied = true
            return
        }
        // Builds a comma-separated list, for example ints 0 and 2 unset out of 3 give "name0,
        // name2" and a count of 2.
        val missingInts = StringBuilder()
        val intCount = operation.ints
        var missingIntCount = 0
        for (index in 0 until intCount) {
            if (((1 shl index) and AtomicInt.pushedIntMask(ops)) == 0) {
                if (missingIntCount > 0) {
                    missingInts.append(", ")
                }
                missingInts.append(operation.intParamName(index))
                missingIntCount++
            }
        }
        val missingObjects = StringBuilder()
        val objectCount = operation.objects
        var missingObjectCount = 0
        for (index in 0 until objectCount) {
            if (((1 shl index) and AtomicInt.pushedObjectMask(ops)) == 0) {
                if (missingObjectCount > 0) {
                    missingObjects.append(", ")
                }
                missingObjects.append(operation.objectParamName(index))
                missingObjectCount++
            }
        }
        throw IllegalStateException(
            "Error while pushing $operation. Not all arguments were provided. Missing $missingIntCount int arguments ($missingInts) and $missingObjectCount object arguments ($missingObjects)."
        )
    }

    /**
     * Skip over any groups in between
     */
    fun seek(isCurrent: Boolean) {
        // Example: readPos 3 and target 7 advance the applier by 4 and set readPos to 7; target 3
        // does nothing; target 2 throws.
        val target = if (isCurrent) source.reader.currentGroup else source.reader.endGroup
        val distance = target - readPos
        if (distance < 0) {
            throw ComposeRuntimeError(
                "Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API (Tried to seek backward). Please report to Google or use https://goo.gle/compose-feedback"
            )
        }
        if (distance > 0) {
            applier.advance(distance)
            readPos = target
        }
    }

    /**
     * Records the removal of [count] children at [index], merged with a pending removal at the
     * same index
     */
    fun removeAt(index: Int, count: Int) {
        // A count of zero or less is ignored.
        if (count > 0) {
            if (index < 0) {
                throw ComposeRuntimeError(
                    "Compose Runtime internal error. Unexpected or incorrect use of the Compose internal runtime API (Invalid remove index $index). Please report to Google or use https://goo.gle/compose-feedback"
                )
            }
            // Example: removeAt(2, 1) then removeAt(2, 3) leave one pending removal of 4 at index
            // 2; a call at a different index first flushes the older removal.
            if (pendingRemoveIndex == index) {
                pendingRemoveCount += count
            } else {
                flushPending()
                pendingRemoveIndex = index
                pendingRemoveCount = count
            }
        }
    }

    fun recordGroupRemoval(parentGroup: Int, emittedGroup: Int) {
        // Earlier pending removals and skips are pushed first so that they reach the applier ahead
        // of this removal.
        flushPending()
        flushSkips()
        val groups = source.reader.groups
        // Groups are stored as five ints each, so group 3 starts at 15 and its word at 16 is read;
        // with bit 0x40000000 clear, the low 26 bits give the count, otherwise the count is 1.
        val groupIndexingOffset = emittedGroup * 5
        val count = if (groups[groupIndexingOffset + 1] and (0x40000000) == 0) {
             groups[groupIndexingOffset + 1] and 0x3ffffff
        } else 1
        if (count > 0) {
            removeAt(parentGroup, count)
        }
    }

    /**
     * Flushes any pending remove changes to the [applier] if present
     */
    fun flushPending() {
        // An index of 0 or more produces a remove after the pending skips; -1 produces a move.
        // Both paths clear their pending state.
        if (pendingRemoveCount > 0) {
            val removeIndex = pendingRemoveIndex
            if (removeIndex >= 0) {
                flushSkips()
                applier.remove(removeIndex, pendingRemoveCount)
                pendingRemoveIndex = -1
            } else {
                recordMove(pendingMoveFrom, pendingMoveTo, pendingRemoveCount)
                pendingMoveTo = -1
                pendingMoveFrom = -1
            }
            pendingRemoveCount = 0
        }
    }

    /**
     * Records moving [count] children from index [from] to index [to]; throws when the operation
     * did not get all of its arguments
     */
    private fun recordMove(from: Int, to: Int, count: Int) {
        flushSkips()
        val ops = applier.ops
        val operation = Operation.Move.instance
        ops.push(operation)
        // Argument slots: int 1 is from, int 0 is to and int 2 is count. Unlike recordSlot,
        // success does not set applied.
        AtomicInt.RemoteActionCompatParcelizer.setInt(ops, 1, from)
        AtomicInt.RemoteActionCompatParcelizer.setInt(ops, 0, to)
        AtomicInt.RemoteActionCompatParcelizer.setInt(ops, 2, count)
        if (AtomicInt.pushedIntMask(ops) == AtomicInt.argMask(operation.ints) &&
            AtomicInt.pushedObjectMask(ops) == AtomicInt.argMask(operation.objects)
        ) {
            return
        }
        val missingInts = StringBuilder()
        val intCount = operation.ints
        var missingIntCount = 0
        for (index in 0 until intCount) {
            if (((1 shl index) and AtomicInt.pushedIntMask(ops)) == 0) {
                if (missingIntCount > 0) {
                    missingInts.append(", ")
                }
                missingInts.append(operation.intParamName(index))
                missingIntCount++
            }
        }
        val missingObjects = StringBuilder()
        val objectCount = operation.objects
        var missingObjectCount = 0
        for (index in 0 until objectCount) {
            if (((1 shl index) and AtomicInt.pushedObjectMask(ops)) == 0) {
                if (missingObjectCount > 0) {
                    missingObjects.append(", ")
                }
                missingObjects.append(operation.objectParamName(index))
                missingObjectCount++
            }
        }
        throw IllegalStateException(
            "Error while pushing $operation. Not all arguments were provided. Missing $missingIntCount int arguments ($missingInts) and $missingObjectCount object arguments ($missingObjects)."
        )
    }

    /**
     * Flushes pending skips and pending objects to the [applier]
     */
    fun flushSkips() {
        // Skips are pushed before objects. Objects are cleared after insertion so that the same
        // batch is never inserted twice.
        if (pendingSkips > 0) {
            applier.skip(pendingSkips)
            pendingSkips = 0
        }
        if (!pendingObjects.items.isEmpty()) {
            applier.insertObjects(pendingObjects.toArray())
            pendingObjects.items.clear()
        }
    }

    /**
     * Move indices start at -1, meaning that no move is pending.
     */
    init {
        pendingRemoveCount = 0
        pendingMoveTo = -1
        pendingMoveFrom = -1
        offsets = IntStack()
        pendingObjects = ModalBottomSheetValue()
        enabled = true
    }

    companion object
}
