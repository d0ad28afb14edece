/*
 * Supplies the pendant bar with one fixed placeholder item and its layout, with no remote call.
 * onCreate only prepares a disposable container. loadData builds a square layout with constraint
 * providers for both orientations and hands the response to the inherited callback before
 * returning.
 */
package com.yy.mobile.plugin.dreamerhome.pendant.datasource

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable
import test.dreamer.mobile.pendantview.BaseDataLoader
import test.dreamer.mobile.pendantview.DataRequest
import test.dreamer.mobile.pendantview.PendantConfig
import test.dreamer.mobile.pendantview.PendantDisplay
import test.dreamer.mobile.pendantview.PendantItem
import test.dreamer.mobile.pendantview.PendantLayoutParams
import test.dreamer.mobile.pendantview.PendantResponse
import dimen.DimenResolver

class BrowseTaskDataLoader : BaseDataLoader() {

    companion object {

    }

    private var disposables: CompositeDisposable? = null

    /**
     * A new container is created on each fragment creation and replaces any earlier one.
     */
    override fun onCreate(fragment: Fragment) {
        super.onCreate(fragment)
        disposables = CompositeDisposable()
    }

    /**
     * The request argument is not read, so every call reports the same single-item response.
     */
    override fun loadData(request: DataRequest) {
        val pendantConfig =
            PendantConfig(
                256,
                styles = mutableListOf()
            )
        // One pixel size feeds both the layout dimensions and the constraint sizes, so the view
        // and its constraints agree.
        val staticSize = DimenResolver.dpToPx(58).toInt()
        // In vertical mode the pendant view itself is pinned to the parent's bottom-left corner.
        // In horizontal mode the constraints target view.activeBar instead and pin it top-left. If
        // activeBar is null they fall back to id 0.
        val pendantSize = PendantLayoutParams (
            layoutWidth = staticSize,
            layoutHeight = staticSize,
            verticalConstraintSetProvider = { view, constraintSet ->

                constraintSet.constrainWidth(view.id, staticSize)
                constraintSet.constrainHeight(view.id, staticSize)

                constraintSet.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraintSet.connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)


                constraintSet
            },
            horizontalConstraintSetProvider = { view, constraintSet ->

                constraintSet.constrainWidth(view.activeBar?.id ?: 0, staticSize)
                constraintSet.constrainHeight(view.activeBar?.id ?: 0, staticSize)

                constraintSet.connect(view.activeBar?.id ?: 0, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                constraintSet.connect(view.activeBar?.id ?: 0, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)

                constraintSet
            }
        )
        val pendantDisplay = PendantDisplay(pendantConfig, pendantSize)
        val pendants = mutableListOf(
            PendantItem(
                id = "",
                displayType = 99,
            )
        )
        // This is always reported as a success; if no callback is attached, nothing is delivered.
        callback?.onPendantResponse(true, PendantResponse(pendants, pendantDisplay))
    }
}
