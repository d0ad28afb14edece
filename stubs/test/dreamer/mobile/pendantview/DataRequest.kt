// Stand-in for the pendant SDK's request base: what the pendant view host hands a data loader; each
// loader casts it to its own request kind.
package test.dreamer.mobile.pendantview

open class DataRequest
