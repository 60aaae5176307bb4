package o

/** A stored key-value record, as o.StoredRecordDao finds and removes it; no file reads its columns. */
class StoredRecord
