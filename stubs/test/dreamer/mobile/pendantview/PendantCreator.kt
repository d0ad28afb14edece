// Stand-in for the pendant SDK's loader factory: the pendant view asks it for the loader of a pendant type.
package test.dreamer.mobile.pendantview

interface PendantCreator {
    fun createLoader(type: Int): BaseDataLoader
}
