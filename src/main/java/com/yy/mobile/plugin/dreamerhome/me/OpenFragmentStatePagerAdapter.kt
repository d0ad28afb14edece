package com.yy.mobile.plugin.dreamerhome.me

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * A fragment pager whose pages follow a data list: after notifyDataSetChanged a page keeps its
 * fragment while its data is still in the list (moved to the data's new position) and is taken off
 * the pager when the data is gone. A page's fragment is found by its data's hash as item id, not by
 * its position, so a moved page keeps its fragment and state and no other page takes them.
 */
abstract class OpenFragmentStatePagerAdapter<T>(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val pageData = HashMap<Fragment, T>()

    abstract fun getItemData(position: Int): T

    /** Position of [data] in the list now, or -1 when it is gone. */
    abstract fun getDataPosition(data: T): Int

    abstract fun dataEquals(oldData: T, newData: T?): Boolean

    override fun getItemId(position: Int): Long = getItemData(position).hashCode().toLong()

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
