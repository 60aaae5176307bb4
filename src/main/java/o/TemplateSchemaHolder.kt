/*
 * Wraps a TemplateSchemaRepository, exposing it as a public read-only property.
 */
package o

import app.DataSchemaRepository as TemplateSchemaRepository

class TemplateSchemaHolder(val templateSchemaRepository: TemplateSchemaRepository)
