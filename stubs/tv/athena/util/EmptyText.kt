// Stand-in for the base SDK's text helper (tv.athena.util): empty-text test on a nullable string.
package tv.athena.util

fun isEmptyText(text: CharSequence?): Boolean = text.isNullOrEmpty()
