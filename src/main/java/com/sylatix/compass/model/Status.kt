/*
 * Outcome flag with exactly two values: success and error.
 */
package com.sylatix.compass.model

enum class Status {
  SUCCESS,
  ERROR
}
