package androidx.work.impl.utils

import androidx.work.ExecutionEventListener
import androidx.work.ScheduleEventListener
import kotlinx.coroutines.coroutineScope

/** Runs [block] on [listener] with the two snapshot values inside a new coroutine scope. */
internal suspend fun <T1, T2> dispatchEvent(
    listener: ExecutionEventListener,
    snapshotData1: T1,
    snapshotData2: T2,
    block: suspend ExecutionEventListener.(T1, T2) -> Unit
) {
    // Returns only once every coroutine the block launches has finished; one failing child cancels
    // the rest and its exception is rethrown here.
    coroutineScope {
        block.invoke(listener, snapshotData1, snapshotData2)
    }
}

/** Runs [block] on [listener] with the two snapshot values inside a new coroutine scope. */
internal suspend fun <T1, T2> dispatchEvent(
    listener: ScheduleEventListener,
    snapshotData1: T1,
    snapshotData2: T2,
    block: suspend ScheduleEventListener.(T1, T2) -> Unit
) {
    // Same wait-for-children and rethrow behaviour as the execution-listener overload.
    coroutineScope {
        block.invoke(listener, snapshotData1, snapshotData2)
    }
}
