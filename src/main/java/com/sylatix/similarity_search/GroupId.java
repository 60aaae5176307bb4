/*
 * Wraps a group id string as an IndexSource; a null id is passed to the superclass constructor
 * first and only then reported through Preconditions.failNull.
 */
package com.sylatix.similarity_search;

import o.Preconditions;

public final class GroupId extends IndexSource {
    public GroupId(String groupId) {
        super(groupId);
        if (groupId == null) {
            Preconditions.failNull("groupId");
        }
    }
}
