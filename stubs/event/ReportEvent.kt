// Stands in for the app's "report filed" event: the server's answer to a report of a user (result 0 =
// filed; null when no answer came). Posted on the EventBus by whoever filed it (the profile page's
// ReportViewModel, or the IM plug-in for reports that go with the chat).
package event

import com.yy.core.room.protocol.BaseEntity

data class ReportEvent(val entity: BaseEntity?)
