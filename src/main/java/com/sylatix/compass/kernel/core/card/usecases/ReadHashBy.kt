/*
 * Two-value selector, TYPE or INDEX, so any code that switches on it must handle both.
 */
package com.sylatix.compass.kernel.core.card.usecases

enum class ReadHashBy {
    TYPE,
    INDEX
}
