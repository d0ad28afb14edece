// Stand-in for the app's clipboard-token service key (Darts): the host hands over the clipboard
// text (null: read it) and the launch link so a pasted ticket or share token is acted on. The
// plug-in's core.powercorps.HomePowerCorpsCoreImpl implements it.
package homepowercorpsalt;

import android.content.Context;

public interface HomePowerCorpsCoreKeyAlt {
    void init(Context context, String clipboardText, String actionLink);
}
