/*
 * Exercises DraftStorage on the Robolectric application context, where drafts are kept per note
 * id. A saved draft comes back equal, an id never saved gives null, and clearing one id leaves the
 * other drafts in place.
 */
package com.belvetra.data.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DraftStorageTest {

    @Test
    public void keepsReturnsAndClearsDraftsPerNote() {
        DraftStorage storage = new DraftStorage(RuntimeEnvironment.getApplication());
        NoteDraft forNote = new NoteDraft("Title", "Body", "Work", true, 42L);
        storage.saveDraft(7L, forNote);
        // The new-note draft is saved under -1 here, then read back under null in the first check
        // and under -1 after the clear.
        storage.saveDraft(-1L, new NoteDraft("", "new text", "", false, 1L));

        assertEquals(forNote, storage.getDraft(7L));
        // A new note has one slot, whether its id is null or -1.
        assertEquals("new text", storage.getDraft(null).getContent());
        assertNull(storage.getDraft(8L));

        storage.clearDraft(7L);
        assertNull(storage.getDraft(7L));
        assertEquals("new text", storage.getDraft(-1L).getContent());
    }
}
