// Stand-in for the unserved BaseRecyclerViewAdapterHelper: some files import the multi-type item under
// this garbled name; their callers pass MultiItemEntity items to it, so it names that type.
package com.chad.library.adapter.base.entity

typealias __1 = MultiItemEntity
