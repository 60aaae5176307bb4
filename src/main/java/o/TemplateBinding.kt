/*
 * Holds a template schema DAO together with encoding utilities.
 */
package o

import o.DataSchemaDao as TemplateSchemaDao

class TemplateBinding(
    val templateSchemaDao: TemplateSchemaDao,
    val encodingUtils: EncodingUtils,
)
