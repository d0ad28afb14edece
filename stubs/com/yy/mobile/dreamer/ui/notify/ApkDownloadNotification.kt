// Stand-in for the host's package-download notification bean (sent through
// com.yy.mobile.plugin.homeapi.ServiceLocator.sendNotification): status 0 start, 1 failed,
// 2 downloading (progress in percent), 3 finished.
package com.yy.mobile.dreamer.ui.notify

class ApkDownloadNotification {
    var progress: Int = 0
    var status: Int = 0
}
