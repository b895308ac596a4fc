/*
 * Declares an empty class with no members or state.
 */
package banner

class AdSizeProvider
