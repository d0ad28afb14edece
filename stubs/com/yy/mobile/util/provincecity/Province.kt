// Stands in for the base SDK's region table row: a province (id as text, name) and its cities.
package com.yy.mobile.util.provincecity

data class Province(val id: String = "", val name: String = "", val cityList: List<City> = emptyList())
