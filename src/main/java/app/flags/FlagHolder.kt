/*
 * Wraps a single enabled flag as a Holder, kept private.
 */
package app.flags

import app.wrap.Holder

class FlagHolder(private val enabled: Boolean) : Holder
