/*
 * Backs a wheel picker with a list of Province items, labelling each by name and giving an empty
 * label for positions outside the list; setData clears before appending, addDataList only appends,
 * and both call notifyDataChanged.
 */
package app.picker

import android.content.Context

import com.yy.mobile.plugin.dreamerhome.widget.pickerview.adapters.WheelAdapter
import com.yy.mobile.util.provincecity.Province
import com.yy.peiwan.util.NumberParser

class ProvinceWheelAdapter(context: Context) :
    WheelAdapter(context) {
    private val mList = ArrayList<Province>()

    override fun getItemsCount(): Int {
        return mList.size
    }

    override fun getItemText(position: Int): CharSequence {
        return getItemData(position)?.name ?: ""
    }

    fun getItemData(position: Int): Province? {
        return mList.getOrNull(position)
    }

    fun addDataList(list: MutableList<Province>) {
        mList.addAll(list)
        notifyDataChanged()
    }

    /**
     * The last matching index wins, and 0 is returned when no id matches.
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

    fun setData(list: MutableList<Province>) {
        mList.clear()
        addDataList(list)
    }
}
