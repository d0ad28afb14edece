// Stands in for the base SDK's pair holder (common.ValuePair): two values of a zipped result.
package common

data class ValuePair<A, B>(val first: A, val second: B)
