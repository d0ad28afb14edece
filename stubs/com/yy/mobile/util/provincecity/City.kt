// Stands in for the base SDK's region table row: a city (id as text, name).
package com.yy.mobile.util.provincecity

data class City(val id: String = "", val name: String = "")
