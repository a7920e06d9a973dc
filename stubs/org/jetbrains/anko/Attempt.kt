// Stand-in for anko's `attempt`: runs a block and keeps either its value or what it threw. Inline,
// so that a caller may return from inside the block.
package org.jetbrains.anko

class AttemptResult<out T>(val value: T?, val error: Throwable?)

inline fun <T> attempt(f: () -> T): AttemptResult<T> =
    try {
        AttemptResult(f(), null)
    } catch (t: Throwable) {
        AttemptResult(null, t)
    }
