// Stands in for the Tabs plug-in's live-notify service (registered in the ServiceLocator by that plug-in).
package subscription

interface SubscriptionService : SubscriptionCoreDelegate
