package app.picker

import com.yy.mobile.util.provincecity.City
import com.yy.mobile.util.provincecity.Province

/**
 * Told by CityPickerDialog which province and city were confirmed; the dialog's parent fragment (else its
 * activity) implements it.
 */
interface OnSelectCityListener {
    fun onSelectCity(province: Province, city: City)
}
