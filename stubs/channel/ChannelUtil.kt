// Stands in for the app's pay-channel helper: the pay channel type a product (by its default channel id) uses
// in this build. The build's distribution channel may override it with the system property
// "dreamer.paychannel.<id>"; otherwise the product's default.
package channel

object ChannelUtil {
    @JvmStatic
    fun getChannelType(defaultChannel: Int): Int =
        Integer.getInteger("dreamer.paychannel.$defaultChannel", defaultChannel)

    /** The revenue type whose accounts hold a currency: the currency type itself unless the build's
     *  setting "dreamer.revenuetype.<currency>" names another. */
    @JvmStatic
    fun convertCurrencyType(currencyType: Int): Int =
        Integer.getInteger("dreamer.revenuetype.$currencyType", currencyType)
}
