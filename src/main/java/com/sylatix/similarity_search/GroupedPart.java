/*
 * Immutable base for a part that belongs to a group; it holds a numeric id, a distance, a part
 * number and a group ID, each set once and read through final getters.
 */
package com.sylatix.similarity_search;

public abstract class GroupedPart {
    private final int id;

    private final String groupID;
    private final int partNumber;
    private final float distance;

    /**
     * The parameters come in the order id, distance, partNumber, groupID, which differs from the
     * field order, so callers must pass distance second.
     */
    public GroupedPart(int id, float distance, int partNumber, String groupID) {
        this.id = id;
        this.distance = distance;
        this.partNumber = partNumber;
        this.groupID = groupID;
    }

    public final float getDistance() {
        return this.distance;
    }

    public final String getGroupID() {
        return this.groupID;
    }

    public final int getId() {
        return this.id;
    }

    public final int getPartNumber() {
        return this.partNumber;
    }
}
