/*
 * Declares a notification receiver that is also a channel navigator.
 */
package core.notify;

import navigation.ChannelNavigator;

public interface INotifyClient extends ChannelNavigator {
    void onNotify(NotifyInfo message) throws Exception;
}
