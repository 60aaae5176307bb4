/*
 * Lists three card operation modes: SINGLE, BATCH and BATCH_V1.
 */
package com.sylatix.compass.domain.models.card

enum class CardOperationMode { SINGLE, BATCH, BATCH_V1 }
