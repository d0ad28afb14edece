// Stand-in for the IM plug-in's moment-message cache service key (Darts): the last moment
// message the IM plug-in received.
package momentcache;

import com.yy.core.im.bean.MomentMessageBean;

public interface MomentMessageCacheApi {
    MomentMessageBean getCacheMomentMessage();
}
