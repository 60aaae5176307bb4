package com.sylatix.compass.model.sva

/**
 * Required fields for all SVA derived classes
 * @property unit unit used by the SVA
 */
abstract class SVA{
    /**
     * Subclasses must supply a mutable unit, and its type never allows null.
     */
    abstract var unit: String
}
