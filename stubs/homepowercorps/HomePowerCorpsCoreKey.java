// Stand-in for the app's share-token service key (Darts): the share link of the current room and
// its token. The plug-in's core.powercorps.HomePowerCorpsCoreImpl implements it.
package homepowercorps;

import com.yy.core.powercorps.bean.NorreLorTokenData;

import io.reactivex.Observable;

public interface HomePowerCorpsCoreKey {
    Observable<NorreLorTokenData> queryToken(boolean needRiskVerify, String source, String forceUrl);

    String originShareUrl();

    NorreLorTokenData tokeData();

    void init(android.content.Context context, String clipboardText, String actionLink);
}
