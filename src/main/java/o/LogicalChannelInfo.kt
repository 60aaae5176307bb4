package o

/** A secure-element logical channel opened for an AID, as o.LogicalChannelDao stores and finds it; no file reads its columns. */
class LogicalChannelInfo
