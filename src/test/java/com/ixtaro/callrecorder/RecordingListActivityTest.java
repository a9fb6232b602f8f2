/*
 * Robolectric tests of the recordings list. Each test writes empty files into the folder the
 * player also reads and installs a fake contacts provider. It then opens the list, waits for
 * loading, and checks rows, the empty state, sharing, deletion, Back and the interstitial ad. File
 * names hold a number, a millisecond time after _tym, and an in or out marker, which the list is
 * expected to turn into caller, time and call type.
 */
package com.ixtaro.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RecordingListActivityTest {

    /**
     * The same path that MusicPlayerActivity builds, so the files written here are the ones both
     * screens list.
     */
    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "ABC_Call_Recorder/.CallRecorder");
    }

    /** The contacts know one number, 5551234, as Alice. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The cursor gets one column for each requested projection entry, but a row carries only
         * one value. MatrixCursor refuses a row of the wrong width, so the lookup must ask for a
         * single column. Only a URI ending in 5551234 returns a row. Any other number gets an
         * empty cursor, which the list is expected to show as the bare number.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("5551234".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[] {"Alice"});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Creates the folder on demand and writes the given number of zero bytes, so only the name and
     * the length matter.
     */
    private static void recording(String name, int bytes) throws Exception {
        folder().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder(), name))) {
            out.write(new byte[bytes]);
        }
    }

    /** Opens the list on two recordings: an incoming call from Alice and an outgoing one. */
    static RecordingListActivity openListOfTwo() throws Exception {
        // The size check below expects 2048 bytes to read 2.0 KB and 10 bytes, about 0.01 KB, to
        // read 0.0 KB. The .3gp file maps to THREE_GPP and the .amr file to AMR.
        recording("5551234_tym1700000000000__in.3gp", 2048);
        recording("5559876_tym1700000000000__out.amr", 10);
        return openList();
    }

    /**
     * Tests read rows only after Screens.loaded sees the list's progress dialog close.
     */
    private static RecordingListActivity openList() throws Exception {
        return Screens.loaded(Robolectric.buildActivity(RecordingListActivity.class).setup().get());
    }

    @Before
    public void setUp() {
        // Registered before every test so that queries under the contacts authority reach the fake
        // provider above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void listShowsARowForEachRecordingWithNameTypeFormatTimeAndSize() throws Exception {
        RecordingListActivity activity = openListOfTwo();

        ListView list = activity.recordedFileList;
        assertEquals(View.GONE, activity.findViewById(R.id.noFileTV).getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // Formatted with the default locale and time zone, as the list is expected to do, so the
        // check holds wherever it runs.
        String time = new SimpleDateFormat("EEE, MMM d, ' ' h:mm a").format(new Date(1700000000000L));
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < 2; i++) {
            MyRecordingListItem item = (MyRecordingListItem) list.getAdapter().getItem(i);
            assertEquals(time, item.getTiming());
            rows.add(item.getCallerName() + " " + item.getCallType() + " " + item.getFormat() + " " + item.getFileSize());
        }
        // The folder listing has no fixed order, so the rows are sorted and then compared as a
        // whole.
        rows.sort(null);
        assertEquals(Arrays.asList("5559876 Outgoing AMR 0.0 KB", "Alice Incoming THREE_GPP 2.0 KB"), rows);
    }

    @Test
    public void missingOrEmptyFolderShowsNoRecordings() throws Exception {
        // The first open happens before any recording is written. The second happens once the
        // folder exists but holds no files.
        assertEquals(View.VISIBLE, openList().findViewById(R.id.noFileTV).getVisibility());
        folder().mkdirs();
        assertEquals(View.VISIBLE, openList().findViewById(R.id.noFileTV).getVisibility());
    }

    @Test
    public void fileWithoutCallMarkersIsListedAsUnavailable() throws Exception {
        // A name without the number, _tym and in/out parts is still listed, with caller and time
        // shown as Unavailable.
        recording("notes.txt", 10);
        MyRecordingListItem item = (MyRecordingListItem) openList().recordedFileList.getAdapter().getItem(0);
        assertEquals("Unavailable Unavailable", item.getCallerName() + " " + item.getTiming());
    }

    @Test
    public void shareSendsTheSelectedRecordingsInOneChooser() throws Exception {
        RecordingListActivity activity = openListOfTwo();
        ListView list = activity.recordedFileList;
        // Checking rows through the ListView is expected to start a selection mode whose views
        // read Select Items and the count of checked rows.
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        View screen = activity.getWindow().getDecorView();
        assertTrue(Screens.withText(screen, "Select Items") != null);
        assertTrue(Screens.withText(screen, "2 items selected") != null);

        Screens.withText(screen, "Share").performClick();
        // The share action is expected to start a chooser whose EXTRA_INTENT is an
        // ACTION_SEND_MULTIPLE carrying one file URI per checked row.
        Intent chooser = Screens.next();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        // Matched against the file URI of audioFileList[1], so the shared files follow the same
        // order as the rows.
        assertTrue(files.contains(Uri.fromFile(activity.audioFileList[1])));
    }

    @Test
    public void deleteRemovesTheSelectedRecordingsAndReopensTheList() throws Exception {
        RecordingListActivity activity = openListOfTwo();
        File selected = activity.audioFileList[0];
        activity.recordedFileList.setItemChecked(0, true);

        // Delete is expected to remove the file, finish this list and start a new one, rather than
        // update the rows in place.
        Screens.withText(activity.getWindow().getDecorView(), "Delete").performClick();
        Intent reopened = Screens.next();
        assertFalse(selected.exists());
        assertTrue(activity.isFinishing());
        // The new list must also be waited on. It now holds only the one file that was left.
        RecordingListActivity list = Screens.loaded(Screens.open(reopened));
        assertEquals(1, list.recordedFileList.getAdapter().getCount());
    }

    @Test
    public void backClearsTheSelectionFirstThenLeaves() throws Exception {
        RecordingListActivity activity = openListOfTwo();
        activity.recordedFileList.setItemChecked(0, true);
        // setItemChecked is expected to reach the adapter's changeSelection, so the item flag and
        // the grey row agree.
        assertTrue(activity.recordingListAdapter.isAnySelected());
        assertEquals(Color.LTGRAY, rowColor(activity, 0));
        assertEquals(Color.TRANSPARENT, rowColor(activity, 1));

        // The first Back only clears the selection and keeps the screen; the second one leaves.
        activity.onBackPressed();
        assertFalse(activity.recordingListAdapter.isAnySelected());
        assertEquals(Color.TRANSPARENT, rowColor(activity, 0));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static int rowColor(RecordingListActivity activity, int position) {
        // Passing null forces a freshly inflated row, so its color reflects only the item's flag
        // and the adapter's mode.
        View row = activity.recordingListAdapter.getView(position, null, activity.recordedFileList);
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void interstitialIsShownOnceLoaded() throws Exception {
        openList();
        // InterstitialAd.show writes one log line under this tag, so exactly one entry means the
        // ad was shown once after it loaded.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }
}
