// Stand-in for the user SDK's event "the user's info was changed by a business (not by this screen)", e.g. a
// nick reset by the audit; listeners reload the fields they show. It carries no fields the plug-in reads.
package lanlevia

class InfoModByBizEvent
