/*
 * One mutable float with nothing bounding or checking what it is set to.
 */
package app.model

/**
 * Holds only a ratio, which is 0f until assigned.
 */
class SizeValue {
    var ratio = 0f
}
