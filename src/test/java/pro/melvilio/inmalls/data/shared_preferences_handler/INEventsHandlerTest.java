/*
 * Tests INEventsHandler's stored set of owner ids with events: repeated adds, lookup by exact id,
 * removal and clearing. After each change the set is read again after a restart, so the file
 * written by the handler is checked, not a cached copy.
 */
package pro.melvilio.inmalls.data.shared_preferences_handler;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import pro.melvilio.inmalls.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class INEventsHandlerTest extends AppTest {

    private static Set<String> set(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    /** The owner set as a new process reads it from the stored file. */
    private Set<String> afterRestart() throws Exception {
        // Dropping the cached preferences makes the next read go to the file.
        restart();
        return INEventsHandler.getINOwnerEventsIds(context);
    }

    // INEventsHandler rules: an owner is kept once, found by its exact id, removed, cleared, and stored so.
    @Test
    public void ownerSetChangesAreKeptAcrossRestarts() throws Exception {
        INEventsHandler.addINOwnerEventToSharedPreferences(context, "101");
        INEventsHandler.addINOwnerEventToSharedPreferences(context, "105");
        // Adding 101 a second time still leaves two ids.
        INEventsHandler.addINOwnerEventToSharedPreferences(context, "101");
        assertEquals(set("101", "105"), INEventsHandler.getINOwnerEventsIds(context));
        assertTrue(INEventsHandler.checkIfINOwnerHasEvents(context, "105"));
        // "10" is a prefix of both stored ids and still not found, so lookup matches whole ids
        // only.
        assertFalse(INEventsHandler.checkIfINOwnerHasEvents(context, "10"));
        assertEquals(set("101", "105"), afterRestart());

        INEventsHandler.removeINOwnerEventToSharedPreferences(context, "101");
        assertFalse(INEventsHandler.checkIfINOwnerHasEvents(context, "101"));
        assertEquals(set("105"), afterRestart());

        INEventsHandler.clearINEventsData(context);
        // After clearing, the read gives an empty set, not null.
        assertEquals(set(), afterRestart());
    }
}
