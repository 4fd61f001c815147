/*
 * Exercises the Room DAO and the groups JSON converter under Robolectric: rows are stored and read
 * back per package, a duplicate package and domain aborts its whole insert, the two clear
 * overloads and clearAllTables remove the right rows, and a table of another layout is refused.
 * Each test uses its own package names, so rows left in the shared instance by another test do not
 * affect its reads.
 */
package com.android.statementservice.database

import android.database.sqlite.SQLiteConstraintException
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Room refuses main-thread access and the test thread is Robolectric's main thread, so every
 * database call runs on a worker, and get() rethrows its failures here.
 */
@RunWith(RobolectricTestRunner::class)
class DomainGroupsDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * get() blocks until the block finishes on the worker and wraps any exception in
     * ExecutionException, which is why the failure tests catch that type and inspect its cause.
     */
    private fun <T> offMain(block: () -> T): T = worker.submit(Callable { block() }).get()

    private fun dao() = DomainGroupsDatabase.getInstance(context).domainGroupsDao()

    @Test
    fun storesAndReadsAPackagesRows() {
        // These strings carry quotes, commas, brackets, non-ASCII letters and an empty string, so
        // they must survive the round trip through the converter's JSON array unchanged.
        val odd = DomainGroups("store.a", "a.example", listOf("q\"uote", "com,ma", "[br]", "Grüße", ""))
        // An empty list is stored as an empty JSON array and must read back as an empty list, not
        // fail.
        val empty = DomainGroups("store.a", "b.example", emptyList())
        val other = DomainGroups("store.b", "a.example", listOf("g"))
        offMain { dao().insertDomainGroups(odd, empty, other) }

        assertEquals(listOf(odd, empty), offMain { dao().getDomainGroups("store.a") })
        assertEquals(emptyList<DomainGroups>(), offMain { dao().getDomainGroups("store.none") })
    }

    @Test
    fun duplicateRowThrowsAndItsBatchStoresNothing() {
        val first = DomainGroups("dup.a", "a.example", listOf("one"))
        offMain { dao().insertDomainGroups(first) }
        // Only the second row clashes with the stored one; the first is new, so the read at the
        // end also shows that the valid row was rolled back with it.
        val batch = arrayOf(
            DomainGroups("dup.a", "b.example", listOf("two")),
            DomainGroups("dup.a", "a.example", listOf("replaced")),
        )

        try {
            offMain { dao().insertDomainGroups(*batch) }
            fail("a second row for the same package and domain was stored")
        } catch (e: ExecutionException) {
            assertTrue(e.cause is SQLiteConstraintException)
        }
        assertEquals(listOf(first), offMain { dao().getDomainGroups("dup.a") })
    }

    @Test
    fun clearsOneDomainThenAPackage() {
        val kept = DomainGroups("clear.a", "b.example", listOf("b"))
        val other = DomainGroups("clear.b", "a.example", listOf("c"))
        offMain {
            dao().insertDomainGroups(DomainGroups("clear.a", "a.example", listOf("a")), kept, other)
        }

        // The two-argument overload removes only the row matching both package and domain.
        offMain { dao().clear("clear.a", "a.example") }
        assertEquals(listOf(kept), offMain { dao().getDomainGroups("clear.a") })

        offMain { dao().clear("clear.a") }
        assertEquals(emptyList<DomainGroups>(), offMain { dao().getDomainGroups("clear.a") })
        assertEquals(listOf(other), offMain { dao().getDomainGroups("clear.b") })
    }

    @Test
    fun clearAllTablesRemovesEveryPackage() {
        offMain {
            dao().insertDomainGroups(
                DomainGroups("all.a", "a.example", listOf("a")),
                DomainGroups("all.b", "a.example", listOf("b")),
            )
        }

        offMain { DomainGroupsDatabase.getInstance(context).clearAllTables() }

        assertEquals(emptyList<DomainGroups>(), offMain { dao().getDomainGroups("all.a") })
        assertEquals(emptyList<DomainGroups>(), offMain { dao().getDomainGroups("all.b") })
    }

    @Test
    fun openingATableOfAnotherLayoutFails() {
        val name = "other-layout"
        val file = context.getDatabasePath(name).apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            // This table has no groups column, and the user version is set before Room first opens
            // the file.
            it.execSQL("CREATE TABLE DomainGroups (packageName TEXT NOT NULL, domain TEXT NOT NULL)")
            it.version = 1
        }
        val database = Room.databaseBuilder(context, DomainGroupsDatabase::class.java, name).build()

        try {
            offMain { database.domainGroupsDao().getDomainGroups("layout.a") }
            fail("a table without the groups column was accepted")
        } catch (e: ExecutionException) {
            val cause = e.cause
            // Room reports a layout mismatch by listing both the expected and the found table in
            // the message.
            assertTrue(cause.toString(), cause is IllegalStateException)
            assertTrue(cause!!.message!!, "Expected:" in cause.message!! && "Found:" in cause.message!!)
        } finally {
            // This instance was built apart from the shared one, so the test must close it itself.
            database.close()
        }
    }
}
