/*
 * Backs a wheel picker with a list of City items, labelling each by name; setData replaces the
 * list and addDataList appends, each then calling notifyDataChanged.
 */
package app.picker

import android.content.Context

import com.yy.mobile.plugin.dreamerhome.widget.pickerview.adapters.WheelAdapter
import com.yy.mobile.util.provincecity.City
import com.yy.peiwan.util.NumberParser

class CityWheelAdapter(context: Context) :
    WheelAdapter(context) {
    private val mList = ArrayList<City>()

    override fun getItemsCount(): Int {
        return mList.size
    }

    override fun getItemText(position: Int): CharSequence {
        return getItemData(position)?.name ?: ""
    }

    fun getItemData(position: Int): City? {
        return mList.getOrNull(position)
    }

    fun addDataList(list: List<City>) {
        mList.addAll(list)
        notifyDataChanged()
    }

    /**
     * Scans the whole list, so the last match wins; returns 0 when nothing matches, which cannot
     * be told apart from a match at position 0.
     */
    fun findIndexById(id: Int): Int {
        var index = 0
        mList.forEachIndexed { i, item ->
            if (NumberParser.parseInt(item.id) == id) {
                index = i
            }
        }
        return index
    }

    fun setData(list: List<City>) {
        mList.clear()
        addDataList(list)
    }
}
