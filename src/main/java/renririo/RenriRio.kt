/*
 * Immutable value holding an integer icon id and two text fields, timeDesc and lastTime.
 */
package renririo

data class RenriRio(val iconId: Int, val timeDesc: String, val lastTime: String)
