package app.flow

import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.DefaultDelay
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

internal class TimeoutClause(val timeMillis: Long)

@OptIn(InternalCoroutinesApi::class)
internal object RegisterSelectClause {
    fun registerReference(
        clause: TimeoutClause,
        select: SelectInstance<*>,
        ignoredParam: Any?,
    ) {
        // A non-positive timeout selects this clause during registration, so no timer is ever
        // scheduled.
        if (clause.timeMillis <= 0L) {
            select.selectInRegistrationPhase(Unit)
            return
        }
        // Fires the clause once the timeout elapses.
        val action = Runnable {
            select.trySelect(clause, Unit)
        }
        val context = select.context
        // An interceptor that does not implement Delay, or none at all, falls back to the default
        // delay source.
        val delay = context[ContinuationInterceptor] as? Delay ?: DefaultDelay
        val handle: DisposableHandle = delay.invokeOnTimeout(clause.timeMillis, action, context)
        // Disposing on completion cancels the pending timer when another clause wins first.
        select.disposeOnCompletion(handle)
    }
}
