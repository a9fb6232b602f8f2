/*
 * Checks the path from a tap in the list to playback. It builds the two-recording list and
 * registers media info for the second file. It clicks row 1 and opens the player from the started
 * intent. It then checks the shown name and that the pause button moves the player from started to
 * paused.
 */
package com.ixtaro.callrecorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    @Test
    public void tapOnARowPlaysThatRecordingAndTheButtonPausesIt() throws Exception {
        RecordingListActivity list = RecordingListActivityTest.openListOfTwo();
        File second = list.audioFileList[1];
        // ShadowMediaPlayer can only prepare a path that has registered media info. This one is
        // 1000 ms long and has no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        shadowOf(list.recordedFileList).performItemClick(1);
        MusicPlayerActivity player = Screens.open(Screens.next());
        assertEquals(second.getName(), ((TextView) player.findViewById(R.id.fileNameTV)).getText().toString());
        assertEquals(State.STARTED, shadowOf(player.mediaPlayer).getState());

        player.findViewById(R.id.pauseBtn).performClick();
        assertEquals(State.PAUSED, shadowOf(player.mediaPlayer).getState());
    }
}
