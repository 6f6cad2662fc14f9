package app.flow

import kotlin.coroutines.ContinuationInterceptor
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
        // The context's interceptor must implement Delay, or this cast throws.
        val delay = context[ContinuationInterceptor] as Delay
        val handle: DisposableHandle = delay.invokeOnTimeout(clause.timeMillis, action, context)
        // Disposing on completion cancels the pending timer when another clause wins first.
        select.disposeOnCompletion(handle)
    }
}
