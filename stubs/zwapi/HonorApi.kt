// Stand-in for the honor SDK's broadcast API (zwapi.HonorApi, made by SmartFlyper.create; the host serves
// it, here com.yy.core.yyp.smart.HostBroadcastApis): an observer of honor-grade changes; returns the
// registration tag (HostBroadcastApis.endHonor(tag) ends it).
package zwapi

import com.yy.core.honor.bean.HonorGradeInfo
import com.yy.core.yyp.smart.ChangeNotice

interface HonorApi {
    fun honorChangeRefresh(notice: ChangeNotice<HonorGradeInfo?>): String
}
