package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class BluetoothScoMonitorTest {
    @Test
    public void scoStateBroadcastReachesListeners() {
        BluetoothScoMonitor monitor = new BluetoothScoMonitor(RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        monitor.getCallbacks().add(new GenerationListener() {
            @Override public void connected() { events.add("up"); }
            @Override public void disconnected() { events.add("down"); }
        });
        monitor.onReceive(RuntimeEnvironment.getApplication(), new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTED));
        monitor.onReceive(RuntimeEnvironment.getApplication(), new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_CONNECTING));
        monitor.onReceive(RuntimeEnvironment.getApplication(), new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                .putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED));
        assertEquals(List.of("up", "down"), events);
    }

    @Test
    public void onlyInputDevicesAreTracked() {
        BluetoothScoMonitor monitor = new BluetoothScoMonitor(RuntimeEnvironment.getApplication());
        AudioDeviceListener listener = new AudioDeviceListener(monitor, 0);
        AudioDeviceInfo speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        listener.onAudioDevicesAdded(new AudioDeviceInfo[] {speaker});
        assertTrue(monitor.getDevices().isEmpty());
    }
}
