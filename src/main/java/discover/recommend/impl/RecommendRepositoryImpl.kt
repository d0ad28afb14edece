/*
 * Supplies recommendation data by forwarding each RecommendApi call to a
 * RemoteDiscoverRecommendDataSource created with the repository, first logging the call and its
 * arguments through LogInjectManager. Nothing is cached, mapped or retried here. The returned
 * Observable is the data source's own, so threading, errors and the number of emissions are
 * decided there. Apart from that single data source, the repository keeps no state between calls.
 */
package discover.recommend.impl

import com.baidu.yy.mobile.pandora.base.LogInjectManager
import com.yy.mobile.plugin.dreamerhome.discoverv2.datasource.impl.RemoteDiscoverRecommendDataSource
import home.api.RecommendApi as DiscoverRecommendDataSource
import com.yy.core.home.bean.RecommendEntity
import com.yy.core.home.bean.RecommendExtInfoBaseEntity
import com.yy.core.home.bean.RecommendExtInfoRequestParamEntity
import io.reactivex.Observable

/**
 * This implements discover.recommend.RecommendApi, the interface the two overrides belong to. The
 * imported home.api.RecommendApi is a different type, used here only under the alias
 * DiscoverRecommendDataSource as the type of the data source.
 */
class RecommendRepositoryImpl(private val pageSize: Int) :
    discover.recommend.RecommendApi {

    /**
     * Built eagerly when the repository is constructed, so each repository owns one remote source
     * and every call made through it shares that instance.
     */
    private val dataSource: DiscoverRecommendDataSource =
        RemoteDiscoverRecommendDataSource()

    /**
     * Page and size are passed through unchanged, so rules such as whether paging starts at zero
     * or one belong to the data source. The log entry records both values before the request is
     * made.
     */
    override fun loadRecommendList(page: Int, size: Int): Observable<RecommendEntity> {
        LogInjectManager.info("Inject_DiscoverChannelListRepositoryImpl", arrayOf("loadRecommendList",page,size))
        return dataSource.loadRecommendList(page, size)
    }

    /**
     * The return type is nullable, so callers must handle null before subscribing. Whatever the
     * data source yields for this page and parameter list is returned as is.
     */
    override fun requestRecommendExtInfo(page: Int, entity: List<RecommendExtInfoRequestParamEntity>): Observable<RecommendExtInfoBaseEntity>? {
        LogInjectManager.info("Inject_DiscoverChannelListRepositoryImpl", arrayOf("requestRecommendExtInfo",page,entity))
        return dataSource.requestRecommendExtInfo(page, entity)
    }

    /**
     * A JSON sample with a status code and message, then a list of room entries carrying ids,
     * title, cover, uid and template id, some with a nick and some without. It ends with a banner
     * array whose module holds a nested list of slides with image, sort and jump fields.
     * trimIndent strips the common leading whitespace once, when the instance is built.
     */
    private val mockResponse = """
    {
    "status": 0,
    "msg": "处理成功！",
    "list": [
    {
    "sid": 87814665,
    "ssid": 2720061886,
    "asid": 87814665,
    "title": "酷酷交友房间",
    "nick":"张三",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    },
    {
    "sid": 87814665,
    "ssid": 2720061886,
    "asid": 87814665,
    "nick":"张三",
    "title": "酷酷交友房间",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    },
    {
    "sid": 87814665,
    "ssid": 2720061886,
    "asid": 87814665,
    "title": "酷酷交友房间",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    },
    {
    "sid": 87814665,
    "ssid": 2720061886,
    "asid": 87814665,
    "title": "酷酷交友房间",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    },{
    "sid": 87814665,
    "ssid": 2720061886,
    "asid": 87814665,
    "title": "酷酷交友房间",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    },{
    "sid": 87814665,
    "ssid": 2720061886,
    "asid": 87814665,
    "nick":"张三",
    "title": "酷酷交友房间",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    },{
    "sid": 87814665,
    "ssid": 2720061886,
    "asid": 87814665,
    "title": "酷酷交友房间",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    },{
    "sid": 87814665,
    "ssid": 2720061886,
    "asid": 87814665,
    "title": "酷酷交友房间",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    },{
    "sid": 87814665,
    "ssid": 2720061886,
    "asid": 87814665,
    "title": "酷酷交友房间",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    },{
    "sid": 87814665,
    "ssid": 2720061886,
    "nick":"张三",
    "asid": 87814665,
    "title": "酷酷交友房间",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    },{
    "sid": 87814665,
    "ssid": 2720061886,
    "asid": 87814665,
    "nick":"张三",
    "title": "酷酷交友房间",
    "cover": "http://images.example/1608795367_221f877e969c264782ba71034e904720.png",
    "uid": 2322018130,
    "psu": 4761,
    "attributes": "相亲",
    "attributes_icon": "http:xxx",
    "sex": 1,
    "label": "",
    "zoneid": 10,
    "templateId": 268435460
    }
    ],
    "banner": [
    {
    "name": "公会轮播模块",
    "type": 1,
    "position": 2,
    "count": 4,
    "list": [
    {
    "name": "轮播图1",
    "imageUrl": "静态图url",
    "sort": 1,
    "jumpType": 1,
    "jumpPosition": "sampleapp://browser/https%3A%2F%2Fsite.example%2F",
    "businessId": 1
    },
    {
    "resName": "轮播图2",
    "imageUrl": "静态图url",
    "sort": 2,
    "jumpType": 1,
    "jumpPosition": "sampleapp://browser/https%3A%2F%2Fsite.example%2F",
    "businessId": 1
    }
    ]
    }
    ]
    }
""".trimIndent()
}
