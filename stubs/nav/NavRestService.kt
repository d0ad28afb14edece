// Stand-in for the gift plug-in's noble API key (service locator): the signed-in user's noble progress in a
// noble channel. The gift plug-in registers its implementation; without it callers show no progress.
package nav

import com.solvario.giftlib.core.nobel.model.SuperGodNobleBean
import com.yy.mobile.model.EcologyNobleChannel
import io.reactivex.Observable

interface NavRestService {
    fun requestNoble(channel: EcologyNobleChannel): Observable<SuperGodNobleBean>
}
