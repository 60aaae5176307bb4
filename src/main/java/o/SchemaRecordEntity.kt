package o

/** A program's data schema row, under the name the schema-record DAO gives it. */
typealias SchemaRecordEntity = DataSchemaEntity
