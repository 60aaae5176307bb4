/*
 * Value type pairing an int part number with a possibly null group ID; equals and hashCode both
 * read the two fields, so keys built from equal values compare equal and hash alike in maps and
 * sets.
 */
package com.sylatix.similarity_search;

public final class GroupKey {
    public final int partNumber;
    public final String groupID;

    public GroupKey(int partNumber, String groupID) {
        this.partNumber = partNumber;
        this.groupID = groupID;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupKey)) {
            return false;
        }
        GroupKey groupKey = (GroupKey) obj;
        if (this.partNumber != groupKey.partNumber) {
            return false;
        }
        // A null groupID matches only another null groupID.
        return this.groupID == null ? groupKey.groupID == null : this.groupID.equals(groupKey.groupID);
    }

    public final int hashCode() {
        Integer valueOf = Integer.valueOf(this.partNumber);
        int hashCode = valueOf.hashCode();
        String str = this.groupID;
        // For partNumber 2 and a null groupID this gives 2 * 31 + 0 = 62.
        return (hashCode * 31) + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("GroupKey(partNumber=");
        sb.append(this.partNumber);
        sb.append(", groupID=");
        sb.append(this.groupID);
        sb.append(')');
        return sb.toString();
    }
}
