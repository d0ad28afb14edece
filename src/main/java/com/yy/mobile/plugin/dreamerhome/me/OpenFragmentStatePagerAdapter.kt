package com.yy.mobile.plugin.dreamerhome.me

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * A fragment pager whose pages follow a data list: after notifyDataSetChanged a page keeps its
 * fragment while its data is still in the list (moved to the data's new position) and is dropped
 * when the data is gone.
 */
abstract class OpenFragmentStatePagerAdapter<T>(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pageData = HashMap<Fragment, T>()

    abstract fun getItemData(position: Int): T

    /** Position of [data] in the list now, or -1 when it is gone. */
    abstract fun getDataPosition(data: T): Int

    abstract fun dataEquals(oldData: T, newData: T?): Boolean

    override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        pageData[fragment] = getItemData(position)
        return fragment
    }

    override fun destroyItem(container: android.view.ViewGroup, position: Int, item: Any) {
        pageData.remove(item)
        super.destroyItem(container, position, item)
    }

    override fun getItemPosition(item: Any): Int {
        val data = pageData[item] ?: return POSITION_NONE
        val position = getDataPosition(data)
        if (position < 0 || !dataEquals(data, getItemData(position))) return POSITION_NONE
        return position
    }
}
