// Stand-in for the pendant SDK's home pendant request: the page key ("<tab>-<page>") whose pendants
// are shown, and whether newcomer pendants are included.
package pendantrequest

import test.dreamer.mobile.pendantview.DataRequest

class HomePendantRequest(val configKey: String, val includeNovice: Int = 0) : DataRequest()
