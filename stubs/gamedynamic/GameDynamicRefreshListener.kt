// Stands in for the community plug-in API's listener of game-dynamic refreshes (called by the community plug-in).
package gamedynamic

interface GameDynamicRefreshListener
