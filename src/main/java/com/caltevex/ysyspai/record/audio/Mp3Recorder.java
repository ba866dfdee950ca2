/*
 * Records the microphone to an MP3 file. startRecording opens the file and microphone and starts a
 * worker thread that reads PCM and encodes it with jump3r until the recording flag is cleared.
 * stopRecording clears the flag, waits for the worker to flush and close the file, then releases
 * the microphone. The flag is the only state the two threads share.
 */
package com.caltevex.ysyspai.record.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * 录制麦克风声音并编码为MP3(jump3r)
 */
public class Mp3Recorder {
    /**
     * 44.1 kHz is used for both capture and the encoder's input format; they must agree.
     */
    private static final int SAMPLE_RATE = 44100;

    private AudioRecord mAudioRecord;
    private Thread mThread;
    private volatile boolean mRecording = false;
    private File mFile;

    public void startRecording(String path) throws IOException {
        // A second start while recording is ignored rather than opening another file.
        if (mRecording) return;
        mFile = new File(path);
        // The file is opened first, so a bad path throws before the microphone is claimed.
        final OutputStream out = new FileOutputStream(mFile);
        // The smallest buffer the device accepts for 16-bit mono at this rate.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // 16位单声道小端PCM -> 64kbps单声道MP3
        final LameEncoder encoder = new LameEncoder(new javax.sound.sampled.AudioFormat(SAMPLE_RATE, 16, 1, true, false),
                64, LameEncoder.CHANNEL_MODE_MONO, LameEncoder.QUALITY_MIDDLE, false);
        mAudioRecord.startRecording();
        // Set before the thread starts, so its loop condition is already true.
        mRecording = true;
        mThread = new Thread(() -> {
            // Buffer sizes come from the encoder so each read fits one encode call.
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            try {
                while (mRecording) {
                    // Blocks until audio is available; a zero or negative count, such as an error
                    // code, writes nothing.
                    int n = mAudioRecord.read(pcm, 0, pcm.length);
                    if (n > 0) {
                        // encodeBuffer returns the number of MP3 bytes it produced, and only those
                        // bytes are written.
                        out.write(mp3, 0, encoder.encodeBuffer(pcm, 0, n, mp3));
                    }
                }
                // Flushes the frames the encoder still holds once the loop ends.
                out.write(mp3, 0, encoder.encodeFinish(mp3));
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The encoder and file are closed even when a write fails.
                encoder.close();
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "Mp3Recorder");
        mThread.start();
    }

    /**
     * 停止录音，等编码线程写完文件
     */
    public void stopRecording() throws IOException {
        if (!mRecording) return;
        // The flag is volatile, so the worker sees the change on its next loop check.
        mRecording = false;
        try {
            // Waits until the last bytes are written, so the file is complete when this method
            // returns.
            mThread.join();
        } catch (InterruptedException e) {
            throw new InterruptedIOException();
        } finally {
            // The microphone is stopped only after the worker has stopped reading from it.
            mAudioRecord.stop();
            mAudioRecord.release();
        }
    }

    public void clearRecordingFile() {
        try {
            stopRecording();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Deletes whatever file the last start created, whether or not stopping succeeded.
        if (mFile != null) mFile.delete();
    }
}
