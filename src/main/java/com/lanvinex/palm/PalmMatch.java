/*
 * One match outcome: a score, whether an update happened, and the matched ID.
 */
package com.lanvinex.palm;

public class PalmMatch
{
    public float score;

    public boolean updated;

    public PalmModelID matchedID;
}
