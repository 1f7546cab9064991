/*
 * Wraps a single nullable Version, so callers must handle its absence.
 */
package com.peldetec.yuanzi.Bean

data class NewVersionBean(
    val version: Version?
)
